/*
 * Shows guide entries as rows with a title and an image, and reports a tapped row's index and
 * entry to the listener. setGuideInfos keeps the given list by reference, not as a copy. The list
 * may be null, and then no rows are shown. Each title comes from the first available of a
 * non-empty text string, a spannable string or a text id; the image is loaded through Glide from
 * an image id.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.pojo.GuideItemInfo;

import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideHolder> {

    private static final String TAG = "GuideAdapter";
    private Context mContext;
    /**
     * Null until setGuideInfos is called; getItemCount and the click handler both check for this.
     */
    private List<GuideItemInfo> mInfos;
    private OnItemClickListener mListener;

    public GuideAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public GuideHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GuideHolder(LayoutInflater.from(mContext).inflate(R.layout.device_item_guide_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GuideHolder guideHolder, int i) {
        GuideItemInfo itemInfo = mInfos.get(i);

        // A plain string wins over a spannable, and a spannable wins over the id, so setting more
        // than one shows only the first.
        if (!TextUtils.isEmpty(itemInfo.getTextStr())) {
            guideHolder.mTitleTv.setText(itemInfo.getTextStr());
        } else if (itemInfo.getSpannableString() != null){
            guideHolder.mTitleTv.setText(itemInfo.getSpannableString());
        }else {
            // Falls back to the id when neither text form is set.
            guideHolder.mTitleTv.setText(itemInfo.getTextId());
        }

        // The id is boxed to Integer so Glide takes it as a resource id.
        Glide.with(mContext).load(Integer.valueOf(itemInfo.getImageId())).into(guideHolder.mPicIv);
    }

    @Override
    public int getItemCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    public void setGuideInfos(List<GuideItemInfo> infos) {
        mInfos = infos;
        // Always refreshes every row, since the adapter cannot tell what changed in a list it does
        // not copy.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void itemClicked(int index, GuideItemInfo itemInfo);
    }

    public class GuideHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.root_ll)
        LinearLayout mRootLl;
        @BindView(R2.id.title_tv)
        TextView mTitleTv;
        @BindView(R2.id.pic_iv)
        ImageView mPicIv;

        public GuideHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.root_ll)
        public void onClickedView(View view) {
            // Taps that arrive before a listener or data is set are dropped.
            if (mListener == null || mInfos == null) {
                return;
            }

            int currentIndex = getAdapterPosition();
            // The range check discards stale positions, such as -1 while the row is being removed.
            if (currentIndex >= 0 && currentIndex < mInfos.size()) {
                mListener.itemClicked(currentIndex, mInfos.get(currentIndex));
            }
        }
    }
}
