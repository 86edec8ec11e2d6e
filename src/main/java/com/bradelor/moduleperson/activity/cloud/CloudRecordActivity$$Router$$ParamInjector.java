package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;

import com.chenenyu.router.ParamInjector;

public class CloudRecordActivity$$Router$$ParamInjector implements ParamInjector {

  @Override
  public void inject(Object o) {
    CloudRecordActivity target = ((CloudRecordActivity) o);
    // getExtras() returns null when the intent carries no extras; the fields then keep their
    // current values.
    Bundle bundle = target.getIntent().getExtras();
    if (bundle == null) {
      return;
    }
    // Missing keys keep the field's current value as the default.
    target.mEseeid = bundle.getString("INTENT_ESEEID", target.mEseeid);
    target.mChannel = bundle.getInt("INTENT_CHANNEL", target.mChannel);
  }
}
