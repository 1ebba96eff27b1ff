/* Native side of app.eldelin.rewards.utils.Constants: the base URL, key and IV are settings of the
   process environment (REWARDS_APP_URL, REWARDS_MKEY, REWARDS_MIV); nothing is written here. */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_app_eldelin_rewards_utils_Constants_getAppUrl(JNIEnv *env, jclass cls) {
    return setting(env, "REWARDS_APP_URL");
}

JNIEXPORT jstring JNICALL Java_app_eldelin_rewards_utils_Constants_getMkey(JNIEnv *env, jclass cls) {
    return setting(env, "REWARDS_MKEY");
}

JNIEXPORT jstring JNICALL Java_app_eldelin_rewards_utils_Constants_getMiv(JNIEnv *env, jclass cls) {
    return setting(env, "REWARDS_MIV");
}
