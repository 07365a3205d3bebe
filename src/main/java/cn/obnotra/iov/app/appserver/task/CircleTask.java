package cn.obnotra.iov.app.appserver.task;

import cn.obnotra.iov.app.appserverlib.AppServerResJO;
import cn.obnotra.iov.app.appserverlib.AppServerTask;
import cn.obnotra.iov.app.appserverlib.AppServerTaskCallback;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

/**
 * Base of the circle tasks that post to a fixed url and deliver nothing on success.
 */
public abstract class CircleTask<P extends CircleTask.Params> extends AppServerTask<P, Void, AppServerResJO> {

    private final String mUrl;

    protected CircleTask(String url, boolean isCache, AppServerTaskCallback<Void, AppServerResJO> callback) {
        super(isCache, callback);
        mUrl = url;
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @Override
    protected Class<AppServerResJO> getResClass() {
        return AppServerResJO.class;
    }

    @Override
    protected Void getResult(AppServerResJO resJO) {
        return null;
    }

    /** The signed user and session (query) and the circle of a circle task. */
    public static class Params {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        public String gid;
    }
}
