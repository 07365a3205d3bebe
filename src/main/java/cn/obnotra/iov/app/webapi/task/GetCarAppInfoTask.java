/*
 * Posts a list of app ids and a car id to fetch per-car app info. Before the callback, process
 * stores the reply locally. The response is parsed into ResJO, which carries the apps plus a car
 * detection score and a car report of duration, fuel and mileage.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.applicationopen.model.CarAppExtra;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.url.ApplicationOpenServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.util.ArrayList;

public class GetCarAppInfoTask extends
        AppServerRequest<GetCarAppInfoTask.QueryParams, GetCarAppInfoTask.BodyJO, GetCarAppInfoTask.ResJO>
        implements ResponsePostProcessor<GetCarAppInfoTask.QueryParams, GetCarAppInfoTask.BodyJO, GetCarAppInfoTask.ResJO> {

    public GetCarAppInfoTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, ApplicationOpenServerUrl.GET_CAR_APP_INFO, params, true, body, ResJO.class, callback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, BodyJO, ResJO> request, ResJO response) throws Throwable {
        AppHelper appHelper = AppHelper.getInstance();
        // The cid comes from the request body, so the saved reply is tied to the car the request
        // named.
        response.cid = getBodyObject().cid;
        boolean saved = appHelper.getCarData().saveCarAppUpdateInfo(request.getQueryParams().userId, response);
        // A failed save throws instead of returning, so the success log line and the return are
        // skipped.
        if (!saved) {
            throw new RuntimeException(":保存我的车应用数据失败");
        }
        Log.i("GetCarAppInfoTask", "cid=" + response.cid + ":保存成功");
        return response;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        /**
         * Ids of the apps to query; cid names the car and is copied onto the response.
         */
        public String[] appid;
        public String cid;
    }

    public static class ResJO extends AppServerResJO {
        public String cid;
        public Result result;
    }

    public static class Result {
        public ArrayList<CarAppExtra> apps;
        public CarDetect car_detect;
        public CarReport car_report;

        public static class CarDetect {

            public int score;
            /**
             * The detection time is held both as display text and as a number.
             */
            public String time_str;
            public long time;
        }

        public static class CarReport {
            public long duration;
            public double fuel;
            public double mile;
        }
    }

}
