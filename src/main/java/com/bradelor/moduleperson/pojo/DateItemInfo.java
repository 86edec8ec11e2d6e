package com.bradelor.moduleperson.pojo;

import java.util.Date;

/**
 * One day of the alarm-message date list: the day itself, its shown text (time), its weekday name and whether it is the selected row.
 */
public class DateItemInfo {

    private Date date;
    private String time;
    private String weekday;
    private boolean selected;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
