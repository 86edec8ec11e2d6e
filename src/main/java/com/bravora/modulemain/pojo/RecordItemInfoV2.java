package com.bravora.modulemain.pojo;

import com.dalvafen.bussiness.device.event.EventProperty;

/**
 * One entry of the event thumbnail strip, built from a device event. itemType 1 is an empty
 * padding entry at either end of the strip, 0 an event. Times are in seconds, as the event gives
 * them; type is the event's type (1 a card recording, otherwise a motion event).
 */
public class RecordItemInfoV2 {

    private int itemType;
    private EventProperty event;
    private int startTime;
    private int endTime;
    private int duration;
    private int type;
    private String thumbnail;
    private boolean selected;

    /**
     * @param itemType 1 for a padding entry
     */
    public RecordItemInfoV2(int itemType) {
        this.itemType = itemType;
    }

    public RecordItemInfoV2(EventProperty event) {
        this.itemType = 0;
        this.event = event;
        this.startTime = event.getStartTime();
        this.endTime = event.getEndTime();
        this.duration = event.getDuration();
        this.type = event.getType();
    }

    public int getItemType() {
        return itemType;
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
}
