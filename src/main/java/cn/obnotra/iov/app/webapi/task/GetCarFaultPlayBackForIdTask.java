/*
 * Loads a shared fault playback by share id. It reuses the base class's GET setup and its ResJO,
 * so callers handle this task and GetCarFaultPlayBackTask with one result type.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

/**
 * GET of a shared fault playback by its share id.
 */
public class GetCarFaultPlayBackForIdTask extends GetCarFaultPlayBackBaseTask<GetCarFaultPlayBackForIdTask.QueryParams> {

    public GetCarFaultPlayBackForIdTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, GetCarFaultPlayBackBaseTask.ResJO> callback) {
        // The base class fixes the GET method and the ResJO class, so only the URL and params vary
        // here.
        super(CarAppServerUrl.FAULT_PLAYBACK_BY_Id, params, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        /**
         * Sent under key id, next to cid, which is also sent.
         */
        @QueryParam(key = "id")
        public String shareId;
    }
}
