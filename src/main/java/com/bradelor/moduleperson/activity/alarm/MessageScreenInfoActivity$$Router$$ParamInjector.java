/*
 * Copies the message list, device UID and start index from the launching intent's extras into the
 * activity's fields. The UID and position fall back to the values the fields already hold when
 * their keys are missing.
 */
package com.bradelor.moduleperson.activity.alarm;

import android.os.Bundle;

import com.chenenyu.router.ParamInjector;
import com.dalvafen.http.pojo.message.AlertMessageInfo;

import java.util.ArrayList;

public class MessageScreenInfoActivity$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object target) {
    com.bradelor.moduleperson.activity.alarm.MessageScreenInfoActivity t = (com.bradelor.moduleperson.activity.alarm.MessageScreenInfoActivity) target;
    Bundle bundle = t.getIntent().getExtras();
    // The list has no default, so a missing key leaves the field null.
    t.alertMessageInfoList = (ArrayList<AlertMessageInfo>) bundle.getSerializable("message_list");
    t.eseeid = bundle.getString("uid_key", t.eseeid);
    t.position = bundle.getInt("message_position", t.position);
  }


}
