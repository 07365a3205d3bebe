/*
 * Downloads the circles a user follows and stores them in the group data. process runs with the
 * finished request and the parsed reply. It turns each non-null Circle into ContentValues through
 * toContentValues, then passes the whole list, with the uid from the request, to saveFocusCircles.
 * A failed save raises an exception; a successful one is logged, and the same reply object is
 * returned.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.ContentValues;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * GET of the circles the user follows. As post-processor the task stores them locally (group
 * data of the user) before the callback gets the reply.
 */
public class GetFocusCirclesTask extends AppServerRequest<GetFocusCirclesTask.QueryParams, Void, GetFocusCirclesTask.ResJO>
        implements ResponsePostProcessor<GetFocusCirclesTask.QueryParams, Void, GetFocusCirclesTask.ResJO> {

    public GetFocusCirclesTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, ChatAppServerUrl.GET_FOCUS_CIRCLES, params, true, ResJO.class, callback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) throws Throwable {
        // The uid comes from the request's own QueryParams, so the rows are saved for the user who
        // made the request, whatever the reply contains.
        String userId = request.getQueryParams().userId;
        List<ContentValues> circles = new ArrayList<>();
        // A null result leaves the list empty, and saveFocusCircles is still called with zero
        // rows. For example, result [A, null, B] yields 2 rows, and a null result yields 0.
        if (response.result != null) {
            for (ResJO.Circle circle : response.result) {
                if (circle != null) {
                    circles.add(circle.toContentValues());
                }
            }
        }
        // A false return becomes a RuntimeException, so the log line and the return below run only
        // after a successful save.
        if (!AppHelper.getInstance().getGroupData().saveFocusCircles(userId, circles)) {
            throw new RuntimeException(":保存关注的车友圈失败");
        }
        Log.i("GetFocusCirclesTask", "uid=" + userId + ", " + circles.size() + ":保存成功");
        return response;
    }

    @Override
    public boolean throwProcessError() {
        // false is this task's answer to throwProcessError, which the ResponsePostProcessor
        // contract declares alongside process.
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<Circle> result;

        public static class Circle {
            public String gid;
            public String gname;
            public String gpic;
            public String gtype;
            public int remind;

            /**
             * 转换成GroupInfo表的ContentValues数据
             */
            public ContentValues toContentValues() {
                ContentValues values = new ContentValues();
                values.put("group_id", gid);
                values.put("group_type", gtype);
                values.put("group_name", gname);
                values.put("group_avatar_path", gpic);
                // remind is an int, so a value the reply leaves out is stored as 0.
                values.put("group_remind", remind);
                // Stamped with the device clock in milliseconds at conversion time, not with a
                // time from the reply. All rows from one reply therefore get nearly equal stamps.
                values.put("last_update_time", System.currentTimeMillis());
                return values;
            }
        }
    }
}
