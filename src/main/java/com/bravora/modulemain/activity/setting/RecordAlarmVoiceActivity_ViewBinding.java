/*
 * Binds the alarm-voice recording screen's views to its activity fields and wires play, done,
 * local-audio and back clicks to activity methods. Construct it once with a root holding every
 * listed id. Then call unbind() once, which nulls the fields and detaches the four listeners.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class RecordAlarmVoiceActivity_ViewBinding implements Unbinder {
  private RecordAlarmVoiceActivity target;

  /**
   * Holds the play button only so unbind() can clear its listener. The next three view fields do
   * the same for done, local-audio and back.
   */
  private View view3d3;

  private View view39a;

  private View view9a2;

  private View view366;

  /**
   * Searches the window's decor view, so setContentView must have run first or the first required
   * lookup throws.
   */
  @UiThread
  public RecordAlarmVoiceActivity_ViewBinding(RecordAlarmVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordAlarmVoiceActivity_ViewBinding(final RecordAlarmVoiceActivity target, View source) {
    this.target = target;

    View view;
    target.mRecordTipTv = Utils.findRequiredViewAsType(source, R.id.record_tip_tv, "field 'mRecordTipTv'", TextView.class);
    target.mRecordIv = Utils.findRequiredViewAsType(source, R.id.record_iv, "field 'mRecordIv'", ImageView.class);
    target.mVoiceRecordFl = Utils.findRequiredViewAsType(source, R.id.voice_record_fl, "field 'mVoiceRecordFl'", FrameLayout.class);
    // Throws if play_btn is missing, and the cast then throws if that view is not a Button.
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'mPlayBtn' and method 'play'");
    target.mPlayBtn = Utils.castView(view, R.id.play_btn, "field 'mPlayBtn'", Button.class);
    view3d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_btn, "field 'mDoneBtn' and method 'complete'");
    target.mDoneBtn = Utils.castView(view, R.id.done_btn, "field 'mDoneBtn'", Button.class);
    view39a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    // This row is bound as a field but gets no listener. Taps are handled only on
    // select_local_audio_tv.
    target.mSelectAudioRl = Utils.findRequiredViewAsType(source, R.id.select_local_audio_rl, "field 'mSelectAudioRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.select_local_audio_tv, "field 'mSelectLocalAudioTv' and method 'selectLocalAudio'");
    target.mSelectLocalAudioTv = Utils.castView(view, R.id.select_local_audio_tv, "field 'mSelectLocalAudioTv'", TextView.class);
    view9a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocalAudio();
      }
    });
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.record_duration_tv, "field 'mDurationTv'", TextView.class);
    // The back area has no activity field, so view366 is its only reference.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    view366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because the first call set target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecordAlarmVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordTipTv = null;
    target.mRecordIv = null;
    target.mVoiceRecordFl = null;
    target.mPlayBtn = null;
    target.mDoneBtn = null;
    target.mSelectAudioRl = null;
    target.mSelectLocalAudioTv = null;
    target.mDurationTv = null;

    // Each listener captures the activity through target, so detaching it drops that reference
    // from the view.
    view3d3.setOnClickListener(null);
    view3d3 = null;
    view39a.setOnClickListener(null);
    view39a = null;
    view9a2.setOnClickListener(null);
    view9a2 = null;
    view366.setOnClickListener(null);
    view366 = null;
  }
}
