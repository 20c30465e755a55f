/*
 * Downloads ticket data from the server in a background task, saves it to a local file and streams
 * it through a JSON parser into content-provider tables. init loads the request values from the
 * "Session" preferences. hasDownloadInterrupted, setRecoveryAsked and setForceGeneration then
 * decide whether doInBackground resumes a partial download, reparses the last file or starts over.
 * doInBackground requests page 57 for a full install, polling until the server reports status 100,
 * or page 53 for a delta, and keeps resume data in preferences. It then calls
 * parseResponseWithStream, which hands each top-level field to a section parser. Lookup maps
 * filled by the event, rep, price, publisher, channel and agent sections give names to the ticket
 * and history sections parsed after them. Progress travels through publishProgress as (status,
 * step, percent, count[, stamps]), and onPostExecute opens the event screen, offers a timed retry
 * or notifies the service.
 */
package com.prirolia.digiscan.comm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirolia.digiscan.EventActivity;
import com.prirolia.digiscan.EventDownloadActivity;
import com.prirolia.digiscan.R;
import com.prirolia.digiscan.SynchroService;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.HashMap;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

//////////////////////////////////////////////////////////////////////////////////////////
public class GetTicketsTask extends AsyncTask<Void, Integer, Integer>
{
	private static final String LOG_TAG = "GetTicketsTask";

	/**
	 * Keys of the server's JSON. The short numeric strings are field names inside a ticket, place,
	 * history entry or cashless entry, so the same string (for example "9") means a different
	 * field depending on which section parser reads it.
	 */
	private static final String TAG_JSON_EVT = "evt";
	private static final String TAG_JSON_REP = "rep";
	private static final String TAG_JSON_REP_START = "debut";
	private static final String TAG_JSON_REP_END = "fin";
	private static final String TAG_JSON_REP_NB_PUNCH = "comp";
	private static final String TAG_JSON_PRICE = "tarif";
	private static final String TAG_JSON_AGENT = "agent";
	private static final String TAG_JSON_PUBLISHER = "pub";
	private static final String TAG_JSON_PARTENAIRE_ID = "0";
	private static final String TAG_JSON_CAISSE = "caisse";
	private static final String TAG_JSON_CANAL = "canal";
	private static final String TAG_JSON_TICKETS = "tickets";
	private static final String TAG_JSON_TICK_BILLET_ID = "1";
	private static final String TAG_JSON_TICK_REP = "2";
	private static final String TAG_JSON_TICK_USABLE = "6";
	private static final String TAG_JSON_TICK_DELETED = "7";
	private static final String TAG_JSON_TICK_NB_PUNCH = "15";
	private static final String TAG_JSON_TICK_NOM_PORTEUR = "9";
	private static final String TAG_JSON_TICK_PRENOM_PORTEUR = "10";
	private static final String TAG_JSON_TICK_NOM_ACHETEUR = "11";
	private static final String TAG_JSON_TICK_PRENOM_ACHETEUR = "12";
	private static final String TAG_JSON_TICK_TEL_PORTEUR = "13";
	private static final String TAG_JSON_TICK_TEL_ACHETEUR = "13";
	private static final String TAG_JSON_TICK_DATE_ACHAT = "14";
	private static final String TAG_JSON_TICK_CANAL_VENTE = "17";
	private static final String TAG_JSON_TICK_CASHLESS_ENCODED = "20";
	private static final String TAG_JSON_TICK_CASHLESS_SERIAL = "21";
	private static final String TAG_JSON_TICK_PAIRED_BARCODES = "22";
	private static final String TAG_JSON_TICK_IMAGE = "19";
	private static final String TAG_JSON_TICK_PAIR_NEEDED = "30";
	private static final String TAG_JSON_TICK_PAIRED = "31";
	private static final String TAG_JSON_TICK_PAIR_ENCODING_NEEDED = "32";
	/**
	 * Top-level keys read directly by parseResponseWithStream: si is consumed, drop goes to
	 * parseDropWithStream, and dt and da are saved to preferences after a successful parse so the
	 * next delta request sends them back.
	 */
	private static final String TAG_JSON_SESSION = "si";
	private static final String TAG_JSON_DROP = "drop";
	private static final String TAG_JSON_MODIFS = "modifs";
	private static final String TAG_JSON_MODIF_TERMINAL = "9";
	private static final String TAG_JSON_MODIF_TYPE = "4";
	private static final String TAG_JSON_MODIF_DATE = "5";
	private static final String TAG_JSON_MODIF_DETAILS = "12";
	private static final String TAG_JSON_PLACES = "places";
	private static final String TAG_JSON_PLACE_TARIF_ID = "3";
	private static final String TAG_JSON_PLACE_PLACEMENT = "4";
	private static final String TAG_JSON_PLACE_JUSTIF_NEEDED = "8";
	private static final String TAG_JSON_PLACE_JUSTIF_MESSAGE = "9";
	private static final String TAG_JSON_CASHLESS = "cashless";
	private static final String TAG_JSON_CASH_CARD_TYPE = "0";
	private static final String TAG_JSON_CASH_CARD_NAME = "1";
	private static final String TAG_JSON_CASH_AMOUNT = "2";
	private static final String TAG_JSON_CASH_AMOUNT_OFFSET = "3";
	private static final String TAG_JSON_CASH_AMOUNT_LENGTH = "4";
	private static final String TAG_JSON_CASH_DETAILS = "5";
	private static final String TAG_JSON_CASH_DETAILS_OFFSET = "6";
	private static final String TAG_JSON_CASH_DETAILS_LENGTH = "7";
	private static final String TAG_JSON_CASH_AUTH_KEY = "8";
	private static final String TAG_JSON_CASH_NEW_KEY = "9";
	private static final String TAG_JSON_DELTA = "dt";
	private static final String TAG_JSON_DATE_DELTA = "da";

	/**
	 * Step codes sent as the second progress value. onProgressUpdate turns each into a status
	 * string when the first value is 100; STEP_PARSING_CASHLESS has no text case, so the label is
	 * left as it was while cashless data is parsed.
	 */
	private static final int STEP_DOWNLOADING_TICKETS = 0;
	private static final int STEP_PARSING_REP = 1;
	private static final int STEP_PARSING_EVT = 2;
	private static final int STEP_PARSING_CANAL = 3;
	private static final int STEP_PARSING_CAISSE = 4;
	private static final int STEP_PARSING_TARIF = 5;
	private static final int STEP_PARSING_EDITEUR = 6;
	private static final int STEP_PARSING_TICKETS = 7;
	private static final int STEP_PARSING_MODIFS = 8;
	private static final int STEP_PARSING_AGENT = 9;
	private static final int STEP_PARSING_CASHLESS = 10;
	private static final int STEP_PARSING_MAX_STEP = 11;

	/**
	 * init receives both an activity and a service; mContext is the application context of the
	 * activity, or of the service when the activity is null. The non-delta branch of onPostExecute
	 * uses mActivity directly, so a full download needs an activity.
	 */
	Activity mActivity;
	Context mContext;
	SynchroService mService;
	ProgressBar mProgress;
	TextView mStatusText;
	String mJSONResponse = "";
	private SharedPreferences mPrefsSession;
	String mFolder;
	boolean mIsDelta;
	/**
	 * Session values loaded by init and sent as request parameters of the same names; dt and da
	 * are sent only on a delta request, and si is replaced by the session header of each response.
	 */
	String lg = "";
	String pw = "";
	String ta = "";
	String se = "";
	String zo;
	String zoneLabel;
	String si;
	/**
	 * Value of the id request parameter; it stays "0" when the stored rep map is empty or when
	 * both its id and eventid are 0.
	 */
	String id= "0";
	String da = "";
	/**
	 * Terminal id of this device; during a delta, history entries whose terminal field equals it
	 * are neither applied to tickets nor stored again.
	 */
	String myAgent = "";
	String dt;
	int nb_ticket = 0;
	/**
	 * Map deserialized from the "rep" preference; init reads only its "id" and "eventid" entries.
	 */
	private HashMap<String, Object> evt = new HashMap<String, Object>();
	String mRepName = "";
	/**
	 * Resume state of the download: mMd5 comes from the response header, mOffset is the number of
	 * bytes already saved in the file, and mUrl identifies the download. All three are mirrored in
	 * the downloadMd5, downloadOffset and downloadUrl preferences.
	 */
	private String mMd5 = "";
	private String mUrl = "";
	private long mOffset = 0;
	/**
	 * With mRecoveryAsked set, doInBackground keeps the offset and md5 loaded by
	 * hasDownloadInterrupted so the request resumes. setRecoveryAsked also clears
	 * mForceGeneration, so setForceGeneration must be called after it.
	 */
	boolean mRecoveryAsked = false;
	boolean mForceGeneration = false;

	/**
	 * Id-to-name lookups filled while parsing reference sections and read by later ones: evt_map
	 * by parseRepWithStream, rep_map, price_map, pub_map and canal_map by parseTicketsWithStream,
	 * and agent_map by parseModifsWithStream. A lookup made before its section has been parsed
	 * finds nothing, and the not_available text is used instead.
	 */
	HashMap<String, Object> evt_map = new HashMap<String, Object>();
	HashMap<String, Object> rep_map = new HashMap<String, Object>();
	HashMap<String, Object> price_map = new HashMap<String, Object>();
	HashMap<String, Object> agent_map = new HashMap<String, Object>();
	HashMap<String, Object> caisse_map = new HashMap<String, Object>();
	HashMap<String, Object> canal_map = new HashMap<String, Object>();
	HashMap<String, Object> pub_map = new HashMap<String, Object>();

    /**
     * Counters filled by onPostExecute after a successful delta: the total of non-deleted tickets
     * and the number of those with nbRemaining 0. The person counts are set to the same values as
     * the ticket counts.
     */
    public int mNbTicketsTmp;
    public int mNbPersonsTmp;
    public int mNbTotalTicketsTmp;
    public int mNbTotalPersonsTmp;

    // verify that there is external storage available to use in the shared Directory of Android tablet
    private boolean isExternalStorageWritable() {

		// Points mFolder at the app's download directory on external storage and creates it with a
		// .nomedia marker. An IOException, a failed mkdirs or a read-only mount switches mFolder
		// to internal storage and returns false. When storage is neither mounted nor read-only,
		// mFolder keeps the external path without a trailing slash and false is returned.
		boolean status = false;
		mFolder = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + mContext.getPackageName() + "/files/downloads";

    	if ( Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) )
    	{
    		status = true;
    		try
    		{
    			File folder = new File(mFolder);

    			if ( ! folder.mkdirs() )
    			{
    				status = false;
    				mFolder = mContext.getFilesDir().getPath() + "/";
    			} else {
    				// add no media to avoid medias database insertion
    				mFolder += "/";
    				File el = new File(mFolder + ".nomedia"); el.createNewFile();
    			}
    		} catch (IOException e) {
    			e.printStackTrace();
    			status = false;
				mFolder = mContext.getFilesDir().getPath() + "/";
    		}
    	} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())) {
    		// read only
    		status = false;
			mFolder = mContext.getFilesDir().getPath() + "/";
    	}

       return status;
    }

    /**
     * Must run before the task executes. A full install reads the zone from new_zo and
     * new_zoneLabel, while a delta reads zo and zoneLabel plus the da and dt markers. A successful
     * parse writes the zone actually used back under zo and zoneLabel, so the next delta picks it
     * up. The final line always places the download file in internal storage.
     */
    public void init(Activity context, SynchroService service, ProgressBar progress, TextView textview, boolean isDelta) {
		mActivity = context;
		mService = service;
		mProgress = progress;
		mStatusText = textview;
		mIsDelta = isDelta;

		// get activity context or service context
		if ( mActivity == null ) {
			mContext = mService.getApplicationContext();
		} else {
			mContext = mActivity.getApplicationContext();
		}
        mPrefsSession = mContext.getSharedPreferences("Session", 0);

        if ( mPrefsSession != null ) {
			lg = mPrefsSession.getString("lg", "");
			pw = mPrefsSession.getString("pw", "");
			ta = mPrefsSession.getString("agent", "");
			se = mPrefsSession.getString("se", "AN000000");
			if ( mIsDelta ) {
				zo = mPrefsSession.getString("zo", "0");
				zoneLabel = mPrefsSession.getString("zoneLabel", "");
				da = mPrefsSession.getString("da", "");
				dt = mPrefsSession.getString("dt", "0");
			} else {
				zo = mPrefsSession.getString("new_zo", "0");
				zoneLabel = mPrefsSession.getString("new_zoneLabel", "");
			}
			si = mPrefsSession.getString("si", "");
			// The stored rep map decides what is requested. A nonzero id selects that rep and sets
			// daily to false. Otherwise daily is set to true and eventid is used if it is nonzero.
			// Both entries are cast to String and parsed as integers.
			evt = Utils.deserialize(mPrefsSession.getString("rep", ""));
			if (evt != null && !evt.isEmpty()) {
				if ( Integer.parseInt((String) evt.get("id")) != 0 ){
					id = evt.get("id").toString();
					SharedPreferences.Editor e = mPrefsSession.edit();
					e.putBoolean("daily", false);
					e.commit();
				} else {
					SharedPreferences.Editor e = mPrefsSession.edit();
					e.putBoolean("daily", true);
					e.commit();
					if ( Integer.parseInt((String) evt.get("eventid")) != 0 ){
						id = (String) evt.get("eventid");
					} else {
						id = "0";
					}
				}
			}
			myAgent =  mPrefsSession.getString("terminalId", "");
		}

        // force internal storage
		mFolder = mContext.getFilesDir().getPath() + "/";

    }

    /**
     * Delete tables in database
     */
    private void cleanDatabase() {

        // Empties every ticket-related table, then inserts id-0 rows for rep, caisse, publisher,
        // price and channel so that tickets referring to id 0 still find a row when joined.
        // Deletion and insertion failures are only logged. It is called from parseDropWithStream,
        // before the remaining sections of the same response refill the tables.
        String titleNa = mContext.getResources().getText(R.string.not_available).toString();

        // Delete tables
        if ( mContext.getContentResolver().delete(Ticket.Tickets.TICKET_CONTENT_URI, null, null) < 0 ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Delete tickets error");
        }
        if ( mContext.getContentResolver().delete(Ticket.Tickets.BARCODES_CONTENT_URI, null, null) < 0 ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Delete barcodes error");
        }
        if ( mContext.getContentResolver().delete(Ticket.Tickets.HISTORY_CONTENT_URI, null, null) < 0 ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Delete history error");
        }
        if ( mContext.getContentResolver().delete(Ticket.Tickets.CAISSE_CONTENT_URI, null, null) < 0 ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Delete caisses error");
        }
        if ( mContext.getContentResolver().delete(Ticket.Tickets.PRICE_CONTENT_URI, null, null) < 0 ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Delete prices error");
        }
        if ( mContext.getContentResolver().delete(Ticket.Tickets.REP_CONTENT_URI, null, null) < 0 ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Delete reps error");
        }
        if ( mContext.getContentResolver().delete(Ticket.Tickets.CHANNELS_CONTENT_URI, null, null) < 0 ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Delete channels error");
        }
        if ( mContext.getContentResolver().delete(Ticket.Tickets.PUBLISHER_CONTENT_URI, null, null) < 0 ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Delete publishers error");
        }
        if ( mContext.getContentResolver().delete(Ticket.Tickets.PLACE_CONTENT_URI, null, null) < 0 ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Delete places error");
        }
        if ( mContext.getContentResolver().delete(Ticket.Tickets.CASHLESS_CONTENT_URI, null, null) < 0 ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Delete cashless error");
        }
        if ( mContext.getContentResolver().delete(Ticket.Tickets.OFFLINE_CONTENT_URI, null, null) < 0 ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Delete offline error");
        }

		// Insert default value in tables to avoid join problem
        ContentValues valuesRep = new ContentValues();
    	// The default rep spans 1970 to 2170 with repNbComp 1, so it covers any date a ticket may
    	// carry.
    	valuesRep.put("repID", 0);
    	valuesRep.put("repStart", "1970-01-01 00:00:00");
    	valuesRep.put("repEnd", "2170-01-01 00:00:00");
    	valuesRep.put("repNbComp", 1);
    	valuesRep.put("repName", titleNa);

		if ( mContext.getContentResolver().insert(Ticket.Tickets.REP_CONTENT_URI, valuesRep) == null ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Insert default rep error");
        }

        ContentValues valuesCaisse = new ContentValues();
    	valuesCaisse.put("caisseID", 0);
    	valuesCaisse.put("caisseName", titleNa);

		if ( mContext.getContentResolver().insert(Ticket.Tickets.CAISSE_CONTENT_URI, valuesCaisse) == null ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Insert default caisse error");
        }

        ContentValues valuesPub = new ContentValues();
    	valuesPub.put("pubID", 0);
    	valuesPub.put("pubName", "Ticketeer");

		if ( mContext.getContentResolver().insert(Ticket.Tickets.PUBLISHER_CONTENT_URI, valuesPub) == null ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Insert default publisher error");
        }

        ContentValues valuesPrice = new ContentValues();
    	valuesPrice.put("priceID", 0);
    	valuesPrice.put("priceName", titleNa);

		if ( mContext.getContentResolver().insert(Ticket.Tickets.PRICE_CONTENT_URI, valuesPrice) == null ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Insert default price error");
        }

        ContentValues valuesChannel = new ContentValues();
    	valuesChannel.put("canalID", 0);
    	valuesChannel.put("canalName", titleNa);

		if ( mContext.getContentResolver().insert(Ticket.Tickets.CHANNELS_CONTENT_URI, valuesChannel) == null ) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Insert default channel error");
        }

        // reset prefs to force reinstall
		mPrefsSession = mContext.getSharedPreferences("Session", 0);
		// Resetting dt and da makes the next delta start from nothing. Clearing
		// pairedBarcodeDetected means the self-mapping barcode rows, deleted above, are rebuilt by
		// addMainBarcodesWithPaired when paired barcodes appear again.
		if ( mPrefsSession != null ) {
		    SharedPreferences.Editor e = mPrefsSession.edit();
		    e.putString("dt", "0");
		    e.putString("da", "");
		    e.putBoolean("eventDownloaded", false);
		    e.putBoolean("pairedBarcodeDetected", false);
		    e.commit();
		}

    	LogManager.getInstance();
    	LogManager.write(0, LOG_TAG, "Database cleaned");
    }

    /**
     * Call after init. For a full install it rebuilds the page-57 URL and compares it with the
     * downloadUrl saved by the last download. It returns 1 when that URL left a nonzero offset and
     * an md5, so a resume is possible. It returns 2 when the URL matches without resume data: the
     * state saved after a complete download whose parse did not succeed, since a successful parse
     * clears downloadUrl. It returns 0 otherwise. A delta always gets 0 with an empty mUrl.
     */
    public int hasDownloadInterrupted()
    {
    	String url = "";

    	// if delta/day - always new download
    	if ( ! mIsDelta ) {
    		// generate my URL to download - page 57
        	// create http post header only - no file to post
        	HttpPostRequest httpPost = new HttpPostRequest(mPrefsSession.getString("prirolia_url", "https://ssl.ticketeer.example/accessctrl/"), mContext);

        	// This URL is only compared, never sent. doInBackground builds its own request with
        	// se, ta and da added, but saves mUrl from here as downloadUrl, so only these
        	// parameters identify a download.
        	httpPost.addParam("pa", 57);
        	httpPost.addParam("lg", lg);
        	httpPost.addParam("pw", pw);
        	httpPost.addParam("fv", 5);
        	httpPost.addParam("zo", zo);
        	httpPost.addParam("pl", 1);
        	httpPost.addParam("na", 1);
        	httpPost.addParam("hi", 1);
        	httpPost.addParam("ph", 1);
            httpPost.addParam("id", id);
			// daily or no events
			if ( !mPrefsSession.getBoolean("daily", false) )
				httpPost.addParam("jo", "0");
			else
				httpPost.addParam("jo", "2");

        	httpPost.addParam("si", si);

    	   	// get url with params
        	url = httpPost.getUrlWithParams();

	        mUrl = mPrefsSession.getString("downloadUrl", "");
	        mOffset = mPrefsSession.getLong("downloadOffset", 0);
	        mMd5 = mPrefsSession.getString("downloadMd5", "");

	        // When the URLs differ, the loaded offset and md5 stay in the fields, but
	        // doInBackground clears them unless recovery was asked.
	        if ( mUrl.equals(url) ) {
	        	if ( mOffset > 0 && !mMd5.isEmpty() ) {
	        		// download interrupted
	        		return 1;
	        	} else {
	        		// data complete or error
	        		return 2;
	        	}
	        }
	    }

        // new download required
        mUrl = url;
        return 0;
    }

    public void setRecoveryAsked(boolean asked) {
    	mRecoveryAsked = asked;
    	mForceGeneration = false;
    }

    /**
     * Adds fg=1 to the next request built by doInBackground.
     */
    public void setForceGeneration(boolean asked) {
    	mForceGeneration = asked;
    }

	/**
	 * Takes one of three paths. It reparses tickets.txt on recovery without resume data. It
	 * requests page 57 and polls until the file is ready. Or it requests page 53 for a delta. It
	 * returns the parse result (1 success, 0 failure, 2 cancellation or I/O error inside parsing)
	 * once data is parsed, 1 when cancelled while polling, and 0 for a network, header or file
	 * error or an incomplete download.
	 */
	@Override
	protected Integer doInBackground(Void... arg0) {
		HttpPostRequest httpPost;

		int status = 0;
		// Bytes expected in this response; replaced by the length header when one is present, and
		// by the file size before parsing.
		long datalen = 1;
        // Current time as a 14-digit yyyyMMddHHmmss string, sent as da on a page-57 request.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String date = dateFormat.format(new Date());
        boolean page57 = false;
        boolean error = false;
        // Local monitor used only so that wait(1000) can pause the polling loop for one second;
        // Object.wait requires holding the lock, hence the synchronized block below.
        final Object mutex = new Object();
        // Single file reused by every download; it is appended to when resuming and read back for
        // parsing and for recovery.
        String fileReceivedName = mFolder + "tickets.txt";

        // Download tickets only for full install
        if ( ! mIsDelta ) {
	        page57 = true;
        }

        // if recovery download asked with no md5 and no offset
        // try to open last received data
    	if ( mRecoveryAsked && mMd5.isEmpty() && mOffset == 0 )
    	{
            // Recovery without resume data reparses the file left by the previous download, using
            // its size on disk as the total for progress. If the file is missing, the error is
            // logged and the task falls through to return 0.
            try {

    			File file = new File(Uri.parse(fileReceivedName).getPath());
    			datalen = file.length();

    			FileInputStream responseStream = new FileInputStream(fileReceivedName);
    			return parseResponseWithStream(responseStream, datalen);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            	LogManager.getInstance();
            	LogManager.write(2, LOG_TAG, "Task error File not found");
            }

    	} else {

	        // create http post header only - no file to post
	        httpPost = new HttpPostRequest(mPrefsSession.getString("prirolia_url", "https://ssl.ticketeer.example/accessctrl/"), mContext);

	        // Unlike the URL built in hasDownloadInterrupted, this request also carries se and ta,
	        // and da on page 57.
	        httpPost.addParam("se", se);
			httpPost.addParam("lg", lg);
			httpPost.addParam("pw", pw);
			httpPost.addParam("fv", 5);
			httpPost.addParam("zo", zo);
			httpPost.addParam("ta", ta);
	        httpPost.addParam("pl", 1);
	        httpPost.addParam("na", 1);
	        httpPost.addParam("hi", 1);
	        httpPost.addParam("ph", 1);
            httpPost.addParam("id", id);

            if(!mPrefsSession.getBoolean("daily",false))
                httpPost.addParam("jo", "0");
            else
                httpPost.addParam("jo", "2");

			// if page 57 reinstall from scratch -> add current date
			if ( page57 && ! mIsDelta ) {
				// Page 57 asks for a full file stamped with the current time. Page 53 is a delta;
				// its starting status 109 makes onProgressUpdate show generating_file until the
				// response arrives.
				httpPost.addParam("pa", 57);
				httpPost.addParam("da", date);
			} else {
	 			// else page 53 delta
	 			status = 109;
	 	        httpPost.addParam("pa", 53);
			}

			// delta update
			httpPost.addParam("si", si);
			if ( mIsDelta ) {
		        httpPost.addParam("dt", dt);
		        httpPost.addParam("da", da);
		        httpPost.addParam("ba", 1);
			}

	        // Without recovery, offset 0 and an empty md5 request the whole body, and the file is
	        // then overwritten rather than appended.
	        if ( ! mRecoveryAsked ) {
	        	mOffset = 0;
	        	mMd5 = "";
	        }
			// On recovery these carry the saved md5 and byte count, so the server can continue
			// from where the file ends.
			httpPost.addParam("md5", mMd5);
			httpPost.addParam("offset", String.valueOf(mOffset));

			// Force generation when asked
			if (mForceGeneration) {
				httpPost.addParam("fg", 1);
			}

			// display status
			publishProgress(status, 0, 0, 0);

			// wait for 100 status if needed
	       	InputStream responseStream = httpPost.getStreamForJSONRequest();

	       	//Réinitialise le champ "fg" dans la requête/url
	       	httpPost.addParam("fg", 0);

			// A null stream means the request failed; the connection is closed and 0 is returned.
			if ( responseStream != null ) {

				// return head = hide status and session
				if ( httpPost.getHeaderError() != null ) {
					String header_error = httpPost.getHeaderError();
					// Any nonzero value in the error header skips the body; the failure is logged
					// and 0 is returned.
					error = error | ( Integer.parseInt(header_error) != 0 );
				}

				if ( ! error ) {

					// Only page 57 needs polling. A delta goes straight to status 100 and the
					// download.
					if ( page57 ) {

						// get header status
						String header_status = httpPost.getHeaderStatusName();

						if ( header_status != null ) {
							try {
								status = Integer.parseInt(header_status);
							}
							catch (Exception e) {
					        	LogManager.getInstance();
					        	LogManager.write(2, LOG_TAG, "Task recup header status error");
					        	status = 0;
							}
						}

						// display status
						publishProgress(status, 0, 0, 0);

						// wait for 100 status
						synchronized (mutex) {
							// Each pass sends the same request again and rereads the status
							// header; onProgressUpdate shows codes 101 to 109 as generation
							// messages. A null stream ends the task with 0, and a status that
							// fails to parse becomes 0 and polling goes on. Only status 100 or
							// cancellation ends the loop.
							while ( responseStream != null && status != 100 && ! isCancelled() ) {
								responseStream = httpPost.getStreamForJSONRequest();
								if ( responseStream == null ) {
									// communication error
						        	LogManager.getInstance();
						        	LogManager.write(2, LOG_TAG, "Task communication error ticketeer");
									// stop connection even if already opened
									httpPost.disconnect();
									return 0;
								}

								header_status = httpPost.getHeaderStatusName();

								if ( header_status != null ) {
									try {
										status = Integer.parseInt(header_status);
									}
									catch (Exception e) {
							        	LogManager.getInstance();
							        	LogManager.write(2, LOG_TAG, "Task recup header status error");
							        	status = 0;
									}
								}

								// Waits one second between requests to the server; an interrupt
								// only shortens the pause.
								try {
									// wait one second status to not request server too much
									mutex.wait(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

								// display status
								publishProgress(status, 0, 0, 0);
							}
						}

						// if cancelled return
						if ( isCancelled() ) {
				        	// After cancellation AsyncTask calls onCancelled instead of
				        	// onPostExecute, so this 1 does not open EventActivity.
				        	LogManager.getInstance();
				        	LogManager.write(2, LOG_TAG, "Task cancelled");
							// stop connection even if already opened
							httpPost.disconnect();
				    		return 1;
						}
					}

					// file is ready
					status = 100;

					// display status
					publishProgress(status, 0, 0, 0);

					// Get header data length
					String header_status_len = httpPost.getHeaderStatusLen();
					// A missing length header leaves datalen at 1; an unparsable one sets it to 0.
					if ( header_status_len != null ) {
						try {
							datalen = Integer.parseInt(header_status_len);
						}
						catch (Exception e) {
				        	LogManager.getInstance();
				        	LogManager.write(2, LOG_TAG, "Task recup header len");
				        	datalen = 0;
						}
					}

					// md5
					mMd5 = httpPost.getHeaderMd5();

					// session
					si = httpPost.getHeaderSessionId();

			        // store jsonResponse in a file
			        try {

						// Appends when resuming (mOffset > 0), so the file holds the earlier part
						// followed by the new bytes; otherwise it starts a fresh file.
						FileOutputStream fos = new FileOutputStream(fileReceivedName, (mOffset > 0));
						long downloadSize = DownloadStream(responseStream, fos, datalen);
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// The body is complete when the bytes read equal the length expected in
						// this response. Resume data is then cleared and the whole file is parsed,
						// with its size on disk as the progress total. Example: 4000 bytes saved
						// earlier plus a full 6000-byte response give a 10000-byte file to parse.
						if ( downloadSize == datalen ) {
							// download complete
							FileInputStream fisReceived = new FileInputStream(fileReceivedName);
				        	// set offset to 0
				        	mOffset = 0;
							// get file length
							File file = new File(Uri.parse(fileReceivedName).getPath());
							datalen = file.length();

							// stocke la session en cours
				        	if ( mPrefsSession != null ) {
				        		// Offset 0 and an empty md5 with the URL still saved are what make
				        		// hasDownloadInterrupted report 2 if parsing does not complete.
				        		SharedPreferences.Editor e = mPrefsSession.edit();
				        		e.putString("si", si);
				        		e.putLong("downloadOffset", 0);
				        		e.putString("downloadMd5", "");
				        		e.putString("downloadUrl", mUrl);
				        		e.commit();
				        	}
			    			// stop connection even if already opened
			    			httpPost.disconnect();
							// parse file
							return parseResponseWithStream(fisReceived, datalen);

						} else {
							// download interrupted
				        	// store offset
							File file = new File(Uri.parse(fileReceivedName).getPath());
							// Short read or cancellation: the bytes on disk become the next offset
							// and are saved with the md5 and URL, so hasDownloadInterrupted
							// reports 1 and a recovery request resumes there. The task then
							// returns 0.
							mOffset = file.length();

				        	if ( mPrefsSession != null ) {
				        		SharedPreferences.Editor e = mPrefsSession.edit();
				        		e.putString("si", si);
				        		e.putLong("downloadOffset", mOffset);
				        		e.putString("downloadMd5", mMd5);
				        		e.putString("downloadUrl", mUrl);
				        		e.commit();
				        	}
						}

					} catch (FileNotFoundException e) {
						e.printStackTrace();
			        	LogManager.getInstance();
			        	LogManager.write(2, LOG_TAG, "Task error File not found");
					}
				} else {
		        	LogManager.getInstance();
		        	LogManager.write(2, LOG_TAG, "Task error ticketeer");
				}
			} else {
		        	LogManager.getInstance();
		        	LogManager.write(2, LOG_TAG, "Task response null");
			}

			// stop connection even if already opened
			httpPost.disconnect();
    	}

    	LogManager.getInstance();
    	LogManager.write(2, LOG_TAG, "Task Error");
		return 0;
	}

	/**
	 * Called instead of onPostExecute when the task was cancelled; it adds nothing to the base
	 * behaviour.
	 */
	@Override
	protected void onCancelled(Integer result) {
		super.onCancelled(result);
	}

	/**
	 * Full install: 1 opens EventActivity and finishes the current activity. Any other result
	 * shows a warning with a six-second countdown that reopens EventDownloadActivity with
	 * DownloadRecoveryAuto set, unless Cancel finishes the activity first. Delta: 1 recounts
	 * tickets and notifies the service with 0; other results notify it with 2.
	 */
	@Override
	protected void onPostExecute(Integer result) {
		//result is the return in doInBackground

		// send intent for Event to terminate
		if ( ! mIsDelta )
		{
			if ( result == 1 )
			{
				// goto EventActivity
				Intent intent = new Intent(mActivity, EventActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
			} else {
				LogManager.getInstance();
				LogManager.write(2, LOG_TAG, "SynchroTask failed");
				// display error
				AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
				final CountDownTimer countDownTimer;
				// Ticks once a second and rewrites the message with the whole seconds left: 4600
				// ms remaining shows "4 s" because of integer division.
				countDownTimer = new CountDownTimer(6000, 1000)
				{
					public void onTick(long millisUntilFinished)
					{
						alertDialog.setMessage(mContext.getResources().getText(R.string.download_interrupted) + " " + String.valueOf(millisUntilFinished / 1000) + " s");
					}

					public void onFinish()
					{
						alertDialog.dismiss();
						// restart EventDownloadActivity and download tickets
						Intent intent = new Intent(mActivity, EventDownloadActivity.class);

						//set boolean true to ask auto DownloadRecovery
						intent.putExtra("DownloadRecoveryAuto", true);
						mActivity.startActivity(intent);
						mActivity.finish();
					}
				};

				alertDialog.setTitle(mContext.getResources().getText(R.string.popup_attention));
				alertDialog.setMessage(mContext.getResources().getText(R.string.download_interrupted));
				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
							int which)
					{
						// Stopping the timer prevents onFinish from starting EventDownloadActivity
						// after the activity has been closed.
						countDownTimer.cancel();
						mActivity.finish();
					}
				});
				alertDialog.setIcon(mActivity.getResources().getDrawable(R.drawable.stat_sys_warning_red));
				alertDialog.show();
				countDownTimer.start();
			}
		}

		// need to be complete to update UI status
		else if ( result == 1 )
        {
            DatabaseTicketsManager databaseManager;
            databaseManager = DatabaseTicketsManager.getInstance();

            // count(*) returns a single row, so the loop assigns once; deleted tickets are left
            // out of the total.
            Cursor c = databaseManager.getReadableDatabase().rawQuery("select count(*) from tickets where isDeleted=0", null);

            if (c != null) {
				if (c.getCount() > 0) {
					for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
						mNbTotalTicketsTmp = c.getInt(0);
						mNbTotalPersonsTmp = c.getInt(0);
					}
				}

				c.close();
			}

			// Non-deleted tickets with no remaining entries. Tickets marked deleted also have
			// nbRemaining 0 but are excluded here.
			c = databaseManager.getReadableDatabase().rawQuery("select count(*) from tickets where nbRemaining=0 and isDeleted=0", null);

            if (c != null) {
				if (c.getCount() > 0) {
					for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
	                    mNbTicketsTmp = c.getInt(0);
	                    mNbPersonsTmp = c.getInt(0);
					}
				}

				c.close();
			}

            // if service update titlebar
            if ( mService != null )
            	mService.notifyServiceUpdate(0);
        } else {
    		if ( mService != null )
    			mService.notifyServiceUpdate(2);
        }
	}

	@Override
	protected void onProgressUpdate(Integer... updates) {
		// Values are (status, step, percent, count[, stamps]). With a status view, 100 shows the
		// step label followed by " ( count done )" when count exceeds 1: (100, 7, 40, 3000) shows
		// parse_tickets and " ( 3000 done )". Codes 101 to 109 show generation messages. Without a
		// view, only the history step forwards its fifth value, which no other step sends, to the
		// service. The progress bar takes the third value, so status-only updates reset it to 0.
		if ( mStatusText != null ) {
			switch (updates[0])
			{
			case 100:
				String step = "";
				// if delta step generation
				if ( updates[3] > 1 )
					step = " ( " + String.valueOf(updates[3]) + " " + mContext.getResources().getString(R.string.done) + " )";
				switch (updates[1])
				{
				case STEP_DOWNLOADING_TICKETS:
					mStatusText.setText(mContext.getResources().getString(R.string.downloading_tickets) + step);
					break;
				case STEP_PARSING_REP:
					mStatusText.setText(mContext.getResources().getString(R.string.parse_rep) + step);
					break;
				case STEP_PARSING_EVT:
					mStatusText.setText(mContext.getResources().getString(R.string.parse_evt) + step);
					break;
				case STEP_PARSING_CANAL:
					mStatusText.setText(mContext.getResources().getString(R.string.parse_canal) + step);
					break;
				case STEP_PARSING_CAISSE:
					mStatusText.setText(mContext.getResources().getString(R.string.parse_caisse) + step);
					break;
				case STEP_PARSING_TARIF:
					mStatusText.setText(mContext.getResources().getString(R.string.parse_tarif) + step);
					break;
				case STEP_PARSING_EDITEUR:
					mStatusText.setText(mContext.getResources().getString(R.string.parse_editeur) + step);
					break;
				case STEP_PARSING_TICKETS:
					mStatusText.setText(mContext.getResources().getString(R.string.parse_tickets) + step);
					break;
				case STEP_PARSING_MODIFS:
					mStatusText.setText(mContext.getResources().getString(R.string.parse_history) + step);
					break;
				case STEP_PARSING_AGENT:
					mStatusText.setText(mContext.getResources().getString(R.string.parse_agent) + step);
					break;
				default:
					break;
				}
				break;
			case 101:
				mStatusText.setText(mContext.getResources().getString(R.string.generating_start));
				break;
			case 102:
				mStatusText.setText(mContext.getResources().getString(R.string.generating_zones));
				break;
			case 103:
				mStatusText.setText(mContext.getResources().getString(R.string.generating_tickets));
				break;
			case 104:
				mStatusText.setText(mContext.getResources().getString(R.string.generating_places));
				break;
			case 105:
				mStatusText.setText(mContext.getResources().getString(R.string.generating_history));
				break;
			case 106:
				mStatusText.setText(mContext.getResources().getString(R.string.generating_scans));
				break;
			case 107:
				mStatusText.setText(mContext.getResources().getString(R.string.generating_offline));
				break;
			case 108:
				mStatusText.setText(mContext.getResources().getString(R.string.generating_index));
				break;
			case 109:
				mStatusText.setText(mContext.getResources().getString(R.string.generating_file));
				break;
			default:
				break;
			}
		} else if ( updates[0] == 100 && updates[1] == STEP_PARSING_MODIFS && mService != null ) {
			int nbStamps = updates[4];
			mService.notifyStampsUpdate(nbStamps);
		}
		if ( mProgress != null )
			mProgress.setProgress(updates[2]);
	}

	/**
	 * Download stream from server
	 * @param in			Stream from server
	 * @param out			Stream to write the data into
	 * @param total			Number of bytes expected
	 * @return				Number of bytes read
	 */
	private long DownloadStream(InputStream in, OutputStream out, long total)
	{
		// Copies 1 KB chunks until total bytes are read, the stream ends or the task is cancelled.
		// Progress counts the bytes saved before, so a resumed download continues its percentage:
		// 4000 bytes saved, total 6000 and 3000 read now give (4000+3000)*100/10000 = 70. An
		// exception ends the copy quietly, and the short count makes doInBackground keep resume
		// data.
		long totalReceived = 0;
		long totalSent = 0;

		// download the file
		try {
			byte data[] = new byte[1024];
 			int count;

			while (!isCancelled() && totalReceived < total) {

				// read data from stream
				count = in.read(data, 0, 1024);
				// End of stream before total bytes ends the copy; the short count is returned.
				if (count == -1)
					break;

				// copy data in file
        		out.write(data, 0, count);

       	        totalReceived += count;
       	        totalSent = mOffset + totalReceived;
       	        publishProgress(100, STEP_DOWNLOADING_TICKETS, (int) (totalSent*100/(total+mOffset)), 0);
			}

			return totalReceived;

		} catch (Exception e) {
		}

		return totalReceived;
	}

	/**
	 * Parse stream so response from server
	 * @param responseStream	Stream from server
	 * @param total				Total length of the data
	 * @return					Status of parsing
	 */
	private int parseResponseWithStream(InputStream responseStream, long total) {

        // init vars
		int status = 100;
		// Returns 1 when every section parsed; only then are id, dt, da, zo and zoneLabel saved,
		// downloadUrl cleared and eventDownloaded set. It returns 0 when the opening brace is
		// missing, a section fails, the JSON is malformed or a drop restarts the download screen.
		// It returns 2 when a full install is cancelled or on an I/O error. The stream is closed
		// in the finally block.
		Integer status_update = status;
		int ret = 1;
    	int currentStep = 0;
    	int parsingStep = 0;
    	// filePointer stays 0, so the percentage below is simply characters read times 100 divided
    	// by total.
    	long filePointer = 0;
        String delta = "0";
        String date_delta = "";

		if ( responseStream != null ) {

        	LogManager.getInstance();
        	LogManager.write(0, LOG_TAG, "SynchroTask Parsing...");
			try {

				JsonFactory f = new JsonFactory();
		        JsonParser jp = f.createJsonParser(responseStream);
		        JsonToken current;	// must be START_OBJECT

		        current = jp.nextToken();
		        if ( filePointer == 0 && current != JsonToken.START_OBJECT) {

		        	LogManager.getInstance();
		        	LogManager.write(2, LOG_TAG, "Parsing response error : JSON with no Start object");
		        	return 0;
		        } else {
		        	// The loop goes on only while each section returns 1. A section returning 0 or
		        	// 2 ends it with that value, which also skips the preference update below. A
		        	// full install also stops on cancellation.
		        	while (ret == 1) {
		        		// read the object
		        		if (jp.nextToken() == JsonToken.END_OBJECT || (isCancelled() && !mIsDelta) )
		        			break;

		        		String fieldname = jp.getCurrentName();

		        		if ( fieldname == null ) break;

		        		jp.nextToken();
		        		// percentage of the data read
		        		long done = (filePointer + jp.getCurrentLocation().getCharOffset()) * 100 / (filePointer + total);

		        		// A true drop flag either wipes the tables, for a full install run from an
		        		// activity, so that the following sections refill them, or restarts the
		        		// download screen. In the second case parsing stops with 0.
		        		if (fieldname.equals(TAG_JSON_DROP)) {
		        			ret = parseDropWithStream(jp);
		        			if ( ret == 2 )
		        				return 0;
		        			continue;
		        		}

		            	if (fieldname.equals(TAG_JSON_SESSION)) {
		            		try {
								// The value is read and discarded; doInBackground takes si from
								// the response header instead.
								jp.getText();
							} catch (Exception e) {
					        	LogManager.getInstance();
					        	LogManager.write(2, LOG_TAG, "Parsing session Error = " + e.getMessage());
							}
				        	continue;
		            	}

		            	// Kept in locals and saved to preferences only after a fully successful
		            	// parse, so a failed delta sends the previous markers again.
		            	if (fieldname.equals(TAG_JSON_DELTA)) {
		            		try {
		            			delta = jp.getText();
							} catch (Exception e) {
					        	LogManager.getInstance();
					        	LogManager.write(2, LOG_TAG, "Parsing delta Error = " + e.getMessage());
							}
				        	continue;
		            	}

		            	if (fieldname.equals(TAG_JSON_DATE_DELTA)) {
		            		try {
		            			date_delta = jp.getText();
							} catch (Exception e) {
					        	LogManager.getInstance();
					        	LogManager.write(2, LOG_TAG, "Parsing delta date Error = " + e.getMessage());
							}
				        	continue;
		            	}

		            	if (fieldname.equals(TAG_JSON_AGENT)) {
		            		// update status
		            		currentStep = STEP_PARSING_AGENT;
		            		publishProgress(status_update, currentStep, (int) done, 0);
		                	ret = parseAgentWithStream(jp);
		                	if ( ret == 1 )
		                		parsingStep++;
		            		continue;
		            	}

		            	if (fieldname.equals(TAG_JSON_CANAL)) {
		            		// update status
		            		currentStep = STEP_PARSING_CANAL;
		            		publishProgress(status_update, currentStep, (int) done, 0);
		                	ret = parseCanalWithStream(jp);
		                	if ( ret == 1 )
		                		parsingStep++;
		            		continue;
		            	}

		            	if (fieldname.equals(TAG_JSON_EVT)) {
		            		// update status
		            		currentStep = STEP_PARSING_EVT;
		            		publishProgress(status_update, currentStep, (int) done, 0);
		                	ret = parseEvtWithStream(jp);
		                	if ( ret == 1 )
		                		parsingStep++;
		            		continue;
		            	}

		            	// Rep names come from evt_map, so reps get event names only when the evt
		            	// section precedes rep in the stream; the order of sections is set by the
		            	// server.
		            	if (fieldname.equals(TAG_JSON_REP)) {
		            		// update status
		            		currentStep = STEP_PARSING_REP;
		            		publishProgress(status_update, currentStep, (int) done, 0);
		                	ret = parseRepWithStream(jp);
		                	if ( ret == 1 )
		                		parsingStep++;
		            		continue;
		            	}

		            	if (fieldname.equals(TAG_JSON_PRICE)) {
		            		// update status
		            		currentStep = STEP_PARSING_TARIF;
		            		publishProgress(status_update, currentStep, (int) done, 0);
		                	ret = parsePriceWithStream(jp);
		                	if ( ret == 1 )
		                		parsingStep++;
		            		continue;
		            	}

		            	if (fieldname.equals(TAG_JSON_PUBLISHER)) {
							jp.getCurrentLocation().getByteOffset();
		            		// update status
		            		currentStep = STEP_PARSING_EDITEUR;
		            		publishProgress(status_update, currentStep, (int) done, 0);
		                	ret = parsePubWithStream(jp);
		                	if ( ret == 1 )
		                		parsingStep++;
		            		continue;
		            	}

		            	if (fieldname.equals(TAG_JSON_CAISSE)) {
		            		// update status
		            		currentStep = STEP_PARSING_CAISSE;
		            		publishProgress(status_update, currentStep, (int) done, 0);
		                	ret = parseCaisseWithStream(jp);
		                	if ( ret == 1 )
		                		parsingStep++;
		            		continue;
		            	}

		            	// Tickets resolve publisher, rep, channel and price names through maps
		            	// filled by earlier sections, so those sections must come first in the
		            	// stream for the names to be found.
		            	if (fieldname.equals(TAG_JSON_TICKETS)) {
		            		// update status
		            		currentStep = STEP_PARSING_TICKETS;
		            		publishProgress(status_update, currentStep, (int) done, 0);
		                	ret = parseTicketsWithStream(jp, status, total);
		                	if ( ret == 1 )
		                		parsingStep++;
		            		continue;
		            	}

		            	if (fieldname.equals(TAG_JSON_MODIFS)) {
		            		// update status
		            		currentStep = STEP_PARSING_MODIFS;
		            		// The fifth value, 0, is sent because onProgressUpdate reads
		            		// updates[4] for the history step.
		            		publishProgress(status_update, currentStep, (int) done, 0, 0);
		                	ret = parseModifsWithStream(jp, status, total);
		                	if ( ret == 1 )
		                		parsingStep++;
		            		continue;
		            	}

		            	if (fieldname.equals(TAG_JSON_CASHLESS)) {
		            		// update status
		            		currentStep = STEP_PARSING_CASHLESS;
		            		publishProgress(status_update, currentStep, (int) done, 0);
		                	ret = parseCashlessWithStream(jp, status, total);
		                	if ( ret == 1 )
		                		parsingStep++;
		            		continue;
		            	}

		        		// Unknown field - just skip
		            	if ( fieldname != null ) {
		            		// Skipping the value's children keeps the parser aligned on the next
		            		// top-level key.
		            		LogManager.getInstance();
		            		LogManager.write(2, LOG_TAG, "Parsing skip " + fieldname);
		            		jp.skipChildren();
		            	}
		        	}
		        }

		        jp.close(); // ensure resources get cleaned up timely and properly

		        // if cancelled return
				if ( isCancelled() && !mIsDelta ) {
		        	// Cancellation does not stop the parsing of a delta, here or in any section
		        	// loop, so a delta always runs to the end of the stream once started.
		        	LogManager.getInstance();
		        	LogManager.write(0, LOG_TAG, "Task cancelled");
		    		return 2;
				}

		        // need to be complete to reset counters
		        if ( ret == 1 ) {
		    		// These values become the starting point of the next delta: dt and da are sent
		    		// as request parameters, and zo and zoneLabel are read by init when mIsDelta
		    		// is true.
		    		mPrefsSession = mContext.getSharedPreferences("Session", 0);
		    		if ( mPrefsSession != null ) {
		    			SharedPreferences.Editor e = mPrefsSession.edit();
		    			e.putString("id", id);
		    			e.putString("dt", delta);
		    			e.putString("da", date_delta);
		    			e.putString("zo", zo);
		    			e.putString("zoneLabel", zoneLabel);
					    e.putString("downloadUrl", "");
		    			e.putBoolean("eventDownloaded", true);
		    			e.commit();
		    		}

		        	LogManager.getInstance();
		        	LogManager.write(0, LOG_TAG, "Task finished");
			    }

				return ret;

			} catch (JsonParseException e) {
	        	// A malformed JSON document returns 0, an I/O error returns 2 and any other
	        	// throwable returns 0; all three are logged.
	        	LogManager.getInstance();
	        	LogManager.write(2, LOG_TAG, "Task Parsing Error = " + e.getMessage());
				ret = 0;
			} catch (IOException e) {
	        	LogManager.getInstance();
	        	LogManager.write(2, LOG_TAG, "Task I/O Error = " + e.getMessage());
	        	ret = 2;
			} catch (Throwable e) {
				e.printStackTrace();
	        	LogManager.getInstance();
	        	LogManager.write(2, LOG_TAG, "Task Error = " + e.getMessage());
				ret = 0;
			} finally {
				try {
					responseStream.close();
				} catch (IOException e) {
					// nothing more to release
				}
			}
		}

    	return ret;
	}

	/**
	 * Parse drop flag
	 * @param jp			JSON parser
	 * @return				Status of parsing
	 */
	private int parseDropWithStream(JsonParser jp) {
		// Returns 1 when the flag is false or the tables were wiped, 2 after starting
		// EventDownloadActivity (which parseResponseWithStream turns into 0), and 0 on a read
		// error. A drop received from a service or during a delta triggers the restart instead of
		// the wipe.
		int ret = 1;
		try {
	        if ( jp.getBooleanValue() )
	        {
	           	if ( mActivity != null && ! mIsDelta ) {
	           		LogManager.getInstance();
	           		LogManager.write(0, LOG_TAG, "Drop detected -> drop database");
		        	cleanDatabase();
	           	} else {
	           		LogManager.getInstance();
	           		LogManager.write(0, LOG_TAG, "Drop detected -> starting EventDownloadActivity...");
		    		// kiosque_mode is forced back to "0" in the default preferences before the
		    		// download screen opens.
		    		SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(mContext);
		    		if ( prefsGlobal != null ) {
		    			if ( prefsGlobal.getString("kiosque_mode", "0").equals("1") ) {
		    		    	SharedPreferences.Editor e = prefsGlobal.edit();
		    		        e.putString("kiosque_mode", "0");
		    		        e.commit();
		    			}
		    		}


					// start synchronisation
					if ( mActivity != null ) {
				        Intent intent = new Intent(mActivity, EventDownloadActivity.class);
				        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				        mActivity.startActivity(intent);
				        mActivity.finish();
					} else {
				        // A start from an application context needs FLAG_ACTIVITY_NEW_TASK;
				        // NO_HISTORY keeps the download screen out of the back stack.
				        Intent i = new Intent(mContext, EventDownloadActivity.class);
				        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
				        mContext.startActivity(i);
			        }
					ret = 2;
	           	}
		    }
		} catch (Exception e) {
	    	LogManager.getInstance();
	    	LogManager.write(2, LOG_TAG, "Parsing drop Error = " + e.getMessage());
			ret = 0;
		}

        return ret;
	}

	/**
	 * Parse agents
	 * @param jp			JSON parser
	 * @return				Status of parsing
	 */
	private int parseAgentWithStream(JsonParser jp) {
		// Reads an object of id to name into agent_map; nothing is written to the database. The
		// parser first steps from the opening brace to the first key, then alternates value and
		// next key until the closing brace or a null key. An array value only advances one token,
		// which passes over an empty array.
		int ret = 1;
        JsonToken current;
        try {
            // découper la liste d'agents
            if ( jp.getCurrentToken() != JsonToken.START_ARRAY) {
                current = jp.nextToken();
                // parse agents
    			while ( current != JsonToken.END_OBJECT && current != JsonToken.END_ARRAY )
                {
                	String id = jp.getCurrentName();
            		if ( id == null ) break;
                	current = jp.nextToken();
                	// read description
    				agent_map.put(id, jp.getText());
        			// next agent
        			current = jp.nextToken();
                }
            } else {
            	// One token is advanced for an array value, which moves past "[]" to the array's
            	// end.
            	jp.nextToken();
            }
        } catch (Exception e) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Parsing agent Error = " + e.getMessage());
    		ret = 0;
        }

        return ret;
	}

	/**
	 * Parse channels - canal
	 * @param jp			JSON parser
	 * @return				Status of parsing
	 */
	private int parseCanalWithStream(JsonParser jp) {
		// Flat object of channel id to name. Each entry becomes one channels row, written in a
		// single bulkInsert, and a canal_map entry used to name ticket channels. It returns 1 on
		// success or for an array value, and 0 if an exception occurs.
		int ret = 0;
		JsonToken current;
		ContentValues values;
        try {
        	// bulk insert operation for speed
        	ArrayList<ContentValues> bulkChannelsValues = new ArrayList<ContentValues>();
            if ( jp.getCurrentToken() != JsonToken.START_ARRAY) {
                // Each pass reads a key, steps to its value, reads the text and steps to the next
                // key; the closing brace or a null key ends the loop.
                current = jp.nextToken();
                // parse canals
            	while ( current != JsonToken.END_OBJECT && current != JsonToken.END_ARRAY )
                {
    				// add channel id and description
                	values = new ContentValues();
    				String id = jp.getCurrentName();
            		if ( id == null ) break;
    				values.put("canalID", id);
    				current = jp.nextToken();
    				values.put("canalName", jp.getText());
    				// next channel
    				current = jp.nextToken();
    				bulkChannelsValues.add(values);
    				// update map now
    				canal_map.put(id, values.getAsString("canalName"));
                }

    			ContentValues[] inserts = new ContentValues[bulkChannelsValues.size()];
    			bulkChannelsValues.toArray(inserts);

    			// Rows are written only after the whole section has been read, so an exception
    			// mid-section inserts nothing for it.
    			mContext.getContentResolver().bulkInsert(Ticket.Tickets.CHANNELS_CONTENT_URI, inserts);

    			for (int i = 0; i < bulkChannelsValues.size(); i++) {
	    			inserts[i].clear();
	    		}
    			bulkChannelsValues.clear();
            } else {
            	jp.nextToken();
            }


            ret = 1;
        } catch (Exception e) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Parsing channel Error = " + e.getMessage());
        }

        return ret;
	}

	/**
	 * Parse event en cours
	 * @param jp			JSON parser
	 * @return				Status of parsing
	 */
	private int parseEvtWithStream(JsonParser jp) {
		// Fills evt_map with event id to name and writes nothing to the database;
		// parseRepWithStream reads the names from it.
		int ret = 0;
		JsonToken current;
        try {
            // découper la liste d'évènements
            if ( jp.getCurrentToken() != JsonToken.START_ARRAY) {
				current = jp.nextToken();
				// parse events
				while ( current != JsonToken.END_OBJECT && current != JsonToken.END_ARRAY )
				{
					String id = jp.getCurrentName();
	        		if ( id == null ) break;
					current = jp.nextToken();
					evt_map.put(id, jp.getText());
					current = jp.nextToken();
				}
            } else {
            	jp.nextToken();
            }
            ret = 1;
        } catch (Exception e) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Parsing event Error = " + e.getMessage());
        }

        return ret;
	}

	 /**
	 * Parse dates de representation
	 * @param jp			JSON parser
	 * @return				Status of parsing
	 */
	private int parseRepWithStream(JsonParser jp) {
		// Each rep is a nested object. For example a key "12" holding {"debut":…, "fin":…,
		// "comp":"2", "evt":"5"} gives a row with repID 12, repStart, repEnd, repNbComp "2" and
		// repName = evt_map["5"]. rep_map["12"] receives the same name. An unknown event id stores
		// a null name, so tickets of that rep fall back to not_available.
		int ret = 0;
		JsonToken current;
		ContentValues values;
        try {
        	// bulk insert operation for speed
        	ArrayList<ContentValues> bulkRepValues = new ArrayList<ContentValues>();
            // découper la liste de représentations
            if ( jp.getCurrentToken() != JsonToken.START_ARRAY) {

            	current = jp.nextToken();
    			// parse representations
    			while ( current != JsonToken.END_OBJECT && current != JsonToken.END_ARRAY )
                {
    				// get rep id
    				values = new ContentValues();
    				// The rep id is the object key; the inner loop below consumes the rep's fields
    				// up to its closing brace before the next key is read.
    				String id = jp.getCurrentName();
            		if ( id == null ) break;
    				values.put("repID", id);
    				current = jp.nextToken();

    				// read description
    				while (jp.nextToken() != JsonToken.END_OBJECT) {
    					String parameter_name = jp.getCurrentName();
    	            	if ( parameter_name == null ) break;
    					current = jp.nextToken();

    					if (parameter_name.equals(TAG_JSON_REP_START)) {
    						values.put("repStart", jp.getText());
    					}

    					if (parameter_name.equals(TAG_JSON_REP_END)) {
    						values.put("repEnd", jp.getText());
    					}

    					if (parameter_name.equals(TAG_JSON_REP_NB_PUNCH)) {
    						values.put("repNbComp", jp.getText());
    					}

    					// Only the evt field sets a name, so a rep without it has no repName and
    					// no rep_map entry.
    					if (parameter_name.equals(TAG_JSON_EVT)) {
    						// event id: Need too keep name to fill tickets table
    						values.put("repName", (String) evt_map.get(jp.getText()));
    						// since events is before save name in rep_map
    						rep_map.put(id, values.getAsString("repName"));
    					}
    				}

    				// add to bulk insert
    				bulkRepValues.add(values);

    				// next rep
    				current = jp.nextToken();
    			}

    			ContentValues[] inserts = new ContentValues[bulkRepValues.size()];
    			bulkRepValues.toArray(inserts);

    			mContext.getContentResolver().bulkInsert(Ticket.Tickets.REP_CONTENT_URI, inserts);

    			for (int i = 0; i < bulkRepValues.size(); i++) {
	    			inserts[i].clear();
	    		}
    			bulkRepValues.clear();

            } else {
            	jp.nextToken();
            }

            ret = 1;

        } catch (Exception e) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Parsing rep Error = " + e.getMessage());
        }
        return ret;
	}

	 /**
	 * Parse tarifs
	 * @param jp			JSON parser
	 * @return				Status of parsing
	 */
	private int parsePriceWithStream(JsonParser jp) {
		// Flat object of price id to name. Rows go to the price table, and price_map supplies
		// names to ticket places through the TAG_JSON_PLACE_TARIF_ID field.
		int ret = 0;
		JsonToken current;
		ContentValues values;
        try {
        	// bulk insert operation for speed
        	ArrayList<ContentValues> bulkPriceValues = new ArrayList<ContentValues>();
            if ( jp.getCurrentToken() != JsonToken.START_ARRAY) {
				// parse prices
            	current = jp.nextToken();
				while ( current != JsonToken.END_OBJECT && current != JsonToken.END_ARRAY )
				{
					// get tarif id - description
					values = new ContentValues();
					String id = jp.getCurrentName();
	        		if ( id == null ) break;
					values.put("priceID", id);
					current = jp.nextToken();
					values.put("priceName", jp.getText());
					current = jp.nextToken();

					bulkPriceValues.add(values);

					// update price map
					price_map.put(id, values.getAsString("priceName"));
				}

				ContentValues[] inserts = new ContentValues[bulkPriceValues.size()];
				bulkPriceValues.toArray(inserts);

				mContext.getContentResolver().bulkInsert(Ticket.Tickets.PRICE_CONTENT_URI, inserts);

				for (int i = 0; i < bulkPriceValues.size(); i++) {
	    			inserts[i].clear();
	    		}

				// Asks the runtime to collect garbage after the bulk insert; the buffered
				// ContentValues were cleared just above.
				System.gc();

            } else {
            	jp.nextToken();
            }

            ret = 1;

        } catch (Exception e) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Parsing price Error = " + e.getMessage());
        }

        return ret;
	}

	 /**
	 * Parse editeur
	 * @param jp			JSON parser
	 * @return				Status of parsing
	 */
	private int parsePubWithStream(JsonParser jp) {
		// Accepts either an object of publisher id to name or an array. For an array, the first
		// element becomes the name of publisher id "0", and an empty array inserts nothing. Both
		// forms end in one bulkInsert and fill pub_map for ticket parsing.
		int ret = 0;
		JsonToken current;
		ContentValues values;
        try {
        	// bulk insert operation for speed
        	ArrayList<ContentValues> bulkPubValues = new ArrayList<ContentValues>();

            // découper la liste des éditeurs
            if ( jp.getCurrentToken() != JsonToken.START_ARRAY) {

            	current = jp.nextToken();
				// parse publishers
				while ( current != JsonToken.END_OBJECT && current != JsonToken.END_ARRAY )
				{
					values = new ContentValues();
					String id = jp.getCurrentName();
	        		if ( id == null ) break;
					values.put("pubID", id);
					current = jp.nextToken();
					values.put("pubName", jp.getText());
					current = jp.nextToken();

					// add pub name to list
					bulkPubValues.add(values);

					// update map
					pub_map.put(id, values.getAsString("pubName"));
				}
            }
            else {
                // Array form: the value following the opening bracket is taken as the name of
                // publisher "0".
                values = new ContentValues();
            	String id = TAG_JSON_PARTENAIRE_ID;
				values.put("pubID", id);
                if (jp.nextToken() != JsonToken.END_ARRAY) {
                    values.put("pubName", jp.getText());
                    current = jp.nextToken();

                    // add 0 - pub name to list
                    bulkPubValues.add(values);

                    // update map
                    pub_map.put(id, values.getAsString("pubName"));
                }
            }

			//insert to DB bulk
			ContentValues[] inserts = new ContentValues[bulkPubValues.size()];
			bulkPubValues.toArray(inserts);

			mContext.getContentResolver().bulkInsert(Ticket.Tickets.PUBLISHER_CONTENT_URI, inserts);

			//recyclage
			for (int i = 0; i < bulkPubValues.size(); i++) {
    			inserts[i].clear();
    		}

			bulkPubValues.clear();

            ret = 1;

        } catch (Exception e) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Parsing publisher Error = " + e.getMessage());
        }
        return ret;
	}

	/**
	 * Parse caisse
	 * @param jp			JSON parser
	 * @return				Status of parsing
	 */
	private int parseCaisseWithStream(JsonParser jp) {
		// Flat object of cash desk id to name, written to the caisse table and mirrored in
		// caisse_map.
		int ret = 0;
		JsonToken current;
		ContentValues values;
        try {
        	// bulk insert operation for speed
        	ArrayList<ContentValues> bulkCaisseValues = new ArrayList<ContentValues>();
            if ( jp.getCurrentToken() != JsonToken.START_ARRAY) {

            	current = jp.nextToken();
				// parse caisse
				while ( current != JsonToken.END_OBJECT && current != JsonToken.END_ARRAY)
				{
					// get caisse id - description
					values = new ContentValues();
					String id = jp.getCurrentName();
	        		if ( id == null ) break;
					values.put("caisseID", id);
					current = jp.nextToken();
					values.put("caisseName", jp.getText());
					current = jp.nextToken();

					// add to bulk insert
					bulkCaisseValues.add(values);

					// update caisse map
					caisse_map.put(id, values.getAsString("caisseName"));
				}

				ContentValues[] inserts = new ContentValues[bulkCaisseValues.size()];
				bulkCaisseValues.toArray(inserts);

				mContext.getContentResolver().bulkInsert(Ticket.Tickets.CAISSE_CONTENT_URI, inserts);

				for (int i = 0; i < bulkCaisseValues.size(); i++) {
	    			inserts[i].clear();
	    		}
				bulkCaisseValues.clear();
            }
            else {
            	jp.nextToken();
            }
            ret = 1;
        } catch (Exception e) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Parsing caisse Error = " + e.getMessage());
        }
        return ret;
	}

	 /**
	 * Parse billets
	 * @param jp			JSON parser
	 * @param status		Status sent with progress updates
	 * @param total			Total length of the data
	 * @return				Status of parsing
	 */
	private int parseTicketsWithStream(JsonParser jp, int status, long total) {
		// Each ticket is an object keyed by its barcode. Defaults are put first, so absent fields
		// give empty names, one place and not deleted. Ids are turned into names through pub_map,
		// rep_map, canal_map and price_map, with not_available as the fallback. Rows are buffered
		// and flushed every 1000 tickets together with the place and barcode buffers, and a final
		// flush writes the remainder. Returns 1, 2 for a cancelled full install, or 0 on an
		// exception.
		int ret = 0;
		JsonToken current;
		ContentValues values;
		String titleNa = mContext.getResources().getText(R.string.not_available).toString();

		String jsonTickChannel = "channel";
		String jsonTickBuyDate = "buyDate";
		String jsonTickNbPlace = "nbPlace";
        // Set only when a non-empty barcodes buffer has been flushed; read after parsing to decide
        // whether addMainBarcodesWithPaired must run.
        boolean mTmpPairedBarcodeDetected = false;

		long jsonOffset;

        try {
        	// bulk insert operation for speed
        	ArrayList<ContentValues> bulkTicketValues = new ArrayList<ContentValues>();
        	ArrayList<ContentValues> bulkPlaceValues = new ArrayList<ContentValues>();
        	ArrayList<ContentValues> bulkBarcodeValues = new ArrayList<ContentValues>();
            int nbTicket = 0;

            // découper la liste de billets
            if ( jp.getCurrentToken() != JsonToken.START_ARRAY) {
				current = jp.nextToken();

				// parse billet par billet
				while ( current != JsonToken.END_OBJECT && current != JsonToken.END_ARRAY )
				{
					if ( isCancelled() && !mIsDelta ) break;

	        		// barcode
					String barcode = jp.getCurrentName();
	        		if ( barcode == null ) break;
					current = jp.nextToken();

					ContentValues valuesTicket = new ContentValues();

					// barcode values
					values = new ContentValues();
					values.put("barcode", barcode);

					// main barcode is also a scan barcode once paired tickets exist
					if (mPrefsSession.getBoolean("pairedBarcodeDetected", false)) {
						// Once pairedBarcodeDetected is set, each ticket also gets a barcodes row
						// whose main and scan barcode are both its own barcode. Before the flag is
						// set, addMainBarcodesWithPaired adds such rows for all tickets at the end
						// instead.
						ContentValues valuesBarcodeTmp;

						valuesBarcodeTmp = new ContentValues();
						valuesBarcodeTmp.put("mainBarcode", barcode);
						valuesBarcodeTmp.put("scanBarcode", barcode);

						bulkBarcodeValues.add(valuesBarcodeTmp);
					}

					// Defaults keep every ticket row complete when the server omits these fields;
					// nbPlace 1 stands until a places array overrides it.
					values.put("buyerName", "");
	        		values.put("buyerFirstName", "");
	        		values.put("carrierName", "");
	        		values.put("carrierFirstName", "");
	        		values.put(jsonTickNbPlace, 1);
	        		values.put(jsonTickBuyDate, "");
	        		values.put(jsonTickChannel, "");
	        		values.put("caisse", "");
	        		values.put("isDeleted", 0);
					while ( jp.nextToken() != JsonToken.END_OBJECT )
					{
						String parameter = jp.getCurrentName();

		            	if ( parameter == null ) break;
		            	current = jp.nextToken();

		            	// publisher ID
		        		if ( parameter.equals(TAG_JSON_PARTENAIRE_ID) ) {
		        			// The id is stored as an int, but its text is used as the pub_map key,
		        			// so it must match the key read in parsePubWithStream.
		        			values.put("partenaireID", jp.getIntValue());
		        			String pub_string = (String) pub_map.get(jp.getText());
		        			if ( pub_string == null )
		        				pub_string = titleNa;
		        			values.put("pub", pub_string);
		        			continue;
		        		}

		        		// update reference ticket
		    			if ( parameter.equals(TAG_JSON_TICK_BILLET_ID) ) {
		    				values.put("billetID", jp.getIntValue());
		    				continue;
		    			}

		        		// rep id
		        		if ( parameter.equals(TAG_JSON_TICK_REP) ) {
		        			// The int id is read back as a string for the lookup: 12 becomes "12",
		        			// the same form as the keys in rep_map.
		        			values.put("repID", jp.getIntValue());
							// define rep name
							String rep_string = titleNa;
							try {
								rep_string = (String) rep_map.get(values.getAsString("repID"));
							} catch (Exception e) {
								// keep default name
							}
							if ( rep_string == null )
								rep_string = titleNa;
							values.put("repName", rep_string);
		        			continue;
		        		}

		        		// update type
		        		if ( parameter.equals(TAG_JSON_TICK_USABLE) ) {
		        			values.put("isUsable", jp.getIntValue());
		    				continue;
		    			}

		        		if ( parameter.equals(TAG_JSON_TICK_DELETED) ) {
		        			values.put("isDeleted", jp.getIntValue());
		    				continue;
		    			}

		        		if ( parameter.equals(TAG_JSON_TICK_NOM_PORTEUR) ) {
		        			values.put("carrierName", jp.getText());
		        			continue;
		        		}

		        		if ( parameter.equals(TAG_JSON_TICK_PRENOM_PORTEUR) ) {
		        			values.put("carrierFirstName", jp.getText());
		        			continue;
		        		}

		        		if ( parameter.equals(TAG_JSON_TICK_NOM_ACHETEUR) ) {
		        			// If reading the text fails, the carrier name is used instead; it is
		        			// present only when the carrier field came earlier in the same object,
		        			// otherwise the default "" remains.
		        			try {
		        				values.put("buyerName", jp.getText());
		        			} catch (Exception e) {
		        				// fall back to the carrier name
		        				values.put("buyerName", values.getAsString("carrierName"));
		        			}
		        			continue;
		        		}

		        		if ( parameter.equals(TAG_JSON_TICK_PRENOM_ACHETEUR) ) {
		        			try {
		        				values.put("buyerFirstName", jp.getText());
		        			} catch (Exception e) {
		        				// fall back to the carrier first name
		        				values.put("buyerFirstName", values.getAsString("carrierFirstName"));
		        			}
		        			continue;
		        		}

		        		if ( parameter.equals(TAG_JSON_TICK_TEL_ACHETEUR) ) {
							values.put("buyerPhone", jp.getText());
		        			continue;
		        		}

		        		if ( parameter.equals(TAG_JSON_TICK_DATE_ACHAT) ) {
		        			values.put(jsonTickBuyDate, jp.getText());
		        			continue;
		        		}

		        		if ( parameter.equals(TAG_JSON_TICK_NB_PUNCH) ) {
		        			values.put("nbRemaining", jp.getIntValue());
		        			continue;
		        		}

		        		if ( parameter.equals(TAG_JSON_TICK_CANAL_VENTE) ) {
		        			values.put("canalID", jp.getIntValue());
		        			String canal_string = (String) canal_map.get(values.getAsString("canalID"));
		        			if ( canal_string == null )
		        				canal_string = titleNa;
		        			values.put(jsonTickChannel, canal_string);
		        			continue;
		        		}

		            	// paired tickets
						if ( parameter.equals(TAG_JSON_TICK_PAIRED) ) {
							values.put("isPaired", jp.getIntValue());
		        			continue;
						}

						// Each element of the array becomes a barcodes row mapping this ticket's
						// barcode to the paired barcode, and is logged; a failure inside the array
						// is logged and the ticket keeps the rows read so far.
						if ( parameter.equals(TAG_JSON_TICK_PAIRED_BARCODES) ) {

							if (jp.getCurrentToken() == JsonToken.START_ARRAY) {

								try {
									while ( jp.nextToken() != JsonToken.END_ARRAY)
									{
										ContentValues valuesBarcodeTmp = new ContentValues();
										valuesBarcodeTmp.put("mainBarcode", barcode);
										valuesBarcodeTmp.put("scanBarcode", jp.getText());

										bulkBarcodeValues.add(valuesBarcodeTmp);

										LogManager.getInstance();
										LogManager.write(2, LOG_TAG, "Parsing paired barcodes " + jp.getText() + " for main barcode " + barcode);
									}
								} catch (Exception e) {
									LogManager.getInstance();
									LogManager.write(2, LOG_TAG, "Parsing paired barcodes Error = " + e.getMessage());
								}
							}
		        			continue;
						}

						if ( parameter.equals(TAG_JSON_TICK_PAIR_NEEDED) ) {
							values.put("isPairNeeded", jp.getIntValue());
		        			continue;
						}

						if ( parameter.equals(TAG_JSON_TICK_PAIR_ENCODING_NEEDED) ) {
							values.put("isPairEncodingNeeded", jp.getIntValue());
		        			continue;
						}

						if ( parameter.equals(TAG_JSON_TICK_CASHLESS_ENCODED) ) {
							values.put("isCashlessTagged", jp.getIntValue());
		        			continue;
						}

						if ( parameter.equals(TAG_JSON_TICK_CASHLESS_SERIAL) ) {
							values.put("cashlessSerial", jp.getText());
		        			continue;
						}

		        		if ( parameter.equals(TAG_JSON_PLACES) ) {
		        			// parse all places
		        			if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
		        				// The first place fills the ticket row's firstPrice,
		        				// firstPlacement, firstJustifNeeded and firstJustifMessage. Each
		        				// later place becomes a place row with placePrice, placePlacement,
		        				// placeJustifPlace and placeJustifMessage. Example: three places
		        				// give the first* fields from place one, two place rows and
		        				// nbPlace 3.
		        				int nbPlace = 0;
		        				try {
			        				while ( jp.nextToken() != JsonToken.END_ARRAY )
			        				{
			        					ContentValues valuesPlace = new ContentValues();
			        					// tarif - placement - justif
			        					while ( jp.nextToken() != JsonToken.END_OBJECT )
										{
											parameter = jp.getCurrentName();
											current = jp.nextToken();
											// Put again on each field of the place; the value is
											// the same every time, so the row always carries the
											// ticket's barcode.
											valuesPlace.put("barcode", barcode);

		        							// first place is stored in ticket table
		        							if ( parameter.equals(TAG_JSON_PLACE_TARIF_ID) ) {
		        								String priceName = titleNa;
		        								try {
		        									priceName = (String) price_map.get(jp.getText());
		        								} catch (Exception e) {
		        									// keep default name
		        								}
		        								if ( priceName == null )
		        									priceName = titleNa;
		        								// nbPlace 0 means the first place, which goes into
		        								// the ticket row rather than the place table.
		        								if ( nbPlace > 0) {
		        									valuesPlace.put("placePrice", priceName);
		        								} else {
		        									values.put("firstPrice", priceName);
		        								}
		        							}

		        							else
		        							if ( parameter.equals(TAG_JSON_PLACE_PLACEMENT) ) {
		        								String placement = titleNa;
		        								try {
		        									placement = jp.getText();
		        								} catch (Exception e) {
		        									// keep default placement
		        								}
			        							if ( nbPlace > 0) {
			        								valuesPlace.put("placePlacement", placement);
			        							} else {
			        								values.put("firstPlacement", placement);
			        							}
			        						}

		        							else
		        							if ( parameter.equals(TAG_JSON_PLACE_JUSTIF_NEEDED) ) {
		        								int mustUse = 0;
		        								try {
		        									mustUse = jp.getIntValue();
		        								} catch (Exception e) {
		        									// keep default value
		        								}
			        							if ( nbPlace > 0) {
			        								valuesPlace.put("placeJustifPlace", mustUse);
			        							} else {
			        								values.put("firstJustifNeeded", mustUse);
			        							}
			        						}

		        							else
		        							if ( parameter.equals(TAG_JSON_PLACE_JUSTIF_MESSAGE) ) {
		        								String placeJustif = titleNa;
		        								try {
		        									placeJustif = jp.getText();
		        								} catch (Exception e) {
		        									// keep default message
		        								}
			        							if ( nbPlace > 0) {
			        								valuesPlace.put("placeJustifMessage", placeJustif);
			        							} else {
			        								values.put("firstJustifMessage", placeJustif);
			        							}
			        						} else {
			        							// Unknown field - just skip
			        							jp.skipChildren();
			        						}
										}

			        					// end of place
			        					if ( nbPlace > 0 ) bulkPlaceValues.add(valuesPlace);
			        					nbPlace++;
			        				}
			        				// no place - create a new default place
			        				if ( nbPlace == 0 ) {
			        					// An empty places array still counts as one place with
			        					// not_available defaults, matching the nbPlace default of
			        					// 1.
			        					nbPlace++;
					        			//put default values
		        						values.put("firstPrice", mContext.getResources().getString(R.string.not_available));
		        						values.put("firstPlacement", mContext.getResources().getString(R.string.not_available));
		        						values.put("firstJustifNeeded", 0);
			        					values.put("firstJustifMessage", "");
			        				}
			        				// put nb places for sql ticket
			        				values.put(jsonTickNbPlace, nbPlace);
		        				} catch (Exception e) {
									LogManager.getInstance();
									LogManager.write(2, LOG_TAG, "Parsing place Error = " + e.getMessage());
		        				}
		        			}
		        			continue;
		        		} else {
		        			// Unknown field - just skip
		        			jp.skipChildren();
		        		}
					}

					// next billet
					current = jp.nextToken();

					// if deleted set remaining to 0
					int isDeleted = values.getAsInteger("isDeleted");
					// isDeleted is always present because of the defaults above. A deleted ticket
					// is stored with nbRemaining 0 whatever the server sent for it.
					if ( isDeleted == 1)
					{
						values.put("nbRemaining", 0);
					}

					// bulk insert
					bulkTicketValues.add(values);

					// size() % 1000 == 0 right after an add means exactly 1000 tickets are
					// buffered. The place and barcode buffers are flushed in the same pass, so the
					// rows that belong to those tickets are written with them.
					nbTicket++;
					// sends tickets to db every 1000 parsed
				    if(bulkTicketValues.size() % 1000 == 0) {

                        //tickets
                        ContentValues[] inserts = new ContentValues[bulkTicketValues.size()];
                        bulkTicketValues.toArray(inserts);

                        mContext.getContentResolver().bulkInsert(Ticket.Tickets.TICKET_CONTENT_URI, inserts);

                        //recycling
                        for (int i = 0; i < bulkTicketValues.size(); i++) {
                            inserts[i].clear();
                        }
                        bulkTicketValues.clear();

                        //Places
                        if (bulkPlaceValues.size() > 0) {
                            inserts = new ContentValues[bulkPlaceValues.size()];
                            bulkPlaceValues.toArray(inserts);

                            mContext.getContentResolver().bulkInsert(Ticket.Tickets.PLACE_CONTENT_URI, inserts);

                            //recycling
                            for (int i = 0; i < bulkPlaceValues.size(); i++) {
                                inserts[i].clear();
                            }
                            bulkPlaceValues.clear();
                        }

                        //Barcode paired
                        if (bulkBarcodeValues.size() > 0) {
                            inserts = new ContentValues[bulkBarcodeValues.size()];
                            bulkBarcodeValues.toArray(inserts);

                            mContext.getContentResolver().bulkInsert(Ticket.Tickets.BARCODES_CONTENT_URI, inserts);

                            //recycling
                            for (int i = 0; i < bulkBarcodeValues.size(); i++) {
                                inserts[i].clear();
                            }
                            bulkBarcodeValues.clear();

                            mTmpPairedBarcodeDetected = true;
                        }

                        //Recuperation de la position du curseur dans le JSON
					    jsonOffset = jp.getCurrentLocation().getCharOffset();

                        // update status every 1k tickets with the current position in the JSON
					    long filePointer = (100*jsonOffset)/total;
                        // Example: a character offset of 3,000,000 in a 6,000,000-byte file gives
                        // 50 percent, shown with the running ticket count, for instance 5000.
                        publishProgress(status, STEP_PARSING_TICKETS, (int) filePointer, nbTicket);

                    }
				}

	            //Ajout du dernier groupe
                //tickets
                ContentValues[] inserts;
                // The final flush runs even when the buffer is empty, which makes a bulkInsert
                // with no rows.
                inserts = new ContentValues[bulkTicketValues.size()];
                bulkTicketValues.toArray(inserts);

                mContext.getContentResolver().bulkInsert(Ticket.Tickets.TICKET_CONTENT_URI, inserts);

				//recylage
				for (int i = 0; i < bulkTicketValues.size(); i++) {
					inserts[i].clear();
				}
				bulkTicketValues.clear();

                //Places
                if(bulkPlaceValues.size() > 0) {

                    inserts = new ContentValues[bulkPlaceValues.size()];
                    bulkPlaceValues.toArray(inserts);

                    mContext.getContentResolver().bulkInsert(Ticket.Tickets.PLACE_CONTENT_URI, inserts);

                    //recycle
                    for (int i = 0; i < bulkPlaceValues.size(); i++) {
                        inserts[i].clear();
                    }
                    bulkPlaceValues.clear();
                }

                //Barcode paired
                if(bulkBarcodeValues.size() > 0) {

                    inserts = new ContentValues[bulkBarcodeValues.size()];
                    bulkBarcodeValues.toArray(inserts);

                    mContext.getContentResolver().bulkInsert(Ticket.Tickets.BARCODES_CONTENT_URI, inserts);

                    //recycle
                    for (int i = 0; i < bulkBarcodeValues.size(); i++) {
                        inserts[i].clear();
                    }
                    bulkBarcodeValues.clear();

                    mTmpPairedBarcodeDetected = true;
                }

			    jsonOffset = jp.getCurrentLocation().getCharOffset();
			    long filePointer = (100*jsonOffset)/total;
                publishProgress(status, STEP_PARSING_TICKETS, (int) filePointer, nbTicket);
            } else {
            	jp.nextToken();
            }

            LogManager.getInstance();
        	LogManager.write(0, LOG_TAG, "Parsing " + nbTicket + " tickets done");

			// if cancelled return
			if ( isCancelled() && !mIsDelta ) {
				ret = 2;
			} else {
				ret = 1;
			}

		} catch (Exception e) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Parsing ticket Error = " + e.getMessage());
        }

		//Update de la table "paired_barcode" des tickets intégrant des tickets paired pendant la synchro
        if(mTmpPairedBarcodeDetected && !mPrefsSession.getBoolean("pairedBarcodeDetected", false)) {
			// Runs even after an exception. If this parse flushed paired barcodes and none were
			// known before, every ticket in the table, including those just inserted, gets its
			// self-mapping row. The flag is then set so later parses add that row per ticket as
			// they go.
			addMainBarcodesWithPaired();
			SharedPreferences.Editor e = mPrefsSession.edit();
			e.putBoolean("pairedBarcodeDetected", true);
			e.commit();
        }

        return ret;
	}

	 /**
	 * Parse history of modifications
	 * @param jp			JSON parser
	 * @param status		Status sent with progress updates
	 * @param total			Total length of the data
	 * @return				Status of parsing
	 */
	private int parseModifsWithStream(JsonParser jp, int status, long total) {
		// History entries are grouped by barcode, each an array of objects with action, date,
		// details and terminal. A full install stores every entry in the history table. A delta
		// skips entries from this terminal and applies the others to the tickets table before
		// storing them. Actions "3" or "8" decrement nbRemaining, "4" or "16" increment it, "1"
		// marks the ticket deleted with 0 remaining and "20" sets isCashlessTagged. Each change
		// also sets stampDate to the entry's date.
		int ret = 0;
		JsonToken current;
		int nbStamps = 0;
		String titleNa = mContext.getResources().getText(R.string.not_available).toString();

        try {
        	// bulk insert operation for speed
        	ArrayList<ContentValues> bulkModifValues = new ArrayList<ContentValues>();
            int nbBarcode = 0;
			int nbMin = 1000;
			ContentValues values;

			// Flush size: 1000 for a full install and 9 for a delta, so stamp counts reach the
			// service after every 9 buffered entries.
			if (mIsDelta) nbMin = 9;

            // découper la liste de billets
            if ( jp.getCurrentToken() != JsonToken.START_ARRAY) {
				current = jp.nextToken();

				// parse billet par billet
				while ( current != JsonToken.END_OBJECT && current != JsonToken.END_ARRAY )
				{
					if ( isCancelled() && !mIsDelta ) break;

	        		// barcode
					String barcode = jp.getCurrentName();
	        		if ( barcode == null ) break;
					current = jp.nextToken();
					// each barcode holds an array of modifications
					if ( current == JsonToken.START_ARRAY) {
						while ( jp.nextToken() != JsonToken.END_ARRAY)
		        		{
							values = new ContentValues();
							values.put("barcode", barcode);
							String agent = "";
							while ( jp.nextToken() != JsonToken.END_OBJECT ) {
								String key = jp.getCurrentName();
								current = jp.nextToken();
		        				// Fields are matched by key within each history object; any other
		        				// key is skipped with its children.
		        				if ( key.equals(TAG_JSON_MODIF_TYPE) ) {
		        					values.put("modifAction", jp.getText());
		        				} else if ( key.equals(TAG_JSON_MODIF_DATE) ) {
		        					values.put("modifDate", jp.getText());
		        				} else if ( key.equals(TAG_JSON_MODIF_DETAILS) ) {
		        					String text = jp.getText();
		        					values.put("modifDetails", text);
		        				}
		        				else if ( key.equals(TAG_JSON_MODIF_TERMINAL) ) {
		        					// The terminal id is kept in agent for the comparison with
		        					// myAgent, and its name from agent_map goes into modifUser,
		        					// with not_available when the id is unknown.
		        					String agentName = titleNa;
		        					agent = jp.getText();
		        					try {
		        						agentName = (String) agent_map.get(agent);
		        					} catch (Exception e) {
		        						// keep default name
		        					}
		        					if ( agentName == null )
		        						agentName = titleNa;
		        					values.put("modifUser", agentName);
		        				} else {
		        					jp.skipChildren();
		        				}
							}

	        				// A full install stores history without touching tickets, because the
	        				// ticket rows already carry the server's state.
	        				if ( !mIsDelta ) {
	        					bulkModifValues.add(values);
	        					nbBarcode++;
	        				} else if ( ! agent.equals(myAgent) ) {
	        					// in delta case, apply only modifs not made by my terminal
        						String barcodeClean = values.getAsString("barcode");

		        				// The ticket is looked up by barcode. A barcode with no ticket row
		        				// still gets its history entry, but no ticket is changed.
		        				if ( "3".equals(values.get("modifAction")) || "8".equals(values.get("modifAction")) ) {
		        					// decrement nb remaining if not null
		        					DatabaseTicketsManager databaseManager;
		                            databaseManager = DatabaseTicketsManager.getInstance();

		        					Cursor tkntmpcursor = databaseManager.getReadableDatabase().rawQuery("select _id, barcode, nbRemaining from tickets where barcode=?",
		                                    new String[] {barcodeClean} );

		                            if ( tkntmpcursor.moveToFirst() )
		                            {
		                            	tkntmpcursor.getInt(tkntmpcursor.getColumnIndex("_id"));
		                            	int nbRemaining = tkntmpcursor.getInt(tkntmpcursor.getColumnIndex("nbRemaining"));
	                            		// just close cursor now
		                            	tkntmpcursor.close();

	                            		// Example: nbRemaining 1 becomes 0 and nbStamps rises by
	                            		// 1. Values 0 and 255 are left unchanged, though the row
	                            		// still gets the new stampDate.
	                            		if ( nbRemaining > 0 && nbRemaining != 255 ) {
	                            			nbRemaining--;
	                            			if ( nbRemaining == 0 ) nbStamps++;
	                            		}

					              	ContentValues valuesTicket = new ContentValues();
					              	valuesTicket.put("nbRemaining", nbRemaining);
									valuesTicket.put("stampDate", values.getAsString("modifDate"));
					              	mContext.getContentResolver().update(Ticket.Tickets.TICKET_CONTENT_URI, valuesTicket, "barcode=?", new String[] {barcodeClean});
		                            } else {
		                            	tkntmpcursor.close();
		                            }
		        				} else if ( "4".equals(values.get("modifAction")) || "16".equals(values.get("modifAction")) ) {
		        					// increment nb remaining
		        					DatabaseTicketsManager databaseManager;
		                            databaseManager = DatabaseTicketsManager.getInstance();

		        					Cursor tkntmpcursor = databaseManager.getReadableDatabase().rawQuery("select _id, barcode, nbRemaining from tickets where barcode=?",
		                                    new String[] {barcodeClean} );

		                            if ( tkntmpcursor.moveToFirst() )
		                            {
		                            	int idTicket = tkntmpcursor.getInt(tkntmpcursor.getColumnIndex("_id"));
		                            	int nbRemaining = tkntmpcursor.getInt(tkntmpcursor.getColumnIndex("nbRemaining"));
	                            		// just close cursor now
		                            	tkntmpcursor.close();

		                            	// A ticket at 0 is leaving the used set, so nbStamps drops
		                            	// by 1, and can go below zero within a batch. Values below
		                            	// 255 rise by one, for example 0 becomes 1.
		                            	if ( nbRemaining == 0 )
											nbStamps--;

		                            	if ( nbRemaining < 255 )
		                            		nbRemaining++;

					              	ContentValues valuesTicket = new ContentValues();
					              	valuesTicket.put("nbRemaining", nbRemaining);
									valuesTicket.put("stampDate", values.getAsString("modifDate"));
					              	// Updated by the _id read from the barcode lookup, so only
					              	// that one ticket row changes.
					              	mContext.getContentResolver().update(Ticket.Tickets.TICKET_CONTENT_URI, valuesTicket, "_id=?", new String[] {String.valueOf(idTicket)});
		                            } else {
		                            	tkntmpcursor.close();
		                            }
		        				} else if ( "1".equals(values.get("modifAction")) ) {
	        						// Deletion needs no lookup: every row with this barcode is
	        						// marked deleted with no remaining entries.
	        						ContentValues valuesTicket = new ContentValues();
					              	valuesTicket.put("isDeleted", 1);
									valuesTicket.put("nbRemaining", 0);
									valuesTicket.put("stampDate", values.getAsString("modifDate"));
					              	mContext.getContentResolver().update(Ticket.Tickets.TICKET_CONTENT_URI, valuesTicket, "barcode=?", new String[] {barcodeClean});
		        				} else if ( "20".equals(values.get("modifAction")) ) {
		        					ContentValues valuesTicket = new ContentValues();
					              	valuesTicket.put("isCashlessTagged", 1);
									valuesTicket.put("stampDate", values.getAsString("modifDate"));
					              	mContext.getContentResolver().update(Ticket.Tickets.TICKET_CONTENT_URI, valuesTicket, "barcode=?", new String[] {barcodeClean});
		        				}

	        					// add to bulk insert
	        					bulkModifValues.add(values);
	        					nbBarcode++;
	        				}

							// flush history and update progress every nbMin modifs
							if ( bulkModifValues.size() % nbMin == 0) {
						    	// The check is on the buffer size, so it also passes when nothing
						    	// is buffered (0 % nbMin is 0), which makes an empty insert and a
						    	// progress update.
						    	ContentValues[] inserts = new ContentValues[bulkModifValues.size()];
						    	bulkModifValues.toArray(inserts);

						    	mContext.getContentResolver().bulkInsert(Ticket.Tickets.HISTORY_CONTENT_URI, inserts);

						    	for (int i = 0; i < bulkModifValues.size(); i++) {
					    			inserts[i].clear();
					    		}
						    	bulkModifValues.clear();

						    	long offset =  jp.getCurrentLocation().getCharOffset();
				        		long updateStatus = (100*offset)/total;

				        		publishProgress(status, STEP_PARSING_MODIFS, (int) updateStatus, nbBarcode, nbStamps);
                                // Reset after each report, so each update carries only the change
                                // in used tickets since the previous one; onProgressUpdate passes
                                // it to notifyStampsUpdate when there is no status view.
                                nbStamps = 0;
							}
		        		}
					}
					// next barcode
					current = jp.nextToken();
				}
            } else {
            	jp.nextToken();
            }

            //Ajout du dernier groupe
        	ContentValues[] inserts = new ContentValues[bulkModifValues.size()];
        	bulkModifValues.toArray(inserts);

        	mContext.getContentResolver().bulkInsert(Ticket.Tickets.HISTORY_CONTENT_URI, inserts);

        	for (int i = 0; i < bulkModifValues.size(); i++) {
    			inserts[i].clear();
    		}
        	bulkModifValues.clear();

        	long offset =  jp.getCurrentLocation().getCharOffset();
			long updateStatus = (100*offset)/total;
			publishProgress(status, STEP_PARSING_MODIFS, (int) updateStatus, nbBarcode, nbStamps);

        	LogManager.getInstance();
        	LogManager.write(0, LOG_TAG, "Parsing " + nbBarcode + " modifs done");

			// if cancelled return
			if ( isCancelled() && !mIsDelta ) {
				ret = 2;
			} else {
				ret = 1;
			}

        } catch (Exception e) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Parsing modifs Error = " + e.getMessage());
        }

        return ret;
	}

	 /**
	 * Parse cashless data
	 * @param jp			JSON parser
	 * @param status		Status sent with progress updates
	 * @param total			Total length of the data
	 * @return				Status of parsing
	 */
	private int parseCashlessWithStream(JsonParser jp, int status, long total) {
		// Cashless data per barcode, each an array of entry objects. Every entry becomes a
		// cashless row with its amount and both keys. A card row (type, name, offsets, lengths,
		// details, with newKey stored as authKey) is kept only for the first entry carrying a
		// given new key. Example: entries with keys K1, K1 and K2 give three cashless rows and two
		// card rows. Returns 1, 2 for a cancelled full install, or 0 on an exception.
		int ret = 0;
		JsonToken current;
		ContentValues values;

        try {
        	// bulk insert operation for speed
        	ArrayList<ContentValues> bulkCashlessValues = new ArrayList<ContentValues>();
        	ArrayList<String> bulkKeyValues = new ArrayList<String>();
        	ArrayList<ContentValues> bulkCardValues = new ArrayList<ContentValues>();
            int nbBarcode = 0;

            // découper la liste de billets
            if ( jp.getCurrentToken() != JsonToken.START_ARRAY) {
				current = jp.nextToken();

				// parse billet par billet
				while ( current != JsonToken.END_OBJECT && current != JsonToken.END_ARRAY )
				{
					if ( isCancelled() && !mIsDelta ) break;

	        		// barcode
					String barcode = jp.getCurrentName();
	        		if ( barcode == null ) break;
					current = jp.nextToken();

					if ( current == JsonToken.START_ARRAY) {
						// Only an array value is read; any other value is left as is and the next
						// token is taken as the next barcode.
						while ( jp.nextToken() != JsonToken.END_ARRAY)
		        		{
							values = new ContentValues();
							ContentValues valuesCard = new ContentValues();
							values.put("barcode", barcode);
							while ( jp.nextToken() != JsonToken.END_OBJECT )
							{
								String parameter = jp.getCurrentName();
								jp.nextToken();

				        		if ( parameter.equals(TAG_JSON_CASH_CARD_TYPE) ) {
				        			values.put("cardType", jp.getIntValue());
				        			valuesCard.put("cardType", jp.getIntValue());
				        		}
				        		else if ( parameter.equals(TAG_JSON_CASH_CARD_NAME) ) {
				        			values.put("cardName", jp.getText());
				        			valuesCard.put("cardName", jp.getText());
				        		}
				        		else if ( parameter.equals(TAG_JSON_CASH_AMOUNT) ) {
				        			values.put("amountCents", jp.getIntValue());
				        		}
				        		else if ( parameter.equals(TAG_JSON_CASH_AMOUNT_OFFSET) ) {
				        			values.put("amountOffset", jp.getIntValue());
				        			valuesCard.put("amountOffset", jp.getIntValue());
				        		}
				        		else if ( parameter.equals(TAG_JSON_CASH_AMOUNT_LENGTH) ) {
				        			values.put("amountLength", jp.getIntValue());
				        			valuesCard.put("amountLength", jp.getIntValue());
				        		}
				        		else if ( parameter.equals(TAG_JSON_CASH_DETAILS) ) {
				        			values.put("detailsValue", jp.getText());
				        			valuesCard.put("detailsValue", jp.getText());
				        		}
				        		else if ( parameter.equals(TAG_JSON_CASH_DETAILS_OFFSET) ) {
				        			values.put("detailsOffset", jp.getIntValue());
				        			valuesCard.put("detailsOffset", jp.getIntValue());
				        		}
				        		else if ( parameter.equals(TAG_JSON_CASH_DETAILS_LENGTH) ) {
				        			values.put("detailsLength", jp.getIntValue());
				        			valuesCard.put("detailsLength", jp.getIntValue());
				        		}
				        		else if ( parameter.equals(TAG_JSON_CASH_AUTH_KEY) ) {
				        			values.put("authKey", jp.getText());
				        		}
				        		else if ( parameter.equals(TAG_JSON_CASH_NEW_KEY) ) {
				        			values.put("newKey", jp.getText());
				        			valuesCard.put("authKey", jp.getText());
				        		}
				        		else {
				        			// Unknown field - just skip
				        			jp.skipChildren();
				        		}
							}

							// add to bulk insert
							bulkCashlessValues.add(values);

							// ArrayList.contains also matches null, so of the entries without a
							// new key only the first one yields a card row.
							if ( ! bulkKeyValues.contains(valuesCard.getAsString("authKey")) ) {
								bulkKeyValues.add(valuesCard.getAsString("authKey"));
								bulkCardValues.add(valuesCard);
							}

							nbBarcode++;

							// Cashless rows flush every 1000 entries with a progress update; card
							// rows are held until the end of the section.
							if ( bulkCashlessValues.size() % 1000 == 0) {
						    	ContentValues[] inserts = new ContentValues[bulkCashlessValues.size()];
						    	bulkCashlessValues.toArray(inserts);

						    	mContext.getContentResolver().bulkInsert(Ticket.Tickets.CASHLESS_CONTENT_URI, inserts);

						    	for (int i = 0; i < bulkCashlessValues.size(); i++) {
					    			inserts[i].clear();
					    		}
						    	bulkCashlessValues.clear();

						    	long offset =  jp.getCurrentLocation().getCharOffset();
				        		long updateStatus = (100*offset)/total;

				        		publishProgress(status, STEP_PARSING_CASHLESS, (int) updateStatus, nbBarcode);
							}
		        		}
					}

					// next barcode
					current = jp.nextToken();
				}
            } else {
            	jp.nextToken();
            }

            //Ajout du dernier groupe
        	ContentValues[] inserts = new ContentValues[bulkCashlessValues.size()];
        	bulkCashlessValues.toArray(inserts);

        	mContext.getContentResolver().bulkInsert(Ticket.Tickets.CASHLESS_CONTENT_URI, inserts);

        	for (int i = 0; i < bulkCashlessValues.size(); i++) {
    			inserts[i].clear();
    		}
        	bulkCashlessValues.clear();

        	// Card rows are inserted once, after all barcodes, each key appearing a single time.
        	inserts = new ContentValues[bulkCardValues.size()];
        	bulkCardValues.toArray(inserts);

        	mContext.getContentResolver().bulkInsert(Ticket.Tickets.CASHLESS_CARD_CONTENT_URI, inserts);

        	for (int i = 0; i < bulkCardValues.size(); i++) {
    			inserts[i].clear();
    		}
        	bulkCardValues.clear();

			long offset =  jp.getCurrentLocation().getCharOffset();
			long updateStatus = (100*offset)/total;
			publishProgress(status, STEP_PARSING_CASHLESS, (int) updateStatus, nbBarcode);

        	LogManager.getInstance();
        	LogManager.write(0, LOG_TAG, "Parsing " + nbBarcode + " cashless done");

			// if cancelled return
			if ( isCancelled() && !mIsDelta ) {
				// Returns 2 before ret is set; the rows read so far have already been inserted.
				return 2;
			}
			ret = 1;

        } catch (Exception e) {
        	LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "Parsing cashless Error = " + e.getMessage());
        }

        return ret;
	}

    /**
     * Add each ticket barcode as its own main barcode in the barcodes table
     */
    private void addMainBarcodesWithPaired() {

    	// bulk insert operation for speed
    	ArrayList<ContentValues> bulkBarcodeValues = new ArrayList<ContentValues>();

        //Requete barcode des tickets deja ajoutes
        DatabaseTicketsManager databaseManager;
        databaseManager = DatabaseTicketsManager.getInstance();

        // Reads every barcode in the tickets table and buffers a row mapping it to itself;
        // everything is written in one bulkInsert. An empty or null cursor is logged and leads to
        // an insert of an empty array.
        Cursor c = databaseManager.getReadableDatabase().rawQuery("select barcode from tickets", null);

        if(c != null ) {

        	if(c.moveToFirst()) {

	        	String barcode = c.getString(c.getColumnIndex("barcode"));

	            //Barcode principal
	            ContentValues valuesBarcodeTmp = new ContentValues();

	        	valuesBarcodeTmp.put("mainBarcode", barcode);

                valuesBarcodeTmp.put("scanBarcode", barcode);

				bulkBarcodeValues.add(valuesBarcodeTmp);

                //Parcours du curseur
	            while(c.moveToNext()) {

		        	// barcode
		        	barcode = c.getString(c.getColumnIndex("barcode"));

		            //Barcode principal
		            valuesBarcodeTmp = new ContentValues();

		        	valuesBarcodeTmp.put("mainBarcode", barcode);

	                valuesBarcodeTmp.put("scanBarcode", barcode);

	                bulkBarcodeValues.add(valuesBarcodeTmp);
	            }
			} else {
				LogManager.getInstance();
	        	LogManager.write(2, LOG_TAG, "addMainBarcodesWithPaired : cursor vide");
			}
			c.close();
		} else {
			LogManager.getInstance();
        	LogManager.write(2, LOG_TAG, "addMainBarcodesWithPaired : cursor null");
        }

        ContentValues[] inserts = new ContentValues[bulkBarcodeValues.size()];
        bulkBarcodeValues.toArray(inserts);

        mContext.getContentResolver().bulkInsert(Ticket.Tickets.BARCODES_CONTENT_URI, inserts);

        for (int i = 0; i < bulkBarcodeValues.size(); i++) {
			inserts[i].clear();
		}
        bulkBarcodeValues.clear();
    }
}
