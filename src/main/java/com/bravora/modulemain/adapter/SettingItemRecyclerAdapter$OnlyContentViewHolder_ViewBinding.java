/*
 * Binds an OnlyContentViewHolder with three TextViews (title, content, description), three
 * ImageViews (next, tip, success) and a background LinearLayout. Only the background is clickable,
 * and it forwards debounced clicks to onClickItemBg. bgClickedView keeps the background view so
 * unbind can detach its listener after nulling every holder field.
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

public class SettingItemRecyclerAdapter$OnlyContentViewHolder_ViewBinding implements Unbinder {
  private SettingItemRecyclerAdapter.OnlyContentViewHolder target;

  /**
   * Needed because unbind nulls target.itemBgLl before detaching the listener, so the view must
   * still be reachable here.
   */
  private View bgClickedView;

  @UiThread
  public SettingItemRecyclerAdapter$OnlyContentViewHolder_ViewBinding(
      final SettingItemRecyclerAdapter.OnlyContentViewHolder target, View source) {
    this.target = target;

    View view;
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemContentTv = Utils.findRequiredViewAsType(source, R.id.item_content_tv, "field 'itemContentTv'", TextView.class);
    target.itemDescriptionTv = Utils.findRequiredViewAsType(source, R.id.item_description_tv, "field 'itemDescriptionTv'", TextView.class);
    target.itemNextIv = Utils.findRequiredViewAsType(source, R.id.item_next_iv, "field 'itemNextIv'", ImageView.class);
    target.itemTipIv = Utils.findRequiredViewAsType(source, R.id.item_tip_iv, "field 'itemTipIv'", ImageView.class);
    // The quoted text names both the field and the method, so an error for a missing item_bg_ll
    // says which binding needed it.
    view = Utils.findRequiredView(source, R.id.item_bg_ll, "field 'itemBgLl' and method 'onClickItemBg'");
    target.itemBgLl = Utils.castView(view, R.id.item_bg_ll, "field 'itemBgLl'", LinearLayout.class);
    bgClickedView = view;
    // Debounced, so two quick taps on the row background call onClickItemBg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemBg(p0);
      }
    });
    // This lookup runs after the listener is attached; if item_success_iv is missing, the
    // constructor throws with the background listener already set.
    target.itemSuccessIv = Utils.findRequiredViewAsType(source, R.id.item_success_iv, "field 'itemSuccessIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemRecyclerAdapter.OnlyContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTv = null;
    target.itemContentTv = null;
    target.itemDescriptionTv = null;
    target.itemNextIv = null;
    target.itemTipIv = null;
    target.itemBgLl = null;
    target.itemSuccessIv = null;

    // Clearing the listener drops the view's reference to the captured target, so the holder can
    // be released.
    bgClickedView.setOnClickListener(null);
    bgClickedView = null;
  }
}
