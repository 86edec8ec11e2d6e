/*
 * Connects AddCommonDeviceV2Activity to its layout by looking up five views and storing them in
 * the activity's fields, then clears those fields on unbind. Each lookup requires the view to be
 * present with the expected type.
 */
package com.dalvafen.device.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddCommonDeviceV2Activity_ViewBinding implements Unbinder {
  private AddCommonDeviceV2Activity target;

  @UiThread
  public AddCommonDeviceV2Activity_ViewBinding(AddCommonDeviceV2Activity target) {
    // When no source view is given, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommonDeviceV2Activity_ViewBinding(AddCommonDeviceV2Activity target, View source) {
    this.target = target;

    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mAddDeviceTv = Utils.findRequiredViewAsType(source, R.id.add_device_tv, "field 'mAddDeviceTv'", TextView.class);
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'mLoadingIv'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scan_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mSearchIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommonDeviceV2Activity target = this.target;
    // A second unbind throws, because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTv = null;
    target.mAddDeviceTv = null;
    target.mLoadingIv = null;
    target.mRecyclerView = null;
    target.mSearchIv = null;
  }
}
