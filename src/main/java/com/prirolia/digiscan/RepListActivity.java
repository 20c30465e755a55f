/*
 * Shows a list of reps read from a file whose path arrives in the launching intent, each line
 * deserialized into a RepsParcelData kept in mArray and drawn by the inner RepAdapter. Tapping a
 * real row stores that row in the "Session" preferences and starts EventDownloadActivity with the
 * current force-generation flag. A bound PingService reports through notifyPushNotification, which
 * toggles a warning icon in the custom action bar and the stored isConnected value that
 * restoreActionBar reads on creation. The options menu toggles mForceGeneration, which is
 * persisted and reloaded in onResume, while drawer actions go through onNavigationActionSelected.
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
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import com.prirolia.digiscan.utils.ImageDownloader;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.RepsParcelData;
import com.prirolia.digiscan.utils.Utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class RepListActivity extends AppCompatActivity implements
		NavigationFragment.NavigationCallbacks, PushNotificationListener {
	/**
	 * Copied from the Session preferences in onCreate; each keeps its initial empty value when the
	 * preferences object is null, and se falls back to "AN000000" when absent.
	 */
	private static String LOG_TAG = "RepListActivity";
	String lg = "";
	String pw = "";
	String se = "";

	private SharedPreferences mPrefsSession;
	private ListView mListView;
	/**
	 * Built in onCreate with nine entries where each position holds its own index, except position
	 * 2, which holds 0; handed to the navigation fragment.
	 */
	private ArrayList<Integer> mNavActionList;

	private RepAdapter mAdapter;
	private ImageDownloader imageDownloader;

	/**
	 * Navigation
	 */
	private CharSequence mTitle;
	private NavigationFragment mNavigationFragment;
	private PingService mBoundService;
	/**
	 * Keeps bindService and unbindService paired across onStart and onStop, so a repeated onStart
	 * does not bind twice and onStop never unbinds when nothing is bound.
	 */
	private boolean mIsBound;

	private DrawerLayout mDrawer;
	private ImageView mWarningComm;
	private Toolbar mToolbar;
	/**
	 * Cached by onPrepareOptionsMenu; stays null when the menu was prepared without this item, and
	 * handleMenuForce then does nothing.
	 */
	private MenuItem mForceAction;

	/**
	 * Current array used to display the view
	 */
	private ArrayList<RepsParcelData> mArray = new ArrayList<RepsParcelData>();
	public int mOffset = 0;
	/**
	 * Reloaded from the DownloadForceGeneration preference in onResume, flipped by
	 * handleMenuForce, and sent as an extra when a rep is chosen.
	 */
	private boolean mForceGeneration = false;

	ProgressDialog dialog;

	/**
	 * Bind the reception service
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mBoundService = ((PingService.LocalBinder) service).getService();
			// Passes this activity, which implements PushNotificationListener, to the service once
			// the binder is available.
			mBoundService.init(RepListActivity.this);
		}

		public void onServiceDisconnected(ComponentName className) {
			mBoundService = null;
		}
	};

	@Override
	public void onStart() {
		if (!mIsBound) {
			bindService(new Intent(this, PingService.class), mConnection,
					Context.BIND_AUTO_CREATE);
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

	@Override
	public void notifyPushNotification(Integer nbNotifs, String Msg) {
		// An empty message shows no dialog, but the connection state below is still updated.
		if (Msg.length() > 0) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(getResources().getString(R.string.popup_alert));
			alertDialog.setMessage(Msg);
			alertDialog.setPositiveButton(getString(android.R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();
		}
		// A negative count marks the connection as lost: the warning icon appears and isConnected
		// is stored as false; zero or more hides it and stores true, e.g. -1 shows the icon, 0
		// hides it.
		if (nbNotifs < 0) {
			if (mWarningComm != null) {
				mWarningComm.setVisibility(View.VISIBLE);
			}
			SharedPreferences sp = getSharedPreferences("Session",
					Context.MODE_PRIVATE);
			sp.edit().putBoolean("isConnected", false).commit();
		} else {
			if (mWarningComm != null) {
				mWarningComm.setVisibility(View.GONE);
			}
			SharedPreferences sp = getSharedPreferences("Session",
					Context.MODE_PRIVATE);
			sp.edit().putBoolean("isConnected", true).commit();
		}
	}

	// ---------------------------------------------------------------------------------------------------//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogManager.getInstance().write(0, LOG_TAG, "Creating...");
		LogManager.getInstance().record("Reps", null);
		setContentView(R.layout.generic_list);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		mToolbar.setOverflowIcon(getResources().getDrawable(R.drawable.points));
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		mTitle = getResources().getString(R.string.chooserep);

		// Retrieve values sent by previous Intent
		Bundle extras = getIntent().getExtras();
		// Each line of the file holds one serialized record; without extras the list stays empty,
		// and on a read error the trace is printed and the records read so far are kept.
		if (extras != null) {
			String filename = extras.getString("filerep");
			try (FileInputStream fis = new FileInputStream(filename)) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(fis, "UTF-8"));

				String line;
				while ((line = reader.readLine()) != null) {
					RepsParcelData rep = new RepsParcelData();
					HashMap<String, Object> map = Utils.deserialize(line);
					rep.setFromHashmap(map);
					mArray.add(rep);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Get preferences
		mPrefsSession = getSharedPreferences("Session", MODE_PRIVATE);
		if (mPrefsSession != null) {
			lg = mPrefsSession.getString("lg", "");
			pw = mPrefsSession.getString("pw", "");
			se = mPrefsSession.getString("se", "AN000000");
		}

		// Filled with add(index, value) in ascending order, so each call appends.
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

		mNavigationFragment = (NavigationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		// Needs mDrawer, which must be looked up before this call.
		mNavigationFragment.setUp(R.id.navigation_drawer, mDrawer);
		mNavigationFragment.setActionList(mNavActionList);
		// Must follow setSupportActionBar and the mTitle assignment, and runs after mPrefsSession
		// is loaded so the warning icon starts from the stored connection state.
		restoreActionBar();

		RelativeLayout update = (RelativeLayout) findViewById(R.id.btn_update);
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the offset before redrawing; the button is hidden right after, so this
				// runs only if it is made visible again.
				mOffset = 0;
				refreshAdapter();
			}
		});
		update.setVisibility(View.GONE);

		mListView = (ListView) findViewById(R.id.genericList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onListItemClick(mListView, view, position, id);
			}
		});
		// Must exist before createAdapter, because getView calls it for every real row.
		imageDownloader = new ImageDownloader(getApplicationContext());

		// Runs after mListView is found, since the adapter is attached to it.
		createAdapter();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences mPrefsSession = getSharedPreferences("Session",
				MODE_PRIVATE);
		if (mPrefsSession != null) {
			// An empty lg or pw value finishes the activity, but the method still goes on to
			// reload the flag and refresh the list.
			if ("".equals(mPrefsSession.getString("lg", ""))
					|| "".equals(mPrefsSession.getString("pw", ""))) {
				finish();
			}
			// Reloading here brings back the value handleMenuForce stored, so onPrepareOptionsMenu
			// shows the matching checkbox.
			mForceGeneration = mPrefsSession.getBoolean(
					"DownloadForceGeneration", false);
		}
		refreshAdapter();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onAttachedToWindow()
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		window.setFlags(WindowManager.LayoutParams.FLAG_DITHER,
				WindowManager.LayoutParams.FLAG_DITHER);
	}

	/**
	 * The filler row has both id and eventid equal to "0"; taps on it return early, e.g. id "0"
	 * with eventid "0" is ignored, while id "0" with eventid "12" opens the download.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Check if a real rep is selected and not the ending intermediary row
		if (mArray == null
				|| mArray.get(position) == null
				|| (Integer.parseInt((String) mArray.get(position).get(
						"id")) == 0 && Integer
						.parseInt((String) mArray.get(position).get(
								"eventid")) == 0)) {
			return;
		}
		// The stored force flag is cleared here, but the intent below carries the in-memory
		// mForceGeneration, so the next screen still receives the user's choice while the
		// persisted toggle resets.
		mPrefsSession = getSharedPreferences("Session", MODE_PRIVATE);
		if (mPrefsSession != null) {
			SharedPreferences.Editor e = mPrefsSession.edit();
			e.putString("rep", Utils.serialize(mArray.get(position)));
			e.putBoolean("DownloadForceGeneration", false);
			e.commit();
		}
		LogManager.getInstance().write(0, LOG_TAG,
				"Rep choosed : " + mArray.get(position).get("id"));
		LogManager.getInstance().record("RepChoosed",
				(String) mArray.get(position).get("id"));
		// ... and Launch the EventDownload
		Intent i = new Intent(this, EventDownloadActivity.class);
		i.putExtra("DownloadForceGeneration", mForceGeneration);
		// With NO_HISTORY, the download activity does not remain in the back stack once the user
		// leaves it.
		i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(i);
	}

	/**
	 * Only redraws the rows already in mArray; nothing here reads the file again.
	 */
	public void refreshAdapter() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Create the adapter used by the list
	 */
	@SuppressWarnings("deprecation")
	private void createAdapter() {
		// If either exception is caught, it is logged and mAdapter stays null, so refreshAdapter
		// does nothing.
		try {
			mAdapter = new RepAdapter(this, mArray);
			mListView.setAdapter(mAdapter);
		} catch (IllegalArgumentException e) {
			Log.e(LOG_TAG, e.toString());
		} catch (SecurityException e) {
			Log.e(LOG_TAG, e.toString());
		}
	}

	/**
	 * The adapter that creates the rep display view
	 */
	public class RepAdapter extends BaseAdapter {

		/**
		 * The btn_login id serves only as the key for view.setTag and view.getTag.
		 */
		private final int TAG_REF = R.id.btn_login;
		private ArrayList<RepsParcelData> mList = new ArrayList<RepsParcelData>();

		LayoutInflater inflater;

		public RepAdapter(Context context, ArrayList<RepsParcelData> list) {
			// Holds the same ArrayList as mArray rather than a copy, so changes to mArray show
			// after notifyDataSetChanged.
			this.mList = list;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (mList == null) ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return (mList == null) ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Caches the row's child views so a recycled row skips the findViewById lookups.
		 */
		class RepStructure {
			public ImageView icon;
			public TextView title;
			public TextView dates;
			public TextView town;
			public RelativeLayout layout;
			public RelativeLayout cellLayout;
		}

		private RepStructure getPOIStructure(View v) {
			RepStructure deal = new RepStructure();
			deal.icon = (ImageView) v.findViewById(R.id.adapterIcon);
			deal.title = (TextView) v.findViewById(R.id.adapterTitle);
			deal.dates = (TextView) v.findViewById(R.id.adapterDates);
			deal.town = (TextView) v.findViewById(R.id.adapterTown);
			deal.layout = (RelativeLayout) v.findViewById(R.id.adapterLayout);
			deal.cellLayout = (RelativeLayout) v
					.findViewById(R.id.cellLayout);

			return deal;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			RepStructure poi;
			RepsParcelData map = mList.get(position);

			// A new row is inflated and its holder tagged; a recycled row reuses the holder stored
			// under TAG_REF.
			if (view == null) {
				view = inflater.inflate(R.layout.rep_row, null);
				poi = getPOIStructure(view);
				view.setTag(TAG_REF, poi);
			} else {
				poi = (RepStructure) view.getTag(TAG_REF);
			}

			// Retrieve the rep properties
			poi.title.setText((String) map.get("title"));
			// Hide the INFOS HEADERS if the line is the element 0
			// Which is a void replacement
			if (Integer.parseInt((String) map.get("id")) == 0 &&
					Integer.parseInt((String) map.get("eventid")) == 0) {
				// The filler row hides icon, dates and town and uses the title_row colour, so
				// every recycled row must restore these in the else branch.
				poi.icon.setVisibility(View.GONE);
				poi.dates.setVisibility(View.GONE);
				poi.town.setVisibility(View.GONE);
				poi.layout.setBackgroundColor(getResources().getColor(
						R.color.title_row));
				poi.cellLayout.setBackground(null);
			} else {
				// Make visible the INFOS
				poi.icon.setVisibility(View.VISIBLE);
				poi.dates.setVisibility(View.VISIBLE);
				poi.town.setVisibility(View.VISIBLE);
				poi.layout.setBackgroundColor(Color.WHITE);
				// If the event is an already referenced rep, display its statics
				if (Integer.parseInt((String) map.get("id")) == 0) {
					poi.dates.setText((String) map.get("dates"));
				}
				else{
					// Else, parse the dates
					poi.dates.setText(Utils.parseDate((String) map
							.get("dates")));
				}
				poi.town.setText((String) map.get("town"));
				// An empty town string hides the town line for this row only; the next bind makes
				// it visible again.
				if (poi.town.getText().length() == 0) {
					poi.town.setVisibility(View.GONE);
				}
				// The image key is stored on the icon's tag before the download is requested for
				// that icon.
				poi.icon.setTag(map.get("image"));
				// The first real row's icon drawable, as inflated, becomes the downloader's
				// default image; it is captured only once.
				if (imageDownloader.getDefault_img() == null) {
					imageDownloader.setDefault_img(poi.icon.getDrawable());

				}
				imageDownloader.download(
						(String) map.get("image"), poi.icon);
			}
			return view;
		}
	}

	@Override
	public void onNavigationActionSelected(int action) {
		// Action 6 asks for confirmation first; every other action goes straight to
		// Utils.launchNavAction.
		switch (action) {
		case 6:
			AlertDialog alertDialog;
			alertDialog = new AlertDialog.Builder(RepListActivity.this)
					.create();
			alertDialog.setTitle(getResources().getText(
					R.string.popup_attention));
			alertDialog.setMessage(getResources().getText(
					R.string.confirm_reset));
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources()
					.getText(R.string.confirm),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(RepListActivity.this,
									LoginActivity.class);
							// CLEAR_TOP, followed by finishAffinity, closes this activity and
							// those below it in the task that share its affinity once the login
							// screen starts.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finishAffinity();
						} });
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources()
					.getText(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						} });
			alertDialog.setIcon(getResources().getDrawable(
					R.drawable.stat_sys_warning_red));
			alertDialog.show();
			break;
		default:
			Utils.launchNavAction(action, this);
			break;
		}
	}

	/**
	 * Replaces the toolbar title with the window_title layout, hides its menu icon, and wires the
	 * warning icon.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.window_title);
		TextView title = (TextView) actionBar.getCustomView().findViewById(
				R.id.window_title);
		title.setText(mTitle);

		ImageView menu = (ImageView) actionBar.getCustomView().findViewById(
				R.id.menu);
		menu.setVisibility(View.GONE);

		mWarningComm = (ImageView) actionBar.getCustomView().findViewById(
				R.id.window_warning);

		if (mWarningComm != null) {
			// An isConnected value that has never been stored defaults to true, so the icon starts
			// hidden; it also stays hidden when mPrefsSession is null.
			if ((mPrefsSession != null)
					&& (!mPrefsSession.getBoolean("isConnected", true))) {
				mWarningComm.setVisibility(View.VISIBLE);
			} else {
				mWarningComm.setVisibility(View.GONE);
			}

			// Tapping the warning icon only explains the error in a dialog; it does not retry any
			// connection.
			mWarningComm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog alertDialog;
					alertDialog = new AlertDialog.Builder(RepListActivity.this)
							.create();
					alertDialog.setTitle(getResources().getText(
							R.string.popup_attention));
					alertDialog.setMessage(getResources().getText(
							R.string.connecting_error));
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
							getResources().getText(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) { }
							});
					alertDialog.setIcon(getResources().getDrawable(
							R.drawable.stat_sys_warning_red));
					alertDialog.show();

				}
			});
		}

	}
	
	@Override
	public void onBackPressed(){
		// Back closes an open drawer first; only with the drawer closed, or no drawer, does it
		// leave the activity.
		if (mDrawer==null || !mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer))){
			super.onBackPressed();
		}
		else{
			mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));
		}
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The item is cached here for handleMenuForce; it is missing when the menu was not inflated
		// because the drawer was open.
		mForceAction = menu.findItem(R.id.action_force_generation);
		if (mForceAction != null){
			// The title is set in both branches; only the icon and checked state depend on
			// mForceGeneration.
			mForceAction.setTitle(getResources().getString(R.string.action_force_generation));
			if (!mForceGeneration){
				mForceAction.setTitle(getResources().getString(R.string.action_force_generation));
				mForceAction.setIcon(getResources().getDrawable(R.drawable.ic_check_box_outline_blank_white_24dp));
			}
			else{
				mForceAction.setIcon(getResources().getDrawable(R.drawable.ic_check_box_white_24dp));
			}
			mForceAction.setChecked(mForceGeneration);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// If the nav drawer is open, hide action items related to the content
		// view
		if (!mNavigationFragment.isDrawerOpen()) {
			// Inflate the menu; this adds items to the action bar if it is
			// present.
			getMenuInflater().inflate(R.menu.event_choice, menu);
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch(id){
		// Consumed with no action.
		case R.id.action_settings :
			return true;

		case R.id.action_force_generation:
			handleMenuForce();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Flips the flag, icon and checked state, then stores the flag; e.g. false becomes true with
	 * the filled checkbox, and onResume reads true back. With no cached menu item, nothing
	 * changes.
	 */
	protected void handleMenuForce() {
		if (mForceAction!=null){
			if (!mForceGeneration){
				mForceAction.setIcon(getResources().getDrawable(R.drawable.ic_check_box_white_24dp));
				mForceGeneration = true;
			}
			else{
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
}
