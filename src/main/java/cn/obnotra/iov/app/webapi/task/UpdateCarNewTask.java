/*
 * Posts car details to UPDATE_CAR_V49, either as a ReqBodyJO or as a whole CarEntity. The first
 * constructor passes the ReqBodyJO to the base class and leaves mCar null; the second passes a
 * null body and keeps the car. getBody then chooses: with no car it returns the base body, and
 * with a car it serializes the car itself.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.car.CarEntity;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.UnsupportedEncodingException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to CarAppServerUrl.UPDATE_CAR_V49. The reply is parsed into AppServerResJO.
 */
public class UpdateCarNewTask extends AppServerRequest<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO> {

    /**
     * Non-null only when the task was built from a CarEntity; it is final, so each task keeps one
     * body form.
     */
    private final CarEntity mCar;

    public UpdateCarNewTask(QueryParams params, ReqBodyJO body, AppServerTaskCallback<QueryParams, ReqBodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, CarAppServerUrl.UPDATE_CAR_V49, params, true, body, AppServerResJO.class, callback);
        mCar = null;
    }

    /**
     * Sends the edited car itself (its fields are the keys the server reads) as the body.
     */
    public UpdateCarNewTask(QueryParams params, CarEntity car, AppServerTaskCallback<QueryParams, ReqBodyJO, AppServerResJO> callback) {
        // The typed body is null because getBody serializes mCar in its place.
        super(Request.Method.POST, CarAppServerUrl.UPDATE_CAR_V49, params, true, null, AppServerResJO.class, callback);
        mCar = car;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mCar == null) {
            return super.getBody();
        }
        try {
            // MyJsonUtils turns the car into one JSON string, and the request sends its UTF-8
            // bytes.
            return MyJsonUtils.beanToJson(mCar).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            // getBytes(String) declares this checked exception even though every Java platform
            // must support UTF-8; if it were thrown, the request would carry a null body.
            return null;
        }
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    /**
     * The annual inspection details of a car ("1" in opt: modify).
     */
    public static class ReqBodyJO {
        public String cid;
        public String opt;
        public String register;
        public String nsexpiretime;
        public String nsthistime;
    }
}
