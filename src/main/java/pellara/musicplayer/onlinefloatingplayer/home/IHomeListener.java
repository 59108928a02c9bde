package pellara.musicplayer.onlinefloatingplayer.home;

import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;

/**
 * Taps on the home screens: a playlist card, or the "view all" link of a section.
 */
public interface IHomeListener {
    void onPlaylistItemClick(PlaylistBean playlistBean);

    void onViewAllClick(String typeName);
}
