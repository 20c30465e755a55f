/*
 * Uploads locally recorded stamps to the server in batches on a background thread, then deletes
 * the ones the server accepted. A caller builds the task with a listener, calls init to choose a
 * context and load the "Session" preferences, and then executes it. doInBackground sends one POST
 * per batch built from those values. onPostExecute reports the outcome to the listener and, when
 * present, to the service. The stamps table is the shared state: once a batch is accepted its rows
 * are set to isStamping=1, which keeps them out of the next batch query and marks them for
 * deletion at the end.
 */
package com.prirolia.digiscan.comm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;

import com.prirolia.digiscan.SendStampsTaskInterface;
import com.prirolia.digiscan.SynchroService;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.digiscan.utils.LogManager;

public class SendStampsTask extends AsyncTask<Void, Integer, Integer>
{
	private static final String LOG_TAG = "SendStampsTask"; 

	/**
	 * Receives the finish code: 0 when the loop ended with nothing left to send, 2 when a batch
	 * failed.
	 */
	private SendStampsTaskInterface mInterface = null;
	
	Context mContext = null;
	Activity mActivity = null;
	SynchroService mService = null;
	ProgressDialog mProgress = null;
	/**
	 * Holds the raw body of the latest batch response; only the exact text "1\n" counts as
	 * success.
	 */
	String mJSONResponse = "";
	
	private SharedPreferences mPrefsSession = null;
	
	String loginName = "";
	String password = "";
	String agentCode = "";
	String serverCode = "";
	String deviceAlias = "";
	String sessionId = "";
	String deviceToken;
	String id;
	String zoneId;
	
	public SendStampsTask(SendStampsTaskInterface listener)
	{
		mInterface = listener;
	}
	
	/**
	 * Must run before execute, because doInBackground reads mPrefsSession and mContext without
	 * null checks. Either activity or service must be non-null to supply the application context.
	 * A missing preference key falls back to the default given in its getString call.
	 */
	public void init(Activity activity, SynchroService service, ProgressDialog progress)
	{
		mActivity = activity;
		mService = service;
		mProgress = progress;
		
		if (mActivity == null)
		{
			mContext = mService.getApplicationContext();
		}
		else
		{
			mContext = mActivity.getApplicationContext();
		}
		
		mPrefsSession = mContext.getSharedPreferences("Session", Context.MODE_PRIVATE);
		
		if (mPrefsSession != null)
		{
			loginName = mPrefsSession.getString("lg", "");
			password = mPrefsSession.getString("pw", "");
			agentCode = mPrefsSession.getString("agent", "");
			serverCode = mPrefsSession.getString("se", "AN000000");
			deviceAlias = mPrefsSession.getString("da", "");
			sessionId = mPrefsSession.getString("si", "");
			deviceToken = mPrefsSession.getString("dt", "0");
			id = mPrefsSession.getString("id", "0");
			zoneId = mPrefsSession.getString("zo", "0");
		}
	}
	
	@Override
	protected Integer doInBackground(Void... arg)
	{
		boolean stop = false;
		
		// Each pass queries the unsent rows again, so rows marked sent by the previous pass drop
		// out. For example, 45 unsent rows with one action go out as batches of 20, 20 and 5, and
		// the fourth query finds none and ends the loop with a result of 1.
		while(!stop)
		{
			// A new request is built for each batch, since each one is disconnected after use.
			HttpPostRequest request = new HttpPostRequest(mPrefsSession.getString("prirolia_url", "https://ssl.ticketing.example/accessctrl/"), mContext); 

			request.addParam("pa", 61);
			request.addParam("lg", loginName);
			request.addParam("pw", password);
			request.addParam("fv", "5");
			request.addParam("zo", zoneId);
			request.addParam("ta", agentCode);
			request.addParam("ba", 1);
			request.addParam("dt", deviceToken);
			request.addParam("da", deviceAlias);
			request.addParam("si", sessionId);
			request.addParam("id", id);
			request.addParam("se", serverCode);

			// jo depends only on the daily preference: 0 when it is unset or false, 2 when it is
			// true.
			if(!mPrefsSession.getBoolean("daily", false)) //Non-Daily Mode
				request.addParam("jo", "0");
			else
				request.addParam("jo", "2");


			LogManager.getInstance().write(0, LOG_TAG, "StampTask Request built");
			
			String stampList = "";
			String ids = "";
			int i = 0;
			String stampType = "";
			
			DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
			
            Cursor c = dbManager.getReadableDatabase().rawQuery("select _id, barcode, repID, stampDate, isStamping, stampAction, stampDetails from stamps where isStamping=0", null);
            if (c != null)
            {
            	// Batch at most 20 stamps sharing the same action type
            	while (c.moveToNext() && (i < 20) && (stampType.equals("") || stampType.equals(c.getString(c.getColumnIndex("stampAction"))))) 
            	{
            		if (c.getInt(c.getColumnIndex("isStamping")) == 0)
            		{
            			stampType = c.getString(c.getColumnIndex("stampAction"));
            			// A row with no action is treated as type 8 when choosing the batch
            			// parameter and the detail rule.
            			if (stampType == null) 
            				stampType = "8";
            			
            			String[] ss = new String[1];
            			int part_id = 0;
            			ss[0] = c.getString(c.getColumnIndex("barcode"));
            			// The partner id comes from the first tickets row with the same barcode;
            			// when no such row exists, part_id stays 0.
            			Cursor part = dbManager.getReadableDatabase().rawQuery("select _id, barcode, partenaireID from tickets where barcode=?", ss);
            			if (part.moveToFirst())
            			{
            				part_id = part.getInt(part.getColumnIndex("partenaireID"));
            			}
            			part.close();
            			
            			// Add parameter
     	            	if (!"".equals(stampList))
     	            		stampList += ";";
     	            	
     	            	// Each entry is stampDate and barcode joined with no separator, then the
     	            	// partner id and repID after colons. For example, rows (D1, B1, partner 7,
     	            	// rep 3) and (D2, B2, no ticket row, rep 3) give "D1B1:7:3;D2B2:0:3", and
     	            	// ids "12,13" if their _id values are 12 and 13.
     	            	stampList += c.getString(c.getColumnIndex("stampDate")) + c.getString(c.getColumnIndex("barcode")) + ":" + part_id + ":" + c.getString(c.getColumnIndex("repID"));
     	            	
     	            	// Only actions 20 and 21 carry a fourth field holding the stored details.
     	            	if (stampType.equals("20") || stampType.equals("21"))
     	            		stampList += ":" + c.getString(c.getColumnIndex("stampDetails"));
     	            	
     	            	// Add list of ids to be updated or not 
     	            	if (!"".equals(ids))
     	            		ids += ",";
     	            	
     	            	ids += c.getInt(c.getColumnIndex("_id"));
     	            	
     	            	i++;
            		}
            	}
            	
            	LogManager.getInstance().write(0, LOG_TAG, "StampTask Request for " + i + " stamps (type=" + stampType + ") : " + ids );
            	
            	// getCount covers every unsent row the query returned, not just the batched ones,
            	// so any unsent row leads to a request.
            	if (c.getCount() <= 0)
                {  
            		stop = true;
                }
                else
                {
                	// Check stamp action
                	if (stampType.equals("16"))
                	{
                		request.addParam("dl", stampList);
                	}
                	else if (stampType.equals("20"))
                	{
                		request.addParam("tl", stampList);
                	}
                	else if (stampType.equals("21"))
                	{
                		request.addParam("pl", stampList);
                	}
                	else
                	{
                		request.addParam("cl", stampList);
                	}
                		
                	// Progress moves forward by the batch size before the request is made, so a
                	// failed batch is still counted.
                	if (mProgress != null) mProgress.setProgress(mProgress.getProgress() + i);
                	
                	// Execute request
                	String response = request.getStringForJSONRequest();
                	request.disconnect();
                	
                	mJSONResponse = response;
                	
                	LogManager.getInstance().write(0, LOG_TAG, "StampTask Request done : " + mJSONResponse);
                	
                	// Any body other than exactly "1\n", including null, counts as failure.
                	if((mJSONResponse != null) && ("1\n".equals(mJSONResponse)))
                	{
                		// Update stamps database
                		ContentValues values = new ContentValues();
                		
                		values.put("isStamping", 1);
                		
                		// ids is a comma list of the integer _id values built above, so the IN
                		// clause holds only numbers. Marking the rows rather than deleting them
                		// here lets onPostExecute delete them on both outcomes.
                		mContext.getContentResolver().update(Ticket.Tickets.STAMP_CONTENT_URI, values, "_id in(" + ids + ")", null);  
                	}
                	else
                	{
                		// A null result makes onPostExecute delete every row marked sent, so
                		// batches accepted earlier in this run are not sent again next time.
                		c.close();
                		return null;
                	}
                }
            	
            	c.close();
            }
            else
            {
            	stop = true;
            }
		}
		
		// Reached only when a query finds no unsent rows or returns no cursor.
		return new Integer(1);
	}

	@Override
	protected void onPreExecute() 
	{
		// Runs on the UI thread before doInBackground and reports code 1 to the service before any
		// batch is sent.
		if (mService != null) mService.notifyServiceUpdate(1);
	}
	
	@Override
	protected void onPostExecute(Integer result)
	{
		// Rows marked sent were accepted by the server, so they are deleted whether or not a later
		// batch failed, including any that earlier runs left marked.
		mContext.getContentResolver().delete(Ticket.Tickets.STAMP_CONTENT_URI, "isStamping=1", null);
		// A null result means a batch was rejected or its request failed; the service is then told
		// 2 and the listener gets 2.
		if(result != null)
		{
			if(mInterface != null) mInterface.notifySendStampTaskFinished(0);
		}
		else
		{
			if (mService != null) mService.notifyServiceUpdate(2);
			if(mInterface != null) mInterface.notifySendStampTaskFinished(2);
		}
		
		// The dialog is dismissed on both outcomes.
		if (mProgress != null) mProgress.dismiss();
	}
}
