/*
 * Builds the request body for removing members from a circle. The constructor hands CircleTask the
 * delete-member URL. getBody copies the circle id, taken from the inherited Params, and the member
 * list into a ReqBodyJO.
 */
package cn.obnotra.iov.app.appserver.task;

import cn.obnotra.iov.app.appserverlib.AppServerResJO;
import cn.obnotra.iov.app.appserverlib.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;

import java.util.ArrayList;

/**
 * Removes members (users or cars) from a circle.
 */
public class DelCircleMemberTask extends CircleTask<DelCircleMemberTask.TaskParams> {

    public DelCircleMemberTask(boolean isCache, AppServerTaskCallback<Void, AppServerResJO> callback) {
        super(ChatAppServerUrl.DEL_CIRCLE_MEMBER, isCache, callback);
    }

    @Override
    protected Object getBody(TaskParams params) {
        ReqBodyJO body = new ReqBodyJO();
        body.gid = params.gid;
        body.members = params.members;
        return body;
    }

    public static class TaskParams extends Params {
        /**
         * The items go into the body unchanged and in list order. Nothing here checks for
         * duplicates or for an empty list.
         */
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
