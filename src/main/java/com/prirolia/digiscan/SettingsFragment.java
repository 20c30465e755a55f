/*
 * Presents the scanner's settings screen, reading and writing two preference stores: the default
 * preferences for timing delays, scan mode and update state, and a private "Session" store for
 * login values and the agent name. Most entries open a small numeric or text dialog whose OK
 * button writes the value and refreshes the summary, while the notification entries forward a code
 * to the host through OnSettingsFragmentInteractionListener. The reinitialise entry either pushes
 * unsent stamps with SendStampsTask or wipes both stores and returns to login. The update entry
 * runs CheckUpdateTask, which stores any newer version and its URL, and then offers UpdateTask to
 * download and launch the package installer. Both tasks share mProgressDialog and the fragment's
 * preference fields.
 */
package com.prirolia.digiscan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.prirolia.digiscan.comm.HttpPostRequest;
import com.prirolia.digiscan.comm.SendStampsTask;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.NotificationsManager;
import com.prirolia.digiscan.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Host activities must implement OnSettingsFragmentInteractionListener (onAttach throws
 * otherwise), and onResume and the reinitialise flow also cast the host to SettingsActivity.
 */
public class SettingsFragment extends PreferenceFragment {
    private static final String LOG_TAG = "SettingsFragment";

    /**
     * Request code passed with the storage permission request; the result is delivered to the host
     * activity, not to this fragment.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_USE = 43;
    /**
     * Becomes true once the permission rationale dialog has been shown, so a later refusal without
     * a rationale shows the "not active" message instead of asking again.
     */
    private boolean writeExtStorageAuthMessageAlreadyShow = false;
    /**
     * Default shared preferences: delays, scan mode, device-type flags and the
     * new_version/new_version_url pair written by CheckUpdateTask.
     */
    private SharedPreferences mPrefs;
    /**
     * Private "Session" store holding login name, password, server code, session id and agent
     * name; cleared completely on reinitialisation.
     */
    private SharedPreferences mPrefsSession;
    /**
     * Shared by the reinitialise sync and both update tasks; each task replaces it in onPreExecute
     * and dismisses it in onPostExecute.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * Set inside CheckUpdateTask.doInBackground and read again in its onPostExecute, which always
     * runs afterwards.
     */
    private String mCurrentVersion;
    private String mNewVersion;
    /**
     * Kept as a field so CheckUpdateTask can clear or restore its summary after the check.
     */
    private Preference update;
    /**
     * Set in onAttach or by setOnSettingsFragmentInteractionListener, cleared in onDetach;
     * onButtonPressed drops events while it is null.
     */
    private OnSettingsFragmentInteractionListener mListener;

    /**
     * Credentials copied once from the session store in onCreate and sent with each update check.
     */
    private String loginName, password, serverCode, sessionId;
    /**
     * Only one stamp sync may run at a time; a new one starts only when this is null or no longer
     * RUNNING.
     */
    private SendStampsTask mSendStampsTask;

    /**
     * Loads the preference XML, reads stored values into summaries and attaches one click or
     * change listener per entry; each listener reads the preferences again when it fires.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings);

        // Fallback server code when the session has none, built from the device serial with an
        // "AN" prefix.
        String ser = "AN" + Build.SERIAL;
        mPrefsSession = getActivity().getSharedPreferences("Session", getActivity().MODE_PRIVATE);

        if (mPrefsSession != null) {
            loginName = mPrefsSession.getString("lg", "");
            password = mPrefsSession.getString("pw", "");
            serverCode = mPrefsSession.getString("se", ser);
            sessionId = mPrefsSession.getString("si", "");
        }

        // Delay, scan mode and update values live here, separate from the session store used for
        // credentials and the agent.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        /************* Delay For2 Stamps settings ******************************************/
        final Preference delayFor2Stamps = (Preference) findPreference("delayFor2Stamps");
        // Summary shows the stored delay with its unit, e.g. a stored "10" appears as "10 min";
        // the value is kept as a string, not an int.
        delayFor2Stamps.setSummary(mPrefs.getString("delayFor2Stamps", "10") + " min");
        delayFor2Stamps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.delay_for_2_stamps);
                alertDialog.setMessage(R.string.delay_for_2_stamps_message);

                LayoutInflater factory = LayoutInflater.from(getActivity());
                // The same single-EditText layout is reused by every input dialog on this screen.
                final EditText edit = (EditText) factory.inflate(R.layout.alert_dialog_url, null);
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                edit.setText(mPrefs.getString("delayFor2Stamps", "10"));

                alertDialog.setView(edit);
                alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // An emptied field is saved as "0" rather than an empty string, so readers
                        // of this key always find a number.
                        String newValue = edit.getText().toString().isEmpty()?"0": edit.getText().toString();
                        delayFor2Stamps.setSummary(newValue + " min");
                        SharedPreferences.Editor e = mPrefs.edit();
                        e.putString("delayFor2Stamps", newValue);
                        // commit writes synchronously, so the new value is on disk before the
                        // dialog closes.
                        e.commit();
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Canceled.
                            }
                        });
                alertDialog.show();
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT; the keyboard is requested right
                // after show so the user can type at once.
                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(edit, 1);
                // Returning false leaves the preference's default click handling in place; the
                // dialog already does the work.
                return false;
            }
        });

        /************* Delay For Same Scan settings ******************************************/
        final Preference delayForSameScan = findPreference("delayForSameScan");
        // Same pattern as the stamp delay, but in seconds with a default of "5".
        delayForSameScan.setSummary(mPrefs.getString("delayForSameScan", "5") + " sec");
        delayForSameScan.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.delay_for_same_scan);
                alertDialog.setMessage(R.string.delay_for_same_scan_message);

                LayoutInflater factory = LayoutInflater.from(getActivity());
                final EditText edit = (EditText) factory.inflate(R.layout.alert_dialog_url, null);
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                edit.setText(mPrefs.getString("delayForSameScan", "5"));

                alertDialog.setView(edit);
                alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Empty input is stored as "0", e.g. clearing the field and pressing OK
                        // gives the summary "0 sec".
                        String newValue = edit.getText().toString().isEmpty()?"0": edit.getText().toString();
                        delayForSameScan.setSummary(newValue + " sec");
                        SharedPreferences.Editor e = mPrefs.edit();
                        e.putString("delayForSameScan", newValue);
                        e.commit();
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Canceled.
                            }
                        });
                alertDialog.show();
                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(edit, 1);
                return false;
            }
        });

        /************* Agent settings ******************************************/
        final Preference agent = (Preference) findPreference("stamper");
        // The agent name lives in the session store, so reinitialisation erases it along with the
        // login data.
        agent.setSummary(mPrefsSession.getString("agent", ""));
        agent.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.user_name);

                LayoutInflater factory = LayoutInflater.from(getActivity());
                final EditText edit = (EditText) factory.inflate(R.layout.alert_dialog_url, null);
                edit.setText(mPrefsSession.getString("agent", ""));

                alertDialog.setView(edit);
                alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Surrounding spaces are removed and inner spaces become underscores, e.g.
                        // " gate 2 " is stored as "gate_2".
                        String newValue = edit.getText().toString().trim().replace(' ', '_');
                        agent.setSummary(newValue);
                        SharedPreferences.Editor e = mPrefsSession.edit();
                        e.putString("agent", newValue);
                        e.commit();
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Canceled.
                            }
                        });
                alertDialog.show();
                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(edit, 1);
                return false;
            }
        });

        // The two scan-mode choices are built at run time because the first one depends on the
        // device type.
        final ListPreference scanMode = (ListPreference) findPreference("scan_mode");
        CharSequence[] entries = new CharSequence[2];
        CharSequence[] entryValues = new CharSequence[2];

        String default_selected = "1";

        // Any of the four hardware flags switches the first choice from camera ("1") to laser
        // ("3"); bluetooth ("2") is offered in both cases.
        if (mPrefs.getBoolean("isCipherlab", false)
                || mPrefs.getBoolean("isPM80", false)
                || mPrefs.getBoolean("isHoneywell", false)
                || mPrefs.getBoolean("isEagle", false))
        {
            entries[0] = getResources().getString(R.string.scan_mode_lazer);
            entries[1] = getResources().getString(R.string.scan_mode_bluetooth);

            entryValues[0] = "3";
            entryValues[1] = "2";

            // On these devices an unset scan mode shows laser as selected instead of camera.
            default_selected = "3";
        } else {
            entries[0] = getResources().getString(R.string.scan_mode_camera);
            entries[1] = getResources().getString(R.string.scan_mode_bluetooth);

            entryValues[0] = "1";
            entryValues[1] = "2";
        }

        scanMode.setEntries(entries);
        scanMode.setEntryValues(entryValues);
        // Selects the stored value in the list, or the device-dependent default when nothing is
        // stored.
        scanMode.setValue(mPrefs.getString("scan_mode", default_selected));

        /************* Scan mode settings ******************************************/
        switch (mPrefs.getString("scan_mode", "1")) {
            // Maps the stored code to its label; a code other than "1", "2" or "3" leaves the
            // summary unchanged.
            case "1":
                scanMode.setSummary(getResources().getString(R.string.scan_mode_camera));
                break;
            case "2":
                scanMode.setSummary(getResources().getString(R.string.scan_mode_bluetooth));
                break;
            case "3":
                scanMode.setSummary(getResources().getString(R.string.scan_mode_lazer));
                break;
        }
        // The change listener receives the new value before it is saved, so the summary is mapped
        // from o, not read from the preferences.
        scanMode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                switch (o.toString()) {
                    case "1":
                        scanMode.setSummary(getResources().getString(R.string.scan_mode_camera));
                        break;
                    case "2":
                        scanMode.setSummary(getResources().getString(R.string.scan_mode_bluetooth));
                        break;
                    case "3":
                        scanMode.setSummary(getResources().getString(R.string.scan_mode_lazer));
                        break;
                }
                // Returning true lets the ListPreference persist the chosen value.
                return true;
            }
        });

        /************* Notification valid settings ******************************************/
        Preference notif_valid = findPreference("notif_valid");
        notif_valid.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Codes 1, 2 and 3 stand for the valid, not valid and warning notifications; the
                // host decides what to open for each.
                onButtonPressed(1);
                return false;
            }
        });

        /************* Notification not valid settings ******************************************/
        Preference notif_notvalid = findPreference("notif_notvalid");
        notif_notvalid.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                onButtonPressed(2);
                return false;
            }
        });

        /************* Notification warning settings ******************************************/
        Preference notif_warning = findPreference("notif_warning");
        notif_warning.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                onButtonPressed(3);
                return false;
            }
        });

        /************* Advanced settings ******************************************/
        final Preference advanced = (Preference) findPreference("advanced");
        advanced.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.enter_password_title);
                alertDialog.setMessage(R.string.enter_password_message);

                LayoutInflater factory = LayoutInflater.from(getActivity());
                final EditText passwordEditText = (EditText) factory.inflate(R.layout.alert_dialog_url, null);

                // Digits only, masked while typing.
                passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                alertDialog.setView(passwordEditText);
                alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	String password = passwordEditText.getText().toString();
                        // The typed code is hashed with Utils.md5 and compared to a fixed digest;
                        // a mismatch closes the dialog with no message.
                        if (Utils.md5(password).contentEquals("c1018dfc98cfb87905fcefe37f89dfdb")) {
                            LogManager.getInstance().write(0, LOG_TAG, "Advanced parameters accepted");
                            Intent intent = new Intent(getActivity(), SettingsAdvancedActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Canceled.
                            }
                        });
                alertDialog.show();
                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(passwordEditText, 1);
                return false;
            }
        });

        /************* Reinitialise settings ******************************************/
        final Preference reinitialise = (Preference) findPreference("reinitialise");
        reinitialise.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                alertDialog.setMessage(getResources().getText(R.string.confirm_reinitialise));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DatabaseTicketsManager dbtm =  DatabaseTicketsManager.getInstance();
                        // Stamps with isStamping=0 have not been sent yet; their presence decides
                        // between syncing first and wiping at once.
                        Cursor test = dbtm.getReadableDatabase().rawQuery("select _id, barcode, repID, stampDate, isStamping from stamps where isStamping=0", null);
                        if (test.moveToFirst()) {
                            // If a sync is already running, the confirmation does nothing, so a
                            // second task never runs alongside it.
                            if (mSendStampsTask == null || mSendStampsTask.getStatus() != AsyncTask.Status.RUNNING) {
                                mProgressDialog = new ProgressDialog(getActivity());
                                // The progress bar's maximum is the number of unsent stamps, e.g.
                                // 12 pending rows give a 0–12 bar.
                                mProgressDialog.setMax(test.getCount());
                                mProgressDialog.setProgress(0);
                                mProgressDialog.setTitle(getResources().getString(R.string.synchro_data));
                                mProgressDialog.show();
                                // The task gets the host as SettingsActivity and the progress
                                // dialog; with pending stamps reinitializeSettings is not called
                                // from here.
                                mSendStampsTask = new SendStampsTask((SettingsActivity) getActivity());
                                mSendStampsTask.init(getActivity(), null, mProgressDialog);
                                mSendStampsTask.execute();
                            }
                        } else {
                            // No unsent stamps: the wipe happens immediately.
                            reinitializeSettings();
                        }
                        // Closed on both branches, after count and moveToFirst have been read.
                        test.close();
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                alertDialog.show();
                return false;
            }
        });

        /************* Check update settings ******************************************/
        update = findPreference("check_update");
        // A stored download URL means an earlier check found a newer version, so the summary
        // announces it, e.g. "Version 2.1.0 available".
        if (!mPrefs.getString("new_version_url", "").isEmpty()) {
            update.setSummary(getResources().getString(R.string.version)+" "+mPrefs.getString("new_version", "")+" "+getResources().getString(R.string.available));
        } else {
            update.setSummary("");
        }

        update.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                DatabaseTicketsManager dbtm =  DatabaseTicketsManager.getInstance();
                // Same unsent-stamp query as reinitialise; while any pending stamp exists, no
                // update check is made.
                Cursor test = dbtm.getReadableDatabase().rawQuery("select _id, barcode, repID, stampDate, isStamping from stamps where isStamping=0", null);
                if (test.moveToFirst()) {
                    // With pending stamps only this toast is shown and CheckUpdateTask does not
                    // start.
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.up_to_date), Toast.LENGTH_LONG).show();
                } else {
                    //executes the async task
                    new CheckUpdateTask().execute();
                }
                // Closed on both branches before returning.
                test.close();
                return false;
            }
        });

        /************* Show Time Margin settings ******************************************/
        final Preference marginShowTime = (Preference) findPreference("scanCheckShowTimeMargin");
        // Margin in minutes, default "0"; it uses the same dialog pattern and empty-input rule as
        // the other delays.
        marginShowTime.setSummary(mPrefs.getString("scanCheckShowTimeMargin", "0") + " min");
        marginShowTime.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.margin_show_time_settings);
                alertDialog.setMessage(R.string.margin_show_time_summary);

                LayoutInflater factory = LayoutInflater.from(getActivity());
                final EditText edit = (EditText) factory.inflate(R.layout.alert_dialog_url, null);
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                edit.setText(mPrefs.getString("scanCheckShowTimeMargin", "0"));

                alertDialog.setView(edit);
                alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Empty input is saved as "0", e.g. clearing the field gives the summary
                        // "0 min".
                        String newValue = edit.getText().toString().isEmpty()?"0": edit.getText().toString();
                        marginShowTime.setSummary(newValue + " min");
                        SharedPreferences.Editor e = mPrefs.edit();
                        e.putString("scanCheckShowTimeMargin", newValue);
                        e.commit();
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Canceled.
                            }
                        });
                alertDialog.show();
                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(edit, 1);
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast fails unless the host is SettingsActivity.
        SettingsActivity activity = (SettingsActivity) getActivity();
        activity.setTitle(getResources().getString(R.string.setting));
    }

    /**
     * Forwards the notification code from the three notification entries; nothing happens while
     * detached.
     */
    public void onButtonPressed(int notifId) {
        if (mListener != null) {
            mListener.onSettingsFragmentInteraction(notifId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the listener is treated as a programming error and throws at
        // once.
        if (context instanceof OnSettingsFragmentInteractionListener) {
            mListener = (OnSettingsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSettingsFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so clicks cannot reach an activity that is going away.
        mListener = null;
    }

    public interface OnSettingsFragmentInteractionListener {
        void onSettingsFragmentInteraction(int notifId);
    }

    /**
     * Replaces the listener that onButtonPressed uses, in the same way onAttach sets it.
     */
    public void setOnSettingsFragmentInteractionListener(OnSettingsFragmentInteractionListener context) {
        if (context instanceof OnSettingsFragmentInteractionListener) {
            mListener = (OnSettingsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSettingsFragmentInteractionListener");
        }
    }

    /**
     * Erases both preference stores, keeping only the device-type flags, then restarts the app at
     * the login screen.
     */
    private void reinitializeSettings() {
        // Read before clearing, since clear would lose them and the scan-mode choices depend on
        // them.
        Boolean isCipherlab = mPrefs.getBoolean("isCipherlab", false);
        Boolean isPM80 = mPrefs.getBoolean("isPM80", false);
        Boolean isHoneywell = mPrefs.getBoolean("isHoneywell", false);
        Boolean isEagle = mPrefs.getBoolean("isEagle", false);

        // Both stores are cleared, so credentials, agent, delays, scan mode and any stored update
        // offer are all lost.
        mPrefs.edit().clear().commit();
        mPrefsSession.edit().clear().commit();

        // Each flag is written back with its own commit, restoring the values read above, false
        // when never set.
        mPrefs.edit().putBoolean("isCipherlab", isCipherlab).commit();
        mPrefs.edit().putBoolean("isPM80", isPM80).commit();
        mPrefs.edit().putBoolean("isHoneywell", isHoneywell).commit();
        mPrefs.edit().putBoolean("isEagle", isEagle).commit();

        // Notification settings were cleared too, so NotificationsManager is told to reload its
        // preferences.
        NotificationsManager.getInstance().updatePrefs();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // CLEAR_TOP removes activities above LoginActivity if it is already on the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishes every activity of this task with the same affinity, so back cannot return to
        // the old session.
        getActivity().finishAffinity();
    }

    /**
     * Lets the host set or reset the rationale flag used in the install permission check.
     */
    public void setWriteExtStorageAuthMessageAlreadyShow(boolean writeExtStorageAuthMessageAlreadyShow) {
        this.writeExtStorageAuthMessageAlreadyShow = writeExtStorageAuthMessageAlreadyShow;
    }

    /**
     * Sends a version query to the server and records a newer version; onPostExecute then offers
     * to install it.
     */
    class CheckUpdateTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            // Server URL comes from the session store, with a built-in default when none is saved.
            HttpPostRequest request = new HttpPostRequest(mPrefsSession.getString("prirolia_url", "https://ssl.ticketing.example/accessctrl/"), getActivity().getApplicationContext());
            // Parameter pa=17 selects the request type; the remaining fields identify session,
            // user, language, app version and device.
            request.addParam("pa", 17);
            request.addParam("se", serverCode);
            request.addParam("lg", loginName);
            request.addParam("pw", password);
            request.addParam("lang", Locale.getDefault().getLanguage());
            request.addParam("si", sessionId);
            // Saved in the field because onPostExecute repeats the version comparison.
            mCurrentVersion = Utils.getSoftwareVersion(getActivity());
            request.addParam("sv", mCurrentVersion);
            request.addParam("dv", Build.MODEL + " Android" + Build.VERSION.RELEASE);

            // onProgressUpdate is empty, so this publish has no visible effect.
            publishProgress(0);

            // Blocking call; it runs here because doInBackground is off the UI thread.
            String response = request.getStringForJSONRequest();

            request.disconnect();

            Log.d(LOG_TAG, "checkUpdate response=" + response);

            //Erase the preference value
            if (mPrefs != null) {
                // Any stored offer is cleared before parsing, so a failed or negative check leaves
                // no stale URL behind.
                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("new_version", "");
                e.putString("new_version_url", "");
                e.commit();
            }

            // 0 means the server answered (with or without a newer version), -1 means no response
            // or an unreadable one.
            int error = 0;
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    // Only a "getUpdate" reply with a non-empty url is used; any other request
                    // value leaves error at 0 and nothing stored.
                    if ((jObject.getString("request").equals("getUpdate")) && !jObject.getString("url").isEmpty()) {
                        String url = jObject.getString("url");
                        String mNewVersion = jObject.getString("version");
                        
                        // Versions are compared as integers after removing dots, e.g. "2.1.0"
                        // gives 210 and "2.0.5" gives 205, so 2.1.0 counts as newer.
                        if ((Integer.parseInt(mNewVersion.replace(".", "")) > Integer.parseInt(mCurrentVersion.replace(".", ""))) && (mPrefs != null)) {
                            //Set a preference with the new version
                            SharedPreferences.Editor e = mPrefs.edit();
                            e.putString("new_version", mNewVersion);
                            e.putString("new_version_url", url);
                            e.commit();
                        }
                    }
                } catch (Exception e) {
                    // A missing key, bad JSON or a version string that is not a number all land
                    // here and give -1.
                    e.printStackTrace();
                    error = -1;
                }
            } else {
                // An empty or null response counts as a connection error.
                error = -1;
            }

            Log.d("DEBUG", "error=" + error);
            // Boxed for AsyncTask; onPostExecute receives this value.
            return new Integer(error);
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate dialog stored in the shared field so onPostExecute can dismiss it.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getResources().getText(R.string.check_update), true);
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.d("DEBUG", "onPostExecute=" + result.intValue());

            LogManager.getInstance().write(3, LOG_TAG, "CheckUpdateTask Result=" + result.intValue());

            // Dismissed first, whatever the result.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            //Remove the summary
            update.setSummary("");

            // Any non-zero result shows the connection-error toast at the end.
            if ((result != null) && (result == 0)) {
                // Read back from the preferences written in doInBackground; empty when no newer
                // version was stored.
                mNewVersion = mPrefs.getString("new_version", "");

                //New version is available
                if (!mNewVersion.isEmpty() && !mCurrentVersion.isEmpty() && (Integer.parseInt(mNewVersion.replace(".", "")) > Integer.parseInt(mCurrentVersion.replace(".", "")))) {
                    // Offers installation; Install goes through the storage permission check,
                    // Cancel restores the "available" summary.
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle(getResources().getText(R.string.version)+" "+mPrefs.getString("new_version", "")+" "+getResources().getString(R.string.available));
                    alertDialog.setMessage(getResources().getText(R.string.update_message));
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.install), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The APK is written to external storage, so the download starts only
                            // once write permission is granted.
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // Should we show an explanation?
                                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                    // Show an expanation to the user *asynchronously* -- don't block
                                    // this thread waiting for the user's response! After the user
                                    // sees the explanation, try again to request the permission.

                                    new AlertDialog.Builder(getActivity())
                                            .setTitle(R.string.popup_permission_request)
                                            .setMessage(getString(R.string.popup_permission_use_write_external_storage))
                                            .setCancelable(false)
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The result goes to the host activity under
                                                    // MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_USE.
                                                    ActivityCompat.requestPermissions(getActivity(),
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_USE);
                                                }
                                            })
                                            .setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red))
                                            .show();

                                    // Recorded so a later refusal without rationale is recognised
                                    // as a refusal after explanation.
                                    writeExtStorageAuthMessageAlreadyShow = true;
                                } else if (writeExtStorageAuthMessageAlreadyShow) {
                                    // Rationale no longer shown after it was shown once: the
                                    // request is not repeated and the user is told storage writing
                                    // is not active.
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle(R.string.popup_permission_request)
                                            .setMessage(getString(R.string.external_write_not_active))
                                            .setCancelable(false)
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red))
                                            .show();
                                } else {
                                    // No explanation needed, we can request the permission.
                                    ActivityCompat.requestPermissions(getActivity(),
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_USE);
                                }
                            } else {
                                //executes the update async task
                                new UpdateTask().execute();
                            }
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel keeps the offer visible in the summary, using the new_version
                            // still stored.
                            update.setSummary(getResources().getString(R.string.version)+" "+mPrefs.getString("new_version", "")+" "+getResources().getString(R.string.available));
                        }
                    });
                    alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                    alertDialog.show();
                } else {
                    // Reached when the server answered but stored no newer version.
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.up_to_date), Toast.LENGTH_LONG).show();
                }
            } else {
                // Reached when doInBackground returned -1.
                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.connecting_error), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Empty; progress published during the check changes nothing on screen.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
        }
    }

    /**
     * Downloads and installs the new version.
     */
    public void executeUpdateTask() {

        //executes the update async task
        new UpdateTask().execute();
    }

    /**
     * Downloads the APK from the stored URL into app-specific external storage and starts the
     * package installer on it.
     */
    class UpdateTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            URL url;
            HttpURLConnection c = null;
            int error = 0;

            try {
                // On RS30 models the stored URL is used as is; on other models a leading "http:"
                // becomes "https:".
                if (android.os.Build.MODEL.contains("RS30")) {
                    url = new URL(mPrefs.getString("new_version_url", ""));
                } else {
                    url = new URL(mPrefs.getString("new_version_url", "").replaceFirst("^http:", "https:"));
                }

                c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();

                // getExternalFilesDir returns null when external storage is not available; this is
                // turned into an IOException so it follows the same -1 path.
                File extDir = getActivity().getApplicationContext().getExternalFilesDir(null);
                if (extDir == null)
                    throw new IOException("external storage unavailable");
                // Files go under a "download" subfolder of the app's external files directory.
                String PATH = extDir.getPath() + "/download/";

                // File name carries the version from the check, e.g.
                // "Ticketing-scanner-2.1.0.apk"; an existing file with that name is overwritten.
                String fileName = "Ticketing-scanner-" + mPrefs.getString("new_version", "") + ".apk";
                File file = new File(PATH );
                file.mkdirs();
                File outputFile = new File(file, fileName);
                try (FileOutputStream fos = new FileOutputStream(outputFile);
                     InputStream is = c.getInputStream()) {
                    // Copies the response in 1 KB chunks until read returns -1; try-with-resources
                    // closes both streams, including on failure.
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    while ((len1 = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len1);
                    }
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Below Android N a file URI is used; from N on a content URI from FileProvider is
                // required.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.setDataAndType(Uri.fromFile(new File(PATH + fileName)), "application/vnd.android.package-archive");
                } else {
                    // Authority is the package name plus ".fileprovider", which must match the
                    // provider declared for the app.
                    intent.setDataAndType(FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getPackageName() + ".fileprovider", new File(PATH + fileName)), "application/vnd.android.package-archive");
                }
                // NEW_TASK starts the installer as its own task; the read grant lets it open the
                // content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);

            } catch (IOException e) {
                // Any I/O failure, including a failed connection or write, is reported as -1 and
                // shown as a connection error.
                error = -1;
            } finally {
                // The connection is released on success and on failure.
                if (c != null) {
                    c.disconnect();
                }
            }

            return new Integer(error);
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate download dialog in the shared field, dismissed in onPostExecute.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getResources().getText(R.string.downloading_update), true);

        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.d("DEBUG", "onPostExecute=" + result.intValue());

            LogManager.getInstance().write(3, LOG_TAG, "UpdateTask Result=" + result.intValue());


            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // Only failures are shown; on success the installer screen is already open.
            if ((result == null) || (result != 0)) {
                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.connecting_error), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Empty; download progress is not published.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {

        }
    }
}
