/*
 * Binds DeviceVoiceSettingDialog's six view fields by id and attaches debounced click listeners
 * that call onClickBackFl and onClickDeleteContent. unbind reverses this once. The touch listeners
 * set in the dialog's initView are separate and are not touched here.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DeviceVoiceSettingDialog_ViewBinding implements Unbinder {
  private DeviceVoiceSettingDialog target;

  /**
   * The dialog_voice_back_fl view, kept so unbind can remove its click listener.
   */
  private View view2131493444;

  /**
   * The dialog_voice_delete_content_fl view, kept for the same reason.
   */
  private View view2131493445;

  @UiThread
  public DeviceVoiceSettingDialog_ViewBinding(DeviceVoiceSettingDialog target, View source) {
    this.target = target;

    View view;
    // A lookup throws when its id is absent from source or the view is not of the named class, so
    // the inflated layout must hold all six ids.
    target.dialogEdt = Utils.findRequiredViewAsType(source, R.id.dialog_voice_edit, "field 'dialogEdt'", EditText.class);
    target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_voice_title_tv, "field 'dialogTitleTv'", TextView.class);
    target.dialogLeftTv = Utils.findRequiredViewAsType(source, R.id.dialog_voice_left_tv, "field 'dialogLeftTv'", TextView.class);
    target.dialogRightTv = Utils.findRequiredViewAsType(source, R.id.dialog_voice_right_tv, "field 'dialogRightTv'", TextView.class);
    target.dialogVoiceRecordFl = Utils.findRequiredViewAsType(source, R.id.dialog_voice_record_fl, "field 'dialogVoiceRecordFl'", FrameLayout.class);
    target.dialogCountTimeTv = Utils.findRequiredViewAsType(source, R.id.dialog_chronometer_tv, "field 'dialogCountTimeTv'", Chronometer.class);
    // These two areas get click handlers only, with no fields; a fast repeat tap is dropped by the
    // debouncing listener.
    view = Utils.findRequiredView(source, R.id.dialog_voice_back_fl, "method 'onClickBackFl'");
    view2131493444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackFl(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_voice_delete_content_fl, "method 'onClickDeleteContent'");
    view2131493445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeleteContent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceVoiceSettingDialog target = this.target;
    // Nulling target first makes a repeated unbind fail here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogEdt = null;
    target.dialogTitleTv = null;
    target.dialogLeftTv = null;
    target.dialogRightTv = null;
    target.dialogVoiceRecordFl = null;
    target.dialogCountTimeTv = null;

    // Detaching the listeners stops the views from reaching the dialog through the anonymous
    // handlers.
    view2131493444.setOnClickListener(null);
    view2131493444 = null;
    view2131493445.setOnClickListener(null);
    view2131493445 = null;
  }
}
