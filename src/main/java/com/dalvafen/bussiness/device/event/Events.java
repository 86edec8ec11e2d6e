package com.dalvafen.bussiness.device.event;

import com.dalvafen.bussiness.device.base.MonitorCamera;

import java.util.List;

/**
 * Holds the record events found for one camera and hands out the search session that fills them.
 */
public interface Events {

    /**
     * 连续录像
     */
    int RECORD_CONTINUOUS = 1;
    /**
     * 移动录像
     */
    int RECORD_MOTION = 2;

    /**
     * 初始化新的搜索事件
     *
     * @return
     */
    SearchSession newSession();

    /**
     * 获取当前搜索事件
     *
     * @return
     */
    SearchSession getExistSession();

    /**
     * 清空
     */
    void clear();

    /**
     * 判断事件列表是否为空
     *
     * @return
     */
    boolean isEmpty();

    /**
     * 绑定摄像机
     *
     * @param camera
     */
    void bindCamera(MonitorCamera camera);

    /**
     * 获取最后一个录像结束时间戳
     *
     * @return
     */
    int getRecordMaxEndTime();

    /**
     * 查找下一个事件
     *
     * @param startOffset
     * @return
     */
    EventProperty findNext(int startOffset);

    /**
     * 查找当前时刻
     *
     * @param startOffset
     * @return
     */
    EventProperty find(int startOffset);

    /**
     * 查找区间内的事件
     *
     * @param leftOffset
     * @param rightOffset
     * @return
     */
    List<EventProperty> find(int leftOffset, int rightOffset);

    /**
     * 在X秒内是否存在有效录像
     *
     * @param offset   离offset秒间距
     * @param interval X秒
     * @return
     */
    boolean hasRecordFoundInXSecond(int offset, int interval);

    /**
     * 获取所有事件点
     *
     * @return
     */
    List<EventProperty> getAllRecords();

    /**
     * 是否已加载过录像计划
     *
     * @return boolean
     */
    boolean isRecordScheduleLoaded();

    /**
     * 获取录像计划
     *
     * @return
     */
    List<EventProperty> getRecordSchedule();

    /**
     * 加载录像计划
     */
    void loadRecordSchedule(SearchSessionCallback recordScheduleCallback);

    /**
     * 获取时间轴上每个刻度代表的秒数
     *
     * @return
     */
    int getSecondDuration();
}
