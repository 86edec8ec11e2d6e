package com.bravora.modulemain.pojo;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * A request from the device list helper to the list screen: what to show (type), for which
 * device and channel, with the outcome of the work behind it (result) and any extra values the
 * prompt needs, in the order the screen reads them. extras stays null when there are none.
 */
public class ViewCommand {

    public DeviceWrapper wrapper;
    public int result;
    public int type;
    public int channel;
    public Object[] extras;
}
