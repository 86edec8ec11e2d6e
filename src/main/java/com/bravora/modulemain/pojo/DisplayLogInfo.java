/*
 * Mutable record of one display session's metrics: counters, raw start and end timestamps, and
 * totals, with helpers that turn timestamp pairs into durations and add live and playback spans.
 */
package com.bravora.modulemain.pojo;

public class DisplayLogInfo {

    public String mDeviceId;
    public int mNetType;
    public long mConnectStartTime;
    public long mConnectEndTime;
    public long mFirstFrameStartTime;
    public long mFirstFrameEndTime;
    public long mDataTrafficInit;
    /**
     * Starts at -1, as do mInstallMode and mSoundOnState, so an assigned 0 differs from the
     * initial value.
     */
    public int mOOB = -1;
    public int mRecordNums;
    public int mTalkNums;
    public int mLightCtrlNums;
    public int mPTZCtrlNums;
    public boolean mFromGroup;
    public int mInstallMode = -1;
    public int mScreenShotNums;
    public long mPlaybackStartTime;
    public long mPlaybackEndTime;
    public long mLiveStartTime;
    public long mLiveEndTime;
    public long mTotalLiveTime;
    public long mTotalPlaybackTime;
    public boolean mRecordFound;
    public int mSoundOnState = -1;
    public int mScreenSplit;

    /**
     * Plain end minus start, e.g. 1000 and 1450 give 450; nothing checks that both ends were set.
     */
    public long getFirstFrameSpendTime() {
        return mFirstFrameEndTime - mFirstFrameStartTime;
    }

    public long getConnectSpendTime() {
        return mConnectEndTime - mConnectStartTime;
    }

    /**
     * Adds only when a start time exists (>0), and each call adds the current span again.
     */
    public void addPlaybackTime() {
        if (mPlaybackStartTime > 0) {
            mTotalPlaybackTime += mPlaybackEndTime - mPlaybackStartTime;
        }
    }

    public void addLiveTime() {
        if (mLiveStartTime > 0) {
            mTotalLiveTime += mLiveEndTime - mLiveStartTime;
        }
    }

}
