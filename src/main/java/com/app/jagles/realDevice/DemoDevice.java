package com.app.jagles.realDevice;

import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;

/**
 * A demo device: a JA device whose channels are public demo cameras. It takes no login of its own
 * (the verify given with the demo is used as it is).
 */
public class DemoDevice extends JADevice {

    public DemoDevice(MonitorDeviceBuilder builder) throws IllegalArgumentException {
        super(builder);
    }

    @Override
    public String getVerify(boolean isSafe) {
        return mProperty.getVerify(true);
    }
}
