// Stand-in for the volley extension request (com.android.volley.ext), over real volley 1.2.1:
// a volley Request that carries typed query params and a typed body next to its reply type.
package com.android.volley.ext;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * @param <Q> query params
 * @param <B> body
 * @param <R> reply
 */
public abstract class EnhancedRequest<Q, B, R> extends Request<R> {

    public EnhancedRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /** The query params this request was made with. */
    public abstract Q getQueryParams();

    /** The body this request sends, or null. */
    public abstract B getBodyObject();
}
