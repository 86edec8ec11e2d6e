/*
 * Copies the launch intent's extras into the activity: uid and channel keep their current values
 * when their keys are absent, while the message info becomes null when its key is missing.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.os.Bundle;

import com.chenenyu.router.ParamInjector;
import com.dalvafen.http.pojo.message.AlertMessageInfo;

public class AlarmDisplayActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        AlarmDisplayActivity substitute = (AlarmDisplayActivity) target;
        Bundle bundle = substitute.getIntent().getExtras();
        if (bundle == null) bundle = new Bundle();
        substitute.mUID = bundle.getString("uid_key",substitute.mUID);
        substitute.mChannel = bundle.getInt("channel",substitute.mChannel);
        substitute.mMessageInfo = (AlertMessageInfo) bundle.getSerializable("message_info");
    }
}
