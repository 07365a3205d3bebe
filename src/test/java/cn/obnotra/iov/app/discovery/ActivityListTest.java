package cn.obnotra.iov.app.discovery;

import static cn.obnotra.iov.app.start.StandInAccount.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.activity.ActivitiesActivity;
import cn.obnotra.iov.app.discovery.activity.ActivityDetailsActivity;
import cn.obnotra.iov.app.discovery.activity.ActivityIntroActivity;
import cn.obnotra.iov.app.discovery.activity.SearchActivity;
import cn.obnotra.iov.app.discovery.activity.SearchResultActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * The activity list shows the activities the server lists, and a like of one shows and goes; a tap
 * on one opens its intro, where the collect button collects the activity and takes it back.
 */
@RunWith(AppProcessTestRunner.class)
public class ActivityListTest {

    /**
     * Shared by every test in the class; later putContent calls for the same path and id replace
     * what earlier tests put.
     */
    private static AppServerStandIn sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppStartRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStartRunner.stopServer(sServer);
    }

    @Test
    public void aTapOnAListedActivityOpensItsIntro() throws Exception {
        // A single row with actid 5; the intro intent must carry that same 5 as a long extra.
        sServer.putContent("/life/activity/list490", JsonParser.parseString(
                "{\"activitylists\":[{\"actid\":5,\"acttype\":2,\"title\":\"Lake ride\"}]}"));
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        final Activity list = assertOpens(runner, ActivitiesActivity.class,
                a -> ActivityNav.discovery().startUserActivity(a, 0, null, null));
        assertTrue("the listed activity is not shown", runner.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The title is looked up on every poll, because the row exists only after the list
                // has arrived.
                TextView title = list.findViewById(R.id.activity_title_tv);
                return title != null && "Lake ride".contentEquals(title.getText());
            }
        }, 30000));
        // Climbs from the title view until its parent is the RecyclerView, which leaves row
        // pointing at the whole list item that takes the tap.
        View row = list.findViewById(R.id.activity_title_tv);
        ViewParent parent = row.getParent();
        while (!(parent instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) parent;
            parent = row.getParent();
        }
        // performClick returns true only when a click listener handled the tap.
        assertTrue(row.performClick());
        Intent intro = shadowOf(list).getNextStartedActivity();
        assertNotNull("the tap opened nothing", intro);
        assertEquals(ActivityIntroActivity.class.getName(), intro.getComponent().getClassName());
        // The default is 0, so an intent without the id fails this check rather than matching by
        // chance.
        assertEquals(5L, intro.getLongExtra("intent_key_activity_id", 0));
    }

    /**
     * The like of a listed activity shows on its row (liked, one more), stays when the list is opened
     * again, and goes when taken back.
     */
    @Test
    public void aListedActivitysLikeShowsAndGoes() throws Exception {
        // iszan 0 and znum 3 describe an activity not yet liked with three likes; after a like the
        // icon tag should read 1 and the count 4.
        sServer.putContent("/life/activity/list490", JsonParser.parseString(
                "{\"activitylists\":[{\"actid\":6,\"acttype\":2,\"title\":\"Hill ride\",\"iszan\":0,\"znum\":3}]}"));
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        final Activity list = assertOpens(runner, ActivitiesActivity.class,
                a -> ActivityNav.discovery().startUserActivity(a, 0, null, null));
        assertTrue("the listed activity is not shown", runner.idleUntil(() -> list.findViewById(R.id.thumb_up_layout) != null, 30000));
        View like = list.findViewById(R.id.thumb_up_layout);
        View icon = list.findViewById(R.id.thumb_up_iv);
        TextView count = list.findViewById(R.id.thumb_up_number_tv);
        assertTrue(like.performClick());
        // The wait also requires the button to be enabled again, so the next tap is not made while
        // it is still off.
        assertTrue("the like did not show", runner.idleUntil(() -> Integer.valueOf(1).equals(icon.getTag())
                && "4".contentEquals(count.getText()) && like.isEnabled(), 30000));
        // The canned list still says 0 and 3, so the 1 and 4 that the new list must show can only
        // come from the like made above.
        Activity again = assertOpens(runner, ActivitiesActivity.class, a -> ActivityNav.discovery().startUserActivity(a, 0, null, null));
        assertTrue("the kept like is not listed", runner.idleUntil(() -> again.findViewById(R.id.thumb_up_iv) != null && Integer.valueOf(1)
                .equals(again.findViewById(R.id.thumb_up_iv).getTag()) && "4".contentEquals(((TextView) again.findViewById(R.id.thumb_up_number_tv)).getText()), 30000));
        // This tap goes to the first list's button, and the checks below read that list's views.
        assertTrue(like.performClick());
        assertTrue("the like did not go", runner.idleUntil(() -> Integer.valueOf(0).equals(icon.getTag())
                && "3".contentEquals(count.getText()) && like.isEnabled(), 30000));
    }

    @Test
    public void theIntroCollectsTheActivityAndTakesItBack() throws Exception {
        // The intro for id "7" starts out uncollected, and its group id is empty.
        sServer.putContent("/activity/introduce/get", JsonParser.parseString(
                "{\"title\":\"Lake ride\",\"collected\":0,\"group\":{\"id\":\"\"}}"), "7");
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        Activity intro = assertOpens(runner, ActivityIntroActivity.class,
                a -> ActivityNav.discovery().startActivityIntro(a, 7, 1, null));
        View collect = intro.findViewById(R.id.header_right_icon);
        assertTrue(collect.performClick());
        // Tag 1 marks the collected state. The add request carries actid in its query, while the
        // delete below carries it in its JSON body, so the two waits read different parts of the
        // request.
        assertTrue("the activity was not collected", runner.idleUntil(() -> Integer.valueOf(1).equals(collect.getTag())
                && collect.isEnabled() && sServer.getRequests().stream().anyMatch(r -> r.path.endsWith("/activity/user/collect/add")
                && "7".equals(r.query.get("actid"))), 30000));
        assertTrue(collect.performClick());
        assertTrue("the collection was not taken back", runner.idleUntil(() -> Integer.valueOf(0).equals(collect.getTag())
                && collect.isEnabled() && sServer.getRequests().stream().anyMatch(r -> r.path.endsWith("/activity/user/collect/del")
                && r.body.contains("\"actid\":7")), 30000));
    }

    /**
     * The intro whose sign-ups the server refuses (the activity is not yet published) shows its
     * error page; a tap on that page, once the activity is published, loads the intro again with
     * its top entry once.
     */
    @Test
    public void theIntroLoadedAgainFromItsErrorPageShowsItsTopOnce() throws Exception {
        // Only the intro is put for 11, and no detail answer exists for it yet, so the screen ends
        // up on its error page.
        sServer.putContent("/activity/introduce/get", JsonParser.parseString(
                "{\"title\":\"Pass ride\",\"collected\":0,\"group\":{\"id\":\"\"}}"), "11");
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        Activity intro = assertOpens(runner, ActivityIntroActivity.class,
                a -> ActivityNav.discovery().startActivityIntro(a, 11, 1, null));
        ViewGroup content = intro.findViewById(R.id.content_layout);
        // The error page is taken to be the last child of the content layout.
        View error = content.getChildAt(content.getChildCount() - 1);
        assertTrue("the error page is not shown", runner.idleUntil(error::isShown, 30000));
        // Putting the detail answer now turns the tap below into a successful reload.
        sServer.putContent("/activity/detail/get", JsonParser.parseString("{\"actid\":11,\"title\":\"Pass ride\"}"), "11");
        assertTrue(error.performClick());
        RecyclerView rows = ((PullToRefreshRecyclerView) intro.findViewById(R.id.participants_list)).getRefreshableView();
        assertTrue("the intro did not load again", runner.idleUntil(() -> !error.isShown() && rows.isShown(), 30000));
        // This extra idle lets a late second load land, so a top entry added twice would show up
        // as a count of 2.
        runner.idle(500);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /**
     * An activity's details keep its own counts when another's details open after it: a comment
     * made on the first then shows the first's likes in the activity list.
     */
    @Test
    public void aCommentOnAnActivityKeepsItsLikesWhenAnothersDetailsOpen() throws Exception {
        // List row 12 has one like, while the details of 12 and 13 answer different counts, 1 and
        // 7.
        sServer.putContent("/life/activity/list490", JsonParser.parseString(
                "{\"activitylists\":[{\"actid\":12,\"acttype\":1,\"title\":\"Dune ride\",\"znum\":1}]}"));
        sServer.putContent("/activity/detail/get", JsonParser.parseString("{\"actid\":12,\"title\":\"Dune ride\",\"zcount\":1,\"organizer\":{\"nickname\":\"Club\"}}"), "12");
        sServer.putContent("/activity/detail/get", JsonParser.parseString("{\"actid\":13,\"title\":\"Delta ride\",\"zcount\":7,\"organizer\":{\"nickname\":\"Club\"}}"), "13");
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        Activity list = assertOpens(runner, ActivitiesActivity.class,
                a -> ActivityNav.discovery().startUserActivity(a, 0, null, null));
        assertTrue("the listed activity is not shown", runner.idleUntil(() -> list.findViewById(R.id.thumb_up_number_tv) != null, 30000));
        TextView likes = list.findViewById(R.id.thumb_up_number_tv);
        TextView comments = list.findViewById(R.id.comment_number_tv);
        Activity first = openDetails(runner, 12);
        // If the second details screen overwrote the first's counts, the comment below would bring
        // 7 likes into the list instead of 1.
        openDetails(runner, 13);
        ((TextView) first.findViewById(R.id.message_send_tv)).setText("Fine dunes");
        assertTrue(first.findViewById(R.id.comments_send_btn).performClick());
        // The list's comment count goes from none to 1 once the comment is sent from the first
        // details screen.
        assertTrue("the comment did not show in the list", runner.idleUntil(() -> "1".contentEquals(comments.getText()), 30000));
        assertEquals("1", likes.getText().toString());
    }

    /**
     * Opens an activity's details as the activity lists do and waits for its three header rows.
     */
    private static Activity openDetails(AppStartRunner runner, long id) {
        Activity details = assertOpens(runner, ActivityDetailsActivity.class,
                a -> ActivityNav.discovery().startActivityDetails(a, id, 1, null));
        RecyclerView rows = ((PullToRefreshRecyclerView) details.findViewById(R.id.activity_info_list)).getRefreshableView();
        // Three or more rows in the details list mark the header as loaded.
        assertTrue("the details did not load", runner.idleUntil(() -> rows.getAdapter().getItemCount() >= 3, 30000));
        return details;
    }

    /**
     * A word typed in the activity search finds the published activity of the search's city whose
     * title holds it, and no other; its row opens that activity's intro.
     */
    @Test
    public void theSearchFindsTheActivityWhoseTitleHoldsTheWord() throws Exception {
        // Two titles hold "Lake" but carry different city codes, so only Lake ride, with actid 5,
        // should match the search's city.
        sServer.putContent("/life/activity/list490", JsonParser.parseString("{\"activitylists\":["
                + "{\"actid\":5,\"acttype\":2,\"title\":\"Lake ride\",\"citycode\":\"500100\"},"
                + "{\"actid\":6,\"acttype\":2,\"title\":\"Mountain run\",\"citycode\":\"500100\"},"
                + "{\"actid\":8,\"acttype\":2,\"title\":\"Lake walk\",\"citycode\":\"110100\"}]}"));
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        // The search screen is built from its own newIntent with a city name, rather than opened
        // from another screen.
        Activity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(RuntimeEnvironment.getApplication(), "重庆市", null)).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("Lake");
        assertTrue(search.findViewById(R.id.search_btn).performClick());
        Intent toResult = shadowOf(search).getNextStartedActivity();
        assertNotNull("the search opened nothing", toResult);
        // The result screen is built from the intent the search button started.
        Activity result = Robolectric.buildActivity(SearchResultActivity.class, toResult).setup().get();
        RecyclerView rows = result.findViewById(R.id.activity_tag_list);
        assertTrue("nothing was found", runner.idleUntil(() -> rows.getChildCount() > 0, 30000));
        // A further idle so that a late duplicate load would raise the count checked next.
        runner.idle(200);
        // A single item shows that both the other-city match and the title without the word were
        // left out.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Lake ride", ((TextView) rows.getChildAt(0).findViewById(R.id.activity_title_tv)).getText().toString());
        assertTrue(rows.getChildAt(0).performClick());
        Intent intro = shadowOf(result).getNextStartedActivity();
        assertNotNull("the row opened nothing", intro);
        assertEquals(ActivityIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(5L, intro.getLongExtra("intent_key_activity_id", 0));
    }
}
