package cn.obnotra.iov.app.httpclient.appserver.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the query parameter map of an app-server request. Values are kept as strings; a null
 * value is left out.
 */
public final class QueryParamBuilder {

    public static final String KEY_USER_ID = "uid";
    public static final String KEY_SESSION_ID = "sid";
    public static final String KEY_TIMESTAMP = "ts";

    private final Map<String, String> mParams = new LinkedHashMap<>();

    private QueryParamBuilder() {
    }

    public static QueryParamBuilder create() {
        return new QueryParamBuilder();
    }

    /**
     * The caller's identity: user id and session id.
     */
    public QueryParamBuilder putTokenData(String userId, String sessionId) {
        put(KEY_USER_ID, userId);
        put(KEY_SESSION_ID, sessionId);
        return this;
    }

    /**
     * The current time in milliseconds.
     */
    public QueryParamBuilder putTimestamp() {
        return put(KEY_TIMESTAMP, System.currentTimeMillis());
    }

    public QueryParamBuilder put(String key, Object value) {
        if (key != null && value != null) {
            mParams.put(key, String.valueOf(value));
        }
        return this;
    }

    public Map<String, String> build() {
        return mParams;
    }
}
