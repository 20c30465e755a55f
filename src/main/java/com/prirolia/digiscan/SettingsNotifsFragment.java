/*
 * Builds one of three notification settings screens (types 1, 2 and 3), each with a sound choice,
 * three vibration fields and a test row. The caller picks the type through init before onCreate
 * runs. onCreate then inflates the matching preference XML and calls the matching create method,
 * which fills the summaries and attaches the listeners. Each change listener writes the new value
 * to the default SharedPreferences, refreshes the row's summary from the stored value, calls
 * updatePrefs on the NotificationsManager singleton, and returns false so the framework does not
 * apply the value itself. Each test row asks the same singleton to play that screen's sound and
 * vibration by type number.
 */
package com.prirolia.digiscan;

import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;

import com.prirolia.digiscan.utils.NotificationsManager;

public class SettingsNotifsFragment extends PreferenceFragment {

    /**
     * Default shared preferences of the host activity, assigned in onCreate; every summary and
     * listener reads and writes through it, so no create method may run before that assignment.
     */
    private SharedPreferences mPrefs;
    /**
     * Selects the screen onCreate builds: 1 for valid, 2 for not valid, 3 for warning. It is read
     * only in onCreate, so calling init later does not change a screen that is already built, and
     * any other value leaves the fragment with no preferences.
     */
    private int notifType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the switch, because the create methods read their summaries from
        // mPrefs.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());

        // The XML is added before the create call because each create method finds its rows by key
        // with findPreference, which would return null if the layout were not yet added.
        switch (notifType) {
            case 1 :
                addPreferencesFromResource(R.xml.settings_notif_valid);
                createNotifValid();
                break;
            case 2 :
                addPreferencesFromResource(R.xml.settings_notif_notvalid);
                createNotifNotValid();
                break;
            case 3 :
                addPreferencesFromResource(R.xml.settings_notif_warning);
                createNotifWarning();
                break;
        }

    }

    /**
     * Sets the type that onCreate reads. Call it after constructing the fragment and before it is
     * created. For example, init(3) gives the warning layout, whose test row plays type 3.
     */
    void init(int type) {
        notifType = type;
    }

    /**
     * Turns a stored sound value into a summary label. The three default placeholder keys are not
     * URIs, so each maps to a fixed built-in title. Any other value is parsed as a ringtone URI
     * and looked up through RingtoneManager.
     */
    private String getRingtoneName(String strRingtonePreference) {
        if (strRingtonePreference.equals("valid_sound_default"))
            return "Prirolia valid";
        else if (strRingtonePreference.equals("notvalid_sound_default"))
            return "Prirolia unvalid";
        else if (strRingtonePreference.equals("warning_sound_default"))
            return "Prirolia beep";
        else {
            // A value chosen in the system ringtone picker is stored as a URI string, so it
            // resolves here to that ringtone's display title.
            Uri ringtoneUri = Uri.parse(strRingtonePreference);
            Ringtone ringtone = RingtoneManager.getRingtone(this.getActivity().getApplicationContext(), ringtoneUri);
            // If no ringtone can be built from the URI, the summary is left empty instead of
            // failing on a null title lookup.
            if (ringtone == null)
                return "";
            return ringtone.getTitle(this.getActivity().getApplicationContext());
        }
    }

    /**
     * Wires the valid screen. It needs settings_notif_valid to be added already, since every key
     * looked up here must exist in that layout.
     */
    void createNotifValid() {

        // The cast assumes the XML declares this key as a RingtonePreference; any other type would
        // throw a ClassCastException here.
        final RingtonePreference validSound = (RingtonePreference)findPreference("valid_sound");
        // With nothing stored yet, the placeholder default makes getRingtoneName return the
        // built-in title.
        validSound.setSummary(getRingtoneName(mPrefs.getString("valid_sound", "valid_sound_default")));
        validSound.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The picker's choice arrives as newValue, and toString gives the URI string that
                // getRingtoneName later parses.
                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("valid_sound", newValue.toString());
                // commit writes synchronously, so the new value is already stored when the summary
                // is read back and when updatePrefs is called.
                e.commit();
                validSound.setSummary(getRingtoneName(mPrefs.getString("valid_sound", "valid_sound_default")));
                // Every listener on all three screens calls this only after its commit, so the
                // manager is notified only once the new value is stored.
                NotificationsManager.getInstance().updatePrefs();
                // Returning false tells the framework not to apply newValue itself; the value was
                // already stored above.
                return false;
            }
        });

        // Delay field, kept as a string; a key that has not been set shows as 200 ms.
        final EditTextPreference validVibrateDelay = (EditTextPreference)findPreference("valid_vibrate_delay");
        validVibrateDelay.setSummary(mPrefs.getString("valid_vibrate_delay", "200") + " ms");
        validVibrateDelay.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //Pour un edittext, si c'est vide on met 0 par defaut
                String result = newValue.toString().isEmpty() ? "0" : newValue.toString();
                // Because the listener returns false, the framework does not update the field's
                // text, so it is set here. An empty entry becomes "0": clearing the field stores
                // "0" and shows "0 ms".
                validVibrateDelay.setText(result);

                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("valid_vibrate_delay", result);
                e.commit();
                // The summary is read back from the store rather than taken from result, so it
                // shows exactly what was committed.
                validVibrateDelay.setSummary(mPrefs.getString("valid_vibrate_delay", "200") + " ms");
                NotificationsManager.getInstance().updatePrefs();
                return false;
            }
        });

        // Pause field with the same flow as the delay field; a key that has not been set shows as
        // 100 ms.
        final EditTextPreference validVibratePause = (EditTextPreference)findPreference("valid_vibrate_pause");
        validVibratePause.setSummary(mPrefs.getString("valid_vibrate_pause", "100") + " ms");
        validVibratePause.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //Pour un edittext, si c'est vide on met 0 par defaut
                String result = newValue.toString().isEmpty() ? "0" : newValue.toString();
                validVibratePause.setText(result);

                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("valid_vibrate_pause", result);
                e.commit();
                validVibratePause.setSummary(mPrefs.getString("valid_vibrate_pause", "100") + " ms");
                NotificationsManager.getInstance().updatePrefs();
                return false;
            }
        });

        // Repeat field. Unlike delay and pause, its summary has no ms unit, and a key that has not
        // been set shows as 2.
        final EditTextPreference validVibrateRepeat = (EditTextPreference)findPreference("valid_vibrate_repeat");
        validVibrateRepeat.setSummary(mPrefs.getString("valid_vibrate_repeat", "2"));
        validVibrateRepeat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //Pour un edittext, si c'est vide on met 0 par defaut
                String result = newValue.toString().isEmpty() ? "0" : newValue.toString();
                // The empty-to-"0" rule applies to the repeat value as well.
                validVibrateRepeat.setText(result);

                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("valid_vibrate_repeat", result);
                e.commit();
                validVibrateRepeat.setSummary(mPrefs.getString("valid_vibrate_repeat", "2"));
                NotificationsManager.getInstance().updatePrefs();
                return false;
            }
        });

        // The test row stores nothing; clicking it only triggers playback.
        Preference validTest = (Preference)findPreference("valid_test");
        validTest.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Type 1 is the same number onCreate uses to choose the valid layout, so the test
                // plays this screen's settings.
                NotificationsManager.getInstance().playSoundAndVibrate(1);
                // Returning false leaves the click unconsumed, so the framework's default click
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Same structure as createNotifValid, using the notvalid_ keys and the settings_notif_notvalid
     * layout. Only the defaults differ: 1000 ms delay, 0 ms pause and 1 repeat.
     */
    void createNotifNotValid() {

        // Relies on onCreate having added settings_notif_notvalid; otherwise findPreference
        // returns null and the next line throws.
        final RingtonePreference notvalidSound = (RingtonePreference)findPreference("notvalid_sound");
        notvalidSound.setSummary(getRingtoneName(mPrefs.getString("notvalid_sound", "notvalid_sound_default")));
        notvalidSound.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("notvalid_sound", newValue.toString());
                e.commit();
                // The picker's URI string is read back from the store, so an unresolvable URI
                // leaves an empty summary.
                notvalidSound.setSummary(getRingtoneName(mPrefs.getString("notvalid_sound", "notvalid_sound_default")));
                NotificationsManager.getInstance().updatePrefs();
                return false;
            }
        });

        final EditTextPreference notvalidVibrateDelay = (EditTextPreference)findPreference("notvalid_vibrate_delay");
        notvalidVibrateDelay.setSummary(mPrefs.getString("notvalid_vibrate_delay", "1000") + " ms");
        notvalidVibrateDelay.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //Pour un edittext, si c'est vide on met 0 par defaut
                String result = newValue.toString().isEmpty() ? "0" : newValue.toString();
                // An empty entry becomes "0" here as on the valid screen, so a cleared delay shows
                // "0 ms".
                notvalidVibrateDelay.setText(result);

                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("notvalid_vibrate_delay", result);
                e.commit();
                notvalidVibrateDelay.setSummary(mPrefs.getString("notvalid_vibrate_delay", "1000") + " ms");
                NotificationsManager.getInstance().updatePrefs();
                return false;
            }
        });

        final EditTextPreference notvalidVibratePause = (EditTextPreference)findPreference("notvalid_vibrate_pause");
        notvalidVibratePause.setSummary(mPrefs.getString("notvalid_vibrate_pause", "0") + " ms");
        notvalidVibratePause.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //Pour un edittext, si c'est vide on met 0 par defaut
                String result = newValue.toString().isEmpty() ? "0" : newValue.toString();
                // Clearing the field stores "0", which is the same as this pause's default.
                notvalidVibratePause.setText(result);

                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("notvalid_vibrate_pause", result);
                e.commit();
                notvalidVibratePause.setSummary(mPrefs.getString("notvalid_vibrate_pause", "0") + " ms");
                NotificationsManager.getInstance().updatePrefs();
                return false;
            }
        });

        final EditTextPreference notvalidVibrateRepeat = (EditTextPreference)findPreference("notvalid_vibrate_repeat");
        notvalidVibrateRepeat.setSummary(mPrefs.getString("notvalid_vibrate_repeat", "1"));
        notvalidVibrateRepeat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //Pour un edittext, si c'est vide on met 0 par defaut
                String result = newValue.toString().isEmpty() ? "0" : newValue.toString();
                notvalidVibrateRepeat.setText(result);

                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("notvalid_vibrate_repeat", result);
                e.commit();
                // The summary is shown without a unit; a key that has not been set shows as 1.
                notvalidVibrateRepeat.setSummary(mPrefs.getString("notvalid_vibrate_repeat", "1"));
                NotificationsManager.getInstance().updatePrefs();
                return false;
            }
        });

        Preference notvalidTest = (Preference)findPreference("notvalid_test");
        notvalidTest.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Type 2 matches the not-valid layout chosen in onCreate.
                NotificationsManager.getInstance().playSoundAndVibrate(2);
                return false;
            }
        });
    }

    /**
     * Mirrors the other two methods, using the warning_ keys and the settings_notif_warning
     * layout. The defaults are 400 ms delay, 100 ms pause and 3 repeats.
     */
    void createNotifWarning() {

        final RingtonePreference warningSound = (RingtonePreference)findPreference("warning_sound");
        // With nothing stored, the warning placeholder key makes getRingtoneName return its fixed
        // title.
        warningSound.setSummary(getRingtoneName(mPrefs.getString("warning_sound", "warning_sound_default")));
        warningSound.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("warning_sound", newValue.toString());
                e.commit();
                warningSound.setSummary(getRingtoneName(mPrefs.getString("warning_sound", "warning_sound_default")));
                NotificationsManager.getInstance().updatePrefs();
                return false;
            }
        });

        final EditTextPreference warningVibrateDelay = (EditTextPreference)findPreference("warning_vibrate_delay");
        warningVibrateDelay.setSummary(mPrefs.getString("warning_vibrate_delay", "400") + " ms");
        warningVibrateDelay.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //Pour un edittext, si c'est vide on met 0 par defaut
                String result = newValue.toString().isEmpty() ? "0" : newValue.toString();
                // Set explicitly because returning false stops the framework from updating the
                // text; an empty entry becomes "0".
                warningVibrateDelay.setText(result);

                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("warning_vibrate_delay", result);
                e.commit();
                warningVibrateDelay.setSummary(mPrefs.getString("warning_vibrate_delay", "400") + " ms");
                NotificationsManager.getInstance().updatePrefs();
                return false;
            }
        });

        final EditTextPreference warningVibratePause = (EditTextPreference)findPreference("warning_vibrate_pause");
        warningVibratePause.setSummary(mPrefs.getString("warning_vibrate_pause", "100") + " ms");
        warningVibratePause.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //Pour un edittext, si c'est vide on met 0 par defaut
                String result = newValue.toString().isEmpty() ? "0" : newValue.toString();
                warningVibratePause.setText(result);

                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("warning_vibrate_pause", result);
                e.commit();
                // The summary is read back after commit, so it matches what updatePrefs will find
                // stored.
                warningVibratePause.setSummary(mPrefs.getString("warning_vibrate_pause", "100") + " ms");
                NotificationsManager.getInstance().updatePrefs();
                return false;
            }
        });

        final EditTextPreference warningVibrateRepeat = (EditTextPreference)findPreference("warning_vibrate_repeat");
        warningVibrateRepeat.setSummary(mPrefs.getString("warning_vibrate_repeat", "3"));
        warningVibrateRepeat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //Pour un edittext, si c'est vide on met 0 par defaut
                String result = newValue.toString().isEmpty() ? "0" : newValue.toString();
                // An empty repeat entry becomes "0", and the summary is shown without a unit.
                warningVibrateRepeat.setText(result);

                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("warning_vibrate_repeat", result);
                e.commit();
                warningVibrateRepeat.setSummary(mPrefs.getString("warning_vibrate_repeat", "3"));
                NotificationsManager.getInstance().updatePrefs();
                return false;
            }
        });

        // The test row has no stored value; only its click listener matters.
        Preference warningTest = (Preference)findPreference("warning_test");
        warningTest.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Type 3 matches the warning layout chosen in onCreate.
                NotificationsManager.getInstance().playSoundAndVibrate(3);
                return false;
            }
        });
    }

}
