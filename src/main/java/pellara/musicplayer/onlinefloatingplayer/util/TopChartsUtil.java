/*
 * Turns the charts browse JSON into MusicBean and ArtistBean lists using Gson's tree API.
 * parseTopChartsData builds a TopCountry from a country answer, publishes it through DataModule,
 * stores it and the country code through SuperSp, and only then calls the listener.
 * parseArtistData fills one ArtistBean's song list and caches that bean under its id. Both share
 * toMusicList for chart entries and gson() for the cached JSON. On the country path each list gets
 * a leading cover entry from withCover.
 */
package pellara.musicplayer.onlinefloatingplayer.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pellara.musicplayer.onlinefloatingplayer.adapter.listener.DataListener;
import pellara.musicplayer.onlinefloatingplayer.data.DataModule;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.module.TopCountry;
import pellara.musicplayer.onlinefloatingplayer.retrofit.YUtils;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

/**
 * Reads the charts browse answers: {"content":{"chartDate","charts":[{"listType","entries"}],
 * "artists":[..]}} for a country and {"content":{"charts":[..]}} for an artist. Malformed JSON
 * throws.
 */
public class TopChartsUtil {

    /**
     * Fills DataModule's TopCountry, caches it as JSON under the country code, then calls the
     * listener with the chart's artists. Each list starts with its cover entry (the chart's #1,
     * shown on the chart's card), followed by the whole chart from #1.
     */
    public static void parseTopChartsData(String json, String countryCode, Context context, DataListener listener) {
        // JsonObject.get returns null for an absent field, so a missing key here or in any entry
        // below ends in a NullPointerException, not a partial result.
        JsonObject content = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("content");
        TopCountry topCountry = new TopCountry();
        topCountry.setUpdate_time(content.get("chartDate").getAsString());
        for (JsonElement chart : content.getAsJsonArray("charts")) {
            String listType = chart.getAsJsonObject().get("listType").getAsString();
            List<MusicBean> list = toMusicList(chart.getAsJsonObject().getAsJsonArray("entries"));
            // A listType other than these three is still parsed, but it is dropped; its list only
            // lives in this loop.
            if ("TRACKS".equals(listType)) {
                topCountry.setTop_songs_list(list);
            } else if ("TOP_MUSIC_VIDEOS".equals(listType)) {
                topCountry.setTop_mv_list(list);
            } else if ("TRENDING".equals(listType)) {
                topCountry.setTrending_mv_list(list);
            }
            // withCover changes the list in place, after it was passed to the setter above.
            withCover(list);
        }
        List<ArtistBean> artists = new ArrayList<>();
        for (JsonElement element : content.getAsJsonArray("artists")) {
            JsonObject entry = element.getAsJsonObject();
            ArtistBean artist = new ArtistBean();
            artist.setId(entry.get("id").getAsString());
            artist.setTitle(entry.get("name").getAsString());
            artist.setThumbnail(entry.get("thumbnail").getAsString());
            artist.setViewCount(YUtils.formatVideoViews(entry.get("viewCount").getAsLong()));
            // Ranks come from the order in the answer: size is read before the add, so the first
            // artist gets "1" and the second "2". The cover added later is the same object as #1,
            // so it carries rank "1" too.
            artist.setCurrentRanks(String.valueOf(artists.size() + 1));
            artist.setPreviousRanks(entry.get("previousRank").getAsString());
            artists.add(artist);
        }
        withCover(artists);
        topCountry.setArtist_list(artists);
        // DataModule and the SuperSp cache are filled before the listener runs, so code reacting
        // to success can already read DataModule.getTopCountry().
        DataModule.setTopCountry(topCountry);
        SuperSp.setTopCache(gson().toJson(topCountry));
        SuperSp.setCacheCode(countryCode);
        listener.success(artists);
    }

    /**
     * The artist's top songs; they are also cached, with the artist, under the artist's id.
     */
    public static List<MusicBean> parseArtistData(String countryCode, String json, ArtistBean artistBean, Context context) {
        JsonObject content = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("content");
        // Only the first chart's entries are read, and no cover entry is added here; an empty
        // charts array makes get(0) throw.
        List<MusicBean> list = toMusicList(content.getAsJsonArray("charts").get(0).getAsJsonObject().getAsJsonArray("entries"));
        artistBean.setMusicList(list);
        SuperSp.setArtistCache(artistBean.getId(), gson().toJson(artistBean));
        return list;
    }

    private static List<MusicBean> toMusicList(JsonArray entries) {
        List<MusicBean> list = new ArrayList<>();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            MusicBean music = new MusicBean();
            music.setVideoId(entry.get("videoId").getAsString());
            music.setTitle(entry.get("title").getAsString());
            music.setChannelTitle(entry.get("channelName").getAsString());
            music.setThumbnails(entry.get("thumbnail").getAsString());
            music.setViewCount(YUtils.formatVideoViews(entry.get("viewCount").getAsLong()));
            // Seconds become h:mm:ss from one hour up and m:ss below it: 3725 gives "1:02:05", 185
            // gives "3:05".
            int seconds = entry.get("videoDuration").getAsInt();
            music.setDuration(seconds >= 3600
                    ? String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                    : String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
            list.add(music);
        }
        return list;
    }

    /** Puts the chart's #1 at index 0 as its cover entry, ahead of the full chart. */
    private static <T> void withCover(List<T> list) {
        // The same element object is inserted again, not a copy: [A, B] becomes [A, A, B], and an
        // empty list stays empty.
        if (!list.isEmpty()) {
            list.add(0, list.get(0));
        }
    }

    /**
     * Builds a new Gson on each call. HTML escaping is off, so characters such as = and & in
     * thumbnail URLs are written as they are instead of as unicode escapes.
     */
    private static Gson gson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
