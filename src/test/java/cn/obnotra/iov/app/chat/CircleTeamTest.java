package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.home.team.CreateNewCircleFragment;
import cn.obnotra.iov.app.home.team.TeamMemberActivity;
import cn.obnotra.iov.app.home.team.TeamTransferActivity;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetFriendsListTaskCallback;

/**
 * The location share (team) of a circle, started from the circle's chat: it goes on, its map shows
 * who shares and shares the team's link, and the server answers its status to the circle's members.
 */
@RunWith(AppProcessTestRunner.class)
public class CircleTeamTest extends WithStandInServer {

    /**
     * The team button of a circle's chat starts the circle's team: the chat turns to the team's
     * map with the one person sharing, and the team goes on for the circle's other member.
     */
    @Test
    public void aTeamStartedInACircleChatGoesOnAndShowsOnItsMap() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount friend = StandInAccount.create(sServer);
        String circle = me.createCircle("Club", friend);
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity chat = screens.open(a -> ActivityNav.chat().startCircleChat(a, circle, "6", null));

        chat.findViewById(R.id.circle_team_prompt_layout).performClick();
        TextView people = chat.findViewById(R.id.team_share_people_number);
        String onePerson = "1" + chat.getString(R.string.people_num);
        screens.idleUntil(() -> people != null && people.isShown() && onePerson.equals(people.getText().toString()));
        HeldFragments.assertShown(chat, TeamMapFragment.class);
        HeldFragments.assertNotShown(chat, CircleChatFragment.class);
        assertEquals(onePerson, people.getText().toString());
        // The map asks again for the team a while later: the team still goes on, no end is told.
        screens.idle(6000);
        HeldFragments.assertShown(chat, TeamMapFragment.class);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        JsonArray teams = friend.send("/appserver/team_status", "{\"gidList\":[\"" + circle + "\"]}").getAsJsonArray("gids");
        assertEquals(teams.toString(), 1, teams.size());
        JsonObject team = teams.get(0).getAsJsonObject();
        assertEquals(circle, team.get("gid").getAsString());
        assertEquals(1, team.get("num").getAsInt());
        assertTrue(team.toString(), team.get("end").getAsLong() > System.currentTimeMillis() / 1000);
    }

    /**
     * The people count on the map of a circle's team opens the team's members list, with the
     * transfer to another head that the circle's setting allows.
     */
    @Test
    public void thePeopleCountOnTheTeamMapOpensTheMembersList() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        String circle = me.createCircle("Club");
        me.send("/appserver/edit_group_info", "{\"gid\":\"" + circle + "\",\"gx_switch\":\"1\"}");
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity chat = teamMap(screens, circle);

        chat.findViewById(R.id.team_person_num).performClick();
        Activity members = StartedScreens.openStarted(screens, chat, TeamMemberActivity.class);
        TextView transfer = members.findViewById(R.id.header_right_title);
        assertEquals(members.getString(R.string.transfer), transfer.getText().toString());
        assertTrue(transfer.isShown());
    }

    /**
     * The share button of a team's map asks the server for the team's link and hands it to the
     * share chooser: WeChat gets the link the server answered, on the server's own address.
     */
    @Test
    public void theTeamMapsShareHandsTheServersLinkToTheChooser() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        String circle = me.createCircle("Club");
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity chat = teamMap(screens, circle);

        chat.findViewById(R.id.header_right_icon).performClick();
        screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no share chooser", chooser);
        CharSequence[] places = shadowOf(chooser).getItems();
        shadowOf(chooser).clickOnItem(Arrays.asList(places).indexOf("微信好友"));
        Intent weixin = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, weixin.getAction());
        assertTrue(weixin.getStringExtra(Intent.EXTRA_TEXT), weixin.getStringExtra(Intent.EXTRA_TEXT).contains(sServer.getAddress() + "/share/"));
    }

    /**
     * The team's head hands the team to another member from the members list: the list, opened
     * again from the map, shows that member as the head.
     */
    @Test
    public void theTeamsHeadHandsTheTeamToAnotherMember() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount friend = StandInAccount.create(sServer);
        friend.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Bee\"}");
        String circle = me.createCircle("Club", friend);
        me.send("/appserver/edit_group_info", "{\"gid\":\"" + circle + "\",\"gx_switch\":\"1\"}");
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity chat = teamMap(screens, circle);
        TextView people = chat.findViewById(R.id.team_share_people_number);
        friend.send("/team/member/add", "{\"gid\":\"" + circle + "\"}");
        assertTrue(screens.idleUntil(() -> ("2" + chat.getString(R.string.people_num)).equals(people.getText().toString())));

        chat.findViewById(R.id.team_person_num).performClick();
        Activity members = StartedScreens.openStarted(screens, chat, TeamMemberActivity.class);
        members.findViewById(R.id.header_right_title).performClick();
        Activity transfer = StartedScreens.openStarted(screens, members, TeamTransferActivity.class);
        ListView list = transfer.findViewById(R.id.public_account_listview);
        assertTrue(screens.idleUntil(() -> row(list, "Bee") != null));
        list.performItemClick(row(list, "Bee"), list.getPositionForView(row(list, "Bee")), 0);
        assertTrue(AppStartRunner.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.transfer)));
        assertTrue("the team was not handed over", screens.idleUntil(transfer::isFinishing));

        Intent[] again = new Intent[1];
        assertTrue("the map shows no new head", screens.idleUntil(() -> {
            chat.findViewById(R.id.team_person_num).performClick();
            again[0] = shadowOf(chat).getNextStartedActivity();
            return again[0] != null && friend.uid.equals(IntentExtra.getUserId(again[0]));
        }));
        ListView shown = screens.open(again[0]).findViewById(R.id.public_account_listview);
        assertTrue(screens.idleUntil(() -> row(shown, "Bee") != null));
        TextView sign = row(shown, "Bee").findViewById(R.id.group_member_opera_tv);
        assertTrue(sign.isShown());
        assertEquals("领队", sign.getText().toString());
    }

    /**
     * "Select friends" on the circle chooser of a car's share in the app: the friend picked and
     * confirmed makes a new circle of both whose team starts, and the circle's team map opens.
     */
    @Test
    public void aFriendPickedForACarsShareStartsATeamInANewCircle() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount friend = StandInAccount.create(sServer);
        me.send(AppServerStandIn.PATH_ADD_FRIEND, "{\"friendid\":\"" + friend.uid + "\"}");
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        UserWebService.getInstance().getFriendsList(true, new GetFriendsListTaskCallback());
        assertTrue(screens.idleUntil(() -> AppHelper.getInstance().getUserInfoData().getUserInfo(me.uid, friend.uid).isFriend()));
        Activity chooser = screens.open(a -> {
            TeamUtils.showTeamSharePlat(a, "c1", false, null);
            AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(panel).clickOnItem(Arrays.asList(shadowOf(panel).getItems()).indexOf("卡友"));
        });
        chooser.findViewById(R.id.create_new_chat_item).performClick();
        View picker = screens.awaitShown(chooser, CreateNewCircleFragment.class).getView();
        ListView friends = picker.findViewById(R.id.friend_lv);
        int row = friend.rowIn(friends);
        assertTrue("the friend is not in the picker", row >= 0);
        friends.performItemClick(null, row, row);
        assertTrue(AppStartRunner.clickText(picker, chooser.getString(R.string.confirm) + "(1)"));
        assertTrue(AppStartRunner.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chooser.getString(R.string.text_determine)));
        assertTrue("no team map opened", screens.idleUntil(() -> StartedScreens.lastStartedIs(CircleChatActivity.class)));

        Activity chat = StartedScreens.openStarted(screens, chooser, CircleChatActivity.class);
        TextView people = chat.findViewById(R.id.team_share_people_number);
        assertTrue(screens.idleUntil(() -> ("1" + chat.getString(R.string.people_num)).equals(people.getText().toString())));
        HeldFragments.assertShown(chat, TeamMapFragment.class);
        JsonArray circles = friend.send(AppServerStandIn.PATH_MY_GROUPS, "{}").getAsJsonArray("items");
        assertEquals(((CircleChatActivity) chat).getGroupId(), circles.get(0).getAsJsonObject().get("gid").getAsString());
    }

    /** The circle's chat with a team started from its prompt: its map shows the one person in it. */
    private static Activity teamMap(HeldFragments screens, String circle) {
        Activity chat = screens.open(a -> ActivityNav.chat().startCircleChat(a, circle, "6", null));
        chat.findViewById(R.id.circle_team_prompt_layout).performClick();
        TextView people = chat.findViewById(R.id.team_share_people_number);
        screens.idleUntil(() -> people != null && ("1" + chat.getString(R.string.people_num)).equals(people.getText().toString()));
        return chat;
    }

    /** The shown row of a members list that reads the name, or null. */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.group_member_name_tv);
            if (shown != null && name.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A circle the server does not hold has no team to start: the user is told the server's
     * answer and stays in the chat.
     */
    @Test
    public void aTeamOfACircleTheServerDoesNotHoldIsRefused() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity chat = screens.open(a -> ActivityNav.chat().startCircleChat(a, "404", "6", null));

        chat.findViewById(R.id.circle_team_prompt_layout).performClick();
        screens.idleUntil(() -> AppServerStandIn.MSG_NO_SUCH_GROUP.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AppServerStandIn.MSG_NO_SUCH_GROUP, ShadowToast.getTextOfLatestToast());
        HeldFragments.assertShown(chat, CircleChatFragment.class);
        HeldFragments.assertNotShown(chat, TeamMapFragment.class);
    }
}
