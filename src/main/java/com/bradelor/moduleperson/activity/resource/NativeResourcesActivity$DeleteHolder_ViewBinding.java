/*
 * Binds the delete icon and label of the popup holder in NativeResourcesActivity by id when it is
 * constructed, and clears them on unbind. Unlike the NativeResourcesActivity02 holder binding, it
 * attaches no click handler.
 */
package com.bradelor.moduleperson.activity.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class NativeResourcesActivity$DeleteHolder_ViewBinding implements Unbinder {
  private NativeResourcesActivity.DeleteHolder target;

  @UiThread
  public NativeResourcesActivity$DeleteHolder_ViewBinding(NativeResourcesActivity.DeleteHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or the view has another type, so the
    // popup layout must contain both ids.
    target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'mDeleteIv'", ImageView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeResourcesActivity.DeleteHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteIv = null;
    target.mDeleteTv = null;
  }
}
