/*
 * Requests the user's car list from CarAppServerUrl.GET_CAR_LIST. In process, each non-null
 * ResultItem becomes a ContentValues row keyed by the uid from the request's own query, and the
 * batch goes to saveMyCarList on the car data held by AppHelper. A failed save ends process with a
 * RuntimeException. A successful one is logged with the row count, and the reply goes on
 * unchanged.
 */
package cn.obnotra.iov.app.webapi.task;

import com.android.volley.ext.ResponsePostProcessor;
import com.android.volley.ext.EnhancedRequest;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.sys.AppHelper;
import android.content.ContentValues;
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
 * GET to CarAppServerUrl.GET_CAR_LIST. The reply is parsed into ResJO.
 */
public class GetMyCarListTask extends AppServerRequest<GetMyCarListTask.QueryParams, Void, GetMyCarListTask.ResJO>
        implements ResponsePostProcessor<GetMyCarListTask.QueryParams, Void, GetMyCarListTask.ResJO> {

    public GetMyCarListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_LIST, params, true, ResJO.class, callback);
    }

    /**
     * The received car list replaces the locally stored cars of the user before the callback gets the reply.
     */
    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) throws Throwable {
        // The owner id is read back from the request's query, not from the reply, so the rows
        // belong to whichever uid was sent.
        String userId = request.getQueryParams().userId;
        List<ContentValues> cars = new ArrayList<>();
        // A null result is not skipped: the empty list still reaches saveMyCarList below.
        if (response.result != null) {
            for (ResJO.ResultItem item : response.result) {
                // Null entries are dropped, so the row count can be lower than the reply's list
                // size. For example, three entries with one null give two rows and a log count of
                // 2.
                if (item != null) {
                    cars.add(item.toContentValues(userId));
                }
            }
        }
        // Only a false return counts as failure; the exception message is Chinese text saying the
        // car list could not be saved.
        if (!AppHelper.getInstance().getCarData().saveMyCarList(userId, cars)) {
            throw new RuntimeException(":保存我的车辆列表失败");
        }
        // Reached only after a successful save, with the number of rows actually passed in.
        Log.i("GetMyCarListTask", "uid=" + userId + ", " + cars.size() + ":保存成功");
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

    public static class ResJO extends AppServerResJO {
        public ArrayList<ResultItem> result;

        /**
         * One car of the user.
         */
        public static class ResultItem {
            /**
             * cid becomes car_id in the stored row, and the other reply fields map the same way in
             * toContentValues.
             */
            public String cid;
            public String plate;
            public String nick;
            public String path;
            public String vin;
            public String engine;
            public String modelid;
            public String model;
            public String typeid;
            public String typename;
            public String brandpath;
            public String bind;
            public String online;
            public String din;
            public String dtype;
            public int verify_state;
            public String gid;
            /**
             * "1": the car's message notice is on, "0": off.
             */
            public String overallright;

            /**
             * 转换成CarInfo表的ContentValues数据
             */
            public ContentValues toContentValues(String ownerId) {
                // Each key is a literal column name, so renaming a column means editing this list.
                ContentValues values = new ContentValues();
                values.put("car_id", cid);
                // ownerId is the caller's argument, not a reply field; process passes the uid from
                // the query.
                values.put("owner_id", ownerId);
                values.put("plate_num", plate);
                values.put("nickname", nick);
                values.put("avatar_path", path);
                values.put("vin", vin);
                values.put("engine_num", engine);
                values.put("model_id", modelid);
                values.put("model_string", model);
                values.put("type_id", typeid);
                values.put("car_type_name", typename);
                values.put("car_brand_path", brandpath);
                values.put("car_device_bind_status", bind);
                values.put("car_device_online_status", online);
                values.put("car_device_code", din);
                values.put("car_device_type", dtype);
                // verify_state is stored as an Integer, while every other value here is a String.
                values.put("car_verify_status", verify_state);
                values.put("car_group_id", gid);
                return values;
            }
        }
    }
}
