/*
 * Binds a DeviceListFragment to its inflated layout. The constructor copies ten required views
 * into fragment fields and attaches debounced click handlers to three views, two of which are also
 * stored on the fragment. Unbind nulls those fields and removes the three listeners. The clickable
 * views are kept here so unbind can reach them, and unbind may be called once only.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  private View clearInputIvView;

  private View cancelSearchTvView;

  /**
   * The only view kept here without a matching fragment field; it is looked up solely for its
   * click handler and for detaching that handler in unbind.
   */
  private View cancelPromptIvView;

  @UiThread
  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched view type throws during construction with a message naming the
    // field, so the layout must contain all of these views.
    target.mNetworkTitleLl = Utils.findRequiredViewAsType(source, R.id.list_not_network_ll, "field 'mNetworkTitleLl'", LinearLayout.class);
    target.mNetworkTipTv = Utils.findRequiredViewAsType(source, R.id.list_network_tip_tv, "field 'mNetworkTipTv'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mDeviceRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mDeviceRecycler'", RecyclerView.class);
    target.serchDevicesLl = Utils.findRequiredViewAsType(source, R.id.search_devices_layout, "field 'serchDevicesLl'", LinearLayout.class);
    target.searchDevicesEt = Utils.findRequiredViewAsType(source, R.id.search_devices_et, "field 'searchDevicesEt'", EditText.class);
    // One lookup serves both the cast to ImageView and the listener, keeping them on the same view
    // instance.
    view = Utils.findRequiredView(source, R.id.clear_input_iv, "field 'clearInputIv' and method 'onClickDeleteContent'");
    target.clearInputIv = Utils.castView(view, R.id.clear_input_iv, "field 'clearInputIv'", ImageView.class);
    clearInputIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDeleteContent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_search_tv, "field 'cancelSearchTv' and method 'onClickCancelSearch'");
    target.cancelSearchTv = Utils.castView(view, R.id.cancel_search_tv, "field 'cancelSearchTv'", TextView.class);
    cancelSearchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCancelSearch(clickedView);
      }
    });
    target.searchNoDataTv = Utils.findRequiredViewAsType(source, R.id.search_no_data_tv, "field 'searchNoDataTv'", TextView.class);
    target.searchNoDataLayout = Utils.findRequiredViewAsType(source, R.id.search_no_data_layout, "field 'searchNoDataLayout'", LinearLayout.class);
    // onCancelPromptClicked takes no parameters, so the clicked view given to doClick is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.cancel_prompt_iv, "method 'onCancelPromptClicked'");
    cancelPromptIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelPromptClicked();
      }
    });
  }

  /**
   * Must be called at most once; it reverses every assignment and listener the constructor made.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mNetworkTitleLl = null;
    target.mNetworkTipTv = null;
    target.mSwipeRefreshLayout = null;
    target.mDeviceRecycler = null;
    target.serchDevicesLl = null;
    target.searchDevicesEt = null;
    target.clearInputIv = null;
    target.cancelSearchTv = null;
    target.searchNoDataTv = null;
    target.searchNoDataLayout = null;

    // Detaching the listeners drops the fragment reference that each anonymous listener captures;
    // the cached views are then released.
    clearInputIvView.setOnClickListener(null);
    clearInputIvView = null;
    cancelSearchTvView.setOnClickListener(null);
    cancelSearchTvView = null;
    cancelPromptIvView.setOnClickListener(null);
    cancelPromptIvView = null;
  }
}
