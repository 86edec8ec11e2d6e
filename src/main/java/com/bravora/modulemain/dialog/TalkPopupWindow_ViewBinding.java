/*
 * Binds two views of a TalkPopupWindow, an ImageView and a FrameLayout, into its fields, searching
 * under the given source view, and clears them again in unbind. Each lookup throws if the id is
 * missing or the view has the wrong type. unbind may run only once, because a second call finds
 * target already null and throws.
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

public class TalkPopupWindow_ViewBinding implements Unbinder {
  private TalkPopupWindow target;

  @UiThread
  public TalkPopupWindow_ViewBinding(TalkPopupWindow target, View source) {
    this.target = target;

    target.mDisplayTalkIv = Utils.findRequiredViewAsType(source, R.id.display_talk_iv, "field 'mDisplayTalkIv'", ImageView.class);
    target.mDisplayTalkFl = Utils.findRequiredViewAsType(source, R.id.display_talk_fl, "field 'mDisplayTalkFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplayTalkIv = null;
    target.mDisplayTalkFl = null;
  }
}
