package cn.obnotra.iov.app.webapi.callback;


import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;

/**
 * The app's callback for app-server requests without body.
 */
public abstract class MyAppServerGetTaskCallback<Q, R> extends AppServerGetTaskCallback<Q, R> {
}
