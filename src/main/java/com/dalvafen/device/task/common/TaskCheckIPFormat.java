package com.dalvafen.device.task.common;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.dev.DeviceSetupTag;

public class TaskCheckIPFormat extends BaseTask {
    public TaskCheckIPFormat(android.content.Context c, DeviceSetupTag t, int timeout) { super(c, t, timeout); }
}
