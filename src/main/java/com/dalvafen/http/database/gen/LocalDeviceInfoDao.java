/*
 * Maps LocalDeviceInfo objects to rows of the LOCAL_DEVICE_INFO SQLite table, supplying the table
 * SQL, parameter binding, cursor reading and key handling that greenDAO's AbstractDao calls during
 * inserts, updates and loads. Data goes out through the two identical bindValues overloads, which
 * put each field at parameter ordinal+1, and comes back through readEntity, which reads column
 * offset+ordinal. The DAO keeps the DaoSession given to its constructor and hands it to each
 * entity passed to attachEntity, so loaded and inserted entities can reach that session. The
 * column list in createTable, the Properties ordinals, the bind indices and the cursor offsets
 * must stay in the same order.
 */
package com.dalvafen.http.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvafen.http.pojo.device.database.LocalDeviceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_DEVICE_INFO".
*/
public class LocalDeviceInfoDao extends AbstractDao<LocalDeviceInfo, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable; the SQL strings
     * don't use this constant.
     */
    public static final String TABLENAME = "LOCAL_DEVICE_INFO";

    /**
     * Properties of entity LocalDeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and the number readEntity adds to
         * offset, and bindValues uses ordinal+1. Only _id is flagged as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * device_id is a primitive long separate from the _id key, so it is always bound and
         * stored in a NOT NULL column, while _id is a nullable Long.
         */
        public final static Property Device_id = new Property(1, long.class, "device_id", false, "DEVICE_ID");
        public final static Property Eseeid = new Property(2, String.class, "eseeid", false, "ESEEID");
        public final static Property Serial_id = new Property(3, String.class, "serial_id", false, "SERIAL_ID");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Verify = new Property(5, String.class, "verify", false, "VERIFY");
        public final static Property Channel_count = new Property(6, int.class, "channel_count", false, "CHANNEL_COUNT");
        public final static Property Nickname = new Property(7, String.class, "nickname", false, "NICKNAME");
        public final static Property Imgurl = new Property(8, String.class, "imgurl", false, "IMGURL");
        public final static Property Devicetype = new Property(9, int.class, "devicetype", false, "DEVICETYPE");
        public final static Property Tutkid = new Property(10, String.class, "tutkid", false, "TUTKID");
        public final static Property Detail = new Property(11, String.class, "detail", false, "DETAIL");
        public final static Property Device_user = new Property(12, String.class, "device_user", false, "DEVICE_USER");
        public final static Property Device_password = new Property(13, String.class, "device_password", false, "DEVICE_PASSWORD");
        public final static Property Monopoly = new Property(14, String.class, "monopoly", false, "MONOPOLY");
        public final static Property Is_editpwd = new Property(15, int.class, "is_editpwd", false, "IS_EDITPWD");
        public final static Property Real_type = new Property(16, int.class, "real_type", false, "REAL_TYPE");
        public final static Property Capabilities = new Property(17, String.class, "capabilities", false, "CAPABILITIES");
        /**
         * SQLite has no boolean type, so isTemp is stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsTemp = new Property(18, boolean.class, "isTemp", false, "IS_TEMP");
        public final static Property Account = new Property(19, String.class, "account", false, "ACCOUNT");
        public final static Property Token = new Property(20, String.class, "token", false, "TOKEN");
        public final static Property Id_system = new Property(21, String.class, "id_system", false, "ID_SYSTEM");
    }

    /**
     * Null when the single-argument constructor was used; attachEntity then hands that null to
     * entities unchanged.
     */
    private DaoSession daoSession;


    public LocalDeviceInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to the base and also keeps it here, because attachEntity needs it later.
     */
    public LocalDeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone instead of causing an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields map to nullable TEXT, and int, long and boolean fields get NOT NULL
        // because a Java primitive can't hold null. The 22 columns, numbered 0 to 21 in the
        // trailing comments, line up with the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_DEVICE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: device_id
                "\"ESEEID\" TEXT," + // 2: eseeid
                "\"SERIAL_ID\" TEXT," + // 3: serial_id
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"VERIFY\" TEXT," + // 5: verify
                "\"CHANNEL_COUNT\" INTEGER NOT NULL ," + // 6: channel_count
                "\"NICKNAME\" TEXT," + // 7: nickname
                "\"IMGURL\" TEXT," + // 8: imgurl
                "\"DEVICETYPE\" INTEGER NOT NULL ," + // 9: devicetype
                "\"TUTKID\" TEXT," + // 10: tutkid
                "\"DETAIL\" TEXT," + // 11: detail
                "\"DEVICE_USER\" TEXT," + // 12: device_user
                "\"DEVICE_PASSWORD\" TEXT," + // 13: device_password
                "\"MONOPOLY\" TEXT," + // 14: monopoly
                "\"IS_EDITPWD\" INTEGER NOT NULL ," + // 15: is_editpwd
                "\"REAL_TYPE\" INTEGER NOT NULL ," + // 16: real_type
                "\"CAPABILITIES\" TEXT," + // 17: capabilities
                "\"IS_TEMP\" INTEGER NOT NULL ," + // 18: isTemp
                "\"ACCOUNT\" TEXT," + // 19: account
                "\"TOKEN\" TEXT," + // 20: token
                "\"ID_SYSTEM\" TEXT);"); // 21: id_system
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table causes no error; in both cases all stored rows are
        // discarded.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalDeviceInfo entity) {
        // Clearing first leaves every parameter skipped below as NULL instead of keeping a value
        // bound for an earlier entity on this reused statement.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL, so on insert SQLite assigns the next row id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Primitive fields are bound unconditionally; a device_id of 0 is stored as 0, not NULL.
        stmt.bindLong(2, entity.getDevice_id());
         
        String eseeid = entity.getEseeid();
        // Each String field is bound only when non-null, and a skipped one stays NULL because of
        // the clearBindings call above.
        if (eseeid != null) {
            stmt.bindString(3, eseeid);
        }
         
        String serial_id = entity.getSerial_id();
        if (serial_id != null) {
            stmt.bindString(4, serial_id);
        }
        stmt.bindLong(5, entity.getStatus());
         
        String verify = entity.getVerify();
        if (verify != null) {
            stmt.bindString(6, verify);
        }
        stmt.bindLong(7, entity.getChannel_count());
         
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(8, nickname);
        }
         
        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(9, imgurl);
        }
        stmt.bindLong(10, entity.getDevicetype());
         
        String tutkid = entity.getTutkid();
        if (tutkid != null) {
            stmt.bindString(11, tutkid);
        }
         
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(12, detail);
        }
         
        String device_user = entity.getDevice_user();
        if (device_user != null) {
            stmt.bindString(13, device_user);
        }
         
        String device_password = entity.getDevice_password();
        if (device_password != null) {
            stmt.bindString(14, device_password);
        }
         
        String monopoly = entity.getMonopoly();
        if (monopoly != null) {
            stmt.bindString(15, monopoly);
        }
        stmt.bindLong(16, entity.getIs_editpwd());
        stmt.bindLong(17, entity.getReal_type());
         
        String capabilities = entity.getCapabilities();
        if (capabilities != null) {
            stmt.bindString(18, capabilities);
        }
        // true is stored as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(19, entity.getIsTemp() ? 1L : 0L);
         
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(20, account);
        }
         
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(21, token);
        }
         
        String id_system = entity.getId_system();
        if (id_system != null) {
            stmt.bindString(22, id_system);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalDeviceInfo entity) {
        // Mirrors the DatabaseStatement overload with the same indices on Android's
        // SQLiteStatement. Which one runs depends on the statement the base holds, so both must
        // change together or the two paths would store different columns.
        stmt.clearBindings();
         
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getDevice_id());
         
        String eseeid = entity.getEseeid();
        if (eseeid != null) {
            stmt.bindString(3, eseeid);
        }
         
        String serial_id = entity.getSerial_id();
        if (serial_id != null) {
            stmt.bindString(4, serial_id);
        }
        stmt.bindLong(5, entity.getStatus());
         
        String verify = entity.getVerify();
        if (verify != null) {
            stmt.bindString(6, verify);
        }
        stmt.bindLong(7, entity.getChannel_count());
         
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(8, nickname);
        }
         
        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(9, imgurl);
        }
        stmt.bindLong(10, entity.getDevicetype());
         
        String tutkid = entity.getTutkid();
        if (tutkid != null) {
            stmt.bindString(11, tutkid);
        }
         
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(12, detail);
        }
         
        String device_user = entity.getDevice_user();
        if (device_user != null) {
            stmt.bindString(13, device_user);
        }
         
        String device_password = entity.getDevice_password();
        if (device_password != null) {
            stmt.bindString(14, device_password);
        }
         
        String monopoly = entity.getMonopoly();
        if (monopoly != null) {
            stmt.bindString(15, monopoly);
        }
        stmt.bindLong(16, entity.getIs_editpwd());
        stmt.bindLong(17, entity.getReal_type());
         
        String capabilities = entity.getCapabilities();
        if (capabilities != null) {
            stmt.bindString(18, capabilities);
        }
        stmt.bindLong(19, entity.getIsTemp() ? 1L : 0L);
         
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(20, account);
        }
         
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(21, token);
        }
         
        String id_system = entity.getId_system();
        if (id_system != null) {
            stmt.bindString(22, id_system);
        }
    }

    @Override
    protected final void attachEntity(LocalDeviceInfo entity) {
        // The base attach runs first, then the entity receives this DAO's session. Without this
        // step, entities of this type would get no session from this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at this entity's starting offset; a NULL column gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalDeviceInfo readEntity(Cursor cursor, int offset) {
        // Arguments reach the 22-parameter constructor by position, so their order must match it
        // exactly. Nullable TEXT columns are checked with isNull; NOT NULL columns are read
        // directly. isTemp is rebuilt as getShort(...) != 0, so a stored 1 reads as true and 0 as
        // false.
        LocalDeviceInfo entity = new LocalDeviceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getLong(offset + 1), // device_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // eseeid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // serial_id
            cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // verify
            cursor.getInt(offset + 6), // channel_count
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nickname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imgurl
            cursor.getInt(offset + 9), // devicetype
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tutkid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // detail
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // device_user
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // device_password
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // monopoly
            cursor.getInt(offset + 15), // is_editpwd
            cursor.getInt(offset + 16), // real_type
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // capabilities
            cursor.getShort(offset + 18) != 0, // isTemp
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // account
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // token
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // id_system
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalDeviceInfo entity, int offset) {
        // Fills an existing instance through setters, reading the same columns in the same order
        // as the constructor-based overload, so the two must be changed together.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_id(cursor.getLong(offset + 1));
        entity.setEseeid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSerial_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setVerify(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChannel_count(cursor.getInt(offset + 6));
        entity.setNickname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImgurl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDevicetype(cursor.getInt(offset + 9));
        entity.setTutkid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDetail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDevice_user(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDevice_password(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMonopoly(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIs_editpwd(cursor.getInt(offset + 15));
        entity.setReal_type(cursor.getInt(offset + 16));
        entity.setCapabilities(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Any nonzero stored value reads as true, so a stored 2 would also give true; only 0 gives
        // false.
        entity.setIsTemp(cursor.getShort(offset + 18) != 0);
        entity.setAccount(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setToken(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setId_system(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalDeviceInfo entity, long rowId) {
        // The base calls this after an insert with the row id SQLite assigned. Storing it in the
        // entity makes hasKey true and getKey non-null from then on, and the return value is the
        // key the base records.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalDeviceInfo entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalDeviceInfo entity) {
        // A null _id marks an entity that has not been inserted yet or was built without a key.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that this entity type is updateable.
        return true;
    }

}
