package cn.obnotra.iov.app.httpclient.util;

import com.loopj.android.http.RequestParams;

/**
 * URL helpers for pages opened with query strings.
 */
public final class HttpClientUtils {

    private HttpClientUtils() {
    }

    /**
     * Appends the params' "k=v&k=v" form to url (after "&" when url already has a query). With
     * shouldEncodeUrl, spaces are written as %20.
     */
    public static String getUrlWithQueryString(boolean shouldEncodeUrl, String url, RequestParams params) {
        if (url == null) {
            return null;
        }
        if (shouldEncodeUrl) {
            url = url.replace(" ", "%20");
        }
        if (params != null) {
            String paramString = params.toString().trim();
            if (!paramString.isEmpty() && !paramString.equals("?")) {
                url += url.contains("?") ? "&" : "?";
                url += shouldEncodeUrl ? paramString.replace(" ", "%20") : paramString;
            }
        }
        return url;
    }
}
