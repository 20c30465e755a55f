/*
 * Shows the list of events and "pont" entries fetched from the ticketing server and opens the next
 * screen for whichever row the user taps. On resume, or when the update button is pressed, the
 * activity clears mEventArray and starts an EventFetchTask. That task posts the session fields,
 * streams the JSON reply through a Jackson parser, and builds a list of header, "pont", "all" and
 * event maps, which onPostExecute copies into mEventArray for EventAdapter to draw. A tap stores
 * the chosen selection in the "Session" shared preferences, or in a file, before starting
 * RepListActivity or EventDownloadActivity. A bound PingService reports link state through
 * notifyPushNotification, which shows or hides the warning icon that restoreActionBar sets up and
 * records the "isConnected" flag.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.prirolia.digiscan.comm.HttpPostRequest;
import com.prirolia.digiscan.utils.ImageDownloader;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.RepsParcelData;
import com.prirolia.digiscan.utils.Utils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class EventListActivity extends AppCompatActivity implements NavigationFragment.NavigationCallbacks, PushNotificationListener {
    private static String LOG_TAG = "EventListActivity";
    /**
     * Default for zo when the "new_zo" preference is absent in onCreate.
     */
    private static final int ZONE_LIST = 0;
    private Toolbar mToolbar;
    private NavigationFragment mNavigationFragment;
    /**
     * Passed to NavigationFragment.setActionList; each position holds the action value for that
     * drawer entry, and the value comes back to onNavigationActionSelected.
     */
    private ArrayList<Integer> mNavActionList;
    /**
     * Captured in onPrepareOptionsMenu; handleMenuForce does nothing until this is set.
     */
    private MenuItem mForceAction;
    private CharSequence mTitle;
    private DrawerLayout mDrawer;

    /**
     * Holds the most recently started fetch; update stores each new task here.
     */
    AsyncTask<Void, Integer, Integer> mEventFetchTask;
    private ListView mListView;
    private EventAdapter mAdapter;
    /**
     * Found in restoreActionBar's custom title view; it can be null, so every use checks it first.
     */
    private ImageView mWarningComm;
    private PingService mBoundService;
    /**
     * True between bindService in onStart and unbindService in onStop, so each bind is matched by
     * exactly one unbind.
     */
    private boolean mIsBound;

    /**
     * Progress dialog shown by EventFetchTask.onPreExecute and dismissed in its onPostExecute.
     */
    ProgressDialog dialog;
    String mJSONResponse = "";
    private SharedPreferences mPrefsSession;
    /**
     * Session fields read from preferences in onCreate and sent as request parameters by
     * EventFetchTask.
     */
    String sessionID = "";
    String lg = "";
    String pw = "";
    String se = "";
    String zo = ZONE_LIST+"";
    String si = "";

    private ImageDownloader imageDownloader = null;
	/**
	 * The adapter keeps a reference to this very list, so it is only ever cleared and refilled in
	 * place, never replaced; notifyDataSetChanged is then enough to redraw.
	 */
	private final ArrayList<HashMap<String, Object>> mEventArray = new ArrayList<>();
    /**
     * Start index of the requested page, sent as "offset,10"; every refresh path resets it to 0
     * before fetching.
     */
    public int mOffset = 0;
	private int mNbEventDisplayed = 0;
    /**
     * User's force-generation choice from the options menu; it is persisted as
     * "DownloadForceGeneration", reloaded in onResume and passed as an extra to
     * EventDownloadActivity.
     */
    private boolean mForceGeneration = false;

    @Override
    public void onStart(){
        // Manage push notifications
        if ( ! mIsBound ){
            // BIND_AUTO_CREATE starts PingService if it is not already running; the connection
            // callbacks below fill mBoundService once the bind completes.
            bindService(new Intent(this, PingService.class),
                    mConnection, Context.BIND_AUTO_CREATE);
            mIsBound = true;
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Unbinding here pairs with the bind in onStart, so the service connection lives only
        // while the activity is visible.
        if (mIsBound) {
            // Detach our existing connection.
            unbindService(mConnection);
            mIsBound = false;
        }
        super.onStop();
    }

    /**
     * On connect, the service is taken from its LocalBinder and given this activity, which
     * implements PushNotificationListener, through init.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mBoundService = ((PingService.LocalBinder)service).getService();
            mBoundService.init(EventListActivity.this);
        }

        public void onServiceDisconnected(ComponentName className) {
            // Dropped so no further calls go to a service that has gone away.
            mBoundService = null;
        }
    };

    /**
     * A non-empty Msg is shown in a dialog that only closes. A negative nbNotifs marks the link as
     * down: the warning icon is shown and "isConnected" is stored as false. Zero or more hides the
     * icon and stores true. For example, nbNotifs -1 with an empty Msg shows no dialog and only
     * turns the warning on.
     */
    @Override
    public void notifyPushNotification(Integer nbNotifs, String Msg) {
        // display messages
        if ( Msg.length()>0 ) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getResources().getString(R.string.popup_alert));
            alertDialog.setMessage(Msg);
            alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            alertDialog.show();
        }
        // update communication state
        if ( nbNotifs < 0 ){
            if (mWarningComm != null) {
                mWarningComm.setVisibility(View.VISIBLE);
            }
            SharedPreferences mPrefsSession = getSharedPreferences("Session", 0);
            // commit writes synchronously, so a later restoreActionBar reads the new state.
            mPrefsSession.edit().putBoolean("isConnected", false).commit();
        } else {
            if (mWarningComm != null) {
                mWarningComm.setVisibility(View.GONE);
            }
            SharedPreferences mPrefsSession = getSharedPreferences("Session", 0);
            mPrefsSession.edit().putBoolean("isConnected", true).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes the creation to the log and records a screen-visit entry named "EventList".
        LogManager.getInstance().write(0, LOG_TAG, "Creating...");
        LogManager.getInstance().record("EventList", null);

        setContentView(R.layout.generic_list);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setOverflowIcon(getResources().getDrawable(R.drawable.points));

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mTitle = getResources().getString(R.string.chooseevent);

        // Get Session data
        mPrefsSession = getSharedPreferences("Session", 0);
        if (mPrefsSession != null) {
            this.lg = mPrefsSession.getString("lg", "");
            this.pw = mPrefsSession.getString("pw", "");
            this.se = mPrefsSession.getString("se", "AN000000");
            this.zo = mPrefsSession.getString("new_zo", ZONE_LIST+"");
            this.si = mPrefsSession.getString("si", "");
        }
        // NavigationDrawer
        mNavActionList = new ArrayList<>();
        // Position 2 maps to action 0, the same as position 0; every other position maps to its
        // own index.
        mNavActionList.add(0, 0);
        mNavActionList.add(1, 1);
        mNavActionList.add(2, 0);
        mNavActionList.add(3, 3);
        mNavActionList.add(4, 4);
        mNavActionList.add(5, 5);
        mNavActionList.add(6, 6);
        mNavActionList.add(7, 7);
        mNavActionList.add(8, 8);

        // The drawer fragment must exist in generic_list; it is wired to mDrawer before the action
        // list is handed over.
        mNavigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationFragment.setUp(R.id.navigation_drawer, ((DrawerLayout) mDrawer));
        mNavigationFragment.setActionList(mNavActionList);
        // Runs after mPrefsSession is loaded, because it reads "isConnected" to decide whether the
        // warning icon starts visible.
        restoreActionBar();

        RelativeLayout update = (RelativeLayout) findViewById(R.id.btn_update);
        // Clears the visible rows at once, then fetches the first page again.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOffset = 0;
                mEventArray.clear();
                refreshAdapter();
                update();
            }
        });

        mListView = (ListView) findViewById(R.id.genericList);
        // Delegates to onListItemClick, which decides what to open from the tapped row's "type".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> arg0, final View view, int position, long arg3) {
                onListItemClick(mListView, view, position, arg3);
            }
        });

        mEventArray.clear();
        // Created with the application context; getView uses it to load each row's image.
        imageDownloader = new ImageDownloader(getApplicationContext());


    }

    /**
     * A new task is built on every call, because an AsyncTask instance can be executed only once.
     */
    private void update() {
        mEventFetchTask = new EventFetchTask().execute();
    }
    /**
     * Without a stored login ("lg") and password ("pw") the screen closes. Otherwise the list is
     * emptied and reloaded every time the activity comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences mPrefs = getSharedPreferences("Session", 0);
        if (mPrefs != null) {
            String lg = mPrefs.getString("lg", "");
            String pw = mPrefs.getString("pw", "");
            if("".equals(lg) || "".equals(pw)){
                finish();
            } else {
                mOffset = 0;
                mEventArray.clear();
                refreshAdapter();
                update();
            }
            // Reloads the force-generation flag, which handleMenuForce and onListItemClick may
            // have written.
            mForceGeneration = mPrefs.getBoolean("DownloadForceGeneration", false);
        }
    }

    /**
     * Branches on the row's "type". For "event", replist always starts with a synthetic
     * all-performances entry, so a size above 2 means two or more performances and RepListActivity
     * is opened. A smaller list goes straight to EventDownloadActivity. "pont" and "all" build one
     * synthetic selection each; header rows only log a warning.
     */
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if (null!=mEventArray)
            if (null!= mEventArray.get(position)) {
                String type = (String)mEventArray.get(position).get("type");
                if ("event".equals(type)) {
                    LogManager.getInstance().write(0, LOG_TAG, "Event choosed : " + mEventArray.get(position).get("id"));
                    LogManager.getInstance().record("EventChoosed", String.valueOf((Integer) mEventArray.get(position).get("id")));
                    ArrayList<RepsParcelData> aRepArray = (ArrayList<RepsParcelData>) mEventArray.get(position).get("replist");
                    // Example: an event with three performances has a replist of size 4, so it
                    // takes this branch; one performance gives size 2 and takes the else branch.
                    if (aRepArray.size() > 2) {
                        mPrefsSession = getSharedPreferences("Session", 0);
                        if (mPrefsSession != null) {
                            SharedPreferences.Editor e = mPrefsSession.edit();
                            // Unlike the direct download paths, the current flag is kept in
                            // preferences here so the next screen can read it.
                            e.putBoolean("DownloadForceGeneration", mForceGeneration);
                            e.commit();
                        }
                        Intent i = new Intent(this, RepListActivity.class);
                        String filename = getApplicationContext().getFilesDir().getPath() + "/replist.txt";
                        // The first write opens the file without append, truncating any earlier
                        // list; after each successful write append turns true, so each entry
                        // becomes one "\r\n"-terminated line.
                        boolean append = false;
                        for (int j = 0; j < aRepArray.size(); j++) {
                            RepsParcelData map = aRepArray.get(j);
                            String sRep = Utils.serialize(map) + "\r\n";
                            // The stream is reopened for each entry and closed by
                            // try-with-resources; an entry that fails to write is logged and
                            // skipped.
                            try (FileOutputStream fos = new FileOutputStream(filename, append)) {
                                fos.write(sRep.getBytes());
                                append = true;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        i.putExtra("filerep", filename);
                        startActivity(i);
                    } else {
                        // Takes the last entry. With one performance that is the performance
                        // itself (index 1 of 2); with none it is the synthetic all-performances
                        // entry at index 0.
                        RepsParcelData repmap = aRepArray.get(aRepArray.size() - 1);

                        mPrefsSession = getSharedPreferences("Session", 0);
                        if (mPrefsSession != null) {
                            SharedPreferences.Editor e = mPrefsSession.edit();
                            e.putString("rep", Utils.serialize(repmap));
                            // The stored flag is reset while the current choice travels as an
                            // intent extra instead.
                            e.putBoolean("DownloadForceGeneration", false);
                            e.commit();
                        }

                        Intent i = new Intent(this, EventDownloadActivity.class);
                        i.putExtra("DownloadForceGeneration", mForceGeneration);
                        startActivity(i);
                    }
                } else if ("pont".equals(type)) {
                    // Pont ids are stored negated, so an id of 12 is logged and saved as -12.
                    LogManager.getInstance().write(0, LOG_TAG, "Pont choosed : " + (int) mEventArray.get(position).get("id") * -1);
                    LogManager.getInstance().record("PontChoosed", String.valueOf((int) mEventArray.get(position).get("id") * -1));
                    HashMap<String, Object> event = mEventArray.get(position);
                    RepsParcelData repmap = new RepsParcelData();
                    ArrayList<RepsParcelData> aRepArray = (ArrayList<RepsParcelData>) event.get("replist");
                    int nb_place = 0;
                    // Adds up the ticket counts of every replist entry, including the synthetic
                    // first entry, which carries 0. Entries with 0, 50 and 30 give 80.
                    for (RepsParcelData pd : aRepArray) {
                        nb_place += (Integer) pd.get("nbticket");
                    }
                    repmap.put("id", (int) event.get("id") * -1);
                    repmap.put("eventid", 0);
                    repmap.put("title", event.get("nom"));
                    repmap.put("dates", "");
                    repmap.put("town", "");
                    repmap.put("image", event.get("image"));
                    repmap.put("nbticket", nb_place);
                    repmap.put("nbperson", 0);

                    mPrefsSession = getSharedPreferences("Session", 0);
                    if (mPrefsSession != null) {
                        SharedPreferences.Editor e = mPrefsSession.edit();
                        e.putString("rep", Utils.serialize(repmap));
                        e.putBoolean("DownloadForceGeneration", false);
                        e.commit();
                    }

                    Intent i = new Intent(this, EventDownloadActivity.class);
                    i.putExtra("DownloadForceGeneration", mForceGeneration);
                    // NO_HISTORY keeps EventDownloadActivity off the back stack once the user
                    // leaves it.
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(i);
                } else if ("all".equals(type)) {
                    LogManager.getInstance().write(0, LOG_TAG, "All Events choosed : " + mEventArray.get(position).get("id"));
                    LogManager.getInstance().record("AllEventsChoosed", null);
                    // Selection for the "all" row: id 0, the localized all-events title and a
                    // fixed nbticket of 100000.
                    RepsParcelData repmap = new RepsParcelData();
                    repmap.put("id", 0);
                    repmap.put("eventid", 0);
                    repmap.put("title", getResources().getText(R.string.allevents));
                    repmap.put("dates", "");
                    repmap.put("town", "");
                    repmap.put("image", "");
                    repmap.put("nbticket", 100000);
                    repmap.put("nbperson", 0);

                    mPrefsSession = getSharedPreferences("Session", 0);
                    if (mPrefsSession != null) {
                        SharedPreferences.Editor e = mPrefsSession.edit();
                        e.putString("rep", Utils.serialize(repmap));
                        e.putBoolean("DownloadForceGeneration", false);
                        e.commit();
                    }
                    Intent i = new Intent(this, EventDownloadActivity.class);
                    i.putExtra("DownloadForceGeneration", mForceGeneration);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(i);
                } else {
                    // Header rows ("titleEvent", "titlePont") also arrive here, since they match
                    // none of the types above.
                    LogManager.getInstance().write(2, LOG_TAG, "Event choosed with unknown type : " + type);
                }
            }
    }

    /**
     * Does nothing before the first fetch has created the adapter.
     */
    public void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter wraps mEventArray itself, not a copy. Only the two listed exceptions are caught
     * and logged, which leaves mAdapter unset.
     */
    private void createAdapter() {
        LogManager.getInstance().write(0, LOG_TAG,"createAdapter : " + mEventArray.size() + " events");
        try {
            mAdapter = new EventAdapter(EventListActivity.this, mEventArray);
            mListView.setAdapter(mAdapter);
        } catch (SecurityException e) {
            Log.e(LOG_TAG, e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(LOG_TAG, e.toString());
        }
    }

    /**
     * Action 6 asks for confirmation and then restarts at LoginActivity. CLEAR_TOP and
     * finishAffinity close this task's activities. Cancel dismisses the dialog and changes
     * nothing. Every other action goes to Utils.launchNavAction.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onNavigationActionSelected(int action) {
        switch(action) {
            case 6 :
                AlertDialog alertDialog = new AlertDialog.Builder(EventListActivity.this).create();
                alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                alertDialog.setMessage(getResources().getText(R.string.confirm_reset));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(EventListActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finishAffinity();
                    } });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    } });
                alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                alertDialog.show();
                break;
            default :
                Utils.launchNavAction(action, this);
        }
    }

    /**
     * Replaces the toolbar title with the window_title layout, showing mTitle and hiding its menu
     * icon. The warning icon is visible only when "isConnected" is stored as false; a missing key
     * counts as connected. Tapping the icon explains the connection error.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.window_title);
        TextView title = ((TextView) actionBar.getCustomView()
                .findViewById(R.id.window_title));
        title.setText(mTitle);
        ImageView menu = ((ImageView) actionBar.getCustomView()
                .findViewById(R.id.menu));
        menu.setVisibility(View.GONE);
        mWarningComm = ((ImageView) actionBar.getCustomView()
                .findViewById(R.id.window_warning));
        if (mWarningComm != null) {
            if ( mPrefsSession != null && !mPrefsSession.getBoolean("isConnected", true)){
                mWarningComm.setVisibility(View.VISIBLE);
            } else {
                mWarningComm.setVisibility(View.GONE);
            }
            mWarningComm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(EventListActivity.this).create();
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

    /**
     * A first back press closes an open drawer; only with the drawer closed does it leave the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if ( mDrawer != null && mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer)) ){
            mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called before the menu is shown. It captures the force-generation item for handleMenuForce
     * and sets its icon and checked state from mForceGeneration.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mForceAction = menu.findItem(R.id.action_force_generation);
        if (mForceAction != null) {
            mForceAction.setTitle(getResources().getString(R.string.action_force_generation));
            if (!mForceGeneration) {
                mForceAction.setTitle(getResources().getString(R.string.action_force_generation));
                mForceAction.setIcon(getResources().getDrawable(R.drawable.ic_check_box_outline_blank_white_24dp));
            } else {
                mForceAction.setIcon(getResources().getDrawable(R.drawable.ic_check_box_white_24dp));
            }
            mForceAction.setChecked(mForceGeneration);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {
        // Inflating nothing while the drawer is open leaves the action bar to the drawer.
        if (!mNavigationFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.event_choice, menu1);
            return true;
        }
        return super.onCreateOptionsMenu(menu1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == R.id.action_force_generation) {
            handleMenuForce();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Flips mForceGeneration, swaps the checkbox icon and persists the new value at once. Because
     * it relies on mForceAction, a tap that arrives before onPrepareOptionsMenu has run changes
     * nothing.
     */
    @SuppressWarnings("deprecation")
    protected void handleMenuForce() {
        if (mForceAction != null) {
            if (!mForceGeneration) {
                mForceAction.setIcon(getResources().getDrawable(R.drawable.ic_check_box_white_24dp));
                mForceGeneration = true;
            } else {
                mForceAction.setIcon(getResources().getDrawable(R.drawable.ic_check_box_outline_blank_white_24dp));
                mForceAction.setTitle(getResources().getString(R.string.action_force_generation));
                mForceGeneration = false;
            }
            mForceAction.setChecked(mForceGeneration);
            SharedPreferences.Editor e = mPrefsSession.edit();
            e.putBoolean("DownloadForceGeneration", mForceGeneration);
            e.commit();
        }
    }


    /**
     * Holds the child views of one row, filled by getPOIStructure; each getView call builds a
     * fresh one.
     */
    private class EventStructure {
        public RelativeLayout adapterLayout;
        public ImageView icon;
        public TextView title;
        public TextView dates;
        public TextView town;
        public RelativeLayout cellLayout;
        public TextView nbRep;
    }
    /**
     * Fetches one page of events and ponts into a list in display order. onPostExecute copies
     * it into mEventArray and refreshes the list view.
     */
    class EventFetchTask extends AsyncTask<Void, Integer, Integer> {
        /**
         * Filled on the background thread and copied into mEventArray only in onPostExecute, so
         * the adapter's list is touched only on the UI thread.
         */
        private final ArrayList<HashMap<String, Object>> mFetchedArray = new ArrayList<>();

        /**
         * Expects a top-level object whose "sessionID" is saved as "si" and whose "events" object
         * maps a type to an object of id-keyed entries; only "event" and "pont" types are read.
         * The result is ordered: pont header and sorted ponts (if any), event header (if any
         * events), the "all" row, then sorted events. It always returns 0; parse errors are
         * logged, and rows are added only after the whole "events" object is read.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            int res = 0;
            String ticketKey = "nbticket";
            String personKey = "nbperson";
            String eventType = "event";

            // Server address comes from the "prirolia_url" session preference, falling back to a
            // built-in default.
            HttpPostRequest post_request = new HttpPostRequest(mPrefsSession.getString("prirolia_url", "https://ssl.ticketing.example/accessctrl/"), getApplicationContext());

            post_request.addParam("pa", 241);
            post_request.addParam("lg", lg);
            post_request.addParam("pw", pw);
            post_request.addParam("fv", "5");
            post_request.addParam("zo", zo);
            post_request.addParam("se", se);
            post_request.addParam("si", si);
            post_request.addParam("jo", "0");
            // Sent as "start,count"; with mOffset 0 this is "0,10".
            post_request.addParam("offset", (mOffset)+ "," + 10);

            publishProgress(0);

            // A null stream skips parsing, so mFetchedArray stays empty and onPostExecute shows
            // the no-event popup.
            InputStream response = post_request.getStreamForJSONRequest();
            if (response != null) {
                LogManager.getInstance().write(0, LOG_TAG, "getEvents parsing...");
                JsonFactory f = new JsonFactory();
                JsonParser jp;
                HashMap<String, Object> eventmap;
                try {
                    jp = f.createJsonParser(response);
                    ArrayList<HashMap<String, Object>> eventList = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> pontList = new ArrayList<>();
                    mFetchedArray.clear();

                    mNbEventDisplayed = 0;

					// Moves onto the opening brace; each loop pass below then lands on a field
					// name.
					jp.nextToken(); // will return JsonToken.START_OBJECT (parent content)
					while (jp.nextToken() != JsonToken.END_OBJECT) {
						String fieldname = jp.getCurrentName();
						if (fieldname == null)
							break;

						// Advances from the field name to its value, which the branches below
						// read.
						jp.nextToken();

						if ("request".equals(fieldname)) {
							String fieldcontent = jp.getText();
						} else if ("sessionID".equals(fieldname)) {
							// The new id goes to preferences only; the activity's si field keeps
							// the value read in onCreate until it is created again.
							String sessionID = jp.getText();
							mPrefsSession = getSharedPreferences("Session", 0);
							if (mPrefsSession != null) {
								SharedPreferences.Editor e = mPrefsSession.edit();
								e.putString("si", sessionID);
								e.commit();
							}
						} else if ("events".equals(fieldname)) {
							// Steps from the events START_OBJECT to its first type name.
							jp.nextToken(); // The Array event List
							while (jp.getCurrentToken() != JsonToken.END_OBJECT && jp.getCurrentToken() != JsonToken.END_ARRAY) {
								String event_type = jp.getCurrentName();
								if (event_type == null)
									break;

								// Moves onto that type's value: an object for the types read
								// below, or anything else, which gets skipped.
								jp.nextToken(); // The array of event description

								if (eventType.equals(event_type) || "pont".equals(event_type)) {
									// Steps into the type object to the first event id name.
									jp.nextToken();

                                    while (jp.getCurrentToken() != JsonToken.END_OBJECT && jp.getCurrentToken() != JsonToken.END_ARRAY) {
                                        String event_id = jp.getCurrentName();
                                        if (event_id == null)
                                            break;

                                        // Moves onto the event's START_OBJECT; its inner loop then
                                        // reads key and value pairs until END_OBJECT.
                                        jp.nextToken();

                                        eventmap = new HashMap<>();
                                        eventmap.put("type", event_type);

                                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                                            String key = jp.getCurrentName();
                                            if (key == null)
                                                break;

                                            jp.nextToken();

                                            if ("id".equals(key)) {
                                                eventmap.put("id", jp.getIntValue());
                                            } else if ("nom".equals(key)) {
                                                eventmap.put("nom", jp.getText());
                                            } else if ("image".equals(key)) {
                                                eventmap.put("image", jp.getText());
                                            } else if ("replist".equals(key)) {
                                                // The synthetic first entry copies image, id and nom
                                                // from eventmap as they are at this moment. Those
                                                // keys must therefore come before "replist" in the
                                                // JSON object to be filled.
                                                if (jp.isExpectedStartArrayToken()) {
                                                    ArrayList<RepsParcelData> mRepArray = new ArrayList<>();
                                                    RepsParcelData repAllRep = new RepsParcelData();
                                                    repAllRep.put("image", eventmap.get("image"));
                                                    repAllRep.put("id", 0);
                                                    repAllRep.put("eventid", eventmap.get("id"));
                                                    repAllRep.put("dates", getResources().getText(R.string.allreps));
                                                    repAllRep.put("town", "");
                                                    repAllRep.put(personKey, 0);
                                                    repAllRep.put(ticketKey, 0);
                                                    repAllRep.put("title", eventmap.get("nom"));
                                                    mRepArray.add(repAllRep);
                                                    RepsParcelData repmap;
                                                    // Each array element is one performance object;
                                                    // image and eventid are inherited from the parent
                                                    // event.
                                                    while (jp.nextToken() != JsonToken.END_ARRAY ) {
                                                        repmap = new RepsParcelData();
                                                        repmap.put("image", eventmap.get("image"));
                                                        repmap.put("eventid", eventmap.get("id"));

                                                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                                                            String parameter2 = jp.getCurrentName();
                                                            jp.nextToken();

                                                            if ("id".equals(parameter2)) {
                                                                repmap.put("id", jp.getIntValue());
                                                            } else if ("debut".equals(parameter2)) {
                                                                repmap.put("dates", jp.getText());
                                                                // The event's own dates and town come from the first
                                                                // performance that supplies them.
                                                                if (!eventmap.containsKey("dates"))
                                                                    eventmap.put("dates",jp.getText());
                                                            } else if ("fin".equals(parameter2)) {
                                                                // not used
                                                            } else if ("salle".equals(parameter2)) {
                                                                repmap.put("town", jp.getText());
                                                                if (!eventmap.containsKey("town"))
                                                                    eventmap.put("town",jp.getText());
                                                            } else if ("nbplace".equals(parameter2)) {
                                                                repmap.put(personKey, "0");
                                                                repmap.put(ticketKey, jp.getIntValue());
                                                            } else if ("finvente".equals(parameter2)) {
                                                                // not used
                                                            } else if ("evtnom".equals(parameter2)) {
                                                                // An empty evtnom falls back to the event's nom as
                                                                // title.
                                                                repmap.put("title", ("".equals(jp.getText())) ? eventmap.get("nom") : jp.getText());
                                                            }
                                                        }
                                                        mRepArray.add(repmap);
                                                    }
                                                    eventmap.put("replist", mRepArray);
                                                }
                                            }
                                        }

                                        // Splits by type so the two groups can be sorted and
                                        // placed under separate headers.
                                        if (eventType.equals(event_type)) {
                                            eventList.add(eventmap);
                                        } else if ("pont".equals(event_type)) {
                                            pontList.add(eventmap);
                                        }

                                        // Steps past the event's END_OBJECT to the next id name,
                                        // or to the END_OBJECT that closes this type.
                                        jp.nextToken();

                                    }
								} else {
									// Values of other types are skipped whole.
									jp.skipChildren();
								}

                                // Move on to the next event type
                                jp.nextToken();
                            }

                            // Sort alphabetically
                            Collections.sort(pontList, new Comparator<HashMap<String, Object>>() {
                                @Override
                                public int compare(HashMap<String, Object> lhs, HashMap<String, Object> rhs) {
                                    return compareEventMapByName(lhs, rhs);
                                }
                            });
                            Collections.sort(eventList, new Comparator<HashMap<String, Object>>() {
                                @Override
                                public int compare(HashMap<String, Object> lhs, HashMap<String, Object> rhs) {
                                    return compareEventMapByName(lhs, rhs);
                                }
                            });

                            // A header row is emitted only when its group is non-empty.
                            if(pontList.size()>0){
                                HashMap<String, Object> pontsmap = new HashMap<>();
                                pontsmap.put("id", 0);
                                pontsmap.put("image", "");
                                pontsmap.put("nom", getResources().getText(R.string.ponts));
                                pontsmap.put("type", "titlePont");
                                pontsmap.put("replist", null);
                                mFetchedArray.add(pontsmap);
                            }
                            for (HashMap<String, Object> pontmap: pontList) {
                                mFetchedArray.add(pontmap);
                            }

                            if(eventList.size()>0) {
                                HashMap<String, Object> eventsmap = new HashMap<>();
                                eventsmap.put("id", 0);
                                eventsmap.put("image", "");
                                eventsmap.put("nom", getResources().getText(R.string.events));
                                eventsmap.put("type", "titleEvent");
                                eventsmap.put("replist", null);
                                mFetchedArray.add(eventsmap);
                            }

                            // The "all" row is added whenever the events object was read, even
                            // with no events. A reply that contains "events" therefore never
                            // yields an empty list.
                            HashMap<String, Object> alleventmap = new HashMap<>();
                            alleventmap.put("id", 0);
                            alleventmap.put("image", "");
                            alleventmap.put("nom", getResources().getText(R.string.allevents));
                            alleventmap.put("type", "all");
                            alleventmap.put("replist", null);
                            mFetchedArray.add(alleventmap);
                            for (HashMap<String, Object> eventmap2: eventList) {
                                mFetchedArray.add(eventmap2);
                            }
						}
					}
                } catch (Throwable t) {
                    t.printStackTrace();
                    LogManager.getInstance().write(2, LOG_TAG, "getEvents parsing error : " + t.getMessage());
                }
                LogManager.getInstance().write(0, LOG_TAG, "Parsing finished : " + mFetchedArray.size() + " events");
            }
            // Runs whether or not a stream was returned.
            post_request.disconnect();
            return res;
        }

        @Override
        protected void onPreExecute() {
            // Cancelable only dismisses the dialog; the task keeps running and still updates the
            // list.
            dialog = ProgressDialog.show(EventListActivity.this, "",
                    getResources().getText(R.string.downloading_events), true);
            dialog.setCancelable(true);

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(Integer result) {
            // Replaces the contents of the shared list in place, on the UI thread.
            mEventArray.clear();
            mEventArray.addAll(mFetchedArray);
            LogManager.getInstance().write(0, LOG_TAG,"onPostExecute : " + mEventArray.size() + " events");
            // doInBackground always returns 0, so the adapter is refreshed, or created on the
            // first fetch.
            if (result != null) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    createAdapter();
                }
            }

            if(dialog != null)
                dialog.dismiss();

            // Test if event array is empty. If so, pop up
            if(mAdapter.getCount() == 0) {
                LogManager.getInstance().write(2, LOG_TAG,"No event");
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(EventListActivity.this);
                alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                alertDialog.setMessage(getResources().getText(R.string.popup_no_event));
                alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EventListActivity.this.finish();
                    }
                });
                alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                alertDialog.show();
            }
        }
    }


    /**
     * Draws mEventArray by reference. Header types use the section_row layout and every other type
     * uses event_row. A new view is inflated on every call rather than reusing convertView.
     */
    public class EventAdapter extends BaseAdapter {
        LayoutInflater inflater;
        // Key used to match viewholder object with cell
        private final int TAG_REF = R.id.btn_login;
        private ArrayList<HashMap<String, Object>> mList = new ArrayList<>();

        public EventAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
            mList = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list is treated as empty.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private EventStructure getPOIStructure(View v) {
            EventStructure event = new EventStructure();
            event.adapterLayout = (RelativeLayout) v.findViewById(R.id.adapterLayout);
            event.cellLayout = (RelativeLayout) v.findViewById(R.id.cellLayout);
            event.icon = (ImageView) v.findViewById(R.id.adapterIcon);
            event.title = (TextView) v.findViewById(R.id.adapterTitle);
            event.dates = (TextView) v.findViewById(R.id.adapterDates);
            event.town = (TextView) v.findViewById(R.id.adapterTown);
            event.nbRep = (TextView) v.findViewById(R.id.adapterNbRep);
            return event;
        }

        /**
         * Header rows show the "nom" text plus a fixed column label. Other rows show the image,
         * title, formatted date, town, and a count badge of replist size minus the synthetic
         * entry. For example, three performances give a replist of size 4 and show "3". The "all"
         * row has a null replist, so its badge is hidden.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            EventStructure poi = null;
            HashMap<String, Object> map = mList.get(position);

            if ("titleEvent".equals(map.get("type"))) {
                view = inflater.inflate(R.layout.section_row, null);
                poi = getPOIStructure(view);
                view.setTag(TAG_REF, poi);
                poi.icon.setVisibility(View.GONE);
                poi.adapterLayout.setBackgroundColor(0xffffffff);
                poi.title.setText((String) map.get("nom"));
                poi.nbRep.setText(getResources().getString(R.string.nb_rep));
                poi.nbRep.setBackground(null);
                poi.nbRep.setTextColor(getResources().getColor(R.color.text_infos));
            } else if ("titlePont".equals(map.get("type"))) {
                view = inflater.inflate(R.layout.section_row, null);
                poi = getPOIStructure(view);
                view.setTag(TAG_REF, poi);
                poi.icon.setVisibility(View.GONE);
                poi.adapterLayout.setBackgroundColor(0xffffffff);
                poi.title.setText((String) map.get("nom"));
                poi.nbRep.setText(getResources().getString(R.string.nb_evt));
                poi.nbRep.setBackground(null);
                poi.nbRep.setTextColor(getResources().getColor(R.color.text_infos));
            } else {
                view = inflater.inflate(R.layout.event_row, null);
                poi = getPOIStructure(view);
                view.setTag(TAG_REF, poi);
                poi.icon.setVisibility(View.VISIBLE);
                poi.adapterLayout.setBackgroundColor(0xffffffff);
                poi.cellLayout.setBackground(getResources().getDrawable(R.drawable.cell_generic));

                // The image address is stored on the ImageView before the download starts for it.
                poi.icon.setTag(map.get("image"));
                poi.title.setText((String) map.get("nom"));
                poi.dates.setText(Utils.parseDate((String)map.get("dates")));
                poi.town.setText((String) map.get("town"));
                if (poi.town.getText() == "") {
                    poi.town.setVisibility(View.GONE);
                }
                poi.nbRep.setText("");
                poi.nbRep.setBackground(getResources().getDrawable(R.drawable.pastille_green));
                // The first event row's placeholder drawable becomes the downloader's default
                // image.
                if (imageDownloader.getDefault_img() == null) {
                    imageDownloader.setDefault_img(poi.icon.getDrawable());
                }
                imageDownloader.download((String) map.get("image"), poi.icon);
                ArrayList<RepsParcelData> repArray = (ArrayList<RepsParcelData>) map.get("replist");
                if (repArray != null) {
                    poi.nbRep.setText(String.valueOf(repArray.size() - 1));
                    poi.nbRep.setVisibility(View.VISIBLE);
                } else {
                    poi.nbRep.setVisibility(View.GONE);
                }
            }
            return view;
        }

    }

    /**
     * Case-insensitive order by "nom": "apple" sorts before "Banana" because the comparison
     * ignores case.
     */
    private int compareEventMapByName(HashMap<String, Object> eventMap1, HashMap<String, Object> eventMap2) {
        String name1 = (String) eventMap1.get("nom");
        String name2 = (String) eventMap2.get("nom");
        return name1.compareToIgnoreCase(name2);
    }
}
