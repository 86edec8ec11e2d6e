package com.dalvafen.device.task.bluetooth;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.dev.DeviceSetupTag;

public class TaskGetNearAPByBT extends BaseTask {
    public TaskGetNearAPByBT(android.content.Context c, DeviceSetupTag t, int timeout) { super(c, t, timeout); }
}
