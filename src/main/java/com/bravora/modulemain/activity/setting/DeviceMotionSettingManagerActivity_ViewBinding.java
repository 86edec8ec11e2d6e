/*
 * Binds DeviceMotionSettingManagerActivity's refresh layout, list, talk frame and talk icon to
 * views in its layout. Debounced clicks on the title bar's back area are forwarded to onClickBack.
 * The back view is kept in view8E3 so unbind can remove its listener; unbind also nulls the
 * activity's fields and throws if it is called a second time.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class DeviceMotionSettingManagerActivity_ViewBinding implements Unbinder {
  private DeviceMotionSettingManagerActivity target;

  private View view8E3;

  @UiThread
  public DeviceMotionSettingManagerActivity_ViewBinding(DeviceMotionSettingManagerActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceMotionSettingManagerActivity_ViewBinding(final DeviceMotionSettingManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
    target.mTalkFl = Utils.findRequiredViewAsType(source, R.id.setting_device_voice_talk_fl, "field 'mTalkFl'", FrameLayout.class);
    target.mTalkIv = Utils.findRequiredViewAsType(source, R.id.setting_device_voice_talk_iv, "field 'mTalkIv'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    view8E3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMotionSettingManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTalkFl = null;
    target.mTalkIv = null;

    // Detaching the listener stops later back taps from reaching the released activity.
    view8E3.setOnClickListener(null);
    view8E3 = null;
  }
}
