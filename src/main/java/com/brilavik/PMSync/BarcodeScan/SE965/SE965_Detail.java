package com.brilavik.PMSync.BarcodeScan.SE965;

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

// Fields, text watchers, message handler and click listener of the SE965 barcode settings screen.
public class SE965_Detail extends Activity{

    /**
     * Id passed to showDialog when a send starts.
     */
    private final static int PROGRESS_DIALOG = 1001;
    public  static Boolean BarIDNull;
    private static EditText mBarID;
    private static EditText mMin;
    private static EditText mMax;

    private static TextView  mUPCA_tUPCEANSecurityLevel;             // UPC/EAN Security Level
    private static TextView  mUPCA_tUPCEANSupplementals;             // UPC/EAN Supplementals
    private static TextView  mUPCA_tSendcheckcharacter;              // Send Check character
    private static TextView  mUPCA_tSendsyschar;                     // Send System character
    private static TextView  mUPCA_tnone;

    private static TextView  mUPCE_tSendcheckcharacter;              // Send Check character
    private static TextView  mUPCE_tSendsyschar;                     // Send System character
    private static TextView  mUPCE_tConvertUPCEtoUPCA;               // Convert UPC-E to UPC-A

    private static TextView  mUPCE1_tSendcheckcharacter;             // Send Check character
    private static TextView  mUPCE1_tSendsyschar;                    // Send System character
    private static TextView  mUPCE1_tConvertUPCEtoUPCA;              // Convert UPC-E1 to UPC-A

    private static TextView  mEAN8_tEAN9zeroextend;                  // EAN8 / EAN 9 Zero Extend

    private static TextView  mBOOKLAND_tBooklandISBNFormat;          // Bookland ISBN Format
    private static TextView  mBOOKLAND_tISSNEANenable;               // ISSN EAN

    private static TextView  mGS1DATABAR_tConvertGS1DataBartoUPCEAN; // Convert GS1 DataBar to UPC/EAN

    private static TextView  mGS1DATABARLI_tGS1DATABARSecuLev;       // GS1 DataBar Limited Security Level
    private static TextView  mGS1DATABARLI_tGS1DATABARSecuLevnone;

    private static TextView  mCODE39_tCheckdigit;                    // Check digit
    private static TextView  mCODE39_tSendcheckdigit;                // Send Check digit
    private static TextView  mCODE39_tCode39fullASCIIenable;         // Code 39 Full ASCII
    private static TextView  mCODE39_tCode32prefixcharacter;         // Code 32 Prefix Character
    private static TextView  mCODE39_tConvertCode39toCode32;         // Convert Code 39 to Code 32

    private static TextView  mCODE11_tCheckdigit;                    // Check digit
    private static TextView  mCODE11_tSendCheckdigit;                // Send check digit

    private static TextView  mCodabar_tCLSIediting;                  // CLSI Editing
    private static TextView  mCodabar_tStripsthestartandstopcharacters; // Strips the Start and Stop Characters
    private static TextView  mCodabar_tUpperorlowercasestartstopcharacterdetection; // Upper or Lower case Start/Stop Character Detection

    private static TextView  mMSI_tSendcheckdigit;                           // Send check digit
    private static TextView  mMSI_tEnableTWOCDDisabeONECD;                   // Enable Two CD and Disable One CD
    private static TextView  mMSI_tEnableMOD10DisableMDO10;                  // MOD 10 check digit option

    private static TextView  mCODE11_nonenone;
    private static TextView  mINTERLEVED2OF5_tCheckdigit;                    // Check digit
    private static TextView  mINTERLEVED2OF5_tSendcheckdigit;                // Send Check digit
    private static TextView  mINTERLEVED2OF5_nonenone;
    private static TextView  mINTERLEVED2OF5_tConverti2of5toean13;           // Convert i 2 of 5 to EAN 13

    private static TextView  mtLength;                                       // Message Length Description
    private static TextView  mtLength_Min;                                   // Message Length Min
    private static TextView  mtLength_Max;                                   // Message Length Max

    private static TextView  mISBT128_tEnableISBTConcatenation;              // Enable ISBT Concatenation
    private static TextView  mISBT128_tEnableCheckISBTTable;                 // Enable Check ISBT Table

    private static TextView  mMATRIX2OF5_tCheckdigit;                        // Check digit
    private static TextView  mMATRIX2OF5_tSendcheckdigit;                    // Send Check digit

    private static TextView  mUCCCOUPON_tCouponSymbols;                      // Coupon Symbols

    private static CheckBox  mCODE11_cSendCheckdigit;                        // Send check digit
    private static CheckBox  mINTERLEVED2OF5_cSendcheckdigit;                // Send Check digit
    private static CheckBox  mINTERLEVED2OF5_cConverti2of5toean13;           // Convert i 2 of 5 to EAN 13

    private static CheckBox  mUPCA_cSendcheckcharacter;             // Send Check character
    private static CheckBox  mUPCA_cUPCEANSupplementals;            // UPC/EAN Supplementals
    private static CheckBox  mUPCE_cSendcheckcharacter;             // Send Check character
    private static CheckBox  mUPCE_cConvertUPCEtoUPCA;              // Convert UPC-E to UPC-A
    private static CheckBox  mUPCE1_cSendcheckcharacter;            // Send Check character
    private static CheckBox  mUPCE1_cConvertUPCEtoUPCA;             // Convert UPC-E1 to UPC-A
    private static CheckBox  mEAN8_cEAN9zeroextend;                 // EAN8 / EAN 9 Zero Extend
    private static CheckBox  mBOOKLAND_cBooklandISBNFormat;         // Bookland ISBN Format
    private static CheckBox  mBOOKLAND_cISSNEANenable;              // ISSN EAN
    private static CheckBox  mGS1DATABAR_cConvertGS1DataBartoUPCEAN;// Convert GS1 DataBar to UPC/EAN
    private static CheckBox  mCODE39_cCheckdigit;                   // Check digit
    private static CheckBox  mCODE39_cSendcheckdigit;               // Send Check digit
    private static CheckBox  mCODE39_cCode39fullASCIIenable;        // Code 39 Full ASCII
    private static CheckBox  mCODE39_cCode32prefixcharacter;        // Code 32 Prefix Character
    private static CheckBox  mCODE39_cConvertCode39toCode32;        // Convert Code 39 to Code 32
    private static CheckBox  mCodabar_cCLSIediting;                 // CLSI Editing
    private static CheckBox  mCodabar_cStripsthestartandstopcharacters; // Strips the Start and Stop Characters
    private static CheckBox  mCodabar_cUpperorlowercasestartstopcharacterdetection; // Upper or Lower case Start/Stop Character Detection
    private static CheckBox  mMSI_cSendcheckdigit;                  // Send check digit
    private static CheckBox  mMSI_cEnableTWOCDDisabeONECD;          // Enable Two CD and Disable One CD
    private static CheckBox  mMSI_cEnableMOD10DisableMDO10;         // MOD 10 check digit option
    private static CheckBox  mISBT128_cEnableCheckISBTTable;        // Enable Check ISBT Table
    private static CheckBox  mISBT128_cEnableISBTConcatenation;     // Enable ISBT Concatenation
    private static CheckBox  mMATRIX2OF5_cCheckdigit;               // Check digit, Matrix 2 of 5
    private static CheckBox  mMATRIX2OF5_cSendcheckdigit;           // Send Check digit, Matrix 2 of 5

    private static ProgressDialog  progressDlg;
    private static ProgressThread progressThread;

    private static int mUPCA_iUPCEANSecurityLevel;           // UPC/EAN Security Level
    private static int mUPCA_iSendsyschar;                   // Send System Character
    private static int mUPCE_iSendsyschar;
    private static int mUPCE1_iSendsyschar;

    private static int mCODE11_iCheckdigit;                  // Check digit
    private static int mINTERLEVED2OF5_iCheckdigit;          // Check digit

    private static int mGS1DATABARLI_iGS1DATABARSecuLev1;    // GS1 DataBar Limited Security Level, 1
    private static int mGS1DATABARLI_iGS1DATABARSecuLev2;    // GS1 DataBar Limited Security Level, 2
    private static int mGS1DATABARLI_iGS1DATABARSecuLev3;    // GS1 DataBar Limited Security Level, 3
    private static int mGS1DATABARLI_iGS1DATABARSecuLev4;    // GS1 DataBar Limited Security Level, 4
    private static int mGS1DATABARLI_iGS1DATABARSecuLevMenu;

    private static int mUCCCOUPON_iCouponSymbols;

    private static TextView mUPCA_Divider1;
    private static TextView mUPCA_Divider2;
    private static TextView mUPCA_Divider3;
    private static TextView mUPCE_Divider1;
    private static TextView mCODE11_Divider1;
    private static TextView mUPCE_Divider2;
    private static TextView mUPCE1_Divider1;
    private static TextView mUPCE1_Divider2;
    private static TextView mCODE39_Divider1;
    private static TextView mCODE39_Divider2;
    private static TextView mCODE39_Divider3;
    private static TextView mCODE39_Divider4;
    private static TextView mCodabar_Divider1;
    private static TextView mCodabar_Divider2;
    private static TextView mBOOKLAND_Divider1;
    private static TextView mMSI_Divider1;
    private static TextView mMSI_Divider2;
    private static TextView mISBT128_Divider1;
    private static TextView mMATRIX2OF5_Divider1;
    private static TextView mINTERLEAVED2OF5_Divider1;
    private static TextView mINTERLEAVED2OF5_Divider2;
    /**
     * Set outside this part of the class; it alone decides which symbology's barcode ID the
     * handler restores.
     */
    private static int symIndex;                            //  Index of symbologies

    /**
     * Public and static, so it refers to the view of the most recently set-up screen instance.
     */
    public static TextView SE965ResultDisplay;

    private Intent receiveIntent;
   
    private String DisplayResult;


	private static final int REFRESH_START = 610;
	/**
	 * The what value the handler reacts to: it shows the result, closes the dialog and may restore
	 * the barcode ID.
	 */
	private static final int PROGRESS_STOP = 600;

    // Keeps the minimum message length within 0..55 and warns when it exceeds the maximum.
    TextWatcher eMinwatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // The text is parsed again in each branch. An empty field, a lone "-" or a value
                // beyond int range throws NumberFormatException, which the empty catch swallows,
                // leaving the field as typed.
                if (Integer.parseInt(mMin.getText().toString()) < 0) {
                    // setText triggers afterTextChanged again on this same watcher; "0" passes
                    // every check on that second pass, so the recursion stops after one step.
                    mMin.setText("0");
                    Toast.makeText(getApplicationContext(), "The minimum value can not be less than 0.", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(mMin.getText().toString()) > 55) {
                    // Clamps in place, e.g. typing 60 leaves 55 and shows one toast; the
                    // re-entered call then sees 55 and passes.
                    mMin.setText("55");
                    Toast.makeText(getApplicationContext(), "The minimum value is not more than 55.", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(mMin.getText().toString()) > Integer.parseInt(mMax.getText().toString())) {
                    // Only warns. The minimum is kept, and if the maximum field is empty the parse
                    // here throws and no warning appears.
                    Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    };

    // Keeps the maximum message length within 0..55 and warns when it is below the minimum.
    TextWatcher eMaxwatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (Integer.parseInt(mMax.getText().toString()) < 0) {
                    // Same re-entry as the minimum watcher: "0" is in range on the second pass.
                    mMax.setText("0");
                    Toast.makeText(getApplicationContext(), "The maximum value can not be less than 0.", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(mMax.getText().toString()) > 55) {
                    // e.g. typing 99 becomes 55 before the min/max comparison is ever reached.
                    mMax.setText("55");
                    Toast.makeText(getApplicationContext(), "The maximum value is not more than 55.", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(mMin.getText().toString()) > Integer.parseInt(mMax.getText().toString())) {
                    // Reads both fields, so correcting the maximum after the minimum also re-runs
                    // the warning; nothing is changed here.
                    Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Messages sent to this handler are processed on the thread whose Looper created it, the
     * thread that builds the activity, so view updates and the dismiss below happen there.
     */
    Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only PROGRESS_STOP is handled; any other what value falls through with no effect.
			if(msg.what == PROGRESS_STOP) {
				// Shows DisplayResult as it stands when the message is handled, before the dialog
				// is closed.
				SE965ResultDisplay.setText(DisplayResult);
			    // Close the progress dialog
			    progressDlg.dismiss();
			    // Check the BarID is null and restore the input.
                if (BarIDNull){
                    // Cleared first so the barcode ID is restored once per flagged send, not on
                    // every later PROGRESS_STOP.
                    BarIDNull = false;
                    // symIndex selects which stored barcode ID is put back; every index 0..23 has
                    // a branch, and any other value leaves mBarID unchanged.
                    if (symIndex==21){
                        mBarID.setText(PMSyncMemberVariable.SE965UPCA_Options_BarcodeID);
                    }else if(symIndex==22){
                        mBarID.setText(PMSyncMemberVariable.SE965UPCE_Options_BarcodeID);
                    }else if(symIndex==23){
                        mBarID.setText(PMSyncMemberVariable.SE965UPCE1_Options_BarcodeID);
                    }else if(symIndex==9){
                        mBarID.setText(PMSyncMemberVariable.SE965EAN8_Options_BarcodeID);
                    }else if(symIndex==8){
                        mBarID.setText(PMSyncMemberVariable.SE965EAN13_Options_BarcodeID);
                    }else if(symIndex==1){
                        mBarID.setText(PMSyncMemberVariable.SE965BOOKLAND_Options_BarcodeID);
                    }else if(symIndex==4){
                        mBarID.setText(PMSyncMemberVariable.SE965CODE128_Options_BarcodeID);
                    }else if(symIndex==10){
                        mBarID.setText(PMSyncMemberVariable.SE965GS1128_Options_BarcodeID);
                    }else if(symIndex==15){
                        mBarID.setText(PMSyncMemberVariable.SE965ISBT128_Options_BarcodeID);
                    }else if(symIndex==5){
                        mBarID.setText(PMSyncMemberVariable.SE965CODE39_Options_BarcodeID);
                    }else if(symIndex==19){
                        mBarID.setText(PMSyncMemberVariable.SE965TRIOPTIC_Options_BarcodeID);
                    }else if(symIndex==6){
                        mBarID.setText(PMSyncMemberVariable.SE965CODE93_Options_BarcodeID);
                    }else if(symIndex==3){
                        mBarID.setText(PMSyncMemberVariable.SE965CODE11_Options_BarcodeID);
                    }else if(symIndex==14){
                        mBarID.setText(PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_BarcodeID);
                    }else if(symIndex==7){
                        mBarID.setText(PMSyncMemberVariable.SE965DISCRETE2OF5_Options_BarcodeID);
                    }else if(symIndex==0){
                        mBarID.setText(PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID);
                    }else if(symIndex==18){
                        mBarID.setText(PMSyncMemberVariable.SE965MSI_Options_BarcodeID);
                    }else if(symIndex==11){
                        mBarID.setText(PMSyncMemberVariable.SE965GS1128DATABAR14_Options_BarcodeID);
                    }else if(symIndex==13){
                        mBarID.setText(PMSyncMemberVariable.SE965GS1128LI_Options_BarcodeID);
                    }else if(symIndex==12){
                        mBarID.setText(PMSyncMemberVariable.SE965GS1128EX_Options_BarcodeID);
                    }else if(symIndex==20){
                        mBarID.setText(PMSyncMemberVariable.SE965UCCCOUPON_Options_BarcodeID);
                    }else if(symIndex==2){
                        mBarID.setText(PMSyncMemberVariable.SE965CHINESE2OF5_Options_BarcodeID);
                    }else if(symIndex==17){
                        mBarID.setText(PMSyncMemberVariable.SE965MATRIX2OF5_Options_BarcodeID);
                    }else if(symIndex==16){
                        mBarID.setText(PMSyncMemberVariable.SE965KOREAN3OF5_Options_BarcodeID);
                    }
                }
			}
        }
    };


    /**
	 *  Validates the message length range and, if valid, shows the progress
	 *  dialog and starts the thread that sends the settings.
	 */
   private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {

            int Min=0;
            int Max=0;
            // Despite the names, MinNull and MaxNull become true only when the field parsed as an
            // int; false means empty, non-numeric or beyond int range.
            boolean MinNull = false;
            boolean MaxNull = false;
            try {
                Min=Integer.parseInt(mMin.getText().toString());
                MinNull=true;
            }catch (Exception e){
            }

            // The maximum is parsed only after the minimum parsed, so a blank or non-numeric
            // minimum raises both "null" toasts even when the maximum holds a valid number.
            if (MinNull) {
                try {
                    Max = Integer.parseInt(mMax.getText().toString());
                    MaxNull=true;
                }catch(Exception e){
                }
            }

            if(MinNull==false) Toast.makeText(getApplicationContext(), "The minimum value is null.", Toast.LENGTH_LONG).show();
            if(MaxNull==false) Toast.makeText(getApplicationContext(), "The maximum value is null.",Toast.LENGTH_LONG).show();
            // This is the only gate before sending, because the watchers merely warn about min
            // above max. Equal values pass, so 10..10 sends and 12..10 does not.
            if(MinNull && MaxNull) {
                if (Min > Max) {
                    Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.",Toast.LENGTH_LONG).show();
                    Toast.makeText(getApplicationContext(), "Not to send command.",Toast.LENGTH_LONG).show();
                }else {
                    // Shown before the thread starts, so the handler's dismiss always has a dialog
                    // to close for this send.
                    showDialog(PROGRESS_DIALOG);
                    // A new ProgressThread is created on every accepted click, each given the same
                    // handler that later receives PROGRESS_STOP.
                    progressThread = new ProgressThread(mHandler);
                    progressThread.start();
                }
            }

		}
    };

}
