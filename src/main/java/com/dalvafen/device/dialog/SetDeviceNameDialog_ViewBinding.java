/*
 * Binds the seven views of a SetDeviceNameDialog from a root view into its fields and routes
 * debounced commit-button clicks to OnClickCommit. The commit button is the only view given a
 * listener, so it is the only one kept here for unbind. unbind nulls all seven dialog fields,
 * detaches that listener, and throws IllegalStateException on a second call.
 */
package com.dalvafen.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.dalvafen.device.widget.FlowLayout;

public class SetDeviceNameDialog_ViewBinding implements Unbinder {
  private SetDeviceNameDialog target;

  /**
   * The commit button, kept only so unbind can remove its click listener.
   */
  private View view2131493043;

  @UiThread
  public SetDeviceNameDialog_ViewBinding(SetDeviceNameDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDeviceNameDialog_ViewBinding(final SetDeviceNameDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.device_dialog_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.device_dialog_subtitle_tv, "field 'mSubTitleTv'", TextView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.device_dialog_name_et, "field 'mNameEt'", EditText.class);
    target.mRecommendTv = Utils.findRequiredViewAsType(source, R.id.device_dialog_recommend_tv, "field 'mRecommendTv'", TextView.class);
    // The view is cast to FlowLayout; a different class under this id makes the lookup throw,
    // naming the field.
    target.mListFl = Utils.findRequiredViewAsType(source, R.id.device_dialog_list_fl, "field 'mListFl'", FlowLayout.class);
    target.mDemoTv = Utils.findRequiredViewAsType(source, R.id.device_dialog_demo_tv, "field 'mDemoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_dialog_commit_btn, "field 'mCommitBtn' and method 'OnClickCommit'");
    target.mCommitBtn = Utils.castView(view, R.id.device_dialog_commit_btn, "field 'mCommitBtn'", Button.class);
    view2131493043 = view;
    // Debouncing suppresses rapid repeat taps, so OnClickCommit, which commits and dismisses, runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCommit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDeviceNameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw rather than repeat the cleanup.
    this.target = null;

    target.mTitleTv = null;
    target.mSubTitleTv = null;
    target.mNameEt = null;
    target.mRecommendTv = null;
    target.mListFl = null;
    target.mDemoTv = null;
    target.mCommitBtn = null;

    // Removing the listener releases the anonymous class, which holds a reference to the dialog.
    view2131493043.setOnClickListener(null);
    view2131493043 = null;
  }
}
