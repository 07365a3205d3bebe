/*
 * Fetches the car models for one type id. QueryParams carries uid, sid and typeid, and the
 * constructor fixes GET and the GET_CAR_MODEL_LIST endpoint. The callback gets a ResJO whose
 * result is a list of CarModelBean items.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.car.typechoose.CarModelBean;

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
 * GET to CarAppServerUrl.GET_CAR_MODEL_LIST. The reply is parsed into ResJO.
 */
public class GetCarModelListTask extends AppServerRequest<GetCarModelListTask.QueryParams, Void, GetCarModelListTask.ResJO> {

    public GetCarModelListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_MODEL_LIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "typeid")
        public String typeId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * The elements are the CarModelBean type from the car typechoose package, so changing that
         * bean changes what this reply can hold. The field is null until set.
         */
        public List<CarModelBean> result;
    }
}
