/*
 * Asks the server for the latest release with a GET and lets the caller decide whether to offer an
 * update. The reply's result holds the release's version code as a string, a version name and a
 * url. needUpdate compares that code with the installed app's code taken from AppHelper. No body
 * is sent.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.sys.AppHelper;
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
 * GET to CommonDataServerUrl.CHECK_VERSION_UPDATE. The reply is parsed into ResJO.
 */
public class CheckVersionUpdateTask extends AppServerRequest<CheckVersionUpdateTask.QueryParams, Void, CheckVersionUpdateTask.ResJO> {

    public CheckVersionUpdateTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.CHECK_VERSION_UPDATE, params, true, ResJO.class, callback);
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * The version code of the latest release.
             */
            public String version;
            public String versionname;
            public String url;

            /**
             * Whether the latest release is newer than the installed app.
             */
            public boolean needUpdate() {
                // parseInt throws NumberFormatException for null, empty or non-numeric text, so a
                // missing or malformed version counts as no update. For example, "12" against an
                // installed 11 gives true, "12" against 12 gives false, and "1.2" gives false.
                try {
                    // The comparison is strict, so an equal code is not an update. AppHelper is
                    // asked for the installed code on every call.
                    return Integer.parseInt(version) > AppHelper.getInstance().getVersionCode();
                } catch (NumberFormatException e) {
                    return false;
                }
            }

            /**
             * Returns versionname as the reply gave it, which may be null.
             */
            public String getVersionName() {
                return versionname;
            }
        }
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
