package cn.obnotra.iov.app.ranking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonParser;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.report.ReportDayFragment;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.task.GetUserRankingTask;

/**
 * The ranking screens show their ranking, the rank detail among friends and then (on its tab)
 * among all users (also in their shared snapshots); the car report shows its day report.
 */
@RunWith(AppProcessTestRunner.class)
public class RankingFragmentsTest extends HeldFragments.WithServer {

    @Test
    public void rankingShowsTheRanking() {
        // Opening through the app's navigation call means the screen gets the extras the app
        // itself sets, not ones this test builds.
        Activity screen = mScreens.open(a -> ActivityNav.chat().startRanking(a, "c1", null));
        HeldFragments.assertShown(screen, RankingFragment.class);
    }

    @Test
    public void rankDetailShowsTheRankAmongFriendsThenEveryone() {
        // The car's ranks as the server publishes them.
        sServer.putContent("/ranking_detail", JsonParser.parseString("{\"friend\":{\"rank\":3,\"values\":{\"value1\":812}},"
                + "\"kartor\":{\"rank\":1207,\"values\":{\"value1\":812}},\"date\":1700000000}"), "c1", "1");
        // Both pages read one reply, friend rank 3 and all-user rank 1207, so the rank text tells
        // which part of the reply each page used.
        Activity screen = mScreens.open(a -> ActivityNav.chat().startRankMileageActivity(a, "c1", "1", null));
        Fragment friends = HeldFragments.assertShown(screen, FriendRankDetailFragment.class);
        // The rank arrives asynchronously, so this waits for the text to appear; if it never does,
        // the assertEquals below reports the text actually shown.
        mScreens.idleUntil(() -> "3".equals(rankShown(friends)));
        assertEquals("3", rankShown(friends));
        ((ViewPager) screen.findViewById(R.id.rank_view_pager)).setCurrentItem(1);
        // Changing the page runs through the looper, and idling 500 ms lets the second page's
        // fragment attach before it is looked up.
        mScreens.idle(500);
        Fragment everyone = HeldFragments.assertShown(screen, KartorRankDetailFragment.class);
        mScreens.idleUntil(() -> "1207".equals(rankShown(everyone)));
        assertEquals("1207", rankShown(everyone));
    }

    /**
     * getView is null until the fragment has created its view, so callers use this only after
     * assertShown and a wait.
     */
    private static String rankShown(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.rank_detail_rank_tv)).getText().toString();
    }

    @Test
    public void sharedRankingsShowTheRankingAndTheRankDetails() {
        // A freshly constructed RankingResult with no server priming must still leave the shared
        // screen showing RankingFragment.
        Intent ranking = new Intent(RuntimeEnvironment.getApplication(), RankingShareActivity.class);
        IntentExtra.setCarId(ranking, "c1");
        IntentExtra.setUserId(ranking, "2");
        IntentExtra.setRankResult(ranking, new GetUserRankingTask.ResJO.RankingResult());
        HeldFragments.assertShown(mScreens.open(ranking), RankingFragment.class);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), SnapshootRankDetailActivity.class);
        IntentExtra.setCarId(detail, "c1");
        IntentExtra.setRankType(detail, "1");
        Activity screen = mScreens.open(detail);
        HeldFragments.assertShown(screen, FriendRankDetailFragment.class);
        ((ViewPager) screen.findViewById(R.id.rank_view_pager)).setCurrentItem(1);
        mScreens.idle(500);
        HeldFragments.assertShown(screen, KartorRankDetailFragment.class);
    }

    /**
     * On a device whose language writes a decimal comma the figures still show their values.
     */
    @Test
    public void aCommaLocaleShowsTheFuelFigure() {
        // The default Locale is shared by the whole JVM, so it is saved here and restored in
        // finally; otherwise later tests would format with a comma.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            GetUserRankingTask.ResJO.RankingResult result = new GetUserRankingTask.ResJO.RankingResult();
            // Under a German locale, locale-aware formatting would show fuel 8 as "8,0". The
            // assertion below requires "8.0".
            result.fuel = 8;
            result.fuelfriend = 1;
            result.fuelkartor = 1;
            Intent ranking = new Intent(RuntimeEnvironment.getApplication(), RankingShareActivity.class);
            IntentExtra.setCarId(ranking, "c1");
            IntentExtra.setUserId(ranking, "2");
            IntentExtra.setShareId(ranking, "s1");
            IntentExtra.setShareUrl(ranking, "http://localhost/rank");
            IntentExtra.setRankResult(ranking, result);
            Activity screen = mScreens.open(ranking);
            assertEquals("8.0", ((TextView) screen.findViewById(R.id.rank_fuel_tv)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void carReportShowsTheDayReport() {
        // The car report's first shown fragment is the day report.
        Activity screen = mScreens.open(a -> ActivityNav.car().startCarInform(a, "c1", null));
        HeldFragments.assertShown(screen, ReportDayFragment.class);
    }
}
