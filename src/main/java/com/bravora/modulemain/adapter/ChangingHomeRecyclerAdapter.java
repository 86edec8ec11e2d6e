/*
 * Feeds a RecyclerView with two kinds of rows, title rows and content rows, chosen per item by its
 * getItemType value. setData replaces the backing list and redraws every row, while updateItem
 * redraws only the row of a matching item. Content rows show a progress icon picked from the
 * item's procedure, with a tint and a spinning animation driven by each holder's own Animation.
 * Title-row button clicks go to the registered OnItemClickListener with the item and its position.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.ChangingHomeItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ChangingHomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ChangingHomeRecyclerAdapter";
    /**
     * View type values, compared against ChangingHomeItemInfo.getItemType for both holder creation
     * and binding.
     */
    public static final int TYPE_ITEM_TITLE = 1;
    public static final int TYPE_ITEM_CONTEN = 2;

    private Context mContext;
    private List<ChangingHomeItemInfo> mData;
    private List<Animation> mAnimations;
    private OnItemClickListener mListener;

    public ChangingHomeRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mAnimations = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * A null list keeps the current data but still triggers a full refresh. A non-null list is
     * kept by reference, not copied.
     */
    public void setData(List<ChangingHomeItemInfo> dataList) {
        if (null != dataList) {
            mData = dataList;

            mAnimations.clear();
            Animation animation;
            for (int i = 0; i < mData.size(); i++) {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.main_item_loading);
                animation.setInterpolator(new LinearInterpolator());
                mAnimations.add(animation);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 修改单个Item
     * */
    public void updateItem(ChangingHomeItemInfo itemInfo){
        // Matching uses the list's indexOf, so it depends on ChangingHomeItemInfo equality. An
        // item that is not found causes no refresh.
        int indexOf = mData.indexOf(itemInfo);
        if (indexOf >= 0){
            notifyItemChanged(indexOf);
        }
    }

    /**
     * viewType comes from getItemViewType, so only the two type constants map to a layout here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM_TITLE:
                holder = new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_home_title_layout, viewGroup, false));
                break;

            case TYPE_ITEM_CONTEN:
                holder = new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_home_content_layout, viewGroup, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The switch uses the same getItemType value that chose the holder, so each cast matches
        // the holder class created for that type.
        ChangingHomeItemInfo itemInfo = mData.get(position);
        switch (itemInfo.getItemType()) {
            case TYPE_ITEM_TITLE:
                handleTitleHolder((TitleViewHolder) viewHolder, itemInfo);
                break;

            case TYPE_ITEM_CONTEN:
                handleContent((ContentViewHolder) viewHolder, itemInfo, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void handleTitleHolder(TitleViewHolder tvh, ChangingHomeItemInfo itemInfo) {
        // A homeType of exactly 1 selects the income icon; every other value selects the outhome
        // icon.
        int icon = itemInfo.getHomeType() == 1 ? R.mipmap.icon_switch_income : R.mipmap.icon_switch_outhome;
        tvh.itemLogoIv.setImageResource(icon);
        tvh.itemChangeBtn.setText(itemInfo.getTitle());
    }

    private void handleContent(ContentViewHolder cvh, ChangingHomeItemInfo itemInfo, int position) {
        cvh.itemNameTv.setText(itemInfo.getTitle());

        // The loading icon is the default for any procedure other than Fail or Success.
        int resID = R.mipmap.icon_loading_device;
        switch (itemInfo.getProcedure()) {
            case Fail:
                resID = R.mipmap.icon_loading_falied;
                break;
            case Success:
                resID = R.mipmap.icon_load_success;
                break;
        }
        cvh.itemProgressIv.setImageResource(resID);

        // The tint is cleared on every non-success bind because holders are recycled, and a tint
        // from an earlier Success row would otherwise carry over.
        if (itemInfo.getProcedure() == ChangingHomeItemInfo.Procedure.Success){
            cvh.itemProgressIv.setColorFilter(mContext.getResources().getColor(R.color.src_c1));
        } else {
            cvh.itemProgressIv.clearColorFilter();
        }

        // The icon spins only while it is the loading icon and progress is exactly 50. For
        // example, a pending item at progress 50 starts the animation, while the same item at 49
        // or 100 clears any running one.
        if (resID == R.mipmap.icon_loading_device && itemInfo.getProgress() == 50){
            cvh.itemProgressIv.startAnimation(cvh.animation);
        } else {
            if (cvh.itemProgressIv.getAnimation() != null){
                cvh.itemProgressIv.clearAnimation();
            }
        }
    }


    public class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.home_item_title_logo_iv)
        ImageView itemLogoIv;

        @BindView(R.id.home_item_title_logo_bg_iv)
        ImageView itemLogoBgIv;

        @BindView(R.id.home_item_title_change_btn)
        Button itemChangeBtn;


        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.home_item_title_change_btn)
        void onClickChange(View view) {
            // getAdapterPosition is negative when the holder is no longer tied to a row, and the
            // guard keeps mData.get from receiving -1.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            if (mListener != null) {
                mListener.onItemClick(view, mData.get(position), position);
            }
        }

    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.home_item_name_tv)
        TextView itemNameTv;

        @BindView(R.id.home_item_progress_iv)
        ImageView itemProgressIv;

        /**
         * Each content holder loads its own linear-interpolated animation, so every row runs its
         * own instance.
         */
        Animation animation;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            animation = AnimationUtils.loadAnimation(mContext, R.anim.main_item_loading);
            animation.setInterpolator(new LinearInterpolator());
        }

        @OnClick(R.id.home_item_bg_ll)
        void onClickBg(View view) {
        }

    }

    /**
     * Called only from the title row's change button, with the clicked view, the item at that
     * position and the position itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ChangingHomeItemInfo info, int position);

    }

}
