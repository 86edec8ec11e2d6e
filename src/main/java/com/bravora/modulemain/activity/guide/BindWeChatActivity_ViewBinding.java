/*
 * Wires BindWeChatActivity's layout into its fields and click handler. The constructor finds each
 * required view under a source root, casts it to the field's type and stores it on the target. It
 * also attaches a debounced listener to the bottom button that forwards clicks to target.onClick.
 * unbind reverses this exactly once, nulling the fields and detaching the listener, so it must
 * follow a successful construction.
 */
package com.bravora.modulemain.activity.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.MultiShapeView;
import com.bravora.modulemain.R;

public class BindWeChatActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared, which is how a second unbind
   * is detected.
   */
  private BindWeChatActivity target;

  /**
   * Keeps the bottom button so unbind can still detach its listener after the target's mBtnBottom
   * field has been nulled.
   */
  private View view2131493053;

  @UiThread
  public BindWeChatActivity_ViewBinding(BindWeChatActivity target) {
    // Searches from the window's decor view, so every id must exist in the activity's current
    // content; a missing view or wrong type makes the lookup throw instead of leaving a field
    // null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWeChatActivity_ViewBinding(final BindWeChatActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutFirstStep = Utils.findRequiredViewAsType(source, R.id.layout_first_step, "field 'mLayoutFirstStep'", LinearLayout.class);
    target.mLayoutSecondStep = Utils.findRequiredViewAsType(source, R.id.layout_second_step, "field 'mLayoutSecondStep'", LinearLayout.class);
    target.mLayoutThirdStep = Utils.findRequiredViewAsType(source, R.id.layout_third_step, "field 'mLayoutThirdStep'", LinearLayout.class);
    target.mImgQr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'mImgQr'", ImageView.class);
    target.mQrDesc = Utils.findRequiredViewAsType(source, R.id.qr_desc, "field 'mQrDesc'", TextView.class);
    target.mLayoutUnBind = Utils.findRequiredViewAsType(source, R.id.layout_un_bind, "field 'mLayoutUnBind'", LinearLayout.class);
    target.mBindIcon = Utils.findRequiredViewAsType(source, R.id.bind_icon, "field 'mBindIcon'", MultiShapeView.class);
    target.mBindName = Utils.findRequiredViewAsType(source, R.id.bind_name, "field 'mBindName'", TextView.class);
    target.mCloudIcon = Utils.findRequiredViewAsType(source, R.id.cloud_icon, "field 'mCloudIcon'", MultiShapeView.class);
    target.mCloudName = Utils.findRequiredViewAsType(source, R.id.cloud_name, "field 'mCloudName'", TextView.class);
    target.mCloudDec = Utils.findRequiredViewAsType(source, R.id.cloud_dec, "field 'mCloudDec'", TextView.class);
    target.mLayoutBinded = Utils.findRequiredViewAsType(source, R.id.layout_binded, "field 'mLayoutBinded'", LinearLayout.class);
    target.mTvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'mTvFirst'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    target.mTvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'mTvThird'", TextView.class);
    // The button is fetched once and then used for both the mBtnBottom field and the click
    // listener, so the description names both.
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'onClick'");
    target.mBtnBottom = Utils.castView(view, R.id.btn_bottom, "field 'mBtnBottom'", TextView.class);
    view2131493053 = view;
    // The debouncing listener suppresses clicks repeated in quick succession, so target.onClick
    // sees one event per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWeChatActivity target = this.target;
    // The first call sets target to null, so a repeated unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutFirstStep = null;
    target.mLayoutSecondStep = null;
    target.mLayoutThirdStep = null;
    target.mImgQr = null;
    target.mQrDesc = null;
    target.mLayoutUnBind = null;
    target.mBindIcon = null;
    target.mBindName = null;
    target.mCloudIcon = null;
    target.mCloudName = null;
    target.mCloudDec = null;
    target.mLayoutBinded = null;
    target.mTvFirst = null;
    target.mTvSecond = null;
    target.mTvThird = null;
    target.mBtnBottom = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131493053.setOnClickListener(null);
    view2131493053 = null;
  }
}
