/*
 * Maps a playlist-items answer down to each item's video id, the only field kept; callers collect
 * these ids to ask for the videos' details.
 */
package pellara.musicplayer.onlinefloatingplayer.module;

import java.util.List;

/**
 * Gson shape of the Data API "playlistItems" answer (YConfig.getPlaylistItemOptionMap).
 */
public class PlaylistItemModule {
    private List<PlaylistItem> items;

    public List<PlaylistItem> getItems() {
        return items;
    }

    public static class PlaylistItem {
        /**
         * Null when an item has no contentDetails object in the answer.
         */
        private ContentDetail contentDetails;

        public ContentDetail getContentDetails() {
            return contentDetails;
        }
    }

    public static class ContentDetail {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
