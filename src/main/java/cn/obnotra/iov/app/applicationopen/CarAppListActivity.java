/*
 * Shows a paged, pull-to-refresh list of every application offered for one car, filtered by a city
 * code and a province code, and marks the ones already added to that car. onCreate reads the car
 * id and the stored location to pick the city, builds the list and its tip view, then loads page
 * 1. Pulling down reloads from page 1, and pulling up appends the next page, with mCurrentPage
 * holding the last page received. Picking another city in the header opens a city picker, and its
 * result resets paging and reloads. A CarAppsChangedEvent for the same car re-reads the added-app
 * list so the adapter can redraw each item's state.
 */
package cn.obnotra.iov.app.applicationopen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.applicationopen.adapter.CarAppListAdapter;
import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarAppsChangedEvent;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.AppWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetAllApplicationTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;

/**
 * 全部应用活动
 */
public class CarAppListActivity extends BaseActivity {

    /**
     * Page size sent with each request. A page that returns at least this many items is taken as a
     * sign that more may follow, so pull-up stays enabled.
     */
    public static final int SIZE = 20;
    private String mCid;

    @BindView(R.id.app_list_recyclerView)
    PullToRefreshRecyclerView mAppsRecyclerView;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    private ViewTipModule mViewTipModule;
    private CarAppListAdapter mCarAppListAdapter;
    /**
     * Apps already added to this car. The adapter uses this list to choose each item's button.
     */
    private ArrayList<CarAppInfo> mAddedAppList;//当前应用列表
    /**
     * Items gathered across pages. It is cleared only when a full reload succeeds.
     */
    private ArrayList<CarAppInfo> mAllAppList = new ArrayList<>();
    /**
     * Number of the last page that returned items, counting from 1. Zero means none yet, and each
     * request asks for page + 1.
     */
    private int mCurrentPage = 0;
    /**
     * Both codes stay null when no stored city is found, and they are passed as they are to every
     * request.
     */
    private String mCityCode;
    private String mProvinceCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_application_list);
        bindHeaderView();
        // Binding must follow setContentView so the views exist, and it must precede initView,
        // which uses the bound fields.
        ButterKnife.bind(this);

        // initData runs before initView because the adapter needs mCid and the first request needs
        // the city codes.
        initData();
        initView();

        // The guard keeps the activity from registering twice. registerSticky is the call that
        // lets it receive CarAppsChangedEvent.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().registerSticky(this);
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1220002"};
    }

    private void initData() {
        mCid = IntentExtra.getCarId(getIntent());
        // mCid may be empty. In that case the event handler accepts events for any car.
        mAddedAppList = getAppHelper().getCarData().getMyCarAppList(getUserId_2(), mCid);
        GeoCodingAddressDO geoCodingAddressDO = SharedPreferencesUtils.getLocationData(mActivity);
        // If there is no stored location or its city is empty, both codes stay null and the header
        // shows the generic city label.
        if (geoCodingAddressDO != null && MyTextUtils.isNotEmpty(geoCodingAddressDO.addressCity)) {
            String addressCity = geoCodingAddressDO.addressCity;
            mCityCode = CityData.getInstance(mActivity).getCityCodeForNetworkRequest(addressCity);
            // The province code is derived from the city code just computed, not from the address.
            mProvinceCode = CityData.getInstance(mActivity).getProvinceCodeForNetworkRequest(mCityCode);
            String cityName = CityData.getInstance(mActivity).getCityName(mCityCode);
            // If the code maps to no name, the header falls back to the generic label, but the
            // codes stay set.
            if (!MyTextUtils.isNotEmpty(cityName)) {
                cityName = getString(R.string.city);
            }
            setCity(cityName);
        } else {
            setCity(getString(R.string.city));
        }
    }

    /**
     * 设置城市信息
     *
     * @param city
     */
    private void setCity(String city) {
        setRightTextAndIcon(city, R.drawable.down_arrow_selector);
    }

    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        setHeaderTitle(getString(R.string.all_application));
        //appsRecyclerView
        initRecyclerView();
        // The tip module's retry callback always reloads from the first page.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mAppsRecyclerView, false, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getAllAppData(true);
            }
        });

        getAllAppData(true);
    }

    private void initRecyclerView() {
        //根据你的业务当需要选择不同的布局管理器
        mAppsRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCarAppListAdapter = new CarAppListAdapter(mActivity, mCid);
        mAppsRecyclerView.setAdapter(mCarAppListAdapter);
        // Both directions are enabled at first. Each successful load narrows this to pull-down
        // only when a page comes back short.
        mAppsRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mAppsRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getAllAppData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getAllAppData(false);
            }
        });
    }

    private void getAllAppData(final boolean isNotifyAll) {
        mViewTipModule.showLodingState();
        // A full reload asks for page 0 + 1 = 1. Loading more asks for mCurrentPage + 1, so after
        // two full pages mCurrentPage is 2 and a pull-up requests page 3.
        final int page = isNotifyAll ? 0 : mCurrentPage;
        AppWebService.getInstance().getAllAppList(mCid, page + 1, SIZE, mCityCode, mProvinceCode, new MyAppServerGetTaskCallback<GetAllApplicationTask.QueryParams, GetAllApplicationTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                // Responses that arrive after the activity is destroyed are refused.
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetAllApplicationTask.QueryParams queryParams, Void body, GetAllApplicationTask.ResJO respObj) {
                // The refresh indicator is stopped in every callback so it never stays spinning.
                mAppsRecyclerView.onRefreshComplete();
                if (isNotifyAll) {
                    // The list is cleared only here, on success, so a failed reload leaves the
                    // earlier items in place.
                    mAllAppList.clear();
                }
                int num = 0;
                if (respObj != null && respObj.result != null && respObj.result.size() > 0) {
                    num = respObj.result.size();
                    // The page advances only when items arrive. An empty page leaves mCurrentPage
                    // unchanged.
                    mCurrentPage = page + 1;
                    for (GetAllApplicationTask.ResJO.ResultItem resultItem : respObj.result) {
                        // Null items, or items without info, are skipped, yet num still counts
                        // them, so the paging decision follows the server's count.
                        if (resultItem != null && resultItem.info != null) {
                            mAllAppList.add(resultItem.info);
                        }
                    }
                }

                // For example, 20 results keep pull-up available, while 13 results switch to
                // pull-down only.
                if (num >= SIZE) {
                    mAppsRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    mAppsRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                // When a load-more returns nothing, the list is still non-empty, so the success
                // state is kept and the empty status is not shown.
                if (mAllAppList.isEmpty()) {
                    mViewTipModule.showDefaultEmptyStatus();
                } else {
                    mCarAppListAdapter.setData(mAllAppList, mAddedAppList);
                    mViewTipModule.showSuccessState();
                }
            }

            @Override
            public void onFailure(GetAllApplicationTask.QueryParams queryParams, Void body, GetAllApplicationTask.ResJO respObj) {
                mAppsRecyclerView.onRefreshComplete();
                // A server-reported failure shows a retry button. A thrown error, below, shows the
                // generic fail state instead.
                mViewTipModule.loadFailedWithButton(R.drawable.tip_netwoek_sleep, R.string.add_application_failure);
            }

            @Override
            public void onError(Throwable error) {
                mAppsRecyclerView.onRefreshComplete();
                mViewTipModule.showFailState("error_2");
            }
        });
    }

    @OnClick(R.id.header_right_title)
    void selectedCity() {
        // Request code 2057 is the same value that onActivityResult checks.
        ActivityNav.common().startSelectCityActivity(mActivity, 2057, getString(R.string.city_select), getPageInfo());
    }

    public void onEventMainThread(CarAppsChangedEvent eventMsg) {
        // Events for other cars are ignored. When mCid is empty, the event's carId is used to read
        // the list.
        if (eventMsg == null || (MyTextUtils.isNotEmpty(mCid) && !mCid.equals(eventMsg.carId))) {
            return;
        }
        String carId = eventMsg.carId;
        mAddedAppList = getAppHelper().getCarData().getMyCarAppList(getUserId_2(), carId);
        mCarAppListAdapter.setData(mAllAppList, mAddedAppList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate.
        EventBusManager.global().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This starts a timed statistics event that onStop ends under the same id.
        KartorStatsCommonAgent.onStartTimeEvent("290506");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 2057 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String cityName = IntentExtra.getCityName(intent);
                String cityCode = IntentExtra.getCityCode(intent);

                // An empty code, or the city already in use, causes no reload. The province code
                // here comes from getProvinceCode, not from the network-request variant used in
                // initData.
                if (MyTextUtils.isNotEmpty(cityCode) && !cityCode.equals(mCityCode)) {
                    mCityCode = cityCode;
                    mProvinceCode = CityData.getInstance(mActivity).getProvinceCode(mCityCode);
                    setCity(cityName);
                    // Paging is reset as well, though a full reload already requests page 1.
                    mCurrentPage = 0;
                    getAllAppData(true);
                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "290506");
    }
}
