package com.brilavik.PMSync.BarcodeScan.SE4710;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

/**
 * This is the detail screen for one SE4710 symbology, picked by symIndex (0 to 42). It shows the
 * Barcode ID, plus min and max length and extra options for some symbologies, and keeps all of
 * them in one comma-separated preference string.
 */
public class SE4710_Detail extends Activity {
    /**
     * All state is static, so every instance of this activity shares it and it outlives each
     * instance. A new instance sees the previous one's values until they are overwritten.
     */
    private static int mCodabar_iUpperorlowercasestartstopcharacterdetection;
    private static int mUPCA_iSendsyschar;
    private static int mUPCE_iSendsyschar;
    private static int mUPCE1_iSendsyschar;
    private static int mINTERLEVED2OF5_iCheckdigit;
    private static int mCODE11_iCheckdigit;
    private static int iGS1DATABARSecuLevelMenu;
    private static int iUPCCompositeMode;
    private static int iQRInverse;
    private static int iAztecInverse;
    private static int iDataMatrixInverse;
    private static int iDecodeMirrorImages;
    private static int iUCCCOUPON_tCOUPONMenu;
    private static int iHanXinInverse;
    private static int iAustraliaPostFormat;
    private static int symIndex;

    /**
     * Only symIndex 0, 3, 4, 5, 6, 7, 14, 17 and 18 fill mMin and mMax here; every other symbology
     * sets only mBarID.
     */
    private static EditText mBarID;
    private static EditText mMin;
    private static EditText mMax;

    /**
     * These controls are touched only when their symIndex is selected. They must be bound before
     * LoadSelections runs, since a null control throws there and the catch ends the restore
     * without notice.
     */
    private static CheckBox mCodabar_cStripsthestartandstopcharacters;
    private static CheckBox mCodabar_cCLSIediting;
    private static CheckBox mBOOKLAND_cISSNEANenable;
    private static CheckBox mBOOKLAND_cBooklandISBNFormat;
    private static CheckBox mCODE11_cSendCheckdigit;
    private static CheckBox mCODE39_cConvertCode39toCode32;
    private static CheckBox mCODE39_cCode32prefixcharacter;
    private static CheckBox mCODE39_cCheckdigit;
    private static CheckBox mCODE39_cSendcheckdigit;
    private static CheckBox mCODE39_cCode39fullASCIIenable;
    private static CheckBox mEAN8_cEAN9zeroextend;
    private static CheckBox mGS1DATABAR_cConvertGS1DataBartoUPCEAN;
    private static CheckBox mINTERLEVED2OF5_cSendcheckdigit;
    private static CheckBox mINTERLEVED2OF5_cConverti2of5toean13;
    private static CheckBox mISBT128_cEnableISBTConcatenation;
    private static CheckBox mISBT128_cEnableCheckISBTTable;
    private static CheckBox mMATRIX2OF5_cCheckdigit;
    private static CheckBox mMATRIX2OF5_cSendcheckdigit;
    private static CheckBox mMSI_cEnableTWOCDDisabeONECD;
    private static CheckBox mMSI_cSendcheckdigit;
    private static CheckBox mMSI_cEnableMOD10DisableMDO10;
    private static CheckBox mUPCA_cSendcheckcharacter;
    private static CheckBox mUPCA_cUPCEANSupplementals;
    private static CheckBox mUPCE_cSendcheckcharacter;
    private static CheckBox mUPCE_cConvertUPCEtoUPCA;
    private static CheckBox mUPCE1_cSendcheckcharacter;
    private static CheckBox mUPCE1_cConvertUPCEtoUPCA;
    private static CheckBox mUSPOSTNET_cSendCheckCharacter;
    private static CheckBox mUSPLANET_cSendCheckCharacter;
    private static CheckBox mUKPOSTAL_cSendCheckCharacter;

    // Restores the controls of the selected symbology from the saved comma-separated list,
    // or from the current member variables when nothing has been saved yet.
    private void LoadSelections() {
        Log.i("Test", "LoadSelections ");
        // Mode 0 is Context.MODE_PRIVATE. The file name and key must match SaveSelections exactly;
        // otherwise a saved list is never found and the else branch runs every time.
        SharedPreferences settingsActivity = getSharedPreferences("SE4710_detail", 0);
        try {
            // When no list has been saved yet, the else branch only copies the current member
            // values into the text fields. Every member variable and every option control is left
            // as it is.
            if (settingsActivity.contains("SE4710_detailsave")) {
                // split(",") drops trailing empty strings, so a list whose last fields are empty
                // comes back shorter than it was written. Reading past its end throws, and so does
                // a parseInt on a non-number. The catch below then ends the restore at that point:
                // earlier assignments stay and later ones never happen. Values sit at even
                // positions only, 2 through 212; position 0 and the odd positions are never read.
                // A comma inside any saved value shifts every later position by one.
                String[] oldGetArray = settingsActivity.getString("SE4710_detailsave", "").split(",");
                // Option values at positions 2 to 90 are read only for the selected symIndex. The
                // other symbologies' entries are skipped, and no member variable receives them.
                if (symIndex == 0) {
                    // A field counts as checked only if it equals "true" ignoring case. Any other
                    // text, including an empty one, unchecks the box.
                    mCodabar_cCLSIediting.setChecked(oldGetArray[2].equalsIgnoreCase("true"));
                    // Codabar is the only option block that also pushes its checkboxes into the
                    // member variables. It encodes them as 2 for checked and 1 for unchecked.
                    PMSyncMemberVariable.SE4710CODABAR_CLSIEditing = (byte) (mCodabar_cCLSIediting.isChecked() ? 2 : 1);
                    mCodabar_cStripsthestartandstopcharacters.setChecked(oldGetArray[4].equalsIgnoreCase("true"));
                    PMSyncMemberVariable.SE4710CODABAR_Stripsorlowercasestart = (byte) (mCodabar_cStripsthestartandstopcharacters.isChecked() ? 2 : 1);
                    // Integer.parseInt throws on empty or non-numeric text, which also ends the
                    // restore through the catch. Every value read after this one is then left
                    // untouched.
                    mCodabar_iUpperorlowercasestartstopcharacterdetection = Integer.parseInt(oldGetArray[6]);
                }
                if (symIndex == 1) {
                    mBOOKLAND_cISSNEANenable.setChecked(oldGetArray[8].equalsIgnoreCase("true"));
                    mBOOKLAND_cBooklandISBNFormat.setChecked(oldGetArray[10].equalsIgnoreCase("true"));
                }

                if (symIndex == 3) {
                    mCODE11_cSendCheckdigit.setChecked(oldGetArray[12].equalsIgnoreCase("true"));
                    mCODE11_iCheckdigit = Integer.parseInt(oldGetArray[14]);
                }
                if (symIndex == 5) {
                    mCODE39_cConvertCode39toCode32.setChecked(oldGetArray[16].equalsIgnoreCase("true"));
                    mCODE39_cCode32prefixcharacter.setChecked(oldGetArray[18].equalsIgnoreCase("true"));
                    mCODE39_cCheckdigit.setChecked(oldGetArray[20].equalsIgnoreCase("true"));
                    mCODE39_cSendcheckdigit.setChecked(oldGetArray[22].equalsIgnoreCase("true"));
                    mCODE39_cCode39fullASCIIenable.setChecked(oldGetArray[24].equalsIgnoreCase("true"));
                }
                if (symIndex == 9) {
                    mEAN8_cEAN9zeroextend.setChecked(oldGetArray[26].equalsIgnoreCase("true"));
                }
                if (symIndex == 11) {
                    mGS1DATABAR_cConvertGS1DataBartoUPCEAN.setChecked(oldGetArray[28].equalsIgnoreCase("true"));
                }
                if (symIndex == 13) {
                    iGS1DATABARSecuLevelMenu = Integer.parseInt(oldGetArray[30]);
                }
                if (symIndex == 14) {
                    mINTERLEVED2OF5_iCheckdigit = Integer.parseInt(oldGetArray[32]);
                    mINTERLEVED2OF5_cSendcheckdigit.setChecked(oldGetArray[34].equalsIgnoreCase("true"));
                    mINTERLEVED2OF5_cConverti2of5toean13.setChecked(oldGetArray[36].equalsIgnoreCase("true"));
                }
                if (symIndex == 15) {
                    mISBT128_cEnableISBTConcatenation.setChecked(oldGetArray[38].equalsIgnoreCase("true"));
                    mISBT128_cEnableCheckISBTTable.setChecked(oldGetArray[40].equalsIgnoreCase("true"));
                }
                if (symIndex == 17) {
                    mMATRIX2OF5_cCheckdigit.setChecked(oldGetArray[42].equalsIgnoreCase("true"));
                    mMATRIX2OF5_cSendcheckdigit.setChecked(oldGetArray[44].equalsIgnoreCase("true"));
                }
                if (symIndex == 18) {
                    mMSI_cEnableTWOCDDisabeONECD.setChecked(oldGetArray[46].equalsIgnoreCase("true"));
                    mMSI_cSendcheckdigit.setChecked(oldGetArray[48].equalsIgnoreCase("true"));
                    mMSI_cEnableMOD10DisableMDO10.setChecked(oldGetArray[50].equalsIgnoreCase("true"));
                }
                if (symIndex == 20) {
                    iUCCCOUPON_tCOUPONMenu = Integer.parseInt(oldGetArray[52]);
                }
                if (symIndex == 21) {
                    mUPCA_cSendcheckcharacter.setChecked(oldGetArray[54].equalsIgnoreCase("true"));
                    mUPCA_cUPCEANSupplementals.setChecked(oldGetArray[56].equalsIgnoreCase("true"));
                    mUPCA_iSendsyschar = Integer.parseInt(oldGetArray[58]);
                }
                if (symIndex == 22) {
                    mUPCE_cSendcheckcharacter.setChecked(oldGetArray[60].equalsIgnoreCase("true"));
                    mUPCE_cConvertUPCEtoUPCA.setChecked(oldGetArray[62].equalsIgnoreCase("true"));
                    mUPCE_iSendsyschar = Integer.parseInt(oldGetArray[64]);
                }
                if (symIndex == 23) {
                    mUPCE1_cSendcheckcharacter.setChecked(oldGetArray[66].equalsIgnoreCase("true"));
                    mUPCE1_cConvertUPCEtoUPCA.setChecked(oldGetArray[68].equalsIgnoreCase("true"));
                    mUPCE1_iSendsyschar = Integer.parseInt(oldGetArray[70]);
                }
                if (symIndex == 24) {
                    mUSPOSTNET_cSendCheckCharacter.setChecked(oldGetArray[72].equalsIgnoreCase("true"));
                }
                if (symIndex == 25) {
                    mUSPLANET_cSendCheckCharacter.setChecked(oldGetArray[74].equalsIgnoreCase("true"));
                }
                if (symIndex == 26) {
                    mUKPOSTAL_cSendCheckCharacter.setChecked(oldGetArray[76].equalsIgnoreCase("true"));
                }
                if (symIndex == 28) {
                    iAustraliaPostFormat = Integer.parseInt(oldGetArray[78]);
                }
                if (symIndex == 33) {
                    iUPCCompositeMode = Integer.parseInt(oldGetArray[80]);
                }
                if (symIndex == 37) {
                    iDataMatrixInverse = Integer.parseInt(oldGetArray[82]);
                    iDecodeMirrorImages = Integer.parseInt(oldGetArray[84]);
                }
                if (symIndex == 39) {
                    iQRInverse = Integer.parseInt(oldGetArray[86]);
                }
                if (symIndex == 41) {
                    iAztecInverse = Integer.parseInt(oldGetArray[88]);
                }
                if (symIndex == 42) {
                    iHanXinInverse = Integer.parseInt(oldGetArray[90]);
                }
                // This is the marker for an unset Barcode ID or length. It is "" for positions up
                // to 174 and "0" from 176 on. Neither marker has letters, so the equalsIgnoreCase
                // tests against it act as plain equality.
                String mNull = "";
                // Each symbology owns fixed positions: its Barcode ID, then min and max for those
                // with lengths. For example, Codabar takes 92, 94 and 96, Bookland 98, and Code 11
                // 102, 104 and 106. Each later symbology starts right after the previous one's
                // last field, so USPOSTNET (24) sits at 176 and symIndex 42 at 176 + 2 × 18 = 212.
                String mBarIDeText = oldGetArray[92];
                String mMineText = oldGetArray[94];
                String mMaxeText = oldGetArray[96];
                // Only the selected symbology updates the text fields, but the member assignments
                // after each block run for all of them. One load therefore refreshes the Barcode
                // ID, and the lengths where kept, of all 43 symbologies.
                if (symIndex == 0) {
                    // An unset ID takes the current member value for both the field and the
                    // member, so an empty saved ID leaves the selected symbology's ID as it was.
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                    // An unset length shows a fixed default in the field. Here that is 5 and 55;
                    // Code 11, Code 93 and MSI use 4 and 55, Code 39 uses 2 and 55, and Code 128
                    // and the 2 of 5 types use 0 and 0. The member variable keeps its current
                    // value rather than taking that default.
                    if (mMineText.equalsIgnoreCase(mNull)) {
                        mMin.setText("5");
                        mMineText = PMSyncMemberVariable.SE4710CODABAR_Options_LengthMin;
                    } else mMin.setText(mMineText);
                    if (mMaxeText.equalsIgnoreCase(mNull)) {
                        mMax.setText("55");
                        mMaxeText = PMSyncMemberVariable.SE4710CODABAR_Options_LengthMax;
                    } else mMax.setText(mMaxeText);
                }
                // These writes run whatever symIndex is. The empty-value fallback above runs only
                // for the selected symbology, so for every other one an empty saved ID or length
                // is stored into the member variable as empty text.
                PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID = mBarIDeText;
                PMSyncMemberVariable.SE4710CODABAR_Options_LengthMin = mMineText;
                PMSyncMemberVariable.SE4710CODABAR_Options_LengthMax = mMaxeText;
                // These locals are reused for every symbology. Each group must reload them before
                // its block, or it would inherit the previous symbology's values.
                mBarIDeText = oldGetArray[98];
                if (symIndex == 1) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[100];
                if (symIndex == 2) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID = mBarIDeText;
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
                mBarIDeText = oldGetArray[132];
                if (symIndex == 8) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[134];
                if (symIndex == 9) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[136];
                if (symIndex == 10) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[138];
                if (symIndex == 11) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[140];
                if (symIndex == 12) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[142];
                if (symIndex == 13) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID = mBarIDeText;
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
                mBarIDeText = oldGetArray[150];
                if (symIndex == 15) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[152];
                if (symIndex == 16) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID = mBarIDeText;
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
                mBarIDeText = oldGetArray[166];
                if (symIndex == 19) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[168];
                if (symIndex == 20) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID = mBarIDeText;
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
                // For symIndex 24 to 42 an empty saved ID no longer counts as unset; it is shown
                // and stored as empty. The switch of mNull must stay between positions 174 and 176
                // to keep that split.
                mBarIDeText = oldGetArray[176];
                if (symIndex == 24) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[178];
                if (symIndex == 25) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[180];
                if (symIndex == 26) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[182];
                if (symIndex == 27) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[184];
                if (symIndex == 28) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[186];
                if (symIndex == 29) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[188];
                if (symIndex == 30) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[190];
                if (symIndex == 31) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[192];
                if (symIndex == 32) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[194];
                if (symIndex == 33) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[196];
                if (symIndex == 34) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[198];
                if (symIndex == 35) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[200];
                if (symIndex == 36) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[202];
                if (symIndex == 37) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[204];
                if (symIndex == 38) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[206];
                if (symIndex == 39) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[208];
                if (symIndex == 40) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[210];
                if (symIndex == 41) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID = mBarIDeText;
                mBarIDeText = oldGetArray[212];
                if (symIndex == 42) {
                    if (mBarIDeText.equalsIgnoreCase(mNull)) {
                        mBarID.setText(PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID);
                        mBarIDeText = PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID;
                    } else mBarID.setText(mBarIDeText);
                }
                // The last read is position 212, so the saved list needs at least 213 entries,
                // with nothing dropped at the end, to get here without an exception.
                PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID = mBarIDeText;
            } else {
                // A symIndex outside 0 to 42 matches no branch and changes no field.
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

        }

    }

    /**
     * Stores the whole screen as one string under the key LoadSelections reads. The string from
     * getSavedItems must keep the layout LoadSelections reads: values at even positions, options
     * from 2 to 90, Codabar's Barcode ID at 92 and symIndex 42's at 212.
     */
    private void SaveSelections() {
        SharedPreferences settingsActivity = getSharedPreferences("SE4710_detail", 0);
        SharedPreferences.Editor prefEditor = settingsActivity.edit();
        String savedItems = getSavedItems();
        Log.i("SE4710_detailsave", "savedItems = " + savedItems);
        // This replaces the previous list entirely; no earlier entries are merged in.
        prefEditor.putString("SE4710_detailsave", savedItems);
        // commit() writes synchronously on the calling thread and returns whether the write
        // succeeded. The result is not checked here.
        prefEditor.commit();
    }
}
