/*
 * Edits the scanner options of one barcode symbology, chosen by the integer index in the
 * "SE655_sym_index" extra, and sends them as a byte buffer through
 * SendCommand.ScanSetSymbologyOptions. onCreate binds the views, hides every option group and
 * length row that does not belong to that index, wires the choice dialogs and then calls
 * LoadSelections. LoadSelections fills the screen from the "SE655_detailsave" preference string
 * and copies saved values into the PMSyncMemberVariable globals. A tap on the detail view checks
 * the length fields and starts ProgressThread, which calls SaveSelections, builds and sends the
 * buffer, and posts PROGRESS_STOP to mHandler so the result is shown on the UI thread. The
 * globals, the preference string and the static fields are the shared state; the boolean globals
 * hold 2 for checked and 1 for unchecked, and the code treats -1 as not yet recorded.
 */
package com.brilavik.PMSync.BarcodeScan.SE655;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.R;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

public class SE655_Detail extends Activity {

    private static final int REFRESH_START = 610;
    /**
     * Message code that ProgressThread posts when it is done; mHandler acts only on this value.
     */
    private static final int PROGRESS_STOP = 600;
    /**
     * Dialog id passed to showDialog by the click listener and matched in onCreateDialog to build
     * the spinner.
     */
    private static final int PROGRESS_DIALOG = 1001;
    /**
     * Result text, written on ProgressThread as "<SYMBOLOGY> Detail Setting" plus " Success" or "
     * Fail", then read by mHandler after the PROGRESS_STOP message arrives.
     */
    private String DisplayResult;

    /**
     * Static, so it refers to the result view of the most recently created instance; onCreate
     * rebinds it every time.
     */
    public static TextView SE655ResultDisplay;

    /**
     * Created once per activity by onCreateDialog on the first showDialog(PROGRESS_DIALOG), and
     * dismissed by mHandler when a send finishes.
     */
    static private ProgressDialog progressDlg;
    /**
     * Holds the thread started by the most recent valid tap; each tap that passes the length check
     * creates a new one.
     */
    static private ProgressThread progressThread;

    /**
     * These view fields are static, so every onCreate reassigns them to its own layout. Each
     * symbology's group, made of check boxes, labels and dividers, is hidden in onCreate unless
     * symIndex selects it.
     */
    static private CheckBox mCodabar_cCLSIediting;
    static private CheckBox mCodabar_cStripsthestartandstopcharacters;
    static private TextView mCodabar_tCLSIediting;
    static private TextView mCodabar_tStripsthestartandstopcharacters;
    static private TextView mCodabar_Divider1;

    static private CheckBox mBOOKLAND_cISSNEANenable;
    static private CheckBox mBOOKLAND_cISBNFormat;
    static private TextView mBOOKLAND_tISSNEANenable;
    static private TextView mBOOKLAND_tISBNFormat;
    static private TextView mBOOKLAND_Divider1;

    static private CheckBox mCODE11_cSendCheckdigit;
    static private TextView mCODE11_tCheckdigit;
    static private TextView mCODE11_tSendCheckdigit;
    static private TextView mCODE11_nonenone;
    static private TextView mCODE11_Divider1;

    static private CheckBox mCODE39_cConvertCode39toCode32;
    static private CheckBox mCODE39_cCode32prefixcharacter;
    static private CheckBox mCODE39_cCheckdigit;
    static private CheckBox mCODE39_cSendcheckdigit;
    static private CheckBox mCODE39_cCode39fullASCIIenable;
    static private TextView mCODE39_tConvertCode39toCode32;
    static private TextView mCODE39_tCode32prefixcharacter;
    static private TextView mCODE39_tCheckdigit;
    static private TextView mCODE39_tSendcheckdigit;
    static private TextView mCODE39_tCode39fullASCIIenable;
    static private TextView mCODE39_Divider1;
    static private TextView mCODE39_Divider2;
    static private TextView mCODE39_Divider3;
    static private TextView mCODE39_Divider4;

    static private CheckBox mEAN8_cEAN9zeroextend;
    static private TextView mEAN8_tEAN9zeroextend;

    static private CheckBox mGS1DATABAR_cConvertGS1DataBartoUPCEAN;
    static private TextView mGS1DATABAR_tConvertGS1DataBartoUPCEAN;

    static private CheckBox mINTERLEVED2OF5_cSendcheckdigit;
    static private CheckBox mINTERLEVED2OF5_cConverti2of5toean13;
    static private TextView mINTERLEVED2OF5_tCheckdigit;
    static private TextView mINTERLEVED2OF5_tSendcheckdigit;
    static private TextView mINTERLEVED2OF5_tConverti2of5toean13;
    static private TextView mINTERLEVED2OF5_nonenone;
    static private TextView mINTERLEVED2OF5_Divider1;
    static private TextView mINTERLEVED2OF5_Divider2;

    static private CheckBox mISBT128_cEnableISBTConcatenation;
    static private CheckBox mISBT128_cEnableCheckISBTTable;
    static private TextView mISBT128_tEnableISBTConcatenation;
    static private TextView mISBT128_tEnableCheckISBTTable;
    static private TextView mISBT128_Divider1;

    static private CheckBox mMATRIX2OF5_cCheckdigit;
    static private CheckBox mMATRIX2OF5_cSendcheckdigit;
    static private CheckBox mMATRIX2OF5_cRedundancyEnable;
    static private TextView mMATRIX2OF5_tCheckdigit;
    static private TextView mMATRIX2OF5_tSendcheckdigit;
    static private TextView mMATRIX2OF5_tRedundancyEnable;
    static private TextView mMATRIX2OF5_Divider1;
    static private TextView mMATRIX2OF5_Divider2;

    static private CheckBox mMSI_cEnableTWOCDDisabeONECD;
    static private CheckBox mMSI_cSendcheckdigit;
    static private CheckBox mMSI_cEnableMOD10DisableMDO10;
    static private TextView mMSI_tEnableTWOCDDisabeONECD;
    static private TextView mMSI_tSendcheckdigit;
    static private TextView mMSI_tEnableMOD10DisableMDO10;
    static private TextView mMSI_Divider1;
    static private TextView mMSI_Divider2;

    static private CheckBox mUPCA_cSendcheckcharacter;
    static private CheckBox mUPCA_cUPCEANSupplementals;
    static private TextView mUPCA_tSendcheckcharacter;
    static private TextView mUPCA_tSendsyschar;
    static private TextView mUPCA_tUPCEANSupplementals;
    static private TextView mUPCA_tUPCEANSecurityLevel;
    static private TextView mUPCA_nonenone1;
    static private TextView mUPCA_Divider1;
    static private TextView mUPCA_Divider2;
    static private TextView mUPCA_Divider3;

    static private CheckBox mUPCE_cSendcheckcharacter;
    static private CheckBox mUPCE_cConvertUPCEtoUPCA;
    static private TextView mUPCE_tSendcheckcharacter;
    static private TextView mUPCE_tConvertUPCEtoUPCA;
    static private TextView mUPCE_tSendsyschar;
    static private TextView mUPCE_Divider1;
    static private TextView mUPCE_Divider2;

    static private CheckBox mUPCE1_cSendcheckcharacter;
    static private CheckBox mUPCE1_cConvertUPCEtoUPCA;
    static private TextView mUPCE1_tSendcheckcharacter;
    static private TextView mUPCE1_tConvertUPCEtoUPCA;
    static private TextView mUPCE1_tSendsyschar;
    static private TextView mUPCE1_Divider1;
    static private TextView mUPCE1_Divider2;

    /**
     * Barcode ID text; only the first byte of its text becomes byte 0 of the command buffer, so
     * "AB" sends the byte for 'A'.
     */
    static private EditText mBarID;
    /**
     * Maximum length text, kept within 0..55 by eMaxwatcher and sent as buffer byte 2 for the
     * symbologies that carry lengths.
     */
    static private EditText mMax;
    /**
     * Minimum length text, kept within 0..55 by eMinwatcher and sent as buffer byte 1 for the
     * symbologies that carry lengths.
     */
    static private EditText mMin;
    static private TextView mtLength;
    static private TextView mtLength_Min;
    static private TextView mtLength_Max;
    static private TextView mtGroupRedundancy;

    /**
     * Index chosen in the three-item Code 11 dialog, 0..2, written to the buffer unchanged as byte
     * 3.
     */
    static private int mCODE11_iCheckdigit;
    /**
     * Index chosen in the three-item Interleaved 2 of 5 dialog, 0..2, written to the buffer
     * unchanged as byte 3.
     */
    static private int mINTERLEVED2OF5_iCheckdigit;
    static private int mUPCA_iSendsyschar; // 0 = none, 1 = send sys_char, 2 = send country_code and sys_char
    static private int mUPCA_iUPCEANSecurityLevel; // security_level 0~3
    static private int mUPCE_iSendsyschar;// 0 = none, 1 = send sys_char, 2 = send country_code and sys_char
    static private int mUPCE1_iSendsyschar;// 0 = none, 1 = send sys_char, 2 = send country_code and sys_char

    /**
     * Set to true on ProgressThread when the barcode ID field yielded no byte and the global value
     * was sent instead; mHandler reads it, clears it and writes the global back into the field.
     */
    public static Boolean BarIDNull;

    /**
     * Symbology index parsed from the intent; every branch in onCreate, LoadSelections,
     * getSavedItems, ProgressThread and mHandler keys on it, and the shown code handles 0..22.
     */
    static private int symIndex;

    private Intent receiveIntent;

    /**
     * Binds every view, hides what does not apply to symIndex, wires the choice dialogs, and only
     * then restores saved values. LoadSelections must run last because it writes into views and
     * watchers that are set up here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.se655_scansetting_detail);
        // BarIDNull is static and may still be true from an earlier instance, so it is reset
        // before any send can happen.
        BarIDNull = false;

        SE655ResultDisplay = (TextView) findViewById(R.id.se655_detailresult);
        receiveIntent = this.getIntent();
        // The whole detail view acts as the send button; see clickListener.
        findViewById(R.id.se655_detail).setOnClickListener(clickListener);

        // The index arrives as a string extra and is parsed here. A missing or non-numeric extra
        // throws, and the activity fails in onCreate.
        symIndex = (Integer.valueOf(receiveIntent.getStringExtra("SE655_sym_index"))).intValue();
        String strSymName = receiveIntent.getStringExtra("SE655_sym_name");
        // The title, for example "SE655 DETAIL (CODE39)", is reused by ProgressThread as the
        // result text when building or sending the command throws.
        SE655_Detail.this.setTitle("SE655 DETAIL (" + strSymName + ")");

        mCodabar_cCLSIediting = (CheckBox) findViewById(R.id.detail_codabar_cclsideiting);
        mCodabar_cStripsthestartandstopcharacters = (CheckBox) findViewById(R.id.detail_codabar_cstripsthestartandstop);
        mCodabar_tCLSIediting = (TextView) findViewById(R.id.detail_codabar_tclsideiting);
        mCodabar_tStripsthestartandstopcharacters = (TextView) findViewById(R.id.detail_codabar_tstripsthestartandstop);
        mCodabar_Divider1 = (TextView) findViewById(R.id.detail_codabar_divider1);

        mBOOKLAND_cISSNEANenable = (CheckBox) findViewById(R.id.detail_booklandean_cissnenable);
        mBOOKLAND_tISSNEANenable = (TextView) findViewById(R.id.detail_booklandean_tissnenable);
        mBOOKLAND_cISBNFormat = (CheckBox) findViewById(R.id.detail_booklandean_cisbnformat);
        mBOOKLAND_tISBNFormat = (TextView) findViewById(R.id.detail_booklandean_tisbnformat);
        mBOOKLAND_Divider1 = (TextView) findViewById(R.id.detail_bookland_divider1);

        mCODE11_cSendCheckdigit = (CheckBox) findViewById(R.id.detail_code11_csendcheckdigit);
        mCODE11_tCheckdigit = (TextView) findViewById(R.id.detail_code11_tcheckdigit);
        mCODE11_tSendCheckdigit = (TextView) findViewById(R.id.detail_code11_tsendcheckdigit);
        // The choice fields are static, so they are reset to 0 here; otherwise a new instance
        // would start with the previous instance's choice until LoadSelections overwrites it.
        mCODE11_iCheckdigit = 0;
        mCODE11_nonenone = (TextView) findViewById(R.id.code11_nonenone);
        mCODE11_Divider1 = (TextView) findViewById(R.id.detail_code11_divider1);

        mCODE39_cConvertCode39toCode32 = (CheckBox) findViewById(R.id.detail_code39_cconvertcode39tocode32);
        mCODE39_cCode32prefixcharacter = (CheckBox) findViewById(R.id.detail_code39_ccode32prefixcharacter);
        mCODE39_cCheckdigit = (CheckBox) findViewById(R.id.detail_code39_ccheckdigit);
        mCODE39_cSendcheckdigit = (CheckBox) findViewById(R.id.detail_code39_csendcheckdigit);
        mCODE39_cCode39fullASCIIenable = (CheckBox) findViewById(R.id.detail_code39_ccode39fullasciienable);
        mCODE39_tConvertCode39toCode32 = (TextView) findViewById(R.id.detail_code39_tconvertcode39tocode32);
        mCODE39_tCode32prefixcharacter = (TextView) findViewById(R.id.detail_code39_tcode32prefixcharacter);
        mCODE39_tCheckdigit = (TextView) findViewById(R.id.detail_code39_tcheckdigit);
        mCODE39_tSendcheckdigit = (TextView) findViewById(R.id.detail_code39_tsendcheckdigit);
        mCODE39_tCode39fullASCIIenable = (TextView) findViewById(R.id.detail_code39_tcode39fullasciienable);
        mCODE39_Divider1 = (TextView) findViewById(R.id.detail_code39_divider1);
        mCODE39_Divider2 = (TextView) findViewById(R.id.detail_code39_divider2);
        mCODE39_Divider3 = (TextView) findViewById(R.id.detail_code39_divider3);
        mCODE39_Divider4 = (TextView) findViewById(R.id.detail_code39_divider4);

        mEAN8_cEAN9zeroextend = (CheckBox) findViewById(R.id.detail_ean8_cean8zeroextend);
        mEAN8_tEAN9zeroextend = (TextView) findViewById(R.id.detail_ean8_tean8zeroextend);

        mGS1DATABAR_cConvertGS1DataBartoUPCEAN = (CheckBox) findViewById(R.id.detail_gs1databar14_cconvertgs1databartoupcean);
        mGS1DATABAR_tConvertGS1DataBartoUPCEAN = (TextView) findViewById(R.id.detail_gs1databar14_tconvertgs1databartoupcean);

        mINTERLEVED2OF5_cSendcheckdigit = (CheckBox) findViewById(R.id.detail_interleaved2of5_csendcheckdigit);
        mINTERLEVED2OF5_cConverti2of5toean13 = (CheckBox) findViewById(R.id.detail_interleaved2of5_cconverti2of5toean13);
        mINTERLEVED2OF5_tCheckdigit = (TextView) findViewById(R.id.detail_interleaved2of5_tcheckdigit);
        mINTERLEVED2OF5_tSendcheckdigit = (TextView) findViewById(R.id.detail_interleaved2of5_tsendcheckdigit);
        mINTERLEVED2OF5_tConverti2of5toean13 = (TextView) findViewById(R.id.detail_interleaved2of5_tconverti2of5toean13);
        mINTERLEVED2OF5_iCheckdigit = 0;
        mINTERLEVED2OF5_nonenone = (TextView) findViewById(R.id.interleved_nonenone);
        mINTERLEVED2OF5_Divider1 = (TextView) findViewById(R.id.detail_interleved_divider1);
        mINTERLEVED2OF5_Divider2 = (TextView) findViewById(R.id.detail_interleved_divider2);

        mISBT128_cEnableISBTConcatenation = (CheckBox) findViewById(R.id.detail_isbt128_cenableisbtconcatenation);
        mISBT128_cEnableCheckISBTTable = (CheckBox) findViewById(R.id.detail_isbt128_cenablecheckisbttable);
        mISBT128_tEnableISBTConcatenation = (TextView) findViewById(R.id.detail_isbt128_tenableisbtconcatenation);
        mISBT128_tEnableCheckISBTTable = (TextView) findViewById(R.id.detail_isbt128_tenablecheckisbttable);
        mISBT128_Divider1 = (TextView) findViewById(R.id.detail_isbt128_divider1);

        mMATRIX2OF5_cCheckdigit = (CheckBox) findViewById(R.id.detail_matrix2of5_ccheckdigit);
        mMATRIX2OF5_cSendcheckdigit = (CheckBox) findViewById(R.id.detail_matrix2of5_csendcheckdigit);
        mMATRIX2OF5_cRedundancyEnable = (CheckBox) findViewById(R.id.detail_matrix2of5_credundancyenable);
        mMATRIX2OF5_tCheckdigit = (TextView) findViewById(R.id.detail_matrix2of5_tcheckdigit);
        mMATRIX2OF5_tSendcheckdigit = (TextView) findViewById(R.id.detail_matrix2of5_tsendcheckdigit);
        mMATRIX2OF5_tRedundancyEnable = (TextView) findViewById(R.id.detail_matrix2of5_tredundancyenable);
        mMATRIX2OF5_Divider1 = (TextView) findViewById(R.id.detail_matrix2of5_divider1);
        mMATRIX2OF5_Divider2 = (TextView) findViewById(R.id.detail_matrix2of5_divider2);

        mMSI_cEnableTWOCDDisabeONECD = (CheckBox) findViewById(R.id.detail_msi_cenabletwocddisableonecd);
        mMSI_cSendcheckdigit = (CheckBox) findViewById(R.id.detail_msi_csendcheckdigit);
        mMSI_cEnableMOD10DisableMDO10 = (CheckBox) findViewById(R.id.detail_msi_cenablemod10disablemod10);
        mMSI_tEnableTWOCDDisabeONECD = (TextView) findViewById(R.id.detail_msi_tenabletwocddisableonecd);
        mMSI_tSendcheckdigit = (TextView) findViewById(R.id.detail_msi_tsendcheckdigit);
        mMSI_tEnableMOD10DisableMDO10 = (TextView) findViewById(R.id.detail_msi_tenablemod10disablemod10);
        mMSI_Divider1 = (TextView) findViewById(R.id.detail_msi_divider1);
        mMSI_Divider2 = (TextView) findViewById(R.id.detail_msi_divider2);

        mUPCA_cSendcheckcharacter = (CheckBox) findViewById(R.id.detail_upca_csendcheckcharacter);
        mUPCA_cUPCEANSupplementals = (CheckBox) findViewById(R.id.detail_upca_cupceansupplementals);
        mUPCA_tSendcheckcharacter = (TextView) findViewById(R.id.detail_upca_tsendcheckcharacter);
        mUPCA_tSendsyschar = (TextView) findViewById(R.id.detail_upca_tsendsyschar);
        mUPCA_tUPCEANSupplementals = (TextView) findViewById(R.id.detail_upca_tupceansupplementals);
        mUPCA_tUPCEANSecurityLevel = (TextView) findViewById(R.id.detail_upca_tupceansecuritylevel);
        mUPCA_nonenone1 = (TextView) findViewById(R.id.detail_upca_tsendsyscharnone);
        mUPCA_iSendsyschar = 0;
        mUPCA_iUPCEANSecurityLevel = 0;
        mUPCA_Divider1 = (TextView) findViewById(R.id.detail_upca_divider1);
        mUPCA_Divider2 = (TextView) findViewById(R.id.detail_upca_divider2);
        mUPCA_Divider3 = (TextView) findViewById(R.id.detail_upca_divider3);

        mUPCE_cSendcheckcharacter = (CheckBox) findViewById(R.id.detail_upce_csendcheckcharacter);
        mUPCE_cConvertUPCEtoUPCA = (CheckBox) findViewById(R.id.detail_upce_cconvertpcetoupca);
        mUPCE_tSendcheckcharacter = (TextView) findViewById(R.id.detail_upce_tsendcheckcharacter);
        mUPCE_tConvertUPCEtoUPCA = (TextView) findViewById(R.id.detail_upce_tconvertpcetoupca);
        mUPCE_tSendsyschar = (TextView) findViewById(R.id.detail_upce_tsendsyschar);
        mUPCE_iSendsyschar = 0;
        mUPCE_Divider1 = (TextView) findViewById(R.id.detail_upce_divider1);
        mUPCE_Divider2 = (TextView) findViewById(R.id.detail_upce_divider2);

        mUPCE1_cSendcheckcharacter = (CheckBox) findViewById(R.id.detail_upce1_csendcheckcharacter);
        mUPCE1_cConvertUPCEtoUPCA = (CheckBox) findViewById(R.id.detail_upce1_cconvertpcetoupca);
        mUPCE1_tSendcheckcharacter = (TextView) findViewById(R.id.detail_upce1_tsendcheckcharacter);
        mUPCE1_tConvertUPCEtoUPCA = (TextView) findViewById(R.id.detail_upce1_tconvertpcetoupca);
        mUPCE1_tSendsyschar = (TextView) findViewById(R.id.detail_upce1_tsendsyschar);
        mUPCE1_iSendsyschar = 0;
        mUPCE1_Divider1 = (TextView) findViewById(R.id.detail_upce1_divider1);
        mUPCE1_Divider2 = (TextView) findViewById(R.id.detail_upce1_divider2);

        mBarID = (EditText) findViewById(R.id.edit_barcode_id);
        mtLength = (TextView) findViewById(R.id.se655text_length);
        mtLength_Min = (TextView) findViewById(R.id.se655text_length_min);
        mMin = (EditText) findViewById(R.id.edit_length_min);
        mtLength_Max = (TextView) findViewById(R.id.se655text_length_max);
        mMax = (EditText) findViewById(R.id.edit_length_max);
        mtGroupRedundancy = (TextView) findViewById(R.id.group_redundancy);

        // These defaults are set before the watchers are attached, so they pass no range check and
        // show no toast.
        mBarID.setText("0");
        mMin.setText("0");
        mMax.setText("55");
        // The watchers are attached before LoadSelections runs, so every value it writes into mMin
        // or mMax also goes through the 0..55 clamp. For example, a saved "80" becomes "55" and
        // shows a toast.
        mMin.addTextChangedListener(eMinwatcher);
        mMax.addTextChangedListener(eMaxwatcher);

        // These indices have no length row on screen. The hidden fields hold "0" and "0", so a
        // branch that still reads them sends 0 and 0, and the click listener still validates them.
        if ((symIndex == 1) | (symIndex == 2) | (symIndex == 8) | (symIndex == 9)
                | (symIndex == 10) | (symIndex == 11) | (symIndex == 12) | (symIndex == 13)
                | (symIndex == 15) | (symIndex == 18) | (symIndex == 19) | (symIndex == 20)
                | (symIndex == 21) | (symIndex == 22))
        {
            // Only indices 0, 3, 4, 5, 6, 7, 14, 16 and 17 keep the length row. These are the same
            // indices whose LoadSelections and getSavedItems blocks carry a minimum and a maximum.
            mtLength.setVisibility(View.GONE);
            mtLength_Min.setVisibility(View.GONE);
            mMin.setVisibility(View.GONE);
            mtLength_Max.setVisibility(View.GONE);
            mMax.setVisibility(View.GONE);
            // Max goes from "55" to "0" so both hidden fields read 0. The max watcher sees 0,
            // which is in range, and min 0 is not above max 0, so no toast appears.
            mMax.setText("0");
        }

        // Each block below hides one symbology's option group unless symIndex names it, so at most
        // one group remains visible. Indices 2, 4, 6, 7, 8, 10, 12, 13, 18 and 19 have no group,
        // and only the barcode ID row is left.
        if (symIndex != 0)
        {
            mCodabar_cCLSIediting.setVisibility(View.GONE);
            mCodabar_cStripsthestartandstopcharacters.setVisibility(View.GONE);
            mCodabar_tCLSIediting.setVisibility(View.GONE);
            mCodabar_tStripsthestartandstopcharacters.setVisibility(View.GONE);
            mCodabar_Divider1.setVisibility(View.GONE);
        }
        if (symIndex != 1)
        {
            mBOOKLAND_cISSNEANenable.setVisibility(View.GONE);
            mBOOKLAND_tISSNEANenable.setVisibility(View.GONE);
            mBOOKLAND_cISBNFormat.setVisibility(View.GONE);
            mBOOKLAND_tISBNFormat.setVisibility(View.GONE);
            mBOOKLAND_Divider1.setVisibility(View.GONE);
        }

        if (symIndex != 3)
        {
            mCODE11_cSendCheckdigit.setVisibility(View.GONE);
            mCODE11_tCheckdigit.setVisibility(View.GONE);
            mCODE11_tSendCheckdigit.setVisibility(View.GONE);
            mCODE11_nonenone.setVisibility(View.GONE);
            mCODE11_Divider1.setVisibility(View.GONE);
        }
        if (symIndex != 5)
        {
            mCODE39_cConvertCode39toCode32.setVisibility(View.GONE);
            mCODE39_cCode32prefixcharacter.setVisibility(View.GONE);
            mCODE39_cCheckdigit.setVisibility(View.GONE);
            mCODE39_cSendcheckdigit.setVisibility(View.GONE);
            mCODE39_cCode39fullASCIIenable.setVisibility(View.GONE);
            mCODE39_tConvertCode39toCode32.setVisibility(View.GONE);
            mCODE39_tCode32prefixcharacter.setVisibility(View.GONE);
            mCODE39_tCheckdigit.setVisibility(View.GONE);
            mCODE39_tSendcheckdigit.setVisibility(View.GONE);
            mCODE39_tCode39fullASCIIenable.setVisibility(View.GONE);
            mCODE39_Divider1.setVisibility(View.GONE);
            mCODE39_Divider2.setVisibility(View.GONE);
            mCODE39_Divider3.setVisibility(View.GONE);
            mCODE39_Divider4.setVisibility(View.GONE);
        }

        // The EAN-8 group has only a check box and its label, with no divider to hide.
        if (symIndex != 9)
        {
            mEAN8_cEAN9zeroextend.setVisibility(View.GONE);
            mEAN8_tEAN9zeroextend.setVisibility(View.GONE);
        }
        if (symIndex != 11)
        {
            mGS1DATABAR_cConvertGS1DataBartoUPCEAN.setVisibility(View.GONE);
            mGS1DATABAR_tConvertGS1DataBartoUPCEAN.setVisibility(View.GONE);
        }
        if (symIndex != 14)
        {
            mINTERLEVED2OF5_cSendcheckdigit.setVisibility(View.GONE);
            mINTERLEVED2OF5_cConverti2of5toean13.setVisibility(View.GONE);
            mINTERLEVED2OF5_tCheckdigit.setVisibility(View.GONE);
            mINTERLEVED2OF5_tSendcheckdigit.setVisibility(View.GONE);
            mINTERLEVED2OF5_tConverti2of5toean13.setVisibility(View.GONE);
            mINTERLEVED2OF5_nonenone.setVisibility(View.GONE);
            mINTERLEVED2OF5_Divider1.setVisibility(View.GONE);
            mINTERLEVED2OF5_Divider2.setVisibility(View.GONE);
        }

        if (symIndex != 15)
        {
            mISBT128_cEnableISBTConcatenation.setVisibility(View.GONE);
            mISBT128_cEnableCheckISBTTable.setVisibility(View.GONE);
            mISBT128_tEnableISBTConcatenation.setVisibility(View.GONE);
            mISBT128_tEnableCheckISBTTable.setVisibility(View.GONE);
            mISBT128_Divider1.setVisibility(View.GONE);
        }
        if (symIndex != 16)
        {
            mMATRIX2OF5_cCheckdigit.setVisibility(View.GONE);
            mMATRIX2OF5_cSendcheckdigit.setVisibility(View.GONE);
            mMATRIX2OF5_cRedundancyEnable.setVisibility(View.GONE);
            mMATRIX2OF5_tCheckdigit.setVisibility(View.GONE);
            mMATRIX2OF5_tSendcheckdigit.setVisibility(View.GONE);
            mMATRIX2OF5_tRedundancyEnable.setVisibility(View.GONE);
            mMATRIX2OF5_Divider1.setVisibility(View.GONE);
            mMATRIX2OF5_Divider2.setVisibility(View.GONE);
        }
        if (symIndex != 17)
        {
            mMSI_cEnableTWOCDDisabeONECD.setVisibility(View.GONE);
            mMSI_cSendcheckdigit.setVisibility(View.GONE);
            mMSI_cEnableMOD10DisableMDO10.setVisibility(View.GONE);
            mMSI_tEnableTWOCDDisabeONECD.setVisibility(View.GONE);
            mMSI_tSendcheckdigit.setVisibility(View.GONE);
            mMSI_tEnableMOD10DisableMDO10.setVisibility(View.GONE);
            mMSI_Divider1.setVisibility(View.GONE);
            mMSI_Divider2.setVisibility(View.GONE);
        }
        if (symIndex != 20)
        {
            mUPCA_cSendcheckcharacter.setVisibility(View.GONE);
            mUPCA_cUPCEANSupplementals.setVisibility(View.GONE);
            mUPCA_tSendcheckcharacter.setVisibility(View.GONE);
            mUPCA_tSendsyschar.setVisibility(View.GONE);
            mUPCA_tUPCEANSupplementals.setVisibility(View.GONE);
            mUPCA_tUPCEANSecurityLevel.setVisibility(View.GONE);
            mUPCA_nonenone1.setVisibility(View.GONE);
            mUPCA_Divider1.setVisibility(View.GONE);
            mUPCA_Divider2.setVisibility(View.GONE);
            mUPCA_Divider3.setVisibility(View.GONE);
        }
        if (symIndex != 21)
        {
            mUPCE_cSendcheckcharacter.setVisibility(View.GONE);
            mUPCE_cConvertUPCEtoUPCA.setVisibility(View.GONE);
            mUPCE_tSendcheckcharacter.setVisibility(View.GONE);
            mUPCE_tConvertUPCEtoUPCA.setVisibility(View.GONE);
            mUPCE_tSendsyschar.setVisibility(View.GONE);
            mUPCE_Divider1.setVisibility(View.GONE);
            mUPCE_Divider2.setVisibility(View.GONE);
        }
        if (symIndex != 22)
        {
            mUPCE1_cSendcheckcharacter.setVisibility(View.GONE);
            mUPCE1_cConvertUPCEtoUPCA.setVisibility(View.GONE);
            mUPCE1_tSendcheckcharacter.setVisibility(View.GONE);
            mUPCE1_tConvertUPCEtoUPCA.setVisibility(View.GONE);
            mUPCE1_tSendsyschar.setVisibility(View.GONE);
            mUPCE1_Divider1.setVisibility(View.GONE);
            mUPCE1_Divider2.setVisibility(View.GONE);
        }
        // Choice dialogs are wired only for the settings that take more than two values: the check
        // digit mode for indices 3 and 14, send system character for 20, 21 and 22, and the
        // security level for 20.
        switch (symIndex)
        {
            case 3: // CODE11
                // Tapping the check digit label opens a single-choice list. The pick is kept only
                // in mCODE11_iCheckdigit until the next send saves and transmits it.
                mCODE11_tCheckdigit.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    // The list opens with the current value preselected. A tap stores the item
                    // position, which equals the stored value 0..2, and closes the dialog.
                    // Positions outside 0..2 cannot come from a three-item list.
                    private void AlertDialogView() {
                        CharSequence[] items = {"No Check Digit", "One Check Digit", "Two Check Digit"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE655_Detail.this);
                        builder.setTitle("Maker Selections");
                        // The preselected item comes from the static field at the time of the
                        // click, which is after LoadSelections has run, so a saved choice such as
                        // 2 opens with "Two Check Digit" marked.
                        builder.setSingleChoiceItems(items, mCODE11_iCheckdigit,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {

                                            case 0:
                                                mCODE11_iCheckdigit = 0;
                                                dialog.dismiss();
                                                break;
                                            case 1:
                                                mCODE11_iCheckdigit = 1;
                                                dialog.dismiss();
                                                break;
                                            case 2:
                                                mCODE11_iCheckdigit = 2;
                                                dialog.dismiss();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                break;
            case 14: // INTERLEAVED 2 OF 5
                // Same pattern as the Code 11 dialog. The chosen position 0..2 goes to
                // mINTERLEVED2OF5_iCheckdigit and later to buffer byte 3 of the index-14 command.
                mINTERLEVED2OF5_tCheckdigit.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView() {
                        CharSequence[] items = {"No Check Digit", "USS Check Digit",
                                "OPCC Check Digit"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE655_Detail.this);
                        builder.setTitle("Maker Selections");
                        // Preselects the current check digit mode, so reopening the dialog after
                        // choosing "USS Check Digit" shows position 1 marked.
                        builder.setSingleChoiceItems(items, mINTERLEVED2OF5_iCheckdigit,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {

                                        switch (item) {
                                            case 0:
                                                mINTERLEVED2OF5_iCheckdigit = 0;
                                                dialog.dismiss();
                                                break;
                                            case 1:
                                                mINTERLEVED2OF5_iCheckdigit = 1;
                                                dialog.dismiss();
                                                break;
                                            case 2:
                                                mINTERLEVED2OF5_iCheckdigit = 2;
                                                dialog.dismiss();
                                                break;

                                            default:
                                                break;
                                        }

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                break;
            case 20: // UPCA
                // Tapping opens a three-way choice for the system character, stored as 0, 1 or 2
                // in mUPCA_iSendsyschar and sent as byte 4 of the UPC-A buffer.
                mUPCA_tSendsyschar.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView() {
                        CharSequence[] items = {"None", "Send sys_char",
                                "Send country_code and sys_char"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE655_Detail.this);
                        builder.setTitle("Maker Selections");
                        // Opens with the current value marked. Picking "Send country_code and
                        // sys_char" stores 2 and dismisses the dialog.
                        builder.setSingleChoiceItems(items, mUPCA_iSendsyschar,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                mUPCA_iSendsyschar = 0;
                                                dialog.dismiss();
                                                break;
                                            case 1:
                                                mUPCA_iSendsyschar = 1;
                                                dialog.dismiss();
                                                break;
                                            case 2:
                                                mUPCA_iSendsyschar = 2;
                                                dialog.dismiss();
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

                // The security level dialog has four entries, so positions 0..3 map one-to-one
                // onto mUPCA_iUPCEANSecurityLevel, which is sent as byte 6 of the UPC-A buffer.
                mUPCA_tUPCEANSecurityLevel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView() {
                        CharSequence[] items = {"UPC/EAN Security Level 0",
                                "UPC/EAN Security Level 1",
                                "UPC/EAN Security Level 2",
                                "UPC/EAN Security Level 3"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE655_Detail.this);
                        builder.setTitle("Maker Selections");
                        // Preselection uses the restored level; a saved "3" marks the last entry.
                        builder.setSingleChoiceItems(items, mUPCA_iUPCEANSecurityLevel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                mUPCA_iUPCEANSecurityLevel = 0;
                                                dialog.dismiss();
                                                break;
                                            case 1:
                                                mUPCA_iUPCEANSecurityLevel = 1;
                                                dialog.dismiss();
                                                break;
                                            case 2:
                                                mUPCA_iUPCEANSecurityLevel = 2;
                                                dialog.dismiss();
                                                break;
                                            case 3:
                                                mUPCA_iUPCEANSecurityLevel = 3;
                                                dialog.dismiss();
                                                break;

                                            default:
                                                break;
                                        }

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                break;
            case 21: // UPCE
                // Three-way system character choice stored in mUPCE_iSendsyschar and sent as byte
                // 5 of the UPC-E buffer.
                mUPCE_tSendsyschar.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView() {
                        CharSequence[] items = {"None", "Send sys_char",
                                "Send country_code and sys_char"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE655_Detail.this);
                        builder.setTitle("Maker Selections");
                        builder.setSingleChoiceItems(items, mUPCE_iSendsyschar,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                mUPCE_iSendsyschar = 0;
                                                dialog.dismiss();
                                                break;
                                            case 1:
                                                mUPCE_iSendsyschar = 1;
                                                dialog.dismiss();
                                                break;
                                            case 2:
                                                mUPCE_iSendsyschar = 2;
                                                dialog.dismiss();
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                break;
            case 22: // UPCE1
                // Same three-way choice for index 22, stored in mUPCE1_iSendsyschar and sent as
                // byte 5 of its buffer.
                mUPCE1_tSendsyschar.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView() {
                        CharSequence[] items = {"None", "Send sys_char",
                                "Send country_code and sys_char"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE655_Detail.this);
                        builder.setTitle("Maker Selections");
                        builder.setSingleChoiceItems(items, mUPCE1_iSendsyschar,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                mUPCE1_iSendsyschar = 0;
                                                dialog.dismiss();
                                                break;
                                            case 1:
                                                mUPCE1_iSendsyschar = 1;
                                                dialog.dismiss();
                                                break;
                                            case 2:
                                                mUPCE1_iSendsyschar = 2;
                                                dialog.dismiss();
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                break;
            default:
                break;
        }

        // Runs after the views are bound and hidden, the watchers are attached and the dialogs are
        // wired, so restored texts pass through the watchers and dialogs open on restored choices.
        LoadSelections();
    }

    /**
     * Builds a long toast from the symbology name in the intent. For example, defMin 3 and defMax
     * 55 give "<name> barcode length is available between 3~55".
     */
    public void symLengthErrorMsg(int defMin, int defMax) {
        String symName = getIntent().getStringExtra("SE655_sym_name");
        Toast.makeText(getApplicationContext(),
                symName + " barcode length is available between " + defMin + "~" + defMax,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Restores the screen and the globals from the preference string written by SaveSelections,
     * or, when none exists yet, fills only the current symbology's text fields from the globals.
     * Check boxes and choices are restored for the current symbology and for any symbology whose
     * global still reads -1.
     */
    private void LoadSelections() {
        Log.i("Test", "LoadSelections ");
        // Uses the same file name and key as SaveSelections; mode 0 is the private mode.
        SharedPreferences settingsActivity = getSharedPreferences("SE655_detail", 0);
        // Any exception is logged and ends the restore where it occurs, for example an
        // index past the end of the array or a non-numeric choice value. Fields restored before
        // that point keep their new values; the rest keep their defaults.
        try {
            // On a first run no string exists, and the else branch seeds the text fields from the
            // globals.
            if (settingsActivity.contains("SE655_detailsave")) {
                String mNull;
                String mBarIDeText;
                String mMineText;
                String mMaxeText;
                // The string starts with a comma and alternates name and value, so after
                // splitting, index 0 is empty, names sit at odd indices and values at even ones.
                // For example, ",mCodabar_cCLSIediting,true,..." gives splitData[2] = "true". The
                // limit -1 keeps trailing empty strings, so a blank last barcode ID still fills
                // index 150. These fixed positions hold only while no saved value contains a
                // comma.
                String[] splitData = settingsActivity.getString("SE655_detailsave", "").split(",", -1);

                // A group is restored when it is the symbology on screen, or when its global is
                // still -1. One global stands for the whole group. A hidden group whose global is
                // already recorded keeps its layout defaults, and getSavedItems writes the global
                // for it instead.
                if ((symIndex == 0) || (PMSyncMemberVariable.SE655CODABAR_CLSIEditing == -1)) {
                    mCodabar_cCLSIediting.setChecked(splitData[2].equalsIgnoreCase("true"));
                    // The Codabar block also mirrors each restored box into its global as 2 or 1;
                    // the other blocks leave their globals to getSavedItems.
                    PMSyncMemberVariable.SE655CODABAR_CLSIEditing = (byte) (mCodabar_cCLSIediting
                            .isChecked() ? 2 : 1);
                    mCodabar_cStripsthestartandstopcharacters.setChecked(splitData[4]
                            .equalsIgnoreCase("true"));
                    PMSyncMemberVariable.SE655CODABAR_Stripsorlowercasestart = (byte) (mCodabar_cStripsthestartandstopcharacters
                            .isChecked() ? 2 : 1);
                }

                // Values 6 and 8 are the two Bookland boxes; the decision rests on the ISSN global
                // alone.
                if ((symIndex == 1) || (PMSyncMemberVariable.SE655BOOKLAND_ISSNEANEnable == -1)) {
                    mBOOKLAND_cISSNEANenable.setChecked(splitData[6].equalsIgnoreCase("true"));
                    mBOOKLAND_cISBNFormat.setChecked(splitData[8].equalsIgnoreCase("true"));
                }

                // Code 11 uses values 10 and 12. Index 12 holds the dialog choice as a decimal
                // number.
                if ((symIndex == 3) || (PMSyncMemberVariable.SE655CODE11_SendCheckDigit == -1)) {
                    mCODE11_cSendCheckdigit.setChecked(splitData[10].equalsIgnoreCase("true"));
                    mCODE11_iCheckdigit = Integer.parseInt(splitData[12]);
                }

                // The five Code 39 boxes occupy values 14 through 22 in the order getSavedItems
                // writes them.
                if ((symIndex == 5) || (PMSyncMemberVariable.SE655CODE39_ConvertCode39toCode32 == -1)) {
                    mCODE39_cConvertCode39toCode32.setChecked(splitData[14].equalsIgnoreCase("true"));
                    mCODE39_cCode32prefixcharacter.setChecked(splitData[16].equalsIgnoreCase("true"));
                    mCODE39_cCheckdigit.setChecked(splitData[18].equalsIgnoreCase("true"));
                    mCODE39_cSendcheckdigit.setChecked(splitData[20].equalsIgnoreCase("true"));
                    mCODE39_cCode39fullASCIIenable.setChecked(splitData[22]
                            .equalsIgnoreCase("true"));
                }

                // Only value 24 is read for EAN-8.
                if ((symIndex == 9) || (PMSyncMemberVariable.SE655EAN8_ZeroExtend == -1)) {
                    mEAN8_cEAN9zeroextend.setChecked(splitData[24].equalsIgnoreCase("true"));
                }

                // Only value 26 is read for the GS1 DataBar conversion box.
                if ((symIndex == 11) || (PMSyncMemberVariable.SE655GS1128DATABAR14_ConvertGS1 == -1)) {
                    mGS1DATABAR_cConvertGS1DataBartoUPCEAN.setChecked(splitData[26]
                            .equalsIgnoreCase("true"));
                }

                // Value 28 is the numeric check digit choice, read before the two boxes at 30 and
                // 32, matching the write order in getSavedItems.
                if ((symIndex == 14) || (PMSyncMemberVariable.SE655INTERLEAVED2OF5_CheckDigit == -1)) {
                    mINTERLEVED2OF5_iCheckdigit = Integer.parseInt(splitData[28]);
                    mINTERLEVED2OF5_cSendcheckdigit.setChecked(splitData[30]
                            .equalsIgnoreCase("true"));
                    mINTERLEVED2OF5_cConverti2of5toean13.setChecked(splitData[32]
                            .equalsIgnoreCase("true"));
                }

                // The ISBT-128 pair sits at values 34 and 36.
                if ((symIndex == 15) || (PMSyncMemberVariable.SE655ISBT128_EnableISBTConcatenation == -1)) {
                    mISBT128_cEnableISBTConcatenation.setChecked(splitData[34]
                            .equalsIgnoreCase("true"));
                    mISBT128_cEnableCheckISBTTable.setChecked(splitData[36]
                            .equalsIgnoreCase("true"));
                }

                // The Matrix 2 of 5 boxes sit at values 38, 40 and 42.
                if ((symIndex == 16) || (PMSyncMemberVariable.SE655MATRIX2OF5_CheckDigit == -1)) {
                    mMATRIX2OF5_cCheckdigit.setChecked(splitData[38].equalsIgnoreCase("true"));
                    mMATRIX2OF5_cSendcheckdigit.setChecked(splitData[40].equalsIgnoreCase("true"));
                    mMATRIX2OF5_cRedundancyEnable.setChecked(splitData[42]
                            .equalsIgnoreCase("true"));
                }

                // The MSI boxes sit at values 44, 46 and 48.
                if ((symIndex == 17) || (PMSyncMemberVariable.SE655MSI_EnableTWORCD == -1)) {
                    mMSI_cEnableTWOCDDisabeONECD.setChecked(splitData[44].equalsIgnoreCase("true"));
                    mMSI_cSendcheckdigit.setChecked(splitData[46].equalsIgnoreCase("true"));
                    mMSI_cEnableMOD10DisableMDO10.setChecked(splitData[48]
                            .equalsIgnoreCase("true"));
                }

                // UPC-A mixes two boxes (50, 52) with two numeric choices (54 system character, 56
                // security level).
                if ((symIndex == 20) || (PMSyncMemberVariable.SE655UPCA_SendCheckCharacter == -1)) {
                    mUPCA_cSendcheckcharacter.setChecked(splitData[50].equalsIgnoreCase("true"));
                    mUPCA_cUPCEANSupplementals
                            .setChecked(splitData[52].equalsIgnoreCase("true"));
                    mUPCA_iSendsyschar = Integer.parseInt(splitData[54]);
                    mUPCA_iUPCEANSecurityLevel = Integer.parseInt(splitData[56]);
                }

                // UPC-E reads two boxes at 58 and 60 and the numeric system character at 62.
                if ((symIndex == 21) || (PMSyncMemberVariable.SE655UPCE_SendCheckCharacter == -1)) {
                    mUPCE_cSendcheckcharacter.setChecked(splitData[58].equalsIgnoreCase("true"));
                    mUPCE_cConvertUPCEtoUPCA.setChecked(splitData[60].equalsIgnoreCase("true"));
                    mUPCE_iSendsyschar = Integer.parseInt(splitData[62]);
                }

                // UPC-E1 reads two boxes at 64 and 66 and the numeric system character at 68, the
                // last option value before the barcode ID and length entries.
                if ((symIndex == 22) || (PMSyncMemberVariable.SE655UPCE1_SendCheckCharacter == -1)) {
                    mUPCE1_cSendcheckcharacter.setChecked(splitData[64]
                            .equalsIgnoreCase("true"));
                    mUPCE1_cConvertUPCEtoUPCA.setChecked(splitData[66]
                            .equalsIgnoreCase("true"));
                    mUPCE1_iSendsyschar = Integer.parseInt(splitData[68]);
                }

                // Blank saved texts are detected by comparing against mNull.
                mNull = "";
                // From here each symbology has its own slice of barcode ID and, for some, min and
                // max. Codabar's slice is 70, 72 and 74.
                mBarIDeText = splitData[70];
                mMineText = splitData[72];
                mMaxeText = splitData[74];

                // Only the symbology on screen writes into the fields. A blank saved ID shows the
                // global and keeps it; a non-blank one is shown as saved.
                if (symIndex == 0) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655CODABAR_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655CODABAR_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);

                    if (mMineText.equalsIgnoreCase(mNull)) {
                        // A blank saved minimum shows "3" on screen while the global keeps its
                        // current value; a blank maximum shows "55", the watchers' upper limit.
                        mMin.setText("3");
                        mMineText = PMSyncMemberVariable.SE655CODABAR_Options_LengthMin;
                    } else
                        mMin.setText(mMineText);

                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE655CODABAR_Options_LengthMax;
                    } else
                        mMax.setText(mMaxeText);
                }
                // These assignments run for every symbology, not only the one on screen. A saved
                // value, even a blank one, replaces the global for a symbology that is not shown,
                // while the shown one keeps its global when the saved text was blank.
                PMSyncMemberVariable.SE655CODABAR_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE655CODABAR_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE655CODABAR_Options_LengthMax = mMaxeText;

                // Bookland has only a barcode ID entry, so its slice is the single value 76.
                mBarIDeText = splitData[76];

                if (symIndex == 1) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655BOOKLAND_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655BOOKLAND_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655BOOKLAND_Options_BarcodeID = mBarIDeText;

                // Index 2 has only a barcode ID entry at value 78.
                mBarIDeText = splitData[78];

                if (symIndex == 2) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655CHINESE2OF5_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655CHINESE2OF5_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655CHINESE2OF5_Options_BarcodeID = mBarIDeText;

                // Code 11 slice: ID 80, min 82, max 84, handled the same way as Codabar.
                mBarIDeText = splitData[80];
                mMineText = splitData[82];
                mMaxeText = splitData[84];

                if (symIndex == 3) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655CODE11_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655CODE11_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);

                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("3");
                        mMineText = PMSyncMemberVariable.SE655CODE11_Options_LengthMin;
                    } else
                        mMin.setText(mMineText);

                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE655CODE11_Options_LengthMax;
                    } else
                        mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE655CODE11_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE655CODE11_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE655CODE11_Options_LengthMax = mMaxeText;

                // Code 128 slice: ID 86, min 88, max 90.
                mBarIDeText = splitData[86];
                mMineText = splitData[88];
                mMaxeText = splitData[90];

                if (symIndex == 4) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655CODE128_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655CODE128_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);

                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("3");
                        mMineText = PMSyncMemberVariable.SE655CODE128_Options_LengthMin;
                    } else
                        mMin.setText(mMineText);

                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE655CODE128_Options_LengthMax;
                    } else
                        mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE655CODE128_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE655CODE128_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE655CODE128_Options_LengthMax = mMaxeText;

                // Code 39 slice: ID 92, min 94, max 96.
                mBarIDeText = splitData[92];
                mMineText = splitData[94];
                mMaxeText = splitData[96];

                if (symIndex == 5) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655CODE39_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655CODE39_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);

                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("3");
                        mMineText = PMSyncMemberVariable.SE655CODE39_Options_LengthMin;
                    } else
                        mMin.setText(mMineText);

                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE655CODE39_Options_LengthMax;
                    } else
                        mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE655CODE39_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE655CODE39_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE655CODE39_Options_LengthMax = mMaxeText;

                // Code 93 slice: ID 98, min 100, max 102.
                mBarIDeText = splitData[98];
                mMineText = splitData[100];
                mMaxeText = splitData[102];

                if (symIndex == 6) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655CODE93_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655CODE93_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);

                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("3");
                        mMineText = PMSyncMemberVariable.SE655CODE93_Options_LengthMin;
                    } else
                        mMin.setText(mMineText);

                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE655CODE93_Options_LengthMax;
                    } else
                        mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE655CODE93_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE655CODE93_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE655CODE93_Options_LengthMax = mMaxeText;

                // Discrete 2 of 5 slice: ID 104, min 106, max 108.
                mBarIDeText = splitData[104];
                mMineText = splitData[106];
                mMaxeText = splitData[108];

                if (symIndex == 7) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655DISCRETE2OF5_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655DISCRETE2OF5_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);

                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("3");
                        mMineText = PMSyncMemberVariable.SE655DISCRETE2OF5_Options_LengthMin;
                    } else
                        mMin.setText(mMineText);

                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE655DISCRETE2OF5_Options_LengthMax;
                    } else
                        mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE655DISCRETE2OF5_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE655DISCRETE2OF5_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE655DISCRETE2OF5_Options_LengthMax = mMaxeText;

                // EAN-13 through GS1 limited (indices 8..13) each take one ID value, at 110, 112,
                // 114, 116, 118 and 120 in turn.
                mBarIDeText = splitData[110];

                if (symIndex == 8) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655EAN13_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655EAN13_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655EAN13_Options_BarcodeID = mBarIDeText;

                mBarIDeText = splitData[112];

                if (symIndex == 9) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655EAN8_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655EAN8_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655EAN8_Options_BarcodeID = mBarIDeText;

                mBarIDeText = splitData[114];

                if (symIndex == 10) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655GS1128_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655GS1128_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655GS1128_Options_BarcodeID = mBarIDeText;

                mBarIDeText = splitData[116];

                if (symIndex == 11) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655GS1128DATABAR14_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655GS1128DATABAR14_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655GS1128DATABAR14_Options_BarcodeID = mBarIDeText;

                mBarIDeText = splitData[118];

                if (symIndex == 12) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655GS1128EX_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655GS1128EX_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655GS1128EX_Options_BarcodeID = mBarIDeText;

                mBarIDeText = splitData[120];

                if (symIndex == 13) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655GS1128LI_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655GS1128LI_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655GS1128LI_Options_BarcodeID = mBarIDeText;

                // Interleaved 2 of 5 slice: ID 122, min 124, max 126.
                mBarIDeText = splitData[122];
                mMineText = splitData[124];
                mMaxeText = splitData[126];

                if (symIndex == 14) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);

                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("3");
                        mMineText = PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_LengthMin;
                    } else
                        mMin.setText(mMineText);

                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_LengthMax;
                    } else
                        mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_LengthMax = mMaxeText;

                // ISBT-128 takes only the ID at 128.
                mBarIDeText = splitData[128];

                if (symIndex == 15) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655ISBT128_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655ISBT128_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655ISBT128_Options_BarcodeID = mBarIDeText;

                // Matrix 2 of 5 slice: ID 130, min 132, max 134.
                mBarIDeText = splitData[130];
                mMineText = splitData[132];
                mMaxeText = splitData[134];

                if (symIndex == 16) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655MATRIX2OF5_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655MATRIX2OF5_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);

                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("3");
                        mMineText = PMSyncMemberVariable.SE655MATRIX2OF5_Options_LengthMin;
                    } else
                        mMin.setText(mMineText);

                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE655MATRIX2OF5_Options_LengthMax;
                    } else
                        mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE655MATRIX2OF5_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE655MATRIX2OF5_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE655MATRIX2OF5_Options_LengthMax = mMaxeText;

                // MSI slice: ID 136, min 138, max 140.
                mBarIDeText = splitData[136];
                mMineText = splitData[138];
                mMaxeText = splitData[140];

                if (symIndex == 17) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655MSI_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655MSI_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);

                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("3");
                        mMineText = PMSyncMemberVariable.SE655MSI_Options_LengthMin;
                    } else
                        mMin.setText(mMineText);

                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE655MSI_Options_LengthMax;
                    } else
                        mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE655MSI_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE655MSI_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE655MSI_Options_LengthMax = mMaxeText;

                // Indices 18 to 22 each take a single ID value, at 142, 144, 146, 148 and 150.
                mBarIDeText = splitData[142];

                if (symIndex == 18) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655TRIOPTIC_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655TRIOPTIC_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655TRIOPTIC_Options_BarcodeID = mBarIDeText;

                mBarIDeText = splitData[144];

                if (symIndex == 19) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655UCCCOUPON_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655UCCCOUPON_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655UCCCOUPON_Options_BarcodeID = mBarIDeText;

                mBarIDeText = splitData[146];

                if (symIndex == 20) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655UPCA_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655UPCA_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655UPCA_Options_BarcodeID = mBarIDeText;

                mBarIDeText = splitData[148];

                if (symIndex == 21) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655UPCE_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655UPCE_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655UPCE_Options_BarcodeID = mBarIDeText;

                mBarIDeText = splitData[150];

                if (symIndex == 22) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE655UPCE1_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE655UPCE1_Options_BarcodeID;
                    } else
                        mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE655UPCE1_Options_BarcodeID = mBarIDeText;

            } else // default
            {
                // Without a saved string, only the current symbology's texts come from the
                // globals. Check boxes keep their layout state and the choices stay 0. The min and
                // max texts still pass the watchers, so a global outside 0..55 is clamped on
                // screen.
                if (symIndex == 0) {
                    mBarID.setText(PMSyncMemberVariable.SE655CODABAR_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE655CODABAR_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE655CODABAR_Options_LengthMax);
                } else if (symIndex == 1)
                    mBarID.setText(PMSyncMemberVariable.SE655BOOKLAND_Options_BarcodeID);
                else if (symIndex == 2)
                    mBarID.setText(PMSyncMemberVariable.SE655CHINESE2OF5_Options_BarcodeID);
                else if (symIndex == 3) {
                    mBarID.setText(PMSyncMemberVariable.SE655CODE11_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE655CODE11_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE655CODE11_Options_LengthMax);
                } else if (symIndex == 4) {
                    mBarID.setText(PMSyncMemberVariable.SE655CODE128_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE655CODE128_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE655CODE128_Options_LengthMax);
                } else if (symIndex == 5) {
                    mBarID.setText(PMSyncMemberVariable.SE655CODE39_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE655CODE39_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE655CODE39_Options_LengthMax);
                } else if (symIndex == 6) {
                    mBarID.setText(PMSyncMemberVariable.SE655CODE93_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE655CODE93_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE655CODE93_Options_LengthMax);
                } else if (symIndex == 7) {
                    mBarID.setText(PMSyncMemberVariable.SE655DISCRETE2OF5_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE655DISCRETE2OF5_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE655DISCRETE2OF5_Options_LengthMax);
                } else if (symIndex == 8)
                    mBarID.setText(PMSyncMemberVariable.SE655EAN13_Options_BarcodeID);
                else if (symIndex == 9)
                    mBarID.setText(PMSyncMemberVariable.SE655EAN8_Options_BarcodeID);
                else if (symIndex == 10)
                    mBarID.setText(PMSyncMemberVariable.SE655GS1128_Options_BarcodeID);
                else if (symIndex == 11)
                    mBarID.setText(PMSyncMemberVariable.SE655GS1128DATABAR14_Options_BarcodeID);
                else if (symIndex == 12)
                    mBarID.setText(PMSyncMemberVariable.SE655GS1128EX_Options_BarcodeID);
                else if (symIndex == 13)
                    mBarID.setText(PMSyncMemberVariable.SE655GS1128LI_Options_BarcodeID);
                else if (symIndex == 14) {
                    mBarID.setText(PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_LengthMax);
                } else if (symIndex == 15)
                    mBarID.setText(PMSyncMemberVariable.SE655ISBT128_Options_BarcodeID);
                else if (symIndex == 16) {
                    mBarID.setText(PMSyncMemberVariable.SE655MATRIX2OF5_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE655MATRIX2OF5_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE655MATRIX2OF5_Options_LengthMax);
                } else if (symIndex == 17) {
                    mBarID.setText(PMSyncMemberVariable.SE655MSI_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE655MSI_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE655MSI_Options_LengthMax);
                } else if (symIndex == 18)
                    mBarID.setText(PMSyncMemberVariable.SE655TRIOPTIC_Options_BarcodeID);
                else if (symIndex == 19)
                    mBarID.setText(PMSyncMemberVariable.SE655UCCCOUPON_Options_BarcodeID);
                else if (symIndex == 20)
                    mBarID.setText(PMSyncMemberVariable.SE655UPCA_Options_BarcodeID);
                else if (symIndex == 21)
                    mBarID.setText(PMSyncMemberVariable.SE655UPCE_Options_BarcodeID);
                else if (symIndex == 22)
                    mBarID.setText(PMSyncMemberVariable.SE655UPCE1_Options_BarcodeID);
            }
        } catch (Exception e) {
            Log.e("Test", "LoadSelections stopped early", e);
        }

    }

    /**
     * Persists the full settings string. It is called only from ProgressThread.run, so changes
     * reach the preferences only when a send is started, not when the screen is left.
     */
    private void SaveSelections() {
        SharedPreferences settingsActivity = getSharedPreferences("SE655_detail", 0);
        SharedPreferences.Editor prefEditor = settingsActivity.edit();
        // getSavedItems also updates the globals as a side effect, so the globals and the stored
        // string change together.
        String savedItems = getSavedItems();
        Log.i("SE655_detailsave", "savedItems = " + savedItems);
        prefEditor.putString("SE655_detailsave", savedItems);
        // commit writes before returning; here it runs on ProgressThread rather than the UI
        // thread.
        prefEditor.commit();
    }

    /**
     * Builds the string that LoadSelections splits. Every entry adds exactly one name and one
     * value in a fixed order, and LoadSelections reads only the values by position, so adding,
     * removing or reordering an entry shifts every later index on both sides.
     */
    private String getSavedItems() {
        String savedItems = "";
        // Each option follows one rule. For a symbology not on screen whose global is recorded,
        // the global is written as "true" when it is 2 and "false" otherwise. Otherwise the
        // widget's state is written and copied into the global as 2 or 1.
        if ((PMSyncMemberVariable.SE655CODABAR_CLSIEditing != -1) && (symIndex != 0))
            savedItems += ",mCodabar_cCLSIediting,"
                    + ((PMSyncMemberVariable.SE655CODABAR_CLSIEditing == 2) ? true : false);
        else {
            // Reached for the symbology on screen, or when the global is still -1. In the second
            // case the hidden box holds what LoadSelections restored, so a checked box writes
            // "true" and sets the global to 2.
            savedItems += ",mCodabar_cCLSIediting," + mCodabar_cCLSIediting.isChecked();
            PMSyncMemberVariable.SE655CODABAR_CLSIEditing = (byte) (mCodabar_cCLSIediting
                    .isChecked() ? 2 : 1);
        }
        if ((PMSyncMemberVariable.SE655CODABAR_Stripsorlowercasestart != -1) && (symIndex != 0))
            savedItems += ",mCodabar_cStripsthestartandstopcharacters,"
                    + ((PMSyncMemberVariable.SE655CODABAR_Stripsorlowercasestart == 2) ? true
                            : false);
        else {
            savedItems += ",mCodabar_cStripsthestartandstopcharacters,"
                    + mCodabar_cStripsthestartandstopcharacters.isChecked();
            PMSyncMemberVariable.SE655CODABAR_Stripsorlowercasestart = (byte) (mCodabar_cStripsthestartandstopcharacters
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655BOOKLAND_ISSNEANEnable != -1) && (symIndex != 1))
            savedItems += ",mBOOKLAND_cISSNEANenable,"
                    + ((PMSyncMemberVariable.SE655BOOKLAND_ISSNEANEnable == 2) ? true : false);
        else {
            savedItems += ",mBOOKLAND_cISSNEANenable," + mBOOKLAND_cISSNEANenable.isChecked();
            PMSyncMemberVariable.SE655BOOKLAND_ISSNEANEnable = (byte) (mBOOKLAND_cISSNEANenable
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655BOOKLAND_ISBNFormat != -1) && (symIndex != 1))
            savedItems += ",mBOOKLAND_cISBNFormat,"
                    + ((PMSyncMemberVariable.SE655BOOKLAND_ISBNFormat == 2) ? true : false);
        else {
            savedItems += ",mBOOKLAND_cISBNFormat," + mBOOKLAND_cISBNFormat.isChecked();
            PMSyncMemberVariable.SE655BOOKLAND_ISBNFormat = (byte) (mBOOKLAND_cISBNFormat
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655CODE11_SendCheckDigit != -1) && (symIndex != 3))
            savedItems += ",mCODE11_cSendCheckdigit,"
                    + ((PMSyncMemberVariable.SE655CODE11_SendCheckDigit == 2) ? true : false);
        else {
            savedItems += ",mCODE11_cSendCheckdigit," + mCODE11_cSendCheckdigit.isChecked();
            PMSyncMemberVariable.SE655CODE11_SendCheckDigit = (byte) (mCODE11_cSendCheckdigit
                    .isChecked() ? 2 : 1);
        }

        // The numeric choices follow the same rule, but the value is the number itself. A recorded
        // global of 1 writes "1"; otherwise the field, for example 2, is written and stored into
        // the global as a byte.
        if ((PMSyncMemberVariable.SE655CODE11_CheckDigit != -1) && (symIndex != 3))
            savedItems += ",mCODE11_iCheckdigit," + (int) PMSyncMemberVariable.SE655CODE11_CheckDigit;
        else {
            savedItems += ",mCODE11_iCheckdigit," + String.valueOf(mCODE11_iCheckdigit);
            PMSyncMemberVariable.SE655CODE11_CheckDigit = (byte) mCODE11_iCheckdigit;
        }

        if ((PMSyncMemberVariable.SE655CODE39_ConvertCode39toCode32 != -1) && (symIndex != 5))
            savedItems += ",mCODE39_cConvertCode39toCode32,"
                    + ((PMSyncMemberVariable.SE655CODE39_ConvertCode39toCode32 == 2) ? true : false);
        else {
            savedItems += ",mCODE39_cConvertCode39toCode32,"
                    + mCODE39_cConvertCode39toCode32.isChecked();
            PMSyncMemberVariable.SE655CODE39_ConvertCode39toCode32 = (byte) (mCODE39_cConvertCode39toCode32
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655CODE39_Code32Prefix != -1) && (symIndex != 5))
            savedItems += ",mCODE39_cCode32prefixcharacter,"
                    + ((PMSyncMemberVariable.SE655CODE39_Code32Prefix == 2) ? true : false);
        else {
            savedItems += ",mCODE39_cCode32prefixcharacter," + mCODE39_cCode32prefixcharacter.isChecked();
            PMSyncMemberVariable.SE655CODE39_Code32Prefix = (byte) (mCODE39_cCode32prefixcharacter
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655CODE39_CheckDigit != -1) && (symIndex != 5))
            savedItems += ",mCODE39_cCheckdigit,"
                    + ((PMSyncMemberVariable.SE655CODE39_CheckDigit == 2) ? true : false);
        else {
            savedItems += ",mCODE39_cCheckdigit," + mCODE39_cCheckdigit.isChecked();
            PMSyncMemberVariable.SE655CODE39_CheckDigit = (byte) (mCODE39_cCheckdigit.isChecked() ? 2
                    : 1);
        }

        if ((PMSyncMemberVariable.SE655CODE39_SendCheckDigit != -1) && (symIndex != 5))
            savedItems += ",mCODE39_cSendcheckdigit,"
                    + ((PMSyncMemberVariable.SE655CODE39_SendCheckDigit == 2) ? true : false);
        else {
            savedItems += ",mCODE39_cSendcheckdigit," + mCODE39_cSendcheckdigit.isChecked();
            PMSyncMemberVariable.SE655CODE39_SendCheckDigit = (byte) (mCODE39_cSendcheckdigit
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655CODE39_FullASCIIEnable != -1) && (symIndex != 5))
            savedItems += ",mCODE39_cCode39fullASCIIenable,"
                    + ((PMSyncMemberVariable.SE655CODE39_FullASCIIEnable == 2) ? true : false);
        else {
            savedItems += ",mCODE39_cCode39fullASCIIenable," + mCODE39_cCode39fullASCIIenable.isChecked();
            PMSyncMemberVariable.SE655CODE39_FullASCIIEnable = (byte) (mCODE39_cCode39fullASCIIenable
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655EAN8_ZeroExtend != -1) && (symIndex != 9))
            savedItems += ",mEAN8_cEAN9zeroextend,"
                    + ((PMSyncMemberVariable.SE655EAN8_ZeroExtend == 2) ? true : false);
        else {
            savedItems += ",mEAN8_cEAN9zeroextend," + mEAN8_cEAN9zeroextend.isChecked();
            PMSyncMemberVariable.SE655EAN8_ZeroExtend = (byte) (mEAN8_cEAN9zeroextend.isChecked() ? 2
                    : 1);
        }

        if ((PMSyncMemberVariable.SE655GS1128DATABAR14_ConvertGS1 != -1) && (symIndex != 11))
            savedItems += ",mGS1DATABAR_cConvertGS1DataBartoUPCEAN,"
                    + ((PMSyncMemberVariable.SE655GS1128DATABAR14_ConvertGS1 == 2) ? true : false);
        else {
            savedItems += ",mGS1DATABAR_cConvertGS1DataBartoUPCEAN,"
                    + mGS1DATABAR_cConvertGS1DataBartoUPCEAN.isChecked();
            PMSyncMemberVariable.SE655GS1128DATABAR14_ConvertGS1 = (byte) (mGS1DATABAR_cConvertGS1DataBartoUPCEAN
                    .isChecked() ? 2 : 1);
        }

        // The check digit choice is written before the two Interleaved 2 of 5 boxes, which matches
        // LoadSelections reading value 28 as a number.
        if ((PMSyncMemberVariable.SE655INTERLEAVED2OF5_CheckDigit != -1)
                && (symIndex != 14))
            savedItems += ",mINTERLEVED2OF5_iCheckdigit,"
                    + (int) PMSyncMemberVariable.SE655INTERLEAVED2OF5_CheckDigit;
        else {
            savedItems += ",mINTERLEVED2OF5_iCheckdigit," + String.valueOf(mINTERLEVED2OF5_iCheckdigit);
            PMSyncMemberVariable.SE655INTERLEAVED2OF5_CheckDigit = (byte) mINTERLEVED2OF5_iCheckdigit;
        }

        if ((PMSyncMemberVariable.SE655INTERLEAVED2OF5_SendCheckDigit != -1)
                && (symIndex != 14))
            savedItems += ",mINTERLEVED2OF5_cSendcheckdigit,"
                    + ((PMSyncMemberVariable.SE655INTERLEAVED2OF5_SendCheckDigit == 2) ? true : false);
        else {
            savedItems += ",mINTERLEVED2OF5_cSendcheckdigit," + mINTERLEVED2OF5_cSendcheckdigit.isChecked();
            PMSyncMemberVariable.SE655INTERLEAVED2OF5_SendCheckDigit = (byte) (mINTERLEVED2OF5_cSendcheckdigit
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655INTERLEAVED2OF5_Convert2of5toEAN13 != -1)
                && (symIndex != 14))
            savedItems += ",mINTERLEVED2OF5_cConverti2of5toean13,"
                    + ((PMSyncMemberVariable.SE655INTERLEAVED2OF5_Convert2of5toEAN13 == 2) ? true
                            : false);
        else {
            savedItems += ",mINTERLEVED2OF5_cConverti2of5toean13,"
                    + mINTERLEVED2OF5_cConverti2of5toean13.isChecked();
            PMSyncMemberVariable.SE655INTERLEAVED2OF5_Convert2of5toEAN13 = (byte) (mINTERLEVED2OF5_cConverti2of5toean13
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655ISBT128_EnableISBTConcatenation != -1)
                && (symIndex != 15))
            savedItems += ",mISBT128_cEnableISBTConcatenation,"
                    + ((PMSyncMemberVariable.SE655ISBT128_EnableISBTConcatenation == 2) ? true
                            : false);
        else {
            savedItems += ",mISBT128_cEnableISBTConcatenation,"
                    + mISBT128_cEnableISBTConcatenation.isChecked();
            PMSyncMemberVariable.SE655ISBT128_EnableISBTConcatenation = (byte) (mISBT128_cEnableISBTConcatenation
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655ISBT128_EnableCheckISBTTable != -1)
                && (symIndex != 15))
            savedItems += ",mISBT128_cEnableCheckISBTTable,"
                    + ((PMSyncMemberVariable.SE655ISBT128_EnableCheckISBTTable == 2) ? true
                            : false);
        else {
            savedItems += ",mISBT128_cEnableCheckISBTTable,"
                    + mISBT128_cEnableCheckISBTTable.isChecked();
            PMSyncMemberVariable.SE655ISBT128_EnableCheckISBTTable = (byte) (mISBT128_cEnableCheckISBTTable
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655MATRIX2OF5_CheckDigit != -1)
                && (symIndex != 16))
            savedItems += ",mMATRIX2OF5_cCheckdigit,"
                    + ((PMSyncMemberVariable.SE655MATRIX2OF5_CheckDigit == 2) ? true : false);
        else {
            savedItems += ",mMATRIX2OF5_cCheckdigit," + mMATRIX2OF5_cCheckdigit.isChecked();
            PMSyncMemberVariable.SE655MATRIX2OF5_CheckDigit = (byte) (mMATRIX2OF5_cCheckdigit
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655MATRIX2OF5_SendCheckDigit != -1)
                && (symIndex != 16))
            savedItems += ",mMATRIX2OF5_cSendcheckdigit,"
                    + ((PMSyncMemberVariable.SE655MATRIX2OF5_SendCheckDigit == 2) ? true : false);
        else {
            savedItems += ",mMATRIX2OF5_cSendcheckdigit," + mMATRIX2OF5_cSendcheckdigit.isChecked();
            PMSyncMemberVariable.SE655MATRIX2OF5_SendCheckDigit = (byte) (mMATRIX2OF5_cSendcheckdigit
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655MATRIX2OF5_RedundancyEnable != -1)
                && (symIndex != 16))
            savedItems += ",mMATRIX2OF5_cRedundancyEnable,"
                    + ((PMSyncMemberVariable.SE655MATRIX2OF5_RedundancyEnable == 2) ? true : false);
        else {
            savedItems += ",mMATRIX2OF5_cRedundancyEnable,"
                    + mMATRIX2OF5_cRedundancyEnable.isChecked();
            PMSyncMemberVariable.SE655MATRIX2OF5_RedundancyEnable = (byte) (mMATRIX2OF5_cRedundancyEnable
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655MSI_EnableTWORCD != -1) && (symIndex != 17))
            savedItems += ",mMSI_cEnableTWOCDDisabeONECD,"
                    + ((PMSyncMemberVariable.SE655MSI_EnableTWORCD == 2) ? true : false);
        else {
            savedItems += ",mMSI_cEnableTWOCDDisabeONECD," + mMSI_cEnableTWOCDDisabeONECD.isChecked();
            PMSyncMemberVariable.SE655MSI_EnableTWORCD = (byte) (mMSI_cEnableTWOCDDisabeONECD
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655MSI_SendCheckDigit != -1) && (symIndex != 17))
            savedItems += ",mMSI_cSendcheckdigit,"
                    + ((PMSyncMemberVariable.SE655MSI_SendCheckDigit == 2) ? true : false);
        else {
            savedItems += ",mMSI_cSendcheckdigit," + mMSI_cSendcheckdigit.isChecked();
            PMSyncMemberVariable.SE655MSI_SendCheckDigit = (byte) (mMSI_cSendcheckdigit.isChecked() ? 2
                    : 1);
        }

        if ((PMSyncMemberVariable.SE655MSI_EnableMOD10 != -1) && (symIndex != 17))
            savedItems += ",mMSI_cEnableMOD10DisableMDO10,"
                    + ((PMSyncMemberVariable.SE655MSI_EnableMOD10 == 2) ? true : false);
        else {
            savedItems += ",mMSI_cEnableMOD10DisableMDO10," + mMSI_cEnableMOD10DisableMDO10.isChecked();
            PMSyncMemberVariable.SE655MSI_EnableMOD10 = (byte) (mMSI_cEnableMOD10DisableMDO10
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655UPCA_SendCheckCharacter != -1) && (symIndex != 20))
            savedItems += ",mUPCA_cSendcheckcharacter,"
                    + ((PMSyncMemberVariable.SE655UPCA_SendCheckCharacter == 2) ? true : false);
        else {
            savedItems += ",mUPCA_cSendcheckcharacter," + mUPCA_cSendcheckcharacter.isChecked();
            PMSyncMemberVariable.SE655UPCA_SendCheckCharacter = (byte) (mUPCA_cSendcheckcharacter
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655UPCA_UPCEANSupplementals != -1) && (symIndex != 20))
            savedItems += ",mUPCA_cUPCEANSupplementals,"
                    + ((PMSyncMemberVariable.SE655UPCA_UPCEANSupplementals == 2) ? true : false);
        else {
            savedItems += ",mUPCA_cUPCEANSupplementals," + mUPCA_cUPCEANSupplementals.isChecked();
            PMSyncMemberVariable.SE655UPCA_UPCEANSupplementals = (byte) (mUPCA_cUPCEANSupplementals
                    .isChecked() ? 2 : 1);
        }

        // Written as a decimal number so LoadSelections can parse it back from value 54.
        if ((PMSyncMemberVariable.SE655UPCA_SendSysChar != -1) && (symIndex != 20))
            savedItems += ",mUPCA_iSendsyschar," + (int) PMSyncMemberVariable.SE655UPCA_SendSysChar;
        else {
            savedItems += ",mUPCA_iSendsyschar," + String.valueOf(mUPCA_iSendsyschar);
            PMSyncMemberVariable.SE655UPCA_SendSysChar = (byte) mUPCA_iSendsyschar;
        }

        // Written as a decimal number 0..3 so LoadSelections can parse it back from value 56.
        if ((PMSyncMemberVariable.SE655UPCA_UPCEANSecuritiyLevel != -1) && (symIndex != 20))
            savedItems += ",mUPCA_iUPCEANSecurityLevel,"
                    + (int) PMSyncMemberVariable.SE655UPCA_UPCEANSecuritiyLevel;
        else {
            savedItems += ",mUPCA_iUPCEANSecurityLevel," + String.valueOf(mUPCA_iUPCEANSecurityLevel);
            PMSyncMemberVariable.SE655UPCA_UPCEANSecuritiyLevel = (byte) mUPCA_iUPCEANSecurityLevel;
        }

        if ((PMSyncMemberVariable.SE655UPCE_SendCheckCharacter != -1) && (symIndex != 21))
            savedItems += ",mUPCE_cSendcheckcharacter,"
                    + ((PMSyncMemberVariable.SE655UPCE_SendCheckCharacter == 2) ? true : false);
        else {
            savedItems += ",mUPCE_cSendcheckcharacter," + mUPCE_cSendcheckcharacter.isChecked();
            PMSyncMemberVariable.SE655UPCE_SendCheckCharacter = (byte) (mUPCE_cSendcheckcharacter
                    .isChecked() ? 2 : 1);
        }

        if ((PMSyncMemberVariable.SE655UPCE_ConvertUPCEtoUPCA != -1) && (symIndex != 21))
            savedItems += ",mUPCE_cConvertUPCEtoUPCA,"
                    + ((PMSyncMemberVariable.SE655UPCE_ConvertUPCEtoUPCA == 2) ? true : false);
        else {
            savedItems += ",mUPCE_cConvertUPCEtoUPCA," + mUPCE_cConvertUPCEtoUPCA.isChecked();
            PMSyncMemberVariable.SE655UPCE_ConvertUPCEtoUPCA = (byte) (mUPCE_cConvertUPCEtoUPCA
                    .isChecked() ? 2
                    : 1);
        }

        // Whichever branch runs, one name and one value are added, so the value lands at index 62
        // where LoadSelections reads it.
        if ((PMSyncMemberVariable.SE655UPCE_SendSysChar != -1) && (symIndex != 21))
            savedItems += ",mUPCA_iUPCEANSecurityLevel,"
                    + (int) PMSyncMemberVariable.SE655UPCE_SendSysChar;
        else {
            savedItems += ",mUPCE_iSendsyschar," + String.valueOf(mUPCE_iSendsyschar);
            PMSyncMemberVariable.SE655UPCE_SendSysChar = (byte) mUPCE_iSendsyschar;
        }

        if ((PMSyncMemberVariable.SE655UPCE1_SendCheckCharacter != -1) && (symIndex != 22))
            savedItems += ",mUPCE1_cSendcheckcharacter,"
                    + ((PMSyncMemberVariable.SE655UPCE1_SendCheckCharacter == 2) ? true : false);
        else {
            savedItems += ",mUPCE1_cSendcheckcharacter," + mUPCE1_cSendcheckcharacter.isChecked();
            PMSyncMemberVariable.SE655UPCE1_SendCheckCharacter = (byte) (mUPCE1_cSendcheckcharacter
                    .isChecked() ? 2
                    : 1);
        }

        if ((PMSyncMemberVariable.SE655UPCE1_ConvertUPCE1 != -1) && (symIndex != 22))
            savedItems += ",mUPCE1_cConvertUPCEtoUPCA,"
                    + ((PMSyncMemberVariable.SE655UPCE1_ConvertUPCE1 == 2) ? true : false);
        else {
            savedItems += ",mUPCE1_cConvertUPCEtoUPCA," + mUPCE1_cConvertUPCEtoUPCA.isChecked();
            PMSyncMemberVariable.SE655UPCE1_ConvertUPCE1 = (byte) (mUPCE1_cConvertUPCEtoUPCA
                    .isChecked() ? 2
                    : 1);
        }

        if ((PMSyncMemberVariable.SE655UPCE1_SendSysChar != -1) && (symIndex != 22))
            savedItems += ",mUPCE1_iSendsyschar,"
                    + (int) PMSyncMemberVariable.SE655UPCE1_SendSysChar;
        else {
            savedItems += ",mUPCE1_iSendsyschar," + String.valueOf(mUPCE1_iSendsyschar);
            PMSyncMemberVariable.SE655UPCE1_SendSysChar = (byte) mUPCE1_iSendsyschar;
        }

        // For the symbology on screen, the barcode ID, min and max come from the fields, and the
        // min and max globals are updated here. The barcode ID global is left for ProgressThread,
        // so a blank ID field is saved as blank. For example, min "4" and max "20" on index 5
        // write ",mBarID,<text>,mMin,4,mMax,20" into values 92, 94 and 96.
        if (symIndex == 0) {
            savedItems += ",mBarID," + mBarID.getText().toString();
            savedItems += ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE655CODABAR_Options_LengthMin = mMin.getText().toString();
            savedItems += ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE655CODABAR_Options_LengthMax = mMax.getText().toString();
        } else {
            // Symbologies not on screen write their globals back unchanged, so their slices keep
            // their positions.
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655CODABAR_Options_BarcodeID;
            savedItems += ",mMin," + PMSyncMemberVariable.SE655CODABAR_Options_LengthMin;
            savedItems += ",mMax," + PMSyncMemberVariable.SE655CODABAR_Options_LengthMax;
        }

        // Symbologies without a length row write only a barcode ID entry, from the field when
        // shown and from the global otherwise.
        if (symIndex == 1)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655BOOKLAND_Options_BarcodeID;

        if (symIndex == 2)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655CHINESE2OF5_Options_BarcodeID;

        if (symIndex == 3) {
            savedItems += ",mBarID," + mBarID.getText().toString();
            savedItems += ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE655CODE11_Options_LengthMin = mMin.getText().toString();
            savedItems += ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE655CODE11_Options_LengthMax = mMax.getText().toString();
        } else {
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655CODE11_Options_BarcodeID;
            savedItems += ",mMin," + PMSyncMemberVariable.SE655CODE11_Options_LengthMin;
            savedItems += ",mMax," + PMSyncMemberVariable.SE655CODE11_Options_LengthMax;
        }

        if (symIndex == 4) {
            savedItems += ",mBarID," + mBarID.getText().toString();
            savedItems += ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE655CODE128_Options_LengthMin = mMin.getText().toString();
            savedItems += ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE655CODE128_Options_LengthMax = mMax.getText().toString();
        } else {
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655CODE128_Options_BarcodeID;
            savedItems += ",mMin," + PMSyncMemberVariable.SE655CODE128_Options_LengthMin;
            savedItems += ",mMax," + PMSyncMemberVariable.SE655CODE128_Options_LengthMax;
        }

        if (symIndex == 5) {
            savedItems += ",mBarID," + mBarID.getText().toString();
            savedItems += ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE655CODE39_Options_LengthMin = mMin.getText().toString();
            savedItems += ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE655CODE39_Options_LengthMax = mMax.getText().toString();
        } else {
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655CODE39_Options_BarcodeID;
            savedItems += ",mMin," + PMSyncMemberVariable.SE655CODE39_Options_LengthMin;
            savedItems += ",mMax," + PMSyncMemberVariable.SE655CODE39_Options_LengthMax;
        }

        if (symIndex == 6) {
            savedItems += ",mBarID," + mBarID.getText().toString();
            savedItems += ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE655CODE93_Options_LengthMin = mMin.getText().toString();
            savedItems += ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE655CODE93_Options_LengthMax = mMax.getText().toString();
        } else {
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655CODE93_Options_BarcodeID;
            savedItems += ",mMin," + PMSyncMemberVariable.SE655CODE93_Options_LengthMin;
            savedItems += ",mMax," + PMSyncMemberVariable.SE655CODE93_Options_LengthMax;
        }

        if (symIndex == 7) {
            savedItems += ",mBarID," + mBarID.getText().toString();
            savedItems += ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE655DISCRETE2OF5_Options_LengthMin = mMin.getText().toString();
            savedItems += ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE655DISCRETE2OF5_Options_LengthMax = mMax.getText().toString();
        } else {
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655DISCRETE2OF5_Options_BarcodeID;
            savedItems += ",mMin," + PMSyncMemberVariable.SE655DISCRETE2OF5_Options_LengthMin;
            savedItems += ",mMax," + PMSyncMemberVariable.SE655DISCRETE2OF5_Options_LengthMax;
        }

        if (symIndex == 8)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655EAN13_Options_BarcodeID;

        if (symIndex == 9)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655EAN8_Options_BarcodeID;

        if (symIndex == 10)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655GS1128_Options_BarcodeID;

        if (symIndex == 11)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655GS1128DATABAR14_Options_BarcodeID;

        if (symIndex == 12)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655GS1128EX_Options_BarcodeID;

        if (symIndex == 13)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655GS1128LI_Options_BarcodeID;

        if (symIndex == 14) {
            savedItems += ",mBarID," + mBarID.getText().toString();
            savedItems += ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_LengthMin = mMin.getText().toString();
            savedItems += ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_LengthMax = mMax.getText().toString();
        } else {
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_BarcodeID;
            savedItems += ",mMin," + PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_LengthMin;
            savedItems += ",mMax," + PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_LengthMax;
        }

        if (symIndex == 15)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655ISBT128_Options_BarcodeID;

        if (symIndex == 16) {
            savedItems += ",mBarID," + mBarID.getText().toString();
            savedItems += ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE655MATRIX2OF5_Options_LengthMin = mMin.getText().toString();
            savedItems += ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE655MATRIX2OF5_Options_LengthMax = mMax.getText().toString();
        } else {
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655MATRIX2OF5_Options_BarcodeID;
            savedItems += ",mMin," + PMSyncMemberVariable.SE655MATRIX2OF5_Options_LengthMin;
            savedItems += ",mMax," + PMSyncMemberVariable.SE655MATRIX2OF5_Options_LengthMax;
        }

        if (symIndex == 17) {
            savedItems += ",mBarID," + mBarID.getText().toString();
            savedItems += ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE655MSI_Options_LengthMin = mMin.getText().toString();
            savedItems += ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE655MSI_Options_LengthMax = mMax.getText().toString();
        } else {
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655MSI_Options_BarcodeID;
            savedItems += ",mMin," + PMSyncMemberVariable.SE655MSI_Options_LengthMin;
            savedItems += ",mMax," + PMSyncMemberVariable.SE655MSI_Options_LengthMax;
        }

        if (symIndex == 18)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655TRIOPTIC_Options_BarcodeID;

        if (symIndex == 19)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655UCCCOUPON_Options_BarcodeID;

        if (symIndex == 20)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655UPCA_Options_BarcodeID;

        if (symIndex == 21)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655UPCE_Options_BarcodeID;

        if (symIndex == 22)
            savedItems += ",mBarID," + mBarID.getText().toString();
        else
            savedItems += ",mBarID," + PMSyncMemberVariable.SE655UPCE1_Options_BarcodeID;

        // The result begins with a comma, which LoadSelections relies on to place the first value
        // at index 2.
        return savedItems;
    }

    /**
     * Builds the spinner the first time showDialog(PROGRESS_DIALOG) runs; later calls reuse the
     * same dialog. Any other id returns null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                progressDlg = new ProgressDialog(this);
                progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDlg.setMessage("Send Command... Please wait");
                return progressDlg;
            default:
                return null;
        }
    }

    /**
     * Nothing is saved on pause; unsent changes live only in the views and static fields.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Checks the two length texts before starting a send. A text that does not parse, such as an
     * empty field, gives a toast and no send. Min greater than max gives two toasts and no send.
     * Equal values are allowed.
     */
    private OnClickListener clickListener = new OnClickListener() {
        public void onClick(View v) {
            int Min = 0;
            int Max = 0;
            boolean MinNull = false;
            boolean MaxNull = false;
            try {
                // MinNull becomes true only when the minimum text parses.
                Min = Integer.parseInt(mMin.getText().toString());
                MinNull = true;
            } catch (Exception e) {
            }

            // The maximum is parsed only after a good minimum. An empty minimum therefore leaves
            // MaxNull false too, and both toasts appear.
            if (MinNull) {
                try {
                    Max = (Integer.parseInt(mMax.getText().toString()));
                    MaxNull = true;
                } catch (Exception e) {
                }
            }
            if (!MinNull)
                Toast.makeText(getApplicationContext(), "The minimum value is null.",
                        Toast.LENGTH_LONG).show();
            if (!MaxNull)
                Toast.makeText(getApplicationContext(), "The maximum value is null.",
                        Toast.LENGTH_LONG).show();
            if (MinNull && MaxNull)
            {
                // For example, min 10 and max 5 show both messages and start no thread; min 5 and
                // max 5 go on to send.
                if (Min > Max) {
                    Toast.makeText(
                            getApplicationContext(),
                            "The minimum value must not be higher than the maximum value.",
                            Toast.LENGTH_LONG).show();
                    Toast.makeText(getApplicationContext(), "Not to send command.",
                            Toast.LENGTH_LONG)
                            .show();
                } else {
                    // The spinner is shown first, and the thread dismisses it through mHandler
                    // when it has finished.
                    showDialog(PROGRESS_DIALOG);
                    progressThread = new ProgressThread(mHandler);
                    progressThread.start();
                }
            }
        }
    };

    /**
     * Created in a field initializer on the main thread, so its messages run on the UI thread,
     * where the result view and the barcode ID field may be changed.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_STOP) {
                // DisplayResult was set by the thread before it posted the message.
                SE655ResultDisplay.setText(DisplayResult);
                progressDlg.dismiss();

                // After a send in which the ID field gave no byte, the field is refilled from the
                // global that was actually sent. For example, a blank UPC-A field shows the UPC-A
                // global again.
                if (BarIDNull)
                {
                    BarIDNull = false;
                    if (symIndex == 20)
                        mBarID.setText(PMSyncMemberVariable.SE655UPCA_Options_BarcodeID);
                    else if (symIndex == 21)
                        mBarID.setText(PMSyncMemberVariable.SE655UPCE_Options_BarcodeID);
                    else if (symIndex == 22)
                        mBarID.setText(PMSyncMemberVariable.SE655UPCE1_Options_BarcodeID);
                    else if (symIndex == 9)
                        mBarID.setText(PMSyncMemberVariable.SE655EAN8_Options_BarcodeID);
                    else if (symIndex == 8)
                        mBarID.setText(PMSyncMemberVariable.SE655EAN13_Options_BarcodeID);
                    else if (symIndex == 1)
                        mBarID.setText(PMSyncMemberVariable.SE655BOOKLAND_Options_BarcodeID);
                    else if (symIndex == 4)
                        mBarID.setText(PMSyncMemberVariable.SE655CODE128_Options_BarcodeID);
                    else if (symIndex == 10)
                        mBarID.setText(PMSyncMemberVariable.SE655GS1128_Options_BarcodeID);
                    else if (symIndex == 15)
                        mBarID.setText(PMSyncMemberVariable.SE655ISBT128_Options_BarcodeID);
                    else if (symIndex == 5)
                        mBarID.setText(PMSyncMemberVariable.SE655CODE39_Options_BarcodeID);
                    else if (symIndex == 18)
                        mBarID.setText(PMSyncMemberVariable.SE655TRIOPTIC_Options_BarcodeID);
                    else if (symIndex == 6)
                        mBarID.setText(PMSyncMemberVariable.SE655CODE93_Options_BarcodeID);
                    else if (symIndex == 3)
                        mBarID.setText(PMSyncMemberVariable.SE655CODE11_Options_BarcodeID);
                    else if (symIndex == 14)
                        mBarID.setText(PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_BarcodeID);
                    else if (symIndex == 7)
                        mBarID.setText(PMSyncMemberVariable.SE655DISCRETE2OF5_Options_BarcodeID);
                    else if (symIndex == 0)
                        mBarID.setText(PMSyncMemberVariable.SE655CODABAR_Options_BarcodeID);
                    else if (symIndex == 17)
                        mBarID.setText(PMSyncMemberVariable.SE655MSI_Options_BarcodeID);
                    else if (symIndex == 11)
                        mBarID.setText(PMSyncMemberVariable.SE655GS1128DATABAR14_Options_BarcodeID);
                    else if (symIndex == 13)
                        mBarID.setText(PMSyncMemberVariable.SE655GS1128LI_Options_BarcodeID);
                    else if (symIndex == 12)
                        mBarID.setText(PMSyncMemberVariable.SE655GS1128EX_Options_BarcodeID);
                    else if (symIndex == 19)
                        mBarID.setText(PMSyncMemberVariable.SE655UCCCOUPON_Options_BarcodeID);
                    else if (symIndex == 2)
                        mBarID.setText(PMSyncMemberVariable.SE655CHINESE2OF5_Options_BarcodeID);
                    else if (symIndex == 16)
                        mBarID.setText(PMSyncMemberVariable.SE655MATRIX2OF5_Options_BarcodeID);
                }
            }
        }
    };

    /**
     * Does the saving and the command send off the UI thread, then reports back through the
     * handler passed in.
     */
    private class ProgressThread extends Thread {
        Handler mHandler;

        ProgressThread(Handler h) {
            mHandler = h;
        }

        public void run() {
            // Saves first, so the stored string reflects the fields as they were when the send
            // began, including a blank barcode ID.
            SaveSelections();
            Result result = null;
            try {
            // One branch per index. Every buffer starts with the barcode ID byte, then the min and
            // max bytes (0 for symbologies without lengths), then that symbology's option bytes.
            // Each branch passes its own fixed number to ScanSetSymbologyOptions.
            if (symIndex == 20) {
                byte[] DetailBuffer = new byte[7]; // SE655UPCA
                try {
                    // getBytes uses the default charset; an empty text gives an empty array, and
                    // index 0 then throws, which leads to the fallback below.
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    // The global is updated only when the field gave a byte, so a blank field
                    // never replaces it.
                    PMSyncMemberVariable.SE655UPCA_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    // Sends the first byte of the stored ID instead and flags the handler to
                    // restore the field. If the global is empty too, this throws and the outer
                    // catch reports the send as Fail.
                    DetailBuffer[0] = PMSyncMemberVariable.SE655UPCA_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                // UPC-A carries no length, so bytes 1 and 2 are 0.
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;
                DetailBuffer[3] = (byte) ((mUPCA_cSendcheckcharacter.isChecked()) ? 1 : 0); // SEND
                // CHECK CHAR
                // BOOL
                DetailBuffer[4] = (byte) mUPCA_iSendsyschar; // SEND SYS CHAR
                DetailBuffer[5] = (byte) ((mUPCA_cUPCEANSupplementals.isChecked()) ? 1 : 0); // ENABLE
                // UPC/EAN
                // SUPPLEMENTALS
                // BOOL
                DetailBuffer[6] = (byte) mUPCA_iUPCEANSecurityLevel; // UPC/EAN
                // SECURITY
                // LEVEL
                result = SendCommand.ScanSetSymbologyOptions(29, DetailBuffer);
                DisplayResult = "UPCA Detail Setting";
            } else if (symIndex == 21) {
                // UPC-E buffer: ID, two zero bytes, send check character, convert to UPC-A, system
                // character choice 0..2.
                byte[] DetailBuffer = new byte[6]; // SE655_UPCE
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655UPCE_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655UPCE_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;
                DetailBuffer[3] = (byte) ((mUPCE_cSendcheckcharacter.isChecked()) ? 1 : 0); // SEND CHECK CHAR BOOL
                DetailBuffer[4] = (byte) ((mUPCE_cConvertUPCEtoUPCA.isChecked()) ? 1 : 0); // CONVERT
                // UPCE TO UPCA
                // BOOL
                DetailBuffer[5] = (byte) mUPCE_iSendsyschar; // SEND SYS CHAR
                result = SendCommand.ScanSetSymbologyOptions(30, DetailBuffer);
                DisplayResult = "UPCE Detail Setting";
            } else if (symIndex == 22) {
                // UPC-E1 buffer has the same six-byte layout as UPC-E with its own boxes and
                // choice.
                byte[] DetailBuffer = new byte[6]; // SE655_UPCE1
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655UPCE1_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655UPCE1_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;
                DetailBuffer[3] = (byte) ((mUPCE1_cSendcheckcharacter.isChecked()) ? 1 : 0); // SEND CHECK CHAR BOOL
                DetailBuffer[4] = (byte) ((mUPCE1_cConvertUPCEtoUPCA.isChecked()) ? 1 : 0); // CONVERT
                // UPCE1 TO
                // UPCA BOOL
                DetailBuffer[5] = (byte) mUPCE1_iSendsyschar; // SEND SYS CHAR
                result = SendCommand.ScanSetSymbologyOptions(31, DetailBuffer);
                DisplayResult = "UPCE1 Detail Setting";
            } else if (symIndex == 9) {
                // EAN-8 buffer: ID, two zero bytes, and the zero-extend flag as byte 3.
                byte[] DetailBuffer = new byte[4];
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655EAN8_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655EAN8_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;
                DetailBuffer[3] = (byte) ((mEAN8_cEAN9zeroextend.isChecked()) ? 1 : 0); // ZERO
                                                                                        // EXTENDED
                result = SendCommand.ScanSetSymbologyOptions(11, DetailBuffer);
                DisplayResult = "EAN8 Detail Setting";
            } else if (symIndex == 8) {
                // EAN-13 sends only the ID and two zero bytes.
                byte[] DetailBuffer = new byte[3];
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655EAN13_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655EAN13_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;
                result = SendCommand.ScanSetSymbologyOptions(10, DetailBuffer);
                DisplayResult = "EAN13 Detail Setting";
            } else if (symIndex == 1) {
                // Bookland buffer: ID, two zero bytes, then the ISSN and ISBN flags as bytes 3 and
                // 4.
                byte[] DetailBuffer = new byte[5];
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655BOOKLAND_Options_BarcodeID = mBarID.getText()
                            .toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655BOOKLAND_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;
                DetailBuffer[3] = (byte)(mBOOKLAND_cISSNEANenable.isChecked()? 1 : 0 ); // ISSN
                                                                                        // EAN
                                                                                        // Enable
                DetailBuffer[4] = (byte) ((mBOOKLAND_cISBNFormat.isChecked()) ? 1 : 0); // ISBN
                                                                                        // Format
                result = SendCommand
                        .ScanSetSymbologyOptions(2, DetailBuffer);
                DisplayResult = "BOOKLAND_EAN Detail Setting";
            } else if (symIndex == 4) {
                // Code 128 sends the ID and the two lengths only.
                byte[] DetailBuffer = new byte[3];
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655CODE128_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655CODE128_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    // The watchers keep the text within 0..55, so the cast to byte keeps its
                    // value, for example 20 stays 20. A text that does not parse sends 0.
                    DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[1] = (byte) 0;
                }
                try {
                    DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[2] = (byte) 0;
                }
                result = SendCommand.ScanSetSymbologyOptions(6, DetailBuffer);
                DisplayResult = "CODE128 Detail Setting";
            } else if (symIndex == 10) {
                // GS1-128 sends the ID and two zero bytes.
                byte[] DetailBuffer = new byte[3]; // SE655_GS1128
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655GS1128_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655GS1128_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;
                result = SendCommand.ScanSetSymbologyOptions(12, DetailBuffer);
                DisplayResult = "GS1128 Detail Setting";
            } else if (symIndex == 15) {
                // ISBT-128 buffer: ID, two zero bytes, concatenation flag and table check flag.
                byte[] DetailBuffer = new byte[5];
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655ISBT128_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655ISBT128_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;

                DetailBuffer[3] = (byte) ((mISBT128_cEnableISBTConcatenation.isChecked()) ? 1 : 0); // ENABLE
                // ISBT
                // CONCATENATION
                // BOOL
                DetailBuffer[4] = (byte) ((mISBT128_cEnableCheckISBTTable.isChecked()) ? 1 : 0); // ENABLE
                // CHECK
                // ISBT
                // TABLE
                // BOOL
                result = SendCommand
                        .ScanSetSymbologyOptions(18, DetailBuffer);
                DisplayResult = "ISBT128 Detail Setting";
            } else if (symIndex == 5) {
                // Code 39 uses eight bytes: ID, min, max, then five flags in the order of the
                // check boxes on screen.
                byte[] DetailBuffer = new byte[8];
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655CODE39_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655CODE39_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[1] = (byte) 0;
                }
                try {
                    DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[2] = (byte) 0;
                }

                DetailBuffer[3] = (byte) ((mCODE39_cConvertCode39toCode32.isChecked()) ? 1 : 0); // CONVERT
                // CODE39
                // TO CODE32
                // BOOL
                DetailBuffer[4] = (byte) ((mCODE39_cCode32prefixcharacter.isChecked()) ? 1 : 0); // CODE32
                // PREFIX
                // CHAR
                // BOOL
                DetailBuffer[5] = (byte) ((mCODE39_cCheckdigit.isChecked()) ? 1 : 0); // CHECK
                                                                                       // DIGIT
                                                                                       // BOOL
                DetailBuffer[6] = (byte) ((mCODE39_cSendcheckdigit.isChecked()) ? 1 : 0); // SEND
                                                                                           // CHECK
                                                                                           // DIGIT
                                                                                           // BOOL
                DetailBuffer[7] = (byte) ((mCODE39_cCode39fullASCIIenable.isChecked()) ? 1 : 0); // FULL
                                                                                                 // ASCII
                                                                                                 // ENABLE
                                                                                                 // BOOL
                result = SendCommand.ScanSetSymbologyOptions(7, DetailBuffer);
                DisplayResult = "CODE39 Detail Setting";
            } else if (symIndex == 18) {
                // Index 18 sends the ID and two zero bytes.
                byte[] DetailBuffer = new byte[3];
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655TRIOPTIC_Options_BarcodeID = mBarID.getText()
                            .toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655TRIOPTIC_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;
                result = SendCommand.ScanSetSymbologyOptions(27,
                        DetailBuffer);
                DisplayResult = "TRIOPTICCODE39 Detail Setting";
            } else if (symIndex == 6) {
                // Code 93 sends the ID and the two lengths only.
                byte[] DetailBuffer = new byte[3];
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655CODE93_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655CODE93_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[1] = (byte) 0;
                }
                try {
                    DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[2] = (byte) 0;
                }
                result = SendCommand.ScanSetSymbologyOptions(8, DetailBuffer);
                DisplayResult = "CODE93 Detail Setting";
            } else if (symIndex == 3) {
                // Code 11 buffer: ID, min, max, check digit choice 0..2, send check digit flag.
                byte[] DetailBuffer = new byte[5]; // SE655_CODE11
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655CODE11_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655CODE11_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[1] = (byte) 0;
                }
                try {
                    DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[2] = (byte) 0;
                }

                // The dialog index goes out unchanged, so "Two Check Digit" sends 2.
                DetailBuffer[3] = (byte) mCODE11_iCheckdigit; // CHECK DIGIT 0~2
                DetailBuffer[4] = (byte) ((mCODE11_cSendCheckdigit.isChecked()) ? 1 : 0); // SEND
                                                                                           // CHECK
                                                                                           // DIGIT
                                                                                           // BOOL
                result = SendCommand.ScanSetSymbologyOptions(5, DetailBuffer);
                DisplayResult = "CODE11 Detail Setting";
            } else if (symIndex == 14) {
                // Interleaved 2 of 5 buffer: ID, min, max, check digit choice, send flag, convert
                // flag.
                byte[] DetailBuffer = new byte[6]; // SE655_INTERLEAVED2OF5
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_BarcodeID = mBarID.getText()
                            .toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[1] = (byte) 0;
                }
                try {
                    DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[2] = (byte) 0;
                }

                DetailBuffer[3] = (byte) mINTERLEVED2OF5_iCheckdigit; // CHECK DIGIT
                                                                       // 0~2
                DetailBuffer[4] = (byte) ((mINTERLEVED2OF5_cSendcheckdigit.isChecked()) ? 1 : 0); // SEND
                                                                                                   // CHECK
                                                                                                   // DIGIT
                                                                                                   // BOOL
                DetailBuffer[5] = (byte) ((mINTERLEVED2OF5_cConverti2of5toean13.isChecked()) ? 1
                        : 0); // CONVERT
                                // I2of5 to
                                // EAN13
                                // BOOL
                result = SendCommand.ScanSetSymbologyOptions(17,
                        DetailBuffer);
                DisplayResult = "INTERLEAVED2OF5 Detail Setting";
            } else if (symIndex == 7) {
                // Discrete 2 of 5 sends the ID and the two lengths only.
                byte[] DetailBuffer = new byte[3];// SE655DISCRETE2OF5
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655DISCRETE2OF5_Options_BarcodeID = mBarID.getText()
                            .toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655DISCRETE2OF5_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[1] = (byte) 0;
                }
                try {
                    DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[2] = (byte) 0;
                }
                result = SendCommand.ScanSetSymbologyOptions(9,
                        DetailBuffer);
                DisplayResult = "DISCRETE2OF5 Detail Setting";
            } else if (symIndex == 0) {
                // Codabar buffer: ID, min, max, CLSI editing flag, strip start and stop flag.
                byte[] DetailBuffer = new byte[5];
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655CODABAR_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655CODABAR_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[1] = (byte) 0;
                }
                try {
                    DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[2] = (byte) 0;
                }

                DetailBuffer[3] = (byte) ((mCodabar_cCLSIediting.isChecked()) ? 1 : 0); // CLSI EDITING BOOL
                DetailBuffer[4] = (byte) (mCodabar_cStripsthestartandstopcharacters.isChecked() ? 1
                        : 0); // STRIP START/STOP CHARACTERS BOOL
                result = SendCommand.ScanSetSymbologyOptions(1, DetailBuffer);
                DisplayResult = "CODABAR Detail Setting";
            } else if (symIndex == 17) {
                // MSI buffer: ID, min, max, then three flags in on-screen order.
                byte[] DetailBuffer = new byte[6];// SE655_MSI
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655MSI_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655MSI_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[1] = (byte) Integer.parseInt(PMSyncMemberVariable.SE655MSI_Options_BarcodeID);
                }
                try {
                    DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[2] = (byte) 0;
                }

                DetailBuffer[3] = (byte) ((mMSI_cEnableTWOCDDisabeONECD.isChecked()) ? 1 : 0); // ENABLE
                // TWOCD
                // DISABLE
                // ONECD
                // BOOL
                DetailBuffer[4] = (byte) ((mMSI_cSendcheckdigit.isChecked()) ? 1 : 0); // SEND
                                                                                        // CHECK
                                                                                        // DIGIT
                                                                                        // BOOL
                DetailBuffer[5] = (byte) ((mMSI_cEnableMOD10DisableMDO10.isChecked()) ? 1 : 0); // ENABLE
                                                                                                 // MOD10
                                                                                                 // DISABLE
                                                                                                 // MDO10
                                                                                                 // BOOL
                result = SendCommand.ScanSetSymbologyOptions(21, DetailBuffer);
                DisplayResult = "MSI Detail Setting";
            } else if (symIndex == 11) {
                // GS1 DataBar buffer: ID, two zero bytes, convert flag as byte 3.
                byte[] DetailBuffer = new byte[4]; // SE655_GS1128DATABAR14
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655GS1128DATABAR14_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655GS1128DATABAR14_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;
                DetailBuffer[3] = (byte) ((mGS1DATABAR_cConvertGS1DataBartoUPCEAN.isChecked()) ? 1
                        : 0); // CONVERT GS1 DATABAR TO UPC/EAN BOOL
                result = SendCommand.ScanSetSymbologyOptions(13, DetailBuffer);
                DisplayResult = "GS1DATABAR14 Detail Setting";
            } else if (symIndex == 13) {
                // Indices 13, 12 and 19 each send the ID and two zero bytes.
                byte[] DetailBuffer = new byte[3]; // SE655_GS1128LI
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655GS1128LI_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655GS1128LI_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;
                result = SendCommand
                        .ScanSetSymbologyOptions(15, DetailBuffer);
                DisplayResult = "GS1DATABARLIMITED Detail Setting";
            } else if (symIndex == 12) {
                byte[] DetailBuffer = new byte[3]; // SE655_GS1128EX
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655GS1128EX_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655GS1128EX_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;
                result = SendCommand.ScanSetSymbologyOptions(14,
                        DetailBuffer);
                DisplayResult = "GS1DATABAREXPANDED Detail Setting";
            } else if (symIndex == 19) {
                byte[] DetailBuffer = new byte[3]; // SE655_UCCCOUPON
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655UCCCOUPON_Options_BarcodeID = mBarID.getText()
                            .toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655UCCCOUPON_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                DetailBuffer[1] = (byte) 0;
                DetailBuffer[2] = (byte) 0;
                result = SendCommand.ScanSetSymbologyOptions(28, DetailBuffer);
                DisplayResult = "UCCCOUPON Detail Setting";
            } else if (symIndex == 2) {
                // Index 2 parses the hidden length fields, which onCreate left at "0", so bytes 1
                // and 2 are normally 0.
                byte[] DetailBuffer = new byte[3]; // SE655_CHINESE2OF5
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655CHINESE2OF5_Options_BarcodeID = mBarID.getText()
                            .toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655CHINESE2OF5_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[1] = (byte) 0;
                }
                try {
                    DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[2] = (byte) 0;
                }
                result = SendCommand.ScanSetSymbologyOptions(4,
                        DetailBuffer);
                DisplayResult = "CHINESE2OF5 Detail Setting";
            } else if (symIndex == 16) {
                // Matrix 2 of 5 buffer: ID, min, max, check digit, send check digit and redundancy
                // flags.
                byte[] DetailBuffer = new byte[6]; // SE655_MATRIX2OF5
                try {
                    byte[] BarcodeID = (mBarID.getText().toString()).getBytes();
                    DetailBuffer[0] = BarcodeID[0];
                    PMSyncMemberVariable.SE655MATRIX2OF5_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    DetailBuffer[0] = PMSyncMemberVariable.SE655MATRIX2OF5_Options_BarcodeID
                            .getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[1] = (byte) 0;
                }
                try {
                    DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
                } catch (Exception e) {
                    DetailBuffer[2] = (byte) 0;
                }
                DetailBuffer[3] = (byte) ((mMATRIX2OF5_cCheckdigit.isChecked()) ? 1 : 0); // CHECK
                                                                                           // DIGIT
                                                                                           // BOOL
                DetailBuffer[4] = (byte) ((mMATRIX2OF5_cSendcheckdigit.isChecked()) ? 1 : 0); // SEND
                                                                                               // CHECK
                                                                                               // DIGIT
                                                                                               // BOOL
                DetailBuffer[5] = (byte) ((mMATRIX2OF5_cRedundancyEnable.isChecked()) ? 1 : 0); // REDUNDANCY
                                                                                                 // ENABLE
                                                                                                 // BOOL
                result = SendCommand.ScanSetSymbologyOptions(20,
                        DetailBuffer);
                DisplayResult = "MATRIX2OF5 Detail Setting";
            }
            } catch (Exception e) {
                // The command could not be built or sent, so the outcome is reported as Fail.
                Log.e("SE655_Detail", "Detail setting not sent", e);
                // The activity title, for example "SE655 DETAIL (MSI)", replaces the result name,
                // and result stays null.
                DisplayResult = getTitle().toString();
            }

            // Any outcome other than Result.Success, including the null left by an exception,
            // appends " Fail".
            if (result == Result.Success)
                DisplayResult += " Success";
            else
                DisplayResult += " Fail";
            // Posts the empty message last, after DisplayResult and BarIDNull are final, so the
            // handler sees both.
            mHandler.sendEmptyMessage(PROGRESS_STOP);
        }
    }

    /**
     * Runs after each change to the minimum text. Out-of-range values are rewritten, which fires
     * this watcher again with the corrected text; that second pass finds it in range and stops.
     * Text that does not parse, such as "" or "-", throws and is ignored silently.
     */
    TextWatcher eMinwatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            try {
                // For example, "-4" becomes "0" with a toast.
                if (Integer.parseInt(mMin.getText().toString()) < 0) {
                    mMin.setText("0");
                    Toast.makeText(getApplicationContext(),
                            "The maximum value can not be less than 0.", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(mMin.getText().toString()) > 55) {
                    mMin.setText("55");
                    Toast.makeText(getApplicationContext(),
                            "The minimum value is not more than 55.", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(mMin.getText().toString()) > Integer.parseInt(mMax
                        .getText().toString())) {
                    Toast.makeText(
                            getApplicationContext(),
                            "The minimum value must not be higher than the maximum value.",
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * The same checks as eMinwatcher, applied to the maximum text; a rewrite re-enters once and
     * then stops.
     */
    TextWatcher eMaxwatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            try {
                // For example, "-1" becomes "0" with a toast.
                if (Integer.parseInt(mMax.getText().toString()) < 0) {
                    mMax.setText("0");
                    Toast.makeText(getApplicationContext(),
                            "The maximum value can not be less than 0.", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(mMax.getText().toString()) > 55) {
                    mMax.setText("55");
                    Toast.makeText(getApplicationContext(),
                            "The maximum value is not more than 55.", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(mMin.getText().toString()) > Integer.parseInt(mMax
                        .getText().toString())) {
                    Toast.makeText(
                            getApplicationContext(),
                            "The minimum value must not be higher than the maximum value.",
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    };
}
