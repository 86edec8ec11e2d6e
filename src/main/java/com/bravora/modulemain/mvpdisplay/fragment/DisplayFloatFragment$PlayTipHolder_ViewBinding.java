/*
 * Binds the views of the play tip holder: layout, icon, text, a reconnect button and a tip button.
 * Debounced clicks on the reconnect button go to the holder's onReconnect along with the clicked
 * view. unbind nulls every field, removes that listener and may run only once.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DisplayFloatFragment$PlayTipHolder_ViewBinding implements Unbinder {
  private DisplayFloatFragment.PlayTipHolder target;

  /**
   * Kept so that unbind can remove the reconnect click listener.
   */
  private View reconnectBtnView;

  @UiThread
  public DisplayFloatFragment$PlayTipHolder_ViewBinding(final DisplayFloatFragment.PlayTipHolder target,
      View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.display_float_play_tips_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTipIv = Utils.findRequiredViewAsType(source, R.id.display_float_play_tips_iv, "field 'mTipIv'", ImageView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.display_float_play_tips_tv, "field 'mTipTv'", TextView.class);
    // Looked up as a plain View, so one instance is both cast to Button and given the listener.
    View view = Utils.findRequiredView(source, R.id.reconnect_btn, "field 'mReconnectBtn' and method 'onReconnect'");
    target.mReconnectBtn = Utils.castView(view, R.id.reconnect_btn, "field 'mReconnectBtn'", Button.class);
    reconnectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes on the clicked view, unlike handlers that take no argument.
        target.onReconnect(v);
      }
    });
    // The tip button is only looked up; no listener is attached to it here.
    target.mTipBtn = Utils.findRequiredViewAsType(source, R.id.play_tips_btn, "field 'mTipBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayFloatFragment.PlayTipHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTipIv = null;
    target.mTipTv = null;
    target.mReconnectBtn = null;
    target.mTipBtn = null;

    // Removing the listener stops clicks from reaching a holder that is no longer bound.
    reconnectBtnView.setOnClickListener(null);
    reconnectBtnView = null;
  }
}
