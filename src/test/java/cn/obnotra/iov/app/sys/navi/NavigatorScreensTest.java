package cn.obnotra.iov.app.sys.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.ApplicationInitService;
import cn.obnotra.iov.app.car.UserCarHomeActivity;
import cn.obnotra.iov.app.discovery.group.GroupCarsActivity;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StandInCarOwner;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.webapi.task.GetGroupCarsListTask;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;

/**
 * Each screen opens from its navigator method, as the app opens it, one test an area (a navigator
 * of ActivityNav), each in a process of its own, against the stand-in server.
 */
@RunWith(AppProcessTestRunner.class)
public class NavigatorScreensTest {

    /**
     * Navigator methods that open with the
     * real values their callers give, in the test of their area (CarScreensTest, CarFragmentsTest:
     * a car of the user in a circle, the server's gesture check, a check snapshot message, a map
     * location); or that start an outside app (see outsideAppAndBrowserGetTheirIntents).
     */
    private static final List<String> NOT_COVERED = Arrays.asList(
            "ActivityNavCar.startTrackListActivity/6", "ActivityNavCar.startTrackListActivity/7",
            "ActivityNavCar.startCarConditionSnapShot/5", "ActivityNavCar.startCarDynamicActivity/3",
            "ActivityNavCar.startCarDynamicForResult/4", "ActivityNavCar.startRoutePlan/3",
            "ActivityNavCommon.startApplicationForPackageName/2", "ActivityNavCommon.startOutBrowser/2");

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
    public void carScreensOpen() throws Exception {
        assertScreensOpen(ActivityNav.car());
    }

    @Test
    public void userScreensOpen() throws Exception {
        assertScreensOpen(ActivityNav.user());
    }

    @Test
    public void commonScreensOpen() throws Exception {
        assertScreensOpen(ActivityNav.common());
    }

    @Test
    public void chatScreensOpen() throws Exception {
        assertScreensOpen(ActivityNav.chat());
    }

    @Test
    public void discoveryScreensOpen() throws Exception {
        assertScreensOpen(ActivityNav.discovery());
    }

    @Test
    public void homeScreensOpen() throws Exception {
        assertScreensOpen(ActivityNav.home());
    }

    @Test
    public void publicAccountScreensOpen() throws Exception {
        assertScreensOpen(ActivityNav.publicAccount());
    }

    @Test
    public void kPlayScreensOpen() throws Exception {
        assertScreensOpen(ActivityNav.kPlay());
    }

    /**
     * The user's car home shows the car as the server stores it; a circle's car list shows the
     * car its owner added to the circle.
     */
    @Test
    public void theCarHomeAndTheCirclesCarsShowTheStoredCar() throws Exception {
        StandInAccount owner = StandInAccount.create(sServer);
        owner.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"5\",\"plate\":\"A55555\",\"bind\":1}");
        String gid = owner.createCircle("C");
        owner.send(AppServerStandIn.PATH_ADD_CARS_TO_CIRCLE, "{\"gid\":\"" + gid + "\",\"cids\":[{\"mid\":\"5\",\"mtype\":2}]}");
        AppStartRunner runner = owner.logInApp();

        Activity home = StandInAccount.assertOpens(runner, UserCarHomeActivity.class,
                host -> ActivityNav.car().startUserCarHome(host, "5", null, null));
        TextView plate = home.findViewById(R.id.car_home_plate_text);
        assertTrue("the car home shows no plate", runner.idleUntil(() -> "A55555".equals(plate.getText().toString()), 30000));

        ListView cars = StandInAccount.assertOpens(runner, GroupCarsActivity.class,
                host -> ActivityNav.discovery().startGroupCarsActivity(host, gid, null)).findViewById(R.id.public_account_listview);
        assertTrue("the circle lists no car", runner.idleUntil(() -> {
            for (int i = 0; i < cars.getAdapter().getCount(); i++) {
                Object item = cars.getAdapter().getItem(i);
                if (item instanceof GetGroupCarsListTask.ResJO.Items && "A55555".equals(((GetGroupCarsListTask.ResJO.Items) item).license)) {
                    return true;
                }
            }
            return false;
        }, 30000));
    }

    /**
     * An installed outside app is started by its package with its launcher screen; a kartor link
     * to an outside app that is not installed opens its page in the outside browser.
     */
    @Test
    public void outsideAppAndBrowserGetTheirIntents() {
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ComponentName player = new ComponentName("com.example.player", "com.example.player.Main");
        ShadowPackageManager packages = shadowOf(host.getPackageManager());
        packages.addActivityIfNotPresent(player);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(player, launcher);
        ActivityNav.common().startApplicationForPackageName(host, "com.example.player");
        assertEquals(player, shadowOf(host).getNextStartedActivity().getComponent());

        KartorDataUtils.openUrl(host, "http://localhost/open?ktrar_data=" + Uri.encode(
                "{\"type\":\"open_third_app\",\"data\":{\"appuri\":\"player://v/1\",\"uri\":\"http://localhost/v/1\"}}"),
                KartorDataUtils.JUMP_MODE_NORMAL);
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost/v/1", browser.getDataString());
        assertNull(browser.getComponent());
    }

    /**
     * Calls each start method of the navigator from a screen of the app, with plain values of its
     * parameter types, and opens the screen it started with the extras the navigator put: each
     * must reach resumed. A user whose account at the server holds car "1" (the plain car id) is
     * logged in first, as the login screen leaves one.
     */
    private static void assertScreensOpen(Object navigator) throws Exception {
        StandInCarOwner.logIn(sServer, "1", "1");
        // The app's start runs ApplicationInitService (it sets the capture-image file URIs, among others).
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service.getComponent() != null && ApplicationInitService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildIntentService(ApplicationInitService.class, service).create().handleIntent();
            }
        }
        // The screens' requests go to the hosts the config server named on the app's start.
        AppStartRunner runner = new AppStartRunner(sServer);
        assertTrue("no hosts from the config server", runner.idleUntil(
                () -> CarAppServerUrl.GET_CAR_LIST.startsWith(sServer.getAddress()), 30000));
        List<String> failures = new ArrayList<>();
        int opened = 0;
        for (Method method : navigator.getClass().getDeclaredMethods()) {
            String name = navigator.getClass().getSimpleName() + "." + method.getName() + "/" + method.getParameterCount();
            if (!Modifier.isPublic(method.getModifiers()) || Modifier.isStatic(method.getModifiers())
                    || !method.getName().startsWith("star") || NOT_COVERED.contains(name)) {
                continue;
            }
            try {
                Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = plainValue(types[i], host);
                }
                method.invoke(navigator, args);
                Intent started = shadowOf(host).getNextStartedActivity();
                if (started == null) {
                    started = shadowOf(host.getApplication()).getNextStartedActivity();
                }
                if (started == null) {
                    failures.add(name + ": no screen started");
                    continue;
                }
                Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                Robolectric.buildActivity(screen, started).setup();
                runner.idle(200);
                opened++;
            } catch (Throwable t) {
                Throwable cause = t;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        assertTrue("no screen opened", opened > 0);
        assertEquals(new ArrayList<String>(), failures);
    }

    private static Object plainValue(Class<?> type, Activity host) throws Exception {
        if (type.isInstance(host)) {
            return host;
        }
        if (type == String.class) {
            return "1";
        }
        if (type == int.class || type == Integer.class) {
            return 1;
        }
        if (type == long.class || type == Long.class) {
            return 1L;
        }
        if (type == double.class || type == Double.class) {
            return 1.0;
        }
        if (type == float.class || type == Float.class) {
            return 1f;
        }
        if (type == boolean.class || type == Boolean.class) {
            return false;
        }
        if (type.isEnum()) {
            // an enum without constants can only be passed as null
            return type.getEnumConstants().length == 0 ? null : type.getEnumConstants()[0];
        }
        if (type == Fragment.class) {
            // a fragment calls the navigator while it is in its screen
            Fragment fragment = new Fragment();
            host.getFragmentManager().beginTransaction().add(fragment, "caller").commitNow();
            return fragment;
        }
        if (type.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<>();
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
