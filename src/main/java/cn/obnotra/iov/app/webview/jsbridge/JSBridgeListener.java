package cn.obnotra.iov.app.webview.jsbridge;

import org.json.JSONObject;

/**
 * Receives what the script of a web page sends through the bridge.
 */
public interface JSBridgeListener {

    /** An event of an interface; answer it through the callback when needed. */
    void onEvent(String interfaceName, String eventId, JSONObject jsonObj, JSBridgeCallback jsCallback);

    /** A call of an api of an interface; the returned object (or null) goes back to the page. */
    JSONObject onApiCall(String interfaceName, String apiName, JSONObject jsonObj);
}
