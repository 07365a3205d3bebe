package cn.obnotra.iov.app.appserver.task;

import cn.obnotra.iov.app.appserverlib.AppServerResJO;
import cn.obnotra.iov.app.appserverlib.AppServerTask;
import cn.obnotra.iov.app.appserverlib.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

/**
 * Renames a circle.
 */
public class ModifyCircleNameTask extends AppServerTask<ModifyCircleNameTask.TaskParams, Void, AppServerResJO> {

    public ModifyCircleNameTask(boolean isCache, AppServerTaskCallback<Void, AppServerResJO> callback) {
        super(isCache, callback);
    }

    @Override
    protected String getUrl() {
        return ChatAppServerUrl.MODITY_CIRCLE_NAME;
    }

    @Override
    protected Object getBody(TaskParams params) {
        ReqBodyJO body = new ReqBodyJO();
        body.gid = params.gid;
        body.name = params.name;
        return body;
    }

    @Override
    protected Class<AppServerResJO> getResClass() {
        return AppServerResJO.class;
    }

    @Override
    protected Void getResult(AppServerResJO resJO) {
        return null;
    }

    public static class TaskParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        public String gid;
        public String name;
    }

    public static class ReqBodyJO {
        public String gid;
        public String name;
    }
}
