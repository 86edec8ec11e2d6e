package com.bravora.commonutils.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays short prompt sounds from res/raw (e.g. the shake sounds), one player a sound, released
 * when it ends.
 */
public class AudioPlayUtil {

    private static final String TAG = "AudioPlayUtil";

    private AudioPlayUtil() {
    }

    /**
     * Starts the raw sound resource once. Returns at once; nothing happens if it cannot be played.
     */
    public static void playSound(Context context, int rawId) {
        if (context == null) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), rawId);
        if (player == null) {
            Log.w(TAG, "playSound: cannot play resource " + rawId);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.release();
                return true;
            }
        });
        player.start();
    }
}
