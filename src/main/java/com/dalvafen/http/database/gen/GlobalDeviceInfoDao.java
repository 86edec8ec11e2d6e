/*
 * Maps GlobalDeviceInfo entities to the GLOBAL_DEVICE_INFO table for greenDAO. createTable and
 * dropTable manage the schema. bindValues writes an entity's fields into statement slots 1 to 8,
 * and the readEntity methods read cursor columns offset+0 to offset+7 back. The key methods tie
 * _id to the autoincrement row id. Property ordinals, CREATE TABLE column order, bind indexes and
 * cursor offsets must all stay in the same order, or fields land in the wrong columns.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.device.database.GlobalDeviceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GLOBAL_DEVICE_INFO".
*/
public class GlobalDeviceInfoDao extends AbstractDao<GlobalDeviceInfo, Long> {

    /**
     * Table name as used in the SQL text of createTable and dropTable.
     */
    public static final String TABLENAME = "GLOBAL_DEVICE_INFO";

    /**
     * Properties of entity GlobalDeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal; _id alone has the primary-key flag
         * true.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Connectkey = new Property(1, String.class, "connectkey", false, "CONNECTKEY");
        public final static Property Serial_id = new Property(2, String.class, "serial_id", false, "SERIAL_ID");
        public final static Property Devicetype = new Property(3, String.class, "devicetype", false, "DEVICETYPE");
        public final static Property Fwversion = new Property(4, String.class, "fwversion", false, "FWVERSION");
        /**
         * A primitive int property, which is why CHANNEL_COUNT is declared NOT NULL.
         */
        public final static Property ChannelCount = new Property(5, int.class, "channelCount", false, "CHANNEL_COUNT");
        public final static Property PushNode = new Property(6, String.class, "pushNode", false, "PUSH_NODE");
        /**
         * A boolean property stored as an INTEGER column.
         */
        public final static Property ConnectedFlag = new Property(7, boolean.class, "connectedFlag", false, "CONNECTED_FLAG");
    }


    public GlobalDeviceInfoDao(DaoConfig config) {
        super(config);
    }

    public GlobalDeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins "CREATE TABLE IF NOT EXISTS", so running it on an
        // existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GLOBAL_DEVICE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"CONNECTKEY\" TEXT," + // 1: connectkey
                "\"SERIAL_ID\" TEXT," + // 2: serial_id
                "\"DEVICETYPE\" TEXT," + // 3: devicetype
                "\"FWVERSION\" TEXT," + // 4: fwversion
                "\"CHANNEL_COUNT\" INTEGER NOT NULL ," + // 5: channelCount
                "\"PUSH_NODE\" TEXT," + // 6: pushNode
                "\"CONNECTED_FLAG\" INTEGER NOT NULL);"); // 7: connectedFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the drop does not fail when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GLOBAL_DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GlobalDeviceInfo entity) {
        // Null fields below leave their slot unbound, so clearing first stops a reused statement
        // from keeping the previous entity's value in that slot.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            // Bind indexes are 1-based: the property with ordinal n goes to index n+1, here _id
            // with ordinal 0 goes to slot 1.
            stmt.bindLong(1, _id);
        }
         
        String connectkey = entity.getConnectkey();
        if (connectkey != null) {
            stmt.bindString(2, connectkey);
        }
         
        String serial_id = entity.getSerial_id();
        if (serial_id != null) {
            stmt.bindString(3, serial_id);
        }
         
        String devicetype = entity.getDevicetype();
        if (devicetype != null) {
            stmt.bindString(4, devicetype);
        }
         
        String fwversion = entity.getFwversion();
        if (fwversion != null) {
            stmt.bindString(5, fwversion);
        }
        // Always bound because the field is a primitive; an unset count stores 0.
        stmt.bindLong(6, entity.getChannelCount());
         
        String pushNode = entity.getPushNode();
        if (pushNode != null) {
            stmt.bindString(7, pushNode);
        }
        // true is stored as 1 and false as 0; readEntity treats any non-zero value as true.
        stmt.bindLong(8, entity.getConnectedFlag() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GlobalDeviceInfo entity) {
        // Same binding for the platform SQLiteStatement type; the two bodies must be changed
        // together.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
         
        String connectkey = entity.getConnectkey();
        if (connectkey != null) {
            stmt.bindString(2, connectkey);
        }
         
        String serial_id = entity.getSerial_id();
        if (serial_id != null) {
            stmt.bindString(3, serial_id);
        }
         
        String devicetype = entity.getDevicetype();
        if (devicetype != null) {
            stmt.bindString(4, devicetype);
        }
         
        String fwversion = entity.getFwversion();
        if (fwversion != null) {
            stmt.bindString(5, fwversion);
        }
        stmt.bindLong(6, entity.getChannelCount());
         
        String pushNode = entity.getPushNode();
        if (pushNode != null) {
            stmt.bindString(7, pushNode);
        }
        stmt.bindLong(8, entity.getConnectedFlag() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A null _id column gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GlobalDeviceInfo readEntity(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway through a row, so each read uses offset
        // plus the column ordinal.
        GlobalDeviceInfo entity = new GlobalDeviceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // connectkey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serial_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // devicetype
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fwversion
            cursor.getInt(offset + 5), // channelCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pushNode
            cursor.getShort(offset + 7) != 0 // connectedFlag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GlobalDeviceInfo entity, int offset) {
        // Fills an existing entity in place, with the same null and boolean rules as the
        // constructing overload.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConnectkey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSerial_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevicetype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFwversion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChannelCount(cursor.getInt(offset + 5));
        entity.setPushNode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setConnectedFlag(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(GlobalDeviceInfo entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later key-based calls find
        // the inserted row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GlobalDeviceInfo entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GlobalDeviceInfo entity) {
        // Only a null _id counts as having no key.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
