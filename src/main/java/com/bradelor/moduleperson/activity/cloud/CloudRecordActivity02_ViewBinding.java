/*
 * Looks up the views of a CloudRecordActivity02 window, stores them into the activity's fields and
 * attaches click listeners that forward to the activity's handler methods. unbind later takes all
 * of that down again. The two-argument constructor does the work, and the one-argument constructor
 * only supplies the window's decor view as the search root. Several ids share one handler:
 * video_iv and hor_video call onClickRecord, voice_iv and hor_voice call onClickVoice, capture_iv
 * and hor_capture call onClickCapture, and display_current_time_tv and display_date_iv call
 * onClickSelectTime. unbind may run only once, and a second call throws.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jagles.video.GLVideoDisplay;
import com.bradelor.moduleperson.R;

public class CloudRecordActivity02_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value here means the bindings are already
   * cleared, and unbind uses it as that flag.
   */
  private CloudRecordActivity02 target;

  /**
   * Each View field keeps a view that got a click listener, so unbind can detach it. For
   * previous_day_iv, display_date_iv, capture_iv, hor_capture and cloud_service_iv this is the
   * only reference, because the activity has no field for them.
   */
  private View videoIvView;

  private View horVideoView;

  private View voiceIvView;

  private View horVoiceView;

  private View exitFullScreenIvView;

  private View playOrPauseIvView;

  private View fullScreenIvView;

  private View channelTvView;

  private View currentTimeTvView;

  private View nextDayIvView;

  private View previousDayIvView;

  private View displayDateIvView;

  private View captureIvView;

  private View horCaptureView;

  private View cloudServiceIvView;

  @UiThread
  public CloudRecordActivity02_ViewBinding(CloudRecordActivity02 target) {
    // Searching from the decor view covers the whole window, including the title bar. The content
    // view must already be set, or the required lookups below fail with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudRecordActivity02_ViewBinding(final CloudRecordActivity02 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted text names the field in that error message.
    target.mTitleBackFl = Utils.findRequiredViewAsType(source, R.id.common_title_back_fl, "field 'mTitleBackFl'", RelativeLayout.class);
    target.mHorFunctionLl = Utils.findRequiredViewAsType(source, R.id.hor_function, "field 'mHorFunctionLl'", LinearLayout.class);
    // The lookup and the cast are split here because the same view also needs a listener. The
    // description names both the field and the method, so a missing id is reported against both.
    view = Utils.findRequiredView(source, R.id.video_iv, "field 'mVideoIv' and method 'onClickRecord'");
    target.mVideoIv = Utils.castView(view, R.id.video_iv, "field 'mVideoIv'", ImageView.class);
    videoIvView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. The
    // anonymous class captures the final target, so it keeps the activity reachable until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    // Shares onClickRecord with video_iv. The handler receives the clicked view as p0, which is
    // the only way it can tell the two apart.
    view = Utils.findRequiredView(source, R.id.hor_video, "field 'mHorVideoIv' and method 'onClickRecord'");
    target.mHorVideoIv = Utils.castView(view, R.id.hor_video, "field 'mHorVideoIv'", ImageView.class);
    horVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_iv, "field 'mVoiceIv' and method 'onClickVoice'");
    target.mVoiceIv = Utils.castView(view, R.id.voice_iv, "field 'mVoiceIv'", ImageView.class);
    voiceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVoice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hor_voice, "field 'mHorVoiceIv' and method 'onClickVoice'");
    target.mHorVoiceIv = Utils.castView(view, R.id.hor_voice, "field 'mHorVoiceIv'", ImageView.class);
    horVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVoice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_fullscreen_iv, "field 'mExitFullScreenIv' and method 'onClickExitFullScreen'");
    target.mExitFullScreenIv = Utils.castView(view, R.id.exit_fullscreen_iv, "field 'mExitFullScreenIv'", ImageView.class);
    exitFullScreenIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExitFullScreen(p0);
      }
    });
    // Plain field bindings like this one get no listener, so no View field tracks them, and unbind
    // only nulls the activity field.
    target.mVideoFl = Utils.findRequiredViewAsType(source, R.id.cloud_video_fl, "field 'mVideoFl'", FrameLayout.class);
    target.mCenterLl = Utils.findRequiredViewAsType(source, R.id.time_control_ll, "field 'mCenterLl'", LinearLayout.class);
    target.mTimeLl = Utils.findRequiredViewAsType(source, R.id.recycler_list_ll, "field 'mTimeLl'", FrameLayout.class);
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
    // Only the SeekBar reference is bound here, with no listener. Any progress handling has to be
    // attached by the activity itself.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.progress_sb, "field 'mSeekBar'", SeekBar.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'mTotalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fullscreen_iv, "field 'mFullScreenIv' and method 'onClickFullScreen'");
    target.mFullScreenIv = Utils.castView(view, R.id.fullscreen_iv, "field 'mFullScreenIv'", ImageView.class);
    fullScreenIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.channel_tv, "field 'mChannelTv' and method 'onClickedChannel'");
    target.mChannelTv = Utils.castView(view, R.id.channel_tv, "field 'mChannelTv'", TextView.class);
    channelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedChannel(p0);
      }
    });
    target.mTimeControlLl = Utils.findRequiredViewAsType(source, R.id.date_time_ll, "field 'mTimeControlLl'", LinearLayout.class);
    // Shares onClickSelectTime with display_date_iv further down, so tapping either the time text
    // or the date icon reaches the same handler.
    view = Utils.findRequiredView(source, R.id.display_current_time_tv, "field 'mCurrentTimeTv' and method 'onClickSelectTime'");
    target.mCurrentTimeTv = Utils.castView(view, R.id.display_current_time_tv, "field 'mCurrentTimeTv'", TextView.class);
    currentTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectTime(p0);
      }
    });
    target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.display_current_record_time_tv, "field 'mTotalTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_day_iv, "field 'mNextDayIv' and method 'onClickedNextIv'");
    target.mNextDayIv = Utils.castView(view, R.id.next_day_iv, "field 'mNextDayIv'", ImageView.class);
    nextDayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedNextIv(p0);
      }
    });
    target.mLoadingPb = Utils.findRequiredViewAsType(source, R.id.cloud_loading_pb, "field 'mLoadingPb'", ProgressBar.class);
    target.mTimeLineFl = Utils.findRequiredViewAsType(source, R.id.time_line_container_fl, "field 'mTimeLineFl'", FrameLayout.class);
    // This is a method-only binding: the view is found and given a listener but never assigned to
    // the activity. The description names only the method, and that text appears if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.previous_day_iv, "method 'onClickedPreIv'");
    previousDayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedPreIv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.display_date_iv, "method 'onClickSelectTime'");
    displayDateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.capture_iv, "method 'onClickCapture'");
    captureIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCapture(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hor_capture, "method 'onClickCapture'");
    horCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCapture(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_service_iv, "method 'onClickCloudService'");
    cloudServiceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloudService(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudRecordActivity02 target = this.target;
    // A second unbind call, or any call after the first, ends here with IllegalStateException
    // instead of failing on the already-nulled View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the rest of the teardown, so the guard above rejects any later
    // call even if a step below throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the views. Activity code that touches
    // these fields after unbind will see null.
    target.mTitleBackFl = null;
    target.mHorFunctionLl = null;
    target.mVideoIv = null;
    target.mHorVideoIv = null;
    target.mVoiceIv = null;
    target.mHorVoiceIv = null;
    target.mExitFullScreenIv = null;
    target.mVideoFl = null;
    target.mCenterLl = null;
    target.mTimeLl = null;
    target.mGLVideoDisplay = null;
    target.mOperateBarLl = null;
    target.mPlayOrPauseIv = null;
    target.mCurrentTv = null;
    target.mSeekBar = null;
    target.mTotalTv = null;
    target.mFullScreenIv = null;
    target.mTitleTv = null;
    target.mChannelTv = null;
    target.mTimeControlLl = null;
    target.mCurrentTimeTv = null;
    target.mTotalTimeTv = null;
    target.mNextDayIv = null;
    target.mLoadingPb = null;
    target.mTimeLineFl = null;

    // Passing null to setOnClickListener detaches the listener that captured the activity. The
    // View field is then dropped so this binding holds no views either.
    videoIvView.setOnClickListener(null);
    videoIvView = null;
    horVideoView.setOnClickListener(null);
    horVideoView = null;
    voiceIvView.setOnClickListener(null);
    voiceIvView = null;
    horVoiceView.setOnClickListener(null);
    horVoiceView = null;
    exitFullScreenIvView.setOnClickListener(null);
    exitFullScreenIvView = null;
    playOrPauseIvView.setOnClickListener(null);
    playOrPauseIvView = null;
    fullScreenIvView.setOnClickListener(null);
    fullScreenIvView = null;
    channelTvView.setOnClickListener(null);
    channelTvView = null;
    currentTimeTvView.setOnClickListener(null);
    currentTimeTvView = null;
    nextDayIvView.setOnClickListener(null);
    nextDayIvView = null;
    previousDayIvView.setOnClickListener(null);
    previousDayIvView = null;
    displayDateIvView.setOnClickListener(null);
    displayDateIvView = null;
    captureIvView.setOnClickListener(null);
    captureIvView = null;
    horCaptureView.setOnClickListener(null);
    horCaptureView = null;
    cloudServiceIvView.setOnClickListener(null);
    cloudServiceIvView = null;
  }
}
