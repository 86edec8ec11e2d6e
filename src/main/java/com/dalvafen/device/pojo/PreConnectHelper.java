/*
 * Builds a series of pre-connection attempts from a stream of integer statuses, storing each
 * attempt as a PreConnectInfo in mData. A status of 0 opens a new attempt, and any other status is
 * appended to the latest attempt, which also moves its end time. The count, average and blocked
 * checks read only mData. The pre-connected flag is kept apart and changes only through its
 * setter.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 预连接记录辅助类
 */
public class PreConnectHelper implements Serializable {

    List<PreConnectInfo> mData = new ArrayList<>();

    public void addConnectStatus(int status) {
        PreConnectInfo preConnectInfo = null;
        // A new record receives status 0 in the same call, so its end time is set at once. Its
        // span is usually 0 ms until a later status arrives.
        if (status == 0) {
            preConnectInfo = new PreConnectInfo(System.currentTimeMillis());
            mData.add(preConnectInfo);
        } else {
            // A non-zero status that arrives before any 0 has no record to attach to, so it is
            // dropped.
            if (mData.size() > 0) {
                preConnectInfo = mData.get(mData.size() - 1);
            }
        }
        if (preConnectInfo != null) {
            preConnectInfo.addStatus(status);
        }
    }

    public int getConnectCount() {
        return mData.size();
    }

    public long getAverageConnectTime() {
        long totalTime = 0;
        int totalInteractionCount = mData.size();
        for (PreConnectInfo preConnectInfo : mData) {
            // 0代表还没有连接上
            if (preConnectInfo.getTimeSpend() <= 0){
                totalInteractionCount--;
                continue;
            }
            totalTime += preConnectInfo.getTimeSpend();
        }
        if (totalInteractionCount <= 0) {
            return 0;
        }
        return totalTime / totalInteractionCount;
    }

    @Override
    public String toString() {
        String result = "";
        for (PreConnectInfo preConnectInfo : mData) {
            result += preConnectInfo.toString();
            result += "\n";
        }
        return result;
    }

    private boolean mIsPreConnected;

    public boolean isPreConnected() {
        return mIsPreConnected;
    }

    public void setPreConnected(boolean preConnected) {
        mIsPreConnected = preConnected;
    }

    /**
     * 是否可能被封
     */
    public boolean isProbablyBlocked() {
        if (mData.size() == 0) {
            // 没连接过 可能被封
            return true;
        }
        // A single record whose last status is still the opening 0 counts as probably blocked. Any
        // later status on that record makes the result false.
        if (mData.size() == 1) {
            // 只连接过一次，且之后没有新的状态 可能被封
            return mData.get(0).getNewlyStatus() == 0;
        }
        return false;
    }
}
