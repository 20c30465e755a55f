package com.prirolia.digiscan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.prirolia.digiscan.database.CardDatas;
import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.MifareUltralightTagManager;
import com.prirolia.digiscan.utils.TagReaderCallback;
import com.prirolia.digiscan.utils.Utils;
import java.util.ArrayList;

public class ScanActivity extends AppCompatActivity
        implements NavigationFragment.NavigationCallbacks,
                   DetailsFragment.OnDetailsFragmentInteractionListener,
                   DisplayFragment.OnDisplayFragmentInteractionListener,
                   SearchFragment.OnSearchFragmentInteractionListener,
                   CameraScannerFragment.OnCameraScannerFragmentInteractionListener,
                   BarcodeReaderFragment.OnBarcodeReaderFragmentInteractionListener,
				   SynchroServiceListener,
                   TagReaderCallback.AccountCallback,
                   PushNotificationListener {

    /**
     * Flag bitmask passed to NfcAdapter.enableReaderMode.
     */
    public static int READER_FLAGS = 131;

    // General behavior
    private int mScanStep;
    private DisplayFragment mDisplayFragment;
    private CameraScannerFragment mCameraFragment;
    private BarcodeReaderFragment mBarcodeReaderFragment;
    private SearchFragment mSearchFragment;
    private RelativeLayout mDisplayLayout;
    private SharedPreferences mPrefsGlobal;

    // Nfc Step 1
    public TagReaderCallback mCardReader;

    private String authenticateKey = "";

    private boolean isDefaultMessage;

    private boolean mActivatePM;
    private boolean mActivateCamera;
    private boolean mActivateLazer;
    private boolean mActivateStamp;
    private boolean mActivatePairing;

    private boolean nfcNotActiveMessageAlreadyShow;
    private boolean bluetoothNotActiveMessageAlreadyShow;

    /**
     * Display default wait message (depend on configured learning mode)
     */
    private void displayDefaultMessage() {

        isDefaultMessage = true;

        if (mActivateCamera) {

            // Camera mode always shows fragment 2. The message depends on whether the camera
            // fragment is active, and otherwise asks for the camera permission.
            selectFragment(2);

            if (mCameraFragment.isActive())
                mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_camera),mCameraFragment.isActive(), false);
            else
                mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_permission_use_camera),mCameraFragment.isActive(), false);


        } else {
            selectFragment(0);

            // Only devices flagged in preferences as one of these four scanner types can show
            // laser instructions. Every other device gets only the Bluetooth or NFC instructions.
            if (!mPrefsGlobal.getBoolean("isCipherlab", false) &&
                    !mPrefsGlobal.getBoolean("isPM80", false) &&
                    !mPrefsGlobal.getBoolean("isHoneywell", false) &&
                    !mPrefsGlobal.getBoolean("isEagle", false)) {

                // not available on others scanner brands => send message
                if (mActivatePM) {
                    // Once the Bluetooth-off warning has been shown, the leaving message replaces
                    // the scan instruction.
                    if(!bluetoothNotActiveMessageAlreadyShow)
                        mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_brilavik), mCameraFragment.isActive(), false);
                    else
                        mDisplayFragment.displayMessage(getResources().getString(R.string.bt_not_enabled_leaving), mCameraFragment.isActive(), false);
                } else {
                    mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_nfc), mCameraFragment.isActive(), false);
                }

            } else {    // available on Cipherlab, PM80, Honeywell and Eagle => message depend of configured mode

                if (mActivateLazer) {
                    // With the laser always on there is no button prompt. Otherwise the button
                    // instruction is shown with the last argument set to true.
                    if (mPrefsGlobal.getBoolean("scanLazerAlwaysActive",false))
                        mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_mode_totem), mCameraFragment.isActive(), false);
                    else
                        mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_use_button), mCameraFragment.isActive(), true);

                } else {

                    if (mActivatePM) {

                        if (!bluetoothNotActiveMessageAlreadyShow)
                            mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_brilavik), mCameraFragment.isActive(), false);
                        else
                            mDisplayFragment.displayMessage(getResources().getString(R.string.bt_not_enabled_leaving), mCameraFragment.isActive(), false);
                    } else {

                        mDisplayFragment.displayMessage(getResources().getString(R.string.instruction_scan_nfc), mCameraFragment.isActive(), false);
                    }
                }
            }
        }

        // Every default-message path ends back at step 0.
        mScanStep = 0;
        manageActionsOnScan();
    }

    /**
     * Select proper fragment and visibility
     *
     * @param fragment
     */
    private void selectFragment(int fragment) {

        // The barcode reader view is hidden whichever fragment is chosen.
        mBarcodeReaderFragment.getView().setVisibility(View.GONE);

        switch (fragment) {

            case 1: // Search fragment
                mSearchFragment.getView().setVisibility(View.VISIBLE);
                mDisplayLayout.setVisibility(View.GONE);
                mCameraFragment.activate(false);
                // Only the search case locks the details drawer. The other cases do not unlock it
                // here.
                lockDetailsDrawer(true);
                break;

            case 2: // Barcode fragment management
                mCameraFragment.activate(true);
                mDisplayLayout.setVisibility(View.VISIBLE);
                mSearchFragment.getView().setVisibility(View.GONE);
                break;

            case 0:
            // Any value other than 1 or 2 shows the display fragment.
            default:    // Display fragment
                mDisplayLayout.setVisibility(View.VISIBLE);
                mSearchFragment.getView().setVisibility(View.GONE);
                mCameraFragment.activate(false);
                restoreActionBar();
                break;
        }
    }

    /**
     * Activate barcode reader mode if needed (depend of configuration)
     */
    private void activateBarcodeReaderMode() {

        if (mActivateLazer) {
            mBarcodeReaderFragment.activateBarcodeScanner();
        }
    }

    /**
     * Enable NFC reader mode to read card
     */
    private void enableNfcReaderMode() {

        LogManager.getInstance();
        LogManager.write(0, "ScanActivity", "Enabling NFC reader mode");
        final NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);

        if (nfc != null) {

            if (nfc.isEnabled()) {
                nfc.enableReaderMode(this, mCardReader, READER_FLAGS, null);
                LogManager.getInstance();
                LogManager.write(0, "ScanActivity", "NFC reader mode enable");
            } else {
                // A single flag covers both the disabled and the unavailable message, so at most
                // one of these toasts appears. In this file the flag is only ever set, never
                // cleared.
                if (!nfcNotActiveMessageAlreadyShow) {
                    Toast toast = new Toast(this);
                    toast.makeText(this, getResources().getString(R.string.NFC_inactive), Toast.LENGTH_LONG).show();
                    LogManager.getInstance();
                    LogManager.write(0, "ScanActivity", getResources().getString(R.string.NFC_inactive));
                    nfcNotActiveMessageAlreadyShow = true;
                }
            }
        } else {

            if (!nfcNotActiveMessageAlreadyShow) {
                Toast toast = new Toast(this);
                toast.makeText(this, getResources().getString(R.string.NFC_unavailable), Toast.LENGTH_LONG).show();
                LogManager.getInstance();
                LogManager.write(0, "ScanActivity", getResources().getString(R.string.NFC_unavailable));
                nfcNotActiveMessageAlreadyShow = true;
            }
        }
    }

    /**
     * Disable NFC reader mode
     */
    private void disableNfcReaderMode() {
        LogManager.getInstance();
        LogManager.write(0, "ScanActivity", "Disabling NFC reader mode");
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);

        if (nfc != null) {
            nfc.disableReaderMode(this);
            LogManager.getInstance();
            LogManager.write(0, "ScanActivity", "NFC reader mode disable");
        }
    }

    private boolean isNfcReaderModeEnabled() {
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);

        // True only when an adapter exists and is switched on.
        if (nfc != null)
            return nfc.isEnabled();
        else
            return false;
    }

    // Mifare ultralight management
    // Step 1 : scan prirolia card to read informations
    // Step 2 : read informations and write new prirolia datas and cashless datas
    // Step 3 : Stamp it in local records
    private Tag mCurrentTag;
    private Boolean errorRead;
    private Boolean errorWrite;
    private TicketDatas mCurrentTicket;

    private int mActionsDone;
    private int mActionCashless;
    private boolean isSearchOpened;

    private Handler handler;
    private String mLastTagSerial;

    private Runnable reinitLastTagSerial;

    /**
     * Main NFC scanner callback
     *
     * @param tag
     */
    @Override
    public void onTagReceived(final Tag tag){


        String newTagSerial = Utils.ByteArrayToHexString(tag.getId(), tag.getId().length);

        // A tag whose serial equals the last one read is ignored entirely, so a card left in the
        // field is handled only once. Setting mLastTagSerial to "" (as the popup buttons do) lets
        // the same card be read again at once.
        if (!mLastTagSerial.equals(newTagSerial)) {

            mLastTagSerial = newTagSerial;

            // Any pending reset is removed first, so only one timer runs and it restarts from this
            // read.
            handler.removeCallbacks(reinitLastTagSerial);
            // give 5 seconds without reading same tag, then reinit and allow for new reading
            handler.postDelayed(reinitLastTagSerial, 5000);

            LogManager.getInstance();
            LogManager.write(0, "ScanActivity", "onTagReceived : " + Utils.ByteArrayToHexString(tag.getId(),tag.getId().length));

            // Step 4 is turned back into step 0 before anything else, so this same tag then goes
            // through the step 0 handling below.
            if (mScanStep == 4) {
                mScanStep = 0;
                manageActionsOnScan();
            }

            if (mScanStep == 0) {
                // Only step 0 clears the ticket. In steps 1 and 2 the ticket found earlier is kept
                // and used for the writes.
                mCurrentTicket.initDefault();
            }

            mCurrentTicket.setReadTagSerial(newTagSerial);
            // Both serials start as the NFC id. For card type 1 the cashless serial is later
            // replaced by the UUID read from the card.
            mCurrentTicket.setReadTagCashlessSerial(newTagSerial);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    boolean addAmount = false;
                    boolean alertCashless = false;
                    errorWrite = false;
                    errorRead = false;

                    if (isSearchOpened)
                        handleMenuSearch();

                    // is mifare?
                    MifareUltralight mifare = MifareUltralight.get(tag);
                    if (mifare != null) {

                        MifareUltralightTagManager tagManager = new MifareUltralightTagManager();
                        String cashlessData;

                        if (mScanStep == 2) {

                            // Payintech write
                            if (mCurrentTicket.getCashlessCardType() == 1) {

                                // With no choice made yet, the card is read first. The payload
                                // splits on ":" into magic and amount, so "A:B" gives magic A and
                                // amount B, and a payload with no colon leaves the amount empty. A
                                // magic equal to the configured details value means the card
                                // already holds a balance.
                                if (mActionCashless == 0) {

                                    CardDatas card = new CardDatas();
                                    card.setType(mCurrentTicket.getCashlessCardType());
                                    card.setName(mCurrentTicket.getCashlessCardName());
                                    card.setAmountOffset(mCurrentTicket.getCashlessAmountOffset());
                                    card.setAmountLength(mCurrentTicket.getCashlessAmountLength());
                                    card.setDetailsOffset(mCurrentTicket.getCashlessDetailsOffset());
                                    card.setDetailsLength(mCurrentTicket.getCashlessDetailsLength());
                                    card.setDetailsValue(mCurrentTicket.getCashlessDetailsValue());
                                    card.setAuthKey(mCurrentTicket.getCashlessNewKey());

                                    String currentDatas = tagManager.readPayinTechCashlessDatas(tag, card);

                                    if (currentDatas != null) {

                                        String currentMagic = "";
                                        String currentAmount = "";
                                        String[] dataPayintech = currentDatas.split(":");
                                        if (dataPayintech.length > 0)
                                            currentMagic = dataPayintech[0];
                                        if (dataPayintech.length > 1)
                                            currentAmount = dataPayintech[1];

                                        if (currentMagic.equals(mCurrentTicket.getCashlessDetailsValue())) {

                                            // Reader mode stays off while the popup is open, so no
                                            // other tag can interrupt the choice. alertCashless
                                            // stops every write on this pass.
                                            disableNfcReaderMode();
                                            alertCashless = true;

                                            AlertDialog alertDialog = new AlertDialog.Builder(ScanActivity.this).create();
                                            alertDialog.setTitle(getResources().getString(R.string.popup_attention));
                                            alertDialog.setMessage(getResources().getString(R.string.popup_cashless_not_empty_1) + " " + currentAmount + " €\n" + getResources().getString(R.string.popup_cashless_not_empty_2));

                                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.popup_cashless_add_amount), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Choice 1 makes the next write add to the balance.
                                                    // Choice 2 (below) writes without adding. Clearing
                                                    // mLastTagSerial lets the same card be presented
                                                    // again straight away.
                                                    mActionCashless = 1;
                                                    manageActionsOnScan();
                                                    mLastTagSerial = "";
                                                }
                                            });
                                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.popup_cashless_reinit), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mActionCashless = 2;
                                                    manageActionsOnScan();
                                                    mLastTagSerial = "";
                                                }
                                            });
                                            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.popup_cashless_pass_step), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Skipping goes through display action 11, and
                                                    // mLastTagSerial is left unchanged.
                                                    onDisplayFragmentInteraction(11);
                                                }
                                            });

                                            alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));

                                            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                // Dismissing the popup without a choice returns to
                                                // the default message and step 0.
                                                public void onCancel(DialogInterface dialog) {
                                                    displayDefaultMessage();
                                                }
                                            });

                                            alertDialog.show();
                                        }
                                    }

                                } else if (mActionCashless == 1) {
                                    addAmount = true;
                                }

                                if (!alertCashless) {

                                    String uuidPayintech = tagManager.readPayinTechUUID(tag);
                                    // A failed UUID read counts as a write error, and neither
                                    // write is attempted.
                                    if (uuidPayintech == null)
                                        errorWrite = true;
                                    else {

                                        mCurrentTicket.setReadTagCashlessSerial(uuidPayintech);


                                        // Pairing on a cashless card: write ticket datas on it
                                        if (mActivatePairing && mCurrentTicket.getIsPairNeeded() != 0 && mCurrentTicket.getIsPaired() == 0 && mCurrentTicket.getIsPairWithCashlessSupport() == 1 && mCurrentTicket.getIsPairEncodingNeeded() != 0) {

                                            byte[] pairResult = tagManager.writePayinTechPriroliaDatas(tag, authenticateKey.getBytes(), mCurrentTicket);

                                            if (pairResult == null)
                                                errorWrite = true;
                                            else {

                                                new LocalStampTask(mCurrentTicket).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "21");
                                                // mActionsDone is a bit set: 64 means pairing data
                                                // was written and 32 means cashless data was
                                                // written. Both together give 96.
                                                mActionsDone += 64;
                                            }
                                        }

                                        // The cashless write runs even if the pairing write
                                        // failed. errorWrite still carries that failure to the
                                        // check below.
                                        String result = tagManager.writePayinTechCashlessDatas(tag, authenticateKey.getBytes(), mCurrentTicket, addAmount);

                                        if (result == null)
                                            errorWrite = true;
                                        else {

                                            new LocalStampTask(mCurrentTicket).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "20");
                                            mActionsDone += 32;
                                            mCurrentTicket.setCashlessTotalAmountString(result);
                                            LogManager.getInstance();
                                            LogManager.write(0, "ScanActivity", "onTagReceived : amount on card=" + result);
                                        }
                                    }
                                }

                            }
                            // Chevalier write
                            else if (mCurrentTicket.getCashlessCardType() == 2) {

                                // The cashless data is written only if the ticket data write
                                // succeeded.
                                byte[] priroliaResult = tagManager.writePriroliaDatas(tag,authenticateKey.getBytes(), mCurrentTicket);

                                if (priroliaResult == null)
                                    errorWrite = true;
                                else {

                                    byte[] cashlessResult = tagManager.writePriroliaCashlessDatas(tag,authenticateKey.getBytes(), mCurrentTicket);

                                    if (cashlessResult == null)
                                        errorWrite = true;
                                }
                            }

                            if (!alertCashless) {

                                if (!errorWrite) {

                                    // if pairing => launch pairing
                                    if (mActivatePairing && mCurrentTicket.getIsPairNeeded() != 0 && mCurrentTicket.getIsPaired() == 0 && (mActionsDone & 64) == 0) {
                                        mScanStep = 1;
                                        manageActionsOnScan();
                                    }
                                    // else re-stamp
                                    else if (mActivateStamp) {

                                        // The display code is mActionsDone plus an offset. With
                                        // both writes done this gives 96 + 2 = 98 here and 96 + 3
                                        // = 99 below. When nothing was written, 1 is used instead
                                        // of 0 + 3.
                                        mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                                    } else {

                                        if (mActionsDone != 0) {
                                            mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 3, mCameraFragment.isActive());
                                            mScanStep = 0;
                                            manageActionsOnScan();
                                        } else {
                                            mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                                            mScanStep = 0;
                                            manageActionsOnScan();
                                        }
                                    }

                                } else {

                                    // Any write error sends the flow back to step 0 after showing
                                    // the error.
                                    mDisplayFragment.displayError(getResources().getString(R.string.tag_write_error), mCameraFragment.isActive());
                                    isDefaultMessage = false;
                                    handler.postDelayed(reinitLastTagSerial, 5000);
                                    mScanStep = 0;
                                    manageActionsOnScan();
                                }
                            }
                        } else if (mScanStep == 1) {    // pairing step

                            // The tag is kept so the pairing lookup started here can use it.
                            mCurrentTag = tag;
                            mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);


                            new FindTicketTask(mCurrentTicket.getReadTagSerial()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "1");
                        } else {    // identification

                            ArrayList<CardDatas> cards = CardDatas.getAllCards();
                            boolean stop = false;
                            cashlessData = null;
                            // Only type 1 configurations are read. The loop stops at the first one
                            // that yields data, so the order of getAllCards decides which one is
                            // used. cashlessData stays null if none match.
                            for (int i = 0; !stop && i < cards.size(); i++) {

                                CardDatas card = cards.get(i);

                                if (card.getType() == 1) {
                                    cashlessData = tagManager.readPayinTechCashlessDatas(tag, card);
                                }

                                if (cashlessData != null)
                                    stop = true;
                            }

                            if (cashlessData != null) {
                                String[] dataCashless = cashlessData.split(":");
                                // With no second field, the ticket's cashless amount is left as it
                                // was.
                                if (dataCashless.length > 1)
                                    mCurrentTicket.setCashlessTotalAmountString(dataCashless[1]);
                            }


                            // first : try to find printed barcode id on card
                            byte[] result1 = tagManager.readPriroliaDatas(tag, authenticateKey.getBytes());
                            // The task argument "1" makes the lookup use the tag serial, and "3"
                            // makes it use the data read from the card.
                            if (result1 == null) {

                                // no prirolia datas => search by tag serial

                                mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);

                                new FindTicketTask(mCurrentTicket.getReadTagSerial()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "1");

                            }
                            // prirolia datas found on card => search by them
                            else {

                                mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);

                                new FindTicketTask(result1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "3");
                            }
                        }

                    } else
                        Toast.makeText(ScanActivity.this, getResources().getString(R.string.card_type_not_managed), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Enable NFC adapter and NFC reader mode
     * @return always true
     */
    private boolean activateNFC() {

        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);

        if (nfc != null) {

            // When NFC is off, this opens the NFC settings with request code 0, and reader mode is
            // not enabled in this call.
            if (!nfc.isEnabled()) {
                // ask user to activate NFC adapter
                startActivityForResult(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS), 0);
            } else {
                // enable NFC reader mode
                enableNfcReaderMode();
            }

        } else {
            Toast toast = new Toast(this);
            toast.makeText(this, getResources().getString(R.string.NFC_unavailable), Toast.LENGTH_LONG).show();
            LogManager.getInstance();
            LogManager.write(0, "ScanActivity", getResources().getString(R.string.NFC_unavailable));
        }

        // The result is always true, whatever the adapter state.
        return true;
    }

}
