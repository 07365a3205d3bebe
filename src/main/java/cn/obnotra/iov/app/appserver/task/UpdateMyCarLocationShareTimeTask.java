/*
 * Sets until when a car shares its location in a circle. It goes through CircleTask with the
 * share-time URL, and getBody sends the circle id from the inherited Params together with the car
 * id and the end value.
 */
package cn.obnotra.iov.app.appserver.task;

import cn.obnotra.iov.app.appserverlib.AppServerResJO;
import cn.obnotra.iov.app.appserverlib.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;

/**
 * Sets until when a car shares its location in a circle.
 */
public class UpdateMyCarLocationShareTimeTask extends CircleTask<UpdateMyCarLocationShareTimeTask.TaskParams> {

    public UpdateMyCarLocationShareTimeTask(boolean isCache, AppServerTaskCallback<Void, AppServerResJO> callback) {
        super(ChatAppServerUrl.SET_CAR_LOCATION_SHARE_TIME, isCache, callback);
    }

    @Override
    protected Object getBody(TaskParams params) {
        ReqBodyJO body = new ReqBodyJO();
        body.gid = params.gid;
        body.cid = params.cid;
        body.end = params.end;
        return body;
    }

    public static class TaskParams extends Params {
        public String cid;
        /**
         * The end value is copied to the body as is; nothing here checks it against the current
         * time.
         */
        public long end;
    }

    public static class ReqBodyJO {
        public String gid;
        public String cid;
        public long end;
    }
}
