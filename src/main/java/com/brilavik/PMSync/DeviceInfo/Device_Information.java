/*
 * Shows one piece of scanner device information at a time: each of ten labels, when tapped, stores
 * a request code in the static DeviceInformation, opens a spinner dialog and starts a
 * ProgressThread. The thread switches on that code, calls the matching SendCommand query away from
 * the UI thread and formats the answer into DisplayResult. It then posts PROGRESS_STOP to
 * mHandler, which runs on the main thread, copies DisplayResult into DevInfoDisplay and dismisses
 * the dialog. The code and the result are shared fields, not thread arguments, so each tap must
 * set DeviceInformation before its thread starts.
 */
package com.brilavik.PMSync.DeviceInfo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.R;
import com.brilavik.PMSync.PM3TestActivity;

public class Device_Information extends Activity{
	/**
	 * Set to the activity in onCreate; because it is static it refers to whichever instance was
	 * created last.
	 */
	public static Context mContext;
	private static final String TAG = "DeviceInformation";
	/**
	 * These views are static and are rebound on every onCreate, so the listeners and the handler
	 * always work on the latest instance's views.
	 */
	private static TextView mtMACAddress,mtFirmwareVersion,mtNumOfStoredBarcodes,mtFreeMemoryAvailable,mtBattery;
	private static TextView mttDeviceFWVersion,mtDeviceSNNumber,mtScannerType,mtGetPartNumber,mtNFCGetFWVersion;
	private static TextView DevInfoDisplay;
	private static final int PROGRESS_STOP = 600; 
	private String DisplayResult;
	/**
	 * Request code from 1 to 10, set by the last tapped label; ProgressThread.run reads it to
	 * choose which SendCommand query to run.
	 */
	private static int DeviceInformation;
	/**
	 * Built by onCreateDialog on the first showDialog(PROGRESS_DIALOG). Later calls reuse the same
	 * managed dialog, which mHandler dismisses.
	 */
	private static ProgressDialog progressDlg;
	private static ProgressThread progressThread;
	private static final int PROGRESS_DIALOG = 1001; 
	private PM3TestActivity mPM3TestActivity;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_information);
        mContext = this;
        
        DevInfoDisplay = (TextView) findViewById(R.id.devinforesult);
        setTitle(getResources().getString(R.string.info_device));
        
        mtMACAddress = (TextView) findViewById(R.id.deviceinformation_tgetmacaddress);
        mtFirmwareVersion = (TextView) findViewById(R.id.deviceinformation_tgetfirmwareversion);
        mtNumOfStoredBarcodes= (TextView) findViewById(R.id.deviceinformation_tgetnumberofstoredbarcodes);
        mtFreeMemoryAvailable= (TextView) findViewById(R.id.deviceinformation_tgetfreememoryavailable);
        mtBattery= (TextView) findViewById(R.id.deviceinformation_tgetbattery);
        mttDeviceFWVersion = (TextView) findViewById(R.id.deviceinformation_tdevicefirmwareversion);
        mtDeviceSNNumber = (TextView) findViewById(R.id.deviceinformation_tserialnumber);
        mtScannerType = (TextView) findViewById(R.id.deviceinformation_tgetscannertype);
        mtGetPartNumber = (TextView) findViewById(R.id.deviceinformation_tgetpartnumber);
        mtNFCGetFWVersion = (TextView) findViewById(R.id.deviceinformation_tnfcgetfirmwareversion);
        
        // Every label listener follows this order: set the request code, show the spinner, then
        // start a new worker. Setting the code after start could let the thread read the previous
        // code.
        mtMACAddress.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeviceInformation = 1;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		});
        
        mtFirmwareVersion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeviceInformation = 2;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		});
        
        mtNumOfStoredBarcodes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeviceInformation = 3;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		});
        
        mtFreeMemoryAvailable.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeviceInformation = 4;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
        });
        
        mtBattery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeviceInformation = 5;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		});
        
        mttDeviceFWVersion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeviceInformation = 6;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		});
        
        mtDeviceSNNumber.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeviceInformation = 7;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		});
        
        mtScannerType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeviceInformation = 8;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		});
        
        mtGetPartNumber.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeviceInformation = 9;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		});
        
        mtNFCGetFWVersion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeviceInformation = 10;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		});
	}
	
	 private void LoadSelections() {
	    	Log.i("Test", "LoadSelections ");
			SharedPreferences settingsActivity;
			settingsActivity = getSharedPreferences("SystemBeepAlertConfig_detail", 0);
	    	try{
	    		if(settingsActivity.contains("SystemBeepAlertConfig_detailsave")) {
	    			String savedItems = settingsActivity.getString("SystemBeepAlertConfig_detailsave", "");
	    			String[] items = savedItems.split(",");
	    		}
	    	}catch(Exception ex){
	    		
	    	}
		}
	 
	/**
	 * Preferences are written before super.onPause, so the value is stored each time the screen
	 * leaves the foreground.
	 */
	protected void onPause() {
        SaveSelections();
        super.onPause();
	}
	
	/**
	 * Stores the string from getSavedItems under SystemBeepAlertConfig_detailsave. commit writes
	 * synchronously, so the value is on disk when this returns.
	 */
	private void SaveSelections() {
    	SharedPreferences settingsActivity;    	
    	settingsActivity = getSharedPreferences("SystemBeepAlertConfig_detail", 0);
    	
    	SharedPreferences.Editor prefEditor = settingsActivity.edit();

		//Save the items for the next startup...
		String savedItems = getSavedItems();
		Log.i("SystemBeepAlertConfig_detailsave", "savedItems = " + savedItems);
		prefEditor.putString("SystemBeepAlertConfig_detailsave", savedItems);    		
    	prefEditor.commit();
    }
	
	private String getSavedItems() {
		String scanitem = "";
		return scanitem;
	}
	
	/**
	 * Called by showDialog for an id that has not been built yet. Only PROGRESS_DIALOG is handled;
	 * any other id yields no dialog.
	 */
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
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * may touch views.
	 */
	Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only PROGRESS_STOP is handled. The worker assigns DisplayResult before sending the
            // message, so the text shown is the one just built.
            if (msg.what == PROGRESS_STOP) {
            	DevInfoDisplay.setText(DisplayResult);
				progressDlg.dismiss();
            }
        }
    };
	
	/**
	 * Worker that runs one device query away from the UI thread and reports back through the
	 * Handler passed to its constructor.
	 */
	private class ProgressThread extends Thread {
        Handler mHandler;
        ProgressThread(Handler h) {mHandler = h;}
        public void run() 
        {
    		// The shared request code is read when the thread runs, not when it is constructed, so
    		// the thread uses whatever value the last listener stored.
    		switch (DeviceInformation)
    		{   		
    			case 1:
    				String MACAddress = SendCommand.BTGetMACAddress();
    				DisplayResult = "Get BT MACAddress : "+MACAddress;
            		break;
            		
            	case 2:
            		String FirmwareVersion = SendCommand.BTGetFWVersion();
            		DisplayResult = "Get BT FirmwareVersion : "+FirmwareVersion;
                	break;
                	
            	case 3:
            		int numofbarcodes = SendCommand.SysGetNumberOfStoredBarcodes();
            		DisplayResult = "Get Number Of Stored Barcodes : "+numofbarcodes;
                	break;
                	
            	case 4:
            		int FreeMemoryAvailable = SendCommand.SysGetFreeMemory();
            		// Numeric replies are concatenated directly; for example, a free-memory value
            		// of 512 shows as "Get Memory Available : 512Kbytes", with no space before the
            		// unit.
            		DisplayResult = "Get Memory Available : "+FreeMemoryAvailable+"Kbytes";
                	break;
                	
            	case 5:
            		int batt = SendCommand.SysGetBatteryStatus();
            		// For example, a battery value of 80 is shown as "Get Battery Status : 80%".
            		DisplayResult = "Get Battery Status : "+batt+"%";
                	break;
    			 
    			case 6:
    				String FWVersion = SendCommand.SysGetDeviceFWVersion();
    				DisplayResult = "Get Device Firmware Version : "+FWVersion;
                	break;
                	
                case 7:
                	String DeviceSerialNumber = SendCommand.SysGetDeviceSerialNumber();
                	DisplayResult = "Get Device Serial Number : "+DeviceSerialNumber;
                	break;
                	
                case 8:
            		// The numeric scanner-type code selects one of four model labels. For example,
            		// 3 gives the third label, and any value other than 1 to 4 falls through to
            		// the default text.
            		switch(SendCommand.SysGetScannerType()){
    				case 1:
    					DisplayResult = "Scanner Type : N4313";
    					break;
    					
    				case 2:
    					DisplayResult = "Scanner Type : SE965HP";
    					break;
    					
    				case 3:
    					DisplayResult = "Scanner Type : SE655";
    					break;
    					
    				case 4:
    					DisplayResult = "Scanner Type : SE4710";
    					break;
    					
    				default:
    					DisplayResult = "Scanner Type : Unkown";
    					break;
    				}
                	break;
                	
                case 9:
        			String DevicePartNumber = SendCommand.SysGetPartNumber();
            		DisplayResult = "Get Device Part Number : "+DevicePartNumber;
                	break;
                	
                case 10:
            		String NFCFWVersion = SendCommand.NFCGetFWVersion();
            		DisplayResult = "Get NFC Firmware Version : "+NFCFWVersion;
            		break;
            		
            	// An unknown code leaves DisplayResult unchanged, so the handler shows the
            	// previous result again.
            	default:
            		break;    			
    		} 		    			
    		// Sent after every case, including default, so the spinner is dismissed once the
    		// switch finishes.
    		mHandler.sendEmptyMessage(PROGRESS_STOP);
        }
     }
}
