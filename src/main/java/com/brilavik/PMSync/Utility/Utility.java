/*
 * Lets the user push stored device settings to the scanner, pull its current settings, or request
 * all stored scan data, each after confirming an AlertDialog. Confirming sets the static
 * UtilityConfig to 0, 1 or 2, shows a spinner and starts a ProgressThread that runs the matching
 * SendCommand call. Pulled settings are saved to the SystemUtilityConfig_detail preferences
 * through ExportData and SaveSelections. A later push reads them back into ImportData through
 * LoadSelections, so a push has data only after an earlier pull. Results reach UtilityDisplay
 * through mHandler, which also dismisses the spinner.
 */
package com.brilavik.PMSync.Utility;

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
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.R;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import com.brilavik.PMSync.PM3TestActivity;

public class Utility  extends Activity {
	public static Context mContext;
	private static final String TAG = "SystemUtility";
	private static TextView mtImport,mtExport,mtBatchMode;
	private static TextView UtilityDisplay;
	private static final int PROGRESS_STOP = 600;
	private String DisplayResult;
	/**
	 * 0 sends settings, 1 reads settings and 2 requests all scan data. Each confirm button sets it
	 * just before its worker starts.
	 */
	private static int UtilityConfig;
	private static ProgressDialog progressDlg;
	private static ProgressThread progressThread;
	private static final int PROGRESS_DIALOG = 1001; 
	private PM3TestActivity mPM3TestActivity;
	/**
	 * These are static, so a value loaded or read earlier carries over into later instances.
	 * ImportData stays null until the preferences hold saved settings.
	 */
	public static String ImportData,ExportData;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_utility);
        mContext = this;
        
        UtilityDisplay = (TextView) findViewById(R.id.sysutilityresult);
		setTitle("System Utility");
		mtImport = (TextView) findViewById(R.id.systemutility_timport);
		mtExport = (TextView) findViewById(R.id.systemutility_texport);
		mtBatchMode = (TextView) findViewById(R.id.systemsystem_tbatchmode);
		UtilityConfig = 0;
		
		mtImport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(Utility.this);
				alert.setTitle("Do you want to Set Device Settings?");
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
						UtilityConfig = 0;
			    		showDialog(PROGRESS_DIALOG);
						progressThread = new ProgressThread(mHandler);
						progressThread.start();
					}
				});

				// Cancel only closes the dialog, so no code is set and no worker starts.
				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				AlertDialog alert4 = alert.create();
				alert4.show();
			}
		});
		
		mtExport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(Utility.this);
				alert.setTitle("Do you want to Get Device Settings?");
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
						UtilityConfig = 1;
			    		showDialog(PROGRESS_DIALOG);
						progressThread = new ProgressThread(mHandler);
						progressThread.start();
					}
				});

				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				AlertDialog alert4 = alert.create();
				alert4.show();
			}
		});
		
		mtBatchMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				AlertDialog.Builder alert = new AlertDialog.Builder(Utility.this);
				alert.setTitle("Do you want to start request all scan data?");
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
						UtilityConfig = 2;
			    		showDialog(PROGRESS_DIALOG);
						progressThread = new ProgressThread(mHandler);
						progressThread.start();

					}
				});

				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				AlertDialog alert4 = alert.create();
				alert4.show();
			}
		});
	}
	
	 private void LoadSelections() {
    	Log.i("Test", "LoadSelections ");

		SharedPreferences settingsActivity;
		settingsActivity = getSharedPreferences("SystemUtilityConfig_detail", 0);
		
		// When the key is missing, ImportData keeps the value it already had, which starts as
		// null.
		if(settingsActivity.contains("SystemUtilityConfig_detailsave")) {
			String savedItems = settingsActivity.getString("SystemUtilityConfig_detailsave", "");
			try{
		    	ImportData = savedItems;
			}catch(Exception ex){
	    		
			}			
		}		

	}

	/**
	 * Writes ExportData under SystemUtilityConfig_detailsave, the key that LoadSelections reads,
	 * so a later send uses the settings just read.
	 */
	private void SaveSelections() {
    	SharedPreferences settingsActivity;    	
    	settingsActivity = getSharedPreferences("SystemUtilityConfig_detail", 0);
    	
    	SharedPreferences.Editor prefEditor = settingsActivity.edit();

		//Save the items for the next startup...
		String savedItems = getSavedItems();
		Log.i("SystemUtilityConfig_detailsave", "savedItems = " + savedItems);
		prefEditor.putString("SystemUtilityConfig_detailsave", savedItems);    		
    	prefEditor.commit();
    }
	
	private String getSavedItems() {
		return ExportData;
	}
	
	protected void onPause() {
        super.onPause();
	}	
		
	public Dialog onCreateDialog(int id) 
	{
		   switch (id) {
		   	case PROGRESS_DIALOG:
			    progressDlg = new ProgressDialog(this);
			    progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			    progressDlg.setMessage("Send Command... Please wait");
			    return progressDlg;
			   default:
			   return null;
		   }
	 }
	
	/**
	 * Shows DisplayResult and dismisses the spinner when PROGRESS_STOP arrives. It is bound to the
	 * main thread because it is created during construction.
	 */
	Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_STOP) {
            	UtilityDisplay.setText(DisplayResult);
				progressDlg.dismiss();
            }
        }
    };
	
	private class ProgressThread extends Thread {
        Handler mHandler;
        ProgressThread(Handler h) {mHandler = h;}
        public void run() 
        {
    		// Stays null on any path that calls no Result-returning command, so the suffix step
    		// below appends nothing for those paths.
    		Result result = null;
    		String GetExportSystemSettings;
    		switch (UtilityConfig)
    		{    			
    			case 0:
    				LoadSelections();
    				// The send is attempted only when preferences supplied settings; otherwise
    				// result stays null and only the notice is shown.
    				if(ImportData != null){
    					result = SendCommand.SysSetDeviceSettings(ImportData);
    					DisplayResult = "Set System Settings \n";
    				}
    				else
    					DisplayResult = "Set System Settings have not Import Data";
    				
    				break;
    				
    			// Reports its own outcome and posts PROGRESS_STOP here, after SaveSelections has
    			// stored the data. The check at the end skips a second message for this code.
    			case 1:
    				GetExportSystemSettings = SendCommand.SysGetDeviceSettings();
    				DisplayResult = "Get System Settings \n";
    				if(GetExportSystemSettings != null){
    					ExportData = GetExportSystemSettings;
    					SaveSelections();
    					DisplayResult +=" Success" ;
    				}
    				else
    					DisplayResult += "Fail" ;
    				
    				mHandler.sendEmptyMessage(PROGRESS_STOP);
    				break;
    				    			
    			// On Success the batch flag is set and the activity finishes from the worker
    			// thread; the message at the end is still posted.
    			case 2:
    				result = SendCommand.SysRequestAllScanData();
    				DisplayResult = "Request All Scan Data : ";
    				if (result == Result.Success){    	    				
    	    			PMSyncMemberVariable.StartBatch=true;
    	    			finish();
    	    			}
    				break;

    			default:
    				break;
    		} 	
    		
    		// Appends the outcome for codes 0 and 2. For example, a Success from
    		// SysSetDeviceSettings adds " Success" after the "Set System Settings" line.
    		if (result == Result.Success)
    			DisplayResult +=" Success" ;
    		else if (result == Result.Fail)
    			DisplayResult +=" Fail" ;
    		
    		// Skips code 1, which has already posted its own PROGRESS_STOP, so every code sends
    		// exactly one.
    		if (UtilityConfig != 1)
    			mHandler.sendEmptyMessage(PROGRESS_STOP);
        }
    }
}
