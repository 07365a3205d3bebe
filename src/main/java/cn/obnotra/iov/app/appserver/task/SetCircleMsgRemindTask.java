package cn.obnotra.iov.app.appserver.task;

import cn.obnotra.iov.app.appserverlib.AppServerResJO;
import cn.obnotra.iov.app.appserverlib.AppServerTask;
import cn.obnotra.iov.app.appserverlib.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

/**
 * Sets whether the messages of a circle are received (remind).
 */
public class SetCircleMsgRemindTask extends AppServerTask<SetCircleMsgRemindTask.TaskParams, Void, AppServerResJO> {

    public SetCircleMsgRemindTask(boolean isCache, AppServerTaskCallback<Void, AppServerResJO> callback) {
        super(isCache, callback);
    }

    @Override
    protected String getUrl() {
        return GroupAppServerUrl.SET_CIRCLE_MSG_REMIND;
    }

    @Override
    protected Object getBody(TaskParams params) {
        ReqBodyJO body = new ReqBodyJO();
        body.gid = params.gid;
        body.remind = params.remind;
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
        public int remind;
    }

    public static class ReqBodyJO {
        public String gid;
        public int remind;
    }
}
