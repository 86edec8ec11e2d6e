/*
 * Connects the reset guide screen's views to its activity: the tip container is stored in
 * mTipContentLl, and the prepare text view is stored in mResetPrepareTv and wired to
 * onPrepareClicked. The click view is kept so unbind can remove its listener, and unbind clears
 * the activity's fields; a second unbind throws.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class ResetDeviceActivity_ViewBinding implements Unbinder {
  private ResetDeviceActivity target;

  private View view7f090153;

  @UiThread
  public ResetDeviceActivity_ViewBinding(ResetDeviceActivity target) {
    // Searches from the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetDeviceActivity_ViewBinding(final ResetDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mTipContentLl = Utils.findRequiredViewAsType(source, R.id.tip_content_ll, "field 'mTipContentLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reset_prepare_tv, "field 'mResetPrepareTv' and method 'onPrepareClicked'");
    target.mResetPrepareTv = Utils.castView(view, R.id.reset_prepare_tv, "field 'mResetPrepareTv'", TextView.class);
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrepareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetDeviceActivity target = this.target;
    // A repeat unbind call is rejected because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipContentLl = null;
    target.mResetPrepareTv = null;

    // Removes the click forwarding to onPrepareClicked after the fields are cleared.
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
  }
}
