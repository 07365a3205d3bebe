/*
 * Records, in the "new_function" preferences, the set of feature ids the user has already used, so
 * callers can decide whether to keep showing a new-feature hint. Ids are only ever added, never
 * removed.
 */
package cn.obnotra.iov.app.config.newfunction;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 新功能提示：记录用户已用过的新功能（按功能编号）
 */
public class NewFunctionManager {
    private static final String SP_NAME = "new_function";
    private static final String KEY_USED_FUNCTIONS = "used_functions";

    private static NewFunctionManager sInstance;

    private final SharedPreferences mSp;

    /**
     * Synchronized lazy singleton; it holds only the application context, so any context may be
     * passed.
     */
    public static synchronized NewFunctionManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NewFunctionManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private NewFunctionManager(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 标记功能已使用
     */
    public void setFunctionsUsed(String functionId) {
        // The set from getStringSet must not be modified, and a new instance is needed for the
        // change to be stored, so it is copied first; adding an id already present changes
        // nothing.
        Set<String> used = new HashSet<>(mSp.getStringSet(KEY_USED_FUNCTIONS, new HashSet<String>()));
        used.add(functionId);
        // apply writes asynchronously, but isFunctionUsed sees the new id at once from the
        // in-memory preferences.
        mSp.edit().putStringSet(KEY_USED_FUNCTIONS, used).apply();
    }

    /**
     * 功能是否已使用过
     */
    public boolean isFunctionUsed(String functionId) {
        return mSp.getStringSet(KEY_USED_FUNCTIONS, new HashSet<String>()).contains(functionId);
    }
}
