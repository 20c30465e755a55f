/*
 * Lets the user configure the app by scanning a configuration barcode, either with a hardware
 * scanner or with the device camera, and imports it into the global and session preference stores.
 * onCreate picks the input from device flags in the default preferences and shows only that view
 * through selectFragment. Both the camera callback and the barcode reader callback funnel into
 * setBarcodeSettings, which runs ConfigDigiscan.importFromSecureString and shows the outcome.
 * After a successful import, OK starts a LoginTask whose result returns to
 * notifyLoginTaskInterface; on success that method clears the zone and event session data and
 * opens ZoneListActivity.
 */
package com.prirolia.digiscan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.prirolia.digiscan.comm.LoginTask;
import com.prirolia.digiscan.utils.ConfigDigiscan;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.NotificationsManager;
import com.prirolia.digiscan.utils.Utils;

import java.util.ArrayList;

/**
 * The SettingsBarcodeActivity to configure the app via Barcode
 * The settings are set into Session and Global Shared Preferences
 */
public class SettingsBarcodeActivity extends AppCompatActivity implements NavigationFragment.NavigationCallbacks,
		LoginTaskInterface, BarcodeReaderFragment.OnBarcodeReaderFragmentInteractionListener,
		CameraScannerFragment.OnCameraScannerFragmentInteractionListener {

	/* Constants */
	private static final String LOG_TAG = "SettingsBarcodeActivity";
	/**
	 * Selectors for selectFragment; any value other than SWITCH_FRAGMENT_CAMERA shows the hardware
	 * scanner view.
	 */
	private static final int SWITCH_FRAG_SCAN = 0;
	private static final int SWITCH_FRAGMENT_CAMERA = 1;

	/* Settings */
	private SharedPreferences mPrefsGlobal;
	private SharedPreferences mPrefsSession;

	/* Drawer */
	private DrawerLayout mDrawer;
	private Toolbar mToolbar;
	private NavigationFragment mNavigationFragment;
	private ArrayList<Integer> mNavActionList;

	/* Title */
	private CharSequence mTitle;

	private BarcodeReaderFragment mBarcodeReaderFragment;
	/**
	 * Taken from the framework FragmentManager, while the barcode reader and navigation fragments
	 * come from the support one; selectFragment uses it without a null check.
	 */
	private CameraScannerFragment mCameraFragment;

	/* Notifications */
	private NotificationsManager notifsManager;

	/**
	 * Camera instruction layout, visible only while the camera input is selected.
	 */
	private RelativeLayout mMessageCameraLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings_barcode);

		// Set the support Action Bar Toolbar
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);

		// Drawer
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		mTitle = getResources().getString(R.string.scan_settings);

		/* Shared Preferences */
		final Integer noAction = 0;
		mPrefsSession = getSharedPreferences("Session", 0);
		mPrefsGlobal = PreferenceManager.getDefaultSharedPreferences(this);

		// Setup Drawer Action List
		mNavActionList = new ArrayList<Integer>();
		mNavActionList.add(0, noAction);
		mNavActionList.add(1, noAction);
		mNavActionList.add(2, noAction);
		mNavActionList.add(3, 3);
		mNavActionList.add(4, 4);
		mNavActionList.add(5, 5);
		mNavActionList.add(6, noAction);
		mNavActionList.add(7, noAction);
		mNavActionList.add(8, noAction);

		mNavigationFragment = (NavigationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);

		// Set up the drawer.
		mNavigationFragment.setUp(R.id.navigation_drawer, mDrawer);

		// Init the Drawer
		mNavigationFragment.setActionList(mNavActionList);

		mCameraFragment = (CameraScannerFragment) getFragmentManager().findFragmentById(R.id.camera_scanner_fragment);
		mMessageCameraLayout = (RelativeLayout) findViewById(R.id.messageCameraLayout);

		// fragment barcode
		mBarcodeReaderFragment = (BarcodeReaderFragment) getSupportFragmentManager()
				.findFragmentById(R.id.barcode_reader_fragment);
		// setUp is called before selectFragment uses the fragment's view and before any
		// displayMessage or scanner activation below.
		mBarcodeReaderFragment.setUp();

		restoreActionBar();

		// notifications
		notifsManager = NotificationsManager.getInstance();

		// mPrefs reads the same default store as mPrefsGlobal. If any one of the four device flags
		// is true, the hardware scanner is selected; otherwise the camera is used.
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (mPrefs.getBoolean("isCipherlab", false) || (mPrefs.getBoolean("isPM80", false))
				|| (mPrefs.getBoolean("isHoneywell", false)) || (mPrefsGlobal.getBoolean("isEagle", false))) {
			// Display hardware scanner
			selectFragment(SWITCH_FRAG_SCAN);

			// scanLazerAlwaysActive only picks which instruction text is displayed; the scanner is
			// put into laser mode and activated either way.
			if (mPrefsGlobal.getBoolean("scanLazerAlwaysActive", false)) {
				mBarcodeReaderFragment.displayMessage(
						getResources().getString(R.string.instruction_scan_mode_totem), false);
			} else {
				mBarcodeReaderFragment.displayMessage(
						getResources().getString(R.string.instruction_scan_use_button), true);
			}
			// Scanner Mode
			mBarcodeReaderFragment.setActivateLazer(true);
			// Activate the barcode scanner
			mBarcodeReaderFragment.activateBarcodeScanner();

		} else {
			// Display Camera
			selectFragment(SWITCH_FRAGMENT_CAMERA);
		}
	}

	/**
	 * Shows exactly one input. The camera case hides the reader view, activates the camera and
	 * shows its instructions, and every other value does the reverse. It depends on both fragments
	 * and the message layout having been found in onCreate.
	 */
	private void selectFragment(int fragment) {
		switch (fragment) {
		case SWITCH_FRAGMENT_CAMERA:
			mBarcodeReaderFragment.getView().setVisibility(View.GONE);
			mCameraFragment.activate(true);
			mMessageCameraLayout.setVisibility(View.VISIBLE);
			break;

		case SWITCH_FRAG_SCAN:
		default:
			mBarcodeReaderFragment.getView().setVisibility(View.VISIBLE);
			mCameraFragment.activate(false);
			mMessageCameraLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onNavigationActionSelected(int action) {
		// Every drawer action, 6 included, is passed straight to Utils.launchNavAction with no
		// confirmation.
		Utils.launchNavAction(action, this);
	}

	/**
	 * Shows mTitle in the window_title custom view and hides its menu icon; requires
	 * setSupportActionBar to have run first.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.window_title);
		TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.window_title);
		title.setText(mTitle);
		ImageView button = (ImageView) actionBar.getCustomView().findViewById(R.id.menu);
		button.setVisibility(View.GONE);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The global menu is inflated only while the drawer is closed.
		if (!mNavigationFragment.isDrawerOpen()) {
			getMenuInflater().inflate(R.menu.global, menu);
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// action_settings is consumed with no effect.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// drawer is on out stage
		if (mDrawer != null && mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer))) {
			mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));
			return;
		}

		// There is no fragment back stack handling here, so with the drawer closed Back leaves the
		// activity.
		super.onBackPressed();
	}

	/*
	 * 
	 * Fragment Camera Listener and Callback
	 */
	@Override
	public void onCameraScannerFragmentInteractionDatas(String datas) {
		LogManager log = LogManager.getInstance();
		log.write(0, LOG_TAG, "OnCameraScannerFragmentInteractionListener : barcode=" + datas);
		log.record("CameraRead", datas);

		// Camera reads go through the same import and result dialog as hardware scans.
		setBarcodeSettings(datas);
	}

	/**
	 * Camera lifecycle actions are ignored here; the camera is only switched on or off through
	 * selectFragment.
	 */
	@Override
	public void onCameraScannerFragmentInteractionActions(String action) {
	}

	/*
	 * 
	 * Fragment Barcode Reader Listener and Callback
	 */
	@Override
	public void onBarcodeReaderFragmentInteraction(String datas) {
		LogManager log = LogManager.getInstance();
		log.write(0, LOG_TAG, "onBarcodeReaderFragmentInteraction : datas=" + datas);
		log.record("BarodeRead", datas);

		setBarcodeSettings(datas);
	}

	/**
	 * Imports one scanned string through a new ConfigDigiscan bound to both stores, then shows the
	 * result dialog and plays feedback, passing 2 on error and 1 on success.
	 */
	private void setBarcodeSettings(String datas) {
		ConfigDigiscan conf = new ConfigDigiscan();
		conf.init(mPrefsGlobal, mPrefsSession, getApplicationContext());

		String textInfos = "";
		boolean saveLaunchingDatas = false;
		if ((!mPrefsSession.getString("lg", "").equals("")) || (!mPrefsSession.getString("pw", "").equals(""))) {
			saveLaunchingDatas = false;
		}

		// Returns "ERROR_CHECKSUM", "ERROR_VERSION" or a summary text that is shown to the user as
		// is.
		textInfos = conf.importFromSecureString(datas, saveLaunchingDatas);

		// Display result
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// This OK only dismisses the dialog. On success the positive button is set again below,
		// and that later setButton takes its place, so OK then starts the login.
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		if ((textInfos.equals("ERROR_CHECKSUM")) || (textInfos.equals("ERROR_VERSION"))) {
			// error
			alertDialog.setTitle(getResources().getText(R.string.popup_attention));
			alertDialog.setMessage(getResources().getText(R.string.import_settings_error) + " : \n\n"
					+ (textInfos.equals("ERROR_CHECKSUM")
							? getResources().getString(R.string.import_settings_error_checksum)
							: getResources().getString(R.string.import_settings_error_version)));

			notifsManager.playSoundAndVibrate(2);
		} else {
			// ok

			alertDialog.setTitle(getResources().getText(R.string.popup_finished_title));
			alertDialog.setMessage(getResources().getText(R.string.import_settings_done) + " : \n\n" + textInfos);

			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Try to login
							LoginTask mLoginTask = new LoginTask();
							// login datas
							String lg = mPrefsSession.getString("lg", "");
							String pw = mPrefsSession.getString("pw", "");
							String ta = mPrefsSession.getString("agent", "");
							// The terminal identifier SplashActivity stored, as the other logins send it
							String uid = mPrefsSession.getString("se", "AN000000");

							// This activity is passed as the context and again as the last
							// argument; it implements LoginTaskInterface, whose
							// notifyLoginTaskInterface receives the login result.
							mLoginTask.init(SettingsBarcodeActivity.this, lg, pw, uid, ta, SettingsBarcodeActivity.this);
							mLoginTask.execute();
						}
					});

			notifsManager.playSoundAndVibrate(1);
		}
		// The red warning icon is used for both outcomes.
		alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
		alertDialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// Request code 40: when the first permission is granted, the activity relaunches itself
		// and finishes this instance, so onCreate runs again with the permission in place. A
		// denial or an empty result does nothing.
		case 40:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// permission was granted
				Intent intent = new Intent(this, SettingsBarcodeActivity.class);
				startActivity(intent);

				finish();
			}
			break;
		}
	}

	/*
	 * 
	 * LoginTask callbacks
	 */
	@Override
	public void notifyLoginTaskInterface(Integer ret) {
		// A null result is handled like a negative one, and both show the connection error. 0
		// means success and any positive value an identification error; for example ret 3 shows
		// error_identification and ret -1 shows error_connection.
		if (ret != null) {
			if (ret == 0) {
				// Reset the Default Zone and Event data, those should be the
				// one of the same login, not from a previous one
				SharedPreferences.Editor e = mPrefsSession.edit();
				e.putString("zo", "0");
				e.putString("new_zo", "0");
				e.putString("zoneLabel", "");
				e.putString("new_zoneLabel", "");
				e.putBoolean("eventDownloaded", false);
				// commit writes synchronously, so the reset values are stored before
				// ZoneListActivity is started.
				e.commit();

				Intent intent = new Intent(this, ZoneListActivity.class);
				// With CLEAR_TOP, activities above an existing ZoneListActivity instance in the
				// task are removed instead of a second instance being stacked on them.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if (ret > 0) {
				AlertDialog alertDialog;

				alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle(getResources().getText(R.string.popup_attention));

				alertDialog.setMessage(getResources().getText(R.string.error_identification));

				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
				alertDialog.show();

				LogManager log = LogManager.getInstance();
				// Failures are logged at level 2 with the same string resource the dialog shows.
				log.write(2, LOG_TAG,
						getResources().getString(R.string.error_identification));

			} else {
				AlertDialog alertDialog;

				alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle(getResources().getText(R.string.popup_attention));

				alertDialog.setMessage(getResources().getText(R.string.error_connection));

				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
				alertDialog.show();

				LogManager log = LogManager.getInstance();
				log.write(2, LOG_TAG, getResources().getString(R.string.error_connection));

			}
		} else {
			AlertDialog alertDialog;

			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getText(R.string.popup_attention));

			alertDialog.setMessage(getResources().getText(R.string.error_connection));

			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
			alertDialog.show();

			LogManager log = LogManager.getInstance();
			log.write(2, LOG_TAG, getResources().getString(R.string.error_connection));

		}

	}
}
