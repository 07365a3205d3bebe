// Stand-in for the Umeng push agent (com.umeng.message). No push service is in this build: the
// agent keeps the settings it is given and registers nothing, so no device token, alias or message
// ever arrives and the callbacks are not called.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;

    private String mAppKey;
    private String mAppSecret;
    private boolean mDebugMode;
    private Class<?> mPushIntentServiceClass;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setAppkeyAndSecret(String appKey, String appSecret) {
        mAppKey = appKey;
        mAppSecret = appSecret;
    }

    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    /** Registers nothing: there is no push service to answer. */
    public void register(IUmengRegisterCallback callback) {
    }

    /** Binds nothing: there is no push service to answer. */
    public void addExclusiveAlias(String alias, String aliasType, UTrack.ICallBack callback) {
    }

    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> serviceClass) {
        mPushIntentServiceClass = serviceClass;
    }

    /** Records nothing. */
    public void onAppStart() {
    }
}
