/*
 * Shows a checkable list of 24 SE965 barcode symbologies, restores the checks from shared
 * preferences or a fixed default set, and on the scan-symbology button saves them and sends one
 * combined enable mask to the scanner service. List position is the common key: it indexes the
 * name array, the id array, the saved comma string and the switch that picks each flag. Preference
 * and service work runs on short-lived threads, which post PROGRESS_STOP or REFRESH_START to
 * mHandler so the result text, dialog and list are updated on the UI thread.
 */
package com.brilavik.PMSync.BarcodeScan.SE965;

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

import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.R;
import com.brilavik.PMSync.BarcodeScan.CheckableListAdapter;
import com.brilavik.PMSync.BarcodeScan.CheckableListItem;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import com.brilavik.PMSync.PM3TestActivity;

import java.util.ArrayList;

public class SE965_Symbologies extends Activity implements View.OnClickListener{

	private static final String TAG = "ScanSetting";
	/**
	 * Message codes for mHandler; REFRESH_START is 610, kept apart from PROGRESS_STOP at 600 so
	 * the two branches never collide.
	 */
	private static final int PROGRESS_STOP = 600;
	private static final int REFRESH_START = PROGRESS_STOP + 10;

	/**
	 * Maps a list position to its symbology id, and gives 0 for positions past the array; e.g.
	 * position 0 gives 21, position 24 gives the trailing 24.
	 */
	private int getSymbologyId(int index)
	{
		int symid = 0;
		if (index < SE965SymList.length)
		{			
			symid = SE965SymList[index];
		}		
		return symid;
	}
	
	private static final int PROGRESS_DIALOG = 1001;	
	/**
	 * Static so the handler and onDestroy can reach the dialog built in onCreateDialog.
	 */
	private static ProgressDialog progressDlg;
	private ProgressThread progressThread;
	private RefreshThread refreshThread;	
	public static TextView SE965SymDisplay;
	private PM3TestActivity mPM3TestActivity;
	/**
	 * Stops every per-position loop: they run while getSymbologyId(i) is below 24, so they visit
	 * positions 0 to 23 and stop at the trailing entry.
	 */
	private static final int idSE965Index = 24;
	private ArrayList<CheckableListItem> symArray;
	private CheckableListAdapter symAdapter;
	private ListView symList;
    /**
     * Static and kept between clicks; onClick changes it only for the two bulk buttons.
     */
    private static int enableAll;
    private Button btnEnableAll, btnDisableAll;
    private String DisplayResult;        
    public static Context mContext;
	SharedPreferences sharedpreferences;
	
	// Symbology ids in display order; the trailing 24 ends the list
	public static final int[] SE965SymList = 
	{ 	
		21, 22, 23,
		9, 8, 1,
		4, 10, 15,
		5, 19, 6,
		3, 14, 7,
		0, 18, 11,
		13, 12, 20,
		2, 17, 16,
		24
	};
    /**
     * Display names indexed by list position, parallel to SE965SymList: position 0 is UPC A, whose
     * id is 21.
     */
    String[] SE965SymListName = new String[] 
      { 
		"UPC A","UPC E", "UPC E1", "EAN 8", "EAN 13", "BOOKLAND EAN", "CODE 128",
		"GS1 128", "ISBT 128", "CODE 39","TRIOPTIC CODE 39", "CODE 93", "CODE 11",
		"INTERLEAVED 2 OF 5", "DISCRETE 2 OF 5","CODABAR", "MSI", "GS1 DATABAR 14",
		"GS1 DATABAR LIMITED", "GS1 DATABAR EXPANDED", "UCC COUPON", "CHINESE 2 OF 5",
		"MATRIX 2 OF 5", "KOREAN 3 OF 5"
  	  };		
        	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scansetting_symbologies);
		setTitle("SE965 Scanner");
		SE965SymDisplay = (TextView)findViewById(R.id.symbologyresult);
		mContext = this;
		symList = (ListView)findViewById(R.id.list_symbologies);
	    btnEnableAll = (Button) findViewById(R.id.btn_enable_all);
	    btnDisableAll = (Button) findViewById(R.id.btn_disable_all);	   
		btnEnableAll.setOnClickListener(this);
		btnDisableAll.setOnClickListener(this);
		findViewById(R.id.scan_symbology).setOnClickListener(clickListener);	
		
		try 
		{
			// Builds the 24 items and applies the saved or default checks before the item listener
			// is attached; a RemoteException is only printed.
			symbologiesInit();
		} catch (RemoteException e) 
		{
			e.printStackTrace();
		}
	    symList.setOnItemClickListener(new ListView.OnItemClickListener()
	    {
	    	@Override
	    	public void onItemClick (AdapterView<?> adapt, View view,int position, long id)
	    	{
	    		boolean status = symArray.get(position).getCheck();
	    		int check = (status) ? 1 : 0;    		
	            Intent DetailIntent = new Intent(getBaseContext(), SE965_Detail.class);
	            // The detail screen receives the symbology id rather than the position, plus the
	            // current check as 1 or 0 and the name; the request code is the list position.
	            DetailIntent.putExtra("SE965_sym_index", Integer.toString(getSymbologyId(position)));
	            DetailIntent.putExtra("SE965_sym_check", Integer.toString(check));
	            DetailIntent.putExtra("SE965_sym_name",SE965SymListName[position]); 
	            startActivityForResult(DetailIntent,position);
	    	}
	    });	
	}

	public void setSymEnableAll(int enable)
	{
		// An enable of 1 checks positions 0 to 23 and any other value unchecks them; the adapter
		// is not notified here.
		for(int i=0; getSymbologyId(i) < idSE965Index ; i++)
		{
			symArray.get(i).setCheck((enable==1)? true:false);
		}	
	}		

	public void symbologiesInit() throws RemoteException
	{
	    String strSymName;        
	    int intEnabled = 0;

	    symArray = new ArrayList<CheckableListItem>();

	    // Every item starts unchecked because intEnabled stays 0; LoadSelections then applies the
	    // real state.
	    for (int i=0 ; getSymbologyId(i) < idSE965Index ; i++)
	    {
	    	strSymName = SE965SymListName[i];
	    	CheckableListItem symListItem = new CheckableListItem(strSymName, (intEnabled==1)? true:false);
	    	symArray.add(symListItem);
	    }
	    
	    symAdapter = new CheckableListAdapter(symArray,this,0,0);             
	    symList.setAdapter(symAdapter);	
	    LoadSelections();
	  }
		/**
		 * Applies the comma-separated SE965_save string position by position, checking an item
		 * when its field equals "true" ignoring case; e.g. "true,false,true" checks positions 0
		 * and 2. Any exception is swallowed, keeping whatever checks were applied before it.
		 */
		private void LoadSelections()
		{
			Log.i("Test", "LoadSelections ");
			SharedPreferences settingsActivity;
			settingsActivity = getSharedPreferences("SE965_pmsync",0);
			String[] splitData;

			CheckableListAdapter symListAdapter;
			symListAdapter = (CheckableListAdapter)symList.getAdapter();
			
			try
			{
				// Without a saved string, 14 default positions are checked: UPC A, UPC E, EAN 8,
				// EAN 13, CODE 128, GS1 128, ISBT 128, CODE 39, CODE 93, INTERLEAVED 2 OF 5,
				// CODABAR and the three GS1 DATABAR types.
				if(settingsActivity.contains("SE965_save"))
				{   	    		
		   	    	splitData = (settingsActivity.getString("SE965_save", "")).split(",");
			   	   
			   	    for(int i = 0; i < splitData.length; i++)
			   	    {      	    		
			   	    	Log.i("ScanSetting", "split = "+splitData[i]);
				   	    symListAdapter.setChecked(i,splitData[i].equalsIgnoreCase("true"));
			   	    }
			   	}
				else
				{
					//Default
					symListAdapter.setChecked(0, true);
					symListAdapter.setChecked(1, true);
					symListAdapter.setChecked(3, true);
					symListAdapter.setChecked(4, true);
					symListAdapter.setChecked(6, true);
					symListAdapter.setChecked(7, true);
					symListAdapter.setChecked(8, true);
					symListAdapter.setChecked(9, true);
					symListAdapter.setChecked(11, true);
					symListAdapter.setChecked(13, true);
					symListAdapter.setChecked(15, true);
					symListAdapter.setChecked(17, true);
					symListAdapter.setChecked(18, true);
					symListAdapter.setChecked(19, true);
				}
			}
			catch(Exception ex){}		
		}
		/**
		 * Runs from ProgressThread, so the preferences are written off the UI thread; commit
		 * writes them synchronously before the command is sent.
		 */
		private void SaveSelections()
		{
			SharedPreferences settingsActivity;
			settingsActivity = getSharedPreferences("SE965_pmsync",0);	
			SharedPreferences.Editor prefEditor = settingsActivity.edit();
			String Data =getSavedItems();
			Log.i("SE965_save", "savedItems = "+Data);
			prefEditor.putString("SE965_save", Data);  		  
			prefEditor.commit();
		}
		private String getSavedItems()
		{
			int count;
			String savedItems ="";

			count = symList.getAdapter().getCount();
			Log.i("GETSaved", "count = "+count );
			CheckableListAdapter symListAdapter;
			symListAdapter = (CheckableListAdapter)symList.getAdapter();
			

			// Joins each position's getChecked value with commas, with none before the first;
			// three items give e.g. "true,true,false", the format LoadSelections splits.
			for(int i=0;i<count;i++)
			{
				if( savedItems.length() > 0)
					savedItems += ","+symListAdapter.getChecked(i);
				else
					savedItems +=symListAdapter.getChecked(i);
			}

			Log.i("Test", "getSavedItems() savedItems = "+savedItems); 
			return savedItems;   	
		}
		@Override
		public Dialog onCreateDialog(int id)
		{
			switch(id)
			{
				case PROGRESS_DIALOG:
					// Stored in the static field so the handler can dismiss it when PROGRESS_STOP
					// arrives.
					progressDlg = new ProgressDialog(this);
					progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDlg.setMessage("Saving... Please wait");
					return progressDlg;
					default:
						return null;
			}
		}
		
	  	/**
	  	 * Writes each item's current check back to itself for positions 0 to 23, changing no
	  	 * state; the REFRESH_START message sent after it is what redraws the list.
	  	 */
	  	public void symbologiesRefresh()
	    {	  	    	
		  	    for(int i=0; getSymbologyId(i) < idSE965Index ; i++)
		  	    {	  	    	
			  	    boolean isenable = symArray.get(i).getCheck();
			  	    symArray.get(i).setCheck(isenable);			  	    
		  	    }	                  	    	
	    }			
		@Override
		protected void onResume() 
		{
			super.onResume();
			// A new RefreshThread runs on every resume, including the first one after onCreate.
			refreshThread = new RefreshThread(mHandler);
			refreshThread.start();		
		}
		@Override
		public void onClick(View v) 
		{
			if (v.getId() == R.id.btn_enable_all)
				enableAll = 1;
			else if (v.getId() == R.id.btn_disable_all)
				enableAll = 0;
			// For a view other than the two buttons the previous enableAll value is applied again.
			setSymEnableAll(enableAll);
			symAdapter.notifyDataSetChanged();
		}
		
		@Override
		protected void onPause() 
		{
			super.onPause();
		}  
		@Override
		protected void onDestroy()
		{
			super.onDestroy();
			// Only the instance that last ran onCreate clears the statics, so destroying an older
			// instance leaves a newer one's view and dialog in place.
			if (mContext == this)
			{
				mContext = null;
				SE965SymDisplay = null;
				progressDlg = null;
			}
		}
				
    /**
     * Stores check on the item at position in either branch and does not notify the adapter.
     */
    public void setSymCheck(int position, boolean check)
    {
    	if (check)
    	{
    		symArray.get(position).setCheck(check);
    	}
    	else
    	{
    		symArray.get(position).setCheck(check);
    	}
    }

  	private View.OnClickListener clickListener = new View.OnClickListener() 
  	{
		@Override
		public void onClick(View v) 
		{
			if (v.getId() == R.id.scan_symbology)
			{	
				showDialog(PROGRESS_DIALOG);
				progressThread = new ProgressThread(mHandler);
				progressThread.start();
			}		
		}
	};
	/**
	 * Built on the UI thread, so handleMessage runs there and can touch views on behalf of the
	 * worker threads.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what == PROGRESS_STOP) 
			{					
				// The view is null once onDestroy has run.
				if (SE965SymDisplay != null)
					SE965SymDisplay.setText(DisplayResult);
				// progressDlg is created by onCreateDialog when showDialog(PROGRESS_DIALOG) runs
				// before the thread starts; onDestroy clears it.
				if (progressDlg != null)
					progressDlg.dismiss();
				// Redraws the list after the save so the checkboxes match symArray.
				symAdapter.notifyDataSetChanged();			
			}
			else if (msg.what == REFRESH_START)
			{
				symAdapter.notifyDataSetChanged();
			}					
		}	  	    	  	    
	};
    /**
     * Runs symbologiesRefresh off the UI thread, then asks the handler to redraw the list.
     */
    private class RefreshThread extends Thread
    {	
   	    Handler mHandler;	

   	    RefreshThread(Handler h)
   	    {
   	    	mHandler = h;
   	    }
   	    public void run()
   	    {
	   	    symbologiesRefresh();
	   	    mHandler.sendEmptyMessage(REFRESH_START);
   	    }
    }	
	private class ProgressThread extends Thread 
	{
	    
		Handler mHandler;			
		/**
		 * Starts at 0 and a new thread is made for each click, so the mask holds only the current
		 * checks.
		 */
		int ScanEnable = 0;		

		ProgressThread(Handler h)
		{
			mHandler = h;
		}		
		
		public void run()
		{	
			// Preferences are saved first, so the checks are stored even when the command below
			// fails.
			SaveSelections();
			for(int i=0; getSymbologyId(i) < idSE965Index ; i++)
			{				
				if(symArray.get(i).getCheck())
				{	
					// The switch keys on list position, not on the id from SE965SymList; e.g.
					// positions 0 and 3 checked give UPCA | EAN8.
					switch(i)
					{
						case 0:
							ScanEnable |= PMSyncMemberVariable.UPCA;
							break;
						case 1:
							ScanEnable |= PMSyncMemberVariable.UPCE;
							break;
						case 2:
							ScanEnable |= PMSyncMemberVariable.UPCE1;
							break;
						case 3:
							ScanEnable |= PMSyncMemberVariable.EAN8;
							break;
						case 4:
							ScanEnable |= PMSyncMemberVariable.EAN13;
							break;
						case 5:
							ScanEnable |= PMSyncMemberVariable.BOOKLAND_EAN;
							break;
						case 6:
							ScanEnable |= PMSyncMemberVariable.CODE128;
							break;
						case 7:
							ScanEnable |= PMSyncMemberVariable.GS1128;
							break;
						case 8:
							ScanEnable |= PMSyncMemberVariable.ISBT128;
							break;
						case 9:
							ScanEnable |= PMSyncMemberVariable.CODE39;
							break;
						case 10:
							ScanEnable |= PMSyncMemberVariable.TRIOPTIC_TRIOPTICCODE39;
							break;
						case 11:
							ScanEnable |= PMSyncMemberVariable.CODE93;
							break;
						case 12:
							ScanEnable |= PMSyncMemberVariable.CODE11;
							break;
						case 13:
							ScanEnable |= PMSyncMemberVariable.INTERLEAVED2OF5;
							break;
						case 14:
							ScanEnable |= PMSyncMemberVariable.DISCRETE2OF5;
							break;
						case 15:
								ScanEnable |= PMSyncMemberVariable.CODABAR;
							break;
						case 16:
							ScanEnable |= PMSyncMemberVariable.MSI;
							break;
						case 17:
							ScanEnable |= PMSyncMemberVariable.GS1DATABAR14;
							break;
						case 18:
							ScanEnable |= PMSyncMemberVariable.GS1DATABARLIMITED;
							break;
						case 19:
							ScanEnable |= PMSyncMemberVariable.GS1DATABAREXPANDED;
							break;
						case 20:
							ScanEnable |= PMSyncMemberVariable.UCCCOUPON;
							break;
						case 21:
							ScanEnable |= PMSyncMemberVariable.CHINESE2OF5;
							break;
						case 22:
							ScanEnable |= PMSyncMemberVariable.MATRIX2OF5;
							break;
						case 23:
							ScanEnable |= PMSyncMemberVariable.KOREAN3OF5;
							break;																																																																																								
						default:
							break;					
					}
				}							
			}
			// One call sends the whole mask; only Result.Success gives the Success text, any other
			// result reads Fail.
			Result result = SendCommand.ScanEnableSymbologies(ScanEnable);
			DisplayResult = "SE965 Enable Symbologies";
			if (result == Result.Success)
			{
				DisplayResult = DisplayResult + " Success";
			}
			else
			{
				DisplayResult = DisplayResult + " Fail";
			}						
			// DisplayResult is set before this message is sent, so the handler shows the finished
			// text.
			mHandler.sendEmptyMessage(PROGRESS_STOP);
		}
	}	
	
}
