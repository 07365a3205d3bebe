package cn.obnotra.iov.app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.chat.CircleChatActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * A circle's info screen shows the circle as the server keeps it from its making and edits.
 */
@RunWith(AppProcessTestRunner.class)
public class CircleInfoTest extends WithStandInServer {

    /**
     * The owner of a circle sees its stored name, description and the day it was made, with the
     * rows to edit them.
     */
    @Test
    public void theCirclesInfoShowsItsStoredNameToItsOwner() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount friend = StandInAccount.create(sServer);
        String circle = me.createCircle("Club", friend);
        // The description is stored before the screen opens, so the detail's first load from the
        // server already carries it.
        me.send("/appserver/edit_group_info", "{\"gid\":\"" + circle + "\",\"desc\":\"Sunday drives\"}");
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity detail = screens.open(a -> ActivityNav.discovery().startGroupDetailActivity(a, circle, null));

        TextView name = detail.findViewById(R.id.text_group_name);
        // The views are filled only after the server answers, so the asserts below read them once
        // the name has arrived.
        screens.idleUntil(() -> "Club".equals(name.getText().toString()));
        assertEquals("Club", name.getText().toString());
        assertEquals("Sunday drives", ((TextView) detail.findViewById(R.id.group_intro_tv)).getText().toString());
        // The circle was made moments earlier in the same test, so its creation day is expected to
        // be today, formatted the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) detail.findViewById(R.id.text_group_create_date)).getText().toString());
        // The admin rows are expected to be visible because the logged-in account owns the circle.
        assertTrue(detail.findViewById(R.id.lin_admin_group).getVisibility() == View.VISIBLE);
    }

    /**
     * The "+" in the member row of a circle's detail (two members, far from full) starts the
     * invitation: its share dialog shows.
     */
    @Test
    public void thePlusOfTheMemberRowStartsAnInvitation() throws Exception {
        StandInAccount me = StandInAccount.create(sServer);
        StandInAccount friend = StandInAccount.create(sServer);
        String circle = me.createCircle("Club", friend);
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity detail = screens.open(a -> ActivityNav.discovery().startGroupDetailActivity(a, circle, null));
        ViewGroup row = detail.findViewById(R.id.lin_group_member_view);
        // With two members (me and friend) the row holds three children, and the "+" is the third,
        // at index 2; isShown makes sure the row has been laid out before its children are
        // counted.
        assertTrue(screens.idleUntil(() -> row.isShown() && row.getChildCount() == 3));
        assertTrue(row.getChildAt(2).performClick());

        String title = detail.getString(R.string.invite_share_title);
        // The invitation counts as started only when the latest dialog is showing and its title
        // equals the invite share title; String.valueOf turns a missing title into text that never
        // matches.
        assertTrue("no invitation started", screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
    }

    /**
     * A circle that asks no approval is joined from its info screen: its chat opens and the user
     * is among its members.
     */
    @Test
    public void aCircleWithoutApprovalIsJoinedFromItsInfo() throws Exception {
        StandInAccount owner = StandInAccount.create(sServer);
        StandInAccount me = StandInAccount.create(sServer);
        // The circle is made with no member but its owner, so the logged-in account starts outside
        // it.
        String circle = owner.createCircle("Club");
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity detail = screens.open(a -> ActivityNav.discovery().startGroupDetailActivity(a, circle, null));
        // The bottom bar is the join action; the test waits for it to show because it appears only
        // after the detail has loaded.
        assertTrue(screens.idleUntil(() -> detail.findViewById(R.id.lin_bottom).isShown()));
        detail.findViewById(R.id.lin_bottom).performClick();

        assertTrue("the chat did not open", screens.idleUntil(() -> StartedScreens.lastStartedIs(CircleChatActivity.class)));
        // Joining is confirmed at the server: the account's own circle list must contain this
        // circle's gid.
        assertTrue(me.send(AppServerStandIn.PATH_MY_GROUPS, "{}").toString().contains("\"gid\":\"" + circle + "\""));
    }

    /**
     * The circle list asked by a label (as a label's link opens it) lists the circles whose owners
     * gave them that label, and no other.
     */
    @Test
    public void theCircleListByALabelListsTheCirclesWithIt() throws Exception {
        StandInAccount owner = StandInAccount.create(sServer);
        String club = owner.createCircle("Club");
        String garage = owner.createCircle("Garage");
        // Club gets the label l1 and Garage gets l2, so a listing by l1 should hold Club alone.
        owner.send("/appserver/edit_group_info", "{\"gid\":\"" + club + "\",\"labels\":[{\"labelid\":\"l1\",\"labelname\":\"Trips\"}]}");
        owner.send("/appserver/edit_group_info", "{\"gid\":\"" + garage + "\",\"labels\":[{\"labelid\":\"l2\",\"labelname\":\"Repairs\"}]}");
        StandInAccount.create(sServer).logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity list = screens.open(a -> ActivityNav.discovery().startGroupsSearchActivity(a, "l1", null, "0"));
        // The list view wraps its RecyclerView, which holds the rows that are checked.
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.group_list)).getRefreshableView();
        assertTrue("no circle is listed", screens.idleUntil(() -> rows.getChildCount() > 0));
        // The adapter count, unlike the laid-out children, also covers rows not on screen, so it
        // proves Garage is absent.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Club", ((TextView) rows.getChildAt(0).findViewById(R.id.group_name_tv)).getText().toString());
    }
}
