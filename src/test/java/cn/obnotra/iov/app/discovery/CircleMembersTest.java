package cn.obnotra.iov.app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.group.GroupDetailActivity;
import cn.obnotra.iov.app.discovery.group.GroupMemberManagerActivity;
import cn.obnotra.iov.app.discovery.group.MyGroupsActivity;
import cn.obnotra.iov.app.discovery.group.bean.Member;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.user.CommonItemUserEditActivity;

/**
 * A circle's members as its owner and members manage them: removed, made managers and back, a
 * new owner, a nickname in the circle, leaving; the server keeps each change and the member lists
 * answer it.
 */
@RunWith(AppProcessTestRunner.class)
public class CircleMembersTest extends WithStandInServer {

    private StandInAccount mOwner;
    private StandInAccount mBee;
    private StandInAccount mCee;

    /** The owner removes a member from the delete screen: the row goes, and so does the circle from the member's. */
    @Test
    public void theOwnerRemovesAMember() throws Exception {
        String circle = circle("Club");
        mOwner.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity manager = screens.open(a -> ActivityNav.discovery().startGroupMemberManagerActivity(a, circle, 2, 3, null));

        confirm(screens, operation(screens, manager, "Cee", R.string.delete));
        assertTrue("the member stayed", screens.idleUntil(() -> row(manager, "Cee") == null));
        assertNotNull(row(manager, "Bee"));
        assertEquals("{\"items\":[]}", mCee.send(AppServerStandIn.PATH_MY_GROUPS, "{}").toString());
    }

    /** The owner makes a member a manager and takes the role back; the member's role at the server follows. */
    @Test
    public void theOwnerMakesAMemberAManagerAndTakesTheRoleBack() throws Exception {
        String circle = circle("Club");
        mOwner.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity manager = screens.open(a -> ActivityNav.discovery().startGroupMemberManagerActivity(a, circle, 3, 3, null));

        confirm(screens, operation(screens, manager, "Bee", R.string.group_title_set_manager));
        operation(screens, manager, "Bee", R.string.group_title_cancel_manager);
        assertEquals(2, info(mBee, circle).get("role").getAsInt());
        confirm(screens, operation(screens, manager, "Bee", R.string.group_title_cancel_manager));
        operation(screens, manager, "Bee", R.string.group_title_set_manager);
        assertEquals(1, info(mBee, circle).get("role").getAsInt());
    }

    /**
     * The manager screen opened while the user was a manager: the owner has since taken the role
     * back, so the server refuses the removal and the member stays.
     */
    @Test
    public void aManagerWhoseRoleWasTakenBackRemovesNobody() throws Exception {
        String circle = circle("Club");
        mOwner.send("/appserver/set_group_manager", "{\"gid\":\"" + circle + "\",\"uid\":\"" + mBee.uid + "\"}");
        mBee.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity manager = screens.open(a -> ActivityNav.discovery().startGroupMemberManagerActivity(a, circle, 2, 2, null));
        View delete = operation(screens, manager, "Cee", R.string.delete);
        mOwner.send("/appserver/delete_group_manager", "{\"gid\":\"" + circle + "\",\"uid\":\"" + mBee.uid + "\"}");

        confirm(screens, delete);
        assertTrue(screens.idleUntil(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(row(manager, "Cee"));
        assertTrue(mCee.send(AppServerStandIn.PATH_MY_GROUPS, "{}").toString().contains("\"gid\":\"" + circle + "\""));
    }

    /** The owner appoints a member as the new owner: the circle's detail opens again without the owner's rows. */
    @Test
    public void theOwnerAppointsANewOwner() throws Exception {
        String circle = circle("Club");
        mOwner.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity appoint = screens.open(a -> ActivityNav.discovery().startGroupMemberManagerActivity(a, circle, 4, 3, null));
        ListView list = appoint.findViewById(R.id.public_account_listview);
        assertTrue(screens.idleUntil(() -> row(appoint, "Bee") != null));
        View bee = row(appoint, "Bee");
        list.performItemClick(bee, list.getPositionForView(bee), 0);
        confirm(screens, null);

        assertTrue(screens.idleUntil(appoint::isFinishing));
        Activity detail = StartedScreens.openStarted(screens, appoint, GroupDetailActivity.class);
        assertTrue(screens.idleUntil(() -> "Club".equals(((TextView) detail.findViewById(R.id.text_group_name)).getText().toString())));
        assertEquals(View.GONE, detail.findViewById(R.id.lin_admin_group).getVisibility());
        assertEquals(3, info(mBee, circle).get("role").getAsInt());
        assertEquals(1, info(mOwner, circle).get("role").getAsInt());
    }

    /** A member's nickname in the circle shows on the circle's detail and in its members list. */
    @Test
    public void aMemberSetsItsNicknameInTheCircle() throws Exception {
        String circle = circle("Club");
        mBee.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity detail = screens.open(a -> ActivityNav.discovery().startGroupDetailActivity(a, circle, null));
        assertTrue(screens.idleUntil(() -> detail.findViewById(R.id.lin_group_nick).isShown()));
        detail.findViewById(R.id.lin_group_nick).performClick();
        Activity edit = StartedScreens.openStarted(screens, detail, CommonItemUserEditActivity.class);
        ((TextView) edit.findViewById(R.id.common_item_input)).setText("Captain B");
        edit.findViewById(R.id.header_right_title).performClick();
        assertTrue("the nickname was not kept", screens.idleUntil(edit::isFinishing));

        Activity again = screens.open(a -> ActivityNav.discovery().startGroupDetailActivity(a, circle, null));
        TextView card = again.findViewById(R.id.text_group_nick);
        assertTrue(screens.idleUntil(() -> "Captain B".equals(card.getText().toString())));
        again.findViewById(R.id.lin_group_member).performClick();
        Activity members = StartedScreens.openStarted(screens, again, GroupMemberManagerActivity.class);
        assertTrue("the members list shows no nickname", screens.idleUntil(() -> row(members, "Captain B") != null));
    }

    /** A member leaves a circle from its detail: the app goes home and My Groups lists the other circle only. */
    @Test
    public void aMemberLeavesACircle() throws Exception {
        String circle = circle("Club");
        mOwner.createCircle("Crew", mBee);
        AppStartRunner runner = mBee.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity detail = screens.open(a -> ActivityNav.discovery().startGroupDetailActivity(a, circle, null));
        assertTrue(screens.idleUntil(() -> detail.findViewById(R.id.lin_group_nick).isShown()));
        detail.findViewById(R.id.header_right_icon).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(screens.idleUntil(() -> AppStartRunner.clickText(menu, "Exit group")));
        confirm(screens, null);
        assertTrue("the user did not leave", screens.idleUntil(() -> StartedScreens.lastStartedIs(MainActivity.class)));

        Activity mine = StandInAccount.assertOpens(runner, MyGroupsActivity.class, a -> ActivityNav.discovery().startMyGroupsActivity(a, null));
        ListView groups = mine.findViewById(R.id.mygroups_list);
        assertTrue(screens.idleUntil(() -> groups.getChildCount() == 1));
        assertEquals("Crew", ((TextView) groups.getChildAt(0).findViewById(R.id.my_groups_name_tv)).getText().toString());
    }

    /** A circle of the owner Owen with the members Bee and Cee; its id. */
    private String circle(String name) throws Exception {
        mOwner = account("Owen");
        mBee = account("Bee");
        mCee = account("Cee");
        return mOwner.createCircle(name, mBee, mCee);
    }

    private static StandInAccount account(String nickname) throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"" + nickname + "\"}");
        return account;
    }

    /** The circle's info as the server answers it to the person. */
    private static JsonObject info(StandInAccount who, String circle) throws Exception {
        return JsonParser.parseString(new Scanner(new URL(sServer.getAddress() + "/appserver/find_group_info?gid=" + circle
                + "&uid=" + who.uid + "&sid=" + who.sid).openStream(), "UTF-8").useDelimiter("\\A").next())
                .getAsJsonObject().getAsJsonObject("result");
    }

    /** The shown row of the member list that reads the name (scrolled to), or null. */
    private static View row(Activity screen, String name) {
        ListView list = screen.findViewById(R.id.public_account_listview);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Member && name.equals(((Member) item).getDisPalyName())) {
                if (i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition()) {
                    list.setSelection(i);
                    return null;
                }
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    /** Waits until the member's row offers the operation; returns its button. */
    private static View operation(HeldFragments screens, Activity screen, String name, int operation) {
        String word = screen.getString(operation);
        assertTrue(name + " is offered no " + word, screens.idleUntil(() -> row(screen, name) != null
                && row(screen, name).findViewById(R.id.group_member_opera_tv).isShown()
                && word.equals(((TextView) row(screen, name).findViewById(R.id.group_member_opera_tv)).getText().toString())));
        return row(screen, name).findViewById(R.id.group_member_opera_tv);
    }

    /** Taps the button (if any), then the confirm of the dialog it asks. */
    private static void confirm(HeldFragments screens, View button) {
        if (button != null) {
            assertTrue(button.performClick());
        }
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppStartRunner.clickText(dialog, dialog.getContext().getString(R.string.confirm)));
        screens.idle(500);
    }
}
