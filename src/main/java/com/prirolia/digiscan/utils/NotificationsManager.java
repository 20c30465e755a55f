/*
 * Plays a sound and a vibration pattern for three scan outcomes (valid, not valid and warning),
 * and can copy a raw sound into the device ringtones. initInstance must supply a Context before
 * getInstance, whose first call constructs the singleton and runs updatePrefs. updatePrefs reads
 * the sound and vibration settings, builds one vibration pattern and one prepared MediaPlayer per
 * outcome, and has to be called again after those settings change. playSoundAndVibrate picks the
 * pattern and player by type, and a posted Runnable later stops the sound through stopMediaPlayer,
 * which also resets the player before the next play.
 */
package com.prirolia.digiscan.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import com.prirolia.digiscan.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NotificationsManager {

	private static final String TAG = "NotificationsManager";
	private static final float BEEP_VOLUME = 1.0f;
	/**
	 * A Handler created without arguments uses the looper of the thread that builds this instance,
	 * so the delayed stop runs on that thread.
	 */
	private Handler handler = new Handler();
	private Runnable runHandlerForPausingMedia = new Runnable() {

		@Override
		public void run() {
			stopMediaPlayer();
		}
	};

	private static final long[] VIBRATE_PATTERN_OK = { 0, 200, 100, 200 };
	private static final long[] VIBRATE_PATTERN_KO = { 0, 1000 };
	private static final long[] VIBRATE_PATTERN_WARN = { 0, 200, 100, 200, 100, 200 };

	private long[] validVibratePattern, notvalidVibratePattern, warningVibratePattern;

	private MediaPlayer mediaPlayerValid = null, mediaPlayerNotvalid = null, mediaPlayerWarning = null;
	/**
	 * The player started last; stopMediaPlayer pauses and rewinds only this one.
	 */
	private MediaPlayer mMediaPlayerToPlay;

	private static NotificationsManager mInstance = null;
	private static Context mContext = null;

	public NotificationsManager() {
		updatePrefs();
	}

	public static void initInstance(Context context) {
		mContext = context;
	}

	public static synchronized NotificationsManager getInstance() {
		if (mInstance == null && mContext != null) {
			mInstance = new NotificationsManager();
		}
		return mInstance;
	}

	public void updatePrefs() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		String validSoundPref = prefs.getString("valid_sound", "valid_sound_default");
		String notvalidSoundPref = prefs.getString("notvalid_sound", "notvalid_sound_default");
		String warningSoundPref = prefs.getString("warning_sound", "warning_sound_default");

		// Values are stored as strings. A non-numeric value makes parseInt throw
		// NumberFormatException, and a repeat count below zero gives a negative array size, so the
		// allocation throws.
		int validVibrateRepeat = Integer.parseInt(prefs.getString("valid_vibrate_repeat", "2"));
		int notvalidVibrateRepeat = Integer.parseInt(prefs.getString("notvalid_vibrate_repeat", "1"));
		int warningVibrateRepeat = Integer.parseInt(prefs.getString("warning_vibrate_repeat", "3"));

		int validVibrateDelay = Integer.parseInt(prefs.getString("valid_vibrate_delay", "200"));
		int notvalidVibrateDelay = Integer.parseInt(prefs.getString("notvalid_vibrate_delay", "1000"));
		int warningVibrateDelay = Integer.parseInt(prefs.getString("warning_vibrate_delay", "400"));

		int validVibratePause = Integer.parseInt(prefs.getString("valid_vibrate_pause", "100"));
		int notvalidVibratePause = Integer.parseInt(prefs.getString("notvalid_vibrate_pause", "0"));
		int warningVibratePause = Integer.parseInt(prefs.getString("warning_vibrate_pause", "100"));

		// Patterns: initial 0 delay, then (vibrate, pause) pairs repeated
		validVibratePattern = new long[2 * validVibrateRepeat + 1];
		notvalidVibratePattern = new long[2 * notvalidVibrateRepeat + 1];
		warningVibratePattern = new long[2 * warningVibrateRepeat + 1];

		// For the valid defaults (repeat 2, delay 200, pause 100) the pattern has length 5 and is
		// {0, 200, 100, 200, 100}. The Vibrator reads even indices as off times and odd indices as
		// on times, so each delay value is a vibration length. A repeat of 0 gives {0}, which
		// produces no vibration.
		validVibratePattern[0] = 0;
		// Stepping by two from index 1 fills each (vibrate, pause) pair, and i + 1 stays in range
		// because the length is always odd.
		for (int i = 1; i < validVibratePattern.length; i += 2) {
			validVibratePattern[i] = validVibrateDelay;
			validVibratePattern[i + 1] = validVibratePause;
		}

		notvalidVibratePattern[0] = 0;
		for (int i = 1; i < notvalidVibratePattern.length; i += 2) {
			notvalidVibratePattern[i] = notvalidVibrateDelay;
			notvalidVibratePattern[i + 1] = notvalidVibratePause;
		}

		warningVibratePattern[0] = 0;
		for (int i = 1; i < warningVibratePattern.length; i += 2) {
			warningVibratePattern[i] = warningVibrateDelay;
			warningVibratePattern[i + 1] = warningVibratePause;
		}

		// Old players are released before rebuilding, and mMediaPlayerToPlay is cleared so
		// stopMediaPlayer does not touch a released player.
		if (mediaPlayerValid != null) mediaPlayerValid.release();
		if (mediaPlayerNotvalid != null) mediaPlayerNotvalid.release();
		if (mediaPlayerWarning != null) mediaPlayerWarning.release();

		mMediaPlayerToPlay = null;
		mediaPlayerValid = buildMediaPlayer(validSoundPref);
		mediaPlayerNotvalid = buildMediaPlayer(notvalidSoundPref);
		mediaPlayerWarning = buildMediaPlayer(warningSoundPref);

	}

	/**
	 * Type 2 selects not valid, 3 selects warning, and any other value selects valid. A player
	 * that failed to build is null, and then only the vibration runs.
	 */
	public void playSoundAndVibrate(int type) {
		long[] patternVibrate = validVibratePattern;
		// Cancels a pending stop and rewinds whatever was playing, so a quick second scan restarts
		// cleanly instead of being cut off by the earlier timer.
		stopMediaPlayer();
		mMediaPlayerToPlay = mediaPlayerValid;
		if (type == 2) {
			patternVibrate = notvalidVibratePattern;
			mMediaPlayerToPlay = mediaPlayerNotvalid;
		} else if (type == 3) {
			patternVibrate = warningVibratePattern;
			mMediaPlayerToPlay = mediaPlayerWarning;
		}

		if (mMediaPlayerToPlay != null) {
			// Stop the sound after at most 5 seconds
			int mediaDuration = mMediaPlayerToPlay.getDuration();
			// Caps the stop delay. An 8000 ms clip is stopped at 5000 ms, while a 1200 ms clip
			// gets its stop posted at 1200 ms, near its natural end.
			if (mediaDuration > 5000) {
				mediaDuration = 5000;
			}

			handler.postDelayed(runHandlerForPausingMedia, mediaDuration);
			mMediaPlayerToPlay.start();

		}

		Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		// A repeat index of -1 plays the pattern once.
		vibrator.vibrate(patternVibrate, -1);
	}

	private void stopMediaPlayer() {
		handler.removeCallbacks(runHandlerForPausingMedia);
		if (mMediaPlayerToPlay != null) {
			mMediaPlayerToPlay.pause();
			mMediaPlayerToPlay.seekTo(0);
		}
	}

	private static MediaPlayer buildMediaPlayer(String alert) {
		AssetFileDescriptor file = null;
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Rewinding on completion lets the next start replay from the beginning.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mPlayer) {
				mPlayer.seekTo(0);
			}
		});

		// The three default keys map to bundled raw sounds; any other preference value is parsed
		// as a URI.
		if (alert.equals("valid_sound_default")) {
			file = mContext.getResources().openRawResourceFd(R.raw.valid);
		} else if (alert.equals("notvalid_sound_default")) {
			file = mContext.getResources().openRawResourceFd(R.raw.unvalid);
		} else if (alert.equals("warning_sound_default")) {
			file = mContext.getResources().openRawResourceFd(R.raw.beep);
		}

		try {
			if (file != null) {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
			} else {
				mediaPlayer.setDataSource(mContext, Uri.parse(alert));
			}
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			mediaPlayer.setLooping(false);
			// prepare blocks until the player is ready. On IOException the player is released and
			// null is returned, which playSoundAndVibrate treats as no sound.
			mediaPlayer.prepare();

		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			mediaPlayer.release();
			mediaPlayer = null;
		}
		return mediaPlayer;
	}

	/**
	 * Copies a raw resource into the external ringtones folder and registers it with MediaStore as
	 * a ringtone, notification and alarm. Returns false if reading the resource or writing the
	 * file fails, and true otherwise; the results of the scanner broadcast and the insert are not
	 * checked.
	 */
	public boolean saveAsRingtone(int ressound) {
		InputStream fIn = mContext.getResources().openRawResource(ressound);
		int size = 0;
		byte[] buffer = null;
		try {
			// The buffer is sized from available() and filled with a single read.
			size = fIn.available();
			buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e) {
			return false;
		}

		String path = Environment.getExternalStorageDirectory().getPath() + "/media/audio/ringtones/";
		// The file is named after the resource entry name with an .ogg extension, matching the
		// audio/ogg type set below.
		String filename = "Prirolia " + mContext.getResources().getResourceEntryName(ressound) + ".ogg";
		boolean exists = (new File(path)).exists();
		if (!exists) {
			new File(path).mkdirs();
		}

		try (FileOutputStream save = new FileOutputStream(path + filename)) {
			save.write(buffer);
			save.flush();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		}

		// Asks the media scanner to index the new file by its file URI.
		mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + filename)));

		File ringtone = new File(path, filename);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, ringtone.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "Prirolia " + mContext.getResources().getResourceEntryName(ressound));
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
		values.put(MediaStore.Audio.Media.ARTIST, "Prirolia");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// getContentUriForPath chooses the internal or external audio table from the file path.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtone.getAbsolutePath());

		mContext.getContentResolver().insert(uri, values);

		return true;
	}
}
