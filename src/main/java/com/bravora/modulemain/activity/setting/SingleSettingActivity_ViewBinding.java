/*
 * Looks up SingleSettingActivity's title-bar, alert, refresh and list views by id and stores them
 * in the activity's fields. It also attaches click handlers that forward to the activity's save,
 * reset and back methods. Each clicked view is kept in a field here so that unbind can detach its
 * listener after clearing the activity's fields. unbind can run only once per binding.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class SingleSettingActivity_ViewBinding implements Unbinder {
  private SingleSettingActivity target;

  /**
   * These views are held only so that unbind can remove their listeners.
   */
  private View viewSaveFl;

  private View viewResetTv;

  private View viewBackFl;

  @UiThread
  public SingleSettingActivity_ViewBinding(SingleSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleSettingActivity_ViewBinding(final SingleSettingActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then used both for the field, after a type-checked cast, and
    // for the click listener.
    view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "field 'mSaveFl' and method 'onClickSave'");
    target.mSaveFl = Utils.castView(view, R.id.common_title_right2_fl, "field 'mSaveFl'", FrameLayout.class);
    viewSaveFl = view;
    // The debouncing listener filters out rapid repeated clicks, so a double tap triggers
    // onClickSave only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave(v);
      }
    });
    target.mSaveIv = Utils.findRequiredViewAsType(source, R.id.common_title_right_iv, "field 'mSaveIv'", ImageView.class);
    target.mAlertLl = Utils.findRequiredViewAsType(source, R.id.alert_ll, "field 'mAlertLl'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mJARecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mJARecyclerView'", JARecyclerView.class);
    view = Utils.findRequiredView(source, R.id.reset_device_tv, "field 'mRestTv' and method 'resetDevice'");
    target.mRestTv = Utils.castView(view, R.id.reset_device_tv, "field 'mRestTv'", TextView.class);
    viewResetTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // resetDevice takes no argument, so the clicked view is not passed on.
        target.resetDevice();
      }
    });
    // The back button is bound for clicks only; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    viewBackFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveFl = null;
    target.mSaveIv = null;
    target.mAlertLl = null;
    target.mSwipeRefreshLayout = null;
    target.mJARecyclerView = null;
    target.mRestTv = null;

    // The listeners are removed so these views no longer call into the released activity.
    viewSaveFl.setOnClickListener(null);
    viewSaveFl = null;
    viewResetTv.setOnClickListener(null);
    viewResetTv = null;
    viewBackFl.setOnClickListener(null);
    viewBackFl = null;
  }
}
