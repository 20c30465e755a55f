package com.brilavik.PMSync.BarcodeScan.SE965;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.prirolia.digiscan.R;

/**
 * Settings screen for a single SE965 symbology. The caller picks the symbology with the intent
 * extras read in onCreate, and every group of controls except the matching one is hidden. All
 * fields are static, so their values outlive one instance of the activity and are shared by all
 * instances. onCreate rebinds the views and resets the stored choices each time.
 */
public class SE965_Detail extends Activity {
	
	/**
	 * Set back to false on every onCreate, so a value left by an earlier instance never carries
	 * over.
	 */
	public static Boolean BarIDNull;

    /**
     * Static and public. Each onCreate points it at the result view of the newest instance, so
     * after a recreate it no longer refers to the old screen.
     */
    public static TextView SE965ResultDisplay;

    //Bookland EAN
    private static TextView mBOOKLAND_Divider1;
    private static CheckBox mBOOKLAND_cBooklandISBNFormat;
    private static CheckBox mBOOKLAND_cISSNEANenable;
    private static TextView mBOOKLAND_tBooklandISBNFormat;
    private static TextView mBOOKLAND_tISSNEANenable;

    /**
     * Filled with "0" on every onCreate.
     */
    private static EditText mBarID;

    //Code11
    private static TextView mCODE11_Divider1;
    private static CheckBox mCODE11_cSendCheckdigit;
    /**
     * Code11 check digit choice: 0 no check digit, 1 one, 2 two. This matches the item order of
     * its dialog.
     */
    private static int mCODE11_iCheckdigit;
    private static TextView mCODE11_nonenone;
    private static TextView mCODE11_tCheckdigit;
    private static TextView mCODE11_tSendCheckdigit;

    //Code39
    private static TextView mCODE39_Divider1;
    private static TextView mCODE39_Divider2;
    private static TextView mCODE39_Divider3;
    private static TextView mCODE39_Divider4;
    private static CheckBox mCODE39_cCheckdigit;
    private static CheckBox mCODE39_cCode32prefixcharacter;
    private static CheckBox mCODE39_cCode39fullASCIIenable;
    private static CheckBox mCODE39_cConvertCode39toCode32;
    private static CheckBox mCODE39_cSendcheckdigit;
    private static TextView mCODE39_tCheckdigit;
    private static TextView mCODE39_tCode32prefixcharacter;
    private static TextView mCODE39_tCode39fullASCIIenable;
    private static TextView mCODE39_tConvertCode39toCode32;
    private static TextView mCODE39_tSendcheckdigit;

    //Codabar
    private static TextView mCodabar_Divider1;
    private static TextView mCodabar_Divider2;
    private static CheckBox mCodabar_cCLSIediting;
    private static CheckBox mCodabar_cStripsthestartandstopcharacters;
    private static CheckBox mCodabar_cUpperorlowercasestartstopcharacterdetection;
    private static TextView mCodabar_tCLSIediting;
    private static TextView mCodabar_tStripsthestartandstopcharacters;
    private static TextView mCodabar_tUpperorlowercasestartstopcharacterdetection;

    //EAN8
    private static CheckBox mEAN8_cEAN9zeroextend;
    private static TextView mEAN8_tEAN9zeroextend;

    //GS1 DataBar Limited
    private static int mGS1DATABARLI_iGS1DATABARSecuLev1;
    private static int mGS1DATABARLI_iGS1DATABARSecuLev2;
    private static int mGS1DATABARLI_iGS1DATABARSecuLev3;
    private static int mGS1DATABARLI_iGS1DATABARSecuLev4;
    /**
     * Dialog position, 0 to 3, of the chosen GS1 DataBar Limited security level. The four Lev
     * flags above mirror it: after a choice, exactly one of them is 1. Before any choice, all four
     * flags are 0 while this index is 0, so the dialog shows level 1 checked although no flag is
     * set.
     */
    private static int mGS1DATABARLI_iGS1DATABARSecuLevMenu;
    private static TextView mGS1DATABARLI_tGS1DATABARSecuLev;
    private static TextView mGS1DATABARLI_tGS1DATABARSecuLevnone;

    //GS1 DataBar 14
    private static CheckBox mGS1DATABAR_cConvertGS1DataBartoUPCEAN;
    private static TextView mGS1DATABAR_tConvertGS1DataBartoUPCEAN;

    //Interleaved 2of5
    private static TextView mINTERLEAVED2OF5_Divider1;
    private static TextView mINTERLEAVED2OF5_Divider2;
    private static CheckBox mINTERLEVED2OF5_cConverti2of5toean13;
    private static CheckBox mINTERLEVED2OF5_cSendcheckdigit;
    /**
     * Interleaved 2 of 5 check digit choice: 0 none, 1 USS, 2 OPCC. This follows the dialog item
     * order.
     */
    private static int mINTERLEVED2OF5_iCheckdigit;
    private static TextView mINTERLEVED2OF5_nonenone;
    private static TextView mINTERLEVED2OF5_tCheckdigit;
    private static TextView mINTERLEVED2OF5_tConverti2of5toean13;
    private static TextView mINTERLEVED2OF5_tSendcheckdigit;

    //ISBT128
    private static TextView mISBT128_Divider1;
    private static CheckBox mISBT128_cEnableCheckISBTTable;
    private static CheckBox mISBT128_cEnableISBTConcatenation;
    private static TextView mISBT128_tEnableCheckISBTTable;
    private static TextView mISBT128_tEnableISBTConcatenation;

    //Matrix 2of5
    private static TextView mMATRIX2OF5_Divider1;
    private static CheckBox mMATRIX2OF5_cCheckdigit;
    private static CheckBox mMATRIX2OF5_cSendcheckdigit;
    private static TextView mMATRIX2OF5_tCheckdigit;
    private static TextView mMATRIX2OF5_tSendcheckdigit;

    //MSI
    private static TextView mMSI_Divider1;
    private static TextView mMSI_Divider2;
    private static CheckBox mMSI_cEnableMOD10DisableMDO10;
    private static CheckBox mMSI_cEnableTWOCDDisabeONECD;
    private static CheckBox mMSI_cSendcheckdigit;
    private static TextView mMSI_tEnableMOD10DisableMDO10;
    private static TextView mMSI_tEnableTWOCDDisabeONECD;
    private static TextView mMSI_tSendcheckdigit;

    //Length
    private static EditText mMax;
    private static EditText mMin;

    //UCC Coupon
    private static int mUCCCOUPON_iCouponSymbols;
    private static TextView mUCCCOUPON_tCouponSymbols;

    //UPC-A
    private static TextView mUPCA_Divider1;
	
	
	
    /**
     * Reads the symbology index and name, binds every view, writes defaults, hides the groups that
     * do not match, and attaches the selection dialogs. LoadSelections runs last, so any value it
     * sets replaces the defaults written here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout whatever the symbology, because each
        // group is hidden for most indices. A missing id leaves a null field, and its
        // setVisibility call then throws NullPointerException.
        setContentView(R.layout.se965_scansetting_detail);
        
        BarIDNull = false;

        SE965ResultDisplay = (TextView) findViewById(R.id.se965_detailresult);
        
        receiveIntent = getIntent();
        
        findViewById(R.id.se965_detail).setOnClickListener(clickListener);
        
        // The index arrives as a string extra, not an int extra. If it is absent or not a decimal
        // integer, Integer.valueOf throws NumberFormatException and the activity does not start.
        symIndex = Integer.valueOf(receiveIntent.getStringExtra("SE965_sym_index"));
        
        String strSymName = receiveIntent.getStringExtra("SE965_sym_name");
        // A missing name is not fatal: string concatenation renders null as "null" in the title.
        setTitle("SE965 DETAIL (" + strSymName +")");
        
        //Codabar
        mCodabar_cCLSIediting = (CheckBox)findViewById(R.id.detail_codabar_cclsideiting);
        mCodabar_cStripsthestartandstopcharacters = (CheckBox)findViewById(R.id.detail_codabar_cstripsthestartandstop);
        mCodabar_cUpperorlowercasestartstopcharacterdetection = (CheckBox)findViewById(R.id.detail_codabar_cUpperorlower);
        
        mCodabar_tCLSIediting = (TextView)findViewById(R.id.detail_codabar_tclsideiting);
        mCodabar_tStripsthestartandstopcharacters = (TextView)findViewById(R.id.detail_codabar_tstripsthestartandstop);
        mCodabar_tUpperorlowercasestartstopcharacterdetection = (TextView)findViewById(R.id.detail_codabar_tUpperorlower);
        
        mCodabar_Divider1 = (TextView)findViewById(R.id.detail_codabar_divider1);
        mCodabar_Divider2 = (TextView)findViewById(R.id.detail_codabar_divider2);
        
        //Bookland EAN
        mBOOKLAND_cBooklandISBNFormat = (CheckBox)findViewById(R.id.detail_booklandean_cbooklandisbnformat);
        mBOOKLAND_cISSNEANenable = (CheckBox)findViewById(R.id.detail_booklandean_cissnenable);
        
        mBOOKLAND_tBooklandISBNFormat = (TextView)findViewById(R.id.detail_booklandean_tbooklandisbnformat);
        mBOOKLAND_tISSNEANenable = (TextView)findViewById(R.id.detail_booklandean_tissnenable);
        
        mBOOKLAND_Divider1 = (TextView)findViewById(R.id.detail_booklandean_divider1);
        
        //Code11
        mCODE11_cSendCheckdigit = (CheckBox)findViewById(R.id.detail_code11_csendcheckdigit);
        
        mCODE11_tCheckdigit = (TextView)findViewById(R.id.detail_code11_tcheckdigit);
        mCODE11_tSendCheckdigit = (TextView)findViewById(R.id.detail_code11_tsendcheckdigit);
        
        // Stored choices are reset here because the static fields still hold whatever the previous
        // instance left in them.
        mCODE11_iCheckdigit = 0;
        mCODE11_nonenone = (TextView)findViewById(R.id.code11_nonenone);
        
        mCODE11_Divider1 = (TextView)findViewById(R.id.detail_code11_divider1);
        
        //Code39
        mCODE39_cConvertCode39toCode32 = (CheckBox)findViewById(R.id.detail_code39_cconvertcode39tocode32);
        mCODE39_cCode32prefixcharacter = (CheckBox)findViewById(R.id.detail_code39_ccode32prefixcharacter);
        mCODE39_cCheckdigit = (CheckBox)findViewById(R.id.detail_code39_ccheckdigit);
        mCODE39_cSendcheckdigit = (CheckBox)findViewById(R.id.detail_code39_csendcheckdigit);
        mCODE39_cCode39fullASCIIenable = (CheckBox)findViewById(R.id.detail_code39_ccode39fullasciienable);
        
        mCODE39_tConvertCode39toCode32 = (TextView)findViewById(R.id.detail_code39_tconvertcode39tocode32);
        mCODE39_tCode32prefixcharacter = (TextView)findViewById(R.id.detail_code39_tcode32prefixcharacter);
        mCODE39_tCheckdigit = (TextView)findViewById(R.id.detail_code39_tcheckdigit);
        mCODE39_tSendcheckdigit = (TextView)findViewById(R.id.detail_code39_tsendcheckdigit);
        mCODE39_tCode39fullASCIIenable = (TextView)findViewById(R.id.detail_code39_tcode39fullasciienable);
        
        mCODE39_Divider1 = (TextView)findViewById(R.id.detail_code39_divider1);
        mCODE39_Divider2 = (TextView)findViewById(R.id.detail_code39_divider2);
        mCODE39_Divider3 = (TextView)findViewById(R.id.detail_code39_divider3);
        mCODE39_Divider4 = (TextView)findViewById(R.id.detail_code39_divider4);
        
        //EAN8
        mEAN8_cEAN9zeroextend = (CheckBox)findViewById(R.id.detail_ean8_cean8zeroextend);
        mEAN8_tEAN9zeroextend = (TextView)findViewById(R.id.detail_ean8_tean8zeroextend);
        
        //GS1 DataBar 14
        mGS1DATABAR_cConvertGS1DataBartoUPCEAN = (CheckBox)findViewById(R.id.detail_gs1databar14_cconvertgs1databartoupcean);
        mGS1DATABAR_tConvertGS1DataBartoUPCEAN = (TextView)findViewById(R.id.detail_gs1databar14_tconvertgs1databartoupcean);
        
        //GS1 DataBar Limited
        mGS1DATABARLI_tGS1DATABARSecuLev = (TextView)findViewById(R.id.detail_gs1databarli_cgs1databarseculev);
        mGS1DATABARLI_tGS1DATABARSecuLevnone = (TextView)findViewById(R.id.detail_gs1databarli_cgs1databarseculev1none);

        // Menu index and all four level flags start at 0; a dialog choice is what sets one flag to
        // 1.
        mGS1DATABARLI_iGS1DATABARSecuLevMenu = 0;
        mGS1DATABARLI_iGS1DATABARSecuLev1 = 0;
        mGS1DATABARLI_iGS1DATABARSecuLev2 = 0;
        mGS1DATABARLI_iGS1DATABARSecuLev3 = 0;
        mGS1DATABARLI_iGS1DATABARSecuLev4 = 0;
        
        //Interlieved 2or5
        mINTERLEVED2OF5_cSendcheckdigit = (CheckBox)findViewById(R.id.detail_interleaved2of5_csendcheckdigit);
        mINTERLEVED2OF5_cConverti2of5toean13 = (CheckBox)findViewById(R.id.detail_interleaved2of5_cconverti2of5toean13);
        
        mINTERLEVED2OF5_tCheckdigit = (TextView)findViewById(R.id.detail_interleaved2of5_tcheckdigit);
        mINTERLEVED2OF5_tSendcheckdigit = (TextView)findViewById(R.id.detail_interleaved2of5_tsendcheckdigit);
        mINTERLEVED2OF5_tConverti2of5toean13 = (TextView)findViewById(R.id.detail_interleaved2of5_tconverti2of5toean13);
        
        // Reset for the same reason as the Code11 choice: the static value would otherwise survive
        // from an earlier instance.
        mINTERLEVED2OF5_iCheckdigit = 0;
        mINTERLEVED2OF5_nonenone = (TextView)findViewById(R.id.interleved_nonenone);
        
        mINTERLEAVED2OF5_Divider1 = (TextView)findViewById(R.id.detail_interleved_divider1);
        mINTERLEAVED2OF5_Divider2 = (TextView)findViewById(R.id.detail_interleved_divider2);
        
        //ISBT128
        mISBT128_cEnableISBTConcatenation = (CheckBox)findViewById(R.id.detail_isbt128_cenableisbtconcatenation);
        mISBT128_cEnableCheckISBTTable = (CheckBox)findViewById(R.id.detail_isbt128_cenablecheckisbttable);
        mISBT128_tEnableISBTConcatenation = (TextView)findViewById(R.id.detail_isbt128_tenableisbtconcatenation);
        mISBT128_tEnableCheckISBTTable = (TextView)findViewById(R.id.detail_isbt128_tenablecheckisbttable);
        
        mISBT128_Divider1 = (TextView)findViewById(R.id.detail_isbt128_divider1);
        
        //Matrix 2or5
        mMATRIX2OF5_cCheckdigit = (CheckBox)findViewById(R.id.detail_matrix2of5_ccheckdigit);
        mMATRIX2OF5_cSendcheckdigit = (CheckBox)findViewById(R.id.detail_matrix2of5_csendcheckdigit);
        mMATRIX2OF5_tCheckdigit = (TextView)findViewById(R.id.detail_matrix2of5_tcheckdigit);
        mMATRIX2OF5_tSendcheckdigit = (TextView)findViewById(R.id.detail_matrix2of5_tsendcheckdigit);
        
        mMATRIX2OF5_Divider1 = (TextView)findViewById(R.id.detail_matrix2of5_divider1);
        
        //MSI
        mMSI_cEnableTWOCDDisabeONECD = (CheckBox)findViewById(R.id.detail_msi_cenabletwocddisableonecd);
        mMSI_cSendcheckdigit = (CheckBox)findViewById(R.id.detail_msi_csendcheckdigit);
        mMSI_cEnableMOD10DisableMDO10 = (CheckBox)findViewById(R.id.detail_msi_cenablemod10disablemod10);
        
        mMSI_tEnableTWOCDDisabeONECD = (TextView)findViewById(R.id.detail_msi_tenabletwocddisableonecd);
        mMSI_tSendcheckdigit = (TextView)findViewById(R.id.detail_msi_tsendcheckdigit);
        mMSI_tEnableMOD10DisableMDO10 = (TextView)findViewById(R.id.detail_msi_tenablemod10disablemod10);
        
        mMSI_Divider1 = (TextView)findViewById(R.id.detail_msi_divider1);
        mMSI_Divider2 = (TextView)findViewById(R.id.detail_msi_divider2);
        
        //UCC Coupon
        mUCCCOUPON_tCouponSymbols = (TextView)findViewById(R.id.detail_ucc_tcouponsymbols);
        
        // Starts as old coupon symbols, position 0 of its dialog.
        mUCCCOUPON_iCouponSymbols = 0;
        
        //UPC-A
        mUPCA_cSendcheckcharacter = (CheckBox)findViewById(R.id.detail_upca_csendcheckcharacter);
        mUPCA_cUPCEANSupplementals = (CheckBox)findViewById(R.id.detail_upca_cupceansupplementals);
        
        mUPCA_tSendcheckcharacter = (TextView)findViewById(R.id.detail_upca_tsendcheckcharacter);
        mUPCA_tSendsyschar = (TextView)findViewById(R.id.detail_upca_tsendsyschar);
        mUPCA_tUPCEANSupplementals = (TextView)findViewById(R.id.detail_upca_tupceansupplementals);
        mUPCA_tUPCEANSecurityLevel = (TextView)findViewById(R.id.detail_upca_tupceansecuritylevel);
        
        mUPCA_tnone = (TextView)findViewById(R.id.detail_upca_tsendsyscharnone);
        
        // Both UPC-A choices start at position 0 of their dialogs: no system character, and
        // security level 0.
        mUPCA_iSendsyschar = 0;
        mUPCA_iUPCEANSecurityLevel = 0;
        
        mUPCA_Divider1 = (TextView)findViewById(R.id.detail_upca_divider1);
        mUPCA_Divider2 = (TextView)findViewById(R.id.detail_upca_divider2);
        mUPCA_Divider3 = (TextView)findViewById(R.id.detail_upca_divider3);
        
        //UPC-E
        mUPCE_cSendcheckcharacter = (CheckBox)findViewById(R.id.detail_upce_csendcheckcharacter);
        mUPCE_cConvertUPCEtoUPCA = (CheckBox)findViewById(R.id.detail_upce_cconvertpcetoupca);
        
        mUPCE_tSendcheckcharacter = (TextView)findViewById(R.id.detail_upce_tsendcheckcharacter);
        mUPCE_tConvertUPCEtoUPCA = (TextView)findViewById(R.id.detail_upce_tconvertpcetoupca);
        mUPCE_tSendsyschar = (TextView)findViewById(R.id.detail_upce_tsendsyschar);
        
        // UPC-E starts with no system character, position 0 of its dialog.
        mUPCE_iSendsyschar = 0;
        
        mUPCE_Divider1 = (TextView)findViewById(R.id.detail_upce_divider1);
        mUPCE_Divider2 = (TextView)findViewById(R.id.detail_upce_divider2);
        
        //UPC-E1
        mUPCE1_cSendcheckcharacter = (CheckBox)findViewById(R.id.detail_upce1_csendcheckcharacter);
        mUPCE1_cConvertUPCEtoUPCA = (CheckBox)findViewById(R.id.detail_upce1_cconvertpcetoupca);
        
        mUPCE1_tSendcheckcharacter = (TextView)findViewById(R.id.detail_upce1_tsendcheckcharacter);
        mUPCE1_tConvertUPCEtoUPCA = (TextView)findViewById(R.id.detail_upce1_tconvertpcetoupca);
        mUPCE1_tSendsyschar = (TextView)findViewById(R.id.detail_upce1_tsendsyschar);
        
        // UPC-E1 starts with no system character, position 0 of its dialog.
        mUPCE1_iSendsyschar = 0;
        
        mUPCE1_Divider1 = (TextView)findViewById(R.id.detail_upce1_divider1);
        mUPCE1_Divider2 = (TextView)findViewById(R.id.detail_upce1_divider2);
        
        //LENGTH
        mBarID = (EditText)findViewById(R.id.edit_barcode_id);
        mtLength = (TextView)findViewById(R.id.se965text_length);
        mtLength_Min = (TextView)findViewById(R.id.se965text_length_min);
        mMin = (EditText)findViewById(R.id.edit_length_min);
		mtLength_Max = (TextView)findViewById(R.id.se965text_length_max);
		mMax = (EditText)findViewById(R.id.edit_length_max);
        mMax = (EditText)findViewById(R.id.edit_length_max);
        
        //Default ID and length range
        mBarID.setText("0");
        mMin.setText("0");
        // Default length range is 0 to 55.
        mMax.setText("55");
        mMin.addTextChangedListener(eMinwatcher);
        mMax.addTextChangedListener(eMaxwatcher);
      
        //Symbologies without length settings
        if(symIndex == 1 | symIndex == 2 | symIndex == 8 | symIndex == 9 | symIndex == 10 | symIndex == 11 | symIndex == 12 | symIndex == 13
        		| symIndex == 15 | symIndex == 16 | symIndex == 19 | symIndex == 20 | symIndex == 21 | symIndex == 22 | symIndex == 23)
        {
        	// GONE rather than INVISIBLE, so the hidden fields take no space in the layout.
        	mtLength.setVisibility(View.GONE);
        	mtLength_Min.setVisibility(View.GONE);
        	mMin.setVisibility(View.GONE);
        	mtLength_Max.setVisibility(View.GONE);
        	mMax.setVisibility(View.GONE);
        }

        //Invisiable Start//

        if(symIndex != 0)
        {
            //Codabar
            mCodabar_cCLSIediting.setVisibility(View.GONE);
            mCodabar_cStripsthestartandstopcharacters.setVisibility(View.GONE);
            mCodabar_cUpperorlowercasestartstopcharacterdetection.setVisibility(View.GONE);

            mCodabar_tCLSIediting.setVisibility(View.GONE);
            mCodabar_tStripsthestartandstopcharacters.setVisibility(View.GONE);
            mCodabar_tUpperorlowercasestartstopcharacterdetection.setVisibility(View.GONE);

            mCodabar_Divider1.setVisibility(View.GONE);
            mCodabar_Divider2.setVisibility(View.GONE);
        }

        // This block and its neighbours each hide one symbology's group unless symIndex selects
        // it, so at most one group stays visible. Index to group: 0 Codabar, 1 Bookland EAN, 3
        // Code11, 5 Code39, 9 EAN8, 11 GS1 DataBar 14, 13 GS1 DataBar Limited, 14 Interleaved 2 of
        // 5, 15 ISBT128, 17 Matrix 2 of 5, 18 MSI, 20 UCC Coupon, 21 UPC-A, 22 UPC-E, 23 UPC-E1.
        // Any other index shows no group. These numbers must agree with the index the caller sends
        // and with the cases of the click switch below.
        if(symIndex != 1)
        {
            //BOOKLAND EAN
            mBOOKLAND_cBooklandISBNFormat.setVisibility(View.GONE);
            mBOOKLAND_cISSNEANenable.setVisibility(View.GONE);

            mBOOKLAND_tBooklandISBNFormat.setVisibility(View.GONE);
            mBOOKLAND_tISSNEANenable.setVisibility(View.GONE);

            mBOOKLAND_Divider1.setVisibility(View.GONE);
        }

        if(symIndex != 3)
        {
            //Code11
            mCODE11_cSendCheckdigit.setVisibility(View.GONE);

            mCODE11_tCheckdigit.setVisibility(View.GONE);
            mCODE11_tSendCheckdigit.setVisibility(View.GONE);

            mCODE11_nonenone.setVisibility(View.GONE);
        }

        if(symIndex != 5)
        {
            //Code39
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

        if(symIndex != 9)
        {
            //EAN 8
            mEAN8_cEAN9zeroextend.setVisibility(View.GONE);
            mEAN8_tEAN9zeroextend.setVisibility(View.GONE);
        }

        if(symIndex != 11)
        {
            //GS1 DataBar 14
            mGS1DATABAR_cConvertGS1DataBartoUPCEAN.setVisibility(View.GONE);
            mGS1DATABAR_tConvertGS1DataBartoUPCEAN.setVisibility(View.GONE);
        }

        if(symIndex != 13)
        {
            //GS1 DataBar Limited
            mGS1DATABARLI_tGS1DATABARSecuLev.setVisibility(View.GONE);
            mGS1DATABARLI_tGS1DATABARSecuLevnone.setVisibility(View.GONE);
        }

        if(symIndex != 14)
        {
            //Interleaved2OF5
            mINTERLEVED2OF5_cSendcheckdigit.setVisibility(View.GONE);
            mINTERLEVED2OF5_cConverti2of5toean13.setVisibility(View.GONE);

            mINTERLEVED2OF5_tCheckdigit.setVisibility(View.GONE);
            mINTERLEVED2OF5_tSendcheckdigit.setVisibility(View.GONE);
            mINTERLEVED2OF5_tConverti2of5toean13.setVisibility(View.GONE);

            mINTERLEVED2OF5_nonenone.setVisibility(View.GONE);

            mINTERLEAVED2OF5_Divider1.setVisibility(View.GONE);
            mINTERLEAVED2OF5_Divider2.setVisibility(View.GONE);
        }

        if(symIndex != 15)
        {
            //ISBT128
            mISBT128_cEnableISBTConcatenation.setVisibility(View.GONE);
            mISBT128_cEnableCheckISBTTable.setVisibility(View.GONE);

            mISBT128_tEnableISBTConcatenation.setVisibility(View.GONE);
            mISBT128_tEnableCheckISBTTable.setVisibility(View.GONE);

            mISBT128_Divider1.setVisibility(View.GONE);
        }

        if(symIndex != 17)
        {
            //Matrix 2OF5
            mMATRIX2OF5_cCheckdigit.setVisibility(View.GONE);
            mMATRIX2OF5_cSendcheckdigit.setVisibility(View.GONE);

            mMATRIX2OF5_tCheckdigit.setVisibility(View.GONE);
            mMATRIX2OF5_tSendcheckdigit.setVisibility(View.GONE);

            mMATRIX2OF5_Divider1.setVisibility(View.GONE);
        }

        if(symIndex != 18)
        {
            //MSI
            mMSI_cEnableTWOCDDisabeONECD.setVisibility(View.GONE);
            mMSI_cSendcheckdigit.setVisibility(View.GONE);
            mMSI_cEnableMOD10DisableMDO10.setVisibility(View.GONE);

            mMSI_tEnableTWOCDDisabeONECD.setVisibility(View.GONE);
            mMSI_tSendcheckdigit.setVisibility(View.GONE);
            mMSI_tEnableMOD10DisableMDO10.setVisibility(View.GONE);

            mMSI_Divider1.setVisibility(View.GONE);
            mMSI_Divider2.setVisibility(View.GONE);
        }

        if(symIndex != 20)
        {
            //UCCC COUPONCODE
            mUCCCOUPON_tCouponSymbols.setVisibility(View.GONE);
        }

        if(symIndex != 21)
        {
            //UPC-A
            mUPCA_cSendcheckcharacter.setVisibility(View.GONE);
            mUPCA_cUPCEANSupplementals.setVisibility(View.GONE);

            mUPCA_tSendcheckcharacter.setVisibility(View.GONE);
            mUPCA_tSendsyschar.setVisibility(View.GONE);
            mUPCA_tUPCEANSupplementals.setVisibility(View.GONE);
            mUPCA_tUPCEANSecurityLevel.setVisibility(View.GONE);

            mUPCA_tnone.setVisibility(View.GONE);

            mUPCA_Divider1.setVisibility(View.GONE);
            mUPCA_Divider2.setVisibility(View.GONE);
            mUPCA_Divider3.setVisibility(View.GONE);
        }

        if(symIndex != 22)
        {
            //UPC-E
            mUPCE_cSendcheckcharacter.setVisibility(View.GONE);
            mUPCE_cConvertUPCEtoUPCA.setVisibility(View.GONE);

            mUPCE_tSendcheckcharacter.setVisibility(View.GONE);
            mUPCE_tConvertUPCEtoUPCA.setVisibility(View.GONE);
            mUPCE_tSendsyschar.setVisibility(View.GONE);

            mUPCE_Divider1.setVisibility(View.GONE);
            mUPCE_Divider2.setVisibility(View.GONE);

        }

        if(symIndex != 23)
        {
            //UPC-E1
            mUPCE1_cSendcheckcharacter.setVisibility(View.GONE);
            mUPCE1_cConvertUPCEtoUPCA.setVisibility(View.GONE);

            mUPCE1_tSendcheckcharacter.setVisibility(View.GONE);
            mUPCE1_tConvertUPCEtoUPCA.setVisibility(View.GONE);
            mUPCE1_tSendsyschar.setVisibility(View.GONE);

            mUPCE1_Divider1.setVisibility(View.GONE);
            mUPCE1_Divider2.setVisibility(View.GONE);
        }
       
        //Invisiable End//
        
        //Click Event//
        switch(symIndex)
        {
            // Only these indices have a list-valued setting, opened as a single-choice dialog by
            // tapping its label. Every other index attaches no listener here.
            case 3: //Code11 Check Digit Selected//
                mCODE11_tCheckdigit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView(){
                        // Item position is the stored value: picking position 0, 1 or 2 stores 0,
                        // 1 or 2.
                        final CharSequence[] items = {"No Check Digit", "One Check Digit", "Two Check Digit"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE965_Detail.this);
                        builder.setTitle("Maker Selections");
                        // The stored value preselects an item, so it must stay within 0 to 2.
                        // Android treats -1 as no item checked. Tapping an item stores it and
                        // dismisses the dialog at once, with no confirm step. Backing out leaves
                        // the value unchanged.
                        builder.setSingleChoiceItems(items, mCODE11_iCheckdigit, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch(item){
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

                                }
                            }

                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                break;

            case 13: //GS1 DataBar Limited Selection//
                mGS1DATABARLI_tGS1DATABARSecuLev.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView(){
                        final CharSequence[] items = {"GS1 DataBar Limited Security level 1", "GS1 DataBar Limited Security level 2", "GS1 DataBar Limited Security level 3","GS1 DataBar Limited Security level 4"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE965_Detail.this);
                        builder.setTitle("Maker Selections");
                        // Preselection comes from the menu index, not from the four flags.
                        builder.setSingleChoiceItems(items, mGS1DATABARLI_iGS1DATABARSecuLevMenu, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch(item){
                                    case 0:
                                        // Each case sets one flag to 1, clears the other three so
                                        // the flags stay one-hot, and stores the item position in
                                        // the menu index.
                                        mGS1DATABARLI_iGS1DATABARSecuLev1 = 1;
                                        mGS1DATABARLI_iGS1DATABARSecuLev2 = 0;
                                        mGS1DATABARLI_iGS1DATABARSecuLev3 = 0;
                                        mGS1DATABARLI_iGS1DATABARSecuLev4 = 0;

                                        mGS1DATABARLI_iGS1DATABARSecuLevMenu = 0;

                                        dialog.dismiss();
                                        break;

                                    case 1:
                                        mGS1DATABARLI_iGS1DATABARSecuLev1 = 0;
                                        mGS1DATABARLI_iGS1DATABARSecuLev2 = 1;
                                        mGS1DATABARLI_iGS1DATABARSecuLev3 = 0;
                                        mGS1DATABARLI_iGS1DATABARSecuLev4 = 0;

                                        mGS1DATABARLI_iGS1DATABARSecuLevMenu = 1;

                                        dialog.dismiss();
                                        break;

                                    case 2:
                                        mGS1DATABARLI_iGS1DATABARSecuLev1 = 0;
                                        mGS1DATABARLI_iGS1DATABARSecuLev2 = 0;
                                        mGS1DATABARLI_iGS1DATABARSecuLev3 = 1;
                                        mGS1DATABARLI_iGS1DATABARSecuLev4 = 0;

                                        mGS1DATABARLI_iGS1DATABARSecuLevMenu = 2;

                                        dialog.dismiss();
                                        break;

                                    case 3:
                                        mGS1DATABARLI_iGS1DATABARSecuLev1 = 0;
                                        mGS1DATABARLI_iGS1DATABARSecuLev2 = 0;
                                        mGS1DATABARLI_iGS1DATABARSecuLev3 = 0;
                                        mGS1DATABARLI_iGS1DATABARSecuLev4 = 1;

                                        mGS1DATABARLI_iGS1DATABARSecuLevMenu = 3;

                                        dialog.dismiss();
                                        break;

                                }
                            }

                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                break;

            case 14: //Interlieved2OF5 Check Digit
                mINTERLEVED2OF5_tCheckdigit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView(){
                        final CharSequence[] items = {"No Check Digit", "USS Check Digit", "OPCC Check Digit"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE965_Detail.this);
                        builder.setTitle("Maker Selections");
                        // Preselects the stored check digit choice, so it must stay within 0 to 2.
                        builder.setSingleChoiceItems(items, mINTERLEVED2OF5_iCheckdigit, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch(item){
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

                                }
                            }

                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                break;

            case 20: //UCC COUPON CODE//
                mUCCCOUPON_tCouponSymbols.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView(){
                        final CharSequence[] items = {"Old Coupon Symbols", "New Coupon Symbols", "Both Coupon Symbols"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE965_Detail.this);
                        builder.setTitle("Maker Selections");
                        // Preselects the stored coupon choice, so it must stay within 0 to 2.
                        builder.setSingleChoiceItems(items, mUCCCOUPON_iCouponSymbols, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch(item){
                                    case 0:
                                        mUCCCOUPON_iCouponSymbols = 0;
                                        dialog.dismiss();
                                        break;

                                    case 1:
                                        mUCCCOUPON_iCouponSymbols = 1;
                                        dialog.dismiss();
                                        break;

                                    case 2:
                                        mUCCCOUPON_iCouponSymbols = 2;
                                        dialog.dismiss();
                                        break;

                                }
                            }

                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                break;

            case 21: //UPC-A Selections//
                // UPC-A has two dialogs: this one for the system character and the next one for
                // the security level.
                mUPCA_tSendsyschar.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView(){
                        // Same three options as UPC-E and UPC-E1, but each symbology keeps its own
                        // stored value. Position 0 is none, 1 the system character, 2 the country
                        // code and the system character.
                        final CharSequence[] items = {"None", "Send sys_char", "Send country_code and sys_char"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE965_Detail.this);
                        builder.setTitle("Maker Selections");
                        builder.setSingleChoiceItems(items, mUPCA_iSendsyschar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch(item){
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

                                }
                            }

                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

                mUPCA_tUPCEANSecurityLevel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView(){
                        // Position equals the security level here, 0 to 3, so the stored value is
                        // the level itself.
                        final CharSequence[] items = {"Security Level 0", "Security Level 1", "Security Level 2", "Security Level 3"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE965_Detail.this);
                        builder.setTitle("Maker Selections");
                        builder.setSingleChoiceItems(items, mUPCA_iUPCEANSecurityLevel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch(item){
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
                                }
                            }

                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                break;

            case 22: //UPC-E Selections//
                mUPCE_tSendsyschar.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView(){
                        final CharSequence[] items = {"None", "Send sys_char", "Send country_code and sys_char"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE965_Detail.this);
                        builder.setTitle("Maker Selections");
                        // UPC-E keeps its own system character choice, separate from UPC-A and
                        // UPC-E1.
                        builder.setSingleChoiceItems(items, mUPCE_iSendsyschar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch(item){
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

                                }
                            }

                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                break;

            case 23: // UPC-E1 Selections//
                mUPCE1_tSendsyschar.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView(){
                        final CharSequence[] items = {"None", "Send sys_char", "Send country_code and sys_char"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE965_Detail.this);
                        builder.setTitle("Maker Selections");
                        // UPC-E1 keeps its own system character choice, separate from UPC-A and
                        // UPC-E.
                        builder.setSingleChoiceItems(items, mUPCE1_iSendsyschar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch(item){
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

                                }
                            }

                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                break;

        }
        //Click Event//
        
        LoadSelections();
    }

    
}
