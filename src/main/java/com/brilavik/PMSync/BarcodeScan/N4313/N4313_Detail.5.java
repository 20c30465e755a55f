package com.brilavik.PMSync.BarcodeScan.N4313;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

/**
 * onCreateDialog(int) and ProgressDialog are deprecated platform APIs. This suppresses the
 * resulting warnings for the whole class.
 */
@SuppressWarnings("deprecation")
public class N4313_Detail extends Activity {

    /**
     * Index of the symbology being edited. The block comments below give the mapping, from 0 =
     * CODABAR to 22 = UPCE. Being static, it is shared by every instance of this activity.
     */
    private static int symIndex;

    /**
     * These are static, so all instances of the activity share one set of view references. The
     * last instance to assign them decides which views getSavedItems reads.
     */
    private static EditText mBarID, mRedundancy, mMin, mMax;

    private static CheckBox mPLESSEY_cSendCheckCharacter;

    private static CheckBox mCODE39_cSendStartandStopChar,mCODE39_cNoCheckChar,mCODE39_cSendCheckChar,mCODE39_cCode32Pharmaceutical,mCODE39_cCode39fullASCII;

    private static CheckBox mCODE128_cSendGroupSeparator,mCODE128_cISBT128Enable;

    private static CheckBox mCODE11_cSendCheckChar;
    /**
     * Int-valued settings are written into byte-sized statics by getSavedItems, so they must stay
     * within -128..127. -1 is reserved for unset.
     */
    private static int mCODE11_icheckcharacter;
    
    private static CheckBox mCodabar_cconcatenation,mCodabar_cSendCheckChar,mCodabar_cSTARTandSTOPChar;
    private static int mCodabar_inocheckcharacter;

    private static CheckBox mTELEPEN_cOriginalTelepenOutput;

    private static CheckBox mEAN13_cSendCheckChar,mEAN13_c2DigitAddenda,mEAN13_cAddendaRequired,mEAN13_c5DigitAddenda,mEAN13_cSendAddendaSeparator,mEAN13_cISBNEnable,mEAN13_cISSNEnable;

    private static CheckBox mEAN8_cSendCheckChar,mEAN8_c2DigitAddenda,mEAN8_cAddendaRequired,mEAN8_c5DigitAddenda,mEAN8_cSendAddendaSeparator;

    private static CheckBox mGS128_cSendAICharacter;

    private static CheckBox mINTERLEAVED2OF5_cNoCheckCharacter,mINTERLEAVED2OF5_cSendCheckCharacter,mINTERLEAVED2OF5_cNULLCharacters,mINTERLEAVED2OF5_cFollettFormatting;

    private static CheckBox mMATRIX2OF5_cNoCheckCharacter,mMATRIX2OF5_cSendCheckCharacter;

    private static CheckBox mMSI_cSendCheckCharacter;
    private static int mMSI_icheckcharacter;

    private static CheckBox mNEC2OF5_cSendCheckCharacter,mNEC2OF5_cNoCheckCharacter;

    private static CheckBox mUPCA_cSendSystemCharacter,mUPCA_cSendCheckCharacter,mUPCA_c2DigitAddenda,mUPCA_cAddendaRequired,mUPCA_c5DigitAddenda,mUPCA_cSendAddendaSeparator,mUPCA_cConvertUPCAtoEAN13;
    private static int mUPCA_iCouponCode;

    private static CheckBox mUPCE_cSendSystemCharacter,mUPCE_cSendCheckCharacter,mUPCE_cEnableUPCE0LeadingZero,mUPCE_c2DigitAddenda,mUPCE_cAddendaRequired,mUPCE_c5DigitAddenda,mUPCE_cSendAddendaSeparator,mUPCE_cExpand;

    /**
     * Assigned only when dialog 1001 is first created in onCreateDialog. Until then it is null.
     */
    private static ProgressDialog progressDlg;

    // A setting is taken from the UI when it is unset (-1) or belongs to the symbology being edited;
    // otherwise the stored value is used.
    private String getSavedItems() {
        // The result is a flat list of name,value pairs, and each entry begins with its own comma,
        // so the string always starts with ",". For example, it begins
        // ",mCodabar_cSTARTandSTOPChar,true,mCodabar_cSendCheckChar,false,...". Readers must skip
        // the empty first field.
        String mSavedItems = "";

        // The UI branch runs whenever the stored flag is -1, whatever symIndex is. So every
        // CheckBox and EditText referenced in this method must already be bound before it runs,
        // not just those of the symbology being edited.
        if( PMSyncMemberVariable.N4313CODABAR_SendStartAndStopCharacter == -1 || symIndex == 0) {
            mSavedItems += ",mCodabar_cSTARTandSTOPChar,"+mCodabar_cSTARTandSTOPChar.isChecked();
            // Flags are stored as 2 for checked and 1 for unchecked, leaving -1 to mean unset.
            // This write-back is a side effect: once a flag holds 1 or 2, the -1 test above no
            // longer fires, and later calls for another symIndex report the stored value instead
            // of the checkbox.
            PMSyncMemberVariable.N4313CODABAR_SendStartAndStopCharacter = mCodabar_cSTARTandSTOPChar.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mCodabar_cSTARTandSTOPChar,"+(PMSyncMemberVariable.N4313CODABAR_SendStartAndStopCharacter == 2);

        // A stored value of anything other than 2 (1, or any unexpected byte) is reported as
        // false.
        if( PMSyncMemberVariable.N4313CODABAR_SendCheckCharacter == -1 || symIndex == 0) {
            mSavedItems += ",mCodabar_cSendCheckChar,"+mCodabar_cSendCheckChar.isChecked();
            PMSyncMemberVariable.N4313CODABAR_SendCheckCharacter = mCodabar_cSendCheckChar.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mCodabar_cSendCheckChar,"+(PMSyncMemberVariable.N4313CODABAR_SendCheckCharacter == 2);
        if( PMSyncMemberVariable.N4313CODABAR_Concatenation == -1 || symIndex == 0) {
            mSavedItems += ",mCodabar_cconcatenation,"+mCodabar_cconcatenation.isChecked();
            PMSyncMemberVariable.N4313CODABAR_Concatenation = mCodabar_cconcatenation.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mCodabar_cconcatenation,"+ (PMSyncMemberVariable.N4313CODABAR_Concatenation == 2);

        if( PMSyncMemberVariable.N4313CODABAR_CheckCharacter == -1 || symIndex == 0) {
            // The string gets the int exactly as it is, while the static gets the byte cast below.
            // The two agree only while the value fits in a byte.
            mSavedItems += ",mCodabar_inocheckcharacter,"+String.valueOf(mCodabar_inocheckcharacter);
            // The cast keeps only the low byte of the int. For example, 200 is stored as -56, and
            // 255 is stored as -1, which reads as unset on the next call. Values are expected to
            // fit in 0..127.
            PMSyncMemberVariable.N4313CODABAR_CheckCharacter = (byte)mCodabar_inocheckcharacter;
        }
        else mSavedItems += ",mCodabar_inocheckcharacter,"+PMSyncMemberVariable.N4313CODABAR_CheckCharacter;


        // The flag blocks exist only for symbologies that have extra checkboxes. Index 1
        // (CHINAPOST) has none, so this moves from 0 straight to 2.
        if( PMSyncMemberVariable.N4313CODE11_CheckCharacter == -1 || symIndex == 2 ) {
            mSavedItems += ",mCODE11_icheckcharacter,"+String.valueOf(mCODE11_icheckcharacter);
            PMSyncMemberVariable.N4313CODE11_CheckCharacter = (byte)mCODE11_icheckcharacter;
        }
        else mSavedItems += ",mCODE11_icheckcharacter,"+PMSyncMemberVariable.N4313CODE11_CheckCharacter;

        if( PMSyncMemberVariable.N4313CODE11_SendCheckCharacter == -1 || symIndex == 2 ) {
            mSavedItems += ",mCODE11_cSendCheckChar,"+mCODE11_cSendCheckChar.isChecked();
            PMSyncMemberVariable.N4313CODE11_SendCheckCharacter = mCODE11_cSendCheckChar.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mCODE11_cSendCheckChar,"+(PMSyncMemberVariable.N4313CODE11_SendCheckCharacter == 2);

        if( PMSyncMemberVariable.N4313CODE128_SendGroupSeparator == -1 || symIndex == 3 ){
            mSavedItems += ",mCODE128_cSendGroupSeparator,"+mCODE128_cSendGroupSeparator.isChecked();
            PMSyncMemberVariable.N4313CODE128_SendGroupSeparator = mCODE128_cSendGroupSeparator.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mCODE128_cSendGroupSeparator,"+(PMSyncMemberVariable.N4313CODE128_SendGroupSeparator == 2);
        if( PMSyncMemberVariable.N4313CODE128_ISBT128Enable == -1 || symIndex == 3 ) {
            mSavedItems += ",mCODE128_cISBT128Enable,"+mCODE128_cISBT128Enable.isChecked();
            PMSyncMemberVariable.N4313CODE128_ISBT128Enable = mCODE128_cISBT128Enable.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mCODE128_cISBT128Enable,"+(PMSyncMemberVariable.N4313CODE128_ISBT128Enable == 2);

        if( PMSyncMemberVariable.N4313CODE39_SendStartAndStopChar == -1 || symIndex == 4 ) {
            mSavedItems += ",mCODE39_cSendStartandStopChar,"+mCODE39_cSendStartandStopChar.isChecked();
            PMSyncMemberVariable.N4313CODE39_SendStartAndStopChar = mCODE39_cSendStartandStopChar.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mCODE39_cSendStartandStopChar,"+(PMSyncMemberVariable.N4313CODE39_SendStartAndStopChar == 2);
        if( PMSyncMemberVariable.N4313CODE39_NoCheckCharacter == -1 || symIndex == 4 ) {
            mSavedItems += ",mCODE39_cNoCheckChar,"+mCODE39_cNoCheckChar.isChecked();
            PMSyncMemberVariable.N4313CODE39_NoCheckCharacter = mCODE39_cNoCheckChar.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mCODE39_cNoCheckChar,"+(PMSyncMemberVariable.N4313CODE39_NoCheckCharacter == 2);
        if( PMSyncMemberVariable.N4313CODE39_SendCheckCharacter == -1 || symIndex == 4 ) {
            mSavedItems += ",mCODE39_cSendCheckChar,"+mCODE39_cSendCheckChar.isChecked();
            PMSyncMemberVariable.N4313CODE39_SendCheckCharacter = mCODE39_cSendCheckChar.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mCODE39_cSendCheckChar,"+(PMSyncMemberVariable.N4313CODE39_SendCheckCharacter == 2);
        if( PMSyncMemberVariable.N4313CODE39_Code32Pharmaceutical == -1 || symIndex == 4 ) {
            mSavedItems += ",mCODE39_cCode32Pharmaceutical,"+mCODE39_cCode32Pharmaceutical.isChecked();
            PMSyncMemberVariable.N4313CODE39_Code32Pharmaceutical = mCODE39_cCode32Pharmaceutical.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mCODE39_cCode32Pharmaceutical,"+(PMSyncMemberVariable.N4313CODE39_Code32Pharmaceutical == 2);
        if( PMSyncMemberVariable.N4313CODE39_FullASCII == -1 || symIndex == 4 ) {
            mSavedItems += ",mCODE39_cCode39fullASCII,"+mCODE39_cCode39fullASCII.isChecked();
            PMSyncMemberVariable.N4313CODE39_FullASCII = mCODE39_cCode39fullASCII.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mCODE39_cCode39fullASCII,"+(PMSyncMemberVariable.N4313CODE39_FullASCII == 2);

        // Index 5 (CODE93) has no flag settings, only the length and redundancy options further
        // down.
        if( PMSyncMemberVariable.N4313EAN13_SendCheckCharacter == -1 || symIndex == 6 ) {
            mSavedItems += ",mEAN13_cSendCheckChar,"+mEAN13_cSendCheckChar.isChecked();
            PMSyncMemberVariable.N4313EAN13_SendCheckCharacter = mEAN13_cSendCheckChar.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mEAN13_cSendCheckChar,"+(PMSyncMemberVariable.N4313EAN13_SendCheckCharacter == 2);
        if( PMSyncMemberVariable.N4313EAN13_2DigitAddenda == -1 || symIndex == 6 ) {
            mSavedItems += ",mEAN13_c2DigitAddenda,"+mEAN13_c2DigitAddenda.isChecked();
            PMSyncMemberVariable.N4313EAN13_2DigitAddenda = mEAN13_c2DigitAddenda.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mEAN13_c2DigitAddenda,"+(PMSyncMemberVariable.N4313EAN13_2DigitAddenda == 2);
        if( PMSyncMemberVariable.N4313EAN13_5DigitAddenda == -1 || symIndex == 6 ) {
            mSavedItems += ",mEAN13_c5DigitAddenda,"+mEAN13_c5DigitAddenda.isChecked();
            PMSyncMemberVariable.N4313EAN13_5DigitAddenda = mEAN13_c5DigitAddenda.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mEAN13_c5DigitAddenda,"+(PMSyncMemberVariable.N4313EAN13_5DigitAddenda == 2);
        if( PMSyncMemberVariable.N4313EAN13_AddendaRequire == -1 || symIndex == 6 ) {
            mSavedItems += ",mEAN13_cAddendaRequired,"+mEAN13_cAddendaRequired.isChecked();
            PMSyncMemberVariable.N4313EAN13_AddendaRequire = mEAN13_cAddendaRequired.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mEAN13_cAddendaRequired,"+(PMSyncMemberVariable.N4313EAN13_AddendaRequire == 2);
        if( PMSyncMemberVariable.N4313EAN13_SendAddendaSeparator == -1 || symIndex == 6 ) {
            mSavedItems += ",mEAN13_cSendAddendaSeparator,"+mEAN13_cSendAddendaSeparator.isChecked();
            PMSyncMemberVariable.N4313EAN13_SendAddendaSeparator = mEAN13_cSendAddendaSeparator.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mEAN13_cSendAddendaSeparator,"+(PMSyncMemberVariable.N4313EAN13_SendAddendaSeparator == 2);
        if( PMSyncMemberVariable.N4313EAN13_ISBNEnable == -1 || symIndex == 6 ) {
            mSavedItems += ",mEAN13_cISBNEnable,"+mEAN13_cISBNEnable.isChecked();
            PMSyncMemberVariable.N4313EAN13_ISBNEnable = mEAN13_cISBNEnable.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mEAN13_cISBNEnable,"+(PMSyncMemberVariable.N4313EAN13_ISBNEnable == 2);
        if( PMSyncMemberVariable.N4313EAN13_ISSNEnable == -1 || symIndex == 6 ) {
            mSavedItems += ",mEAN13_cISSNEnable,"+mEAN13_cISSNEnable.isChecked();
            PMSyncMemberVariable.N4313EAN13_ISSNEnable = mEAN13_cISSNEnable.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mEAN13_cISSNEnable,"+(PMSyncMemberVariable.N4313EAN13_ISSNEnable == 2);

        if( PMSyncMemberVariable.N4313EAN8_SendCheckCharacter == -1 || symIndex == 7 ) {
            mSavedItems += ",mEAN8_cSendCheckChar,"+mEAN8_cSendCheckChar.isChecked();
            PMSyncMemberVariable.N4313EAN8_SendCheckCharacter = mEAN8_cSendCheckChar.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mEAN8_cSendCheckChar,"+(PMSyncMemberVariable.N4313EAN8_SendCheckCharacter == 2);

        if( PMSyncMemberVariable.N4313EAN8_2DigitAddenda == -1 || symIndex == 7 ) {
            mSavedItems += ",mEAN8_c2DigitAddenda,"+mEAN8_c2DigitAddenda.isChecked();
            PMSyncMemberVariable.N4313EAN8_2DigitAddenda = mEAN8_c2DigitAddenda.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mEAN8_c2DigitAddenda,"+(PMSyncMemberVariable.N4313EAN8_2DigitAddenda == 2);
        if( PMSyncMemberVariable.N4313EAN8_5DigitAddenda == -1 || symIndex == 7 ) {
            mSavedItems += ",mEAN8_c5DigitAddenda,"+mEAN8_c5DigitAddenda.isChecked();
            PMSyncMemberVariable.N4313EAN8_5DigitAddenda = mEAN8_c5DigitAddenda.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mEAN8_c5DigitAddenda,"+(PMSyncMemberVariable.N4313EAN8_5DigitAddenda == 2);

        if( PMSyncMemberVariable.N4313EAN8_AddendaRequire == -1 || symIndex == 7 ) {
            mSavedItems += ",mEAN8_cAddendaRequired,"+mEAN8_cAddendaRequired.isChecked();
            PMSyncMemberVariable.N4313EAN8_AddendaRequire = mEAN8_cAddendaRequired.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mEAN8_cAddendaRequired,"+(PMSyncMemberVariable.N4313EAN8_AddendaRequire == 2);
        if( PMSyncMemberVariable.N4313EAN8_SendAddendaSeparator == -1 || symIndex == 7 ) {
            mSavedItems += ",mEAN8_cSendAddendaSeparator,"+mEAN8_cSendAddendaSeparator.isChecked();
            PMSyncMemberVariable.N4313EAN8_SendAddendaSeparator = mEAN8_cSendAddendaSeparator.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mEAN8_cSendAddendaSeparator,"+(PMSyncMemberVariable.N4313EAN8_SendAddendaSeparator == 2);

        if( PMSyncMemberVariable.N4313GS1128_SendAICharacter == -1 || symIndex == 8 ) {
            mSavedItems += ",mGS128_cSendAICharacter,"+mGS128_cSendAICharacter.isChecked();
            PMSyncMemberVariable.N4313GS1128_SendAICharacter = mGS128_cSendAICharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mGS128_cSendAICharacter,"+(PMSyncMemberVariable.N4313GS1128_SendAICharacter == 2);

        // Indices 9 to 11 (the GS1-128 variants) have no flag settings, so Interleaved 2 of 5 at
        // 12 follows GS1-128 at 8.
        if( PMSyncMemberVariable.N4313INTERLEAVED2OF5_FollettFormat == -1 || symIndex == 12 ) {
            mSavedItems += ",mINTERLEAVED2OF5_cFollettFormatting,"+mINTERLEAVED2OF5_cFollettFormatting.isChecked();
            PMSyncMemberVariable.N4313INTERLEAVED2OF5_FollettFormat = mINTERLEAVED2OF5_cFollettFormatting.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mINTERLEAVED2OF5_cFollettFormatting,"+(PMSyncMemberVariable.N4313INTERLEAVED2OF5_FollettFormat == 2);
        if( PMSyncMemberVariable.N4313INTERLEAVED2OF5_NULLCharacters == -1 || symIndex == 12 ) {
            mSavedItems += ",mINTERLEAVED2OF5_cNULLCharacters,"+mINTERLEAVED2OF5_cNULLCharacters.isChecked();
            PMSyncMemberVariable.N4313INTERLEAVED2OF5_NULLCharacters = mINTERLEAVED2OF5_cNULLCharacters.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mINTERLEAVED2OF5_cNULLCharacters,"+(PMSyncMemberVariable.N4313INTERLEAVED2OF5_NULLCharacters == 2);
        if( PMSyncMemberVariable.N4313INTERLEAVED2OF5_NoCheckCharacter == -1 || symIndex == 12 ) {
            mSavedItems += ",mINTERLEAVED2OF5_cNoCheckCharacter,"+mINTERLEAVED2OF5_cNoCheckCharacter.isChecked();
            PMSyncMemberVariable.N4313INTERLEAVED2OF5_NoCheckCharacter = mINTERLEAVED2OF5_cNoCheckCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mINTERLEAVED2OF5_cNoCheckCharacter,"+(PMSyncMemberVariable.N4313INTERLEAVED2OF5_NoCheckCharacter == 2);
        if( PMSyncMemberVariable.N4313INTERLEAVED2OF5_SendCheckCharacter == -1 || symIndex == 12 ) {
            mSavedItems += ",mINTERLEAVED2OF5_cSendCheckCharacter,"+mINTERLEAVED2OF5_cSendCheckCharacter.isChecked();
            PMSyncMemberVariable.N4313INTERLEAVED2OF5_SendCheckCharacter = mINTERLEAVED2OF5_cSendCheckCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mINTERLEAVED2OF5_cSendCheckCharacter,"+(PMSyncMemberVariable.N4313INTERLEAVED2OF5_SendCheckCharacter == 2);
        if( PMSyncMemberVariable.N4313MATRIX2OF5_NoCheckCharacter == -1 || symIndex == 13 ) {
            mSavedItems += ",mMATRIX2OF5_cNoCheckCharacter,"+mMATRIX2OF5_cNoCheckCharacter.isChecked();
            PMSyncMemberVariable.N4313MATRIX2OF5_NoCheckCharacter = mMATRIX2OF5_cNoCheckCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mMATRIX2OF5_cNoCheckCharacter,"+(PMSyncMemberVariable.N4313MATRIX2OF5_NoCheckCharacter == 2);
        if( PMSyncMemberVariable.N4313MATRIX2OF5_SendCheckCharacter == -1 || symIndex == 13 ) {
            mSavedItems += ",mMATRIX2OF5_cSendCheckCharacter,"+mMATRIX2OF5_cSendCheckCharacter.isChecked();
            PMSyncMemberVariable.N4313MATRIX2OF5_SendCheckCharacter = mMATRIX2OF5_cSendCheckCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mMATRIX2OF5_cSendCheckCharacter,"+(PMSyncMemberVariable.N4313MATRIX2OF5_SendCheckCharacter == 2);

        if( PMSyncMemberVariable.N4313MSI_SendCheckCharacter == -1 || symIndex == 14 ) {
            mSavedItems += ",mMSI_cSendCheckCharacter,"+mMSI_cSendCheckCharacter.isChecked();
            PMSyncMemberVariable.N4313MSI_SendCheckCharacter = mMSI_cSendCheckCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mMSI_cSendCheckCharacter,"+(PMSyncMemberVariable.N4313MSI_SendCheckCharacter == 2);

        // The MSI check-character mode is an int rather than a checkbox. It is reported as a
        // number and stored with the byte cast, so it must stay within byte range.
        if( PMSyncMemberVariable.N4313MSI_CheckCharacter == -1 || symIndex == 14 ) {
            mSavedItems += ",mMSI_icheckcharacter,"+String.valueOf(mMSI_icheckcharacter);
            PMSyncMemberVariable.N4313MSI_CheckCharacter = (byte)mMSI_icheckcharacter;
        }
        else mSavedItems += ",mMSI_icheckcharacter,"+PMSyncMemberVariable.N4313MSI_CheckCharacter;


        if( PMSyncMemberVariable.N4313NEC2OF5_NoCheckCharacter == -1 || symIndex == 15 ) {
            mSavedItems += ",mNEC2OF5_cNoCheckCharacter,"+mNEC2OF5_cNoCheckCharacter.isChecked();
            PMSyncMemberVariable.N4313NEC2OF5_NoCheckCharacter = mNEC2OF5_cNoCheckCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mNEC2OF5_cNoCheckCharacter,"+(PMSyncMemberVariable.N4313NEC2OF5_NoCheckCharacter == 2);
        if( PMSyncMemberVariable.N4313NEC2OF5_SendCheckCharacter == -1 || symIndex == 15 ) {
            mSavedItems += ",mNEC2OF5_cSendCheckCharacter,"+mNEC2OF5_cSendCheckCharacter.isChecked();
            PMSyncMemberVariable.N4313NEC2OF5_SendCheckCharacter = mNEC2OF5_cSendCheckCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mNEC2OF5_cSendCheckCharacter,"+(PMSyncMemberVariable.N4313NEC2OF5_SendCheckCharacter == 2);

        // Indices 17 and 18 (the Straight 2 of 5 variants) have no flags, so Telepen at 19 follows
        // Plessey at 16.
        if( PMSyncMemberVariable.N4313PLESSEY_SendCheckCharacter == -1 || symIndex == 16 ) {
            mSavedItems += ",mPLESSEY_cSendCheckCharacter,"+mPLESSEY_cSendCheckCharacter.isChecked();
            PMSyncMemberVariable.N4313PLESSEY_SendCheckCharacter = mPLESSEY_cSendCheckCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mPLESSEY_cSendCheckCharacter,"+(PMSyncMemberVariable.N4313PLESSEY_SendCheckCharacter == 2);

        if( PMSyncMemberVariable.N4313TELEPEN_OriginalTelepenOutput == -1 || symIndex == 19 ) {
            mSavedItems += ",mTELEPEN_cOriginalTelepenOutput,"+mTELEPEN_cOriginalTelepenOutput.isChecked();
            PMSyncMemberVariable.N4313TELEPEN_OriginalTelepenOutput = mTELEPEN_cOriginalTelepenOutput.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mTELEPEN_cOriginalTelepenOutput,"+(PMSyncMemberVariable.N4313TELEPEN_OriginalTelepenOutput == 2);

        // Index 20 (TRIOPTIC) has no flags. Every UPC-A setting from here to the coupon and
        // convert flags is taken from the UI when symIndex is 21.
        if( PMSyncMemberVariable.N4313UPCA_SendSystemCharacter == -1 || symIndex == 21 ) {
            mSavedItems += ",mUPCA_cSendSystemCharacter,"+mUPCA_cSendSystemCharacter.isChecked();
            PMSyncMemberVariable.N4313UPCA_SendSystemCharacter = mUPCA_cSendSystemCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCA_cSendSystemCharacter,"+(PMSyncMemberVariable.N4313UPCA_SendSystemCharacter == 2);

        if( PMSyncMemberVariable.N4313UPCA_SendCheckCharacter == -1 || symIndex == 21 ) {
            mSavedItems += ",mUPCA_cSendCheckCharacter,"+mUPCA_cSendCheckCharacter.isChecked();
            PMSyncMemberVariable.N4313UPCA_SendCheckCharacter = mUPCA_cSendCheckCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCA_cSendCheckCharacter,"+(PMSyncMemberVariable.N4313UPCA_SendCheckCharacter == 2);

        if( PMSyncMemberVariable.N4313UPCA_2DigitAddenda == -1 || symIndex == 21 ) {
            mSavedItems += ",mUPCA_c2DigitAddenda,"+mUPCA_c2DigitAddenda.isChecked();
            PMSyncMemberVariable.N4313UPCA_2DigitAddenda = mUPCA_c2DigitAddenda.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCA_c2DigitAddenda,"+(PMSyncMemberVariable.N4313UPCA_2DigitAddenda == 2);
        if( PMSyncMemberVariable.N4313UPCA_5DigitAddenda == -1 || symIndex == 21 ) {
            mSavedItems += ",mUPCA_c5DigitAddenda,"+mUPCA_c5DigitAddenda.isChecked();
            PMSyncMemberVariable.N4313UPCA_5DigitAddenda = mUPCA_c5DigitAddenda.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCA_c5DigitAddenda,"+(PMSyncMemberVariable.N4313UPCA_5DigitAddenda == 2);
        if( PMSyncMemberVariable.N4313UPCA_AddendaRequired == -1 || symIndex == 21 ) {
            mSavedItems += ",mUPCA_cAddendaRequired,"+mUPCA_cAddendaRequired.isChecked();
            PMSyncMemberVariable.N4313UPCA_AddendaRequired = mUPCA_cAddendaRequired.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCA_cAddendaRequired,"+(PMSyncMemberVariable.N4313UPCA_AddendaRequired == 2);
        if( PMSyncMemberVariable.N4313UPCA_AddendaRequired == -1 || symIndex == 21 ) {
            mSavedItems += ",mUPCA_cSendAddendaSeparator,"+mUPCA_cSendAddendaSeparator.isChecked();
            PMSyncMemberVariable.N4313UPCA_AddendaRequired = mUPCA_cSendAddendaSeparator.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCA_cSendAddendaSeparator,"+(PMSyncMemberVariable.N4313UPCA_AddendaRequired == 2);

        // The coupon code is a multi-valued int setting, not a checkbox, so it is reported as a
        // number and stored through the same byte cast as the check-character settings.
        if( PMSyncMemberVariable.N4313UPCA_CouponCode == -1 || symIndex == 21 ) {
            mSavedItems += ",mUPCA_iCouponCode,"+String.valueOf(mUPCA_iCouponCode);
            PMSyncMemberVariable.N4313UPCA_CouponCode = (byte)mUPCA_iCouponCode;
        }
        else mSavedItems += ",mUPCA_iCouponCode,"+PMSyncMemberVariable.N4313UPCA_CouponCode;
        if( PMSyncMemberVariable.N4313UPCA_ConvertUPCA == -1 || symIndex == 21 ) {
            mSavedItems += ",mUPCA_cConvertUPCAtoEAN13,"+mUPCA_cConvertUPCAtoEAN13.isChecked();
            PMSyncMemberVariable.N4313UPCA_ConvertUPCA = mUPCA_cConvertUPCAtoEAN13.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCA_cConvertUPCAtoEAN13,"+(PMSyncMemberVariable.N4313UPCA_ConvertUPCA == 2);
        if( PMSyncMemberVariable.N4313UPCE_Expand == -1 || symIndex == 22 ) {
            mSavedItems += ",mUPCE_cExpand,"+mUPCE_cExpand.isChecked();
            PMSyncMemberVariable.N4313UPCE_Expand = mUPCE_cExpand.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCE_cExpand,"+(PMSyncMemberVariable.N4313UPCE_Expand == 2);
        if( PMSyncMemberVariable.N4313UPCE_SendSystemCharacter == -1 || symIndex == 22 ) {
            mSavedItems += ",mUPCE_cSendSystemCharacter,"+mUPCE_cSendSystemCharacter.isChecked();
            PMSyncMemberVariable.N4313UPCE_SendSystemCharacter = mUPCE_cSendSystemCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCE_cSendSystemCharacter,"+(PMSyncMemberVariable.N4313UPCE_SendSystemCharacter == 2);
        if( PMSyncMemberVariable.N4313UPCE_SendCheckCharacter == -1 || symIndex == 22 ) {
            mSavedItems += ",mUPCE_cSendCheckCharacter,"+mUPCE_cSendCheckCharacter.isChecked();
            PMSyncMemberVariable.N4313UPCE_SendCheckCharacter = mUPCE_cSendCheckCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCE_cSendCheckCharacter,"+(PMSyncMemberVariable.N4313UPCE_SendCheckCharacter == 2);

        if( PMSyncMemberVariable.N4313UPCE_EnableUPCE0 == -1 || symIndex == 22 ) {
            mSavedItems += ",mUPCE_cEnableUPCE0LeadingZero,"+mUPCE_cEnableUPCE0LeadingZero.isChecked();
            PMSyncMemberVariable.N4313UPCE_EnableUPCE0 = mUPCE_cEnableUPCE0LeadingZero.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCE_cEnableUPCE0LeadingZero,"+(PMSyncMemberVariable.N4313UPCE_EnableUPCE0 == 2);

        if( PMSyncMemberVariable.N4313UPCE_2DigitAddenda == -1 || symIndex == 22 ) {
            mSavedItems += ",mUPCE_c2DigitAddenda,"+mUPCE_c2DigitAddenda.isChecked();
            PMSyncMemberVariable.N4313UPCE_2DigitAddenda = mUPCE_c2DigitAddenda.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",N4313UPCE_2DigitAddenda,"+(PMSyncMemberVariable.N4313UPCE_2DigitAddenda == 2);
        if( PMSyncMemberVariable.N4313UPCE_5DigitAddenda == -1 || symIndex == 22 ) {
            mSavedItems += ",UPCE_5DigitAddenda,"+mUPCE_c5DigitAddenda.isChecked();
            PMSyncMemberVariable.N4313UPCE_5DigitAddenda = mUPCE_c5DigitAddenda.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCE_c5DigitAddenda,"+(PMSyncMemberVariable.N4313UPCE_5DigitAddenda == 2);

        if( PMSyncMemberVariable.N4313UPCE_AddendaRequired == -1 || symIndex == 22 ) {
            mSavedItems += ",mUPCE_cAddendaRequired,"+mUPCE_cAddendaRequired.isChecked();
            PMSyncMemberVariable.N4313UPCE_AddendaRequired = mUPCE_cAddendaRequired.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCE_cAddendaRequired,"+(PMSyncMemberVariable.N4313UPCE_AddendaRequired == 2);
        if( PMSyncMemberVariable.N4313UPCE_SendAddendaSeparator == -1 || symIndex == 22 ) {
            mSavedItems += ",mUPCE_cSendAddendaSeparator,"+mUPCE_cSendAddendaSeparator.isChecked();
            PMSyncMemberVariable.N4313UPCE_SendAddendaSeparator = mUPCE_cSendAddendaSeparator.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCE_cSendAddendaSeparator,"+(PMSyncMemberVariable.N4313UPCE_SendAddendaSeparator == 2);

        // Every symbology appends its option entries on every call, in this fixed order, whether
        // or not it is the one being edited. Names like ",mBarID," and ",mMin," repeat once per
        // symbology, so an entry is identified by its position in the string, not by its name.
        if( symIndex == 0 ) {  // CODABAR
            // For the symbology being edited, the option values come from the on-screen fields. In
            // the else branch they come from the stored statics.
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",Redundancy,"+mRedundancy.getText().toString();
            // The field text is stored verbatim, with no number parsing or range check. An empty
            // field stores "", and text containing a comma would add an extra field to the
            // returned string.
            PMSyncMemberVariable.N4313CODABAR_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313CODABAR_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313CODABAR_Options_LengthMax = mMax.getText().toString();
        }else {
            // Not being edited, so the previously stored Codabar options are reported unchanged.
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",Redundancy,"+PMSyncMemberVariable.N4313CODABAR_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313CODABAR_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313CODABAR_Options_LengthMax;
        }

        if( symIndex == 1 ) { // CHINAPOST
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313CHINAPOST_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313CHINAPOST_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313CHINAPOST_Options_LengthMax = mMax.getText().toString();

        }else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313CHINAPOST_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313CHINAPOST_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313CHINAPOST_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313CHINAPOST_Options_LengthMax;
        }

        if( symIndex == 2) {    // CODE11
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313CODE11_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313CODE11_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313CODE11_Options_LengthMax = mMax.getText().toString();
        }else{
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313CODE11_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313CODE11_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313CODE11_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313CODE11_Options_LengthMax;
        }

        if( symIndex == 3){ // CODE128
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313CODE128_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313CODE128_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313CODE128_Options_LengthMax = mMax.getText().toString();
        }else{
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313CODE128_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313CODE128_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313CODE128_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313CODE128_Options_LengthMax;
        }

        if( symIndex == 4 ) {   // CODE39
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313CODE39_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313CODE39_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313CODE39_Options_LengthMax = mMax.getText().toString();
        }else{
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313CODE39_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313CODE39_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313CODE39_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313CODE39_Options_LengthMax;
        }

        if ( symIndex == 5 ) {  // CODE93
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313CODE93_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313CODE93_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313CODE93_Options_LengthMax = mMax.getText().toString();
        } else{
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313CODE93_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313CODE93_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313CODE93_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313CODE93_Options_LengthMax;
        }

        // EAN13 has a fixed length, so only the barcode ID and redundancy are written. There are
        // no Min/Max entries here.
        if( symIndex == 6 ) {   // EAN13
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313EAN13_Options_Redundancy = mRedundancy.getText().toString();
        } else{
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313EAN13_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313EAN13_Options_Redundancy;
        }

        if( symIndex == 7 ) {   // EAN8
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313EAN8_Options_Redundancy = mRedundancy.getText().toString();
        } else  {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313EAN8_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313EAN8_Options_Redundancy;
        }

        if( symIndex == 8 ) {   // GS1-128
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313GS1128_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313GS1128_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313GS1128_Options_LengthMax = mMax.getText().toString();
        } else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313GS1128_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313GS1128_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313GS1128_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313GS1128_Options_LengthMax;
        }

        if( symIndex == 9 ) {  // GS1-128EX
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313GS1128EX_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313GS1128EX_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313GS1128EX_Options_LengthMax = mMax.getText().toString();
        } else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313GS1128EX_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313GS1128EX_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313GS1128EX_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313GS1128EX_Options_LengthMax;
        }

        if( symIndex == 10 ) {   // GS1-128LI
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313GS1128LI_Options_Redundancy = mRedundancy.getText().toString();
        }else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313GS1128LI_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313GS1128LI_Options_Redundancy;
        }

        if( symIndex == 11 ) {   // GS1-128OM
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy = mRedundancy.getText().toString();
        }else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy;
        }

        if( symIndex == 12 ) {   // INTERLEAVED2OF5
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_LengthMax = mMax.getText().toString();
        } else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_LengthMax;
        }

        if( symIndex == 13) {   // MATRIX2OF5
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313MATRIX2OF5_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313MATRIX2OF5_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313MATRIX2OF5_Options_LengthMax = mMax.getText().toString();
        } else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313MATRIX2OF5_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313MATRIX2OF5_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313MATRIX2OF5_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313MATRIX2OF5_Options_LengthMax;
        }

        if( symIndex == 14 ) {  // MSI
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313MSI_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313MSI_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313MSI_Options_LengthMax = mMax.getText().toString();
        } else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313MSI_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313MSI_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313MSI_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313MSI_Options_LengthMax;
        }

        if( symIndex == 15 ) {  // NEC2OF5
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313NEC2OF5_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313NEC2OF5_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313NEC2OF5_Options_LengthMax = mMax.getText().toString();
        } else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313NEC2OF5_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313NEC2OF5_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313NEC2OF5_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313NEC2OF5_Options_LengthMax;
        }

        if( symIndex == 16 ) {  // PLESSEY
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313PLESSEY_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313PLESSEY_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313PLESSEY_Options_LengthMax = mMax.getText().toString();
        } else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313PLESSEY_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313PLESSEY_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313PLESSEY_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313PLESSEY_Options_LengthMax;
        }

        if( symIndex == 17 ) {  // STRAIGHT2OF5IATA
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_LengthMax = mMax.getText().toString();
        } else{
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_LengthMax;
        }

        if( symIndex == 18 ) {  // STRAIGHT2OF5INDUST
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_LengthMax = mMax.getText().toString();
        } else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_LengthMax;
        }

        if( symIndex == 19 ) {  // TELEPEN
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313TELEPEN_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313TELEPEN_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313TELEPEN_Options_LengthMax = mMax.getText().toString();
        } else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313TELEPEN_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313TELEPEN_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313TELEPEN_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313TELEPEN_Options_LengthMax;
        }

        // TRIOPTIC writes only the barcode ID and redundancy, like the EAN and UPC blocks.
        if( symIndex == 20 ) {  // TRIOPTIC
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313TRIOPTIC_Options_Redundancy = mRedundancy.getText().toString();
        } else{
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313TRIOPTIC_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313TRIOPTIC_Options_Redundancy;
        }

        if( symIndex == 21 ) {  // UPCA
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313UPCA_Options_Redundancy = mRedundancy.getText().toString();
        } else{
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313UPCA_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313UPCA_Options_Redundancy;
        }

        if( symIndex == 22 ) {  // UPCE
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313UPCE_Options_Redundancy = mRedundancy.getText().toString();
        } else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313UPCE_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313UPCE_Options_Redundancy;
        }
        // The PMSyncMemberVariable statics have already been updated by the time this returns,
        // even if the caller discards the string.
        return mSavedItems;
    }

    /**
     * Managed dialog: the framework calls this once per id and reuses the returned Dialog on later
     * show requests. Only id 1001 is handled.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch(id) {
            case 1001:
                progressDlg = new ProgressDialog(this);
                // Spinner style, because the wait for the send has no measurable progress to
                // report.
                progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDlg.setMessage("Send Command... Please wait");
                return progressDlg;
            default:
                // Any other id gets no dialog.
                return null;
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing activity as
     * well as to the handler it is given.
     */
    private class ProgressThread extends Thread {

        Handler mHandler;

        ProgressThread(Handler h) {
            mHandler = h;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
