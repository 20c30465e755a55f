/*
 * Robolectric tests of the settings, advanced settings and notification screens. Each test reaches
 * its screen through SettingsFixture: start launches StubServer and the app, logIn signs in, and
 * drawer with action 3 opens the settings screen. Preferences are edited by tapping their rows and
 * answering the dialogs that follow. The results are checked through the stored preferences, the
 * session, the summaries and the stamps StubServer received. Activities started for a result, such
 * as the ringtone and document pickers, are answered through Robolectric shadows, and a temporary
 * folder supplies the files that the update and configuration tests need.
 */
package com.prirolia.digiscan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Vibrator;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import com.brilavik.PMSync.SettingsMain;
import com.cipherlab.barcode.ReaderManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.nfcstub.UltralightCard;
import com.prirolia.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static com.prirolia.digiscan.SettingsFixture.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit creates a new folder before each test and deletes it afterwards, so the update data,
     * the package and the exported configuration never outlive their test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Job 2: delays, agent and scan mode are stored; update check; re-initialise sends the pending stamp first. */
    @Test
    public void settingsAreStoredAndReinitialiseSendsPendingStamps() throws Exception {
        // Action 3 is the settings entry in SettingsFixture.NAV; the empty answer goes into the
        // security code dialog that comes first.
        Activity settings = drawer(logIn(start()), 3, "");
        PreferenceFragment f = screen(settings, R.id.container);
        tap(f, "delayFor2Stamps");
        answer("25");
        tap(f, "delayForSameScan");
        // An empty delay is stored as "0".
        answer("");
        tap(f, "stamper");
        // The agent name is stored trimmed, with its inner space turned into an underscore, giving
        // Gate_4.
        answer(" Gate 4");
        tap(f, "scan_mode");
        // The second choice of the scan mode list is stored as "2" and summarised as Bluetooth.
        choose(1);
        assertEquals("25 min", summary(f, "delayFor2Stamps"));
        assertEquals(Arrays.asList("25", "0", "2"), Arrays.asList(prefs("delayFor2Stamps"), prefs("delayForSameScan"), prefs("scan_mode")));
        assertEquals(str(R.string.scan_mode_bluetooth), summary(f, "scan_mode"));
        assertEquals("Gate_4", Host.session().getString("agent", null));

        tap(f, "check_update");
        // Polls for up to five seconds for the toast the update check shows.
        assertEquals(str(R.string.up_to_date), awaitToast(5));

        // The unsent stamp must reach the server before re-initialising: StubServer receives
        // exactly one stamp, ending with the action code, date and barcode given here.
        pendingStamp("101000000001", "101");
        tap(f, "reinitialise");
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Host.next(5) instanceof LoginActivity);
        assertEquals(1, StubServer.stamps().size());
        assertTrue(StubServer.stamps().get(0).endsWith(" 8 20260101120000 101000000001"));
        // Re-initialising clears the stored settings and the agent, and leads back to log-in.
        assertEquals(null, prefs("delayFor2Stamps"));
        assertEquals(null, Host.session().getString("agent", null));
    }

    /** Job 2: when the stamps can't be sent, re-initialising is cancelled and the settings stay. */
    @Test
    public void reinitialiseIsCancelledWhenStampsCannotBeSent() throws Exception {
        Activity settings = drawer(logIn(start()), 3, "");
        pendingStamp("101000000002", "101");
        // With the server stopped, the pending stamp can't be sent, so the confirmed
        // re-initialisation ends in an error dialog, the log-in stays stored and no screen is
        // started.
        StubServer.stop();
        tap(screen(settings, R.id.container), "reinitialise");
        press(AlertDialog.BUTTON_POSITIVE);
        AlertDialog error = awaitDialog(5);
        assertTrue(message(error).contains(str(R.string.reinitialization_canceled)));
        assertEquals("scanner1", Host.session().getString("lg", null));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Job 2: a newer version offered by the server is downloaded and handed to the installer. */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        File data = folder.newFile("data.txt");
        // The server's usual data file, read from the project, gets an extra line offering 2.4.0,
        // with the package file written beside it in the same folder.
        String lines = new String(Files.readAllBytes(Paths.get("stubs/server/stubserver-data.txt")), StandardCharsets.UTF_8);
        Files.write(data.toPath(), (lines + "update|2.4.0|digiscan-2.4.0.apk\n").getBytes(StandardCharsets.UTF_8));
        Files.write(folder.newFile("digiscan-2.4.0.apk").toPath(), "new version".getBytes(StandardCharsets.UTF_8));
        // a CipherLab RS30: the update is downloaded from the address the server gives
        ShadowBuild.setModel("CipherLab RS30");
        // The property points StubServer at the extended data only while it starts; the finally
        // block clears it even when start throws, so it doesn't outlast this start.
        System.setProperty("digiscan.server.data", data.getPath());
        try {
            Host.provision(StubServer.start());
        } finally {
            System.clearProperty("digiscan.server.data");
        }
        // The splash screen offers the update at start, and declining lets the app go on to
        // log-in.
        Activity splash = Host.launch(SplashActivity.class);
        awaitDialog(5);
        press(AlertDialog.BUTTON_NEGATIVE);   // the start offers it too: not now
        Activity settings = drawer(logIn(Host.next(10)), 3, "");

        tap(screen(settings, R.id.container), "check_update");
        // The update check offers the new version, named in the dialog title.
        assertTrue(String.valueOf(shadowOf(awaitDialog(5)).getTitle()).contains("2.4.0"));
        // Write permission is granted before the download is confirmed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        press(AlertDialog.BUTTON_POSITIVE);
        Intent install = null;
        // Polls in 50 steps of 100 ms, five seconds in all, for the installer intent the app
        // starts.
        for (int step = 0; step < 50 && install == null; step++) {
            Host.idle(100);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is read back through the intent's URI to check that the installer gets the
        // downloaded file.
        try (InputStream apk = settings.getContentResolver().openInputStream(install.getData())) {
            assertEquals("new version", new String(apk.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Job 3: each notification kind has its screen; sound, vibration and the test button. */
    @Test
    public void notificationSettingsDriveTheTestButton() throws Exception {
        Activity settings = drawer(logIn(start()), 3, "");
        // Each kind's screen holds its test entry; going back after valid and notvalid makes the
        // loop end on the warning screen, which the lines below edit.
        for (String kind : new String[] {"valid", "notvalid", "warning"}) {
            tap(screen(settings, R.id.container), "notif_" + kind);
            assertTrue(screen(settings, R.id.container).findPreference(kind + "_test") != null);
            if (!kind.equals("warning"))
                settings.onBackPressed();
        }
        PreferenceFragment n = screen(settings, R.id.container);
        // Delay 300, pause 50 and repeat 2 are entered, and the delay summary shows milliseconds.
        tap(n, "warning_vibrate_delay");
        answer("300");
        tap(n, "warning_vibrate_pause");
        answer("50");
        tap(n, "warning_vibrate_repeat");
        answer("2");
        assertEquals("300 ms", summary(n, "warning_vibrate_delay"));
        tap(n, "warning_sound");
        // The sound row starts the ringtone picker for a result; answering it with the default
        // notification sound stores that sound's URI as a string.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        assertEquals(sound.toString(), prefs("warning_sound"));

        tap(n, "warning_test");
        Vibrator vibrator = (Vibrator) settings.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern starts with a 0 wait, then vibrates 300 and pauses 50 once per repeat,
        // giving 0, 300, 50, 300, 50 for 2 repeats.
        assertArrayEquals(new long[] {0, 300, 50, 300, 50}, shadowOf(vibrator).getPattern());
    }

    /** Job 4: server URL, unsent stamps, totem delays, the PM3 settings link and the NFC test. */
    @Test
    public void advancedSettings() throws Exception {
        // Logging in stores the server URL in the session, which is read below as the starting
        // value.
        logIn(start());
        pendingStamp("101000000003", "101");
        Activity advanced = Host.launch(SettingsAdvancedActivity.class);
        PreferenceFragment f = screen(advanced, R.id.container);
        String url = Host.session().getString("prirolia_url", "");
        tap(f, "prirolia_url");
        // Typing the URL without its last character still leaves the stored and shown value equal
        // to the full URL.
        answer(url.substring(0, url.length() - 1));
        assertEquals(url, Host.session().getString("prirolia_url", null));
        assertEquals(url, summary(f, "prirolia_url"));

        // The summary counts the one pending stamp, and confirming the removal empties the stamps
        // table.
        assertEquals("1 " + str(R.string.suppress_stamps), summary(f, "suppress_stamps"));
        tap(f, "suppress_stamps");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(str(R.string.suppress_no_stamps), summary(f, "suppress_stamps"));
        try (Cursor stamps = advanced.getContentResolver().query(Ticket.Tickets.STAMP_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, stamps.getCount());
        }

        tap(f, "delayForTotemLanguageResultScreen");
        answer("7");
        assertEquals("7", prefs("delayForTotemLanguageResultScreen"));
        // The totem delay is stored as typed and summarised in seconds.
        assertEquals("7 sec", summary(f, "delayForTotemLanguageResultScreen"));

        // the PM3 and NFC entries show once all settings are displayed
        tap(f, "displayAllSettings");
        // The screen is launched again after displayAllSettings so that its list holds the PM3 and
        // NFC rows; tap throws an AssertionError if a row is missing.
        advanced.finish();
        f = screen(Host.launch(SettingsAdvancedActivity.class), R.id.container);
        tap(f, "synolor");
        // The PM3 row starts the SettingsMain activity.
        assertEquals(SettingsMain.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The NFC feature, its hardware and an enabled adapter are set up before the test entry is
        // tapped; the screen it opens then shows the data read from the card presented.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        shadowOf(nfc).setEnabled(true);
        tap(f, "nfc_reader_test");
        Activity test = Host.next(2);
        new UltralightCard("04A1223B4C5D6E").present();
        Host.idle(100);
        // the serial, then pages 0-39: serial and its check bytes, zeros
        assertEquals(str(R.string.settings_nfc_reader_uid) + " : 04A1223B4C5D6E\n\n04A1220F3B4C5D6E44" + "0".repeat(302),
                ((TextView) test.findViewById(R.id.nfc_reader_datas)).getText().toString());
    }

    /**
     * Job 4: the configuration is exported to a document and imported back from it; one read by the
     * CipherLab reader or shown to the camera is imported; a wrong checksum is refused.
     */
    @Test
    public void advancedSettingsExportAndImportTheConfiguration() throws Exception {
        // A CipherLab model lets ReaderManager.scan below reach the import, and the camera
        // permission lets ScanFixture.camera read on this screen.
        Host.model("CipherLab RS30");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        logIn(start());
        Activity advanced = Host.launch(SettingsAdvancedActivity.class);
        PreferenceFragment f = screen(advanced, R.id.container);
        Uri document = Uri.fromFile(folder.newFile("settings.txt"));
        tap(f, "export_settings");
        // Export asks the document picker to create a file, and the picker is answered with the
        // temporary file.
        chooseDocument(advanced, Intent.ACTION_CREATE_DOCUMENT, document);
        assertEquals(str(R.string.export_settings_done), message(awaitDialog(2)));
        press(AlertDialog.BUTTON_POSITIVE);

        // Both values are changed away from the exported ones, so the import reports each as
        // updated and restores delayFor2Stamps to 10 and the agent to empty.
        ScanFixture.setting("delayFor2Stamps", "25");
        Host.session().edit().putString("agent", "Gate_7").commit();
        tap(f, "import_settings");
        chooseDocument(advanced, Intent.ACTION_OPEN_DOCUMENT, document);
        String done = message(awaitDialog(2));
        // The done message lists each updated setting on its own line after its heading, the agent
        // first.
        assertTrue(done.startsWith(str(R.string.import_settings_done) + " : \n\n" + str(R.string.CONF_AGENT_UPDATED) + "\n"));
        assertTrue(done.contains(str(R.string.CONF_DELAY_FOR_2_STAMP_UPDATED)));
        assertEquals("10", prefs("delayFor2Stamps"));
        assertEquals("", Host.session().getString("agent", null));
        press(AlertDialog.BUTTON_POSITIVE);

        // A configuration read by the laser reader is imported at once and updates only the delay
        // it carries.
        assertTrue(ReaderManager.scan("0VERSION = 1\nDELAY_BETWEEN_2_STAMP = 15\n"));
        assertEquals(str(R.string.import_settings_done) + " : \n\n" + str(R.string.CONF_DELAY_FOR_2_STAMP_UPDATED) + "\n", message(awaitDialog(2)));
        assertEquals("15", prefs("delayFor2Stamps"));
        press(AlertDialog.BUTTON_POSITIVE);
        // The same kind of text shown to the camera updates the agent.
        ScanFixture.camera(advanced, "0VERSION = 1\nAGENT = Gate_8\n");
        assertEquals(str(R.string.import_settings_done) + " : \n\n" + str(R.string.CONF_AGENT_UPDATED) + "\n", message(awaitDialog(2)));
        assertEquals("Gate_8", Host.session().getString("agent", null));
        press(AlertDialog.BUTTON_POSITIVE);
        // A text whose CHECKSUM doesn't match is refused with the checksum error, and the agent
        // keeps Gate_8.
        ScanFixture.camera(advanced, "1VERSION = 1\nAGENT = Gate_9\nCHECKSUM = 0000\n");
        assertEquals(str(R.string.import_settings_error) + " : \n\n" + str(R.string.import_settings_error_checksum), message(awaitDialog(2)));
        assertEquals("Gate_8", Host.session().getString("agent", null));
    }

    /** The system's document picker answers the screen's request of action with document. */
    private static void chooseDocument(Activity screen, String action, Uri document) throws InterruptedException {
        // The request is the next activity the app started; its action is checked, it is answered
        // with RESULT_OK and the document's URI, and the looper then idles so the import or export
        // can act.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, request.getAction());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(document));
        Host.idle(100);
    }
}
