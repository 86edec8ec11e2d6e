/*
 * Binds a channel tile holder. The thumbnail, name, check icon and mask views are found in the
 * item view and stored in the holder. Clicks on the frame around them reach onItemClicked through
 * a debounced listener. Every lookup is required, so an item layout that lacks one of these ids
 * fails at binding time. unbind clears the four fields and the frame's listener, and throws on a
 * second call.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JAImageView;

public class GroupChannelRecyclerAdapter$GroupChannelHolder_ViewBinding implements Unbinder {
  private GroupChannelRecyclerAdapter.GroupChannelHolder target;

  private View itemFlView;

  @UiThread
  public GroupChannelRecyclerAdapter$GroupChannelHolder_ViewBinding(
      final GroupChannelRecyclerAdapter.GroupChannelHolder target, View source) {
    this.target = target;

    View view;
    // The thumbnail is cast to JAImageView, so the layout must use that view class for this id.
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", JAImageView.class);
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemChooseIv = Utils.findRequiredViewAsType(source, R.id.item_choose_iv, "field 'itemChooseIv'", ImageView.class);
    target.itemMaskV = Utils.findRequiredView(source, R.id.item_mask_v, "field 'itemMaskV'");
    view = Utils.findRequiredView(source, R.id.item_fl, "method 'onItemClicked'");
    itemFlView = view;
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
    GroupChannelRecyclerAdapter.GroupChannelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIv = null;
    target.itemNameTv = null;
    target.itemChooseIv = null;
    target.itemMaskV = null;

    itemFlView.setOnClickListener(null);
    itemFlView = null;
  }
}
