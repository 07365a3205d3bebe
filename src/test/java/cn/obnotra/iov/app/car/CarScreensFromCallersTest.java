package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * Car screens that no navigator method opens by itself, opened from where the app opens them.
 */
@RunWith(AppProcessTestRunner.class)
public class CarScreensFromCallersTest {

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
     * A car of another owner opens that owner's car home (the navigator's choice by owner), which
     * shows the car as the server describes it.
     */
    @Test
    public void anotherOwnersCarOpensTheOtherCarHome() {
        sServer.putContent("/othercar_info", JsonParser.parseString(
                "{\"nickname\":\"Blue\",\"plate\":\"A12345\",\"owernick\":\"Owner Two\",\"bind\":0}"));
        HeldFragments.logIn();
        HeldFragments screens = new HeldFragments(sServer);
        Activity screen = screens.open(a -> ActivityNav.car().startCarInfo(a, "1", "c2", "g2", "A12345", "2", null, null, null));
        StartedScreens.assertOpen(screen, OtherCarHomeActivity.class);
        assertEquals("Blue", ((TextView) screen.findViewById(R.id.car_other_home_car_plate_tv)).getText().toString());
        assertEquals("Owner Two", ((TextView) screen.findViewById(R.id.car_home_user_nickname)).getText().toString());
    }
}
