/*
 * Binds the talk status holder's layout, status icon and status text by id, and nulls all three in
 * unbind, which may run only once.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DisplayFloatFragment$TalkStatusHolder_ViewBinding implements Unbinder {
  private DisplayFloatFragment.TalkStatusHolder target;

  @UiThread
  public DisplayFloatFragment$TalkStatusHolder_ViewBinding(DisplayFloatFragment.TalkStatusHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so a layout without
    // one of these views fails at once.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.display_float_talk_status_ll, "field 'mRootLl'", LinearLayout.class);
    target.mStatusIv = Utils.findRequiredViewAsType(source, R.id.display_float_talk_status_iv, "field 'mStatusIv'", ImageView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.display_float_talk_status_tv, "field 'mStatusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayFloatFragment.TalkStatusHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mStatusIv = null;
    target.mStatusTv = null;
  }
}
