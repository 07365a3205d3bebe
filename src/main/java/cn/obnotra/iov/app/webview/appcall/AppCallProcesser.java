package cn.obnotra.iov.app.webview.appcall;

import android.net.Uri;

/**
 * Handles one kind of app call made by a web page (an "appcall" link naming a method); the
 * whole link is handed over, so its query parameters can be read.
 */
public interface AppCallProcesser {
    void process(Uri appCallUri);
}
