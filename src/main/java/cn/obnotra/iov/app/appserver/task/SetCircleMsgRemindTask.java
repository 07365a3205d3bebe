/*
 * Sends the message-remind setting of one circle. The constructor hands CircleTask a URL from
 * GroupAppServerUrl, and getBody pairs the circle id from the inherited Params with the remind
 * value.
 */
package cn.obnotra.iov.app.appserver.task;

import cn.obnotra.iov.app.appserverlib.AppServerResJO;
import cn.obnotra.iov.app.appserverlib.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;

/**
 * Sets whether the messages of a circle are received (remind).
 */
public class SetCircleMsgRemindTask extends CircleTask<SetCircleMsgRemindTask.TaskParams> {

    public SetCircleMsgRemindTask(boolean isCache, AppServerTaskCallback<Void, AppServerResJO> callback) {
        super(GroupAppServerUrl.SET_CIRCLE_MSG_REMIND, isCache, callback);
    }

    @Override
    protected Object getBody(TaskParams params) {
        ReqBodyJO body = new ReqBodyJO();
        body.gid = params.gid;
        body.remind = params.remind;
        return body;
    }

    public static class TaskParams extends Params {
        /**
         * The remind value is an int rather than a boolean. Its allowed values are not fixed in
         * this code, which copies it unchecked.
         */
        public int remind;
    }

    public static class ReqBodyJO {
        public String gid;
        public int remind;
    }
}
