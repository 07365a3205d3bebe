package cn.obnotra.iov.app.sys.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * Each screen opens from its navigator method, as the app opens it, one test an area (a navigator
 * of ActivityNav), each in a process of its own.
 */
@RunWith(AppProcessTestRunner.class)
public class NavigatorScreensTest {

    /**
     * Navigator methods whose screen does not open yet (still open in issue 11), or that start no
     * screen of the app (an outside browser or app, the album picker, a screen chosen by data), or
     * that open no screen of the app with plain values (the QR code pages).
     */
    private static final List<String> NOT_COVERED = Arrays.asList(
            "ActivityNavCar.startCarInform/3", "ActivityNavCar.startCarInform/5",
            "ActivityNavCar.startCarInformForResult/6", "ActivityNavCar.startMedalListActivity/4",
            "ActivityNavCar.startTrackListActivity/6", "ActivityNavCar.startTrackListActivity/7",
            "ActivityNavCar.startCarConditionSnapShot/5", "ActivityNavCar.startCarDynamicActivity/3",
            "ActivityNavCar.startCarDynamicForResult/4", "ActivityNavCar.startCarEventMapActivity/11",
            "ActivityNavCar.startNaviMapChooseLoc/5", "ActivityNavCar.startNaviAddrDetail/7",
            "ActivityNavCar.startRoutePlan/3", "ActivityNavQRCode.startGroupQRCodePage/6",
            "ActivityNavQRCode.startUserQRCodePage/6", "ActivityNavChat.startCarChat/4",
            "ActivityNavChat.startCircleChat/4", "ActivityNavChat.startCircleChatStartMap/4",
            "ActivityNavChat.startManChat/4", "ActivityNavDiscovery.startPublishTopic/4",
            "ActivityNavCommon.startApplicationForPackageName/2", "ActivityNavCommon.startForResultAlbumPicker/4",
            "ActivityNavCommon.startOutBrowser/2", "ActivityNavCommon.startSelectCityActivity/4");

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
     * Calls each start method of the navigator from a screen of the app, with plain values of its
     * parameter types, and opens the screen it started with the extras the navigator put: each
     * must reach resumed. The user is logged in first, as the login screen leaves it.
     */
    private static void assertScreensOpen(Object navigator) throws Exception {
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), "1", "1", "1", "13800000000");
        List<String> failures = new ArrayList<>();
        int opened = 0;
        for (Method method : navigator.getClass().getDeclaredMethods()) {
            String name = navigator.getClass().getSimpleName() + "." + method.getName() + "/" + method.getParameterCount();
            if (!Modifier.isPublic(method.getModifiers()) || Modifier.isStatic(method.getModifiers())
                    || !method.getName().startsWith("start") || NOT_COVERED.contains(name)) {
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
                ShadowLooper.idleMainLooper();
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
            return type.getEnumConstants()[0];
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
