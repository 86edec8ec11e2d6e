/*
 * Binds a SmallProgressBarHolder's three TextViews and a SeekBar, using first_title_tv,
 * second_title_tv and title_tv rather than the item_title_tv id the other holders share. unbind
 * nulls all four fields. No SeekBar change listener is attached here, so dragging it reports
 * nothing through this binding.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class SettingItemRecyclerAdapter$SmallProgressBarHolder_ViewBinding implements Unbinder {
  private SettingItemRecyclerAdapter.SmallProgressBarHolder target;

  @UiThread
  public SettingItemRecyclerAdapter$SmallProgressBarHolder_ViewBinding(
      SettingItemRecyclerAdapter.SmallProgressBarHolder target, View source) {
    this.target = target;

    target.firstTitleTv = Utils.findRequiredViewAsType(source, R.id.first_title_tv, "field 'firstTitleTv'", TextView.class);
    target.secondTitleTv = Utils.findRequiredViewAsType(source, R.id.second_title_tv, "field 'secondTitleTv'", TextView.class);
    // The field name says progress bar, but the lookup throws unless the view is a SeekBar, which
    // the user can drag.
    target.flowProgressPb = Utils.findRequiredViewAsType(source, R.id.flow_progress_pb, "field 'flowProgressPb'", SeekBar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemRecyclerAdapter.SmallProgressBarHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.firstTitleTv = null;
    target.secondTitleTv = null;
    target.flowProgressPb = null;
    target.mTitleTv = null;
  }
}
