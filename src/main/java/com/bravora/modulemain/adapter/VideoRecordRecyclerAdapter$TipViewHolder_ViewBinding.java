/*
 * Binds the tip row's title TextView into a TipViewHolder and clears it on unbind. The binding is
 * built on the UI thread, and unbind may run only once.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class VideoRecordRecyclerAdapter$TipViewHolder_ViewBinding implements Unbinder {
  private VideoRecordRecyclerAdapter.TipViewHolder target;

  @UiThread
  public VideoRecordRecyclerAdapter$TipViewHolder_ViewBinding(VideoRecordRecyclerAdapter.TipViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the inflated row lacks item_title_tv or it is
    // not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordRecyclerAdapter.TipViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
