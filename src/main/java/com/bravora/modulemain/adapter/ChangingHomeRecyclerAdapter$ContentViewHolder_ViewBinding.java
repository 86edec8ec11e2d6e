/*
 * Connects a ContentViewHolder to its row view. The constructor finds the name text and progress
 * image by id and stores them in the holder's fields. It also gives the background layout a
 * debounced click listener that forwards to the holder's onClickBg. unbind reverses all of this
 * and may run only once.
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

import com.bravora.modulemain.R;

public class ChangingHomeRecyclerAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private ChangingHomeRecyclerAdapter.ContentViewHolder target;

  /**
   * Kept here so unbind can remove the click listener, since the holder has no field for the
   * background layout.
   */
  private View itemBgView;

  @UiThread
  public ChangingHomeRecyclerAdapter$ContentViewHolder_ViewBinding(
      final ChangingHomeRecyclerAdapter.ContentViewHolder target, View source) {
    this.target = target;

    View view;
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.home_item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemProgressIv = Utils.findRequiredViewAsType(source, R.id.home_item_progress_iv, "field 'itemProgressIv'", ImageView.class);
    // The lookup's description string names only a method, so the view is not cast or stored on
    // the holder.
    view = Utils.findRequiredView(source, R.id.home_item_bg_ll, "method 'onClickBg'");
    itemBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangingHomeRecyclerAdapter.ContentViewHolder target = this.target;
    // The first unbind nulls target, so any second call throws here instead of touching views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.itemProgressIv = null;

    itemBgView.setOnClickListener(null);
    itemBgView = null;
  }
}
