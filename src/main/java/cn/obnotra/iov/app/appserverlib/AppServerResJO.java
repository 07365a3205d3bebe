package cn.obnotra.iov.app.appserverlib;

/**
 * The reply envelope of the older chat/circle tasks; the same envelope as the request layer's
 * (code, msg).
 */
public class AppServerResJO extends cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO {
}
