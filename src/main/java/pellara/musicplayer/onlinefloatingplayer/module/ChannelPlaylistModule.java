/*
 * Mirrors the nested JSON of a channel's playlists page: items, each with an id and a snippet
 * whose thumbnails hold a medium image url. There are only getters, so values come solely from
 * deserialization, and any field missing from the answer stays null.
 */
package pellara.musicplayer.onlinefloatingplayer.module;

import java.util.List;

/**
 * Gson shape of the Data API "playlists" answer (YConfig.getChannelPlaylistOptionMap).
 */
public class ChannelPlaylistModule {
    /**
     * Token to ask for the following page; null when the answer carries none.
     */
    private String nextPageToken;
    private List<ChannelPlaylist> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<ChannelPlaylist> getItems() {
        return items;
    }

    public static class ChannelPlaylist {
        private String id;
        private Snippet snippet;

        public String getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Snippet {
        private String title;
        private Thumbnail thumbnails;
        private String channelTitle;

        public String getTitle() {
            return title;
        }

        public Thumbnail getThumbnails() {
            return thumbnails;
        }

        public String getChannelTitle() {
            return channelTitle;
        }
    }

    /**
     * Only the medium size is mapped; other sizes in the JSON are dropped.
     */
    public static class Thumbnail {
        private Medium medium;

        public Medium getMedium() {
            return medium;
        }
    }

    public static class Medium {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
