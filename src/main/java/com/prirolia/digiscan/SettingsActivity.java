/*
 * Shows the settings screen: it sets a toolbar with a custom title view, gives the navigation
 * drawer a list of actions, and places a SettingsFragment in the container through the framework
 * fragment manager. When that fragment reports an action, a SettingsNotifsFragment replaces it on
 * the back stack and the title changes. A back press closes the drawer first and then pops that
 * stack. Permission results for request code 43 go back to the settings fragment. A successful
 * stamp-sending task clears both preference stores, keeping only four device flags, and restarts
 * at LoginActivity; a failed one shows a dialog instead.
 */
package com.prirolia.digiscan;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.NotificationsManager;
import com.prirolia.digiscan.utils.Utils;

import java.util.ArrayList;

/**
 * Activity that handle the settings of the application.
 * Use a {@link com.prirolia.digiscan.SettingsFragment} to handle the user interface.
 */
public class SettingsActivity extends AppCompatActivity
    implements SettingsFragment.OnSettingsFragmentInteractionListener,
        NavigationFragment.NavigationCallbacks,
        SendStampsTaskInterface {

    private static final String LOG_TAG = "SettingsActivity";

    private NavigationFragment  mNavigationFragment;
    private CharSequence        mTitle;
    private Toolbar mToolbar;
    private DrawerLayout        mDrawer;

    /**
     * Index i holds either i or 0 for drawer entry i. The list is built in onCreate and handed to
     * the navigation fragment.
     */
    private ArrayList<Integer>      mNavActionList;
    private SettingsFragment        settings;
    private SettingsNotifsFragment  settingsNotifs;
    private Preference              update;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogManager.getInstance().write(0,LOG_TAG,"Creating...");

        // Must run before the findViewById calls below, which look inside this layout.
        setContentView(R.layout.activity_settings);

        // set up the toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // set up the drawer
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // title
        mTitle = getResources().getString(R.string.menu_item_settings);

        // Both strings default to "" when the keys are missing from the Session store.
        SharedPreferences prefsSession = getSharedPreferences("Session", Context.MODE_PRIVATE );
        String lg="";
        String pw="";
        if(prefsSession!=null)
        {
            lg = prefsSession.getString("lg", "");
            pw = prefsSession.getString("pw", "");
        }

        mNavActionList = new ArrayList<>( );
        mNavActionList.add( 0,  0);
        // Entry 1 gets its own index only when both session strings are non-empty; otherwise it
        // gets 0. For example, lg "a" with pw "" gives 0. Entries 0, 2 and 3 are always 0, and
        // entries 4 to 8 hold their index.
        if(!"".equals(lg)&&!"".equals(pw))
            mNavActionList.add( 1,  1);
        else
            mNavActionList.add( 1,  0);
        mNavActionList.add( 2,  0);
        mNavActionList.add( 3,  0);
        mNavActionList.add( 4,  4);
        mNavActionList.add( 5,  5);
        mNavActionList.add( 6,  6);
        mNavActionList.add( 7,  7);
        mNavActionList.add( 8,  8);

        // set up the drawer's list view with items and click listener
        mNavigationFragment = (NavigationFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // The drawer is bound to its layout before the action list is set.
        mNavigationFragment.setUp(
                R.id.navigation_drawer,
                mDrawer);

        mNavigationFragment.setActionList(mNavActionList);

        // Set up the action bar
        restoreActionBar();

        // A new settings fragment is made on each onCreate. Its listener is set before the commit
        // so its callbacks reach onSettingsFragmentInteraction.
        settings = new SettingsFragment();

        // Manage callback see response onSettingsFragmentInteraction
        settings.setOnSettingsFragmentInteractionListener(this);

        // This transaction is not added to the back stack, so back from the settings fragment
        // falls through to super.onBackPressed.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container, settings);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    //*************************************************************************
    @Override
    protected void onPostResume() {
        // this will avoid the drawer still open to the top resumed activity
        if (mDrawer != null && mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer)))
            mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));

        // The drawer is closed before the super call.
        super.onPostResume();
    }

    //*************************************************************************
    @Override
    public void onNavigationActionSelected(int action) {
        // Action 6 asks for confirmation first, and every other action goes to
        // Utils.launchNavAction.
        switch (action) {
            case 6:
                // create the dialog
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();

                alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                alertDialog.setMessage(getResources().getText(R.string.confirm_reset));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // CLEAR_TOP plus finishAffinity restarts at LoginActivity without
                                // clearing any preferences, unlike reinitializeSettings.
                                Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finishAffinity();
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            // The cancel button has no action, so the dialog is just dismissed.
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                alertDialog.show();
                break;
            default:
                Utils.launchNavAction(action,this);
                break;
        }
    }

    //*************************************************************************
    public void restoreActionBar() {
        // Requires setSupportActionBar to have run, or getSupportActionBar returns null. Each call
        // re-inflates window_title, shows mTitle in it and hides its menu icon.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.window_title);

        TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.window_title);
        title.setText(mTitle);

        ImageView menu = (ImageView) actionBar.getCustomView().findViewById(R.id.menu);
        menu.setVisibility(View.GONE);
    }

    //*************************************************************************
    public void setTitle(String title) {
        // Changes only the text of the custom title view, so restoreActionBar must have installed
        // that view first.
        ActionBar actionBar = getSupportActionBar();
        mTitle=title;
        TextView tvTitle = (TextView) actionBar.getCustomView().findViewById(R.id.window_title);
        tvTitle.setText(mTitle);
    }

    //*************************************************************************
    @Override
    public void onBackPressed() {

        // the drawer is open, close it
        if (mDrawer != null && mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer)))
            mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));
        else {
            // there are fragment on the back stack, pop back
            if (getFragmentManager().getBackStackEntryCount()>0) {
                // Pops the notification fragment pushed by onSettingsFragmentInteraction,
                // returning to the settings fragment.
                getFragmentManager().popBackStackImmediate();
            }
            else
                super.onBackPressed();
        }
    }

    //*************************************************************************
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    //*************************************************************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // if the drawer is not showing. Inflate the global menu
        if (!mNavigationFragment.isDrawerOpen()) {
            // The global menu is inflated only while the drawer is closed.
            getMenuInflater().inflate(R.menu.global, menu);
            return true;
        }

        return super.onCreateOptionsMenu(menu);
    }

    //*************************************************************************
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings and search items are consumed here and trigger no action.
            return true;
        }

        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //*************************************************************************
    @Override
    public void onSettingsFragmentInteraction(int action) {
        // init gets the action before the fragment is committed.
        settingsNotifs = new SettingsNotifsFragment();
        settingsNotifs.init(action);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container, settingsNotifs);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Added to the back stack so a back press returns to the settings fragment.
        ft.addToBackStack(null);
        ft.commit();

        // Actions 1 to 3 choose the title, and any other value keeps the current title.
        switch (action) {
            case 1:
                mTitle = getResources().getString(R.string.notif_valid);
                break;
            case 2:
                mTitle = getResources().getString(R.string.notif_notvalid);
                break;
            case 3:
                mTitle = getResources().getString(R.string.notif_warning);
                break;
            default:
                break;
        }

        // Rebuilds the custom title view so the new mTitle is shown.
        restoreActionBar();
    }

    //*************************************************************************
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Permission for writing in external storage
            case 43:
                // Set whatever the outcome. Only the first grant result is checked, and an empty
                // result array counts as a refusal.
                settings.setWriteExtStorageAuthMessageAlreadyShow(true);
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    settings.executeUpdateTask();
                }
                else
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.external_write_not_active), Toast.LENGTH_LONG).show();

                // Other request codes are ignored.
                return;
        }
    }

    //*************************************************************************
    // Reinitialize settings and go back to login
    private void reinitializeSettings() {
        //get previous params if necessary to restart the application
        SharedPreferences prefsSession = getSharedPreferences("Session", Context.MODE_PRIVATE );
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The four device flags are read before the clear wipes them, then written back. A flag
        // absent before the clear is written back as false.
        Boolean isCipherlab  = prefs.getBoolean("isCipherlab",false);
        Boolean isPM80       = prefs.getBoolean("isPM80",false);
        Boolean isHoneywell  = prefs.getBoolean("isHoneywell",false);
        Boolean isEagle      = prefs.getBoolean("isEagle",false);

        // commit writes synchronously, so the stores are empty before the flags are restored and
        // the app restarts.
        prefs.edit().clear().commit();
        prefsSession.edit().clear().commit();

        prefs.edit().putBoolean("isCipherlab", isCipherlab).commit();
        prefs.edit().putBoolean("isPM80",      isPM80).commit();
        prefs.edit().putBoolean("isHoneywell", isHoneywell).commit();
        prefs.edit().putBoolean("isEagle",     isEagle).commit();

        // Called after the preferences are rewritten so the notification manager picks up the new
        // values.
        NotificationsManager.getInstance().updatePrefs();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishAffinity();
    }

    //*************************************************************************
    @Override
    public void notifySendStampTaskFinished(int updateType) {
        // Only 0 and 2 are handled, and any other value leaves the activity as it is.
        if (updateType == 0){
            // reinitialize settings if set stamps task is successful
            reinitializeSettings();
        }else if (updateType == 2){
            LogManager.getInstance().write(2, LOG_TAG, "SendStampsTask failed");
            // create the dialog
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();

            alertDialog.setTitle(getResources().getText(R.string.popup_attention));
            // Joins the error message and the canceled message with a CRLF line break.
            alertDialog.setMessage(getResources().getText(R.string.popup_error_send_stamps) + "\r\n" + getResources().getText(R.string.reinitialization_canceled));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
            alertDialog.show();
        }
    }

}
