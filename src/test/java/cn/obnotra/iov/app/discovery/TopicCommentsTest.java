package cn.obnotra.iov.app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.topic.MyTopicActivity;
import cn.obnotra.iov.app.discovery.topic.TopicDetailActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * A topic's detail screen shows the topic as its publisher stored it, and a comment sent from its
 * input shows under the topic when the topic is opened again; Send takes no tap while the input is empty.
 */
@RunWith(AppProcessTestRunner.class)
public class TopicCommentsTest extends WithStandInServer {

    @Test
    public void aCommentShowsUnderTheTopic() throws Exception {
        StandInAccount publisher = StandInAccount.create(sServer);
        publisher.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Publisher\"}");
        // The server's reply to the publish call carries the new topic's id, which later opens its
        // detail.
        String topicId = publisher.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"Lake road\"}")
                .get("id").getAsString();
        StandInAccount reader = StandInAccount.create(sServer);
        reader.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Reader\"}");
        // The reader is the only account logged into the app; the publisher acts through server
        // calls alone.
        AppStartRunner runner = reader.logInApp();
        Activity detail = openTopic(runner, topicId);
        // Three rows before any comment: top, content and bottom, in the order openTopic
        // documents.
        assertEquals(3, rows(detail).getAdapter().getItemCount());
        // Row 1 is the content row; row() binds a fresh holder, so this works whether or not the
        // row is laid out.
        assertTrue(((TextView) row(rows(detail), 1).findViewById(R.id.topic_detail_content_tv)).getText().toString().contains("Lake road"));
        // A tap with the input still empty; tap() goes through touch dispatch, so a disabled Send
        // button swallows it without a click.
        tap(detail.findViewById(R.id.comments_send_btn));
        runner.idle(1000);
        // The check matches the exact fragment "content":"" in a recorded comment body, so it only
        // fails if the app sent an empty comment in that form.
        assertTrue("an empty comment was sent", sServer.getRequests().stream()
                .noneMatch(r -> r.path.endsWith("/topic/comment/add") && r.body.contains("\"content\":\"\"")));
        ((TextView) detail.findViewById(R.id.message_send_tv)).setText("Nice road");
        tap(detail.findViewById(R.id.comments_send_btn));
        // The success toast is the sign that the server answered; waits up to 30 s.
        assertTrue("the comment was not sent", runner.idleUntil(
                () -> detail.getString(R.string.comment_success).equals(ShadowToast.getTextOfLatestToast()), 30000));
        // Opening the topic again reloads it from the server, so the comment must come from stored
        // data and not from local state.
        Activity again = openTopic(runner, topicId);
        RecyclerView rows = rows(again);
        // 4 rows means the three fixed rows plus one comment, so the new comment sits at position
        // 3.
        assertTrue("the comment does not show", runner.idleUntil(() -> rows.getAdapter().getItemCount() == 4, 30000));
        assertEquals("Nice road", ((TextView) row(rows, 3).findViewById(R.id.comment_content_tv)).getText().toString());
    }

    /**
     * The user's commented topics list the user's comment with the topic it was made on, and not
     * the comments of others; the comment deleted from its row leaves the list and the topic.
     */
    @Test
    public void myCommentsListTheCommentWithItsTopic() throws Exception {
        StandInAccount publisher = StandInAccount.create(sServer);
        publisher.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Publisher\"}");
        String topicId = publisher.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"Lake road\"}")
                .get("id").getAsString();
        // The publisher also comments on its own topic, so the reader's list must leave out a
        // comment that is not the reader's.
        publisher.send("/topic/comment/add", "{\"type\":\"0\",\"objid\":\"" + topicId + "\",\"content\":\"Thanks\"}");
        StandInAccount reader = StandInAccount.create(sServer);
        reader.send("/topic/comment/add", "{\"type\":\"0\",\"objid\":\"" + topicId + "\",\"content\":\"Nice road\"}");
        AppStartRunner runner = reader.logInApp();
        Activity mine = StandInAccount.assertOpens(runner, MyTopicActivity.class, host -> ActivityNav.user().startMyTopic(host, null));
        RecyclerView rows = ((PullToRefreshRecyclerView) mine.findViewById(R.id.my_topic_list)).getRefreshableView();
        assertTrue("the comment is not listed", runner.idleUntil(() -> rows.getAdapter().getItemCount() > 0, 30000));

        // Exactly one row: the reader's "Nice road" comment, and not the publisher's "Thanks".
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = row(rows, 0);
        assertEquals("Nice road", ((TextView) row.findViewById(R.id.my_topics_comment_tv)).getText().toString());
        // The topic line shows the publisher's nickname, set above, then a colon and the topic
        // content.
        assertEquals("Publisher: Lake road", ((TextView) row.findViewById(R.id.topic_content_tv)).getText().toString());

        row.findViewById(R.id.topic_user_operate_btn).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The operate button opens a dialog menu; idleUntil retries clickText until a delete entry
        // is found and clicked.
        assertTrue("the row offers no delete", runner.idleUntil(() -> AppStartRunner.clickText(menu, mine.getString(R.string.delete)), 30000));
        // The delete opens a second dialog, which needs a confirm.
        assertTrue(AppStartRunner.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mine.getString(R.string.confirm)));
        assertTrue("the row stayed", runner.idleUntil(() -> rows.getAdapter().getItemCount() == 0, 30000));
        // Reopened, the topic has 3 fixed rows plus the publisher's remaining "Thanks" comment,
        // giving 4; the reader's deleted comment is gone.
        assertEquals("the comment stayed under the topic", 4, rows(openTopic(runner, topicId)).getAdapter().getItemCount());
    }

    /**
     * Opens the topic's detail as the topic lists do and waits for its rows (top, content,
     * bottom) to load.
     */
    private static Activity openTopic(AppStartRunner runner, String topicId) {
        Activity detail = StandInAccount.assertOpens(runner, TopicDetailActivity.class,
                host -> ActivityNav.discovery().startTopicDetail(host, false, false, topicId, null));
        // At least 3 rows means the top, content and bottom rows are bound; comments follow them.
        assertTrue("the topic did not load", runner.idleUntil(() -> rows(detail).getAdapter().getItemCount() >= 3, 30000));
        // A further half second of idling before the caller reads rows.
        runner.idle(500);
        return detail;
    }

    /**
     * The row at the position as the list binds it.
     */
    private static View row(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Creates a new holder of the position's view type and binds it directly, bypassing
        // layout, so rows beyond the visible area can be read; the returned view is not attached
        // to the list.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A finger's tap on the view (a disabled view ignores it). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The events land at (1,1) in the view's own coordinates and go straight to the view, with
        // no window hit-testing.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static RecyclerView rows(Activity detail) {
        // The list sits inside a pull-to-refresh wrapper; getRefreshableView gives the inner
        // RecyclerView.
        return ((PullToRefreshRecyclerView) detail.findViewById(R.id.comment_list_view)).getRefreshableView();
    }
}
