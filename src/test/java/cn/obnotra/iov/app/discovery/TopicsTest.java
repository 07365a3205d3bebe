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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.topic.PublishTopicActivity;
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
        assertTrue("the topic was not published", runner.idleUntil(() -> published("Washed the car today"), 10000));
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
