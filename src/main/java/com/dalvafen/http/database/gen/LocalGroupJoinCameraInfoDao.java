/*
 * Maps LocalGroupJoinCameraInfo objects, each pairing a group_id with a camera_id under its own
 * auto-assigned _id, to rows of the LOCAL_GROUP_JOIN_CAMERA_INFO SQLite table for greenDAO's
 * AbstractDao. The base calls bindValues to write the three values as parameters 1 to 3,
 * readEntity to read them back from the cursor starting at offset, and updateKeyAfterInsert to
 * store the new row id on the entity.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.device.database.LocalGroupJoinCameraInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_GROUP_JOIN_CAMERA_INFO".
*/
public class LocalGroupJoinCameraInfoDao extends AbstractDao<LocalGroupJoinCameraInfo, Long> {

    /**
     * Must match the table name written out in createTable and dropTable, which don't use this
     * constant.
     */
    public static final String TABLENAME = "LOCAL_GROUP_JOIN_CAMERA_INFO";

    /**
     * Properties of entity LocalGroupJoinCameraInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Both ids are primitive longs, so their columns are NOT NULL and an id that was never set
         * is stored as 0.
         */
        public final static Property Group_id = new Property(1, long.class, "group_id", false, "GROUP_ID");
        public final static Property Camera_id = new Property(2, long.class, "camera_id", false, "CAMERA_ID");
    }


    public LocalGroupJoinCameraInfoDao(DaoConfig config) {
        super(config);
    }

    public LocalGroupJoinCameraInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two id columns have no FOREIGN KEY or UNIQUE clause, so SQLite does not check that
        // they refer to existing rows, and the same pair can be stored in more than one row.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_GROUP_JOIN_CAMERA_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: group_id
                "\"CAMERA_ID\" INTEGER NOT NULL);"); // 2: camera_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_GROUP_JOIN_CAMERA_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalGroupJoinCameraInfo entity) {
        // Clearing first leaves parameter 1 NULL when _id is skipped, instead of holding an id
        // bound for an earlier entity.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        // A null _id makes SQLite assign a new row id on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Always bound, because the getters return primitives.
        stmt.bindLong(2, entity.getGroup_id());
        stmt.bindLong(3, entity.getCamera_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalGroupJoinCameraInfo entity) {
        // Same bindings on Android's SQLiteStatement; both overloads must use the same indices.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getGroup_id());
        stmt.bindLong(3, entity.getCamera_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalGroupJoinCameraInfo readEntity(Cursor cursor, int offset) {
        // Positional constructor call in the order _id, group_id, camera_id. With offset 3, for
        // example, these come from columns 3, 4 and 5.
        LocalGroupJoinCameraInfo entity = new LocalGroupJoinCameraInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getLong(offset + 1), // group_id
            cursor.getLong(offset + 2) // camera_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalGroupJoinCameraInfo entity, int offset) {
        // Overwrites an existing instance's three fields from the same columns the
        // constructor-based overload reads.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.getLong(offset + 1));
        entity.setCamera_id(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalGroupJoinCameraInfo entity, long rowId) {
        // Stores SQLite's assigned row id on the entity and returns it as the key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalGroupJoinCameraInfo entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalGroupJoinCameraInfo entity) {
        // True once _id is set, either by the caller or by updateKeyAfterInsert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
