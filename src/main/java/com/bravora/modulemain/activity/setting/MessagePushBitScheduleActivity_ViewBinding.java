/*
 * Binds the message push schedule activity's views by id and routes the title bar back button to
 * onBackClicked; unbind undoes both. ButterKnife.bind in the activity's onCreate builds this
 * against the window's decor view.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.DragRecyclerView;

public class MessagePushBitScheduleActivity_ViewBinding implements Unbinder {
  private MessagePushBitScheduleActivity target;

  /**
   * Kept so unbind can detach the back button's click listener without looking the view up again.
   */
  private View view2131493225;

  @UiThread
  public MessagePushBitScheduleActivity_ViewBinding(MessagePushBitScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagePushBitScheduleActivity_ViewBinding(final MessagePushBitScheduleActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has a different type, so a layout
    // mismatch fails at bind time.
    target.mPrompt1Tv = Utils.findRequiredViewAsType(source, R.id.prompt1_tv, "field 'mPrompt1Tv'", TextView.class);
    target.mHourIndicateRv = Utils.findRequiredViewAsType(source, R.id.hour_indicate_rv, "field 'mHourIndicateRv'", DragRecyclerView.class);
    target.mHourIndicateLeftTv = Utils.findRequiredViewAsType(source, R.id.hour_indicate_left_tv, "field 'mHourIndicateLeftTv'", TextView.class);
    target.mHourIndicateRightTv = Utils.findRequiredViewAsType(source, R.id.hour_indicate_right_tv, "field 'mHourIndicateRightTv'", TextView.class);
    target.mDayTabTl = Utils.findRequiredViewAsType(source, R.id.day_tab_tl, "field 'mDayTabTl'", TabLayout.class);
    target.mPrompt2Tv = Utils.findRequiredViewAsType(source, R.id.prompt2_tv, "field 'mPrompt2Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onBackClicked'");
    view2131493225 = view;
    // The debouncing listener ignores further clicks until its posted reset has run on the main
    // thread. The clicked view is passed through to onBackClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePushBitScheduleActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrompt1Tv = null;
    target.mHourIndicateRv = null;
    target.mHourIndicateLeftTv = null;
    target.mHourIndicateRightTv = null;
    target.mDayTabTl = null;
    target.mPrompt2Tv = null;

    // Removing the listener stops the back button from calling into the activity after unbinding.
    view2131493225.setOnClickListener(null);
    view2131493225 = null;
  }
}
