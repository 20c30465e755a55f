/*
 * Drives a Bluetooth-linked scanner terminal from one screen. It opens a BluetoothChatService,
 * hands that service and the mHandler message handler to SendCommand, and shows what the device
 * sends back as lines in a list, with running barcode, batch and NFC counters. Device events
 * arrive as Messages on mHandler, keyed by the MESSAGE_* codes, and a scan press arms a
 * five-second timer that re-enables the scan button if no barcode comes. On start the Bluetooth
 * adapter is enabled if needed, then setupChat builds the list and the service, and a saved device
 * address starts a background auto-connect behind a progress dialog. An NFC detection starts a
 * worker thread that names the tag, may read it through SendCommand, and reports back through
 * shared static fields and handler messages.
 */
package com.brilavik.PMSync;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.SynoLor.PMSyncService.BluetoothChatService;
import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.R;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps most of its state in public static fields so the worker threads and other classes can read
 * the counters, the detected tag bytes and the last address; each new instance resets the counters
 * in onCreate.
 */
public class PM3TestActivity extends Activity {
  // Debugging
  private static final String TAG = "PM3TestActivity";
  /**
   * When true, the lifecycle and state-change log lines are written; the other Log calls do not
   * check it.
   */
  private static final boolean D = true;

  /**
   * Message types sent from the BluetoothChatService Handler
   */
  public static final int MESSAGE_STATE_CHANGE = 1;
  /**
   * These are the msg.what codes switched on in mHandler.handleMessage; a code not handled there
   * falls to the default branch, which only logs.
   */
  public static final int MESSAGE_WRITE = 3;
  public static final int MESSAGE_BARCODE = 2;
  public static final int MESSAGE_DEVICE_NAME = 4;
  public static final int MESSAGE_SEND = 5;
  public static final int MESSAGE_TOAST = 6;
  public static final int MESSAGE_FAIL = 7;
  public static final int MESSAGE_SUCCESS = 8;
  public static final int MESSAGE_NOTRESP = 9;
  public static final int MESSAGE_FRAMEERROR = 10;
  public static final int MESSAGE_BTCANTABALIABLE = 11;
  public static final int MESSAGE_RECEIVEDEBUG = 12;
  public static final int MESSAGE_DISPLAY = 13;
  public static final int MESSAGE_WRITEDEBUG = 14;
  public static final int MESSAGE_BATCH = 15;
  public static final int MESSAGE_NFC = 16;
  public static final int MESSAGE_GPS_NMEA = 17;
  public static final int MESSAGE_KEY_EVENT = 18;
  public static final int MESSAGE_TIMER_END = 19;
  public static final int MESSAGE_TOAST_NFC = 20;

  public static final byte BARCODE_SUCCESS = 0x00;
  public static final byte BARCODE_FRAME_ERROR = 0x01;

  // Key names received from the BluetoothChatService Handler
  public static final String DEVICE_NAME = "device_name";
  /**
   * Like DEVICE_NAME, a Bundle key read from the message data, here for the toast text.
   */
  public static final String TOAST = "toast";

  // Intent request codes
  private static final int BT_REQUEST_CONNECT_DEVICE = 1;
  /**
   * Request codes told apart in onActivityResult: picking a device in DeviceListActivity, and the
   * system prompt to turn Bluetooth on.
   */
  private static final int BT_REQUEST_ENABLE = 2;

  /**
   * Dialog ids for onCreateDialog; both build a spinner dialog into the shared progressDlg field,
   * with different text.
   */
  private static final int PROGRESS_DIALOG = 1001;
  private static final int PROGRESS_NFC_DIALOG = 1002;
  /**
   * What codes the worker threads send to close the progress dialog; the two are equal but go to
   * different handlers (mProgAutoConnHandler and mProgNFCHandler), so they do not collide.
   */
  private static final int PROGRESS_STOP = 600;
  private static final int PROGRESS_NFC_STOP = 600;

  // Layout Views
  private ListView mConversationView;
  /**
   * Static so the handler and other classes can enable or disable scanning and redraw the counter
   * text; both are bound in onCreate.
   */
  public static Button ScanButton;
  public static TextView TotalCount;
  // Name of the connected device
  private String mConnectedDeviceName = null;
  // Array adapter for the conversation thread
  private ArrayAdapter<String> mConversationArrayAdapter;
  // Local Bluetooth adapter
  private BluetoothAdapter mBluetoothAdapter = null;
  // Member object for the chat services
  private BluetoothChatService mChatService = null;
  // Timer
  private Timer mTimer;
  /**
   * Made anew on each scan press; the task posts MESSAGE_TIMER_END after five seconds, and a
   * barcode arriving first cancels the timer.
   */
  private TimerTask mTask;
  /**
   * Set to this activity in onCreate and passed to BluetoothChatService in setupChat.
   */
  public static Context mContext;
  public static Activity mActivity = null;
  /**
   * Shared by both dialog ids, so whichever dialog was built last is the one the stop handlers
   * dismiss.
   */
  private static ProgressDialog progressDlg;
  private static ProgressAutoConnectTrhead progressAutoConnectThread;
  private static ProgressNFCThread progressNFCThread = null;

  /**
   * Address to reconnect to: loaded from preferences in LoadSelections, set after a connect call
   * that does not throw, and written back in onDestroy.
   */
  public static String StrMACAdress;
  public static int MACAdress;

  // PM3 Information
  public static int BARCODE_TOTAL;
  /**
   * Counters shown in TotalCount; they are zeroed in onCreate, on the first connection and
   * whenever the list is cleared. NFC_DETECT and NFC_READ are raised by ProgressNFCThread.
   */
  public static int NFC_DETECT;
  public static int NFC_READ;
  public static int BATCH_TOTAL;
  /**
   * Bytes of the last NFC detection: the first byte selects the tag kind handled in
   * ProgressNFCThread, and the rest is copied out as the UID.
   */
  public static byte[] DetectInfo;
  /**
   * Text built by ProgressNFCThread and posted to the list as a MESSAGE_DISPLAY.
   */
  public static String NFCData;
  /**
   * Cleared by the auto-connect thread when it gives up; mProgAutoConnHandler then shows the
   * failure toast and sets it back to true.
   */
  public static boolean AutoConnect;
  /**
   * True until the first connected state, which clears the list without asking; later reconnects
   * ask with a dialog instead.
   */
  public static boolean FirstConnetWindowClear;
  /**
   * True between a scan press and the next barcode, telling MESSAGE_BARCODE to cancel the timer
   * and re-enable the button.
   */
  public static boolean ScanEnable;
  /**
   * Set by ProgressNFCThread when a setting is missing or a step fails; MESSAGE_TOAST_NFC shows it
   * once and then empties it.
   */
  public static String TOASTMsg;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set up the window layout
    setContentView(R.layout.activity_main);
    // Get local Bluetooth adapter
    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    // If the adapter is null, then Bluetooth is not supported
    if (mBluetoothAdapter == null) {
      // finish() does not return, so the rest of onCreate still runs even when there is no
      // adapter.
      Toast.makeText(this, "BlueTooth is not available", Toast.LENGTH_SHORT).show();
      finish();
    }

    findViewById(R.id.scanbutton).setOnClickListener(clickListener);
    ScanButton = (Button) findViewById(R.id.scanbutton);

    mContext = this;
    // Counters start at zero for each new instance, and AutoConnect starts true so that only a
    // failed auto-connect turns it off.
    BARCODE_TOTAL = 0;
    NFC_DETECT = 0;
    NFC_READ = 0;
    BATCH_TOTAL = 0;
    TotalCount = (TextView) findViewById(R.id.TotalCount);
    AutoConnect = true;
    ScanEnable = false;
    FirstConnetWindowClear = true;
    // The scan button stays disabled until the first connected state enables it in mHandler.
    ScanButton.setEnabled(false);
  }

  /**
   * A scan starts only in connected state (3). The button is disabled and the five-second timer is
   * armed before the trigger command goes out, so a barcode that never arrives still re-enables
   * the button through MESSAGE_TIMER_END.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if(v.getId() == R.id.scanbutton) {
        // 3: connected
        if(mChatService.getState() == 3) {
          ScanEnable = true;
          ScanButton.setEnabled(false);
          mTask = new TimerTask() {
            @Override
            public void run() {
              mHandler.obtainMessage(MESSAGE_TIMER_END).sendToTarget();
              // Cancelling from inside the task ends this Timer's thread; the next press makes a
              // new Timer.
              mTimer.cancel();
            }
          };

          mTimer = new java.util.Timer();
          mTimer.schedule(mTask, 5000);
          // The trigger command is tried at most twice; only a second Fail shows the toast, and
          // the button then waits for the timer to re-enable it.
          Result result = SendCommand.ScanSetTrigger();
          if(result == Result.Fail) {
            result = SendCommand.ScanSetTrigger();

            if(result == Result.Fail) {
              Toast.makeText(getApplicationContext(), "Failed scan trigger", Toast.LENGTH_SHORT).show();
            }
          }
        }
        else {
          Toast.makeText(getApplicationContext(), "Not Conneted Bluetooth..", Toast.LENGTH_SHORT).show();

        }
      }
    }

  };

  // The Handler that gets information back from the BluetoothChatService
  private final Handler mHandler = new Handler() {
    // Receives messages from BluetoothChatService, SendCommand and the worker threads. The handler
    // is made on the thread that builds the activity, so list and view updates happen there. Every
    // message, handled or not, ends with TotalCount redrawn from the four counters.
    @Override
    public void handleMessage(Message msg) {
      // Status line added while listening; removing it before each add and on reconnect keeps it
      // in the list at most once.
      String NotConnct = "Bluetooth not connected status..";
      Log.d(TAG, "handleMessage: " + msg.what);

      switch (msg.what) {
        case MESSAGE_DISPLAY: {
          byte[] DisplayBuf = (byte[]) msg.obj;
          // msg.arg1 holds the number of valid bytes; DisplayResult sends the byte array's full
          // length.
          String Display = new String(DisplayBuf, 0, msg.arg1);
          mConversationArrayAdapter.add(Display);
          break;
        }
        case MESSAGE_STATE_CHANGE:
          if(D) Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
          switch (msg.arg1) {
            // Connected
            case 3:
              // First connection of this instance: start from an empty list and zero counters
              // without asking.
              if(FirstConnetWindowClear) {
                FirstConnetWindowClear = false;
                //Clear Window
                mConversationArrayAdapter.clear();
                BARCODE_TOTAL = 0;
                NFC_DETECT = 0;
                NFC_READ = 0;
                BATCH_TOTAL = 0;
              }
              else {
                // On a later connection the status line is dropped and, if earlier lines remain,
                // the user is offered a clear; a failure to show the dialog is ignored and the
                // button is still enabled.
                mConversationArrayAdapter.remove(NotConnct);
                if(!mConversationArrayAdapter.isEmpty()) {
                  try {
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            PM3TestActivity.this);
                    alert.setTitle("Do you want clear window?");
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int whichButton) {
                        mConversationArrayAdapter.clear();
                        BARCODE_TOTAL = 0;
                        NFC_DETECT = 0;
                        NFC_READ = 0;
                        BATCH_TOTAL = 0;
                        TotalCount.setText("Barcode : " + BARCODE_TOTAL + "               Batch : " + BATCH_TOTAL + "\nNFC Detect : " + NFC_DETECT + "          NFC Read : " + NFC_READ);
                      }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int whichButton) {

                      }
                    });

                    AlertDialog alert3 = alert.create();
                    alert3.show();
                  } catch(Exception e) {

                  }
                }
              }
              // Scanning becomes possible only here, once connected.
              ScanButton.setEnabled(true);


              break;
            // Listening, not connected
            case 1:
              // Remove-then-add moves the status line to the end without duplicating it.
              mConversationArrayAdapter.remove(NotConnct);
              mConversationArrayAdapter.add(NotConnct);
              ScanButton.setEnabled(false);
              break;
          }
          break;
        case MESSAGE_DEVICE_NAME:
          // save the connected device's name
          mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
          Toast.makeText(getApplicationContext(), "Connected to "
                  + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
          break;
        case MESSAGE_TOAST:
          Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST), Toast.LENGTH_SHORT).show();
          break;
        case MESSAGE_BARCODE:
          byte[] BarcodeBuff = (byte[])msg.obj;

          // A barcode that answers a scan press stops the five-second timer, so MESSAGE_TIMER_END
          // is not posted for it later.
          if(ScanEnable) {
            mTimer.cancel();
            ScanButton.setEnabled(true);
            ScanEnable = false;
          }
          String Barcode = new String(BarcodeBuff, 0, msg.arg1);
          // An empty barcode is not listed or counted, but the alert below is still sent.
          if(Barcode.length() != 0) {
            mConversationArrayAdapter.add(Barcode);
            BARCODE_TOTAL++;
          }

          // Sent for every barcode message, counted or not, with the barcode text as the second of
          // the four text lines.
          SendCommand.SysSetAlertMessageEx(
                  2, 2, "   ERREUR !  ", Barcode, "  REFERENCE  ", "  INCONNUE ! ");

          break;
        case MESSAGE_KEY_EVENT:
          byte[] KeyEventBuf = (byte[])msg.obj;
          String KeyEventMsg = null;

          // Only the first byte is read: 0x01 maps to the up key, 0x02 to the down key, and
          // anything else is reported as wrong.
          if(KeyEventBuf[0] == 0x01){
            KeyEventMsg = "UP key pressed";
          }else if(KeyEventBuf[0] == 0x02){
            KeyEventMsg = "DOWN key pressed";
          } else{
            KeyEventMsg = "Key event received wrong value";
          }
          mConversationArrayAdapter.add(KeyEventMsg);
          break;
        case MESSAGE_RECEIVEDEBUG:
          int i;

          // Only the first msg.arg1 bytes are valid, so they are copied out before hex formatting;
          // bytes 0x0A and 0xFF give "0a ff ".
          byte[] bs = new byte[msg.arg1];
          byte[] DebugBuf = new byte[msg.arg1];
          byte[] MSGBuf = (byte[])msg.obj;

          for (i = 0; i < msg.arg1; i++) DebugBuf[i] = MSGBuf[i];
          String writeMessagee = bytArrayToHex(DebugBuf);
          mConversationArrayAdapter.add("Receive:  \n" + writeMessagee);
          break;
        case MESSAGE_WRITEDEBUG:
          int j;
          // Same copy-and-format as the receive case, labelled Write.
          byte[] bss = new byte[msg.arg1];
          byte[] DebugBuff = new byte[msg.arg1];
          byte[] MSGBuf2 = (byte[])msg.obj;

          for (j = 0; j < msg.arg1; j++) DebugBuff[j] = MSGBuf2[j];
          String writeMessageee = bytArrayToHex(DebugBuff);
          mConversationArrayAdapter.add("Write:  \n" + writeMessageee);
          break;
        case MESSAGE_WRITE:
          byte[] writeBuf = (byte[]) msg.obj;
          // Uses the whole array with the default charset, unlike the cases that cut at msg.arg1.
          String writeMessage = new String(writeBuf);
          mConversationArrayAdapter.add("Me:  " + writeMessage);
          break;
        case MESSAGE_FAIL: {
          Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
          break;
        }
        case MESSAGE_SUCCESS: {
          Toast.makeText(getApplicationContext(), "Success!", Toast.LENGTH_SHORT).show();
          break;
        }
        case MESSAGE_NOTRESP: {
          Toast.makeText(getApplicationContext(), "Timeout!", Toast.LENGTH_SHORT).show();
          break;
        }
        case MESSAGE_FRAMEERROR: {
          Toast.makeText(getApplicationContext(), "Frame Error!", Toast.LENGTH_SHORT).show();
          break;
        }
        case MESSAGE_BTCANTABALIABLE:
          Toast.makeText(getApplicationContext(), "BlueTooth is not available", Toast.LENGTH_SHORT).show();
          finish();
          break;
        case MESSAGE_BATCH:

          // Marks in PMSyncMemberVariable that batch data is being received.
          PMSyncMemberVariable.StartRequestAllScanData = true;

          byte[] BactchBuf = (byte[])msg.obj;
          String BactchMsg = new String(BactchBuf, 0, msg.arg1);
          // Every batch line except one starting with <END> is counted. The first five bytes are
          // compared directly, so the buffer must hold at least five.
          if(BactchBuf[0] != '<' || BactchBuf[1] != 'E' || BactchBuf[2] != 'N' ||
                  BactchBuf[3] != 'D' || BactchBuf[4] != '>')
            BATCH_TOTAL++;
          mConversationArrayAdapter.add(BactchMsg);
          break;
        case MESSAGE_GPS_NMEA:
          String NMEA = new String((byte[])msg.obj, 0, msg.arg1);
          // addAll with a single String adds it as one item; the scan button is turned off while
          // NMEA data comes in.
          mConversationArrayAdapter.addAll(NMEA);
          ScanButton.setEnabled(false);
          break;
        case MESSAGE_NFC:
          // The detection bytes are left in the static field for ProgressNFCThread to read; the
          // non-cancelable dialog stays until the thread posts PROGRESS_NFC_STOP.
          DetectInfo = (byte[])msg.obj;
          showDialog(PROGRESS_NFC_DIALOG);

          progressNFCThread = new ProgressNFCThread(mProgNFCHandler);
          progressNFCThread.start();

          break;
        case MESSAGE_TIMER_END:
          // Posted by the scan timer and by ScanButtonEnable.
          ScanButton.setEnabled(true);
          break;
        case MESSAGE_TOAST_NFC:
          try{
            // A null TOASTMsg throws inside the try and nothing is shown; once shown, the message
            // is emptied so it appears only once.
            if(TOASTMsg.length() != 0) {
              Toast.makeText(getApplicationContext(), TOASTMsg, Toast.LENGTH_LONG).show();
              TOASTMsg = "";
            }
          } catch(Exception e) {
          }

          break;
        default:
          Log.d(TAG, "Unknown Message: ");
      }
      TotalCount.setText("Barcode : " + BARCODE_TOTAL + "               Batch : " + BATCH_TOTAL + "\nNFC Detect : " + NFC_DETECT + "          NFC Read : " + NFC_READ);
    }
  };

  /**
   * Back asks for confirmation and consumes the key. Menu shows a four-item list.
   * Other keys return false without calling super.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        new AlertDialog.Builder(PM3TestActivity.this).
                setTitle("PM3 for Android").
                setMessage("Do you want to close this application?").
                setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    moveTaskToBack(true);
                    finish();
                  }
                }).setNegativeButton("No", null).show();
        return true;
      case KeyEvent.KEYCODE_MENU:
        // List positions 0 to 3 are the case numbers in the click listener below; Settings and
        // Sync Settings act only in connected state (3).
        final CharSequence[] items = {"Connect", "Settings", "Clear", "Sync Settings"};
        AlertDialog.Builder builder = new AlertDialog.Builder(PM3TestActivity.this);
        builder.setTitle("Make Selections");
        builder.setItems(items, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int item) {
            switch (item) {
              case 0: {
                // Launch the DeviceListActivity to see devices and do scan
                Intent Connect = new Intent(getBaseContext(), DeviceListActivity.class);
                startActivityForResult(Connect, BT_REQUEST_CONNECT_DEVICE);
                dialog.dismiss();
                break;
              }
              case 1:
                if(mChatService.getState() == 3) {
                  Intent SettingMain = new Intent(getBaseContext(), SettingsMain.class);
                  startActivity(SettingMain);
                }
                else {
                  Toast.makeText(getApplicationContext(), "Not Conneted Bluetooth..", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                break;
              case 2:
                mConversationArrayAdapter.clear();
                BARCODE_TOTAL = 0;
                NFC_DETECT = 0;
                NFC_READ = 0;
                BATCH_TOTAL = 0;
                TotalCount.setText("Barcode : " + BARCODE_TOTAL + "               Batch : " + BATCH_TOTAL + "\nNFC Detect : " + NFC_DETECT + "          NFC Read : " + NFC_READ);
                dialog.dismiss();
                break;
              case 3:
                if(mChatService.getState() == 3) {
                  // A return of 0 is reported as success; any other value is reported as a
                  // failure.
                  int result = SyncSettings.SyncStart(getApplicationContext());
                  if  (result == 0) {
                    Toast.makeText(getApplicationContext(), "Sync Settings Success!", Toast.LENGTH_SHORT).show();
                  }
                  else {
                    Toast.makeText(getApplicationContext(), "Sync Settings Fail!", Toast.LENGTH_SHORT).show();
                  }
                }
                else {
                  Toast.makeText(getApplicationContext(), "Not Conneted Bluetooth..", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                break;
            }
          }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // After the list is shown the key still goes to the default handling, unlike Back, which
        // is consumed.
        return super.onKeyDown(keyCode, event);
    }
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The same four actions as the Menu-key list in onKeyDown, chosen here by menu item id.
    if(item.getItemId() == R.id.connect) {
      // Launch the DeviceListActivity to see devices and do scan
      Intent serverIntent = new Intent(this, DeviceListActivity.class);
      startActivityForResult(serverIntent, BT_REQUEST_CONNECT_DEVICE);
      return true;
    }
    else if(item.getItemId() == R.id.setting) {
      if(mChatService.getState() == 3) {
        Intent i = new Intent(this, SettingsMain.class);
        startActivity(i);

      }
      else {
        Toast.makeText(getApplicationContext(), "Not Conneted Bluetooth..", Toast.LENGTH_SHORT).show();
      }
      return true;
    }
    else if(item.getItemId() == R.id.clear) {
      //Clear Window
      mConversationArrayAdapter.clear();
      BARCODE_TOTAL = 0;
      NFC_DETECT = 0;
      NFC_READ = 0;
      BATCH_TOTAL = 0;
      TotalCount.setText("Barcode : " + BARCODE_TOTAL + "               Batch : " + BATCH_TOTAL + "\nNFC Detect : " + NFC_DETECT + "          NFC Read : " + NFC_READ);
      return true;
    }
    else if(item.getItemId() == R.id.syncsettings) {
      //SyncSettings
      if(mChatService.getState() == 3) {
        int result = SyncSettings.SyncStart(getApplicationContext());
        if(result == 0) {
          Toast.makeText(getApplicationContext(), "Success Sync Settings!", Toast.LENGTH_SHORT).show();

        }
        else {
          Toast.makeText(getApplicationContext(), "Retry Sync Settings!", Toast.LENGTH_SHORT).show();
        }
      }
      else {
        Toast.makeText(getApplicationContext(), "Not Conneted Bluetooth..", Toast.LENGTH_SHORT).show();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }


  /**
   * Encodes the char array to a byte array using the default charset.
   *
   * @param array   the char array
   * @return the encoded byte array
   */
  public static byte[] toByteArray(final char[] array) {
    return toByteArray(array, Charset.defaultCharset());
  }

  /**
   * Encodes the char array to a byte array using the specified charset.
   *
   * @param array   the char array
   * @param charset the desired Charset
   * @return the encoded byte array
   */
  public static byte[] toByteArray(final char[] array, final Charset charset) {
    final CharBuffer cbuf = CharBuffer.wrap(array);
    final ByteBuffer bbuf = charset.encode(cbuf);
    // Only the encoded bytes up to bbuf.limit() are copied out of the backing array.
    final byte[] bytes = new byte[bbuf.remaining()];
    bbuf.get(bytes);
    return bytes;
  }

  @Override
  public void onStart() {
    super.onStart();
    if(D) Log.e(TAG, "+++ ON START +++");
    // If BT is not on, request that it be enabled.
    // setupChat() will then be called during onActivityResult
    if (!mBluetoothAdapter.isEnabled()) {
      Log.e(TAG, "+++ mBluetoothAdapter.isEnabled +++");
      Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      startActivityForResult(enableIntent, BT_REQUEST_ENABLE);
      // Otherwise, setup the chat session
    } else {
      // mChatService is null only before setupChat has run, so a restart of the activity does not
      // build a second service.
      if (mChatService == null) setupChat();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.options_menu, menu);
    // The options menu resource is inflated between the two superclass calls; the second call's
    // result decides whether it is shown.
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Order matters: the list adapter must exist before the service can post lines to mHandler, and
   * SendCommand needs the service before any command. The saved address is loaded next, and
   * auto-connect starts only when one exists and the phone has at least one bonded device.
   */
  private void setupChat() {
    if(D) Log.e(TAG, "+++ ON SETUP CHAT +++");

    // Initialize the array adapter for the conversation thread
    mConversationArrayAdapter = new ArrayAdapter<String>(this, R.layout.message);
    mConversationView = (ListView) findViewById(R.id.in);
    mConversationView.setAdapter(mConversationArrayAdapter);

    // Initialize the BluetoothChatService to perform bluetooth connections
    mChatService = new BluetoothChatService(mContext, mHandler);

    SendCommand.SendCommandInit(mChatService, mHandler);
    LoadSelections();
    if(StrMACAdress != null) {
      Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
      if(pairedDevices.size() != 0) {
        AutoConnect();
      }
    }
  }

  /**
   * Writes the raw bytes only when connected (state 3); otherwise the buffer is dropped without
   * notice.
   */
  public void SendInterface(byte[] buffer) {
    if(mChatService.getState() == 3)
      mChatService.write(buffer);
  }

  /**
   * Posts the text to mHandler instead of touching the list, so callers on other threads get it
   * added on the handler's thread; nothing is shown unless connected. For example, "OK" becomes a
   * 2-byte MESSAGE_DISPLAY with arg1 = 2.
   */
  public void DisplayResult(String Result) {
    if(mChatService.getState() == 3) {
      byte[] reseultBuf = Result.getBytes();

      mHandler.obtainMessage(MESSAGE_DISPLAY, reseultBuf.length, -1,
              reseultBuf).sendToTarget();
    }
  }

  /**
   * Same effect as the scan timer ending: the button is re-enabled through the handler.
   */
  public void ScanButtonEnable() {
    mHandler.obtainMessage(PM3TestActivity.MESSAGE_TIMER_END).sendToTarget();
  }



  /**
   * Lowercase two-digit hex with a trailing space per byte; masking with 0xff keeps negative bytes
   * positive, so (byte)0xFF prints "ff " and not a sign-extended value.
   */
  static String bytArrayToHex(byte[] a) {
    StringBuilder sb = new StringBuilder();
    for (byte b : a) sb.append(String.format("%02x ", b & 0xff));
    return sb.toString();
  }

  /**
   * A chosen device is connected right away; an enabled adapter leads to setupChat, and a refusal
   * closes the activity.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.e(TAG, "+++ onActivityResult +++" + resultCode);
    switch (requestCode) {
      case BT_REQUEST_CONNECT_DEVICE:
        if(resultCode == Activity.RESULT_OK) {
          // The address is stored only when connect does not throw, so onDestroy saves no bad one.
          String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
          try {
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            mChatService.connect(device);
            StrMACAdress = address;
          } catch(Exception e) {
          }

        }

        break;
      case BT_REQUEST_ENABLE:
        if(resultCode == Activity.RESULT_OK) {
          // This path builds the service when Bluetooth was off during onStart.
          setupChat();
        } else {
          Log.d(TAG, "BT not enabled");
          Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
          finish();
        }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Without a service nothing was set up, so there is nothing to save or stop.
    if(mChatService != null) {
      if(StrMACAdress != null) {
        SaveSelections();
      }
      mChatService.stop();
    }

    if(D) Log.e(TAG, "--- ON DESTROY ---");
  }

  @Override
  public void onPause() {
    super.onPause();
    if(D) Log.e(TAG, "--- ON PAUSE ---");
  }

  @Override
  public void onResume() {
    super.onResume();
    if(D) Log.e(TAG, "+++ ON RESUME +++");

    // Performing this check in onResume() covers the case in which BT was
    // not enabled during onStart(), so we were paused to enable it...
    // onResume() will be called when ACTION_REQUEST_ENABLE activity returns.
    if (mChatService != null) {
      // Only if the state is none (0), do we know that we haven't started already
      if (mChatService.getState() == 0) {
        // Start the Bluetooth chat services
        mChatService.start();
      }
    }
    if(D) Log.e(TAG, "--- ON RESUME ---");
  }

  /**
   * Reads the string written by getSavedItems. It starts with a comma, so ",MACAdress,X" splits
   * into "", "MACAdress" and "X", which puts the address at index 2.
   */
  private void LoadSelections() {
    String str;

    Log.i("Test", "LoadSelections ");
    SharedPreferences settingsActivity = getSharedPreferences("MACAddress", MODE_PRIVATE);
    if(settingsActivity.contains("MACAddresssave")){

      str = settingsActivity.getString("MACAddresssave", "");
      String[] splitstr = str.split(",");
      StrMACAdress = splitstr[2];
    }
  }

  /**
   * commit writes before returning, so the value is stored by the time onDestroy goes on to stop
   * the service.
   */
  private void SaveSelections() {
    SharedPreferences.Editor prefEditor;
    SharedPreferences settingsActivity = getSharedPreferences("MACAddress", MODE_PRIVATE);
    prefEditor = settingsActivity.edit();
    String savedItems = getSavedItems();
    prefEditor.putString("MACAddresssave", savedItems);
    prefEditor.commit();
  }

  /**
   * The leading comma is what puts the address at index 2 in LoadSelections, so a change to the
   * format needs both methods changed together.
   */
  private String getSavedItems() {
    String savedItems = "";

    savedItems += "," + "MACAdress" + "," + StrMACAdress;

    return savedItems;
  }

  /**
   * Shows the spinner first, then starts the thread that connects and later posts PROGRESS_STOP to
   * close it.
   */
  public void AutoConnect() {

    showDialog(PROGRESS_DIALOG);

    progressAutoConnectThread = new ProgressAutoConnectTrhead(mProgAutoConnHandler);
    progressAutoConnectThread.start();
  }

  /**
   * Runs the NFC follow-up away from the UI thread, because it waits on SendCommand results.
   * Results go into the static NFCData and TOASTMsg fields and are then posted to mHandler. Any
   * exception ends the run, and NFCReadComplete and PROGRESS_NFC_STOP are still sent.
   */
  private class ProgressNFCThread extends Thread {
    /**
     * Receives PROGRESS_NFC_STOP to close the dialog.
     */
    Handler mProgNFCHandler;

    ProgressNFCThread(Handler h) {
      mProgNFCHandler = h;
    }

    public synchronized void run() {
      byte[] ReadData;
      byte[] bs;
      byte[] APDU;
      byte[] SetKey;
      byte[] ReadBlockData;
      int AuthBlock;
      int ReadBlock;
      byte[] UIDData;
      Result result;
      try {

        // Mifare classic (3), classic 1k (4), classic 4k (5)
        if(PM3TestActivity.DetectInfo[0] == 4 ||
        PM3TestActivity.DetectInfo[0] == 5 ||
        PM3TestActivity.DetectInfo[0] == 3) {
          // Everything after the type byte is treated as the UID; DetectInfo must hold at least
          // one byte, or the type check throws and the run ends through the outer catch.
          byte[] MifareUID = new byte[PM3TestActivity.DetectInfo.length - 1];
          for (int i = 0; i < PM3TestActivity.DetectInfo.length - 1; i++)
            MifareUID[i] = PM3TestActivity.DetectInfo[i + 1];
          PM3TestActivity.NFCData = "";
          switch (PM3TestActivity.DetectInfo[0]) {
            case 3: {
              PM3TestActivity.NFCData = "Type : Mifare classic" + "\nUID : " + byteArrayToHex(MifareUID);
              break;
            }
            case 4: {
              PM3TestActivity.NFCData = "Type : Mifare classic 1k" + "\nUID : " + byteArrayToHex(MifareUID);
              break;
            }
            case 5: {
              PM3TestActivity.NFCData = "Type : Mifare classic 4k" + "\nUID : " + byteArrayToHex(MifareUID);
              break;
            }
          }
          PM3TestActivity.NFC_DETECT++;

          // The Mifare steps run in order (set key, authenticate block, read block), and each
          // failing step stops the chain with its own TOASTMsg; NFC_READ rises only when a block
          // was read.
          if(PMSyncMemberVariable.NFC_KeyStore == null) {
            PM3TestActivity.TOASTMsg = "Mifare Key value is null!";
          }
          else {
            bs = new byte[PMSyncMemberVariable.NFC_KeyStore.length()];
            // The key setting is a hex string, so "A0B1" becomes the two bytes 0xA0 and 0xB1.
            SetKey = hexStringToByteArray(PMSyncMemberVariable.NFC_KeyStore);
            result = SendCommand.NFCMifareClassicSetKey(SetKey);
            if(result == Result.Success) {
              if(PMSyncMemberVariable.NFC_Authentificate_Block == null) {
                PM3TestActivity.TOASTMsg = "Mifare Authentificate Block value is null!";
              }
              else {
                // A block setting that is not a number throws NumberFormatException, which the
                // outer catch turns into ending the run without posting the NFC text.
                AuthBlock = Integer.parseInt(PMSyncMemberVariable.NFC_Authentificate_Block);
                result = SendCommand.NFCMifareClassicAuthenticateBlock(AuthBlock,
                        PMSyncMemberVariable.NFCCONFIG_SelectTypeAB);
                if(result == Result.Success) {
                  if(PMSyncMemberVariable.NFC_Read_Block == null) {
                    PM3TestActivity.TOASTMsg = "Mifare Read Block value is null!";
                  }
                  else {
                    ReadBlock = Integer.parseInt(PMSyncMemberVariable.NFC_Read_Block);
                    ReadBlockData = SendCommand.NFCMifareClassicReadBlock(ReadBlock);
                    PM3TestActivity.NFCData = PM3TestActivity.NFCData + "\nData : " + byteArrayToHex(ReadBlockData);

                    PM3TestActivity.NFC_READ++;
                  }
                }
                else {
                  PM3TestActivity.TOASTMsg = "Mifare Authentificate Block is wrong!";
                }
              }


            }
            else {
              PM3TestActivity.TOASTMsg = "Mifare Key value is wrong!";
            }
          }
        }
        else if(PM3TestActivity.DetectInfo[0] == (byte)0x0f) {

          PM3TestActivity.NFC_DETECT++;

          UIDData = new byte[PM3TestActivity.DetectInfo.length - 1];
          for (int i = 0; i < PM3TestActivity.DetectInfo.length - 1; i++)
            UIDData[i] = PM3TestActivity.DetectInfo[i + 1];
          PM3TestActivity.NFCData = "Type : JCOP" + "\nUID : " + byteArrayToHex(UIDData);
          // An empty APDU setting is stored back as "0" so parseInt can read it; a value of 0
          // means no APDU, and only the UID is shown.
          if("".equals(PMSyncMemberVariable.NFC_APDU)) {
            PMSyncMemberVariable.NFC_APDU = "0";
          }
          if(Integer.parseInt(PMSyncMemberVariable.NFC_APDU) == 0 || PMSyncMemberVariable.NFC_APDU == "") {
            PM3TestActivity.TOASTMsg = "TypeA APDU value is null!";
          }
          else {
            bs = new byte[PMSyncMemberVariable.NFC_APDU.length()];
            // The APDU is sent as the setting's characters encoded by getBytes, not hex-decoded
            // like the Mifare key.
            APDU = PMSyncMemberVariable.NFC_APDU.getBytes();
            ReadData = SendCommand.NFCTypeADataExchange(APDU);
            try {
              // A reply is counted as read only when its first two bytes are 0x90 0x00; a short or
              // null reply throws here and is shown as an error.
              if (ReadData[0] == (byte)0x90 && ReadData[1] == 0x00) {
                PM3TestActivity.NFC_READ++;
                PM3TestActivity.NFCData = PM3TestActivity.NFCData + "\nData : " + byteArrayToHex(ReadData);
              } else {
                PM3TestActivity.NFCData = PM3TestActivity.NFCData + "\nData : error";
              }
            } catch(Exception e) {
              PM3TestActivity.NFCData = PM3TestActivity.NFCData + "\nData : error";
            }
          }
        }
        else if(PM3TestActivity.DetectInfo[0] == (byte)0xc0) {
          // Same APDU handling as the JCOP branch, sent with the Type B exchange.
          PM3TestActivity.NFC_DETECT++;
          UIDData = new byte[PM3TestActivity.DetectInfo.length - 1];
          for (int i = 0; i < PM3TestActivity.DetectInfo.length - 1; i++)
            UIDData[i] = PM3TestActivity.DetectInfo[i + 1];
          PM3TestActivity.NFCData = "Type : Type B" + "\nUID : " + byteArrayToHex(UIDData);
          if("".equals(PMSyncMemberVariable.NFC_APDU)) {
            PMSyncMemberVariable.NFC_APDU = "0";
          }
          if(Integer.parseInt(PMSyncMemberVariable.NFC_APDU) == 0 || PMSyncMemberVariable.NFC_APDU == "") {
            PM3TestActivity.TOASTMsg = "TypeB APDU value is null!";
          }
          else {
            bs = new byte[PMSyncMemberVariable.NFC_APDU.length()];
            APDU = PMSyncMemberVariable.NFC_APDU.getBytes();
            ReadData = SendCommand.NFCTypeBDataExchange(APDU);
            try {
              if (ReadData[0] == (byte)0x90 && ReadData[1] == 0x00) {
                PM3TestActivity.NFC_READ++;
                PM3TestActivity.NFCData = PM3TestActivity.NFCData + "\nData : " + byteArrayToHex(ReadData);
              } else {
                PM3TestActivity.NFCData = PM3TestActivity.NFCData + "\nData : error";
              }
            } catch(Exception e) {
              PM3TestActivity.NFCData = PM3TestActivity.NFCData + "\nData : error";
            }
          }
        }
        else if(PM3TestActivity.DetectInfo[0] == (byte)0xb0) {
          // Same handling as the JCOP branch, with a different type label.
          PM3TestActivity.NFC_DETECT++;
          UIDData = new byte[PM3TestActivity.DetectInfo.length - 1];
          for (int i = 0; i < PM3TestActivity.DetectInfo.length - 1; i++)
            UIDData[i] = PM3TestActivity.DetectInfo[i + 1];
          PM3TestActivity.NFCData = "Type : Type A" + "\nUID : " + byteArrayToHex(UIDData);
          if("".equals(PMSyncMemberVariable.NFC_APDU)) {
            PMSyncMemberVariable.NFC_APDU = "0";
          }
          if(Integer.parseInt(PMSyncMemberVariable.NFC_APDU) == 0 || PMSyncMemberVariable.NFC_APDU == "") {
            PM3TestActivity.TOASTMsg = "TypeA APDU value is null!";
          }
          else {
            bs = new byte[PMSyncMemberVariable.NFC_APDU.length()];
            APDU = PMSyncMemberVariable.NFC_APDU.getBytes();
            ReadData = SendCommand.NFCTypeADataExchange(APDU);
            try {
              if (ReadData[0] == (byte)0x90 && ReadData[1] == 0x00) {
                PM3TestActivity.NFC_READ++;
                PM3TestActivity.NFCData = PM3TestActivity.NFCData + "\nData : " + byteArrayToHex(ReadData);
              } else {
                PM3TestActivity.NFCData = PM3TestActivity.NFCData + "\nData : error";
              }
            } catch(Exception e) {
              PM3TestActivity.NFCData = PM3TestActivity.NFCData + "\nData : error";
            }
          }
        }
        else if(PM3TestActivity.DetectInfo[0] == 1 ||
                PM3TestActivity.DetectInfo[0] == 2 ||
                PM3TestActivity.DetectInfo[0] == 6 ||
                PM3TestActivity.DetectInfo[0] == 7 ||
                PM3TestActivity.DetectInfo[0] == 8 ||
                PM3TestActivity.DetectInfo[0] == 9 ||
                PM3TestActivity.DetectInfo[0] == 10 ||
                PM3TestActivity.DetectInfo[0] == 11 ||
                PM3TestActivity.DetectInfo[0] == 12 ||
                PM3TestActivity.DetectInfo[0] == 13 ||
                PM3TestActivity.DetectInfo[0] == 16 ||
                PM3TestActivity.DetectInfo[0] == 17 ||
                PM3TestActivity.DetectInfo[0] == (byte)0xa0 ||
                PM3TestActivity.DetectInfo[0] == (byte)0xd0 ||
                PM3TestActivity.DetectInfo[0] == (byte)0xb0) {
          // Only labels the tag and its UID; no read is tried, so NFC_READ is unchanged.
          PM3TestActivity.NFC_DETECT++;
          UIDData = new byte[PM3TestActivity.DetectInfo.length - 1];
          for (int i = 0; i < PM3TestActivity.DetectInfo.length - 1; i++)
            UIDData[i] = PM3TestActivity.DetectInfo[i + 1];
          switch (PM3TestActivity.DetectInfo[0]) {
            case (byte)0xa0: {
              PM3TestActivity.NFCData = "Type : ISO15693" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case (byte)0xb0: {
              PM3TestActivity.NFCData = "Type : Type A" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case (byte)0xd0: {
              PM3TestActivity.NFCData = "Type : Felica" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case 1: {
              PM3TestActivity.NFCData = "Type : Mifare ultralight" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case 2: {
              PM3TestActivity.NFCData = "Type : Mifare ultralight_c" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case 6: {
              PM3TestActivity.NFCData = "Type : Mifare plus" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case 7: {
              PM3TestActivity.NFCData = "Type : Mifare plus 2k sl1" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case 8: {
              PM3TestActivity.NFCData = "Type : Mifare plus 4k sl1" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case 9: {
              PM3TestActivity.NFCData = "Type : Mifare plus 2k sl2" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case 10: {
              PM3TestActivity.NFCData = "Type : Mifare plus 4k sl2" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case 11: {
              PM3TestActivity.NFCData = "Type : Mifare plus 2k sl3" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case 12: {
              PM3TestActivity.NFCData = "Type : Mifare plus 4k sl3" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case 13: {
              PM3TestActivity.NFCData = "Type : Mifare desfire" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case 16: {
              PM3TestActivity.NFCData = "Type : Mifare mini" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
            case 17: {
              PM3TestActivity.NFCData = "Type : nPA" + "\nUID : " + byteArrayToHex(UIDData);
              break;
            }
          }
        }
        // NFCData goes to the list and TOASTMsg is shown through the main handler before the
        // one-second pause; then the device is told the read is finished and the dialog is closed.
        PM3TestActivity.this.mHandler.obtainMessage(PM3TestActivity.MESSAGE_DISPLAY, PM3TestActivity.NFCData.length(), -1,
                PM3TestActivity.NFCData.getBytes()).sendToTarget();
        PM3TestActivity.this.mHandler.obtainMessage(PM3TestActivity.MESSAGE_TOAST_NFC).sendToTarget();
        try {
          Thread.sleep(1000);
        } catch(InterruptedException e) {
        }
        SendCommand.NFCReadComplete();
        mProgNFCHandler.sendEmptyMessage(PROGRESS_NFC_STOP);
      }
      catch(Exception e) {
        // On any failure the device still gets NFCReadComplete and the dialog is closed, so the
        // screen is not left blocked; a second failure here is ignored.
        try { SendCommand.NFCReadComplete(); } catch(Exception ex) {}
        mProgNFCHandler.sendEmptyMessage(PROGRESS_NFC_STOP);
      }
    }
  }

  @Override
  public Dialog onCreateDialog(int id) {
    // Called through showDialog for the two ids; an unknown id returns null.
    switch (id) {
      case PROGRESS_DIALOG:
        progressDlg = new ProgressDialog(this);
        progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDlg.setMessage("Auto Connect Point Mobile... Please wait!");
        return progressDlg;
      case PROGRESS_NFC_DIALOG:
        progressDlg = new ProgressDialog(this);
        progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDlg.setMessage("NFC Data Received..");
        // The NFC spinner cannot be dismissed by the user, so PROGRESS_NFC_STOP is the only way it
        // closes.
        progressDlg.setCancelable(false);

        progressDlg.setCanceledOnTouchOutside(false);

        return progressDlg;
    }
    return null;
  }

  /**
   * Connects to the saved address in the background: a one-second wait, one connect call, then the
   * state is polled every two seconds.
   */
  private class ProgressAutoConnectTrhead extends Thread {
    Handler mProgAutoConnHandler;

    ProgressAutoConnectTrhead(Handler h) {
      mProgAutoConnHandler = h;
    }

    public synchronized void run() {
      if(D) Log.d(TAG, "FirstConnect");

      // setupChat starts this thread only when StrMACAdress is set.
      String address = StrMACAdress;
      BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
      try {
        Thread.sleep(1000);
      } catch(InterruptedException e) {
      }
      mChatService.connect(device);

      // A connected state on any poll closes the dialog. Otherwise the check at i = 3 ends the
      // loop and clears AutoConnect to signal failure, so the wait lasts at most about 1 + 4 × 2 =
      // 9 seconds.
      for(int i = 0; i < 6; i++) {
        if(D) Log.d(TAG, "AutoConnect");
        try {
          Thread.sleep(2000);
        } catch(InterruptedException e) {
        }
        if(mChatService.getState() == 3) {
          mProgAutoConnHandler.sendEmptyMessage(PROGRESS_STOP);
          break;
        }
        if(i > 2) {
          AutoConnect = false;
          mProgAutoConnHandler.sendEmptyMessage(PROGRESS_STOP);
          break;
        }
      }

    }
  }

  /**
   * Runs on the thread that made the activity, so the dialog and toast are touched there; a
   * cleared AutoConnect means the thread gave up.
   */
  Handler mProgAutoConnHandler = new Handler() {
    public void handleMessage(Message msg) {
      if(msg.what == PROGRESS_STOP) {
        progressDlg.dismiss();
        if(!AutoConnect) {
          AutoConnect = true;
          Toast.makeText(getApplicationContext(), "Auto Connect Fail, Please Reconnect PM3!", Toast.LENGTH_LONG).show();
        }


      }
    }
  };

  /**
   * Closes whichever dialog progressDlg currently holds, which after an NFC detection is the NFC
   * spinner.
   */
  Handler mProgNFCHandler = new Handler() {
    public void handleMessage(Message msg) {
      if(msg.what == PROGRESS_NFC_STOP) {
        progressDlg.dismiss();
      }
    }
  };

  /**
   * Returns null, not an empty string, for a null or empty array. Each byte becomes two lowercase
   * digits with no separator: 0x05 gives "0" + "5" = "05", and 0xAB gives "0ab" cut to its last
   * two characters, "ab".
   */
  public static String byteArrayToHex(byte[] ba) {
    if(ba == null || ba.length == 0) {
      return null;
    }

    StringBuffer sb = new StringBuffer(ba.length * 2);
    String hexNumber;

    for(int x = 0; x < ba.length; x++) {
      hexNumber = "0" + Integer.toHexString(0xff & ba[x]);

      sb.append(hexNumber.substring(hexNumber.length() - 2));
    }
    return sb.toString();
  }

  /**
   * Reads two characters per byte, high digit first, so "1A2B" gives {0x1A, 0x2B}. An odd length
   * makes the last charAt(i + 1) throw, and the catch then zeroes the whole array, so "ABC" gives
   * a single 0x00 byte.
   */
  public static byte[] hexStringToByteArray(String s) {
    int len = s.length();
    byte[] data = new byte[len / 2];
    try {
      for (int i = 0; i < len; i += 2) {
        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                + Character.digit(s.charAt(i + 1), 16));
      }
    } catch(Exception e) {
      for (int i = 0; i < (len / 2); i++)
        data[i] = 0x00;
    }
    return data;
  }
}
