/*
 * Fills a MsgAlertTypeItemHolder's type label and check icon from its item layout, and clears them
 * again on unbind. Both lookups are required and throw if their id is missing from source.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class MsgAlertTypeAdapter$MsgAlertTypeItemHolder_ViewBinding implements Unbinder {
  private MsgAlertTypeAdapter.MsgAlertTypeItemHolder target;

  @UiThread
  public MsgAlertTypeAdapter$MsgAlertTypeItemHolder_ViewBinding(MsgAlertTypeAdapter.MsgAlertTypeItemHolder target,
      View source) {
    this.target = target;

    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.person_alarm_type_tv, "field 'mTypeTv'", TextView.class);
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.person_alarm_check_iv, "field 'mCheckIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAlertTypeAdapter.MsgAlertTypeItemHolder target = this.target;
    // A null target means unbind has already run once. Calling it again throws instead of nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeTv = null;
    target.mCheckIv = null;
  }
}
