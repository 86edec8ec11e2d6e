/*
 * Wires an AddDeviceSuccessV2Activity to its layout. The constructor looks up six views by id,
 * casts them and stores them in the activity's fields. It also hooks the success button to
 * onSuccessClicked. unbind reverses this by clearing every field and the click listener, and it
 * may run only once per binding.
 */
package com.dalvafen.device.activity.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddDeviceSuccessV2Activity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private AddDeviceSuccessV2Activity target;

  /**
   * Kept separately so that unbind can still detach the click listener after the activity's field
   * has been nulled.
   */
  private View successBtnView;

  @UiThread
  public AddDeviceSuccessV2Activity_ViewBinding(AddDeviceSuccessV2Activity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceSuccessV2Activity_ViewBinding(final AddDeviceSuccessV2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error if the id is missing or the view has another type;
    // the quoted string names the field in that error.
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mBackFl = Utils.findRequiredViewAsType(source, R.id.common_title_back_fl, "field 'mBackFl'", FrameLayout.class);
    target.mPromptTitleTv = Utils.findRequiredViewAsType(source, R.id.prompt_title_tv, "field 'mPromptTitleTv'", TextView.class);
    target.mPromptMsgTv = Utils.findRequiredViewAsType(source, R.id.prompt_msg_tv, "field 'mPromptMsgTv'", TextView.class);
    target.mSuccessIv = Utils.findRequiredViewAsType(source, R.id.success_iv, "field 'mSuccessIv'", ImageView.class);
    // The button is found once as a plain View, so the same object serves as the typed field and
    // as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.success_btn, "field 'mSuccessBtn' and method 'onSuccessClicked'");
    target.mSuccessBtn = Utils.castView(view, R.id.success_btn, "field 'mSuccessBtn'", Button.class);
    successBtnView = view;
    // Clicks go through ButterKnife's debouncing listener, which suppresses rapid repeated clicks
    // before forwarding to onSuccessClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSuccessClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceSuccessV2Activity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTv = null;
    target.mBackFl = null;
    target.mPromptTitleTv = null;
    target.mPromptMsgTv = null;
    target.mSuccessIv = null;
    target.mSuccessBtn = null;

    // Removing the listener stops the anonymous class, which captures target, from reaching the
    // activity after unbind.
    successBtnView.setOnClickListener(null);
    successBtnView = null;
  }
}
