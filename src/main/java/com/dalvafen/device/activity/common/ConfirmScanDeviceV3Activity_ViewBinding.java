/*
 * Binds ConfirmScanDeviceV3Activity with the same views and add-button handler as the scan-confirm
 * binding, plus a title back container and a plain view. The add button's listener calls
 * onAddClicked() and is detached again in unbind(). unbind() also nulls all six fields and throws
 * on a second call.
 */
package com.dalvafen.device.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class ConfirmScanDeviceV3Activity_ViewBinding implements Unbinder {
  private ConfirmScanDeviceV3Activity target;

  private View view7f0c0016;

  @UiThread
  public ConfirmScanDeviceV3Activity_ViewBinding(ConfirmScanDeviceV3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmScanDeviceV3Activity_ViewBinding(final ConfirmScanDeviceV3Activity target,
      View source) {
    this.target = target;

    View view;
    target.mPrompt1Tv = Utils.findRequiredViewAsType(source, R.id.prompt1_tv, "field 'mPrompt1Tv'", TextView.class);
    target.mDeviceIv = Utils.findRequiredViewAsType(source, R.id.device_iv, "field 'mDeviceIv'", ImageView.class);
    target.mDeviceIdTv = Utils.findRequiredViewAsType(source, R.id.device_id_tv, "field 'mDeviceIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onAddClicked'");
    target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", Button.class);
    view7f0c0016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    // Both extra views are required, so a layout without either id makes the constructor throw.
    target.mBackFl = Utils.findRequiredViewAsType(source, R.id.common_title_back_fl, "field 'mBackFl'", FrameLayout.class);
    // No class is passed here, so no type check is made on this view.
    target.mNothingV = Utils.findRequiredView(source, R.id.nothing_v, "field 'mNothingV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmScanDeviceV3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrompt1Tv = null;
    target.mDeviceIv = null;
    target.mDeviceIdTv = null;
    target.mAddBtn = null;
    target.mBackFl = null;
    target.mNothingV = null;

    // Detaching the listener keeps the button from calling onAddClicked() on an activity whose
    // view fields are already cleared.
    view7f0c0016.setOnClickListener(null);
    view7f0c0016 = null;
  }
}
