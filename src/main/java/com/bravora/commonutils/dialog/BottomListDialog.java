/*
 * Shows a list of text rows in a dialog fragment anchored to the bottom of the screen and reports
 * which row positions the user picked, either one (single) or several (multiple). Callers fill the
 * rows with addItems and may set a title and a listener before or after show. onCreateView
 * inflates the layout and builds the adapter, which seeds its selected positions from each item's
 * flag. Row clicks update the adapter's position list and write it back into the item flags. The
 * bottom button hands the tag given to show and that list to the listener, then dismisses; the
 * right header text only dismisses.
 */
package com.bravora.commonutils.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravora.commonutils.R;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "BottomListDialog";

    private TextView mHeadTitleTv;
    private TextView mHeadLeftTv;
    private TextView mHeadRightTv;

    private JARecyclerView mItemRv;

    private Button mBottomBtn;

    private View mRootView;

    private ItemAdapter mAdapter;

    private String mTitle;

    /**
     * Tag passed to show, echoed back to the listener so one listener can tell several dialogs
     * apart.
     */
    private String mTag;

    /**
     * Row data shared with the adapter, which reads this list directly. addItems therefore
     * replaces its contents rather than the reference.
     */
    private List<ItemInfo> mItemInfos;

    public static final int TYPE_SINGLE_SELECT = 0;

    public static final int TYPE_MUTILE_SELECT = 1;

    /**
     * TYPE_SINGLE_SELECT or TYPE_MUTILE_SELECT, set only through addItems; the default of 0 means
     * single selection.
     */
    private int mType;

    private SelectedListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads getDialog(), so the fragment must be shown as a dialog; the animation style is set
        // on the window before the content is inflated.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.common_dialog_fragment_bottom_default;
        mRootView = inflater.inflate(R.layout.common_utils_dialog_bottom_list, container, false);
        // Guarantees a non-null list before the adapter is built, so a dialog shown without
        // addItems displays an empty list.
        initData();
        initView();
        return mRootView;
    }

    private void initData() {
        if (mItemInfos == null) mItemInfos = new ArrayList<>();
    }

    private void initView() {
        mHeadTitleTv = mRootView.findViewById(R.id.head_title_tv);
        mHeadLeftTv = mRootView.findViewById(R.id.left_head_tv);
        mHeadRightTv = mRootView.findViewById(R.id.right_head_tv);

        mItemRv = mRootView.findViewById(R.id.item_rv);

        mBottomBtn = mRootView.findViewById(R.id.bottom_btn);

        mHeadLeftTv.setText(SrcStringManager.SRC_cancel);
        mHeadRightTv.setText(SrcStringManager.SRC_cancel);
        mBottomBtn.setText(SrcStringManager.SRC_confirm);

        // Only the right header text and the bottom button get click handlers; onClick tells them
        // apart by view id.
        mHeadRightTv.setOnClickListener(this);
        mBottomBtn.setOnClickListener(this);

        // A null or empty title leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(mTitle)) mHeadTitleTv.setText(mTitle);

        mItemRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ItemAdapter();
        // Seeding before setAdapter makes positions flagged by an earlier addItems count as
        // selected even if their rows are never bound.
        mAdapter.seedSelected();

        mItemRv.setAdapter(mAdapter);

        mItemRv.addItemDecoration(new ItemDecoration());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Pins the window to the bottom edge at full width; the transparent background leaves only
        // the inflated layout visible.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // First removes this fragment from the manager, so a second show while it is still
            // attached does not add it twice. Any exception, for example from committing after the
            // host saved its state, is printed and the dialog is not shown.
            mTag = tag;
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bottom_btn) {
            if (mListener != null && mAdapter != null) {
                // Reports even when nothing is selected, passing an empty list. getSelected
                // returns the adapter's own list, not a copy.
                mListener.onSelected(mTag,mAdapter.getSelected());
            }
            dismiss();
        } else if (i == R.id.right_head_tv) {
            dismiss();
        }
    }


    /**
     * A null or empty list is ignored, keeping the previous items and type. Otherwise the contents
     * are replaced and the list is refreshed if it is already bound. The adapter's selection is
     * rebuilt from the new items' flags.
     */
    public void addItems(List<ItemInfo> items, int type) {
        if (items == null || items.isEmpty()) return;
        mType = type;
        if (mItemInfos == null) {
            mItemInfos = new ArrayList<>();
        } else {
            mItemInfos.clear();
        }
        mItemInfos.addAll(items);
        // The adapter is null until onCreateView, and initView seeds it then, so this branch
        // covers only a dialog that is already showing.
        if (mAdapter != null) {
            mAdapter.seedSelected();
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setSelectedListener(SelectedListener listener) {
        this.mListener = listener;
    }

    public void setHeadTitle(String title){
        // Stored for initView when the views do not exist yet, otherwise applied at once; here a
        // null or empty title is set as is.
        this.mTitle = title;
        if(mHeadTitleTv != null){
            mHeadTitleTv.setText(title);
        }
    }



    /**
     * Caches the row root, name and icon views of one common_item_bottom_list row.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView mItemIcon;

        private TextView mItemName;

        private ConstraintLayout mItemRoot;

        public ItemHolder(View itemView) {
            super(itemView);
            mItemRoot = itemView.findViewById(R.id.item_root);
            mItemName = itemView.findViewById(R.id.item_name);
            mItemIcon = itemView.findViewById(R.id.item_icon);
        }
    }

    /**
     * mSelected holds positions into mItemInfos and is the source of truth after a click. It is
     * seeded from items whose isSelected() flag was set beforehand, and again on bind.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> implements View.OnClickListener {

        /**
         * Positions in the order they were added; contains checks before each add keep duplicates
         * out.
         */
        private List<Integer> mSelected = new ArrayList<>();

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(BottomListDialog.this.getContext()).inflate(R.layout.common_item_bottom_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            ItemInfo itemInfo = mItemInfos.get(position);
            // The position is stored as the root's tag so the adapter's single click handler can
            // tell which row was tapped.
            holder.mItemRoot.setTag(position);
            holder.mItemRoot.setOnClickListener(this);
            // Single and multiple modes use different icon pairs. The selected icon is tinted with
            // src_c1, and the tint is cleared otherwise because holders are recycled across rows.
            if (mType == TYPE_SINGLE_SELECT) {
                if (itemInfo.isSelected()) {
                    holder.mItemIcon.setImageResource(R.mipmap.icon_profile_elect);
                    holder.mItemIcon.setColorFilter(BottomListDialog.this.getContext().getResources().getColor(R.color.src_c1));
                } else {
                    holder.mItemIcon.setImageResource(R.mipmap.icon_uncheck);
                    holder.mItemIcon.clearColorFilter();
                }
            } else {
                if (itemInfo.isSelected()) {
                    holder.mItemIcon.setImageResource(R.mipmap.icon_cloud_checking);
                    holder.mItemIcon.setColorFilter(BottomListDialog.this.getContext().getResources().getColor(R.color.src_c1));
                } else {
                    holder.mItemIcon.setImageResource(R.mipmap.icon_cloud_uncheck);
                    holder.mItemIcon.clearColorFilter();
                }
            }
            // Pre-selected items are also added here, in case their flag was set after seeding.
            if(itemInfo.isSelected() && !mSelected.contains(position)){
                mSelected.add(position);
            }
            holder.mItemName.setText(itemInfo.getText());
        }

        @Override
        public int getItemCount() {
            // Returns 0 before any list exists, which also lets seedSelected run safely on a null
            // list.
            return mItemInfos == null ? 0 : mItemInfos.size();
        }

        @Override
        public void onClick(View v) {
            // Example in single mode with [0]: tapping row 1 clears the list, adds 1, and rewrites
            // the flags. Tapping row 1 again hits the size-1 branch and changes nothing, so a
            // single choice cannot be emptied. In multiple mode, [0,2] tapped on 0 gives [2], and
            // [2] tapped on 2 gives [].
            Object tag = v.getTag();
            if (tag == null) return;
            boolean isRefresh = true;
            if (mSelected.contains((int) tag)) {
                if (mSelected.size() == 1) {
                    if (mType == TYPE_MUTILE_SELECT) {
                        // The Integer cast selects remove(Object); an int would call remove(index)
                        // and drop the wrong entry or throw.
                        mSelected.remove((Integer) tag);
                    } else {
                        isRefresh = false;
                    }
                } else {
                    mSelected.remove((Integer) tag);
                }
            } else {
                if (mType == TYPE_SINGLE_SELECT) {
                    mSelected.clear();
                }
                mSelected.add((int) tag);
            }
            if(!isRefresh) return;
            // Writing every flag back from mSelected makes the rebind show the new state, and
            // keeps onBindViewHolder's re-add from finding anything new.
            for (int i = 0; i < mItemInfos.size(); i++) {
                if (mSelected.contains(i)) {
                    mItemInfos.get(i).setSelected(true);
                } else {
                    mItemInfos.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }

        public List<Integer> getSelected(){
            // Live list; later taps change what an earlier caller holds.
            return mSelected;
        }

        private void seedSelected() {
            // Rebuilt from scratch because positions from a previous item list may not exist in
            // the new one.
            mSelected.clear();
            for (int i = 0; i < getItemCount(); i++) {
                if (mItemInfos.get(i).isSelected()) mSelected.add(i);
            }
        }
    }

    private class ItemDecoration extends RecyclerView.ItemDecoration {

        private int mDividerHeight;
        private Paint mPaint;

        private ItemDecoration() {
            // Uses the outer fragment's context, so the decoration can be built only while the
            // fragment is attached, as in initView.
            mDividerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.common_utils_divider_height);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(mDividerHeight);
            mPaint.setColor(getContext().getResources().getColor(R.color.src_line_c9));
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Draws only under rows currently laid out, one line below each child's bottom edge.
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth();
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                int bottom = childAt.getBottom();
                // The line runs from the left padding to the full measured width, flat through the
                // middle of the gap reserved by getItemOffsets.
                c.drawLine(left,bottom + mDividerHeight / 2f,right,bottom + mDividerHeight / 2f,mPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every row, including the last, gets this gap. With a 2 px height, the line at bottom
            // + 1 with a 2 px stroke exactly fills it.
            outRect.bottom = mDividerHeight;
        }
    }


    /**
     * One row: the displayed text, and the selected flag that the adapter reads on bind and
     * rewrites on every click.
     */
    public static class ItemInfo {

        private boolean mSelected;

        private String mText;

        private int mType;

        public boolean isSelected() {
            return mSelected;
        }

        public void setSelected(boolean selected) {
            mSelected = selected;
        }

        public String getText() {
            return mText;
        }

        public void setText(String text) {
            mText = text;
        }

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            mType = type;
        }

        @Override
        public String toString() {
            return "ItemInfo{" +
                    "mSelected=" + mSelected +
                    ", mText='" + mText +
                    ", mType=" + mType +
                    '}';
        }
    }

    public interface SelectedListener {
        /**
         * selected holds positions into the list given to addItems: in index order after seeding,
         * then in tap order.
         */
        void onSelected(String tag, List<Integer> selected);
    }
}
