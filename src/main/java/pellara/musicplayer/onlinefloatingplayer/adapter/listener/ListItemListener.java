package pellara.musicplayer.onlinefloatingplayer.adapter.listener;

import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;

/**
 * Tap on a row of the artist chart.
 */
public interface ListItemListener {
    void onClick(ArtistBean artistBean);
}
