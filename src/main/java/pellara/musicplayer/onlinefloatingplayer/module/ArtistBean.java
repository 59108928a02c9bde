/*
 * Holds one charted artist as plain strings plus an optional list of songs, filled either by a
 * JSON reader through the no-argument constructor or by the setters. It is flattened into a Parcel
 * by writeToParcel and rebuilt by CREATOR through the Parcel constructor, which reads back in
 * exactly the written order. The song list goes through MusicBean's own parcel code, so a change
 * there changes this bean's parcel layout too.
 */
package pellara.musicplayer.onlinefloatingplayer.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A charted artist, read by Gson and passed to the artist screen as a Parcelable. Ranks are
 * numeric strings; musicList holds the artist's top songs once loaded.
 */
public class ArtistBean implements Parcelable {
    private String id;
    private String title;
    private String thumbnail;
    private String viewCount;
    private String currentRanks;
    private String previousRanks;
    /**
     * Null until set; writeTypedList records a null list as null and createTypedArrayList gives
     * null back, so readers must check for it.
     */
    private List<MusicBean> musicList;

    /**
     * Leaves every field null, so a JSON answer missing a key yields null for that field rather
     * than an empty string.
     */
    public ArtistBean() {
    }

    /**
     * Every field is a String, so a read out of step with writeToParcel fails silently, e.g.
     * swapping the first two reads puts the title into id.
     */
    protected ArtistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        viewCount = in.readString();
        currentRanks = in.readString();
        previousRanks = in.readString();
        // Each element is rebuilt by MusicBean.CREATOR, so it must stay the last read, matching
        // writeTypedList at the end of writeToParcel.
        musicList = in.createTypedArrayList(MusicBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(viewCount);
        dest.writeString(currentRanks);
        dest.writeString(previousRanks);
        dest.writeTypedList(musicList);
    }

    @Override
    public int describeContents() {
        // Zero because nothing in the parcel is a file descriptor.
        return 0;
    }

    /**
     * Android finds this by its exact name and public static final form when it unparcels an
     * ArtistBean; renaming it breaks passing the bean between screens.
     */
    public static final Creator<ArtistBean> CREATOR = new Creator<ArtistBean>() {
        @Override
        public ArtistBean createFromParcel(Parcel in) {
            return new ArtistBean(in);
        }

        @Override
        public ArtistBean[] newArray(int size) {
            return new ArtistBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getCurrentRanks() {
        return currentRanks;
    }

    public void setCurrentRanks(String currentRanks) {
        this.currentRanks = currentRanks;
    }

    public String getPreviousRanks() {
        return previousRanks;
    }

    public void setPreviousRanks(String previousRanks) {
        this.previousRanks = previousRanks;
    }

    public List<MusicBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicBean> musicList) {
        this.musicList = musicList;
    }
}
