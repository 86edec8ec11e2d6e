/*
 * Connects the work mode screen's text, image and row fields to the layout, and routes clicks on
 * the three mode rows and the back button to the activity's handlers. The ultra-low row is both a
 * field and a click target. The low and normal rows are click targets only, so they are held just
 * here. Each clicked view is kept in its own field, so unbind can remove every listener and null
 * the activity's fields, exactly once.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class WorkModeActivity_ViewBinding implements Unbinder {
  private WorkModeActivity target;

  private View view2131494451;

  private View view2131494443;

  private View view2131494446;

  private View view2131493225;

  @UiThread
  public WorkModeActivity_ViewBinding(WorkModeActivity target) {
    // Uses the decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkModeActivity_ViewBinding(final WorkModeActivity target, View source) {
    this.target = target;

    View view;
    target.mNormalModeTv = Utils.findRequiredViewAsType(source, R.id.main_setting_work_mode_normal_tv, "field 'mNormalModeTv'", TextView.class);
    target.mNormalModeTipsTv = Utils.findRequiredViewAsType(source, R.id.main_setting_work_mode_normal_tips_tv, "field 'mNormalModeTipsTv'", TextView.class);
    target.mNormalModeIv = Utils.findRequiredViewAsType(source, R.id.main_setting_work_mode_normal_iv, "field 'mNormalModeIv'", ImageView.class);
    target.mLowBatteryModeTv = Utils.findRequiredViewAsType(source, R.id.main_setting_work_mode_low_battery_tv, "field 'mLowBatteryModeTv'", TextView.class);
    target.mLowBatteryModeIv = Utils.findRequiredViewAsType(source, R.id.main_setting_work_mode_low_battery_iv, "field 'mLowBatteryModeIv'", ImageView.class);
    // The text names both the field and the method, so a missing view is reported against both
    // uses.
    view = Utils.findRequiredView(source, R.id.main_setting_work_mode_ultra_low_battery_rl, "field 'mUltraLowBatteryModeRl' and method 'onClickUltraLowBatteryMode'");
    // castView checks the type of the view already found, without a second lookup, and throws if
    // it is not a RelativeLayout.
    target.mUltraLowBatteryModeRl = Utils.castView(view, R.id.main_setting_work_mode_ultra_low_battery_rl, "field 'mUltraLowBatteryModeRl'", RelativeLayout.class);
    view2131494451 = view;
    // Debounced: further clicks that come before this one has been handled are dropped, so one tap
    // sets the mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUltraLowBatteryMode();
      }
    });
    target.mUltraLowBatteryModeTv = Utils.findRequiredViewAsType(source, R.id.main_setting_work_mode_ultra_low_battery_tv, "field 'mUltraLowBatteryModeTv'", TextView.class);
    target.mUltraLowBatteryModeIv = Utils.findRequiredViewAsType(source, R.id.main_setting_work_mode_ultra_low_battery_iv, "field 'mUltraLowBatteryModeIv'", ImageView.class);
    target.mBatteryModePromptTv = Utils.findRequiredViewAsType(source, R.id.main_setting_work_mode_prompt_tv, "field 'mBatteryModePromptTv'", TextView.class);
    // Clicks on this row only reach the handler; the activity keeps no field for the row itself.
    view = Utils.findRequiredView(source, R.id.main_setting_work_mode_low_battery_rl, "method 'onClickLowBatteryMode'");
    view2131494443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLowBatteryMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_setting_work_mode_normal_rl, "method 'onClickNormalMode'");
    view2131494446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNormalMode();
      }
    });
    // Back-button clicks go to onClickBack, which sends the result and closes the screen.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    view2131493225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkModeActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNormalModeTv = null;
    target.mNormalModeTipsTv = null;
    target.mNormalModeIv = null;
    target.mLowBatteryModeTv = null;
    target.mLowBatteryModeIv = null;
    target.mUltraLowBatteryModeRl = null;
    target.mUltraLowBatteryModeTv = null;
    target.mUltraLowBatteryModeIv = null;
    target.mBatteryModePromptTv = null;

    // Each listener is removed so the rows and back button stop holding a reference to the
    // activity after unbind.
    view2131494451.setOnClickListener(null);
    view2131494451 = null;
    view2131494443.setOnClickListener(null);
    view2131494443 = null;
    view2131494446.setOnClickListener(null);
    view2131494446 = null;
    view2131493225.setOnClickListener(null);
    view2131493225 = null;
  }
}
