/*
 * Holds the program's shared constants as public static fields with no methods: preference keys
 * with their defaults, URL parameter names and page codes, ticket and modification codes, display,
 * navigation and beep action numbers, scan bit masks and offline barcode lengths. Most codes are
 * strings even when they look numeric, so they are compared with equals or parsed before use as
 * numbers. Display actions, page codes, navigation actions, beep types and lengths are ints
 * instead. Values from different groups often share the same number, so each one only has meaning
 * inside its own group.
 */
package com.prirolia.digiscan.utils;

/**
 * Every field is a static final String or int set from a literal, so Java copies the value into
 * each class that uses it; after changing a value, recompile every user or it keeps the old one.
 */
public final class Constants {

    // DEFAULT SETTINGS
    public final static String DEFAULT_PRIROLIA_URL = "https://ssl.ticketing.example/accessctrl/";
    /**
     * Shares its path with DEFAULT_PRIROLIA_URL and differs only in host, and both end with a
     * slash, so a change to the path must be made to both.
     */
    public final static String DEFAULT_PRIROLIA_URL_RESCUE = "https://ssl-rescue.ticketing.example/accessctrl/";
    public static final String DEFAULT_IMG_URL = "http://www.ticketing.example/commun/images/upload/evenements/default_110.png";

    // PREFERENCES KEYS
    public final static String PREF_EVENT_DOWNLOADED = "eventDownloaded";
    /**
     * Preference keys are matched by their text, so changing a key's string leaves values saved
     * under the old text unread, while renaming the Java constant changes nothing stored.
     */
    public final static String PREF_FILE_DOWNLOADED = "fileDownloaded";

    /**
     * Several preference keys have the same text as URL parameters further down (da, zo, se, lg,
     * pw, si, dt), but PREF_DAILY is "daily" while PARAM_URL_DAILY is "jo", so one constant cannot
     * stand in for the other.
     */
    public final static String PREF_DATE = "da";
    public final static String PREF_REP = "rep";
    public final static String PREF_ZONE = "zo";
    public final static String PREF_SERIAL = "se";
    public final static String PREF_AGENT = "agent";
    public final static String PREF_TERMINAL_ID = "terminalId";
    public final static String PREF_LOGIN = "lg";
    public final static String PREF_PASSWORD = "pw";
    public final static String PREF_SESSION = "Session";
    public final static String PREF_SESSION_ID = "si";
    public final static String PREF_DELTA = "dt";
    public final static String PREF_DAILY = "daily";
    public final static String PREF_ID = "id";
    public final static String PREF_IS_CONNECTED = "isConnected";
    public final static String PREF_PAIR_REP_LIST = "pair_rep_list";
    public final static String PREF_LOG = "activateLog";
    public final static String PREF_NFC = "activateNfc";
    public final static String PREF_ONLY_ENCODE = "nfc_encode_only";
    public final static String PREF_KIOSK_MODE = "kiosque_mode";
    /**
     * Values stored under PREF_KIOSK_MODE: "1" for scan and "0" for none, held as strings.
     */
    public final static String PREF_KIOSK_MODE_SCAN = "1";
    public final static String PREF_KIOSK_MODE_NONE = "0";
    public final static String PREF_SCAN_MODE = "scan_mode";
    /**
     * Scan mode values run "0" to "3" as strings with "0" for undefined, so a stored value outside
     * this set equals none of the named modes.
     */
    public final static String PREF_SCAN_MODE_UNDEFINED = "0";
    public final static String PREF_SCAN_MODE_CAMERA = "1";
    public final static String PREF_SCAN_MODE_BLUETOOTH = "2";
    public final static String PREF_SCAN_MODE_LAZER = "3";
    /**
     * Generic off/on values with the same text as AUTHORIZATION_INACTIVE and AUTHORIZATION_ACTIVE;
     * the authorization set adds "2" as a third state.
     */
    public final static String PREF_INACTIVE = "0";
    public final static String PREF_ACTIVE = "1";
    public final static String PREF_NOTVALID_SOUND = "notvalid_sound";
    /**
     * Each feedback type (not valid, warning, valid) has a sound key plus vibrate pause, repeat
     * and delay keys, each followed by its default; the numeric defaults are strings to parse,
     * giving pause 0, repeat 1, delay 1000 for not valid, 100, 3, 400 for warning and 100, 2, 200
     * for valid.
     */
    public final static String PREF_NOTVALID_SOUND_DEFAULT = "notvalid_sound_default";
    public final static String PREF_NOTVALID_VIBRATE_PAUSE = "notvalid_vibrate_pause";
    public final static String PREF_NOTVALID_VIBRATE_PAUSE_DEFAULT = "0";
    public final static String PREF_NOTVALID_VIBRATE_REPEAT = "notvalid_vibrate_repeat";
    public final static String PREF_NOTVALID_VIBRATE_REPEAT_DEFAULT = "1";
    public final static String PREF_NOTVALID_VIBRATE_DELAY = "notvalid_vibrate_delay";
    public final static String PREF_NOTVALID_VIBRATE_DELAY_DEFAULT = "1000";
    public final static String PREF_WARNING_SOUND = "warning_sound";
    public final static String PREF_WARNING_SOUND_DEFAULT = "warning_sound_default";
    public final static String PREF_WARNING_VIBRATE_PAUSE = "warning_vibrate_pause";
    public final static String PREF_WARNING_VIBRATE_PAUSE_DEFAULT = "100";
    public final static String PREF_WARNING_VIBRATE_REPEAT = "warning_vibrate_repeat";
    public final static String PREF_WARNING_VIBRATE_REPEAT_DEFAULT = "3";
    public final static String PREF_WARNING_VIBRATE_DELAY = "warning_vibrate_delay";
    public final static String PREF_WARNING_VIBRATE_DELAY_DEFAULT = "400";
    public final static String PREF_VALID_SOUND = "valid_sound";
    public final static String PREF_VALID_SOUND_DEFAULT = "valid_sound_default";
    public final static String PREF_VALID_VIBRATE_PAUSE = "valid_vibrate_pause";
    public final static String PREF_VALID_VIBRATE_PAUSE_DEFAULT = "100";
    public final static String PREF_VALID_VIBRATE_REPEAT = "valid_vibrate_repeat";
    public final static String PREF_VALID_VIBRATE_REPEAT_DEFAULT = "2";
    public final static String PREF_VALID_VIBRATE_DELAY = "valid_vibrate_delay";
    public final static String PREF_VALID_VIBRATE_DELAY_DEFAULT = "200";
    public final static String PREF_KIOSK_SETTING = "kiosk_setting";
    public final static String PREF_SYNCHRO = "sync";
    public final static String PREF_NEW_VERSION = "new_version";
    public final static String PREF_NEW_VERSION_URL = "new_version_url";
    public final static String PREF_NEW_ZONE = "new_zo";
    public final static String PREF_NEW_ZONE_LABEL = "new_zoneLabel";
    public final static String PREF_ZONE_LABEL = "zoneLabel";
    public final static String PREF_SUPPRESS_STAMPS = "suppressStamps";
    public final static String PREF_PRIROLIA_URL = "prirolia_url";
    public final static String PREF_TOUCH_READER = "TouchReader";
    /**
     * Cashless partner values are the strings "0" to "2"; CASHLESS_CARD_TYPE_PAYINTECH and
     * CASHLESS_CARD_TYPE_PRIROLIA use the same numbers 1 and 2 as ints, but NO_CASHLESS and
     * CASHLESS_PRIROLIA number differently.
     */
    public final static String PREF_CASHLESS_PRIROLIA = "2";
    public final static String PREF_CASHLESS_PAYINTECH = "1";
    public final static String PREF_CASHLESS_UNDEFINED = "0";
    public final static String PREF_CASHLESS_DIGI_ACTIVE = "cashlessPriroliaActive";
    public final static String PREF_CASHLESS_PARTNER = "cashless_partner";
    public final static String PREF_IS_HONEYWELL = "isHoneywell";
    public final static String PREF_IS_CIPHERLAB = "isCipherlab";
    public final static String PREF_IS_EAGLE = "isEagle";
    public final static String PREF_IS_PM80 = "isPM80";
    public final static String PREF_SEARCH_FILTER_NAME = "searchFilterName";
    public final static String PREF_SEARCH_FILTER_BARCODE = "searchFilterBarcode";
    public final static String PREF_SEARCH_FILTER_UNVALID = "searchFilterUnvalid";
    public final static String PREF_SEARCH_FILTER_VALID = "searchFilterValid";
    public final static String PREF_DOWNLOAD_MD5 = "downloadMd5";
    public final static String PREF_DOWNLOAD_OFFSET = "downloadOffset";
    public final static String PREF_DOWNLOAD_URL = "downloadUrl";
    public final static String PREF_LOG_MAX_FILE = "logMaxFile";
    /**
     * DEFAULT_MAX_LOG_FILE and DEFAULT_MAX_LOG_FILE_INT hold the same value 30 in string and int
     * form, so change both together.
     */
    public final static String DEFAULT_MAX_LOG_FILE = "30";
    public final static int DEFAULT_MAX_LOG_FILE_INT = 30;
    /**
     * Online flag
     */
    public final static String CONST_TICKET_STATUS_ONLINE_INDETERMINATE = "0";
    /**
     * Online ticket statuses are strings "0" to "4", with "0" as the indeterminate case.
     */
    public final static String CONST_TICKET_STATUS_ONLINE_VALID = "1";
    public final static String CONST_TICKET_STATUS_ONLINE_ALREADY_USED = "2";
    public final static String CONST_TICKET_STATUS_ONLINE_DELETED = "3";
    public final static String CONST_TICKET_STATUS_ONLINE_NOT_VALID = "4";

    /**
     * TYPE_MODIF flag
     */
    public final static String CONST_TYPE_MODIF_DELETED = "1";
    /**
     * Modification types are strings; 1, 4, 8 and 16 are single bits but 3, 20, 21 and 22 are not
     * (3 is 1|2), so each value is a whole code to compare, not a flag to combine or mask.
     */
    public final static String CONST_TYPE_MODIF_STAMPED = "3";
    public final static String CONST_TYPE_MODIF_UNSTAMPED = "4";
    public final static String CONST_TYPE_MODIF_NOTIFIED = "8";
    public final static String CONST_TYPE_MODIF_UNNOTIFIED = "16";
    public final static String CONST_TYPE_MODIF_PAIRED = "21";
    public final static String CONST_TYPE_MODIF_UNPAIRED = "22";
    public final static String CONST_TYPE_MODIF_CASHLESS_ENCODED = "20";

    /**
     * Check Online flag
     */
    public final static String CONST_TYPE_CHECK_ONLINE_WITHOUT_STAMPING = "0";
    public final static String CONST_TYPE_CHECK_ONLINE_WITH_STAMPING = "1";

    /**
     * Barcode flag
     */
    public final static String CONST_TYPE_FIND_TICKET_BY_BARCODE = "1";
    public final static String CONST_TYPE_FIND_TICKET_BY_SEARCH = "2";
    // search by pair/Unpair barcode
    public final static String CONST_TYPE_FIND_TICKET_BY_UID_PRIROLIA = "3";
    /**
     * Daily flag
     */
    public final static String CONST_URL_DAILY_OFF = "0";
    public final static String CONST_URL_DAILY_ON = "2";

    /**
     * File version flag
     */
    public final static String CONST_URL_FILE_VERSION = "5";

    // URL PARAMETERS
    public static final String PARAM_URL_BASE = "ba";
    public static final String PARAM_URL_MD5 = "md5";

    public static final String PARAM_URL_PAGE = "pa";
    // for authentication
    public static final String PARAM_URL_LANG = "lang";
    public static final String PARAM_URL_SOFTWARE = "sv";
    public static final String PARAM_URL_DEVICE = "dv";
    public static final String PARAM_URL_AGENT = "ta";
    public static final String PARAM_URL_CIPHERLAB_API = "apicl";
    public static final String PARAM_URL_ID = "id";
    // for check offline
    public static final String PARAM_URL_NAME = "na";
    public static final String PARAM_URL_PHONE = "ph";
    public static final String PARAM_URL_SESSION_ID = "si";
    public static final String PARAM_URL_HISTORY = "hi";
    // for check online
    public static final String PARAM_URL_LOGIN = "lg";
    public static final String PARAM_URL_STAMP_MODE = "cp";
    public static final String PARAM_URL_PASSWORD = "pw";
    public static final String PARAM_URL_TAGGED_LIST = "tl";
    public static final String PARAM_URL_STAMP_LIST = "cl";
    public static final String PARAM_URL_UNSTAMP_LIST = "dl";
    public static final String PARAM_URL_LOG_LIST = "ls";

    public static final String PARAM_URL_PAIRED_LIST = "pl";



    public static final String PARAM_URL_SERIAL = "se";
    public static final String PARAM_URL_BARCODE = "cb";
    public static final String PARAM_URL_SEAT = "pl";
    public static final String PARAM_URL_DATE = "da";
    public static final String PARAM_URL_ZONE = "zo";
    public static final String PARAM_URL_DELTA = "dt";
    public static final String PARAM_URL_DAILY = "jo";
    public static final String PARAM_URL_OFFSET = "offset";
    public static final String PARAM_URL_FORCE_GENERATION = "fg";
    // changement de version
    public static final String PARAM_URL_CUSTOM_VERSION = "cv";
    public static final String PARAM_URL_FILE_VERSION = "fv";

    // affichage des tickets pour justificatif
    public static final int CONST_URL_PAGE_TICKETS = 53;

    // marquage des tickets
    public static final int CONST_URL_PAGE_STAMP = 61;

    // affichage des evenement
    public static final int CONST_URL_PAGE_EVENTS = 241;
    // page de ping
    public static final int CONST_URL_PAGE_FIRST_PING = 11;
    /**
     * Page codes are ints, all distinct: 11, 13, 17, 53, 61, 221, 241 and 281.
     */
    public static final int CONST_URL_PAGE_PING = 13;
    // Page de check online
    public static final int CONST_URL_PAGE_CHECK_ONLINE = 281;
    public static final int CONST_URL_PAGE_LOGIN = 221;
    // Get External file (new version, new configuration...
    public static final int CONST_URL_PAGE_GET_UPDATE = 17;
    /**
     * REP_ID has the same text "id" as PREF_ID, PARAM_URL_ID and EVENT_ID; equal text only matters
     * where two of them key the same map or string.
     */
    public static final String EVENT_LIST = "replist";
    public static final String REP_ID = "id";
    public static final String REP_IMAGE = "image";
    public static final String REP_TITLE = "title";
    public static final String REP_PLACE = "town";
    public static final String REP_DATES = "dates";
    public static final String REP_NBTICKET = "nbticket";
    public static final String REP_NBPERSON = "nbperson";
    public static final String REP_ZONE = "zone";
    public static final String REP_EVENT_ID = "eventid";
    /**
     * Types of sound
     */
    public static final int BEEP_OK = 1;
    public static final int BEEP_KO = 2;
    public static final int BEEP_WARN = 3;
    /**
     * CHOOSE EVENT -> HOME SCAN
     */
    public static final String EVENT_ID = "id";
    public static final String EVENT_NAME = "nom";
    public static final String EVENT_TYPE = "type";
    public static final String EVENT_IMAGE = "image";
    /**
     * Different actions regarding the button to complete for displaying the appropriate button in CHECK_ACTACTIVITY
     */
    public final static int ACTION_DISPLAY_BTN_DETAIL = 1;
    /**
     * Button actions are the ints 1, 2, 3, 4, 6, 7, 8, 9, 10 and 11, declared out of numeric order
     * with no 5; a new one needs an unused number, since a duplicate could not be told apart.
     */
    public final static int ACTION_DISPLAY_BTN_VALIDATE = 2;
    public final static int ACTION_DISPLAY_BTN_UNSTAMP = 4;
    public final static int ACTION_DISPLAY_BTN_STAMP = 3;
    public final static int ACTION_DISPLAY_BTN_PAIR_AGAIN = 6;
    public final static int ACTION_DISPLAY_BTN_WAITING_CASHLESS_TAG = 9;
    public final static int ACTION_DISPLAY_BTN_PASS_PAIRING = 10;
    public final static int ACTION_DISPLAY_BTN_PASS_CASHLESS = 11;
    public final static int ACTION_DISPLAY_BTN_LOCK_DETAIL = 7;
    public final static int ACTION_DISPLAY_BTN_UNLOCK_DETAIL = 8;
    /**
     * Different actions for launching the status button result
     */
    public final static int ACTION_DISPLAY_FROM_SEARCH = 1;
    /**
     * Launch reasons run 1 to 8 and overlap the button action numbers, so a value only has meaning
     * with the group it came from; the status messages below use 21 to 28, outside both ranges.
     */
    public final static int ACTION_DISPLAY_FOR_VALIDATING = 2;
    public final static int ACTION_DISPLAY_FOR_RESULT = 3;
    public final static int ACTION_DISPLAY_FOR_RESULT_ONLINE = 4;
    public final static int ACTION_DISPLAY_FOR_RESULT_UNSTAMPED = 5;
    public final static int ACTION_DISPLAY_FOR_WAITING_CASHLESS_TAG = 6;
    public final static int ACTION_DISPLAY_FOR_PAIRING = 7;
    public final static int ACTION_DISPLAY_FOR_JUSTIF = 8;
    /**
     * Different msg display for button status
     */
    public final static int ACTION_DISPLAY_TICKET_STAMPED = 21;
    public final static int ACTION_DISPLAY_TICKET_DELETED = 22;
    public final static int ACTION_DISPLAY_TICKET_UNKNOWN = 23;
    public final static int ACTION_DISPLAY_TICKET_WARNING = 24;
    public final static int ACTION_DISPLAY_TAG_NOT_VALID = 25;
    public final static int ACTION_DISPLAY_TICKET_PAIRED = 26;
    public final static int ACTION_DISPLAY_TICKET_UNSTAMPED = 27;
    public final static int ACTION_DISPLAY_JUSTIF_NEEDED = 28;
    /**
     * Downloading status
     */
    public final static int DOWNLOADING_FINISHED = 0;
    /**
     * Download results are the ints 0 to 2 with 0 for finished; the two string constants that
     * follow are not part of this int set.
     */
    public final static int DOWNLOADING_INTERRUPTED = 1;
    public final static int PARSING_INTERRUPTED = 2;
    public final static String DOWNLOADING_FORCE_GENERATION = "DownloadForceGeneration";
    public final static String DOWNLOADING_RECOVERY_AUTO = "DownloadRecoveryAuto";

    public static final String PREF_DELAY_FOR_SAME_SCAN = "delayForSameScan";
    /**
     * Both delay defaults, "5" here and "10" for two stamps, are strings that must be parsed
     * before use as numbers.
     */
    public static final String PREF_DELAY_FOR_SAME_SCAN_DEFAULT = "5";

    /**
     * Allow to count offset (for a certain delay) the presence of one operator on a certain gate.
     */
    public static final String PREF_DELAY_FOR_2_STAMPS = "delayFor2Stamps";
    public static final String PREF_DELAY_FOR_2_STAMPS_DEFAULT = "10";
    /**
     * Different agent security rights given by the custom device webservice
     */
    public final static String AUTH_SETTINGS_ACCESS = "auth_settings_access";
    public final static String AUTH_CASHLESS_ACCESS = "auth_cashless_access";
    public final static String AUTH_AUTHORIZATION_ACCESS = "auth_authorization_access";
    public final static String AUTH_DISCONNECT_USE = "auth_disconnect_use";
    public final static String AUTH_CHANGE_EVENT = "auth_change_event";
    public final static String AUTH_SECURITY_CODE = "auth_security_code";
    public final static String AUTH_SECURITY_CODE_ADMIN = "auth_security_code_admin";
    public final static String AUTH_UNSTAMP_USE = "auth_unstamp_use";
    public final static String AUTH_CATEGORY = "auth_category";
    /**
     * Code unlock for accessib software
     */
    public final static String AUTHORIZATION_ACTIVE = "1";
    /**
     * Authorization states: "1" active, "0" inactive and "2" password.
     */
    public final static String AUTHORIZATION_INACTIVE = "0";
    public final static String AUTHORIZATION_PASSWORD = "2";
    /**
     * cashless status
     */
    public final static int CASHLESS_CARD_TYPE_PAYINTECH = 1;
    public final static int CASHLESS_CARD_TYPE_PRIROLIA = 2;
    /**
     * Navigation drawer
     */
    public final static int NAV_ACTION_HIDDEN = 0;
    /**
     * Navigation actions are the distinct ints 0 to 8, with 0 for hidden.
     */
    public final static int NAV_ACTION_CHOOSE_EVENT = 1;
    public final static int NAV_ACTION_CONNECT_BLUETOOTH_DEVICE = 2;
    public final static int NAV_ACTION_SETTING = 3;
    public final static int NAV_ACTION_AUTHORIZATION = 4;
    public final static int NAV_ACTION_LEGAL_INFO = 5;
    public final static int NAV_ACTION_DISCONNECT = 6;
    public final static int NAV_ACTION_CASHLESS = 7;
    public static final int NAV_ACTION_SCAN = 8;
    public final static int NO_CASHLESS = 0;
    /**
     * NO_CASHLESS 0 and CASHLESS_PRIROLIA 1 use their own numbering, whereas
     * CASHLESS_CARD_TYPE_PRIROLIA is 2, so values from these two sets must not be compared with
     * each other.
     */
    public final static int CASHLESS_PRIROLIA = 1;
    public static final String PREF_SCAN_STAMP_ACTIVE = "scanStampActive";
    public static final String PREF_COUNTER_MANUAL_VALUE = "counterManualValue";
    public static final String PREF_TOTEM_SCAN_SCREEN = "totemScanScreen";
    public static final String PREF_USER_PORTRAIT_ACTIVE = "userPortraitActive";
    public static final String PREF_SCAN_CASHLESS_ACTIVE = "scanCashlessActive";
    public static final String PREF_SCAN_CHECK_ONLINE_ACTIVE = "scanCheckOnlineActive";
    public static final String PREF_SCAN_CHECK_JUSTIF_ACTIVE = "scanCheckJustifActive";
    public static final String PREF_SCAN_IGNORE_SPACE_ACTIVE = "scanIgnoreSpaceActive";
    public static final String PREF_SCAN_PAIR_ACTIVE = "scanPairActive";
    public static final String PREF_SCAN_PAIR_NFC_ENCODING = "scanPairNfcEncodingNeeded";
    public static final String PREF_PAIRED_BARCODE_DETECTED = "pairedBarcodeDetected";
    public static final String PREF_SCAN_LAZER_ALWAYS_ACTIVE = "scanLazerAlwaysActive";
    public static final String PREF_CHECK_SHOW_TIME = "scanCheckShowTimeActive";
    public static final String PREF_MARGIN_SHOW_TIME = "scanCheckShowTimeMargin";
    public static final String PREF_MARGIN_SHOW_TIME_DEFAULT = "0";
    public static final String PREF_SCAN_CHECK_OFFLINE_PMP_ACTIVE = "scanCheckOfflinePMPActive";
    public static final String PREF_TOTEM_DELAY_LANGUAGE_RESULT_SCREEN = "delayForTotemLanguageResultScreen";
    public static final String PREF_TOTEM_DELAY_LANGUAGE_RESULT_SCREEN_DEFAULT = "3";
    public static final String PREF_TOTEM_DELAY_LANGUAGE_DEFAULT_SCREEN = "delayForTotemLanguageDefaultScreen";
    public static final String PREF_TOTEM_DELAY_LANGUAGE_DEFAULT_SCREEN_DEFAULT = "10";
    public static final String PREF_TOTEM_DELAY_BACK_DEFAULT_SCREEN = "delayForTotemBackToDefaultScreen";
    public static final String PREF_TOTEM_DELAY_BACK_DEFAULT_SCREEN_DEFAULT = "10";
    public static final String PREF_SCAN_PAIRING_WITH_CASHLESS_SUPPORT = "scanPairingWithCashlessSupport";
    public static final String PREF_DISPLAY_ALL_SETTINGS = "displayAllSettings";
    public static final String PREF_STIMCOM_ACTIVE = "ultrasonStimcomActive";
    public static final String PREF_APP_VERSION = "app_version";
    /**
     * The barcode lengths 26, 27 and 30 are distinct, so a length check can tell them apart;
     * PMP_LEN 12 and KEY_LEN 6 are separate measures.
     */
    public final static int TICK_OFFLINE_BARCODE_BUG_LEN = 27;
    public final static int TICK_OFFLINE_BARCODE_NEW_LEN = 30;
    public final static int TICK_OFFLINE_BARCODE_KEY_LEN = 6;
    public final static int TICK_OFFLINE_PMP_LEN = 12;
    public final static int TICK_OFFLINE_BARCODE_LEN = 26;
    /**
     * PMP durations are the one-character strings "2", "4" and "6", matching
     * TICK_OFFLINE_PMP_DURATION_LEN of 1.
     */
    public final static String TICK_OFFLINE_PMP_DURATION_2 = "2";
    public final static String TICK_OFFLINE_PMP_DURATION_4 = "4";
    public final static String TICK_OFFLINE_PMP_DURATION_6 = "6";
    /**
     * Valid Action for CashlessStatus
     */
    public final static int ACTION_CASHLESS_UNDEFINED = 0;
    public final static int ACTION_CASHLESS_ADD_AMOUNT = 1;
    public final static int ACTION_CASHLESS_REINIT_AMOUNT = 2;
    public final static String TICK_OFFLINE_PMP_PREFIX = "PMP";
    /**
     * Must equal the length of TICK_OFFLINE_PMP_PREFIX, which is 3 for "PMP", so change both
     * together.
     */
    public final static int TICK_OFFLINE_PMP_PREFIX_LEN = 3;
    public final static int TICK_OFFLINE_PMP_DURATION_LEN = 1;
    /**
     * Scan action bits split one int into two nibbles, done bits under 0xf0 and requested bits
     * under 0x0f. The done bits 0x10, 0x20, 0x40 and 0x80 fill 0xf0 exactly, STAMPED included even
     * though it is declared after the low mask. For example 0x50 & 0xf0 is 0x50, which is stamped
     * plus paired, while 0x50 & 0x0f is 0. No requested bit is defined in this class.
     */
    public static final int SCAN_ACTION_DONE_MASK = 0xf0;
    public static final int SCAN_ACTION_JUSTIF_NOTIFIED = 0x80;
    public static final int SCAN_ACTION_PAIRED = 0x40;
    public static final int SCAN_ACTION_CASHLESS_ENCODED = 0x20;
    public static final int SCAN_ACTION_RESQUESTED_MASK = 0x0f;
    public static final int SCAN_ACTION_STAMPED = 0x10;
    public static final String DEFAULT_UUID = "AN000000";

}
