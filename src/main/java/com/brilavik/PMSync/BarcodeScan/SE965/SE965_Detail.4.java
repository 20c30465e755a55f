package com.brilavik.PMSync.BarcodeScan.SE965;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

/**
 * Settings screen for the SE965 scanner's barcode symbologies.
 */
public class SE965_Detail extends Activity {
    /**
     * Numeric options that have no checkbox. They are saved by narrowing to a byte, so each must
     * fit in -128..127 to round-trip.
     */
    private static int mINTERLEVED2OF5_iCheckdigit, mGS1DATABARLI_iGS1DATABARSecuLevMenu, mUPCA_iUPCEANSecurityLevel;
    private static int mUCCCOUPON_iCouponSymbols, mCODE11_iCheckdigit, mUPCA_iSendsyschar, mUPCE_iSendsyschar, mUPCE1_iSendsyschar;

    /**
     * Each checkbox maps to one stored byte flag, where 2 means checked and 1 means unchecked.
     */
    private static CheckBox mUPCA_cSendcheckcharacter, mUPCE_cSendcheckcharacter, mUPCE1_cSendcheckcharacter, mUPCA_cUPCEANSupplementals;
    private static CheckBox mBOOKLAND_cBooklandISBNFormat, mBOOKLAND_cISSNEANenable;
    private static CheckBox mCODE11_cSendCheckdigit;
    private static CheckBox mCODE39_cConvertCode39toCode32, mCODE39_cCode32prefixcharacter, mCODE39_cCheckdigit;
    private static CheckBox mCODE39_cSendcheckdigit, mCODE39_cCode39fullASCIIenable;
    private static CheckBox mCodabar_cCLSIediting, mCodabar_cStripsthestartandstopcharacters, mEAN8_cEAN9zeroextend;
    private static CheckBox mCodabar_cUpperorlowercasestartstopcharacterdetection, mGS1DATABAR_cConvertGS1DataBartoUPCEAN;
    private static CheckBox mINTERLEVED2OF5_cSendcheckdigit, mINTERLEVED2OF5_cConverti2of5toean13;
    private static CheckBox mUPCE1_cConvertUPCEtoUPCA;
    private static CheckBox mUPCE_cConvertUPCEtoUPCA;
    private static CheckBox mISBT128_cEnableISBTConcatenation, mISBT128_cEnableCheckISBTTable;
    private static CheckBox mMATRIX2OF5_cSendcheckdigit, mMATRIX2OF5_cCheckdigit, mMSI_cEnableMOD10DisableMDO10, mMSI_cSendcheckdigit, mMSI_cEnableTWOCDDisabeONECD;

    /**
     * Index of the symbology being edited. It is read as 0 Codabar, 1 Bookland, 2 Chinese 2 of 5,
     * 3 Code 11, 4 Code 128, 5 Code 39, 6 Code 93, 7 Discrete 2 of 5, 8 EAN 13, 9 EAN 8, 10
     * GS1-128, 11 GS1 DataBar, 12 GS1128EX, 13 GS1128LI, 14 Interleaved 2 of 5, 15 ISBT 128, 16
     * Korean 3 of 5, 17 Matrix 2 of 5, 18 MSI, 19 Trioptic, 20 UCC/EAN coupon, 21 UPC A, 22 UPC E,
     * 23 UPC E1. The value is static, so it is shared by every instance of this screen.
     */
    private static int symIndex = 0;

    /**
     * These three fields always hold the values of the symbology chosen by symIndex. Their text is
     * read only for that index.
     */
    private static EditText mBarID;
    private static EditText mMin;
    private static EditText mMax;
    /**
     * Kept so the dialog created for id 1001 can be reached after onCreateDialog returns.
     */
    private static ProgressDialog progressDlg;

    /**
     * Builds the settings string for every symbology and writes the values taken from the widgets
     * back into PMSyncMemberVariable, so calling it changes shared state as well as returning
     * text. Each setting follows one rule: if a stored value exists (not -1) and symIndex names
     * another symbology, the stored value is used; otherwise the widget on this screen is read and
     * its value is stored.
     */
    private String getSavedItems() {
        String mSaveString = "";

        //Codabar
        if (PMSyncMemberVariable.SE965CODABAR_CLSIEditing != -1 && symIndex != 0) {
            // A stored flag of 2 reads as true and every other value, including 1, reads as false.
            // The -1 case never reaches here because the condition above sends it to the widget
            // branch.
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965CODABAR_CLSIEditing == 2)
                bVal = true;
            mSaveString = mSaveString + ",mCodabar_cCLSIediting," + bVal;
        } else {
            // This branch runs for the symbology being edited and also for any setting that has
            // never been stored (-1), even one that belongs to another symbology. Its widget must
            // therefore be bound before this method runs, or isChecked throws a
            // NullPointerException.
            mSaveString = mSaveString + ",mCodabar_cCLSIediting," + mCodabar_cCLSIediting.isChecked();
            // Checkbox states are stored as bytes: checked becomes 2 and unchecked becomes 1. This
            // keeps -1 free to mean "not stored yet", so after one save that setting no longer
            // falls back to the widget.
            PMSyncMemberVariable.SE965CODABAR_CLSIEditing = (mCodabar_cCLSIediting.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965CODABAR_Stripsorlowercasestart != -1 && symIndex != 0) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965CODABAR_Stripsorlowercasestart == 2)
                bVal = true;
            mSaveString = mSaveString + ",mCodabar_cStripsthestartandstopcharacters," + bVal;
        } else {
            mSaveString = mSaveString + ",mCodabar_cStripsthestartandstopcharacters," + mCodabar_cStripsthestartandstopcharacters.isChecked();
            PMSyncMemberVariable.SE965CODABAR_Stripsorlowercasestart = (mCodabar_cStripsthestartandstopcharacters.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965CODABAR_Upperorlowercasestart != -1 && symIndex != 0) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965CODABAR_Upperorlowercasestart == 2)
                bVal = true;
            mSaveString = mSaveString + ",mCodabar_cUpperorlowercasestartstopcharacterdetection," + bVal;
        } else {
            mSaveString = mSaveString + ",mCodabar_cUpperorlowercasestartstopcharacterdetection," + mCodabar_cUpperorlowercasestartstopcharacterdetection.isChecked();
            PMSyncMemberVariable.SE965CODABAR_Upperorlowercasestart = (mCodabar_cUpperorlowercasestartstopcharacterdetection.isChecked() ? (byte) 2 : (byte) 1);
        }
        //Bookland
        if (PMSyncMemberVariable.SE965BOOKLAND_BooklandISBNFormat != -1 && symIndex != 1) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965BOOKLAND_BooklandISBNFormat == 2)
                bVal = true;
            mSaveString = mSaveString + ",mBOOKLAND_cBooklandISBNFormat," + bVal;
        } else {
            mSaveString = mSaveString + ",mBOOKLAND_cBooklandISBNFormat," + mBOOKLAND_cBooklandISBNFormat.isChecked();
            PMSyncMemberVariable.SE965BOOKLAND_BooklandISBNFormat = (mBOOKLAND_cBooklandISBNFormat.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965BOOKLAND_ISSNEANEnable != -1 && symIndex != 1) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965BOOKLAND_ISSNEANEnable == 2)
                bVal = true;
            mSaveString = mSaveString + ",mBOOKLAND_cISSNEANenable," + bVal;
        } else {
            mSaveString = mSaveString + ",mBOOKLAND_cISSNEANenable," + mBOOKLAND_cISSNEANenable.isChecked();
            PMSyncMemberVariable.SE965BOOKLAND_ISSNEANEnable = (mBOOKLAND_cISSNEANenable.isChecked() ? (byte) 2 : (byte) 1);
        }
        //Code 11
        if (PMSyncMemberVariable.SE965CODE11_CheckDigit != -1 && symIndex != 3) {
            // Numeric options are written as the stored byte's decimal value, not converted to
            // true or false as the checkbox flags are.
            mSaveString = mSaveString + ",mCODE11_iCheckdigit," + PMSyncMemberVariable.SE965CODE11_CheckDigit;
        } else {
            mSaveString = mSaveString + ",mCODE11_iCheckdigit," + String.valueOf(mCODE11_iCheckdigit);
            // The int is narrowed to a byte, which keeps only its low 8 bits. Values from 0 to 127
            // survive unchanged, but 200 becomes -56, and a value of 255 becomes -1, which later
            // reads as "not stored".
            PMSyncMemberVariable.SE965CODE11_CheckDigit = (byte) mCODE11_iCheckdigit;
        }
        if (PMSyncMemberVariable.SE965CODE11_SendCheckDigit != -1 && symIndex != 3) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965CODE11_SendCheckDigit == 2)
                bVal = true;
            mSaveString = mSaveString + ",mCODE11_cSendCheckdigit," + bVal;
        } else {
            mSaveString = mSaveString + ",mCODE11_cSendCheckdigit," + mCODE11_cSendCheckdigit.isChecked();
            PMSyncMemberVariable.SE965CODE11_SendCheckDigit = (mCODE11_cSendCheckdigit.isChecked() ? (byte) 2 : (byte) 1);
        }
        //Code 39
        if (PMSyncMemberVariable.SE965CODE39_ConvertCode39toCode32 != -1 && symIndex != 5) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965CODE39_ConvertCode39toCode32 == 2)
                bVal = true;
            mSaveString = mSaveString + ",mCODE39_cConvertCode39toCode32," + bVal;
        } else {
            mSaveString = mSaveString + ",mCODE39_cConvertCode39toCode32," + mCODE39_cConvertCode39toCode32.isChecked();
            PMSyncMemberVariable.SE965CODE39_ConvertCode39toCode32 = (mCODE39_cConvertCode39toCode32.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965CODE39_Code32Prefix != -1 && symIndex != 5) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965CODE39_Code32Prefix == 2)
                bVal = true;
            mSaveString = mSaveString + ",mCODE39_cCode32prefixcharacter," + bVal;
        } else {
            mSaveString = mSaveString + ",mCODE39_cCode32prefixcharacter," + mCODE39_cCode32prefixcharacter.isChecked();
            PMSyncMemberVariable.SE965CODE39_Code32Prefix = (mCODE39_cCode32prefixcharacter.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965CODE39_CheckDigit != -1 && symIndex != 5) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965CODE39_CheckDigit == 2)
                bVal = true;
            mSaveString = mSaveString + ",mCODE39_cCheckdigit," + bVal;
        } else {
            mSaveString = mSaveString + ",mCODE39_cCheckdigit," + mCODE39_cCheckdigit.isChecked();
            PMSyncMemberVariable.SE965CODE39_CheckDigit = (mCODE39_cCheckdigit.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965CODE39_SendCheckDigit != -1 && symIndex != 5) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965CODE39_SendCheckDigit == 2)
                bVal = true;
            mSaveString = mSaveString + ",mCODE39_cSendcheckdigit," + bVal;
        } else {
            mSaveString = mSaveString + ",mCODE39_cSendcheckdigit," + mCODE39_cSendcheckdigit.isChecked();
            PMSyncMemberVariable.SE965CODE39_SendCheckDigit = (mCODE39_cSendcheckdigit.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965CODE39_FullASCIIEnable != -1 && symIndex != 5) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965CODE39_FullASCIIEnable == 2)
                bVal = true;
            mSaveString = mSaveString + ",mCODE39_cCode39fullASCIIenable," + bVal;
        } else {
            mSaveString = mSaveString + ",mCODE39_cCode39fullASCIIenable," + mCODE39_cCode39fullASCIIenable.isChecked();
            PMSyncMemberVariable.SE965CODE39_FullASCIIEnable = (mCODE39_cCode39fullASCIIenable.isChecked() ? (byte) 2 : (byte) 1);
        }
        //EAN 8
        if (PMSyncMemberVariable.SE965EAN8_ZeroExtend != -1 && symIndex != 9) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965EAN8_ZeroExtend == 2)
                bVal = true;
            mSaveString = mSaveString + ",mEAN8_cEAN9zeroextend," + bVal;
        } else {
            mSaveString = mSaveString + ",mEAN8_cEAN9zeroextend," + mEAN8_cEAN9zeroextend.isChecked();
            PMSyncMemberVariable.SE965EAN8_ZeroExtend = (mEAN8_cEAN9zeroextend.isChecked() ? (byte) 2 : (byte) 1);
        }
        //GS1 Databar
        if (PMSyncMemberVariable.SE965GS1128DATABAR14_ConvertGS1 != -1 && symIndex != 11) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965GS1128DATABAR14_ConvertGS1 == 2)
                bVal = true;
            mSaveString = mSaveString + ",mGS1DATABAR_cConvertGS1DataBartoUPCEAN," + bVal;
        } else {
            mSaveString = mSaveString + ",mGS1DATABAR_cConvertGS1DataBartoUPCEAN," + mGS1DATABAR_cConvertGS1DataBartoUPCEAN.isChecked();
            PMSyncMemberVariable.SE965GS1128DATABAR14_ConvertGS1 = (mGS1DATABAR_cConvertGS1DataBartoUPCEAN.isChecked() ? (byte) 2 : (byte) 1);
        }
        // This GS1 setting is taken from the widget only when symIndex is 13, even though the
        // DataBar setting above uses 11.
        if (PMSyncMemberVariable.SE965GS1128LI_Security != -1 && symIndex != 13) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965GS1128LI_Security == 2)
                bVal = true;
            mSaveString = mSaveString + ",mGS1DATABARLI_iGS1DATABARSecuLevMenu," + bVal;
        } else {
            mSaveString = mSaveString + ",mGS1DATABARLI_iGS1DATABARSecuLevMenu," + String.valueOf(mGS1DATABARLI_iGS1DATABARSecuLevMenu);
            PMSyncMemberVariable.SE965GS1128LI_Security = (byte) mGS1DATABARLI_iGS1DATABARSecuLevMenu;
        }
        //Interleaved 2 of 5
        if (PMSyncMemberVariable.SE965INTERLEAVED2OF5_CheckDigit != -1 && symIndex != 14) {
            // The stored byte is written as a number here, the same as the Code 11 check digit
            // option.
            mSaveString = mSaveString + ",mINTERLEVED2OF5_iCheckdigit," + PMSyncMemberVariable.SE965INTERLEAVED2OF5_CheckDigit;
        } else {
            mSaveString = mSaveString + ",mINTERLEVED2OF5_iCheckdigit," + String.valueOf(mINTERLEVED2OF5_iCheckdigit);
            PMSyncMemberVariable.SE965INTERLEAVED2OF5_CheckDigit = (byte) mINTERLEVED2OF5_iCheckdigit;
        }
        if (PMSyncMemberVariable.SE965INTERLEAVED2OF5_SendCheckDigit != -1 && symIndex != 14) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965INTERLEAVED2OF5_SendCheckDigit == 2)
                bVal = true;
            mSaveString = mSaveString + ",mINTERLEVED2OF5_cSendcheckdigit," + bVal;
        } else {
            mSaveString = mSaveString + ",mINTERLEVED2OF5_cSendcheckdigit," + mINTERLEVED2OF5_cSendcheckdigit.isChecked();
            PMSyncMemberVariable.SE965INTERLEAVED2OF5_SendCheckDigit = (mINTERLEVED2OF5_cSendcheckdigit.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965INTERLEAVED2OF5_Convert2of5toEAN13 != -1 && symIndex != 14) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965INTERLEAVED2OF5_Convert2of5toEAN13 == 2)
                bVal = true;
            mSaveString = mSaveString + ",mINTERLEVED2OF5_cConverti2of5toean13," + bVal;
        } else {
            mSaveString = mSaveString + ",mINTERLEVED2OF5_cConverti2of5toean13," + mINTERLEVED2OF5_cConverti2of5toean13.isChecked();
            PMSyncMemberVariable.SE965INTERLEAVED2OF5_Convert2of5toEAN13 = (mINTERLEVED2OF5_cConverti2of5toean13.isChecked() ? (byte) 2 : (byte) 1);
        }
        //ISBT 128
        if (PMSyncMemberVariable.SE965ISBT128_EnableISBTConcatenation != -1 && symIndex != 15) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965ISBT128_EnableISBTConcatenation == 2)
                bVal = true;
            mSaveString = mSaveString + ",mISBT128_cEnableISBTConcatenation," + bVal;
        } else {
            mSaveString = mSaveString + ",mISBT128_cEnableISBTConcatenation," + mISBT128_cEnableISBTConcatenation.isChecked();
            PMSyncMemberVariable.SE965ISBT128_EnableISBTConcatenation = (mISBT128_cEnableISBTConcatenation.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965ISBT128_EnableCheckISBTTable != -1 && symIndex != 15) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965ISBT128_EnableCheckISBTTable == 2)
                bVal = true;
            mSaveString = mSaveString + ",mISBT128_cEnableCheckISBTTable," + bVal;
        } else {
            mSaveString = mSaveString + ",mISBT128_cEnableCheckISBTTable," + mISBT128_cEnableCheckISBTTable.isChecked();
            PMSyncMemberVariable.SE965ISBT128_EnableCheckISBTTable = (mISBT128_cEnableCheckISBTTable.isChecked() ? (byte) 2 : (byte) 1);
        }
        //Matrix 2 of 5
        if (PMSyncMemberVariable.SE965MATRIX2OF5_CheckDigit != -1 && symIndex != 17) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965MATRIX2OF5_CheckDigit == 2)
                bVal = true;
            mSaveString = mSaveString + ",mMATRIX2OF5_cCheckdigit," + bVal;
        } else {
            mSaveString = mSaveString + ",mMATRIX2OF5_cCheckdigit," + mMATRIX2OF5_cCheckdigit.isChecked();
            PMSyncMemberVariable.SE965MATRIX2OF5_CheckDigit = (mMATRIX2OF5_cCheckdigit.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965MATRIX2OF5_SendCheckDigit != -1 && symIndex != 17) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965MATRIX2OF5_SendCheckDigit == 2)
                bVal = true;
            mSaveString = mSaveString + ",mMATRIX2OF5_cSendcheckdigit," + bVal;
        } else {
            mSaveString = mSaveString + ",mMATRIX2OF5_cSendcheckdigit," + mMATRIX2OF5_cSendcheckdigit.isChecked();
            PMSyncMemberVariable.SE965MATRIX2OF5_SendCheckDigit = (mMATRIX2OF5_cSendcheckdigit.isChecked() ? (byte) 2 : (byte) 1);
        }
        //MSI
        if (PMSyncMemberVariable.SE965MSI_EnableTWORCD != -1 && symIndex != 18) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965MSI_EnableTWORCD == 2)
                bVal = true;
            mSaveString = mSaveString + ",mMSI_cEnableTWOCDDisabeONECD," + bVal;
        } else {
            mSaveString = mSaveString + ",mMSI_cEnableTWOCDDisabeONECD," + mMSI_cEnableTWOCDDisabeONECD.isChecked();
            PMSyncMemberVariable.SE965MSI_EnableTWORCD = (mMSI_cEnableTWOCDDisabeONECD.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965MSI_SendCheckDigit != -1 && symIndex != 18) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965MSI_SendCheckDigit == 2)
                bVal = true;
            mSaveString = mSaveString + ",mMSI_cSendcheckdigit," + bVal;
        } else {
            mSaveString = mSaveString + ",mMSI_cSendcheckdigit," + mMSI_cSendcheckdigit.isChecked();
            PMSyncMemberVariable.SE965MSI_SendCheckDigit = (mMSI_cSendcheckdigit.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965MSI_EnableMOD10 != -1 && symIndex != 18) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965MSI_EnableMOD10 == 2)
                bVal = true;
            mSaveString = mSaveString + ",mMSI_cEnableMOD10DisableMDO10," + bVal;
        } else {
            mSaveString = mSaveString + ",mMSI_cEnableMOD10DisableMDO10," + mMSI_cEnableMOD10DisableMDO10.isChecked();
            PMSyncMemberVariable.SE965MSI_EnableMOD10 = (mMSI_cEnableMOD10DisableMDO10.isChecked() ? (byte) 2 : (byte) 1);
        }
        //UCC/EAN Coupon code
        if (PMSyncMemberVariable.SE965UCCCOUPON_CouponSymbols != -1 && symIndex != 20) {
            mSaveString = mSaveString + ",mCodabar_cconcatenation," + PMSyncMemberVariable.SE965UCCCOUPON_CouponSymbols;
        } else {
            mSaveString = mSaveString + ",mUCCCOUPON_iCouponSymbols," + String.valueOf(mUCCCOUPON_iCouponSymbols);
            PMSyncMemberVariable.SE965UCCCOUPON_CouponSymbols = (byte) mUCCCOUPON_iCouponSymbols;
        }
        //UPC A
        if (PMSyncMemberVariable.SE965UPCA_SendCheckCharacter != -1 && symIndex != 21) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965UPCA_SendCheckCharacter == 2)
                bVal = true;
            mSaveString = mSaveString + ",mUPCA_cSendcheckcharacter," + bVal;
        } else {
            mSaveString = mSaveString + ",mUPCA_cSendcheckcharacter," + mUPCA_cSendcheckcharacter.isChecked();
            PMSyncMemberVariable.SE965UPCA_SendCheckCharacter = (mUPCA_cSendcheckcharacter.isChecked() ? (byte) 2 : (byte) 1);
        }

        if (PMSyncMemberVariable.SE965UPCA_UPCEANSupplementals != -1 && symIndex != 21) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965UPCA_UPCEANSupplementals == 2)
                bVal = true;
            mSaveString = mSaveString + ",mUPCA_cUPCEANSupplementals," + bVal;
        } else {
            mSaveString = mSaveString + ",mUPCA_cUPCEANSupplementals," + mUPCA_cUPCEANSupplementals.isChecked();
            PMSyncMemberVariable.SE965UPCA_UPCEANSupplementals = (mUPCA_cUPCEANSupplementals.isChecked() ? (byte) 2 : (byte) 1);
        }

        // UPC A numeric options are written as numbers, while its two checkbox options above are
        // written as true or false.
        if (PMSyncMemberVariable.SE965UPCA_SendSysChar != -1 && symIndex != 21) {
            mSaveString = mSaveString + ",mUPCA_iSendsyschar," + PMSyncMemberVariable.SE965UPCA_SendSysChar;
        } else {
            mSaveString = mSaveString + ",mUPCA_iSendsyschar," + String.valueOf(mUPCA_iSendsyschar);
            PMSyncMemberVariable.SE965UPCA_SendSysChar = (byte) mUPCA_iSendsyschar;
        }

        if (PMSyncMemberVariable.SE965UPCA_UPCEANSecuritiyLevel != -1 && symIndex != 21) {
            mSaveString = mSaveString + ",mUPCA_iUPCEANSecurityLevel," + PMSyncMemberVariable.SE965UPCA_UPCEANSecuritiyLevel;
        } else {
            mSaveString = mSaveString + ",mUPCA_iUPCEANSecurityLevel," + String.valueOf(mUPCA_iUPCEANSecurityLevel);
            PMSyncMemberVariable.SE965UPCA_UPCEANSecuritiyLevel = (byte) mUPCA_iUPCEANSecurityLevel;
        }


        //UPC E
        if (PMSyncMemberVariable.SE965UPCE_SendCheckCharacter != -1 && symIndex != 22) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965UPCE_SendCheckCharacter == 2)
                bVal = true;
            mSaveString = mSaveString + ",mUPCE_cSendcheckcharacter," + bVal;
        } else {
            mSaveString = mSaveString + ",mUPCE_cSendcheckcharacter," + mUPCE_cSendcheckcharacter.isChecked();
            PMSyncMemberVariable.SE965UPCE_SendCheckCharacter = (mUPCE_cSendcheckcharacter.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965UPCE_ConvertUPCEtoUPCA != -1 && symIndex != 22) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965UPCE_ConvertUPCEtoUPCA == 2)
                bVal = true;
            mSaveString = mSaveString + ",mUPCE_cConvertUPCEtoUPCA," + bVal;
        } else {
            mSaveString = mSaveString + ",mUPCE_cConvertUPCEtoUPCA," + mUPCE_cConvertUPCEtoUPCA.isChecked();
            PMSyncMemberVariable.SE965UPCE_ConvertUPCEtoUPCA = (mUPCE_cConvertUPCEtoUPCA.isChecked() ? (byte) 2 : (byte) 1);
        }
        // UPC E and UPC E1 each keep their own system character value under separate stored fields
        // and separate keys.
        if (PMSyncMemberVariable.SE965UPCE_SendSysChar != -1 && symIndex != 22) {
            mSaveString = mSaveString + ",mUPCE_iSendsyschar," + PMSyncMemberVariable.SE965UPCE_SendSysChar;
        } else {
            mSaveString = mSaveString + ",mUPCE_iSendsyschar," + String.valueOf(mUPCE_iSendsyschar);
            PMSyncMemberVariable.SE965UPCE_SendSysChar = (byte) mUPCE_iSendsyschar;
        }

        //UPC E1
        if (PMSyncMemberVariable.SE965UPCE1_SendCheckCharacter != -1 && symIndex != 23) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965UPCE1_SendCheckCharacter == 2)
                bVal = true;
            mSaveString = mSaveString + ",mUPCE1_cSendcheckcharacter," + bVal;
        } else {
            mSaveString = mSaveString + ",mUPCE1_cSendcheckcharacter," + mUPCE1_cSendcheckcharacter.isChecked();
            PMSyncMemberVariable.SE965UPCE1_SendCheckCharacter = (mUPCE1_cSendcheckcharacter.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965UPCE1_ConvertUPCE1 != -1 && symIndex != 23) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965UPCE1_ConvertUPCE1 == 2)
                bVal = true;
            mSaveString = mSaveString + ",mUPCE1_cConvertUPCEtoUPCA," + bVal;
        } else {
            mSaveString = mSaveString + ",mUPCE1_cConvertUPCEtoUPCA," + mUPCE1_cConvertUPCEtoUPCA.isChecked();
            PMSyncMemberVariable.SE965UPCE1_ConvertUPCE1 = (mUPCE1_cConvertUPCEtoUPCA.isChecked() ? (byte) 2 : (byte) 1);
        }
        if (PMSyncMemberVariable.SE965UPCE1_SendSysChar != -1 && symIndex != 23) {
            mSaveString = mSaveString + ",mUPCE1_iSendsyschar," + PMSyncMemberVariable.SE965UPCE1_SendSysChar;
        } else {
            mSaveString = mSaveString + ",mUPCE1_iSendsyschar," + String.valueOf(mUPCE1_iSendsyschar);
            PMSyncMemberVariable.SE965UPCE1_SendSysChar = (byte) mUPCE1_iSendsyschar;
        }

        // The length and barcode ID part is positional. Every symbology section adds an mBarID
        // pair, and only indices 0, 3, 4, 5, 6, 7, 14, 17 and 18 also add mMin and mMax. The same
        // key appears many times, so a reader must go by order, not by key.
        if (symIndex == 0) {
            // Text from the edit fields is appended as typed. A comma inside it would split into
            // an extra field and shift every pair after it.
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
            mSaveString = mSaveString + ",mMin," + mMin.getText().toString();
            // Lengths are kept as the raw text, with no parsing or range check. An empty field is
            // stored and written as an empty value.
            PMSyncMemberVariable.SE965CODABAR_Options_LengthMin = mMin.getText().toString();
            mSaveString = mSaveString + ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE965CODABAR_Options_LengthMax = mMax.getText().toString();
        } else {
            // For any symbology other than the one on screen, the three values come from the
            // stored settings, so an unedited symbology keeps its earlier barcode ID and lengths.
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID;
            mSaveString = mSaveString + ",mMin," + PMSyncMemberVariable.SE965CODABAR_Options_LengthMin;
            mSaveString = mSaveString + ",mMax," + PMSyncMemberVariable.SE965CODABAR_Options_LengthMax;
        }
        // Index 1 is Bookland. Like the other single-field sections below, it adds only an mBarID
        // pair.
        if (symIndex == 1) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965BOOKLAND_Options_BarcodeID;
        }
        if (symIndex == 2) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965CHINESE2OF5_Options_BarcodeID;
        }
        if (symIndex == 3) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
            mSaveString = mSaveString + ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE965CODE11_Options_LengthMin = mMin.getText().toString();
            mSaveString = mSaveString + ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE965CODE11_Options_LengthMax = mMax.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965CODE11_Options_BarcodeID;
            mSaveString = mSaveString + ",mMin," + PMSyncMemberVariable.SE965CODE11_Options_LengthMin;
            mSaveString = mSaveString + ",mMax," + PMSyncMemberVariable.SE965CODE11_Options_LengthMax;
        }
        if (symIndex == 4) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
            mSaveString = mSaveString + ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE965CODE128_Options_LengthMin = mMin.getText().toString();
            mSaveString = mSaveString + ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE965CODE128_Options_LengthMax = mMax.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965CODE128_Options_BarcodeID;
            mSaveString = mSaveString + ",mMin," + PMSyncMemberVariable.SE965CODE128_Options_LengthMin;
            mSaveString = mSaveString + ",mMax," + PMSyncMemberVariable.SE965CODE128_Options_LengthMax;
        }
        if (symIndex == 5) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
            mSaveString = mSaveString + ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE965CODE39_Options_LengthMin = mMin.getText().toString();
            mSaveString = mSaveString + ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE965CODE39_Options_LengthMax = mMax.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965CODE39_Options_BarcodeID;
            mSaveString = mSaveString + ",mMin," + PMSyncMemberVariable.SE965CODE39_Options_LengthMin;
            mSaveString = mSaveString + ",mMax," + PMSyncMemberVariable.SE965CODE39_Options_LengthMax;
        }
        if (symIndex == 6) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
            mSaveString = mSaveString + ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE965CODE93_Options_LengthMin = mMin.getText().toString();
            mSaveString = mSaveString + ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE965CODE93_Options_LengthMax = mMax.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965CODE93_Options_BarcodeID;
            mSaveString = mSaveString + ",mMin," + PMSyncMemberVariable.SE965CODE93_Options_LengthMin;
            mSaveString = mSaveString + ",mMax," + PMSyncMemberVariable.SE965CODE93_Options_LengthMax;
        }
        if (symIndex == 7) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
            mSaveString = mSaveString + ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMin = mMin.getText().toString();
            mSaveString = mSaveString + ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMax = mMax.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965DISCRETE2OF5_Options_BarcodeID;
            mSaveString = mSaveString + ",mMin," + PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMin;
            mSaveString = mSaveString + ",mMax," + PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMax;
        }
        if (symIndex == 8) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965EAN13_Options_BarcodeID;
        }
        if (symIndex == 9) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965EAN8_Options_BarcodeID;
        }
        if (symIndex == 10) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965GS1128_Options_BarcodeID;
        }
        if (symIndex == 11) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965GS1128DATABAR14_Options_BarcodeID;
        }
        if (symIndex == 12) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965GS1128EX_Options_BarcodeID;
        }
        if (symIndex == 13) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965GS1128LI_Options_BarcodeID;
        }
        if (symIndex == 14) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
            mSaveString = mSaveString + ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMin = mMin.getText().toString();
            mSaveString = mSaveString + ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMax = mMax.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_BarcodeID;
            mSaveString = mSaveString + ",mMin," + PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMin;
            mSaveString = mSaveString + ",mMax," + PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMax;
        }
        if (symIndex == 15) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965ISBT128_Options_BarcodeID;
        }
        if (symIndex == 16) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965KOREAN3OF5_Options_BarcodeID;
        }
        if (symIndex == 17) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
            mSaveString = mSaveString + ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMin = mMin.getText().toString();
            mSaveString = mSaveString + ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMax = mMax.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965MATRIX2OF5_Options_BarcodeID;
            mSaveString = mSaveString + ",mMin," + PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMin;
            mSaveString = mSaveString + ",mMax," + PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMax;
        }
        if (symIndex == 18) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
            mSaveString = mSaveString + ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE965MSI_Options_LengthMin = mMin.getText().toString();
            mSaveString = mSaveString + ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE965MSI_Options_LengthMax = mMax.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965MSI_Options_BarcodeID;
            mSaveString = mSaveString + ",mMin," + PMSyncMemberVariable.SE965MSI_Options_LengthMin;
            mSaveString = mSaveString + ",mMax," + PMSyncMemberVariable.SE965MSI_Options_LengthMax;
        }
        if (symIndex == 19) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965TRIOPTIC_Options_BarcodeID;
        }
        if (symIndex == 20) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965UCCCOUPON_Options_BarcodeID;
        }
        if (symIndex == 21) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965UPCA_Options_BarcodeID;
        }
        if (symIndex == 22) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965UPCE_Options_BarcodeID;
        }
        if (symIndex == 23) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965UPCE1_Options_BarcodeID;
        }
        // The result starts with a comma, because every pair is written as ",key,value" onto an
        // initially empty string. For example, it begins
        // ",mCodabar_cCLSIediting,true,mCodabar_cStripsthestartandstopcharacters,false".
        return mSaveString;
    }

    /**
     * Holds the handler passed in by its creator for use from the thread.
     */
    private class ProgressThread extends Thread {
        // Message handler used by thread
        Handler mHandler;

        // Constructor
        ProgressThread(Handler h) {
            // The handler is kept as given; null is not checked.
            mHandler = h;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            // Id 1001 is the only dialog this screen creates, a spinner shown while a command is
            // sent.
            case 1001:
                progressDlg = new ProgressDialog(this);
                progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDlg.setMessage("Send Command... Please wait");
                return progressDlg;
            default:
                // Any other id yields no dialog.
                return null;
        }
    }

}
