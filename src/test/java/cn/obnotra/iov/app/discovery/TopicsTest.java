package cn.obnotra.iov.app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.topic.PublishTopicActivity;
import cn.obnotra.iov.app.discovery.topic.TopicListActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * Topics: the guide to publishing shows the first time only, and a topic is published only when
 * it has something in it.
 */
@RunWith(AppProcessTestRunner.class)
public class TopicsTest extends HeldFragments.WithServer {

    @Test
    public void anEmptyTopicIsNotPublishedAWrittenOneIs() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        AppStartRunner runner = account.logInApp();
        Activity screen = StandInAccount.assertOpens(runner, PublishTopicActivity.class,
                a -> ActivityNav.discovery().startPublishTopic(a, "", 0, null));
        View publish = screen.findViewById(R.id.header_right_title);

        tap(publish);
        runner.idle(1000);
        assertFalse("an empty topic was published", published(""));

        ((EditText) screen.findViewById(R.id.publish_topic_edit)).setText("Washed the car today");
        runner.idle(200);
        tap(publish);
        assertTrue("the topic was not published", runner.idleUntil(() -> published("Washed the car today"), 30000));
    }

    /**
     * A label's topic list (a label tapped under a topic) lists the topics published with that
     * label (newest first) and no other.
     */
    @Test
    public void aLabelsTopicListShowsTheTopicsPublishedWithIt() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"Coast road\",\"labels\":[{\"name\":\"Trip\"}]}");
        account.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"New tyres\",\"labels\":[{\"name\":\"Care\"}]}");
        account.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"Mountain pass\",\"labels\":[{\"name\":\"Trip\"}]}");
        AppStartRunner runner = account.logInApp();
        HashMap<String, String> condition = new HashMap<>();
        condition.put("type", "6");
        condition.put("label", "Trip");
        Activity screen = StandInAccount.assertOpens(runner, TopicListActivity.class,
                a -> ActivityNav.discovery().startTopicList(a, "Trip", condition, null));
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.topic_list_view)).getRefreshableView();
        assertTrue("the topics are not listed", runner.idleUntil(() -> list.getAdapter().getItemCount() == 2
                && list.getChildCount() > 0 && "Mountain pass".equals(rowText(list, 0)), 30000));

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Mountain pass", rowText(list, 0));
    }

    @Test
    public void theGuideToPublishingShowsTheFirstTimeOnly() {
        mScreens.show(TopicsFragment.newInstance());
        mScreens.show(TopicsFragment.newInstance());
        int guides = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            guides += dialog.findViewById(R.id.guide_topic) != null ? 1 : 0;
        }
        assertEquals(1, guides);
    }

    private static String rowText(RecyclerView list, int position) {
        TextView content = list.getChildAt(position).findViewById(R.id.topic_content_tv);
        return content.getText().toString();
    }

    /** A finger's tap on the view (a view that takes no clicks ignores it). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static boolean published(String text) {
        for (AppServerStandIn.Request request : sServer.getRequests()) {
            if (request.path.endsWith(AppServerStandIn.PATH_PUBLISH_TOPIC) && request.body.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
