/*
 * Describes one list of the home data, with its id, texts, kind and dates as strings and, once
 * loaded, its songs. A JSON reader fills it through the no-argument constructor; field names are
 * used as JSON keys as written, which is why create_date and update_date keep their underscores.
 * For passing between screens, writeToParcel writes the eight strings and then the song list, and
 * the Parcel constructor reads them back in that same order.
 */
package pellara.musicplayer.onlinefloatingplayer.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A playlist of the home data (banner, genres, mood, charts...), read by Gson and passed to the
 * list screen as a Parcelable. type names the kind of list, e.g. "top_country".
 */
public class PlaylistBean implements Parcelable {
    private String id;
    private String title;
    private String thumbnail;
    /**
     * Free text compared by other code, not an enum, so an unknown kind parses without error.
     */
    private String type;
    private String description;
    /** Number of videos as shown text, e.g. "25". */
    private String count;
    /**
     * The underscore matches the JSON key; renaming the field without a serialized-name annotation
     * would leave it null after parsing.
     */
    private String create_date;
    private String update_date;
    /**
     * Null until songs are set; a null list survives the parcel round trip as null, not as an
     * empty list.
     */
    private List<MusicBean> musicBeanList;

    /**
     * All fields start null, so a missing key in the JSON leaves that field null.
     */
    public PlaylistBean() {
    }

    /**
     * Must read in the order writeToParcel writes; all eight values are strings, so a reordering
     * would swap, say, description and count with no error.
     */
    protected PlaylistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        type = in.readString();
        description = in.readString();
        count = in.readString();
        create_date = in.readString();
        update_date = in.readString();
        // Each song is rebuilt by MusicBean.CREATOR, and the list has to remain the final read, as
        // it is the final write.
        musicBeanList = in.createTypedArrayList(MusicBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(count);
        dest.writeString(create_date);
        dest.writeString(update_date);
        dest.writeTypedList(musicBeanList);
    }

    @Override
    public int describeContents() {
        // Zero, since the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static final field by its exact name when a PlaylistBean comes
     * out of a Parcel.
     */
    public static final Creator<PlaylistBean> CREATOR = new Creator<PlaylistBean>() {
        @Override
        public PlaylistBean createFromParcel(Parcel in) {
            return new PlaylistBean(in);
        }

        @Override
        public PlaylistBean[] newArray(int size) {
            return new PlaylistBean[size];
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * The getter keeps the underscore, so code using bean-style property names sees create_date,
     * not createDate.
     */
    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public List<MusicBean> getMusicBeanList() {
        return musicBeanList;
    }

    public void setMusicBeanList(List<MusicBean> musicBeanList) {
        this.musicBeanList = musicBeanList;
    }
}
