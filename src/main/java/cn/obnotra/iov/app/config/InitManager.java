/*
 * Supplies the Umeng and Mi Push keys for third-party setup by overriding BaseInitManager's key
 * getters with fixed strings. The single instance is created lazily on the first getInstance call.
 */
package cn.obnotra.iov.app.config;

/**
 * 第三方库初始化设置
 */
public final class InitManager extends BaseInitManager {
    private static volatile InitManager ourInstance;

    private static final String UMENG_DEBUG_KEY = "YOUR_UMENG_DEBUG_KEY";
    private static final String UMENG_RELEASE_KEY = "YOUR_UMENG_RELEASE_KEY";

    public static final String XM_PUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String XM_PUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

    /**
     * synchronized makes concurrent first calls build at most one instance.
     */
    public synchronized static InitManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new InitManager();
        }
        return ourInstance;
    }

    @Override
    public String getUmengKey() {
        // Returns the release key, the same value as getUmengPushAppKey.
        return UMENG_RELEASE_KEY;
    }

    private InitManager() {
    }

    @Override
    public String getUmengPushAppKey() {
        return UMENG_RELEASE_KEY;
    }

    @Override
    public String getUmengPushAppSecret() {
        return "YOUR_UMENG_PUSH_APP_SECRET";
    }
}
