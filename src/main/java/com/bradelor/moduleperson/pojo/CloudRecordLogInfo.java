package com.bradelor.moduleperson.pojo;

/**
 * Statistics of one cloud record viewing session, sent as a "CloudRecord" log event when the
 * screen closes. Times are epoch milliseconds; mPlaybackDur sums the played segments.
 */
public class CloudRecordLogInfo {

    public String mDeviceId;
    public int mChannel;
    public String mRecordDate;
    public int mSwitchNums;
    public long mDataTraffic;
    public int invalidRecordNums;
    public long mPlaybackStartTime;
    public long mPlaybackEndTime;
    public long mPlaybackDur;

    /**
     * Adds the segment from mPlaybackStartTime to mPlaybackEndTime; nothing while no segment was
     * started. The start is cleared so one segment is never counted twice.
     */
    public void addPlaybackDur() {
        if (mPlaybackStartTime > 0 && mPlaybackEndTime > mPlaybackStartTime) {
            mPlaybackDur += mPlaybackEndTime - mPlaybackStartTime;
        }
        mPlaybackStartTime = 0;
    }
}
