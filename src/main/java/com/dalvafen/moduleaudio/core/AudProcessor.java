/*
 * Gives Java code a single shared entry point to the native JAAud library, which is loaded when
 * the class is first initialized. getInstance creates the one instance lazily, using
 * double-checked locking. Every operation is a native method. The create methods return long
 * handles, which are passed to the matching process and destroy calls.
 */
package com.dalvafen.moduleaudio.core;

/**
 * 音频处理器
 */
public class AudProcessor {

    private static final String TAG = AudProcessor.class.getSimpleName();

    static {
        // If the library is missing, class initialization fails with UnsatisfiedLinkError, so the
        // first use of AudProcessor throws.
        System.loadLibrary("JAAud");
    }

    private static AudProcessor sProcessor;

    private AudProcessor() {
    }

    public static AudProcessor getInstance() {
        if (sProcessor == null) {
            synchronized (AudProcessor.class) {
                if (sProcessor == null) {
                    sProcessor = new AudProcessor();
                }
            }
        }
        return sProcessor;
    }

    public native String getVersion();

    public native int config(AudConfig config);

    public native int start(int period);

    public native int stop();

    public native int farend2(byte[] buffer, int nbiFrame, int position);

    public native byte[] process(byte[] buffer);

    public native short[] convert(byte[] source);

    public native long createNsHandle(int sampleRate, int mode);

    public native long createResampler(int srcRate, int dstRate, int nbiChannel, int quality);

    public native int destroyResampler(long handle);

    public native byte[] processNs(long handle, byte[] input);

    public native int destroyNsHandle(long handle);

    public native byte[] doResample(long handle, byte[] input, int nbiSample, int nboSample);

    public native byte[] pcmToG711(byte[] input, int nbSample, int aLawFlag);

}
