/*
 * Shows an offline-map settings screen with two tabs, a download-manage pane and a city-list pane.
 * Both panes are fragments declared in the layout, and a tab click shows one by hiding the other.
 * The flag mIsShowCityListFragment records which pane is visible so the back key can go to the
 * city list first. An event-bus subscription, held from onCreate to onDestroy, tells the city list
 * to rebuild when the download page finishes loading.
 */
package cn.obnotra.iov.app.setting.offlinemap;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.OfflineDownloadPageLoadOverEvent;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

public class OfflineMapActivity extends BaseActivity {

    private static final int LOAD_MANAGE = 1;
    private static final int CITY_LIST = 2;
    @BindView(R.id.load_manage_text)
    TextView mLoadManageTv;
    @BindView(R.id.city_list_text)
    TextView mCityListTv;
    private CityListFragment mCityListFragment;
    private DownloadManageFragment mDownloadManageFragment;
    /**
     * True while the city list pane is visible; only changeFragment sets it, and onBackPressed
     * reads it.
     */
    private boolean mIsShowCityListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps the same instance from being registered twice.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }

        setContentView(R.layout.offline_map_activity);
        ButterKnife.bind(mActivity);

        FragmentManager fragmentManager = getFragmentManager();
        // Both fragments come from the inflated layout, so setContentView must run before these
        // lookups; changeFragment uses both.
        mDownloadManageFragment = (DownloadManageFragment) fragmentManager.findFragmentById(R.id.load_manage_fragment);
        mCityListFragment = (CityListFragment) fragmentManager.findFragmentById(R.id.city_list_fragment);
        changeFragment(LOAD_MANAGE);
    }

    @OnClick(R.id.load_manage_text)
    void changeToLoadMange() {
        changeFragment(LOAD_MANAGE);
        setBtnStatus(LOAD_MANAGE);
    }

    @OnClick(R.id.city_list_text)
    void changeToCityList() {
        changeFragment(CITY_LIST);
        setBtnStatus(CITY_LIST);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }

    /**
     * The chosen tab gets the highlight colour and selected background, and the other tab goes
     * back to the plain title colour with no background; any other type changes nothing.
     */
    private void setBtnStatus(int type) {
        switch (type) {
            case LOAD_MANAGE:
                mLoadManageTv.setTextColor(getResources().getColor(R.color.nav_voice_land_bg));
                mLoadManageTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_tab_selected_bg));
                mCityListTv.setTextColor(getResources().getColor(R.color.tab_title_color));
                mCityListTv.setBackgroundDrawable(null);
                break;
            case CITY_LIST:
                mCityListTv.setTextColor(getResources().getColor(R.color.nav_voice_land_bg));
                mCityListTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_tab_selected_bg));
                mLoadManageTv.setTextColor(getResources().getColor(R.color.tab_title_color));
                mLoadManageTv.setBackgroundDrawable(null);
                break;
        }
    }

    /**
     * Hides one fragment and shows the other in one transaction, sets the flag to match, then
     * closes the soft keyboard so it does not stay open over the new pane.
     */
    private void changeFragment(int type) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (type) {
            case LOAD_MANAGE:
                transaction.hide(mCityListFragment).show(mDownloadManageFragment);
                mIsShowCityListFragment = false;
                break;
            case CITY_LIST:
                transaction.hide(mDownloadManageFragment).show(mCityListFragment);
                mIsShowCityListFragment = true;
                break;
        }
        transaction.commit();
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.left_back_text)
    void backToLast() {
        onBackBtnClick();
    }

    /**
     * The event bus calls this on the main thread while the activity is registered; a non-null
     * event makes the city list rebuild its content.
     */
    public void onEventMainThread(OfflineDownloadPageLoadOverEvent event) {
        if (event != null) {
            mCityListFragment.initMyCitylistFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // On the city list, judgeShowSearchLayout handles the back press first, and the page
        // closes only when it returns false; on the other pane, back always closes the page.
        if (mIsShowCityListFragment) {
            if (!mCityListFragment.judgeShowSearchLayout()) {
                onBackBtnClick();
            }
        } else {
            onBackBtnClick();
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1910014"};
    }

}
