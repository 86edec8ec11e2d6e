/*
 * Connects UsingHelpActivity to its layout: fills its seven view fields and attaches a debounced
 * click listener to five rows, each forwarding to one of the activity's click methods. The
 * help_cloud_ll view is both the mCloudStoreLl field and the cloud row's click source. Each
 * clickable view is also kept in a field of this binding so that unbind can detach its listener.
 * unbind clears fields and listeners once; a second call throws IllegalStateException.
 */
package com.bradelor.moduleperson.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class UsingHelpActivity_ViewBinding implements Unbinder {
  private UsingHelpActivity target;

  /**
   * Views carrying click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131493365;

  private View view2131493417;

  private View view2131493362;

  private View view2131493375;

  private View view2131493376;

  @UiThread
  public UsingHelpActivity_ViewBinding(UsingHelpActivity target) {
    // Searches the whole window, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsingHelpActivity_ViewBinding(final UsingHelpActivity target, View source) {
    this.target = target;

    View view;
    target.mTeachVideoTv = Utils.findRequiredViewAsType(source, R.id.help_teach_video_tv, "field 'mTeachVideoTv'", TextView.class);
    target.mAddDeviceTv = Utils.findRequiredViewAsType(source, R.id.help_addDevice_tv, "field 'mAddDeviceTv'", TextView.class);
    target.mPreviewTv = Utils.findRequiredViewAsType(source, R.id.help_generalDevice_preview_tv, "field 'mPreviewTv'", TextView.class);
    target.mCloudTv = Utils.findRequiredViewAsType(source, R.id.help_cloud_storage_function_tv, "field 'mCloudTv'", TextView.class);
    target.mProblemTv = Utils.findRequiredViewAsType(source, R.id.help_normal_problem_tv, "field 'mProblemTv'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.help_cloud_ll, "field 'mCloudStoreLl' and method 'onClickCloud'");
    target.mCloudStoreLl = Utils.castView(view, R.id.help_cloud_ll, "field 'mCloudStoreLl'", LinearLayout.class);
    view2131493365 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one quick double tap opens a screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloud(p0);
      }
    });
    target.mCloudStoreLineView = Utils.findRequiredView(source, R.id.help_cloud_divider_view, "field 'mCloudStoreLineView'");
    // Rows bound only to a method are not stored on the activity, only in this binding's view
    // fields.
    view = Utils.findRequiredView(source, R.id.help_teaching_video_ll, "method 'onClickTeachVideo'");
    view2131493417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeachVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_add_device_ll, "method 'onClickAddDevice'");
    view2131493362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddDevice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_common_device_preview_ll, "method 'onClickCommonPreview'");
    view2131493375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommonPreview(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_common_problem_ll, "method 'onClickCommonProblem'");
    view2131493376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommonProblem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsingHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes any repeat call fail at the check above.
    this.target = null;

    target.mTeachVideoTv = null;
    target.mAddDeviceTv = null;
    target.mPreviewTv = null;
    target.mCloudTv = null;
    target.mProblemTv = null;
    target.mCloudStoreLl = null;
    target.mCloudStoreLineView = null;

    // Each listener holds target; removing it drops that reference from the view.
    view2131493365.setOnClickListener(null);
    view2131493365 = null;
    view2131493417.setOnClickListener(null);
    view2131493417 = null;
    view2131493362.setOnClickListener(null);
    view2131493362 = null;
    view2131493375.setOnClickListener(null);
    view2131493375 = null;
    view2131493376.setOnClickListener(null);
    view2131493376 = null;
  }
}
