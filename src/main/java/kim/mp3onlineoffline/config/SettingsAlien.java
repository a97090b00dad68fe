/*
 * Mutable static settings, read and written across the app with no locking: switches compared with
 * "1", ad-network selectors, ids and keywords, the interstitial interval and the coin balance.
 * MusicActivity.onCreate overwrites COINS from the "SettingsAlien" preferences under the key "id".
 * These statics outlive any one activity, so the tests reset them before each case.
 */
package kim.mp3onlineoffline.config;

/**
 * The app's settings. The adapter reads them and keeps COINS, the coin balance, up to date.
 */
public class SettingsAlien {
    // "1" turns the data and the download button on.
    public static String ON_OFF_DATA = "1";
    public static String ON_OFF_DOWNLOAD_MODE = "1";

    // The ad network asked first, the one it falls back to, and their interstitial ids.
    public static String SELECT_MAIN_ADS = "ADMOB";
    public static String SELECT_BACKUP_ADS = "ALIEN-V";
    public static String MAIN_ADS_INTERTITIAL = "main-interstitial";
    public static String BACKUP_ADS_INTERTITIAL = "backup-interstitial";
    public static String HIGH_PAYING_KEYWORD1 = "music";
    public static String HIGH_PAYING_KEYWORD2 = "mp3";
    public static String HIGH_PAYING_KEYWORD3 = "song";
    public static String HIGH_PAYING_KEYWORD4 = "download";
    public static String HIGH_PAYING_KEYWORD5 = "player";

    // Song taps counted before an interstitial shows.
    public static int INTERVAL = 3;

    // The coin balance, loaded at start, and the price of one download.
    public static int COINS = 0;
    /**
     * With COINS at 12, a download leaves 7, and the tests expect that balance to be stored under
     * "id" as well.
     */
    public static int COIN_DOWNLOAD_ITEM = 5;
}
