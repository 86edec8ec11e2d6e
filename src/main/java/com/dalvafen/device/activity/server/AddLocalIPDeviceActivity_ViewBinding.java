/*
 * Binds AddLocalIPDeviceActivity's mNothingV to the view with id nothing_v, searching the activity
 * window's decor view unless another root is passed in. findRequiredView fails if that view is
 * absent. unbind clears the field and throws if it is called a second time.
 */
package com.dalvafen.device.activity.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddLocalIPDeviceActivity_ViewBinding implements Unbinder {
  private AddLocalIPDeviceActivity target;

  @UiThread
  public AddLocalIPDeviceActivity_ViewBinding(AddLocalIPDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLocalIPDeviceActivity_ViewBinding(AddLocalIPDeviceActivity target, View source) {
    this.target = target;

    target.mNothingV = Utils.findRequiredView(source, R.id.nothing_v, "field 'mNothingV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLocalIPDeviceActivity target = this.target;
    // Clearing target first means a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNothingV = null;
  }
}
