/*
 * Plain data holder for a playlist record: a name, a thumbnail string, a creation Date and a type
 * string. The four-argument constructor sets every field at once, and each field also has its own
 * setter. Nothing is validated, so any field may be null.
 */
package pellara.musicplayer.onlinefloatingplayer.database.cloudstore.bean;

import java.util.Date;

public class UserPlaylist {
    private String mPlaylistName;
    private String mThumbnail;
    private Date mCreateDate;
    private String mType;

    /**
     * Lets code create an empty instance and fill it later through the setters.
     */
    public UserPlaylist() {
    }

    public UserPlaylist(String playlistName, String thumbnail, Date createDate, String type) {
        mPlaylistName = playlistName;
        mThumbnail = thumbnail;
        mCreateDate = createDate;
        mType = type;
    }

    public String getPlaylistName() {
        return mPlaylistName;
    }

    public void setPlaylistName(String playlistName) {
        mPlaylistName = playlistName;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public Date getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(Date createDate) {
        mCreateDate = createDate;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }
}
