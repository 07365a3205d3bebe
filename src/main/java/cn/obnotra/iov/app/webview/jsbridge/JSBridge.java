package cn.obnotra.iov.app.webview.jsbridge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between the script of a web page and the app. The page calls
 * {@code window.KartorJSBridge.callAPI(interface, api, json)} (which returns the answer as JSON)
 * and {@code window.KartorJSBridge.sendEvent(interface, eventId, json, callbackName)}; answers to
 * events and later answers to api calls go to the named javascript callback.
 */
public class JSBridge {

    /** Name of the bridge object in the page. */
    public static final String JS_INTERFACE_NAME = "KartorJSBridge";
    /** Key, in the parameters of a call, of the javascript function that takes a later answer. */
    public static final String KEY_CALLBACK = "callback";

    private final WebView mWebView;
    private final JSBridgeListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public JSBridge(WebView webView, JSBridgeListener listener) {
        mWebView = webView;
        mListener = listener;
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
        }
    }

    @JavascriptInterface
    public String callAPI(String interfaceName, String apiName, String paramsJson) {
        if (mListener == null) {
            return null;
        }
        final JSONObject result = mListener.onApiCall(interfaceName, apiName, getJSONObject(paramsJson));
        return result == null ? null : result.toString();
    }

    @JavascriptInterface
    public void sendEvent(String interfaceName, String eventId, String paramsJson, final String callbackName) {
        if (mListener == null) {
            return;
        }
        mListener.onEvent(interfaceName, eventId, getJSONObject(paramsJson), new JSBridgeCallback() {
            @Override
            public void callback(JSONObject result) {
                callJavascript(mWebView, callbackName, result);
            }
        });
    }

    /** The object of the JSON text; an empty object for missing or bad text. */
    public static JSONObject getJSONObject(String json) {
        if (json == null || json.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Sends a later answer of an api call to the page: to the callback named in the parameters
     * the call was started with.
     */
    public static void callAPICallback(WebView webView, JSONObject startParams, JSONObject result) {
        if (startParams == null) {
            return;
        }
        final String callbackName = startParams.optString(KEY_CALLBACK, null);
        callJavascript(webView, callbackName, result);
    }

    private static void callJavascript(final WebView webView, String callbackName, JSONObject result) {
        if (webView == null || callbackName == null || callbackName.isEmpty()) {
            return;
        }
        final String script = "javascript:" + callbackName + "(" + (result == null ? "null" : result.toString()) + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
