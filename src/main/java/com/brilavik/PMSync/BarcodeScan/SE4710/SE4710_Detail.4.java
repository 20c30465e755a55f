package com.brilavik.PMSync.BarcodeScan.SE4710;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

// SE4710 barcode options screen: builds the saved-settings string and creates the progress dialog.
public class SE4710_Detail extends Activity {
	/**
	 * Checkbox widgets for the option blocks in getSavedItems. Each is read only when its
	 * symbology is on screen or its stored value is still -1; a checked box maps to stored value 2
	 * and an unchecked one to 1.
	 */
	private static CheckBox mCodabar_cCLSIediting;
	private static CheckBox mCodabar_cStripsthestartandstopcharacters;
	private static CheckBox mBOOKLAND_cISSNEANenable;
	private static CheckBox mBOOKLAND_cBooklandISBNFormat;
	private static CheckBox mCODE11_cSendCheckdigit;
	/**
	 * Integer selections start at 0 and are stored as bytes, so only values 0 to 127 round-trip
	 * unchanged.
	 */
	private static int mCODE11_iCheckdigit = 0;
	private static CheckBox mCODE39_cCheckdigit;
	private static CheckBox mCODE39_cSendcheckdigit;
	private static CheckBox mCODE39_cCode39fullASCIIenable;
	private static CheckBox mCODE39_cConvertCode39toCode32;
	private static CheckBox mCODE39_cCode32prefixcharacter;
	private static CheckBox mEAN8_cEAN9zeroextend;
	private static CheckBox mGS1DATABAR_cConvertGS1DataBartoUPCEAN;
	private static CheckBox mINTERLEVED2OF5_cSendcheckdigit;
	private static int mINTERLEVED2OF5_iCheckdigit = 0;
	private static CheckBox mINTERLEVED2OF5_cConverti2of5toean13;
	private static CheckBox mISBT128_cEnableISBTConcatenation;
	private static CheckBox mISBT128_cEnableCheckISBTTable;
	private static CheckBox mMATRIX2OF5_cCheckdigit;
	private static CheckBox mMATRIX2OF5_cSendcheckdigit;
	private static CheckBox mMSI_cEnableTWOCDDisabeONECD;
	private static CheckBox mMSI_cSendcheckdigit;
	private static CheckBox mMSI_cEnableMOD10DisableMDO10;
	private static CheckBox mUPCA_cSendcheckcharacter;
	private static int mUPCA_iSendsyschar = 0;
	private static CheckBox mUPCA_cUPCEANSupplementals;
	private static CheckBox mUPCE_cSendcheckcharacter;
	private static int mUPCE_iSendsyschar = 0;
	private static CheckBox mUPCE_cConvertUPCEtoUPCA;
	private static CheckBox mUPCE1_cSendcheckcharacter;
	private static int mUPCE1_iSendsyschar = 0;
	private static CheckBox mUPCE1_cConvertUPCEtoUPCA;
	private static CheckBox mUSPOSTNET_cSendCheckCharacter;
	private static CheckBox mUSPLANET_cSendCheckCharacter;
	private static CheckBox mUKPOSTAL_cSendCheckCharacter;
	
	/**
	 * Menu selections kept as ints. Each is cast to a byte when stored, and -1 is reserved to mean
	 * unset.
	 */
	private static int iGS1DATABARSecuLevelMenu;
	private static int iHanXinInverse;
	private static int iUPCCompositeMode;
	private static int iUCCCOUPON_tCOUPONMenu;
	private static int iAztecInverse;
	private static int iDataMatrixInverse;
	private static int iQRInverse;
	private static int iAustraliaPostFormat;
	private static int iDecodeMirrorImages;
	private static int mCodabar_iUpperorlowercasestartstopcharacterdetection = 0;
	/**
	 * Index of the symbology currently on screen, 0 to 42 in getSavedItems. It decides which
	 * blocks read widgets and which re-emit stored values.
	 */
	private static int symIndex;
	static private ProgressDialog progressDlg;
	
	/**
	 * Shared by every symbology's screen. Their text is used only by the block whose index equals
	 * symIndex.
	 */
	private static EditText mBarID;
	private static EditText mMin;
	private static EditText mMax;
	
	/**
	 * Builds one flat string of ",key,value" pairs covering every SE4710 option, and writes the
	 * values read from the screen back into PMSyncMemberVariable. The string always starts with a
	 * comma and is never empty, because every block appends. Keys repeat, mBarID most of all (once
	 * per symbology), so a value is identified by its position in the fixed order below, not by
	 * its key. Reordering, adding or removing a block shifts every later value.
	 */
	private String getSavedItems(){
		String savedData = "";
		
		// Rule for every option block: a stored byte of -1 means unset. A stored value is used
		// only when it is set and the current screen (symIndex) belongs to another symbology.
		// Otherwise the on-screen widget is read and its value is stored, so the next call finds
		// it set.
		if(PMSyncMemberVariable.SE4710CODABAR_CLSIEditing != -1 && symIndex != 0){
			// Checkbox options use 2 for checked and 1 for unchecked; any set value other than 2
			// is emitted as false.
			savedData += ",mCodabar_cCLSIediting," + (PMSyncMemberVariable.SE4710CODABAR_CLSIEditing == 2 ? true : false);
		}else {
			// This branch also runs for another symbology's screen when the stored value is still
			// -1, so every widget field must already be assigned before this method is called.
			savedData += ",mCodabar_cCLSIediting," + mCodabar_cCLSIediting.isChecked();
			// Example: an unchecked box appends ",mCodabar_cCLSIediting,false" and stores 1; a
			// later call from a non-Codabar screen then emits false from the stored 1.
			PMSyncMemberVariable.SE4710CODABAR_CLSIEditing = (byte)(mCodabar_cCLSIediting.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710CODABAR_Stripsorlowercasestart != -1 && symIndex != 0){
			savedData += ",mCodabar_cStripsthestartandstopcharacters," + (PMSyncMemberVariable.SE4710CODABAR_Stripsorlowercasestart == 2 ? true : false);
		}else {
			savedData += ",mCodabar_cStripsthestartandstopcharacters," + mCodabar_cStripsthestartandstopcharacters.isChecked();
			PMSyncMemberVariable.SE4710CODABAR_Stripsorlowercasestart = (byte)(mCodabar_cStripsthestartandstopcharacters.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.N4313CODABAR_Concatenation != -1 && symIndex != 0){
			// Integer options are emitted as the stored number itself, with no true/false mapping.
			savedData += ",mCodabar_iUpperorlowercasestartstopcharacterdetection," + PMSyncMemberVariable.SE4710CODABAR_Upperorlowercasestart;
		}else {
			savedData += ",mCodabar_iUpperorlowercasestartstopcharacterdetection," + String.valueOf(mCodabar_iUpperorlowercasestartstopcharacterdetection);
			// The cast keeps only the low 8 bits. Values 0 to 127 round-trip unchanged, 200 is
			// stored as -56, and 255 becomes -1, which the next call reads as unset.
			PMSyncMemberVariable.SE4710CODABAR_Upperorlowercasestart = (byte)mCodabar_iUpperorlowercasestartstopcharacterdetection;
		}
		
		// Bookland options are read from the screen only when symIndex is 1.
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
		
		// Code 11 options are read from the screen only when symIndex is 3.
		if(PMSyncMemberVariable.SE4710CODE11_SendCheckDigit != -1 && symIndex != 3){
			savedData += ",mCODE11_cSendCheckdigit," + (PMSyncMemberVariable.SE4710CODE11_SendCheckDigit == 2 ? true : false);
		}else {
			savedData += ",mCODE11_cSendCheckdigit," + mCODE11_cSendCheckdigit.isChecked();
			PMSyncMemberVariable.SE4710CODE11_SendCheckDigit = (byte)(mCODE11_cSendCheckdigit.isChecked() ? 2 : 1);
		}
		
		if(PMSyncMemberVariable.SE4710CODE11_CheckDigit != -1 && symIndex != 3){
			// Emitted as a number, for example ",mCODE11_iCheckdigit,0".
			savedData += ",mCODE11_iCheckdigit," + PMSyncMemberVariable.SE4710CODE11_CheckDigit;
		}else {
			savedData += ",mCODE11_iCheckdigit," + String.valueOf(mCODE11_iCheckdigit);
			PMSyncMemberVariable.SE4710CODE11_CheckDigit = (byte)mCODE11_iCheckdigit;
		}
		
		// The five Code 39 blocks that follow are all tied to symIndex 5.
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
		
		// EAN-8 uses symIndex 9.
		if(PMSyncMemberVariable.SE4710EAN8_ZeroExtend != -1 && symIndex != 9){
			savedData += ",mEAN8_cEAN9zeroextend," + (PMSyncMemberVariable.SE4710EAN8_ZeroExtend == 2 ? true : false);
		}else {
			savedData += ",mEAN8_cEAN9zeroextend," + mEAN8_cEAN9zeroextend.isChecked();
			PMSyncMemberVariable.SE4710EAN8_ZeroExtend = (byte)(mEAN8_cEAN9zeroextend.isChecked() ? 2 : 1);
		}
		
		// This option is tied to symIndex 11, while the security level below is tied to 13. Each
		// block has its own index, even within one family of field names.
		if(PMSyncMemberVariable.SE4710GS1128DATABAR14_ConvertGS1 != -1 && symIndex != 11){
			savedData += ",mGS1DATABAR_cConvertGS1DataBartoUPCEAN," + (PMSyncMemberVariable.SE4710GS1128DATABAR14_ConvertGS1 == 2 ? true : false);
		}else {
			savedData += ",mGS1DATABAR_cConvertGS1DataBartoUPCEAN," + mGS1DATABAR_cConvertGS1DataBartoUPCEAN.isChecked();
			PMSyncMemberVariable.SE4710GS1128DATABAR14_ConvertGS1 = (byte)(mGS1DATABAR_cConvertGS1DataBartoUPCEAN.isChecked() ? 2 : 1);
		}
		
		// Security level comes from a menu selection held as an int, not from a checkbox.
		if(PMSyncMemberVariable.SE4710GS1128LI_Security != -1 && symIndex != 13){
			savedData += ",iGS1DATABARSecuLevelMenu," + PMSyncMemberVariable.SE4710GS1128LI_Security;
		}else {
			savedData += ",iGS1DATABARSecuLevelMenu," + String.valueOf(iGS1DATABARSecuLevelMenu);
			PMSyncMemberVariable.SE4710GS1128LI_Security = (byte)iGS1DATABARSecuLevelMenu;
		}
		
		// Interleaved 2 of 5 options are tied to symIndex 14.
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
		
		// ISBT 128 options are tied to symIndex 15.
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
		
		// Matrix 2 of 5 options are tied to symIndex 17.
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
		
		// MSI options are tied to symIndex 18.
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
		
		// The coupon menu selection is tied to symIndex 20.
		if(PMSyncMemberVariable.SE4710UCCCOUPON_UCCCOUPON != -1 && symIndex != 20){
			savedData += ",iUCCCOUPON_tCOUPONMenu," + PMSyncMemberVariable.SE4710UCCCOUPON_UCCCOUPON;
		}else {
			savedData += ",iUCCCOUPON_tCOUPONMenu," + String.valueOf(iUCCCOUPON_tCOUPONMenu);
			PMSyncMemberVariable.SE4710UCCCOUPON_UCCCOUPON = (byte) iUCCCOUPON_tCOUPONMenu;
		}
		
		// UPC-A options are tied to symIndex 21.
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
			savedData += ",mCodabar_cconcatenation," + PMSyncMemberVariable.SE4710UPCA_SendSysChar;
		}else {
			savedData += ",mUPCA_iSendsyschar," + String.valueOf(mUPCA_iSendsyschar);
			PMSyncMemberVariable.SE4710UPCA_SendSysChar = (byte)mUPCA_iSendsyschar;
		}
		
		// UPC-E options are tied to symIndex 22.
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
			savedData += ",mCodabar_cconcatenation," + PMSyncMemberVariable.SE4710UPCE_SendSysChar;
		}else {
			savedData += ",mUPCE_iSendsyschar," + String.valueOf(mUPCE_iSendsyschar);
			PMSyncMemberVariable.SE4710UPCE_SendSysChar = (byte)mUPCE_iSendsyschar;
		}
		
		// UPC-E1 options are tied to symIndex 23.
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
			savedData += ",mUPCE1_iSendsyschar," + PMSyncMemberVariable.SE4710UPCE1_SendSysChar;
		}else {
			savedData += ",mUPCE1_iSendsyschar," + String.valueOf(mUPCE1_iSendsyschar);
			PMSyncMemberVariable.SE4710UPCE1_SendSysChar = (byte)mUPCE1_iSendsyschar;
		}
		
		// Each postal check-character option has its own index: 24, 25 and 26.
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
		
		// The Australia Post format is a menu int tied to symIndex 28.
		if(PMSyncMemberVariable.SE4710AUSTRALIAPOST_AustraliaPostFormat != -1 && symIndex != 28){
			savedData += ",iAustraliaPostFormat," + PMSyncMemberVariable.SE4710AUSTRALIAPOST_AustraliaPostFormat;
		}else {
			savedData += ",iAustraliaPostFormat," + String.valueOf(iAustraliaPostFormat);
			PMSyncMemberVariable.SE4710AUSTRALIAPOST_AustraliaPostFormat = (byte)iAustraliaPostFormat;
		}
		
		// The composite mode is tied to symIndex 33.
		if(PMSyncMemberVariable.SE4710COMPOSITECCAB_UPCCompositemode != -1 && symIndex != 33){
			savedData += ",iUPCCompositeMode," + PMSyncMemberVariable.SE4710COMPOSITECCAB_UPCCompositemode;
		}else {
			savedData += ",iUPCCompositeMode," + String.valueOf(iUPCCompositeMode);
			PMSyncMemberVariable.SE4710COMPOSITECCAB_UPCCompositemode = (byte)iUPCCompositeMode;
		}
		
		// Both Data Matrix options are tied to symIndex 37.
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
		
		// QR inverse uses 39, Aztec inverse 41 and Han Xin inverse 42.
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
		
		if(PMSyncMemberVariable.SE4710AZTEC_HanXinInverse != -1 && symIndex != 42){
			savedData += ",iHanXinInverse," + PMSyncMemberVariable.SE4710AZTEC_HanXinInverse;
		}else {
			savedData += ",iHanXinInverse," + String.valueOf(iHanXinInverse);
			PMSyncMemberVariable.SE4710AZTEC_HanXinInverse = (byte)iHanXinInverse;
		}
		
		// Barcode ID and length section: one block per symIndex from 0 to 42, in ascending order.
		// Only the block whose index equals symIndex reads the shared mBarID/mMin/mMax fields;
		// every other block emits the stored values. Barcode IDs are emitted but never written
		// back in this method; only the lengths are stored.
		if(symIndex == 0){
			// Text is copied as typed, with no trimming or number check. An empty field yields
			// ",mBarID," with nothing before the next comma.
			savedData += ",mBarID," + mBarID.getText().toString();
			savedData += ",mMin," + mMin.getText().toString();
			// Example: with mMin "4" and mMax "55", this block appends ",mMin,4,mMax,55" and
			// stores "4" and "55".
			PMSyncMemberVariable.SE4710CODABAR_Options_LengthMin = mMin.getText().toString();
			savedData += ",mMax," + mMax.getText().toString();
			PMSyncMemberVariable.SE4710CODABAR_Options_LengthMax = mMax.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID;
			savedData += ",mMin," + PMSyncMemberVariable.SE4710CODABAR_Options_LengthMin;
			savedData += ",mMax," + PMSyncMemberVariable.SE4710CODABAR_Options_LengthMax;
		}
		
		// Symbologies with no length limits emit mBarID only. Indices with lengths are 0, 3, 4, 5,
		// 6, 7, 14, 17 and 18.
		if(symIndex == 1){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID;
		}
		
		if(symIndex == 2){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID;
		}
		
		// Code 11 lengths are stored only when symIndex is 3; other screens re-emit the stored
		// strings.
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
		
		// Code 128, symIndex 4.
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
		
		// Code 39, symIndex 5; its options above use the same index.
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
		
		// Code 93, symIndex 6.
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
		
		// Discrete 2 of 5, symIndex 7.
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
		
		if(symIndex == 8){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID;
		}
		
		if(symIndex == 9){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID;
		}
		
		if(symIndex == 10){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID;
		}
		
		if(symIndex == 11){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID;
		}
		
		if(symIndex == 12){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID;
		}
		
		if(symIndex == 13){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID;
		}
		
		// Interleaved 2 of 5, symIndex 14, matching its option blocks above.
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
		
		if(symIndex == 15){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID;
		}
		
		if(symIndex == 16){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID;
		}
		
		// Matrix 2 of 5, symIndex 17.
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
		
		// MSI, symIndex 18.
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
		
		if(symIndex == 19){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID;
		}
		
		if(symIndex == 20){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID;
		}
		
		if(symIndex == 21){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID;
		}
		
		if(symIndex == 22){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID;
		}
		
		if(symIndex == 23){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID;
		}
		
		if(symIndex == 24){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID;
		}
		
		if(symIndex == 25){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID;
		}
		
		if(symIndex == 26){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID;
		}
		
		if(symIndex == 27){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID;
		}
		
		if(symIndex == 28){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID;
		}
		
		if(symIndex == 29){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID;
		}
		
		if(symIndex == 30){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID;
		}
		
		if(symIndex == 31){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID;
		}
		
		if(symIndex == 32){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID;
		}
		
		if(symIndex == 33){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID;
		}
		
		if(symIndex == 34){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID;
		}
		
		if(symIndex == 35){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID;
		}
		
		if(symIndex == 36){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID;
		}
		
		if(symIndex == 37){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID;
		}
		
		if(symIndex == 38){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID;
		}
		
		if(symIndex == 39){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID;
		}
		
		if(symIndex == 40){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID;
		}
		
		if(symIndex == 41){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID;
		}
		
		if(symIndex == 42){
			savedData += ",mBarID," + mBarID.getText().toString();
		}else {
			savedData += ",mBarID," + PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID;
		}
		
		// For symIndex 0, for example, the string ends with 45 ",mBarID,..." entries in total, one
		// per symbology block, plus the nine min/max pairs.
		return savedData;
	}
	@Override
	protected void onPause() {
	
		super.onPause();
	}
	/**
	 * Managed dialog factory: for a given id it runs when showDialog first needs that dialog, and
	 * the result is reused afterwards.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
        	
		switch(id) {
		// 1001 is the only id handled; any other id gets null.
		case 1001:
			// Each creation replaces the static reference, so progressDlg always points at the
			// most recently built dialog.
			progressDlg = new ProgressDialog(this);
			// A spinner style, because no progress amount is reported while a command is sent.
			progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDlg.setMessage("Send Command... Please wait");
			return progressDlg;
		default:
			return null;
		}
	}
	/**
	 * Holds the Handler passed in at construction, for use by the thread.
	 */
	private class ProgressThread extends Thread {
		
		Handler mHandler;
		
		ProgressThread(Handler h) {
			mHandler = h;
		}
	}
}
