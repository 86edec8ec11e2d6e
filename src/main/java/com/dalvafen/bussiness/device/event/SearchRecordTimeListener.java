package com.dalvafen.bussiness.device.event;

/**
 * Told for each record a search finds: start and end in seconds, record type, channel bitmap and
 * 1 when it is the last one.
 */
public interface SearchRecordTimeListener {
    void onSearchRecordTimeCallBack(int startTime, int endTime, int type, int channel, int isLast);
}
