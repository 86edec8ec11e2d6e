/*
 * Wires AddQrPairDeviceSuccessActivity's views to its fields and click handlers. Each required
 * view is looked up in the given root, checked against the expected type, and assigned. The
 * add-to-list text and the eye icon also get debounced listeners that call onAddClicked and
 * onClickEye. Those two views are kept in fields so unbind can remove their listeners after
 * clearing every bound field, and a second unbind throws.
 */
package com.dalvafen.device.activity.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.dalvafen.device.widget.FlowLayout;

public class AddQrPairDeviceSuccessActivity_ViewBinding implements Unbinder {
  private AddQrPairDeviceSuccessActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the activity's own field is cleared
   * separately.
   */
  private View addToListView;

  private View eyePwdView;

  @UiThread
  public AddQrPairDeviceSuccessActivity_ViewBinding(AddQrPairDeviceSuccessActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddQrPairDeviceSuccessActivity_ViewBinding(final AddQrPairDeviceSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    target.mSettingNickTv = Utils.findRequiredViewAsType(source, R.id.setting_nick_tv, "field 'mSettingNickTv'", TextView.class);
    target.mNickEdt = Utils.findRequiredViewAsType(source, R.id.nick_edt, "field 'mNickEdt'", EditText.class);
    target.mExampleNickTv = Utils.findRequiredViewAsType(source, R.id.example_nick_tv, "field 'mExampleNickTv'", TextView.class);
    target.mUsualNickFl = Utils.findRequiredViewAsType(source, R.id.usual_nick_fl, "field 'mUsualNickFl'", FlowLayout.class);
    target.mSettingPwdTv = Utils.findRequiredViewAsType(source, R.id.setting_pwd_tv, "field 'mSettingPwdTv'", TextView.class);
    target.mPwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'mPwdEdt'", EditText.class);
    target.mPwdTipTv = Utils.findRequiredViewAsType(source, R.id.pwd_tip_tv, "field 'mPwdTipTv'", TextView.class);
    target.mPwdLayout = Utils.findRequiredViewAsType(source, R.id.pwd_layout, "field 'mPwdLayout'", LinearLayout.class);
    // Looked up first as a plain View so the same instance can be cast for the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.add_to_list_tv, "field 'mAddToListTv' and method 'onAddClicked'");
    target.mAddToListTv = Utils.castView(view, R.id.add_to_list_tv, "field 'mAddToListTv'", TextView.class);
    addToListView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // onAddClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    target.mCommonTitleBackFl = Utils.findRequiredViewAsType(source, R.id.common_title_back_fl, "field 'mCommonTitleBackFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.eye_pwd_iv, "field 'mEyePwdIv' and method 'onClickEye'");
    target.mEyePwdIv = Utils.castView(view, R.id.eye_pwd_iv, "field 'mEyePwdIv'", ImageView.class);
    eyePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, unlike onAddClicked, which takes no argument.
        target.onClickEye(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddQrPairDeviceSuccessActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultTv = null;
    target.mSettingNickTv = null;
    target.mNickEdt = null;
    target.mExampleNickTv = null;
    target.mUsualNickFl = null;
    target.mSettingPwdTv = null;
    target.mPwdEdt = null;
    target.mPwdTipTv = null;
    target.mPwdLayout = null;
    target.mAddToListTv = null;
    target.mCommonTitleBackFl = null;
    target.mEyePwdIv = null;

    // The anonymous listeners capture target, so detaching them stops these views from holding on
    // to the activity.
    addToListView.setOnClickListener(null);
    addToListView = null;
    eyePwdView.setOnClickListener(null);
    eyePwdView = null;
  }
}
