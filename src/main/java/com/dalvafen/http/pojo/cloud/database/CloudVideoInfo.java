/*
 * Describes one locally cached cloud recording: its id, cache path, start and end times as
 * strings, duration, byte size, download state, playlist count and a completeTs value. cacheStat
 * stores a plain number rather than the nested CacheState enum, so converting between them goes
 * through getState(). The all-field constructor fills every field at once, and the empty one
 * leaves them at their defaults for the setters.
 */
package com.dalvafen.http.pojo.cloud.database;

/**
 * A cloud recording downloaded (or being downloaded) to local storage: where its media is cached,
 * its time span, size and how far the download got.
 */
public class CloudVideoInfo {

    /**
     * Download state stored in cacheStat.
     */
    public enum CacheState {
        /**
         * The ints given here are what cacheStat holds, so reordering the constants changes
         * nothing, but changing a number changes the meaning of values already held in cacheStat.
         */
        NONE(0),
        AVAILABLE(1),
        DONE(2);

        private final int state;

        CacheState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * Boxed, so it can be null, unlike the primitive fields.
     */
    private Long _id;
    private String mediaCachePath;
    private String startTime;
    private String endTime;
    private int duration;
    private long cacheSize;
    /**
     * Also boxed: null here is distinct from 0, which is NONE's code.
     */
    private Integer cacheStat;
    private Integer m3u8ListCount;
    private String completeTs;

    /**
     * Arguments follow the declaration order of the fields. duration and cacheSize are primitives,
     * so passing a null boxed value for them throws NullPointerException on unboxing; _id,
     * cacheStat and m3u8ListCount accept null.
     */
    public CloudVideoInfo(Long _id, String mediaCachePath, String startTime, String endTime, int duration,
                          long cacheSize, Integer cacheStat, Integer m3u8ListCount, String completeTs) {
        this._id = _id;
        this.mediaCachePath = mediaCachePath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.cacheSize = cacheSize;
        this.cacheStat = cacheStat;
        this.m3u8ListCount = m3u8ListCount;
        this.completeTs = completeTs;
    }

    /**
     * Leaves every field at its default: null for the strings and boxed numbers, and 0 for
     * duration and cacheSize.
     */
    public CloudVideoInfo() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMediaCachePath() {
        return mediaCachePath;
    }

    public void setMediaCachePath(String mediaCachePath) {
        this.mediaCachePath = mediaCachePath;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public Integer getCacheStat() {
        return cacheStat;
    }

    public void setCacheStat(Integer cacheStat) {
        this.cacheStat = cacheStat;
    }

    public Integer getM3u8ListCount() {
        return m3u8ListCount;
    }

    public void setM3u8ListCount(Integer m3u8ListCount) {
        this.m3u8ListCount = m3u8ListCount;
    }

    public String getCompleteTs() {
        return completeTs;
    }

    public void setCompleteTs(String completeTs) {
        this.completeTs = completeTs;
    }

    @Override
    public String toString() {
        // Leaves out completeTs, so two records that differ only there print the same.
        return "CloudVideoInfo{_id=" + _id + ", mediaCachePath='" + mediaCachePath + "', startTime='" + startTime
                + "', endTime='" + endTime + "', duration=" + duration + ", cacheSize=" + cacheSize
                + ", cacheStat=" + cacheStat + ", m3u8ListCount=" + m3u8ListCount + "}";
    }
}
