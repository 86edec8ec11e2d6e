package com.bravora.modulemain.pojo;

import com.dalvafen.bussiness.device.event.EventProperty;

/**
 * One recording of the video download screens, built from a device or cloud event. Times are in
 * seconds. recordType 0 is a cloud recording and 1 a card recording; type is the event's type.
 * The download fields follow the recording through the download queue: its place in the queue,
 * progress (0-100), speed in bytes per second, result (1 downloading, 2 done, 3 failed) and the
 * file it was saved to. The group and position indexes locate it in the grouped list.
 */
public class RecordItemInfoV3 {

    private final EventProperty event;
    private final int startTime;
    private final int endTime;
    private final int duration;
    private final int type;
    private int recordType;
    private String thumbnail;
    private boolean selected;
    private boolean checked;
    private boolean downloaded;
    private int downloadIndex;
    private int downloadProcess;
    private long downloadSpeed;
    private int downloadResult;
    private String localPath;
    private int recordGroupIndex;
    private int recordPositionIndex;

    public RecordItemInfoV3(EventProperty event) {
        this.event = event;
        this.startTime = event.getStartTime();
        this.endTime = event.getEndTime();
        this.duration = event.getDuration();
        this.type = event.getType();
    }

    public EventProperty getEvent() {
        return event;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getDownloadIndex() {
        return downloadIndex;
    }

    public void setDownloadIndex(int downloadIndex) {
        this.downloadIndex = downloadIndex;
    }

    public int getDownloadProcess() {
        return downloadProcess;
    }

    public void setDownloadProcess(int downloadProcess) {
        this.downloadProcess = downloadProcess;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public int getDownloadResult() {
        return downloadResult;
    }

    public void setDownloadResult(int downloadResult) {
        this.downloadResult = downloadResult;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getRecordGroupIndex() {
        return recordGroupIndex;
    }

    public void setRecordGroupIndex(int recordGroupIndex) {
        this.recordGroupIndex = recordGroupIndex;
    }

    public int getRecordPositionIndex() {
        return recordPositionIndex;
    }

    public void setRecordPositionIndex(int recordPositionIndex) {
        this.recordPositionIndex = recordPositionIndex;
    }
}
