package com.dalvafen.modulelist.helper.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.message.PushAlertMessageList;
import com.dalvafen.modulelist.ModuleList;
import com.dalvafen.modulelist.absInterface.AlarmMessageAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.NetworkUtil;

import java.io.IOException;

/**
 * Unread alarm messages of one device, read from the device's push node (PMNode). The node
 * reports how many messages it holds; the count seen when the user last read them is kept per
 * device, and the difference is the unread count.
 */
public class AlarmHelper implements AlarmMessageAPI {

    private static final String SP_NAME = "AlarmHelper";
    private static final String KEY_SEEN_PREFIX = "seen_";

    private final DeviceWrapper mWrapper;
    private String mPMNode;
    /** Messages the node held at the last check; -1 until checked. */
    private volatile int mTotalCount = -1;
    private volatile int mUnreadCount;

    public AlarmHelper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public boolean isSupport() {
        // Only devices registered with the cloud have a push node; local IP/DDNS devices,
        // third-party (TUTK, OneNet, Lv), demo devices and groups do not.
        return !mWrapper.isIPDDNSDev()
                && !mWrapper.isTutkDev()
                && !mWrapper.isOneNetDevice()
                && !mWrapper.isLvDevice()
                && !mWrapper.isDemo()
                && !mWrapper.isGroup();
    }

    @Override
    public String getPMNode() {
        return mPMNode;
    }

    @Override
    public void setPMNode(String pmNode) {
        mPMNode = pmNode;
    }

    @Override
    public int getUnreadCount() {
        return mUnreadCount;
    }

    @Override
    public String getUnreadCountString() {
        return mUnreadCount > 99 ? "99+" : String.valueOf(mUnreadCount);
    }

    @Override
    public void checkUnreadCount(final CommandResultListener listener) {
        final String uid = mWrapper.getUID();
        if (!isSupport() || TextUtils.isEmpty(mPMNode)) {
            if (listener != null) {
                listener.onCommandResult(uid, -1, mUnreadCount);
            }
            return;
        }
        String mac;
        try {
            mac = NetworkUtil.getAddressMAC(ModuleList.getContext());
        } catch (Exception e) {
            mac = "02:00:00:00:00:00";
        }
        OpenAPIManager.getInstance().getDeviceController().getAlertMessagesWithPushNode(mPMNode, uid, mac,
                0, 1, null, null, 0, 0, PushAlertMessageList.class,
                new JAResultListener<Integer, PushAlertMessageList>() {
                    @Override
                    public void onResultBack(Integer result, PushAlertMessageList list, IOException e) {
                        boolean ok = result != null && result == 1 && list != null;
                        if (ok) {
                            updateCounts(list.getCount());
                        }
                        if (listener != null) {
                            listener.onCommandResult(uid, ok ? 1 : -1, mUnreadCount);
                        }
                    }
                });
    }

    @Override
    public void updateUnreadCount() {
        // The user has seen the messages: what the node holds now counts as read.
        if (mTotalCount >= 0) {
            getPreferences().edit().putInt(KEY_SEEN_PREFIX + mWrapper.getUID(), mTotalCount).apply();
        }
        mUnreadCount = 0;
    }

    private void updateCounts(int total) {
        mTotalCount = total;
        SharedPreferences sp = getPreferences();
        String key = KEY_SEEN_PREFIX + mWrapper.getUID();
        if (!sp.contains(key) || sp.getInt(key, 0) > total) {
            // First check of this device (or the node was cleared): nothing is unread yet.
            sp.edit().putInt(key, total).apply();
        }
        mUnreadCount = Math.max(0, total - sp.getInt(key, total));
    }

    private static SharedPreferences getPreferences() {
        return ModuleList.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
