/*
 * Subclasses supply the Umeng key and the push app key and secret; init keeps the application
 * context, not the one passed in.
 */
package cn.obnotra.iov.app.config;

import android.content.Context;

/**
 * 第三方库初始化设置：子类给出各渠道的Key
 */
public abstract class BaseInitManager {
    private Context mAppContext;

    public void init(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public abstract String getUmengKey();

    public abstract String getUmengPushAppKey();

    public abstract String getUmengPushAppSecret();
}
