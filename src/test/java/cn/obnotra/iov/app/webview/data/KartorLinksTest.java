package cn.obnotra.iov.app.webview.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;



import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.AuthActivity;
import cn.obnotra.iov.app.LaunchActivity;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.webview.jsbridge.JSBridge;
import cn.obnotra.iov.statistics.KartorStatsTest;

/**
 * Each kind of kartor link (ktrar_data with a type and its data) that KartorDataUtils handles
 * opens the screen its type names, and that screen reaches resumed; a plain web address opens in
 * the app's web screen, against the stand-in server. One test an area of links; a failure names the link.
 */
@RunWith(AppProcessTestRunner.class)
public class KartorLinksTest {

    /**
     * One entry per failed link, as "name: what happened". JUnit 4 makes a new instance for each
     * test method, so the list starts empty in every test.
     */
    private final List<String> mFailures = new ArrayList<>();

    /**
     * A single server serves every test of the class; it is started before the first test and
     * stopped after the last.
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
    public void userAndDiscoveryLinksOpenTheirScreens() {
        login();
        assertOpens("FriendHomeActivity", "user_detail", "{\"id\":\"u2\"}");
        // The same type again, with id "1", the value login passes for the account; it must still
        // open FriendHomeActivity.
        assertOpens("FriendHomeActivity", "user_detail", "{\"id\":\"1\"}");
        assertOpens("GroupDetailActivity", "group_detail", "{\"id\":\"g1\"}");
        assertOpens("GroupActivity", "group_homepage", "{}");
        assertOpens("GroupDetailsActivity", "enter_group", "{\"id\":\"g1\"}");
        assertOpens("GroupActivity", "group_list_by_tag", "{\"tag\":\"t\"}");
        assertOpens("PublicDetailActivity", "public_detail", "{\"id\":\"p1\"}");
        assertOpens("ActivityIntroActivity", "online_activity_intro", "{\"id\":\"5\"}");
        assertOpens("ActivityDetailsActivity", "online_activity_detail", "{\"id\":\"5\"}");
        assertOpens("ActivityIntroActivity", "offline_activity_intro", "{\"id\":\"5\"}");
        assertOpens("ActivityDetailsActivity", "offline_activity_detail", "{\"id\":\"5\"}");
        assertOpens("ActivityIntroActivity", "custom_activity_intro", "{\"id\":\"5\"}");
        assertOpens("ActivityDetailsActivity", "custom_activity_detail", "{\"id\":\"5\"}");
        assertOpens("SearchResultActivity", "activity_list_by_tag", "{\"tag\":\"t\"}");
        assertOpens("ActivitiesActivity", "activity_homepage", "{}");
        assertOpens("TopicDetailActivity", "user_topic_detail", "{\"id\":\"7\"}");
        assertOpens("TopicDetailActivity", "merchant_topic_detail", "{\"id\":\"7\"}");
        assertOpens("TopicListActivity", "topic_list_by_tag", "{\"tag\":\"t\"}");
        // The data here nests a condition object inside the data object; link inserts it unchanged
        // into the ktrar_data JSON.
        assertOpens("TopicListActivity", "topic_search_list", "{\"title\":\"t\",\"condition\":{\"type\":\"1\"}}");
        assertOpens("SearchKartorActivity", "carfriend_list", "{\"type\":\"1\",\"title\":\"t\"}");
        assertOpens("QuotePreviewTrackActivity", "car_historical_track", "{\"shareid\":\"s1\"}");
        // Differs from car_historical_track only by ismerge 1, yet it must reach the same screen.
        assertOpens("QuotePreviewTrackActivity", "car_merge_track", "{\"shareid\":\"s1\",\"ismerge\":1}");
        assertOpens("QuotePkDetailWebViewActivity", "car_pk_result", "{\"pkbatch\":\"1\",\"pkid\":\"1\","
                + "\"winner\":\"c1\",\"url\":\"http://localhost/pk\",\"champion\":{\"cid\":\"c1\"},\"defier\":{\"cid\":\"c2\"}}");
        assertOpens("MainActivity", "jump_main", "{\"id\":\"0\"}");
        // Placed after all the links, so a failure lists every link of this area that went wrong,
        // not just the first.
        assertNoFailures();
    }

    @Test
    public void carLinksOpenTheirScreens() {
        login();
        // Coordinates are JSON numbers here, but strings in car_tow_detail; each link's data is
        // written in the form that test passes for its type.
        assertOpens("MapLocationActivity", "car_loc", "{\"lat\":29.5,\"lng\":106.5}");
        assertOpens("QuotePreviewBreakRuleActivity", "car_violation_data", "{\"cid\":\"c1\",\"lists\":[{\"date\":"
                + "\"2020-01-02 10:00:00\",\"area\":\"a\",\"act\":\"b\",\"fen\":\"3\",\"money\":\"200\",\"handled\":\"0\"}]}");
        assertOpens("CarConditionCrashActivity", "car_collision_share", "{\"cid\":\"c1\",\"share_id\":\"s1\"}");
        assertOpens("CarDetectionActivity", "car_detect", "{\"id\":\"c1\"}");
        assertOpens("CarConditionCrashActivity", "car_crash_undo", "{\"cid\":\"c1\",\"time\":\"1577930400\"}");
        assertOpens("BreakRuleMapActivity", "car_breakrule_detail", "{\"cid\":\"c1\",\"date\":1577930400,"
                + "\"area\":\"a\",\"act\":\"b\",\"fen\":\"3\",\"money\":\"200\"}");
        assertOpens("CarConditionIllegalFireTowActivity", "car_tow_detail", "{\"cid\":\"c1\",\"time\":\"1577930400\","
                + "\"lat\":\"29.5\",\"lng\":\"106.5\"}");
        assertOpens("CarConditionResidualOilActivity", "user_gas_station", "{}");
        assertOpens("CompletePlateInfoActivity", "car_perfect_plate", "{\"cid\":\"c1\"}");
        assertOpens("CarConditionResidualOilActivity", "car_detect_subpage", "{\"cid\":\"c1\",\"category\":\"oil\","
                + "\"item\":{\"des\":\"d\",\"type\":\"notice_oil\",\"data\":\"1\",\"url\":\"\"}}");
        // Here the time is a number, while the month, year and custom report links pass it as a
        // string together with a page url.
        assertOpens("ReportActivity", "car_report_day_details", "{\"cid\":\"c1\",\"time\":1577930400}");
        assertOpens("DriveReportWebViewActivity", "car_report_month_details", "{\"cid\":\"c1\",\"time\":\"1577930400\","
                + "\"url\":\"http://localhost/month\"}");
        assertOpens("DriveReportWebViewActivity", "car_report_year_details", "{\"cid\":\"c1\",\"time\":\"1577930400\","
                + "\"url\":\"http://localhost/year\"}");
        assertOpens("DriveReportWebViewActivity", "car_report_year_custom_details", "{\"cid\":\"c1\","
                + "\"time\":\"1577930400\",\"url\":\"http://localhost/year\"}");
        assertOpens("EditCarInsuranceInfoActivity", "insurance_edit_info", "{\"cid\":\"c1\"}");
        // The fault data needs a deals array with at least one entry and a notices array, even if
        // empty, for the detection result screen to set up.
        assertOpens("CarDetectionResultActivity", "car_detect_fault", "{\"cid\":\"c1\",\"fault\":{\"deals\":"
                + "[{\"title\":\"t\"}],\"notices\":[]}}");
        assertOpens("ModifyMaintainInfoActivity", "complete_maintain_info", "{\"cid\":\"c1\"}");
        assertOpens("ModifyAnnualInfoActivity", "complete_annual_info", "{\"cid\":\"c1\"}");
        assertOpens("UpdateDriverLicenseActivity", "complete_licence_info", "{\"cid\":\"c1\"}");
        assertOpens("CarConditionBreakRulesLicenseActivity", "car_annual_break_list", "{\"cid\":\"c1\",\"desc\":\"d\"}");
        assertOpens("CarConditionBreakRulesLicenseActivity", "car_licence_clear_break_list", "{\"cid\":\"c1\",\"desc\":\"d\"}");
        assertOpens("ReportActivity", "car_report", "{\"id\":\"c1\"}");
        assertOpens("BreakRuleListActivity", "car_violation", "{\"id\":\"c1\"}");
        assertOpens("NavigationActivity", "car_navigation", "{\"id\":\"c1\"}");
        assertOpens("RankingActivity", "car_rank", "{\"id\":\"c1\"}");
        assertOpens("CarAppDetailActivity", "open_app_detail_from_h5", "{\"appid\":\"a1\"}");
        assertOpens("NearInstructionActivity", "car_parking", "{\"cid\":\"c1\",\"lat\":29.5,\"lng\":106.5}");
        assertOpens("NearInstructionActivity", "car_gas_station", "{\"cid\":\"c1\",\"lat\":29.5,\"lng\":106.5}");
        assertOpens("ImportCarMessageActivity", "car_special_message", "{\"cid\":\"c1\"}");
        assertNoFailures();
    }

    @Test
    public void messageAndKPlayLinksOpenTheirScreens() {
        login();
        // The chat links open a conversation the user has, and the drive links a car of the user's.
        saveChat("g1", "1", "u2");
        saveChat("g2", "2", "c1");
        saveChat("g6", "6", "");
        saveChat("g8", "8", "m1");
        // Puts merchant m1 in the account's followed public accounts, with g8 as its chat group,
        // matching the pair member saved for g8.
        ContentValues merchant = new ContentValues();
        merchant.put("merchant_id", "m1");
        merchant.put("public_name", "p");
        merchant.put("chat_group_id", "g8");
        AppHelper.getInstance().getPublicData().savePublicListFollowed("1", Arrays.asList(merchant));
        // Car c1 with car group g2 matches the g2 conversation and the cid used by msg_car_chat,
        // car_state and kplay_drive_main.
        ContentValues car = new ContentValues();
        car.put("car_id", "c1");
        car.put("car_group_id", "g2");
        AppHelper.getInstance().getCarData().saveMyCarList("1", Arrays.asList(car));
        // Saves user u2, the pair member of the g1 friend conversation, into the account's user
        // info.
        ContentValues friend = new ContentValues();
        friend.put("user_id", "u2");
        AppHelper.getInstance().getUserInfoData().saveUserInfo("1", friend);
        // Members of g1 and g2; each member type equals the group type passed to saveChat for that
        // group.
        saveMembers("g1", "u2", "1");
        saveMembers("g2", "c1", "2");
        assertOpens("ManChatActivity", "msg_friend_chat", "{\"gid\":\"g1\"}");
        assertOpens("CarChatActivity", "msg_car_chat", "{\"gid\":\"g2\",\"cid\":\"c1\"}");
        assertOpens("CircleChatActivity", "msg_group_chat", "{\"gid\":\"g6\"}");
        assertOpens("PublicAccountChatActivity", "msg_public_chat", "{\"gid\":\"g8\"}");
        assertOpens("CarDynamicMapActivity", "car_state", "{\"id\":\"c1\"}");
        assertOpens("CarDynamicMapActivity", "kplay_drive_main", "{\"cid\":\"c1\"}");
        assertOpens("EventNotifyActivity", "msg_activity_list", "{}");
        assertOpens("DynamicNotifyActivity", "msg_dynamic_list", "{}");
        assertOpens("FriendRequestActivity", "msg_newfriend_list", "{}");
        assertOpens("AlertGroupMessagesActivity", "msg_group_list", "{}");
        assertOpens("ServerNotifyActivity", "msg_server_list", "{}");
        assertOpens("ScoreNotifyActivity", "apppoint_notify", "{}");
        assertOpens("KplayMusicActivity", "kplay_collection", "{\"id\":\"k1\"}");
        assertOpens("KplayActivity", "kplay_drive_list", "{}");
        assertOpens("KPlayChannelListActivity", "kplay_normal_main", "{}");
        assertOpens("KPlayCollectListActivity", "kplay_collection_list", "{\"id\":\"k1\"}");
        assertOpens("KPlayChannelListActivity", "kplay_channel_list", "{}");
        assertNoFailures();
    }

    @Test
    public void webLinksOpenInTheAppsWebScreens() {
        login();
        assertOpens("CommonWebViewActivity", "open_http_url", "{\"url\":\"http://localhost/page\"}");
        assertOpens("XPWebViewActivity", "offline_h5_app", "{\"appid\":\"a1\",\"title\":\"t\",\"url\":"
                + "\"http://localhost/h5\",\"version\":\"1\"}");
        assertOpens("CommonWebViewActivity", "apppointtask_score", "{}");
        assertOpens("CommonWebViewActivity", "open_h5_with_car", "{\"cid\":\"c1\",\"url\":\"http://localhost/h5\"}");
        // A popup_window with a single entry opens that entry's link directly, here the web
        // screen, unlike the two-entry case, which shows a picker.
        assertOpens("CommonWebViewActivity", "popup_window", "[{\"text\":\"t\",\"url\":\"" + link("open_http_url",
                "{\"url\":\"http://localhost/page\"}") + "\"}]");
        // A plain address has no ktrar_data, so failures for it are named by the whole URL.
        assertUrlOpens("CommonWebViewActivity", "http://localhost/page");
        // An unknown type falls back to the app's default kartor data page.
        assertOpens("CommonWebViewActivity", "no_such_type", "{}");
        assertNoFailures();
    }

    @Test
    public void linksThatAskFirstOrGoOutsideTheApp() throws Exception {
        login();
        // Several cars: the user picks one, and its messages open.
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With two cids the app cannot pick a car itself and shows a choice dialog instead of
        // starting a screen.
        KartorDataUtils.openUrl(host, link("cars_special_message", "{\"cids\":[\"c1\",\"c2\"]}"),
                KartorDataUtils.JUMP_MODE_NORMAL);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no car to choose", choose);
        ListView cars = choose.getWindow().findViewById(R.id.lv);
        // Builds the row at position 1, the second cid "c2", and clicks it. That is why the
        // started intent must carry car id c2.
        cars.getAdapter().getView(1, null, cars).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("the chosen car opened nothing", started);
        assertTrue(started.getComponent().getClassName().endsWith(".ImportCarMessageActivity"));
        assertEquals("c2", IntentExtra.getCarId(started));

        // Several links: the user picks one, and it opens.
        KartorDataUtils.openUrl(host, link("popup_window", "[{\"text\":\"a\",\"url\":\"" + link("group_homepage", "{}")
                + "\"},{\"text\":\"b\",\"url\":\"" + link("msg_server_list", "{}") + "\"}]"),
                KartorDataUtils.JUMP_MODE_NORMAL);
        // The link picker is read as a plain Dialog, unlike the car choice, which is an
        // AlertDialog.
        Dialog links = ShadowDialog.getLatestDialog();
        assertNotNull("no links to pick", links);
        RecyclerView list = AppStartRunner.find(links.getWindow().getDecorView(), RecyclerView.class);
        // A RecyclerView creates no view holders until it is measured and laid out. A 480-pixel
        // exact width and a height of at most 800 lets position 1 be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // Position 1 is entry "b", the msg_server_list link, hence ServerNotifyActivity below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        started = shadowOf(host).getNextStartedActivity();
        assertNotNull("the picked link opened nothing", started);
        assertTrue(started.getComponent().getClassName().endsWith(".ServerNotifyActivity"));

        // A crash share quoted in a topic opens the crash without its buttons; opened plainly, with them.
        String crash = link("car_collision_share", "{\"cid\":\"c1\",\"share_id\":\"s1\"}");
        KartorDataUtils.openUrl(host, crash, KartorDataUtils.JUMP_MODE_QUOTE_PREVIEW);
        // getNextStartedActivity removes the intent it returns, so each check reads the intent
        // started by the openUrl just before it.
        assertFalse(IntentExtra.getIsShowBtn(shadowOf(host).getNextStartedActivity()));
        KartorDataUtils.openUrl(host, crash, KartorDataUtils.JUMP_MODE_NORMAL);
        assertTrue(IntentExtra.getIsShowBtn(shadowOf(host).getNextStartedActivity()));

        // A third app's link opens in the outside browser when the app is not installed.
        KartorDataUtils.openUrl(host, link("open_third_app", "{\"appuri\":\"\",\"uri\":\"http://localhost/v\"}"),
                KartorDataUtils.JUMP_MODE_NORMAL);
        // With an empty appuri, the link falls back to viewing uri.
        started = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://localhost/v", String.valueOf(started.getData()));

        // An outer web link lets the user choose the browser.
        KartorDataUtils.openUrl(host, link("open_http_url", "{\"url\":\"http://localhost/o\",\"target\":\"outer\"}"),
                KartorDataUtils.JUMP_MODE_NORMAL);
        started = shadowOf(host).getNextStartedActivity();
        // The outer target wraps the view intent in a chooser rather than starting a browser
        // directly.
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());

        // App payments go to the payment services, which take no payment here: not completed.
        String notCompleted = host.getString(R.string.pay_not_completed);
        KartorDataUtils.openUrl(host, link("pay_weixin_app", "{\"pay_data\":{\"appid\":\"wx\",\"prepayid\":\"p\"}}"),
                KartorDataUtils.JUMP_MODE_NORMAL);
        // The WeChat result toast is checked after one idle of the main looper.
        ShadowLooper.idleMainLooper();
        assertEquals(notCompleted, ShadowToast.getTextOfLatestToast());
        // Clears the WeChat toast, so the loop below starts polling from null and the check cannot
        // pass on the earlier toast.
        ShadowToast.reset();
        KartorDataUtils.openUrl(host, link("pay_alipay_app", "{\"pay_data\":\"order%3D1\"}"),
                KartorDataUtils.JUMP_MODE_NORMAL);
        // Waits at most 600 × 50 ms = 30 s for the Alipay toast, idling the main looper each round
        // so that posted work runs.
        for (int i = 0; i < 600 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(notCompleted, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A kartor link from outside the app (another app or the browser) opens the app at the home
     * screen, which opens the link's screen.
     */
    @Test
    public void anOutsideLinkOpensTheAppAtTheScreenItNames() {
        login();
        // Sets the first-launch preference before LaunchActivity is created.
        SharedPreferencesUtils.setFirstLaunch(RuntimeEnvironment.getApplication());
        // The link's host is not localhost, and its ktrar_data is encoded the same way link
        // encodes it.
        String url = "http://ktrhost/open?ktrar_data=" + Uri.encode("{\"type\":\"msg_server_list\",\"data\":{}}");
        // Only create runs; the launch screen must start MainActivity from that alone.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                .create().get();
        Intent home = shadowOf(launch).getNextStartedActivity();
        assertNotNull("the launch went nowhere", home);
        assertTrue(home.getComponent().getClassName().endsWith(".MainActivity"));
        // The home screen receives the full outside URL and opens the link's screen from it.
        assertEquals(url, IntentExtra.getWebViewUrl(home));
        // The launch records statistics event "19990001" for an outside link.
        assertTrue(KartorStatsTest.hasEvent(launch, "19990001"));
    }

    /**
     * Links other apps send reach the screens that read them through the manifest; a login link
     * without what the login needs is refused by the launch screen.
     */
    @Test
    public void linksOfOtherAppsReachTheLaunchAndAuthScreens() throws Exception {
        // Resolution uses the intent filters of the app's manifest, as the package manager sees it
        // under Robolectric.
        assertEquals(LaunchActivity.class.getName(), resolve("http://ktrhost/open?ktrar_data=x").name);
        assertEquals(AuthActivity.class.getName(), resolve("kartor://auth?h5_url=x&return_url=y").name);
        assertTrue(resolve("kartor://auth?h5_url=x&return_url=y").exported);
        // This login link carries appid and signature but, as the test's description says, not
        // everything the login needs.
        Intent login = new Intent(Intent.ACTION_VIEW, Uri.parse("baishida://applogin?appid=a1&signature=s1"));
        ActivityInfo screen = resolve(login.getDataString());
        assertEquals(LaunchActivity.class.getName(), screen.name);

        Activity launch = Robolectric.buildActivity(LaunchActivity.class, login).create().get();
        // The launch screen answers with the param_error toast and finishes instead of going on.
        assertEquals(launch.getString(R.string.param_error), ShadowToast.getTextOfLatestToast());
        assertTrue(launch.isFinishing());
    }

    /**
     * Returns the activity the manifest routes a view intent for this link to. A null match fails
     * with the link in the message.
     */
    private static ActivityInfo resolve(String link) {
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0);
        assertNotNull("nothing opens " + link, found);
        return found.activityInfo;
    }

    @Test
    public void theSdkAuthLinkReturnsItsResultToTheCallingApp() throws Exception {
        login();
        // return_url ends in "?", so the result parameters are appended directly after it, as
        // checked below.
        Intent auth = new Intent(Intent.ACTION_VIEW, Uri.parse("kartor://auth?h5_url="
                + Uri.encode("http://open.carnet.example/auth") + "&return_url=" + Uri.encode("other://back?")));
        Activity screen = Robolectric.buildActivity(AuthActivity.class, auth).setup().get();
        // A screen that is not finishing shows the auth parameters were accepted and the auth page
        // was opened.
        assertFalse("the app's own auth page did not open", screen.isFinishing());
        KartorDataUtils.openUrl(screen, link("open_sdk_h5_callback", "{\"token\":\"t\"}"),
                KartorDataUtils.JUMP_MODE_NORMAL);
        // The callback link must send a view intent back to return_url rather than open a screen
        // of the app.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertNotNull("nothing returned to the calling app", back);
        // The actual data is the assertion message, so a wrong result shows the address that was
        // built.
        assertTrue(String.valueOf(back.getData()), String.valueOf(back.getData()).startsWith("other://back?resultcode=0&result="));
        assertTrue(screen.isFinishing());
    }

    /**
     * A web page of the app's web screen opens kartor links and the app calls (appcall://) it
     * loads: each opens the screen it names.
     */
    @Test
    public void aWebPagesLinksAndAppCallsOpenTheirScreens() {
        login();
        // A kartor link loaded inside the page goes through the same handling as openUrl.
        assertPageOpens("FriendHomeActivity", link("user_detail", "{\"id\":\"u2\"}"));
        assertPageOpens("MapLocationActivity", "appcall://map?title=a&lat=29.5&lng=106.5");
        assertPageOpens("CommonWebViewActivity", "appcall://openurl?url=" + Uri.encode("http://localhost/next"));
        assertPageOpens("PictureViewActivity", "appcall://photos?urls=" + Uri.encode("http://localhost/a.png"));
        assertPageOpens("ServiceProviderChatActivity", "appcall://chat?group=g3&type=3&name=n&merchant=m1");
        assertPageOpens("AddNewCarActivity", "appcall://addcar?back=" + Uri.encode("http://localhost/back"));
        assertNoFailures();

        // A new page, separate from the one used by assertPageOpens, for links whose result is not
        // a screen of the app.
        Activity page = webScreen();
        WebView web = webView(page);
        // Returning true means the app handled the call itself; the telephone call becomes a dial
        // intent for tel:10086.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "appcall://telephone?target=10086"));
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:10086", String.valueOf(call.getData()));
        // A plain web address loads in the page itself.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/other"));
        // dismiss closes the web screen itself.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "appcall://dismiss"));
        assertTrue(page.isFinishing());
    }

    /** A page asking for the location gets it only once the user allows it. */
    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAllowsIt() {
        login();
        WebView web = webView(webScreen());
        // A one-element array lets the callback lambda record the answer, since a captured local
        // must be effectively final.
        boolean[] allowed = new boolean[1];
        web.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost",
                (origin, allow, retain) -> allowed[0] = allow);
        // Right after the prompt, before any button is clicked, the callback must not have granted
        // access.
        assertFalse("allowed without asking", allowed[0]);
        // The positive button of the dialog the prompt showed; the idle afterwards lets the grant
        // reach the callback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(allowed[0]);
    }

    /**
     * The page's script calls the app through the bridge: statistics events are recorded, the
     * page sets the screen's title and closes it.
     */
    @Test
    public void theWebPagesBridgeCallsReachTheApp() throws Exception {
        login();
        Activity page = webScreen();
        // The bridge is looked up among the interfaces the web screen registered on its WebView,
        // under the bridge's own interface name.
        JSBridge bridge = (JSBridge) shadowOf(webView(page)).getJavascriptInterface(JSBridge.JS_INTERFACE_NAME);
        assertNotNull("the page has no bridge", bridge);
        // The eventId inside the JSON argument is the event that must appear in the statistics.
        bridge.callAPI("KartorStats", "onAppEvent", "{\"eventId\":\"19990099\",\"params\":[\"p\"]}");
        assertTrue(KartorStatsTest.hasEvent(page, "19990099"));
        bridge.callAPI("KartorStats", "onEvent", "{\"eventId\":\"h5_event\"}");
        assertTrue(KartorStatsTest.hasEvent(page, "h5_event"));
        bridge.callAPI("AppAPI", "setTitle", "{\"title\":\"Page title\"}");
        // Idles the main looper so that any work the call posts there has run before the title is
        // searched for.
        ShadowLooper.idleMainLooper();
        assertTrue("the title is not shown", showsText(page.getWindow().getDecorView(), "Page title"));
        bridge.callAPI("AppAPI", "close", "{}");
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    /**
     * Builds the web screen from the exact intent the app starts, so its extras match a real
     * launch from another screen.
     */
    private static Activity webScreen() {
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ActivityNav.common().startCommonWebView(host, "http://localhost/page", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity page) {
        return page.findViewById(R.id.load_web_wv);
    }

    /**
     * Like assertUrlOpens, but the URL goes through the page's WebView client. A false return
     * means the page would load it itself, which counts as a failure. Only the page's own started
     * intents are read.
     */
    private void assertPageOpens(String screen, String url) {
        try {
            Activity page = webScreen();
            WebView web = webView(page);
            if (!web.getWebViewClient().shouldOverrideUrlLoading(web, url)) {
                mFailures.add(url + ": loaded in the page");
                return;
            }
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(page).getNextStartedActivity();
            if (started == null || started.getComponent() == null
                    || !started.getComponent().getClassName().endsWith("." + screen)) {
                mFailures.add(url + ": opened " + (started == null ? null : started.getComponent()));
                return;
            }
            // setup drives create, start and resume, so a screen that throws on the way is
            // recorded as a failure.
            Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                    started).setup();
            ShadowLooper.idleMainLooper();
        } catch (Throwable t) {
            // Keeps only the innermost cause, so the message names the real exception rather than
            // a wrapper.
            Throwable cause = t;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            mFailures.add(url + ": " + cause);
        }
    }


    /**
     * Depth-first search for a TextView whose text equals the given text exactly. Package-private,
     * so the server-answer tests can use it for dialogs.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Saves, under account "1", a group row and a single member with the given type, replacing
     * nothing else.
     */
    private static void saveMembers(String groupId, String memberId, String memberType) {
        ContentValues group = new ContentValues();
        group.put("group_id", groupId);
        ContentValues member = new ContentValues();
        member.put("group_id", groupId);
        member.put("member_id", memberId);
        member.put("member_type", memberType);
        AppHelper.getInstance().getGroupData().saveGroupInfoAndMembers("1", group, Arrays.asList(member));
    }

    /**
     * Saves, under account "1", a conversation row of the given group type paired with one member.
     * An empty pair id is used for a circle.
     */
    private static void saveChat(String groupId, String groupType, String pairMemberId) {
        ContentValues chat = new ContentValues();
        chat.put("group_id", groupId);
        chat.put("group_type", groupType);
        chat.put("pair_member_id", pairMemberId);
        DbHelperGroupChat.saveGroupChat("1", groupId, chat);
    }

    private static void login() {
        // Stores the login for account "1" as the app does after a successful login.
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), "1", "1", "1",
                "13800000000");
        // The screens' requests go to the hosts the config server named on the app's start.
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertTrue("no hosts from the config server", new AppStartRunner(sServer).idleUntil(
                () -> CarAppServerUrl.GET_CAR_LIST.startsWith(sServer.getAddress()), 30000));
    }

    static String link(String type, String data) {
        return "http://localhost/open?ktrar_data=" + Uri.encode("{\"type\":\"" + type + "\",\"data\":" + data + "}");
    }

    private void assertOpens(String screen, String type, String data) {
        assertUrlOpens(screen, link(type, data));
    }

    /**
     * Opens the link from a screen of the app as the app does, and starts the screen it started.
     */
    private void assertUrlOpens(String screen, String url) {
        // getQueryParameter decodes, so failures are named by the readable JSON of the link.
        String name = Uri.parse(url).getQueryParameter("ktrar_data");
        name = name == null ? url : name;
        try {
            Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
            KartorDataUtils.openUrl(host, url, KartorDataUtils.JUMP_MODE_NORMAL);
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(host).getNextStartedActivity();
            // Some links are started from the application context rather than the host screen, so
            // both are checked.
            if (started == null) {
                started = shadowOf(host.getApplication()).getNextStartedActivity();
            }
            if (started == null || started.getComponent() == null) {
                mFailures.add(name + ": opened " + started);
                return;
            }
            String opened = started.getComponent().getClassName();
            // Matching "." plus the simple name accepts the screen in any package but not a class
            // whose name merely ends the same way.
            if (!opened.endsWith("." + screen)) {
                mFailures.add(name + ": opened " + opened);
                return;
            }
            Robolectric.buildActivity(Class.forName(opened).asSubclass(Activity.class), started).setup();
            ShadowLooper.idleMainLooper();
        } catch (Throwable t) {
            Throwable cause = t;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            // The failure is recorded and the method returns normally, so the remaining links of
            // the test still run.
            mFailures.add(name + ": " + cause);
        }
    }

    private void assertNoFailures() {
        // Comparing with an empty list makes the assertion message show every collected failure at
        // once.
        assertEquals(new ArrayList<String>(), mFailures);
    }
}
