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

public class N4313_Detail extends Activity
{

	/**
	 * Boxed Boolean fields start as null rather than false, so unboxing one in a condition before
	 * it is assigned throws NullPointerException.
	 */
	public static Boolean BarIDNull;
	public static Boolean RedundancyNull;
	/**
	 * Static like the view fields below, so one reference is shared by every instance of this
	 * activity and holds whichever value was assigned last.
	 */
	public static TextView N4313ResultDisplay;
	public static Context mContext;
	//ProgressDialog Message
	private static final int PROGRESS_DIALOG = 1001;
	private static final int REFRESH_START = 610;
	private static final int PROGRESS_STOP = 600;	
	//ProgressDialog
	private static ProgressDialog progressDlg;
	private static ProgressThread progressThread;

	
	private static EditText mMin;
	private static EditText mMax;
	private static EditText mRedundancy;

	
	private static TextView mtLength_Min;
	private static TextView mtLength_Max;
	private static TextView mtRedundancy;

		private static TextView mtGroupRedundancy;
	private static TextView mtLength;
	//UPC-A
	private static TextView mUPCA_tConvertUPCAtoEAN13;
	private static CheckBox mUPCA_cConvertUPCAtoEAN13;	
	private static TextView mUPCA_tSendSystemCharacter;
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
	private static TextView mUPCA_tCouponCode;	
	private static TextView mUPCA_Divider1;
	private static TextView mUPCA_Divider2;
	private static TextView mUPCA_Divider3;
	private static TextView mUPCA_Divider4;
	private static TextView mUPCA_Divider5;
	private static TextView mUPCA_Divider6;
	private static TextView mUPCA_Divider7;
	//UPC_E0
	private static TextView mUPCE_tEnableUPCE0LeadingZero;
	private static CheckBox mUPCE_cEnableUPCE0LeadingZero;	
	private static TextView mUPCE_tExpand;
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
	private static CheckBox mCODE11_cSendCheckChar;
	private static TextView mCODE11_Divider1;
	private static TextView mCODE11_nonenone;
	private static int mCODE11_icheckcharacter;
	//Code 39
	private static TextView mCODE39_tSendCheckChar;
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
	private static CheckBox mCODE128_cISBT128Enable;
	
	private static TextView mCODE128_tSendGroupSeparator;
	private static CheckBox mCODE128_cSendGroupSeparator;

	private static TextView mCODE128_Divider1;
	//GS1-128
	private static TextView mGS128_tSendAICharacter;
	private static CheckBox mGS128_cSendAICharacter;
	//INTERLEAVED 2 of 5
	private static TextView mINTERLEAVED2OF5_tFollettFormatting;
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
	private static CheckBox mMSI_cSendCheckCharacter;	
	private static TextView mMSI_tCheckCharacter;	
	private static TextView mMSI_Divider1;
	private static TextView mMSI_nonenone;
	private static int mMSI_icheckcharacter;
	//NEC 2 of 5
	private static TextView mNEC2OF5_tSendCheckCharacter;
	private static CheckBox mNEC2OF5_cSendCheckCharacter;
	
	private static TextView mNEC2OF5_tNoCheckCharacter;
	private static CheckBox mNEC2OF5_cNoCheckCharacter;

	private static TextView mNEC2OF5_Divider1;
	
	//PLESSEY
	private static TextView mPLESSEY_tSendCheckCharacter;
	private static CheckBox mPLESSEY_cSendCheckCharacter;

	
	//MATRIX_2of5
	
	private static TextView mMATRIX2OF5_tSendCheckCharacter;
	private static CheckBox mMATRIX2OF5_cSendCheckCharacter;
	
	private static TextView mMATRIX2OF5_tNoCheckCharacter;
	private static CheckBox mMATRIX2OF5_cNoCheckCharacter;	

	private static TextView mMATRIX2OF5_Divider1;
	
	//TELEPEN
	private static TextView mTELEPEN_tOriginalTelepenOutput;
	private static CheckBox mTELEPEN_cOriginalTelepenOutput;
	
	//BarID
	private static EditText mBarID;
	
	//CODABAR
	private static TextView mCodabar_tconcatenation;
	private static CheckBox mCodabar_cconcatenation;
	
	private static TextView mCodabar_tSTARTandSTOPChar;
	private static CheckBox mCodabar_cSTARTandSTOPChar;
	
	private static TextView mCodabar_tSendCheckChar;
	private static CheckBox mCodabar_cSendCheckChar;
	
	private static TextView mCodabar_tNoChar;

	private static TextView mCodabar_Divider1;
	private static TextView mCodabar_Divider2;
	private static TextView mCodabar_Divider3;
	private static TextView mCodabar_nonenone;
	private static int mCodabar_inocheckcharacter;
	
	
	
	private static int mUPCA_iCouponCode;
	
		
	private static int symIndex;	
	private String DisplayResult;
	private PM3TestActivity mPM3TestActivity;
	private Intent receiveIntent;
	// Keeps the minimum length within 1..80 and warns when it exceeds the maximum
	TextWatcher eMinwatcher  =  new TextWatcher(){
      // Each check re-reads mMin instead of using s, so the comparisons always see the field's
      // current text, including text just written by setText.
      public  void afterTextChanged(Editable s){
    	  // Integer.parseInt throws NumberFormatException on an empty field, a lone sign, or a
    	  // number beyond the int range such as "99999999999". The catch swallows it, so that text
    	  // stays as typed with no clamp and no message.
    	  try
    	  {
    		  // Integer.parseInt accepts a leading sign, so "-5" and "0" both land here and are
    		  // replaced with "1".
    		  if (Integer.parseInt(mMin.getText().toString())<1)
        	  {
    			  // The replacement value lies inside 1..80, so if setText fires this watcher
    			  // again, the second pass falls through every branch and the re-entry ends there.
    			  mMin.setText("1");
    	   		  Toast.makeText(getApplicationContext(), "The minimum value can not be less than 0.", Toast.LENGTH_LONG).show();  
        	  }  
    		  else if (Integer.parseInt(mMin.getText().toString())>80)
        	  {
    			  mMin.setText("80");
    	   		  Toast.makeText(getApplicationContext(), "The minimum value is not more than 80.", Toast.LENGTH_LONG).show();  
        	  }  
    		  else if (Integer.parseInt(mMin.getText().toString())>Integer.parseInt(mMax.getText().toString()))
    		  { 
    			  // This only warns: with min "30" and max "20" both values are kept as typed. If
    			  // mMax is empty or not a number, the comparison throws and the warning is
    			  // skipped silently.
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
      // This uses the same bounds as the minimum watcher and the same min > max test, so editing
      // either field warns about the same pair of values.
      public  void afterTextChanged(Editable s){
     	  try
    	  {
    		  // An empty or non-numeric mMax throws here before any check, so clearing the field
    		  // gives no clamp. "95" is replaced with "80" and "0" with "1".
    		  if (Integer.parseInt(mMax.getText().toString())<1)
        	  {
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
    			  // This is reached only when mMax is within 1..80. An empty or non-numeric mMin
    			  // makes the comparison throw, so the warning is skipped without notice.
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

}
