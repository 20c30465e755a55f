/*
 * Turns the app's settings, held in two SharedPreferences stores, into a portable text and back.
 * Export writes one "KEY = value" line per setting, appends a four-character checksum taken from
 * an MD5 digest, XORs the text with a fixed key and hex-encodes it, then puts an opcode character
 * in front. Import reads the opcode to decide whether to decode, runs checkVersionAndChecksum
 * before writing anything, then writes each recognised line back to its store and adds a localized
 * message to the report it returns; a WIFI line is passed to saveWifiConfig. init must run first,
 * because every method reads the stores and Context it sets.
 */
package com.prirolia.digiscan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.prirolia.digiscan.R;

/**
 * API to import/export configuration string
 *
 */
public class ConfigDigiscan{
    
    /**
     * Holds the scan, notification, action, authorization and log settings that export reads and
     * import writes.
     */
    private SharedPreferences globalPrefs;
    /**
     * Holds the agent, login, password and server URL entries, kept apart from globalPrefs.
     */
    private SharedPreferences sessionPrefs;
    /**
     * Used for the localized report strings and to get the WifiManager.
     */
    private Context mContext;
    private static String LOG_TAG = "ConfigDigiscan";
    
    /**
     * Written as the value of the VERSION line; import rejects any other value with ERR_VERSION.
     */
    private static final String VERSION_CONFIG = "1";

    /**
     * Opcode '0' lets import accept text with no valid checksum line; '1' is plain text whose
     * checksum must match.
     */
    private static final char CONTENT_WITH_NO_SECURITY = '0';
    private static final char CONTENT_WITH_CHECKSUM = '1';

    /**
     * Import treats every opcode other than '0' and '1' as hex-encoded XOR text; export always
     * writes '2'.
     */
    private static final char CONTENT_WITH_ENCRYPTION = '2';
    /**
     * Shared by crypt and decrypt; changing it makes strings exported earlier decode to text that
     * then fails the checksum or version check.
     */
    private static final String CRYPT_KEY = "CR1P706R4PH1C_K3Y_D16171CK_MMXVI";


    /**
     * Ends every line; a stored value that contains it is split into extra lines on import.
     */
    public static final String SEP_CONF = "\n";
    /**
     * Import splits each line on this, so a value containing " = " keeps only the part before it.
     */
    public static final String SEP_VALUE = " = ";
    /**
     * Separates SSID, password and type inside a WIFI value.
     */
    public static final String SEP_WIFI = " ";

    /**
     * Line keys written before SEP_VALUE and matched by the switch in importFromSecureString;
     * renaming one breaks strings already exported.
     */
    private static final String VERSION = "VERSION";
    private static final String AGENT = "AGENT";
    private static final String LOGIN = "LOGIN";
    private static final String PASSWORD = "PASSWORD";
    private static final String SCAN_MODE = "SCAN_MODE";
    private static final String DELAY_BETWEEN_2_STAMP = "DELAY_BETWEEN_2_STAMP";
    private static final String ONLINE_CHECK = "ONLINE_CHECK";
    private static final String NOTIF_VALID_SOUND = "NOTIF_VALID_SOUND";
    private static final String NOTIF_VALID_REPEAT = "NOTIF_VALID_REPEAT";
    private static final String NOTIF_VALID_VIBRATE_DURATION = "NOTIF_VALID_VIBRATE_DURATION";
    private static final String NOTIF_VALID_PAUSE_DURATION = "NOTIF_VALID_PAUSE_DURATION";
    private static final String NOTIF_UNVALID_SOUND = "NOTIF_UNVALID_SOUND";
    private static final String NOTIF_UNVALID_REPEAT = "NOTIF_UNVALID_REPEAT";
    private static final String NOTIF_UNVALID_VIBRATE_DURATION = "NOTIF_UNVALID_VIBRATE_DURATION";
    private static final String NOTIF_UNVALID_PAUSE_DURATION = "NOTIF_UNVALID_PAUSE_DURATION";
    private static final String NOTIF_WARNING_SOUND = "NOTIF_WARNING_SOUND";
    private static final String NOTIF_WARNING_REPEAT = "NOTIF_WARNING_REPEAT";
    private static final String NOTIF_WARNING_VIBRATE_DURATION = "NOTIF_WARNING_VIBRATE_DURATION";
    private static final String NOTIF_WARNING_PAUSE_DURATION = "NOTIF_WARNING_PAUSE_DURATION";
    private static final String SERVER_URL = "SERVER_URL";
    private static final String ACTION_STAMPING = "ACTION_STAMPING";
    private static final String ACTION_ENCODING_CASHLESS = "ACTION_ENCODING_CASHLESS";
    private static final String ACTION_PAIRING = "ACTION_PAIRING";
    private static final String PRIROLIA_CASHLESS = "PRIROLIA_CASHLESS";
    private static final String PAIRING_ON_CASHLESS = "PAIRING_ON_CASHLESS";
    private static final String ENCODE_ON_PAIRING = "ENCODE_ON_PAIRING";
    private static final String PAIRING_REP = "PAIRING_REP";
    private static final String AUTHORIZATION_PASSWORD = "AUTHORIZATION_PASSWORD";
    private static final String AUTHORIZATION_CHANGE_EVENT = "AUTHORIZATION_CHANGE_EVENT";
    private static final String AUTHORIZATION_UNSTAMPING = "AUTHORIZATION_UNSTAMPING";
    private static final String AUTHORIZATION_SETTINGS = "AUTHORIZATION_SETTINGS";
    private static final String AUTHORIZATION_CASHLESS_DIGI = "AUTHORIZATION_CASHLESS_DIGI";
    private static final String AUTHORIZATION_CHANGE_AUTH = "AUTHORIZATION_CHANGE_AUTH";
    private static final String AUTHORIZATION_DISCONNECT = "AUTHORIZATION_DISCONNECT";
    private static final String LOGS = "LOGS";
    /**
     * Only read on import; export never writes a WIFI line.
     */
    private static final String WIFI = "WIFI";
	/**
	 * Always the last exported line, and the only line left out of the digest.
	 */
	private static final String CHECKSUM = "CHECKSUM";
    
    /**
     * Codes for the third WIFI field; saveWifiConfig sends any value other than 0 or 1, not only
     * 2, down the pre-shared-key branch.
     */
    private static final int WIFI_WEP = 0;
    private static final int WIFI_WEP_HEXA = 1;
    private static final int WIFI_WPA = 2;
    
    /**
     * Returned only by checkVersionAndChecksum; importFromSecureString passes the two error
     * strings through but returns its report, never NO_ERROR, on success.
     */
    public static final String NO_ERROR = "0";
    public static final String ERR_VERSION = "ERROR_VERSION";
    public static final String ERR_MD5 = "ERROR_CHECKSUM";
    
    /**
     * Must be called before any other method; until then the fields are null and the first
     * preference or resource access throws NullPointerException.
     */
    public void init(SharedPreferences prefsGlobal, SharedPreferences prefsSession, Context context){
        globalPrefs = prefsGlobal;
        sessionPrefs = prefsSession;
        mContext = context;
    }

    /**
     * Crypt string
     * @param uncryptedString
     * @return
     */
    private String crypt(String uncryptedString) {

        // XORs each byte with the key, cycling through it; with the 32-byte key, input byte 35 is
        // paired with key byte 3.
        byte[] key = CRYPT_KEY.getBytes();
        int keylen = key.length;

        // Uses the platform default charset, as does new String in decrypt, so a round trip relies
        // on both devices sharing it.
        byte[] bUncrypted = uncryptedString.getBytes();
      
        byte[] bCrypted = new byte[bUncrypted.length];

        for (int i=0; i<bUncrypted.length; i++) {
            bCrypted[i] = (byte)(bUncrypted[i]^key[i%keylen]);
        }

        // The XOR bytes go out as hex text; decrypt relies on Utils.HexStringToByteArray undoing
        // this.
        return Utils.ByteArrayToHexString(bCrypted, bCrypted.length);
    }

    /**
     * Decrypt string
     * @param cryptedString
     * @return
     */
    private String decrypt(String cryptedString) {

        byte[] key = CRYPT_KEY.getBytes();
        int keylen = key.length;

        // XOR with the same key byte is its own inverse, so the same loop as crypt restores the
        // original bytes.
        byte[] bCrypted = Utils.HexStringToByteArray(cryptedString);
        byte[] bUncrypted = new byte[bCrypted.length];

        for (int i=0; i<bCrypted.length; i++) {
            bUncrypted[i] = (byte)(bCrypted[i]^key[i%keylen]);
        }

        return new String(bUncrypted);
    }

    /**
     * export shared Conf in string with opcode in first byte ( '0' : no security ; '1' : checksum only ;
     * '2' : with encryption ), always exported with encryption
     * @return the encrypted sting
     */
    public String exportOnSecureString(){

        // Each line is appended as key, SEP_VALUE, value and SEP_CONF, so the text before the
        // checksum ends with a newline.
        String content = "";

        char opcode;

        // VERSION goes first so import can recognise the format version.
        content += VERSION + SEP_VALUE + VERSION_CONFIG + SEP_CONF;
        // Session entries default to an empty string, which import writes back as an empty value.
        content += AGENT + SEP_VALUE + sessionPrefs.getString("agent", "") + SEP_CONF;
        content += LOGIN + SEP_VALUE + sessionPrefs.getString("lg", "") + SEP_CONF;
        content += PASSWORD + SEP_VALUE + sessionPrefs.getString("pw", "") + SEP_CONF;
        content += SCAN_MODE + SEP_VALUE + globalPrefs.getString("scan_mode", "0") + SEP_CONF;
        content += DELAY_BETWEEN_2_STAMP + SEP_VALUE + globalPrefs.getString("delayFor2Stamps", "10") + SEP_CONF;
        // Booleans are written as "1" or "0"; import treats only an exact "1" as true.
        content += ONLINE_CHECK + SEP_VALUE + (globalPrefs.getBoolean("scanCheckOnlineActive", false) ? "1" : "0") + SEP_CONF;

        content += NOTIF_VALID_SOUND + SEP_VALUE + globalPrefs.getString("valid_sound", "valid_sound_default") + SEP_CONF;
        content += NOTIF_VALID_REPEAT + SEP_VALUE + globalPrefs.getString("valid_vibrate_repeat", "2") + SEP_CONF;
        content += NOTIF_VALID_VIBRATE_DURATION + SEP_VALUE + globalPrefs.getString("valid_vibrate_delay", "200") + SEP_CONF;
        content += NOTIF_VALID_PAUSE_DURATION + SEP_VALUE + globalPrefs.getString("valid_vibrate_pause", "100") + SEP_CONF;

        content += NOTIF_UNVALID_SOUND + SEP_VALUE + globalPrefs.getString("notvalid_sound", "notvalid_sound_default") + SEP_CONF;
        content += NOTIF_UNVALID_REPEAT + SEP_VALUE + globalPrefs.getString("notvalid_vibrate_repeat", "1") + SEP_CONF;
        content += NOTIF_UNVALID_VIBRATE_DURATION + SEP_VALUE + globalPrefs.getString("notvalid_vibrate_delay", "1000") + SEP_CONF;
        content += NOTIF_UNVALID_PAUSE_DURATION + SEP_VALUE + globalPrefs.getString("notvalid_vibrate_pause", "0") + SEP_CONF;

        content += NOTIF_WARNING_SOUND + SEP_VALUE + globalPrefs.getString("warning_sound", "warning_sound_default") + SEP_CONF;
        content += NOTIF_WARNING_REPEAT + SEP_VALUE + globalPrefs.getString("warning_vibrate_repeat", "3") + SEP_CONF;
        content += NOTIF_WARNING_VIBRATE_DURATION + SEP_VALUE + globalPrefs.getString("warning_vibrate_delay", "400") + SEP_CONF;
        content += NOTIF_WARNING_PAUSE_DURATION + SEP_VALUE + globalPrefs.getString("warning_vibrate_pause", "100") + SEP_CONF;

        // Falls back to a built-in default URL when no server URL is stored.
        content += SERVER_URL + SEP_VALUE + sessionPrefs.getString("prirolia_url", "https://ssl.ticketing.example/accessctrl/") + SEP_CONF;
        content += ACTION_STAMPING + SEP_VALUE + (globalPrefs.getBoolean("scanStampActive", true) ? "1" : "0") + SEP_CONF;
        content += ACTION_ENCODING_CASHLESS + SEP_VALUE + (globalPrefs.getBoolean("scanCashlessActive", true) ? "1" : "0") + SEP_CONF;
        content += ACTION_PAIRING + SEP_VALUE + (globalPrefs.getBoolean("scanPairActive", true) ? "1" : "0") + SEP_CONF;
        content += PRIROLIA_CASHLESS + SEP_VALUE + (globalPrefs.getBoolean("cashlessPriroliaActive", false) ? "1" : "0") + SEP_CONF;
        content += PAIRING_ON_CASHLESS + SEP_VALUE + (globalPrefs.getBoolean("scanPairingWithCashlessSupport", true) ? "1" : "0") + SEP_CONF;
        content += ENCODE_ON_PAIRING + SEP_VALUE + (globalPrefs.getBoolean("scanPairNfcEncodingNeeded", false) ? "1" : "0") + SEP_CONF;
        // Written raw; if the list contains a newline, import splits it into separate lines and
        // most of it is lost.
        content += PAIRING_REP + SEP_VALUE + globalPrefs.getString("pair_rep_list", "") + SEP_CONF;

        content += AUTHORIZATION_PASSWORD + SEP_VALUE + globalPrefs.getString("auth_security_code", "") + SEP_CONF;
        content += AUTHORIZATION_CHANGE_EVENT + SEP_VALUE + globalPrefs.getString("auth_change_event", "1") + SEP_CONF;
        content += AUTHORIZATION_UNSTAMPING + SEP_VALUE + globalPrefs.getString("auth_unstamp_use", "0") + SEP_CONF;
        content += AUTHORIZATION_SETTINGS + SEP_VALUE + globalPrefs.getString("auth_settings_access", "2") + SEP_CONF;
        content += AUTHORIZATION_CASHLESS_DIGI + SEP_VALUE + globalPrefs.getString("auth_cashless_access", "0") + SEP_CONF;
        content += AUTHORIZATION_CHANGE_AUTH + SEP_VALUE + globalPrefs.getString("auth_authorization_access", "2") + SEP_CONF;
        content += AUTHORIZATION_DISCONNECT + SEP_VALUE + globalPrefs.getString("auth_disconnect_use", "2") + SEP_CONF;

        // The last data line; its trailing SEP_CONF is part of the digested text.
        content += LOGS + SEP_VALUE + (globalPrefs.getBoolean("activateLog", false) ? "1" : "0") + SEP_CONF;

        // The digest covers every line up to and including LOGS's newline, which is exactly the
        // text checkVersionAndChecksum rebuilds from the non-CHECKSUM lines.
        String checksum = Utils.md5(content);
        // Takes the characters at indices 1, 9, 7 and 5, in that order: a digest "0123456789…"
        // yields "1975". No newline follows this line.
        content += CHECKSUM + SEP_VALUE + checksum.substring(1, 2) + checksum.substring(9, 10)
                + checksum.substring(7, 8) + checksum.substring(5, 6);
        Log.d(LOG_TAG, "content length = " + content.length());

        // Export always uses the encrypted form, whatever the opcode constants allow.
        opcode = CONTENT_WITH_ENCRYPTION;
        content = opcode + crypt(content);
        // Logs the full encoded string at debug level.
        Log.d(LOG_TAG, "cryptedContent = " + content);
        return content;
    }

    /**
     * import shared Conf from string with opcode in first byte ( '0' : no security ; '1' : checksum only ;
     * other : with encryption )
     * @param content
     * @param ignoreLoginPassword
     * @return the list of updated settings, or an error code
     */
    public String importFromSecureString(String content, boolean ignoreLoginPassword){

        // An empty content makes charAt(0) throw StringIndexOutOfBoundsException before any
        // parsing.
        String returnConfDone = "";
        String datas = "";

        // Any first character other than '0' or '1' means hex-encoded XOR text.
        if((content.charAt(0) != CONTENT_WITH_NO_SECURITY) && (content.charAt(0) != CONTENT_WITH_CHECKSUM)) {
            //Encrypted content
            datas = content.substring(1).replace(SEP_CONF, "");
            datas = decrypt(datas);
        } else {
            //content without encryption
            datas = content.substring(1);
        }
        Log.d(LOG_TAG, "decryptedContent length = " + datas.length());

        // Validation comes before the loop, so on any error no preference is changed.
        String checkOk = checkVersionAndChecksum(datas, content.charAt(0));
        if (!checkOk.equals(NO_ERROR)){
            return checkOk;
        }

        // String.split drops trailing empty strings, so a final newline adds no empty line.
        String[] confList = datas.split(SEP_CONF);

        for (int i = 0; i < confList.length; i++) {
            // A line without SEP_VALUE gives a one-element array and is matched on its whole text.
            String[] conf = confList[i].split(SEP_VALUE);

            String param = conf[0];
            String value = "";
            // "KEY = " with nothing after it also splits to one element, so value stays "".
            if(conf.length > 1) {
                value = conf[1];
            }
            // Fresh editors are made for each line; every case commits its single change at once,
            // so lines processed before a failure stay written.
            SharedPreferences.Editor globalEditor = globalPrefs.edit();
            SharedPreferences.Editor sessionEditor = sessionPrefs.edit();

            // No default branch: unknown keys are skipped without a report entry, and a repeated
            // key is applied each time, so the last value wins and is reported twice.
            switch(param){
                case VERSION:
                    //Not used
                    break;
                case AGENT:
                    // Each applied setting adds its localized message and SEP_CONF to the report.
                    sessionEditor.putString("agent", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_AGENT_UPDATED) + SEP_CONF;
                    break;
                case LOGIN:
                    // With ignoreLoginPassword set, login and password are neither written nor
                    // reported; agent and server URL are still applied.
                    if(!ignoreLoginPassword) {
                        sessionEditor.putString("lg", value).commit();
                        returnConfDone += mContext.getResources().getString(R.string.CONF_LOGIN_UPDATED) + SEP_CONF;
                    }
                    break;
                case PASSWORD:
                    if(!ignoreLoginPassword) {
                        sessionEditor.putString("pw", value).commit();
                        returnConfDone += mContext.getResources().getString(R.string.CONF_PASSWORD_UPDATED) + SEP_CONF;
                    }
                    break;
                case SCAN_MODE:
                    globalEditor.putString("scan_mode", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_SCAN_MODE_UPDATED) + SEP_CONF;
                    break;
                case DELAY_BETWEEN_2_STAMP:
                    globalEditor.putString("delayFor2Stamps", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_DELAY_FOR_2_STAMP_UPDATED) + SEP_CONF;
                    break;
                case ONLINE_CHECK:
                    // Only exactly "1" gives true; "true" or "01" give false.
                    globalEditor.putBoolean("scanCheckOnlineActive", (value.compareTo("1") == 0) ? true : false).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_ONLINE_CHECK_UPDATED) + SEP_CONF;
                    break;
                case NOTIF_VALID_SOUND:
                    globalEditor.putString("valid_sound", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_NOTIF_VALID_SOUND_UPDATED) + SEP_CONF;
                    break;
                case NOTIF_VALID_REPEAT:
                    globalEditor.putString("valid_vibrate_repeat", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_NOTIF_VALID_REPEAT_UPDATED) + SEP_CONF;
                    break;
                case NOTIF_VALID_VIBRATE_DURATION:
                    globalEditor.putString("valid_vibrate_delay", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_NOTIF_VALID_VIBRATE_DURATION_UPDATED) + SEP_CONF;
                    break;
                case NOTIF_VALID_PAUSE_DURATION:
                    globalEditor.putString("valid_vibrate_pause", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_NOTIF_VALID_PAUSE_DURATION_UPDATED) + SEP_CONF;
                    break;
                case NOTIF_UNVALID_SOUND:
                    globalEditor.putString("notvalid_sound", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_NOTIF_UNVALID_SOUND_UPDATED) + SEP_CONF;
                    break;
                case NOTIF_UNVALID_REPEAT:
                    globalEditor.putString("notvalid_vibrate_repeat", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_NOTIF_UNVALID_REPEAT_UPDATED) + SEP_CONF;
                    break;
                case NOTIF_UNVALID_VIBRATE_DURATION:
                    globalEditor.putString("notvalid_vibrate_delay", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_NOTIF_UNVALID_VIBRATE_DURATION_UPDATED) + SEP_CONF;
                    break;
                case NOTIF_UNVALID_PAUSE_DURATION:
                    globalEditor.putString("notvalid_vibrate_pause", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_NOTIF_UNVALID_PAUSE_DURATION_UPDATED) + SEP_CONF;
                    break;
                case NOTIF_WARNING_SOUND:
                    globalEditor.putString("warning_sound", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_NOTIF_WARNING_SOUND_UPDATED) + SEP_CONF;
                    break;
                case NOTIF_WARNING_REPEAT:
                    globalEditor.putString("warning_vibrate_repeat", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_NOTIF_WARNING_REPEAT_UPDATED) + SEP_CONF;
                    break;
                case NOTIF_WARNING_VIBRATE_DURATION:
                    globalEditor.putString("warning_vibrate_delay", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_NOTIF_WARNING_VIBRATE_DURATION_UPDATED) + SEP_CONF;
                    break;
                case NOTIF_WARNING_PAUSE_DURATION:
                    globalEditor.putString("warning_vibrate_pause", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_NOTIF_WARNING_PAUSE_DURATION_UPDATED) + SEP_CONF;
                    break;
                case SERVER_URL:
                    sessionEditor.putString("prirolia_url", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_SERVER_URL_UPDATED) + SEP_CONF;
                    break;
                case ACTION_STAMPING:
                    globalEditor.putBoolean("scanStampActive", ((value.compareTo("1") == 0) ? true : false)).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_ACTION_STAMPING_UPDATED) + SEP_CONF;
                    break;
                case ACTION_ENCODING_CASHLESS:
                    globalEditor.putBoolean("scanCashlessActive", ((value.compareTo("1") == 0) ? true : false)).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_ACTION_ENCODING_CASHLESS_UPDATED) + SEP_CONF;
                    break;
                case ACTION_PAIRING:
                    globalEditor.putBoolean("scanPairActive", ((value.compareTo("1") == 0) ? true : false)).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_ACTION_PAIRING_UPDATED) + SEP_CONF;
                    break;
                case PRIROLIA_CASHLESS:
                    globalEditor.putBoolean("cashlessPriroliaActive", ((value.compareTo("1") == 0) ? true : false)).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_PRIROLIA_CASHLESS_UPDATED) + SEP_CONF;
                    break;
                case PAIRING_ON_CASHLESS:
                    globalEditor.putBoolean("scanPairingWithCashlessSupport", ((value.compareTo("1") == 0) ? true : false)).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_PAIRING_ON_CASHLESS_UPDATED) + SEP_CONF;
                    break;
                case ENCODE_ON_PAIRING:
                    globalEditor.putBoolean("scanPairNfcEncodingNeeded", ((value.compareTo("1") == 0) ? true : false)).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_ENCODE_ON_PAIRING_UPDATED) + SEP_CONF;
                    break;
                case PAIRING_REP:
                    globalEditor.putString("pair_rep_list", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_PAIRING_REP_UPDATED) + SEP_CONF;
                    break;
                case AUTHORIZATION_PASSWORD:
                    globalEditor.putString("auth_security_code", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_AUTHORIZATION_PASSWORD_UPDATED) + SEP_CONF;
                    break;
                case AUTHORIZATION_UNSTAMPING:
                    globalEditor.putString("auth_unstamp_use", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_AUTHORIZATION_UNSTAMPING_UPDATED) + SEP_CONF;
                    break;
                case AUTHORIZATION_CHANGE_EVENT:
                    globalEditor.putString("auth_change_event", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_AUTHORIZATION_CHANGE_EVENT_UPDATED) + SEP_CONF;
                    break;
                case AUTHORIZATION_SETTINGS:
                    globalEditor.putString("auth_settings_access", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_AUTHORIZATION_SETTINGS_UPDATED) + SEP_CONF;
                    break;
                case AUTHORIZATION_CASHLESS_DIGI:
                    globalEditor.putString("auth_cashless_access", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_AUTHORIZATION_CASHLESS_DIGI_UPDATED) + SEP_CONF;
                    break;
                case AUTHORIZATION_CHANGE_AUTH:
                    globalEditor.putString("auth_authorization_access", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_AUTHORIZATION_CHANGE_AUTH_UPDATED) + SEP_CONF;
                    break;
                case AUTHORIZATION_DISCONNECT:
                    globalEditor.putString("auth_disconnect_use", value).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_AUTHORIZATION_DISCONNECT_UPDATED) + SEP_CONF;
                    break;
                case LOGS:
                    globalEditor.putBoolean("activateLog", (value.compareTo("1") == 0) ? true : false).commit();
                    returnConfDone += mContext.getResources().getString(R.string.CONF_LOGS_UPDATED) + SEP_CONF;
                    break;
                case WIFI:
                    // Expects "SSID password type"; an SSID or password that contains a space
                    // shifts the fields.
                    String[] confWifi = value.split(SEP_WIFI);
                    // Fewer than three fields are skipped silently; fields past the third are
                    // ignored.
                    if (confWifi.length > 2) {
                        try {
                            // The report line is added even when saveWifiConfig returns false;
                            // only a non-numeric type skips it.
                            saveWifiConfig(confWifi[0], confWifi[1], Integer.parseInt(confWifi[2]));
                            returnConfDone += mContext.getResources().getString(R.string.CONF_WIFI_UPDATED) + " " + confWifi[0] + SEP_CONF;
                        } catch (NumberFormatException e) {
                            // A bad type is logged and the loop continues with the next line.
                            Log.d(LOG_TAG, "invalid wifi type : " + confWifi[2]);
                        }
                    }
                    break;
                // Already verified by checkVersionAndChecksum, so nothing is written.
                case CHECKSUM:
                    break;
            }
        }

        // Empty when no line matched a handled key.
        return returnConfDone;
    }

    /**
     * Checks the decoded text before import writes anything; checkChecksum is the opcode, and '0'
     * switches off the checksum requirement.
     */
    private String checkVersionAndChecksum(String content, char checkChecksum) {
        String contentOnChecksum = "";
        String checksumRead = "";
        boolean versionOk = false,
                checksumOk = false;

        // Splits the same way as the import loop, so both see the same lines.
        String[] confList = content.split(SEP_CONF);

        for (int i = 0; i < confList.length; i++) {
            String[] conf = confList[i].split(SEP_VALUE);

            // A VERSION line with a missing or different value fails at once, before any checksum
            // test.
            if(conf[0].equals(VERSION)) {
                if(conf.length > 1 && conf[1].equals(VERSION_CONFIG)) {
                    versionOk = true;
                } else {
                    return ERR_VERSION;
                }
            }

            // Rebuilds the exported pre-checksum text by re-adding SEP_CONF after every
            // non-CHECKSUM line.
            if(!conf[0].equals(CHECKSUM)) {
                contentOnChecksum += confList[i] + SEP_CONF;
            } else {
                if (conf.length > 1) {
                    checksumRead = conf[1];
                    checksumOk = true;
                } else if (checkChecksum != CONTENT_WITH_NO_SECURITY) {
                    return ERR_MD5;
                }
            }
        }

        // Same index picks (1, 9, 7, 5) as the export, so the two four-character strings compare
        // directly.
        String checksumMd5 = Utils.md5(contentOnChecksum);
        String checksumCalculated = checksumMd5.substring(1, 2) + checksumMd5.substring(9, 10)
                + checksumMd5.substring(7, 8) + checksumMd5.substring(5, 6);

        // Checked before the version flag: with opcode '1' and neither VERSION nor CHECKSUM lines,
        // ERR_MD5 is returned, not ERR_VERSION.
        if (checkChecksum != CONTENT_WITH_NO_SECURITY && (!checksumOk || !checksumRead.equals(checksumCalculated))) {
            return ERR_MD5;
        }
        // Reached when no VERSION line was present at all.
        if(!versionOk) {
            return ERR_VERSION;
        }

        return NO_ERROR;
    }
    
        /**
         * Builds a WifiConfiguration, adds it through WifiManager and saves the list; returns the
         * saveConfiguration result.
         */
        public boolean saveWifiConfig(String SSID, String pwd, int type)
        {
                WifiManager wm;
                wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

                WifiConfiguration w = new WifiConfiguration();
                // The SSID is wrapped in double quotes as the WifiConfiguration text form
                // requires.
                w.SSID = "\"" + SSID + "\"";
                w.hiddenSSID = false;
                w.status = WifiConfiguration.Status.ENABLED;
                // The priority is fixed for every network added here.
                w.priority = 42;
            
                //TODO : test different crypt modes.... (check with android versions)
            
                w.allowedProtocols.set(1);
                // These bit sets are filled by raw index and are identical for every type; only
                // key management and key fields depend on type.
                w.allowedProtocols.set(0);
            
                w.allowedAuthAlgorithms.set(0);
                w.allowedAuthAlgorithms.set(1);
            
                w.allowedPairwiseCiphers.set(2);
                w.allowedPairwiseCiphers.set(1);
            
                w.allowedGroupCiphers.set(0);
                w.allowedGroupCiphers.set(1);
                w.allowedGroupCiphers.set(3);
                w.allowedGroupCiphers.set(2);
            
                // Types 0 and 1 share the WEP path and differ only in quoting.
                if(type == WIFI_WEP || type == WIFI_WEP_HEXA)
                {
                    w.allowedKeyManagement.set(0);
                    if(type == WIFI_WEP){
                        // Type 0 keys are quoted text; type 1 keys are stored unquoted.
                        w.wepKeys[0] = "\"" + pwd + "\"";
                    }
                    else
                        w.wepKeys[0] = pwd;
                    w.wepTxKeyIndex = 0;
                }
                else
                {
                        // Every other type value uses a quoted pre-shared key.
                        w.allowedKeyManagement.set(1);
                        w.preSharedKey = "\"" + pwd + "\"";
                }
            
                // The network id from addNetwork, or -1 on failure, is only logged; the return
                // value comes from saveConfiguration.
                int res = wm.addNetwork(w);
                boolean b = wm.saveConfiguration();
            
                Log.d(LOG_TAG, "add Network Wifi "+SSID+" : " + res);
                Log.d(LOG_TAG, "saveConfiguration "+SSID+" : " + b);
                return b;
        }
    
}
