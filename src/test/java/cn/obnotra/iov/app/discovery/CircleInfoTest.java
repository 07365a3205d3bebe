package cn.obnotra.iov.app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * A circle's info screen shows the circle as the server keeps it from its making and edits.
 */
@RunWith(AppProcessTestRunner.class)
public class CircleInfoTest extends WithStandInServer {

    /**
     * The owner of a circle sees its stored name and description, with the rows to edit them.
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
        assertTrue(detail.findViewById(R.id.lin_admin_group).getVisibility() == View.VISIBLE);
    }
}
