package com.prirolia.digiscan;

import android.app.Activity;
import android.content.Intent;

import com.prirolia.nfcstub.UltralightCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prirolia.digiscan.NfcFixture.*;
import static org.junit.Assert.assertEquals;

/** The cashless calculator and the card reader that debits, credits and reads Prirolia cards. */
@RunWith(RobolectricTestRunner.class)
public class CashlessTest {

    private static final String KEYS = "0123456789.+-X/<C";
    private static final int[] BUTTONS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6,
            R.id.btn7, R.id.btn8, R.id.btn9, R.id.btnFloat, R.id.btnAdd, R.id.btnSoustract, R.id.btnMultiply,
            R.id.btnDivise, R.id.btnRemove, R.id.btnClear};

    /** Types keys on the calculator; returns the result it shows. */
    private static String type(Activity calculator, String keys) {
        for (char key : keys.toCharArray())
            calculator.findViewById(BUTTONS[KEYS.indexOf(key)]).performClick();
        return text(calculator, R.id.tvResult);
    }

    /** Taps Debit, Credit or Read and returns the reader the calculator opens. */
    private static Activity reader(Activity calculator, int button) throws Exception {
        calculator.findViewById(button).performClick();
        return Host.next(3);
    }

    /** Job 4: from the drawer, the amount typed goes to the card reader as a debit, a credit or a read. */
    @Test
    public void calculatorHandsTheAmountToTheReader() throws Exception {
        Activity calculator = SettingsFixture.drawer(concert(true), 7, null);
        assertEquals("12.50 €", type(calculator, "12.5"));
        Activity reader = reader(calculator, R.id.layoutDebit);
        assertEquals(str(R.string.waiting_card_to_debit_message) + " - 12.50 €", text(reader, R.id.tvMessage) + " " + text(reader, R.id.tvMessageValue));
        reader.onBackPressed();
        reader = reader(calculator, R.id.layoutCredit);
        assertEquals(str(R.string.waiting_card_to_credit_message) + " + 12.50 €", text(reader, R.id.tvMessage) + " " + text(reader, R.id.tvMessageValue));
        reader.onBackPressed();
        reader = reader(calculator, R.id.layoutRead);
        assertEquals(str(R.string.waiting_card_to_read_message), text(reader, R.id.tvMessage));
    }

    /** Amounts are in cents: two decimals at most, results between 0 and 99 999.99. */
    @Test
    public void calculatorComputesInCents() throws Exception {
        SettingsFixture.start();
        Activity calculator = Host.launch(CashlessActivity.class);
        assertEquals("2.10 €", type(calculator, "2.10"));
        assertEquals("4.20 €", type(calculator, "X2+"));
        assertEquals("4.20 €", type(calculator, "C4.209"));
        assertEquals("0.00 €", type(calculator, "C5-8"));
        assertEquals("5.00 €", type(calculator, "C15/3"));
        assertEquals("99,999.00 €", type(calculator, "C999999"));
        assertEquals("12.00 €", type(calculator, "C123<"));
    }

    /** Job 5: the paired card is credited, then debited; balance before and after, its holder shown. */
    @Test
    public void readerCreditsThenDebitsThePairedCard() throws Exception {
        Activity calculator = SettingsFixture.drawer(concert(true), 7, null);
        UltralightCard card = encoded(PAIRED_SERIAL, "101000000029", 0);
        type(calculator, "25");
        Activity reader = reader(calculator, R.id.layoutCredit);
        present(card, reader);
        assertEquals(str(R.string.credit_ok) + " 0.00 € 25.00 € Quentin Martinez", shown(reader));
        reader.onBackPressed();
        type(calculator, "C10");
        reader = reader(calculator, R.id.layoutDebit);
        present(card, reader);
        assertEquals(str(R.string.debit_ok) + " 25.00 € 15.00 € Quentin Martinez", shown(reader));
    }

    /** A debit beyond the balance is refused and leaves it; unknown cards and cards not paired are refused. */
    @Test
    public void readerRefusesDebitsBeyondTheBalanceAndCardsItDoesNotKnow() throws Exception {
        concert(true);
        UltralightCard card = encoded(PAIRED_SERIAL, "101000000029", 1500);
        Activity reader = Host.launch(new Intent(RuntimeEnvironment.getApplication(), CashlessReaderActivity.class)
                .putExtra("ACTION", 1).putExtra("VALUE", 10000));
        present(card, reader);
        assertEquals(str(R.string.debit_ko) + " 15.00 € 85.00 € Quentin Martinez", shown(reader));
        reader = Host.launch(new Intent(RuntimeEnvironment.getApplication(), CashlessReaderActivity.class).putExtra("ACTION", 0));
        assertEquals(str(R.string.back), text(reader, R.id.btnBack));
        // another screen over the reader a moment: it is paused, then resumed
        Host.launch(CashlessActivity.class).finish();
        Host.idle(100);
        present(card, reader);
        assertEquals("15.00 €", text(reader, R.id.tvMessageValue));
        present(new UltralightCard("04E1E2E3E4E5E6"), reader);
        assertEquals(str(R.string.tag_unknown_error), text(reader, R.id.tvMessage));
        present(encoded("04F1F2F3F4F5F6", "101000000029", 1500), reader);
        assertEquals(str(R.string.tag_not_valid) + " Quentin Martinez", text(reader, R.id.tvMessage) + " " + text(reader, R.id.tvName));
    }

    /** The reader's message, balance before and after and the card holder's name. */
    private static String shown(Activity reader) {
        return text(reader, R.id.tvMessage) + " " + text(reader, R.id.tvBeforeValue) + " " + text(reader, R.id.tvAfterValue)
                + " " + text(reader, R.id.tvName);
    }
}
