/*
 * Feeds an expandable list with one group per device and one child per channel of that device.
 * setData supplies three lists read by the same index: device IDs, device names, and each device's
 * channel numbers. setData calls no notify method, and every count and view method reads these
 * lists directly, so they must be set before the list asks for data. Group and child views are
 * inflated fresh on every call; convertView is never reused.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradelor.moduleperson.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;
import java.util.Locale;

public class CloudDeviceAdapter extends BaseExpandableListAdapter {

    private List<String> deviceArray;
    private List<String> nameArray;
    private List<List<Integer>> channelArray;

    private Context mContext;

    class DeviceHold {
        private ImageView mExpandIv;
        private TextView mNameTv;
        private TextView mDeviceTv;

        public DeviceHold(View itemView) {
            mNameTv = itemView.findViewById(R.id.name_tv);
            mDeviceTv = itemView.findViewById(R.id.id_tv);
            mExpandIv = itemView.findViewById(R.id.expand_iv);
        }
    }

    class ChannelHold {
        private TextView mChannelTv;
        private View mDivider;

        public ChannelHold(View itemView) {
            mChannelTv = itemView.findViewById(R.id.device_channel_tv);
            mDivider = itemView.findViewById(R.id.item_divider);

            // Under a right-to-left locale the row arrow is turned 180 degrees to face the other
            // way.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                (itemView.findViewById(R.id.item_arrow_iv)).setRotation(180);
            }
        }
    }

    public CloudDeviceAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> deviceArray, List<String> nameArray, List<List<Integer>> channelArray) {
        this.deviceArray = deviceArray;
        this.nameArray = nameArray;
        this.channelArray = channelArray;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from the device IDs alone. nameArray and channelArray must be at
        // least as long, or the view and child methods go out of range.
        return deviceArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return channelArray.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return deviceArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return channelArray.get(groupPosition).get(childPosition);
    }

    /**
     * IDs are plain positions, so they stay stable only while the data lists keep their order.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View groupView = View.inflate(mContext, R.layout.person_item_device_group, null);
        DeviceHold holder = new DeviceHold(groupView);
        // The indicator follows the expanded flag the list passes in, and it is redrawn each time
        // the group view is requested.
        if (isExpanded) {
            holder.mExpandIv.setImageResource(R.mipmap.icon_collapse);
        } else {
            holder.mExpandIv.setImageResource(R.mipmap.icon_expand);
        }
        holder.mNameTv.setText(nameArray.get(groupPosition));
        // Shows the ID label, a colon and a space, then the device ID.
        holder.mDeviceTv.setText(mContext.getResources().getString(SrcStringManager.SRC_text_ID) + ": " + deviceArray.get(groupPosition));

        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childView = View.inflate(mContext, R.layout.person_item_device_child, null);
        ChannelHold holder = new ChannelHold(childView);
        // Channel numbers are zero-based and shown plus one. For example, channel 0 becomes the
        // channel label, a space, and 1.
        holder.mChannelTv.setText(mContext.getResources().getString(SrcStringManager.SRC_channel) + " " + (channelArray.get(groupPosition).get(childPosition) + 1));
        // The divider shows only under the last channel of each device except the final device.
        // This separates groups without a trailing line at the end; other rows keep the layout's
        // default visibility because each view is new.
        if (groupPosition != deviceArray.size() - 1 && childPosition == channelArray.get(groupPosition).size() - 1) {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
