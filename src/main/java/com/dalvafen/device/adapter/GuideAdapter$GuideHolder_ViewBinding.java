/*
 * Binds a GuideHolder's row container, title and picture fields to views found by id, and sends
 * debounced clicks on the container to onClickedView. unbind clears the fields and the listener.
 * It may be called only once: a second call throws IllegalStateException because target is already
 * null.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class GuideAdapter$GuideHolder_ViewBinding implements Unbinder {
  private GuideAdapter.GuideHolder target;

  /**
   * Kept so unbind can remove the click listener after the holder's fields are cleared.
   */
  private View rootLlView;

  @UiThread
  public GuideAdapter$GuideHolder_ViewBinding(final GuideAdapter.GuideHolder target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method needing this view, for the failure message
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.root_ll, "field 'mRootLl' and method 'onClickedView'");
    target.mRootLl = Utils.castView(view, R.id.root_ll, "field 'mRootLl'", LinearLayout.class);
    rootLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'mPicIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideAdapter.GuideHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mPicIv = null;

    // Detaching the listener releases the anonymous listener's hold on the old holder.
    rootLlView.setOnClickListener(null);
    rootLlView = null;
  }
}
