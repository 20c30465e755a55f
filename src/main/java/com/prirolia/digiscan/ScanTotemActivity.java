/*
 * Runs a full-screen kiosk screen that turns each barcode read into a displayed ticket. A read
 * from the reader fragment is debounced, looked up in the local ticket store on a background task
 * and, when it is not found and online checking is on, checked against a remote HTTP service. The
 * display fragment then shows the result and can ask for a local stamp. The three AsyncTask inner
 * classes chain through their onPostExecute methods. They share mCurrentTicket, the last-scan
 * fields and the two SharedPreferences objects loaded in onCreate, so onCreate must run before any
 * fragment, task or service callback. Each task ends by re-enabling the scanner, which the scan
 * handler turned off. onStart starts and binds a synchronisation service whose notifications set
 * the session's connection flag. onStop unbinds and stops that service and can relaunch the
 * activity in kiosk mode.
 */
package com.prirolia.digiscan;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.prirolia.digiscan.comm.HttpPostRequest;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for three sources: barcode reads from the reader fragment, user actions
 * from the display fragment, and status notifications from the bound synchronisation service. All
 * of these callbacks and every task's onPostExecute run on the UI thread, so the mutable fields
 * below are written only from that thread.
 */
public class ScanTotemActivity extends AppCompatActivity implements DisplayTotemFragment.OnDisplayTotemFragmentInteractionListener, BarcodeReaderFragment.OnBarcodeReaderFragmentInteractionListener, SynchroServiceListener {


    private static final String LOG_TAG = "ScanTotemActivity";

    /**
     * Both fragment references are looked up in onCreate and dereferenced without null checks by
     * every task's onPostExecute, so the layout must contain both fragments.
     */
    private BarcodeReaderFragment mBarcodeReaderFragment;
    private DisplayTotemFragment mDisplayTotemFragment;

    /**
     * The barcode and time of the last successful stamp. Only LocalStampTask.onPostExecute sets
     * them, and only for stamp action "8", so checkIgnoreScan debounces repeats of a stamped
     * ticket but never repeats of a ticket that was only looked up.
     */
    private String mLastScanDatas = "";
    private long mLastScanDateTime = 0;

    /**
     * Ticket currently on screen. onBarcodeReaderFragmentInteraction resets it with initDefault
     * before each lookup, and the tasks replace it with their results. FindTicketTask carries the
     * read tag serials and the cashless total over from the old object into the new one.
     */
    private TicketDatas mCurrentTicket = new TicketDatas();
    /**
     * True only while the welcome message is shown. displayDefaultMessage sets it and every task's
     * onPostExecute clears it. onBackPressed uses it to choose between returning to the welcome
     * screen and handling the back key itself.
     */
    private boolean isDefaultMessage = false;

    /**
     * Read from the session "agent" key with an empty default, and sent to the server as the "ta"
     * parameter.
     */
    private String terminalAgent = "";

    /**
     * salesPoint, agent and zoneId are filled in onCreate from the session preferences. agent
     * falls back to salesPoint when empty and is written as modifUser in local history rows.
     */
    private String salesPoint = "";
    private String agent = "";
    private String zoneId = "0";

    /**
     * mActivateStamp selects the display mode after a lookup, for example 2 instead of 1, and also
     * decides the "cp" parameter of the online check. mCheckOnlineActive decides whether a ticket
     * missing from the local store is sent to CheckOnlineTask.
     */
    private boolean mActivateStamp = true;
    private boolean mCheckOnlineActive = false;

    /**
     * The private "Session" file holds the credentials and server settings. The global file is the
     * app's default preference screen storage.
     */
    private SharedPreferences mPrefsSession;
    private SharedPreferences mPrefsGlobal;

    // Variable used for bounding and communication between Activity and SynchroService
    private SynchroService mBoundSynchroService;
    /**
     * Guards the bind in onStart and the unbind in onStop so that each bindService call is matched
     * by one unbindService call.
     */
    private boolean mIsBoundSynchro;


    /**
     * Hides the status and navigation bars in immersive sticky mode with a layout that draws
     * behind them. It is called from both onCreate and onStart so the flags are set again each
     * time the activity becomes visible.
     */
    protected void setFullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
    }


    /**
     * Looks up a ticket in the local store off the UI thread. Its constructor supplies the key: a
     * barcode, raw tag bytes or a row id. The first execute parameter picks the search type, and
     * the result decides whether the ticket is shown, searched again by tag serial, or passed to
     * CheckOnlineTask.
     */
    class FindTicketTask extends AsyncTask<String, Integer, Integer> {

        private String mBarcode = "";
        private byte[] mDatas;
        private long mId;

        private TicketDatas mTicket = null;

        private String searchType = ""; // 1 - barcode, 2 - barcode search, 3 - tag UID

        public FindTicketTask(String barcode) {
            LogManager.getInstance(); LogManager.write(0, LOG_TAG, "FindTicketTask creating... ");
            mTicket = new TicketDatas();
            mBarcode = barcode;
            LogManager.getInstance(); LogManager.write(0, LOG_TAG, "FindTicketTask created for datas " + mBarcode);
        }

        public FindTicketTask(byte[] datas) {
            mTicket = new TicketDatas();
            mDatas = datas;
            LogManager.getInstance(); LogManager.write(0, LOG_TAG, "FindTicketTask created for datas " + mDatas);
        }

        public FindTicketTask(long id) {
            mTicket = new TicketDatas();
            mId = id;
            LogManager.getInstance(); LogManager.write(0, LOG_TAG, "FindTicketTask created for _ID " + mId);
        }

        /**
         * The search type defaults to "1" when execute is given no parameter. Types "1" and "2"
         * run the same barcode lookup and differ only in how onPostExecute displays the result.
         * Type "3" searches by the tag bytes and then takes mBarcode from the ticket it found. An
         * unrecognised type runs no lookup, and mTicket stays a fresh TicketDatas.
         */
        @Override
        protected Integer doInBackground(String... params) {

            searchType = "1";
            if (params.length > 0)
                searchType = params[0];

            if (searchType.equals("1")) {
                LogManager.getInstance();
                LogManager.write(0, LOG_TAG, "FindTicketTask start for barcode " + mBarcode);

                // The session flag pairedBarcodeDetected is passed to the lookup. This background
                // read only touches SharedPreferences, which handles access from several threads.
                mTicket.findTicketByBarcode(mBarcode, mPrefsSession.getBoolean("pairedBarcodeDetected", false));
            }
            else if (searchType.equals("2")) {
                LogManager.getInstance();
                LogManager.write(0, LOG_TAG, "FindTicketTask start for search " + mBarcode);

                mTicket.findTicketByBarcode(mBarcode, mPrefsSession.getBoolean("pairedBarcodeDetected", false));
            }
            else if (searchType.equals("3")) {
                LogManager.getInstance();
                LogManager.write(0, LOG_TAG, "FindTicketTask start for UID " + mDatas);

                mTicket.findTicketByTagUidPrirolia(mDatas);
                mBarcode = mTicket.getMainBarcode();
            }

            // The pair-needed flag is cleared on every local result whatever the store holds. Only
            // CheckOnlineTask can set it, from the server's isPairNeeded.
            mTicket.setIsPairNeeded(0);

            LogManager.getInstance(); LogManager.write(0, LOG_TAG, "FindTicketTask finished for barcode " + mBarcode);

            // The method always returns 0, so onPostExecute decides from mTicket's fields alone
            // and never from the result.
            return 0;
        }

        /**
         * Before mTicket becomes the current ticket, it takes the read tag serial, the read
         * cashless serial and the cashless total string from the previous current ticket, so those
         * values survive the replacement.
         */
        @Override
        protected void onPostExecute(final Integer result) {
            // actionStamp is fixed at true, so the last branch below runs for every search type
            // other than "2" and "3", including the default "1".
            boolean actionStamp = true;

            mTicket.setReadTagSerial(mCurrentTicket.getReadTagSerial());
            mTicket.setReadTagCashlessSerial(mCurrentTicket.getReadTagCashlessSerial());
            mTicket.setCashlessTotalAmountString(mCurrentTicket.getCashlessTotalAmountString());

            mCurrentTicket = mTicket;

            // A barcode search resets the support type and always shows mode 1, whether or not the
            // ticket was found.
            if (searchType.equals("2")) {
                mCurrentTicket.setSupportType(0);
                mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 1);
            }
            else if (searchType.equals("3")) {
                // A tag UID search shows mode 2 when a row was found. Otherwise it shows the
                // searching message and starts a barcode lookup of type "1" on the read tag
                // serial, which passes through this method again.
                if (mTicket.get_Id() != 0) {
                    mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 2);
                }
                else {
                    mDisplayTotemFragment.displayTotemMessage(R.string.searching_barcode);
                    new FindTicketTask(mCurrentTicket.getReadTagSerial()).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "1");
                }
            }
            else if (actionStamp) {
                // A ticket counts as not found locally when both the row id and the rep id are 0.
                // With online checking on, the "cp" parameter is "1" only when the scanned barcode
                // passes isFormatPMP and stamping is enabled. For example, stamping on with a
                // barcode that fails the format check sends "0".
                if (mTicket.get_Id() == 0 && mTicket.getRepId() == 0) {
                    if (mCheckOnlineActive) {
                        mDisplayTotemFragment.displayTotemMessage(R.string.checking_online);

                        if (mCurrentTicket.isFormatPMP(mCurrentTicket.getScannedBarcode())) {
                            new CheckOnlineTask(mCurrentTicket.getScannedBarcode()).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, (mActivateStamp ? "1" : "0"));
                        } else {
                            new CheckOnlineTask(mCurrentTicket.getScannedBarcode()).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "0");
                        }
                    }
                    else {
                        // With online checking off, a ticket that was not found is still shown in
                        // mode 2, and the display fragment works from its empty fields.
                        mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 2);
                    }
                } else {
                    // A ticket found locally is shown in mode 2 when stamping is enabled and in
                    // mode 1 otherwise.
                    if (mActivateStamp) {
                        mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 2);
                    } else {
                        mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 1);
                    }
                }
            }

            isDefaultMessage = false;

            // The scanner is turned back on here even when a tag search has just started a
            // follow-up barcode lookup.
            mBarcodeReaderFragment.activateBarcodeScanner();
        }

    }


    /**
     * Sends the scanned barcode to the remote access-control service, fills a new TicketDatas from
     * the JSON answer, and replaces the local history rows for that barcode with the server's list
     * of changes. The result is 0 whenever a non-empty response arrives, even if parsing fails,
     * and -1 when the response is null or empty. onPostExecute relies on this to choose between
     * the online and offline display.
     */
    class CheckOnlineTask extends AsyncTask<String, Integer, Integer> {

        private String mBarcode = "";

        private TicketDatas mTicket = null;
        private String stampingCheck = "1";

        public CheckOnlineTask(String barcode) {
            mTicket = new TicketDatas();
            mBarcode = barcode;
            mTicket.setScannedBarcode(mBarcode);

            LogManager.getInstance(); LogManager.write(0, LOG_TAG, "CheckOnlineTask created for barcode " + mBarcode);
        }

        @Override
        protected Integer doInBackground(String... params) {
            int result = 0;

            // Login, password and the other session identifiers come from the session preferences
            // with empty defaults and are sent unchanged as form parameters.
            String lg = mPrefsSession.getString("lg", "");
            String pw = mPrefsSession.getString("pw", "");
            String si = mPrefsSession.getString("si", "");
            String id = mPrefsSession.getString("id", "");
            String dt = mPrefsSession.getString("dt", "");

            stampingCheck = "1";
            if (params.length > 0)
                stampingCheck = params[0];

            // The endpoint comes from the session preference prirolia_url, with a built-in
            // default. Each parameter is added under its short key, and the barcode goes as "cb"
            // and the stamping check flag as "cp".
            HttpPostRequest postRequest = new HttpPostRequest(mPrefsSession.getString("prirolia_url", "https://ssl.scanservice.example/accessctrl/"), getApplicationContext());
            postRequest.addParam("pa", 281);
            postRequest.addParam("se", salesPoint);
            postRequest.addParam("lg", lg);
            postRequest.addParam("pw", pw);
            postRequest.addParam("si", si);
            postRequest.addParam("fv", 5);
            postRequest.addParam("cb", mBarcode);
            postRequest.addParam("cp", stampingCheck);
            postRequest.addParam("zo", zoneId);
            postRequest.addParam("ta", terminalAgent);
            postRequest.addParam("dt", dt);
            postRequest.addParam("id", id);
            postRequest.addParam("sv", Utils.getSoftwareVersion(ScanTotemActivity.this));
            postRequest.addParam("dv", Build.MODEL + " Android" + Build.VERSION.RELEASE);

            publishProgress(0 );

            // The whole response is read as a string before the connection is closed, so parsing
            // below works on memory only.
            String jsonResponse = postRequest.getStringForJSONRequest();
            postRequest.disconnect();

            // The response carries cashless keys, so only its length is logged
            LogManager.getInstance(); LogManager.write(3, LOG_TAG, "CheckOnlineTask response length=" + (jsonResponse != null ? jsonResponse.length() : 0));

            // A null or empty response skips parsing and sets result to -1, which sends
            // onPostExecute to the offline branch.
            if (jsonResponse != null && jsonResponse.length() > 0) {

                try {
                    JSONObject json = new JSONObject(jsonResponse);

                    // getString throws when "request" is missing. The catch below absorbs that,
                    // and the task returns 0 with mTicket holding only the scanned barcode set in
                    // the constructor.
                    String request = json.getString("request");

                    if (request.equals("checkBarcode")) { // Verifying answer consistency

                        // Each ticket field is copied only when its key is present, so a missing
                        // key leaves the TicketDatas default in place.
                        if (json.has("ticket")) {
                            JSONObject ticket = json.getJSONObject("ticket");
                            if (ticket.has("billetId"))
                                mTicket.setBilletId(ticket.getInt("billetId"));
                            if (ticket.has("partnerId"))
                                mTicket.setPartenaireId(ticket.getInt("partnerId"));
                            if (ticket.has("barcode"))
                                mTicket.setMainBarcode(ticket.getString("barcode"));
                            if (ticket.has("status"))
                                mTicket.setStatus(ticket.getString("status"));

                            if (ticket.has("publisher"))
                                mTicket.setPub(ticket.getString("publisher"));
                            if (ticket.has("eventName"))
                                mTicket.setRepName(ticket.getString("eventName"));
                            if (ticket.has("showStart"))
                                mTicket.setRepStart(ticket.getString("showStart"));
                            if (ticket.has("showEnd"))
                                mTicket.setRepEnd(ticket.getString("showEnd"));

                            if (ticket.has("repId"))
                                mTicket.setRepId(ticket.getInt("repId"));
                            if (ticket.has("userName"))
                                mTicket.setUserName(ticket.getString("userName"));
                            if (ticket.has("userFirstname"))
                                mTicket.setUserFirstName(ticket.getString("userFirstname"));
                            if (ticket.has("buyerName"))
                                mTicket.setBuyerName(ticket.getString("buyerName"));
                            if (ticket.has("buyerFirstname"))
                                mTicket.setBuyerFirstName(ticket.getString("buyerFirstname"));
                            if (ticket.has("buyerPhone"))
                                mTicket.setBuyerPhone(ticket.getString("buyerPhone"));

                            if (ticket.has("salesDate"))
                                mTicket.setBuyDate(ticket.getString("salesDate"));
                            if (ticket.has("salesChannel"))
                                mTicket.setChannel(ticket.getString("salesChannel"));

                            if (ticket.has("isUsable"))
                                mTicket.setIsUsable(ticket.getInt("isUsable"));
                            if (ticket.has("isDeleted"))
                                mTicket.setIsDeleted(ticket.getInt("isDeleted"));
                            // Negative stamp counts are clamped, for example -3 becomes 0. getInt
                            // is called twice on the same key.
                            if (ticket.has("remainingStamps"))
                                mTicket.setNbRemaining(ticket.getInt("remainingStamps") < 0 ? 0: ticket.getInt("remainingStamps"));

                            // Pairing check...
                            if (ticket.has("isPairNeeded"))
                                mTicket.setIsPairNeeded(ticket.getInt("isPairNeeded"));
                            if (ticket.has("isPairEncodingNeeded"))
                                mTicket.setIsPairEncodingNeeded(ticket.getInt("isPairEncodingNeeded"));
                            if (ticket.has("isPairWithCashlessSupport"))
                                mTicket.setIsPairWithCashlessSupport(ticket.getInt("isPairWithCashlessSupport"));
                            if (ticket.has("isPaired"))
                                mTicket.setIsPaired(ticket.getInt("isPaired"));

                            if (ticket.has("isCashlessEncoded"))
                                mTicket.setIsCashlessEncoded(ticket.getInt("isCashlessEncoded"));
                            if (ticket.has("cashlessSerial"))
                                mTicket.setCashlessSerial(ticket.getString("cashlessSerial"));
                            if (ticket.has("cashlessCardType"))
                                mTicket.setCashlessCardType(ticket.getInt("cashlessCardType"));
                            if (ticket.has("cashlessCardName"))
                                mTicket.setCashlessCardName(ticket.getString("cashlessCardName"));
                            if (ticket.has("cashlessAmountCents"))
                                mTicket.setCashlessAmountCents(ticket.getInt("cashlessAmountCents"));
                            if (ticket.has("cashlessAmountOffset"))
                                mTicket.setCashlessAmountOffset(ticket.getInt("cashlessAmountOffset"));
                            if (ticket.has("cashlessAmountLength"))
                                mTicket.setCashlessAmountLength(ticket.getInt("cashlessAmountLength"));
                            if (ticket.has("cashlessComplement"))
                                mTicket.setCashlessDetailsValue(ticket.getString("cashlessComplement"));
                            if (ticket.has("cashlessComplementOffset"))
                                mTicket.setCashlessDetailsOffset(ticket.getInt("cashlessComplementOffset"));
                            if (ticket.has("cashlessComplementLength"))
                                mTicket.setCashlessDetailsLength(ticket.getInt("cashlessComplementLength"));
                            if (ticket.has("cashlessAuthKey"))
                                mTicket.setCashlessAuthKey(ticket.getString("cashlessAuthKey"));
                            if (ticket.has("cashlessNewKey"))
                                mTicket.setCashlessNewKey(ticket.getString("cashlessNewKey"));

                            // nbPlaces is the length of the optional "places" array. Each place
                            // adds one price and one placement, with the not_available string
                            // standing in for a missing key. The two justification lists only grow
                            // for places that have the key, so they can be shorter than the price
                            // list and their indexes may not line up. The first-place
                            // justification fields are set only when place 0 itself has the key.
                            JSONArray places = null;
                            if (ticket.has("places"))
                                places = ticket.getJSONArray("places");

                            int nbPlaces = (places != null ? places.length() : 0);
                            mTicket.setNbPlace(nbPlaces);
                            List<String> priceList = new ArrayList<String>();
                            List<String> placementList = new ArrayList<String>();
                            List<Integer> justifNeeded = new ArrayList<Integer>();
                            List<String> justifMessage = new ArrayList<String>();
                            if (nbPlaces > 0) {
                                for (int j=0;j<nbPlaces;j++) {
                                    JSONObject place = places.getJSONObject(j);

                                    if (place.has("price"))
                                        priceList.add(place.getString("price"));
                                    else
                                        priceList.add( getResources().getString(R.string.not_available) );

                                    if (place.has("placement"))
                                        placementList.add(place.getString("placement"));
                                    else
                                        placementList.add( getResources().getString(R.string.not_available) );

                                    if (place.has("justifNeeded")) {
                                        Integer pJN = place.getInt("justifNeeded");
                                        justifNeeded.add(pJN);
                                        if (j == 0)
                                            mTicket.setFirstJustifNeeded(place.getInt("justifNeeded"));
                                    }

                                    if (place.has("justifMessage")) {
                                        justifMessage.add(place.getString("justifMessage"));
                                        if (j == 0)
                                            mTicket.setFirstJustifMessage(place.getString("justifMessage"));
                                    }
                                }
                            }
                            else {
                                // With no places, the ticket still gets one place with
                                // not_available price and placement, while both justification
                                // lists stay empty.
                                mTicket.setNbPlace(1);
                                priceList.add( getResources().getString(R.string.not_available) );
                                placementList.add( getResources().getString(R.string.not_available) );
                            }
                            mTicket.setPriceList(priceList);

                            mTicket.setPlacementList(placementList);
                            mTicket.setJustifNeededList(justifNeeded);
                            mTicket.setJustifMessageList(justifMessage);

                            // The barcode's history rows are deleted before the server's changes
                            // are inserted, so afterwards the local history holds only what this
                            // response listed. It ends up empty when "modifs" is missing or empty.
                            // If the response had no "barcode" key, the deletion uses the default
                            // main barcode.
                            SQLiteDatabase db = DatabaseTicketsManager.getInstance().getWritableDatabase();
                            db.execSQL("delete from history where barcode=?", new Object[] { mTicket.getMainBarcode() });

                            JSONArray modifications = null;
                            if (ticket.has("modifs"))
                                modifications = ticket.getJSONArray("modifs");

                            int nbModifs = (modifications != null ? modifications.length() : 0);
                            if (nbModifs > 0) {
                                ArrayList<ContentValues> listModifs = new ArrayList<ContentValues>();

                                for (int l=0; l<nbModifs; l++){
                                    ContentValues values = new ContentValues();
                                    values.put("barcode", mTicket.getMainBarcode());

                                    JSONObject modif = modifications.getJSONObject(l);

                                    if (modif.has("type"))
                                        values.put("modifAction", modif.getInt("type"));

                                    // Dashes, spaces and colons are stripped, so a date in the
                                    // form "YYYY-MM-DD HH:MM:SS" becomes "YYYYMMDDHHMMSS", the
                                    // same layout as the stampDate that LocalStampTask writes.
                                    if (modif.has("date"))
                                        values.put("modifDate", modif.getString("date").replaceAll("[- :]",""));

                                    if (modif.has("details"))
                                        values.put("modifDetails", modif.getString("details"));

                                    if (modif.has("terminalSerial"))
                                        values.put("modifUser", modif.getString("terminalSerial"));

                                    listModifs.add(values);
                                }

                                ContentValues[] modifsContent = new ContentValues[listModifs.size()];
                                listModifs.toArray(modifsContent);

                                // All change rows go through the content provider in a single
                                // bulkInsert call. The clear loop below only empties the local
                                // containers.
                                getContentResolver().bulkInsert(Ticket.Tickets.HISTORY_CONTENT_URI, modifsContent);

                                for (int l=0; l<listModifs.size(); l++)
                                    modifsContent[l].clear();
                                listModifs.clear();
                            }
                        }
                    }
                }
                catch (Exception e) {
                    // Any JSON or database error is printed and swallowed. result stays 0, so
                    // onPostExecute treats the partly filled ticket as an online answer.
                    e.printStackTrace();
                }
            }
            else {
                result = -1;
            }

            LogManager.getInstance(); LogManager.write(0, LOG_TAG, "CheckOnlineTask finished for barcode " + mBarcode + " (" + result + ")");

            return new Integer(result);
        }

        /**
         * Runs on the UI thread and makes the online result the current ticket. Of the old
         * ticket's values, only the cashless total string is carried over.
         */
        @Override
        protected void onPostExecute(final Integer result) {
            boolean actionStamp = true;

            // A ticket with status "1", no stamps remaining and a scanned barcode that fails
            // isFormatPMP is given one stamp. For example, remainingStamps -2 is clamped to 0 in
            // doInBackground and then set to 1 here.
            if (mTicket.getStatus().equals("1")
                    && mTicket.getNbRemaining() <= 0 && !mCurrentTicket.isFormatPMP(mCurrentTicket.getScannedBarcode())) {
                mTicket.setNbRemaining(1);
            }
            mTicket.setCashlessTotalAmountString(mCurrentTicket.getCashlessTotalAmountString());

            mCurrentTicket = mTicket;

            // With an answer from the server, a ticket with a rep id shows mode 2 or 1 depending
            // on mActivateStamp. Without a rep id, a barcode that passes isFormatPMP shows mode 4
            // or 1, and any other barcode shows mode 2.
            if (result == 0) {
                if (actionStamp) {
                    if (mCurrentTicket.getRepId() != 0) {
                        if (mActivateStamp)
                            mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 2);
                        else
                            mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 1);
                    } else {
                        if (mCurrentTicket.isFormatPMP(mCurrentTicket.getScannedBarcode())) {
                            if (mActivateStamp)
                                mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 4);
                            else
                                mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 1);
                        } else
                            mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 2);
                    }
                }
            }
            else {
                // With no answer from the server, the offline check runs only when the global
                // preference scanCheckOfflinePMPActive is on. A barcode that passes
                // checkOfflinePMP then shows mode 2 or 1, and every other case shows mode 1.
                if (mPrefsGlobal.getBoolean("scanCheckOfflinePMPActive", false)) {
                    if (mCurrentTicket.checkOfflinePMP(mCurrentTicket.getScannedBarcode())) {
                        if (mActivateStamp)
                            mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 2);
                        else
                            mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 1);
                    } else {
                        mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 1);
                    }
                } else {
                    mDisplayTotemFragment.displayTotemTicket(mCurrentTicket, 1);
                }
            }

            isDefaultMessage = false;

            mBarcodeReaderFragment.activateBarcodeScanner();
        }

    }


    /**
     * Records a stamp, unstamp, pairing or cashless action in the local tables through the content
     * provider. It works on a TicketDatas filled from the given ticket with setTicket rather than
     * on the given object itself, and onPostExecute shows the outcome.
     */
    class LocalStampTask extends AsyncTask<String, Integer, Integer> {

        private String stampType = "8"; // 8 - Stamp / 16 - UnStamp / 20 - CashlessEncoded / 21 - SerialPairing
        /**
         * Goes up by one when a stamp brings the count to 0 and down by one when an unstamp brings
         * it back to 1, and only for tickets outside the offline table.
         */
        private int updateCounter = 0;

        private TicketDatas mTicket = null;

        public LocalStampTask(TicketDatas ticket) {
            mTicket = new TicketDatas();
            mTicket.setTicket(ticket);
        }

        /**
         * The ticket is put in one of three groups. A non-zero row id means a row in the tickets
         * table. A zero row id with a non-zero billet id is a PMP activation, which gets stamp and
         * history rows but no table update. Any other ticket goes to the offline table. All three
         * groups start from the ticket's own rep id and remaining count.
         */
        @Override
        protected Integer doInBackground(String... params) {
            boolean bOfflineExist = false;
            boolean isOfflinePMP = false;
            boolean isPMPActivation = false;

            DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
            SQLiteDatabase db = null;

            long stampId = mTicket.get_Id();
            int stampRepId = 0;
            int nbRemaining = 0;
            stampType = "8";
            // The action code defaults to "8" when execute is given no parameter.
            if (params.length > 0)
                stampType = params[0];

            int result = 0;

            // Locale.US keeps the digits of the yyyyMMddHHmmss timestamp in ASCII whatever the
            // device language. The same stampDate is reused for the ticket row and for pairing and
            // cashless history.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            String stampDate = sdf.format(new Date());

            String datasScanned = mTicket.getMainBarcode();

            if (stampId != 0) { // tickets table
                stampRepId = mTicket.getRepId();
                nbRemaining = mTicket.getNbRemaining();
            }
            else {
                if (mTicket.getBilletId() != 0) {
                    stampRepId = mTicket.getRepId();
                    nbRemaining = mTicket.getNbRemaining();
                    isPMPActivation = true;
                }
                else { // offline table for other tickets
                    stampRepId = mTicket.getRepId();
                    nbRemaining = mTicket.getNbRemaining();
                    isOfflinePMP = true;
                }
            }

            // Updating STAMP table
            ContentValues values = new ContentValues();
            values.put("barcode", datasScanned);
            values.put("repID", stampRepId);
            values.put("stampDate", stampDate);
            // result is still 0 here, so every stamp row is written with isStamping 0.
            values.put("isStamping", result);
            values.put("stampAction", stampType);
            if (stampType.equals("20"))
                values.put("stampDetails", mTicket.getReadTagCashlessSerial());
            else if (stampType.equals("21"))
                values.put("stampDetails", mTicket.getReadTagSerial());
            else
                values.put("stampDetails", "");

            // A failed stamp row insert is only logged, and the count and history updates below
            // still run.
            Uri uriInsert = getContentResolver().insert(Ticket.Tickets.STAMP_CONTENT_URI, values);
            if (uriInsert == null) {
                if (stampType.equals("16")) {
                    LogManager.getInstance(); LogManager.record("BarcodeUnstampedError", datasScanned);
                    LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask insert unstamp " + datasScanned + " KO ");
                }
                else {
                    LogManager.getInstance(); LogManager.record("BarcodeStampedError", datasScanned);
                    LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask insert stamp " + datasScanned + " KO ");
                }
            }
            else {
                // A successful insert is recorded under an event name that depends on the action
                // code.
                if (stampType.equals("16")) {
                    LogManager.getInstance(); LogManager.record("BarcodeUntamped", datasScanned);
                    LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask insert unstamp " + datasScanned + " OK ");
                }
                else if (stampType == "8") {
                    LogManager.getInstance(); LogManager.record("BarcodeStamped", datasScanned);
                    LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask insert stamp " + datasScanned + " OK ");
                }
                else if (stampType == "21") {
                    LogManager.getInstance(); LogManager.record("BarcodePaired", datasScanned + ":" + mTicket.getReadTagSerial());
                    LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask insert Pair " + datasScanned + " OK ");
                }
                else if (stampType == "20") {
                    LogManager.getInstance(); LogManager.record("BarcodeCashlessEncoded", datasScanned + ":" + mTicket.getReadTagCashlessSerial());
                    LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask insert Cashless " + datasScanned + " OK ");
                }
            }

            if (!isOfflinePMP) {
                // Tickets outside the offline table change their count in place. A stamp takes one
                // off unless the count is 0 or 255, for example 3 becomes 2 and 1 becomes 0. An
                // unstamp adds one below 255, so 0 becomes 1. The new count and the stamp date are
                // written back to the tickets table.
                if (nbRemaining > 0 && nbRemaining != 255 && stampType.equals("8")) {
                    nbRemaining--;
                    if (nbRemaining == 0)
                        updateCounter++;
                }
                if (nbRemaining < 255 && stampType.equals("16")) {
                    nbRemaining++;
                    if (nbRemaining == 1)
                        updateCounter--;
                }

                mTicket.setNbRemaining(nbRemaining);

                values = new ContentValues();
                values.put("nbRemaining", nbRemaining);
                values.put("stampDate", stampDate);

                // Pairing marks the ticket as paired and adds a barcodes row that maps the main
                // barcode to the read tag serial. That insert can fail independently of the ticket
                // update.
                if (stampType.equals("21")) {
                    values.put("isPaired", 1);
                    mTicket.setIsPaired(1);

                    ContentValues valuesPairedSerial = new ContentValues();
                    valuesPairedSerial.put("mainBarcode", mTicket.getMainBarcode());
                    valuesPairedSerial.put("scanBarcode", mTicket.getReadTagSerial());
                    uriInsert = getContentResolver().insert(Ticket.Tickets.BARCODES_CONTENT_URI, valuesPairedSerial);
                    if (uriInsert == null) {
                        LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask insert paired barcode " + datasScanned + " KO ");
                    }
                    else {
                        LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask insert paired barcode " + datasScanned + " OK ");
                    }
                }
                else if (stampType.equals("20")) {
                    values.put("isCashlessTagged", 1);
                    mTicket.setIsCashlessEncoded(1);
                    values.put("cashlessSerial", mTicket.getReadTagCashlessSerial());
                    mTicket.setCashlessSerial(mTicket.getReadTagCashlessSerial());
                }
                // PMP activations have no tickets table row to update, so the count changed above
                // lives only on mTicket.
                if (!isPMPActivation) {
                    if (getContentResolver().update(Ticket.Tickets.TICKET_CONTENT_URI, values, "barcode=?", new String[] { datasScanned }) > 0) {
                        LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask update ticket " + datasScanned + " OK ");
                    }
                    else {
                        LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask update ticket " + datasScanned + " KO ");
                    }
                }
            }
            else {
                // Offline tickets take their count from their existing offline row. When there is
                // no row and the ticket is not flagged offline PMP, the count starts at 1 and is
                // replaced by the rep's repNbComp when the reps table has that rep. For example,
                // with no row and repNbComp 2, a stamp stores 1.
                db = dbManager.getReadableDatabase();
                Cursor offlineCursor = db.rawQuery("select barcode, nbRemaining from offline where barcode=?", new String[] { datasScanned });
                if (offlineCursor.moveToFirst()) {
                    nbRemaining = offlineCursor.getInt(offlineCursor.getColumnIndex("nbRemaining"));
                    // The cursor is closed here when a row was found. The isClosed check below
                    // closes it on every other path without closing it twice.
                    offlineCursor.close();

                    bOfflineExist = true;
                }
                else if (mTicket.getIsOfflinePMP() == 0) {
                    nbRemaining = 1; // ticket has 1 offline place
                    db = DatabaseTicketsManager.getInstance().getReadableDatabase();
                    Cursor repCursor = db.rawQuery("select repNbComp, repName from reps where repID=?", new String[]{String.valueOf(stampRepId)});
                    if (repCursor.moveToFirst()) {
                        nbRemaining = repCursor.getInt(repCursor.getColumnIndex("repNbComp"));
                    }
                    repCursor.close();
                }
                if (!offlineCursor.isClosed())
                    offlineCursor.close();

                // The offline count follows the same limits as above, 0 and 255 for stamps and
                // below 255 for unstamps, but does not change updateCounter.
                if (nbRemaining > 0 && nbRemaining != 255 && stampType.equals("8")) {
                    nbRemaining--;
                }
                if (nbRemaining < 255 && stampType.equals("16")) {
                    nbRemaining++;
                }
                mTicket.setNbRemaining(nbRemaining);

                values = new ContentValues();
                values.put("nbRemaining", nbRemaining);
                values.put("barcode", datasScanned);

                // The offline row is updated when the lookup above found one and inserted
                // otherwise, with the barcode as its key column.
                if (bOfflineExist) {
                    if (getContentResolver().update(Ticket.Tickets.OFFLINE_CONTENT_URI, values, "barcode=?", new String[] { datasScanned }) > 0) {
                        LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalOfflineStampTask update offline " + datasScanned + " OK ");
                    }
                    else {
                        LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalOfflineStampTask update offline " + datasScanned + " KO ");
                    }
                } else {
                    uriInsert = getContentResolver().insert(Ticket.Tickets.OFFLINE_CONTENT_URI, values);
                    if (uriInsert == null) {
                        LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalOfflineStampTask insert offline " + datasScanned + " KO ");
                    }
                    else {
                        LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalOfflineStampTask insert offline " + datasScanned + " OK ");
                    }
                }
            }

            // History table local update
            if (stampType.equals("8") || stampType.equals("16")) {
                values = new ContentValues();
                values.put("barcode", datasScanned);
                values.put("modifAction", stampType);
                values.put("modifDate", sdf.format(new Date()));
                values.put("modifUser", agent);

                uriInsert = getContentResolver().insert(Ticket.Tickets.HISTORY_CONTENT_URI, values);
                if (uriInsert == null) {
                    LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask insert history " + datasScanned + " KO ");
                }
                else {
                    LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask insert history " + datasScanned + " OK ");
                }
            }

            // Pairing and cashless history rows carry the serial that was written, as
            // modifDetails.
            if (stampType.equals("21") || stampType.equals("20")) {
                values = new ContentValues();
                values.put("barcode", datasScanned);
                values.put("modifAction", stampType);
                values.put("modifDate", stampDate);
                values.put("modifUser", agent);
                if (stampType.equals("21"))
                    values.put("modifDetails", mTicket.getReadTagSerial());
                else
                    values.put("modifDetails", mTicket.getReadTagCashlessSerial());

                uriInsert = getContentResolver().insert(Ticket.Tickets.HISTORY_CONTENT_URI, values);
                if (uriInsert == null) {
                    LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask insert tagged history " + datasScanned + " KO ");
                }
                else {
                    LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask insert tagged history " + datasScanned + " OK ");
                }
            }

            LogManager.getInstance(); LogManager.write(0, LOG_TAG, "LocalStampTask finished for barcode " + datasScanned);

            return result;
        }

        /**
         * Tickets not flagged offline PMP replace the current ticket with the task's result. When
         * the current ticket's status is "0", the ticket is first read again from the local store
         * by scanned barcode, so the display shows what is now stored. Offline PMP tickets keep
         * the current ticket unchanged.
         */
        @Override
        protected void onPostExecute(final Integer result) {
            if (mCurrentTicket.getIsOfflinePMP() == 0) {
                if (mCurrentTicket.getStatus().equals("0")) {
                    mTicket.findTicketByBarcode(mTicket.getScannedBarcode(), mPrefsSession.getBoolean("pairedBarcodeDetected", false));
                }
                mTicket.setCashlessTotalAmountString(mCurrentTicket.getCashlessTotalAmountString());

                mCurrentTicket = mTicket;
            }

            // Only a stamp refreshes the last-scan fields that checkIgnoreScan debounces against.
            if (stampType.equals("8")) {
                mLastScanDatas = mCurrentTicket.getScannedBarcode();
                mLastScanDateTime = System.currentTimeMillis();
            }

            // A stamp shows mode 3 and an unstamp shows mode 5. Both display the task's own
            // ticket. Pairing and cashless actions leave the screen as it was.
            switch (stampType) {
            case "8": // Stamp
                mDisplayTotemFragment.displayTotemTicket(mTicket, 3);
                break;
            case "16": // Unstamp
                mDisplayTotemFragment.displayTotemTicket(mTicket, 5);
                break;
            default:
                break;
            }

            isDefaultMessage = false;

            mBarcodeReaderFragment.activateBarcodeScanner();
        }

    }


    /**
     * Ignores a scan only when its data equals the last stamped barcode and less than
     * delayForSameScan seconds have passed, with "5" as the default. For example, with "5" the
     * delay is 5000 ms, so a repeat after 3000 ms is ignored and one after 6000 ms goes through.
     * An empty setting gives a delay of 0, so no scan is ignored, and a non-numeric setting makes
     * Integer.parseInt throw.
     */
    private boolean checkIgnoreScan(String datas) {
        boolean isIgnore = false;

        long now = System.currentTimeMillis();

        if (datas.compareTo(mLastScanDatas) == 0) {
            String tmp = mPrefsGlobal.getString("delayForSameScan", "5");
            long delayBeetwinScan = 0;
            if (!tmp.isEmpty())
                delayBeetwinScan = Integer.parseInt(tmp) * 1000;
            long diff = now - mLastScanDateTime;
            if (diff < delayBeetwinScan)
                isIgnore = true;
        }

        return isIgnore;
    }


    // Variable used for bounding and communication between Activity and SynchroService
    private final ServiceConnection mConnectionSynchro = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the service has been established
            LogManager.getInstance(); LogManager.write(0, LOG_TAG, "onSynchroServiceConnected");
            // The cast to LocalBinder assumes the service returns that binder from the same
            // process. Registering this activity as its listener is what routes
            // notifyServiceUpdate and notifyStampsUpdate here.
            mBoundSynchroService = ((SynchroService.LocalBinder)service).getService();
            // We want to monitor the service for as long as we are connected to it
            mBoundSynchroService.setListener(ScanTotemActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been unexpectedly disconnected
            LogManager.getInstance(); LogManager.write(0, LOG_TAG, "onSynchroServiceDisconnected");
            // Only the service reference is dropped. mIsBoundSynchro stays true, so onStop still
            // unbinds.
            mBoundSynchroService = null;
        }
    };

    private void displayDefaultMessage() {
        // The flag is set before the welcome screen is shown so that onBackPressed sees the new
        // state.
        isDefaultMessage = true;

        mDisplayTotemFragment.displayTotemWelcomeMessage();
    }


    /**
     * Type 0 marks the session as connected and type 2 marks it as disconnected. Every other type
     * is ignored. commit writes synchronously into the same "Session" file that mPrefsSession
     * reads.
     */
    @Override
    public void notifyServiceUpdate(SynchroService refreshService, int notifyType, String message) {
        switch (notifyType) {
        case 0:
            SharedPreferences prefs = getSharedPreferences("Session", MODE_PRIVATE);
            prefs.edit().putBoolean("isConnected", true).commit();
            break;

        case 2:
            SharedPreferences prefsOffline = getSharedPreferences("Session", MODE_PRIVATE);
            prefsOffline.edit().putBoolean("isConnected", false).commit();
            break;
        default:
            break;
        }
    }

    @Override
    public void notifyStampsUpdate(SynchroService refreshService, int nbTickets) {
    }

    /**
     * The order matters. The content view must exist before the fragments are looked up, the
     * fragments are set up before the preferences are read, and both are ready before the scanner
     * is turned on at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_totem);

        setFullScreen();

        mDisplayTotemFragment = (DisplayTotemFragment) getSupportFragmentManager().findFragmentById(R.id.display_fragment_totem);
        mDisplayTotemFragment.setUp();
        mBarcodeReaderFragment = (BarcodeReaderFragment) getSupportFragmentManager().findFragmentById(R.id.barcode_reader_fragment);
        mBarcodeReaderFragment.setUp();

        mPrefsSession = getSharedPreferences("Session", MODE_PRIVATE);
        if (mPrefsSession != null) {
            salesPoint = mPrefsSession.getString("se", "");
            terminalAgent = mPrefsSession.getString("agent", "");
            // agent is read from the same key as terminalAgent but with salesPoint as its default,
            // and an empty stored value also falls back to salesPoint. For example, with no
            // "agent" key, terminalAgent is "" and agent equals salesPoint.
            agent = mPrefsSession.getString("agent", salesPoint);
            if (agent.equals(""))
                agent = salesPoint;
            zoneId = mPrefsSession.getString("zo", "0");
        }

        mPrefsGlobal = PreferenceManager.getDefaultSharedPreferences(this);
        if (mPrefsGlobal != null) {
            // Stamping defaults to on and online checking to off. Both are read once here, so
            // later changes to the preferences only apply after the activity is created again.
            mActivateStamp = mPrefsGlobal.getBoolean("scanStampActive", true);
            mCheckOnlineActive = mPrefsGlobal.getBoolean("scanCheckOnlineActive", false);
        }

        // The scanner is enabled at creation. After that, each scan turns it off and the task that
        // handles the scan turns it back on.
        mBarcodeReaderFragment.setActivateLazer(true);
        mBarcodeReaderFragment.activateBarcodeScanner();

        ImageView imageGifView = (ImageView)findViewById(R.id.welcomeGif);
        // Passing the fragment to Glide ties the animated image load to that fragment's lifecycle.
        Glide.with(mDisplayTotemFragment).load(R.drawable.scan_gif).into(imageGifView);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        // Each start shows the welcome message again and writes kiosque_mode "1" to the default
        // preferences. onStop and onBackPressed read that value.
        super.onStart();

        setFullScreen();

        // Start then bind the Synchro service
        startService(new Intent(ScanTotemActivity.this, SynchroService.class));
        if(!mIsBoundSynchro) {
            bindService(new Intent(ScanTotemActivity.this, SynchroService.class), mConnectionSynchro, Context.BIND_AUTO_CREATE);
            mIsBoundSynchro = true;
        }

        displayDefaultMessage();

        SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (prefsGlobal != null) {
            SharedPreferences.Editor e = prefsGlobal.edit();

            e.putString("kiosque_mode", "1");
            e.commit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.d(LOG_TAG, "Stopping...");

        // Release ServiceSynchro binding
        if (mIsBoundSynchro) {
            // Any exception from unbinding is logged instead of being thrown, and the bound flag
            // is reset either way so the next onStart binds again.
            try {
                unbindService(mConnectionSynchro);
            }
            catch (Exception e) {
                LogManager.getInstance(); LogManager.write(0, LOG_TAG, "Error Unbinding Synchro service : " + e.getMessage());
            }
            mIsBoundSynchro = false;
        }

        // Stopping the service here ends the started state that onStart created.
        stopService(new Intent(ScanTotemActivity.this, SynchroService.class));

        // When the screen is still on, kiosque_mode is "1" and the kiosk_setting preference is on,
        // a new instance of this activity is launched and every activity in the current task is
        // finished.
        PowerManager pMgr = (PowerManager)getSystemService(Context.POWER_SERVICE);
        if (pMgr.isScreenOn()) { // Quand la tablette est allumée
            if (mPrefsGlobal != null) {
                // Kiosque mode
                if (mPrefsGlobal.getString("kiosque_mode", "0").equals("1") && mPrefsGlobal.getBoolean("kiosk_setting", false)) {
                    Intent launchScanTotem = new Intent(this, ScanTotemActivity.class);
                    startActivity(launchScanTotem);
                    finishAffinity();

                    Log.d(LOG_TAG, "Restarting...");
                }
            }
        }

    }

    /**
     * Action 3 stamps the current ticket locally with action "8". Actions 21 and 22 only turn the
     * scanner back on, and 23 first makes the reader recheck its configuration. Any other action
     * is ignored, which leaves the scanner in whatever state it was.
     */
    @Override
    public void onDisplayTotemFragmentInteraction(int action) {
        switch (action) {
            case 3:
                LogManager.getInstance(); LogManager.record("BarcodeStamp", mCurrentTicket.getScannedBarcode());
                new LocalStampTask(mCurrentTicket).executeOnExecutor(LocalStampTask.THREAD_POOL_EXECUTOR, "8"); // ONLY local stamp
                break;

            case 21:
                mBarcodeReaderFragment.activateBarcodeScanner();
                break;

            case 22:
                mBarcodeReaderFragment.activateBarcodeScanner();
                break;

            case 23:
                mBarcodeReaderFragment.checkConfiguration();
                mBarcodeReaderFragment.activateBarcodeScanner();
                break;

            default:
                break;
        }
    }


    /**
     * A scan within the debounce window is dropped. Otherwise the scanner is turned off until the
     * lookup's onPostExecute turns it back on, and the current ticket is reset so that the tag
     * fields FindTicketTask carries over start from their defaults.
     */
    @Override
    public void onBarcodeReaderFragmentInteraction(String mainBarcode) {
        LogManager.getInstance(); LogManager.write(0, LOG_TAG, "onBarcodeReaderFragmentInteraction : datas=" + mainBarcode);
        LogManager.getInstance(); LogManager.record("BarodeRead", mainBarcode);

        if (checkIgnoreScan(mainBarcode)) {
            LogManager.getInstance(); LogManager.write(0, LOG_TAG, "data ignored (already done) : " + mainBarcode + " (" + mainBarcode.length() + ")");
            return;
        } else {
            LogManager.getInstance(); LogManager.write(0, LOG_TAG, "onBarcodeReaderFragmentInteraction : " + mainBarcode);

            mBarcodeReaderFragment.deactivateBarcodeScanner();

            mCurrentTicket.initDefault();
            mDisplayTotemFragment.displayTotemMessage(R.string.searching_barcode);

            new FindTicketTask(mainBarcode).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "1");
        }
    }


    @Override
    public void onBackPressed() {
        // The first back press away from the welcome screen returns to it. On the welcome screen
        // the press is consumed while kiosque_mode is "1", the value onStart writes, and otherwise
        // the default back handling runs.
        if (!isDefaultMessage) {
            displayDefaultMessage();
        }
        else {
            if (mPrefsGlobal != null) {
                // Kiosque mode
                if (mPrefsGlobal.getString("kiosque_mode", "0").equals("1"))
                    return; // Do nothing with back button
            }

            super.onBackPressed();
        }
    }

}
