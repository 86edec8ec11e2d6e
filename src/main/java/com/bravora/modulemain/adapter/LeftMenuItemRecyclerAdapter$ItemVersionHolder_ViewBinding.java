/*
 * Connects an ItemVersionHolder to its row. An image, a HorizontalProgressBar, two text views and
 * two more images are stored in holder fields. Clicks call onClickCancel on the download cancel
 * frame and onClickVersion on the item layout. The item layout is clickable only and has no holder
 * field. unbind clears the fields and both listeners, and fails on a second call.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.HorizontalProgressBar;
import com.bravora.modulemain.R;

public class LeftMenuItemRecyclerAdapter$ItemVersionHolder_ViewBinding implements Unbinder {
  private LeftMenuItemRecyclerAdapter.ItemVersionHolder target;

  /**
   * Kept so that unbind can remove the onClickCancel listener.
   */
  private View cancelClickView;

  /**
   * The binding's only reference to the item layout, needed to detach onClickVersion later.
   */
  private View versionItemClickView;

  @UiThread
  public LeftMenuItemRecyclerAdapter$ItemVersionHolder_ViewBinding(
      final LeftMenuItemRecyclerAdapter.ItemVersionHolder target, View source) {
    this.target = target;

    View view;
    target.mItemIv = Utils.findRequiredViewAsType(source, R.id.person_item_iv, "field 'mItemIv'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.update_progressBar, "field 'mProgressBar'", HorizontalProgressBar.class);
    target.mVersionTextTv = Utils.findRequiredViewAsType(source, R.id.current_version_tv, "field 'mVersionTextTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.current_version_right_tv, "field 'mVersionTv'", TextView.class);
    target.mRedDotIv = Utils.findRequiredViewAsType(source, R.id.update_red_circle_iv, "field 'mRedDotIv'", ImageView.class);
    target.mArrorIv = Utils.findRequiredViewAsType(source, R.id.version_arrow_iv, "field 'mArrorIv'", ImageView.class);
    // Stored as mCancelFl and wired to onClickCancel in one lookup. castView throws if the view is
    // not a FrameLayout.
    view = Utils.findRequiredView(source, R.id.download_cancel_fl, "field 'mCancelFl' and method 'onClickCancel'");
    target.mCancelFl = Utils.castView(view, R.id.download_cancel_fl, "field 'mCancelFl'", FrameLayout.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    // Clicks on the whole item layout reach onClickVersion; the cancel frame has its own listener.
    view = Utils.findRequiredView(source, R.id.item_version_ll, "method 'onClickVersion'");
    versionItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVersion(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftMenuItemRecyclerAdapter.ItemVersionHolder target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemIv = null;
    target.mProgressBar = null;
    target.mVersionTextTv = null;
    target.mVersionTv = null;
    target.mRedDotIv = null;
    target.mArrorIv = null;
    target.mCancelFl = null;

    // Both listeners are removed through the saved views, as the item layout has no holder field.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    versionItemClickView.setOnClickListener(null);
    versionItemClickView = null;
  }
}
