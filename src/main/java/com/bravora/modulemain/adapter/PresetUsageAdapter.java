/*
 * Shows a simple list of usage lines in a RecyclerView, each line a text with an optional dot
 * icon. addItem appends entries and clearData empties the list, and neither one notifies the
 * adapter, so callers must refresh the view themselves. onBindViewHolder then shows the dot
 * drawable for visible entries and hides it for the others.
 */
package com.bravora.modulemain.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.pojo.PresetUsageItemInfo;

import java.util.ArrayList;
import java.util.List;

public class PresetUsageAdapter extends RecyclerView.Adapter{

    /**
     * Entries in display order; only addItem and clearData change the list.
     */
    private List<PresetUsageItemInfo> mPresetUsageList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PresetUsageItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_item_preset_usage, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a PresetUsageItemHolder, so this check passes for
        // each bind.
        if (holder instanceof PresetUsageItemHolder) {
            PresetUsageItemHolder itemHolder = (PresetUsageItemHolder) holder;

            PresetUsageItemInfo usageItemInfo = mPresetUsageList.get(position);
            if (usageItemInfo.isVisible()) {
                itemHolder.mUsageIv.setVisibility(View.VISIBLE);
                itemHolder.mUsageIv.setImageResource(R.drawable.main_shape_usage_dot);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the texts line up whether
                // or not the dot shows.
                itemHolder.mUsageIv.setVisibility(View.INVISIBLE);
            }
            itemHolder.mUsageTv.setText(usageItemInfo.getItemText());
        }
    }

    @Override
    public int getItemCount() {
        return mPresetUsageList.size();
    }

    /**
     * Each call creates a fresh entry, so the same text added twice appears twice.
     */
    public void addItem(boolean visible, String text) {
        PresetUsageItemInfo presetUsageItemInfo = new PresetUsageItemInfo();
        presetUsageItemInfo.setVisible(visible);
        presetUsageItemInfo.setItemText(text);
        mPresetUsageList.add(presetUsageItemInfo);
    }

    public void clearData() {
        mPresetUsageList.clear();
    }

    /**
     * ButterKnife.bind fills the icon and text fields from the inflated row.
     */
    class PresetUsageItemHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.main_item_usage_iv)
        ImageView mUsageIv;
        @BindView(R2.id.main_item_usage_tv)
        TextView mUsageTv;

        PresetUsageItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
