/*
 * Shows the SE655 scanner's 23 barcode symbologies as a checkable list, stores which ones are
 * checked in shared preferences, and sends the checked set to the scanner as one bit mask.
 * onCreate builds unchecked items in name order and then applies the saved checks, or a default
 * set if none are saved. The enable-all and disable-all buttons change only the in-memory items.
 * The scan button opens a progress dialog and starts a worker thread. That thread saves the
 * checks, sends the mask and posts back to mHandler, which shows the result, closes the dialog and
 * redraws the list on the activity's thread. Each resume starts a second worker that posts a
 * redraw the same way.
 */
package com.brilavik.PMSync.BarcodeScan.SE655;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.SynoLor.PMSyncService.Protocol;
import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.R;
import com.brilavik.PMSync.BarcodeScan.CheckableListAdapter;
import com.brilavik.PMSync.BarcodeScan.CheckableListItem;
import com.brilavik.PMSync.PM3TestActivity;

import java.util.ArrayList;

public class SE655_Symbologies extends Activity implements View.OnClickListener {
	/**
	 * Static, so it keeps the last button choice; a click from any other view reapplies that
	 * stored value.
	 */
	private static int enableAll;
	private static final String TAG = "ScanSetting";
	private static final int PROGRESS_DIALOG = 1001;
	/**
	 * Static, so the handler can dismiss the dialog that onCreateDialog made, and onDestroy can
	 * clear it.
	 */
	private static ProgressDialog progressDlg;
	private static final int PROGRESS_STOP = 600;
	private static final int REFRESH_START = 610;
	private ProgressThread progressThread;
	private RefreshThread refreshThread;
	public static TextView SE655SymDisplay;
	public static Context mContext;

	private Button btnEnableAll;
	private Button btnDisableAll;
	private ListView symList;
	private CheckableListAdapter symAdapter;
	private ArrayList<CheckableListItem> symArray;
	/**
	 * Sentinel id held in the last slot of SE655SymList. Position loops stop when getSymbologyId
	 * reaches it, so they cover positions 0 to 22, one per name.
	 */
	private static final int idSE655Index = 23;
	// Symbology ids by list position; the final idSE655Index entry ends the loops
	public static final int SE655SymList[] = { 20, 21, 22, 9, 8, 1, 4, 10, 15,
			5, 18, 6, 3, 14, 7, 0, 17, 11, 13, 12, 19, 2, 16, idSE655Index };

	String SE655SymListName[] = { "UPC A", "UPC E", "UPC E1", "EAN 8",
			"EAN 13", "BOOKLAND EAN", "CODE 128", "GS1 128", "ISBT 128",
			"CODE 39", "TRIOPTIC CODE 39", "CODE 93", "CODE 11",
			"INTERLEAVED 2 OF 5", "DISCRETE 2 OF 5", "CODABAR", "MSI",
			"GS1 DATABAR", "GS1 DATABAR LIMITED", "GS1 DATABAR EXPANDED",
			"UCC COUPON", "CHINESE 2 OF 5", "MATRIX 2 OF 5" };
	private PM3TestActivity mPM3TestActivity;
	private String DisplayResult;
	SharedPreferences sharedpreferences;
	
	/**
	 * Returns the id at the list position, or 0 past the end of the array. Since 0 is also a real
	 * id (CODABAR at position 15), loops rely on the sentinel and never on a 0 return.
	 */
	private int getSymbologyId (int index) {
		int symid = 0;
		if (index < SE655SymList.length)
			symid = SE655SymList[index];
		return symid;
	}

	/**
	 * Built with no looper while the activity is being constructed, so it runs on the main thread.
	 * Worker threads post here so that view and adapter updates stay on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Arrives only after ProgressThread has set DisplayResult. The null checks cover
			// statics that onDestroy has cleared.
			if (msg.what == PROGRESS_STOP) {
				if (SE655SymDisplay != null)
					SE655SymDisplay.setText(DisplayResult);
				if (progressDlg != null)
					progressDlg.dismiss();
				symAdapter.notifyDataSetChanged();

			} else if (msg.what == REFRESH_START) {
				symAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scansetting_symbologies);
		setTitle("SE655 Scanner");
		SE655SymDisplay = (TextView) findViewById(R.id.symbologyresult);
		mContext = this;

		symList = (ListView) findViewById(R.id.list_symbologies);

		btnEnableAll = (Button) findViewById(R.id.btn_enable_all);
		btnDisableAll = (Button) findViewById(R.id.btn_disable_all);
		btnEnableAll.setOnClickListener(this);
		btnDisableAll.setOnClickListener(this);

		findViewById(R.id.scan_symbology).setOnClickListener(clickListener);

		try {
			// Must run after symList is found, because it sets the adapter that LoadSelections
			// reads back from symList.
			symbologiesInit();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
			
		symList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override  
            public void onItemClick(AdapterView<?> adapt, View v, int position, long id)  
            {  
            	// The detail screen receives the id as a string (for example, position 3, EAN 8,
            	// sends "9") and the check as "1" or "0". The list position is used as the request
            	// code.
            	int check = 0;
            	if( symArray.get(position).getCheck() == true )
            		check = 1;
            	Intent DetailIntent = new Intent(getBaseContext(), SE655_Detail.class); 
            	DetailIntent.putExtra("SE655_sym_index", Integer.toString(getSymbologyId(position)));
            	DetailIntent.putExtra("SE655_sym_check", Integer.toString(check));
            	DetailIntent.putExtra("SE655_sym_name", SE655SymListName[position]);
                startActivityForResult(DetailIntent,position);  
            }  
        });  
		
	}

	public void setSymEnableAll(int enable) {
		// An argument of 1 checks every item; any other value unchecks them all.
		for (int i = 0; getSymbologyId(i) < idSE655Index; i++)
			symArray.get(i).setCheck((enable == 1) ? true : false);
	}

	public void symbologiesInit() throws RemoteException {
		int intEnabled = 0;

		symArray = new ArrayList<CheckableListItem>();

		// intEnabled stays 0, so every item starts unchecked until LoadSelections applies the
		// stored or default checks.
		for (int i = 0; getSymbologyId(i) < idSE655Index; i++) {
			String strSymName = SE655SymListName[i];
			CheckableListItem symListItem = new CheckableListItem(strSymName,
					(intEnabled == 1) ? true : false);
			symArray.add(symListItem);
		}
		symAdapter = new CheckableListAdapter(symArray, this, 0, 0);
		symList.setAdapter(symAdapter);
		this.LoadSelections();
	}

	private void LoadSelections() {
		Log.i("Test", "LoadSelections ");
		SharedPreferences settingsActivity = getSharedPreferences("SE655_pmsync",
				Activity.MODE_PRIVATE);
		CheckableListAdapter symListAdapter = (CheckableListAdapter) symList
				.getAdapter();

		try {
			// The saved value holds one entry per position. An entry equal to "true", in any
			// letter case, checks that position, and anything else unchecks it. For example,
			// "true,false" checks position 0, unchecks position 1 and leaves the rest as built.
			if (settingsActivity.contains("SE655_save")) {
				String[] splitData = settingsActivity.getString("SE655_save", "")
						.split(",");

				for (int i = 0; i < splitData.length; i++) {
					Log.i("ScanSetting", "split = " + splitData[i]);
					symListAdapter.setChecked(i,
							splitData[i].equalsIgnoreCase("true"));
				}

			} else {
				// With nothing saved, only these 14 positions start checked.
				symListAdapter.setChecked(0, true); // UPCA
				symListAdapter.setChecked(1, true); // UPCE
				symListAdapter.setChecked(3, true); // EAN8
				symListAdapter.setChecked(4, true); // EAN13
				symListAdapter.setChecked(6, true); // CODE128
				symListAdapter.setChecked(7, true); // GS1 128
				symListAdapter.setChecked(8, true); // ISBT 128

				symListAdapter.setChecked(9, true); // CODE39
				symListAdapter.setChecked(11, true); // CODE93
				symListAdapter.setChecked(13, true); // INTERLEAVED 2 OF 5
				symListAdapter.setChecked(15, true); // CODABAR
				symListAdapter.setChecked(17, true); // GS1 DATABAR
				symListAdapter.setChecked(18, true); // GS1 DATABAR LIMITED
				symListAdapter.setChecked(19, true); // GS1 DATABAR EXPANDED
			}
		} catch (Exception e) {
		}
	}

	private void SaveSelections() {
		SharedPreferences settingsActivity = getSharedPreferences("SE655_pmsync",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settingsActivity.edit();

		String savedItems = getSavedItems();

		Log.i("SE655_save", "savedItems = " + savedItems);

		prefEditor.putString("SE655_save", savedItems);
		// commit writes synchronously. It is only reached from ProgressThread, so the write
		// happens off the main thread.
		prefEditor.commit();
	}

	private String getSavedItems() {
		String savedItems = "";
		int count = symList.getAdapter().getCount();
		CheckableListAdapter symListAdapter = (CheckableListAdapter) symList
				.getAdapter();

		// Joins each position's check with commas and no trailing comma. For example, checked,
		// unchecked, checked gives "true,false,true", which LoadSelections reads back position by
		// position.
		for (int i = 0; i < count; i++) {
			if (savedItems.length() > 0) {
				savedItems += ",";
				savedItems += String.valueOf(symListAdapter.getChecked(i));
			} else {
				savedItems += String.valueOf(symListAdapter.getChecked(i));
			}
		}
		Log.i("Test", "getSavedItems() savedItems = " + savedItems);
		return savedItems;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case PROGRESS_DIALOG:
			// Kept in the static field so that the PROGRESS_STOP message can dismiss this
			// instance.
			progressDlg = new ProgressDialog(this);
			progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDlg.setMessage("Saving... Please wait");
			return progressDlg;
		default:
			return null;
		}
	}

	public void symbologiesRefresh() {
		// Writes each item's current check back to itself. It runs on RefreshThread before the
		// REFRESH_START redraw.
		for (int i = 0; getSymbologyId(i) < idSE655Index; i++) {
			boolean isenable = symArray.get(i).getCheck();
			symArray.get(i).setCheck(isenable);
		}

	}

	private class ProgressThread extends Thread {
		Handler mHandler;

		ProgressThread(Handler h) {
			mHandler = h;
		}

		public void run() {
			SaveSelections();
			// Accumulates one Protocol flag per checked item. For example, with only UPC A and
			// CODE 128 checked, the mask is Protocol.UPCA | Protocol.CODE128.
			int ScanEnable = 0;
			for (int i = 0; getSymbologyId(i) < idSE655Index; i++) {
				if (symArray.get(i).getCheck()) {
					// Switches on the list position, not on the SE655SymList id, so each case
					// follows the order of SE655SymListName.
					switch (i) {
					case 0:
						ScanEnable |= Protocol.UPCA;
						break;
					case 1:
						ScanEnable |= Protocol.UPCE;
						break;
					case 2:
						ScanEnable |= Protocol.UPCE1;
						break;
					case 3:
						ScanEnable |= Protocol.EAN8;
						break;
					case 4:
						ScanEnable |= Protocol.EAN13;
						break;
					case 5:
						ScanEnable |= Protocol.BOOKLAND_EAN;
						break;
					case 6:
						ScanEnable |= Protocol.CODE128;
						break;
					case 7:
						ScanEnable |= Protocol.GS1128;
						break;
					case 8:
						ScanEnable |= Protocol.ISBT128;
						break;
					case 9:
						ScanEnable |= Protocol.CODE39;
						break;
					case 10:
						ScanEnable |= Protocol.TRIOPTIC_TRIOPTICCODE39;
						break;
					case 11:
						ScanEnable |= Protocol.CODE93;
						break;
					case 12:
						ScanEnable |= Protocol.CODE11;
						break;
					case 13:
						ScanEnable |= Protocol.INTERLEAVED2OF5;
						break;
					case 14:
						ScanEnable |= Protocol.DISCRETE2OF5;
						break;
					case 15:
						ScanEnable |= Protocol.CODABAR;
						break;
					case 16:
						ScanEnable |= Protocol.MSI;
						break;
					case 17:
						ScanEnable |= Protocol.GS1DATABAR14;
						break;
					case 18:
						ScanEnable |= Protocol.GS1DATABARLIMITED;
						break;
					case 19:
						ScanEnable |= Protocol.GS1DATABAREXPANDED;
						break;
					case 20:
						ScanEnable |= Protocol.UCCCOUPON;
						break;
					case 21:
						ScanEnable |= Protocol.CHINESE2OF5;
						break;
					case 22:
						ScanEnable |= Protocol.MATRIX2OF5;
						break;
					default:
						break;
					}
				}
			}
			
			// The whole checked set goes out in this single call, made on this worker thread. Only
			// Result.Success counts as success; any other result is shown as Fail.
			Result result = SendCommand.ScanEnableSymbologies(ScanEnable);
			
			DisplayResult = "SE655 Enable Symbologies";
			if (result == Result.Success) {
				DisplayResult = DisplayResult + " Success";
			} else {
				DisplayResult = DisplayResult + " Fail";
			}

			// The view text, dialog and list are touched only after this message reaches the
			// handler's thread.
			mHandler.sendEmptyMessage(PROGRESS_STOP);
		}
	}

	private class RefreshThread extends Thread {
		Handler mHandler;

		RefreshThread(Handler h) {
			mHandler = h;
		}

		public void run() {
			symbologiesRefresh();
			mHandler.sendEmptyMessage(REFRESH_START);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.scan_symbology) {
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts a new thread on every resume, including the first one after onCreate.
		refreshThread = new RefreshThread(mHandler);
		refreshThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared statics only when they still point at this instance, so a newer
		// instance's views are not dropped by an older instance being destroyed.
		if (mContext == this) {
			mContext = null;
			SE655SymDisplay = null;
			progressDlg = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_enable_all) {
			enableAll = 1;
		} else if (v.getId() == R.id.btn_disable_all) {
			enableAll = 0;
		}
		setSymEnableAll(enableAll);
		symAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Both branches store the given value on the item at that position.
	 */
	public void setSymCheck(int position, boolean check) {
		if (check == true) {
			symArray.get(position).setCheck(check);
		} else {
			symArray.get(position).setCheck(check);
		}

	}

}
