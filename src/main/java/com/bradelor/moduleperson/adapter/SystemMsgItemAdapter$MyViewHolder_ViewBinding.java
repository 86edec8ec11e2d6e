/*
 * Binds the views of SystemMsgItemAdapter.MyViewHolder by resource id and wires the item layout's
 * click to onClickItemProvider. The constructor fills every bound field from the source view. A
 * required view that is missing or of the wrong type makes the lookup throw, naming the field in
 * the message. unbind reverses this and can be called once.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class SystemMsgItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SystemMsgItemAdapter.MyViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the item layout.
   */
  private View view2131493939;

  @UiThread
  public SystemMsgItemAdapter$MyViewHolder_ViewBinding(final SystemMsgItemAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    target.isOverdueTv = Utils.findRequiredViewAsType(source, R.id.is_overdue_tv, "field 'isOverdueTv'", TextView.class);
    target.systemMessageTitle = Utils.findRequiredViewAsType(source, R.id.system_message_title, "field 'systemMessageTitle'", TextView.class);
    target.systemMessageTime = Utils.findRequiredViewAsType(source, R.id.system_message_time, "field 'systemMessageTime'", TextView.class);
    target.redTv = Utils.findRequiredViewAsType(source, R.id.red_tv, "field 'redTv'", TextView.class);
    target.systemMessageContent = Utils.findRequiredViewAsType(source, R.id.system_message_content, "field 'systemMessageContent'", TextView.class);
    target.goDetailTv = Utils.findRequiredViewAsType(source, R.id.go_detail_tv, "field 'goDetailTv'", TextView.class);
    // The item layout is found once and serves both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.system_message_item_ll, "field 'systemMessageItemLl' and method 'onClickItemProvider'");
    target.systemMessageItemLl = Utils.castView(view, R.id.system_message_item_ll, "field 'systemMessageItemLl'", LinearLayout.class);
    view2131493939 = view;
    // DebouncingOnClickListener drops clicks that follow another click too closely, then passes
    // the rest to the holder's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItemProvider(clicked);
      }
    });
    target.goDetailIv = Utils.findRequiredViewAsType(source, R.id.go_detail_iv, "field 'goDetailIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgItemAdapter.MyViewHolder target = this.target;
    // A second unbind fails because target is cleared here first; after that, the fields and the
    // listener are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isOverdueTv = null;
    target.systemMessageTitle = null;
    target.systemMessageTime = null;
    target.redTv = null;
    target.systemMessageContent = null;
    target.goDetailTv = null;
    target.systemMessageItemLl = null;
    target.goDetailIv = null;

    view2131493939.setOnClickListener(null);
    view2131493939 = null;
  }
}
