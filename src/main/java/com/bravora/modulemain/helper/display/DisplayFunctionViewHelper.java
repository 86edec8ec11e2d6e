package com.bravora.modulemain.helper.display;

import android.util.SparseArray;

import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.pojo.FunctionViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of the display screens' function buttons, one FunctionViewInfo per key, shared by every
 * row (adapter) of a screen, so a state change made through one key shows in every row holding it.
 *
 * Keys come in threes: key % 3 == 0 is the portrait button, key + 1 its landscape twin (see
 * isLandscapeFunction); key 0 is an empty spacer, a new one each time it is asked for.
 *  6 aspect, 9/10 definition, 15 split, 18/19 call, 21/22 PTZ, 24/25 capture, 27/28 sound,
 *  30/31 record, 33/34 hang up, 36/37 hold to talk, 39 installation mode, 42/43 display mode,
 *  45/46 leave PTZ, 48/49 presets, 51/52 PTZ speed, 54 PTZ adjust, 58 focus, 61 zoom,
 *  64 picture scaling, 63 playback, 66 live, 69/70 light, 72 channel, 75 playback capture,
 *  78 playback record, 81 playback sound, 84 download, 87 cloud, 90 playback speed.
 */
public class DisplayFunctionViewHelper {

    public static final int KEY_EMPTY = 0;

    /**
     * Keys that setEnableStatus(boolean) leaves enabled: the way to playback, back to live and
     * to another channel stay usable while the rest of the bar is off.
     */
    private static final int[] KEYS_ALWAYS_ENABLED = {63, 66, 72};

    private final SparseArray<FunctionViewInfo> mFunctionViews = new SparseArray<>();
    private final List<DisplayFunctionRecyclerAdapter> mAdapters = new ArrayList<>();
    private final List<ViewHelper> mViewHelpers = new ArrayList<>();
    private boolean mIsSetEnable = true;

    public DisplayFunctionViewHelper() {
        // 比例
        put(new FunctionViewInfo(6).setImageResId(R.mipmap.icon_preview_show)
                .setContentResId(R.string.preview_proportion));
        // 清晰度: pressed = main stream (HD)
        put(new FunctionViewInfo(9).setImageResId(R.mipmap.icon_landscape_sd)
                .setPressedImageResId(R.mipmap.icon_landscape_hd)
                .setContentResId(R.string.devicesetting_sd)
                .setPressedContentResId(R.string.devicesetting_hd));
        put(new FunctionViewInfo(10).setImageResId(R.mipmap.icon_landscape_sd)
                .setPressedImageResId(R.mipmap.icon_landscape_hd)
                .setContentResId(R.string.devicesetting_sd)
                .setPressedContentResId(R.string.devicesetting_hd)
                .setHideContent(true));
        // 分屏
        put(new FunctionViewInfo(15).setImageResId(R.mipmap.icon_display_split_4)
                .setContentResId(R.string.preview_window));
        // 呼叫
        put(new FunctionViewInfo(18).setImageResId(R.mipmap.icon_preview_battery_call_normal)
                .setContentResId(R.string.preview_intercom));
        put(new FunctionViewInfo(19).setImageResId(R.mipmap.icon_preview_hp_battery_call_normal)
                .setContentResId(R.string.preview_intercom));
        // 云台
        put(new FunctionViewInfo(21).setImageResId(R.mipmap.yuntai_bottom_icon)
                .setPressedImageResId(R.mipmap.yuntai_bottom_show_icon)
                .setContentResId(R.string.preview_ptz));
        put(new FunctionViewInfo(22).setImageResId(R.mipmap.hp_yuntai_col_icon)
                .setContentResId(R.string.preview_ptz));
        // 截图
        put(new FunctionViewInfo(24).setImageResId(R.mipmap.icon_preview_cut)
                .setPressedImageResId(R.mipmap.icon_preview_cut_pre)
                .setContentResId(R.string.preview_screenshot));
        put(new FunctionViewInfo(25).setImageResId(R.mipmap.devicelist_screenshot_icon)
                .setContentResId(R.string.preview_screenshot));
        // 声音 (switch: pressed = sound on)
        put(new FunctionViewInfo(27).setImageResId(R.mipmap.icon_preview_voice_2)
                .setPressedImageResId(R.mipmap.icon_preview_sound_pre)
                .setContentResId(R.string.preview_sound).setSswitch(true));
        put(new FunctionViewInfo(28).setImageResId(R.mipmap.icon_cloud_horizontal_voice_off)
                .setPressedImageResId(R.mipmap.icon_cloud_horizontal_voice_open)
                .setContentResId(R.string.preview_sound).setSswitch(true));
        // 录像 (pressed = recording)
        put(new FunctionViewInfo(30).setImageResId(R.mipmap.icon_preview_video)
                .setPressedImageResId(R.mipmap.icon_preview_video_pre)
                .setContentResId(R.string.preview_record)
                .setPressedContentColorResId(R.color.src_text_c15));
        put(new FunctionViewInfo(31).setImageResId(R.mipmap.icon_cloud_horizontal_video)
                .setPressedImageResId(R.mipmap.icon_cloud_horizontal_video_pre)
                .setContentResId(R.string.preview_record));
        // 挂断
        put(new FunctionViewInfo(33).setImageResId(R.mipmap.icon_video_preview_speak_hang_up)
                .setContentResId(R.string.preview_speak_hang_up));
        put(new FunctionViewInfo(34).setImageResId(R.mipmap.icon_video_preview_speak_hang_up)
                .setContentResId(R.string.preview_speak_hang_up));
        // 按住对讲
        put(new FunctionViewInfo(36).setImageResId(R.mipmap.icon_video_preview_speak_no)
                .setPressedImageResId(R.mipmap.icon_video_preview_speak_pre)
                .setContentResId(R.string.preview_hold_intercom).setListenTouch(true));
        put(new FunctionViewInfo(37).setImageResId(R.mipmap.talkback_icon)
                .setPressedImageResId(R.mipmap.hp_talkback_normal_icon)
                .setContentResId(R.string.preview_hold_intercom).setListenTouch(true));
        // 安装模式: pressed = wall mounted
        put(new FunctionViewInfo(39).setImageResId(R.mipmap.icon_preview_down)
                .setPressedImageResId(R.mipmap.icon_preview_left)
                .setContentResId(R.string.devicesetting_video_center_correction_Installation_mode));
        // 显示模式, images follow the chosen mode through setImageResId
        put(new FunctionViewInfo(42).setImageResId(R.mipmap.qj_display_icon)
                .setContentResId(R.string.preview_display_mode));
        put(new FunctionViewInfo(43).setImageResId(R.mipmap.icon_landscape_vr)
                .setContentResId(R.string.preview_display_mode));
        // 退出云台
        put(new FunctionViewInfo(45).setImageResId(R.mipmap.arrow_left_icon));
        put(new FunctionViewInfo(46).setImageResId(R.mipmap.arrow_left));
        // 预置位
        put(new FunctionViewInfo(48).setImageResId(R.mipmap.add_presetposition_icon)
                .setPressedImageResId(R.mipmap.presetposition_side_icon_white)
                .setContentResId(R.string.preview_Preset));
        put(new FunctionViewInfo(49).setImageResId(R.mipmap.hp_add_presetposition_icon)
                .setContentResId(R.string.preview_Preset));
        // 云台速度
        put(new FunctionViewInfo(51).setImageResId(R.mipmap.icon_ptz_speed)
                .setContentResId(R.string.preview_ptz_speed_grade));
        put(new FunctionViewInfo(52).setImageResId(R.mipmap.icon_ptz_speed_land)
                .setContentResId(R.string.preview_ptz_speed_grade));
        // 云台调节
        put(new FunctionViewInfo(54).setImageResId(R.mipmap.icon_zoom)
                .setPressedImageResId(R.mipmap.icon_zoom_land)
                .setContentResId(R.string.preview_ptz_regulation));
        // 对焦, 变倍, 画面缩放 (landscape)
        put(new FunctionViewInfo(58).setImageResId(R.mipmap.icon_video_focal_no)
                .setPressedImageResId(R.mipmap.icon_video_focal_pre)
                .setContentResId(R.string.preview_ptz_manual_focus).setListenTouch(true));
        put(new FunctionViewInfo(61).setImageResId(R.mipmap.icon_video_zoom_no)
                .setPressedImageResId(R.mipmap.icon_video_zoom_pre)
                .setContentResId(R.string.preview_ptz_optical_zoom).setListenTouch(true));
        put(new FunctionViewInfo(64).setImageResId(R.mipmap.icon_video_reduce_no)
                .setPressedImageResId(R.mipmap.icon_video_reduce_pre)
                .setContentResId(R.string.preview_ptz_electronic_zoom).setListenTouch(true));
        // 回放, 直播
        put(new FunctionViewInfo(63).setImageResId(R.mipmap.icon_preview_playback)
                .setPressedImageResId(R.mipmap.icon_preview_playbank_pre)
                .setContentResId(R.string.devicelis_playback));
        put(new FunctionViewInfo(66).setImageResId(R.mipmap.person_icon_live)
                .setContentResId(R.string.preview_live));
        // 灯光
        put(new FunctionViewInfo(69).setImageResId(R.mipmap.icon_preview_light)
                .setContentResId(R.string.preview_light));
        put(new FunctionViewInfo(70).setImageResId(R.mipmap.icon_preview_light_land)
                .setContentResId(R.string.preview_light));
        // 通道, text replaced by setContent with the channel's name
        put(new FunctionViewInfo(72).setImageResId(R.mipmap.icon_preview_channel)
                .setContentResId(R.string.preview_playback_channel));
        // 回放栏: 截图, 录像, 声音, 下载, 云存储, 倍速
        put(new FunctionViewInfo(75).setImageResId(R.mipmap.icon_preview_cut)
                .setPressedImageResId(R.mipmap.icon_preview_cut_pre)
                .setContentResId(R.string.preview_screenshot));
        put(new FunctionViewInfo(78).setImageResId(R.mipmap.icon_cloud_video)
                .setPressedImageResId(R.mipmap.icon_cloud_video_recording)
                .setContentResId(R.string.preview_record));
        put(new FunctionViewInfo(81).setImageResId(R.mipmap.icon_cloud_voice_off)
                .setPressedImageResId(R.mipmap.icon_cloud_voice_open)
                .setContentResId(R.string.preview_sound)
                .setContentColorResId(R.color.src_text_c19));
        put(new FunctionViewInfo(84).setImageResId(R.mipmap.icon_playback_download)
                .setContentResId(R.string.deviceSetting_videoBackup_download));
        put(new FunctionViewInfo(87).setImageResId(R.mipmap.icon_playback_cloud)
                .setContentResId(R.string.cloud_video));
        put(new FunctionViewInfo(90).setImageResId(R.mipmap.icon_playback_speed)
                .setContentResId(R.string.playback_speed));
    }

    private void put(FunctionViewInfo info) {
        mFunctionViews.put(info.getKey(), info);
    }

    /**
     * Landscape buttons are the twins one above a portrait key (10, 19, 22, 25, 28, 31, ...).
     */
    public static boolean isLandscapeFunction(int key) {
        return key > 0 && key % 3 == 1;
    }

    /**
     * The shared info of key, a new spacer for key 0, or null for a key the table does not hold.
     */
    public FunctionViewInfo getFunctionView(int key) {
        if (key == KEY_EMPTY) {
            return new FunctionViewInfo(KEY_EMPTY);
        }
        return mFunctionViews.get(key);
    }

    /**
     * Registers a row so that state changes reach it.
     */
    public void bindAdapter2View(DisplayFunctionRecyclerAdapter adapter) {
        bindAdapter2View(adapter, false);
    }

    /**
     * Registers a row; with refresh it is also redrawn at once.
     */
    public void bindAdapter2View(DisplayFunctionRecyclerAdapter adapter, boolean refresh) {
        if (adapter == null) {
            return;
        }
        if (!mAdapters.contains(adapter)) {
            mAdapters.add(adapter);
        }
        if (refresh) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A view outside the rows whose enabled state follows setEnableStatus(boolean).
     */
    public void bindView(ViewHelper viewHelper) {
        if (viewHelper != null && !mViewHelpers.contains(viewHelper)) {
            mViewHelpers.add(viewHelper);
            viewHelper.setEnable(mIsSetEnable);
        }
    }

    /**
     * Appends key's button to list.
     */
    public boolean bindView(int key, List<FunctionViewInfo> list, DisplayFunctionRecyclerAdapter adapter) {
        return bindView(key, list, -1, false, false, adapter);
    }

    public boolean bindView(int key, List<FunctionViewInfo> list, int index, boolean replace,
                            DisplayFunctionRecyclerAdapter adapter) {
        return bindView(key, list, index, replace, false, adapter);
    }

    /**
     * Puts key's button into list at index (-1: the end), replacing the item there when replace
     * is set (-1 then means the last item). A key already in the list is not added again unless
     * repeat is set. Returns whether the list changed.
     */
    public boolean bindView(int key, List<FunctionViewInfo> list, int index, boolean replace,
                            boolean repeat, DisplayFunctionRecyclerAdapter adapter) {
        FunctionViewInfo info = getFunctionView(key);
        if (info == null || list == null) {
            return false;
        }
        // FunctionViewInfo equality is by key, so a spacer counts as present when any spacer is.
        if (!repeat && list.contains(info)) {
            return false;
        }
        if (replace && !list.isEmpty()) {
            int position = index < 0 || index >= list.size() ? list.size() - 1 : index;
            list.set(position, info);
        } else if (index < 0 || index > list.size()) {
            list.add(info);
        } else {
            list.add(index, info);
        }
        notifyList(list, adapter);
        return true;
    }

    /**
     * Takes key's button out of list; for spacers the last one goes. Returns whether it was there.
     */
    public boolean unbindView(int key, List<FunctionViewInfo> list) {
        if (list == null) {
            return false;
        }
        int position = -1;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getKey() == key) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            return false;
        }
        list.remove(position);
        notifyList(list, null);
        return true;
    }

    /**
     * Shows list in adapter; force redraws even when the adapter already shows an equal list.
     */
    public void updateAdapterData(DisplayFunctionRecyclerAdapter adapter, List<FunctionViewInfo> list) {
        updateAdapterData(adapter, list, false);
    }

    public void updateAdapterData(DisplayFunctionRecyclerAdapter adapter, List<FunctionViewInfo> list,
                                  boolean force) {
        if (adapter == null || list == null) {
            return;
        }
        if (adapter.setData(list) || force) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isSetEnable() {
        return mIsSetEnable;
    }

    /**
     * Enables or disables the whole bar; playback, live and channel stay enabled.
     */
    public void setEnableStatus(boolean enable) {
        setEnableStatus(enable, KEYS_ALWAYS_ENABLED);
    }

    /**
     * Enables or disables every button except exceptKeys, which are left enabled.
     */
    public void setEnableStatus(boolean enable, int... exceptKeys) {
        mIsSetEnable = enable;
        for (int i = 0; i < mFunctionViews.size(); i++) {
            FunctionViewInfo info = mFunctionViews.valueAt(i);
            info.setEnabled(enable || contains(exceptKeys, info.getKey()));
        }
        for (ViewHelper viewHelper : mViewHelpers) {
            viewHelper.setEnable(enable);
        }
        notifyAllAdapters();
    }

    /**
     * Enables one button (e.g. record stays usable to stop a recording while the bar is off).
     */
    public void setEnableStatus(FunctionViewInfo info) {
        setEnableStatus(info, true);
    }

    public void setEnableStatus(FunctionViewInfo info, boolean enable) {
        if (info == null) {
            return;
        }
        info.setEnabled(enable);
        notifyRelativeAdapter(info);
    }

    /**
     * Enables every button of list.
     */
    public void setEnableStatus(List<FunctionViewInfo> list) {
        if (list == null) {
            return;
        }
        for (FunctionViewInfo info : list) {
            if (info.getKey() != KEY_EMPTY) {
                info.setEnabled(true);
            }
        }
        notifyList(list, null);
    }

    /**
     * Sets key's pressed state; withLandscape also sets its landscape twin (key + 1).
     */
    public void setPressStatus(int key, boolean pressed, boolean withLandscape) {
        FunctionViewInfo info = mFunctionViews.get(key);
        if (info != null) {
            info.setPressed(pressed);
            notifyRelativeAdapter(info);
        }
        if (withLandscape && !isLandscapeFunction(key) && hasTwin(key)) {
            FunctionViewInfo landInfo = mFunctionViews.get(key + 1);
            if (landInfo != null) {
                landInfo.setPressed(pressed);
                notifyRelativeAdapter(landInfo);
            }
        }
    }

    /**
     * Sets the pressed state of info and of its portrait or landscape twin.
     */
    public void syncPortAndLandPressStatus(FunctionViewInfo info, boolean pressed) {
        if (info == null || info.getKey() == KEY_EMPTY) {
            return;
        }
        int twinKey = isLandscapeFunction(info.getKey()) ? info.getKey() - 1 : info.getKey() + 1;
        setPressStatus(info.getKey(), pressed, false);
        if (info != mFunctionViews.get(info.getKey())) {
            info.setPressed(pressed);
        }
        if (hasTwin(info.getKey())) {
            setPressStatus(twinKey, pressed, false);
        }
    }

    /**
     * Playback (63) and picture scaling (64) sit one apart but are not portrait/landscape twins.
     */
    private static boolean hasTwin(int key) {
        return key != 63 && key != 64;
    }

    /**
     * Replaces key's normal (or, with pressed, pressed) icon.
     */
    public void setImageResId(int key, boolean pressed, int resId) {
        FunctionViewInfo info = mFunctionViews.get(key);
        if (info == null) {
            return;
        }
        if (pressed) {
            info.setPressedImageResId(resId);
        } else {
            info.setImageResId(resId);
        }
        notifyRelativeAdapter(info);
    }

    /**
     * Replaces key's normal (or, with pressed, pressed) text by content.
     */
    public void setContent(int key, boolean pressed, String content) {
        FunctionViewInfo info = mFunctionViews.get(key);
        if (info == null) {
            return;
        }
        if (pressed) {
            info.setPressedContentStr(content);
        } else {
            info.setContentStr(content);
        }
        notifyRelativeAdapter(info);
    }

    /**
     * Replaces key's normal (or, with pressed, pressed) text by the string resource contentResId;
     * a text set before by {@link #setContent(int, boolean, String)} is dropped so the resource
     * shows.
     */
    public void setContent(int key, boolean pressed, int contentResId) {
        FunctionViewInfo info = mFunctionViews.get(key);
        if (info == null) {
            return;
        }
        if (pressed) {
            info.setPressedContentStr(null);
            info.setPressedContentResId(contentResId);
        } else {
            info.setContentStr(null);
            info.setContentResId(contentResId);
        }
        notifyRelativeAdapter(info);
    }

    /**
     * Redraws every registered row that shows info.
     */
    public void notifyRelativeAdapter(FunctionViewInfo info) {
        if (info == null) {
            return;
        }
        for (DisplayFunctionRecyclerAdapter adapter : mAdapters) {
            List<FunctionViewInfo> data = adapter.getData();
            if (data != null && indexOfSame(data, info) >= 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void notifyList(List<FunctionViewInfo> list, DisplayFunctionRecyclerAdapter adapter) {
        if (adapter != null && !mAdapters.contains(adapter) && adapter.getData() == list) {
            adapter.notifyDataSetChanged();
        }
        for (DisplayFunctionRecyclerAdapter bound : mAdapters) {
            if (bound.getData() == list) {
                bound.notifyDataSetChanged();
            }
        }
    }

    private void notifyAllAdapters() {
        for (DisplayFunctionRecyclerAdapter adapter : mAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    private static int indexOfSame(List<FunctionViewInfo> list, FunctionViewInfo info) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == info) {
                return i;
            }
        }
        return -1;
    }

    private static boolean contains(int[] keys, int key) {
        if (keys == null) {
            return false;
        }
        for (int k : keys) {
            if (k == key) {
                return true;
            }
        }
        return false;
    }
}
