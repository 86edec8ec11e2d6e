/*
 * Resamples a whole PCM stream in memory and writes the result. read decodes every input frame
 * into one float array per channel scaled to about -1..1, the constructor builds each output frame
 * as a weighted sum of nearby input frames, and put encodes each value back to bytes through a
 * 1024-frame buffer. The output frame count is inFrames * dfrq / sfrq, rounded down.
 */
package com.app.jagles.audio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sample-rate converter for interleaved little-endian PCM: the constructor reads the whole input,
 * converts it from sfrq to dfrq with a windowed-sinc (Hann) low-pass interpolator and writes it.
 * bps / dbps are the input / output bytes per sample (1 = unsigned 8-bit, 2 = 16-bit);
 * length caps the input bytes read; att is the attenuation in dB applied; dither adds +-1 LSB
 * triangular noise when not 0. twopass is accepted for the callers; one pass is always made.
 */
public class SSRC {

    private static final int TAPS = 16;

    public SSRC(InputStream in, OutputStream out, int sfrq, int dfrq, int bps, int dbps, int nch, int length,
                double att, int dither, boolean twopass) throws IOException {
        // Only 8-bit and 16-bit samples are decoded by read and encoded by put.
        if (sfrq <= 0 || dfrq <= 0 || nch <= 0 || (bps != 1 && bps != 2) || (dbps != 1 && dbps != 2)) {
            throw new IllegalArgumentException("unsupported PCM format");
        }
        float[][] src = read(in, bps, nch, length);
        int inFrames = src[0].length;
        // For example, 800 input frames taken from 8000 Hz to 16000 Hz give 1600 output frames;
        // the long product keeps large inputs from overflowing.
        long outFrames = (long) inFrames * dfrq / sfrq;
        double gain = Math.pow(10, -att / 20.0);
        double ratio = (double) sfrq / dfrq;
        // When downsampling, the sinc is stretched to pass only up to the new Nyquist rate. For
        // example, 16000 to 8000 Hz gives a cutoff of 0.5; upsampling keeps 1.
        double cutoff = Math.min(1.0, (double) dfrq / sfrq);
        // The fixed seed makes the dither, and so the output, the same on every run.
        java.util.Random random = new java.util.Random(1);
        // Each frame adds nch * dbps bytes, so pos lands exactly on buf.length after 1024 frames.
        byte[] buf = new byte[nch * dbps * 1024];
        int pos = 0;
        for (long o = 0; o < outFrames; o++) {
            double center = o * ratio;
            int base = (int) Math.floor(center);
            for (int c = 0; c < nch; c++) {
                double acc = 0, wsum = 0;
                // Uses 32 taps, from base-15 to base+16, around the fractional input position;
                // taps outside the input are skipped.
                for (int k = base - TAPS + 1; k <= base + TAPS; k++) {
                    if (k < 0 || k >= inFrames) {
                        continue;
                    }
                    double x = (k - center) * cutoff;
                    double sinc = x == 0 ? 1 : Math.sin(Math.PI * x) / (Math.PI * x);
                    double win = 0.5 + 0.5 * Math.cos(Math.PI * (k - center) / (TAPS + 1));
                    double w = sinc * win;
                    acc += src[c][k] * w;
                    wsum += w;
                }
                // Dividing by the weight sum keeps a constant signal unchanged even at the edges
                // where taps are missing. With no weight at all, the output is silence.
                double v = (wsum != 0 ? acc / wsum : 0) * gain;
                if (dither != 0) {
                    // The difference of two uniform values gives triangular noise of up to one
                    // 16-bit step.
                    v += (random.nextDouble() - random.nextDouble()) / 32768.0;
                }
                pos = put(buf, pos, v, dbps);
            }
            if (pos == buf.length) {
                out.write(buf, 0, pos);
                pos = 0;
            }
        }
        out.write(buf, 0, pos);
        out.flush();
    }

    private static float[][] read(InputStream in, int bps, int nch, int length) throws IOException {
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        // A length of 0 or less reads to the end of the stream.
        long left = length <= 0 ? Long.MAX_VALUE : length;
        while (left > 0 && (n = in.read(b, 0, (int) Math.min(b.length, left))) > 0) {
            all.write(b, 0, n);
            left -= n;
        }
        byte[] data = all.toByteArray();
        // A trailing partial frame is dropped.
        int frames = data.length / (bps * nch);
        float[][] out = new float[nch][frames];
        for (int f = 0, p = 0; f < frames; f++) {
            for (int c = 0; c < nch; c++, p += bps) {
                out[c][f] = bps == 2 ? (short) ((data[p] & 0xff) | (data[p + 1] << 8)) / 32768f
                        : ((data[p] & 0xff) - 128) / 128f;
            }
        }
        return out;
    }

    private static int put(byte[] buf, int pos, double v, int dbps) {
        if (dbps == 2) {
            // For example, v = 1.0 gives 32767; the clamp stops dither or gain overshoot from
            // wrapping around.
            int s = (int) Math.round(v * 32767);
            s = Math.max(-32768, Math.min(32767, s));
            buf[pos] = (byte) s;
            buf[pos + 1] = (byte) (s >> 8);
            return pos + 2;
        }
        int s = (int) Math.round(v * 127) + 128;
        buf[pos] = (byte) Math.max(0, Math.min(255, s));
        return pos + 1;
    }
}
