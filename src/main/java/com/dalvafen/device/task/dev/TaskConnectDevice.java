package com.dalvafen.device.task.dev;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.dev.DeviceSetupTag;

public class TaskConnectDevice extends BaseTask {
    public TaskConnectDevice(android.content.Context c, DeviceSetupTag t, int timeout) { super(c, t, timeout); }
}
