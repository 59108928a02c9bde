/*
 * Maps Folder objects to rows of the FOLDER table and back for greenDAO's AbstractDao, which calls
 * the methods here whenever folders are inserted, updated, loaded or deleted. Every column is TEXT
 * and the string ID is the key, so a Folder is addressed by the ID its caller chose rather than by
 * a row number. Properties, createTable, both bindValues and both readEntity list the eight fields
 * in one shared order: the Property with ordinal n is bound at slot n+1 and read from cursor
 * column offset+n, so a new field must be added to all of them at the same position.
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
 * DAO for table "FOLDER" (the form greenDAO's generator gives).
 */
public class FolderDao extends AbstractDao<Folder, String> {

    public static final String TABLENAME = "FOLDER";

    /**
     * Properties of entity Folder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, whether it is the key, and column
         * name; ordinal 0 means ID is bound at slot 1 and read at offset+0.
         */
        public final static Property ID = new Property(0, String.class, "ID", true, "ID");
        public final static Property Folder_name = new Property(1, String.class, "folder_name", false, "FOLDER_NAME");
        public final static Property Folder_type = new Property(2, String.class, "folder_type", false, "FOLDER_TYPE");
        public final static Property Unique_id = new Property(3, String.class, "unique_id", false, "UNIQUE_ID");
        public final static Property Db_type = new Property(4, String.class, "db_type", false, "DB_TYPE");
        public final static Property Thumbnail = new Property(5, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Create_time = new Property(6, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(7, String.class, "update_time", false, "UPDATE_TIME");
    }

    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false a
        // second call fails because the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY NOT NULL, so a Folder with a null ID cannot be inserted and two
        // Folders with the same ID cannot both be inserted, while the other seven columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: ID
                "\"FOLDER_NAME\" TEXT ," + // 1: folder_name
                "\"FOLDER_TYPE\" TEXT ," + // 2: folder_type
                "\"UNIQUE_ID\" TEXT ," + // 3: unique_id
                "\"DB_TYPE\" TEXT ," + // 4: db_type
                "\"THUMBNAIL\" TEXT ," + // 5: thumbnail
                "\"CREATE_TIME\" TEXT ," + // 6: create_time
                "\"UPDATE_TIME\" TEXT);"); // 7: update_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws, so pass true wherever
        // the table may never have been created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER\"";
        db.execSQL(sql);
    }

    /**
     * This overload binds into greenDAO's DatabaseStatement wrapper and the next one into
     * Android's SQLiteStatement; both must bind the same fields to the same slots.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        // Clearing first resets every slot to NULL, so a field skipped below because it is null is
        // written as NULL instead of keeping a value bound earlier to this statement object for
        // another Folder.
        stmt.clearBindings();

        // Slots follow the Property ordinals plus one: ID goes to slot 1, thumbnail (ordinal 5) to
        // slot 6, update_time (ordinal 7) to slot 8.
        String ID = entity.getID();
        if (ID != null) {
            stmt.bindString(1, ID);
        }

        String folder_name = entity.getFolder_name();
        if (folder_name != null) {
            stmt.bindString(2, folder_name);
        }

        String folder_type = entity.getFolder_type();
        if (folder_type != null) {
            stmt.bindString(3, folder_type);
        }

        String unique_id = entity.getUnique_id();
        if (unique_id != null) {
            stmt.bindString(4, unique_id);
        }

        String db_type = entity.getDb_type();
        if (db_type != null) {
            stmt.bindString(5, db_type);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, thumbnail);
        }

        // Times are stored as text, so an ORDER BY on this column compares strings, which matches
        // numeric order only while the values have the same number of digits.
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(7, create_time);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }
    }

    /**
     * Same slots and null handling as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        stmt.clearBindings();

        String ID = entity.getID();
        if (ID != null) {
            stmt.bindString(1, ID);
        }

        String folder_name = entity.getFolder_name();
        if (folder_name != null) {
            stmt.bindString(2, folder_name);
        }

        String folder_type = entity.getFolder_type();
        if (folder_type != null) {
            stmt.bindString(3, folder_type);
        }

        String unique_id = entity.getUnique_id();
        if (unique_id != null) {
            stmt.bindString(4, unique_id);
        }

        String db_type = entity.getDb_type();
        if (db_type != null) {
            stmt.bindString(5, db_type);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, thumbnail);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(7, create_time);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: with offset 0 the ID is
        // column 0, and in a row whose Folder columns start at column 8 it is column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull, so a NULL column becomes a null field and a Folder
        // read back carries the same nulls that were written.
        Folder entity = new Folder( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // folder_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // folder_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // unique_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // db_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // create_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // update_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        // Fills an existing Folder in place from the row, overwriting every field including ID,
        // instead of creating a new object.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFolder_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFolder_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnique_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDb_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreate_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(Folder entity, long rowId) {
        // The key is the text ID the caller set, so the rowId SQLite reports is ignored; a Folder
        // inserted with ID "abc" keeps key "abc" whatever row number it gets.
        return entity.getID();
    }

    @Override
    public String getKey(Folder entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folder entity) {
        // Unlike getKey, this reads the entity without a null check, so callers must pass a
        // non-null Folder; it returns true once an ID has been set.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update and refresh on Folders, which find the row by
        // ID.
        return true;
    }

}
