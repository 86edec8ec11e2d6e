/*
 * Builds a new open helper for a database tag: USER_DB gives the user database helper, DEVICE_DB
 * gives the device one, and any other tag gives null.
 */
package com.dalvafen.http.database.master;

import android.content.Context;

/**
 * 数据库管理
 */

public class DatabaseManager {
    public static final int USER_DB = 1;

    public static final int DEVICE_DB = 2;

    public static CommonDaoMaster.DevOpenHelper getHelper(Context context, int dbTag) {
        CommonDaoMaster.DevOpenHelper helper = null;
        switch (dbTag) {
            case USER_DB: {
                helper = new UserDaoMaster.DevOpenHelper(context, dbTag);
            }
            break;
            case DEVICE_DB: {
                helper = new DeviceDaoMaster.DevOpenHelper(context, dbTag);
            }
            break;
        }
        // A fresh helper is created on every call; nothing is cached here.
        return helper;
    }

}
