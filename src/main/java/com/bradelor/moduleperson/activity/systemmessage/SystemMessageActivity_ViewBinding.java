/*
 * Binds the views of a SystemMessageActivity layout into that activity's fields using Butter Knife
 * and wires three click handlers to activity methods, then undoes all of it in unbind. The
 * constructor looks up each view by resource id under a root view and fails with an error naming
 * the field if a view is missing or has the wrong type. Clickable views are also kept in private
 * fields so unbind can detach their listeners. unbind may run only once per binding.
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

public class SystemMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind detects that it
   * already ran.
   */
  private SystemMessageActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity's own field has
   * been nulled.
   */
  private View loadingAgainView;

  private View personalPushView;

  private View noticeMessageView;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
    this.target = target;

    View view;
    target.systemMsgRecyclerview = Utils.findRequiredViewAsType(source, R.id.system_msg_recyclerview, "field 'systemMsgRecyclerview'", RecyclerView.class);
    target.systemMsgRefresh = Utils.findRequiredViewAsType(source, R.id.system_msg_refresh, "field 'systemMsgRefresh'", SwipeRefreshLayout.class);
    target.noMessageLl = Utils.findRequiredViewAsType(source, R.id.no_message_ll, "field 'noMessageLl'", LinearLayout.class);
    target.noMessageIv = Utils.findRequiredViewAsType(source, R.id.no_message_iv, "field 'noMessageIv'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_dada_tv, "field 'noDataTv'", TextView.class);
    target.offlineLl = Utils.findRequiredViewAsType(source, R.id.offline_ll, "field 'offlineLl'", LinearLayout.class);
    target.offlineIv = Utils.findRequiredViewAsType(source, R.id.offline_iv, "field 'offlineIv'", ImageView.class);
    target.offlineTipsTv = Utils.findRequiredViewAsType(source, R.id.offline_tips_tv, "field 'offlineTipsTv'", TextView.class);
    // A view that is both a field and a click target is looked up and cast in separate steps, so
    // the same View can be stored for unbind and given a listener; the description names both
    // field and method for error messages.
    view = Utils.findRequiredView(source, R.id.loading_again_tv, "field 'loadingAgainTv' and method 'onClickLoadAgain'");
    target.loadingAgainTv = Utils.castView(view, R.id.loading_again_tv, "field 'loadingAgainTv'", TextView.class);
    loadingAgainView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onClickLoadAgain once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLoadAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_push_ll, "field 'personalPushLl' and method 'onClickPersonalPush'");
    target.personalPushLl = Utils.castView(view, R.id.personal_push_ll, "field 'personalPushLl'", LinearLayout.class);
    personalPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPersonalPush();
      }
    });
    target.systemMsgType = Utils.findRequiredViewAsType(source, R.id.system_message_type, "field 'systemMsgType'", LinearLayout.class);
    target.personalPushTv = Utils.findRequiredViewAsType(source, R.id.personal_push_tv, "field 'personalPushTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notice_message_ll, "field 'noticeMessageLl' and method 'onClickNoticeMessage'");
    target.noticeMessageLl = Utils.castView(view, R.id.notice_message_ll, "field 'noticeMessageLl'", LinearLayout.class);
    noticeMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNoticeMessage();
      }
    });
    target.noticeMessageTv = Utils.findRequiredViewAsType(source, R.id.notice_message_tv, "field 'noticeMessageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call trips the guard above.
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
    target.personalPushLl = null;
    target.systemMsgType = null;
    target.personalPushTv = null;
    target.noticeMessageLl = null;
    target.noticeMessageTv = null;

    // The anonymous listeners capture target, so detaching them stops views that outlive the
    // activity from keeping it reachable.
    loadingAgainView.setOnClickListener(null);
    loadingAgainView = null;
    personalPushView.setOnClickListener(null);
    personalPushView = null;
    noticeMessageView.setOnClickListener(null);
    noticeMessageView = null;
  }
}
