/*
 * Storage limits for cached files; accept decides whether a file of a given type and length fits.
 */
package com.dalvafen.http.cache;

import java.io.File;

/**
 * Desc : 本地存储缓存文件限制
 */
public interface Usage {

    int getMaxSize();

    int getMaxDuration();

    int getMaxCount();

    boolean accept(File file, int type, int length);

}
