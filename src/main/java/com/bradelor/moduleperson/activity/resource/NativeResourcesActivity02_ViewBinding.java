/*
 * Looks up the views of NativeResourcesActivity02's layout by id, writes them into the activity's
 * fields, and attaches click handlers to two title bar frames. The right frame forwards taps to
 * onClickMode and the left-cancel frame to OnClickCancel, each with the tapped view. Construction
 * must run on the UI thread after the layout is set, because every lookup is required and fails on
 * a missing id or a wrong type. unbind reverses this once: it nulls the activity's fields and
 * detaches both listeners so the views stop holding the activity.
 */
package com.bradelor.moduleperson.activity.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class NativeResourcesActivity02_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private NativeResourcesActivity02 target;

  /**
   * Kept only so unbind can remove the click listener from the common_title_right_fl view; view830
   * does the same for the left-cancel frame.
   */
  private View view994;

  private View view830;

  @UiThread
  public NativeResourcesActivity02_ViewBinding(NativeResourcesActivity02 target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeResourcesActivity02_ViewBinding(final NativeResourcesActivity02 target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.mResourceRecyclerView = Utils.findRequiredViewAsType(source, R.id.resource_recycler_view, "field 'mResourceRecyclerView'", JARecyclerView.class);
    target.mPromptLl = Utils.findRequiredViewAsType(source, R.id.prompt_ll, "field 'mPromptLl'", LinearLayout.class);
    target.mResourceLl = Utils.findRequiredViewAsType(source, R.id.resource_ll, "field 'mResourceLl'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
    target.mTitleBarBackFl = Utils.findRequiredViewAsType(source, R.id.common_title_back_fl, "field 'mTitleBarBackFl'", FrameLayout.class);
    target.mTitleBarBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'mTitleBarBackIv'", ImageView.class);
    target.mCancelFl = Utils.findRequiredViewAsType(source, R.id.common_title_left_fl, "field 'mCancelFl'", FrameLayout.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.common_title_left_tv, "field 'mCancelTv'", TextView.class);
    // Fetched as a plain View first because the same view receives both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mEditFl' and method 'onClickMode'");
    target.mEditFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mEditFl'", FrameLayout.class);
    view994 = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been
    // dispatched, so quick double taps do not reach onClickMode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_title_left_cancle_fl, "field 'mTitleCancleFl' and method 'OnClickCancel'");
    target.mTitleCancleFl = Utils.castView(view, R.id.common_title_left_cancle_fl, "field 'mTitleCancleFl'", FrameLayout.class);
    view830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCancel(p0);
      }
    });
    target.mTitleCancelIv = Utils.findRequiredViewAsType(source, R.id.common_title_cancel_iv, "field 'mTitleCancelIv'", ImageView.class);
    target.mEditTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mEditTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeResourcesActivity02 target = this.target;
    // A second call throws instead of running again, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResourceRecyclerView = null;
    target.mPromptLl = null;
    target.mResourceLl = null;
    target.mEmptyTv = null;
    target.mTitleBarBackFl = null;
    target.mTitleBarBackIv = null;
    target.mCancelFl = null;
    target.mCancelTv = null;
    target.mEditFl = null;
    target.mTitleCancleFl = null;
    target.mTitleCancelIv = null;
    target.mEditTv = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    view994.setOnClickListener(null);
    view994 = null;
    view830.setOnClickListener(null);
    view830 = null;
  }
}
