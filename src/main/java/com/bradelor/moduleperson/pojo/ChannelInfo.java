package com.bradelor.moduleperson.pojo;

/**
 * One channel row of the renew dialog: the 0-based channel id, whether it may be picked (enabled) and whether it is picked (checked).
 */
public class ChannelInfo {

    private int id;
    private boolean enabled;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
