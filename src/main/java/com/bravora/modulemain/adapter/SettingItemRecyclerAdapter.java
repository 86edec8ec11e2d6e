/*
 * Drives a settings list in a RecyclerView. Each row is a SettingItemInfo whose integer item type
 * chooses both the layout and the bind routine: 0 tips, 1 editable field, 2 title with value, 3
 * switch, 4 alert, 5 progress row with a spinning icon, 6 plain tip, 7 numeric field, 8
 * collapsible group title, 9 prefix checkbox, 10 read-only usage bar and 11 copyable content.
 * Callers build rows with the static addItem factories and pass them in with setItemData. They can
 * then find rows with getItemForKey or change the list with addItem and removeItem, which send the
 * matching insert and remove notifications. onCreateViewHolder and onBindViewHolder branch on the
 * same number that getItemViewType returns, so the holder cast during binding matches the row's
 * type. Holders write user input, such as switch state and typed text, straight back into the
 * shared mItemData list at their adapter position, and pass clicks and switch changes to the two
 * optional listener interfaces.
 */
package com.bravora.modulemain.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.device.utils.LimitStringTool;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.commonutils.weight.UpdateProgressBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.activity.share.DeviceShareActivity;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SettingItemAdapter";

    private Context mContext;
    /**
     * Backing rows for every position. Holders and their listeners index into this same list by
     * adapter position, so it must stay in step with the notify calls.
     */
    private List<SettingItemInfo> mItemData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnCheckBoxChangeListener mOnCheckBoxChangeListener;
    /**
     * One looping rotation shared by progress rows. initAnimation rebuilds it each time a type 5
     * holder is created, while views that already carry an animation keep the one they have.
     */
    private RotateAnimation mAnimation;

    /**
     * The context is used for inflation, resources and system services, and by EditT1ViewHolder to
     * pick its length limit.
     */
    public SettingItemRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Shortcut that sets nextIcon to true, so type 2 rows built this way show the trailing icon.
     */
    public static SettingItemInfo addItem(int itemType, String title, String... content) {
        return addItem(true, itemType, title, content);
    }

    /**
     * Builds a row without adding it to any adapter. content must hold at least one value, because
     * the first value always becomes the content text. Further values depend on the type: for type
     * 1 the first value is also the edit text and a second value is the hint; type 7 requires a
     * second value as the hint; for types 2, 3 and 5 a second value becomes the description. For
     * example, addItem(1, "T", "x", "y") gives content "x", edit text "x" and hint "y". nextIcon
     * is stored only for type 2.
     */
    public static SettingItemInfo addItem(boolean nextIcon, int itemType, String title, String... content) {
        SettingItemInfo info = new SettingItemInfo();
        info.setItemType(itemType);
        info.setTitle(title);
        info.setContent(content[0]);

        switch (itemType) {
            case 2:
                info.setNextIcon(nextIcon);
                if (content.length > 1) {
                    info.setDescription(content[1]);
                }
                break;
            case 3:
                info.setContent(content[0]);
                if (content.length > 1) {
                    info.setDescription(content[1]);
                }
                break;
            case 1:
                info.setEditContent(content[0]);
                if (content.length > 1) {
                    info.setHintContent(content[1]);
                }
                break;
            case 5:
                info.setTitle(title);
                info.setContent(content[0]);

                if (content.length > 1) {
                    info.setDescription(content[1]);
                }
                break;
            case 7:
                info.setEditContent(content[0]);
                info.setHintContent(content[1]);

                break;
        }

        return info;
    }

    /**
     * Replaces all rows with the given entries and redraws the whole list. A null or empty list is
     * ignored, so this method cannot be used to empty the adapter.
     */
    public void setItemData(List<SettingItemInfo> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        mItemData.clear();
        mItemData.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it only appear on screen
     * after the caller sends a matching notify call.
     */
    public List<SettingItemInfo> getData() {
        return mItemData;
    }

    /**
     * position must lie between 0 and the current size; List.add throws outside that range. Only
     * the inserted row is announced to the RecyclerView.
     */
    public void addItem(SettingItemInfo info, int position) {
        mItemData.add(position, info);
        notifyItemInserted(position);
    }

    /**
     * Linear search that returns the first row whose key equals key. Rows without a key are
     * skipped, and a null or empty key, or no match, gives null.
     */
    public SettingItemInfo getItemForKey(String key) {
        SettingItemInfo result = null;
        if (key == null || key.equals("")) {
            return null;
        }
        for (int i = 0; i < mItemData.size(); i++) {
            if (mItemData.get(i).getKey() == null) {
                continue;
            }
            if (mItemData.get(i).getKey().equals(key)) {
                result = mItemData.get(i);
                break;
            }
        }
        return result;
    }

    /**
     * Negative positions, such as RecyclerView.NO_POSITION (-1) from a detached holder, are
     * ignored. A position at or past the end still makes List.remove throw.
     */
    public void removeItem(int position) {
        Log.i(TAG, "removeItem: ----->" + position);
        if (position < 0) {
            return;
        }
        mItemData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Inflates the layout for the type number that getItemViewType returned. Each case builds the
     * holder class that onBindViewHolder later casts to for the same number.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 1:
                View editView = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_edit_layout, parent, false);
                holder = new EditViewHolder(editView);
                break;
            case 2:
                View onlyContentView = LayoutInflater.from(mContext).inflate(R.layout.main_item_settting_only_content_layout, parent, false);
                holder = new OnlyContentViewHolder(onlyContentView);
                break;
            case 0:
                View tipsView = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_tips_layout, parent, false);
                holder = new TipsViewHolder(tipsView);
                break;
            case 3:
                View checkBoxView = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_checkbox_layout, parent, false);
                holder = new CheckBoxViewHolder(checkBoxView);
                break;
            case 4:
                View alertView = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_alert_content_layout, parent, false);
                holder = new AlertContentViewHolder(alertView);
                break;
            case 5:
                View progressBarView = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_progressbar_layout, parent, false);
                holder = new ProgressBarViewHolder(progressBarView);
                // Type 5 holders need mAnimation ready before their first bind, because
                // handleProgressHolder attaches and starts it. Calling this again replaces the
                // shared instance.
                initAnimation();
                break;
            case 6:
                View tipsT1View = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_tips_t1_layout, parent, false);
                holder = new TipT1ViewHolder(tipsT1View);
                break;
            case 7:
                View editT1View = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_edit_t1_layout, parent, false);
                holder = new EditT1ViewHolder(editT1View);
                break;
            case 8:
                View titleView = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_group_title_layout, parent, false);
                holder = new GroupTitleHolder(titleView);
                break;
            case 9:
                View prefixView = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_prefix_check_layout, parent, false);
                holder = new PrefixCheckHolder(prefixView);
                break;

            case 10:
                View flowProgressView = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_small_progress_bar_layout, parent, false);
                holder = new SmallProgressBarHolder(flowProgressView);
                break;
            case 11:
                View copyView = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_copy_content_layout, parent, false);
                holder = new CopyBtnHolder(copyView);
                break;

            default:
                break;
        }

        return holder;

    }


    /**
     * Dispatches on the row's type to the matching handler. Type 6 has no case here, so those rows
     * stay exactly as they were inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemInfo info = mItemData.get(position);

        switch (info.getItemType()) {
            case 1:
                handleEditHolder((EditViewHolder) holder, info);
                break;
            case 2:
                handleOnlyContentHolder((OnlyContentViewHolder) holder, info);
                break;
            case 0:
                handleTipsHolder((TipsViewHolder) holder, info);
                break;
            case 3:
                handleCheckBoxHolder((CheckBoxViewHolder) holder, info);
                break;
            case 4:
                handleAlertContentHolder((AlertContentViewHolder) holder, info);
                break;
            case 5:
                handleProgressHolder((ProgressBarViewHolder) holder, info);
                break;
            case 7:
                handleEditT1Holder((EditT1ViewHolder) holder, info);
                break;
            case 8:
                handleGroupTitleHolder((GroupTitleHolder) holder, info);
                break;
            case 9:
                handlePrefixCheckHolder((PrefixCheckHolder) holder, info);
                break;
            case 10:
                handleSmallProgressBar((SmallProgressBarHolder) holder, info);
                break;
            case 11:
                handleCopyHolder((CopyBtnHolder) holder, info);
                break;
        }
    }


    /**
     * Shows the title and content, then wires the copy button. A tap puts the content on the
     * system clipboard as plain text labelled with the title and shows a confirmation toast. The
     * listener captures this row's info, so every bind replaces it.
     */
    private void handleCopyHolder(CopyBtnHolder holder, final SettingItemInfo info) {
        holder.itemTitleTv.setText(info.getTitle());
        holder.itemContentTv.setText(info.getContent());
        holder.item_copy_btn.setText(mContext.getResources().getString(SrcStringManager.SRC_devicesetting_alarm_copy));
        holder.item_copy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(info.getTitle(), info.getContent());
                clipboard.setPrimaryClip(clip);
                JAToast.show(mContext, mContext.getResources().getString(SrcStringManager.SRC_copy_success));
            }
        });
    }

    private void handleTipsHolder(TipsViewHolder holder, SettingItemInfo info) {
        holder.itemTitleTv.setText(info.getTitle());
    }

    /**
     * Binds the title, the edit text and, when present, the hint and gravity; a gravity of 0 keeps
     * the layout's own. When the row has nextIcon off, the field becomes a masked single-line
     * input: the edit icon is hidden, the text is shown as dots, the cursor moves to the end and
     * the eye toggle appears.
     */
    private void handleEditHolder(EditViewHolder holder, SettingItemInfo info) {
        holder.itemTitleTv.setText(info.getTitle());
        holder.itemEditEdt.setText(info.getEditContent());
        if (info.getHintContent() != null) {
            holder.itemEditEdt.setHint(info.getHintContent());
        }
        if (info.getContentGravity() != 0) {
            holder.itemEditEdt.setGravity(info.getContentGravity());
        }
        if (!info.isNextIcon()) {
            holder.itemEdtIV.setVisibility(View.GONE);
            holder.itemEditEdt.setMaxLines(1);
            holder.itemEditEdt.setSingleLine();
            holder.itemEditEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            holder.itemEditEdt.setSelection(holder.itemEditEdt.length());
            holder.itemEdtEyeFl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Binds a title-and-value row, with defaults for fields left at 0: 12sp text size, colour
     * src_text_c2 and END gravity for the value. A custom next-icon resource takes priority over
     * the default arrow, and the default arrow is only loaded when the icon is visible. The
     * description, red tip and success icon collapse to GONE when absent or switched off.
     */
    private void handleOnlyContentHolder(OnlyContentViewHolder holder, SettingItemInfo info) {
        holder.itemTitleTv.setText(info.getTitle());
        holder.itemContentTv.setText(info.getContent());
        holder.itemContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.getContentTextSize() > 0 ? info.getContentTextSize() : 12);
        // getContentColor holds a colour resource id rather than a colour value, because it is
        // passed through getColor.
        holder.itemContentTv.setTextColor(mContext.getResources().getColor((info.getContentColor() != 0) ? info.getContentColor() : R.color.src_text_c2));

        holder.itemNextIv.setVisibility(info.isNextIcon() ? View.VISIBLE : View.GONE);
        if (info.getNextIconResId() != 0) {
            holder.itemNextIv.setImageResource(info.getNextIconResId());
        } else if (info.isNextIcon()) {
            holder.itemNextIv.setImageResource(R.mipmap.icon_arrow_right);
        }
        holder.itemTipIv.setVisibility(info.isRedIcon() ? View.VISIBLE : View.GONE);
        holder.itemSuccessIv.setVisibility(info.isSuccessIcon() ? View.VISIBLE : View.GONE);
        holder.itemDescriptionTv.setText(info.getDescription());
        holder.itemDescriptionTv.setVisibility(TextUtils.isEmpty(info.getDescription()) ? View.GONE : View.VISIBLE);
        // Unchecked rows get the greyed title colour and no background; other rows get the white
        // selector.
        if (info.isUnCheckStatus()) {
            holder.itemTitleTv.setTextColor(mContext.getResources().getColor(R.color.src_c5));
            holder.itemBgLl.setBackground(null);
        } else {
            holder.itemTitleTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c1));
            holder.itemBgLl.setBackground(mContext.getResources().getDrawable(R.drawable.src_selector_item_white_bg));
        }
        if (info.getContentGravity() != 0) {
            holder.itemContentTv.setGravity(info.getContentGravity());
        } else {
            holder.itemContentTv.setGravity(Gravity.END);
        }
    }

    /**
     * Binds a switch row. The listener is detached before setChecked, so restoring a recycled
     * switch to this row's stored state does not fire mChangeListener. If it fired, it would write
     * back into the model and call mOnCheckBoxChangeListener as if the user had toggled the
     * switch. The listener is reattached afterwards so real taps are still reported.
     */
    private void handleCheckBoxHolder(CheckBoxViewHolder holder, SettingItemInfo info) {
        holder.itemTitleTv.setText(info.getTitle());
        holder.itemDescriptionTv.setText(info.getDescription());
        if (TextUtils.isEmpty(info.getDescription())) {
            holder.itemDescriptionTv.setVisibility(View.GONE);
        } else {
            holder.itemDescriptionTv.setVisibility(View.VISIBLE);
        }
        holder.itemCheckBoxCb.setOnCheckedChangeListener(null);

        holder.itemCheckBoxCb.setChecked(info.isCheckBoxEnable());

        holder.itemCheckBoxCb.setOnCheckedChangeListener(holder.mChangeListener);

    }

    private void handleAlertContentHolder(AlertContentViewHolder holder, SettingItemInfo info) {
        holder.itemTitleTv.setText(info.getTitle());
    }

    /**
     * Binds a progress row: visibility flags for the arrow, red dot, right text and description,
     * then the title colour and the spinning arrow.
     */
    private void handleProgressHolder(final ProgressBarViewHolder holder, SettingItemInfo info) {
        holder.itemRightIv.setVisibility(info.isNextIcon() ? View.VISIBLE : View.GONE);
        holder.itemRedIv.setVisibility(info.isRedIcon() ? View.VISIBLE : View.GONE);
        holder.itemRightTv.setVisibility(info.isShowContentTv() ? View.VISIBLE : View.GONE);
        holder.itemDescription.setVisibility(TextUtils.isEmpty(info.getDescription()) ? View.GONE : View.VISIBLE);
        holder.itemDescription.setText(info.getDescription());
        holder.itemRightTv.setText(info.getContent());
        holder.itemTitleTv.setText(info.getTitle());
        // Attaches the shared rotation only when the view has none. clearAnimation below removes
        // it, so a row whose animation was switched off picks up the current mAnimation again on
        // its next bind.
        if (holder.itemRightIv.getAnimation() == null)
            holder.itemRightIv.setAnimation(mAnimation);
        if (info.isUnCheckStatus()) {
            holder.itemTitleTv.setTextColor(mContext.getResources().getColor(R.color.src_c5));
        } else {
            // Restores the colours captured when the holder was built, undoing the grey that
            // unchecked rows receive on a recycled view.
            holder.itemTitleTv.setTextColor(holder.defaultTitleColors);
        }

        if (info.isEnableAnimation()) {
            // The hasStarted check keeps a rebind from restarting a loop that is already running.
            if (!holder.itemRightIv.getAnimation().hasStarted()) {
                holder.itemRightIv.getAnimation().start();
            }
        } else {
            holder.itemRightIv.clearAnimation();
        }
    }

    /**
     * Only the title and hint are bound here; the holder's watcher copies typed text from the
     * field into the model, not the other way round.
     */
    private void handleEditT1Holder(EditT1ViewHolder holder, SettingItemInfo info) {
        holder.itemTitleTv.setText(info.getTitle());
        holder.itemEditEdt.setHint(info.getHintContent());
    }

    private void handleGroupTitleHolder(GroupTitleHolder holder, SettingItemInfo info) {
        holder.itemTitleTv.setText(info.getTitle());
        // A duration of 0 snaps the arrow to the row's stored expand state. No listener is passed,
        // so no click is reported.
        holder.showExpand(0, info.isExpand(), null);
    }

    /**
     * Binds a prefix checkbox row. Clearing the listener keeps setChecked from firing any change
     * callback during the bind; none is reattached here, and taps are reported through the
     * holder's row click handler.
     */
    private void handlePrefixCheckHolder(PrefixCheckHolder holder, SettingItemInfo info) {
        holder.itemPrefixCb.setOnCheckedChangeListener(null);
        holder.itemPrefixCb.setChecked(info.isCheckBoxEnable());
        holder.itemTitleTv.setText(info.getTitle());
        holder.itemArrow.setVisibility(info.isNextIcon() ? View.VISIBLE : View.GONE);
        // Index 0 of the relative drawables is the start icon. When the row is checked, the icon
        // is tinted src_c1 with SRC_ATOP, which keeps its shape and replaces its colour; when
        // unchecked, the tint is cleared.
        Drawable drawable = holder.itemPrefixCb.getCompoundDrawablesRelative()[0];
        if (null != drawable) {
            if (info.isCheckBoxEnable()) {
                drawable.setColorFilter(mContext.getResources().getColor(R.color.src_c1), PorterDuff.Mode.SRC_ATOP);
            } else {
                drawable.clearColorFilter();
            }
        }
    }

    /**
     * Binds two titles and the usage value; setProgress clamps the value to the bar's range.
     */
    private void handleSmallProgressBar(SmallProgressBarHolder holder, SettingItemInfo info) {
        holder.firstTitleTv.setText(info.getTitle());
        holder.secondTitleTv.setText(info.getSecondTitle());
        holder.flowProgressPb.setProgress(info.getValueProgress());
    }

    /**
     * Returns the row's own type number, which is the viewType that onCreateViewHolder switches
     * on.
     */
    @Override
    public int getItemViewType(int position) {
        return mItemData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        Log.i(TAG, "getItemCount: ---------->" + mItemData.size());
        return mItemData.size();
    }


    /**
     * Holder for type 0 rows, which show only a title.
     */
    public class TipsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;

        public TipsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type 10 rows: two titles, a SeekBar used as a read-only usage bar, and a fixed
     * heading.
     */
    public class SmallProgressBarHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.first_title_tv)
        TextView firstTitleTv;
        @BindView(R2.id.second_title_tv)
        TextView secondTitleTv;
        @BindView(R2.id.flow_progress_pb)
        SeekBar flowProgressPb;
        @BindView(R2.id.mTitle)
        TextView mTitleTv;

        public SmallProgressBarHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 进度条仅用于显示，屏蔽拖动
            flowProgressPb.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // setText with an int treats the value as a string resource id. The heading is
            // therefore the same for every row of this type and is set once here rather than on
            // each bind.
            mTitleTv.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_flow);
        }
    }


    /**
     * Holder for type 6 rows. It binds no views, so the inflated layout is shown unchanged.
     */
    public class TipT1ViewHolder extends RecyclerView.ViewHolder {

        public TipT1ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type 3 rows: a SwitchButton, a title and an optional description.
     */
    public class CheckBoxViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_checkBox_cb)
        SwitchButton itemCheckBoxCb;
        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;
        @BindView(R2.id.item_description_tv)
        TextView itemDescriptionTv;

        /**
         * One listener per holder, so it can find its own row through getAdapterPosition.
         * Positions outside the list, such as -1 while the holder is detached, are ignored.
         * Otherwise the new state is stored in the row before the outside listener is told, so
         * that listener reads the updated value.
         */
        SwitchButton.OnCheckedChangeListener mChangeListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean check) {
                int position = getAdapterPosition();
                if (position < 0 || position >= mItemData.size()) {
                    return;
                }
                mItemData.get(position).setCheckBoxEnable(check);
                if (mOnCheckBoxChangeListener != null) {
                    mOnCheckBoxChangeListener.onCheckBoxChange(switchButton, mItemData.get(position), position);
                }
            }
        };

        public CheckBoxViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type 4 rows, which bind only a title.
     */
    public class AlertContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;

        public AlertContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type 5 rows: a spinning right icon, a red dot, right text and a description.
     */
    public class ProgressBarViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;
        @BindView(R2.id.item_progressBar)
        UpdateProgressBar itemProgressBar;
        @BindView(R2.id.item_right_iv)
        ImageView itemRightIv;
        @BindView(R2.id.item_title_right_tv)
        TextView itemRightTv;
        @BindView(R2.id.item_title_tip)
        ImageView itemRedIv;
        @BindView(R2.id.item_description_tv)
        TextView itemDescription;
        /**
         * The title's colours as the layout defines them, read once in the constructor before any
         * bind can grey the title.
         */
        ColorStateList defaultTitleColors;

        public ProgressBarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultTitleColors = itemTitleTv.getTextColors();

        }

        /**
         * A tap anywhere on the row background reports the row and its position to
         * mOnItemClickListener.
         */
        @OnClick(R2.id.item_bg_layout)
        void onClickItemBg(View v) {
            // Clicks are ignored on rows marked unchecked, and while detached (NO_POSITION).
            if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION && !mItemData.get(getAdapterPosition()).isUnCheckStatus()) {
                mOnItemClickListener.onItemClick(v, mItemData.get(getAdapterPosition()), getAdapterPosition());
            }
        }

    }

    /**
     * Holder for type 7 rows: a title and a short numeric field whose text is copied into the
     * row's edit content on every change.
     */
    public class EditT1ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;
        @BindView(R2.id.item_edit_edt)
        EditText itemEditEdt;


        public EditT1ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemEditEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.d(TAG, "onTextChanged: ------->" + s.toString());
                    // Writes each change straight into the row at the holder's current position,
                    // so the model holds the latest text without waiting for the field to lose
                    // focus.
                    mItemData.get(getAdapterPosition()).setEditContent(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // DeviceShareActivity 中限制为4位，其他情况限制为10位
            if (mContext instanceof DeviceShareActivity) {
                itemEditEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            } else {
                itemEditEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            }

            // Tapping the field switches it to digit input, focuses it and puts the cursor after
            // the existing text.
            itemEditEdt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemEditEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    itemEditEdt.requestFocus();
                    itemEditEdt.setSelection(itemEditEdt.getText().length());
                }
            });

            // Returning false leaves the editor action to the default handling.
            itemEditEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return false;
                }
            });

        }

    }

    /**
     * Holder for type 8 group headers, whose arrow rotates to show the expanded or collapsed
     * state.
     */
    public class GroupTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;
        @BindView(R2.id.item_title_arrow)
        ImageView itemTitleArrow;

        /**
         * Read once per holder from the default locale; it decides the sign of the arrow's side
         * angle.
         */
        private boolean mRTL;

        public GroupTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
        }

        /**
         * Tapping the title animates the arrow toward the opposite of the row's stored state over
         * 200 ms, and reports the click only when the animation ends. isExpand is not changed
         * here, so the next bind snaps the arrow to whatever value the row then holds. With no
         * click listener set, the tap does nothing.
         */
        @OnClick(R2.id.item_title_tv)
        void onClickTitle(final View v) {
            if (mOnItemClickListener != null) {
                // -1 means the holder is no longer bound to a position, so an error toast is shown
                // instead of reading the list.
                if (getAdapterPosition() == -1) {
                    JAToast.show(mContext, SrcStringManager.SRC_an_unknown_error);
                    return;
                }
                showExpand(200, !mItemData.get(getAdapterPosition()).isExpand(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Checked again because the row may have been removed during the 200 ms
                        // animation.
                        if (getAdapterPosition() == -1) {
                            return;
                        }
                        mOnItemClickListener.onItemClick(v, mItemData.get(getAdapterPosition()), getAdapterPosition());
                    }
                });

            }
        }

        /**
         * Rotates the arrow between 0 and a side angle of 90 in RTL or -90 in LTR. Expanding
         * animates from the side angle to 0, and collapsing goes from 0 to the side angle; for
         * example, collapsing in LTR runs from 0 to -90. A duration of 0, as used when binding,
         * goes straight to the end angle. The listener, when given, is notified at the end.
         */
        void showExpand(int duration, boolean expand, AnimatorListenerAdapter listener) {
            int start = 0, end = 0;
            if (expand) {
                start = mRTL ? 90 : -90;
            } else {
                end = mRTL ? 90 : -90;
            }

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(itemTitleArrow, "rotation", start, end).setDuration(duration);
            if (listener != null) {
                objectAnimator.addListener(listener);
            }

            objectAnimator.start();
        }
    }

    /**
     * Holder for type 9 rows: a checkbox with a start icon, a title and an optional arrow.
     */
    public class PrefixCheckHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;
        @BindView(R2.id.item_next_iv)
        ImageView itemArrow;
        @BindView(R2.id.item_prefix_cb)
        CheckBox itemPrefixCb;


        public PrefixCheckHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Sizes the start icon to a 20 dp square. setCompoundDrawables uses the bounds as
            // given, so they are set first, and the icon goes into the left slot.
            Drawable drawable = itemPrefixCb.getCompoundDrawablesRelative()[0];
            if (null != drawable) {
                int iconSize = (int) DisplayUtil.dip2px(mContext, 20);
                drawable.setBounds(0, 0, iconSize, iconSize);
                itemPrefixCb.setCompoundDrawables(drawable, null, null, null);
            }

            // In RTL locales the arrow is turned 180 degrees.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                itemArrow.setRotation(180);
            }
        }

        /**
         * Reports taps on the whole row with its info and position.
         */
        @OnClick(R2.id.item_root_layout)
        void onClickContent(View v) {
            // Clicks while detached (NO_POSITION) are ignored.
            if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, mItemData.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    /**
     * Holder for type 2 title-and-value rows.
     */
    public class OnlyContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;
        @BindView(R2.id.item_content_tv)
        TextView itemContentTv;
        @BindView(R2.id.item_next_iv)
        ImageView itemNextIv;
        @BindView(R2.id.item_tip_iv)
        ImageView itemTipIv;
        @BindView(R2.id.item_success_iv)
        ImageView itemSuccessIv;
        @BindView(R2.id.item_description_tv)
        TextView itemDescriptionTv;
        @BindView(R2.id.item_bg_layout)
        LinearLayout itemBgLl;

        public OnlyContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A rotationY of 180 flips the arrow horizontally for RTL locales.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                itemNextIv.setRotationY(180);
            }
        }

        /**
         * Ignores taps while the holder has no valid position, and ignores rows marked unchecked,
         * so greyed rows cannot be clicked.
         */
        @OnClick(R2.id.item_bg_layout)
        void onClickItemBg(View v) {
            if (getAdapterPosition() < 0 || getAdapterPosition() >= mItemData.size()) {
                return;
            }

            if (mOnItemClickListener != null && !mItemData.get(getAdapterPosition()).isUnCheckStatus()) {
                mOnItemClickListener.onItemClick(v, mItemData.get(getAdapterPosition()), getAdapterPosition());
            }
        }

    }

    /**
     * Holder for type 11 rows: title, content and a copy button.
     */
    public class CopyBtnHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;
        @BindView(R2.id.item_content_tv)
        TextView itemContentTv;
        @BindView(R2.id.item_description_tv)
        TextView itemDescriptionTv;
        @BindView(R2.id.item_copy_btn)
        TextView item_copy_btn;

        public CopyBtnHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Holder for type 1 rows: a text field that can be limited by byte count and can become a
     * masked password field with an eye toggle.
     */
    public class EditViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;
        @BindView(R2.id.item_edit_edt)
        EditText itemEditEdt;
        @BindView(R2.id.item_edt_eye_iv)
        ImageView itemEdtEyeIv;
        @BindView(R2.id.item_edt_iv)
        ImageView itemEdtIV;
        @BindView(R2.id.item_edt_eye_fl)
        FrameLayout itemEdtEyeFl;

        public EditViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemEditEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String result = s.toString();
                    // The row is read at the current position on every keystroke, so the byte
                    // limit comes from that row's contentMaxLength; 0 or below means no limit.
                    SettingItemInfo info = mItemData.get(getAdapterPosition());
                    int maxLength = info.getContentMaxLength();

                    // 限制输入字节数
                    if (maxLength > 0) {
                        // A non-null result replaces the field's text and cursor position; setText
                        // re-enters this watcher with that text before this call stores it.
                        LimitStringTool.LimitString limitString = LimitStringTool.limitByteCount(result, start, before, count, maxLength);
                        if (limitString != null) {
                            result = limitString.toString();
                            itemEditEdt.setText(result);
                            itemEditEdt.setSelection(limitString.getSelectPosition());
                        }
                    }

                    // Stored even when nothing was trimmed, so the row always holds what the field
                    // shows.
                    info.setEditContent(result);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        /**
         * Focuses the field with the cursor at the end and toggles the soft keyboard, showing it
         * if it is hidden and hiding it if it is shown.
         */
        @OnClick(R2.id.item_edt_iv)
        void onClickEditIv(View v) {
            itemEditEdt.requestFocus();
            itemEditEdt.setSelection(itemEditEdt.getText().length());
            // 切换输入法的显示状态
            InputMethodManager imm = (InputMethodManager) itemEditEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        @OnClick(R2.id.item_edt_eye_fl)
        void onClickPwdEyeIv(View v) {
            // The identity comparison works because PasswordTransformationMethod.getInstance
            // returns one shared instance, the same one that handleEditHolder sets.
            if (itemEditEdt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                //如果选择的是密码样式
                itemEditEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                itemEditEdt.setSelection(itemEditEdt.getText().toString().length());
                itemEdtEyeIv.setImageResource(R.mipmap.icon_login_show);
            } else {
                //如果选择的是明文
                itemEditEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                itemEditEdt.setSelection(itemEditEdt.getText().toString().length());
                itemEdtEyeIv.setImageResource(R.mipmap.icon_login_hide);
            }
        }
    }

    /**
     * Builds the shared spinner: one turn from 0 to 359 degrees around the view's centre every 5
     * seconds at constant speed, repeating without end.
     */
    public void initAnimation() {
        mAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(5 * 1000);
        mAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Receives clicks from progress, group title, prefix check and title-and-value rows, together
     * with the row's info and adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, SettingItemInfo info, int position);
    }

    /**
     * Optional. While it is null, row clicks are dropped and group titles do not animate on tap.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Called after a type 3 switch change has already been stored in the row.
     */
    public interface OnCheckBoxChangeListener {
        void onCheckBoxChange(View view, SettingItemInfo info, int position);
    }

    /**
     * Optional. Switch changes are still saved into the rows when no listener is set.
     */
    public void setOnCheckBoxChangeListener(OnCheckBoxChangeListener l) {
        mOnCheckBoxChangeListener = l;
    }
}
