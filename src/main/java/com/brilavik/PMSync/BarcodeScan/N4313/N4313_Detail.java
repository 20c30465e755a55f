/*
 * Edits the scan options of one barcode symbology and sends them to the scanner through
 * SendCommand.ScanSetSymbologyOptions. The symbology is chosen by an index and a name in the
 * launching intent. onCreate binds the widgets, hides every option group except the chosen one,
 * attaches pickers and calls LoadSelections. LoadSelections fills the widgets from a
 * comma-separated string in shared preferences and copies saved values into the static fields of
 * PMSyncMemberVariable. A click checks the length range, shows a spinner and starts
 * ProgressThread, which saves the selections, packs a byte buffer and posts message 600. mHandler
 * then shows the result and refills any emptied fields.
 */
package com.brilavik.PMSync.BarcodeScan.N4313;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.brilavik.PMSync.PM3TestActivity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

/*
 * Detail screen for one N4313 barcode symbology: binds the views, sets the
 * default values, and hides the options that do not belong to the selected symbol.
 */
@SuppressWarnings("deprecation")
public class N4313_Detail extends Activity
{

	/**
	 * Set to true by ProgressThread when the barcode ID field was empty and the first byte of the
	 * open symbology's stored ID was sent instead. mHandler reads it on message 600, writes that
	 * stored ID back into the field and sets the flag to false again. It is a boxed Boolean that
	 * mHandler unboxes, so it must hold a value before the first message arrives, which onCreate
	 * ensures by assigning false. Being static, it is shared by every instance of this screen.
	 */
	public static Boolean BarIDNull;
	/**
	 * Counterpart of BarIDNull for the redundancy field. ProgressThread sets it only after the
	 * field failed to parse and the stored redundancy string did parse. So whenever mHandler sees
	 * it true, the stored string is a number that can go back into the field. Like BarIDNull it is
	 * static, starts false in onCreate and is cleared by the handler once used.
	 */
	public static Boolean RedundancyNull;
	/**
	 * Receives the outcome text ProgressThread builds, for example "CODE39 Detail Setting
	 * Success", or the screen title followed by " Fail" after an exception. Only mHandler writes
	 * it, on the main thread; the worker only leaves the text in DisplayResult and posts a
	 * message.
	 */
	public static TextView N4313ResultDisplay;
	/**
	 * Points at the activity from the latest onCreate. Since the field is static, it keeps
	 * referring to that instance until another one is created.
	 */
	public static Context mContext;
	//ProgressDialog Message
	private static final int PROGRESS_DIALOG = 1001;
	private static final int REFRESH_START = 610;
	/**
	 * Same value as the message code that ProgressThread sends with sendEmptyMessage when a send
	 * attempt ends, and that mHandler tests in handleMessage. Both places use the literal 600, so
	 * a change to the code must be made in all of them together.
	 */
	private static final int PROGRESS_STOP = 600;	
    /**
     * Assigned only when dialog 1001 is first created in onCreateDialog. Until then it is null.
     */
	//ProgressDialog
	private static ProgressDialog progressDlg;
	/**
	 * Holds the worker started by the most recent accepted click. A Java thread can be started
	 * only once, so the click listener builds a new ProgressThread every time instead of reusing
	 * this one. Being static, the reference survives into later instances of the screen.
	 */
	private static ProgressThread progressThread;

	
	/**
	 * Minimum barcode length, kept as typed text. eMinwatcher holds parsable values between 1 and
	 * 80. The click listener refuses to send when the value exceeds mMax. ProgressThread sends it
	 * as byte 2 of the buffer for symbologies that have a length range. getSavedItems stores the
	 * raw text, so an empty field is saved as an empty value and later replaced by a fallback in
	 * LoadSelections.
	 */
	private static EditText mMin;
	/**
	 * Maximum barcode length, handled like mMin but by eMaxwatcher, and sent as byte 3. When its
	 * text cannot be parsed at send time, ProgressThread sends 0x50, which is 80, the same value
	 * onCreate puts here as the default.
	 */
	private static EditText mMax;
	/**
	 * Redundancy value shared by every symbology and never hidden. eRedundancywatcher caps it at
	 * 10. ProgressThread sends it as byte 1 of every buffer. When it does not parse,
	 * ProgressThread parses the open symbology's stored redundancy string instead and flags the
	 * field for refilling.
	 */
	private static EditText mRedundancy;

	
	private static TextView mtLength_Min;
	private static TextView mtLength_Max;
	private static TextView mtRedundancy;

		private static TextView mtGroupRedundancy;
	/**
	 * Heading of the length block. onCreate hides it, together with both length labels and both
	 * length fields, for indices 6, 7, 10, 11, 20, 21 and 22. For every other index it stays
	 * visible.
	 */
	private static TextView mtLength;
	//UPC-A
	private static TextView mUPCA_tConvertUPCAtoEAN13;
	/**
	 * UPCA option sent as the last byte, in[12], of the 13-byte UPCA buffer. It is saved as the
	 * eighth UPCA value, at position 92 of the split string that LoadSelections reads.
	 */
	private static CheckBox mUPCA_cConvertUPCAtoEAN13;	
	private static TextView mUPCA_tSendSystemCharacter;
	/**
	 * The UPCA checkboxes map onto the buffer as follows: system character in[4], check character
	 * in[5], 2-digit addenda in[6], 5-digit addenda in[7], addenda required in[8] and addenda
	 * separator in[9]. Each is sent as 1 when checked and 0 when not.
	 */
	private static CheckBox mUPCA_cSendSystemCharacter;	
	private static TextView mUPCA_tSendCheckCharacter;
	private static CheckBox mUPCA_cSendCheckCharacter;	
	private static TextView mUPCA_tSendAddendaSeparator;
	private static CheckBox mUPCA_cSendAddendaSeparator;	
	private static TextView mUPCA_tAddendaRequired;
	private static CheckBox mUPCA_cAddendaRequired;	
	private static TextView mUPCA_t2DigitAddenda;
	private static CheckBox mUPCA_c2DigitAddenda;
	private static TextView mUPCA_t5DigitAddenda;
	private static CheckBox mUPCA_c5DigitAddenda;	
	/**
	 * Label, with no checkbox of its own, that opens the coupon-code picker for index 21. The
	 * picked row is kept in mUPCA_iCouponCode and turned into bytes 10 and 11 of the UPCA buffer
	 * only at send time.
	 */
	private static TextView mUPCA_tCouponCode;	
	/**
	 * Divider views carry no data. onCreate hides them with their group whenever another index is
	 * open, so each group's separators appear and disappear together with its options.
	 */
	private static TextView mUPCA_Divider1;
	private static TextView mUPCA_Divider2;
	private static TextView mUPCA_Divider3;
	private static TextView mUPCA_Divider4;
	private static TextView mUPCA_Divider5;
	private static TextView mUPCA_Divider6;
	private static TextView mUPCA_Divider7;
	//UPC_E0
	private static TextView mUPCE_tEnableUPCE0LeadingZero;
	/**
	 * UPCE leading-zero option, sent as in[7]. The other UPCE boxes fill in[5], in[6] and in[8] to
	 * in[11], in the order system character, check character, 2-digit addenda, 5-digit addenda,
	 * addenda required, addenda separator.
	 */
	private static CheckBox mUPCE_cEnableUPCE0LeadingZero;	
	private static TextView mUPCE_tExpand;
	/**
	 * UPCE expand option, sent as in[4] of the UPCE buffer. It is also the box LoadSelections
	 * ticks in its no-saved-data branch when index 15 is open, although the UPCE group is only
	 * visible for index 22. getSavedItems saves that ticked state as long as the UPCE expand flag
	 * is still -1.
	 */
	private static CheckBox mUPCE_cExpand;	
	private static TextView mUPCE_tSendSystemCharacter;
	private static CheckBox mUPCE_cSendSystemCharacter;		
	private static TextView mUPCE_tSendCheckCharacter;
	private static CheckBox mUPCE_cSendCheckCharacter;	
	private static TextView mUPCE_tSendAddendaSeparator;
	private static CheckBox mUPCE_cSendAddendaSeparator;	
	private static TextView mUPCE_tAddendaRequired;
	private static CheckBox mUPCE_cAddendaRequired;	
	private static TextView mUPCE_t2DigitAddenda;
	private static CheckBox mUPCE_c2DigitAddenda;	
	private static TextView mUPCE_t5DigitAddenda;
	private static CheckBox mUPCE_c5DigitAddenda;	
	private static TextView mUPCE_Divider1;
	private static TextView mUPCE_Divider2;
	private static TextView mUPCE_Divider3;
	private static TextView mUPCE_Divider4;
	private static TextView mUPCE_Divider5;
	private static TextView mUPCE_Divider6;
	private static TextView mUPCE_Divider7;
	//EAN8
	private static TextView mEAN8_tSendCheckChar;
	/**
	 * EAN8 uses five checkboxes, sent as in[4] to in[8] after four header bytes whose length part
	 * is always zero. The order is send check character, 2-digit addenda, 5-digit addenda, addenda
	 * required and addenda separator.
	 */
	private static CheckBox mEAN8_cSendCheckChar;	
	private static TextView mEAN8_tSendAddendaSeparator;
	private static CheckBox mEAN8_cSendAddendaSeparator;
	private static TextView mEAN8_tAddendaRequired;
	private static CheckBox mEAN8_cAddendaRequired;	
	private static TextView mEAN8_t2DigitAddenda;
	private static CheckBox mEAN8_c2DigitAddenda;	
	private static TextView mEAN8_t5DigitAddenda;
	private static CheckBox mEAN8_c5DigitAddenda;
	private static TextView mEAN8_Divider1;
	private static TextView mEAN8_Divider2;
	private static TextView mEAN8_Divider3;
	private static TextView mEAN8_Divider4;
	//EAN13
	private static TextView mEAN13_tISBNEnable;
	/**
	 * EAN13 has the same five options as EAN8 at in[4] to in[8], and adds ISBN as in[9] and ISSN
	 * as in[10], making its buffer 11 bytes long.
	 */
	private static CheckBox mEAN13_cISBNEnable;	
	private static TextView mEAN13_tISSNEnable;
	private static CheckBox mEAN13_cISSNEnable;	
	private static TextView mEAN13_tSendCheckChar;
	private static CheckBox mEAN13_cSendCheckChar;	
	private static TextView mEAN13_tSendAddendaSeparator;
	private static CheckBox mEAN13_cSendAddendaSeparator;	
	private static TextView mEAN13_tAddendaRequired;
	private static CheckBox mEAN13_cAddendaRequired;	
	private static TextView mEAN13_t2DigitAddenda;
	private static CheckBox mEAN13_c2DigitAddenda;	
	private static TextView mEAN13_t5DigitAddenda;
	private static CheckBox mEAN13_c5DigitAddenda;	
	private static TextView mEAN13_Divider1;
	private static TextView mEAN13_Divider2;
	private static TextView mEAN13_Divider3;
	private static TextView mEAN13_Divider4;
	private static TextView mEAN13_Divider5;
	private static TextView mEAN13_Divider6;
	//Code11
	private static TextView mCODE11_tCheckChar;
	private static TextView mCODE11_tSendCheckChar;
	/**
	 * CODE11 sends its check-character picker value as in[4] and this box as in[5]. The picker
	 * opens from the mCODE11_tCheckChar label, and only for index 2.
	 */
	private static CheckBox mCODE11_cSendCheckChar;
	private static TextView mCODE11_Divider1;
	private static TextView mCODE11_nonenone;
	/**
	 * CODE11 check-character choice, 0 to 2, matching the rows of its picker. It starts at 0 in
	 * onCreate. It becomes 2 when nothing is saved yet, or takes the value at position 10 of the
	 * saved string. It is saved and sent as a single byte.
	 */
	private static int mCODE11_icheckcharacter;
	//Code 39
	private static TextView mCODE39_tSendCheckChar;
	/**
	 * CODE39 sends five flags: start and stop characters in[4], no check character in[5], this
	 * send-check box in[6], Code 32 in[7] and full ASCII in[8].
	 */
	private static CheckBox mCODE39_cSendCheckChar;
	
	private static TextView mCODE39_tSendStartandStopChar;
	private static CheckBox mCODE39_cSendStartandStopChar;
	
	private static TextView mCODE39_tCode32Pharmaceutical;
	private static CheckBox mCODE39_cCode32Pharmaceutical;
	
	private static TextView mCODE39_tCode39fullASCII;
	private static CheckBox mCODE39_cCode39fullASCII;
	
	private static TextView mCODE39_tNoCheckChar;
	private static CheckBox mCODE39_cNoCheckChar;

	private static TextView mCODE39_Divider1;
	private static TextView mCODE39_Divider2;
	private static TextView mCODE39_Divider3;
	private static TextView mCODE39_Divider4;
	//Code 128
	private static TextView mCODE128_tISBT128Enable;
	/**
	 * CODE128 sends the group separator box as in[4] and this ISBT box as in[5], after the four
	 * header bytes.
	 */
	private static CheckBox mCODE128_cISBT128Enable;
	
	private static TextView mCODE128_tSendGroupSeparator;
	private static CheckBox mCODE128_cSendGroupSeparator;

	private static TextView mCODE128_Divider1;
	//GS1-128
	private static TextView mGS128_tSendAICharacter;
	/**
	 * The only GS1-128 option. It is sent as in[4] of a 5-byte buffer and saved once, at position
	 * 52 of the split string.
	 */
	private static CheckBox mGS128_cSendAICharacter;
	//INTERLEAVED 2 of 5
	private static TextView mINTERLEAVED2OF5_tFollettFormatting;
	/**
	 * Interleaved 2 of 5 sends Follett formatting as in[4], NULL characters as in[5], no check
	 * character as in[6] and send check character as in[7]. LoadSelections restores all four when
	 * this box's shared flag is -1.
	 */
	private static CheckBox mINTERLEAVED2OF5_cFollettFormatting;
	
	private static TextView mINTERLEAVED2OF5_tSendCheckCharacter;
	private static CheckBox mINTERLEAVED2OF5_cSendCheckCharacter;
	
	private static TextView mINTERLEAVED2OF5_tNULLCharacters;
	private static CheckBox mINTERLEAVED2OF5_cNULLCharacters;	
	
	private static TextView mINTERLEAVED2OF5_tNoCheckCharacter;
	private static CheckBox mINTERLEAVED2OF5_cNoCheckCharacter;	

	private static TextView mINTERLEAVED2OF5_Divider1;
	private static TextView mINTERLEAVED2OF5_Divider2;
	private static TextView mINTERLEAVED2OF5_Divider3;
	//MSI
	private static TextView mMSI_tSendCheckCharacter;
	/**
	 * MSI sends the picker value as in[4] and this box as in[5]. The saved string keeps them in
	 * the opposite order: this box at 66 and the picker value at 68.
	 */
	private static CheckBox mMSI_cSendCheckCharacter;	
	private static TextView mMSI_tCheckCharacter;	
	private static TextView mMSI_Divider1;
	private static TextView mMSI_nonenone;
	/**
	 * MSI check-character choice, 0 to 2. It is set by the picker attached for index 14, or
	 * restored from position 68, and sent unchanged as in[4].
	 */
	private static int mMSI_icheckcharacter;
	//NEC 2 of 5
	private static TextView mNEC2OF5_tSendCheckCharacter;
	/**
	 * NEC 2 of 5 sends the no-check box, declared below, as in[4] and this box as in[5].
	 */
	private static CheckBox mNEC2OF5_cSendCheckCharacter;
	
	private static TextView mNEC2OF5_tNoCheckCharacter;
	private static CheckBox mNEC2OF5_cNoCheckCharacter;

	private static TextView mNEC2OF5_Divider1;
	
	//PLESSEY
	private static TextView mPLESSEY_tSendCheckCharacter;
	/**
	 * Plessey's single option, sent as in[4] of a 5-byte buffer and saved at position 74.
	 */
	private static CheckBox mPLESSEY_cSendCheckCharacter;

	
	//MATRIX_2of5
	
	private static TextView mMATRIX2OF5_tSendCheckCharacter;
	/**
	 * Matrix 2 of 5 sends no check character as in[4] and this box as in[5], the same layout as
	 * NEC 2 of 5.
	 */
	private static CheckBox mMATRIX2OF5_cSendCheckCharacter;
	
	private static TextView mMATRIX2OF5_tNoCheckCharacter;
	private static CheckBox mMATRIX2OF5_cNoCheckCharacter;	

	private static TextView mMATRIX2OF5_Divider1;
	
	//TELEPEN
	private static TextView mTELEPEN_tOriginalTelepenOutput;
	/**
	 * Telepen's single option, sent as in[4] and saved at position 76.
	 */
	private static CheckBox mTELEPEN_cOriginalTelepenOutput;
	
    /**
     * These four text fields are shared by every symbology, and the current symIndex decides what
     * they show. EAN13, EAN8, GS1128LI, GS1128OM, TRIOPTIC, UPCA and UPCE set only mBarID and
     * mRedundancy. For those, mMin and mMax keep whatever text they held before.
     */
	//BarID
	private static EditText mBarID;
	
	//CODABAR
	private static TextView mCodabar_tconcatenation;
	/**
	 * Codabar sends start and stop characters as in[4], the picker value as in[5], send check
	 * character as in[6] and this concatenation box as in[7], filling its 8-byte buffer.
	 */
	private static CheckBox mCodabar_cconcatenation;
	
	private static TextView mCodabar_tSTARTandSTOPChar;
	private static CheckBox mCodabar_cSTARTandSTOPChar;
	
	private static TextView mCodabar_tSendCheckChar;
	private static CheckBox mCodabar_cSendCheckChar;
	
	/**
	 * Label that opens the four-row check-character picker for index 0. The chosen row goes into
	 * mCodabar_inocheckcharacter.
	 */
	private static TextView mCodabar_tNoChar;

	private static TextView mCodabar_Divider1;
	private static TextView mCodabar_Divider2;
	private static TextView mCodabar_Divider3;
	private static TextView mCodabar_nonenone;
	/**
	 * Codabar check-character choice, 0 to 3, one value per picker row. It is saved at position 8
	 * and sent unchanged as in[5].
	 */
	private static int mCodabar_inocheckcharacter;
	
	
	
	/**
	 * UPCA coupon choice, 0 to 2. ProgressThread expands it into two bytes: 0 gives in[10]=0 and
	 * in[11]=0, 1 gives 1 and 0, and 2 gives 0 and 1. A value outside 0 to 2 leaves both bytes at
	 * the array's initial 0.
	 */
	private static int mUPCA_iCouponCode;
	
		
	/**
	 * Index of the open symbology, parsed from the intent in onCreate and tested by most later
	 * steps. Values 0 to 22 are recognized. Every step compares it with literal numbers rather
	 * than named constants. Being static, it is shared with the worker thread and with any other
	 * instance of the screen.
	 */
	private static int symIndex;	
	/**
	 * Written by ProgressThread and read by mHandler after message 600. It starts as the
	 * symbology's description, such as "MSI Detail Setting", or as the title after an exception,
	 * and then gets " Success" or " Fail" appended.
	 */
	private String DisplayResult;
	private PM3TestActivity mPM3TestActivity;
	/**
	 * The launching intent, kept after onCreate reads the index and name extras from it.
	 */
	private Intent receiveIntent;
	// Keeps the minimum length within 1..80 and warns when it exceeds the maximum
	TextWatcher eMinwatcher  =  new TextWatcher(){
      // Runs after every change to the minimum field, including setText calls from this watcher,
      // LoadSelections and mHandler. Text that does not parse, such as an empty field or a lone
      // minus sign, throws at the first parse and is ignored. The same happens at the last
      // comparison when the maximum field is empty, so no warning appears in that case.
      public  void afterTextChanged(Editable s){
    	  try
    	  {
    		  // A value below 1 is replaced by "1". setText calls this watcher again with 1, which
    		  // passes both range checks and only reaches the comparison with the maximum, so the
    		  // replacement cannot repeat endlessly. Example: typing "0" leaves "1" in the field
    		  // and shows one warning.
    		  if (Integer.parseInt(mMin.getText().toString())<1)
        	  {
    			  mMin.setText("1");
    	   		  Toast.makeText(getApplicationContext(), "The minimum value can not be less than 0.", Toast.LENGTH_LONG).show();  
        	  }  
    		  else if (Integer.parseInt(mMin.getText().toString())>80)
        	  {
    			  // Each keystroke is checked on its own. Typing "95" passes at "9" and is
    			  // replaced by "80" at "95". The re-entrant call then sees 80 and only compares
    			  // it with the maximum.
    			  mMin.setText("80");
    	   		  Toast.makeText(getApplicationContext(), "The minimum value is not more than 80.", Toast.LENGTH_LONG).show();  
        	  }  
    		  else if (Integer.parseInt(mMin.getText().toString())>Integer.parseInt(mMax.getText().toString()))
    		  { 
    			  // An inverted range is only reported, not corrected; both values stay as typed,
    			  // and it is the click listener that refuses to send. Example: a minimum of 20
    			  // against a maximum of 10 shows this warning on every edit until the values are
    			  // put in order.
    			  Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();  
    		  }
    	  }
    	    catch (Exception e)
			{
			}
       }
      public  void beforeTextChanged(CharSequence s,  int start,  int count,  int after){}
      public  void onTextChanged(CharSequence s,  int start,  int before,  int count){}
    };
	// Keeps the maximum length within 1..80 and warns when it is below the minimum
	TextWatcher eMaxwatcher  =  new TextWatcher(){
      // Mirrors the minimum watcher for the maximum field, with the same clamp to 1..80. Because
      // the check runs per keystroke, typing "25" into an empty maximum while the minimum is 30
      // warns at "2" and again at "25".
      public  void afterTextChanged(Editable s){
     	  try
    	  {
    		  if (Integer.parseInt(mMax.getText().toString())<1)
        	  {
    			  // The clamped value re-enters this watcher. Both 1 and 80 are within range, so
    			  // the second pass can at most show the min-greater-than-max warning.
    			  mMax.setText("1");
    	   		  Toast.makeText(getApplicationContext(), "The maximum value can not be less than 0.", Toast.LENGTH_LONG).show();  
        	  }
    		  else if (Integer.parseInt(mMax.getText().toString())>80)
        	  {
    			  mMax.setText("80");
    	   		  Toast.makeText(getApplicationContext(), "The maximum value is not more than 80.", Toast.LENGTH_LONG).show();  
        	  }  
    		  else if (Integer.parseInt(mMin.getText().toString())>Integer.parseInt(mMax.getText().toString()))
    		  { 
    			  // As in the minimum watcher, nothing is changed here, and parse errors on either
    			  // field are swallowed by the catch below.
    			  Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();  
    		  }
    	  }
    	    catch (Exception e)
			{
			}
      }
      public  void beforeTextChanged(CharSequence s,  int start,  int count,  int after){}
      public  void onTextChanged(CharSequence s,  int start,  int before,  int count){}
    };

	/**
	 * Caps redundancy at 10 on every change. There is no lower bound, and text that does not
	 * parse, such as an empty field, is ignored here. ProgressThread decides at send time how such
	 * text is sent.
	 */
	TextWatcher eRedundancywatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			try {
				// Typing "12" passes as "1" and becomes "10" when the "2" arrives. The setText
				// call re-enters with 10, which is not above the cap, so the chain stops. Writes
				// from LoadSelections and mHandler are capped the same way.
				int Redundancy = Integer.parseInt(mRedundancy.getText().toString());
				if(Redundancy > 10) {
					mRedundancy.setText("10");
					Toast.makeText(getApplicationContext(), "The Redundancy value must not be higher than 10.", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				
			}
		}
	};
	
	/**
	 * Created while the activity object is constructed, which happens on the main thread, so it
	 * binds to the main looper and runs handleMessage there. ProgressThread posts to it with
	 * message code 600 when a send attempt ends; messages with other codes are ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 600) {
				// DisplayResult was completed on the worker before the message was posted.
				// progressDlg already exists at this point, because the click listener calls
				// showDialog(1001), which runs onCreateDialog, before starting the thread.
				N4313ResultDisplay.setText(DisplayResult);
				progressDlg.dismiss();
				
				// When the worker sent a stored ID because the field was empty, the matching
				// stored ID is written back, so the screen shows what was sent. The chain covers
				// indices 0 to 22 in a mixed order, and each test uses a distinct value, so at
				// most one branch runs. Example: index 4 with an empty field and a stored CODE39
				// ID of "A" sent byte 65 and now shows "A".
				if(BarIDNull) {
					BarIDNull = false;
					
					if(symIndex == 0) { // CODABAR
						mBarID.setText(PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID);
					}
					else if(symIndex == 4) { // CODE39
						mBarID.setText(PMSyncMemberVariable.N4313CODE39_Options_BarcodeID);
					}
					else if(symIndex == 12) { // INTERLEAVED 2 OF 5
						mBarID.setText(PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_BarcodeID);
					}
					else if(symIndex == 15) { // NEC 2 OF 5
						mBarID.setText(PMSyncMemberVariable.N4313NEC2OF5_Options_BarcodeID);
					}
					else if(symIndex == 5) { // CODE93
						mBarID.setText(PMSyncMemberVariable.N4313CODE93_Options_BarcodeID);
					}
					else if(symIndex == 18) { // STRAIGHT 2 OF 5 INDUST
						mBarID.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_BarcodeID);
					}
					else if(symIndex == 17) { // STRAIGHT 2 OF 5 IATA
						mBarID.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_BarcodeID);
					}
					else if(symIndex == 13) { // MATRIX 2 OF 5
						mBarID.setText(PMSyncMemberVariable.N4313MATRIX2OF5_Options_BarcodeID);
					}
					else if(symIndex == 2) { // CODE11
						mBarID.setText(PMSyncMemberVariable.N4313CODE11_Options_BarcodeID);
					}
					else if(symIndex == 3) { // CODE128
						mBarID.setText(PMSyncMemberVariable.N4313CODE128_Options_BarcodeID);
					}
					else if(symIndex == 8) { // GS1128
						mBarID.setText(PMSyncMemberVariable.N4313GS1128_Options_BarcodeID);
					}
					else if(symIndex == 19) { // TELEPEN
						mBarID.setText(PMSyncMemberVariable.N4313TELEPEN_Options_BarcodeID);
					}
					else if(symIndex == 21) { // UPCA
						mBarID.setText(PMSyncMemberVariable.N4313UPCA_Options_BarcodeID);
					}
					else if(symIndex == 22) { // UPCE
						mBarID.setText(PMSyncMemberVariable.N4313UPCE_Options_BarcodeID);
					}
					else if(symIndex == 6) { // EAN13
						mBarID.setText(PMSyncMemberVariable.N4313EAN13_Options_BarcodeID);
					}
					else if(symIndex == 7) { // EAN8
						mBarID.setText(PMSyncMemberVariable.N4313EAN8_Options_BarcodeID);
					}
					else if(symIndex == 14) { // MSI
						mBarID.setText(PMSyncMemberVariable.N4313MSI_Options_BarcodeID);
					}
					else if(symIndex == 16) { // PLESSEY
						mBarID.setText(PMSyncMemberVariable.N4313PLESSEY_Options_BarcodeID);
					}
					else if(symIndex == 11) { // GS1128OM
						mBarID.setText(PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID);
					}
					else if(symIndex == 10) { // GS1128LI
						mBarID.setText(PMSyncMemberVariable.N4313GS1128LI_Options_BarcodeID);
					}
					else if(symIndex == 9) { // GS1128EX
						mBarID.setText(PMSyncMemberVariable.N4313GS1128EX_Options_BarcodeID);
					}
					else if(symIndex == 1) { // CHINAPOST
						mBarID.setText(PMSyncMemberVariable.N4313CHINAPOST_Options_BarcodeID);
					} 
					else if(symIndex == 20) { // TRIOPTIC
						mBarID.setText(PMSyncMemberVariable.N4313TRIOPTIC_Options_BarcodeID);
					}
				}
				// RedundancyNull is set only after the stored redundancy string parsed, so the
				// text written back here is numeric. Writing it runs eRedundancywatcher, which
				// would lower any stored value above 10 to 10.
				if(RedundancyNull) {
					RedundancyNull = false;
					
					if(symIndex == 0) { // CODABAR
						mRedundancy.setText(PMSyncMemberVariable.N4313CODABAR_Options_Redundancy);
					}
					else if(symIndex == 4) { // CODE39
						mRedundancy.setText(PMSyncMemberVariable.N4313CODE39_Options_Redundancy);
					}
					else if(symIndex == 12) { // INTERLEAVED 2 OF 5
						mRedundancy.setText(PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_Redundancy);
					}
					else if(symIndex == 15) { // NEC 2 OF 5
						mRedundancy.setText(PMSyncMemberVariable.N4313NEC2OF5_Options_Redundancy);
					}
					else if(symIndex == 5) { // CODE93
						mRedundancy.setText(PMSyncMemberVariable.N4313CODE93_Options_Redundancy);
					}
					else if(symIndex == 18) { // STRAIGHT 2 OF 5 INDUST
						mRedundancy.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_Redundancy);
					}
					else if(symIndex == 17) { // STRAIGHT 2 OF 5 IATA
						mRedundancy.setText(PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_Redundancy);
					}
					else if(symIndex == 13) { // MATRIX 2 OF 5
						mRedundancy.setText(PMSyncMemberVariable.N4313MATRIX2OF5_Options_Redundancy);
					}
					else if(symIndex == 2) { // CODE11
						mRedundancy.setText(PMSyncMemberVariable.N4313CODE11_Options_Redundancy);
					}
					else if(symIndex == 3) { // CODE128
						mRedundancy.setText(PMSyncMemberVariable.N4313CODE128_Options_Redundancy);
					}
					else if(symIndex == 8) { // GS1128
						mRedundancy.setText(PMSyncMemberVariable.N4313GS1128_Options_Redundancy);
					}
					else if(symIndex == 19) { // TELEPEN
						mRedundancy.setText(PMSyncMemberVariable.N4313TELEPEN_Options_Redundancy);
					}
					else if(symIndex == 21) { // UPCA
						mRedundancy.setText(PMSyncMemberVariable.N4313UPCA_Options_Redundancy);
					}
					else if(symIndex == 22) { // UPCE
						mRedundancy.setText(PMSyncMemberVariable.N4313UPCE_Options_Redundancy);
					}
					else if(symIndex == 6) { // EAN13
						mRedundancy.setText(PMSyncMemberVariable.N4313EAN13_Options_Redundancy);
					}
					else if(symIndex == 7) { // EAN8
						mRedundancy.setText(PMSyncMemberVariable.N4313EAN8_Options_Redundancy);
					}
					else if(symIndex == 14) { // MSI
						mRedundancy.setText(PMSyncMemberVariable.N4313MSI_Options_Redundancy);
					}
					else if(symIndex == 16) { // PLESSEY
						mRedundancy.setText(PMSyncMemberVariable.N4313PLESSEY_Options_Redundancy);
					}
					else if(symIndex == 11) { // GS1128OM
						mRedundancy.setText(PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy);
					}
					else if(symIndex == 10) { // GS1128LI
						mRedundancy.setText(PMSyncMemberVariable.N4313GS1128LI_Options_Redundancy);
					}
					else if(symIndex == 9) { // GS1128EX
						mRedundancy.setText(PMSyncMemberVariable.N4313GS1128EX_Options_Redundancy);
					}
					else if(symIndex == 1) { // CHINAPOST
						mRedundancy.setText(PMSyncMemberVariable.N4313CHINAPOST_Options_Redundancy);
					} 
					else if(symIndex == 20) { // TRIOPTIC
						mRedundancy.setText(PMSyncMemberVariable.N4313TRIOPTIC_Options_Redundancy);
					}
				}
			}
			
		}
	};
	
	/**
	 * Runs on the main thread when the n4313_detail view is tapped. It sends nothing itself. It
	 * validates the two length fields and, only if both are integers and min is not above max,
	 * shows the progress dialog and hands the work to a new ProgressThread.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// MinNull and MaxNull become true only after the matching field parses. Min and Max
			// keep 1 when parsing fails, but they are not used in that case.
			boolean MinNull = false;
			boolean MaxNull = false;
			int Min = 1;
			int Max = 1;
			
			try {
				Min = Integer.parseInt(mMin.getText().toString());
				MinNull = true;
			} catch (Exception e) {
				
			}
			
			// The maximum is parsed only after the minimum parsed. An empty minimum therefore
			// leaves MaxNull false too, and both warnings below appear, even when the maximum
			// holds a valid number.
			if(MinNull) {
				try {
					Max = Integer.parseInt(mMax.getText().toString());
					MaxNull = true;
				} catch (Exception e) {
					
				}
			}

			if(!MinNull) {
				Toast.makeText(getApplicationContext(), "The minimum value is null.", Toast.LENGTH_LONG).show();
			}
			if(!MaxNull) {
				Toast.makeText(getApplicationContext(), "The maximum value is null.", Toast.LENGTH_LONG).show();
			}
			
			// For indices whose length block is hidden, the fields keep the "1" and "80" that
			// onCreate wrote, so this check passes for them without any user input.
			if(MinNull && MaxNull) {
				// Example: a minimum of "20" and a maximum of "10" show two warnings, and nothing
				// is sent or saved. "3" and "80" reach the else branch, and so do equal values
				// such as "12" and "12".
				if(Min > Max) {
					Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();
					Toast.makeText(getApplicationContext(), "Not to send command.", Toast.LENGTH_LONG).show();
				} else {
			    	// Order matters here. showDialog(1001) runs onCreateDialog on its first use,
			    	// which assigns progressDlg, and mHandler later dismisses that dialog when the
			    	// worker posts message 600.
			    	showDialog(1001);
					progressThread = new ProgressThread(mHandler);
					// From here on the work runs off the main thread. The screen learns the
					// outcome only through the message the thread posts to mHandler.
					progressThread.start();
				}
			}
		}
	};

    /**
     * Sets up the screen in a fixed order: layout, index and title from the intent, widget
     * binding, default texts, watchers, hiding, pickers and finally LoadSelections. The later
     * steps dereference widget fields that findViewById assigns in the earlier ones. The watchers
     * are attached after the defaults, so those first texts raise no warnings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n4313_scansetting_detail);
        mContext = this;
        // Both static flags start false for every new screen, which also gives the boxed values
        // that mHandler unboxes a non-null value.
        RedundancyNull = BarIDNull = false;
        // Result display.
        N4313ResultDisplay = (TextView)findViewById(R.id.n4313_detailresult);

        // Get symbology name and index.
        receiveIntent = getIntent();
        // The view with id n4313_detail triggers the send through clickListener. The listener is
        // attached before symIndex is read, but no tap can be handled until onCreate has returned
        // on the main thread.
        findViewById(R.id.n4313_detail)
                .setOnClickListener(clickListener);
        // The index arrives as a string extra. A missing or non-numeric extra makes
        // Integer.valueOf throw NumberFormatException, which onCreate does not catch. Values
        // outside 0 to 22 pass this line but then match no group, no picker and no send branch.
        symIndex = Integer.valueOf(receiveIntent.getStringExtra("N4313_sym_index"));
        String strSymName = receiveIntent.getStringExtra("N4313_sym_name");
        // The name extra is only shown in the title; a missing extra appears as "null" through
        // string concatenation. symLengthErrorMsg reads the same extra again on its own.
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
        // Starts at 0, the first picker row, until LoadSelections reads a saved value at position
        // 8.
        mCodabar_inocheckcharacter = 0;

        mCodabar_Divider1 = (TextView) findViewById(R.id.detail_codabar_divider1);
        mCodabar_Divider2 = (TextView) findViewById(R.id.detail_codabar_divider2);
        mCodabar_Divider3 = (TextView) findViewById(R.id.detail_codabar_divider3);

        // CODE11
        mCODE11_cSendCheckChar = (CheckBox) findViewById(R.id.detail_code11_csendcheckcharacter);
        mCODE11_tCheckChar     = (TextView) findViewById(R.id.detail_code11_tcheckcharacter);
        mCODE11_tSendCheckChar = (TextView) findViewById(R.id.detail_code11_tsendcheckcharacter);
        mCODE11_nonenone = (TextView) findViewById(R.id.code11_nonenone);
        // Starts at 0. LoadSelections sets it to 2 when nothing is saved and index 2 is open, or
        // to the saved value at position 10 when the CODE11 group is restored.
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
        // The MSI picker value starts at 0 and is replaced by the saved value at position 68 when
        // the MSI group is restored.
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

        // A coupon choice of 0 sends two zero bytes. LoadSelections replaces it with the value at
        // position 90, but only when index 21 is open.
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
        // These defaults are written before the watchers are attached below, so they raise no
        // warnings. Later writes from LoadSelections and mHandler do pass through the watchers.
        mMin.setText("1");
        mMax.setText("80");
        mRedundancy.setText("0");
        // From here on, every change to the three fields, including programmatic ones, runs
        // through its watcher.
        mMin.addTextChangedListener(eMinwatcher);
        mMax.addTextChangedListener(eMaxwatcher);
        mRedundancy.addTextChangedListener(eRedundancywatcher);
        
        // The length settings are hidden for the following symbologies.
        boolean lengthHidden = false;
        // lengthHidden is true for indices 6, 7, 10, 11, 20, 21 and 22. ProgressThread sends zeros
        // in bytes 2 and 3 for the same indices, and getSavedItems writes only ID and redundancy
        // for them, two pairs instead of four.
        lengthHidden |= (symIndex == 6);
        lengthHidden |= (symIndex == 7);
        lengthHidden |= (symIndex == 10);
        lengthHidden |= (symIndex == 11);
        lengthHidden |= (symIndex == 20);
        lengthHidden |= (symIndex == 21);
        lengthHidden |= (symIndex == 22);
        if (lengthHidden)
        {
            // Only visibility changes. The hidden fields keep their text and still take part in
            // the click listener's range check.
            mtLength.setVisibility(View.GONE);
            mtLength_Min.setVisibility(View.GONE);
            mMin.setVisibility(View.GONE);
            mtLength_Max.setVisibility(View.GONE);
            mMax.setVisibility(View.GONE);
        }
                        
        // Hide widgets and join listeners.
        if(symIndex != 0)
        {   // Codabar
            // Each option group is hidden unless its own index is open, so at most one group stays
            // visible. Indices 1, 5, 9, 10, 11, 17, 18 and 20 have no group of their own. For them
            // every group is hidden, and only the ID, redundancy and, where shown, length fields
            // remain.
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
            // Hidden views keep their checked state and can still be read. getSavedItems reads the
            // boxes of any group whose shared flag is still -1, whether the group is visible or
            // not.
            mCODE11_cSendCheckChar.setVisibility(View.GONE);
            mCODE11_tCheckChar.setVisibility(View.GONE);
            mCODE11_nonenone.setVisibility(View.GONE);
            mCODE11_tSendCheckChar.setVisibility(View.GONE);
            mCODE11_Divider1.setVisibility(View.GONE);
        }

        if(symIndex != 3)
        {   // CODE128
            mCODE128_cSendGroupSeparator.setVisibility(View.GONE);
            mCODE128_cISBT128Enable.setVisibility(View.GONE);
            mCODE128_tSendGroupSeparator.setVisibility(View.GONE);
            mCODE128_tISBT128Enable.setVisibility(View.GONE);
            mCODE128_Divider1.setVisibility(View.GONE);
        }
        if(symIndex != 4)
        {   // CODE39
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
            // EAN13 hides seven boxes, seven labels and six dividers. A view added to its layout
            // section needs a matching line here, or it will show under every other symbology.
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
            mGS128_cSendAICharacter.setVisibility(View.GONE);
            mGS128_tSendAICharacter.setVisibility(View.GONE);
        }
        if(symIndex != 12)
        {   // INTERLEAVED2OF5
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
            mMATRIX2OF5_cNoCheckCharacter.setVisibility(View.GONE);
            mMATRIX2OF5_cSendCheckCharacter.setVisibility(View.GONE);
            
            mMATRIX2OF5_tNoCheckCharacter.setVisibility(View.GONE);
            mMATRIX2OF5_tSendCheckCharacter.setVisibility(View.GONE);

            mMATRIX2OF5_Divider1.setVisibility(View.GONE);
        }
        if(symIndex != 14)
        {   // MSI
            mMSI_cSendCheckCharacter.setVisibility(View.GONE);
            mMSI_nonenone.setVisibility(View.GONE);
            mMSI_tCheckCharacter.setVisibility(View.GONE);
            mMSI_tSendCheckCharacter.setVisibility(View.GONE);

            mMSI_Divider1.setVisibility(View.GONE);
        }
        if(symIndex != 15)
        {   // NEC2OF5
            mNEC2OF5_cNoCheckCharacter.setVisibility(View.GONE);
            mNEC2OF5_cSendCheckCharacter.setVisibility(View.GONE);
            
            mNEC2OF5_tNoCheckCharacter.setVisibility(View.GONE);
            mNEC2OF5_tSendCheckCharacter.setVisibility(View.GONE);

            mNEC2OF5_Divider1.setVisibility(View.GONE);
        }
        if(symIndex != 16)
        {   // PLESSEY
            mPLESSEY_cSendCheckCharacter.setVisibility(View.GONE);
            mPLESSEY_tSendCheckCharacter.setVisibility(View.GONE);
        }
        if(symIndex != 19)
        {   // TELEPEN
            mTELEPEN_cOriginalTelepenOutput.setVisibility(View.GONE);
            mTELEPEN_tOriginalTelepenOutput.setVisibility(View.GONE);
        }
        if(symIndex != 21)
        {   // UPCA
            // The coupon label is hidden along with the UPCA boxes. The switch below attaches its
            // picker only for index 21, the one case in which the label is visible.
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
            // UPCE is the last group. After it, only the group that matches symIndex, if there is
            // one, remains visible.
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
        // Attaches a single-choice picker to the label of each setting kept as an integer rather
        // than a checkbox: Codabar 0, CODE11 2, UPCA 21 and MSI 14. Every other index gets no
        // picker, and the labels of those four stay hidden unless their own index is open.
        switch (symIndex)
        {
        case 0: 
            // Tapping the label opens the picker. The choice only updates
            // mCodabar_inocheckcharacter; it reaches the scanner as in[5] on the next send, after
            // getSavedItems has stored it.
            mCodabar_tNoChar.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    AlertDialogView();                    
                }

                private void AlertDialogView() {

                    final CharSequence[] items = {"No Check Character", "Modulo 16 Check Character", "Modulo 7 Check Character", "CLSI Check Character"};
                   
                    AlertDialog.Builder builder = new AlertDialog.Builder(N4313_Detail.this);
                    builder.setTitle("Maker Selections");
                    // The stored value preselects its row, so it is expected to lie in 0 to 3, the
                    // positions of the four items. A value saved in an earlier run arrives here
                    // through LoadSelections.
                    builder.setSingleChoiceItems(items, mCodabar_inocheckcharacter,new DialogInterface.OnClickListener()
                    {                                                
                        public void onClick(DialogInterface dialog, int item)
                        {     
                            // Each row stores its own position, so the second row, "Modulo 16
                            // Check Character", gives 1. Tapping a row closes the dialog at once;
                            // there is no confirm or cancel button.
                            switch (item){ 
                            case 0:   
                                mCodabar_inocheckcharacter = 0;  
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
                            default: break; 
                            } 
                        }});  
                        // A new dialog is built on every tap, so its preselected row always
                        // reflects the latest stored value, including one restored by
                        // LoadSelections.
                        AlertDialog alert = builder.create();
                        alert.show(); 
                                            
                }
                
            });
            
          break;
      case 2: 
          // CODE11's three rows are stored as 0 to 2 and sent as in[4] of its 6-byte buffer.
          mCODE11_tCheckChar.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  AlertDialogView();                    
              }

              private void AlertDialogView() {

                  final CharSequence[] items = {"One Check Character", "Two Check Character", "Auto Check Character"};      
                  AlertDialog.Builder builder = new AlertDialog.Builder(N4313_Detail.this);
                  builder.setTitle("Maker Selections");
                  
                  // With nothing saved, LoadSelections has already set the value to 2 before the
                  // dialog can open, so the third row, "Auto Check Character", starts selected.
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
                          default: break; 
                          } 
                      }});  
                      AlertDialog alert = builder.create();
                      alert.show(); 
                 }
          });
          break;
          
      case 21: 
          // Rows 0 to 2 are stored as one integer but sent as two flags: row 1 sets in[10], row 2
          // sets in[11], and row 0 sets neither.
          mUPCA_tCouponCode.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  AlertDialogView();                    
              }

              private void AlertDialogView() {

                  final CharSequence[] items = {"None", "UPC-A/EAN-13 with Extended Coupon Code", "Extended Coupon Code Required"};      
                  AlertDialog.Builder builder = new AlertDialog.Builder(N4313_Detail.this);
                  builder.setTitle("Maker Selections");
                  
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
                          default: break; 
                          } 
                      }});  
                      AlertDialog alert = builder.create();
                      alert.show(); 
                 }
          });
          break;
        case 14: 
            // MSI's three rows are stored as 0 to 2 and sent unchanged as in[4]. Its send-check
            // box travels separately as in[5].
            mMSI_tCheckCharacter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialogView();                    
                }

                private void AlertDialogView() {

                    final CharSequence[] items = {"Check Character Not Use", "Check Character Use One", "Check Character Use Two"};
                               
                    AlertDialog.Builder builder = new AlertDialog.Builder(N4313_Detail.this);
                    builder.setTitle("Maker Selections");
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
        
        // Runs last because it writes into widgets bound above. Through the watchers attached
        // above, it may already show length or redundancy warnings while the screen opens.
        LoadSelections();
        return;
    }

    
    /**
     * Shows a long toast with the symbology name from the intent and the given bounds. For name
     * "CODE39" with 3 and 80 it reads "CODE39 barcode length is available between 3~80". It
     * validates nothing itself; the caller decides when the range is wrong.
     */
    public void symLengthErrorMsg(int defMin , int defMax){

        String symName = getIntent().getStringExtra("N4313_sym_name");
        
        Toast.makeText(this.getApplicationContext(), symName + " barcode length is available between " + defMin + "~" + defMax, Toast.LENGTH_LONG).show();
    }

    /**
     * Fills the widgets for the current symIndex from the saved string. When nothing is saved yet,
     * it fills them from the shared fields instead. In the saved case it also copies the text
     * options of every symbology into the shared fields, whatever symIndex is, and restores the
     * options of every other symbology but UPCA whose shared flag is still -1, so getSavedItems
     * saves them instead of the defaults. The widget fields must already be assigned. If one is
     * null, the first access throws and the method ends silently.
     */
    private void LoadSelections()
    {
        Log.i("Test", "LoadSelections ");
        // SharedPreferences에서 콤마로 구분된 저장 값 읽기
        SharedPreferences settingsActivity = getSharedPreferences("N4313_detail", 0);
        try {
            // The key appears after the first save, which ProgressThread performs at the start of
            // each send. Until then, the else branch fills the fields from PMSyncMemberVariable
            // alone and the saved-string logic is skipped.
            if (settingsActivity.contains("N4313_detailsave")) {
                // getSavedItems writes ",label,value" for each setting, so the string starts with
                // a comma and the k-th value, counted from 1, lands at index 2k after the split.
                // Example: the first Codabar value, start and stop characters, sits at 2, and the
                // last UPCE text value sits at 264.
                String savedItems = settingsActivity.getString("N4313_detailsave", "");
                // The limit of -1 keeps trailing empty strings, so fields saved empty still take
                // their positions in the array. An empty saved string gives a one-element array,
                // so the first read throws and nothing changes. A value that itself contains a
                // comma shifts every later position by one. Only even positions are read;
                // position 0 and all odd positions are never used here.
                String[] selections = savedItems.split(",", -1);

                // Set CODABAR values from the shared preferences
                if ((symIndex == 0) || (PMSyncMemberVariable.N4313CODABAR_SendStartAndStopCharacter == -1)) {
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
                if ((symIndex == 2) || (PMSyncMemberVariable.N4313CODE11_CheckCharacter == -1)) {
                    // Code Code 11 Number Of Check
                    mCODE11_icheckcharacter = Integer.parseInt(selections[10]);
                    // Code Code 11 Check Char
                    mCODE11_cSendCheckChar.setChecked(selections[12].equalsIgnoreCase("true"));
                }

                // Code 128
                if ((symIndex == 3) || (PMSyncMemberVariable.N4313CODE128_SendGroupSeparator == -1)) {
                    // Code 128 flags
                    mCODE128_cSendGroupSeparator.setChecked(selections[14].equalsIgnoreCase("true"));
                    // Code 128's two flags sit at 14 and 16, right after CODE11's at 10 and 12.
                    // The group is restored when index 3 is open or when the group-separator flag
                    // is still -1; the ISBT flag's own state is not tested.
                    mCODE128_cISBT128Enable.setChecked(selections[16].equalsIgnoreCase("true"));
                }

                // Code 39
                if ((symIndex == 4) || (PMSyncMemberVariable.N4313CODE39_SendStartAndStopChar == -1)) {
                    // Five CODE39 flags occupy 18 to 26, in the order getSavedItems writes them:
                    // start and stop, no check, send check, Code 32, full ASCII. The whole group
                    // follows the test on the start-and-stop flag.
                    mCODE39_cSendStartandStopChar.setChecked(selections[18].equalsIgnoreCase("true"));
                    mCODE39_cNoCheckChar.setChecked(selections[20].equalsIgnoreCase("true"));
                    mCODE39_cSendCheckChar.setChecked(selections[22].equalsIgnoreCase("true"));
                    mCODE39_cCode32Pharmaceutical.setChecked(selections[24].equalsIgnoreCase("true"));
                    mCODE39_cCode39fullASCII.setChecked(selections[26].equalsIgnoreCase("true"));
                }

                // EAN 13
                if ((symIndex == 6) || (PMSyncMemberVariable.N4313EAN13_SendCheckCharacter == -1)) {
                    // Seven EAN13 flags sit at 28 to 40. equalsIgnoreCase("true") turns anything
                    // other than "true", in any letter case, into an unchecked box; that includes
                    // "false" and an empty value.
                    mEAN13_cSendCheckChar.setChecked(selections[28].equalsIgnoreCase("true"));
                    mEAN13_c2DigitAddenda.setChecked(selections[30].equalsIgnoreCase("true"));
                    mEAN13_c5DigitAddenda.setChecked(selections[32].equalsIgnoreCase("true"));
                    mEAN13_cAddendaRequired.setChecked(selections[34].equalsIgnoreCase("true"));
                    mEAN13_cSendAddendaSeparator.setChecked(selections[36].equalsIgnoreCase("true"));
                    mEAN13_cISBNEnable.setChecked(selections[38].equalsIgnoreCase("true"));
                    mEAN13_cISSNEnable.setChecked(selections[40].equalsIgnoreCase("true"));
                }

                // EAN 8
                if ((symIndex == 7) || (PMSyncMemberVariable.N4313EAN8_SendCheckCharacter == -1)) {
                    // Five EAN8 flags sit at 42 to 50. They are restored together when index 7 is
                    // open or when the EAN8 send-check flag is still -1.
                    mEAN8_cSendCheckChar.setChecked(selections[42].equalsIgnoreCase("true"));
                    mEAN8_c2DigitAddenda.setChecked(selections[44].equalsIgnoreCase("true"));
                    mEAN8_c5DigitAddenda.setChecked(selections[46].equalsIgnoreCase("true"));
                    mEAN8_cAddendaRequired.setChecked(selections[48].equalsIgnoreCase("true"));
                    mEAN8_cSendAddendaSeparator.setChecked(selections[50].equalsIgnoreCase("true"));
                }

                // GS1-128
                if ((symIndex == 8) || (PMSyncMemberVariable.N4313GS1128_SendAICharacter == -1)) {
                    // GS1-128 flags
                    mGS128_cSendAICharacter.setChecked(selections[52].equalsIgnoreCase("true"));
                }

                // INTERLEAVED2OF5
                if ((symIndex == 12) || (PMSyncMemberVariable.N4313INTERLEAVED2OF5_FollettFormat == -1)) {
                    // Interleaved 2 of 5's four flags sit at 54 to 60. Only the Follett flag's
                    // state guards the group.
                    mINTERLEAVED2OF5_cFollettFormatting.setChecked(selections[54].equalsIgnoreCase("true"));
                    mINTERLEAVED2OF5_cNULLCharacters.setChecked(selections[56].equalsIgnoreCase("true"));
                    mINTERLEAVED2OF5_cNoCheckCharacter.setChecked(selections[58].equalsIgnoreCase("true"));
                    mINTERLEAVED2OF5_cSendCheckCharacter.setChecked(selections[60].equalsIgnoreCase("true"));
                }

                // MATRIX2OF5
                if ((symIndex == 13) || (PMSyncMemberVariable.N4313MATRIX2OF5_NoCheckCharacter == -1)) {
                    // Matrix 2 of 5's two flags sit at 62 and 64, guarded by its no-check flag.
                    mMATRIX2OF5_cNoCheckCharacter.setChecked(selections[62].equalsIgnoreCase("true"));
                    mMATRIX2OF5_cSendCheckCharacter.setChecked(selections[64].equalsIgnoreCase("true"));
                }

                // MSI
                if ((symIndex == 14) || (PMSyncMemberVariable.N4313MSI_SendCheckCharacter == -1)) {
                    // MSI's send-check box is at 66 and its picker value at 68. A non-numeric
                    // value at 68 makes parseInt throw, which ends the method before any of the
                    // text values from 110 on are read.
                    mMSI_cSendCheckCharacter.setChecked(selections[66].equalsIgnoreCase("true"));
                    mMSI_icheckcharacter = Integer.parseInt(selections[68]);
                }

                // NEC2OF5
                if ((symIndex == 15) || (PMSyncMemberVariable.N4313NEC2OF5_NoCheckCharacter == -1)) {
                    // NEC 2 of 5's flags sit at 70 and 72, guarded by its no-check flag.
                    mNEC2OF5_cNoCheckCharacter.setChecked(selections[70].equalsIgnoreCase("true"));
                    mNEC2OF5_cSendCheckCharacter.setChecked(selections[72].equalsIgnoreCase("true"));
                }

                // PLESSEY
                if ((symIndex == 16) || (PMSyncMemberVariable.N4313PLESSEY_SendCheckCharacter == -1)) {
                    // Plessey's only flag, at 74. It is restored when index 16 is open or its
                    // shared flag is -1.
                    mPLESSEY_cSendCheckCharacter.setChecked(selections[74].equalsIgnoreCase("true"));
                }

                // TELEPEN
                if ((symIndex == 19) || (PMSyncMemberVariable.N4313TELEPEN_OriginalTelepenOutput == -1)) {
                    // Telepen's only flag, at 76, the last single-flag group before the two
                    // eight-value UPC groups.
                    mTELEPEN_cOriginalTelepenOutput.setChecked(selections[76].equalsIgnoreCase("true"));
                }

                // UPCA
                if (symIndex == 21) {
                    // UPCA is restored only when index 21 is open. Its eight values sit at 78 to
                    // 92, in the order getSavedItems writes them.
                    mUPCA_cSendSystemCharacter.setChecked(selections[78].equalsIgnoreCase("true"));
                    mUPCA_cSendCheckCharacter.setChecked(selections[80].equalsIgnoreCase("true"));
                    mUPCA_c2DigitAddenda.setChecked(selections[82].equalsIgnoreCase("true"));
                    mUPCA_c5DigitAddenda.setChecked(selections[84].equalsIgnoreCase("true"));
                    mUPCA_cAddendaRequired.setChecked(selections[86].equalsIgnoreCase("true"));
                    mUPCA_cSendAddendaSeparator.setChecked(selections[88].equalsIgnoreCase("true"));
                    // The coupon choice at 90 is the only UPCA value parsed as an integer. A
                    // non-numeric value there throws and stops the method before UPCE and the text
                    // values are read.
                    mUPCA_iCouponCode = Integer.parseInt(selections[90]);
                    mUPCA_cConvertUPCAtoEAN13.setChecked(selections[92].equalsIgnoreCase("true"));
                }

                // UPCE
                if ((symIndex == 22) || (PMSyncMemberVariable.N4313UPCE_Expand == -1)) {
                    // Eight UPCE flags sit at 94 to 108: expand, system character, check
                    // character, UPC-E0 leading zero, 2-digit addenda, 5-digit addenda, addenda
                    // required and addenda separator. The expand flag guards them all.
                    mUPCE_cExpand.setChecked(selections[94].equalsIgnoreCase("true"));
                    mUPCE_cSendSystemCharacter.setChecked(selections[96].equalsIgnoreCase("true"));
                    mUPCE_cSendCheckCharacter.setChecked(selections[98].equalsIgnoreCase("true"));
                    mUPCE_cEnableUPCE0LeadingZero.setChecked(selections[100].equalsIgnoreCase("true"));
                    mUPCE_c2DigitAddenda.setChecked(selections[102].equalsIgnoreCase("true"));
                    mUPCE_c5DigitAddenda.setChecked(selections[104].equalsIgnoreCase("true"));
                    mUPCE_cAddendaRequired.setChecked(selections[106].equalsIgnoreCase("true"));
                    mUPCE_cSendAddendaSeparator.setChecked(selections[108].equalsIgnoreCase("true"));
                }

                // Each text value below is compared with this empty string. equalsIgnoreCase
                // against it is true only for an empty saved value, and such a value falls back to
                // a stored or fixed value instead of being shown as is.
                String data_true_false = "";
                String temp1 = "";
                String temp2 = "";
                String temp3 = "";
                String temp4 = "";

                // Codabar's four text values are read at 110 to 116, in the order ID, redundancy,
                // min, max. They are read whatever index is open, because the assignments after
                // the if block copy them into the shared fields in every case.
                temp1 = selections[110];
                temp2 = selections[112];
                temp3 = selections[114];
                temp4 = selections[116];
                // Only the open symbology's values reach the widgets. An empty saved ID shows the
                // shared ID and keeps it. An empty saved redundancy shows "0" while temp2 keeps
                // the shared string, so the field and the shared value can then differ.
                if (symIndex == 0) {
                    if (temp1.equalsIgnoreCase(data_true_false))
                    {
                        mBarID.setText(PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID);
                        temp1 = PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID;
                    }
                    else mBarID.setText(temp1);

                    if (temp2.equalsIgnoreCase(data_true_false))
                    {
                        mRedundancy.setText("0");
                        temp2 = PMSyncMemberVariable.N4313CODABAR_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);

                    if (temp3.equalsIgnoreCase(data_true_false))
                    {
                        // An empty saved minimum shows "3" and an empty maximum shows "80". In
                        // both cases the shared length string is kept unchanged for the copy
                        // below.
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

                // These copies run for every index. A non-empty saved value replaces the shared
                // field, and an empty one leaves it as it was. Example: a saved Codabar ID "A" at
                // 110 sets N4313CODABAR_Options_BarcodeID to "A" even while CODE39 is open.
                PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313CODABAR_Options_Redundancy = temp2;
                PMSyncMemberVariable.N4313CODABAR_Options_LengthMin = temp3;
                PMSyncMemberVariable.N4313CODABAR_Options_LengthMax = temp4;

                // China Post's ID, redundancy, min and max sit at 118 to 124. The same fallbacks
                // as for Codabar apply: the shared ID, then "0", "3" and "80".
                temp1 = selections[118];
                temp2 = selections[120];
                temp3 = selections[122];
                temp4 = selections[124];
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

                // CODE11's four text values sit at 126 to 132 and are handled exactly like the two
                // blocks above.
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

                // CODE128's four text values sit at 134 to 140. Each block reuses temp1 to temp4,
                // so every block must load all of its temps before its if test. A block that
                // skipped one would copy the previous block's value into its own shared field.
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
                        // CODE128 is the one four-value block whose empty minimum falls back to
                        // "1" rather than "3".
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

                // CODE39's four text values sit at 142 to 148. When index 4 is open, writing them
                // fires the watchers, so a saved minimum such as "90" is clamped to "80" by
                // eMinwatcher as it is written.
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

                // CODE93's four text values sit at 150 to 156. CODE93 has no option group, so
                // these four texts are all that is restored for index 5.
                temp1 = selections[150];
                temp2 = selections[152];
                temp3 = selections[154];
                temp4 = selections[156];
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

                // EAN13 has only ID and redundancy, at 158 and 160, matching the two pairs that
                // getSavedItems writes for symbologies without a length block. temp3 and temp4
                // still hold CODE93's values, but they are not used until the GS1-128 block
                // reloads them.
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

                // EAN8's ID and redundancy sit at 162 and 164. The min and max fields are left
                // untouched for index 7, so they keep onCreate's defaults.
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

                // GS1-128's four values sit at 166 to 172, back to the four-value layout with min
                // and max.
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

                // GS1-128 expanded, index 9, keeps its length block visible, so its four values at
                // 174 to 180 include min and max.
                temp1 = selections[174];
                temp2 = selections[176];
                temp3 = selections[178];
                temp4 = selections[180];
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

                // GS1-128 limited, index 10, has only ID and redundancy, at 182 and 184.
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

                // GS1-128 omnidirectional, index 11, has only ID and redundancy, at 186 and 188.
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
                        // Here an empty saved redundancy shows "3" instead of the "0" that most
                        // blocks use; the UPCE block uses "1".
                        mRedundancy.setText("3");
                        temp2 = PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy;
                    }
                    else mRedundancy.setText(temp2);
                }

                PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID = temp1;
                PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy = temp2;

                // Interleaved 2 of 5's four values sit at 190 to 196.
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
                        // Its empty-minimum fallback is "6", the largest among the blocks whose
                        // fallback maximum is 80.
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

                // Matrix 2 of 5's four values sit at 198 to 204, with the common fallbacks of "0",
                // "3" and "80".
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

                // MSI's four values sit at 206 to 212; its flags and picker value were already
                // read at 66 and 68.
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

                // NEC 2 of 5's four values sit at 214 to 220.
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

                // Plessey's four values sit at 222 to 228.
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

                // Straight 2 of 5 IATA's four values sit at 230 to 236.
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
                        // IATA alone falls back to a range of 13 to 15 instead of 3 to 80. The
                        // writes run through eMinwatcher and eMaxwatcher, and both values lie
                        // within 1 to 80.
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

                // Straight 2 of 5 industrial's four values sit at 238 to 244.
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

                // Telepen's four values sit at 246 to 252, the last four-value block.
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

                // Trioptic's ID and redundancy sit at 254 and 256.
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

                // UPCA's ID and redundancy sit at 258 and 260. Unlike its flags, these are copied
                // into the shared fields for every index.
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

                // UPCE's ID and redundancy sit at 262 and 264, the last index read. The split must
                // therefore give at least 265 parts; a shorter string throws at the first missing
                // index, after the earlier shared fields have already been updated.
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
                        // UPCE's empty-redundancy fallback is "1".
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
                // With no saved string yet, the widgets take the shared strings as they stand. For
                // symbologies without a length block, the length fields are left at onCreate's "1"
                // and "80".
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

                    // With nothing saved, CODE11's picker starts on its third row, value 2; no
                    // other picker value is changed in this branch.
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
                    // For index 15, the hidden UPCE expand box is ticked here. getSavedItems
                    // writes that state as the UPCE expand value while the UPCE expand flag is
                    // still -1.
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
            // Any exception lands here, such as a short saved string, a non-numeric integer value
            // or a null widget. Work done before it stays done, including shared fields that were
            // already copied.
            Log.e("Test", "LoadSelections stopped early", e);
        }
    }

    /**
     * Serializes the current state with getSavedItems and stores it under "N4313_detailsave" in
     * the private preference file "N4313_detail" that LoadSelections reads. It is called at the
     * start of ProgressThread.run, so it runs on the worker thread. Through getSavedItems it also
     * updates the shared option fields as a side effect.
     */
    private void SaveSelections() {
        // Get an instance to the shared preferences object
        SharedPreferences settingsActivity = getSharedPreferences("N4313_detail", 0);

        // Use the Editor interface to modify the data
        SharedPreferences.Editor prefEditor = settingsActivity.edit();
        //get SavedItems
        String savedItems = getSavedItems();
        // The whole string, with all 132 label and value pairs, is logged on every save.
        Log.i("N4313_detailsave", "savedItems = " + savedItems);
        // Save the selections data to the "N4313_detailsave" key
        prefEditor.putString("N4313_detailsave", savedItems);

        // Commit the changes to the shared preferences
        prefEditor.commit();
    }

    // A setting is taken from the UI when it is unset (-1) or belongs to the symbology being edited;
    // otherwise the stored value is used.
    private String getSavedItems() {
        // Starts empty, and every setting appends ",label,value", so the result begins with a
        // comma. LoadSelections reads it by fixed position. Reordering, adding or removing a pair
        // shifts every later index there, so both methods must change together.
        String mSavedItems = "";

        // A flag of -1 means never set. In that case, or when the flag's own symbology is open,
        // the box's state is written and the flag becomes 2 for checked or 1 for unchecked.
        // Otherwise (flag == 2) is written, which prints "true" or "false". Example: saving CODE39
        // with send check ticked sets its flag to 2, and a later save from Codabar still writes
        // true for it.
        if( PMSyncMemberVariable.N4313CODABAR_SendStartAndStopCharacter == -1 || symIndex == 0) {
            mSavedItems += ",mCodabar_cSTARTandSTOPChar,"+mCodabar_cSTARTandSTOPChar.isChecked();
            PMSyncMemberVariable.N4313CODABAR_SendStartAndStopCharacter = mCodabar_cSTARTandSTOPChar.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mCodabar_cSTARTandSTOPChar,"+(PMSyncMemberVariable.N4313CODABAR_SendStartAndStopCharacter == 2);

        // Each flag is tested on its own here. The send-check value lands at position 4 of the
        // split string and the concatenation value at 6.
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

        // Integer settings store the value itself in the byte flag. Picker row 3 gives flag 3 and
        // the text "3". Once the flag is no longer -1, its number is written back out as text, for
        // example "2" for row 2.
        if( PMSyncMemberVariable.N4313CODABAR_CheckCharacter == -1 || symIndex == 0) {
            mSavedItems += ",mCodabar_inocheckcharacter,"+String.valueOf(mCodabar_inocheckcharacter);
            PMSyncMemberVariable.N4313CODABAR_CheckCharacter = (byte)mCodabar_inocheckcharacter;
        }
        else mSavedItems += ",mCodabar_inocheckcharacter,"+PMSyncMemberVariable.N4313CODABAR_CheckCharacter;


        // CODE11's picker value and send-check box follow at positions 10 and 12, with the same
        // rules as Codabar's.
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

        // CODE128's two flags land at 14 and 16.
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

        // CODE39's five flags land at 18 to 26, in the same order in which LoadSelections reads
        // them.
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

        // EAN13's seven flags land at 28 to 40, ISBN and ISSN last.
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

        // EAN8's five flags land at 42 to 50.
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

        // GS1-128's single flag lands at 52. The three GS1 DataBar variants have no flags at all.
        if( PMSyncMemberVariable.N4313GS1128_SendAICharacter == -1 || symIndex == 8 ) {
            mSavedItems += ",mGS128_cSendAICharacter,"+mGS128_cSendAICharacter.isChecked();
            PMSyncMemberVariable.N4313GS1128_SendAICharacter = mGS128_cSendAICharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mGS128_cSendAICharacter,"+(PMSyncMemberVariable.N4313GS1128_SendAICharacter == 2);

        // Interleaved 2 of 5's four flags land at 54 to 60.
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
        // Matrix 2 of 5's two flags land at 62 and 64.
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

        // MSI writes its send-check box first, at 66, and its picker value second, at 68, which is
        // the order LoadSelections expects.
        if( PMSyncMemberVariable.N4313MSI_SendCheckCharacter == -1 || symIndex == 14 ) {
            mSavedItems += ",mMSI_cSendCheckCharacter,"+mMSI_cSendCheckCharacter.isChecked();
            PMSyncMemberVariable.N4313MSI_SendCheckCharacter = mMSI_cSendCheckCharacter.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mMSI_cSendCheckCharacter,"+(PMSyncMemberVariable.N4313MSI_SendCheckCharacter == 2);

        // The MSI picker value is stored as a byte like the other integer settings. A value of 0
        // counts as set, since only -1 marks an unset flag.
        if( PMSyncMemberVariable.N4313MSI_CheckCharacter == -1 || symIndex == 14 ) {
            mSavedItems += ",mMSI_icheckcharacter,"+String.valueOf(mMSI_icheckcharacter);
            PMSyncMemberVariable.N4313MSI_CheckCharacter = (byte)mMSI_icheckcharacter;
        }
        else mSavedItems += ",mMSI_icheckcharacter,"+PMSyncMemberVariable.N4313MSI_CheckCharacter;


        // NEC 2 of 5's two flags land at 70 and 72.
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

        // Plessey's flag lands at 74 and Telepen's, below, at 76.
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

        // UPCA flags follow the same rule here, even though LoadSelections restores the UPCA boxes
        // only when index 21 is open. The eight values land at 78 to 92.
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
        if( PMSyncMemberVariable.N4313UPCA_SendAddendaSeparator == -1 || symIndex == 21 ) {
            mSavedItems += ",mUPCA_cSendAddendaSeparator,"+mUPCA_cSendAddendaSeparator.isChecked();
            PMSyncMemberVariable.N4313UPCA_SendAddendaSeparator = mUPCA_cSendAddendaSeparator.isChecked() ? (byte)2 : (byte)1;
        }
        else mSavedItems += ",mUPCA_cSendAddendaSeparator,"+(PMSyncMemberVariable.N4313UPCA_SendAddendaSeparator == 2);

        // The coupon choice lands at 90 as a plain number, 0 to 2.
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
        // UPCE's eight flags land at 94 to 108.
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
            // Labels are never read back, so only each value and its position matter for
            // LoadSelections.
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

        // Text settings come last. For the open symbology they come from the widgets, and
        // redundancy, min and max, but not the barcode ID, are also copied into the shared fields;
        // ProgressThread stores the ID itself. Other symbologies contribute their shared strings.
        if( symIndex == 0 ) {  // CODABAR
            // An empty ID is written as an empty value, which LoadSelections later replaces with
            // the shared ID when it reads it back.
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",Redundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313CODABAR_Options_Redundancy = mRedundancy.getText().toString();
            mSavedItems += ",mMin,"+mMin.getText().toString();
            PMSyncMemberVariable.N4313CODABAR_Options_LengthMin = mMin.getText().toString();
            mSavedItems += ",mMax,"+mMax.getText().toString();
            PMSyncMemberVariable.N4313CODABAR_Options_LengthMax = mMax.getText().toString();
        }else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",Redundancy,"+PMSyncMemberVariable.N4313CODABAR_Options_Redundancy;
            mSavedItems += ",mMin,"+PMSyncMemberVariable.N4313CODABAR_Options_LengthMin;
            mSavedItems += ",mMax,"+PMSyncMemberVariable.N4313CODABAR_Options_LengthMax;
        }

        // China Post's four values land at 118 to 124. An empty redundancy, min or max written
        // here also empties the shared field, because the copy is unconditional.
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

        // CODE11's four values land at 126 to 132.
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

        // CODE128's four values land at 134 to 140.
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

        // CODE39's four values land at 142 to 148.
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

        // CODE93's four values land at 150 to 156.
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

        // EAN13 writes only ID and redundancy, at 158 and 160. Its hidden min and max fields are
        // neither saved nor copied.
        if( symIndex == 6 ) {   // EAN13
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313EAN13_Options_Redundancy = mRedundancy.getText().toString();
        } else{
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313EAN13_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313EAN13_Options_Redundancy;
        }

        // EAN8 writes ID and redundancy at 162 and 164.
        if( symIndex == 7 ) {   // EAN8
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313EAN8_Options_Redundancy = mRedundancy.getText().toString();
        } else  {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313EAN8_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313EAN8_Options_Redundancy;
        }

        // GS1-128's four values land at 166 to 172.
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

        // GS1-128 expanded writes four values, at 174 to 180, because its length block is visible.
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

        // GS1-128 limited writes two values, at 182 and 184.
        if( symIndex == 10 ) {   // GS1-128LI
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313GS1128LI_Options_Redundancy = mRedundancy.getText().toString();
        }else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313GS1128LI_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313GS1128LI_Options_Redundancy;
        }

        // GS1-128 omnidirectional writes two values, at 186 and 188.
        if( symIndex == 11 ) {   // GS1-128OM
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy = mRedundancy.getText().toString();
        }else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy;
        }

        // Interleaved 2 of 5's four values land at 190 to 196.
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

        // Matrix 2 of 5's four values land at 198 to 204.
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

        // MSI's four values land at 206 to 212.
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

        // NEC 2 of 5's four values land at 214 to 220.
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

        // Plessey's four values land at 222 to 228.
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

        // Straight 2 of 5 IATA's four values land at 230 to 236.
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

        // Straight 2 of 5 industrial's four values land at 238 to 244.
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

        // Telepen's four values land at 246 to 252.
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

        // Trioptic writes ID and redundancy at 254 and 256.
        if( symIndex == 20 ) {  // TRIOPTIC
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313TRIOPTIC_Options_Redundancy = mRedundancy.getText().toString();
        } else{
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313TRIOPTIC_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313TRIOPTIC_Options_Redundancy;
        }

        // UPCA writes ID and redundancy at 258 and 260.
        if( symIndex == 21 ) {  // UPCA
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313UPCA_Options_Redundancy = mRedundancy.getText().toString();
        } else{
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313UPCA_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313UPCA_Options_Redundancy;
        }

        // UPCE writes the last two values, at 262 and 264.
        if( symIndex == 22 ) {  // UPCE
            mSavedItems  += ",mBarID,"+mBarID.getText().toString();                                                 // Barcode ID
            mSavedItems += ",mRedundancy,"+mRedundancy.getText().toString();
            PMSyncMemberVariable.N4313UPCE_Options_Redundancy = mRedundancy.getText().toString();
        } else {
            mSavedItems  += ",mBarID,"+PMSyncMemberVariable.N4313UPCE_Options_BarcodeID;                                                   // Barcode ID
            mSavedItems += ",mRedundancy,"+PMSyncMemberVariable.N4313UPCE_Options_Redundancy;
        }
        // Every symIndex produces the same 132 pairs in the same order; only the values differ.
        // That is what lets LoadSelections use fixed positions.
        return mSavedItems;
    }

    /**
     * Called on the first showDialog(1001). The activity keeps the returned dialog and shows the
     * same one on later calls, so progressDlg is assigned once per activity instance. Any other id
     * gives null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch(id) {
            case 1001:
                progressDlg = new ProgressDialog(this);
                // Spinner style shows an indefinite animation with no percentage, matching a send
                // whose duration is not measured.
                progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDlg.setMessage("Send Command... Please wait");
                return progressDlg;
            default:
                return null;
        }
    }

    /**
     * Worker that saves the selections, builds and sends one command for symIndex, and reports
     * back through the handler given to its constructor. It reads widgets and writes DisplayResult
     * on its own thread. The message it posts is what moves the result to the main thread.
     */
    private class ProgressThread extends Thread {

        /**
         * The handler to notify when the send attempt ends; it is mHandler for every thread the
         * click listener starts.
         */
        Handler mHandler;

        ProgressThread(Handler h) {
            mHandler = h;
        }

        @Override
        public void run() {
            // Saving comes first, so the preferences and shared flags are updated even if the send
            // that follows fails.
            SaveSelections();
            // Stays null when no branch matches, as for an index outside 0 to 22, or when the
            // outer catch runs. Either way the text ends in " Fail".
            Result result = null;
            try {
            // Buffer layout: [0] barcode ID, [1] redundancy, [2] min length, [3] max length, then symbology-specific flags
            if (symIndex == 0) {//0: CODABAR
                // Example of Codabar's 8 bytes: ID "A", redundancy 0, range 3 to 80, all boxes
                // clear and picker row 1 give 65, 0, 3, 80, 0, 1, 0, 0.
                byte[] in = new byte[8];
                try {
                    // getBytes uses the platform default charset, and only the first byte is sent.
                    // So "AB" sends the byte of "A" while the whole "AB" is stored in the shared
                    // ID. An empty field makes Bv[0] throw, which switches to the stored ID.
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    // If the stored ID is empty too, this line throws into the outer catch before
                    // BarIDNull is set, and no command is sent.
                    in[0] = PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    // The cast keeps the low eight bits. eRedundancywatcher caps typed values at
                    // 10, so 0 to 10 arrive unchanged. Only a successful parse updates the shared
                    // redundancy string.
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313CODABAR_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    // Parses the open symbology's shared redundancy string instead. If that fails
                    // too, the outer catch ends the attempt with result null.
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313CODABAR_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    // Length bytes come straight from the fields, whose watchers keep parsable
                    // values between 1 and 80. Unlike ID and redundancy, a failed parse sets no
                    // flag and is not refilled later. It sends 0x01 and 0x50, that is 1 and 80.
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //CODABAR_1
                in[4] = (byte) (mCodabar_cSTARTandSTOPChar.isChecked() ? 1 : 0);
                // The picker value, 0 to 3, goes into the buffer unchanged.
                in[5] = (byte) mCodabar_inocheckcharacter;
                in[6] = (byte) (mCodabar_cSendCheckChar.isChecked() ? 1 : 0);
                in[7] = (byte) (mCodabar_cconcatenation.isChecked() ? 1 : 0);
                // The first argument differs per symbology and is passed to SendCommand unchanged;
                // this class does not interpret it.
                result = SendCommand.ScanSetSymbologyOptions(1, in);
                DisplayResult = "CODABAR Detail Setting";
            } else if (symIndex == 4) {//4: CODE39
                // CODE39 uses 9 bytes. Example: only full ASCII ticked, with range 1 to 80, gives
                // 1, 80, 0, 0, 0, 0, 1 from byte 2 on.
                byte[] in = new byte[9];
                //CODE39_need4param
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313CODE39_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313CODE39_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313CODE39_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313CODE39_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //CODE39_1
                in[4] = (byte) (mCODE39_cSendStartandStopChar.isChecked() ? 1 : 0);
                in[5] = (byte) (mCODE39_cNoCheckChar.isChecked() ? 1 : 0);
                in[6] = (byte) (mCODE39_cSendCheckChar.isChecked() ? 1 : 0);
                in[7] = (byte) (mCODE39_cCode32Pharmaceutical.isChecked() ? 1 : 0);
                in[8] = (byte) (mCODE39_cCode39fullASCII.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(7, in);
                DisplayResult = "CODE39 Detail Setting";
            } else if (symIndex == 12) {//12: INTERLEAVED2OF5
                // Interleaved 2 of 5 uses 8 bytes. Example: range 6 to 80 with only send check
                // ticked gives 6, 80, 0, 0, 0, 1 from byte 2 on.
                byte[] in = new byte[8];
                //INTERLEAVED2OF5_need4param
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //INTERLEAVED2OF5_1
                in[4] = (byte) (mINTERLEAVED2OF5_cFollettFormatting.isChecked() ? 1 : 0);
                in[5] = (byte) (mINTERLEAVED2OF5_cNULLCharacters.isChecked() ? 1 : 0);
                in[6] = (byte) (mINTERLEAVED2OF5_cNoCheckCharacter.isChecked() ? 1 : 0);
                in[7] = (byte) (mINTERLEAVED2OF5_cSendCheckCharacter.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(17, in);
                DisplayResult = "INTERLEAVED2OF5 Detail Setting";

            } else if (symIndex == 15) {//15: NEC2OF5
                // NEC 2 of 5 uses 6 bytes: the header plus no check in[4] and send check in[5].
                byte[] in = new byte[6];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313NEC2OF5_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313NEC2OF5_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313NEC2OF5_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313NEC2OF5_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //NEC2OF5_need2param_1
                in[4] = (byte) (mNEC2OF5_cNoCheckCharacter.isChecked() ? 1 : 0);
                in[5] = (byte) (mNEC2OF5_cSendCheckCharacter.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(22, in);
                DisplayResult = "NEC2OF5 Detail Setting";
            } else if (symIndex == 5) {//5: CODE93
                // CODE93 sends only the 4 header bytes, since it has no option group.
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313CODE93_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313CODE93_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313CODE93_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313CODE93_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                result = SendCommand.ScanSetSymbologyOptions(8, in);
                DisplayResult = "CODE93 Detail Setting";
            } else if (symIndex == 18) {//18: STRAIGHT2OF5INDUSTRY
                // Straight 2 of 5 industrial sends only the 4 header bytes.
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                result = SendCommand.ScanSetSymbologyOptions(25, in);
                DisplayResult = "STRAIGHT2OF5INDUSTRIAL Detail Setting";
            } else if (symIndex == 17) {//17: STRAIGHT2OF5IATA
                // IATA sends only the header. Its parse fallbacks here are still 1 and 80, not the
                // 13 and 15 that LoadSelections uses for empty saved values.
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                result = SendCommand.ScanSetSymbologyOptions(24, in);
                DisplayResult = "STRAIGHT2OF5IATA Detail Setting";
            } else if (symIndex == 13) {//13: MATRIX2OF5
                // Matrix 2 of 5 uses 6 bytes, laid out like NEC 2 of 5.
                byte[] in = new byte[6];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313MATRIX2OF5_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313MATRIX2OF5_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313MATRIX2OF5_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313MATRIX2OF5_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //MATRIX2OF5_need2param_1
                in[4] = (byte) (mMATRIX2OF5_cNoCheckCharacter.isChecked() ? 1 : 0);
                in[5] = (byte) (mMATRIX2OF5_cSendCheckCharacter.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(20, in);
                DisplayResult = "MATRIX2OF5 Detail Setting";
            } else if (symIndex == 2) {//2: CODE11
                // CODE11 uses 6 bytes. Example: picker row 2 with send check ticked puts 2 in
                // in[4] and 1 in in[5].
                byte[] in = new byte[6];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313CODE11_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313CODE11_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313CODE11_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313CODE11_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //need2param_1
                in[4] = (byte) mCODE11_icheckcharacter;
                // CODE11's send-check box goes last, after the picker value.
                in[5] = (byte) (mCODE11_cSendCheckChar.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(5, in);
                DisplayResult = "CODE11 Detail Setting";

            } else if (symIndex == 3) {//3: CODE128
                // CODE128 uses 6 bytes: group separator in[4] and ISBT in[5].
                byte[] in = new byte[6];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313CODE128_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313CODE128_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313CODE128_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313CODE128_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //need2param_2
                in[4] = (byte) (mCODE128_cSendGroupSeparator.isChecked() ? 1 : 0);
                in[5] = (byte) (mCODE128_cISBT128Enable.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(6, in);
                DisplayResult = "CODE128 Detail Setting";
            } else if (symIndex == 8) {//8: GS1128
                // GS1-128 uses 5 bytes, with the AI character flag last.
                byte[] in = new byte[5];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313GS1128_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313GS1128_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313GS1128_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313GS1128_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //need1param
                in[4] = (byte) (mGS128_cSendAICharacter.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(12, in);
                DisplayResult = "GS1128 Detail Setting";
            } else if (symIndex == 19) {//19: TELEPEN
                // Telepen uses 5 bytes, with the original-output flag last.
                byte[] in = new byte[5];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313TELEPEN_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313TELEPEN_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313TELEPEN_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313TELEPEN_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //need1param
                in[4] = (byte) (mTELEPEN_cOriginalTelepenOutput.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(26, in);
                DisplayResult = "TELEPEN Detail Setting";
            } else if (symIndex == 21) {//21: UPCA
                // UPCA uses 13 bytes and parses no length. Bytes 2 and 3 are zero because its
                // length block is hidden.
                byte[] in = new byte[13];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313UPCA_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313UPCA_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313UPCA_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313UPCA_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = (byte) 0;
                // Java arrays start zeroed, so these explicit zeros only make the layout visible.
                in[3] = (byte) 0;
                in[4] = (byte) (mUPCA_cSendSystemCharacter.isChecked() ? 1 : 0);
                in[5] = (byte) (mUPCA_cSendCheckCharacter.isChecked() ? 1 : 0);
                in[6] = (byte) (mUPCA_c2DigitAddenda.isChecked() ? 1 : 0);
                in[7] = (byte) (mUPCA_c5DigitAddenda.isChecked() ? 1 : 0);
                in[8] = (byte) (mUPCA_cAddendaRequired.isChecked() ? 1 : 0);
                in[9] = (byte) (mUPCA_cSendAddendaSeparator.isChecked() ? 1 : 0);
                // Example: coupon row 2 writes 0 then 1, so in[10] stays off and in[11] is on.
                if (mUPCA_iCouponCode == 0) {  //disabled
                    in[10] = (byte) 0;
                    in[11] = (byte) 0;
                } else if (mUPCA_iCouponCode == 1) {
                    in[10] = (byte) 1;
                    in[11] = (byte) 0;
                } else if (mUPCA_iCouponCode == 2) {
                    in[10] = (byte) 0;
                    in[11] = (byte) 1;
                }
                in[12] = (byte) (mUPCA_cConvertUPCAtoEAN13.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(29, in);
                DisplayResult = "UPCA Detail Setting";
            } else if (symIndex == 22) {//22: UPCE
                // UPCE uses 12 bytes: the header with zero length, then its eight flags in[4] to
                // in[11].
                byte[] in = new byte[12];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313UPCE_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313UPCE_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313UPCE_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313UPCE_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = (byte) 0;
                in[3] = (byte) 0;
                in[4] = (byte) (mUPCE_cExpand.isChecked() ? 1 : 0);
                in[5] = (byte) (mUPCE_cSendSystemCharacter.isChecked() ? 1 : 0);
                in[6] = (byte) (mUPCE_cSendCheckCharacter.isChecked() ? 1 : 0);
                in[7] = (byte) (mUPCE_cEnableUPCE0LeadingZero.isChecked() ? 1 : 0);
                in[8] = (byte) (mUPCE_c2DigitAddenda.isChecked() ? 1 : 0);
                in[9] = (byte) (mUPCE_c5DigitAddenda.isChecked() ? 1 : 0);
                in[10] = (byte) (mUPCE_cAddendaRequired.isChecked() ? 1 : 0);
                in[11] = (byte) (mUPCE_cSendAddendaSeparator.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(30, in);
                DisplayResult = "UPCE Detail Setting";
            } else if (symIndex == 6) {//6: EAN13
                // EAN13 uses 11 bytes, with ISBN and ISSN as the last two.
                byte[] in = new byte[11];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313EAN13_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313EAN13_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313EAN13_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313EAN13_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = (byte) 0;
                in[3] = (byte) 0;
                in[4] = (byte) (mEAN13_cSendCheckChar.isChecked() ? 1 : 0);
                in[5] = (byte) (mEAN13_c2DigitAddenda.isChecked() ? 1 : 0);
                in[6] = (byte) (mEAN13_c5DigitAddenda.isChecked() ? 1 : 0);
                in[7] = (byte) (mEAN13_cAddendaRequired.isChecked() ? 1 : 0);
                in[8] = (byte) (mEAN13_cSendAddendaSeparator.isChecked() ? 1 : 0);
                in[9] = (byte) (mEAN13_cISBNEnable.isChecked() ? 1 : 0);
                in[10] = (byte) (mEAN13_cISSNEnable.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(10, in);
                DisplayResult = "EAN13 Detail Setting";
            } else if (symIndex == 7) {//7: EAN8
                // EAN8 uses 9 bytes, with zero length bytes.
                byte[] in = new byte[9];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313EAN8_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313EAN8_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313EAN8_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313EAN8_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = (byte) 0;
                in[3] = (byte) 0;
                in[4] = (byte) (mEAN8_cSendCheckChar.isChecked() ? 1 : 0);
                in[5] = (byte) (mEAN8_c2DigitAddenda.isChecked() ? 1 : 0);
                in[6] = (byte) (mEAN8_c5DigitAddenda.isChecked() ? 1 : 0);
                in[7] = (byte) (mEAN8_cAddendaRequired.isChecked() ? 1 : 0);
                in[8] = (byte) (mEAN8_cSendAddendaSeparator.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(11, in);
                DisplayResult = "EAN8 Detail Setting";
            } else if (symIndex == 14) {//14: MSI
                // MSI uses 6 bytes: picker value in[4] and send check in[5].
                byte[] in = new byte[6];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313MSI_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313MSI_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313MSI_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313MSI_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //need2param_2
                in[4] = (byte) mMSI_icheckcharacter;
                in[5] = (byte) (mMSI_cSendCheckCharacter.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(21, in);
                DisplayResult = "MSI Detail Setting";

            } else if (symIndex == 16) {//16: PLESSEY
                // Plessey uses 5 bytes, with the send-check flag last.
                byte[] in = new byte[5];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313PLESSEY_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313PLESSEY_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313PLESSEY_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313PLESSEY_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //need1param
                in[4] = (byte) (mPLESSEY_cSendCheckCharacter.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(23, in);
                DisplayResult = "PLESSEY Detail Setting";
            } else if (symIndex == 11) {//11: GS1128OM
                // GS1-128 omnidirectional sends only the header, with zero length bytes.
                byte[] in = new byte[4];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = 0;
                in[3] = 0;
                result = SendCommand.ScanSetSymbologyOptions(16, in);
                DisplayResult = "GS1DATABAROMNIDIRECTIONAL Detail Setting";
            } else if (symIndex == 10) {//10: GS1128LI
                // GS1-128 limited sends only the header, also with zero length bytes.
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313GS1128LI_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313GS1128LI_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313GS1128LI_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313GS1128LI_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = (byte) 0;
                in[3] = (byte) 0;
                result = SendCommand.ScanSetSymbologyOptions(15, in);
                DisplayResult = "GS1DATABARLIMITED Detail Setting";
            } else if (symIndex == 9) {//9: GS1128EX
                // GS1-128 expanded sends only the header, but unlike the other two GS1 DataBar
                // variants its length bytes come from the fields.
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313GS1128EX_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313GS1128EX_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313GS1128EX_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313GS1128EX_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                result = SendCommand.ScanSetSymbologyOptions(14, in);
                DisplayResult = "GS1DATABAREXPANDED Detail Setting";
            } else if (symIndex == 1) {//1: CHINA_POST
                // China Post sends only the header, including the parsed length range.
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313CHINAPOST_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313CHINAPOST_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313CHINAPOST_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313CHINAPOST_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                result = SendCommand.ScanSetSymbologyOptions(3, in);
                DisplayResult = "CHINA_POST Detail Setting";
            } else if (symIndex == 20) {//20: TRIOPTIC_CODE39
                // Trioptic sends only the header, with zero length bytes.
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313TRIOPTIC_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313TRIOPTIC_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313TRIOPTIC_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313TRIOPTIC_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = (byte) 0;
                in[3] = (byte) 0;
                result = SendCommand.ScanSetSymbologyOptions(27, in);
                DisplayResult = "TRIOPTIC_TRIOPTICCODE39 Detail Setting";
            }

            } catch (Exception e) {
                // A stored value that does not parse leaves result null, so the send is reported
                // as failed.
                DisplayResult = getTitle().toString();
            }

            // Anything other than Result.Success, including null, appends " Fail". Example: a
            // successful CODE39 send reads "CODE39 Detail Setting Success".
            if (result == Result.Success)
                DisplayResult += " Success";
            else
                DisplayResult += " Fail";

            // The code 600 is what mHandler tests for. The handler then shows DisplayResult,
            // dismisses the dialog and refills any field flagged as emptied.
            mHandler.sendEmptyMessage(600);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
