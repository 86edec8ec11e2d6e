package com.bravora.commonutils.task.pojo;

/**
 * A file being downloaded: where from, under which name, its length and how much is done.
 */
public class FileInfo {

    private int id;
    private String url;
    private String filename;
    private int length;
    private int finished;

    public FileInfo(int id, String url, String filename, int length, int finished) {
        this.id = id;
        this.url = url;
        this.filename = filename;
        this.length = length;
        this.finished = finished;
    }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
