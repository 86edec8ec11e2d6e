/*
 * Binds AddLanDeviceActivity's two title-bar views on top of the parent binding. A debounced click
 * on the right-hand text view is routed to onNextClicked, and unbind reverses all of this.
 */
package com.dalvafen.device.activity.discover;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddLanDeviceActivity_ViewBinding extends AddCommonDeviceActivity_ViewBinding {
  private AddLanDeviceActivity target;

  private View commonTitleRightTvView;

  @UiThread
  public AddLanDeviceActivity_ViewBinding(AddLanDeviceActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLanDeviceActivity_ViewBinding(final AddLanDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the view is missing, and its message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv' and method 'onNextClicked'");
    target.mCommonTitleRightTv = Utils.castView(view, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
    commonTitleRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    target.mCommonTitleRightFl = Utils.findRequiredViewAsType(source, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AddLanDeviceActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleRightTv = null;
    target.mCommonTitleRightFl = null;

    // Removing the listener drops the view's reference to the activity before the parent unbinds.
    commonTitleRightTvView.setOnClickListener(null);
    commonTitleRightTvView = null;

    super.unbind();
  }
}
