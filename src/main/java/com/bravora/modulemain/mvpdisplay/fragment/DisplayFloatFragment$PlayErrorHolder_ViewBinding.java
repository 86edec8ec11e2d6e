/*
 * Binds the views of the holder that shows a play error and its help button. The constructor looks
 * up the layout, text and button by id, and sends debounced clicks on the button to the holder's
 * onHelpClicked. unbind nulls the fields, removes the click listener and may run only once.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DisplayFloatFragment$PlayErrorHolder_ViewBinding implements Unbinder {
  private DisplayFloatFragment.PlayErrorHolder target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View errorBtnView;

  @UiThread
  public DisplayFloatFragment$PlayErrorHolder_ViewBinding(final DisplayFloatFragment.PlayErrorHolder target,
      View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.display_float_play_error_ll, "field 'mRootLl'", LinearLayout.class);
    target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.display_float_play_error_tv, "field 'mErrorTv'", TextView.class);
    // Fetched as a plain View first, so the same view can be cast to Button and given the
    // listener.
    View view = Utils.findRequiredView(source, R.id.display_float_play_error_btn, "field 'mErrorBtn' and method 'onHelpClicked'");
    target.mErrorBtn = Utils.castView(view, R.id.display_float_play_error_btn, "field 'mErrorBtn'", Button.class);
    errorBtnView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so onHelpClicked is not
    // called twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayFloatFragment.PlayErrorHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mErrorTv = null;
    target.mErrorBtn = null;

    // Removing the listener stops clicks from reaching a holder that is no longer bound.
    errorBtnView.setOnClickListener(null);
    errorBtnView = null;
  }
}
