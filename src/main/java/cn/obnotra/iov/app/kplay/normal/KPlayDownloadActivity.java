/*
 * Hosts two fragments in one container and shows one at a time by hiding the other. onCreate looks
 * up fragments by tag after recreation, adds only the missing ones in a single transaction, then
 * wires the two tabs and selects the downloaded tab. Each tab click shows its own fragment through
 * showTab.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;

/**
 * 下载管理: the audio already downloaded (KPlayDownloadFragment) and the downloads in progress
 * (KPlayDownLoadingFragment), one at a time, switched by the two tabs under the header. Opens on
 * the downloaded audio.
 */
public class KPlayDownloadActivity extends BaseActivity {

    private KPlayDownloadFragment mDownloadFragment;
    private KPlayDownLoadingFragment mDownloadingFragment;
    private View mDownloadTab;
    private View mDownloadingTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kplay_download_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.kplay_download_manage));

        // After recreation the FragmentManager has restored the fragments; finding them by tag
        // avoids adding a second copy of each to the container.
        if (savedInstanceState != null) {
            mDownloadFragment = (KPlayDownloadFragment) getFragmentManager().findFragmentByTag("kplay_downloaded");
            mDownloadingFragment = (KPlayDownLoadingFragment) getFragmentManager().findFragmentByTag("kplay_downloading");
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (mDownloadFragment == null) {
            mDownloadFragment = KPlayDownloadFragment.newInstance();
            transaction.add(R.id.kplay_download_container, mDownloadFragment, "kplay_downloaded");
        }
        if (mDownloadingFragment == null) {
            mDownloadingFragment = KPlayDownLoadingFragment.newInstance();
            transaction.add(R.id.kplay_download_container, mDownloadingFragment, "kplay_downloading");
        }
        // Committed before showTab, whose own transactions run after this one, so the fragments
        // are added before they are hidden or shown.
        transaction.commit();

        mDownloadTab = findViewById(R.id.kplay_downloaded_tab);
        mDownloadingTab = findViewById(R.id.kplay_downloading_tab);
        mDownloadTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        mDownloadingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        showTab(true);
    }

    private void showTab(boolean downloaded) {
        // The selected state of each tab follows the fragment that is shown.
        mDownloadTab.setSelected(downloaded);
        mDownloadingTab.setSelected(!downloaded);
        if (downloaded) {
            getFragmentManager().beginTransaction().hide(mDownloadingFragment).show(mDownloadFragment).commit();
        } else {
            getFragmentManager().beginTransaction().hide(mDownloadFragment).show(mDownloadingFragment).commit();
        }
    }
}
