/*
 * Gives AppServerTask the authorize-switch endpoint, and defines a uid/sid query and a body
 * holding an int authorize. BodyJO can also turn that value into ContentValues through UserInfo's
 * builder, so the same value can feed a local update.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.ContentValues;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to UserAppServerUrl.SET_AUTHORIZE_SWITCH.
 */
public class SetFriendVerityAuthorizeTask extends AppServerTask<SetFriendVerityAuthorizeTask.QueryParams, AppServerResJO> {

    @Override
    public String getUrl() {
        return UserAppServerUrl.SET_AUTHORIZE_SWITCH;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        public int authorize;

        /**
         * The change as user_info column values (friend validation).
         */
        public ContentValues toContentValues() {
            // Passes authorize through unchanged with no mapping, and builds a new ContentValues
            // on each call.
            return new UserInfo.ContentValuesBuilder().putFriendValidate(authorize).build();
        }
    }

}
