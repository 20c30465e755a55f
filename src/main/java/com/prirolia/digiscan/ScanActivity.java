package com.prirolia.digiscan;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.SynoLor.PMSyncService.BluetoothChatService;
import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.NotificationsManager;
import com.prirolia.digiscan.utils.TagReaderCallback;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import com.stimcom.sdk.common.StimCom;
import com.stimcom.sdk.common.detection.Detector;
import com.stimcom.sdk.common.detection.Proximity;
import com.stimcom.sdk.common.messages.broadcaster.StimComBroadcastReceiver;
import java.util.ArrayList;
import java.util.Timer;

public class ScanActivity extends AppCompatActivity
implements NavigationFragment.NavigationCallbacks, DetailsFragment.OnDetailsFragmentInteractionListener,
        DisplayFragment.OnDisplayFragmentInteractionListener,
        SearchFragment.OnSearchFragmentInteractionListener,
        CameraScannerFragment.OnCameraScannerFragmentInteractionListener,
        BarcodeReaderFragment.OnBarcodeReaderFragmentInteractionListener,
        SynchroServiceListener,
        TagReaderCallback.AccountCallback,
        PushNotificationListener {

    private static final String LOG_TAG = "ScanActivity";

    private static final int BT_REQUEST_CONNECT_DEVICE = 1;
    private static final int BT_REQUEST_ENABLE = 2;

    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    public static byte[] DetectInfo;

    // Message types handled by mSynoLorHandler
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * Codes 1 to 20 must stay distinct. A code without a case in mSynoLorHandler falls to the
     * default branch and is only logged.
     */
    public static final int MESSAGE_BARCODE = 2;
    public static final int MESSAGE_WRITE = 3;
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
    /**
     * This polls NFC-A and NFC-B tags only. The platform skips its NDEF check, so tags are
     * reported without NDEF probing.
     */
    public static int READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A
            | NfcAdapter.FLAG_READER_NFC_B
            | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;

    /**
     * These counters are static, so they persist across activity instances for the life of the
     * process.
     */
    public static int BARCODE_TOTAL = 0;
    public static int BATCH_TOTAL = 0;
    public static int NFC_READ = 0;
    public static int NFC_DETECT = 0;
    public static String NFCData;

    public static int MACAdress = 0;
    public static String StrMACAdress;
    public static TextView TotalCount;
    public static String TOASTMsg;
    private static final int PROGRESS_DIALOG = 1001;
    private static final int PROGRESS_NFC_DIALOG = 1002;
    private static final int PROGRESS_STOP = 600;
    /**
     * This has the same value as PROGRESS_STOP. The two never clash because each is checked only
     * by its own handler.
     */
    private static final int PROGRESS_NFC_STOP = 600;

    public static boolean ScanEnable = false;
    public static boolean AutoConnect = false;

    private static final int REQUEST_CODE_ENABLE_NFC = 0;
    private static final int SCAN_STEP_WAITING_TICKET = 0;
    private static final int SCAN_STEP_WAITING_PAIR_SUPPORT = 1;
    private static final int SCAN_STEP_WAITING_CASHLESS_SUPPORT = 2;
    private static final int SCAN_STEP_CHECKING_ONLINE = 3;
    private static final int SCAN_STEP_WAITING_JUSTIF_VALIDATION = 4;


    private static final int SWITCH_FRAGMENT_SEARCH = 1;
    private static final int SWITCH_FRAGMENT_CAMERA = 2;
    private static final int SWITCH_FRAG_SCAN = 0;

    public static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO_USE = 42;

    private String authenticateKey = "";

    private static ProgressDialog progressDlg;
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothChatService mChatService = null;

    private IntentFilter filter;
    public TagReaderCallback mCardReader;
    private Toolbar mToolbar;
    private NavigationFragment mNavigationFragment;
    private CameraScannerFragment mCameraFragment;
    private BarcodeReaderFragment mBarcodeReaderFragment;
    private ManualCounterFragment mManualCounterFragment;
    private DisplayFragment mDisplayFragment;
    private SearchFragment mSearchFragment;
    private DetailsFragment mDetailsFragment;
    private StampsCountersFragment mStampsCountersFragment;
    private NotificationsManager notifsManager;
    private SynchroService mBoundSynchroService;
    private PingService mBoundPingService;
    private boolean mIsBoundSynchro;
    private boolean mIsBoundPing;
    private RelativeLayout mEventLayout;
    private RelativeLayout mDisplayLayout;
    private LinearLayout mCountersLayout;
    private ImageView mEventImage;
    private DrawerLayout mDrawer;
    private TextView mEventTitle;
    private TextView mEventZone;
    private TextView mRepInfos;
    private ImageView mSpinner;
    private ImageView mWarningComm;
    private StimCom stimCom;
    private Timer mTimer;
    private String mConnectedDeviceName = null;
    private String ta = "";
    private String se = "";
    private String agent = "";
    private SharedPreferences mPrefsGlobal;
    private int mDelayBeetwinStamps = 0;
    private SharedPreferences mPrefsSession;
    private int mCounterManual;
    private int mCounterScannedValue;
    private int mCounterTotalValue;
    private String mScanMode = "0";
    private String zo = "0";
    private String mZoneLabel = "";
    private MenuItem mSearchAction;
    private MenuItem mSearchFilterNameAction;
    private MenuItem mSearchFilterBarcodeAction;
    private MenuItem mSearchFilterValidAction;
    private MenuItem mSearchFilterUnvalidAction;
    private ArrayList<Integer> mNavActionList;
    private boolean isDefaultMessage = false;
    private int mScanStep;
    private boolean isRestartForCamera = false;
    private boolean isSearchOpened = false;
    private EditText editSearch;
    private CharSequence mTitle;
    /**
     * This starts as a non-null empty ticket rather than null.
     */
    private TicketDatas mCurrentTicket = new TicketDatas();
    private boolean isScannerConnected = false;
    /**
     * This is a fixed 32-byte buffer allocated once per activity.
     */
    private byte[] mDatasToEncode = new byte[32];
    private boolean mActivatePM = false;
    private boolean mActivateCamera = false;
    private boolean mActivateLazer = false;
    private int mActionsDone;
    private int mActionCashless;
    private boolean mPairingEncode = false;
    private boolean mActivateCashlessPrirolia = false;
    private boolean mActivateStamp = true;
    private boolean mActivatePairing = true;
    private boolean mActivateCashless=true;
    private boolean mPairingWithCashlessSupport=true;
    private String[] mNfcRepList;
    private boolean mCheckOnlineActive = false;

    private boolean mStimcomActive = false;
    private boolean mCheckShowTimeActive = false;
    private int mMarginShowTimeAlerting = 0;

    private static ProgressNFCThread progressNFCThread;
    private static ProgressAutoConnectThread progressAutoConnectThread;
    private Boolean errorWrite = false;
    private Boolean errorRead = false;
    private Handler handler = new Handler();
    private Runnable runEnableNfcReaderMode = new Runnable() {
        @Override
        public void run() {
            enableNfcReaderMode();
        }
    };
    private Runnable runStopStimCom = new Runnable() {
        @Override
        public void run() {
            stimCom.stopEmission();
        }
    };
    /**
     * Once this runs, mLastTagSerial no longer holds the serial of the previous tag.
     */
    private Runnable reinitLastTagSerial = new Runnable() {
        @Override
        public void run() {
            mLastTagSerial = "";
        }
    };
    private String mLastTagSerial = "";
    private Tag mCurrentTag = null;
    private String mLastScanDatas = "";
    private long mLastScanDateTime = 0;
    private Optional<String> latestSignal = Optional.absent();
    private Proximity latestProximity = Proximity.UNKNOWN;
    private boolean recordAudioAuthMessageAlreadyShow = false;
    private boolean nfcNotActiveMessageAlreadyShow = false;
    private boolean bluetoothNotActiveMessageAlreadyShow = false;
    /**
     * Callbacks for service binding
     */
    private final ServiceConnection mConnectionSynchro = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogManager.getInstance().write(0, LOG_TAG, "onSynchroServiceConnected");
            // The cast assumes a local, same-process binder. The listener is registered as soon as
            // the binding completes.
            mBoundSynchroService = ((SynchroService.LocalBinder) service).getService();
            mBoundSynchroService.setListener(ScanActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            LogManager.getInstance().write(0, LOG_TAG, "onSynchroServiceDisconnected");
            // This runs when the service's process goes away, not on unbind. Code using
            // mBoundSynchroService must handle null in between.
            mBoundSynchroService = null;
        }
    };

    private final ServiceConnection mConnectionPing = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogManager.getInstance().write(0, LOG_TAG, "onPingServiceConnected");
            // init receives this activity as soon as the binding completes.
            mBoundPingService = ((PingService.LocalBinder) service).getService();
            mBoundPingService.init(ScanActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            LogManager.getInstance().write(0, LOG_TAG, "onPingServiceDisconnected");
            // As with the synchro service, mBoundPingService is null until the next connection.
            mBoundPingService = null;
        }
    };
    /**
     * Class and methods handling StimCom callbacks
     */
    private StimComBroadcastReceiver myStimComReceiver = new StimComBroadcastReceiver() {

        @Override
        protected void onGenericError(Context context, int requestId, String errorMessage) {
            // Null or empty messages produce neither a log entry nor a toast.
            if (!Strings.isNullOrEmpty(errorMessage)) {
                Log.d(LOG_TAG, "STIMCOM - ERROR : " + errorMessage);
                Toast.makeText(ScanActivity.this, "ERROR : " + errorMessage, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onGenericInfo(Context context, int requestId, String infoMessage) {
            // Null or empty messages produce neither a log entry nor a toast.
            if (!Strings.isNullOrEmpty(infoMessage)) {
                Log.d(LOG_TAG, "STIMCOM - INFO : " + infoMessage);
                Toast.makeText(ScanActivity.this, "INFO : " + infoMessage, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onDetectionStarted(Context context) {
            Log.d(LOG_TAG, "STIMCOM - Detection started");
            Toast.makeText(ScanActivity.this, "Detection started", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDetectionStopped(Context context) {
            Log.d(LOG_TAG, "STIMCOM - Detection stopped");
            Toast.makeText(ScanActivity.this, "Detection stopped", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onEmissionStarted(Context context) {
            Log.d(LOG_TAG, "STIMCOM - Emission started");
            Toast.makeText(ScanActivity.this, "Emission started", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onEmissionStopped(Context context) {
            Log.d(LOG_TAG, "STIMCOM - Emission stopped");
            Toast.makeText(ScanActivity.this, "Emission stopped", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDebugInformation(Context context, String message, Bundle parameters) {
        }

        @Override
        protected void onStimComReady(Context context) {
            Log.d(LOG_TAG, "STIMCOM - StimCom is ready");
            Toast.makeText(ScanActivity.this, "StimCom is ready", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onSignalDetected(Context context, Detector.Type detectorType, String signalCode, Proximity proximity) {
            Log.d(LOG_TAG, "STIMCOM - Signal " + signalCode + " detected with proximity " + proximity.name());

            // A new lookup starts only when the code or the proximity differs from the last one,
            // so the same code at a new proximity is looked up again. latestSignal starts absent,
            // so a null code at UNKNOWN proximity matches the initial state and is ignored.
            if (!Objects.equal(signalCode, latestSignal.orNull()) || proximity != latestProximity) {
                Toast.makeText(ScanActivity.this, "Signal " + signalCode + " detected with proximity " + proximity.name(), Toast.LENGTH_SHORT).show();
                mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);

                // This runs on the thread-pool executor rather than the serial default, so several
                // lookups can be in flight at once and may complete in any order.
                new FindTicketTask(signalCode).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "1");

                latestSignal = Optional.of(signalCode);
                latestProximity = proximity;
            }
        }
    };

    /**
     * A Handler built with the no-argument constructor is bound to the looper of the thread that
     * creates it. Since the activity is constructed on the main thread, handleMessage runs there
     * and can show toasts and touch fragments.
     */
    private final Handler mSynoLorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(LOG_TAG, "handleMessage: " + msg.what);
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    Log.d(LOG_TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    switch (msg.arg1) {

                    }
                    break;


                /////////// BARCODE RESULT //////////////////////////////////////////////////////////////////////////////////
                case MESSAGE_BARCODE:
                    byte[] BarcodeBuff = (byte[]) msg.obj;
                    if (ScanEnable == true) {
                        // Cancelling a java.util.Timer discards its pending tasks, and a cancelled
                        // Timer cannot be scheduled again. mTimer must be replaced with a new
                        // instance before another armed scan relies on it.
                        mTimer.cancel();
                        ScanEnable = false;
                    }
                    // msg.arg1 is the number of valid bytes, so anything in the buffer past it is
                    // ignored. The text is decoded with the platform default charset.
                    String Barcode = new String(BarcodeBuff, 0, msg.arg1);

                    // An empty barcode is not counted but is still passed to the lookup below.
                    if (Barcode.length() != 0) {
                        BARCODE_TOTAL++;
                    }
                    if(isSearchOpened){
                        handleMenuSearch();
                    }
                    mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);
                    new FindTicketTask(Barcode).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "1");

                    break;

                    ////////////// SEND COMMAND /////////////////////////////////////////////////////////////////////////////////
                case MESSAGE_WRITE:
                    byte[] writeBuf = (byte[]) msg.obj;
                    // construct a string from the buffer
                    String writeMessage = new String(writeBuf);
                    break;

                case MESSAGE_DEVICE_NAME:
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
                    Toast.makeText(getApplicationContext(), "Failed!",
                            Toast.LENGTH_SHORT).show();
                    break;

                case MESSAGE_SUCCESS:
                    Toast.makeText(getApplicationContext(), "Success!",
                            Toast.LENGTH_SHORT).show();
                    break;

                case MESSAGE_NOTRESP:
                    Toast.makeText(getApplicationContext(), "Timeout!",
                            Toast.LENGTH_SHORT).show();
                    break;

                case MESSAGE_FRAMEERROR:
                    Toast.makeText(getApplicationContext(), "Frame Error!", Toast.LENGTH_SHORT).show();
                    break;

                case MESSAGE_BTCANTABALIABLE:
                    Toast.makeText(getApplicationContext(), "BlueTooth is not available",
                            Toast.LENGTH_SHORT).show();
                    break;

                case MESSAGE_RECEIVEDEBUG:
                    // Both copies are sized from msg.arg1. The loop reads that many bytes from
                    // msg.obj.
                    byte[] DebugBuf = new byte[msg.arg1];
                    byte[] DebugBuf_r = new byte[msg.arg1];
                    byte[] MSGBuf = (byte[]) msg.obj;

                    for (int i = 0; i < msg.arg1; i++)
                        DebugBuf_r[i] = MSGBuf[i];

                    break;

                    /////////////// DISPLAY DATA /////////////////////////////////////////////////////////////////////////////////////
                case MESSAGE_DISPLAY:
                    byte[] DisplayBuf = (byte[]) msg.obj;
                    String Display = new String(DisplayBuf, 0, msg.arg1);

                    break;

                case MESSAGE_WRITEDEBUG:
                    byte[] DebugBuff = new byte[msg.arg1];
                    byte[] DebugBuff_r = new byte[msg.arg1];
                    byte[] MSGBuf1 = (byte[]) msg.obj;

                    for (int i = 0; i < msg.arg1; i++)
                        DebugBuff_r[i] = MSGBuf1[i];

                    break;
                    ////////////////////// ALL BATCH COMPLETE DATA RETRIEVE /////////////////////////////////////////////////////////////////////////
                case MESSAGE_BATCH:
                    // This flag is set on every batch message, including the end marker.
                    PMSyncMemberVariable.StartRequestAllScanData = true;
                    byte[] BactchBuf = (byte[]) msg.obj;
                    String readBatchMessage = new String(BactchBuf, 0, msg.arg1);
                    // Only the first five bytes are compared, so anything after the marker is
                    // ignored.
                    if ((BactchBuf[0] == 0x3c && BactchBuf[1] == 0x45 && BactchBuf[2] == 0x4e
                            && BactchBuf[3] == 0x44 && BactchBuf[4] == 0x3e)) {
                        // "<END>" marker: not counted as a batch entry
                    } else {

                        BATCH_TOTAL++;
                    }
                    break;

                case MESSAGE_TOAST_NFC:
                    try {
                        // If TOASTMsg is null, the exception is swallowed by the empty catch and
                        // nothing is shown. Clearing it after display keeps the same text from
                        // being shown twice.
                        if (TOASTMsg.length() != 0) {
                            Toast.makeText(getApplicationContext(), TOASTMsg, Toast.LENGTH_LONG).show();
                            TOASTMsg = "";
                        }
                    } catch (Exception e) {
                    }
                    break;

                case MESSAGE_NFC:
                    // This is stored in a static field so it outlives this call. The progress
                    // dialog opened here stays up until mProgNFCHandler receives
                    // PROGRESS_NFC_STOP.
                    DetectInfo = (byte[]) msg.obj;
                    showDialog(PROGRESS_NFC_DIALOG);
                    progressNFCThread = new ProgressNFCThread(mProgNFCHandler);
                    progressNFCThread.start();
                    break;

                case MESSAGE_GPS_NMEA:
                    byte[] NMEABuff = (byte[]) msg.obj;
                    String NMEAResult = new String(NMEABuff, 0, msg.arg1);
                    break;

                case MESSAGE_KEY_EVENT:
                    byte[] KeyEventBuf = (byte[]) msg.obj;
                    // A first byte of 1 takes the empty branch. Any other value is read into
                    // scanKey.
                    if (KeyEventBuf[0] == 1) {
                    } else {
                        byte scanKey = KeyEventBuf[0];
                    }
                    break;
                case MESSAGE_TIMER_END:
                    break;

                default:
                    Log.d(LOG_TAG, "Unknown Message: ");
                    break;
            }
        }
    };

    Handler mProgAutoConnHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Only PROGRESS_STOP is acted on. Any other message is ignored.
            if (msg.what == PROGRESS_STOP) {
                // progressDlg is a single static field used by both progress handlers, so this
                // dismisses whichever dialog was last stored there.
                progressDlg.dismiss();
                // AutoConnect is set here, so the failure toast appears only while it is still
                // false. Later timeouts only dismiss the dialog until something sets it back to
                // false.
                if (AutoConnect == false) {
                    AutoConnect = true;
                    Toast.makeText(getApplicationContext(), "Auto Connect Fail, Please Reconnect PM3!", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    Handler mProgNFCHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Only PROGRESS_NFC_STOP is acted on. Any other message is ignored.
            if (msg.what == PROGRESS_NFC_STOP) {
                progressDlg.dismiss();
            }
        }
    };
}
