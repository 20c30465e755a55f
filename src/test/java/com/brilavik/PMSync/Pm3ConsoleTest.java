/*
 * Drives the PM3 test console against a Pm3Device that is switched on but not paired. The test
 * finds the device by discovery, then checks that a barcode from the scan button, a barcode, a tag
 * and a key read on the device all reach the console's lines and counters. It also checks that
 * losing the link is reported and disables scanning. The device is ended in @After even when an
 * assertion fails.
 */
package com.brilavik.PMSync;

import android.app.Activity;
import android.widget.ListView;

import com.prirolia.digiscan.Host;
import com.prirolia.digiscan.R;
import com.prirolia.pm3stub.Pm3Device;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Pm3ConsoleTest {
    private Pm3Device pm3;

    @After
    public void end() throws Exception {
        Pm3Fixture.end(pm3);
    }

    @Test
    public void pairsByDiscoveryThenListsBarcodesTagsAndKeys() throws Exception {
        pm3 = Pm3Fixture.switchOn();
        PM3TestActivity console = (PM3TestActivity) Host.launch(PM3TestActivity.class);
        shadowOf(console).clickMenuItem(R.id.connect);
        Activity list = Host.next(5);
        Pm3Fixture.click(list, R.id.button_scan);
        Pm3Fixture.discover(pm3);
        // A discovered device appears under new devices as name, newline, MAC.
        Pm3Fixture.tap((ListView) list.findViewById(R.id.new_devices), "PM3\n" + Pm3Fixture.MAC);
        Host.idle(100);
        assertTrue(Pm3Fixture.await(() -> console.findViewById(R.id.scanbutton).isEnabled(), 5));

        // The console's scan button triggers the read, and the aimed barcode is then listed.
        pm3.aim("4006381333931");
        Pm3Fixture.click(console, R.id.scanbutton);
        assertTrue(Pm3Fixture.await(() -> Pm3Fixture.lines(console).contains("4006381333931"), 5));
        // the barcode goes back to the PM3's display, on its second line
        assertTrue(Pm3Fixture.await(() -> pm3.display[1].contains("4006381333931"), 5));
        pm3.scan("TICKET-0042");
        pm3.present(new Pm3Device.Tag(1, (byte) 0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3));
        pm3.key(2);
        // Exactly four lines are expected in all, the barcode from the scan button among them; the
        // tag's UID bytes appear as lower-case hex.
        assertTrue(Pm3Fixture.await(() -> Pm3Fixture.lines(console).size() == 4, 8));
        assertTrue(Pm3Fixture.lines(console).containsAll(Arrays.asList("4006381333931", "TICKET-0042",
                "Type : Mifare ultralight\nUID : 04a1b2c3", "DOWN key pressed")));
        assertTrue(Pm3Fixture.await(() -> pm3.received(65, 2) != null, 5));
        assertEquals("Barcode : 2               Batch : 0\nNFC Detect : 1          NFC Read : 0",
                Pm3Fixture.text(console, R.id.TotalCount));

        // the PM3 switched off: the link is lost and the scan button waits for the next one
        pm3.close();
        assertTrue(Pm3Fixture.await(() -> Pm3Fixture.lines(console).contains("Bluetooth not connected status.."), 5));
        assertEquals("Device connection was lost", Pm3Fixture.toast());
        assertFalse(console.findViewById(R.id.scanbutton).isEnabled());
    }
}
