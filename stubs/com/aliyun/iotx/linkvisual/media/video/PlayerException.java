// Stand-in for the Aliyun LinkVisual media SDK (not served): only the members the OneNet players
// call. No LinkVisual/OneNet media service can be reached from this build, so a player never
// plays: prepare() reports PlayerException (code 1, sub code 1) "service unreachable".
package com.aliyun.iotx.linkvisual.media.video;

public class PlayerException extends Exception {

    private final int mCode;
    private final int mSubCode;

    public PlayerException(int code, int subCode, String message) {
        super(message);
        mCode = code;
        mSubCode = subCode;
    }

    public int getCode() {
        return mCode;
    }

    public int getSubCode() {
        return mSubCode;
    }
}
