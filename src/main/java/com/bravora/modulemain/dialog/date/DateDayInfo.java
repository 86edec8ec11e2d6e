package com.bravora.modulemain.dialog.date;

/**
 * One day cell of the record date picker: the day's start time in milliseconds, the text and its
 * colour, the background drawn behind it (-1 for none), whether it can be picked, whether the
 * device has records that day, and whether it is the picked day.
 */
public class DateDayInfo {

    private long time;
    private String title;
    private int titleColor;
    private int backgroundId = -1;
    private boolean clickable = true;
    private boolean hasDate;
    private boolean selected;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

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

    public int getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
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
