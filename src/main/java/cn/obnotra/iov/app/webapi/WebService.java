package cn.obnotra.iov.app.webapi;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskManager;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * Base of the web service singletons: holds the application context, reads the caller's identity
 * from the current login, and runs task classes through one shared task manager.
 */
public abstract class WebService {

    private static final AppServerTaskManager sTaskManager = new AppServerTaskManager();

    private final Context mContext;

    protected WebService(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The logged-in user's id, read at call time.
     */
    protected String getUserId() {
        return AppHelper.getInstance().getUserId();
    }

    /**
     * The logged-in user's session id, read at call time.
     */
    protected String getSessionId() {
        return AppHelper.getInstance().getAccountData().getSessionId();
    }

    protected AppServerTaskManager getAppServerTaskManager() {
        return sTaskManager;
    }
}
