package pellara.musicplayer.onlinefloatingplayer.adapter.listener;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;

/**
 * Called once the chart data has been parsed and stored, with the chart's artists.
 */
public interface DataListener {
    void success(List<ArtistBean> artistBeanList);
}
