package com.bradelor.moduleperson.pojo;

/**
 * The playlist (m3u8 text) of a cloud record, as fetched from the storage provider.
 */
public class VideoInfo {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
