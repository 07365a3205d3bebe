package cn.obnotra.iov.app.httpclient.appserver;

/**
 * Callback of a request without body (GET): the body slot is always null.
 */
public abstract class AppServerGetTaskCallback<Q, R> extends AppServerTaskCallback<Q, Void, R> {
}
