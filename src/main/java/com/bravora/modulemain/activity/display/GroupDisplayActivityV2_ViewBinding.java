/*
 * Binds the views of GroupDisplayActivityV2 with ButterKnife on top of the CommonDisplayActivityV2
 * bindings. It looks up the title settings frame and the battery views under the given root, casts
 * them to their types and sends a debounced click on the settings frame to onClickMoreMenu. unbind
 * reverses this, nulling the fields and the listener before the parent's bindings are cleared.
 */
package com.bravora.modulemain.activity.display;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.CommonDisplayActivityV2_ViewBinding;

public class GroupDisplayActivityV2_ViewBinding extends CommonDisplayActivityV2_ViewBinding {
  private GroupDisplayActivityV2 target;

  /**
   * Kept only so that unbind can remove the click listener from the settings frame.
   */
  private View view2131493240;

  @UiThread
  public GroupDisplayActivityV2_ViewBinding(GroupDisplayActivityV2 target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDisplayActivityV2_ViewBinding(final GroupDisplayActivityV2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "field 'mSettingsFl' and method 'onClickMoreMenu'");
    target.mSettingsFl = Utils.castView(view, R.id.common_title_right2_fl, "field 'mSettingsFl'", FrameLayout.class);
    view2131493240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreMenu(p0);
      }
    });
    target.mBatteryFl = Utils.findRequiredViewAsType(source, R.id.display_float_battery_fv, "field 'mBatteryFl'", LinearLayout.class);
    target.mBatteryIv = Utils.findRequiredViewAsType(source, R.id.display_float_battery_iv, "field 'mBatteryIv'", ImageView.class);
    target.mBatteryTv = Utils.findRequiredViewAsType(source, R.id.display_float_battery_tv, "field 'mBatteryTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupDisplayActivityV2 target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingsFl = null;
    target.mBatteryFl = null;
    target.mBatteryIv = null;
    target.mBatteryTv = null;

    view2131493240.setOnClickListener(null);
    view2131493240 = null;

    super.unbind();
  }
}
