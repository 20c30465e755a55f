/*
 * Runs the PMSync utility screen against the stubbed PM3. Settings are exported from the device,
 * the device is reset to factory values, and the export is imported back. Batch mode then uploads
 * the barcodes stored offline to the console. Each action goes through a confirmation dialog and a
 * result line on the utility screen.
 */
package com.brilavik.PMSync;

import android.app.Activity;
import android.content.DialogInterface;

import com.prirolia.digiscan.Host;
import com.prirolia.digiscan.R;
import com.prirolia.pm3stub.Pm3Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Pm3UtilityTest {
    private Pm3Device pm3;

    @After
    public void end() throws Exception {
        Pm3Fixture.end(pm3);
    }

    private static String confirm(Activity utility, int row, String prefix) throws Exception {
        Pm3Fixture.click(utility, row);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 30 seconds without checking the outcome, so callers compare the returned
        // text.
        Pm3Fixture.await(() -> Pm3Fixture.text(utility, R.id.sysutilityresult).startsWith(prefix), 30);
        return Pm3Fixture.text(utility, R.id.sysutilityresult);
    }

    @Test
    public void exportsAndImportsTheSettingsBlockThenUploadsTheBatch() throws Exception {
        pm3 = Pm3Fixture.pair();
        pm3.scan("OFFLINE-1");
        pm3.scan("OFFLINE-2");
        pm3.settings[Pm3Device.GPS] = 0x03;
        // This copy lets the settings after reset and import be compared with what the device
        // held; only the first 337 bytes are compared.
        byte[] before = pm3.settings.clone();
        PM3TestActivity console = Pm3Fixture.console();
        shadowOf(console).clickMenuItem(R.id.setting);
        SettingsMain main = (SettingsMain) Host.next(5);
        Pm3Fixture.click(main, "utility");
        Activity utility = Host.next(5);

        assertEquals("Get System Settings \n Success", confirm(utility, R.id.systemutility_texport, "Get"));
        pm3.factoryReset();
        confirm(utility, R.id.systemutility_timport, "Set System Settings");
        assertTrue(Arrays.equals(Arrays.copyOf(before, 337), Arrays.copyOf(pm3.settings, 337)));

        confirm(utility, R.id.systemsystem_tbatchmode, "Request");
        // Batch mode is expected to close the utility screen and then the main settings screen.
        // The console then receives both stored barcodes followed by <END>, and its count line
        // reports a batch of 2.
        assertTrue(Pm3Fixture.await(utility::isFinishing, 5));
        Host.idle(100);
        assertTrue(main.isFinishing());
        assertTrue(Pm3Fixture.await(() -> Pm3Fixture.lines(console).contains("<END>"), 5));
        assertEquals("[OFFLINE-1, OFFLINE-2, <END>]", Pm3Fixture.lines(console).toString());
        assertTrue(Pm3Fixture.text(console, R.id.TotalCount).contains("Batch : 2"));
    }
}
