package cn.obnotra.iov.app.httpclient.appserver;

/**
 * Receives the outcome of one app-server request on the main thread. onSuccess gets the reply when
 * the server accepted the request, onFailure when it answered with its own failure code, onError
 * when no usable reply came (network, HTTP or parse error). Nothing is delivered while acceptResp
 * returns false.
 *
 * @param <Q> the query params the request was built from
 * @param <B> the request body (Void when there is none)
 * @param <R> the parsed reply
 */
public abstract class AppServerTaskCallback<Q, B, R> {

    public void onSuccess(Q queryParams, B body, R resJO) {
    }

    public void onFailure(Q queryParams, B body, R resJO) {
    }

    public void onError(Throwable error) {
    }

    public void onCancelled() {
    }

    /**
     * The server refused the request's timestamp.
     */
    public void onTimestampInvalid(String msg) {
    }

    /**
     * The server refused the request's checksum.
     */
    public void onChecksumInvalid() {
    }

    /**
     * Whether the reply is still wanted (a screen returns false once it is destroyed).
     */
    public boolean acceptResp() {
        return true;
    }
}
