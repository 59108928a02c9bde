/*
 * Maps VideoCache objects to VIDEO_CACHE rows for greenDAO's AbstractDao. Unlike the folder and
 * search tables, the key is a Long in the "_id" column that SQLite assigns, and an insert writes
 * it back into the object through updateKeyAfterInsert. M_FOLDER_ID holds a Folder's ID as text;
 * the schema has no foreign key between the two tables, so the link rests only on matching text
 * values. Properties, createTable, bindValues and readEntity share one field order, in which
 * ordinal n is bind slot n+1 and cursor column offset+n.
 */
package pellara.musicplayer.onlinefloatingplayer.database.local.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_CACHE" (the form greenDAO's generator gives).
 */
public class VideoCacheDao extends AbstractDao<VideoCache, Long> {

    public static final String TABLENAME = "VIDEO_CACHE";

    /**
     * Properties of entity VideoCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key maps to the column "_id" rather than "ID", which is also the column name
         * Android's CursorAdapter requires.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Listing one folder's videos means matching this property against a Folder ID string, for
         * example Properties.MFolderId.eq(folder.getID()) in a QueryBuilder.
         */
        public final static Property MFolderId = new Property(1, String.class, "mFolderId", false, "M_FOLDER_ID");
        public final static Property MVideoId = new Property(2, String.class, "mVideoId", false, "M_VIDEO_ID");
        public final static Property MTitle = new Property(3, String.class, "mTitle", false, "M_TITLE");
        public final static Property MThumbnails = new Property(4, String.class, "mThumbnails", false, "M_THUMBNAILS");
        public final static Property MChannelTitle = new Property(5, String.class, "mChannelTitle", false, "M_CHANNEL_TITLE");
        public final static Property MDuration = new Property(6, String.class, "mDuration", false, "M_DURATION");
        public final static Property MViewCount = new Property(7, String.class, "mViewCount", false, "M_VIEW_COUNT");
    }

    public VideoCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY is an alias of SQLite's rowid, and AUTOINCREMENT stops ids
        // from being reused: if rows 1 to 3 are inserted and row 3 is deleted, the next insert
        // gets 4, not 3. No column is unique besides _id, so the same video id can be stored in
        // many folders, or twice in one.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_FOLDER_ID\" TEXT ," + // 1: mFolderId
                "\"M_VIDEO_ID\" TEXT ," + // 2: mVideoId
                "\"M_TITLE\" TEXT ," + // 3: mTitle
                "\"M_THUMBNAILS\" TEXT ," + // 4: mThumbnails
                "\"M_CHANNEL_TITLE\" TEXT ," + // 5: mChannelTitle
                "\"M_DURATION\" TEXT ," + // 6: mDuration
                "\"M_VIEW_COUNT\" TEXT);"); // 7: mViewCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoCache entity) {
        // Clearing first leaves slot 1 NULL when the id is null, so SQLite picks a new _id; that
        // is how a VideoCache built from a MusicBean gets its key on insert.
        stmt.clearBindings();

        // The id is the only field bound with bindLong, since the key column is INTEGER and the
        // rest are TEXT.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mFolderId = entity.getMFolderId();
        if (mFolderId != null) {
            stmt.bindString(2, mFolderId);
        }

        String mVideoId = entity.getMVideoId();
        if (mVideoId != null) {
            stmt.bindString(3, mVideoId);
        }

        String mTitle = entity.getMTitle();
        if (mTitle != null) {
            stmt.bindString(4, mTitle);
        }

        String mThumbnails = entity.getMThumbnails();
        if (mThumbnails != null) {
            stmt.bindString(5, mThumbnails);
        }

        String mChannelTitle = entity.getMChannelTitle();
        if (mChannelTitle != null) {
            stmt.bindString(6, mChannelTitle);
        }

        String mDuration = entity.getMDuration();
        if (mDuration != null) {
            stmt.bindString(7, mDuration);
        }

        String mViewCount = entity.getMViewCount();
        if (mViewCount != null) {
            stmt.bindString(8, mViewCount);
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; the two must bind the same
     * fields to the same slots.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoCache entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mFolderId = entity.getMFolderId();
        if (mFolderId != null) {
            stmt.bindString(2, mFolderId);
        }

        String mVideoId = entity.getMVideoId();
        if (mVideoId != null) {
            stmt.bindString(3, mVideoId);
        }

        String mTitle = entity.getMTitle();
        if (mTitle != null) {
            stmt.bindString(4, mTitle);
        }

        String mThumbnails = entity.getMThumbnails();
        if (mThumbnails != null) {
            stmt.bindString(5, mThumbnails);
        }

        String mChannelTitle = entity.getMChannelTitle();
        if (mChannelTitle != null) {
            stmt.bindString(6, mChannelTitle);
        }

        String mDuration = entity.getMDuration();
        if (mDuration != null) {
            stmt.bindString(7, mDuration);
        }

        String mViewCount = entity.getMViewCount();
        if (mViewCount != null) {
            stmt.bindString(8, mViewCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a missing key null instead of reading a number from the column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoCache readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields; duration and view count come back as the same text that
        // was stored, with no parsing.
        VideoCache entity = new VideoCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mFolderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mVideoId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mThumbnails
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mChannelTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mDuration
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // mViewCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoCache entity, int offset) {
        // Overwrites every field of an existing object in place, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMFolderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMThumbnails(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMChannelTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMDuration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMViewCount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoCache entity, long rowId) {
        // Because _id aliases rowid, the rowId SQLite returns is the new key, and setting it on
        // the entity lets a later update or delete of the same object find its row: inserting a
        // VideoCache with a null id that SQLite stores at row 12 leaves getId() equal to 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoCache entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoCache entity) {
        // False for a VideoCache that has not been inserted yet; unlike getKey, the entity must be
        // non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh, which locate the row by _id.
        return true;
    }

}
