/*
 * Maps SettingTopInfo entities to rows of the SETTING_TOP_INFO table for greenDAO. It declares the
 * columns, creates and drops the table, binds entities into statements and reads them back from a
 * cursor at a given column offset. The boolean isLocal is stored as INTEGER 1 or 0 and read back
 * as nonzero. The nullable _id key is assigned by SQLite on insert and copied into the entity by
 * updateKeyAfterInsert. Property ordinals, the CREATE TABLE order, bind slots (ordinal plus one)
 * and cursor offsets must change together.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.device.database.SettingTopInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SETTING_TOP_INFO".
*/
public class SettingTopInfoDao extends AbstractDao<SettingTopInfo, Long> {

    public static final String TABLENAME = "SETTING_TOP_INFO";

    /**
     * Properties of entity SettingTopInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ConnectKey = new Property(1, String.class, "connectKey", false, "CONNECT_KEY");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        /**
         * isLocal and settingTopPriority are primitives, so their columns are NOT NULL and always
         * bound; connectKey and userName may be null.
         */
        public final static Property IsLocal = new Property(3, boolean.class, "isLocal", false, "IS_LOCAL");
        public final static Property SettingTopPriority = new Property(4, int.class, "settingTopPriority", false, "SETTING_TOP_PRIORITY");
    }


    public SettingTopInfoDao(DaoConfig config) {
        super(config);
    }

    public SettingTopInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so reopening with the table present
        // does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SETTING_TOP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"CONNECT_KEY\" TEXT," + // 1: connectKey
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"IS_LOCAL\" INTEGER NOT NULL ," + // 3: isLocal
                "\"SETTING_TOP_PRIORITY\" INTEGER NOT NULL);"); // 4: settingTopPriority
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTING_TOP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SettingTopInfo entity) {
        // Clearing is needed because a null connectKey or userName skips its bind. Without it, a
        // reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String connectKey = entity.getConnectKey();
        if (connectKey != null) {
            stmt.bindString(2, connectKey);
        }
         
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0 in the INTEGER column.
        stmt.bindLong(4, entity.getIsLocal() ? 1L : 0L);
        stmt.bindLong(5, entity.getSettingTopPriority());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SettingTopInfo entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; both
        // must change together.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String connectKey = entity.getConnectKey();
        if (connectKey != null) {
            stmt.bindString(2, connectKey);
        }
         
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        stmt.bindLong(4, entity.getIsLocal() ? 1L : 0L);
        stmt.bindLong(5, entity.getSettingTopPriority());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor, which is nonzero for
        // joined rows; _id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SettingTopInfo readEntity(Cursor cursor, int offset) {
        SettingTopInfo entity = new SettingTopInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // connectKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.getShort(offset + 3) != 0, // isLocal
            cursor.getInt(offset + 4) // settingTopPriority
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SettingTopInfo entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConnectKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Refills an existing entity in place using the same column layout and boolean decoding as
        // the constructor path.
        entity.setIsLocal(cursor.getShort(offset + 3) != 0);
        entity.setSettingTopPriority(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SettingTopInfo entity, long rowId) {
        // Copies the row id SQLite chose into the entity, so a later update or delete addresses
        // that row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SettingTopInfo entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SettingTopInfo entity) {
        // Dereferences the entity without a null check, unlike getKey, so the argument must not be
        // null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
