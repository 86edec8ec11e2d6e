/*
 * Connects DoorbellDisplayActivity's bound fields to views found under a source view, and routes
 * clicks on three of them to the activity's hang-up, talk and voice handlers. Required views are
 * looked up by id, and a missing or wrongly typed one throws. The three clicked views are kept
 * here so that unbind can remove their listeners after nulling the activity's fields. Once unbind
 * has cleared the target, any further call throws IllegalStateException.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jagles.view.JAGLSurfaceView;
import com.bravora.modulemain.R;

public class DoorbellDisplayActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is checked to reject a repeated unbind.
   */
  private DoorbellDisplayActivity target;

  /**
   * The views holding click listeners, in the order hang-up, talk, voice; the voice area has no
   * field on the activity, so this is its only reference.
   */
  private View view2131493489;
  private View view2131493491;
  private View view2131493496;

  @UiThread
  public DoorbellDisplayActivity_ViewBinding(DoorbellDisplayActivity target) {
    // Searches the whole decor view, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorbellDisplayActivity_ViewBinding(final DoorbellDisplayActivity target, View source) {
    this.target = target;

    View view;
    target.mDisplay = Utils.findRequiredViewAsType(source, R.id.display_view, "field 'mDisplay'", JAGLSurfaceView.class);
    target.mDisplayDoorBellLayoutLl = Utils.findRequiredViewAsType(source, R.id.display_door_bell_ll, "field 'mDisplayDoorBellLayoutLl'", LinearLayout.class);
    target.mTalkIv = Utils.findRequiredViewAsType(source, R.id.display_door_bell_talk_iv, "field 'mTalkIv'", ImageView.class);
    target.mVoiceIv = Utils.findRequiredViewAsType(source, R.id.display_door_bell_voice_iv, "field 'mVoiceIv'", ImageView.class);
    // The hang-up view gets this click listener here and the activity's own touch listener in
    // initView; both run because that touch listener returns false.
    view = Utils.findRequiredView(source, R.id.display_door_bell_hang_up_iv, "field 'mHandUpIv' and method 'onClickHangUpFl'");
    target.mHandUpIv = Utils.castView(view, R.id.display_door_bell_hang_up_iv, "field 'mHandUpIv'", ImageView.class);
    view2131493489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHangUpFl(v);
      }
    });
    target.mTalkingLl = Utils.findRequiredViewAsType(source, R.id.display_door_bell_talking_fl, "field 'mTalkingLl'", FrameLayout.class);
    target.mTalkingTv = Utils.findRequiredViewAsType(source, R.id.display_door_bell_talking_tv, "field 'mTalkingTv'", TextView.class);
    // The talk area becomes mTalkLl, which the activity disables while a call is pending and
    // re-enables on the result; the view passed to onClickTalkFl is this same view.
    view = Utils.findRequiredView(source, R.id.display_door_bell_talk_fl, "field 'mTalkLl' and method 'onClickTalkFl'");
    target.mTalkLl = Utils.castView(view, R.id.display_door_bell_talk_fl, "field 'mTalkLl'", FrameLayout.class);
    view2131493491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTalkFl(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.display_door_bell_voice_fl, "method 'onClickVoiceFl'");
    view2131493496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVoiceFl(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorbellDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplay = null;
    target.mDisplayDoorBellLayoutLl = null;
    target.mTalkIv = null;
    target.mVoiceIv = null;
    target.mHandUpIv = null;
    target.mTalkingLl = null;
    target.mTalkingTv = null;
    target.mTalkLl = null;

    // Listeners are removed before the view references are released, so the views stop referencing
    // the activity.
    view2131493489.setOnClickListener(null);
    view2131493489 = null;
    view2131493491.setOnClickListener(null);
    view2131493491 = null;
    view2131493496.setOnClickListener(null);
    view2131493496 = null;
  }
}
