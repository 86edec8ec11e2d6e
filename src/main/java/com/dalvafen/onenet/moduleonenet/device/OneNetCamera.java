package com.dalvafen.onenet.moduleonenet.device;

import android.content.Context;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.battery.Battery;
import com.dalvafen.bussiness.device.common.CamProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.device.talk.TalkSession;

/**
 * One channel of a OneNet device. PTZ, record search and talk go through the OneNet platform
 * objects, made on first use and bound to this camera; there is no battery object.
 */
public class OneNetCamera extends MonitorCamera {

    public OneNetCamera(int channel) {
        super(channel);
    }

    public OneNetCamera(CamProperty property) {
        super(property);
    }

    @Override
    public Battery getBattery() {
        return mBattery;
    }

    @Override
    public PTZ getPTZ() {
        if (mPTZ == null) {
            mPTZ = new OneNetPTZController();
            mPTZ.bindCamera(this);
        }
        return mPTZ;
    }

    @Override
    public Events getEvents() {
        if (mEvents == null) {
            mEvents = new OneNetEvent();
            mEvents.bindCamera(this);
        }
        return mEvents;
    }

    @Override
    public TalkSession getTalkSession(Context context) {
        if (mTalk == null) {
            mTalk = new OneNetTalk();
            mTalk.bindCamera(this);
            mTalk.bindConnector(getConnector());
        }
        return mTalk.getSession(context);
    }
}
