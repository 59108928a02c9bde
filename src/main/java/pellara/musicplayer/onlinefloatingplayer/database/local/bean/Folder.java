package pellara.musicplayer.onlinefloatingplayer.database.local.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A playlist folder: a user folder (History, Favorites and the user's own) or a saved remote
 * list. folder_type is FOLDER_TYPE_USER, FOLDER_TYPE_DATABASE or FOLDER_TYPE_YOUTUBE; times are
 * millis as text.
 */
@Entity
public class Folder implements Parcelable {
    @Id
    private String ID;
    private String folder_name;
    private String folder_type;
    private String unique_id;
    private String db_type;
    private String thumbnail;
    private String create_time;
    private String update_time;

    @Generated
    public Folder(String ID, String folder_name, String folder_type, String unique_id, String db_type, String thumbnail, String create_time, String update_time) {
        this.ID = ID;
        this.folder_name = folder_name;
        this.folder_type = folder_type;
        this.unique_id = unique_id;
        this.db_type = db_type;
        this.thumbnail = thumbnail;
        this.create_time = create_time;
        this.update_time = update_time;
    }

    @Generated
    public Folder() {
    }

    public String getID() {
        return this.ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFolder_name() {
        return this.folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getFolder_type() {
        return this.folder_type;
    }

    public void setFolder_type(String folder_type) {
        this.folder_type = folder_type;
    }

    public String getUnique_id() {
        return this.unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getDb_type() {
        return this.db_type;
    }

    public void setDb_type(String db_type) {
        this.db_type = db_type;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    protected Folder(Parcel in) {
        ID = in.readString();
        folder_name = in.readString();
        folder_type = in.readString();
        unique_id = in.readString();
        db_type = in.readString();
        thumbnail = in.readString();
        create_time = in.readString();
        update_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(folder_name);
        dest.writeString(folder_type);
        dest.writeString(unique_id);
        dest.writeString(db_type);
        dest.writeString(thumbnail);
        dest.writeString(create_time);
        dest.writeString(update_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };
}
