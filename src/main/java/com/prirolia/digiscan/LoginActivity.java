/*
 * Login screen that reads a login, a password and an agent code, typed or filled by barcode scans
 * that move focus from field to field, and on the login button runs a LoginTask whose integer
 * result arrives in notifyLoginTaskInterface to open ZoneListActivity or show an error. Before any
 * login, onCreate looks for stamps rows with isStamping=0 and, if there are any, sends them with
 * SendStampsTask and a progress dialog; the Session preferences are reset only when none are
 * pending or when that task reports 0. Connection state is kept in the "isConnected" boolean of
 * the "Session" preferences and shown by the action bar warning icon; it is set by login results,
 * by push notifications after PingService is bound, by stamp send failure and by offline login
 * attempts. PingService is bound in onStart and unbound in onStop, and the barcode scanner is
 * deactivated in onStop and reactivated in onResume.
 */
package com.prirolia.digiscan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.prirolia.digiscan.comm.LoginTask;
import com.prirolia.digiscan.comm.SendStampsTask;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.NotificationsManager;
import com.prirolia.digiscan.utils.Utils;

import java.util.ArrayList;

public class LoginActivity extends AppCompatActivity
        implements NavigationFragment.NavigationCallbacks, SendStampsTaskInterface, LoginTaskInterface, PushNotificationListener,
                        BarcodeReaderFragment.OnBarcodeReaderFragmentInteractionListener {

    private static final String LOG_TAG = "LoginActivity";

    int error=0;

    /**
     * The login, password and agent code fields, in the order in which successive barcode scans
     * fill them.
     */
    EditText et_login, et_password, et_user;
    RelativeLayout btn_login, btn_settings;
    ImageView ic_login, ic_password, ic_user, imgBtnSettings;

    // Login task
    LoginTask mLoginTask;

    /**
     * Filled from the fields at each login click and passed to LoginTask.
     */
    String loginName="";
    String password="";
    String agentCode="";
    /**
     * Loaded from the "se" Session key, default "AN000000", in onCreate and reloaded after a
     * successful stamp send.
     */
    String serverCode = "";

    // Ping service
    private boolean mIsBound;
    /**
     * Set when the service connects and cleared when it disconnects.
     */
    private PingService mBoundService;

    /**
     * mFocusEdit records which field last gained focus, set by the focus listeners, and decides
     * where a scanned barcode is written.
     */
    private static final int FOCUS_EDIT_LOGIN = 0;
    private static final int FOCUS_EDIT_PASSWORD = 1;
    private static final int FOCUS_EDIT_USER = 2;
    private int mFocusEdit = FOCUS_EDIT_LOGIN;

    // State icon
    private ImageView mWarningComm;
    private Toolbar mToolbar;
    /**
     * Set in onCreate before restoreActionBar reads it for the custom title.
     */
    private CharSequence mTitle;

    //Navigation fragment
    private NavigationFragment mNavigationFragment;
    private DrawerLayout mDrawer;
    /**
     * Nine entries indexed by drawer position and handed to the navigation fragment; positions 3,
     * 4 and 5 hold their own index and the rest hold 0.
     */
    private ArrayList<Integer> mNavActionList;

    // Barcode reader fragment
    private BarcodeReaderFragment mBarcodeReaderFragment;

    // Tasks:
    private SendStampsTask mSendStampsTask;
    /**
     * Created only when pending stamps exist, and handed to SendStampsTask.
     */
    private ProgressDialog mProgressDialog;

    // Notifications manager:
    private NotificationsManager notifsManager;

    // Shared preferences
    private SharedPreferences mPrefsSession;

    /**
     * Together with imgBtnSettings, shows the pressed or default look of the settings button.
     */
    TextView tvBtnSettings;

    /**
     * Connect to the ping service
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        // The binder cast works only for a binder of type PingService.LocalBinder; the service is
        // then given this activity, which implements PushNotificationListener.
        public void onServiceConnected(ComponentName className, IBinder service) {
            mBoundService = ((PingService.LocalBinder)service).getService();
            mBoundService.init(LoginActivity.this);
        }

        public void onServiceDisconnected(ComponentName className) {
            // Cleared so no reference to a disconnected service is kept.
            mBoundService = null;
        }
    };

    /**
     * Start service
     */
    @Override
    public void onStart()
    {
        super.onStart();

        // mIsBound keeps each onStart from binding twice; it is set at once, before the connection
        // callback runs, and onStop resets it.
        if ( !mIsBound)
        {
            // Establish a connection with the service.
            Intent intent = new Intent(this, PingService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            mIsBound = true;
        }

        // Relies on onCreate, which runs before onStart, having already looked up the fragment.
        mBarcodeReaderFragment.showMessage(false);
    }

    /**
     * Stop service
     */
    @Override
    protected void onStop()
    {
        super.onStop();

        if ( mIsBound )
        {
            // Unbinding only when bound avoids unbinding a connection that was never made.
            unbindService(mConnection);
            mIsBound = false;
        }

        // The scanner is off while the screen is hidden; onResume turns it on again.
        mBarcodeReaderFragment.deactivateBarcodeScanner();
    }

    /**
     * Process what happens when we resume the activity
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(this);

        // Moving focus to the login field fires its listener, which sets mFocusEdit to the login
        // field so the next scan fills it.
        et_login.requestFocus();

        // Default color
        tvBtnSettings.setTextColor(getResources().getColor(R.color.button_default));
        imgBtnSettings.setImageDrawable(getResources().getDrawable(R.drawable.shape_green));

        mBarcodeReaderFragment.activateBarcodeScanner();
    }

    /**
     * Called when activity goes to the background.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Inform the user
     */
    @Override
    public void notifyPushNotification(Integer nbNotifs, String msg) {

        // The dialog appears only for a non-empty message; its OK button does nothing but close
        // it.
        if(msg.length() > 0)
        {    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getResources().getString(R.string.popup_alert));
            alertDialog.setMessage(msg);
            alertDialog.setPositiveButton(getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {

                        }
                    });
            alertDialog.show();
        }

        // A negative count is taken as a communication failure: the warning icon is shown and
        // isConnected is stored false; zero or more hides the icon and stores true.
        if ( nbNotifs < 0 )
        {
            if ( mWarningComm != null )
                mWarningComm.setVisibility(View.VISIBLE);

            // commit writes synchronously, so the flag is stored before the method returns.
            getSharedPreferences("Session", Context.MODE_PRIVATE).edit().putBoolean("isConnected", false).commit();
        }
        else
        {
            if ( mWarningComm != null )
                mWarningComm.setVisibility(View.GONE);

            getSharedPreferences("Session", Context.MODE_PRIVATE).edit().putBoolean("isConnected", true).commit();
        }
    }

    /**
     * Attach to the window
     */
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Asks for a 32-bit RGBA window surface with dithering turned on.
        window.setFormat(PixelFormat.RGBA_8888);
        window.setFlags(WindowManager.LayoutParams.FLAG_DITHER,WindowManager.LayoutParams.FLAG_DITHER);
    }

    /**
     * Create the activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LogManager.getInstance().write(0, LOG_TAG, "Creating...");

        LogManager.getInstance().record("Login", null);

        setContentView(R.layout.login);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        mTitle = getResources().getString(R.string.digiscan);

        btn_login = (RelativeLayout) findViewById(R.id.btn_login);
        et_login = (EditText) findViewById(R.id.et_login);
        et_password = (EditText)findViewById(R.id.et_password);
        et_user = (EditText)findViewById(R.id.et_user);
        btn_settings = (RelativeLayout) findViewById(R.id.btn_settings);
        ic_login = (ImageView) findViewById(R.id.ic_login);
        ic_password = (ImageView) findViewById(R.id.ic_password);
        ic_user = (ImageView) findViewById(R.id.ic_user);
        imgBtnSettings = (ImageView) findViewById(R.id.img_btn_settings);
        tvBtnSettings = (TextView) findViewById(R.id.tv_btn_settings);

        mPrefsSession = getSharedPreferences("Session", Context.MODE_PRIVATE);
        // The stored server code is read before anything that may pass it to LoginTask.
        serverCode = mPrefsSession.getString("se", "AN000000");

        // Send the pending stamps first, if there are any:
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
        // Only whether a pending row exists and how many there are is used; the selected columns
        // are not read here.
        String query = "select _id, barcode, repID, stampDate, isStamping from stamps where isStamping=0";
        Cursor test = dbManager.getReadableDatabase().rawQuery(query, null);
        if (test.moveToFirst()) {
            // On a freshly created activity mSendStampsTask is null, so the task always starts;
            // the status check keeps a running task from being started twice.
            if (mSendStampsTask == null || mSendStampsTask.getStatus() != AsyncTask.Status.RUNNING) {
                mProgressDialog = new ProgressDialog(this);
                // The bar ranges from 0 to the pending row count, for example 0 to 5 when five
                // stamps are pending.
                mProgressDialog.setMax(test.getCount());
                mProgressDialog.setProgress(0);
                mProgressDialog.setTitle(getResources().getString(R.string.synchro_data));
                mProgressDialog.show();
                mSendStampsTask = new SendStampsTask(this);
                // The result comes back through notifySendStampTaskFinished, which does the
                // session reset that this branch skips.
                mSendStampsTask.init(this,null,mProgressDialog);
                mSendStampsTask.execute();
            }
        }
        else
        {
            if ( mPrefsSession != null )
            {
                // With nothing left to send, the agent field is prefilled and the session keys are
                // cleared at once; notifySendStampTaskFinished repeats the same reset after a
                // successful send.
                et_user.setText(mPrefsSession.getString("agent", ""));

                // Reset data
                SharedPreferences.Editor editPrefs = mPrefsSession.edit();
                editPrefs.putString("si", "");
                editPrefs.putString("lg", "");
                editPrefs.putString("pw", "");
                editPrefs.putString("id", "0");
                editPrefs.putString("zo", "0");
                editPrefs.putString("new_zo", "0");
                editPrefs.putString("zoneLabel", "");
                editPrefs.putString("new_zoneLabel", "");
                editPrefs.putBoolean("eventDownloaded", false);
                editPrefs.commit();
            }
        }
        // The cursor is closed after both branches, once its count has been read.
        test.close();

        mBarcodeReaderFragment = (BarcodeReaderFragment) getSupportFragmentManager()
                .findFragmentById(R.id.barcode_reader_fragment);
        // Must run in onCreate because onStart and onResume use the fragment straight away.
        mBarcodeReaderFragment.setUp();

        // NAVIGATION DRAWER SETUP
        mNavActionList = new ArrayList<Integer>();
        mNavActionList.add(0, 0);
        mNavActionList.add(1, 0);
        mNavActionList.add(2, 0);
        mNavActionList.add(3, 3);
        mNavActionList.add(4, 4);
        mNavActionList.add(5, 5);
        mNavActionList.add(6, 0);
        mNavActionList.add(7, 0);
        mNavActionList.add(8, 0);

        // Fragment managing the behaviors, interactions and presentation of the navigation drawer.
        mNavigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        mNavigationFragment.setUp(R.id.navigation_drawer, mDrawer);
        mNavigationFragment.setActionList(mNavActionList);

        restoreActionBar();

        // A null selection deletes every row behind ZONE_CONTENT_URI each time this screen is
        // created.
        getContentResolver().delete(Ticket.Tickets.ZONE_CONTENT_URI, null, null);

        // Copies only allowed characters into sb; returning null keeps the input as it is, while
        // returning sb replaces it with the filtered text. For example, pasting "ab c" inserts
        // "abc" and shows one toast, one per rejected character.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                boolean keepOriginal = true;
                StringBuilder sb = new StringBuilder(end - start);
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isCharAllowed(c))
                        sb.append(c);
                    else {
                        keepOriginal = false;
                        Toast.makeText(getApplicationContext(), getResources().getText(R.string.character_forbidden),
                                Toast.LENGTH_SHORT).show();

                    }
                }
                if (keepOriginal)
                    return null;
                else {
                    return sb;
                }
            }

            private boolean isCharAllowed(char c) {
                // Character.isSpaceChar rejects Unicode space, line and paragraph separators such
                // as ' ', but not tab or newline.
                return !Character.isSpaceChar(c);
            }
        };

        // The filter is set on the login and agent fields only; the password field accepts spaces.
        et_login.setFilters(new InputFilter[]{filter});
        et_user.setFilters(new InputFilter[]{filter});


        // Each focus listener records its field in mFocusEdit and shows its icon green and the
        // other two grey.
        et_login.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    mFocusEdit = FOCUS_EDIT_LOGIN;

                    // User icon is now green
                    ic_login.setImageDrawable(getResources().getDrawable(R.drawable.user_green));
                    ic_password.setImageDrawable(getResources().getDrawable(R.drawable.lock_grey));
                    ic_user.setImageDrawable(getResources().getDrawable(R.drawable.phone_grey));

                    LogManager.getInstance().write(0, LOG_TAG, "et_login has focus");
                }
            }
        });

        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    mFocusEdit = FOCUS_EDIT_PASSWORD;

                    // Lock icon is now green
                    ic_login.setImageDrawable(getResources().getDrawable(R.drawable.user_grey));
                    ic_password.setImageDrawable(getResources().getDrawable(R.drawable.lock_green));
                    ic_user.setImageDrawable(getResources().getDrawable(R.drawable.phone_grey));

                    LogManager.getInstance().write(0, LOG_TAG, "et_password has focus");
                }
            }
        });

        et_user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    mFocusEdit = FOCUS_EDIT_USER;

                    // Phone icon is now green
                    ic_login.setImageDrawable(getResources().getDrawable(R.drawable.user_grey));
                    ic_password.setImageDrawable(getResources().getDrawable(R.drawable.lock_grey));
                    ic_user.setImageDrawable(getResources().getDrawable(R.drawable.phone_green));

                    LogManager.getInstance().write(0, LOG_TAG, "et_user has focus");
                }
            }
        });


        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The network check comes first; offline, no task is started and the connection
                // warning is raised instead.
                if(isOnline())
                {
                    // A previous login task is asked to cancel before a new one replaces it in
                    // mLoginTask.
                    if(mLoginTask != null)
                        mLoginTask.cancel(true);

                    loginName = et_login.getText().toString();
                    password = et_password.getText().toString();
                    // The agent code is trimmed and inner spaces become underscores, for example "
                    // ab cd " gives "ab_cd".
                    agentCode = et_user.getText().toString().trim().replace(' ', '_');

                    // Login and password are both required; an empty agent code is accepted.
                    if( loginName.length() > 0 && password.length() > 0 )
                    {
                        // A password of exactly 32 hex characters is sent unchanged as an MD5
                        // digest; anything else is hashed first. For example, the 7-character
                        // "secret1" is hashed, while a scanned 32-hex-digit value is sent as is.
                        if ( password.length() != 32 || !Utils.isHexaString(password) )
                            password = Utils.md5( password);

                        // launch login task
                        mLoginTask = new LoginTask();
                        // The activity is both the context and the listener, so the result arrives
                        // in notifyLoginTaskInterface.
                        mLoginTask.init(LoginActivity.this, loginName, password, serverCode, agentCode, LoginActivity.this);
                        mLoginTask.execute();
                    }else{
                        Toast.makeText(LoginActivity.this, getResources().getText(R.string.login_error),Toast.LENGTH_SHORT).show();

                        LogManager.getInstance().write(0, LOG_TAG, getResources().getString(R.string.login_error));
                    }
                }
                else
                {
                    LogManager.getInstance().write(0, LOG_TAG, "Login without connection...");
                    LogManager.getInstance().record("LoginNoConnection", null);

                    AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                    alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                    alertDialog.setMessage(getResources().getText(R.string.popup_connexion));
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {

                    } });
                    alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                    alertDialog.show();
                    if ( mWarningComm != null )
                        mWarningComm.setVisibility(View.VISIBLE);

                    // Offline, the shared flag is set to false so other screens see the same state
                    // as the warning icon.
                    getSharedPreferences("Session", Context.MODE_PRIVATE).edit().putBoolean("isConnected", false).commit();
                }
            }
        });

        btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settingsActivity = new Intent(LoginActivity.this, SettingsBarcodeActivity.class);
                startActivity(settingsActivity);
            }
        });

        btn_settings.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // ACTION_DOWN shows the pressed look and every other action, such as move, up or
                // cancel, brings back the default. Returning false leaves the event unconsumed so
                // the click listener still opens settings.
                switch(motionEvent.getAction())
                {
                    case  MotionEvent.ACTION_DOWN:
                        tvBtnSettings.setTextColor(getResources().getColor(R.color.button_pressed));
                        imgBtnSettings.setImageDrawable(getResources().getDrawable(R.drawable.shape_grey));
                        break;
                    default:
                        tvBtnSettings.setTextColor(getResources().getColor(R.color.button_default));
                        imgBtnSettings.setImageDrawable(getResources().getDrawable(R.drawable.shape_green));
                        break;
                }
                return false;
            }
        });


        notifsManager = NotificationsManager.getInstance();


        // The laser is enabled and the scanner turned on at creation; onResume turns it on again
        // each time the screen returns.
        mBarcodeReaderFragment.setActivateLazer(true);
        mBarcodeReaderFragment.activateBarcodeScanner();
    }

    /**
     * Notify Login task
     */
    @Override
    public void notifyLoginTaskInterface(Integer result) {

        // Four outcomes: 0 is success, a positive value is an identification failure, and a
        // negative value or null is a connection failure.
        if(result != null){

            if(result == 0)
            {
                // 0 = completed successfully

                SharedPreferences.Editor editPrefs = mPrefsSession.edit();
                // Only the zone keys and the download flag are cleared before the zone list opens;
                // "si", "lg", "pw" and "id" are left as they are.
                editPrefs.putString("zo", "0");
                editPrefs.putString("new_zo", "0");
                editPrefs.putString("zoneLabel", "");
                editPrefs.putString("new_zoneLabel", "");
                editPrefs.putBoolean("eventDownloaded", false);
                editPrefs.commit();

                if ( mWarningComm != null )
                    mWarningComm.setVisibility(View.GONE);

                getSharedPreferences("Session", Context.MODE_PRIVATE).edit().putBoolean("isConnected", true).commit();

                Intent i = new Intent(this, ZoneListActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                // ZoneListActivity in the task instead of stacking a new one on top.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
            else if(result > 0)
            {
                // positive = identification failed
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                alertDialog.setMessage(getResources().getText(R.string.error_identification));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {

                        } });
                alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                alertDialog.show();

                LogManager.getInstance().write(2, LOG_TAG, getResources().getString(R.string.error_identification));

                // An identification failure means the server answered, so the icon is hidden and
                // isConnected is stored true.
                if ( mWarningComm != null )
                    mWarningComm.setVisibility(View.GONE);

                getSharedPreferences("Session", Context.MODE_PRIVATE).edit().putBoolean("isConnected", true).commit();
            }
            else
            {
                // negative = connection failed
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                alertDialog.setMessage(getResources().getText(R.string.error_connection));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {

                        } });
                alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                alertDialog.show();

                LogManager.getInstance().write(2, LOG_TAG, getResources().getString(R.string.error_connection));

                if ( mWarningComm != null )
                    mWarningComm.setVisibility(View.VISIBLE);

                getSharedPreferences("Session", Context.MODE_PRIVATE).edit().putBoolean("isConnected", false).commit();
            }
        }
        else
        {
            // null = failed
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getResources().getText(R.string.popup_attention));
            alertDialog.setMessage(getResources().getText(R.string.error_connection));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {

                    } });
            alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
            alertDialog.show();

            LogManager.getInstance().write(2, LOG_TAG, getResources().getString(R.string.error_connection));

            if ( mWarningComm != null )
                mWarningComm.setVisibility(View.VISIBLE);

            getSharedPreferences("Session", Context.MODE_PRIVATE).edit().putBoolean("isConnected", false).commit();
        }
    }

    /**
     * Called when Activity is resumed.
     */
    @Override
    protected void onPostResume() {

        // Refills the agent field from the stored "agent" value on every resume, replacing
        // whatever was typed.
        if ( mPrefsSession != null ) {
            et_user.setText( mPrefsSession.getString( "agent", "" ) );
        }

        // Close nav drawer if opened:
        if ( mDrawer != null )
        {
            // A drawer left open is closed whenever the screen returns.
            if (mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer)))
                mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));
        }

        super.onPostResume();
    }

    /**
     * Test if we are online (returns true), or not.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no default network exists; a connection still being
        // made counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting())
            return true;
        else
            return false;
    }

    /**
     * Process barcode scanned
     */
    @Override
    public void onBarcodeReaderFragmentInteraction(String datas)
    {
        // A barcode scanned into the password field is a secret: keep it out of the logs
        String loggedDatas = ( mFocusEdit == FOCUS_EDIT_PASSWORD ) ? "***" : datas;

        // Uses the masked value when the password field has focus.
        LogManager.getInstance().write(0, LOG_TAG, "onBarcodeReaderFragmentInteraction : datas=" + loggedDatas);

        LogManager.getInstance().record("BarodeRead", loggedDatas);

        // Display in current Edittext
        if ( mFocusEdit == FOCUS_EDIT_LOGIN )
        {
            // Each field's scan moves focus on, and the focus listener then updates mFocusEdit, so
            // three scans fill login, password and agent in turn. The login button has no focus
            // listener, so a fourth scan overwrites the agent field.
            et_login.setText(datas);
            et_password.requestFocus();
        }
        else if ( mFocusEdit == FOCUS_EDIT_PASSWORD )
        {
            et_password.setText(datas);
            et_user.requestFocus();
        }
        else if ( mFocusEdit == FOCUS_EDIT_USER )
        {
            et_user.setText(datas);
            btn_login.requestFocus();
        }

        // Confirms the scan with sound and vibration.
        notifsManager.playSoundAndVibrate(1);
    }

    /**
     * Callback given to NavigationDrawer to handle actions
     */
    @Override
    public void onNavigationActionSelected(int actionId) {
        // The action is resolved and launched by Utils, with this activity as context.
        Utils.launchNavAction(actionId, this);
    }

    /**
     * Update the action bar content.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();

        // The custom window_title layout replaces the standard title, and its menu icon is hidden
        // on this screen.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.window_title);
        TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.window_title);
        title.setText(mTitle);

        ImageView menu = ((ImageView)actionBar.getCustomView().findViewById(R.id.menu));
        menu.setVisibility(View.GONE);

        // mWarningComm is first set here; every earlier use checks it for null.
        mWarningComm = ((ImageView) actionBar.getCustomView().findViewById(R.id.window_warning));
        if ( mWarningComm != null )
        {
            if ( mPrefsSession != null )
            {
                // The icon shows only when isConnected is stored false; a missing key counts as
                // connected and hides it.
                if ( !mPrefsSession.getBoolean("isConnected", true) )
                    mWarningComm.setVisibility(View.VISIBLE);
                else
                    mWarningComm.setVisibility(View.GONE);
            }
            else
            {
                mWarningComm.setVisibility(View.GONE);
            }

            // Tapping the warning icon explains the connection error in a dialog.
            mWarningComm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                    alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                    alertDialog.setMessage(getResources().getText(R.string.connecting_error));
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.ok), new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {

                    } });
                    alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                    alertDialog.show();
                }
            });
        }
    }

    /**
     * Called when we press "back" on smartphone
     */
    @Override
    public void onBackPressed() {

        if ( mDrawer != null )
        {
            // Back closes an open drawer first and leaves the screen only when the drawer is
            // already closed.
            if (mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer)))
                mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));
            else
                super.onBackPressed();
        }
        else
            super.onBackPressed();
    }

    /**
     * Prepare the options menu.
     *
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Create the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open the global menu is not inflated, leaving the action bar to the
        // drawer.
        if ( !mNavigationFragment.isDrawerOpen() )
        {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.global, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Options menu selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both items are consumed without doing anything here.
        if (id == R.id.action_settings) {
            return true;
        }
        else if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Notify when the SendStampsTask is finished.
     */
    @Override
    public void notifySendStampTaskFinished(int result) {
        // 0 = completed successfully
        // 2 = failed
        if ( result == 0 )
        {
            // Session is reloaded so the agent field and serverCode show the values stored after
            // the send.
            mPrefsSession = getSharedPreferences("Session", Context.MODE_PRIVATE);
            if ( mPrefsSession != null )
            {
                et_user.setText(mPrefsSession.getString("agent",""));
                serverCode = mPrefsSession.getString("se", "AN000000");

                // Reset data
                SharedPreferences.Editor editPrefs = mPrefsSession.edit();
                // The same reset as in onCreate, done only once all pending stamps have been sent.
                editPrefs.putString("si", "");
                editPrefs.putString("lg", "");
                editPrefs.putString("pw", "");
                editPrefs.putString("id", "0");
                editPrefs.putString("zo", "0");
                editPrefs.putString("new_zo", "0");
                editPrefs.putString("zoneLabel", "");
                editPrefs.putString("new_zoneLabel", "");
                editPrefs.putBoolean("eventDownloaded", false);
                editPrefs.commit();
            }
        }
        else if ( result == 2 )
        {
            // Result values other than 0 and 2 do nothing.
            LogManager.getInstance().write(2, LOG_TAG, "SendStampsTask failed");

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getResources().getText(R.string.popup_attention));
            alertDialog.setMessage(getResources().getText(R.string.popup_error_send_stamps));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
                // Confirming the dialog closes this screen, so no login is possible while stamps
                // stay unsent.
                LoginActivity.this.finish();
            } });
            alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
            alertDialog.show();

            if ( mWarningComm != null )
                mWarningComm.setVisibility(View.VISIBLE);

            // Stamp send failure also marks the session as disconnected.
            getSharedPreferences("Session", Context.MODE_PRIVATE).edit().putBoolean("isConnected", false).commit();

        }
    }

}
