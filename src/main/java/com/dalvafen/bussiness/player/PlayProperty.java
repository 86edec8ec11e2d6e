/*
 * Batches property writes for a player. put() buffers name/value pairs, commit() hands the whole
 * batch to the operator and empties the buffer, and get() reads straight through the operator, so
 * uncommitted values are not visible. get(name) reads channel 0.
 */
package com.dalvafen.bussiness.player;

import android.util.ArrayMap;

import com.dalvafen.bussiness.player.listener.PlayPropertyOperator;

import java.util.Map;

public class PlayProperty {

    private PlayPropertyOperator mOperator;
    /**
     * 播放属性，仅用于播放器属性发送改变
     */
    private Map<String, Object> mMap = new ArrayMap<>();

    protected PlayProperty() {

    }

    /**
     * 设置属性操作监听
     */
    protected void setOnPropertyOperator(PlayPropertyOperator operator) {
        mOperator = operator;
    }

    /**
     * 设置属性值
     */
    public PlayProperty put(String name, Object value) {
        mMap.put(name, value);
        return this;
    }

    /**
     * 获取属性
     */
    public Object get(String name) {
        return get(name, 0);
    }

    /**
     * 获取属性
     */
    public Object get(String name, int channel) {
        if (null != mOperator) {
            return mOperator.get(name, channel);
        }

        return null;
    }

    /**
     * 清空属性
     */
    public void clear() {
        mMap.clear();
    }

    /**
     * 提交
     */
    public void commit() {
        if (!mMap.isEmpty()) {
            // The operator receives this same map, which is cleared right after, so it must not
            // keep the reference.
            mOperator.onPropertyChanged(mMap);
            mMap.clear();
        }
    }


}
