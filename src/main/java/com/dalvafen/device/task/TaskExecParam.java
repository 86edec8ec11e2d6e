package com.dalvafen.device.task;

/**
 * 任务执行参数，由界面的getTaskParam填写。
 */
public class TaskExecParam {
    /** 跳过该任务 */
    public boolean skip;
    /** 暂不执行，等待再次调用 */
    public boolean bbreak;
    /** true: 等待任务回调后再执行下一个任务；false: 立即执行下一个任务 */
    public boolean sync = true;
    /** 延迟多少毫秒开始执行 */
    public long delayTime;
    /** 任务参数 */
    public Object[] objects;
}
