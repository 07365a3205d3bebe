package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to CarAppServerUrl.FAULT_PLAYBACK. The reply is parsed into GetCarFaultPlayBackBaseTask.ResJO.
 */
public class GetCarFaultPlayBackTask extends AppServerRequest<GetCarFaultPlayBackTask.QueryParams, Void, GetCarFaultPlayBackTask.GetCarFaultPlayBackBaseTask.ResJO> {

    public GetCarFaultPlayBackTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, GetCarFaultPlayBackBaseTask.ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.FAULT_PLAYBACK, params, true, GetCarFaultPlayBackBaseTask.ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "time")
        public long time;
        @QueryParam(key = "carid")
        public String carId;
    }
}
