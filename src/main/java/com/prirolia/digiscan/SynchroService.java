/*
 * Runs as a bound Android service that, once started, uploads pending stamps and downloads ticket
 * data in the background while the "sync" preference is on (default true). onStart schedules a
 * TimerTask on the service's Timer, and each tick posts its work through a Handler, so the
 * database check and task creation run on the thread that constructed the service rather than the
 * Timer thread. The tasks report back through notifyServiceUpdate, notifySendStampTaskFinished and
 * notifyStampsUpdate, which copy counters and forward events to the single registered listener.
 * Clients reach the instance through LocalBinder and then call setListener. onDestroy cancels the
 * timer and any tasks.
 */
package com.prirolia.digiscan;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.prirolia.digiscan.comm.GetTicketsTask;
import com.prirolia.digiscan.comm.SendStampsTask;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.utils.LogManager;

import java.util.Timer;
import java.util.TimerTask;

public class SynchroService extends Service implements SendStampsTaskInterface {

    /**
     * Values used as updateType in both task callbacks and passed on unchanged to the listener as
     * its state argument.
     */
    public static final int TYPE_TASK_FINISH = 0;
    public static final int TYPE_TASK_BEGIN = 1;
    public static final int TYPE_TASK_ERROR = 2;

    private static final String LOG_TAG = "SynchroService";

    /**
     * Only one listener is kept, and each call is null-checked, so events that arrive before
     * setListener are dropped.
     */
    private SynchroServiceListener listener;

    /*
     * Counters
     */
    public int mNbTickets = 0;
    /**
     * Written only when the download task reports TYPE_TASK_FINISH, copied from that task's
     * temporary counters. Bound clients read these public fields after being notified.
     */
    public int mNbPersons = 0;
    public int mNbTotalTickets = 0;
    public int mNbTotalPersons = 0;

    private TimerTask mTimerTask;

    /*
     * Task for ticket and person downloads
     */
    private GetTicketsTask mSynchroTask;

    /*
     * Task for stamps uploads
     */
    private SendStampsTask mSendStampsTask;

    /*
     * Preferences; download / upload only run while "sync" is enabled
     */
    SharedPreferences mPrefs;

    /**
     * getService hands back the service object itself, so this binder only works for clients in
     * the same process.
     */
    public class LocalBinder extends Binder {
        public SynchroService getService() {
            return SynchroService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setListener(SynchroServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // The tasks are only cancelled when a timer task exists, which means onStart has run at
        // least once.
        if(mTimerTask != null) {
            mTimerTask.cancel();
            if(mSynchroTask != null)
                mSynchroTask.cancel(true);
            if(mSendStampsTask != null)
                mSendStampsTask.cancel(true);
        }
        // Stops the Timer thread. A cancelled Timer cannot schedule again, so the service cannot
        // restart its ticks after this.
        t.cancel();
    }

    /*
     * Called when service is started
     */
    public void onStart(Intent intent, int startId) {
        LogManager.getInstance();
        LogManager.write(0, LOG_TAG, "Starting...");
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Cancelling the previous timer task keeps repeated onStart calls from stacking several
        // schedules on the same Timer.
        if(mTimerTask != null)
            mTimerTask.cancel();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The preference is read again on every tick, so toggling it takes effect
                        // at the next tick without restarting the service.
                        if(mPrefs.getBoolean("sync", true)) {

                            DatabaseTicketsManager mDbManager = DatabaseTicketsManager.getInstance();
                            // Check if not recording stamps
                            SQLiteDatabase db = mDbManager.getReadableDatabase();
                            // The query only checks whether at least one stamp row has
                            // isStamping=0; reading and uploading the rows is left to
                            // SendStampsTask.
                            Cursor test = db.rawQuery("select _id, barcode, repID, stampDate, isStamping from stamps where isStamping=0", null);
                            if (test.moveToFirst()) {
                                // Check that task is not already running
                                if(mSendStampsTask == null || mSendStampsTask.getStatus() != AsyncTask.Status.RUNNING) {
                                    // task needs to be created again because it can only be launched once
                                    mSendStampsTask = new SendStampsTask(SynchroService.this);
                                    mSendStampsTask.init(null, SynchroService.this, null);
                                    mSendStampsTask.executeOnExecutor(SendStampsTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                            test.close();
                            // Check that task is not already running
                            if (mSynchroTask == null || mSynchroTask.getStatus() != AsyncTask.Status.RUNNING) {
                                mSynchroTask = new GetTicketsTask();
                                mSynchroTask.init(null, SynchroService.this, null, null, true);
                                mSynchroTask.executeOnExecutor(GetTicketsTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                });
            }
        };
        // The first tick runs after 1000 ms and then every 5000 ms. A task that is still RUNNING
        // is skipped rather than started a second time.
        t.schedule(mTimerTask, 1000, 5000);
        super.onStart(intent, startId);
    }
    final Handler handler = new Handler();
    Timer t = new Timer();

    /*
     * Synch task update
     */
    public void notifyServiceUpdate(int updateType) {

        // The counters are taken from mSynchroTask, the most recently created download task, which
        // is the one the tick loop keeps replacing.
        if(updateType == TYPE_TASK_FINISH) {
            // Update counters
            mNbTickets = mSynchroTask.mNbTicketsTmp;
            mNbTotalTickets = mSynchroTask.mNbTotalTicketsTmp;
            mNbPersons = mSynchroTask.mNbPersonsTmp;
            mNbTotalPersons = mSynchroTask.mNbTotalPersonsTmp;
            if (listener != null) { listener.notifyServiceUpdate(this, TYPE_TASK_FINISH, ""); }
        } else if(updateType == TYPE_TASK_ERROR) {
            if (listener != null) { listener.notifyServiceUpdate(this, TYPE_TASK_ERROR, ""); }
            LogManager.getInstance();
            LogManager.write(2, LOG_TAG, "SynchroTask failed");
        }
    }

    /*
     * @see com.prirolia.digiscan.SendStampsTaskInterface#notifySendStampTaskFinished(int)
     * Send task update
     */
    public void notifySendStampTaskFinished(int updateType) {

        if(updateType == TYPE_TASK_ERROR) {
            if (listener != null) { listener.notifyServiceUpdate(this, TYPE_TASK_ERROR, ""); }
            LogManager.getInstance();
            LogManager.write(2, LOG_TAG, "SendStampsTask failed");
        }
    }

    /**
     * Forwards the recorded stamp count unchanged, for example to refresh an on-screen counter.
     */
    public void notifyStampsUpdate(int nbStampsRecorded) {
        if(listener != null) { listener.notifyStampsUpdate(this, nbStampsRecorded); }
    }
}
