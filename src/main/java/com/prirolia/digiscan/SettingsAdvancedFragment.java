/*
 * Builds the advanced settings screen from an XML resource and wires each entry to a handler that
 * reads or writes SharedPreferences. The server URL and three delay values are edited through
 * small text dialogs, while other entries open activities or the system document picker. Two
 * stores are used: the private "Session" file for the URL and the lg/pw keys, and the default
 * preferences for everything else; both are handed to ConfigDigiscan to export or import a whole
 * configuration. A configuration can be imported from a text file chosen with ACTION_OPEN_DOCUMENT
 * and handled in onActivityResult, or from data pushed by the bound CipherReaderManagerService
 * into notifyCipherReaderService. onAttach binds that service, onResume registers this fragment
 * with it again, onPause deactivates it and shuts down the ScanManager scanner that onCreate may
 * start, and onDetach unbinds it.
 */
package com.prirolia.digiscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.digiscan.utils.ConfigDigiscan;
import com.prirolia.digiscan.utils.LogManager;
import com.brilavik.PMSync.SettingsMain;

import device.common.DecodeResult;
import device.sdk.ScanManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A {@link PreferenceFragment} subclass.
 */
public class SettingsAdvancedFragment extends PreferenceFragment implements CipherReaderManagerInterface {

    /**
     * nfcRepList is the pair_rep_list entry; its summary is kept equal to the string stored under
     * the same key in the default preferences.
     */
    private EditTextPreference nfcRepList, maxLogFile;
    /**
     * Its summary shows the number of unsent stamps counted in onCreate, and switches to the "no
     * stamps" text after a successful delete.
     */
    private Preference mSuppressStamps;
    /**
     * Set to true only at the end of initScanner's configuration; onPause deinitializes the
     * scanner only when this is true, so a scanner that was created but never initialized is never
     * deinitialized.
     */
    private boolean isScannerConnected = false;
    /**
     * Created in onCreate only when the isPM80 preference is true; it stays null otherwise and is
     * set back to null once onPause has shut it down.
     */
    private ScanManager mScanner = null;
    private DecodeResult mDecodeResult = null;

    // Internal Storage broker
    private static final int CREATE_DOC_REQUEST_CODE = 42;
    /**
     * Both request codes go out through startActivityForResult and come back in onActivityResult,
     * where 42 selects the export branch and 43 the import branch, so the two values must stay
     * distinct.
     */
    private static final int OPEN_DOC_REQUEST_CODE = 43;
    /**
     * Holds the last configuration string received from the reader service; it is set just before
     * that string is imported.
     */
    private String mConfStr = "";

    private boolean mBarcodeSettings = true;

    /**
     * Used as the tag for both LogManager entries and android.util.Log calls.
     */
    private static final String LOG_TAG = "SettingsAdvFragment";

    // Cipher Reader
    private CipherReaderManagerService mBoundCipherReaderManagerService;
    /**
     * Stores the result of bindService; it stops onAttach from binding a second time and tells
     * onDetach whether an unbind is needed.
     */
    private boolean mIsBoundCipherReaderManager;

    /**
     * On connection the binder is cast to the service's LocalBinder to reach the service object
     * directly, and this fragment is registered as its listener so that notifyCipherReaderService
     * starts receiving events.
     */
    private final ServiceConnection mConnectionCipherReaderManager = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The instance returned by getInstance is discarded here, as it is before every static
            // LogManager.write call in this class.
            LogManager.getInstance();
            LogManager.write(0, LOG_TAG, "onCipherReaderServiceConnected");

            mBoundCipherReaderManagerService = ((CipherReaderManagerService.LocalBinder) service).getService();
            mBoundCipherReaderManagerService.initListener(SettingsAdvancedFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            LogManager.getInstance();
            LogManager.write(0, LOG_TAG, "onCipherReaderServiceDisconnected");

            // With the reference cleared, onResume and onPause skip their service calls until the
            // service connects again.
            mBoundCipherReaderManagerService = null;
        }
    };
    private OnSettingsAdvancedFragmentInteractionListener mListener;
    /**
     * Private "Session" store holding the server URL and the lg and pw keys.
     */
    private SharedPreferences mPrefsSession;
    /**
     * Default preference store holding every other setting on this screen, including the flags
     * read in onCreate and onAttach.
     */
    private SharedPreferences mPrefsGlobal;

    /**
     * Exactly two action strings carry scanned data; every other action is taken as a connection
     * notice and only re-activates the service. In the data branch the payload is imported as a
     * full configuration, and the result is shown in the same dialog used by the file import in
     * onActivityResult.
     */
    @Override
    public void notifyCipherReaderService(String action, String datas) {

        if(!action.equals("com.cipherlab.barcodebaseapi.SOFTTRIGGER_DATA")
                &&  !action.equals("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP")) {
            LogManager.getInstance();
            LogManager.write(0, LOG_TAG, "notifyCipherReaderServiceConnected");

            mBoundCipherReaderManagerService.setActive(true);
        }
        else {
            boolean isLoggedIn = false;
            LogManager.getInstance();
            LogManager.write(0, LOG_TAG, "notifyCipherReaderServiceDatas : " + datas);
            mConfStr = datas;
            ConfigDigiscan conf = new ConfigDigiscan();
            // The importer gets both stores and the application context, so it writes into the
            // same preferences this screen reads.
            conf.init(mPrefsGlobal, mPrefsSession, getActivity().getApplicationContext());

            // Counts as logged in when either lg or pw holds a non-empty value in the Session
            // store; the flag is passed on to importFromSecureString, which decides how to use it.
            if (!mPrefsSession.getString("lg", "").equals("") || !mPrefsSession.getString("pw", "").equals("")) {
                // Already logged in
                isLoggedIn = true;
            }
            // The returned string is either one of the two error codes tested below or a text that
            // is appended to the "import done" message. For example, "ERROR_CHECKSUM" gives the
            // attention title and the import error text followed by the checksum explanation.
            String confDone = conf.importFromSecureString(mConfStr, isLoggedIn);
            AlertDialog alertDialog = new AlertDialog.Builder(
                    this.getActivity()).create();
            if (confDone.equals("ERROR_CHECKSUM") || confDone.equals("ERROR_VERSION")) {
                alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                alertDialog.setMessage(getResources().getText(R.string.import_settings_error) + " : \n\n" + (confDone.equals("ERROR_CHECKSUM")? getResources().getString(R.string.import_settings_error_checksum)  : getResources().getString(R.string.import_settings_error_version)));
            }
            else {
                alertDialog.setTitle(getResources().getText(R.string.popup_finished_title));
                alertDialog.setMessage(getResources().getText(R.string.import_settings_done)+" : \n\n" + confDone);
            }

            // The button's listener does nothing, so pressing it only dismisses the dialog.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // The same warning icon is set on both the error dialog and the success dialog.
            alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
            alertDialog.show();
        }
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must keep that form.
     */
    public SettingsAdvancedFragment() {
        // Required empty public constructor
    }

    /**
     * addPreferencesFromResource must run before every findPreference call below, because entries
     * that have not been inflated are not found. The two stores are fetched before any listener is
     * attached, since the listeners read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogManager.getInstance();
        LogManager.write(0, LOG_TAG, "Creating...");

        addPreferencesFromResource(R.xml.settings_advanced);

        // MODE_PRIVATE keeps the Session file readable only by this app.
        mPrefsSession = this.getActivity().getSharedPreferences("Session",
                Context.MODE_PRIVATE);
        mPrefsGlobal = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The URL entry is read from and written to the Session store, not the default store, and
        // its summary always shows the value saved there.
        Preference url = findPreference("prirolia_url");
        String oldUrl = mPrefsSession.getString("prirolia_url", "https://ssl.ticketing.example/accessctrl/");
        url.setSummary(oldUrl);
        url.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.change_url_title);
                alertDialog.setMessage(R.string.change_url_message);

                LayoutInflater factory = LayoutInflater.from(getActivity());
                // The value is read again at click time, so the dialog shows the latest saved URL
                // rather than the one captured when the screen was built.
                String oldUrl = mPrefsSession.getString("prirolia_url", "https://ssl.ticketing.example/accessctrl/");
                // The alert_dialog_url layout must have an EditText as its root for this cast; the
                // three delay dialogs below reuse the same layout.
                final EditText urlEditText = (EditText) factory.inflate(R.layout.alert_dialog_url, null);
                urlEditText.setText(oldUrl);
                alertDialog.setView(urlEditText);

                alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SharedPreferences.Editor e = mPrefsSession.edit();
                        String newUrl = urlEditText.getText().toString();
                        if (newUrl.contentEquals("")) {
                            newUrl = "https://ssl.ticketing.example/accessctrl/";
                        }
                        if (!newUrl.endsWith("/")) {
                            newUrl += "/";
                        }

                        // On a device whose model name contains the tested substring, a URL
                        // pointing at the default host is replaced by the alternate host. This
                        // replacement runs after the slash is added and overwrites the whole
                        // value.
                        if (Build.MODEL.contains("RS30") && newUrl.contains("ssl.ticketing.example")) {
                            newUrl = "https://ssl-rescue.ticketing.example/accessctrl/";
                        }

                        LogManager.getInstance();
                        LogManager.write(0, LOG_TAG, "New URL : " + newUrl);

                        e.putString("prirolia_url", newUrl);
                        // commit writes the value synchronously before the summary is updated.
                        e.commit();
                        url.setSummary(newUrl);
                    }
                });

                alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                alertDialog.show();

                return false;
            }
        });


        nfcRepList = (EditTextPreference)findPreference("pair_rep_list");
        nfcRepList.setSummary(mPrefsGlobal.getString("pair_rep_list", ""));
        // Returning false stops the framework from storing the new value itself. The listener has
        // already written the value to the default store under the same key and updated the
        // summary.
        nfcRepList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                nfcRepList.setSummary(newValue.toString());
                SharedPreferences.Editor e = mPrefsGlobal.edit();
                e.putString("pair_rep_list", newValue.toString());
                e.commit();
                return false;
            }
        });

        // FLAG_ACTIVITY_CLEAR_TOP brings SettingsMain forward and clears the activities above it
        // when it is already in the task, instead of stacking a new copy on top.
        final Preference pm = (Preference) findPreference("synolor");
        pm.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                Intent localIntent = new Intent(getActivity(), SettingsMain.class);
                localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(localIntent);
                return true;
            }
        });

        // The document requests whose results onActivityResult handles
        findPreference("export_settings").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The picker asks the user where to create an openable plain-text file, suggesting
                // a file name. The chosen URI comes back to onActivityResult under request code
                // 42.
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TITLE, "digiscan_settings.txt");
                startActivityForResult(intent, CREATE_DOC_REQUEST_CODE);
                return true;
            }
        });
        findPreference("import_settings").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The picker is limited to openable plain-text documents, and the chosen URI comes
                // back under request code 43.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("text/plain");
                startActivityForResult(intent, OPEN_DOC_REQUEST_CODE);
                return true;
            }
        });

        // Test reader
        final Preference nfcReader = (Preference)findPreference("nfc_reader_test");
        nfcReader.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getActivity(), NfcReaderActivity.class);
                startActivity(intent);
                return false;
            }
        });

        // The barcode scanner is created and configured only when the isPM80 flag is set in the
        // default preferences.
        if(mPrefsGlobal.getBoolean("isPM80", false)) { // is PM80 barecoder

            mScanner = new ScanManager();
            mDecodeResult = new DecodeResult();
            LogManager.getInstance();
            LogManager.write(0, LOG_TAG, "PM80 : Activate scanner");

            if (mScanner != null && mDecodeResult != null) {
                initScanner();
            }
            else {
                mScanner = null;
                mDecodeResult = null;
            }

        }

        // See how many stamp to send and display
        mSuppressStamps = findPreference("suppress_stamps");

        // Counts unsent stamps directly in the SQLite table through the shared
        // DatabaseTicketsManager instance.
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();

        int nbStampsNotSent = 0;
        // Count the stamps not sent yet
        String selectQuery = "select count(*) from stamps where isStamping=0";
        // count(*) returns one row with one column, read with getInt(0). When the cursor is null
        // or empty, the count stays 0. For example, 5 matching rows give the summary "5 " followed
        // by the suppress_stamps text.
        Cursor test = dbManager.getReadableDatabase().rawQuery(selectQuery, null);
        if(test != null) {
            if (test.getCount() > 0) {
                test.moveToFirst();
                nbStampsNotSent = test.getInt(0);
            }
            test.close();
        }

        if (nbStampsNotSent > 0) {
            mSuppressStamps.setSummary(Integer.toString(nbStampsNotSent)+" "+getResources().getText(R.string.suppress_stamps));

            // The delete dialog is attached only when stamps were pending at creation time. With
            // none pending, the entry only shows the "no stamps" text.
            mSuppressStamps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference arg0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                    alertDialog.setMessage(getResources().getText(R.string.confirm_suppress_stamps));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.confirm),

                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Deletion goes through the content provider with no
                                    // selection, so the provider decides which rows are removed. A
                                    // negative count is treated as a failure and logged at level
                                    // 2; otherwise the summary switches to "no stamps".
                                    if (getActivity().getContentResolver().delete(Ticket.Tickets.STAMP_CONTENT_URI, null, null) < 0) {
                                        LogManager.getInstance();
                                        LogManager.write(2, LOG_TAG, "Delete stamps error");
                                    } else {
                                        mSuppressStamps.setSummary(getResources().getText(R.string.suppress_no_stamps));

                                    }
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                    alertDialog.show();

                    return false;
                }
            });
        }
        else {
            mSuppressStamps.setSummary(getResources().getText(R.string.suppress_no_stamps));
        }

        // When displayAllSettings is false, which is its default, two entries are removed from the
        // scan actions category and four categories are removed from the screen.
        boolean displayAllSettings = mPrefsGlobal.getBoolean("displayAllSettings", false);

        PreferenceScreen screenAdvanced = (PreferenceScreen)findPreference("prefScreenAdvancedSettings");
        PreferenceCategory scanAction = (PreferenceCategory) findPreference("setting_scan_actions");
        PreferenceCategory categoryCashless = (PreferenceCategory)findPreference("setting_cashless");
        PreferenceCategory categoryNFC = (PreferenceCategory)findPreference("setting_access_control");
        PreferenceCategory categoryBluetooth = (PreferenceCategory)findPreference("setting_bluetooth");
        PreferenceCategory categoryUltrason = (PreferenceCategory)findPreference("setting_ultrason");
        Preference scanCashless = (Preference) findPreference("scanCashlessActive");
        Preference scanPair = (Preference) findPreference("scanPairActive");

        // Removed entries are not added back during the fragment's life; they only reappear when a
        // later onCreate inflates the XML again with the flag set.
        if (!displayAllSettings) {
            scanAction.removePreference(scanCashless);
            scanAction.removePreference(scanPair);
            screenAdvanced.removePreference(categoryCashless);
            screenAdvanced.removePreference(categoryNFC);
            screenAdvanced.removePreference(categoryBluetooth);
            screenAdvanced.removePreference(categoryUltrason);
        }

        // Each of the three delay entries stores a string number of seconds in the default store
        // and shows it as "N sec"; the defaults are "10", "10" and "3".
        final Preference delayForBackDefaultScreen = (Preference)findPreference("delayForTotemBackToDefaultScreen");
        delayForBackDefaultScreen.setSummary(mPrefsGlobal.getString("delayForTotemBackToDefaultScreen", "10")+" sec");
        delayForBackDefaultScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.setting_totem_delay_back_default_screen);
                alertDialog.setMessage(R.string.setting_totem_delay_back_default_screen_summary);

                LayoutInflater factory = LayoutInflater.from(getActivity());
                final EditText edit = (EditText) factory.inflate(R.layout.alert_dialog_url, null);
                // TYPE_CLASS_NUMBER brings up a numeric keyboard. An empty field is saved as "0",
                // so clearing the field and pressing OK shows "0 sec".
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                edit.setText(mPrefsGlobal.getString("delayForTotemBackToDefaultScreen", "10"));
                alertDialog.setView(edit);
                alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String newValue = "";
                        if (edit.getText().toString().isEmpty()) {
                            newValue = "0";
                        } else {
                            newValue = edit.getText().toString();
                        }
                        delayForBackDefaultScreen.setSummary(newValue+" sec");

                        SharedPreferences.Editor e = mPrefsGlobal.edit();
                        e.putString("delayForTotemBackToDefaultScreen", newValue);
                        e.commit();
                    }
                });

                alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                alertDialog.show();
                // The soft keyboard is requested after show(), once the EditText belongs to a
                // displayed window.
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);

                return false;
            }
        });

        final Preference delayForLanguageDefaultScreen = (Preference)findPreference("delayForTotemLanguageDefaultScreen");
        delayForLanguageDefaultScreen.setSummary(mPrefsGlobal.getString("delayForTotemLanguageDefaultScreen", "10")+" sec");
        delayForLanguageDefaultScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.setting_totem_delay_language_default_screen);
                alertDialog.setMessage(R.string.setting_totem_delay_language_default_screen_summary);

                LayoutInflater factory = LayoutInflater.from(getActivity());
                final EditText edit = (EditText) factory.inflate(R.layout.alert_dialog_url, null);
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                edit.setText(mPrefsGlobal.getString("delayForTotemLanguageDefaultScreen", "10"));
                alertDialog.setView(edit);
                alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String newValue = "";
                        if (edit.getText().toString().isEmpty()) {
                            newValue = "0";
                        } else {
                            newValue = edit.getText().toString();
                        }
                        delayForLanguageDefaultScreen.setSummary(newValue+" sec");

                        SharedPreferences.Editor e = mPrefsGlobal.edit();
                        e.putString("delayForTotemLanguageDefaultScreen", newValue);
                        e.commit();
                    }
                });

                alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                alertDialog.show();

                // Same keyboard request as in the first delay dialog.
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);

                return false;
            }
        });

        // Same pattern as the two entries above, with "3" as the default instead of "10".
        final Preference delayForLanguageResultScreen = (Preference)findPreference("delayForTotemLanguageResultScreen");
        delayForLanguageResultScreen.setSummary(mPrefsGlobal.getString("delayForTotemLanguageResultScreen", "3")+" sec");
        delayForLanguageResultScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.setting_totem_delay_language_result_screen);
                alertDialog.setMessage(R.string.setting_totem_delay_language_result_screen_summary);

                LayoutInflater factory = LayoutInflater.from(getActivity());
                final EditText edit = (EditText) factory.inflate(R.layout.alert_dialog_url, null);
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                edit.setText(mPrefsGlobal.getString("delayForTotemLanguageResultScreen", "3"));
                alertDialog.setView(edit);
                alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String newValue = "";
                        // An empty field is saved as "0", as in the other delay dialogs.
                        if (edit.getText().toString().isEmpty()) {
                            newValue = "0";
                        } else {
                            newValue = edit.getText().toString();
                        }
                        delayForLanguageResultScreen.setSummary(newValue+" sec");

                        SharedPreferences.Editor e = mPrefsGlobal.edit();
                        e.putString("delayForTotemLanguageResultScreen", newValue);
                        e.commit();
                    }
                });

                alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                alertDialog.show();

                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);

                return false;
            }
        });

    }

    /**
     * Forwards an action code to the host; nothing happens while mListener is null, that is before
     * attach or after detach.
     */
    public void onButtonPressed(int action) {
        if (mListener != null) {
            mListener.OnSettingsAdvancedFragmentInteraction(action);
        }
    }

    /**
     * The host context must implement the interaction listener, otherwise attaching throws a
     * RuntimeException. The reader service is bound only when the isCipherlab flag is set in the
     * default preferences and no binding is already held.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSettingsAdvancedFragmentInteractionListener) {
            mListener = (OnSettingsAdvancedFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSettingsAdvancedFragmentInteractionListener");
        }

        // On a CipherLab device, a configuration barcode read by the reader is imported
        if (!mIsBoundCipherReaderManager && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isCipherlab", false)) {
            // BIND_AUTO_CREATE starts the service if it is not running. The returned flag records
            // whether the bind succeeded, and onDetach relies on it.
            mIsBoundCipherReaderManager = context.bindService(new Intent(context, CipherReaderManagerService.class),
                    mConnectionCipherReaderManager, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The unbind pairs with the bind done in onAttach; resetting the flag lets the next attach
     * bind again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if (mIsBoundCipherReaderManager) {
            getActivity().unbindService(mConnectionCipherReaderManager);
            mIsBoundCipherReaderManager = false;
        }
    }

    /**
     * Lets a caller set the listener directly instead of through onAttach. Any non-null listener
     * passes the instanceof test and is stored, and the host replaces it again on the next
     * onAttach.
     */
    public void setOnSettingsAdvancedFragmentInteractionListener(OnSettingsAdvancedFragmentInteractionListener context) {
        if (context instanceof OnSettingsAdvancedFragmentInteractionListener) {
            mListener = context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSettingsAdvancedFragmentInteractionListener");
        }
    }

    /**
     * Each resume registers this fragment again with a service that is already connected; before
     * the connection completes, the ServiceConnection does the registration instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mBoundCipherReaderManagerService != null) {
            mBoundCipherReaderManagerService.initListener(this);
        }
    }

    /**
     * Pausing deactivates the reader service and releases the scanner. Because mScanner is then
     * null, the scanner is not re-initialized on resume; only a new onCreate creates it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mBoundCipherReaderManagerService != null) {
            mBoundCipherReaderManagerService.setActive(false);
        }

        if (mScanner != null) {
            if (isScannerConnected) {
                mScanner.aDecodeAPIDeinit();
                mScanner = null;
                isScannerConnected = false;
            }
        }

    }

    /**
     * aDecodeAPIInit is called first, followed by a 500 ms pause on the calling thread, which is
     * the main thread when called from onCreate. The result, feedback and trigger settings are
     * then applied, the connected flag is set, and decoding is enabled last. An interrupt during
     * the pause is ignored and setup continues.
     */
    private void initScanner() {

        if (mScanner != null) {

            LogManager.getInstance();
            LogManager.write(0, LOG_TAG, "PM80 : Activate scanner");

            mScanner.aDecodeAPIInit();


            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            mScanner.aDecodeSetResultType(0);
            mScanner.aDecodeSetBeepEnable(1);
            mScanner.aDecodeSetPostfixEnable(0);
            mScanner.aDecodeSetPrefixEnable(0);
            mScanner.aDecodeSetResultAimIdEnable(0);
            mScanner.aDecodeSetResultSymIdEnable(0);
            mScanner.aDecodeSetVibratorEnable(1);

            mScanner.aDecodeSetTriggerEnable(1);
            mScanner.aDecodeSetTriggerMode(0);
            mScanner.aDecodeSetTerminator(1);

            // The flag is set before decoding is enabled, so onPause will deinitialize the scanner
            // from this point on.
            isScannerConnected = true;

            mScanner.aDecodeSetDecodeEnable(1);

            LogManager.getInstance();
            LogManager.write(0, LOG_TAG, "PM80 : Scanner activated");

        }
    }

    /**
     * Only RESULT_OK for the two document request codes is handled, so a cancelled picker or any
     * other request does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent resultData) {
        // Only the results of the document requests are handled; other request codes are ignored.

        if (requestCode == CREATE_DOC_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The document selected by the user won't be returned in the intent.
            // Instead, a URI to that document will be contained in the return intent
            // provided to this method as a parameter.
            // Pull that URI using resultData.getData().
            Uri uri = null;
            if (resultData != null) {
                uri = resultData.getData();
                Log.i(LOG_TAG, "Uri: " + uri.toString());

                // The export reads both stores and writes the text from exportOnSecureString as
                // bytes in the platform default charset. The import branch reads with the default
                // charset too.
                ConfigDigiscan conf = new ConfigDigiscan();
                conf.init(mPrefsGlobal, mPrefsSession, getActivity().getApplicationContext());

                String confStr = conf.exportOnSecureString();

                ParcelFileDescriptor pfd = null;
                try {
                    // The file is opened in "w" mode. try-with-resources closes the stream, and
                    // the finally block closes the descriptor even when the write throws.
                    pfd = getActivity().getContentResolver().openFileDescriptor(uri, "w");
                    try (FileOutputStream fileOutputStream =
                            new FileOutputStream(pfd.getFileDescriptor())) {
                        fileOutputStream.write(confStr.getBytes());
                    } finally {
                        pfd.close();
                    }

                    // The "export done" dialog is reached only when opening and writing did not
                    // throw; on FileNotFoundException or IOException only a stack trace is printed
                    // and no dialog appears.
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            this.getActivity()).create();
                    alertDialog.setTitle(getResources().getText(R.string.popup_finished_title));
                    alertDialog.setMessage(getResources().getText(R.string.export_settings_done));

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                    alertDialog.show();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }
        else if (requestCode == OPEN_DOC_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The document selected by the user won't be returned in the intent.
            // Instead, a URI to that document will be contained in the return intent
            // provided to this method as a parameter.
            // Pull that URI using resultData.getData().
            Uri uri = null;
            if (resultData != null) {
                uri = resultData.getData();
                Log.i(LOG_TAG, "Uri: " + uri.toString());

                ConfigDigiscan conf = new ConfigDigiscan();
                conf.init(mPrefsGlobal, mPrefsSession, getActivity().getApplicationContext());

                InputStream inputStream = null;
                try {
                    // If the document cannot be opened, the method returns without showing any
                    // dialog.
                    inputStream = getActivity().getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                try {
                    // readLine strips line terminators and each line is re-appended with "\n", so
                    // the text always ends with a newline and CRLF becomes LF: "a\r\nb" becomes
                    // "a\nb\n".
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line + "\n");
                    }

                } catch (IOException e) {
                    // After a read error, whatever was read before it is still passed to the
                    // import below.
                    e.printStackTrace();
                } finally {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String confStr = stringBuilder.toString();

                boolean isLoggedIn = false;

                // Same logged-in test as in notifyCipherReaderService: a non-empty lg or pw value
                // in the Session store.
                if (!mPrefsSession.getString("lg", "").equals("") || !mPrefsSession.getString("pw", "").equals("")) {
                    // Already logged in
                    isLoggedIn = true;
                }
                String confDone = conf.importFromSecureString(confStr, isLoggedIn);
                AlertDialog alertDialog = new AlertDialog.Builder(
                        this.getActivity()).create();

                // Same result handling as the reader-service import: the two error codes give an
                // attention dialog, and any other string is shown after the "import done" text.
                if (confDone.equals("ERROR_CHECKSUM") || confDone.equals("ERROR_VERSION")) {
                    alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                    alertDialog.setMessage(getResources().getText(R.string.import_settings_error) + " : \n\n" + (confDone.equals("ERROR_CHECKSUM")? getResources().getString(R.string.import_settings_error_checksum)  : getResources().getString(R.string.import_settings_error_version)));
                }
                else {
                    alertDialog.setTitle(getResources().getText(R.string.popup_finished_title));
                    alertDialog.setMessage(getResources().getText(R.string.import_settings_done)+" : \n\n" + confDone);
                }

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                alertDialog.show();
            }
        }
    }

    /**
     * Implemented by the host activity, which onAttach enforces; it receives the int action codes
     * passed to onButtonPressed.
     */
    public interface OnSettingsAdvancedFragmentInteractionListener {
        void OnSettingsAdvancedFragmentInteraction(int action);
    }
}
