/*
 * Hosts the advanced settings screen: a navigation drawer, a SettingsAdvancedFragment placed into
 * the container, and a camera scanner fragment whose scanned configuration strings are imported
 * into the global and session preference stores. onCreate must install the toolbar as the support
 * action bar before restoreActionBar runs, because restoreActionBar dereferences
 * getSupportActionBar. The drawer's action list depends on the session credentials. Drawer choices
 * go to Utils.launchNavAction, except action 6, which asks for confirmation and restarts at
 * LoginActivity. Back presses close the drawer first, then pop this activity's fragment back
 * stack, and only then leave the screen.
 */
package com.prirolia.digiscan;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.prirolia.digiscan.utils.ConfigDigiscan;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.Utils;

import java.util.ArrayList;

/**
 * The SettingsAdvancedActivity to configure the app
 * The settings are set into Session and Global Shared Preferences
 */
public class SettingsAdvancedActivity extends AppCompatActivity implements
		CameraScannerFragment.OnCameraScannerFragmentInteractionListener,
		SettingsAdvancedFragment.OnSettingsAdvancedFragmentInteractionListener,
		NavigationFragment.NavigationCallbacks {

	/* Constants */
	private static final String LOG_TAG = "SettingsAdvActivity";
	
	/* Settings */
	private SharedPreferences mPrefsGlobal;
	/**
	 * Named "Session" store holding the credentials under "lg" and "pw"; both are read to build
	 * the drawer and to decide the import flag.
	 */
	private SharedPreferences mPrefsSession;

	/* Drawer */
	private DrawerLayout mDrawer;
	private Toolbar mToolbar;
	private NavigationFragment mNavigationFragment;
	/**
	 * Drawer actions indexed by menu position, handed to NavigationFragment.setActionList, which
	 * decides how each value is used.
	 */
	private ArrayList<Integer> mNavActionList;

	/* Title */
	private CharSequence mTitle;

	/* Fragment */
	private SettingsAdvancedFragment settings;
	/**
	 * Taken from the framework FragmentManager, not the support one; it may be null, which
	 * onCameraScannerFragmentInteractionActions checks before use.
	 */
	private CameraScannerFragment settingsCamera;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogManager log = LogManager.getInstance();
		log.write(0, LOG_TAG, "Creating...");

		setContentView(R.layout.activity_settings_avanced);

		// Set the support Action Bar Toolbar
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);

		// Drawer
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Kept in a field so restoreActionBar can write it into the custom title view each time
		// that view is rebuilt.
		mTitle = getResources().getString(R.string.menu_item_settings_advanced);

		/* Shared Preferences */
		mPrefsSession = getSharedPreferences("Session", 0);
		// Default preference store; it is passed to ConfigDigiscan.init together with the session
		// store on every import.
		mPrefsGlobal = PreferenceManager.getDefaultSharedPreferences(this);

		
		// Setup Drawer Action List, if a login exists the entry at index 1 is enabled
		String lgDefault = "";
		String pwDefault = "";
		if (mPrefsSession != null) {
			lgDefault = mPrefsSession.getString("lg", "");
			pwDefault = mPrefsSession.getString("pw", "");
		}
		
		mNavActionList = new ArrayList<Integer>();
		mNavActionList.add(0, 0);
		// Either value empty leaves entry 1 at 0; for example lg "abc" with pw "" gives 0, and
		// both non-empty gives 1.
		if (("".equals(lgDefault)) || ("".equals(pwDefault))) {
			mNavActionList.add(1, 0);
		} else {
			mNavActionList.add(1, 1);
		}
		mNavActionList.add(2, 0);
		mNavActionList.add(3, 0);
		// Entries 4 to 8 carry their own index as the action value, while entries 0, 2 and 3 carry
		// 0.
		mNavActionList.add(4, 4);
		mNavActionList.add(5, 5);
		mNavActionList.add(6, 6);		
		mNavActionList.add(7, 7);
		mNavActionList.add(8, 8);
		

		// The navigation fragment comes from the support FragmentManager, while the settings and
		// camera fragments use the framework one, so their back stacks are separate.
		mNavigationFragment = (NavigationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);

		// Set up the drawer.
		mNavigationFragment.setUp(R.id.navigation_drawer, mDrawer);

		// Init the Drawer
		mNavigationFragment.setActionList(mNavActionList);

		// Needs the toolbar installed by setSupportActionBar above, since restoreActionBar works
		// on getSupportActionBar.
		restoreActionBar();
		
		
		// The camera reads configuration barcodes, imported in onCameraScannerFragmentInteractionDatas
		settingsCamera = (CameraScannerFragment) getFragmentManager().findFragmentById(R.id.camera_scanner_fragment);

		// Settings
		settings = new SettingsAdvancedFragment();
		// Registers this activity so the fragment's interactions reach
		// OnSettingsAdvancedFragmentInteraction.
		settings.setOnSettingsAdvancedFragmentInteractionListener(this);
		
		FragmentManager fm =  getFragmentManager();
		FragmentTransaction ft =  fm.beginTransaction();
		// The fragment is added under the tag "settings" and then placed into R.id.container; the
		// transaction is not put on the back stack, so Back does not remove it.
		ft.add(settings, "settings");
		ft.replace(R.id.container, settings);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
		
	}

	@Override
	public void OnSettingsAdvancedFragmentInteraction(int action) {
		// Commits a transaction with no fragment operations but records it on the back stack, so a
		// later back press pops this entry in onBackPressed instead of finishing the activity; the
		// action value is not read.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.addToBackStack(null);
		ft.commit();
		
		restoreActionBar();
	}

	@Override
	public void onNavigationActionSelected(int action) {
		// Only action 6 asks for confirmation first; every other value goes straight to
		// Utils.launchNavAction.
		switch (action) {
		case 6:

			AlertDialog alertDialog;

			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getText(
					R.string.popup_attention));
			alertDialog.setMessage(getResources().getText(
					R.string.confirm_reset));

			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
					getResources().getText(R.string.confirm),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									SettingsAdvancedActivity.this,
									LoginActivity.class);
							// CLEAR_TOP plus finishAffinity ends this activity and those below it
							// in the task that share its affinity, so LoginActivity starts on a
							// cleared stack.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finishAffinity();
						}
					});
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					getResources().getText(R.string.cancel),
					new DialogInterface.OnClickListener() {
						// Cancel only dismisses the dialog; nothing is reset.
						public void onClick(DialogInterface dialog, int which) {
						}
					});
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
	 * Replaces the stock title with the window_title custom view, writes mTitle into it and hides
	 * its menu icon; it is rerun after each settings interaction.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.window_title);
		TextView title = (TextView) actionBar.getCustomView().findViewById(
				R.id.window_title);
		title.setText(mTitle);
		ImageView button = (ImageView) actionBar.getCustomView().findViewById(
				R.id.menu);
		button.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// drawer is on out stage
		if (mDrawer != null && mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer))) {
			mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));
			return;
		}
		
		// Display Main Fragment
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStackImmediate();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!mNavigationFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.global, menu);
			return true;
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Both ids are consumed with no effect, so the base class never handles them.
		if (id == R.id.action_settings) {
			return true;
		}
		if (id == R.id.action_search) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/*
	 * 
	 * Fragment Camera Listener and Callback
	 * 
	 */
	@Override
	public void onCameraScannerFragmentInteractionDatas(String datas) {
		LogManager log = LogManager.getInstance();
		log.write(0, LOG_TAG, "OnCameraScannerFragmentInteractionListener : barcode=" + datas);
		log.record("CameraRead", datas);

		// A fresh ConfigDigiscan per scan, bound to both preference stores and the application
		// context, performs the import.
		ConfigDigiscan conf = new ConfigDigiscan();
		conf.init(mPrefsGlobal, mPrefsSession, getApplicationContext());

		String textInfos = "";
		boolean saveLaunchingDatas = false;
		// True when either credential is non-empty; for example lg "" with pw "x" still counts as
		// stored.
		if ((!mPrefsSession.getString("lg", "").equals(""))
				|| (!mPrefsSession.getString("pw", "").equals(""))) {
			// a login is already stored, tell the import about it
			saveLaunchingDatas = true;
		}

		textInfos = conf.importFromSecureString(datas, saveLaunchingDatas);		

		// Display result
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// importFromSecureString signals failure with one of two marker strings; any other result,
		// an empty string included, is shown as the import summary.
		if ((textInfos.equals("ERROR_CHECKSUM")) || (textInfos.equals("ERROR_VERSION"))) {
			// error
			alertDialog.setTitle(getResources().getText(
					R.string.popup_attention));
			alertDialog.setMessage(getResources().getText(
					R.string.import_settings_error)
					+ " : \n\n"
					+ (textInfos.equals("ERROR_CHECKSUM") ? getResources()
							.getString(
									R.string.import_settings_error_checksum)
							: getResources().getString(
									R.string.import_settings_error_version)));
		} else {
			// ok
			alertDialog.setTitle(getResources().getText(
					R.string.popup_finished_title));
			alertDialog.setMessage(getResources().getText(
					R.string.import_settings_done)
					+ " : \n\n" + textInfos);
		}
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getResources().getText(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// The same red warning icon is used for success and error.
		alertDialog.setIcon(getResources().getDrawable(
				R.drawable.stat_sys_warning_red));
		alertDialog.show();
		
	}

	@Override
	public void onCameraScannerFragmentInteractionActions(String action) {
		// Re-enables scanning each time the camera fragment reports onResume; the null check
		// covers a layout without that fragment.
		if (action.equals("onResume") && settingsCamera != null) {
			settingsCamera.activate(true);
		}
	}
}
