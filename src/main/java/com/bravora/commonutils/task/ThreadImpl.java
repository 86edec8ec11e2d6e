/*
 * Saves each download thread's progress as a row in a local SQLite table, so a download can
 * resume. A private SQLiteOpenHelper creates the table the first time the database is opened.
 * Updates find a row by filename and thread_id, reads find rows by url and filename, and deletes
 * remove rows by url alone. Every public method is synchronized on the instance, so calls through
 * one instance never overlap.
 */
package com.bravora.commonutils.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravora.commonutils.task.pojo.DownloadThreadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ThreadDao in a small SQLite database (download.db, table thread_info).
 */
public class ThreadImpl implements ThreadDao {

    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "thread_info";

    private final DBHelper mHelper;

    public ThreadImpl(Context context) {
        // The helper keeps the application context, so it does not hold on to the context the
        // caller passed in.
        mHelper = new DBHelper(context.getApplicationContext());
    }

    @Override
    public synchronized void insertToTable(DownloadThreadInfo threadInfo, String filename) {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadInfo.getId());
        values.put("url", threadInfo.getUrl());
        values.put("filename", filename);
        values.put("start", threadInfo.getStart());
        values.put("end", threadInfo.getEnd());
        values.put("finished", threadInfo.getFinished());
        // Nothing checks for an existing row, so inserting the same thread twice stores two rows;
        // the autoincrement _id keeps them apart.
        mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    @Override
    public synchronized void updateThread(String filename, int threadId, int finished) {
        ContentValues values = new ContentValues();
        values.put("finished", finished);
        // Url is not part of the match; if no row matches, nothing changes and no error is raised.
        mHelper.getWritableDatabase().update(TABLE, values, "filename = ? AND thread_id = ?",
                new String[]{filename, String.valueOf(threadId)});
    }

    @Override
    public synchronized List<DownloadThreadInfo> getThread(String url, String filename) {
        List<DownloadThreadInfo> list = new ArrayList<>();
        // The column order here fixes the indexes 0 to 4 read below, and rows come back sorted by
        // thread_id.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE,
                new String[]{"thread_id", "url", "start", "end", "finished"},
                "url = ? AND filename = ?", new String[]{url, filename}, null, null, "thread_id");
        try {
            while (cursor.moveToNext()) {
                list.add(new DownloadThreadInfo(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
                        cursor.getInt(3), cursor.getInt(4)));
            }
        } finally {
            // The cursor is closed even if building an entry throws.
            cursor.close();
        }
        return list;
    }

    @Override
    public synchronized void deleteInfo(String url) {
        // Removes rows for this url under every filename.
        mHelper.getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, "
                    + "url TEXT, filename TEXT, start INTEGER, end INTEGER, finished INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping and recreating the table on a version change discards all saved progress.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
