/*
 * Checks the home screen's tabs and its me tab against a server started once for the class. Most
 * tests log in through HeldFragments or openHome, open the home screen through the navigator, and
 * click children of main_tab by index. They then assert on the fragment shown or on the intent
 * recorded. openHome also keeps its HeldFragments in mScreens for later idling. The counts test
 * first builds two accounts at the server, links them and posts topics, and only then logs one of
 * them into the app.
 */
package cn.obnotra.iov.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.home.KartorMenuFragment;
import cn.obnotra.iov.app.home.MallMenuFragment;
import cn.obnotra.iov.app.home.MyMenuFragment;
import cn.obnotra.iov.app.home.ServiceMenuFragment;
import cn.obnotra.iov.app.home.WebMenuFragment;
import cn.obnotra.iov.app.setting.FeedbackActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.ThreadHelper;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;

/**
 * The home screen shows the fragment of each of its tabs when the user clicks the tab; its web
 * tabs and the me tab's entries open pages of the app's hosts; the "me" tab shows the counts of
 * what the user holds at the server.
 */
@RunWith(AppProcessTestRunner.class)
public class MainTabsTest {

    /**
     * Static for the class-level start and stop methods; all tests use this instance.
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
    public void eachTabShowsItsFragment() {
        HeldFragments.logIn();
        HeldFragments screens = new HeldFragments(sServer);
        Activity home = screens.open(a -> ActivityNav.home().startHomeActivity(a));
        HeldFragments.assertShown(home, KartorMenuFragment.class);
        ViewGroup tabs = home.findViewById(R.id.main_tab);
        // Child i of main_tab must show shown[i].
        Class<?>[] shown = {KartorMenuFragment.class, WebMenuFragment.class, MallMenuFragment.class,
                ServiceMenuFragment.class, MyMenuFragment.class};
        // The loop runs from the last tab down, so the home tab, already shown at start, is
        // clicked last and every click changes the tab.
        for (int i = shown.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            screens.idle(500);
            // asSubclass turns Class<?> back into a Fragment class for assertShown, and it fails
            // at once if an entry is not a fragment.
            HeldFragments.assertShown(home, shown[i].asSubclass(Fragment.class));
        }
    }

    /** The server's one home banner shows on the home tab; a tap on the empty right half does nothing. */
    @Test
    public void theHomeShowsASingleBanner() {
        // One banner with a single image path, put before login so the first home load receives
        // it.
        sServer.putContent("/life/index/list", JsonParser.parseString("{\"banners\":[{\"imgpath\":\"a.png\"}]}"));
        HeldFragments.logIn();
        HeldFragments screens = new HeldFragments(sServer);
        Activity home = screens.open(a -> ActivityNav.home().startHomeActivity(a));
        // Waits until home has asked for the banner list; the idle that follows lets the reply be
        // drawn.
        assertTrue(screens.idleUntil(() -> sServer.getRequests().stream().anyMatch(r -> r.path.endsWith("/life/index/list"))));
        screens.idle(500);
        assertTrue(home.findViewById(R.id.home_ad_view).isShown());
        // No assertion follows the click, so the test passes as long as the click and its idle
        // raise nothing.
        home.findViewById(R.id.home_ad_right).performClick();
        screens.idle(500);
    }

    /** Closing the home tab leaves what another screen has posted to the app's main handler. */
    @Test
    public void closingTheHomeTabKeepsOtherScreensPosts() {
        Activity home = openHome();
        Fragment menu = HeldFragments.assertShown(home, KartorMenuFragment.class);
        boolean[] ran = {false};
        // Posted on the shared main handler 1 s ahead, before the fragment is removed; removing
        // the fragment must not cancel it.
        ThreadHelper.getMainHandler().postDelayed(() -> ran[0] = true, 1000);
        home.getFragmentManager().beginTransaction().remove(menu).commit();
        // idleUntil returns false if ran never flips, and the assertion message then names the
        // lost post.
        assertTrue("another screen's post was dropped", mScreens.idleUntil(() -> ran[0]));
    }

    @Test
    public void theWebMenuAndServiceTabsLoadPagesOfTheAppsHosts() {
        Activity home = openHome();
        ViewGroup tabs = home.findViewById(R.id.main_tab);
        tabs.getChildAt(1).performClick();
        mScreens.idle(500);
        String web = HeldFragments.assertShown(home, WebMenuFragment.class).getUrlObj().requestUrl();
        // The web tab's URL must be on the server's host, on the service_piazza_dz path, and carry
        // the logged-in uid 1.
        assertTrue(web, web.startsWith(sServer.getAddress() + "/service_piazza_dz?") && web.contains("uid=1"));
        tabs.getChildAt(3).performClick();
        mScreens.idle(500);
        String service = HeldFragments.assertShown(home, ServiceMenuFragment.class).getUrlObj().requestUrl();
        // The service tab's URL is fixed: the host plus /wap/index.php, with no query.
        assertEquals(sServer.getAddress() + "/wap/index.php", service);
    }

    @Test
    public void theMeTabsOrderEntriesOpenTheirOrders() {
        Activity home = openHome();
        ((ViewGroup) home.findViewById(R.id.main_tab)).getChildAt(4).performClick();
        mScreens.idle(500);
        List<String> opened = new ArrayList<>();
        // Each entry's start is taken off the queue right after its click, so opened keeps click
        // order.
        for (int entry : new int[]{R.id.my_all_order, R.id.my_mall_order, R.id.my_exclusive_order}) {
            home.findViewById(entry).performClick();
            mScreens.idle(100);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
            // Stripping the host address leaves only the path, so the check does not depend on the
            // server's address or port.
            opened.add(IntentExtra.getWebViewUrl(started).replace(sServer.getAddress(), ""));
        }
        // All orders maps to type=3, mall to type=1 and exclusive to type=2.
        assertEquals("[/order/order_list.html?type=3, /order/order_list.html?type=1, /order/order_list.html?type=2]",
                opened.toString());
    }

    /**
     * The me tab's feedback entry opens the feedback screen, whose suggestion and phone rows show
     * their labels and open the survey page and the dialler.
     */
    @Test
    public void theFeedbackRowsShowTheirLabelsAndOpenTheirScreens() {
        Activity home = openHome();
        ((ViewGroup) home.findViewById(R.id.main_tab)).getChildAt(4).performClick();
        mScreens.idle(500);
        home.findViewById(R.id.feedback).performClick();
        // openStarted builds the screen from the intent that the click queued on home.
        Activity feedback = StartedScreens.openStarted(mScreens, home, FeedbackActivity.class);
        ViewGroup suggestion = feedback.findViewById(R.id.function_suggestion_layout);
        ViewGroup phone = feedback.findViewById(R.id.telephone_consulting_layout);
        // Each row's first child is its label.
        assertEquals("Function suggestion", ((TextView) suggestion.getChildAt(0)).getText().toString());
        assertEquals("Telephone consulting", ((TextView) phone.getChildAt(0)).getText().toString());
        suggestion.performClick();
        mScreens.idle(100);
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        phone.performClick();
        mScreens.idle(100);
        // The phone row starts the dialler by action, not by naming a component.
        assertEquals(Intent.ACTION_DIAL, shadowOf(feedback).getNextStartedActivity().getAction());
    }

    /**
     * Set by openHome, so a test can keep idling the same screens after opening them.
     */
    private HeldFragments mScreens;

    private Activity openHome() {
        HeldFragments.logIn();
        mScreens = new HeldFragments(sServer);
        // Every call logs in again and makes a fresh HeldFragments, so no state carries over from
        // an earlier test's screens.
        return mScreens.open(a -> ActivityNav.home().startHomeActivity(a));
    }

    @Test
    public void theMeTabShowsTheCountsOfTheUsersFriendsAndTopics() throws Exception {
        StandInAccount friend = StandInAccount.create(sServer);
        // friend exists only to be added; account is the one that is logged into the app.
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_FRIEND, "{\"friendid\":\"" + friend.uid + "\"}");
        account.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"One\"}");
        // One friend and two topics at the server make the expected counts 1 and 2; no group is
        // joined, so group_num must be 0.
        account.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"Two\"}");
        account.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity home = screens.open(a -> ActivityNav.home().startHomeActivity(a));
        ((ViewGroup) home.findViewById(R.id.main_tab)).getChildAt(4).performClick();
        // The counts arrive from the server after the tab opens, so the test waits for both values
        // before asserting.
        screens.idleUntil(() -> "2".equals(text(home, R.id.topic_num)) && "1".equals(text(home, R.id.friend_num)));
        assertEquals("2", text(home, R.id.topic_num));
        assertEquals("1", text(home, R.id.friend_num));
        assertEquals("0", text(home, R.id.group_num));
    }

    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // Returns null when the id is not in the current view tree, so the wait condition stays
        // false instead of throwing.
        return view == null ? null : view.getText().toString();
    }
}
