/*
 * Lets the user change barcode scanner settings one at a time, send each change to the scanner,
 * and keep the whole set across runs. onCreate binds the layout views into static fields and hides
 * the rows that the reported scanner type does not offer. It then restores saved values with
 * LoadSelections and attaches one listener per setting. Each listener writes the new value into a
 * PMSyncMemberVariable field, sets the static ScanOption code, shows the progress dialog and
 * starts a ProgressThread. That thread saves every setting to SharedPreferences, sends the single
 * command chosen by ScanOption, builds DisplayResult and posts PROGRESS_STOP to mHandler. The
 * handler shows the result text and closes the dialog.
 */
package com.brilavik.PMSync.BarcodeScan.ScanOptions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.R;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import com.brilavik.PMSync.PM3TestActivity;

/**
 * Almost every widget and setting is a static field, so one copy is shared by the listeners, the
 * worker thread and the handler, and it outlives the activity instance. onCreate rebinds the views
 * and resets most ints each time the screen is created.
 */
public class Scan_Options extends Activity {

	/**
	 * <p>
	 * 해당 Activity의 TAG
	 * </p>
	 */
	private final static String TAG = "ScanOptions";

	private PM3TestActivity mPM3TestActivity;
	
	/**
	 * Receives the "… : Success" or "… : Fail" line that mHandler copies from DisplayResult once a
	 * command finishes.
	 */
	static public TextView  ScanOptionDisplay;
	/**
	 * Written by ProgressThread.run on the worker thread and read by mHandler on the main thread
	 * after PROGRESS_STOP arrives, so the handler sees the text of the command that just ended.
	 */
	private String DisplayResult;

	private static final int REFRESH_START = 610;
	/**
	 * The one message code ProgressThread sends when it finishes; mHandler ignores every other
	 * value.
	 */
	private static final int PROGRESS_STOP  = 600;
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog; no other dialog id is used.
	 */
	private static final int PROGRESS_DIALOG = 1001;
	
	/**
	 * Set by onCreateDialog and dismissed by mHandler; the managed-dialog mechanism creates it
	 * once for PROGRESS_DIALOG and reuses it on later showDialog calls.
	 */
	static private ProgressDialog progressDlg;
	/**
	 * Overwritten by every new request; earlier threads are neither joined nor stopped.
	 */
	static private ProgressThread progressThread;
	/**
	 * Command selector read by the switch in ProgressThread.run: 0 beep, 1 LED, 2 trigger timeout,
	 * 3 auto scan, 4 auto scan interval, 5 terminator, 6 barcode ID, 7 scanner lock, 8 prefix, 9
	 * suffix, 10–16 the 1D and scan-engine options, and 17–21 power save mode and timeout. A
	 * listener must set it before starting the thread.
	 */
	static private int ScanOption;
	/**
	 * Holds this activity as a static Context once onCreate has run.
	 */
	public static Context mContext;
	
	static private CheckBox mcbeep;
	static private CheckBox mcled;
	static private TextView  mttriggertimeout;
	/**
	 * Seconds value 1–10 that case 2 sends; it is set only when the user picks an item in the
	 * trigger dialog.
	 */
	static private int iTriggerTimeout;
	/**
	 * Zero-based dialog index, 0–9, that is preselected, stored in the shared field and persisted.
	 * Picking "3 Sec" gives index 2, which sets this to 2 and iTriggerTimeout to 3.
	 */
	static private int iTriggerTimeoutMenu;
	
	static private CheckBox mcAutoScan;
	static private TextView  mtAutoScanTimeinterval;
	/**
	 * Interval value that case 4 sends. It is the dialog index plus two, which equals the label's
	 * seconds times four: "0.50 Sec" is 2, "1.25 Sec" (index 3) is 5, "10.00 Sec" (index 38) is
	 * 40.
	 */
	static private int iAutoScanTimeinterval;
	/**
	 * Zero-based index, 0–38, of the interval dialog; it is preselected, stored in the shared
	 * field and persisted, while iAutoScanTimeinterval is what gets sent.
	 */
	static private int saveAutoScanTimeinterval;
	static private TextView  mtTerminator;
	/**
	 * Index 0–5 into None, CR, LF, CR+LF, Tab, Space; the same number is preselected, persisted
	 * and sent.
	 */
	static private int iTerminator;
	
	static private CheckBox mcTransmitBarcodeID;
	static private EditText ePrefixLabel;
	static private EditText esuffixLabel; 
	
	static private TextView  mtLinearSecuritylevel;
	static private TextView  mtLinearSecuritylevelNone;
	/**
	 * Index 0–3 of the labels "1" to "4"; the index itself is sent, so label "1" goes out as 0.
	 */
	static private int iLinearSecuritylevel;
	static private TextView  mtInverse1D;
	static private TextView  mtInverse1DNone;
	/**
	 * Index 0–2 into Regular Only, Inverse Only, Inverse Autodetect, used unchanged for display,
	 * storage and sending.
	 */
	static private int iInverse1D;
	
	static private CheckBox mcScannerLock;
	static private CheckBox mcPickListMode;
	static private TextView  mtPickListMode;
	static private TextView  mtScanAnlge;
	/**
	 * Index 0–2 into the three angle labels; the index is sent rather than the degree figure.
	 */
	static private int iScanAngle;
	static private CheckBox mcAdaptiveScanning;
	static private TextView  mtAdaptiveScanning;
	static private TextView  mtRedundancyLevel;
	static private TextView  mtSecurityLevel;
	static private TextView  mtScanAnlgeNone;
	static private TextView  mtRedundancyLevelNone;
	static private TextView  mtSecurityLevelNone;
	/**
	 * Value sent by case 15: the dialog index plus one, so label "3" (index 2) sends 3.
	 */
	static private int iRedundancyLevel;
	/**
	 * Dialog index 0–3 that is preselected, stored in the shared field and persisted.
	 */
	static private int iRedundancyLevelMenu;
	/**
	 * Index 0–3 of the labels "0" to "3", so the index equals the label and is sent as is.
	 */
	static private int iSecurityLevel;
	
	static private TextView  mtn4313PowerSaveMode;
	/**
	 * Index 0–2 into None, Sleep, Hibernate, sent unchanged by case 17.
	 */
	static private int in4313PowerSaveMode;
	static private TextView  mtSE965PowerSaveMode;
	/**
	 * Value sent by case 18. It is the inverse of the menu index: Enable (index 0) gives 1 and
	 * Disable (index 1) gives 0.
	 */
	static private int iSE965PowerSaveMode;
	static private TextView  mtn4313PowerSaveModeNone;
	static private TextView  mtSE965PowerSaveModeNone;
	/**
	 * Menu index of the Enable/Disable dialog; it is persisted and preselected, unlike
	 * iSE965PowerSaveMode.
	 */
	static private int iSE965PowerSaveModeMenu;
	
	static private TextView  mtn4313PowerSaveTimeout;
	/**
	 * Code sent by case 19, taken from the dialog index through the table 0, 2, 3, 4, 5, 7, 8. "1
	 * minute" at index 2 sends 3.
	 */
	static private int itn4313PowerSaveTimeout;
	/**
	 * Dialog index 0–6 that is persisted and preselected; onCreate starts it at 1, so "10 Sec" is
	 * checked until another choice is made or loaded.
	 */
	static private int itn4313PowerSaveTimeoutMenu;
	static private TextView  mtse965PowerSaveTimeout;
	/**
	 * Code sent by case 20; it uses the same 0, 2, 3, 4, 5, 7, 8 table as the first timeout
	 * dialog.
	 */
	static private int itse965PowerSaveTimeout;
	static private int itse965PowerSaveTimeoutMenu;
	static private TextView  mtse4710PowerSaveTimeout;
	/**
	 * Code sent by case 21, mapped from a six-item dialog through 0, 1, 3, 4, 6, 8. "15 minutes"
	 * at index 4 sends 6.
	 */
	static private int itse4710PowerSaveTimeout;
	static private int itse4710PowerSaveTimeoutMenu;

	static private TextView  mtn4313PowerSaveTimeoutNone;
	static private TextView  mtse965PowerSaveTimeoutNone;
	static private TextView  mtse4710PowerSaveTimeoutNone;
	
	/**
	 * Separator views that onCreate hides together with their option rows, so a hidden row leaves
	 * no stray line behind.
	 */
	static private TextView  mtLinearSecuritylevel_Divider10;
	static private TextView  mtInverse1D_Divider11;
	static private TextView  mtPickListMode_Divider13;
	static private TextView  mtScanAnlge_Divider14;
	static private TextView  mcAdaptiveScanning_Divider15;
	static private TextView  mtRedundancyLevel_Divider16;
	static private TextView  mtSecurityLevel_Divider17;
	static private TextView  mtn4313PowerSaveMode_Divider18;
	static private TextView  mtn4313PowerSaveTimeout_Divider19;
	static private TextView  mtSE965PowerSaveMode_Divider20;
	static private TextView  mtse965PowerSaveTimeout_Divider21;
	static private TextView  mtse4710PowerSaveTimeout_Divider22;
	
	/**
	 * These two buttons are the only way the prefix and suffix texts are sent; both use the
	 * ScanOptions listener.
	 */
	static private Button mbPrefix_button;
	static private Button mbSurffix_button;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Filled from SendCommand.SysGetScannerType; a value other than 1 to 4 matches no branch
		// below, so every row stays visible.
		int ScannerType = 0;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_options);

		// Stored before any listener can run, so code holding only the static field can reach this
		// activity.
		mContext = this;

		ScanOptionDisplay= (TextView) findViewById(R.id.scanoptionresult);

		mcbeep = (CheckBox) findViewById(R.id.scanoptions_cbeep);
		mcled = (CheckBox) findViewById(R.id.scanoptions_cled);
		mttriggertimeout = (TextView)findViewById(R.id.scanoptions_ttriggertimeout);
		iTriggerTimeout = 0;
		// Index 2 preselects "3 Sec" and is the stored trigger value when no saved settings exist.
		iTriggerTimeoutMenu = 2;
		
		mcAutoScan = (CheckBox) findViewById(R.id.scanoptions_cautoscan);
		mtAutoScanTimeinterval = (TextView) findViewById(R.id.scanoptions_tautoscantimeinterval);
		iAutoScanTimeinterval = 0;
		// Index 0 preselects "0.50 Sec" on a first run.
		saveAutoScanTimeinterval = 0;
		mtTerminator = (TextView)findViewById(R.id.scanoptions_tterminator);
		iTerminator = 0;
		
		mcTransmitBarcodeID = (CheckBox) findViewById(R.id.scanoptions_cterminatorbarcode);
		ePrefixLabel = (EditText) findViewById(R.id.scanoptions_eprefix);
		esuffixLabel = (EditText) findViewById(R.id.scanoptions_esuffix);
		
		mtLinearSecuritylevel = (TextView)findViewById(R.id.scanoptions_tlenearsecuritylevel);
		mtLinearSecuritylevelNone = (TextView)findViewById(R.id.scanoptions_tlenearsecuritylevelnone);
		iLinearSecuritylevel = 0;
		
		mtInverse1D = (TextView)findViewById(R.id.scanoptions_tinverse1d);
		mtInverse1DNone = (TextView)findViewById(R.id.scanoptions_tinverse1dnone);
		iInverse1D = 0;
		
		mcScannerLock = (CheckBox) findViewById(R.id.scanoptions_cscannerlock);
		
		mcPickListMode = (CheckBox) findViewById(R.id.scanoptions_cpicklistmode);
		mtPickListMode = (TextView)findViewById(R.id.scanoptions_tpicklistmode);
		
		mtScanAnlge = (TextView)findViewById(R.id.scanoptions_tscanangle);
		iScanAngle = 0;
		mcAdaptiveScanning = (CheckBox) findViewById(R.id.scanoptions_cadaptivescanning);
		mtAdaptiveScanning = (TextView) findViewById(R.id.scanoptions_tadaptivescanning);
		
		mtRedundancyLevel = (TextView)findViewById(R.id.scanoptions_tredundancylevel);
		mtSecurityLevel = (TextView)findViewById(R.id.scanoptions_tsecuritylevel);
		mtScanAnlgeNone = (TextView)findViewById(R.id.scanoptions_tscananglenone);
		mtRedundancyLevelNone = (TextView)findViewById(R.id.scanoptions_tredundancylevelnone);
		mtSecurityLevelNone = (TextView)findViewById(R.id.scanoptions_tsecuritylevelnone);
		mtn4313PowerSaveMode = (TextView)findViewById(R.id.systemsetting_tn4313powersavemode);
		mtSE965PowerSaveMode = (TextView)findViewById(R.id.systemsetting_tse965powersavemode);
		mtn4313PowerSaveModeNone = (TextView)findViewById(R.id.systemsetting_tn4313powersavemodenone);
		mtSE965PowerSaveModeNone = (TextView)findViewById(R.id.systemsetting_tse965powersavemodenone);
		iSE965PowerSaveMode = 0;
		iSE965PowerSaveModeMenu = 0;
		in4313PowerSaveMode = 0;

		mtn4313PowerSaveTimeout = (TextView)findViewById(R.id.scanoptions_tn4313powersavetimeout);
		mtse965PowerSaveTimeout = (TextView)findViewById(R.id.scanoptions_tse965powersavetimeout);
		mtse4710PowerSaveTimeout = (TextView)findViewById(R.id.scanoptions_tse4710powersavetimeout);
		// The three timeout codes and indices start at 1, so each timeout dialog opens with its
		// second item, "10 Sec", checked.
		itn4313PowerSaveTimeout = 1;
		itse965PowerSaveTimeout = 1;
		itse4710PowerSaveTimeout = 1;
		itn4313PowerSaveTimeoutMenu = 1;
		itse965PowerSaveTimeoutMenu = 1;
		itse4710PowerSaveTimeoutMenu = 1;
		
		mtn4313PowerSaveTimeoutNone = (TextView)findViewById(R.id.scanoptions_tn4313powersavetimeoutnone);
		mtse965PowerSaveTimeoutNone = (TextView)findViewById(R.id.scanoptions_tse965powersavetimeoutnone);
		mtse4710PowerSaveTimeoutNone = (TextView)findViewById(R.id.scanoptions_tse4710powersavetimeoutnone);
		
		
		mtLinearSecuritylevel_Divider10 = (TextView)findViewById(R.id.divider10);
		mtInverse1D_Divider11 = (TextView)findViewById(R.id.divider11);
		mtPickListMode_Divider13 = (TextView)findViewById(R.id.divider13);
		mtScanAnlge_Divider14 = (TextView)findViewById(R.id.divider14);
		mcAdaptiveScanning_Divider15 = (TextView)findViewById(R.id.divider15);
		mtRedundancyLevel_Divider16 = (TextView)findViewById(R.id.divider16);
		mtSecurityLevel_Divider17 = (TextView)findViewById(R.id.divider17);
		mtn4313PowerSaveMode_Divider18 = (TextView)findViewById(R.id.divider18);
		mtn4313PowerSaveTimeout_Divider19 = (TextView)findViewById(R.id.divider19);
		mtSE965PowerSaveMode_Divider20 = (TextView)findViewById(R.id.divider20);
		mtse965PowerSaveTimeout_Divider21 = (TextView)findViewById(R.id.divider21);
		mtse4710PowerSaveTimeout_Divider22 = (TextView)findViewById(R.id.divider22);
		
		
		// These defaults matter only when LoadSelections finds no saved string, or stops early on
		// an exception.
		iRedundancyLevel = 0;
		iRedundancyLevelMenu = 0;
		iSecurityLevel = 0;
		
		// Hide the options the connected scanner type does not support
		ScannerType = SendCommand.SysGetScannerType();
		// Type 1 keeps only the first power-save mode and timeout rows among the optional ones. It
		// hides the 1D security and inverse rows, the engine options (redundancy, security, pick
		// list, angle, adaptive) and the other power rows. The common rows from beep to scanner
		// lock are never hidden by any branch.
		if (ScannerType == 1){
			mtLinearSecuritylevel.setVisibility(View.GONE);
			mtLinearSecuritylevelNone.setVisibility(View.GONE);
			mtInverse1D.setVisibility(View.GONE);
			mtInverse1DNone.setVisibility(View.GONE);
			
			mtRedundancyLevel.setVisibility(View.GONE);
			mtRedundancyLevelNone.setVisibility(View.GONE);
			mtSecurityLevel.setVisibility(View.GONE);
			mtSecurityLevelNone.setVisibility(View.GONE);
			
			mcPickListMode.setVisibility(View.GONE);
			mtPickListMode.setVisibility(View.GONE);
			mtScanAnlge.setVisibility(View.GONE);
			mtScanAnlgeNone.setVisibility(View.GONE);
			mcAdaptiveScanning.setVisibility(View.GONE);
			mtAdaptiveScanning.setVisibility(View.GONE);
			
			mtSE965PowerSaveMode.setVisibility(View.GONE);
			mtSE965PowerSaveModeNone.setVisibility(View.GONE);
			mtse965PowerSaveTimeout.setVisibility(View.GONE);
			mtse965PowerSaveTimeoutNone.setVisibility(View.GONE);
			mtse4710PowerSaveTimeout.setVisibility(View.GONE);
			mtse4710PowerSaveTimeoutNone.setVisibility(View.GONE);
			
			mtLinearSecuritylevel_Divider10.setVisibility(View.GONE);
			mtInverse1D_Divider11.setVisibility(View.GONE);
			mtPickListMode_Divider13.setVisibility(View.GONE);
			mtScanAnlge_Divider14.setVisibility(View.GONE);
			mcAdaptiveScanning_Divider15.setVisibility(View.GONE);
			mtRedundancyLevel_Divider16.setVisibility(View.GONE);
			mtSecurityLevel_Divider17.setVisibility(View.GONE);
			
			mtSE965PowerSaveMode_Divider20.setVisibility(View.GONE);
			mtse965PowerSaveTimeout_Divider21.setVisibility(View.GONE);
			mtse4710PowerSaveTimeout_Divider22.setVisibility(View.GONE);
		}		
		else if (ScannerType == 2){
			mtInverse1D.setVisibility(View.GONE);
			mtInverse1DNone.setVisibility(View.GONE);
			
			mtRedundancyLevel.setVisibility(View.GONE);		//Redundancy Level
			mtRedundancyLevelNone.setVisibility(View.GONE);
			
			mtSecurityLevel.setVisibility(View.GONE);			//Security Level 
			mtSecurityLevelNone.setVisibility(View.GONE);

			mcPickListMode.setVisibility(View.GONE);			//Pick List Mode 
			mtPickListMode.setVisibility(View.GONE);
			mtse4710PowerSaveTimeout.setVisibility(View.GONE);
			mtse4710PowerSaveTimeoutNone.setVisibility(View.GONE);

			mtn4313PowerSaveMode.setVisibility(View.GONE);
			mtn4313PowerSaveModeNone.setVisibility(View.GONE);
			mtn4313PowerSaveTimeout.setVisibility(View.GONE);
			mtn4313PowerSaveTimeoutNone.setVisibility(View.GONE);

			mtInverse1D_Divider11.setVisibility(View.GONE);
			mtPickListMode_Divider13.setVisibility(View.GONE);
			mtRedundancyLevel_Divider16.setVisibility(View.GONE);
			mtSecurityLevel_Divider17.setVisibility(View.GONE);
			mtn4313PowerSaveMode_Divider18.setVisibility(View.GONE);
			mtn4313PowerSaveTimeout_Divider19.setVisibility(View.GONE);
			mtse4710PowerSaveTimeout_Divider22.setVisibility(View.GONE);
			
		}

		else if (ScannerType == 3){
			mtLinearSecuritylevel.setVisibility(View.GONE);
			mtLinearSecuritylevelNone.setVisibility(View.GONE);
			
			mtRedundancyLevel.setVisibility(View.GONE);
			mtRedundancyLevelNone.setVisibility(View.GONE);
			mtSecurityLevel.setVisibility(View.GONE);
			mtSecurityLevelNone.setVisibility(View.GONE);
			
			mcPickListMode.setVisibility(View.GONE);
			mtPickListMode.setVisibility(View.GONE);
			mtScanAnlge.setVisibility(View.GONE);
			mtScanAnlgeNone.setVisibility(View.GONE);
			mcAdaptiveScanning.setVisibility(View.GONE);
			mtAdaptiveScanning.setVisibility(View.GONE);
			
			mtse965PowerSaveTimeout.setVisibility(View.GONE);
			mtse965PowerSaveTimeoutNone.setVisibility(View.GONE);
			mtse4710PowerSaveTimeout.setVisibility(View.GONE);
			mtse4710PowerSaveTimeoutNone.setVisibility(View.GONE);

			mtn4313PowerSaveMode.setVisibility(View.GONE);
			mtn4313PowerSaveModeNone.setVisibility(View.GONE);
			mtn4313PowerSaveTimeout.setVisibility(View.GONE);
			mtn4313PowerSaveTimeoutNone.setVisibility(View.GONE);
			
			mtLinearSecuritylevel_Divider10.setVisibility(View.GONE);
			mtPickListMode_Divider13.setVisibility(View.GONE);
			mtScanAnlge_Divider14.setVisibility(View.GONE);
			mcAdaptiveScanning_Divider15.setVisibility(View.GONE);
			mtRedundancyLevel_Divider16.setVisibility(View.GONE);
			mtSecurityLevel_Divider17.setVisibility(View.GONE);
			mtn4313PowerSaveMode_Divider18.setVisibility(View.GONE);
			mtn4313PowerSaveTimeout_Divider19.setVisibility(View.GONE);
			mtSE965PowerSaveMode_Divider20.setVisibility(View.GONE);
			mtse965PowerSaveTimeout_Divider21.setVisibility(View.GONE);
			mtse4710PowerSaveTimeout_Divider22.setVisibility(View.GONE);
		}
	    else if (ScannerType == 4){
			mtLinearSecuritylevel.setVisibility(View.GONE);
			mtLinearSecuritylevelNone.setVisibility(View.GONE);
			mtScanAnlge.setVisibility(View.GONE);
			mtScanAnlgeNone.setVisibility(View.GONE);
			mcAdaptiveScanning.setVisibility(View.GONE);
			mtAdaptiveScanning.setVisibility(View.GONE);
			
			mtse965PowerSaveTimeout.setVisibility(View.GONE);
			mtse965PowerSaveTimeoutNone.setVisibility(View.GONE);
			mtn4313PowerSaveTimeout.setVisibility(View.GONE);
			mtn4313PowerSaveTimeoutNone.setVisibility(View.GONE);
			mtn4313PowerSaveMode.setVisibility(View.GONE);
			mtn4313PowerSaveModeNone.setVisibility(View.GONE);
			
			
			mtLinearSecuritylevel_Divider10.setVisibility(View.GONE);
			mtScanAnlge_Divider14.setVisibility(View.GONE);
			mcAdaptiveScanning_Divider15.setVisibility(View.GONE);
			mtn4313PowerSaveMode_Divider18.setVisibility(View.GONE);
			mtn4313PowerSaveTimeout_Divider19.setVisibility(View.GONE);
			mtSE965PowerSaveMode_Divider20.setVisibility(View.GONE);
		}

		// Loading comes after the views are bound and the defaults set, because LoadSelections
		// writes into those views and, with no saved data, copies those defaults. It also runs
		// before any listener or text watcher is attached, so restoring values sends no command.
		ScanOption = 0;
		LoadSelections();

		// A CheckBox toggles before its click listener runs, so isChecked already holds the new
		// state copied here. Every listener follows the same order: store the shared value, set
		// ScanOption, show the dialog, then start the thread.
		mcbeep.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				PMSyncMemberVariable.SCANOPTIONS_Beep = (byte) (mcbeep.isChecked() ? 1 : 0);
				ScanOption = 0;   //Set Beep
				showDialog(PROGRESS_DIALOG);
				
	            progressThread = new ProgressThread(mHandler);
	            progressThread.start();
			}
		});
		
		// Same pattern as beep with code 1; the shared LED byte becomes 1 when checked and 0 when
		// not.
		mcled.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				PMSyncMemberVariable.SCANOPTIONS_LED = (byte) (mcled.isChecked() ? 1 : 0);
				ScanOption = 1;   //Set LED
				showDialog(PROGRESS_DIALOG);
				
	            progressThread = new ProgressThread(mHandler);
	            progressThread.start();
			}
		});
		
		// Tapping the trigger-timeout text opens a single-choice list; the command is sent as soon
		// as an item is tapped, with no confirm button.
		mttriggertimeout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				final CharSequence[] items = {"1 Sec", "2 Sec", "3 Sec", "4 Sec", "5 Sec", "6 Sec", "7 Sec", "8 Sec", "9 Sec", "10 Sec"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				// The list opens with iTriggerTimeoutMenu checked, so it shows the last pick or
				// the loaded index.
				builder.setSingleChoiceItems(items, iTriggerTimeoutMenu, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	case 0: iTriggerTimeout = 1; iTriggerTimeoutMenu = 0;  break;
				    	case 1: iTriggerTimeout = 2; iTriggerTimeoutMenu = 1;  break;
				    	case 2: iTriggerTimeout = 3; iTriggerTimeoutMenu = 2;  break;
				    	case 3: iTriggerTimeout = 4; iTriggerTimeoutMenu = 3;  break;
				    	case 4: iTriggerTimeout = 5; iTriggerTimeoutMenu = 4;  break;
				    	case 5: iTriggerTimeout = 6; iTriggerTimeoutMenu = 5;  break;
				    	case 6: iTriggerTimeout = 7; iTriggerTimeoutMenu = 6;  break;
				    	case 7: iTriggerTimeout = 8; iTriggerTimeoutMenu = 7;  break;
				    	case 8: iTriggerTimeout = 9; iTriggerTimeoutMenu = 8;  break;
				    	case 9: iTriggerTimeout = 10; iTriggerTimeoutMenu = 9;  break;
				    	}
				        // The choice list is closed before the progress dialog appears, so only
				        // the progress dialog is on screen while the command runs.
				        dialog.dismiss();   //Auto Dismis
				        
				        // The shared field gets the menu index, while case 2 sends
				        // iTriggerTimeout, the seconds value one higher.
				        PMSyncMemberVariable.SCANOPTIONS_Triggertimeout = (byte) iTriggerTimeoutMenu;
				        ScanOption = 2;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		// Auto scan on/off uses code 3; the interval is a separate command and is not sent again
		// here.
		mcAutoScan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				PMSyncMemberVariable.SCANOPTIONS_AutoScan = (byte) (mcAutoScan.isChecked() ? 1 : 0);
				ScanOption = 3;   //Set Auto Scan
				showDialog(PROGRESS_DIALOG);
				
	            progressThread = new ProgressThread(mHandler);
	            progressThread.start();
			}
		});
		
		mtAutoScanTimeinterval.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				final CharSequence[] items = {"0.50 Sec", "0.75 Sec", "1.00 Sec", "1.25 Sec", "1.50 Sec", 
						"1.75 Sec", "2.00 Sec", "2.25 Sec", "2.50 Sec", "2.75 Sec",
						"3.00 Sec", "3.25 Sec", "3.50 Sec", "3.75 Sec", "4.00 Sec", "4.25 Sec",
						"4.50 Sec", "4.75 Sec", "5.00 Sec", "5.25 Sec", "5.50 Sec", "5.75 Sec",
						"6.00 Sec", "6.25 Sec", "6.50 Sec", "6.75 Sec", "7.00 Sec", "7.25 Sec", "7.50 Sec",
						"7.75 Sec", "8.00 Sec", "8.25 Sec", "8.50 Sec", "8.75 Sec", "9.00 Sec", "9.25 Sec", "9.50 Sec",
						"9.75 Sec", "10.00 Sec"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				// The preselected row comes from saveAutoScanTimeinterval, the persisted index,
				// not from the sent value.
				builder.setSingleChoiceItems(items, saveAutoScanTimeinterval, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	// Each case sets the sent value to the index plus two; "2.00 Sec" is item
				    	// 6 and sends 8.
				    	case 0: iAutoScanTimeinterval = 2;saveAutoScanTimeinterval=0;break;
				    	case 1: iAutoScanTimeinterval = 3;saveAutoScanTimeinterval=1; break;
				    	case 2: iAutoScanTimeinterval = 4;saveAutoScanTimeinterval=2; break;
				    	case 3: iAutoScanTimeinterval = 5;saveAutoScanTimeinterval=3; break;
				    	case 4: iAutoScanTimeinterval = 6;saveAutoScanTimeinterval=4; break;
				    	case 5: iAutoScanTimeinterval = 7;saveAutoScanTimeinterval=5; break;
				    	case 6: iAutoScanTimeinterval = 8;saveAutoScanTimeinterval=6; break;
				    	case 7: iAutoScanTimeinterval = 9;saveAutoScanTimeinterval=7; break;
				    	case 8: iAutoScanTimeinterval = 10;saveAutoScanTimeinterval=8; break;
				    	case 9: iAutoScanTimeinterval = 11;saveAutoScanTimeinterval=9; break;
				    	case 10: iAutoScanTimeinterval = 12;saveAutoScanTimeinterval=10; break;
				    	case 11: iAutoScanTimeinterval = 13;saveAutoScanTimeinterval=11; break;
				    	case 12: iAutoScanTimeinterval = 14;saveAutoScanTimeinterval=12; break;
				    	case 13: iAutoScanTimeinterval = 15;saveAutoScanTimeinterval=13; break;
				    	case 14: iAutoScanTimeinterval = 16;saveAutoScanTimeinterval=14; break;
				    	case 15: iAutoScanTimeinterval = 17;saveAutoScanTimeinterval=15; break;
				    	case 16: iAutoScanTimeinterval = 18;saveAutoScanTimeinterval=16; break;
				    	case 17: iAutoScanTimeinterval = 19;saveAutoScanTimeinterval=17; break;
				    	case 18: iAutoScanTimeinterval = 20;saveAutoScanTimeinterval=18; break;
				    	case 19: iAutoScanTimeinterval = 21;saveAutoScanTimeinterval=19; break;
				    	case 20: iAutoScanTimeinterval = 22;saveAutoScanTimeinterval=20; break;
				    	case 21: iAutoScanTimeinterval = 23;saveAutoScanTimeinterval=21; break;
				    	case 22: iAutoScanTimeinterval = 24;saveAutoScanTimeinterval=22; break;
				    	case 23: iAutoScanTimeinterval = 25;saveAutoScanTimeinterval=23; break;
				    	case 24: iAutoScanTimeinterval = 26;saveAutoScanTimeinterval=24; break;
				    	case 25: iAutoScanTimeinterval = 27;saveAutoScanTimeinterval=25; break;
				    	case 26: iAutoScanTimeinterval = 28;saveAutoScanTimeinterval=26; break;
				    	case 27: iAutoScanTimeinterval = 29;saveAutoScanTimeinterval=27; break;
				    	case 28: iAutoScanTimeinterval = 30;saveAutoScanTimeinterval=28; break;
				    	case 29: iAutoScanTimeinterval = 31;saveAutoScanTimeinterval=29; break;
				    	case 30: iAutoScanTimeinterval = 32;saveAutoScanTimeinterval=30; break;
				    	case 31: iAutoScanTimeinterval = 33;saveAutoScanTimeinterval=31; break;
				    	case 32: iAutoScanTimeinterval = 34;saveAutoScanTimeinterval=32; break;
				    	case 33: iAutoScanTimeinterval = 35;saveAutoScanTimeinterval=33; break;
				    	case 34: iAutoScanTimeinterval = 36;saveAutoScanTimeinterval=34; break;
				    	case 35: iAutoScanTimeinterval = 37;saveAutoScanTimeinterval=35; break;
				    	case 36: iAutoScanTimeinterval = 38;saveAutoScanTimeinterval=36; break;
				    	case 37: iAutoScanTimeinterval = 39;saveAutoScanTimeinterval=37; break;
				    	case 38: iAutoScanTimeinterval = 40;saveAutoScanTimeinterval=38; break;
				    	}
				        dialog.dismiss();   //Auto Dismiss
				        
				        // Both the shared field and the saved string keep the index (0–38), not
				        // the value sent.
				        PMSyncMemberVariable.SCANOPTIONS_AutoScanTimeInterval = (byte) saveAutoScanTimeinterval;
				        ScanOption = 4;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		
		mtTerminator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				final CharSequence[] items = {"None", "CR", "LF", "CR+LF", "Tab", "Space"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				// Index and value are the same here, so the switch only copies item into
				// iTerminator.
				builder.setSingleChoiceItems(items, iTerminator, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	case 0: iTerminator = 0;  break;
				    	case 1: iTerminator = 1;  break;
				    	case 2: iTerminator = 2;  break;
				    	case 3: iTerminator = 3;  break;
				    	case 4: iTerminator = 4;  break;
				    	case 5: iTerminator = 5;  break;
				    	}
				        dialog.dismiss();   //Auto Dismis
				        
				        PMSyncMemberVariable.SCANOPTIONS_Terminator = (byte) iTerminator;
				        ScanOption = 5;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		
		// Code 6 sends the checkbox state as a boolean; the shared byte mirrors it as 1 or 0.
		mcTransmitBarcodeID.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				PMSyncMemberVariable.SCANOPTIONS_TransmitBarcodeID = (byte) (mcTransmitBarcodeID.isChecked() ? 1 : 0);
				ScanOption = 6;   //Set TransmitBarcodeID 
				showDialog(PROGRESS_DIALOG);
				
	            progressThread = new ProgressThread(mHandler);
	            progressThread.start();
			}
		});
		
		// Checked means the scanner is locked: ScanSetLock receives true, and the shared field
		// takes the name SCANOPTIONS_DiableScanner.
		mcScannerLock.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				PMSyncMemberVariable.SCANOPTIONS_DiableScanner = (byte) (mcScannerLock.isChecked() ? 1 : 0);
				ScanOption = 7;   //Set Scanner Lock(Enable/Disable Scanner) 
				showDialog(PROGRESS_DIALOG);
				
	            progressThread = new ProgressThread(mHandler);
	            progressThread.start();
			}
		});
		// The watchers only copy the edited text into the shared strings; nothing is sent until
		// the prefix or suffix button is pressed. They are added after LoadSelections, so the
		// restored setText calls do not fire them.
		ePrefixLabel.addTextChangedListener(ePrefixLabelwatcher);
		esuffixLabel.addTextChangedListener(esuffixLabelwatcher);
		
		mtLinearSecuritylevel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				final CharSequence[] items = {"1", "2", "3", "4"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				// Label "1" is index 0 and is sent as 0; the index is preselected on the next
				// open.
				builder.setSingleChoiceItems(items, iLinearSecuritylevel, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	case 0: iLinearSecuritylevel = 0;  break;
				    	case 1: iLinearSecuritylevel = 1;  break;
				    	case 2: iLinearSecuritylevel = 2;  break;
				    	case 3: iLinearSecuritylevel = 3;  break;
				    	}
				        dialog.dismiss();   //Auto Dismis
				        
				        PMSyncMemberVariable.SCANOPTIONS_LinearSecurityLevel = (byte) iLinearSecuritylevel;
				        ScanOption = 10;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
					     }
				});
			    AlertDialog alert = builder.create();
			    alert.show();
			}	
		});
		
		mtInverse1D.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				
				final CharSequence[] items = {"Regular Only", "Inverse Only", "Inverse Autodetect"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				// Three choices map to 0–2 with no offset, and the result is sent with code 11.
				builder.setSingleChoiceItems(items, iInverse1D, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	case 0: iInverse1D = 0;  break;
				    	case 1: iInverse1D = 1;  break;
				    	case 2: iInverse1D = 2;  break;
				    	}
				        dialog.dismiss();   //Auto Dismis
				        
				        PMSyncMemberVariable.SCANOPTIONS_Inverse1D = (byte) iInverse1D;
				        ScanOption = 11;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		// Pick list mode is code 12; on type 1, 2 and 3 scanners this checkbox is hidden, so the
		// listener cannot fire there.
		mcPickListMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				PMSyncMemberVariable.SCANOPTIONS_PickListMode = (byte) (mcPickListMode.isChecked() ? 1 : 0);
				ScanOption = 12;   //Set PickList Mode
				showDialog(PROGRESS_DIALOG);
				
	            progressThread = new ProgressThread(mHandler);
	            progressThread.start();
			}
		});
		
		mtScanAnlge.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				final CharSequence[] items = {"10 degree", "35 degree", "47 degree"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				// The index, not the degree value, is stored and sent; "35 degree" sends 1.
				builder.setSingleChoiceItems(items, iScanAngle, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	case 0: iScanAngle = 0;  break;
				    	case 1: iScanAngle = 1;  break;
				    	case 2: iScanAngle = 2;  break;
				    	}				    	
				        dialog.dismiss();   //Auto Dismis
				        PMSyncMemberVariable.SCANOPTIONS_ScanAngle = (byte) iScanAngle;
				        ScanOption = 13;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		
		// Adaptive scanning is code 14; the layout gives its initial state unless a saved string
		// restores it.
		mcAdaptiveScanning.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				PMSyncMemberVariable.SCANOPTIONS_AdaptiveScanning = (byte) (mcAdaptiveScanning.isChecked() ? 1 : 0);
				ScanOption = 14;   //Set Adaptive Scanning
				showDialog(PROGRESS_DIALOG);
				
	            progressThread = new ProgressThread(mHandler);
	            progressThread.start();
			}
		});
		
		mtRedundancyLevel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				final CharSequence[] items = {"1", "2", "3", "4"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				// The dialog is keyed by the menu index, while case 15 sends iRedundancyLevel,
				// which is one higher.
				builder.setSingleChoiceItems(items, iRedundancyLevelMenu, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	case 0: iRedundancyLevel = 1; iRedundancyLevelMenu = 0;  break;
				    	case 1: iRedundancyLevel = 2; iRedundancyLevelMenu = 1;  break;
				    	case 2: iRedundancyLevel = 3; iRedundancyLevelMenu = 2;  break;
				    	case 3: iRedundancyLevel = 4; iRedundancyLevelMenu = 3;  break;
				    	}
				        dialog.dismiss();   //Auto Dismis
				        PMSyncMemberVariable.SCANOPTIONS_RedundancyLevel = (byte) iRedundancyLevelMenu;
				        ScanOption = 15;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		

		mtSecurityLevel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				final CharSequence[] items = {"0", "1", "2", "3"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				// Labels "0"–"3" match their indices, so the chosen index is both stored and sent.
				builder.setSingleChoiceItems(items, iSecurityLevel, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	case 0: iSecurityLevel = 0;  break;
				    	case 1: iSecurityLevel = 1;  break;
				    	case 2: iSecurityLevel = 2;  break;
				    	case 3: iSecurityLevel = 3;  break;
				    	}
				        dialog.dismiss();   //Auto Dismis
				        
				        PMSyncMemberVariable.SCANOPTIONS_SecurityLevel = (byte) iSecurityLevel;
				        ScanOption = 16;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		mtn4313PowerSaveMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				final CharSequence[] items = {"None", "Sleep", "Hibernate"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				// None, Sleep and Hibernate map to 0, 1 and 2. The value is written to
				// SCANOPTIONS_PowerSaveMode and sent by case 17.
				builder.setSingleChoiceItems(items, in4313PowerSaveMode, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	case 0: in4313PowerSaveMode = 0;  break;
				    	case 1: in4313PowerSaveMode = 1;  break;
				    	case 2: in4313PowerSaveMode = 2;  break;
				    	}
				        dialog.dismiss();   //Auto Dismis
				        
				        PMSyncMemberVariable.SCANOPTIONS_PowerSaveMode = (byte) in4313PowerSaveMode;
				        ScanOption = 17;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		mtSE965PowerSaveMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				final CharSequence[] items = {"Enable", "Disable"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				// Enable is listed first, so the menu index (0) and the sent value (1) differ for
				// each choice.
				builder.setSingleChoiceItems(items, iSE965PowerSaveModeMenu, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	case 0: iSE965PowerSaveMode = 1; iSE965PowerSaveModeMenu = 0; break;
				    	case 1: iSE965PowerSaveMode = 0; iSE965PowerSaveModeMenu = 1; break;
				    	}
				        dialog.dismiss();   //Auto Dismis
				        
				        // The shared field receives the menu index, so Enable stores 0; case 18
				        // sends iSE965PowerSaveMode, where Enable is 1.
				        PMSyncMemberVariable.SCANOPTIONS_PowerSaveMode = (byte) iSE965PowerSaveModeMenu;
				        ScanOption = 18;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		mtn4313PowerSaveTimeout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				final CharSequence[] items = {"1 Sec", "10 Sec", "1 minute", "5 minutes", "10 minutes", "30 minutes", "60 minutes"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				// Seven items map to the codes 0, 2, 3, 4, 5, 7, 8; "60 minutes" at index 6 sends
				// 8.
				builder.setSingleChoiceItems(items, itn4313PowerSaveTimeoutMenu, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	case 0: itn4313PowerSaveTimeout = 0; itn4313PowerSaveTimeoutMenu = 0;  break;
				    	case 1: itn4313PowerSaveTimeout = 2; itn4313PowerSaveTimeoutMenu = 1;  break;
				    	case 2: itn4313PowerSaveTimeout = 3; itn4313PowerSaveTimeoutMenu = 2;  break;
				    	case 3: itn4313PowerSaveTimeout = 4; itn4313PowerSaveTimeoutMenu = 3;  break;
				    	case 4: itn4313PowerSaveTimeout = 5; itn4313PowerSaveTimeoutMenu = 4;  break;
				    	case 5: itn4313PowerSaveTimeout = 7; itn4313PowerSaveTimeoutMenu = 5;  break;
				    	case 6: itn4313PowerSaveTimeout = 8; itn4313PowerSaveTimeoutMenu = 6;  break;
				    	}
				        dialog.dismiss();   //Auto Dismiss
				        
				        // The shared field keeps the index (0–6), and case 19 sends the mapped
				        // code.
				        PMSyncMemberVariable.SCANOPTIONS_N4313PowerSaveTimeout = (byte) itn4313PowerSaveTimeoutMenu;
				        ScanOption = 19;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		mtse965PowerSaveTimeout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				final CharSequence[] items = {"1 Sec", "10 Sec", "1 minute", "5 minutes", "10 minutes", "30 minutes", "60 minutes"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				// Same labels and code table as the first timeout dialog, but kept in its own
				// fields and sent with code 20.
				builder.setSingleChoiceItems(items, itse965PowerSaveTimeoutMenu, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	case 0: itse965PowerSaveTimeout = 0; itse965PowerSaveTimeoutMenu = 0;  break;
				    	case 1: itse965PowerSaveTimeout = 2; itse965PowerSaveTimeoutMenu = 1;  break;
				    	case 2: itse965PowerSaveTimeout = 3; itse965PowerSaveTimeoutMenu = 2;  break;
				    	case 3: itse965PowerSaveTimeout = 4; itse965PowerSaveTimeoutMenu = 3;  break;
				    	case 4: itse965PowerSaveTimeout = 5; itse965PowerSaveTimeoutMenu = 4;  break;
				    	case 5: itse965PowerSaveTimeout = 7; itse965PowerSaveTimeoutMenu = 5;  break;
				    	case 6: itse965PowerSaveTimeout = 8; itse965PowerSaveTimeoutMenu = 6;  break;
				    	}
				        dialog.dismiss();   //Auto Dismiss
				        
				        PMSyncMemberVariable.SCANOPTIONS_SE965PowerSaveTimeout = (byte) itse965PowerSaveTimeoutMenu;
				        ScanOption = 20;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		
		mtse4710PowerSaveTimeout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				AlertDialogView();
			}

			private void AlertDialogView() {
				// This list has six entries ("15 minutes" instead of "10" and "30 minutes"), so
				// its code table 0, 1, 3, 4, 6, 8 differs from the other two timeout dialogs.
				final CharSequence[] items = {"1 Sec", "10 Sec", "1 minute", "5 minutes", "15 minutes", "60 minutes"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Scan_Options.this);
				builder.setTitle("Maker Selections");
				builder.setSingleChoiceItems(items, itse4710PowerSaveTimeoutMenu, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        switch (item){
				    	case 0: itse4710PowerSaveTimeout = 0; itse4710PowerSaveTimeoutMenu = 0;  break;
				    	case 1: itse4710PowerSaveTimeout = 1; itse4710PowerSaveTimeoutMenu = 1;  break;
				    	case 2: itse4710PowerSaveTimeout = 3; itse4710PowerSaveTimeoutMenu = 2;  break;
				    	case 3: itse4710PowerSaveTimeout = 4; itse4710PowerSaveTimeoutMenu = 3;  break;
				    	case 4: itse4710PowerSaveTimeout = 6; itse4710PowerSaveTimeoutMenu = 4;  break;
				    	case 5: itse4710PowerSaveTimeout = 8; itse4710PowerSaveTimeoutMenu = 5;  break;
				    	}
				        dialog.dismiss();   //Auto Dismiss
				        
				        // The index (0–5) is stored and persisted, while case 21 sends the mapped
				        // code.
				        PMSyncMemberVariable.SCANOPTIONS_SE4710PowerSaveTimeout = (byte) itse4710PowerSaveTimeoutMenu;
				        ScanOption = 21;
				        showDialog(PROGRESS_DIALOG);
						
			            progressThread = new ProgressThread(mHandler);
			            progressThread.start();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		// The buttons are looked up after the other listeners are set; both share the ScanOptions
		// listener, which tells them apart by view id.
		mbSurffix_button = (Button) findViewById(R.id.surfix_scanoptions_config);
		mbSurffix_button.setOnClickListener(ScanOptions);
		mbPrefix_button = (Button) findViewById(R.id.prefix_scanoptions_config);
		mbPrefix_button.setOnClickListener(ScanOptions);
    }

	/**
	 * Restores the settings into the views, the static ints and the shared PMSyncMemberVariable
	 * fields from one saved string. If the key is missing, it writes first-run defaults instead.
	 */
	private void LoadSelections()
	{
		Log.i("Test", "LoadSelections ");
		// Opens the same preferences file and key that SaveSelections writes; mode 0 is the
		// private mode.
		SharedPreferences DataDetail = getSharedPreferences("ScanOptions_detail", 0);
		
		// An exception anywhere in the restore is caught and ignored. Fields restored before it
		// keep their new values, and the rest keep what onCreate set.
		try {
			// if there is data saved in the app
			if (DataDetail.contains("ScanOptions_detailsave")) {
				String allItemsLabel = DataDetail.getString("ScanOptions_detailsave", "");
				// The saved string starts with a comma, so split gives an empty element 0 followed
				// by name,value pairs, and the values sit at the even indices 2, 4 … 44. For
				// ",mcBeep,true,mcLED,false" the array is ["", "mcBeep", "true", "mcLED",
				// "false"], and arrInfo[2] is "true". Fields are found by position only and the
				// names are never checked. The prefix and suffix may contain commas, so they are
				// cut out by their names first and left empty in the string that is split.
				int iPrefixAt = allItemsLabel.indexOf(",ePrefixLabel,");
				int iSuffixAt = allItemsLabel.indexOf(",esuffixLabel,", iPrefixAt);
				// lastIndexOf lets a suffix that itself contains the text ",iLinearSecuritylevel,"
				// be kept whole, because the marker written after it is the last one.
				int iLinearAt = allItemsLabel.lastIndexOf(",iLinearSecuritylevel,");
				String savedPrefix = allItemsLabel.substring(iPrefixAt + 14, iSuffixAt);
				String savedSuffix = allItemsLabel.substring(iSuffixAt + 14, iLinearAt);
				// The rebuilt string keeps the two markers with empty values, so arrInfo[16] and
				// arrInfo[18] are empty strings and the later values stay at their usual
				// positions: 20 for the linear level up to 44 for the last timeout.
				String[] arrInfo = (allItemsLabel.substring(0, iPrefixAt) + ",ePrefixLabel,,esuffixLabel,"
						+ allItemsLabel.substring(iLinearAt)).split(",");
	
				// setChecked does not call the click listener, and none is attached yet, so only
				// the shared byte below is updated.
				mcbeep.setChecked(arrInfo[2].equalsIgnoreCase("true"));
				PMSyncMemberVariable.SCANOPTIONS_Beep = (byte) (mcbeep.isChecked() ? 1 : 0);
				mcled.setChecked(arrInfo[4].equalsIgnoreCase("true"));
				PMSyncMemberVariable.SCANOPTIONS_LED = (byte) (mcled.isChecked() ? 1 : 0);
				
				// Integer.parseInt throws NumberFormatException on a damaged number; the catch
				// then ends the restore at this point.
				iTriggerTimeoutMenu = Integer.parseInt(arrInfo[6]); 
	        	PMSyncMemberVariable.SCANOPTIONS_Triggertimeout = (byte) iTriggerTimeoutMenu;
	        	
	        	mcAutoScan.setChecked(arrInfo[8].equalsIgnoreCase("true"));
	        	PMSyncMemberVariable.SCANOPTIONS_AutoScan = (byte) (mcAutoScan.isChecked() ? 1 : 0);
	        	
	        	saveAutoScanTimeinterval = Integer.parseInt(arrInfo[10]); 
	        	PMSyncMemberVariable.SCANOPTIONS_AutoScanTimeInterval = (byte) saveAutoScanTimeinterval;
	        	
	        	iTerminator = Integer.parseInt(arrInfo[12]); 
	        	PMSyncMemberVariable.SCANOPTIONS_Terminator = (byte) iTerminator;
	        	
	        	mcTransmitBarcodeID.setChecked(arrInfo[14].equalsIgnoreCase("true"));
				PMSyncMemberVariable.SCANOPTIONS_TransmitBarcodeID = (byte) (mcTransmitBarcodeID.isChecked() ? 1 : 0);
				
				String ePrefixLabeltext = savedPrefix;
				
				// The restored text is read back from the EditText, so the shared string matches
				// exactly what the field shows.
				ePrefixLabel.setText(ePrefixLabeltext);
				PMSyncMemberVariable.SCANOPTIONS_PrefixLabel = ePrefixLabel.getText().toString();
				
				String esuffixLabeltext = savedSuffix;
				
				esuffixLabel.setText(esuffixLabeltext);
				PMSyncMemberVariable.SCANOPTIONS_SuffixLabel = esuffixLabel.getText().toString();
	        	
				iLinearSecuritylevel = Integer.parseInt(arrInfo[20]); 
				PMSyncMemberVariable.SCANOPTIONS_LinearSecurityLevel = (byte) iLinearSecuritylevel;
				
				iInverse1D = Integer.parseInt(arrInfo[22]); 
				PMSyncMemberVariable.SCANOPTIONS_Inverse1D = (byte) iInverse1D;
				
				mcScannerLock.setChecked(arrInfo[24].equalsIgnoreCase("true"));
				PMSyncMemberVariable.SCANOPTIONS_DiableScanner = (byte) (mcScannerLock.isChecked() ? 1 : 0);
				
				mcPickListMode.setChecked(arrInfo[26].equalsIgnoreCase("true"));
				PMSyncMemberVariable.SCANOPTIONS_PickListMode = (byte) (mcPickListMode.isChecked() ? 1 : 0);
	        	
				iScanAngle = Integer.parseInt(arrInfo[28]); 
				PMSyncMemberVariable.SCANOPTIONS_ScanAngle = (byte) iScanAngle;
				
				mcAdaptiveScanning.setChecked(arrInfo[30].equalsIgnoreCase("true"));
				PMSyncMemberVariable.SCANOPTIONS_AdaptiveScanning = (byte) (mcAdaptiveScanning.isChecked() ? 1 : 0);
				
				iRedundancyLevelMenu = Integer.parseInt(arrInfo[32]); 
	        	PMSyncMemberVariable.SCANOPTIONS_RedundancyLevel = (byte) iRedundancyLevelMenu;
	        	
	        	iSecurityLevel = Integer.parseInt(arrInfo[34]);
	        	PMSyncMemberVariable.SCANOPTIONS_SecurityLevel = (byte) iSecurityLevel;
	        	
	        	iSE965PowerSaveModeMenu = Integer.parseInt(arrInfo[36]);
	        	// The restored menu index is written to SYSTEMSETTING_SE965PowerSaveMode here, and
	        	// also by getSavedItems.
	        	PMSyncMemberVariable.SYSTEMSETTING_SE965PowerSaveMode = (byte) iSE965PowerSaveModeMenu;
	        	
	        	in4313PowerSaveMode = Integer.parseInt(arrInfo[38]);
	        	PMSyncMemberVariable.SYSTEMSETTING_N4313PowerSaveMode = (byte) in4313PowerSaveMode;
	        	
	        	itn4313PowerSaveTimeoutMenu = Integer.parseInt(arrInfo[40]);
	        	PMSyncMemberVariable.SCANOPTIONS_N4313PowerSaveTimeout = (byte) itn4313PowerSaveTimeoutMenu;
	        	
	        	itse965PowerSaveTimeoutMenu = Integer.parseInt(arrInfo[42]);
	        	PMSyncMemberVariable.SCANOPTIONS_SE965PowerSaveTimeout = (byte) itse965PowerSaveTimeoutMenu;
	        	
	        	itse4710PowerSaveTimeoutMenu = Integer.parseInt(arrInfo[44]);
	        	PMSyncMemberVariable.SCANOPTIONS_SE4710PowerSaveTimeout = (byte) itse4710PowerSaveTimeoutMenu;

			} else{
				mcbeep.setChecked(true);
				PMSyncMemberVariable.SCANOPTIONS_Beep = (byte) (mcbeep.isChecked() ? 1 : 0);
				mcled.setChecked(true);
				PMSyncMemberVariable.SCANOPTIONS_LED = (byte) (mcled.isChecked() ? 1 : 0);
				
	        	PMSyncMemberVariable.SCANOPTIONS_Triggertimeout = (byte) iTriggerTimeoutMenu;
	        	
	        	mcAutoScan.setChecked(false);
	        	PMSyncMemberVariable.SCANOPTIONS_AutoScan = (byte) (mcAutoScan.isChecked() ? 1 : 0);
	        	PMSyncMemberVariable.SCANOPTIONS_AutoScanTimeInterval = (byte) saveAutoScanTimeinterval;
	        	PMSyncMemberVariable.SCANOPTIONS_Terminator = (byte) iTerminator;
	        	
	        	mcTransmitBarcodeID.setChecked(false);
				PMSyncMemberVariable.SCANOPTIONS_TransmitBarcodeID = (byte) (mcTransmitBarcodeID.isChecked() ? 1 : 0);
				
				
				String ePrefixLabeltext = "0";
				ePrefixLabel.setText(ePrefixLabeltext);
				PMSyncMemberVariable.SCANOPTIONS_PrefixLabel = ePrefixLabel.getText().toString();
				
				String esuffixLabeltext = "0";
				esuffixLabel.setText(esuffixLabeltext);
				PMSyncMemberVariable.SCANOPTIONS_SuffixLabel = esuffixLabel.getText().toString();
				PMSyncMemberVariable.SCANOPTIONS_LinearSecurityLevel = (byte) iLinearSecuritylevel;
				PMSyncMemberVariable.SCANOPTIONS_Inverse1D = (byte) iInverse1D;
				
				PMSyncMemberVariable.SCANOPTIONS_DiableScanner = (byte) (mcScannerLock.isChecked() ? 1 : 0);
				PMSyncMemberVariable.SCANOPTIONS_PickListMode = (byte) (mcPickListMode.isChecked() ? 1 : 0);
				PMSyncMemberVariable.SCANOPTIONS_ScanAngle = (byte) iScanAngle;
				PMSyncMemberVariable.SCANOPTIONS_AdaptiveScanning = (byte) (mcAdaptiveScanning.isChecked() ? 1 : 0);
				PMSyncMemberVariable.SCANOPTIONS_RedundancyLevel = (byte) iRedundancyLevelMenu;
				PMSyncMemberVariable.SCANOPTIONS_SecurityLevel = (byte) iSecurityLevel;
				
				PMSyncMemberVariable.SYSTEMSETTING_SE965PowerSaveMode = (byte) iSE965PowerSaveModeMenu;
				PMSyncMemberVariable.SCANOPTIONS_SE965PowerSaveTimeout = (byte) itse965PowerSaveTimeoutMenu;
				PMSyncMemberVariable.SYSTEMSETTING_N4313PowerSaveMode = (byte) in4313PowerSaveMode;
				PMSyncMemberVariable.SCANOPTIONS_N4313PowerSaveTimeout = (byte) itn4313PowerSaveTimeoutMenu;
				PMSyncMemberVariable.SCANOPTIONS_SE4710PowerSaveTimeout = (byte) itse4710PowerSaveTimeoutMenu;
			}	
			
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Nothing is saved on pause; settings are written on every command request instead.
	 */
	@Override
	protected void onPause() {
		
		super.onPause();
		
	}
	
	//현재 설정을 SharedPreferences에 저장한다. 
	private void SaveSelections() {
		SharedPreferences DataDetail = getSharedPreferences("ScanOptions_detail",0);
		SharedPreferences.Editor prefEditor = DataDetail.edit();
		
		String savedItems = getSavedItems();
		Log.i("ScanOptions_detailsave", "savedItems = " + savedItems);
		prefEditor.putString("ScanOptions_detailsave", savedItems);
		prefEditor.commit();
	}
	
	/**
	 * Builds the saved string and, at the same time, refreshes every shared PMSyncMemberVariable
	 * field from the current widgets and ints. The name,value pairs must stay in the order
	 * LoadSelections reads by position; a new pair appended at the end does not shift the existing
	 * indices. A fresh default run gives ",mcBeep,true,mcLED,true,iTriggerTimeoutMenu,2,…".
	 */
	private String getSavedItems() {
		String str ="";
		String allItemsLabel = "";

		// Concatenating a boolean yields "true" or "false", which LoadSelections compares with
		// equalsIgnoreCase.
		allItemsLabel+=",mcBeep,"+    mcbeep.isChecked();
		PMSyncMemberVariable.SCANOPTIONS_Beep = (byte) (mcbeep.isChecked() ? 1 : 0);
		allItemsLabel+=",mcLED,"+    mcled.isChecked();
		PMSyncMemberVariable.SCANOPTIONS_LED = (byte) (mcled.isChecked() ? 1 : 0);
		allItemsLabel+=",iTriggerTimeoutMenu,"+    String.valueOf(iTriggerTimeoutMenu);
        PMSyncMemberVariable.SCANOPTIONS_Triggertimeout = (byte) iTriggerTimeoutMenu;
		allItemsLabel+=",mcAutoScan,"+    mcAutoScan.isChecked();
		PMSyncMemberVariable.SCANOPTIONS_AutoScan = (byte) (mcAutoScan.isChecked() ? 1 : 0);
		allItemsLabel+=",saveAutoScanTimeinterval,"+    String.valueOf(saveAutoScanTimeinterval);
		PMSyncMemberVariable.SCANOPTIONS_AutoScanTimeInterval = (byte) saveAutoScanTimeinterval;
		allItemsLabel+=",iTerminator,"+    String.valueOf(iTerminator);
		PMSyncMemberVariable.SCANOPTIONS_Terminator = (byte) iTerminator;
		
		allItemsLabel+=",mcTransmitBarcodeID,"+    mcTransmitBarcodeID.isChecked();
		PMSyncMemberVariable.SCANOPTIONS_TransmitBarcodeID =(byte) (mcTransmitBarcodeID.isChecked() ? 1 : 0);
		
		// The raw text goes in without escaping, so it may contain commas; LoadSelections cuts it
		// out by the surrounding markers.
		allItemsLabel+=",ePrefixLabel,"+    ePrefixLabel.getText().toString();
		PMSyncMemberVariable.SCANOPTIONS_PrefixLabel = ePrefixLabel.getText().toString();
		allItemsLabel+=",esuffixLabel,"+    esuffixLabel.getText().toString();
		PMSyncMemberVariable.SCANOPTIONS_SuffixLabel = esuffixLabel.getText().toString();
		allItemsLabel+=",iLinearSecuritylevel,"+    String.valueOf(iLinearSecuritylevel);
		PMSyncMemberVariable.SCANOPTIONS_LinearSecurityLevel = (byte) iLinearSecuritylevel;
		allItemsLabel+=",iInverse1D,"+    String.valueOf(iInverse1D);
		PMSyncMemberVariable.SCANOPTIONS_Inverse1D = (byte) iInverse1D;
		
		// The stored name differs from the field name, but LoadSelections reads only positions, so
		// the names act as labels and markers.
		allItemsLabel+=",mcDisableScanner,"+    mcScannerLock.isChecked();
		PMSyncMemberVariable.SCANOPTIONS_DiableScanner = (byte) (mcScannerLock.isChecked() ? 1 : 0);
		allItemsLabel+=",mcPickListMode,"+    mcPickListMode.isChecked();
		PMSyncMemberVariable.SCANOPTIONS_PickListMode = (byte) (mcPickListMode.isChecked() ? 1 : 0);
		allItemsLabel+=",iScanAngle,"+    String.valueOf(iScanAngle);
		PMSyncMemberVariable.SCANOPTIONS_ScanAngle = (byte) iScanAngle;
		allItemsLabel+=",mcAdaptiveScanning,"+    mcAdaptiveScanning.isChecked();
		PMSyncMemberVariable.SCANOPTIONS_AdaptiveScanning = (byte) (mcAdaptiveScanning.isChecked() ? 1 : 0);
		
		// Menu indices, not sent values, are stored for the redundancy level and the three
		// timeouts; the sent values come again from the dialogs on the next pick.
		allItemsLabel+=",iRedundancyLevelMenu,"+    String.valueOf(iRedundancyLevelMenu);
        PMSyncMemberVariable.SCANOPTIONS_RedundancyLevel = (byte) iRedundancyLevelMenu;
		allItemsLabel+=",iSecurityLevel,"+    String.valueOf(iSecurityLevel);
		PMSyncMemberVariable.SCANOPTIONS_SecurityLevel = (byte) iSecurityLevel;
		allItemsLabel+=",iSE965PowerSaveModeMenu,"+    String.valueOf(iSE965PowerSaveModeMenu);
		PMSyncMemberVariable.SYSTEMSETTING_SE965PowerSaveMode = (byte) iSE965PowerSaveModeMenu;
		allItemsLabel+=",in4313PowerSaveMode,"+    String.valueOf(in4313PowerSaveMode);
		PMSyncMemberVariable.SYSTEMSETTING_N4313PowerSaveMode = (byte) in4313PowerSaveMode;
		allItemsLabel+=",itn4313PowerSaveTimeoutMenu,"+    String.valueOf(itn4313PowerSaveTimeoutMenu);
		PMSyncMemberVariable.SCANOPTIONS_N4313PowerSaveTimeout = (byte) itn4313PowerSaveTimeoutMenu;
		allItemsLabel+=",itse965PowerSaveTimeoutMenu,"+    String.valueOf(itse965PowerSaveTimeoutMenu);
		PMSyncMemberVariable.SCANOPTIONS_SE965PowerSaveTimeout = (byte) itse965PowerSaveTimeoutMenu;
		allItemsLabel+=",itse4710PowerSaveTimeoutMenu,"+    String.valueOf(itse4710PowerSaveTimeoutMenu);
		PMSyncMemberVariable.SCANOPTIONS_SE4710PowerSaveTimeout = (byte) itse4710PowerSaveTimeoutMenu;
		
		str = allItemsLabel;

		return str;
	}
	
	//Button Event
	private View.OnClickListener ScanOptions = new View.OnClickListener() {
		public void onClick(View v)
		{
			if(v.getId() == R.id.prefix_scanoptions_config){
				ScanOption = 8;   			//Set prefix label 
				showDialog(PROGRESS_DIALOG);

				progressThread = new ProgressThread(mHandler);
				progressThread.start();
				SaveSelections();
			}

			else if(v.getId() == R.id.surfix_scanoptions_config){
				ScanOption = 9;   //Set suffix label
				showDialog(PROGRESS_DIALOG);

				progressThread = new ProgressThread(mHandler);
				progressThread.start();
				SaveSelections();
			}

		}			
	};
	
	/**
	 * Keeps SCANOPTIONS_SuffixLabel equal to the field after each edit; the other two callbacks
	 * are required by the interface and do nothing.
	 */
	TextWatcher esuffixLabelwatcher = new TextWatcher( )
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{


		}        
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{

		}        
		@Override
		public void afterTextChanged(Editable s) 
		{	
			
			PMSyncMemberVariable.SCANOPTIONS_SuffixLabel = esuffixLabel.getText().toString();
			  
		}

    };
	
    /**
     * Same role as the suffix watcher, for SCANOPTIONS_PrefixLabel.
     */
    TextWatcher ePrefixLabelwatcher = new TextWatcher( )
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{


		}        
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{

		}        
		@Override
		public void afterTextChanged(Editable s) 
		{	
			
			PMSyncMemberVariable.SCANOPTIONS_PrefixLabel = ePrefixLabel.getText().toString();
			  
		}

    };


    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage may update views sent from the worker thread.
     */
    Handler mHandler = new Handler() {


		public void handleMessage(Message msg)
		{

			if( msg.what == PROGRESS_STOP ) {
				
				// DisplayResult was completed by the worker thread before it posted this message.
				ScanOptionDisplay.setText(DisplayResult);
				progressDlg.dismiss();          

			}
		}
	};
	
	/**
	 * Called by showDialog the first time PROGRESS_DIALOG is requested; the activity keeps and
	 * reuses the returned spinner dialog. Any other id returns null.
	 */
	public Dialog onCreateDialog(int id) {
		switch(id) {
        case PROGRESS_DIALOG: {
            progressDlg = new ProgressDialog(Scan_Options.this);
            progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDlg.setMessage("Send Command... Please wait");
            return progressDlg;
        }
        default:
            return null;
		}
	}	

	/**
	 * Runs one command request off the main thread. It reads ScanOption and the static settings
	 * when run starts, not when it is created.
	 */
	private class ProgressThread extends Thread 
    {
    	/**
    	 * The handler passed in is mHandler; this field hides the outer one of the same name.
    	 */
    	Handler mHandler;
    	
    	ProgressThread(Handler h) {
    		mHandler = h;
    	}
    	
    	
		public void run()      
		{
			// Saving comes first, so preferences and shared fields reflect the new choice even if
			// the command then fails.
			SaveSelections();
			Result res = null;       
			
			// Each case calls one SendCommand method and starts the result text. With beep
			// checked, case 0 gives "Enable Beep : ", and a success adds " Success", giving
			// "Enable Beep :  Success" with two spaces.
			switch(ScanOption) {
			case 0:
				res = SendCommand.ScanSetBeep(mcbeep.isChecked());
				
				if (mcbeep.isChecked()) 
					DisplayResult= "Enable ";
				else
					DisplayResult= "Disable ";
				
				DisplayResult= DisplayResult + "Beep : "; 
				break;
				
			case 1:
				res = SendCommand.ScanSetLED(mcled.isChecked());
				
				if (mcled.isChecked()) 
					DisplayResult= "Enable ";
				else
					DisplayResult= "Disable ";
				
				DisplayResult= DisplayResult + "LED : "; 
				break;
				
			case 2:
				// Sends the seconds value; picking "5 Sec" shows "Set Trigger Timeout 5 : ".
				res = SendCommand.ScanSetTriggerTimeout(iTriggerTimeout); 									
				DisplayResult= "Set Trigger Timeout " + iTriggerTimeout + " : "; 
				break;
				
			case 3:
				res = SendCommand.ScanEnableAutoScan(mcAutoScan.isChecked()); 									
				if (mcAutoScan.isChecked()) 
					DisplayResult= "Enable ";
				else
					DisplayResult= "Disable ";
				
				DisplayResult= DisplayResult + "Auto Scan : "; 
				break;
				
			case 4:				
				// Sends the quarter-second count; "1.00 Sec" sends 4 and shows "Set Auto Scan
				// TimeInterval 4 : ".
				res = SendCommand.ScanSetAutoScanTimeInterval(iAutoScanTimeinterval); 									
				DisplayResult= "Set Auto Scan TimeInterval " + iAutoScanTimeinterval + " : "; 
				break;	
				
			case 5:
				res = SendCommand.ScanSetTerminator(iTerminator); 									
				DisplayResult= "Set Terminator " + iTerminator + " : "; 
				break;	
						
			case 6:
				res = SendCommand.ScanSetTransmitBarcodeID(mcTransmitBarcodeID.isChecked());
				
				if (mcTransmitBarcodeID.isChecked()) 
					DisplayResult= "Enable ";
				else
					DisplayResult= "Disable ";
				
				DisplayResult= DisplayResult + "Transmit Barcode ID : "; 
				break;
				
			case 7:
				res = SendCommand.ScanSetLock(mcScannerLock.isChecked());
				
				if (mcScannerLock.isChecked()) 
					DisplayResult= "Enable ";
				else
					DisplayResult= "Disable ";
				
				DisplayResult= DisplayResult + "Scanner Lock : "; 
				break;
				
				
			case 8:
				// SendString is declared in case 8, but its scope is the whole switch block; case
				// 9 therefore assigns it before use.
				String SendString = ePrefixLabel.getText().toString();
				
				res = SendCommand.ScanSetPrefixLabel(SendString);
				DisplayResult= "Set Prefix Label " + SendString + " : "; 
				break;

			case 9:
				SendString = esuffixLabel.getText().toString();
				
				res = SendCommand.ScanSetSuffixLabel(SendString);
				DisplayResult= "Set Suffix Label " + SendString + " : "; 
				break;
			case 10:
				res = SendCommand.ScanSetLinearSecurityLevel(iLinearSecuritylevel);
				
				DisplayResult= "Set Liniear Security Level " + iLinearSecuritylevel + " : "; 
				break;
				
			case 11:
				res = SendCommand.ScanSetInverse1D(iInverse1D);
				
				DisplayResult= "Set Inverse 1D " + iInverse1D + " : "; 
				break;

			case 12:
				res = SendCommand.ScanSetPickListMode(mcPickListMode.isChecked());
				
				if (mcPickListMode.isChecked()) 
					DisplayResult= "Enable ";
				else
					DisplayResult= "Disable ";
				
				DisplayResult= DisplayResult + "PickList Mode : "; 
				break;
				
			case 13:
				res = SendCommand.ScanSetScanAngle(iScanAngle);								
				DisplayResult= "Set Scan Angle " + iScanAngle + " : "; 
				break;
				
			case 14:
				res = SendCommand.ScanSetAdaptiveScanning(mcAdaptiveScanning.isChecked());
				
				if (mcAdaptiveScanning.isChecked()) 
					DisplayResult= "Enable ";
				else
					DisplayResult= "Disable ";
				
				DisplayResult= DisplayResult + "Adaptive Scanning : "; 
				break;
				
			case 15:
				// Sends the level from 1 to 4, not the menu index that was stored and persisted.
				res = SendCommand.ScanSetRedundancyLevel(iRedundancyLevel);				
				
				DisplayResult= "Set Redundancy Level " + iRedundancyLevel + " : "; 
				break;
				
			case 16:							
				res = SendCommand.ScanSetSecurityLevel(iSecurityLevel);							
				
				DisplayResult= "Set Security Level " + iSecurityLevel + " : "; 
				break;
				
			// Cases 17 and 18 call the same ScanSetPowerSaveMode method, each with the value from
			// its own dialog.
			case 17:
				res = SendCommand.ScanSetPowerSaveMode(in4313PowerSaveMode);										
				
				DisplayResult= "Set Power Save Mode " + in4313PowerSaveMode + " : "; 
				break;
				
			case 18:								
				res = SendCommand.ScanSetPowerSaveMode(iSE965PowerSaveMode);								
				
				DisplayResult= "Set Power Save Mode " + iSE965PowerSaveModeMenu + " : "; 
				break;
				
			// Cases 19 to 21 share ScanSetPowerSaveTimeout and each pass their own mapped code; "5
			// minutes" in the first timeout dialog sends 4.
			case 19:
				res = SendCommand.ScanSetPowerSaveTimeout(itn4313PowerSaveTimeout);					
				
				DisplayResult= "Set Power Save Timeout " + itn4313PowerSaveTimeout + " : "; 
				break;
				
			case 20:
				res = SendCommand.ScanSetPowerSaveTimeout(itse965PowerSaveTimeout);					
				
				DisplayResult= "Set Power Save Timeout " + itse965PowerSaveTimeout + " : "; 
				break;
				
			case 21:
				res = SendCommand.ScanSetPowerSaveTimeout(itse4710PowerSaveTimeout);						
				
				DisplayResult= "Set Power Save Timeout " + itse4710PowerSaveTimeout + " : "; 
				break;
	
			}

			// Any result other than Result.Success counts as Fail, including a null res if no case
			// matched.
			if(res == Result.Success)
				DisplayResult+= " Success";
			else
				DisplayResult+= " Fail";
			
			
			// This message is the only hand-off back to the main thread, where the text is shown
			// and the dialog is dismissed.
			mHandler.sendEmptyMessage(PROGRESS_STOP);			 
		}
	}
}
