package com.dalvafen.bussiness.device.talk;

import android.content.Context;

import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.device.base.MonitorCamera;

/**
 * Two-way audio of one camera; the session holds the state of a call.
 */
public interface Talk {

    void bindConnector(Connector connector);

    void bindCamera(MonitorCamera camera);

    TalkSession getSession(Context context);
}
