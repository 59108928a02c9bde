/*
 * Stand-in data for the YouTube and Google hosts: the catalog that StandInServer answers from,
 * read from stubs/data/youtube/catalog.json (songs, artists, playlists, weekly chart views).
 */
package stubs.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Songs, artists and playlists of the stand-in server, with the lookups its answers are computed
 * from.
 */
public class Catalog {

    /** One song (a video): duration in seconds, all-time views, and weekly views per chart. */
    public static class Song {
        public String id;
        public String title;
        /** Id of the artist, whose name is the song's channel. */
        public String artist;
        public int duration;
        public long views;
        /** True for a music video, false for an audio track. */
        public boolean video;
        /** This week's views over last week's, the same in every chart. */
        public double growth;
        /** Weekly views per chart code ("global", "us", ...); a song charts where it has an entry. */
        public Map<String, Long> weekly;
    }

    public static class Artist {
        public String id;
        public String name;
        public String channelId;
    }

    public static class Playlist {
        public String id;
        public String title;
        public String channelId;
        public String channelTitle;
        public String description;
        public List<String> songs;
    }

    /** Date of the week the charts end with. */
    public String chartDate;
    public List<Artist> artists;
    public List<Song> songs;
    public List<Playlist> playlists;

    public static Catalog load(File file) throws IOException {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, Catalog.class);
    }

    public Song song(String id) {
        for (Song song : songs) {
            if (song.id.equals(id)) return song;
        }
        return null;
    }

    public Artist artist(String id) {
        for (Artist artist : artists) {
            if (artist.id.equals(id)) return artist;
        }
        return null;
    }

    public Playlist playlist(String id) {
        for (Playlist playlist : playlists) {
            if (playlist.id.equals(id)) return playlist;
        }
        return null;
    }

    /** Name of the song's artist, shown as its channel. */
    public String channel(Song song) {
        Artist artist = artist(song.artist);
        return artist == null ? "" : artist.name;
    }

    /** Songs whose title and channel hold every word of the query, most viewed first. */
    public List<Song> search(String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Song> found = new ArrayList<>();
        for (Song song : songs) {
            String text = (song.title + " " + channel(song)).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) found.add(song);
        }
        found.sort(Comparator.comparingLong((Song s) -> s.views).reversed());
        return found;
    }

    /** Playlists whose title, channel and description hold every word of the query. */
    public List<Playlist> searchPlaylists(String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Playlist> found = new ArrayList<>();
        for (Playlist playlist : playlists) {
            String text = (playlist.title + " " + playlist.channelTitle + " " + playlist.description).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) found.add(playlist);
        }
        return found;
    }

    /** Weekly views of the song in the chart, 0 when it does not chart there. */
    public static long weekly(Song song, String chart) {
        Long views = song.weekly.get(chart);
        return views == null ? 0 : views;
    }

    /** Songs charting in the chart, ranked by their weekly views there. */
    public List<Song> chart(String chart) {
        List<Song> charted = new ArrayList<>();
        for (Song song : songs) {
            if (weekly(song, chart) > 0) charted.add(song);
        }
        charted.sort(Comparator.comparingLong((Song s) -> weekly(s, chart)).reversed());
        return charted;
    }
}
