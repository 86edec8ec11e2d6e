package com.bravora.modulemain.pojo;

/**
 * One line of the preset usage hint list: its text and whether the line is shown.
 */
public class PresetUsageItemInfo {

    private boolean visible;
    private String itemText;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }
}
