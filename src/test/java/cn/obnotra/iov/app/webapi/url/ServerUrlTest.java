/*
 * Checks that each URL constant is built from the static host fields as they stand when its
 * class's initUrl runs, so hosts must be set before initUrl is called.
 */
package cn.obnotra.iov.app.webapi.url;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServerUrlTest {

    @Test
    public void buildsEachUrlFromTheHostsSetBeforeInit() {
        BaseAppServerUrl.hostAppServer = "http://a";
        BaseAppServerUrl.hostUser = "http://u";
        BaseAppServerUrl.hostLogin = "http://l";
        BaseAppServerUrl.hostShop = "http://s";
        CarAppServerUrl.initUrl();
        UserAppServerUrl.initUrl();
        KartorServiceServerUrl.initUrl();
        assertEquals("http://a/appserver/cars_list", CarAppServerUrl.GET_CAR_LIST);
        assertEquals("http://u/get/black/user", UserAppServerUrl.GET_BLACK_LIST);
        assertEquals("http://l/user/login/pasword/reset", UserAppServerUrl.RESET_LOGIN_PWD);
        assertEquals("http://s/wap/index.php", KartorServiceServerUrl.SERVICE_INDEX);

        BaseAppServerUrl.hostAppServer = "http://b";
        assertEquals("http://a/appserver/cars_list", CarAppServerUrl.GET_CAR_LIST);
        CarAppServerUrl.initUrl();
        assertEquals("http://b/appserver/cars_list", CarAppServerUrl.GET_CAR_LIST);
    }

    @Test
    public void theRescuePageIsAPathUnderItsHost() {
        BaseAppServerUrl.hostSpsH5 = "http://h";
        WebViewUrl.initUrl();
        assertEquals("http://h/ask_rescue", WebViewUrl.ASK_RESCUE);
    }
}
