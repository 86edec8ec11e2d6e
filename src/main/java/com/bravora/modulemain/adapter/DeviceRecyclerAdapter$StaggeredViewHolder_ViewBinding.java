/*
 * Connects one staggered device row's name and thumbnail views to a StaggeredViewHolder and sends
 * taps on the row background to its onClickBg. It follows the same lookup and clearing pattern as
 * the linear row, but binds two views instead of four. unbind may run only once per binding.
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

public class DeviceRecyclerAdapter$StaggeredViewHolder_ViewBinding implements Unbinder {
  private DeviceRecyclerAdapter.StaggeredViewHolder target;
  
  /**
   * Background view kept only so unbind can detach its listener; the holder itself never receives
   * it.
   */
  private View view2131494085;
  
  @UiThread
  public DeviceRecyclerAdapter$StaggeredViewHolder_ViewBinding(final DeviceRecyclerAdapter.StaggeredViewHolder target, View view) {
    this.target = target;
    target.itemNameTv = Utils.findRequiredViewAsType(view, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemThumbIv = Utils.findRequiredViewAsType(view, R.id.item_thumb_iv, "field 'itemThumbIv'", ImageView.class);
    // A required lookup, so a row layout without this background view throws here.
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
    DeviceRecyclerAdapter.StaggeredViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail with IllegalStateException.
    if (target != null) {
      this.target = null;
      target.itemNameTv = null;
      target.itemThumbIv = null;
      this.view2131494085.setOnClickListener(null);
      this.view2131494085 = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
