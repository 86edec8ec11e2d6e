/*
 * Wires five views of the device-list screen into fields of CloudDeviceListActivity and clears
 * them again. Each view is looked up by id under a root view and cast to its expected type, and
 * Butter Knife's Utils throws if one is missing or has the wrong type. unbind may run once per
 * binding, after which the activity's view fields are null.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class CloudDeviceListActivity_ViewBinding implements Unbinder {
  private CloudDeviceListActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public CloudDeviceListActivity_ViewBinding(CloudDeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudDeviceListActivity_ViewBinding(CloudDeviceListActivity target, View source) {
    this.target = target;

    target.mListLl = Utils.findRequiredViewAsType(source, R.id.cloud_device_ll, "field 'mListLl'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCloudList = Utils.findRequiredViewAsType(source, R.id.cloud_device_lv, "field 'mCloudList'", ExpandableListView.class);
    target.mPromLl = Utils.findRequiredViewAsType(source, R.id.prompt_ll, "field 'mPromLl'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudDeviceListActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListLl = null;
    target.swipeRefreshLayout = null;
    target.mCloudList = null;
    target.mPromLl = null;
    target.mEmptyTv = null;
  }
}
