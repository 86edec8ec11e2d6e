/*
 * Holds schema version 21 and the fixed list of fifteen DAO classes for the app's greenDAO
 * database. createAllTables and dropAllTables run each DAO's own table SQL in the same order. The
 * constructor registers every DAO class so the base class keeps one DaoConfig per class in
 * daoConfigMap, which newSession hands to DaoSession. OpenHelper creates all tables when a
 * database file is first created; DevOpenHelper, when the stored version differs, drops every
 * table and recreates it, losing all stored rows. newDevSession chains these steps to open a
 * database and return a session.
 */
package com.dalvafen.http.database.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 21): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; raising it makes existing databases go through onUpgrade, which
     * in DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 21;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity's DAO has to be added here, in dropAllTables, in the constructor's
        // registrations and in DaoSession, or its table or config will be missing.
        CloudVideoInfoDao.createTable(db, ifNotExists);
        GlobalDeviceInfoDao.createTable(db, ifNotExists);
        LocalCameraInfoDao.createTable(db, ifNotExists);
        LocalDeviceFishParamDao.createTable(db, ifNotExists);
        LocalDeviceInfoDao.createTable(db, ifNotExists);
        LocalGroupInfoDao.createTable(db, ifNotExists);
        LocalGroupJoinCameraInfoDao.createTable(db, ifNotExists);
        LocalListInfoDao.createTable(db, ifNotExists);
        LocalThumbsMapInfoDao.createTable(db, ifNotExists);
        PresetInfoDao.createTable(db, ifNotExists);
        SettingTopInfoDao.createTable(db, ifNotExists);
        LocalLogInfoDao.createTable(db, ifNotExists);
        LocalMessageInfoDao.createTable(db, ifNotExists);
        LocalUsualLoginUserDao.createTable(db, ifNotExists);
        LocalPrivateStoreInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing ifExists true keeps the drop from failing when one of the tables was never
        // created.
        CloudVideoInfoDao.dropTable(db, ifExists);
        GlobalDeviceInfoDao.dropTable(db, ifExists);
        LocalCameraInfoDao.dropTable(db, ifExists);
        LocalDeviceFishParamDao.dropTable(db, ifExists);
        LocalDeviceInfoDao.dropTable(db, ifExists);
        LocalGroupInfoDao.dropTable(db, ifExists);
        LocalGroupJoinCameraInfoDao.dropTable(db, ifExists);
        LocalListInfoDao.dropTable(db, ifExists);
        LocalThumbsMapInfoDao.dropTable(db, ifExists);
        PresetInfoDao.dropTable(db, ifExists);
        SettingTopInfoDao.dropTable(db, ifExists);
        LocalLogInfoDao.dropTable(db, ifExists);
        LocalMessageInfoDao.dropTable(db, ifExists);
        LocalUsualLoginUserDao.dropTable(db, ifExists);
        LocalPrivateStoreInfoDao.dropTable(db, ifExists);
    }
    
    /** {@inheritDoc} */
    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session entities loaded with the same key
        // are cached per DAO.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /** {@inheritDoc} */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)} and logs.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Getting the writable database opens or creates the file, which runs onCreate on a new
        // file or onUpgrade on a version change before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }    
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase so both constructors take
        // the same path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig for that class to daoConfigMap; DaoSession looks each
        // one up and clones it, so a class left out here makes the session constructor throw a
        // NullPointerException.
        registerDaoClass(CloudVideoInfoDao.class);
        registerDaoClass(GlobalDeviceInfoDao.class);
        registerDaoClass(LocalCameraInfoDao.class);
        registerDaoClass(LocalDeviceFishParamDao.class);
        registerDaoClass(LocalDeviceInfoDao.class);
        registerDaoClass(LocalGroupInfoDao.class);
        registerDaoClass(LocalGroupJoinCameraInfoDao.class);
        registerDaoClass(LocalListInfoDao.class);
        registerDaoClass(LocalThumbsMapInfoDao.class);
        registerDaoClass(PresetInfoDao.class);
        registerDaoClass(SettingTopInfoDao.class);
        registerDaoClass(LocalLogInfoDao.class);
        registerDaoClass(LocalMessageInfoDao.class);
        registerDaoClass(LocalUsualLoginUserDao.class);
        registerDaoClass(LocalPrivateStoreInfoDao.class);
    }
    
    /**
     * Base class for creating database schemas; creates all tables on first open.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops and recreates all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
