/*
 * Turns a list of FunctionViewInfo entries into a row of function controls. Each entry's enabled,
 * pressed, image and text state is drawn onto a holder, and clicks and touches on the holder are
 * passed back through FunctionViewStateListener. setViewType picks one layout for every holder,
 * while each entry's key serves as the item view type and also marks which entries may stretch.
 * With auto layout on, handleViewLayout sizes each bound row from the parent width given to
 * setAutoLayout, using an item size measured once and an empty-key count that the data observer
 * refreshes on each full data-set change. setData only swaps the list, so callers must still
 * notify the adapter.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.internal.DebouncingOnClickListener;

import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.FunctionViewInfo;

import java.util.List;

public class DisplayFunctionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public static final int TYPE_NORMAL = 0; //主要
    public static final int TYPE_USUAL = 1; //普通
    public static final int TYPE_MINOR = 2; //次要
    public static final int TYPE_NORMAL_LAND = 3; //主要 横屏的
    public static final int TYPE_SMALL = 4; //小

    /**
     * In fit mode only key-0 entries are resized, sharing the width the others leave; in average
     * mode every row gets an equal share.
     */
    public static final int LAYOUT_FIT_ITEM = 0;
    public static final int LAYOUT_AVERAGE_ITEM = 1;

    private Context mContext;
    private List<FunctionViewInfo> mData;
    private int mLayoutMode;
    private int mParentWidth;
    /**
     * Auto layout starts switched on, so rows are measured even before setAutoLayout; without a
     * parent width they are only measured, not resized.
     */
    private boolean mEnableAutoLayout = true; //是否启用自动布局
    /**
     * Size of the first row measured, reused for every later layout pass for the lifetime of the
     * adapter.
     */
    private Size mDefaultItemSize;

    private FunctionViewStateListener mFunctionViewStateListener;

    /**
     * Layout selector for all holders, set through setViewType; it is independent of
     * getItemViewType, which returns each entry's key.
     */
    private int mViewType;

    /**
     * Number of entries whose key is 0, recounted only when a full data-set change is notified.
     */
    private int mEmptyCount;

    public DisplayFunctionRecyclerAdapter(Context context) {
        mContext = context;

        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // This observer fires on notifyDataSetChanged, not on notifyItemChanged or range
                // notifications, so mEmptyCount can lag after partial updates.
                super.onChanged();
                mEmptyCount = 0;
                if (mData == null || mData.isEmpty())
                    return;
                for (FunctionViewInfo viewInfo : mData) {
                    if (viewInfo.getKey() == 0)
                        mEmptyCount++;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId = R.layout.main_item_display_funcition_control_layout;
        // The viewType argument is ignored here; any value other than the four listed falls back
        // to the main layout.
        switch (mViewType) {
            case TYPE_USUAL:
                resId = R.layout.main_item_display_uaual_funcition_control_layout;
                break;
            case TYPE_MINOR:
                resId = R.layout.main_item_display_minor_funcition_control_layout;
                break;
            case TYPE_NORMAL_LAND:
                resId = R.layout.main_item_display_funcition_control_land_layout;
                break;
            case TYPE_SMALL:
                resId = R.layout.main_item_display_small_funcition_control_layout;
                break;
        }
        View view = LayoutInflater.from(mContext).inflate(
                resId,
                parent, false);
        return new FuncControlViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FuncControlViewHolder controlViewHolder = (FuncControlViewHolder) holder;

        // The view type passed on is the entry's key, which handleViewLayout compares against
        // TYPE_NORMAL.
        if (mEnableAutoLayout)
            handleViewLayout(controlViewHolder.rootView, controlViewHolder.getItemViewType());

        FunctionViewInfo viewInfo = mData.get(position);
        // Disabled entries are dimmed to 30 percent opacity but stay visible.
        controlViewHolder.itemFuncIv.setAlpha(viewInfo.isEnabled() ? 1.0f : 0.3f);
        controlViewHolder.itemFuncTv.setAlpha(viewInfo.isEnabled() ? 1.0f : 0.3f);
        // A non-positive max-lines value leaves the text view's line settings as the recycled
        // holder last had them; 1 forces single-line mode.
        if (viewInfo.getMaxLines() > 0) {
            controlViewHolder.itemFuncTv.setMaxLines(viewInfo.getMaxLines());
            controlViewHolder.itemFuncTv.setSingleLine(viewInfo.getMaxLines() <= 1);
        }
        // Touch enablement sets whether the row is enabled; for the small layout the next step
        // overrides it with the entry's general enabled flag.
        if (viewInfo.isTouchEnable())
            controlViewHolder.itemFuncLl.setEnabled(true);
        else
            controlViewHolder.itemFuncLl.setEnabled(false);
        if (mViewType == TYPE_SMALL)
            controlViewHolder.itemFuncLl.setEnabled(viewInfo.isEnabled());

        // INVISIBLE keeps the icon's space, so rows with and without icons keep the same height.
        if (viewInfo.getCurrentImageResId() == 0)
            controlViewHolder.itemFuncIv.setVisibility(View.INVISIBLE);
        else {
            controlViewHolder.itemFuncIv.setVisibility(View.VISIBLE);
            controlViewHolder.itemFuncIv.setImageResource(viewInfo.getCurrentImageResId());
            // Entries whose size is 1 get an 8 dp top inset on the icon; all others reset it to 0,
            // which matters when holders are recycled.
            controlViewHolder.itemFuncIv.setPadding(0, viewInfo.getSize() == 1 ? (int) DisplayUtil.dip2px(mContext, 8) : 0, 0, 0);
        }

        if (viewInfo.getCurrentContentResId() == 0)
            controlViewHolder.itemFuncTv.setVisibility(viewInfo.isHideContent() ? View.GONE : View.INVISIBLE);
        else {
            controlViewHolder.itemFuncTv.setVisibility(View.VISIBLE);
            // A runtime string wins over the string resource when both are present.
            if (viewInfo.getCurrentContentStr() != null)
                controlViewHolder.itemFuncTv.setText(viewInfo.getCurrentContentStr());
            else
                controlViewHolder.itemFuncTv.setText(viewInfo.getCurrentContentResId());

            // With no color resource the label keeps whatever color the holder already had.
            if (viewInfo.getCurrentContentColorResId() != 0)
                controlViewHolder.itemFuncTv.setTextColor(mContext.getResources().getColor(viewInfo.getCurrentContentColorResId()));
        }

        // A row with neither image nor text gets no click listener; it is restored when the
        // holder is rebound with content.
        if (viewInfo.getCurrentContentResId() == 0
                && viewInfo.getCurrentImageResId() == 0)
            controlViewHolder.itemFuncLl.setOnClickListener(null);
        else
            controlViewHolder.itemFuncLl.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    controlViewHolder.onItemClicked(v);
                }
            });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry's key is the view type; the null check keeps the call from failing before
        // data is set.
        return mData == null ? 0 : mData.get(position).getKey();
    }

    /**
     * 处理自适应宽度
     */
    private void handleViewLayout(View rootView, int viewType) {
        // measure(0, 0) uses UNSPECIFIED width and height, so this is the row's natural size,
        // taken from the first holder bound.
        if (mDefaultItemSize == null) {
            rootView.measure(0, 0);
            mDefaultItemSize = new Size(rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        }

        if (mParentWidth <= 0)
            return;

        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // Average mode divides the width by the item count with integer division; for example 1000
        // px over 3 items gives 333 px each.
        if (mLayoutMode == LAYOUT_AVERAGE_ITEM)
            params.width = mParentWidth/ getItemCount();
        else {
            // Fit mode: only key-0 entries stretch, splitting what the others' default widths
            // leave. For example, with a parent of 1000, a default width of 200 and 5 items of
            // which 2 have key 0, each gets (1000 - 200*3) / 2 = 200.
            if (viewType != TYPE_NORMAL) return;
            params.width = (mParentWidth - mDefaultItemSize.getWidth() * (getItemCount() - mEmptyCount)) / (mEmptyCount == 0 ? 1 : mEmptyCount);
        }

        rootView.setLayoutParams(params);
    }

    /**
     * The width must be known before binding; rows already bound are only resized when they are
     * rebound.
     */
    public void setAutoLayout(int layoutMode, int parentWidth) {
        mLayoutMode = layoutMode;
        mParentWidth = parentWidth;
        mEnableAutoLayout = true;
    }

    public void enableAutoLayout(boolean enable) {
        mEnableAutoLayout = enable;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    public List<FunctionViewInfo> getData() {
        return mData;
    }

    /**
     * Returns false, and keeps the current list, when given null or a list equal element by
     * element to the current one. The list is stored by reference and nothing is notified here, so
     * the caller must notify the adapter, for example with notifyDataSetChanged, which also
     * refreshes mEmptyCount.
     */
    public boolean setData(List<FunctionViewInfo> data) {
        if (data == null || (mData != null && mData.equals(data)))
            return false;

        this.mData = data;
        return true;
    }

    public void setFunctionViewStateListener(FunctionViewStateListener listener) {
        this.mFunctionViewStateListener = listener;
    }
    public class FuncControlViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_func_ll)
        LinearLayout itemFuncLl;
        @BindView(R.id.item_func_iv)
        ImageView itemFuncIv;
        @BindView(R.id.item_func_tv)
        TextView itemFuncTv;

        View rootView;

        public FuncControlViewHolder(View itemView) {
            super(itemView);
            // Binding attaches its own click and touch listeners; onBindViewHolder later replaces
            // the click listener, and the replacement still calls onItemClicked.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }

        @OnClick(R.id.item_func_ll)
        void onItemClicked(View v) {
            int adapterPosition = getAdapterPosition();
            // A holder that is being removed or no longer matches the list reports a position
            // outside the data, and the click is dropped.
            if (adapterPosition < 0 || adapterPosition >= mData.size())
                return;

            FunctionViewInfo viewInfo = mData.get(adapterPosition);
            // The listener can veto a click by returning false, which skips the switch toggle
            // below.
            if (mFunctionViewStateListener != null
                    && !mFunctionViewStateListener.onFunctionViewClicked(v, viewInfo, adapterPosition))
                return;

            // Switch entries flip their pressed state and are rebound, so image and text reflect
            // the new state.
            if (viewInfo.isSswitch()) {
                viewInfo.togglePressed();
                notifyItemChanged(adapterPosition);
            }
        }

        @OnTouch(R.id.item_func_ll)
        boolean onItemTouch(View v, MotionEvent event) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0 || adapterPosition >= mData.size())
                return false;

            FunctionViewInfo viewInfo = mData.get(adapterPosition);
            // Touches on disabled entries are consumed, so no click fires for them.
            if (!viewInfo.isEnabled())
                return true;

            // Switch entries, or entries without pressed visuals, fall through to normal click
            // handling unless they ask to receive raw touches.
            if ((viewInfo.isSswitch() || !viewInfo.isSupportPressed()) &&
                    !viewInfo.isListenTouch())
                return false;

            // Entries that listen to touches skip the built-in pressed visuals and leave them to
            // the listener.
            if (!viewInfo.isListenTouch()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewInfo.setPressed(true);
                        // The image and color are re-read after the pressed flag changes, so the
                        // getters are expected to reflect the new state.
                        itemFuncIv.setImageResource(viewInfo.getCurrentImageResId());

                        if (viewInfo.getCurrentContentColorResId() != 0)
                            itemFuncTv.setTextColor(mContext.getResources().getColor(viewInfo.getCurrentContentColorResId()));

                        // This stops the parent, such as a scrolling list, from taking over the
                        // gesture while the control is held down.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    // ACTION_CANCEL is handled like ACTION_UP, so a cancelled press clears the
                    // pressed state.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        viewInfo.setPressed(false);
                        itemFuncIv.setImageResource(viewInfo.getCurrentImageResId());
                        if (viewInfo.getCurrentContentColorResId() != 0)
                            itemFuncTv.setTextColor(mContext.getResources().getColor(viewInfo.getCurrentContentColorResId()));
                        break;
                }
            }
            // Without a listener the touch is not consumed, so the row's click handling can still
            // run.
            return mFunctionViewStateListener == null
                    ? false : mFunctionViewStateListener.onFunctionViewTouch(v, viewInfo, adapterPosition, event);
        }
    }

    public interface FunctionViewStateListener {
        void onFunctionViewLayout(View rootView, FunctionViewInfo viewInfo, int position);
        /**
         * Returning false cancels the adapter's default handling of the click.
         */
        boolean onFunctionViewClicked(View rootView, FunctionViewInfo viewInfo, int position);
        /**
         * The result becomes onItemTouch's return value, deciding whether the touch is consumed.
         */
        boolean onFunctionViewTouch(View rootView, FunctionViewInfo viewInfo, int position, MotionEvent event);
    }
}
