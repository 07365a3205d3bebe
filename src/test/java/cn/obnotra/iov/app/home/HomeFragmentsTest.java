/*
 * Checks that home-area screens show the right fragments, using the server and mScreens from
 * HeldFragments.WithServer. mScreens opens a screen either from an intent or from a navigator
 * call, and it idles the screen. Each test opens one screen, clicks the control that switches
 * panes, idles, and asserts which fragment classes are shown or hidden. The parking test first
 * saves a last location and the parking server's circle list, so the circle pane has content to
 * show.
 */
package cn.obnotra.iov.app.home;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.home.parking.ParkingListFragment;
import cn.obnotra.iov.app.home.parking.ParkingMainActivity;
import cn.obnotra.iov.app.home.parking.ParkingMapFragment;
import cn.obnotra.iov.app.home.parking.VicinityListFragment;
import cn.obnotra.iov.app.home.team.CreateNewCircleFragment;
import cn.obnotra.iov.app.home.team.SearchCircleForTeamFragment;
import cn.obnotra.iov.app.home.team.SelectCircleForTeamActivity;
import cn.obnotra.iov.app.mainmenu.ContactSearchFragment;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

/**
 * The home area's screens show the fragments they hold: the parking screen its business circles
 * with the parking list, then the parking map on its tab; the team's circle chooser its new-circle
 * and search panes; the contacts screen its search.
 */
@RunWith(AppProcessTestRunner.class)
public class HomeFragmentsTest extends HeldFragments.WithServer {

    @Test
    public void parkingShowsTheCirclesAndTheListThenTheMap() {
        // the user's last location, and the business circles the parking server lists near it
        SharedPreferencesUtils.saveLastLoc(RuntimeEnvironment.getApplication(), 29.56, 106.57, 0f);
        // The one region returned for /get_parking_region lies near the saved location, so the
        // circle pane has a single entry.
        sServer.putContent("/get_parking_region", JsonParser.parseString("[{\"regid\":\"r1\",\"name\":\"解放碑\",\"lat\":29.557,\"lng\":106.577}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingMainActivity.class);
        // The parking screen is opened by a plain intent rather than the navigator, so the car id
        // extra is set here by hand.
        IntentExtra.setCarId(intent, "c1");
        Activity screen = mScreens.open(intent);
        // The test waits on the circle fragment's hidden flag rather than a fixed time, because
        // the fragment turns visible only after asynchronous work.
        mScreens.idleUntil(() -> !screen.getFragmentManager().findFragmentById(R.id.vicinity_fragment).isHidden());
        HeldFragments.assertShown(screen, VicinityListFragment.class);
        HeldFragments.assertShown(screen, ParkingListFragment.class);
        HeldFragments.assertNotShown(screen, ParkingMapFragment.class);
        // After the map tab, the map must show and the list must be hidden; the circle pane is not
        // checked again.
        screen.findViewById(R.id.parking_map_btn).performClick();
        mScreens.idle(500);
        HeldFragments.assertShown(screen, ParkingMapFragment.class);
        HeldFragments.assertNotShown(screen, ParkingListFragment.class);
    }

    @Test
    public void circleChooserShowsTheNewCircleAndTheSearchPanes() {
        // mScreens supplies the host for the navigator call and returns the chooser that the call
        // started.
        Activity screen = mScreens.open(a -> ActivityNav.car().startSelectCircleForTeam(a, "c1", null));
        screen.findViewById(R.id.create_new_chat_item).performClick();
        mScreens.idle(500);
        HeldFragments.assertShown(screen, CreateNewCircleFragment.class);
        ((SelectCircleForTeamActivity) screen).removeFragment();
        screen.findViewById(R.id.select_circle_search_layout).performClick();
        mScreens.idle(500);
        HeldFragments.assertShown(screen, SearchCircleForTeamFragment.class);
    }

    @Test
    public void contactsShowTheSearch() {
        Activity screen = mScreens.open(a -> ActivityNav.home().startContactFlagIsClearTop(a));
        // The search fragment must show on opening, with no click needed.
        HeldFragments.assertShown(screen, ContactSearchFragment.class);
    }
}
