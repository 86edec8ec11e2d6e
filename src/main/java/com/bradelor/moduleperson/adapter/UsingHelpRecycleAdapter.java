/*
 * Shows a RecyclerView list of JAHelp.HelpsBean help entries, highlights at most one selected row
 * and passes row taps to an OnClickItemHelpListener. Callers fill it through setData and move the
 * highlight with setSelectIndex, and both refresh the whole list. Each HelpHolder binds its views
 * with ButterKnife. On a tap it reads the bean at its current adapter position from the same list
 * that onBindViewHolder and getItemCount use.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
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
import com.bradelor.moduleperson.pojo.UsingHelpInfo;
import com.bradelor.moduleperson.utils.ResFormatUtil;
import com.bravora.commonutils.odm.JAHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UsingHelpRecycleAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<JAHelp.HelpsBean> mHelpBeanList; // 帮助中心列表数据
    /**
     * 选中的下标值
     */
    private int selectIndex = -1;

    private OnClickItemHelpListener mOnClickItemHelpListener;

    private List<String> mUsingHelpList;

    private List<UsingHelpInfo> mHelpInfoList;


    public UsingHelpRecycleAdapter(Context context) {
        this.context = context;
        this.mHelpBeanList = new ArrayList<JAHelp.HelpsBean>();
        this.mUsingHelpList = new ArrayList<String>();
        this.mHelpInfoList = new ArrayList<UsingHelpInfo>();
    }

    /**
     * Only a changed index refreshes the list. Passing -1, the initial value, clears the highlight
     * because no adapter position matches it.
     */
    public void setSelectIndex(int select) {
        if (this.selectIndex != select){
            this.selectIndex = select;
            notifyDataSetChanged();
        }
    }

    @Override
    public UsingHelpRecycleAdapter.HelpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.person_item_ll, parent, false);
        return new HelpHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HelpHolder itemHolder = (HelpHolder) holder;

        // The title is the text ResFormatUtil.getResString returns for the bean's name, the same
        // lookup the click handler compares with "-".
        itemHolder.mHelpTitleTv.setText(ResFormatUtil.getResString(context, mHelpBeanList.get(position).getName()));
        // Both branches set a background because holders are recycled. Without the else branch, a
        // row that was once selected would keep the highlight color after being reused at another
        // position.
        if (selectIndex == position){
            itemHolder.mItemLL.setBackgroundColor(context.getResources().getColor(R.color.src_c5));
        } else {
            itemHolder.mItemLL.setBackground(context.getResources().getDrawable(R.drawable.src_selector_item_white_bg));
        }
    }

    @Override
    public int getItemCount() {
        return mHelpBeanList.size();
    }

    public class HelpHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.help_title_tv)
        TextView mHelpTitleTv;
        @BindView(R.id.help_item_ll)
        LinearLayout mItemLL;

        public HelpHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A value of 1 is the right-to-left layout direction, so in RTL locales the arrow is
            // mirrored, as the back button is in BaseActivity.bindBack.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1){
                itemView.findViewById(R.id.help_arrow_iv).setRotation(180.0F);
            }
        }

        @OnClick(R.id.help_item_ll)
        void onClickHelpItem(View itemView) {
            if (null != mOnClickItemHelpListener && getAdapterPosition() != RecyclerView.NO_POSITION){
                // Entries with help type 1 always reach the listener, and any other type reaches
                // it only when its resolved name is not "-". While no listener is set, a tap does
                // nothing.
                if (mHelpBeanList.get(getAdapterPosition()).getHelpType() == 1){
                    mOnClickItemHelpListener.onClickItemHelp(itemView, mHelpBeanList.get(getAdapterPosition()), getAdapterPosition());
                } else {
                    // 二级标题不支持跳转
                    if (!(ResFormatUtil.getResString(context, mHelpBeanList.get(getAdapterPosition()).getName()).equals("-"))){
                        mOnClickItemHelpListener.onClickItemHelp(itemView, mHelpBeanList.get(getAdapterPosition()), getAdapterPosition());

                    }
                }
            }
        }
    }

    // *****************************     对外接口方法     *****************************

    public List<JAHelp.HelpsBean> getData() {
        // Returns the live backing list, so changes made through it are not shown until the
        // adapter is notified.
        return mHelpBeanList;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * shown. Null or empty input leaves the list empty.
     */
    public void setData(List<JAHelp.HelpsBean> list) {
        mHelpBeanList.clear();
        if (list != null && list.size() > 0) {
            mHelpBeanList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<String> getData(int i) {
        return mUsingHelpList;
    }

    /**
     * 设置帮助条目点击回调接口
     *
     * @param l OnClickItemHelpListener
     */
    public void setOnClickItemHelpListener(OnClickItemHelpListener l) {
        mOnClickItemHelpListener = l;
    }

    /**
     * Receives the tapped row's view, its bean and its adapter position at the time of the tap.
     */
    public interface OnClickItemHelpListener {
        void onClickItemHelp(View itemView, JAHelp.HelpsBean translateBean, int position);
    }

}
