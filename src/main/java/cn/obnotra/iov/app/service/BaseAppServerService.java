package cn.obnotra.iov.app.service;

import android.content.Context;

import cn.obnotra.iov.app.sys.AppHelper;

/**
 * 应用服务器请求入口的基类：保存应用 Context，调用时读取当前登录的用户和会话。
 */
public abstract class BaseAppServerService {

    private final Context mAppContext;

    protected BaseAppServerService(Context appContext) {
        mAppContext = appContext;
    }

    public Context getContext() {
        return mAppContext;
    }

    /** 当前登录用户的 id，调用时读取 */
    protected String getUserId() {
        return AppHelper.getInstance().getUserId();
    }

    /** 当前登录用户的会话 id，调用时读取 */
    protected String getSessionId() {
        return AppHelper.getInstance().getAccountData().getSessionId();
    }
}
