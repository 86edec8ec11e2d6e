/*
 * Wires a VideoBackupViewHolder to its row views. It looks up the title text, the select icon and
 * the row background, and sends taps on the icon or the background to the holder's select method
 * through debouncing listeners. The constructor keeps both clicked views so unbind can detach
 * their listeners after nulling the holder's fields. A second unbind throws.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class VideoRecordRecyclerAdapter$VideoBackupViewHolder_ViewBinding implements Unbinder {
  private VideoRecordRecyclerAdapter.VideoBackupViewHolder target;

  private View stateIvView;

  private View itemBgLLView;

  @UiThread
  public VideoRecordRecyclerAdapter$VideoBackupViewHolder_ViewBinding(VideoRecordRecyclerAdapter.VideoBackupViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'titleTv'", TextView.class);
    View view;
    // The same view fills stateIv and receives the click listener, so it is fetched once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.item_select_iv, "field 'stateIv' and method 'select'");
    target.stateIv = Utils.castView(view, R.id.item_select_iv, "field 'stateIv'", ImageView.class);
    stateIvView = view;
    // The debouncing listener ignores a tap that follows too closely on the last one, so a fast
    // double tap does not flip the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.select(clicked);
      }
    });
    // The background gets the same handler as the icon, so a tap anywhere on the row toggles
    // selection.
    view = Utils.findRequiredView(source, R.id.item_bg_ll, "field 'itemBgLL' and method 'select'");
    target.itemBgLL = Utils.castView(view, R.id.item_bg_ll, "field 'itemBgLL'", LinearLayout.class);
    itemBgLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.select(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordRecyclerAdapter.VideoBackupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.stateIv = null;
    target.itemBgLL = null;

    // The anonymous listeners capture the old target, so they are detached here before the stored
    // views are dropped.
    stateIvView.setOnClickListener(null);
    stateIvView = null;
    itemBgLLView.setOnClickListener(null);
    itemBgLLView = null;
  }
}
