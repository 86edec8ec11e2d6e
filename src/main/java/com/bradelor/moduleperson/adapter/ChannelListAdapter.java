/*
 * Lists channels as selectable tiles and caps how many can be checked at once. setData replaces
 * the list and sets the cap. A tap toggles one channel's checked flag and recounts the checked
 * channels. When the cap is reached, every unchecked channel is disabled, and all are re-enabled
 * once the count drops below it. Binding maps each ChannelInfo's enabled and checked flags to a
 * background and text colour. The listener receives the whole list after every accepted tap, and
 * the ChannelInfo objects are the caller's and are changed in place.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.pojo.ChannelInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter {

    /**
     * Backgrounds and text colours for the three tile looks: disabled, enabled but unchecked, and
     * checked.
     */
    private static final int DRAW_BG_NORMAL = R.drawable.person_shape_good_list_normal;
    private static final int DRAW_BG_CHECKED = R.drawable.person_shape_good_list_checked;

    private static final int COL_UNABLE = R.color.src_text_c3;
    private static final int COL_ENABLE = R.color.common_utils_black;
    private static final int COL_CHECKED = R.color.src_c1;

    /**
     * Largest number of channels that may be checked together, as given to setData.
     */
    private int mMaxCount;

    private Context context;
    private List<ChannelInfo> mList;

    private OnClickChannelListener mOnClickChannelListener;

    /**
     * Scratch count rebuilt on every tap; nothing reads it between taps.
     */
    private int checkedNums;

    public ChannelListAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(context).inflate(R.layout.person_item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelHolder channelHolder = ((ChannelHolder) holder);
        ChannelInfo info = mList.get(position);
        // Channel IDs start at zero and are shown plus one, with no space. For example, id 2
        // renders as the channel text followed directly by 3.
        channelHolder.mChannelTv.setText(context.getResources().getString(SrcStringManager.SRC_channel) + (info.getId() + 1));
        // A disabled channel always gets the normal background and greyed text, whatever its
        // checked flag.
        if (info.isEnabled()) {
            if (info.isChecked()) {
                //已选状态
                channelHolder.mBgLl.setBackground(context.getResources().getDrawable(DRAW_BG_CHECKED));
                channelHolder.mChannelTv.setTextColor(context.getResources().getColor(COL_CHECKED));
            } else {
                channelHolder.mBgLl.setBackground(context.getResources().getDrawable(DRAW_BG_NORMAL));
                channelHolder.mChannelTv.setTextColor(context.getResources().getColor(COL_ENABLE));
            }
        } else {
            channelHolder.mBgLl.setBackground(context.getResources().getDrawable(DRAW_BG_NORMAL));
            channelHolder.mChannelTv.setTextColor(context.getResources().getColor(COL_UNABLE));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // With a payload, only the checked look is redrawn. The enabled flag is not read on this
        // path, so it draws either the checked colours or the enabled-unchecked colours.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ChannelHolder channelHolder = ((ChannelHolder) holder);
            if (mList.get(position).isChecked()) {
                //已选状态
                channelHolder.mBgLl.setBackground(context.getResources().getDrawable(DRAW_BG_CHECKED));
                channelHolder.mChannelTv.setTextColor(context.getResources().getColor(COL_CHECKED));
            } else {
                channelHolder.mBgLl.setBackground(context.getResources().getDrawable(DRAW_BG_NORMAL));
                channelHolder.mChannelTv.setTextColor(context.getResources().getColor(COL_ENABLE));
            }
        }
    }

    public void setData(List<ChannelInfo> ll, int count) {
        mList.clear();
        // A null or empty list leaves the adapter empty. The same ChannelInfo objects are stored,
        // so later toggles change the caller's items.
        if (ll != null && ll.size() > 0)
            mList.addAll(ll);
        mMaxCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ChannelHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.goods_msg_ll)
        LinearLayout mBgLl;
        @BindView(R2.id.ceil_tv)
        TextView mChannelTv;

        public ChannelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.goods_msg_ll)
        void onClickBg(View v) {

            // The count taken before toggling decides whether the tap is allowed. With a cap of 2
            // and two channels checked, tapping an unchecked tile returns early, while tapping a
            // checked one still unchecks it.
            checkedNums = 0;
            for (ChannelInfo info : mList) {
                if (info.isChecked()) {
                    checkedNums++;
                }
            }
            if (checkedNums == mMaxCount && !mList.get(getAdapterPosition()).isChecked()) {
                return; //选满之后不能重新选择
            }

            mList.get(getAdapterPosition()).setChecked(!mList.get(getAdapterPosition()).isChecked());
            checkedNums = 0;
            for (ChannelInfo info : mList) {
                if (info.isChecked()) {
                    checkedNums++;
                }
            }

            // Example with a cap of 2: checking a second channel disables all the others.
            // Unchecking one drops the count to 1 and re-enables every channel. A count above the
            // cap leaves the enabled flags untouched.
            if (checkedNums == mMaxCount) {
                for (ChannelInfo info : mList) {
                    if (!info.isChecked()) {
                        info.setEnabled(false);
                    }
                }
            } else if (checkedNums < mMaxCount) {
                for (ChannelInfo info : mList) {
                    info.setEnabled(true);
                }
            }
            // The whole list is refreshed because other rows' enabled flags may have changed along
            // with the tapped one.
            int position = getAdapterPosition();
            notifyDataSetChanged();
            if (mOnClickChannelListener != null)
                mOnClickChannelListener.onSelectChannel(v, position, mList);
        }
    }

    /**
     * 点击通道时回调
     */
    public interface OnClickChannelListener {
        /**
         * Receives the tapped view, its adapter position, and the live list after the toggle and
         * enable updates.
         */
        void onSelectChannel(View v, int position, List<ChannelInfo> ll);
    }

    /**
     * 设置点击通道时的监听事件
     */
    public void setOnClickChannelListener(OnClickChannelListener listener) {
        this.mOnClickChannelListener = listener;
    }
}
