/*
 * Pairs a list of banner playlists with one single playlist. Both fields start as null and stay
 * null until their setters run, unlike the pre-filled fields of DiscoverModule.
 */
package pellara.musicplayer.onlinefloatingplayer.module;

import java.util.List;

public class HomeBanner {
    List<PlaylistBean> banner_list;
    PlaylistBean hot_charts;

    public List<PlaylistBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<PlaylistBean> banner_list) {
        this.banner_list = banner_list;
    }

    public PlaylistBean getHot_charts() {
        return hot_charts;
    }

    public void setHot_charts(PlaylistBean hot_charts) {
        this.hot_charts = hot_charts;
    }
}
