/*
 * Connects the failed-screen activity to its layout. The constructor looks up each view by id,
 * casts it into the activity's field and wires the retry area to onRetryClicked(). unbind() later
 * clears all of them. The one-argument constructor searches the window's decor view, so
 * setContentView must have run first.
 */
package com.dalvafen.device.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddWireDeviceFailedActivity_ViewBinding implements Unbinder {
  private AddWireDeviceFailedActivity target;

  private View view7f0c0081;

  @UiThread
  public AddWireDeviceFailedActivity_ViewBinding(AddWireDeviceFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWireDeviceFailedActivity_ViewBinding(final AddWireDeviceFailedActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mCommonTitleRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mCommonTitleRightFl' and method 'onRetryClicked'");
    target.mCommonTitleRightFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
    // The retry view is kept here so unbind() can detach its listener.
    view7f0c0081 = view;
    // Taps arriving before the previous one has been handled are dropped, so a double tap triggers
    // onRetryClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
    target.mErrorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'mErrorIv'", ImageView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorTv'", TextView.class);
    target.mErrorCodeTv = Utils.findRequiredViewAsType(source, R.id.error_code_tv, "field 'mErrorCodeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWireDeviceFailedActivity target = this.target;
    // A second unbind() throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTv = null;
    target.mCommonTitleRightTv = null;
    target.mCommonTitleRightFl = null;
    target.mErrorIv = null;
    target.mPromptTv = null;
    target.mErrorTv = null;
    target.mErrorCodeTv = null;

    view7f0c0081.setOnClickListener(null);
    view7f0c0081 = null;
  }
}
