/*
 * Shows the event whose tickets are being downloaded and runs that download through a
 * GetTicketsTask, which reports progress to a bar and a text view. onCreate loads the session
 * preferences, including a serialized event map stored under "rep", and fills the header views. It
 * then looks up the zone label in the local zones table. Finally it either starts the task at once
 * or first asks the user whether to resume an interrupted download or parsing step. The activity
 * passes itself to the bound PingService and, as a PushNotificationListener, shows incoming
 * messages and keeps the "isConnected" session flag and the toolbar warning icon in step. The task
 * is cancelled by the Cancel button, by Back and in onStop, while the service is bound in onStart
 * and unbound in onStop.
 */
package com.prirolia.digiscan;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.prirolia.digiscan.comm.GetTicketsTask;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.utils.ImageDownloader;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Event tickets download page
 *
 */
public class EventDownloadActivity extends AppCompatActivity implements NavigationFragment.NavigationCallbacks,
        PushNotificationListener  {


    private NavigationFragment mNavigationFragment;
    private DrawerLayout mDrawer;
    private Toolbar mToolbar;
    private CharSequence mTitle;
    /**
     * Drawer action table built in onCreate and handed to the navigation fragment.
     */
    private ArrayList<Integer> mNavActionList;
    private SharedPreferences mPrefsSession;
    private ImageDownloader imageDownloader;
    private PingService mBoundService;
    /**
     * Records whether bindService has been called, so onStart binds only once and onStop unbinds
     * only when a binding exists.
     */
    private boolean mIsBound;
    /**
     * Assigned in restoreActionBar, so it can still be null when a notification arrives; callers
     * check for that.
     */
    private ImageView mWarningComm;
    ImageView mIcon;
    TextView mTitleRep;
    TextView mDates;
    TextView mPlace;
    TextView mZone;
    RelativeLayout mCancel;
    TextView tv_progress;
    ProgressBar dl_progress;
    Integer eventId;
    /**
     * Created and configured once in onCreate, then started by one of several paths there; it is
     * cancelled by the Cancel button, Back and onStop.
     */
    GetTicketsTask mSynchroTask;
    /**
     * Stays null when no zones row matches the key; string concatenation then prints it as "null"
     * in the zone line.
     */
    String mZoneLabel;

    private static final String LOG_TAG = "EventDownloadActivity";

    String mJSONResponse = "";
    /**
     * Session values read from the "Session" preferences in onCreate; the empty defaults hold only
     * until then.
     */
    String lg = "", pw = "", agent = "", se = "";
    String zone;
    String si;
    int nb_ticket = 0;
    /**
     * Replaced in onCreate by the map deserialized from the "rep" preference.
     */
    private HashMap<String, Object> mEvent = new HashMap<>();

    /**
     * Read from the "DownloadForceGeneration" intent extra; when true, the task starts without any
     * recovery prompt.
     */
    private boolean mForceGeneration=false;


    /**
     * Shows Msg in an alert when it is non-empty, then treats a negative count as a lost
     * connection. For example, -1 shows the warning icon and stores isConnected=false, while 0 or
     * more hides the icon and stores true.
     */
    @Override
    public void notifyPushNotification(Integer nbNotifs, String Msg)
    {
        if (Msg.length()>0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle(getResources().getString(R.string.popup_alert));
            alertDialog.setMessage(Msg);

            // The OK button only dismisses the dialog.
            alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            alertDialog.show();
        }
        if (nbNotifs<0) {
            if (mWarningComm != null)
                mWarningComm.setVisibility(View.VISIBLE);
            // commit writes synchronously, and restoreActionBar later reads this flag with true as
            // the default.
            getSharedPreferences("Session", MODE_PRIVATE).edit().putBoolean("isConnected", false).commit();
        } else {
            if (mWarningComm != null)
                mWarningComm.setVisibility(View.GONE);
            getSharedPreferences("Session", MODE_PRIVATE).edit().putBoolean("isConnected", true).commit();
        }
    }


    /**
     * On connection it takes the PingService instance from its local binder and calls init with
     * this activity; on disconnection it drops the reference.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.  Because we have bound to a explicit
            // service that we know is running in our own process, we can
            // cast its IBinder to a concrete class and directly access it.
            mBoundService = ((PingService.LocalBinder)service).getService();
            mBoundService.init(EventDownloadActivity.this);

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            // Because it is running in our same process, we should never
            // see this happen.
            mBoundService = null;
        }
    };

    @Override
    public void onStart() {

        // BIND_AUTO_CREATE creates the service if it is not running; the flag is set right away so
        // a repeated onStart does not bind a second time.
        if (!mIsBound){
            bindService(new Intent(this, PingService.class), mConnection, Context.BIND_AUTO_CREATE);
            mIsBound = true;
        }

        super.onStart();

    }


    /**
     * Create activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogManager.getInstance();
        LogManager.write(0, LOG_TAG, "Creating...");
        LogManager.getInstance();
        LogManager.record("DownloadTickets", null);

        // Initialize UI
        setContentView(R.layout.event_dl);

        // Toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);                // Attaching the layout to the toolbar object
        // Must come before restoreActionBar, which reads getSupportActionBar.
        setSupportActionBar(mToolbar);

        // Menu
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        mTitle = getResources().getString(R.string.eventdownloading);

        // Defaults: "se" falls back to "AN000000", and a missing zone becomes "0", which hides the
        // zone line further down.
        mPrefsSession = getSharedPreferences("Session", MODE_PRIVATE);
        if (mPrefsSession != null) {
            lg = mPrefsSession.getString("lg", "");
            pw = mPrefsSession.getString("pw", "");
            agent = mPrefsSession.getString("agent", "");
            se = mPrefsSession.getString("se", "AN000000");
            zone = mPrefsSession.getString("new_zo", "0");
            si = mPrefsSession.getString("si", "");
            mEvent = Utils.deserialize(mPrefsSession.getString("rep",""));
        }


        mIcon = (ImageView)findViewById(R.id.icon);
        mTitleRep = (TextView)findViewById(R.id.title);
        mDates = (TextView)findViewById(R.id.dates);
        mPlace = (TextView)findViewById(R.id.place);
        mZone = (TextView)findViewById(R.id.zone);
        mCancel = (RelativeLayout)findViewById(R.id.btn_cancel);
        tv_progress = (TextView)findViewById(R.id.tv_progress);
        dl_progress = (ProgressBar) findViewById(R.id.dl_progress);
        dl_progress.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress));

        imageDownloader = new ImageDownloader(getApplicationContext());


        // The icon's layout drawable becomes the fallback image only when the downloader has none
        // yet.
        if (imageDownloader.getDefault_img() == null)
            imageDownloader.setDefault_img(mIcon.getDrawable());

        Log.d("DEBUG", "img="+(String) mEvent.get("image"));
        // Loads the image named by the event's "image" entry into the icon view.
        imageDownloader.download((String) mEvent.get("image"), mIcon);
        // The header is filled only for a non-empty event; "id" and "nbticket" are parsed as ints,
        // so non-numeric text throws NumberFormatException.
        if (mEvent != null && !mEvent.isEmpty()) {
            eventId = Integer.parseInt((String) mEvent.get("id"));
            mTitleRep.setText((String)mEvent.get("title"));
            mPlace.setText((String) mEvent.get("town"));
            // An event with id 0 shows its dates string as stored, while any other id passes it
            // through Utils.parseDate.
            if (Integer.parseInt((String) mEvent.get("id")) == 0) {
                mDates.setText((String)mEvent.get("dates"));
            } else {
                mDates.setText(Utils.parseDate((String)mEvent.get("dates")));
            }
            nb_ticket = Integer.parseInt((String) mEvent.get("nbticket"));

        }

        // Manage zone
        if (!zone.equals("0") && !zone.equals("")) {
            if (!zone.equals("0") || !zone.equals("")) {
                DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
                SQLiteDatabase db = dbManager.getReadableDatabase();
                // Parameterized query; only the first matching row's label is read.
                Cursor c = db.rawQuery("select zoneLabel from zones where zoneKey=?", new String[]{zone});
                if (c != null) {
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        mZoneLabel = c.getString(0);
                    }
                    // The cursor is closed whether or not a row was found.
                    c.close();
                }
            }
            mZone.setText(getResources().getString(R.string.zone) + " " + zone +" : "+ mZoneLabel);
        } else {
            mZone.setVisibility(View.GONE);
        }

        // Cancels the task if it exists and then closes the activity.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Cancel updating
                if (mSynchroTask!=null) {
                    mSynchroTask.cancel(true);
                }
                finish();
            }
        });
        mForceGeneration=getIntent().getBooleanExtra("DownloadForceGeneration", false);

        mSynchroTask = new GetTicketsTask();
        // Binds the task to this activity and to the progress bar and text view it updates;
        // recovery stays off unless a branch below turns it on before execute.
        mSynchroTask.init(EventDownloadActivity.this, null, dl_progress, tv_progress, false );
        mSynchroTask.setRecoveryAsked(false);
        mSynchroTask.setForceGeneration(mForceGeneration);

        // With force off, 0 means nothing was interrupted and the task runs at once; any other
        // value leads to automatic recovery or to a prompt.
        int interrupt = mSynchroTask.hasDownloadInterrupted();
        // Forced generation skips the recovery check even when an interruption is recorded.
        if (mForceGeneration || interrupt==0) {
            mSynchroTask.execute();

        } else {
            //download has been interrupted
            if ((getIntent().getBooleanExtra("DownloadRecoveryAuto", false))) {
                //if DownloadRecoveryAuto is set, restart download directly
                mSynchroTask.setRecoveryAsked(true);
                mSynchroTask.execute();
            } else {
                // One dialog serves both interrupt cases. Its negative button always runs a full
                // download with recovery off, and cancelling it (Back or a tap outside) stops the
                // task and closes the activity.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(getResources().getText(R.string.download_recovery_available));


                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.full_download), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSynchroTask.execute();
                    }
                });

                alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        //Cancel updating
                        if (mSynchroTask!=null) {
                            mSynchroTask.cancel(true);
                        }
                        finish();
                    }

                });

                // 1: download interrupted, 2: parsing interrupted
                if (interrupt == 1) {
                    alertDialog.setMessage(getResources().getText(R.string.download_recovery_message));
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.recover_download), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //recover download
                            mSynchroTask.setRecoveryAsked(true);
                            mSynchroTask.execute();
                        }
                    });
                    alertDialog.show();
                } else {
                    if (interrupt == 2) {
                        alertDialog.setMessage(getResources().getText(R.string.parsing_recovery_message));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.recover_parsing), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //recover parsing
                                mSynchroTask.setRecoveryAsked(true);
                                mSynchroTask.execute();
                            }
                        });
                        alertDialog.show();
                    } else {
                        // Any other non-zero code runs a full download with no prompt.
                        mSynchroTask.execute();

                    }
                }
            }
        }

        // Menu
        mNavActionList = new ArrayList<>();

        // Nine entries, one per index; indexes 2, 7 and 8 hold 0, while every other index holds
        // its own number.
        mNavActionList.add(0, 0);
        mNavActionList.add(1, 1);
        mNavActionList.add(2, 0);
        mNavActionList.add(3, 3);
        mNavActionList.add(4, 4);
        mNavActionList.add(5, 5);
        mNavActionList.add(6, 6);
        mNavActionList.add(7, 0);
        mNavActionList.add(8, 0);

        mNavigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // The fragment needs both the drawer layout and the action table before the drawer is
        // used.
        mNavigationFragment.setUp(R.id.navigation_drawer, mDrawer);
        mNavigationFragment.setActionList(mNavActionList);

        restoreActionBar();
    }


    /**
     * The task is cancelled so the download does not keep running while the activity is stopped,
     * and mIsBound is reset so the next onStart binds again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mSynchroTask!=null) {
            mSynchroTask.cancel(true);
        }
        if (mIsBound) {
            unbindService(mConnection);
            mIsBound = false;
        }

    }

    /**
     * Navigation drawer callback
     */
    @Override
    public void onNavigationActionSelected(int whatAction) {

        // Action 6 asks for confirmation before a reset; every other action goes to
        // Utils.launchNavAction.
        switch(whatAction) {

            case 6 :
                // Reset: confirm before going back to login
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                alertDialog.setMessage(getResources().getText(R.string.confirm_reset));

                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Back to login screen
                        Intent myIntent = new Intent(EventDownloadActivity.this, LoginActivity.class);
                        // CLEAR_TOP together with finishAffinity closes this task's activities, so
                        // the login screen is the only one left.
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finishAffinity();

                    }
                });

                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancelling
                    }
                });

                alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                alertDialog.show();

                break;

            default :
                Utils.launchNavAction(whatAction, EventDownloadActivity.this);
        }
    }


    /**
     * Create the toolbar
     */

    public void restoreActionBar() {

        // Actionbar
        ActionBar actionBar = getSupportActionBar();
        // Replaces the default title with a custom view that holds the title, a hidden menu icon
        // and the connection warning icon.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.window_title);

        TextView title = (TextView) (actionBar.getCustomView().findViewById(R.id.window_title));
        title.setText(mTitle);
        ImageView menu = (ImageView) (actionBar.getCustomView().findViewById(R.id.menu));
        menu.setVisibility(View.GONE);
        mWarningComm = (ImageView) (actionBar.getCustomView().findViewById(R.id.window_warning));
        if (mWarningComm!=null) {
            // The icon shows only when isConnected is explicitly false; a missing key counts as
            // connected.
            if ((mPrefsSession!=null) && (!mPrefsSession.getBoolean("isConnected", true))) {
                mWarningComm.setVisibility(View.VISIBLE);
            } else {
                mWarningComm.setVisibility(View.GONE);
            }
            // Tapping the warning icon explains the connection error in a dialog.
            mWarningComm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(EventDownloadActivity.this).create();
                    alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                    alertDialog.setMessage(getResources().getText(R.string.connecting_error));

                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing to do
                        }
                    });

                    alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                    alertDialog.show();
                }
            });
        }
    }


    /**
     * Back button handler
     */
    @Override
    public void onBackPressed() {

        //closing menu
        if (mDrawer!=null && mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer))) {
            // Back first closes an open drawer and returns; only a press with the drawer closed
            // cancels the task and leaves.
            mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));
            return;
        }

        if (mSynchroTask!=null) {
            mSynchroTask.cancel(true);
        }

        super.onBackPressed();
    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The global menu is inflated only while the drawer is closed; otherwise the default menu
        // handling applies.
        if (!mNavigationFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.global, menu);
            return true;
        }

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings and search are reported as handled but trigger nothing here.
            return true;
        }

        if (id == R.id.action_search) {
            return true;
        }



        return super.onOptionsItemSelected(item);
    }


}
