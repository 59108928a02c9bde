/*
 * Maps a videos answer: each item has a plain string id, a snippet with title, channel title and a
 * medium thumbnail url, contentDetails with the duration and statistics with the view count.
 * Values arrive only through deserialization, and parts that are absent from the answer stay null,
 * so readers check each level before going deeper.
 */
package pellara.musicplayer.onlinefloatingplayer.module;

import java.util.List;

/**
 * Gson shape of the Data API "videos" answer (the fields YConfig.getVideoOptionMap asks for).
 */
public class VideoModule {
    private List<VideoItem> items;

    public List<VideoItem> getItems() {
        return items;
    }

    public static class VideoItem {
        /**
         * A plain string here, unlike the id object of search results.
         */
        private String id;
        private Snippet snippet;
        private ContentDetail contentDetails;
        private Statistic statistics;

        public String getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }

        public ContentDetail getContentDetails() {
            return contentDetails;
        }

        public Statistic getStatistics() {
            return statistics;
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

    public static class ContentDetail {
        /**
         * Kept as the API's text; nothing here converts it to seconds.
         */
        private String duration;

        public String getDuration() {
            return duration;
        }
    }

    public static class Statistic {
        /**
         * Kept as text; the count is not parsed into a number.
         */
        private String viewCount;

        public String getViewCount() {
            return viewCount;
        }
    }
}
