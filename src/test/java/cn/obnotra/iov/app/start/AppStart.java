package cn.obnotra.iov.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import appserver.stub.AppServerStandIn;

/**
 * Starts the app against the stand-in server and logs in with the mobile number and password given
 * on the command line (-Dkartor.mobile, -Dkartor.password): KartorApplication from the manifest,
 * the launcher activity, the login screen, the password login, the home screen. Prints each screen
 * and saves the last one as target/app-start-home.png. Run by name (-Dtest=AppStart, see README);
 * AppStartTest runs the same start as a normal test.
 */
@RunWith(AppProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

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
    public void start() throws Exception {
        String mobile = System.getProperty("kartor.mobile");
        String password = System.getProperty("kartor.password");
        assumeTrue("give -Dkartor.mobile=... -Dkartor.password=...", mobile != null && password != null);
        AppStartRunner runner = new AppStartRunner(sServer);
        assertEquals(AppStartRunner.HOME, runner.loginToHome(mobile, password).getClass().getName());
        runner.settle(2000);
        runner.savePng(new File("target/app-start-home.png"));
    }
}
