/*
 * Maps LocalListInfo objects to rows of the LOCAL_LIST_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by a Long _id. createTable and dropTable manage the schema. The bindValues
 * overloads copy entity fields into statement parameters, and readKey and readEntity copy cursor
 * columns back. All of these share the six-column order recorded in Properties. After an insert
 * the base class passes the new row id to updateKeyAfterInsert, which stores it on the entity.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.device.database.LocalListInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_LIST_INFO".
*/
public class LocalListInfoDao extends AbstractDao<LocalListInfo, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "LOCAL_LIST_INFO";

    /**
     * Properties of entity LocalListInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in createTable and the step readEntity adds to
         * offset, so reordering one without the others misreads rows.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Device_list = new Property(3, String.class, "device_list", false, "DEVICE_LIST");
        public final static Property Group_list = new Property(4, String.class, "group_list", false, "GROUP_LIST");
        public final static Property Device_list_v3 = new Property(5, String.class, "device_list_v3", false, "DEVICE_LIST_V3");
    }


    public LocalListInfoDao(DaoConfig config) {
        super(config);
    }

    public LocalListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails when the table already exists. With true, a
        // repeated call does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_LIST_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TOKEN\" TEXT," + // 1: token
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"DEVICE_LIST\" TEXT," + // 3: device_list
                "\"GROUP_LIST\" TEXT," + // 4: group_list
                "\"DEVICE_LIST_V3\" TEXT);"); // 5: device_list_v3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_LIST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalListInfo entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is written as SQL NULL instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
         
        // A null _id leaves parameter 1 as NULL, and SQLite then assigns a new row id on insert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        // type is a primitive int and is always bound, matching the NOT NULL TYPE column.
        stmt.bindLong(3, entity.getType());
         
        String device_list = entity.getDevice_list();
        if (device_list != null) {
            stmt.bindString(4, device_list);
        }
         
        String group_list = entity.getGroup_list();
        if (group_list != null) {
            stmt.bindString(5, group_list);
        }
         
        String device_list_v3 = entity.getDevice_list_v3();
        if (device_list_v3 != null) {
            stmt.bindString(6, device_list_v3);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on an Android SQLiteStatement; the
     * two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalListInfo entity) {
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        stmt.bindLong(3, entity.getType());
         
        String device_list = entity.getDevice_list();
        if (device_list != null) {
            stmt.bindString(4, device_list);
        }
         
        String group_list = entity.getGroup_list();
        if (group_list != null) {
            stmt.bindString(5, group_list);
        }
         
        String device_list_v3 = entity.getDevice_list_v3();
        if (device_list_v3 != null) {
            stmt.bindString(6, device_list_v3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and the key is the first of
        // them; with offset 2 the _id comes from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalListInfo readEntity(Cursor cursor, int offset) {
        // Nullable text columns are null-checked and may come back as null, while type uses a
        // plain getInt because its column is NOT NULL.
        LocalListInfo entity = new LocalListInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // device_list
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // group_list
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // device_list_v3
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalListInfo entity, int offset) {
        // Overwrites every field of an existing entity from the same columns the constructor-based
        // overload reads, so no stale value survives a refresh.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setDevice_list(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroup_list(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDevice_list_v3(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * rowId is the id SQLite assigned; storing it makes hasKey true afterwards and lets later
     * updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(LocalListInfo entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalListInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalListInfo entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares entities of this type modifiable, which the setter-based readEntity and
        // updateKeyAfterInsert rely on.
        return true;
    }

}
