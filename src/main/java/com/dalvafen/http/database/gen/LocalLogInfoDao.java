/*
 * Persists LocalLogInfo objects in the LOCAL_LOG_INFO table through greenDAO's AbstractDao, with
 * an auto-incremented Long _id as key. Writes go through bindValues, which fills parameters 1 to 4
 * in column order. Reads go through readEntity, which takes the same four columns starting at a
 * cursor offset. The Properties ordinals, the CREATE TABLE column order, the bind indices and the
 * cursor offsets describe one layout, so a new column has to be added to all of them at the same
 * position.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.message.database.LocalLogInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_LOG_INFO".
*/
public class LocalLogInfoDao extends AbstractDao<LocalLogInfo, Long> {

    public static final String TABLENAME = "LOCAL_LOG_INFO";

    /**
     * Properties of entity LocalLogInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Tag has ordinal 3, so its value sits at bind index 4 and at cursor column offset + 3.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Module = new Property(1, String.class, "module", false, "MODULE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Tag = new Property(3, int.class, "tag", false, "TAG");
    }


    public LocalLogInfoDao(DaoConfig config) {
        super(config);
    }

    public LocalLogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if LOCAL_LOG_INFO already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_LOG_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MODULE\" TEXT," + // 1: module
                "\"CONTENT\" TEXT," + // 2: content
                "\"TAG\" INTEGER NOT NULL);"); // 3: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_LOG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalLogInfo entity) {
        // Resets all four parameters to NULL, so a null module or content skipped below is stored
        // as NULL rather than carrying over the previous entity's value.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(2, module);
        }
         
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // tag is bound unconditionally because it is a primitive int and TAG is NOT NULL; a tag of
        // 0 is stored as 0, not NULL.
        stmt.bindLong(4, entity.getTag());
    }

    /**
     * Same mapping as the DatabaseStatement overload on Android's own statement type; keep the
     * indices identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalLogInfo entity) {
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(2, module);
        }
         
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getTag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the cursor position where this entity's columns begin.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalLogInfo readEntity(Cursor cursor, int offset) {
        // module and content may be null, but tag is read without a null check since its column
        // cannot hold NULL.
        LocalLogInfo entity = new LocalLogInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // module
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getInt(offset + 3) // tag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalLogInfo entity, int offset) {
        // Refreshes an existing object in place from the same four columns, setting every field,
        // including nulls.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModule(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalLogInfo entity, long rowId) {
        // Copies the row id chosen by SQLite into the entity so that getKey and hasKey report it
        // from now on.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalLogInfo entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalLogInfo entity) {
        // Requires a non-null entity; an entity with a null _id counts as not yet inserted.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
