package cn.obnotra.iov.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import appserver.stub.AppServerStandIn;
import cn.obnotra.iov.app.ApplicationInitService;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.car.condition.CarDetectionActivity;
import cn.obnotra.iov.app.navi.NavigationActivity;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.webapi.url.BaseAppServerUrl;

/**
 * The statistics agent keeps each event it is given until the upload service has handed it to the
 * server; an upload that does not reach the server keeps them.
 */
@RunWith(AppProcessTestRunner.class)
public class KartorStatsTest {

    @Test
    public void recordedEventsAreUploadedAndThenDropped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        KartorStatsCommonAgent.onEvent(app, "19990001", "p1");
        assertTrue(hasEvent(app, "19990001"));

        AppServerStandIn server = AppServerStandIn.start();
        try {
            BaseAppServerUrl.hostKartorStats = server.getAddress();
            CommonDataServerUrl.initUrl();
            upload();
            boolean sent = false;
            for (AppServerStandIn.Request request : server.getRequests()) {
                sent |= request.path.endsWith("/appstatistics/upfile") && request.body.contains("19990001");
            }
            assertTrue("the events did not reach the upload address", sent);
        } finally {
            server.stop();
        }
        assertEquals(0, KartorStatsDbHelper.getInstance(app).query(10).size());
    }

    @Test
    public void anUploadThatFailsKeepsTheEvents() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        KartorStatsCommonAgent.onEvent(app, "19990002", "p2");
        AppServerStandIn server = AppServerStandIn.start();
        server.stop();
        BaseAppServerUrl.hostKartorStats = server.getAddress();
        CommonDataServerUrl.initUrl();
        upload();
        assertTrue(hasEvent(app, "19990002"));
    }

    /**
     * A screen of the app records its visit: the page on creation, the session at resume and
     * pause, the page's stay when it pauses, and its page statistics again when it comes back.
     */
    @Test
    public void aScreensVisitIsRecorded() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's init service makes the page statistics ready (started at each app start).
        ApplicationInitService.startAction(app);
        Intent init = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ApplicationInitService.class, init).create().handleIntent();
        ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("[\"1910015\"]", paramsOf(app, "19990004"));
        assertTrue(hasEvent(app, "session_start"));
        screen.pause();
        assertTrue(paramsOf(app, "page").startsWith("[\"AboutActivity\","));
        assertTrue(hasEvent(app, "session_end"));
        screen.resume();
        assertEquals("[\"1910015\"]", paramsOf(app, "19990006"));
    }

    /**
     * A timed event records how long it ran: the navigation screen, from its start to its stop.
     */
    @Test
    public void aTimedEventRecordsItsDuration() {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(app, "1", "1", "1", "13800000000");
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ActivityNav.car().starNavigation(host, null, "c1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<NavigationActivity> navigation = Robolectric.buildActivity(NavigationActivity.class, intent)
                .setup();
        assertFalse(hasEvent(app, "1501"));
        navigation.pause().stop();
        assertTrue(hasEvent(app, "1501"));
    }

    /**
     * A web page of the app is recorded with its address; the old agent records to the same place.
     */
    @Test
    public void aWebPageIsRecordedWithItsAddress() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ActivityNav.common().startCommonWebView(host, "http://localhost/stats-page", null);
        Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        assertEquals("[\"http:\\/\\/localhost\\/stats-page\",\"1\"]", paramsOf(app, "19990010"));
        KartorStatsAgent.onEvent(app, "140312");
        assertTrue(hasEvent(app, "140312"));
    }

    /**
     * The user's current task, which the app asks the server for when it comes to the front, is
     * reported to the honey server when the user does it (the car check for task 1).
     */
    @Test
    public void theUsersHoneyTaskIsReportedWhenTheUserDoesIt() throws Exception {
        AppServerStandIn server = AppServerStandIn.start();
        try {
            server.putContent("/pointtask/current", JsonParser.parseString("{\"task_id\":1}"));
            BaseAppServerUrl.hostAppPointTask = server.getAddress();
            BaseAppServerUrl.hostAppHoney = server.getAddress();
            CommonDataServerUrl.initUrl();
            LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), "1", "1", "1", "13800000000");
            AppStartRunner runner = new AppStartRunner(server);
            Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
            assertTrue("no current task arrived: " + server.getRequestedPaths(), runner.idleUntil(() -> AppHelper.getInstance().isHaveGatherHoneyTask(), 30000));
            ActivityNav.car().startCarCondition(host, "c1", null);
            Robolectric.buildActivity(CarDetectionActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            assertTrue(server.getRequestedPaths().toString(),
                    runner.idleUntil(() -> server.getRequestedPaths().toString().contains("/mission/reward"), 30000));
        } finally {
            server.stop();
        }
    }

    /**
     * The parameters of the latest event with this id, as stored; null when there is none.
     */
    static String paramsOf(Context context, String eventId) {
        String params = null;
        for (KartorStatsDbHelper.StatsEvent event : KartorStatsDbHelper.getInstance(context).query(1000)) {
            if (eventId.equals(event.eventId)) {
                params = event.params;
            }
        }
        return params;
    }

    /**
     * Whether the statistics agent holds an event with this id (for the tests of other areas).
     */
    public static boolean hasEvent(Context context, String eventId) {
        List<KartorStatsDbHelper.StatsEvent> events = KartorStatsDbHelper.getInstance(context).query(1000);
        for (KartorStatsDbHelper.StatsEvent event : events) {
            if (eventId.equals(event.eventId)) {
                return true;
            }
        }
        return false;
    }

    private static void upload() {
        Application app = RuntimeEnvironment.getApplication();
        KartorStatsUploadService.actionDo(app);
        Intent intent = shadowOf(app).getNextStartedService();
        while (intent != null && !KartorStatsUploadService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildIntentService(KartorStatsUploadService.class, intent).create().handleIntent();
    }
}
