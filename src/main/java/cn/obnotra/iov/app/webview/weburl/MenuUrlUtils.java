package cn.obnotra.iov.app.webview.weburl;

/**
 * Makes the web addresses of the web tabs of the main menu.
 */
public final class MenuUrlUtils {

    private MenuUrlUtils() {
    }

    public static BaseWebUrl getMenuUrl(String url) {
        return new BaseWebUrl(url);
    }
}
