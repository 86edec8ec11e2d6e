/*
 * Connects AddCommonDeviceV3Activity to its layout and wires its buttons. It looks up fourteen
 * views, and five of them get click listeners. The two question buttons both call clickNotFound,
 * the retry button calls clickRetry, and the two hand views both call clickHand. Each listener is
 * a DebouncingOnClickListener, which ignores a second tap that arrives too soon after the first.
 * Each clickable view is also kept in a field of its own so that unbind can remove its listener
 * after clearing the activity's fields.
 */
package com.dalvafen.device.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddCommonDeviceV3Activity_ViewBinding implements Unbinder {
  private AddCommonDeviceV3Activity target;

  /**
   * These five fields hold the clickable views only so that unbind can remove their listeners; the
   * activity's own fields are set to null before that step.
   */
  private View view2131493103;

  private View view2131493243;

  private View view2131493104;

  private View view2131493164;

  private View view2131493099;

  @UiThread
  public AddCommonDeviceV3Activity_ViewBinding(AddCommonDeviceV3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so that the anonymous listeners below can call its handlers.
   */
  @UiThread
  public AddCommonDeviceV3Activity_ViewBinding(final AddCommonDeviceV3Activity target,
      View source) {
    this.target = target;

    View view;
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mAddDeviceTv = Utils.findRequiredViewAsType(source, R.id.add_device_tv, "field 'mAddDeviceTv'", TextView.class);
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'mLoadingIv'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scan_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mSearchIv'", ImageView.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'mListLayout'", LinearLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", LinearLayout.class);
    target.mErrorTipTv = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'mErrorTipTv'", TextView.class);
    // The view is first looked up as a plain View for its listener and then cast to Button for the
    // field, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.error_question_btn, "field 'mErrorQuestionBtn' and method 'clickNotFound'");
    target.mErrorQuestionBtn = Utils.castView(view, R.id.error_question_btn, "field 'mErrorQuestionBtn'", Button.class);
    view2131493103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotFound(p0);
      }
    });
    // The second question button, in the list layout, calls the same clickNotFound as the one in
    // the error layout; the handler receives the tapped view.
    view = Utils.findRequiredView(source, R.id.list_question_btn, "field 'mListQuestionBtn' and method 'clickNotFound'");
    target.mListQuestionBtn = Utils.castView(view, R.id.list_question_btn, "field 'mListQuestionBtn'", Button.class);
    view2131493243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotFound(p0);
      }
    });
    // Retry has a single button, in the error layout, and its taps go to clickRetry.
    view = Utils.findRequiredView(source, R.id.error_retry_btn, "field 'mErrorRetryBtn' and method 'clickRetry'");
    target.mErrorRetryBtn = Utils.castView(view, R.id.error_retry_btn, "field 'mErrorRetryBtn'", Button.class);
    view2131493104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRetry(p0);
      }
    });
    // mSearchingTv is only looked up and gets no listener, so unbind clears its field and nothing
    // more.
    target.mSearchingTv = Utils.findRequiredViewAsType(source, R.id.searching_tv, "field 'mSearchingTv'", TextView.class);
    // The hand text in the list layout and the one in the error layout both call clickHand.
    view = Utils.findRequiredView(source, R.id.hand_tv, "field 'mHandTv' and method 'clickHand'");
    target.mHandTv = Utils.castView(view, R.id.hand_tv, "field 'mHandTv'", TextView.class);
    view2131493164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHand(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_hand_tv, "field 'mErrorHandTv' and method 'clickHand'");
    target.mErrorHandTv = Utils.castView(view, R.id.error_hand_tv, "field 'mErrorHandTv'", TextView.class);
    view2131493099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHand(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommonDeviceV3Activity target = this.target;
    // A second unbind throws. After the first call, the binding holds no target, and each of the
    // five views has had its listener removed and its field cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTv = null;
    target.mAddDeviceTv = null;
    target.mLoadingIv = null;
    target.mRecyclerView = null;
    target.mSearchIv = null;
    target.mListLayout = null;
    target.mErrorLayout = null;
    target.mErrorTipTv = null;
    target.mErrorQuestionBtn = null;
    target.mListQuestionBtn = null;
    target.mErrorRetryBtn = null;
    target.mSearchingTv = null;
    target.mHandTv = null;
    target.mErrorHandTv = null;

    // Removing each listener drops its reference to the activity, so a view that outlives the
    // binding cannot reach the activity through a tap.
    view2131493103.setOnClickListener(null);
    view2131493103 = null;
    view2131493243.setOnClickListener(null);
    view2131493243 = null;
    view2131493104.setOnClickListener(null);
    view2131493104 = null;
    view2131493164.setOnClickListener(null);
    view2131493164 = null;
    view2131493099.setOnClickListener(null);
    view2131493099 = null;
  }
}
