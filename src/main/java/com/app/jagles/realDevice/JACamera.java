package com.app.jagles.realDevice;

import android.content.Context;

import com.dalvafen.bussiness.device.battery.Battery;
import com.dalvafen.bussiness.device.common.CamProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.device.talk.TalkSession;
import com.dalvafen.bussiness.device.base.MonitorCamera;

/**
 * One channel of a JA device. PTZ, record search and talk objects are made on first use and bound
 * to this camera; a JA camera has no battery object (its level is read through the options).
 */
public class JACamera extends MonitorCamera {

    public JACamera(int channel) {
        super(channel);
    }

    public JACamera(CamProperty property) {
        super(property);
    }

    @Override
    public Battery getBattery() {
        return mBattery;
    }

    @Override
    public PTZ getPTZ() {
        if (mPTZ == null) {
            mPTZ = new JAPTZController();
            mPTZ.bindCamera(this);
        }
        return mPTZ;
    }

    @Override
    public Events getEvents() {
        if (mEvents == null) {
            mEvents = new JAEvent();
            mEvents.bindCamera(this);
        }
        return mEvents;
    }

    @Override
    public TalkSession getTalkSession(Context context) {
        if (mTalk == null) {
            mTalk = new JATalk();
            mTalk.bindCamera(this);
            mTalk.bindConnector(getConnector());
        }
        return mTalk.getSession(context);
    }
}
