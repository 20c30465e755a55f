/*
 * Bound Android service that passes scan data from the reader's background service on to one
 * registered listener. onCreate obtains the CipherReaderManager singleton, registers a receiver
 * for the three reader broadcast actions, and starts a timer that reactivates the reader from time
 * to time in always-active mode. A SERVICE_CONNECTED broadcast marks the reader as connected,
 * configures it without keyboard emulation, activates it and notifies the listener. initListener
 * does the same at once if the connection came first, so the listener hears about it in either
 * order. Scan broadcasts are trimmed when the preference asks for it, then forwarded with their
 * action.
 */
package com.prirolia.digiscan;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.prirolia.digiscan.utils.LogManager;

import java.util.Timer;
import java.util.TimerTask;

public class CipherReaderManagerService extends Service
{
    private static final String LOG_TAG = "CipherReaderManagerService";

    private final IBinder mBinder = new LocalBinder();
    private IntentFilter filter;
    private CipherReaderManagerInterface mInterface = null;
    /**
     * Set only by the SERVICE_CONNECTED broadcast and cleared in onDestroy; it decides whether
     * initListener configures the reader at once and whether onDestroy releases it.
     */
    private boolean isCipherReaderConnected = false;
    private CipherReaderManager mCipherReaderManager = null;
    /**
     * Scanning state the client last requested through setActive; the timer reactivates the reader
     * only while this is true.
     */
    private boolean mActiveScan = false;

    /**
     * Lets a client in the same process obtain the service object directly after binding.
     */
    public class LocalBinder extends Binder
    {
        public CipherReaderManagerService getService()
        {
            return CipherReaderManagerService.this;
        }
    }

    public CipherReaderManagerService() {}

    @Override
    public IBinder onBind(Intent intent)
    {
        LogManager.getInstance().write(0, LOG_TAG, "onBind (mBinder=" + mBinder + ")");
         return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        LogManager.getInstance().write(0, LOG_TAG, "onUnbind (mBinder=" + mBinder + ")");
        // Returning false means onRebind is not called when clients bind again later.
        return false;
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter)
    {
       // On Android 14 and later, apps targeting that level must state whether a receiver
       // registered at runtime is exported; the reader broadcasts come from another process, so
       // the receiver is registered as exported, and older levels use the plain call.
       if (Build.VERSION.SDK_INT >= 34 && getApplicationInfo().targetSdkVersion >= 34)
        // TIRAMISU == 33, UPSIDE_DOWN_CAKE == 34
        {
            // Install receiver for handling inter-process broadcasts
            return super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        else
        {
            return super.registerReceiver(receiver, filter);
        }

    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        LogManager.getInstance().write(0, LOG_TAG, "onCreate");

        // getInstance relies on initInstance having received a context before this service is
        // created.
        mCipherReaderManager = CipherReaderManager.getInstance();

        LogManager.getInstance().write(0, LOG_TAG, "mReaderManager instance=" + mCipherReaderManager);

        // Registration is skipped when no manager is available, which is one reason onDestroy has
        // to tolerate unregistering failing.
        if ((null != mCipherReaderManager) && (!isCipherReaderConnected))
        {
            mCipherReaderManager.init();
            filter = new IntentFilter();
            filter.addAction(CipherReaderManager.INTENT_SOFTTRIGGER_DATA);
            filter.addAction(CipherReaderManager.INTENT_PASS_TO_APP_DATA);
            filter.addAction(CipherReaderManager.INTENT_SERVICE_CONNECTED);
            registerReceiver(myDataReceiver, filter);

            LogManager.getInstance().write(0, LOG_TAG, "registerReceiver");
        }

        // Prevents scheduling a second task on the same timer.
        if(mTimerTask == null)
        {
            mTimerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    // Timer tasks run on the timer's own thread; posting to handler moves the
                    // preference check and the reader calls to the service's main thread.
                    handler.post(new Runnable()
                    {
                        public void run()
                        {
                            SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // to get trigger mode settings
                            if (prefsGlobal != null)
                            {
                                if(prefsGlobal.getBoolean("scanLazerAlwaysActive", false))
                                {
                                   // Activation is sent again only when the reader reports itself
                                   // active and the client wants scanning; with the preference on,
                                   // the reader active and mActiveScan true, setActive(true)
                                   // repeats every 5 seconds.
                                   if(mCipherReaderManager.isActive() && mActiveScan)
                                   {
                                       LogManager.getInstance().write(0, LOG_TAG, "Reactivate lazer");
                                       setActive(true);
                                   }
                                }
                            }
                        }
                    });
                }
            };
            // First run after 1000 ms, then one every 5000 ms.
            t.schedule(mTimerTask, 1000, 5000);
        }
    }
    private TimerTask mTimerTask = null;

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        LogManager.getInstance().write(0, LOG_TAG, "onDestroy");

        // Cancelling first stops any further timer runs during teardown.
        t.cancel();
        try
        {
            // unregisterReceiver throws if the receiver was never registered, for example when
            // onCreate had no manager; the exception is only logged.
            unregisterReceiver(myDataReceiver);
        } catch (Exception e)
        {
            LogManager.getInstance().write(2, LOG_TAG, "unregistered receiver error : " + e.toString());
        }

        // The reader is released only if a connection was reported.
        if ((null != mCipherReaderManager) && (isCipherReaderConnected))
        {
            isCipherReaderConnected = false;
            mCipherReaderManager.release();
        }
    }

    /**
     * A null listener is accepted and logged; scans then reach only the log.
     */
    public void initListener(CipherReaderManagerInterface list)
    {
        LogManager.getInstance().write(0, LOG_TAG, "initListener");
        mInterface = list;
        if (null != mInterface)
        {
            LogManager.getInstance().write(0, LOG_TAG, "initListener with interface : " + mInterface);
        } else
        {
            LogManager.getInstance().write(2, LOG_TAG, "initListener without interface : " + mInterface);
        }
        if(isCipherReaderConnected)
        {
            // The reader connected before a listener arrived, so this applies the same
            // configuration and activation as the SERVICE_CONNECTED branch and tells the listener
            // now, because that broadcast has already been handled.
            mCipherReaderManager.configure(false);
            mCipherReaderManager.setActive(true);
            if (null != mInterface)
                mInterface.notifyCipherReaderService(CipherReaderManager.INTENT_SERVICE_CONNECTED, "");
        }
        else
        {
            LogManager.getInstance().write(0, LOG_TAG, "initListener OK BUT READER NOT CONNECTED YET");
        }

    }

    public void unsetListener()
    {
        LogManager.getInstance().write(0, LOG_TAG, "unsetListener");
        mInterface = null;
    }

    public boolean isReaderConnected()
    {
        return isCipherReaderConnected;
    }

    /**
     * Also records the requested state in mActiveScan for the timer.
     */
    public void setActive(boolean active)
    {
        LogManager.getInstance().write(0, LOG_TAG, "setActive (" + active + ")");
        if ((null != mCipherReaderManager) )
        {
            mCipherReaderManager.setActive(active);
            mActiveScan = active;
            LogManager.getInstance().write(0, LOG_TAG, "setActive (" + active + ") OK");
        }
    }

    public boolean isInit()
    {
        LogManager.getInstance().write(0, LOG_TAG, "isInit (mCipherReaderManager=" + mCipherReaderManager + ")");
        if (null == mCipherReaderManager) return false;
        else return mCipherReaderManager.isInit();
    }

    /**
     * Only the code ID setting is checked and repaired; other settings are not checked again.
     */
    public void checkConfiguration()
    {
        LogManager.getInstance().write(0, LOG_TAG, "checkConfiguration");
        if ((null != mCipherReaderManager))
        {
            mCipherReaderManager.checkTansmitCodeIdConfiguration();
            LogManager.getInstance().write(0, LOG_TAG, "checkConfiguration OK");
        }
    }

    private final BroadcastReceiver myDataReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            LogManager.getInstance().write(0, LOG_TAG, "myDataReceiver (" + intent.getAction() + ")");
            // Soft-trigger and pass-to-app broadcasts both carry the scan text in the Decoder_Data
            // extra.
            if (intent.getAction().equals(CipherReaderManager.INTENT_SOFTTRIGGER_DATA) || intent.getAction().equals(CipherReaderManager.INTENT_PASS_TO_APP_DATA))
            {
                String datas = intent.getStringExtra(CipherReaderManager.BC_READER_DATA);

                LogManager.getInstance().write(0, LOG_TAG, "datas brut received : " + datas + " (" + datas.length() + ")");

                // Remove spaces at the begin and at the end if the settings are set
                if (PreferenceManager.getDefaultSharedPreferences(CipherReaderManagerService.this).getBoolean("scanIgnoreSpaceActive", true) && (datas.compareTo(datas.trim()) != 0))
                {
                    datas = datas.trim();
                    LogManager.getInstance().write(0, LOG_TAG, "spaces ignored : " + datas + " (" + datas.length() + ")");
                }

                if (null != mInterface)
                {
                    // The listener gets the original action, so it can tell soft-trigger data from
                    // pass-to-app data.
                    mInterface.notifyCipherReaderService(intent.getAction(), datas);
                    LogManager.getInstance().write(0, LOG_TAG, "data net received with interface : " + datas + " (" + datas.length() + ")");
                } else
                {
                    LogManager.getInstance().write(2, LOG_TAG, "data net received without interface : " + datas + " (" + datas.length() + ")");
                }
            }
            else if (intent.getAction().equals(CipherReaderManager.INTENT_SERVICE_CONNECTED))
            {
                // Going through getInstance also reruns init, so a reader that was released is
                // created again before it is configured.
                isCipherReaderConnected = true;
                CipherReaderManager.getInstance().configure(false);
                CipherReaderManager.getInstance().setActive(true);
                if (null != mInterface)
                {
                    mInterface.notifyCipherReaderService(intent.getAction(), "");
                    LogManager.getInstance().write(0, LOG_TAG, "Reader Service Connected with interface : ");
                } else
                {
                    LogManager.getInstance().write(2, LOG_TAG, "Reader Service Connected without interface : ");
                }
            }
        }
    };

    /**
     * Created while the service is constructed, which Android does on the main thread, so
     * runnables posted by the timer run there.
     */
    final Handler handler = new Handler();
    /**
     * One timer per service instance; after onDestroy cancels it, the timer cannot schedule tasks
     * again.
     */
    Timer t = new Timer();

}
