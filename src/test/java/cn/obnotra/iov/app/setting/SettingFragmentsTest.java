package cn.obnotra.iov.app.setting;

import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.setting.offlinemap.CityListFragment;
import cn.obnotra.iov.app.setting.offlinemap.DownloadManageFragment;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * The offline map screen shows its downloads, then the city list on its tab.
 */
@RunWith(AppProcessTestRunner.class)
public class SettingFragmentsTest extends HeldFragments.WithServer {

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
