package cn.obnotra.iov.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import appserver.stub.AppServerStandIn;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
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
            BaseAppServerUrl.hostBehaviorStat = server.getAddress();
            upload();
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
        BaseAppServerUrl.hostBehaviorStat = server.getAddress();
        upload();
        assertTrue(hasEvent(app, "19990002"));
    }

    private static boolean hasEvent(Context context, String eventId) {
        List<KartorStatsDbHelper.StatsEvent> events = KartorStatsDbHelper.getInstance(context).query(100);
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
