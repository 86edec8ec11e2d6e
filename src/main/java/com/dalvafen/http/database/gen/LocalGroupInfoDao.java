/*
 * Maps LocalGroupInfo objects to rows of the LOCAL_GROUP_INFO SQLite table for greenDAO's
 * AbstractDao: an auto-assigned _id key plus four nullable text columns. The base calls a
 * bindValues overload to write an entity's fields into statement parameters, readKey and
 * readEntity to rebuild entities from cursor columns, and updateKeyAfterInsert to store the new
 * row id back on the entity. The column order in createTable, the Properties ordinals, the bind
 * indices and the cursor offsets all follow the same sequence.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.device.database.LocalGroupInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_GROUP_INFO".
*/
public class LocalGroupInfoDao extends AbstractDao<LocalGroupInfo, Long> {

    /**
     * Must match the table name written out in createTable and dropTable, which don't use this
     * constant.
     */
    public static final String TABLENAME = "LOCAL_GROUP_INFO";

    /**
     * Properties of entity LocalGroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 through 4 gives each column's position in createTable and in the cursor block
         * read by readEntity; bindValues uses ordinal+1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property TutkBond = new Property(4, String.class, "tutkBond", false, "TUTK_BOND");
    }


    public LocalGroupInfoDao(DaoConfig config) {
        super(config);
    }

    public LocalGroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left in place instead of causing an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All four non-key columns are nullable TEXT, so a row with only an _id and NULL
        // everywhere else is accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_GROUP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TOKEN\" TEXT," + // 1: token
                "\"NAME\" TEXT," + // 2: name
                "\"REMARK\" TEXT," + // 3: remark
                "\"TUTK_BOND\" TEXT);"); // 4: tutkBond
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table causes no error; otherwise the table and its rows are
        // removed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_GROUP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalGroupInfo entity) {
        // Clearing makes every parameter skipped below NULL instead of a value left over from the
        // previous entity on this reused statement.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL, so SQLite assigns a new row id on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String token = entity.getToken();
        // Each String is bound only when non-null. For example, a group with a null remark gets
        // NULL in parameter 4, while its other non-null fields are bound normally.
        if (token != null) {
            stmt.bindString(2, token);
        }
         
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
         
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
         
        String tutkBond = entity.getTutkBond();
        if (tutkBond != null) {
            stmt.bindString(5, tutkBond);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalGroupInfo entity) {
        // Same bindings on Android's SQLiteStatement; the base uses whichever statement type it
        // holds, so both overloads must be kept identical.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
         
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
         
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
         
        String tutkBond = entity.getTutkBond();
        if (tutkBond != null) {
            stmt.bindString(5, tutkBond);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's block; a NULL column gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalGroupInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order: _id, token, name, remark, tutkBond. Every
        // column is checked with isNull because each maps to a reference type.
        LocalGroupInfo entity = new LocalGroupInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // tutkBond
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalGroupInfo entity, int offset) {
        // Fills an existing instance in place through setters, reading the same columns as the
        // constructor-based overload.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTutkBond(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalGroupInfo entity, long rowId) {
        // After an insert the base passes SQLite's new row id, which is written into the entity
        // and returned as its key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalGroupInfo entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalGroupInfo entity) {
        // True once _id is set, either by the caller or by updateKeyAfterInsert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that this entity type is updateable.
        return true;
    }

}
