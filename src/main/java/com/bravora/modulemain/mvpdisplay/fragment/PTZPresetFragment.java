/*
 * Shows a camera's PTZ presets in two modes: a list mode backed by PresetAdapter, and a shortcut
 * mode where the user types a preset number and calls, sets or deletes that preset. The presenter
 * set through setPTZPresenter loads presets and answers through showPresetResult and
 * showNewPresetCapture. The list is rebuilt with a trailing "add" row (item type 1) whenever it
 * holds fewer than 255 rows. Adding a preset runs from the setting click to capture4PTZ, then
 * showNewPresetCapture, then the naming dialog, then presenter.addPreset. The fragment also
 * registers with ContactBridge under one tag so the current mode, typed number and change flag can
 * be passed on when the screen orientation changes.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jagles.util.Memory;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.ptz.PTZPreset;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.PresetAdapter;
import com.bravora.modulemain.dialog.PresetHintDialog;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.pojo.PresetItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class PTZPresetFragment extends DisplayFragment implements PTZControlContact.IView, ContactBridge.Bridge {

    /* View */
    @BindView(R2.id.display_ptz_preset_root_ll)
    LinearLayout mDisplayPtzPresetRootLl;
    @BindView(R2.id.display_ptz_normal_preset_rv)
    JARecyclerView mDisplayPtzNormalPresetRv;
    @BindView(R2.id.display_ptz_preset_current_mode_tv)
    TextView mCurrentModeTv;
    @BindView(R2.id.display_ptz_preset_mode_iv)
    ImageView mDisplayPtzPresetModeIv;
    @BindView(R2.id.display_ptz_convenient_preset_delete_tv)
    TextView mDisplayPtzConvenientPresetDeleteTv;
    @BindView(R2.id.display_ptz_convenient_preset_num_edt)
    EditText mDisplayPtzConvenientPresetNumEdt;
    @BindView(R2.id.display_ptz_convenient_preset_sv)
    ScrollView mDisplayPtzConvenientPresetSv;
    @BindView(R2.id.display_ptz_preset_mode_tv)
    TextView mDisplayPtzPresetModeTv;
    @BindView(R2.id.display_ptz_convenient_preset_setting_tv)
    TextView mDisplayPtzConvenientPresetSettingTv;
    @BindView(R2.id.display_ptz_convenient_preset_call_tv)
    TextView mDisplayPtzConvenientPresetCallTv;
    @BindView(R2.id.display_ptz_divider)
    View mDivider;

    private int mSelectedPosition;
    private PTZControlContact.Presenter mPTZControlPresenter;
    private PresetAdapter mAdapter;
    /**
     * Read by initView and onConfigurationChanged, so setDarkMode has to be called before init to
     * take effect on the layout.
     */
    private boolean mDarkMode = false;
    private int mTextColor;
    /**
     * Created lazily by the first portrait change in dark mode, and cleared in onDestroyView so a
     * pending delayed notify cannot run after the view is gone.
     */
    private Handler mHandler;
    private PresetHintDialog mPTZPresetAddDialog; // 预置值添加弹窗
    private PresetHintDialog mPTZPresetRemoveDialog; // 预置值删除弹窗
    /**
     * Set to true by either dialog's confirm button, sent by notifyPresetValueChange, then reset
     * to false so a change is reported once.
     */
    private boolean mPresetChange; // 预置值是否被改变 通知的时候 是否需要更新

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_ptz_preset_layout;
    }

    @Override
    protected void addPresenters() {

    }

    @Override
    protected void init() {
        // initData must come first because initView attaches mAdapter to the RecyclerView.
        initData();
        initView();
        // Needs mPTZControlPresenter, so setPTZPresenter has to be called before the fragment's
        // init runs.
        mPTZControlPresenter.loadPresetIfChanged();
        ContactBridge.register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the page becomes visible, so presets changed while it was hidden show
        // up.
        if (isVisibleToUser) {
            mPTZControlPresenter.loadPresetIfChanged();
        }
    }

    private void initData() {

        mAdapter = new PresetAdapter(getContext());
        mAdapter.setRecyclerView(mDisplayPtzNormalPresetRv);
        mAdapter.setTextColor(mTextColor);
        mAdapter.enableDarkMode(mDarkMode);
        // Delete opens the confirm dialog, call moves the camera through the bound preset's go(),
        // and setting starts the capture that precedes adding a new preset.
        mAdapter.setOnClickListener(new PresetAdapter.OnClickListener() {
            @Override
            public void onClickDel(int position, PresetItemInfo data) {
                showPTZPresetRemoveDialog(position, data);
            }

            @Override
            public void onClickCall(int position, PresetItemInfo data) {
                if (data.getPreset() != null) {
                    data.getPreset().go();
                }
            }

            @Override
            public void onClickSetting(int position) {
                capture4PTZ();
            }
        });
        // Seeds the list with the add row so it is not empty before the first preset result
        // arrives.
        addAddItemInfo();
    }

    private void initView() {
        mTextColor = mDarkMode ? Color.WHITE : getResources().getColor(R.color.src_text_c2);
        int textColor = getResources().getColor(mDarkMode ? R.color.src_c1 : R.color.src_text_c2);
        int currentModeColor = mDarkMode ? Color.WHITE : getResources().getColor(R.color.src_text_c1);
        mCurrentModeTv.setTextColor(currentModeColor);
        // 当前模式
        mCurrentModeTv.setText(SrcStringManager.SRC_preview_preset_normal_mode);
        // 切换模式按键文本
        mDisplayPtzPresetModeTv.setText(SrcStringManager.SRC_preview_preset_shortcut_mode);
        mDisplayPtzPresetModeTv.setTextColor(textColor);
        mDisplayPtzPresetModeIv.setImageResource(mDarkMode ? R.mipmap.icon_hp_exchange : R.mipmap.table_icon);
        mDisplayPtzPresetModeIv.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
        // In light mode the tint is colour 0, which is fully transparent, so SRC_ATOP leaves the
        // icon unchanged.
        mDisplayPtzPresetModeIv.setImageTintList(ColorStateList.valueOf(mDarkMode ? getResources().getColor(R.color.src_c1) : 0));
        // 快捷模式按键
        mDisplayPtzConvenientPresetDeleteTv.setText(SrcStringManager.SRC_delete);
        mDisplayPtzConvenientPresetSettingTv.setText(SrcStringManager.SRC_setting);
        mDisplayPtzConvenientPresetCallTv.setText(SrcStringManager.SRC_person_setting_preview_transfer);
        mDisplayPtzConvenientPresetNumEdt.setHint(SrcStringManager.SRC_person_setting_preview_enterpreset);
        // Hides the soft keyboard once the number field loses focus; flag 2 is
        // InputMethodManager.HIDE_NOT_ALWAYS.
        mDisplayPtzConvenientPresetNumEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && getContext() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null && inputMethodManager.isActive(v)) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 2);
                    }
                }
            }
        });

        mDivider.setVisibility(View.GONE);

        // The list uses a vertical LinearLayoutManager, which insertItemInfo later uses to scroll
        // to new rows.
        mDisplayPtzNormalPresetRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mDisplayPtzNormalPresetRv.setAdapter(mAdapter);

        mDisplayPtzPresetRootLl.setBackgroundColor(getResources().getColor(mDarkMode ? R.color.common_utils_black_80_transparent : R.color.src_white));
        if (mDarkMode) {
            int white = getResources().getColor(R.color.src_white);
            mDisplayPtzConvenientPresetDeleteTv.setTextColor(white);
            mDisplayPtzConvenientPresetSettingTv.setTextColor(white);
            mDisplayPtzConvenientPresetCallTv.setTextColor(white);
            mDisplayPtzConvenientPresetDeleteTv.setBackgroundResource(R.drawable.selector_preset_btn_bg);
            mDisplayPtzConvenientPresetSettingTv.setBackgroundResource(R.drawable.selector_preset_btn_bg);
            mDisplayPtzConvenientPresetCallTv.setBackgroundResource(R.drawable.selector_preset_btn_bg);
        } else {
            ColorStateList colorStateList = getResources().getColorStateList(R.drawable.selector_preset_btn_text_color);
            mDisplayPtzConvenientPresetDeleteTv.setTextColor(colorStateList);
            mDisplayPtzConvenientPresetSettingTv.setTextColor(colorStateList);
            mDisplayPtzConvenientPresetCallTv.setTextColor(colorStateList);
            mDisplayPtzConvenientPresetDeleteTv.setBackgroundResource(R.drawable.selector_preset_btn_vertical_bg);
            mDisplayPtzConvenientPresetSettingTv.setBackgroundResource(R.drawable.selector_preset_btn_vertical_bg);
            mDisplayPtzConvenientPresetCallTv.setBackgroundResource(R.drawable.selector_preset_btn_vertical_bg);
            // Light mode only: adds a 5dp bottom gap under every data row except the last row and
            // any add row. Example: three data rows plus the add row (count 4) give gaps under
            // rows 0, 1 and 2 and none under row 3.
            mDisplayPtzNormalPresetRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    if (parent.getAdapter() != null) {
                        int pos = parent.getChildAdapterPosition(view);
                        int count = parent.getAdapter().getItemCount();
                        if (pos >= 0 && pos < count) {
                            int itemViewType = parent.getAdapter().getItemViewType(pos);
                            // 1: 添加项
                            if (itemViewType != 1 && count - 1 != pos) {
                                outRect.bottom = (int) DisplayUtil.dip2px(view.getContext(), 5);
                                return;
                            }
                        }
                    }
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销发送handler
        if (mHandler != null) {
            // Drops the delayed notifyPresetValueChange posted by onConfigurationChanged.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Pairs with the register call in init, so this fragment stops receiving bridge messages
        // once its view is destroyed.
        ContactBridge.unregister(this);

    }

    public void setPTZPresenter(PTZControlContact.Presenter presenter) {
        this.mPTZControlPresenter = presenter;
    }

    public void setDarkMode(boolean darkMode) {
        this.mDarkMode = darkMode;
    }

    @Override
    public void updateSpeedDialog(int speed) {

    }

    @Override
    public void onSelectScreenChanged(boolean canControl, int screen, int selectedScreen) {
        // Reloads only while visible; a hidden page picks up the new screen's presets in
        // setUserVisibleHint when it is shown.
        if (getUserVisibleHint()) {
            mPTZControlPresenter.loadPresetIfChanged();
        }
    }

    @OnClick(R2.id.display_ptz_preset_mode_fl)
    public void onModeClicked() {
        // The list's visibility decides the current mode. mCurrentModeTv's text also serves as the
        // mode value exchanged through the bridge, so it must change together with the visibility.
        if (mDisplayPtzNormalPresetRv.getVisibility() == View.VISIBLE) {
            mDisplayPtzNormalPresetRv.setVisibility(View.GONE);
            mDisplayPtzConvenientPresetSv.setVisibility(View.VISIBLE);
            mCurrentModeTv.setText(SrcStringManager.SRC_preview_preset_shortcut_mode);
            mDisplayPtzPresetModeTv.setText(SrcStringManager.SRC_preview_preset_normal_mode);
        } else {
            mDisplayPtzNormalPresetRv.setVisibility(View.VISIBLE);
            mDisplayPtzConvenientPresetSv.setVisibility(View.GONE);
            mCurrentModeTv.setText(SrcStringManager.SRC_preview_preset_normal_mode);
            mDisplayPtzPresetModeTv.setText(SrcStringManager.SRC_preview_preset_shortcut_mode);
        }
    }

    @OnClick(R2.id.display_ptz_convenient_preset_call_tv)
    void onConvenientCallClicked() {
        // An empty field does nothing and shows no hint.
        String trim = mDisplayPtzConvenientPresetNumEdt.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            return;
        }

        int index = Integer.parseInt(trim);
        // The user types a 1-based number and the presenter takes a 0-based position, so typing 1
        // gives position 0. Typing 0 fails the check and shows the range hint.
        if (index >= 1 && index <= 255) {
            mDisplayPtzConvenientPresetNumEdt.setText("");
            mPTZControlPresenter.go(index - 1);
        } else {
            showToast(SrcStringManager.SRC_person_setting_preview_position_between_section);
        }
    }

    @OnClick(R2.id.display_ptz_convenient_preset_setting_tv)
    void onConvenientSettingClicked() {
        String trim = mDisplayPtzConvenientPresetNumEdt.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            return;
        }

        // Same 1-to-255 rule and 1-based to 0-based conversion as the call button, so typing 10
        // stores preset position 9.
        int index = Integer.parseInt(trim);
        if (index >= 1 && index <= 255) {
            mDisplayPtzConvenientPresetNumEdt.setText("");
            mPTZControlPresenter.addPreset(index - 1);
        } else {
            showToast(SrcStringManager.SRC_person_setting_preview_position_between_section);
        }
    }

    @OnClick(R2.id.display_ptz_convenient_preset_delete_tv)
    void onConvenientDeleteClicked() {
        String trim = mDisplayPtzConvenientPresetNumEdt.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            return;
        }

        int index = Integer.parseInt(trim);
        if (index >= 1 && index <= 255) {
            mDisplayPtzConvenientPresetNumEdt.setText("");
            // Looks first for a list row bound to the typed preset, for example typing 3 matches a
            // preset whose getPosition() is 2. A match goes through removeItemInfo, so the row,
            // the device preset and its image are all removed.
            List<PresetItemInfo> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                PresetItemInfo itemInfo = data.get(i);
                PTZPreset preset = itemInfo.getPreset();
                if (preset != null && preset.getPosition() == index - 1) {
                    removeItemInfo(i, itemInfo);
                    return;
                }
            }

            // No row matched, so only the presenter is asked to remove that position and the list
            // is left unchanged.
            mPTZControlPresenter.removePreset(index - 1);
        } else {
            showToast(SrcStringManager.SRC_person_setting_preview_position_between_section);
        }
    }

    @Override
    public void showPresetResult(List<PTZPreset> results, String imagePrefix) {
        // Rebuilds the whole list from the result; null results count as zero presets.
        mAdapter.clearData();
        int size = results != null ? results.size() : 0;
        if (size != 0) {
            for (PTZPreset preset : results) {
                int value = preset.value();
                String name = preset.getName();
                // Each preset's image name is built from the prefix and the preset value, e.g.
                // prefix "cam" and value 4 give "cam_4.jpeg". Each row is appended at the current
                // item count, keeping the result's order.
                PresetItemInfo itemInfo = addNormalItemInfo(FileUtil.getPresetImage(imagePrefix + "_" + value + ".jpeg"), value, name, mAdapter.getItemCount());
                itemInfo.bindPreset(preset);
            }
        }

        // With 255 presets the list is full, so no add row is appended.
        if (size < 255) {
            addAddItemInfo();
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNewPresetCapture(boolean success, String snapDst) {
        // On failure no dialog opens; on success the snapshot path becomes the new preset's image.
        if (!success) {
            showToast(SrcStringManager.SRC_preset_current_location_fail);
            return;
        }
        showPTZPresetAddDialog(snapDst);
    }

    private void capture4PTZ() {
        // Returns right after asking for the permission, so the user has to tap again once it is
        // granted.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext())) { //判断是否已经赋予权限
            PermissionUtil.requestSDCardWrite(getContext());
            return;
        }

        //判断sd卡容量是否够
        if (!Memory.hasEnoughMemory(50 * 1024 * 1024))
            return;

        mPTZControlPresenter.capture4Preset();
    }

    private void showPTZPresetAddDialog(String presetImage) {
        // The dialog and its listener are built once and reused; the listener takes the image from
        // the callback's own presetImage argument, so it follows each new snapshot.
        if (mPTZPresetAddDialog == null) {
            //预置点添加的回调
            PresetHintDialog.DialogItemListener dialogItemListener = new PresetHintDialog.DialogItemListener() {
                @Override
                public boolean onClickItem(int position, boolean isLeftItem, String editValue, String presetImage) {
                    // Only the left item confirms; the other item just returns true.
                    if (!isLeftItem) {
                        return true;
                    }

                    mPresetChange = true;

                    // 非空判断
                    if (TextUtils.isEmpty(editValue)) {
                        showToast(SrcStringManager.SRC_preset_name_cnanot_empty);
                        return false;
                    }

                    if (mPTZControlPresenter.checkPresetNameExit(editValue)) {
                        showToast(SrcStringManager.SRC_preview_preset_name_unsame);
                        return false;
                    }

                    // Read before addPreset because afterwards the presenter is no longer empty.
                    boolean isEmpty = mPTZControlPresenter.isPresetEmpty();

                    // 真正在这里添加预置点
                    PTZPreset preset = mPTZControlPresenter.addPreset(editValue);

                    // For an empty presenter the add row is put back if the list is empty, and the
                    // new row is placed just before the last row. Example: only the add row (count
                    // 1) puts the new preset at index 0 and the add row at 1.
                    if (isEmpty) {
                        // 如果列表是空的 可能第一次add被清除了
                        // 再添加一次
                        if (mAdapter.getItemCount() <= 0) {
                            addAddItemInfo();
                        }

                        addNormalItemInfo(presetImage, preset.getPosition(), editValue, mAdapter.getItemCount() - 1).bindPreset(preset);
                    } else {
                        // A non-empty list places the row by findNewPosition, so it can land among
                        // the existing rows rather than only at the end.
                        int newPosition = findNewPosition(preset.getPosition());

                        // 2: 数据项
                        insertItemInfo(2, presetImage, preset.getPosition(), editValue, newPosition).bindPreset(preset);
                    }

                    // 255 presets plus the add row make 256 rows, so the add row is dropped once
                    // the list is full.
                    if (mAdapter.getItemCount() > 255) {
                        mAdapter.removeAddData();
                    }

                    mAdapter.notifyDataSetChanged();

                    return true;
                }
            };

            // 2: 添加弹窗
            mPTZPresetAddDialog = new PresetHintDialog(getContext(), PresetHintDialog.SETTING_PRESET);
            mPTZPresetAddDialog.show();
            mPTZPresetAddDialog.setDialogItemListener(dialogItemListener);
            mPTZPresetAddDialog.setEditVisible(true);
            mPTZPresetAddDialog.setEditHint(SrcStringManager.SRC_preview_preset_name);
            mPTZPresetAddDialog.setTitleText(getString(SrcStringManager.SRC_preview_set_preset));
            mPTZPresetAddDialog.setConfirmText(getString(SrcStringManager.SRC_confirm));
            mPTZPresetAddDialog.setConfirmTextColor(R.color.src_c1);

        }

        mPTZPresetAddDialog.setPresetImage(presetImage);
        // The suggested name is the localized preset label followed by the presenter's next
        // position plus one, so next position 4 suggests the label with 5 appended.
        String name = getString(SrcStringManager.SRC_preview_Preset) + (mPTZControlPresenter.genNextPresetPosition() + 1);

        mPTZPresetAddDialog.setEditText(name);
        // The first call has already shown the dialog while building it, so this only shows it
        // again on later calls.
        if (!mPTZPresetAddDialog.isShowing()) {
            mPTZPresetAddDialog.show();
        }
    }

    /**
     * Uses the preset position as the adapter index, but falls back to the slot before the last
     * row (the add row) when the position is outside 0 to 255, the list has under two rows, or the
     * second-last row's getPosition() is lower. addItemInfo sets that value to the row's adapter
     * index. Example: count 4, second-last value 2, preset position 5 gives index 3; preset
     * position 1 gives index 1.
     */
    private int findNewPosition(int position) {
        int position1 = position;
        int count = mAdapter.getItemCount();
        if (position1 < 0 || position1 > 255 || count < 2 || mAdapter.getData(count - 2).getPosition() < position1) {
            position1 = count - 1;
        }
        return position1;
    }

    private void showPTZPresetRemoveDialog(int position, PresetItemInfo item) {
        // Built once and reused; setConfirmTextColor gives delete a different colour from the add
        // dialog's confirm.
        if (mPTZPresetRemoveDialog == null) {
            // 1: 删除弹窗
            mPTZPresetRemoveDialog = new PresetHintDialog(getContext(), PresetHintDialog.DEL_PRESET);
            mPTZPresetRemoveDialog.show();
            mPTZPresetRemoveDialog.setEditVisible(false);
            mPTZPresetRemoveDialog.setTitleText(getString(SrcStringManager.SRC_preview_delete_preset));
            mPTZPresetRemoveDialog.setConfirmText(getString(SrcStringManager.SRC_delete));
            mPTZPresetRemoveDialog.setConfirmTextColor(R.color.src_c32);

        }

        // Replaced on every call so the confirm acts on the row that was just tapped, not one from
        // an earlier call.
        mPTZPresetRemoveDialog.setDialogItemListener(new PresetHintDialog.DialogItemListener() {
            @Override
            public boolean onClickItem(int which, boolean isLeftItem, String editValue, String presetImage) {
                if (!isLeftItem) {
                    return true;
                }

                mPresetChange = true;

                removeItemInfo(position, item);
                return true;
            }
        });

        if (!mPTZPresetRemoveDialog.isShowing()) {
            mPTZPresetRemoveDialog.show();
        }

    }

    /**
     * Deletes the preset on the device when one is bound, removes its snapshot file, then drops
     * the row.
     */
    private void removeItemInfo(int position, PresetItemInfo item) {
        PTZPreset preset = item.getPreset();
        if (preset != null) {
            preset.delete();
        }

        FileUtil.deletePresetImage(item.getImagePath());

        mAdapter.removeData(position);

        int size = mAdapter.getItemCount();
        // If the list has room but its last row is a data row, an add row is appended. Example:
        // 255 data rows and no add row, then one delete leaves 254 rows and puts the add row at
        // index 254.
        if (size < 255) {
            PresetItemInfo data = mAdapter.getData(size - 1);
            // 1: 添加项
            if (data != null && data.getItemType() != 1) {
                addAddItemInfo();
                mAdapter.notifyItemInserted(size);
            }
        }
    }

    /**
     * Adds a row at an adapter index, notifies only that insertion, and scrolls the list so the
     * new row is visible.
     */
    private PresetItemInfo insertItemInfo(int itemType, String imagePath, int presetPosition, String name, int position) {
        PresetItemInfo item = addItemInfo(itemType, imagePath, presetPosition, name, position);
        mAdapter.notifyItemInserted(position);
        if (mDisplayPtzNormalPresetRv != null) {
            mDisplayPtzNormalPresetRv.getLayoutManager().scrollToPosition(position);
        }
        return item;
    }

    /**
     * The add row always goes at the end with type 1, preset position 0 and no image or name.
     */
    private PresetItemInfo addAddItemInfo() {
        return addItemInfo(1, null, 0, null, mAdapter.getItemCount());
    }

    private PresetItemInfo addNormalItemInfo(String imagePath, int presetPosition, String name, int position) {
        return addItemInfo(2, imagePath, presetPosition, name, position);
    }

    /**
     * Builds a row and inserts it into the adapter at index position without notifying; callers
     * either notify themselves or call notifyDataSetChanged.
     */
    private PresetItemInfo addItemInfo(int type, String imagePath, int presetPosition, String name, int position) {
        PresetItemInfo item = new PresetItemInfo();
        item.setItemType(type);
        item.setImagePath(imagePath);
        item.setImagePath(imagePath);
        item.setPresetPosition(presetPosition);
        // Stores the adapter index the row was inserted at, which findNewPosition later reads back
        // through getPosition().
        item.setPosition(position);
        item.setPresetName(name);
        mAdapter.addData(position, item);
        return item;
    }


    @Override
    public String bridgeTag() {
        // ContactBridge pairs send and receive calls by this tag.
        return "PTZ_VALUE";
    }

    /**
     * Applies state sent by another bridge participant with the same tag: switches mode when the
     * sent label differs from the shown one, copies the number and reloads presets when a change
     * was reported. It always returns null.
     */
    @Override
    public Object onContactAvailable(Bundle args) {
        if (args == null) {
            return null;
        }

        String mode = args.getString("ptz_preset_mode", "");
        int number = args.getInt("ptz_preset_number", -1);
        boolean isChange = args.getBoolean("ptz_preset_change", false);

        // The mode is compared as label text, so both sides have to show the same localized
        // strings for the match to hold.
        if (!TextUtils.isEmpty(mode) && !mode.equals(mCurrentModeTv.getText().toString())) {
            onModeClicked();
        }

        // -1 is the default meaning no number was sent.
        if (number != -1) {
            String value = mDisplayPtzConvenientPresetNumEdt.getText().toString();
            // Writes only when the text differs, avoiding a needless reset of the field.
            if (TextUtils.isEmpty(value) || !String.valueOf(number).equals(value)) {
                mDisplayPtzConvenientPresetNumEdt.setText(String.valueOf(number));
            }
        }

        if (isChange) {
            mPTZControlPresenter.loadPresetIfChanged();
        }

        return null;
    }

    /**
     * Packs the current mode label, the typed number and the change flag into a Bundle and sends
     * it over the bridge.
     */
    private void notifyPresetValueChange() {
        Bundle bundle = new Bundle();
        bundle.putString("ptz_preset_mode", mCurrentModeTv.getText().toString());

        String value = mDisplayPtzConvenientPresetNumEdt.getText().toString();

        // An empty or unparsable field leaves the number out, so the receiver reads its default of
        // -1.
        if (!TextUtils.isEmpty(value)) {
            try {
                bundle.putInt("ptz_preset_number", Integer.parseInt(value));
            } catch (NumberFormatException e) {

            }
        }

        bundle.putBoolean("ptz_preset_change", mPresetChange);
        ContactBridge.send(this, bundle);

        mPresetChange = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Dark mode sends on a change to portrait and light mode on a change to landscape. In dark
        // mode the first portrait change creates the handler and sends after 380 ms. Later changes
        // find the handler already set and send at once, until onDestroyView clears it.
        if (mDarkMode) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mHandler == null) {
                    mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyPresetValueChange();
                        }
                    }, 380);
                } else {
                    notifyPresetValueChange();
                }
            }
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                notifyPresetValueChange();
            }
        }
    }
}
