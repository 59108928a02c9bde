package pellara.musicplayer.onlinefloatingplayer.database.local.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A past search; the query text is the key.
 */
@Entity
public class SearchRecord {
    @Id
    private String record;

    @Generated
    public SearchRecord(String record) {
        this.record = record;
    }

    public String getRecord() {
        return this.record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
