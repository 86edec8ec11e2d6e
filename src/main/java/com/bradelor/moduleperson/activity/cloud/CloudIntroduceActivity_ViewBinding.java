/*
 * Binds CloudIntroduceActivity's title text and help RecyclerView to views found in the layout,
 * and sends taps on the feedback button to onClickFeedbakcBtn. It runs after the content view is
 * set, and unbind clears both fields and the button's listener, failing on a second call.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class CloudIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings were already released.
   */
  private CloudIntroduceActivity target;

  /**
   * The feedback button has no field in the activity, so this reference is the only way unbind can
   * detach its listener.
   */
  private View view2131493287;

  @UiThread
  public CloudIntroduceActivity_ViewBinding(CloudIntroduceActivity target) {
    // Uses the decor view as the search root so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudIntroduceActivity_ViewBinding(final CloudIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mTitleTv'", TextView.class);
    target.mCloudInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.cloudInfo_recyclerview, "field 'mCloudInfoRecyclerView'", JARecyclerView.class);
    // The button is looked up only to attach the click handler; a missing id throws and names the
    // method in the message.
    view = Utils.findRequiredView(source, R.id.feedback_btn, "method 'onClickFeedbakcBtn'");
    view2131493287 = view;
    // The listener holds target, so removing it in unbind is what lets the button stop referencing
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedbakcBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mCloudInfoRecyclerView = null;

    view2131493287.setOnClickListener(null);
    view2131493287 = null;
  }
}
