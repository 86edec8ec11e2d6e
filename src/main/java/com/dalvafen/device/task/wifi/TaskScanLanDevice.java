package com.dalvafen.device.task.wifi;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.dev.DeviceSetupTag;

public class TaskScanLanDevice extends BaseTask {
    public TaskScanLanDevice(android.content.Context c, DeviceSetupTag t, int timeout) { super(c, t, timeout); }
}
