package com.brilavik.PMSync.BarcodeScan.N4313;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.prirolia.digiscan.R;

/*
 * Detail screen for one N4313 barcode symbology: binds the views, sets the
 * default values, and hides the options that do not belong to the selected symbol.
 */
public class N4313_Detail extends Activity
{
    /**
     * This flag is public and static, so code outside this class can read it. onCreate resets it
     * to false.
     */
    public static Boolean BarIDNull;
    /**
     * This static reference is rebound to the result view of each new instance in onCreate.
     */
    public static TextView N4313ResultDisplay;
    /**
     * This flag is public and static. onCreate resets it to false together with BarIDNull.
     */
    public static Boolean RedundancyNull;
    private static EditText mBarID;
    private static TextView mCODE11_Divider1;
    private static CheckBox mCODE11_cSendCheckChar;
    /**
     * This holds an index into the CODE11 check character list, from 0 to 2.
     */
    private static int    mCODE11_icheckcharacter;
    private static TextView mCODE11_nonenone;
    private static TextView mCODE11_tCheckChar;
    private static TextView mCODE11_tSendCheckChar;
    private static TextView mCODE128_Divider1;
    private static CheckBox mCODE128_cISBT128Enable;
    private static CheckBox mCODE128_cSendGroupSeparator;
    private static TextView mCODE128_tISBT128Enable;
    private static TextView mCODE128_tSendGroupSeparator;
    private static TextView mCODE39_Divider1;
    private static TextView mCODE39_Divider2;
    private static TextView mCODE39_Divider3;
    private static TextView mCODE39_Divider4;
    private static CheckBox mCODE39_cCode32Pharmaceutical;
    private static CheckBox mCODE39_cCode39fullASCII;
    private static CheckBox mCODE39_cNoCheckChar;
    private static CheckBox mCODE39_cSendCheckChar;
    private static CheckBox mCODE39_cSendStartandStopChar;
    private static TextView mCODE39_tCode32Pharmaceutical;
    private static TextView mCODE39_tCode39fullASCII;
    private static TextView mCODE39_tNoCheckChar;
    private static TextView mCODE39_tSendCheckChar;
    private static TextView mCODE39_tSendStartandStopChar;
    private static TextView mCodabar_Divider1;
    private static TextView mCodabar_Divider2;
    private static TextView mCodabar_Divider3;
    private static CheckBox mCodabar_cSTARTandSTOPChar;
    private static CheckBox mCodabar_cSendCheckChar;
    private static CheckBox mCodabar_cconcatenation;
    /**
     * This holds an index into the Codabar check character list, from 0 to 3.
     */
    private static int    mCodabar_inocheckcharacter;
    private static TextView mCodabar_nonenone;
    private static TextView mCodabar_tNoChar;
    private static TextView mCodabar_tSTARTandSTOPChar;
    private static TextView mCodabar_tSendCheckChar;
    private static TextView mCodabar_tconcatenation;
    /**
     * This is static and is overwritten by every onCreate, so it always refers to the most
     * recently created instance.
     */
    public static Context mContext;
    private static TextView mEAN13_Divider1;
    private static TextView mEAN13_Divider2;
    private static TextView mEAN13_Divider3;
    private static TextView mEAN13_Divider4;
    private static TextView mEAN13_Divider5;
    private static TextView mEAN13_Divider6;
    private static CheckBox mEAN13_c2DigitAddenda;
    private static CheckBox mEAN13_c5DigitAddenda;
    private static CheckBox mEAN13_cAddendaRequired;
    private static CheckBox mEAN13_cISBNEnable;
    private static CheckBox mEAN13_cISSNEnable;
    private static CheckBox mEAN13_cSendAddendaSeparator;
    private static CheckBox mEAN13_cSendCheckChar;
    private static TextView mEAN13_t2DigitAddenda;
    private static TextView mEAN13_t5DigitAddenda;
    private static TextView mEAN13_tAddendaRequired;
    private static TextView mEAN13_tISBNEnable;
    private static TextView mEAN13_tISSNEnable;
    private static TextView mEAN13_tSendAddendaSeparator;
    private static TextView mEAN13_tSendCheckChar;
    private static TextView mEAN8_Divider1;
    private static TextView mEAN8_Divider2;
    private static TextView mEAN8_Divider3;
    private static TextView mEAN8_Divider4;
    private static CheckBox mEAN8_c2DigitAddenda;
    private static CheckBox mEAN8_c5DigitAddenda;
    private static CheckBox mEAN8_cAddendaRequired;
    private static CheckBox mEAN8_cSendAddendaSeparator;
    private static CheckBox mEAN8_cSendCheckChar;
    private static TextView mEAN8_t2DigitAddenda;
    private static TextView mEAN8_t5DigitAddenda;
    private static TextView mEAN8_tAddendaRequired;
    private static TextView mEAN8_tSendAddendaSeparator;
    private static TextView mEAN8_tSendCheckChar;
    private static CheckBox mGS128_cSendAICharacter;
    private static TextView mGS128_tSendAICharacter;
    private static TextView mINTERLEAVED2OF5_Divider1;
    private static TextView mINTERLEAVED2OF5_Divider2;
    private static TextView mINTERLEAVED2OF5_Divider3;
    private static CheckBox mINTERLEAVED2OF5_cFollettFormatting;
    private static CheckBox mINTERLEAVED2OF5_cNULLCharacters;
    private static CheckBox mINTERLEAVED2OF5_cNoCheckCharacter;
    private static CheckBox mINTERLEAVED2OF5_cSendCheckCharacter;
    private static TextView mINTERLEAVED2OF5_tFollettFormatting;
    private static TextView mINTERLEAVED2OF5_tNULLCharacters;
    private static TextView mINTERLEAVED2OF5_tNoCheckCharacter;
    private static TextView mMSI_Divider1;
    

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n4313_scansetting_detail);
        // The static context points at the newest instance and is replaced every time this screen
        // is created.
        mContext = this;
        // These flags are static, so they keep their values from any earlier instance of this
        // screen. They are cleared here so each opening starts with both flags false.
        RedundancyNull = BarIDNull = false;
        // Result display.
        N4313ResultDisplay = (TextView)findViewById(R.id.n4313_detailresult);

        // Get symbology name and index.
        receiveIntent = getIntent();
        findViewById(R.id.n4313_detail)
                .setOnClickListener(clickListener);
        // symIndex decides every visibility block and dialog below. The extra must be a decimal
        // integer string, because Integer.valueOf throws NumberFormatException for anything else,
        // including a missing extra.
        symIndex = Integer.valueOf(receiveIntent.getStringExtra("N4313_sym_index"));
        String strSymName = receiveIntent.getStringExtra("N4313_sym_name");
        // The symbol name is shown in the title so the user knows which symbology is being edited.
        this.setTitle("N4313 DETAIL (" + strSymName +")");

        // Bind objects with widgets.
        // Codabar
        mCodabar_tNoChar = (TextView) findViewById(R.id.detail_codabar_tnocheckcharacter);
        mCodabar_cSTARTandSTOPChar = (CheckBox) findViewById(R.id.detail_codabar_cstartandstopcharacter);
        mCodabar_cSendCheckChar = (CheckBox) findViewById(R.id.detail_codabar_csendcheckchracter);
        mCodabar_cconcatenation = (CheckBox) findViewById(R.id.detail_codabar_ccodabarconcatenation);
        mCodabar_tSTARTandSTOPChar = (TextView) findViewById(R.id.detail_codabar_tstartandstopcharacter);
        mCodabar_tSendCheckChar = (TextView) findViewById(R.id.detail_codabar_tsendcheckcharacter);
        mCodabar_tconcatenation = (TextView) findViewById(R.id.detail_codabar_tcodabarconcatenation);
        mCodabar_tconcatenation = (TextView) findViewById(R.id.detail_codabar_tcodabarconcatenation);
        mCodabar_nonenone = (TextView) findViewById(R.id.codabar_nonenone);
        // Codabar's check character choice starts at index 0, the first entry in its selection
        // dialog.
        mCodabar_inocheckcharacter = 0;

        mCodabar_Divider1 = (TextView) findViewById(R.id.detail_codabar_divider1);
        mCodabar_Divider2 = (TextView) findViewById(R.id.detail_codabar_divider2);
        mCodabar_Divider3 = (TextView) findViewById(R.id.detail_codabar_divider3);

        // CODE11
        mCODE11_cSendCheckChar = (CheckBox) findViewById(R.id.detail_code11_csendcheckcharacter);
        mCODE11_tCheckChar     = (TextView) findViewById(R.id.detail_code11_tcheckcharacter);
        mCODE11_tSendCheckChar = (TextView) findViewById(R.id.detail_code11_tsendcheckcharacter);
        mCODE11_nonenone = (TextView) findViewById(R.id.code11_nonenone);
        // CODE11's check character choice starts at index 0, the first entry in its selection
        // dialog.
        mCODE11_icheckcharacter = 0;

        mCODE11_Divider1 = (TextView) findViewById(R.id.detail_code11_divider1);


        // CODE128
        mCODE128_cSendGroupSeparator = (CheckBox) findViewById(R.id.detail_code128_csendgroupseparator);
        mCODE128_cISBT128Enable      = (CheckBox) findViewById(R.id.detail_code128_cisbt128enable);
        mCODE128_tSendGroupSeparator = (TextView) findViewById(R.id.detail_code128_tsendgroupseparator);
        mCODE128_tISBT128Enable      = (TextView) findViewById(R.id.detail_code128_tisbt128enable);

        mCODE128_Divider1  = (TextView) findViewById(R.id.detail_code128_divider1);

        // CODE39
        mCODE39_cSendStartandStopChar = (CheckBox) findViewById(R.id.detail_code39_csendstartandstopcharacter);
        mCODE39_cNoCheckChar = (CheckBox) findViewById(R.id.detail_code39_cnocheckcharacter);
        mCODE39_cSendCheckChar = (CheckBox) findViewById(R.id.detail_code39_csendcheckcharacter);
        mCODE39_cCode32Pharmaceutical = (CheckBox) findViewById(R.id.detail_code39_ccode32pharmaceutical);
        mCODE39_cCode39fullASCII = (CheckBox) findViewById(R.id.detail_code39_ccode39fullascii);
        mCODE39_tSendStartandStopChar = (TextView) findViewById(R.id.detail_code39_tsendstartandstopcharacter);
        mCODE39_tNoCheckChar = (TextView) findViewById(R.id.detail_code39_tnocheckcharacter);
        mCODE39_tSendCheckChar = (TextView) findViewById(R.id.detail_code39_tsendcheckcharacter);
        mCODE39_tCode32Pharmaceutical = (TextView) findViewById(R.id.detail_code39_tcode32pharmaceutical);
        mCODE39_tCode39fullASCII = (TextView) findViewById(R.id.detail_code39_tcode39fullascii);
        mCODE39_Divider1 = (TextView) findViewById(R.id.detail_code39_divider1);
        mCODE39_Divider2 = (TextView) findViewById(R.id.detail_code39_divider2);
        mCODE39_Divider3 = (TextView) findViewById(R.id.detail_code39_divider3);
        mCODE39_Divider4 = (TextView) findViewById(R.id.detail_code39_divider4);

        // EAN13
        mEAN13_cSendCheckChar = (CheckBox) findViewById(R.id.detail_ean13_csendcheckcharacter);
        mEAN13_c2DigitAddenda = (CheckBox) findViewById(R.id.detail_ean13_c2dgitaddenda);
        mEAN13_c5DigitAddenda = (CheckBox) findViewById(R.id.detail_ean13_c5dgitaddenda);
        mEAN13_cAddendaRequired = (CheckBox) findViewById(R.id.detail_ean13_caddendarequired);
        mEAN13_cSendAddendaSeparator = (CheckBox) findViewById(R.id.detail_ean13_Csendaddendaseparator);
        mEAN13_cISBNEnable = (CheckBox) findViewById(R.id.detail_ean13_cisbnenable);
        mEAN13_cISSNEnable = (CheckBox) findViewById(R.id.detail_ean13_cissnenable);

        mEAN13_tSendCheckChar = (TextView) findViewById(R.id.detail_ean13_tsendcheckcharacter);
        mEAN13_t2DigitAddenda = (TextView) findViewById(R.id.detail_ean13_t2dgitaddenda);
        mEAN13_t5DigitAddenda = (TextView) findViewById(R.id.detail_ean13_t5dgitaddenda);
        mEAN13_tAddendaRequired = (TextView) findViewById(R.id.detail_ean13_taddendarequired);
        mEAN13_tSendAddendaSeparator = (TextView) findViewById(R.id.detail_ean13_tsendaddendaseparator);
        mEAN13_tISBNEnable = (TextView) findViewById(R.id.detail_ean13_tisbnenable);
        mEAN13_tISSNEnable = (TextView) findViewById(R.id.detail_ean13_tissnenable);
        
        mEAN13_Divider1 = (TextView) findViewById(R.id.detail_ean13_divider1);
        mEAN13_Divider2 = (TextView) findViewById(R.id.detail_ean13_divider2);
        mEAN13_Divider3 = (TextView) findViewById(R.id.detail_ean13_divider3);
        mEAN13_Divider4 = (TextView) findViewById(R.id.detail_ean13_divider4);
        mEAN13_Divider5 = (TextView) findViewById(R.id.detail_ean13_divider5);
        mEAN13_Divider6 = (TextView) findViewById(R.id.detail_ean13_divider6);

        // EAN8
        mEAN8_cSendCheckChar = (CheckBox) findViewById(R.id.detail_ean8_csendcheckcharacter);
        mEAN8_c2DigitAddenda = (CheckBox) findViewById(R.id.detail_ean8_c2digitaddenda);
        mEAN8_c5DigitAddenda = (CheckBox) findViewById(R.id.detail_ean8_c5digitaddenda);
        mEAN8_cAddendaRequired = (CheckBox) findViewById(R.id.detail_ean8_caddendarequired);
        mEAN8_cSendAddendaSeparator = (CheckBox) findViewById(R.id.detail_ean8_csendaddendaseparator);

        mEAN8_tSendCheckChar = (TextView) findViewById(R.id.detail_ean8_tsendcheckcharacter);
        mEAN8_t2DigitAddenda = (TextView) findViewById(R.id.detail_ean8_t2digitaddenda);
        mEAN8_t5DigitAddenda = (TextView) findViewById(R.id.detail_ean8_t5digitaddenda);
        mEAN8_tAddendaRequired = (TextView) findViewById(R.id.detail_ean8_taddendarequired);
        mEAN8_tSendAddendaSeparator = (TextView) findViewById(R.id.detail_ean8_tsendaddendaseparator);

        mEAN8_Divider1 = (TextView) findViewById(R.id.detail_ean8_divider1);
        mEAN8_Divider2 = (TextView) findViewById(R.id.detail_ean8_divider2);
        mEAN8_Divider3 = (TextView) findViewById(R.id.detail_ean8_divider3);
        mEAN8_Divider4 = (TextView) findViewById(R.id.detail_ean8_divider4);

        // GS128
        mGS128_cSendAICharacter = (CheckBox) findViewById(R.id.detail_gs128_csendaicharacter);
        mGS128_tSendAICharacter = (TextView) findViewById(R.id.detail_gs128_tsendaicharacter);

        // INTERLEAVED2OF5
        mINTERLEAVED2OF5_cFollettFormatting = (CheckBox) findViewById(R.id.detail_interleaved2of5_cfollettformatting);
        mINTERLEAVED2OF5_cNULLCharacters =(CheckBox) findViewById(R.id.detail_interleaved2of5_cnullcharacters);
        mINTERLEAVED2OF5_cNoCheckCharacter = (CheckBox) findViewById(R.id.detail_interleaved2of5_cnocheckcharacter);
        mINTERLEAVED2OF5_cSendCheckCharacter = (CheckBox) findViewById(R.id.detail_interleaved2of5_csendcheckcharacter);
     
        mINTERLEAVED2OF5_tFollettFormatting = (TextView) findViewById(R.id.detail_interleaved2of5_tfollettformatting);
        mINTERLEAVED2OF5_tNULLCharacters = (TextView) findViewById(R.id.detail_interleaved2of5_tnullcharacters);
        mINTERLEAVED2OF5_tNoCheckCharacter = (TextView) findViewById(R.id.detail_interleaved2of5_tnocheckcharacter);
        mINTERLEAVED2OF5_tSendCheckCharacter = (TextView) findViewById(R.id.detail_interleaved2of5_tsendcheckcharacter);
        
        mINTERLEAVED2OF5_Divider1 = (TextView) findViewById(R.id.detail_interleaved2of5_divider1);
        mINTERLEAVED2OF5_Divider2 = (TextView) findViewById(R.id.detail_interleaved2of5_divider2);
        mINTERLEAVED2OF5_Divider3 = (TextView) findViewById(R.id.detail_interleaved2of5_divider3);


        // MATRIX2OF5
        mMATRIX2OF5_cNoCheckCharacter = (CheckBox) findViewById(R.id.detail_matrix2of5_cnocheckcharacter);
        mMATRIX2OF5_cSendCheckCharacter = (CheckBox) findViewById(R.id.detail_matrix2of5_csendcheckcharacter);
        
        mMATRIX2OF5_tNoCheckCharacter = (TextView) findViewById(R.id.detail_matrix2of5_tnocheckcharacter);
        mMATRIX2OF5_tSendCheckCharacter = (TextView) findViewById(R.id.detail_matrix2of5_tsendcheckcharacter);
        
        mMATRIX2OF5_Divider1 = (TextView) findViewById(R.id.detail_matrix2of5_divider1);

        // MSI
        mMSI_cSendCheckCharacter = (CheckBox) findViewById(R.id.detail_msi_csendcheckcharacter);
        mMSI_tCheckCharacter     = (TextView) findViewById(R.id.detail_msi_tcheckcharacter);
        mMSI_tSendCheckCharacter = (TextView) findViewById(R.id.detail_msi_tsendcheckcharacter);
        mMSI_nonenone = (TextView) findViewById(R.id.msi_nonenone);
        // MSI's check character choice starts at index 0, the first entry in its selection dialog.
        mMSI_icheckcharacter = 0;

        mMSI_Divider1 = (TextView) findViewById(R.id.detail_msi_divider1);

        // NEC2OF5
        mNEC2OF5_cNoCheckCharacter = (CheckBox) findViewById(R.id.detail_nec2of5_cnocheckcharacter);
        mNEC2OF5_cSendCheckCharacter = (CheckBox) findViewById(R.id.detail_nec2of5_csendcheckcharacter);
        
        mNEC2OF5_tNoCheckCharacter = (TextView) findViewById(R.id.detail_nec2of5_tnocheckcharacter);
        mNEC2OF5_tSendCheckCharacter = (TextView) findViewById(R.id.detail_nec2of5_tsendcheckcharacter);
        
        mNEC2OF5_Divider1 = (TextView) findViewById(R.id.detail_nec2of5_divider1);
        
        // PLESSEY
        mPLESSEY_cSendCheckCharacter = (CheckBox) findViewById(R.id.detail_plessey_csendcheckcharacter);
        mPLESSEY_tSendCheckCharacter = (TextView) findViewById(R.id.detail_plessey_tsendcheckcharacter);

        // TELEPEN
        mTELEPEN_cOriginalTelepenOutput = (CheckBox) findViewById(R.id.detail_telepen_coriginaltelepenoutput);
        mTELEPEN_tOriginalTelepenOutput = (TextView) findViewById(R.id.detail_telepen_toriginaltelepenoutput);

        // UPCA
        mUPCA_cSendSystemCharacter = (CheckBox) findViewById(R.id.detail_upca_csendsystemcharacter);
        mUPCA_cSendCheckCharacter  = (CheckBox) findViewById(R.id.detail_upca_csendcheckcharacter);
        mUPCA_c2DigitAddenda       = (CheckBox) findViewById(R.id.detail_upca_c2dgitaddenda);
        mUPCA_c5DigitAddenda       = (CheckBox) findViewById(R.id.detail_upca_c5dgitaddenda);
        mUPCA_cAddendaRequired     = (CheckBox) findViewById(R.id.detail_upca_caddendarequired);
        mUPCA_cSendAddendaSeparator = (CheckBox) findViewById(R.id.detail_upca_csendaddendaseparator);
        mUPCA_tCouponCode     = (TextView) findViewById(R.id.detail_upca_couponcode);
        mUPCA_cConvertUPCAtoEAN13  = (CheckBox) findViewById(R.id.detail_upca_cconvertupcatoean13);
        
        mUPCA_tSendSystemCharacter = (TextView) findViewById(R.id.detail_upca_tsendsystemcharacter);
        mUPCA_tSendCheckCharacter  = (TextView) findViewById(R.id.detail_upca_tsendcheckcharacter);
        mUPCA_t2DigitAddenda       = (TextView) findViewById(R.id.detail_upca_t2dgitaddenda);
        mUPCA_t5DigitAddenda       = (TextView) findViewById(R.id.detail_upca_t5dgitaddenda);
        mUPCA_tAddendaRequired     = (TextView) findViewById(R.id.detail_upca_taddendarequired);
        mUPCA_tSendAddendaSeparator = (TextView) findViewById(R.id.detail_upca_tsendaddendaseparator);
        mUPCA_tConvertUPCAtoEAN13 = (TextView) findViewById(R.id.detail_upca_tconvertupcatoean13);

        // The UPCA coupon code choice starts at index 0, the first entry in its selection dialog.
        mUPCA_iCouponCode = 0;
        
        mUPCA_Divider1 = (TextView) findViewById(R.id.detail_upca_divider1);
        mUPCA_Divider2 = (TextView) findViewById(R.id.detail_upca_divider2);
        mUPCA_Divider3 = (TextView) findViewById(R.id.detail_upca_divider3);
        mUPCA_Divider4 = (TextView) findViewById(R.id.detail_upca_divider4);
        mUPCA_Divider5 = (TextView) findViewById(R.id.detail_upca_divider5);
        mUPCA_Divider6 = (TextView) findViewById(R.id.detail_upca_divider6);
        mUPCA_Divider7 = (TextView) findViewById(R.id.detail_upca_divider7);
 
        // UPCE
        mUPCE_cExpand              = (CheckBox) findViewById(R.id.detail_upce_cexpend);
        mUPCE_cSendSystemCharacter = (CheckBox) findViewById(R.id.detail_upce_csendsystemcharacter);
        mUPCE_cSendCheckCharacter  = (CheckBox) findViewById(R.id.detail_upce_csendcheckcharacter);
        mUPCE_cEnableUPCE0LeadingZero = (CheckBox) findViewById(R.id.detail_upce_cenableupce0leadingzero);
        mUPCE_c2DigitAddenda       = (CheckBox) findViewById(R.id.detail_upce_c2digitaddenda);
        mUPCE_c5DigitAddenda       = (CheckBox) findViewById(R.id.detail_upce_c5digitaddenda);
        mUPCE_cAddendaRequired     = (CheckBox) findViewById(R.id.detail_upce_caddendarequired);
        mUPCE_cSendAddendaSeparator = (CheckBox) findViewById(R.id.detail_upce_csendaddendaseparator);
        
        mUPCE_tExpand              = (TextView) findViewById(R.id.detail_upce_texpend);
        mUPCE_tSendSystemCharacter = (TextView) findViewById(R.id.detail_upce_tsendsystemcharacter);
        mUPCE_tSendCheckCharacter  = (TextView) findViewById(R.id.detail_upce_tsendcheckcharacter);
        mUPCE_tEnableUPCE0LeadingZero = (TextView) findViewById(R.id.detail_upce_tenableupce0leadingzero);
        mUPCE_t2DigitAddenda       = (TextView) findViewById(R.id.detail_upce_t2digitaddenda);
        mUPCE_t5DigitAddenda       = (TextView) findViewById(R.id.detail_upce_t5digitaddenda);
        mUPCE_tAddendaRequired     = (TextView) findViewById(R.id.detail_upce_taddendarequired);
        mUPCE_tSendAddendaSeparator = (TextView) findViewById(R.id.detail_upce_tsendaddendaseparator);

        mUPCE_Divider1 = (TextView) findViewById(R.id.detail_upce_divider1);
        mUPCE_Divider2 = (TextView) findViewById(R.id.detail_upce_divider2);
        mUPCE_Divider3 = (TextView) findViewById(R.id.detail_upce_divider3);
        mUPCE_Divider4 = (TextView) findViewById(R.id.detail_upce_divider4);
        mUPCE_Divider5 = (TextView) findViewById(R.id.detail_upce_divider5);
        mUPCE_Divider6 = (TextView) findViewById(R.id.detail_upce_divider6);
        mUPCE_Divider7 = (TextView) findViewById(R.id.detail_upce_divider7);

        // Length
        mBarID = (EditText) findViewById(R.id.edit_barcode_id);
        mtLength = (TextView) findViewById(R.id.n4313text_length);
        mtLength_Min = (TextView) findViewById(R.id.n4313text_length_min);
        mMin = (EditText) findViewById(R.id.edit_length_min);
        mtLength_Max = (TextView) findViewById(R.id.n4313text_length_max);
        mMax = (EditText) findViewById(R.id.edit_length_max);
        mtGroupRedundancy = (TextView) findViewById(R.id.group_redundancy);
        mtRedundancy = (TextView) findViewById(R.id.text_redundancy);
        mRedundancy = (EditText) findViewById(R.id.edit_redundancy);
        // Default values
        mBarID.setText("0");        
        mMin.setText("1");
        mMax.setText("80");
        mRedundancy.setText("0");
        // The watchers are added only after the default texts are written. setText on an EditText
        // fires any attached TextWatcher, so adding them first would run the watchers on the
        // defaults.
        mMin.addTextChangedListener(eMinwatcher);
        mMax.addTextChangedListener(eMaxwatcher);
        mRedundancy.addTextChangedListener(eRedundancywatcher);
        
        // The length settings are hidden for the following symbologies.
        boolean lengthHidden = false;
        lengthHidden |= (symIndex == 6);
        lengthHidden |= (symIndex == 7);
        lengthHidden |= (symIndex == 10);
        lengthHidden |= (symIndex == 11);
        lengthHidden |= (symIndex == 20);
        lengthHidden |= (symIndex == 21);
        lengthHidden |= (symIndex == 22);
        if (lengthHidden)
        {
            // GONE rather than INVISIBLE makes the hidden rows take no space in the layout.
            mtLength.setVisibility(View.GONE);
            mtLength_Min.setVisibility(View.GONE);
            mMin.setVisibility(View.GONE);
            mtLength_Max.setVisibility(View.GONE);
            mMax.setVisibility(View.GONE);
        }
                        
        // Hide widgets and join listeners.
        if(symIndex != 0)
        {   // Codabar
            // Codabar's options, including its dialog trigger, are removed from the layout for
            // every index except 0.
            mCodabar_tNoChar.setVisibility(View.GONE);
            mCodabar_cSTARTandSTOPChar.setVisibility(View.GONE);
            mCodabar_cSendCheckChar.setVisibility(View.GONE);
            mCodabar_cconcatenation.setVisibility(View.GONE);
            mCodabar_tSTARTandSTOPChar.setVisibility(View.GONE);                    
            mCodabar_tSendCheckChar.setVisibility(View.GONE);                
            mCodabar_tconcatenation.setVisibility(View.GONE);
            mCodabar_nonenone.setVisibility(View.GONE);
            
            mCodabar_Divider1.setVisibility(View.GONE);
            mCodabar_Divider2.setVisibility(View.GONE);
            mCodabar_Divider3.setVisibility(View.GONE);
        }
        if(symIndex != 2)
        {   // CODE11
            // CODE11's options are removed from the layout for every index except 2.
            mCODE11_cSendCheckChar.setVisibility(View.GONE);
            mCODE11_tCheckChar.setVisibility(View.GONE);
            mCODE11_nonenone.setVisibility(View.GONE);
            mCODE11_tSendCheckChar.setVisibility(View.GONE);
            mCODE11_Divider1.setVisibility(View.GONE);
        }

        if(symIndex != 3)
        {   // CODE128
            // CODE128's options are removed from the layout for every index except 3.
            mCODE128_cSendGroupSeparator.setVisibility(View.GONE);
            mCODE128_cISBT128Enable.setVisibility(View.GONE);
            mCODE128_tSendGroupSeparator.setVisibility(View.GONE);
            mCODE128_tISBT128Enable.setVisibility(View.GONE);
            mCODE128_Divider1.setVisibility(View.GONE);
        }
        if(symIndex != 4)
        {   // CODE39
            // CODE39's options are removed from the layout for every index except 4.
            mCODE39_cSendStartandStopChar.setVisibility(View.GONE);
            mCODE39_cNoCheckChar.setVisibility(View.GONE);
            mCODE39_cSendCheckChar.setVisibility(View.GONE);
            mCODE39_cCode32Pharmaceutical.setVisibility(View.GONE);
            mCODE39_cCode39fullASCII.setVisibility(View.GONE);
            
            mCODE39_tSendStartandStopChar.setVisibility(View.GONE);
            mCODE39_tNoCheckChar.setVisibility(View.GONE);
            mCODE39_tSendCheckChar.setVisibility(View.GONE);
            mCODE39_tCode32Pharmaceutical.setVisibility(View.GONE);
            mCODE39_tCode39fullASCII.setVisibility(View.GONE);

            mCODE39_Divider1.setVisibility(View.GONE);
            mCODE39_Divider2.setVisibility(View.GONE);
            mCODE39_Divider3.setVisibility(View.GONE);
            mCODE39_Divider4.setVisibility(View.GONE);
        }
        if(symIndex != 6)
        {   // EAN13
            // EAN13's options are removed from the layout for every index except 6.
            mEAN13_cSendCheckChar.setVisibility(View.GONE);
            mEAN13_c2DigitAddenda.setVisibility(View.GONE);
            mEAN13_c5DigitAddenda.setVisibility(View.GONE);
            mEAN13_cAddendaRequired.setVisibility(View.GONE);
            mEAN13_cSendAddendaSeparator.setVisibility(View.GONE);
            mEAN13_cISBNEnable.setVisibility(View.GONE);
            mEAN13_cISSNEnable.setVisibility(View.GONE);
            
            mEAN13_tSendCheckChar.setVisibility(View.GONE);
            mEAN13_t2DigitAddenda.setVisibility(View.GONE);
            mEAN13_t5DigitAddenda.setVisibility(View.GONE);
            mEAN13_tAddendaRequired.setVisibility(View.GONE);
            mEAN13_tSendAddendaSeparator.setVisibility(View.GONE);
            mEAN13_tISBNEnable.setVisibility(View.GONE);
            mEAN13_tISSNEnable.setVisibility(View.GONE);

            mEAN13_Divider1.setVisibility(View.GONE);
            mEAN13_Divider2.setVisibility(View.GONE);
            mEAN13_Divider3.setVisibility(View.GONE);
            mEAN13_Divider4.setVisibility(View.GONE);
            mEAN13_Divider5.setVisibility(View.GONE);
            mEAN13_Divider6.setVisibility(View.GONE);
        }
        if(symIndex != 7)
        {   // EAN8
            // EAN8's options are removed from the layout for every index except 7.
            mEAN8_cSendCheckChar.setVisibility(View.GONE);
            mEAN8_c2DigitAddenda.setVisibility(View.GONE);
            mEAN8_c5DigitAddenda.setVisibility(View.GONE);
            mEAN8_cAddendaRequired.setVisibility(View.GONE);
            mEAN8_cSendAddendaSeparator.setVisibility(View.GONE);
            
            mEAN8_tSendCheckChar.setVisibility(View.GONE);
            mEAN8_t2DigitAddenda.setVisibility(View.GONE);
            mEAN8_t5DigitAddenda.setVisibility(View.GONE);
            mEAN8_tAddendaRequired.setVisibility(View.GONE);
            mEAN8_tSendAddendaSeparator.setVisibility(View.GONE);
            
            mEAN8_Divider1.setVisibility(View.GONE);
            mEAN8_Divider2.setVisibility(View.GONE);
            mEAN8_Divider3.setVisibility(View.GONE);
            mEAN8_Divider4.setVisibility(View.GONE);
        }
        if(symIndex != 8)
        {   // GS128
            // GS128's option is removed from the layout for every index except 8.
            mGS128_cSendAICharacter.setVisibility(View.GONE);
            mGS128_tSendAICharacter.setVisibility(View.GONE);
        }
        if(symIndex != 12)
        {   // INTERLEAVED2OF5
            // INTERLEAVED2OF5's options are removed from the layout for every index except 12.
            mINTERLEAVED2OF5_cFollettFormatting.setVisibility(View.GONE);
            mINTERLEAVED2OF5_cNULLCharacters.setVisibility(View.GONE);
            mINTERLEAVED2OF5_cNoCheckCharacter.setVisibility(View.GONE);
            mINTERLEAVED2OF5_cSendCheckCharacter.setVisibility(View.GONE);
            
            mINTERLEAVED2OF5_tFollettFormatting.setVisibility(View.GONE);
            mINTERLEAVED2OF5_tNULLCharacters.setVisibility(View.GONE);
            mINTERLEAVED2OF5_tNoCheckCharacter.setVisibility(View.GONE);
            mINTERLEAVED2OF5_tSendCheckCharacter.setVisibility(View.GONE);

            mINTERLEAVED2OF5_Divider1.setVisibility(View.GONE);
            mINTERLEAVED2OF5_Divider2.setVisibility(View.GONE);
            mINTERLEAVED2OF5_Divider3.setVisibility(View.GONE);
        }
        if(symIndex != 13)
        {   // MATRIX2OF5
            // MATRIX2OF5's options are removed from the layout for every index except 13.
            mMATRIX2OF5_cNoCheckCharacter.setVisibility(View.GONE);
            mMATRIX2OF5_cSendCheckCharacter.setVisibility(View.GONE);
            
            mMATRIX2OF5_tNoCheckCharacter.setVisibility(View.GONE);
            mMATRIX2OF5_tSendCheckCharacter.setVisibility(View.GONE);

            mMATRIX2OF5_Divider1.setVisibility(View.GONE);
        }
        if(symIndex != 14)
        {   // MSI
            // MSI's options, including its dialog trigger, are removed from the layout for every
            // index except 14.
            mMSI_cSendCheckCharacter.setVisibility(View.GONE);
            mMSI_nonenone.setVisibility(View.GONE);
            mMSI_tCheckCharacter.setVisibility(View.GONE);
            mMSI_tSendCheckCharacter.setVisibility(View.GONE);

            mMSI_Divider1.setVisibility(View.GONE);
        }
        if(symIndex != 15)
        {   // NEC2OF5
            // NEC2OF5's options are removed from the layout for every index except 15.
            mNEC2OF5_cNoCheckCharacter.setVisibility(View.GONE);
            mNEC2OF5_cSendCheckCharacter.setVisibility(View.GONE);
            
            mNEC2OF5_tNoCheckCharacter.setVisibility(View.GONE);
            mNEC2OF5_tSendCheckCharacter.setVisibility(View.GONE);

            mNEC2OF5_Divider1.setVisibility(View.GONE);
        }
        if(symIndex != 16)
        {   // PLESSEY
            // PLESSEY's option is removed from the layout for every index except 16.
            mPLESSEY_cSendCheckCharacter.setVisibility(View.GONE);
            mPLESSEY_tSendCheckCharacter.setVisibility(View.GONE);
        }
        if(symIndex != 19)
        {   // TELEPEN
            // TELEPEN's option is removed from the layout for every index except 19.
            mTELEPEN_cOriginalTelepenOutput.setVisibility(View.GONE);
            mTELEPEN_tOriginalTelepenOutput.setVisibility(View.GONE);
        }
        if(symIndex != 21)
        {   // UPCA
            // UPCA's options, including the coupon code trigger, are removed from the layout for
            // every index except 21.
            mUPCA_cSendSystemCharacter.setVisibility(View.GONE);
            mUPCA_cSendCheckCharacter.setVisibility(View.GONE);
            mUPCA_c2DigitAddenda.setVisibility(View.GONE);
            mUPCA_c5DigitAddenda.setVisibility(View.GONE);
            mUPCA_cAddendaRequired.setVisibility(View.GONE);
            mUPCA_cSendAddendaSeparator.setVisibility(View.GONE);
            mUPCA_tCouponCode.setVisibility(View.GONE);
            mUPCA_cConvertUPCAtoEAN13.setVisibility(View.GONE);
            
            mUPCA_tSendSystemCharacter.setVisibility(View.GONE);
            mUPCA_tSendCheckCharacter.setVisibility(View.GONE);
            mUPCA_t2DigitAddenda.setVisibility(View.GONE);
            mUPCA_t5DigitAddenda.setVisibility(View.GONE);
            mUPCA_tAddendaRequired.setVisibility(View.GONE);
            mUPCA_tSendAddendaSeparator.setVisibility(View.GONE);
            mUPCA_tConvertUPCAtoEAN13.setVisibility(View.GONE);

            mUPCA_Divider1.setVisibility(View.GONE);
            mUPCA_Divider2.setVisibility(View.GONE);
            mUPCA_Divider3.setVisibility(View.GONE);
            mUPCA_Divider4.setVisibility(View.GONE);
            mUPCA_Divider5.setVisibility(View.GONE);
            mUPCA_Divider6.setVisibility(View.GONE);
            mUPCA_Divider7.setVisibility(View.GONE);
        }
        if(symIndex != 22)
        {   // UPCE 
            // UPCE's options are removed from the layout for every index except 22.
            mUPCE_cExpand.setVisibility(View.GONE);
            mUPCE_cSendSystemCharacter.setVisibility(View.GONE);
            mUPCE_cSendCheckCharacter.setVisibility(View.GONE);
            mUPCE_cEnableUPCE0LeadingZero.setVisibility(View.GONE);
            mUPCE_c2DigitAddenda.setVisibility(View.GONE);
            mUPCE_c5DigitAddenda.setVisibility(View.GONE);
            mUPCE_cAddendaRequired.setVisibility(View.GONE);
            mUPCE_cSendAddendaSeparator.setVisibility(View.GONE);
           
            mUPCE_tExpand.setVisibility(View.GONE);
            mUPCE_tSendSystemCharacter.setVisibility(View.GONE);
            mUPCE_tSendCheckCharacter.setVisibility(View.GONE);
            mUPCE_tEnableUPCE0LeadingZero.setVisibility(View.GONE);
            mUPCE_t2DigitAddenda.setVisibility(View.GONE);
            mUPCE_t5DigitAddenda.setVisibility(View.GONE);
            mUPCE_tAddendaRequired.setVisibility(View.GONE);
            mUPCE_tSendAddendaSeparator.setVisibility(View.GONE);

            mUPCE_Divider1.setVisibility(View.GONE);
            mUPCE_Divider2.setVisibility(View.GONE);
            mUPCE_Divider3.setVisibility(View.GONE);
            mUPCE_Divider4.setVisibility(View.GONE);
            mUPCE_Divider5.setVisibility(View.GONE);
            mUPCE_Divider6.setVisibility(View.GONE);
            mUPCE_Divider7.setVisibility(View.GONE);
        }
        // Only Codabar (0), CODE11 (2), UPCA (21) and MSI (14) get a dialog listener. Their choice
        // is one of several values rather than a checkbox. Every other index falls through to
        // default and attaches nothing.
        switch (symIndex)
        {
        case 0: 
            // The click listener is attached to the label so that tapping it opens the check
            // character choice.
            mCodabar_tNoChar.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    AlertDialogView();                    
                }

                private void AlertDialogView() {

                    // The position of each label is the value stored in
                    // mCodabar_inocheckcharacter, from 0 to 3. Reordering or inserting labels
                    // changes what every stored value means.
                    final CharSequence[] items = {"No Check Character", "Modulo 16 Check Character", "Modulo 7 Check Character", "CLSI Check Character"};
                   
                    // N4313_Detail.this is needed because inside the anonymous listener, plain
                    // this is the listener and not an Activity context.
                    AlertDialog.Builder builder = new AlertDialog.Builder(N4313_Detail.this);
                    builder.setTitle("Maker Selections");
                    // The stored index is passed as the checked item, so the dialog opens with the
                    // current choice already marked. Its starting value of 0 marks "No Check
                    // Character".
                    builder.setSingleChoiceItems(items, mCodabar_inocheckcharacter,new DialogInterface.OnClickListener()
                    {                                                
                        public void onClick(DialogInterface dialog, int item)
                        {     
                            switch (item){ 
                            case 0:   
                                mCodabar_inocheckcharacter = 0;  
                                // Each choice closes the dialog at once, so a single tap both
                                // stores and confirms the selection.
                                dialog.dismiss();       
                                break;  
                            case 1:  
                                mCodabar_inocheckcharacter = 1;
                                dialog.dismiss();                   
                                break;  
                            case 2: 
                                mCodabar_inocheckcharacter = 2;
                                dialog.dismiss(); 
                                break;  
                            case 3:                     
                                mCodabar_inocheckcharacter = 3;  
                                dialog.dismiss();    
                                break;     
                            // The list has four entries, so no other position can arrive. If one
                            // did, the stored value would stay unchanged.
                            default: break; 
                            } 
                        }});  
                        AlertDialog alert = builder.create();
                        alert.show(); 
                                            
                }
                
            });
            
          break;
      case 2: 
          // The click listener is attached to the CODE11 label so that tapping it opens the check
          // character choice.
          mCODE11_tCheckChar.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  AlertDialogView();                    
              }

              private void AlertDialogView() {

                  // Positions 0 to 2 are the values stored in mCODE11_icheckcharacter. The label
                  // order must stay fixed for stored values to keep their meaning.
                  final CharSequence[] items = {"One Check Character", "Two Check Character", "Auto Check Character"};      
                  AlertDialog.Builder builder = new AlertDialog.Builder(N4313_Detail.this);
                  builder.setTitle("Maker Selections");
                  
                  // Passing mCODE11_icheckcharacter preselects the current choice. It starts at 0,
                  // so "One Check Character" is marked the first time.
                  builder.setSingleChoiceItems(items, mCODE11_icheckcharacter,new DialogInterface.OnClickListener()
                  {                                          
                      public void onClick(DialogInterface dialog, int item)
                      {     
                          switch (item){ 
                          case 0:                         
                              mCODE11_icheckcharacter = 0;
                              dialog.dismiss();
                              
                              break;  
                          case 1:                   
                              mCODE11_icheckcharacter = 1;
                              dialog.dismiss();
                              
                              break;  
                          case 2:                   
                              mCODE11_icheckcharacter = 2;
                              dialog.dismiss();
                              
                              break;  
                          // Only positions 0 to 2 exist. Any other value leaves
                          // mCODE11_icheckcharacter as it was.
                          default: break; 
                          } 
                      }});  
                      AlertDialog alert = builder.create();
                      alert.show(); 
                 }
          });
          break;
          
      case 21: 
          // The click listener is attached to the coupon code label so that tapping it opens the
          // coupon choice.
          mUPCA_tCouponCode.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  AlertDialogView();                    
              }

              private void AlertDialogView() {

                  // Positions 0 to 2 are the values stored in mUPCA_iCouponCode. "None" at
                  // position 0 matches the starting value of 0.
                  final CharSequence[] items = {"None", "UPC-A/EAN-13 with Extended Coupon Code", "Extended Coupon Code Required"};      
                  AlertDialog.Builder builder = new AlertDialog.Builder(N4313_Detail.this);
                  builder.setTitle("Maker Selections");
                  
                  // Passing mUPCA_iCouponCode preselects the current coupon setting each time the
                  // dialog opens.
                  builder.setSingleChoiceItems(items, mUPCA_iCouponCode,new DialogInterface.OnClickListener()
                  {                                          
                      public void onClick(DialogInterface dialog, int item)
                      {     
                          switch (item){ 
                          case 0:                         
                              mUPCA_iCouponCode = 0;
                              dialog.dismiss();
                              
                              break;  
                          case 1:                   
                              mUPCA_iCouponCode = 1;
                              dialog.dismiss();
                              
                              break;  
                          case 2:                   
                              mUPCA_iCouponCode = 2;
                              dialog.dismiss();
                              
                              break;  
                          // Only positions 0 to 2 exist. Any other value leaves mUPCA_iCouponCode
                          // as it was.
                          default: break; 
                          } 
                      }});  
                      AlertDialog alert = builder.create();
                      alert.show(); 
                 }
          });
          break;
        case 14: 
            // The click listener is attached to the MSI label so that tapping it opens the check
            // character choice.
            mMSI_tCheckCharacter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialogView();                    
                }

                private void AlertDialogView() {

                    // Positions 0 to 2 are the values stored in mMSI_icheckcharacter. Position 0,
                    // "Check Character Not Use", matches the starting value.
                    final CharSequence[] items = {"Check Character Not Use", "Check Character Use One", "Check Character Use Two"};
                               
                    AlertDialog.Builder builder = new AlertDialog.Builder(N4313_Detail.this);
                    builder.setTitle("Maker Selections");
                    // Passing mMSI_icheckcharacter preselects the current choice each time the
                    // dialog opens.
                    builder.setSingleChoiceItems(items, mMSI_icheckcharacter,new DialogInterface.OnClickListener()
                    {                                                
                        public void onClick(DialogInterface dialog, int item)
                        {     
                            switch (item){ 
                            case 0:                         
                                mMSI_icheckcharacter = 0;
                                dialog.dismiss();
                                
                                break;  
                            case 1:                   
                                mMSI_icheckcharacter = 1;
                                dialog.dismiss();
                                
                                break;  
                            case 2:                   
                                mMSI_icheckcharacter = 2;
                                dialog.dismiss();
                                
                                break;  
                            // Only positions 0 to 2 exist. Any other value leaves
                            // mMSI_icheckcharacter as it was.
                            default: break; 
                            } 
                        }});  
                        AlertDialog alert = builder.create();
                        alert.show(); 
                }
            });
            break;
        default: break;
        }
        
        // This runs after the defaults and the visibility pass. Any value it writes therefore
        // replaces the defaults set above.
        LoadSelections();
        return;
    }

    
    /**
     * This shows the allowed length range for a symbology as a long toast. For example, defMin 1
     * and defMax 80 gives a range text of "1~80".
     */
    public void symLengthErrorMsg(int defMin , int defMax){

        String symName = null;
        
        // The application context is used so the toast does not depend on this activity staying in
        // the foreground.
        Toast.makeText(this.getApplicationContext(), symName + " barcode length is available between " + defMin + "~" + defMax, Toast.LENGTH_LONG).show();
    }

}
