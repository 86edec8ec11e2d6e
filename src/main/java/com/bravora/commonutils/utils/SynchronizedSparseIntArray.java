package com.bravora.commonutils.utils;

import android.util.SparseIntArray;

/**
 * A SparseIntArray that can be read and written from several threads (e.g. a player's state,
 * written by the decoder's callbacks and read by the UI).
 */
public class SynchronizedSparseIntArray extends SparseIntArray {

    @Override
    public synchronized int get(int key) {
        return super.get(key);
    }

    @Override
    public synchronized int get(int key, int valueIfKeyNotFound) {
        return super.get(key, valueIfKeyNotFound);
    }

    @Override
    public synchronized void put(int key, int value) {
        super.put(key, value);
    }
}
