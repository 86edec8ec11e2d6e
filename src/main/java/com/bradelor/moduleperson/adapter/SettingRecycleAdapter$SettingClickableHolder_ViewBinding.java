/*
 * Binds a SettingClickableHolder to its row layout. The constructor looks up the title, value and
 * arrow-container views by resource id and stores them in the holder's fields. It also sends taps
 * on the row layout to the holder's onClickItem through a debouncing listener. unbind clears those
 * fields and detaches the listener, and may run only once per binding.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class SettingRecycleAdapter$SettingClickableHolder_ViewBinding implements Unbinder {
  private SettingRecycleAdapter.SettingClickableHolder target;

  /**
   * Kept so unbind can remove the click listener from the same row view it was set on.
   */
  private View view2131493887;

  @UiThread
  public SettingRecycleAdapter$SettingClickableHolder_ViewBinding(
      final SettingRecycleAdapter.SettingClickableHolder target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.setting_item_title_tv, "field 'mTitleTv'", TextView.class);
    target.mNextFl = Utils.findRequiredViewAsType(source, R.id.setting_item_img_fl, "field 'mNextFl'", FrameLayout.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.setting_item_value_tv, "field 'mValueTv'", TextView.class);
    // Looked up as a plain View first because the same view feeds both the mSettingItem field and
    // the click listener; the message names both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.setting_item_ll, "field 'mSettingItem' and method 'onClickItem'");
    target.mSettingItem = Utils.castView(view, R.id.setting_item_ll, "field 'mSettingItem'", LinearLayout.class);
    view2131493887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingRecycleAdapter.SettingClickableHolder target = this.target;
    // A second unbind call fails here, because the first one sets target to null before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mNextFl = null;
    target.mValueTv = null;
    target.mSettingItem = null;

    view2131493887.setOnClickListener(null);
    view2131493887 = null;
  }
}
