/*
 * Binds the views of a DownloadTipsViewHolder from a given root view, routes clicks on the check
 * text to the holder, and undoes both in unbind. The constructor fills the holder's fields and
 * keeps the clickable view in checkTvView so that unbind can detach its listener. unbind must be
 * called only once; after it, the holder's view fields are null.
 */
package com.bravora.modulemain.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.CircleProgressBar;

public class BaseVideoDownloadActivity$DownloadTipsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private BaseVideoDownloadActivity.DownloadTipsViewHolder target;

  private View checkTvView;

  @UiThread
  public BaseVideoDownloadActivity$DownloadTipsViewHolder_ViewBinding(final BaseVideoDownloadActivity.DownloadTipsViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.downloadTipsLayout = Utils.findRequiredViewAsType(source, R.id.download_tips_layout, "field 'downloadTipsLayout'", LinearLayout.class);
    target.downloadTipsIv = Utils.findRequiredViewAsType(source, R.id.download_tips_iv, "field 'downloadTipsIv'", ImageView.class);
    target.downloadTipsTv = Utils.findRequiredViewAsType(source, R.id.download_tips_tv, "field 'downloadTipsTv'", TextView.class);
    // The check view is looked up once and serves both the checkTv field and the click listener.
    // If the view is missing, the required lookup throws instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.check_tv, "field 'checkTv' and method 'onClickCheck'");
    target.checkTv = Utils.castView(view, R.id.check_tv, "field 'checkTv'", TextView.class);
    checkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through to the holder, unlike the activity's handlers, which
        // take no argument.
        target.onClickCheck(clickedView);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_cp, "field 'progressBar'", CircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseVideoDownloadActivity.DownloadTipsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadTipsLayout = null;
    target.downloadTipsIv = null;
    target.downloadTipsTv = null;
    target.checkTv = null;
    target.progressBar = null;

    checkTvView.setOnClickListener(null);
    checkTvView = null;
  }
}
