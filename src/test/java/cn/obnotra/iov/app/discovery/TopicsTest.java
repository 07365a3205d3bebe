package cn.obnotra.iov.app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.activity.ActivityIntroActivity;
import cn.obnotra.iov.app.discovery.group.PublicInformActivity;
import cn.obnotra.iov.app.discovery.topic.PublishTopicActivity;
import cn.obnotra.iov.app.discovery.topic.TopicDetailActivity;
import cn.obnotra.iov.app.discovery.topic.TopicListActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.user.news.LatestNewsActivity;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeleteTopicTask;

/**
 * Topics: the guide to publishing shows the first time only, and a topic is published only when
 * it has something in it; a user's like and collection of a topic show in its list and detail and
 * go when taken back; the author deletes a topic, no one else, and a deleted topic leaves the
 * latest news; a topic or a circle is reported.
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

        // The first tap happens with the editor still empty.
        tap(publish);
        runner.idle(1000);
        // published("") matches any recorded publish request, since every body contains the empty
        // string, so this asserts that no publish request was made at all.
        assertFalse("an empty topic was published", published(""));

        ((EditText) screen.findViewById(R.id.publish_topic_edit)).setText("Washed the car today");
        // A short idle after the text change, before the second tap.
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
        // Three topics: two carry the "Trip" label and one carries "Care". "Mountain pass" is
        // published last.
        account.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"Coast road\",\"labels\":[{\"name\":\"Trip\"}]}");
        account.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"New tyres\",\"labels\":[{\"name\":\"Care\"}]}");
        account.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"Mountain pass\",\"labels\":[{\"name\":\"Trip\"}]}");
        AppStartRunner runner = account.logInApp();
        HashMap<String, String> condition = new HashMap<>();
        // The list is opened with a condition map holding the type and the label.
        condition.put("type", "6");
        condition.put("label", "Trip");
        Activity screen = StandInAccount.assertOpens(runner, TopicListActivity.class,
                a -> ActivityNav.discovery().startTopicList(a, "Trip", condition, null));
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.topic_list_view)).getRefreshableView();
        // Waits until there are two items, at least one row is laid out, and the first row is
        // "Mountain pass", the newest "Trip" topic.
        assertTrue("the topics are not listed", runner.idleUntil(() -> list.getAdapter().getItemCount() == 2
                && list.getChildCount() > 0 && "Mountain pass".equals(rowText(list, 0)), 30000));

        // Asserted again after the wait so the exact values are checked with a plain assertion
        // message.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Mountain pass", rowText(list, 0));
    }

    /**
     * A like of another's topic shows in its list and detail (one like, liked); taken back in the
     * detail, the topic shows none. A collection made in the detail shows when it is opened again
     * and goes when taken back.
     */
    @Test
    public void aLikeAndACollectionShowAndGo() throws Exception {
        // Published by a different account from the one logged in, so the like is of another's
        // topic; the "Liked" label is used by no other topic in this test.
        String topic = StandInAccount.create(sServer).send(AppServerStandIn.PATH_PUBLISH_TOPIC,
                "{\"content\":\"Wet road\",\"labels\":[{\"name\":\"Liked\"}]}").get("id").getAsString();
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        RecyclerView list = labelList(runner, "Liked", 1);
        // Row 0 is read with getChildAt, which works because the list holds a single row at the
        // top.
        list.getChildAt(0).findViewById(R.id.thumb_up_layout).performClick();
        assertTrue("the like did not show", runner.idleUntil(() -> "1".equals(text(list.getChildAt(0), R.id.thumb_up_number_tv)), 30000));

        Activity detail = openTopic(runner, topic);
        // Row 2 of the detail is the bottom row, which holds the like count and the like icon.
        View bottom = detailRow(detail, 2);
        assertEquals("1", text(bottom, R.id.thumb_up_number_tv));
        // The icon is identified by the drawable resource it was created from (see imageOf).
        assertEquals(R.drawable.ico_thumbed_up, imageOf(bottom.findViewById(R.id.thumb_up_iv)));
        detail.findViewById(R.id.header_right_icon).performClick();
        // Waits until the header icon is enabled and shows the collected drawable.
        assertTrue("the topic was not collected", runner.idleUntil(() -> detail.findViewById(R.id.header_right_icon).isEnabled()
                && imageOf(detail.findViewById(R.id.header_right_icon)) == R.drawable.already_collection_btn_selector, 30000));
        // Tapping the count in the same bottom row takes the like back.
        bottom.findViewById(R.id.thumb_up_number_tv).performClick();
        assertTrue("the like was not taken back", runner.idleUntil(() -> "0".equals(text(bottom, R.id.thumb_up_number_tv)), 30000));

        // Reopened from the server: the taken-back like must show 0 with the unliked icon, while
        // the collection made earlier must still show.
        Activity again = openTopic(runner, topic);
        assertEquals("0", text(detailRow(again, 2), R.id.thumb_up_number_tv));
        assertEquals(R.drawable.ico_thumb_up, imageOf(detailRow(again, 2).findViewById(R.id.thumb_up_iv)));
        View collect = again.findViewById(R.id.header_right_icon);
        assertEquals(R.drawable.already_collection_btn_selector, imageOf(collect));
        collect.performClick();
        assertTrue("the collection was not taken back", runner.idleUntil(() -> collect.isEnabled()
                && imageOf(collect) == R.drawable.collection_btn_selector, 30000));
        // A third opening confirms that taking back the collection was stored, not just drawn.
        assertEquals(R.drawable.collection_btn_selector, imageOf(openTopic(runner, topic).findViewById(R.id.header_right_icon)));
    }

    /**
     * The author deletes the topic from its row's menu: it leaves the list, and is gone when the
     * list loads again. Another's topic offers no delete, and the server refuses to delete it.
     */
    @Test
    public void aTopicDeletedByItsAuthorLeavesTheListAnothersIsRefused() throws Exception {
        // Another account's topic under the "Gone" label, published first.
        String others = StandInAccount.create(sServer).send(AppServerStandIn.PATH_PUBLISH_TOPIC,
                "{\"content\":\"Not mine\",\"labels\":[{\"name\":\"Gone\"}]}").get("id").getAsString();
        StandInAccount author = StandInAccount.create(sServer);
        // The author's topic is published later, so the newest-first list shows it at row 0.
        author.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"Old news\",\"labels\":[{\"name\":\"Gone\"}]}");
        AppStartRunner runner = author.logInApp();
        RecyclerView list = labelList(runner, "Gone", 2);
        assertEquals("Old news", rowText(list, 0));
        list.scrollToPosition(1);
        // After scrolling, waits until the holder for adapter position 1 is laid out before using
        // it.
        assertTrue(runner.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 30000));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.topic_user_operate_btn).performClick();
        runner.idle(500);
        // A fixed half-second idle precedes this check, because the absence of a delete entry
        // cannot be waited for; clickText returns false when no view carries the text.
        assertFalse("another's topic offers a delete", AppStartRunner.clickText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.delete)));
        // Dismissed so that getLatestDialog below returns the author's menu and not this one.
        ShadowDialog.getLatestDialog().dismiss();

        list.scrollToPosition(0);
        assertTrue(runner.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 30000));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topic_user_operate_btn).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String delete = RuntimeEnvironment.getApplication().getString(R.string.delete);
        // Retried until the author's menu shows a delete entry and it is clicked.
        assertTrue("the author's topic offers no delete", runner.idleUntil(() -> AppStartRunner.clickText(menu, delete), 30000));
        // The delete asks for a confirm in a further dialog.
        assertTrue(AppStartRunner.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.confirm)));
        // The row leaves the open list without a reload: 2 rows become 1.
        assertTrue("the topic stayed in the list", runner.idleUntil(() -> list.getAdapter().getItemCount() == 1, 30000));
        // A freshly opened list reloads from the server; after a further second it still has 1
        // row, "Not mine".
        RecyclerView again = labelList(runner, "Gone", 1);
        runner.idle(1000);
        assertEquals(1, again.getAdapter().getItemCount());
        assertEquals("Not mine", rowText(again, 0));

        AtomicInteger refused = new AtomicInteger();
        // Calls the web service directly with the other account's topic id, since the screen
        // offers no delete for it; onFailure stores the server's error code.
        DiscoveryWebService.getInstance().deleteTopic(false, others,
                new MyAppServerGetTaskCallback<DeleteTopicTask.QueryParams, AppServerResJO>() {
                    @Override
                    public void onFailure(DeleteTopicTask.QueryParams in, Void body, AppServerResJO out) {
                        refused.set(out.getError());
                    }
                });
        // A non-zero error code shows the server refused the delete.
        assertTrue("another's topic was not refused", runner.idleUntil(() -> refused.get() != 0, 30000));
        assertEquals(1, labelList(runner, "Gone", 1).getAdapter().getItemCount());
    }

    /**
     * A topic deleted (in its detail) leaves the user's latest news, and a tap on the activity
     * listed below it then opens that activity's intro.
     */
    @Test
    public void aTapBelowATopicDeletedFromTheLatestNewsOpensTheActivityThere() throws Exception {
        // The latest news holds two entries: a topic with subid "31", then an activity with actid
        // 9.
        sServer.putContent(AppServerStandIn.PATH_LATEST_NEWS, JsonParser.parseString("{\"dynamiclist\":["
                + "{\"subject\":{\"subid\":\"31\",\"subcontent\":\"Old news\"}},"
                + "{\"activity\":{\"actid\":9,\"acttype\":2,\"title\":\"Lake ride\"}}]}"));
        StandInAccount account = StandInAccount.create(sServer);
        AppStartRunner runner = account.logInApp();
        Activity news = StandInAccount.assertOpens(runner, LatestNewsActivity.class,
                a -> ActivityNav.user().startLatestNewsActivity(a, account.uid, null));
        RecyclerView rows = ((PullToRefreshRecyclerView) news.findViewById(R.id.id_news_recycler)).getRefreshableView();
        // Both entries are listed before the deletion event is posted.
        assertTrue("the news are not listed", runner.idleUntil(() -> rows.getAdapter().getItemCount() == 2, 30000));
        // what the topic's detail posts once the topic is deleted there
        EventBusManager.global().post(new TopicInfoEvent(TopicInfoEvent.VALUE_EVENT_TYPE_DELETE, "31"));
        // Waits for 1 item in the adapter and 1 laid-out child, so the click below hits the
        // remaining entry.
        assertTrue("the topic stayed", runner.idleUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1, 30000));
        // performClick returns true only when a click listener handled the click.
        assertTrue(rows.getChildAt(0).performClick());
        // getNextStartedActivity takes the intent from the shadow's queue of started activities.
        Intent intro = shadowOf(news).getNextStartedActivity();
        assertNotNull("the tap opened nothing", intro);
        assertEquals(ActivityIntroActivity.class.getName(), intro.getComponent().getClassName());
        // The activity id travels as a long extra: 9 as seeded above.
        assertEquals(9L, intro.getLongExtra("intent_key_activity_id", 0));
    }

    /**
     * The report screen keeps a report of a topic and of a circle with the reason picked; a report
     * of a topic that does not exist is refused and the screen stays.
     */
    @Test
    public void reportsOfATopicAndACircleAreKept() throws Exception {
        // The topic is published by an account other than the reporter.
        String topic = StandInAccount.create(sServer).send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"Rude\"}")
                .get("id").getAsString();
        StandInAccount account = StandInAccount.create(sServer);
        String circle = account.createCircle("Loud club");
        AppStartRunner runner = account.logInApp();
        report(runner, a -> ActivityNav.discovery().startDiscoveryInformActivity(a, "0", topic, null), true);
        report(runner, a -> ActivityNav.discovery().startGroupsInformActivity(a, "4", circle, null), true);
        // A topic id that does not exist on the server; this report must be refused.
        report(runner, a -> ActivityNav.discovery().startDiscoveryInformActivity(a, "0", "404", null), false);

        JsonArray reports = sServer.getReports();
        // Only two reports are kept; the refused one is absent, and the kept ones are in the order
        // they were made.
        assertEquals(reports.toString(), 2, reports.size());
        assertEquals(topic, reports.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(circle, reports.get(1).getAsJsonObject().get("id").getAsString());
        // The circle report also records the reporting account's uid.
        assertEquals(account.uid, reports.get(1).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void theGuideToPublishingShowsTheFirstTimeOnly() {
        // The same fragment is shown twice through the inherited mScreens.
        mScreens.show(TopicsFragment.newInstance());
        mScreens.show(TopicsFragment.newInstance());
        int guides = 0;
        // Counts, among all dialogs shown so far, those that hold the guide view; exactly 1 means
        // only the first showing brought up the guide.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            guides += dialog.findViewById(R.id.guide_topic) != null ? 1 : 0;
        }
        assertEquals(1, guides);
    }

    /**
     * Opens the report screen, picks the first reason and confirms; waits for it to close (kept)
     * or for the server's refusal.
     */
    private static Activity report(AppStartRunner runner, java.util.function.Consumer<Activity> call, boolean kept) {
        Activity screen = StandInAccount.assertOpens(runner, PublicInformActivity.class, call);
        ListView reasons = screen.findViewById(R.id.inform_list);
        // Picks the first reason in the list.
        shadowOf(reasons).performItemClick(0);
        // Clears earlier toasts so that the wait below sees only this report's answer.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_confirm).performClick();
        assertTrue("the report was not answered", runner.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 30000));
        runner.idle(500);
        // Kept means the success toast showed and the screen is finishing; for the refused report
        // both must be false.
        assertEquals(kept, screen.getString(R.string.inform_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(kept, screen.isFinishing());
        return screen;
    }

    /** The list of a label's topics, once it shows the number of rows. */
    private static RecyclerView labelList(AppStartRunner runner, String label, int rows) {
        HashMap<String, String> condition = new HashMap<>();
        // The same type and label condition as the label test above.
        condition.put("type", "6");
        condition.put("label", label);
        Activity screen = StandInAccount.assertOpens(runner, TopicListActivity.class,
                a -> ActivityNav.discovery().startTopicList(a, label, condition, null));
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.topic_list_view)).getRefreshableView();
        // Also requires a laid-out child, because callers read rows with getChildAt.
        assertTrue("the topics are not listed", runner.idleUntil(() -> list.getAdapter().getItemCount() == rows
                && list.getChildCount() > 0, 30000));
        return list;
    }

    /** Opens the topic's detail as the topic lists do, once its rows (top, content, bottom) show. */
    private static Activity openTopic(AppStartRunner runner, String topicId) {
        Activity detail = StandInAccount.assertOpens(runner, TopicDetailActivity.class,
                host -> ActivityNav.discovery().startTopicDetail(host, false, false, topicId, null));
        // detailRow stays null until the bottom row at position 2 has a laid-out holder.
        assertTrue("the topic did not load", runner.idleUntil(() -> detailRow(detail, 2) != null, 30000));
        return detail;
    }

    private static View detailRow(Activity detail, int position) {
        RecyclerView rows = ((PullToRefreshRecyclerView) detail.findViewById(R.id.comment_list_view)).getRefreshableView();
        // This reads only laid-out holders, so it returns null for a row that is not currently
        // shown.
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The drawable resource the image view shows. */
    private static int imageOf(View image) {
        // The shadow gives the resource id the drawable was loaded from, so the result can be
        // compared with R.drawable values.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static String rowText(RecyclerView list, int position) {
        // getChildAt indexes attached children, so position equals the adapter position only while
        // the first row is at the top.
        TextView content = list.getChildAt(position).findViewById(R.id.topic_content_tv);
        return content.getText().toString();
    }

    /** A finger's tap on the view (a view that takes no clicks ignores it). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The events go straight to the view at (1,1) in its own coordinates, with no window
        // hit-testing.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static boolean published(String text) {
        for (AppServerStandIn.Request request : sServer.getRequests()) {
            // Matches by substring of the request body, so published("") is true for any publish
            // request at all.
            if (request.path.endsWith(AppServerStandIn.PATH_PUBLISH_TOPIC) && request.body.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
