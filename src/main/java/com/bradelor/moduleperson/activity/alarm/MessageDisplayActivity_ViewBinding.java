/*
 * Connects a MessageDisplayActivity to the views of its layout using ButterKnife. The constructor
 * first lets the base binding do its own lookups. It then finds each required view by id, stores
 * it in the activity's fields, and adds listeners that pass clicks, and the record checkbox's
 * checked state, to the activity's handler methods. Views that get listeners are also kept here,
 * so unbind can remove the listeners, clear the activity's fields and then release the base
 * binding.
 */
package com.bradelor.moduleperson.activity.alarm;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jagles.video.GLVideoDisplay;
import com.bradelor.moduleperson.R;

public class MessageDisplayActivity_ViewBinding extends BaseMessageScreenInfoActivity_ViewBinding {
  /**
   * Set until unbind; null means the bindings were already cleared, which is how a second unbind
   * is detected.
   */
  private MessageDisplayActivity target;

  /**
   * These views are held apart from the activity's fields because unbind nulls those fields and
   * still needs to remove each listener.
   */
  private View mVoiceTvView;
  private View mFullScreenIvView;
  private View mReplayIvView;
  private View mRecordCbView;
  private View mCompletedVideoTvView;
  private View mScreenShotTvView;
  private View mBackFlView;

  /**
   * Searches the window's decor view, so every id is looked up across the whole window. The
   * content view must already be set, or the required lookups throw.
   */
  @UiThread
  public MessageDisplayActivity_ViewBinding(MessageDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDisplayActivity_ViewBinding(final MessageDisplayActivity target, View source) {
    // Runs first, so the base class's views are bound before this subclass touches its own.
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a GLVideoDisplay. The quoted text names the
    // field in that error message.
    target.mDisplay = Utils.findRequiredViewAsType(source, R.id.person_alarm_ja_display, "field 'mDisplay'", GLVideoDisplay.class);
    target.mTitleBarBgFl = Utils.findRequiredViewAsType(source, R.id.common_title_bg_fl, "field 'mTitleBarBgFl'", FrameLayout.class);
    target.mDisplayFl = Utils.findRequiredViewAsType(source, R.id.person_alarm_display_container_fl, "field 'mDisplayFl'", FrameLayout.class);
    target.mMenuLl = Utils.findRequiredViewAsType(source, R.id.person_alarm_display_menu_ll, "field 'mMenuLl'", LinearLayout.class);
    // Found as a plain View and then cast. The same object fills the typed field and, through
    // mVoiceTvView, gives unbind something to detach.
    View view = Utils.findRequiredView(source, R.id.person_alarm_voice_tv, "field 'mVoiceTv' and method 'onClickVoice'");
    target.mVoiceTv = Utils.castView(view, R.id.person_alarm_voice_tv, "field 'mVoiceTv'", TextView.class);
    mVoiceTvView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one fast
    // double tap calls onClickVoice only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_alarm_full_screen_iv, "field 'mFullScreenIv' and method 'onClickFullScreen'");
    target.mFullScreenIv = Utils.castView(view, R.id.person_alarm_full_screen_iv, "field 'mFullScreenIv'", ImageView.class);
    mFullScreenIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen();
      }
    });
    target.mTitleDivideLineV = Utils.findRequiredView(source, R.id.person_alarm_title_divide_line, "field 'mTitleDivideLineV'");
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.person_alarm_duration_tv, "field 'mDurationTv'", TextView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.person_alarm_display_progress_tv, "field 'mProgressTv'", TextView.class);
    target.mProgressSb = Utils.findRequiredViewAsType(source, R.id.person_alarm_progress_sb, "field 'mProgressSb'", SeekBar.class);
    target.mRecordingStateIv = Utils.findRequiredViewAsType(source, R.id.person_alarm_recording_state_iv, "field 'mRecordingStateIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.person_alarm_display_play_iv, "field 'mReplayIv' and method 'onClickReplay'");
    target.mReplayIv = Utils.castView(view, R.id.person_alarm_display_play_iv, "field 'mReplayIv'", ImageView.class);
    mReplayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReplay();
      }
    });
    target.mPlayLl = Utils.findRequiredViewAsType(source, R.id.person_alarm_play_ll, "field 'mPlayLl'", LinearLayout.class);
    target.mTitleLl = Utils.findRequiredViewAsType(source, R.id.person_alarm_display_title_ll, "field 'mTitleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.person_alarm_record_cb, "field 'mRecordCb' and method 'onCheckedRecord'");
    target.mRecordCb = Utils.castView(view, R.id.person_alarm_record_cb, "field 'mRecordCb'", CheckBox.class);
    // A checked-change listener rather than a click listener. It also fires when the checked state
    // is set from code, and it passes the new state to onCheckedRecord.
    mRecordCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedRecord(p1);
      }
    });
    target.mWaitTipsLl = Utils.findRequiredViewAsType(source, R.id.person_alarm_wait_tips_ll, "field 'mWaitTipsLl'", LinearLayout.class);
    target.mWaitTimeTv = Utils.findRequiredViewAsType(source, R.id.person_alarm_wait_time_tv, "field 'mWaitTimeTv'", TextView.class);
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.person_alarm_loading, "field 'mLoadingIv'", ImageView.class);
    // This view and the next two only trigger methods and fill no activity field. They are kept
    // only so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.person_display_look_over_completed_video_tv, "method 'onClickCompletedVideo'");
    mCompletedVideoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompletedVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_alarm_screen_shot_tv, "method 'onClickCapture'");
    mScreenShotTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCapture();
      }
    });
    // The back control comes from the shared title bar id, not from an id specific to this screen.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    mBackFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    MessageDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later call fails at the check above instead of nulling
    // the fields again.
    this.target = null;

    target.mDisplay = null;
    target.mTitleBarBgFl = null;
    target.mDisplayFl = null;
    target.mMenuLl = null;
    target.mVoiceTv = null;
    target.mFullScreenIv = null;
    target.mTitleDivideLineV = null;
    target.mDurationTv = null;
    target.mProgressTv = null;
    target.mProgressSb = null;
    target.mRecordingStateIv = null;
    target.mReplayIv = null;
    target.mPlayLl = null;
    target.mTitleLl = null;
    target.mRecordCb = null;
    target.mWaitTipsLl = null;
    target.mWaitTimeTv = null;
    target.mLoadingIv = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous listener objects.
    mVoiceTvView.setOnClickListener(null);
    mVoiceTvView = null;
    mFullScreenIvView.setOnClickListener(null);
    mFullScreenIvView = null;
    mReplayIvView.setOnClickListener(null);
    mReplayIvView = null;
    ((CompoundButton) mRecordCbView).setOnCheckedChangeListener(null);
    mRecordCbView = null;
    mCompletedVideoTvView.setOnClickListener(null);
    mCompletedVideoTvView = null;
    mScreenShotTvView.setOnClickListener(null);
    mScreenShotTvView = null;
    mBackFlView.setOnClickListener(null);
    mBackFlView = null;

    // Called last, after this class's own cleanup, so the base binding releases its fields only
    // once the subclass has finished.
    super.unbind();
  }
}
