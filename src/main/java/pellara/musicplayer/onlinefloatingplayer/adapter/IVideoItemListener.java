/*
 * Callbacks for a MusicBean row: opening it, its more action, and a loved click with its flag.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

public interface IVideoItemListener {
    void onItemClick(MusicBean musicBean);
    void onMoreItemClick(MusicBean musicBean);
    void onLovedClick(boolean loved, MusicBean musicBean);
}
