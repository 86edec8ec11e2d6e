/*
 * Connects RecordScheduleActivity's annotated view fields and click methods to the views under a
 * root view. The constructor finds each required view, casts it into the matching field, and gives
 * five clickable views a DebouncingOnClickListener that calls the activity's handler. Those five
 * views are also kept here so unbind can detach their listeners. unbind then clears every field in
 * the activity and may run only once.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class RecordScheduleActivity_ViewBinding implements Unbinder {

  private RecordScheduleActivity target;

  /**
   * These hold the clickable views only so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View view2131493225;
  private View view2131493233;
  private View view2131493241;
  private View view2131494611;
  private View view2131493329;

  @UiThread
  public RecordScheduleActivity_ViewBinding(RecordScheduleActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as the
    // ButterKnife.bind call in onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordScheduleActivity_ViewBinding(final RecordScheduleActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once, naming the field and method in its message, if the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "field 'mCommonTitleBackFl' and method 'onBackClicked'");
    target.mCommonTitleBackFl = Utils.castView(view, R.id.common_title_back_fl, "field 'mCommonTitleBackFl'", FrameLayout.class);
    view2131493225 = view;
    // Debouncing drops further clicks that arrive before the previous click has been let through,
    // so one tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mCommonTitleLeftTv = Utils.findRequiredViewAsType(source, R.id.common_title_left_tv, "field 'mCommonTitleLeftTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_left_fl, "field 'mCommonTitleLeftFl' and method 'onCancelClicked'");
    target.mCommonTitleLeftFl = Utils.castView(view, R.id.common_title_left_fl, "field 'mCommonTitleLeftFl'", FrameLayout.class);
    view2131493233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    target.mCommonTitleRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mCommonTitleRightFl' and method 'onEditClicked'");
    target.mCommonTitleRightFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
    view2131493241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.schedule_list_rv, "field 'mRecyclerView'", JARecyclerView.class);
    view = Utils.findRequiredView(source, R.id.operate_tv, "field 'mOperateTv' and method 'onAddClicked'");
    target.mOperateTv = Utils.castView(view, R.id.operate_tv, "field 'mOperateTv'", TextView.class);
    view2131494611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'mDeleteTv' and method 'onDeleteClicked'");
    target.mDeleteTv = Utils.castView(view, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    view2131493329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordScheduleActivity target = this.target;
    // A second unbind throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleBackFl = null;
    target.mCommonTitleTv = null;
    target.mCommonTitleLeftTv = null;
    target.mCommonTitleLeftFl = null;
    target.mCommonTitleRightTv = null;
    target.mCommonTitleRightFl = null;
    target.mRecyclerView = null;
    target.mOperateTv = null;
    target.mDeleteTv = null;

    // Removing each listener drops its reference to the activity, so the views no longer keep it
    // alive.
    view2131493225.setOnClickListener(null);
    view2131493225 = null;
    view2131493233.setOnClickListener(null);
    view2131493233 = null;
    view2131493241.setOnClickListener(null);
    view2131493241 = null;
    view2131494611.setOnClickListener(null);
    view2131494611 = null;
    view2131493329.setOnClickListener(null);
    view2131493329 = null;
  }
}
