/*
 * Runs a hold-to-record test. Pressing the text view configures and starts the native processor,
 * captures audio frames, passes each through the processor and writes the output to a PCM file.
 * Lifting the finger stops capture and the processor and closes the file. press creates mCapture,
 * mAudConfig and mFileCache when they are null, and release clears them, so each press starts a
 * fresh session.
 */
package com.dalvafen.moduleaudio;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvafen.moduleaudio.aud.AudioCapture;
import com.dalvafen.moduleaudio.core.AudConfig;
import com.dalvafen.moduleaudio.core.AudProcessor;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    private AudioCapture mCapture;

    private long mNsHandle;
    private long mVadHandle;
    private long mAgcHandle;

    private FileCache mFileCache;

    private AudConfig mAudConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Example of a call to a native method
        TextView tv = findViewById(R.id.sample_text);
        tv.setText(AudProcessor.getInstance().getVersion());

        // Returning true on ACTION_DOWN keeps the view receiving the gesture's later up or cancel
        // event; without it release would not be reached.
        tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        press();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        release();
                        return false;
                    default:
                        return false;
                }
            }
        });
    }

    private void press() {
        if (mFileCache == null) {
            String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Append is false, so each new session replaces any earlier dst.pcm.
            mFileCache = new FileCache(rootDir + "/EchoTest", "dst.pcm", false);
        }
        if (mAudConfig == null) {
            mAudConfig = new AudConfig.Builder()
                    .setSampleRate(AudioCapture.DEFAULT_SAMPLE_RATE)
                    .setVad(false)
                    .build();
        }
        // The config and start results are only logged, and capture begins whatever they return.
        int result = AudProcessor.getInstance().config(mAudConfig);
        Log.e(TAG, "config: " + result);
        result = AudProcessor.getInstance().start(320);
        Log.e(TAG, "start: " + result);
        // The null check stops a repeated down event from starting a second capture while one is
        // running.
        if (mCapture == null) {
            mCapture = new AudioCapture();
            mCapture.setOnAudioFrameCapturedListener(new AudioCapture.OnAudioFrameCapturedListener() {
                @Override
                public void onAudioFrameCaptured(byte[] audioData, int frameSize) {
                    byte[] data = AudProcessor.getInstance().process(audioData);
                    // This check skips the write once release has cleared mFileCache.
                    if (mFileCache != null) {
                        mFileCache.writeData(data);
                    }
                }
            });
            mCapture.startCapture();
        }
    }

    private void release() {
        if (mCapture != null) {
            mCapture.stopCapture();
            mCapture = null;
        }
        // Capture is stopped before the processor. mAudConfig is dropped so the next press builds
        // a fresh config.
        int result = AudProcessor.getInstance().stop();
        Log.e(TAG, "stop: " + result);
        mAudConfig = null;
        if (mFileCache != null) {
            mFileCache.close();
            mFileCache = null;
        }
    }

}
