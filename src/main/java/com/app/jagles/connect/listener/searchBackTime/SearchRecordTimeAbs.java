package com.app.jagles.connect.listener.searchBackTime;

/**
 * Told for each record found by a record search: start and end time, record type, the index of
 * the search command and whether it is the last one.
 */
public abstract class SearchRecordTimeAbs {
    public abstract void onSearchRecordTimeCallBack(int startTime, int endTime, int type, int index, int isLast);
}
