/*
 * Shares one recorded car track. Execute in AppServerTask posts a ReqBodyJO to the share-track URL
 * and parses the reply as ResJO. getBody copies every TaskParams field except userId and
 * sessionId. Those two are annotated as the query parameters uid and sid, so they travel in the
 * signed query rather than in the body. A success delivers only the reply's result object, not the
 * whole envelope.
 */
package cn.obnotra.iov.app.appserver.task;

import cn.obnotra.iov.app.appserverlib.AppServerResJO;
import cn.obnotra.iov.app.appserverlib.AppServerTask;
import cn.obnotra.iov.app.appserverlib.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

/**
 * Shares a track of a car; a success delivers the reply's result.
 */
public class ShareTrackTask extends AppServerTask<ShareTrackTask.TaskParams, ShareTrackTask.ResJO.Result, ShareTrackTask.ResJO> {

    public ShareTrackTask(boolean isCache, AppServerTaskCallback<ResJO.Result, ResJO> callback) {
        super(isCache, callback);
    }

    @Override
    protected String getUrl() {
        return ChatAppServerUrl.SHARE_CAR_TRACK;
    }

    @Override
    protected Object getBody(TaskParams params) {
        ReqBodyJO body = new ReqBodyJO();
        body.cid = params.cid;
        body.start = params.start;
        body.end = params.end;
        body.saddress = params.saddress;
        body.eaddress = params.eaddress;
        body.mile = params.mile;
        body.fuel = params.fuel;
        body.duration = params.duration;
        return body;
    }

    @Override
    protected Class<ResJO> getResClass() {
        return ResJO.class;
    }

    @Override
    protected ResJO.Result getResult(ResJO resJO) {
        // The envelope's code and msg are dropped on success, while onFailure still receives the
        // whole ResJO.
        return resJO.result;
    }

    /**
     * These params do not extend CircleTask.Params. They declare the uid and sid query fields
     * themselves and carry no circle id.
     */
    public static class TaskParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        public String cid;
        public long start;
        public long end;
        public String saddress;
        public String eaddress;
        public double mile;
        public double fuel;
        public float duration;
    }

    public static class ReqBodyJO {
        public String cid;
        public long start;
        public long end;
        public String saddress;
        public String eaddress;
        public double mile;
        public double fuel;
        public float duration;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
        }
    }
}
