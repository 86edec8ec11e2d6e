/*
 * Backs a two-level list of devices and the users each device is shared with, each device wrapped
 * in a ShareItemInfo. When mShowSecondStage is false, each row is a device. When it is true, the
 * rows are the target users of the device at mFirstStagePos. Tapping a device outside edit mode
 * records its position and switches to the second stage. In edit mode, taps toggle a checked flag,
 * move mCount and report to OnClickChooseListener. Partial rebinds pass payload constants that
 * swap the trailing icon between the arrow and check marks without rebinding text. Selection
 * queries and deletion read whichever stage is showing, so in the second stage mFirstStagePos must
 * index a valid device.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.pojo.ShareItemInfo;
import com.bradelor.moduleperson.utils.StringFormatUtils;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.share.ShareUserInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * 设备分享带动画
 */
public class DeviceShareRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Check-mark icons for checked and unchecked rows in edit mode; MIP_NEXT is the arrow shown
     * outside it.
     */
    private static final int MIP_CHECK = R.mipmap.icon_profile_elect;
    private static final int MIP_CHECK_NOR = R.mipmap.icon_profile_choose_2;
    private static final int MIP_NEXT = R.mipmap.icon_arrow_right;

    /**
     * Payloads passed to notifyItemChanged and read back by the three-argument onBindViewHolder:
     * CHECK_CHANGE shows check marks, NORMAL restores the arrow in the first stage, and INVISIBLE
     * hides the icon in the second stage.
     */
    private static final int TYPE_CHECK_CHANGE = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_INVISIBLE = 2;

    private Context mContext;
    private List<ShareItemInfo> mList;

    private boolean mIsEditMode;
    /**
     * Number of checked rows in the current stage; reset on entering edit mode, set by
     * setAllChecked, zeroed by deleteCheckedDevice and moved by one per tap toggle.
     */
    private int mCount;

    private OnClickChooseListener mOnClickChooseListener;
    /**
     * Index in mList of the device whose users the second stage lists; written on each first-stage
     * tap and set to -1 when that device is removed.
     */
    private int mFirstStagePos;
    private boolean mShowSecondStage;
    /**
     * Layout direction of the default locale when the adapter is built; in RTL it decides how the
     * trailing icon is rotated.
     */
    private final int mDirection;

    public DeviceShareRecycleAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mIsEditMode = false;

        mCount = 0;
        mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    public List<ShareItemInfo> getData() {
        // Returns the live list, not a copy.
        return mList;
    }

    /**
     * Each DeviceInfo gets a new ShareItemInfo wrapper, so earlier checked flags are dropped; null
     * or empty input leaves the list empty.
     */
    public void setData(List<DeviceInfo> data) {
        mList.clear();
        if (data != null && !data.isEmpty()) {
            for (DeviceInfo deviceInfo : data) {
                ShareItemInfo info = new ShareItemInfo();
                info.setDeviceInfo(deviceInfo);
                mList.add(info);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void showSecondStage(boolean showSecondStage) {
        mShowSecondStage = showSecondStage;
        notifyDataSetChanged();
    }

    public boolean isShowingSecondStage() {
        return mShowSecondStage;
    }

    public boolean isEmpty() {
        return mList == null || mList.size() == 0;
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    /**
     * Entering edit mode unchecks every row of the current stage and shows empty check marks.
     * Leaving it restores arrows in the first stage or hides the icon in the second. Row position
     * i equals the list index because each stage's rows are exactly that list.
     */
    public void setEditMode(boolean editMode) {
        mIsEditMode = editMode;
        if (mIsEditMode) {
            mCount = 0;
        }
        if (mShowSecondStage) {
            List<ShareUserInfo> shareUserList = mList.get(mFirstStagePos).getDeviceInfo().getTarget_user();
            for (int i = 0; i < shareUserList.size(); i++) {
                if (mIsEditMode) {
                    shareUserList.get(i).setChecked(false);
                    notifyItemChanged(i, TYPE_CHECK_CHANGE);
                }else {
                    notifyItemChanged(i, TYPE_INVISIBLE);
                }
            }
        }else {
            for (int i = 0; i < mList.size(); i++) {
                if (mIsEditMode) {
                    mList.get(i).setChecked(false);
                    notifyItemChanged(i, TYPE_CHECK_CHANGE);
                }else {
                    notifyItemChanged(i, TYPE_NORMAL);
                }
            }
        }

    }

    /**
     * Returns true only when checked is true and the current list is non-empty; e.g. three devices
     * with checked=true set mCount to 3 and return true.
     */
    public boolean setAllChecked(boolean checked) {
        if (mShowSecondStage) {
            List<ShareUserInfo> shareUserList = mList.get(mFirstStagePos).getDeviceInfo().getTarget_user();
            for (int i = 0; i < shareUserList.size(); i++) {
                shareUserList.get(i).setChecked(checked);
                notifyItemChanged(i, TYPE_CHECK_CHANGE);
            }
            mCount = checked ? shareUserList.size() : 0;
        }else {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setChecked(checked);
                notifyItemChanged(i, TYPE_CHECK_CHANGE);
            }
            mCount = checked ? mList.size() : 0;
        }
        return mCount > 0;
    }

    /**
     * In the first stage no users are collected, so the result is empty.
     */
    public List<ShareUserInfo> getCheckedUser() {
        List<ShareUserInfo> userList = new ArrayList<>();
        if (mShowSecondStage) {
            List<ShareUserInfo> shareUserList = mList.get(mFirstStagePos).getDeviceInfo().getTarget_user();
            for (ShareUserInfo userInfo : shareUserList) {
                if (userInfo.isChecked()) {
                    userList.add(userInfo);
                }
            }
        }
        return userList;
    }

    /**
     * In the second stage the one device being viewed is returned, whether or not any of its users
     * are checked.
     */
    public List<DeviceInfo> getCheckedDevice() {
        if (mShowSecondStage) {
            List<DeviceInfo> deviceList = new ArrayList<>(1);
            deviceList.add(mList.get(mFirstStagePos).getDeviceInfo());
            return deviceList;
        }
        List<DeviceInfo> deviceList = new ArrayList<>();
        for (ShareItemInfo itemInfo : mList) {
            if (itemInfo.isChecked()) {
                deviceList.add(itemInfo.getDeviceInfo());
            }
        }
        return deviceList;
    }

    /**
     * In the second stage only checked users' share ids are added; in the first stage every share
     * id of each checked device is added.
     */
    public JSONArray getCheckedDeviceShareIdsStr() {
        JSONArray shareIds = new JSONArray();

        if (mShowSecondStage) {
            List<ShareUserInfo> shareUserList = mList.get(mFirstStagePos).getDeviceInfo().getTarget_user();
            for (ShareUserInfo userInfo : shareUserList) {
                if (userInfo.isChecked()) {
                    shareIds.put(userInfo.getShare_id());
                }
            }
        }else {
            for (ShareItemInfo itemInfo : mList) {
                if (itemInfo.isChecked()) {
                    List<ShareUserInfo> shareUserList = itemInfo.getDeviceInfo().getTarget_user();
                    for (ShareUserInfo userInfo : shareUserList) {
                        shareIds.put(userInfo.getShare_id());
                    }
                }
            }
        }

        return shareIds;
    }

    /**
     * Removes the checked rows of the current stage and returns how many rows remain. After each
     * removal i steps back so the element that shifted into i is checked too; e.g. with rows A, B,
     * C and A, B checked, A goes at 0, B then goes at 0, and 1 is returned.
     */
    public int deleteCheckedDevice() {
        int size;
        if (mShowSecondStage) {
            List<ShareUserInfo> shareUsers = mList.get(mFirstStagePos).getDeviceInfo().getTarget_user();
            for (int i = 0; i < shareUsers.size(); i++) {
                if (shareUsers.get(i).isChecked()) {
                    shareUsers.remove(i);
                    notifyItemRemoved(i);
                    i--;
                }
            }

            size = shareUsers.size();
            // When the last user of a device is deleted, the device itself is removed and the list
            // returns to the first stage; the 0 returned counts users, not the devices left.
            if (size == 0) {
                mShowSecondStage = false;
                mList.remove(mFirstStagePos);
                mFirstStagePos = -1;
                notifyDataSetChanged();
            }
        }else {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isChecked()) {
                    mList.remove(i);
                    notifyItemRemoved(i);
                    i--;
                }
            }
            size = mList.size();
        }
        mCount = 0;
        return size;
    }

    @Override
    public DeviceShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.person_item_device_share, parent, false);
        return new DeviceShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceShareViewHolder viewHolder = (DeviceShareViewHolder) holder;
        // Second stage: the row shows the user at this position of the selected device, and the
        // trailing icon is hidden. The channel line is filled from the device's first camera but
        // set GONE, and get(0) needs at least one camera. The channel is shown one-based, so
        // channel 0 displays as 1.
        if (mShowSecondStage) {
            ShareItemInfo itemInfo = mList.get(mFirstStagePos);
            // Recycled holders may still carry the 180 rotation from a first-stage bind, so it is
            // reset here.
            if (mDirection == View.LAYOUT_DIRECTION_RTL) {
                // RTL 布局下调整箭头方向
                viewHolder.mOperaIv.setRotation(0);
            }

            viewHolder.mNameTv.setText(itemInfo.getDeviceInfo().getTarget_user().get(position).getUsername());

            viewHolder.mAmountTv.setVisibility(View.GONE);
            viewHolder.mAmountTv.setText(mContext.getResources().getString(SrcStringManager.SRC_channel)
                    + (itemInfo.getDeviceInfo().getCameralist().get(0).getChannel() + 1));


            viewHolder.mOperaIv.setVisibility(View.INVISIBLE);

            viewHolder.mTypeIv.setImageResource(R.mipmap.icon_share_user);
        }else {
            ShareItemInfo itemInfo = mList.get(position);
            if (mDirection == View.LAYOUT_DIRECTION_RTL) {
                // RTL 布局下调整箭头方向
                viewHolder.mOperaIv.setRotation(180);
            }


            viewHolder.mNameTv.setText(itemInfo.getDeviceInfo().getNickname());

            viewHolder.mAmountTv.setVisibility(View.VISIBLE);
            // The subtitle shows how many users the device is shared with.
            viewHolder.mAmountTv.setText(StringFormatUtils.num2Format(mContext,
                    SrcStringManager.SRC_me_share_number,
                    itemInfo.getDeviceInfo().getTarget_user().size()));

            viewHolder.mOperaIv.setVisibility(View.VISIBLE);
            viewHolder.mOperaIv.setImageResource(MIP_NEXT);
            // Clears any edit-mode tint left on a recycled holder.
            viewHolder.mOperaIv.clearColorFilter();

            viewHolder.mTypeIv.setImageResource(R.mipmap.picture_logo);
        }
    }

    /**
     * Empty payloads mean a full bind. In edit mode the check-mark payload is then applied as
     * well, so rebound rows keep showing checks.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        DeviceShareViewHolder viewHolder = (DeviceShareViewHolder) holder;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            if (mIsEditMode) {
                onBindViewHolder(holder, position, Collections.singletonList(TYPE_CHECK_CHANGE));
            }
        }else {
            // Only the last payload is applied; the types set the same view, so the latest one
            // counts when changes merge.
            int viewType = (int) payloads.get(payloads.size() - 1);
            if (mShowSecondStage) {
                if (viewType == TYPE_CHECK_CHANGE) {
                    if (mDirection == View.LAYOUT_DIRECTION_RTL) {
                        viewHolder.mOperaIv.setRotation(0);
                    }
                    viewHolder.mOperaIv.setVisibility(View.VISIBLE);
                    viewHolder.mOperaIv.setColorFilter(mContext.getResources().getColor(R.color.src_c1));
                    // The checked state comes from the user at this position of the selected
                    // device.
                    viewHolder.mOperaIv.setImageResource(mList.get(mFirstStagePos).getDeviceInfo().getTarget_user().get(position).isChecked() ? MIP_CHECK : MIP_CHECK_NOR);
                } else if (viewType == TYPE_INVISIBLE) {
                    viewHolder.mOperaIv.setVisibility(View.INVISIBLE);
                    viewHolder.mOperaIv.clearColorFilter();
                }
            }else {
                if (viewType == TYPE_CHECK_CHANGE) {
                    if (mDirection == View.LAYOUT_DIRECTION_RTL) {
                        viewHolder.mOperaIv.setRotation(0);
                    }
                    viewHolder.mOperaIv.setImageResource(mList.get(position).isChecked() ? MIP_CHECK : MIP_CHECK_NOR);
                    viewHolder.mOperaIv.setColorFilter(mContext.getResources().getColor(R.color.src_c1));
                }else if (viewType == TYPE_NORMAL) {
                    if (mDirection == View.LAYOUT_DIRECTION_RTL) {
                        viewHolder.mOperaIv.setRotation(180);
                    }
                    viewHolder.mOperaIv.setImageResource(MIP_NEXT);
                    viewHolder.mOperaIv.clearColorFilter();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the stage: users of the selected device, or all devices.
        if (mShowSecondStage) {
            return mList.get(mFirstStagePos).getDeviceInfo().getTarget_user().size();
        }else {
            return mList.size();
        }
    }

    public void setOnClickChooseListener(OnClickChooseListener listener) {
        mOnClickChooseListener = listener;
    }

    /**
     * Called after each edit-mode toggle with whether every row in the stage is checked and the
     * current count.
     */
    public interface OnClickChooseListener {

        void onAllClickChange(View view, boolean isAll, int count);

    }

    public interface OnSecondStageListener {

        void onSecondStageStatus(boolean visible);

    }

    /**
     * It is not static, so click handling reads and changes the adapter's state directly.
     */
    public class DeviceShareViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_type_iv)
        ImageView mTypeIv;

        @BindView(R.id.item_device_name_tv)
        TextView mNameTv;

        @BindView(R.id.item_device_amount_tv)
        TextView mAmountTv;

        @BindView(2131493892)
        ImageView mOperaIv;

        public DeviceShareViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Second-stage taps act only in edit mode. First-stage taps toggle the device's check in
         * edit mode, or else open its user list with a full refresh.
         */
        @OnClick(2131493491)
        void onClickDeviceShare(View view) {
            // getAdapterPosition can return NO_POSITION (-1) while a layout change is pending; such
            // clicks are ignored.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (mShowSecondStage) {
                if (mIsEditMode) {
                    List<ShareUserInfo> shareUserList = mList.get(mFirstStagePos).getDeviceInfo().getTarget_user();
                    ShareUserInfo userInfo = shareUserList.get(pos);
                    boolean isChecked = !userInfo.isChecked();
                    userInfo.setChecked(isChecked);
                    // E.g. with 4 users and 3 checked, checking the fourth makes mCount 4, and the
                    // listener is told that all rows are checked.
                    mCount += isChecked ? 1 : -1;
                    if (mOnClickChooseListener != null) {
                        mOnClickChooseListener.onAllClickChange(view, mCount == shareUserList.size(), mCount);
                    }
                    notifyItemChanged(pos, TYPE_CHECK_CHANGE);
                }
            }else {
                // Recorded before the edit-mode check, so an edit-mode toggle also changes which
                // device the second stage would show.
                mFirstStagePos = pos;
                ShareItemInfo deviceInfo = mList.get(pos);
                if (mIsEditMode) {
                    boolean isChecked = !deviceInfo.isChecked();
                    deviceInfo.setChecked(isChecked);
                    mCount += isChecked ? 1 : -1;
                    if (mOnClickChooseListener != null) {
                        mOnClickChooseListener.onAllClickChange(view, mCount == mList.size(), mCount);
                    }
                    notifyItemChanged(pos, TYPE_CHECK_CHANGE);
                }else {
                    mShowSecondStage = true;
                    notifyDataSetChanged();
                }
            }
        }

    }

}
