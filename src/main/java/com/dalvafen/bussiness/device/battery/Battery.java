package com.dalvafen.bussiness.device.battery;

/**
 * The battery of a battery-powered camera; cameras without one return null from getBattery. The
 * level itself is read through Options.getChannelBattery.
 */
public interface Battery {
}
