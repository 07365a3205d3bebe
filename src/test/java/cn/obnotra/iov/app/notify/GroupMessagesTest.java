/*
 * Runs group-notification flows against the server shared through WithStandInServer, using
 * accounts made by StandInAccount. A user's notifications reach the list only after
 * ChatMessagesTest.runPullService pulls them, so each receiving account logs in and pulls before
 * the list is opened through the chat navigator. The answer to a join request is checked at the
 * server: by the asker's groups, the circle's members, or the recorded request paths. The last
 * test instead posts a notification locally and counts the NotifyMsgChangeEvents on the EventBus
 * while the list stays open.
 */
package cn.obnotra.iov.app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.chat.ChatMessagesTest;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.discovery.group.GroupDetailActivity;
import cn.obnotra.iov.app.discovery.group.JoinGroupActivity;
import cn.obnotra.iov.app.messages.controller.NotifyMessageController;
import cn.obnotra.iov.app.notify.groupmsg.AlertGroupMessagesActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgChangeEvent;

/**
 * The group notifications: the user's answer to a circle request goes to the server's address for
 * that request and answer, and the request then shows the answer (a join request agreed by the
 * circle's owner makes the asker a member); the open list marks the
 * notifications read and tells the screens once, not again on each reload.
 */
@RunWith(AppProcessTestRunner.class)
public class GroupMessagesTest extends WithStandInServer {

    @Test
    public void aJoinRequestAgreedByTheOwnerMakesTheAskerAMember() throws Exception {
        // Two accounts share one app process; whichever logged in last is the app's user.
        StandInAccount owner = StandInAccount.create(sServer);
        StandInAccount asker = StandInAccount.create(sServer);
        // Approval is turned on for the circle, so the asker's join reaches the owner as a request
        // to answer.
        String circle = circleNeedingApproval(owner);
        asker.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity detail = screens.open(a -> ActivityNav.discovery().startGroupDetailActivity(a, circle, null));
        // The detail loads the circle asynchronously, so the test waits until the bottom bar is
        // shown before tapping it.
        assertTrue(screens.idleUntil(() -> detail.findViewById(R.id.lin_bottom).isShown()));
        detail.findViewById(R.id.lin_bottom).performClick();
        Activity join = StartedScreens.openStarted(screens, detail, JoinGroupActivity.class);
        ((EditText) join.findViewById(R.id.join_group_input)).setText("I drive a red car");
        join.findViewById(R.id.header_right_title).performClick();
        // The join screen finishing is taken as the sign that the request was sent.
        assertTrue("the request was not sent", screens.idleUntil(join::isFinishing));

        // Logging the owner in now switches the app's user, so the list opened below is the
        // owner's.
        owner.logInApp();
        ChatMessagesTest.runPullService(screens);
        Activity list = screens.open(a -> ActivityNav.chat().startGroupMsgList(a, null));
        assertTrue(screens.idleUntil(() -> isShown(list, R.id.notify_agree_btn)));
        // The row ends with the text the asker typed, which ties it to the request sent above.
        assertTrue(((TextView) list.findViewById(R.id.notify_content_tv)).getText().toString().endsWith("I drive a red car"));
        list.findViewById(R.id.notify_agree_btn).performClick();
        // The result is not asserted. The wait only gives the agree request time to reach the
        // server before the checks below.
        screens.idleUntil(() -> isShown(list, R.id.notify_status_tv));
        assertTrue(asker.send(AppServerStandIn.PATH_MY_GROUPS, "{}").toString().contains("\"gid\":\"" + circle + "\""));
        // The member list is fetched by a plain GET with the gid and the owner's uid and sid as
        // query parameters. Scanner reads the whole body, because the \A delimiter makes next()
        // return everything.
        String members = new Scanner(new URL(sServer.getAddress() + AppServerStandIn.PATH_GROUP_MEMBERS + "?gid=" + circle
                + "&uid=" + owner.uid + "&sid=" + owner.sid).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(members, members.contains("\"mid\":\"" + asker.uid + "\""));
    }

    /** Tapping an invitation opens the detail of the circle it invites to. */
    @Test
    public void anInvitationOpensItsCirclesDetail() throws Exception {
        StandInAccount owner = StandInAccount.create(sServer);
        StandInAccount guest = StandInAccount.create(sServer);
        String circle = owner.createCircle("Club");
        owner.send("/appserver/invite_group", "{\"gid\":\"" + circle + "\",\"inviteds\":[{\"uid\":\"" + guest.uid + "\"}]}");
        guest.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        ChatMessagesTest.runPullService(screens);
        Activity list = screens.open(a -> ActivityNav.chat().startGroupMsgList(a, null));
        assertTrue(screens.idleUntil(() -> isShown(list, R.id.notify_content_tv)));
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.id_group_msglist)).getRefreshableView();
        assertTrue(rows.findContainingItemView(list.findViewById(R.id.notify_content_tv)).performClick());

        Activity detail = StartedScreens.openStarted(screens, list, GroupDetailActivity.class);
        TextView name = detail.findViewById(R.id.text_group_name);
        assertTrue("the circle's detail is empty", screens.idleUntil(() -> "Club".equals(name.getText().toString())));
    }

    @Test
    public void refusingAJoinRequestRefusesItAtTheServer() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        StandInAccount asker = StandInAccount.create(sServer);
        String circle = circleNeedingApproval(account);
        // The asker's join goes straight to the server, so only the owner's side runs in the app.
        asker.send(AppServerStandIn.PATH_GROUP_JOIN, "{\"gid\":\"" + circle + "\",\"msg\":\"Hi\"}");
        AppStartRunner runner = account.logInApp();
        ChatMessagesTest.runPullService(new HeldFragments(sServer));

        Activity screen = StandInAccount.assertOpens(runner, AlertGroupMessagesActivity.class,
                a -> ActivityNav.chat().startGroupMsgList(a, null));
        assertTrue(runner.idleUntil(() -> isShown(screen, R.id.notify_refuse_btn), 30000));
        screen.findViewById(R.id.notify_refuse_btn).performClick();

        // The reply first marks the request agreed, then refused by its flag: wait for the last reload.
        String refused = screen.getString(R.string.notify_group_refused);
        // The result of this wait is not asserted; the two assertions below fail more plainly if
        // it timed out.
        runner.idleUntil(() -> isShown(screen, R.id.notify_status_tv)
                && refused.equals(((TextView) screen.findViewById(R.id.notify_status_tv)).getText().toString()), 30000);
        assertTrue("the request shows no answer", isShown(screen, R.id.notify_status_tv));
        assertEquals(refused, ((TextView) screen.findViewById(R.id.notify_status_tv)).getText().toString());
        List<String> answers = new ArrayList<>();
        // Keeps the last path segment of each agree_*_group or refuse_*_group request; for
        // example, /appserver/refuse_join_group yields /refuse_join_group. The list must hold
        // exactly that one entry, which rules out an agree or a repeated answer.
        for (AppServerStandIn.Request sent : sServer.getRequests()) {
            if (sent.path.matches(".*/(agree|refuse)_\\w+_group")) {
                answers.add(sent.path.substring(sent.path.lastIndexOf('/')));
            }
        }
        assertEquals("[/refuse_join_group]", answers.toString());
        // The local store must mark the first notification of group type 92 for the account as
        // refused.
        assertEquals(NotifyMessageController.HANDLE_STATUS_REFUSED, AppHelper.getInstance().getNotifyMessageController()
                .getMessageList(account.uid, "92", 0).get(0).notifyHandleStatus);
        // The asker's groups at the server must stay empty after the refusal.
        assertEquals("[]", asker.send(AppServerStandIn.PATH_MY_GROUPS, "{}").get("items").toString());
    }

    @Test
    public void openListMarksTheNotificationReadOnceAndThenRests() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        AppStartRunner runner = account.logInApp();
        // The notification is built by hand and given to the message controller as if received, so
        // no pull is needed. The nanoTime suffix gives each run a fresh id.
        Message request = new Message();
        request.msgId = "n" + System.nanoTime();
        request.groupType = "92";
        // msgSendTime is in seconds, so the millisecond clock is divided by 1000.
        request.msgSendTime = System.currentTimeMillis() / 1000;
        request.msgBody = "{\"type\":\"join_group\",\"txt\":\"Lu asks to join\",\"data\":{\"bizid\":\"b43\"}}";
        AppHelper.getInstance().getMessageController().receiveMessage(account.uid, request, false);
        // The counter is registered only after the message is received, so events from the receive
        // itself are not counted.
        ChangeCounter changes = new ChangeCounter();
        EventBus.getDefault().register(changes);

        Activity screen = StandInAccount.assertOpens(runner, AlertGroupMessagesActivity.class,
                a -> ActivityNav.chat().startGroupMsgList(a, null));
        assertTrue(runner.idleUntil(() -> isShown(screen, R.id.notify_refuse_btn), 30000));
        // Three more seconds of idling let any repeated reload show up as extra events before the
        // count is read.
        runner.idle(3000);
        EventBus.getDefault().unregister(changes);

        // The list reloads on a change and marks all read: only the one unread notification is a change.
        assertEquals(1, changes.count.get());
    }

    /** Counts the NotifyMsgChangeEvents posted. */
    public static class ChangeCounter {
        /**
         * The count is an AtomicInteger, so it reads correctly whichever thread EventBus posts on.
         */
        final AtomicInteger count = new AtomicInteger();

        /**
         * EventBus finds this handler by its public onEvent name and its parameter type; renaming
         * it or narrowing its visibility stops the counting.
         */
        public void onEvent(NotifyMsgChangeEvent event) {
            count.incrementAndGet();
        }
    }

    /**
     * findViewById returns null when the id is not in the current views, for example before the
     * list has rows. That case counts as not shown rather than throwing.
     */
    private static boolean isShown(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }

    /** A new circle of the owner's whose joining the owner approves; its id. */
    private static String circleNeedingApproval(StandInAccount owner) throws Exception {
        // The new circle is edited with check set to 1; the tests above rely on this to make joins
        // wait for the owner.
        String circle = owner.createCircle("Club");
        owner.send("/appserver/edit_group_info", "{\"gid\":\"" + circle + "\",\"check\":\"1\"}");
        return circle;
    }
}
