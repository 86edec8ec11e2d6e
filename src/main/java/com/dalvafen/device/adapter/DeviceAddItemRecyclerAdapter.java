/*
 * Shows a list of DeviceAddItemInfo entries as form rows, picking one of five row layouts from
 * each entry's type, and writes user edits back into those entries. Entries live in mData in
 * display order, while mMap maps each entry's tag to its position so getData and notifyItem can
 * find a row by tag. addData, removeData and setData keep the two structures in step. Bind methods
 * copy entry state into views, and the holders' text, click and switch callbacks update the entry
 * at their adapter position before telling the optional listener. Setting text on a watched edit
 * field during binding also runs that field's change callback.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.pojo.DeviceAddItemInfo;
import com.dalvafen.device.utils.LimitStringTool;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.weight.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceAddItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate row layouts and to reach the input method service when a row asks for
     * focus.
     */
    private Context mContext;
    private List<DeviceAddItemInfo> mData;
    /**
     * Invariant: for each entry in mData, its tag maps to its current index; lookups still
     * re-check the tag because the map may point at a different entry.
     */
    private Map<String, Integer> mMap;

    private OnDeviceAddItemChangedListener mListener;

    public DeviceAddItemRecyclerAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
        mMap = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the ordinal that getItemViewType returned, so it always indexes a valid
        // Type constant.
        DeviceAddItemInfo.Type type = DeviceAddItemInfo.Type.values()[viewType];
        switch (type) {
            case GROUP_TV_EDT: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_of_add_style_1, parent, false);
                return new DeviceAddItemHolder1(view);
            }
            case GROUP_TV_EDT_IV: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_of_add_style_2, parent, false);
                return new DeviceAddItemHolder2(view);
            }
            case GROUP_TV_SB: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_of_add_style_3, parent, false);
                return new DeviceAddItemHolder3(view);
            }
            case GROUP_TV_TV_IV: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_of_add_style_4, parent, false);
                return new DeviceAddItemHolder4(view);
            }
            case GROUP_TV_EDT_TV: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_of_add_style_5, parent, false);
                return new DeviceAddItemHolder5(view);
            }
        }
        // Reached only when the type matches none of the cases above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceAddItemHolder1) {
            handleHolderStyle1(holder, position);
        } else if (holder instanceof DeviceAddItemHolder2) {
            handleHolderStyle2(holder, position);
        } else if (holder instanceof DeviceAddItemHolder3) {
            handleHolderStyle3(holder, position);
        } else if (holder instanceof DeviceAddItemHolder4) {
            handleHolderStyle4(holder, position);
        } else if (holder instanceof DeviceAddItemHolder5) {
            handleHolderStyle5(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        DeviceAddItemInfo info = mData.get(position);
        return info.getType().ordinal();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the removed entry's former index, or -1 when info is null or not in the list;
     * matching uses equals.
     */
    public int removeData(DeviceAddItemInfo info) {
        if (info != null) {
            int index = mData.indexOf(info);
            if (index != -1) {
                mData.remove(info);
                mMap.remove(info.getTag());
                // Removing the last entry shifts nothing, so the map is rebuilt only when later
                // entries moved down. Example: with [A, B, C], removing B gives index 1 and size
                // 2, so A maps to 0 and C to 1; removing C gives index 2 equal to size 2, so no
                // rebuild.
                if (index != mData.size()) {
                    for (int i=0; i<mData.size(); i++) {
                        DeviceAddItemInfo item = mData.get(i);
                        mMap.put(item.getTag(), i);
                    }
                }
                return index;
            }
        }
        return -1;
    }

    /**
     * Rejects null and entries equal to one already present. On success it returns the new size,
     * which is one more than the added entry's index: the first add stores index 0 and returns 1.
     * A second, unequal entry with the same tag overwrites the map slot, so tag lookups then reach
     * the later entry.
     */
    public int addData(DeviceAddItemInfo info) {
        if (info != null && !mData.contains(info)) {
            mMap.put(info.getTag(), mData.size());
            mData.add(info);
            return mData.size();
        }
        return -1;
    }

    /**
     * Going through addData drops null and duplicate entries, and a full refresh is used because
     * every position may have changed.
     */
    public void setData(List<DeviceAddItemInfo> data) {
        mData.clear();
        mMap.clear();
        if (data != null) {
            for (DeviceAddItemInfo info : data) {
                addData(info);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null tag, an unknown tag, or a map index that is out of range or now
     * holds an entry with a different tag.
     */
    public DeviceAddItemInfo getData(String tag) {
        if (tag != null) {
            Integer index = mMap.get(tag);
            if (index != null) {
                int pos = index.intValue();
                if (pos >= 0 && pos < mData.size()) {
                    DeviceAddItemInfo info = mData.get(pos);
                    if (info.getTag().equals(tag)) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the same lookup and checks as getData, and refreshes only that row when they pass.
     */
    public void notifyItem(String tag) {
        if (tag != null) {
            Integer index = mMap.get(tag);
            if (index != null) {
                int pos = index.intValue();
                if (pos >= 0 && pos < mData.size()) {
                    DeviceAddItemInfo info = mData.get(pos);
                    if (info.getTag().equals(tag)) {
                        notifyItemChanged(pos);
                    }
                }
            }
        }
    }

    /**
     * Binds a plain title and edit row. Title and hint are set only when a resource id or hint
     * text is present, so a recycled row may keep an earlier title.
     */
    private void handleHolderStyle1(RecyclerView.ViewHolder holder, int position) {
        DeviceAddItemInfo info = mData.get(position);
        DeviceAddItemHolder1 holder1 = (DeviceAddItemHolder1) holder;
        holder1.contentEdt.setText(info.getContent());
        holder1.contentEdt.setEnabled(info.isContentEnabled());
        if (info.getTitleId() != 0) {
            holder1.titleTv.setText(info.getTitleId());
        }
        if (info.getContentHintId() != 0) {
            holder1.contentEdt.setHint(info.getContentHintId());
        } else if (info.getContentHint() != null) {
            holder1.contentEdt.setHint(info.getContentHint());
        }
        // The focus request is one-shot: clearing the flag first stops later rebinds of this row
        // from grabbing focus and reopening the keyboard.
        if (info.isRequestFocus()) {
            info.setRequestFocus(false);
            holder1.contentEdt.setFocusable(true);
            holder1.contentEdt.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Binds the title, edit field and image row. An empty field, or one forced focusable by a tap,
     * can be typed into; a filled field is made non-focusable so that a tap reaches onTextClicked
     * instead.
     */
    private void handleHolderStyle2(RecyclerView.ViewHolder holder, int position) {
        DeviceAddItemInfo info = mData.get(position);
        DeviceAddItemHolder2 holder2 = (DeviceAddItemHolder2) holder;
        if (TextUtils.isEmpty(info.getContent()) || info.isForceFocusable()) {
            boolean isFocusable = holder2.contentEdt.isFocusable();
            holder2.contentEdt.setFocusable(true);
            // Focus is requested only when the field turns focusable, so a rebind of an already
            // focusable field does not move focus again.
            if (!isFocusable) {
                holder2.contentEdt.requestFocus();
            }
        } else {
            holder2.contentEdt.setFocusable(false);
        }
        if (info.isActionDone()) {
            holder2.contentEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        // setText runs onTextChanged, which writes the same content back into info and notifies
        // the listener.
        holder2.contentEdt.setText(info.getContent());
        holder2.contentEdt.setEnabled(info.isContentEnabled());
        // Hidden content shows as dots. In both cases the cursor is placed at the end of the text
        // just set.
        if (info.isContentHided()) {
            holder2.contentEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            holder2.contentEdt.setSelection(info.getContent().length());
        } else {
            holder2.contentEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            holder2.contentEdt.setSelection(info.getContent().length());
        }
        if (info.getTitleId() != 0) {
            holder2.titleTv.setText(info.getTitleId());
        }
        if (info.getContentHintId() != 0) {
            holder2.contentEdt.setHint(info.getContentHintId());
        } else if (info.getContentHint() != null) {
            holder2.contentEdt.setHint(info.getContentHint());
        }
        if (info.getImageId() != 0) {
            holder2.imageIv.setImageResource(info.getImageId());
        }
    }

    /**
     * Binds a title and switch row, dimming the switch to 0.2 alpha when disabled and restoring
     * full opacity otherwise.
     */
    private void handleHolderStyle3(RecyclerView.ViewHolder holder, int position) {
        DeviceAddItemInfo info = mData.get(position);
        DeviceAddItemHolder3 holder3 = (DeviceAddItemHolder3) holder;
        if (info.getTitleId() != 0) {
            holder3.titleTv.setText(info.getTitleId());
        }
        if (info.isContentEnabled()) {
            holder3.switchSb.setAlpha(1);
        } else {
            holder3.switchSb.setAlpha((float) 0.2);
        }
        holder3.switchSb.setEnabled(info.isContentEnabled());
        holder3.switchSb.setChecked(info.isChecked());
    }


    /**
     * Binds a title and read-only text row whose click is handled by DeviceAddItemHolder4.
     */
    private void handleHolderStyle4(RecyclerView.ViewHolder holder, int position) {
        DeviceAddItemInfo info = mData.get(position);
        DeviceAddItemHolder4 holder4 = (DeviceAddItemHolder4) holder;
        if (info.getTitleId() != 0) {
            holder4.titleTv.setText(info.getTitleId());
        }
        holder4.contentTv.setText(info.getContent());
        // The image is shown only when content is enabled and an image id is set.
        if (info.isContentEnabled()) {
            if (info.getImageId() != 0) {
                holder4.imageIv.setVisibility(View.VISIBLE);
                holder4.imageIv.setImageResource(info.getImageId());
            } else {
                holder4.imageIv.setVisibility(View.GONE);
            }
        } else {
            holder4.imageIv.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the same way as style 1 but for the row that also shows a hint; the hint itself is
     * filled only by DeviceAddItemHolder5.onTextChanged.
     */
    private void handleHolderStyle5(RecyclerView.ViewHolder holder, int position) {
        DeviceAddItemInfo info = mData.get(position);
        DeviceAddItemHolder5 holder5 = (DeviceAddItemHolder5) holder;
        holder5.contentEdt.setText(info.getContent());
        holder5.contentEdt.setEnabled(info.isContentEnabled());
        if (info.getTitleId() != 0) {
            holder5.titleTv.setText(info.getTitleId());
        }
        if (info.getContentHintId() != 0) {
            holder5.contentEdt.setHint(info.getContentHintId());
        } else if (info.getContentHint() != null) {
            holder5.contentEdt.setHint(info.getContentHint());
        }
        if (info.isRequestFocus()) {
            info.setRequestFocus(false);
            holder5.contentEdt.setFocusable(true);
            holder5.contentEdt.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setListener(OnDeviceAddItemChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks run after the entry has been updated; onImageClicked returns true when the row
     * should be redrawn.
     */
    public interface OnDeviceAddItemChangedListener {

        void onTextChanged(DeviceAddItemInfo info);

        boolean onImageClicked(DeviceAddItemInfo info);

        void onCheckChanged(DeviceAddItemInfo info);

        void onItemClicked(DeviceAddItemInfo info);
    }

    /**
     * Row with a title, an edit field and a hint line that echoes the typed value, with a port
     * suffix added for values that look like a host.
     */
    public class DeviceAddItemHolder5 extends RecyclerView.ViewHolder {

        @BindView(R2.id.hint_tv)
        TextView hintTv;

        @BindView(R2.id.title_tv)
        TextView titleTv;

        @BindView(R2.id.content_edt)
        EditText contentEdt;

        public DeviceAddItemHolder5(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            contentEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        }

        @OnTextChanged(R2.id.content_edt)
        void onTextChanged(CharSequence text, int start, int before, int count) {
            // getAdapterPosition is -1 while the row is not bound to a position, and the range
            // check also skips positions the list no longer has.
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                String out = text.toString();

                DeviceAddItemInfo info = mData.get(position);

                // A positive max length limits the text by byte count. When LimitStringTool
                // returns a result, the trimmed text and its cursor position go back into the
                // field, and that setText runs this callback again with the shorter text.
                if (info.getContentMaxLength() > 0) {
                    LimitStringTool.LimitString limitString = LimitStringTool.limitByteCount(text.toString(), start, before, count, info.getContentMaxLength());
                    if (limitString != null) {
                        out = limitString.toString();
                        contentEdt.setText(out);
                        contentEdt.setSelection(limitString.getSelectPosition());
                    }
                }
                info.setContent(out);

                // Append the default port when the input looks like an IP address or a domain name
                if (out.contains(".") && !out.endsWith(".") && !(out.contains(":"))) {
                    if (RegularUtil.isIPAdress(out)) {
                        String port = out + ":10000";
                        hintTv.setText(port);
                        info.setHintContent(port);
                    } else {
                        String[] split = out.split("\\.");
                        boolean isName = false;
                        // A name needs two to four dot-separated parts whose last part
                        // RegularUtil.isLetterPure accepts; "a.b.c.d.e" has five parts, so its
                        // hint is the text unchanged.
                        if (split.length == 2 || split.length == 3 || split.length == 4) {
                            String s = split[split.length - 1];
                            isName = RegularUtil.isLetterPure(s);
                            if (isName) {
                                String port = out + ":10000";
                                hintTv.setText(port);
                                info.setHintContent(port);
                            }
                        }
                        if (!isName) {
                            hintTv.setText(out);
                            info.setHintContent(out);
                        }
                    }
                } else {
                    // Here the field holds the same text as out, including after a byte-limit
                    // trim, so the hint mirrors what was stored.
                    hintTv.setText(contentEdt.getText());
                    info.setHintContent(contentEdt.getText().toString());
                }

                if (mListener != null) {
                    mListener.onTextChanged(info);
                }
            }
        }
    }
    /**
     * Row whose whole content area reports clicks to the listener, and only while the entry is
     * enabled.
     */
    public class DeviceAddItemHolder4 extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_content_tv)
        TextView contentTv;

        @BindView(R2.id.title_tv)
        TextView titleTv;

        @BindView(R2.id.eye_iv)
        ImageView imageIv;

        public DeviceAddItemHolder4(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Mirror the image for right-to-left layouts
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                imageIv.setRotation(180);
            }

        }

        @OnClick(R2.id.content_layout)
        void onItemClicked() {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                DeviceAddItemInfo info = mData.get(position);
                if (info.isContentEnabled() && mListener != null) {
                    mListener.onItemClicked(info);
                }
            }
        }
    }

    /**
     * Row with a switch; a toggle stores the new state in the entry before notifying the listener.
     */
    public class DeviceAddItemHolder3 extends RecyclerView.ViewHolder implements SwitchButton.OnCheckedChangeListener {

        @BindView(R2.id.title_tv)
        TextView titleTv;

        @BindView(R2.id.smooth_sb)
        SwitchButton switchSb;

        public DeviceAddItemHolder3(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            switchSb.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                DeviceAddItemInfo info = mData.get(position);
                info.setChecked(isChecked);

                if (mListener != null) {
                    mListener.onCheckChanged(info);
                }
            }
        }
    }

    /**
     * Row with an edit field and an image; clicks on the field make it editable, and clicks on the
     * image can swap images or defer to the listener.
     */
    public class DeviceAddItemHolder2 extends RecyclerView.ViewHolder {

        @BindView(R2.id.title_tv)
        TextView titleTv;

        @BindView(R2.id.content_edt)
        EditText contentEdt;

        @BindView(R2.id.eye_iv)
        ImageView imageIv;

        public DeviceAddItemHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnTextChanged(R2.id.content_edt)
        void onTextChanged(CharSequence text, int start, int before, int count) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                DeviceAddItemInfo info = mData.get(position);
                info.setContent(text.toString());
                if (mListener != null) {
                    mListener.onTextChanged(info);
                }
            }
        }

        /**
         * Runs when the field is non-focusable because it holds content: forcing focusable and
         * rebinding lets handleHolderStyle2 make it focusable and request focus.
         */
        @OnClick(R2.id.content_edt)
        void onTextClicked(View view) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                if (!view.isFocusable()) {
                    DeviceAddItemInfo info = mData.get(position);
                    info.setForceFocusable(true);
                    notifyItemChanged(position);
                }
            }
        }

        /**
         * When a second image id exists, the first-image flag toggles and a redraw is needed. The
         * listener is still called, and its true result also asks for a redraw, so the row
         * refreshes if either side wants it.
         */
        @OnClick(R2.id.eye_iv)
        void onImageClicked() {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                DeviceAddItemInfo info = mData.get(position);
                boolean handleSelf = false;
                if (info.getImageId2() != 0) {
                    handleSelf = true;
                    info.setFirstImage(!info.isFirstImage());
                }
                if (mListener != null) {
                    handleSelf |= mListener.onImageClicked(info);
                }

                if (handleSelf) {
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Row with a title and an edit field whose input is limited by byte count like
     * DeviceAddItemHolder5, but with no hint line.
     */
    public class DeviceAddItemHolder1 extends RecyclerView.ViewHolder {

        @BindView(R2.id.title_tv)
        TextView titleTv;

        @BindView(R2.id.content_edt)
        EditText contentEdt;

        public DeviceAddItemHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            contentEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        /**
         * Same position guard and byte limit as DeviceAddItemHolder5, after which the final text
         * is stored and the listener is told.
         */
        @OnTextChanged(R2.id.content_edt)
        void onTextChanged(CharSequence text, int start, int before, int count) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                String out = text.toString();
                DeviceAddItemInfo info = mData.get(position);
                if (info.getContentMaxLength() > 0) {
                    LimitStringTool.LimitString limitString = LimitStringTool.limitByteCount(text.toString(), start, before, count, info.getContentMaxLength());
                    if (limitString != null) {
                        out = limitString.toString();
                        contentEdt.setText(out);
                        contentEdt.setSelection(limitString.getSelectPosition());
                    }
                }
                info.setContent(out);
                if (mListener != null) {
                    mListener.onTextChanged(info);
                }
            }
        }
    }

}
