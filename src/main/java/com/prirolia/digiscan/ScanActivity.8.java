package com.prirolia.digiscan;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.MifareUltralightTagManager;
import com.prirolia.digiscan.utils.TagReaderCallback;

public class ScanActivity extends AppCompatActivity implements
        NavigationFragment.NavigationCallbacks,
        DetailsFragment.OnDetailsFragmentInteractionListener,
        DisplayFragment.OnDisplayFragmentInteractionListener,
        SearchFragment.OnSearchFragmentInteractionListener,
        CameraScannerFragment.OnCameraScannerFragmentInteractionListener,
        BarcodeReaderFragment.OnBarcodeReaderFragmentInteractionListener,
        SynchroServiceListener,
        TagReaderCallback.AccountCallback,
        PushNotificationListener {

    private TextView mEventZone;
    private String mZoneLabel;
    private int mScanStep;
    private boolean mActivateCamera;
    private boolean mPairingEncode;
    private boolean mActivateStamp;
    private boolean mActivatePairing;
    private boolean mActivateCashless;
    private boolean mPairingWithCashlessSupport;
    private boolean mCheckOnlineActive;
    private int mActionsDone;
    private String zo;
    private Tag mCurrentTag;
    private SharedPreferences mPrefsSession;
    private TicketDatas mCurrentTicket;
    private boolean isDefaultMessage;
    private String[] mNfcRepList;
    private CameraScannerFragment mCameraFragment;
    private DisplayFragment mDisplayFragment;
    private String authenticateKey = "";


    /**
     * Background task that counts non-deleted tickets and used places, and looks up the label to
     * show for zo, then updates the counters on the UI thread.
     */
    class EventTask extends AsyncTask<Void, Integer, Integer> {

        int mNbTicketsTmp;
        int mNbPersonsTmp;
        int mNbTotalTicketsTmp;
        int mNbTotalPersonsTmp;

        @Override
        protected Integer doInBackground(Void... params) {
            // Reset first so that a query returning no row reports zero rather than a previous
            // run's figures.
            mNbTicketsTmp = mNbPersonsTmp = mNbTotalTicketsTmp = mNbTotalPersonsTmp = 0;
            DatabaseTicketsManager databaseTicketsManager = DatabaseTicketsManager.getInstance();
            Cursor c = databaseTicketsManager.getReadableDatabase().rawQuery("select count(*), sum(nbPlace) from tickets where isDeleted=0", null);
            if (c != null) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    mNbTotalTicketsTmp = c.getInt(0);
                    mNbTotalPersonsTmp = c.getInt(1);
                }
                c.close();
            }
            // Only fully used tickets (nbRemaining=0) count as scanned; their summed nbPlace gives
            // the persons already admitted.
            c = databaseTicketsManager.getReadableDatabase().rawQuery("select count(*), sum(nbPlace) from tickets where nbRemaining=0 and isDeleted=0", null);
            if (c != null) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    mNbTicketsTmp = c.getInt(0);
                    mNbPersonsTmp = c.getInt(1);
                }
                c.close();
            }
            // The label lookup runs for every zo other than "0"; an empty zo also triggers it.
            if (!zo.equals("0")|| zo.equals("")) {
                c = databaseTicketsManager.getReadableDatabase().rawQuery("select zoneLabel from zones where zoneKey=?", new String[] {zo});
                if (c != null) {
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        mZoneLabel = c.getString(0);
                    }
                    c.close();
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            updateCounters(mNbPersonsTmp, mNbTotalPersonsTmp);
            // Zone "0" hides the zone line; any other value shows the label followed by zo.
            if (zo.equals("0") && !zo.equals("")) {
                mEventZone.setVisibility(View.GONE);
            } else {
                mEventZone.setVisibility(View.VISIBLE);
                mEventZone.setText(mZoneLabel + " (" + getResources().getString(R.string.zone) + " " + zo + ")");
            }
            LogManager.getInstance().write(0, "ScanActivity", "Infos count displayed");
        }
    }

    class CheckOnlineTask extends AsyncTask<String, Integer, Integer> {

        private String mBarcode = "";
        private TicketDatas mTicket = null;
        private String stampingCheck = "1";

        public CheckOnlineTask(String barcode) {
            mTicket = new TicketDatas();
            mBarcode = barcode;
            mTicket.setScannedBarcode(mBarcode);
            LogManager.getInstance().write(0, "ScanActivity", "CheckOnlineTask created for barcode " + mBarcode);
        }

    }

    /**
     * Looks up a ticket in the background; the search type passed to execute selects which
     * constructor's data is used.
     */
    class FindTicketTask extends AsyncTask<String, Integer, Integer> {

        private String mBarcode = "";
        private byte[] mDatas;
        private String searchType = "";
        private TicketDatas mTicket = null;
        private long mId;

        public FindTicketTask(String barcode) {
            LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask creating... ");
            mTicket = new TicketDatas();
            mBarcode = barcode;
            LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask created for datas " + mBarcode);
        }

        public FindTicketTask(byte[] datas) {
            mTicket = new TicketDatas();
            mDatas = datas;
            LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask created for datas " + mDatas);
        }

        public FindTicketTask(long id) {
            mTicket = new TicketDatas();
            mId = id;
            LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask created for _ID " + mId);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // With no parameter the task behaves as a barcode scan.
            searchType = "1";
            if (params.length > 0) {
                searchType = params[0];
            }
            if (searchType.equals("1")) { // Barcode scanned
                LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask start for barcode " + mBarcode);
                mTicket.findTicketByBarcode(mBarcode, mPrefsSession.getBoolean("pairedBarcodeDetected", false));
            } else if (searchType.equals("2")) { // Search barcode by Search field
                LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask start for search " + mBarcode);
                mTicket.findTicketByBarcode(mBarcode, mPrefsSession.getBoolean("pairedBarcodeDetected",false));
            } else if (searchType.equals("3")) { // Search by NFC Id
                LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask start for UID " + mDatas);
                mTicket.findTicketByTagUidPrirolia(mDatas);
                // An NFC lookup only knows the tag, so the main barcode is copied back for logging
                // and later steps.
                mBarcode = mTicket.getMainBarcode();
            }
            // Pairing need is worked out here so that onPostExecute only has to read it.
            if (!mActivatePairing) {
                mTicket.setIsPairNeeded(0);
            } else {
                mTicket.updatePairNeededWithRepList(mNfcRepList, mPairingEncode ? 1 : 0, mPairingWithCashlessSupport ? 1 : 0);
            }
            LogManager.getInstance().write(0, "ScanActivity", "FindTicketTask finished for barcode " + mBarcode);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Tag and cashless data read earlier live on the current ticket; copy them onto the
            // fresh result before it may replace mCurrentTicket, or they would be lost.
            // mCurrentTicket must not be null here.
            mTicket.setReadTagSerial(mCurrentTicket.getReadTagSerial());
            mTicket.setReadTagCashlessSerial(mCurrentTicket.getReadTagCashlessSerial());
            mTicket.setCashlessTotalAmountString(mCurrentTicket.getCashlessTotalAmountString());
            boolean actionStamp = true;
            if (mScanStep == 0) { // Barcode / Tag read
                mCurrentTicket = mTicket;
                // A manual search always shows details (mode 1) and resets the support type,
                // whatever scan step would follow.
                if (searchType.equals("2")) { // Result of a search Field : display directly details (forced)
                    mCurrentTicket.setSupportType(0);
                    mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                } else if (searchType.equals("3")) { // Result of NFC tag search
                    if (mTicket.get_Id() != 0) {
                        mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                    } else { // NFC Not known : search with Barcode
                        mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);
                        // An unknown tag is retried as a barcode search on its serial; mScanStep
                        // is still 0, so the result comes back through the barcode branch.
                        new FindTicketTask(mCurrentTicket.getReadTagSerial()).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "1");
                    }
                } else { // Result of a Barcode reading (camera or barcode reader)
                    // Encoding and pairing only apply to a known, non-deleted ticket with places
                    // left; cashless encoding is checked before pairing.
                    if (mCurrentTicket.get_Id() != 0 && mCurrentTicket.getIsDeleted() == 0 && mCurrentTicket.getNbRemaining() > 0) {
                        // Ticket available
                        if (mActivateCashless && mCurrentTicket.getCashlessAmountCents() > 0 && mCurrentTicket.getIsCashlessEncoded() == 0) { // Encoding mode
                            // Steps used here: 0 read, 1 pairing, 2 cashless encoding, 3 online
                            // check.
                            mScanStep = 2;
                            manageActionsOnScan();
                            actionStamp = false;
                        } else if (mActivatePairing && mCurrentTicket.getIsPairNeeded() != 0 && mCurrentTicket.getIsPaired() == 0) { // Pairing mode
                            mScanStep = 1; // Pairing step
                            manageActionsOnScan();
                            actionStamp = false;
                        }
                    }
                    if (actionStamp) {
                        // A ticket counts as known if either its local id or its rep id is set.
                        if (mTicket.get_Id() != 0 || mTicket.getRepId() != 0) { // Ticket known locally
                            if (mActivateStamp) {
                                mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                            } else {
                                mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                                mScanStep = 0;
                                manageActionsOnScan();
                            }
                        } else { // Ticket unknown
                            if (mCheckOnlineActive) { // Check the ticket online
                                mDisplayFragment.displayMessage(getResources().getString(R.string.checking_online), mCameraFragment.isActive(), false);
                                mScanStep = 3;
                                // Only PMP-format barcodes pass the stamp flag online; other
                                // formats always send "0".
                                if (mCurrentTicket.isFormatPMP(mCurrentTicket.getScannedBarcode())) {
                                    new CheckOnlineTask(mCurrentTicket.getScannedBarcode()).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, mActivateStamp ? "1" : "0");
                                } else {
                                    new CheckOnlineTask(mCurrentTicket.getScannedBarcode()).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "0");
                                }
                            } else {
                                mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                            }
                        }
                    }
                }
            } else if (mScanStep == 1) { // Pairing mode
                // In pairing, the scanned item must not already match a ticket; a non-zero id
                // means it belongs to one.
                if (mTicket.get_Id() != 0) { // Error : incorrect tag for pairing
                    mDisplayFragment.displayError(getResources().getString(R.string.error_pairing), mActivateCamera);
                    mScanStep = 0;
                    manageActionsOnScan();
                } else {
                    MifareUltralightTagManager tagManager = null;
                    mCurrentTicket.setReadTagSerial(mTicket.getScannedBarcode());
                    // MifareUltralight.get returns null when the tag does not support that
                    // technology, so no tag manager is created.
                    if (mCurrentTag != null && MifareUltralight.get(mCurrentTag) != null) {
                        tagManager = new MifareUltralightTagManager();
                    }
                    // The tag is written only when a tag is present, is Ultralight and the ticket
                    // needs pair encoding; otherwise pairing proceeds without writing. A non-null
                    // write result counts as success.
                    if (mCurrentTag == null || tagManager == null || mCurrentTicket.getIsPairEncodingNeeded() == 0 || tagManager.writePriroliaDatas(mCurrentTag, authenticateKey.getBytes(), mCurrentTicket) != null) {
                        new LocalStampTask(mCurrentTicket).executeOnExecutor(LocalStampTask.THREAD_POOL_EXECUTOR, "21");
                        // 64 marks pairing as done. From 0 this gives 64, so the display mode
                        // becomes 66 with stamping or 67 without.
                        mActionsDone += 64;
                        if (mActivateStamp) {
                            mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                        } else if (mActionsDone != 0) {
                            mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 3, mCameraFragment.isActive());
                            mScanStep = 0;
                            manageActionsOnScan();
                        } else {
                            mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                            mScanStep = 0;
                            manageActionsOnScan();
                        }
                    } else {
                        // On a failed write mScanStep stays at 1, so the next tag read retries the
                        // pairing.
                        mDisplayFragment.displayError(getResources().getString(R.string.tag_write_error), mCameraFragment.isActive());
                        isDefaultMessage = false;
                    }
                    // Drop the tag so a later step never writes to a stale tag.
                    mCurrentTag = null;
                }
            }
            isDefaultMessage = false;
        }
    }

}
