package com.brilavik.PMSync.BarcodeScan.SE965;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

/*
 * Restores the saved symbology selections and barcode options into the form
 * controls, and writes the current selections back to shared preferences.
 */
public class SE965_Detail extends Activity {
	/**
	 * Selects which symbology's controls are on screen; LoadSelections compares it against 0 to
	 * 23. Because it is static, every instance of this activity shares it.
	 */
	private static int symIndex;
	private static int mUCCCOUPON_iCouponSymbols;
	/**
	 * Integer options are held in fields rather than controls, and LoadSelections sets each one
	 * only when symIndex matches.
	 */
	private static int mCODE11_iCheckdigit;
	private static int mUPCA_iSendsyschar;
	private static int mUPCA_iUPCEANSecurityLevel;
	private static int mUPCE_iSendsyschar;
	private static int mUPCE1_iSendsyschar;
	private static int mINTERLEVED2OF5_iCheckdigit;
	private static int mGS1DATABARLI_iGS1DATABARSecuLevMenu;

	private static CheckBox mCodabar_cCLSIediting;
	private static CheckBox mCodabar_cStripsthestartandstopcharacters;
	private static CheckBox mCodabar_cUpperorlowercasestartstopcharacterdetection;
	private static CheckBox mBOOKLAND_cBooklandISBNFormat;
	private static CheckBox mBOOKLAND_cISSNEANenable;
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

	/**
	 * These fields are shared by all symbologies, and symIndex at load time decides whose ID and
	 * lengths they show.
	 */
	private static EditText mBarID, mMin, mMax;

	/**
	 * Fills the controls for the symbology at symIndex from the saved string, and copies the saved
	 * IDs and lengths of all symbologies into PMSyncMemberVariable. Without saved data, it fills
	 * the fields from the shared values instead.
	 */
	private void LoadSelections() {
		/**
		 * 디테일 리스트 내 값들의 저장된 값, 셋팅된 값을 불러오는 부분, 디스플레이에 출력된다.
		 */
		
        Log.i("Test", "LoadSelections ");
		// Uses the same file name and mode as SaveSelections, so both work on one preferences
		// store under one key.
		SharedPreferences settingsActivity = getSharedPreferences("SE965_detail", MODE_PRIVATE);
		String barID1,barID2,barID3,barID4,barID5,barID6,barID7,barID8,barID9,barID10,barID11,barID12,barID13,barID14,barID15,barID16,barID17,barID18,barID19,barID20,barID21,barID22,barID23,barID24;
		String Max1,Max2,Max3,Max4,Max5,Max6,Max7,Max8,Max9;
		String Min1,Min2,Min3,Min4,Min5,Min6,Min7,Min8,Min9;
		// Any exception inside, whether from a short array or a non-numeric integer field, stops
		// the load at that statement without a log entry. The steps already done stay applied.
		try {
			// The key is absent until the first save, and that absence selects the first-run
			// branch below.
			if (settingsActivity.contains("SE965_detailsave")) {

				// split drops trailing empty strings, so when the last fields were saved empty the
				// array is shorter than 157 entries and a later index throws. The catch below then
				// ends the load, and every control and shared value after that point keeps its
				// previous state.
				String[] savedItems = settingsActivity.getString("SE965_detailsave", "").split(",");

				// Option values sit only at even positions 2 to 72, and IDs and lengths at even
				// positions 74 to 156; odd positions are never read. Each symIndex reads only its
				// own option slots, so an index with no block here, such as 2 or 4, has no option
				// controls to restore.
				if (symIndex == 0) { // SE965_CODABAR

					// Any stored text other than "true" in some letter case, including an empty
					// field, leaves the box unchecked.
					mCodabar_cCLSIediting.setChecked(savedItems[2].equalsIgnoreCase("true") ? true : false);
					// Only Codabar pushes checkbox state into the shared bytes here: checked
					// becomes 2 and unchecked 1, never 0. The other symbologies' checkboxes change
					// only the display.
					PMSyncMemberVariable.SE965CODABAR_CLSIEditing = (byte) (mCodabar_cCLSIediting.isChecked() ? 2 : 1);

					mCodabar_cStripsthestartandstopcharacters.setChecked(savedItems[4].equalsIgnoreCase("true") ? true : false);
					PMSyncMemberVariable.SE965CODABAR_Stripsorlowercasestart = (byte) (mCodabar_cStripsthestartandstopcharacters.isChecked() ? 2 : 1);

					mCodabar_cUpperorlowercasestartstopcharacterdetection.setChecked(savedItems[6].equalsIgnoreCase("true") ? true : false);
					PMSyncMemberVariable.SE965CODABAR_Upperorlowercasestart = (byte) (mCodabar_cUpperorlowercasestartstopcharacterdetection.isChecked() ? 2 : 1);
				}

				if (symIndex == 1) { // SE965_BOOKLAND
					mBOOKLAND_cBooklandISBNFormat.setChecked(savedItems[8].equalsIgnoreCase("true") ? true : false);
					mBOOKLAND_cISSNEANenable.setChecked(savedItems[10].equalsIgnoreCase("true") ? true : false);
				}

				if (symIndex == 3) { // SE965_CODE11
					// parseInt throws on an empty or non-numeric field, which ends the load here.
					// The parsed value only sets the static field and changes no control.
					mCODE11_iCheckdigit = Integer.parseInt(savedItems[12]);
					mCODE11_cSendCheckdigit.setChecked(savedItems[14].equalsIgnoreCase("true") ? true : false);
				}

				if (symIndex == 5) { // SE965_CODE39
					mCODE39_cConvertCode39toCode32.setChecked(savedItems[16].equalsIgnoreCase("true") ? true : false);
					mCODE39_cCode32prefixcharacter.setChecked(savedItems[18].equalsIgnoreCase("true") ? true : false);
					mCODE39_cCheckdigit.setChecked(savedItems[20].equalsIgnoreCase("true") ? true : false);
					mCODE39_cSendcheckdigit.setChecked(savedItems[22].equalsIgnoreCase("true") ? true : false);
					mCODE39_cCode39fullASCIIenable.setChecked(savedItems[24].equalsIgnoreCase("true") ? true : false);
				}

				if (symIndex == 9) { // SE965_EAN8
					mEAN8_cEAN9zeroextend.setChecked(savedItems[26].equalsIgnoreCase("true") ? true : false);
				}

				if (symIndex == 11) { // SE965_GS1DATABAR
					mGS1DATABAR_cConvertGS1DataBartoUPCEAN.setChecked(savedItems[28].equalsIgnoreCase("true") ? true: false);
				}

				if (symIndex == 13) { // SE965_GS1DATABARLI
					mGS1DATABARLI_iGS1DATABARSecuLevMenu = Integer.parseInt(savedItems[30]);
				}

				if (symIndex == 14) { // SE965_INTERLEAVED2OF5

					mINTERLEVED2OF5_iCheckdigit = Integer.parseInt(savedItems[32]);
					mINTERLEVED2OF5_cSendcheckdigit.setChecked(savedItems[34].equalsIgnoreCase("true") ? true : false);
					mINTERLEVED2OF5_cConverti2of5toean13.setChecked(savedItems[36].equalsIgnoreCase("true") ? true : false);
				}

				if (symIndex == 15) { // SE965_ISBT128

					mISBT128_cEnableISBTConcatenation.setChecked(savedItems[38].equalsIgnoreCase("true") ? true : false);
					mISBT128_cEnableCheckISBTTable.setChecked(savedItems[40].equalsIgnoreCase("true") ? true : false);
				}

				if (symIndex == 17) { // SE965_MATRIX2OF5
					mMATRIX2OF5_cCheckdigit.setChecked(savedItems[42].equalsIgnoreCase("true") ? true : false);
					mMATRIX2OF5_cSendcheckdigit.setChecked(savedItems[44].equalsIgnoreCase("true") ? true : false);
				}

				if (symIndex == 18) { // SE965_MSI
					mMSI_cEnableTWOCDDisabeONECD.setChecked(savedItems[46].equalsIgnoreCase("true") ? true: false);
					mMSI_cSendcheckdigit.setChecked(savedItems[48].equalsIgnoreCase("true") ? true : false);
					mMSI_cEnableMOD10DisableMDO10.setChecked(savedItems[50].equalsIgnoreCase("true") ? true: false);
				}
				
				if (symIndex == 20) { // SE965_UCCCOUPON
					mUCCCOUPON_iCouponSymbols = Integer.parseInt(savedItems[52]);
				}

				if (symIndex == 21) { // SE965_UPCA
					mUPCA_cSendcheckcharacter.setChecked(savedItems[54].equalsIgnoreCase("true") ? true : false);
					mUPCA_cUPCEANSupplementals.setChecked(savedItems[56].equalsIgnoreCase("true") ? true : false);
					mUPCA_iSendsyschar = Integer.parseInt(savedItems[58]);
					mUPCA_iUPCEANSecurityLevel = Integer.parseInt(savedItems[60]);
				}

				if (symIndex == 22) { // SE965_UPCE
					mUPCE_cSendcheckcharacter.setChecked(savedItems[62].equalsIgnoreCase("true") ? true : false);
					mUPCE_cConvertUPCEtoUPCA.setChecked(savedItems[64].equalsIgnoreCase("true") ? true : false);
					mUPCE_iSendsyschar = Integer.parseInt(savedItems[66]);
				}

				if (symIndex == 23) { // SE965_UPCE1
					mUPCE1_cSendcheckcharacter.setChecked(savedItems[68].equalsIgnoreCase("true") ? true : false);
					mUPCE1_cConvertUPCEtoUPCA.setChecked(savedItems[70].equalsIgnoreCase("true") ? true : false);
					mUPCE1_iSendsyschar = Integer.parseInt(savedItems[72]);
				}

				// A symbology with length limits takes three consecutive even slots for ID,
				// minimum and maximum; Codabar, for example, uses 74, 76 and 78. One without
				// limits takes a single slot, as Bookland does at 80.
				barID1 = savedItems[74];
				Min1 = savedItems[76];
				Max1 = savedItems[78];
				if (symIndex == 0) {
					// An empty saved ID falls back to the current shared value, so the write-back
					// below leaves that value unchanged.
					if (barID1.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID);
						barID1 = PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID;
					} else {
						mBarID.setText(barID1);
					}

					if (Min1.equalsIgnoreCase("")) {
						// The field shows the literal "3" while Min1 keeps the current shared
						// value. After an empty save, the display and the shared minimum match
						// only when the shared minimum is also "3".
						mMin.setText("3");
						Min1 = PMSyncMemberVariable.SE965CODABAR_Options_LengthMin;
					} else {
						mMin.setText(Min1);
					}

					if (Max1.equalsIgnoreCase("")) {
						// Likewise, the literal "80" is shown while Max1 keeps the current shared
						// maximum.
						mMax.setText("80");
						Max1 = PMSyncMemberVariable.SE965CODABAR_Options_LengthMax;
					} else {
						mMax.setText(Max1);
					}

				}
				// This write-back runs for every symbology whatever symIndex is, so one load
				// refreshes all shared IDs and lengths from storage. The empty-field fallback
				// applies only to the symbology on screen. For any other index an empty saved
				// field is copied as is, and the shared value becomes empty.
				PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID = barID1;
				PMSyncMemberVariable.SE965CODABAR_Options_LengthMin = Min1;
				PMSyncMemberVariable.SE965CODABAR_Options_LengthMax = Max1;

				barID2 = savedItems[80];
				if (symIndex == 1) {
					if (barID2.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965BOOKLAND_Options_BarcodeID);
						barID2 = PMSyncMemberVariable.SE965BOOKLAND_Options_BarcodeID;
					} else {
						mBarID.setText(barID2);
					}
				}
				PMSyncMemberVariable.SE965BOOKLAND_Options_BarcodeID = barID2;

				barID3 = savedItems[82];
				if (symIndex == 2) {
					if (barID3.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965CHINESE2OF5_Options_BarcodeID);
						barID3 = PMSyncMemberVariable.SE965CHINESE2OF5_Options_BarcodeID;
					} else {
						mBarID.setText(barID3);
					}
				}
				PMSyncMemberVariable.SE965CHINESE2OF5_Options_BarcodeID = barID3;

				barID4 = savedItems[84];
				Min2 = savedItems[86];
				Max2 = savedItems[88];
				if (symIndex == 3) {
					if (barID4.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965CODE11_Options_BarcodeID);
						barID4 = PMSyncMemberVariable.SE965CODE11_Options_BarcodeID;
					} else {
						mBarID.setText(barID4);
					}

					if (Min2.equalsIgnoreCase("")) {
						mMin.setText("3");
						Min2 = PMSyncMemberVariable.SE965CODE11_Options_LengthMin;
					} else {
						mMin.setText(Min2);
					}

					if (Max2.equalsIgnoreCase("")) {
						mMax.setText("80");
						Max2 = PMSyncMemberVariable.SE965CODE11_Options_LengthMax;
					} else {
						mMax.setText(Max2);
					}
				}
				PMSyncMemberVariable.SE965CODE11_Options_BarcodeID = barID4;
				PMSyncMemberVariable.SE965CODE11_Options_LengthMin = Min2;
				PMSyncMemberVariable.SE965CODE11_Options_LengthMax = Max2;

				barID5 = savedItems[90];
				Min3 = savedItems[92];
				Max3 = savedItems[94];
				if (symIndex == 4) {
					if (barID5.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965CODE128_Options_BarcodeID);
						barID5 = PMSyncMemberVariable.SE965CODE128_Options_BarcodeID;
					} else {
						mBarID.setText(barID5);
					}

					if (Min3.equalsIgnoreCase("")) {
						mMin.setText("3");
						Min3 = PMSyncMemberVariable.SE965CODE128_Options_LengthMin;
					} else {
						mMin.setText(Min3);
					}

					if (Max3.equalsIgnoreCase("")) {
						mMax.setText("80");
						Max3 = PMSyncMemberVariable.SE965CODE128_Options_LengthMax;
					} else {
						mMax.setText(Max3);
					}
				}
				PMSyncMemberVariable.SE965CODE128_Options_BarcodeID = barID5;
				PMSyncMemberVariable.SE965CODE128_Options_LengthMin = Min3;
				PMSyncMemberVariable.SE965CODE128_Options_LengthMax = Max3;

				barID6 = savedItems[96];
				Min4 = savedItems[98];
				Max4 = savedItems[100];
				if (symIndex == 5) {
					if (barID6.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965CODE39_Options_BarcodeID);
						barID6 = PMSyncMemberVariable.SE965CODE39_Options_BarcodeID;
					} else {
						mBarID.setText(barID6);
					}

					if (Min4.equalsIgnoreCase("")) {
						mMin.setText("3");
						Min4 = PMSyncMemberVariable.SE965CODE39_Options_LengthMin;
					} else {
						mMin.setText(Min4);
					}

					if (Max4.equalsIgnoreCase("")) {
						mMax.setText("80");
						Max4 = PMSyncMemberVariable.SE965CODE39_Options_LengthMax;
					} else {
						mMax.setText(Max4);
					}
				}
				PMSyncMemberVariable.SE965CODE39_Options_BarcodeID = barID6;
				PMSyncMemberVariable.SE965CODE39_Options_LengthMin = Min4;
				PMSyncMemberVariable.SE965CODE39_Options_LengthMax = Max4;

				barID7 = savedItems[102];
				Min5 = savedItems[104];
				Max5 = savedItems[106];
				if (symIndex == 6) {
					if (barID7.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965CODE93_Options_BarcodeID);
						barID7 = PMSyncMemberVariable.SE965CODE93_Options_BarcodeID;
					} else {
						mBarID.setText(barID7);
					}

					if (Min5.equalsIgnoreCase("")) {
						mMin.setText("3");
						Min5 = PMSyncMemberVariable.SE965CODE93_Options_LengthMin;
					} else {
						mMin.setText(Min5);
					}

					if (Max5.equalsIgnoreCase("")) {
						mMax.setText("80");
						Max5 = PMSyncMemberVariable.SE965CODE93_Options_LengthMax;
					} else {
						mMax.setText(Max5);
					}
				}
				PMSyncMemberVariable.SE965CODE93_Options_BarcodeID = barID7;
				PMSyncMemberVariable.SE965CODE93_Options_LengthMin = Min5;
				PMSyncMemberVariable.SE965CODE93_Options_LengthMax = Max5;

				barID8 = savedItems[108];
				Min6 = savedItems[110];
				Max6 = savedItems[112];
				if (symIndex == 7) {
					if (barID8.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965DISCRETE2OF5_Options_BarcodeID);
						barID8 = PMSyncMemberVariable.SE965DISCRETE2OF5_Options_BarcodeID;
					} else {
						mBarID.setText(barID8);
					}

					if (Min6.equalsIgnoreCase("")) {
						mMin.setText("3");
						Min6 = PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMin;
					} else {
						mMin.setText(Min6);
					}

					if (Max6.equalsIgnoreCase("")) {
						mMax.setText("80");
						Max6 = PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMax;
					} else {
						mMax.setText(Max6);
					}
				}
				PMSyncMemberVariable.SE965DISCRETE2OF5_Options_BarcodeID = barID8;
				PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMin = Min6;
				PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMax = Max6;

				barID9 = savedItems[114];
				if (symIndex == 8) {
					if (barID9.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965EAN13_Options_BarcodeID);
						barID9 = PMSyncMemberVariable.SE965EAN13_Options_BarcodeID;
					} else {
						mBarID.setText(barID9);
					}
				}
				PMSyncMemberVariable.SE965EAN13_Options_BarcodeID = barID9;

				barID10 = savedItems[116];
				if (symIndex == 9) {
					if (barID10.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965EAN8_Options_BarcodeID);
						barID10 = PMSyncMemberVariable.SE965EAN8_Options_BarcodeID;
					} else {
						mBarID.setText(barID10);
					}
				}
				PMSyncMemberVariable.SE965EAN8_Options_BarcodeID = barID10;

				barID11 = savedItems[118];
				if (symIndex == 10) {
					if (barID11.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965GS1128_Options_BarcodeID);
						barID11 = PMSyncMemberVariable.SE965GS1128_Options_BarcodeID;
					} else {
						mBarID.setText(barID11);
					}
				}
				PMSyncMemberVariable.SE965GS1128_Options_BarcodeID = barID11;

				barID12 = savedItems[120];
				if (symIndex == 11) {
					if (barID12.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965GS1128DATABAR14_Options_BarcodeID);
						barID12 = PMSyncMemberVariable.SE965GS1128DATABAR14_Options_BarcodeID;
					} else {
						mBarID.setText(barID12);
					}
				}
				PMSyncMemberVariable.SE965GS1128DATABAR14_Options_BarcodeID = barID12;

				barID13 = savedItems[122];
				if (symIndex == 12) {
					if (barID13.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965GS1128EX_Options_BarcodeID);
						barID13 = PMSyncMemberVariable.SE965GS1128EX_Options_BarcodeID;
					} else {
						mBarID.setText(barID13);
					}
				}
				PMSyncMemberVariable.SE965GS1128EX_Options_BarcodeID = barID13;

				barID14 = savedItems[124];
				if (symIndex == 13) {
					if (barID14.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965GS1128LI_Options_BarcodeID);
						barID14 = PMSyncMemberVariable.SE965GS1128LI_Options_BarcodeID;
					} else {
						mBarID.setText(barID14);
					}
				}
				PMSyncMemberVariable.SE965GS1128LI_Options_BarcodeID = barID14;

				barID15 = savedItems[126];
				Min7 = savedItems[128];
				Max7 = savedItems[130];
				if (symIndex == 14) {
					if (barID15.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_BarcodeID);
						barID15 = PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_BarcodeID;
					} else {
						mBarID.setText(barID15);
					}

					if (Min7.equalsIgnoreCase("")) {
						mMin.setText("3");
						Min7 = PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMin;
					} else {
						mMin.setText(Min7);
					}

					if (Max7.equalsIgnoreCase("")) {
						mMax.setText("80");
						Max7 = PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMax;
					} else {
						mMax.setText(Max7);
					}
				}
				PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_BarcodeID = barID15;
				PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMin = Min7;
				PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMax = Max7;

				barID16 = savedItems[132];
				if (symIndex == 15) {
					if (barID16.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965ISBT128_Options_BarcodeID);
						barID16 = PMSyncMemberVariable.SE965ISBT128_Options_BarcodeID;
					} else {
						mBarID.setText(barID16);
					}
				}
				PMSyncMemberVariable.SE965ISBT128_Options_BarcodeID = barID16;

				barID17 = savedItems[134];
				if (symIndex == 16) {
					if (barID17.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965KOREAN3OF5_Options_BarcodeID);
						barID17 = PMSyncMemberVariable.SE965KOREAN3OF5_Options_BarcodeID;
					} else {
						mBarID.setText(barID17);
					}
				}
				PMSyncMemberVariable.SE965KOREAN3OF5_Options_BarcodeID = barID17;

				barID18 = savedItems[136];
				Min8 = savedItems[138];
				Max8 = savedItems[140];
				if (symIndex == 17) {
					if (barID18.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965MATRIX2OF5_Options_BarcodeID);
						barID18 = PMSyncMemberVariable.SE965MATRIX2OF5_Options_BarcodeID;
					} else {
						mBarID.setText(barID18);
					}
					if (Min8.equalsIgnoreCase("")) {
						mMin.setText("3");
						Min8 = PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMin;
					} else {
						mMin.setText(Min8);
					}
					if (Max8.equalsIgnoreCase("")) {
						mMax.setText("80");
						Max8 = PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMax;
					} else {
						mMax.setText(Max8);
					}
				}
				PMSyncMemberVariable.SE965MATRIX2OF5_Options_BarcodeID = barID18;
				PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMin = Min8;
				PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMax = Max8;

				barID19 = savedItems[142];
				Min9 = savedItems[144];
				Max9 = savedItems[146];
				if (symIndex == 18) {
					if (barID19.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965MSI_Options_BarcodeID);
						barID19 = PMSyncMemberVariable.SE965MSI_Options_BarcodeID;
					} else {
						mBarID.setText(barID19);
					}

					if (Min9.equalsIgnoreCase("")) {
						mMin.setText("3");
						Min9 = PMSyncMemberVariable.SE965MSI_Options_LengthMin;
					} else {
						mMin.setText(Min9);
					}

					if (Max9.equalsIgnoreCase("")) {
						mMax.setText("80");
						Max9 = PMSyncMemberVariable.SE965MSI_Options_LengthMax;
					} else {
						mMax.setText(Max9);
					}
				}
				PMSyncMemberVariable.SE965MSI_Options_BarcodeID = barID19;
				PMSyncMemberVariable.SE965MSI_Options_LengthMin = Min9;
				PMSyncMemberVariable.SE965MSI_Options_LengthMax = Max9;

				barID20 = savedItems[148];
				if (symIndex == 19) {
					if (barID20.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965TRIOPTIC_Options_BarcodeID);
						barID20 = PMSyncMemberVariable.SE965TRIOPTIC_Options_BarcodeID;
					} else {
						mBarID.setText(barID20);
					}
				}
				PMSyncMemberVariable.SE965TRIOPTIC_Options_BarcodeID = barID20;

				barID21 = savedItems[150];
				if (symIndex == 20) {
					if (barID21.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965UCCCOUPON_Options_BarcodeID);
						barID21 = PMSyncMemberVariable.SE965UCCCOUPON_Options_BarcodeID;
					} else {
						mBarID.setText(barID21);
					}
				}
				PMSyncMemberVariable.SE965UCCCOUPON_Options_BarcodeID = barID21;

				barID22 = savedItems[152];
				if (symIndex == 21) {
					if (barID22.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965UPCA_Options_BarcodeID);
						barID22 = PMSyncMemberVariable.SE965UPCA_Options_BarcodeID;
					} else {
						mBarID.setText(barID22);
					}
				}
				PMSyncMemberVariable.SE965UPCA_Options_BarcodeID = barID22;

				barID23 = savedItems[154];
				if (symIndex == 22) {
					if (barID23.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965UPCE_Options_BarcodeID);
						barID23 = PMSyncMemberVariable.SE965UPCE_Options_BarcodeID;
					} else {
						mBarID.setText(barID23);
					}
				}
				PMSyncMemberVariable.SE965UPCE_Options_BarcodeID = barID23;

				barID24 = savedItems[156];
				if (symIndex == 23) {
					if (barID24.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965UPCE1_Options_BarcodeID);
						barID24 = PMSyncMemberVariable.SE965UPCE1_Options_BarcodeID;
					} else {
						mBarID.setText(barID24);
					}
				}
				PMSyncMemberVariable.SE965UPCE1_Options_BarcodeID = barID24;

			} else { // 첫 구동 시

				// Without saved data nothing is read and nothing is written back. Only the ID
				// field, plus the minimum and maximum for symbologies with length limits, is
				// filled from the shared values; checkboxes and integer options keep their current
				// state.
				if (symIndex == 0) {
					mBarID.setText(PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID);
					mMin.setText(PMSyncMemberVariable.SE965CODABAR_Options_LengthMin);
					mMax.setText(PMSyncMemberVariable.SE965CODABAR_Options_LengthMax);

				} else if (symIndex == 1) {
					mBarID.setText(PMSyncMemberVariable.SE965BOOKLAND_Options_BarcodeID);

				} else if (symIndex == 2) {
					mBarID.setText(PMSyncMemberVariable.SE965CHINESE2OF5_Options_BarcodeID);

				} else if (symIndex == 3) {
					mBarID.setText(PMSyncMemberVariable.SE965CODE11_Options_BarcodeID);
					mMin.setText(PMSyncMemberVariable.SE965CODE11_Options_LengthMin);
					mMax.setText(PMSyncMemberVariable.SE965CODE11_Options_LengthMax);

				} else if (symIndex == 4) {
					mBarID.setText(PMSyncMemberVariable.SE965CODE128_Options_BarcodeID);
					mMin.setText(PMSyncMemberVariable.SE965CODE128_Options_LengthMin);
					mMax.setText(PMSyncMemberVariable.SE965CODE128_Options_LengthMax);

				} else if (symIndex == 5) {
					mBarID.setText(PMSyncMemberVariable.SE965CODE39_Options_BarcodeID);
					mMin.setText(PMSyncMemberVariable.SE965CODE39_Options_LengthMin);
					mMax.setText(PMSyncMemberVariable.SE965CODE39_Options_LengthMax);

				} else if (symIndex == 6) {
					mBarID.setText(PMSyncMemberVariable.SE965CODE93_Options_BarcodeID);
					mMin.setText(PMSyncMemberVariable.SE965CODE93_Options_LengthMin);
					mMax.setText(PMSyncMemberVariable.SE965CODE93_Options_LengthMax);

				} else if (symIndex == 7) {
					mBarID.setText(PMSyncMemberVariable.SE965DISCRETE2OF5_Options_BarcodeID);
					mMin.setText(PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMin);
					mMax.setText(PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMax);

				} else if (symIndex == 8) {
					mBarID.setText(PMSyncMemberVariable.SE965EAN13_Options_BarcodeID);

				} else if (symIndex == 9) {
					mBarID.setText(PMSyncMemberVariable.SE965EAN8_Options_BarcodeID);

				} else if (symIndex == 10) {
					mBarID.setText(PMSyncMemberVariable.SE965GS1128_Options_BarcodeID);

				} else if (symIndex == 11) {
					mBarID.setText(PMSyncMemberVariable.SE965GS1128DATABAR14_Options_BarcodeID);

				} else if (symIndex == 12) {
					mBarID.setText(PMSyncMemberVariable.SE965GS1128EX_Options_BarcodeID);

				} else if (symIndex == 13) {
					mBarID.setText(PMSyncMemberVariable.SE965GS1128LI_Options_BarcodeID);

				} else if (symIndex == 14) {
					mBarID.setText(PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_BarcodeID);
					mMin.setText(PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMin);
					mMax.setText(PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMax);

				} else if (symIndex == 15) {
					mBarID.setText(PMSyncMemberVariable.SE965ISBT128_Options_BarcodeID);

				} else if (symIndex == 16) {
					mBarID.setText(PMSyncMemberVariable.SE965KOREAN3OF5_Options_BarcodeID);

				} else if (symIndex == 17) {
					mBarID.setText(PMSyncMemberVariable.SE965MATRIX2OF5_Options_BarcodeID);
					mMin.setText(PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMin);
					mMax.setText(PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMax);

				} else if (symIndex == 18) {
					mBarID.setText(PMSyncMemberVariable.SE965MSI_Options_BarcodeID);
					mMin.setText(PMSyncMemberVariable.SE965MSI_Options_LengthMin);
					mMax.setText(PMSyncMemberVariable.SE965MSI_Options_LengthMax);

				} else if (symIndex == 19) {
					mBarID.setText(PMSyncMemberVariable.SE965TRIOPTIC_Options_BarcodeID);

				} else if (symIndex == 20) {
					mBarID.setText(PMSyncMemberVariable.SE965UCCCOUPON_Options_BarcodeID);

				} else if (symIndex == 21) {
					mBarID.setText(PMSyncMemberVariable.SE965UPCA_Options_BarcodeID);

				} else if (symIndex == 22) {
					mBarID.setText(PMSyncMemberVariable.SE965UPCE_Options_BarcodeID);

				} else if (symIndex == 23) {
					mBarID.setText(PMSyncMemberVariable.SE965UPCE1_Options_BarcodeID);
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Stores the string from getSavedItems under the key LoadSelections checks, replacing any
	 * earlier value.
	 */
	private void SaveSelections() { // 설정을 저장하는 부분

		SharedPreferences settingsActivity = getSharedPreferences("SE965_detail", MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settingsActivity.edit();
		// LoadSelections splits this string on commas and reads fixed positions up to 156, so its
		// layout must keep those positions. A value that contains a comma would shift every field
		// after it.
		String savedItems = getSavedItems();
		Log.i("SE965_detailsave", "savedItems = " + savedItems);
		prefEditor.putString("SE965_detailsave", savedItems);
		// commit writes to storage synchronously, before returning.
		prefEditor.commit();
	}
}
