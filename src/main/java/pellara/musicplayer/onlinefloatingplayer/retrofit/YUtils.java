/*
 * Turns API responses into app models and formats their values for display. formatVideoDuration
 * converts ISO-8601 durations into clock text, and formatVideoViews shortens counts with k, M, G
 * and larger suffixes. convertToVideoIdList and convertIdListToString carry the ids from a
 * playlist-item page into a video request. The remaining convertTo methods map video, playlist and
 * channel-search items into MusicBean, HomePlaylist and HomeChannel while skipping null fields;
 * convertToVideoList calls both formatters.
 */
package pellara.musicplayer.onlinefloatingplayer.retrofit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import pellara.musicplayer.onlinefloatingplayer.home.HomeChannel;
import pellara.musicplayer.onlinefloatingplayer.home.HomePlaylist;
import pellara.musicplayer.onlinefloatingplayer.module.ChannelPlaylistModule;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistItemModule;
import pellara.musicplayer.onlinefloatingplayer.module.SearchChannelModule;
import pellara.musicplayer.onlinefloatingplayer.module.VideoModule;

public class YUtils {

    /**
     * Turns an ISO-8601 duration into clock text: PT2H46M3S gives 2:46:03, PT3M34S gives 3:34,
     * PT15S gives 00:15, PT2H gives 2:00:00 and null gives 00:00. Fields after the first are
     * padded to two digits, while the leading field is copied as it stands. A part that is not a
     * whole number makes Long.parseLong throw NumberFormatException, which is not caught here.
     */
    public static String formatVideoDuration(String inputDuration) {
        String videoDuration = "";
        String[] format;
        if (inputDuration == null) {
            format = new String[]{"00", "00"};
            videoDuration = format[0] + ":" + format[1];
            return videoDuration;
        }
        if (inputDuration.contains("H")) { // if duration has hours
            //PT2H46M3S
            format = new String[3];
            // Index 2 skips the PT prefix; the hours are the text from there up to H.
            format[0] = inputDuration.substring(2, inputDuration.indexOf("H"));
            if (inputDuration.contains("M")) { // if duration has hours and minutes
                String minutes = inputDuration.substring(inputDuration.indexOf("H") + 1, inputDuration.indexOf("M"));
                // Parsing and then reformatting with the pattern 00 pads single digits, so 3
                // becomes 03.
                long longMinutes = Long.parseLong(minutes);
                minutes = (new DecimalFormat("00")).format(longMinutes);
                format[1] = minutes;
            } else {
                format[1] = "00";
            }
            if (inputDuration.contains("S")) { // if duration has hours, minutes and seconds
                if (inputDuration.contains("M")) { // if duration has hours and minutes
                    String seconds = inputDuration.substring(inputDuration.indexOf("M") + 1, inputDuration.indexOf("S"));
                    long longSeconds = Long.parseLong(seconds);
                    seconds = (new DecimalFormat("00")).format(longSeconds);
                    format[2] = seconds;
                } else { // if duration has hour and seconds
                    // Hours and seconds without minutes: the seconds lie between H and S, so
                    // PT1H5S gives 1:00:05.
                    String seconds = inputDuration.substring(inputDuration.indexOf("H") + 1, inputDuration.indexOf("S"));
                    long longSeconds = Long.parseLong(seconds);
                    seconds = (new DecimalFormat("00")).format(longSeconds);
                    format[2] = seconds;
                }
            } else
                format[2] = "00";
        } else { // if only minutes
            if (inputDuration.contains("M")) {
                //PT3M34S
                format = new String[2];
                // Minutes are whatever lies between index 2 and M, left unpadded.
                format[0] = inputDuration.substring(2, inputDuration.indexOf("M"));
                if (inputDuration.contains("S")) {
                    String seconds = inputDuration.substring(inputDuration.indexOf("M") + 1, inputDuration.indexOf("S"));
                    long longSeconds = Long.parseLong(seconds);
                    seconds = (new DecimalFormat("00")).format(longSeconds);
                    format[1] = seconds;
                } else {
                    format[1] = "00";
                }
            } else {
                //PT15S
                format = new String[2];
                format[0] = "00";
                if (inputDuration.contains("S")) {
                    // With seconds only, the text after T is read, so PT7S gives 00:07.
                    String seconds = inputDuration.substring(inputDuration.indexOf("T") + 1, inputDuration.indexOf("S"));
                    long longSeconds = Long.parseLong(seconds);
                    seconds = (new DecimalFormat("00")).format(longSeconds);
                    format[1] = seconds;
                } else {
                    format[1] = "00";
                }
            }
        }

        String minuteSecond = "";
        if (format.length == 2) {
            minuteSecond = format[0] + ":" + format[1];
        }
        String hourMinuteSecond = "";
        if (format.length == 3) {
            hourMinuteSecond = format[0] + ":" + format[1] + ":" + format[2];
        }

        // Strips the text up to and including the first T, for inputs whose time part does not
        // start at index 2; the plain PT forms traced above never contain a T here.
        if (minuteSecond.contains("T")) {
            String left = minuteSecond.substring(0, minuteSecond.indexOf("T"));
            minuteSecond = minuteSecond.replace(left + "T", "");
        }

        if (hourMinuteSecond.contains("T")) {
            String left = hourMinuteSecond.substring(0, hourMinuteSecond.indexOf("T"));
            hourMinuteSecond = hourMinuteSecond.replace(left + "T", "");
        }


        if (format.length == 2) {
            videoDuration = minuteSecond;
        } else {
            videoDuration = hourMinuteSecond;
        }
        return videoDuration;
    }

    /**
     * Thresholds for formatVideoViews, one per power of 1000; floorEntry picks the largest one not
     * above the value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }


    public static String formatVideoViews(long value) {
        // Long.MIN_VALUE has no positive counterpart, so it is raised by one before the sign is
        // split off.
        if (value == Long.MIN_VALUE) return formatVideoViews(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + formatVideoViews(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit: 1234 divided by 100 gives
        // 12, and 15000 gives 150.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 units and only when the tenths digit is not zero: 12
        // gives 1.2k, 10 gives 1k and 150 gives 15k. The digit is truncated, not rounded, so 1999
        // gives 1.9k.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


    /**
     * Joins at most the first 50 ids with commas, so a, b, c gives a,b,c. A single id is returned
     * as it stands, an empty list gives an empty string and a null list gives null.
     */
    public static String convertIdListToString(List<String> idList) {
        String temp = null;

        if (idList != null) {

            int maxSize = 50;
            int listSize = Math.min(idList.size(), maxSize);
            StringBuilder ids = new StringBuilder();
            if (listSize == 1) {
                temp = idList.get(0);
            } else {
                for (int i = 0; i < listSize; i++) {
                    if (i != listSize - 1) {
                        ids.append(idList.get(i));
                        ids.append(",");
                    } else {
                        ids.append(idList.get(i));
                    }
                }
                temp = ids.toString();
            }
        }

        return temp;
    }

    /**
     * Collects the video id of each playlist item that has one, skipping items that lack content
     * details or an id.
     */
    public static List<String> convertToVideoIdList(PlaylistItemModule playlistItemModule) {
        List<String> videoIdList = new ArrayList<>();
        if (playlistItemModule != null) {
            List<PlaylistItemModule.PlaylistItem> fetchedPlaylistItemList = playlistItemModule.getItems();
            if (fetchedPlaylistItemList != null) {
                for (PlaylistItemModule.PlaylistItem fetchedPlaylistItem : fetchedPlaylistItemList) {
                    // The size check runs before each add, so as many as 51 ids can be returned;
                    // convertIdListToString later keeps only the first 50.
                    if (videoIdList.size() > 50) {
                        return videoIdList;
                    }
                    PlaylistItemModule.ContentDetail contentDetails = fetchedPlaylistItem.getContentDetails();
                    if (contentDetails != null) {
                        String videoId = contentDetails.getVideoId();
                        if (videoId != null) {
                            videoIdList.add(videoId);
                        }
                    }
                }
            }
        }

        return videoIdList;
    }

    /**
     * Every item yields one MusicBean, in response order, even when all its fields are missing; a
     * missing field keeps the bean's default value.
     */
    public static List<MusicBean> convertToVideoList(VideoModule videoModule) {
        List<MusicBean> musicList = new ArrayList<>();
        if (videoModule != null) {
            List<VideoModule.VideoItem> fetchedVideoItemList = videoModule.getItems();
            if (fetchedVideoItemList != null) {
                for (VideoModule.VideoItem fetchedVideoItem : fetchedVideoItemList) {
                    MusicBean musicBean = new MusicBean();
                    String id = fetchedVideoItem.getId();
                    if (id != null) {
                        musicBean.setVideoId(id);
                    }
                    VideoModule.Snippet snippet = fetchedVideoItem.getSnippet();
                    if (snippet != null) {
                        String title = snippet.getTitle();
                        if (title != null) {
                            musicBean.setTitle(title);
                        }
                        VideoModule.Thumbnail thumbnails = snippet.getThumbnails();
                        if (thumbnails != null) {
                            VideoModule.Medium med = thumbnails.getMedium();
                            if (med != null) {
                                String thumbnail = med.getUrl();
                                if (thumbnail != null) {
                                    musicBean.setThumbnails(thumbnail);
                                }
                            }
                        }
                        String channelTitle = snippet.getChannelTitle();
                        if (channelTitle != null) {
                            musicBean.setChannelTitle(channelTitle);
                        }
                    }

                    VideoModule.ContentDetail contentDetails = fetchedVideoItem.getContentDetails();
                    if (contentDetails != null) {
                        String duration = contentDetails.getDuration();
                        if (duration != null) {
                            try {
                                // A duration that formatVideoDuration cannot parse is printed and
                                // left unset, and the item is still kept.
                                duration = YUtils.formatVideoDuration(duration);

                                musicBean.setDuration(duration);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    VideoModule.Statistic statistics = fetchedVideoItem.getStatistics();
                    if (statistics != null) {
                        String viewCount = statistics.getViewCount();
                        if (viewCount != null) {
                            try {
                                // The raw count string is parsed and shortened, so 1234 becomes
                                // 1.2k; a non-numeric count leaves the view count unset.
                                String viewCountLong = YUtils.formatVideoViews(Long.parseLong(viewCount));

                                musicBean.setViewCount(viewCountLong);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    musicList.add(musicBean);
                }
            }
        }
        return musicList;
    }

    /**
     * Maps each channel playlist to a HomePlaylist. Items without a snippet are dropped, while a
     * missing id, title, thumbnail or channel title only leaves that one field unset.
     */
    public static List<HomePlaylist> convertToHomePlaylist(ChannelPlaylistModule channelPlaylistModule) {
        List<HomePlaylist> homePlaylistList = new ArrayList<>();
        if (channelPlaylistModule != null) {
            List<ChannelPlaylistModule.ChannelPlaylist> channelPlaylistItemList = channelPlaylistModule.getItems();
            for (ChannelPlaylistModule.ChannelPlaylist channelPlaylistItem : channelPlaylistItemList) {
                HomePlaylist homePlaylist = new HomePlaylist();
                String playlistId = channelPlaylistItem.getId();
                if (playlistId != null) {
                    homePlaylist.setPlaylistId(playlistId);
                }
                ChannelPlaylistModule.Snippet snippet = channelPlaylistItem.getSnippet();
                if (snippet != null) {
                    String title = snippet.getTitle();
                    if (title != null) {
                        homePlaylist.setTitle(title);
                    }
                    ChannelPlaylistModule.Thumbnail thumbnails = snippet.getThumbnails();
                    if (thumbnails != null) {
                        ChannelPlaylistModule.Medium med = thumbnails.getMedium();
                        if (med != null) {
                            String thumbnail = med.getUrl();
                            if (thumbnail != null) {
                                homePlaylist.setThumbnail(thumbnail);
                            }
                        }
                    }
                    String channel = snippet.getChannelTitle();
                    if (channel != null) {
                        homePlaylist.setChannelTitle(channel);
                    }
                    homePlaylistList.add(homePlaylist);
                }
            }
        }
        return homePlaylistList;
    }

    /**
     * Does the same mapping for channel search results. The channel id is read from the nested id
     * object, and items without a snippet are dropped.
     */
    public static List<HomeChannel> convertToHomeChannel(SearchChannelModule searchChannelModule) {
        List<HomeChannel> homeChannelList = new ArrayList<>();
        if (searchChannelModule != null) {
            List<SearchChannelModule.SearchChannel> searchChannelItemList = searchChannelModule.getItems();
            for (SearchChannelModule.SearchChannel searchChannelItem : searchChannelItemList) {
                HomeChannel homeChannel = new HomeChannel();
                SearchChannelModule.ChannelId id = searchChannelItem.getId();
                if (id != null) {
                    String searchChannelId = id.getId();
                    if (searchChannelId != null) {
                        homeChannel.setChannelId(searchChannelId);
                    }
                }
                SearchChannelModule.Snippet snippet = searchChannelItem.getSnippet();
                if (snippet != null) {
                    String title = snippet.getTitle();
                    if (title != null) {
                        homeChannel.setTitle(title);
                    }
                    SearchChannelModule.Thumbnail thumbnails = snippet.getThumbnails();
                    if (thumbnails != null) {
                        SearchChannelModule.Medium med = thumbnails.getMedium();
                        if (med != null) {
                            String thumbnail = med.getUrl();
                            if (thumbnail != null) {
                                homeChannel.setThumbnail(thumbnail);
                            }
                        }
                    }
                    String channel = snippet.getChannelTitle();
                    if (channel != null) {
                        homeChannel.setChannelTitle(channel);
                    }
                    homeChannelList.add(homeChannel);
                }
            }
        }
        return homeChannelList;
    }
}
