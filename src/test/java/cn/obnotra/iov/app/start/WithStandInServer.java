package cn.obnotra.iov.app.start;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import appserver.stub.AppServerStandIn;

/**
 * What a test class against the stand-in server does around its tests: the server starts before
 * the app's process is created (each test method has a process of its own) and stops after them.
 */
public abstract class WithStandInServer {

    protected static AppServerStandIn sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppStartRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStartRunner.stopServer(sServer);
    }
}
