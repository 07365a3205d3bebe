/*
 * Sets this device's JPush alias through one shared instance. Callers raise the public static
 * sequence before each call and pass it in, so each alias request carries its own number. A
 * missing context or alias is logged and skipped without calling JPush.
 */
package cn.obnotra.iov.app.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.obnotra.iov.app.util.Log;

/**
 * 极光推送的别名设置：每次操作用一个递增的 sequence 标识。
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";

    /** 调用方在每次操作前加一 */
    public static int sequence = 1;

    private static final TagAliasOperatorHelper sInstance = new TagAliasOperatorHelper();

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        return sInstance;
    }

    /**
     * 把 alias 设为本设备的极光别名。
     */
    public void handleAction(Context context, int sequence, String alias) {
        if (context == null || alias == null) {
            Log.w(TAG, "handleAction: no context or alias");
            return;
        }
        Log.d(TAG, "setAlias sequence=" + sequence + " alias=" + alias);
        // The application context goes to the SDK when there is one; otherwise the given context
        // is used as it is.
        JPushInterface.setAlias(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                sequence, alias);
    }
}
