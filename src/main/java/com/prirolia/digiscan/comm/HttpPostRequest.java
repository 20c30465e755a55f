/*
 * Sends requests with the POST method, writing the collected parameters as a single d=<JSON>
 * string in the request body rather than in the URL. Parameters come from addParam and are
 * serialized by getJSONParams. Each request method opens an HttpURLConnection, stores it in a
 * field, writes the body and then reads the response. The stored connection lets the header
 * getters read the X-Prirolia response headers afterwards, until disconnect clears it. I/O
 * failures are logged through LogManager and end in a null result.
 */
package com.prirolia.digiscan.comm;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;

import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostRequest {

	private static final String LOG_TAG = "HttpPostRequest";

	public static final String HEADER_SESSION_ID = "X-Prirolia-Context";
	public static final String HEADER_STATUS_NAME = "X-Prirolia-Status";
	public static final String HEADER_STATUS_LEN = "X-Prirolia-Len";
	public static final String HEADER_MD5 = "X-Prirolia-MD5";
	public static final String HEADER_ERROR = "X-Prirolia-Error";

	public static final int HEADER_NO_STATUS = 0;

	public static final int HEADER_STATUS_GENERATED = 100;
	public static final int HEADER_STATUS_STARTED = 101;
	public static final int HEADER_STATUS_WORKING_ZONE = 102;
	public static final int HEADER_STATUS_WORKING_TICKETS = 103;
	public static final int HEADER_STATUS_WORKING_PLACES = 104;
	public static final int HEADER_STATUS_WORKING_HISTORY = 105;
	public static final int HEADER_STATUS_WORKING_SCANS = 106;
	public static final int HEADER_STATUS_WORKING_OFFLINE = 107;
	public static final int HEADER_STATUS_BUILDING_DICTIONARY = 108;
	public static final int HEADER_STATUS_GENERATING = 109;

	/**
	 * Connection of the latest request; it is null before the first request and after disconnect,
	 * and then each header getter returns null.
	 */
	private HttpURLConnection urlConnection = null;

	private URL url = null;
	private String urlString;
	private Context mContext = null;

	/**
	 * Parameters set through addParam; a repeated key replaces the previous value.
	 */
	private ContentValues params = new ContentValues();

	public HttpPostRequest(String request_url, Context ctx) {
		urlString = request_url;
		mContext = ctx;
	}

	public String getUrl() {
		return urlString;
	}

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public void addParam(String key, Integer value) {
		params.put(key, value);
	}

	/**
	 * Builds the d= string as a query suffix; the request methods below send to getUrl instead and
	 * put that string in the body.
	 */
	public String getUrlWithParams() {

		String ret_url = urlString + "?" + getJSONParams();

		return ret_url;
	}

	/**
	 * Puts every parameter into a JSONObject and returns d= followed by its text, with each space
	 * turned into an underscore. Key order is whatever the ContentValues set yields, so pa=3 and
	 * se="A 1" read d={"pa":3,"se":"A_1"} or the same pairs in the other order.
	 */
	public String getJSONParams() {

		JSONObject data = new JSONObject();

		for (Map.Entry<String, Object> me : params.valueSet()) {
			try {
				// An entry that JSONObject rejects is printed and dropped, and the rest are still
				// serialized.
				data.put(me.getKey(), me.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		String ret = "d=" + data.toString().replace(" ", "_");
		return ret;
	}

	public String getHeaderStatusName() {
		String ret = null;

		if (urlConnection != null) {
			ret = urlConnection.getHeaderField(HEADER_STATUS_NAME);
		}

		return ret;
	}

	public String getHeaderError() {
		String ret = null;

		if (urlConnection != null) {
			ret = urlConnection.getHeaderField(HEADER_ERROR);
		}

		return ret;
	}

	public String getHeaderStatusLen() {
		String ret = null;

		if (urlConnection != null) {
			ret = urlConnection.getHeaderField(HEADER_STATUS_LEN);
		}

		return ret;
	}

	public String getHeaderMd5() {
		String ret = null;

		if (urlConnection != null) {
			ret = urlConnection.getHeaderField(HEADER_MD5);
		}

		return ret;
	}

	public String getHeaderSessionId() {
		String ret = null;

		if (urlConnection != null) {
			ret = urlConnection.getHeaderField(HEADER_SESSION_ID);
		}

		return ret;
	}

	public void disconnect() {
		if (urlConnection != null) {
			urlConnection.disconnect();
			urlConnection = null;
		}
	}
	
	public String getStringForJSONRequest() {
		String contentString;
		LogManager.getInstance().write(0, LOG_TAG,
				"getStringForJSONRequest request : " + getUrl());

		try {
			url = new URL(getUrl());

			// Closes a connection kept from a previous call before the field is reassigned.
			disconnect();

			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setRequestMethod("POST");

            try {
				urlConnection.setRequestProperty(
						"User-Agent",
						"Digiscan_Android-"
								+ mContext
										.getPackageManager()
										.getPackageInfo(
												mContext.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Output must be enabled before getOutputStream, otherwise that call throws a
			// ProtocolException.
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			OutputStream outContent = new BufferedOutputStream(
					urlConnection.getOutputStream());

			// The d=<JSON> body is encoded by getBytes in the platform default charset. Opening
			// the output stream has already connected, so the later connect call has no further
			// effect.
			outContent.write(getJSONParams().getBytes());
			outContent.flush();
			outContent.close();

			urlConnection.connect();

			InputStream content = new BufferedInputStream(
					urlConnection.getInputStream());

			// Reads the whole body into a String; the connection stays open so the header getters
			// still work until disconnect.
			contentString = Utils.convertStreamToString(content);

		} catch (IOException e) {

			LogManager.getInstance().write(
					0,
					LOG_TAG,
					"getStringForJSONRequest error (" + e.toString()
							+ ") : " + getUrl());

			// Returning early skips the done log; null covers a malformed URL as well as any
			// connection, write or read failure.
			return null;

		}

		LogManager.getInstance().write(0, LOG_TAG,
				"getStringForJSONRequest done : " + getUrl());

		return contentString;
	}


	/**
	 * POSTs the same body as getStringForJSONRequest but hands back the unread buffered stream,
	 * which the caller reads and closes before disconnect. It returns null on IOException, and the
	 * done line is logged either way.
	 */
	public InputStream getStreamForJSONRequest() {
		InputStream content = null;

		LogManager.getInstance().write(0, LOG_TAG,
				"getStreamForJSONRequest request : " + getUrl());

		try {
			url = new URL(getUrl());

			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setRequestMethod("POST");

            try {
				urlConnection.setRequestProperty(
						"User-Agent",
						"Digiscan_Android-"
								+ mContext
										.getPackageManager()
										.getPackageInfo(
												mContext.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			OutputStream outContent = new BufferedOutputStream(
					urlConnection.getOutputStream());

			outContent.write(getJSONParams().getBytes());
			outContent.flush();
			outContent.close();

			urlConnection.connect();

			content = new BufferedInputStream(urlConnection.getInputStream());

		} catch (IOException e) {

			LogManager.getInstance().write(
					0,
					LOG_TAG,
					"getStreamForJSONRequest error (" + e.toString()
							+ ") : " + getUrl());

		}

		LogManager.getInstance().write(0, LOG_TAG,
				"getStreamForJSONRequest done : " + getUrl());

		return content;
	}

	/**
	 * Same POST with the d= body as getStreamForJSONRequest, differing only in the log text;
	 * returns the buffered response stream or null.
	 */
	public InputStream getStreamForDownloadBitmap() {
		InputStream content = null;

		LogManager.getInstance().write(0, LOG_TAG,
				"getStreamForDownloadBitmap request : " + getUrl());

		try {
			url = new URL(getUrl());

			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setRequestMethod("POST");

            try {
				urlConnection.setRequestProperty(
						"User-Agent",
						"Digiscan_Android-"
								+ mContext
										.getPackageManager()
										.getPackageInfo(
												mContext.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			OutputStream outContent = new BufferedOutputStream(
					urlConnection.getOutputStream());

			outContent.write(getJSONParams().getBytes());
			outContent.flush();
			outContent.close();

			urlConnection.connect();

			content = new BufferedInputStream(urlConnection.getInputStream());

		} catch (IOException e) {
			LogManager.getInstance().write(
					0,
					LOG_TAG,
					"getStreamForDownloadBitmap error (" + e.toString()
							+ ") : " + getUrl());
		}

		LogManager.getInstance().write(0, LOG_TAG,
				"getStreamForDownloadBitmap done : " + getUrl());

		return content;
	}
}
