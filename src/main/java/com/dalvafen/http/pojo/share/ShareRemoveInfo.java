/*
 * Holds the count from a share-removal reply, on top of the common fields inherited from BaseInfo.
 */
package com.dalvafen.http.pojo.share;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Result of removing shares.
 */
public class ShareRemoveInfo extends BaseInfo {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
