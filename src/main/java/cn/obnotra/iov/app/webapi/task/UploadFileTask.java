package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to CommonDataServerUrl.UPLOAD_FILE. The reply is parsed into ResJO.
 */
public class UploadFileTask extends AppServerRequest<UploadFileTask.QueryParams, Void, UploadFileTask.ResJO> {

    public UploadFileTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.UPLOAD_FILE, params, true, ResJO.class, callback);
    }

    public static class FileType {

        public static class AVATAR {
        }

        public static class IMAGE {
        }
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "avatar")
        public String aVATAR;
        @QueryParam(key = "path")
        public String path;
    }

    public static class ResJO extends AppServerResJO {
    }
}
