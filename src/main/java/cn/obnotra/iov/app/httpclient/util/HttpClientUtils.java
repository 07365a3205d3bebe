package cn.obnotra.iov.app.httpclient.util;

import com.loopj.android.http.RequestParams;

import java.lang.reflect.Method;

/**
 * URL helpers for pages opened with query strings.
 */
public final class HttpClientUtils {

    private HttpClientUtils() {
    }

    /**
     * Appends the params' URL-encoded "k=v&k=v" form to url (after "&" when url already has a
     * query). With shouldEncodeUrl, spaces in the url are written as %20.
     */
    public static String getUrlWithQueryString(boolean shouldEncodeUrl, String url, RequestParams params) {
        if (url == null) {
            return null;
        }
        if (shouldEncodeUrl) {
            url = url.replace(" ", "%20");
        }
        if (params != null) {
            String paramString = getParamString(params).trim();
            if (!paramString.isEmpty() && !paramString.equals("?")) {
                url += url.contains("?") ? "&" : "?";
                url += shouldEncodeUrl ? paramString.replace(" ", "%20") : paramString;
            }
        }
        return url;
    }

    /**
     * The params as an URL-encoded "k=v&k=v" string (the library's own encoding); its plain
     * toString form when that cannot be reached.
     */
    private static String getParamString(RequestParams params) {
        try {
            Method method = RequestParams.class.getDeclaredMethod("getParamString");
            method.setAccessible(true);
            return (String) method.invoke(params);
        } catch (Exception e) {
            return params.toString();
        }
    }
}
