/*
 * Binds a NativePlayActivity to its layout: the two-argument constructor looks up each view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that forward to the
 * activity's handler methods. The six clickable views are also kept in this object's own fields so
 * that unbind can detach their listeners later. unbind works once per binding: it nulls the
 * injected activity fields and listeners, and a second call throws IllegalStateException.
 */
package com.bradelor.moduleperson.activity.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.widget.SimpleSurfaceView;

public class NativePlayActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound-state flag: it is non-null from construction until unbind, which checks
   * it first.
   */
  private NativePlayActivity target;

  /**
   * Each of these six fields holds a view that received a click listener; unbind needs them to
   * remove those listeners.
   */
  private View playPauseView;

  private View screenView;

  private View centerPlayView;

  private View rightLayoutView;

  private View backLayoutView;

  private View displayView;

  @UiThread
  public NativePlayActivity_ViewBinding(NativePlayActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativePlayActivity_ViewBinding(final NativePlayActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the library's error message when the id is missing or
    // the view has the wrong type.
    target.mCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'mCurrentTimeTv'", TextView.class);
    target.mProgressSb = Utils.findRequiredViewAsType(source, R.id.progress_sb, "field 'mProgressSb'", SeekBar.class);
    target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'mTotalTimeTv'", TextView.class);
    target.mOperateBarLl = Utils.findRequiredViewAsType(source, R.id.operate_bar_ll, "field 'mOperateBarLl'", LinearLayout.class);
    // Looked up as a plain View first because the same view both fills a field and gets a
    // listener; the cast follows as a separate step.
    view = Utils.findRequiredView(source, R.id.play_pause_iv, "field 'mPlayPauseIv' and method 'onPlayClicked'");
    target.mPlayPauseIv = Utils.castView(view, R.id.play_pause_iv, "field 'mPlayPauseIv'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The play-pause icon and the centre play view both call onPlayClicked without passing the
        // clicked view, so the handler cannot tell them apart.
        target.onPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_iv, "field 'mScreenIv' and method 'onChangeScreen'");
    target.mScreenIv = Utils.castView(view, R.id.screen_iv, "field 'mScreenIv'", ImageView.class);
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the play handlers, this one receives the clicked view.
        target.onChangeScreen(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_play, "field 'mCenterPlay' and method 'onPlayClicked'");
    target.mCenterPlay = Utils.castView(view, R.id.center_play, "field 'mCenterPlay'", ImageView.class);
    centerPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClicked();
      }
    });
    target.mOperateBarFl = Utils.findRequiredViewAsType(source, R.id.operate_bar_fl, "field 'mOperateBarFl'", FrameLayout.class);
    target.mScreenRl = Utils.findRequiredViewAsType(source, R.id.screen_rl, "field 'mScreenRl'", RelativeLayout.class);
    target.mVideoSurface = Utils.findRequiredViewAsType(source, R.id.video_preview_sv, "field 'mVideoSurface'", SimpleSurfaceView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.common_title_bg_fl, "field 'mTitleLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "field 'mRightLayout' and method 'onShareClicker'");
    target.mRightLayout = Utils.castView(view, R.id.common_title_right2_fl, "field 'mRightLayout'", FrameLayout.class);
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicker(p0);
      }
    });
    target.mTitleBarThemeTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mTitleBarThemeTv'", TextView.class);
    target.mTitleBarFuncIv = Utils.findRequiredViewAsType(source, R.id.common_title_right_iv, "field 'mTitleBarFuncIv'", ImageView.class);
    // Stored without a cast, so the field only needs View's methods.
    target.mTitleLine = Utils.findRequiredView(source, R.id.common_title_bottom_line, "field 'mTitleLine'");
    target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'mTitleBackIv'", ImageView.class);
    // This frame only gets a click listener and is not stored in the activity; the back icon
    // inside it is the view bound on the line above.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onBackClicked'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
    // Tapping the display area reaches onSurfaceClick, which is separate from the play handlers.
    view = Utils.findRequiredView(source, R.id.display_ll, "method 'onSurfaceClick'");
    displayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSurfaceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NativePlayActivity target = this.target;
    // A second unbind fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above holds even if a later step throws.
    this.target = null;

    target.mCurrentTimeTv = null;
    target.mProgressSb = null;
    target.mTotalTimeTv = null;
    target.mOperateBarLl = null;
    target.mPlayPauseIv = null;
    target.mScreenIv = null;
    target.mCenterPlay = null;
    target.mOperateBarFl = null;
    target.mScreenRl = null;
    target.mVideoSurface = null;
    target.mTitleLayout = null;
    target.mRightLayout = null;
    target.mTitleBarThemeTv = null;
    target.mTitleBarFuncIv = null;
    target.mTitleLine = null;
    target.mTitleBackIv = null;

    // The anonymous listeners capture the final target parameter, so removing them stops the views
    // from keeping the activity reachable after unbind.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    screenView.setOnClickListener(null);
    screenView = null;
    centerPlayView.setOnClickListener(null);
    centerPlayView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    displayView.setOnClickListener(null);
    displayView = null;
  }
}
