/*
 * Posts a new Kartor number to the user server and, acting as its own post-processor, writes it
 * into the caller's local user info. The number travels in BodyJO.username. process reads it back
 * from the request, together with the query's userId, and saves both through AppHelper's user info
 * data.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to UserAppServerUrl.UPDATE_KARTOR_NO.
 */
public class UpdateKartorNumTask extends AppServerRequest<UpdateKartorNumTask.QueryParams, UpdateKartorNumTask.BodyJO, AppServerResJO> implements ResponsePostProcessor<UpdateKartorNumTask.QueryParams, UpdateKartorNumTask.BodyJO, AppServerResJO> {

    public UpdateKartorNumTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.UPDATE_KARTOR_NO, params, true, body, AppServerResJO.class, callback);
    }

    /**
     * Runs on the network thread before the reply is delivered; only for an accepted reply.
     */
    @Override
    public AppServerResJO process(EnhancedRequest<UpdateKartorNumTask.QueryParams, UpdateKartorNumTask.BodyJO, AppServerResJO> request, AppServerResJO response) throws Throwable {
        // The new Kartor account is stored in the user's local row once the server accepted it.
        if (!AppHelper.getInstance().getUserInfoData().saveMyInfo(request.getQueryParams().userId,
                new UserInfo.ContentValuesBuilder().putKartorNum(request.getBodyObject().username).build())) {
            // A false from saveMyInfo becomes this exception, so the failed local write leaves
            // process instead of the reply.
            throw new RuntimeException(":更新我的信息失败");
        }
        // The reply is returned unchanged; only the local row is touched.
        return response;
    }

    @Override
    public boolean throwProcessError() {
        // A constant false, the same answer StoredDataTask gives.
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
         * process reads this same field from the request body, so the value sent and the value
         * stored always match.
         */
        public String username;
    }

}
