package com.dalvafen.modulelist.pojo.list;

/**
 * List row of the "Add" entry, shown with the ITEM_ADD view type.
 */
public class EntryInfo extends ListItemInfo {

    public EntryInfo() {
        mViewType = ITEM_ADD;
    }
}
