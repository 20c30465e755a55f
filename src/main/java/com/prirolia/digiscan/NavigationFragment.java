/*
 * Builds and drives the app's side navigation drawer: it shows or hides menu entries based on an
 * action list and on stored permissions, gates protected entries behind a security code, and
 * reports the chosen action to the hosting activity. The host must implement NavigationCallbacks
 * and call setUp, which finds the drawer views in the activity and wires their listeners;
 * setActionList, onResume and displayEvent rely on those views already being found. Every entry is
 * identified by an integer action code from 1 to 8. The same code is used by setActionList for
 * visibility, by verifySecurityCodeToActionPressed for the code check, and by onButtonPressed for
 * the callback. Session details such as serial, agent, login and the downloaded event come from
 * the "Session" preferences file, while permissions come from the default preferences.
 */
package com.prirolia.digiscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prirolia.digiscan.utils.ImageDownloader;
import com.prirolia.digiscan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A class to build the navigation drawer
 */
@SuppressWarnings("ALL")
public class NavigationFragment extends Fragment {

    /**
     * Bundle key for mCurrentSelectedPosition, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Default-preferences key that is set to true the first time the drawer is opened, so the flag
     * persists across launches.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    private static final String LOG_TAG = "NavigationFragment";

    /**
     * Links the drawer to the action bar's home button, and is created in setUp.
     * onConfigurationChanged and onOptionsItemSelected call it directly, so both assume setUp has
     * already run.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private View mFragmentContainerView;

    /**
     * Restored from the saved state in onCreate and saved again in onSaveInstanceState; the code
     * shown does nothing else with it.
     */
    private int mCurrentSelectedPosition = 0;
    private boolean mFromSavedInstanceState;
    private boolean mUserLearnedDrawer;

    private TextView mAgent;
    private RelativeLayout mBtnChangeEvent;
    private TextView mEditChangeEvent;
    private ImageView mImgChangeEvent;
    /**
     * Holds the change-event button's original label the first time displayEvent finds no event,
     * so the label can be put back once an event is downloaded.
     */
    private CharSequence mChangeEventLabel;
    private RelativeLayout mBtnConnectBluetoothDevice;
    private RelativeLayout mBtnScan;
    private RelativeLayout mBtnSettings;
    private RelativeLayout mBtnAuthorization;
    private RelativeLayout mBtnLegalInfo;
    private RelativeLayout mBtnDisconnect;
    private RelativeLayout mBtnCashless;

    private TextView mLogin;
    private TextView mSerial;
    private TextView mVersion;
    private RelativeLayout mEventLayout;
    private TextView mEventTitle;
    private TextView mRepInfos;
    private ImageView mIconKiosk;
    private TextView mLabelKiosk;
    private TextView mEventZone;
    private ImageView mEventImage;

    /**
     * Last list given to setActionList; onResume reapplies it so that visibility reflects any
     * preference changes made while the fragment was paused.
     */
    private ArrayList<Integer> mActionList;

    /**
     * Action code of the entry last tapped, kept in a field so the security-code dialog's OK
     * handler can forward it later.
     */
    private int mAction;
    private View mDrawerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads whether the user has opened the drawer before; it defaults to false on a fresh
        // install, and onDrawerOpened flips it.
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // A non-null bundle means the fragment is being recreated, so the earlier selection is
        // restored and the recreation is recorded.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerView = inflater.inflate(R.layout.fragment_navigation, container, false);
        return mDrawerView;
    }

    /**
     * Returns false rather than failing when setUp has not yet supplied the drawer layout.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Shows only the entries whose codes appear in actionList, after first hiding every entry so
     * that entries missing from the list stay hidden. For entries with a permission key, a value
     * of "0" hides the entry and any other value shows it. For example, auth_settings_access left
     * unset reads as "2", so Settings is visible. Codes outside 1 to 8 are ignored, and a code
     * repeated in the list has the same effect as a single one.
     */
    public void setActionList(ArrayList<Integer> actionList) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        SharedPreferences prefsSession = getActivity().getSharedPreferences("Session", Context.MODE_PRIVATE);

        mBtnChangeEvent.setVisibility(View.GONE);
        mBtnScan.setVisibility(View.GONE);
        mBtnConnectBluetoothDevice.setVisibility(View.GONE);
        mBtnSettings.setVisibility(View.GONE);
        mBtnAuthorization.setVisibility(View.GONE);
        mBtnLegalInfo.setVisibility(View.GONE);
        mBtnDisconnect.setVisibility(View.GONE);
        mBtnCashless.setVisibility(View.GONE);
        // Entries 2 and 5 have no permission key and are shown whenever they are listed; code 8
        // hands control to displayEvent, which may make mBtnScan visible.
        for (int i = 0; i < actionList.size(); i++) {
            switch (actionList.get(i)) {
                case 1:
                    if (!prefs.getString("auth_change_event", "1").equals("0")) {
                        mBtnChangeEvent.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    mBtnConnectBluetoothDevice.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    if (!prefs.getString("auth_settings_access", "2").equals("0")) {
                        mBtnSettings.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    if (!prefs.getString("auth_authorization_access", "2").equals("0")) {
                        mBtnAuthorization.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    mBtnLegalInfo.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    if (!prefs.getString("auth_disconnect_use", "2").equals("0")) {
                        mBtnDisconnect.setVisibility(View.VISIBLE);
                    }
                    break;
                case 7:
                    // Cashless needs three conditions together: the feature flag is on, access is
                    // not "0", and an event has been downloaded into the session.
                    if (prefs.getBoolean("cashlessPriroliaActive", false) &&
                            !prefs.getString("auth_cashless_access", "1").equals("0") &&
                            prefsSession.getBoolean("eventDownloaded", false)) {
                        mBtnCashless.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8:
                    displayEvent();
                    break;
            }
        }
        // Runs after the loop so that it sees the final mBtnScan visibility set by displayEvent.
        // When no event header sits above the change-event button, the button gets a 10 dp top
        // margin, and otherwise the margin goes back to 0.
        if (mBtnChangeEvent.getVisibility() == View.VISIBLE && mBtnScan.getVisibility() == View.GONE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBtnChangeEvent.getLayoutParams();
            params.topMargin = Utils.convertDpIntoPixel(getActivity(), 10);
            mBtnChangeEvent.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBtnChangeEvent.getLayoutParams();
            params.topMargin = Utils.convertDpIntoPixel(getActivity(), 0);
            mBtnChangeEvent.setLayoutParams(params);
        }
        mActionList = actionList;
    }

    @Override
    public void onResume() {
        // Refreshes the header texts from the session on every resume. When nothing is stored, the
        // serial shows its default string and the agent and login show as empty.
        SharedPreferences prefsSession = getActivity().getSharedPreferences("Session", Context.MODE_PRIVATE);
        if (prefsSession != null) {
            String se = prefsSession.getString("se", "AN000000");
            mSerial.setText(se);
            String agent = prefsSession.getString("agent", "");
            mAgent.setText(agent);
            String login = prefsSession.getString("lg", "");
            mLogin.setText(login);
        }

        // Recomputes entry visibility with the stored list. The views used here and above come
        // from setUp, so setUp must be called before the fragment resumes.
        setActionList(mActionList);
        super.onResume();
    }

    /**
     * Must be called by the host once the activity layout exists. fragmentId identifies the
     * drawer's container view, which isDrawerOpen checks. All buttons and labels are found through
     * the activity's findViewById, so they must be part of the activity's view hierarchy.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The two string resources are the accessibility descriptions the toggle announces when
        // the drawer opens and closes.
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                mDrawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        ) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer callbacks can arrive after the fragment is detached, when getActivity()
                // would be null.
                if (!isAdded()) {
                    return;
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                // Stores the learned-drawer flag once, and skips the preference write on later
                // openings.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }
                // Hides the soft keyboard when the drawer opens, so a field focused behind the
                // drawer does not keep it on screen. The null checks cover the case where nothing
                // has focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null && getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null)
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        };

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mBtnChangeEvent = (RelativeLayout) getActivity().findViewById(R.id.btn_change_event);
        mEditChangeEvent = (TextView) getActivity().findViewById(R.id.tv_btn_change_event);
        mImgChangeEvent = (ImageView) getActivity().findViewById(R.id.img_btn_change_event);
        mBtnConnectBluetoothDevice = (RelativeLayout) getActivity().findViewById(R.id.layout_nav_bluetooth);
        mBtnSettings = (RelativeLayout) getActivity().findViewById(R.id.layout_nav_settings);
        mBtnAuthorization = (RelativeLayout) getActivity().findViewById(R.id.layout_nav_authorization);
        // mBtnScan and mEventLayout are looked up by the same id, so the event header shown by
        // displayEvent is also the entry that sends action 8.
        mBtnScan = (RelativeLayout) getActivity().findViewById(R.id.navEventLayout);
        mBtnLegalInfo = (RelativeLayout) getActivity().findViewById(R.id.layout_nav_legal);
        mBtnDisconnect = (RelativeLayout) getActivity().findViewById(R.id.layout_nav_disconnect);
        mBtnCashless = (RelativeLayout) getActivity().findViewById(R.id.layout_nav_cashless);

        mAgent = (TextView) getActivity().findViewById(R.id.agent_nav_header);
        mSerial = (TextView) getActivity().findViewById(R.id.nav_info_serial);
        mVersion = (TextView) getActivity().findViewById(R.id.nav_info_version);
        mLogin = (TextView) getActivity().findViewById(R.id.nav_info_login);
        mEventLayout = (RelativeLayout) getActivity().findViewById(R.id.navEventLayout);
        mEventZone = (TextView) getActivity().findViewById(R.id.navEventZone);
        mEventTitle = (TextView) getActivity().findViewById(R.id.navEventTitle);
        mRepInfos = (TextView) getActivity().findViewById(R.id.navRepInfos);
        mEventImage = (ImageView) getActivity().findViewById(R.id.navEventIcon);

        mBtnChangeEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySecurityCodeToActionPressed(1);
            }
        });

        // Changes only the label colour between the pressed and default states; the icon is set to
        // the same drawable in both cases. Returning false lets the touch carry on to the click
        // listener.
        mBtnChangeEvent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mEditChangeEvent.setTextColor(getResources().getColor(R.color.button_pressed));
                        mImgChangeEvent.setImageDrawable(getResources().getDrawable(R.drawable.list_green));
                        break;
                    default:
                        mEditChangeEvent.setTextColor(getResources().getColor(R.color.button_default));
                        mImgChangeEvent.setImageDrawable(getResources().getDrawable(R.drawable.list_green));
                        break;
                }
                return false;
            }
        });

        mBtnConnectBluetoothDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySecurityCodeToActionPressed(2);
            }
        });

        mBtnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySecurityCodeToActionPressed(3);
            }
        });

        mBtnAuthorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySecurityCodeToActionPressed(4);
            }
        });

        mBtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySecurityCodeToActionPressed(8);
            }
        });

        mBtnLegalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySecurityCodeToActionPressed(5);
            }
        });

        mBtnDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySecurityCodeToActionPressed(6);
            }
        });

        mBtnCashless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySecurityCodeToActionPressed(7);
            }
        });

        // Shows the installed version name. If the package lookup fails, the error is printed and
        // the label keeps its layout text.
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            mVersion.setText(pi.versionName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decides whether the tapped action needs the security code. For codes 1, 3, 4, 6 and 7, any
     * stored permission other than "1" asks for the code, so "1" means open access and values such
     * as the default "2" mean protected. Codes 2, 5 and 8 never ask. An unset auth_cashless_access
     * reads "0" here, which asks for the code, while in setActionList the same unset key reads
     * "1", which shows the entry.
     */
    private void verifySecurityCodeToActionPressed(int action) {
        boolean verifyCodeRequired = false;
        mAction = action;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        switch (mAction) {
            case 1:
                if (!prefs.getString("auth_change_event", "1").equals("1")) {
                    verifyCodeRequired = true;
                }
                break;
            case 3:
                if (!prefs.getString("auth_settings_access", "2").equals("1")) {
                    verifyCodeRequired = true;
                }
                break;
            case 4:
                if (!prefs.getString("auth_authorization_access", "2").equals("1")) {
                    verifyCodeRequired = true;
                }
                break;
            case 6:
                if (!prefs.getString("auth_disconnect_use", "2").equals("1")) {
                    verifyCodeRequired = true;
                }
                break;
            case 7:
                if (!prefs.getString("auth_cashless_access", "0").equals("1")) {
                    verifyCodeRequired = true;
                }
                break;
        }
        if (verifyCodeRequired) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(R.string.verify_security_code);

            LayoutInflater factory = LayoutInflater.from(getActivity());
            // The dialog's content view is an EditText inflated from a layout; the entered text is
            // checked by Utils.verifySecurityCode against this activity.
            final EditText edit = (EditText) factory.inflate(R.layout.alert_dialog_url, null);
            alertDialog.setView(edit);

            alertDialog.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    String code = edit.getText().toString();
                    // On a correct code, the keyboard is hidden before the action is forwarded,
                    // and forwarding also closes the drawer. On a wrong code, the action is
                    // dropped and an error dialog appears; the user has to tap the entry again to
                    // retry.
                    if (Utils.verifySecurityCode(code, getActivity())) {
                        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                        onButtonPressed(mAction);
                    } else {
                        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                        AlertDialog.Builder errorDialog = new AlertDialog.Builder(getActivity());
                        errorDialog.setTitle(getResources().getString(R.string.error));
                        errorDialog.setMessage(getResources().getString(R.string.error_security_code));
                        errorDialog.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        errorDialog.show();
                    }
                }
            });
            // Cancel hides the keyboard and does nothing else, so the action is not performed.
            alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                }
            });
            alertDialog.show();

            // Focuses the input and forces the keyboard open so the code can be typed at once.
            // Every dialog button hides it again.
            edit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        } else {
            onButtonPressed(mAction);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity is stored as the callback receiver. A host that does not implement
            // NavigationCallbacks fails here with an explicit message rather than later.
            mCallbacks = (NavigationCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, and onButtonPressed checks it for null, so taps after detach do not
        // reach a stale activity.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mDrawerLayout != null) {
            if (isDrawerOpen()) {
                // Both drawer states set the same burger icon as the home indicator. The check on
                // mDrawerLayout skips this before setUp.
                getActionBar().setHomeAsUpIndicator(R.drawable.burger);
            } else {
                getActionBar().setHomeAsUpIndicator(R.drawable.burger);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle handle the home button to open or close the drawer; other items go to
        // the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Assumes the host is an AppCompatActivity; the cast fails for any other activity type.
     */
    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }


    /**
     * Passes the action code to the host if it is still attached, then closes the drawer from the
     * start edge whether or not a host received it.
     */
    public void onButtonPressed(int action) {
        if (mCallbacks != null) {
            mCallbacks.onNavigationActionSelected(action);
        }
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Fills the event header from the session and updates the change-event label. When
     * "eventDownloaded" is false, the header is left as it is, the current label is saved once in
     * mChangeEventLabel, and the label becomes the "choose an event" text. When an event exists,
     * the saved label is restored and the header is shown.
     */
    public void displayEvent() {
        SharedPreferences prefsSession = getActivity().getSharedPreferences("Session",
                Context.MODE_PRIVATE);
        boolean display = false;
        if (prefsSession != null) {
            if (prefsSession.getBoolean("eventDownloaded", false)) {
                display = true;
            }
        }

        if (display) {
            if (mChangeEventLabel != null) {
                mEditChangeEvent.setText(mChangeEventLabel);
            }
            mBtnScan.setVisibility(View.VISIBLE);
            // The event is read back from the serialized "rep" session string into a map. It is
            // used only when the result is non-null and non-empty, so in that case title, dates
            // and image stay as they were.
            HashMap<String, Object> event = Utils.deserialize(prefsSession.getString("rep", ""));

            String zo = prefsSession.getString("zo", "0");
            String zone = prefsSession.getString("zoneLabel", "");
            // A zone of "0" or an empty zone hides the zone line. Otherwise, for zo "3" the line
            // reads the zone label followed by the localized zone word and 3 in parentheses.
            if (zo.equals("0") || zo.equals("")) {
                mEventZone.setVisibility(View.GONE);
            } else {
                mEventZone.setVisibility(View.VISIBLE);
                mEventZone.setText(zone + " (" + getResources().getString(R.string.zone) + " " + zo + ")");
            }

            ImageDownloader imageDownloader = new ImageDownloader(getActivity().getApplicationContext());

            if (event != null) {
                if (!event.isEmpty()) {
                    mEventTitle.setText((String) event.get("title"));
                    // An event id of "0" shows the stored dates as they are. Any other id shows
                    // the parsed dates, a dash and the town; the id must be a numeric string for
                    // parseInt.
                    if (Integer.parseInt((String) event.get("id")) == 0) {
                        mRepInfos.setText((String) event.get("dates"));
                    } else {
                        mRepInfos.setText(Utils.parseDate((String) event.get("dates")) + " - " + (String) event.get("town"));
                    }
                    // Hides the info line when both parts came out empty, which leaves either
                    // nothing or exactly " - ".
                    if (mRepInfos.getText().length() == 0 || mRepInfos.getText().toString().equals(" - ")) {
                        mRepInfos.setVisibility(View.GONE);
                    } else {
                        mRepInfos.setVisibility(View.VISIBLE);
                    }
                    // The image view's current drawable is given to the downloader as its default
                    // image when it has none, then the event image is loaded into the same view.
                    if (imageDownloader.getDefault_img() == null) {
                        imageDownloader.setDefault_img(mEventImage.getDrawable());
                    }

                    Log.d("DEBUG", "img=" + (String) event.get("image"));
                    imageDownloader.download((String) event.get("image"), mEventImage);
                }
            }
        } else {
            if (mChangeEventLabel == null) {
                mChangeEventLabel = mEditChangeEvent.getText();
            }
            mEditChangeEvent.setText(getResources().getString(R.string.choose_an_event));
        }
    }

    /**
     * Implemented by the host activity to receive the action code (1 to 8) of the drawer entry the
     * user picked.
     */
    public static interface NavigationCallbacks {
        void onNavigationActionSelected(int actionSelected);
    }

    /**
     * Set in onAttach and cleared in onDetach; onButtonPressed is its only reader.
     */
    private NavigationCallbacks mCallbacks;
}
