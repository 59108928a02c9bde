package pellara.musicplayer.onlinefloatingplayer.util;

import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;

/**
 * The curated playlists of the charts tab.
 */
public class NewCuratedPlaylist {

    /**
     * JSON array of {name, playlistId, thumbnail, description}. The thumbnails go through
     * NetConfig's host as it is when this class is first used.
     */
    public static final String CURATED_DATA = ("["
            + "{\"name\":\"Rainy Day\",\"playlistId\":\"PLRainyDay\",\"thumbnail\":\"THUMB/PLRainyDay.png\",\"description\":\"Soft songs for grey skies\"},"
            + "{\"name\":\"Love Songs\",\"playlistId\":\"PLLoveSongs\",\"thumbnail\":\"THUMB/PLLoveSongs.png\",\"description\":\"Songs about love\"},"
            + "{\"name\":\"Road Trip\",\"playlistId\":\"PLRoadTrip\",\"thumbnail\":\"THUMB/PLRoadTrip.png\",\"description\":\"Songs for the open road\"},"
            + "{\"name\":\"World Beats\",\"playlistId\":\"PLWorldBeats\",\"thumbnail\":\"THUMB/PLWorldBeats.png\",\"description\":\"Rhythms from everywhere\"}"
            + "]").replace("THUMB", NetConfig.url("https://i.ytimg.com/thumb"));
}
