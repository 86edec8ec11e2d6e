package com.app.jagles.util;

/**
 * Memory checks made before work that needs large buffers (captures, thumbnails).
 */
public class Memory {

    /**
     * True when the heap can still grow by at least the given number of bytes.
     */
    public static boolean hasEnoughMemory(long bytes) {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        return runtime.maxMemory() - used >= bytes;
    }
}
