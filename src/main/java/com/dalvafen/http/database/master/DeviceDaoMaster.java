/*
 * Holds the device database's table set and its step-by-step migrations. The static
 * createAllTables and dropAllTables go through the generated DAOs in turn. The nested
 * DevOpenHelper uses devices.db and creates every table on first open. It also receives one
 * handleDBUpgrade call per version from the common onUpgrade loop. The private constructors leave
 * the static methods and the helper as the only entry points.
 */
package com.dalvafen.http.database.master;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalvafen.http.database.gen.CloudVideoInfoDao;
import com.dalvafen.http.database.gen.DaoMaster;
import com.dalvafen.http.database.gen.GlobalDeviceInfoDao;
import com.dalvafen.http.database.gen.LocalCameraInfoDao;
import com.dalvafen.http.database.gen.LocalDeviceFishParamDao;
import com.dalvafen.http.database.gen.LocalDeviceInfoDao;
import com.dalvafen.http.database.gen.LocalGroupInfoDao;
import com.dalvafen.http.database.gen.LocalGroupJoinCameraInfoDao;
import com.dalvafen.http.database.gen.LocalListInfoDao;
import com.dalvafen.http.database.gen.LocalLogInfoDao;
import com.dalvafen.http.database.gen.LocalMessageInfoDao;
import com.dalvafen.http.database.gen.LocalPrivateStoreInfoDao;
import com.dalvafen.http.database.gen.LocalThumbsMapInfoDao;
import com.dalvafen.http.database.gen.PresetInfoDao;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public final class DeviceDaoMaster extends DaoMaster {

    private static final String TAG = "DeviceDaoMaster";

    /**
     * File name passed to the open helper; a different name opens a separate database file.
     */
    private static final String DB_NAME = "devices.db";

    private DeviceDaoMaster(SQLiteDatabase db) {
        super(db);
    }

    private DeviceDaoMaster(Database db) {
        super(db);
    }

    /**
     * Passes ifNotExists through to each DAO; onCreate passes false because it runs on a database
     * that has just been created.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        LocalCameraInfoDao.createTable(db, ifNotExists);
        LocalDeviceFishParamDao.createTable(db, ifNotExists);
        LocalDeviceInfoDao.createTable(db, ifNotExists);
        LocalGroupInfoDao.createTable(db, ifNotExists);
        LocalGroupJoinCameraInfoDao.createTable(db, ifNotExists);
        LocalListInfoDao.createTable(db, ifNotExists);
        LocalThumbsMapInfoDao.createTable(db, ifNotExists);
        LocalPrivateStoreInfoDao.createTable(db, ifNotExists);
        LocalLogInfoDao.createTable(db, ifNotExists);
        LocalMessageInfoDao.createTable(db, ifNotExists);
        PresetInfoDao.createTable(db, ifNotExists);
        CloudVideoInfoDao.createTable(db, ifNotExists);
        GlobalDeviceInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        LocalCameraInfoDao.dropTable(db, ifExists);
        LocalDeviceFishParamDao.dropTable(db, ifExists);
        LocalDeviceInfoDao.dropTable(db, ifExists);
        LocalGroupInfoDao.dropTable(db, ifExists);
        LocalGroupJoinCameraInfoDao.dropTable(db, ifExists);
        LocalListInfoDao.dropTable(db, ifExists);
        LocalThumbsMapInfoDao.dropTable(db, ifExists);
        LocalPrivateStoreInfoDao.dropTable(db, ifExists);
        LocalLogInfoDao.dropTable(db, ifExists);
        LocalMessageInfoDao.dropTable(db, ifExists);
    }

    /**
     * Open helper for the device database; creates all device tables on
     * {@link #onCreate(Database)} and upgrades the schema one version at a time.
     */
    public static class DevOpenHelper extends CommonDaoMaster.DevOpenHelper {

        public DevOpenHelper(Context context, int dbTag) {
            super(context, DB_NAME, dbTag, TAG);
        }

        @Override
        public void onCreate(Database db) {
            super.onCreate(db);
            createAllTables(db, false);
        }

        @Override
        protected boolean handleDBUpgrade(Database db, int upgradeVersion, List<Integer> skipDrop) {
            // Returning true makes onUpgrade stop, so only the full reset below ends a pass early;
            // every other step returns false and is then added to skipDrop.
            boolean needStop = false;
            // Any start at version 3 or below is wiped and rebuilt through the generated
            // DaoMaster. Example: old 2, new 21 runs only this step, for version 3, and then
            // stops.
            if (upgradeVersion <= 3) {
                DaoMaster.dropAllTables(db, true);
                DaoMaster.createAllTables(db, false);
                needStop = true;
            } else if (upgradeVersion == 4) {
                // Passing true adds the IF NOT EXISTS guard, so a table that already exists is
                // left as it is.
                LocalGroupInfoDao.createTable(db, true);
                LocalGroupJoinCameraInfoDao.createTable(db, true);
            } else if (upgradeVersion == 5) {
                db.execSQL("ALTER TABLE LOCAL_LIST_INFO ADD GROUP_LIST TEXT NULL");
            } else if (upgradeVersion == 6) {
                LocalThumbsMapInfoDao.createTable(db, true);
                LocalDeviceFishParamDao.createTable(db, true);
            } else if (upgradeVersion == 7) {
                db.execSQL("DROP TABLE IF EXISTS " + "LOCAL_TEMP_DEVICE_INFO");
                db.execSQL("ALTER TABLE LOCAL_DEVICE_INFO ADD IS_TEMP INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE LOCAL_DEVICE_INFO ADD ACCOUNT TEXT NULL");
                db.execSQL("ALTER TABLE LOCAL_DEVICE_INFO ADD TOKEN TEXT NULL");
            } else if (upgradeVersion == 8) {
                // If version 6 ran in this pass, LOCAL_THUMBS_MAP_INFO was just built by
                // createTable, so the columns are only added to a table that existed before.
                // Example: old 5, new 8 reaches here with skipDrop [6, 7], so nothing is altered.
                if (!skipDrop.contains(6)) {
                    db.execSQL("ALTER TABLE LOCAL_THUMBS_MAP_INFO ADD SOURCE_WIDTH INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE LOCAL_THUMBS_MAP_INFO ADD SOURCE_HEIGHT INTEGER DEFAULT 0");
                }
                LocalMessageInfoDao.createTable(db, true);
            } else if (upgradeVersion == 9) {
                LocalLogInfoDao.createTable(db, true);
            } else if (upgradeVersion == 10) {
                // The same rule applies to LOCAL_LOG_INFO: TAG is only added when step 9 did not
                // create the table in this pass.
                if (!skipDrop.contains(9)) {
                    db.execSQL("ALTER TABLE LOCAL_LOG_INFO ADD TAG INTEGER DEFAULT 0");
                }
            } else if (upgradeVersion == 11) {
                db.execSQL("ALTER TABLE LOCAL_DEVICE_INFO ADD ID_SYSTEM TEXT NULL");
            } else if (upgradeVersion == 13) {
                PresetInfoDao.createTable(db, true);
            } else if (upgradeVersion == 16) {
                CloudVideoInfoDao.createTable(db, true);
            } else if (upgradeVersion == 17) {
                GlobalDeviceInfoDao.createTable(db, true);
            } else if (upgradeVersion == 18) {
                db.execSQL("ALTER TABLE LOCAL_LIST_INFO ADD DEVICE_LIST_V3 TEXT NULL");
            } else if (upgradeVersion == 19) {
                // Only alters a GLOBAL_DEVICE_INFO that existed before this pass, not one that
                // step 17 just created.
                if (!skipDrop.contains(17)) {
                    db.execSQL("ALTER TABLE GLOBAL_DEVICE_INFO ADD FWVERSION TEXT NULL");
                }
            } else if (upgradeVersion == 20) {
                // Rebuilds GLOBAL_DEVICE_INFO through the DAO and discards its rows; this is
                // skipped when step 17 already made the table in this pass.
                if (!skipDrop.contains(17)) {
                    GlobalDeviceInfoDao.dropTable(db, true);
                    GlobalDeviceInfoDao.createTable(db, true);
                }
            } else if (upgradeVersion == 21) {
                // Adds the column only to a table that neither step 17 nor step 20 built in this
                // pass. Example: old 19, new 21 runs step 20, which records 20, so step 21 logs
                // NOT ADD.
                if (!skipDrop.contains(17) && !skipDrop.contains(20)) {
                    Log.d(TAG, "handleDBUpgrade: 21 ADD");
                    db.execSQL("ALTER TABLE GLOBAL_DEVICE_INFO ADD CONNECTED_FLAG INTEGER DEFAULT 0");
                } else {
                    Log.d(TAG, "handleDBUpgrade: 21 NOT ADD");
                }
            }
            // Versions with no branch, such as 12, 14, 15 or anything above 21, return false
            // without touching the schema.
            return needStop;
        }
    }

}
