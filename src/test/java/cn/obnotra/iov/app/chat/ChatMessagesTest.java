package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cqsijian.android.carter.service.PullNewChatMsgService;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.mainmenu.ContactActivity;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.discovery.group.InvitationMemberFragment;
import cn.obnotra.iov.app.discovery.group.MyGroupsActivity;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.notify.groupmsg.AlertGroupMessagesActivity;
import cn.obnotra.iov.app.share.data.SendNewsCardMessage;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.MessageData;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetFriendsListTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;

/**
 * Chat messages go to the server and come from it: what the user types or picks in a chat is sent
 * (a picture uploaded first) and shown sent, or failed when the server refuses it; what another
 * account sends, chat and notify messages alike, the service the app schedules fetches, stores
 * in its chat or notify list and confirms.
 */
@RunWith(AppProcessTestRunner.class)
public class ChatMessagesTest extends WithStandInServer {

    /**
     * A text and a picture sent in the chat with a friend and in a circle are shown sent, and the
     * server keeps them for the friend, the picture by the address it was uploaded to.
     */
    @Test
    public void aTextAndAPictureSentToAFriendAndACircleAreSent() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount friend = StandInAccount.create(sServer);
        String chat = chatWith(me, friend);
        String circle = me.createCircle("Club", friend);
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);

        sendTextAndPicture(screens.open(a -> ActivityNav.chat().startManChat(a, chat, "1", null)), "Hi friend");
        sendTextAndPicture(screens.open(a -> ActivityNav.chat().startCircleChat(a, circle, "6", null)), "Hi club");
        screens.idleUntil(() -> sent(me, chat).size() == 2 && sent(me, circle).size() == 2);
        assertEquals(2, sent(me, chat).size());
        assertEquals(2, sent(me, circle).size());

        JsonArray kept = friend.send("/messages_get", "{}").getAsJsonArray("msgs");
        String bodies = kept.toString();
        assertEquals(bodies, 4, kept.size());
        assertTrue(bodies, bodies.contains("\"gid\":\"" + chat + "\"") && bodies.contains("Hi friend"));
        assertTrue(bodies, bodies.contains("\"gid\":\"" + circle + "\"") && bodies.contains("Hi club"));
        assertEquals(bodies, 2, bodies.split(sServer.getAddress() + AppServerStandIn.PATH_FILES).length - 1);
    }

    /**
     * A message to a chat the server does not know is shown failed.
     */
    @Test
    public void aMessageTheServerRefusesIsShownFailed() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity chat = screens.open(a -> ActivityNav.chat().startManChat(a, "404", "1", null));
        typeAndSend(chat, "Hello?");
        screens.idleUntil(() -> status(me, "404").equals(OutgoingMessageFactory.SEND_STATUS_FAILURE));
        assertEquals(OutgoingMessageFactory.SEND_STATUS_FAILURE, status(me, "404"));
        String failure = chat.getString(R.string.sending_failure);
        screens.idleUntil(() -> lastRowText(chat, R.id.chat_item_time_tv).endsWith(failure));
        TextView time = lastRow(chat).findViewById(R.id.chat_item_time_tv);
        assertTrue(time.getText().toString(), time.getText().toString().endsWith(failure));
    }

    /**
     * A message a friend sends is fetched when the service the app schedules runs: it shows in the
     * chat and as the chat's last, unread message, and the server no longer hands it out.
     */
    @Test
    public void aMessageOfAFriendArrivesInTheChatAndTheMessageList() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount friend = StandInAccount.create(sServer);
        String chat = chatWith(friend, me);
        friend.send("/friend_chat_v48", "{\"gid\":\"" + chat + "\",\"gtype\":\"1\",\"msgtype\":\"1\","
                + "\"msgbody\":\"{\\\"txt\\\":\\\"Hello from B\\\"}\"}");
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        runPullService(screens);
        screens.idleUntil(() -> MessageData.getInstance(RuntimeEnvironment.getApplication())
                .getGroupMessageList(me.uid, chat).size() == 1 && DbHelperGroupChat.getGroupChat(me.uid, chat) != null
                && DbHelperGroupChat.getGroupChat(me.uid, chat).totalUnreadCount == 1);
        assertEquals(1, DbHelperGroupChat.getGroupChat(me.uid, chat).totalUnreadCount);

        Activity screen = screens.open(a -> ActivityNav.chat().startManChat(a, chat, "1", null));
        screens.idleUntil(() -> "Hello from B".equals(lastRowText(screen, R.id.chat_item_content_tv)));
        TextView content = lastRow(screen).findViewById(R.id.chat_item_content_tv);
        assertEquals("Hello from B", content.getText().toString());
        screens.idleUntil(() -> received(me).size() == 0);
        assertEquals(0, received(me).size());
    }

    /**
     * An invitation into a circle that another account sends shows in the group notification list;
     * agreed, the circle is among the user's circles and the user among its members.
     */
    @Test
    public void anInvitationToACircleShowsInTheGroupNotificationsAndAgreedJoins() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount other = StandInAccount.create(sServer);
        String circle = other.createCircle("Club");
        other.send("/appserver/invite_group", "{\"gid\":\"" + circle + "\",\"inviteds\":[{\"uid\":\"" + me.uid + "\"}]}");
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        runPullService(screens);
        assertTrue("the invitation was not fetched", screens.idleUntil(() -> received(me).size() == 0));

        Activity list = StartedScreens.assertOpen(screens.open(a -> ActivityNav.chat().startGroupMsgList(a, null)),
                AlertGroupMessagesActivity.class);
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.id_group_msglist)).getRefreshableView();
        screens.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());

        list.findViewById(R.id.notify_agree_btn).performClick();
        screens.idleUntil(() -> list.findViewById(R.id.notify_status_tv).isShown());
        assertTrue(me.send(AppServerStandIn.PATH_MY_GROUPS, "{}").toString().contains("\"gid\":\"" + circle + "\""));
        String members = new Scanner(new URL(sServer.getAddress() + AppServerStandIn.PATH_GROUP_MEMBERS + "?gid=" + circle
                + "&uid=" + other.uid + "&sid=" + other.sid).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(members, members.contains("\"mid\":\"" + me.uid + "\""));
    }

    /**
     * The circle's invitation picker sends an invitation to the friend picked when its confirm is
     * tapped, and none while no friend is picked.
     */
    @Test
    public void aFriendPickedInTheInvitationPickerIsInvitedByItsConfirm() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount friend = StandInAccount.create(sServer);
        me.send(AppServerStandIn.PATH_ADD_FRIEND, "{\"friendid\":\"" + friend.uid + "\"}");
        GetGroupDetailTask.GroupInfo group = new GetGroupDetailTask.GroupInfo();
        group.gid = me.createCircle("Club");
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        UserWebService.getInstance().getFriendsList(true, new GetFriendsListTaskCallback());
        assertTrue("the friend list did not load", screens.idleUntil(
                () -> AppHelper.getInstance().getUserInfoData().getUserInfo(me.uid, friend.uid).isFriend()));
        Activity screen = screens.open(a -> ActivityNav.discovery().startInvitedMemberActivity(a, "group", group, null));
        screen.findViewById(R.id.create_new_chat_item).performClick();
        View picker = screens.awaitShown(screen, InvitationMemberFragment.class).getView();
        assertTrue("the confirm is hidden", picker.findViewById(R.id.header_right_title).isShown());

        assertTrue(AppStartRunner.clickText(picker, screen.getString(R.string.share_newChat_Yes)));
        assertTrue(screens.idleUntil(() -> screen.getString(R.string.group_invited_tips).equals(ShadowToast.getTextOfLatestToast())));
        ListView friends = picker.findViewById(R.id.friend_lv);
        int row = friend.rowIn(friends);
        assertTrue("the friend is not in the picker", row >= 0);
        friends.performItemClick(null, row, row);
        assertTrue(AppStartRunner.clickText(picker, screen.getString(R.string.common_text_confirm) + "(1)"));
        assertTrue("the invitation was not sent", screens.idleUntil(() -> received(friend).toString().contains("invite_group")));
        assertTrue(received(friend).toString().contains(group.gid));
    }

    /**
     * The header of the chat with a friend opens the chat's settings: the friend and the chat's
     * reminder.
     */
    @Test
    public void theChatSettingsOpenFromTheChatHeader() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount friend = StandInAccount.create(sServer);
        friend.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Bee\"}");
        String chat = chatWith(me, friend);
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity screen = screens.open(a -> ActivityNav.chat().startManChat(a, chat, "1", null));
        screen.findViewById(R.id.header_right_icon).performClick();
        Activity settings = StartedScreens.openStarted(screens, screen, FriendChatSettingActivity.class);
        screens.idleUntil(() -> "Bee".equals(((TextView) settings.findViewById(R.id.friend_name)).getText().toString()));
        assertEquals("Bee", ((TextView) settings.findViewById(R.id.friend_name)).getText().toString());
        assertTrue(((CheckBox) settings.findViewById(R.id.check_btn)).isChecked());
    }

    /**
     * Once a message went into the chat with a friend, the share chooser offers that chat, and a
     * share chosen for it is sent into it.
     */
    @Test
    public void theShareChooserOffersTheRecentChat() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount friend = StandInAccount.create(sServer);
        String chat = chatWith(me, friend);
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        typeAndSend(screens.open(a -> ActivityNav.chat().startManChat(a, chat, "1", null)), "Hi");
        Activity chooser = screens.open(a -> ActivityNav.common().startSelectSharingPlatfrom(a,
                new SendNewsCardMessage("News", "Look", "http://news", null), false, null));
        ListView chats = AppStartRunner.find(chooser.getWindow().getDecorView(), ListView.class);
        screens.idleUntil(() -> chats.getAdapter() != null && chats.getAdapter().getCount() == 1);
        assertEquals(1, chats.getAdapter().getCount());
        chats.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.idleUntil(() -> sent(me, chat).size() == 2);
        assertEquals(2, sent(me, chat).size());
    }

    /**
     * The contacts search finds a friend and a circle of the user by a part of their names.
     */
    @Test
    public void theContactSearchFindsAFriendAndACircle() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount friend = StandInAccount.create(sServer);
        friend.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Bee\"}");
        me.send(AppServerStandIn.PATH_ADD_FRIEND, "{\"friendid\":\"" + friend.uid + "\"}");
        String circle = me.createCircle("Beekeepers");
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        // the friend list the home screen loads after a login, and the circle the user has chatted in
        UserWebService.getInstance().getFriendsList(true, new GetFriendsListTaskCallback());
        screens.open(a -> ActivityNav.chat().startCircleChat(a, circle, "6", null));
        assertTrue("the friend list did not load", screens.idleUntil(
                () -> AppHelper.getInstance().getUserInfoData().getUserInfo(me.uid, friend.uid).isFriend()));
        Activity contacts = screens.open(a -> ActivityNav.home().startContactFlagIsClearTop(a));
        ((TextView) contacts.findViewById(R.id.search_input)).setText("bee");
        RecyclerView found = contacts.findViewById(R.id.menu_right_contact_search_list);
        screens.idleUntil(() -> found.getAdapter().getItemCount() == 4);
        // the friends' title and the friend, the circles' title and the circle
        assertEquals(4, found.getAdapter().getItemCount());
    }

    /**
     * A circle of the user, never opened in the app, shows in the contacts search once the home
     * screen reached by a login has loaded the circles the user follows.
     */
    @Test
    public void aCircleShowsInTheContactSearchOnceTheHomeScreenLoadedIt() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        String circle = me.createCircle("Beekeepers");
        AppStartRunner runner = new AppStartRunner(sServer);
        runner.loginToHome(me.mobile, "p");
        runner.idleUntil(() -> circle.equals(AppHelper.getInstance().getGroupData().getGroupInfo(me.uid, circle).groupId), 30000);
        ActivityNav.home().startContactFlagIsClearTop(runner.current());
        Activity contacts = runner.follow(ContactActivity.class);
        ((TextView) contacts.findViewById(R.id.search_input)).setText("bee");
        RecyclerView found = contacts.findViewById(R.id.menu_right_contact_search_list);
        runner.idleUntil(() -> found.getAdapter().getItemCount() == 2, 30000);
        // the circles' title and the circle
        assertEquals(2, found.getAdapter().getItemCount());
    }

    /**
     * The circles entry above the contacts search opens the user's circles.
     */
    @Test
    public void theContactsCirclesEntryOpensMyCircles() throws Exception {
        StandInAccount.create(sServer).logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity contacts = screens.open(a -> ActivityNav.home().startContactFlagIsClearTop(a));
        contacts.findViewById(R.id.menu_right_circle).performClick();
        StartedScreens.openStarted(screens, contacts, MyGroupsActivity.class);
    }

    /** The chat of the account with the other, which the account has as its friend. */
    private static String chatWith(StandInAccount account, StandInAccount other) throws Exception {
        account.send(AppServerStandIn.PATH_ADD_FRIEND, "{\"friendid\":\"" + other.uid + "\"}");
        return account.send(AppServerStandIn.PATH_FIND_GROUP, "{\"type\":\"1\",\"userId\":\"" + other.uid + "\"}")
                .get("gid").getAsString();
    }

    private static void typeAndSend(Activity chat, String text) {
        ((TextView) chat.findViewById(R.id.message_send_tv)).setText(text);
        chat.findViewById(R.id.friend_chat_send_btn).performClick();
    }

    /** Types and sends the text, then sends a photo taken with the camera the chat asked for. */
    private static void sendTextAndPicture(Activity chat, String text) throws Exception {
        typeAndSend(chat, text);
        FileOutputStream photo = new FileOutputStream(new File(TempFileProvider.getTempFilePath(chat, 101)));
        photo.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        photo.close();
        HeldFragments.assertShown(chat, FriendChatInputFragment.class).onActivityResult(11, Activity.RESULT_OK, null);
    }

    private static List<Message> sent(StandInAccount me, String groupId) {
        List<Message> sent = new ArrayList<>();
        for (Message message : MessageData.getInstance(RuntimeEnvironment.getApplication()).getGroupMessageList(me.uid, groupId)) {
            if (OutgoingMessageFactory.SEND_STATUS_SUCCESS.equals(message.msgSendStatus)) {
                sent.add(message);
            }
        }
        return sent;
    }

    private static String status(StandInAccount me, String groupId) {
        List<Message> messages = MessageData.getInstance(RuntimeEnvironment.getApplication()).getGroupMessageList(me.uid, groupId);
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).msgSendStatus;
    }

    private static JsonArray received(StandInAccount me) {
        try {
            return me.send("/messages_get", "{}").getAsJsonArray("msgs");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the service that fetches new messages, as the app started it after the login. */
    public static void runPullService(HeldFragments screens) {
        Application app = RuntimeEnvironment.getApplication();
        screens.idle(500);
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (PullNewChatMsgService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(PullNewChatMsgService.class, started).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("the app did not start " + PullNewChatMsgService.class.getSimpleName());
    }


    /** The text of the view in the chat's last row, or "" while the chat shows no row. */
    private static String lastRowText(Activity chat, int id) {
        RecyclerView rows = ((PullToRefreshRecyclerView) chat.findViewById(R.id.chat_recycle_view)).getRefreshableView();
        if (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0) {
            return "";
        }
        return ((TextView) lastRow(chat).findViewById(id)).getText().toString();
    }

    private static View lastRow(Activity chat) {
        RecyclerView rows = ((PullToRefreshRecyclerView) chat.findViewById(R.id.chat_recycle_view)).getRefreshableView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        assertTrue("the chat shows no message", rows.getChildCount() > 0);
        return rows.getChildAt(rows.getChildCount() - 1);
    }
}
