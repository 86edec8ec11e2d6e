package com.dalvafen.modulelist.absInterface;

import com.dalvafen.bussiness.listener.CommandResultListener;

/**
 * Contract for a device's unread push-message count; the PMNode is held per device and read back
 * through the getter and setter below.
 */
public interface AlarmMessageAPI {

    /**
     * 是否支持查询未读推送消息
     * @return true，支持
     */
    boolean isSupport();

    /**
     * 获取设备的PMNode
     * @return PMNode的值
     */
    String getPMNode();

    /**
     * 设置PMNode
     * @param pmNode PMNode的值
     */
    void setPMNode(String pmNode);

    /**
     * 获取未读消息数目
     * @return 未读消息的数目
     */
    int getUnreadCount();

    /**
     * 获取未读消息数目的字符串格式
     * @return 未读消息的数字的字符串格式
     */
    String getUnreadCountString();

    /**
     * 校准未读消息数目的值
     * @param listener 响应结果的监听者
     */
    void checkUnreadCount(CommandResultListener listener);

    /**
     * 更新一次未读消息数量
     */
    void updateUnreadCount();

}
