/*
 * Binds a VideoRecordSearchActivity to its layout and routes four taps to it: the back frame to
 * onClickBack, the left frame to cancel, the right title text to selectAll and the bottom card to
 * download. The remaining views, including status text, download icon and text, the right frame,
 * the prompt and the empty view, are only stored on the activity. All twelve lookups are required,
 * so the constructor throws if any ID is absent or holds another type. unbind is single-use and
 * nulls the twelve activity fields before detaching the four listeners.
 */
package com.bravora.modulemain.activity.backup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class VideoRecordSearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null state marks the binding as finished and makes further unbind calls
   * throw.
   */
  private VideoRecordSearchActivity target;

  private View titleBackFlView;

  private View titleLeftFlView;

  /**
   * Unlike the other title views, the clickable right-side element here is the text view, so the
   * field mirrors common_title_right_tv rather than the frame.
   */
  private View titleRightTvView;

  private View bottomCvView;

  @UiThread
  public VideoRecordSearchActivity_ViewBinding(VideoRecordSearchActivity target) {
    // Delegates using the decor view, so lookups cover the activity's full window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecordSearchActivity_ViewBinding(final VideoRecordSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mJARecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mJARecyclerView'", JARecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "field 'backFl' and method 'onClickBack'");
    target.backFl = Utils.castView(view, R.id.common_title_back_fl, "field 'backFl'", FrameLayout.class);
    titleBackFlView = view;
    // The captured target means the listener keeps the activity reachable from the view until
    // unbind sets it to null. Debouncing drops taps that come before the previous one is released
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The left frame forwards to cancel, passing the tapped view.
    view = Utils.findRequiredView(source, R.id.common_title_left_fl, "field 'leftFl' and method 'cancel'");
    target.leftFl = Utils.castView(view, R.id.common_title_left_fl, "field 'leftFl'", FrameLayout.class);
    titleLeftFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.common_title_left_tv, "field 'leftTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    // statusTv and the download icon and text get no listener here; only the bottom card's tap
    // reaches download.
    target.downloadIv = Utils.findRequiredViewAsType(source, R.id.item_download_iv, "field 'downloadIv'", ImageView.class);
    target.downloadTv = Utils.findRequiredViewAsType(source, R.id.item_download_tv, "field 'downloadTv'", TextView.class);
    // The right frame is looked up without a listener, because select-all is bound to the right
    // text view next.
    target.rightFl = Utils.findRequiredViewAsType(source, R.id.common_title_right_fl, "field 'rightFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_right_tv, "field 'rightTv' and method 'selectAll'");
    target.rightTv = Utils.castView(view, R.id.common_title_right_tv, "field 'rightTv'", TextView.class);
    titleRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll(p0);
      }
    });
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.prompt_ll, "field 'mPrompt'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
    // The field name mBottomCard differs from the ID bottom_cv, and the description quotes the
    // field so a failed lookup names the activity member.
    view = Utils.findRequiredView(source, R.id.bottom_cv, "field 'mBottomCard' and method 'download'");
    target.mBottomCard = Utils.castView(view, R.id.bottom_cv, "field 'mBottomCard'", CardView.class);
    bottomCvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordSearchActivity target = this.target;
    // Throws on a repeated call, because this.target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJARecyclerView = null;
    target.backFl = null;
    target.leftFl = null;
    target.leftTv = null;
    target.statusTv = null;
    target.downloadIv = null;
    target.downloadTv = null;
    target.rightFl = null;
    target.rightTv = null;
    target.mPrompt = null;
    target.mEmptyTv = null;
    target.mBottomCard = null;

    // Each listener removal drops the anonymous handler's captured activity from the view. The
    // View field is then nulled so this binding holds no views either.
    titleBackFlView.setOnClickListener(null);
    titleBackFlView = null;
    titleLeftFlView.setOnClickListener(null);
    titleLeftFlView = null;
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;
    bottomCvView.setOnClickListener(null);
    bottomCvView = null;
  }
}
