/*
 * Holds the sections of one discover screen as plain data: a banner object, six lists of playlists
 * and one list of music items. Every field starts as a new banner or an empty list, so the getters
 * return non-null values until a setter is given null. Each setter stores the reference it
 * receives without copying it, so the caller and this object share one list.
 */
package pellara.musicplayer.onlinefloatingplayer.module;

import java.util.ArrayList;
import java.util.List;

public class DiscoverModule {

    /**
     * The fields are package-private, so other classes in this package can read or replace them
     * without going through the accessors.
     */
    HomeBanner home_banner = new HomeBanner();
    List<PlaylistBean> top_country = new ArrayList<>();
    List<PlaylistBean> spotlight_square = new ArrayList<>();
    List<PlaylistBean> genres = new ArrayList<>();
    List<PlaylistBean> artist = new ArrayList<>();
    List<PlaylistBean> topcharts = new ArrayList<>();
    List<PlaylistBean> mood = new ArrayList<>();
    /**
     * This is the only section that holds music items rather than playlists.
     */
    List<MusicBean> latest_music = new ArrayList<>();

    public List<PlaylistBean> getMood() {
        return mood;
    }

    public void setMood(List<PlaylistBean> mood) {
        this.mood = mood;
    }

    public List<PlaylistBean> getTopcharts() {
        return topcharts;
    }

    public void setTopcharts(List<PlaylistBean> topcharts) {
        this.topcharts = topcharts;
    }

    public HomeBanner getHome_banner() {
        return home_banner;
    }

    public void setHome_banner(HomeBanner home_banner) {
        this.home_banner = home_banner;
    }

    public List<PlaylistBean> getArtist() {
        return artist;
    }

    public void setArtist(List<PlaylistBean> artist) {
        this.artist = artist;
    }

    public List<PlaylistBean> getTop_country() {
        return top_country;
    }

    public void setTop_country(List<PlaylistBean> top_country) {
        this.top_country = top_country;
    }

    public List<PlaylistBean> getSpotlight_square() {
        return spotlight_square;
    }

    public void setSpotlight_square(List<PlaylistBean> spotlight_square) {
        this.spotlight_square = spotlight_square;
    }

    public List<PlaylistBean> getGenres() {
        return genres;
    }

    public void setGenres(List<PlaylistBean> genres) {
        this.genres = genres;
    }

    public List<MusicBean> getLatest_music() {
        return latest_music;
    }

    public void setLatest_music(List<MusicBean> latest_music) {
        this.latest_music = latest_music;
    }
}
