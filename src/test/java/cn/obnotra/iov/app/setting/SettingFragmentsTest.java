package cn.obnotra.iov.app.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.setting.offlinemap.CityListFragment;
import cn.obnotra.iov.app.setting.offlinemap.DownloadManageFragment;
import cn.obnotra.iov.app.setting.offlinemap.OfflineMapActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.StartOfflineMapEvent;

/**
 * The offline map screen shows its downloads, then the city list on its tab; a download that does
 * not start leaves the downloads on their empty state.
 */
@RunWith(AppProcessTestRunner.class)
public class SettingFragmentsTest extends HeldFragments.WithServer {

    @Test
    public void offlineMapShowsDownloadsThenCities() {
        Activity screen = mScreens.open(a -> ActivityNav.user().startOfflineMapActivity(a, null));
        HeldFragments.assertShown(screen, DownloadManageFragment.class);
        HeldFragments.assertNotShown(screen, CityListFragment.class);
        screen.findViewById(R.id.city_list_text).performClick();
        mScreens.idle(500);
        HeldFragments.assertShown(screen, CityListFragment.class);
        HeldFragments.assertNotShown(screen, DownloadManageFragment.class);
    }

    /**
     * A download started from the city list that the map service does not take (nothing is
     * downloading then) leaves the downloads page on its empty state, with the recommended cities.
     */
    @Test
    public void aDownloadThatDoesNotStartKeepsTheEmptyState() {
        Activity screen = mScreens.open(a -> ActivityNav.user().startOfflineMapActivity(a, null));
        DownloadManageFragment downloads = HeldFragments.assertShown(screen, DownloadManageFragment.class);
        View recommended = downloads.getView().findViewById(R.id.recommend_download_list);
        ViewGroup page = (ViewGroup) recommended.getParent();
        // the empty state, inflated from its stub just above the recommended cities
        View empty = page.getChildAt(page.indexOfChild(recommended) - 1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // as a city row of the city list posts it
        EventBusManager.global().post(new StartOfflineMapEvent(1));
        mScreens.idle(200);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /** A user who leaves the screen before the car positions are answered leaves the app running. */
    @Test
    public void leavingBeforeTheCarPositionsAreAnsweredKeepsTheAppRunning() {
        Activity first = mScreens.open(a -> ActivityNav.user().startOfflineMapActivity(a, null));
        // shown and left before the looper has run again
        Robolectric.buildActivity(OfflineMapActivity.class, first.getIntent()).create().start().resume()
                .pause().stop().destroy();
        mScreens.idle(1000);
    }
}
