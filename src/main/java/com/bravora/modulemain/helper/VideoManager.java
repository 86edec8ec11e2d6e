/*
 * Wraps a native media player from GLVideoRender to check an M3U8 link, download to a file and
 * stop a download, and forwards playback progress to an OnPlayerPlayListener.
 */
package com.bravora.modulemain.helper;

import com.app.jagles.video.GLVideoRender;
import com.bravora.modulemain.listenner.OnPlayerPlayListener;

public class VideoManager {
    private OnPlayerPlayListener mOnPlayerPlayListener;
    private long mPlayerHandle;//native media player

    public void setOnPlayerPlayListener(OnPlayerPlayListener l) {
        this.mOnPlayerPlayListener = l;
    }

    private void initNativePlayer(){
        // Called before each check or download, so every such call replaces mPlayerHandle with a
        // newly obtained handle; this instance is passed to the native side.
        mPlayerHandle = GLVideoRender.GetNativeMediaPlayer(this);
    }

    public boolean CheckM3u8data(String link,int waittime) {
        initNativePlayer();
        return GLVideoRender.NativeMediaCheckM3u8data(mPlayerHandle,link,waittime);
    }

    public boolean download(String download, String file,int waittime){
        initNativePlayer();
        return GLVideoRender.NativeMediaPlayerDownload(mPlayerHandle,download,file,waittime);
    }

    public void stopDownload(){
        // The handle stays 0 until a check or download obtains one, so before that there is
        // nothing to stop.
        if(mPlayerHandle!=0)
            GLVideoRender.StopNativeMediaPlayerDownload(mPlayerHandle);
    }

    public void release() {
        // Only clears the listener, after which OnPlayfileProgress calls are dropped.
        mOnPlayerPlayListener = null;
    }

    public void DoTextureAvaible(int WIDTH, int HEIGHT, byte[] byteBuffer, long timeStamp, int sourceId,int rotation,int importantLevel,int taskID,long duration) {
    }

    public void OnTextureAvaible(int WIDTH, int HEIGHT, byte[] byteBuffer, long timeStamp, int sourceId,int rotation,int importantLevel,int taskID,long duration) {

    }

    public void OnPlayfileProgress(int nowtime, int totaltime, boolean finish) {
        if (mOnPlayerPlayListener != null) {
            mOnPlayerPlayListener.onProgressChanged(nowtime, totaltime, finish);
        }
    }
}
