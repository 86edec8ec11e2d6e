package com.dalvafen.bussiness.device.event;

/**
 * A record search over a time range: set the range and listeners, then commit; cancel stops it.
 */
public interface SearchSession {

    SearchSession from(int startTime);

    SearchSession to(int endTime);

    SearchSession addListener(SearchSessionCallback callback);

    SearchSession addListener(SearchRecordTimeListener callback);

    boolean isClosed();

    int cancel();

    int commit();
}
