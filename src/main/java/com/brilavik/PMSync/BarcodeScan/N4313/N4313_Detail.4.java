package com.brilavik.PMSync.BarcodeScan.N4313;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

/**
 * Settings screen for one N4313 symbology at a time, chosen by symIndex. The options for every
 * symbology are stored as one comma-joined string under key "N4313_detailsave" in preferences file
 * "N4313_detail". The text options are also held in shared fields of PMSyncMemberVariable between
 * loads. Every field here is static, so what one instance of the screen sets is still there for
 * the next instance.
 */
public class N4313_Detail extends Activity {

    /**
     * Selects which symbology's widgets LoadSelections fills. It starts at 0, so CODABAR applies
     * until something changes it. Values in use: 0 CODABAR, 1 CHINAPOST, 2 CODE11, 3 CODE128, 4
     * CODE39, 5 CODE93, 6 EAN13, 7 EAN8, 8 GS1128, 9 GS1128EX, 10 GS1128LI, 11 GS1128OM, 12
     * INTERLEAVED2OF5, 13 MATRIX2OF5, 14 MSI, 15 NEC2OF5, 16 PLESSEY, 17 STRAIGHT2OF5IATA, 18
     * STRAIGHT2OF5INDUST, 19 TELEPEN, 20 TRIOPTIC, 21 UPCA, 22 UPCE. Any other value fills no
     * widget, but the saved text options are still copied into the shared fields.
     */
    private static int symIndex = 0;
    /**
     * These four text fields are shared by every symbology, and the current symIndex decides what
     * they show. EAN13, EAN8, GS1128LI, GS1128OM, TRIOPTIC, UPCA and UPCE set only mBarID and
     * mRedundancy. For those, mMin and mMax keep whatever text they held before.
     */
    private static EditText mBarID;
    private static EditText mRedundancy;
    private static EditText mMin;
    private static EditText mMax;
    private static CheckBox mCodabar_cSTARTandSTOPChar;
    private static CheckBox mCodabar_cSendCheckChar;
    private static CheckBox mCodabar_cconcatenation;
    /**
     * These are plain ints, not widgets. With a saved string they are set only for their own
     * symIndex, from positions 8, 10, 68 and 90. When nothing is saved, only the CODE11 value is
     * set, to 2.
     */
    private static int mCodabar_inocheckcharacter = 0;
    private static int mCODE11_icheckcharacter = 0;
    private static CheckBox mCODE11_cSendCheckChar;
    private static CheckBox mCODE128_cSendGroupSeparator;
    private static CheckBox mCODE128_cISBT128Enable;
    private static CheckBox mCODE39_cSendStartandStopChar;
    private static CheckBox mCODE39_cNoCheckChar;
    private static CheckBox mCODE39_cSendCheckChar;
    private static CheckBox mCODE39_cCode32Pharmaceutical;
    private static CheckBox mCODE39_cCode39fullASCII;
    private static CheckBox mEAN13_cSendCheckChar;
    private static CheckBox mEAN13_c2DigitAddenda;
    private static CheckBox mEAN13_c5DigitAddenda;
    private static CheckBox mEAN13_cAddendaRequired;
    private static CheckBox mEAN13_cSendAddendaSeparator;
    private static CheckBox mEAN13_cISBNEnable;
    private static CheckBox mEAN13_cISSNEnable;
    private static CheckBox mEAN8_cSendCheckChar;
    private static CheckBox mEAN8_c2DigitAddenda;
    private static CheckBox mEAN8_c5DigitAddenda;
    private static CheckBox mEAN8_cAddendaRequired;
    private static CheckBox mEAN8_cSendAddendaSeparator;
    private static CheckBox mGS128_cSendAICharacter;
    private static CheckBox mINTERLEAVED2OF5_cFollettFormatting;
    private static CheckBox mINTERLEAVED2OF5_cNULLCharacters;
    private static CheckBox mINTERLEAVED2OF5_cNoCheckCharacter;
    private static CheckBox mINTERLEAVED2OF5_cSendCheckCharacter;
    private static CheckBox mMATRIX2OF5_cNoCheckCharacter;
    private static CheckBox mMATRIX2OF5_cSendCheckCharacter;
    private static int mMSI_icheckcharacter = 0;
    private static CheckBox mMSI_cSendCheckCharacter;
    private static CheckBox mNEC2OF5_cNoCheckCharacter;
    private static CheckBox mNEC2OF5_cSendCheckCharacter;
    private static CheckBox mPLESSEY_cSendCheckCharacter;
    private static CheckBox mTELEPEN_cOriginalTelepenOutput;
    private static int mUPCA_iCouponCode = 0;
    private static CheckBox mUPCA_cSendSystemCharacter;
    private static CheckBox mUPCA_cSendCheckCharacter;
    private static CheckBox mUPCA_c2DigitAddenda;
    private static CheckBox mUPCA_c5DigitAddenda;
    private static CheckBox mUPCA_cAddendaRequired;
    private static CheckBox mUPCA_cSendAddendaSeparator;
    private static CheckBox mUPCA_cConvertUPCAtoEAN13;
    private static CheckBox mUPCE_cExpand;
    private static CheckBox mUPCE_cSendSystemCharacter;
    private static CheckBox mUPCE_cSendCheckCharacter;
    private static CheckBox mUPCE_cEnableUPCE0LeadingZero;
    private static CheckBox mUPCE_c2DigitAddenda;
    private static CheckBox mUPCE_c5DigitAddenda;
    private static CheckBox mUPCE_cAddendaRequired;
    private static CheckBox mUPCE_cSendAddendaSeparator;

    /**
     * Fills the widgets for the current symIndex from the saved string. When nothing is saved yet,
     * it fills them from the shared fields instead. In the saved case it also copies the text
     * options of every symbology into the shared fields, whatever symIndex is. The widget fields
     * must already be assigned. If one is null, the first access throws and the method ends
     * silently.
     */
    private void LoadSelections()
    {
        Log.i("Test", "LoadSelections ");
        // SharedPreferences에서 콤마로 구분된 저장 값 읽기
        SharedPreferences settingsActivity = getSharedPreferences("N4313_detail", 0);
        // Every failure in the body ends up in the empty catch: an index past the end of the
        // array, a non-numeric count, a null widget, or a stored value that is not a string. The
        // method then just stops, and whatever was applied before the failing read stays applied.
        try {
            // Without the key nothing is split or copied. The else branch only shows the shared
            // fields.
            if (settingsActivity.contains("N4313_detailsave")) {
                // The "" fallback is not reached here because contains() was checked first. If the
                // key holds a non-string value, getString throws ClassCastException.
                String savedItems = settingsActivity.getString("N4313_detailsave", "");
                // String.split drops trailing empty strings. If the last fields were saved empty,
                // the array is shorter than the 265 entries the reads below need, and the later
                // reads throw. An empty saved string gives a one-element array, so the first read
                // throws and nothing changes. A value that itself contains a comma shifts every
                // later position by one. Only even positions are read; position 0 and all odd
                // positions are never used here.
                String[] selections = savedItems.split(",");

                // Set CODABAR values from the shared preferences
                if (symIndex == 0) {
                    // Codabar Start and Stop Chars
                    mCodabar_cSTARTandSTOPChar.setChecked(selections[2].equalsIgnoreCase("true"));

                    // Codabar Send Check Char
                    mCodabar_cSendCheckChar.setChecked(selections[4].equalsIgnoreCase("true"));

                    // Codabar Concatenation
                    mCodabar_cconcatenation.setChecked(selections[6].equalsIgnoreCase("true"));

                    // Code Codabar Number Of No Check
                    mCodabar_inocheckcharacter = Integer.parseInt(selections[8]);
                }

                // Code 11
                if (symIndex == 2) {
                    // Code Code 11 Number Of Check
                    mCODE11_icheckcharacter = Integer.parseInt(selections[10]);
                    // Code Code 11 Check Char
                    mCODE11_cSendCheckChar.setChecked(selections[12].equalsIgnoreCase("true"));
                }

                // Code 128
                if (symIndex == 3) {
                    // Code 128 flags
                    mCODE128_cSendGroupSeparator.setChecked(selections[14].equalsIgnoreCase("true"));
                    // A flag counts as set only when its field is the text "true", in any letter
                    // case. Any other text, including an empty field, unchecks the box.
                    mCODE128_cISBT128Enable.setChecked(selections[16].equalsIgnoreCase("true"));
                }

                // Code 39
                if (symIndex == 4) {
                    // Flags sit two positions apart, and each symbology has a fixed run. CODE39
                    // covers 18 to 26, straight after CODE128's 14 and 16. These positions must
                    // match the string saved under the same key. One extra or missing entry moves
                    // every later option, including the text options from 110 on.
                    mCODE39_cSendStartandStopChar.setChecked(selections[18].equalsIgnoreCase("true"));
                    mCODE39_cNoCheckChar.setChecked(selections[20].equalsIgnoreCase("true"));
                    mCODE39_cSendCheckChar.setChecked(selections[22].equalsIgnoreCase("true"));
                    mCODE39_cCode32Pharmaceutical.setChecked(selections[24].equalsIgnoreCase("true"));
                    mCODE39_cCode39fullASCII.setChecked(selections[26].equalsIgnoreCase("true"));
                }

                // EAN 13
                if (symIndex == 6) {
                    mEAN13_cSendCheckChar.setChecked(selections[28].equalsIgnoreCase("true"));
                    mEAN13_c2DigitAddenda.setChecked(selections[30].equalsIgnoreCase("true"));
                    mEAN13_c5DigitAddenda.setChecked(selections[32].equalsIgnoreCase("true"));
                    mEAN13_cAddendaRequired.setChecked(selections[34].equalsIgnoreCase("true"));
                    mEAN13_cSendAddendaSeparator.setChecked(selections[36].equalsIgnoreCase("true"));
                    mEAN13_cISBNEnable.setChecked(selections[38].equalsIgnoreCase("true"));
                    mEAN13_cISSNEnable.setChecked(selections[40].equalsIgnoreCase("true"));
                }

                // EAN 8
                if (symIndex == 7) {
                    mEAN8_cSendCheckChar.setChecked(selections[42].equalsIgnoreCase("true"));
                    mEAN8_c2DigitAddenda.setChecked(selections[44].equalsIgnoreCase("true"));
                    mEAN8_c5DigitAddenda.setChecked(selections[46].equalsIgnoreCase("true"));
                    mEAN8_cAddendaRequired.setChecked(selections[48].equalsIgnoreCase("true"));
                    mEAN8_cSendAddendaSeparator.setChecked(selections[50].equalsIgnoreCase("true"));
                }

                // GS1-128
                if (symIndex == 8) {
                    // GS1-128 flags
                    mGS128_cSendAICharacter.setChecked(selections[52].equalsIgnoreCase("true"));
                }

                // INTERLEAVED2OF5
                if (symIndex == 12) {
                    mINTERLEAVED2OF5_cFollettFormatting.setChecked(selections[54].equalsIgnoreCase("true"));
                    mINTERLEAVED2OF5_cNULLCharacters.setChecked(selections[56].equalsIgnoreCase("true"));
                    mINTERLEAVED2OF5_cNoCheckCharacter.setChecked(selections[58].equalsIgnoreCase("true"));
                    mINTERLEAVED2OF5_cSendCheckCharacter.setChecked(selections[60].equalsIgnoreCase("true"));
                }

                // MATRIX2OF5
                if (symIndex == 13) {
                    mMATRIX2OF5_cNoCheckCharacter.setChecked(selections[62].equalsIgnoreCase("true"));
                    mMATRIX2OF5_cSendCheckCharacter.setChecked(selections[64].equalsIgnoreCase("true"));
                }

                // MSI
                if (symIndex == 14) {
                    mMSI_cSendCheckCharacter.setChecked(selections[66].equalsIgnoreCase("true"));
                    // parseInt throws on an empty or non-numeric field. The catch then skips
                    // everything after it, including the text options of every symbology from
                    // position 110 on.
                    mMSI_icheckcharacter = Integer.parseInt(selections[68]);
                }

                // NEC2OF5
                if (symIndex == 15) {
                    mNEC2OF5_cNoCheckCharacter.setChecked(selections[70].equalsIgnoreCase("true"));
                    mNEC2OF5_cSendCheckCharacter.setChecked(selections[72].equalsIgnoreCase("true"));
                }

                // PLESSEY
                if (symIndex == 16) {
                    mPLESSEY_cSendCheckCharacter.setChecked(selections[74].equalsIgnoreCase("true"));
                }

                // TELEPEN
                if (symIndex == 19) {
                    mTELEPEN_cOriginalTelepenOutput.setChecked(selections[76].equalsIgnoreCase("true"));
                }

                // UPCA
                if (symIndex == 21) {
                    mUPCA_cSendSystemCharacter.setChecked(selections[78].equalsIgnoreCase("true"));
                    mUPCA_cSendCheckCharacter.setChecked(selections[80].equalsIgnoreCase("true"));
                    mUPCA_c2DigitAddenda.setChecked(selections[82].equalsIgnoreCase("true"));
                    mUPCA_c5DigitAddenda.setChecked(selections[84].equalsIgnoreCase("true"));
                    mUPCA_cAddendaRequired.setChecked(selections[86].equalsIgnoreCase("true"));
                    mUPCA_cSendAddendaSeparator.setChecked(selections[88].equalsIgnoreCase("true"));
                    // The same applies to the coupon value. A bad field here leaves position 92
                    // and all text options unread.
                    mUPCA_iCouponCode = Integer.parseInt(selections[90]);
                    mUPCA_cConvertUPCAtoEAN13.setChecked(selections[92].equalsIgnoreCase("true"));
                }

                // UPCE
                if (symIndex == 22) {
                    mUPCE_cExpand.setChecked(selections[94].equalsIgnoreCase("true"));
                    mUPCE_cSendSystemCharacter.setChecked(selections[96].equalsIgnoreCase("true"));
                    mUPCE_cSendCheckCharacter.setChecked(selections[98].equalsIgnoreCase("true"));
                    mUPCE_cEnableUPCE0LeadingZero.setChecked(selections[100].equalsIgnoreCase("true"));
                    mUPCE_c2DigitAddenda.setChecked(selections[102].equalsIgnoreCase("true"));
                    mUPCE_c5DigitAddenda.setChecked(selections[104].equalsIgnoreCase("true"));
                    mUPCE_cAddendaRequired.setChecked(selections[106].equalsIgnoreCase("true"));
                    mUPCE_cSendAddendaSeparator.setChecked(selections[108].equalsIgnoreCase("true"));
                }

                // A field that is empty after splitting counts as unset. The comparisons below
                // match only such a field, so a field holding spaces is shown as it is.
                String data_true_false = "";
                String temp1 = "";
                String temp2 = "";
                String temp3 = "";
                String temp4 = "";

                // Each four-option symbology takes eight positions: ID, redundancy, minimum and
                // maximum, two apart. Each two-option symbology takes four. CODABAR starts at 110,
                // so CHINAPOST starts at 118. EAN13 uses 158 and 160, so EAN8 starts at 162. The
                // last read is UPCE's redundancy at 264.
                temp1 = selections[110];
                temp2 = selections[112];
                temp3 = selections[114];
                temp4 = selections[116];
                // Only the current symbology updates the screen. The shared fields below are
                // assigned on every load for every symbology.
                if (symIndex == 0) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        // An unset ID shows the shared field's current value. An unset redundancy,
                        // minimum or maximum shows a fixed default instead.
                        mBarID.setText(PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        // The shared field keeps its previous value rather than taking the "0"
                        // shown. Screen and shared field can therefore hold different text until
                        // the next save.
                        temp2 = PMSyncMemberVariable.N4313CODABAR_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313CODABAR_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313CODABAR_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                // This runs whatever symIndex is. For the current symbology, an empty field has
                // already been replaced by the shared value. For every other symbology, the stored
                // text is copied unchanged, even when it is empty.
                PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313CODABAR_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313CODABAR_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313CODABAR_Options_LengthMax = temp4;

                temp1 = selections[118];
                temp2 = selections[120];
                temp3 = selections[122];
                temp4 = selections[124];
                // CHINAPOST has no flag block above, so these four text fields are its only saved
                // options.
                if (symIndex == 1) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313CHINAPOST_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313CHINAPOST_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313CHINAPOST_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313CHINAPOST_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313CHINAPOST_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313CHINAPOST_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313CHINAPOST_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313CHINAPOST_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313CHINAPOST_Options_LengthMax = temp4;

                temp1 = selections[126];
                temp2 = selections[128];
                temp3 = selections[130];
                temp4 = selections[132];
                if (symIndex == 2) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313CODE11_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313CODE11_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313CODE11_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313CODE11_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313CODE11_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313CODE11_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313CODE11_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313CODE11_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313CODE11_Options_LengthMax = temp4;

                temp1 = selections[134];
                temp2 = selections[136];
                temp3 = selections[138];
                temp4 = selections[140];
                if (symIndex == 3) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313CODE128_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313CODE128_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313CODE128_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        // CODE128's default minimum is 1, not the 3 used by most symbologies.
                        mMin.setText("1");
                        temp3 = PMSyncMemberVariable.N4313CODE128_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313CODE128_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313CODE128_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313CODE128_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313CODE128_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313CODE128_Options_LengthMax = temp4;

                temp1 = selections[142];
                temp2 = selections[144];
                temp3 = selections[146];
                temp4 = selections[148];
                if (symIndex == 4) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313CODE39_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313CODE39_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313CODE39_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313CODE39_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313CODE39_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313CODE39_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313CODE39_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313CODE39_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313CODE39_Options_LengthMax = temp4;

                temp1 = selections[150];
                temp2 = selections[152];
                temp3 = selections[154];
                temp4 = selections[156];
                // CODE93 also has no flag block and keeps only these four text options.
                if (symIndex == 5) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313CODE93_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313CODE93_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313CODE93_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313CODE93_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313CODE93_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313CODE93_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313CODE93_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313CODE93_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313CODE93_Options_LengthMax = temp4;

                // EAN13 stores only ID and redundancy. temp3 and temp4 still hold CODE93's values
                // here and are not written for this symbology.
                temp1 = selections[158];
                temp2 = selections[160];

                if (symIndex == 6) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313EAN13_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313EAN13_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313EAN13_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);
                }

                PMSyncMemberVariable.N4313EAN13_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313EAN13_Options_Redundancy = temp2;

                temp1 = selections[162];
                temp2 = selections[164];

                if (symIndex == 7) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313EAN8_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313EAN8_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313EAN8_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);
                }

                PMSyncMemberVariable.N4313EAN8_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313EAN8_Options_Redundancy = temp2;

                temp1 = selections[166];
                temp2 = selections[168];
                temp3 = selections[170];
                temp4 = selections[172];
                if (symIndex == 8) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313GS1128_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313GS1128_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313GS1128_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313GS1128_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313GS1128_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313GS1128_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313GS1128_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313GS1128_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313GS1128_Options_LengthMax = temp4;

                temp1 = selections[174];
                temp2 = selections[176];
                temp3 = selections[178];
                temp4 = selections[180];
                // GS1128EX, GS1128LI and GS1128OM have no flag blocks either.
                if (symIndex == 9) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313GS1128EX_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313GS1128EX_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313GS1128EX_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313GS1128EX_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313GS1128EX_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313GS1128EX_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313GS1128EX_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313GS1128EX_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313GS1128EX_Options_LengthMax = temp4;

                temp1 = selections[182];
                temp2 = selections[184];
                if (symIndex == 10) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313GS1128LI_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313GS1128LI_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313GS1128LI_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);
                }

                PMSyncMemberVariable.N4313GS1128LI_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313GS1128LI_Options_Redundancy = temp2;

                temp1 = selections[186];
                temp2 = selections[188];
                if (symIndex == 11) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        // GS1128OM's default redundancy is 3 rather than 0.
                        mRedundancy.setText("3");
                        temp2 = PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);
                }

                PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy = temp2;

                temp1 = selections[190];
                temp2 = selections[192];
                temp3 = selections[194];
                temp4 = selections[196];
                if (symIndex == 12) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        // INTERLEAVED2OF5's default minimum is 6.
                        mMin.setText("6");
                        temp3 = PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_LengthMax = temp4;

                temp1 = selections[198];
                temp2 = selections[200];
                temp3 = selections[202];
                temp4 = selections[204];
                if (symIndex == 13) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313MATRIX2OF5_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313MATRIX2OF5_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313MATRIX2OF5_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313MATRIX2OF5_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313MATRIX2OF5_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313MATRIX2OF5_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313MATRIX2OF5_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313MATRIX2OF5_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313MATRIX2OF5_Options_LengthMax = temp4;

                temp1 = selections[206];
                temp2 = selections[208];
                temp3 = selections[210];
                temp4 = selections[212];
                if (symIndex == 14) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313MSI_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313MSI_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313MSI_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313MSI_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313MSI_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313MSI_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313MSI_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313MSI_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313MSI_Options_LengthMax = temp4;

                temp1 = selections[214];
                temp2 = selections[216];
                temp3 = selections[218];
                temp4 = selections[220];
                if (symIndex == 15) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313NEC2OF5_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313NEC2OF5_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313NEC2OF5_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313NEC2OF5_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313NEC2OF5_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313NEC2OF5_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313NEC2OF5_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313NEC2OF5_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313NEC2OF5_Options_LengthMax = temp4;

                temp1 = selections[222];
                temp2 = selections[224];
                temp3 = selections[226];
                temp4 = selections[228];
                if (symIndex == 16) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313PLESSEY_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313PLESSEY_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313PLESSEY_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313PLESSEY_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313PLESSEY_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313PLESSEY_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313PLESSEY_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313PLESSEY_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313PLESSEY_Options_LengthMax = temp4;

                temp1 = selections[230];
                temp2 = selections[232];
                temp3 = selections[234];
                temp4 = selections[236];
                if (symIndex == 17) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        // STRAIGHT2OF5IATA defaults to a narrow window of 13 to 15 instead of 3 to
                        // 80.
                        mMin.setText("13");
                        temp3 = PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("15");
                        temp4 = PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_LengthMax = temp4;

                temp1 = selections[238];
                temp2 = selections[240];
                temp3 = selections[242];
                temp4 = selections[244];
                if (symIndex == 18) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_LengthMax = temp4;

                temp1 = selections[246];
                temp2 = selections[248];
                temp3 = selections[250];
                temp4 = selections[252];
                if (symIndex == 19) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313TELEPEN_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313TELEPEN_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313TELEPEN_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        mMin.setText("3");
                        temp3 = PMSyncMemberVariable.N4313TELEPEN_Options_LengthMin;
                    }
                    else mMin.setText(temp3);

                    if (temp4.equalsIgnoreCase(data_true_false))
                    {
                        mMax.setText("80");
                        temp4 = PMSyncMemberVariable.N4313TELEPEN_Options_LengthMax;
                    }
                    else mMax.setText(temp4);
                }

                PMSyncMemberVariable.N4313TELEPEN_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313TELEPEN_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313TELEPEN_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313TELEPEN_Options_LengthMax = temp4;

                temp1 = selections[254];
                temp2 = selections[256];
                if (symIndex == 20) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313TRIOPTIC_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313TRIOPTIC_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313TRIOPTIC_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);
                }

                PMSyncMemberVariable.N4313TRIOPTIC_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313TRIOPTIC_Options_Redundancy = temp2;

                temp1 = selections[258];
                temp2 = selections[260];
                if (symIndex == 21) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313UPCA_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313UPCA_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313UPCA_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);
                }

                PMSyncMemberVariable.N4313UPCA_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313UPCA_Options_Redundancy = temp2;

                temp1 = selections[262];
                temp2 = selections[264];
                if (symIndex == 22) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313UPCE_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313UPCE_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        // UPCE's default redundancy is 1 rather than 0.
                        mRedundancy.setText("1");
                        temp2 = PMSyncMemberVariable.N4313UPCE_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);
                }

                PMSyncMemberVariable.N4313UPCE_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313UPCE_Options_Redundancy = temp2;
            }
            else
            {
                // Nothing has been saved yet, so the screen shows the shared fields as they stand.
                // Nothing is written back to the shared fields in this branch.
                if (symIndex == 0) {
                    mBarID.setText(PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313CODABAR_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313CODABAR_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313CODABAR_Options_LengthMax);
                }
                else if (symIndex == 1) {
                    mBarID.setText(PMSyncMemberVariable.N4313CHINAPOST_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313CHINAPOST_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313CHINAPOST_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313CHINAPOST_Options_LengthMax);
                }
                else if (symIndex == 2) {
                    mBarID.setText(PMSyncMemberVariable.N4313CODE11_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313CODE11_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313CODE11_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313CODE11_Options_LengthMax);

                    // With no saved string, CODE11's check value becomes 2. With one, it comes
                    // from position 10.
                    int CODE11_Options_Mod=2;
                    mCODE11_icheckcharacter = CODE11_Options_Mod;
                }
                else if (symIndex == 3) {
                    mBarID.setText(PMSyncMemberVariable.N4313CODE128_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313CODE128_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313CODE128_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313CODE128_Options_LengthMax);
                }
                else if (symIndex == 4) {
                    mBarID.setText(PMSyncMemberVariable.N4313CODE39_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313CODE39_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313CODE39_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313CODE39_Options_LengthMax);
                }
                else if (symIndex == 5) {
                    mBarID.setText(PMSyncMemberVariable.N4313CODE93_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313CODE93_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313CODE93_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313CODE93_Options_LengthMax);
                }
                else if (symIndex == 6) {
                    // As in the saved branch, EAN13 has no length limits, so mMin and mMax keep
                    // their previous text.
                    mBarID.setText(PMSyncMemberVariable.N4313EAN13_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313EAN13_Options_Redundancy);
                }
                else if (symIndex == 7) {
                    mBarID.setText(PMSyncMemberVariable.N4313EAN8_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313EAN8_Options_Redundancy);
                }
                else if (symIndex == 8) {
                    mBarID.setText(PMSyncMemberVariable.N4313GS1128_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313GS1128_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313GS1128_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313GS1128_Options_LengthMax);
                }
                else if (symIndex == 9) {
                    mBarID.setText(PMSyncMemberVariable.N4313GS1128EX_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313GS1128EX_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313GS1128EX_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313GS1128EX_Options_LengthMax);
                }
                else if (symIndex == 10) {
                    mBarID.setText(PMSyncMemberVariable.N4313GS1128LI_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313GS1128LI_Options_Redundancy);
                }
                else if (symIndex == 11) {
                    mBarID.setText(PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy);
                }
                else if (symIndex == 12) {
                    mBarID.setText(PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_LengthMax);
                }
                else if (symIndex == 13) {
                    mBarID.setText(PMSyncMemberVariable.N4313MATRIX2OF5_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313MATRIX2OF5_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313MATRIX2OF5_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313MATRIX2OF5_Options_LengthMax);
                }
                else if (symIndex == 14) {
                    mBarID.setText(PMSyncMemberVariable.N4313MSI_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313MSI_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313MSI_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313MSI_Options_LengthMax);
                }
                else if (symIndex == 15) {
                    mBarID.setText(PMSyncMemberVariable.N4313NEC2OF5_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313NEC2OF5_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313NEC2OF5_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313NEC2OF5_Options_LengthMax);
                    mUPCE_cExpand.setChecked(true);
                }
                else if (symIndex == 16) {
                    mBarID.setText(PMSyncMemberVariable.N4313PLESSEY_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313PLESSEY_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313PLESSEY_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313PLESSEY_Options_LengthMax);
                }
                else if (symIndex == 17) {
                    mBarID.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_LengthMax);
                }
                else if (symIndex == 18) {
                    mBarID.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_LengthMax);
                }
                else if (symIndex == 19) {
                    mBarID.setText(PMSyncMemberVariable.N4313TELEPEN_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313TELEPEN_Options_Redundancy);
                    mMin.setText(PMSyncMemberVariable.N4313TELEPEN_Options_LengthMin);
                    mMax.setText(PMSyncMemberVariable.N4313TELEPEN_Options_LengthMax);
                }
                else if (symIndex == 20) {
                    mBarID.setText(PMSyncMemberVariable.N4313TRIOPTIC_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313TRIOPTIC_Options_Redundancy);
                }
                else if (symIndex == 21) {
                    mBarID.setText(PMSyncMemberVariable.N4313UPCA_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313UPCA_Options_Redundancy);
                }
                else if (symIndex == 22) {
                    mBarID.setText(PMSyncMemberVariable.N4313UPCE_Options_BarcodeID);
                    mRedundancy.setText(PMSyncMemberVariable.N4313UPCE_Options_Redundancy);
                }
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Writes the whole option string as one entry, under the same file and key that LoadSelections
     * reads. Its positions must line up with the indices read there. Otherwise every value after
     * the first misplaced one loads into the wrong option. commit() writes synchronously on the
     * calling thread, and its result is not checked.
     */
    private void SaveSelections() {
        // Get an instance to the shared preferences object
        SharedPreferences settingsActivity = getSharedPreferences("N4313_detail", 0);

        // Use the Editor interface to modify the data
        SharedPreferences.Editor prefEditor = settingsActivity.edit();
        //get SavedItems
        String savedItems = getSavedItems();
        // Logs the complete string, which makes the position layout easy to inspect.
        Log.i("N4313_detailsave", "savedItems = " + savedItems);
        // Save the selections data to the "N4313_detailsave" key
        prefEditor.putString("N4313_detailsave", savedItems);

        // Commit the changes to the shared preferences
        prefEditor.commit();
    }

}
