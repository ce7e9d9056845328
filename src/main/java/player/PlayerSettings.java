package player;

import strings.StringDecoder;

public abstract class PlayerSettings {
    public static String serverAddress = "";
    public static String deviceId = "";
    public static String channelId = "";
    public static String defaultLanguage = StringDecoder.decode("", "");
    public static final int NO_VALUE = -1;
    public static final int THIRTY_MINUTES_MS = 1800000;
    public static final int FOURTEEN_DAYS_MS = 1209600000;
    public static final boolean SHOW_CONTROLS = true;
    public static boolean loggedIn = false;
    public static boolean autoPlay = true;
    public static final boolean CACHE_ENABLED = true;
    public static boolean hardwareDecoding = true;
    public static final boolean SUBTITLES_ENABLED = true;
    public static final int RETRY_COUNT = 2;
    public static final int RECONNECT_COUNT = 2;
    public static int bufferSeconds = 6;
    public static final int TIMEOUT_SECONDS = 5;
    public static AuthCallback authCallback = AuthCallback.DEFAULT;
    public static final int MAX_CHANNELS = 8;
    public static String lastChannel = "";
    public static final int MAX_RETRIES = 3;
    public static final int MIN_VERSION = 1;
    public static final int DEFAULT_QUALITY = 1;
    public static final boolean SHOW_GUIDE = true;
    public static final boolean SHOW_VOD = true;
    public static final boolean SHOW_PLAYBACK = true;
    public static final boolean SHOW_SETTINGS = true;
    public static final int PAGE_SIZE = 5;
    public static final boolean UPDATES_ENABLED = true;
    public static String appVersion = "";
    public static String lastError = "";
    public static final String BUILD_FLAVOR = "";
    public static boolean showClock = true;
    public static boolean showLogo = true;
    public static boolean showChannelNumber = true;
    public static final String CONFIG_NAME = StringDecoder.decode("", "");
    public static final boolean STATS_ENABLED = true;
    public static String currentLanguage = "";
    public static boolean debugMode = false;
    public static boolean testMode = false;
    public static final boolean XLOG_ENABLED = true;
}
