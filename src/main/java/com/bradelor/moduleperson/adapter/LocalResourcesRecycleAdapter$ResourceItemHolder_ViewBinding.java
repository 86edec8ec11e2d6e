/*
 * Connects a ResourceItemHolder to its row by looking up video_time_tv as a TextView and storing
 * it in mVideoTimeTv. unbind nulls that field and may run only once per binding; a repeat call
 * throws IllegalStateException.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class LocalResourcesRecycleAdapter$ResourceItemHolder_ViewBinding implements Unbinder {
  private LocalResourcesRecycleAdapter.ResourceItemHolder target;

  @UiThread
  public LocalResourcesRecycleAdapter$ResourceItemHolder_ViewBinding(
      LocalResourcesRecycleAdapter.ResourceItemHolder target, View source) {
    this.target = target;

    target.mVideoTimeTv = Utils.findRequiredViewAsType(source, R.id.video_time_tv, "field 'mVideoTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalResourcesRecycleAdapter.ResourceItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field reset is what makes a second unbind fail at the check
    // above.
    this.target = null;

    target.mVideoTimeTv = null;
  }
}
