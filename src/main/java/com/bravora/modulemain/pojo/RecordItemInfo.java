package com.bravora.modulemain.pojo;

/**
 * One thumbnail of the playback record strip. itemType 1 is an empty padding entry at either end
 * of the strip, 0 a record. recordType 0 is a cloud record and 1 a card record; type 0 is a
 * plain recording and 1 an alarm recording. Times are in milliseconds; index is the record's
 * position in its source list.
 */
public class RecordItemInfo {

    private int itemType;
    private int recordType;
    private int type;
    private long startTime;
    private long endTime;
    private long duration;
    private String thumbnail;
    private boolean selected;
    private int index;

    public RecordItemInfo() {
    }

    /**
     * @param itemType 1 for a padding entry, 0 for a record
     */
    public RecordItemInfo(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
