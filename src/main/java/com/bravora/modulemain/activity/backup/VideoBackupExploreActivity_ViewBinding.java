/*
 * Binds a VideoBackupExploreActivity to its views: the recycler list, the title bar's left, right
 * and back frames and texts, the bottom edit card and add button, and the prompt and empty-state
 * views. Five of these views also get click handlers that forward to the activity: onClickEdit,
 * onExitEdit, onClickBack, onDelete and addVideo. Every lookup is required, so construction throws
 * if the layout lacks any of these IDs or holds another view type under one. unbind may be called
 * only once; it nulls all thirteen activity fields, then detaches the five listeners.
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

public class VideoBackupExploreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a repeated unbind throw instead of clearing
   * twice.
   */
  private VideoBackupExploreActivity target;

  /**
   * Each of the five View fields here mirrors one clickable view, so unbind can detach its
   * listener after the activity's typed fields are already cleared.
   */
  private View titleRightFlView;

  private View titleLeftFlView;

  private View titleBackFlView;

  private View bottomEditCvView;

  private View bottomAddTvView;

  @UiThread
  public VideoBackupExploreActivity_ViewBinding(VideoBackupExploreActivity target) {
    // Uses the window's decor view as the search root, covering the whole view tree of the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoBackupExploreActivity_ViewBinding(final VideoBackupExploreActivity target,
      View source) {
    this.target = target;

    View view;
    target.mJARecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mJARecyclerView'", JARecyclerView.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, keeps the untyped
    // View for the listener field. The quoted description only appears in the exception message
    // when the ID is missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'rightFl' and method 'onClickEdit'");
    target.rightFl = Utils.castView(view, R.id.common_title_right_fl, "field 'rightFl'", FrameLayout.class);
    titleRightFlView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's debounce has
    // been released on the main thread, so a fast double tap reaches onClickEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit(p0);
      }
    });
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_left_fl, "field 'leftFl' and method 'onExitEdit'");
    target.leftFl = Utils.castView(view, R.id.common_title_left_fl, "field 'leftFl'", FrameLayout.class);
    titleLeftFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitEdit(p0);
      }
    });
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.common_title_left_tv, "field 'leftTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "field 'backFl' and method 'onClickBack'");
    target.backFl = Utils.castView(view, R.id.common_title_back_fl, "field 'backFl'", FrameLayout.class);
    titleBackFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickBack takes no argument, unlike the other handlers, so the clicked view is not
        // passed on.
        target.onClickBack();
      }
    });
    // The cast requires a CardView under bottom_edit_cv; any other widget type there makes
    // construction throw.
    view = Utils.findRequiredView(source, R.id.bottom_edit_cv, "field 'bottomEditCv' and method 'onDelete'");
    target.bottomEditCv = Utils.castView(view, R.id.bottom_edit_cv, "field 'bottomEditCv'", CardView.class);
    bottomEditCvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_add_tv, "field 'bottomAddTv' and method 'addVideo'");
    target.bottomAddTv = Utils.castView(view, R.id.bottom_add_tv, "field 'bottomAddTv'", TextView.class);
    bottomAddTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVideo(p0);
      }
    });
    // The last five views are plain references for the activity with no listener, so unbind only
    // needs to null them.
    target.bottomAddLl = Utils.findRequiredViewAsType(source, R.id.bottom_add_ll, "field 'bottomAddLl'", LinearLayout.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.prompt_ll, "field 'mPrompt'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBackupExploreActivity target = this.target;
    // this.target is cleared right after this check, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJARecyclerView = null;
    target.rightFl = null;
    target.rightTv = null;
    target.leftFl = null;
    target.leftTv = null;
    target.backFl = null;
    target.bottomEditCv = null;
    target.bottomAddTv = null;
    target.bottomAddLl = null;
    target.deleteIv = null;
    target.deleteTv = null;
    target.mPrompt = null;
    target.mEmptyTv = null;

    // Setting each listener to null drops the anonymous handler, and with it the handler's
    // captured reference to the activity, from the view.
    titleRightFlView.setOnClickListener(null);
    titleRightFlView = null;
    titleLeftFlView.setOnClickListener(null);
    titleLeftFlView = null;
    titleBackFlView.setOnClickListener(null);
    titleBackFlView = null;
    bottomEditCvView.setOnClickListener(null);
    bottomEditCvView = null;
    bottomAddTvView.setOnClickListener(null);
    bottomAddTvView = null;
  }
}
