/*
 * Copies MessageDisplayActivity's intent extras into its fields: a string under "uid_key", an int
 * under "channel" and a serialized AlertMessageInfo under "message_info".
 */
package com.bradelor.moduleperson.activity.alarm;

import android.os.Bundle;

import com.chenenyu.router.ParamInjector;
import com.dalvafen.http.pojo.message.AlertMessageInfo;

/**
 * Params inject class for [com.bradelor.moduleperson.activity.alarm.MessageDisplayActivity].
 */
public class MessageDisplayActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        MessageDisplayActivity t = (MessageDisplayActivity) target;
        // getExtras returns null for an intent with no extras, so the calls below need at least
        // one extra to be present.
        Bundle extras = t.getIntent().getExtras();
        // The field's current value is the fallback, so a missing key leaves eseeid and
        // mCurrentChannel unchanged.
        t.eseeid = extras.getString("uid_key", t.eseeid);
        t.mCurrentChannel = extras.getInt("channel", t.mCurrentChannel);
        // This one has no fallback; a missing key sets alertMessageInfo to null.
        t.alertMessageInfo = (AlertMessageInfo) extras.getSerializable("message_info");
    }
}
