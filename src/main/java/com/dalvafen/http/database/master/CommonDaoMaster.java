/*
 * Extends the generated DaoMaster with a shared open helper that caches one DaoSession per helper
 * and upgrades the schema one version at a time. getSession opens the writable database on first
 * use, and closeSession and close clear the cache so the next getSession reopens it. onUpgrade
 * walks each version after the old one up to the new one. It hands each version to the subclass's
 * handleDBUpgrade along with the versions already applied in this pass.
 */
package com.dalvafen.http.database.master;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.support.annotation.CallSuper;
import android.util.Log;

import com.dalvafen.http.database.gen.DaoMaster;
import com.dalvafen.http.database.gen.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class CommonDaoMaster extends DaoMaster {

    public CommonDaoMaster(SQLiteDatabase db) {
        super(db);
    }

    public CommonDaoMaster(Database db) {
        super(db);
    }

    public abstract static class DevOpenHelper extends DaoMaster.OpenHelper {

        private String mClassTag = null;
        /**
         * Identifies which database this helper serves; equalTag compares against it so a caller
         * can tell whether a request needs a different helper.
         */
        private final int mDBTag;

        public DevOpenHelper(Context context, String name, int dbTag, String classTag) {
            super(context, name);
            mDBTag = dbTag;
            mClassTag = classTag;
            Log.d(mClassTag, "DevOpenHelper: ");
        }

        public boolean equalTag(int dbTag) {
            return mDBTag == dbTag;
        }

        /**
         * Null until getSession succeeds, and null again after closeSession or close.
         */
        private DaoSession mDBSession = null;

        public DaoSession getSession() {
            if (mDBSession != null) {
                return mDBSession;
            }
            // The second null check under the lock keeps two threads that both saw null from
            // opening two sessions.
            synchronized (this) {
                if (mDBSession == null) {
                    try {
                        mDBSession = (new DaoMaster(getWritableDatabase())).newSession();
                    } catch (SQLiteDatabaseLockedException e) {
                        // A locked database leaves the cache null, so this call returns null and a
                        // later call tries again.
                        e.printStackTrace();
                    }
                }
            }
            return mDBSession;
        }

        public void closeSession() {
            if (mDBSession != null) {
                mDBSession.getDatabase().close();
                mDBSession = null;
            }
        }

        @Override
        public synchronized void close() {
            super.close();
            mDBSession = null;
        }

        @CallSuper
        @Override
        public void onCreate(Database db) {
            Log.d(mClassTag, "onCreate: ");
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i(mClassTag, "Upgrading schema from version " + oldVersion + " to " + newVersion
                    + " by dropping all tables");
            List<Integer> skipDrop = new ArrayList<>();
            // Example: old 5, new 8 handles versions 6, 7 and 8 in turn, and a step that returns
            // true skips every later version.
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                Log.d(mClassTag, "handleDBUpgrade: upgradeVersion = " + i);
                if (handleDBUpgrade(db, i, skipDrop)) {
                    break;
                } else {
                    // Records a version handled in this pass so later steps can tell that a table
                    // was created by that step rather than existing before.
                    skipDrop.add(i);
                }
            }
            skipDrop.clear();
        }

        /**
         * Applies one version's change and returns true to end the upgrade loop; skipDrop holds
         * the versions applied earlier in this pass, in order.
         */
        protected abstract boolean handleDBUpgrade(Database db, int version, List<Integer> skipDrop);
    }

}
