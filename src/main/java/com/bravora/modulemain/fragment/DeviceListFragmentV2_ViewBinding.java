/*
 * Wires a DeviceListFragmentV2 to its layout. The constructor finds each required view in the
 * supplied root, assigns it to a fragment field and attaches debounced click listeners that call
 * the fragment's handlers. Unbind later nulls those fields and detaches the listeners. The
 * clickable views are also kept in this object's own fields, because unbind needs them after the
 * fragment's fields are cleared, and one of them has no fragment field at all. The constructor
 * runs on the UI thread against an inflated root, and unbind may run only once.
 */
package com.bravora.modulemain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DeviceListFragmentV2_ViewBinding implements Unbinder {
  private DeviceListFragmentV2 target;

  /**
   * Held only so unbind can remove the click listener; the other four View fields below serve the
   * same purpose.
   */
  private View clearInputIvView;

  private View cancelSearchTvView;

  private View itemTeachTvView;

  private View itemAddTvView;

  private View cancelPromptIvView;

  @UiThread
  public DeviceListFragmentV2_ViewBinding(final DeviceListFragmentV2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, with a message naming
    // the field, so a layout that drops any of these ids breaks construction.
    target.mNetworkTitleLl = Utils.findRequiredViewAsType(source, R.id.list_not_network_ll, "field 'mNetworkTitleLl'", LinearLayout.class);
    target.mNetworkTipTv = Utils.findRequiredViewAsType(source, R.id.list_network_tip_tv, "field 'mNetworkTipTv'", TextView.class);
    target.mSearchDeviceLl = Utils.findRequiredViewAsType(source, R.id.search_devices_layout, "field 'mSearchDeviceLl'", LinearLayout.class);
    target.mSearchDevicesEt = Utils.findRequiredViewAsType(source, R.id.search_devices_et, "field 'mSearchDevicesEt'", EditText.class);
    // The view is found once and reused for both the field cast and the listener, so both refer to
    // the same instance.
    view = Utils.findRequiredView(source, R.id.clear_input_iv, "field 'mClearInputIv' and method 'onClearContentClicked'");
    target.mClearInputIv = Utils.castView(view, R.id.clear_input_iv, "field 'mClearInputIv'", ImageView.class);
    clearInputIvView = view;
    // The debouncing listener drops further clicks until the main thread has processed the one
    // just delivered, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClearContentClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_search_tv, "field 'mCancelSearchTv' and method 'onCancelSearchClicked'");
    target.mCancelSearchTv = Utils.castView(view, R.id.cancel_search_tv, "field 'mCancelSearchTv'", TextView.class);
    cancelSearchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelSearchClicked(clickedView);
      }
    });
    target.mSearchNoDataTv = Utils.findRequiredViewAsType(source, R.id.search_no_data_tv, "field 'mSearchNoDataTv'", TextView.class);
    target.mSearchNoDataLayout = Utils.findRequiredViewAsType(source, R.id.search_no_data_layout, "field 'mSearchNoDataLayout'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mDeviceRecyclerView'", RecyclerView.class);
    // Both this view and item_add_tv call onAddTvClicked; the clicked view passed in is the only
    // argument that differs between the two.
    view = Utils.findRequiredView(source, R.id.item_teach_tv, "field 'itemTeachTv' and method 'onAddTvClicked'");
    target.itemTeachTv = Utils.castView(view, R.id.item_teach_tv, "field 'itemTeachTv'", TextView.class);
    itemTeachTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddTvClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_add_tv, "field 'itemAddTv' and method 'onAddTvClicked'");
    target.itemAddTv = Utils.castView(view, R.id.item_add_tv, "field 'itemAddTv'", TextView.class);
    itemAddTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddTvClicked(clickedView);
      }
    });
    target.itemAdIv = Utils.findRequiredViewAsType(source, R.id.item_ad_iv, "field 'itemAdIv'", ImageView.class);
    target.mEmptyListContainer = Utils.findRequiredViewAsType(source, R.id.empty_list_container, "field 'mEmptyListContainer'", RelativeLayout.class);
    target.mListContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'mListContainer'", LinearLayout.class);
    // This view gets a listener but no fragment field, and onCancelPromptClicked takes no
    // argument, so the clicked view is dropped.
    view = Utils.findRequiredView(source, R.id.cancel_prompt_iv, "method 'onCancelPromptClicked'");
    cancelPromptIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelPromptClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before anything else, so a repeated call fails at the check above instead
    // of running the clearing again.
    this.target = null;

    target.mNetworkTitleLl = null;
    target.mNetworkTipTv = null;
    target.mSearchDeviceLl = null;
    target.mSearchDevicesEt = null;
    target.mClearInputIv = null;
    target.mCancelSearchTv = null;
    target.mSearchNoDataTv = null;
    target.mSearchNoDataLayout = null;
    target.mRefreshLayout = null;
    target.mDeviceRecyclerView = null;
    target.itemTeachTv = null;
    target.itemAddTv = null;
    target.itemAdIv = null;
    target.mEmptyListContainer = null;
    target.mListContainer = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the fragment, after unbinding; each cached view is then released.
    clearInputIvView.setOnClickListener(null);
    clearInputIvView = null;
    cancelSearchTvView.setOnClickListener(null);
    cancelSearchTvView = null;
    itemTeachTvView.setOnClickListener(null);
    itemTeachTvView = null;
    itemAddTvView.setOnClickListener(null);
    itemAddTvView = null;
    cancelPromptIvView.setOnClickListener(null);
    cancelPromptIvView = null;
  }
}
