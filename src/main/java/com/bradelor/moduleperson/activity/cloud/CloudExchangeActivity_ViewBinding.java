/*
 * Connects the scan screen's views and click handlers to CloudExchangeActivity, on top of the
 * bindings its parent CaptureActivity_ViewBinding makes. The constructor lets the parent bind
 * first, then fills the activity's view fields by id. It then attaches debounced click listeners
 * that call onClickEdit, onLightClicked, onManullayClicked and onAlbumClicked. unbind clears the
 * activity's fields and listeners before handing off to the parent.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.zxing.android.CaptureActivity_ViewBinding;

public class CloudExchangeActivity_ViewBinding extends CaptureActivity_ViewBinding {
  private CloudExchangeActivity target;

  /**
   * Views that carry click listeners, kept so that unbind can set their listeners back to null and
   * drop the references.
   */
  private View commonTitleRight2View;
  private View lightView;
  private View addManullyLlView;
  private View albumLlView;

  @UiThread
  public CloudExchangeActivity_ViewBinding(CloudExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudExchangeActivity_ViewBinding(final CloudExchangeActivity target, View source) {
    // The parent binds its own views first, so the base capture screen's fields are ready before
    // this subclass's views are looked up.
    super(target, source);

    this.target = target;

    View view;
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mCommonTitleRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
    target.mCommonTitleRightFl = Utils.findRequiredViewAsType(source, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    target.mAlbumTv = Utils.findRequiredViewAsType(source, R.id.album_tv, "field 'mAlbumTv'", TextView.class);
    target.mAddManullyTv = Utils.findRequiredViewAsType(source, R.id.add_manully_tv, "field 'mAddManullyTv'", TextView.class);
    // findRequiredView followed by castView keeps the raw view, so one lookup serves both the
    // field and the click listener; the description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "field 'mRightImageViewFl' and method 'onClickEdit'");
    target.mRightImageViewFl = Utils.castView(view, R.id.common_title_right2_fl, "field 'mRightImageViewFl'", FrameLayout.class);
    commonTitleRight2View = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onClickEdit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    target.mInputImage = Utils.findRequiredViewAsType(source, R.id.common_title_right_iv, "field 'mInputImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.light_iv, "field 'mLightIv' and method 'onLightClicked'");
    target.mLightIv = Utils.castView(view, R.id.light_iv, "field 'mLightIv'", ImageView.class);
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClicked();
      }
    });
    target.mAddManullyIv = Utils.findRequiredViewAsType(source, R.id.add_manully_iv, "field 'mAddManullyIv'", ImageView.class);
    target.mAlbumIv = Utils.findRequiredViewAsType(source, R.id.album_iv, "field 'mAlbumIv'", ImageView.class);
    // This view is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.add_manully_ll, "method 'onManullayClicked'");
    addManullyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManullayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.album_ll, "method 'onAlbumClicked'");
    albumLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlbumClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CloudExchangeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTv = null;
    target.mCommonTitleRightTv = null;
    target.mCommonTitleRightFl = null;
    target.mPromptTv = null;
    target.mAlbumTv = null;
    target.mAddManullyTv = null;
    target.mRightImageViewFl = null;
    target.mInputImage = null;
    target.mLightIv = null;
    target.mAddManullyIv = null;
    target.mAlbumIv = null;

    commonTitleRight2View.setOnClickListener(null);
    commonTitleRight2View = null;
    lightView.setOnClickListener(null);
    lightView = null;
    addManullyLlView.setOnClickListener(null);
    addManullyLlView = null;
    albumLlView.setOnClickListener(null);
    albumLlView = null;

    // Parent unbinding runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
