/*
 * Maps LocalDeviceFishParam objects to rows of the LOCAL_DEVICE_FISH_PARAM SQLite table for
 * greenDAO's AbstractDao, which runs inserts, queries and updates and calls into these overrides.
 * Writes go through one of the two bindValues overloads, which copy entity fields into 1-based
 * statement parameters. Reads go through readKey and the readEntity overloads, which take values
 * from cursor columns starting at a caller-supplied offset. The column order in createTable, the
 * Properties ordinals, the bind indices (ordinal plus one) and the cursor offsets (offset plus
 * ordinal) must all agree, so adding or moving a column means editing all of them together.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.device.database.LocalDeviceFishParam;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_DEVICE_FISH_PARAM".
*/
public class LocalDeviceFishParamDao extends AbstractDao<LocalDeviceFishParam, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable, because those SQL
     * strings spell the name directly instead of using this constant.
     */
    public static final String TABLENAME = "LOCAL_DEVICE_FISH_PARAM";

    /**
     * Properties of entity LocalDeviceFishParam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its ordinal, which equals the column's position in
         * createTable and the number readEntity adds to offset. The fourth argument marks _id as
         * the only primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Eseeid = new Property(1, String.class, "eseeid", false, "ESEEID");
        public final static Property Channel = new Property(2, int.class, "channel", false, "CHANNEL");
        public final static Property Param0 = new Property(3, float.class, "param0", false, "PARAM0");
        public final static Property Param1 = new Property(4, float.class, "param1", false, "PARAM1");
        public final static Property Param2 = new Property(5, float.class, "param2", false, "PARAM2");
        public final static Property Param3 = new Property(6, float.class, "param3", false, "PARAM3");
        public final static Property Param4 = new Property(7, float.class, "param4", false, "PARAM4");
        public final static Property Param5 = new Property(8, float.class, "param5", false, "PARAM5");
        /**
         * paramBuffer is the one array field and maps to a nullable BLOB, while every float and
         * int field maps to a NOT NULL column.
         */
        public final static Property ParamBuffer = new Property(9, byte[].class, "paramBuffer", false, "PARAM_BUFFER");
        public final static Property BufferLength = new Property(10, int.class, "bufferLength", false, "BUFFER_LENGTH");
        public final static Property ChannelType = new Property(11, int.class, "channelType", false, "CHANNEL_TYPE");
    }


    public LocalDeviceFishParamDao(DaoConfig config) {
        super(config);
    }

    public LocalDeviceFishParamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, ESEEID and PARAM_BUFFER may hold NULL; every numeric field is a Java primitive
        // and gets NOT NULL. AUTOINCREMENT stops SQLite from reusing the row ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_DEVICE_FISH_PARAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ESEEID\" TEXT," + // 1: eseeid
                "\"CHANNEL\" INTEGER NOT NULL ," + // 2: channel
                "\"PARAM0\" REAL NOT NULL ," + // 3: param0
                "\"PARAM1\" REAL NOT NULL ," + // 4: param1
                "\"PARAM2\" REAL NOT NULL ," + // 5: param2
                "\"PARAM3\" REAL NOT NULL ," + // 6: param3
                "\"PARAM4\" REAL NOT NULL ," + // 7: param4
                "\"PARAM5\" REAL NOT NULL ," + // 8: param5
                "\"PARAM_BUFFER\" BLOB," + // 9: paramBuffer
                "\"BUFFER_LENGTH\" INTEGER NOT NULL ," + // 10: bufferLength
                "\"CHANNEL_TYPE\" INTEGER NOT NULL);"); // 11: channelType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of failing;
        // in both cases all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_DEVICE_FISH_PARAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalDeviceFishParam entity) {
        // Statements are reused across entities, so clearing first leaves every parameter skipped
        // below as NULL instead of holding the previous entity's value.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL, and on insert SQLite then assigns a fresh row id to
        // the INTEGER PRIMARY KEY column.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String eseeid = entity.getEseeid();
        if (eseeid != null) {
            stmt.bindString(2, eseeid);
        }
        stmt.bindLong(3, entity.getChannel());
        // The float params widen to double for binding and readEntity narrows them back with
        // getFloat. A float widened to double and narrowed again is unchanged, so 0.1f is stored
        // and read back as 0.1f.
        stmt.bindDouble(4, entity.getParam0());
        stmt.bindDouble(5, entity.getParam1());
        stmt.bindDouble(6, entity.getParam2());
        stmt.bindDouble(7, entity.getParam3());
        stmt.bindDouble(8, entity.getParam4());
        stmt.bindDouble(9, entity.getParam5());
         
        byte[] paramBuffer = entity.getParamBuffer();
        if (paramBuffer != null) {
            stmt.bindBlob(10, paramBuffer);
        }
        stmt.bindLong(11, entity.getBufferLength());
        stmt.bindLong(12, entity.getChannelType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalDeviceFishParam entity) {
        // Makes the same bindings as the DatabaseStatement overload, but on Android's
        // SQLiteStatement. The base uses whichever statement type it holds, so a change to one
        // overload must be copied to the other, or the two paths would write different rows.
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
        stmt.bindDouble(4, entity.getParam0());
        stmt.bindDouble(5, entity.getParam1());
        stmt.bindDouble(6, entity.getParam2());
        stmt.bindDouble(7, entity.getParam3());
        stmt.bindDouble(8, entity.getParam4());
        stmt.bindDouble(9, entity.getParam5());
         
        byte[] paramBuffer = entity.getParamBuffer();
        if (paramBuffer != null) {
            stmt.bindBlob(10, paramBuffer);
        }
        stmt.bindLong(11, entity.getBufferLength());
        stmt.bindLong(12, entity.getChannelType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's column block, for example column
        // 0 when offset is 0. A NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalDeviceFishParam readEntity(Cursor cursor, int offset) {
        // Arguments reach the constructor by position, so their order must match its parameters.
        // Nullable columns are checked with isNull first; primitive columns are read directly
        // because their NOT NULL constraint guarantees a value.
        LocalDeviceFishParam entity = new LocalDeviceFishParam( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eseeid
            cursor.getInt(offset + 2), // channel
            cursor.getFloat(offset + 3), // param0
            cursor.getFloat(offset + 4), // param1
            cursor.getFloat(offset + 5), // param2
            cursor.getFloat(offset + 6), // param3
            cursor.getFloat(offset + 7), // param4
            cursor.getFloat(offset + 8), // param5
            cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9), // paramBuffer
            cursor.getInt(offset + 10), // bufferLength
            cursor.getInt(offset + 11) // channelType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalDeviceFishParam entity, int offset) {
        // Fills an existing instance in place through setters, reading the same columns as the
        // constructor-based overload, so the two must be kept in step.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEseeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannel(cursor.getInt(offset + 2));
        entity.setParam0(cursor.getFloat(offset + 3));
        entity.setParam1(cursor.getFloat(offset + 4));
        entity.setParam2(cursor.getFloat(offset + 5));
        entity.setParam3(cursor.getFloat(offset + 6));
        entity.setParam4(cursor.getFloat(offset + 7));
        entity.setParam5(cursor.getFloat(offset + 8));
        entity.setParamBuffer(cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9));
        entity.setBufferLength(cursor.getInt(offset + 10));
        entity.setChannelType(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalDeviceFishParam entity, long rowId) {
        // The base calls this after an insert with the row id SQLite assigned. Writing it into the
        // entity makes hasKey true and getKey non-null from then on, and returning it gives the
        // base the new key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalDeviceFishParam entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalDeviceFishParam entity) {
        // A null _id means the entity has no row id yet, which is the state before its first
        // insert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that this entity type is updateable.
        return true;
    }

}
