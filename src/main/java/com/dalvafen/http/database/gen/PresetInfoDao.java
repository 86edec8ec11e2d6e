/*
 * Maps PresetInfo entities to rows of the PRESET_INFO table for greenDAO. It declares the five
 * columns, creates and drops the table, binds an entity's fields into statements, and rebuilds
 * entities from cursor rows that start at a caller-given column offset. The _id column is the key.
 * A null _id is left unbound so SQLite assigns one, and updateKeyAfterInsert writes that row id
 * back into the entity. Property ordinals, CREATE TABLE column order, bind slots (ordinal plus
 * one) and cursor offsets must all stay in step.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.device.database.PresetInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRESET_INFO".
*/
public class PresetInfoDao extends AbstractDao<PresetInfo, Long> {

    public static final String TABLENAME = "PRESET_INFO";

    /**
     * Properties of entity PresetInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes _id the entity key greenDAO uses for load,
         * update and delete.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Eseeid = new Property(1, String.class, "eseeid", false, "ESEEID");
        /**
         * Channel and Position are primitive ints, so their columns are NOT NULL and they are
         * always bound, unlike the nullable String columns.
         */
        public final static Property Channel = new Property(2, int.class, "channel", false, "CHANNEL");
        public final static Property Position = new Property(3, int.class, "position", false, "POSITION");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
    }


    public PresetInfoDao(DaoConfig config) {
        super(config);
    }

    public PresetInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "PRESET_INFO" (...), so
        // running it against an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRESET_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ESEEID\" TEXT," + // 1: eseeid
                "\"CHANNEL\" INTEGER NOT NULL ," + // 2: channel
                "\"POSITION\" INTEGER NOT NULL ," + // 3: position
                "\"PATH\" TEXT);"); // 4: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRESET_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PresetInfo entity) {
        // Statements are reused across entities, and a null eseeid or path skips its bind. Without
        // clearing, the previous entity's value would stay in that slot instead of NULL.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            // Slots are 1-based, so ordinal 0 goes to slot 1. If _id is null the slot stays NULL
            // and the AUTOINCREMENT key picks the next id.
            stmt.bindLong(1, _id);
        }
         
        String eseeid = entity.getEseeid();
        if (eseeid != null) {
            stmt.bindString(2, eseeid);
        }
        stmt.bindLong(3, entity.getChannel());
        stmt.bindLong(4, entity.getPosition());
         
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PresetInfo entity) {
        // Same binding as the DatabaseStatement overload, written for the platform
        // SQLiteStatement; a column change must be made in both.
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
        stmt.bindLong(4, entity.getPosition());
         
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, nonzero when the row is
        // joined with other tables.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PresetInfo readEntity(Cursor cursor, int offset) {
        PresetInfo entity = new PresetInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eseeid
            cursor.getInt(offset + 2), // channel
            cursor.getInt(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PresetInfo entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEseeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannel(cursor.getInt(offset + 2));
        entity.setPosition(cursor.getInt(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(PresetInfo entity, long rowId) {
        // The assigned row id becomes the entity's _id, so later binds carry it and an update hits
        // the same row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PresetInfo entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PresetInfo entity) {
        // Unlike getKey, this has no null check, so callers must pass a non-null entity.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
