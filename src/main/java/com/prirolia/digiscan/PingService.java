/*
 * Bound service that polls a server every 30 seconds once init is called. Each timer tick hands
 * off to the main thread, which starts a PingTask only if none is running. The task posts the
 * credentials and device details from the "Session" preferences together with up to 20 rows from
 * the local log table. It deletes those rows once any response arrives, turns the reply's push
 * notifications into system notifications, and reports the count to the listener. mNotifs carries
 * the built text from the background step to onPostExecute.
 */
package com.prirolia.digiscan;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.prirolia.digiscan.comm.HttpPostRequest;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.digiscan.utils.NotificationsManager;
import com.prirolia.digiscan.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class PingService extends Service {
    private static final String LOG_TAG = "PingService";

    // Binder given to clients
    private final IBinder mBinder = new LocalBinder();
    /**
     * Null until init schedules it; onDestroy cancels and clears it, so a non-null value marks an
     * active schedule.
     */
    private TimerTask mTimerTask = null;
    /**
     * Created along with the service, so the runnables posted to it run on the service's creating
     * thread, where each PingTask is started.
     */
    final Handler handler = new Handler();
    Timer pingTimer = new Timer();
    SharedPreferences mPrefsSession;
    /**
     * Credentials and identifiers that init reads and every ping sends; they stay empty until init
     * runs.
     */
    String lg = "";
    String pw = "";
    String se = "";
    String si = "";
    /**
     * Written by the background step and read by onPostExecute, which adds a header line in front
     * of it.
     */
    String mNotifs = "";
    private PushNotificationListener listener;
    /**
     * The last ping that was started; it is checked so that a tick never starts a second request
     * while one is still running.
     */
    private AsyncTask<Void, Integer, Integer> mPingTask;


    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
        public PingService getService() {
            // Return this instance so clients can call public methods
            return PingService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Call after binding. Reads the session values, starts the schedule only on the first call,
     * and replaces the listener on every call. Repeated calls reread the preferences but add no
     * second timer.
     */
    public void init(PushNotificationListener listener){
        //get prefs
        mPrefsSession= getSharedPreferences("Session",0);
        if(mPrefsSession!=null){
            lg= mPrefsSession.getString("lg","");
            pw= mPrefsSession.getString("pw","");
            se= mPrefsSession.getString("se","AN000000");
            si= mPrefsSession.getString("si","");
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer ticks arrive on the timer's own thread; posting moves the start of the
                    // AsyncTask onto the handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A tick that finds the previous ping still running is skipped rather
                            // than queued.
                            if((mPingTask==null || mPingTask.getStatus() != AsyncTask.Status.RUNNING)){
                                Log.d(LOG_TAG, "PingTimer run");
                                mPingTask = new PingTask().execute();
                            }
                        }
                    });
                }
            };
            // The first tick comes 1000 ms after init, then one every 30000 ms.
            pingTimer.schedule(mTimerTask, 1000, 30*1000);
            Log.d(LOG_TAG, "PingTimer schedule "+1000+","+3 * 1000);
        }
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // Stops further ticks, ends the timer thread and interrupts a ping in flight. The task is
        // cleared as well.
        pingTimer.cancel();
        if (mTimerTask != null){
            mTimerTask.cancel();
            if(mPingTask!=null){
                mPingTask.cancel(true);
            }
            mTimerTask = null;
        }
    }


    /**
     * Returns -1 when no response arrived; otherwise returns the number of notifications shown,
     * which can be 0.
     */
    class PingTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            // 1 - Send request and wait response
            String lJSONPacketsICT = "";
            String lJsonIdsToDelete = "";
            String lStrJSONResponse = null;
            int lNotifCount = -1;
            // The server address comes from the session preferences, with a built-in default.
            HttpPostRequest lHttpCmd = new HttpPostRequest(mPrefsSession.getString("prirolia_url", "https://ssl.scanservice.example/accessctrl/"),getApplicationContext());
            lHttpCmd.addParam("pa", 13);
            lHttpCmd.addParam("lg", lg);
            lHttpCmd.addParam("pw", pw);
            lHttpCmd.addParam("fv", "5");
            lHttpCmd.addParam("si", si);
            lHttpCmd.addParam("se", se);
            lHttpCmd.addParam("sv", Utils.getSoftwareVersion(PingService.this));
            lHttpCmd.addParam("dv", android.os.Build.MODEL+" Android"+android.os.Build.VERSION.RELEASE);

            DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
            SQLiteDatabase db = dbManager.getReadableDatabase();
            Cursor lCursor;
            // At most 20 log rows travel per ping; the rest wait for later ticks.
            lCursor = db.rawQuery("select _id, logDate, logValue, logDetail from log limit 20", null);
            if (lCursor != null) {
                while (lCursor.moveToNext()) {
                    // Each row becomes date, value and optional detail, separated by a backslash
                    // plus a tab and ended by a backslash plus a newline.
                    lJSONPacketsICT += lCursor.getString(lCursor.getColumnIndex("logDate")) + "\\\t" + lCursor.getString(lCursor.getColumnIndex("logValue"));
                    if (lCursor.getString(lCursor.getColumnIndex("logDetail")) != null)
                        lJSONPacketsICT += "\\\t" + lCursor.getString(lCursor.getColumnIndex("logDetail"));
                    lJSONPacketsICT += "\\\n";
                    // Builds the id list for the later delete, with a comma only between ids; rows
                    // 3, 7 and 9 give "3,7,9".
                    lJsonIdsToDelete += !"".equals(lJsonIdsToDelete) ? "," : "";
                    lJsonIdsToDelete += lCursor.getInt(lCursor.getColumnIndex("_id"));
                }
                // The ls parameter is sent only if at least one row was read.
                if (!"".equals(lJsonIdsToDelete)) {
                    Log.d(LOG_TAG, "PingTask Request with Logs : " + lJSONPacketsICT+"ids = "+lJsonIdsToDelete);
                    lHttpCmd.addParam("ls", lJSONPacketsICT);
                }
                lCursor.close();
            }

            // A null result means no response, and the log rows then stay for the next ping.
            lStrJSONResponse = lHttpCmd.getStringForJSONRequest();

            Log.d(LOG_TAG, "PingTask Request done : "+lStrJSONResponse);
            // Cleared before each response so that text from an earlier ping is not shown again.
            mNotifs = "";
            // 2 - Delete the sent logs and process the response
            if (lStrJSONResponse != null) {
                // Rows are deleted for any non-null response, even one that later fails to parse
                // or is not a ping reply.
                getApplicationContext().getContentResolver().delete(
                        Ticket.Tickets.LOG_CONTENT_URI, "_id in(" + lJsonIdsToDelete + ")", null);
                Log.d("DEBUG", "mJSONResponse=" + lStrJSONResponse);
                lNotifCount = 0;
                if (lStrJSONResponse.length() > 0) {
                    // 2.1 - Parse record from JSON response
                    JSONObject jObject;
                    try {
                        jObject = new JSONObject(lStrJSONResponse);
                        String retRequest = "";
                        if (jObject.has("request")) {
                            retRequest = jObject.getString("request");
                            Log.d("DEBUG", "retRequest=" + retRequest);
                        }
                        // Only a reply whose request field is "ping" goes on; any other reply
                        // returns 0.
                        if (retRequest.equals("ping"))
                            Log.d("DEBUG", "ping request return");
                        else {
                            Log.d("DEBUG", "ping request return nok");
                            return lNotifCount;
                        }
                        // 2.5 - Process push notifications from server
                        try {
                            // A missing or malformed list drops into the inner catch, which keeps
                            // the notifications already counted.
                            JSONArray lArrNotifs = jObject.getJSONArray("pushNotifsList");
                            for(int i=0;i<lArrNotifs.length();i++){
                                JSONObject jNotifObj = lArrNotifs.getJSONObject(i);
                                int id = jNotifObj.getInt("id");
                                String title = jNotifObj.getString("title");
                                String message = jNotifObj.getString("message");
                                NotificationCompat.Builder mBuilder =
                                        new NotificationCompat.Builder(getBaseContext())
                                                .setSmallIcon(R.drawable.icon)
                                                .setContentTitle(title)
                                                .setContentText(message);
                                NotificationManager mNotificationManager =
                                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                // The notification id comes from the server, so a repeated id
                                // replaces the earlier notification.
                                mNotificationManager.notify(id, mBuilder.build());

                                NotificationsManager notifsManager= NotificationsManager.getInstance();
                                notifsManager.playSoundAndVibrate(3);
                                lNotifCount++;
                                // Numbering appears only when the list has several entries. Two
                                // notifications give lines "1) title : message" and "2) title :
                                // message", while a single one gives just "title : message".
                                mNotifs += "\n" + (lArrNotifs.length()>1 ? Integer.toString(lNotifCount)+") " : "") + title + " : " + message;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return lNotifCount;
        }
        @Override
        protected void onPostExecute (Integer result){
            // Only a positive count gets the localized header, with "s" added for plurals; a count
            // of 2 gives the first string, " 2 ", the second string plus "s :". A count of 0 or -1
            // sends empty text.
            if(result>0){
                String s = result > 1 ? "s" : "";
                mNotifs = getResources().getString(R.string.popup_alert_push_notif1)+" "+result.toString()+" "+getResources().getString(R.string.popup_alert_push_notif2)+s+" :\n"+mNotifs;
                if(listener!=null)
                    listener.notifyPushNotification(result, mNotifs);
            } else if(listener!=null)
                listener.notifyPushNotification(result,"");
        }
    }
}
