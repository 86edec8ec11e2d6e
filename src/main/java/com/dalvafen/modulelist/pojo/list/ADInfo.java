/*
 * Holds an advertisement list item's image URL and skip URL. The constructor tags the item with
 * the ITEM_AD view type.
 */
package com.dalvafen.modulelist.pojo.list;

public class ADInfo extends ListItemInfo {

    private String mADImageUrl;
    private String mADSkipUrl;

    public ADInfo() {
        mViewType = ITEM_AD;
    }

    public String getADImageUrl() {
        return mADImageUrl;
    }

    public void setADImageUrl(String ADImageUrl) {
        this.mADImageUrl = ADImageUrl;
    }

    public String getADSkipUrl() {
        return mADSkipUrl;
    }

    public void setADSkipUrl(String ADSkipUrl) {
        this.mADSkipUrl = ADSkipUrl;
    }
}
