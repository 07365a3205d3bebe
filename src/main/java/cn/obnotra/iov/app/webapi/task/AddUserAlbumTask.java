/*
 * Posts the user's album, a list of UserImageRequest, to UserAppServerUrl.ADD_USER_ALBUM. The task
 * is also its own ResponsePostProcessor: once the reply is parsed, process writes the same album,
 * as JSON, into the local user row keyed by the uid query parameter, and only then returns the
 * reply. It reads both the query parameters and the body from the request, so both must be set. If
 * the local save reports failure, process throws a RuntimeException instead of returning the
 * reply.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.bean.UserImageRequest;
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
 * POST to UserAppServerUrl.ADD_USER_ALBUM.
 */
public class AddUserAlbumTask extends AppServerRequest<AddUserAlbumTask.QueryParams, AddUserAlbumTask.BodyJO, AppServerResJO> implements ResponsePostProcessor<AddUserAlbumTask.QueryParams, AddUserAlbumTask.BodyJO, AppServerResJO> {

    public AddUserAlbumTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.ADD_USER_ALBUM, params, true, body, AppServerResJO.class, callback);
    }

    /**
     * Runs on the network thread before the reply is delivered.
     */
    @Override
    public AppServerResJO process(EnhancedRequest<AddUserAlbumTask.QueryParams, AddUserAlbumTask.BodyJO, AppServerResJO> request, AppServerResJO response) throws Throwable {
        // The saved album is kept in the user's local row (object data), where the profile
        // screens read it.
        if (!AppHelper.getInstance().getUserInfoData().saveMyInfo(request.getQueryParams().userId,
                new UserInfo.ContentValuesBuilder().objectData(MyJsonUtils.beanToJson(request.getBodyObject().albums)).build())) {
            // The message reads "failed to update my album"; in this case the reply object is not
            // returned.
            throw new RuntimeException(":更新我的相册失败");
        }
        // Reached only when the local save succeeded; the reply is passed on unchanged.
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
         * Sent as a JSON array under albums, and the same list is turned into the object data
         * saved locally, so the local copy matches what was posted.
         */
        public ArrayList<UserImageRequest> albums;
    }

}
