package com.dalvafen.http.api;

/**
 * Switches of the TUTK device system.
 */
public class TutkOpenAPpi {

    /**
     * Whether devices of the TUTK system get alarm pushes; the push service here serves only the
     * app's own devices.
     */
    public static boolean isSupportTutkPush = false;
}
