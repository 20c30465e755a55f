package com.prirolia.digiscan;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.cipherlab.barcode.ReaderManager;
import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.MifareUltralightTagManager;
import com.prirolia.digiscan.utils.Utils;
import com.prirolia.nfcstub.UltralightCard;
import com.prirolia.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/** What the NFC card and cashless tests share: a device with a laser reader and NFC, the concert, cards. */
final class NfcFixture {

    /** The card the stand-in server's data pairs with ticket 101000000029 (Martinez Quentin). */
    static final String PAIRED_SERIAL = "04B1B2B3B4B5B6";

    private NfcFixture() {
    }

    /**
     * The event screen of the concert (rep 101) on a CipherLab device with NFC on, against a new
     * stand-in server; with cashless, Prirolia cashless is on and open without a code.
     */
    static EventActivity concert(boolean cashless) throws Exception {
        StubServer.start();
        Host.model("RS50");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        if (cashless)
            settings("cashlessPriroliaActive", true, "auth_cashless_access", "1");
        return Flow.eventScreen("Main entrance", "Spring concert", null);
    }

    /** Sets the device's settings (key, value pairs), as the advanced settings store them. */
    static void settings(Object... pairs) {
        android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < pairs.length; i += 2)
            if (pairs[i + 1] instanceof Boolean)
                e.putBoolean((String) pairs[i], (Boolean) pairs[i + 1]);
            else
                e.putString((String) pairs[i], (String) pairs[i + 1]);
        e.commit();
    }

    static ScanActivity scanScreen(EventActivity event) throws Exception {
        event.findViewById(R.id.btn_scan).performClick();
        return (ScanActivity) Host.next(3);
    }

    static void scan(String barcode) throws InterruptedException {
        ReaderManager.scan(barcode);
        settle();
    }

    /** Holds the card to the reader of screen (the screen in front, with the window focus). */
    static void present(UltralightCard card, Activity screen) throws InterruptedException {
        card.present();
        settle();
    }

    /** Answers the latest dialog with button (AlertDialog.BUTTON_...). */
    static void answer(int button) throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        settle();
    }

    /** Takes the card away long enough for the scan screen to read it again (5 s). */
    static void away() throws InterruptedException {
        Host.idle(5100);
    }

    /** A card written elsewhere as the app writes it: the ticket's data and a Prirolia balance. */
    static UltralightCard encoded(String serial, String barcode, int balanceCents) {
        UltralightCard card = new UltralightCard(serial);
        TicketDatas ticket = new TicketDatas();
        ticket.findTicketByBarcode(barcode, false);
        MifareUltralightTagManager writer = new MifareUltralightTagManager();
        writer.writePriroliaDatas(card.tag(), new byte[0], ticket);
        byte[] balance = new byte[4];
        Utils.setDatasFromPriroliaCashless(balance, balanceCents);
        writer.writePriroliaCashlessDatas(card.tag(), new byte[0], balance);
        return card;
    }

    /** Lets the app's background lookups and writes finish and their results show. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int step = 0, calm = 0; step < 100 && calm < 3; step++) {
            Host.idle(100);
            calm = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? calm + 1 : 0;
        }
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
