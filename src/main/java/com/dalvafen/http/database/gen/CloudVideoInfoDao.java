/*
 * Maps CloudVideoInfo objects to rows of the CLOUD_VIDEO_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by a Long _id. createTable and dropTable run the table's SQL. The two
 * bindValues methods write entity fields into a prepared statement by 1-based parameter index, and
 * readKey and both readEntity methods read them back from a cursor at 0-based positions starting
 * at offset. Column order must match across Properties, the CREATE TABLE statement, bindValues and
 * readEntity: property ordinal n is bound at parameter n+1 and read at offset+n. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLOUD_VIDEO_INFO".
*/
public class CloudVideoInfoDao extends AbstractDao<CloudVideoInfo, Long> {

    /**
     * Same table name that is quoted in the createTable and dropTable SQL, so a rename must change
     * all three.
     */
    public static final String TABLENAME = "CLOUD_VIDEO_INFO";

    /**
     * Properties of entity CloudVideoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name,
         * and the ordinal must equal the column's position in the table; _id is the only property
         * marked as primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property MediaCachePath = new Property(1, String.class, "mediaCachePath", false, "MEDIA_CACHE_PATH");
        public final static Property StartTime = new Property(2, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, String.class, "endTime", false, "END_TIME");
        /**
         * Duration and CacheSize use primitive types, matching their NOT NULL columns; they are
         * always bound and are read without an isNull check.
         */
        public final static Property Duration = new Property(4, int.class, "duration", false, "DURATION");
        public final static Property CacheSize = new Property(5, long.class, "cacheSize", false, "CACHE_SIZE");
        public final static Property CacheStat = new Property(6, Integer.class, "cacheStat", false, "CACHE_STAT");
        public final static Property M3u8ListCount = new Property(7, Integer.class, "m3u8ListCount", false, "M3U8_LIST_COUNT");
        public final static Property CompleteTs = new Property(8, String.class, "completeTs", false, "COMPLETE_TS");
    }


    public CloudVideoInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, which passes a per-session config and itself so the DAO belongs to that
     * session.
     */
    public CloudVideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing; with false the CREATE fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY AUTOINCREMENT column lets SQLite assign the id when no value is
        // bound for it on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_VIDEO_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MEDIA_CACHE_PATH\" TEXT," + // 1: mediaCachePath
                "\"START_TIME\" TEXT," + // 2: startTime
                "\"END_TIME\" TEXT," + // 3: endTime
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"CACHE_SIZE\" INTEGER NOT NULL ," + // 5: cacheSize
                "\"CACHE_STAT\" INTEGER," + // 6: cacheStat
                "\"M3U8_LIST_COUNT\" INTEGER," + // 7: m3u8ListCount
                "\"COMPLETE_TS\" TEXT);"); // 8: completeTs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_VIDEO_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudVideoInfo entity) {
        // Clearing first matters because statements are reused: a null field leaves its parameter
        // unbound, so it is stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id stays unbound, so on insert SQLite assigns a new id, which
        // updateKeyAfterInsert then copies into the entity.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String mediaCachePath = entity.getMediaCachePath();
        if (mediaCachePath != null) {
            stmt.bindString(2, mediaCachePath);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
        // Parameter 5 holds property ordinal 4, since statement parameters start at 1 while
        // ordinals start at 0.
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getCacheSize());
 
        Integer cacheStat = entity.getCacheStat();
        if (cacheStat != null) {
            stmt.bindLong(7, cacheStat);
        }
 
        Integer m3u8ListCount = entity.getM3u8ListCount();
        if (m3u8ListCount != null) {
            stmt.bindLong(8, m3u8ListCount);
        }
 
        String completeTs = entity.getCompleteTs();
        if (completeTs != null) {
            stmt.bindString(9, completeTs);
        }
    }

    /**
     * Same binding as the DatabaseStatement version but for a raw Android SQLiteStatement; the two
     * must be changed together or the two paths will write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudVideoInfo entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String mediaCachePath = entity.getMediaCachePath();
        if (mediaCachePath != null) {
            stmt.bindString(2, mediaCachePath);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getCacheSize());
 
        Integer cacheStat = entity.getCacheStat();
        if (cacheStat != null) {
            stmt.bindLong(7, cacheStat);
        }
 
        Integer m3u8ListCount = entity.getM3u8ListCount();
        if (m3u8ListCount != null) {
            stmt.bindLong(8, m3u8ListCount);
        }
 
        String completeTs = entity.getCompleteTs();
        if (completeTs != null) {
            stmt.bindString(9, completeTs);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first selected column, so with offset 3 it is read from cursor column 3,
        // and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CloudVideoInfo readEntity(Cursor cursor, int offset) {
        // Argument order must match the CloudVideoInfo constructor; with offset 3 the nine values
        // come from cursor columns 3 to 11.
        CloudVideoInfo entity = new CloudVideoInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mediaCachePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endTime
            cursor.getInt(offset + 4), // duration
            cursor.getLong(offset + 5), // cacheSize
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // cacheStat
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // m3u8ListCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // completeTs
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CloudVideoInfo entity, int offset) {
        // Refreshes an existing entity in place from the same column positions that the
        // constructor-based readEntity uses.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMediaCachePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.getInt(offset + 4));
        entity.setCacheSize(cursor.getLong(offset + 5));
        entity.setCacheStat(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setM3u8ListCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCompleteTs(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CloudVideoInfo entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it lets later updates and deletes
        // find that row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CloudVideoInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudVideoInfo entity) {
        // Unlike getKey, this reads the entity directly, so entity must not be null.
        return entity.get_id() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite existing rows of this table.
        return true;
    }
    
}
