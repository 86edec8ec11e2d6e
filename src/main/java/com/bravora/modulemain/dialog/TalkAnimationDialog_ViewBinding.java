/*
 * Finds a TalkAnimationDialog's talk image and frame layout in a source view and stores them in
 * the dialog's fields. unbind nulls both fields and throws if it is called a second time. No click
 * listeners are set, so unbind has nothing else to detach.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class TalkAnimationDialog_ViewBinding implements Unbinder {
  private TalkAnimationDialog target;

  @UiThread
  public TalkAnimationDialog_ViewBinding(TalkAnimationDialog target) {
    // The dialog's decor view is the search root, so its content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalkAnimationDialog_ViewBinding(TalkAnimationDialog target, View source) {
    this.target = target;

    target.mDisplayTalkIv = Utils.findRequiredViewAsType(source, R.id.display_talk_iv, "field 'mDisplayTalkIv'", ImageView.class);
    target.mDisplayTalkFl = Utils.findRequiredViewAsType(source, R.id.display_talk_fl, "field 'mDisplayTalkFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkAnimationDialog target = this.target;
    // The first unbind nulls target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplayTalkIv = null;
    target.mDisplayTalkFl = null;
  }
}
