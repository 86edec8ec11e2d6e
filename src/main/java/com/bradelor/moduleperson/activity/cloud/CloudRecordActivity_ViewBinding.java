/*
 * Binds the views of a CloudRecordActivity window into 15 activity fields and gives 4 of them
 * click listeners: common_title_right2_fl, play_or_pause_iv, select_record_tv and fullscreen_iv.
 * It uses the same lookup, cast and teardown steps as the other bindings in this package, with the
 * two-argument constructor doing the work. unbind nulls every field, detaches the 4 listeners and
 * refuses a second call.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jagles.video.GLVideoDisplay;
import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class CloudRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. While non-null it marks the bindings as live.
   */
  private CloudRecordActivity target;

  /**
   * These 4 fields hold the views that carry listeners, so unbind can remove each listener. All 4
   * are also stored in activity fields.
   */
  private View titleBarRightView;

  private View playOrPauseIvView;

  private View selectRecordTvView;

  private View fullScreenIvView;

  @UiThread
  public CloudRecordActivity_ViewBinding(CloudRecordActivity target) {
    // The decor view covers the whole window, so ids in the title bar such as common_title_bg_fl
    // are found along with the content. The content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudRecordActivity_ViewBinding(final CloudRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarFl = Utils.findRequiredViewAsType(source, R.id.common_title_bg_fl, "field 'mTitleBarFl'", FrameLayout.class);
    // The title bar's right-hand frame is both stored as mTitleBarRightFl and made clickable,
    // calling onClickNorScreen.
    view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "field 'mTitleBarRightFl' and method 'onClickNorScreen'");
    target.mTitleBarRightFl = Utils.castView(view, R.id.common_title_right2_fl, "field 'mTitleBarRightFl'", FrameLayout.class);
    titleBarRightView = view;
    // Clicks pass through the debouncing listener, which drops rapid repeats, before reaching the
    // activity's handler with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNorScreen(p0);
      }
    });
    target.mTitleBarIv = Utils.findRequiredViewAsType(source, R.id.common_title_right_iv, "field 'mTitleBarIv'", ImageView.class);
    target.mVideoFl = Utils.findRequiredViewAsType(source, R.id.cloud_video_fl, "field 'mVideoFl'", FrameLayout.class);
    target.mGLVideoDisplay = Utils.findRequiredViewAsType(source, R.id.gl_video_display, "field 'mGLVideoDisplay'", GLVideoDisplay.class);
    target.mOperateBarLl = Utils.findRequiredViewAsType(source, R.id.operate_bar_ll, "field 'mOperateBarLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.play_or_pause_iv, "field 'mPlayOrPauseIv' and method 'onClickPlayOrPause'");
    target.mPlayOrPauseIv = Utils.castView(view, R.id.play_or_pause_iv, "field 'mPlayOrPauseIv'", ImageView.class);
    playOrPauseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayOrPause(p0);
      }
    });
    target.mCurrentTv = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'mCurrentTv'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.progress_sb, "field 'mSeekBar'", SeekBar.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'mTotalTv'", TextView.class);
    // The handler name onClickSelectRerode must match the activity's method exactly, because the
    // call below refers to it directly.
    view = Utils.findRequiredView(source, R.id.select_record_tv, "field 'mSelectRecordTv' and method 'onClickSelectRerode'");
    target.mSelectRecordTv = Utils.castView(view, R.id.select_record_tv, "field 'mSelectRecordTv'", TextView.class);
    selectRecordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectRerode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fullscreen_iv, "field 'mFullScreenIv' and method 'onClickFullScreen'");
    target.mFullScreenIv = Utils.castView(view, R.id.fullscreen_iv, "field 'mFullScreenIv'", ImageView.class);
    fullScreenIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen(p0);
      }
    });
    // castView and findRequiredViewAsType check the view's class, so recycler_list_ll in this
    // activity's layout must be a LinearLayout or binding throws.
    target.mListLl = Utils.findRequiredViewAsType(source, R.id.recycler_list_ll, "field 'mListLl'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // JARecyclerView comes from the common utils module. Only the reference is bound here, and the
    // adapter and refresh listener are left to the activity.
    target.mRecordRecyclerview = Utils.findRequiredViewAsType(source, R.id.record_recyclerView, "field 'mRecordRecyclerview'", JARecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudRecordActivity target = this.target;
    // Guards against a repeated unbind. Without this check, the View fields, already null after
    // the first call, would throw a NullPointerException below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is nulled here, so views are not reachable from
    // the activity after unbinding.
    target.mTitleBarFl = null;
    target.mTitleBarRightFl = null;
    target.mTitleBarIv = null;
    target.mVideoFl = null;
    target.mGLVideoDisplay = null;
    target.mOperateBarLl = null;
    target.mPlayOrPauseIv = null;
    target.mCurrentTv = null;
    target.mSeekBar = null;
    target.mTotalTv = null;
    target.mSelectRecordTv = null;
    target.mFullScreenIv = null;
    target.mListLl = null;
    target.swipeRefreshLayout = null;
    target.mRecordRecyclerview = null;

    // Removing each listener releases the anonymous class that referenced the activity. Only after
    // that is the View field cleared.
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
    playOrPauseIvView.setOnClickListener(null);
    playOrPauseIvView = null;
    selectRecordTvView.setOnClickListener(null);
    selectRecordTvView = null;
    fullScreenIvView.setOnClickListener(null);
    fullScreenIvView = null;
  }
}
