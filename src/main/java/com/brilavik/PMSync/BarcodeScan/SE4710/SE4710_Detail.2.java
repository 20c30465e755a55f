package com.brilavik.PMSync.BarcodeScan.SE4710;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.prirolia.digiscan.R;

/**
 * Settings screen for one SE4710 symbology, chosen by the index and name passed in the launching
 * Intent. All view and selection fields are static, so they are shared by every instance of this
 * activity and always refer to the most recently created one.
 */
public class SE4710_Detail extends Activity {
	//Barcode
	//ID
	private static EditText mBarID;
	//Character Length
	private static EditText mMax;

	public static Boolean BarIDNull;
	public static TextView SE4710ResultDisplay;

	//SDLand
	private static TextView mCOMPOSITECCAB_tUPCCompositeMode;
	/**
	 * Each int field below holds the list position last chosen in that option's dialog, and that
	 * position is also used to preselect the entry when the dialog opens again.
	 */
	private static int iUPCCompositeMode;
	private static TextView mCodabar_tUpperorlowercasestartstopcharacterdetection,
		mCodabar_tUpperorlowercasestartstopcharacterdetectionnone;
	private static int mCodabar_iUpperorlowercasestartstopcharacterdetection;
	private static CheckBox mCodabar_cCLSIediting;
	private static TextView mCodabar_tCLSIediting;
	private static TextView mCodabar_Divider1;
	private static TextView mCodabar_Divider2;
	private static CheckBox mCodabar_cStripsthestartandstopcharacters;
	private static TextView mCodabar_tStripsthestartandstopcharacters;
	private static CheckBox mBOOKLAND_cISSNEANenable;
	private static TextView mBOOKLAND_tISSNEANenable;
	private static CheckBox mBOOKLAND_cBooklandISBNFormat;
	private static TextView mBOOKLAND_tBooklandISBNFormat;
	private static TextView mBOOKLAND_Divider1;
	private static TextView mCODE39_Divider1;
	private static TextView mCODE39_Divider2;
	private static TextView mCODE39_Divider3;
	private static TextView mCODE39_Divider4;
	private static TextView mMSI_Divider1;
	private static TextView mMSI_Divider2;
	private static CheckBox mCODE11_cSendCheckdigit;
	private static TextView mCODE11_tCheckdigit;
	private static TextView mCODE11_tSendCheckdigit;
	private static TextView mCODE11_Divider1;
	private static TextView mCODE11_nonenone;
	private static int mCODE11_iCheckdigit;
	private static TextView mAUSTRALIAPOST_tAustraliaPostFormat;
	private static int iAustraliaPostFormat;
	private static CheckBox mEAN8_cEAN9zeroextend;
	private static TextView mEAN8_tEAN9zeroextend;
	private static int iUCCCOUPON_tCOUPON, iUCCCOUPON_tCOUPONMenu;
	private static CheckBox mGS1DATABAR_cConvertGS1DataBartoUPCEAN;
	private static TextView mGS1DATABAR_tConvertGS1DataBartoUPCEAN;
	private static TextView mGS1DATABARLI_tGS1DATABARSecuLevel;
	private static TextView mGS1DATABAR_tnone;
	private static int iGS1DATABARSecuLevel, iGS1DATABARSecuLevelMenu;
	private static CheckBox mCODE39_cConvertCode39toCode32;
	private static TextView mCODE39_tConvertCode39toCode32;
	private static CheckBox mCODE39_cCode32prefixcharacter;
	private static TextView mCODE39_tCode32prefixcharacter;
	private static CheckBox mCODE39_cCheckdigit;
	private static TextView mCODE39_tCheckdigit;
	private static CheckBox mCODE39_cSendcheckdigit;
	private static TextView mCODE39_tSendcheckdigit;
	private static CheckBox mCODE39_cCode39fullASCIIenable;
	private static TextView mCODE39_tCode39fullASCIIenable;
	private static CheckBox mINTERLEVED2OF5_cSendcheckdigit;
	private static CheckBox mINTERLEVED2OF5_cConverti2of5toean13;
	private static TextView mINTERLEVED2OF5_tCheckdigit;
	private static TextView mINTERLEVED2OF5_tSendcheckdigit;
	private static TextView mINTERLEVED2OF5_tConverti2of5toean13;
	private static int mINTERLEVED2OF5_iCheckdigit;
	private static TextView mINTERLEVED2OF5_nonenone;
	private static TextView mINTERLEVED2OF5_Divider1;
	private static TextView mINTERLEVED2OF5_Divider2;
	private static CheckBox mMATRIX2OF5_cCheckdigit;
	private static TextView mMATRIX2OF5_tCheckdigit;
	private static CheckBox mMATRIX2OF5_cSendcheckdigit;
	private static TextView mMATRIX2OF5_tSendcheckdigit;
	private static TextView mMATRIX2OF5_Divider1;
	private static TextView mDATAMATRIX_tDataMatrixInverse;
	private static int iDataMatrixInverse;
	private static TextView mDATAMATRIX_tDecodeMirrorImages;
	private static TextView mDATAMATRIX_tnone;
	private static int iDecodeMirrorImages;
	private static int iQRInverse;
	private static TextView mAZTEC_tAztecInverse;
	private static int iAztecInverse;
	private static TextView mHANXIN_tHanXinInverse;
	private static int iHanXinInverse;
	private static CheckBox mISBT128_cEnableISBTConcatenation;
	private static TextView mISBT128_tEnableISBTConcatenation;
	private static CheckBox mISBT128_cEnableCheckISBTTable;
	private static TextView mISBT128_tEnableCheckISBTTable;
	private static TextView mISBT128_Divider1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.se4710_scansetting_detail);

		// Cleared on every creation because the static flag would otherwise keep its value from an
		// earlier screen.
		BarIDNull = false;

		// Public and static, so code outside this class can reach the result view. It is replaced
		// each time the activity is created.
		SE4710ResultDisplay = (TextView)findViewById(R.id.se4710_detailresult);

		receiveIntent = getIntent();
		// One click listener on the root detail view.
		findViewById(R.id.se4710_detail).setOnClickListener(clickListener);

		final String strSymName;
		// The index must arrive as a decimal string extra. Integer.valueOf throws
		// NumberFormatException if the extra is missing or not numeric, so the caller has to send
		// "SE4710_sym_index" as text, not as an int extra.
		symIndex= Integer.valueOf(receiveIntent.getStringExtra("SE4710_sym_index"));
		strSymName = receiveIntent.getStringExtra("SE4710_sym_name");
		setTitle("SE4710 DETAIL (" + strSymName + ")");

		/* Initialize SDLand layout view */
		mCodabar_cCLSIediting = (CheckBox) this.findViewById(R.id.detail_codabar_cclsideiting);
		mCodabar_cStripsthestartandstopcharacters = (CheckBox) this.findViewById(R.id.detail_codabar_cstripsthestartandstop);
		mCodabar_tCLSIediting = (TextView) this.findViewById(R.id.detail_codabar_tclsideiting);
		mCodabar_tStripsthestartandstopcharacters=(TextView) this.findViewById(R.id.detail_codabar_tstripsthestartandstop);
		mCodabar_tUpperorlowercasestartstopcharacterdetection=(TextView) this.findViewById(R.id.detail_codabar_tupperorlower);
		mCodabar_Divider1=(TextView) this.findViewById(R.id.detail_codabar_divider1);
		mCodabar_Divider2=(TextView) this.findViewById(R.id.detail_codabar_divider2);
		mCodabar_tUpperorlowercasestartstopcharacterdetectionnone=(TextView) this.findViewById(R.id.detail_codabar_tupperorlowernone);
		// Selection indices are reset to their first entry on every creation, because the static
		// fields would otherwise carry the last screen's choices into this one.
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
		// 3" is position 2 and level 3. Until the user picks an entry the level stays 0 while the
		// dialog marks position 0.
		iGS1DATABARSecuLevel=0;
		iGS1DATABARSecuLevelMenu=0;
		mUCCCOUPON_tCOUPON=(TextView) this.findViewById(R.id.detail_ucccoupon_coupon);
		mUCCCOUPON_tCOUPONnone=(TextView) this.findViewById(R.id.detail_ucccoupon_couponnone);
		// Same split as the DataBar level. iUCCCOUPON_tCOUPON holds 1 to 3 and
		// iUCCCOUPON_tCOUPONMenu holds positions 0 to 2, so "Both Coupon Symbols" is position 2
		// and value 3. The value is 0 until a choice is made.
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
		mtLength = (TextView) this.findViewById(R.id.se4710text_length);
		mtLength_Min = (TextView) this.findViewById(R.id.se4710text_length_min);
		mMin = (EditText) this.findViewById(R.id.edit_length_min);
		mtLength_Max = (TextView) this.findViewById(R.id.se4710text_length_max);
		mMax = (EditText) this.findViewById(R.id.edit_length_max);
		// ID : AIM ID
		mBarID.setText("0");
		// Character Length
		final int defMin, defMax;

		// Default length range shown in the fields: 0 to 55 characters.
		defMin=0;
		defMax=55;

		mMin.setText(defMin+"");
		mMax.setText(defMax+"");

		// The watchers are attached after the default text is set, so the two setText calls above
		// do not reach them. Adding the watchers earlier would run their checks on the defaults.
		mMin.addTextChangedListener(eMinwatcher);
		mMax.addTextChangedListener(eMaxwatcher);

        /* Disable min max length */
		if (symIndex == 1 || symIndex == 2 || (symIndex >= 8 && symIndex <= 13) || symIndex == 15 || symIndex == 16
				|| (symIndex >= 19 && symIndex <= 42)) {
			mtLength.setVisibility(View.GONE);
			mtLength_Min.setVisibility(View.GONE);
			mMin.setVisibility(View.GONE);
			mtLength_Max.setVisibility(View.GONE);
			mMax.setVisibility(View.GONE);
		}

		/* Hide the options of the other symbologies */
		if (symIndex != 0) {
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
						// The stored choice doubles as the preselected position in the list. It
						// must stay within 0 to items.length - 1, or the dialog cannot mark the
						// current choice.
						builder.setSingleChoiceItems(items, mCodabar_iUpperorlowercasestartstopcharacterdetection, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								// item is the tapped list position, and positions map one to one
								// to the stored value: 0 upper case, 1 lower case.
								switch(item){
									case 0:
										mCodabar_iUpperorlowercasestartstopcharacterdetection=0;
										break;
									case 1:
										mCodabar_iUpperorlowercasestartstopcharacterdetection=1;
										break;
								}
								// Closes the dialog as soon as a choice is made, so one tap both
								// selects and confirms.
								dialog.dismiss();
							}
						});
						AlertDialog alert= builder.create();
						alert.show();
					}
				});
			break;
			case 3://CODE 11
				mCODE11_tCheckdigit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						// Stored value equals list position: 0 no check digit, 1 one check digit,
						// 2 two check digits.
						CharSequence[] items = {"No Check Digit","One Check Digit","Two Check Digit"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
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
						// List positions 0 to 3 become security levels 1 to 4 below.
						CharSequence[] items = {"Security Level 1","Security Level 2","Security Level 3","Security Level 4"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
						// The menu position is passed here, not iGS1DATABARSecuLevel. The stored
						// level is one higher than its list position, so passing the level would
						// highlight the wrong entry.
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
						// Stored value equals list position: 0 no check digit, 1 USS, 2 OPCC. With
						// three entries, only positions 0 to 2 can be chosen.
						CharSequence[] items = {"No Check Digit","USS Check Digit","OPCC Check Digit"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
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
						// List positions 0 to 2 are stored as coupon values 1 to 3, with the
						// position kept separately for preselection.
						CharSequence[] items = {"Old Coupon Symbols","New Coupon Symbols","Both Coupon Symbols"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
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
				mUPCA_iSendsyschar=0;
				mUPCA_tSendsyschar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						// Stored value equals list position: 0 none, 1 system character, 2 country
						// code and system character.
						CharSequence[] items = {"None", "Send sys_char", "Send country_code and sys_char"};
						final AlertDialog.Builder builder= new AlertDialog.Builder(SE4710_Detail.this);
						builder.setTitle("Maker Selections");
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
							// Same three choices and numbering as UPC-A, kept in
							// mUPCE_iSendsyschar.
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
							// Same three choices and numbering as UPC-A, kept in
							// mUPCE1_iSendsyschar.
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
			case 28: // Aus pos
				mAUSTRALIAPOST_tAustraliaPostFormat.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						// Stored value equals list position: 0 autodiscriminate, 1 raw, 2
						// alphanumeric, 3 numeric.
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
				mCOMPOSITECCAB_tUPCCompositeMode.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						// Stored value equals list position: 0 never linked, 1 always linked, 2
						// autodiscriminate.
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
				mDATAMATRIX_tDataMatrixInverse.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						// Stored value equals list position: 0 regular, 1 inverse only, 2 inverse
						// autodetect.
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
			// Data Matrix has a second choice option, so this case wires two dialogs before its
			// break.
			mDATAMATRIX_tDecodeMirrorImages.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialogView();
				}

				private void AlertDialogView() {
					// Stored value equals list position: 0 never, 1 always, 2 auto.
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
				mQRCODE_tQRInverse.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						// Same numbering as the Data Matrix inverse option: 0 regular, 1 inverse
						// only, 2 autodetect.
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
				mAZTEC_tAztecInverse.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						// Same three-way inverse numbering, kept in iAztecInverse.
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
				mHANXIN_tHanXinInverse.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialogView();
					}

					private void AlertDialogView() {
						// Same three-way inverse numbering, kept in iHanXinInverse.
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
		// Runs last, after every view has been looked up and every selection field has its
		// default. Anything it sets replaces the zeros assigned above.
		LoadSelections();
	}

	/* Shows the allowed barcode length range */
	public void symLengthErrorMsg(int defMin, int defMax) {
		String symName = null;

		Toast.makeText(getApplicationContext(),
				symName +" barcode length is available between "+ defMin +"~"+ defMax, Toast.LENGTH_LONG).show();
	}

}
