/*
 * Shows GoodsInfo items as selectable price rows whose background and text colour follow each
 * item's enabled and checked flags. setData replaces the list and the remembered selected
 * position, and a full bind draws each row from its item. A tap, handled in ListHolder, flips the
 * checked flags of the old and new selected items, requests payload rebinds that only recolour
 * those rows, and reports the new position to the registered listener. The adapter and its holders
 * share mList and mSelectGoodPos, so the checked flags and the stored position must agree for the
 * toggling to stay consistent.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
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
import com.bradelor.moduleperson.utils.StringFormatUtils;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：商品列表的适配器<p>
 */
public class GoodsListAdapter extends RecyclerView.Adapter {

    // --------------------- 资源变量 ---------------------
    private static final String STR_CURRENCY_TYPE = "￥";    // 币种

    private static final @DrawableRes int DRAW_BG_NORMAL = R.drawable.person_shape_good_list_normal;
    private static final @DrawableRes int DRAW_BG_CHECKED = R.drawable.person_shape_good_list_checked;
    private static final @ColorRes int COL_UNABLE = R.color.src_text_c3;   // 不可用状态文本颜色
    private static final @ColorRes int COL_ENABLE = R.color.common_utils_black;    // 可用状态文本颜色
    private static final @ColorRes int COL_CHECKED = R.color.src_c1;   // 选中状态文本颜色

    // --------------------- 上下文 ---------------------
    private Context context;

    // --------------------- 数据列表 ----------------------
    private List<GoodsInfo> mList;

    // --------------------- 参数变量 ---------------------
    private int mSelectGoodPos = -1;

    // --------------------- 回调 ---------------------
    private OnClickGoodsListener mOnClickGoodsListener;

    /**
     * Receives the tapped view and the adapter position of the new selection; it is called only
     * when the selection actually changes.
     */
    public interface OnClickGoodsListener{
        void onSelectGood(View view, int pos);
    }

    // --------------------- 构造方法 ---------------------

    /**
     * Constructor
     */
    public GoodsListAdapter(Context ctx) {
        context = ctx;
        mList = new ArrayList<>();
    }

    // --------------------- 重写接口区域 ------------------------

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListHolder(LayoutInflater.from(context).inflate(R.layout.person_item_goods_list,
                parent, false));
    }

    /**
     * The price text is the StringFormatUtils ceiling and length string, then " - ", the channel
     * count and the localised channel word; a count of 4 gives "... - 4" followed by that word. A
     * disabled item also disables its row, so taps on it do not reach onClickBg.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListHolder listHolder = (ListHolder) holder;
        GoodsInfo goodsInfo = mList.get(position);

        // 套餐标价
        listHolder.mCeilTv.setText(StringFormatUtils.CloudCeil2String(context, goodsInfo.getService_ceil(),
                goodsInfo.getService_length()) + " - " + goodsInfo.getChannel_count() + context.getResources().
                getString(SrcStringManager.SRC_channel));

        // 背景色和文本颜色变化
        if(goodsInfo.isEnable()){
            listHolder.mBgLl.setEnabled(true);
            if(goodsInfo.isChecked()){
                listHolder.mBgLl.setBackground(context.getResources().getDrawable(DRAW_BG_CHECKED));
                listHolder.mCeilTv.setTextColor(context.getResources().getColor(COL_CHECKED));
            }else{
                listHolder.mBgLl.setBackground(context.getResources().getDrawable(DRAW_BG_NORMAL));
                listHolder.mCeilTv.setTextColor(context.getResources().getColor(COL_ENABLE));
            }
        }else{
            listHolder.mBgLl.setEnabled(false);
            listHolder.mBgLl.setBackground(context.getResources().getDrawable(DRAW_BG_NORMAL));
            listHolder.mCeilTv.setTextColor(context.getResources().getColor(COL_UNABLE));
        }
    }

    /**
     * Runs for the notifyItemChanged calls that carry a payload: only background and text colour
     * are refreshed from the checked flag, leaving text and enabled state as they were. The
     * payload's content is never read, and an empty payload list falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else{
            ListHolder listHolder = (ListHolder) holder;
            GoodsInfo goodsInfo = mList.get(position);
            if(goodsInfo.isChecked()){
                listHolder.mBgLl.setBackground(context.getResources().getDrawable(DRAW_BG_CHECKED));
                listHolder.mCeilTv.setTextColor(context.getResources().getColor(COL_CHECKED));
            }else{
                listHolder.mBgLl.setBackground(context.getResources().getDrawable(DRAW_BG_NORMAL));
                listHolder.mCeilTv.setTextColor(context.getResources().getColor(COL_ENABLE));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    // --------------------- 数据存取区域 ------------------------

    public void setData(List<GoodsInfo> list, int selectPos){
        // Clearing keeps the same list instance that getData hands out. selectPos should be the
        // index of the item already checked, or -1 for none, because the next tap on another row
        // flips the flag at that index.
        mList.clear();
        mSelectGoodPos = selectPos;
        if(list != null && list.size() > 0){
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<GoodsInfo> getData(){
        return mList;
    }

    // --------------------- 监听器区域 ------------------------

    public void setOnClickGoodsListener(OnClickGoodsListener onClickGoodsListener){
        mOnClickGoodsListener = onClickGoodsListener;
    }

    // --------------------- 内部类区域 ------------------------
    public class ListHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.goods_msg_ll)
        LinearLayout mBgLl;     // 列表背景

        @BindView(R.id.ceil_tv)
        TextView mCeilTv;       // 套餐标价

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Traced: with no selection (-1), tapping row 2 checks it and stores 2; tapping row 5 next
         * unchecks row 2, checks row 5 and stores 5; tapping row 5 again returns early, so the row
         * stays checked and the listener is not called. Each change is announced with a non-null
         * payload so that only the recolouring bind runs.
         */
        @OnClick(R.id.goods_msg_ll)
        void onClickBg(View v){
            if(mSelectGoodPos == -1){
                mList.get(getAdapterPosition()).setChecked(!mList.get(getAdapterPosition()).isChecked());
                notifyItemChanged(getAdapterPosition(), "tahlia");
                mSelectGoodPos = getAdapterPosition();
            }else if(mSelectGoodPos != getAdapterPosition()){
                mList.get(mSelectGoodPos).setChecked(!mList.get(mSelectGoodPos).isChecked());
                notifyItemChanged(mSelectGoodPos, "tahlia");
                mList.get(getAdapterPosition()).setChecked(!mList.get(getAdapterPosition()).isChecked());
                notifyItemChanged(getAdapterPosition(), "tahlia");
                mSelectGoodPos = getAdapterPosition();
            }else{
                // 点击本身不做任何事
                return;
            }

            // The reported position is the new selection, read after mSelectGoodPos has been
            // updated.
            if(mOnClickGoodsListener != null){
                mOnClickGoodsListener.onSelectGood(v, mSelectGoodPos);
            }
        }
    }
}
