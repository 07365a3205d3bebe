package cn.obnotra.iov.app.webview.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import cn.obnotra.iov.app.discovery.group.GroupActivity;
import cn.obnotra.iov.app.discovery.group.GroupDetailActivity;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.user.FriendHomeActivity;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;

/**
 * A kartor link (ktrar_data with a type and its data) opens the screen its type names; a plain
 * web address opens in the app's web screen.
 */
@RunWith(AppProcessTestRunner.class)
public class KartorLinksTest {

    @Test
    public void eachLinkOpensTheScreenItNames() {
        assertOpens(FriendHomeActivity.class, link("user_detail", "{\"id\":\"u2\"}"));
        assertOpens(GroupDetailActivity.class, link("group_detail", "{\"id\":\"g1\"}"));
        assertOpens(GroupActivity.class, link("group_homepage", "{}"));
        assertOpens(CommonWebViewActivity.class, link("open_http_url", "{\"url\":\"http://localhost/page\"}"));
        assertOpens(CommonWebViewActivity.class, "http://localhost/page");
    }

    private static String link(String type, String data) {
        return "http://localhost/open?ktrar_data=" + Uri.encode("{\"type\":\"" + type + "\",\"data\":" + data + "}");
    }

    private static void assertOpens(Class<? extends Activity> screen, String url) {
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        KartorDataUtils.openUrl(host, url, KartorDataUtils.JUMP_MODE_NORMAL);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(url, started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(screen, started).setup();
        ShadowLooper.idleMainLooper();
    }
}
