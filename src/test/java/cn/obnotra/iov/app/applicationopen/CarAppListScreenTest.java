package cn.obnotra.iov.app.applicationopen;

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

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.city.ChooseCityActivity;

/**
 * The car's application list, opened by its navigator method (nothing in the app calls it yet),
 * asks the server for the applications, and its city button opens the city chooser.
 */
@RunWith(AppProcessTestRunner.class)
public class CarAppListScreenTest {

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
    public void theAppListLoadsAndItsCityButtonOpensTheChooser() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"81\",\"plate\":\"D12345\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        Activity list = StandInAccount.assertOpens(runner, CarAppListActivity.class,
                host -> ActivityNav.car().starAllAppListActivity(host, "81", null));
        runner.idle(1000);
        boolean asked = false;
        for (String path : sServer.getRequestedPaths()) {
            asked |= path.endsWith("/get_all_application");
        }
        assertTrue("the list asked the server for no applications", asked);
        assertTrue(list.findViewById(R.id.header_right_title).performClick());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertNotNull("the city button started no screen", started);
        assertEquals(ChooseCityActivity.class.getName(), started.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(ChooseCityActivity.class, started).setup().get();
        runner.idle(500);
        assertFalse(chooser.isFinishing());
    }
}
