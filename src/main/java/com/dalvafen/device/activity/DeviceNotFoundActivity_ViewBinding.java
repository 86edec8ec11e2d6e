/*
 * Binds DeviceNotFoundActivity's content list, two buttons, phone image and warning text to views
 * found by id. Clicks on the jump and retry buttons go to onJumpClicked and onRetryClicked. The
 * two clickable views are also kept here so unbind can detach their listeners. unbind nulls the
 * activity fields and may run only once.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class DeviceNotFoundActivity_ViewBinding implements Unbinder {
  private DeviceNotFoundActivity target;

  private View view2131493220;

  private View view2131493368;

  @UiThread
  public DeviceNotFoundActivity_ViewBinding(DeviceNotFoundActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceNotFoundActivity_ViewBinding(final DeviceNotFoundActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws here, naming the field in the message.
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.jump_btn, "field 'mJumpBtn' and method 'onJumpClicked'");
    target.mJumpBtn = Utils.castView(view, R.id.jump_btn, "field 'mJumpBtn'", TextView.class);
    view2131493220 = view;
    // Debounced, so a quick double tap does not call onJumpClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_btn, "field 'mRetryBtn' and method 'onRetryClicked'");
    target.mRetryBtn = Utils.castView(view, R.id.retry_btn, "field 'mRetryBtn'", TextView.class);
    view2131493368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
    target.mPhoneIv = Utils.findRequiredViewAsType(source, R.id.phone_iv, "field 'mPhoneIv'", ImageView.class);
    target.mWarningTv = Utils.findRequiredViewAsType(source, R.id.warning_tv, "field 'mWarningTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceNotFoundActivity target = this.target;
    // Guards against a second unbind. target is cleared before the fields, so a repeat call trips
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mJumpBtn = null;
    target.mRetryBtn = null;
    target.mPhoneIv = null;
    target.mWarningTv = null;

    // Removing the listeners drops their reference to the activity.
    view2131493220.setOnClickListener(null);
    view2131493220 = null;
    view2131493368.setOnClickListener(null);
    view2131493368 = null;
  }
}
