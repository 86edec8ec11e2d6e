/*
 * Drives the scan loop on the thread that creates it, between the camera, a decoding thread and
 * the activity. The constructor starts the DecodeThread and the camera preview, asks for the first
 * frame, and schedules autofocus. After a failed decode it asks for another frame at once. After a
 * successful decode it unpacks the optional bitmap and passes it to the activity's handleDecode.
 * quitSynchronously must be called to stop the loop: it stops the preview, tells the decode thread
 * to quit and drops queued messages.
 */
package com.dalvafen.device.zxing.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.dalvafen.device.zxing.camera.CameraManager;
import com.dalvafen.device.zxing.decode.DecodeThread;

import java.util.Collection;
import java.util.Map;

/**
 * <p>QR code scan processing handler</p>
 */
public final class CaptureHandler extends Handler {

	private static final String TAG = "CaptureHandler";

	/**
	 * Message codes handled by handleMessage. The activity also posts PROC_RESTART_PREVIEW with a
	 * 4000 ms delay.
	 */
	public static final int PROC_DECODE_FAILED = 1;
	public static final int PROC_DECODE_SUCCEEDED = 2;
	public static final int PROC_RESTART_PREVIEW = 3;
	public static final int PROC_FOCUS = 4;

	private final CaptureActivity mActivity;
	/**
	 * decoding thread
	 */
	private final DecodeThread mDecodeThread;
	/**
	 * camera manager
	 */
	private final CameraManager mCameraManager;
	/**
	 * PREVIEW means a frame is out for decoding, SUCCESS means a result came back (or the loop has
	 * just started), and DONE means quitSynchronously ran.
	 */
	private State mState;

	private enum State {
		PREVIEW,
		SUCCESS,
		DONE
	}

	public CaptureHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
	                      Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
		mActivity = activity;
		mDecodeThread = new DecodeThread(activity, decodeFormats, baseHints, characterSet);
		mDecodeThread.start();

		// Starting in SUCCESS lets restartPreviewAndDecode pass its guard, so the first frame gets
		// requested.
		mState = State.SUCCESS;

		// Start preview
		mCameraManager = cameraManager;
		mCameraManager.startPreview();
		restartPreviewAndDecode();

		// start focusing
        sendEmptyMessageDelayed(PROC_FOCUS, 3000);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case PROC_RESTART_PREVIEW:
				restartPreviewAndDecode();
				break;
			// If there is no bundle, scaleFactor stays 1.0. If the bundle has no
			// "barcode_scaled_factor" entry, getFloat returns 0.0.
			case PROC_DECODE_SUCCEEDED:
				mState = State.SUCCESS;
				Bundle bundle = message.getData();
				Bitmap barcode = null;
				float scaleFactor = 1.0f;
				if (null != bundle) {
					byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
					if (null != compressedBitmap) {
						barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
						// Mutable copy:
						barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
					}
					scaleFactor = bundle.getFloat("barcode_scaled_factor");
				}
				mActivity.handleDecode((Result) message.obj, barcode, scaleFactor, true);
				break;
			// Setting the state to PREVIEW keeps a delayed restart from requesting a second frame
			// while this one is out.
			case PROC_DECODE_FAILED:
				// We're decoding as fast as possible, so when one decode fails, start another.
				mState = State.PREVIEW;
				// 0: decode request for the decode thread
				mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(), 0);
				break;
            case PROC_FOCUS:
                Log.d(TAG, "PROC_FOCUS " + mState.ordinal());
                // Focus repeats until DONE: for example at 3 s, then 5 s and 7 s. Once the state
                // is DONE the chain stops, because no further focus message is queued.
                if (mState != State.DONE) {
                    mCameraManager.doFocus();
                    sendEmptyMessageDelayed(PROC_FOCUS, 2000);
                }
                break;
		}
	}

	public void quitSynchronously() {
		mState = State.DONE;
		mCameraManager.stopPreview();
		// 1: quit request for the decode thread
		Message quit = Message.obtain(mDecodeThread.getHandler(), 1);
		quit.sendToTarget();
		// Waits at most 500 ms for the decode thread to end, and an interrupt is ignored, so
		// pausing never blocks for long.
		try {
			// Wait at most half a second
			mDecodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}

		// Be absolutely sure we don't send any queued up messages
		removeMessages(PROC_DECODE_SUCCEEDED);
		// These messages may already be queued, and removing them keeps handleDecode or focus from
		// running after the activity has paused.
		removeMessages(PROC_DECODE_FAILED);
		removeMessages(PROC_FOCUS);
    }

	public void restartPreviewAndDecode() {
		// Only the SUCCESS state requests a frame, so a restart during PREVIEW or after DONE does
		// nothing.
		if (mState == State.SUCCESS) {
			mState = State.PREVIEW;
			mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(), 0);
			mActivity.drawViewfinder();
		}
	}
}
