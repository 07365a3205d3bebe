package cn.obnotra.iov.app.httpclient.json;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;

/**
 * Callback of a plain JSON GET to a service outside the app server (for example a geocoder): the
 * reply has no app-server envelope, so every parsed reply goes to onSuccess.
 */
public abstract class JsonGetTaskCallback<Q, R> extends AppServerTaskCallback<Q, Void, R> {
}
