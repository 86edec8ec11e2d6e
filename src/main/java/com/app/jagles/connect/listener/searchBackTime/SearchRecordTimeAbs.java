package com.app.jagles.connect.listener.searchBackTime;

import com.dalvafen.bussiness.device.event.SearchRecordTimeListener;

/**
 * Told for each record found by a record search: start and end time, record type, the index of
 * the search command and whether it is the last one. A search session takes it as its
 * SearchRecordTimeListener. Subclasses override the callback and call this one first.
 */
public abstract class SearchRecordTimeAbs implements SearchRecordTimeListener {
    @Override
    public void onSearchRecordTimeCallBack(int startTime, int endTime, int type, int index, int isLast) {
        // the base keeps nothing of a record: what to do with it is the subclass's
    }
}
