package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.car.events.ModifyAnnualInfoActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * Car screens that no navigator method opens by itself, opened from where the app opens them.
 */
@RunWith(AppProcessTestRunner.class)
public class CarScreensFromCallersTest {

    /**
     * Shared by all tests of the class; each test puts its own content or cars on it before
     * opening a screen.
     */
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
        // The content is given with "c2", the same value that startCarInfo receives below for the
        // other owner's car.
        sServer.putContent("/othercar_info", JsonParser.parseString(
                "{\"nickname\":\"Blue\",\"plate\":\"A12345\",\"owernick\":\"Owner Two\",\"bind\":0}"), "c2");
        HeldFragments.logIn();
        HeldFragments screens = new HeldFragments(sServer);
        Activity screen = screens.open(a -> ActivityNav.car().startCarInfo(a, "1", "c2", "g2", "A12345", "2", null, null, null));
        StartedScreens.assertOpen(screen, OtherCarHomeActivity.class);
        // The car home fills its views from the server later, so this waits for both texts. The
        // result is not asserted here: the two assertEquals that follow report the actual text if
        // the wait ran out.
        screens.idleUntil(() -> "Blue".equals(((TextView) screen.findViewById(R.id.car_other_home_car_plate_tv)).getText().toString())
                && "Owner Two".equals(((TextView) screen.findViewById(R.id.car_home_user_nickname)).getText().toString()));
        assertEquals("Blue", ((TextView) screen.findViewById(R.id.car_other_home_car_plate_tv)).getText().toString());
        assertEquals("Owner Two", ((TextView) screen.findViewById(R.id.car_home_user_nickname)).getText().toString());
    }

    /**
     * A colour that the server lists without outlines leaves the shape chooser open and listing it.
     */
    @Test
    public void theShapeChooserListsAColourWithoutOutlines() {
        // One colour with an empty outline list. The grid counting 1 shows the colour was listed,
        // and isFinishing being false shows the chooser did not close itself.
        sServer.putContent("/car_outline", JsonParser.parseString("{\"colors\":[{\"color\":\"\",\"outline\":[]}]}"));
        HeldFragments.logIn();
        HeldFragments screens = new HeldFragments(sServer);
        Activity screen = screens.open(a -> ActivityNav.car().startCarShapeChoose(a, null, 1, null));
        StartedScreens.assertOpen(screen, CarShapeActivity.class);
        GridView colors = screen.findViewById(R.id.car_shape_color_grid);
        assertTrue("no colour listed", screens.idleUntil(() -> colors.getAdapter().getCount() == 1));
        assertFalse(screen.isFinishing());
    }

    /**
     * The annual inspection info of a car, opened from the car's condition and from the car's
     * editor, shows the dates the server stores for the car.
     */
    @Test
    public void theAnnualInfoScreensShowTheCarsStoredDates() throws Exception {
        // The car is added at the server with its register and expiry dates before the app logs
        // in, so both annual screens read the same stored car "83".
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR,
                "{\"cid\":\"83\",\"plate\":\"H83\",\"register\":\"2019-03-15\",\"nsexpiretime\":\"2027-03-31\"}");
        AppStartRunner runner = account.logInApp();
        // Two entry points open two different screens for the same car:
        // startCompleteAnnualInfoActivity opens ModifyAnnualInfoActivity and
        // startAnnualInfoActivity opens EditCarAnnualInfoActivity. Both are checked by the same
        // helper.
        assertShowsDates(runner, StandInAccount.assertOpens(runner, ModifyAnnualInfoActivity.class,
                host -> ActivityNav.car().startCompleteAnnualInfoActivity(host, "83", null)));
        assertShowsDates(runner, StandInAccount.assertOpens(runner, EditCarAnnualInfoActivity.class,
                host -> ActivityNav.car().startAnnualInfoActivity(host, "83", 2058, null)));
    }

    /**
     * The privacy box of a car's circles screen sends the car's total right to the server when
     * it is ticked.
     */
    @Test
    public void theCirclesPrivacyBoxSendsTheCarsTotalRight() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"84\",\"plate\":\"H84\"}");
        AppStartRunner runner = account.logInApp();
        Activity circles = StandInAccount.assertOpens(runner, CarCircleManageActivity.class,
                host -> ActivityNav.car().startCarCircleManage(host, "84", null));
        ((CheckBox) circles.findViewById(R.id.car_circle_privacy_cb)).performClick();
        // Scans every request recorded so far on each idle step. It passes only when a total-right
        // request's body holds "totalRight":1, the value expected after ticking the box once.
        assertTrue("no total right of 1 reached the server", runner.idleUntil(() -> {
            for (AppServerStandIn.Request request : sServer.getRequests()) {
                if (request.path.endsWith(AppServerStandIn.PATH_CAR_TOTAL_RIGHT) && request.body.contains("\"totalRight\":1")) {
                    return true;
                }
            }
            return false;
        }, 30000));
    }

    /**
     * Waits for the register date as the sign that loading finished, then checks the expiry. The
     * stored "2027-03-31" is expected as "2027-03", showing only the year and month.
     */
    private static void assertShowsDates(AppStartRunner runner, Activity annual) {
        TextView register = annual.findViewById(R.id.events_examination_register_time_tv);
        assertTrue(annual.getClass().getSimpleName() + " did not load the dates",
                runner.idleUntil(() -> "2019-03-15".equals(register.getText().toString()), 30000));
        assertEquals("2027-03", ((TextView) annual.findViewById(R.id.examination_expire_time_tv)).getText().toString());
    }
}
