package com.bradelor.moduleperson.pojo;

/**
 * One cell of the cloud record thumbnail list: type 0 is a record, other types are headers; the record is null for headers.
 */
public class ThumbnailItemInfo {

    private int type;
    private RecordInfo recordInfo;
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(RecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
