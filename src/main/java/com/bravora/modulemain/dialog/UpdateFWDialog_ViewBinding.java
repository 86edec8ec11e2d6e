/*
 * Binds the icon, text and container views of an UpdateFWDialog by id and clears them in unbind. A
 * second unbind throws because target is already null. The one-argument form searches the dialog
 * window's decor view, so the content view must be set first or the required lookups throw. The
 * dialog binds only after calling setContentView.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class UpdateFWDialog_ViewBinding implements Unbinder {
  private UpdateFWDialog target;

  @UiThread
  public UpdateFWDialog_ViewBinding(UpdateFWDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateFWDialog_ViewBinding(UpdateFWDialog target, View source) {
    this.target = target;

    target.mFwIv = Utils.findRequiredViewAsType(source, R.id.update_fw_iv, "field 'mFwIv'", ImageView.class);
    target.mFwTv = Utils.findRequiredViewAsType(source, R.id.update_fw_tv, "field 'mFwTv'", TextView.class);
    target.mFwLl = Utils.findRequiredViewAsType(source, R.id.update_fw_ll, "field 'mFwLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFWDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFwIv = null;
    target.mFwTv = null;
    target.mFwLl = null;
  }
}
