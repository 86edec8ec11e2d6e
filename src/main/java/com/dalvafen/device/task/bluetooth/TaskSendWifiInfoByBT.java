package com.dalvafen.device.task.bluetooth;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.dev.DeviceSetupTag;

public class TaskSendWifiInfoByBT extends BaseTask {
    public TaskSendWifiInfoByBT(android.content.Context c, DeviceSetupTag t, int timeout) { super(c, t, timeout); }
}
