/*
 * Binds QuestHelpV2Activity's views. It finds the start button, four text views and three image
 * views under the given root, stores them in the activity's fields and routes button clicks to
 * onStartMode. unbind nulls every field, detaches the click listener and forgets the target, so it
 * can run only once.
 */
package com.bradelor.moduleperson.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class QuestHelpV2Activity_ViewBinding implements Unbinder {
  private QuestHelpV2Activity target;

  /**
   * Kept only so unbind can remove the click listener attached below.
   */
  private View startModeBtnView;

  @UiThread
  public QuestHelpV2Activity_ViewBinding(QuestHelpV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestHelpV2Activity_ViewBinding(final QuestHelpV2Activity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View because it serves both the field and the click binding; castView
    // then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.start_mode_btn, "field 'mStartModeBtn' and method 'onStartMode'");
    target.mStartModeBtn = Utils.castView(view, R.id.start_mode_btn, "field 'mStartModeBtn'", Button.class);
    startModeBtnView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // does not start the scan screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartMode(clicked);
      }
    });
    target.mHelpTxt1 = Utils.findRequiredViewAsType(source, R.id.add_help_text_1, "field 'mHelpTxt1'", TextView.class);
    target.mHelpTxt2 = Utils.findRequiredViewAsType(source, R.id.add_help_text_2, "field 'mHelpTxt2'", TextView.class);
    target.mHelpTxt3 = Utils.findRequiredViewAsType(source, R.id.add_help_text_3, "field 'mHelpTxt3'", TextView.class);
    target.mHelpTxt4 = Utils.findRequiredViewAsType(source, R.id.add_help_text_4, "field 'mHelpTxt4'", TextView.class);
    target.mHelpImg1 = Utils.findRequiredViewAsType(source, R.id.help_img_1, "field 'mHelpImg1'", ImageView.class);
    target.mHelpImg2 = Utils.findRequiredViewAsType(source, R.id.help_img_2, "field 'mHelpImg2'", ImageView.class);
    target.mHelpImg3 = Utils.findRequiredViewAsType(source, R.id.help_img_3, "field 'mHelpImg3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestHelpV2Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartModeBtn = null;
    target.mHelpTxt1 = null;
    target.mHelpTxt2 = null;
    target.mHelpTxt3 = null;
    target.mHelpTxt4 = null;
    target.mHelpImg1 = null;
    target.mHelpImg2 = null;
    target.mHelpImg3 = null;

    // Removing the listener stops clicks from reaching an activity that has already been unbound.
    startModeBtnView.setOnClickListener(null);
    startModeBtnView = null;
  }
}
