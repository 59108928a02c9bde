/*
 * Builds the query-parameter maps passed to YService's QueryMap methods, with one builder per
 * request kind: videos by id, playlist items, channel search and a channel's playlists. Each map
 * carries a key from KeyUtil, a part list naming which resource sections to return, and a fields
 * mask that trims the response to what YUtils reads. Paging is by token: a non-empty nextPageToken
 * is added as pageToken, and an empty or null one asks for the first page.
 */
package pellara.musicplayer.onlinefloatingplayer.retrofit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pellara.musicplayer.onlinefloatingplayer.app.AppContext;
import pellara.musicplayer.onlinefloatingplayer.net.KeyUtil;

public class YConfig {

    public static String NO_MORE_PAGE = "no page";

    private static String QUERY_KEY = "key";
    private static String QUERY_PART = "part";
    private static String QUERY_FIELDS = "fields";
    private static String QUERY_PLAYLIST_ID = "playlistId";
    private static String QUERY_TYPE = "type";
    private static String QUERY_MAX_RESULT = "maxResults";
    private static String QUERY_PAGE_TOKEN = "pageToken";
    private static String QUERY_VIDEO_ID = "id";
    private static String QUERY_CHANNEL_ID = "channelId";
    private static String QUERY_Q = "q";

    /**
     * Page size sent by three of the builders, held as text because query values are strings; it
     * matches the 50-id cap in YUtils.convertIdListToString.
     */
    private static String QUERY_MAX = "50";


    public static Map<String, String> getVideoOptionMap(List<String> idList) {
        Map<String, String> options = new HashMap<>();
        // Each call asks KeyUtil for a key afresh rather than reusing a stored one.
        options.put(QUERY_KEY, KeyUtil.getRandomKey(AppContext.getAppContext()));
        // Ids are joined with commas and capped at 50; an empty list gives an empty value and a
        // null list gives a null one.
        options.put(QUERY_VIDEO_ID, YUtils.convertIdListToString(idList));
        options.put(QUERY_PART, "snippet,contentDetails,statistics");
        // The mask limits the response to what YUtils.convertToVideoList reads: id, title, medium
        // thumbnail URL, channel title, duration and view count.
        options.put(QUERY_FIELDS, "items(id,snippet(title,thumbnails(medium(url)),channelTitle),contentDetails(duration),statistics(viewCount))");
        options.put(QUERY_MAX_RESULT, QUERY_MAX);
        return options;
    }

    /**
     * Unlike the other builders, this one takes the page size from the caller.
     */
    public static Map<String, String> getPlaylistItemOptionMap(String playlistId, String nextPageToken, int resultsPerPage) {
        Map<String, String> options = new HashMap<>();
        options.put(QUERY_KEY, KeyUtil.getRandomKey(AppContext.getAppContext()));
        options.put(QUERY_PLAYLIST_ID, playlistId);
        options.put(QUERY_PART, "contentDetails");
        // Only the video ids and the next page token come back, ready for
        // YUtils.convertToVideoIdList and a follow-up getVideoOptionMap request.
        options.put(QUERY_FIELDS, "nextPageToken,items(contentDetails(videoId))");
        options.put(QUERY_MAX_RESULT, "" + resultsPerPage);
        if (!TextUtils.isEmpty(nextPageToken)) {
            options.put(QUERY_PAGE_TOKEN, nextPageToken);
        }
        return options;
    }

    public static Map<String, String> getSearchChannelOptionMap(String search, String nextPageToken) {
        Map<String, String> options = new HashMap<>();
        options.put(QUERY_KEY, KeyUtil.getRandomKey(AppContext.getAppContext()));
        // Limits the search results to channels.
        options.put(QUERY_TYPE, "channel");
        options.put(QUERY_PART, "snippet");
        options.put(QUERY_Q, search);
        options.put(QUERY_FIELDS, "nextPageToken,items(id(channelId),snippet(title,thumbnails(medium(url)),channelTitle))");
        options.put(QUERY_MAX_RESULT, QUERY_MAX);
        if (!TextUtils.isEmpty(nextPageToken)) {
            options.put(QUERY_PAGE_TOKEN, nextPageToken);
        }
        return options;
    }

    public static Map<String, String> getChannelPlaylistOptionMap(String channelId, String nextPageToken) {
        Map<String, String> options = new HashMap<>();
        options.put(QUERY_KEY, KeyUtil.getRandomKey(AppContext.getAppContext()));
        options.put(QUERY_PART, "snippet,contentDetails");
        options.put(QUERY_CHANNEL_ID, channelId);
        options.put(QUERY_FIELDS, "nextPageToken,items(id,snippet(title,thumbnails(medium(url)),channelTitle))");
        options.put(QUERY_MAX_RESULT, QUERY_MAX);
        if (!TextUtils.isEmpty(nextPageToken)) {
            options.put(QUERY_PAGE_TOKEN, nextPageToken);
        }
        return options;
    }
}
