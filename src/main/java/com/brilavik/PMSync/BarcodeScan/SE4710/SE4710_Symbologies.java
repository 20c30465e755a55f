/*
 * Lets the user choose which of 43 barcode symbologies an SE4710 scanner decodes. A checkable list
 * is built with every row unchecked, then filled from a comma-separated string of true/false flags
 * kept in shared preferences, or from a default set when nothing is saved. The enable-all and
 * disable-all buttons set every row, and tapping a row opens SE4710_Detail for that symbology. The
 * scan_symbology button shows a spinner and starts a worker thread. That thread saves the flags,
 * packs them into two bit masks and sends them through SendCommand, then posts the outcome to
 * mHandler, which updates the result text, dismisses the spinner and redraws the list on the UI
 * thread.
 */
package com.brilavik.PMSync.BarcodeScan.SE4710;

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
import android.widget.ListAdapter;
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

/**
 * Row positions 0..42 are one shared index across symArray, SE4710SymListName, SE4710SymList, the
 * saved flag string and the bit-mask switch, so all of them must keep the same order.
 */
public class SE4710_Symbologies extends Activity implements View.OnClickListener {
    
    private Button btnEnableAll;
    private Button btnDisableAll;
    private ListView symList;
    private ArrayList<CheckableListItem> symArray;
    private CheckableListAdapter symAdapter;
    /**
     * Last choice of the enable/disable buttons, 1 for enable and 0 for disable; being static, it
     * is shared by every instance of this screen.
     */
    private static int enableAll;
    /**
     * Static so it can be reached without an instance; onDestroy clears it and mHandler
     * null-checks it before writing.
     */
    public static TextView SE4710SymDisplay;
    /**
     * Written by ProgressThread before it posts PROGRESS_STOP and read by mHandler when that
     * message arrives, e.g. "SE4710 Enable Symbologies Success".
     */
    private String DisplayResult;
    private ProgressThread progressThread;
    private RefreshThread refreshThread;
    /**
     * Message codes for mHandler: PROGRESS_STOP ends a send, while REFRESH_START only redraws the
     * list.
     */
    private static final int PROGRESS_STOP=600;
    private static final int REFRESH_START=610;
    /**
     * Static; onCreateDialog creates it, mHandler dismisses it and onDestroy clears it.
     */
    private static ProgressDialog progressDlg;
    private static final String TAG = "ScanSetting";
    /**
     * Dialog id passed to showDialog, which hands it to onCreateDialog.
     */
    private static final int PROGRESS_DIALOG  = 1001;
    /**
     * Bound for every loop over the rows: each loop runs while getSymbologyId(i) is below 43,
     * which holds for i from 0 to 42, so it visits all 43 rows.
     */
    private static final int idSE4710Index  = 43;
    SharedPreferences sharedpreferences;
    /**
     * Static reference to the current instance; onDestroy clears it only while it still points at
     * the instance being destroyed.
     */
    public static Context mContext;
    private PM3TestActivity mPM3TestActivity;
    /**
     * Entry i is the symbology id for row i, e.g. row 0 (UPC A) maps to 21. Entries 0..42 hold the
     * values 0..42 once each, and a final 43 follows them.
     */
    public static final int SE4710SymList[] = {21,22,23,9,8,1,4,10,15,5,19,6,3,14,7,0,18,11,13,12,20,2,17,16,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43};
    /**
     * Display labels in row order, so SE4710SymListName[i] labels row i; the trailing numbers
     * count rows from 1.
     */
    String[] SE4710SymListName = {
        "UPC A",                        // 1
        "UPC E",                        // 2
        "UPC E1",                       // 3
        "EAN 8",                        // 4
        "EAN 13",                       // 5
        "BOOKLAND EAN",                 // 6
        "CODE 128",                     // 7
        "GS1 128",                      // 8
        "ISBT 128",                     // 9
        "CODE 39",                      // 10
        "TRIOPTIC CODE 39",             // 11
        "CODE 93",                      // 12
        "CODE 11",                      // 13
        "INTERLEAVED 2 OF 5",           // 14
        "DISCRETE 2 OF 5",              // 15
        "CODABAR",                      // 16
        "MSI",                          // 17
        "GS1 DATABAR 14",               // 18
        "GS1 DATABAR LIMITED",          // 19
        "GS1 DATABAR EXPANDED",         // 20
        "UCC COUPON",                   // 21
        "CHINESE 2 OF 5",               // 22
        "MATRIX 2 OF 5",                // 23
        "KOREAN 3 of 5",                // 24
        "US POSTNET",                   // 25
        "US PLANET",                    // 26
        "UK POSTAL",                    // 27
        "JAPAN POSTAL",                 // 28
        "AUSTRALIA POST",               // 29
        "NETHERLANDS KIX CODE",         // 30
        "USPS 4CB/ONE CODE/\nINTELLIGENT MAIL",// 31
        "UPU FICS POSTAL",              // 32
        "COMPOSITE CC-C",               // 33
        "COMPOSITE CC-A/B",             // 34
        "COMPOSITE TLC-39",             // 35
        "PDF417",                       // 36
        "MICROPDF417",                  // 37
        "DATA MATRIX",                  // 38
        "MAXICODE",                     // 39
        "QR CODE",                      // 40
        "MICRO QR",                     // 41
        "AZTEC",                        // 42
        "HAN XIN"                       // 43
    };
    
    // SE4710SymList ends with idSE4710Index, which the loops below use as their end marker
    private int getSymbologyId(int index)
    {
    	// A position at or past the table's end gives 0 instead of throwing.
    	int symid = 0;
        if (index < SE4710SymList.length)
            symid = SE4710SymList[index];
    	return symid;
    }
    
    /**
     * Created on the activity's thread, so messages posted by the worker threads are handled here
     * on the UI thread, where views and the adapter may be touched.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_STOP) 
            {
                if (SE4710SymDisplay != null)
                    SE4710SymDisplay.setText(DisplayResult);
                // progressDlg exists here because the click handler calls showDialog before it
                // starts the thread that sends this message, unless the screen was closed since.
                if (progressDlg != null)
                    progressDlg.dismiss();
                // Redraws the rows so the list matches the checks that were just sent.
                symAdapter.notifyDataSetChanged();
            } 
            else if (msg.what == REFRESH_START) 
            {   
                symAdapter.notifyDataSetChanged();
            } 
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scansetting_symbologies);
        setTitle("SE4710 Scanner");
        
        SE4710SymDisplay = findViewById(R.id.symbologyresult);
        mContext = this;        
        
        symList = findViewById(R.id.list_symbologies);
        
        btnEnableAll = findViewById(R.id.btn_enable_all);
        btnDisableAll = findViewById(R.id.btn_disable_all);
        
        btnEnableAll.setOnClickListener(this);
        btnDisableAll.setOnClickListener(this);      
        
        findViewById(R.id.scan_symbology).setOnClickListener(clickListener);
        
        try {
            // Builds symArray and the adapter, then applies the saved or default checks; a
            // RemoteException is only printed.
            symbologiesInit();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        
        symList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapt, View view, int position, long id) 
            {
                // The row's current check is passed to the detail screen as "1" or "0".
                boolean isenable = symArray.get(position).getCheck();
                int check;
                if(isenable)
                	check = 1;
                else
                	check = 0;
                
                Intent DetailIntent = new Intent(getBaseContext(), SE4710_Detail.class);
                // Sends the mapped symbology id, not the row position: row 0 (UPC A) sends "21".
                // All three extras are strings.
                DetailIntent.putExtra("SE4710_sym_index", Integer.toString(getSymbologyId(position)));
                DetailIntent.putExtra("SE4710_sym_check", Integer.toString(check));
                DetailIntent.putExtra("SE4710_sym_name", SE4710SymListName[position]);    
                // The row position doubles as the request code.
                startActivityForResult(DetailIntent, position);
            }
        });    
    }
    
    /**
     * Sets the check on all 43 rows to enable == 1. Only the items change, so the caller must
     * notify the adapter afterwards to redraw.
     */
    public void setSymEnableAll(int enable) {
        for(int i=0;getSymbologyId(i)<idSE4710Index;i++) {
            CheckableListItem item = symArray.get(i);
            item.setCheck((enable == 1) ? true : false);
        }
    }
    
    /**
     * Creates one item per row, all unchecked because intEnabled stays 0. It then binds the
     * adapter to symList, which must happen before LoadSelections reads it back through
     * symList.getAdapter().
     */
    public void symbologiesInit() throws RemoteException 
    {
        int intEnabled = 0;
        symArray = new ArrayList<CheckableListItem>();
        int SE4710symbologiesIndex = 0;
        
        for(int i=0;getSymbologyId(i)<idSE4710Index;i++) 
        {
            String strSymName = SE4710SymListName[i];
            if(intEnabled == 1)
                SE4710symbologiesIndex = 1;
            else
                SE4710symbologiesIndex = 0;

            CheckableListItem symListItem = new CheckableListItem(strSymName, SE4710symbologiesIndex == 1);
            symArray.add(symListItem);
        }
        
        symAdapter = new CheckableListAdapter(symArray, this, 0, 0);
        symList.setAdapter(symAdapter);
        
        LoadSelections();
    }
    
    /**
     * Worker started by the scan_symbology button. It reads symArray and the adapter, writes
     * preferences and DisplayResult, and reports back only through the handler it is given.
     */
    private class ProgressThread extends Thread {
        Handler mHandler;
        ProgressThread(Handler h) {
            mHandler = h;
        }
        public void run()
        {
        	// Saves before sending, so the stored flags match the request even when the send
        	// fails.
        	SaveSelections();
            int ScanEnable0 = 0;
            int ScanEnable1 = 0;
            int i=0;
            
            // The row position, not the mapped id, picks the bit: rows 0..23 set bits in
            // ScanEnable0 and rows 24..42 set bits in ScanEnable1. For example, with only rows 0
            // and 35 checked, ScanEnable0 = UPCA and ScanEnable1 = PDF417.
            for(i=0;getSymbologyId(i)<idSE4710Index;i++)
            {
	            if(symArray.get(i).getCheck()==true)
	            {
	            	switch(i)
	            	{
		            	case 0:
		            		ScanEnable0 |= PMSyncMemberVariable.UPCA;
		            		break;		    
		            	case 1:
		            		ScanEnable0 |= PMSyncMemberVariable.UPCE;
		            		break;
		            	case 2:
		            		ScanEnable0 |= PMSyncMemberVariable.UPCE1;
		            		break;
		            	case 3:
		            		ScanEnable0 |= PMSyncMemberVariable.EAN8;
		            		break;
		            	case 4:
		            		ScanEnable0 |= PMSyncMemberVariable.EAN13;
		            		break;
		            	case 5:
		            		ScanEnable0 |= PMSyncMemberVariable.BOOKLAND_EAN;
		            		break;
		            	case 6:
		            		ScanEnable0 |= PMSyncMemberVariable.CODE128;
		            		break;
		            	case 7:
		            		ScanEnable0 |= PMSyncMemberVariable.GS1128;
		            		break;
		            	case 8:
		            		ScanEnable0 |= PMSyncMemberVariable.ISBT128;
		            		break;
		            	case 9:
		            		ScanEnable0 |= PMSyncMemberVariable.CODE39;
		            		break;
		            	case 10:
		            		ScanEnable0 |= PMSyncMemberVariable.TRIOPTIC_TRIOPTICCODE39;
		            		break;
		            	case 11:
		            		ScanEnable0 |= PMSyncMemberVariable.CODE93;
		            		break;
		            	case 12:
		            		ScanEnable0 |= PMSyncMemberVariable.CODE11;
		            		break;
		            	case 13:
		            		ScanEnable0 |= PMSyncMemberVariable.INTERLEAVED2OF5;
		            		break;
		            	case 14:
		            		ScanEnable0 |= PMSyncMemberVariable.DISCRETE2OF5;
		            		break;
		            	case 15:
		            		ScanEnable0 |= PMSyncMemberVariable.CODABAR;
		            		break;
		            	case 16:
		            		ScanEnable0 |= PMSyncMemberVariable.MSI;
		            		break;
		            	case 17:
		            		ScanEnable0 |= PMSyncMemberVariable.GS1DATABAR14;
		            		break;
		            	case 18:
		            		ScanEnable0 |= PMSyncMemberVariable.GS1DATABARLIMITED;
		            		break;
		            	case 19:
		            		ScanEnable0 |= PMSyncMemberVariable.GS1DATABAREXPANDED;
		            		break;
		            	case 20:
		            		ScanEnable0 |= PMSyncMemberVariable.UCCCOUPON;
		            		break;
		            	case 21:
		            		ScanEnable0 |= PMSyncMemberVariable.CHINESE2OF5;
		            		break;
		            	case 22:
		            		ScanEnable0 |= PMSyncMemberVariable.MATRIX2OF5;
		            		break;
		            	case 23:
		            		ScanEnable0 |= PMSyncMemberVariable.KOREAN3OF5;
		            		break;
		            	case 24:
		            		ScanEnable1 |= PMSyncMemberVariable.USPOSTNET;
		            		break;
		            	case 25:
		            		ScanEnable1 |= PMSyncMemberVariable.USPLANET;
		            		break;
		            	case 26:
		            		ScanEnable1 |= PMSyncMemberVariable.UKPOSTAL;
		            		break;
		            	case 27:
		            		ScanEnable1 |= PMSyncMemberVariable.JAPANPOSTAL;
		            		break;
		            	case 28:
		            		ScanEnable1 |= PMSyncMemberVariable.AUSTRALIAPOST;
		            		break;
		            	case 29:
		            		ScanEnable1 |= PMSyncMemberVariable.NETHERLANDSKIXCODE;
		            		break;
		            	case 30:
		            		ScanEnable1 |= PMSyncMemberVariable.USPS4CB_ONECODE_INTELLIGENTMAIL;
		            		break;
		            	case 31:
		            		ScanEnable1 |= PMSyncMemberVariable.UPUFICSPOSTAL;
		            		break;
		            	case 32:
		            		ScanEnable1 |= PMSyncMemberVariable.COMPOSITECCC;
		            		break;
		            	case 33:
		            		ScanEnable1 |= PMSyncMemberVariable.COMPOSITECCAB;
		            		break;
		            	case 34:
		            		ScanEnable1 |= PMSyncMemberVariable.COMPOSITETLC39;
		            		break;
		            	case 35:
		            		ScanEnable1 |= PMSyncMemberVariable.PDF417;
		            		break;
		            	case 36:
		            		ScanEnable1 |= PMSyncMemberVariable.MICROPDF417;
		            		break;
		            	case 37:
		            		ScanEnable1 |= PMSyncMemberVariable.DATAMATRIX;
		            		break;
		            	case 38:
		            		ScanEnable1 |= PMSyncMemberVariable.MAXICODE;
		            		break;
		            	case 39:
		            		ScanEnable1 |= PMSyncMemberVariable.QRCODE;
		            		break;
		            	case 40:
		            		ScanEnable1 |= PMSyncMemberVariable.MICROQR;
		            		break;
		            	case 41:
		            		ScanEnable1 |= PMSyncMemberVariable.AZTEC;
		            		break;
		            	case 42:
		            		ScanEnable1 |= PMSyncMemberVariable.HANXIN;
		            		break;
	            	}
	            }
            }
	        // Unchecked rows add nothing, so if no row is checked both masks are zero. Any result
	        // other than Result.Success is reported as Fail.
	        Result result = SendCommand.SE4710EnableSymbologies(ScanEnable0,ScanEnable1);
	        DisplayResult = "SE4710 Enable Symbologies";
	        if(result == Result.Success)
	        	DisplayResult = DisplayResult+ " Success";
	        else
	        	DisplayResult = DisplayResult+ " Fail";
            // Posted last, so the handler reads the final DisplayResult.
            mHandler.sendEmptyMessage(PROGRESS_STOP);
        }        
    } 

    
    /**
     * Entry i of the saved string sets row i, and any text other than "true" (in any case) clears
     * that row. Rows beyond the saved entries keep their unchecked start. An empty saved string
     * splits into one empty entry, which unchecks only row 0. Any exception is swallowed, so the
     * checks applied before it stay in place.
     */
    private void LoadSelections()
    {    
        Log.i("Test", "LoadSelections ");
  
        try {
        	SharedPreferences settingsActivity = getSharedPreferences("SE4710_pmsync", 0); 
        	ListAdapter symAdapter = symList.getAdapter();
        	CheckableListAdapter symListAdapter = (CheckableListAdapter)symAdapter;
            if( settingsActivity.contains("SE4710_save"))
            {
                String savedSymStr = settingsActivity.getString("SE4710_save", "");
                String[] splitData = savedSymStr.split(",");
                
    			for (int i=0; i<splitData.length; i++) {
                    Log.i(TAG, "split = " + splitData[i] );
    				symListAdapter.setChecked(i, splitData[i].equalsIgnoreCase("true") ? true : false);
    			}
            }
            else{
            	// With nothing saved, 18 rows start checked: UPC A, UPC E, EAN 8, EAN 13, BOOKLAND
            	// EAN, CODE 128, GS1 128, ISBT 128, CODE 39, CODE 93, CODABAR, GS1 DATABAR 14, GS1
            	// DATABAR EXPANDED, PDF417, DATA MATRIX, QR CODE, MICRO QR and AZTEC. They are not
            	// stored until the next send.
            	symListAdapter.setChecked(0, true);
    			symListAdapter.setChecked(1, true);
    			symListAdapter.setChecked(3, true);
    			symListAdapter.setChecked(4, true);
    			symListAdapter.setChecked(5, true);
    			symListAdapter.setChecked(6, true);
    			symListAdapter.setChecked(7, true);
    			symListAdapter.setChecked(8, true);
    			symListAdapter.setChecked(9, true);
    			symListAdapter.setChecked(11, true);
    			symListAdapter.setChecked(15, true);
    			symListAdapter.setChecked(17, true);
    			symListAdapter.setChecked(19, true);
    			symListAdapter.setChecked(35, true);
    			symListAdapter.setChecked(37, true);
    			symListAdapter.setChecked(39, true);
    			symListAdapter.setChecked(40, true);
    			symListAdapter.setChecked(41, true);
            }
        }
        catch (Exception e) {
        }
    }
    
    /**
     * Writes synchronously with commit; it runs on ProgressThread, so the blocking write stays off
     * the UI thread.
     */
    private void SaveSelections(){
        SharedPreferences settingsActivity = getSharedPreferences("SE4710_pmsync", 0);
        SharedPreferences.Editor prefEditor = settingsActivity.edit();

        String savedItems = getSavedItems();
        Log.i("SE4710_save", "savedItems = " + savedItems);
        
        prefEditor.putString("SE4710_save", savedItems);
        prefEditor.commit();
    }

    
    /**
     * Joins every row's check in order, with a comma before all but the first. For example, rows
     * true, false, true give "true,false,true", the format LoadSelections splits.
     */
    private String getSavedItems(){
        String savedItems = "";
        
        int count = symList.getAdapter().getCount();
        Log.i("GETSaved", "count = " + count) ;
        Log.i("GETSaved", "this.symList.getItemAtPosition(3) = " + symList.getItemAtPosition(3)) ;
        Log.i("GETSaved", "this.symList.getItemAtPosition(3) = " + symList.getAdapter().isEnabled(3)) ;
        ListAdapter symAdapter = symList.getAdapter();
        CheckableListAdapter symListAdapter = (CheckableListAdapter) symAdapter;
        
        for(int i =0; i < count; i++) {
            if (savedItems.length() > 0) {
                savedItems += "," + symListAdapter.getChecked(i);
            }
            else {
                
                savedItems +=  symListAdapter.getChecked(i);
                
            }
        }
        Log.i("Test", "getSavedItems() savedItems = " + savedItems);
        return savedItems;
    }
    
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.scan_symbology:
                    // showDialog builds the dialog through onCreateDialog on first use and reuses
                    // it afterwards; the dialog is shown before the worker starts.
                    showDialog(PROGRESS_DIALOG);
                    progressThread = new ProgressThread(mHandler);
                    progressThread.start();
                    break;
            }
        }
    };
    
    @Override
    public Dialog onCreateDialog(int id) {
        switch(id) {
        case PROGRESS_DIALOG:
            // Stored in the static field as well as returned, so mHandler can dismiss it later.
            progressDlg = new ProgressDialog(this);
            progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDlg.setMessage("Saving... Please wait");
            return progressDlg;
        default:
            return null;
        }
    }
    
    /**
     * Writes each row's check back unchanged, so the data stays the same; it runs on
     * RefreshThread, and the REFRESH_START message then redraws the list.
     */
    public void symbologiesRefresh()
    {  
        for(int i=0;getSymbologyId(i)<idSE4710Index;i++) {
            
            boolean isenable = symArray.get(i).getCheck();
            symArray.get(i).setCheck(isenable);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list is redrawn
        // when returning from SE4710_Detail.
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
        // This guard lets a newer instance that has already replaced mContext keep its own static
        // view and dialog.
        if (mContext == this) {
            mContext = null;
            SE4710SymDisplay = null;
            progressDlg = null;
        }
    }

    /**
     * A click from any other view leaves enableAll unchanged and applies its last value again.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_enable_all) {
            enableAll = 1;
        } else if(v.getId()==R.id.btn_disable_all) {
            enableAll = 0;
        }
        
        setSymEnableAll(enableAll);
        symAdapter.notifyDataSetChanged();
    }
    
    private class RefreshThread extends Thread {
        Handler mHandler;
        RefreshThread(Handler h) {
            mHandler = h;
        }
        public void run()
        {            
            symbologiesRefresh();
            // Posted after the loop, so the redraw happens once all rows are written.
            mHandler.sendEmptyMessage(REFRESH_START);
        }
    }
    
    /**
     * Either branch stores check on the item at position, which must lie within symArray; the
     * adapter is not notified here.
     */
    public void setSymCheck(int position, boolean check)
    {
        if(check == true) {
            symArray.get(position).setCheck(check);
        } else {
            symArray.get(position).setCheck(check);
        }
    }
}
