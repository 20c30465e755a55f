/*
 * Checks configuration import from a barcode on a CipherLab device. Each test starts the app with
 * SettingsFixture helpers and opens the barcode-settings screen from the log-in screen. It then
 * feeds a payload through ReaderManager.scan and checks the dialog text, the stored settings and
 * the screen that opens after OK. The first test covers a plain-text payload and the log-in
 * request it sends; the second covers a refused version, a refused checksum and the app's own
 * export.
 */
package com.prirolia.digiscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;

import com.cipherlab.barcode.ReaderManager;
import com.prirolia.digiscan.utils.ConfigDigiscan;
import com.prirolia.digiscan.utils.Utils;
import com.prirolia.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static com.prirolia.digiscan.SettingsFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: configuring the device by scanning a configuration barcode with the CipherLab laser reader. */
@RunWith(RobolectricTestRunner.class)
public class ConfigBarcodeTest {

    @Before
    public void cipherLabDevice() {
        // Set before each test's start() so the app sees a CipherLab model and uses that reader.
        ShadowBuild.setModel("CipherLab RS30");
    }

    /** A plain-text configuration sets the server address, log-in and settings, lists them, then logs in. */
    @Test
    public void plainTextConfigurationSetsUpAndLogsIn() throws Exception {
        Activity login = start();
        // Both values are read before the removal: url goes back in through the payload, and se is
        // matched in the log-in request.
        String url = Host.session().getString("prirolia_url", ""), se = Host.session().getString("se", null);
        // commit writes synchronously, so the removal is in place before the settings screen reads
        // it.
        Host.session().edit().remove("prirolia_url").commit();   // a device whose server is not set yet
        Activity barcode = openBarcodeSettings(login);

        // The password travels as its md5 hash; scan returns whether the reader delivered the
        // payload.
        assertTrue(ReaderManager.scan("0VERSION = 1\nSERVER_URL = " + url + "\nLOGIN = scanner1\nPASSWORD = "
                + Utils.md5("alpha123") + "\nAGENT = Gate_2\nDELAY_BETWEEN_2_STAMP = 15\n"));
        AlertDialog done = awaitDialog(2);
        // Each imported key adds one line, in payload order; VERSION adds none.
        assertEquals(str(R.string.import_settings_done) + " : \n\n" + str(R.string.CONF_SERVER_URL_UPDATED) + "\n"
                + str(R.string.CONF_LOGIN_UPDATED) + "\n" + str(R.string.CONF_PASSWORD_UPDATED) + "\n"
                + str(R.string.CONF_AGENT_UPDATED) + "\n" + str(R.string.CONF_DELAY_FOR_2_STAMP_UPDATED) + "\n", message(done));
        assertEquals(url, Host.session().getString("prirolia_url", null));
        // DELAY_BETWEEN_2_STAMP is stored in the default preferences under delayFor2Stamps, as a
        // string.
        assertEquals("15", prefs("delayFor2Stamps"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Host.next(10) instanceof ZoneListActivity);
        assertEquals("Gate_2", Host.session().getString("agent", null));
        // the login is this terminal's: it sends the identifier the start stored, as the other logins do
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("pa=221 lg=scanner1 se=" + se + " ")));
    }

    /** Wrong version or checksum is refused with its message; the app's own export is accepted. */
    @Test
    public void wrongVersionOrChecksumIsRefusedOwnExportAccepted() throws Exception {
        Activity settings = drawer(logIn(start()), 3, "");
        ConfigDigiscan config = new ConfigDigiscan();
        config.init(PreferenceManager.getDefaultSharedPreferences(settings), Host.session(), RuntimeEnvironment.getApplication());
        // Exported while logged in as scanner1 and before the reset clears the settings, so
        // scanning it later must restore lg.
        String exported = config.exportOnSecureString();
        tap(screen(settings, R.id.container), "reinitialise");
        press(AlertDialog.BUTTON_POSITIVE);
        Activity barcode = openBarcodeSettings(Host.next(5));

        ReaderManager.scan("0VERSION = 2\nLOGIN = scanner2\n");
        assertEquals(str(R.string.import_settings_error) + " : \n\n" + str(R.string.import_settings_error_version), message(awaitDialog(2)));
        press(AlertDialog.BUTTON_POSITIVE);
        // A leading 1 makes the import check CHECKSUM, and 0000 does not match it.
        ReaderManager.scan("1VERSION = 1\nLOGIN = scanner2\nCHECKSUM = 0000\n");
        assertEquals(str(R.string.import_settings_error) + " : \n\n" + str(R.string.import_settings_error_checksum), message(awaitDialog(2)));
        press(AlertDialog.BUTTON_POSITIVE);
        // Neither refused payload stored its login.
        assertEquals("", Host.session().getString("lg", ""));

        ReaderManager.scan(exported);
        assertTrue(message(awaitDialog(2)).startsWith(str(R.string.import_settings_done)));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Host.next(10) instanceof ZoneListActivity);
        assertEquals("scanner1", Host.session().getString("lg", null));
    }

    /**
     * Callers scan only after this returns, once the 200 ms wait has passed.
     */
    private static Activity openBarcodeSettings(Activity login) throws Exception {
        login.findViewById(R.id.btn_settings).performClick();
        Activity barcode = Host.next(3);
        Host.idle(200);   // the reader service connects
        return barcode;
    }
}
