/*
 * Carries one video's display data as strings, built by a JSON reader, copied from a stored folder
 * entry, or rebuilt from a Parcel when passed between screens. writeToParcel and the Parcel
 * constructor must list the fields in the same order. Identity is the videoId alone, so
 * collections and lookups treat two beans with the same id as one song even if their titles or
 * counts differ.
 */
package pellara.musicplayer.onlinefloatingplayer.module;

import android.os.Parcel;
import android.os.Parcelable;

import pellara.musicplayer.onlinefloatingplayer.database.local.bean.VideoCache;

/**
 * One video or stream, read by Gson from the catalog JSON and passed between screens as a
 * Parcelable. Two beans are equal when their videoId is equal.
 */
public class MusicBean implements Parcelable {
    private String videoId;
    private String title;
    private String thumbnails;
    private String channelTitle;
    private String duration;
    private String viewCount;
    private String date;

    public MusicBean() {
    }

    /** Copies a video stored in a folder. */
    public MusicBean(VideoCache videoCache) {
        videoId = videoCache.getMVideoId();
        title = videoCache.getMTitle();
        thumbnails = videoCache.getMThumbnails();
        channelTitle = videoCache.getMChannelTitle();
        duration = videoCache.getMDuration();
        viewCount = videoCache.getMViewCount();
    }

    /**
     * Reads in the exact order writeToParcel writes; as all fields are strings, a mismatch shifts
     * values into the wrong fields without any error.
     */
    protected MusicBean(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        thumbnails = in.readString();
        channelTitle = in.readString();
        duration = in.readString();
        viewCount = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(thumbnails);
        dest.writeString(channelTitle);
        dest.writeString(duration);
        dest.writeString(viewCount);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicBean> CREATOR = new Creator<MusicBean>() {
        @Override
        public MusicBean createFromParcel(Parcel in) {
            return new MusicBean(in);
        }

        @Override
        public MusicBean[] newArray(int size) {
            return new MusicBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses, and a null argument fails this test, giving false.
        if (!(o instanceof MusicBean)) return false;
        String other = ((MusicBean) o).videoId;
        // Only videoId counts: beans "abc"/"Song A" and "abc"/"Song B" are equal, and two beans
        // with null ids are equal too.
        return videoId == null ? other == null : videoId.equals(other);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal ids give equal hashes, and a null id hashes to 0, so
        // hash-based sets keep one bean per id.
        return videoId == null ? 0 : videoId.hashCode();
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
