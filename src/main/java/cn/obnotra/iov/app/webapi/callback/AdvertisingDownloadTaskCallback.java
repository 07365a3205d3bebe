package cn.obnotra.iov.app.webapi.callback;

import org.apache.http.Header;

import java.io.File;

/**
 * Outcome of downloading an advertising page to a local file: onSuccess with the HTTP status,
 * the reply headers and the saved file, onFailure when nothing was saved.
 */
public abstract class AdvertisingDownloadTaskCallback {

    public void onSuccess(int statusCode, Header[] headers, File file) {
    }

    public void onFailure() {
    }
}
