package com.prirolia.digiscan;

import android.Manifest;
import android.app.Activity;

import com.stimcom.sdk.common.StimCom;
import com.stimcom.sdk.common.detection.Proximity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prirolia.digiscan.LaserFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** StimCom proximity on the scan screen, with its advanced setting on. */
@RunWith(RobolectricTestRunner.class)
public class StimComTest {

    /**
     * A detected code is looked up like a barcode and stamped, then COMPOK goes out for 30 s; the
     * same code heard again at the same proximity is not looked up again, at another it is.
     */
    @Test
    public void detectedCodeIsLookedUpAndCompOkEmittedAfterTheStamp() throws Exception {
        Activity zones = SettingsFixture.logIn(start("PM80"));
        // the user allowed the microphone, and the camera the advanced settings use
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        for (String key : new String[] {"displayAllSettings", "ultrasonStimcomActive"}) {
            Activity advanced = Host.launch(SettingsAdvancedActivity.class);
            SettingsFixture.tap(SettingsFixture.screen(advanced, R.id.container), key);
            advanced.finish();
        }
        Activity scan = scanScreen(zones);

        StimCom.detectSignal(scan, VALID, Proximity.NEAR);
        assertEquals(scan.getString(R.string.valid), shown(scan, VALID));
        Host.idle(1000);
        assertEquals("1", text(scan, R.id.countManual));
        assertEquals("COMPOK", StimCom.get().getEmission());
        Host.idle(30000);
        assertNull(StimCom.get().getEmission());

        StimCom.detectSignal(scan, VALID, Proximity.NEAR);
        Host.idle(2000);
        assertEquals("1", text(scan, R.id.countManual));
        StimCom.detectSignal(scan, VALID, Proximity.IMMEDIATE);
        assertEquals(scan.getString(R.string.already_stamped), shown(scan, VALID));
    }
}
