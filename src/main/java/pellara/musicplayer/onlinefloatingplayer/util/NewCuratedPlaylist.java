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
            + "{\"name\":\"Rainy Day\",\"playlistId\":\"PLstandInRainyDay000001\",\"thumbnail\":\"THUMB/PLstandInRainyDay000001.png\",\"description\":\"Soft songs for grey skies\"},"
            + "{\"name\":\"Love Songs\",\"playlistId\":\"PLstandInLoveSongs00001\",\"thumbnail\":\"THUMB/PLstandInLoveSongs00001.png\",\"description\":\"Songs about love\"},"
            + "{\"name\":\"Road Trip\",\"playlistId\":\"PLstandInRoadTrip000001\",\"thumbnail\":\"THUMB/PLstandInRoadTrip000001.png\",\"description\":\"Songs for the open road\"},"
            + "{\"name\":\"World Beats\",\"playlistId\":\"PLstandInWorldBeats0001\",\"thumbnail\":\"THUMB/PLstandInWorldBeats0001.png\",\"description\":\"Rhythms from everywhere\"}"
            + "]").replace("THUMB", NetConfig.url("https://i.ytimg.com/thumb"));
}
