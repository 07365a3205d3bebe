package cn.obnotra.iov.app.webapi.callback;


import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;

/**
 * The app's callback for app-server requests with a body.
 */
public abstract class MyAppServerTaskCallback<Q, B, R> extends AppServerTaskCallback<Q, B, R> {
}
