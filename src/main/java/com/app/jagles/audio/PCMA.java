package com.app.jagles.audio;

/**
 * G.711 A-law coding (ITU-T G.711): each 16-bit linear sample becomes one byte.
 */
public class PCMA {

    private static final int[] SEG_END = {0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF, 0x3FFF, 0x7FFF};

    /** One 16-bit sample to A-law. */
    public static byte linear2alaw(short pcm) {
        int value = pcm >> 3;          // 13-bit magnitude range
        int mask;
        if (value >= 0) {
            mask = 0xD5;               // sign bit set, even bits inverted
        } else {
            mask = 0x55;
            value = -value - 1;
        }
        int seg = 0;
        while (seg < 8 && value > (SEG_END[seg] >> 3)) {
            seg++;
        }
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int aval = seg << 4;
        aval |= seg < 2 ? (value >> 1) & 0x0F : (value >> seg) & 0x0F;
        return (byte) (aval ^ mask);
    }

    /** One A-law byte back to a 16-bit sample. */
    public static short alaw2linear(byte alaw) {
        int a = (alaw ^ 0x55) & 0xFF;
        int t = (a & 0x0F) << 4;
        int seg = (a & 0x70) >> 4;
        switch (seg) {
            case 0:
                t += 8;
                break;
            case 1:
                t += 0x108;
                break;
            default:
                t += 0x108;
                t <<= seg - 1;
                break;
        }
        return (short) ((a & 0x80) != 0 ? t : -t);
    }

    /**
     * Codes samples from lin[offset] on into enc[0...]; as many as length, the samples left and
     * the room in enc allow.
     */
    public static void linear2alaw(short[] lin, int offset, byte[] enc, int length) {
        int n = Math.min(length, Math.min(lin.length - offset, enc.length));
        for (int i = 0; i < n; i++) {
            enc[i] = linear2alaw(lin[offset + i]);
        }
    }

    /** Decodes A-law bytes from enc[offset] on into lin[0...]. */
    public static void alaw2linear(byte[] enc, int offset, short[] lin, int length) {
        int n = Math.min(length, Math.min(enc.length - offset, lin.length));
        for (int i = 0; i < n; i++) {
            lin[i] = alaw2linear(enc[offset + i]);
        }
    }
}
