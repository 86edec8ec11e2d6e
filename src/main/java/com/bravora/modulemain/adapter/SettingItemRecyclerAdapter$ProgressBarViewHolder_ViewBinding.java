/*
 * Binds a ProgressBarViewHolder: a title, an UpdateProgressBar from the common utils module, a
 * right-hand TextView and ImageView, a description and a red ImageView. The row background
 * item_bg_ll sends debounced clicks to onClickItemBg. It is not stored on the holder, so
 * bgClickedView is this binding's only handle on it, for unbind to detach.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.UpdateProgressBar;
import com.bravora.modulemain.R;

public class SettingItemRecyclerAdapter$ProgressBarViewHolder_ViewBinding implements Unbinder {
  private SettingItemRecyclerAdapter.ProgressBarViewHolder target;

  private View bgClickedView;

  @UiThread
  public SettingItemRecyclerAdapter$ProgressBarViewHolder_ViewBinding(
      final SettingItemRecyclerAdapter.ProgressBarViewHolder target, View source) {
    this.target = target;

    View view;
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    // The lookup throws unless item_progress_bar is an UpdateProgressBar, naming itemProgressBar
    // in the message.
    target.itemProgressBar = Utils.findRequiredViewAsType(source, R.id.item_progress_bar, "field 'itemProgressBar'", UpdateProgressBar.class);
    target.itemRightTv = Utils.findRequiredViewAsType(source, R.id.item_right_tv, "field 'itemRightTv'", TextView.class);
    target.itemRightIv = Utils.findRequiredViewAsType(source, R.id.item_right_iv, "field 'itemRightIv'", ImageView.class);
    // The field is itemDescription although the id is item_description_tv, and the quoted text
    // names the field.
    target.itemDescription = Utils.findRequiredViewAsType(source, R.id.item_description_tv, "field 'itemDescription'", TextView.class);
    target.itemRedIv = Utils.findRequiredViewAsType(source, R.id.item_right_red_iv, "field 'itemRedIv'", ImageView.class);
    // Only the method is named in the quoted text because no holder field receives this view.
    view = Utils.findRequiredView(source, R.id.item_bg_ll, "method 'onClickItemBg'");
    bgClickedView = view;
    // Debounced, so two quick taps call onClickItemBg once.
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
    SettingItemRecyclerAdapter.ProgressBarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTv = null;
    target.itemProgressBar = null;
    target.itemRightTv = null;
    target.itemRightIv = null;
    target.itemDescription = null;
    target.itemRedIv = null;

    // bgClickedView is non-null here whenever the constructor completed, because it is set before
    // the listener and cleared only after this line.
    bgClickedView.setOnClickListener(null);
    bgClickedView = null;
  }
}
