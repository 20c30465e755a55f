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
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.Uri;
import android.nfc.tech.MifareUltralight;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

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
import com.SynoLor.PMSyncService.SendCommand;
import com.brilavik.PMSync.DeviceListActivity;
import com.prirolia.digiscan.comm.HttpPostRequest;
import com.prirolia.digiscan.database.CardDatas;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.digiscan.utils.ImageDownloader;
import com.prirolia.digiscan.utils.MifareUltralightTagManager;
import com.prirolia.digiscan.utils.Utils;
import com.stimcom.sdk.common.model.Signal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main scanning screen. It routes barcodes from the camera and from search results to a
 * FindTicketTask, and reflects sync service state in the action bar warning icon and the counters.
 *
 * Main scan screen: routes fragment events into the scan flow, asks before stamping when needed,
 * and mirrors ticket results onto the PM3 display through SendCommand.
 */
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

    /**
     * Request codes for startActivityForResult. 1 is used for the DeviceListActivity result and 2
     * for the Bluetooth enable prompt. onNavigationActionSelected, onResume and onActivityResult
     * use the same values as literals, so these constants and those literals must stay equal.
     */
    private static final int BT_REQUEST_CONNECT_DEVICE = 1;
    private static final int BT_REQUEST_ENABLE = 2;

    /**
     * Bundle keys that mSynoLorHandler reads from MESSAGE_DEVICE_NAME messages (the connected
     * device name) and from MESSAGE_TOAST messages (the text to show).
     */
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    /**
     * Raw detection frame from the last MESSAGE_NFC message. Byte 0 selects the card-type branch
     * in ProgressNFCThread, and the remaining bytes form the UID. It is static, so the main-thread
     * handler that writes it and the worker thread that reads it share one reference.
     */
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
    /**
     * MESSAGE_DISPLAY is also posted by DisplayResult and by ProgressNFCThread, in both cases with
     * the text as bytes and the byte count in arg1.
     */
    public static final int MESSAGE_DISPLAY = 13;
    public static final int MESSAGE_WRITEDEBUG = 14;
    public static final int MESSAGE_BATCH = 15;
    public static final int MESSAGE_NFC = 16;
    public static final int MESSAGE_GPS_NMEA = 17;
    public static final int MESSAGE_KEY_EVENT = 18;
    public static final int MESSAGE_TIMER_END = 19;
    /**
     * Posted by ProgressNFCThread once NFCData is built. The handler shows TOASTMsg as a long
     * toast when it is non-empty, then empties it so the same text is not shown twice.
     */
    public static final int MESSAGE_TOAST_NFC = 20;
    /**
     * Flag bitmask passed to NfcAdapter.enableReaderMode.
     * This polls NFC-A and NFC-B tags only. The platform skips its NDEF check, so tags are
     * reported without NDEF probing.
     */
    public static int READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A
            | NfcAdapter.FLAG_READER_NFC_B
            | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;

    /**
     * Running totals kept as static fields, so they survive a new instance of this activity in the
     * same process. BARCODE_TOTAL counts non-empty MESSAGE_BARCODE frames. BATCH_TOTAL counts
     * MESSAGE_BATCH frames other than the end marker. NFC_DETECT counts cards recognised by
     * ProgressNFCThread, and NFC_READ counts those whose data could be read.
     */
    public static int BARCODE_TOTAL = 0;
    public static int BATCH_TOTAL = 0;
    public static int NFC_READ = 0;
    public static int NFC_DETECT = 0;
    /**
     * Text built by ProgressNFCThread for the last card: the type label, the UID in lowercase hex
     * and, after a successful read, a data line or an error line.
     */
    public static String NFCData;

    public static int MACAdress = 0;
    //Scanner Bluetooth Address
    public static String StrMACAdress;
    public static TextView TotalCount;
    /**
     * Message left by ProgressNFCThread when a reader setting is missing or a Mifare Classic step
     * fails. The MESSAGE_TOAST_NFC case shows it and clears it.
     */
    public static String TOASTMsg;
    /**
     * Dialog ids for showDialog and onCreateDialog. AutoConnect and the MESSAGE_NFC case pass the
     * matching literals 1001 and 1002.
     */
    private static final int PROGRESS_DIALOG = 1001;
    private static final int PROGRESS_NFC_DIALOG = 1002;
    /**
     * Value that both progress threads send when they are done. Each handler compares msg.what
     * with its own constant, and both constants are 600, as are the literals the threads send.
     */
    private static final int PROGRESS_STOP = 600;
    private static final int PROGRESS_NFC_STOP = 600;

    /**
     * When true, the next MESSAGE_BARCODE frame cancels mTimer and resets this flag to false
     * before the barcode is handled.
     */
    public static boolean ScanEnable = false;
    //Auto Connect Option
    public static boolean AutoConnect = false;

    /**
     * Request code for the NFC settings screen opened by activateNFC. Case 0 of onActivityResult
     * handles the return.
     */
    private static final int REQUEST_CODE_ENABLE_NFC = 0;
    /**
     * Meaning of the mScanStep values. The code assigns and compares the plain numbers 0 to 4
     * rather than these names, so changing a value here also means changing those numbers.
     */
    private static final int SCAN_STEP_WAITING_TICKET = 0;
    private static final int SCAN_STEP_WAITING_PAIR_SUPPORT = 1;
    private static final int SCAN_STEP_WAITING_CASHLESS_SUPPORT = 2;
    private static final int SCAN_STEP_CHECKING_ONLINE = 3;
    private static final int SCAN_STEP_WAITING_JUSTIF_VALIDATION = 4;


    /**
     * selectFragment receives these values as literals: 0 shows the display area, 1 the search
     * list and 2 the camera preview.
     */
    private static final int SWITCH_FRAGMENT_SEARCH = 1;
    private static final int SWITCH_FRAGMENT_CAMERA = 2;
    private static final int SWITCH_FRAG_SCAN = 0;

    /**
     * Same request code as the literal 42 used for RECORD_AUDIO in onResume and in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO_USE = 42;

    /**
     * Its bytes are passed as the key argument of every MifareUltralightTagManager write and
     * ticket-data read in this class.
     */
    private String authenticateKey = "";

    /**
     * Shared by both branches of onCreateDialog, and each creation replaces it.
     * mProgAutoConnHandler and mProgNFCHandler dismiss whatever dialog it refers to at that
     * moment.
     */
    private static ProgressDialog progressDlg;
    /**
     * Bluetooth parametres
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Created by setupChat, which gives it mSynoLorHandler as the receiver of its events. It stays
     * null until Bluetooth is enabled in handheld mode. The code treats getState() value 0 as
     * idle, which allows start(), and 3 as connected.
     */
    private BluetoothChatService mChatService = null;

    private IntentFilter filter;
    // Nfc Step 1
    public TagReaderCallback mCardReader;
    // Fragments et navigation
    private Toolbar mToolbar;
    /**
     * Autres Fragments
     */
    private NavigationFragment mNavigationFragment;
    private CameraScannerFragment mCameraFragment;
    private BarcodeReaderFragment mBarcodeReaderFragment;
    private ManualCounterFragment mManualCounterFragment;
    private DisplayFragment mDisplayFragment;
    private SearchFragment mSearchFragment;
    private DetailsFragment mDetailsFragment;
    /**
     * Both counter fragments are created by MyPagerAdapter.getItem, so these fields stay null
     * until the pager builds those pages.
     */
    private StampsCountersFragment mStampsCountersFragment;
    // service de Push
    private NotificationsManager notifsManager;
    /**
     * Set in the ServiceConnection callbacks when the binder arrives, and reset to null on
     * disconnect. Code that uses them must expect null until the connection completes.
     */
    private SynchroService mBoundSynchroService;
    private PingService mBoundPingService;
    /**
     * Synchronisation offline
     */
    private boolean mIsBoundSynchro;
    /**
     * Set when onStart calls bindService, not when the connection arrives. onStop therefore
     * unbinds exactly what onStart requested, and a second onStart does not bind twice.
     */
    private boolean mIsBoundPing;
    // Gestion globale de l'activité
    private RelativeLayout mEventLayout;
    private RelativeLayout mDisplayLayout;
    private LinearLayout mCountersLayout;
    private ImageView mEventImage;
    private DrawerLayout mDrawer;
    private TextView mEventTitle;
    private TextView mEventZone;
    private TextView mRepInfos;
    private ImageView mSpinner;
    /**
     * Warning icon inside the action bar custom view. restoreActionBar looks it up again each time
     * the title view is recreated, so it always refers to the view currently installed.
     */
    private ImageView mWarningComm;
    private StimCom stimCom;
    private Timer mTimer;
    private String mConnectedDeviceName = null;
    /**
     * Infos Evenements
     */
    private String ta = "";
    private String se = "";
    private String agent = "";
    private SharedPreferences mPrefsGlobal;
    /**
     * Minutes, taken from the delayFor2Stamps preference, with empty text giving 0.
     * checkStampsHistoryBeforeStamp compares the age of the last stamp with this value times 60.
     */
    private int mDelayBeetwinStamps = 0;
    private SharedPreferences mPrefsSession;
    /**
     * Counter values kept here so MyPagerAdapter can create its pages with current numbers, even
     * before the counter fragments exist.
     */
    private int mCounterManual;
    private int mCounterScannedValue;
    private int mCounterTotalValue;
    // Champ Scan
    private String mScanMode = "0";
    /**
     * Zone key from the Session preferences. EventTask hides the zone line when it is "0" and
     * otherwise looks its label up. It is also sent as the zo parameter of CheckOnlineTask.
     */
    private String zo = "0";
    private String mZoneLabel = "";
    /**
     * Menu items captured in onPrepareOptionsMenu. The four filter items are visible only while
     * the search bar is open, which is what lets their handlers use editSearch.
     */
    private MenuItem mSearchAction;
    private MenuItem mSearchFilterNameAction;
    private MenuItem mSearchFilterBarcodeAction;
    private MenuItem mSearchFilterValidAction;
    private MenuItem mSearchFilterUnvalidAction;
    /**
     * Nine action slots handed to NavigationFragment. Slot i normally holds i and slot 8 holds 0.
     * onResume writes 0 into slot 2 when the Bluetooth handheld is off and into slot 7 when the
     * integrated cashless option is off.
     */
    private ArrayList<Integer> mNavActionList;
    // General behavior
    private boolean isDefaultMessage = false;
    /**
     * Current step of the scan flow, matching the SCAN_STEP constants. The lookup callbacks, the
     * tag callback and manageActionsOnScan all branch on it, so its value when an asynchronous
     * result arrives decides how that result is used.
     */
    private int mScanStep;
    // Redemarrage demande pour la camera (pas de relance en mode kiosque)
    private boolean isRestartForCamera = false;
    // View recherche
    private boolean isSearchOpened = false;
    private EditText editSearch;
    private CharSequence mTitle;
    /**
     * Variables du ticket
     *
     * This starts as a non-null empty ticket rather than null.
     */
    private TicketDatas mCurrentTicket = new TicketDatas(); // ticket courant envoye par le scan d'un barecode
    private boolean isScannerConnected = false;
    private byte[] mDatasToEncode = new byte[32];
    /**
     * Derived from scan_mode in onResume. A resolved mode of 1, 2 or 3 sets exactly one of these
     * to true. Any other value leaves all three as they were.
     */
    private boolean mActivatePM = false;
    private boolean mActivateCamera = false;
    private boolean mActivateLazer = false;
    /**
     * Bit flags added after each completed action on the current ticket: 16 for a stamp, 32 for a
     * cashless write, 64 for a pairing and 128 for display action 28. They are added to the small
     * base code passed to DisplayFragment.displayTicket. manageActionsOnScan resets them to 0 at
     * step 0. Example: a pairing followed by a stamp gives 64 + 16 = 80.
     */
    private int mActionsDone;
    /**
     * Choice made in the card-not-empty dialog: 0 means not asked yet, 1 adds to the existing
     * balance and 2 overwrites it. manageActionsOnScan resets it to 0 at step 0, and step 2 passes
     * it to the waiting display.
     */
    private int mActionCashless;
    // Etat du scan et options d'appairage
    private boolean mPairingEncode = false;
    // Cashless integre
    private boolean mActivateCashlessPrirolia = false;
    /**
     * Feature switches read from the default preferences on every resume. Stamping, pairing,
     * cashless encoding and pairing on a cashless support all default to true.
     */
    private boolean mActivateStamp = true;
    private boolean mActivatePairing = true;
    private boolean mActivateCashless=true;
    private boolean mPairingWithCashlessSupport=true;
    /**
     * Rep ids from pair_rep_list split on commas. FindTicketTask passes them to
     * TicketDatas.updatePairNeededWithRepList. They stay null until that preference has been read
     * as non-empty.
     */
    private String[] mNfcRepList;
    // Options de controle et cashless
    private boolean mCheckOnlineActive = false;

    /**
     * Ultrasound detection switch read from ultrasonStimcomActive. onResume and
     * onRequestPermissionsResult turn it off again when RECORD_AUDIO is refused, and onPause only
     * releases the receiver while it is true.
     */
    private boolean mStimcomActive = false;
    /**
     * When true, a stamp outside the show start and end, widened by mMarginShowTimeAlerting
     * minutes on each side, needs a confirmation.
     */
    private boolean mCheckShowTimeActive = false;
    private int mMarginShowTimeAlerting = 0;

    /**
     * Static references to the helper threads started by the MESSAGE_NFC case and by AutoConnect.
     */
    private static ProgressNFCThread progressNFCThread;
    private static ProgressAutoConnectThread progressAutoConnectThread;
    /**
     * errorWrite is reset at the start of each tag callback. Any failed tag write sets it, and it
     * then chooses between the follow-up step and the tag-write error message.
     */
    private Boolean errorWrite = false;
    private Boolean errorRead = false;
    /**
     * Main-thread handler for delayed work: the 5 s tag-serial reset and the 30 s end of a StimCom
     * emission.
     */
    private Handler handler = new Handler();
    /**
     * Wraps enableNfcReaderMode so it can be posted through handler.
     */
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
     * Clears the last tag serial so the same card is processed again. It is posted 5 s after each
     * new tag, and again after a tag write error.
     */
    private Runnable reinitLastTagSerial = new Runnable() {
        @Override
        public void run() {
            mLastTagSerial = "";
        }
    };
    /**
     * Serial of the last tag processed. onTagReceived ignores a repeated serial until
     * reinitLastTagSerial or a cashless dialog choice clears it.
     */
    private String mLastTagSerial = "";
    /**
     * Tag kept by onTagReceived in step 1, so FindTicketTask can write ticket data on it after its
     * lookup. The lookup clears it once the pairing attempt is over.
     */
    private Tag mCurrentTag = null;
    //HISTORIQUE
    private String mLastScanDatas = "";
    /**
     * Barcode and time of the last completed stamp, set in LocalStampTask.onPostExecute.
     * checkIgnoreScan compares new camera and reader scans against them.
     */
    private long mLastScanDateTime = 0;
    /**
     * Last StimCom signal code and proximity that were handled. A detection repeating both is
     * ignored.
     */
    private Optional<String> latestSignal = Optional.absent();
    private Proximity latestProximity = Proximity.UNKNOWN;
    /**
     * Each flag stops its warning from being shown more than once per activity instance.
     * bluetoothNotActiveMessageAlreadyShow also makes the idle screen show the Bluetooth-off text
     * instead of the handheld instruction.
     */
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
            // Registers this activity as the service listener. SynchroService then calls
            // notifyServiceUpdate and notifyStampsUpdate on it.
            mBoundSynchroService = ((SynchroService.LocalBinder) service).getService();
            mBoundSynchroService.setListener(ScanActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            LogManager.getInstance().write(0, LOG_TAG, "onSynchroServiceDisconnected");
            // Only drops the reference. mIsBoundSynchro stays true, so onStop still calls
            // unbindService.
            mBoundSynchroService = null;
        }
    };

    private final ServiceConnection mConnectionPing = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogManager.getInstance().write(0, LOG_TAG, "onPingServiceConnected");
            mBoundPingService = ((PingService.LocalBinder) service).getService();
            // Hands this activity to the ping service as soon as the binder arrives.
            mBoundPingService.init(ScanActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            LogManager.getInstance().write(0, LOG_TAG, "onPingServiceDisconnected");
            mBoundPingService = null;
        }
    };
    /**
     * Class and methods handling StimCom callbacks
     */
    private StimComBroadcastReceiver myStimComReceiver = new StimComBroadcastReceiver() {

        @Override
        protected void onGenericError(Context context, int requestId, String errorMessage) {
            // Errors and infos with a null or empty message are neither logged nor shown.
            if (!Strings.isNullOrEmpty(errorMessage)) {
                Log.d(LOG_TAG, "STIMCOM - ERROR : " + errorMessage);
                Toast.makeText(ScanActivity.this, "ERROR : " + errorMessage, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onGenericInfo(Context context, int requestId, String infoMessage) {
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

            // Only a new signal code or a changed proximity starts a lookup. latestSignal and
            // latestProximity are not reset anywhere in this class, so the same code at the same
            // proximity is ignored for the rest of this activity instance.
            if (!Objects.equal(signalCode, latestSignal.orNull()) || proximity != latestProximity) {
                Toast.makeText(ScanActivity.this, "Signal " + signalCode + " detected with proximity " + proximity.name(), Toast.LENGTH_SHORT).show();
                mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);

                // The signal code is looked up like a scanned barcode, with search type "1".
                // checkIgnoreScan and initDefault are not called on this path.
                new FindTicketTask(signalCode).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "1");

                latestSignal = Optional.of(signalCode);
                latestProximity = proximity;
            }
        }
    };

    /**
     * Receives events from BluetoothChatService and SendCommand, both of which setupChat gives
     * this handler. It is created while the activity is constructed on the main thread, so its
     * messages run there and may touch views. For payload messages, obj is a byte array and arg1
     * the number of valid bytes.
     */
    private final Handler mSynoLorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(LOG_TAG, "handleMessage: " + msg.what);
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    Log.d(LOG_TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    // No state value has a case, so a state change is only logged.
                    switch (msg.arg1) {

                    }
                    break;


                /////////// BARCODE RESULT //////////////////////////////////////////////////////////////////////////////////
                case MESSAGE_BARCODE:
                    // The buffer can be longer than the barcode, so only the first arg1 bytes are
                    // decoded.
                    byte[] BarcodeBuff = (byte[]) msg.obj;
                    if (ScanEnable == true) {
                        mTimer.cancel();
                        ScanEnable = false;
                    }
                    String Barcode = new String(BarcodeBuff, 0, msg.arg1);

                    if (Barcode.length() != 0) {
                        // Empty frames still go through the lookup below. Only the counter skips
                        // them.
                        BARCODE_TOTAL++;
                    }
                    // Closing the search bar first puts the display area back before the lookup
                    // result arrives.
                    if(isSearchOpened){
                        handleMenuSearch();
                    }
                    // Step 4 is left on the next scan. This rearms the readers and clears the
                    // flags before the new lookup.
                    if (mScanStep == 4) {
                        mScanStep = 0;
                        manageActionsOnScan();
                    }
                    mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);
                    // FindTicketTask.onPostExecute handles the result according to the value of
                    // mScanStep when it finishes.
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
                    // Marks that a batch retrieval is in progress. It is set again on every batch
                    // frame, including the end marker.
                    PMSyncMemberVariable.StartRequestAllScanData = true;
                    byte[] BactchBuf = (byte[]) msg.obj;
                    String readBatchMessage = new String(BactchBuf, 0, msg.arg1);
                    if ((BactchBuf[0] == 0x3c && BactchBuf[1] == 0x45 && BactchBuf[2] == 0x4e
                            && BactchBuf[3] == 0x44 && BactchBuf[4] == 0x3e)) {
                        // "<END>" marker: not counted as a batch entry
                    } else {

                        BATCH_TOTAL++;
                    }
                    break;

                case MESSAGE_TOAST_NFC:
                    try {
                        // TOASTMsg is null until ProgressNFCThread first sets it. The surrounding
                        // catch covers that case.
                        if (TOASTMsg.length() != 0) {
                            Toast.makeText(getApplicationContext(), TOASTMsg, Toast.LENGTH_LONG).show();
                            TOASTMsg = "";
                        }
                    } catch (Exception e) {
                    }
                    break;

                case MESSAGE_NFC:
                    // Stores the detection frame for ProgressNFCThread, opens the NFC dialog that
                    // the user cannot cancel, and starts the thread. The thread closes the dialog
                    // by sending 600 to mProgNFCHandler.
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

    /**
     * Runs on the main thread and closes the auto-connect spinner. ProgressAutoConnectThread sets
     * AutoConnect to false when it gives up, so false here means failure: the flag is set back to
     * true and the user is asked to reconnect.
     */
    Handler mProgAutoConnHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == PROGRESS_STOP) {
                progressDlg.dismiss();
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

            // Closes the NFC spinner once ProgressNFCThread finishes, on success and on failure
            // alike.
            if (msg.what == PROGRESS_NFC_STOP) {
                progressDlg.dismiss();
            }
        }
    };

    /**
     * Broadcast Push Notifications
     */
        @Override
        public void notifyPushNotification(Integer nbNotifs, String Msg) {
            // A non-empty message is shown in an alert that has only an OK button. The connection
            // state handling below runs whether or not a message was shown.
            if (Msg.length() > 0){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getResources().getString(R.string.popup_alert));
                alertDialog.setMessage(Msg);
                alertDialog.setPositiveButton(this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                alertDialog.show();
            }

            // A negative count means the push channel is down. The warning icon is shown and
            // Session isConnected is committed as false, and restoreActionBar reads that flag when
            // it rebuilds the title view.
            if (nbNotifs < 0){
                if (mWarningComm != null)
                    mWarningComm.setVisibility(View.VISIBLE);
                SharedPreferences prefs =  getSharedPreferences("Session", 0);
                prefs.edit().putBoolean("isConnected", false).commit();
            } else {
                if (mWarningComm != null)
                    mWarningComm.setVisibility(View.GONE);
                SharedPreferences prefs =  getSharedPreferences("Session", 0);
                prefs.edit().putBoolean("isConnected", true).commit();
            }
        }

    /**
     * Serves the two swipeable counter pages. It stores each page it creates in its field, so
     * updateCounters and LocalStampTask reach the live fragments.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                // Position 1 is the manual counter. Every other position, which with two pages
                // means 0, is the stamps counter built from the stored scanned and total values.
                case 1:  return mManualCounterFragment = ManualCounterFragment.newInstance(mCounterManual);
                default: return mStampsCountersFragment = StampsCountersFragment.newInstance(mCounterScannedValue,mCounterTotalValue);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onBarcodeReaderFragmentInteraction(String datas) {
        LogManager.getInstance().write(0,"ScanActivity", "onBarcodeReaderFragmentInteraction : datas=" + datas);
        LogManager.getInstance().record("BarodeRead", datas);
        // A barcode equal to the last stamped one, arriving within delayForSameScan seconds, is
        // only logged.
        if (checkIgnoreScan(datas)) {
            LogManager.getInstance().write(0,"ScanActivity", "data ignored (already done) : " + datas + " (" + datas.length() + ")");
        } else {
            LogManager.getInstance().write(0,"ScanActivity", "onBarcodeReaderFragmentInteraction : " + datas);
            // The reader stays off until manageActionsOnScan rearms it for the next step.
            mBarcodeReaderFragment.deactivateBarcodeScanner();
            if (isSearchOpened)
                handleMenuSearch();
            if (mScanStep == 4) {
                mScanStep = 0;
                manageActionsOnScan();
            }
            // At step 0 a new scan starts from an empty ticket. In step 1 the current ticket is
            // kept, and FindTicketTask uses the scanned barcode as its pairing support.
            if (mScanStep == 0)
                mCurrentTicket.initDefault();
            mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);
            new FindTicketTask(datas).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "1");
        }
    }

    // Ignore un scan identique au precedent s'il arrive avant le delai configure
    private boolean checkIgnoreScan(String newDatas) {
        // Example with the default "5": the delay is 5000 ms. The same barcode 3 s after the last
        // stamp gives diff 3000 and is ignored, while 6 s after it is processed. Only the last
        // stamped barcode is compared, because mLastScanDatas is set only after a stamp. An empty
        // preference gives 0, so nothing is ignored, and non-numeric text makes parseInt throw.
        boolean ignoreScan = false;
        long now = System.currentTimeMillis();
        if (newDatas.compareTo(mLastScanDatas) == 0) {
            String tmp = mPrefsGlobal.getString("delayForSameScan", "5");
            long delayBeetwinScan = 0L;
            if (!tmp.isEmpty())
                delayBeetwinScan = Integer.parseInt(tmp) * 1000;
            long diff = now - mLastScanDateTime;
            if (diff < delayBeetwinScan)
                ignoreScan = true;
        }
        return ignoreScan;
    }

    protected void setFullScreen(){
        // Hides the status and navigation bars and lays content out under them. The sticky
        // immersive flag lets a swipe show the bars briefly without clearing this state.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogManager.getInstance().write(0,"ScanActivity", "Creating...");
        LogManager.getInstance().record("Scan",null);
        // The layout must contain the toolbar, drawer, counters pager, event views and every
        // fragment looked up below. A missing id makes a later cast or setUp call fail.
        setContentView(R.layout.activity_scan_drawer);

        // Gere le menu Kebab
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setOverflowIcon(getResources().getDrawable(R.drawable.points));
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        mTitle = getResources().getString(R.string.scanner);
        ViewPager pager = (ViewPager) findViewById(R.id.pagerCounters);
        // The adapter builds the counter fragments later, reading mCounterManual,
        // mCounterScannedValue and mCounterTotalValue at that point.
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        pager.setPageTransformer(true, new ZoomOutPageTransformer());

        mEventLayout = (RelativeLayout) findViewById(R.id.eventLayout);
        mEventZone = (TextView) findViewById(R.id.eventZone);
        mEventTitle = (TextView) findViewById(R.id.eventTitle);
        mRepInfos = (TextView) findViewById(R.id.repInfos);
        mEventImage = (ImageView) findViewById(R.id.eventIcon);
        mDisplayLayout = (RelativeLayout) findViewById(R.id.displayLayout);
        mCountersLayout = (LinearLayout) findViewById(R.id.countersLayout);


        // Slots 0 to 7 start with their own index and slot 8 with 0. onResume rewrites slots 2 and
        // 7 and hands the list over again.
        mNavActionList = new ArrayList<>();
        mNavActionList.add(0, 0);
        mNavActionList.add(1, 1);
        mNavActionList.add(2, 2);
        mNavActionList.add(3, 3);
        mNavActionList.add(4, 4);
        mNavActionList.add(5, 5);
        mNavActionList.add(6, 6);
        mNavActionList.add(7, 7);      // Cashless integre
        mNavActionList.add(8, 0);

        // Recuperation des fragments principaux
        mNavigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Mise en place du Navigation Fragment
        mNavigationFragment.setUp(R.id.navigation_drawer, mDrawer);
        // Applique la liste des actions du menu
        mNavigationFragment.setActionList(mNavActionList);

        // The camera fragment comes from the framework fragment manager and the others from the
        // support manager, so the layout must declare it as a framework fragment.
        mCameraFragment = (CameraScannerFragment) getFragmentManager().findFragmentById(R.id.camera_scanner_fragment);
        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        mDisplayFragment = (DisplayFragment) getSupportFragmentManager().findFragmentById(R.id.display_fragment);
        mDisplayFragment.setUp();
        mBarcodeReaderFragment = (BarcodeReaderFragment) getSupportFragmentManager().findFragmentById(R.id.barcode_reader_fragment);
        mBarcodeReaderFragment.setUp();

        // lockDetailsDrawer has an empty body, so this call and display actions 7 and 8 change
        // nothing.
        lockDetailsDrawer(true);
        // Installs the custom title view and its warning icon before onResume sets their state.
        restoreActionBar();
        // volume des sons de l'appli
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        notifsManager = NotificationsManager.getInstance();

        /*
         *  Recuperation NFC
         */
        mCardReader = new TagReaderCallback(this);

        // Shared StimCom instance. Detection is started only when ultrasonStimcomActive is set and
        // RECORD_AUDIO is granted, and emission only after a completed action.
        stimCom = StimCom.get();
    }

    @Override
    protected void onDestroy() {
        LogManager.getInstance().write(0,"ScanActivity", "Destroying...");
        super.onDestroy();
        // Saves the handheld address before stopping the Bluetooth service, so the next setupChat
        // can reconnect to it.
        if (mChatService != null) {
            if (StrMACAdress != null) {
                SaveSelections();
            }
            mChatService.stop();
        }
    }

    @Override
    public void onStart(){
        Log.d("ScanActivity","Starting...");
        // The synchro service is started as well as bound, so it keeps running between binds.
        // onStop stops it after unbinding.
        startService(new Intent(this, SynchroService.class));
        if(!mIsBoundSynchro) {
            bindService(new Intent(this, SynchroService.class), mConnectionSynchro, Context.BIND_AUTO_CREATE);
            mIsBoundSynchro = true;
        }

        if(!mIsBoundPing) {
            bindService(new Intent(this, PingService.class), mConnectionPing, Context.BIND_AUTO_CREATE);
            mIsBoundPing = true;
        }
        super.onStart();
    }

    @Override
    protected void onStop(){
        Log.d("ScanActivity","Stopping...");
        // Unbinding a connection that is already gone can throw. The error is logged and the flag
        // is reset anyway, so the next onStart binds again.
        if(mIsBoundSynchro){
            try{
                unbindService(mConnectionSynchro);
            } catch (Exception e){
                LogManager.getInstance().write(0,"ScanActivity", "Error Unbinding Synchro service : " + e.getMessage());
            }
            mIsBoundSynchro = false;
        }
        // The ping service is only bound here, so it has no stopService counterpart.
        stopService(new Intent(this, SynchroService.class));

        if(mIsBoundPing){
            try{
                unbindService(mConnectionPing);
            } catch (Exception e){
                LogManager.getInstance().write(0,"ScanActivity", "Error Unbinding Ping service : " + e.getMessage());
            }
            mIsBoundPing = false;
        }
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Kiosk mode: if the screen is still on and this stop was not caused by the
        // camera-permission restart, the activity starts itself again and closes the rest of the
        // task, so leaving it is undone. Navigation actions set kiosque_mode to "0" first, so the
        // screen the user chose is not covered again.
        if (pm.isScreenOn() && !isRestartForCamera && mPrefsGlobal!=null && mPrefsGlobal.getString("kiosque_mode","0").equals("1") && mPrefsGlobal.getBoolean("kiosk_setting",false))
        {
            Intent intent = new Intent(this,ScanActivity.class);
            startActivity(intent);
            finishAffinity();
            Log.d("ScanActivity","Restarting...");
        }
        // The camera restart flag only covers this one stop.
        isRestartForCamera = false;
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onPause() {
        LogManager.getInstance().write(0,"ScanActivity","Pausing...");
        super.onPause();
        // Reader mode, the laser reader, StimCom detection and the camera are all released while
        // paused. onResume rearms them from the preferences.
        disableNfcReaderMode ();
        mBarcodeReaderFragment.deactivateBarcodeScanner();
        if (mStimcomActive) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myStimComReceiver);
            stimCom.stopDetection();
        }
        mCameraFragment.activate(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogManager.getInstance().write(0,"ScanActivity","Resuming...");

        /**
         * On recupere les infos de compte
         */
        mPrefsSession = getSharedPreferences("Session", 0);
        if(mPrefsSession!=null) {
            se = mPrefsSession.getString("se", "");
            ta = mPrefsSession.getString("agent", "");
            if (ta.equals(""))
                agent = se;
            else
                agent = mPrefsSession.getString("agent", "");
            // Rebuilds the rep map from its serialized text. displayEvent leaves the header
            // untouched for a null or empty map.
            HashMap<String, Object> event = Utils.deserialize(mPrefsSession.getString("rep", ""));
            zo = mPrefsSession.getString("zo", "0");
            displayEvent(event);
        }

        /**
         * On rcupere les parametres par defaut
         */


        mPrefsGlobal = PreferenceManager.getDefaultSharedPreferences(this);
        // Settings are read again on every resume, so changes made in the settings screens take
        // effect on return.
        if(mPrefsGlobal!=null) {

            mActivateStamp = mPrefsGlobal.getBoolean("scanStampActive", true);
            mActivatePairing = mPrefsGlobal.getBoolean("scanPairActive", true);
            mActivateCashless = mPrefsGlobal.getBoolean("scanCashlessActive", true);
            mPairingWithCashlessSupport = mPrefsGlobal.getBoolean("scanPairingWithCashlessSupport",true);

            mCheckOnlineActive = mPrefsGlobal.getBoolean("scanCheckOnlineActive", false);
            // Empty text gives 0. Any other text must be an integer, otherwise parseInt throws.
            String tmp = mPrefsGlobal.getString("delayFor2Stamps", "10");
            if (tmp.isEmpty())
                mDelayBeetwinStamps = 0;
            else
                mDelayBeetwinStamps = Integer.parseInt(tmp);

            // On recup le parametre de AUTORISER LE CODAGE NFC a l'appairage
            mPairingEncode = mPrefsGlobal.getBoolean("scanPairNfcEncodingNeeded",false);
            // Active la gestion du cashless integre
            mActivateCashlessPrirolia = mPrefsGlobal.getBoolean("cashlessPriroliaActive",false);
            mScanMode = mPrefsGlobal.getString("scan_mode","0");

            // Mode automatique : lecteur laser si le terminal en possede un, sinon camera
            if (mScanMode.equals("0")) {
                // Automatic mode: scan_mode "0" becomes "3" (laser) when any of the four device
                // flags is true, and "1" (camera) when none is.
                if ( mPrefsGlobal.getBoolean("isCipherlab",false) || mPrefsGlobal.getBoolean("isPM80",false) 
                    || mPrefsGlobal.getBoolean("isHoneywell",false) || mPrefsGlobal.getBoolean("isEagle",false) )
                    mScanMode = "3";
                else
                    mScanMode = "1";
            }

            // Mode 1 is the camera, 2 the Bluetooth handheld and 3 the built-in laser. Only mode 3
            // arms the reader fragment, and the other two switch it off.
            switch (mScanMode){
                case "1" :
                    mActivateCamera = true;
                    mActivatePM = false;
                    mActivateLazer = false;
                    mBarcodeReaderFragment.setActivateLazer(mActivateLazer);
                    mBarcodeReaderFragment.deactivateBarcodeScanner();
                    break;
                case "2" :
                    mActivateCamera = false;
                    mActivatePM = true;
                    mActivateLazer = false;
                    mBarcodeReaderFragment.setActivateLazer(mActivateLazer);
                    mBarcodeReaderFragment.deactivateBarcodeScanner();
                    break;
                case "3" :
                    mActivateCamera = false;
                    mActivatePM = false;
                    mActivateLazer = true;
                    mBarcodeReaderFragment.setActivateLazer(mActivateLazer);
                    mBarcodeReaderFragment.activateBarcodeScanner();
                    break;
            }
            // Recupere la liste de rep pour l'appairage NFC, les elements etant separes par virgule
            String RepList = mPrefsGlobal.getString("pair_rep_list","");
            if (RepList!="")
                mNfcRepList = RepList.split(",");

            // Verification de la configuration Ultrason
            mStimcomActive = mPrefsGlobal.getBoolean("ultrasonStimcomActive", false);
            // Ultrasound detection needs RECORD_AUDIO. With the permission, the receiver is
            // registered and detection starts. Without it, a rationale dialog or a direct request
            // is shown, and the answer arrives in onRequestPermissionsResult under code 42.
            if(mStimcomActive)
            {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                            // Show an explanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.
                            new AlertDialog.Builder(this)
                                    .setTitle(R.string.popup_permission_request)
                                    .setMessage(this.getString(R.string.popup_permission_use_record_audio))
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ActivityCompat.requestPermissions(ScanActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 42);
                                        }
                                    })
                                    .setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red))
                                    .show();
                            recordAudioAuthMessageAlreadyShow = true;
                        } else {
                            // Once a refusal has been handled, a later resume without a rationale
                            // turns ultrasound off for this run instead of asking again.
                            if (recordAudioAuthMessageAlreadyShow){
                                mStimcomActive = false;
                            } else {
                                // No explanation needed; request the permission
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 42);
                            }
                        }
                    }
                    else {
                        LocalBroadcastManager.getInstance(this).registerReceiver(myStimComReceiver, new IntentFilter("com.stimcom.sdk.action.RECEIVE_MESSAGES"));
                        stimCom.startDetection();
                    }
            }
            // Margin in minutes around the show start and end. Empty text gives 0, and other text
            // must be an integer.
            mCheckShowTimeActive = mPrefsGlobal.getBoolean("scanCheckShowTimeActive", false);
            String temp = mPrefsGlobal.getString("scanCheckShowTimeMargin","0");
            if (temp.isEmpty())
                mMarginShowTimeAlerting = 0;
            else
                mMarginShowTimeAlerting = Integer.parseInt(temp);
        }

        // open Reader
        enableNfcReaderMode ();
        // Arms the laser reader only in mode 3. The NFC reader mode enabled just above is armed in
        // every mode.
        activateBarcodeReaderMode ();

        /**
         * Gestion Bluetooth
        */

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Bluetooth handheld mode. An existing chat service is started again when its state is 0.
        // Otherwise: a missing adapter gets a toast, a disabled adapter gets one enable prompt
        // (request code 2), and an enabled adapter gets setupChat. Slot 2 of the drawer actions
        // then holds 2, which onNavigationActionSelected turns into the device list.
        if (mActivatePM)
        {
            if (mChatService != null) {
                // Only if the state is none (0), do we know that we haven't started already
                if (mChatService.getState() == 0) {
                    // Start the Bluetooth chat services
                    mChatService.start();
                }
            }
            else if (mBluetoothAdapter == null) {
                Toast.makeText(this, "BlueTooth is not available", Toast.LENGTH_SHORT).show();
                bluetoothNotActiveMessageAlreadyShow = true;
            }
            else {
                if (!mBluetoothAdapter.isEnabled()) {
                    // Asked at most once per activity instance. After that, the idle screen shows
                    // the Bluetooth-off text.
                    if (!bluetoothNotActiveMessageAlreadyShow)
                    {
                            bluetoothNotActiveMessageAlreadyShow= true;
                            Log.d("ScanActivity", "+++ mBluetoothAdapter.isEnabled +++");
                            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableIntent, 2);
                        }
                }
                else {
                    if (mChatService == null) {
                        setupChat();
                    }

                }if (mChatService != null) {
                    // Only if the state is none (0), do we know that we haven't started already
                    if (mChatService.getState() == 0) {
                        // Start the Bluetooth chat services
                        mChatService.start();
                    }
                }
            }
            // remove(index) followed by add(index, value) replaces the slot without shifting the
            // other slots.
            mNavActionList.remove(2);
            mNavActionList.add(2,2);
        }
        else
        {
            // Only if the user already started the chat service
            if (mChatService != null) {

                // Grab the previous connection's address and instance,
                if (StrMACAdress != null) {
                    // The address is saved before stopping, so it is still known when handheld
                    // mode is turned on again.
                    SaveSelections();
                }
                // Stop
                mChatService.stop();

            }
            mNavActionList.remove(2);
            mNavActionList.add(2,0);

        }

        // Section cashless integre
        if ( mActivateCashlessPrirolia) {
            // Slot 7 holds action 7 only while the integrated cashless option is on, and 0
            // otherwise.
            mNavActionList.remove(7);
            mNavActionList.add(7,7);
        }
        else
        {
            mNavActionList.remove(7);
            mNavActionList.add(7,0);
        }

        // On applique les changement de la liste des actions
        mNavigationFragment.setActionList(mNavActionList);

        // on rappelle la recherche en cas
        if (isSearchOpened)
            handleMenuSearch();

        // Shows the idle instruction, which also sets mScanStep to 0 and rearms the readers.
        displayDefaultMessage();

        // Each resume turns kiosk mode back on, so onStop relaunches this screen until a
        // navigation action turns it off.
        SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        if (prefsGlobal != null) {
            SharedPreferences.Editor e = prefsGlobal.edit();
            e.putString("kiosque_mode", "1");
            e.commit();
            Toast.makeText(this, getResources().getString(R.string.kiosk_active_information), Toast.LENGTH_LONG).show();
        }

        // Recounts tickets and resolves the zone label off the main thread. Its onPostExecute
        // updates the counters and the zone line.
        new EventTask().executeOnExecutor(EventTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Display default wait message (depend on configured learning mode)
     */
    private void displayDefaultMessage() {

        // Marks the idle state for onBackPressed. Any ticket, error or online result shown
        // afterwards resets it.
        isDefaultMessage = true;

        if (mActivateCamera) {

            // Camera mode shows the preview, and the instruction text depends on whether the
            // camera fragment reports itself active.
            selectFragment(2);

            if (mCameraFragment.isActive())
                mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_camera),mCameraFragment.isActive(), false);
            else
                mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_permission_use_camera),mCameraFragment.isActive(), false);


        } else {
            selectFragment(0);

            // Devices with none of the four built-in reader flags. Handheld mode shows the
            // handheld instruction, or the Bluetooth-off text once the enable prompt was shown or
            // no adapter exists. Other modes ask for an NFC tag.
            if (!mPrefsGlobal.getBoolean("isCipherlab", false) &&
                    !mPrefsGlobal.getBoolean("isPM80", false) &&
                    !mPrefsGlobal.getBoolean("isHoneywell", false) &&
                    !mPrefsGlobal.getBoolean("isEagle", false)) {

                // not available on others scanner brands => send message
                if (mActivatePM) {
                    if(!bluetoothNotActiveMessageAlreadyShow)
                        mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_brilavik), mCameraFragment.isActive(), false);
                    else
                        mDisplayFragment.displayMessage(getResources().getString(R.string.bt_not_enabled_leaving), mCameraFragment.isActive(), false);
                } else {
                    mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_nfc), mCameraFragment.isActive(), false);
                }

            } else {    // available on Cipherlab, PM80, Honeywell and Eagle => message depend of configured mode

                // Devices with a built-in reader in laser mode. The text depends on
                // scanLazerAlwaysActive, and only the press-the-button instruction passes true as
                // the third displayMessage argument.
                if (mActivateLazer) {
                    if (mPrefsGlobal.getBoolean("scanLazerAlwaysActive",false))
                        mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_mode_totem), mCameraFragment.isActive(), false);
                    else
                        mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_use_button), mCameraFragment.isActive(), true);

                } else {

                    if (mActivatePM) {

                        if (!bluetoothNotActiveMessageAlreadyShow)
                            mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_brilavik), mCameraFragment.isActive(), false);
                        else
                            mDisplayFragment.displayMessage(getResources().getString(R.string.bt_not_enabled_leaving), mCameraFragment.isActive(), false);
                    } else {

                        mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_nfc), mCameraFragment.isActive(), false);
                    }
                }
            }
        }

        // Every idle display goes through step 0, which rearms the barcode reader and NFC and
        // clears mActionsDone and mActionCashless.
        mScanStep = 0;
        manageActionsOnScan();
    }

    /**
     * Select proper fragment and visibility
     *
     * @param fragment
     */
    private void selectFragment(int fragment) {

        // The barcode reader fragment's view is hidden for every choice. Only its scanning is
        // used.
        mBarcodeReaderFragment.getView().setVisibility(View.GONE);

        switch (fragment) {

            case 1: // Search fragment
                // Search list: the display area is hidden and the camera stopped. The action bar
                // keeps the search bar that handleMenuSearch installed.
                mSearchFragment.getView().setVisibility(View.VISIBLE);
                mDisplayLayout.setVisibility(View.GONE);
                mCameraFragment.activate(false);
                lockDetailsDrawer(true);
                break;

            case 2: // Barcode fragment management
                // Camera mode keeps the display area visible beside the preview and leaves the
                // action bar as it is.
                mCameraFragment.activate(true);
                mDisplayLayout.setVisibility(View.VISIBLE);
                mSearchFragment.getView().setVisibility(View.GONE);
                break;

            case 0:
            default:    // Display fragment
                mDisplayLayout.setVisibility(View.VISIBLE);
                mSearchFragment.getView().setVisibility(View.GONE);
                mCameraFragment.activate(false);
                // Rebuilding the title view here also refreshes mWarningComm from the Session
                // flag.
                restoreActionBar();
                break;
        }
    }

    /**
     * Activate barcode reader mode if needed (depend of configuration)
     */
    private void activateBarcodeReaderMode() {

        // Only the laser mode uses the reader fragment at this point. Camera and handheld modes
        // leave it as onResume set it.
        if (mActivateLazer) {
            mBarcodeReaderFragment.activateBarcodeScanner();
        }
    }

    /**
     * Enable NFC reader mode to read card
     */
    private void enableNfcReaderMode() {

        // Reader mode sends tags to mCardReader with READER_FLAGS. Calling it again, as
        // manageActionsOnScan does on each step, re-registers the same callback. A missing adapter
        // and a disabled adapter share nfcNotActiveMessageAlreadyShow, so at most one of their
        // toasts appears per activity instance.
        LogManager.getInstance();
        LogManager.write(0, "ScanActivity", "Enabling NFC reader mode");
        final NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);

        if (nfc != null) {

            if (nfc.isEnabled()) {
                nfc.enableReaderMode(this, mCardReader, READER_FLAGS, null);
                LogManager.getInstance();
                LogManager.write(0, "ScanActivity", "NFC reader mode enable");
            } else {
                if (!nfcNotActiveMessageAlreadyShow) {
                    Toast toast = new Toast(this);
                    toast.makeText(this, getResources().getString(R.string.NFC_inactive), Toast.LENGTH_LONG).show();
                    LogManager.getInstance();
                    LogManager.write(0, "ScanActivity", getResources().getString(R.string.NFC_inactive));
                    nfcNotActiveMessageAlreadyShow = true;
                }
            }
        } else {

            if (!nfcNotActiveMessageAlreadyShow) {
                Toast toast = new Toast(this);
                toast.makeText(this, getResources().getString(R.string.NFC_unavailable), Toast.LENGTH_LONG).show();
                LogManager.getInstance();
                LogManager.write(0, "ScanActivity", getResources().getString(R.string.NFC_unavailable));
                nfcNotActiveMessageAlreadyShow = true;
            }
        }
    }

    /**
     * Disable NFC reader mode
     */
    private void disableNfcReaderMode() {
        LogManager.getInstance();
        LogManager.write(0, "ScanActivity", "Disabling NFC reader mode");
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);

        if (nfc != null) {
            // Called from onPause, and while a cashless dialog waits for a choice so that no tag
            // is handled meanwhile.
            nfc.disableReaderMode(this);
            LogManager.getInstance();
            LogManager.write(0, "ScanActivity", "NFC reader mode disable");
        }
    }

    private boolean isNfcReaderModeEnabled() {
        // Reports whether the device's NFC adapter is switched on, or false when there is none. It
        // does not look at reader mode.
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);

        if (nfc != null)
            return nfc.isEnabled();
        else
            return false;
    }

    // Mifare ultralight management
    // Step 1 : scan prirolia card to read informations
    // Step 2 : read informations and write new prirolia datas and cashless datas
    // Step 3 : Stamp it in local records

    /**
     * Main NFC scanner callback
     *
     * @param tag
     */
    @Override
    public void onTagReceived(final Tag tag){


        // The hex serial identifies the physical tag. It is both the key for the duplicate check
        // and the default lookup value for the ticket.
        String newTagSerial = Utils.ByteArrayToHexString(tag.getId(), tag.getId().length);

        // A tag seen again within 5 s of the last new tag is dropped, so a card held on the reader
        // is handled once.
        if (!mLastTagSerial.equals(newTagSerial)) {

            mLastTagSerial = newTagSerial;

            // Removing the pending reset first restarts the 5 s window from this tag.
            handler.removeCallbacks(reinitLastTagSerial);
            // give 5 seconds without reading same tag, then reinit and allow for new reading
            handler.postDelayed(reinitLastTagSerial, 5000);

            LogManager.getInstance();
            LogManager.write(0, "ScanActivity", "onTagReceived : " + Utils.ByteArrayToHexString(tag.getId(),tag.getId().length));

            // Step 4 ends before the tag is handled, as it does for barcodes.
            if (mScanStep == 4) {
                mScanStep = 0;
                manageActionsOnScan();
            }

            // Outside steps 1 and 2 the previous ticket is dropped. In those steps the current
            // ticket is kept, because the tag is presented for it.
            if (mScanStep == 0) {
                mCurrentTicket.initDefault();
            }

            // The serial is stored as both the pairing serial and the cashless serial. A type 1
            // cashless write below replaces the cashless serial with the UUID read from the card.
            mCurrentTicket.setReadTagSerial(newTagSerial);
            mCurrentTicket.setReadTagCashlessSerial(newTagSerial);

            // Tag I/O, dialogs and display updates all run in this runnable on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    boolean addAmount = false;
                    boolean alertCashless = false;
                    errorWrite = false;
                    errorRead = false;

                    if (isSearchOpened)
                        handleMenuSearch();

                    // is mifare?
                    MifareUltralight mifare = MifareUltralight.get(tag);
                    // Only Mifare Ultralight tags are handled. Any other tag only gets the
                    // card-type toast.
                    if (mifare != null) {

                        MifareUltralightTagManager tagManager = new MifareUltralightTagManager();
                        String cashlessData;

                        // Step 2 writes cashless data, step 1 takes the tag as a pairing support,
                        // and every other step identifies the ticket from the tag.
                        if (mScanStep == 2) {

                            // Payintech write
                            if (mCurrentTicket.getCashlessCardType() == 1) {

                                // First presentation of a type 1 card: its content is read first.
                                // Data shaped as magic:amount, whose first field equals the
                                // ticket's details value, means the card already carries a
                                // balance.
                                if (mActionCashless == 0) {

                                    CardDatas card = new CardDatas();
                                    card.setType(mCurrentTicket.getCashlessCardType());
                                    card.setName(mCurrentTicket.getCashlessCardName());
                                    card.setAmountOffset(mCurrentTicket.getCashlessAmountOffset());
                                    card.setAmountLength(mCurrentTicket.getCashlessAmountLength());
                                    card.setDetailsOffset(mCurrentTicket.getCashlessDetailsOffset());
                                    card.setDetailsLength(mCurrentTicket.getCashlessDetailsLength());
                                    card.setDetailsValue(mCurrentTicket.getCashlessDetailsValue());
                                    card.setAuthKey(mCurrentTicket.getCashlessNewKey());

                                    String currentDatas = tagManager.readPayinTechCashlessDatas(tag, card);

                                    if (currentDatas != null) {

                                        String currentMagic = "";
                                        String currentAmount = "";
                                        // Example: "ABC:12.50" splits into magic "ABC" and amount
                                        // "12.50". A missing field stays empty, so data without a
                                        // colon never matches a non-empty details value.
                                        String[] dataPayintech = currentDatas.split(":");
                                        if (dataPayintech.length > 0)
                                            currentMagic = dataPayintech[0];
                                        if (dataPayintech.length > 1)
                                            currentAmount = dataPayintech[1];

                                        if (currentMagic.equals(mCurrentTicket.getCashlessDetailsValue())) {

                                            // NFC is disabled while the dialog is open, so the
                                            // card cannot be processed again. Each choice calls
                                            // manageActionsOnScan, which enables NFC again because
                                            // the step is still 2.
                                            disableNfcReaderMode();
                                            alertCashless = true;

                                            AlertDialog alertDialog = new AlertDialog.Builder(ScanActivity.this).create();
                                            alertDialog.setTitle(getResources().getString(R.string.popup_attention));
                                            alertDialog.setMessage(getResources().getString(R.string.popup_cashless_not_empty_1) + " " + currentAmount + " €\n" + getResources().getString(R.string.popup_cashless_not_empty_2));

                                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.popup_cashless_add_amount), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Add: the next presentation sets addAmount.
                                                    // Clearing mLastTagSerial lets the same card be
                                                    // presented again at once.
                                                    mActionCashless = 1;
                                                    manageActionsOnScan();
                                                    mLastTagSerial = "";
                                                }
                                            });
                                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.popup_cashless_reinit), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Reinit: mActionCashless 2 is neither 0 nor 1, so
                                                    // the next presentation skips both the read and
                                                    // addAmount, and the write replaces the balance.
                                                    mActionCashless = 2;
                                                    manageActionsOnScan();
                                                    mLastTagSerial = "";
                                                }
                                            });
                                            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.popup_cashless_pass_step), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Skip: action 11 goes on to pairing or to the
                                                    // ticket display without writing cashless data.
                                                    onDisplayFragmentInteraction(11);
                                                }
                                            });

                                            alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));

                                            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                public void onCancel(DialogInterface dialog) {
                                                    // Cancelling the dialog abandons the ticket and
                                                    // returns to the idle screen at step 0.
                                                    displayDefaultMessage();
                                                }
                                            });

                                            alertDialog.show();
                                        }
                                    }

                                } else if (mActionCashless == 1) {
                                    addAmount = true;
                                }

                                // While the dialog waits for a choice, nothing is written to the
                                // card.
                                if (!alertCashless) {

                                    // The UUID becomes the cashless serial recorded by
                                    // LocalStampTask. A failed UUID read counts as a write error.
                                    String uuidPayintech = tagManager.readPayinTechUUID(tag);
                                    if (uuidPayintech == null)
                                        errorWrite = true;
                                    else {

                                        mCurrentTicket.setReadTagCashlessSerial(uuidPayintech);


                                        // Pairing on a cashless card: write ticket datas on it
                                        if (mActivatePairing && mCurrentTicket.getIsPairNeeded() != 0 && mCurrentTicket.getIsPaired() == 0 && mCurrentTicket.getIsPairWithCashlessSupport() == 1 && mCurrentTicket.getIsPairEncodingNeeded() != 0) {

                                            // When pairing is due on this cashless support, ticket
                                            // data is written first and a pairing record ("21") is
                                            // stored. Flag 64 is added, so the follow-up below
                                            // does not ask for pairing again.
                                            String pairResult = tagManager.writePayinTechPriroliaDatas(tag, authenticateKey.getBytes(), mCurrentTicket);

                                            if (pairResult == null)
                                                errorWrite = true;
                                            else {

                                                new LocalStampTask(mCurrentTicket).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "21");
                                                mActionsDone += 64;
                                            }
                                        }

                                        // With addAmount true, the amount is added to the balance
                                        // already on the card. The returned string is the new
                                        // total shown on the ticket.
                                        String result = tagManager.writePayinTechCashlessDatas(tag, authenticateKey.getBytes(), mCurrentTicket, addAmount);

                                        if (result == null)
                                            errorWrite = true;
                                        else {

                                            new LocalStampTask(mCurrentTicket).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "20");
                                            // Flag 32 records the cashless write in the display
                                            // code.
                                            mActionsDone += 32;
                                            mCurrentTicket.setCashlessTotalAmountString(result);
                                            LogManager.getInstance();
                                            LogManager.write(0, "ScanActivity", "onTagReceived : amount on card=" + result);
                                        }
                                    }
                                }

                            }
                            // Chevalier write
                            else if (mCurrentTicket.getCashlessCardType() == 2) {

                                // Card type 2: ticket data and cashless data are both written, and
                                // no stamp record is stored for this type.
                                String priroliaResult = tagManager.writePriroliaDatas(tag,authenticateKey.getBytes(), mCurrentTicket);

                                if (priroliaResult == null)
                                    errorWrite = true;
                                else {

                                    byte[] cashlessResult = tagManager.writePriroliaCashlessDatas(tag,authenticateKey.getBytes(), mCurrentTicket);

                                    if (cashlessResult == null)
                                        errorWrite = true;
                                }
                            }

                            if (!alertCashless) {

                                // Follow-up after a successful write: pairing if it is still
                                // needed, otherwise the ticket display. Example without pairing
                                // and with stamping on: after a type 1 write mActionsDone is 32,
                                // so displayTicket receives 34.
                                if (!errorWrite) {

                                    // if pairing => launch pairing
                                    if (mActivatePairing && mCurrentTicket.getIsPairNeeded() != 0 && mCurrentTicket.getIsPaired() == 0 && (mActionsDone & 64) == 0) {
                                        mScanStep = 1;
                                        manageActionsOnScan();
                                    }
                                    // else re-stamp
                                    else if (mActivateStamp) {

                                        mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                                    } else {

                                        // With stamping off, a non-zero flag set shows the result
                                        // with code flags+3, otherwise code 1, and the flow
                                        // returns to step 0 in both cases.
                                        if (mActionsDone != 0) {
                                            mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 3, mCameraFragment.isActive());
                                            mScanStep = 0;
                                            manageActionsOnScan();
                                        } else {
                                            mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                                            mScanStep = 0;
                                            manageActionsOnScan();
                                        }
                                    }

                                } else {

                                    mDisplayFragment.displayError(getResources().getString(R.string.tag_write_error), mCameraFragment.isActive());
                                    isDefaultMessage = false;
                                    // The serial reset is scheduled again, so the same card can be
                                    // retried after 5 s.
                                    handler.postDelayed(reinitLastTagSerial, 5000);
                                    mScanStep = 0;
                                    manageActionsOnScan();
                                }
                            }
                        } else if (mScanStep == 1) {    // pairing step

                            // Pairing: the tag is kept for FindTicketTask, which looks its serial
                            // up. An unknown serial is then paired to the current ticket.
                            mCurrentTag = tag;
                            mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);


                            new FindTicketTask(mCurrentTicket.getReadTagSerial()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "1");
                        } else {    // identification

                            // Identification: each known card layout is tried until one returns
                            // cashless data. Only type 1 layouts are read, so other types leave
                            // cashlessData null.
                            ArrayList<CardDatas> cards = CardDatas.getAllCards();
                            boolean stop = false;
                            cashlessData = null;
                            for (int i = 0; !stop && i < cards.size(); i++) {

                                CardDatas card = cards.get(i);

                                if (card.getType() == 1) {
                                    cashlessData = tagManager.readPayinTechCashlessDatas(tag, card);
                                }

                                if (cashlessData != null)
                                    stop = true;
                            }

                            if (cashlessData != null) {
                                // Only the amount, the second field, is stored on the ticket.
                                String[] dataCashless = cashlessData.split(":");
                                if (dataCashless.length > 1)
                                    mCurrentTicket.setCashlessTotalAmountString(dataCashless[1]);
                            }


                            // first : try to find printed barcode id on card
                            byte[] result1 = tagManager.readPriroliaDatas(tag, authenticateKey.getBytes());
                            // The task argument "4" makes the lookup use the tag serial, and "3"
                            // makes it use the data read from the card.
                            if (result1 == null) {

                                // no prirolia datas => search by tag serial

                                mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);

                                new FindTicketTask(mCurrentTicket.getReadTagSerial()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "4");

                            }
                            // prirolia datas found on card => search by them
                            else {

                                mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);

                                // Data read from the card goes to FindTicketTask's byte-array
                                // constructor. When no ticket matches, its onPostExecute falls
                                // back to a lookup by tag serial with type "4".
                                new FindTicketTask(result1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "3");
                            }
                        }

                    } else
                        Toast.makeText(ScanActivity.this, getResources().getString(R.string.card_type_not_managed), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Enable NFC adapter and NFC reader mode
     * @return always true
     */
    private boolean activateNFC() {

        // Opens the NFC settings with request code 0 when the adapter is off. onActivityResult
        // then enables reader mode.
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);

        if (nfc != null) {

            if (!nfc.isEnabled()) {
                // ask user to activate NFC adapter
                startActivityForResult(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS), 0);
            } else {
                // enable NFC reader mode
                enableNfcReaderMode();
            }

        } else {
            Toast toast = new Toast(this);
            toast.makeText(this, getResources().getString(R.string.NFC_unavailable), Toast.LENGTH_LONG).show();
            LogManager.getInstance();
            LogManager.write(0, "ScanActivity", getResources().getString(R.string.NFC_unavailable));
        }

        return true;
    }

	@Override
	public void notifyServiceUpdate(SynchroService mBoundService, int updateType, String errorMsg) {

		// Type 0 carries new person counts from the service and marks the connection as up. Type 1
		// only hides the warning. Type 2 shows the warning and marks the connection as down. The
		// icon is left alone while search is open, because the search bar replaces the title view.
		// restoreActionBar applies the Session flag written here when the title view returns.
		if (updateType == 1) {
			if (mWarningComm !=null && !isSearchOpened)
				mWarningComm.setVisibility(View.GONE);
		}
		else if (updateType == 0) {
			updateCounters(mBoundService.mNbPersons, mBoundService.mNbTotalPersons);
			if (mWarningComm !=null && !isSearchOpened)
				mWarningComm.setVisibility(View.GONE);
			getSharedPreferences("Session", 0).edit().putBoolean("isConnected", true).commit();
		}
		else if (updateType == 2) {
			if (mWarningComm !=null && !isSearchOpened)
				mWarningComm.setVisibility(View.VISIBLE);
			getSharedPreferences("Session", 0).edit().putBoolean("isConnected", false).commit();
		}
	}

	@Override
	public void notifyStampsUpdate(SynchroService mBoundService, int nbStamps) {
		// Stamps synchronised by the service are added to the scanned count, and the total is
		// kept.
		updateCounters(mCounterScannedValue + nbStamps, mCounterTotalValue);
	}

	/**
	 * Fills the event header from the rep map: the title, a dates line, counters at 0 out of
	 * nbperson, and the image. id and nbperson must be numeric strings, otherwise parseInt throws.
	 * For id "0" the dates are shown as stored. Otherwise a parsed date is followed by " - " and
	 * the town, and a line that ends up empty or equal to " - " is hidden.
	 */
	public void displayEvent(HashMap<String, Object> event) {
		ImageDownloader imageDownloader = new ImageDownloader(getApplicationContext());

		if (event != null && !event.isEmpty()) {
			mEventTitle.setText((String) event.get("title"));
			if ((Integer.parseInt((String) event.get("id"))) == 0)
				mRepInfos.setText((String) event.get("dates"));
			else
				mRepInfos.setText(Utils.parseDate((String) event.get("dates"))+" - "+(String) event.get("town"));
			if ((mRepInfos.getText().length() == 0) || (mRepInfos.getText().toString().equals(" - ")))
				mRepInfos.setVisibility(View.GONE);
			else
				mRepInfos.setVisibility(View.VISIBLE);

			updateCounters(0, Integer.parseInt((String) event.get("nbperson")));

			// The current icon becomes the downloader's default image when it has none.
			if (imageDownloader.getDefault_img() == null)
				imageDownloader.setDefault_img(mEventImage.getDrawable());

			Log.d("DEBUG", "img="+(String)event.get("image"));

			imageDownloader.download((String)event.get("image"), mEventImage);
		}
	}

	/**
	 * Stores the values first, so counter pages created later start from them. It then forwards
	 * them to the stamps counter page when the manual counter page exists.
	 */
	public void updateCounters(int scanned, int total) {
		mCounterScannedValue = scanned;
		mCounterTotalValue = total;

		if (mManualCounterFragment != null)
			mStampsCountersFragment.updateCounters(scanned, total);
	}

	@Override
	public void onDetailsFragmentInteraction(Uri uri){

	}

	@Override
	public void onNavigationActionSelected(int action) {

		// Kiosk mode is turned off before any navigation, so onStop does not relaunch this screen
		// over the chosen one.
		SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if (prefsGlobal != null) {
			if (prefsGlobal.getString("kiosque_mode", "0").equals("1")) {
				SharedPreferences.Editor e = prefsGlobal.edit();
				e.putString("kiosque_mode", "0");
				e.commit();
			}
		}

		switch (action) {
			case 2: {
				// Action 2 picks the Bluetooth handheld. The chosen address comes back through
				// onActivityResult under request code 1.
				Intent serverIntent = new Intent(this, DeviceListActivity.class);
				startActivityForResult(serverIntent, 1);
				break;
			}

			case 6: {
				// Action 6 asks for confirmation, then opens the login screen and closes every
				// activity of the task.
				AlertDialog alertDialog = new AlertDialog.Builder(ScanActivity.this).create();
				alertDialog.setTitle(getResources().getText(R.string.popup_attention));
				alertDialog.setMessage(getResources().getText(R.string.confirm_reset));
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(ScanActivity.this, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						ScanActivity.this.startActivity(intent);
						finishAffinity();
					}
				});

				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
				alertDialog.show();
				break;
			}

			default:
				// Other actions open their screen through Utils.launchNavAction, and this activity
				// finishes.
				Utils.launchNavAction(action, this);
				finish();
		}
	}

	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		// Replaces the action bar content with the window_title layout, so each call creates new
		// title and warning views. mWarningComm is fetched from the new view. It is visible only
		// when Session isConnected is stored as false, and hidden when the flag is absent.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.window_title);
		TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.window_title);
		title.setText(mTitle);

		ImageView imageView = (ImageView) actionBar.getCustomView().findViewById(R.id.menu);
		imageView.setVisibility(View.GONE);

		mWarningComm = (ImageView) actionBar.getCustomView().findViewById(R.id.window_warning);
		if (mWarningComm != null) {
			if ((mPrefsSession!=null) && (!mPrefsSession.getBoolean("isConnected", true)))
				mWarningComm.setVisibility(View.VISIBLE);
			else
				mWarningComm.setVisibility(View.GONE);
			// Tapping the warning only shows a dialog about the connection problem.
			mWarningComm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AlertDialog alertDialog = new AlertDialog.Builder(ScanActivity.this).create();
					alertDialog.setTitle(getResources().getText(R.string.popup_attention));
					alertDialog.setMessage(getResources().getText(R.string.connecting_error));
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});

					alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
					alertDialog.show();
				}
			});
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Runs each time the menu is prepared. The search icon shows the open state, and the four
		// filters are restored from the default preferences, all checked by default, and visible
		// only while searching.
		mSearchAction = menu.findItem(R.id.action_search);
		if (mSearchAction != null) {
			if (isSearchOpened)
				mSearchAction.setIcon(getResources().getDrawable(R.drawable.close));
			else
				mSearchAction.setIcon(getResources().getDrawable(R.drawable.search));
		}
		mSearchFilterNameAction = menu.findItem(R.id.action_filter_name);
		mSearchFilterBarcodeAction = menu.findItem(R.id.action_filter_barcode);
		mSearchFilterValidAction = menu.findItem(R.id.action_filter_valid);
		mSearchFilterUnvalidAction = menu.findItem(R.id.action_filter_unvalid);

		if (mSearchFilterNameAction != null) {
			mSearchFilterNameAction.setChecked(mPrefsGlobal.getBoolean("searchFilterName", true));
			mSearchFilterNameAction.setVisible(isSearchOpened);
		}
		if (mSearchFilterBarcodeAction != null) {
			mSearchFilterBarcodeAction.setChecked(mPrefsGlobal.getBoolean("searchFilterBarcode", true));
			mSearchFilterBarcodeAction.setVisible(isSearchOpened);
		}
		if (mSearchFilterValidAction != null) {
			mSearchFilterValidAction.setChecked(mPrefsGlobal.getBoolean("searchFilterValid", true));
			mSearchFilterValidAction.setVisible(isSearchOpened);
		}
		if (mSearchFilterUnvalidAction != null) {
			mSearchFilterUnvalidAction.setChecked(mPrefsGlobal.getBoolean("searchFilterUnvalid", true));
			mSearchFilterUnvalidAction.setVisible(isSearchOpened);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// While the navigation drawer is open, the screen's action items are not inflated.
		if (!mNavigationFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.scan, menu);
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}
		// The search icon toggles the search bar, and each filter item flips one preference.
		if (id == R.id.action_search) {
			handleMenuSearch();
			return true;
		}
		if (id == R.id.action_filter_name) {
			handleMenuSearchFilterName();
			return true;
		}
		if (id == R.id.action_filter_barcode) {
			handleMenuSearchFilterBarcode();
			return true;
		}
		if (id == R.id.action_filter_valid) {
			handleMenuSearchFilterValid();
			return true;
		}
		if (id == R.id.action_filter_unvalid) {
			handleMenuSearchFilterUnvalid();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back is consumed in this order: close the drawer, close the search bar, return from a
		// ticket to the idle screen, then in kiosk mode only show a reminder. The idle screen
		// finishes only outside kiosk mode.
		if ((mDrawer != null) && (mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer)))) {
			mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));
		}
		else if (isSearchOpened) {
			handleMenuSearch();
		}
		else if (!isDefaultMessage) {
			displayDefaultMessage();
		}
		else if ((mPrefsGlobal != null) && (mPrefsGlobal.getString("kiosque_mode", "0").equals("1"))) {
			Toast.makeText(this, getResources().getString(R.string.kiosk_active_information), Toast.LENGTH_LONG).show();
		}
		else
			super.onBackPressed();
	}

	/**
	 * Empty body, so requests to lock or unlock the details drawer have no effect.
	 */
	private void lockDetailsDrawer(boolean lock) {
	}

	protected void handleMenuSearch(){
		ActionBar action = getSupportActionBar(); //get the actionbar

		// Toggles between the title view and a search bar in the action bar, keeping
		// isSearchOpened in step. The filter items follow the same visibility.
		if(isSearchOpened){ //test if the search is open

			restoreActionBar();
			//hides the keyboard
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

			mSearchAction.setIcon(getResources().getDrawable(R.drawable.search));
			// Returning to the idle message also resets mScanStep to 0 and selects the display or
			// camera fragment.
			displayDefaultMessage();
			isSearchOpened = false; //change boolean state

			if (mSearchFilterNameAction != null)
				mSearchFilterNameAction.setVisible(false);
			if (mSearchFilterBarcodeAction != null)
				mSearchFilterBarcodeAction.setVisible(false);
			if (mSearchFilterValidAction != null)
				mSearchFilterValidAction.setVisible(false);
			if (mSearchFilterUnvalidAction != null)
				mSearchFilterUnvalidAction.setVisible(false);
		} else { //open the search entry

			action.setDisplayShowCustomEnabled(true); //enable it to display a custom view in the action bar.
			// setCustomView inflates a new search bar each time it opens, so the listeners below
			// are attached to a new EditText every time.
			action.setCustomView(R.layout.search_bar);//add the custom view
			action.setDisplayShowTitleEnabled(false); //hide the title

			if (mSearchFilterNameAction != null)
				mSearchFilterNameAction.setVisible(true);
			if (mSearchFilterBarcodeAction != null)
				mSearchFilterBarcodeAction.setVisible(true);
			if (mSearchFilterValidAction != null)
				mSearchFilterValidAction.setVisible(true);
			if (mSearchFilterUnvalidAction != null)
				mSearchFilterUnvalidAction.setVisible(true);

			editSearch = (EditText)action.getCustomView().findViewById(R.id.editSearch); //the text editor

			editSearch.setHintTextColor(getResources().getColor(R.color.hint_search_bar));

			// An empty filter shows the whole list before the user types.
			mSearchFragment.changeFilter("");

			//filters the search list as the user types
			editSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Every keystroke filters the list again. The keyboard's search action only
					// closes the keyboard, because doSearch does nothing.
					mSearchFragment.changeFilter(s.toString());
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
			});


			editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						doSearch();
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
						return true;
					}
					return false;
				}
			});

			editSearch.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					InputMethodManager imm;

					imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// Restarting input on touch reconnects the keyboard to the search field.
					imm.restartInput(editSearch);
					return false;
				}
			});

			editSearch.requestFocus();

			//open the keyboard focused in the edtSearch
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(editSearch, InputMethodManager.SHOW_IMPLICIT);
			//add the close icon
			mSearchAction.setIcon(getResources().getDrawable(R.drawable.close));
			// The list replaces the display area. isSearchOpened is set last, after the views are
			// in place.
			selectFragment(1);

			isSearchOpened = true;
		}
	}

	/**
	 * The name and barcode filters cannot both be off: turning off the last one turns the other
	 * on. Example: name on and barcode off, then tapping name stores name as false, leaving both
	 * false, so barcode is stored as true and checked. The list is then filtered again with the
	 * current text.
	 */
	protected void handleMenuSearchFilterName(){
		if (mSearchFilterNameAction != null) {
			mSearchFilterNameAction.setChecked(!mSearchFilterNameAction.isChecked());
			SharedPreferences.Editor e = mPrefsGlobal.edit();
			e.putBoolean ("searchFilterName", mSearchFilterNameAction.isChecked());

			//on force le checked si les deux sont a false
			if ((!mSearchFilterBarcodeAction.isChecked()) && (!mSearchFilterNameAction.isChecked())) {
				e.putBoolean("searchFilterBarcode", true);
				mSearchFilterBarcodeAction.setChecked(true);
			}
			e.commit();
			mSearchFragment.changeFilter(editSearch.getText().toString());
		}
	}

	/**
	 * Same rule as the name filter, with name and barcode swapped. It relies on the name item
	 * having been captured too.
	 */
	protected void handleMenuSearchFilterBarcode(){
		if (mSearchFilterBarcodeAction != null) {
			mSearchFilterBarcodeAction.setChecked(!mSearchFilterBarcodeAction.isChecked());
			SharedPreferences.Editor e = mPrefsGlobal.edit();
			e.putBoolean ("searchFilterBarcode", mSearchFilterBarcodeAction.isChecked());

			//on force le checked si les deux sont a false
			if ((!mSearchFilterBarcodeAction.isChecked()) && (!mSearchFilterNameAction.isChecked())) {
				e.putBoolean("searchFilterName", true);
				mSearchFilterNameAction.setChecked(true);
			}
			e.commit();
			mSearchFragment.changeFilter(editSearch.getText().toString());
		}
	}

	/**
	 * The valid and unvalid filters follow the same rule: at least one of them stays checked, and
	 * the other is turned on if both would be off.
	 */
	protected void handleMenuSearchFilterValid(){
		if (mSearchFilterValidAction != null) {
			mSearchFilterValidAction.setChecked(!mSearchFilterValidAction.isChecked());
			SharedPreferences.Editor e = mPrefsGlobal.edit();
			e.putBoolean ("searchFilterValid", mSearchFilterValidAction.isChecked());

			//on force le checked si les deux sont a false
			if ((!mSearchFilterValidAction.isChecked()) && (!mSearchFilterUnvalidAction.isChecked())) {
				e.putBoolean("searchFilterUnvalid", true);
				mSearchFilterUnvalidAction.setChecked(true);
			}
			e.commit();
			mSearchFragment.changeFilter(editSearch.getText().toString());
		}
	}

	/**
	 * Same rule as the valid filter, starting from the other item.
	 */
	protected void handleMenuSearchFilterUnvalid(){
		if (mSearchFilterUnvalidAction != null) {
			mSearchFilterUnvalidAction.setChecked(!mSearchFilterUnvalidAction.isChecked());
			SharedPreferences.Editor e = mPrefsGlobal.edit();
			e.putBoolean ("searchFilterUnvalid", mSearchFilterUnvalidAction.isChecked());

			//on force le checked si les deux sont a false
			if ((!mSearchFilterValidAction.isChecked()) && (!mSearchFilterUnvalidAction.isChecked())) {
				e.putBoolean("searchFilterValid", true);
				mSearchFilterValidAction.setChecked(true);
			}
			e.commit();
			mSearchFragment.changeFilter(editSearch.getText().toString());
		}
	}

	/**
	 * Empty body, so submitting the search adds nothing to the live filtering.
	 */
	private void doSearch(){
	}

	@Override
	public void onSearchFragmentInteraction(Long id, String barcode) {
		// A list item closes the search and looks its barcode up from an empty ticket. A non-zero
		// id uses type "2", which shows details directly with support type 0. Id 0 uses type "1",
		// the normal scan handling.
		LogManager.getInstance().write(0, "ScanActivity", "onSearchFragmentInteraction : id="+id+", barcode="+barcode);

		handleMenuSearch();
		mCurrentTicket.initDefault();
		mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);
		if (id != 0L)
			new FindTicketTask(barcode).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "2");
		else
			new FindTicketTask(barcode).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "1");
	}


	@Override
	public void onCameraScannerFragmentInteractionDatas (String barcode) {
		// Same duplicate filter as the laser reader path.
		if (checkIgnoreScan(barcode)) {
			LogManager.getInstance().write(0, "ScanActivity", "data ignored (already done) : " + barcode + " (" + barcode.length() + ")");
		} else {
			LogManager.getInstance().write(0, "ScanActivity", "OnCameraScannerFragmentInteractionListener : barcode=" + barcode);

			LogManager.getInstance().record("CameraRead", barcode);
			if (isSearchOpened)
				handleMenuSearch();
			if (mScanStep == 4) {
				mScanStep = 0;
				manageActionsOnScan();
			}
			// Same step handling as onBarcodeReaderFragmentInteraction: only step 0 clears the
			// ticket.
			if (mScanStep == 0) {
				mCurrentTicket.initDefault();
			}
			mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);
			new FindTicketTask(barcode).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "1");
		}
	}

	/**
	 * Camera actions are ignored.
	 */
	@Override
	public void onCameraScannerFragmentInteractionActions(String action) {}

	/**
	 * Checks the stamp history of the current ticket. If it was stamped recently, asks for a confirmation
	 * before stamping it again, else stamps it directly.
	 */
	private void checkStampsHistoryBeforeStamp() {
		// Looks up the latest history row with action 8 or 3 for the main barcode. With no such
		// row, lastStampDate stays empty and user stays empty.
		String lastStampDate = "";
		String user = "";
		// On prend l'historique le plus récent
		DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
		Cursor c = dbManager.getReadableDatabase().rawQuery("select _id, modifDate, modifUser from history where barcode=? and modifAction in ('8','3') order by modifDate desc", new String[]{mCurrentTicket.getMainBarcode()});
		if(c != null && c.moveToFirst())
		{
			// Only the first row is read, and the descending order on modifDate, stored as
			// yyyyMMddHHmmss text, makes it the most recent.
			lastStampDate = c.getString(c.getColumnIndex("modifDate"));
			user = getResources().getString(R.string.by) + " ";
			// A stamp whose modifUser equals se, or the agent name LocalStampTask writes, is
			// labelled as coming from this terminal; any other user is labelled as another terminal.
			if(se.equals(c.getString(c.getColumnIndex("modifUser"))) || agent.equals(c.getString(c.getColumnIndex("modifUser"))) )
			{
				user = user + getResources().getString(R.string.my_terminal);
			} else {
				user = user + getResources().getString(R.string.other_terminal);
			}
			user = user  + " (" + c.getString(c.getColumnIndex("modifUser")) + ")";
		}
		if (c != null)
			c.close();
		long diff;
		// On calcule le temps entre le composte précédent et celui envisagé
		try {
			// If the elapsed time cannot be computed, diff is set to exactly the threshold. The
			// comparison below then fails, and the ticket is stamped without asking.
			diff = (long)(Utils.getTimeInSecSince(lastStampDate));
		}
		catch(Exception e1) {
			diff = (long)(mDelayBeetwinStamps * 60);
			e1.printStackTrace();
		}
		String strTime = "";
		// strTime is only used in the dialog text: under 60 s it is in seconds, under an hour in
		// whole minutes (125 s gives "2 min"), and otherwise it is empty.
		if(diff < 60)  // si compost précédent il y a moins de 1 minute
		{
			strTime = diff + " sec";
		} else if((diff >= 60) && (diff < 3600))    // entre la minute et l'heure
		{
			strTime = diff/60 + " min";
		}
		// Example: delayFor2Stamps 10 gives a 600 s threshold. A stamp made 125 s ago triggers a
		// sound, the handheld confirmation screen (code 24) and this dialog. A stamp made 700 s
		// ago leads straight to a new stamp.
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
					// Cancel drops the stamp and returns to step 0.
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
		// Example: a margin of 15 gives 900000 ms, so a stamp is accepted without a question from
		// 15 minutes before the show start until 15 minutes after its end. Outside that window, a
		// dialog asks first. In both cases the stamp then goes through
		// checkStampsHistoryBeforeStamp, so both checks can ask, one after the other.
		long now = System.currentTimeMillis();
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
			// A formatting failure leaves the dates empty in the message but does not stop the
			// dialog.
			try {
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

		// Action codes come from DisplayFragment buttons and results. Codes 21 to 28 also show a
		// result on the handheld through displayTicketToPM3, and several of them end by returning
		// to step 0.
		switch (action) {
			case 1: // details

				// Details open as a dialog on the current ticket.
				mDetailsFragment = new DetailsFragment();
				mDetailsFragment.setTicketDatas(mCurrentTicket);
				mDetailsFragment.show(getSupportFragmentManager(), "DetailsFragment");
				break;

			case 3: // stamp

				// Stamp: when enabled, the show-time check runs first, then the recent-stamp
				// check.
				if(mCheckShowTimeActive) {
					checkRepDateTimeBeforeStamp();
				}
				else {
					checkStampsHistoryBeforeStamp();
				}

				break;

			case 4: // unstamp

				// Unstamping asks for the security code only when auth_unstamp_use is "2". Any
				// other value unstamps at once.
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
				// Action 6 starts the pairing step on request.
				mScanStep = 1;
				manageActionsOnScan();
				break;

			case 7:
				lockDetailsDrawer(true);
				break;

			case 8:
				lockDetailsDrawer(false);
				break;

			// Action 10 shows the outcome after the optional steps. With stamping on, code flags+2
			// keeps the ticket open for a stamp. Otherwise the code is flags+3, or 1 when no flag
			// is set, and the flow resets.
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
				// Action 11 skips the cashless step. Pairing is still requested when needed on a
				// support without cashless, because pairing on a cashless support is done during
				// the cashless write in onTagReceived.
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
				// Unknown ticket: the reader configuration is checked again before the readers are
				// rearmed.
				mBarcodeReaderFragment.checkConfiguration();
				manageActionsOnScan();
				break;

			case 24:
				// Code 24 only shows the confirmation prompt on the handheld, and the step is
				// unchanged.
				displayTicketToPM3(24);
				break;

			case 26:
				displayTicketToPM3(26);
				mScanStep = 0;
				manageActionsOnScan();
				break;

			case 28:
				displayTicketToPM3(24);
				// Step 4 keeps both readers armed without clearing the flags, shows code 24 on the
				// handheld and adds flag 128. The next scan or tag resets the flow first.
				mScanStep = 4;
				mActionsDone = mActionsDone+128;
				manageActionsOnScan();
				break;

			default: // Cashless ou liage si nécessaire, sinon affichage du ticket
				// Default: cashless encoding comes before pairing. The ticket is displayed with
				// flags+2 only when neither step is needed.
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
		// Asks for the security code in a dialog whose view is the alert_dialog_url layout, which
		// must have an EditText at its root.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.verify_security_code);

		LayoutInflater factory = LayoutInflater.from(this);
		final EditText edit = (EditText)factory.inflate(R.layout.alert_dialog_url, null);
		alertDialog.setView(edit);

		alertDialog.setPositiveButton(getResources().getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String code = edit.getText().toString();
						// A valid code unstamps. A wrong code shows an error dialog, whose OK
						// abandons the ticket and returns to step 0.
						if(Utils.verifySecurityCode(code, ScanActivity.this)) {
							InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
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
											mScanStep = 0;  // cancel
											manageActionsOnScan();
										}
									});
							errorDialog.show();
						}
					}});

		// Cancel only closes the keyboard, and the ticket and step are left as they were.
		alertDialog.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
					}});
		alertDialog.show();

		edit.requestFocus();
		InputMethodManager inputMgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is forced open after the dialog is shown, so the field is ready for typing.
		inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * Active les fonctions de lecture de Tag NFC, Scanner Barcode
	 */
	private void manageActionsOnScan() {
		// Step 1 waits for a support, so the barcode reader and NFC are both armed: either a tag
		// or an unknown barcode can be paired. Step 2 accepts only an NFC card, so the barcode
		// reader is off and the cashless choice is passed to the display. Step 3 changes nothing
		// while the online check runs. Step 4 rearms both readers and keeps the flags. Step 0 and
		// any other value rearm both and clear mActionsDone and mActionCashless.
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
			// Camera granted: the activity restarts itself so the camera can open.
			// isRestartForCamera tells onStop that this stop is not a kiosk exit.
			case 40:{ // camera
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					isRestartForCamera = true;
					mCameraFragment.setCameraAuthMessageAlreadyShow(true);
					Intent intent = new Intent(this, ScanActivity.class);
					startActivity(intent);
					finishAffinity();
				}
				else {
					mDisplayFragment.displayMessage(getResources().getString(R.string.popup_permission_use_camera), mCameraFragment.isActive(), false);
				}
				// The flag is set in both branches, so the camera fragment does not ask again.
				mCameraFragment.setCameraAuthMessageAlreadyShow(true);
				break;
			}

			case 42: // record audio
				// Audio granted: detection starts as in onResume. Refused: ultrasound stays off
				// until the next resume reads the preference again.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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

			// Return from the NFC settings. enableNfcReaderMode checks the adapter itself, so the
			// extra call only adds the one-time toast when NFC is still off.
			case 0: // enable NFC
				NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
				if(nfcAdapter != null) {
					if(nfcAdapter.isEnabled()) {
						enableNfcReaderMode();
					}
				}
				enableNfcReaderMode();
				break;

			// Request code 1: the device list returns an address. The address is kept for saving
			// only when getRemoteDevice and connect do not throw.
			case 1:
				// When DeviceListActivity returns with a device to connect
				if (resultCode == Activity.RESULT_OK) {
					// Get the device MAC address
					String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
					// Get the BluetoothDevice object
					try{
						// Connection errors, including an invalid address, are reported by a
						// toast, and the address is then not stored.
						BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
						// Attempt to connect to the device
						mChatService.connect(device);
						StrMACAdress = address;
					}catch(Exception e){
						// connection failures are reported
						Toast.makeText(this, "Connection failed!", Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case 2:
				// When the request to enable Bluetooth returns
				if (resultCode == Activity.RESULT_OK) {
					// Bluetooth was just enabled, so the chat service is created here rather than
					// on the next resume.
					setupChat();
				} else {
					// User did not enable Bluetooth or an error occured
					Log.d("ScanActivity", "BT not enabled");
					Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
					// A refusal switches the idle screen to the Bluetooth-off text.
					bluetoothNotActiveMessageAlreadyShow = true;
				}
		}
	}

	/**
	 * Sends a four-line alert to the handheld through SendCommand: a title from resources, the
	 * scanned barcode over two lines, and a time or date line. The codes handled are 21, 3, 22,
	 * 24, 27, 23 and 26. Any other code sends nothing.
	 */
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
			// Example: a 20-character barcode puts 13 characters on the first line and 7 on the
			// second. A barcode of 13 characters or fewer stays on the first line.
			barcode_line1 = strTmp;
		} else
		{
			barcode_line1 = strTmp.substring(0, 13);
			barcode_line2 = strTmp.substring(13);
		}
		try {
			// A missing or short date makes the formatter throw, and its line then stays empty.
			line_dateOfDelete = getApproximationSinceToPM3(dateOfDelete);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			line_timeOfStamp = getApproximationSinceToPM3(lastStampDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (isTicket)
		{
			case 21:
				// The first two arguments are passed to SendCommand unchanged. Code 24 uses
				// different values and a fixed second prompt line instead of a date.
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

    //Formats the last time the card was presented: the time if it was today within the last 24 hours, the date otherwise.
    private String getApproximationSinceToPM3(String localDate) throws Exception {

        // Expects at least 14 characters in yyyyMMddHHmmss form. A shorter or null value throws
        // from substring, and the callers catch that.
        String timeDiff = "";

        String strYear = localDate.substring(0,4);
        String strMonth = localDate.substring(4,6);
        String strDate = localDate.substring(6,8);
        String strHour = localDate.substring(8,10);
        String strMinute = localDate.substring(10,12);
        String strSeconds = localDate.substring(12,14);

        long now = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String dateString = sdf.format(new Date());
        // today holds the day-of-month digits of the current time, compared as text with the
        // stored day.
        String today = dateString.substring(6,8);

        Calendar myCal = Calendar.getInstance();
        try{
            // Calendar months start at 0, hence the -1. An unparsable field throws before set is
            // reached, so the calendar keeps the current time.
            myCal.set(Integer.parseInt(strYear), Integer.parseInt(strMonth)-1, Integer.parseInt(strDate), Integer.parseInt(strHour), Integer.parseInt(strMinute), Integer.parseInt(strSeconds));
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // same day and difference is less than 24 hours
        if (today.equals(strDate)
                && ((now - myCal.getTimeInMillis()) / 1000L < 86400 )){
            // Same day number and less than 86400 s ago: the time is shown. The age check keeps a
            // date with the same day number from an earlier month on the date branch, which shows
            // the 'the' text followed by dd/MM/yyyy.
            timeDiff = " A "+strHour+":"+strMinute+":"+strSeconds;

        }
        else {
            timeDiff = getResources().getText(R.string.the).toString()+" "+ strDate + "/" + strMonth + "/" + strYear + " ";
        }
        return timeDiff;
    }

    /**
     * Set up the UI and background operations for chat.
     */
    private void setupChat() {
        // Creates the Bluetooth service and initialises SendCommand with mSynoLorHandler, then
        // reloads the saved handheld address. Auto-connect starts only when an address is saved
        // and the adapter has at least one bonded device.
        Log.d("ScanActivity", "+++ ON SETUP CHAT +++");

        // Initialize the BluetoothChatService to perform bluetooth connections
        mChatService = new BluetoothChatService(getApplicationContext(), mSynoLorHandler);

        //Command Initialize
        SendCommand.SendCommandInit(mChatService, mSynoLorHandler);

        //Load saved Bluetooth address
        LoadSelections();

        if(StrMACAdress !=null){
            // Get a set of currently paired devices
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            //Check for a paired bluetooth device
            if (pairedDevices.size() != 0) {
                AutoConnect =true;	//Auto Connect Setting
                AutoConnect();// Start auto connect to the scanner
            }
        }
    }

    //Bluetooth connection status check & send command data to Core bluetooth
    public void SendInterface(byte[] buffer) {
        // Writes only when the service state is 3, which the auto-connect thread treats as
        // connected. Otherwise the buffer is dropped.
        if (mChatService.getState() == 3) {
                mChatService.write(buffer);
        }
    }
    //Bluetooth connection status check & display result data to Core bluetooth
    public void DisplayResult(String Result) {
        if (mChatService.getState() == 3) {
            byte[] reseultBuf = Result.getBytes();
            // Posts MESSAGE_DISPLAY with the byte count in arg1, the same form ProgressNFCThread
            // uses.
            mSynoLorHandler.obtainMessage(13, reseultBuf.length, -1, reseultBuf).sendToTarget();
        }
    }
    //Loads the Bluetooth address saved by SaveSelections()
    private void LoadSelections() {
        Log.i("Test","LoadSelections ");

        // getSavedItems stores a leading comma, the literal MACAdress and the address. Splitting
        // on commas therefore gives an empty first element, then that literal, then the address at
        // index 2.
        SharedPreferences settingsActivity = getSharedPreferences("MACAddress", 0);

        if (settingsActivity.contains("MACAddresssave")) {
            String _StrMACAdress = settingsActivity.getString("MACAddresssave", "");
            String temp[] = _StrMACAdress.split(",");
            StrMACAdress = temp[2];
        }
    }
    //Saves the Bluetooth address
    private void SaveSelections() {
        // Both callers check StrMACAdress for null first, since the concatenation would otherwise
        // store the text "null".
        SharedPreferences settingsActivity =
                getSharedPreferences("MACAddress", 0);
        SharedPreferences.Editor prefEditor = settingsActivity.edit();
        String MACAddresssave = getSavedItems();
        prefEditor.putString("MACAddresssave", MACAddresssave);

        prefEditor.commit();
    }
    //Parameter Input
    private String getSavedItems() {
        String MACAddresssavedata = "";
        MACAddresssavedata += ",MACAdress," + StrMACAdress;
        return MACAddresssavedata;
    }

    // Auto Connect 실행
    public void AutoConnect() {
        // Shows the auto-connect spinner (dialog 1001) and starts the thread that closes it by
        // sending 600.
        showDialog(1001);
        progressAutoConnectThread = new ProgressAutoConnectThread(mProgAutoConnHandler);
        progressAutoConnectThread.start();
    }
    /**
     * progress Dialog Creation
     */
    @Override
    public Dialog onCreateDialog(int id) {
        // Managed dialogs: the framework calls this once per id, and later showDialog calls show
        // the same dialog again.
        switch (id) {
            case 1001:
                progressDlg = new ProgressDialog(this);
                progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDlg.setMessage(getResources().getString(R.string.autoconnect));
                return progressDlg;
            case 1002:
                progressDlg = new ProgressDialog(this);
                progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDlg.setMessage("NFC Data Received..");
                // The user cannot close the NFC dialog. Only the thread's 600 message closes it.
                progressDlg.setCancelable(false);
                progressDlg.setCanceledOnTouchOutside(false);
                return progressDlg;
            default:
                return null;
        }
    }
    /**
     * Reads the card reported by the handheld. The first byte of DetectInfo selects a branch. The
     * thread then posts the text and the pending toast, waits 1 s, tells the handheld the read is
     * complete and closes the dialog.
     */
    private class ProgressNFCThread extends Thread {
        Handler mProgNFCHandler;
        ProgressNFCThread(Handler h){
            mProgNFCHandler = h;
        }
        /**
         * Any exception in the body is swallowed; on failure message 600 and NFCReadComplete are
         * still sent.
         */
        @Override
        public synchronized void run() {

            byte[] j;
            try {

                // Mifare Classic types: set the key from NFC_KeyStore as hex, authenticate
                // NFC_Authentificate_Block, then read NFC_Read_Block. A missing setting or a
                // failed step leaves a toast text, and NFCData then holds only the type and UID.
                if ((DetectInfo[0]==3)||(DetectInfo[0]==4)||(DetectInfo[0]==5)) {
                    // The UID is the frame without its first byte. A one-byte frame gives an empty
                    // UID, which byteArrayToHex turns into null.
                    byte[] MifareUID = new byte[DetectInfo.length-1];
                    for (int i = 0; i < DetectInfo.length-1 ; i++){
                        MifareUID[i] = DetectInfo[(i+1)];
                    }

                    NFCData = "";
                    switch (DetectInfo[0]) {
                        case 3: NFCData = ("Type : Mifare classic" + "\nUID : "+ byteArrayToHex(MifareUID));break;
                        case 4: NFCData = ("Type : Mifare classic 1k" + "\nUID : "+ byteArrayToHex(MifareUID));break;
                        case 5: NFCData = ("Type : Mifare classic 4k" + "\nUID : "+ byteArrayToHex(MifareUID));break;
                    }
                    // The card is counted before the key is checked, so NFC_DETECT includes cards
                    // whose data could not be read.
                    NFC_DETECT += 1;

                    com.SynoLor.PMSyncService.Result reselt;
                    if(PMSyncMemberVariable.NFC_KeyStore==null){
                        TOASTMsg = "Mifare Key value is null!";
                    }
                    else{
                        j = new byte[PMSyncMemberVariable.NFC_KeyStore.length()];
                        String Key = PMSyncMemberVariable.NFC_KeyStore;
                        byte[] SetKey = hexStringToByteArray(Key);

                        //Mifare Key set
                        reselt = SendCommand.NFCMifareClassicSetKey(SetKey);
                        if (reselt == com.SynoLor.PMSyncService.Result.Success) {

                            if(PMSyncMemberVariable.NFC_Authentificate_Block==null){
                                TOASTMsg = "Mifare Authentificate Block value is null!";
                            }
                            else{
                                // Block numbers are decimal strings. A non-numeric value throws
                                // into the outer catch, which still completes the read and closes
                                // the dialog.
                                int AuthBlock = Integer.parseInt(PMSyncMemberVariable.NFC_Authentificate_Block);
                                //User Key location and AuthBlock set

                                reselt = SendCommand.NFCMifareClassicAuthenticateBlock(AuthBlock, PMSyncMemberVariable.NFCCONFIG_SelectTypeAB);
                                if (reselt == com.SynoLor.PMSyncService.Result.Success) {

                                    if(PMSyncMemberVariable.NFC_Read_Block==null){
                                        TOASTMsg = "Mifare Read Block value is null!";
                                    }
                                    else{
                                        int ReadBlock = Integer.parseInt(PMSyncMemberVariable.NFC_Read_Block);

                                        //User Block Data Read
                                        byte[] ReadBlockData = SendCommand.NFCMifareClassicReadBlock(ReadBlock);
                                        NFCData = NFCData + ("\nData : " + byteArrayToHex(ReadBlockData));
                                        // NFC_READ only goes up once the block read has returned.
                                        NFC_READ += 1;
                                    }

                                }
                                else{
                                    TOASTMsg = "Mifare Authentificate Block is wrong!";
                                }
                            }
                        }
                        else{
                            TOASTMsg = "Mifare Key value is wrong!";
                        }
                    }
                }
                else if (DetectInfo[0]==15) {		//JCOP
                    NFC_DETECT += 1;
                    byte[] TypeAUID = new byte[DetectInfo.length-1];
                    for (int i = 0; i < DetectInfo.length-1 ; i++){
                        TypeAUID[i] = DetectInfo[(i+1)];
                    }

                    NFCData = "Type : JCOP" + "\nUID : "+ byteArrayToHex(TypeAUID);

                    // An empty APDU setting is stored back as "0", and 0 means no APDU is sent.
                    if("".equals(PMSyncMemberVariable.NFC_APDU)){
                        PMSyncMemberVariable.NFC_APDU = "0";
                    }
                    int EditApdu = Integer.parseInt(PMSyncMemberVariable.NFC_APDU);

                    // The setting is sent as its character bytes, not decoded from hex, and must
                    // parse as a non-zero decimal integer. Otherwise parseInt throws into the
                    // outer catch and the card is not read.
                    if ((EditApdu!=0)&&(PMSyncMemberVariable.NFC_APDU !="")){

                        j = new byte[PMSyncMemberVariable.NFC_APDU.length()];
                        j = PMSyncMemberVariable.NFC_APDU.getBytes();
                        byte[] ReadData = SendCommand.NFCTypeADataExchange(j);
                        try{
                            // A reply whose first two bytes are 0x90 0x00, the ISO 7816 success
                            // status, counts as read. A shorter or null reply is caught and
                            // reported as an error.
                            if((ReadData[0]==(byte)0x90)&&(ReadData[1]==(byte)0x00)){
                                NFC_READ += 1;
                                NFCData = NFCData + ("\nData : " + byteArrayToHex(ReadData));
                            }
                            else{
                                NFCData = NFCData + ("\nData : error");
                            }
                        }
                        catch(Exception e){
                            NFCData = NFCData + ("\nData : error");
                        }
                    }
                    else{
                        TOASTMsg = "TypeA APDU value is null!";
                    }
                }
                else if (DetectInfo[0]==(byte)0xC0) {	//TypeB APDU
                    NFC_DETECT += 1;
                    byte[] TypeBUID = new byte[DetectInfo.length-1];
                    for (int i = 0; i < DetectInfo.length-1 ; i++){
                        TypeBUID[i] = DetectInfo[(i+1)];
                    }

                    NFCData = "Type : Type B" + "\nUID : "+ byteArrayToHex(TypeBUID);

                    if("".equals(PMSyncMemberVariable.NFC_APDU)){
                        PMSyncMemberVariable.NFC_APDU = "0";
                    }
                    int EditApdu = Integer.parseInt(PMSyncMemberVariable.NFC_APDU);

                    if ((EditApdu!=0)&&(PMSyncMemberVariable.NFC_APDU !="")){

                        j = new byte[PMSyncMemberVariable.NFC_APDU.length()];
                        j = PMSyncMemberVariable.NFC_APDU.getBytes();

                        //Send data with SendCommand's TypeBDataExchange command
                        byte[] ReadData = SendCommand.NFCTypeBDataExchange(j);
                        try{
                            if((ReadData[0]==(byte)0x90)&&(ReadData[1]==(byte)0x00)){
                                NFC_READ += 1;
                                NFCData = NFCData + ("\nData : " + byteArrayToHex(ReadData));
                            }
                            else{
                                NFCData = NFCData + ("\nData : error");
                            }
                        }
                        catch(Exception e){
                            NFCData = NFCData + ("\nData : error");
                        }

                    }
                    else{
                        TOASTMsg = "TypeB APDU value is null!";
                    }
                }
                else if (DetectInfo[0]==(byte)0xB0) {	//TypeA APDU
                    NFC_DETECT += 1;
                    byte[] TypeBUID = new byte[DetectInfo.length-1];
                    for (int i = 0; i < DetectInfo.length-1 ; i++){
                        TypeBUID[i] = DetectInfo[(i+1)];
                    }

                    NFCData = "Type : Type A" + "\nUID : "+ byteArrayToHex(TypeBUID);

                    if("".equals(PMSyncMemberVariable.NFC_APDU)){
                        PMSyncMemberVariable.NFC_APDU = "0";
                    }
                    int EditApdu = Integer.parseInt(PMSyncMemberVariable.NFC_APDU);

                    if ((EditApdu!=0)&&(PMSyncMemberVariable.NFC_APDU !="")){

                        j = new byte[PMSyncMemberVariable.NFC_APDU.length()];
                        j = PMSyncMemberVariable.NFC_APDU.getBytes();

                        byte[] ReadData = SendCommand.NFCTypeADataExchange(j);
                        try{
                            if((ReadData[0]==(byte)0x90)&&(ReadData[1]==(byte)0x00)){
                                NFC_READ += 1;
                                NFCData = NFCData + ("\nData : " + byteArrayToHex(ReadData));
                            }
                            else{
                                NFCData = NFCData + ("\nData : error");
                            }
                        }
                        catch(Exception e){
                            NFCData = NFCData + ("\nData : error");
                        }

                    }
                    else{
                        TOASTMsg = "TypeA APDU value is null!";
                    }
                }
                else if ((DetectInfo[0]==(byte)0x01)||			//Mifare ultralight
                        (DetectInfo[0]==(byte)0x07)||			//Mifare plus 2k sl1
                        (DetectInfo[0]==(byte)0x0B)||			//Mifare plus 2k sl3
                        (DetectInfo[0]==(byte)0x09)||			//Mifare plus 2k sl2
                        (DetectInfo[0]==(byte)0x11)||			//npa
                        (DetectInfo[0]==(byte)0x10)||			//Mifare mini
                        (DetectInfo[0]==(byte)0x0C)||			//Mifare plus 4k sl3
                        (DetectInfo[0]==(byte)0x0A)||			//Mifare plus 4k sl2
                        (DetectInfo[0]==(byte)0x06)||			//Mifare plus
                        (DetectInfo[0]==(byte)0x08)||			//Mifare plus 4k sl1
                        (DetectInfo[0]==(byte)0x0D)||			//Mifare desfire
                        (DetectInfo[0]==(byte)0x02)||			//Mifare ultralight_c
                        (DetectInfo[0]==(byte)0xA0)||	 		//ISO15693
                        (DetectInfo[0]==(byte)0xD0)||			//Felica
                        (DetectInfo[0]==(byte)0xB0)) 			//TypeA
                {
                    // Types that are only identified: NFCData gets the type name and UID, and no
                    // data is read.
                    NFC_DETECT += 1;
                    byte[] UIDData = new byte[DetectInfo.length-1];
                    for (int i = 0; i < DetectInfo.length-1 ; i++){
                        UIDData[i] = DetectInfo[(i+1)];
                    }
                    switch (DetectInfo[0]) {
                        case (byte)0x01: NFCData = ("Type : Mifare ultralight" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x02: NFCData = ("Type : Mifare ultralight_c" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x06: NFCData = ("Type : Mifare plus" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x07: NFCData = ("Type : Mifare plus 2k sl1" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x08: NFCData = ("Type : Mifare plus 4k sl1" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x09: NFCData = ("Type : Mifare plus 2k sl2" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x0A: NFCData = ("Type : Mifare plus 4k sl2" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x0B: NFCData = ("Type : Mifare plus 2k sl3" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x0C: NFCData = ("Type : Mifare plus 4k sl3" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x0D: NFCData = ("Type : Mifare desfire" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x10: NFCData = ("Type : Mifare mini" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0x11: NFCData = ("Type : nPA" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0xA0: NFCData = ("Type : ISO15693" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0xB0: NFCData = ("Type : Type A" + "\nUID : "+ byteArrayToHex(UIDData));break;
                        case (byte)0xD0: NFCData = ("Type : Felica" + "\nUID : "+ byteArrayToHex(UIDData));break;

                    }
                }

                // NFCData is sent as MESSAGE_DISPLAY bytes. A first byte that matches no branch
                // sends whatever NFCData last held.
                mSynoLorHandler.obtainMessage(13, NFCData.length(), -1,NFCData.getBytes()).sendToTarget();

                // Message 20 makes the handler show TOASTMsg when it is set.
                mSynoLorHandler.obtainMessage(20).sendToTarget(); //Play Sound

                // The pause before NFCReadComplete keeps the dialog visible for at least a second.
                try {Thread.sleep(1000);} catch (InterruptedException e) {}

                SendCommand.NFCReadComplete();
                mProgNFCHandler.sendEmptyMessage(600);

            } catch (Exception e){
                // On any failure, the read is still closed on the handheld and the dialog is
                // dismissed, so the spinner also ends on error.
                try { SendCommand.NFCReadComplete(); } catch (Exception ex) {}
                mProgNFCHandler.sendEmptyMessage(600);
            }
        }
    }

    //Byte array to lowercase hex string, null for an empty array
    public static String byteArrayToHex(byte[] ba) {
        // Example: {0x0A, 0xFF} gives "0a" (the last two characters of "0a") and "ff" (the last
        // two of "0ff"), so "0aff". Masking with 0xff keeps negative bytes to two digits.
        if (ba == null || ba.length == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer(ba.length * 2);
        String hexNumber;
        for (int x = 0; x < ba.length; x++) {
            hexNumber = "0" + Integer.toHexString(0xff & ba[x]);
            sb.append(hexNumber.substring(hexNumber.length() - 2));
        }
        return sb.toString();
    }
    //Hex value to byte array
    public static byte[] hexStringToByteArray(String s) {
        // Two hex digits make one byte: "1F" gives (1 << 4) + 15 = 31. With an odd length, the
        // last pair reads past the end; that is caught and every byte is set to 0. A non-hex
        // character gives digit -1 rather than an exception.
        int len = s.length();
        byte[] data = new byte[len / 2];
        try{
            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i+1), 16));
            }
        }catch (Exception e){
            for (int i = 0; i < len/2; i++) {
                data[i] = (byte)0x00;
            }
        }
        return data;
    }

    /**
     * Pages between -1 and 1 shrink to at least 85 % and fade to at least half opacity as they
     * move away from the centre, with a horizontal shift that offsets the shrink. Pages further
     * out are invisible.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Example: a 1000x400 page at position 0.1 has scale 0.9, a vertical margin of 20
                // and a horizontal margin of 50, so it moves by -50 + 10 = -40 px. Its alpha is
                // 0.5 + (0.05 / 0.15) * 0.5, about 0.67.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

	/**
	 * Connects to the saved address after 1 s, then checks the service state every 2 s. Once the
	 * state is 3, it reports success and stops.
	 */
	private class ProgressAutoConnectThread extends Thread {
		Handler mProgAutoConnHandler;
		
		ProgressAutoConnectThread(Handler h) {
			mProgAutoConnHandler = h;
		}
		
		@Override
		public synchronized void run() {
			Log.d("ScanActivity","FirstConnect") ;
			// Get the device MAC address
			String address = StrMACAdress;
            // Get the BluetoothDevice object
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
			// Short wait before connecting
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
			// Attempt to connect to the device
            mChatService.connect(device);
			// Up to four checks: when the state is still not 3 at i = 3, about 9 s after the
			// start, it sets AutoConnect to false, so the handler reports the failure.
			for (int i=0;i<6;i++) {
				Log.d("ScanActivity","AutoConnect") ;
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {}
				// 3: connected
				if (mChatService.getState() == 3) {
					mProgAutoConnHandler.sendEmptyMessage(600);
					break;
				} else if (i > 2) {
					AutoConnect = false;
					mProgAutoConnHandler.sendEmptyMessage(600);
					break;
				}
			}
		}
	}

    /**
     * Records one action on a ticket: "8" is a stamp, "16" an unstamp, "20" a cashless write and
     * "21" a pairing. It works on its own TicketDatas filled from the given one through setTicket,
     * and onPostExecute installs that object as the current ticket.
     */
    class LocalStampTask extends AsyncTask<String, Integer, Integer> {
			private String stampType = "8";

            /**
             * +1 when a stamp uses the last entry and -1 when an unstamp gives one back.
             * onPostExecute adds it to the scanned counter.
             */
            private int updateCounter = 0;

			private TicketDatas mTicket = null;
			
			public LocalStampTask(TicketDatas ticket) {
				mTicket = new TicketDatas();
				mTicket.setTicket(ticket);
			}
			
			@Override
			protected Integer doInBackground(String... params) {

				boolean isStampOffline = false;
				boolean isStampOnline = false;
				DatabaseTicketsManager dbm = DatabaseTicketsManager.getInstance();
				Integer idFromTicket = mTicket.get_Id();

				stampType = "8";
				Integer status = 0;
				if (params.length > 0) {
					// Without a parameter the action is a stamp.
					stampType = params[0];
				}

				SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
				String useDate = dateTimeFormat.format(new Date());
				
				// Every row written for this action is keyed by the main barcode, not the scanned
				// value.
				String newBarcode = mTicket.getMainBarcode();

			    int repId;
                int nbRemaining;
                // Three kinds of ticket. A local id means the tickets table is updated. A billetId
                // alone, coming from an online check, skips that table. Neither means an offline
                // ticket tracked in the offline table.
                if (mTicket.get_Id() != 0) {
                    // Ticket online
                    repId = mTicket.getRepId();
                    nbRemaining = mTicket.getNbRemaining();
                } else if (mTicket.getBilletId() != 0) {
                    // Ticket online, known by its billetId only: the tickets table is not updated
                    repId = mTicket.getRepId();
                    nbRemaining = mTicket.getNbRemaining();
                    isStampOnline = true;
				} else {
					// Ticket offline
					repId = mTicket.getRepId();
					nbRemaining = mTicket.getNbRemaining();
					isStampOffline = true;
				}

                // A stamp row is inserted for every action. For 20 and 21 it carries the cashless
                // or tag serial as details.
                ContentValues v = new ContentValues();
                v.put("barcode", newBarcode);
                v.put("repID",repId);
                v.put("stampDate",useDate);
                v.put("isStamping",status);
                v.put("stampAction", stampType);
                if (stampType.equals("20")) {
                    v.put("stampDetails", mTicket.getReadTagCashlessSerial());
                } else if (stampType.equals("21")) {
                    v.put("stampDetails", mTicket.getReadTagSerial());
                } else {
                    v.put("stampDetails", "");
                }
                // A failed insert is only logged, and the count and history updates below still
                // run.
                if (getContentResolver().insert(Ticket.Tickets.STAMP_CONTENT_URI, v) == null) {
                    if (stampType.equals("16")) { // Unstamp
                        LogManager.getInstance().record("BarcodeUnstampedError", newBarcode);
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert unstamp " + newBarcode + " KO ");
                    } else { // Stamp
                        LogManager.getInstance().record("BarcodeStampedError", newBarcode);
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert stamp " + newBarcode + " KO ");
                    }
                } else {
                    if (stampType.equals("16")) { // Unstamp
                        LogManager.getInstance().record("BarcodeUntamped", newBarcode);
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert unstamp " + newBarcode + " OK ");
                    } else if (stampType == "8") { // Stamp
                        LogManager.getInstance().record("BarcodeStamped", newBarcode);
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert stamp " + newBarcode + " OK ");
                    } else if (stampType == "21") { // Pairing
                        LogManager.getInstance().record("BarcodePaired", newBarcode + ":" + mTicket.getReadTagSerial());
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert Pair " + newBarcode + " OK ");
                    } else if (stampType == "20") { // Cashless
                        LogManager.getInstance().record("BarcodeCashlessEncoded", newBarcode + ":" + mTicket.getReadTagCashlessSerial());
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert Cashless " + newBarcode + " OK ");
                    }
                }

                if (!isStampOffline) {

                    // A count of 255 is never changed. Example: nbRemaining 1 and a stamp give 0,
                    // so updateCounter is 1. An unstamp from 0 gives 1 and updateCounter -1. 3 and
                    // a stamp give 2, with no counter change.
                    if (nbRemaining > 0 && nbRemaining != 255 && stampType.equals("8")) {
                        if (--nbRemaining == 0)
                            updateCounter++; // last entry used: one more ticket counted as scanned
                    }
                    if (nbRemaining < 255 && stampType.equals("16")) {
                        if (++nbRemaining == 1)
                            updateCounter--;  // last entry given back: one ticket less counted as scanned
                    }

                    mTicket.setNbRemaining(nbRemaining);

                    // Stamp remaining: only stamps and unstamps change it, so a pairing or cashless
                    // task running beside a stamp does not write back its older count
                    ContentValues v1 = new ContentValues();
                    if (stampType.equals("8") || stampType.equals("16"))
                        v1.put("nbRemaining", nbRemaining);
                    v1.put("stampDate", useDate);
                    // Tag
                    if (stampType.equals("21")) {
                        // Pairing marks the ticket as paired and inserts the tag serial as an
                        // extra barcode of the main barcode.
                        v1.put("isPaired", 1);
                        mTicket.setIsPaired(1);
                        ContentValues valuesPairedSerial = new ContentValues();
                        valuesPairedSerial.put("mainBarcode", mTicket.getMainBarcode());
                        valuesPairedSerial.put("scanBarcode", mTicket.getReadTagSerial());
                        if (getContentResolver().insert(Ticket.Tickets.BARCODES_CONTENT_URI, valuesPairedSerial) == null) {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert paired barcode " + newBarcode + " KO ");
                        } else {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert paired barcode " + newBarcode + " OK ");
                        }
                    }
                    // Cashless
                    else if (stampType.equals("20")) {
                        // Cashless tagged
                        v1.put("isCashlessTagged", 1);
                        mTicket.setIsCashlessEncoded(1);
                        v1.put("cashlessSerial", mTicket.getReadTagCashlessSerial());
                        mTicket.setCashlessSerial(mTicket.getReadTagCashlessSerial());
                    }
                    // Tickets known only online have no local row to update.
                    if (!isStampOnline) {
                        // Rows are matched by main barcode. Zero updated rows is only logged.
                        if (getContentResolver().update(Ticket.Tickets.TICKET_CONTENT_URI, v1, "barcode=?", new String[]{String.valueOf(newBarcode)}) > 0) {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask update ticket " + newBarcode + " OK ");
                        } else {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask update ticket " + newBarcode + " KO ");
                        }
                    }

                } else {
                    // Offline ticket: the remaining entries are kept in the offline table
                    boolean bOfflineExist = false;
                    // For an offline ticket, the count comes from its offline row if one exists.
                    // Otherwise a non-PMP ticket takes repNbComp from its rep, or 1 when the rep
                    // is unknown, and a PMP ticket without a row keeps the value it carries.
                    SQLiteDatabase db = dbm.getReadableDatabase();
                    String requete = "select barcode, nbRemaining from offline where barcode=?";
                    Cursor offlineCursor = db.rawQuery(requete, new String[]{newBarcode});
                    if (offlineCursor.moveToFirst()) {
                        nbRemaining = offlineCursor.getInt(offlineCursor.getColumnIndex("nbRemaining"));
                        offlineCursor.close();
                        bOfflineExist = true;
                    } else if (mTicket.getIsOfflinePMP() == 0) {
                        // First offline scan: start from the rep's number of entries
                        nbRemaining = 1;
                        DatabaseTicketsManager dbmReps = DatabaseTicketsManager.getInstance();
                        SQLiteDatabase dbReps = dbmReps.getReadableDatabase();
                        String requeteReps = "select repNbComp, repName from reps where repID=?";
                        Cursor repsCursor = dbReps.rawQuery(requeteReps, new String[]{String.valueOf(repId)});
                        if (repsCursor.moveToFirst()) {
                            nbRemaining = repsCursor.getInt(repsCursor.getColumnIndex("repNbComp"));
                        }
                        repsCursor.close();
                    }
                    // When a row was found the cursor is already closed, and this closes it in the
                    // other cases.
                    if (!offlineCursor.isClosed())
                        offlineCursor.close();

                    if (nbRemaining > 0 && nbRemaining != 255 && stampType.equals("8")) {
                        --nbRemaining;
                    }
                    if (nbRemaining < 255 && stampType.equals("16")) {
                        ++nbRemaining;
                    }
                    mTicket.setNbRemaining(nbRemaining);

                    // Stamp remaining
                    ContentValues v1 = new ContentValues();
                    v1.put("nbRemaining", nbRemaining);
                    v1.put("barcode", newBarcode);
                    // An existing row is updated. Otherwise a row is inserted with the barcode and
                    // the new count.
                    if (bOfflineExist) {
                        if (getContentResolver().update(Ticket.Tickets.OFFLINE_CONTENT_URI, v1, "barcode=?", new String[]{String.valueOf(newBarcode)}) > 0) {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalOfflineStampTask update offline " + newBarcode + " OK ");
                        }
                        else {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalOfflineStampTask update offline " + newBarcode + " KO ");
                        }
                    } else {
                        if (getContentResolver().insert(Ticket.Tickets.OFFLINE_CONTENT_URI, v1) == null) {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalOfflineStampTask insert offline " + newBarcode + " KO ");
                        } else {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalOfflineStampTask insert offline " + newBarcode + " OK ");
                        }
                    }
                }

				// Entry or exit saved in history
				// 16=unstamp 8=stamp
                String modifDate;
                // Stamps and unstamps go to history with agent as modifUser.
                // checkStampsHistoryBeforeStamp compares that value with se and agent.
                if (stampType.equals("8") || stampType.equals("16")) {
                    modifDate = dateTimeFormat.format(new Date());
                    ContentValues v1 = new ContentValues();
                    v1.put("barcode",newBarcode);
                    v1.put("modifAction",stampType);
                    v1.put("modifDate",modifDate);
                    v1.put("modifUser",agent);
                    if (getContentResolver().insert(Ticket.Tickets.HISTORY_CONTENT_URI, v1) == null) {
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert history "+newBarcode+" KO ");
                    } else {
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert history "+newBarcode+" OK ");
                    }
                }

                // Paired or cashless tagged saved in history
                if (stampType.equals("21") || stampType.equals("20")) {
                    // Pairing and cashless rows reuse the stamp row's date and store the serial as
                    // details.
                    modifDate = useDate;
                    ContentValues v1 = new ContentValues();
                    v1.put("barcode",newBarcode);
                    v1.put("modifAction",stampType);
                    v1.put("modifDate",modifDate);
                    v1.put("modifUser",agent);
                    if (stampType.equals("21")) {
                        v1.put("modifDetails", mTicket.getReadTagSerial());
                    } else {
                        v1.put("modifDetails", mTicket.getReadTagCashlessSerial());
                    }
                    if (getContentResolver().insert(Ticket.Tickets.HISTORY_CONTENT_URI, v1) == null) {
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert tagged history "+newBarcode+" KO ");
                    } else {
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert tagged history "+newBarcode+" OK ");
                    }
                }

                LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask finished for barcode " + newBarcode);

			return status;
		}
		
		@Override
		protected void onPostExecute(Integer Result) {

			// Runs on the main thread after the writes. The checks below read mCurrentTicket as it
			// is when this runs.
			if (mCurrentTicket.getIsOfflinePMP() == 0) {
				if (mCurrentTicket.getStatus().equals("0")) { // valid ticket
					// The counter change computed in doInBackground is applied here, on the main
					// thread.
					updateCounters(mCounterScannedValue + updateCounter, mCounterTotalValue);
					// Reloaded, the ticket keeps the support it was presented with
					int supportType = mTicket.getSupportType();
					mTicket.findTicketByBarcode(mTicket.getScannedBarcode(), mPrefsSession.getBoolean("pairedBarcodeDetected", false));
					mTicket.setSupportType(supportType);
				}
				// The cashless total and the read tag serial from the previous current ticket are
				// carried over before mTicket replaces it.
				mTicket.setCashlessTotalAmountString(mCurrentTicket.getCashlessTotalAmountString());
				mTicket.setReadTagSerial(mCurrentTicket.getReadTagSerial());
				// The task's ticket becomes the current one, so the display below shows the
				// reloaded state.
				mCurrentTicket = mTicket;
			}

			if (stampType.equals("8")) {
				// Flag 16 marks the stamp. The barcode and time feed checkIgnoreScan, and the
				// manual counter page counts one more.
				mActionsDone += 16;
				mManualCounterFragment.incrementCounters(1);
                mLastScanDatas = mCurrentTicket.getScannedBarcode();
                mLastScanDateTime = System.currentTimeMillis();
			}

			if (mStimcomActive) {
				Signal signal = new Signal();
				signal.code = "COMPOK";
				// While ultrasound is on, a COMPOK signal is emitted after each action, and
				// runStopStimCom ends it 30 s later.
				stimCom.startEmission(signal);
				handler.postDelayed(runStopStimCom, 30000); // stop the emission after 30s
			}

			switch(stampType) {
			case "8": // Stamp
				// Example: a stamp after a pairing shows 64 + 16 + 3 = 83, and a plain stamp shows
				// 19. Pairing and cashless actions display nothing here, because their callers
				// have already updated the screen.
				mDisplayFragment.displayTicket(mTicket, mActionsDone + 3, mCameraFragment.isActive());
				isDefaultMessage = false;
				displayTicketToPM3(3);
				mScanStep = 0;
				manageActionsOnScan();
				break;
			case "16": // Unstamp
				mDisplayFragment.displayTicket(mTicket, 5, mCameraFragment.isActive());
				isDefaultMessage = false;
				displayTicketToPM3(27);
				mScanStep = 0;
				manageActionsOnScan();
				break;
			default:
				break;
			}
		}
	}

    /**
     * Counts the non-deleted tickets and the persons on them, and those fully used (nbRemaining
     * 0). It then shows used persons out of all persons and resolves the zone label.
     */
    class EventTask extends AsyncTask<Void, Integer, Integer> {

        int mNbTicketsTmp;
        int mNbPersonsTmp;
        int mNbTotalTicketsTmp;
        int mNbTotalPersonsTmp;

        @Override
        protected Integer doInBackground(Void... params) {
            mNbTicketsTmp = mNbPersonsTmp = mNbTotalTicketsTmp = mNbTotalPersonsTmp = 0;
            DatabaseTicketsManager databaseTicketsManager = DatabaseTicketsManager.getInstance();
            Cursor c = databaseTicketsManager.getReadableDatabase().rawQuery("select count(*), sum(nbPlace) from tickets where isDeleted=0", null);
            if (c != null) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    mNbTotalTicketsTmp = c.getInt(0);
                    mNbTotalPersonsTmp = c.getInt(1);
                }
                c.close();
            }
            c = databaseTicketsManager.getReadableDatabase().rawQuery("select count(*), sum(nbPlace) from tickets where nbRemaining=0 and isDeleted=0", null);
            if (c != null) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    mNbTicketsTmp = c.getInt(0);
                    mNbPersonsTmp = c.getInt(1);
                }
                c.close();
            }
            // Any zone key other than "0" is looked up in the zones table.
            if (!zo.equals("0")|| zo.equals("")) {
                c = databaseTicketsManager.getReadableDatabase().rawQuery("select zoneLabel from zones where zoneKey=?", new String[] {zo});
                if (c != null) {
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        mZoneLabel = c.getString(0);
                    }
                    c.close();
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The counters show used persons out of all persons, both being sums of nbPlace.
            updateCounters(mNbPersonsTmp, mNbTotalPersonsTmp);
            // Zone "0" hides the line. Other keys show the label followed by the key.
            if (zo.equals("0") && !zo.equals("")) {
                mEventZone.setVisibility(View.GONE);
            } else {
                mEventZone.setVisibility(View.VISIBLE);
                mEventZone.setText(mZoneLabel + " (" + getResources().getString(R.string.zone) + " " + zo + ")");
            }
            LogManager.getInstance().write(0, "ScanActivity", "Infos count displayed");
        }
    }

    /**
     * Looks a ticket up off the main thread and routes the result according to mScanStep when it
     * completes. Search types: "1" is a scanned barcode, "2" a search-list entry, "3" data read
     * from a tag, and "4" a tag serial, which marks the ticket as presented on a paired support.
     */
    class FindTicketTask extends AsyncTask<String, Integer, Integer> {

        private String mBarcode = "";
        private byte[] mDatas;
        private String searchType = "";
        private TicketDatas mTicket = null;
        private long mId;

        public FindTicketTask(String barcode) {
            LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask creating... ");
            mTicket = new TicketDatas();
            mBarcode = barcode;
            LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask created for datas " + mBarcode);
        }

        /**
         * For data read from a tag, used only with search type "3".
         */
        public FindTicketTask(byte[] datas) {
            mTicket = new TicketDatas();
            mDatas = datas;
            LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask created for datas " + mDatas);
        }

        public FindTicketTask(long id) {
            mTicket = new TicketDatas();
            mId = id;
            LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask created for _ID " + mId);
        }

        @Override
        protected Integer doInBackground(String... params) {
            searchType = "1";
            if (params.length > 0) {
                searchType = params[0];
            }
            if (searchType.equals("1") || searchType.equals("4")) { // Barcode scanned, or the serial of an NFC tag
                LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask start for barcode " + mBarcode);
                mTicket.findTicketByBarcode(mBarcode, mPrefsSession.getBoolean("pairedBarcodeDetected", false));
                // A tag found by its serial is the support the ticket is paired with, not its barcode
                if (searchType.equals("4"))
                    mTicket.setSupportType(TicketDatas.SUPPORT_TYPE_PAIR);
            } else if (searchType.equals("2")) { // Search barcode by Search field
                LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask start for search " + mBarcode);
                mTicket.findTicketByBarcode(mBarcode, mPrefsSession.getBoolean("pairedBarcodeDetected",false));
            } else if (searchType.equals("3")) { // Search by NFC Id
                LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask start for UID " + mDatas);
                mTicket.findTicketByTagUidPrirolia(mDatas);
                // An NFC lookup only knows the tag, so the main barcode is copied back, as the
                // scanned barcode, for logging and later steps (a stamp finds the ticket again by it).
                mBarcode = mTicket.getMainBarcode();
                mTicket.setScannedBarcode(mBarcode);
            }
            // With pairing turned off, the pairing need is cleared. Otherwise the rep list and the
            // encoding and cashless-support settings decide it.
            if (!mActivatePairing) {
                mTicket.setIsPairNeeded(0);
            } else {
                mTicket.updatePairNeededWithRepList(mNfcRepList, mPairingEncode ? 1 : 0, mPairingWithCashlessSupport ? 1 : 0);
            }
            LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask finished for barcode " + mBarcode);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The result keeps the tag serials and cashless total captured on the current ticket,
            // so the lookup does not lose what the reader saw.
            mTicket.setReadTagSerial(mCurrentTicket.getReadTagSerial());
            mTicket.setReadTagCashlessSerial(mCurrentTicket.getReadTagCashlessSerial());
            mTicket.setCashlessTotalAmountString(mCurrentTicket.getCashlessTotalAmountString());
            boolean actionStamp = true;
            if (mScanStep == 0) { // Barcode / Tag read
                mCurrentTicket = mTicket;
                if (searchType.equals("2")) { // Result of a search Field : display directly details (forced)
                    mCurrentTicket.setSupportType(0);
                    mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                } else if (searchType.equals("3")) { // Result of NFC tag search
                    // Tag data that matches no ticket falls back to a lookup by tag serial.
                    if (mTicket.get_Id() != 0) {
                        mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                    } else { // NFC Not known : search with Barcode
                        mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);
                        new FindTicketTask(mCurrentTicket.getReadTagSerial()).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "4");
                    }
                } else { // Result of a Barcode reading (camera or barcode reader)
                    // An available ticket (local id, not deleted, entries left) goes through
                    // cashless encoding first, then pairing. actionStamp false skips the display
                    // below while that step waits for a card.
                    if (mCurrentTicket.get_Id() != 0 && mCurrentTicket.getIsDeleted() == 0 && mCurrentTicket.getNbRemaining() > 0) {
                        // Ticket available
                        if (mActivateCashless && mCurrentTicket.getCashlessAmountCents() > 0 && mCurrentTicket.getIsCashlessEncoded() == 0) { // Encoding mode
                            mScanStep = 2;
                            manageActionsOnScan();
                            actionStamp = false;
                        } else if (mActivatePairing && mCurrentTicket.getIsPairNeeded() != 0 && mCurrentTicket.getIsPaired() == 0) { // Pairing mode
                            mScanStep = 1; // Pairing step
                            manageActionsOnScan();
                            actionStamp = false;
                        }
                    }
                    if (actionStamp) {
                        // Known locally means a local id or a rep id. With stamping off, the
                        // ticket is only shown and the flow resets.
                        if (mTicket.get_Id() != 0 || mTicket.getRepId() != 0) { // Ticket known locally
                            if (mActivateStamp) {
                                mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                            } else {
                                mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                                mScanStep = 0;
                                manageActionsOnScan();
                            }
                        } else { // Ticket unknown
                            // Unknown tickets are checked online at step 3. The stamping flag "1"
                            // is sent only for PMP-format barcodes, and only when stamping is on.
                            if (mCheckOnlineActive) { // Check the ticket online
                                mDisplayFragment.displayMessage(getResources().getString(R.string.checking_online), mCameraFragment.isActive(), false);
                                mScanStep = 3;
                                if (mCurrentTicket.isFormatPMP(mCurrentTicket.getScannedBarcode())) {
                                    new CheckOnlineTask(mCurrentTicket.getScannedBarcode()).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, mActivateStamp ? "1" : "0");
                                } else {
                                    new CheckOnlineTask(mCurrentTicket.getScannedBarcode()).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "0");
                                }
                            } else {
                                mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                            }
                        }
                    }
                }
            } else if (mScanStep == 1) { // Pairing mode
                // Pairing result: a support that already resolves to a ticket cannot be paired, so
                // an error is shown and the flow resets.
                if (mTicket.get_Id() != 0) { // Error : incorrect tag for pairing
                    mDisplayFragment.displayError(getResources().getString(R.string.error_pairing), mActivateCamera);
                    mScanStep = 0;
                    manageActionsOnScan();
                } else {
                    MifareUltralightTagManager tagManager = null;
                    // The scanned value, whether a tag serial or a barcode, becomes the pairing
                    // serial.
                    mCurrentTicket.setReadTagSerial(mTicket.getScannedBarcode());
                    if (mCurrentTag != null && MifareUltralight.get(mCurrentTag) != null) {
                        tagManager = new MifareUltralightTagManager();
                    }
                    // The pairing is recorded without a tag write when there is no tag, the tag is
                    // not Ultralight, or no encoding is needed. Otherwise the write must succeed
                    // first. Example: a barcode used as the support has mCurrentTag null and is
                    // paired at once.
                    if (mCurrentTag == null || tagManager == null || mCurrentTicket.getIsPairEncodingNeeded() == 0 || tagManager.writePriroliaDatas(mCurrentTag, authenticateKey.getBytes(), mCurrentTicket) != null) {
                        // The pairing record is written in the background. Flag 64 is added at
                        // once, so the display code already includes it.
                        new LocalStampTask(mCurrentTicket).executeOnExecutor(LocalStampTask.THREAD_POOL_EXECUTOR, "21");
                        mActionsDone += 64;
                        if (mActivateStamp) {
                            mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                        } else if (mActionsDone != 0) {
                            mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 3, mCameraFragment.isActive());
                            mScanStep = 0;
                            manageActionsOnScan();
                        } else {
                            mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                            mScanStep = 0;
                            manageActionsOnScan();
                        }
                    } else {
                        // A failed write keeps step 1 active, so another tag can be presented.
                        mDisplayFragment.displayError(getResources().getString(R.string.tag_write_error), mCameraFragment.isActive());
                        isDefaultMessage = false;
                    }
                    // The tag serves for one pairing attempt only.
                    mCurrentTag = null;
                }
            }
            // Results arriving in other steps are dropped. Every result resets the idle flag.
            isDefaultMessage = false;
        }
    }

    /**
     * Asks the server about a barcode unknown locally. It posts the session credentials, zone,
     * terminal data and stamping flag. A checkBarcode answer with a ticket object fills a new
     * TicketDatas field by field and replaces the local history of its main barcode.
     */
    class CheckOnlineTask extends AsyncTask<String, Integer, Integer> {

        private String mBarcode = "";
        private TicketDatas mTicket = null;
        /**
         * Sent as cp. It is "1" unless the executor argument gives another value.
         */
        private String stampingCheck = "1";

        public CheckOnlineTask(String barcode) {
            mTicket = new TicketDatas();
            mBarcode = barcode;
            mTicket.setScannedBarcode(mBarcode);
            LogManager.getInstance().write(0, "ScanActivity", "CheckOnlineTask created for barcode " + mBarcode);
        }

        @Override
        protected Integer doInBackground(String... params) {
            int result = 0;

            String language = mPrefsSession.getString("lg", "");
            String password = mPrefsSession.getString("pw", "");
            String session = mPrefsSession.getString("si", "");
            String id = mPrefsSession.getString("id", "");
            String deviceTime = mPrefsSession.getString("dt", "");

            stampingCheck = "1";
            if (params.length > 0) {
                stampingCheck = params[0];
            }

            // The server address comes from the Session prirolia_url entry, with a built-in
            // default.
            HttpPostRequest request = new HttpPostRequest(
                    mPrefsSession.getString("prirolia_url", "https://ssl.ticketing-service.example/accessctrl/"),
                    getApplicationContext()
            );

            // static parameters
            request.addParam("pa", 281);
            request.addParam("se", se);

            // user parameters
            request.addParam("lg", language);
            request.addParam("pw", password);
            request.addParam("si", session);

            request.addParam("fv", 5);

            // data parameters
            request.addParam("cb", mBarcode);
            request.addParam("cp", stampingCheck);
            request.addParam("zo", zo);
            request.addParam("ta", ta);
            request.addParam("dt", deviceTime);
            request.addParam("id", id);

            // software & device information parameters
            request.addParam("sv", Utils.getSoftwareVersion(ScanActivity.this));
            request.addParam("dv", Build.MODEL + " Android" + Build.VERSION.RELEASE);

            // execute request
            publishProgress(0);
            // Blocking call on this worker thread. A null or empty response sets result to -1.
            String resultString = request.getStringForJSONRequest();
            request.disconnect();

            LogManager.getInstance();
            LogManager.write(3, "ScanActivity", "CheckOnlineTask response=" + resultString);
            // analyse result
            if ((resultString != null) && (resultString.length() > 0)) {
                try {
                    JSONObject jsonResult = new JSONObject(resultString);
                    // Any other request name, or a missing ticket object, leaves the ticket empty
                    // while result stays 0.
                    if (jsonResult.getString("request").equals("checkBarcode") && jsonResult.has("ticket")) {
                        JSONObject jsonObj = jsonResult.getJSONObject("ticket");
                        // set result
                        if (jsonObj.has("billetId")) {
                            // A billetId set here, with no local id, is what LocalStampTask treats
                            // as an online-only ticket.
                            mTicket.setBilletId(jsonObj.getInt("billetId"));
                        }
                        if (jsonObj.has("partnerId")) {
                            mTicket.setPartenaireId(jsonObj.getInt("partnerId"));
                        }
                        if (jsonObj.has("barcode")) {
                            mTicket.setMainBarcode(jsonObj.getString("barcode"));
                        }
                        if (jsonObj.has("status")) {
                            mTicket.setStatus(jsonObj.getString("status"));
                        }
                        if (jsonObj.has("publisher")) {
                            mTicket.setPub(jsonObj.getString("publisher"));
                        }
                        if (jsonObj.has("eventName")) {
                            mTicket.setRepName(jsonObj.getString("eventName"));
                        }
                        if (jsonObj.has("showStart")) {
                            mTicket.setRepStart(jsonObj.getString("showStart"));
                        }
                        if (jsonObj.has("showEnd")) {
                            mTicket.setRepEnd(jsonObj.getString("showEnd"));
                        }
                        if (jsonObj.has("repId")) {
                            // onPostExecute uses the rep id to tell a ticket known online from an
                            // unknown one.
                            mTicket.setRepId(jsonObj.getInt("repId"));
                        }
                        // user datas
                        if (jsonObj.has("userName")) {
                            mTicket.setUserName(jsonObj.getString("userName"));
                        }
                        if (jsonObj.has("userFirstname")) {
                            mTicket.setUserFirstName(jsonObj.getString("userFirstname"));
                        }
                        // buyer datas
                        if (jsonObj.has("buyerName")) {
                            mTicket.setBuyerName(jsonObj.getString("buyerName"));
                        }
                        if (jsonObj.has("buyerFirstname")) {
                            mTicket.setBuyerFirstName(jsonObj.getString("buyerFirstname"));
                        }
                        if (jsonObj.has("buyerPhone")) {
                            mTicket.setBuyerPhone(jsonObj.getString("buyerPhone"));
                        }
                        if (jsonObj.has("salesDate")) {
                            mTicket.setBuyDate(jsonObj.getString("salesDate"));
                        }
                        if (jsonObj.has("salesChannel")) {
                            mTicket.setChannel(jsonObj.getString("salesChannel"));
                        }
                        // place datas
                        if (jsonObj.has("isUsable")) {
                            mTicket.setIsUsable(jsonObj.getInt("isUsable"));
                        }
                        if (jsonObj.has("isDeleted")) {
                            mTicket.setIsDeleted(jsonObj.getInt("isDeleted"));
                        }
                        if (jsonObj.has("remainingStamps")) {
                            // A negative remaining count is stored as 0.
                            mTicket.setNbRemaining(jsonObj.getInt("remainingStamps")<0?0:jsonObj.getInt("remainingStamps"));
                        }
                        // pairing datas
                        if (jsonObj.has("isPairNeeded")) {
                            mTicket.setIsPairNeeded(jsonObj.getInt("isPairNeeded"));
                        }
                        if (jsonObj.has("isPairEncodingNeeded")) {
                            mTicket.setIsPairEncodingNeeded(jsonObj.getInt("isPairEncodingNeeded"));
                        }
                        if (jsonObj.has("isPairWithCashlessSupport")) {
                            mTicket.setIsPairWithCashlessSupport(jsonObj.getInt("isPairWithCashlessSupport"));
                        }
                        if (jsonObj.has("isPaired")) {
                            mTicket.setIsPaired(jsonObj.getInt("isPaired"));
                        }
                        // cashless datas
                        if (jsonObj.has("isCashlessEncoded")) {
                            mTicket.setIsCashlessEncoded(jsonObj.getInt("isCashlessEncoded"));
                        }
                        if (jsonObj.has("cashlessSerial")) {
                            mTicket.setCashlessSerial(jsonObj.getString("cashlessSerial"));
                        }
                        if (jsonObj.has("cashlessCardType")) {
                            mTicket.setCashlessCardType(jsonObj.getInt("cashlessCardType"));
                        }
                        if (jsonObj.has("cashlessCardName")) {
                            mTicket.setCashlessCardName(jsonObj.getString("cashlessCardName"));
                        }
                        // A positive amount with isCashlessEncoded 0 sends the flow to the
                        // cashless step once the check completes.
                        if (jsonObj.has("cashlessAmountCents")) {
                            mTicket.setCashlessAmountCents(jsonObj.getInt("cashlessAmountCents"));
                        }
                        if (jsonObj.has("cashlessAmountOffset")) {
                            mTicket.setCashlessAmountOffset(jsonObj.getInt("cashlessAmountOffset"));
                        }
                        if (jsonObj.has("cashlessAmountLength")) {
                            mTicket.setCashlessAmountLength(jsonObj.getInt("cashlessAmountLength"));
                        }
                        if (jsonObj.has("cashlessComplement")) {
                            mTicket.setCashlessDetailsValue(jsonObj.getString("cashlessComplement"));
                        }
                        if (jsonObj.has("cashlessComplementOffset")) {
                            mTicket.setCashlessDetailsOffset(jsonObj.getInt("cashlessComplementOffset"));
                        }
                        if (jsonObj.has("cashlessComplementLength")) {
                            mTicket.setCashlessDetailsLength(jsonObj.getInt("cashlessComplementLength"));
                        }
                        if (jsonObj.has("cashlessAuthKey")) {
                            mTicket.setCashlessAuthKey(jsonObj.getString("cashlessAuthKey"));
                        }
                        if (jsonObj.has("cashlessNewKey")) {
                            mTicket.setCashlessNewKey(jsonObj.getString("cashlessNewKey"));
                        }

                        // places json array
                        JSONArray placesList = null;
                        if (jsonObj.has("places")) {
                            placesList = jsonObj.getJSONArray("places");
                        }

                        // pricing and placement
                        int nbPlace = (placesList == null) ? 0 : placesList.length();
                        mTicket.setNbPlace(nbPlace);
                        List<String> priceList = new ArrayList<String>();
                        List<String> placementList = new ArrayList<String>();
                        List<Integer> justifNeededList = new ArrayList<Integer>();
                        List<String> justifMessageList = new ArrayList<String>();
                        if (nbPlace > 0) {
                            for (int i = 0; i < nbPlace; i++) {
                                JSONObject placeObj = placesList.getJSONObject(i);
                                if (!placeObj.has("price")) {
                                    priceList.add(getResources().getString(R.string.not_available));
                                } else {
                                    priceList.add(placeObj.getString("price"));
                                }
                                if (!placeObj.has("placement")) {
                                    placementList.add(getResources().getString(R.string.not_available));
                                } else {
                                    placementList.add(placeObj.getString("placement"));
                                }
                                if (placeObj.has("justifNeeded")) {
                                    justifNeededList.add(placeObj.getInt("justifNeeded"));
                                    if (i == 0) {
                                        mTicket.setFirstJustifNeeded(placeObj.getInt("justifNeeded"));
                                    }
                                }
                                if (placeObj.has("justifMessage")) {
                                    justifMessageList.add(placeObj.getString("justifMessage"));
                                    if (i == 0) {
                                        mTicket.setFirstJustifMessage(placeObj.getString("justifMessage"));
                                    }
                                }
                            }
                        } else {
                            mTicket.setNbPlace(1);
                            // create one place not available
                            priceList.add(getResources().getString(R.string.not_available));
                            placementList.add(getResources().getString(R.string.not_available));
                        }
                        mTicket.setPriceList(priceList);
                        mTicket.setPlacementList(placementList);
                        mTicket.setJustifNeededList(justifNeededList);
                        mTicket.setJustifMessageList(justifMessageList);

                        // we can store history in sql database
                        SQLiteDatabase db = DatabaseTicketsManager.getInstance().getWritableDatabase();
                        // delete history for the barcode if needed
                        db.execSQL("delete from history where barcode=?", new Object[]{mTicket.getMainBarcode()});

                        // modifs (history) json array
                        JSONArray modifsList = null;
                        if (jsonObj.has("modifs")) {
                            modifsList = jsonObj.getJSONArray("modifs");
                        }
                        int nbModif = (modifsList == null) ? 0 : modifsList.length();
                        if (nbModif > 0) {
                            ArrayList<ContentValues> modifValues = new ArrayList<ContentValues>();
                            for (int i = 0; i < nbModif; i++) {
                                ContentValues valuesElt = new ContentValues();
                                valuesElt.put("barcode", mTicket.getMainBarcode());
                                JSONObject modifObj = modifsList.getJSONObject(i);
                                if (modifObj.has("type")) {
                                    valuesElt.put("modifAction", modifObj.getInt("type"));
                                }
                                if (modifObj.has("date")) {
                                    // Example: a date in yyyy-MM-dd HH:mm:ss form becomes
                                    // yyyyMMddHHmmss, the format LocalStampTask writes.
                                    valuesElt.put("modifDate", modifObj.getString("date").replaceAll("[- :]", ""));
                                }
                                if (modifObj.has("details")) {
                                    valuesElt.put("modifDetails", modifObj.getString("details"));
                                }
                                if (modifObj.has("terminalSerial")) {
                                    valuesElt.put("modifUser", modifObj.getString("terminalSerial"));
                                }
                                modifValues.add(valuesElt);
                            }
                            ContentValues[] insertModifs = new ContentValues[modifValues.size()];
                            modifValues.toArray(insertModifs);
                            // All history rows are inserted in a single bulkInsert.
                            getContentResolver().bulkInsert(Ticket.Tickets.HISTORY_CONTENT_URI, insertModifs);
                            // clear all
                            for (int i = 0; i < modifValues.size(); i++) {
                                insertModifs[i].clear();
                            }
                            modifValues.clear();
                        }
                    }
                } catch (Exception e) {
                    // A parse or database error is logged, and the partly filled ticket is still
                    // returned with result 0.
                    e.printStackTrace();
                    LogManager.getInstance();
                    LogManager.write(2, "ScanActivity", "CheckOnlineTask exception : " + e.getMessage());
                }
            } else {
                result = -1;
            }

            LogManager.getInstance();
            LogManager.write(0, "ScanActivity", "CheckOnlineTask finished for barcode " + mBarcode + " (" + result + ")");
            LogManager.write(3, "ScanActivity", "CheckOnlineTask doInBackground : " +
                             "error=" + result + ", " +
                             "mTicket=" + mTicket.getBilletId());
            return new Integer(result);
        }

        @Override
        protected void onPostExecute(Integer result) {

            // Step 0 is the default, and the cashless or pairing branch moves to step 2 or 1.
            boolean stampOrDisplay = true;

            // default step (display)
            mScanStep = 0;

            // sync web ticket with already scanned ticket
            if (mTicket.getStatus().equals("1") && mTicket.getNbRemaining() <= 0 &&
                    !mCurrentTicket.isFormatPMP(mCurrentTicket.getScannedBarcode())) {
                // A status "1" ticket with no entries left, whose barcode is not in PMP format, is
                // given one entry so it can still be stamped.
                mTicket.setNbRemaining(1);
            }

            // sync web ticket with saved cashless amount (local)
            mTicket.setCashlessTotalAmountString(mCurrentTicket.getCashlessTotalAmountString());

            // The online result becomes the current ticket, keeping the locally read cashless
            // total.
            mCurrentTicket = mTicket;

            LogManager.write(3,
                    "ScanActivity", "CheckOnlineTask onPostExecute : " +
                         "result=" + result + ", " +
                         "mTicket=" + mTicket.getBilletId() + ", " +
                         "mCurrentTicket=" + mCurrentTicket.getBilletId());

            if (result == 0) {
                // ticket is valid
                if (mCurrentTicket.getStatus().equals("1")) {

                    if (mActivateCashless &&
                            mCurrentTicket.getCashlessAmountCents() > 0 &&
                            mCurrentTicket.getIsCashlessEncoded() == 0) {
                        // cashless
                        mScanStep = 2;
                        manageActionsOnScan();
                        stampOrDisplay = false;
                    } else if (mActivatePairing &&
                                mCurrentTicket.getIsPairNeeded() != 0 && mCurrentTicket.getIsPaired() == 0) {
                        // pairing
                        mScanStep = 1;
                        manageActionsOnScan();
                        stampOrDisplay = false;
                    }
                }

                if (stampOrDisplay) {
                    // A rep id marks a ticket known online. The flow is reset first, so
                    // mActionsDone is 0 and the display code is 2 with stamping on.
                    if (mCurrentTicket.getRepId() != 0) {
                        /*
                         * ticket is online.
                         */
                        // stamping with valid ticket
                        mScanStep = 0;
                        manageActionsOnScan();

                        if (mActivateStamp) {
                            mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                        } else {
                            mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                        }
                    } else if (mCurrentTicket.isFormatPMP(mCurrentTicket.getScannedBarcode())) {
                        /*
                         * ticket is offline (PMP format)
                         */
                        mScanStep = 0;
                        // A PMP-format barcode without a rep id gets code flags+4 after the reset,
                        // so 4 with stamping on.
                        manageActionsOnScan();

                        if (mActivateStamp) {
                            mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 4, mCameraFragment.isActive());
                        } else {
                            mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                        }
                    } else {
                        // Neither case: the ticket is shown with the current flags plus 2.
                        mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                    }
                }

                isDefaultMessage = false;

            } else {
                // if offline PMP check is active
                if (mPrefsGlobal.getBoolean("scanCheckOfflinePMPActive", false)) {

                    // With the offline PMP check on, checkOfflinePMP decides from the barcode
                    // alone. A match is shown like a valid ticket, and a miss as plain details.
                    if (mCurrentTicket.checkOfflinePMP(mCurrentTicket.getScannedBarcode())) {
                        // return same ticket with its new status
                        if (mActivateStamp) {
                            mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                        } else {
                            mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                            mScanStep = 0;
                            manageActionsOnScan();
                        }
                    } else {
                        // not an offline PMP code
                        mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                        mScanStep = 0;
                        manageActionsOnScan();
                    }
                } else {
                    // cannot get Ticket
                    mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                    mScanStep = 0;
                    manageActionsOnScan();
                }
            }
        }
    }
}
