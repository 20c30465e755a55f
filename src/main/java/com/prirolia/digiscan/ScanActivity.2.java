package com.prirolia.digiscan;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.prirolia.digiscan.utils.Utils;
import com.stimcom.sdk.common.StimCom;
import com.stimcom.sdk.common.messages.broadcaster.StimComBroadcastReceiver;
import java.util.ArrayList;
import java.util.HashMap;

public class ScanActivity extends AppCompatActivity
        implements NavigationFragment.NavigationCallbacks, DetailsFragment.OnDetailsFragmentInteractionListener,
        DisplayFragment.OnDisplayFragmentInteractionListener, SearchFragment.OnSearchFragmentInteractionListener,
        CameraScannerFragment.OnCameraScannerFragmentInteractionListener,
        BarcodeReaderFragment.OnBarcodeReaderFragmentInteractionListener,
        SynchroServiceListener, TagReaderCallback.AccountCallback, PushNotificationListener {

        // Gestion globale de l'activit√©
        private LinearLayout mCountersLayout;
            private RelativeLayout mDisplayLayout;
        private RelativeLayout mEventLayout;
            private TextView mEventZone;
            private TextView mEventTitle;
            private TextView mRepInfos;
            private ImageView mEventImage;




    private String[] mNfcRepList;
    public static String StrMACAdress;
    // View recherche
    private boolean isSearchOpened;

    //HISTORIQUE
    private String mLastScanDatas;
    private long mLastScanDateTime;

    // Champ Scan
    private String mScanMode;
    private boolean mActivatePM;
    private boolean mActivateCamera;
    private boolean mActivateLazer;

        // Etat du scan et options d'appairage
        private int mScanStep;
        private int mDelayBeetwinStamps;
        private boolean mPairingEncode;
        private boolean mActivateStamp;
        private boolean mActivatePairing;

        // Options de controle et cashless
        private boolean mCheckOnlineActive;
            private boolean mStimcomActive;
            private boolean mCheckShowTimeActive;
            private int mMarginShowTimeAlerting;
        private boolean mActivateCashless;
        private boolean mPairingWithCashlessSupport;

    // Cashless integre
    private boolean mActivateCashlessPrirolia;

    // Fragments et navigation
    private DrawerLayout mDrawer;
        private Toolbar mToolbar;
        private CharSequence mTitle;
        private ArrayList<Integer> mNavActionList;
        private ImageView mWarningComm;


    // service de Push
    private NotificationsManager notifsManager;

    /**
     * Broadcast Push Notifications
     */
        @Override
        public void notifyPushNotification(Integer nbNotifs, String Msg) {
            // An empty message shows no dialog, but the connection state below is still updated.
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

            // A negative count signals lost communication. Zero or more counts as connected. The
            // state is written synchronously to the "Session" preferences under "isConnected".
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
     * Synchronisation offline
     */
    private boolean mIsBoundSynchro;
    private boolean mIsBoundPing;

    private final ServiceConnection mConnectionSynchro;

    private final ServiceConnection mConnectionPing;

    /**
     * Variables du ticket
     */
    private TicketDatas mCurrentTicket;

        // Redemarrage demande pour la camera (pas de relance en mode kiosque)
        private boolean isRestartForCamera;






    /**
     * Page 1 is the manual counter and any other position is the stamps counters. Creating a page
     * also stores the fragment in a field so the activity can update it.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case 1:  return mManualCounterFragment = ManualCounterFragment.newInstance(mCounterManual);
                default: return mStampsCountersFragment = StampsCountersFragment.newInstance(mCounterScannedValue,mCounterTotalValue);
            }
        }

        @Override
        public int getCount() {
            // This must match the positions handled in getItem.
            return 2;
        }
    }

    /**
     * Bluetooth parametres
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothChatService mChatService = null;
    private StimComBroadcastReceiver myStimComReceiver;
    private StimCom stimCom;

    /**
     * Infos Evenements
     */
    private SharedPreferences mPrefsGlobal;
    private SharedPreferences mPrefsSession;

        private String ta ="";
        private String se = "";
        private String agent = "";
        private String zo;

    /**
     * Autres Fragments
     */
    private NavigationFragment mNavigationFragment;

        private DisplayFragment mDisplayFragment;
        private SearchFragment mSearchFragment;
        private CameraScannerFragment mCameraFragment;
        private BarcodeReaderFragment mBarcodeReaderFragment;
            public TagReaderCallback mCardReader;






    @Override
    public void onBarcodeReaderFragmentInteraction(String datas) {
        LogManager.getInstance().write(0,"ScanActivity", "onBarcodeReaderFragmentInteraction : datas=" + datas);
        LogManager.getInstance().record("BarodeRead", datas);
        // A repeated scan inside the delay is only logged; the display and the ticket are left as
        // they are.
        if (checkIgnoreScan(datas)) {
            LogManager.getInstance().write(0,"ScanActivity", "data ignored (already done) : " + datas + " (" + datas.length() + ")");
        } else {
            LogManager.getInstance().write(0,"ScanActivity", "onBarcodeReaderFragmentInteraction : " + datas);
            // The reader stays off while the lookup runs, so a second read cannot start a parallel
            // search.
            mBarcodeReaderFragment.deactivateBarcodeScanner();
            if (isSearchOpened)
                handleMenuSearch();
            // Step 4 closes the previous cycle first: the step goes back to 0 and the end-of-scan
            // actions run. The check below then sees step 0 and resets the ticket, so the order of
            // these two blocks matters.
            if (mScanStep == 4) {
                mScanStep = 0;
                manageActionsOnScan();
            }
            if (mScanStep == 0)
                mCurrentTicket.initDefault();
            mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);
            new FindTicketTask(datas).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "1");
        }
    }

    // Ignore un scan identique au precedent s'il arrive avant le delai configure
    private boolean checkIgnoreScan(String newDatas) {
        // Rules the duplicate check follows. Only a scan equal to the previous scan data can be
        // ignored. It is ignored if it arrives sooner than "delayForSameScan" seconds after
        // mLastScanDateTime. An empty setting means a delay of 0, so nothing is ignored, and a
        // non-numeric setting makes parseInt throw.
        boolean ignoreScan = false;
        long now = System.currentTimeMillis();
        if (newDatas.compareTo(mLastScanDatas) == 0) {
            // Worked example: the default "5" becomes 5000 ms. The same code read again 3000 ms
            // later is ignored, while a read 6000 ms later goes through.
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
        // Sticky immersive mode hides the status and navigation bars and brings them back only
        // briefly on a swipe.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogManager.getInstance().write(0,"ScanActivity", "Creating...");
        LogManager.getInstance().record("Scan",null);
        setContentView(R.layout.activity_scan_drawer);

        // Gere le menu Kebab
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setOverflowIcon(getResources().getDrawable(R.drawable.points));
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        mTitle = getResources().getString(R.string.scanner);
        ViewPager pager = (ViewPager) findViewById(R.id.pagerCounters);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        pager.setPageTransformer(true, new ZoomOutPageTransformer());

        mEventLayout = (RelativeLayout) findViewById(R.id.eventLayout);
        mEventZone = (TextView) findViewById(R.id.eventZone);
        mEventTitle = (TextView) findViewById(R.id.eventTitle);
        mRepInfos = (TextView) findViewById(R.id.repInfos);
        mEventImage = (ImageView) findViewById(R.id.eventIcon);
        mDisplayLayout = (RelativeLayout) findViewById(R.id.displayLayout);
        mCountersLayout = (LinearLayout) findViewById(R.id.countersLayout);


        // Each index holds its own action id; 0 is put in a slot whose feature is turned off.
        // onResume rewrites slots 2 and 7, so the order and the size of nine must stay fixed.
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

        // This fragment is looked up through the framework fragment manager, while the other
        // fragments use the support manager.
        mCameraFragment = (CameraScannerFragment) getFragmentManager().findFragmentById(R.id.camera_scanner_fragment);
        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        mDisplayFragment = (DisplayFragment) getSupportFragmentManager().findFragmentById(R.id.display_fragment);
        mDisplayFragment.setUp();
        mBarcodeReaderFragment = (BarcodeReaderFragment) getSupportFragmentManager().findFragmentById(R.id.barcode_reader_fragment);
        mBarcodeReaderFragment.setUp();

        lockDetailsDrawer(true);
        restoreActionBar();
        // volume des sons de l'appli
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        notifsManager = NotificationsManager.getInstance();

        /*
         *  Recuperation NFC
         */
        mCardReader = new TagReaderCallback(this);

        stimCom = StimCom.get();
    }

    @Override
    protected void onDestroy() {
        LogManager.getInstance().write(0,"ScanActivity", "Destroying...");
        super.onDestroy();
        // Selections are saved only when a chat service exists and a MAC address is known; the
        // service is stopped afterwards.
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
        startService(new Intent(this, SynchroService.class));
        // The flags keep repeated onStart calls from binding twice. The synchro service is also
        // started, so it is not tied only to this binding.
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
        if(mIsBoundSynchro){
            try{
                unbindService(mConnectionSynchro);
            } catch (Exception e){
                LogManager.getInstance().write(0,"ScanActivity", "Error Unbinding Synchro service : " + e.getMessage());
            }
            // The flag is cleared even if unbinding threw, so the next onStart binds again.
            mIsBoundSynchro = false;
        }
        // The synchro service was started explicitly, so unbinding alone is not enough; it is
        // stopped here as well. The ping service is only bound.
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
        // In kiosk mode, leaving the activity with the screen on relaunches it, and finishAffinity
        // closes the rest of the task. Because onResume always stores kiosque_mode "1", after a
        // resume the outcome depends on the screen state, kiosk_setting and isRestartForCamera.
        if (pm.isScreenOn() && !isRestartForCamera && mPrefsGlobal!=null && mPrefsGlobal.getString("kiosque_mode","0").equals("1") && mPrefsGlobal.getBoolean("kiosk_setting",false))
        {
            Intent intent = new Intent(this,ScanActivity.class);
            startActivity(intent);
            finishAffinity();
            Log.d("ScanActivity","Restarting...");
        }
        // The camera flag is cleared after every stop, so it suppresses at most one kiosk restart.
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
        disableNfcReaderMode ();
        mBarcodeReaderFragment.deactivateBarcodeScanner();
        if (mStimcomActive) {
            // Stops ultrasound detection and unregisters its receiver while paused, together with
            // the NFC, barcode and camera readers.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myStimComReceiver);
            stimCom.stopDetection();
        }
        mCameraFragment.activate(false);
    }

    private boolean recordAudioAuthMessageAlreadyShow;
    private boolean bluetoothNotActiveMessageAlreadyShow;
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
            // When the "agent" value is empty, the "se" value is used as the agent.
            if (ta.equals(""))
                agent = se;
            else
                agent = mPrefsSession.getString("agent", "");
            HashMap<String, Object> event = Utils.deserialize(mPrefsSession.getString("rep", ""));
            // The zone defaults to "0" when the session has none.
            zo = mPrefsSession.getString("zo", "0");
            displayEvent(event);
        }

        /**
         * On rcupere les parametres par defaut
         */


        mPrefsGlobal = PreferenceManager.getDefaultSharedPreferences(this);
        if(mPrefsGlobal!=null) {

            mActivateStamp = mPrefsGlobal.getBoolean("scanStampActive", true);
            mActivatePairing = mPrefsGlobal.getBoolean("scanPairActive", true);
            mActivateCashless = mPrefsGlobal.getBoolean("scanCashlessActive", true);
            mPairingWithCashlessSupport = mPrefsGlobal.getBoolean("scanPairingWithCashlessSupport",true);

            mCheckOnlineActive = mPrefsGlobal.getBoolean("scanCheckOnlineActive", false);
            // An empty value means no delay between stamps; a non-numeric value makes parseInt
            // throw.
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
                // Automatic mode picks the laser reader ("3") when any of these hardware flags is
                // set, and the camera ("1") otherwise.
                if ( mPrefsGlobal.getBoolean("isCipherlab",false) || mPrefsGlobal.getBoolean("isPM80",false) 
                    || mPrefsGlobal.getBoolean("isHoneywell",false) || mPrefsGlobal.getBoolean("isEagle",false) )
                    mScanMode = "3";
                else
                    mScanMode = "1";
            }

            // Only one source is active at a time: "1" camera, "2" Bluetooth PM, "3" laser. Only
            // "3" turns the barcode scanner on. Any other value leaves the previous flags as they
            // were.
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
                                            // Request code 42 identifies the audio permission
                                            // request when its result comes back.
                                            ActivityCompat.requestPermissions(ScanActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 42);
                                        }
                                    })
                                    .setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red))
                                    .show();
                            recordAudioAuthMessageAlreadyShow = true;
                        } else {
                            // After the rationale has been shown once, a later refusal without
                            // rationale turns ultrasound off for this resume instead of asking
                            // again.
                            if (recordAudioAuthMessageAlreadyShow){
                                mStimcomActive = false;
                            } else {
                                // No explanation needed; request the permission
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 42);
                            }
                        }
                    }
                    else {
                        // The receiver is registered and detection started only once the
                        // permission is granted. onPause undoes both while mStimcomActive is true.
                        LocalBroadcastManager.getInstance(this).registerReceiver(myStimComReceiver, new IntentFilter("com.stimcom.sdk.action.RECEIVE_MESSAGES"));
                        stimCom.startDetection();
                    }
            }
            mCheckShowTimeActive = mPrefsGlobal.getBoolean("scanCheckShowTimeActive", false);
            // An empty margin gives 0; a non-numeric value makes parseInt throw.
            String temp = mPrefsGlobal.getString("scanCheckShowTimeMargin","0");
            if (temp.isEmpty())
                mMarginShowTimeAlerting = 0;
            else
                mMarginShowTimeAlerting = Integer.parseInt(temp);
        }

        // open Reader
        enableNfcReaderMode ();
        activateBarcodeReaderMode ();

        /**
         * Gestion Bluetooth
        */

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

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
                // A device without an adapter also sets the flag, so later resumes do not try to
                // enable Bluetooth.
                Toast.makeText(this, "BlueTooth is not available", Toast.LENGTH_SHORT).show();
                bluetoothNotActiveMessageAlreadyShow = true;
            }
            else {
                if (!mBluetoothAdapter.isEnabled()) {
                    // The enable request is made once per activity instance. Without this flag,
                    // every resume after a refusal would ask again.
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
            // Slot 2 holds action 2 only while the Bluetooth (PM) scan mode is on. Otherwise 0 is
            // stored there, and the list size stays the same.
            mNavActionList.remove(2);
            mNavActionList.add(2,2);
        }
        else
        {
            // Only if the user already started the chat service
            if (mChatService != null) {

                // Grab the previous connection's address and instance,
                if (StrMACAdress != null) {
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
            // remove(7) uses the index overload because the argument is an int literal. Removing
            // then adding at the same index replaces slot 7 and keeps the list at nine entries.
            // When cashless is off, 0 takes the place of id 7.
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

        displayDefaultMessage();

        // Every resume stores kiosque_mode "1" and shows the kiosk notice, whatever the earlier
        // value was.
        SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        if (prefsGlobal != null) {
            SharedPreferences.Editor e = prefsGlobal.edit();
            e.putString("kiosque_mode", "1");
            e.commit();
            Toast.makeText(this, getResources().getString(R.string.kiosk_active_information), Toast.LENGTH_LONG).show();
        }

        // Event data is reloaded on the thread pool at each resume, after the settings above have
        // been applied.
        new EventTask().executeOnExecutor(EventTask.THREAD_POOL_EXECUTOR);
    }
}
