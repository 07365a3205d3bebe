package cn.obnotra.iov.app.webview.weburl;

import cn.obnotra.iov.app.webapi.url.WebViewUrl;

/**
 * Makes the web addresses of the web tabs of the main menu.
 */
public final class MenuUrlUtils {

    private MenuUrlUtils() {
    }

    /**
     * A whole address (with its scheme, as the mall's) loads as it is; a menu's path loads from
     * the customize host with the user's token.
     */
    public static BaseWebUrl getMenuUrl(String url) {
        return new BaseWebUrl(url == null || url.contains("://") ? url : WebViewUrl.getMenuCommonUrl(url));
    }
}
