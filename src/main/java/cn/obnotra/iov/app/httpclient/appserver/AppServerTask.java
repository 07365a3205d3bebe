package cn.obnotra.iov.app.httpclient.appserver;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerUtils;

import java.util.Map;

/**
 * An app-server request described by its class and run by AppServerTaskManager: the manager
 * creates the task with its no-argument constructor, takes the address from getUrl and the query
 * from processQueryParams (signed when needChecksum is true), and parses the reply into the
 * second type argument.
 *
 * @param <Q> query params
 * @param <R> reply
 */
public abstract class AppServerTask<Q, R> {

    public abstract String getUrl();

    public boolean needChecksum() {
        return false;
    }

    /**
     * By default the fields of params annotated with @QueryParam.
     */
    public Map<String, String> processQueryParams(Q params) {
        return AppServerUtils.readQueryParams(params);
    }
}
