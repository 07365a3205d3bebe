/*
 * Posts a notification-setting change whose body is a plain map rather than a fixed class.
 * BodyJOBuilder fills the map, getBodyJO hands it to the constructor along with the user and
 * session query, and the reply is a plain AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * POST to SET_DISTURB_MODE. The body holds only the switches the builder was given.
 */
public class SetDisturbModeTask extends AppServerRequest<SetDisturbModeTask.QueryParams, Map<String, Object>, AppServerResJO> {

    public SetDisturbModeTask(QueryParams params, Map<String, Object> body,
                              AppServerTaskCallback<QueryParams, Map<String, Object>, AppServerResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.SET_DISTURB_MODE, params, true, body, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    /**
     * Collects the notification settings to change; "1" is on and "2" is off.
     */
    public static class BodyJOBuilder {
        /**
         * Each builder owns one map, and create always makes a new builder, so each builder starts
         * with an empty body.
         */
        private final Map<String, Object> mBodyJO = new HashMap<>();

        public static BodyJOBuilder create() {
            return new BodyJOBuilder();
        }

        public BodyJOBuilder disturb(String disturb) {
            // put replaces any earlier value, so calling a setter twice keeps only the last value.
            // The same holds for sound, vibrate and the time pair.
            mBodyJO.put("disturb", disturb);
            return this;
        }

        public BodyJOBuilder sound(String sound) {
            mBodyJO.put("sound", sound);
            return this;
        }

        public BodyJOBuilder vibrate(String vibrate) {
            mBodyJO.put("vibrate", vibrate);
            return this;
        }

        public BodyJOBuilder disturbTime(int start, int end) {
            // Both bounds are stored as Integer values, not as strings like the other switches.
            // For example, create().sound("1").disturbTime(22, 7) gives the map {sound: "1",
            // start: 22, end: 7}.
            mBodyJO.put("start", start);
            mBodyJO.put("end", end);
            return this;
        }

        public Map<String, Object> getBodyJO() {
            // Returns the builder's own map, not a copy. Setters called after this still change
            // the body that was handed out.
            return mBodyJO;
        }
    }
}
