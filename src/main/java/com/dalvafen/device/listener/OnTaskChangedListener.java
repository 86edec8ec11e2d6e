package com.dalvafen.device.listener;

import com.dalvafen.device.dev.DeviceSetupTag;

/**
 * Callbacks of a device setup task, see com.dalvafen.device.task.base.BaseTask.
 */
public interface OnTaskChangedListener {

    /**
     * 任务状态改变
     *
     * @param taskTag 任务标识
     * @param object  任务结果
     * @param finish  任务是否已完成，可执行下一个任务
     */
    void onTaskChanged(DeviceSetupTag taskTag, Object object, boolean finish);

    /**
     * 任务超时
     *
     * @param taskTag    任务标识
     * @param object     超时附带对象
     * @param currentSec 任务开始至今耗时(毫秒)
     * @return true: 已处理，任务停止；false: 未处理，任务自行重试
     */
    boolean onTaskTimeout(DeviceSetupTag taskTag, Object object, long currentSec);

    /**
     * 任务出错
     */
    void onTaskError(DeviceSetupTag taskTag, Object object);
}
