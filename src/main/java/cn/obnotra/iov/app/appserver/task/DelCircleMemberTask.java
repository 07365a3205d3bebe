package cn.obnotra.iov.app.appserver.task;

import cn.obnotra.iov.app.appserverlib.AppServerResJO;
import cn.obnotra.iov.app.appserverlib.AppServerTask;
import cn.obnotra.iov.app.appserverlib.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import java.util.ArrayList;

/**
 * Removes members (users or cars) from a circle.
 */
public class DelCircleMemberTask extends AppServerTask<DelCircleMemberTask.TaskParams, Void, AppServerResJO> {

    public DelCircleMemberTask(boolean isCache, AppServerTaskCallback<Void, AppServerResJO> callback) {
        super(isCache, callback);
    }

    @Override
    protected String getUrl() {
        return ChatAppServerUrl.DEL_CIRCLE_MEMBER;
    }

    @Override
    protected Object getBody(TaskParams params) {
        ReqBodyJO body = new ReqBodyJO();
        body.gid = params.gid;
        body.members = params.members;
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
        public ArrayList<ReqBodyJO.Item> members;
    }

    public static class ReqBodyJO {
        public String gid;
        public ArrayList<Item> members;

        public static class Item {
            public String mid;
            public int mtype;
        }
    }
}
