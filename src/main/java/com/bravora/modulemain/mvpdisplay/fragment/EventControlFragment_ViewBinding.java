/*
 * Binds views from an inflated layout into fields of an EventControlFragment and routes clicks on
 * seven of them to the fragment's handler methods. The constructor does all the binding at once.
 * The seven private View fields keep the clickable views so that unbind can detach their
 * listeners. unbind then clears every bound field and every listener and drops the fragment
 * reference. Bindings are good for exactly one unbind: a second call throws.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.DateTimeBarViewV3;
import com.bravora.modulemain.widget.PressedImageView;

public class EventControlFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null here as its "already cleared"
   * marker.
   */
  private EventControlFragment target;

  /**
   * This field and the six View fields after it keep the views that carry click listeners. unbind
   * needs them to call setOnClickListener(null), because it no longer reaches the views through
   * the fragment's fields.
   */
  private View timeSeekIvView;

  private View previousDayIvView;

  private View dateIvView;

  private View dateTvView;

  private View timeTvView;

  private View nextDayIvView;

  private View playBackHelpIvView;

  @UiThread
  public EventControlFragment_ViewBinding(final EventControlFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each view that needs both a typed field and a click listener. The
    // raw View is kept so the listener can be attached after the cast.
    View view;
    // findRequiredViewAsType fails with an exception if the id is absent or the view is not of the
    // given class. The quoted description only feeds that error message, so a layout change shows
    // up at bind time rather than as a later null.
    target.mDisplayFunctionControlRv = Utils.findRequiredViewAsType(source, R.id.display_function_control_rv, "field 'mDisplayFunctionControlRv'", JARecyclerView.class);
    target.mPlaybackFunctionLl = Utils.findRequiredViewAsType(source, R.id.playback_function_ll, "field 'mPlaybackFunctionLl'", LinearLayout.class);
    target.mPlaybackRecordTypeRg = Utils.findRequiredViewAsType(source, R.id.playback_record_type_rg, "field 'mPlaybackRecordTypeRg'", RadioGroup.class);
    target.mPlaybackCloudRecordRb = Utils.findRequiredViewAsType(source, R.id.playback_cloud_record_rb, "field 'mPlaybackCloudRecordRb'", RadioButton.class);
    target.mPlaybackTfRecordRb = Utils.findRequiredViewAsType(source, R.id.playback_tf_record_rb, "field 'mPlaybackTfRecordRb'", RadioButton.class);
    target.mPlaybackTitleTv = Utils.findRequiredViewAsType(source, R.id.playback_title_tv, "field 'mPlaybackTitleTv'", TextView.class);
    target.mPlaybackDescriptionIv = Utils.findRequiredViewAsType(source, R.id.playback_description_iv, "field 'mPlaybackDescriptionIv'", ImageView.class);
    target.mPlaybackDescriptionTv = Utils.findRequiredViewAsType(source, R.id.playback_description_tv, "field 'mPlaybackDescriptionTv'", TextView.class);
    target.mPlaybackBuyTv = Utils.findRequiredViewAsType(source, R.id.playback_buy_tv, "field 'mPlaybackBuyTv'", TextView.class);
    target.mPlaybackTipLl = Utils.findRequiredViewAsType(source, R.id.playback_tip_ll, "field 'mPlaybackTipLl'", LinearLayout.class);
    target.mDateTimeBar = Utils.findRequiredViewAsType(source, R.id.playback_time_dtv, "field 'mDateTimeBar'", DateTimeBarViewV3.class);
    // Found as a plain View first and cast separately, so the same instance becomes both the typed
    // field and the click target stored in timeSeekIvView.
    view = Utils.findRequiredView(source, R.id.playback_time_seek_iv, "field 'mPlaybackTimeSeekIv' and method 'onTimebarSeekerClicked'");
    target.mPlaybackTimeSeekIv = Utils.castView(view, R.id.playback_time_seek_iv, "field 'mPlaybackTimeSeekIv'", ImageView.class);
    timeSeekIvView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks. A fast double tap
    // therefore reaches onTimebarSeekerClicked once. The anonymous class captures the final target
    // parameter, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimebarSeekerClicked(p0);
      }
    });
    target.mPlaybackTimeLayoutFl = Utils.findRequiredViewAsType(source, R.id.playback_time_layout_fl, "field 'mPlaybackTimeLayoutFl'", FrameLayout.class);
    target.mPlaybackRecordThumbnailRv = Utils.findRequiredViewAsType(source, R.id.playback_record_thumbnail_rv, "field 'mPlaybackRecordThumbnailRv'", JARecyclerView.class);
    target.mPlaybackVideoThumbnailFl = Utils.findRequiredViewAsType(source, R.id.playback_video_thumbnail_fl, "field 'mPlaybackVideoThumbnailFl'", FrameLayout.class);
    target.mPlaybackNodataTip = Utils.findRequiredViewAsType(source, R.id.playback_nodata_tip, "field 'mPlaybackNodataTip'", TextView.class);
    target.mPlaybackNodataTipLv = Utils.findRequiredViewAsType(source, R.id.playback_nodata_tip_lv, "field 'mPlaybackNodataTipLv'", LinearLayout.class);
    // Same pattern as the time-seek icon: typed field, stored view, debounced listener calling
    // onPreviousDayClicked.
    view = Utils.findRequiredView(source, R.id.playback_previous_iv, "field 'mDisplayFunctionPlaybackPreviousIv' and method 'onPreviousDayClicked'");
    target.mDisplayFunctionPlaybackPreviousIv = Utils.castView(view, R.id.playback_previous_iv, "field 'mDisplayFunctionPlaybackPreviousIv'", ImageView.class);
    previousDayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousDayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_date_iv, "field 'mDisplayFunctionPlaybackDateIv' and method 'onDateClicked'");
    target.mDisplayFunctionPlaybackDateIv = Utils.castView(view, R.id.playback_date_iv, "field 'mDisplayFunctionPlaybackDateIv'", ImageView.class);
    dateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked(p0);
      }
    });
    // The date text and the date icon share onDateClicked, so a tap on either runs the same
    // handler. They are kept as separate stored views so both listeners can be removed.
    view = Utils.findRequiredView(source, R.id.playback_date_tv, "field 'mDisplayFunctionPlaybackDateTv' and method 'onDateClicked'");
    target.mDisplayFunctionPlaybackDateTv = Utils.castView(view, R.id.playback_date_tv, "field 'mDisplayFunctionPlaybackDateTv'", TextView.class);
    dateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_time_tv, "field 'mDisplayFunctionPlaybackTimeTv' and method 'onTimeClicked'");
    target.mDisplayFunctionPlaybackTimeTv = Utils.castView(view, R.id.playback_time_tv, "field 'mDisplayFunctionPlaybackTimeTv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClicked(p0);
      }
    });
    target.mPlaybackRecordDurationTv = Utils.findRequiredViewAsType(source, R.id.playback_record_duration_tv, "field 'mPlaybackRecordDurationTv'", TextView.class);
    // Next-day icon. It mirrors the previous-day binding but routes to onNextDayClicked.
    view = Utils.findRequiredView(source, R.id.playback_next_iv, "field 'mDisplayFunctionPlaybackNextIv' and method 'onNextDayClicked'");
    target.mDisplayFunctionPlaybackNextIv = Utils.castView(view, R.id.playback_next_iv, "field 'mDisplayFunctionPlaybackNextIv'", ImageView.class);
    nextDayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextDayClicked(p0);
      }
    });
    target.mPlaybackDateTimeRl = Utils.findRequiredViewAsType(source, R.id.playback_date_time_rl, "field 'mPlaybackDateTimeRl'", RelativeLayout.class);
    target.mPlaybackTimezoneRl = Utils.findRequiredViewAsType(source, R.id.playback_timezone_rl, "field 'mPlaybackTimezoneRl'", RelativeLayout.class);
    target.mPlaybackLoadingLl = Utils.findRequiredViewAsType(source, R.id.playback_loading_ll, "field 'mPlaybackLoadingLl'", LinearLayout.class);
    target.mPlaybackLoadingIv = Utils.findRequiredViewAsType(source, R.id.playback_loading_iv, "field 'mPlaybackLoadingIv'", ImageView.class);
    target.mPlaybackLoadingTv = Utils.findRequiredViewAsType(source, R.id.playback_loading_tv, "field 'mPlaybackLoadingTv'", TextView.class);
    target.mPlaybackBottomRv = Utils.findRequiredViewAsType(source, R.id.playback_bottom_rv, "field 'mPlaybackBottomRv'", JARecyclerView.class);
    // The help icon is bound as a PressedImageView. A view of any other class fails at castView.
    view = Utils.findRequiredView(source, R.id.play_back_help_iv, "field 'mPlayBackHelpIv' and method 'onPlayBackHelpClick'");
    target.mPlayBackHelpIv = Utils.castView(view, R.id.play_back_help_iv, "field 'mPlayBackHelpIv'", PressedImageView.class);
    playBackHelpIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onPlayBackHelpClick takes no argument, so the clicked view p0
        // is dropped.
        target.onPlayBackHelpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventControlFragment target = this.target;
    // A second unbind, or an unbind after a failed constructor left target unset, ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, a repeat call is still
    // detected as already cleared.
    this.target = null;

    // Nulling every bound field means the fragment no longer holds views from a destroyed
    // hierarchy. Code reading these fields after unbind sees null.
    target.mDisplayFunctionControlRv = null;
    target.mPlaybackFunctionLl = null;
    target.mPlaybackRecordTypeRg = null;
    target.mPlaybackCloudRecordRb = null;
    target.mPlaybackTfRecordRb = null;
    target.mPlaybackTitleTv = null;
    target.mPlaybackDescriptionIv = null;
    target.mPlaybackDescriptionTv = null;
    target.mPlaybackBuyTv = null;
    target.mPlaybackTipLl = null;
    target.mDateTimeBar = null;
    target.mPlaybackTimeSeekIv = null;
    target.mPlaybackTimeLayoutFl = null;
    target.mPlaybackRecordThumbnailRv = null;
    target.mPlaybackVideoThumbnailFl = null;
    target.mPlaybackNodataTip = null;
    target.mPlaybackNodataTipLv = null;
    target.mDisplayFunctionPlaybackPreviousIv = null;
    target.mDisplayFunctionPlaybackDateIv = null;
    target.mDisplayFunctionPlaybackDateTv = null;
    target.mDisplayFunctionPlaybackTimeTv = null;
    target.mPlaybackRecordDurationTv = null;
    target.mDisplayFunctionPlaybackNextIv = null;
    target.mPlaybackDateTimeRl = null;
    target.mPlaybackTimezoneRl = null;
    target.mPlaybackLoadingLl = null;
    target.mPlaybackLoadingIv = null;
    target.mPlaybackLoadingTv = null;
    target.mPlaybackBottomRv = null;
    target.mPlayBackHelpIv = null;

    // Each listener object captured the fragment. Removing it breaks the path from the views back
    // to the fragment, and nulling the stored field drops this binding's own reference.
    timeSeekIvView.setOnClickListener(null);
    timeSeekIvView = null;
    previousDayIvView.setOnClickListener(null);
    previousDayIvView = null;
    dateIvView.setOnClickListener(null);
    dateIvView = null;
    dateTvView.setOnClickListener(null);
    dateTvView = null;
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    nextDayIvView.setOnClickListener(null);
    nextDayIvView = null;
    playBackHelpIvView.setOnClickListener(null);
    playBackHelpIvView = null;
  }
}
