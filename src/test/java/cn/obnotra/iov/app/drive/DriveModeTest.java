package cn.obnotra.iov.app.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.car.dynamic.CarDynamicMapActivity;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;

/**
 * Drive mode as the home screen opens it for a car (the car's map with its function panel), what
 * it hands back on leaving, and the nearby search that needs the car's position.
 */
@RunWith(AppProcessTestRunner.class)
public class DriveModeTest {

    private static final String GROUP = "g-car1";
    private static final String CAR = "car1";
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
    public void driveModeOpensForTheCarAndTellsHomeOnLeaving() {
        Activity host = loginWithCar();
        ActivityController<CarDynamicMapActivity> drive = openDriveMode(host);
        assertEquals(View.VISIBLE, drive.get().findViewById(R.id.function_layout).getVisibility());

        drive.get().onBackPressed();
        idle(200);
        assertTrue(drive.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(drive.get()).getResultCode());
        assertTrue(IntentExtra.isOnlyInDriveModePage(shadowOf(drive.get()).getResultIntent()));
    }

    @Test
    public void theNearbySearchWithoutTheCarsPositionTellsTheUserAndOpensNothing() {
        Activity host = loginWithCar();
        CarDynamicMapActivity drive = openDriveMode(host).get();

        drive.findViewById(R.id.near_btn).performClick();
        idle(200);

        assertEquals(drive.getString(R.string.car_poi_failure), ShadowToast.getTextOfLatestToast());
        assertNull(drive.getFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void withoutTheCarsGroupDriveModeDoesNotOpen() {
        Activity host = loginWithCar();
        ActivityNav.car().startCarDynamicForResult(host, "no-such-car", null, REQUEST);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(host.getString(R.string.group_not_exist), ShadowToast.getTextOfLatestToast());
    }

    /** Opens drive mode from a screen of the app the way the home screen does (toDriveModeForResult). */
    private static ActivityController<CarDynamicMapActivity> openDriveMode(Activity host) {
        ActivityNav.car().startCarDynamicForResult(host, CAR, null, REQUEST);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CarDynamicMapActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CarDynamicMapActivity> drive = Robolectric.buildActivity(CarDynamicMapActivity.class, started).setup();
        idle(500);
        return drive;
    }

    /** A user whose server account holds a car (with its chat group) is logged in; the app has its cars. */
    private static Activity loginWithCar() {
        String login = post("/authorize/password/login_v630", null, "{\"username\":\"13800000008\",\"password\":\"p\"}");
        JsonObject result = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("result");
        final String uid = result.get("uid").getAsString();
        String sid = result.get("sid").getAsString();
        post(AppServerStandIn.PATH_ADD_CAR, "uid=" + uid + "&sid=" + sid, "{\"cid\":\"" + CAR
                + "\",\"plate\":\"渝A12345\",\"gid\":\"" + GROUP + "\",\"bind\":\"1\",\"dtype\":\"1\"}");
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), uid, sid, "1", "13800000008");
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(() -> CarAppServerUrl.GET_CAR_LIST != null && CarAppServerUrl.GET_CAR_LIST.startsWith(sServer.getAddress()));
        idle(500);
        CarWebService.getInstance().getMyCarList(false, null);
        waitFor(() -> GROUP.equals(AppHelper.getInstance().getCarData().getGroupId(uid, CAR)));
        return host;
    }

    private static String post(String path, String query, String json) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(sServer.getAddress() + path
                    + (query == null ? "" : "?" + query)).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();
            Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            String reply = in.hasNext() ? in.next() : "";
            in.close();
            return reply;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out; requests: " + sServer.getRequestedPaths(),
                new AppStartRunner(sServer).idleUntil(condition, 60000));
    }

    private static void idle(long ms) {
        new AppStartRunner(sServer).idle(ms);
    }
}
