/*
 * Gives AppServerTask the push-type endpoint, and defines a uid/sid query and a body with one
 * pushtype string. BodyJO.toContentValues turns that same value into a ContentValues with one
 * column.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.ContentValues;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to UserAppServerUrl.SET_PUSH_TYPE.
 */
public class SetMessagePushTypeTask extends AppServerTask<SetMessagePushTypeTask.QueryParams, AppServerResJO> {

    @Override
    public String getUrl() {
        return UserAppServerUrl.SET_PUSH_TYPE;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        public String pushtype;

        /**
         * The change as user_info column values (new_message_push_type).
         */
        public ContentValues toContentValues() {
            // Creates a new ContentValues on each call, holding just the one key. A null pushtype
            // is stored as a null value.
            ContentValues values = new ContentValues();
            // The column key is a literal string, so it must match the column name used wherever
            // these values are applied.
            values.put("new_message_push_type", pushtype);
            return values;
        }
    }

}
