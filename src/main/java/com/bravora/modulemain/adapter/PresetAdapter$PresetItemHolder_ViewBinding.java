/*
 * Connects the views of a preset row to the fields of a PresetAdapter.PresetItemHolder and sends
 * taps on the delete and move-to buttons to the holder's onClickDel and onClickCall.
 * ButterKnife.bind finds this class by name when the holder is created and passes the inflated row
 * as source. The two clickable views are also kept here so unbind can detach their listeners after
 * nulling the holder's fields. unbind works once and throws if it is called again.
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

public class PresetAdapter$PresetItemHolder_ViewBinding implements Unbinder {
  private PresetAdapter.PresetItemHolder target;

  /**
   * Clickable view references held only so unbind can remove their listeners.
   */
  private View mDelPresetView;

  private View mCallPresetView;

  @UiThread
  public PresetAdapter$PresetItemHolder_ViewBinding(final PresetAdapter.PresetItemHolder target,
      View source) {
    this.target = target;

    View view;
    target.mPresetLl = Utils.findRequiredViewAsType(source, R.id.display_item_preset_ll, "field 'mPresetLl'", LinearLayout.class);
    target.mPresetTv = Utils.findRequiredViewAsType(source, R.id.display_item_preset_tv, "field 'mPresetTv'", TextView.class);
    // Looked up once as a plain View so one reference is both cast into the holder field and given
    // the click listener; a missing id throws, and the message uses the quoted description.
    view = Utils.findRequiredView(source, R.id.display_item_del_preset_tv, "field 'mDelPresetTv' and method 'onClickDel'");
    target.mDelPresetTv = Utils.castView(view, R.id.display_item_del_preset_tv, "field 'mDelPresetTv'", TextView.class);
    mDelPresetView = view;
    // The debouncing listener drops rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDel();
      }
    });
    // Same lookup-then-cast pattern as the delete button, routed to onClickCall.
    view = Utils.findRequiredView(source, R.id.display_item_call_preset_tv, "field 'mCallPresetTv' and method 'onClickCall'");
    target.mCallPresetTv = Utils.castView(view, R.id.display_item_call_preset_tv, "field 'mCallPresetTv'", TextView.class);
    mCallPresetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCall();
      }
    });
    target.mPresetIv = Utils.findRequiredViewAsType(source, R.id.display_item_preset_iv, "field 'mPresetIv'", ImageView.class);
    target.mPresetFl = Utils.findRequiredViewAsType(source, R.id.display_item_preset_fl, "field 'mPresetFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresetAdapter.PresetItemHolder target = this.target;
    // Because target is nulled right after this check, any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPresetLl = null;
    target.mPresetTv = null;
    target.mDelPresetTv = null;
    target.mCallPresetTv = null;
    target.mPresetIv = null;
    target.mPresetFl = null;

    mDelPresetView.setOnClickListener(null);
    mDelPresetView = null;
    mCallPresetView.setOnClickListener(null);
    mCallPresetView = null;
  }
}
