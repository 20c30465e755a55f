/*
 * Lets the user set one scanner symbology's options, barcode ID and message length range, keeps
 * them in a comma-joined preference string, and sends them as a byte array through
 * SendCommand.ScanSetSymbologyOptions. onCreate reads the symbology index from the launching
 * intent, hides every control group except that symbology's, wires the choice dialogs, and then
 * LoadSelections fills the form from preferences and from the shared static fields of
 * PMSyncMemberVariable. A tap on the send view checks the length range, shows a progress dialog
 * and starts ProgressThread, which saves first and then builds and sends the array off the main
 * thread. The thread hands its result text to mHandler with message 600, and the handler shows it,
 * dismisses the dialog and puts the stored ID back if the ID field was empty. Option bytes shared
 * through PMSyncMemberVariable use 2 for checked and 1 for unchecked, and a value of -1 makes the
 * save take the control's state instead.
 */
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import com.prirolia.digiscan.R;
import android.content.SharedPreferences;
import android.util.Log;
import android.app.Dialog;
import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;

// Fields, text watchers, message handler and click listener of the SE965 barcode settings screen.
/*
 * Restores the saved symbology selections and barcode options into the form
 * controls, and writes the current selections back to shared preferences.
 */
/**
 * Settings screen for the SE965 scanner's barcode symbologies.
 */
public class SE965_Detail extends Activity{

    /**
     * Dialog id passed to showDialog by the click listener. onCreateDialog builds the spinner for
     * the matching case 1001, and mHandler later dismisses that same dialog through progressDlg,
     * so the id and the case label must stay equal.
     */
    private final static int PROGRESS_DIALOG = 1001;
    /**
     * Set to true by ProgressThread when the ID field had no first byte and the stored ID was sent
     * instead. mHandler reads it on the main thread, clears it and writes the stored ID back into
     * the field. onCreate resets it to false, because as a static it would otherwise carry over
     * from an earlier instance.
     */
    public  static Boolean BarIDNull;
    /**
     * The view fields are static, so every instance of this screen shares them; each onCreate
     * rebinds them to the views of its own layout. ProgressThread reads them through these same
     * fields from its own thread.
     */
    private static EditText mBarID;
    /**
     * Minimum length field. Its watcher clamps it to 0..55, the click listener refuses to send
     * when it exceeds the maximum, and getSavedItems stores its text for the symbologies that have
     * length settings.
     */
    private static EditText mMin;
	/**
	 * The length fields are read as decimal text. An empty field sends 0, as do unparseable
	 * fields.
	 */
    //Length
    private static EditText mMax;

    /**
     * Tappable rows for UPC-A. For index 21 the system character row and the security level row
     * each open a choice dialog; the other rows are labels hidden with the group for any other
     * index.
     */
    private static TextView  mUPCA_tUPCEANSecurityLevel;             // UPC/EAN Security Level
    private static TextView  mUPCA_tUPCEANSupplementals;             // UPC/EAN Supplementals
    private static TextView  mUPCA_tSendcheckcharacter;              // Send Check character
    private static TextView  mUPCA_tSendsyschar;                     // Send System character
    /**
     * Referenced only when the UPC-A group is hidden; nothing else in this class reads or writes
     * it.
     */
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

    /**
     * Row that opens the GS1 DataBar Limited level dialog when symIndex is 13. There is no
     * checkbox for this symbology, so this row is its only control.
     */
    private static TextView  mGS1DATABARLI_tGS1DATABARSecuLev;       // GS1 DataBar Limited Security Level
    private static TextView  mGS1DATABARLI_tGS1DATABARSecuLevnone;

    /**
     * Code 39 labels, paired one to one with the five Code 39 checkboxes declared below and hidden
     * with them for every index except 5.
     */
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

    /**
     * Heading of the length rows. It is hidden together with both length fields for the
     * symbologies whose arrays carry fixed zero lengths.
     */
    private static TextView  mtLength;                                       // Message Length Description
    private static TextView  mtLength_Min;                                   // Message Length Min
    private static TextView  mtLength_Max;                                   // Message Length Max

    private static TextView  mISBT128_tEnableISBTConcatenation;              // Enable ISBT Concatenation
    private static TextView  mISBT128_tEnableCheckISBTTable;                 // Enable Check ISBT Table

    private static TextView  mMATRIX2OF5_tCheckdigit;                        // Check digit
    private static TextView  mMATRIX2OF5_tSendcheckdigit;                    // Send Check digit

    private static TextView  mUCCCOUPON_tCouponSymbols;                      // Coupon Symbols

    /**
     * Each checkbox is sent as 1 when checked and 0 otherwise, is saved as the text true or false,
     * and is set back from that text by LoadSelections.
     */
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

    /**
     * Created by onCreateDialog the first time showDialog asks for id 1001 and dismissed by
     * mHandler when message 600 arrives.
     */
    private static ProgressDialog  progressDlg;
    /**
     * A new thread replaces this reference on each accepted click; the reference is only kept,
     * never joined or stopped.
     */
    private static ProgressThread progressThread;

    /**
     * Row index 0..3 chosen in the UPC-A security level dialog. It is sent as a raw byte in
     * Config[6] and saved as decimal text at position 60.
     */
    private static int mUPCA_iUPCEANSecurityLevel;           // UPC/EAN Security Level
    /**
     * Row index 0..2 of the system character dialog: None, Send sys_char, or Send country_code and
     * sys_char. UPC-E and UPC-E1 keep separate copies so each screen sends its own choice.
     */
    private static int mUPCA_iSendsyschar;                   // Send System Character
    private static int mUPCE_iSendsyschar;
    private static int mUPCE1_iSendsyschar;

    /**
     * Code 11 check digit choice 0..2 from its dialog, where 0 is no check digit and 2 is two; it
     * is sent unchanged as Config[3].
     */
    private static int mCODE11_iCheckdigit;                  // Check digit
    /**
     * Interleaved 2 of 5 check digit choice 0..2, the rows No Check Digit, USS Check Digit and
     * OPCC Check Digit; it is sent unchanged as Config[3].
     */
    private static int mINTERLEVED2OF5_iCheckdigit;          // Check digit

    /**
     * One-hot flags sent as Config[3] to Config[6]. After a dialog pick, or after LoadSelections
     * reads a saved row from 0 to 3, exactly one of the four is 1; before either, all four are 0.
     */
    private static int mGS1DATABARLI_iGS1DATABARSecuLev1;    // GS1 DataBar Limited Security Level, 1
    private static int mGS1DATABARLI_iGS1DATABARSecuLev2;    // GS1 DataBar Limited Security Level, 2
    private static int mGS1DATABARLI_iGS1DATABARSecuLev3;    // GS1 DataBar Limited Security Level, 3
    private static int mGS1DATABARLI_iGS1DATABARSecuLev4;    // GS1 DataBar Limited Security Level, 4
    /**
     * Row 0..3 of the last level chosen. It preselects the dialog row and is the value saved,
     * while the four flags above are rebuilt from it.
     */
    private static int mGS1DATABARLI_iGS1DATABARSecuLevMenu;

    /**
     * Coupon symbols choice 0..2 for old, new or both symbol types, sent as Config[3] of the
     * coupon array.
     */
    private static int mUCCCOUPON_iCouponSymbols;

    /**
     * Separator views, hidden together with the option group they divide so that no stray lines
     * remain on screens for other symbologies.
     */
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
    //Matrix 2of5
    private static TextView mMATRIX2OF5_Divider1;
    //Interleaved 2of5
    private static TextView mINTERLEAVED2OF5_Divider1;
    private static TextView mINTERLEAVED2OF5_Divider2;
    /**
     * Symbology index 0..23 parsed from the intent. It chooses the visible group, the dialogs that
     * get wired, the saved positions loaded into the form, the ID and lengths taken from the form
     * when saving, and the array ProgressThread builds.
     */
    private static int symIndex;                            //  Index of symbologies

    /**
     * Result line under the form; mHandler writes the text built by ProgressThread into it, such
     * as CODE39 Detail Setting Success.
     */
    public static TextView SE965ResultDisplay;

    private Intent receiveIntent;
   
    /**
     * Written by ProgressThread and read by mHandler. The message is sent after the last write, so
     * the handler always sees the finished text for that send.
     */
    private String DisplayResult;


	private static final int REFRESH_START = 610;
	/**
	 * Value of the only message mHandler acts on; ProgressThread sends it as the literal 600, so
	 * both must stay equal.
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

        // Runs after every change of the text, including changes made by setText from
        // LoadSelections or from this method itself. The text is parsed anew for each test, so the
        // three tests always see the current value.
        @Override
        public void afterTextChanged(Editable s) {
            // An empty or non-numeric field makes parseInt throw and the catch ends the check
            // silently, so clearing the field while retyping raises no toast.
            try {
                // A parsed value below 0, such as -3, is replaced by 0 and a toast explains why.
                if (Integer.parseInt(mMin.getText().toString()) < 0) {
                    mMin.setText("0");
                    Toast.makeText(getApplicationContext(), "The minimum value can not be less than 0.", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(mMin.getText().toString()) > 55) {
                    // This setText re-enters the watcher: typing 60 becomes 55 with a toast, and
                    // on the second pass 55 passes both range tests and is only compared with the
                    // maximum.
                    mMin.setText("55");
                    Toast.makeText(getApplicationContext(), "The minimum value is not more than 55.", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(mMin.getText().toString()) > Integer.parseInt(mMax.getText().toString())) {
                    // A minimum above the maximum only warns and the text is kept. For min 20 and
                    // max 10 the toast shows and both stay, and the click listener then refuses to
                    // send until it is corrected.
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

        // Mirror of the minimum watcher for the maximum field, with the same 0..55 clamp and the
        // same re-entry through setText; the cross check reads both fields again.
        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the field, as when retyping, throws inside parseInt and is swallowed, so
            // nothing is shown until a number is present.
            try {
                if (Integer.parseInt(mMax.getText().toString()) < 0) {
                    mMax.setText("0");
                    Toast.makeText(getApplicationContext(), "The maximum value can not be less than 0.", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(mMax.getText().toString()) > 55) {
                    // A maximum of 70 becomes 55 with a toast; the re-entered pass then finds 55
                    // in range and only compares it with the minimum.
                    mMax.setText("55");
                    Toast.makeText(getApplicationContext(), "The maximum value is not more than 55.", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(mMin.getText().toString()) > Integer.parseInt(mMax.getText().toString())) {
                    // For min 10 and max 5 this toast shows while both values stay, and the send
                    // is blocked later by the click listener, not here.
                    Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Created while the activity object is constructed, so it is bound to the main thread's
     * looper. ProgressThread posts to it instead of writing views itself, and every view write
     * after a send happens here.
     */
    Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only message 600 from ProgressThread is acted on; any other message is ignored.
			if(msg.what == PROGRESS_STOP) {
				// DisplayResult holds the symbology label plus Success or Fail, or the window
				// title plus Fail when building or sending the command threw.
				SE965ResultDisplay.setText(DisplayResult);
			    // Close the progress dialog
			    progressDlg.dismiss();
			    // Check the BarID is null and restore the input.
                if (BarIDNull){
                    // The flag is cleared before the field is refilled, so the next send starts
                    // from false unless its own ID field is empty again.
                    BarIDNull = false;
                    // Each index restores its own symbology's shared ID. That value is the stored
                    // ID that was just sent, because ProgressThread overwrites the shared ID only
                    // when the field had a first byte; for UPC-A, index 21, an emptied field is
                    // sent with the stored ID and then shows it again.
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

		// Runs on the main thread. It never sends anything itself and only decides whether a
		// ProgressThread starts.
		@Override
		public void onClick(View v) {

            // Min and Max stay 0 unless parsed. MinNull and MaxNull become true only when the
            // matching field parses as an int, so true here means a usable number.
            int Min=0;
            int Max=0;
            boolean MinNull = false;
            boolean MaxNull = false;
            try {
                Min=Integer.parseInt(mMin.getText().toString());
                MinNull=true;
            }catch (Exception e){
            }

            // The maximum is parsed only after the minimum parsed, so an unparseable minimum also
            // leaves MaxNull false and both toasts appear. For min empty and max 40 the user sees
            // two toasts and nothing is sent.
            if (MinNull) {
                try {
                    Max = Integer.parseInt(mMax.getText().toString());
                    MaxNull=true;
                }catch(Exception e){
                }
            }

            if(MinNull==false) Toast.makeText(getApplicationContext(), "The minimum value is null.", Toast.LENGTH_LONG).show();
            if(MaxNull==false) Toast.makeText(getApplicationContext(), "The maximum value is null.",Toast.LENGTH_LONG).show();
            // With both parsed, min 10 and max 5 gives two toasts and no send, while min 3 and max
            // 55 opens the progress dialog and starts a new ProgressThread. Hidden length fields
            // hold 0 and 0, which pass this test.
            if(MinNull && MaxNull) {
                if (Min > Max) {
                    Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.",Toast.LENGTH_LONG).show();
                    Toast.makeText(getApplicationContext(), "Not to send command.",Toast.LENGTH_LONG).show();
                }else {
                    // showDialog creates the dialog through onCreateDialog on first use and reuses
                    // it on later clicks. It is shown before the thread starts, so the spinner is
                    // up before any work runs, and mHandler's dismiss always finds it created.
                    showDialog(PROGRESS_DIALOG);
                    // The handler is passed in so the thread can report back to the main thread
                    // when it is done.
                    progressThread = new ProgressThread(mHandler);
                    progressThread.start();
                }
            }

		}
    };

    /**
     * The order of steps matters. Views are bound before anything touches them, the ID and length
     * defaults are set before the watchers are attached so they raise no toasts, groups are hidden
     * and dialogs wired for symIndex, and only at the end does LoadSelections overwrite the
     * controls with saved or shared values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.se965_scansetting_detail);
        
        // Static, so a true left by an earlier instance would otherwise make this screen's first
        // result restore an ID into its own form.
        BarIDNull = false;

        SE965ResultDisplay = (TextView) findViewById(R.id.se965_detailresult);
        
        receiveIntent = getIntent();
        
        // The send view; any tap on it goes through the length check in clickListener before a
        // command can be sent.
        findViewById(R.id.se965_detail).setOnClickListener(clickListener);
        
        // The caller must put the index as a decimal string extra. A missing or non-numeric value
        // makes Integer.valueOf throw here, before the option views are bound.
        symIndex = Integer.valueOf(receiveIntent.getStringExtra("SE965_sym_index"));
        
        String strSymName = receiveIntent.getStringExtra("SE965_sym_name");
        // The title also serves as the result prefix when ProgressThread fails before choosing a
        // label.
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
        
        // The choices are static, so they are reset to 0 before LoadSelections runs; otherwise a
        // choice left by an earlier instance would carry over when no saved value is loaded.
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

        // All four flags start at 0 and row 0 is preselected. For index 13 with a saved string,
        // LoadSelections rebuilds them from the saved row.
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
        
        // Reset to row 0, old coupon symbols, for the same reason as the other static choices.
        mUCCCOUPON_iCouponSymbols = 0;
        
        //UPC-A
        mUPCA_cSendcheckcharacter = (CheckBox)findViewById(R.id.detail_upca_csendcheckcharacter);
        mUPCA_cUPCEANSupplementals = (CheckBox)findViewById(R.id.detail_upca_cupceansupplementals);
        
        mUPCA_tSendcheckcharacter = (TextView)findViewById(R.id.detail_upca_tsendcheckcharacter);
        mUPCA_tSendsyschar = (TextView)findViewById(R.id.detail_upca_tsendsyschar);
        mUPCA_tUPCEANSupplementals = (TextView)findViewById(R.id.detail_upca_tupceansupplementals);
        mUPCA_tUPCEANSecurityLevel = (TextView)findViewById(R.id.detail_upca_tupceansecuritylevel);
        
        mUPCA_tnone = (TextView)findViewById(R.id.detail_upca_tsendsyscharnone);
        
        // Both UPC-A choices start at row 0 before any saved values are loaded.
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
        
        // UPC-E system character choice starts at row 0, None.
        mUPCE_iSendsyschar = 0;
        
        mUPCE_Divider1 = (TextView)findViewById(R.id.detail_upce_divider1);
        mUPCE_Divider2 = (TextView)findViewById(R.id.detail_upce_divider2);
        
        //UPC-E1
        mUPCE1_cSendcheckcharacter = (CheckBox)findViewById(R.id.detail_upce1_csendcheckcharacter);
        mUPCE1_cConvertUPCEtoUPCA = (CheckBox)findViewById(R.id.detail_upce1_cconvertpcetoupca);
        
        mUPCE1_tSendcheckcharacter = (TextView)findViewById(R.id.detail_upce1_tsendcheckcharacter);
        mUPCE1_tConvertUPCEtoUPCA = (TextView)findViewById(R.id.detail_upce1_tconvertpcetoupca);
        mUPCE1_tSendsyschar = (TextView)findViewById(R.id.detail_upce1_tsendsyschar);
        
        // UPC-E1 system character choice starts at row 0, None.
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
        mMax.setText("55");
        // From here on every setText on these fields, including those in LoadSelections and those
        // made by the watchers, runs the range checks.
        mMin.addTextChangedListener(eMinwatcher);
        mMax.addTextChangedListener(eMaxwatcher);
      
        //Symbologies without length settings
        if(symIndex == 1 | symIndex == 2 | symIndex == 8 | symIndex == 9 | symIndex == 10 | symIndex == 11 | symIndex == 12 | symIndex == 13
        		| symIndex == 15 | symIndex == 16 | symIndex == 19 | symIndex == 20 | symIndex == 21 | symIndex == 22 | symIndex == 23)
        {
        	// These fifteen indices lose their length rows. ProgressThread writes 0 for both
        	// lengths without reading the fields, except for 11, 16 and 20, which parse the hidden
        	// fields and get 0 from them.
        	mtLength.setVisibility(View.GONE);
        	mtLength_Min.setVisibility(View.GONE);
        	mMin.setVisibility(View.GONE);
        	mtLength_Max.setVisibility(View.GONE);
        	mMax.setVisibility(View.GONE);
        	// Hidden lengths send 0 and 0, as the other symbologies without length settings do.
        	mMax.setText("0");
        }

        //Invisiable Start//

        if(symIndex != 0)
        {
            //Codabar
            mCodabar_cCLSIediting.setVisibility(View.GONE);
            // Each group below is hidden unless symIndex names its symbology. Indices 2, 4, 6, 7,
            // 8, 10, 12, 16 and 19 have no option group, so they show only the ID field plus, for
            // 4, 6 and 7, the length rows.
            mCodabar_cStripsthestartandstopcharacters.setVisibility(View.GONE);
            mCodabar_cUpperorlowercasestartstopcharacterdetection.setVisibility(View.GONE);

            mCodabar_tCLSIediting.setVisibility(View.GONE);
            mCodabar_tStripsthestartandstopcharacters.setVisibility(View.GONE);
            mCodabar_tUpperorlowercasestartstopcharacterdetection.setVisibility(View.GONE);

            mCodabar_Divider1.setVisibility(View.GONE);
            mCodabar_Divider2.setVisibility(View.GONE);
        }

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

            // The Code 11 check digit row stays visible only for index 3, where it is the tap
            // target of the three-choice dialog.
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
            // EAN-8 has a single checkbox and its label, so the group has no divider to hide.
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
            // The limited level row and its second label are the whole group; index 13 is the only
            // screen that keeps them.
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

            // Hidden with the Interleaved 2 of 5 group; index 14 keeps it with the check digit row
            // that opens its dialog.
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

            // Matrix 2 of 5 has two checkboxes and one divider, visible only for index 17.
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

            // Hidden with the rest of the UPC-A group whenever symIndex is not 21.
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
            // Only the options with more than two values use dialogs. Each listener is attached
            // only for its own index, so rows of the other groups have no listener, and they are
            // hidden anyway.
            case 3: //Code11 Check Digit Selected//
                mCODE11_tCheckdigit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    // Built anew on each tap. The preselected row is the current field value, so
                    // after a load from preferences the dialog shows the saved choice.
                    private void AlertDialogView(){
                        final CharSequence[] items = {"No Check Digit", "One Check Digit", "Two Check Digit"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE965_Detail.this);
                        builder.setTitle("Maker Selections");
                        // A click stores the row and dismisses at once; Back or a tap outside
                        // leaves the field unchanged, since no item click arrives.
                        builder.setSingleChoiceItems(items, mCODE11_iCheckdigit, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // The row index equals the stored value: choosing Two Check Digit
                                // stores 2, which ProgressThread later sends as Config[3] = 2.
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
                        // The dialog is created and shown on each tap; nothing keeps a reference
                        // to it after dismissal.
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
                        // Preselected by the saved menu row, not by the flags, so the two must be
                        // kept in step as each case below does.
                        builder.setSingleChoiceItems(items, mGS1DATABARLI_iGS1DATABARSecuLevMenu, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch(item){
                                    // Each row sets exactly one flag and records the row: row 2
                                    // gives flags 0,0,1,0 and menu 2, which ProgressThread sends
                                    // as Config[3] to Config[6] = 0,0,1,0.
                                    case 0:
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
                        // Row 1, USS Check Digit, stores 1 and is sent as Config[3] = 1 of the
                        // Interleaved 2 of 5 array.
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
                        // Row 2, Both Coupon Symbols, stores 2 and becomes Config[3] of the coupon
                        // array.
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
                // UPC-A gets two dialogs, one for the system character here and one for the
                // security level below; both rows stay visible only for index 21.
                mUPCA_tSendsyschar.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialogView();
                    }

                    private void AlertDialogView(){
                        final CharSequence[] items = {"None", "Send sys_char", "Send country_code and sys_char"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE965_Detail.this);
                        builder.setTitle("Maker Selections");
                        // The chosen row goes to Config[4] of the UPC-A array and to position 58
                        // of the saved string.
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
                        final CharSequence[] items = {"Security Level 0", "Security Level 1", "Security Level 2", "Security Level 3"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(SE965_Detail.this);
                        builder.setTitle("Maker Selections");
                        // The chosen level goes to Config[6] of the UPC-A array, so Security Level
                        // 3 sends 3, and is saved at position 60.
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
                        // The UPC-E row goes to Config[5] of its array and to position 66 of the
                        // saved string.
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
                        // The UPC-E1 row goes to Config[5] of its own array and to position 72,
                        // kept apart from the UPC-E choice.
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

	/**
	 * Called once from onCreate after the views are bound and the defaults set. With a saved
	 * string it fills this screen's controls from fixed positions and copies every symbology's
	 * saved ID and lengths into the shared PMSyncMemberVariable fields; without one it fills only
	 * the current ID and length fields from the shared values.
	 */
	private void LoadSelections() {
		/**
		 * 디테일 리스트 내 값들의 저장된 값, 셋팅된 값을 불러오는 부분, 디스플레이에 출력된다.
		 */
		
        Log.i("Test", "LoadSelections ");
		// Same file and key as SaveSelections, so the string written by one send is what the next
		// opening of this screen reads.
		SharedPreferences settingsActivity = getSharedPreferences("SE965_detail", MODE_PRIVATE);
		// One local per symbology. Each is read from the array, replaced by the shared value when
		// empty for the current symbology, and then written back to the shared field.
		String barID1,barID2,barID3,barID4,barID5,barID6,barID7,barID8,barID9,barID10,barID11,barID12,barID13,barID14,barID15,barID16,barID17,barID18,barID19,barID20,barID21,barID22,barID23,barID24;
		String Max1,Max2,Max3,Max4,Max5,Max6,Max7,Max8,Max9;
		String Min1,Min2,Min3,Min4,Min5,Min6,Min7,Min8,Min9;
		// Any exception inside, whether from a short array or a non-numeric integer field, stops
		// the load at that statement and is logged. The steps already done stay applied.
		try {
			// On first use there is no key yet, and the else branch below fills the form from
			// shared values.
			if (settingsActivity.contains("SE965_detailsave")) {

				// The limit of -1 keeps trailing empty strings, so fields saved empty still take
				// their positions in the array. An array shorter than 157 entries makes a later
				// index throw. The catch below then ends the load, and every control and shared
				// value after that point keeps its previous state.
				String[] savedItems = settingsActivity.getString("SE965_detailsave", "").split(",", -1);

				// Option values sit only at even positions 2 to 72, and IDs and lengths at even
				// positions 74 to 156; odd positions are never read. Each block runs for its own
				// symIndex, and all but CODE11 and GS1 DataBar Limited also run while their stored
				// value is still -1, so getSavedItems saves them instead of the defaults. An index
				// with no block here, such as 2 or 4, has no option controls to restore.
				if ((symIndex == 0) || (PMSyncMemberVariable.SE965CODABAR_CLSIEditing == -1)) { // SE965_CODABAR

					// Only the text true, in any letter case, checks the box. For true the box is
					// checked and the shared byte becomes 2; any other text clears it and stores
					// 1.
					mCodabar_cCLSIediting.setChecked(savedItems[2].equalsIgnoreCase("true") ? true : false);
					// Codabar is the only block that also writes the shared bytes here; the other
					// blocks leave that to getSavedItems at the next save.
					PMSyncMemberVariable.SE965CODABAR_CLSIEditing = (byte) (mCodabar_cCLSIediting.isChecked() ? 2 : 1);

					mCodabar_cStripsthestartandstopcharacters.setChecked(savedItems[4].equalsIgnoreCase("true") ? true : false);
					PMSyncMemberVariable.SE965CODABAR_Stripsorlowercasestart = (byte) (mCodabar_cStripsthestartandstopcharacters.isChecked() ? 2 : 1);

					mCodabar_cUpperorlowercasestartstopcharacterdetection.setChecked(savedItems[6].equalsIgnoreCase("true") ? true : false);
					PMSyncMemberVariable.SE965CODABAR_Upperorlowercasestart = (byte) (mCodabar_cUpperorlowercasestartstopcharacterdetection.isChecked() ? 2 : 1);
				}

				// Bookland uses positions 8 and 10, ISBN format and then ISSN.
				if ((symIndex == 1) || (PMSyncMemberVariable.SE965BOOKLAND_BooklandISBNFormat == -1)) { // SE965_BOOKLAND
					mBOOKLAND_cBooklandISBNFormat.setChecked(savedItems[8].equalsIgnoreCase("true") ? true : false);
					mBOOKLAND_cISSNEANenable.setChecked(savedItems[10].equalsIgnoreCase("true") ? true : false);
				}

				if (symIndex == 3) { // SE965_CODE11
					// Code 11 is read only for its own index. A non-numeric value here throws and
					// ends the whole load at this point.
					mCODE11_iCheckdigit = Integer.parseInt(savedItems[12]);
					mCODE11_cSendCheckdigit.setChecked(savedItems[14].equalsIgnoreCase("true") ? true : false);
				}

				if ((symIndex == 5) || (PMSyncMemberVariable.SE965CODE39_ConvertCode39toCode32 == -1)) { // SE965_CODE39
					mCODE39_cConvertCode39toCode32.setChecked(savedItems[16].equalsIgnoreCase("true") ? true : false);
					mCODE39_cCode32prefixcharacter.setChecked(savedItems[18].equalsIgnoreCase("true") ? true : false);
					mCODE39_cCheckdigit.setChecked(savedItems[20].equalsIgnoreCase("true") ? true : false);
					mCODE39_cSendcheckdigit.setChecked(savedItems[22].equalsIgnoreCase("true") ? true : false);
					mCODE39_cCode39fullASCIIenable.setChecked(savedItems[24].equalsIgnoreCase("true") ? true : false);
				}

				if ((symIndex == 9) || (PMSyncMemberVariable.SE965EAN8_ZeroExtend == -1)) { // SE965_EAN8
					mEAN8_cEAN9zeroextend.setChecked(savedItems[26].equalsIgnoreCase("true") ? true : false);
				}

				if ((symIndex == 11) || (PMSyncMemberVariable.SE965GS1128DATABAR14_ConvertGS1 == -1)) { // SE965_GS1DATABAR
					mGS1DATABAR_cConvertGS1DataBartoUPCEAN.setChecked(savedItems[28].equalsIgnoreCase("true") ? true: false);
				}

				if (symIndex == 13) { // SE965_GS1DATABARLI
					// The saved row rebuilds the flags: a saved 1 gives 0,1,0,0. A number outside
					// 0..3 leaves all four at 0, and a non-numeric value throws and ends the load.
					mGS1DATABARLI_iGS1DATABARSecuLevMenu = Integer.parseInt(savedItems[30]);
					mGS1DATABARLI_iGS1DATABARSecuLev1 = (mGS1DATABARLI_iGS1DATABARSecuLevMenu == 0) ? 1 : 0;
					mGS1DATABARLI_iGS1DATABARSecuLev2 = (mGS1DATABARLI_iGS1DATABARSecuLevMenu == 1) ? 1 : 0;
					mGS1DATABARLI_iGS1DATABARSecuLev3 = (mGS1DATABARLI_iGS1DATABARSecuLevMenu == 2) ? 1 : 0;
					mGS1DATABARLI_iGS1DATABARSecuLev4 = (mGS1DATABARLI_iGS1DATABARSecuLevMenu == 3) ? 1 : 0;
				}

				if ((symIndex == 14) || (PMSyncMemberVariable.SE965INTERLEAVED2OF5_CheckDigit == -1)) { // SE965_INTERLEAVED2OF5

					// Check digit choice at position 32, send check digit at 34, conversion to
					// EAN-13 at 36.
					mINTERLEVED2OF5_iCheckdigit = Integer.parseInt(savedItems[32]);
					mINTERLEVED2OF5_cSendcheckdigit.setChecked(savedItems[34].equalsIgnoreCase("true") ? true : false);
					mINTERLEVED2OF5_cConverti2of5toean13.setChecked(savedItems[36].equalsIgnoreCase("true") ? true : false);
				}

				if ((symIndex == 15) || (PMSyncMemberVariable.SE965ISBT128_EnableISBTConcatenation == -1)) { // SE965_ISBT128

					// ISBT 128 uses positions 38 and 40, concatenation and then the check table.
					mISBT128_cEnableISBTConcatenation.setChecked(savedItems[38].equalsIgnoreCase("true") ? true : false);
					mISBT128_cEnableCheckISBTTable.setChecked(savedItems[40].equalsIgnoreCase("true") ? true : false);
				}

				if ((symIndex == 17) || (PMSyncMemberVariable.SE965MATRIX2OF5_CheckDigit == -1)) { // SE965_MATRIX2OF5
					// Matrix 2 of 5 uses positions 42 and 44.
					mMATRIX2OF5_cCheckdigit.setChecked(savedItems[42].equalsIgnoreCase("true") ? true : false);
					mMATRIX2OF5_cSendcheckdigit.setChecked(savedItems[44].equalsIgnoreCase("true") ? true : false);
				}

				if ((symIndex == 18) || (PMSyncMemberVariable.SE965MSI_EnableTWORCD == -1)) { // SE965_MSI
					// MSI uses positions 46, 48 and 50, in the same order getSavedItems writes
					// them.
					mMSI_cEnableTWOCDDisabeONECD.setChecked(savedItems[46].equalsIgnoreCase("true") ? true: false);
					mMSI_cSendcheckdigit.setChecked(savedItems[48].equalsIgnoreCase("true") ? true : false);
					mMSI_cEnableMOD10DisableMDO10.setChecked(savedItems[50].equalsIgnoreCase("true") ? true: false);
				}
				
				if ((symIndex == 20) || (PMSyncMemberVariable.SE965UCCCOUPON_CouponSymbols == -1)) { // SE965_UCCCOUPON
					// The coupon choice at position 52 is parsed as an int, so it is restored as
					// 0, 1 or 2.
					mUCCCOUPON_iCouponSymbols = Integer.parseInt(savedItems[52]);
				}

				if ((symIndex == 21) || (PMSyncMemberVariable.SE965UPCA_SendCheckCharacter == -1)) { // SE965_UPCA
					mUPCA_cSendcheckcharacter.setChecked(savedItems[54].equalsIgnoreCase("true") ? true : false);
					mUPCA_cUPCEANSupplementals.setChecked(savedItems[56].equalsIgnoreCase("true") ? true : false);
					// Position 58 holds the system character choice and 60 the security level;
					// both are parsed as ints.
					mUPCA_iSendsyschar = Integer.parseInt(savedItems[58]);
					mUPCA_iUPCEANSecurityLevel = Integer.parseInt(savedItems[60]);
				}

				if ((symIndex == 22) || (PMSyncMemberVariable.SE965UPCE_SendCheckCharacter == -1)) { // SE965_UPCE
					mUPCE_cSendcheckcharacter.setChecked(savedItems[62].equalsIgnoreCase("true") ? true : false);
					mUPCE_cConvertUPCEtoUPCA.setChecked(savedItems[64].equalsIgnoreCase("true") ? true : false);
					// UPC-E system character choice from position 66.
					mUPCE_iSendsyschar = Integer.parseInt(savedItems[66]);
				}

				if ((symIndex == 23) || (PMSyncMemberVariable.SE965UPCE1_SendCheckCharacter == -1)) { // SE965_UPCE1
					mUPCE1_cSendcheckcharacter.setChecked(savedItems[68].equalsIgnoreCase("true") ? true : false);
					mUPCE1_cConvertUPCEtoUPCA.setChecked(savedItems[70].equalsIgnoreCase("true") ? true : false);
					// UPC-E1 uses positions 68 to 72, the last option entries before the IDs begin
					// at 74.
					mUPCE1_iSendsyschar = Integer.parseInt(savedItems[72]);
				}

				// First ID block: the Codabar ID, minimum and maximum at positions 74, 76 and 78.
				barID1 = savedItems[74];
				Min1 = savedItems[76];
				Max1 = savedItems[78];
				if (symIndex == 0) {
					// An empty saved ID falls back to the shared ID, which is shown and kept, so
					// for the current symbology the shared value is not replaced by empty text.
					if (barID1.equalsIgnoreCase("")) {
						mBarID.setText(PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID);
						barID1 = PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID;
					} else {
						mBarID.setText(barID1);
					}

					if (Min1.equalsIgnoreCase("")) {
						// An empty minimum shows 3 while Min1 keeps the current shared minimum, so
						// the form and the shared value can differ until the next save writes the
						// form's text.
						mMin.setText("3");
						Min1 = PMSyncMemberVariable.SE965CODABAR_Options_LengthMin;
					} else {
						mMin.setText(Min1);
					}

					if (Max1.equalsIgnoreCase("")) {
						// Likewise, the literal "55" is shown while Max1 keeps the current shared
						// maximum.
						mMax.setText("55");
						Max1 = PMSyncMemberVariable.SE965CODABAR_Options_LengthMax;
					} else {
						mMax.setText(Max1);
					}

				}
				// These three run whatever symIndex is. For other symbologies the saved text, even
				// an empty one, replaces the shared value; only the current symbology gets the
				// empty-text fallback above.
				PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID = barID1;
				PMSyncMemberVariable.SE965CODABAR_Options_LengthMin = Min1;
				PMSyncMemberVariable.SE965CODABAR_Options_LengthMax = Max1;

				// Bookland has no length entries, so its ID alone sits at position 80.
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

				// CHINESE2OF5 ID at position 82, with no length entries.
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

				// Code 11 ID and lengths at positions 84, 86 and 88.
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
						mMax.setText("55");
						Max2 = PMSyncMemberVariable.SE965CODE11_Options_LengthMax;
					} else {
						mMax.setText(Max2);
					}
				}
				PMSyncMemberVariable.SE965CODE11_Options_BarcodeID = barID4;
				PMSyncMemberVariable.SE965CODE11_Options_LengthMin = Min2;
				PMSyncMemberVariable.SE965CODE11_Options_LengthMax = Max2;

				// Code 128 ID and lengths at positions 90, 92 and 94.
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
						mMax.setText("55");
						Max3 = PMSyncMemberVariable.SE965CODE128_Options_LengthMax;
					} else {
						mMax.setText(Max3);
					}
				}
				PMSyncMemberVariable.SE965CODE128_Options_BarcodeID = barID5;
				PMSyncMemberVariable.SE965CODE128_Options_LengthMin = Min3;
				PMSyncMemberVariable.SE965CODE128_Options_LengthMax = Max3;

				// Code 39 ID and lengths at positions 96, 98 and 100.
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
						mMax.setText("55");
						Max4 = PMSyncMemberVariable.SE965CODE39_Options_LengthMax;
					} else {
						mMax.setText(Max4);
					}
				}
				PMSyncMemberVariable.SE965CODE39_Options_BarcodeID = barID6;
				PMSyncMemberVariable.SE965CODE39_Options_LengthMin = Min4;
				PMSyncMemberVariable.SE965CODE39_Options_LengthMax = Max4;

				// Code 93 ID and lengths at positions 102, 104 and 106.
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
						mMax.setText("55");
						Max5 = PMSyncMemberVariable.SE965CODE93_Options_LengthMax;
					} else {
						mMax.setText(Max5);
					}
				}
				PMSyncMemberVariable.SE965CODE93_Options_BarcodeID = barID7;
				PMSyncMemberVariable.SE965CODE93_Options_LengthMin = Min5;
				PMSyncMemberVariable.SE965CODE93_Options_LengthMax = Max5;

				// DISCRETE2OF5 ID and lengths at positions 108, 110 and 112.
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
						mMax.setText("55");
						Max6 = PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMax;
					} else {
						mMax.setText(Max6);
					}
				}
				PMSyncMemberVariable.SE965DISCRETE2OF5_Options_BarcodeID = barID8;
				PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMin = Min6;
				PMSyncMemberVariable.SE965DISCRETE2OF5_Options_LengthMax = Max6;

				// EAN-13 ID at position 114, with no lengths; EAN-8 follows at 116.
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

				// GS1128 ID at position 118.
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

				// GS1128DATABAR14 ID at position 120.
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

				// GS1128EX ID at position 122.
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

				// GS1128LI ID at position 124.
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

				// INTERLEAVED2OF5 ID and lengths at positions 126, 128 and 130.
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
						mMax.setText("55");
						Max7 = PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMax;
					} else {
						mMax.setText(Max7);
					}
				}
				PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_BarcodeID = barID15;
				PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMin = Min7;
				PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_LengthMax = Max7;

				// ISBT128 ID at position 132.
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

				// KOREAN3OF5 ID at position 134.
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

				// MATRIX2OF5 ID and lengths at positions 136, 138 and 140.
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
						mMax.setText("55");
						Max8 = PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMax;
					} else {
						mMax.setText(Max8);
					}
				}
				PMSyncMemberVariable.SE965MATRIX2OF5_Options_BarcodeID = barID18;
				PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMin = Min8;
				PMSyncMemberVariable.SE965MATRIX2OF5_Options_LengthMax = Max8;

				// MSI ID and lengths at positions 142, 144 and 146.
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
						mMax.setText("55");
						Max9 = PMSyncMemberVariable.SE965MSI_Options_LengthMax;
					} else {
						mMax.setText(Max9);
					}
				}
				PMSyncMemberVariable.SE965MSI_Options_BarcodeID = barID19;
				PMSyncMemberVariable.SE965MSI_Options_LengthMin = Min9;
				PMSyncMemberVariable.SE965MSI_Options_LengthMax = Max9;

				// TRIOPTIC ID at position 148.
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

				// UCCCOUPON ID at position 150.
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

				// UPCA ID at position 152.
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

				// UPCE ID at position 154.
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

				// UPCE1 ID at position 156, the last one, so a shorter array stops the load here
				// with all earlier IDs already copied.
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

				// First run: only the current symbology's ID and lengths are filled from shared
				// values. Checkboxes and choices keep the defaults set in onCreate, and no shared
				// value changes.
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
			// Logs the stop with its exception; the form and shared values keep whatever was
			// applied before it.
			Log.e("SE965_Detail", "LoadSelections stopped early", e);
		}
	}

	/**
	 * Called only at the start of ProgressThread.run, so it runs on the worker thread and before
	 * the command is sent. commit blocks until the write finishes, which here happens off the main
	 * thread.
	 */
	private void SaveSelections() { // 설정을 저장하는 부분

		SharedPreferences settingsActivity = getSharedPreferences("SE965_detail", MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settingsActivity.edit();
		// getSavedItems also updates shared values as a side effect, so PMSyncMemberVariable
		// changes even before the string is stored.
		String savedItems = getSavedItems();
		Log.i("SE965_detailsave", "savedItems = " + savedItems);
		prefEditor.putString("SE965_detailsave", savedItems);
		prefEditor.commit();
	}

    /**
     * Builds the string LoadSelections splits. Each entry is a comma, a label, a comma and a
     * value, so values land on even positions 2 to 156 and labels on odd ones. For each option, a
     * set shared value of another symbology is saved as it stands, while this screen's options and
     * any option still at -1 take the control's state and write it back to the shared field.
     */
    private String getSavedItems() {
        // Starts empty, so the first comma leaves an empty entry at position 0 after the split.
        String mSaveString = "";

        //Codabar
        if (PMSyncMemberVariable.SE965CODABAR_CLSIEditing != -1 && symIndex != 0) {
            boolean bVal = false;
            if (PMSyncMemberVariable.SE965CODABAR_CLSIEditing == 2)
                bVal = true;
            mSaveString = mSaveString + ",mCodabar_cCLSIediting," + bVal;
        } else {
            mSaveString = mSaveString + ",mCodabar_cCLSIediting," + mCodabar_cCLSIediting.isChecked();
            // Checked stores 2 and unchecked 1; only 2 maps back to true in the branch above.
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
            // Multi-valued choices are saved as the number itself, for example 2 for two check
            // digits, and LoadSelections reads them back with parseInt.
            mSaveString = mSaveString + ",mCODE11_iCheckdigit," + PMSyncMemberVariable.SE965CODE11_CheckDigit;
        } else {
            // For index 3, or while the shared value is still -1, the dialog choice is saved and
            // becomes the shared value.
            mSaveString = mSaveString + ",mCODE11_iCheckdigit," + String.valueOf(mCODE11_iCheckdigit);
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
        if (PMSyncMemberVariable.SE965GS1128LI_Security != -1 && symIndex != 13) {
            // Saves the menu row, not the flags. On another screen with the shared value still -1,
            // the row reset to 0 in onCreate is saved and stored.
            mSaveString = mSaveString + ",mGS1DATABARLI_iGS1DATABARSecuLevMenu," + PMSyncMemberVariable.SE965GS1128LI_Security;
        } else {
            mSaveString = mSaveString + ",mGS1DATABARLI_iGS1DATABARSecuLevMenu," + String.valueOf(mGS1DATABARLI_iGS1DATABARSecuLevMenu);
            PMSyncMemberVariable.SE965GS1128LI_Security = (byte) mGS1DATABARLI_iGS1DATABARSecuLevMenu;
        }
        //Interleaved 2 of 5
        if (PMSyncMemberVariable.SE965INTERLEAVED2OF5_CheckDigit != -1 && symIndex != 14) {
            // A set shared check digit choice is saved as its number, such as 1 for USS, on
            // screens other than index 14.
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
            // The label text is never read back, since LoadSelections uses positions only; the
            // value still lands on position 52.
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

        if (PMSyncMemberVariable.SE965UPCA_SendSysChar != -1 && symIndex != 21) {
            // The shared system character choice is saved as its number, 0 to 2.
            mSaveString = mSaveString + ",mUPCA_iSendsyschar," + PMSyncMemberVariable.SE965UPCA_SendSysChar;
        } else {
            mSaveString = mSaveString + ",mUPCA_iSendsyschar," + String.valueOf(mUPCA_iSendsyschar);
            // Choices 0..3 fit a byte unchanged, so the shared value equals the dialog row.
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

        // For the current symbology the form text is saved and the shared lengths updated; its
        // shared ID is left for ProgressThread, which updates it after the save. For the others
        // the shared values are saved unchanged.
        if (symIndex == 0) {
            // An empty ID field is saved as empty text, which LoadSelections later replaces with
            // the shared ID.
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
            mSaveString = mSaveString + ",mMin," + mMin.getText().toString();
            PMSyncMemberVariable.SE965CODABAR_Options_LengthMin = mMin.getText().toString();
            mSaveString = mSaveString + ",mMax," + mMax.getText().toString();
            PMSyncMemberVariable.SE965CODABAR_Options_LengthMax = mMax.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID;
            mSaveString = mSaveString + ",mMin," + PMSyncMemberVariable.SE965CODABAR_Options_LengthMin;
            mSaveString = mSaveString + ",mMax," + PMSyncMemberVariable.SE965CODABAR_Options_LengthMax;
        }
        // Symbologies without lengths write only their ID entry, one value where the length
        // symbologies write three.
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
        // Code 11 is a length symbology, so on its screen the ID, minimum and maximum all come
        // from the form.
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
        // Interleaved 2 of 5 saves its ID and both lengths from the form on its own screen.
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
        // UPC-E1 writes the last ID, which lands on position 156.
        if (symIndex == 23) {
            mSaveString = mSaveString + ",mBarID," + mBarID.getText().toString();
        } else {
            mSaveString = mSaveString + ",mBarID," + PMSyncMemberVariable.SE965UPCE1_Options_BarcodeID;
        }
        // For example the string starts with ,mCodabar_cCLSIediting,false and ends with ,mBarID,
        // plus the UPC-E1 ID; split with limit -1 it gives 157 entries, with an empty entry 0 from
        // the leading comma.
        return mSaveString;
    }

    /**
     * Worker for one send. It saves, builds the option array for symIndex from the form, calls
     * SendCommand.ScanSetSymbologyOptions, and reports through the handler; it reads views from
     * this thread but writes none.
     */
    private class ProgressThread extends Thread {
        // Message handler used by thread
        Handler mHandler;

        // Constructor
        ProgressThread(Handler h) {
            // Stored so run can post its result to the main thread.
            mHandler = h;
        }

		@Override
		public void run()
		{
			// Saving comes first, so the stored string holds the form as it was at the tap,
			// including an empty ID field.
			SaveSelections();
			// Stays null when no branch matches or an exception is thrown, and null is reported as
			// Fail.
			Result result = null;
			try {
			// Option bytes: [0] barcode ID (stored ID if the field is empty), [1]/[2] min/max length, then symbology flags
			if(symIndex == 21)
			{
				// UPC-A array of seven bytes: ID byte, two zero lengths, then send check
				// character, system character choice, supplementals and security level.
				int ConfigSize = 7;
				byte[] Config = new byte[ConfigSize];
				try
				{
					// An empty field has no byte 0, so indexing throws and the catch sends the
					// stored ID's first byte instead. The field's text becomes the shared ID only
					// when this line succeeds.
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965UPCA_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					// If the stored ID is empty too, this throws as well, BarIDNull stays false
					// and the outer catch reports Fail.
					Config[0] = PMSyncMemberVariable.SE965UPCA_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				// UPC-A has no length settings, so both length bytes are 0.
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				Config[3] = (byte)(mUPCA_cSendcheckcharacter.isChecked() ? 1:0);
				Config[4] = (byte)mUPCA_iSendsyschar;
				Config[5] = (byte)(mUPCA_cUPCEANSupplementals.isChecked()?1:0);
				Config[6] = (byte)mUPCA_iUPCEANSecurityLevel;
				// The first argument is fixed per branch and travels with the array to
				// SendCommand; its value differs for each symbology.
				result = SendCommand.ScanSetSymbologyOptions(29, Config);
				// Label prefix; Success or Fail is appended after the call.
				DisplayResult = "UPCA Detail Setting";
			}
			else if(symIndex == 22)
			{
				// UPC-E array of six bytes: ID, zero lengths, check character, conversion to UPC-A
				// and system character choice.
				int ConfigSize = 6;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965UPCE_Options_BarcodeID = mBarID.getText().toString();	
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965UPCE_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				Config[3] = (byte)(mUPCE_cSendcheckcharacter.isChecked() ? 1:0);
				Config[4] = (byte)(mUPCE_cConvertUPCEtoUPCA.isChecked() ? 1:0);
				Config[5] = (byte)mUPCE_iSendsyschar;
				
				result = SendCommand.ScanSetSymbologyOptions(30, Config);
				DisplayResult = "UPCE Detail Setting";
			}
			else if(symIndex == 23)
			{
				// UPC-E1 uses the same six-byte layout as UPC-E, filled from its own controls and
				// its own choice.
				int ConfigSize = 6;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965UPCE1_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965UPCE1_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				Config[3] = (byte)(mUPCE1_cSendcheckcharacter.isChecked() ? 1:0);
				Config[4] = (byte)(mUPCE1_cConvertUPCEtoUPCA.isChecked() ? 1:0);
				Config[5] = (byte)mUPCE1_iSendsyschar;
				
				result = SendCommand.ScanSetSymbologyOptions(31, Config);
				DisplayResult = "UPCE1 Detail Setting";
			}
			else if(symIndex == 9)
			{
				// EAN-8 array of four bytes, the last being the zero extend checkbox.
				int ConfigSize = 4;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965EAN8_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965EAN8_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				Config[3] = (byte)(mEAN8_cEAN9zeroextend.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(11, Config);
				DisplayResult = "EAN8 Detail Setting";
			}
			else if(symIndex == 8)
			{
				// EAN-13 sends only the ID and two zero lengths.
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965EAN13_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965EAN13_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				result = SendCommand.ScanSetSymbologyOptions(10, Config);
				DisplayResult = "EAN13 Detail Setting";
			}
			else if(symIndex == 1)
			{
				// Bookland array of five bytes: after the zero lengths, ISBN format and then ISSN.
				int ConfigSize = 5;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965BOOKLAND_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965BOOKLAND_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				Config[3] = (byte)(mBOOKLAND_cBooklandISBNFormat.isChecked() ? 1:0);
				Config[4] = (byte)(mBOOKLAND_cISSNEANenable.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(2, Config);
				DisplayResult = "BOOKLAND Detail Setting";
			}
			else if(symIndex == 4)
			{
				// Code 128 has length settings but no option flags, so its array is ID, minimum
				// and maximum.
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965CODE128_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965CODE128_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
				// A minimum of 12 sends 12. The watchers keep the value within 0..55, which fits a
				// byte without wrapping.
				Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
				}catch(Exception e)
				{
					Config[1] = 0;
				}
				try{
				Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
				}catch(Exception e)
				{
					Config[2] = 0;
				}
				result = SendCommand.ScanSetSymbologyOptions(6, Config);
				DisplayResult = "CODE128 Detail Setting";
			}
			else if(symIndex == 10)
			{
				// GS1128 sends only the ID and two zero lengths.
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965GS1128_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965GS1128_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				result = SendCommand.ScanSetSymbologyOptions(12, Config);
				DisplayResult = "GS1128 Detail Setting";
			}
			else if(symIndex == 15)
			{
				// ISBT 128 array of five bytes: concatenation and check table flags after the zero
				// lengths.
				int ConfigSize = 5;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965ISBT128_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965ISBT128_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				Config[3] = (byte)(mISBT128_cEnableISBTConcatenation.isChecked() ? 1:0);
				Config[4] = (byte)(mISBT128_cEnableCheckISBTTable.isChecked() ? 1:0);

				result = SendCommand.ScanSetSymbologyOptions(18, Config);
				DisplayResult = "ISBT128 Detail Setting";
			}
			else if(symIndex == 5)
			{
				// Code 39 array of eight bytes: ID, both lengths, then conversion to Code 32, Code
				// 32 prefix, check digit, send check digit and full ASCII.
				int ConfigSize = 8;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965CODE39_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965CODE39_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)(mCODE39_cConvertCode39toCode32.isChecked() ? 1:0);
				Config[4] = (byte)(mCODE39_cCode32prefixcharacter.isChecked() ? 1:0);
				Config[5] = (byte)(mCODE39_cCheckdigit.isChecked() ? 1:0);
				Config[6] = (byte)(mCODE39_cSendcheckdigit.isChecked() ? 1:0);
				Config[7] = (byte)(mCODE39_cCode39fullASCIIenable.isChecked() ? 1:0);
				
				result = SendCommand.ScanSetSymbologyOptions(7, Config);
				DisplayResult = "CODE39 Detail Setting";
			}
			else if(symIndex == 19)
			{
				// TRIOPTIC sends only the ID and two zero lengths.
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965TRIOPTIC_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965TRIOPTIC_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				result = SendCommand.ScanSetSymbologyOptions(27, Config);
				DisplayResult = "TRIOPTICCODE39 Detail Setting";
			}
			else if(symIndex == 6)
			{
				// Code 93 sends the ID and both parsed lengths.
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965CODE93_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965CODE93_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				result = SendCommand.ScanSetSymbologyOptions(8, Config);
				DisplayResult = "CODE93 Detail Setting";
			}
			else if(symIndex == 3)
			{
				// Code 11 array of five bytes: after the lengths, the check digit choice 0..2 and
				// the send check digit flag.
				int ConfigSize = 5;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965CODE11_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965CODE11_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)mCODE11_iCheckdigit;
				Config[4] = (byte)(mCODE11_cSendCheckdigit.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(5, Config);
				DisplayResult = "CODE11 Detail Setting";
			}
			else if(symIndex == 14)
			{
				// Interleaved 2 of 5 array of six bytes: lengths, check digit choice, send check
				// digit and conversion to EAN-13.
				int ConfigSize = 6;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)mINTERLEVED2OF5_iCheckdigit;
				Config[4] = (byte)(mINTERLEVED2OF5_cSendcheckdigit.isChecked() ? 1:0);
				Config[5] = (byte)(mINTERLEVED2OF5_cConverti2of5toean13.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(17, Config);
				DisplayResult = "INTERLEAVED2OF5 Detail Setting";
			}
			else if(symIndex == 7)
			{
				// DISCRETE2OF5 sends the ID and both parsed lengths.
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965DISCRETE2OF5_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965DISCRETE2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				result = SendCommand.ScanSetSymbologyOptions(9, Config);
				DisplayResult = "DISCRETE2OF5 Detail Setting";
			}
			else if(symIndex == 0)
			{
				// Codabar array of six bytes: lengths, then CLSI editing, strip start and stop,
				// and upper or lower case detection.
				int ConfigSize = 6;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)(mCodabar_cCLSIediting.isChecked() ? 1:0);
				Config[4] = (byte)(mCodabar_cStripsthestartandstopcharacters.isChecked() ? 1:0);
				Config[5] = (byte)(mCodabar_cUpperorlowercasestartstopcharacterdetection.isChecked() ? 1:0);
				
				result = SendCommand.ScanSetSymbologyOptions(1, Config);
				DisplayResult = "CODABAR Detail Setting";
			}
			else if(symIndex == 18)
			{
				// MSI array of six bytes: lengths, then the two check digit flag, send check digit
				// and the MOD 10 option.
				int ConfigSize = 6;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965MSI_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965MSI_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)(mMSI_cEnableTWOCDDisabeONECD.isChecked() ? 1:0);
				Config[4] = (byte)(mMSI_cSendcheckdigit.isChecked() ? 1:0);
				Config[5] = (byte)(mMSI_cEnableMOD10DisableMDO10.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(21, Config);
				DisplayResult = "MSI Detail Setting";
			}
			else if(symIndex == 11)
			{
				// DataBar 14 parses its hidden length fields, which hold 0 and 0, so both length
				// bytes are 0.
				int ConfigSize = 4;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965GS1128DATABAR14_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965GS1128DATABAR14_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)(mGS1DATABAR_cConvertGS1DataBartoUPCEAN.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(13, Config);
				DisplayResult = "GS1DATABAR14 Detail Setting";
			}
			else if(symIndex == 13)
			{
				// GS1 DataBar Limited array of seven bytes: zero lengths and the four one-hot
				// level flags.
				int ConfigSize = 7;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965GS1128LI_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965GS1128LI_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				Config[3] = (byte)mGS1DATABARLI_iGS1DATABARSecuLev1;
				Config[4] = (byte)mGS1DATABARLI_iGS1DATABARSecuLev2;
				Config[5] = (byte)mGS1DATABARLI_iGS1DATABARSecuLev3;
				Config[6] = (byte)mGS1DATABARLI_iGS1DATABARSecuLev4;
				result = SendCommand.ScanSetSymbologyOptions(15, Config);
				DisplayResult = "GS1DATABARLIMITED Detail Setting";
			}
			else if(symIndex == 12)
			{
				// GS1128EX sends only the ID and two zero lengths.
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965GS1128EX_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965GS1128EX_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				result = SendCommand.ScanSetSymbologyOptions(14, Config);
				DisplayResult = "GS1DATABAREXPANDED Detail Setting";
			}
			else if(symIndex == 20)
			{
				// The coupon array parses its hidden length fields, giving 0 and 0, followed by
				// the coupon choice.
				int ConfigSize = 4;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965UCCCOUPON_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965UCCCOUPON_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)mUCCCOUPON_iCouponSymbols;
				
				result = SendCommand.ScanSetSymbologyOptions(28, Config);
				DisplayResult = "UCCCOUPON Detail Setting";
			}
			else if(symIndex == 2)
			{
				// CHINESE2OF5 sends only the ID and two zero lengths.
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965CHINESE2OF5_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965CHINESE2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				
				result = SendCommand.ScanSetSymbologyOptions(4, Config);
				DisplayResult = "CHINESE2OF5 Detail Setting";
			}
			else if(symIndex == 17)
			{
				// Matrix 2 of 5 array of five bytes: parsed lengths, then check digit and send
				// check digit.
				int ConfigSize = 5;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965MATRIX2OF5_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965MATRIX2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)(mMATRIX2OF5_cCheckdigit.isChecked() ? 1:0);
				Config[4] = (byte)(mMATRIX2OF5_cSendcheckdigit.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(20, Config);
				DisplayResult = "MATRIX2OF5 Detail Setting";
			}
			else if(symIndex == 16)
			{
				// KOREAN3OF5 parses its hidden length fields, which hold 0 and 0.
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965KOREAN3OF5_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965KOREAN3OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				result = SendCommand.ScanSetSymbologyOptions(19, Config);
				DisplayResult = "KOREAN3OF5 Detail Setting";
			}
			} catch (Exception e) {
				// The command could not be built or sent, so the outcome is reported as Fail.
				Log.e("SE965_Detail", "Detail setting not sent", e);
				// The window title, such as SE965 DETAIL followed by the symbology name in
				// brackets, becomes the prefix, so the result line ends in Fail.
				DisplayResult = getTitle().toString();
			}
			// Only an exact Success result counts; null or any other Result value is reported as
			// Fail.
			if(result == Result.Success)
				DisplayResult += " Success";
			else
				DisplayResult += " Fail";
			// Sent on every path that reaches here, success or failure, so the handler always
			// dismisses the progress dialog; 600 equals PROGRESS_STOP.
			mHandler.sendEmptyMessage(600);
		}
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Called by showDialog for id 1001, the value of PROGRESS_DIALOG. The spinner is stored in
     * progressDlg so mHandler can dismiss it; any other id gets null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 1001:
                progressDlg = new ProgressDialog(this);
                progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDlg.setMessage("Send Command... Please wait");
                return progressDlg;
            default:
                return null;
        }
    }

}
