package com.prirolia.digiscan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.prirolia.digiscan.AboutActivity;
import com.prirolia.digiscan.AuthorizationActivity;
import com.prirolia.digiscan.CashlessActivity;
import com.prirolia.digiscan.EventActivity;
import com.prirolia.digiscan.LoginActivity;
import com.prirolia.digiscan.SettingsActivity;
import com.prirolia.digiscan.ZoneListActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the screens: hex and MD5, dates, the saved rep map, the drawer actions
 * and the Prirolia cashless amount.
 */
public class Utils {

    private static final String DATE_REP = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_STAMP = "yyyyMMddHHmmss";

    /** Upper-case hex of the first length bytes, no separator. */
    public static String ByteArrayToHexString(byte[] data, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(String.format("%02X", data[i]));
        }
        return sb.toString();
    }

    /** Inverse of ByteArrayToHexString, either letter case. */
    public static byte[] HexStringToByteArray(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    /** MD5 of s as 32 lower-case hex characters. */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
            return ByteArrayToHexString(digest, digest.length).toLowerCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The whole stream, each line followed by "\n". */
    public static String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /** Scanner bytes as text. */
    public static String convertArrayToString(byte[] data, int length) {
        return new String(data, 0, length);
    }

    public static int convertDpIntoPixel(Context ctx, int dp) {
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }

    /** One line "key=value&..." with encoded keys and values; null values are left out. */
    public static String serialize(HashMap<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }

    /** Inverse of serialize: every value comes back as a String; null or "" gives an empty map. */
    public static HashMap<String, Object> deserialize(String s) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(Uri.decode(pair.substring(0, i)), Uri.decode(pair.substring(i + 1)));
            }
        }
        return map;
    }

    /** The version name ("2.3.6"), "" if unknown. */
    public static String getSoftwareVersion(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" date for display; the input itself ("" for null) when it does not parse. */
    public static String parseDate(String d) {
        try {
            return getDateTimeFrom_yyyy_MM_dd_HH_mm_ss(d, null, Locale.getDefault().getLanguage());
        } catch (Exception e) {
            return (d == null) ? "" : d;
        }
    }

    public static String getDateTimeFrom_yyyy_MM_dd_HH_mm_ss(String date, Context ctx, String language) throws ParseException {
        Date d = new SimpleDateFormat(DATE_REP, Locale.US).parse(date);
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, new Locale(language)).format(d);
    }

    /** Epoch millis of a "yyyy-MM-dd HH:mm:ss" date, 0 when it does not parse. */
    public static long getTimeInMillisFrom_yyyy_MM_dd_HH_mm_ss(String date) {
        try {
            return new SimpleDateFormat(DATE_REP, Locale.US).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Seconds from a "yyyyMMddHHmmss" date until now. */
    public static long getTimeInSecSince(String yyyyMMddHHmmss) throws ParseException {
        Date d = new SimpleDateFormat(DATE_STAMP, Locale.US).parse(yyyyMMddHHmmss);
        return (System.currentTimeMillis() - d.getTime()) / 1000;
    }

    /** Elapsed time since a "yyyyMMddHHmmss" date, e.g. "5 min" or "2 h 10 min". */
    public static String getTimeSince(String yyyyMMddHHmmss, Context ctx) throws ParseException {
        long s = getTimeInSecSince(yyyyMMddHHmmss);
        if (s < 60) {
            return s + " sec";
        } else if (s < 3600) {
            return s / 60 + " min";
        } else if (s < 86400) {
            return s / 3600 + " h " + (s % 3600) / 60 + " min";
        }
        return s / 86400 + " days";
    }

    /** The time of a "yyyyMMddHHmmss" date if it is today, its date otherwise. */
    public static String getApproximationSince(String yyyyMMddHHmmss, Context ctx) throws ParseException {
        Date d = new SimpleDateFormat(DATE_STAMP, Locale.US).parse(yyyyMMddHHmmss);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        if (day.format(d).equals(day.format(new Date()))) {
            return android.text.format.DateFormat.getTimeFormat(ctx).format(d);
        }
        return android.text.format.DateFormat.getDateFormat(ctx).format(d);
    }

    public static boolean isHexaString(String s) {
        return s.matches("[0-9a-fA-F]+");
    }

    /** md5(code) against the stored code; with no code stored, only the empty code passes. */
    public static boolean verifySecurityCode(String code, Context ctx) {
        String stored = PreferenceManager.getDefaultSharedPreferences(ctx).getString(Constants.AUTH_SECURITY_CODE, "");
        return md5(code).equals(stored.isEmpty() ? md5("") : stored);
    }

    /** Opens the screen of a drawer action (Constants.NAV_ACTION_*); 0 and 2 do nothing. */
    public static void launchNavAction(int action, Activity act) {
        Class<?> target;
        switch (action) {
            case Constants.NAV_ACTION_CHOOSE_EVENT: target = ZoneListActivity.class; break;
            case Constants.NAV_ACTION_SETTING: target = SettingsActivity.class; break;
            case Constants.NAV_ACTION_AUTHORIZATION: target = AuthorizationActivity.class; break;
            case Constants.NAV_ACTION_LEGAL_INFO: target = AboutActivity.class; break;
            case Constants.NAV_ACTION_DISCONNECT: target = LoginActivity.class; break;
            case Constants.NAV_ACTION_CASHLESS: target = CashlessActivity.class; break;
            case Constants.NAV_ACTION_SCAN: target = EventActivity.class; break;
            default: return;
        }
        Intent intent = new Intent(act, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivity(intent);
        if (action == Constants.NAV_ACTION_DISCONNECT) {
            act.finishAffinity();
        }
    }

    /** Cashless amount in cents: the first 4 bytes, big-endian. */
    public static int getPriroliaCashlessFromDatas(byte[] datas) {
        return ((datas[0] & 0xff) << 24) | ((datas[1] & 0xff) << 16) | ((datas[2] & 0xff) << 8) | (datas[3] & 0xff);
    }

    /** Writes the amount in cents into datas[0..3], big-endian. */
    public static void setDatasFromPriroliaCashless(byte[] datas, int amountCents) {
        for (int i = 0; i < 4; i++) {
            datas[i] = (byte) (amountCents >>> (24 - 8 * i));
        }
    }
}
