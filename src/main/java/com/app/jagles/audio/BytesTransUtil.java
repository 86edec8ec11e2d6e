package com.app.jagles.audio;

/**
 * Byte and sample conversions for 16-bit little-endian PCM.
 */
public class BytesTransUtil {

    /** Pairs of bytes (low first) to samples; an odd last byte is dropped. */
    public static short[] Bytes2Shorts(byte[] buf) {
        short[] out = new short[buf.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (short) ((buf[2 * i] & 0xff) | (buf[2 * i + 1] << 8));
        }
        return out;
    }

    /** Samples to pairs of bytes (low first). */
    public static byte[] Shorts2Bytes(short[] s) {
        byte[] out = new byte[s.length * 2];
        for (int i = 0; i < s.length; i++) {
            out[2 * i] = (byte) s[i];
            out[2 * i + 1] = (byte) (s[i] >> 8);
        }
        return out;
    }
}
