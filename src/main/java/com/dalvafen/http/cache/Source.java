/*
 * Contract for a cacheable resource; LocalCacheManager uses its file, byte length and failure
 * callback.
 */
package com.dalvafen.http.cache;

import java.io.File;

/**
 * Desc : 资源接口
 */
public interface Source<T,V> {

    File open();

    long length();

    V read(T key);

    void close();

    void onFail();

    void addSource(Source source);

    Source nextSource();

    void cancel();

}
