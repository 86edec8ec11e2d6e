/*
 * Finds the title, content, description, arrow and tip views plus the row's background layout in
 * an inflated item view and stores them on an OnlyContentViewHolder. The background layout also
 * gets a click listener that forwards to the holder's onClickItemBg. unbind clears every field and
 * removes that listener, and may run only once.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class VideoBackupSettingItemRecyclerAdapter$OnlyContentViewHolder_ViewBinding implements Unbinder {
  private VideoBackupSettingItemRecyclerAdapter.OnlyContentViewHolder target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewItemBg;

  @UiThread
  public VideoBackupSettingItemRecyclerAdapter$OnlyContentViewHolder_ViewBinding(final VideoBackupSettingItemRecyclerAdapter.OnlyContentViewHolder target,
      View source) {
    this.target = target;

    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemContentTv = Utils.findRequiredViewAsType(source, R.id.item_content_tv, "field 'itemContentTv'", TextView.class);
    target.itemDescriptionTv = Utils.findRequiredViewAsType(source, R.id.item_description_tv, "field 'itemDescriptionTv'", TextView.class);
    target.itemNextIv = Utils.findRequiredViewAsType(source, R.id.item_next_iv, "field 'itemNextIv'", ImageView.class);
    target.itemTipIv = Utils.findRequiredViewAsType(source, R.id.item_tip_iv, "field 'itemTipIv'", ImageView.class);
    // Looked up as a plain View first because it serves both the field and the click handler;
    // castView then checks that it is a LinearLayout.
    View view = Utils.findRequiredView(source, R.id.item_bg_ll, "field 'itemBgLl' and method 'onClickItemBg'");
    target.itemBgLl = Utils.castView(view, R.id.item_bg_ll, "field 'itemBgLl'", LinearLayout.class);
    viewItemBg = view;
    // ButterKnife's debouncing listener, so a burst of quick taps reaches onClickItemBg once
    // rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemBg(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBackupSettingItemRecyclerAdapter.OnlyContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTv = null;
    target.itemContentTv = null;
    target.itemDescriptionTv = null;
    target.itemNextIv = null;
    target.itemTipIv = null;
    target.itemBgLl = null;

    // Removing the listener drops its captured reference to the holder.
    viewItemBg.setOnClickListener(null);
    viewItemBg = null;
  }
}
