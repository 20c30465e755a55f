/*
 * Writes dated log lines to logcat and to one text file per day, and records log rows through a
 * content provider. initInstance must run first. It stores the Context, resolves the external log
 * folder into mFolder, and then prunes old log files using that folder, so the folder lookup has
 * to come before the pruning. write does nothing unless the activateLog preference is on, and it
 * reads that preference on every call.
 */
package com.prirolia.digiscan.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.prirolia.digiscan.database.Ticket;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class LogManager {
	private static String LOG_TAG = "LogManager";

	private static String LOGFILE_NAME = "log_digiscan";
	private static String LOGFILE_EXT = ".txt";
	private static String LOGFILE_PATH = "/logs/";

	public static final int LEVEL_INFORMATION = 0;
	public static final int LEVEL_WARNING = 1;
	public static final int LEVEL_ERROR = 2;
	public static final int LEVEL_DEBUG = 3;

	private static LogManager mInstance = null;
	private static Context mContext = null;
	private static boolean mExternalStorageWriteable = false;

	private static String mFolder = "";

	private void LogManager() {
	}

	public static void initInstance(Context context) {
		mContext = context;
		mExternalStorageWriteable = isExternalStorageWritable();
		deleteOldFiles();
	}

	/**
	 * Returns null until initInstance has supplied a Context; after that the same instance is
	 * returned on every call.
	 */
	public static synchronized LogManager getInstance() {
		if (mInstance == null && mContext != null) {
			mInstance = new LogManager();
		}
		return mInstance;
	}

	private static void deleteOldFiles() {
		ArrayList<String> fileArray = new ArrayList<String>();

		String[] internalFileList = mContext.fileList();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		Integer max;
		try {
			// logMaxFile is stored as a string, so a non-numeric value falls back to keeping 30
			// files.
			max = Integer.valueOf(prefs.getString("logMaxFile", "30"));
		} catch (NumberFormatException e) {
			max = 30;
		}

		// Delete the oldest log files in external storage, keeping the most recent ones
		if (mFolder != "") {
			File logDir = new File(mFolder);
			String[] fileList = logDir.list();
			if (fileList != null) {
				for (int i = 0; i < fileList.length; i++) {
					// Only names longer than the prefix and starting with it count as log files,
					// so a file named exactly the prefix is ignored.
					if (fileList[i].length() > LOGFILE_NAME.length() && fileList[i].substring(0, LOGFILE_NAME.length()).equals(LOGFILE_NAME)) {
						fileArray.add(fileList[i]);
					}
				}
				// Names end in _yyyyMMdd.txt, so sorting them alphabetically puts the oldest day
				// first.
				Collections.sort(fileArray);
				// Deletes the first size - max entries. With 33 log files and max 30, indices 0 to
				// 2 (the three oldest) go; with size at or below max the loop does not run.
				for (int i = 0; i < (fileArray.size() - max); i++) {
					File file = new File(mFolder + fileArray.get(i));
					file.delete();
				}
			}
		}

		fileArray.clear();

		// Same for log files in internal storage
		for (int i = 0; i < internalFileList.length; i++) {
			if (internalFileList[i].length() > LOGFILE_NAME.length() && internalFileList[i].substring(0, LOGFILE_NAME.length()).equals(LOGFILE_NAME)) {
				fileArray.add(internalFileList[i]);
			}
		}
		Collections.sort(fileArray);
		for (int i = 0; i < (fileArray.size() - max); i++) {
			File file = new File(mContext.getFilesDir(), fileArray.get(i));
			file.delete();
		}
	}

	private static boolean isExternalStorageWritable() {
		// This local shadows the static field; initInstance stores the return value into the
		// field.
		boolean mExternalStorageWriteable = false;
		File extDir = mContext.getExternalFilesDir(null);
		if (extDir == null) {
			mFolder = "";
			return false;
		}
		// mFolder keeps its trailing slash so file names can be appended directly. If the state is
		// neither mounted nor read-only, mFolder keeps this path but false is returned.
		mFolder = extDir.getPath() + LOGFILE_PATH;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageWriteable = true;
			try {
				File directory = new File(mFolder);
				directory.mkdirs();
				// No Media for this folder
				directory = new File(mFolder + ".nomedia");
				directory.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			mExternalStorageWriteable = false;
			// Don't write
			mFolder = "";
		}
		return mExternalStorageWriteable;
	}

	public static void write(int level, String context, String message) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		boolean bActivate = prefs.getBoolean("activateLog", false);

		if (bActivate) {
			SimpleDateFormat dateLogFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			String sDateLog = dateLogFormat.format(new Date());
			SimpleDateFormat dateFileFormat = new SimpleDateFormat("_yyyyMMdd");
			String sDateFile = dateFileFormat.format(new Date());
			String sLevel;

			// Any level outside the four constants is logged as INFO.
			switch (level) {
				case LEVEL_ERROR :
					sLevel = "ERROR";
				break;
				case LEVEL_WARNING :
					sLevel = "WARN";
				break;
				case LEVEL_DEBUG :
					sLevel = "DEBUG";
				break;
				default :
					sLevel = "INFO";
				break;
			}

			String sLog = sDateLog + " - " + sLevel + " - " + context + " - " + message + "\r\n";
			Log.d(LOG_TAG, sDateLog + " - " + sLevel + " - " + context + " - " + message);
			// Opens in append mode, so every line of one day accumulates in the same file named
			// with the _yyyyMMdd suffix. An open or write failure is only printed, and the line is
			// then missing from the file although it already went to logcat.
			try (FileOutputStream fos = new FileOutputStream(mFolder + LOGFILE_NAME + sDateFile + LOGFILE_EXT, true)) {
				fos.write(sLog.getBytes());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void record(String value, String detail) {
		// Locale.US keeps the digits ASCII whatever the device locale.
		SimpleDateFormat dateLogFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
		String sDateLog = dateLogFormat.format(new Date());
		ContentValues log = new ContentValues();
		log.put("logDate", sDateLog);
		log.put("logValue", value);
		log.put("logDetail", detail);
		mContext.getContentResolver().insert(Ticket.Tickets.LOG_CONTENT_URI, log);
	}

}
