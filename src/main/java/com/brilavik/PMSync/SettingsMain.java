/*
 * Hosts the device settings menu for a Bluetooth-attached scanner, and sets up the
 * BluetoothChatService link that each submenu depends on. onCreate builds the menu with the device
 * entries disabled. onStart or onResume then creates the service and reloads the last saved device
 * address. When an address exists and the phone has bonded devices, a background thread connects
 * and polls the link state behind a spinner. Service messages arrive in mHandler, which re-enables
 * the menu once a device name is reported, keeps barcode, batch and NFC counters in static fields,
 * and starts a second thread that describes and reads a detected NFC tag. The address of a
 * connection the user picked is written to shared preferences in onDestroy and read back in
 * setupChat.
 */
package com.brilavik.PMSync;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.SynoLor.PMSyncService.BluetoothChatService;
import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.R;
import com.brilavik.PMSync.BarcodeScan.ScansettingMainActivity;
import com.brilavik.PMSync.Configuration.GPS_Config;
import com.brilavik.PMSync.Configuration.NFC_Config;
import com.brilavik.PMSync.Configuration.System_Setting;
import com.brilavik.PMSync.DeviceInfo.Device_Information;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import com.brilavik.PMSync.Utility.Utility;

import java.util.Set;
import java.util.Timer;

public class SettingsMain extends PreferenceActivity  implements Preference.OnPreferenceChangeListener,
												   Preference.OnPreferenceClickListener, View.OnClickListener
{
    // Debugging
    private static final String LOG_TAG = "SettingsMainSynoLor";
    /**
     * Running counters kept in static fields so they outlive this activity. The handler raises
     * BARCODE_TOTAL and BATCH_TOTAL. The NFC thread raises NFC_DETECT for every recognised tag,
     * and NFC_READ only when block or APDU data came back.
     */
    public  static int BARCODE_TOTAL=0;
    public  static int BATCH_TOTAL=0;
    public static int NFC_READ=0;
    public static int NFC_DETECT=0;
    /**
     * DetectInfo is handed from the MESSAGE_NFC case to ProgressNFCThread; its first byte selects
     * the tag type and the remaining bytes are the UID. NFCData and TOASTMsg are written by that
     * thread and shown on the UI thread through mHandler.
     */
    public static byte []DetectInfo;
    public static String NFCData;
    public static String TOASTMsg;
    

    // Intent request codes
    private static final int BT_REQUEST_CONNECT_DEVICE = 1;
    private static final int BT_REQUEST_ENABLE = 2;
    /**
     * AutoConnect is set true before the auto-connect thread starts, and the thread sets it false
     * only when it gives up. mProgAutoConnHandler reads it to choose the failure toast and then
     * sets it true again.
     */
    public  static boolean AutoConnect = false;
    /**
     * When ScanEnable is true, the first barcode message cancels mTimer and clears the flag.
     */
    public  static boolean ScanEnable = false;
    
    // Message types sent from the BluetoothChatService Handler
    public static final int MESSAGE_STATE_CHANGE     = 1;
    public static final int MESSAGE_BARCODE            = 2;
    public static final int MESSAGE_WRITE              = 3;
    public static final int MESSAGE_DEVICE_NAME        = 4;
    public static final int MESSAGE_SEND               = 5;
    public static final int MESSAGE_TOAST              = 6;
    public static final int MESSAGE_FAIL               = 7;
    public static final int MESSAGE_SUCCESS            = 8;
    public static final int MESSAGE_NOTRESP            = 9;
    public static final int MESSAGE_FRAMEERROR         = 10;
    public static final int MESSAGE_BTCANTABALIABLE    = 11;
    public static final int MESSAGE_RECEIVEDEBUG       = 12;
    public static final int MESSAGE_DISPLAY            = 13;
    public static final int MESSAGE_WRITEDEBUG         = 14;
    public static final int MESSAGE_BATCH              = 15;
    public static final int MESSAGE_NFC                = 16;
    public static final int MESSAGE_GPS_NMEA           = 17;
    public static final int MESSAGE_KEY_EVENT          = 18;
    public static final int MESSAGE_TIMER_END          = 19;
    public static final int MESSAGE_TOAST_NFC          = 20;

    // Key names received from the BluetoothChatService Handler
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    // Name of the connected device
    private String mConnectedDeviceName = null;
    // Local Bluetooth adapter
    private BluetoothAdapter mBluetoothAdapter = null;
    // Member object for the chat services
    private BluetoothChatService mChatService = null;

    private Timer mTimer;
    
    //Total Count
    public  static TextView TotalCount;
    
    //Auto Connect Dialog
    private static ProgressDialog progressDlg;
    /**
     * Ids passed to showDialog and matched in onCreateDialog; both ids build into the one static
     * progressDlg.
     */
    private static final int PROGRESS_DIALOG = 1001;
    private static final int PROGRESS_NFC_DIALOG = 1002;
    /**
     * Sent by each worker thread to its own handler when the spinner should close; each handler
     * checks only its own constant, so the two sharing one value causes no clash.
     */
    private static final int PROGRESS_STOP = 0x258;
    private static final int PROGRESS_NFC_STOP = 0x258;
    
    private static ProgressAutoConnectThread progressAutoConnectThread;
    private static ProgressNFCThread progressNFCThread;
    /**
     * Address of the device to reconnect to. It is filled from shared preferences by
     * LoadSelections or by a successful connect request, read by the auto-connect thread, and
     * saved by onDestroy when not null.
     */
    public  static String StrMACAdress = null;       
    public  static int MACAdress = 0;
    
    /**
     * Static references to the menu entries, assigned in onCreate and later enabled from mHandler
     * and onStart.
     */
    private static Preference mBarcodeScan;
    private static PreferenceScreen mConfiguration;
    private static PreferenceScreen mNFC;
    private static PreferenceScreen mGPS;
    private static PreferenceScreen mSysSetting;
    private static PreferenceScreen mSysUtility;
    private static PreferenceScreen mDeviceInfo;
    private static PreferenceScreen mDeviceConnect;

    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.menu_main_settings);
		setTitle(getResources().getString(R.string.menu_item_settings_brilavik));

        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        
        // Leave if Bluetooth is not supported or not enabled
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled())
        {
        	Toast.makeText(this, getResources().getString(R.string.bt_not_enabled_leaving), Toast.LENGTH_SHORT).show();
            // When finish() is called inside onCreate, Android goes straight to onDestroy and
            // skips onStart and onResume, so the null adapter is not used there; the lookups below
            // still run first.
            finish();
        }
        
        // These keys must match those in the preference XML; a missing key yields null and the
        // listener calls below would throw.
        mBarcodeScan  = (Preference) findPreference("barcodescan_option");
        mConfiguration  = (PreferenceScreen) findPreference("configuration_option");
        mNFC  = (PreferenceScreen) findPreference("nfc_config");
        mGPS = (PreferenceScreen) findPreference("gps_config");
        mSysSetting  = (PreferenceScreen) findPreference("System_setting");
        mDeviceInfo  = (PreferenceScreen) findPreference("device_info");
        mDeviceConnect  = (PreferenceScreen) findPreference("device_connect");
        
        mBarcodeScan.setOnPreferenceClickListener(this);
		mNFC.setOnPreferenceClickListener(this);
		mGPS.setOnPreferenceClickListener(this);
		mSysSetting.setOnPreferenceClickListener(this);
		mDeviceInfo.setOnPreferenceClickListener(this);
		mDeviceConnect.setOnPreferenceClickListener(this);
		
		// Device-dependent entries stay disabled until a connection is known, either from
		// SendCommand in onStart or from MESSAGE_DEVICE_NAME in mHandler. mDeviceConnect stays
		// enabled so the user can pick a device.
		mBarcodeScan.setEnabled(false);
    	mConfiguration.setEnabled(false);
		mNFC.setEnabled(false);
		mGPS.setEnabled(false);
		mSysSetting.setEnabled(false);
		mDeviceInfo.setEnabled(false);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop the Bluetooth chat services
        if (mChatService != null)
        {
        	// Only a connection whose address was recorded is saved, and the save runs before stop
        	// so the address persists across runs.
        	if(StrMACAdress!=null)
        	{
        		SaveSelections();
        	}
            mChatService.stop();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();

		// A non-null address from SendCommand is taken as an existing link, so the menu opens
		// fully and no new service is set up.
		if(SendCommand.BTGetMACAddress()==null)
		{	
	        // If BT is not on, tell the user
	        if (!mBluetoothAdapter.isEnabled()) {
	        	Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
	        }
	        // Otherwise, setup the chat session
	        else {
	            if (mChatService == null) setupChat();
	        }
		}
		else
		{
			mBarcodeScan.setEnabled(true);
	    	mConfiguration.setEnabled(true);
			mNFC.setEnabled(true);
			mGPS.setEnabled(true);
			mSysSetting.setEnabled(true);
			mDeviceInfo.setEnabled(true);
		}
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // A flag set elsewhere asks this screen to close when it comes back into view; it is
        // cleared first so the request is acted on once. finish() does not return, so the rest of
        // onResume still runs.
        if(PMSyncMemberVariable.StartBatch==true)
        {
        	PMSyncMemberVariable.StartBatch=false;
        	SettingsMain.this.finish();
        }
		if(SendCommand.BTGetMACAddress()==null)
		{	
	        // Performing this check in onResume() covers the case in which BT was
	        // not enabled during onStart(), so we were paused to enable it...
	        // onResume() will be called when ACTION_REQUEST_ENABLE activity
	        // returns.
	        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	        if (mChatService != null) 
	        {
	            // Only if the state is STATE_NONE, do we know that we haven't started already
	            if (mChatService.getState() == 0) 
	            {
	              // Start the Bluetooth chat services
	              mChatService.start();
	            }
	        }
	        else
	        {
	        	if (mBluetoothAdapter == null)
	        	{
	        		Toast.makeText(this, "BlueTooth is not available", Toast.LENGTH_SHORT).show();
	        	}
	        	else
	        	{
	                if (!mBluetoothAdapter.isEnabled()) {
	    	        	Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
	            	} else {
	    	            if (mChatService == null) setupChat();
	            	}
	        		 // Only if the state is STATE_NONE, do we know that we haven't started already
	                if (mChatService != null && mChatService.getState() == 0) 
	                {
	                  // Start the Bluetooth chat services
	                  mChatService.start();
	                }       	
	        	}           		
	        }
		}
    }
    
    
    /**
     * Each key is tested in turn and opens its own screen, except the connect entry, whose result
     * arrives in onActivityResult. Every path returns false, so the click is never marked as
     * consumed.
     */
    public boolean onPreferenceClick(Preference preference) {
		if (preference.getKey().equals("barcodescan_option"))
		{			
	    	int ScannerType = SendCommand.SysGetScannerType();
	    	
	    	Log.i("SettingsMain", "ScannerType "+ScannerType);
	    	
	    	// The device reports scanner types 1 to 4, stored shifted down by one, e.g. type 3
	    	// becomes 2. Any other value stores -1, shows a retry toast and returns before the
	    	// scan screen opens.
	    	switch(ScannerType)
	    	{
				case 1:
	        	{
					PMSyncMemberVariable.GetScannerType = 0;
	        		break;
	        	}
				case 2:
	        	{
					PMSyncMemberVariable.GetScannerType = 1;
	        		break;
	        	}
				case 3:
	        	{
	        		PMSyncMemberVariable.GetScannerType = 2;
	        		break;
				}
				case 4:
	        	{
					PMSyncMemberVariable.GetScannerType = 3;
	        		break;
	        	}
	        	default :
	        	{
					PMSyncMemberVariable.GetScannerType = -1;
					Toast.makeText(getApplicationContext(), "Get Scanner Type Failed, Retry Scan Option!", Toast.LENGTH_SHORT).show();
					return false;
	        	}
	    	}

	    	StartScansettingActivity();
		}
		
		
		if (preference.getKey().equals("nfc_config"))
		{			
			Intent i = new Intent(this, NFC_Config.class); 
     	    startActivity(i);
		}
		
		if (preference.getKey().equals("gps_config"))
		{			
			Intent i = new Intent(this, GPS_Config.class); 
     	    startActivity(i);
		}
		
		if (preference.getKey().equals("System_setting"))
		{			
			Intent i = new Intent(this, System_Setting.class); 
     	    startActivity(i);
		}
		
		if (preference.getKey().equals("utility"))
		{			
			Intent i = new Intent(this, Utility.class); 
     	    startActivity(i);
		}
		
		if (preference.getKey().equals("device_info"))
		{			
			Intent i = new Intent(this, Device_Information.class); 
     	    startActivity(i);
		}
        if (preference.getKey().equals("device_connect"))
        {           
        	Intent i = new Intent(this, DeviceListActivity.class);
			startActivityForResult(i, BT_REQUEST_CONNECT_DEVICE);
        }
		return false;
    }
    
    private void StartScansettingActivity() {
		Intent i = new Intent(this, ScansettingMainActivity.class); 
    	startActivity(i);
    }
    
    public void onClick(View v)
    {
    	
    }
    
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
		return false;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        Log.d(LOG_TAG, "+++ onActivityResult +++" + resultCode);
        switch (requestCode) 
        {
        case BT_REQUEST_CONNECT_DEVICE:
            // When DeviceListActivity returns with a device to connect
            if (resultCode == Activity.RESULT_OK) 
            {
                // Get the device MAC address
                String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                
                // The address is recorded only after getRemoteDevice and connect return without
                // throwing. An invalid address, or a service not yet created, lands in the empty
                // catch and leaves StrMACAdress unchanged, so onDestroy never saves it.
                try{
                // Get the BLuetoothDevice object
                    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                // Attempt to connect to the device
                    mChatService.connect(device);
                    StrMACAdress = address;
                } catch(Exception e){}
            }
            break;
            
        case BT_REQUEST_ENABLE:
            // When the request to enable Bluetooth returns
            if (resultCode == Activity.RESULT_OK) 
            {
                // Bluetooth is now enabled, so set up a chat session
                setupChat();
            } 
            else 
            {
                // User did not enable Bluetooth or an error occurred
                Log.d(LOG_TAG, "BT not enabled");
                Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
            }
        }
    }
        
    /**
     * Creates the service bound to mHandler and hands both to SendCommand, so commands sent
     * through SendCommand and replies reported to mHandler share this link. Auto-connect starts
     * only when a saved address was loaded and the phone has at least one bonded device; the saved
     * address is not matched against that set here.
     */
    private void setupChat()
    {
        Log.d(LOG_TAG, "+++ ON SETUP CHAT +++");

        // Initialize the BluetoothChatService to perform bluetooth connections
        mChatService = new BluetoothChatService(getApplicationContext(), mHandler);
        SendCommand.SendCommandInit(mChatService, mHandler);

        LoadSelections();
        if(StrMACAdress!=null)
        {
	        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
	        if (pairedDevices.size() != 0) 
	        {
	                AutoConnect = true;
	                AutoConnect();
	        }
        }

       }
    
    /**
     * Bytes are written only in state 3; in any other state the call drops them without notice.
     */
    public void SendInterface(byte[] buffer)
    {
        // 3: connected
        if (mChatService.getState() == 3) 
        {
			mChatService.write(buffer);
      	}
    }

    /**
     * Posts the text to this activity's own handler as MESSAGE_DISPLAY, with arg1 set to the byte
     * count the handler uses to rebuild the string; nothing is posted unless connected.
     */
    public void DisplayResult(String Result)
    {
        // 3: connected
        if (mChatService.getState() == 3)
        {
			byte []reseultBuf = Result.getBytes();
			
			mHandler.obtainMessage(MESSAGE_DISPLAY, reseultBuf.length, -1, reseultBuf).sendToTarget();
        }
    }
       
    // The Handler that gets information back from the BluetoothChatService
    private final Handler mHandler = new Handler() {
        // Runs on the UI thread that created this activity. It is the one place where service
        // events and the NFC thread's results reach views and toasts.
        @Override
        public void handleMessage(Message msg) {
            Log.d(LOG_TAG, "handleMessage: "+msg.what);
            switch (msg.what) {
            case MESSAGE_STATE_CHANGE:
                Log.d(LOG_TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                switch (msg.arg1) {
                default:
                    break;
                }
                break;
            case MESSAGE_WRITE:        
                byte[] writeBuf = (byte[]) msg.obj;
                // construct a string from the buffer
                String writeMessage = new String(writeBuf);
                break;
            case MESSAGE_WRITEDEBUG:        
            	// Copies the first arg1 bytes of msg.obj, so the sender must supply a buffer at
            	// least arg1 long.
            	byte []DebugBuff = new byte [msg.arg1];
                byte[] MSGBuf = (byte[]) msg.obj;
                int i=0;
                while(i<msg.arg1)
                {
                    DebugBuff[i]= MSGBuf[i];
                    i++;
                }
                break;
                
            case MESSAGE_GPS_NMEA:   
            	
                byte []NMEABuff = (byte[]) msg.obj;
                // construct a string from the NMEAbuffer
                String NMEAData = new String(NMEABuff,0, msg.arg1);
                break;
                
            case MESSAGE_KEY_EVENT:  
            	
            	
                byte []KeyEventBuf = (byte[]) msg.obj;
                if(KeyEventBuf[0]==1)
                {
	                
                }
                else
                {
                	int KeyEventKeyCode = KeyEventBuf[0];
                }
                
                break;                
            case MESSAGE_BARCODE:        
                byte[] BarcodeBuff = (byte[])msg.obj;
            	// A pending scan timer is cancelled by the first barcode that arrives, and the
            	// flag is cleared so later barcodes skip this step.
            	if(ScanEnable==true)
            	{
            		if(mTimer!=null) mTimer.cancel();
            		ScanEnable = false;
            	}
                String Barcode = new String(BarcodeBuff,0,msg.arg1);
                // Only non-empty barcodes count, e.g. an arg1 of 0 yields "" and leaves
                // BARCODE_TOTAL unchanged.
                if(Barcode.length()!=0)
                	BARCODE_TOTAL++;
                break;
                
            case MESSAGE_BATCH:    
                // Every batch packet sets the request flag. The end marker check reads five bytes
                // by index, so each batch buffer must be at least five bytes long; a marker packet
                // is not counted.
                PMSyncMemberVariable.StartRequestAllScanData = true;
                byte [] BactchBuf = (byte[])msg.obj;
                String BatchData = new String(BactchBuf,0,msg.arg1);
                // "<END>" marks the end of the batch
                if(BactchBuf[0]==0x3C&&BactchBuf[1]==0x45&&BactchBuf[2]==0x4E&&BactchBuf[3]==0x44&&BactchBuf[4]==0x3E)
                {

                }   
                else
                {
                	BATCH_TOTAL++;
                }
                break;
                
            case MESSAGE_RECEIVEDEBUG:        
            	byte [] DebugBuf = new byte [msg.arg1];
                byte[] MSG = (byte[]) msg.obj;
                for(i=0;i<msg.arg1;i++)
                {
                    DebugBuf[i]= MSG[i];
                }
                break;
                
            case MESSAGE_DISPLAY:        
                byte[] DisplayBuf = (byte[])msg.obj;
                String DisplayData = new String(DisplayBuf,0,msg.arg1);  

                break;
                
            case MESSAGE_DEVICE_NAME:
                // A reported device name is the signal that the link is up, so the device entries
                // are enabled here.
                mBarcodeScan.setEnabled(true);
            	mConfiguration.setEnabled(true);
				mNFC.setEnabled(true);
				mGPS.setEnabled(true);
				mSysSetting.setEnabled(true);
				mDeviceInfo.setEnabled(true);
                // save the connected device's name
                mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                Toast.makeText(getApplicationContext(), "Connected to "
                               + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                break;
                
            case MESSAGE_TOAST:
                Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST),
                               Toast.LENGTH_SHORT).show();
                break;
                
            case MESSAGE_FAIL: 
            	Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();	
            	break;
            	
            case MESSAGE_SUCCESS:   
            	Toast.makeText(getApplicationContext(), "Success!", Toast.LENGTH_SHORT).show();
            	break;
            	
            case MESSAGE_NOTRESP:  
            	Toast.makeText(getApplicationContext(), "Timeout!", Toast.LENGTH_SHORT).show();	
            	break;
            	
            case MESSAGE_FRAMEERROR: 
            	Toast.makeText(getApplicationContext(), "Frame Error!", Toast.LENGTH_SHORT).show();
            	break;
            	
            case MESSAGE_BTCANTABALIABLE: 
            	Toast.makeText(getApplicationContext(), "BlueTooth is not available", Toast.LENGTH_SHORT).show();
            	break;
            	
            case MESSAGE_NFC:
            	// Stores the detection bytes in the static field the worker reads, shows the
            	// non-cancelable spinner, then starts the worker, which closes the spinner when
            	// done.
            	DetectInfo =(byte[])msg.obj;
            	SettingsMain.this.showDialog(PROGRESS_NFC_DIALOG);
            	progressNFCThread = new ProgressNFCThread(mProgNFCHandler);
            	progressNFCThread.start();        	
            	break;
            	
            case MESSAGE_TIMER_END:
    			break;   
    			
            case MESSAGE_TOAST_NFC:
            	try{
					// A null TOASTMsg throws here and is swallowed by the catch, so no toast
					// appears. Clearing it after showing keeps the same message from reappearing
					// on a later tag that set no message of its own.
					if(TOASTMsg.length()!=0)
					{
						Toast.makeText(SettingsMain.this.getApplicationContext(), TOASTMsg, Toast.LENGTH_LONG).show();
						TOASTMsg = "";
					}
            	}
            	catch(Exception e){}       	
            	break;  
            default:
            	Log.d(LOG_TAG, "Unknown Message: ");
            	break;
            }
        }
    };
    
    private void LoadSelections()
    {
    	Log.i("Test","LoadSelections ");
    	
    	// The file name and key must match those in SaveSelections; mode 0 is the private mode.
    	SharedPreferences settingsActivity = getSharedPreferences("MACAddress", 0);

        if (settingsActivity.contains("MACAddresssave")) 
        {
            //MAC address
            String data = settingsActivity.getString("MACAddresssave", "");
            // SaveSelections writes ",MACAdress," followed by the address. Splitting that gives an
            // empty string, the literal tag and the address, so index 2 is the address.
            String MAC_Ary[] = data.split(",");
            StrMACAdress = MAC_Ary[2];

        }
    }
    
    private void SaveSelections()
    {
    	SharedPreferences settingsActivity = getSharedPreferences("MACAddress", 0);
    	SharedPreferences.Editor prefEditor = settingsActivity.edit();
    	String savedItems = getSavedItems();
        prefEditor.putString("MACAddresssave" , savedItems);
    	prefEditor.commit();
    }
    /**
     * The leading comma is why LoadSelections reads index 2 rather than 1.
     */
    private String getSavedItems() {
    	String savedItems ="";
    	savedItems += "," + "MACAdress";
    	savedItems += "," + StrMACAdress;
    	
    	return savedItems;
    }
    
    /**
     * Shows the spinner before starting the thread; only mProgAutoConnHandler closes it, when the
     * thread reports PROGRESS_STOP.
     */
    public void AutoConnect()
    {
		SettingsMain.this.showDialog(PROGRESS_DIALOG);
    	progressAutoConnectThread = new ProgressAutoConnectThread(mProgAutoConnHandler);
    	progressAutoConnectThread.start();
    }
    
    Handler mProgAutoConnHandler = new Handler()
    {
		public void handleMessage(Message msg) 
		{
			if (msg.what == PROGRESS_STOP) 
			{		
				progressDlg.dismiss();
				// The thread reports failure by setting AutoConnect false before sending the stop.
				// It is set back to true here so the failure toast shows once per attempt.
				if( AutoConnect == false)
				{
					AutoConnect = true;
					
					Toast.makeText(SettingsMain.this.getApplicationContext(), "Auto Connect Fail, Please Reconnect PM3!", Toast.LENGTH_LONG).show();
				}				
			}
		}
    };  
    
    Handler mProgNFCHandler = new Handler()
    {
		public void handleMessage(Message msg) 
		{
			if (msg.what == PROGRESS_NFC_STOP) 
			{		
				progressDlg.dismiss();			
			}
		}
    }; 
    
    private class ProgressAutoConnectThread extends Thread 
    { 
    	Handler mProgAutoConnHandler;	
    
	    ProgressAutoConnectThread( Handler h )
	    {
	    	mProgAutoConnHandler = h;
	    }
	    
		public synchronized void run() 
		{
			Log.d(LOG_TAG, "FirstConnect");
            // StrMACAdress is non-null here because setupChat starts this thread only after
            // LoadSelections found an address.
            String address = StrMACAdress;
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);

	        try {
	        	Thread.sleep(1000);
	        } catch (InterruptedException e) {
	        }
	        
	        mChatService.connect(device);
			
			// After connect, the link is polled once a second, and a check that finds state 3
			// stops with success. Otherwise the i>3 test ends the loop at i = 4, so there are at
			// most five checks, ending about six seconds after the thread starts; i = 5 is never
			// reached.
			for( int i = 0; i < 6; i++ )
			{
				Log.d(LOG_TAG, "AutoConnect");
		        
		        try {
		        	Thread.sleep(1000);
		        } catch (InterruptedException e) {
		        }
		        
		        // 3: connected
		        if(mChatService.getState() == 3)
		        {
		    		mProgAutoConnHandler.sendEmptyMessage(PROGRESS_STOP);
		    		break;
		        }
		        
		        // Failure is recorded in the shared flag before the stop message, so the handler
		        // sees it when it dismisses the spinner.
		        if(i>3)
		        {
		        	AutoConnect = false;
		    		mProgAutoConnHandler.sendEmptyMessage(PROGRESS_STOP);
		        	break;
		        }

			}
		}
    }
    
    private class ProgressNFCThread extends Thread 
    { 
    	Handler mProgNFCHandler;	
    
    	ProgressNFCThread(Handler h )
	    {
	    	mProgNFCHandler = h;
	    }
	    
		public synchronized void run() 
		{
			try
			{
				// The first byte of DetectInfo selects the branch. Codes 3 to 5 get a key,
				// authenticate and block read; the list below gets the UID only; 0x0F, 0xC0 and
				// 0xB0 get an APDU exchange. An unlisted code matches no branch, and NFCData keeps
				// its earlier value. A zero-length DetectInfo throws at this index and goes to the
				// outer catch.
				if(DetectInfo[0]==0x03||DetectInfo[0]==0x04||DetectInfo[0]==0x05)
				{						
					int i = 0;
					// The UID is every byte after the type code, e.g. a 5-byte DetectInfo gives a
					// 4-byte UID. A 1-byte DetectInfo gives an empty UID, which byteArrayToHex
					// returns as null, shown as "UID : null".
					byte []MifareUID = new byte[DetectInfo.length-1];
					for(i=0;i<DetectInfo.length-1;i++)
					{
						MifareUID[i]=DetectInfo[i+1];
					}
					
					NFCData = "";
						
					switch(DetectInfo[0])
					{
						case 0x03:
							NFCData = "Type : Mifare classic"+"\nUID : "+byteArrayToHex(MifareUID);
							break;
						case 0x04:
							NFCData = "Type : Mifare classic 1k"+"\nUID : "+byteArrayToHex(MifareUID);
							break;
						case 0x05:
							NFCData = "Type : Mifare classic 4k"+"\nUID : "+byteArrayToHex(MifareUID);
							break;
					}	
					
					// The tag counts as detected before any key or block step, so NFC_DETECT rises
					// even when a later step fails.
					NFC_DETECT++;
					Result result;
					
					if(PMSyncMemberVariable.NFC_KeyStore==null)
					{
						TOASTMsg = "Mifare Key value is null!";
					}
					else
					{
						// The key setting is a hex string with two characters per key byte, e.g.
						// 12 characters give a 6-byte key. The array allocated on this line is
						// replaced by the decoded one.
						byte []SetKey = new byte[PMSyncMemberVariable.NFC_KeyStore.length()];
						SetKey = hexStringToByteArray(PMSyncMemberVariable.NFC_KeyStore);
												
						// Each later step runs only when the previous one returned Result.Success.
						// The first failure or missing setting leaves a message in TOASTMsg and
						// the UID text with no data.
						result = SendCommand.NFCMifareClassicSetKey(SetKey);
						if(result==Result.Success)
						{
							if(PMSyncMemberVariable.NFC_Authentificate_Block==null)
							{
								TOASTMsg = "Mifare Authentificate Block value is null!";
							}
							else
							{
								// A non-numeric block setting throws here. The exception lands in
								// the outer catch, which skips the display but still completes
								// the read and closes the dialog.
								int AuthBlock = Integer.parseInt(PMSyncMemberVariable.NFC_Authentificate_Block);
								result=SendCommand.NFCMifareClassicAuthenticateBlock(AuthBlock, PMSyncMemberVariable.NFCCONFIG_SelectTypeAB);
								if(result==Result.Success)
								{	
									if(PMSyncMemberVariable.NFC_Read_Block==null)
									{
										TOASTMsg = "Mifare Read Block value is null!";
									}
									else
									{
										// The read result is appended as hex, and a null or empty
										// result shows as "Data : null".
										int ReadBlock = Integer.parseInt(PMSyncMemberVariable.NFC_Read_Block);
										byte []ReadBlockData;
										ReadBlockData = SendCommand.NFCMifareClassicReadBlock(ReadBlock);
										NFCData += "\nData : "+byteArrayToHex(ReadBlockData);
										NFC_READ++;
									}
								}
								else
								{
									TOASTMsg = "Mifare Authentificate Block is wrong!";
								}
							}	
						}
						else
						{
							TOASTMsg = "Mifare Key value is wrong!";
						}
					}	
				}
						
				else if (DetectInfo[0]==0x01||DetectInfo[0]==0x02||DetectInfo[0]==0x06||DetectInfo[0]==0x07||DetectInfo[0]==0x08||
			    		DetectInfo[0]==0x09||DetectInfo[0]==0x0A||DetectInfo[0]==0x0B||DetectInfo[0]==0x0C||DetectInfo[0]==0x0D||
			    		DetectInfo[0]==0x10||DetectInfo[0]==0x11||DetectInfo[0]==(byte)0xA0||DetectInfo[0]==(byte)0xD0)
				{
					// These types get only a type name and UID, with no key or data exchange, and
					// NFCData is replaced rather than appended to.
					int i = 0;
					NFC_DETECT++;
					byte []UIDData = new byte[DetectInfo.length-1];
					for(i=0;i<DetectInfo.length-1;i++)
					{
						UIDData[i]=DetectInfo[i+1];
					}
					
					switch(DetectInfo[0])
					{
						case 0x01:
							NFCData = "Type : Mifare ultralight"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case 0x02:
							NFCData = "Type : Mifare ultralight_c"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case 0x06:
							NFCData = "Type : Mifare plus"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case 0x07:
							NFCData = "Type : Mifare plus 2k sl1"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case 0x08:
							NFCData = "Type : Mifare plus 4k sl1"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case 0x09:
							NFCData = "Type : Mifare plus 2k sl2"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case 0x0A:
							NFCData = "Type : Mifare plus 4k sl2"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case 0x0B:
							NFCData = "Type : Mifare plus 2k sl3"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case 0x0C:
							NFCData = "Type : Mifare plus 4k sl3"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case 0x0D:
							NFCData = "Type : Mifare desfire"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case 0x10:
							NFCData = "Type : Mifare mini"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case (byte)0xD0:
							NFCData = "Type : Felica"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case 0x11:
							NFCData = "Type : nPA"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case (byte)0xB0:
							NFCData = "Type : Type A"+"\nUID : "+byteArrayToHex(UIDData);
							break;
						case (byte)0xA0:
							NFCData = "Type : ISO15693\nUID : "+byteArrayToHex(UIDData);
							break;
					}
				}
				else if(DetectInfo[0]==0x0F)
				{
					int i = 0;
					NFC_DETECT++;
					byte []TypeAUID = new byte[DetectInfo.length-1];
					for(i=0;i<DetectInfo.length-1;i++)
					{
						TypeAUID[i]=DetectInfo[i+1];
					}
					
					NFCData = "Type : JCOP"+"\nUID : "+byteArrayToHex(TypeAUID);
					
					// An empty APDU setting is stored back as "0", so the parse below reports the
					// missing value instead of throwing. A null or non-numeric setting, including
					// hex text such as "00A4", still throws in parseInt and goes to the outer
					// catch.
					if("".equals(PMSyncMemberVariable.NFC_APDU))
					{
				    	PMSyncMemberVariable.NFC_APDU = "0";
					}
					
					if(Integer.parseInt(PMSyncMemberVariable.NFC_APDU)==0||PMSyncMemberVariable.NFC_APDU=="")
					{
						TOASTMsg = "TypeA APDU value is null!";
					}
					else
					{					
						// The APDU sent is the setting's characters as bytes, not decoded hex:
						// "0084" passes the numeric check as 84 and goes out as four character
						// bytes.
						byte []APDU=new byte[PMSyncMemberVariable.NFC_APDU.length()];
						APDU=PMSyncMemberVariable.NFC_APDU.getBytes();
					
			    		byte []ReadData = SendCommand.NFCTypeADataExchange(APDU);
			    		try
			    		{
				    		// Only a reply starting 0x90 0x00 counts as read, and the whole reply,
				    		// status bytes included, is shown as hex. A null or one-byte reply
				    		// throws and is caught here as an error.
				    		if(ReadData[0]==(byte)0x90&&ReadData[1]==0x00)
				    		{
				    			NFC_READ++;
				    			NFCData += "\nData : "+byteArrayToHex(ReadData);
				    		}
				    		else
				    			NFCData += "\nData : error";
			    		}
			    		catch(Exception e){NFCData += "\nData : error";}
					}
				}
				else if(DetectInfo[0]==(byte)0xC0)
				{
					// Same handling as the JCOP branch, using the Type B exchange.
					int i = 0;
					NFC_DETECT++;
					byte []TypeBUID = new byte[DetectInfo.length-1];
					for(i=0;i<DetectInfo.length-1;i++)
					{
						TypeBUID[i]=DetectInfo[i+1];
					}
					
					NFCData = "Type : Type B"+"\nUID : "+byteArrayToHex(TypeBUID);
					
					if("".equals(PMSyncMemberVariable.NFC_APDU))
					{
				    	PMSyncMemberVariable.NFC_APDU = "0";
					}
					if(Integer.parseInt(PMSyncMemberVariable.NFC_APDU)==0||PMSyncMemberVariable.NFC_APDU=="")
					{
						TOASTMsg = "TypeB APDU value is null!";
					}
					else
					{	
						byte []APDU=new byte[PMSyncMemberVariable.NFC_APDU.length()];
						APDU=PMSyncMemberVariable.NFC_APDU.getBytes();
							
			    		byte []ReadData = SendCommand.NFCTypeBDataExchange(APDU);
			    		try
			    		{
				    		if(ReadData[0]==(byte)0x90&&ReadData[1]==0x00)
				    		{
				    			NFC_READ++;
				    			NFCData += "\nData : "+byteArrayToHex(ReadData);
				    		}
				    		else
				    			NFCData += "\nData : error";
			    		}
			    		catch(Exception e){NFCData += "\nData : error";}
					}	
				}
				else if(DetectInfo[0]==(byte)0xB0)
				{
					// Same handling as the JCOP branch, labelled Type A.
					int i = 0;
					NFC_DETECT++;
					byte []TypeBUID = new byte[DetectInfo.length-1];
					for(i=0;i<DetectInfo.length-1;i++)
					{
						TypeBUID[i]=DetectInfo[i+1];
					}
					
					NFCData = "Type : Type A"+"\nUID : "+byteArrayToHex(TypeBUID);
					
					if("".equals(PMSyncMemberVariable.NFC_APDU))
					{
				    	PMSyncMemberVariable.NFC_APDU = "0";
					}
					if(Integer.parseInt(PMSyncMemberVariable.NFC_APDU)==0||PMSyncMemberVariable.NFC_APDU=="")
					{
						TOASTMsg = "TypeA APDU value is null!";
					}
					else
					{
						byte []APDU=new byte[PMSyncMemberVariable.NFC_APDU.length()];
						APDU=PMSyncMemberVariable.NFC_APDU.getBytes();
							
			    		byte []ReadData = SendCommand.NFCTypeADataExchange(APDU);
			    		try
			    		{
				    		if(ReadData[0]==(byte)0x90&&ReadData[1]==0x00)
				    		{
				    			NFC_READ++;
				    			NFCData += "\nData : "+byteArrayToHex(ReadData);
				    		}
				    		else
				    			NFCData += "\nData : error";
			    		}
			    		catch(Exception e){NFCData += "\nData : error";}
					}	
				}
							
				// Posting to mHandler runs the display and the toast on the UI thread, since this
				// worker must not touch views.
				SettingsMain.this.mHandler.obtainMessage(SettingsMain.MESSAGE_DISPLAY, NFCData.length(), -1, NFCData.getBytes()).sendToTarget();
				SettingsMain.this.mHandler.obtainMessage(SettingsMain.MESSAGE_TOAST_NFC).sendToTarget();

				// The spinner stays up at least one more second before the read is ended.
				try {
			    	Thread.sleep(1000);
			    }catch(InterruptedException e) {}
			    
				// The device is told the read is complete before the spinner is dismissed.
				SendCommand.NFCReadComplete();
	    		mProgNFCHandler.sendEmptyMessage(PROGRESS_NFC_STOP);
			}
			catch(Exception e)
			{
				// On any exception the tag data is not displayed, but the read is still ended and
				// the spinner still closed, so the non-cancelable dialog does not stay on screen.
				// A failure inside NFCReadComplete is ignored so the dismiss still goes out.
				try {
					SendCommand.NFCReadComplete();
				}catch(Exception ex) {}
				mProgNFCHandler.sendEmptyMessage(PROGRESS_NFC_STOP);
			}
		}	
    }
    
    /**
     * Activity calls this only the first time each id is shown and reuses that dialog afterwards.
     * Both ids assign the same progressDlg field, which the stop handlers dismiss.
     */
    @Override
    public Dialog onCreateDialog(int id) 
    {
		switch( id )
		{
			case PROGRESS_DIALOG : 
			{		
				progressDlg = new ProgressDialog(this);
				progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDlg.setMessage(getResources().getString(R.string.autoconnect));
				return progressDlg;		
			}
			case PROGRESS_NFC_DIALOG : 
			{		
				progressDlg = new ProgressDialog(this);
				progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDlg.setMessage("NFC Data Received..");
				// The user can't dismiss the NFC spinner, so only the worker's stop message closes
				// it.
				progressDlg.setCancelable(false);
				progressDlg.setCanceledOnTouchOutside(false);		
				return progressDlg;		
			}
			
			default:
				return null;			
		}    	
	}
    
    /**
     * Returns lowercase hex, two characters per byte, or null rather than "" for a null or empty
     * array.
     */
    public static String byteArrayToHex(byte[] ba) {
        if (ba == null || ba.length == 0) {
            return null;
        }

        StringBuffer sb = new StringBuffer(ba.length * 2);
        String hexNumber;
        for (int x = 0; x < ba.length; x++) {
            // Masking with 0xff turns a negative byte into 0 to 255, and the leading "0" pads
            // single digits. For example, 0x05 gives "005", trimmed to "05", and -1 gives "0ff",
            // trimmed to "ff".
            hexNumber = "0" + Integer.toHexString(0xff & ba[x]);

            sb.append(hexNumber.substring(hexNumber.length() - 2));
        }
        return sb.toString();
    }
    
    /**
     * Reads two hex digits per output byte, high digit first, e.g. "1A2B" gives {0x1A, 0x2B}.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        try {
            for (int i = 0; i < len; i += 2) {
                // Character.digit returns -1 for a non-hex character instead of throwing, so "G0"
                // gives (-1 << 4) + 0 = -16, the byte 0xF0, and is not zeroed. Only an odd length
                // reaches the catch, when charAt(i+1) runs past the end, e.g. "ABC" gives one zero
                // byte.
                data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                                     + Character.digit(s.charAt(i+1), 16));
            }
        } 
        catch (Exception e) 
        {
        	// On malformed input the whole result is zeroed
        	for(int i=0;i<len / 2;i++)
        	{
        		data[i] = (byte)0;
        	}
        }
        return data;
    }
}
