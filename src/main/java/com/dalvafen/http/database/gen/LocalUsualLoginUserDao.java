/*
 * Stores LocalUsualLoginUser objects in the LOCAL_USUAL_LOGIN_USER table through greenDAO's
 * AbstractDao, keyed by an auto-incremented Long _id. Each row holds name, password and an integer
 * priority. bindValues writes these as parameters 1 to 4 in the column order of createTable, and
 * readEntity reads them back from offset to offset + 3. Once an insert completes,
 * updateKeyAfterInsert stores the assigned row id on the entity.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.user.database.LocalUsualLoginUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_USUAL_LOGIN_USER".
*/
public class LocalUsualLoginUserDao extends AbstractDao<LocalUsualLoginUser, Long> {

    public static final String TABLENAME = "LOCAL_USUAL_LOGIN_USER";

    /**
     * Properties of entity LocalUsualLoginUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        /**
         * priority maps to a NOT NULL INTEGER column, so it always has a value, 0 if unset in
         * Java.
         */
        public final static Property Priority = new Property(3, int.class, "priority", false, "PRIORITY");
    }


    public LocalUsualLoginUserDao(DaoConfig config) {
        super(config);
    }

    public LocalUsualLoginUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, this throws from execSQL when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_USUAL_LOGIN_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"PASSWORD\" TEXT," + // 2: password
                "\"PRIORITY\" INTEGER NOT NULL);"); // 3: priority
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_USUAL_LOGIN_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalUsualLoginUser entity) {
        // Resets parameters to NULL so that a null name or password, which is skipped below, does
        // not keep a previous entity's value.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
         
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        // priority is bound at index 4, one above its ordinal 3, because statement indices start
        // at 1.
        stmt.bindLong(4, entity.getPriority());
    }

    /**
     * Identical mapping on Android's SQLiteStatement; keep both overloads the same.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalUsualLoginUser entity) {
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
         
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        stmt.bindLong(4, entity.getPriority());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset itself; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalUsualLoginUser readEntity(Cursor cursor, int offset) {
        // name and password may come back null, while priority is read straight with getInt
        // because its column is NOT NULL.
        LocalUsualLoginUser entity = new LocalUsualLoginUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.getInt(offset + 3) // priority
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalUsualLoginUser entity, int offset) {
        // Refreshes every field of an existing entity from the current row.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPriority(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalUsualLoginUser entity, long rowId) {
        // Writes the SQLite-assigned id into the entity and returns it as the key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalUsualLoginUser entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalUsualLoginUser entity) {
        // Requires a non-null entity, unlike getKey, and reports false until an id has been
        // assigned.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
