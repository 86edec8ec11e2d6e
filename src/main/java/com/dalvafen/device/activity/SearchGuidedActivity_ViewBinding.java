/*
 * Looks up each view that SearchGuidedActivity needs under a root view, casts it and stores it in
 * the activity's fields. It also sends clicks on the title image and the settings text to
 * onViewClicked. Both click routes pass the clicked view, so onViewClicked has to tell them apart
 * by which view it gets. unbind undoes all of this once, nulling the fields and removing the
 * listeners.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JAProcessView;
import com.bravora.commonutils.weight.JARecyclerView;

public class SearchGuidedActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, which is how it detects a
   * second call.
   */
  private SearchGuidedActivity target;

  /**
   * Kept, like settingTvView below, only so unbind can remove that view's click listener.
   */
  private View titleIvView;

  private View settingTvView;

  @UiThread
  public SearchGuidedActivity_ViewBinding(SearchGuidedActivity target) {
    // Searches from the window's decor view, so every id must exist somewhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGuidedActivity_ViewBinding(final SearchGuidedActivity target, View source) {
    this.target = target;

    target.mTitleFl = Utils.findRequiredViewAsType(source, R.id.title_fl, "field 'mTitleFl'", FrameLayout.class);
    // findRequiredView throws if the id is missing. The view is found once, then cast to ImageView
    // for the field and kept as a plain View for the listener.
    View view = Utils.findRequiredView(source, R.id.title_iv, "field 'mTitleIv' and method 'onViewClicked'");
    target.mTitleIv = Utils.castView(view, R.id.title_iv, "field 'mTitleIv'", ImageView.class);
    titleIvView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has handled, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    target.mGuideRv = Utils.findRequiredViewAsType(source, R.id.guide_rv, "field 'mGuideRv'", JARecyclerView.class);
    target.mWifiTv = Utils.findRequiredViewAsType(source, R.id.wifi_tv, "field 'mWifiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_tv, "field 'mSettingTv' and method 'onViewClicked'");
    target.mSettingTv = Utils.castView(view, R.id.setting_tv, "field 'mSettingTv'", TextView.class);
    settingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProcessPv = Utils.findRequiredViewAsType(source, R.id.process_pv, "field 'mProcessPv'", JAProcessView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGuidedActivity target = this.target;
    // The target is cleared before any field, so a second unbind fails here and never works on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleFl = null;
    target.mTitleIv = null;
    target.mTitleTv = null;
    target.mDescriptionTv = null;
    target.mGuideRv = null;
    target.mWifiTv = null;
    target.mSettingTv = null;
    target.mProcessPv = null;

    // The listeners are removed because each anonymous listener holds the activity; leaving them
    // would keep it reachable from the views.
    titleIvView.setOnClickListener(null);
    titleIvView = null;
    settingTvView.setOnClickListener(null);
    settingTvView = null;
  }
}
