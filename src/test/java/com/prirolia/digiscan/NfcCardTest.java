package com.prirolia.digiscan;

import android.app.AlertDialog;

import com.cipherlab.barcode.ReaderManager;
import com.prirolia.nfcstub.UltralightCard;
import com.prirolia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import static com.prirolia.digiscan.NfcFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NFC cards on the scan screen: identification, pairing, cashless encoding. */
@RunWith(RobolectricTestRunner.class)
public class NfcCardTest {

    /** Job 1: a card holding a ticket's data, a card the server pairs by its serial, an unknown card. */
    @Test
    public void cardsIdentifyTheirTicket() throws Exception {
        ScanActivity scan = scanScreen(concert(false));
        present(encoded("04A1B2C3D4E5F6", "101000000008", 0), scan);
        assertEquals(str(R.string.valid), text(scan, R.id.status));
        assertEquals("Durand Theo", text(scan, R.id.name));
        String scanned = text(scan, R.id.countScanned);
        present(new UltralightCard(PAIRED_SERIAL), scan);
        assertEquals("Martinez Quentin", text(scan, R.id.name));
        assertEquals(PAIRED_SERIAL, text(scan, R.id.barcode));
        assertEquals(str(R.string.valid), text(scan, R.id.status));
        assertEquals(Integer.parseInt(scanned) + 1, Integer.parseInt(text(scan, R.id.countScanned)));
        assertEquals(0, SyncFixture.remaining("101000000029"));
        SyncFixture.waitFor(() -> StubServer.remaining("101000000029") == 0);
        present(new UltralightCard("04E1E2E3E4E5E6"), scan);
        assertEquals(str(R.string.unknown_ticket), text(scan, R.id.instruction));
        assertEquals("04E1E2E3E4E5E6", text(scan, R.id.barcode));
    }

    /** Job 2: pairing writes the ticket's data on the card, which then identifies the ticket. */
    @Test
    public void pairingWritesTheTicketOnTheCard() throws Exception {
        EventActivity event = concert(false);
        settings("pair_rep_list", "101", "scanPairNfcEncodingNeeded", true);
        ScanActivity scan = scanScreen(event);
        scan("101000000008");
        assertEquals(str(R.string.instruction_pairing), text(scan, R.id.instruction));
        UltralightCard card = new UltralightCard("04A1B2C3D4E5F6");
        present(card, scan);
        assertTrue(text(scan, R.id.statusDetails).endsWith(str(R.string.paired) + " 04A1B2C3D4E5F6"));
        // the stamp right after the pairing counts: one entry of two is left
        assertEquals(1, SyncFixture.remaining("101000000008"));
        present(new UltralightCard("04E1E2E3E4E5E6"), scan);
        present(card, scan);
        assertEquals("Durand Theo", text(scan, R.id.name));
        answer(AlertDialog.BUTTON_POSITIVE);   // stamp again, so soon after the first
        assertEquals(str(R.string.valid), text(scan, R.id.status));
        assertEquals(0, SyncFixture.remaining("101000000008"));
    }

    /** Leaving the scan screen while the pairing prompt still flashes (frames follow the clock). */
    @Test
    public void leavingDuringThePairingPromptsFlashIsQuiet() throws Exception {
        EventActivity event = concert(false);
        settings("pair_rep_list", "101", "scanPairNfcEncodingNeeded", true);
        ScanActivity scan = scanScreen(event);
        ShadowChoreographer.setPaused(true);
        ReaderManager.scan("101000000008");
        ScanFixture.waitText(scan, R.id.instruction, str(R.string.instruction_pairing));
        scan.finish();
        for (int i = 0; i < 20; i++) Host.idle(100);   // frame by frame, past the flash's end
        assertTrue(scan.isDestroyed());
    }

    /** A card paired with a ticket can't be paired with another; the paired ticket's barcode is refused. */
    @Test
    public void aPairedCardAndThePairedBarcodeAreRefused() throws Exception {
        ScanActivity scan = scanScreen(concert(false));
        scan("101000000007");
        present(new UltralightCard(PAIRED_SERIAL), scan);
        assertEquals(str(R.string.error_pairing), text(scan, R.id.msgScan));
        scan("101000000029");
        assertEquals(str(R.string.already_paired), text(scan, R.id.status));
    }

    /** Job 3: the ticket's cashless balance is written on the card; on a card that holds one it is added. */
    @Test
    public void cashlessEncodingWritesTheBalanceAndAddsToACardThatHoldsOne() throws Exception {
        ScanActivity scan = scanScreen(concert(false));
        UltralightCard card = new UltralightCard("04D1D2D3D4D5D6");
        scan("101000000006");
        assertEquals(str(R.string.cashless_presale_short) + " 25.0 €\n" + str(R.string.instruction_encode_cashless) + " Festival wallet",
                text(scan, R.id.instruction));
        present(card, scan);
        assertTrue(text(scan, R.id.statusDetails).endsWith(str(R.string.amount_cashless) + " 25.0 €"));
        away();
        scan("101000000030");
        present(card, scan);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.popup_cashless_not_empty_1) + " 25.0 €\n" + str(R.string.popup_cashless_not_empty_2),
                shadowOf(choice).getMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        present(card, scan);
        assertTrue(text(scan, R.id.statusDetails).endsWith(str(R.string.amount_cashless) + " 35.0 €"));
    }

    /** On a card that holds a balance, skip writes nothing and reset replaces the balance. */
    @Test
    public void cashlessSkipKeepsAndResetReplacesTheCardsBalance() throws Exception {
        EventActivity event = concert(false);
        settings("scanStampActive", false);
        ScanActivity scan = scanScreen(event);
        UltralightCard card = new UltralightCard("04D1D2D3D4D5D6");
        scan("101000000006");
        present(card, scan);
        away();
        scan("101000000030");
        present(card, scan);
        answer(AlertDialog.BUTTON_NEUTRAL);
        away();
        present(card, scan);
        assertEquals("\n" + str(R.string.amount_cashless) + " 25.0 €", text(scan, R.id.name));
        scan("101000000030");
        away();
        present(card, scan);
        answer(AlertDialog.BUTTON_NEGATIVE);
        present(card, scan);
        assertTrue(text(scan, R.id.statusDetails).endsWith(str(R.string.amount_cashless) + " 10.0 €"));
    }
}
