package pellara.musicplayer.onlinefloatingplayer.home;

import java.util.List;

/**
 * A YouTube playlist shown on the home lists: built from a channel's playlists or read from a
 * Firestore document. videoListId holds the ids of its first videos once they are known.
 */
public class HomePlaylist {
    private String playlistId;
    private String title;
    private String thumbnail;
    private String channelTitle;
    private List<String> videoListId;

    public HomePlaylist() {
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public List<String> getVideoListId() {
        return videoListId;
    }

    public void setVideoListId(List<String> videoListId) {
        this.videoListId = videoListId;
    }
}
