package cn.obnotra.iov.app.setting;

import android.app.Activity;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.setting.offlinemap.CityListFragment;
import cn.obnotra.iov.app.setting.offlinemap.DownloadManageFragment;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * The offline map screen shows its downloads, then the city list on its tab.
 */
@RunWith(AppProcessTestRunner.class)
public class SettingFragmentsTest {

    private static AppServerStandIn sServer;
    private HeldFragments mScreens;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppStartRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStartRunner.stopServer(sServer);
    }

    @Before
    public void logIn() {
        HeldFragments.logIn();
        mScreens = new HeldFragments(sServer);
    }

    @Test
    public void offlineMapShowsDownloadsThenCities() {
        Activity screen = mScreens.open(a -> ActivityNav.user().startOfflineMapActivity(a, null));
        HeldFragments.assertShown(screen, DownloadManageFragment.class);
        HeldFragments.assertNotShown(screen, CityListFragment.class);
        screen.findViewById(R.id.city_list_text).performClick();
        mScreens.idle(500);
        HeldFragments.assertShown(screen, CityListFragment.class);
        HeldFragments.assertNotShown(screen, DownloadManageFragment.class);
    }
}
