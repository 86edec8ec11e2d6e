/*
 * Extends the V2 device list adapter with styled card layouts, and onCreateViewHolder maps each
 * view type code to a card, add, ad or gateway holder. A gateway holder embeds a two-column grid
 * of channels driven by its own DeviceChannelItemRecyclerAdapter. That adapter's clicks come back
 * to the holder, which attaches the device at the holder's position and forwards them to the
 * shared mOnItemChangedListener. GatwayDeviceDecoration spaces the grid with half gaps between
 * columns, a full gap above every row after the first and a full gap below the last row.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;

import java.util.Locale;

public class DeviceRecyclerAdapterV3 extends DeviceRecyclerAdapterV2 implements ScrollTextView.NeedFocusCallBack {
    public DeviceRecyclerAdapterV3(Context context) {
        super(context);
        // Every connection state uses the same white text colour in this styled list, so the four
        // inherited colour fields are all overwritten with one value.
        mConnectingColor = mOnlineColor = mOfflineColor = mAuthFailColor =
                context.getResources().getColor(R.color.src_white);

    }

    @Override
    public DeviceBaseRecyclerAdapter.CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DeviceBaseRecyclerAdapter.CommonViewHolder viewHolder = null;
        // viewType codes select the layout: 0 is a plain card, 1 to 4, 6 and 7 are the NVR card
        // holders, 8 is a gateway, 9 is the add entry and 10 is an ad. Any other code leaves
        // viewHolder null.
        switch (viewType){
            case 0:
                viewHolder = new CardViewHolder(getView(R.layout.main_item_device_card_layout_forstyle, parent));
                break;
            case 1:
                viewHolder = new CardViewNVR4(getView(R.layout.main_item_device_card_nvr_4_layout_forstyle, parent));
                break;
            case 2:
                viewHolder =  new CardViewNVR6(getView(R.layout.main_item_device_card_nvr_6_layout_forstyle, parent));
                break;
            case 3:
                viewHolder =  new CardViewNVR8(getView(R.layout.main_item_device_card_nvr_8_layout_forstyle, parent));
                break;
            case 4:
                viewHolder =  new CardViewNVR9(getView(R.layout.main_item_device_card_nvr_9_layout_forstyle, parent));
                break;
            case 7:
                viewHolder =  new CardViewNVR12(getView(R.layout.main_item_device_card_nvr_12_layout_forstyle, parent));
                break;
            case 6:
                viewHolder =  new CardViewNVR16(getView(R.layout.main_item_device_card_nvr_16_layout_forstyle, parent));
                break;
            case 9:
                // The ODM add layout wins when ODM_ADD_ITEM is set. Otherwise ODM_STYLE chooses
                // between the styled and the plain add layout, and both of those use
                // AddViewHolder.
                viewHolder =  ListConstants.ODM_ADD_ITEM ? new AddViewODMHolder(getView(R.layout.main_item_device_add_odm_layout, parent)) :
                        (ListConstants.ODM_STYLE ? new AddViewHolder(getView(R.layout.main_item_device_add_layout_forstyle, parent)) : new AddViewHolder(getView(R.layout.main_item_device_add_layout, parent)));
                break;
            case 10:
                viewHolder = new AdViewHolder(getView(R.layout.main_item_device_ad_layout, parent));
                break;
            case 8:
                viewHolder = new GatewayViewHolder(getView(R.layout.main_item_device_gateway_layout_forstyle, parent));
                break;
        }
        return viewHolder;
    }

    /**
     * A device row whose channels appear as a nested grid inside the card, with channel clicks
     * forwarded to the outer listener.
     */
    public class GatewayViewHolder extends DeviceViewHolder implements DeviceChannelItemRecyclerAdapter.OnChannelItemClickListener {
        @BindView(R2.id.item_card_recycler_view)
        JARecyclerView itemRecyclerView;

        public DeviceChannelItemRecyclerAdapter channelItemAdapter;

        public GatewayViewHolder(View itemView) {
            super(itemView);
            // Each holder keeps one channel adapter and reuses it across binds, and registering
            // the holder as its listener routes channel clicks to onChannelItemClicked.
            // itemRecyclerView is used right after super(itemView), so it must already be bound by
            // then.
            channelItemAdapter = new DeviceChannelItemRecyclerAdapter(mContext);
            channelItemAdapter.setOnChannelItemClickListener(this);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            itemRecyclerView.addItemDecoration(new GatwayDeviceDecoration(mContext));
            itemRecyclerView.setLayoutManager(layoutManager);
            itemRecyclerView.setAdapter(channelItemAdapter);
        }

        @Override
        protected void handleItem(ListItemInfo item, int position) {
            // The cast assumes gateway rows always carry a DeviceWrapper. The title is bound
            // first, then the channel grid is refreshed with this device, and the parent's
            // handling runs last.
            DeviceWrapper deviceWrapper = (DeviceWrapper) item;
            handleBindTitle(deviceWrapper, null, itemNetworkTipIv, itemStateTv, itemNameTv);
            channelItemAdapter.bindDevice(deviceWrapper);
            channelItemAdapter.notifyDataSetChanged();
            super.handleItem(item, position);
        }

        @Override
        public void onChannelItemClicked(View v, int srcPos) {
            int pos = getAdapterPosition();
            // getAdapterPosition is negative while the row has no valid adapter position, for
            // example during removal. Such a click is dropped, as it also is when no listener is
            // set.
            if (mOnItemChangedListener == null || pos < 0) {
                return;
            }
            // The PIR switch reports its new checked state together with the channel index. The
            // other branches pass an action code as the last argument: 2 for the settings area, 1
            // for a plain channel click, or the offline button's tag.
            if (v.getId() == R.id.pir_checkbox_cb) {
                SwitchButton sb = (SwitchButton) v;
                mOnItemChangedListener.onItemCheckChanged(v, mData.get(pos), srcPos, sb.isChecked(), pos);
            } else if (v.getId() == R.id.item_item_setting_ll) {
                mOnItemChangedListener.onChannelItemClicked(v, mData.get(pos), pos, srcPos, 2);
            } else if (v.getId() == R.id.item_offline_btn) {
                Object tag = v.getTag();
                if (tag != null) {
                    // The tag must hold an Integer for this cast. An offline button without a tag
                    // sends nothing.
                    mOnItemChangedListener.onChannelItemClicked(v, mData.get(pos), pos, srcPos, (int) tag);
                }
            } else {
                mOnItemChangedListener.onChannelItemClicked(v, mData.get(pos), pos, srcPos, 1);
            }
        }
    }

    /**
     * Adds spacing around the cells of a grid, mirroring left and right gaps for right-to-left
     * layouts.
     */
    public class GatwayDeviceDecoration extends RecyclerView.ItemDecoration {

        private static final String TAG = "DemoDeviceDecoration";

        /**
         * Gap size in pixels. Column gaps are split in half, so two neighbouring cells together
         * add up to one full gap.
         */
        private int mDividerHeight = 0;
        private int mDirection = -1;
        private Paint mPaint;

        private Context mContext;

        public GatwayDeviceDecoration(Context context) {
            mContext = context;
            mDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding_4);
            mPaint = new Paint();
            // 抗锯齿绘制
            mPaint.setAntiAlias(true);
            // 获取布局方向
            mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());

        }

        /**
         * Same as the one-argument constructor, but with a caller-chosen dimension resource for
         * the gap.
         */
        public GatwayDeviceDecoration(Context context, @DimenRes int dividerHeight) {
            this(context);
            mDividerHeight = context.getResources().getDimensionPixelSize(dividerHeight);
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = 0;
            // Only grid layouts get offsets. With any other layout manager the rect keeps what the
            // superclass set, with top forced to 0.
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                int spanCount = gridLayoutManager.getSpanCount();
                // item position
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                // Worked example with 2 spans and 5 items: position 3 is in row 1 (currentRow 2),
                // so it gets a top gap. Because 3 + 1 equals 2 * 2, it is the last column and gets
                // a half gap on its left in LTR. maxRow is 5 / 2 = 2 plus 1 for the remainder, so
                // only position 4 gets the bottom gap.
                int row = position / spanCount;
                int currentRow = row + 1;
                if (currentRow > 1) {
                    outRect.top = mDividerHeight;
                }
                // item column
                if (position % spanCount == 0) {
                    if (mDirection == View.LAYOUT_DIRECTION_LTR) {
                        outRect.right = mDividerHeight / 2;
                    } else {
                        outRect.left = mDividerHeight / 2;
                    }
                } else if ((position + 1) == (currentRow * spanCount)) {
                    if (mDirection == View.LAYOUT_DIRECTION_LTR) {
                        outRect.left = mDividerHeight / 2;
                    } else {
                        outRect.right = mDividerHeight / 2;
                    }
                } else {
                    outRect.left = mDividerHeight / 2;
                    outRect.right = mDividerHeight / 2;
                }

                // maxRow is itemCount divided by spanCount, rounded up.
                int maxRow = itemCount / spanCount;
                if (itemCount % spanCount != 0) {
                    maxRow++;
                }
                // item row
                if (row == (maxRow - 1)) {
                    outRect.bottom = mDividerHeight;
                }
            }
        }
    }
}
