/*
 * Sends a GET to the car server's TEST_DEVICE_ONLINE address with a sender id next to the user and
 * session ids. There is no body, and the reply has only the common AppServerResJO fields, so any
 * outcome is read from those.
 */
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
 * GET to CarAppServerUrl.TEST_DEVICE_ONLINE. The reply is parsed into ResJO.
 */
public class TestDeviceOnlineTask extends AppServerRequest<TestDeviceOnlineTask.QueryParams, Void, TestDeviceOnlineTask.ResJO> {

    public TestDeviceOnlineTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.TEST_DEVICE_ONLINE, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "senderid")
        public String senderId;
    }

    public static class ResJO extends AppServerResJO {
    }
}
