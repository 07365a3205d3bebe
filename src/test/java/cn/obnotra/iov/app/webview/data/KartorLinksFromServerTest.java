package cn.obnotra.iov.app.webview.data;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Consumer;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.car.track.TrackPrivateDeclareActivity;
import cn.obnotra.iov.app.chat.CircleChatActivity;
import cn.obnotra.iov.app.publics.PublicDetailActivity;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;

/**
 * Kartor links whose screen the server's answer decides, against the stand-in server.
 */
@RunWith(AppProcessTestRunner.class)
public class KartorLinksFromServerTest {

    private static AppServerStandIn sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppStartRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStartRunner.stopServer(sServer);
    }

    /**
     * Links whose screen the server's answer decides: each opens the screen of that answer.
     */
    @Test
    public void linksThatAskTheServerOpenTheScreenOfItsAnswer() throws Exception {
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        // A public account the user does not follow opens at its detail, not its chat.
        sServer.putContent("/get_public_info", JsonParser.parseString("{\"publicname\":\"P\",\"attention\":\"0\",\"photo\":[],\"logo\":\"\"}"));
        StandInAccount.assertOpens(runner, PublicDetailActivity.class, open(KartorLinksTest.link("public_chat", "{\"public_id\":\"p9\"}")));
        // The ad links open the address the server gives for the ad.
        sServer.putContent("/msg_ad", JsonParser.parseString("{\"url\":\"http://localhost/ad\"}"));
        StandInAccount.assertOpens(runner, CommonWebViewActivity.class, open(KartorLinksTest.link("go_ad_url",
                "{\"cid\":\"c1\",\"type\":6,\"subtype\":1}")));
        StandInAccount.assertOpens(runner, CommonWebViewActivity.class, open(KartorLinksTest.link("car_chat_insurance_url",
                "{\"cid\":\"c1\"}")));
        // A circle's location share that is going on: the user joins it and its map opens.
        sServer.putContent("/team_status", JsonParser.parseString("{\"gids\":[{\"gid\":\"g5\",\"start\":1,"
                + "\"num\":2,\"end\":2000000000}]}"));
        StandInAccount.assertOpens(runner, CircleChatActivity.class, open(KartorLinksTest.link("car_loc_share", "{\"gid\":\"g5\"}")));
        // The way guide opens the car's tracks once the user agrees and the server has no lock on them.
        sServer.putContent("/user/gesture/get", JsonParser.parseString("{\"status\":1}"));
        final Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        KartorDataUtils.openUrl(host, KartorLinksTest.link("car_guide", "{\"id\":\"c1\"}"), KartorDataUtils.JUMP_MODE_NORMAL);
        AlertDialog agree = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the way guide asked nothing", agree);
        assertTrue(click(agree.getWindow().getDecorView(), host.getString(R.string.common_text_title_choose)));
        assertTrue("the tracks did not open", runner.idleUntil(() -> StartedScreens.lastStartedIs(TrackPrivateDeclareActivity.class), 30000));
        assertTrue(shadowOf(host).getNextStartedActivity().getComponent().getClassName().endsWith(".TrackPrivateDeclareActivity"));
    }

    /**
     * A location share of a circle the user is not in asks the user to join the circle first.
     */
    @Test
    public void aLocationShareOfAnotherCircleAsksToJoinItFirst() throws Exception {
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        sServer.putContent("/find_group_members", JsonParser.parseString("{\"items\":[{\"uid\":\"other\"}]}"));
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        KartorDataUtils.openUrl(host, KartorLinksTest.link("loc_share_join", "{\"gid\":\"g7\"}"), KartorDataUtils.JUMP_MODE_NORMAL);
        final String ask = host.getString(R.string.group_first_join_group_tip);
        assertTrue("no question to join", runner.idleUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && KartorLinksTest.showsText(dialog.getWindow().getDecorView(), ask);
        }, 30000));
    }

    private static boolean click(View view, String text) {
        if (view instanceof Button && text.equals(String.valueOf(((Button) view).getText()))) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Consumer<Activity> open(final String url) {
        return host -> KartorDataUtils.openUrl(host, url, KartorDataUtils.JUMP_MODE_NORMAL);
    }
}
