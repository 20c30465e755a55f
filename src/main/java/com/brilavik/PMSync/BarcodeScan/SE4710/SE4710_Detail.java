/*
 * Lets the user view and change the decoding options of one SE4710 symbology, chosen by an index
 * from 0 to 42 passed in the starting intent, and sends them to the scanner. onCreate looks up
 * every view, hides the controls of all other symbologies, wires choice dialogs for the list-type
 * options, and calls LoadSelections to restore values from a comma-separated preference string and
 * from the static fields of PMSyncMemberVariable. Pressing the send view runs clickListener, which
 * checks the min and max lengths, shows the progress dialog and starts ProgressThread. That thread
 * saves the string through SaveSelections and getSavedItems, packs the options into a byte buffer
 * for SendCommand.ScanSetSymbologyOptions, and posts PROGRESS_STOP to mHandler, which shows the
 * result, closes the dialog and puts back the stored barcode ID when the typed one could not be
 * used. In PMSyncMemberVariable a checked box is kept as 2, a cleared one as 1, and -1 marks a
 * value that has never been stored.
 */
package com.brilavik.PMSync.BarcodeScan.SE4710;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import com.prirolia.digiscan.R;
import android.content.SharedPreferences;
import android.util.Log;
import android.app.Dialog;
import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;

/*
 * Detail screen for the SE4710 scanner settings.
 * Holds the screen's view fields, the progress dialog state, and the text watchers,
 * message handler and click listener that validate the min/max inputs and start the send-progress thread.
 */
/**
 * This is the detail screen for one SE4710 symbology, picked by symIndex (0 to 42). It shows the
 * Barcode ID, plus min and max length and extra options for some symbologies, and keeps all of
 * them in one comma-separated preference string.
 */
// SE4710 barcode options screen: builds the saved-settings string and creates the progress dialog.
/**
 * Detail settings screen for the SE4710 scanner symbologies. Holds the option
 * controls and the background thread that sends the selected options to the
 * scanner and reports the result.
 */
public class SE4710_Detail extends Activity{

    //----------------------------------------------global variable------------------------------------------------
    private Intent receiveIntent;

    /**
     * Worker started by clickListener; each accepted click creates and starts a new one bound to
     * mHandler.
     */
    private static ProgressThread     progressThread;
    /**
     * Created by onCreateDialog the first time showDialog(PROGRESS_DIALOG) is called and dismissed
     * by mHandler on PROGRESS_STOP. Activity keeps managed dialogs by id, so later showDialog
     * calls show this same instance again instead of building a new one.
     */
    private static ProgressDialog progressDlg;
    /**
     * Dialog id passed to showDialog; onCreateDialog matches it by its literal value 1001, so the
     * two must change together.
     */
    private static final int   PROGRESS_DIALOG  = 1001;
    private final static int  REFRESH_START = 610;
    /**
     * Message code the worker posts when it ends; run sends the literal 600, so this constant and
     * that call must stay equal or the progress dialog is never dismissed.
     */
    private final static int  PROGRESS_STOP = 600;

    /**
     * Public and static so mHandler can write the worker's result into it; onCreate rebinds it to
     * the view of each new screen.
     */
    public static TextView SE4710ResultDisplay;
    /**
     * Set true by the worker when the ID text has no first byte and the stored ID is used instead;
     * mHandler then writes the stored ID back into mBarID and clears the flag. It is a boxed
     * Boolean, so onCreate sets it to false before mHandler can unbox it.
     */
    public static Boolean BarIDNull;


    /**
     * Send-system-character choices for UPC-A, UPC-E0 and UPC-E1, list positions 0 to 2 from their
     * dialogs; UPC-A sends its value as byte 4, the two UPC-E variants as byte 5.
     */
    private static int mUPCA_iSendsyschar = 0;
    private static int mUPCE_iSendsyschar = 0;
    private static int mUPCE1_iSendsyschar = 0;
    /**
     * Interleaved 2 of 5 check-digit choice, a dialog position that goes out unchanged as byte 3
     * of that buffer.
     */
    private static int mINTERLEVED2OF5_iCheckdigit = 0;
    /**
     * Value that goes into byte 3 of the GS1 DataBar Limited buffer; its matching list position is
     * kept in iGS1DATABARSecuLevelMenu.
     */
    private static int iGS1DATABARSecuLevel = 0;
    /**
     * Code 11 check-digit choice, 0 to 2, sent as byte 3 of the Code 11 buffer.
     */
    private static int mCODE11_iCheckdigit = 0;
    /**
     * Index of the symbology on screen, 0 to 42, read from the intent in onCreate. It is static,
     * so the worker and mHandler read the value set by the most recent onCreate; every branch in
     * onCreate, LoadSelections, getSavedItems, run and mHandler keys off it.
     */
    private static int symIndex = 0;
    /**
     * Coupon value for byte 3 of the UCC coupon buffer, 1 to 3 once picked or restored; its list
     * position is iUCCCOUPON_tCOUPONMenu.
     */
    private static int iUCCCOUPON_tCOUPON = 0;
    private static int iGS1DATABARSecuLevelMenu = 0;
    private static int iUCCCOUPON_tCOUPONMenu = 0;
    /**
     * 0 for upper case and 1 for lower case as picked in the Codabar dialog; sent as byte 5 of the
     * Codabar buffer.
     */
    private static int mCodabar_iUpperorlowercasestartstopcharacterdetection = 0;
    /**
     * UPC composite mode, 0 to 2, sent as byte 3 of the Composite CC-A/B buffer.
     */
    private static int iUPCCompositeMode = 0;
    /**
     * Data Matrix inverse choice (byte 3) and, on the next field, its mirror-image choice (byte
     * 4), each 0 to 2.
     */
    private static int iDataMatrixInverse = 0;
    private static int iDecodeMirrorImages = 0;
    /**
     * Inverse choices for Aztec, QR Code and Han Xin, each 0 to 2 and each sent as byte 3 of its
     * own buffer.
     */
    private static int iAztecInverse = 0;
    private static int iQRInverse = 0;
    private static int iHanXinInverse = 0;
    /**
     * Australia Post format, 0 to 3, sent as byte 3 of that buffer.
     */
    private static int iAustraliaPostFormat = 0;

    /**
     * Option check boxes, one group per symbology. Only the group of symIndex stays visible, but
     * getSavedItems reads every box, so a hidden box still feeds the saved string for any option
     * whose stored byte is still -1.
     */
    private static CheckBox mUPCA_cUPCEANSupplementals;
    private static CheckBox mUPCA_cSendcheckcharacter;
    private static CheckBox mUPCE_cConvertUPCEtoUPCA;
    private static CheckBox mUPCE_cSendcheckcharacter;
    private static CheckBox mUPCE1_cConvertUPCEtoUPCA;
    private static CheckBox mUPCE1_cSendcheckcharacter;
    private static CheckBox mEAN8_cEAN9zeroextend;
    private static CheckBox mINTERLEVED2OF5_cConverti2of5toean13;
    private static CheckBox mINTERLEVED2OF5_cSendcheckdigit;
    private static CheckBox mISBT128_cEnableCheckISBTTable;
    private static CheckBox mISBT128_cEnableISBTConcatenation;
    private static CheckBox mCODE39_cCode32prefixcharacter;
    private static CheckBox mCODE39_cCheckdigit;
    private static CheckBox mCODE39_cSendcheckdigit;
    private static CheckBox mCODE39_cCode39fullASCIIenable;
    private static CheckBox mCODE39_cConvertCode39toCode32;
    private static CheckBox mMATRIX2OF5_cCheckdigit;
    private static CheckBox mMATRIX2OF5_cSendcheckdigit;
    private static CheckBox mMSI_cSendcheckdigit;
    private static CheckBox mMSI_cEnableMOD10DisableMDO10;
    private static CheckBox mMSI_cEnableTWOCDDisabeONECD;
    private static CheckBox mCodabar_cCLSIediting;
    private static CheckBox mCodabar_cStripsthestartandstopcharacters;
    private static CheckBox mUSPLANET_cSendCheckCharacter;
    private static CheckBox mUSPOSTNET_cSendCheckCharacter;
    private static CheckBox mUKPOSTAL_cSendCheckCharacter;
    private static CheckBox mCODE11_cSendCheckdigit;
    private static CheckBox mGS1DATABAR_cConvertGS1DataBartoUPCEAN;
    private static CheckBox mBOOKLAND_cISSNEANenable;
    private static CheckBox mBOOKLAND_cBooklandISBNFormat;



    /**
     * Labels for the check boxes, plus the clickable labels that open choice dialogs; only the
     * clickable ones belonging to symIndex get listeners in onCreate.
     */
    private static TextView mUPCA_tUPCEANSupplementals;
    private static TextView mUPCA_tnone;
    private static TextView mUPCA_tSendcheckcharacter;
    private static TextView mUPCA_tSendsyschar;
    private static TextView mUPCE_tConvertUPCEtoUPCA;
    private static TextView mUPCE_tSendcheckcharacter;
    private static TextView mUPCE_tSendsyschar;
    private static TextView mUPCE1_tConvertUPCEtoUPCA;
    private static TextView mUPCE1_tSendcheckcharacter;
    private static TextView mUPCE1_tSendsyschar;
    private static TextView mEAN8_tEAN9zeroextend;
    private static TextView mINTERLEVED2OF5_tConverti2of5toean13;
    private static TextView mINTERLEVED2OF5_tSendcheckdigit;
    private static TextView mINTERLEVED2OF5_tCheckdigit;
    private static TextView mINTERLEVED2OF5_nonenone;
    private static TextView mISBT128_tEnableCheckISBTTable;
    private static TextView mISBT128_tEnableISBTConcatenation;
    private static TextView mCODE39_tCode32prefixcharacter;
    private static TextView mCODE39_tCheckdigit;
    private static TextView mCODE39_tSendcheckdigit;
    private static TextView mCODE39_tCode39fullASCIIenable;
    private static TextView mCODE39_tConvertCode39toCode32;
    private static TextView mMATRIX2OF5_tCheckdigit;
    private static TextView mMATRIX2OF5_tSendcheckdigit;
    private static TextView mMSI_tSendcheckdigit;
    private static TextView mMSI_tEnableMOD10DisableMDO10;
    private static TextView mMSI_tEnableTWOCDDisabeONECD;
    private static TextView mCodabar_tCLSIediting;
    private static TextView mCodabar_tStripsthestartandstopcharacters;
    private static TextView mCodabar_tUpperorlowercasestartstopcharacterdetection;
    private static TextView mCodabar_tUpperorlowercasestartstopcharacterdetectionnone;
    private static TextView mUSPLANET_tSendCheckCharacter;
    private static TextView mUSPOSTNET_tSendCheckCharacter;
    private static TextView mUKPOSTAL_tSendCheckCharacter;
    private static TextView mCODE11_tSendCheckdigit;
    private static TextView mCODE11_tCheckdigit;
    private static TextView mCODE11_nonenone;
    private static TextView mGS1DATABARLI_tGS1DATABARSecuLevel;
    private static TextView mGS1DATABAR_tConvertGS1DataBartoUPCEAN;
    private static TextView mGS1DATABAR_tnone;
    private static TextView mAZTEC_tAztecInverse;
    private static TextView mDATAMATRIX_tDataMatrixInverse;
    private static TextView mDATAMATRIX_tnone;
    private static TextView mDATAMATRIX_tDecodeMirrorImages;
    private static TextView mQRCODE_tQRInverse;
    private static TextView mHANXIN_tHanXinInverse;
    private static TextView mAUSTRALIAPOST_tAustraliaPostFormat;
    private static TextView mBOOKLAND_tBooklandISBNFormat;
    private static TextView mBOOKLAND_tISSNEANenable;

    /**
     * Divider views, hidden together with the option group they sit in.
     */
    private static TextView mBOOKLAND_Divider1;
    private static TextView mUPCA_Divider1;
    private static TextView mUPCA_Divider2;
    private static TextView mUPCE_Divider1;
    private static TextView mUPCE_Divider2;
    private static TextView mUPCE1_Divider1;
    private static TextView mUPCE1_Divider2;
    private static TextView mISBT128_Divider1;
    private static TextView mINTERLEVED2OF5_Divider1;
    private static TextView mINTERLEVED2OF5_Divider2;
    private static TextView mCODE39_Divider1;
    private static TextView mCODE39_Divider2;
    private static TextView mCODE39_Divider3;
    private static TextView mCODE39_Divider4;
    private static TextView mMATRIX2OF5_Divider1;
    private static TextView mMSI_Divider1;
    private static TextView mMSI_Divider2;
    private static TextView mCodabar_Divider1;
    private static TextView mCodabar_Divider2;
    private static TextView mCODE11_Divider1;

	//Character Length
    private static EditText mMax;
    /**
     * Length limits typed by the user. Both watchers keep each value within 0 to 55, and the
     * worker casts the parsed ints to bytes, a range that fits without change.
     */
    private static EditText mMin;

    /**
     * Length heading and its two labels, hidden along with the fields for the 34 symbologies that
     * send zero lengths.
     */
    private static TextView mtLength = null;
    private static TextView mtLength_Max = null;
    private static TextView mtLength_Min = null;

    /**
     * Clickable coupon label that opens the coupon dialog, and a companion label, both shown only
     * on the UCC coupon screen.
     */
    private static TextView mUCCCOUPON_tCOUPON = null;
    private static TextView mUCCCOUPON_tCOUPONnone = null;

	//SDLand
    private static TextView mCOMPOSITECCAB_tUPCCompositeMode = null;

	//General
    /**
     * Only symIndex 0, 3, 4, 5, 6, 7, 14, 17 and 18 fill mMin and mMax here; every other symbology
     * sets only mBarID.
     */
	//Barcode
	//ID
    private static EditText mBarID = null;

    /**
     * Result text built by the worker and shown by mHandler, for example "CODE39 Detail Setting
     * Success". It is written on the worker thread and read only after the PROGRESS_STOP message
     * arrives.
     */
    private String DisplayResult;

    //----------------------------------------------To Check BarcodeID length------------------------------------------------
    TextWatcher eMinwatcher = new TextWatcher(){

        @Override
        public void afterTextChanged(Editable arg0) {
            // Runs after every edit of mMin, including edits made by setText. Empty or non-numeric
            // text fails parseInt and the catch ignores it, so the field may stay empty until send
            // time. Out-of-range values are overwritten: typing 60 sets "55", which fires this
            // watcher again and then passes.
            try{
                if (Integer.parseInt(mMin.getText().toString()) < 0) {
                    mMin.setText("0");
                    Toast.makeText(getApplicationContext(), "The maximum value can not be less than 0.", Toast.LENGTH_LONG).show();
                }
                else if (Integer.parseInt(mMin.getText().toString()) > 55){
                    mMin.setText("55");
                    Toast.makeText(getApplicationContext(), "The minimum value is not more than 55.", Toast.LENGTH_LONG).show();

                }
                else if(Integer.parseInt(mMin.getText().toString()) > Integer.parseInt(mMax.getText().toString())){
                    // A min above max only shows this message and keeps both numbers; with min 30
                    // and max 20 nothing changes, so clickListener checks the pair again. If mMax
                    // is empty, parsing it throws first and no message appears.
                    Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();

                }
            }catch (Exception e){
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

    };
    //----------------------------------------------To Check BarcodeID length------------------------------------------------
    TextWatcher eMaxwatcher = new TextWatcher(){

        @Override
        public void afterTextChanged(Editable arg0) {
            // Same rules as eMinwatcher applied to mMax: values outside 0 to 55 are replaced by
            // setText, so typing 70 becomes "55", and a min above the new max only gives a
            // warning.
            try{
                if (Integer.parseInt(mMax.getText().toString()) < 0) {
                    mMax.setText("0");
                    Toast.makeText(getApplicationContext(), "The maximum value can not be less than 0.", Toast.LENGTH_LONG).show();
                }
                else if (Integer.parseInt(mMax.getText().toString()) > 55){
                    mMax.setText("55");
                    Toast.makeText(getApplicationContext(), "The maximum value is not more than 55.", Toast.LENGTH_LONG).show();

                }
                else if(Integer.parseInt(mMin.getText().toString()) > Integer.parseInt(mMax.getText().toString())){
                    Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();

                }
            }catch (Exception e){

            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

    };

    //----------------------------------------------Update user interface------------------------------------------------
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){

            // The only message handled; other codes are ignored. mHandler was created with the
            // activity on its main thread, so the views can be changed here even though the worker
            // produced DisplayResult.
            if( msg.what==PROGRESS_STOP) //Stop progress dialog
            {
                SE4710ResultDisplay.setText(DisplayResult);
                // progressDlg is the dialog onCreateDialog built for PROGRESS_DIALOG and
                // showDialog displayed before the worker started.
                progressDlg.dismiss();

                // True only when the worker fell back to the stored ID. The same stored field the
                // worker used is written back, so an emptied ID box shows the last good ID again;
                // every index from 0 to 42 has a branch here.
                if(BarIDNull){
                    BarIDNull =false;
                    if(symIndex == 21)
                        mBarID.setText(PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID);
                    else if(symIndex == 22)
                        mBarID.setText(PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID);
                    else if(symIndex == 23)
                        mBarID.setText(PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID);
                    else if(symIndex == 9)
                        mBarID.setText(PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID);
                    else if(symIndex == 8)
                        mBarID.setText(PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID);
                    else if(symIndex == 1)
                        mBarID.setText(PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID);
                    else if(symIndex == 4)
                        mBarID.setText(PMSyncMemberVariable.SE4710CODE128_Options_BarcodeID);
                    else if(symIndex == 10)
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID);
                    else if(symIndex == 15)
                        mBarID.setText(PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID);
                    else if(symIndex == 5)
                        mBarID.setText(PMSyncMemberVariable.SE4710CODE39_Options_BarcodeID);
                    else if(symIndex == 19)
                        mBarID.setText(PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID);
                    else if(symIndex == 6)
                        mBarID.setText(PMSyncMemberVariable.SE4710CODE93_Options_BarcodeID);
                    else if(symIndex == 3)
                        mBarID.setText(PMSyncMemberVariable.SE4710CODE11_Options_BarcodeID);
                    else if(symIndex == 14)
                        mBarID.setText(PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_BarcodeID);
                    else if(symIndex == 7)
                        mBarID.setText(PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_BarcodeID);
                    else if(symIndex == 0)
                        mBarID.setText(PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID);
                    else if(symIndex == 18)
                        mBarID.setText(PMSyncMemberVariable.SE4710MSI_Options_BarcodeID);
                    else if(symIndex == 11)
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID);
                    else if(symIndex == 13)
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID);
                    else if(symIndex == 12)
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID);
                    else if(symIndex == 20)
                        mBarID.setText(PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID);
                    else if(symIndex == 2)
                        mBarID.setText(PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID);
                    else if(symIndex == 17)
                        mBarID.setText(PMSyncMemberVariable.SE4710MATRIX2OF5_Options_BarcodeID);
                    else if(symIndex == 16)
                        mBarID.setText(PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID);
                    else if(symIndex == 24)
                        mBarID.setText(PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID);
                    else if(symIndex == 25)
                        mBarID.setText(PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID);
                    else if(symIndex == 26)
                        mBarID.setText(PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID);
                    else if(symIndex == 27)
                        mBarID.setText(PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID);
                    else if(symIndex == 28)
                        mBarID.setText(PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID);
                    else if(symIndex == 29)
                        mBarID.setText(PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID);
                    else if(symIndex == 30)
                        mBarID.setText(PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID);
                    else if(symIndex == 31)
                        mBarID.setText(PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID);
                    else if(symIndex == 32)
                        mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID);
                    else if(symIndex == 33)
                        mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID);
                    else if(symIndex == 34)
                        mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID);
                    else if(symIndex == 35)
                        mBarID.setText(PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID);
                    else if(symIndex == 36)
                        mBarID.setText(PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID);
                    else if(symIndex == 37)
                        mBarID.setText(PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID);
                    else if(symIndex == 38)
                        mBarID.setText(PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID);
                    else if(symIndex == 39)
                        mBarID.setText(PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID);
                    else if(symIndex == 40)
                        mBarID.setText(PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID);
                    else if(symIndex == 41)
                        mBarID.setText(PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID);
                    else if(symIndex == 42)
                        mBarID.setText(PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID);
                }
            }
        }
    };

    //----------------------------------------------Validate min/max and start sending------------------------------------------------
    private View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // These flags become true only after a field parses, so true means a usable number
            // despite the names.
            boolean MinNull = false;
            boolean MaxNull = false;

            int Min = 0;
            int Max = 0;
            try{
                Min = Integer.parseInt(mMin.getText().toString());
                MinNull = true;
            }
            catch (Exception e){}

            // Max is parsed only when min parsed. An empty min therefore leaves MaxNull false, and
            // both the min and the max messages appear even when max holds a valid number.
            if(MinNull){
                try{
                    Max = Integer.parseInt(mMax.getText().toString());
                    MaxNull = true;
                }
                catch (Exception e){}
            }

            if(!MinNull) Toast.makeText(getApplicationContext(), "The minimum value is null.", Toast.LENGTH_LONG).show();
            if(!MaxNull) Toast.makeText(getApplicationContext(), "The maximum value is null.", Toast.LENGTH_LONG).show();

            // Sending needs both numbers and min not above max. Hidden length fields still hold
            // the 0 and 55 set in onCreate, so symbologies without lengths pass this check.
            if(MinNull && MaxNull){

                // Example: min 30 and max 20 give two messages and nothing is sent; equal values
                // such as 10 and 10 are accepted.
                if(Min > Max){
                    Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();
                    Toast.makeText(getApplicationContext(), "Not to send command.", Toast.LENGTH_LONG).show();
                }
                else{
                    // The dialog is shown before the worker starts, so the dismiss in mHandler has
                    // a dialog to close.
                    showDialog(PROGRESS_DIALOG);
                    // Each accepted click makes a new worker that posts to mHandler when done.
                    progressThread = new ProgressThread(mHandler);
                    progressThread.start();
                }
            }
        }
    };

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every view looked up below comes from this layout, and the ids for all symbologies must
		// exist in it; a missing id makes findViewById return null and the later setVisibility
		// call throw.
		setContentView(R.layout.se4710_scansetting_detail);

		// Reset on each new screen because the field is static and may still be true from an
		// earlier one.
		BarIDNull = false;

		// Rebinds the static result view to this screen so mHandler writes into the visible
		// layout.
		SE4710ResultDisplay = (TextView)findViewById(R.id.se4710_detailresult);

		receiveIntent = getIntent();
		// The se4710_detail view is the send control; its clicks go to clickListener.
		findViewById(R.id.se4710_detail).setOnClickListener(clickListener);

		final String strSymName;
		// The index arrives as a decimal string extra; Integer.valueOf throws on an absent or
		// non-numeric value, so the caller must always supply it.
		symIndex= Integer.valueOf(receiveIntent.getStringExtra("SE4710_sym_index"));
		strSymName = receiveIntent.getStringExtra("SE4710_sym_name");
		// The title also becomes the result text when building or sending the command throws in
		// the worker.
		setTitle("SE4710 DETAIL (" + strSymName + ")");

		/* Initialize SDLand layout view */
		mCodabar_cCLSIediting = (CheckBox) this.findViewById(R.id.detail_codabar_cclsideiting);
		// Views of all symbologies are looked up, not just those of symIndex, because
		// LoadSelections and getSavedItems read and write controls of other symbologies too.
		mCodabar_cStripsthestartandstopcharacters = (CheckBox) this.findViewById(R.id.detail_codabar_cstripsthestartandstop);
		mCodabar_tCLSIediting = (TextView) this.findViewById(R.id.detail_codabar_tclsideiting);
		mCodabar_tStripsthestartandstopcharacters=(TextView) this.findViewById(R.id.detail_codabar_tstripsthestartandstop);
		mCodabar_tUpperorlowercasestartstopcharacterdetection=(TextView) this.findViewById(R.id.detail_codabar_tupperorlower);
		mCodabar_Divider1=(TextView) this.findViewById(R.id.detail_codabar_divider1);
		mCodabar_Divider2=(TextView) this.findViewById(R.id.detail_codabar_divider2);
		mCodabar_tUpperorlowercasestartstopcharacterdetectionnone=(TextView) this.findViewById(R.id.detail_codabar_tupperorlowernone);
		// Choice fields are static, so each is reset to 0 here; LoadSelections at the end of
		// onCreate may raise them again from the saved string.
		mCodabar_iUpperorlowercasestartstopcharacterdetection=0;
		mBOOKLAND_cISSNEANenable = (CheckBox) this.findViewById(R.id.detail_booklandean_cissnenable);
		mBOOKLAND_tISSNEANenable=(TextView) this.findViewById(R.id.detail_booklandean_tissnenable);
		mBOOKLAND_cBooklandISBNFormat=(CheckBox) this.findViewById(R.id.detail_booklandean_cbooklandisbnformat);
		mBOOKLAND_tBooklandISBNFormat=(TextView) this.findViewById(R.id.detail_booklandean_tbooklandisbnformat);
		mBOOKLAND_Divider1=(TextView) this.findViewById(R.id.detail_booklandean_divider1);
		mCODE11_cSendCheckdigit = (CheckBox) this.findViewById(R.id.detail_code11_csendcheckdigit);
		mCODE11_tCheckdigit=(TextView) this.findViewById(R.id.detail_code11_tcheckdigit);
		mCODE11_tSendCheckdigit=(TextView) this.findViewById(R.id.detail_code11_tsendcheckdigit);
		mCODE11_Divider1=(TextView) this.findViewById(R.id.detail_code11_divider1);
		mCODE11_iCheckdigit=0;
		mCODE11_nonenone=(TextView) this.findViewById(R.id.code11_nonenone);
		mCODE39_cConvertCode39toCode32 = (CheckBox) this.findViewById(R.id.detail_code39_cconvertcode39tocode32);
		mCODE39_cCode32prefixcharacter = (CheckBox) this.findViewById(R.id.detail_code39_ccode32prefixcharacter);
		mCODE39_cCheckdigit = (CheckBox) this.findViewById(R.id.detail_code39_ccheckdigit);
		mCODE39_cSendcheckdigit = (CheckBox) this.findViewById(R.id.detail_code39_csendcheckdigit);
		mCODE39_cCode39fullASCIIenable = (CheckBox) this.findViewById(R.id.detail_code39_ccode39fullasciienable);
		mCODE39_tConvertCode39toCode32 = (TextView) this.findViewById(R.id.detail_code39_tconvertcode39tocode32);
		mCODE39_tCode32prefixcharacter = (TextView) this.findViewById(R.id.detail_code39_tcode32prefixcharacter);
		mCODE39_tCheckdigit = (TextView) this.findViewById(R.id.detail_code39_tcheckdigit);
		mCODE39_tSendcheckdigit = (TextView) this.findViewById(R.id.detail_code39_tsendcheckdigit);
		mCODE39_tCode39fullASCIIenable = (TextView) this.findViewById(R.id.detail_code39_tcode39fullasciienable);
		mCODE39_Divider1=(TextView) this.findViewById(R.id.detail_code39_divider1);
		mCODE39_Divider2=(TextView) this.findViewById(R.id.detail_code39_divider2);
		mCODE39_Divider3=(TextView) this.findViewById(R.id.detail_code39_divider3);
		mCODE39_Divider4=(TextView) this.findViewById(R.id.detail_code39_divider4);
		mEAN8_cEAN9zeroextend=(CheckBox) this.findViewById(R.id.detail_ean8_cean8zeroextend);
		mEAN8_tEAN9zeroextend=(TextView) this.findViewById(R.id.detail_ean8_tean8zeroextend);
		mGS1DATABAR_cConvertGS1DataBartoUPCEAN = (CheckBox) this.findViewById(R.id.detail_gs1databar14_cconvertgs1databartoupcean);
		mGS1DATABAR_tConvertGS1DataBartoUPCEAN=(TextView) this.findViewById(R.id.detail_gs1databar14_tconvertgs1databartoupcean);
		mGS1DATABAR_tnone=(TextView) this.findViewById(R.id.detail_gs1databarli_tgs1databarseculevnone);
		mGS1DATABARLI_tGS1DATABARSecuLevel=(TextView) this.findViewById(R.id.detail_gs1databarli_tgs1databarseculev);
		// Two values are kept for this option. iGS1DATABARSecuLevel is the level itself (1 to 4),
		// and iGS1DATABARSecuLevelMenu is its list position (0 to 3). For example, "Security Level
		// 3" is position 2 and level 3. Until the user picks an entry or a saved position is
		// restored, the level stays 0 while the dialog marks position 0.
		iGS1DATABARSecuLevel=0;
		iGS1DATABARSecuLevelMenu=0;
		mUCCCOUPON_tCOUPON=(TextView) this.findViewById(R.id.detail_ucccoupon_coupon);
		mUCCCOUPON_tCOUPONnone=(TextView) this.findViewById(R.id.detail_ucccoupon_couponnone);
		// Same split as the DataBar level. iUCCCOUPON_tCOUPON holds 1 to 3 and
		// iUCCCOUPON_tCOUPONMenu holds positions 0 to 2, so "Both Coupon Symbols" is position 2
		// and value 3. The value is 0 until a choice is made or restored.
		iUCCCOUPON_tCOUPON=0;
		iUCCCOUPON_tCOUPONMenu=0;

		mINTERLEVED2OF5_cSendcheckdigit=(CheckBox) this.findViewById(R.id.detail_interleaved2of5_csendcheckdigit);
		mINTERLEVED2OF5_cConverti2of5toean13 = (CheckBox) this.findViewById(R.id.detail_interleaved2of5_cconverti2of5toean13);
		mINTERLEVED2OF5_tCheckdigit=(TextView) this.findViewById(R.id.detail_interleaved2of5_tcheckdigit);
		mINTERLEVED2OF5_tSendcheckdigit=(TextView) this.findViewById(R.id.detail_interleaved2of5_tsendcheckdigit);
		mINTERLEVED2OF5_tConverti2of5toean13 = (TextView) this.findViewById(R.id.detail_interleaved2of5_tconverti2of5toean13);
		mINTERLEVED2OF5_Divider1=(TextView) this.findViewById(R.id.detail_interleved_divider1);
		mINTERLEVED2OF5_Divider2=(TextView) this.findViewById(R.id.detail_interleved_divider2);
		mINTERLEVED2OF5_iCheckdigit=0;
		mINTERLEVED2OF5_nonenone=(TextView) this.findViewById(R.id.interleved_nonenone);
		mISBT128_cEnableISBTConcatenation = (CheckBox) this.findViewById(R.id.detail_isbt128_cenableisbtconcatenation);
		mISBT128_cEnableCheckISBTTable = (CheckBox) this.findViewById(R.id.detail_isbt128_cenablecheckisbttable);
		mISBT128_tEnableISBTConcatenation = (TextView) this.findViewById(R.id.detail_isbt128_tenableisbtconcatenation);
		mISBT128_tEnableCheckISBTTable = (TextView) this.findViewById(R.id.detail_isbt128_tenablecheckisbttable);
		mISBT128_Divider1=(TextView) this.findViewById(R.id.detail_isbt128_divider1);

		mMATRIX2OF5_cCheckdigit=(CheckBox)this.findViewById(R.id.detail_matrix2of5_ccheckdigit);
		mMATRIX2OF5_cSendcheckdigit=(CheckBox)this.findViewById(R.id.detail_matrix2of5_csendcheckdigit);
		mMATRIX2OF5_tCheckdigit=(TextView) this.findViewById(R.id.detail_matrix2of5_tcheckdigit);
		mMATRIX2OF5_tSendcheckdigit=(TextView) this.findViewById(R.id.detail_matrix2of5_tsendcheckdigit);
		mMATRIX2OF5_Divider1=(TextView) this.findViewById(R.id.detail_matrix2of5_divider1);
		mMSI_cEnableTWOCDDisabeONECD=(CheckBox)this.findViewById(R.id.detail_msi_cenabletwocddisableonecd);
		mMSI_cSendcheckdigit=(CheckBox)this.findViewById(R.id.detail_msi_csendcheckdigit);
		mMSI_cEnableMOD10DisableMDO10=(CheckBox)this.findViewById(R.id.detail_msi_cenablemod10disablemod10);
		mMSI_tEnableTWOCDDisabeONECD=(TextView) this.findViewById(R.id.detail_msi_tenabletwocddisableonecd);
		mMSI_tSendcheckdigit=(TextView) this.findViewById(R.id.detail_msi_tsendcheckdigit);
		mMSI_tEnableMOD10DisableMDO10=(TextView) this.findViewById(R.id.detail_msi_tenablemod10disablemod10);
		mMSI_Divider1=(TextView) this.findViewById(R.id.detail_msi_divider1);
		mMSI_Divider2=(TextView) this.findViewById(R.id.detail_msi_divider2);
		/* Initialize SDLand layout view */
		mUPCA_cSendcheckcharacter=(CheckBox) this.findViewById(R.id.detail_upca_csendcheckcharacter);
		mUPCA_cUPCEANSupplementals=(CheckBox) this.findViewById(R.id.detail_upca_cupceansupplementals);
		mUPCA_tSendcheckcharacter=(TextView) this.findViewById(R.id.detail_upca_tsendcheckcharacter);
		mUPCA_tSendsyschar=(TextView) this.findViewById(R.id.detail_upca_tsendsyschar);
		mUPCA_tUPCEANSupplementals=(TextView) this.findViewById(R.id.detail_upca_tupceansupplementals);
		mUPCA_Divider1=(TextView) this.findViewById(R.id.detail_upca_divider1);
		mUPCA_Divider2=(TextView) this.findViewById(R.id.detail_upca_divider2);
		mUPCA_tnone=(TextView) this.findViewById(R.id.detail_upca_tsendsyscharnone);
		// Starting value for the UPC-A choice; LoadSelections runs after this and may replace it
		// with the saved one.
		mUPCA_iSendsyschar=0;
		mUPCE_cSendcheckcharacter=(CheckBox) this.findViewById(R.id.detail_upce_csendcheckcharacter);
		mUPCE_cConvertUPCEtoUPCA=(CheckBox) this.findViewById(R.id.detail_upce_cconvertpcetoupca);
		mUPCE_tSendcheckcharacter=(TextView) this.findViewById(R.id.detail_upce_tsendcheckcharacter);
		mUPCE_tConvertUPCEtoUPCA=(TextView) this.findViewById(R.id.detail_upce_tconvertpcetoupca);
		mUPCE_tSendsyschar=(TextView) this.findViewById(R.id.detail_upce_tsendsyschar);
		mUPCE_Divider1=(TextView) this.findViewById(R.id.detail_upce_divider1);
		mUPCE_Divider2=(TextView) this.findViewById(R.id.detail_upce_divider2);
		mUPCE_iSendsyschar=0;
		mUPCE1_cSendcheckcharacter=(CheckBox) this.findViewById(R.id.detail_upce1_csendcheckcharacter);
		mUPCE1_cConvertUPCEtoUPCA=(CheckBox) this.findViewById(R.id.detail_upce1_cconvertpcetoupca);
		mUPCE1_tSendcheckcharacter=(TextView) this.findViewById(R.id.detail_upce1_tsendcheckcharacter);
		mUPCE1_tConvertUPCEtoUPCA=(TextView) this.findViewById(R.id.detail_upce1_tconvertpcetoupca);
		mUPCE1_tSendsyschar=(TextView) this.findViewById(R.id.detail_upce1_tsendsyschar);
		mUPCE1_Divider1=(TextView) this.findViewById(R.id.detail_upce1_divider1);
		mUPCE1_Divider2=(TextView) this.findViewById(R.id.detail_upce1_divider2);
		mUPCE1_iSendsyschar=0;
		mUSPOSTNET_cSendCheckCharacter=(CheckBox) this.findViewById(R.id.detail_uspostnet_csendcheckdigit);
		mUSPOSTNET_tSendCheckCharacter=(TextView) this.findViewById(R.id.detail_uspostnet_tsendcheckdigit);
		mUSPLANET_cSendCheckCharacter=(CheckBox) this.findViewById(R.id.detail_usplanet_csendcheckdigit);
		mUSPLANET_tSendCheckCharacter=(TextView) this.findViewById(R.id.detail_usplanet_tsendcheckdigit);
		mUKPOSTAL_cSendCheckCharacter=(CheckBox) this.findViewById(R.id.detail_ukpostal_csendcheckdigit);
		mUKPOSTAL_tSendCheckCharacter=(TextView) this.findViewById(R.id.detail_ukpostal_tsendcheckdigit);
		mAUSTRALIAPOST_tAustraliaPostFormat=(TextView) this.findViewById(R.id.detail_australiapost_taustraliapostformat);
		iAustraliaPostFormat=0;
		mCOMPOSITECCAB_tUPCCompositeMode = (TextView) this.findViewById(R.id.detail_compositeccab_tupccompositemode);
		iUPCCompositeMode=0;
		mDATAMATRIX_tDataMatrixInverse=(TextView) this.findViewById(R.id.detail_datamatrix_tdatamatrixinverse);
		iDataMatrixInverse=0;
		mDATAMATRIX_tDecodeMirrorImages=(TextView) this.findViewById(R.id.detail_datamatrix_tdecodemirrorimages);
		mDATAMATRIX_tnone=(TextView) this.findViewById(R.id.detail_datamatrix_tdatamatrixinversenone);
		iDecodeMirrorImages=0;
		mQRCODE_tQRInverse=(TextView) this.findViewById(R.id.detail_qrcode_tqrinverse);
		iQRInverse=0;
		mAZTEC_tAztecInverse=(TextView) this.findViewById(R.id.detail_aztec_taztecinverse);
		iAztecInverse=0;
		mHANXIN_tHanXinInverse=(TextView) this.findViewById(R.id.detail_hanxin_thanxininverse);
		iHanXinInverse=0;

		/* Initialize barcode ID layout view */
		mBarID = (EditText) this.findViewById(R.id.edit_barcode_id);
		// Length views are found for every symbology; the block further down hides them unless
		// symIndex uses lengths.
		mtLength = (TextView) this.findViewById(R.id.se4710text_length);
		mtLength_Min = (TextView) this.findViewById(R.id.se4710text_length_min);
		mMin = (EditText) this.findViewById(R.id.edit_length_min);
		mtLength_Max = (TextView) this.findViewById(R.id.se4710text_length_max);
		mMax = (EditText) this.findViewById(R.id.edit_length_max);
		// ID : AIM ID
		mBarID.setText("0");
		// Character Length
		final int defMin, defMax;

		// Start values for every screen. LoadSelections changes the fields only for the nine
		// length symbologies, so for the rest they stay 0 and 55 and clickListener's check passes.
		defMin=0;
		defMax=55;

		mMin.setText(defMin+"");
		mMax.setText(defMax+"");

		// Watchers are added before LoadSelections, so restored lengths are clamped and compared
		// as they are set. Since mMin is filled before mMax, a saved pair of min 30 and max 20
		// gives no message for the min, while mMax is still 55, and one message for the max.
		mMin.addTextChangedListener(eMinwatcher);
		mMax.addTextChangedListener(eMaxwatcher);

        /* Disable min max length */
		if (symIndex == 1 || symIndex == 2 || (symIndex >= 8 && symIndex <= 13) || symIndex == 15 || symIndex == 16
				|| (symIndex >= 19 && symIndex <= 42)) {
			// Reached for 34 of the 43 indices; the nine left, 0, 3 to 7, 14, 17 and 18, are the
			// only ones whose buffers carry parsed lengths in bytes 1 and 2.
			mtLength.setVisibility(View.GONE);
			mtLength_Min.setVisibility(View.GONE);
			mMin.setVisibility(View.GONE);
			mtLength_Max.setVisibility(View.GONE);
			mMax.setVisibility(View.GONE);
		}

		/* Hide the options of the other symbologies */
		if (symIndex != 0) {
			// Each group is hidden unless it belongs to symIndex, so at most one symbology's
			// options stay on screen. GONE views still exist and keep their checked state, which
			// getSavedItems relies on.
			mCodabar_cCLSIediting.setVisibility(View.GONE);
			mCodabar_cStripsthestartandstopcharacters.setVisibility(View.GONE);
			mCodabar_tCLSIediting.setVisibility(View.GONE);
			mCodabar_tStripsthestartandstopcharacters.setVisibility(View.GONE);
			mCodabar_tUpperorlowercasestartstopcharacterdetection.setVisibility(View.GONE);
			mCodabar_Divider1.setVisibility(View.GONE);
			mCodabar_Divider2.setVisibility(View.GONE);
			mCodabar_tUpperorlowercasestartstopcharacterdetectionnone.setVisibility(View.GONE);
		}
		if (symIndex != 1) {
			mBOOKLAND_cISSNEANenable.setVisibility(View.GONE);
			mBOOKLAND_tISSNEANenable.setVisibility(View.GONE);
			mBOOKLAND_cBooklandISBNFormat.setVisibility(View.GONE);
			mBOOKLAND_tBooklandISBNFormat.setVisibility(View.GONE);
			mBOOKLAND_Divider1.setVisibility(View.GONE);
		}
		if (symIndex != 3) {
			mCODE11_cSendCheckdigit.setVisibility(View.GONE);
			mCODE11_tCheckdigit.setVisibility(View.GONE);
			mCODE11_tSendCheckdigit.setVisibility(View.GONE);
			mCODE11_nonenone.setVisibility(View.GONE);
			mCODE11_Divider1.setVisibility(View.GONE);
		}
		if (symIndex != 5) {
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
		if (symIndex != 9) {
			mEAN8_cEAN9zeroextend.setVisibility(View.GONE);
			mEAN8_tEAN9zeroextend.setVisibility(View.GONE);
		}
		if (symIndex != 11) {
			mGS1DATABAR_cConvertGS1DataBartoUPCEAN.setVisibility(View.GONE);
			mGS1DATABAR_tConvertGS1DataBartoUPCEAN.setVisibility(View.GONE);
			mGS1DATABAR_tnone.setVisibility(View.GONE);
		}
		// GS1 DataBar Limited has only its clickable security-level label, no check boxes.
		if (symIndex != 13) {
			mGS1DATABARLI_tGS1DATABARSecuLevel.setVisibility(View.GONE);
		}
		if (symIndex != 14) {
			mINTERLEVED2OF5_cSendcheckdigit.setVisibility(View.GONE);
			mINTERLEVED2OF5_cConverti2of5toean13.setVisibility(View.GONE);
			mINTERLEVED2OF5_tCheckdigit.setVisibility(View.GONE);
			mINTERLEVED2OF5_tSendcheckdigit.setVisibility(View.GONE);
			mINTERLEVED2OF5_tConverti2of5toean13.setVisibility(View.GONE);
			mINTERLEVED2OF5_nonenone.setVisibility(View.GONE);
			mINTERLEVED2OF5_Divider1.setVisibility(View.GONE);
			mINTERLEVED2OF5_Divider2.setVisibility(View.GONE);
		}
		if (symIndex != 15) {
			mISBT128_cEnableISBTConcatenation.setVisibility(View.GONE);
			mISBT128_cEnableCheckISBTTable.setVisibility(View.GONE);
			mISBT128_tEnableISBTConcatenation.setVisibility(View.GONE);
			mISBT128_tEnableCheckISBTTable.setVisibility(View.GONE);
			mISBT128_Divider1.setVisibility(View.GONE);
		}
		if (symIndex != 17) {
			mMATRIX2OF5_cCheckdigit.setVisibility(View.GONE);
			mMATRIX2OF5_cSendcheckdigit.setVisibility(View.GONE);
			mMATRIX2OF5_tCheckdigit.setVisibility(View.GONE);
			mMATRIX2OF5_tSendcheckdigit.setVisibility(View.GONE);
			mMATRIX2OF5_Divider1.setVisibility(View.GONE);
		}
		if (symIndex != 18) {
			mMSI_cEnableTWOCDDisabeONECD.setVisibility(View.GONE);
			mMSI_cSendcheckdigit.setVisibility(View.GONE);
			mMSI_cEnableMOD10DisableMDO10.setVisibility(View.GONE);
			mMSI_tEnableTWOCDDisabeONECD.setVisibility(View.GONE);
			mMSI_tSendcheckdigit.setVisibility(View.GONE);
			mMSI_tEnableMOD10DisableMDO10.setVisibility(View.GONE);
			mMSI_Divider1.setVisibility(View.GONE);
			mMSI_Divider2.setVisibility(View.GONE);
		}
		if (symIndex != 20) {
			mUCCCOUPON_tCOUPON.setVisibility(View.GONE);
			mUCCCOUPON_tCOUPONnone.setVisibility(View.GONE);
		}
		if (symIndex != 21) {
			mUPCA_cSendcheckcharacter.setVisibility(View.GONE);
			mUPCA_cUPCEANSupplementals.setVisibility(View.GONE);
			mUPCA_tSendcheckcharacter.setVisibility(View.GONE);
			mUPCA_tSendsyschar.setVisibility(View.GONE);
			mUPCA_tUPCEANSupplementals.setVisibility(View.GONE);
			mUPCA_tnone.setVisibility(View.GONE);
			mUPCA_Divider1.setVisibility(View.GONE);
			mUPCA_Divider2.setVisibility(View.GONE);
		}
		if (symIndex != 22) {
			mUPCE_cSendcheckcharacter.setVisibility(View.GONE);
			mUPCE_cConvertUPCEtoUPCA.setVisibility(View.GONE);
			mUPCE_tSendcheckcharacter.setVisibility(View.GONE);
			mUPCE_tConvertUPCEtoUPCA.setVisibility(View.GONE);
			mUPCE_tSendsyschar.setVisibility(View.GONE);
			mUPCE_Divider1.setVisibility(View.GONE);
			mUPCE_Divider2.setVisibility(View.GONE);
		}
		if (symIndex != 23) {
			mUPCE1_cSendcheckcharacter.setVisibility(View.GONE);
			mUPCE1_cConvertUPCEtoUPCA.setVisibility(View.GONE);
			mUPCE1_tSendcheckcharacter.setVisibility(View.GONE);
			mUPCE1_tConvertUPCEtoUPCA.setVisibility(View.GONE);
			mUPCE1_tSendsyschar.setVisibility(View.GONE);
			mUPCE1_Divider1.setVisibility(View.GONE);
			mUPCE1_Divider2.setVisibility(View.GONE);
		}
		if (symIndex != 24) {
			mUSPOSTNET_cSendCheckCharacter.setVisibility(View.GONE);
			mUSPOSTNET_tSendCheckCharacter.setVisibility(View.GONE);
		}
		if (symIndex != 25) {
			mUSPLANET_cSendCheckCharacter.setVisibility(View.GONE);
			mUSPLANET_tSendCheckCharacter.setVisibility(View.GONE);
		}
		if (symIndex != 26) {
			mUKPOSTAL_cSendCheckCharacter.setVisibility(View.GONE);
			mUKPOSTAL_tSendCheckCharacter.setVisibility(View.GONE);
		}
		if (symIndex != 28) {
			mAUSTRALIAPOST_tAustraliaPostFormat.setVisibility(View.GONE);
		}
		if (symIndex != 33) {
			mCOMPOSITECCAB_tUPCCompositeMode.setVisibility(View.GONE);
		}
		if (symIndex != 37) {
			mDATAMATRIX_tDataMatrixInverse.setVisibility(View.GONE);
			mDATAMATRIX_tDecodeMirrorImages.setVisibility(View.GONE);
			mDATAMATRIX_tnone.setVisibility(View.GONE);
		}
		if (symIndex != 39) {
			mQRCODE_tQRInverse.setVisibility(View.GONE);
		}
		if (symIndex != 41) {
			mAZTEC_tAztecInverse.setVisibility(View.GONE);
		}
		if (symIndex != 42) {
			mHANXIN_tHanXinInverse.setVisibility(View.GONE);
		}
		/*
		 * Choice dialogs for the options of the selected symbology
		 */
		switch (symIndex) {
			// Only the dialog labels of symIndex get listeners; indices without list options, such
			// as 4, match no case and get none. Each dialog opens at the current static value and
			// writes the picked position back into it; nothing is sent until the send view is
			// pressed.
			case 0://CODABAR
				mCodabar_tUpperorlowercasestartstopcharacterdetection.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						CharSequence[] items = {"Upper Case","Lower Case"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						// The preselected item is the current value, so reopening the dialog shows
						// the last pick, including one restored by LoadSelections.
						builder.setSingleChoiceItems(items, mCodabar_iUpperorlowercasestartstopcharacterdetection, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch(item){
									case 0:
										mCodabar_iUpperorlowercasestartstopcharacterdetection=0;
										break;
									case 1:
										mCodabar_iUpperorlowercasestartstopcharacterdetection=1;
										break;
								}
								dialog.dismiss();
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});
			break;
			case 3://CODE 11
				// Picks map straight to 0, 1 and 2 and go out as byte 3 of the Code 11 buffer.
				mCODE11_tCheckdigit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						CharSequence[] items = {"No Check Digit","One Check Digit","Two Check Digit"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						// Each case dismisses the dialog itself after storing the pick.
						builder.setSingleChoiceItems(items, mCODE11_iCheckdigit, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch(item){
									case 0:
										mCODE11_iCheckdigit=0;
										dialog.dismiss();
										break;
									case 1:
										mCODE11_iCheckdigit=1;
										dialog.dismiss();
										break;
									case 2:
										mCODE11_iCheckdigit=2;
										dialog.dismiss();
										break;
								}
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});
			break;
			case 13: // GS1 DATA BAR LIMITED
				mGS1DATABARLI_tGS1DATABARSecuLevel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						CharSequence[] items = {"Security Level 1","Security Level 2","Security Level 3","Security Level 4"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						// The dialog closes after any pick. Picking item 0 sets level 1, replacing
						// the 0 set earlier in onCreate, so byte 3 is never 0 once a choice has
						// been made.
						builder.setSingleChoiceItems(items, iGS1DATABARSecuLevelMenu, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch(item){
									case 0:
										iGS1DATABARSecuLevel=1;
										iGS1DATABARSecuLevelMenu=0;
										break;
									case 1:
										iGS1DATABARSecuLevel=2;
										iGS1DATABARSecuLevelMenu=1;
										break;
									case 2:
										iGS1DATABARSecuLevel=3;
										iGS1DATABARSecuLevelMenu=2;
										break;
									case 3:
										iGS1DATABARSecuLevel=4;
										iGS1DATABARSecuLevelMenu=3;
										break;
								}
								dialog.dismiss();
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});
			break;
			case 14://Interleaved 2 of 5 (ITF)
				mINTERLEVED2OF5_tCheckdigit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						CharSequence[] items = {"No Check Digit","USS Check Digit","OPCC Check Digit"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						// The three items give values 0 to 2, stored unchanged and sent as byte 3
						// of the Interleaved 2 of 5 buffer.
						builder.setSingleChoiceItems(items, mINTERLEVED2OF5_iCheckdigit, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch(item){
									case 0:
										mINTERLEVED2OF5_iCheckdigit=0;
										dialog.dismiss();
										break;
									case 1:
										mINTERLEVED2OF5_iCheckdigit=1;
										dialog.dismiss();
										break;
									case 2:
										mINTERLEVED2OF5_iCheckdigit=2;
										dialog.dismiss();
										break;
									case 3:
										mINTERLEVED2OF5_iCheckdigit=3;
										dialog.dismiss();
										break;
								}
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});
			break;
			case 20: // UCC COUPON EXTENDED CODE
				mUCCCOUPON_tCOUPON.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						CharSequence[] items = {"Old Coupon Symbols","New Coupon Symbols","Both Coupon Symbols"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						// A pick stores value = position + 1, so "Old Coupon Symbols" sends 1 in
						// byte 3; before any pick or restore byte 3 is 0.
						builder.setSingleChoiceItems(items, iUCCCOUPON_tCOUPONMenu, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch(item){
									case 0:
										iUCCCOUPON_tCOUPON=1;
										iUCCCOUPON_tCOUPONMenu=0;
										break;
									case 1:
										iUCCCOUPON_tCOUPON=2;
										iUCCCOUPON_tCOUPONMenu=1;
										break;
									case 2:
										iUCCCOUPON_tCOUPON=3;
										iUCCCOUPON_tCOUPONMenu=2;
										break;
								}
								dialog.dismiss();
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});
				break;
			case 21: // UPC-A
				// Reset again before wiring; LoadSelections runs after the switch, so a saved
				// UPC-A choice still replaces this 0.
				mUPCA_iSendsyschar=0;
				mUPCA_tSendsyschar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						CharSequence[] items = {"None", "Send sys_char", "Send country_code and sys_char"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						// The three items give 0, 1 and 2, which the worker sends as byte 4 of the
						// UPC-A buffer.
						builder.setSingleChoiceItems(items, mUPCA_iSendsyschar, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch(item){
									case 0:
										mUPCA_iSendsyschar=0;
										dialog.dismiss();
										break;
									case 1:
										mUPCA_iSendsyschar=1;
										dialog.dismiss();
										break;
									case 2:
										mUPCA_iSendsyschar=2;
										dialog.dismiss();
										break;
								}
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});

				case 22: // UPC-E0
					mUPCE_tSendsyschar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialogView();
						}

						private void AlertDialogView() {
							CharSequence[] items = {"None","Send sys_char","Send country_code and sys_char"};
							final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
							builder.setTitle("Maker Selections");
							builder.setSingleChoiceItems(items, mUPCE_iSendsyschar, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int item) {
									switch(item){
										case 0:
											mUPCE_iSendsyschar=0;
											dialog.dismiss();
											break;
										case 1:
											mUPCE_iSendsyschar=1;
											dialog.dismiss();
											break;
										case 2:
											mUPCE_iSendsyschar=2;
											dialog.dismiss();
											break;
									}
								}
							});
							AlertDialog alert= builder.create();
							alert.show();
						}
					});
				break;
				case 23: // UPC-E1
					mUPCE1_tSendsyschar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialogView();
						}

						private void AlertDialogView() {
							CharSequence[] items = {"None", "Send sys_char", "Send country_code and sys_char"};
							final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
							builder.setTitle("Maker Selections");
							builder.setSingleChoiceItems(items, mUPCE1_iSendsyschar, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int item) {
									switch(item){
										case 0:
											mUPCE1_iSendsyschar=0;
											dialog.dismiss();
											break;
										case 1:
											mUPCE1_iSendsyschar=1;
											dialog.dismiss();
											break;
										case 2:
											mUPCE1_iSendsyschar=2;
											dialog.dismiss();
											break;
									}
								}
							});
							AlertDialog alert= builder.create();
							alert.show();
						}
					});
				break;
			// Four formats map to positions 0 to 3 and go out as byte 3 of the Australia Post
			// buffer.
			case 28: // Aus pos
				mAUSTRALIAPOST_tAustraliaPostFormat.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						CharSequence[] items = {"Autodiscriminate","Raw Format","Alphanumeric Encoding","Numeric Encoding"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						builder.setSingleChoiceItems(items, iAustraliaPostFormat, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch(item){
									case 0:
										iAustraliaPostFormat=0;
										dialog.dismiss();
										break;
									case 1:
										iAustraliaPostFormat=1;
										dialog.dismiss();
										break;
									case 2:
										iAustraliaPostFormat=2;
										dialog.dismiss();
										break;
									case 3:
										iAustraliaPostFormat=3;
										dialog.dismiss();
										break;
								}
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});
				break;
			case 33: // Composite CC-A/B
				// The three composite modes map to 0, 1 and 2 for byte 3.
				mCOMPOSITECCAB_tUPCCompositeMode.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						CharSequence[] items = {"UPC Never Linked","UPC Always Linked","Autodisciminate UPC Composites"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						builder.setSingleChoiceItems(items, iUPCCompositeMode, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch(item){
									case 0:
										iUPCCompositeMode=0;
										dialog.dismiss();
										break;
									case 1:
										iUPCCompositeMode=1;
										dialog.dismiss();
										break;
									case 2:
										iUPCCompositeMode=2;
										dialog.dismiss();
										break;
								}
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});
				break;
			case 37: // Data Matrix
				// Data Matrix has two dialogs; both listeners are set in this case before its
				// break.
				mDATAMATRIX_tDataMatrixInverse.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						CharSequence[] items = {"Regular","Inverse Only","Inverse Autodetect"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						builder.setSingleChoiceItems(items, iDataMatrixInverse, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch(item){
									case 0:
										iDataMatrixInverse=0;
										dialog.dismiss();
										break;
									case 1:
										iDataMatrixInverse=1;
										dialog.dismiss();
										break;
									case 2:
										iDataMatrixInverse=2;
										dialog.dismiss();
										break;
								}
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});
			// Never, Always and Auto map to 0, 1 and 2 and go out as byte 4 of the Data Matrix
			// buffer.
			mDATAMATRIX_tDecodeMirrorImages.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialogView();
				}

				private void AlertDialogView() {
					CharSequence[] items = {"Never","Always","Auto"};
					final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
					builder.setTitle("Maker Selections");
					builder.setSingleChoiceItems(items, iDecodeMirrorImages, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							switch(item){
								case 0:
									iDecodeMirrorImages=0;
									dialog.dismiss();
									break;
								case 1:
									iDecodeMirrorImages=1;
									dialog.dismiss();
									break;
								case 2:
									iDecodeMirrorImages=2;
									dialog.dismiss();
									break;
							}
						}
					});
					AlertDialog alert= builder.create();
					alert.show();
				}
			});
				break;
			case 39: // QR Code
				// Regular, Inverse Only and Inverse AutoDetect map to 0, 1 and 2 for byte 3 of the
				// QR Code buffer.
				mQRCODE_tQRInverse.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						CharSequence[] items = {"Regular","Inverse Only","Inverse AutoDetect"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						builder.setSingleChoiceItems(items, iQRInverse, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch(item){
									case 0:
										iQRInverse=0;
										dialog.dismiss();
										break;
									case 1:
										iQRInverse=1;
										dialog.dismiss();
										break;
									case 2:
										iQRInverse=2;
										dialog.dismiss();
										break;
								}
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});
				break;
			case 41: // Aztec
				// Same three choices as QR Code, stored in iAztecInverse for byte 3 of the Aztec
				// buffer.
				mAZTEC_tAztecInverse.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						CharSequence[] items = {"Regular","Inverse Only","Inverse AutoDetect"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						builder.setSingleChoiceItems(items, iAztecInverse, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch(item){
									case 0:
										iAztecInverse=0;
										dialog.dismiss();
										break;
									case 1:
										iAztecInverse=1;
										dialog.dismiss();
										break;
									case 2:
										iAztecInverse=2;
										dialog.dismiss();
										break;
								}
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});
				break;
			case 42: // Han Xin
				// Same three choices again, stored in iHanXinInverse for byte 3 of the Han Xin
				// buffer.
				mHANXIN_tHanXinInverse.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						CharSequence[] items = {"Regular","Inverse Only","Inverse AutoDetect"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						builder.setSingleChoiceItems(items, iHanXinInverse, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								switch(item){
									case 0:
										iHanXinInverse=0;
										dialog.dismiss();
										break;
									case 1:
										iHanXinInverse=1;
										dialog.dismiss();
										break;
									case 2:
										iHanXinInverse=2;
										dialog.dismiss();
										break;
								}
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});
				break;
		}
		// Runs last so restored values override the resets above; it needs every view already
		// found, since it sets controls of several symbologies.
		LoadSelections();
	}

	/* Shows the allowed barcode length range */
	public void symLengthErrorMsg(int defMin, int defMax) {
		// Reads the name from the intent again rather than from the title; an absent extra makes
		// the text start with "null".
		String symName = getIntent().getStringExtra("SE4710_sym_name");

		// With defMin 2 and defMax 55 the message ends "between 2~55".
		Toast.makeText(getApplicationContext(),
				symName +" barcode length is available between "+ defMin +"~"+ defMax, Toast.LENGTH_LONG).show();
	}

    // Restores the controls of the selected symbology from the saved comma-separated list,
    // or from the current member variables when nothing has been saved yet.
    private void LoadSelections() {
        Log.i("Test", "LoadSelections ");
        // Mode 0 is MODE_PRIVATE; SaveSelections uses the same file name and key.
        SharedPreferences settingsActivity = getSharedPreferences("SE4710_detail", 0);
        try {
            // A string saved from any symbology's screen counts; the key's presence alone picks
            // between the restore branch and the member-variable branch.
            if (settingsActivity.contains("SE4710_detailsave")) {
                // The limit of -1 keeps trailing empty strings, so fields saved empty still take
                // their positions in the array. Reading past its end throws, and so does a
                // parseInt on a non-number. The catch below then ends the restore at that point:
                // earlier assignments stay and later ones never happen. Values sit at even
                // positions only, 2 through 212; position 0 and the odd positions are never read.
                // A comma inside any saved value shifts every later position by one.
                String[] oldGetArray = settingsActivity.getString("SE4710_detailsave", "").split(",", -1);
                // Option values at positions 2 to 90 are read for the selected symIndex, and for a
                // symbology up to 18 or from 24 to 39 whose stored value is still -1, so that
                // getSavedItems saves them instead of the defaults. Other entries are skipped.
                if ((symIndex == 0) || (PMSyncMemberVariable.SE4710CODABAR_CLSIEditing == -1)) {
                    // Restoring the Codabar boxes also sets their stored bytes to 2 for checked
                    // and 1 for cleared, so getSavedItems on other screens later copies those
                    // bytes instead of reading the boxes.
                    mCodabar_cCLSIediting.setChecked(oldGetArray[2].equalsIgnoreCase("true"));
                    PMSyncMemberVariable.SE4710CODABAR_CLSIEditing = (byte) (mCodabar_cCLSIediting.isChecked() ? 2 : 1);
                    mCodabar_cStripsthestartandstopcharacters.setChecked(oldGetArray[4].equalsIgnoreCase("true"));
                    PMSyncMemberVariable.SE4710CODABAR_Stripsorlowercasestart = (byte) (mCodabar_cStripsthestartandstopcharacters.isChecked() ? 2 : 1);
                    // Upper or lower case detection is restored only to the static field; its
                    // stored byte is left as it was.
                    mCodabar_iUpperorlowercasestartstopcharacterdetection = Integer.parseInt(oldGetArray[6]);
                }
                // Bookland's two boxes sit at positions 8 and 10; only the boxes change here, not
                // the stored bytes.
                if ((symIndex == 1) || (PMSyncMemberVariable.SE4710BOOKLAND_ISSNEANEnable == -1)) {
                    mBOOKLAND_cISSNEANenable.setChecked(oldGetArray[8].equalsIgnoreCase("true"));
                    mBOOKLAND_cBooklandISBNFormat.setChecked(oldGetArray[10].equalsIgnoreCase("true"));
                }

                // Position 12 holds the Code 11 send box and 14 its check-digit choice, so "2" at
                // 14 restores the third dialog item.
                if ((symIndex == 3) || (PMSyncMemberVariable.SE4710CODE11_SendCheckDigit == -1)) {
                    mCODE11_cSendCheckdigit.setChecked(oldGetArray[12].equalsIgnoreCase("true"));
                    mCODE11_iCheckdigit = Integer.parseInt(oldGetArray[14]);
                }
                // Code 39 boxes sit at 16 to 24 in the order convert, prefix, check digit, send,
                // full ASCII, the same order as bytes 3 to 7 of the Code 39 buffer.
                if ((symIndex == 5) || (PMSyncMemberVariable.SE4710CODE39_ConvertCode39toCode32 == -1)) {
                    mCODE39_cConvertCode39toCode32.setChecked(oldGetArray[16].equalsIgnoreCase("true"));
                    mCODE39_cCode32prefixcharacter.setChecked(oldGetArray[18].equalsIgnoreCase("true"));
                    mCODE39_cCheckdigit.setChecked(oldGetArray[20].equalsIgnoreCase("true"));
                    mCODE39_cSendcheckdigit.setChecked(oldGetArray[22].equalsIgnoreCase("true"));
                    mCODE39_cCode39fullASCIIenable.setChecked(oldGetArray[24].equalsIgnoreCase("true"));
                }
                // EAN-8 zero extend is at position 26.
                if ((symIndex == 9) || (PMSyncMemberVariable.SE4710EAN8_ZeroExtend == -1)) {
                    mEAN8_cEAN9zeroextend.setChecked(oldGetArray[26].equalsIgnoreCase("true"));
                }
                // The DataBar-14 convert box is at position 28.
                if ((symIndex == 11) || (PMSyncMemberVariable.SE4710GS1128DATABAR14_ConvertGS1 == -1)) {
                    mGS1DATABAR_cConvertGS1DataBartoUPCEAN.setChecked(oldGetArray[28].equalsIgnoreCase("true"));
                }
                // Position 30 holds the menu position written by getSavedItems, so "2" restores
                // position 2 and level 3.
                if ((symIndex == 13) || (PMSyncMemberVariable.SE4710GS1128LI_Security == -1)) {
                    iGS1DATABARSecuLevelMenu = Integer.parseInt(oldGetArray[30]);
                    iGS1DATABARSecuLevel = iGS1DATABARSecuLevelMenu + 1;
                }
                // Interleaved 2 of 5 uses positions 32 (check-digit choice), 34 (send) and 36
                // (convert to EAN-13).
                if ((symIndex == 14) || (PMSyncMemberVariable.SE4710INTERLEAVED2OF5_CheckDigit == -1)) {
                    mINTERLEVED2OF5_iCheckdigit = Integer.parseInt(oldGetArray[32]);
                    mINTERLEVED2OF5_cSendcheckdigit.setChecked(oldGetArray[34].equalsIgnoreCase("true"));
                    mINTERLEVED2OF5_cConverti2of5toean13.setChecked(oldGetArray[36].equalsIgnoreCase("true"));
                }
                // ISBT 128 concatenation is at 38 and the table check at 40.
                if ((symIndex == 15) || (PMSyncMemberVariable.SE4710ISBT128_EnableISBTConcatenation == -1)) {
                    mISBT128_cEnableISBTConcatenation.setChecked(oldGetArray[38].equalsIgnoreCase("true"));
                    mISBT128_cEnableCheckISBTTable.setChecked(oldGetArray[40].equalsIgnoreCase("true"));
                }
                // Matrix 2 of 5 check digit is at 42 and send at 44.
                if ((symIndex == 17) || (PMSyncMemberVariable.SE4710MATRIX2OF5_CheckDigit == -1)) {
                    mMATRIX2OF5_cCheckdigit.setChecked(oldGetArray[42].equalsIgnoreCase("true"));
                    mMATRIX2OF5_cSendcheckdigit.setChecked(oldGetArray[44].equalsIgnoreCase("true"));
                }
                // MSI boxes sit at 46, 48 and 50 in the same order as bytes 3 to 5 of the MSI
                // buffer.
                if ((symIndex == 18) || (PMSyncMemberVariable.SE4710MSI_EnableTWORCD == -1)) {
                    mMSI_cEnableTWOCDDisabeONECD.setChecked(oldGetArray[46].equalsIgnoreCase("true"));
                    mMSI_cSendcheckdigit.setChecked(oldGetArray[48].equalsIgnoreCase("true"));
                    mMSI_cEnableMOD10DisableMDO10.setChecked(oldGetArray[50].equalsIgnoreCase("true"));
                }
                // Coupon, UPC-A, UPC-E0 and UPC-E1, positions 52 to 70, are read only on their own
                // screen, whatever their stored bytes hold.
                if (symIndex == 20) {
                    iUCCCOUPON_tCOUPONMenu = Integer.parseInt(oldGetArray[52]);
                    iUCCCOUPON_tCOUPON = iUCCCOUPON_tCOUPONMenu + 1;
                }
                // UPC-A uses 54 (send check), 56 (supplementals) and 58 (system character choice).
                if (symIndex == 21) {
                    mUPCA_cSendcheckcharacter.setChecked(oldGetArray[54].equalsIgnoreCase("true"));
                    mUPCA_cUPCEANSupplementals.setChecked(oldGetArray[56].equalsIgnoreCase("true"));
                    mUPCA_iSendsyschar = Integer.parseInt(oldGetArray[58]);
                }
                // UPC-E0 uses 60, 62 and 64 for send check, convert and system character.
                if (symIndex == 22) {
                    mUPCE_cSendcheckcharacter.setChecked(oldGetArray[60].equalsIgnoreCase("true"));
                    mUPCE_cConvertUPCEtoUPCA.setChecked(oldGetArray[62].equalsIgnoreCase("true"));
                    mUPCE_iSendsyschar = Integer.parseInt(oldGetArray[64]);
                }
                // UPC-E1 uses 66, 68 and 70 in the same order as UPC-E0.
                if (symIndex == 23) {
                    mUPCE1_cSendcheckcharacter.setChecked(oldGetArray[66].equalsIgnoreCase("true"));
                    mUPCE1_cConvertUPCEtoUPCA.setChecked(oldGetArray[68].equalsIgnoreCase("true"));
                    mUPCE1_iSendsyschar = Integer.parseInt(oldGetArray[70]);
                }
                // The three postal send boxes sit at 72, 74 and 76.
                if ((symIndex == 24) || (PMSyncMemberVariable.SE4710USPOSTNET_SendCheckDigit == -1)) {
                    mUSPOSTNET_cSendCheckCharacter.setChecked(oldGetArray[72].equalsIgnoreCase("true"));
                }
                if ((symIndex == 25) || (PMSyncMemberVariable.SE4710USPLANET_SendCheckDigit == -1)) {
                    mUSPLANET_cSendCheckCharacter.setChecked(oldGetArray[74].equalsIgnoreCase("true"));
                }
                if ((symIndex == 26) || (PMSyncMemberVariable.SE4710UKPOSTAL_SendCheckDigit == -1)) {
                    mUKPOSTAL_cSendCheckCharacter.setChecked(oldGetArray[76].equalsIgnoreCase("true"));
                }
                // Australia Post format at 78, composite mode at 80.
                if ((symIndex == 28) || (PMSyncMemberVariable.SE4710AUSTRALIAPOST_AustraliaPostFormat == -1)) {
                    iAustraliaPostFormat = Integer.parseInt(oldGetArray[78]);
                }
                if ((symIndex == 33) || (PMSyncMemberVariable.SE4710COMPOSITECCAB_UPCCompositemode == -1)) {
                    iUPCCompositeMode = Integer.parseInt(oldGetArray[80]);
                }
                // Data Matrix inverse at 82 and mirror images at 84.
                if ((symIndex == 37) || (PMSyncMemberVariable.SE4710DATAMATRIX_DataMatrixInverse == -1)) {
                    iDataMatrixInverse = Integer.parseInt(oldGetArray[82]);
                    iDecodeMirrorImages = Integer.parseInt(oldGetArray[84]);
                }
                // QR inverse is at position 86.
                if ((symIndex == 39) || (PMSyncMemberVariable.SE4710QRCODE_QRInverse == -1)) {
                    iQRInverse = Integer.parseInt(oldGetArray[86]);
                }
                // Aztec (88) and Han Xin (90) are also read only on their own screen.
                if (symIndex == 41) {
                    iAztecInverse = Integer.parseInt(oldGetArray[88]);
                }
                if (symIndex == 42) {
                    iHanXinInverse = Integer.parseInt(oldGetArray[90]);
                }
                // From here each symbology's ID, plus min and max for nine of them, is read in the
                // order getSavedItems wrote them, starting at position 92. While mNull is empty,
                // an empty saved entry counts as unset.
                String mNull = "";
                String mBarIDeText = oldGetArray[92];
                String mMineText = oldGetArray[94];
                String mMaxeText = oldGetArray[96];
                // Only the Codabar screen changes the fields. An empty min shows "5" in mMin while
                // mMineText keeps the stored member value, so field and member can differ until
                // the next save.
                if (symIndex == 0) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("5");
                        mMineText = PMSyncMemberVariable.SE4710CODABAR_Options_LengthMin;
                    } else mMin.setText(mMineText);
                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE4710CODABAR_Options_LengthMax;
                    } else mMax.setText(mMaxeText);
                }
                // These writes run on every screen, so any screen copies the saved Codabar ID and
                // lengths, empty ones included, into the member variables.
                PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE4710CODABAR_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE4710CODABAR_Options_LengthMax = mMaxeText;
                // Bookland's ID is at position 98.
                mBarIDeText = oldGetArray[98];
                if (symIndex == 1) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID = mBarIDeText;
                // Chinese 2 of 5's ID is at position 100.
                mBarIDeText = oldGetArray[100];
                if (symIndex == 2) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID = mBarIDeText;
                // Code 11 ID, min and max are at 102, 104 and 106; an empty min shows "4" and an
                // empty max "55".
                mBarIDeText = oldGetArray[102];
                mMineText = oldGetArray[104];
                mMaxeText = oldGetArray[106];
                if (symIndex == 3) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710CODE11_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710CODE11_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("4");
                        mMineText = PMSyncMemberVariable.SE4710CODE11_Options_LengthMin;
                    } else mMin.setText(mMineText);
                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE4710CODE11_Options_LengthMax;
                    } else mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE4710CODE11_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE4710CODE11_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE4710CODE11_Options_LengthMax = mMaxeText;
                // Code 128 uses 108 to 112; empty lengths show "0" for both, which clickListener
                // accepts because 0 is not above 0.
                mBarIDeText = oldGetArray[108];
                mMineText = oldGetArray[110];
                mMaxeText = oldGetArray[112];
                if (symIndex == 4) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710CODE128_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710CODE128_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("0");
                        mMineText = PMSyncMemberVariable.SE4710CODE128_Options_LengthMin;
                    } else mMin.setText(mMineText);
                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("0");
                        mMaxeText = PMSyncMemberVariable.SE4710CODE128_Options_LengthMax;
                    } else mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE4710CODE128_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE4710CODE128_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE4710CODE128_Options_LengthMax = mMaxeText;
                // Code 39 uses 114 to 118, with "2" and "55" shown for empty lengths.
                mBarIDeText = oldGetArray[114];
                mMineText = oldGetArray[116];
                mMaxeText = oldGetArray[118];
                if (symIndex == 5) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710CODE39_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710CODE39_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("2");
                        mMineText = PMSyncMemberVariable.SE4710CODE39_Options_LengthMin;
                    } else mMin.setText(mMineText);
                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE4710CODE39_Options_LengthMax;
                    } else mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE4710CODE39_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE4710CODE39_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE4710CODE39_Options_LengthMax = mMaxeText;
                // Code 93 uses 120 to 124, with "4" and "55" shown for empty lengths.
                mBarIDeText = oldGetArray[120];
                mMineText = oldGetArray[122];
                mMaxeText = oldGetArray[124];
                if (symIndex == 6) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710CODE93_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710CODE93_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("4");
                        mMineText = PMSyncMemberVariable.SE4710CODE93_Options_LengthMin;
                    } else mMin.setText(mMineText);
                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE4710CODE93_Options_LengthMax;
                    } else mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE4710CODE93_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE4710CODE93_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE4710CODE93_Options_LengthMax = mMaxeText;
                // Discrete 2 of 5 uses 126 to 130, with "0" shown for both empty lengths.
                mBarIDeText = oldGetArray[126];
                mMineText = oldGetArray[128];
                mMaxeText = oldGetArray[130];
                if (symIndex == 7) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("0");
                        mMineText = PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_LengthMin;
                    } else mMin.setText(mMineText);
                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("0");
                        mMaxeText = PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_LengthMax;
                    } else mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_LengthMax = mMaxeText;
                // EAN-13's ID is at position 132.
                mBarIDeText = oldGetArray[132];
                if (symIndex == 8) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID = mBarIDeText;
                // EAN-8's ID is at position 134.
                mBarIDeText = oldGetArray[134];
                if (symIndex == 9) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID = mBarIDeText;
                // GS1-128's ID is at position 136.
                mBarIDeText = oldGetArray[136];
                if (symIndex == 10) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID = mBarIDeText;
                // GS1 DataBar-14's ID is at position 138.
                mBarIDeText = oldGetArray[138];
                if (symIndex == 11) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID = mBarIDeText;
                // GS1 DataBar Expanded's ID is at position 140.
                mBarIDeText = oldGetArray[140];
                if (symIndex == 12) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID = mBarIDeText;
                // GS1 DataBar Limited's ID is at position 142.
                mBarIDeText = oldGetArray[142];
                if (symIndex == 13) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID = mBarIDeText;
                // Interleaved 2 of 5 uses 144 to 148, with "0" shown for both empty lengths.
                mBarIDeText = oldGetArray[144];
                mMineText = oldGetArray[146];
                mMaxeText = oldGetArray[148];
                if (symIndex == 14) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("0");
                        mMineText = PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_LengthMin;
                    } else mMin.setText(mMineText);
                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("0");
                        mMaxeText = PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_LengthMax;
                    } else mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_LengthMax = mMaxeText;
                // ISBT 128's ID is at position 150.
                mBarIDeText = oldGetArray[150];
                if (symIndex == 15) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID = mBarIDeText;
                // Korean 3 of 5's ID is at position 152.
                mBarIDeText = oldGetArray[152];
                if (symIndex == 16) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID = mBarIDeText;
                // Matrix 2 of 5 uses 154 to 158, with "0" shown for both empty lengths.
                mBarIDeText = oldGetArray[154];
                mMineText = oldGetArray[156];
                mMaxeText = oldGetArray[158];
                if (symIndex == 17) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710MATRIX2OF5_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710MATRIX2OF5_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("0");
                        mMineText = PMSyncMemberVariable.SE4710MATRIX2OF5_Options_LengthMin;
                    } else mMin.setText(mMineText);
                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("0");
                        mMaxeText = PMSyncMemberVariable.SE4710MATRIX2OF5_Options_LengthMax;
                    } else mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE4710MATRIX2OF5_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE4710MATRIX2OF5_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE4710MATRIX2OF5_Options_LengthMax = mMaxeText;
                // MSI uses 160 to 164, with "4" and "55" shown for empty lengths.
                mBarIDeText = oldGetArray[160];
                mMineText = oldGetArray[162];
                mMaxeText = oldGetArray[164];
                if (symIndex == 18) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710MSI_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710MSI_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("4");
                        mMineText = PMSyncMemberVariable.SE4710MSI_Options_LengthMin;
                    } else mMin.setText(mMineText);
                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE4710MSI_Options_LengthMax;
                    } else mMax.setText(mMaxeText);
                }
                PMSyncMemberVariable.SE4710MSI_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE4710MSI_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE4710MSI_Options_LengthMax = mMaxeText;
                // Trioptic's ID is at position 166.
                mBarIDeText = oldGetArray[166];
                if (symIndex == 19) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID = mBarIDeText;
                // UCC coupon's ID is at position 168.
                mBarIDeText = oldGetArray[168];
                if (symIndex == 20) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID = mBarIDeText;
                // UPC-A, UPC-E0 and UPC-E1 IDs follow at 170, 172 and 174.
                mBarIDeText = oldGetArray[170];
                if (symIndex == 21) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[172];
                if (symIndex == 22) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[174];
                if (symIndex == 23) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID = mBarIDeText;
                // From here on a saved "0" counts as unset.
                mNull = "0";
                // US Postnet's ID is at 176. With mNull now "0", an empty saved ID no longer
                // matches, so for indices 24 and up it is shown and stored as empty.
                mBarIDeText = oldGetArray[176];
                if (symIndex == 24) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID = mBarIDeText;
                // US Planet's ID is at position 178.
                mBarIDeText = oldGetArray[178];
                if (symIndex == 25) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID = mBarIDeText;
                // UK Postal's ID is at position 180.
                mBarIDeText = oldGetArray[180];
                if (symIndex == 26) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID = mBarIDeText;
                // Japan Postal's ID is at position 182.
                mBarIDeText = oldGetArray[182];
                if (symIndex == 27) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID = mBarIDeText;
                // Australia Post's ID is at position 184.
                mBarIDeText = oldGetArray[184];
                if (symIndex == 28) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID = mBarIDeText;
                // Netherlands KIX's ID is at position 186.
                mBarIDeText = oldGetArray[186];
                if (symIndex == 29) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID = mBarIDeText;
                // USPS 4CB's ID is at position 188.
                mBarIDeText = oldGetArray[188];
                if (symIndex == 30) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID = mBarIDeText;
                // UPU FICS's ID is at position 190.
                mBarIDeText = oldGetArray[190];
                if (symIndex == 31) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID = mBarIDeText;
                // Composite CC-C's ID is at position 192.
                mBarIDeText = oldGetArray[192];
                if (symIndex == 32) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID = mBarIDeText;
                // Composite CC-A/B's ID is at position 194.
                mBarIDeText = oldGetArray[194];
                if (symIndex == 33) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID = mBarIDeText;
                // Composite TLC-39's ID is at position 196.
                mBarIDeText = oldGetArray[196];
                if (symIndex == 34) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID = mBarIDeText;
                // PDF417's ID is at position 198.
                mBarIDeText = oldGetArray[198];
                if (symIndex == 35) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID = mBarIDeText;
                // MicroPDF417's ID is at position 200.
                mBarIDeText = oldGetArray[200];
                if (symIndex == 36) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID = mBarIDeText;
                // Data Matrix's ID is at position 202.
                mBarIDeText = oldGetArray[202];
                if (symIndex == 37) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID = mBarIDeText;
                // MaxiCode's ID is at position 204.
                mBarIDeText = oldGetArray[204];
                if (symIndex == 38) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID = mBarIDeText;
                // QR Code's ID is at position 206.
                mBarIDeText = oldGetArray[206];
                if (symIndex == 39) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID = mBarIDeText;
                // MicroQR's ID is at position 208.
                mBarIDeText = oldGetArray[208];
                if (symIndex == 40) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID = mBarIDeText;
                // Aztec's ID is at position 210.
                mBarIDeText = oldGetArray[210];
                if (symIndex == 41) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID = mBarIDeText;
                // Position 212 is the last one read, so a saved string that splits into 212 or
                // fewer entries throws here and leaves the Han Xin ID unrestored.
                mBarIDeText = oldGetArray[212];
                if (symIndex == 42) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID = mBarIDeText;
            } else {
                // No saved string yet: only the ID and, for the nine length symbologies, the
                // lengths of symIndex are filled from member variables, and the option controls
                // keep onCreate's defaults. The watchers still run, so a stored min above 55 is
                // cut to 55.
                if (symIndex == 0) {
                    mBarID.setText(PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE4710CODABAR_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE4710CODABAR_Options_LengthMax);
                } else if (symIndex == 1) {
                    mBarID.setText(PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID);
                } else if (symIndex == 2) {
                    mBarID.setText(PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID);
                } else if (symIndex == 3) {
                    mBarID.setText(PMSyncMemberVariable.SE4710CODE11_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE4710CODE11_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE4710CODE11_Options_LengthMax);
                } else if (symIndex == 4) {
                    mBarID.setText(PMSyncMemberVariable.SE4710CODE128_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE4710CODE128_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE4710CODE128_Options_LengthMax);
                } else if (symIndex == 5) {
                    mBarID.setText(PMSyncMemberVariable.SE4710CODE39_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE4710CODE39_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE4710CODE39_Options_LengthMax);
                } else if (symIndex == 6) {
                    mBarID.setText(PMSyncMemberVariable.SE4710CODE93_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE4710CODE93_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE4710CODE93_Options_LengthMax);
                } else if (symIndex == 7) {
                    mBarID.setText(PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_LengthMax);
                } else if (symIndex == 8) {
                    mBarID.setText(PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID);
                } else if (symIndex == 9) {
                    mBarID.setText(PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID);
                } else if (symIndex == 10) {
                    mBarID.setText(PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID);
                } else if (symIndex == 11) {
                    mBarID.setText(PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID);
                } else if (symIndex == 12) {
                    mBarID.setText(PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID);
                } else if (symIndex == 13) {
                    mBarID.setText(PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID);
                } else if (symIndex == 14) {
                    mBarID.setText(PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_LengthMax);
                } else if (symIndex == 15) {
                    mBarID.setText(PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID);
                } else if (symIndex == 16) {
                    mBarID.setText(PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID);
                } else if (symIndex == 17) {
                    mBarID.setText(PMSyncMemberVariable.SE4710MATRIX2OF5_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE4710MATRIX2OF5_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE4710MATRIX2OF5_Options_LengthMax);
                } else if (symIndex == 18) {
                    mBarID.setText(PMSyncMemberVariable.SE4710MSI_Options_BarcodeID);
                    mMin.setText(PMSyncMemberVariable.SE4710MSI_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.SE4710MSI_Options_LengthMax);
                } else if (symIndex == 19) {
                    mBarID.setText(PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID);
                } else if (symIndex == 20) {
                    mBarID.setText(PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID);
                } else if (symIndex == 21) {
                    mBarID.setText(PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID);
                } else if (symIndex == 22) {
                    mBarID.setText(PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID);
                } else if (symIndex == 23) {
                    mBarID.setText(PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID);
                } else if (symIndex == 24) {
                    mBarID.setText(PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID);
                } else if (symIndex == 25) {
                    mBarID.setText(PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID);
                } else if (symIndex == 26) {
                    mBarID.setText(PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID);
                } else if (symIndex == 27) {
                    mBarID.setText(PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID);
                } else if (symIndex == 28) {
                    mBarID.setText(PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID);
                } else if (symIndex == 29) {
                    mBarID.setText(PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID);
                } else if (symIndex == 30) {
                    mBarID.setText(PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID);
                } else if (symIndex == 31) {
                    mBarID.setText(PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID);
                } else if (symIndex == 32) {
                    mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID);
                } else if (symIndex == 33) {
                    mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID);
                } else if (symIndex == 34) {
                    mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID);
                } else if (symIndex == 35) {
                    mBarID.setText(PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID);
                } else if (symIndex == 36) {
                    mBarID.setText(PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID);
                } else if (symIndex == 37) {
                    mBarID.setText(PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID);
                } else if (symIndex == 38) {
                    mBarID.setText(PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID);
                } else if (symIndex == 39) {
                    mBarID.setText(PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID);
                } else if (symIndex == 40) {
                    mBarID.setText(PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID);
                } else if (symIndex == 41) {
                    mBarID.setText(PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID);
                } else if (symIndex == 42) {
                    mBarID.setText(PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID);
                }
            }
        } catch (Exception e) {
            // The screen stays usable after a failed restore, showing whatever was set before the
            // throw.
            Log.e("Test", "LoadSelections stopped early", e);
        }

    }

    /**
     * Called only from the worker thread, before the command is built, so the string holds this
     * screen's values even when sending fails.
     */
    private void SaveSelections() {
        SharedPreferences settingsActivity = getSharedPreferences("SE4710_detail", 0);
        SharedPreferences.Editor prefEditor = settingsActivity.edit();
        // The whole string is built first, then stored under the single key, replacing any earlier
        // save.
        String savedItems = getSavedItems();
        Log.i("SE4710_detailsave", "savedItems = " + savedItems);
        prefEditor.putString("SE4710_detailsave", savedItems);
        // commit writes before returning, which here blocks only the worker thread.
        prefEditor.commit();
    }

	private String getSavedItems(){
		// Builds ",label,value" pairs in a fixed order: 45 option pairs, then the ID and length
		// entries. The leading comma makes split give an empty entry 0, labels at odd positions
		// and values at even ones, and LoadSelections reads them by position, so adding, dropping
		// or reordering a pair shifts every later position.
		String savedData = "";
		
		// Pattern for every option: if the stored byte is set and this is not that symbology's
		// screen, the stored value is written; otherwise the control's state is written and
		// stored. On the Code 39 screen with Codabar CLSI stored as 2, this writes "true" for
		// Codabar and the Code 39 boxes as they stand.
		if(PMSyncMemberVariable.SE4710CODABAR_CLSIEditing != -1 && symIndex != 0){
			savedData += ",mCodabar_cCLSIediting," + (PMSyncMemberVariable.SE4710CODABAR_CLSIEditing == 2 ? true : false);
		}else {
			savedData += ",mCodabar_cCLSIediting," + mCodabar_cCLSIediting.isChecked();
			// Checked maps to 2 and cleared to 1, leaving -1 free to mean unset.
			PMSyncMemberVariable.SE4710CODABAR_CLSIEditing = (byte)(mCodabar_cCLSIediting.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710CODABAR_Stripsorlowercasestart != -1 && symIndex != 0){
			savedData += ",mCodabar_cStripsthestartandstopcharacters," + (PMSyncMemberVariable.SE4710CODABAR_Stripsorlowercasestart == 2 ? true : false);
		}else {
			savedData += ",mCodabar_cStripsthestartandstopcharacters," + mCodabar_cStripsthestartandstopcharacters.isChecked();
			PMSyncMemberVariable.SE4710CODABAR_Stripsorlowercasestart = (byte)(mCodabar_cStripsthestartandstopcharacters.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710CODABAR_Upperorlowercasestart != -1 && symIndex != 0){
			// Choice options write the stored number itself, for example 1 for lower case.
			savedData += ",mCodabar_iUpperorlowercasestartstopcharacterdetection," + PMSyncMemberVariable.SE4710CODABAR_Upperorlowercasestart;
		}else {
			savedData += ",mCodabar_iUpperorlowercasestartstopcharacterdetection," + String.valueOf(mCodabar_iUpperorlowercasestartstopcharacterdetection);
			PMSyncMemberVariable.SE4710CODABAR_Upperorlowercasestart = (byte)mCodabar_iUpperorlowercasestartstopcharacterdetection;
		}
		
		if(PMSyncMemberVariable.SE4710BOOKLAND_ISSNEANEnable != -1 && symIndex != 1){
			savedData += ",mBOOKLAND_cISSNEANenable," + (PMSyncMemberVariable.SE4710BOOKLAND_ISSNEANEnable == 2 ? true : false);
		}else {
			savedData += ",mBOOKLAND_cISSNEANenable," + mBOOKLAND_cISSNEANenable.isChecked();
			PMSyncMemberVariable.SE4710BOOKLAND_ISSNEANEnable = (byte)(mBOOKLAND_cISSNEANenable.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710BOOKLAND_BooklandISBNFormat != -1 && symIndex != 1){
			savedData += ",mBOOKLAND_cBooklandISBNFormat," + (PMSyncMemberVariable.SE4710BOOKLAND_BooklandISBNFormat == 2 ? true : false);
		}else {
			savedData += ",mBOOKLAND_cBooklandISBNFormat," + mBOOKLAND_cBooklandISBNFormat.isChecked();
			PMSyncMemberVariable.SE4710BOOKLAND_BooklandISBNFormat = (byte)(mBOOKLAND_cBooklandISBNFormat.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710CODE11_SendCheckDigit != -1 && symIndex != 3){
			savedData += ",mCODE11_cSendCheckdigit," + (PMSyncMemberVariable.SE4710CODE11_SendCheckDigit == 2 ? true : false);
		}else {
			savedData += ",mCODE11_cSendCheckdigit," + mCODE11_cSendCheckdigit.isChecked();
			PMSyncMemberVariable.SE4710CODE11_SendCheckDigit = (byte)(mCODE11_cSendCheckdigit.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710CODE11_CheckDigit != -1 && symIndex != 3){
			// SE4710CODE11_CheckDigit of 2 gives "2" at position 14.
			savedData += ",mCODE11_iCheckdigit," + PMSyncMemberVariable.SE4710CODE11_CheckDigit;
		}else {
			savedData += ",mCODE11_iCheckdigit," + String.valueOf(mCODE11_iCheckdigit);
			PMSyncMemberVariable.SE4710CODE11_CheckDigit = (byte)mCODE11_iCheckdigit;
		}
		
		if(PMSyncMemberVariable.SE4710CODE39_ConvertCode39toCode32 != -1 && symIndex != 5){
			savedData += ",mCODE39_cConvertCode39toCode32," + (PMSyncMemberVariable.SE4710CODE39_ConvertCode39toCode32 == 2 ? true : false);
		}else {
			savedData += ",mCODE39_cConvertCode39toCode32," + mCODE39_cConvertCode39toCode32.isChecked();
			PMSyncMemberVariable.SE4710CODE39_ConvertCode39toCode32 = (byte)(mCODE39_cConvertCode39toCode32.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710CODE39_Code32Prefix != -1 && symIndex != 5){
			savedData += ",mCODE39_cCode32prefixcharacter," + (PMSyncMemberVariable.SE4710CODE39_Code32Prefix == 2 ? true : false);
		}else {
			savedData += ",mCODE39_cCode32prefixcharacter," + mCODE39_cCode32prefixcharacter.isChecked();
			PMSyncMemberVariable.SE4710CODE39_Code32Prefix = (byte)(mCODE39_cCode32prefixcharacter.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710CODE39_CheckDigit != -1 && symIndex != 5){
			savedData += ",mCODE39_cCheckdigit," + (PMSyncMemberVariable.SE4710CODE39_CheckDigit == 2 ? true : false);
		}else {
			savedData += ",mCODE39_cCheckdigit," + mCODE39_cCheckdigit.isChecked();
			PMSyncMemberVariable.SE4710CODE39_CheckDigit = (byte)(mCODE39_cCheckdigit.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710CODE39_SendCheckDigit != -1 && symIndex != 5){
			savedData += ",mCODE39_cSendcheckdigit," + (PMSyncMemberVariable.SE4710CODE39_SendCheckDigit == 2 ? true : false);
		}else {
			savedData += ",mCODE39_cSendcheckdigit," + mCODE39_cSendcheckdigit.isChecked();
			PMSyncMemberVariable.SE4710CODE39_SendCheckDigit = (byte)(mCODE39_cSendcheckdigit.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710CODE39_FullASCIIEnable != -1 && symIndex != 5){
			savedData += ",mCODE39_cCode39fullASCIIenable," + (PMSyncMemberVariable.SE4710CODE39_FullASCIIEnable == 2 ? true : false);
		}else {
			savedData += ",mCODE39_cCode39fullASCIIenable," + mCODE39_cCode39fullASCIIenable.isChecked();
			PMSyncMemberVariable.SE4710CODE39_FullASCIIEnable = (byte)(mCODE39_cCode39fullASCIIenable.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710EAN8_ZeroExtend != -1 && symIndex != 9){
			savedData += ",mEAN8_cEAN9zeroextend," + (PMSyncMemberVariable.SE4710EAN8_ZeroExtend == 2 ? true : false);
		}else {
			savedData += ",mEAN8_cEAN9zeroextend," + mEAN8_cEAN9zeroextend.isChecked();
			PMSyncMemberVariable.SE4710EAN8_ZeroExtend = (byte)(mEAN8_cEAN9zeroextend.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710GS1128DATABAR14_ConvertGS1 != -1 && symIndex != 11){
			savedData += ",mGS1DATABAR_cConvertGS1DataBartoUPCEAN," + (PMSyncMemberVariable.SE4710GS1128DATABAR14_ConvertGS1 == 2 ? true : false);
		}else {
			savedData += ",mGS1DATABAR_cConvertGS1DataBartoUPCEAN," + mGS1DATABAR_cConvertGS1DataBartoUPCEAN.isChecked();
			PMSyncMemberVariable.SE4710GS1128DATABAR14_ConvertGS1 = (byte)(mGS1DATABAR_cConvertGS1DataBartoUPCEAN.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710GS1128LI_Security != -1 && symIndex != 13){
			// The stored security byte is the menu position, not the level; LoadSelections adds 1
			// back when it reads position 30.
			savedData += ",iGS1DATABARSecuLevelMenu," + PMSyncMemberVariable.SE4710GS1128LI_Security;
		}else {
			savedData += ",iGS1DATABARSecuLevelMenu," + String.valueOf(iGS1DATABARSecuLevelMenu);
			PMSyncMemberVariable.SE4710GS1128LI_Security = (byte)iGS1DATABARSecuLevelMenu;
		}
		
		if(PMSyncMemberVariable.SE4710INTERLEAVED2OF5_CheckDigit != -1 && symIndex != 14){
			savedData += ",mINTERLEVED2OF5_iCheckdigit," + PMSyncMemberVariable.SE4710INTERLEAVED2OF5_CheckDigit;
		}else {
			savedData += ",mINTERLEVED2OF5_iCheckdigit," + String.valueOf(mINTERLEVED2OF5_iCheckdigit);
			PMSyncMemberVariable.SE4710INTERLEAVED2OF5_CheckDigit = (byte)mINTERLEVED2OF5_iCheckdigit;
		}
		
		if(PMSyncMemberVariable.SE4710INTERLEAVED2OF5_SendCheckDigit != -1 && symIndex != 14){
			savedData += ",mINTERLEVED2OF5_cSendcheckdigit," + (PMSyncMemberVariable.SE4710INTERLEAVED2OF5_SendCheckDigit == 2 ? true : false);
		}else {
			savedData += ",mINTERLEVED2OF5_cSendcheckdigit," + mINTERLEVED2OF5_cSendcheckdigit.isChecked();
			PMSyncMemberVariable.SE4710INTERLEAVED2OF5_SendCheckDigit = (byte)(mINTERLEVED2OF5_cSendcheckdigit.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Convert2of5toEAN13 != -1 && symIndex != 14){
			savedData += ",mINTERLEVED2OF5_cConverti2of5toean13," + (PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Convert2of5toEAN13 == 2 ? true : false);
		}else {
			savedData += ",mINTERLEVED2OF5_cConverti2of5toean13," + mINTERLEVED2OF5_cConverti2of5toean13.isChecked();
			PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Convert2of5toEAN13 = (byte)(mINTERLEVED2OF5_cConverti2of5toean13.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710ISBT128_EnableISBTConcatenation != -1 && symIndex != 15){
			savedData += ",mISBT128_cEnableISBTConcatenation," + (PMSyncMemberVariable.SE4710ISBT128_EnableISBTConcatenation == 2 ? true : false);
		}else {
			savedData += ",mISBT128_cEnableISBTConcatenation," + mISBT128_cEnableISBTConcatenation.isChecked();
			PMSyncMemberVariable.SE4710ISBT128_EnableISBTConcatenation = (byte)(mISBT128_cEnableISBTConcatenation.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710ISBT128_EnableCheckISBTTable != -1 && symIndex != 15){
			savedData += ",mISBT128_cEnableCheckISBTTable," + (PMSyncMemberVariable.SE4710ISBT128_EnableCheckISBTTable == 2 ? true : false);
		}else {
			savedData += ",mISBT128_cEnableCheckISBTTable," + mISBT128_cEnableCheckISBTTable.isChecked();
			PMSyncMemberVariable.SE4710ISBT128_EnableCheckISBTTable = (byte)(mISBT128_cEnableCheckISBTTable.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710MATRIX2OF5_CheckDigit != -1 && symIndex != 17){
			savedData += ",mMATRIX2OF5_cCheckdigit," + (PMSyncMemberVariable.SE4710MATRIX2OF5_CheckDigit == 2 ? true : false);
		}else {
			savedData += ",mMATRIX2OF5_cCheckdigit," + mMATRIX2OF5_cCheckdigit.isChecked();
			PMSyncMemberVariable.SE4710MATRIX2OF5_CheckDigit = (byte)(mMATRIX2OF5_cCheckdigit.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710MATRIX2OF5_SendCheckDigit != -1 && symIndex != 17){
			savedData += ",mMATRIX2OF5_cSendcheckdigit," + (PMSyncMemberVariable.SE4710MATRIX2OF5_SendCheckDigit == 2 ? true : false);
		}else {
			savedData += ",mMATRIX2OF5_cSendcheckdigit," + mMATRIX2OF5_cSendcheckdigit.isChecked();
			PMSyncMemberVariable.SE4710MATRIX2OF5_SendCheckDigit = (byte)(mMATRIX2OF5_cSendcheckdigit.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710MSI_EnableTWORCD != -1 && symIndex != 18){
			savedData += ",mMSI_cEnableTWOCDDisabeONECD," + (PMSyncMemberVariable.SE4710MSI_EnableTWORCD == 2 ? true : false);
		}else {
			savedData += ",mMSI_cEnableTWOCDDisabeONECD," + mMSI_cEnableTWOCDDisabeONECD.isChecked();
			PMSyncMemberVariable.SE4710MSI_EnableTWORCD = (byte)(mMSI_cEnableTWOCDDisabeONECD.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710MSI_SendCheckDigit != -1 && symIndex != 18){
			savedData += ",mMSI_cSendcheckdigit," + (PMSyncMemberVariable.SE4710MSI_SendCheckDigit == 2 ? true : false);
		}else {
			savedData += ",mMSI_cSendcheckdigit," + mMSI_cSendcheckdigit.isChecked();
			PMSyncMemberVariable.SE4710MSI_SendCheckDigit = (byte)(mMSI_cSendcheckdigit.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710MSI_EnableMOD10 != -1 && symIndex != 18){
			savedData += ",mMSI_cEnableMOD10DisableMDO10," + (PMSyncMemberVariable.SE4710MSI_EnableMOD10 == 2 ? true : false);
		}else {
			savedData += ",mMSI_cEnableMOD10DisableMDO10," + mMSI_cEnableMOD10DisableMDO10.isChecked();
			PMSyncMemberVariable.SE4710MSI_EnableMOD10 = (byte)(mMSI_cEnableMOD10DisableMDO10.isChecked() ? 2 : 1);
		}
		
		// Like the DataBar level, the coupon's menu position 0 to 2 is stored and written at
		// position 52, not the sent value.
		if(PMSyncMemberVariable.SE4710UCCCOUPON_UCCCOUPON != -1 && symIndex != 20){
			savedData += ",iUCCCOUPON_tCOUPONMenu," + PMSyncMemberVariable.SE4710UCCCOUPON_UCCCOUPON;
		}else {
			savedData += ",iUCCCOUPON_tCOUPONMenu," + String.valueOf(iUCCCOUPON_tCOUPONMenu);
			PMSyncMemberVariable.SE4710UCCCOUPON_UCCCOUPON = (byte) iUCCCOUPON_tCOUPONMenu;
		}
		
		if(PMSyncMemberVariable.SE4710UPCA_SendCheckCharacter != -1 && symIndex != 21){
			savedData += ",mUPCA_cSendcheckcharacter," + (PMSyncMemberVariable.SE4710UPCA_SendCheckCharacter == 2 ? true : false);
		}else {
			savedData += ",mUPCA_cSendcheckcharacter," + mUPCA_cSendcheckcharacter.isChecked();
			PMSyncMemberVariable.SE4710UPCA_SendCheckCharacter = (byte)(mUPCA_cSendcheckcharacter.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710UPCA_UPCEANSupplementals != -1 && symIndex != 21){
			savedData += ",mUPCA_cUPCEANSupplementals," + (PMSyncMemberVariable.SE4710UPCA_UPCEANSupplementals == 2 ? true : false);
		}else {
			savedData += ",mUPCA_cUPCEANSupplementals," + mUPCA_cUPCEANSupplementals.isChecked();
			PMSyncMemberVariable.SE4710UPCA_UPCEANSupplementals = (byte)(mUPCA_cUPCEANSupplementals.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710UPCA_SendSysChar != -1 && symIndex != 21){
			// Label text at odd positions is never read back, so only the value's position, 58,
			// matters here.
			savedData += ",mCodabar_cconcatenation," + PMSyncMemberVariable.SE4710UPCA_SendSysChar;
		}else {
			savedData += ",mUPCA_iSendsyschar," + String.valueOf(mUPCA_iSendsyschar);
			PMSyncMemberVariable.SE4710UPCA_SendSysChar = (byte)mUPCA_iSendsyschar;
		}
		
		if(PMSyncMemberVariable.SE4710UPCE_SendCheckCharacter != -1 && symIndex != 22){
			savedData += ",mUPCE_cSendcheckcharacter," + (PMSyncMemberVariable.SE4710UPCE_SendCheckCharacter == 2 ? true : false);
		}else {
			savedData += ",mUPCE_cSendcheckcharacter," + mUPCE_cSendcheckcharacter.isChecked();
			PMSyncMemberVariable.SE4710UPCE_SendCheckCharacter = (byte)(mUPCE_cSendcheckcharacter.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710UPCE_ConvertUPCEtoUPCA != -1 && symIndex != 22){
			savedData += ",mUPCE_cConvertUPCEtoUPCA," + (PMSyncMemberVariable.SE4710UPCE_ConvertUPCEtoUPCA == 2 ? true : false);
		}else {
			savedData += ",mUPCE_cConvertUPCEtoUPCA," + mUPCE_cConvertUPCEtoUPCA.isChecked();
			PMSyncMemberVariable.SE4710UPCE_ConvertUPCEtoUPCA = (byte)(mUPCE_cConvertUPCEtoUPCA.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710UPCE_SendSysChar != -1 && symIndex != 22){
			// The value lands at position 64 whatever the label says.
			savedData += ",mCodabar_cconcatenation," + PMSyncMemberVariable.SE4710UPCE_SendSysChar;
		}else {
			savedData += ",mUPCE_iSendsyschar," + String.valueOf(mUPCE_iSendsyschar);
			PMSyncMemberVariable.SE4710UPCE_SendSysChar = (byte)mUPCE_iSendsyschar;
		}
		
		if(PMSyncMemberVariable.SE4710UPCE1_SendCheckCharacter != -1 && symIndex != 23){
			savedData += ",mUPCE1_cSendcheckcharacter," + (PMSyncMemberVariable.SE4710UPCE1_SendCheckCharacter == 2 ? true : false);
		}else {
			savedData += ",mUPCE1_cSendcheckcharacter," + mUPCE1_cSendcheckcharacter.isChecked();
			PMSyncMemberVariable.SE4710UPCE1_SendCheckCharacter = (byte)(mUPCE1_cSendcheckcharacter.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710UPCE1_ConvertUPCE1 != -1 && symIndex != 23){
			savedData += ",mUPCE1_cConvertUPCEtoUPCA," + (PMSyncMemberVariable.SE4710UPCE1_ConvertUPCE1 == 2 ? true : false);
		}else {
			savedData += ",mUPCE1_cConvertUPCEtoUPCA," + mUPCE1_cConvertUPCEtoUPCA.isChecked();
			PMSyncMemberVariable.SE4710UPCE1_ConvertUPCE1 = (byte)(mUPCE1_cConvertUPCEtoUPCA.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710UPCE1_SendSysChar != -1 && symIndex != 23){
			// UPC-E1's system character choice lands at position 70.
			savedData += ",mUPCE1_iSendsyschar," + PMSyncMemberVariable.SE4710UPCE1_SendSysChar;
		}else {
			savedData += ",mUPCE1_iSendsyschar," + String.valueOf(mUPCE1_iSendsyschar);
			PMSyncMemberVariable.SE4710UPCE1_SendSysChar = (byte)mUPCE1_iSendsyschar;
		}
		
		if(PMSyncMemberVariable.SE4710USPOSTNET_SendCheckDigit != -1 && symIndex != 24){
			savedData += ",mUSPOSTNET_cSendCheckCharacter," + (PMSyncMemberVariable.SE4710USPOSTNET_SendCheckDigit == 2 ? true : false);
		}else {
			savedData += ",mUSPOSTNET_cSendCheckCharacter," + mUSPOSTNET_cSendCheckCharacter.isChecked();
			PMSyncMemberVariable.SE4710USPOSTNET_SendCheckDigit = (byte)(mUSPOSTNET_cSendCheckCharacter.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710USPLANET_SendCheckDigit != -1 && symIndex != 25){
			savedData += ",mUSPLANET_cSendCheckCharacter," + (PMSyncMemberVariable.SE4710USPLANET_SendCheckDigit == 2 ? true : false);
		}else {
			savedData += ",mUSPLANET_cSendCheckCharacter," + mUSPLANET_cSendCheckCharacter.isChecked();
			PMSyncMemberVariable.SE4710USPLANET_SendCheckDigit = (byte)(mUSPLANET_cSendCheckCharacter.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710UKPOSTAL_SendCheckDigit != -1 && symIndex != 26){
			savedData += ",mUKPOSTAL_cSendCheckCharacter," + (PMSyncMemberVariable.SE4710UKPOSTAL_SendCheckDigit == 2 ? true : false);
		}else {
			savedData += ",mUKPOSTAL_cSendCheckCharacter," + mUKPOSTAL_cSendCheckCharacter.isChecked();
			PMSyncMemberVariable.SE4710UKPOSTAL_SendCheckDigit = (byte)(mUKPOSTAL_cSendCheckCharacter.isChecked() ? 2 : 1);
		}
		
		// Australia Post format lands at 78, then composite mode at 80.
		if(PMSyncMemberVariable.SE4710AUSTRALIAPOST_AustraliaPostFormat != -1 && symIndex != 28){
			savedData += ",iAustraliaPostFormat," + PMSyncMemberVariable.SE4710AUSTRALIAPOST_AustraliaPostFormat;
		}else {
			savedData += ",iAustraliaPostFormat," + String.valueOf(iAustraliaPostFormat);
			PMSyncMemberVariable.SE4710AUSTRALIAPOST_AustraliaPostFormat = (byte)iAustraliaPostFormat;
		}
		
		if(PMSyncMemberVariable.SE4710COMPOSITECCAB_UPCCompositemode != -1 && symIndex != 33){
			savedData += ",iUPCCompositeMode," + PMSyncMemberVariable.SE4710COMPOSITECCAB_UPCCompositemode;
		}else {
			savedData += ",iUPCCompositeMode," + String.valueOf(iUPCCompositeMode);
			PMSyncMemberVariable.SE4710COMPOSITECCAB_UPCCompositemode = (byte)iUPCCompositeMode;
		}
		
		// Data Matrix inverse lands at 82 and mirror images at 84.
		if(PMSyncMemberVariable.SE4710DATAMATRIX_DataMatrixInverse != -1 && symIndex != 37){
			savedData += ",iDataMatrixInverse," + PMSyncMemberVariable.SE4710DATAMATRIX_DataMatrixInverse;
		}else {
			savedData += ",iDataMatrixInverse," + String.valueOf(iDataMatrixInverse);
			PMSyncMemberVariable.SE4710DATAMATRIX_DataMatrixInverse = (byte)iDataMatrixInverse;
		}
		
		if(PMSyncMemberVariable.SE4710DATAMATRIX_DecodeMirrorImages != -1 && symIndex != 37){
			savedData += ",iDecodeMirrorImages," + PMSyncMemberVariable.SE4710DATAMATRIX_DecodeMirrorImages;
		}else {
			savedData += ",iDecodeMirrorImages," + String.valueOf(iDecodeMirrorImages);
			PMSyncMemberVariable.SE4710DATAMATRIX_DecodeMirrorImages = (byte)iDecodeMirrorImages;
		}
		
		if(PMSyncMemberVariable.SE4710QRCODE_QRInverse != -1 && symIndex != 39){
			savedData += ",iQRInverse," + PMSyncMemberVariable.SE4710QRCODE_QRInverse;
		}else {
			savedData += ",iQRInverse," + String.valueOf(iQRInverse);
			PMSyncMemberVariable.SE4710QRCODE_QRInverse = (byte)iQRInverse;
		}
		
		if(PMSyncMemberVariable.SE4710AZTEC_AztecInverse != -1 && symIndex != 41){
			savedData += ",iAztecInverse," + PMSyncMemberVariable.SE4710AZTEC_AztecInverse;
		}else {
			savedData += ",iAztecInverse," + String.valueOf(iAztecInverse);
			PMSyncMemberVariable.SE4710AZTEC_AztecInverse = (byte)iAztecInverse;
		}
		
		// Han Xin's stored byte is the member SE4710AZTEC_HanXinInverse, separate from
		// SE4710AZTEC_AztecInverse used for Aztec; it lands at position 90.
		if(PMSyncMemberVariable.SE4710AZTEC_HanXinInverse != -1 && symIndex != 42){
			savedData += ",iHanXinInverse," + PMSyncMemberVariable.SE4710AZTEC_HanXinInverse;
		}else {
			savedData += ",iHanXinInverse," + String.valueOf(iHanXinInverse);
			PMSyncMemberVariable.SE4710AZTEC_HanXinInverse = (byte)iHanXinInverse;
		}
		
		// From here the current screen writes its own ID text and, for the nine length
		// symbologies, its min and max, which are also copied to the member variables. The ID
		// member is updated only in run. Every other symbology writes its member values. Codabar
		// fills positions 92, 94 and 96.
		if(symIndex == 0){
			savedData += ",mBarID," + mBarID.getText().toString();
			savedData += ",mMin," + mMin.getText().toString();
			PMSyncMemberVariable.SE4710CODABAR_Options_LengthMin = mMin.getText().toString();
			savedData += ",mMax," + mMax.getText().toString();
			PMSyncMemberVariable.SE4710CODABAR_Options_LengthMax = mMax.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID;
			savedData += ",mMin," + PMSyncMemberVariable.SE4710CODABAR_Options_LengthMin;
			savedData += ",mMax," + PMSyncMemberVariable.SE4710CODABAR_Options_LengthMax;
		}
		
		// Bookland fills position 98.
		if(symIndex == 1){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID;
		}
		
		// Chinese 2 of 5 fills position 100.
		if(symIndex == 2){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID;
		}
		
		// Code 11 fills positions 102, 104 and 106.
		if(symIndex == 3){
			savedData += ",mBarID," + mBarID.getText().toString();
			savedData += ",mMin," + mMin.getText().toString();
			PMSyncMemberVariable.SE4710CODE11_Options_LengthMin = mMin.getText().toString();
			savedData += ",mMax," + mMax.getText().toString();
			PMSyncMemberVariable.SE4710CODE11_Options_LengthMax = mMax.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710CODE11_Options_BarcodeID;
			savedData += ",mMin," + PMSyncMemberVariable.SE4710CODE11_Options_LengthMin;
			savedData += ",mMax," + PMSyncMemberVariable.SE4710CODE11_Options_LengthMax;
		}
		
		// Code 128 fills positions 108 to 112.
		if(symIndex == 4){
			savedData += ",mBarID," + mBarID.getText().toString();
			savedData += ",mMin," + mMin.getText().toString();
			PMSyncMemberVariable.SE4710CODE128_Options_LengthMin = mMin.getText().toString();
			savedData += ",mMax," + mMax.getText().toString();
			PMSyncMemberVariable.SE4710CODE128_Options_LengthMax = mMax.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710CODE128_Options_BarcodeID;
			savedData += ",mMin," + PMSyncMemberVariable.SE4710CODE128_Options_LengthMin;
			savedData += ",mMax," + PMSyncMemberVariable.SE4710CODE128_Options_LengthMax;
		}
		
		// Code 39 fills positions 114 to 118.
		if(symIndex == 5){
			savedData += ",mBarID," + mBarID.getText().toString();
			savedData += ",mMin," + mMin.getText().toString();
			PMSyncMemberVariable.SE4710CODE39_Options_LengthMin = mMin.getText().toString();
			savedData += ",mMax," + mMax.getText().toString();
			PMSyncMemberVariable.SE4710CODE39_Options_LengthMax = mMax.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710CODE39_Options_BarcodeID;
			savedData += ",mMin," + PMSyncMemberVariable.SE4710CODE39_Options_LengthMin;
			savedData += ",mMax," + PMSyncMemberVariable.SE4710CODE39_Options_LengthMax;
		}
		
		// Code 93 fills positions 120 to 124.
		if(symIndex == 6){
			savedData += ",mBarID," + mBarID.getText().toString();
			savedData += ",mMin," + mMin.getText().toString();
			PMSyncMemberVariable.SE4710CODE93_Options_LengthMin = mMin.getText().toString();
			savedData += ",mMax," + mMax.getText().toString();
			PMSyncMemberVariable.SE4710CODE93_Options_LengthMax = mMax.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710CODE93_Options_BarcodeID;
			savedData += ",mMin," + PMSyncMemberVariable.SE4710CODE93_Options_LengthMin;
			savedData += ",mMax," + PMSyncMemberVariable.SE4710CODE93_Options_LengthMax;
		}
		
		// Discrete 2 of 5 fills positions 126 to 130.
		if(symIndex == 7){
			savedData += ",mBarID," + mBarID.getText().toString();
			savedData += ",mMin," + mMin.getText().toString();
			PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_LengthMin = mMin.getText().toString();
			savedData += ",mMax," + mMax.getText().toString();
			PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_LengthMax = mMax.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_BarcodeID;
			savedData += ",mMin," + PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_LengthMin;
			savedData += ",mMax," + PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_LengthMax;
		}
		
		// EAN-13 fills position 132.
		if(symIndex == 8){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID;
		}
		
		// EAN-8 fills position 134.
		if(symIndex == 9){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID;
		}
		
		// GS1-128 fills position 136.
		if(symIndex == 10){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID;
		}
		
		// GS1 DataBar-14 fills position 138.
		if(symIndex == 11){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID;
		}
		
		// GS1 DataBar Expanded fills position 140.
		if(symIndex == 12){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID;
		}
		
		// GS1 DataBar Limited fills position 142.
		if(symIndex == 13){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID;
		}
		
		// Interleaved 2 of 5 fills positions 144 to 148.
		if(symIndex == 14){
			savedData += ",mBarID," + mBarID.getText().toString();
			savedData += ",mMin," + mMin.getText().toString();
			PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_LengthMin = mMin.getText().toString();
			savedData += ",mMax," + mMax.getText().toString();
			PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_LengthMax = mMax.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_BarcodeID;
			savedData += ",mMin," + PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_LengthMin;
			savedData += ",mMax," + PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_LengthMax;
		}
		
		// ISBT 128 fills position 150.
		if(symIndex == 15){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID;
		}
		
		// Korean 3 of 5 fills position 152.
		if(symIndex == 16){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID;
		}
		
		// Matrix 2 of 5 fills positions 154 to 158.
		if(symIndex == 17){
			savedData += ",mBarID," + mBarID.getText().toString();
			savedData += ",mMin," + mMin.getText().toString();
			PMSyncMemberVariable.SE4710MATRIX2OF5_Options_LengthMin = mMin.getText().toString();
			savedData += ",mMax," + mMax.getText().toString();
			PMSyncMemberVariable.SE4710MATRIX2OF5_Options_LengthMax = mMax.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710MATRIX2OF5_Options_BarcodeID;
			savedData += ",mMin," + PMSyncMemberVariable.SE4710MATRIX2OF5_Options_LengthMin;
			savedData += ",mMax," + PMSyncMemberVariable.SE4710MATRIX2OF5_Options_LengthMax;
		}
		
		// MSI fills positions 160 to 164.
		if(symIndex == 18){
			savedData += ",mBarID," + mBarID.getText().toString();
			savedData += ",mMin," + mMin.getText().toString();
			PMSyncMemberVariable.SE4710MSI_Options_LengthMin = mMin.getText().toString();
			savedData += ",mMax," + mMax.getText().toString();
			PMSyncMemberVariable.SE4710MSI_Options_LengthMax = mMax.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710MSI_Options_BarcodeID;
			savedData += ",mMin," + PMSyncMemberVariable.SE4710MSI_Options_LengthMin;
			savedData += ",mMax," + PMSyncMemberVariable.SE4710MSI_Options_LengthMax;
		}
		
		// Trioptic fills position 166; from here each symbology adds only its ID.
		if(symIndex == 19){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID;
		}
		
		// UCC coupon fills position 168.
		if(symIndex == 20){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID;
		}
		
		// UPC-A fills position 170.
		if(symIndex == 21){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID;
		}
		
		// UPC-E0 fills position 172.
		if(symIndex == 22){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID;
		}
		
		// UPC-E1 fills position 174.
		if(symIndex == 23){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID;
		}
		
		// US Postnet fills position 176, the first ID for which LoadSelections treats "0" as
		// unset.
		if(symIndex == 24){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID;
		}
		
		// US Planet fills position 178.
		if(symIndex == 25){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID;
		}
		
		// UK Postal fills position 180.
		if(symIndex == 26){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID;
		}
		
		// Japan Postal fills position 182.
		if(symIndex == 27){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID;
		}
		
		// Australia Post fills position 184.
		if(symIndex == 28){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID;
		}
		
		// Netherlands KIX fills position 186.
		if(symIndex == 29){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID;
		}
		
		// USPS 4CB fills position 188.
		if(symIndex == 30){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID;
		}
		
		// UPU FICS fills position 190.
		if(symIndex == 31){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID;
		}
		
		// Composite CC-C fills position 192.
		if(symIndex == 32){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID;
		}
		
		// Composite CC-A/B fills position 194.
		if(symIndex == 33){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID;
		}
		
		// Composite TLC-39 fills position 196.
		if(symIndex == 34){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID;
		}
		
		// PDF417 fills position 198.
		if(symIndex == 35){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID;
		}
		
		// MicroPDF417 fills position 200.
		if(symIndex == 36){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID;
		}
		
		// Data Matrix fills position 202.
		if(symIndex == 37){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID;
		}
		
		// MaxiCode fills position 204.
		if(symIndex == 38){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID;
		}
		
		// QR Code fills position 206.
		if(symIndex == 39){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID;
		}
		
		// MicroQR fills position 208.
		if(symIndex == 40){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID;
		}
		
		// Aztec fills position 210.
		if(symIndex == 41){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID;
		}
		
		// Han Xin fills position 212, the last entry LoadSelections reads.
		if(symIndex == 42){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID;
		}
		
		// Splitting this string on commas gives 213 entries, positions 0 to 212, the first one
		// empty.
		return savedData;
	}
	@Override
	protected void onPause() {
	
		super.onPause();
	}
	@Override
	public Dialog onCreateDialog(int id) {
        	
		// Called through showDialog(PROGRESS_DIALOG) the first time that id is shown; any other id
		// gets null.
		switch(id) {
		case 1001:
			// Kept in the static field so mHandler can dismiss it; the spinner style shows no
			// percentage.
			progressDlg = new ProgressDialog(this);
			progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDlg.setMessage("Send Command... Please wait");
			return progressDlg;
		default:
			return null;
		}
	}
	/**
	 * Sends the selected symbology options to the scanner in the background
	 * and reports the result to the handler.
	 */
	private class ProgressThread extends Thread {
		
		/**
		 * Handler that receives PROGRESS_STOP; clickListener passes the activity's mHandler.
		 */
		Handler mHandler;
		
		ProgressThread(Handler h) {
			mHandler = h;
		}

        @Override
        public void run() {
			// Saving comes first, so the preference string holds the screen's values even if
			// building or sending the command throws; it reads the controls from this worker
			// thread.
			SaveSelections();



			// Stays null when no branch sends or an exception is thrown, and null is reported as
			// Fail.
			Result eRes = null;			//Result of the options command
			try {
			// Every branch builds a buffer whose byte 0 is the first byte of the ID text and whose
			// bytes 1 and 2 are the min and max lengths, parsed for nine symbologies and 0 for the
			// rest. Later bytes carry that symbology's options, with check boxes sent as 1 or 0
			// rather than the stored 2 or 1. The first argument and the buffer length differ per
			// symbology.
			if (symIndex == 21) {//UPCA
				byte[] DetailBuffer;
				DetailBuffer = new byte[6];



				try {
					// getBytes uses the platform default charset; "B" yields one byte. Empty text
					// yields an empty array, so array[0] throws and the catch takes over.
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					// The member ID is updated only after byte 0 was taken, so it keeps the last
					// text that had a first byte.
					PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					// Falls back to the first byte of the stored ID and sets BarIDNull so mHandler
					// restores the text box. If the stored ID is empty too, this throws as well
					// and the outer catch reports Fail.
					DetailBuffer[0] = PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				// UPC-A carries no lengths, so bytes 1 and 2 are 0.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// UPC-A order: byte 3 send check, byte 4 system character choice, byte 5
				// supplementals. UPC-E0 and UPC-E1 put the system character last instead.
				DetailBuffer[3] = (byte) (mUPCA_cSendcheckcharacter.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) mUPCA_iSendsyschar;
				DetailBuffer[5] = (byte) (mUPCA_cUPCEANSupplementals.isChecked() ? 1 : 0);

				// Only Result.Success counts as success when the result text is finished.
				eRes = SendCommand.ScanSetSymbologyOptions(29, DetailBuffer);
				DisplayResult = "UPCA Detail Setting";
			} else if (symIndex == 22) {//UPCE
				byte[] DetailBuffer;
				DetailBuffer = new byte[6];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// UPC-E0 bytes 3 to 5: send check, convert to UPC-A, system character choice 0 to
				// 2.
				DetailBuffer[3] = (byte) (mUPCE_cSendcheckcharacter.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) (mUPCE_cConvertUPCEtoUPCA.isChecked() ? 1 : 0);
				DetailBuffer[5] = (byte) mUPCE_iSendsyschar;

				eRes = SendCommand.ScanSetSymbologyOptions(30, DetailBuffer);
				DisplayResult = "UPCE Detail Setting";
			} else if (symIndex == 23) {//UPCE1
				byte[] DetailBuffer;
				DetailBuffer = new byte[6];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				DetailBuffer[3] = (byte) (mUPCE1_cSendcheckcharacter.isChecked() ? 1 : 0);
				// Byte 4 carries the convert-to-UPC-A check box.
				DetailBuffer[4] = (byte) (mUPCE1_cConvertUPCEtoUPCA.isChecked() ? 1 : 0);
				DetailBuffer[5] = (byte) mUPCE1_iSendsyschar;

				// The UPC-E1 buffer has the same six-byte layout as UPC-E0.
				eRes = SendCommand.ScanSetSymbologyOptions(31, DetailBuffer);
				DisplayResult = "UPCE1 Detail Setting";
			} else if (symIndex == 9) {//EAN8
				byte[] DetailBuffer;
				// Four bytes; byte 3 is the EAN-8 zero-extend box.
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				DetailBuffer[3] = (byte) (mEAN8_cEAN9zeroextend.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(11, DetailBuffer);
				DisplayResult = "EAN8 Detail Setting";
			} else if (symIndex == 8) {//EAN13
				byte[] DetailBuffer;
				// Three bytes: the ID and two zero lengths, with no options.
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;


				eRes = SendCommand.ScanSetSymbologyOptions(10, DetailBuffer);
				DisplayResult = "EAN13 Detail Setting";
			} else if (symIndex == 1) {//BOOKLAND
				byte[] DetailBuffer;
				// Byte 3 is the ISSN box and byte 4 the ISBN format box.
				DetailBuffer = new byte[5];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				DetailBuffer[3] = (byte) (mBOOKLAND_cISSNEANenable.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) (mBOOKLAND_cBooklandISBNFormat.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(2, DetailBuffer);
				DisplayResult = "BOOKLAND Detail Setting";
			} else if (symIndex == 4) {//CODE128
				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710CODE128_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710CODE128_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



                // Lengths parse from mMin and mMax, or 0 when a field is empty. The watchers keep
                // them within 0 to 55, so the byte cast keeps the value, e.g. 55 stays 55.
                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}


				eRes = SendCommand.ScanSetSymbologyOptions(6, DetailBuffer);
				DisplayResult = "CODE128 Detail Setting";
			} else if (symIndex == 10) {//GS1128
				byte[] DetailBuffer;
				// Three bytes, ID plus two zero lengths.
				DetailBuffer = new byte[3];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(12, DetailBuffer);
				DisplayResult = "GS1128 Detail Setting";
			} else if (symIndex == 15) {//ISBT128
				byte[] DetailBuffer;
				DetailBuffer = new byte[5];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// Byte 3 is ISBT concatenation and byte 4 the table check.
				DetailBuffer[3] = (byte) (mISBT128_cEnableISBTConcatenation.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) (mISBT128_cEnableCheckISBTTable.isChecked() ? 1 : 0);
				eRes = SendCommand.ScanSetSymbologyOptions(18, DetailBuffer);
				DisplayResult = "ISBT128 Detail Setting";
			} else if (symIndex == 5) {//CODE39
				byte[] DetailBuffer;
				// Eight bytes: ID, min, max, then the five Code 39 boxes.
				DetailBuffer = new byte[8];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710CODE39_Options_BarcodeID = mBarID.getText().toString();


                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710CODE39_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}


                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				// With convert and check digit checked and the rest cleared, bytes 3 to 7 are 1,
				// 0, 1, 0, 0.
				DetailBuffer[3] = (byte) (mCODE39_cConvertCode39toCode32.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) (mCODE39_cCode32prefixcharacter.isChecked() ? 1 : 0);
				DetailBuffer[5] = (byte) (mCODE39_cCheckdigit.isChecked() ? 1 : 0);
				DetailBuffer[6] = (byte) (mCODE39_cSendcheckdigit.isChecked() ? 1 : 0);
				DetailBuffer[7] = (byte) (mCODE39_cCode39fullASCIIenable.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(7, DetailBuffer);
				DisplayResult = "CODE39 Detail Setting";
			} else if (symIndex == 19) {//TRIOPTIC
				byte[] DetailBuffer;
				// Three bytes, ID plus two zero lengths.
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(27, DetailBuffer);
				DisplayResult = "TRIOPTIC Detail Setting";
			} else if (symIndex == 6) {//CODE93
				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710CODE93_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710CODE93_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}


                // Code 93 sends parsed lengths and no options.
                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				eRes = SendCommand.ScanSetSymbologyOptions(8, DetailBuffer);
				DisplayResult = "CODE93 Detail Setting";
			} else if (symIndex == 3) {//CODE11
				byte[] DetailBuffer;
				DetailBuffer = new byte[5];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710CODE11_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710CODE11_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}


                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				// Byte 3 is the check-digit choice 0 to 2 and byte 4 the send box, the reverse of
				// the saved string, where the send box comes first.
				DetailBuffer[3] = (byte) mCODE11_iCheckdigit;
				DetailBuffer[4] = (byte) (mCODE11_cSendCheckdigit.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(5, DetailBuffer);
				DisplayResult = "CODE11 Detail Setting";
			} else if (symIndex == 14) {//INTERLEAVED2OF5
				byte[] DetailBuffer;
				// Six bytes: ID, min, max, check-digit choice, send box, convert box.
				DetailBuffer = new byte[6];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				// A choice of 1 with send and convert cleared gives bytes 3 to 5 of 1, 0, 0.
				DetailBuffer[3] = (byte) mINTERLEVED2OF5_iCheckdigit;
				DetailBuffer[4] = (byte) (mINTERLEVED2OF5_cSendcheckdigit.isChecked() ? 1 : 0);
				DetailBuffer[5] = (byte) (mINTERLEVED2OF5_cConverti2of5toean13.isChecked() ? 1 : 0);
				eRes = SendCommand.ScanSetSymbologyOptions(17, DetailBuffer);
				DisplayResult = "INTERLEAVED2OF5 Detail Setting";
			} else if (symIndex == 7) {//DISCRETE2OF5
				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

                // Discrete 2 of 5 sends parsed lengths and no options.
                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				eRes = SendCommand.ScanSetSymbologyOptions(9, DetailBuffer);
				DisplayResult = "DISCRETE2OF5 Detail Setting";
			} else if (symIndex == 0) {//CODABAR
				byte[] DetailBuffer;
				DetailBuffer = new byte[6];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				// Bytes 3 to 5: CLSI box, strip box, then 0 for upper or 1 for lower case.
				DetailBuffer[3] = (byte) (mCodabar_cCLSIediting.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) (mCodabar_cStripsthestartandstopcharacters.isChecked() ? 1 : 0);
				DetailBuffer[5] = (byte) mCodabar_iUpperorlowercasestartstopcharacterdetection;

				eRes = SendCommand.ScanSetSymbologyOptions(1, DetailBuffer);
				DisplayResult = "CODABAR Detail Setting";
			} else if (symIndex == 18) {//MSI
				byte[] DetailBuffer;
				DetailBuffer = new byte[6];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710MSI_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710MSI_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}


                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				// MSI bytes 3 to 5 follow the saved order: two check digits, send, MOD 10.
				DetailBuffer[3] = (byte) (mMSI_cEnableTWOCDDisabeONECD.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) (mMSI_cSendcheckdigit.isChecked() ? 1 : 0);
				DetailBuffer[5] = (byte) (mMSI_cEnableMOD10DisableMDO10.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(21, DetailBuffer);
				DisplayResult = "MSI Detail Setting";
			} else if (symIndex == 11) {//GS1DATABAR14

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// Byte 3 is the convert-to-UPC/EAN box.
				DetailBuffer[3] = (byte) (mGS1DATABAR_cConvertGS1DataBartoUPCEAN.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(13, DetailBuffer);
				DisplayResult = "GS1128DATABAR14 Detail Setting";
			} else if (symIndex == 13) {//GS1DATABARLIMITED

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];

				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}


				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// Sends the level, not the menu position: 1 to 4 after a pick or restore, 0 if
				// neither happened.
				DetailBuffer[3] = (byte) iGS1DATABARSecuLevel;

				eRes = SendCommand.ScanSetSymbologyOptions(15, DetailBuffer);
				DisplayResult = "GS1DATABARLIMITED Detail Setting";
			} else if (symIndex == 12) {//GS1DATABAREXP

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				// Three bytes, ID plus two zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(14, DetailBuffer);
				DisplayResult = "GS1DATABAREXPANDED Detail Setting";
			} else if (symIndex == 20) {//UCCCOUPON

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID = mBarID.getText().toString();


                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// Sends 1 to 3, or 0 before any pick or restore.
				DetailBuffer[3] = (byte) iUCCCOUPON_tCOUPON;

				eRes = SendCommand.ScanSetSymbologyOptions(28, DetailBuffer);
				DisplayResult = "UCCCOUPON Detail Setting";
			} else if (symIndex == 2) {//CHINESE2OF5

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				// Three bytes, ID plus two zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(4, DetailBuffer);
				DisplayResult = "CHINESE2OF5 Detail Setting";
			} else if (symIndex == 17) {//MATRIX2OF5

				byte[] DetailBuffer;
				DetailBuffer = new byte[5];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710MATRIX2OF5_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710MATRIX2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}


                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				// Byte 3 is the check-digit box and byte 4 the send box.
				DetailBuffer[3] = (byte) (mMATRIX2OF5_cCheckdigit.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) (mMATRIX2OF5_cSendcheckdigit.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(20, DetailBuffer);
				DisplayResult = "MATRIX2OF5 Detail Setting";
			} else if (symIndex == 16) {//KOREAN3OF5

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				// Three bytes, ID plus two zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(19, DetailBuffer);
				DisplayResult = "KOREAN3OF5 Detail Setting";
			} else if (symIndex == 24) {//USPOSTNET

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// Byte 3 is the US Postnet send box.
				DetailBuffer[3] = (byte) (mUSPOSTNET_cSendCheckCharacter.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(32, DetailBuffer);
				DisplayResult = "USPOSTNET Detail Setting";
			} else if (symIndex == 25) {//USPLANET

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// Byte 3 is the US Planet send box.
				DetailBuffer[3] = (byte) (mUSPLANET_cSendCheckCharacter.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(33, DetailBuffer);
				DisplayResult = "USPLANET Detail Setting";
			} else if (symIndex == 26) {//UKPOSTAL

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// Byte 3 is the UK Postal send box.
				DetailBuffer[3] = (byte) (mUKPOSTAL_cSendCheckCharacter.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(34, DetailBuffer);
				DisplayResult = "UKPOSTAL Detail Setting";
			} else if (symIndex == 27) {//JAPANPOSTAL

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				// Three bytes, ID plus two zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(35, DetailBuffer);
				DisplayResult = "JAPANPOSTAL Detail Setting";
			} else if (symIndex == 28) {//AUSTRALIAPOST

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// Byte 3 is the format choice 0 to 3.
				DetailBuffer[3] = (byte) iAustraliaPostFormat;

				eRes = SendCommand.ScanSetSymbologyOptions(36, DetailBuffer);
				DisplayResult = "AUSTRALIAPOST Detail Setting";
			} else if (symIndex == 29) {//NETHERLANDSKIXCODE

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];

				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				// Three bytes, ID plus two zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(37, DetailBuffer);
				DisplayResult = "NETHERLANDSKIXCODE Detail Setting";
			} else if (symIndex == 30) {//USPS4CB_ONECODE_INTELLIGENTMAIL

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				// Three bytes, ID plus two zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(38, DetailBuffer);
				DisplayResult = "USPS4CB_ONECODE_INTELLIGENTMAIL Detail Setting";
			} else if (symIndex == 31) {//UPUFICSPOSTAL

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				// Four bytes are allocated but only 0 to 2 are set, so byte 3 keeps the 0 it had
				// when the array was created.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(39, DetailBuffer);
				DisplayResult = "UPUFICSPOSTAL Detail Setting";
			} else if (symIndex == 32) {//COMPOSITECCC

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				// Three bytes, ID plus two zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(40, DetailBuffer);
				DisplayResult = "COMPOSITECCC Detail Setting";
			} else if (symIndex == 33) {//COMPOSITECCAB

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// Byte 3 is the composite mode 0 to 2.
				DetailBuffer[3] = (byte) iUPCCompositeMode;

				eRes = SendCommand.ScanSetSymbologyOptions(41, DetailBuffer);
				DisplayResult = "COMPOSITECCAB Detail Setting";
			} else if (symIndex == 34) {//COMPOSITETLC39

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				// Three bytes, ID plus two zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(42, DetailBuffer);
				DisplayResult = "COMPOSITETLC39 Detail Setting";
			} else if (symIndex == 35) {//PDF417

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];

				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				// Three bytes, ID plus two zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(43, DetailBuffer);
				DisplayResult = "SYMID_PDF417 Detail Setting";
			} else if (symIndex == 36) {//MICROPDF417

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];

				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				// Three bytes, ID plus two zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(44, DetailBuffer);
				DisplayResult = "MICROPDF417 Detail Setting";
			} else if (symIndex == 37) {//DATAMATRIX

				byte[] DetailBuffer;
				DetailBuffer = new byte[5];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				// Five bytes; the two option bytes follow the zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				//for inverse parameter
				DetailBuffer[3] = (byte) iDataMatrixInverse;
				//for decode mirror images
				DetailBuffer[4] = (byte) iDecodeMirrorImages;

				eRes = SendCommand.ScanSetSymbologyOptions(45, DetailBuffer);
				DisplayResult = "DATAMATRIX Detail Setting";
			} else if (symIndex == 38) {//MAXICODE

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				// Three bytes, ID plus two zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(46, DetailBuffer);
				DisplayResult = "MAXICODE Detail Setting";
			} else if (symIndex == 39) {//QRCODE
				byte[] DetailBuffer;
				DetailBuffer = new byte[4];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				// Four bytes; byte 3 is the QR inverse choice.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				//for inverse parameter
				DetailBuffer[3] = (byte) iQRInverse;

				eRes = SendCommand.ScanSetSymbologyOptions(47, DetailBuffer);
				DisplayResult = "QRCODE Detail Setting";
			} else if (symIndex == 40) {//MICROQR
				byte[] DetailBuffer;
				DetailBuffer = new byte[3];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				// Three bytes, ID plus two zero lengths.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(48, DetailBuffer);
				DisplayResult = "MICROQR Detail Setting";
			} else if (symIndex == 41) {//AZTEC
				byte[] DetailBuffer;
				DetailBuffer = new byte[4];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				// Four bytes; byte 3 is the Aztec inverse choice.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				//for inverse parameter
				DetailBuffer[3] = (byte) iAztecInverse;

				eRes = SendCommand.ScanSetSymbologyOptions(49, DetailBuffer);
				DisplayResult = "AZTEC Detail Setting";
			} else if (symIndex == 42) {//HANXIN
				byte[] DetailBuffer;
				DetailBuffer = new byte[4];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				// Four bytes; byte 3 is the Han Xin inverse choice.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				//for inverse parameter
				DetailBuffer[3] = (byte) iHanXinInverse;

				eRes = SendCommand.ScanSetSymbologyOptions(50, DetailBuffer);
				DisplayResult = "HANXIN Detail Setting";
			}
			} catch (Exception e) {
				// The command could not be built or sent, so the outcome is reported as Fail.
				Log.e("SE4710_Detail", "Detail setting not sent", e);
				// The title, such as "SE4710 DETAIL (" plus the symbology name plus ")", replaces
				// the label so the result still names the symbology.
				DisplayResult = getTitle().toString();
			}

			// With eRes still null after a throw, the text becomes the title followed by " Fail".
			if(eRes== Result.Success){
				DisplayResult+=" Success";
			}else {
				DisplayResult+=" Fail";
			}


			// Sent after success and failure alike, so every run that reaches this point closes
			// the dialog; 600 equals PROGRESS_STOP.
			mHandler.sendEmptyMessage(600);

        }
	}
}
