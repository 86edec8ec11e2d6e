/*
 * Shows a list of titled rows and reports which row was tapped. Rows are added and removed by
 * title, and each row holds its text in a HelpItemInfo. A tap on the row layout hands the listener
 * that item and its current position. addHelpItem and removeItem do not notify the RecyclerView,
 * so the caller must refresh it afterwards; clearItemList notifies on its own.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CloudInfoRecyclerAdapter extends RecyclerView.Adapter {

    private List<HelpItemInfo> mHelpItemInfoList;

    private Context mContext;
    private onItemClickListener mOnItemClickListener;


    public class CloudInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.help_title_tv)
        TextView mTitleTv;
        @BindView(R2.id.help_item_ll)
        LinearLayout mItemLL;

        public CloudInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Under a right-to-left locale the row arrow, if the layout has one, is rotated 180
            // degrees.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                View arrowView = itemView.findViewById(R.id.help_arrow_iv);
                if (arrowView != null) {
                    arrowView.setRotation(180);
                }
            }
        }

        @OnClick(R2.id.help_item_ll)
        void onClickItem(View v) {
            int index = getAdapterPosition();
            // A position of -1 while the row is being removed, or one past the end after the list
            // shrank without a refresh, is ignored instead of indexing out of range.
            if (index < 0 || index >= mHelpItemInfoList.size()) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mHelpItemInfoList.get(index), index);
            }
        }
    }

    public CloudInfoRecyclerAdapter(Context context) {
        mContext = context;
        mHelpItemInfoList = new ArrayList<>();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.person_item_ll, parent, false);
        return new CloudInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the title is bound; the rest of the row stays as the layout defines it.
        HelpItemInfo info = mHelpItemInfoList.get(position);
        ((CloudInfoHolder) holder).mTitleTv.setText(info.getText());
    }

    @Override
    public int getItemCount() {
        return mHelpItemInfoList.size();
    }

    /**
     * Duplicate titles are accepted; each call appends one more row at the end.
     */
    public void addHelpItem(String title) {
        HelpItemInfo helpItemInfo = new HelpItemInfo();
        helpItemInfo.setText(title);
        mHelpItemInfoList.add(helpItemInfo);
    }

    public void removeItem(String title) {
        // Only the first row whose title equals the argument is removed. An absent title leaves
        // the list unchanged.
        for (int i = 0; i < mHelpItemInfoList.size(); i++) {
            if (mHelpItemInfoList.get(i).getText().equals(title)) {
                mHelpItemInfoList.remove(i);
                break;
            }
        }
    }

    public void clearItemList() {
        mHelpItemInfoList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * item点击事件回调接口
     */
    public interface onItemClickListener {
        void onItemClick(View view, HelpItemInfo helpItemInfo, int index);
    }

    /**
     * Holds one row's title; text stays null until setText is called.
     */
    public static class HelpItemInfo {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }


    }
}
