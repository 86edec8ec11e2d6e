/*
 * Binds CloudFeedbackActivity's question and phone labels, their two input fields and the submit
 * button to views found in the layout, and sends taps on submit to onClickSubmitBtn. The
 * constructor writes straight into the activity's fields, so it has to run after the activity's
 * content view is set. unbind later clears those fields and detaches the click listener, and it
 * may be called only once.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class CloudFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private CloudFeedbackActivity target;

  /**
   * Keeps the submit button so that unbind can still reach it to remove the listener after the
   * activity fields are cleared.
   */
  private View view2131493934;

  @UiThread
  public CloudFeedbackActivity_ViewBinding(CloudFeedbackActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudFeedbackActivity_ViewBinding(final CloudFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // field name goes into the message.
    target.mQuestionTv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'mQuestionTv'", TextView.class);
    target.mQuestionEdt = Utils.findRequiredViewAsType(source, R.id.question_edt, "field 'mQuestionEdt'", EditText.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'mPhoneEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClickSubmitBtn'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    view2131493934 = view;
    // The anonymous listener captures target, so the button keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmitBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionTv = null;
    target.mQuestionEdt = null;
    target.mPhoneTv = null;
    target.mPhoneEdt = null;
    target.mSubmitBtn = null;

    view2131493934.setOnClickListener(null);
    view2131493934 = null;
  }
}
