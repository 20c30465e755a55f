package com.prirolia.digiscan;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import androidx.appcompat.app.AppCompatActivity;
import com.prirolia.digiscan.comm.HttpPostRequest;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.TagReaderCallback;
import com.prirolia.digiscan.utils.Utils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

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

    private String ta = "";
    private String se = "";
    private String zo;

    private SharedPreferences mPrefsSession;
    private SharedPreferences mPrefsGlobal;

    private TicketDatas mCurrentTicket;

    private boolean isDefaultMessage;

    private boolean mActivateStamp;
    private boolean mActivatePairing;
    private boolean mActivateCashless;

    private int mScanStep;
    private int mActionsDone;

    private CameraScannerFragment mCameraFragment;
    private DisplayFragment mDisplayFragment;

    /**
     * Runs one online barcode check. The background part fills mTicket from the server reply and
     * rewrites that barcode's local history. The UI part then picks the scan step and what to
     * display.
     */
    class CheckOnlineTask extends AsyncTask<String, Integer, Integer> {

        private String mBarcode = "";
        private TicketDatas mTicket = null;
        private String stampingCheck = "1";

        /**
         * Returns 0 when a non-empty response arrived, even if parsing it then failed. Returns -1
         * only when the response is null or empty.
         */
        @Override
        protected Integer doInBackground(String... params) {
            int result = 0;

            String language = mPrefsSession.getString("lg", "");
            String password = mPrefsSession.getString("pw", "");
            String session = mPrefsSession.getString("si", "");
            String id = mPrefsSession.getString("id", "");
            String deviceTime = mPrefsSession.getString("dt", "");

            // Reset on every run so an earlier call's value never carries over. Only the first
            // parameter is used, and the rest are ignored.
            stampingCheck = "1";
            if (params.length > 0) {
                stampingCheck = params[0];
            }

            HttpPostRequest request = new HttpPostRequest(
                    mPrefsSession.getString("prirolia_url", "https://ssl.ticketing-service.example/accessctrl/"),
                    getApplicationContext()
            );

            // static parameters
            request.addParam("pa", 281);
            request.addParam("se", se);

            // user parameters
            request.addParam("lg", language);
            request.addParam("pw", password);
            request.addParam("si", session);

            request.addParam("fv", 5);

            // data parameters
            request.addParam("cb", mBarcode);
            request.addParam("cp", stampingCheck);
            request.addParam("zo", zo);
            request.addParam("ta", ta);
            request.addParam("dt", deviceTime);
            request.addParam("id", id);

            // software & device information parameters
            request.addParam("sv", Utils.getSoftwareVersion(ScanActivity.this));
            // Sent with no space before the release, in the form "<model> Android<release>".
            request.addParam("dv", Build.MODEL + " Android" + Build.VERSION.RELEASE);

            // execute request
            publishProgress(0);
            String resultString = request.getStringForJSONRequest();
            request.disconnect();

            LogManager.getInstance();
            LogManager.write(3, "ScanActivity", "CheckOnlineTask response=" + resultString);
            // analyse result
            if ((resultString != null) && (resultString.length() > 0)) {
                try {
                    JSONObject jsonResult = new JSONObject(resultString);
                    // Any other request name, or a reply without "ticket", leaves mTicket
                    // untouched while the result stays 0.
                    if (jsonResult.getString("request").equals("checkBarcode") && jsonResult.has("ticket")) {
                        JSONObject jsonObj = jsonResult.getJSONObject("ticket");
                        // set result
                        if (jsonObj.has("billetId")) {
                            mTicket.setBilletId(jsonObj.getInt("billetId"));
                        }
                        if (jsonObj.has("partnerId")) {
                            mTicket.setPartenaireId(jsonObj.getInt("partnerId"));
                        }
                        if (jsonObj.has("barcode")) {
                            mTicket.setMainBarcode(jsonObj.getString("barcode"));
                        }
                        if (jsonObj.has("status")) {
                            mTicket.setStatus(jsonObj.getString("status"));
                        }
                        if (jsonObj.has("publisher")) {
                            mTicket.setPub(jsonObj.getString("publisher"));
                        }
                        if (jsonObj.has("eventName")) {
                            mTicket.setRepName(jsonObj.getString("eventName"));
                        }
                        if (jsonObj.has("showStart")) {
                            mTicket.setRepStart(jsonObj.getString("showStart"));
                        }
                        if (jsonObj.has("showEnd")) {
                            mTicket.setRepEnd(jsonObj.getString("showEnd"));
                        }
                        if (jsonObj.has("repId")) {
                            mTicket.setRepId(jsonObj.getInt("repId"));
                        }
                        // user datas
                        if (jsonObj.has("userName")) {
                            mTicket.setUserName(jsonObj.getString("userName"));
                        }
                        if (jsonObj.has("userFirstname")) {
                            mTicket.setUserFirstName(jsonObj.getString("userFirstname"));
                        }
                        // buyer datas
                        if (jsonObj.has("buyerName")) {
                            mTicket.setBuyerName(jsonObj.getString("buyerName"));
                        }
                        if (jsonObj.has("buyerFirstname")) {
                            mTicket.setBuyerFirstName(jsonObj.getString("buyerFirstname"));
                        }
                        if (jsonObj.has("buyerPhone")) {
                            mTicket.setBuyerPhone(jsonObj.getString("buyerPhone"));
                        }
                        if (jsonObj.has("salesDate")) {
                            mTicket.setBuyDate(jsonObj.getString("salesDate"));
                        }
                        if (jsonObj.has("salesChannel")) {
                            mTicket.setChannel(jsonObj.getString("salesChannel"));
                        }
                        // place datas
                        if (jsonObj.has("isUsable")) {
                            mTicket.setIsUsable(jsonObj.getInt("isUsable"));
                        }
                        if (jsonObj.has("isDeleted")) {
                            mTicket.setIsDeleted(jsonObj.getInt("isDeleted"));
                        }
                        if (jsonObj.has("remainingStamps")) {
                            // A negative count from the server is stored as 0, so the remaining
                            // stamps are never below zero.
                            mTicket.setNbRemaining(jsonObj.getInt("remainingStamps")<0?0:jsonObj.getInt("remainingStamps"));
                        }
                        // pairing datas
                        if (jsonObj.has("isPairNeeded")) {
                            mTicket.setIsPairNeeded(jsonObj.getInt("isPairNeeded"));
                        }
                        if (jsonObj.has("isPairEncodingNeeded")) {
                            mTicket.setIsPairEncodingNeeded(jsonObj.getInt("isPairEncodingNeeded"));
                        }
                        if (jsonObj.has("isPairWithCashlessSupport")) {
                            mTicket.setIsPairWithCashlessSupport(jsonObj.getInt("isPairWithCashlessSupport"));
                        }
                        if (jsonObj.has("isPaired")) {
                            mTicket.setIsPaired(jsonObj.getInt("isPaired"));
                        }
                        // cashless datas
                        if (jsonObj.has("isCashlessEncoded")) {
                            mTicket.setIsCashlessEncoded(jsonObj.getInt("isCashlessEncoded"));
                        }
                        if (jsonObj.has("cashlessSerial")) {
                            mTicket.setCashlessSerial(jsonObj.getString("cashlessSerial"));
                        }
                        if (jsonObj.has("cashlessCardType")) {
                            mTicket.setCashlessCardType(jsonObj.getInt("cashlessCardType"));
                        }
                        if (jsonObj.has("cashlessCardName")) {
                            mTicket.setCashlessCardName(jsonObj.getString("cashlessCardName"));
                        }
                        if (jsonObj.has("cashlessAmountCents")) {
                            mTicket.setCashlessAmountCents(jsonObj.getInt("cashlessAmountCents"));
                        }
                        if (jsonObj.has("cashlessAmountOffset")) {
                            mTicket.setCashlessAmountOffset(jsonObj.getInt("cashlessAmountOffset"));
                        }
                        if (jsonObj.has("cashlessAmountLength")) {
                            mTicket.setCashlessAmountLength(jsonObj.getInt("cashlessAmountLength"));
                        }
                        if (jsonObj.has("cashlessComplement")) {
                            mTicket.setCashlessDetailsValue(jsonObj.getString("cashlessComplement"));
                        }
                        if (jsonObj.has("cashlessComplementOffset")) {
                            mTicket.setCashlessDetailsOffset(jsonObj.getInt("cashlessComplementOffset"));
                        }
                        if (jsonObj.has("cashlessComplementLength")) {
                            mTicket.setCashlessDetailsLength(jsonObj.getInt("cashlessComplementLength"));
                        }
                        if (jsonObj.has("cashlessAuthKey")) {
                            mTicket.setCashlessAuthKey(jsonObj.getString("cashlessAuthKey"));
                        }
                        if (jsonObj.has("cashlessNewKey")) {
                            mTicket.setCashlessNewKey(jsonObj.getString("cashlessNewKey"));
                        }

                        // places json array
                        JSONArray placesList = null;
                        if (jsonObj.has("places")) {
                            placesList = jsonObj.getJSONArray("places");
                        }

                        // pricing and placement
                        int nbPlace = (placesList == null) ? 0 : placesList.length();
                        mTicket.setNbPlace(nbPlace);
                        List<String> priceList = new ArrayList<String>();
                        List<String> placementList = new ArrayList<String>();
                        List<Integer> justifNeededList = new ArrayList<Integer>();
                        List<String> justifMessageList = new ArrayList<String>();
                        if (nbPlace > 0) {
                            for (int i = 0; i < nbPlace; i++) {
                                // A non-object entry throws here. The catch below then leaves
                                // mTicket partly updated, with the lists not yet set on it.
                                JSONObject placeObj = placesList.getJSONObject(i);
                                if (!placeObj.has("price")) {
                                    priceList.add(getResources().getString(R.string.not_available));
                                } else {
                                    priceList.add(placeObj.getString("price"));
                                }
                                if (!placeObj.has("placement")) {
                                    placementList.add(getResources().getString(R.string.not_available));
                                } else {
                                    placementList.add(placeObj.getString("placement"));
                                }
                                // Entries are added only when the key is present. These two lists
                                // can therefore be shorter than nbPlace and out of step with the
                                // price list.
                                if (placeObj.has("justifNeeded")) {
                                    justifNeededList.add(placeObj.getInt("justifNeeded"));
                                    // Only the first place feeds the "first justif" values. They
                                    // stay unset when that place lacks the key.
                                    if (i == 0) {
                                        mTicket.setFirstJustifNeeded(placeObj.getInt("justifNeeded"));
                                    }
                                }
                                if (placeObj.has("justifMessage")) {
                                    justifMessageList.add(placeObj.getString("justifMessage"));
                                    if (i == 0) {
                                        mTicket.setFirstJustifMessage(placeObj.getString("justifMessage"));
                                    }
                                }
                            }
                        } else {
                            // With no places the ticket still reports one place, with "not
                            // available" price and placement. The justif lists stay empty.
                            mTicket.setNbPlace(1);
                            // create one place not available
                            priceList.add(getResources().getString(R.string.not_available));
                            placementList.add(getResources().getString(R.string.not_available));
                        }
                        mTicket.setPriceList(priceList);
                        mTicket.setPlacementList(placementList);
                        mTicket.setJustifNeededList(justifNeededList);
                        mTicket.setJustifMessageList(justifMessageList);

                        // we can store history in sql database
                        SQLiteDatabase db = DatabaseTicketsManager.getInstance().getWritableDatabase();
                        // delete history for the barcode if needed
                        db.execSQL("delete from history where barcode=?", new Object[]{mTicket.getMainBarcode()});

                        // modifs (history) json array
                        JSONArray modifsList = null;
                        if (jsonObj.has("modifs")) {
                            modifsList = jsonObj.getJSONArray("modifs");
                        }
                        int nbModif = (modifsList == null) ? 0 : modifsList.length();
                        if (nbModif > 0) {
                            ArrayList<ContentValues> modifValues = new ArrayList<ContentValues>();
                            for (int i = 0; i < nbModif; i++) {
                                ContentValues valuesElt = new ContentValues();
                                valuesElt.put("barcode", mTicket.getMainBarcode());
                                JSONObject modifObj = modifsList.getJSONObject(i);
                                if (modifObj.has("type")) {
                                    valuesElt.put("modifAction", modifObj.getInt("type"));
                                }
                                if (modifObj.has("date")) {
                                    // Separators are stripped, so "YYYY-MM-DD hh:mm:ss" is stored
                                    // as "YYYYMMDDhhmmss".
                                    valuesElt.put("modifDate", modifObj.getString("date").replaceAll("[- :]", ""));
                                }
                                if (modifObj.has("details")) {
                                    valuesElt.put("modifDetails", modifObj.getString("details"));
                                }
                                // Missing keys leave that column out of the row rather than
                                // storing a default.
                                if (modifObj.has("terminalSerial")) {
                                    valuesElt.put("modifUser", modifObj.getString("terminalSerial"));
                                }
                                modifValues.add(valuesElt);
                            }
                            ContentValues[] insertModifs = new ContentValues[modifValues.size()];
                            modifValues.toArray(insertModifs);
                            getContentResolver().bulkInsert(Ticket.Tickets.HISTORY_CONTENT_URI, insertModifs);
                            // clear all
                            for (int i = 0; i < modifValues.size(); i++) {
                                insertModifs[i].clear();
                            }
                            modifValues.clear();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogManager.getInstance();
                    LogManager.write(2, "ScanActivity", "CheckOnlineTask exception : " + e.getMessage());
                }
            } else {
                result = -1;
            }

            LogManager.getInstance();
            LogManager.write(0, "ScanActivity", "CheckOnlineTask finished for barcode " + mBarcode + " (" + result + ")");
            LogManager.write(3, "ScanActivity", "CheckOnlineTask doInBackground : " +
                             "error=" + result + ", " +
                             "mTicket=" + mTicket.getBilletId());
            return new Integer(result);
        }

        @Override
        protected void onPostExecute(Integer result) {

            boolean stampOrDisplay = true;

            // default step (display)
            mScanStep = 0;

            // sync web ticket with already scanned ticket
            if (mTicket.getStatus().equals("1") && mTicket.getNbRemaining() <= 0 &&
                    !mCurrentTicket.isFormatPMP(mCurrentTicket.getScannedBarcode())) {
                mTicket.setNbRemaining(1);
            }

            // sync web ticket with saved cashless amount (local)
            mTicket.setCashlessTotalAmountString(mCurrentTicket.getCashlessTotalAmountString());

            // From here on mCurrentTicket is the server ticket, with the local cashless total
            // carried over.
            mCurrentTicket = mTicket;

            LogManager.write(3,
                    "ScanActivity", "CheckOnlineTask onPostExecute : " +
                         "result=" + result + ", " +
                         "mTicket=" + mTicket.getBilletId() + ", " +
                         "mCurrentTicket=" + mCurrentTicket.getBilletId());

            if (result == 0) {
                // ticket is valid
                if (mCurrentTicket.getStatus().equals("1")) {

                    // Cashless takes precedence over pairing. Step 2 is cashless, 1 is pairing and
                    // 0 is stamp/display. Both need status "1" and their feature switched on.
                    if (mActivateCashless &&
                            mCurrentTicket.getCashlessAmountCents() > 0 &&
                            mCurrentTicket.getIsCashlessEncoded() == 0) {
                        // cashless
                        mScanStep = 2;
                        manageActionsOnScan();
                        stampOrDisplay = false;
                    } else if (mActivatePairing &&
                                mCurrentTicket.getIsPairNeeded() != 0 && mCurrentTicket.getIsPaired() == 0) {
                        // pairing
                        mScanStep = 1;
                        manageActionsOnScan();
                        stampOrDisplay = false;
                    }
                }

                // When a cashless or pairing step was started above, nothing is displayed here.
                if (stampOrDisplay) {
                    if (mCurrentTicket.getRepId() != 0) {
                        /*
                         * ticket is online.
                         */
                        // stamping with valid ticket
                        mScanStep = 0;
                        // Called before displayTicket so that mActionsDone, read just below, holds
                        // its value after this call.
                        manageActionsOnScan();

                        if (mActivateStamp) {
                            // An online ticket uses mActionsDone + 2, a PMP-format ticket uses
                            // mActionsDone + 4, and 1 is used when stamping is off.
                            mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                        } else {
                            mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                        }
                    } else if (mCurrentTicket.isFormatPMP(mCurrentTicket.getScannedBarcode())) {
                        /*
                         * ticket is offline (PMP format)
                         */
                        mScanStep = 0;
                        manageActionsOnScan();

                        if (mActivateStamp) {
                            mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 4, mCameraFragment.isActive());
                        } else {
                            mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                        }
                    } else {
                        // A ticket with repId 0 that is not PMP format is displayed without
                        // calling manageActionsOnScan.
                        mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                    }
                }

                // Cleared only after a response arrived. The no-response branch leaves it as it
                // was.
                isDefaultMessage = false;

            } else {
                // if offline PMP check is active
                if (mPrefsGlobal.getBoolean("scanCheckOfflinePMPActive", false)) {

                    // Here the display happens before manageActionsOnScan, the reverse of the
                    // online branch. With stamping on, manageActionsOnScan is not called at all.
                    if (mCurrentTicket.checkOfflinePMP(mCurrentTicket.getScannedBarcode())) {
                        // return same ticket with its new status
                        if (mActivateStamp) {
                            mDisplayFragment.displayTicket(mCurrentTicket, mActionsDone + 2, mCameraFragment.isActive());
                        } else {
                            mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                            mScanStep = 0;
                            manageActionsOnScan();
                        }
                    } else {
                        // not an offline PMP code
                        mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                        mScanStep = 0;
                        manageActionsOnScan();
                    }
                } else {
                    // cannot get Ticket
                    mDisplayFragment.displayTicket(mCurrentTicket, 1, mCameraFragment.isActive());
                    mScanStep = 0;
                    manageActionsOnScan();
                }
            }
        }
    }
}
