package cn.obnotra.iov.app.applicationopen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.city.ChooseCityActivity;

/**
 * The car's application list, opened by its navigator method (nothing in the app calls it yet),
 * lists the applications the server publishes, and its city button opens the city chooser.
 */
@RunWith(AppProcessTestRunner.class)
public class CarAppListScreenTest {

    /**
     * Set by startServer before the test runs and handed to stopServer after it; the test primes
     * its routes and the account sends requests to it.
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
    public void theAppListLoadsAndItsCityButtonOpensTheChooser() throws Exception {
        // The route holds a single application entry, so the adapter count of 1 awaited below is
        // exactly that entry.
        sServer.putContent("/get_all_application", JsonParser.parseString("[{\"info\":{\"app_id\":\"a1\",\"app_name\":\"Wash\"}}]"));
        StandInAccount account = StandInAccount.create(sServer);
        // The added car's cid 81 is the same id later handed to the navigator method.
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"81\",\"plate\":\"D12345\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        Activity list = StandInAccount.assertOpens(runner, CarAppListActivity.class,
                host -> ActivityNav.car().starAllAppListActivity(host, "81", null));
        // The recycler view sits inside the pull-to-refresh wrapper; getRefreshableView gives the
        // inner list whose adapter holds the rows.
        RecyclerView apps = ((PullToRefreshRecyclerView) list.findViewById(R.id.app_list_recyclerView)).getRefreshableView();
        // Loading is asynchronous, so the runner idles until the count reaches 1 or 30000 ms pass;
        // a false result fails with the message.
        assertTrue("the list shows no application", runner.idleUntil(() -> apps.getAdapter().getItemCount() == 1, 30000));
        // performClick returns true only when a click listener is set, so this also checks that
        // the title has a listener.
        assertTrue(list.findViewById(R.id.header_right_title).performClick());
        // Runs the queued main-looper tasks so that a start posted by the click is recorded before
        // it is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertNotNull("the city button started no screen", started);
        assertEquals(ChooseCityActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the chooser is built from
        // the recorded intent and taken through setup.
        Activity chooser = Robolectric.buildActivity(ChooseCityActivity.class, started).setup().get();
        runner.idle(500);
        assertFalse(chooser.isFinishing());
    }
}
