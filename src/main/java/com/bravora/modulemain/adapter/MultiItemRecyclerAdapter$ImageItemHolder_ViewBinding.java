/*
 * Wires the image row holder to its layout. The constructor finds the thumbnail ImageView by id
 * and stores it in the holder. It also routes debounced clicks on the item_bg_ll background to the
 * holder's onItemClicked. unbind nulls the holder's field and detaches the listener. Because
 * unbind also clears target, a second unbind call throws IllegalStateException.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class MultiItemRecyclerAdapter$ImageItemHolder_ViewBinding implements Unbinder {
  private MultiItemRecyclerAdapter.ImageItemHolder target;

  /**
   * The holder has no field for the background view, so this reference is kept only so unbind can
   * remove its click listener.
   */
  private View itemBgView;

  @UiThread
  public MultiItemRecyclerAdapter$ImageItemHolder_ViewBinding(
      final MultiItemRecyclerAdapter.ImageItemHolder target, View source) {
    this.target = target;

    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_bg_ll, "method 'onItemClicked'");
    itemBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiItemRecyclerAdapter.ImageItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIv = null;

    itemBgView.setOnClickListener(null);
    itemBgView = null;
  }
}
