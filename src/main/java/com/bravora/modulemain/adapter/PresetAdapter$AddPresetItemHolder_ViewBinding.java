/*
 * Connects the views of the add-preset row layout to the fields of a
 * PresetAdapter.AddPresetItemHolder and sends taps on the add row to the holder's onClickCall.
 * ButterKnife.bind finds this class by name when the holder is built and passes the inflated row
 * as source. The constructor must run on the UI thread. unbind releases the views and the listener
 * and may be called only once.
 */
package com.bravora.modulemain.adapter;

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

import com.bravora.modulemain.R;

public class PresetAdapter$AddPresetItemHolder_ViewBinding implements Unbinder {
  private PresetAdapter.AddPresetItemHolder target;

  /**
   * Kept so unbind can detach the click listener after the holder's own field has been nulled.
   */
  private View mAddLlView;

  @UiThread
  public PresetAdapter$AddPresetItemHolder_ViewBinding(
      final PresetAdapter.AddPresetItemHolder target, View source) {
    this.target = target;

    View view;
    target.mAddFl = Utils.findRequiredViewAsType(source, R.id.preset_position_add_fl, "field 'mAddFl'", FrameLayout.class);
    // Looked up once as a plain View so the same reference can be cast into the holder field and
    // also get the click listener; a missing id throws, and the message uses the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.preset_position_add_ll, "field 'mAddLl' and method 'onClickCall'");
    target.mAddLl = Utils.castView(view, R.id.preset_position_add_ll, "field 'mAddLl'", LinearLayout.class);
    mAddLlView = view;
    // The debouncing listener drops rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCall();
      }
    });
    target.mAddIv = Utils.findRequiredViewAsType(source, R.id.preset_position_add_iv, "field 'mAddIv'", ImageView.class);
    target.mAddTv = Utils.findRequiredViewAsType(source, R.id.preset_position_add_tv, "field 'mAddTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresetAdapter.AddPresetItemHolder target = this.target;
    // Clearing target first makes any second unbind call fail here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddFl = null;
    target.mAddLl = null;
    target.mAddIv = null;
    target.mAddTv = null;

    mAddLlView.setOnClickListener(null);
    mAddLlView = null;
  }
}
