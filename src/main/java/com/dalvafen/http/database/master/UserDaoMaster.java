package com.dalvafen.http.database.master;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalvafen.http.database.gen.DaoMaster;
import com.dalvafen.http.database.gen.LocalUsualLoginUserDao;
import com.dalvafen.http.database.gen.SettingTopInfoDao;

import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Schema for user.db (remembered logins and pinned devices), kept apart from the device database.
 */
public final class UserDaoMaster extends DaoMaster {

    private static final String TAG = "UserDaoMaster";

    private static final String DB_NAME = "user.db";

    private UserDaoMaster(SQLiteDatabase db) {
        super(db);
    }

    private UserDaoMaster(Database db) {
        super(db);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        LocalUsualLoginUserDao.createTable(db, ifNotExists);
        SettingTopInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        LocalUsualLoginUserDao.dropTable(db, ifExists);
        SettingTopInfoDao.dropTable(db, ifExists);
    }

    /**
     * Open helper for the user database; both tables are created on first open and by any
     * upgrade that finds them missing.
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
            createAllTables(db, true);
            return true;
        }
    }
}
