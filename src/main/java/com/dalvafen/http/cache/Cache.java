/*
 * Contract for a store that saves a Source and reads values back by key.
 */
package com.dalvafen.http.cache;

/**
 * Desc : 缓存接口
 */
public interface Cache<T,V> {

    boolean put(Source data);

    V read(T key);

    void cancel();

}
