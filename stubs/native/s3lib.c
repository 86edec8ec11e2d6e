/*
 * Stand-in for the S3 request library "s3-lib" behind com.zalrivia.s3library.S3Library: there is
 * no S3 service to reach, so each request reports its start and then completes with status -1
 * and the flag "unreachable"; no data or bucket listing is delivered.
 */
#include <jni.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_zalrivia_s3library_S3Library_##name

static void unreachable(JNIEnv *env, jobject thiz) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID start = (*env)->GetMethodID(env, cls, "requestStart", "()V");
    jmethodID done = (*env)->GetMethodID(env, cls, "requestComplete", "(ILjava/lang/String;)V");
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return; }
    (*env)->CallVoidMethod(env, thiz, start);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->CallVoidMethod(env, thiz, done, -1, (*env)->NewStringUTF(env, "unreachable"));
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

FN(void, request)(JNIEnv *env, jobject thiz, jstring a, jstring b, jstring c, jstring d, jstring e, jstring f,
                  jstring g, jint flag) {
    (void) a; (void) b; (void) c; (void) d; (void) e; (void) f; (void) g; (void) flag;
    unreachable(env, thiz);
}

FN(void, requestListBucket)(JNIEnv *env, jobject thiz, jstring a, jstring b, jstring c, jstring d, jstring e,
                            jstring f, jstring g, jstring h, jstring i, jint timeout, jint flag) {
    (void) a; (void) b; (void) c; (void) d; (void) e; (void) f; (void) g; (void) h; (void) i; (void) timeout; (void) flag;
    unreachable(env, thiz);
}

FN(void, requestSignedUrl)(JNIEnv *env, jobject thiz, jstring a, jstring b, jstring c, jstring d, jstring e,
                           jstring f, jstring g) {
    (void) a; (void) b; (void) c; (void) d; (void) e; (void) f; (void) g;
    unreachable(env, thiz);
}
