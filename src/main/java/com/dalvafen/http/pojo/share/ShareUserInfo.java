/*
 * Describes one account a device is shared with: its share ID, its user name and a checked flag
 * used for selection.
 */
package com.dalvafen.http.pojo.share;

/**
 * An account a device is shared to.
 */
public class ShareUserInfo {

    private String share_id;
    private String username;
    private boolean checked;

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    /**
     * This overload takes a numeric ID and stores its decimal text, so 42 becomes "42" and
     * getShare_id returns it as a String.
     */
    public void setShare_id(int share_id) {
        this.share_id = String.valueOf(share_id);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
