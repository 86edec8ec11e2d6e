/*
 * Fills a SettingClickableHolder's title, status, icon, value and divider from the privacy-setting
 * item layout. Debounced clicks on the row layout are sent to onClickItem. unbind nulls the five
 * fields, then detaches the listener through the stored row view. A second unbind throws.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class PrivacySettingRecycleAdapter$SettingClickableHolder_ViewBinding implements Unbinder {
  private PrivacySettingRecycleAdapter.SettingClickableHolder target;

  /**
   * The row layout has no field in the holder, so this reference is the only way unbind can reach
   * it to clear the click listener.
   */
  private View privacySettingItemLlView;

  @UiThread
  public PrivacySettingRecycleAdapter$SettingClickableHolder_ViewBinding(
      final PrivacySettingRecycleAdapter.SettingClickableHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.privacy_setting_item_title_tv, "field 'mTitleTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.privacy_setting_item_status_tv, "field 'mStatusTv'", TextView.class);
    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.item_icon_iv, "field 'mIconIv'", ImageView.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.privacy_setting_item_value_tv, "field 'mValueTv'", TextView.class);
    // The divider is bound as a plain View because the adapter only toggles its visibility.
    target.mLine = Utils.findRequiredView(source, R.id.divder_line, "field 'mLine'");
    View view;
    // The message names just the method, since no field is filled from this view.
    view = Utils.findRequiredView(source, R.id.privacy_setting_item_ll, "method 'onClickItem'");
    privacySettingItemLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingRecycleAdapter.SettingClickableHolder target = this.target;
    // target is nulled before anything else, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mStatusTv = null;
    target.mIconIv = null;
    target.mValueTv = null;
    target.mLine = null;

    // This drops the anonymous listener, which holds the target holder.
    privacySettingItemLlView.setOnClickListener(null);
    privacySettingItemLlView = null;
  }
}
