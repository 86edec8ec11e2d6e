/*
 * Binds a SystemMessageAdapter.MyViewHolder to its row layout. The constructor looks up six
 * TextViews and the row LinearLayout by resource id and assigns them to the holder's fields. It
 * also sends taps on that row to the holder's onClickItemProvider through a debouncing listener,
 * which ignores repeated clicks in quick succession. unbind reverses both steps, and a second
 * unbind throws because the first clears target.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class SystemMessageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SystemMessageAdapter.MyViewHolder target;

  /**
   * Holds the row view so unbind can detach the same click listener the constructor set, keeping
   * the view from pointing back at this binding's target after the holder is released.
   */
  private View view2131493939;

  @UiThread
  public SystemMessageAdapter$MyViewHolder_ViewBinding(
      final SystemMessageAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    target.isOverdueTv = Utils.findRequiredViewAsType(source, R.id.is_overdue_tv, "field 'isOverdueTv'", TextView.class);
    target.systemMessageTitle = Utils.findRequiredViewAsType(source, R.id.system_message_title, "field 'systemMessageTitle'", TextView.class);
    target.systemMessageTime = Utils.findRequiredViewAsType(source, R.id.system_message_time, "field 'systemMessageTime'", TextView.class);
    target.redTv = Utils.findRequiredViewAsType(source, R.id.red_tv, "field 'redTv'", TextView.class);
    target.systemMessageContent = Utils.findRequiredViewAsType(source, R.id.system_message_content, "field 'systemMessageContent'", TextView.class);
    target.goDetailTv = Utils.findRequiredViewAsType(source, R.id.go_detail_tv, "field 'goDetailTv'", TextView.class);
    // Looked up once as a plain View because it serves both as the systemMessageItemLl field and
    // as the click source; the message names both for the error raised when the view is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.system_message_item_ll, "field 'systemMessageItemLl' and method 'onClickItemProvider'");
    target.systemMessageItemLl = Utils.castView(view, R.id.system_message_item_ll, "field 'systemMessageItemLl'", LinearLayout.class);
    view2131493939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemProvider(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageAdapter.MyViewHolder target = this.target;
    // Reading target into a local and nulling the field first means any later unbind call fails
    // here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isOverdueTv = null;
    target.systemMessageTitle = null;
    target.systemMessageTime = null;
    target.redTv = null;
    target.systemMessageContent = null;
    target.goDetailTv = null;
    target.systemMessageItemLl = null;

    view2131493939.setOnClickListener(null);
    view2131493939 = null;
  }
}
