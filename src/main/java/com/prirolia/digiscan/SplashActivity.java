/*
 * Runs the launch screen. It sets up logging, notification sounds, the ticket database, an
 * optional hardware reader and device flags, and stores a device identifier. It then either
 * uploads stamps still pending in the database or asks the server whether a newer package exists.
 * The send-stamps task reports back through notifySendStampTaskFinished, which moves on to the
 * update check. The check stores any newer version and its download address in global preferences,
 * and its prompt leads to updateApp, the permission callback and a download task that verifies the
 * package signer before opening the system installer. The failure, cancel and no-update paths lead
 * to startApp, which waits two seconds, opens the login, zone list or event screen from the
 * credentials and event state read in onCreate, and finishes this activity.
 */
package com.prirolia.digiscan;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.prirolia.digiscan.comm.HttpPostRequest;
import com.prirolia.digiscan.comm.SendStampsTask;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.NotificationsManager;
import com.prirolia.digiscan.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Registers itself with SendStampsTask as the callback, so the task's return code decides through
 * notifySendStampTaskFinished whether the update check or the app start comes next.
 */
public class SplashActivity extends Activity implements SendStampsTaskInterface {
    private static final String LOG_TAG = "SplashActivity";

    /**
     * Progress dialog shared by CheckUpdateTask and UpdateTask; each task's onPreExecute replaces
     * it and its onPostExecute dismisses it.
     */
    ProgressDialog dialog;
    Thread thrd;

    // Global
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_USE = 41;
    /**
     * Set once the rationale popup or a permission answer has been seen; on a later refusal,
     * updateApp then shows a toast and starts the app instead of asking again.
     */
    private boolean writeExtStorageAuthMessageAlreadyShow = false;
    /**
     * Dotted version used for the update comparison; its digits are joined, so 2.3.6 compares as
     * 236.
     */
    private String mCurrentVersionName;
    /**
     * Numeric code stored in global preferences as app_version to detect the first launch after an
     * install or upgrade.
     */
    private Integer mCurrentVersionCode;
    /**
     * Set from global preferences in CheckUpdateTask.onPostExecute just before the update prompt
     * is built.
     */
    private String mNewVersion;

    private SharedPreferences mPrefsGlobal;
    private SharedPreferences mPrefsSession;
    /**
     * Session values loaded once in onCreate and sent with the update check; an empty lg or pw
     * makes startApp open the login screen.
     */
    private String lg;
    private String pw;
    private String se;
    private String si;
    private String url;

    /**
     * Dialog handed to SendStampsTask; its maximum is the number of pending stamps counted in
     * onCreate.
     */
    private ProgressDialog mProgressDialog;
    private SendStampsTask mSendStampsTask;

    /**
     * Stays null unless the first model flag matched, and onPause and CheckUpdateTask check for
     * null before using it.
     */
    private CipherReaderManager clReaderManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Initialize Log Manager
        super.onCreate(savedInstanceState);
        // LogManager must be initialized before any write or record call below, hence it comes
        // right after super.onCreate.
        LogManager.initInstance(this.getApplicationContext());
        LogManager.getInstance().write(0, LOG_TAG, "Opening Application...");

        // Get current version
        mCurrentVersionName = "2.3.6";
        mCurrentVersionCode = 56;
        // Log application opening
        LogManager.getInstance().record("OpenApp", mCurrentVersionName);

        // Initialize notification
        NotificationsManager.initInstance(this.getApplicationContext());
        NotificationsManager.getInstance().saveAsRingtone(R.raw.beep);
        NotificationsManager.getInstance().saveAsRingtone(R.raw.alarm);
        NotificationsManager.getInstance().saveAsRingtone(R.raw.buzzer);
        NotificationsManager.getInstance().saveAsRingtone(R.raw.unvalid);
        NotificationsManager.getInstance().saveAsRingtone(R.raw.valid);

        // Initialize data base
        DatabaseTicketsManager.initInstance(this.getApplicationContext());

        // Log the available heap sizes
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Both values are the per-app heap limits in megabytes reported by the system; the second
        // applies when a large heap is requested.
        LogManager.getInstance().write(0, LOG_TAG,"HeapSize = "+String.valueOf(am.getMemoryClass())+", LargeHeapSize = "+String.valueOf(am.getLargeMemoryClass()));

        // Layout
        setContentView(R.layout.splash);

        // Detect if we are on Cipherlab
        Boolean isCipherlab = Build.MODEL.equals("CipherLab RS30") || Build.MODEL.equals("RS50") || Build.MODEL.equals("RS35") || Build.MODEL.equals("RS36");
        Boolean isPM80 = Build.MODEL.equals("PM80");
        Boolean isHoneywell = Build.MODEL.contains("Elo");
        Boolean isEagle = Build.MODEL.contains("Eagle");
        // The flags are matched against Build.MODEL: the first needs one of four exact model
        // strings, the second one exact string, and the last two only a substring. All four are
        // saved to global preferences below.
        LogManager.getInstance().write(0, LOG_TAG, "Model = "+Build.MODEL+", isCipherlab="+isCipherlab+", isPM80="+isPM80+", isHoneywell="+isHoneywell);

        // Cipherlab scanner init
        if(isCipherlab){
            // The reader manager is created only for the first model group; getInstance is called
            // right after initInstance so the field holds the initialized instance.
            CipherReaderManager.initInstance(getApplicationContext());
            clReaderManager = CipherReaderManager.getInstance();
        }
        else
            clReaderManager = null;


        // Get settings
        mPrefsGlobal = PreferenceManager.getDefaultSharedPreferences(this);
        // Two stores are used: default shared preferences for device settings and update info, and
        // the private Session store for credentials, server address and event state.
        mPrefsSession = getSharedPreferences("Session", MODE_PRIVATE);

        // If the version changed, store the new version code
        String appVersionCode = mPrefsGlobal.getString("app_version", "0");
        // The code is stored as a string; when the key is absent the value is "0".
        if(!appVersionCode.equals(mCurrentVersionCode.toString())){
            // If version code inferior to 30, clean all settings
            if(Integer.parseInt(appVersionCode) <30){
                mPrefsGlobal.edit().clear().commit();
                mPrefsSession.edit().clear().commit();
            }

            // Written after the wipe so the clear does not erase it; the next launch with the same
            // code skips this block.
            mPrefsGlobal.edit().putString("app_version", mCurrentVersionCode.toString()).commit();
        }

        // Update settings
        SharedPreferences.Editor e;
        e = mPrefsGlobal.edit();
        e.putBoolean("isCipherlab", isCipherlab);
        e.putBoolean("isPM80", isPM80);
        e.putBoolean("isHoneywell", isHoneywell);
        e.putBoolean("isEagle", isEagle);
        // The model flags are rewritten on every launch, after any wipe above, so they reflect the
        // current device.
        e.commit();

        // Build the device unique id
        String uid = "AN"+Build.SERIAL+"_"+ Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();
        e = mPrefsSession.edit();
        e.putBoolean("DownloadForceGeneration", false);
        e.putString("se", uid);
        e.commit();

        // Retrieve settings
        if (mPrefsSession != null) {
            // Read after the writes above, so se equals the identifier just built; the server
            // address falls back to the main host when none was saved.
            lg = mPrefsSession.getString("lg", "");
            pw = mPrefsSession.getString("pw", "");
            se = mPrefsSession.getString("se", uid);
            si = mPrefsSession.getString("si", "");
            url = mPrefsSession.getString("prirolia_url", "https://ssl.ticketing.example/accessctrl/");
        }

        // Force the rescue URL on RS30 devices
        if (Build.MODEL.contains("RS30") && (url.contains("ssl.ticketing.example") || url.isEmpty())){
            url = "https://ssl-rescue.ticketing.example/accessctrl/";
            e = mPrefsSession.edit();
            e.putString("prirolia_url", url);
            e.commit();
        }

        // Log all global settings
        Map<String, ?> allEntries = mPrefsGlobal.getAll();
        // Debug dump of every global preference, written only to the system log and not to
        // LogManager.
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            Log.d(LOG_TAG, "map values - " + entry.getKey() + ": " + entry.getValue().toString());
        }

        // Synchronize
        //   - If there is no stamps to send & network online => check update
        //   - Else => send stamps
        DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
        // Counts stamps whose isStamping column is 0; only the row count is used, and the cursor
        // is closed after the branch.
        Cursor test = dbManager.getReadableDatabase().rawQuery("select _id, barcode, repID, stampDate, isStamping from stamps where isStamping=0", null);
        // With nothing pending and a network, the update check runs directly. Otherwise
        // SendStampsTask runs, including when the queue is empty but the device is offline, in
        // which case the dialog maximum is 0.
        if (test.getCount()==0 && isOnline()){
            new CheckUpdateTask().execute();
        }
        else {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMax(test.getCount());
            mProgressDialog.setProgress(0);
            mProgressDialog.setTitle(getResources().getString(R.string.synchro_data));
            mProgressDialog.show();

            // Execute tasks
            mSendStampsTask = new SendStampsTask(this);
            // The task gets this activity twice, as the callback in the constructor and again in
            // init together with the dialog; its result arrives in notifySendStampTaskFinished.
            mSendStampsTask.init(this, null, mProgressDialog);
            mSendStampsTask.execute();
        }
        test.close();
	}


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // ACTIVITY LIFE CYCLE
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * The activity is paused
     */
    @Override
    protected void onPause() {
        // Releasing the reader here covers both leaving for another screen and the finish call in
        // startApp.
        super.onPause();
        // Be sure to deactivate reader on pause for cipherlab
        if (clReaderManager != null) {
            if (clReaderManager.isInit())
                clReaderManager.release();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // INTERFACE
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Handle the ending of sending stamps task
     *
     * @param nReturnCode
     */
    @Override
    public void notifySendStampTaskFinished(int nReturnCode) {
        // Code 0 continues to the update check when online, or goes straight to startApp when
        // offline. Code 2 shows an error popup whose button starts the app. Only these two codes
        // are handled here.
        if (nReturnCode == 0) {
            if (isOnline())
                new CheckUpdateTask().execute();
            // If there is no network, just start the application
            else
                startApp();
        } else if (nReturnCode == 2) {
            // Show a infos popup
            LogManager.getInstance().write(2, LOG_TAG, "SendStampsTask failed");
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getResources().getText(R.string.popup_attention));
            alertDialog.setMessage(getResources().getText(R.string.popup_error_send_stamps));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Start the application
                    startApp();
                }
            });

            alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
            alertDialog.show();
        }
    }



    /**
     * Start Activity
     */
    private void startApp() {
        // Log application starting
        LogManager.getInstance().record("StartApp", null);

        // The 2000 ms delay keeps the splash visible. The Handler binds to the looper of the
        // calling thread, so startApp must be called from a thread that has one.
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Routing uses the lg and pw loaded in onCreate, not fresh preference values.
                    // When both are non-empty it goes to the event or zone list screen; when
                    // either is empty it goes to the login screen.
                    if(!"".equals(lg) && !"".equals(pw)){
                        LogManager.getInstance().write(0, LOG_TAG, "Login and password already setted");
                        // Check if local event
                        if(mPrefsSession.getBoolean("eventDownloaded", false)) {
                            HashMap<String, Object> rep = Utils.deserialize(mPrefsSession.getString("rep", ""));
                            String evtId = null;
                            if(rep!=null && !rep.isEmpty())
                                evtId = (String)rep.get("id");
                            if(evtId != null && !evtId.isEmpty()) {
                                // Start the event activity
                                Intent intent = new Intent(SplashActivity.this, EventActivity.class);
                                // If the target activity is already in the task, CLEAR_TOP closes
                                // the activities above it instead of stacking another copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);}
                            else {
                                // Reset event
                                SharedPreferences.Editor e;
                                e = mPrefsSession.edit();
                                e.putBoolean("eventDownloaded", false);
                                e.commit();
                                // Start the zone list activity
                                Intent intent = new Intent(SplashActivity.this, ZoneListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                        // Else print zone list
                        else {
                            // Start the zone list activity
                            Intent intent = new Intent(SplashActivity.this, ZoneListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                    else {
                        LogManager.getInstance().write(0, LOG_TAG, "Empty Login and password");
                        // Start the login activity
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    // The splash finishes after launching the next screen, so Back does not return
                    // to it.
                    SplashActivity.this.finish();
                }
            }, 2000L);
    }

    /**
     * Update Application
     */
    private void updateApp() {
        // There are four outcomes. An already granted permission starts UpdateTask. When the
        // system asks for a rationale, a non-cancelable popup is shown and its button requests the
        // permission. A refusal after the user was already asked gives a toast and startApp.
        // Otherwise the permission is requested directly, with the answer arriving in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // popup
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

                alertDialog.setTitle(R.string.popup_permission_request)
                        .setMessage(getString(R.string.popup_permission_use_write_external_storage))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(SplashActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_USE);
                        }
                    })
                    .setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red)).show();
                // Marked right after the popup is shown, so a later call that gets no rationale
                // falls back to startApp instead of asking again.
                writeExtStorageAuthMessageAlreadyShow = true;
            } else {
                if (writeExtStorageAuthMessageAlreadyShow) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.external_write_not_active), Toast.LENGTH_LONG).show();
                    startApp();
                }
                else
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_USE);
            }
        }
        else{
            new UpdateTask().execute();
        }
    }


    /**
     * Handle the result of the permission request
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_USE: {
                // Any answer counts as having asked. An empty grantResults array, which occurs
                // when the request is interrupted, is treated as a refusal.
                writeExtStorageAuthMessageAlreadyShow = true;

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new UpdateTask().execute();
                }
                else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.external_write_not_active), Toast.LENGTH_LONG).show();
                    startApp();
                }
                break;
            }
        }
    }



    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Common
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private boolean hasSameSignerAsThisApp(File apk) {
        // Returns true only when the archive parses, names this app's package, and has a non-empty
        // signature set equal to the installed one. Any null, package-name mismatch or missing
        // installed package returns false.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName))
            return false;
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null)
                return false;
            // Sets make the comparison ignore order and duplicates. Example: an archive signed
            // only with A against an installed app signed with A and B gives false.
            Set<Signature> archiveSigs = new HashSet<Signature>(Arrays.asList(archive.signatures));
            Set<Signature> installedSigs = new HashSet<Signature>(Arrays.asList(installed.signatures));
            return !archiveSigs.isEmpty() && archiveSigs.equals(installedSigs);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A network that is still connecting counts as online; a null active network means offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Check Update Task
    ////////////////////////////////////////////////////////////////////////////////////////////////
    class CheckUpdateTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            Integer error = 0;
            // The address is read again from preferences rather than from the url field. The two
            // match after the RS30 override because that override is saved.
            HttpPostRequest httpRequest = new HttpPostRequest(mPrefsSession.getString("prirolia_url", "https://ssl.ticketing.example/accessctrl/"), getApplicationContext());
            httpRequest.addParam("pa", 17);
            httpRequest.addParam("se", se);
            httpRequest.addParam("lg", lg);
            httpRequest.addParam("pw", pw);
            // lang is the language code of the default locale, and sv and dv describe the app and
            // device build.
            httpRequest.addParam("lang", Locale.getDefault().getLanguage());
            httpRequest.addParam("sv", Utils.getSoftwareVersion(SplashActivity.this));
            httpRequest.addParam("dv", Build.MODEL+" Android"+Build.VERSION.RELEASE);
            httpRequest.addParam("si", si);

            // Android version
            String customVersion = System.getProperty("ro.custom.build.version");
            // Both reader values keep their default text unless a reader manager exists.
            // customVersion is null when the system property is unset.
            String scVersion = "Non disponible";
            String cipherlabApiVersion = "Non disponible";
            httpRequest.addParam("cv", customVersion );
            // CipherLab scanner version
            if(clReaderManager!=null) {
                scVersion = clReaderManager.getServiceVersion();
                cipherlabApiVersion = clReaderManager.getApiVersion();
            }

            // The full device description goes only to the log record; the request carries just
            // the separate fields.
            String result = "Manuf_"+Build.MANUFACTURER+"-Model_"+Build.MODEL+"-device_"+Build.DEVICE+"-Android_"+Build.VERSION.RELEASE+"-Brand_"+Build.BRAND+"-customVer_"+customVersion+"-Device_"+Build.DEVICE+"-Display_"+Build.DISPLAY+"-FingerPrint_"+Build.FINGERPRINT+"-Product_"+Build.PRODUCT+"-Serial_"+Build.SERIAL+"-ServiceCL_"+scVersion+"-ApiCL_"+cipherlabApiVersion;
            LogManager.getInstance().record("InfosDevice", result);
            httpRequest.addParam("apicl", cipherlabApiVersion);

            // The progress value has no effect, since onProgressUpdate is empty.
            publishProgress(0);
            // Process request
            String httpResponse = httpRequest.getStringForJSONRequest();
            // The connection is closed before decoding because the body is already held as a
            // string.
            httpRequest.disconnect();
            Log.d(LOG_TAG, "checkUpdate response=" + httpResponse);

            // Clean values
            if (mPrefsGlobal != null) {
                // The stored version and url are cleared before each check, so a failed or
                // update-free response leaves no old offer for onPostExecute or UpdateTask.
                SharedPreferences.Editor e;
                e = mPrefsGlobal.edit();
                e.putString("new_version", "");
                e.putString("new_version_url", "");
                e.commit();
            }

            // Decode result
            if (httpResponse != null && httpResponse.length() > 0) {
                try {
                    JSONObject jObject = new JSONObject(httpResponse);

                    // Get update informations
                    if (jObject.getString("request").equals("getUpdate") && jObject.getString("url")!=null && !jObject.getString("url").isEmpty()) {
                        String _url = jObject.getString("url");
                        String _newVersion = jObject.getString("version");

                        // Save values
                        if (Integer.parseInt(_newVersion.replace(".", "")) > Integer.parseInt(mCurrentVersionName.replace(".", ""))) {
                            if (mPrefsGlobal != null) {
                                SharedPreferences.Editor e;
                                e = mPrefsGlobal.edit();
                                e.putString("new_version", _newVersion);
                                e.putString("new_version_url", _url);
                                e.commit();
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else
                error = -1;

            Log.d("DEBUG", "error=" + error);
            return new Integer(error);
        }

        @Override
        protected void onPreExecute() {
            // The dialog can be cancelled by Back or an outside touch. Cancelling calls startApp
            // while the task keeps running.
            dialog = ProgressDialog.show(SplashActivity.this, "", getResources().getText(R.string.check_update), true, true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Start application
                    startApp();
                }
            });
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.d("DEBUG", "onPostExecute=" + result.intValue());
            LogManager.getInstance().write(3, LOG_TAG, "CheckUpdateTask Result="+result.intValue());
            if (dialog != null)
                dialog.dismiss();

            // A non-zero result starts the app. A result of 0 re-reads new_version from
            // preferences and repeats the digit comparison before showing the prompt.
            if (result == null || result != 0) {
                // Start the application
                startApp();
            } else {
                // Test if new version available
                mNewVersion = mPrefsGlobal.getString("new_version", "");
                if (!mNewVersion.isEmpty() && !mCurrentVersionName.isEmpty() && Integer.parseInt(mNewVersion.replace(".", "")) > Integer.parseInt(mCurrentVersionName.replace(".", ""))) {
                    // Show an update popup
                    AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
                    alertDialog.setTitle(getResources().getText(R.string.version) + " " + mPrefsGlobal.getString("new_version", "") + " " + getResources().getString(R.string.available));
                    alertDialog.setMessage(getResources().getText(R.string.update_message));
                    // Install leads to updateApp and the permission flow; Cancel starts the app
                    // without updating.
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.install), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Update the application
                            updateApp();
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Start the application
                            startApp();
                        }
                    });

                    alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                    alertDialog.show();
                } else {
                    // Start the application
                    startApp();
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Update Task
    ////////////////////////////////////////////////////////////////////////////////////////////////
    class UpdateTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            // Stays 0 on success, when the installer has been launched and the activity finished;
            // any IOException sets it to -1.
            Integer error = 0;
            HttpURLConnection c = null;
            try
            {
                // Should have been set in step before
                URL url;
                if (Build.MODEL.contains("RS30")) {
                    // An empty new_version_url makes the URL constructor throw
                    // MalformedURLException, an IOException. The catch turns it into -1, and
                    // onPostExecute shows the connection error and starts the app.
                    url = new URL(mPrefsGlobal.getString("new_version_url", ""));
                }
                else {
                    url = new URL(mPrefsGlobal.getString("new_version_url", "").replace("http", "http"));
                }
                LogManager.getInstance().write(3, LOG_TAG, "DownloadApp : " + url);
                LogManager.getInstance().record("DownloadApp", mPrefsGlobal.getString("new_version", ""));
                c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();

                // The package is saved under the app-specific external directory in download/,
                // named with the version, for example Scanapp-2.4.0.apk. The mkdirs result is
                // ignored; a failure surfaces when the output stream opens.
                File extDir = getApplicationContext().getExternalFilesDir(null);
                if (extDir == null)
                    throw new IOException("external storage unavailable");
                String PATH = extDir.getPath() + "/download/";
                LogManager.getInstance().write(3, LOG_TAG, "DownloadApp dir: " + PATH);
                String fileName = "Scanapp-" + mPrefsGlobal.getString("new_version", "") + ".apk";
                LogManager.getInstance().write(3, LOG_TAG, "DownloadApp filename: " + fileName);
                File file = new File(PATH);
                file.mkdirs();
                File outputFile = new File(file, fileName);
                // try-with-resources closes both streams before the signer check reads the file.
                // Bytes are copied in 1 KB chunks until read returns -1.
                try (FileOutputStream fos = new FileOutputStream(outputFile);
                     InputStream is = c.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    while ((len1 = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len1);
                    }
                }

                // The downloaded package must come from the same signer as the running application
                if (!hasSameSignerAsThisApp(outputFile)) {
                    // On a mismatch the file is deleted and -1 returned before the install intent
                    // is built.
                    LogManager.getInstance().write(2, LOG_TAG, "Download app error : package signature mismatch");
                    outputFile.delete();
                    return new Integer(-1);
                }

                // Start intent to install new version
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Below Android 7.0 a file URI is passed. From 7.0 on, file URIs in intents are
                // refused, so a FileProvider content URI is used; its authority, the package name
                // plus ".fileprovider", must match the provider declared for the app.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    LogManager.getInstance().write(3, LOG_TAG, "Install filename: " + fileName + " from URI.fromFile");
                    intent.setDataAndType(Uri.fromFile(new File(PATH + fileName)), "application/vnd.android.package-archive");
                } else {
                    LogManager.getInstance().write(3, LOG_TAG, "Install filename: " + fileName + " from FileProvider.getUriForFile");
                    intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", new File(PATH + fileName)), "application/vnd.android.package-archive");

                }
                // NEW_TASK starts the installer in its own task, and the read grant lets it open
                // the content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);

                // The activity finishes once the installer is launched; the result stays 0, so
                // onPostExecute only dismisses the dialog.
                finish();
            }
            catch (IOException e)
            {
                LogManager.getInstance().write(2, LOG_TAG, "Download app error : " + e);
                error = -1;
            }
            finally
            {
                if (c != null) {
                    c.disconnect();
                }
            }

            return new Integer(error);
        }

        @Override
        protected void onPreExecute() {
            // The four-argument show creates a dialog that cannot be cancelled, so the download
            // runs to its end while it is shown.
            dialog = ProgressDialog.show(SplashActivity.this, "", getResources().getText(R.string.downloading_update), true);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.d("DEBUG", "onPostExecute=" + result.intValue());
            LogManager.getInstance().write(3, LOG_TAG, "UpdateTask Result="+result.intValue());
            if (dialog != null) {
                dialog.dismiss();
            }

            // Only a failed download shows the toast and starts the app.
            if (result == null || result.intValue() != 0) {
                // Start application
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.connecting_error), Toast.LENGTH_LONG).show();
                startApp();
            }
        }
    }
}
