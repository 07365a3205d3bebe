package cn.obnotra.iov.app.webview.jsbridge;

import org.json.JSONObject;

/**
 * Answers an event sent by a web page: the result goes back to the page's callback.
 */
public interface JSBridgeCallback {
    void callback(JSONObject result);
}
