/*
 * Shows a flat list of MenuInfo rows in a RecyclerView, with title rows and clickable menu rows
 * using separate holders and layouts. setData fills the list, and enableSelect sets a highlighted
 * row. Each click on a menu row reports its position and item to the listener and, when selection
 * is on, moves the highlight by redrawing the list. The selected index is shared state written by
 * clicks and read in onBindViewHolder.
 */
package com.dalvafen.http.main;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.juanhttp.R;
import com.dalvafen.juanhttp.R2;

import java.util.ArrayList;
import java.util.List;

public class MenuRecyclerAdapter extends RecyclerView.Adapter <RecyclerView
        .ViewHolder> {

    private List<MenuInfo> mData;
    private Context mContext;

    private OnMenuClickedListener mOnMenuClickedListener;

    private boolean mIsEnableSelect;
    /**
     * -1 means no row is highlighted.
     */
    private int mSelectIndex = -1;

    public MenuRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.get(position).isTitle()) {
            // 1 marks a title row and 0 a menu row; onCreateViewHolder relies on the same two
            // values.
            return 1;
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // Any view type other than 0 gets a title holder.
        if (viewType == 0) {
            return new MenuHolder(LayoutInflater.from(mContext).inflate(R
                    .layout.http_item_menu, null));
        } else {
            return new TitleHolder(LayoutInflater.from(mContext).inflate(R
                    .layout.http_item_title, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int
            position) {
        MenuInfo info = mData.get(position);

        if (info.isTitle()) {
            ((TitleHolder) holder).titleTv.setText(info.getContent());
        } else {
            MenuHolder menuHolder = (MenuHolder) holder;

            menuHolder.contentTv.setText(info.getContent());
            menuHolder.tagTv.setText(info.getTag());

            // Recycled holders may have shown the highlighted row, so every other row resets its
            // background to the selector drawable.
            if (position == mSelectIndex) {
                menuHolder.itemRl.setBackgroundColor(Color.YELLOW);
            } else {
                menuHolder.itemRl.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.http_selector_item_white_bg));
            }
        }
    }

    public void setData(List<MenuInfo> list) {
        // A null list keeps the current rows; nothing is redrawn here until the caller notifies
        // the adapter.
        if (null != list) {
            mData.clear();
            mData.addAll(list);
        }
    }

    /**
     * defIndex is highlighted even when isEnable is false; the flag only decides whether clicks
     * move the highlight.
     */
    public void enableSelect(boolean isEnable, int defIndex) {
        this.mIsEnableSelect = isEnable;
        this.mSelectIndex = defIndex;
    }

    public OnMenuClickedListener getOnMenuClickedListener() {
        return mOnMenuClickedListener;
    }

    public void setOnMenuClickedListener(OnMenuClickedListener onMenuClickedListener) {
        this.mOnMenuClickedListener = onMenuClickedListener;
    }

    public class MenuHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.content_tv)
        TextView contentTv;
        @BindView(R2.id.tag_tv)
        TextView tagTv;
        @BindView(R2.id.item_rl)
        RelativeLayout itemRl;

        public MenuHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R2.id.item_rl)
        public void onItemClicked() {
            int position = getAdapterPosition();
            // getAdapterPosition gives -1 while the holder has no settled position, and the list
            // may have shrunk, so out-of-range positions are ignored.
            if (position >= 0 && position < mData.size()) {

                if (null != mOnMenuClickedListener) {
                    // The listener runs before the selection moves, so during the callback the old
                    // row is still the selected one.
                    mOnMenuClickedListener.onMenuClicked(position, mData.get(position));
                }

                if (mIsEnableSelect) {
                    mSelectIndex = position;
                    // A full refresh rebinds both rows; clicking row 3 while row 1 is selected
                    // turns 3 yellow and returns 1 to the selector background.
                    notifyDataSetChanged();
                }

            }
        }

    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.title_tv)
        TextView titleTv;

        public TitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class MenuInfo {

        private String content;
        private String tag;
        private boolean isTitle;

        /**
         * A title row keeps its text in content and has no tag.
         */
        public MenuInfo(String title) {
            this.content = title;
            this.isTitle = true;
        }

        public MenuInfo(String content, String tag) {
            this.content = content;
            this.tag = tag;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public boolean isTitle() {
            return isTitle;
        }

        public void setTitle(boolean title) {
            isTitle = title;
        }
    }

    public interface OnMenuClickedListener {
        void onMenuClicked(int position, MenuInfo info);
    }
}
