/*
 * Plain holder for one row of the cache record table, filled from cursors and passed between
 * LocalCacheManager, its SQLite helper and cleanup listeners.
 */
package com.dalvafen.http.cache;

/**
 * Desc : 缓存记录
 */
public class CacheRecord {

    /**
     * Epoch milliseconds of the last write or refresh.
     */
    private long refreshTime;

    /**
     * The tag given to put; trim and the cleaner also use it as the file path to delete.
     */
    private String recordKey;

    private int type;

    /**
     * Milliseconds after refreshTime at which the record expires.
     */
    private int timeout;

    /**
     * SQLite row id, set only when the record is read from the table.
     */
    private int _id;

    public CacheRecord(){}

    public CacheRecord(long refreshTime, String key, int type, int timeout){
        this.refreshTime = refreshTime;
        this.recordKey = key;
        this.type = type;
        this.timeout = timeout;
    }

    /**
     * Leaves type and timeout at 0, which is enough for a refresh-time update because that update
     * reads only the key and the time.
     */
    public CacheRecord(long refreshTime, String key){
        this.refreshTime = refreshTime;
        this.recordKey = key;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
