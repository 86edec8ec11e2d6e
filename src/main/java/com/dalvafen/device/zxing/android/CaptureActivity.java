package com.dalvafen.device.zxing.android;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.zxing.camera.CameraManager;
import com.dalvafen.device.zxing.decode.DecodeFormatManager;
import com.dalvafen.device.zxing.view.ViewfinderView;
import com.bravora.modulemain.R;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;

/**
 * <p>Capture Activity Class</p>
 */
public abstract class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
        ResultPointCallback, ViewfinderView.OnFrameTapListener {

	private static final String TAG = "CaptureActivity";

	/**
	 * <p>Layout root view</p>
	 */
	@BindView(R.id.root_fl)
	FrameLayout mRootFl;

	/** Common Title Background FrameLayout */
	@BindView(R.id.common_title_bg_fl)
	FrameLayout mCommonTitlBgFl;
	/**
	 * <p>Scan window object</p>
	 */
	@BindView(R.id.finder_vfv)
	protected ViewfinderView mFinderView;

	/**
	 * <p>Surface View</p>
	 */
	private SurfaceView mSurface;

	/**
	 * <p>Function button LinearLayout</p>
	 */
	@BindView(R.id.function_btn_ll)
	protected LinearLayout mFunctionBtnLl;

	/**
	 * <p>Camera management object</p>
	 */
	protected CameraManager mCameraManager;
	/**
	 * <p>Capture processing Handler</p>
	 */
	private CaptureHandler mCaptureHandler;
	/**
	 * <p>Open/Close flash image view</p>
	 */
	@BindView(R.id.light_iv)
	ImageView mLightIv;
	/**
	 * <p>Prompt text</p>
	 */
	@BindView(R.id.prompt_tv)
	TextView mPromptTv;
	/**
	 * <p>Record whether the layout of the view has been adjusted to avoid multiple adjustments</p>
	 */
	protected boolean mRelayoutView;

	//=============================================================================
	// PRIVATE VARIABLE
	//=============================================================================
	/**
	 * <p>Idle timer</p>
	 */
	private InactivityTimer mInactivityTimer;


	/**
	 * <p>Sets the layout, binds the views and initializes data and UI elements</p>
	 * @param savedInstanceState Recovery value
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Setting Activity layout
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        initData();
        initView();
    }

	/**
	 * <p>Creates the camera manager and a fresh preview surface</p>
	 */
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume: ");
		super.onResume();
		// Initialize Camera management object
		mCameraManager = new CameraManager(getApplication());

		// The SurfaceView is rebuilt on every resume, so the one from the previous resume is
		// removed first; otherwise stale surfaces would pile up in the root layout.
		if (mSurface != null) {
			mRootFl.removeView(mSurface);
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		mSurface = new SurfaceView(this);
		// Index 0 puts the preview beneath the scan window, prompt and buttons, which are declared
		// in the layout and so sit above it.
		mRootFl.addView(mSurface, 0, layoutParams);

		SurfaceHolder surfaceHolder = mSurface.getHolder();
		// The camera is opened from surfaceCreated, not here, because openDriver needs a surface
		// that already exists.
		surfaceHolder.addCallback(this);

		mInactivityTimer.onResume();
	}

	/**
	 * <p>Stops decoding and releases the camera</p>
	 */
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause: ");
		super.onPause();
		// The decode thread is stopped before the driver is closed, so it never asks a released
		// camera for frames. The handler is cleared so that initCamera builds a new one on the
		// next resume.
		if (mCaptureHandler != null) {
			mCaptureHandler.quitSynchronously();
			mCaptureHandler = null;
		}
		mInactivityTimer.onPause();
		mCameraManager.closeDriver();
		if (mSurface != null) {
			SurfaceHolder surfaceHolder = mSurface.getHolder();
			// Unregistering stops the old surface from calling back into this activity after the
			// camera has been released.
			surfaceHolder.removeCallback(this);
		}
	}

	/**
	 * <p>Shuts down the idle timer and releases the scan window</p>
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInactivityTimer.shutdown();
		mFinderView.release();
	}

    private void initData() {
        // Idle timer for the scan page
        mInactivityTimer = new InactivityTimer(this);
    }

    private void initView() {
        // Hide the flashlight button when the device has no flash
		if (!isSupportFlash()) {
			mLightIv.setVisibility(View.GONE);
		}

		mFinderView.setOnFrameTapListener(this);
    }

	@Override
	public void onFrameTap(Point touchPoint) {
		Log.d(TAG, "onFrameTap() called with: touchPoint = [" + touchPoint + "]");
	}

	/**
	 * <p>Get the layout of the current Activity</p>
	 * @return Current Activity's layout id
	 */
    protected abstract int getLayoutId();

    /**
     * <p>Opens the camera and creates the capture handler</p>
     * @param surfaceHolder surface holder
     * @return is success
     */
	protected boolean initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Already opened
        if (mCameraManager.isOpen()) {
            return true;
        }
		try {
			// Shifts the scan frame by twice the default padding plus the surface's bottom
			// padding. For example, with 16 px padding and no surface padding, the offset is 32
			// px.
			int scanFrameOffsetY = getResources().getDimensionPixelSize(com.dalvafen.device.R.dimen.common_utils_default_padding) * 2
					+ mSurface.getPaddingBottom();
            // open camera
            mCameraManager.openDriver(surfaceHolder, scanFrameOffsetY);
			// Passes 0 for portrait and 1 for any other orientation.
			mCameraManager.setCameraOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1);
            // Create a capture handler
            if (mCaptureHandler == null) {
                // An empty EnumSet is the starting point, so the set holds only the industrial and
                // QR formats added below. A format in both groups is kept once.
                Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
                decodeFormats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS);
                decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
                mCaptureHandler = new CaptureHandler(this, decodeFormats, null, null, mCameraManager);
            }
            return true;

		} catch (IOException ioe) {
			Log.w(TAG, ioe);
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
		}
		// Returning false after an IOException or a RuntimeException lets surfaceCreated report
		// the failure through onCameraError.
		return false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated: ");
		boolean cameraSuccess = initCamera(holder);
		if (!cameraSuccess) {
			onCameraError();
		}

		// This runs even when the camera failed to open, so the views are still laid out around a
		// frame.
		Rect frame = mCameraManager.getFramingRect(true);
		Rect previewFrame = mCameraManager.getFramingRectInPreview();

		// Position the views around the scan frame only once
		if (!mRelayoutView) {
			mRelayoutView = true;

			int defaultPadding = getResources().getDimensionPixelSize(com.dalvafen.device.R.dimen.common_utils_default_padding);
			// Prompt placement
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPromptTv.getLayoutParams();
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// In landscape the prompt sits twice the padding plus 10 px above the frame. For
				// example, with 16 px padding and the frame top at 300, the margin is 300 − 42 =
				// 258.
				layoutParams.topMargin = frame.top - (defaultPadding * 2 + 10);
			} else {
				layoutParams.topMargin = frame.top - (defaultPadding * 4);
			}
			mPromptTv.setLayoutParams(layoutParams);

			// Flash button placement
			layoutParams = (FrameLayout.LayoutParams) mLightIv.getLayoutParams();
			// getHeight is 0 before the first layout pass, in which case the button lines up its
			// top with the bottom of the frame minus the padding.
			layoutParams.topMargin = frame.bottom - mLightIv.getHeight() - defaultPadding;
			mLightIv.setLayoutParams(layoutParams);
			// A button hidden as GONE because the device has no flash stays GONE. Otherwise it is
			// shown only when the camera opened, and INVISIBLE keeps its space in the layout.
			if (mLightIv.getVisibility() != View.GONE) {
				mLightIv.setVisibility(cameraSuccess ? View.VISIBLE : View.INVISIBLE);
			}

			// Function buttons placement
			layoutParams = (FrameLayout.LayoutParams) mFunctionBtnLl.getLayoutParams();
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				layoutParams.topMargin = frame.bottom + defaultPadding * 2;
			} else {
				layoutParams.topMargin = frame.bottom + defaultPadding * 4;
			}
			mFunctionBtnLl.setLayoutParams(layoutParams);
		}

		mFinderView.setFrame(frame);
		mFinderView.setPreviewFrame(previewFrame);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// do nothing
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "surfaceDestroyed: ");
	}

	public void drawViewfinder() {
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint resultPoint) {
		// do nothing
	}

	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor, boolean fromLiveScan) {
		mInactivityTimer.onActivity();
	}

	/**
	 * Camera open error
	 */
	protected abstract void onCameraError();

	protected void restartPreviewAndDecode() {
		if (mCaptureHandler != null) {
			// The restart is delayed by 4 s, which keeps the same code from being decoded again
			// straight away.
			mCaptureHandler.sendEmptyMessageDelayed(CaptureHandler.PROC_RESTART_PREVIEW, 4000);
		}
	}

	protected int toggleFlash() {
		if (mCameraManager != null) {
			return mCameraManager.toggleFlash();
		}
		// Returns −1 when there is no camera manager yet, that is, before the first onResume.
		return -1;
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
