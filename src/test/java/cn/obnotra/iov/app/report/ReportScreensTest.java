package cn.obnotra.iov.app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import appserver.stub.AppServerStandIn;
import appserver.stub.ReportRoutes;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.car.events.MedalImgAdapter;
import cn.obnotra.iov.app.car.events.MedalListActivity;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.report.widget.day.DayDetailViewPager;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.bean.ReportConfigData;

/**
 * The car report, which no navigator test opens: from the report row of a drive report snapshot, at
 * the day of the report, and in quote mode as a topic quotes a report.
 */
@RunWith(AppProcessTestRunner.class)
public class ReportScreensTest extends WithStandInServer {

    @Test
    public void theSnapshotsReportRowOpensTheReportOfThatDay() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"91\",\"plate\":\"G91\",\"bind\":\"1\",\"din\":\"D91\"}");
        // The report is published before login, so it is already on the server when the report
        // screen first asks for it.
        publishYesterday("91");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        // The snapshot's yesterday report is dated 2026-12-16. The report row must pass that day
        // on as the event time checked below.
        final MessageBody.ReceivedCntDriveReport.YesterdayReport day = new MessageBody.ReceivedCntDriveReport.YesterdayReport();
        day.day = "2026-12-16";
        day.mile = 12.5;
        final MessageBody.ReceivedCntDriveReport.LastmonthReport month = new MessageBody.ReceivedCntDriveReport.LastmonthReport();
        month.day = "2026-11-01";
        Activity snapshot = StandInAccount.assertOpens(runner, ReportSnapshotActivity.class,
                host -> ActivityNav.car().startDriveReportSnapshot(host, day, month, null, "91", null));
        assertTrue(snapshot.findViewById(R.id.car_report).performClick());
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns the intent without launching anything, so the test builds
        // ReportActivity from that intent itself.
        Intent started = shadowOf(snapshot).getNextStartedActivity();
        assertNotNull("the report row started no screen", started);
        assertEquals(ReportActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("91", IntentExtra.getCarId(started));
        assertEquals(1, IntentExtra.getViewStatus(started));
        // SimpleDateFormat parses a date with no time as midnight in the default time zone, so the
        // expected value is the start of 2026-12-16.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-16").getTime(), IntentExtra.getEventTime(started));
        Activity report = Robolectric.buildActivity(ReportActivity.class, started).setup().get();
        // The snapshot's day differs from the published one. The report must still list the car's
        // days with the published yesterday holding data.
        assertTrue("the report showed no day of the car", runner.idleUntil(() -> showsYesterday(report), 30000));
        // A screen that rejected its intent would finish itself, so this shows the intent was
        // accepted.
        assertFalse(report.isFinishing());
    }

    @Test
    public void aQuotedReportOpensInQuoteMode() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"92\",\"plate\":\"G92\",\"bind\":\"1\",\"din\":\"D92\"}");
        publishYesterday("92");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        // Quote mode comes from the for-result navigation call. It must show the same published
        // yesterday as the plain report.
        Activity report = StandInAccount.assertOpens(runner, ReportActivity.class,
                host -> ActivityNav.car().startCarInformForResult(host, "92", 1, 1, 2036, null));
        assertTrue("the report showed no day of the car", runner.idleUntil(() -> showsYesterday(report), 30000));
        assertFalse(report.isFinishing());
    }

    /**
     * The report opened at a day shows the figures the server sent for that day, marks it as a day
     * with data (today, without a report, is not), and the day's medal shows in the medal list.
     */
    @Test
    public void theDayPageShowsTheServersFiguresAndTheMedalIsListed() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"93\",\"plate\":\"G93\",\"bind\":\"1\",\"din\":\"D93\"}");
        // Yesterday is computed once and used both for the published date and for the screen's
        // start time, so the two always agree.
        final Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The day carries mileage 42.5, duration 5400 and one medal of type 7. The medal config
        // below lists id 7 so the medal list can match it.
        ReportRoutes.publishDay(sServer, "93", JsonParser.parseString("{\"date\":\""
                + new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime())
                + "\",\"mile\":42.5,\"duration\":5400,\"medal\":[{\"type\":7}]}").getAsJsonObject());
        sServer.putContent("/events/cfg/get", JsonParser.parseString(
                "{\"medal\":{\"data\":[{\"id\":7,\"desc\":\"Smooth\",\"url\":\"\",\"condition\":\"calm\"}]}}"));
        final AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        // Forces the report config to load, then waits until a ReportMedal config is cached in
        // shared preferences, so the medal list can name medal 7.
        CommonDataWebService.getInstance().getKartorReportConfigData(true, null);
        assertTrue("the report configuration did not load", runner.idleUntil(() -> SharedPreferencesUtils
                .getKartorReportData(RuntimeEnvironment.getApplication(), ReportConfigData.ReportMedal.class) != null, 30000));
        Activity report = StandInAccount.assertOpens(runner, ReportActivity.class,
                host -> ActivityNav.car().startCarInform(host, "93", yesterday.getTimeInMillis(), 1, null));
        final DayDetailViewPager days = report.findViewById(R.id.day_detail_view_page);
        // The expected text is the mileage label, two spaces, then 42.5. It is matched as a
        // substring of the page's texts.
        String mile = report.getString(R.string.report_day_mile) + "  42.5";
        // Waits for three things: the pager has pages, the current page has data, and the page
        // view found by its position tag shows the mileage.
        assertTrue("no day page", runner.idleUntil(() -> days.getAdapter().getCount() > 0 && days.itemHasData(days.getCurrentItem())
                && texts(days.findViewWithTag(days.getCurrentItem())).contains(mile), 30000));
        int shown = days.getCurrentItem();
        assertTrue(days.itemHasData(shown));
        // The page after yesterday is today, for which nothing was published.
        assertFalse("today has no report", days.itemHasData(shown + 1));
        assertTrue("the day page does not show the mileage", texts(days.findViewWithTag(shown)).contains(mile));
        Activity medals = StandInAccount.assertOpens(runner, MedalListActivity.class,
                a -> ActivityNav.car().startMedalListActivity(a, "93", 1, null));
        GridView grid = medals.findViewById(R.id.medal_list);
        // The day held one type-7 medal, so its count must reach 1. The assertEquals below repeats
        // the check to report the actual value.
        runner.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0
                && ((MedalImgAdapter) grid.getAdapter()).getItem(0).num == 1, 30000);
        assertEquals(1, ((MedalImgAdapter) grid.getAdapter()).getItem(0).num);
    }

    /**
     * The report of a car the account does not hold: the server refuses it and the warn dialog
     * shows.
     */
    @Test
    public void aRefusedReportShowsTheWarnDialog() throws Exception {
        // No car is added, so car 94 is not the account's, and the server's refusal should raise
        // the warn dialog.
        StandInAccount account = StandInAccount.create(sServer);
        AppStartRunner runner = account.logInApp();
        final Activity report = StandInAccount.assertOpens(runner, ReportActivity.class,
                host -> ActivityNav.car().startCarInform(host, "94", System.currentTimeMillis(), 1, null));
        assertTrue("no warn dialog", runner.idleUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The whole dialog view tree is searched, because the failure text may sit in any
            // child view.
            return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView())
                    .contains(report.getString(R.string.common_text_net_error_fail));
        }, 30000));
    }

    /** Publishes a day report of the car for yesterday. */
    private static void publishYesterday(String cid) {
        // The date is formatted as yyyyMMdd, for example 20261216, with mileage 12.5.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ReportRoutes.publishDay(sServer, cid, JsonParser.parseString("{\"date\":\""
                + new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime()) + "\",\"mile\":12.5}").getAsJsonObject());
    }

    /** Whether the report's days end with yesterday, with data, before today. */
    private static boolean showsYesterday(Activity report) {
        DayDetailViewPager days = report.findViewById(R.id.day_detail_view_page);
        // The adapter is null until the days load, and that case counts as zero days.
        int count = days.getAdapter() == null ? 0 : days.getAdapter().getCount();
        // The last page is today and the one before it is yesterday, so at least two pages are
        // needed. For example, with a count of 5, index 3 must have data.
        return count > 1 && days.itemHasData(count - 2);
    }

    /** The texts shown in the view and its children, one a line. */
    private static String texts(View view) {
        // Walks the tree depth first, adding a view's own text before its children's, one text per
        // line.
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
