/*
 * An abstract scanner activity that opens the camera once its preview surface exists and runs
 * barcode and QR decoding through a CaptureHandler. onResume creates a CameraManager and either
 * opens it at once or waits for surfaceCreated, decided by mIsSurfaceCreated. The first
 * surfaceCreated also places the prompt, flash button and function buttons around the framing
 * rectangle. onPause stops the handler and closes the camera. Subclasses supply onCameraError and
 * override handleDecode to receive results.
 */
package com.bradelor.moduleperson.zxing.android;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.zxing.camera.CameraManager;
import com.bradelor.moduleperson.zxing.decode.DecodeFormatManager;
import com.bradelor.moduleperson.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;

/**
 * This activity opens the camera and does the actual scanning on a background thread.
 */
public abstract class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
        ResultPointCallback, ViewfinderView.OnFrameTapListener {

    private static final String TAG = "CaptureActivity";

    @BindView(R.id.preview_sv)
    SurfaceView mSurface;
    @BindView(R.id.finder_vfv)
    ViewfinderView mFinderView;
    @BindView(R.id.light_iv)
    ImageView mLightIv;
    @BindView(R.id.prompt_tv)
    TextView mPromptTv;
    @BindView(R.id.function_btn_ll)
    LinearLayout mFunctionBtnLl;

    @BindView(R.id.common_title_bg_fl)
    FrameLayout mCommonTitlBgFl;

    /**
     * Null before the first onResume and replaced with a new instance on every resume.
     */
    private CameraManager mCameraManager;
    private CaptureHandler mCaptureHandler;
    private InactivityTimer mInactivityTimer;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume opens the
     * camera directly or waits for the surface callback.
     */
    private boolean mIsSurfaceCreated;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_device_activity_capture);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();

        // A fresh manager each time, because onPause closes the driver of the previous one.
        mCameraManager = new CameraManager(getApplication());

        if (mIsSurfaceCreated) {
            if (!initCamera(mSurface.getHolder())) {
                onCameraError();
            }
        } else {
            // surfaceCreated will call initCamera once the surface is ready.
            mSurface.getHolder().addCallback(this);
        }

        mInactivityTimer.onResume();

    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();

        if (mCaptureHandler != null) {
            // The handler is stopped before the driver is closed, so decoding ends before the
            // camera is released; nulling it lets initCamera build a new one after resume.
            mCaptureHandler.quitSynchronously();
            mCaptureHandler = null;
        }
        mInactivityTimer.onPause();
        mCameraManager.closeDriver();

        // When the surface exists, the callback stays registered so surfaceDestroyed can still
        // clear the flag.
        if (!mIsSurfaceCreated) {
            mSurface.getHolder().removeCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInactivityTimer.shutdown();
        mFinderView.release();
    }

    private void initData() {
        mInactivityTimer = new InactivityTimer(this);
    }

    private void initView() {
        if (!isSupportFlash()) {
            mLightIv.setVisibility(View.GONE);
        }

        mFinderView.setOnFrameTapListener(this);

        if (mIsSurfaceCreated) {
            mSurface.post(new Runnable() {
                @Override
                public void run() {
                    if (!mCameraManager.isOpen()) {
                        onCameraError();
                    }
                }
            });
        }

    }

    @Override
    public void onFrameTap(Point touchPoint) {
        // Taps on the finder frame are only logged here.
        Log.d(TAG, "onFrameTap() called with: touchPoint = [" + touchPoint + "]");
    }

    /**
     * Returns true if the camera was already open, or was opened and the handler created; returns
     * false on an I/O or runtime failure; throws on a null holder.
     */
    private boolean initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (mCameraManager.isOpen()) {
            return true;
        }
        try {
            // 调整取景框的显示区域
            int offset = getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding) * 2
                    + mSurface.getPaddingBottom();
            // The offset is twice the default padding plus the surface's bottom padding; for
            // example, padding 16 and bottom padding 20 give 52.
            mCameraManager.openDriver(surfaceHolder, offset);

            // Configuration orientation 1 is portrait, so portrait passes 0 and any other
            // orientation passes 1.
            mCameraManager.setCameraOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1);

            // Creating the mHandler starts the preview, which can also throw a RuntimeException.
            if (mCaptureHandler == null) {
                // Starts from an empty enum set, so only industrial barcode formats and QR formats
                // are decoded.
                Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
                // 条形码
                decodeFormats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS);
                // 二维码
                decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
                // Created only once per opening; its constructor starts the decode thread and the
                // preview.
                mCaptureHandler = new CaptureHandler(this, decodeFormats, null, null, mCameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            return false;
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            return false;
        }
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated: ");
        // Runs the camera and layout setup once per surface lifetime, even if the callback
        // repeats.
        if (!mIsSurfaceCreated) {
            mIsSurfaceCreated = true;
            boolean initCamera = initCamera(holder);
            if(!initCamera){
                // Layout work still continues after a failure, and the flash button is later made
                // invisible.
                onCameraError();
            }
            // The framing rectangle positions the prompt above it, the flash button inside its
            // bottom edge and the function buttons below it; the casts require FrameLayout
            // parents.
            Rect rect = mCameraManager.getFramingRect(true);
            Rect previewRect = mCameraManager.getFramingRectInPreview();
            int offset = getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding);

            // 提示消息
            ViewGroup.LayoutParams promptLayoutParams = mPromptTv.getLayoutParams();
            // Landscape leaves a smaller gap; for example, with offset 16 and rect.top 400,
            // landscape gives 400 - 42 = 358 and portrait gives 400 - 64 = 336.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((FrameLayout.LayoutParams) promptLayoutParams).topMargin = rect.top - (offset * 2 + 10);
            } else {
                ((FrameLayout.LayoutParams) promptLayoutParams).topMargin = rect.top - offset * 4;
            }
            mPromptTv.setLayoutParams(promptLayoutParams);

            // 闪光灯按钮
            ViewGroup.LayoutParams lightLayoutParams = mLightIv.getLayoutParams();
            ((FrameLayout.LayoutParams) lightLayoutParams).topMargin = rect.bottom - mLightIv.getHeight() - offset;
            // This places the flash button's bottom one offset above the frame's bottom, using its
            // current height.
            mLightIv.setLayoutParams(lightLayoutParams);

            // GONE means the device has no flash and the button stays hidden; otherwise it shows
            // only if the camera opened.
            if (mLightIv.getVisibility() != View.GONE) {
                mLightIv.setVisibility(initCamera ? View.VISIBLE : View.INVISIBLE);
            }

            // 功能按钮
            ViewGroup.LayoutParams functionLayoutParams = mFunctionBtnLl.getLayoutParams();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((FrameLayout.LayoutParams) functionLayoutParams).topMargin = rect.bottom + offset * 2;
            } else {
                ((FrameLayout.LayoutParams) functionLayoutParams).topMargin = rect.bottom + offset * 4;
            }
            mFunctionBtnLl.setLayoutParams(functionLayoutParams);

            // The finder view receives the frame in screen coordinates and in preview coordinates.
            mFinderView.setFrame(rect);
            mFinderView.setPreviewFrame(previewRect);
        }
    }

    /**
     * Called when the camera could not be opened or set up.
     */
    protected abstract void onCameraError();

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed: ");
        // Cleared so the next onResume waits for a new surfaceCreated.
        mIsSurfaceCreated = false;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
    }

    /**
     * 重写此方法，获取识别结果
     */
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor,
                             boolean fromLiveScan) {
        // The base version only resets the inactivity timer; an override that skips super loses
        // this.
        mInactivityTimer.onActivity();
    }

    public void drawViewfinder() {
    }

    /**
     * 延迟4秒之后重新开始预览和识别
     */
    protected void restartPreviewAndDecode() {
        if (mCaptureHandler != null) {
            // Does nothing while paused, because the handler is null then; the restart also
            // happens only if the handler is in its SUCCESS state.
            mCaptureHandler.sendEmptyMessageDelayed(CaptureHandler.PROC_RESTART_PREVIEW, 4000);
        }
    }

    protected void toggleFlash() {
        if (mCameraManager != null) {
            // Null before the first onResume, in which case the call is ignored.
            mCameraManager.toggleFlash();
        }
    }

    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    public CaptureHandler getCaptureHandler() {
        return mCaptureHandler;
    }

    private boolean isSupportFlash() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
