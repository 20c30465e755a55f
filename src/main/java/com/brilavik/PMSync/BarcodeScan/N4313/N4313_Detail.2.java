package com.brilavik.PMSync.BarcodeScan.N4313;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

/**
 * Detail screen whose controls and state are static, so they are shared by every instance of this
 * activity.
 */
public class N4313_Detail extends Activity {

	private static ProgressDialog progressDlg;
	private static ProgressThread progressThread;
	private String DisplayResult;
	private static int symIndex;
	
	private static EditText mBarID;
	private static EditText mRedundancy;
	private static EditText mMin;
	private static EditText mMax;

	/**
	 * Flags asking the handler to refill a field with the stored value for the current symbology
	 * when the next result arrives.
	 */
	public static Boolean BarIDNull;
	public static Boolean RedundancyNull;
	
	public static TextView N4313ResultDisplay;
	
	TextWatcher eRedundancywatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Empty or non-numeric text throws on parse and is ignored, so no limit applies until
			// the field holds a number.
			try {
				int Redundancy = Integer.parseInt(mRedundancy.getText().toString());
				if(Redundancy > 10) {
					// Setting the text fires afterTextChanged again, but 10 fails the check, so
					// the capping stops after one extra pass.
					mRedundancy.setText("10");
					Toast.makeText(getApplicationContext(), "The Redundancy value must not be higher than 10.", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				
			}
		}
	};
	
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only message 600 is handled: it shows DisplayResult, closes the progress dialog and
			// refills any field flagged below.
			if (msg.what == 600) {
				N4313ResultDisplay.setText(DisplayResult);
				progressDlg.dismiss();
				
				// BarIDNull is cleared before the field is filled, so each set of the flag refills
				// mBarID once.
				if(BarIDNull) {
					BarIDNull = false;
					
					// symIndex selects the symbology, 0 to 22. An index with no branch leaves the
					// field as it is.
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
				// Same once-only refill as for the barcode ID, using the same symIndex mapping.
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
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The "Null" flags turn true only after a successful parse, so true means the field
			// holds a number.
			boolean MinNull = false;
			boolean MaxNull = false;
			// The defaults of 1 are never compared, because the comparison below runs only when
			// both parses succeed.
			int Min = 1;
			int Max = 1;
			
			try {
				Min = Integer.parseInt(mMin.getText().toString());
				MinNull = true;
			} catch (Exception e) {
				
			}
			
			// Max is parsed only when Min parsed, so a bad Min also raises the maximum toast.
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
			
			if(MinNull && MaxNull) {
				// Equal values pass. Only Min above Max blocks the command, for example Min 5 with
				// Max 3.
				if(Min > Max) {
					Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();
					Toast.makeText(getApplicationContext(), "Not to send command.", Toast.LENGTH_LONG).show();
				} else {
			    	// The dialog is shown before the thread starts, so message 600 has a dialog to
			    	// dismiss.
			    	showDialog(1001);
					progressThread = new ProgressThread(mHandler);
					progressThread.start();
				}
			}
		}
	};

}
