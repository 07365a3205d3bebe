/*
 * Opens the K-play download manager through the navigator, from a host that
 * HeldFragments.WithServer supplies, and checks that the downloaded fragment shows first. It then
 * clicks the downloading tab, idles, and checks that the two fragments have swapped.
 */
package cn.obnotra.iov.app.kplay;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.kplay.normal.KPlayDownLoadingFragment;
import cn.obnotra.iov.app.kplay.normal.KPlayDownloadFragment;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * The K-play download manager shows the downloaded audio, then the downloads in progress on its
 * tab.
 */
@RunWith(AppProcessTestRunner.class)
public class KPlayFragmentsTest extends HeldFragments.WithServer {

    @Test
    public void downloadManagerShowsDownloadedThenDownloading() {
        Activity screen = mScreens.open(a -> ActivityNav.kPlay().startKPlayDownload(a, null));
        HeldFragments.assertShown(screen, KPlayDownloadFragment.class);
        HeldFragments.assertNotShown(screen, KPlayDownLoadingFragment.class);
        // The tab click alone swaps the panes; the 500 ms idle lets the fragment transaction run
        // before the checks.
        screen.findViewById(R.id.kplay_downloading_tab).performClick();
        mScreens.idle(500);
        HeldFragments.assertShown(screen, KPlayDownLoadingFragment.class);
        HeldFragments.assertNotShown(screen, KPlayDownloadFragment.class);
    }
}
