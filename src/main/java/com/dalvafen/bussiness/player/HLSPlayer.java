/*
 * Base for players that store a data-source string and a cache path and always report TYPE_HLS. It
 * adds a cache flag, defaulting to false, to the property table that Player's constructor has
 * already created.
 */
package com.dalvafen.bussiness.player;

import android.support.annotation.CallSuper;

public abstract class HLSPlayer extends Player {

    private String mDataSource;

    private String mCachePath;

    public static final String PROP_CACHE_ON = "PROP_CACHE_ON";

    public HLSPlayer() {
        mPropertyValue.put(PROP_CACHE_ON, false);
    }

    @CallSuper
    public void setDataSource(String source) throws IllegalArgumentException {
        mDataSource = source;
    }

    public void setCachePath(String path) {
        mCachePath = path;
    }

    @Override
    public final int getType() {
        return TYPE_HLS;
    }

}
