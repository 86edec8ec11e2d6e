/*
 * Keeps LocalPrivateStoreInfo objects in the LOCAL_PRIVATE_STORE_INFO table through greenDAO's
 * AbstractDao, keyed by a Long _id. The table has only the key and two text columns, TOKEN and
 * DATA. Both are nullable, so every field can round-trip as null. bindValues and readEntity share
 * the column order of createTable and the Properties ordinals, and updateKeyAfterInsert stores the
 * generated id on the entity after an insert.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.user.LocalPrivateStoreInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_PRIVATE_STORE_INFO".
*/
public class LocalPrivateStoreInfoDao extends AbstractDao<LocalPrivateStoreInfo, Long> {

    public static final String TABLENAME = "LOCAL_PRIVATE_STORE_INFO";

    /**
     * Properties of entity LocalPrivateStoreInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the cursor offsets read in
         * readEntity.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
    }


    public LocalPrivateStoreInfoDao(DaoConfig config) {
        super(config);
    }

    public LocalPrivateStoreInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without the prefix, creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column apart from the key carries a NOT NULL constraint, so a row with null token and
        // data is accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_PRIVATE_STORE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TOKEN\" TEXT," + // 1: token
                "\"DATA\" TEXT);"); // 2: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_PRIVATE_STORE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalPrivateStoreInfo entity) {
        // Resetting to NULL first matters here because all three parameters are bound only when
        // non-null; otherwise a null field would reuse an older value.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
         
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on Android's statement type; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalPrivateStoreInfo entity) {
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
         
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null only if the _id column itself is NULL at this offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalPrivateStoreInfo readEntity(Cursor cursor, int offset) {
        // Every one of the three columns is null-checked, so each constructor argument may be
        // null.
        LocalPrivateStoreInfo entity = new LocalPrivateStoreInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalPrivateStoreInfo entity, int offset) {
        // Updates an existing entity from the same three columns, replacing each field even when
        // the stored value is NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalPrivateStoreInfo entity, long rowId) {
        // Stores the row id SQLite picked for a null _id, making the entity addressable by key
        // afterwards.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalPrivateStoreInfo entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalPrivateStoreInfo entity) {
        // Needs a non-null entity; a null _id means the row has not been inserted yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity mutable, matching the setters used by readEntity and
        // updateKeyAfterInsert.
        return true;
    }

}
