/*
 * Groups one update time string with three lists of music items and one list of artists. The
 * constructor fills every list with a new empty ArrayList, so a fresh object can be iterated or
 * appended to at once. update_time stays null until it is set.
 */
package pellara.musicplayer.onlinefloatingplayer.module;

import java.util.ArrayList;
import java.util.List;

public class TopCountry {
    /**
     * This is kept as text rather than a number, so no parsing or ordering happens here.
     */
    private String update_time;
    private List<MusicBean> top_songs_list;
    private List<MusicBean> top_mv_list;
    private List<MusicBean> trending_mv_list;
    private List<ArtistBean> artist_list;

    /**
     * The setters later replace these lists by reference, and passing null brings back the null
     * case that this constructor avoids.
     */
    public TopCountry() {
        top_songs_list = new ArrayList<>();
        top_mv_list = new ArrayList<>();
        trending_mv_list = new ArrayList<>();
        artist_list = new ArrayList<>();
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public List<MusicBean> getTop_songs_list() {
        return top_songs_list;
    }

    public void setTop_songs_list(List<MusicBean> top_songs_list) {
        this.top_songs_list = top_songs_list;
    }

    public List<MusicBean> getTop_mv_list() {
        return top_mv_list;
    }

    public void setTop_mv_list(List<MusicBean> top_mv_list) {
        this.top_mv_list = top_mv_list;
    }

    public List<MusicBean> getTrending_mv_list() {
        return trending_mv_list;
    }

    public void setTrending_mv_list(List<MusicBean> trending_mv_list) {
        this.trending_mv_list = trending_mv_list;
    }

    public List<ArtistBean> getArtist_list() {
        return artist_list;
    }

    public void setArtist_list(List<ArtistBean> artist_list) {
        this.artist_list = artist_list;
    }
}
