/*
 * Connects a BaseVideoDownloadActivity to the views of its layout and wires five clickable views
 * to its handler methods. The constructor assigns each view field and installs debounced click
 * listeners. It also keeps every clicked view in a private field, because some of them have no
 * field on the activity. unbind reverses this: it nulls the activity's view fields, removes each
 * listener and drops the stored views. It must run once, after binding and before the activity is
 * discarded.
 */
package com.bravora.modulemain.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class BaseVideoDownloadActivity_ViewBinding implements Unbinder {
  private BaseVideoDownloadActivity target;

  /**
   * Each of these five fields holds a view that received a click listener, so unbind can remove
   * the listener and release the activity the listener captured.
   */
  private View commonTitleRightTvView;

  private View downloadProgressTvView;

  private View downloadTvView;

  private View cancelPromptIvView;

  private View commonTitleBackFlView;

  @UiThread
  public BaseVideoDownloadActivity_ViewBinding(BaseVideoDownloadActivity target) {
    // Activity form: binds against the window's decor view, so every id below must exist somewhere
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseVideoDownloadActivity_ViewBinding(final BaseVideoDownloadActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup here is required. If the layout lacks one of these ids, the constructor throws
    // and binding stops part-way, with earlier fields already set.
    target.mNetworkTitleLl = Utils.findRequiredViewAsType(source, R.id.list_not_network_ll, "field 'mNetworkTitleLl'", LinearLayout.class);
    target.mNetworkTipTv = Utils.findRequiredViewAsType(source, R.id.list_network_tip_tv, "field 'mNetworkTipTv'", TextView.class);
    target.mTitleBgFl = Utils.findRequiredViewAsType(source, R.id.common_title_bg_fl, "field 'mTitleBgFl'", FrameLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mTitleTv'", TextView.class);
    target.mCommonTitleBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'mCommonTitleBackIv'", ImageView.class);
    target.resourceLayout = Utils.findRequiredViewAsType(source, R.id.resource_layout, "field 'resourceLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", JARecyclerView.class);
    target.rightFl = Utils.findRequiredViewAsType(source, R.id.common_title_right_fl, "field 'rightFl'", FrameLayout.class);
    // The title's right-hand text view is exposed as cancelTv, and its clicks go to onClickCancel.
    // DebouncingOnClickListener drops clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.common_title_right_tv, "field 'cancelTv' and method 'onClickCancel'");
    target.cancelTv = Utils.castView(view, R.id.common_title_right_tv, "field 'cancelTv'", TextView.class);
    commonTitleRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCancel();
      }
    });
    // A tap on the progress text calls onClickProgress with no arguments; the clicked view is not
    // forwarded.
    view = Utils.findRequiredView(source, R.id.download_progress_tv, "field 'downloadProgressTv' and method 'onClickProgress'");
    target.downloadProgressTv = Utils.castView(view, R.id.download_progress_tv, "field 'downloadProgressTv'", TextView.class);
    downloadProgressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickProgress();
      }
    });
    target.downloadProgressIv = Utils.findRequiredViewAsType(source, R.id.dot_iv, "field 'downloadProgressIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.download_tv, "field 'downloadTv' and method 'OnClickDownload'");
    target.downloadTv = Utils.castView(view, R.id.download_tv, "field 'downloadTv'", TextView.class);
    downloadTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickDownload();
      }
    });
    target.promptLayout = Utils.findRequiredViewAsType(source, R.id.prompt_ll, "field 'promptLayout'", LinearLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.toTop = Utils.findRequiredViewAsType(source, R.id.toTop, "field 'toTop'", Button.class);
    // These two views are bound only for their click handlers. No activity field receives them, so
    // only the private fields here keep them for unbind.
    view = Utils.findRequiredView(source, R.id.cancel_prompt_iv, "method 'onCancelPromptClicked'");
    cancelPromptIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelPromptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    commonTitleBackFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseVideoDownloadActivity target = this.target;
    // A second call throws, because target was cleared by the first; callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetworkTitleLl = null;
    target.mNetworkTipTv = null;
    target.mTitleBgFl = null;
    target.mTitleTv = null;
    target.mCommonTitleBackIv = null;
    target.resourceLayout = null;
    target.bottomLayout = null;
    target.recyclerView = null;
    target.rightFl = null;
    target.cancelTv = null;
    target.downloadProgressTv = null;
    target.downloadProgressIv = null;
    target.downloadTv = null;
    target.promptLayout = null;
    target.emptyTv = null;
    target.toTop = null;

    // Listeners are removed after the activity's fields are cleared. The views remain reachable
    // through these private references, which are then dropped as well.
    commonTitleRightTvView.setOnClickListener(null);
    commonTitleRightTvView = null;
    downloadProgressTvView.setOnClickListener(null);
    downloadProgressTvView = null;
    downloadTvView.setOnClickListener(null);
    downloadTvView = null;
    cancelPromptIvView.setOnClickListener(null);
    cancelPromptIvView = null;
    commonTitleBackFlView.setOnClickListener(null);
    commonTitleBackFlView = null;
  }
}
