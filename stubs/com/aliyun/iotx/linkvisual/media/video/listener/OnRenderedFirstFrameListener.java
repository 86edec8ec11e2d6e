// Stand-in for the Aliyun LinkVisual media SDK (not served): only the members the OneNet players
// call. No LinkVisual/OneNet media service can be reached from this build, so a player never
// plays: prepare() reports PlayerException (code 1, sub code 1) "service unreachable".
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnRenderedFirstFrameListener {
    void onRenderedFirstFrame();
}
