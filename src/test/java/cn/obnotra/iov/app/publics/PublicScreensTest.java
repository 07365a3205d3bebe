/*
 * Tests public-account screens against one server that the class starts in @BeforeClass and stops
 * in @AfterClass. Where a test needs public accounts, it sets them on get_public_recommend_list
 * with putContent before the login. It also makes follows at the server, so each screen must show
 * what it loads rather than what the app wrote. Each test opens its screen through
 * StandInAccount.assertOpens or builds it with Robolectric, then polls the runner until the
 * asynchronous result appears. Toasts are read through ShadowToast, and started screens through
 * the activity's shadow.
 */
package cn.obnotra.iov.app.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.chat.holder.instruct.CommonReceivedInstructButtonClickProcesser;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;

/**
 * The public account screens: the followed list with the server's follow, an account's detail as
 * the server publishes it, the confirm button of an account's order, and the map editor of an
 * address item of the authorization list, which no navigator test reaches.
 */
@RunWith(AppProcessTestRunner.class)
public class PublicScreensTest {

    private static AppServerStandIn sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class, so what it records carries over; each test
        // creates a fresh account instead of sharing one.
        sServer = AppStartRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStartRunner.stopServer(sServer);
    }

    /**
     * The list of followed public accounts shows the one the user follows at the server, by its published name.
     */
    @Test
    public void theFollowedListShowsTheServersFollow() throws Exception {
        // The account list is put on the server before the follow and the login, so merchant m1
        // exists when either of them asks for it.
        sServer.putContent("/appserver/get_public_recommend_list", JsonParser.parseString(
                "[{\"merchantid\":\"m1\",\"gid\":\"pg1\",\"publicname\":\"Tyre Shop\",\"des\":\"Tyres\"}]"));
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_PUBLIC_FOLLOW, "{\"merchantid\":\"m1\",\"attention\":\"1\"}");
        AppStartRunner runner = account.logInApp();
        Activity list = StandInAccount.assertOpens(runner, PublicAccountListActivity.class,
                host -> ActivityNav.publicAccount().startPublicAccount(host, null, null, false));
        ListView rows = list.findViewById(R.id.public_account_listview);
        // The test waits for more than one row and reads the last one, so the followed account
        // must come after any rows the list puts first.
        assertTrue("the followed account is not listed",
                runner.idleUntil(() -> rows.getChildCount() > 1, 30000));
        TextView name = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.public_name_tv);
        assertEquals("Tyre Shop", name.getText().toString());
    }

    /**
     * An editable address item of the list opens the map editor for a result, at the item's
     * position and under the item's name.
     */
    @Test
    public void anAddressItemOpensTheMapEditor() throws Exception {
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        Activity list = StandInAccount.assertOpens(runner, AuthorizationListActivity.class,
                host -> ActivityNav.publicAccount().startAuthorizationListActivity(host, "1", "1", null, null,
                        null, null, null, null));
        // The item is built by hand, with its code, name, edit flag 1 and a lat/lng address. It is
        // then handed to PublicUtils.eventPross as the list's tap would be.
        AuthorizationParseHelper.Data data = new AuthorizationParseHelper.Data();
        data.code = "10004";
        data.name = "Home";
        data.edit = 1;
        AuthorizationParseHelper.Address address = new AuthorizationParseHelper.Address();
        address.lat = "39.9";
        address.lng = "116.4";
        data.val = address;
        PublicUtils.eventPross(list, null, new AuthItem(AuthItem.TYPE_PERSONAL_DATA, data), true);
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // not return it again.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertNotNull("the item started no screen", started);
        assertEquals(PublicLocationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Home", IntentExtra.getTitle(started));
        // The latitude is compared as a double with a 1e-9 tolerance, although the item gave it as
        // the string 39.9.
        assertEquals(39.9, IntentExtra.getPositionLat(started), 1e-9);
        // Building the map screen from the started intent checks that the intent carries what the
        // screen needs to stay open.
        Activity map = Robolectric.buildActivity(PublicLocationActivity.class, started).setup().get();
        runner.idle(500);
        assertFalse(map.isFinishing());
    }

    /**
     * The confirm button of an order in a public account's message gets the answer of the account
     * the server publishes: an order the account holds is confirmed, another is refused.
     */
    @Test
    public void anOrdersConfirmButtonGetsTheAccountsAnswer() throws Exception {
        sServer.putContent("/appserver/get_public_recommend_list", JsonParser.parseString("[{\"merchantid\":\"m8\",\"gid\":\"pg8\","
                + "\"publicname\":\"Tyre Shop\",\"orders\":[{\"orderid\":\"o81\"}]}]"));
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        // The processer is constructed with an activity; AboutActivity is built for that, and its
        // strings give the expected toast.
        Activity chat = Robolectric.buildActivity(AboutActivity.class).setup().get();
        CommonReceivedInstructButtonClickProcesser processer = new CommonReceivedInstructButtonClickProcesser(chat);
        MessageBody.CommonButton confirm = new MessageBody.CommonButton();
        confirm.instruct = "80010102";
        Message msg = new Message();
        msg.senderId = "m8";
        // senderId m8 names the account put above, whose orders hold o81, so this confirm must get
        // the success toast. The click itself must return true.
        assertTrue(processer.onInstructButtonClick(msg, MessageBody.ReceivedInstruct.parse(
                "{\"instruct\":\"80010102\",\"cnt\":{\"orderid\":\"o81\"}}"), confirm));
        String confirmed = chat.getString(R.string.sure_success);
        assertTrue("the order was not confirmed", runner.idleUntil(() -> confirmed.equals(ShadowToast.getTextOfLatestToast()), 30000));

        // Resetting clears the last toast, so the wait below sees only the second click's answer.
        ShadowToast.reset();
        assertTrue(processer.onInstructButtonClick(msg, MessageBody.ReceivedInstruct.parse(
                "{\"instruct\":\"80010102\",\"cnt\":{\"orderid\":\"o99\"}}"), confirm));
        assertTrue("the order was not answered", runner.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 30000));
        // Order o99 is not among m8's orders, so its toast must differ from the success text.
        assertNotEquals(confirmed, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A public account's detail, opened from the search list, shows the account as the server
     * publishes it and the user's follow (the chat button instead of the follow button); the chat
     * button opens the account's chat group.
     */
    @Test
    public void theDetailShowsThePublishedAccountAndTheFollow() throws Exception {
        sServer.putContent("/appserver/get_public_recommend_list", JsonParser.parseString("[{\"merchantid\":\"m7\",\"gid\":\"pg7\","
                + "\"publicname\":\"Car Wash\",\"publicNo\":\"cw7\",\"des\":\"Washes cars\",\"ptype\":1,\"photo\":[]}]"));
        StandInAccount account = StandInAccount.create(sServer);
        // Following before the login means the detail must show the follow as it loads.
        account.send(AppServerStandIn.PATH_PUBLIC_FOLLOW, "{\"merchantid\":\"m7\",\"attention\":\"1\"}");
        AppStartRunner runner = account.logInApp();
        Activity detail = StandInAccount.assertOpens(runner, PublicDetailActivity.class,
                host -> ActivityNav.publicAccount().startPublicDetailActivity(host, "m7", "Car Wash", null));
        TextView description = detail.findViewById(R.id.desc_text);
        assertTrue("the detail did not load",
                runner.idleUntil(() -> "Washes cars".equals(description.getText().toString()), 30000));
        assertEquals("Car Wash", ((TextView) detail.findViewById(R.id.nick_name_text)).getText().toString());
        // The follow shows as the chat button being visible and the follow button being gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.action_public_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.attention_btn).getVisibility());
        assertTrue(detail.findViewById(R.id.action_public_btn).performClick());
        // The chat is started after an asynchronous step, so StartedScreens is polled before the
        // intent is read from the detail's shadow.
        assertTrue("the chat was not started", runner.idleUntil(() -> StartedScreens.lastStartedIs(PublicAccountChatActivity.class), 30000));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(PublicAccountChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the account's group pg7, as published, not for its merchant id.
        assertEquals("pg7", IntentExtra.getGroupId(chat));
        assertFalse(Robolectric.buildActivity(PublicAccountChatActivity.class, chat).setup().get().isFinishing());
    }
}
