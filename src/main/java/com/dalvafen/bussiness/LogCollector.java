package com.dalvafen.bussiness;

import android.content.Context;

/**
 * A usage log that is filled while a screen runs, kept in memory, saved and uploaded once.
 */
public interface LogCollector {

    boolean isUploaded();

    void saveInMemory();

    void discardFromMemory();

    void save(Context context, int requestCode);

    void upload(Context context, int requestCode);
}
