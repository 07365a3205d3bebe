/*
 * Runs drive mode through the app's own navigator against one server shared by the whole class.
 * Each test logs a car owner in to get a host screen and asks the navigator to start the car's
 * dynamic map for a result. It then checks either the started screen or, when the car is not in
 * the owner's group, that nothing started and a toast appeared. openDriveMode turns the recorded
 * start intent into a live activity and idles, so the screen's startup work has run before any
 * assertion.
 */
package cn.obnotra.iov.app.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.car.dynamic.CarDynamicMapActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInCarOwner;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;

/**
 * Drive mode as the home screen opens it for a car (the car's map with its function panel), what
 * it hands back on leaving, and the nearby search that needs the car's position.
 */
@RunWith(AppProcessTestRunner.class)
public class DriveModeTest {

    /**
     * GROUP and CAR go to logIn together, so the owner holds car1 in group g-car1; the third test
     * depends on an id outside that pairing.
     */
    private static final String GROUP = "g-car1";
    private static final String CAR = "car1";
    /**
     * The request code passed to startCarDynamicForResult; no test reads it back.
     */
    private static final int REQUEST = 7;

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
    public void driveModeOpensForTheCarAndTellsHomeOnLeaving() throws Exception {
        Activity host = StandInCarOwner.logIn(sServer, CAR, GROUP);
        ActivityController<CarDynamicMapActivity> drive = openDriveMode(host);
        // The function panel must already be visible right after setup, with no click.
        assertEquals(View.VISIBLE, drive.get().findViewById(R.id.function_layout).getVisibility());

        drive.get().onBackPressed();
        // The idle lets finishing work posted by onBackPressed run before the finishing flag and
        // the result are read.
        idle(200);
        assertTrue(drive.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(drive.get()).getResultCode());
        // The flag is read from the result intent the activity set before finishing, so a missing
        // result intent fails here.
        assertTrue(IntentExtra.isOnlyInDriveModePage(shadowOf(drive.get()).getResultIntent()));
    }

    @Test
    public void theNearbySearchWithoutTheCarsPositionTellsTheUserAndOpensNothing() throws Exception {
        Activity host = StandInCarOwner.logIn(sServer, CAR, GROUP);
        CarDynamicMapActivity drive = openDriveMode(host).get();

        // The owner logged in with no position for the car, so the nearby search has no point to
        // search around.
        drive.findViewById(R.id.near_btn).performClick();
        idle(200);

        assertEquals(drive.getString(R.string.car_poi_failure), ShadowToast.getTextOfLatestToast());
        // Null means no nearby fragment was put into the container.
        assertNull(drive.getFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void withoutTheCarsGroupDriveModeDoesNotOpen() throws Exception {
        Activity host = StandInCarOwner.logIn(sServer, CAR, GROUP);
        // The id is unknown to the logged-in owner, so the navigator refuses before starting
        // anything: no intent is queued and the group-not-exist toast shows.
        ActivityNav.car().startCarDynamicForResult(host, "no-such-car", null, REQUEST);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(host.getString(R.string.group_not_exist), ShadowToast.getTextOfLatestToast());
    }

    /** Opens drive mode from a screen of the app the way the home screen does (toDriveModeForResult). */
    private static ActivityController<CarDynamicMapActivity> openDriveMode(Activity host) {
        // Robolectric only records the intent this call starts, so the activity has to be built
        // from that intent below.
        ActivityNav.car().startCarDynamicForResult(host, CAR, null, REQUEST);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CarDynamicMapActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity built with the recorded intent through create, start, resume
        // and visible, so its extras reach it as in a real start.
        ActivityController<CarDynamicMapActivity> drive = Robolectric.buildActivity(CarDynamicMapActivity.class, started).setup();
        // The 500 ms idle lets the map screen's queued startup work run, including its server
        // calls.
        idle(500);
        return drive;
    }

    private static void idle(long ms) {
        // Each call makes a new runner bound to the shared server, so nothing is kept between
        // calls.
        new AppStartRunner(sServer).idle(ms);
    }
}
