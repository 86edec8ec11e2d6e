package com.bradelor.moduleperson.dialog.date;

/**
 * One cell of a month page of the date picker: the day's number as text (title) and its colour,
 * the day's start in epoch milliseconds (time), a background drawable id, whether records exist
 * that day (hasDate) and whether it is the selected day.
 */
public class DateDayInfo {

    private String title;
    private int titleColor;
    private long time;
    private int backgroundId;
    private boolean hasDate;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public boolean isHasDate() {
        return hasDate;
    }

    public void setHasDate(boolean hasDate) {
        this.hasDate = hasDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
