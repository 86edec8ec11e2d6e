/*
 * Binds GroupNameInputActivity's annotated fields to views in its layout and wires three taps: the
 * right title frame to onCompleteClicked, the group manager row to onGroupManageClicked, and the
 * clear icon to onClearClicked. Each clickable view is kept in its own field so unbind can remove
 * its listener. unbind nulls every view field and those listeners, and a second call throws
 * because target has already been cleared.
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

public class GroupNameInputActivity_ViewBinding implements Unbinder {
  private GroupNameInputActivity target;

  private View view2131492993;

  private View view2131493156;

  private View view2131492971;

  @UiThread
  public GroupNameInputActivity_ViewBinding(GroupNameInputActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNameInputActivity_ViewBinding(final GroupNameInputActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mCommonTitleRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mCommonTitleRightFl' and method 'onCompleteClicked'");
    target.mCommonTitleRightFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
    view2131492993 = view;
    // Debounced, so a fast double tap on the complete button submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteClicked();
      }
    });
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    target.mGroupNameEdt = Utils.findRequiredViewAsType(source, R.id.group_name_edt, "field 'mGroupNameEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.group_manager_ll, "field 'mGroupManagerLl' and method 'onGroupManageClicked'");
    target.mGroupManagerLl = Utils.castView(view, R.id.group_manager_ll, "field 'mGroupManagerLl'", LinearLayout.class);
    view2131493156 = view;
    // Debounced, so a double tap does not open the channel selection screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupManageClicked();
      }
    });
    target.mGroupManagerTv = Utils.findRequiredViewAsType(source, R.id.group_manager_tv, "field 'mGroupManagerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onClearClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    view2131492971 = view;
    // The clear icon only empties the field; its visibility is driven by the text watcher.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    GroupNameInputActivity target = this.target;
    // Guard against unbinding twice; target is cleared before the fields so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTv = null;
    target.mCommonTitleRightTv = null;
    target.mCommonTitleRightFl = null;
    target.mPromptTv = null;
    target.mGroupNameEdt = null;
    target.mGroupManagerLl = null;
    target.mGroupManagerTv = null;
    target.mClearIv = null;

    view2131492993.setOnClickListener(null);
    view2131492993 = null;
    view2131493156.setOnClickListener(null);
    view2131493156 = null;
    view2131492971.setOnClickListener(null);
    view2131492971 = null;
  }
}
