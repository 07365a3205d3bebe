/*
 * Renames a circle. The constructor hands CircleTask the rename URL, and getBody pairs the circle
 * id from the inherited Params with the new name.
 */
package cn.obnotra.iov.app.appserver.task;

import cn.obnotra.iov.app.appserverlib.AppServerResJO;
import cn.obnotra.iov.app.appserverlib.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;

/**
 * Renames a circle.
 */
public class ModifyCircleNameTask extends CircleTask<ModifyCircleNameTask.TaskParams> {

    public ModifyCircleNameTask(boolean isCache, AppServerTaskCallback<Void, AppServerResJO> callback) {
        super(ChatAppServerUrl.MODITY_CIRCLE_NAME, isCache, callback);
    }

    @Override
    protected Object getBody(TaskParams params) {
        ReqBodyJO body = new ReqBodyJO();
        body.gid = params.gid;
        // The name is copied as given, with no null or empty check here.
        body.name = params.name;
        return body;
    }

    public static class TaskParams extends Params {
        public String name;
    }

    public static class ReqBodyJO {
        public String gid;
        public String name;
    }
}
