package cn.obnotra.iov.app.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.navi.mapchooseloc.MapChooseLocActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;

/**
 * Navigation screens that no navigator method opens, opened by the click of the screen that
 * opens them in the app.
 */
@RunWith(AppProcessTestRunner.class)
public class NaviScreensFromCallersTest {

    private static AppServerStandIn sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppStartRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStartRunner.stopServer(sServer);
    }

    /**
     * A team's destination list starts with one blank destination; a tap on it opens the screen
     * that sets the place.
     */
    @Test
    public void aTeamDestinationRowOpensTheLocationSetting() {
        HeldFragments.logIn();
        HeldFragments screens = new HeldFragments(sServer);
        Activity destinations = screens.open(a -> ActivityNav.chat().startTeamDestination(a, "g1", null, 1, null));
        RecyclerView list = ((PullToRefreshRecyclerView) destinations.findViewById(R.id.destinations_list)).getRefreshableView();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull("no destination row shown", row);
        row.itemView.performClick();
        StartedScreens.openStarted(screens, destinations, ShareSetLocationActivity.class);
    }

    /**
     * The destination input's "choose on the map" opens the map chooser for the same car.
     */
    @Test
    public void theDestinationInputOpensTheMapChooser() {
        HeldFragments.logIn();
        HeldFragments screens = new HeldFragments(sServer);
        Activity input = screens.open(a -> ActivityNav.car().startNaviInputDest(a, "c1", null, null, 0, null));
        input.findViewById(R.id.map_choose_view).performClick();
        Activity chooser = StartedScreens.openStarted(screens, input, MapChooseLocActivity.class);
        assertEquals("c1", IntentExtra.getCarId(chooser.getIntent()));
    }
}
