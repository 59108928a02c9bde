/*
 * Maps a channel search answer: each item carries an id object holding the channel id, and a
 * snippet with title, channel title and a medium thumbnail url. Only getters exist, so content
 * comes from deserialization alone and missing keys stay null.
 */
package pellara.musicplayer.onlinefloatingplayer.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson shape of the Data API channel search answer (YConfig.getSearchChannelOptionMap).
 */
public class SearchChannelModule {
    private List<SearchChannel> items;

    public List<SearchChannel> getItems() {
        return items;
    }

    public static class SearchChannel {
        /**
         * In search results the id is an object, not a plain string, so it needs its own class.
         */
        private ChannelId id;
        private Snippet snippet;

        public ChannelId getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class ChannelId {
        /**
         * Binds the JSON key channelId to this field; the field can be renamed freely, but
         * removing the annotation would leave it null.
         */
        @SerializedName("channelId")
        private String id;

        public String getId() {
            return id;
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
     * Only the medium size is read; other sizes are ignored.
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
