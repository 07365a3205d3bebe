package cn.obnotra.iov.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;

/**
 * The start of the app against the stand-in server: a login reaches the home screen; the password
 * login screen refuses a wrong password (the server's failure reply) and an empty mobile number (its
 * own check, before any request).
 */
@RunWith(AppProcessTestRunner.class)
public class AppStartTest {

    private static AppServerStandIn sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        AppStartRunner.assumeStartPathBuilt();
        sServer = AppStartRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStartRunner.stopServer(sServer);
    }

    @Test
    public void aLoginReachesTheHomeScreen() {
        AppStartRunner runner = new AppStartRunner(sServer);
        assertEquals(AppStartRunner.HOME, runner.loginToHome("13800000000", "start-password").getClass().getName());
    }

    @Test
    public void aWrongPasswordKeepsTheUserOnTheLoginScreenWithTheServersMessage() throws Exception {
        // The account is stored by a login from elsewhere first.
        post(sServer.getAddress() + AppServerStandIn.PATH_LOGIN, "{\"username\":\"13800000001\",\"password\":\"right\"}");
        final AppStartRunner runner = startAtLogin();
        final Activity screen = runner.loginByPassword("13800000001", "wrong");
        runner.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return AppServerStandIn.MSG_WRONG_PASSWORD.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 30000);
        assertEquals(AppServerStandIn.MSG_WRONG_PASSWORD, ShadowToast.getTextOfLatestToast());
        runner.idle(2000);
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyMobileNumberIsRefusedBeforeAnyRequest() {
        AppStartRunner runner = startAtLogin();
        int before = sServer.getRequestedPaths().size();
        Activity screen = runner.loginByPassword("", "secret");
        assertEquals(screen.getString(R.string.account_password_unable_empty), ShadowToast.getTextOfLatestToast());
        runner.idle(2000);
        List<String> sent = sServer.getRequestedPaths();
        for (String path : sent.subList(before, sent.size())) {
            assertFalse(path, path.endsWith(AppServerStandIn.PATH_LOGIN));
        }
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    private static AppStartRunner startAtLogin() {
        AppStartRunner runner = new AppStartRunner(sServer);
        runner.launch();
        runner.toLoginScreen();
        return runner;
    }

    private static void post(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        assertEquals(200, conn.getResponseCode());
        conn.getInputStream().close();
    }
}
