package com.dalvafen.modulelist.absInterface;

/**
 * What the live and playback screens need to know about a device: which features it enables, its
 * timezone and daylight-saving offsets, and the app-side display cache.
 */
public interface DisplayAPI {

    /** Forgets the computed timezone offset and DST, so they are worked out again. */
    void reset();

    boolean isLiveEnabled();

    boolean isPlaybackEnabled();

    /** The device's timezone as hours*100 (5:30 is 550), or null when unknown. */
    Integer getTimezone();

    /** Milliseconds to add to timestamps sent to the device, or -1 while unknown. */
    int getTimezoneOffset();

    /** The daylight-saving shift in effect now, as hours*100; 0 when none. */
    int getDST();

    int getDSTOffset();

    /** The device's app-side display settings. */
    DisplayOption getCache();
}
