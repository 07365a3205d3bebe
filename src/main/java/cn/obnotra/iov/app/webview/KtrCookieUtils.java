package cn.obnotra.iov.app.webview;

import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.AccountData;

/**
 * The cookies the app's web pages read: the sign-on of the logged-in user (user, session and the
 * car the page is about) and the app and device the page runs in. They are set for the host of
 * each page before it loads.
 */
public final class KtrCookieUtils {

    private static final String COOKIE_UID = "ktr_uid";
    private static final String COOKIE_SSO_TOKEN = "ktr_sso_token";
    private static final String COOKIE_CID = "ktr_cid";
    private static final String COOKIE_APP_VERSION = "ktr_app_version";
    private static final String COOKIE_PLATFORM = "ktr_platform";
    private static final String COOKIE_OS_VERSION = "ktr_os_version";

    private KtrCookieUtils() {
    }

    private static String getHost(String url) {
        if (url == null) {
            return null;
        }
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    private static void setCookie(CookieManager manager, String url, String name, String value) {
        manager.setCookie(url, name + "=" + (value == null ? "" : value) + "; path=/");
    }

    /** Sets the sign-on cookies of the logged-in user, and the car, for the host of the page. */
    public static void refreshSSOTokenCookie(String url, String carId) {
        if (getHost(url) == null) {
            return;
        }
        final CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        final AppHelper appHelper = AppHelper.getInstance();
        setCookie(manager, url, COOKIE_UID, appHelper.getUserId());
        setCookie(manager, url, COOKIE_SSO_TOKEN, AccountData.getInstance(appHelper.getContext()).getSessionId());
        setCookie(manager, url, COOKIE_CID, carId);
        manager.flush();
    }

    /** Sets the cookies that tell the page the app version and the device system. */
    public static void refreshUserAgentCookie(String url) {
        if (getHost(url) == null) {
            return;
        }
        final CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        setCookie(manager, url, COOKIE_APP_VERSION, AppHelper.getInstance().getVersionName());
        setCookie(manager, url, COOKIE_PLATFORM, "android");
        setCookie(manager, url, COOKIE_OS_VERSION, Build.VERSION.RELEASE);
        manager.flush();
    }

    /** Removes every cookie (on logout). */
    public static void removeAllCookies() {
        final CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookies(null);
        manager.flush();
    }
}
