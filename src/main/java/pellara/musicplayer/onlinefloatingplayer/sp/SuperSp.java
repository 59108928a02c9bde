package pellara.musicplayer.onlinefloatingplayer.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import pellara.musicplayer.onlinefloatingplayer.app.AppContext;

/**
 * The app's settings and caches in one SharedPreferences file. Methods without a Context use
 * AppContext.getAppContext().
 */
public class SuperSp {
    private static final String NAME = "super_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(AppContext.getAppContext());
    }

    /** True once the remote config said to show the real content (see setAppFromFb). */
    public static boolean isFromFacebook(Context context) {
        return sp(context).getBoolean("app_from_fb", false);
    }

    public static void setAppFromFb(Context context, boolean fromFb) {
        sp(context).edit().putBoolean("app_from_fb", fromFb).apply();
    }

    /** The remote config JSON; "" until SplashActivity stored one. */
    public static String getFirebaseConfig(Context context) {
        return sp(context).getString("firebase_config", "");
    }

    public static void setFirebaseConfig(Context context, String config) {
        sp(context).edit().putString("firebase_config", config).apply();
    }

    public static boolean isDownloadEnable(Context context) {
        return sp(context).getBoolean("download_enable", false);
    }

    public static void setDownloadEnable(Context context, boolean enable) {
        sp(context).edit().putBoolean("download_enable", enable).apply();
    }

    /** True when the last stream lookup of the download check succeeded. */
    public static boolean isDownloadWork(Context context) {
        return sp(context).getBoolean("download_work", false);
    }

    public static void setDownloadWork(Context context, boolean work) {
        sp(context).edit().putBoolean("download_work", work).apply();
    }

    /** The web search key scraped by MainActivity; "" until found. */
    public static String getYoutubeApiKey(Context context) {
        return sp(context).getString("youtube_api_key", "");
    }

    public static void setYoutubeApiKey(Context context, String key) {
        sp(context).edit().putString("youtube_api_key", key).apply();
    }

    public static boolean isUserRated(Context context) {
        return sp(context).getBoolean("user_ratting", false);
    }

    /** Set by RateDialog once the user chose to rate; MainActivity then stops asking. */
    public static void setUserRated(Context context, boolean rated) {
        sp(context).edit().putBoolean("user_ratting", rated).apply();
    }

    public static boolean isLockEnable(Context context) {
        return sp(context).getBoolean("lock_enable", false);
    }

    public static void setLockStatus(Context context, boolean enable) {
        sp(context).edit().putBoolean("lock_enable", enable).apply();
    }

    /** One of 11264, 160110, 210144, 260178; the first by default. */
    public static int getSmallPlayerSize(Context context) {
        return sp(context).getInt("small_player_size", 11264);
    }

    public static void saveSmallPlayerSize(Context context, int size) {
        sp(context).edit().putInt("small_player_size", size).apply();
    }

    /** Millis of the last charts load; 0 before the first. */
    public static long getLastRefreshTime(Context context) {
        return sp(context).getLong("last_refresh_time", 0L);
    }

    public static void setLastRefreshTime(Context context, long time) {
        sp(context).edit().putLong("last_refresh_time", time).apply();
    }

    /** True once the user answered the country question (chosen or declined). */
    public static boolean isCountrySet() {
        return sp().getBoolean("country_set", false);
    }

    public static void setCountrySuccess() {
        sp().edit().putBoolean("country_set", true).apply();
    }

    /** The chosen chart country in lower case; the device's country until one is chosen. */
    public static String getCountryCode() {
        return sp().getString("country_code", Locale.getDefault().getCountry().toLowerCase(Locale.ROOT));
    }

    public static void saveCountryCode(String code) {
        sp().edit().putString("country_code", code).apply();
    }

    public static boolean isUserCountryChange() {
        return sp().getBoolean("user_country_change", false);
    }

    public static void setUserCountryChange(boolean change) {
        sp().edit().putBoolean("user_country_change", change).apply();
    }

    /** The charts JSON of the country getCacheCode names; null before the first load. */
    public static String getTopCache() {
        return sp().getString("top_cache", null);
    }

    public static void setTopCache(String json) {
        sp().edit().putString("top_cache", json).apply();
    }

    public static String getCacheCode() {
        return sp().getString("cache_code", "");
    }

    public static void setCacheCode(String code) {
        sp().edit().putString("cache_code", code).apply();
    }

    /** The artist's JSON (with its songs) stored by id; null when never loaded. */
    public static String getArtistCache(String artistId) {
        return sp().getString("artist_" + artistId, null);
    }

    public static void setArtistCache(String artistId, String json) {
        sp().edit().putString("artist_" + artistId, json).apply();
    }
}
