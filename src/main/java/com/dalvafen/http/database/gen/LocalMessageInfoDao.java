/*
 * Stores LocalMessageInfo objects in the LOCAL_MESSAGE_INFO table through greenDAO's AbstractDao,
 * keyed by an auto-incremented Long _id. bindValues writes the five fields as statement parameters
 * 1 to 5, and readEntity reads them back from cursor columns offset to offset + 4 in the same
 * order. The boolean isRead has no SQLite type of its own: it is written as the integer 1 or 0 and
 * turned back into a boolean on read. After an insert, updateKeyAfterInsert stores the new row id
 * on the entity.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.message.database.LocalMessageInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_MESSAGE_INFO".
*/
public class LocalMessageInfoDao extends AbstractDao<LocalMessageInfo, Long> {

    public static final String TABLENAME = "LOCAL_MESSAGE_INFO";

    /**
     * Properties of entity LocalMessageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Eseeid = new Property(1, String.class, "eseeid", false, "ESEEID");
        public final static Property MessageType = new Property(2, String.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property ReadCount = new Property(3, int.class, "readCount", false, "READ_COUNT");
        /**
         * A boolean Java property backed by an INTEGER column; bindValues and readEntity do the
         * conversion in each direction.
         */
        public final static Property IsRead = new Property(4, boolean.class, "isRead", false, "IS_READ");
    }


    public LocalMessageInfoDao(DaoConfig config) {
        super(config);
    }

    public LocalMessageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the "IF NOT EXISTS " prefix depends on the flag; the column list is fixed.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_MESSAGE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ESEEID\" TEXT," + // 1: eseeid
                "\"MESSAGE_TYPE\" TEXT," + // 2: messageType
                "\"READ_COUNT\" INTEGER NOT NULL ," + // 3: readCount
                "\"IS_READ\" INTEGER NOT NULL);"); // 4: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_MESSAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalMessageInfo entity) {
        // Clearing resets the five parameters to NULL, so a null eseeid or messageType skipped
        // below is stored as NULL.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String eseeid = entity.getEseeid();
        if (eseeid != null) {
            stmt.bindString(2, eseeid);
        }
         
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(3, messageType);
        }
        // readCount and isRead are primitives, always bound, and their columns are NOT NULL.
        stmt.bindLong(4, entity.getReadCount());
        // true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getIsRead() ? 1L : 0L);
    }

    /**
     * Must bind the same values at the same indices as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalMessageInfo entity) {
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String eseeid = entity.getEseeid();
        if (eseeid != null) {
            stmt.bindString(2, eseeid);
        }
         
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(3, messageType);
        }
        stmt.bindLong(4, entity.getReadCount());
        stmt.bindLong(5, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is column 0; with a larger offset the columns are shifted by that
        // amount.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalMessageInfo readEntity(Cursor cursor, int offset) {
        // isRead is true for any non-zero stored value, for example 1 or 2, and false only for 0.
        LocalMessageInfo entity = new LocalMessageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eseeid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageType
            cursor.getInt(offset + 3), // readCount
            cursor.getShort(offset + 4) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalMessageInfo entity, int offset) {
        // Sets all five fields of an existing entity, using the same non-zero test for isRead as
        // the constructor-based overload.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEseeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReadCount(cursor.getInt(offset + 3));
        entity.setIsRead(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalMessageInfo entity, long rowId) {
        // Writes the SQLite-assigned id back so that a following update or delete can address this
        // row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalMessageInfo entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalMessageInfo entity) {
        // Dereferences entity, so it must not be null, unlike in getKey.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
