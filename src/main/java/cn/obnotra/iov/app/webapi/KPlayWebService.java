package cn.obnotra.iov.app.webapi;

import android.content.Context;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Single shared facade for these app-server calls. Each method fills the task's query params with
 * the current user and session (and the body where there is one) and sends the task; results
 * arrive only through the callback.
 */
public final class KPlayWebService extends WebService {

    private static KPlayWebService sInstance;



    public static KPlayWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    public static void init(Context context) {
        sInstance = new KPlayWebService(context.getApplicationContext());
    }

    private KPlayWebService(Context context) {
        super(context);
    }
}
