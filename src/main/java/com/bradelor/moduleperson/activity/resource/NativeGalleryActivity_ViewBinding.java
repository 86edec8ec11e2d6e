/*
 * Finds each view of the activity's layout by id and stores it in the activity's fields. The share
 * area and the delete bar also get click listeners that call onShareClicked and onDeleteClicked.
 * Those two views are kept here so that unbind can detach their listeners.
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
import com.bradelor.moduleperson.widget.GalleryViewPager;

public class NativeGalleryActivity_ViewBinding implements Unbinder {
  private NativeGalleryActivity target;

  /**
   * Keeps the share view so that unbind can remove its click listener.
   */
  private View view2131493128;

  /**
   * Keeps the delete-bar view for the same reason.
   */
  private View view2131493306;

  @UiThread
  public NativeGalleryActivity_ViewBinding(NativeGalleryActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeGalleryActivity_ViewBinding(final NativeGalleryActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.common_title_bg_fl, "field 'mTitleBarLayout'", FrameLayout.class);
    target.mTitleBarBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'mTitleBarBackIv'", ImageView.class);
    target.mTitleBarThemeTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mTitleBarThemeTv'", TextView.class);
    // This single lookup gives the view for both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "field 'mTitleBarFuncFl' and method 'onShareClicked'");
    target.mTitleBarFuncFl = Utils.castView(view, R.id.common_title_right2_fl, "field 'mTitleBarFuncFl'", FrameLayout.class);
    view2131493128 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    target.mTitleBarFuncIv = Utils.findRequiredViewAsType(source, R.id.common_title_right_iv, "field 'mTitleBarFuncIv'", ImageView.class);
    target.mTitleLineV = Utils.findRequiredView(source, R.id.title_line_v, "field 'mTitleLineV'");
    view = Utils.findRequiredView(source, R.id.gallery_delete_ll, "field 'mDeleteLl' and method 'onDeleteClicked'");
    target.mDeleteLl = Utils.castView(view, R.id.gallery_delete_ll, "field 'mDeleteLl'", LinearLayout.class);
    view2131493306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked(p0);
      }
    });
    target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'mDeleteIv'", ImageView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    target.mGalleryVp = Utils.findRequiredViewAsType(source, R.id.gallery_vp, "field 'mGalleryVp'", GalleryViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeGalleryActivity target = this.target;
    // unbind may run only once; clearing target makes a second call throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarLayout = null;
    target.mTitleBarBackIv = null;
    target.mTitleBarThemeTv = null;
    target.mTitleBarFuncFl = null;
    target.mTitleBarFuncIv = null;
    target.mTitleLineV = null;
    target.mDeleteLl = null;
    target.mDeleteIv = null;
    target.mDeleteTv = null;
    target.mGalleryVp = null;

    // Detaches the listeners so the views no longer call back into the activity, then drops the
    // references.
    view2131493128.setOnClickListener(null);
    view2131493128 = null;
    view2131493306.setOnClickListener(null);
    view2131493306 = null;
  }
}
