package cn.obnotra.iov.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.chat.MapLocationActivity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.home.team.SelectCircleForTeamActivity;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.setting.RecommendActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.navi.ActivityNavChat;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;

/**
 * The share panels the app opens: each place picked hands the share on, to the sharing app of that
 * platform (an intent the platform's app takes) or to the screen of the app that shares inside it;
 * a quote of a car asks the server for its link.
 */
@RunWith(AppProcessTestRunner.class)
public class ShareTest extends WithStandInServer {

    /**
     * The quote of a car's position (the map the quote button opens) asks the server for the
     * quote and hands it back to the topic's input: the server's link and a description of the
     * car and where it is.
     */
    @Test
    public void aCarsPositionQuoteComesBackWithTheServersLink() throws Exception {
        StandInAccount owner = StandInAccount.create(sServer);
        owner.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"c61\",\"plate\":\"B61\"}");
        sServer.putContent("/mycar_status", JsonParser.parseString("{\"cid\":\"c61\",\"lat\":30.5,\"lng\":114.3}"));
        AppStartRunner runner = owner.logInApp();
        Activity map = StandInAccount.assertOpens(runner, MapLocationActivity.class, a -> ActivityNavChat.getInstance()
                .startMapLocation(a, "Car position", 0.0, 0.0, MapLocationActivity.LOCATION_TYPE_QUOTE_CAR, "c61", 2044, null));
        runner.idle(1000);
        assertTrue(map.findViewById(R.id.header_right_title).performClick());
        assertTrue("the quote did not come back", runner.idleUntil(map::isFinishing, 30000));
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        CommentQuoteData quote = (CommentQuoteData) shadowOf(map).getResultIntent().getSerializableExtra("data");
        assertTrue(quote.data.url, quote.data.url.startsWith(sServer.getAddress() + "/share/"));
        assertTrue(quote.des, quote.des.startsWith("B61 30.5"));
    }

    @Test
    public void theRecommendScreenHandsTheAppOnToTheSharingApps() {
        login();
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.mainmenu_about_recommend).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), intent.getComponent().getClassName());
        Activity recommend = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        String link = recommend.getString(R.string.app_download_url);

        recommend.findViewById(R.id.share_weixin_btn).performClick();
        Intent weixin = shadowOf(recommend).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, weixin.getAction());
        assertEquals("com.tencent.mm", weixin.getComponent().getPackageName());
        assertTrue(weixin.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        // The panel of more places: the app itself shares no app inside it; the link is copied.
        ShadowLooper.idleMainLooper();
        recommend.findViewById(R.id.share_more_btn).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no share panel", panel);
        String[] places = items(panel);
        assertFalse(Arrays.asList(places).contains("卡友"));
        shadowOf(panel).clickOnItem(Arrays.asList(places).indexOf("复制链接"));
        ClipboardManager clipboard = (ClipboardManager) recommend.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void aWebPagesSharePanelHandsTheLinkToAChatOfTheAppOrToWeChat() {
        login();
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ActivityNav.common().startCommonWebView(host, "http://localhost/shared-page", null);
        Activity page = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();

        page.findViewById(R.id.header_right_icon).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no share panel", panel);
        shadowOf(panel).clickOnItem(Arrays.asList(items(panel)).indexOf("卡友"));
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectSharingPlatformActivity.class.getName(), chat.getComponent().getClassName());
        Robolectric.buildActivity(SelectSharingPlatformActivity.class, chat).setup();

        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.header_right_icon).performClick();
        panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(Arrays.asList(items(panel)).indexOf("微信好友"));
        Intent weixin = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, weixin.getAction());
        assertEquals("com.tencent.mm", weixin.getComponent().getPackageName());
        assertTrue(weixin.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost/shared-page"));
    }

    @Test
    public void aCarsLocationSharePanelOpensTheScreensThatShareIt() {
        login();
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String link = "http://localhost/open?ktrar_data="
                + Uri.encode("{\"type\":\"car_share_location\",\"data\":{\"id\":\"c1\"}}");

        // Inside the app: a circle to share the car's location with.
        KartorDataUtils.openUrl(host, link, KartorDataUtils.JUMP_MODE_NORMAL);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no share panel", panel);
        shadowOf(panel).clickOnItem(Arrays.asList(items(panel)).indexOf("卡友"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectCircleForTeamActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(SelectCircleForTeamActivity.class, started).setup();

        // To WeChat: first the time the share lasts.
        KartorDataUtils.openUrl(host, link, KartorDataUtils.JUMP_MODE_NORMAL);
        panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(Arrays.asList(items(panel)).indexOf("微信好友"));
        started = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareSelectTimeActivity.class.getName(), started.getComponent().getClassName());
        Activity time = Robolectric.buildActivity(ShareSelectTimeActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(time.isFinishing());
    }

    private static String[] items(AlertDialog panel) {
        CharSequence[] items = shadowOf(panel).getItems();
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = String.valueOf(items[i]);
        }
        return names;
    }

    private static void login() {
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), "1", "1", "1",
                "13800000000");
    }
}
