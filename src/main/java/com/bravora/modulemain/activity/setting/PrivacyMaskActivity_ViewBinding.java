/*
 * Binds the privacy-mask screen's views to its activity fields and routes their clicks to activity
 * methods. unbind() later undoes both. The constructor looks up each id under a root view and
 * casts it to the field's type. For each clickable view, it stores the view in a private field and
 * installs a debouncing listener that calls the activity. unbind() nulls the activity's view
 * fields and then detaches those listeners. It may run only once per instance.
 */
package com.bravora.modulemain.activity.setting;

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

import com.app.jagles.view.JAGLSurfaceView;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class PrivacyMaskActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind() sets this to null, and that null is how a
   * second unbind call is detected.
   */
  private PrivacyMaskActivity target;

  /**
   * Held only so unbind() can remove the listener set on this view. The other private view fields
   * serve the same role for their views.
   */
  private View view9bb;

  private View view9bc;

  private View view9c3;

  private View view9d2;

  private View view9d5;

  private View view9d6;

  private View view366;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * or the first required lookup throws.
   */
  @UiThread
  public PrivacyMaskActivity_ViewBinding(PrivacyMaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyMaskActivity_ViewBinding(final PrivacyMaskActivity target, View source) {
    this.target = target;

    View view;
    target.mDisplayFl = Utils.findRequiredViewAsType(source, R.id.display_container_fl, "field 'mDisplayFl'", FrameLayout.class);
    target.mPrivacyMaskRv = Utils.findRequiredViewAsType(source, R.id.privacy_mask_rv, "field 'mPrivacyMaskRv'", JARecyclerView.class);
    target.mMaskBottomAddLl = Utils.findRequiredViewAsType(source, R.id.privacy_mask_bottom_add_ll, "field 'mMaskBottomAddLl'", LinearLayout.class);
    target.mPrivacyMaskAddLl = Utils.findRequiredViewAsType(source, R.id.privacy_mask_add_ll, "field 'mPrivacyMaskAddLl'", LinearLayout.class);
    // Found as a plain View first, so the same object can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.add_privacy_mask_tv, "field 'mAddPrivacyMask' and method 'add'");
    target.mAddPrivacyMask = Utils.castView(view, R.id.add_privacy_mask_tv, "field 'mAddPrivacyMask'", TextView.class);
    view9bb = view;
    // The debouncing listener drops further taps until the main thread re-enables it, so a quick
    // double tap does not call add() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_privacy_mask_tv, "field 'mClearPrivacyMask' and method 'clear'");
    target.mClearPrivacyMask = Utils.castView(view, R.id.clear_privacy_mask_tv, "field 'mClearPrivacyMask'", TextView.class);
    view9bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    target.mPrivacyDescriptionTv = Utils.findRequiredViewAsType(source, R.id.privacy_description_tv, "field 'mPrivacyDescriptionTv'", TextView.class);
    // A second entry point to add(): this view and add_privacy_mask_tv invoke the same method, so
    // any change to add() affects both.
    view = Utils.findRequiredView(source, R.id.privacy_add_tv, "field 'mPrivacyAddTv' and method 'add'");
    target.mPrivacyAddTv = Utils.castView(view, R.id.privacy_add_tv, "field 'mPrivacyAddTv'", TextView.class);
    view9c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    target.mPrivacyMaskLl = Utils.findRequiredViewAsType(source, R.id.privacy_mask_ll, "field 'mPrivacyMaskLl'", LinearLayout.class);
    target.mPrivacyMaskColorOneBgIv = Utils.findRequiredViewAsType(source, R.id.privacy_mask_color_one_bg_iv, "field 'mPrivacyMaskColorOneBgIv'", ImageView.class);
    // The three colour views share onChangeColor. The clicked view is passed through so the
    // handler can tell them apart.
    view = Utils.findRequiredView(source, R.id.privacy_mask_color_one_iv, "field 'mPrivacyMaskColorOneIv' and method 'onChangeColor'");
    target.mPrivacyMaskColorOneIv = Utils.castView(view, R.id.privacy_mask_color_one_iv, "field 'mPrivacyMaskColorOneIv'", ImageView.class);
    view9d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeColor(p0);
      }
    });
    target.mPrivacyMaskColorTwoBgIv = Utils.findRequiredViewAsType(source, R.id.privacy_mask_color_two_bg_iv, "field 'mPrivacyMaskColorTwoBgIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.privacy_mask_color_two_iv, "field 'mPrivacyMaskColorTwoIv' and method 'onChangeColor'");
    target.mPrivacyMaskColorTwoIv = Utils.castView(view, R.id.privacy_mask_color_two_iv, "field 'mPrivacyMaskColorTwoIv'", ImageView.class);
    view9d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeColor(p0);
      }
    });
    target.mPrivacyMaskColorThreeBgIv = Utils.findRequiredViewAsType(source, R.id.privacy_mask_color_three_bg_iv, "field 'mPrivacyMaskColorThreeBgIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.privacy_mask_color_three_iv, "field 'mPrivacyMaskColorThreeIv' and method 'onChangeColor'");
    target.mPrivacyMaskColorThreeIv = Utils.castView(view, R.id.privacy_mask_color_three_iv, "field 'mPrivacyMaskColorThreeIv'", ImageView.class);
    view9d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeColor(p0);
      }
    });
    target.mDisplayGlv = Utils.findRequiredViewAsType(source, R.id.display_glv, "field 'mDisplayGlv'", JAGLSurfaceView.class);
    // The back area is bound only to a method, with no activity field, so view366 is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    view366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then detaches listeners. A repeat call throws because
   * target is already null. Subclasses overriding this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    PrivacyMaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call hits the guard above instead of running the
    // teardown again.
    this.target = null;

    // After this, the activity's view fields read null, so code using them after unbind() gets a
    // NullPointerException.
    target.mDisplayFl = null;
    target.mPrivacyMaskRv = null;
    target.mMaskBottomAddLl = null;
    target.mPrivacyMaskAddLl = null;
    target.mAddPrivacyMask = null;
    target.mClearPrivacyMask = null;
    target.mPrivacyDescriptionTv = null;
    target.mPrivacyAddTv = null;
    target.mPrivacyMaskLl = null;
    target.mPrivacyMaskColorOneBgIv = null;
    target.mPrivacyMaskColorOneIv = null;
    target.mPrivacyMaskColorTwoBgIv = null;
    target.mPrivacyMaskColorTwoIv = null;
    target.mPrivacyMaskColorThreeBgIv = null;
    target.mPrivacyMaskColorThreeIv = null;
    target.mDisplayGlv = null;

    // Each anonymous listener captures target, so removing it drops the view's reference back to
    // the activity.
    view9bb.setOnClickListener(null);
    view9bb = null;
    view9bc.setOnClickListener(null);
    view9bc = null;
    view9c3.setOnClickListener(null);
    view9c3 = null;
    view9d2.setOnClickListener(null);
    view9d2 = null;
    view9d5.setOnClickListener(null);
    view9d5 = null;
    view9d6.setOnClickListener(null);
    view9d6 = null;
    view366.setOnClickListener(null);
    view366 = null;
  }
}
