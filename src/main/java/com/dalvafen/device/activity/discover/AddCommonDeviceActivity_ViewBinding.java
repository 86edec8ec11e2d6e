/*
 * Binds the six views that the activity marks with BindView: each is looked up by id in a source
 * view and assigned to the matching activity field, and unbind clears them again. The one-argument
 * constructor uses the window's decor view as source, so it must run after the activity's content
 * view is set.
 */
package com.dalvafen.device.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddCommonDeviceActivity_ViewBinding implements Unbinder {
  private AddCommonDeviceActivity target;

  @UiThread
  public AddCommonDeviceActivity_ViewBinding(AddCommonDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommonDeviceActivity_ViewBinding(AddCommonDeviceActivity target, View source) {
    this.target = target;

    // A lookup throws an exception naming the field if the id is missing or the view has another
    // type, so a layout that drops one of these ids breaks binding.
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scan_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddDeviceFl = Utils.findRequiredViewAsType(source, R.id.add_device_fl, "field 'mAddDeviceFl'", FrameLayout.class);
    target.mAddDeviceTv = Utils.findRequiredViewAsType(source, R.id.add_device_tv, "field 'mAddDeviceTv'", TextView.class);
    target.mListLl = Utils.findRequiredViewAsType(source, R.id.list_ll, "field 'mListLl'", LinearLayout.class);
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'mLoadingIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommonDeviceActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so any later use of them in the activity fails.
    target.mCommonTitleTv = null;
    target.mRecyclerView = null;
    target.mAddDeviceFl = null;
    target.mAddDeviceTv = null;
    target.mListLl = null;
    target.mLoadingIv = null;
  }
}
