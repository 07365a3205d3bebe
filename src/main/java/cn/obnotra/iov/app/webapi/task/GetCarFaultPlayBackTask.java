/*
 * Loads a car's fault playback at a given time. Only the URL and QueryParams differ from the
 * share-id task, and the reply arrives in the base class's ResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

/**
 * GET of the fault playback of a car at a time.
 */
public class GetCarFaultPlayBackTask extends GetCarFaultPlayBackBaseTask<GetCarFaultPlayBackTask.QueryParams> {

    public GetCarFaultPlayBackTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, GetCarFaultPlayBackBaseTask.ResJO> callback) {
        super(CarAppServerUrl.FAULT_PLAYBACK, params, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        /**
         * A primitive long under key time, so it cannot be left unset; its default is 0.
         */
        @QueryParam(key = "time")
        public long time;
    }
}
