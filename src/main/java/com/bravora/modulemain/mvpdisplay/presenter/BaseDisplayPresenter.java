/*
 * Base presenter for single-picture playback that ties a device channel to a player and a render
 * pipe, and handles snapshots, recording, cruise and sound for them. setArguments must run first:
 * it resolves the wrapper, device and camera that almost every other method reads. This class
 * reads mPlayer and mRenderPipe but never assigns them. When enabled, it registers itself as the
 * capture, record and first-frame callback. Capture, record and cruise calls go to the render pipe
 * when its display mode is above 0, and to the player or PTZ otherwise. onCapture matches each
 * returned request code against the manual, post-record and thumbnail requests.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.app.jagles.util.DisplayUtil;
import com.app.jagles.util.Memory;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.bussiness.pojo.CaptureRequest;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.mvpdisplay.view.IBaseDisplayPresenter;
import com.bravora.modulemain.mvpdisplay.view.IPlayView;
import com.bravora.modulemain.utils.DisplayODMUtil;

import java.io.File;
import java.util.Random;

/**
 * <p> 单画面播放基本功能可以在这里统一处理 </p>
 */
public abstract class BaseDisplayPresenter<V extends IPlayView> extends BasePresenter<V>
        implements IBaseDisplayPresenter<V>, CaptureCallback, RecordCallback, OnRenderedFirstFrameListener {

    //<editor-fold defaultstate="collapsed" desc="字段定义">
    protected int mChannel; //当前选中播放通道
    /**
     * Holds either a single device or a group, so channel numbers may span several devices;
     * getRealWrapper resolves the owning wrapper for a group channel.
     */
    protected DeviceWrapper mWrapper; //设备包装类实例
    protected MonitorDevice mDevice; //设备实例
    protected MonitorCamera mCamera; //设备选中通道实例
    protected DevicePlayer mPlayer; //播放实例
    protected RenderPipe mRenderPipe;//渲染管道
    /**
     * Read from the "from" extra with default 0; this class only stores it.
     */
    protected int mFrom;

    /**
     * When false, onCapture drops every result; clearing it does not unregister the callbacks.
     */
    private boolean mEnabled = true; //是否可用
    /**
     * Marks the player request codes of raw panorama thumbnails, so onCapture stores those files
     * as panorama preloads with the frame size instead of compressing them. An entry is removed
     * when its callback arrives.
     */
    private final SparseBooleanArray mOriginPanoramaCodes = new SparseBooleanArray(); //原始全景抓拍请求码
    /**
     * Created lazily by captureThumb and keyed by request code; each entry is removed when its
     * callback arrives, whether or not the save succeeded.
     */
    private SparseArray<CaptureRequest> mCaptureRequests; //缩略图抓拍请求
    private CaptureRequest mCaptureRequest; //手动抓拍请求
    private CaptureRequest mCaptureForRecord; //录像结束后的抓拍请求
    /**
     * Duration last pushed to the view, used by onRecording to send at most one update per second.
     */
    private int mLastRecordDurationInMillis = 0; //实时更新录像时长
    //</editor-fold>

    @Override
    @CallSuper
    public void onDettach() {
        // Drops references so later callbacks and calls do not reach the detached view's device;
        // the player is released before the base detach runs.
        mRenderPipe = null;
        mWrapper = null;
        mDevice = null;
        mCamera = null;
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDettach();
    }

    @Override
    public final void setArguments(@Nullable Bundle extras) {
        // The uid is looked up in the device list first and then in the group list. mChannel is
        // still 0 here unless selectChannel ran earlier, so the camera starts on that channel.
        String uid = extras.getString("uid_key");
        mFrom = extras.getInt("from", 0);
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(uid);
        }
        mDevice = mWrapper.getDevice();
        mCamera = mDevice.getCamera(mChannel);
    }

    @Override
    @CallSuper
    public void selectChannel(int channel) {
        // Switching channel also moves audio playback to the same index, so the sound follows the
        // selected picture.
        mChannel = channel;
        mCamera = mDevice.getCamera(mChannel);
        mDevice.setPlayAudioIndex(mChannel);
    }

    @Override
    public int getCurrentChannel() {
        return mChannel;
    }

    @Override
    public final boolean isEnabled() {
        return mEnabled;
    }

    @Override
    @CallSuper
    public void setEnabled(boolean enabled, boolean notify) {
        // Enabling re-registers this presenter on both pipe and player, but only when both exist.
        // Disabling only flips the flag, so onCapture ignores results from then on.
        mEnabled = enabled;
        if (mEnabled) {
            if (mRenderPipe != null && mPlayer != null) {
                mRenderPipe.setCaptureCallback(this);
                mRenderPipe.setRecordCallback(this);
                mPlayer.addCaptureCallback(this);
                mPlayer.setRecordCallback(this);
                mPlayer.setOnRenderedFirstFrameListener(this);
            }
        }
    }

    @Override
    public void enableSound(boolean enable, boolean fromHost) {
        if (mPlayer == null) {
            return;
        }
        // Calls marked fromHost skip logging and only toggle player audio.
        if (!fromHost) {
            getView().getLogger().soundOn(enable);
        }
        mPlayer.enableAudio(enable);
    }

    //<editor-fold defaultstate="collapsed" desc="抓拍">
    @Override
    public void captureThumb(int channel) {
        // Without write permission on external storage no thumbnail is taken at all.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext())) {
            return;
        }
        if (mCaptureRequests == null) {
            mCaptureRequests = new SparseArray<>();
        }
        // A negative channel means capture every channel of the wrapper.
        if (channel >= 0) {
            //抓拍指定通道
            captureThumb4Channel(channel);
        } else {
            //抓拍全部通道
            for (int i = 0; i < mWrapper.getChannelCount(); i++) {
                // Channels whose PROP_STREAM_STATE is false have no live stream and are skipped;
                // the property is cast straight to Boolean.
                if (!(Boolean) mPlayer.getProperty().get("PROP_STREAM_STATE", i)) {
                    continue;
                }
                // With no render pipe every streaming channel is captured; with one, only channels
                // for which isThumbSaved returns true are captured.
                if (mRenderPipe == null || mRenderPipe.isThumbSaved(i)) {
                    captureThumb4Channel(i);
                }
            }
        }
    }

    /**
     * <p> 对指定通道抓拍 </p>
     */
    private void captureThumb4Channel(int channel) {
        // The capture is skipped unless 50 MiB (52,428,800 bytes) are free.
        if (!Memory.hasEnoughMemory(50 * 1024 * 1024)) {
            return;
        }
        // Request codes are drawn from 1 to 65536 so that 0 never appears; onCapture ignores code
        // 0.
        int code = new Random().nextInt(0x10000) + 1;
        MonitorCamera camera = mDevice.getCamera(channel);
        // The name is cache dir + millis + "_" + camera channel + "_" + media key + ".jpeg", e.g.
        // "123_2_K.jpeg".
        String filePath = FileUtil.getCacheThumbDir() + System.currentTimeMillis() + "_"
                + camera.getChannel() + "_" + mWrapper.getMediaKey(channel) + ".jpeg";
        String extraFilePath = null;

        //全景原始待切割缩略图单独处理
        if (mWrapper.isPanoramaDev() || mWrapper.isPanoramaDev(channel)
                || mWrapper.isStandaloneDevMaybe() && mWrapper.getDisplay().getCache().getScene(channel) > 0) {
            // For panoramas the player writes "123_2_K_1.jpeg" and the plain name is kept for the
            // render pipe's capture. Because && binds tighter than ||, the scene check applies
            // only to standalone devices.
            extraFilePath = filePath;
            filePath = filePath.replace(".jpeg", "_1.jpeg");
            // Each panorama code is kept separately, so every panorama channel captured in one
            // pass takes the panorama branch in onCapture when a render pipe is present.
            if (mRenderPipe != null) {
                mOriginPanoramaCodes.put(code, true);
            }
        }

        // The request is stored under its code before capture starts, so a callback that arrives
        // at once still finds it.
        CaptureRequest request = new CaptureRequest(filePath);
        request.code = code;
        mCaptureRequests.put(request.code, request);

        mPlayer.capture(filePath, request.code, channel);

        // The render pipe captures the same channel under a new code. That code is not in
        // mOriginPanoramaCodes, so onCapture stores it as a normal thumbnail and compresses it.
        if (extraFilePath != null && mRenderPipe != null) {
            CaptureRequest extraRequest = new CaptureRequest(extraFilePath);
            extraRequest.code = new Random().nextInt(0x10000) + 1;
            mRenderPipe.capture(extraFilePath, extraRequest.code, channel);
            mCaptureRequests.put(extraRequest.code, extraRequest);
        }
    }

    @Override
    public void capture() {
        // Only one manual request is tracked; a new capture replaces the previous one, and a late
        // callback for the old code then finds no match.
        getView().getLogger().capture();
        String imagePath = FileUtil.getDownloadImage(mWrapper.getMediaKey(mChannel)
                + "_" + System.currentTimeMillis() + ".jpeg");
        mCaptureRequest = new CaptureRequest(imagePath);
        mCaptureRequest.code = new Random().nextInt(0x10000) + 1;
        // Display mode above 0 means the render pipe draws the picture, so it takes the snapshot
        // (type 1); otherwise the player does (type 0).
        if (mRenderPipe.getDisplayMode() > 0) {
            mCaptureRequest.type = 1;
            mRenderPipe.capture(imagePath, mCaptureRequest.code, mChannel);
        } else {
            mCaptureRequest.type = 0;
            mPlayer.capture(imagePath, mCaptureRequest.code, mChannel);
        }
    }
    //</editor-fold>

    @Override
    public void onCapture(boolean saved, int channel, int code) {
        // Code 0 is never issued by this class and is ignored, as is every result while disabled.
        if (!isEnabled() || code == 0) {
            return;
        }

        //回调通知
        if (mCaptureRequest != null && mCaptureRequest.is(code)) {
            getView().showCaptureResult(saved, mCaptureRequest.getAbsolutePath(), true);
            if (saved) {
                // Only manual snapshots are handed to the media scanner; the post-record snapshot
                // below stays in the cache dir.
                updateImageOrVideoToDCIM(mCaptureRequest.getAbsolutePath(), false);
            }
            mCaptureRequest = null;
            return;
        }
        if (mCaptureForRecord != null && mCaptureForRecord.is(code)) {
            getView().showCaptureResult(saved, mCaptureForRecord.getAbsolutePath(), false);
            mCaptureForRecord = null;
            return;
        }

        if (mCaptureRequests == null) {
            return;
        }
        // Both lookups are removed before the saved check, so a failed capture leaves no stale
        // entry behind.
        CaptureRequest request = mCaptureRequests.get(code);
        mCaptureRequests.remove(code);
        // SparseBooleanArray.get returns false for an absent code, so ordinary thumbnails take the
        // else branch.
        boolean originPanorama = mOriginPanoramaCodes.get(code);
        mOriginPanoramaCodes.delete(code);
        if (saved && request != null) {
            getView().showThumbCaptureResult();
            MonitorCamera camera = mDevice.getCamera(channel);
            if (camera == null) {
                return;
            }
            if (originPanorama && mRenderPipe != null) {
                //全景特殊处理
                Size displaySize = mRenderPipe.getFrameSize(channel);
                if (displaySize != null) {
                    ThumbInfo thumbInfo = new ThumbInfo();
                    thumbInfo.setKey(mWrapper.getMediaKey(channel));
                    thumbInfo.setChannel(camera.getChannel());
                    thumbInfo.setPanoramaPreload(true);
                    thumbInfo.setTime(System.currentTimeMillis());
                    thumbInfo.setSourceWidth(displaySize.getWidth());
                    thumbInfo.setSourceHeight(displaySize.getHeight());
                    thumbInfo.setPath(request.getAbsolutePath());
                    ThumbManager.getInstance().putThumb(thumbInfo);
                }
                // The panorama code was removed above, whether or not the capture succeeded.
            } else {
                ThumbManager.getInstance().putThumb(
                        mWrapper.getMediaKey(channel), camera.getChannel(), request.getAbsolutePath());
                // Quality 80 is used when PROP_STREAM_TYPE is 0, and 20 otherwise.
                int quality = (Integer) mPlayer.getProperty().get("PROP_STREAM_TYPE", channel)
                        == 0 ? 80 : 20;
                DisplayUtil.compressImage(request.getAbsolutePath(), quality);
            }
        }
    }

    //<editor-fold defaultstate="collapsed" desc="录像">
    @Override
    public void startRecord() {
        getView().getLogger().record();
        long millis = System.currentTimeMillis();
        // The recording goes to the download video dir as mediaKey_millis.mp4, through the same
        // pipe-or-player choice as capture.
        String recordFile = FileUtil.getDownloadVideo(
                mWrapper.getMediaKey(mChannel) + "_" + millis + ".mp4");
        if (mRenderPipe.getDisplayMode() > 0) {
            mRenderPipe.startRecording(recordFile, mChannel);
        } else {
            mPlayer.startRecording(recordFile, mChannel);
        }
    }

    @Override
    public void stopRecord(boolean notify) {
        if (mRenderPipe.getDisplayMode() > 0) {
            mRenderPipe.stopRecording(notify);
        } else {
            mPlayer.stopRecording(mChannel, notify);
        }
    }

    @Override
    public boolean isRecording(int channel) {
        // In render-pipe mode the channel argument is ignored and the pipe's single recording
        // state is returned.
        if (mRenderPipe.getDisplayMode() > 0) {
            return mRenderPipe.isRecording();
        }
        return mPlayer.isRecording(channel);
    }

    @Override
    public void stopAllRecord() {
        // Unlike the other record methods, this one null-checks both objects. In player mode it
        // stops every channel of the wrapper, without notifying.
        if (mRenderPipe != null && mRenderPipe.getDisplayMode() > 0) {
            mRenderPipe.stopRecording(false);
        } else if (mPlayer != null) {
            for (int i = 0; i < mWrapper.getChannelCount(); i++) {
                mPlayer.stopRecording(i, false);
            }
        }
    }
    //</editor-fold>

    @Override
    public boolean checkRecording(String reason) {
        // Returns false, and shows the reason when it is not null, while the current route is
        // recording; true means the caller may proceed. With no render pipe the player is used.
        if (mRenderPipe == null || mRenderPipe.getDisplayMode() <= 0) {
            if (mPlayer.isRecording(mChannel)) {
                if (reason != null) {
                    getView().showToast(reason);
                }
                return false;
            }
        } else {
            if (mRenderPipe.isRecording()) {
                if (reason != null) {
                    getView().showToast(reason);
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public void initFirstPlay() {
    }

    //<editor-fold defaultstate="collapsed" desc="巡航">
    @Override
    public boolean startCruise() {
        // The render pipe reports whether cruise started; the PTZ path returns true even when the
        // camera has no PTZ.
        if (mRenderPipe.getDisplayMode() > 0) {
            return mRenderPipe.cruise(true);
        }
        if (mCamera.getPTZ() != null) {
            mCamera.getPTZ().cruise();
        }
        return true;
    }

    @Override
    public void stopCruise() {
        if (mRenderPipe.getDisplayMode() > 0) {
            mRenderPipe.cruise(false);
        } else if (mCamera.getPTZ() != null) {
            mCamera.getPTZ().stop();
        }
    }

    @Override
    public boolean isCruising() {
        if (mRenderPipe.getDisplayMode() > 0) {
            return mRenderPipe.cruiseEnable();
        }
        return mCamera.getPTZ() != null && mCamera.getPTZ().isCruising();
    }
    //</editor-fold>

    @Override
    public void onRecordStart() {
        // Record callbacks are posted through the GL surface view so view updates run on the UI
        // thread.
        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                getView().showRecordStatus(0);
            }
        });
    }

    @Override
    public void onRecording(final int duration, int channel) {
        if (channel != mChannel) {
            return;
        }
        // Example: last 3000 ms, new 3500 ms gives 500, which is skipped; 4100 ms updates and
        // stores 4100. A negative difference, as when a new recording restarts from 0, also
        // updates.
        int min = duration - mLastRecordDurationInMillis;
        if (min >= 1000 || min < 0) {
            mLastRecordDurationInMillis = duration;
            getView().getGLSurfaceView().post(new Runnable() {
                @Override
                public void run() {
                    getView().showRecordStatus(duration);
                }
            });
        }
    }

    @Override
    public void onRecordStop(String path, boolean success) {
        // Scanning runs even on failure; updateImageOrVideoToDCIM does nothing when the file does
        // not exist.
        updateImageOrVideoToDCIM(path, true);
        if (!success) {
            getView().getGLSurfaceView().post(new Runnable() {
                @Override
                public void run() {
                    getView().hideRecordStatus();
                }
            });
            return;
        }
        // After a successful recording, a snapshot of the channel goes to the cache dir. onCapture
        // reports it with the third flag false and does not publish it to the gallery.
        String imagePath = FileUtil.getCacheThumbDir() + System.currentTimeMillis() + ".jpeg";
        mCaptureForRecord = new CaptureRequest(imagePath);
        mCaptureForRecord.code = new Random().nextInt(0x10000) + 1;
        if (mRenderPipe.getDisplayMode() > 0) {
            mCaptureForRecord.type = 1;
            mRenderPipe.capture(imagePath, mCaptureForRecord.code, mChannel);
        } else {
            mCaptureForRecord.type = 0;
            mPlayer.capture(imagePath, mCaptureForRecord.code, mChannel);
        }
        // The mp4 duration is read on the callback thread before posting, so the UI runnable only
        // displays it.
        final long mp4Duration = MediaUtil.getVideoTrackDuration(path);
        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                getView().showRecordingResult(true, mp4Duration);
                getView().hideRecordStatus();
            }
        });
    }

    @Override
    public void onRenderedFirstFrame(MonitorDevice device, int channel) {
        if (mRenderPipe == null) {
            return;
        }
        // When preview is enabled, the preview image texture is removed once real video renders;
        // the view is told only for the selected channel.
        if (DisplayODMUtil.isShowPreviewEnabled()) {
            mRenderPipe.removeImageTexture();
        }
        if (mChannel == channel) {
            getView().show4FirstFrame(channel);
        }
    }

    private void updateImageOrVideoToDCIM(String path, boolean isMp4) {
        // Nothing happens for an empty path, a missing context or a file that does not exist.
        if (TextUtils.isEmpty(path) || getContext() == null) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (isMp4) {
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            return;
        }
        // From KitKat on, only this file is scanned, and the URI it returns is broadcast; on older
        // systems a MEDIA_MOUNTED broadcast for the parent directory triggers a rescan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /*只扫描单个文件*/
            MediaScannerConnection.scanFile(getContext(), new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            /*after successfully scanning
                             * , notify the system that the
                             * media attributes have changed,
                             * update the library
                             * */
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            getContext().sendBroadcast(mediaScanIntent);
                        }
                    });
        } else {
            String relationDir = file.getParent();
            if (!TextUtils.isEmpty(relationDir)) {
                File file1 = new File(relationDir);
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
            }
        }
    }

    protected final DeviceWrapper getRealWrapper(int channel) {
        // For a group, the camera's parent device carries its own wrapper as its extra, which is
        // cast back to DeviceWrapper.
        if (mWrapper.isGroup()) {
            return (DeviceWrapper) mDevice.getCamera(channel).getParentDevice().getExtra();
        }
        return mWrapper;
    }

}
