/*
 * Shows a camera's PTZ presets in two switchable modes: a list of saved presets with thumbnails
 * followed by an add entry, and a shortcut panel that sends a typed preset number with one of
 * three command codes. The host supplies the camera and carries out commands through
 * ParentInterface. If the host is not set before onCreateView, initPresetCache returns early and
 * the list stays empty. Presets come from the camera's PTZ object; when they are not yet loaded, a
 * load is requested and its result is posted to the main thread. The add and remove dialogs are
 * built on first use and then reused, and they change both the camera's presets and the adapter,
 * keeping the add entry only while fewer than 255 presets exist.
 */
package com.bravora.modulemain.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.ptz.PTZPreset;
import com.dalvafen.bussiness.device.ptz.PTZPresetCallback;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.PresetAdapter;
import com.bravora.modulemain.dialog.PresetHintDialog;
import com.bravora.modulemain.pojo.PresetItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class PTZPresetFragment extends Fragment implements PresetAdapter.OnClickListener {

    private static final String TAG = "com.bravora.modulemain.fragment.PTZPresetFragment";

    /**
     * Holds the bindings made in onCreateView; onDestroyView releases them, which sets every bound
     * view field back to null.
     */
    private Unbinder mUnbinder;

    /**
     * Set from the host in initPresetCache and read later by the dialogs and onClickSetting, so
     * those paths rely on the list having been initialised with a host present.
     */
    private MonitorCamera mCamera;

    /**
     * Bound views are null outside the bound lifetime, which is why insertItemInfo and
     * enableDarkMode check for null before touching them.
     */
    @BindView(R2.id.display_ptz_preset_current_mode_tv)
    TextView mCurrentModeTv;

    @BindView(R2.id.display_ptz_preset_mode_tv)
    TextView mDisplayPtzPresetModeTv;
    @BindView(R2.id.display_ptz_preset_mode_iv)
    ImageView mDisplayPtzPresetModeIv;
    @BindView(R2.id.display_ptz_divider)
    View mDivider;

    /**
     * Shortcut-mode controls: a preset number entry and three buttons that send that number with
     * different command codes.
     */
    @BindView(R2.id.display_ptz_convenient_preset_num_edt)
    EditText      mDisplayPtzConvenientPresetNumEdt;
    @BindView(R2.id.display_ptz_convenient_preset_delete_tv)
    TextView      mDisplayPtzConvenientPresetDeleteTv;
    @BindView(R2.id.display_ptz_convenient_preset_setting_tv)
    TextView      mDisplayPtzConvenientPresetSettingTv;
    @BindView(R2.id.display_ptz_convenient_preset_call_tv)
    TextView      mDisplayPtzConvenientPresetCallTv;
    @BindView(R2.id.display_ptz_convenient_preset_sv)
    ScrollView    mDisplayPtzConvenientPresetSv;
    /**
     * Normal-mode list; its visibility is the only state onModeClicked uses to tell which mode is
     * showing.
     */
    @BindView(R2.id.display_ptz_normal_preset_rv)
    JARecyclerView mDisplayPtzNormalPresetRv;

    private PresetAdapter mAdapter;

    /**
     * 当前是否是暗黑模式
     */
    private boolean mDarkMode = false;
    /**
     * Colours are recomputed from mDarkMode in initData and changeViewStatus, so these starting
     * values are replaced before any view uses them.
     */
    private int mTextColor = Color.WHITE;
    private int mSettingModeTextColor;
    private int mCurrentModeTextColor;

    private View mRootView;

    private ParentInterface mParentInterface;

    /**
     * Presets last read from the camera in updatePresetData; null until then, and the add dialog
     * checks new names against it.
     */
    private List<PTZPreset> mPresets;

    private PresetHintDialog mPTZPresetRemoveDialog;
    private PresetHintDialog mPTZPresetAddDialog;

    /**
     * Adapter index of the item last tapped; the remove dialog reads it on confirm, so it must be
     * set before that dialog opens, as onClickDel does.
     */
    private int mPTZPresetSelectPosition;
    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated once and reused when the view is recreated, but binding, the
        // handler and both init steps still run on each call so the fields point at this root's
        // views.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.main_fragment_ptz_preset_layout, container, false);
        }

        mUnbinder = ButterKnife.bind(this, mRootView);

        // A main-looper handler, so preset load results update the adapter on the UI thread
        // whatever thread they arrive on.
        mHandler = new Handler(Looper.getMainLooper());
        // initData must run first because it creates mAdapter, which initView attaches to the
        // list.
        initData ();
        initView();

        return mRootView;
    }

    /**
     * Orientation hooks with no behaviour here.
     */
    public void changeLand() {
    }

    public void changePort() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending preset-load post so it cannot run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Derives the three colours from the dark-mode flag, which enableDarkMode may have set before
     * the view existed, then builds and configures the adapter before any presets are loaded into
     * it.
     */
    private void initData() {
        mTextColor = mDarkMode ? Color.WHITE : getContext().getResources().getColor(R.color.src_text_c2);
        mSettingModeTextColor = mDarkMode ? getResources().getColor(R.color.src_c1) : getResources().getColor(R.color.src_text_c2);
        mCurrentModeTextColor = mDarkMode ? Color.WHITE : getContext().getResources().getColor(R.color.src_text_c1);
        mAdapter = new PresetAdapter(getContext());
        mAdapter.setRecyclerView(mDisplayPtzNormalPresetRv);
        mAdapter.setTextColor(mTextColor);
        mAdapter.enableDarkMode(mDarkMode);
        mAdapter.setOnClickListener(this);
        initPresetCache(true);
    }

    /**
     * Takes the current camera from the host and fills the list at once when its presets are
     * already loaded; otherwise it asks the camera to load them and fills the list when the
     * callback fires. The flag is passed through to updatePresetData.
     */
    private void initPresetCache(boolean showVertical) {
        if (mParentInterface == null) return;
        mCamera = mParentInterface.getCurrentCamera();
        if (mCamera.getPTZ().isPresetLoaded()) {
            updatePresetData(showVertical, mCamera.getConnectKey());
        } else {
            mCamera.getPTZ().loadPresets(new PTZPresetCallback() {
                @Override
                public void onPresetAvailable(boolean result) {
                    // The callback's result flag is not checked; the list is rebuilt from whatever
                    // getPresets returns.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updatePresetData(showVertical, mCamera.getConnectKey());
                        }
                    });
                }
            });
        }
    }

    private void initView() {
        mDisplayPtzNormalPresetRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mDisplayPtzNormalPresetRv.setAdapter(mAdapter);
        mCurrentModeTv.setTextColor(mCurrentModeTextColor);
        mCurrentModeTv.setText(SrcStringManager.SRC_preview_preset_normal_mode);
        mDisplayPtzPresetModeTv.setText(SrcStringManager.SRC_preview_preset_shortcut_mode);
        mDisplayPtzPresetModeTv.setTextColor(mSettingModeTextColor);
        mDisplayPtzPresetModeIv.setImageResource(mDarkMode ? R.mipmap.icon_hp_exchange : R.mipmap.table_icon);
        mDisplayPtzConvenientPresetDeleteTv.setText(SrcStringManager.SRC_delete);
        mDisplayPtzConvenientPresetSettingTv.setText(SrcStringManager.SRC_setting);
        mDisplayPtzConvenientPresetCallTv.setText(SrcStringManager.SRC_person_setting_preview_transfer);
        mDisplayPtzConvenientPresetNumEdt.setHint(SrcStringManager.SRC_person_setting_preview_enterpreset);
        mDivider.setVisibility(mDarkMode ?View.GONE : View.VISIBLE);

        // Hides the soft keyboard when the preset number field loses focus, but only while the
        // fragment still has a context and the input method is active for that field.
        mDisplayPtzConvenientPresetNumEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 失去焦点后收起键盘
                if (!hasFocus && getContext() != null) {
                    InputMethodManager manager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (manager != null && manager.isActive(v)) {
                        manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
    }

    /**
     * Inserts an item at position and notifies only that one insertion, then scrolls to it; the
     * null check covers a call after the view has been unbound.
     */
    public void insertItemInfo(int itemType, String path, int presetPosition, String name, int position){
        addItemInfo(itemType, path, presetPosition, name, position);
        mAdapter.notifyItemInserted(position);
        if (mDisplayPtzNormalPresetRv != null) {
            mDisplayPtzNormalPresetRv.getLayoutManager().scrollToPosition(position);
        }
    }

    /**
     * Appends the add entry (item type 1) at the current end of the list, with no image, name or
     * preset position.
     */
    public PresetItemInfo addAddItemInfo(){
        return addItemInfo(1, null, 0, null,mAdapter.getItemCount());
    }

    /**
     * Adds a saved-preset entry (item type 2) at the given adapter index.
     */
    public PresetItemInfo addNormalItemInfo(String path, int presetPosition, String name, int position){
        return addItemInfo(2, path, presetPosition, name, position);
    }

    /**
     * Builds the item and puts it into the adapter's data without notifying it; each caller sends
     * its own notification afterwards.
     */
    public PresetItemInfo addItemInfo(int itemType, String path, int presetPosition, String name, int position){
        PresetItemInfo info = new PresetItemInfo();
        info.setItemType(itemType);
        info.setImagePath(path);
        info.setImagePath(path);
        info.setPresetPosition(presetPosition);
        info.setPosition(position);
        info.setPresetName(name);
        mAdapter.addData(position, info);
        return info;
    }

    /**
     * Rebuilds the whole list from the camera. It adds one type 2 item per preset in camera order,
     * with a thumbnail path built from the key, channel and preset value, so key K, channel 1 and
     * value 5 give K_1_5.jpeg. If there are fewer than 255 presets it then appends the add entry.
     * For example, 3 presets give items 0 to 2 plus the add entry at 3, and 255 presets give 255
     * items and no add entry.
     */
    private void updatePresetData(boolean showVertical, String engModel){
        mAdapter.clearData();
        // Resets the selection because the indices from the previous contents no longer apply.
        mPTZPresetSelectPosition = 0;
        mPresets = mCamera.getPTZ().getPresets();
        int count = mPresets != null ? mPresets.size() : 0;
        if (count != 0) {
            for (PTZPreset preset : mPresets) {

                int presetPosition = preset.value();
                String name = preset.getName();

                String path = FileUtil.getPresetImage(engModel + "_" + mCamera.getChannel() + "_" + presetPosition + ".jpeg");
                addNormalItemInfo(path, presetPosition, name, mAdapter.getItemCount());
            }
        }
        if (count < 255) {
            addAddItemInfo();
        }
        // Items were added without notification, so a single full refresh is needed here.
        mAdapter.notifyDataSetChanged();
    }

    public void setParentInterface(ParentInterface parentInterface) {
        mParentInterface = parentInterface;
    }

    /**
     * Swaps the list and the shortcut panel, using the list's visibility as the mode. The two
     * labels trade texts so the current-mode label names the shown mode and the other label names
     * the mode a tap switches to.
     */
    @OnClick(R2.id.display_ptz_preset_mode_fl)
    public void onModeClicked() {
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

    /**
     * The three shortcut buttons differ only in the code they pass: 30 for call, 28 for setting
     * and 29 for delete.
     */
    @OnClick(R2.id.display_ptz_convenient_preset_call_tv)
    void onConvenientCallClicked () {
        handleClickConvenient(30);
    }

    @OnClick(R2.id.display_ptz_convenient_preset_setting_tv)
    void onConvenientSettingClicked () {
        handleClickConvenient(28);
    }

    @OnClick(R2.id.display_ptz_convenient_preset_delete_tv)
    void onConvenientDeleteClicked () {
        handleClickConvenient(29);
    }

    /**
     * Does nothing on empty input and shows a toast when RegularUtil rejects the text. Otherwise
     * it sends the code and the typed number unchanged, so " 12 " is trimmed and sent as 12. Only
     * the delete code clears the field, and it does so before sending.
     */
    private void handleClickConvenient(int cmd) {
        String presetNumStr = mDisplayPtzConvenientPresetNumEdt.getText().toString().trim();

        if (TextUtils.isEmpty(presetNumStr)) {
            return;
        }
        boolean isContainPresetParameter = RegularUtil.isContainPresetParameter(presetNumStr);
        if (!isContainPresetParameter) {
            JAToast.show(getContext(), SrcStringManager.SRC_person_setting_preview_position_between_section);
            return;
        }
        if (cmd == 29) {
            mDisplayPtzConvenientPresetNumEdt.setText("");
        }
        mParentInterface.ptzControl(cmd, Integer.parseInt(presetNumStr));
    }

    @Override
    public void onClickDel(int position, PresetItemInfo itemInfo) {
        if (mParentInterface != null) {
            if (!mParentInterface.isDoingCapture4Preset()) {
                mPTZPresetSelectPosition = position;
                showPTZPresetRemoveDialog();
            }
        }
    }

    @Override
    public void onClickCall(int position, PresetItemInfo itemInfo) {
        if (mParentInterface != null) {
            if (!mParentInterface.isDoingCapture4Preset()) {
                mPTZPresetSelectPosition = position;
                int itemInfoPresetPosition = itemInfo.getPresetPosition();
                // Sends the stored preset position plus one with the same call code as the
                // shortcut panel, so a preset stored at position 0 is called as 1.
                mParentInterface.ptzControl(30, itemInfoPresetPosition + 1);
            }
        }
    }

    @Override
    public void onClickSetting(int position) {
        if (mParentInterface != null) {
            if (!mParentInterface.isDoingCapture4Preset()) {
                mPTZPresetSelectPosition = position;
                int index = mCamera.getPTZ().genNextNotExistPosition();
                mParentInterface.capture4Preset(index);
            }
        }
    }

    /**
     * 开启暗黑模式
     * @param enable true-开启暗黑模式
     */
    public void enableDarkMode(boolean enable) {
        // Returns when the mode is unchanged. Before the view is bound it only records the flag,
        // which initData reads later.
        if (mDarkMode == enable) return;
        this.mDarkMode = enable;
        if (mAdapter == null || mCurrentModeTv == null) return;
        changeViewStatus();
        mAdapter.setTextColor(mTextColor);
        mAdapter.enableDarkMode(enable);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same colour and icon rules as initData and initView to views that are already
     * bound.
     */
    private void changeViewStatus() {
        mTextColor = mDarkMode ? Color.WHITE : getContext().getResources().getColor(R.color.src_text_c2);
        mSettingModeTextColor = mDarkMode ? getResources().getColor(R.color.src_c1) : getResources().getColor(R.color.src_text_c2);
        mCurrentModeTextColor = mDarkMode ? Color.WHITE : getContext().getResources().getColor(R.color.src_text_c1);
        mCurrentModeTv.setTextColor(mCurrentModeTextColor);
        mDisplayPtzPresetModeTv.setTextColor(mSettingModeTextColor);
        mDisplayPtzPresetModeIv.setImageResource(mDarkMode ? R.mipmap.icon_hp_exchange : R.mipmap.table_icon);
        mDivider.setVisibility(mDarkMode ?View.GONE : View.VISIBLE);
    }

    /**
     * Builds the naming dialog on first use and reuses it after that. Each call sets the snapshot
     * image and prefills the name with a label followed by the next unused position plus one, so a
     * next free position of 4 prefills a name ending in 5.
     */
    public void showPTZPresetAddDialog(String path) {
        if (mPTZPresetAddDialog == null) {
            PresetHintDialog.DialogItemListener listener = new PresetHintDialog.DialogItemListener() {
                @Override
                public boolean onClickItem(int position, boolean isConfirm, String content, String path) {
                    // Cancel returns true straight away; an empty or duplicate name shows a toast
                    // and returns false instead.
                    if (!isConfirm) return true;
                    if (TextUtils.isEmpty(content)) {
                        JAToast.show(getContext(), SrcStringManager.SRC_preset_name_cnanot_empty);
                        return false;
                    }
                    // True only when no presets were ever read and the adapter is empty, so there
                    // is no add entry to insert before; in that case the new item goes at the end
                    // and a fresh add entry follows it.
                    boolean add = mPresets == null && mAdapter.getItemCount() <= 0;
                    if(mPresets != null) {
                        for (PTZPreset preset : mPresets) {
                            if(content.equals(preset.getName())) {
                                JAToast.show(getContext(), SrcStringManager.SRC_preview_preset_name_unsame);
                                return false;
                            }
                        }
                    }

                    //添加预置点
                    PTZPreset preset = mCamera.getPTZ().addPreset(content);

                    // Otherwise the new item is inserted just before the last item, the add entry:
                    // with 3 presets plus the add entry, count is 4, the new item goes to index 3
                    // and the add entry moves to 4.
                    int count = mAdapter.getItemCount();
                    if(add) {
                        addNormalItemInfo(path, preset.getPosition(), content, count);
                        addAddItemInfo();
                    } else {
                        insertItemInfo(2, path, preset.getPosition(), content, count -1);
                    }

                    // With 255 presets the add entry makes 256 items, so it is removed once the
                    // 255 cap is reached.
                    if (mAdapter.getItemCount() > 255) {
                        mAdapter.removeAddData();
                    }
                    mAdapter.notifyDataSetChanged();
                    return true;
                }
            };

            mPTZPresetAddDialog = new PresetHintDialog(getContext(), PresetHintDialog.SETTING_PRESET);
            mPTZPresetAddDialog.show();
            mPTZPresetAddDialog.setDialogItemListener(listener);
            mPTZPresetAddDialog.setEditVisible(true);
            mPTZPresetAddDialog.setEditHint(SrcStringManager.SRC_preview_preset_name);
            mPTZPresetAddDialog.setTitleText(getString(SrcStringManager.SRC_preview_set_preset));

            mPTZPresetAddDialog.setConfirmText(getString(SrcStringManager.SRC_confirm));
            mPTZPresetAddDialog.setConfirmTextColor(R.color.src_c1);
        }
        mPTZPresetAddDialog.setPresetImage(path);
        // Runs on every call, not only when the dialog is created, so the suggested name follows
        // the camera's current next free position.
        mPTZPresetAddDialog.setEditText(getString(SrcStringManager.SRC_preview_Preset) + (mCamera.getPTZ().genNextNotExistPosition() + 1));
        if (!mPTZPresetAddDialog.isShowing()) {
            mPTZPresetAddDialog.show();
        }
    }

    /**
     * Builds the delete confirmation on first use and reuses it. On confirm it removes the item at
     * mPTZPresetSelectPosition.
     */
    private void showPTZPresetRemoveDialog() {
        if (mPTZPresetRemoveDialog == null) {

            PresetHintDialog.DialogItemListener listener = new PresetHintDialog.DialogItemListener() {
                @Override
                public boolean onClickItem(int position, boolean isConfirm, String content, String path) {
                    if (!isConfirm) return true;

                    //此处计算presetPosition时要用真实的索引去适配
                    int presetPosition = mAdapter.getPresetPosition(mPTZPresetSelectPosition);

                    // The preset is deleted on the camera only when it still exists there, but its
                    // thumbnail and list item are removed in either case.
                    PTZPreset preset = mCamera.getPTZ().getPreset(presetPosition);
                    if (preset != null) {
                        preset.delete();
                    }

                    FileUtil.deletePresetImage(mAdapter.getPresetImage(mPTZPresetSelectPosition));

                    mAdapter.removeData(mPTZPresetSelectPosition);
                    // When the list drops below 255 items and its last item is not the add entry
                    // (type 1), an add entry is appended. For example, deleting one of 255 presets
                    // leaves 254 items with no add entry, so one is added at index 254.
                    int count = mAdapter.getItemCount();
                    if (count < 255) {
                        PresetItemInfo info = mAdapter.getData(count - 1);
                        if (info != null && info.getItemType() != 1) {
                            addAddItemInfo();
                            mAdapter.notifyItemInserted(count);
                        }
                    }
                    return true;
                }
            };

            mPTZPresetRemoveDialog = new PresetHintDialog(getContext(), PresetHintDialog.DEL_PRESET);
            mPTZPresetRemoveDialog.show();
            mPTZPresetRemoveDialog.setDialogItemListener(listener);

            mPTZPresetRemoveDialog.setEditVisible(false);
            mPTZPresetRemoveDialog.setTitleText(getString(SrcStringManager.SRC_preview_delete_preset));
            mPTZPresetRemoveDialog.setConfirmText(getString(SrcStringManager.SRC_delete));
            mPTZPresetRemoveDialog.setConfirmTextColor(R.color.src_c32);
        }

        if (!mPTZPresetRemoveDialog.isShowing()) {
            mPTZPresetRemoveDialog.show();
        }
    }

    /**
     * Host contract used by the fragment: it supplies the current camera, reports whether a preset
     * snapshot capture is running, starts a capture for a position and sends PTZ commands as a
     * code and a value.
     */
    public interface ParentInterface{

        void capture4Preset(int index);
        MonitorCamera getCurrentCamera();
        boolean isDoingCapture4Preset();


        String getDeviceMediaKey2(CameraInfo cameraInfo);

        void ptzControl(int cmdOperat, int value);
    }
}
