/*
 * Runs a login against the server on a background thread while a modal progress dialog is shown.
 * init must be called before execute to supply the activity, credentials, serial, agent and
 * callback. doInBackground POSTs these values, parses the JSON reply and, on success, replaces the
 * stored zone list through the content resolver. onPostExecute then saves the session values in
 * the Session preferences and passes the result code to the callback.
 */
package com.prirolia.digiscan.comm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.prirolia.digiscan.LoginTaskInterface;
import com.prirolia.digiscan.R;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.Utils;

import java.util.Iterator;

import org.json.JSONObject;

public class LoginTask extends AsyncTask<Void, Integer, Integer> {

	private static final String LOG_TAG = "LoginTask";

	private String lg;
	private String pw;
	private String ta;
	private String se;
	private String mJSONResponse;
	/**
	 * Result code: 0 on success, -1 when the response is missing, empty or cannot be parsed, and
	 * otherwise the server's error value.
	 */
	private int error;
	private String sessionID;
	private Activity mActivity;
	private Context mContext;
	private SharedPreferences mPrefsSession;
	private ProgressDialog mDialog;
	private LoginTaskInterface mInterface;
	private String myTerminal;

	public void init(Activity activity, String loginStr, String passwordStr,
 String serialStr, String agentStr, LoginTaskInterface Interface)
 {
		mActivity = activity;
		mContext = mActivity.getApplicationContext();
		lg = loginStr;
		pw = passwordStr;
		se = serialStr;
		ta = agentStr;
		mPrefsSession = mContext.getSharedPreferences("Session",
				0);
		mInterface = Interface;
	}

	@Override
	protected Integer doInBackground(Void... unused) {

		// The endpoint comes from the prirolia_url entry in the Session preferences, with a
		// built-in default URL when it is absent.
		HttpPostRequest httpLoginRequest = new HttpPostRequest(mPrefsSession
				.getString(
						"prirolia_url",
						"https://ssl.ticketing.example/accessctrl/"), mContext);

		httpLoginRequest.addParam("pa", 221);
		httpLoginRequest.addParam("se", se);
		httpLoginRequest.addParam("lg", lg);
		httpLoginRequest.addParam("pw", pw);
		httpLoginRequest.addParam("ta", ta);

		httpLoginRequest
				.addParam("sv", Utils.getSoftwareVersion(mContext));

		// Add device model and android version
		httpLoginRequest.addParam("dv", Build.MODEL + " Android"
				+ Build.VERSION.RELEASE);

		publishProgress(0);

		// Loggue
		mJSONResponse = httpLoginRequest.getStringForJSONRequest();

		// Only the body is needed, so the connection is released straight after reading.
		httpLoginRequest.disconnect();

		Log.d("DEBUG", "mJSONResponse=" + mJSONResponse);
		error = 0;

		if (mJSONResponse != null && mJSONResponse.length() > 0) {
			try {
				JSONObject jObject;
				jObject = new JSONObject(mJSONResponse);
				// if status is missing, there was an data error
				if (!jObject.has("status")) {
					Log.d("DEBUG", "status nok");
					// If error is absent as well, getInt throws and the outer catch sets error to
					// -1.
					error = jObject
							.getInt("error");
				} else {
					int status = jObject.getInt("status");
					Log.d("DEBUG", "status=" + status);

					// This is logged whenever a status field is present, before its value is
					// checked.
					LogManager.getInstance().write(
							0,
							LOG_TAG,
							"Login OK (" + lg + ")");
					LogManager.getInstance().record("LoginOK",
							lg);

					if (status == 0) {
						Log.d("DEBUG", "status ok");

						// sessionID and terminalId must both be present; if either is missing,
						// getString throws, the outer catch sets error to -1 and no session is
						// saved.
						sessionID = jObject
								.getString("sessionID");
						myTerminal = jObject
								.getString("terminalId");

						// Récupère la liste des zones de la BDD
						try {
							// Supprime toutes les entrées
							mContext.getContentResolver()
									.delete(Ticket.Tickets.ZONE_CONTENT_URI, null, null);

							// Recupere la liste des zones (intitulés + index)
							JSONObject zonesObj = jObject
									.getJSONObject("zoneList");
							// The zones were deleted just above, so after this loop the table
							// holds only rows inserted from this response.
							Iterator<String> key = zonesObj.keys();

							// Ajoute l'entree "aucune zone"
							if (key.hasNext()) {
								// The default row with key 0 is added only when zoneList has at
								// least one entry; an empty zoneList leaves the zone table empty.
								ContentValues defaultvalues = new ContentValues();

								defaultvalues.put("zoneKey",
										"0");
								defaultvalues
										.put("zoneLabel",
												mContext.getResources()
														.getText(R.string.no_zone)
														.toString());
								mContext.getContentResolver()
										.insert(Ticket.Tickets.ZONE_CONTENT_URI,
												defaultvalues);
							}

							// Ajoute les autres zones
							while (key.hasNext()) {
								String zoneID = key.next();
								String zoneLabel = zonesObj.getString(zoneID);

								Log.d("DEBUG", zoneID + ":" + zoneLabel);

								// A failing insert is printed and skipped, so the remaining zones
								// are still added.
								try {
									// Ajoute l'entree a la BDD
									ContentValues values = new ContentValues();

									values.put("zoneKey",
											zoneID);
									values.put("zoneLabel",
											zoneLabel);
									mContext.getContentResolver()
											.insert(Ticket.Tickets.ZONE_CONTENT_URI,
													values);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						} catch (Exception e) {
							// Any failure in the zone block, including a missing zoneList, is
							// swallowed here, so the login still ends with error 0.
							e.printStackTrace();
						}
					} else {
						Log.d("DEBUG", "status nok");

						error = jObject
								.getInt("error");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				error = -1;
			}
		} else {
			error = -1;
		}

		Log.d("DEBUG", "error=" + error);

		// This boxed code is what onPostExecute receives on the UI thread.
		return new Integer(error);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is indeterminate and is dismissed in onPostExecute.
		mDialog = ProgressDialog.show(mActivity, "", mContext.getResources()
				.getText(R.string.authentication), true);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {

	}

	@Override
	protected void onPostExecute(Integer result) {
		Log.d("DEBUG", "onPostExecute=" + result.intValue());
		LogManager.getInstance().write(3,
				LOG_TAG,
				"LoginTask Result=" + result.intValue());

		if (mDialog != null)
			mDialog.dismiss();

		// Only a zero result stores the session id, terminal id, login, password, agent and serial
		// in the Session preferences. commit writes them synchronously, before the callback runs.
		if (result != null
				&& result.intValue() == 0) {
			SharedPreferences.Editor editor = mPrefsSession.edit();
			editor.putString("si", sessionID);
			editor.putString("terminalId", myTerminal);
			editor.putString("lg", lg);
			editor.putString("pw", pw);
			editor.putString("agent", ta);
			editor.putString("se", se);
			editor.commit();
		}

		// The callback receives the raw result code whether or not the login succeeded.
		if (mInterface != null)
			mInterface.notifyLoginTaskInterface(result);
	}
}
