/*
 * Looks up the single-display screen's light-control panel, battery, signal and network indicators
 * and the settings button in a view tree, stores them in the activity's fields, and routes taps on
 * eleven views to the activity's handlers. The constructor runs the parent binding first, then
 * fills this class's fields and attaches debounced click listeners. Unbind reverses this: it
 * clears the activity's fields and the listeners, then hands off to the parent. Every lookup is
 * required, so a layout that lacks any of these ids, or holds one as the wrong type, makes
 * construction throw. One instance binds one activity and can be unbound only once.
 */
package com.bravora.modulemain.activity.display;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.CommonDisplayActivityV2_ViewBinding;

/**
 * Extends the common display binding, so the parent's fields and listeners are set before the ones
 * bound here and released after them.
 */
public class SingleDisplayActivityV2_ViewBinding extends CommonDisplayActivityV2_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SingleDisplayActivityV2 target;

  /**
   * Each of these views gets a click listener in the constructor and is kept only so unbind can
   * remove it; most of them have no matching field on the activity.
   */
  private View settingsView;
  private View lightControlBackView;
  private View switchOnView;
  private View switchOffView;
  private View autoView;
  private View intelligentView;
  private View switchOnLandView;
  private View switchOffLandView;
  private View autoLandView;
  private View intelligentLandView;
  private View signalCancelView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public SingleDisplayActivityV2_ViewBinding(SingleDisplayActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains the ids: source is the tree searched, and target
   * receives the fields and the clicks.
   */
  @UiThread
  public SingleDisplayActivityV2_ViewBinding(final SingleDisplayActivityV2 target, View source) {
    // The parent binding runs first, so its fields on the same activity are filled before these.
    super(target, source);

    this.target = target;

    // Scratch variable reused for each view that gets a listener, with or without a field.
    View view;
    // Each required lookup searches source by id and casts to the given class; the quoted text
    // only names the field in the exception thrown when the id is missing or the type differs.
    // Portrait and _land views are both required, so a single layout must hold both sets.
    target.mLightControlLl = Utils.findRequiredViewAsType(source, R.id.display_light_control_fl, "field 'mLightControlLl'", NestedScrollView.class);
    target.mLightControlLandLl = Utils.findRequiredViewAsType(source, R.id.display_light_control_land_fl, "field 'mLightControlLandLl'", LinearLayout.class);
    target.mLightControlTitleTv = Utils.findRequiredViewAsType(source, R.id.light_control_title_tv, "field 'mLightControlTitleTv'", TextView.class);
    target.mLightControlTitleLandTv = Utils.findRequiredViewAsType(source, R.id.light_control_title_land_tv, "field 'mLightControlTitleLandTv'", TextView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.progress_num_tv, "field 'mProgressTv'", TextView.class);
    target.mProgressLandTv = Utils.findRequiredViewAsType(source, R.id.progress_num_land_tv, "field 'mProgressLandTv'", TextView.class);
    target.mLightProgressBar = Utils.findRequiredViewAsType(source, R.id.light_progress_bar, "field 'mLightProgressBar'", SeekBar.class);
    target.mLightProgressBarLand = Utils.findRequiredViewAsType(source, R.id.light_progress_bar_land, "field 'mLightProgressBarLand'", SeekBar.class);
    target.mLightBottomFl = Utils.findRequiredViewAsType(source, R.id.light_control_bottom_fl, "field 'mLightBottomFl'", FrameLayout.class);
    target.mLightBottomLandFl = Utils.findRequiredViewAsType(source, R.id.light_control_bottom_land_fl, "field 'mLightBottomLandFl'", FrameLayout.class);
    target.mLightControlBrightTv = Utils.findRequiredViewAsType(source, R.id.light_control_bright_tv, "field 'mLightControlBrightTv'", TextView.class);
    target.mLightControlBrightLandTv = Utils.findRequiredViewAsType(source, R.id.light_control_bright_land_tv, "field 'mLightControlBrightLandTv'", TextView.class);
    // The settings frame is found once, then cast into mSettingsFl and given a listener, so the
    // field and the tap target are the same view object.
    view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "field 'mSettingsFl' and method 'onClickMoreMenu'");
    target.mSettingsFl = Utils.castView(view, R.id.common_title_right2_fl, "field 'mSettingsFl'", FrameLayout.class);
    settingsView = view;
    // Debounced listener: after one tap, taps on any debounced view are ignored until the main
    // thread runs the queued re-enable, so a fast double tap calls onClickMoreMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreMenu(p0);
      }
    });
    target.mBatteryFl = Utils.findRequiredViewAsType(source, R.id.display_float_battery_fv, "field 'mBatteryFl'", LinearLayout.class);
    target.mBatteryIv = Utils.findRequiredViewAsType(source, R.id.display_float_battery_iv, "field 'mBatteryIv'", ImageView.class);
    target.mBatteryTv = Utils.findRequiredViewAsType(source, R.id.display_float_battery_tv, "field 'mBatteryTv'", TextView.class);
    target.mSignalLl = Utils.findRequiredViewAsType(source, R.id.display_float_signal_ll, "field 'mSignalLl'", LinearLayout.class);
    target.mFloatNetworkFlow = Utils.findRequiredViewAsType(source, R.id.display_float_network_flow_ll, "field 'mFloatNetworkFlow'", LinearLayout.class);
    target.mNetworkFlowTv = Utils.findRequiredViewAsType(source, R.id.display_float_network_flow_tv, "field 'mNetworkFlowTv'", TextView.class);
    // Listener only: the back icon has no activity field, and onLightControlBack takes no
    // argument, so the tapped view is dropped.
    view = Utils.findRequiredView(source, R.id.light_control_back_iv, "method 'onLightControlBack'");
    lightControlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightControlBack();
      }
    });
    // All eight mode buttons, four portrait and four _land, call onClickLightControl with the
    // tapped view, which is the only way the handler can tell which mode was chosen.
    view = Utils.findRequiredView(source, R.id.light_control_switch_on, "method 'onClickLightControl'");
    switchOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLightControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_control_switch_off, "method 'onClickLightControl'");
    switchOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLightControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_control_auto, "method 'onClickLightControl'");
    autoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLightControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_control_intelligent, "method 'onClickLightControl'");
    intelligentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLightControl(p0);
      }
    });
    // The landscape buttons share the same handler, so a change to onClickLightControl applies to
    // both orientations.
    view = Utils.findRequiredView(source, R.id.light_control_switch_on_land, "method 'onClickLightControl'");
    switchOnLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLightControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_control_switch_off_land, "method 'onClickLightControl'");
    switchOffLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLightControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_control_auto_land, "method 'onClickLightControl'");
    autoLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLightControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_control_intelligent_land, "method 'onClickLightControl'");
    intelligentLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLightControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.display_float_signal_cancel_iv, "method 'clickSignalCancel'");
    signalCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSignalCancel(p0);
      }
    });
    // The four portrait mode buttons are looked up again as TextViews and collected in the order
    // on, off, auto, intelligent. They are the same views that carry the click listeners above, so
    // they must be TextViews in the layout, and the list index follows that order; for example,
    // index 2 is the auto button.
    target.mListTv = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.light_control_switch_on, "field 'mListTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_control_switch_off, "field 'mListTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_control_auto, "field 'mListTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_control_intelligent, "field 'mListTv'", TextView.class));
    // Landscape counterpart in the same order, so mListTv.get(i) and mListLandTv.get(i) name the
    // same mode in both orientations.
    target.mListLandTv = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.light_control_switch_on_land, "field 'mListLandTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_control_switch_off_land, "field 'mListLandTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_control_auto_land, "field 'mListLandTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_control_intelligent_land, "field 'mListLandTv'", TextView.class));
  }

  /**
   * Releases the activity's views and listeners; a second call throws because target is already
   * null.
   */
  @Override
  public void unbind() {
    SingleDisplayActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call stops at the check above instead of
    // clearing fields twice.
    this.target = null;

    // From here on the activity's bound fields are null, so activity code that runs after unbind
    // must not touch them.
    target.mLightControlLl = null;
    target.mLightControlLandLl = null;
    target.mLightControlTitleTv = null;
    target.mLightControlTitleLandTv = null;
    target.mProgressTv = null;
    target.mProgressLandTv = null;
    target.mLightProgressBar = null;
    target.mLightProgressBarLand = null;
    target.mLightBottomFl = null;
    target.mLightBottomLandFl = null;
    target.mLightControlBrightTv = null;
    target.mLightControlBrightLandTv = null;
    target.mSettingsFl = null;
    target.mBatteryFl = null;
    target.mBatteryIv = null;
    target.mBatteryTv = null;
    target.mSignalLl = null;
    target.mFloatNetworkFlow = null;
    target.mNetworkFlowTv = null;
    target.mListTv = null;
    target.mListLandTv = null;

    // Removing the listeners stops a late tap from calling into an activity whose fields have been
    // cleared.
    settingsView.setOnClickListener(null);
    settingsView = null;
    lightControlBackView.setOnClickListener(null);
    lightControlBackView = null;
    switchOnView.setOnClickListener(null);
    switchOnView = null;
    switchOffView.setOnClickListener(null);
    switchOffView = null;
    autoView.setOnClickListener(null);
    autoView = null;
    intelligentView.setOnClickListener(null);
    intelligentView = null;
    switchOnLandView.setOnClickListener(null);
    switchOnLandView = null;
    switchOffLandView.setOnClickListener(null);
    switchOffLandView = null;
    autoLandView.setOnClickListener(null);
    autoLandView = null;
    intelligentLandView.setOnClickListener(null);
    intelligentLandView = null;
    signalCancelView.setOnClickListener(null);
    signalCancelView = null;

    // The parent unbinds last, the reverse of construction order.
    super.unbind();
  }
}
