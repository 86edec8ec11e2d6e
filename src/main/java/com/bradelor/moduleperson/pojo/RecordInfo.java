package com.bradelor.moduleperson.pojo;

import com.dalvafen.http.pojo.cloud.StsChannelInfo;

/**
 * One cloud record as listed in a storage provider's index file: the playlist object (m3u8name),
 * its start as a yyyyMMddHHmmss number and its length in seconds. type, index and token are set
 * after parsing: the provider type, the position of the token in the chain and the channel
 * credentials used to fetch the playlist.
 */
public class RecordInfo {

    private String m3u8name;
    private long starttime;
    private int duration;
    private int type;
    private int index;
    private StsChannelInfo token;

    public String getM3u8name() {
        return m3u8name;
    }

    public void setM3u8name(String m3u8name) {
        this.m3u8name = m3u8name;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public StsChannelInfo getToken() {
        return token;
    }

    public void setToken(StsChannelInfo token) {
        this.token = token;
    }
}
