/*
 * Binds the views of one gateway row in the device list to fields of GatewayViewHolder and routes
 * their clicks to it, building on the device-row binding it extends. The constructor first lets
 * the parent bind its views, then looks up each required view in source, sets click listeners on
 * four channel frames and four status buttons, and collects the four per-channel views into
 * index-ordered lists. The eight clickable views are kept in fields so that unbind can detach
 * their listeners. unbind clears every holder field, removes the listeners and then calls the
 * parent's unbind; it may run only once per binding.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

/**
 * Each instance serves one holder, and the parent class binds the views shared with plain device
 * rows to that same holder.
 */
public class DeviceChangeRecyclerAdapterV2$GatewayViewHolder_ViewBinding extends DeviceChangeRecyclerAdapterV2$DeviceViewHolder_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind, so null here means the bindings have already
     * been cleared.
     */
    private DeviceChangeRecyclerAdapterV2.GatewayViewHolder target;

    /**
     * These eight fields hold the views that received click listeners; they exist only so unbind
     * can detach those listeners again.
     */
    private View view2131494588;
    private View view2131494589;
    private View view2131494590;
    private View view2131494591;
    private View view2131494238;
    private View view2131494239;
    private View view2131494240;
    private View view2131494241;

    /**
     * Runs on the main thread, because it calls setOnClickListener on views.
     */
    @UiThread
    public DeviceChangeRecyclerAdapterV2$GatewayViewHolder_ViewBinding(final DeviceChangeRecyclerAdapterV2.GatewayViewHolder target, View source) {
        // The parent must bind first, so the holder gets its shared views before the
        // gateway-specific ones are assigned.
        super(target, source);

        this.target = target;

        // findRequiredView throws when source has no view with this ID, and the quoted field name
        // goes into that error message.
        target.viewStu = Utils.findRequiredView(source, R.id.view_stu, "field 'viewStu'");

        // Each of the four thumbnail views gets its own field here and is added again, as the same
        // object, to itemThumbIvs below.
        target.itemNvr01Iv = Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemNvr01Iv'", JAImageView.class);
        target.itemNvr02Iv = Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemNvr02Iv'", JAImageView.class);
        target.itemNvr03Iv = Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemNvr03Iv'", JAImageView.class);
        target.itemNvr04Iv = Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemNvr04Iv'", JAImageView.class);
        target.itemNetworkTipIv = Utils.findRequiredViewAsType(source, R.id.item_network_tip_iv, "field 'itemNetworkTipIv'", ImageView.class);
        target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
        target.itemOfflineTv = Utils.findRequiredViewAsType(source, R.id.item_offline_tv, "field 'itemOfflineTv'", TextView.class);
        target.setNameTv = Utils.findRequiredViewAsType(source, R.id.set_name_tv, "field 'setNameTv'", TextView.class);
        target.setIdTv = Utils.findRequiredViewAsType(source, R.id.set_id_tv, "field 'setIdTv'", TextView.class);
        target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreIv'", ImageView.class);
        target.moreFunctionFl = Utils.findRequiredViewAsType(source, R.id.more_function_fl, "field 'moreFunctionFl'", FrameLayout.class);
        target.noFlowTipTv = Utils.findRequiredViewAsType(source, R.id.no_flow_tip_tv, "field 'noFlowTipTv'", TextView.class);
        target.noFlowTipLl = Utils.findRequiredViewAsType(source, R.id.no_flow_tip_ll, "field 'noFlowTipLl'", LinearLayout.class);
        target.itemNameIdRl = Utils.findRequiredViewAsType(source, R.id.item_name_id_rl, "field 'itemNameIdRl'", RelativeLayout.class);
        // One local variable is reused for each lookup; each result is copied into its own field
        // before the next lookup.
        View view;
        view = Utils.findRequiredView(source, R.id.nvr_1_fl, "method 'onChannelItemClicked'");
        view2131494588 = view;
        // The anonymous listener captures target, so the view keeps the holder reachable until
        // unbind detaches the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChannelItemClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.nvr_2_fl, "method 'onChannelItemClicked'");
        view2131494589 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChannelItemClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.nvr_3_fl, "method 'onChannelItemClicked'");
        view2131494590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChannelItemClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.nvr_4_fl, "method 'onChannelItemClicked'");
        view2131494591 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChannelItemClicked(clicked);
            }
        });
        // The four status buttons share one handler, which receives the clicked view and can tell
        // the channel apart from it.
        view = Utils.findRequiredView(source, R.id.item_status_btn_1, "method 'onChannelStatusItemClicked'");
        view2131494238 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChannelStatusItemClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_status_btn_2, "method 'onChannelStatusItemClicked'");
        view2131494239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChannelStatusItemClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_status_btn_3, "method 'onChannelStatusItemClicked'");
        view2131494240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChannelStatusItemClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_status_btn_4, "method 'onChannelStatusItemClicked'");
        view2131494241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChannelStatusItemClicked(clicked);
            }
        });

        // Looks up nvr_1_fl through nvr_4_fl a second time, so list index 0 to 3 refers to channel
        // 1 to 4 and holds the same frames that received click listeners above.
        target.nvrFls = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.nvr_1_fl, "field 'nvrFls'", FrameLayout.class), Utils.findRequiredViewAsType(source, R.id.nvr_2_fl, "field 'nvrFls'", FrameLayout.class), Utils.findRequiredViewAsType(source, R.id.nvr_3_fl, "field 'nvrFls'", FrameLayout.class), Utils.findRequiredViewAsType(source, R.id.nvr_4_fl, "field 'nvrFls'", FrameLayout.class));
        // Each element is the same object as the matching itemNvr01Iv through itemNvr04Iv field,
        // so a change through the list shows through the field too.
        target.itemThumbIvs = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class), Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemThumbIvs'", JAImageView.class), Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemThumbIvs'", JAImageView.class), Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemThumbIvs'", JAImageView.class));
        // The play icons, taken from item_play_iv1 through item_play_iv4; lookups with
        // findRequiredViewAsType throw when a view is missing or has the wrong class.
        target.preIvs = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.item_play_iv1, "field 'preIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.item_play_iv2, "field 'preIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.item_play_iv3, "field 'preIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.item_play_iv4, "field 'preIvs'", ImageView.class));
        // These are the status buttons that carry onChannelStatusItemClicked, kept in channel
        // order so the holder can reach a button by index.
        target.statusBtns = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.item_status_btn_1, "field 'statusBtns'", Button.class), Utils.findRequiredViewAsType(source, R.id.item_status_btn_2, "field 'statusBtns'", Button.class), Utils.findRequiredViewAsType(source, R.id.item_status_btn_3, "field 'statusBtns'", Button.class), Utils.findRequiredViewAsType(source, R.id.item_status_btn_4, "field 'statusBtns'", Button.class));
        // The frames around the four status buttons, again with index 0 for channel 1.
        target.statusfls = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.item_status_btn_fl_1, "field 'statusfls'", FrameLayout.class), Utils.findRequiredViewAsType(source, R.id.item_status_btn_fl_2, "field 'statusfls'", FrameLayout.class), Utils.findRequiredViewAsType(source, R.id.item_status_btn_fl_3, "field 'statusfls'", FrameLayout.class), Utils.findRequiredViewAsType(source, R.id.item_status_btn_fl_4, "field 'statusfls'", FrameLayout.class));
    }

    /**
     * Must be called at most once: the holder fields and listener references are cleared here, and
     * a second call fails.
     */
    @Override
    public void unbind() {
        DeviceChangeRecyclerAdapterV2.GatewayViewHolder target = this.target;
        // Because this.target is set to null right below, a repeated unbind ends here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder fields lets the holder drop the row's views even if it outlives them.
        target.viewStu = null;
        target.itemNvr01Iv = null;
        target.itemNvr02Iv = null;
        target.itemNvr03Iv = null;
        target.itemNvr04Iv = null;
        target.itemNetworkTipIv = null;
        target.itemStateTv = null;
        target.itemOfflineTv = null;
        target.setNameTv = null;
        target.setIdTv = null;
        target.moreIv = null;
        target.moreFunctionFl = null;
        target.noFlowTipTv = null;
        target.noFlowTipLl = null;
        target.itemNameIdRl = null;
        target.nvrFls = null;
        target.itemThumbIvs = null;
        target.preIvs = null;
        target.statusBtns = null;
        target.statusfls = null;

        // Removing the listener breaks the link from each view to the holder that the anonymous
        // listener created; the view field is then cleared as well.
        view2131494588.setOnClickListener(null);
        view2131494588 = null;
        view2131494589.setOnClickListener(null);
        view2131494589 = null;
        view2131494590.setOnClickListener(null);
        view2131494590 = null;
        view2131494591.setOnClickListener(null);
        view2131494591 = null;
        view2131494238.setOnClickListener(null);
        view2131494238 = null;
        view2131494239.setOnClickListener(null);
        view2131494239 = null;
        view2131494240.setOnClickListener(null);
        view2131494240 = null;
        view2131494241.setOnClickListener(null);
        view2131494241 = null;

        // The parent's unbind runs last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}
