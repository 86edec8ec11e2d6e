package com.dalvafen.http.pojo.cloud;

/**
 * Key prefix of the recordings of one channel in the object store.
 */
public class PrefixInfo {

    private String channelKey;
    private int filePrefix;

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public int getFilePrefix() {
        return filePrefix;
    }

    public void setFilePrefix(int filePrefix) {
        this.filePrefix = filePrefix;
    }
}
