/*
 * Android screen for NFC settings that loads saved choices from shared preferences, mirrors each
 * choice into static fields of PMSyncMemberVariable, and sends power, tag-type or auto-detect
 * commands through SendCommand. A power, tag-type or auto-detect listener stores its value, sets
 * the NFCConfig selector, shows the progress dialog and starts a ProgressThread. That thread saves
 * all selections, calls the matching command, builds DisplayResult and posts PROGRESS_STOP to
 * mHandler, which shows the text and closes the dialog on the UI thread. The key-type choice and
 * the text fields are only saved, never sent. Because all of this state is static, NFCConfig must
 * be set before each thread starts.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.R;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import com.brilavik.PMSync.PM3TestActivity;

public class NFC_Config extends Activity {

	private static final String TAG = "NFCConfig";
	/**
	 * Static reference to the running activity, assigned in onCreate.
	 */
	public static Context mContext;

	private PM3TestActivity mPM3TestActivity;

	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private static final int PROGRESS_DIALOG = 1001;
	/**
	 * Message code the worker thread sends when a command has finished.
	 */
	private static final int PROGRESS_STOP = 600;
	private static ProgressThread progressThread;
	private static ProgressDialog progressDlg;
	/**
	 * Chooses which command ProgressThread sends: 0 power, 1 tag type, 2 auto-detect; any other
	 * value sends nothing and leaves the result null.
	 */
	private static int NFCConfig;
	/**
	 * Value sent to the device, the inverse of the menu row: row 0 "Power Enabled" gives 1, row 1
	 * gives 0.
	 */
	private static int iNFCPower;
	private static int iNFCPowerMenu;
	/**
	 * Key code derived from the menu row: row 0 gives 0x0A, row 1 gives 0x0B.
	 */
	private static int bySelectTpyeAB;
	private static int iSelectTpyeAB;
	/**
	 * Bit mask of tag types: 0x01 Mifare, 0x04 TypeA, 0x08 TypeB; for example, Mifare plus TypeB
	 * is 0x09, sent as 9.
	 */
	private static int iNFCEnableTagType;
	/**
	 * Copy of the mask taken when the dialog opens, so Cancel can undo the toggles made in it.
	 */
	private static int iNFCEnableTagTypeInitial;

	/**
	 * Written by the worker thread and read by mHandler after PROGRESS_STOP arrives.
	 */
	private String DisplayResult;

	private static TextView mtNFCPower, mtNFCEnableTagType, mtAutoDetect,
			mtNFCAutoDetect, mtSelectTpyeAB;

	private static CheckBox mcAutoDetect;

	private static EditText eKeyStore;
	private static EditText eAuthentificateBlock;
	private static EditText eReadBlock;
	private static EditText eAPDU;

	public static TextView NFCDisplay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nfc_config);
		setTitle("NFC Config");

		mContext = this;

		NFCDisplay = (TextView) findViewById(R.id.nfcresult);

		mtNFCPower = (TextView) findViewById(R.id.nfcconfig_tpower);
		mtNFCEnableTagType = (TextView) findViewById(R.id.nfcconfig_tenabletagtype);
		mcAutoDetect = (CheckBox) findViewById(R.id.nfcconfig_cautodetect);
		mtAutoDetect = (TextView) findViewById(R.id.nfcconfig_tautodetect);

		eKeyStore = (EditText) findViewById(R.id.nfcconfig_ekey);
		eAuthentificateBlock = (EditText) findViewById(R.id.nfcconfig_eauth);
		eReadBlock = (EditText) findViewById(R.id.nfcconfig_eread);
		mtSelectTpyeAB = (TextView) findViewById(R.id.nfcconfig_ekeytypeab);
		// Defaults set before LoadSelections so they stay in place when nothing has been saved
		// yet.
		iSelectTpyeAB = 0;

		eAPDU = (EditText) findViewById(R.id.nfcconfig_eapdu);

		iNFCPower = 0;
		iNFCPowerMenu = 0;
		iNFCEnableTagType = 0;
		iNFCEnableTagTypeInitial = 0;
		eKeyStore.setText("0");
		eAuthentificateBlock.setText("0");
		eReadBlock.setText("0");
		eAPDU.setText("0");

		NFCConfig = 0;

		// Runs after all views are found, because it fills them and reads them back.
		LoadSelections();

		mtNFCPower.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialogView();
			}

			private void AlertDialogView() {
				CharSequence[] items = { "Power Enabled", "Power Disabled" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						NFC_Config.this);
				builder.setTitle("Maker Selections");
				// Preselects the stored row; choosing a row applies it at once and sends the power
				// command.
				builder.setSingleChoiceItems(items, iNFCPowerMenu,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								switch (item) {
								case 0:
									iNFCPower = 1;
									iNFCPowerMenu = 0;
									break;
								case 1:
									iNFCPower = 0;
									iNFCPowerMenu = 1;
									break;
								default:
									break;
								}

								dialog.dismiss();

								PMSyncMemberVariable.NFCCONFIG_NFCPower = (byte) iNFCPower;
								NFCConfig = 0;
								showDialog(PROGRESS_DIALOG);
								progressThread = new ProgressThread(mHandler);
								progressThread.start();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		mtNFCEnableTagType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iNFCEnableTagTypeInitial = iNFCEnableTagType;
				AlertDialogView();
			}

			private void AlertDialogView() {
				CharSequence[] items = { "Mifare", "TypeA", "TypeB" };
				// Initial check states are derived from the current mask bits.
				boolean[] itemsChecked = new boolean[] {
						(iNFCEnableTagType & 0x01) == 0x01,
						(iNFCEnableTagType & 0x04) == 0x04,
						(iNFCEnableTagType & 0x08) == 0x08, false };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						NFC_Config.this);
				builder.setTitle("Maker Selections");
				builder.setMultiChoiceItems(items, itemsChecked,
						new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
								// Each toggle changes the mask immediately, for example 0x01
								// becomes 0x09 when TypeB is checked. Only OK sends it, and Cancel
								// restores the snapshot.
								if (which == 0 && isChecked)
									iNFCEnableTagType |= 0x01;
								else if (which == 0 && !isChecked)
									iNFCEnableTagType &= ~0x01;

								if (which == 1 && isChecked)
									iNFCEnableTagType |= 0x04;
								else if (which == 1 && !isChecked)
									iNFCEnableTagType &= ~0x04;

								if (which == 2 && isChecked)
									iNFCEnableTagType |= 0x08;
								else if (which == 2 && !isChecked)
									iNFCEnableTagType &= ~0x08;

							}
						}).setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

								PMSyncMemberVariable.NFCCONFIG_EnableTagType = (byte) iNFCEnableTagType;
								NFCConfig = 1;
								showDialog(PROGRESS_DIALOG);
								progressThread = new ProgressThread(mHandler);
								progressThread.start();
							}
						}).setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

								iNFCEnableTagType = iNFCEnableTagTypeInitial;
							}
						}).show();
			}
		});

		mcAutoDetect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the checkbox after the click has flipped it, so the new state is the one
				// stored and sent.
				PMSyncMemberVariable.NFCCONFIG_AutoDetect = (byte) (mcAutoDetect
						.isChecked() ? 1 : 0);
				NFCConfig = 2;
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		});

		// Watchers are attached only after LoadSelections, so text set while loading does not
		// trigger saves; from here on every edit rewrites the whole saved string.
		eKeyStore.addTextChangedListener(eKeyStoreWatcher);
		eAuthentificateBlock.addTextChangedListener(eAuthentificateWatcher);
		eReadBlock.addTextChangedListener(eReadBlockWatcher);

		mtSelectTpyeAB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialogView();
			}

			private void AlertDialogView() {
				CharSequence[] items = { "Key A", "Key B" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						NFC_Config.this);
				builder.setTitle("Maker Selections");
				builder.setSingleChoiceItems(items, iSelectTpyeAB,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								switch (item) {
								case 0:
									// Only these two codes are produced; other rows leave the
									// previous code.
									bySelectTpyeAB = 0x0A;
									iSelectTpyeAB = 0;
									break;
								case 1:
									bySelectTpyeAB = 0x0B;
									iSelectTpyeAB = 1;
									break;
								default:
									break;
								}

								dialog.dismiss();

								PMSyncMemberVariable.NFCCONFIG_SelectTypeAB = (byte) bySelectTpyeAB;
								PMSyncMemberVariable.NFCCONFIG_SelectTypeABMenu = (byte) iSelectTpyeAB;

								// The key choice is saved and mirrored but no command is sent for
								// it.
								SaveSelections();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		eAPDU.addTextChangedListener(eAPDUWatcher);
	}

	TextWatcher eKeyStoreWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs on every keystroke, so the shared field always matches the box.
			PMSyncMemberVariable.NFC_KeyStore = eKeyStore.getText().toString();

			SaveSelections();
		}
	};

	TextWatcher eAuthentificateWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			PMSyncMemberVariable.NFC_Authentificate_Block = eReadBlock
					.getText().toString();

			SaveSelections();
		}
	};

	TextWatcher eReadBlockWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			PMSyncMemberVariable.NFC_Read_Block = eReadBlock.getText()
					.toString();

			SaveSelections();
		}
	};

	TextWatcher eAPDUWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			PMSyncMemberVariable.NFC_APDU = eAPDU.getText().toString();

			SaveSelections();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reads the single saved string and applies each value to the widgets and to
	 * PMSyncMemberVariable, restoring the state written by getSavedItems.
	 */
	private void LoadSelections() {
		Log.i("Test", "LoadSelections ");
		SharedPreferences settingsActivity = getSharedPreferences(
				"NFCConfig_detail", 0);
		// Any exception, such as a missing index or a non-numeric number field, ends loading at
		// that point; fields already applied keep their loaded values.
		try {
			if (settingsActivity.contains("NFCConfig_detailsave")) {
				String value = settingsActivity.getString(
						"NFCConfig_detailsave", "");
				// Stored as ",name,value,name,value..." so values sit at even indices
				String[] data = value.split(",");

				iNFCPowerMenu = Integer.parseInt(data[2]);
				// Uses the same inverse mapping as the power menu: a stored row of 0 means power
				// value 1.
				PMSyncMemberVariable.NFCCONFIG_NFCPower = (byte) (iNFCPowerMenu == 0 ? 1 : 0);

				mcAutoDetect.setChecked(data[4]
						.equalsIgnoreCase("true") ? true : false);
				PMSyncMemberVariable.NFCCONFIG_AutoDetect = (byte) (mcAutoDetect
						.isChecked() ? 1 : 0);

				value = data[6];
				eKeyStore.setText(value);
				PMSyncMemberVariable.NFC_KeyStore = eKeyStore.getText()
						.toString();

				value = data[8];
				eAuthentificateBlock.setText(value);
				PMSyncMemberVariable.NFC_Authentificate_Block = eAuthentificateBlock
						.getText().toString();

				value = data[10];
				eReadBlock.setText(value);
				PMSyncMemberVariable.NFC_Read_Block = eReadBlock.getText()
						.toString();

				value = data[12];
				eAPDU.setText(value);
				PMSyncMemberVariable.NFC_APDU = eAPDU.getText().toString();

				iSelectTpyeAB = Integer.parseInt(data[14]);
				PMSyncMemberVariable.NFCCONFIG_SelectTypeABMenu = (byte) iSelectTpyeAB;
				// Any stored row other than 1 maps to key code 0x0A.
				bySelectTpyeAB = iSelectTpyeAB == 1 ? 0x0B : 0x0A;
				PMSyncMemberVariable.NFCCONFIG_SelectTypeAB = (byte) bySelectTpyeAB;

				iNFCEnableTagType = Integer.parseInt(data[16]);
				PMSyncMemberVariable.NFCCONFIG_EnableTagType = (byte) iNFCEnableTagType;

			} else {
				PMSyncMemberVariable.NFCCONFIG_NFCPower = (byte) iNFCPowerMenu;

				mcAutoDetect.setChecked(false);
				PMSyncMemberVariable.NFCCONFIG_AutoDetect = (byte) (mcAutoDetect
						.isChecked() ? 1 : 0);

				eKeyStore.setText("0");
				PMSyncMemberVariable.NFC_KeyStore = eKeyStore.getText()
						.toString();

				eAuthentificateBlock.setText("0");
				PMSyncMemberVariable.NFC_Authentificate_Block = eKeyStore
						.getText().toString();

				eReadBlock.setText("0");
				PMSyncMemberVariable.NFC_Read_Block = eKeyStore.getText()
						.toString();

				eAPDU.setText("0");
				PMSyncMemberVariable.NFC_APDU = eKeyStore.getText().toString();

				PMSyncMemberVariable.NFCCONFIG_SelectTypeABMenu = (byte) iSelectTpyeAB;
				PMSyncMemberVariable.NFCCONFIG_EnableTagType = (byte) iNFCEnableTagType;
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Persists the current selections under one preference key; commit writes synchronously and is
	 * called both from the UI thread and from ProgressThread.
	 */
	private void SaveSelections() {

		SharedPreferences settingsActivity = getSharedPreferences(
				"NFCConfig_detail", 0);

		SharedPreferences.Editor prefEditor = settingsActivity.edit();
		String activity = getSavedItems();

		Log.i("NFCConfig_detailsave", "savedItems = " + activity);
		prefEditor.putString("NFCConfig_detailsave", activity);
		prefEditor.commit();
	}

	/**
	 * Builds ",name,value" pairs in the exact order LoadSelections reads them, for example
	 * ",iNFCPowerMenu,0,mcAutoDetect,false,eKeyStore,0,..."; reordering fields requires changing
	 * the indices there. It also refreshes every mirrored PMSyncMemberVariable field as a side
	 * effect.
	 */
	private String getSavedItems() {
		String menelems = "";
		menelems += "," + "iNFCPowerMenu" + "," + String.valueOf(iNFCPowerMenu);
		PMSyncMemberVariable.NFCCONFIG_NFCPower = (byte) (iNFCPowerMenu == 0 ? 1 : 0);

		menelems += "," + "mcAutoDetect" + "," + mcAutoDetect.isChecked();
		PMSyncMemberVariable.NFCCONFIG_AutoDetect = (byte) (mcAutoDetect
				.isChecked() ? 1 : 0);

		menelems += "," + "eKeyStore" + "," + eKeyStore.getText().toString();
		PMSyncMemberVariable.NFC_KeyStore = eKeyStore.getText().toString();

		menelems += "," + "eAuthentificateBlock" + ","
				+ eAuthentificateBlock.getText().toString();
		PMSyncMemberVariable.NFC_Authentificate_Block = eAuthentificateBlock
				.getText().toString();

		menelems += "," + "eReadBlock" + "," + eReadBlock.getText().toString();
		PMSyncMemberVariable.NFC_Read_Block = eReadBlock.getText().toString();

		menelems += "," + "eAPDU" + "," + eAPDU.getText().toString();
		PMSyncMemberVariable.NFC_APDU = eAPDU.getText().toString();

		menelems += "," + "iSelectTpyeAB" + "," + String.valueOf(iSelectTpyeAB);
		PMSyncMemberVariable.NFCCONFIG_SelectTypeABMenu = (byte) iSelectTpyeAB;

		menelems += "," + "iNFCEnableTagType" + ","
				+ String.valueOf(iNFCEnableTagType);
		PMSyncMemberVariable.NFCCONFIG_EnableTagType = (byte) iNFCEnableTagType;

		return menelems;
	}

	// //////////////////////////////////////////////////////////////////////
	// Display Progress Dialog
	// //////////////////////////////////////////////////////////////////////

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler runs on the UI thread, so the widgets are touched here and not in the
			// worker thread.
			if (msg.what == PROGRESS_STOP) {
				NFCDisplay.setText(DisplayResult);
				progressDlg.dismiss();
			}
		}
	};

	/**
	 * The activity calls this only the first time a dialog id is shown, then reuses the dialog it
	 * returned, so progressDlg keeps pointing at that single instance.
	 */
	@Override
	public Dialog onCreateDialog(int id) {

		switch (id) {
		case PROGRESS_DIALOG:
			progressDlg = new ProgressDialog(NFC_Config.this);

			progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDlg.setMessage("Send Command... Please wait");
			return progressDlg;
		default:
			return null;
		}
	}

	/**
	 * Runs one command off the UI thread and reports back through the handler passed in, which is
	 * always the activity's mHandler.
	 */
	private class ProgressThread extends Thread {
		Handler mHandler = null;

		ProgressThread(Handler h) {
			mHandler = h;
		}

		public void run() {
			Result result = null;
			// Saves before sending, so the stored choice persists even when the command fails.
			SaveSelections();

			// Select something from Menu
			switch (NFCConfig) {
			case 0:
				result = SendCommand.NFCSetPower(iNFCPower);
				// For example, enabling power gives "Set Power 1 : " and then "Set Power 1 :
				// Success" if the command succeeds.
				DisplayResult = "Set Power " + iNFCPower + " : ";
				break;
			case 1:
				// The mask is sent as a plain int, for example 12 for TypeA plus TypeB.
				result = SendCommand.NFCEnableTagType(iNFCEnableTagType);
				DisplayResult = "Enable Tag Type " + iNFCEnableTagType + " : ";
				break;
			case 2:
				result = SendCommand.NFCEnableAutoDetect(mcAutoDetect
						.isChecked());
				if (mcAutoDetect.isChecked())
					DisplayResult = "Enable ";
				else
					DisplayResult = "Disable ";
				DisplayResult += "Auto Detect : ";
				break;
			}

			// Any result other than Success or Fail, including null, leaves the label without an
			// outcome suffix.
			if (result == Result.Success)
				DisplayResult += "Success";
			else if (result == Result.Fail)
				DisplayResult += "Fail";

			// Sends PROGRESS_STOP whatever the outcome, so the dialog is always dismissed.
			mHandler.sendEmptyMessage(PROGRESS_STOP);
		}
	}
}
