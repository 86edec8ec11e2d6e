/*
 * Copies the router's launch extras into CloudDetailActivity's tag and cloud-info fields.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;

import com.chenenyu.router.ParamInjector;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;

public class CloudDetailActivity$$Router$$ParamInjector implements ParamInjector {

  @Override
  public void inject(Object object) {
    CloudDetailActivity target = (CloudDetailActivity) object;
    Bundle bundle = target.getIntent().getExtras();
    // Keeps the activity's existing mTag when the extra is absent.
    target.mTag = bundle.getInt("INTENT_TAG", target.mTag);
    target.mCloudInfo = (CloudServiceInfo) bundle.getSerializable("INTENT_CLOUD_INFO");
  }
}
