package com.bradelor.moduleperson.pojo;

import com.alibaba.sdk.android.oss.model.OSSObjectSummary;

/**
 * An OSS cloud record file in the cloud record list, with whether it is the one playing.
 */
public class MyOSSObjectSummary {

    private OSSObjectSummary ossObjectSummary;
    private boolean playing;

    public OSSObjectSummary getOssObjectSummary() {
        return ossObjectSummary;
    }

    public void setOssObjectSummary(OSSObjectSummary ossObjectSummary) {
        this.ossObjectSummary = ossObjectSummary;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

}
