/*
 * Connects one linear device row's views to a LinearViewHolder and sends taps on the row
 * background to the holder's onClickBg. All four views stored on the holder are required lookups.
 * The background view is not kept on the holder at all, only in this binding, so that unbind can
 * remove its listener.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DeviceRecyclerAdapter$LinearViewHolder_ViewBinding implements Unbinder {
  private DeviceRecyclerAdapter.LinearViewHolder target;
  
  /**
   * Background view saved only for unbind; it has no matching holder field.
   */
  private View view2131494085;
  
  @UiThread
  public DeviceRecyclerAdapter$LinearViewHolder_ViewBinding(final DeviceRecyclerAdapter.LinearViewHolder target, View view) {
    this.target = target;
    target.itemCardView = Utils.findRequiredViewAsType(view, R.id.item_card_view, "field 'itemCardView'", CardView.class);
    target.itemNameTv = Utils.findRequiredViewAsType(view, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(view, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    target.itemThumbIv = Utils.findRequiredViewAsType(view, R.id.item_thumb_iv, "field 'itemThumbIv'", ImageView.class);
    // The description names only the method, since this view is used for its click and is never
    // assigned to the holder.
    View bgView = Utils.findRequiredView(view, R.id.item_bg_ll, "method 'onClickBg'");
    this.view2131494085 = bgView;
    bgView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClickBg(clicked);
          }
        });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    DeviceRecyclerAdapter.LinearViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second call throws instead of
    // returning.
    if (target != null) {
      this.target = null;
      target.itemCardView = null;
      target.itemNameTv = null;
      target.itemStateTv = null;
      target.itemThumbIv = null;
      // Removing the listener drops the view's reference to the holder that the listener captured.
      this.view2131494085.setOnClickListener(null);
      this.view2131494085 = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
