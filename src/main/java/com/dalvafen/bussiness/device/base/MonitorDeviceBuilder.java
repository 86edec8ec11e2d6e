package com.dalvafen.bussiness.device.base;

import com.dalvafen.bussiness.device.common.DevProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the property and the cameras (in channel order) that a MonitorDevice is built from.
 */
public class MonitorDeviceBuilder {

    final List<MonitorCamera> cameras = new ArrayList<>();
    DevProperty property;

    public MonitorDeviceBuilder setProperty(DevProperty property) {
        this.property = property;
        return this;
    }

    public MonitorDeviceBuilder add(MonitorCamera camera) {
        cameras.add(camera);
        return this;
    }
}
