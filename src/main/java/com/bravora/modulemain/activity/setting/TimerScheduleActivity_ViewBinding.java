/*
 * Connects the timer schedule screen's title, prompt texts, schedule card, hour list with its left
 * and right labels, and day tabs to their views in the layout, and routes back-button clicks to
 * onBackClicked. The constructor looks up every view under the given root and fails at once if one
 * is absent or of the wrong type. unbind reverses this by clearing the fields and removing the
 * back listener. It may run only once per binding.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.DragRecyclerView;

public class TimerScheduleActivity_ViewBinding implements Unbinder {
  private TimerScheduleActivity target;

  /**
   * Holds the back button view so unbind can remove its click listener later.
   */
  private View view2131493225;

  @UiThread
  public TimerScheduleActivity_ViewBinding(TimerScheduleActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimerScheduleActivity_ViewBinding(final TimerScheduleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mPrompt1Tv = Utils.findRequiredViewAsType(source, R.id.prompt1_tv, "field 'mPrompt1Tv'", TextView.class);
    target.mPrompt3Tv = Utils.findRequiredViewAsType(source, R.id.prompt3_tv, "field 'mPrompt3Tv'", TextView.class);
    target.mScheduleCv = Utils.findRequiredViewAsType(source, R.id.schedule_cv, "field 'mScheduleCv'", CardView.class);
    target.mHourRecyclerView = Utils.findRequiredViewAsType(source, R.id.hour_indicate_rv, "field 'mHourRecyclerView'", DragRecyclerView.class);
    target.mHourIndicateLeftTv = Utils.findRequiredViewAsType(source, R.id.hour_indicate_left_tv, "field 'mHourIndicateLeftTv'", TextView.class);
    target.mHourIndicateRightTv = Utils.findRequiredViewAsType(source, R.id.hour_indicate_right_tv, "field 'mHourIndicateRightTv'", TextView.class);
    target.mDayTabTl = Utils.findRequiredViewAsType(source, R.id.day_tab_tl, "field 'mDayTabTl'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onBackClicked'");
    view2131493225 = view;
    // The debouncing listener drops further clicks that come before the current one has been
    // handled, so a quick double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, as onBackClicked takes it as an argument.
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerScheduleActivity target = this.target;
    // A second unbind, or one after a failed construction, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above.
    this.target = null;

    target.mCommonTitleTv = null;
    target.mPrompt1Tv = null;
    target.mPrompt3Tv = null;
    target.mScheduleCv = null;
    target.mHourRecyclerView = null;
    target.mHourIndicateLeftTv = null;
    target.mHourIndicateRightTv = null;
    target.mDayTabTl = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    view2131493225.setOnClickListener(null);
    view2131493225 = null;
  }
}
