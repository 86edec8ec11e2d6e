/*
 * Queues cache writes on one background HandlerThread, checks each write against per-type size
 * limits, and keeps a SQLite row per cached key with its type, refresh time and timeout. Callers
 * run init once, then get an instance from Builder with a Cache set. put posts a task that asks
 * SimpleUsage.accept for room, stores the data through the Cache, and records the tag through
 * RecorderImpl. The thread, handler, task map, recorder, cleaner and current tag are static and
 * shared by all instances, while the usage limits and the Cache belong to each instance.
 */
package com.dalvafen.http.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Desc : 缓存本地存储文件
 */
public class LocalCacheManager {

    /**
     * Type codes stored in the type column: 11 and 12 pick the thumbnail and video directories and
     * larger size limits, while other values, including 10, use the temp directory and the base
     * limit.
     */
    public static final int TYPE_STRING = 10;

    public static final int TYPE_IMAGE = TYPE_STRING + 1;

    public static final int TYPE_VIDEO = TYPE_IMAGE + 1;

    /**
     * Base per-type budget in bytes, 32 × 1024 × 1024 = 33,554,432; accept multiplies it for
     * images and videos.
     */
    public static final int DEFAULT_CACHE_SIZE = 32 * 1024 * 1024;

    public static final int MAX_CACHE_COUNT = Integer.MAX_VALUE;

    /**
     * Millisecond units: DAY is 86,400,000, so the default seven-day timeout of 604,800,000 still
     * fits in an int.
     */
    public static final int SECOND = 1000;

    public static final int MIN = 60 * SECOND;

    public static final int HOUR = MIN * 60;

    public static final int DAY = HOUR * 24;

    /**
     * Integer.MAX_VALUE milliseconds, roughly 24.8 days.
     */
    public static final int MAX_DURATION = Integer.MAX_VALUE;

    public static final int CACHE_STRING_MAX_DAY = 3;

    public static final int CACHE_IMAGE_MAX_DAY = 3;

    /**
     * Guards creation of the worker thread and its companions in init.
     */
    private static Object mLock = new Object();

    private static HandlerThread mTaskThread;

    private static Handler mTaskHandler;

    /**
     * Tasks keyed by tag; put refuses a tag that is already present, and entries leave the map
     * only through removeTask.
     */
    private static LinkedHashMap<String, Runnable> mTask;

    private static Context mContext;

    /**
     * Per-instance limits, defaulting to a 32 MiB base size and a seven-day timeout unless Builder
     * replaces them.
     */
    private SimpleUsage mUsage = new SimpleUsage();

    private static RecorderImpl mRecorder;

    /**
     * Null until Builder.setCache is called; put does nothing without it.
     */
    private Cache mCache;

    private static SimpleCacheCleanImpl mCleanImpl;

    /**
     * Tag of the task executing on the worker thread, null between tasks; read by isRunning and
     * Builder.clearFlag.
     */
    private static String mCurrentTag;

    /**
     * Creates the worker thread and the shared helpers only when no thread is alive, so repeated
     * calls keep the existing queue and database helper, while the context is replaced on every
     * call. Callers must run this first, because put, clear, isTimeout and onQueue use statics
     * created only here.
     */
    public static void init(Context context){
        mContext = context;
        synchronized (mLock){
            if(mTaskThread == null || !mTaskThread.isAlive()){
                mTaskThread = new HandlerThread("LocalCacheManager");
                mTaskThread.start();
                mTaskHandler = new Handler(mTaskThread.getLooper());
                mTask = new LinkedHashMap<>();
                mRecorder = new RecorderImpl(mContext);
                mCleanImpl = new SimpleCacheCleanImpl();
            }
        }
    }

    /**
     * Instances come only from Builder.
     */
    private LocalCacheManager(){

    }

    /**
     * Writes into the current usage object, so a later setUsage discards the value set here.
     */
    private void setMaxDuration(int duration){
        mUsage.mMaxDuration = duration;
    }

    private void setCache(Cache cache){
        mCache = cache;
    }

    private void setUsage(SimpleUsage usage){
        mUsage = usage;
    }

    /**
     * True while the tag has an entry in the task map.
     */
    public static boolean onQueue(String tag){
        return mTask.containsKey(tag);
    }

    /**
     * Returns without posting when source or tag is null, when the tag is already in the task map,
     * or when no Cache was set.
     */
    public void put(final Source source, @NonNull final String tag, final int type){
        if(source == null || tag == null){
            return;
        }
        if(mTask.containsKey(tag)){
            return;
        }
        if(mCache == null){
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                File file = source.open();
                mCurrentTag = tag;
                // accept may delete older files of the same type to make room. When accept
                // refuses, the source is told through onFail, but a failed Cache.put writes no
                // record and calls nothing.
                if(mUsage.accept(file, type, (int) source.length())){
                    if(mCache.put(source)){
                        // The record keeps this instance's timeout so that cleanTimeout can expire
                        // it later.
                        mRecorder.insertRecord(new CacheRecord(System.currentTimeMillis(), tag, type, mUsage.mMaxDuration));
                    }
                }else{
                    source.onFail();
                }
                // Cleared after the work so that isRunning turns false for this tag.
                mCurrentTag = null;
            }
        };
        // Registered before posting, so a second put with the same tag in the meantime is ignored.
        mTask.put(tag, task);
        mTaskHandler.post(task);
    }

    /**
     * Only the refresh time of an existing row changes, and a missing key adds nothing. A later
     * time delays expiry and moves the entry back in trim's oldest-first order.
     */
    public void updateRefreshTime(String recordKey, long time){
        mRecorder.updateRecord(new CacheRecord(time, recordKey));
    }

    /**
     * A missing record counts as timed out. Otherwise duration is compared directly with the
     * stored epoch-millisecond refresh time: a record refreshed at 5,000 is timed out for 6,000
     * but not for 5,000.
     */
    public static boolean isTimeout(String recordKey, long duration){
        CacheRecord record = mRecorder.queryByKey(recordKey);
        if(record == null){
            return true;
        }
        return record.getRefreshTime() < duration;
    }

    /**
     * True only for a non-empty tag equal to the tag of the task now executing on the worker
     * thread.
     */
    public static boolean isRunning(String tag){
        return !TextUtils.isEmpty(tag)
                && !TextUtils.isEmpty(mCurrentTag)
                && mCurrentTag.equals(tag);
    }

    /**
     * Drops the tag from the map and unposts its task if the task has not started; a task already
     * running continues.
     */
    public void removeTask(String tag){
        Runnable runnable = mTask.remove(tag);
        if(runnable != null){
            mTaskHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Unposts every task still pending on the worker thread; running ones finish.
     */
    public void removeALl(){
        for(Runnable runnable : mTask.values()){
            if(runnable != null){
                mTaskHandler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Posted to the worker thread, so it runs after tasks already queued. Expired records are
     * removed with their files and reported to the listener, then leftover .downloading files in
     * the video directory are deleted.
     */
    public static void clear(final CacheEventListener listener){
        mTaskHandler.post(new Runnable() {
            @Override
            public void run() {
                mRecorder.cleanTimeout(listener);
                mCleanImpl.cleanTemp(TYPE_VIDEO);
            }
        });
    }

    /**
     * 获取缓存文件名
     * @param saveName 文件后缀名
     * @param urls 以下划线分割如2_3_1_1
     */
    public static File getCacheFile(String saveName, int type, @NonNull String... urls){
        File file;
        // Uses the temp directory unless the type is TYPE_IMAGE or TYPE_VIDEO.
        String path = FileUtil.getCacheTmpDir();
        switch (type){
            case TYPE_IMAGE:
                path = FileUtil.getCacheThumbDir();
                break;
            case TYPE_VIDEO:
                path = FileUtil.getCacheVideoDir();
                break;
        }
        String name = "";
        // Joins the parts with underscores, so "2", "3", "1" gives "2_3_1".
        for(int index = 0 ; index < urls.length ; index ++){
            name += urls[index] + (index == urls.length - 1 ? "" : "_");
        }
        // The joined name is encoded with EncryptionUtil. With no parts it stays empty, so the
        // result is the directory itself, which cleanTemp relies on.
        name = TextUtils.isEmpty(name) ? name : EncryptionUtil.encode(name.getBytes());
        // The directory string is joined to the name without adding a separator, and saveName,
        // when set, becomes the extension.
        file = new File(path + name + (TextUtils.isEmpty(saveName) ? "" : "." + saveName));
        return file;
    }

    /**
     * Default Usage with fixed byte and time limits per instance; accept does not consult
     * mMaxCount.
     */
    private static class SimpleUsage implements Usage{

        private int mMaxSize = DEFAULT_CACHE_SIZE;

        private int mMaxDuration = DAY * 7;

        private int mMaxCount = MAX_CACHE_COUNT;

        @Override
        public int getMaxSize() {
            return mMaxSize;
        }

        @Override
        public int getMaxDuration() {
            return mMaxDuration;
        }

        @Override
        public int getMaxCount() {
            return mMaxCount;
        }

        @Override
        public boolean accept(File file, int type, int length) {
            int maxSize = mMaxSize;
            switch (type){
                case TYPE_VIDEO:
                    maxSize = mMaxSize * 12 * 2;
                    break;
                case TYPE_IMAGE:
                    maxSize = mMaxSize * 4;
                    break;
            }
            return trim(file, maxSize, type, length);
        }

        // 空间不足时按刷新时间从旧到新删除同目录下的缓存
        private boolean trim(File newFile, int maxSize, int type, int totalSize){
            if(newFile == null){
                return false;
            }
            // A file larger than the whole budget, or with a length of zero or less, is refused
            // without deleting anything.
            if(totalSize > maxSize || totalSize <= 0){
                return false;
            }
            // Starts from the budget and subtracts the size of each recorded file of this type
            // that still exists, in any directory, which leaves the free space.
            long oldSize = maxSize;
            for(CacheRecord record : mRecorder.queryAllByType(type)){
                File file = new File(record.getRecordKey());
                if(file.isFile()){
                    oldSize -= file.length();
                }
            }
            // Frees space oldest first, because queryAllByType sorts by refresh time ascending.
            // Only records in the new file's directory are deleted, and their rows go even when
            // the file is already gone. Example: with a 128 MiB budget, 120 MiB used and a new 10
            // MiB file, free space is 8 MiB; deleting a 3 MiB oldest file makes 11 MiB and the
            // loop stops.
            if(oldSize < totalSize){
                for(CacheRecord record : mRecorder.queryAllByType(type)){
                    File file = new File(record.getRecordKey());
                    if(file.getParent().equals(newFile.getParent())){
                        if(file.exists() && file.isFile()){
                            oldSize += file.length();
                            FileUtil.deleteFile(file.getAbsolutePath());
                        }
                        mRecorder.deleteRecord(record);
                        // Stops only once free space is strictly greater than the need, while the
                        // final check also accepts equality.
                        if(oldSize > totalSize){
                            break;
                        }
                    }
                }
            }
            // False when deleting same-directory files could not free enough, for example when
            // most of the usage sits in other directories.
            return oldSize >= totalSize;
        }

    }

    /**
     * Each Builder makes its own manager, and build returns that same object, so later setter
     * calls on the Builder still change it.
     */
    public static class Builder{

        private LocalCacheManager mManager;

        public Builder(){
            mManager = new LocalCacheManager();
        }

        public Builder setMaxDuration(int maxDuration){
            mManager.setMaxDuration(maxDuration);
            return this;
        }

        public Builder setCache(Cache cache){
            mManager.setCache(cache);
            return this;
        }

        public Builder setUsage(SimpleUsage usage){
            mManager.setUsage(usage);
            return this;
        }

        /**
         * Leaves the currently running tag alone and otherwise unposts the pending task for the
         * tag; tag must not be null.
         */
        public Builder clearFlag(String tag){
            if(tag.equals(mCurrentTag)){
                return this;
            }
            mManager.removeTask(tag);
            return this;
        }

        public LocalCacheManager build(){
            return mManager;
        }

    }

    /**
     * Called on the worker thread for each record that cleanTimeout removes, after its row and
     * file are deleted.
     */
    public interface CacheEventListener {
        void clean(CacheRecord record);
    }

    /**
     * SQLite store of cache records, one table in the database named cache_record. Its methods are
     * synchronized on the helper, so calls from different threads run one at a time.
     */
    public static class RecorderImpl extends SQLiteOpenHelper{

        private static final String CACHE_RECORD = "cache_record";

        private static final String CACHE_RECORD_DATA = "cache_record_data";

        /**
         * recordKey has no unique constraint in the schema.
         */
        private final String TABLE = "create table "+CACHE_RECORD_DATA+"(_id integer primary key autoincrement," +
                "type integer, refreshTime integer,timeout integer,recordKey text)";

        private static final int DB_VERSION = 1;

        public RecorderImpl(Context context) {
            super(context, CACHE_RECORD, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        private void updateRecord(CacheRecord record){
            insertOrUpdateRecord(record, true);
        }

        private void insertRecord(CacheRecord record){
            insertOrUpdateRecord(record, false);
        }

        /**
         * A pure update touches only refreshTime and only when a row exists. Insert rewrites the
         * existing row of the key when there is one, so each key keeps a single row.
         */
        private synchronized void insertOrUpdateRecord(CacheRecord record, boolean update){
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            if(db == null){
                return;
            }
            // Looks up the key first; only whether a row exists is used.
            Cursor cursor = db.rawQuery("SELECT _id,"
                            + "type," + "refreshTime," + "timeout," + "recordKey FROM " + CACHE_RECORD_DATA + " WHERE recordKey = ?",
                    new String[]{
                            record.getRecordKey()
                    });
            if(update){
                if(cursor.moveToFirst()){
                    values.put("refreshTime", record.getRefreshTime());
                    db.update(CACHE_RECORD_DATA, values, "recordKey = ?", new String[]{record.getRecordKey()});
                }
            }else{
                values.put("type", record.getType());
                values.put("refreshTime", record.getRefreshTime());
                values.put("recordKey", record.getRecordKey());
                values.put("timeout", record.getTimeout());
                if(cursor.moveToFirst()){
                    db.update(CACHE_RECORD_DATA, values, "recordKey = ?", new String[]{record.getRecordKey()});
                }else{
                    db.insert(CACHE_RECORD_DATA, null, values);
                }
            }
            cursor.close();
            db.close();
        }

        /**
         * Removes expired rows one by one, deleting the row, then the file at recordKey, then
         * notifying the listener.
         */
        private synchronized void cleanTimeout(CacheEventListener listener){
            SQLiteDatabase db = getReadableDatabase();
            if(db == null){
                return;
            }
            Cursor cursor = db.query(CACHE_RECORD_DATA,
                    new String[]{
                            "_id", "type", "refreshTime", "timeout", "recordKey"}, null, null, null, null, null);
            while (cursor.moveToNext()){
                CacheRecord record = new CacheRecord();
                record.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                record.setType(cursor.getInt(cursor.getColumnIndex("type")));
                record.setRefreshTime(cursor.getLong(cursor.getColumnIndex("refreshTime")));
                record.setRecordKey(cursor.getString(cursor.getColumnIndex("recordKey")));
                record.setTimeout(cursor.getInt(cursor.getColumnIndex("timeout")));
                // A row expires when the current time passes refreshTime plus timeout: refreshed
                // at 1,000,000 with the seven-day 604,800,000, it goes once the clock exceeds
                // 605,800,000.
                if(System.currentTimeMillis() > (record.getRefreshTime() + record.getTimeout())){
                    db.delete(CACHE_RECORD_DATA, "recordKey = ?", new String[]{record.getRecordKey()});
                    mCleanImpl.clean(record);
                    if(listener != null){
                        listener.clean(record);
                    }
                }
            }
            cursor.close();
            db.close();
        }

        /**
         * Returns the records of one type, oldest refresh first; when no database is available the
         * list is empty.
         */
        private synchronized List<CacheRecord> queryAllByType(int type){
            List<CacheRecord> records = new ArrayList<>();
            SQLiteDatabase db = getReadableDatabase();
            if(db == null){
                return records;
            }
            Cursor cursor = db.query(CACHE_RECORD_DATA,
                    new String[]{
                            "_id", "type", "refreshTime", "timeout", "recordKey"},
                    "type = ?", new String[]{"" + type}, null, null, "refreshTime ASC");
            while (cursor.moveToNext()){
                CacheRecord record = new CacheRecord();
                record.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                record.setType(cursor.getInt(cursor.getColumnIndex("type")));
                record.setRefreshTime(cursor.getLong(cursor.getColumnIndex("refreshTime")));
                record.setRecordKey(cursor.getString(cursor.getColumnIndex("recordKey")));
                record.setTimeout(cursor.getInt(cursor.getColumnIndex("timeout")));
                records.add(record);
            }
            cursor.close();
            db.close();
            return records;
        }

        /**
         * Returns the first matching row, or null when none exists. This database is not closed,
         * unlike the other queries.
         */
        public synchronized CacheRecord queryByKey(String recordKey){
            SQLiteDatabase db = getReadableDatabase();
            if(db == null){
                return null;
            }
            CacheRecord record = null;
            Cursor cursor  = db.query(CACHE_RECORD_DATA,
                    new String[]{
                            "_id", "type", "refreshTime", "timeout", "recordKey"},
                    "recordKey = ?", new String[]{"" + recordKey}, null, null, null);
            if (cursor.moveToNext()){
                record = new CacheRecord();
                record.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                record.setType(cursor.getInt(cursor.getColumnIndex("type")));
                record.setRefreshTime(cursor.getLong(cursor.getColumnIndex("refreshTime")));
                record.setRecordKey(cursor.getString(cursor.getColumnIndex("recordKey")));
                record.setTimeout(cursor.getInt(cursor.getColumnIndex("timeout")));
            }
            cursor.close();
            return record;
        }

        /**
         * Removes every row with the record's key; the _id is ignored.
         */
        public synchronized void deleteRecord(CacheRecord record){
            SQLiteDatabase db = getWritableDatabase();
            if(db == null){
                return;
            }
            db.delete(CACHE_RECORD_DATA, "recordKey = ?", new String[]{record.getRecordKey()});
            db.close();
        }
    }

    /**
     * Deletes cache files from disk: clean removes the file named by a record's key, and cleanTemp
     * removes partial downloads.
     */
    public static class SimpleCacheCleanImpl{

        void clean(CacheRecord record){
            FileUtil.deleteFile(record.getRecordKey());
        }

        void cleanTemp(int type){
            // With no URL parts, getCacheFile returns the type's directory itself.
            File dir = getCacheFile("", type);
            if(dir.isFile()){
                return;
            }
            // listFiles gives null when the path is not a readable directory, for example one not
            // yet created.
            if(dir.listFiles() == null){
                return;
            }
            File[] files = dir.listFiles();
            for(File file : files){
                // Only names ending in .downloading are removed.
                if(file.getAbsolutePath().endsWith(".downloading")){
                    try{
                        file.delete();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

    }

}
