/*
 * ButterKnife view binding for AddCommonDeviceV4Activity: the constructor looks up each required
 * view by resource ID and assigns it to the activity's fields, and unbind() later nulls them
 * again. Two views, the not-found text and the input button, also get click listeners that call
 * back into the activity. These two views are kept in their own fields so unbind() can detach the
 * listeners. A missing view or a wrong view type makes the lookup throw during construction, so
 * the layout must already be inflated when the binding is created.
 */
package com.dalvafen.device.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class AddCommonDeviceV4Activity_ViewBinding implements Unbinder {
  private AddCommonDeviceV4Activity target;

  /**
   * Kept only so unbind() can remove the click listener set on this view; the activity's
   * mNotFoundTv field is nulled separately.
   */
  private View mNotFoundTvView;

  private View mInputBtnView;

  @UiThread
  public AddCommonDeviceV4Activity_ViewBinding(AddCommonDeviceV4Activity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommonDeviceV4Activity_ViewBinding(final AddCommonDeviceV4Activity target,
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
    target.mSearchingTv = Utils.findRequiredViewAsType(source, R.id.searching_tv, "field 'mSearchingTv'", TextView.class);
    // Looked up as a plain View first, because the same view is needed both for the typed field
    // and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.question_not_found_tv, "field 'mNotFoundTv' and method 'onNotFoundClicked'");
    target.mNotFoundTv = Utils.castView(view, R.id.question_not_found_tv, "field 'mNotFoundTv'", TextView.class);
    mNotFoundTvView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has finished
    // being handled, so onNotFoundClicked does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotFoundClicked();
      }
    });
    target.mHandInputTv = Utils.findRequiredViewAsType(source, R.id.hand_input_tv, "field 'mHandInputTv'", TextView.class);
    target.mInputRv = Utils.findRequiredViewAsType(source, R.id.input_rv, "field 'mInputRv'", JARecyclerView.class);
    view = Utils.findRequiredView(source, R.id.input_btn, "field 'mInputBtn' and method 'onInputClicked'");
    target.mInputBtn = Utils.castView(view, R.id.input_btn, "field 'mInputBtn'", TextView.class);
    mInputBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClicked();
      }
    });
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'mRootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommonDeviceV4Activity target = this.target;
    // Calling unbind() a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so any later unbind() attempt fails right away
    // at the check above.
    this.target = null;

    target.mCommonTitleTv = null;
    target.mAddDeviceTv = null;
    target.mLoadingIv = null;
    target.mRecyclerView = null;
    target.mSearchIv = null;
    target.mListLayout = null;
    target.mErrorLayout = null;
    target.mErrorTipTv = null;
    target.mSearchingTv = null;
    target.mNotFoundTv = null;
    target.mHandInputTv = null;
    target.mInputRv = null;
    target.mInputBtn = null;
    target.mRootLl = null;

    // Removing the listeners drops the anonymous classes that captured the final target, so the
    // views no longer hold a reference to the activity.
    mNotFoundTvView.setOnClickListener(null);
    mNotFoundTvView = null;
    mInputBtnView.setOnClickListener(null);
    mInputBtnView = null;
  }
}
