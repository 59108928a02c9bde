/*
 * Keeps past search texts in SEARCH_RECORD, whose single TEXT column is also the key, so the text
 * itself identifies the row and each distinct text can be stored only once. greenDAO's AbstractDao
 * calls the methods here to bind a SearchRecord into a statement and to rebuild one from a cursor
 * row.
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
 * DAO for table "SEARCH_RECORD" (the form greenDAO's generator gives).
 */
public class SearchRecordDao extends AbstractDao<SearchRecord, String> {

    public static final String TABLENAME = "SEARCH_RECORD";

    /**
     * Properties of entity SearchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Record = new Property(0, String.class, "record", true, "RECORD");
    }

    public SearchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // RECORD is PRIMARY KEY NOT NULL: a null record cannot be inserted, and a plain insert of
        // a text already stored fails on the key, for example a second "jazz" after the first.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD\" (" + //
                "\"RECORD\" TEXT PRIMARY KEY NOT NULL);"); // 0: record
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecord entity) {
        // Clearing leaves slot 1 NULL when record is null, so a value bound earlier to this
        // statement object is not written again.
        stmt.clearBindings();

        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(1, record);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecord entity) {
        // Mirror of the overload above for Android's SQLiteStatement; both must bind record to
        // slot 1.
        stmt.clearBindings();

        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(1, record);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The record sits at column offset+0; with offset 0 that is the first column of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SearchRecord readEntity(Cursor cursor, int offset) {
        SearchRecord entity = new SearchRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // record
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchRecord entity, int offset) {
        entity.setRecord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final String updateKeyAfterInsert(SearchRecord entity, long rowId) {
        // The search text is the key, so the rowId SQLite returns is not used.
        return entity.getRecord();
    }

    @Override
    public String getKey(SearchRecord entity) {
        if (entity != null) {
            return entity.getRecord();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecord entity) {
        // Unlike getKey there is no null check here, so the entity must be non-null.
        return entity.getRecord() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
