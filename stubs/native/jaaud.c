/*
 * Stand-in for the audio processing library "JAAud" behind
 * com.dalvafen.moduleaudio.core.AudProcessor: no echo canceller or noise suppressor, so
 * process/processNs give the samples back unchanged; convert, resampling (linear interpolation)
 * and G.711 coding (A-law and mu-law) are done for real.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_dalvafen_moduleaudio_core_AudProcessor_##name

static int g_rate = 8000, g_started, g_period;

typedef struct { int src, dst, ch; } resampler;

FN(jstring, getVersion)(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, "JAAud stand-in 1.0");
}

FN(jint, config)(JNIEnv *env, jobject thiz, jobject cfg) {
    (void) thiz;
    if (!cfg) return -1;
    jclass cls = (*env)->GetObjectClass(env, cfg);
    jmethodID m = (*env)->GetMethodID(env, cls, "getSampleRate", "()I");
    if (!m) { (*env)->ExceptionClear(env); return -1; }
    int rate = (*env)->CallIntMethod(env, cfg, m);
    if (rate != 8000 && rate != 16000 && rate != 32000 && rate != 48000) return -2;
    g_rate = rate;
    return 0;
}

FN(jint, start)(JNIEnv *env, jobject thiz, jint period) {
    (void) env; (void) thiz;
    if (period <= 0) return -1;
    g_period = period;
    g_started = 1;
    return 0;
}

FN(jint, stop)(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    g_started = 0;
    return 0;
}

FN(jint, farend2)(JNIEnv *env, jobject thiz, jbyteArray buf, jint n, jint pos) {
    (void) env; (void) thiz; (void) buf; (void) n; (void) pos;
    return g_started ? 0 : -1;  /* far-end audio would feed the echo canceller */
}

static jbyteArray copy(JNIEnv *env, jbyteArray in) {
    jsize n = (*env)->GetArrayLength(env, in);
    jbyteArray out = (*env)->NewByteArray(env, n);
    jbyte *p = (*env)->GetByteArrayElements(env, in, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, n, p);
    (*env)->ReleaseByteArrayElements(env, in, p, JNI_ABORT);
    return out;
}

FN(jbyteArray, process)(JNIEnv *env, jobject thiz, jbyteArray buf) {
    (void) thiz;
    return copy(env, buf);
}

FN(jshortArray, convert)(JNIEnv *env, jobject thiz, jbyteArray src) {
    (void) thiz;
    jsize n = (*env)->GetArrayLength(env, src) / 2;
    jbyte *p = (*env)->GetByteArrayElements(env, src, NULL);
    jshort *s = malloc(sizeof(jshort) * (n ? n : 1));
    for (jsize i = 0; i < n; i++) s[i] = (jshort) (((unsigned char) p[2 * i]) | (p[2 * i + 1] << 8));
    (*env)->ReleaseByteArrayElements(env, src, p, JNI_ABORT);
    jshortArray out = (*env)->NewShortArray(env, n);
    (*env)->SetShortArrayRegion(env, out, 0, n, s);
    free(s);
    return out;
}

FN(jlong, createNsHandle)(JNIEnv *env, jobject thiz, jint rate, jint mode) {
    (void) env; (void) thiz; (void) mode;
    int *h = malloc(sizeof(int));
    *h = rate;
    return (jlong) (intptr_t) h;
}

FN(jbyteArray, processNs)(JNIEnv *env, jobject thiz, jlong h, jbyteArray in) {
    (void) thiz; (void) h;
    return copy(env, in);
}

FN(jint, destroyNsHandle)(JNIEnv *env, jobject thiz, jlong h) {
    (void) env; (void) thiz;
    free((void *) (intptr_t) h);
    return 0;
}

FN(jlong, createResampler)(JNIEnv *env, jobject thiz, jint src, jint dst, jint ch, jint quality) {
    (void) env; (void) thiz; (void) quality;
    if (src <= 0 || dst <= 0 || ch <= 0) return 0;
    resampler *r = malloc(sizeof(resampler));
    r->src = src; r->dst = dst; r->ch = ch;
    return (jlong) (intptr_t) r;
}

FN(jint, destroyResampler)(JNIEnv *env, jobject thiz, jlong h) {
    (void) env; (void) thiz;
    free((void *) (intptr_t) h);
    return 0;
}

/* nbiSample input samples (per channel, 16-bit) to nboSample output samples by linear interpolation */
FN(jbyteArray, doResample)(JNIEnv *env, jobject thiz, jlong h, jbyteArray in, jint nbi, jint nbo) {
    (void) thiz;
    resampler *r = (resampler *) (intptr_t) h;
    if (!r) return NULL;
    jsize bytes = (*env)->GetArrayLength(env, in);
    int ch = r->ch, frames = bytes / (2 * ch);
    if (nbi > 0 && nbi < frames) frames = nbi;
    int outFrames = nbo > 0 ? nbo : (int) ((long long) frames * r->dst / r->src);
    jbyte *p = (*env)->GetByteArrayElements(env, in, NULL);
    short *s = (short *) p;
    short *o = malloc(sizeof(short) * (outFrames * ch + 1));
    for (int i = 0; i < outFrames; i++) {
        double pos = outFrames > 1 ? (double) i * (frames - 1) / (outFrames - 1) : 0;
        int a = (int) pos, b = a + 1 < frames ? a + 1 : a;
        double f = pos - a;
        for (int c = 0; c < ch; c++)
            o[i * ch + c] = frames ? (short) (s[a * ch + c] * (1 - f) + s[b * ch + c] * f) : 0;
    }
    (*env)->ReleaseByteArrayElements(env, in, p, JNI_ABORT);
    jbyteArray out = (*env)->NewByteArray(env, outFrames * ch * 2);
    (*env)->SetByteArrayRegion(env, out, 0, outFrames * ch * 2, (jbyte *) o);
    free(o);
    return out;
}

static unsigned char alaw(short pcm) {
    int v = pcm >> 3, mask, seg = 0;
    static const int end[8] = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};
    if (v >= 0) mask = 0xD5; else { mask = 0x55; v = -v - 1; }
    while (seg < 8 && v > end[seg]) seg++;
    if (seg >= 8) return (unsigned char) (0x7F ^ mask);
    int a = seg << 4;
    a |= seg < 2 ? (v >> 1) & 0x0F : (v >> seg) & 0x0F;
    return (unsigned char) (a ^ mask);
}

static unsigned char ulaw(short pcm) {
    static const int end[8] = {0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF};
    int v = pcm >> 2, mask, seg = 0;
    if (v < 0) { v = -v; mask = 0x7F; } else mask = 0xFF;
    if (v > 8159) v = 8159;
    v += 0x21;
    while (seg < 8 && v > end[seg]) seg++;
    if (seg >= 8) return (unsigned char) (0x7F ^ mask);
    return (unsigned char) (((seg << 4) | ((v >> (seg + 1)) & 0xF)) ^ mask);
}

FN(jbyteArray, pcmToG711)(JNIEnv *env, jobject thiz, jbyteArray in, jint nb, jint aLaw) {
    (void) thiz;
    jsize n = (*env)->GetArrayLength(env, in) / 2;
    if (nb > 0 && nb < n) n = nb;
    jbyte *p = (*env)->GetByteArrayElements(env, in, NULL);
    unsigned char *o = malloc(n ? n : 1);
    for (jsize i = 0; i < n; i++) {
        short s = (short) (((unsigned char) p[2 * i]) | (p[2 * i + 1] << 8));
        o[i] = aLaw ? alaw(s) : ulaw(s);
    }
    (*env)->ReleaseByteArrayElements(env, in, p, JNI_ABORT);
    jbyteArray out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, (jbyte *) o);
    free(o);
    return out;
}
