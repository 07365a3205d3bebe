package cn.obnotra.iov.app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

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
        String circle = me.send(AppServerStandIn.PATH_GROUP_CREATE, "{\"gname\":\"Club\",\"members\":[{\"mid\":\""
                + friend.uid + "\",\"mtype\":\"1\"}]}").get("gid").getAsString();
        me.send("/appserver/edit_group_info", "{\"gid\":\"" + circle + "\",\"desc\":\"Sunday drives\"}");
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity detail = screens.open(a -> ActivityNav.discovery().startGroupDetailActivity(a, circle, null));

        TextView name = detail.findViewById(R.id.text_group_name);
        screens.idleUntil(() -> "Club".equals(name.getText().toString()));
        assertEquals("Club", name.getText().toString());
        assertEquals("Sunday drives", ((TextView) detail.findViewById(R.id.group_intro_tv)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) detail.findViewById(R.id.text_group_create_date)).getText().toString());
        assertTrue(detail.findViewById(R.id.lin_admin_group).getVisibility() == View.VISIBLE);
    }

    /**
     * A circle that asks no approval is joined from its info screen: its chat opens and the user
     * is among its members.
     */
    @Test
    public void aCircleWithoutApprovalIsJoinedFromItsInfo() throws Exception {
        StandInAccount owner = StandInAccount.create(sServer);
        StandInAccount me = StandInAccount.create(sServer);
        String circle = owner.send(AppServerStandIn.PATH_GROUP_CREATE, "{\"gname\":\"Club\"}").get("gid").getAsString();
        me.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity detail = screens.open(a -> ActivityNav.discovery().startGroupDetailActivity(a, circle, null));
        assertTrue(screens.idleUntil(() -> detail.findViewById(R.id.lin_bottom).isShown()));
        detail.findViewById(R.id.lin_bottom).performClick();

        assertTrue("the chat did not open", screens.idleUntil(() -> StartedScreens.lastStartedIs(CircleChatActivity.class)));
        assertTrue(me.send(AppServerStandIn.PATH_MY_GROUPS, "{}").toString().contains("\"gid\":\"" + circle + "\""));
    }
}
