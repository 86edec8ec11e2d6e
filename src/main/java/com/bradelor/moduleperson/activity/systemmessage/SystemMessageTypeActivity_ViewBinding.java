/*
 * ButterKnife binding for SystemMessageTypeActivity. The constructor finds each annotated view
 * under the source view, assigns it to the activity's field, and wires the reload text to
 * onClickLoadAgain. unbind undoes this once by clearing the fields and the listener.
 */
package com.bradelor.moduleperson.activity.systemmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class SystemMessageTypeActivity_ViewBinding implements Unbinder {
  private SystemMessageTypeActivity target;

  private View view2131493547;

  @UiThread
  public SystemMessageTypeActivity_ViewBinding(SystemMessageTypeActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageTypeActivity_ViewBinding(final SystemMessageTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.systemMsgRecyclerview = Utils.findRequiredViewAsType(source, R.id.system_msg_recyclerview, "field 'systemMsgRecyclerview'", RecyclerView.class);
    target.systemMsgRefresh = Utils.findRequiredViewAsType(source, R.id.system_msg_refresh, "field 'systemMsgRefresh'", SwipeRefreshLayout.class);
    target.noMessageLl = Utils.findRequiredViewAsType(source, R.id.no_message_ll, "field 'noMessageLl'", LinearLayout.class);
    target.noMessageIv = Utils.findRequiredViewAsType(source, R.id.no_message_iv, "field 'noMessageIv'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_dada_tv, "field 'noDataTv'", TextView.class);
    target.offlineLl = Utils.findRequiredViewAsType(source, R.id.offline_ll, "field 'offlineLl'", LinearLayout.class);
    target.offlineIv = Utils.findRequiredViewAsType(source, R.id.offline_iv, "field 'offlineIv'", ImageView.class);
    target.offlineTipsTv = Utils.findRequiredViewAsType(source, R.id.offline_tips_tv, "field 'offlineTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loading_again_tv, "field 'loadingAgainTv' and method 'onClickLoadAgain'");
    target.loadingAgainTv = Utils.castView(view, R.id.loading_again_tv, "field 'loadingAgainTv'", TextView.class);
    // The clicked view is kept in this field so unbind can remove its listener.
    view2131493547 = view;
    // DebouncingOnClickListener ignores quick repeated clicks before forwarding to
    // onClickLoadAgain.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoadAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageTypeActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemMsgRecyclerview = null;
    target.systemMsgRefresh = null;
    target.noMessageLl = null;
    target.noMessageIv = null;
    target.noDataTv = null;
    target.offlineLl = null;
    target.offlineIv = null;
    target.offlineTipsTv = null;
    target.loadingAgainTv = null;

    view2131493547.setOnClickListener(null);
    view2131493547 = null;
  }
}
