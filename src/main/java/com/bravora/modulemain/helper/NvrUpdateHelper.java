/*
 * Runs the NVR firmware upgrade prompts and progress polling for a screen that hosts dialogs.
 * Callers collect candidates with add2CheckList and call checkDeviceShouldUpdate. Its result goes
 * to processRequestResult, which drops finished or unknown devices, records failed ones, and then
 * shows either the confirm dialog or the progress dialog. Confirming calls updateNvrFw; on success
 * every listed device is marked as updating and a loop on a single background thread polls the
 * server every ten seconds until no device reports status 1, passing failed ids to CallBack. Three
 * AtomicBooleans keep check, upgrade and poll requests from overlapping; the static sShouldCheck
 * turns prompts off for the rest of the process; dialog work is posted to the main-thread handler;
 * release tears everything down.
 */
package com.bravora.modulemain.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceNvrFixInfo;
import com.dalvafen.http.pojo.device.DeviceNvrUpdateInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.dialog.NVRUpdateDialog;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class NvrUpdateHelper {
    private static final String TAG = NvrUpdateHelper.class.getSimpleName();
    private static final String TAG_UPDATE_STATUS_DIALOG = "tag_update_status_dialog";
    // NVR 升级活动非正常情况下 本次开机不再出现弹窗
    private static boolean sShouldCheck = true;

    /**
     * True while the poll loop should keep running; clearing it ends the loop within one
     * two-second sleep.
     */
    private AtomicBoolean mUpdating;
    /**
     * Set while a checkDeviceShouldUpdate request is outstanding; blocks new checks and, in
     * setFocus, the progress dialog.
     */
    private AtomicBoolean mCheckRequesting;
    /**
     * Set while an upgrade request is outstanding; blocks both new upgrade requests and new
     * checks.
     */
    private AtomicBoolean mUpdateRequesting;
    /**
     * Held weakly so the helper does not keep the Activity alive; every use reads get() and
     * tolerates null.
     */
    private WeakReference<Activity> mReference;
    private FragmentManager mManager;
    private Handler mHandler;
    private ExecutorService mExecutor;
    /**
     * Whether the host has focus; starts true and controls whether dialogs may appear.
     */
    private boolean mShowDialog;

    /**
     * Created lazily by add2CheckList or updateNvrFw; copy-on-write so the poll thread can iterate
     * while the main thread clears or removes entries.
     */
    private CopyOnWriteArrayList<DeviceNvrUpdateInfo> mUpdateInfos;
    private CommonTipDialog mTipNVRDialog;
    private NVRUpdateDialog mNVRUpdateDialog;
    private CommonTipDialog mFailTipDialog;
    /**
     * Ids reported with status 3 across checks and polls; status 2 in a poll removes an id again.
     */
    private CopyOnWriteArrayList<String> mUpdateFailedIds;
    private CallBack mCallBack;

    /**
     * The single-thread executor means at most one poll runnable runs at a time; a second
     * checkUpdateStatusLoop call queues behind the first.
     */
    public NvrUpdateHelper(@NonNull Activity context, @NonNull FragmentManager manager, CallBack callBack) {
        mReference = new WeakReference<>(context);
        mManager = manager;
        mUpdating = new AtomicBoolean(false);
        mCheckRequesting = new AtomicBoolean(false);
        mUpdateRequesting = new AtomicBoolean(false);
        mHandler = new Handler(Looper.getMainLooper());
        mShowDialog = true;
        mExecutor = Executors.newSingleThreadExecutor();
        mUpdateFailedIds = new CopyOnWriteArrayList<>();
        mCallBack = callBack;
    }

    /**
     * On regaining focus, picks a dialog from the current statuses: any status 0 shows the confirm
     * dialog; otherwise, if no device is at -1 and no check is outstanding, it sets mUpdating and
     * shows the progress dialog. For example [1,1] shows progress and [1,-1] shows nothing. Losing
     * focus only records the flag.
     */
    public void setFocus(boolean focus) {
        if (mShowDialog == focus) {
            return;
        }
        mShowDialog = focus;
        if (mShowDialog) {
            if (mUpdateInfos == null || mUpdateInfos.isEmpty()) {
                return;
            }
            int notifyCount = 0, pendingCount = 0;
            // 检查升级状态 决定是否显示原弹窗
            for (DeviceNvrUpdateInfo info : mUpdateInfos) {
                if (info.getStatus() == 0) {
                    pendingCount++;
                } else if (info.getStatus() == -1) {
                    notifyCount++;
                }
            }
            if (pendingCount > 0) {
                showTipNVRDialog();
            } else if (notifyCount == 0 && !mCheckRequesting.get()) {
                mUpdating.set(true);
                showNvrUpdateDialog(mUpdateInfos);
            }
        }

    }

    /**
     * Dismisses dialogs, drops the Activity and handler, stops polling and empties both lists.
     * Callbacks that arrive later see null lists or a null reference and return. The instance
     * cannot be reused after this, because mReference, mHandler and mExecutor are left null.
     */
    public void release() {
        if (mTipNVRDialog != null) {
            if (mTipNVRDialog.isShowing()) {
                mTipNVRDialog.dismiss();
            }
            mTipNVRDialog = null;
        }
        if (mNVRUpdateDialog != null) {
            try {
                mNVRUpdateDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // mManager is cleared only when a progress dialog existed.
            mManager = null;
            mNVRUpdateDialog = null;
        }
        mReference.clear();
        mReference = null;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        mUpdating.set(false);
        if (!mExecutor.isShutdown()) {
            // The polling runnable stops once mUpdating is cleared; its sleep ignores the interrupt
            // from shutdownNow.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
        if (mUpdateInfos != null) {
            mUpdateInfos.clear();
            mUpdateInfos = null;
        }
        if (mUpdateFailedIds != null) {
            mUpdateFailedIds.clear();
            mUpdateFailedIds = null;
        }
        if (mFailTipDialog != null) {
            if (mFailTipDialog.isShowing()) {
                mFailTipDialog.dismiss();
            }
            mFailTipDialog = null;
        }
    }

    /**
     * NVR 升级活动非正常情况下 本次开机不再出现弹窗
     * @return 是否继续检测
     */
    public boolean isShouldCheck() {
        return sShouldCheck;
    }

    /**
     * Adds a device once; duplicates are judged by DeviceNvrUpdateInfo.equals.
     */
    public void add2CheckList(DeviceNvrUpdateInfo info) {
        if (mUpdateInfos == null) {
            mUpdateInfos = new CopyOnWriteArrayList<>();
        }
        if (!mUpdateInfos.contains(info)) {
            mUpdateInfos.add(info);
        }
    }

    /**
     * repeatCount is 0 on the first try. A non-1 code retries once with 1, and a second failure
     * turns off further checks and empties the list. Nothing is sent while a check or an upgrade
     * request is outstanding, or when the list is empty.
     */
    public void checkDeviceShouldUpdate(int repeatCount) {
        if (mUpdateInfos == null || mUpdateInfos.isEmpty()) {
            return;
        }
        if (mCheckRequesting.get() || mUpdateRequesting.get()) {
            return;
        }
        mCheckRequesting.set(true);
        // Ids are copied into an array at send time, so later list changes do not alter this
        // request.
        String[] ids = new String[mUpdateInfos.size()];
        for (int i = 0; i < mUpdateInfos.size(); i++) {
            ids[i] = mUpdateInfos.get(i).getDeviceId();
        }
        // 检测设备列表
        OpenAPIManager.getInstance().getDeviceController().checkNvrFwShouldFix(ids, DeviceNvrFixInfo.class, new JAResultListener<Integer, DeviceNvrFixInfo>() {
            @Override
            public void onResultBack(Integer code, DeviceNvrFixInfo data, IOException e) {
                mCheckRequesting.set(false);
                if (mUpdateInfos == null) {
                    return;
                }
                // Listed devices missing from the response keep their previous status.
                if (code == 1) {
                    if (data != null && data.getList() != null) {
                        for (DeviceNvrFixInfo.ListBean info : data.getList()) {
                            for (DeviceNvrUpdateInfo updateInfo : mUpdateInfos) {
                                if (updateInfo.getDeviceId().equals(info.getEseeid())) {
                                    // An unparseable status becomes -1, which processRequestResult
                                    // treats as a device to drop.
                                    int status = -1;
                                    try {
                                        status = Integer.parseInt(info.getStatus());
                                    } catch (Exception e1) {
                                    }
                                    updateInfo.setStatus(status);
                                    break;
                                }
                            }
                        }
                    }
                    processRequestResult();
                } else {
                    if (repeatCount == 0) {
                        checkDeviceShouldUpdate(repeatCount + 1);
                    } else {
                        sShouldCheck = false;
                        if (mUpdateInfos != null) {
                            mUpdateInfos.clear();
                        }
                    }
                }
            }
        });
    }
    
    /**
     * The first call builds, shows and fills the confirm dialog; later calls only re-show it.
     * Confirming upgrades the status-0 devices. Cancelling, or dismissing without confirming,
     * empties the list and stops prompts for the process.
     */
    private void showTipNVRDialog() {
        if (!mShowDialog || mReference.get() == null) {
            return;
        }
        if (mTipNVRDialog == null) {
            mTipNVRDialog = new CommonTipDialog(mReference.get());
            mTipNVRDialog.show();
            mTipNVRDialog.mTitleTv.setVisibility(View.VISIBLE);
            mTipNVRDialog.mTitleTv.setText(SrcStringManager.SRC_devicelist_firmware_upgrade);
            mTipNVRDialog.mContentTv.setText(SrcStringManager.SRC_devicelist_nvr_firmware_update);
            mTipNVRDialog.setContentMargins(10, 21, 10, 27);
            mTipNVRDialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mTipNVRDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTipNVRDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicelist_upgrade);
            mTipNVRDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // reset is false, so only status-0 devices are sent and the list itself is
                    // kept.
                    updateNvrFw(mUpdateInfos, false, 0);
                }

                @Override
                public void cancel(View view) {
                    mUpdateInfos.clear();
                    sShouldCheck = false;
                }

                @Override
                public void dismiss(boolean isConfirm) {
                    if (!isConfirm) {
                        mUpdateInfos.clear();
                        sShouldCheck = false;
                    }
                }
            });
        } else if (!mTipNVRDialog.isShowing()) {
            mTipNVRDialog.show();
        }
    }

    /**
     * Polls while mUpdating is set: five two-second sleeps give the ten-second period, and the
     * flag is re-read after each sleep so a stop takes effect within about two seconds.
     * mRequesting belongs to this runnable and skips a round while the previous poll is still
     * outstanding.
     */
    private class _CheckUpdateListRunnable implements Runnable {
        private AtomicBoolean mRequesting = new AtomicBoolean(false);

        @Override
        public void run() {
            while (mUpdating.get()) {
                for (int i = 0; i < 5; i++) {
                    SystemClock.sleep(2000);
                    if (!mUpdating.get()) {
                        break;
                    }
                }
                if (mUpdating.get() && mUpdateInfos != null) {
                    if (!mRequesting.get()) {
                        // 检测设备列表
                        DeviceNvrUpdateInfo[] infos = mUpdateInfos.toArray(new DeviceNvrUpdateInfo[0]);
                        String[] ids = new String[infos.length];
                        for (int i = 0; i < infos.length; i++) {
                            ids[i] = infos[i].getDeviceId();
                        }
                        mRequesting.set(true);
                        OpenAPIManager.getInstance().getDeviceController().checkNvrFwShouldFix(ids, DeviceNvrFixInfo.class, new JAResultListener<Integer, DeviceNvrFixInfo>() {
                            @Override
                            public void onResultBack(Integer code, DeviceNvrFixInfo data, IOException e) {
                                mRequesting.set(false);
                                // release may have run while the poll was outstanding.
                                if (mUpdateInfos == null || mUpdateFailedIds == null) {
                                    return;
                                }
                                if (code == 1) {
                                    if (data != null && data.getList() != null) {
                                        int updateCount = 0;
                                        for (DeviceNvrFixInfo.ListBean info : data.getList()) {
                                            // Defaults to 1 on a parse failure, so an unreadable
                                            // status keeps the device counted as updating and
                                            // polling continues.
                                            int status = 1;
                                            try {
                                                status = Integer.parseInt(info.getStatus());
                                            } catch (Exception e1) {
                                            }
                                            // 1 counts as still updating, 2 (done) clears any
                                            // earlier failure for the id, and 3 records the id as
                                            // failed without duplicates.
                                            if (status == 1) {
                                                updateCount++;
                                            } else if (status == 2) {
                                                mUpdateFailedIds.remove(info.getEseeid());
                                            } else if (status == 3) {
                                                if (mUpdateFailedIds != null && !mUpdateFailedIds.contains(info.getEseeid())) {
                                                    mUpdateFailedIds.add(info.getEseeid());
                                                }
                                            }
                                            for (DeviceNvrUpdateInfo updateInfo : mUpdateInfos) {
                                                if (updateInfo.getDeviceId().equals(info.getEseeid())) {
                                                    updateInfo.setStatus(status);
                                                    break;
                                                }
                                            }
                                        }
                                        // With no device still at status 1 the loop stops after
                                        // this round and the failed ids are reported. For example,
                                        // a response of [2,3] gives updateCount 0, leaves the
                                        // second id in the failed list and ends polling.
                                        if (updateCount == 0) {
                                            mUpdating.set(false);
                                            if (mCallBack != null) {
                                                mCallBack.updateFailIds(mUpdateFailedIds);
                                            }
                                        }
                                    }
                                    // The progress dialog is refreshed on the main thread after
                                    // every successful poll, including one with no list in the
                                    // response.
                                    if (mHandler != null) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!mUpdateInfos.isEmpty()) {
                                                    // 弹窗
                                                    showNvrUpdateDialog(mUpdateInfos);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Receives the helper's own failed-id list rather than a copy.
     */
    public interface CallBack {
        void updateFailIds(List<String> failIds);
    }

    /**
     * While unfocused it returns unless a progress dialog exists and its Dialog is either showing
     * or not yet created, so an open dialog keeps receiving list updates. A new dialog is created
     * only while mManager is set; the list is then passed to it.
     */
    private void showNvrUpdateDialog(List<DeviceNvrUpdateInfo> deviceNvrUpdateInfos) {
        if (!mShowDialog && (mNVRUpdateDialog == null || (mNVRUpdateDialog.getDialog() != null && !mNVRUpdateDialog.getDialog().isShowing()))) {
            return;
        }
        if (mNVRUpdateDialog == null) {
            if (mManager != null) {
                mNVRUpdateDialog = new NVRUpdateDialog();
                mNVRUpdateDialog.setBottomClickListener(new NVRUpdateDialog.BottomClickListener() {
                    @Override
                    public void clickFailHelp() {
                        // 升级弹窗-故障帮助
                        showFailTipDialog();
                    }

                    // Cancelling empties the list and stops prompts. Only an outside tap also
                    // clears mUpdating, and dropping the reference makes the next call build a new
                    // dialog.
                    @Override
                    public void clickCancel(boolean outSide) {
                        // 升级弹窗点击取消
                        sShouldCheck = false;
                        mUpdateInfos.clear();
                        if (outSide) {
                            mUpdating.set(false);
                        }
                        mNVRUpdateDialog = null;
                    }

                    @Override
                    public void clickSettingHelp() {
                        // 升级弹窗-设置帮助
                    }
                });
                mNVRUpdateDialog.show(mManager, TAG_UPDATE_STATUS_DIALOG);
            }
        }
        if (mNVRUpdateDialog != null) {
            mNVRUpdateDialog.updateList(deviceNvrUpdateInfos);
        }
    }

    /**
     * After release mExecutor is null and nothing is scheduled.
     */
    private void checkUpdateStatusLoop() {
        if (mExecutor != null) {
            mExecutor.execute(new _CheckUpdateListRunnable());
        }
    }

    /**
     * Sorts the check results: 0 counts as upgradable, 1 as updating, 2 and -1 are dropped, and 3
     * is dropped and recorded as failed; any other value stays in the list uncounted. An empty
     * list ends prompting, an all-updating list starts polling, and any upgradable device shows
     * the confirm dialog. For example [0,1,3] leaves two entries with one upgradable, so the
     * confirm dialog appears. The callback gets the failed ids after every check.
     */
    private void processRequestResult() {
        if (mUpdateInfos == null) {
            return;
        }
        // 根据返回码再次处理 分为可以升级的，升级中的，升级成功的，出现异常的，升级完成但失败的 几种状态
        // 1. 移除升级失败的元素并列为附加补救帮助
        // 2. 如果没有可以升级的 => 不再检测
        int updateCount = 0, updatingCount = 0;
        for (int i = 0; i < mUpdateInfos.size(); i++) {
            DeviceNvrUpdateInfo info = mUpdateInfos.get(i);
            switch (info.getStatus()) {
                case 0:
                    updateCount++;
                    break;
                case 1:
                    updatingCount++;
                    break;
                case 2:
                case -1:
                    // Stepping i back keeps the index on the element that shifted into slot i;
                    // copy-on-write lets the indexed loop see the shrunken list directly.
                    mUpdateInfos.remove(i--);
                    break;
                case 3:
                    // 添加到异常升级列表
                    if (!mUpdateFailedIds.contains(info.getDeviceId())) {
                        mUpdateFailedIds.add(info.getDeviceId());
                    }
                    mUpdateInfos.remove(i--);
                    break;
            }
        }
        if (mCallBack != null) {
            mCallBack.updateFailIds(mUpdateFailedIds);
        }
        if (mUpdateInfos.isEmpty()) {
            sShouldCheck = false;
        } else if (updatingCount == mUpdateInfos.size()) {
            // 升级中的设备循环检测
            mUpdating.set(true);
            // The progress dialog and the poll start are posted together, so polling begins only
            // after the dialog has been requested on the main thread.
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showNvrUpdateDialog(mUpdateInfos);
                        checkUpdateStatusLoop();
                    }
                });
            }
        } else if (updateCount > 0 && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showTipNVRDialog();
                }
            });
        }
    }

    /**
     * Sends status-0 ids, plus status -1 ids when reset is true. reset also replaces mUpdateInfos
     * with nvrInfos. A failed first try retries once with the current list and reset false; a
     * second failure shows a toast and empties the list. On success every listed device is marked
     * 1, not only the ones sent, and polling starts.
     */
    public void updateNvrFw(List<DeviceNvrUpdateInfo> nvrInfos, boolean reset, int repeatCount) {
        if (mUpdateRequesting.get()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (DeviceNvrUpdateInfo info : nvrInfos) {
            if (info.getStatus() == 0) {
                ids.add(info.getDeviceId());
            } else if (reset && info.getStatus() == -1) {
                ids.add(info.getDeviceId());
            }
        }
        if (reset) {
            // 数据源更新
            if (mUpdateInfos == null) {
                mUpdateInfos = new CopyOnWriteArrayList<>(nvrInfos);
            } else {
                mUpdateInfos.clear();
                mUpdateInfos.addAll(nvrInfos);
            }
        }
        mUpdateRequesting.set(true);
        // 执行一键升级
        OpenAPIManager.getInstance().getDeviceController().requestFixNvr(ids.toArray(new String[0]), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {

            @Override
            public void onResultBack(Integer code, BaseInfo data, IOException e) {
                mUpdateRequesting.set(false);
                // A null reference or list means release ran while the request was outstanding.
                if (mReference == null || mUpdateInfos == null) {
                    return;
                }
                if (code == 1) {
                    for (DeviceNvrUpdateInfo info : mUpdateInfos) {
                        info.setStatus(1);
                    }
                    mUpdating.set(true);
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            // The confirm dialog is closed before the progress dialog opens so the
                            // two are never shown together.
                            @Override
                            public void run() {
                                if (mTipNVRDialog != null && mTipNVRDialog.isShowing()) {
                                    mTipNVRDialog.dismiss();
                                }
                                // 弹窗
                                showNvrUpdateDialog(mUpdateInfos);
                                // 开始10秒循环检测
                                checkUpdateStatusLoop();
                            }
                        });
                    }
                } else {
                    if (repeatCount == 0) {
                        updateNvrFw(mUpdateInfos, false, repeatCount + 1);
                    } else {
                        if (mReference.get() != null) {
                            JAToast.show(mReference.get(), SrcStringManager.SRC_network_anomalies);
                        }
                        if (mUpdateInfos != null) {
                            mUpdateInfos.clear();
                        }
                    }
                }
            }
        });
    }

    /**
     * The first call builds the help dialog and colours the help link inside the formatted prompt
     * with src_c1; confirming copies that link and shows a toast when the copy succeeds. Later
     * calls only re-show the existing dialog.
     */
    private void showFailTipDialog() {
        if (mFailTipDialog == null) {
            if (mReference.get() != null) {
                mFailTipDialog = new CommonTipDialog(mReference.get());
                mFailTipDialog.setDim(0.5f);
                mFailTipDialog.show();
                mFailTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicelist_firmware_fail_copy);
                mFailTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
                mFailTipDialog.setContentMargins(12, 30, 12, 23);
                String s = mReference.get().getString(SrcStringManager.SRC_devicelist_firmware_fail_copy_prompt, "http://nvrfix.example/intro/index.html");
                SpannableString spannableString = new SpannableString(s);
                int color = mReference.get().getResources().getColor(R.color.src_c1);
                int start = s.indexOf("http://nvrfix.example/intro/index.html");
                int end = start + "http://nvrfix.example/intro/index.html".length();
                spannableString.setSpan(new ForegroundColorSpan(color), start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mFailTipDialog.mContentTv.setText(spannableString);
                mFailTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                    @Override
                    public void confirm(View view) {
                        // copy to clipboard
                        if (copyToClipboard("http://nvrfix.example/intro/index.html")) {
                            if (mReference.get() != null) {
                                JAToast.show(mReference.get(), SrcStringManager.SRC_copy_success);
                            }
                        }
                    }

                    @Override
                    public void cancel(View view) {

                    }

                    @Override
                    public void dismiss(boolean isConfirm) {

                    }
                });
            }
        } else {
            mFailTipDialog.show();
        }
    }

    /**
     * 复制内容到剪贴板
     *
     * @param string 需要复制内容
     */
    private boolean copyToClipboard(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        if (mReference.get() == null) {
            return false;
        }
        try {
            ClipboardManager cm = (ClipboardManager) mReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", string);
            cm.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
