/*
 * Connects one gateway row's views to a GatewayViewHolder and sends taps on seven of them to the
 * holder's click handlers. The constructor looks up each view by id inside the given row view,
 * casts it to the field's type and stores it on the holder. For each clickable view it also keeps
 * the view in a private field and attaches a debouncing listener. unbind undoes this by clearing
 * every holder field and detaching each listener through the saved views, and it may be called
 * only once per binding.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapter$GatewayViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder that receives the views; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private DeviceRecyclerAdapter.GatewayViewHolder target;
  
  /**
   * Clickable view kept only so unbind can detach its listener; each of the six view fields below
   * does the same for one other click handler.
   */
  private View view2131494172;
  
  private View view2131494093;
  
  private View view2131494195;
  
  private View view2131494133;
  
  private View view2131494136;
  
  private View view2131494138;
  
  private View view2131494140;
  
  @UiThread
  public DeviceRecyclerAdapter$GatewayViewHolder_ViewBinding(final DeviceRecyclerAdapter.GatewayViewHolder target, View view) {
    this.target = target;
    target.itemNameTv = Utils.findRequiredViewAsType(view, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(view, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    // Looked up as a plain View first so one reference can be cast for the holder field and also
    // kept for detaching the listener.
    View view1 = Utils.findRequiredView(view, R.id.item_more_fl, "field 'itemMoreFl' and method 'onClickMore'");
    target.itemMoreFl = Utils.castView(view1, R.id.item_more_fl, "field 'itemMoreFl'", FrameLayout.class);
    this.view2131494172 = view1;
    // The debouncing listener ignores a tap that arrives before it has re-enabled itself, so a
    // quick double tap calls onClickMore once rather than twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClickMore(clicked);
          }
        });
    target.itemMoreTv = Utils.findRequiredViewAsType(view, R.id.item_more_tv, "field 'itemMoreTv'", TextView.class);
    View view2 = Utils.findRequiredView(view, R.id.item_cloud_fl, "field 'itemCloudFl' and method 'onClickCloud'");
    target.itemCloudFl = Utils.castView(view2, R.id.item_cloud_fl, "field 'itemCloudFl'", FrameLayout.class);
    this.view2131494093 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClickCloud(clicked);
          }
        });
    target.itemCloudTv = Utils.findRequiredViewAsType(view, R.id.item_cloud_tv, "field 'itemCloudTv'", TextView.class);
    target.itemNetworkTipIv = Utils.findRequiredViewAsType(view, R.id.item_network_tip_iv, "field 'itemNetworkTipIv'", ImageView.class);
    // Optional lookup: the field stays null when the layout has no such view, so code reading
    // itemEseeidName must allow for null.
    target.itemEseeidName = Utils.findOptionalViewAsType(view, R.id.item_eseeid_tv, "field 'itemEseeidName'", TextView.class);
    target.itemRecyclerView = Utils.findRequiredViewAsType(view, R.id.item_card_recycler_view, "field 'itemRecyclerView'", JARecyclerView.class);
    target.itemOfflineFl = Utils.findRequiredViewAsType(view, R.id.item_offline_fl, "field 'itemOfflineFl'", FrameLayout.class);
    target.itemOfflineTv = Utils.findRequiredViewAsType(view, R.id.item_offline_tv, "field 'itemOfflineTv'", TextView.class);
    View view3 = Utils.findRequiredView(view, R.id.item_offline_btn, "field 'itemOfflineBtn' and method 'onClickOfflineHelp'");
    target.itemOfflineBtn = Utils.castView(view3, R.id.item_offline_btn, "field 'itemOfflineBtn'", Button.class);
    this.view2131494195 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClickOfflineHelp(clicked);
          }
        });
    target.itemOfflineTimeTv = Utils.findRequiredViewAsType(view, R.id.item_offline_time_tv, "field 'itemOfflineTimeTv'", TextView.class);
    // Each function container is a required lookup, while its label just below is optional, so a
    // layout may leave out a label but not the tappable area.
    View view4 = Utils.findRequiredView(view, R.id.item_function_1_ll, "method 'onClickFunction1'");
    target.itemFunc1Ll = Utils.castView(view4, R.id.item_function_1_ll, "field 'itemFunc1Ll'", LinearLayout.class);
    this.view2131494133 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClickFunction1(clicked);
          }
        });
    target.itemFunc1Tv = Utils.findOptionalViewAsType(view, R.id.item_function_1_tv, "field 'itemFunc1Tv'", ScrollTextView.class);
    View view5 = Utils.findRequiredView(view, R.id.item_function_2_ll, "method 'onClickFunction2'");
    target.itemFunc2Ll = Utils.castView(view5, R.id.item_function_2_ll, "field 'itemFunc2Ll'", LinearLayout.class);
    this.view2131494136 = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClickFunction2(clicked);
          }
        });
    target.itemFunc2Tv = Utils.findOptionalViewAsType(view, R.id.item_function_2_tv, "field 'itemFunc2Tv'", ScrollTextView.class);
    // May also be null, like the optional function labels.
    target.itemFunc2IndicateTv = Utils.findOptionalViewAsType(view, R.id.item_function_2_indicate_tv, "field 'itemFunc2IndicateTv'", TextView.class);
    View view6 = Utils.findRequiredView(view, R.id.item_function_3_ll, "method 'onClickFunction3'");
    target.itemFunc3Ll = Utils.castView(view6, R.id.item_function_3_ll, "field 'itemFunc3Ll'", LinearLayout.class);
    this.view2131494138 = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClickFunction3(clicked);
          }
        });
    target.itemFunc3Tv = Utils.findOptionalViewAsType(view, R.id.item_function_3_tv, "field 'itemFunc3Tv'", ScrollTextView.class);
    View view7 = Utils.findRequiredView(view, R.id.item_function_4_fl, "method 'onClickFunction4'");
    target.itemFunc4Fl = Utils.castView(view7, R.id.item_function_4_fl, "field 'itemFunc4Fl'", FrameLayout.class);
    this.view2131494140 = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClickFunction4(clicked);
          }
        });
    target.itemFunc4Tv = Utils.findOptionalViewAsType(view, R.id.item_function_4_tv, "field 'itemFunc4Tv'", ScrollTextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the shared field can be set to null first and the holder's fields still
    // cleared through the local.
    DeviceRecyclerAdapter.GatewayViewHolder target = this.target;
    if (target != null) {
      this.target = null;
      // After this the holder no longer references its row views, so the holder must not read
      // these fields once unbound.
      target.itemNameTv = null;
      target.itemStateTv = null;
      target.itemMoreFl = null;
      target.itemMoreTv = null;
      target.itemCloudFl = null;
      target.itemCloudTv = null;
      target.itemNetworkTipIv = null;
      target.itemEseeidName = null;
      target.itemRecyclerView = null;
      target.itemOfflineFl = null;
      target.itemOfflineTv = null;
      target.itemOfflineBtn = null;
      target.itemOfflineTimeTv = null;
      target.itemFunc1Ll = null;
      target.itemFunc1Tv = null;
      target.itemFunc2Ll = null;
      target.itemFunc2Tv = null;
      target.itemFunc2IndicateTv = null;
      target.itemFunc3Ll = null;
      target.itemFunc3Tv = null;
      target.itemFunc4Fl = null;
      target.itemFunc4Tv = null;
      // Listeners are removed through the saved views, since the holder fields no longer point at
      // them; each listener holds the holder, so leaving it attached would keep the holder
      // reachable from the view.
      this.view2131494172.setOnClickListener(null);
      this.view2131494172 = null;
      this.view2131494093.setOnClickListener(null);
      this.view2131494093 = null;
      this.view2131494195.setOnClickListener(null);
      this.view2131494195 = null;
      this.view2131494133.setOnClickListener(null);
      this.view2131494133 = null;
      this.view2131494136.setOnClickListener(null);
      this.view2131494136 = null;
      this.view2131494138.setOnClickListener(null);
      this.view2131494138 = null;
      this.view2131494140.setOnClickListener(null);
      this.view2131494140 = null;
      return;
    } 
    // Reached only when unbind is called again on the same binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
