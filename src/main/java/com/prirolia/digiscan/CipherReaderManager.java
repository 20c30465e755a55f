/*
 * Wraps the com.cipherlab ReaderManager as a process-wide singleton that creates the reader,
 * switches it on and off, and pushes output, trigger and notification settings to it. Callers
 * first hand over a context with initInstance. getInstance then creates the wrapper, and init
 * creates the reader lazily. configure and activateTriggerMode read the shared preference
 * scanLazerAlwaysActive to choose between presentation and level trigger modes, and they cache
 * that choice; setActive reruns configure when the preference no longer matches the cache. Each
 * settings change reads the reader's current values, edits some fields and writes them back, so
 * fields not touched here keep what the reader already had.
 */
package com.prirolia.digiscan;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cipherlab.barcode.ReaderManager;
import com.cipherlab.barcode.decoder.BeepType;
import com.cipherlab.barcode.decoder.ClResult;
import com.cipherlab.barcode.decoder.Enable_State;
import com.cipherlab.barcode.decoder.InverseType;
import com.cipherlab.barcode.decoder.KeyboardEmulationType;
import com.cipherlab.barcode.decoder.OutputEnterChar;
import com.cipherlab.barcode.decoder.OutputEnterWay;
import com.cipherlab.barcode.decoder.TransmitCodeIDType;
import com.cipherlab.barcode.decoder.TriggerType;
import com.cipherlab.barcode.decoderparams.NotificationParams;
import com.cipherlab.barcode.decoderparams.ReaderOutputConfiguration;
import com.cipherlab.barcode.decoderparams.UserPreference;
import com.prirolia.digiscan.utils.LogManager;

class CipherReaderManager
{
    private static final String LOG_TAG = "CipherReaderManager";

    /**
     * Broadcast actions and the extra key used by the reader's background service; the service
     * registers for all three actions and reads the scan text from the extra named by
     * BC_READER_DATA.
     */
    public static final String INTENT_SOFTTRIGGER_DATA = "com.cipherlab.barcodebaseapi.SOFTTRIGGER_DATA";
    public static final String INTENT_PASS_TO_APP_DATA = "com.cipherlab.barcodebaseapi.PASS_DATA_2_APP";
    public static final String INTENT_SERVICE_CONNECTED = "com.cipherlab.barcodebaseapi.SERVICE_CONNECTED";
    public static final String BC_READER_DATA = "Decoder_Data";

    /**
     * Static, so the reader handle is shared by every user of the singleton and survives across
     * getInstance calls; null means the reader was never created or has been released.
     */
    private static ReaderManager mReaderManager = null;
    /**
     * Set by initInstance; reader creation and every preference lookup here depend on it, so it
     * has to be set before getInstance is used.
     */
    private static Context mContext = null;
    private static CipherReaderManager mInstance = null;
    private CipherReaderManagerInterface mInterface = null;

    /**
     * Trigger mode last applied by configure or activateTriggerMode, true meaning presentation
     * mode; setActive compares it with the current preference to detect a change.
     */
    private boolean mTriggerContinuousMode = false;
    /**
     * Last asKeyboard value given to configure while a reader existed, reused when setActive has
     * to reconfigure.
     */
    private boolean mConfigAsKeyboard = false;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private CipherReaderManager() {}

    /**
     * Only stores the context; no reader is created until init runs.
     */
    public static void initInstance(Context context)
    {
        mContext = context;
    }

    /**
     * Synchronized, so concurrent first calls create a single wrapper. The wrapper is created only
     * after initInstance has supplied a context, and init runs on every call, so a reader released
     * earlier is recreated the next time the instance is requested.
     */
    public static synchronized CipherReaderManager getInstance()
    {
        LogManager.getInstance().write(0, LOG_TAG, "getInstance");

        if (mInstance == null)
        {
            if (null != mContext)
            {
                mInstance = new CipherReaderManager();
            }
        }
        mInstance.init();
        LogManager.getInstance().write(0, LOG_TAG, "getInstance OK (mInstance=" + mInstance + ")");
        return mInstance;
    }

    public ReaderManager getReaderManager()
    {
        return mReaderManager;
    }

    /**
     * Returns the constant text unknown without querying the reader; getServiceVersion does the
     * same.
     */
    public String getApiVersion()
    {
        return "unknown";
    }

    public String getServiceVersion()
    {
        return "unknown";
    }

    /**
     * True from a successful init until release clears the handle.
     */
    public boolean isInit()
    {
        LogManager.getInstance().write(0, LOG_TAG, "isInit (mReaderManager=" + mReaderManager + ")");
        return (mReaderManager != null);
    }

    /**
     * Does nothing when a reader already exists or no context is set, so the repeated calls from
     * getInstance create the reader at most once between releases.
     */
    public void init()
    {
        LogManager.getInstance().write(0, LOG_TAG, "init");
        if (mReaderManager == null)
        {
            if (null != mContext)
            {
                mReaderManager = ReaderManager.InitInstance(mContext);
                LogManager.getInstance().write(0, LOG_TAG, "initInstance OK (mReaderManager=" + mReaderManager + ")");
            }
        }
    }

    public void release()
    {
        LogManager.getInstance().write(0, LOG_TAG, "release");
        // Deactivates before releasing, then clears the handle so isInit reports false and a later
        // init creates a fresh reader.
        if (mReaderManager != null)
        {
            mReaderManager.SetActive(false);
            mReaderManager.Release();
            mReaderManager = null;
            LogManager.getInstance().write(0, LOG_TAG, "release OK");
        }
    }

    public void setActive(boolean active)
    {
        LogManager.getInstance().write(0, LOG_TAG, "setActive (" + active + ")");
        if (mReaderManager != null)
        {
            // to get trigger mode settings
            SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(mContext);
            if (prefsGlobal != null)
            {
                // If scanLazerAlwaysActive has changed since the last configure, this reruns
                // configure with the previous keyboard choice so the new trigger mode is applied
                // before activation; for example, a cached false with the preference now true
                // switches the reader to presentation mode.
                if(mTriggerContinuousMode != prefsGlobal.getBoolean("scanLazerAlwaysActive", false))
                {
                    configure(mConfigAsKeyboard);
                }
            }

            mReaderManager.SetActive(active);
            LogManager.getInstance().write(0, LOG_TAG, "setActive (" + active + ") OK");
        }
    }

    /**
     * False when no reader exists; otherwise the reader's own state.
     */
    public boolean isActive()
    {
        if (mReaderManager != null)
            return mReaderManager.GetActive();
        else
            return false;
    }

    /**
     * Changes only the trigger mode, unlike configure, which rewrites all settings; the preference
     * is cached before the reader check, so the cache is updated even when there is no reader to
     * apply it to.
     */
    public void activateTriggerMode()
    {
        UserPreference settingsPreferences = new UserPreference();
        SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(mContext);
        // to get trigger mode settings
        if (prefsGlobal != null)
        {
            mTriggerContinuousMode = prefsGlobal.getBoolean("scanLazerAlwaysActive", false);
        }

        LogManager.getInstance().write(0, LOG_TAG, "activateTriggerMode");
        if (mReaderManager != null)
        {
            // Loads the current preferences first so that only triggerMode differs when they are
            // written back.
            mReaderManager.Get_UserPreferences(settingsPreferences);

            if(mTriggerContinuousMode)
                settingsPreferences.triggerMode = TriggerType.PresentationMode;
            else
                settingsPreferences.triggerMode = TriggerType.LevelMode;

            mReaderManager.Set_UserPreferences(settingsPreferences);
            LogManager.getInstance().write(0, LOG_TAG, "activateTriggerMode OK");
        }
    }

    /**
     * Rewrites output, user-preference and notification settings in three read, edit and write
     * rounds; every result goes to LogConfigResult, and a failed step does not stop the later
     * ones. Without a reader, only the cached trigger mode is refreshed.
     */
    public void configure(boolean asKeyboard)
    {
        // to get trigger mode settings
        SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (prefsGlobal != null)
        {
            mTriggerContinuousMode = prefsGlobal.getBoolean("scanLazerAlwaysActive", false);
        }

        LogManager.getInstance().write(0, LOG_TAG, "configure (asKeyboard=" + asKeyboard + ")");
        if (mReaderManager != null)
        {
            ClResult clRet;
            ReaderOutputConfiguration settingsOutputs = new ReaderOutputConfiguration();
            clRet = mReaderManager.Get_ReaderOutputConfiguration(settingsOutputs);
            LogConfigResult(clRet, "Get_ReaderOutputConfiguration");

            // Recorded only when a reader exists, so setActive's reconfigure reuses the last
            // choice that was actually applied.
            mConfigAsKeyboard = asKeyboard;

            // Keyboard mode delivers scans as key events with a Return appended; otherwise
            // keyboard emulation and the automatic enter are both turned off.
            if (asKeyboard)
            {
                settingsOutputs.enableKeyboardEmulation = KeyboardEmulationType.KeyEvent;
                settingsOutputs.autoEnterWay = OutputEnterWay.SuffixData;
                settingsOutputs.autoEnterChar = OutputEnterChar.Return;
            } else
            {
                settingsOutputs.enableKeyboardEmulation = KeyboardEmulationType.None;
                settingsOutputs.autoEnterWay = OutputEnterWay.Disable;
                settingsOutputs.autoEnterChar = OutputEnterChar.None;
            }
            // Removes every decoration so the output is the bare barcode: no length, no type, no
            // prefix, no suffix and no delimiter.
            settingsOutputs.showCodeLen = Enable_State.FALSE;
            settingsOutputs.showCodeType = Enable_State.FALSE;
            settingsOutputs.szPrefixCode = "";
            settingsOutputs.szSuffixCode = "";
            settingsOutputs.useDelim = '\0';

            clRet = mReaderManager.Set_ReaderOutputConfiguration(settingsOutputs);
            LogConfigResult(clRet, "Set_ReaderOutputConfiguration");


            UserPreference settingsPreferences = new UserPreference();

            clRet = mReaderManager.Get_UserPreferences(settingsPreferences);
            LogConfigResult(clRet, "Get_UserPreferences");

            settingsPreferences.negativeBarcodes = InverseType.AutoDetect;
            settingsPreferences.timeoutBetweenSameSymbol = 1000;

            // Presentation mode when the always-active preference is on and level mode otherwise,
            // the same rule activateTriggerMode uses.
            if(mTriggerContinuousMode)
                settingsPreferences.triggerMode = TriggerType.PresentationMode;
            else
                settingsPreferences.triggerMode = TriggerType.LevelMode;

            settingsPreferences.decodingAimingPattern = Enable_State.TRUE;
            settingsPreferences.decodingIllumination = Enable_State.TRUE;

            // checkTansmitCodeIdConfiguration later restores this value if the reader reports
            // something else.
            settingsPreferences.transmitCodeIdChar = TransmitCodeIDType.None;

            clRet = mReaderManager.Set_UserPreferences(settingsPreferences);
            LogConfigResult(clRet, "Set_UserPreferences");

            NotificationParams notifSettings = new NotificationParams();
            clRet = mReaderManager.Get_NotificationParams(notifSettings);
            LogConfigResult(clRet, "Get_NotificationParams");

            notifSettings.enableVibrator = Enable_State.FALSE;
            notifSettings.ReaderBeep = BeepType.Mute;

            clRet = mReaderManager.Set_NotificationParams(notifSettings);
            LogConfigResult(clRet, "Set_NotificationParams");
        }
    }

    /**
     * Writes back only when the reader reports a code ID setting other than None, so a reader that
     * already matches is left untouched.
     */
    public void checkTansmitCodeIdConfiguration()
    {
        if (mReaderManager != null)
        {
            UserPreference settingsPreferences = new UserPreference();
            ClResult clRet = mReaderManager.Get_UserPreferences(settingsPreferences);
            LogConfigResult(clRet, "Get_UserPreferences");
            if(settingsPreferences.transmitCodeIdChar != TransmitCodeIDType.None)
            {
                LogManager.getInstance().write(0, LOG_TAG, "checkTansmitCodeIdConfiguration NOK (transmitCodeIdChar=" + settingsPreferences.transmitCodeIdChar + ")");
                settingsPreferences.transmitCodeIdChar = TransmitCodeIDType.None;
                clRet = mReaderManager.Set_UserPreferences(settingsPreferences);
                LogConfigResult(clRet, "Set_UserPreferences");
            }
        }
    }

    /**
     * Writes a log line for the four result codes listed here; any other value produces no log
     * line.
     */
    private void LogConfigResult(ClResult clRet, String function)
    {
        if (ClResult.S_ERR == clRet)
        {
            LogManager.getInstance().write(0, LOG_TAG, function + " was failed");
        }
        else if (ClResult.Err_InvalidParameter == clRet)
        {
            LogManager.getInstance().write(0, LOG_TAG, function + " was InvalidParameter");
        }
        else if (ClResult.Err_NotSupport == clRet)
        {
            LogManager.getInstance().write(0, LOG_TAG, function + " was NotSupport");
        }
        else if (ClResult.S_OK == clRet)
        {
            LogManager.getInstance().write(0, LOG_TAG, function + " was successful");
        }
    }
}
