/*
 * Lets the user change device system settings from a screen of text views and check boxes. Each
 * setting sends one command through SendCommand on a worker thread. Every click path stores a
 * command code in the shared static SystemSetting, shows the progress dialog and starts a
 * ProgressThread. That thread saves the current selections to SharedPreferences, mirrors them into
 * PMSyncMemberVariable, runs the chosen command and builds a result string. It then posts
 * PROGRESS_STOP to mHandler, which shows the string on the UI thread and dismisses the dialog. The
 * beep, vibrator and alert settings use chains of list and text dialogs, and the command starts
 * only after the last dialog in a chain.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.R;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import com.brilavik.PMSync.PM3TestActivity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Widget references, selections and the command code are static fields, so they are shared across
 * instances of this activity. The worker thread reads the same fields that the click handlers
 * write.
 */
public class System_Setting extends Activity {
	
	private static final String TAG = "SystemSetting";

	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the spinner dialog held in
	 * progressDlg.
	 */
	private static final int PROGRESS_DIALOG = 1001;
	
	/**
	 * Message code the worker posts when a command has finished; handleMessage ignores any other
	 * what value.
	 */
	private static final int PROGRESS_STOP = 600;
	
	private PM3TestActivity mPM3TestActivity;
	
	public static Context mContext;
	
	/**
	 * Receives DisplayResult after each command, such as "Reset Memory : Success".
	 */
	private static TextView SysSettingDisplay;
	private static TextView mtAutoErase;
	private static CheckBox mcAutoErase;
	
	private static TextView mtBeepVolume;
	/**
	 * Position in the four-item volume list (0 to 3); it preselects the list item and is sent as
	 * the volume.
	 */
	private static int iBeepVolume;
	
	private static TextView mtDateTime;
	
	private static TextView mtButtonLock;
	private static CheckBox mcButtonLock;
	
	private static TextView mtFactoryReset;
	
	private static TextView mtVibratorSuccess;
	/**
	 * Position in the four-item vibrator list (0 to 3), used the same way as iBeepVolume.
	 */
	private static int iVibratorSuccess;
	
	private static TextView mtVibratorFail;
	private static int iVibratorFail;
	
	private static TextView mtResetMemory;
	
	private static TextView mtAlertMessage;
	/**
	 * The two alert lines are set only by the text dialogs. Cancel stores an empty string, and
	 * both lines go into the code 9 command.
	 */
	private static String sAlertMessageFirstLine;
	private static String sAlertMessageSecondLine;
	/**
	 * Beep position 0 to 4 and vibrator position 0 to 3 for the two-line alert. These values, not
	 * the list labels, are sent to the device.
	 */
	private static int iAlertMessageBeep;
	private static int iAlertMessageVibrator;
	
	private static TextView mtAlertMessageEx;
	/**
	 * Four text lines for the extended alert, set by the chained dialogs of the AlertMessageEx
	 * handler and sent with code 10.
	 */
	private static String sAlertMessageExFirstLine;
	private static String sAlertMessageExSecondLine;
	private static String sAlertMessageExThirdLine;
	private static String sAlertMessageExFourthLine;
	private static int iAlertMessageExBeep;
	private static int iAlertMessageExVibrator;
	
	/**
	 * Command code from 1 to 10 read by ProgressThread.run. Example: 2 sends the beep volume and 9
	 * sends the two-line alert. Each handler sets it right before starting a thread.
	 */
	private static int SystemSetting;
		
	/**
	 * Holds only the most recently started worker; a new click replaces the reference while an
	 * earlier thread may still be running.
	 */
	private static ProgressThread progressThread;
	/**
	 * Set by onCreateDialog and dismissed by mHandler once the worker reports completion.
	 */
	private static ProgressDialog progressDlg;
	
	/**
	 * Written by the worker thread and read by mHandler after PROGRESS_STOP arrives.
	 */
	private String DisplayResult;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_setting); 
        setTitle("System Settings");

        // Static reference to the latest created instance of this screen.
        mContext = this;
        
        SysSettingDisplay = (TextView)findViewById(R.id.syssettingresult);
        
        //AutoErase
        mtAutoErase = (TextView)findViewById(R.id.systemsetting_tautoerase);
        mcAutoErase = (CheckBox)findViewById(R.id.systemsetting_cautoerase); 
        
        //BeepVolume
        mtBeepVolume = (TextView)findViewById(R.id.systemsetting_tbeepvolume);
        // Starts at zero. LoadSelections overwrites it when a saved string exists, and otherwise
        // copies this zero to PMSyncMemberVariable.
        iBeepVolume = 0;
      
        //DateTime
        mtDateTime = (TextView)findViewById(R.id.systemsetting_tdatetime);
        
        //ButtonLock
        mtButtonLock = (TextView)findViewById(R.id.systemsetting_tbuttonlock);
        mcButtonLock = (CheckBox)findViewById(R.id.systemsetting_cbuttonlock);  
        
        //FactoryReset
        mtFactoryReset = (TextView)findViewById(R.id.systemsetting_tfactoryreset);
        
        //VibratorSuccess
        mtVibratorSuccess = (TextView)findViewById(R.id.systemsetting_tvibratorsuccess);
        
        //VibratorFail
        mtVibratorFail = (TextView)findViewById(R.id.systemsetting_tvibratorfail);
        iVibratorSuccess = 0;
        
        //ResetMemory
        mtResetMemory = (TextView)findViewById(R.id.systemsetting_tresetmemory);
        
        //AlertMessage
        mtAlertMessage = (TextView)findViewById(R.id.systemsetting_talertmessage);
        
        //AlertMessageEx
        mtAlertMessageEx = (TextView)findViewById(R.id.systemsetting_talertmessageex);
                
        // Code 0 matches no case in ProgressThread.run. LoadSelections runs after this point
        // because it needs the check boxes found above.
        SystemSetting = 0;
        
        
        //Load saved settings
        LoadSelections();
         
        
        //AutoErase
        mcAutoErase.setOnClickListener(
                new View.OnClickListener() {	
        			// A CheckBox toggles itself before its click listener runs, so the worker
        			// sends the new checked state with code 1.
        			public void onClick(View v) {	
        				SystemSetting = 1;
   	    				// The dialog is shown before the thread starts, so progressDlg exists by
   	    				// the time the handler dismisses it.
   	    				showDialog(PROGRESS_DIALOG);	
   		    			progressThread = new ProgressThread(mHandler);
    					progressThread.start();
        			}
               });
        
        //BeepVolume
        mtBeepVolume.setOnClickListener(
                new View.OnClickListener() {	
        			public void onClick(View v) {	
             			
        				AlertDialogView();	
        				
        			}
        			
               		// Single-choice list with the current volume checked. Tapping any item applies
               		// it at once, with no confirm button.
               		private void AlertDialogView() {
               			CharSequence[] items ={"None","Low","Middle","High"};
              			AlertDialog.Builder builder = new AlertDialog.Builder(System_Setting.this);
               			builder.setTitle("Maker Selections");
               			builder.setSingleChoiceItems(items, iBeepVolume,
               				new DialogInterface.OnClickListener() {
               			    	public void onClick(DialogInterface dialog, int item) {	
               			        	// Each list position maps to the same number. Example: tapping
               			        	// "Middle" (position 2) sets iBeepVolume to 2.
               			        	switch(item)
               			        	{
               			           		case 0:
               			        	    	iBeepVolume = 0;
               			        	        break;

               			           		case 1:
               			        	    	iBeepVolume = 1;
               			        	        break; 
               			        	        
               			           		case 2:
               			        	    	iBeepVolume = 2;
               			        	        break;
               			        	        
               			           		case 3:
               			        	    	iBeepVolume = 3;
               			        	        break; 
               			        	}         			                
               			        	dialog.dismiss();       			        	
               			        	// Written here and again by getSavedItems inside the worker's
               			        	// SaveSelections call, so both writes hold the same value.
               			        	PMSyncMemberVariable.SYSTEMSETTING_BeepVolume = (byte)iBeepVolume;
               			        	// Code 2 makes the worker send SysSetBeepVolume with the
               			        	// chosen position.
               			        	SystemSetting = 2;
               	   	    			showDialog(PROGRESS_DIALOG);	
               	   		    		progressThread = new ProgressThread(mHandler);
               	    					progressThread.start();   			        	
               			    	}
               				});
                  
               			AlertDialog alert = builder.create();
               			alert.show();			     			          	
             		}
        		});
                
        
        //DateTime
        mtDateTime.setOnClickListener(
                new View.OnClickListener() {	
        			public void onClick(View v) {	
        				// Code 3 takes no input here; the worker reads the phone clock when it
        				// runs.
        				SystemSetting = 3;
   	    				showDialog(PROGRESS_DIALOG);	
   		    			progressThread = new ProgressThread(mHandler);
    					progressThread.start();
        			}
               });
        
        //ButtonLock
        mcButtonLock.setOnClickListener(
                new View.OnClickListener() {	
        			public void onClick(View v) {	
        				// Code 4 sends the check box state after its toggle; getSavedItems also
        				// stores it as "true" or "false".
        				SystemSetting = 4;
   	    				showDialog(PROGRESS_DIALOG);	
   		    			progressThread = new ProgressThread(mHandler);
    					progressThread.start();
        			}
               });
          
        //FactoryReset
        mtFactoryReset.setOnClickListener(
                new View.OnClickListener() {	
        			public void onClick(View v) {	
        				// Code 5 carries no value, and the command is started as soon as the text
        				// is clicked.
        				SystemSetting = 5;
   	    				showDialog(PROGRESS_DIALOG);	
   		    			progressThread = new ProgressThread(mHandler);
    					progressThread.start();
        			}
               });
      
        //VibratorSuccess
        mtVibratorSuccess.setOnClickListener(
                new View.OnClickListener() {	
        			public void onClick(View v) {	
             			
        				AlertDialogView();	
        				
        			}
        			
               		// Same single-tap pattern as the beep volume list, but it preselects and sets
               		// iVibratorSuccess.
               		private void AlertDialogView() {
               			CharSequence[] items ={"None","Short","Middle","Long"};
              			AlertDialog.Builder builder = new AlertDialog.Builder(System_Setting.this);
               			builder.setTitle("Maker Selections");
               			builder.setSingleChoiceItems(items, iVibratorSuccess,
               				new DialogInterface.OnClickListener() {
               			    	public void onClick(DialogInterface dialog, int item) {	
               			        	switch(item)
               			        	{
               			           		case 0:
               			        	    	iVibratorSuccess = 0;
               			        	        break;

               			           		case 1:
               			        	    	iVibratorSuccess = 1;
               			        	        break; 
               			        	        
               			           		case 2:
               			        	    	iVibratorSuccess = 2;
               			        	        break;
               			        	        
               			           		case 3:
               			        	    	iVibratorSuccess = 3;
               			        	        break; 
               			        	}         			                
               			        	dialog.dismiss();       			        	
               			        	// Mirrored here before the thread starts; SaveSelections in
               			        	// the worker writes the same byte again.
               			        	PMSyncMemberVariable.SYSTEMSETTING_VibratorSuccess = (byte)iVibratorSuccess;
               			        	SystemSetting = 6;
               	   	    			showDialog(PROGRESS_DIALOG);	
               	   		    		progressThread = new ProgressThread(mHandler);
               	    					progressThread.start();   			        	
               			    	}
               				});
                  
               			AlertDialog alert = builder.create();
               			alert.show();			     			          	
             		}
        		});
        
      //VibratorFail
        mtVibratorFail.setOnClickListener(
                new View.OnClickListener() {	
        			public void onClick(View v) {	
             			
        				AlertDialogView();	
        				
        			}
        			
               		// Four-item list bound to iVibratorFail, which LoadSelections restores from
               		// the saved string.
               		private void AlertDialogView() {
               			CharSequence[] items ={"None","Short","Middle","Long"};
              			AlertDialog.Builder builder = new AlertDialog.Builder(System_Setting.this);
               			builder.setTitle("Maker Selections");
               			builder.setSingleChoiceItems(items, iVibratorFail,
               				new DialogInterface.OnClickListener() {
               			    	public void onClick(DialogInterface dialog, int item) {	
               			        	switch(item)
               			        	{
               			           		case 0:
               			        	    	iVibratorFail = 0;
               			        	        break;

               			           		case 1:
               			        	    	iVibratorFail = 1;
               			        	        break; 
               			        	        
               			           		case 2:
               			        	    	iVibratorFail = 2;
               			        	        break;
               			        	        
               			           		case 3:
               			        	    	iVibratorFail = 3;
               			        	        break; 
               			        	}         			                
               			        	dialog.dismiss();       			        	
               			        	PMSyncMemberVariable.SYSTEMSETTING_VibratorFail = (byte)iVibratorFail;
               			        	// Code 7 sends SysSetVibratorFail with the chosen position.
               			        	SystemSetting = 7;
               	   	    			showDialog(PROGRESS_DIALOG);	
               	   		    		progressThread = new ProgressThread(mHandler);
               	    					progressThread.start();   			        	
               			    	}
               				});
                  
               			AlertDialog alert = builder.create();
               			alert.show();			     			          	
             		}
        		});
              
        //ResetMemory
        mtResetMemory.setOnClickListener(
                new View.OnClickListener() {	
        			public void onClick(View v) {	
        				// Code 8 carries no value and starts immediately on click.
        				SystemSetting = 8;
   	    				showDialog(PROGRESS_DIALOG);	
   		    			progressThread = new ProgressThread(mHandler);
    					progressThread.start();
        			}
        		});
        
        //AlertMessage
        mtAlertMessage.setOnClickListener(
                new View.OnClickListener() {	
        			public void onClick(View v) {	
             			
        				// Starts a four-step chain: beep list, vibrator list, first line, then
        				// second line. Only the last step starts the code 9 command.
        				AlertDialogView1();	
        				
        			}
        			
               		private void AlertDialogView1() {
               			// Five beep positions 0 to 4, unlike the four positions of the other
               			// lists.
               			CharSequence[] items ={"No Beep","Beep Type 1","Beep Type 2","Beep Type 3","Beep Type 4"};
              			AlertDialog.Builder builder = new AlertDialog.Builder(System_Setting.this);
               			builder.setTitle("Beep Selections");
               			builder.setSingleChoiceItems(items, iAlertMessageBeep, 
               					                     new DialogInterface.OnClickListener() {
               												public void onClick(DialogInterface dialog, int item) {	
               													switch(item)
               													{
               													   	case 0:
               													    	iAlertMessageBeep = 0;
               													        break;
  
               													  	case 1:
               													    	iAlertMessageBeep = 1;
               													        break; 
               													        
               													  	case 2:
               													    	iAlertMessageBeep = 2;
               													        break;
               													        
               													   	case 3:
               													    	iAlertMessageBeep = 3;
               													        break;
               													        
               													   	case 4:
               													    	iAlertMessageBeep = 4;
               													        break;
               													}       
               													dialog.dismiss();       	
               													// The beep choice is stored before the next dialog
               													// opens, so backing out later still leaves this
               													// value changed.
               													PMSyncMemberVariable.SYSTEMSETTING_AlertBeep = (byte)iAlertMessageBeep;
               													
               													AlertDialogView2();
               												}
        					});
               
               			AlertDialog alertbeep = builder.create();
               			alertbeep.show();			     			          	
             		}
               		
               		private void AlertDialogView2() {
               			// The stored value is the list position (0 to 3), not the duration shown
               			// in the label.
               			CharSequence[] items ={"No Vibration","100 msec","200 msec","1 sec"};
              			AlertDialog.Builder builder = new AlertDialog.Builder(System_Setting.this);
               			builder.setTitle("Vibrator Selections");
               			builder.setSingleChoiceItems(items, iAlertMessageVibrator, 
               					                     new DialogInterface.OnClickListener() {
               			    	public void onClick(DialogInterface dialog, int item) {	
               			        	switch(item)
               			        	{
	                           		   	case 0:
			                			    iAlertMessageVibrator = 0;
			                			    break;
					                      
					                  	case 1:
					                	    iAlertMessageVibrator = 1;
					                	    break; 
					                	      
					                  	case 2:
					                	    iAlertMessageVibrator = 2;
					                	    break;
					                	            
					                   	case 3:
					                	    iAlertMessageVibrator = 3;
					                	    break;
               			        	}         			                
               			        	dialog.dismiss();       			        	
               			        	PMSyncMemberVariable.SYSTEMSETTING_AlertVibrator = (byte)iAlertMessageVibrator;
               			        	
               			        	AlertDialogView3();
               			    	}
               				});
                  
               			AlertDialog alertvib = builder.create();
               			alertvib.show();			     			          	
             		}
               		
               		// Text prompt for the first alert line. It is prefilled from
               		// PMSyncMemberVariable.SYSTEMSETTING_FirstLine, not from
               		// sAlertMessageFirstLine.
               		private void AlertDialogView3()
               		{	
               			AlertDialog.Builder alert = new AlertDialog.Builder(System_Setting.this);

               			alert.setTitle("First Line Selections(Max 13character)");
                        
               			
            			final EditText input = new EditText(System_Setting.this);
               			
            			alert.setView(input);
            			input.setText(PMSyncMemberVariable.SYSTEMSETTING_FirstLine);
               			
		             	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		             						public void onClick(DialogInterface dialog, int whichButton) {

		             						// The length limit counts bytes in the MS949 charset,
		             						// not Java chars. "HELLO" is 5 bytes and passes, 13
		             						// ASCII characters pass, 14 fail, and a character
		             						// encoded as two bytes counts twice.
		             						String value        = input.getText().toString();
		             						String converted    = null;
		             						byte[] LineByte     = null; 
		             														
		             						try 
		             						{
		             							// The round trip replaces characters the charset
		             							// cannot map, so the byte count below matches what
		             							// that charset can hold.
		             							converted = new String(value.getBytes("MS949"),"MS949");
		             						} 
		             						catch (UnsupportedEncodingException e1) 
		             						{
		             							e1.printStackTrace();
		             						}
		             																								
		             						try 
		 		             				{
		 		             					LineByte = converted.getBytes("MS949");
		 		             				}
		 		             				catch (UnsupportedEncodingException e1) 
		 		             				{
		 		             					e1.printStackTrace();
		 		             				}
		 		             										    			
		             						// Returning only shows the toast. The dialog still
		             						// closes on its button, so the chain stops without
		             						// sending and the stored line keeps its earlier value.
		             						if(LineByte.length > 13)         
		             						{
		             							Toast.makeText( getApplicationContext(), "Should not exceed 13 characters.", Toast.LENGTH_SHORT).show();
		 	             						return;
		             						}
		             						     						 
		             						// The original text is stored, not the round-tripped
		             						// string.
		             						sAlertMessageFirstLine = value;
		             						
		             						AlertDialogView4();		             						
		             						
		 		                                       
		             					}
		             		});
						
		             		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		             						public void onClick(DialogInterface dialog, int whichButton) {
		             							// Cancel clears the line but still moves on to the
		             							// second-line prompt, so the command can be sent
		             							// with an empty first line.
		             							sAlertMessageFirstLine = "";
		             							
		             							AlertDialogView4();
		             					}
		 		             		});
		             	
		             		AlertDialog alert3 = alert.create();
		             		
		             		alert3.show();     	

                  }
               		        
                  		// Last step of the alert chain; both Ok and Cancel end by starting the
                  		// code 9 command.
                  		private void AlertDialogView4()
                  		{	
                  			AlertDialog.Builder alert = new AlertDialog.Builder(System_Setting.this);

                  			alert.setTitle("Second Line Selections(Max 13character)");
                           
                  			
               			final EditText input = new EditText(System_Setting.this);
                  			
               			alert.setView(input);
               			input.setText(PMSyncMemberVariable.SYSTEMSETTING_SecondLine);
                  			
   		             	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		             						public void onClick(DialogInterface dialog, int whichButton) {

		             						String value        = input.getText().toString();
		             						String converted    = null;
		             						byte[] LineByte     = null; 
		             														
		             						try 
		             						{
		             							converted = new String(value.getBytes("MS949"),"MS949");
		             						} 
		             						catch (UnsupportedEncodingException e1) 
		             						{
		             							e1.printStackTrace();
		             						}
		             																								
		             						try 
		 		             				{
		 		             					LineByte = converted.getBytes("MS949");
		 		             				}
		 		             				catch (UnsupportedEncodingException e1) 
		 		             				{
		 		             					e1.printStackTrace();
		 		             				}
		 		             
		             						if(LineByte.length > 13)         
		             						{
		             							Toast.makeText( getApplicationContext(), "Should not exceed 13 characters.", Toast.LENGTH_SHORT).show();
		 	             						return;
		             						}
		             						     						  	
		             						sAlertMessageSecondLine = value;
		             						
		             						// Code 9 sends both beep and vibrator positions and
		             						// both lines in one command.
		             						SystemSetting = 9;
		 			    	 			showDialog(PROGRESS_DIALOG);	
		 			    		 			progressThread = new ProgressThread(mHandler);
		 			    					progressThread.start();      		                  								
		 		                                       
		             					}
		             		});
                  			
   		             		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		             						public void onClick(DialogInterface dialog, int whichButton) {
		             							// Cancel sends the command with an empty second line
		             							// instead of aborting the chain.
		             							sAlertMessageSecondLine = "";
		             							
		             							SystemSetting = 9;
		                 			    	 			showDialog(PROGRESS_DIALOG);	
		                 			    				progressThread = new ProgressThread(mHandler);
		                 			    				progressThread.start();  
		                          								
		             					}
		 		             		});
   		             	
   		             		AlertDialog alert4 = alert.create();
   		             		
   		             		alert4.show();     			               					
                  				               					               						
                      }        		
        		});
        
        //AlertMessageEx
        mtAlertMessageEx.setOnClickListener(
                new View.OnClickListener() {	
        			public void onClick(View v) {	
             			
        				// Starts a six-step chain: beep list, vibrator list, then four text lines.
        				// Only the fourth line's buttons start the code 10 command.
        				AlertDialogViewBeep();	
        				
        			}
        			
           			// The helper names below belong to this listener object, so its
           			// AlertDialogView1 to 4 are separate from the two-line alert helpers of the
           			// same names.
           			private void AlertDialogViewBeep() {
           				CharSequence[] items ={"No Beep","Beep Type 1","Beep Type 2","Beep Type 3","Beep Type 4"};
           				AlertDialog.Builder builder = new AlertDialog.Builder(System_Setting.this);
           				builder.setTitle("Beep Selections");
           				builder.setSingleChoiceItems(items, iAlertMessageExBeep, 
           												new DialogInterface.OnClickListener() {
           											public void onClick(DialogInterface dialog, int item) {	
           												switch(item)
           												{
  	                   												case 0:
  	                   													iAlertMessageExBeep = 0;
  	                   												 	break;
                                        
  	       										                case 1:
  	       										                	iAlertMessageExBeep = 1;
  	       										                   	break; 
  	       										                	      
  	       										               	case 2:
  	       										                	iAlertMessageExBeep = 2;
  	       										                   	break;
  	       										                	            
  	       										                case 3:
  	       										                	iAlertMessageExBeep = 3;
  	       										                	break;
  	       										                	            
  	       										                case 4:
  	       										                	iAlertMessageExBeep = 4;
  	       										                	break;
           												}
           												
           												dialog.dismiss();   
           												
           												// The beep choice is mirrored before the vibrator
           												// list opens; the worker later writes it again
           												// through SaveSelections.
           												PMSyncMemberVariable.SYSTEMSETTING_AlertBeepEx = (byte)iAlertMessageExBeep;
           												
           												
           												AlertDialogViewVib();
           												
           												
           											}
        				});
           
           				AlertDialog alertbeep = builder.create();
           				alertbeep.show();			     			          	
           			}
        								
       				// Vibrator list preselecting iAlertMessageExVibrator; the stored value is the
       				// list position 0 to 3.
       				private void AlertDialogViewVib() {
           				CharSequence[] items ={"No Vibration","100 msec","200 msec","1 sec"};
           				AlertDialog.Builder builder = new AlertDialog.Builder(System_Setting.this);
           				builder.setTitle("Vibrator Selections");
           				builder.setSingleChoiceItems(items, iAlertMessageExVibrator, 
           												new DialogInterface.OnClickListener() {
           					public void onClick(DialogInterface dialog, int item) {	
           			        	switch(item)
           			        	{
  	       		                   		   	case 0:
  	       		                			    iAlertMessageExVibrator = 0;
  	       		                			    break;
  	       				                      
  	       				                  	case 1:
  	       				                	    iAlertMessageExVibrator = 1;
  	       				                	    break; 
  	       				                	      
  	       				                  	case 2:
  	       				                	    iAlertMessageExVibrator = 2;
  	       				                	    break;
  	       				                	            
  	       				                   	case 3:
  	       				                	    iAlertMessageExVibrator = 3;
  	       				                	    break;
           			        	}         			                
           			        	dialog.dismiss();       			        	
           			        	PMSyncMemberVariable.SYSTEMSETTING_AlertVibratorEx = (byte)iAlertMessageExVibrator;
           			        	
           			        	// Calls this listener's own first-line prompt, which edits the Ex
           			        	// lines.
           			        	AlertDialogView1();           			        	
           			    	}
           				});
              
           				AlertDialog alertvib = builder.create();
           				alertvib.show();			     			          	
           			}
           			
              		private void AlertDialogView1()
              		{	
              			AlertDialog.Builder alert = new AlertDialog.Builder(System_Setting.this);

              			alert.setTitle("First Line Selections(Max 13character)");
                       
              			
           			final EditText input = new EditText(System_Setting.this);
              			
           			alert.setView(input);
           			// Prefilled from PMSyncMemberVariable.SYSTEMSETTING_FirstLineEx rather than
           			// from the last value typed here.
           			input.setText(PMSyncMemberVariable.SYSTEMSETTING_FirstLineEx);
              			
		        	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        					public void onClick(DialogInterface dialog, int whichButton) {

		        					// Same 13-byte limit as the two-line alert, counted after an
		        					// MS949 round trip that replaces unmappable characters.
		        					String value        = input.getText().toString();
		        					String converted    = null;
		        					byte[] LineByte     = null; 
		        														
		        					try 
		        					{
		        						converted = new String(value.getBytes("MS949"),"MS949");
		        					} 
		        					catch (UnsupportedEncodingException e1) 
		        					{
		        						e1.printStackTrace();
		        					}
		        																								
		        					try 
		    		     			{
		    		     					LineByte = converted.getBytes("MS949");
		    		     			}
		    		     			catch (UnsupportedEncodingException e1) 
		    		     			{
		    		     				e1.printStackTrace();
		    		     			}
		    		     										    			
		        					// A line over 13 bytes shows the toast and ends the chain,
		        					// because the dialog still closes on its button.
		        					if(LineByte.length > 13)         
		        					{
		        						Toast.makeText( getApplicationContext(), "Should not exceed 13 characters.", Toast.LENGTH_SHORT).show();
		    		     				return;
		        					}
		        					     						 
		        					sAlertMessageExFirstLine = value;
		        						
		        					AlertDialogView2();
		        						            
		        					}
		        	});
						
		        		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        					public void onClick(DialogInterface dialog, int whichButton) {
		        						// Cancel clears this line and continues to the second-line
		        						// prompt.
		        						sAlertMessageExFirstLine = "";
		            							
		        						AlertDialogView2();
		        				}
		    		         });
		        	
		        		AlertDialog alert1 = alert.create();
		 		        
		        		alert1.show();     			               					
              }        
              		// Second Ex line prompt, prefilled from SYSTEMSETTING_SecondLineEx; Ok and
              		// Cancel both lead to the third-line prompt.
              		private void AlertDialogView2()
              		{	
              			AlertDialog.Builder alert = new AlertDialog.Builder(System_Setting.this);

              			alert.setTitle("Second Line Selections(Max 13character)");
                       
              			
           			final EditText input = new EditText(System_Setting.this);
              			
           			alert.setView(input);
           			input.setText(PMSyncMemberVariable.SYSTEMSETTING_SecondLineEx);
              			
		        	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        					public void onClick(DialogInterface dialog, int whichButton) {

		        					String value        = input.getText().toString();
		        					String converted    = null;
		        					byte[] LineByte     = null; 
		        														
		        					try 
		        					{
		        						converted = new String(value.getBytes("MS949"),"MS949");
		        					} 
		        					catch (UnsupportedEncodingException e1) 
		        					{
		        						e1.printStackTrace();
		        					}
		        																								
		        					try 
		    		     			{
		    		     					LineByte = converted.getBytes("MS949");
		    		     			}
		    		     			catch (UnsupportedEncodingException e1) 
		    		     			{
		    		     				e1.printStackTrace();
		    		     			}
		    		     										    			
		        					// Example: 12 ASCII characters give 12 bytes and pass; any
		        					// text of 14 or more bytes stops the chain here.
		        					if(LineByte.length > 13)         
		        					{
		        						Toast.makeText( getApplicationContext(), "Should not exceed 13 characters.", Toast.LENGTH_SHORT).show();
		    		     				return;
		        					}
		        					     						      	
		        					sAlertMessageExSecondLine = value;
		        						
		        					// The chain moves on only after the line is stored, so the
		        					// third prompt sees the second line already set.
		        					AlertDialogView3();
		        						            
		        					}
		        	});
						
		        		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        					public void onClick(DialogInterface dialog, int whichButton) {
		        						sAlertMessageExSecondLine = "";
		            							
		        						AlertDialogView3();
		        				}
		    		         });
		        	
		        		AlertDialog alert2 = alert.create();
		 		        
		        		alert2.show();     			               					
              }        
              		// Third Ex line prompt; it works like the first two and leads to the
              		// fourth-line prompt.
              		private void AlertDialogView3()
              		{	
              			AlertDialog.Builder alert = new AlertDialog.Builder(System_Setting.this);

              			alert.setTitle("Third Line Selections(Max 13character)");
                       
              			
           			final EditText input = new EditText(System_Setting.this);
              			
           			alert.setView(input);
           			input.setText(PMSyncMemberVariable.SYSTEMSETTING_ThirdLineEx);
              			
		        	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        					public void onClick(DialogInterface dialog, int whichButton) {

		        					String value        = input.getText().toString();
		        					String converted    = null;
		        					byte[] LineByte     = null; 
		        														
		        					try 
		        					{
		        						converted = new String(value.getBytes("MS949"),"MS949");
		        					} 
		        					catch (UnsupportedEncodingException e1) 
		        					{
		        						e1.printStackTrace();
		        					}
		        																								
		        					try 
		    		     			{
		    		     					LineByte = converted.getBytes("MS949");
		    		     			}
		    		     			catch (UnsupportedEncodingException e1) 
		    		     			{
		    		     				e1.printStackTrace();
		    		     			}
		    		     										    			
		        					if(LineByte.length > 13)         
		        					{
		        						Toast.makeText( getApplicationContext(), "Should not exceed 13 characters.", Toast.LENGTH_SHORT).show();
		    		     				return;
		        					}
		        					     						 
		        					sAlertMessageExThirdLine = value;
		        						
		        					AlertDialogView4();
		        						            
		        					}
		        	});
						
		        		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        					public void onClick(DialogInterface dialog, int whichButton) {
		        						sAlertMessageExThirdLine = "";
		            							
		        						AlertDialogView4();
		        				}
		    		         });
		        	
		        		AlertDialog alert3 = alert.create();
		 		        
		        		alert3.show();     			               					
              }        
              		// Final Ex step; Ok with a valid line and Cancel both start the code 10
              		// command.
              		private void AlertDialogView4()
              		{	
              			AlertDialog.Builder alert = new AlertDialog.Builder(System_Setting.this);

              			alert.setTitle("Fourth Line Selections(Max 13character)");
                       
              			
           			final EditText input = new EditText(System_Setting.this);
              			
           			alert.setView(input);
           			input.setText(PMSyncMemberVariable.SYSTEMSETTING_FourthLineEx);
              			
		        	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        					public void onClick(DialogInterface dialog, int whichButton) {

		        					String value        = input.getText().toString();
		        					String converted    = null;
		        					byte[] LineByte     = null; 
		        														
		        					try 
		        					{
		        						converted = new String(value.getBytes("MS949"),"MS949");
		        					} 
		        					catch (UnsupportedEncodingException e1) 
		        					{
		        						e1.printStackTrace();
		        					}
		        																								
		        					try 
		    		     			{
		    		     					LineByte = converted.getBytes("MS949");
		    		     			}
		    		     			catch (UnsupportedEncodingException e1) 
		    		     			{
		    		     				e1.printStackTrace();
		    		     			}
		    		     										    			
		        					if(LineByte.length > 13)         
		        					{
		        						Toast.makeText( getApplicationContext(), "Should not exceed 13 characters.", Toast.LENGTH_SHORT).show();
		    		     				return;
		        					}
		        					     						 
		        					sAlertMessageExFourthLine = value;
		        						
		   			    	 		// Code 10 sends the Ex beep and vibrator positions with all
		   			    	 		// four lines. Lines cleared by Cancel go out as empty strings.
		   			    	 		SystemSetting = 10;
		   			    	 		showDialog(PROGRESS_DIALOG);	
		   		    		 		progressThread = new ProgressThread(mHandler);
		   		    				progressThread.start();              						            
		        					}
		        	});
						
		        		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        					public void onClick(DialogInterface dialog, int whichButton) {
		        						// Cancel on the last prompt still sends the command, with
		        						// an empty fourth line.
		        						sAlertMessageExFourthLine = "";
		            							
		   			    	 		SystemSetting = 10;
		   			    	 		showDialog(PROGRESS_DIALOG);	
		   		    		 		progressThread = new ProgressThread(mHandler);
		   		    				progressThread.start();      		    						             					
		        				}
		    		         });
		        	
		        		AlertDialog alert4 = alert.create();
		 		        
		        		alert4.show();     			               					
              }
        });       
    }
    
    /**
     * Restores nine values from one saved string into the static fields, the check boxes and
     * PMSyncMemberVariable. The text lines are not part of that string.
     */
    private void LoadSelections() {
  	   
		Log.i("Test", "LoadSelections ");
		
    	// Mode 0 is Context.MODE_PRIVATE; SaveSelections uses the same file and key.
    	SharedPreferences settingsActivity = getSharedPreferences("SystemSystemSetting_detail", 0);
    	
    	// Saved data is ",name,value,name,value..." so each value is preceded by its name
    	int index = 0;
    	
    	// Any exception, such as a short array or a non-numeric value, is swallowed. Fields read
    	// before the failure keep their new values and later ones keep their earlier values.
    	try{
    		if(settingsActivity.contains("SystemSystemSetting_detailsave")) 
    		{    			    
    				String savedItems = settingsActivity.getString("SystemSystemSetting_detailsave", "");
					// The leading comma makes element 0 empty. Example:
					// ",mcAutoErase,true,iBeepVolume,2" splits to ["", "mcAutoErase", "true",
					// "iBeepVolume", "2"].
					String[] countryArray = savedItems.split(",");
					
					// Each pair uses two increments: the bare one moves onto the name, and the one
					// inside the subscript moves onto the value. Tracing from 0 gives name 1 and
					// value 2, then name 3 and value 4.
					++index;						
					// Matches the "true" or "false" text that getSavedItems writes from isChecked.
					mcAutoErase.setChecked(countryArray[++index].equalsIgnoreCase("true"));  
					PMSyncMemberVariable.SYSTEMSETTING_AutoErase = (byte)(mcAutoErase.isChecked() ? 1 : 0);
					
					++index;
					// Integer.parseInt throws on a missing or non-numeric value, which lands in
					// the empty catch below.
					iBeepVolume = Integer.parseInt(countryArray[++index]);
					PMSyncMemberVariable.SYSTEMSETTING_BeepVolume = (byte)iBeepVolume;
					
					++index;						
					mcButtonLock.setChecked(countryArray[++index].equalsIgnoreCase("true"));  
					PMSyncMemberVariable.SYSTEMSETTING_ButtonLock = (byte)(mcButtonLock.isChecked() ? 1 : 0);
					
					++index;
					iVibratorSuccess = Integer.parseInt(countryArray[++index]);
					PMSyncMemberVariable.SYSTEMSETTING_VibratorSuccess = (byte)iVibratorSuccess;
					
					++index;
					iVibratorFail = Integer.parseInt(countryArray[++index]);	
					PMSyncMemberVariable.SYSTEMSETTING_VibratorFail = (byte)iVibratorFail;
													
	                ++index;
					iAlertMessageBeep = Integer.parseInt(countryArray[++index]);					
					PMSyncMemberVariable.SYSTEMSETTING_AlertBeep = (byte)iAlertMessageBeep;
					
					++index;
					iAlertMessageVibrator = Integer.parseInt(countryArray[++index]);					
					PMSyncMemberVariable.SYSTEMSETTING_AlertVibrator = (byte)iAlertMessageVibrator;
					
					++index;
					iAlertMessageExBeep = Integer.parseInt(countryArray[++index]);					
					PMSyncMemberVariable.SYSTEMSETTING_AlertBeepEx = (byte)iAlertMessageExBeep;
					
					++index;
					iAlertMessageExVibrator = Integer.parseInt(countryArray[++index]);					
					PMSyncMemberVariable.SYSTEMSETTING_AlertVibratorEx = (byte)iAlertMessageExVibrator;
					
					// The read order must stay exactly the write order of getSavedItems, or values
					// land in the wrong fields.
					return; 
    			}  
    		else
    		{
    			// With nothing saved, both check boxes are cleared. The int selections are copied
    			// as they stand: zero on first use, or whatever an earlier instance left in the
    			// static fields.
    			mcAutoErase.setChecked(false);
    			PMSyncMemberVariable.SYSTEMSETTING_AutoErase = (byte)(mcAutoErase.isChecked() ? 1 : 0);
    			           			
    			PMSyncMemberVariable.SYSTEMSETTING_BeepVolume =(byte)iBeepVolume;
    			
    			mcButtonLock.setChecked(false);
    			PMSyncMemberVariable.SYSTEMSETTING_ButtonLock = (byte)(mcButtonLock.isChecked() ? 1 : 0);
    			
    			PMSyncMemberVariable.SYSTEMSETTING_VibratorSuccess = (byte)iVibratorSuccess;
   			
    			PMSyncMemberVariable.SYSTEMSETTING_VibratorFail = (byte)iVibratorFail;
    			
    			PMSyncMemberVariable.SYSTEMSETTING_AlertBeep = (byte)iAlertMessageBeep;
    			
    			PMSyncMemberVariable.SYSTEMSETTING_AlertVibrator = (byte)iAlertMessageVibrator;
    			
    			PMSyncMemberVariable.SYSTEMSETTING_AlertBeepEx = (byte)iAlertMessageExBeep;
    			
    			PMSyncMemberVariable.SYSTEMSETTING_AlertVibratorEx = (byte)iAlertMessageExVibrator;
    			
    			return;
    		}
    	}
    	catch(Exception ex) {}
    }
       
    /**
     * Called from ProgressThread.run before each command, so the preference write runs on the
     * worker thread. commit writes synchronously.
     */
    private void SaveSelections() {
		SharedPreferences settingsActivity = getSharedPreferences("SystemSystemSetting_detail", 0); 		
		SharedPreferences.Editor prefEditor = settingsActivity.edit();		
		String savedItems = getSavedItems();
		Log.i("SystemSystemSetting_detailsave", "savedItems = " + savedItems);
		prefEditor.putString("SystemSystemSetting_detailsave", savedItems);
		// The string is stored under the same key that LoadSelections checks with contains.
		prefEditor.commit();
   } 
    
    /**
     * Builds nine ",name,value" pairs in the fixed order LoadSelections reads them, such as
     * ",mcAutoErase,false,iBeepVolume,2". It also mirrors each value into PMSyncMemberVariable.
     */
    private String getSavedItems() {
		String savedItems = "";
		
		// Boolean concatenation writes "true" or "false", which LoadSelections compares ignoring
		// case.
		savedItems += ("," + "mcAutoErase" + "," + mcAutoErase.isChecked()); 
		// Check boxes map to byte 1 when checked and 0 otherwise.
		PMSyncMemberVariable.SYSTEMSETTING_AutoErase = (byte)(mcAutoErase.isChecked() ? 1 : 0);
		
		// Selection positions are stored as decimal text and cast to byte; they are at most 4
		// here, so the byte cast keeps their value.
		savedItems += ("," + "iBeepVolume" + "," + String.valueOf(iBeepVolume));
		PMSyncMemberVariable.SYSTEMSETTING_BeepVolume = (byte)iBeepVolume;
				
		savedItems += ("," + "mcButtonLock" + "," + mcButtonLock.isChecked()); 
		PMSyncMemberVariable.SYSTEMSETTING_ButtonLock = (byte)(mcButtonLock.isChecked() ? 1 : 0);
	
		savedItems += ("," + "iVibratorSuccess" + "," + String.valueOf(iVibratorSuccess));
		PMSyncMemberVariable.SYSTEMSETTING_VibratorSuccess = (byte)iVibratorSuccess;

		savedItems += ("," + "iVibratorFail" + "," + String.valueOf(iVibratorFail));			
		PMSyncMemberVariable.SYSTEMSETTING_VibratorFail = (byte)iVibratorFail;

		savedItems += ("," + "iAlertMessageBeep" + "," + String.valueOf(iAlertMessageBeep));			
		PMSyncMemberVariable.SYSTEMSETTING_AlertBeep = (byte)iAlertMessageBeep;

		savedItems += ("," + "iAlertMessageVibrator" + "," + String.valueOf(iAlertMessageVibrator));			
		PMSyncMemberVariable.SYSTEMSETTING_AlertVibrator = (byte)iAlertMessageVibrator;

		savedItems += ("," + "iAlertMessageExBeep" + "," + String.valueOf(iAlertMessageExBeep));			
		PMSyncMemberVariable.SYSTEMSETTING_AlertBeepEx = (byte)iAlertMessageExBeep;

		savedItems += ("," + "iAlertMessageExVibrator" + "," + String.valueOf(iAlertMessageExVibrator));			
		PMSyncMemberVariable.SYSTEMSETTING_AlertVibratorEx = (byte)iAlertMessageExVibrator;

		// Adding a setting means appending a pair here and two matching increments in
		// LoadSelections, in the same position.
		return savedItems;
	}
   
    protected void onPause()
	{
		super.onPause();		
	}
   
   /**
    * A no-argument Handler binds to the Looper of the thread that creates it. This field is
    * initialized when the activity is constructed on the main thread, so handleMessage runs there.
    */
   Handler mHandler = new Handler() {
    	@Override
		public void handleMessage(Message msg) {				
			// The worker posts only PROGRESS_STOP, and only then are the result text and dialog
			// touched.
			if(msg.what== PROGRESS_STOP)
			{
				SysSettingDisplay.setText(DisplayResult);
				// Dismisses the dialog kept by onCreateDialog, which showDialog reuses for later
				// commands.
				progressDlg.dismiss();
			}
		};
    };
    
    /**
     * The framework calls this once per id for managed dialogs. Later showDialog(PROGRESS_DIALOG)
     * calls show the same instance, so progressDlg keeps pointing to it.
     */
    @Override
	public Dialog onCreateDialog(int id) {
		
		switch (id) {
		
			case PROGRESS_DIALOG :
			
				progressDlg = new ProgressDialog(this);
				progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDlg.setMessage("Send Command... Please wait");
		
				return progressDlg;

			default: break;
		}
	
		// Any id other than PROGRESS_DIALOG gets no dialog.
		return null;
	}
    
    /**
     * One thread is started per command. It reads the static selections and SystemSetting at run
     * time, not when it is created.
     */
    private class ProgressThread extends Thread {

		Handler mHandler;
		
		/**
		 * Receives the activity's mHandler so completion is posted back to the UI thread.
		 */
		ProgressThread(Handler h) {
			mHandler = h;
		}
		
		public void run() {   
			// Stays null when SystemSetting matches no case, which the check below reports as
			// "Fail".
			Result result = null;
			
			// Saving first makes the preferences and PMSyncMemberVariable hold the new selection
			// before the command is sent.
			SaveSelections();
	    	
			switch(SystemSetting)
			{
			    case 1: //AutoErase
			    	// Sends the current check state; the text reads "Enable Auto Erase : " or
			    	// "Disable Auto Erase : " before the result word.
			    	result = SendCommand.SysSetAutoErase(mcAutoErase.isChecked());
			    	if(mcAutoErase.isChecked())
			    		DisplayResult ="Enable ";
			    	else
			    		DisplayResult ="Disable ";
			    	DisplayResult += "Auto Erase : ";
					break;
					
				case 2: //Beepvolume
					result = SendCommand.SysSetBeepVolume(iBeepVolume);
					// Example: position 2 gives "Set Beep Volume2 : ", with no space before the
					// number.
					DisplayResult = "Set Beep Volume" + iBeepVolume + " : ";
					break;
					
				case 3: //DateTime
					long now = System.currentTimeMillis();
					Date date = new Date(now);
					// Locale.US keeps the digits ASCII. The 14-character pattern gives fixed
					// positions: year 0 to 4, month 4 to 6, day 6 to 8, hour 8 to 10, minute 10 to
					// 12, second 12 to 14.
					SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
			        String strNow = sdfNow.format(date);
					// The same timestamp string is sent and shown, so the displayed time matches
					// the value the device was given.
					result = SendCommand.SysSetDateTime(strNow);
					
					String Year = strNow.substring(0, 4);
					String Month = strNow.substring(4, 6);
					String Day = strNow.substring(6, 8);
					String Hour = strNow.substring(8, 10);
					String Min = strNow.substring(10, 12);
					String Second = strNow.substring(12, 14);
					DisplayResult = "Set Date/Time : "+Year+"."+Month+"."+Day+"/"+Hour+":"+Min+":"+Second+" ";
					break;
					
				case 4: //ButtonLock
					// Sends the check box state after its toggle; the text starts with Enable or
					// Disable.
					result = SendCommand.SysSetButtonLock(mcButtonLock.isChecked());
					if(mcButtonLock.isChecked())
			    		DisplayResult ="Enable ";
			    	else
			    		DisplayResult ="Disable ";
			    	DisplayResult += "Button Lock : ";
			    	break;
					
				case 5: //FactoryReset
					// Takes no argument; the display shows only the command name and result.
					result = SendCommand.SysFactoryReset();
					DisplayResult = "Factory Reset : ";
					break;
					
				case 6: //Vibrator Success
					result = SendCommand.SysSetVibratorSuccess(iVibratorSuccess);
					// Example: position 3 gives "Set Vibrator Success3 : " before the result word.
					DisplayResult = "Set Vibrator Success" + iVibratorSuccess + " : ";
					break;
					
				case 7: //Vibrator Fail
					result = SendCommand.SysSetVibratorFail(iVibratorFail);
					DisplayResult = "Set Vibrator Fail" + iVibratorFail + " : ";
					break;
					
				case 8: //ResetMemory
					result = SendCommand.SysResetMemory();
					DisplayResult = "Reset Memory : ";
					break;
					
				case 9: //AlertMessage
					// Sends both lines as stored: typed text, an empty string after Cancel, or the
					// starting value if never set.
					result = SendCommand.SysSetAlertMessage(iAlertMessageBeep, iAlertMessageVibrator, sAlertMessageFirstLine, sAlertMessageSecondLine);
					// The display lists the beep type and vibrator positions and both lines, one
					// per line.
					DisplayResult = "Alert Message \nBeep Type : " + iAlertMessageBeep + "\nVibrator Interval : " + iAlertMessageVibrator + "\nFirstLine : " + sAlertMessageFirstLine + "\nSecondLine : " + sAlertMessageSecondLine + "\n : ";
					break;	
					
				case 10: //AlertMessageEx
					// The display lists the four lines but not the Ex beep and vibrator positions
					// that are sent.
					result = SendCommand.SysSetAlertMessageEx(iAlertMessageExBeep, iAlertMessageExVibrator, sAlertMessageExFirstLine, sAlertMessageExSecondLine, sAlertMessageExThirdLine, sAlertMessageExFourthLine);
					DisplayResult = "Alert Message \nFirstLine : " + sAlertMessageExFirstLine + "\nSecondLine : " + sAlertMessageExSecondLine + "\nThirdLine : " + sAlertMessageExThirdLine + "\nFourthLine : " + sAlertMessageExFourthLine + "\n : ";
					break;						
			}

			// Every value other than Result.Success, null included, is reported as "Fail".
			if(result == Result.Success)
			{
				DisplayResult += "Success";
			}
			else
			{
				DisplayResult += "Fail";
			}
			// Posts the completion code last, so the handler reads a finished DisplayResult.
			mHandler.sendEmptyMessage(PROGRESS_STOP);

		}

	}
}
