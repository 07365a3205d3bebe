package cn.obnotra.iov.app.chat;

import static cn.obnotra.iov.app.start.StandInAccount.assertOpens;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetFriendsListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;

/**
 * The chats with a friend and with a car open as the friend's and the car's home screens open
 * them: the chat group's members are loaded from the server, then the chat starts and shows whom
 * it is with, as the server named them.
 */
@RunWith(AppProcessTestRunner.class)
public class ChatScreensTest {

    /**
     * Set before the first test and read by all of them; tests stay apart only because each
     * creates fresh accounts.
     */
    private static AppServerStandIn sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppStartRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStartRunner.stopServer(sServer);
    }

    @Test
    public void chatWithAFriendOpens() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        final StandInAccount friend = StandInAccount.create(sServer);
        // This nickname is the text the chat must show at the end, so it has to be on the server
        // before the app loads anything.
        friend.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Fred\"}");
        me.send(AppServerStandIn.PATH_ADD_FRIEND, "{\"friendid\":\"" + friend.uid + "\"}");
        // The friend joins as a member of type "1"; the returned gid identifies the chat that is
        // opened below.
        final String gid = me.send(AppServerStandIn.PATH_GROUP_CREATE,
                "{\"members\":[{\"mid\":\"" + friend.uid + "\",\"mtype\":\"1\"}]}").get("gid").getAsString();
        final AppStartRunner runner = me.logInApp();
        final String uid = me.uid;
        // The chat is opened only after this wait, which lasts until the friend's info is stored
        // under this user's uid; the 30000 limit bounds the wait.
        UserWebService.getInstance().getFriendsList(false, new GetFriendsListTaskCallback());
        assertTrue("the friend list did not load", runner.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return AppHelper.getInstance().getUserInfoData().getUserInfo(uid, friend.uid) != null;
            }
        }, 30000));
        // The chat starts from the success callback, after the callback's own handling has run
        // through super.onSuccess, using the gid and group type the server answered.
        Activity chat = assertOpens(runner, ManChatActivity.class, a -> GroupWebService.getInstance().getGroupInfoAndMember(true, gid,
                new GetGroupInfoAndMemberTaskCallback() {
                    @Override
                    public void onSuccess(GetGroupInfoAndMemberTask.QueryParams q, Void b, GetGroupInfoAndMemberTask.ResJO res) {
                        super.onSuccess(q, b, res);
                        ActivityNav.chat().startManChat(a, res.result.gid, String.valueOf(res.result.gtype), null);
                    }
                }));
        // The search covers the whole window, so the name may appear in any shown TextView.
        assertTrue("the chat does not name the friend", shows(chat.getWindow().getDecorView(), "Fred"));
    }

    @Test
    public void chatWithACarOpens() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        // Member "91" of type "2" is the car, and the same id is bound as the car below.
        final String gid = me.send(AppServerStandIn.PATH_GROUP_CREATE,
                "{\"members\":[{\"mid\":\"91\",\"mtype\":\"2\"}]}").get("gid").getAsString();
        // The plate D12345 is the name the car chat is expected to show.
        me.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"91\",\"plate\":\"D12345\",\"bind\":\"1\",\"gid\":\"" + gid + "\"}");
        final AppStartRunner runner = me.logInApp();
        me.loadCarList(runner);
        Activity chat = assertOpens(runner, CarChatActivity.class, a -> GroupWebService.getInstance().getGroupInfoAndMember(true, gid,
                new GetGroupInfoAndMemberTaskCallback() {
                    @Override
                    public void onSuccess(GetGroupInfoAndMemberTask.QueryParams q, Void b, GetGroupInfoAndMemberTask.ResJO res) {
                        super.onSuccess(q, b, res);
                        // Unlike the friend chat, this start passes the test's own gid and car id
                        // rather than fields from the answer.
                        ActivityNav.chat().startCarChat(a, gid, "91", null);
                    }
                }));
        assertTrue("the chat does not name the car", shows(chat.getWindow().getDecorView(), "D12345"));
    }

    /**
     * The reminder switched off in the settings opened from the chat stays off when the settings
     * open again.
     */
    @Test
    public void theChatReminderSwitchIsKept() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount friend = StandInAccount.create(sServer);
        friend.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Fred\"}");
        String gid = me.send(AppServerStandIn.PATH_GROUP_CREATE,
                "{\"members\":[{\"mid\":\"" + friend.uid + "\",\"mtype\":\"1\"}]}").get("gid").getAsString();
        AppStartRunner runner = me.logInApp();
        // Here the chat opens directly with group type "6", without loading the group from the
        // server first.
        Activity chat = assertOpens(runner, ManChatActivity.class, a -> ActivityNav.chat().startManChat(a, gid, "6", null));
        Activity settings = openSettings(runner, chat);
        CheckBox remind = settings.findViewById(R.id.check_btn);
        assertTrue(remind.isChecked());
        remind.performClick();
        // The settings are reopened only after the server has received a request ending in the
        // remind path, so the second read follows the sent switch.
        assertTrue("the switch was not sent", runner.idleUntil(() -> sServer.getRequestedPaths().stream()
                .anyMatch(path -> path.endsWith(AppServerStandIn.PATH_GROUP_REMIND)), 30000));
        // The second settings screen is a new instance started from the same chat, so its off
        // state has to come from what was kept.
        assertFalse("the switch did not stay off", ((CheckBox) openSettings(runner, chat).findViewById(R.id.check_btn)).isChecked());
    }

    /**
     * Opens the chat's settings from its header, as the user does, once they name the friend.
     */
    private static Activity openSettings(AppStartRunner runner, Activity chat) {
        chat.findViewById(R.id.header_right_icon).performClick();
        // Robolectric only records the intent the chat started, so the test builds the settings
        // from that intent and runs setup itself.
        Activity settings = Robolectric.buildActivity(FriendChatSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView name = settings.findViewById(R.id.friend_name);
        // The name "Fred" is the sign that loading has finished, so this helper suits only chats
        // whose friend carries that nickname.
        assertTrue("the settings did not load", runner.idleUntil(() -> "Fred".contentEquals(name.getText()), 30000));
        return settings;
    }

    /**
     * Searches depth-first for a shown TextView whose text equals the given text; isShown is false
     * when the view or any of its ancestors is hidden.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
