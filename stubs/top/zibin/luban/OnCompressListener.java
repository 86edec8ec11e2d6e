// Stand-in for the Luban image compressor: hears how a compression goes, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Before the first picture is compressed. */
    void onStart();

    /** Once for each picture: the compressed copy, or the original when it was small enough. */
    void onSuccess(File file);

    /** Once for each picture that could not be compressed. */
    void onError(Throwable e);
}
