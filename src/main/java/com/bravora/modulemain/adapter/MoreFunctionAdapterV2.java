package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.data.MoreFunctionInfo;
import com.bravora.modulemain.R;

import java.util.List;

/**
 * The list of the "more" menu of a device (new device list). Entries with an icon are plain
 * actions; an entry made with a checked state (no icon) is a switch, shown selected while on and
 * flipped by a click. Playback, settings and share are disabled while the device looks offline.
 */
public class MoreFunctionAdapterV2 extends RecyclerView.Adapter<MoreFunctionAdapterV2.MoreFunctionHolder> {

    private static final int ID_PLAYBACK = 2;
    private static final int ID_SETTING = 4;
    private static final int ID_SHARE = 5;

    private final Context mContext;
    private final List<MoreFunctionInfo> mMoreFunctionInfos;
    private final DeviceWrapper mWrapper;
    private OnMoreFunctionItemClickListenerV2 mListener;

    public MoreFunctionAdapterV2(Context context, List<MoreFunctionInfo> moreFunctionInfos, DeviceWrapper wrapper) {
        mContext = context;
        mMoreFunctionInfos = moreFunctionInfos;
        mWrapper = wrapper;
    }

    @Override
    public MoreFunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.main_more_function_layout, null);
        return new MoreFunctionHolder(view);
    }

    @Override
    public void onBindViewHolder(final MoreFunctionHolder holder, int position) {
        final MoreFunctionInfo info = mMoreFunctionInfos.get(position);
        final boolean isSwitch = info.getFunciotn_icon() == 0;
        holder.nameTv.setText(info.getFunction_name());
        holder.cloudMessageFl.setVisibility(View.GONE);
        if (isSwitch) {
            holder.iconIv.setVisibility(View.INVISIBLE);
            holder.itemView.setSelected(info.isChecked());
        } else {
            holder.iconIv.setVisibility(View.VISIBLE);
            holder.iconIv.setBackgroundResource(info.getFunciotn_icon());
            holder.itemView.setSelected(false);
        }
        boolean enabled = true;
        if (mWrapper != null && mWrapper.isLookAsOffline()) {
            int id = info.getId();
            enabled = id != ID_PLAYBACK && id != ID_SETTING && id != ID_SHARE;
        }
        holder.itemView.setEnabled(enabled);
        holder.nameTv.setEnabled(enabled);
        holder.iconIv.setAlpha(enabled ? 1f : 0.4f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = info.isChecked();
                if (isSwitch) {
                    checked = !checked;
                    info.setChecked(checked);
                    holder.itemView.setSelected(checked);
                }
                if (mListener != null) {
                    mListener.onMoreFunctionItem(mWrapper, isSwitch ? checked : true, info.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMoreFunctionInfos == null ? 0 : mMoreFunctionInfos.size();
    }

    /**
     * Sets the state of the switch entry with the given id and redraws it.
     */
    public void updateSwitchItem(int id, boolean isEnable) {
        if (mMoreFunctionInfos == null) {
            return;
        }
        for (int i = 0; i < mMoreFunctionInfos.size(); i++) {
            MoreFunctionInfo info = mMoreFunctionInfos.get(i);
            if (info.getId() == id) {
                info.setChecked(isEnable);
                notifyItemChanged(i);
            }
        }
    }

    public void setOnMoreFunctionItemClickListenerV2(OnMoreFunctionItemClickListenerV2 listener) {
        mListener = listener;
    }

    public interface OnMoreFunctionItemClickListenerV2 {

        /**
         * @param wrapper  the device
         * @param isPng    for a switch entry its new state, true for the other entries
         * @param position the entry's id
         */
        void onMoreFunctionItem(DeviceWrapper wrapper, boolean isPng, int position);
    }

    static class MoreFunctionHolder extends RecyclerView.ViewHolder {

        final ImageView iconIv;
        final TextView nameTv;
        final FrameLayout cloudMessageFl;

        MoreFunctionHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.more_function_icon_iv);
            nameTv = itemView.findViewById(R.id.more_function_name_tv);
            cloudMessageFl = itemView.findViewById(R.id.cloud_message_fl);
        }
    }
}
