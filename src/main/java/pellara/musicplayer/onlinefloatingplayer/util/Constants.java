package pellara.musicplayer.onlinefloatingplayer.util;

/**
 * Fixed strings of the search and share features.
 */
public class Constants {

    /**
     * Google's search suggestion URL; the caller appends the typed text and the JSONP callback.
     */
    public static final String SEARCH_SUGGEST = "https://suggestqueries.google.com/complete/search?client=youtube&ds=yt&q=";

    /**
     * Text shared from the settings; the caller appends the package name.
     */
    public static final String SHARE_TEXT = "Listen to music for free with this app: https://play.google.com/store/apps/details?id=";
}
