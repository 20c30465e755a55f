package com.prirolia.digiscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.nfc.NfcAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.SynoLor.PMSyncService.BluetoothChatService;
import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.NotificationsManager;
import com.prirolia.digiscan.utils.TagReaderCallback;
import com.prirolia.digiscan.utils.Utils;
import com.brilavik.PMSync.DeviceListActivity;
import com.stimcom.sdk.common.StimCom;
import com.stimcom.sdk.common.messages.broadcaster.StimComBroadcastReceiver;

/**
 * Main scan screen: routes fragment events into the scan flow, asks before stamping when needed,
 * and mirrors ticket results onto the PM3 display through SendCommand.
 */
public class ScanActivity extends AppCompatActivity implements NavigationFragment.NavigationCallbacks,
														DetailsFragment.OnDetailsFragmentInteractionListener,
														DisplayFragment.OnDisplayFragmentInteractionListener,
														SearchFragment.OnSearchFragmentInteractionListener,
														CameraScannerFragment.OnCameraScannerFragmentInteractionListener,
														BarcodeReaderFragment.OnBarcodeReaderFragmentInteractionListener,
														SynchroServiceListener,
														TagReaderCallback.AccountCallback,
														PushNotificationListener{

	/**
	 * Static, so the chosen Bluetooth address is shared by every instance of this activity and
	 * outlives the restart done after the camera permission is granted.
	 */
	public static String StrMACAdress;
	private int mActionCashless;
	private int mActionsDone;
	private BarcodeReaderFragment mBarcodeReaderFragment;
	private CameraScannerFragment mCameraFragment;
	private DetailsFragment mDetailsFragment;
	private DisplayFragment mDisplayFragment;
	private SharedPreferences mPrefsGlobal;
	/**
	 * Next step of the scan flow; manageActionsOnScan reads it. Step 0 also clears mActionsDone
	 * and mActionCashless.
	 */
	private int mScanStep;
	private NotificationsManager notifsManager;
	private StimCom stimCom;
	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothChatService mChatService = null;
	private String  se="";

	private int 		mDelayBeetwinStamps;
	private boolean 	isRestartForCamera;
	private TicketDatas mCurrentTicket; // ticket courant envoye par le scan d'un barecode
	private boolean mActivateStamp, mActivatePairing, mActivateCashless, mStimcomActive, mCheckShowTimeActive;
	private int mMarginShowTimeAlerting;
	private boolean recordAudioAuthMessageAlreadyShow, bluetoothNotActiveMessageAlreadyShow;
	private StimComBroadcastReceiver myStimComReceiver;

	/**
	 * Checks the stamp history of the current ticket. If it was stamped recently, asks for a confirmation
	 * before stamping it again, else stamps it directly.
	 */
	private void checkStampsHistoryBeforeStamp() {
		String lastStampDate = "";
		String user = "";
		// On prend l'historique le plus récent
		DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
		// Only rows with action '8' or '3' count as earlier stamps. Newest first, so moveToFirst
		// reads the latest one.
		Cursor c = dbManager.getReadableDatabase().rawQuery("select _id, modifDate, modifUser from history where barcode=? and modifAction in ('8','3') order by modifDate desc", new String[]{mCurrentTicket.getMainBarcode()});
		if(c != null && c.moveToFirst())
		{
			lastStampDate = c.getString(c.getColumnIndex("modifDate"));
			user = getResources().getString(R.string.by) + " ";
			// A stamp whose modifUser equals se is labelled as coming from this terminal; any
			// other user is labelled as another terminal.
			if(se.equals(c.getString(c.getColumnIndex("modifUser"))) )
			{
				user = user + getResources().getString(R.string.my_terminal);
			} else {
				user = user + getResources().getString(R.string.other_terminal);
			}
			user = user  + " (" + c.getString(c.getColumnIndex("modifUser")) + ")";
		}
		long diff;
		// On calcule le temps entre le composte précédent et celui envisagé
		try {
			// If this throws, diff becomes exactly the configured delay, which fails the strict
			// '<' test below, so the ticket is stamped without a dialog. With a delay of 5, diff =
			// 300 and 300 < 300 is false.
			diff = (long)(Utils.getTimeInSecSince(lastStampDate));
		}
		catch(Exception e1) {
			diff = (long)(mDelayBeetwinStamps * 60);
			e1.printStackTrace();
		}
		String strTime = "";
		// strTime is only filled below one hour (150 s gives "2 min" through integer division). It
		// stays empty when the delay is over 60 minutes and the last stamp is older than an hour.
		if(diff < 60)  // si compost précédent il y a moins de 1 minute
		{
			strTime = diff + " sec";
		} else if((diff >= 60) && (diff < 3600))    // entre la minute et l'heure
		{
			strTime = diff/60 + " min";
		}
		// The delay is in minutes and diff is in seconds. A delay of 5 warns for any stamp newer
		// than 300 s.
		if(diff < mDelayBeetwinStamps * 60) {   // dernier composte plus récent que le délai configuré
			notifsManager.playSoundAndVibrate(3);
			displayTicketToPM3(24);

			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getText(R.string.popup_attention));
			alertDialog.setMessage(getResources().getText(R.string.confirm_ticket_compost) + " " +strTime+getResources().getText(R.string.confirm_ticket_compost_end)+" "+user+".\n"+
					getResources().getText(R.string.confirm_ticket_compost2));
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.stamp), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					LogManager.getInstance();
					LogManager.record("BarcodeStamp", mCurrentTicket.getScannedBarcode());
					// Compost
					new LocalStampTask(mCurrentTicket).executeOnExecutor(LocalStampTask.THREAD_POOL_EXECUTOR, "8");
				}
			});
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling sets step 0, which re-arms the barcode scanner and NFC and clears
					// the action counters.
					mScanStep = 0;
					manageActionsOnScan(); // On gère le flow des actions à accomplir
				}
			});
			alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
			alertDialog.show();
		} else {
			LogManager.getInstance();
			LogManager.record("BarcodeStamp", mCurrentTicket.getScannedBarcode());
			// Compost
			new LocalStampTask(mCurrentTicket).executeOnExecutor(LocalStampTask.THREAD_POOL_EXECUTOR, "8");
		}
	}


	/**
	 * Check if repStart<now<repEnd. If not, shows alert
	 *
	 */
	private void checkRepDateTimeBeforeStamp() {
		long now = System.currentTimeMillis();
		// The margin is in minutes. 30 gives 1,800,000 ms, added on both sides of the show window.
		long marginInMillis = mMarginShowTimeAlerting * 60 * 1000;
		LogManager.write(3, "ScanActivity", "onDisplayFragmentInteraction: "
				+ "ACTION_DISPLAY_BTN_STAMP, now=" + now
				+ ", RepStart=" + Utils.getTimeInMillisFrom_yyyy_MM_dd_HH_mm_ss(mCurrentTicket.getRepStart())
				+ ", RepEnd=" + Utils.getTimeInMillisFrom_yyyy_MM_dd_HH_mm_ss(mCurrentTicket.getRepEnd()));
		// Affichage d'une alerte si le ticket est scanné en dehors des heures de représentation
		if(now < Utils.getTimeInMillisFrom_yyyy_MM_dd_HH_mm_ss(mCurrentTicket.getRepStart()) - marginInMillis
				|| now > Utils.getTimeInMillisFrom_yyyy_MM_dd_HH_mm_ss(mCurrentTicket.getRepEnd()) + marginInMillis)
		{
			notifsManager.playSoundAndVibrate(3);

			displayTicketToPM3(24);
			String startDate = "";
			String endDate = "";
			try {
				// If formatting fails, the dialog still opens, with empty dates.
				startDate = Utils.getDateTimeFrom_yyyy_MM_dd_HH_mm_ss(mCurrentTicket.getRepStart(), this, (String) getResources().getText(R.string.language));
				endDate = Utils.getDateTimeFrom_yyyy_MM_dd_HH_mm_ss(mCurrentTicket.getRepEnd(), this, (String) getResources().getText(R.string.language));
			} catch(Exception e) {
				e.printStackTrace();
			}

			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getText(R.string.popup_attention));
			alertDialog.setMessage(getResources().getText(R.string.confirm_ticket_show_time) +
					"\n" +getResources().getString(R.string.from) +" "+startDate +
					"\n" + getResources().getString(R.string.to) +" "+endDate + ".\n\n"+
					getResources().getText(R.string.confirm_ticket_stamp));
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.stamp), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Stamp...
					checkStampsHistoryBeforeStamp();
				}
			});
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mScanStep = 0;
					manageActionsOnScan(); // On gère le flow des actions à accomplir
				}
			});
			alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
			alertDialog.show();
		} else {
			checkStampsHistoryBeforeStamp();
		}

	}


	@Override // help to communicate with DisplayFragment
	public void onDisplayFragmentInteraction(final int action) {

		switch (action) {
			case 1: // details

				mDetailsFragment = new DetailsFragment();
				mDetailsFragment.setTicketDatas(mCurrentTicket);
				mDetailsFragment.show(getSupportFragmentManager(), "DetailsFragment");
				break;

			case 3: // stamp

				if(mCheckShowTimeActive) {
					checkRepDateTimeBeforeStamp();
				}
				else {
					checkStampsHistoryBeforeStamp();
				}

				break;

			case 4: // unstamp

				// Only "2" requires the security code. Any other value, including the default "0",
				// unstamps at once.
				String useSecurityCodeForUnstamp = mPrefsGlobal.getString("auth_unstamp_use", "0");
				if(useSecurityCodeForUnstamp.equals("2")) {
					verifySecurityCodeToUnstamp();
				}
				else {
					LogManager.getInstance();
					LogManager.record("BarcodeUnstamp", mCurrentTicket.getScannedBarcode());
					// Unstamp
					new LocalStampTask(mCurrentTicket).executeOnExecutor(LocalStampTask.THREAD_POOL_EXECUTOR, "16");
				}

				break;

			case 6:
				mScanStep = 1;
				manageActionsOnScan();
				break;

			case 7:
				lockDetailsDrawer(true);
				break;

			case 8:
				lockDetailsDrawer(false);
				break;

			case 10:
				if(mActivateStamp)
				{
					mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone+2, mCameraFragment.isActive());
				}
				else if(mActionsDone!=0)
				{
					mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone+3, mCameraFragment.isActive());
					mScanStep = 0; // Passage en case 0 pour redemander la soummission d'un uid ou barcode
					manageActionsOnScan();
				}
				else
				{
					mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
					mScanStep = 0; // Passage en case 0 pour redemander la soummission d'un uid ou barcode
					manageActionsOnScan();
				}
				break;

			case 11:
				// Unlike the default branch, pairing is only started here when the ticket is not
				// paired with cashless support.
				if(mActivatePairing && mCurrentTicket.getIsPairNeeded()!=0 && mCurrentTicket.getIsPaired()==0 && mCurrentTicket.getIsPairWithCashlessSupport()==0)
				{
					mScanStep = 1;
					manageActionsOnScan();
				}
				else if(mActivateStamp)
				{
					mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone+2, mCameraFragment.isActive());
				}
				else if(mActionsDone!=0)
				{
					mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone+3, mCameraFragment.isActive());
					mScanStep = 0; // Passage en case 0 pour redemander la soummission d'un uid ou barcode
					manageActionsOnScan();
				}
				else
				{
					mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
					mScanStep = 0; // Passage en case 0 pour redemander la soummission d'un uid ou barcode
					manageActionsOnScan();
				}
				break;

			case 21:
				displayTicketToPM3(21);
				mScanStep = 0;
				manageActionsOnScan();
				break;

			case 22:
				displayTicketToPM3(22);
				mScanStep = 0;
				manageActionsOnScan();
				break;

			case 23:
				displayTicketToPM3(23);
				mScanStep = 0;
				mBarcodeReaderFragment.checkConfiguration();
				manageActionsOnScan();
				break;

			case 24:
				displayTicketToPM3(24);
				break;

			case 26:
				displayTicketToPM3(26);
				mScanStep = 0;
				manageActionsOnScan();
				break;

			case 28:
				displayTicketToPM3(24);
				mScanStep = 4;
				// Step 4 re-arms the readers without going through step 0, so this added 128 is
				// kept in mActionsDone.
				mActionsDone = mActionsDone+128;
				manageActionsOnScan();
				break;

			default: // Cashless ou liage si nécessaire, sinon affichage du ticket
				// Cashless encoding comes before pairing. Both branches return so the ticket is
				// not displayed yet.
				if(mActivateCashless && mCurrentTicket.getCashlessAmountCents()>0 && mCurrentTicket.getIsCashlessEncoded()==0)
				{
					mScanStep = 2;
					manageActionsOnScan();
					return;
				}
				else if(mActivatePairing && mCurrentTicket.getIsPairNeeded()!=0 && mCurrentTicket.getIsPaired()==0)
				{
					mScanStep = 1;
					manageActionsOnScan();
					return;
				}
				mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone+2, mCameraFragment.isActive());
				break;
		}
	}



	private void verifySecurityCodeToUnstamp(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.verify_security_code);

		LayoutInflater factory = LayoutInflater.from(this);
		// The root view of alert_dialog_url must be an EditText, or this cast fails.
		final EditText edit = (EditText)factory.inflate(R.layout.alert_dialog_url, null);
		alertDialog.setView(edit);

		alertDialog.setPositiveButton(getResources().getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String code = edit.getText().toString();
						if(Utils.verifySecurityCode(code, ScanActivity.this)) {
							InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							// Each button hides the keyboard itself, because a keyboard shown with
							// SHOW_FORCED stays up after the dialog closes.
							mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
							// Unstamp
							LogManager.getInstance();
							LogManager.record("BarcodeUnstamp", mCurrentTicket.getScannedBarcode());
							new LocalStampTask(mCurrentTicket).executeOnExecutor(LocalStampTask.THREAD_POOL_EXECUTOR, "16");
						}
						else {
							InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);

							AlertDialog.Builder errorDialog = new AlertDialog.Builder(ScanActivity.this);
							errorDialog.setTitle(getResources().getString(R.string.error));
							errorDialog.setMessage(getResources().getString(R.string.error_security_code));
							errorDialog.setPositiveButton(getResources().getString(android.R.string.ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// A wrong code leaves the ticket as it is, and the
											// flow goes back to step 0.
											mScanStep = 0;  // cancel
											manageActionsOnScan();
										}
									});
							errorDialog.show();
						}
					}});

		alertDialog.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
					}});
		alertDialog.show();

		edit.requestFocus();
		InputMethodManager inputMgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * Active les fonctions de lecture de Tag NFC, Scanner Barcode
	 */
	private void manageActionsOnScan() {
		// Step 1 accepts barcode or NFC. Step 2 accepts NFC only, for cashless. Step 3 changes
		// nothing. Step 4 re-arms the readers but keeps the counters.
		switch(mScanStep) {
			case 1:
				mDisplayFragment.displayTicketWaitingSupport(mCurrentTicket, 7, mCameraFragment.isActive(), 0);
				mBarcodeReaderFragment.activateBarcodeScanner();
				enableNfcReaderMode();
				break;
			case 2:
				mDisplayFragment.displayTicketWaitingSupport(mCurrentTicket, 6, mCameraFragment.isActive(), mActionCashless);
				mBarcodeReaderFragment.deactivateBarcodeScanner();
				enableNfcReaderMode();
				break;
			case 3:
				break;
			case 4:
				mBarcodeReaderFragment.activateBarcodeScanner();
				enableNfcReaderMode();
				break;
			case 0:
			default:
				mBarcodeReaderFragment.activateBarcodeScanner();
				enableNfcReaderMode();
				mActionsDone = 0;
				mActionCashless = 0;
				break;
		}
	}


	/////////////////
	// permissions //
	/////////////////

	@Override //ActivityCompat.OnRequestPermissionsResultCallback
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
			case 40:{ // camera
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Set before the restart so the camera can be set up once the new instance
					// starts.
					isRestartForCamera = true;
					mCameraFragment.setCameraAuthMessageAlreadyShow(true);
					Intent intent = new Intent(this, ScanActivity.class);
					startActivity(intent);
					// finishAffinity closes this task's activities, so only the freshly started
					// instance remains.
					finishAffinity();
				}
				else {
					mDisplayFragment.displayMessage(getResources().getString(R.string.popup_permission_use_camera), mCameraFragment.isActive(), false);
				}
				// Set in both outcomes, so the permission prompt is not shown again.
				mCameraFragment.setCameraAuthMessageAlreadyShow(true);
				break;
			}

			case 42: // record audio
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// The StimCom receiver is only registered and detection only started after the
					// audio permission is granted. A refusal turns StimCom off.
					LocalBroadcastManager.getInstance(this).registerReceiver(myStimComReceiver, new IntentFilter("com.stimcom.sdk.action.RECEIVE_MESSAGES"));
					stimCom.startDetection();
				}
				else {
					mStimcomActive = false;
				}
				recordAudioAuthMessageAlreadyShow = true;
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d("ScanActivity", "+++ onActivityResult +++" + resultCode);
		switch (requestCode) {

			case 0: // enable NFC
				NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
				if(nfcAdapter != null) {
					if(nfcAdapter.isEnabled()) {
						enableNfcReaderMode();
					}
				}
				enableNfcReaderMode();
				break;

			case 1:
				// When DeviceListActivity returns with a device to connect
				if (resultCode == Activity.RESULT_OK) {
					// Get the device MAC address
					String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
					// Get the BluetoothDevice object
					try{
						// Connection errors, including an invalid address, are swallowed. The
						// address is still stored below.
						BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
						// Attempt to connect to the device
						mChatService.connect(device);
					}catch(Exception e){
						// connection failures are ignored
					}
					StrMACAdress = address;
				}
				break;

			case 2:
				// When the request to enable Bluetooth returns
				if (resultCode == Activity.RESULT_OK) {
					setupChat();
				} else {
					// User did not enable Bluetooth or an error occured
					Log.d("ScanActivity", "BT not enabled");
					Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
					// The toast is shown only once; this flag keeps it from being repeated.
					bluetoothNotActiveMessageAlreadyShow = true;
				}
		}
	}

	private void displayTicketToPM3(int isTicket) {
		String barcode_line1, barcode_line2, line_dateOfDelete, line_timeOfStamp;

		String strTmp = mCurrentTicket.getScannedBarcode();
		String lastStampDate = mCurrentTicket.getDateOfStamp();
		String dateOfDelete = mCurrentTicket.getDateOfDelete();

		barcode_line1 = "";
		barcode_line2 = "";
		line_dateOfDelete = "";
		line_timeOfStamp = "";

		// Le barcode est réparti sur deux lignes de 13 caractères maximum
		if( strTmp.length() <= 13)
		{
			barcode_line1 = strTmp;
		} else
		{
			barcode_line1 = strTmp.substring(0, 13);
			barcode_line2 = strTmp.substring(13);
		}
		// Each date is formatted on its own, so one failure only blanks its own line.
		try {
			line_dateOfDelete = getApproximationSinceToPM3(dateOfDelete);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			line_timeOfStamp = getApproximationSinceToPM3(lastStampDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Codes not listed here send nothing to the PM3.
		switch (isTicket)
		{
			case 21:
				SendCommand.SysSetAlertMessageEx(1, 10, getResources().getString(R.string.stamped_pm), barcode_line1, barcode_line2, line_timeOfStamp);
				break;
			case 3:
				SendCommand.SysSetAlertMessageEx(2, 2, getResources().getString(R.string.valid_pm), barcode_line1, barcode_line2, line_timeOfStamp);
				break;
			case 22:
				SendCommand.SysSetAlertMessageEx(1, 10, getResources().getString(R.string.deleted_pm), barcode_line1, barcode_line2, line_dateOfDelete);
				break;
			case 24:
				SendCommand.SysSetAlertMessageEx(3, 10, getResources().getString(R.string.confirm_pm), barcode_line1, barcode_line2, getResources().getString(R.string.confirm2_pm));
				break;
			case 27:
				SendCommand.SysSetAlertMessageEx(1, 10, getResources().getString(R.string.unstamped_pm), barcode_line1, barcode_line2, line_timeOfStamp);
				break;
			case 23:
				SendCommand.SysSetAlertMessageEx(1, 10, getResources().getString(R.string.unknown_pm), barcode_line1, barcode_line2, "");
				break;
			case 26:
				SendCommand.SysSetAlertMessageEx(1, 10, getResources().getString(R.string.paired_pm), barcode_line1, barcode_line2, line_timeOfStamp);
				break;
		}
	}
}
