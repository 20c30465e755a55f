/*
 * Shows a list of zones read from the tickets content provider and, once one is picked, stores the
 * choice in the "Session" preferences and opens EventListActivity. At creation, stamps still
 * marked isStamping=0 in the local database are sent first with a progress dialog, and the zone
 * list is loaded only when notifySendStampTaskFinished reports type 0. The "Session" preferences
 * hold state shared across calls and screens: login credentials, the chosen zone, the
 * force-generation flag and the isConnected flag. The bound PingService, the update button's
 * LoginTask and push notifications all end in callbacks here that set isConnected and show or hide
 * the warning icon.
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
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.prirolia.digiscan.comm.LoginTask;
import com.prirolia.digiscan.comm.SendStampsTask;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.Utils;

import java.util.ArrayList;

public class ZoneListActivity extends AppCompatActivity implements NavigationFragment.NavigationCallbacks, SendStampsTaskInterface, LoginTaskInterface, PushNotificationListener{
	private static String LOG_TAG = "ZoneListActivity";
	private ListView mListView;
	private DrawerLayout mDrawer;
	private NavigationFragment mNavigationFragment;
	private ArrayList<Integer> mNavActionList;
	private CharSequence mTitle;
	private SharedPreferences mPrefsSession;
	private ImageView mWarningComm;
	private Toolbar mToolbar;

	private SendStampsTask mSendStampsTask;
	private ProgressDialog mProgressDialog;
	private MenuItem mForceAction;
	/**
	 * Force-generation flag. onResume reloads it from "DownloadForceGeneration", handleMenuForce
	 * toggles and saves it, and a zone choice writes it back with the zone.
	 */
	private boolean mForceGeneration = false;

	private PingService mBoundService;
	/**
	 * Keeps bindService and unbindService paired, so onStop unbinds only after onStart has bound.
	 */
	private boolean mIsBound;

	LoginTask mLoginTask;
	ProgressDialog dialog;
	
	/**
	 * Credentials are copied from preferences once in onCreate and reused by every update-button
	 * login. Later changes to the stored values are not picked up while this instance lives.
	 */
	String lg = "";
	String pw = "";
	String se = "";
	String ta = "";

	/**
	 * Null until the zones are queried. It stays null while pending stamps are being sent, and
	 * onListItemClick ignores clicks during that time.
	 */
	private Cursor mZoneCursor;
	private ZoneAdapter mAdapter;

	/**
	 * On connect, the service gets this activity through init. On disconnect, the reference is
	 * cleared so no call reaches a dead service.
	 */
	private final ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			mBoundService = ((PingService.LocalBinder)service).getService();
			mBoundService.init(ZoneListActivity.this);
		}
		public void onServiceDisconnected(ComponentName className) {
			mBoundService = null;
		}
	};

	@Override
	public void onStart() {
		// Binding in onStart and unbinding in onStop ties the service link to the time the screen
		// is visible. BIND_AUTO_CREATE starts the service if it is not already running.
		if (!mIsBound) {
			bindService(new Intent(this, PingService.class), mConnection, Context.BIND_AUTO_CREATE);
			mIsBound = true;
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (mIsBound) {
			unbindService(mConnection);
			mIsBound = false;
		}
		super.onStop();
	}

	/**
	 * Msg must be non-null, since length() is called on it; an empty string skips the dialog. A
	 * negative nbNotifs marks the link as down (warning shown, isConnected false), and zero or
	 * more marks it as up.
	 */
	@Override
	public void notifyPushNotification(Integer nbNotifs, String Msg) {
		if (Msg.length() > 0) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	 		alertDialog.setTitle(this.getResources().getString(R.string.popup_alert));
	 		alertDialog.setMessage(Msg);
	 		alertDialog.setPositiveButton(this.getString(android.R.string.ok), new DialogInterface.OnClickListener(){
	 			public void onClick(DialogInterface dialog, int whichButton){ /* EMPTY */ }});
	 		alertDialog.show();
		}
		if (nbNotifs < 0) {
			if (mWarningComm != null) {
				mWarningComm.setVisibility(View.VISIBLE);
			}
			// commit writes synchronously, so restoreActionBar on a later screen reads the new
			// flag.
			this.getSharedPreferences("Session", MODE_PRIVATE).edit().putBoolean("isConnected", false).commit();
		} else {
			if (mWarningComm != null) {
				mWarningComm.setVisibility(View.GONE);
			}
			this.getSharedPreferences("Session", MODE_PRIVATE).edit().putBoolean("isConnected", true).commit();
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LogManager.getInstance().write(0, LOG_TAG, "Creating...");
		LogManager.getInstance().record("ZoneList", null);
		
		setContentView(R.layout.generic_list);
		
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		
		setSupportActionBar(mToolbar);
		mToolbar.setOverflowIcon(getResources().getDrawable(R.drawable.points));
		
		mDrawer = (DrawerLayout)findViewById(R.id.drawer_layout);
		mTitle = getResources().getString(R.string.choosezone);
		
		// load session credentials
		mPrefsSession = getSharedPreferences("Session", MODE_PRIVATE);
		if (mPrefsSession != null) {
			lg = mPrefsSession.getString("lg", "");
			pw = mPrefsSession.getString("pw", "");
			se = mPrefsSession.getString("se", "AN000000");
			ta = mPrefsSession.getString("agent", "");
		}
		
		// Maps drawer positions to action codes by index. Index 2 holds 0, the same as index 0,
		// and every other index holds its own number.
		mNavActionList = new ArrayList<Integer>();
		mNavActionList.add(0, 0);
		mNavActionList.add(1, 1);
		mNavActionList.add(2, 0);
		mNavActionList.add(3, 3);
		mNavActionList.add(4, 4);
		mNavActionList.add(5, 5);
		mNavActionList.add(6, 6);
		mNavActionList.add(7, 7);
		mNavActionList.add(8, 8);
		
		mNavigationFragment = (NavigationFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		// setUp must run before setActionList and before onCreateOptionsMenu, which reads the
		// drawer state through this fragment.
		mNavigationFragment.setUp(R.id.navigation_drawer, mDrawer);
		mNavigationFragment.setActionList(mNavActionList);
		
		// Must come after mTitle and mPrefsSession are set above, because it reads both.
		restoreActionBar();
		
		RelativeLayout update = (RelativeLayout)findViewById(R.id.btn_update);
		update.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancels any earlier login task before starting a new one with the stored
				// credentials. This activity is passed in as the callback for the result.
				if (mLoginTask != null) {
					mLoginTask.cancel(true);
				}
				
				mLoginTask = new LoginTask();
				mLoginTask.init(ZoneListActivity.this, lg, pw, se, ta, ZoneListActivity.this);
				mLoginTask.execute();
			}
		});
		
		mListView = (ListView)findViewById(R.id.genericList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				onListItemClick(mListView, view, (int)position, (long)id);
				
			}
		});
		
		DatabaseTicketsManager dbTicket = DatabaseTicketsManager.getInstance();
		SQLiteDatabase basetEvents = dbTicket.getReadableDatabase();
		
		// Finds local stamps whose isStamping is 0. If there are any, they are sent before the
		// zone list is built. For example, 3 such rows give a progress dialog with max 3.
		Cursor testCallback = basetEvents.rawQuery(
				"select _id, barcode, repID, stampDate, isStamping " +
				"from stamps where isStamping=" + 0, null);
		if (testCallback.moveToFirst()) {
			// Starts a send only if no task from this instance is running. Loading the zones is
			// then left to notifySendStampTaskFinished.
			if (mSendStampsTask == null || mSendStampsTask.getStatus() != AsyncTask.Status.RUNNING) {
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMax(testCallback.getCount());
				mProgressDialog.setProgress(0);
				mProgressDialog.setTitle(getResources().getString(R.string.synchro_data));
				mProgressDialog.show();
				
				mSendStampsTask = new SendStampsTask(this);
				mSendStampsTask.init(this, null, mProgressDialog);
				mSendStampsTask.execute();
			}
			
		} else {
			// managedQuery ties the cursor's lifecycle to the activity. The _id column is required
			// by the cursor adapter.
			mZoneCursor = managedQuery(Ticket.Tickets.ZONE_CONTENT_URI, new String[] {"_id", "zoneKey", "zoneLabel"}, null, null, null);			
			createAdapter();
		}
		// Only the test cursor is closed. The zone cursor stays open for the adapter.
		testCallback.close();
	}
	
	/**
	 * Leaves the screen if either stored login or password is empty. finish does not return early,
	 * so the force flag is still reloaded afterwards.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		SharedPreferences mPrefs = getSharedPreferences("Session", MODE_PRIVATE);
		if (mPrefs != null) {
			if ("".equals(mPrefs.getString("lg", "")) || "".equals(mPrefs.getString("pw", ""))) {
				finish();
			}
			
			mForceGeneration = mPrefs.getBoolean("DownloadForceGeneration", false);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Asks for a 32-bit RGBA window surface with dithering enabled.
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		window.setFlags(WindowManager.LayoutParams.FLAG_DITHER, WindowManager.LayoutParams.FLAG_DITHER);
	}
	
	/**
	 * The list position indexes straight into the zone cursor. The zone key, its label and the
	 * current force flag are saved before opening EventListActivity. This screen stays on the back
	 * stack.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (mZoneCursor != null && mZoneCursor.moveToPosition(position)) {
			mPrefsSession = getSharedPreferences("Session", MODE_PRIVATE);
			
			String zone = mZoneCursor.getString(mZoneCursor.getColumnIndex("zoneKey"));
			String zoneLabel = mZoneCursor.getString(mZoneCursor.getColumnIndex("zoneLabel"));
			
			if (mPrefsSession != null) {
				SharedPreferences.Editor e = mPrefsSession.edit();
				e.putString("new_zo", zone);
				e.putString("new_zoneLabel", zoneLabel);
				e.putBoolean("DownloadForceGeneration", mForceGeneration);
				
				e.commit();
			}
			
			LogManager.getInstance().write(0, LOG_TAG, "Zone choosed : " + zone);
			LogManager.getInstance().record("ZoneChoosed", zone);
			
			Intent i = new Intent(this, EventListActivity.class);
			startActivity(i);
		}
	}
	
	/**
	 * Called after a successful login. If no adapter exists yet, createAdapter runs, and with a
	 * null or empty cursor that opens EventListActivity directly.
	 */
	public void refreshAdapter() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		} else {
			createAdapter();
		}
	}
	
	/**
	 * With at least one zone row, the adapter is built once and later calls only notify it. With
	 * no cursor or no rows, zone "0" and an empty label are stored and EventListActivity opens
	 * without a choice.
	 */
	private void createAdapter() {
		if (mZoneCursor != null && mZoneCursor.moveToFirst()) {
			if (mAdapter == null) {
				try {
					// Binds the zoneLabel column to the adapterTitle view of each zone_row. If
					// either caught exception occurs, it is logged at level 2 and the list is left
					// with no adapter.
					mAdapter = new ZoneAdapter(this, R.layout.zone_row, mZoneCursor, new String[] {"zoneLabel"}, new int[] {R.id.adapterTitle});
					mListView.setAdapter(mAdapter);
				} catch (SecurityException e) {
					LogManager.getInstance().write(2, LOG_TAG, "createAdapter : " + e.toString());
				} catch (IllegalArgumentException e) {
					LogManager.getInstance().write(2, LOG_TAG, "createAdapter : " + e.toString());
				}
			} else {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			mPrefsSession = getSharedPreferences("Session", MODE_PRIVATE);
			if (mPrefsSession != null) {
				SharedPreferences.Editor e = mPrefsSession.edit();
				e.putString("new_zo", "0");
				e.putString("new_zoneLabel", "");
				e.putBoolean("DownloadForceGeneration", mForceGeneration);
				e.commit();
			}
			
			LogManager.getInstance().write(0, LOG_TAG, "No Zone to choose");
			LogManager.getInstance().record("NoZone", null);

			Intent intent = new Intent(this, EventListActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Row views are built by SimpleCursorAdapter's own binding of the from/to columns.
	 */
	public class ZoneAdapter extends SimpleCursorAdapter {
		private Cursor cursor;
		private final Context context;

		@SuppressWarnings("deprecation")
		public ZoneAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
			// Uses the deprecated constructor that takes no flags argument.
			super(context, layout, c, from, to);
			this.context= context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			
			getCursor();
			
			return view;
		}
	}

	
	/* Interface methods */
	public void notifyLoginTaskInterface(Integer result) {
		// A null result is handled like a negative one: connection error dialog, warning shown,
		// isConnected false. Zero means success, and the list is then refreshed.
		if (result != null) {
			if (result == 0) {
				
				if (mWarningComm != null) {
					mWarningComm.setVisibility(View.GONE);
				}
				this.getSharedPreferences("Session", MODE_PRIVATE).edit().putBoolean("isConnected", true).commit();
				refreshAdapter();
				
			} else if (result > 0) {
				
				// A positive code shows the identification error, yet the warning is hidden and
				// isConnected is stored as true.
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle(this.getResources().getText(R.string.popup_attention));
				alertDialog.setMessage(this.getResources().getText(R.string.error_identification));
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					} 
				});
		
				alertDialog.setIcon(this.getResources().getDrawable(R.drawable.stat_sys_warning_red));
				alertDialog.show();
				
				LogManager.getInstance().write(2, LOG_TAG, this.getResources().getString(R.string.error_identification));
				
				if (mWarningComm != null) {
					mWarningComm.setVisibility(View.GONE);
				}
				this.getSharedPreferences("Session", MODE_PRIVATE).edit().putBoolean("isConnected", true).commit();
				
			} else {
				
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle(this.getResources().getText(R.string.popup_attention));
				alertDialog.setMessage(this.getResources().getText(R.string.error_connection));
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					} 
				});
		
				alertDialog.setIcon(this.getResources().getDrawable(R.drawable.stat_sys_warning_red));
				alertDialog.show();
				
				LogManager.getInstance().write(2, LOG_TAG, this.getResources().getString(R.string.error_connection));
				
				if (mWarningComm != null) {
					mWarningComm.setVisibility(View.VISIBLE);
				}
				this.getSharedPreferences("Session", MODE_PRIVATE).edit().putBoolean("isConnected", false).commit();
			}
		} else {

			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(this.getResources().getText(R.string.popup_attention));
			alertDialog.setMessage(this.getResources().getText(R.string.error_connection));
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				} 
			});
	
			alertDialog.setIcon(this.getResources().getDrawable(R.drawable.stat_sys_warning_red));
			alertDialog.show();
			
			LogManager.getInstance().write(2, LOG_TAG, this.getResources().getString(R.string.error_connection));

			if (mWarningComm != null) {
				mWarningComm.setVisibility(View.VISIBLE);
			}
			this.getSharedPreferences("Session", MODE_PRIVATE).edit().putBoolean("isConnected", false).commit();
		}
	}
	
	/* Interface methods */
	public void onNavigationActionSelected(int action) {
		// Action 6 asks for confirmation. Confirming opens LoginActivity with CLEAR_TOP and
		// finishAffinity closes this task's activities. All other codes go to
		// Utils.launchNavAction.
		switch (action) {
		case 6:
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(this.getResources().getText(R.string.popup_attention));
			alertDialog.setMessage(this.getResources().getText(R.string.confirm_reset));
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getResources().getText(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					Intent intent = new Intent(ZoneListActivity.this, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finishAffinity();
					
				} 
			});
	
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) { /* Empty */ } 
			});
			
			alertDialog.setIcon(this.getResources().getDrawable(R.drawable.stat_sys_warning_red));
			alertDialog.show();
			
			break;
		default :
			Utils.launchNavAction(action, this);
		}
	}

	@SuppressWarnings("deprecation")
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.window_title);
		TextView title = (TextView)actionBar.getCustomView().findViewById(R.id.window_title);
		title.setText(mTitle);
		
		ImageView menu = (ImageView)actionBar.getCustomView().findViewById(R.id.menu);
		menu.setVisibility(View.GONE);
		
		mWarningComm = (ImageView)actionBar.getCustomView().findViewById(R.id.window_warning);
		if (mWarningComm != null) {
			if (mPrefsSession != null && !mPrefsSession.getBoolean("isConnected", true)) {
				mWarningComm.setVisibility(View.VISIBLE);
			} else {
				mWarningComm.setVisibility(View.GONE);
			}
			
			// Tapping the warning icon only explains the connection error. It does not retry.
			mWarningComm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {						
					AlertDialog alertDialog = new AlertDialog.Builder(ZoneListActivity.this).create();
					alertDialog.setTitle(ZoneListActivity.this.getResources().getText(R.string.popup_attention));
					alertDialog.setMessage(ZoneListActivity.this.getResources().getText(R.string.connecting_error));
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, ZoneListActivity.this.getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { /* Empty */ } 
					});
					
					alertDialog.setIcon(ZoneListActivity.this.getResources().getDrawable(R.drawable.stat_sys_warning_red));
					alertDialog.show();
				}
			});
		}
	}

	/**
	 * Back first closes an open drawer, and only otherwise leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if (mDrawer != null && mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer))) {
			mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Runs each time the menu is shown. It keeps the reference used by handleMenuForce and sets
	 * the checkbox icon and checked state from mForceGeneration.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		mForceAction = menu.findItem(R.id.action_force_generation);
		if (mForceAction != null) {
			mForceAction.setTitle(this.getResources().getString(R.string.action_force_generation));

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
	
	/**
	 * The event_choice menu is inflated only while the drawer is closed. Returning true makes it
	 * visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (!mNavigationFragment.isDrawerOpen()) {
			getMenuInflater().inflate(R.menu.event_choice, menu);
			
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Settings is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		} else if (id == R.id.action_force_generation) {
			handleMenuForce();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Does nothing until onPrepareOptionsMenu has found the item. Each toggle flips the icon and
	 * checked state and saves the flag at once, so a reopened menu or a new screen sees it.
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
	
	/* Interface methods */
	public void notifySendStampTaskFinished(int updateType) {
		// Type 0 loads and shows the zones, finishing the branch onCreate deferred. Type 2 logs
		// the failure and shows an error whose OK button closes this screen. Other values are
		// ignored.
		if (updateType == 0) {
			mZoneCursor = managedQuery(Ticket.Tickets.ZONE_CONTENT_URI, new String[] {"_id", "zoneKey", "zoneLabel"}, null, null, null);			
			createAdapter();
		} else if (updateType == 2) {
			LogManager.getInstance().write(2, LOG_TAG, "SendStampsTask failed");
			
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	 		
	 		alertDialog.setTitle(this.getResources().getText(R.string.popup_attention));
	 		alertDialog.setMessage(this.getResources().getText(R.string.popup_error_send_stamps));
	 		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
	 			public void onClick(DialogInterface dialog, int which) { ZoneListActivity.this.finish(); } 
	 		});
	 		
	 		alertDialog.setIcon(this.getResources().getDrawable(R.drawable.stat_sys_warning_red));
	 		alertDialog.show();
		}
	}
}
