/*
 * Saves LocalThumbsMapInfo objects in the LOCAL_THUMBS_MAP_INFO table through greenDAO's
 * AbstractDao, keyed by a Long _id. Of its seven columns, eseeid and url are nullable text, and
 * channel, utcTime, sourceWidth and sourceHeight are NOT NULL integers. bindValues writes them as
 * parameters 1 to 7, and readEntity reads them from offset to offset + 6. Both follow the
 * createTable column order and the Properties ordinals, and updateKeyAfterInsert stores the new
 * row id on the entity.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.device.database.LocalThumbsMapInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_THUMBS_MAP_INFO".
*/
public class LocalThumbsMapInfoDao extends AbstractDao<LocalThumbsMapInfo, Long> {

    public static final String TABLENAME = "LOCAL_THUMBS_MAP_INFO";

    /**
     * Properties of entity LocalThumbsMapInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Eseeid = new Property(1, String.class, "eseeid", false, "ESEEID");
        public final static Property Channel = new Property(2, int.class, "channel", false, "CHANNEL");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        /**
         * UtcTime is the only long property. It is bound with bindLong and read with getLong, so
         * the full 64-bit value survives, while channel, width and height are read with getInt.
         */
        public final static Property UtcTime = new Property(4, long.class, "utcTime", false, "UTC_TIME");
        public final static Property SourceWidth = new Property(5, int.class, "sourceWidth", false, "SOURCE_WIDTH");
        public final static Property SourceHeight = new Property(6, int.class, "sourceHeight", false, "SOURCE_HEIGHT");
    }


    public LocalThumbsMapInfoDao(DaoConfig config) {
        super(config);
    }

    public LocalThumbsMapInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Decides whether a second createTable call fails or is skipped when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_THUMBS_MAP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ESEEID\" TEXT," + // 1: eseeid
                "\"CHANNEL\" INTEGER NOT NULL ," + // 2: channel
                "\"URL\" TEXT," + // 3: url
                "\"UTC_TIME\" INTEGER NOT NULL ," + // 4: utcTime
                "\"SOURCE_WIDTH\" INTEGER NOT NULL ," + // 5: sourceWidth
                "\"SOURCE_HEIGHT\" INTEGER NOT NULL);"); // 6: sourceHeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_THUMBS_MAP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalThumbsMapInfo entity) {
        // Clears earlier bindings so that a null eseeid or url, skipped below, is written as NULL.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String eseeid = entity.getEseeid();
        if (eseeid != null) {
            stmt.bindString(2, eseeid);
        }
        // channel is a primitive and is always bound, even when it is 0.
        stmt.bindLong(3, entity.getChannel());
         
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        // Statement indices start at 1 and cursor offsets at 0, so utcTime with ordinal 4 is bound
        // at 5, and width and height at 6 and 7.
        stmt.bindLong(5, entity.getUtcTime());
        stmt.bindLong(6, entity.getSourceWidth());
        stmt.bindLong(7, entity.getSourceHeight());
    }

    /**
     * Same seven bindings as the DatabaseStatement overload; a change to one must be made to the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalThumbsMapInfo entity) {
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String eseeid = entity.getEseeid();
        if (eseeid != null) {
            stmt.bindString(2, eseeid);
        }
        stmt.bindLong(3, entity.getChannel());
         
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getUtcTime());
        stmt.bindLong(6, entity.getSourceWidth());
        stmt.bindLong(7, entity.getSourceHeight());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalThumbsMapInfo readEntity(Cursor cursor, int offset) {
        // Only eseeid and url are null-checked; the four numeric columns are NOT NULL and are read
        // directly.
        LocalThumbsMapInfo entity = new LocalThumbsMapInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eseeid
            cursor.getInt(offset + 2), // channel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.getLong(offset + 4), // utcTime
            cursor.getInt(offset + 5), // sourceWidth
            cursor.getInt(offset + 6) // sourceHeight
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalThumbsMapInfo entity, int offset) {
        // Sets all seven fields on an existing entity from the same columns, so a refreshed object
        // matches the row exactly.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEseeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannel(cursor.getInt(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUtcTime(cursor.getLong(offset + 4));
        entity.setSourceWidth(cursor.getInt(offset + 5));
        entity.setSourceHeight(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalThumbsMapInfo entity, long rowId) {
        // Gives the entity the id SQLite assigned, so later calls can find the row by key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalThumbsMapInfo entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalThumbsMapInfo entity) {
        // The entity must not be null here; a null _id means not yet inserted.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
