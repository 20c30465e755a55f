/*
 * Runs an Android screen that powers the GPS on or off, resets it, or toggles GPS bypass data,
 * with each command sent on a worker thread while a spinner dialog is shown. A click sets
 * mGPSConfig to pick the command, shows the dialog and starts a ProgressThread. The thread saves
 * the selections, calls SendCommand and builds DisplayResult, then posts PROGRESS_STOP to
 * mHandler. On the UI thread, mHandler writes the text into GPSDisplay and dismisses the dialog.
 * The power menu index and bypass state are also copied into PMSyncMemberVariable on load, on
 * choice and on save.
 */
package com.brilavik.PMSync.Configuration;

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
import android.widget.CheckBox;
import android.widget.TextView;

import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.R;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import com.brilavik.PMSync.PM3TestActivity;

public class GPS_Config extends Activity {
	private static final String TAG = "GPSConfig";

	public static PM3TestActivity mPM3TestActivity;
	public static Context mContext = null;
	public static TextView GPSDisplay;

	private static final int PROGRESS_DIALOG = 1001;
	private static final int PROGRESS_STOP = 600;
	private static ProgressDialog progressDlg;
	private ProgressThread progressThread;
	/**
	 * Selects the command ProgressThread.run sends: 0 power, 1 reset, 2 bypass. It must be set
	 * before the thread starts.
	 */
	private int mGPSConfig = 0;

	private TextView mtGPSPower;
	/*
	 * iGPSPower
	 * Description:
	 * 0: Power off, 1: Power On
	 */
	private static int iGPSPower = 0;
	/**
	 * Index of the checked dialog item, so 0 means "Power On" and 1 means "Power Off", the reverse
	 * of iGPSPower.
	 */
	private static int iGPSPowerMenu = 0;
	private TextView mtResetGPS;

	private TextView mtGPSBypass;
	private CheckBox mcGPSBypass;

	/**
	 * Written by ProgressThread and read by mHandler only after the thread posts PROGRESS_STOP.
	 */
	private String DisplayResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps_config);
		setTitle("GPS Config");
		mContext = this;

		GPSDisplay = (TextView) findViewById(R.id.gpsresult);

		mtGPSPower = (TextView) findViewById(R.id.gpsconfig_tgpspower);
		// These statics outlive the activity, so they are reset here. LoadSelections may then
		// restore iGPSPowerMenu, but iGPSPower stays 0 until a menu choice.
		iGPSPower = 0;
		iGPSPowerMenu = 0;

		mtResetGPS = (TextView) findViewById(R.id.gpsconfig_tresetgps);

		mtGPSBypass = (TextView) findViewById(R.id.gpsconfig_tgpsbypass);
		mcGPSBypass = (CheckBox) findViewById(R.id.gpsconfig_cgpsbypass);

		mGPSConfig = 0;
		// Must run after mcGPSBypass is found, because it sets the checkbox.
		LoadSelections();

		mtGPSPower.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialogView();
			}

			private void AlertDialogView() {
				final CharSequence[] items = { "Power On", "Power Off" };

				AlertDialog.Builder builder = new AlertDialog.Builder(GPS_Config.this);
				builder.setTitle("Maker Selections");
				builder.setSingleChoiceItems(items, iGPSPowerMenu,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							switch (item) {
							case 0:
								iGPSPower = 1;
								iGPSPowerMenu = 0;
								break;
							case 1:
								iGPSPower = 0;
								iGPSPowerMenu = 1;
								break;
							}
							dialog.dismiss();

							// Stores the menu index, not iGPSPower, so choosing "Power On" puts 0
							// here.
							PMSyncMemberVariable.GPSCONFIG_GPSPower = (byte) iGPSPowerMenu;

							mGPSConfig = 0;
							showDialog(PROGRESS_DIALOG);
							progressThread = new ProgressThread(mHandler);
							progressThread.start();
						}
					});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		mtResetGPS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mGPSConfig = 1;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		});

		mcGPSBypass.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mGPSConfig = 2;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		});

	}


	/**
	 * Example: ",iGPSPowerMenu,1,mcGPSBypass,true" splits into ["", "iGPSPowerMenu", "1",
	 * "mcGPSBypass", "true"]; the leading comma yields an empty first element, hence indices 2 and
	 * 4. Any parse or index error is swallowed, keeping the current values.
	 */
	private void LoadSelections(){
		Log.i("Test", "LoadSelections ");
		SharedPreferences prefs = getSharedPreferences("GPSConfig_detail", MODE_PRIVATE);

		try{
			if(prefs.contains("GPSConfig_detailsave")){
				String savedItems = prefs.getString("GPSConfig_detailsave", "");
				// Saved format: ",iGPSPowerMenu,<value>,mcGPSBypass,<checked>"
				String GPSConfig_detailsave [] = savedItems.split(",");

				iGPSPowerMenu = Integer.parseInt(GPSConfig_detailsave[2]);
				PMSyncMemberVariable.GPSCONFIG_GPSPower = (byte) iGPSPowerMenu;

				mcGPSBypass.setChecked(GPSConfig_detailsave[4].equalsIgnoreCase("true"));
				PMSyncMemberVariable.GPSCONFIG_BypassData = (byte) (mcGPSBypass.isChecked() ? 1 : 0);
			}else{
				PMSyncMemberVariable.GPSCONFIG_GPSPower = (byte) iGPSPowerMenu;
				mcGPSBypass.setChecked(false);
				PMSyncMemberVariable.GPSCONFIG_BypassData = (byte) (mcGPSBypass.isChecked() ? 1 : 0);
			}
		}catch (Exception e){
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared statics only if a newer instance has not already replaced them.
		if (mContext == this) {
			mContext = null;
			GPSDisplay = null;
		}
	}


	private void SaveSelections() {
		SharedPreferences prefs = getSharedPreferences("GPSConfig_detail", MODE_PRIVATE);
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		String savedItems = getSavedItems();

		Log.i("GPSConfig_detailsave", "savedItems = " + savedItems);
		prefsPrivateEditor.putString("GPSConfig_detailsave", savedItems);
		prefsPrivateEditor.commit();
	}

	private String getSavedItems() {
		final String SAVE_SEPARATOR_STRING = ",";
		String strSavedItems = "";

		// The leading separator here is what shifts the values to indices 2 and 4 when
		// LoadSelections splits the string.
		strSavedItems += SAVE_SEPARATOR_STRING + "iGPSPowerMenu" + SAVE_SEPARATOR_STRING + String.valueOf(iGPSPowerMenu);
		PMSyncMemberVariable.GPSCONFIG_GPSPower = (byte) iGPSPowerMenu;

		strSavedItems += SAVE_SEPARATOR_STRING + "mcGPSBypass" + SAVE_SEPARATOR_STRING + mcGPSBypass.isChecked();
		PMSyncMemberVariable.GPSCONFIG_BypassData = (byte) (mcGPSBypass.isChecked() ? 1 : 0);

		return strSavedItems;
	}

	@Override
	public Dialog onCreateDialog(int id) {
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
	 * Created during construction on the UI thread, so handleMessage runs there and may touch
	 * views.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == PROGRESS_STOP) {
				// GPSDisplay is null after onDestroy, so a result that arrives late is dropped
				// rather than written.
				if (GPSDisplay != null)
					GPSDisplay.setText(DisplayResult);
				progressDlg.dismiss();
			}
		}
	};

	private class ProgressThread extends Thread {
		Handler mHandler;

		ProgressThread(Handler h) {
			mHandler = h;
		}
		public void run() {

			// Runs before every command, including reset. commit writes synchronously, which is
			// acceptable off the UI thread.
			SaveSelections();

			Result Getrc = null;
			switch (mGPSConfig) {
				case 0:
					Getrc = SendCommand.GPSSetPower(iGPSPower);

					DisplayResult = "Set Power ";
					if(iGPSPower == 1)
						DisplayResult += "on : ";
					else
						DisplayResult += "off : ";
					break;
				case 1:
					Getrc = SendCommand.GPSReset();
					DisplayResult = "Reset : ";
					break;
				case 2:
					// The click listener fires after the checkbox has toggled, so this is the new
					// state.
					Getrc = SendCommand.GPSSetBypassData(mcGPSBypass.isChecked());
					if( mcGPSBypass.isChecked() )
						DisplayResult = "Enable ";
					else
						DisplayResult = "Disable ";
					DisplayResult += "GPS Bypass : ";
					break;
				default:
					break;
			}
			// Getrc stays null for an unknown mGPSConfig, which reports " Fail".
			if (Getrc == Result.Success)
				DisplayResult += " Success";
			else
				DisplayResult += " Fail";

			// Must come after DisplayResult is complete, since the handler reads it on receipt.
			mHandler.sendEmptyMessage(PROGRESS_STOP);

		}
	}

}
