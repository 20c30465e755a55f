/*
 * Lets the user choose which barcode symbologies the N4313 scanner decodes and sends that choice
 * to the scanner service. onCreate builds a checkable list of 23 names and restores their check
 * states from preferences, or applies a default set. The user can enable or disable all entries or
 * open a per-symbology detail screen. The scan button shows a progress dialog and starts a worker
 * thread that saves the states, ORs the protocol flag of each checked position into one mask,
 * sends it through SendCommand, and then messages the Handler so the main thread shows the result.
 * The result view, context and dialog are static, so they are shared across instances and cleared
 * in onDestroy.
 */
package com.brilavik.PMSync.BarcodeScan.N4313;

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
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import com.brilavik.PMSync.PM3TestActivity;

import java.util.ArrayList;

public class N4313_Symbologies extends Activity implements View.OnClickListener{
	/**
	 * Acts both as the end marker stored in the last slot of N4313SymList and as the loop bound:
	 * every loop stops at the first position whose id is not below 23.
	 */
	private static final int idN4313Index = 23;
	private static final int PROGRESS_DIALOG = 1001; 
	private static final String TAG = "ScanSetting";
	private static final int PROGRESS_STOP = 600;
	private static final int REFRESH_START = 610;
	private String DisplayResult;
	private ArrayList<CheckableListItem> symArray;
	private CheckableListAdapter symAdapter;
	private ListView symList;
	private static int enableAll;
	/**
	 * Maps list position to symbology id; positions 0 to 22 hold a permutation of 0 to 22, and
	 * position 23 holds the marker, so each loop visits exactly 23 items.
	 */
	public static final int[] N4313SymList = {
		0, 4, 12, 15, 5, 18, 
		17, 13, 2, 3, 8, 19, 
		21, 22, 6, 7, 14, 
		16, 11, 10, 9, 1, 20, idN4313Index};

    private Button btnEnableAll;
    private Button btnDisableAll;
    public static TextView N4313SymDisplay;
    public static Context mContext;
    /**
     * Returns 0 for an index past the array, and 0 is below the bound, so loops end only by
     * reaching the marker at position 23.
     */
    private int getSymbologyId(int index){
    	int symid = 0;
		if(index < N4313SymList.length){
			symid = N4313SymList[index];
		}
    	
    	return symid;
    }
    private PM3TestActivity mPM3TestActivity;
    SharedPreferences sharedpreferences;

	/**
	 * Order matches list positions, the ids in N4313SymList and the cases in ProgressThread, so
	 * reordering one requires reordering all of them.
	 */
	String[] N4313SymListName={
			"CODABAR", 
	        "CODE39", 
			"INTERLEAVED 2 OF 5",
			"NEC 2 OF 5", 
			"CODE93", 
			"STRAIGHT 2 OF 5 INDUSTRIAL", 
	        "STRAIGHT 2 OF 5 IATA", 
		        "MATRIX 2 OF 5", 
		        "CODE11", 
			    "CODE128", 
				"GS1 128",
		        "TELEPEN",
			    "UPC A", 
				"UPC E", 
				"EAN13", 				
			    "EAN8", 
				"MSI",
			    "PLESSEY", 
				"GS1 DATABAR OMNIDIRECTIONAL",
				"GS1 DATABAR LIMITED", 
			    "GS1 DATABAR EXPANDED", 
				"CHINA POST", 
		    	"TRIOPTIC"
		};

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.scansetting_symbologies);
		setTitle("N4313 Scanner");
		N4313SymDisplay = (TextView)findViewById(R.id.symbologyresult);
		mContext = this;
		symList = (ListView)findViewById(R.id.list_symbologies);
		
	    btnEnableAll = (Button)findViewById(R.id.btn_enable_all);
	    btnDisableAll = (Button)findViewById(R.id.btn_disable_all);
        btnEnableAll.setOnClickListener(this);
        btnDisableAll.setOnClickListener(this);
        
		// Only the scan button uses clickListener; the enable-all and disable-all buttons go to
		// this activity's own onClick.
		findViewById(R.id.scan_symbology).setOnClickListener(clickListener);
		try {
			symbologiesInit();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
        symList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapt, View view, int position,
					long id) {

            	// Sends the mapped id, not the position, with the check state as "1" or "0"; for
            	// example, position 2 (INTERLEAVED 2 OF 5) sends id "12". The request code is the
            	// list position.
            	int check = 1;
				if(!symArray.get(position).getCheck()){
					check = 0;
				}
		    	Intent DetailIntent = new Intent(getBaseContext(), N4313_Detail.class);
				
		    	DetailIntent.putExtra("N4313_sym_index", Integer.toString(getSymbologyId(position)));
		    	DetailIntent.putExtra("N4313_sym_check", Integer.toString(check));
		    	DetailIntent.putExtra("N4313_sym_name", N4313SymListName[position]);
		    	startActivityForResult(DetailIntent, position);
				
			}
        });

	}
    
	public void setSymEnableAll(int enable){
		int i=0;
    	while(getSymbologyId(i) < idN4313Index){
    		// Any value other than 1 unchecks every item.
    		symArray.get(i).setCheck(enable==1? true:false);
    		i++;
		}
    }
	
	public void symbologiesInit() throws RemoteException{

		int intEnabled = 0;
		
		symArray = new ArrayList<CheckableListItem>();
	    int i=0;	    
		while(getSymbologyId(i) < idN4313Index){
		    String strSymName = N4313SymListName[i];
		    // Every item starts unchecked; LoadSelections then sets the real states.
		    CheckableListItem symListItem = new CheckableListItem(strSymName, (intEnabled == 1 ? true : false));
		    symArray.add(symListItem);
		    i++;
		}
		symAdapter = new CheckableListAdapter(symArray, this, 0, 0);
		symList.setAdapter(symAdapter);
		// Must run after setAdapter, because LoadSelections reads the adapter back from symList.
		LoadSelections();
		
	}
		  private void LoadSelections(){
			    Log.i("Test", "LoadSelections ");
			    SharedPreferences settingsActivity = getSharedPreferences("N4313_pmsync",MODE_PRIVATE);
				 CheckableListAdapter listadapter = (CheckableListAdapter) symList.getAdapter(); 
			    try {
			      if(settingsActivity.contains("N4313_save"))
			      {	    	    	 
			        // Applies the states by position; an empty stored string splits to one empty
			        // entry, which leaves item 0 unchecked.
			        String[] splitData = settingsActivity.getString("N4313_save", "").split(",");
			        for(int i = 0; i < splitData.length; i++){
			    	Log.i("ScanSetting", "split = "+ splitData[i]);	
			          // Only an entry that reads true, ignoring case, checks an item. Any
			          // exception stops the remaining entries and is ignored, leaving earlier ones
			          // applied.
			          listadapter.setChecked(i, splitData[i].equalsIgnoreCase("true"));
			        } 
			      }
			      else
			      {
				      // Default selection, by list position
				      listadapter.setChecked(0, true);
				      // With no saved string, 14 positions start checked, among them CODE39,
				      // CODE128, UPC A, EAN13 and the three GS1 DATABAR entries.
				      listadapter.setChecked(1, true);
				      listadapter.setChecked(2, true);
				      listadapter.setChecked(4, true);
				      listadapter.setChecked(9, true);
				      listadapter.setChecked(10, true);
				      listadapter.setChecked(12, true);
				      listadapter.setChecked(13, true);
				      listadapter.setChecked(14, true);
				      listadapter.setChecked(15, true);
				      listadapter.setChecked(18, true);
				      listadapter.setChecked(19, true);
				      listadapter.setChecked(20, true);
				      listadapter.setChecked(21, true);	
			      }
			    } catch (Exception e) {}
			  }

			  /**
			   * Runs on ProgressThread before the mask is built, so the stored states match what
			   * is sent to the scanner.
			   */
			  private void SaveSelections() {
				    SharedPreferences settingsActivity = getSharedPreferences("N4313_pmsync",MODE_PRIVATE);
				    SharedPreferences.Editor prefEditor = settingsActivity.edit();
				  
				    // Check states are stored as one comma-separated string
				    String savedItems = getSavedItems();
				    Log.i("N4313_save", "savedItems = " + savedItems);
				  
				    prefEditor.putString("N4313_save", savedItems);
				    // commit writes synchronously, which is acceptable here because the caller is
				    // a worker thread.
				    prefEditor.commit();
				  }

				  private String getSavedItems(){
					  String savedItems = "";
					 
					  int count = symList.getAdapter().getCount();
					  CheckableListAdapter listadapter = (CheckableListAdapter) symList.getAdapter();
					  for (int i = 0; i < count; i++){
					    // Adds a comma only before non-first entries; three items checked,
					    // unchecked and checked give "true,false,true" when getChecked prints as a
					    // boolean.
					    if (savedItems.length() > 0) {
					      savedItems += "," + listadapter.getChecked(i);
					    } else {
					      savedItems += "" + listadapter.getChecked(i);
					    }
					  }
					  Log.i("Test", "getSavedItems() savedItems = " + savedItems);
					  return savedItems;
					}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()){

			case R.id.scan_symbology:
		        // showDialog calls onCreateDialog only the first time for this id and reuses the
		        // dialog after that, so progressDlg keeps pointing at the shown dialog.
		        showDialog(PROGRESS_DIALOG);
		        progressThread = new ProgressThread(mHandler);
		        progressThread.start();				
				break;
			}
		}
	};

	@Override
	public Dialog onCreateDialog(int id) {
		switch(id){
			case PROGRESS_DIALOG:
				// Stored in the static field so the Handler can dismiss the dialog after the
				// worker finishes.
				progressDlg = new ProgressDialog(this);
				progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDlg.setMessage("Send Command... Please wait");
				return progressDlg;
			default:
		        return null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
		// A new RefreshThread starts on every resume, and each one ends by asking the main thread
		// to redraw the list.
		refreshThread = new RefreshThread(mHandler);
		refreshThread.start();		
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared statics only if no newer instance has replaced mContext, so an
		// instance still in use keeps its view and dialog.
		if (mContext == this) {
			mContext = null;
			N4313SymDisplay = null;
			progressDlg = null;
		}
	}

	/**
	 * Writes each item's current check state back to itself; called from RefreshThread off the
	 * main thread.
	 */
	public void symbologiesRefresh(){
		int i = 0;
		while(getSymbologyId(i) < idN4313Index){
			boolean isenable = symArray.get(i).getCheck();
			symArray.get(i).setCheck(isenable);
			i++;
		}
	}
 	
	private static ProgressDialog progressDlg;
	private ProgressThread progressThread;
	private RefreshThread refreshThread;
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views that the worker threads must not.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			if(msg.what == PROGRESS_STOP){
				if (N4313SymDisplay != null)
					N4313SymDisplay.setText(DisplayResult);
				if (progressDlg != null)
					progressDlg.dismiss();
				// Redraws the list after the worker has run SaveSelections and built the mask.
				symAdapter.notifyDataSetChanged();
			}
			else if(msg.what == REFRESH_START){
				symAdapter.notifyDataSetChanged();
			}
		}
	};
	
	@Override
	public void onClick(View v){
		
		 if(v.getId() == R.id.btn_enable_all) {

			 enableAll = 1;
		  } else if(v.getId() == R.id.btn_disable_all) {

			 enableAll = 0;
		 }
	        // enableAll is static, so its last value is shared with any other instance of this
	        // activity.
	        setSymEnableAll(enableAll);
			symAdapter.notifyDataSetChanged();
	  }

	 
	/**
	 * Does the save and the service call off the main thread; DisplayResult is set before
	 * PROGRESS_STOP is sent, so the Handler reads the finished text.
	 */
	private class ProgressThread extends Thread {
		Handler mHandler;
		ProgressThread(Handler h){
			mHandler = h;
		}
		@Override
		public void run(){
			
			SaveSelections();
			
			int ScanEnable = 0;
			int i=0;
			
	    	// For example, if only positions 1 and 4 are checked, the mask is Protocol.CODE39 |
	    	// Protocol.CODE93; if nothing is checked, the mask is 0.
	    	while(getSymbologyId(i) < idN4313Index){

	    		if(symArray.get(i).getCheck())
	    			{
	    			// List position selects the protocol flag
	    			switch(i)
	    				{
	    					// Position 0 takes its flag from PMSyncMemberVariable, while every
	    					// other position uses Protocol.
	    					case 0: 	ScanEnable |= PMSyncMemberVariable.CODABAR; break;
	    					case 1: 	ScanEnable |= Protocol.CODE39; break;
	    					case 2: 	ScanEnable |= Protocol.INTERLEAVED2OF5; break;
	    					case 3: 	ScanEnable |= Protocol.NEC2OF5; break;
	    					case 4: 	ScanEnable |= Protocol.CODE93; break;
	    					case 5: 	ScanEnable |= Protocol.STRAIGHT2OF5INDUSTRIAL; break;	
	    					case 6: 	ScanEnable |= Protocol.STRAIGHT2OF5IATA; break;
	    					case 7: 	ScanEnable |= Protocol.MATRIX2OF5; break;
	    					case 8: 	ScanEnable |= Protocol.CODE11; break;
	    					case 9: 	ScanEnable |= Protocol.CODE128; break;
	    					case 10: 	ScanEnable |= Protocol.GS1128; break;
	    					case 11: 	ScanEnable |= Protocol.TELEPEN; break;
	    					case 12: 	ScanEnable |= Protocol.UPCA; break;
	    					case 13: 	ScanEnable |= Protocol.UPCE; break;
	    					case 14: 	ScanEnable |= Protocol.EAN13; break;
	    					case 15: 	ScanEnable |= Protocol.EAN8; break;
	    					case 16: 	ScanEnable |= Protocol.MSI; break;
	    					case 17: 	ScanEnable |= Protocol.PLESSEY; break;
	    					case 18: 	ScanEnable |= Protocol.GS1DATABAROMNIDIRECTIONAL; break;
	    					case 19: 	ScanEnable |= Protocol.GS1DATABARLIMITED; break;
	    					case 20: 	ScanEnable |= Protocol.GS1DATABAREXPANDED; break;
	    					case 21: 	ScanEnable |= Protocol.CHINA_POST; break;
	    					case 22:	ScanEnable |= Protocol.TRIOPTIC_TRIOPTICCODE39; break;
	    					default: break;
	    					}
	    				}
	    			i++;
				}
	        // Sends one combined mask, so each call replaces the whole enabled set rather than
	        // changing a single symbology.
	        Result result = SendCommand.ScanEnableSymbologies(ScanEnable);
	        DisplayResult = "N4313";
	        if (result == Result.Success){
	        	DisplayResult += " Enable Symbologies"  +" Success";
	        }
	        else{
	        	DisplayResult += " Enable Symbologies" + " Fail";
	        }
			mHandler.sendEmptyMessage(PROGRESS_STOP);
		}
	}

	/**
	 * Runs symbologiesRefresh and then lets the Handler call notifyDataSetChanged on the main
	 * thread.
	 */
	private class RefreshThread extends Thread{
		
		Handler mHandler;
		RefreshThread(Handler h){
			mHandler = h;
		}
		
		@Override
		public void run(){
			symbologiesRefresh();
			mHandler.sendEmptyMessage(REFRESH_START);
		}
		
	}

    
    /**
     * Both branches store the given value; the position must be 0 to 22, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public void setSymCheck(int position, boolean check) {
    	if (check == true)
    		symArray.get(position).setCheck(check);
    	else
    		symArray.get(position).setCheck(check);
	}
}
