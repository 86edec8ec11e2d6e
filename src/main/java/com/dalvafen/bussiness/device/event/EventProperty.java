package com.dalvafen.bussiness.device.event;

import java.util.List;

/**
 * One record (event) found on a device: its time range in seconds, type, position in the
 * search's list and the time points inside it.
 */
public interface EventProperty {

    int getStartTime();

    int getEndTime();

    int getType();

    int getDuration();

    List<Integer> getTimePoints();

    int getFinalStartTimePoint();

    int getIndex();

    String getLocalStartTime();

    String getLocalEndTime();

    /**
     * The record cut into its single segments.
     */
    List<EventProperty> splitSelf();
}
