/*
 * Posts a new CarEntity to CarAppServerUrl.ADD_CAR for the user and session in the query
 * parameters. BodyJO only wraps the car: getBody sends the car's own JSON, built by
 * MyJsonUtils.beanToJson and encoded as UTF-8, instead of the wrapper, so the car's fields sit at
 * the top level of the body rather than under a car key.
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
 * POST to CarAppServerUrl.ADD_CAR. The reply is parsed into AppServerResJO.
 */
public class AddCarTask extends AppServerRequest<AddCarTask.QueryParams, AddCarTask.BodyJO, AppServerResJO> {

    public AddCarTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, CarAppServerUrl.ADD_CAR, params, true, body, AppServerResJO.class, callback);
    }

    /**
     * The new car itself (its fields are the keys the server reads) is the body.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        // With no body object or no car, Volley gets null from getBody and sends the POST with no
        // body bytes.
        if (getBodyObject() == null || getBodyObject().car == null) {
            return null;
        }
        try {
            return MyJsonUtils.beanToJson(getBodyObject().car).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * A holder only: because getBody is overridden, this object's own shape never reaches the
     * server, only the car inside it.
     */
    public static class BodyJO {
        public CarEntity car;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
