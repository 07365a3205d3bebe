package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.car.condition.faultRevert.CrashNode;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * Base of the fault (crash) playback GETs: by time and car, or by share id. Both answer with the
 * crash type, the device and the recorded points.
 */
public abstract class GetCarFaultPlayBackBaseTask<Q> extends AppServerRequest<Q, Void, GetCarFaultPlayBackBaseTask.ResJO> {

    protected GetCarFaultPlayBackBaseTask(String url, Q params, AppServerTaskCallback<Q, Void, ResJO> callback) {
        super(Request.Method.GET, url, params, true, ResJO.class, callback);
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public int crashType;
            public String din;
            public ArrayList<CrashNode> items;
        }
    }
}
