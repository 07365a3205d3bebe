package cn.obnotra.iov.app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;

/**
 * The car report, which no navigator test opens: from the report row of a drive report snapshot, at
 * the day of the report, and in quote mode as a topic quotes a report.
 */
@RunWith(AppProcessTestRunner.class)
public class ReportScreensTest {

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
    public void theSnapshotsReportRowOpensTheReportOfThatDay() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"91\",\"plate\":\"G91\",\"bind\":\"1\",\"din\":\"D91\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        final MessageBody.ReceivedCntDriveReport.YesterdayReport day = new MessageBody.ReceivedCntDriveReport.YesterdayReport();
        day.day = "2026-12-16";
        day.mile = 12.5;
        final MessageBody.ReceivedCntDriveReport.LastmonthReport month = new MessageBody.ReceivedCntDriveReport.LastmonthReport();
        month.day = "2026-11-01";
        Activity snapshot = StandInAccount.assertOpens(runner, ReportSnapshotActivity.class,
                host -> ActivityNav.car().startDriveReportSnapshot(host, day, month, null, "91", null));
        assertTrue(snapshot.findViewById(R.id.car_report).performClick());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(snapshot).getNextStartedActivity();
        assertNotNull("the report row started no screen", started);
        assertEquals(ReportActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("91", IntentExtra.getCarId(started));
        assertEquals(1, IntentExtra.getViewStatus(started));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-16").getTime(), IntentExtra.getEventTime(started));
        Activity report = Robolectric.buildActivity(ReportActivity.class, started).setup().get();
        runner.idle(1000);
        assertFalse(report.isFinishing());
    }

    @Test
    public void aQuotedReportOpensInQuoteMode() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"92\",\"plate\":\"G92\",\"bind\":\"1\",\"din\":\"D92\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        Activity report = StandInAccount.assertOpens(runner, ReportActivity.class,
                host -> ActivityNav.car().startCarInformForResult(host, "92", 1, 1, 2036, null));
        runner.idle(1000);
        assertFalse(report.isFinishing());
    }
}
