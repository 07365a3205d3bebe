package cn.obnotra.iov.app.appserver.task;

import cn.obnotra.iov.app.appserverlib.AppServerResJO;
import cn.obnotra.iov.app.appserverlib.AppServerTask;
import cn.obnotra.iov.app.appserverlib.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

/**
 * Sets until when a car shares its location in a circle.
 */
public class UpdateMyCarLocationShareTimeTask extends AppServerTask<UpdateMyCarLocationShareTimeTask.TaskParams, Void, AppServerResJO> {

    public UpdateMyCarLocationShareTimeTask(boolean isCache, AppServerTaskCallback<Void, AppServerResJO> callback) {
        super(isCache, callback);
    }

    @Override
    protected String getUrl() {
        return ChatAppServerUrl.SET_CAR_LOCATION_SHARE_TIME;
    }

    @Override
    protected Object getBody(TaskParams params) {
        ReqBodyJO body = new ReqBodyJO();
        body.gid = params.gid;
        body.cid = params.cid;
        body.end = params.end;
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
        public String cid;
        public long end;
    }

    public static class ReqBodyJO {
        public String gid;
        public String cid;
        public long end;
    }
}
