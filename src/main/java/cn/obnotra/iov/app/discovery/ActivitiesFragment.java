/*
 * Shows a paged, pull-to-refresh list of activities for a chosen city, with a header entry at the
 * top and controls for city, filter and navigation. onCreate picks the city from saved preferences
 * and the last located address, starts a car-location lookup that fills the city choices, and
 * loads the city table. onViewCreated wires up the list and starts the first load. Retry, pull
 * down, pull up, city and filter results, and the tab refresh event all set mRefreshMode and then
 * call getActivities. Its callback uses that mode to replace the list, append to it, or show an
 * empty or failure state.
 */
package cn.obnotra.iov.app.discovery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.activity.ChooseCityActivity;
import cn.obnotra.iov.app.discovery.activity.FilterActivity;
import cn.obnotra.iov.app.discovery.activity.adapter.ActivityAdapter;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
import cn.obnotra.iov.app.discovery.handpicked.BaseEntity;
import cn.obnotra.iov.app.httpclient.json.JsonGetTaskCallback;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ActivityFindTipEvent;
import cn.obnotra.iov.app.sys.eventbus.events.ApplyActivityEvent;
import cn.obnotra.iov.app.sys.eventbus.events.FindTabRefreshEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MainFindTipEvent;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyObjectUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.BaiduGeocoderAddressV2Task;
import cn.obnotra.iov.app.webapi.task.CarsLocationTask;
import cn.obnotra.iov.app.webapi.task.GetActivityListTask;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cqsijian.android.util.location.CoordinateType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 发现的二级导航 活动
 */
public class ActivitiesFragment extends BaseFragment implements
        RecyclerItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Number of items asked for per page in each list request.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Request codes for the city picker and the filter screen, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_CITY = 16;
    public static final int REQUEST_CODE_FILTER = 32;

    /**
     * These view fields are filled from fragment_activities when the view is bound in
     * onCreateView.
     */
    @InjectView(R.id.tv_location)
    TextView mLocationTv;
    @InjectView(R.id.iv_arrow)
    ImageView mArrowIv;
    @InjectView(R.id.horizontal_line)
    View mLine;
    @InjectView(R.id.activities_list)
    PullToRefreshRecyclerView mRecyclerView;
    @InjectView(R.id.content_layout)
    RelativeLayout mContentLayout;

    /**
     * Switches the content area between loading, success, empty and failure states; its retry
     * callback reloads page 1.
     */
    private ViewTipModule mTipModule = null;

    private ActivityAdapter mAdapter = null;

    /**
     * Backing list given to the adapter: index 0 holds the header entry from addSearchView,
     * followed by fetched items; it is changed in place and then notifyDataSetChanged is called.
     */
    private List<BaseEntity> mActivities = new ArrayList<>();

    // 0: initial load, 1: pull up (load more), 2: pull down (refresh)
    private int mRefreshMode;
    /**
     * Current city name; onCreate may replace this default with a saved or located city, and
     * getActivities matches it against city_name to find mCityCode.
     */
    private String mActivityCity = "重庆";
    /**
     * Activity type filter as a string; null means no type filter, which is the value set when the
     * filter result has type 0.
     */
    private String mActivityTag;
    /**
     * Time and sort filters; 0 and 1 are the same defaults used when the filter result lacks these
     * extras and when a tab refresh event resets them.
     */
    private int mActivityTime = 0;
    private int mActivitySort = 1;
    /**
     * Next page to request; it becomes page + 1 only after a page returns items, so an empty page
     * leaves it unchanged.
     */
    private int mPageIndex = 1;
    /**
     * Cursor text from the last response (result.parm); it is sent with the next request and
     * cleared whenever page 1 is requested.
     */
    private String mParams;

    /**
     * City code resolved from mActivityCity in getActivities; if no city_name matches, it keeps
     * its previous value.
     */
    private String mCityCode;
    /**
     * Distinct city names of the user's cars, added as reverse geocoding results arrive; it is
     * passed to the city picker, so it holds only the cities resolved so far.
     */
    private ArrayList<String> mCarCities = new ArrayList<>();
    /**
     * City table from CityData, loaded in onCreate and searched on every getActivities call.
     */
    private ArrayList<CityBean> mAllCities = null;

    public static ActivitiesFragment newInstance() {
        return new ActivitiesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String city = SharedPreferencesUtils.getLastActivityCity(mActivity);
        GeoCodingAddressDO ao = SharedPreferencesUtils.getLocationData(mActivity);

        // With no saved city, the located city is used if there is one, and it is persisted; with
        // neither, the default stays and nothing is saved.
        if (MyTextUtils.isBlank(city)) {
            // 默认选中所在城市
            if (ao != null && MyTextUtils.isNotBlank(ao.addressCity)) {
                // Drops only the trailing 市 character, since lastIndexOf finds the final one: a
                // located "XY市" becomes "XY", while a name without the suffix is used unchanged.
                mActivityCity = ao.addressCity.endsWith("市") ? ao.addressCity.substring(0, ao.addressCity.lastIndexOf("市"))
                        : ao.addressCity;
                SharedPreferencesUtils.saveLastActivityCity(mActivity, mActivityCity);
            }
        } else {
            // A saved city wins; the located city is only offered through the dialog below.
            mActivityCity = city;
            if (ao != null && MyTextUtils.isNotBlank(ao.addressCity)) {
                final String locCity = ao.addressCity.endsWith("市") ? ao.addressCity.substring(0, ao.addressCity.lastIndexOf("市"))
                        : ao.addressCity;
                final boolean isShow = SharedPreferencesUtils.showCityChangeDialog(mActivity);
                // The dialog appears only when the stripped located city differs from the saved
                // one and the stored preference allows it.
                if (!locCity.equals(city) && isShow) {
                    DialogUtils.showAlertDialogChoose(
                            mActivity,
                            "提示",
                            "您当前的城市为" + city + "，是否切换至" + locCity,
                            "取消",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Only BUTTON_NEGATIVE switches the city; any other button
                                    // just closes the dialog.
                                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        mActivityCity = locCity;
                                        // If the view does not exist yet, only mActivityCity
                                        // changes; onViewCreated later shows it and loads page 1
                                        // itself.
                                        if (mLocationTv != null) {
                                            mLocationTv.setText(mActivityCity);
                                            mRefreshMode = 0;
                                            mPageIndex = 1;
                                            getActivities(mPageIndex);
                                        }
                                        SharedPreferencesUtils.saveLastActivityCity(mActivity, mActivityCity);
                                        // Stores the dialog preference after a switch; it is read
                                        // back through showCityChangeDialog.
                                        SharedPreferencesUtils.saveCityChangeDialog(mActivity);
                                    }
                                }
                            }
                    );
                }
            }
        }
        // Car positions are fetched here so mCarCities can fill up before the user opens the city
        // picker.
        CarWebService.getInstance().getCarsLocation(true, mCarsLocationCallback);
        mAllCities = CityData.getInstance(mActivity).getCities();
    }

    /**
     * Callback for the car-location request: each car with a positive latitude or longitude is
     * reverse geocoded as GCJ02 coordinates, and an empty or unsuccessful result does nothing.
     */
    private MyAppServerGetTaskCallback<CarsLocationTask.QueryParams, CarsLocationTask.ResJO> mCarsLocationCallback = new MyAppServerGetTaskCallback<CarsLocationTask.QueryParams, CarsLocationTask.ResJO>() {
        @Override
        public void onSuccess(CarsLocationTask.QueryParams queryParams, Void response,
                              CarsLocationTask.ResJO jo) {
            if (jo == null || !jo.isSuccess() || jo.result == null
                || jo.result.items == null || jo.result.items.isEmpty()) {
                return;
            }
            List<CarsLocationTask.ResJO.ResultItem> items = jo.result.items;
            for (CarsLocationTask.ResJO.ResultItem item : items) {
                // A car with both latitude and longitude at or below zero, such as 0,0, is treated
                // as having no position and skipped.
                if (item.lat > 0.0 || item.lng > 0.0) {
                    getCarLcoation(item.lat, item.lng, CoordinateType.GCJ02_LL);
                }
            }
        }

        @Override
        public void onFailure(CarsLocationTask.QueryParams queryParams, Void response,
                              CarsLocationTask.ResJO jo) {
            // Failure and error only show a toast, and mCarCities stays as it is.
            ToastUtils.showFailure(mActivity, jo);
        }

        @Override
        public void onError(Throwable errCause) {
            ToastUtils.showError(mActivity);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activities, container, false);
        // Binds the annotated view fields to this root view before onViewCreated uses them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocationTv.setText(mActivityCity);

        // The header goes in before the adapter is built, so it sits at index 0.
        addSearchView();

        mAdapter = new ActivityAdapter(getActivity(), mActivities, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // BOTH enables pull down (refresh from page 1) and pull up (next page), which reach
        // onPullDownToRefresh and onPullUpToRefresh through the listener set below.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Retry from the tip view restarts as an initial load of page 1.
        mTipModule = new ViewTipModule(mActivity, mContentLayout, mRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                mRefreshMode = 0;
                mPageIndex = 1;
                getActivities(mPageIndex);
            }
        });
        // Loading state comes first; the load callback replaces it with success, empty or failure
        // only while mRefreshMode is 0.
        mTipModule.showLodingState();
        getActivities(mPageIndex);

        // The guard keeps a repeated onViewCreated from registering twice; onDestroy unregisters.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    /**
     * viewType 1 marks the entry as the header rather than an activity.
     */
    private void addSearchView() {
        BaseEntity headEntity = new BaseEntity();
        headEntity.viewType = 1;
        mActivities.add(headEntity);
    }

    @OnClick(R.id.location_layout)
    void location() {
        // Requires the host to be a BaseActivity for the cast; it passes the car cities found so
        // far, and the picked city comes back under REQUEST_CODE_CHOOSE_CITY.
        startActivityForResult(ChooseCityActivity.newIntent(mActivity, mCarCities,
                                                            ((BaseActivity) mActivity).getPageInfo()), REQUEST_CODE_CHOOSE_CITY);
    }

    @OnClick(R.id.tv_friends_activity)
    void friendsActivity() {
        StatisticsUtils.onEvent(mActivity, "find_activity_friends");
        ActivityNav.discovery().startUserActivity(mActivity, 2, null,
                                                  ((BaseActivity) mActivity).getPageInfo());
    }

    @OnClick(R.id.tv_my_activity)
    void myActivity() {
        StatisticsUtils.onEvent(mActivity, "find_activity_me");
        ActivityNav.discovery().startUserActivity(mActivity, 3, null,
                                                  ((BaseActivity) mActivity).getPageInfo());
    }

    @OnClick(R.id.iv_filter)
    void filterActivity() {
        StatisticsUtils.onEvent(mActivity, "find_activity_screen");
        startActivityForResult(FilterActivity.newIntent(mActivity, ((BaseActivity) mActivity).getPageInfo()), REQUEST_CODE_FILTER);
    }

    @Override
    public void onRecyclerItemClick(int pos) {
        ActivityEntity entity = (ActivityEntity) mActivities.get(pos);
        ActivityNav.discovery().startActivityIntro(mActivity, entity.actid,
                                                   entity.acttype, ((BaseActivity) mActivity).getPageInfo());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data is acted on; a cancelled picker leaves the state
        // untouched.
        if (requestCode == REQUEST_CODE_CHOOSE_CITY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String city = data.getStringExtra("city");
                Log.d(tag, "chooseCity() curr#{city=" + city + "}  last#{city=" + mActivityCity + "}");
                // Picking the current city again does nothing; a new city is shown, saved and
                // loaded from page 1 as an initial load.
                if (!city.equals(mActivityCity)) {
                    mActivityCity = city;
                    mLocationTv.setText(mActivityCity);
                    SharedPreferencesUtils.saveLastActivityCity(mActivity, mActivityCity);
                    mRefreshMode = 0;
                    mPageIndex = 1;
                    getActivities(mPageIndex);
                }
            }
        } else if (requestCode == REQUEST_CODE_FILTER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int time = data.getIntExtra("time", 0);
                // A type of 0, or a missing extra, becomes an empty tag, which is turned into null
                // below to match the no-filter value.
                String tag = data.getIntExtra("type", 0) == 0 ? "" : String.valueOf(data.getIntExtra("type", 0));
                int sort = data.getIntExtra("sort", 1);
                Log.d(this.tag, "filter() curr#{type=" + tag +
                      ", sort=" + sort + ", time=" + time + "}  last#{type=" + this.mActivityTag +
                      ", sort=" + mActivitySort + ", time=" + mActivityTime + "}");
                // Reloads from page 1 as an initial load when time, tag or sort differ from the
                // stored values.
                if (time != mActivityTime || !tag.equals(mActivityTag) || sort != mActivitySort) {
                    mActivityTime = time;
                    mActivityTag = tag;
                    mActivitySort = sort;
                    if (TextUtils.isEmpty(mActivityTag)) {
                        mActivityTag = null;
                    }
                    mRefreshMode = 0;
                    mPageIndex = 1;
                    getActivities(mPageIndex);
                }
            }
        }
    }

    /**
     * 通过Coor和经纬度获取车辆所在地的城市
     */
    private void getCarLcoation(final double lat, final double lng, final CoordinateType coorType) {
        // Reverse geocodes one car position (note the lng, lat argument order) and adds the
        // returned city to mCarCities; failure, error and cancellation are ignored.
        CommonDataWebService.getInstance().getBaiduGeocoderAddressV2(true, lng, lat, coorType,
                new JsonGetTaskCallback<BaiduGeocoderAddressV2Task.QueryParams, BaiduGeocoderAddressV2Task.ResJO>() {
                    @Override
                    public void onSuccess(BaiduGeocoderAddressV2Task.QueryParams queryParams, Void response,
                                          BaiduGeocoderAddressV2Task.ResJO jo) {
                        if (jo != null && jo.result != null && jo.result.addressComponent != null) {
                            String city = jo.result.addressComponent.city;
                            // contains keeps mCarCities free of duplicates when several cars are
                            // in one city.
                            if (!mCarCities.contains(city)) {
                                Log.d(tag, "getCarLcoation#onSuccess() city=" + city);
                                mCarCities.add(city);
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaiduGeocoderAddressV2Task.QueryParams queryParams, Void response,
                                          BaiduGeocoderAddressV2Task.ResJO jo) {
                    }

                    @Override
                    public void onError(Throwable errCause) {
                    }

                    @Override
                    public void onCancelled() {
                    }
                }
        );
    }

    /**
     * Requests one page with the current city, filters and saved location; the callback reads
     * mRefreshMode when the response arrives to decide how to merge the results.
     */
    private void getActivities(final int page) {
        // Resolves mCityCode by exact name match, and the first match wins.
        if (mAllCities != null && !mAllCities.isEmpty()) {
            for (CityBean bean : mAllCities) {
                if (mActivityCity.equals(bean.city_name)) {
                    mCityCode = bean.city_code;
                    break;
                }
            }
        }
        // Without a saved location, lat and lng stay 0.
        double lat = 0d, lng = 0d;
        GeoCodingAddressDO geo = SharedPreferencesUtils.getLocationData(mActivity);
        if (geo != null) {
            lat = geo.lat;
            lng = geo.lng;
        }
        // Page 1 starts a fresh sequence, so the cursor from earlier pages is dropped.
        if (page == 1) {
            mParams = null;
        }

        DiscoveryWebService.getInstance().getActivityList(true, mCityCode, mActivityTime,
                                                          mActivityTag, mActivitySort, lng, lat, page, PAGE_SIZE, mParams,
                                                          new MyAppServerGetTaskCallback<GetActivityListTask.QueryParams, GetActivityListTask.ResJO>() {
                                                              @Override
                                                              public void onSuccess(GetActivityListTask.QueryParams queryParams, Void response, GetActivityListTask.ResJO jo) {
                                                                  // Ends the pull-to-refresh animation whatever the
                                                                  // response holds.
                                                                  mRecyclerView.onRefreshComplete();
                                                                  if (jo.isSuccess() && jo.result != null && jo.result.items != null && !jo.result.items
                                                                          .isEmpty()) {
                                                                      // A non-empty first page marks the list as seen: it
                                                                      // stores the server time, zeroes the new-activity
                                                                      // count and posts tip events carrying 0 for
                                                                      // activities alongside the stored topic count.
                                                                      if (page == 1) {
                                                                          SharedPreferencesUtils.saveActivityLastReqTime(mActivity, getUserId(), jo.result.svrtime);
                                                                          SharedPreferencesUtils.saveActivityNewMsgNumber(mActivity, getUserId(), 0);
                                                                          EventBusManager.global().post(new ActivityFindTipEvent(0));
                                                                          EventBusManager.global().post(
                                                                                  new MainFindTipEvent(
                                                                                          SharedPreferencesUtils.getTopicNewMsgNumber(mActivity, getUserId()), 0));
                                                                      }
                                                                      // Keeps the server cursor for the next page request.
                                                                      mParams = jo.result.parm;
                                                                      // Mode 0 also switches the tip view to success; mode
                                                                      // 2 rebuilds the list the same way without touching
                                                                      // the tip view.
                                                                      if (mRefreshMode == 0) {
                                                                          mTipModule.showSuccessState();
                                                                          mActivities.clear();
                                                                          addSearchView();
                                                                          mActivities.addAll(jo.result.items);
                                                                      } else if (mRefreshMode == 1) {
                                                                          // Scrolls to the first appended item: with the
                                                                          // header plus 20 items, lastCount is 21, so position
                                                                          // 21 is the first new entry.
                                                                          int lastCount = mActivities.size();
                                                                          mActivities.addAll(jo.result.items);
                                                                          mRecyclerView.scrollToPosition(lastCount);
                                                                      } else if (mRefreshMode == 2) {
                                                                          mActivities.clear();
                                                                          addSearchView();
                                                                          mActivities.addAll(jo.result.items);
                                                                      }
                                                                      mAdapter.notifyDataSetChanged();
                                                                      // After page 1 loads, for example, the next pull up
                                                                      // asks for page 2.
                                                                      mPageIndex = page + 1;
                                                                  } else if (mRefreshMode == 0) {
                                                                      mTipModule.showNoDataStateWithImgAndText(R.drawable.ic_empty_activity,
                                                                                                               getString(R.string.empty_activity));
                                                                  }
                                                                  // This statistics event is recorded after every
                                                                  // successful response, with or without items.
                                                                  KartorStatsAgent.onEvent(mActivity, "050111");
                                                              }

                                                              @Override
                                                              public void onFailure(GetActivityListTask.QueryParams queryParams, Void response, GetActivityListTask.ResJO jo) {
                                                                  mRecyclerView.onRefreshComplete();
                                                                  ToastUtils.showFailure(mActivity, jo);
                                                                  // Only an initial load replaces the content with the
                                                                  // failure state; refresh and load-more failures
                                                                  // leave the list visible behind the toast.
                                                                  if (mRefreshMode == 0) {
                                                                      mTipModule.showFailState();
                                                                  }
                                                              }

                                                              @Override
                                                              public void onError(Throwable errCause) {
                                                                  mRecyclerView.onRefreshComplete();
                                                                  ToastUtils.showError(mActivity);
                                                                  if (mRefreshMode == 0) {
                                                                      mTipModule.showFailState();
                                                                  }
                                                              }
                                                          }
        );
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull down reloads page 1 in refresh mode, which replaces the list on success; mPageIndex
        // is advanced by the callback rather than here.
        mRefreshMode = 2;
        getActivities(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull up asks for mPageIndex, the page after the last one that returned items.
        mRefreshMode = 1;
        getActivities(mPageIndex);
    }

    public void onEventMainThread(FindTabRefreshEvent event) {
        // Only tab index 2 acts: the list scrolls to the top and reloads page 1 as an initial
        // load, with the filters reset and the city kept.
        if (event != null && event.getTabIndex() == 2) {
            // Moves the current mode to the start so setRefreshing shows the top indicator.
            if (mRecyclerView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                mRecyclerView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mRecyclerView.scrollToPosition(0);

            mRecyclerView.setRefreshing();
            mRefreshMode = 0;
            mActivityTime = 0;
            mActivityTag = null;
            mActivitySort = 1;
            getActivities(1);
        }
    }

    /**
     * Adjusts the applicant count of the first entry whose actid matches: act type 0 adds one, and
     * any other value subtracts one.
     */
    public void onEventMainThread(ApplyActivityEvent event) {
        for (int i = 0; i < mActivities.size(); i++) {
            // the search header is a plain BaseEntity
            if (!(mActivities.get(i) instanceof ActivityEntity)) {
                continue;
            }
            ActivityEntity entity = (ActivityEntity) mActivities.get(i);
            if (entity.actid == event.getActivityId()) {
                int cnt = entity.applycnt;
                if (event.getActType() == 0) {
                    cnt++;
                } else {
                    cnt--;
                }
                entity.applycnt = cnt;
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a timed statistics event that onStop ends with the same id, so it spans the
        // visible period.
        KartorStatsAgent.onStartTimeEvent("020311");
    }

    @Override
    public void onStop() {
        super.onStop();
        KartorStatsAgent.onEndTimeEvent(mActivity, "020311");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onViewCreated.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }

}
