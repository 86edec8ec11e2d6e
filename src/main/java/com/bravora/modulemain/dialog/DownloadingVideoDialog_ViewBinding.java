/*
 * Binds a DownloadingVideoDialog's text views from its layout and routes clicks on the cancel view
 * to onClickedCancel through a debounced listener. The one-argument constructor uses the dialog
 * window's decor view as the lookup root. unbind then nulls every bound field and drops the click
 * listener, and it may run only once.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DownloadingVideoDialog_ViewBinding implements Unbinder {
  private DownloadingVideoDialog target;

  /**
   * Holds the cancel view so unbind can detach its click listener after the target reference has
   * been cleared.
   */
  private View view2131493384;

  @UiThread
  public DownloadingVideoDialog_ViewBinding(DownloadingVideoDialog target) {
    // The dialog's window must exist and its content must already be set, or the required lookups
    // below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadingVideoDialog_ViewBinding(final DownloadingVideoDialog target, View source) {
    this.target = target;

    View view;
    target.videoNumberTv = Utils.findRequiredViewAsType(source, R.id.video_number_tv, "field 'videoNumberTv'", TextView.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'speedTv'", TextView.class);
    target.videoDownloadingTv = Utils.findRequiredViewAsType(source, R.id.video_downloading_tv, "field 'videoDownloadingTv'", TextView.class);
    // The cancel view is looked up as a plain View first, so the same instance can be cast into
    // cancelTv and also given the click listener.
    view = Utils.findRequiredView(source, R.id.dialog_cancel_tv, "field 'cancelTv' and method 'onClickedCancel'");
    target.cancelTv = Utils.castView(view, R.id.dialog_cancel_tv, "field 'cancelTv'", TextView.class);
    view2131493384 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap calls onClickedCancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedCancel();
      }
    });
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    target.videoNameTv = Utils.findRequiredViewAsType(source, R.id.video_name_tv, "field 'videoNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingVideoDialog target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoNumberTv = null;
    target.speedTv = null;
    target.videoDownloadingTv = null;
    target.cancelTv = null;
    target.progressTv = null;
    target.videoNameTv = null;

    view2131493384.setOnClickListener(null);
    view2131493384 = null;
  }
}
