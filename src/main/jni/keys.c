/* The native "keys" library of GetKeys: the server's base URL and Authorization key, base64-encoded.
   Both come from the build (pom.xml's keys.url and keys.auth). */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_ixmeza_adapter_GetKeys_getURL(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, KEYS_URL);
}

JNIEXPORT jstring JNICALL Java_com_ixmeza_adapter_GetKeys_getAuthentication(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, KEYS_AUTH);
}
