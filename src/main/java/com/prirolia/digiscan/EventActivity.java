/*
 * Shows a dashboard for the event saved in the "Session" preferences. onCreate deserializes the
 * stored "rep" map into the header views, the "daily" flag and id_2, and wires up the scan button
 * and the navigation drawer. Each onResume runs EventTask if the lg and pw session strings are
 * non-empty; it counts ticket rows and looks up the zone label off the UI thread, then fills in
 * the scanned, total and remaining counts and the progress bar. A PingService bound from onStart
 * to onStop receives this activity, and notifyPushNotification shows messages and toggles the
 * connection warning icon and the "isConnected" flag.
 */
package com.prirolia.digiscan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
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

import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.utils.ImageDownloader;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventActivity extends AppCompatActivity implements NavigationFragment.NavigationCallbacks, PushNotificationListener
{
	private static final String LOG_TAG = "EventActivity";
	private NavigationFragment mNavigationFragment;
	private DrawerLayout mDrawer;
	/**
	 * Holds the task most recently started by onResume.
	 */
	AsyncTask<Void, Integer, Integer> mEventTask;

	ProgressDialog dialog;
	ProgressBar pr_person;

	String mJSONResponse = "";

	ImageView mIcon;
	TextView mTitleRep, mDates, mPlace, mScannedPerson, mTotalPerson, mRemainingPerson, mZone;

	private SharedPreferences mPrefsSession;

	/**
	 * Set in onCreate from the event's "id", or from "eventid" when "id" is 0, and 0 when both are
	 * 0.
	 */
	Integer id_2;
	/**
	 * Filled from the session in onCreate; zo defaults to "0", which the zone checks treat like ""
	 * as meaning no zone.
	 */
	String lg = "", pw = "", ta = "", se = "", zo = "0";

	RelativeLayout mScan;

	private ImageDownloader imageDownloader;
	/**
	 * String values keyed "id", "eventid", "dates", "title", "town", "nbperson" and "image";
	 * onCreate replaces this map with the one deserialized from the "rep" preference.
	 */
	private HashMap<String, Object> mEvent = new HashMap<String, Object>();

	private ArrayList<Integer> mNavActionList;

	// toolbar && subtitle
	private Toolbar mToolbar;
	private CharSequence mTitle;
	private ImageView mWarningComm;

	private PingService mBoundService;
	/**
	 * Lets onStop unbind only a connection that onStart actually made, and stops onStart from
	 * binding twice.
	 */
	private boolean mIsBound;

	private EventListActivity.EventAdapter mAdapter;

	int mNbScannedPersons = 0, mNbTotalPersons = 0, mNbRemainingPersons = 0;
	/**
	 * Written by EventTask's background step and read in its onPostExecute; it is still "" when
	 * onCreate first builds the zone line.
	 */
	String mZoneLabel = "";

	public void onStart()
	{
		if (!mIsBound)
		{
			bindService(new Intent(this, PingService.class), mConnection, Context.BIND_AUTO_CREATE);
			mIsBound = true;
		}

		super.onStart();
	}

	protected void onStop()
	{
		if (mIsBound)
		{
			// Unbinding here pairs with the bind in onStart, so the connection never outlives the
			// started state.
			unbindService(mConnection);
			mIsBound = false;
		}
		super.onStop();
	}

	private final ServiceConnection mConnection = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			mBoundService = ((PingService.LocalBinder) service).getService();
			// mBoundService is null until this callback runs and becomes null again after an
			// unexpected disconnect.
			mBoundService.init(EventActivity.this);
		}

		public void onServiceDisconnected(ComponentName className)
		{
			mBoundService = null;
		}
	};

	/**
	 * A non-empty Msg is shown in a dialog whose OK button only dismisses it; Msg must not be
	 * null, because its length is read first. A negative nbNotifs shows the warning icon and
	 * stores "isConnected" false, while zero or more hides the icon and stores true.
	 */
	public void notifyPushNotification(Integer nbNotifs, String Msg)
	{
		if (Msg.length() > 0)
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(getResources().getString(R.string.popup_alert));
			alertDialog.setMessage(Msg);
			alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});
			alertDialog.show();
		}

		if (nbNotifs < 0)
		{
			if (mWarningComm != null) mWarningComm.setVisibility(View.VISIBLE);
			// commit writes the flag synchronously, and restoreActionBar reads it back to choose
			// the icon's visibility when the action bar is built.
			getSharedPreferences("Session", 0).edit().putBoolean("isConnected", false).commit();
		}
		else
		{
			if (mWarningComm != null) mWarningComm.setVisibility(View.GONE);
			getSharedPreferences("Session", 0).edit().putBoolean("isConnected", true).commit();
		}
	}


	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LogManager.getInstance();
		LogManager.write(0, LOG_TAG, "Creating...");
		LogManager.getInstance();
		LogManager.record("EventDownloaded", null);
		setContentView(R.layout.event);

		// ActionBar
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);

		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		mTitle = getResources().getString(R.string.eventdownloaded);

		mPrefsSession = getSharedPreferences("Session", 0);
		if (mPrefsSession != null)
		{
			lg = mPrefsSession.getString("lg", "");
			pw = mPrefsSession.getString("pw", "");
			ta = mPrefsSession.getString("agent", "");
			zo = mPrefsSession.getString("zo", "0");
			se = mPrefsSession.getString("se", "AN000000");

			// If this yields null or an empty map, the header keeps its layout defaults because of
			// the check below.
			mEvent = Utils.deserialize(mPrefsSession.getString("rep", ""));
		}

		pr_person = (ProgressBar) findViewById(R.id.pr_person);
		pr_person.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress));

		mIcon = (ImageView) findViewById(R.id.icon);
		mTitleRep = (TextView) findViewById(R.id.title);
		mDates = (TextView) findViewById(R.id.dates);
		mPlace = (TextView) findViewById(R.id.place);
		mScannedPerson = (TextView) findViewById(R.id.CountScannedPersons);
		mTotalPerson = (TextView) findViewById(R.id.CountTotalPersons);
		mRemainingPerson = (TextView) findViewById(R.id.CountRemainingPersons);
		mScan = (RelativeLayout) findViewById(R.id.btn_scan);
		mZone = (TextView) findViewById(R.id.zone);

		imageDownloader = new ImageDownloader(getApplicationContext());

		if ((mEvent != null) && (!mEvent.isEmpty()))
		{
			// "id" must hold a numeric string, otherwise parseInt throws. For example, id "15"
			// gives daily false, id_2 15 and dates formatted by Utils.parseDate; id "0" with
			// eventid "42" gives daily true, id_2 42 and dates shown as stored.
			id_2 = Integer.parseInt((String) mEvent.get("id"));
			mPrefsSession = getSharedPreferences("Session", 0);
			if (mPrefsSession != null)
			{
				if (Integer.parseInt((String) mEvent.get("id")) != 0)
				{
					id_2 = Integer.parseInt((String) mEvent.get("id"));
					SharedPreferences.Editor e = mPrefsSession.edit();
					e.putBoolean("daily", false);
					e.commit();

					mDates.setText(Utils.parseDate((String) mEvent.get("dates")));
				}
				else
				{
					SharedPreferences.Editor e = mPrefsSession.edit();
					e.putBoolean("daily", true);
					e.commit();

					if (Integer.parseInt((String) mEvent.get("eventid")) != 0)
						id_2 = Integer.parseInt((String) mEvent.get("eventid"));
					else
						id_2 = 0;

					mDates.setText((String) mEvent.get("dates"));
				}
			}
			mTitleRep.setText((String) mEvent.get("title"));
			mPlace.setText((String) mEvent.get("town"));
			// The stored "nbperson" is shown as the total only until EventTask replaces it with
			// the database count.
			mNbTotalPersons = Integer.parseInt((String) mEvent.get("nbperson"));
			mScannedPerson.setText("0");
			mRemainingPerson.setText("0");
			mTotalPerson.setText(String.valueOf(mNbTotalPersons));
			// The layout's first icon drawable becomes the downloader's default, and only when
			// none has been set yet.
			if (imageDownloader.getDefault_img() == null)
				imageDownloader.setDefault_img(mIcon.getDrawable());
			Log.d("DEBUG", "img=" + (String) mEvent.get("image"));
			imageDownloader.download((String) mEvent.get("image"), mIcon);
		}

		// The zone line appears only when zo is neither "0" nor "". For zo "3" it reads "<zone> 3
		// : " with an empty label until EventTask fills it in.
		if ((!zo.equals("0")) && (!zo.equals("")))
		{
			mZone.setText(getResources().getString(R.string.zone) + " " + zo + " : " + mZoneLabel);
		}
		else
		{
			mZone.setVisibility(View.GONE);
		}

		mScan.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The global "totemScanScreen" preference chooses ScanTotemActivity; otherwise
				// ScanActivity is started with the event map as the "rep" extra. With NO_HISTORY,
				// the scan screen is not kept on the back stack once the user leaves it.
				SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(EventActivity.this);
				if (prefsGlobal != null && prefsGlobal.getBoolean("totemScanScreen", false))
				{
					Intent intent = new Intent(EventActivity.this, ScanTotemActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(EventActivity.this, ScanActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.putExtra("rep", mEvent);
					startActivity(intent);
				}
			}
		});

		// Navigation Drawer
		mNavActionList = new ArrayList<Integer>();
		// Each position gives the action code passed to onNavigationActionSelected; position i
		// maps to action i, except position 2, which maps to 0.
		mNavActionList.add(0, 0);
		mNavActionList.add(1, 1);
		mNavActionList.add(2, 0);
		mNavActionList.add(3, 3);
		mNavActionList.add(4, 4);
		mNavActionList.add(5, 5);
		mNavActionList.add(6, 6);
		mNavActionList.add(7, 7);
		mNavActionList.add(8, 8);

		mNavigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

		mNavigationFragment.setUp(R.id.navigation_drawer, mDrawer);
		mNavigationFragment.setActionList(mNavActionList);

		// Must follow setSupportActionBar and the read of mPrefsSession, because restoreActionBar
		// uses both.
		restoreActionBar();
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs)
	{
		return super.onCreateView(name, context, attrs);
	}

	class EventTask extends AsyncTask<Void, Integer, Integer>
	{
		/**
		 * Written on the background thread and read in onPostExecute on the UI thread; AsyncTask
		 * makes the background writes visible there.
		 */
		int mNbPersonsTmp, mNbTotalPersonsTmp, mNbTicketsTmp, mNbTotalTicketsTmp;


		@Override
		protected Integer doInBackground(Void... params)
		{

			mNbPersonsTmp = 0;
			mNbTicketsTmp = 0;
			mNbTotalPersonsTmp = 0;
			mNbTotalTicketsTmp = 0;

			DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();

			// Get total tickets count
			LogManager.getInstance();
			LogManager.write(0, LOG_TAG, "EventTask : COUNT NB PERSONNES");
			// Counts the non-deleted tickets; the same number is used for both the ticket total
			// and the person total.
			Cursor c = dbManager.getReadableDatabase().rawQuery("select count(*) from tickets where isDeleted=0", null);
			if (c != null)
			{
				if (c.getCount() > 0)
				{
					c.moveToFirst();
					mNbTotalTicketsTmp = c.getInt(0);
					mNbTotalPersonsTmp = c.getInt(0);
				}
				c.close();
			}
			// Get tickets stamped count
			LogManager.getInstance();
			LogManager.write(0, LOG_TAG, "EventTask : COUNT NB STAMP");
			// A ticket counts as stamped when nbRemaining is 0, so this gives the scanned count
			// among non-deleted tickets.
			c = dbManager.getReadableDatabase().rawQuery("select count(*) from tickets where nbRemaining=0 and isDeleted=0", null);
			if (c != null)
			{
				if (c.getCount() > 0)
				{
					c.moveToFirst();
					mNbTicketsTmp = c.getInt(0);
					mNbPersonsTmp = c.getInt(0);
				}
				c.close();
			}

			LogManager.getInstance();
			LogManager.write(0, LOG_TAG, "EventTask : RECUP ZONE");
			if ((!zo.equals("0")) || (zo.equals("")))
			{
				// zo is bound as a query parameter; if no zone matches, mZoneLabel keeps its
				// previous value.
				c = dbManager.getReadableDatabase().rawQuery("select zoneLabel from zones where zoneKey=?", new String[]{zo});
				if (c != null)
				{
					if (c.getCount() > 0)
					{
						c.moveToFirst();
						mZoneLabel = c.getString(0);
					}
					c.close();
				}
			}

			LogManager.getInstance();
			LogManager.write(0, LOG_TAG, "EventTask : FINISHED");
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// For example, 200 tickets with 50 stamped give 150 remaining and a progress of
			// 50*100/200 = 25. Integer division truncates, so 1 of 3 shows 33.
			mNbScannedPersons = mNbPersonsTmp;
			mNbTotalPersons = mNbTotalPersonsTmp;
			mNbRemainingPersons = mNbTotalPersons-mNbScannedPersons;
			mScannedPerson.setText(String.valueOf(mNbScannedPersons));
			mTotalPerson.setText(String.valueOf(mNbTotalPersons));
			mRemainingPerson.setText(String.valueOf(mNbRemainingPersons));

			// With no tickets the division is skipped, and the bar keeps its previous value.
			if (mNbTotalPersons > 0)
			{
				pr_person.setProgress(mNbScannedPersons*100/mNbTotalPersons);
			}

			if ((!zo.equals("0")) && (!zo.equals("")))
			{
				mZone.setText(getResources().getString(R.string.zone)+" "+zo+" : "+mZoneLabel);
			}
			else
			{
				mZone.setVisibility(View.GONE);
			}

			LogManager.getInstance();
			LogManager.write(0, LOG_TAG, "Infos count displayed");
			LogManager.getInstance();
			// Records a summary such as "Zone3:50/200".
			LogManager.record("InfosDownloaded", "Zone" + zo + ":" + mNbScannedPersons + "/" + mNbTotalPersons);
		}
	}

	/**
	 * Runs on every resume, so the counts refresh after returning from scanning. A local
	 * mPrefsSession hides the field here, and an empty lg or pw closes the activity instead.
	 */
	protected void onResume()
	{
		super.onResume();

		SharedPreferences mPrefsSession = getSharedPreferences("Session", 0);
		if (mPrefsSession != null)
		{
			if (!("".equals(mPrefsSession.getString("lg", ""))) && !("".equals(mPrefsSession.getString("pw", ""))))
			{
				mEventTask = new EventTask().execute();
			}
			else
			{
				finish();
			}
		}
	}

	@Override
	protected void onUserLeaveHint()
	{
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	public void onCreateNavigateUpTaskStack(TaskStackBuilder builder)
	{
		super.onCreateNavigateUpTaskStack(builder);
	}

	// Navigation Drawer Callback

	// Action selected

	@Override
	public void onNavigationActionSelected(int action)
	{
		// Action 6 asks for confirmation and then opens LoginActivity and calls finishAffinity,
		// which closes this activity and those below it in the task; cancel only dismisses the
		// dialog. Every other action is handed to Utils.launchNavAction.
		switch (action)
		{
			case 6:
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle(getResources().getText(R.string.popup_attention));
				alertDialog.setMessage(getResources().getText(R.string.confirm_reset));
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.confirm), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent(EventActivity.this, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

						finishAffinity();
					}
				});
				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{

					}
				});
				alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
				alertDialog.show();
				break;
			default:
				Utils.launchNavAction(action, EventActivity.this);
				break;
		}
	}

	/**
	 * Replaces the toolbar title with the window_title custom view and hides its menu icon.
	 * getSupportActionBar is non-null here only because onCreate set the toolbar first.
	 */
	public void restoreActionBar()
	{
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.window_title);
		TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.window_title);
		title.setText(mTitle);

		ImageView menu = (ImageView) actionBar.getCustomView().findViewById(R.id.menu);
		menu.setVisibility(View.GONE);

		mWarningComm = (ImageView) actionBar.getCustomView().findViewById(R.id.window_warning);
		if (mWarningComm != null)
		{
			// "isConnected" defaults to true, so the warning stays hidden until
			// notifyPushNotification stores false.
			if (mPrefsSession != null && !mPrefsSession.getBoolean("isConnected", true))
		        mWarningComm.setVisibility(View.VISIBLE);
			else mWarningComm.setVisibility(View.GONE);

			// Tapping the warning icon only explains the connection error; it does not retry
			// anything.
			mWarningComm.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					AlertDialog alertDialog = new AlertDialog.Builder(EventActivity.this).create();
					alertDialog.setTitle(getResources().getText(R.string.popup_attention));
					alertDialog.setMessage(getResources().getText(R.string.connecting_error));
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.ok), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
						}
					});
					alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
					alertDialog.show();
				}
			});
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back closes an open drawer first and leaves the activity only when the drawer is already
		// closed.
		if (mDrawer != null)
		{
			if (mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer)))
				mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));
			else super.onBackPressed();
		}
		else super.onBackPressed();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu1)
	{
		// The global menu is inflated only while the drawer is closed; mNavigationFragment must
		// already be set, which onCreate does.
		if (!mNavigationFragment.isDrawerOpen())
		{
			getMenuInflater().inflate(R.menu.global, menu1);
			return true;
		}
		return super.onCreateOptionsMenu(menu1);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// Settings and search are consumed here without any action.
		if (id == R.id.action_settings)
			return true;
		if (id == R.id.action_search)
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
