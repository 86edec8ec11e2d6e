/*
 * Copies CloudRecordActivity02's launch extras into its fields: the device info, plus the id
 * string and channel number, which keep their current values when their keys are absent.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;

import com.chenenyu.router.ParamInjector;
import com.bravora.commonutils.pojo.DeviceInfo;

public class CloudRecordActivity02$$Router$$ParamInjector implements ParamInjector {

  @Override
  public void inject(Object o) {
    CloudRecordActivity02 target = ((CloudRecordActivity02) o);
    Bundle bundle = target.getIntent().getExtras();
    // Read as a Serializable and cast, so a value of another type under "INTENT_INFO" throws
    // ClassCastException.
    target.mInfo = ((DeviceInfo) bundle.getSerializable("INTENT_INFO"));
    target.mEseeid = bundle.getString("INTENT_ESEEID", target.mEseeid);
    target.mChannel = bundle.getInt("INTENT_CHANNEL", target.mChannel);
  }
}
