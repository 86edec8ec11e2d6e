/*
 * Maps LocalCameraInfo entities to the LOCAL_CAMERA_INFO table for greenDAO. It uses the same
 * binding, reading and key pattern as the other DAOs in this package, with seven columns.
 * DEVICE_ID links each camera row to a LocalDeviceInfo row. _queryLocalDeviceInfo_Cameralist
 * builds a query once, then for each call sets the device id and returns that device's cameras
 * sorted by CHANNEL.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.device.database.LocalCameraInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_CAMERA_INFO".
*/
public class LocalCameraInfoDao extends AbstractDao<LocalCameraInfo, Long> {

    /**
     * Table name as used in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "LOCAL_CAMERA_INFO";

    /**
     * Properties of entity LocalCameraInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * A primitive long, so every row has a device link; it is the column the cameralist query
         * filters on.
         */
        public final static Property Device_id = new Property(1, long.class, "device_id", false, "DEVICE_ID");
        public final static Property Camera_id = new Property(2, int.class, "camera_id", false, "CAMERA_ID");
        public final static Property Channel = new Property(3, int.class, "channel", false, "CHANNEL");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        /**
         * Nullable text column; ordinal 6 binds to slot 7.
         */
        public final static Property Eseeid = new Property(6, String.class, "eseeid", false, "ESEEID");
    }


    public LocalCameraInfoDao(DaoConfig config) {
        super(config);
    }

    public LocalCameraInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_CAMERA_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: device_id
                "\"CAMERA_ID\" INTEGER NOT NULL ," + // 2: camera_id
                "\"CHANNEL\" INTEGER NOT NULL ," + // 3: channel
                "\"NAME\" TEXT," + // 4: name
                "\"REMARK\" TEXT," + // 5: remark
                "\"ESEEID\" TEXT);"); // 6: eseeid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the drop fails on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_CAMERA_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalCameraInfo entity) {
        // Clearing matters because null name, remark or eseeid skip their bind and would otherwise
        // keep the last entity's value.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // The three primitive fields are always bound, so unset values store 0 rather than NULL.
        stmt.bindLong(2, entity.getDevice_id());
        stmt.bindLong(3, entity.getCamera_id());
        stmt.bindLong(4, entity.getChannel());
         
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
         
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
         
        String eseeid = entity.getEseeid();
        if (eseeid != null) {
            stmt.bindString(7, eseeid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalCameraInfo entity) {
        // Same binding for SQLiteStatement; keep it in step with the overload above.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getDevice_id());
        stmt.bindLong(3, entity.getCamera_id());
        stmt.bindLong(4, entity.getChannel());
         
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
         
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
         
        String eseeid = entity.getEseeid();
        if (eseeid != null) {
            stmt.bindString(7, eseeid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the cursor offset, giving null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalCameraInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column ordinals 0 to 6; the three primitive columns are read
        // without null checks, so they rely on the NOT NULL schema.
        LocalCameraInfo entity = new LocalCameraInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getLong(offset + 1), // device_id
            cursor.getInt(offset + 2), // camera_id
            cursor.getInt(offset + 3), // channel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // eseeid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalCameraInfo entity, int offset) {
        // Refills an existing entity in place, in the same column order.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_id(cursor.getLong(offset + 1));
        entity.setCamera_id(cursor.getInt(offset + 2));
        entity.setChannel(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEseeid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalCameraInfo entity, long rowId) {
        // Stores the new row id in the entity and returns it as the key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalCameraInfo entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalCameraInfo entity) {
        // Only a null _id counts as having no key.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Built lazily by the first cameralist lookup and then reused for every device id.
     */
    private org.greenrobot.greendao.query.Query<LocalCameraInfo> localDeviceInfo_CameralistQuery;

    /** Internal query to resolve the "cameralist" to-many relationship of LocalDeviceInfo. */
    public List<LocalCameraInfo> _queryLocalDeviceInfo_Cameralist(long device_id) {
        // Locking on this DAO stops two threads that arrive together from both building the query.
        synchronized (this) {
            if (localDeviceInfo_CameralistQuery == null) {
                org.greenrobot.greendao.query.QueryBuilder<LocalCameraInfo> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Device_id.eq(null));
                // Sorts by channel; for example, cameras stored with channels 2, 0 and 1 come back
                // as 0, 1, 2.
                queryBuilder.orderRaw("T.'CHANNEL' ASC");
                localDeviceInfo_CameralistQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter on
        // one thread does not change another thread's lookup.
        org.greenrobot.greendao.query.Query<LocalCameraInfo> query = localDeviceInfo_CameralistQuery.forCurrentThread();
        // Parameter 0 is the DEVICE_ID condition; for example, device_id 7 lists only rows whose
        // DEVICE_ID is 7.
        query.setParameter(0, device_id);
        // Runs the query now; a device with no cameras gives an empty list.
        return query.list();
    }

}
