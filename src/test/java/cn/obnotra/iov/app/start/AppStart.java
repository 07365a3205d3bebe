package cn.obnotra.iov.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import appserver.stub.AppServerStandIn;

/**
 * The start of the app: KartorApplication from the manifest, the launcher activity, the login
 * screen (no account is logged in), the password login with the mobile number and password given
 * as -Dkartor.mobile and -Dkartor.password (the test's own when none are given), and the home
 * screen, against the stand-in server. Saves the home screen as target/app-start-home.png.
 */
@RunWith(AppProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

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
    public void reachesTheHomeScreenAfterALogin() throws Exception {
        String mobile = System.getProperty("kartor.mobile", "13800000000");
        String password = System.getProperty("kartor.password", "start-password");
        AppStartRunner runner = new AppStartRunner(sServer);
        runner.launch();
        runner.toLoginScreen();
        runner.loginByPassword(mobile, password);
        Activity home = runner.follow();
        assertEquals(AppStartRunner.HOME, home.getClass().getName());
        runner.settle(2000);
        assertTrue(runner.savePng(new File("target/app-start-home.png")).length() > 0);
    }
}
