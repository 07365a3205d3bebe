/*
 * Shows a destination-picker screen as one RecyclerView over a mixed list: a most-used header, a
 * home/company row with travel-time labels, common and recommended addresses, a recent-search
 * header, saved search history and a closing clear row. Each onStart starts location updates and
 * reloads the address list from the web service. A successful reply rebuilds the list in addData
 * and then runs searchRouteTime. Route results come back later and patch the home/company row in
 * place at index 1, and a location fix more than 300 metres from the last one also reruns
 * searchRouteTime. Row taps return through onRecyclerItemClick, and the voice button shows or
 * hides a fragment through the OnSwitchFragmentListener methods.
 */
package cn.obnotra.iov.app.navi.confirmdest;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.location.LocationClient;
import cn.obnotra.iov.app.bmap.model.DrivingRoutePlanOption;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.RoutePlanLine;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetNaviAddrListTask;
import cn.obnotra.iov.app.widget.PoiSearchView;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationDestListActivity extends BaseActivity
        implements OnSwitchFragmentListener, RecyclerItemClickListener {
    @BindView(R.id.search_back)
    TextView mBack;
    @BindView(R.id.content_layout)
    ViewGroup mContentLayout;
    @BindView(R.id.content_list)
    RecyclerView mContentRecycler;
    @BindView(R.id.search_input)
    EditText mSearchFilterView;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.recording_btn)
    View mVoiceBtn;

    private NavigationDestListAdapter mListAdapter = null;
    /**
     * The adapter receives this same list object, so every change here must be followed by a
     * notify call. After addData, index 0 is the header and index 1 is the HomeAndCompEntity,
     * which updateHomeAndCompView relies on.
     */
    private List<Object> mList = new ArrayList<>();

    /**
     * Display strings for the home and company travel times. They stay null until searchRouteTime
     * fills them, and each reload resets them to null.
     */
    private String mToHomeTime;
    private String mToCompTime;
    private LocationClient mLocationClient;
    /**
     * Last device fix. It is null until the first location callback, and searchRouteTime does
     * nothing while it is null.
     */
    private KartorMapLatLng myLocation;
    private NaviAddrInfo mHomeInfo;
    private NaviAddrInfo mCompInfo;
    private ArrayList<NaviAddrInfo> mCommon;
    private ArrayList<NaviAddrInfo> mRecommend;
    /**
     * Cap on the combined number of common and recommended rows in addFavoriteAddr. With the
     * default 0, none are shown until a reply sets it.
     */
    private int mMaxNum = 0;
    private ViewTipModule mTipModule = null;
    private NavVoiceFragment mNavVoiceFragment;
    private String mCid;

    public static Intent newIntent(Context context, PageInfo pageInfo) {
        Intent intent = new Intent(context, NavigationDestListActivity.class);
        intent.putExtra("pageInfo", pageInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first because initData builds ViewTipModule from the bound
        // mContentLayout and mContentRecycler, and initRecyler sets the adapter on the bound
        // recycler.
        initView();
        initData(savedInstanceState);
        initRecyler();
    }

    @Override
    public String[] getStatsPageInfo() {
        // Returns a one-element array holding a fixed page code.
        String[] result = new String[1];
        result[0] = "1290002";
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The client is created once and reused. onStop cancels it and the next onStart restarts
        // it.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext(), false, true);
            mLocationClient.setOnDeviceLocationListener(new OnDeviceLocationLoadedListener() {
                @Override
                public void onDeviceLocationLoaded(KartorMapLatLng KartorMapLatLng) {
                    // The first fix, or a move of more than 300 m from the stored fix, recomputes
                    // travel times; for example a 350 m move recomputes and a 250 m move only
                    // stores the fix. The fix is stored in both branches, so a series of small
                    // moves under 300 m each never triggers a recompute.
                    if (myLocation == null || (int) KartorMapUtils.getDistance(myLocation, KartorMapLatLng) > 300) {
                        myLocation = KartorMapLatLng;
                        searchRouteTime();
                    } else {
                        myLocation = KartorMapLatLng;
                    }
                }
            });
        }
        mLocationClient.startLocation();

        // Runs on every onStart, so the list is refreshed when the user returns from another
        // screen.
        getNaviAddrList();
    }

    private void initView() {
        setContentView(R.layout.activity_navi_confirm_dest);
        ButterKnife.bind(this);

        initSearchLayout();
    }

    private void initSearchLayout() {
        ViewUtils.visible(mBack, mVoiceBtn);
        mSearchFilterView.setHint(getString(R.string.common_text_title_search_place));
        // The field takes no keyboard input. A tap goes to toInputDest, which opens a separate
        // input screen.
        mSearchFilterView.setFocusable(false);
    }

    private void initData(Bundle savedInstanceState) {
        mCid = IntentExtra.getCarId(this.getIntent());
        mBlockDialog = new BlockDialog(this.mActivity);
        mBlockDialog.setCancelable(false);

        // The tip module's retry callback reruns the same request that onStart makes.
        mTipModule = new ViewTipModule(mActivity, mContentLayout, mContentRecycler, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getNaviAddrList();
            }
        });
    }

    private void initRecyler() {
        mList.clear();
        mListAdapter = new NavigationDestListAdapter(mActivity, mList, this);
        // The adapter asks for the start point only when it needs one, so it gets the current fix,
        // which can still be null before the first location callback.
        mListAdapter.setGetStartPointListener(new PoiSearchView.GetStartPointListener() {
            @Override
            public KartorMapLatLng getStart() {
                return myLocation;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mContentRecycler.setLayoutManager(linearLayoutManager);
        mContentRecycler.setAdapter(mListAdapter);
    }

    private void addSearchHistory() {
        List<NaviAddrInfo> historyList = NavSearchHistoryController.getSearchHistoryList(mActivity);
        // Null and empty history are both treated as no history. The clear row then gets
        // empty=true, which makes VHForClear show its not-clearable view.
        if (null != historyList && !historyList.isEmpty()) {
            mList.addAll(historyList);
            mList.add(new ClearSearchEntity(false));
        } else {
            mList.add(new ClearSearchEntity(true));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops location updates while the screen is not visible.
        if(mLocationClient != null) {
            mLocationClient.cancelLocation();
        }
    }

    @Override
    protected void onDestroy() {

        if(EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void switchToVoiceFragment() {
        // The fragment is created lazily here and in hideVoiceFragment, so whichever is called
        // first creates it.
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }

        if(isFinishing()){
            return;
        }

        mNavVoiceFragment.setToInputLocPage(true).setJumpData(mCid, 1, -1);
        FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
        // A fragment that is already added cannot be added again, so later calls only show it.
        if (!mNavVoiceFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragemnt_content, mNavVoiceFragment);
        } else {
            fragmentTransaction.show(mNavVoiceFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void switchToNearFragment(String query) {

    }

    @Override
    public void switchToKPlayFragment() {

    }

    @Override
    public void switchToMapFragment() {

    }

    @Override
    public void hideVoiceFragment() {
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }

        if(isFinishing()){
            return;
        }

        FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
        fragmentTransaction.hide(mNavVoiceFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void showMapMask() {

    }

    @OnClick(R.id.recording_btn)
    void toVoiceFragment() {
        switchToVoiceFragment();
    }

    @OnClick(R.id.search_back)
    void backUp(){
        finish();
    }

    @OnClick(R.id.search_input)
    void toInputDest(){
        ActivityNav.car().startNaviInputDest(mActivity, mCid,
                "", "",
                1,
                ((BaseActivity)mActivity).getPageInfo());
    }

    private void getNaviAddrList() {
        // Shows the loading state before the request. The success, failure or error callback then
        // replaces it.
        mTipModule.showLodingState();
        CarWebService.getInstance().getNaviAddrList(true, mCid, new MyAppServerGetTaskCallback<GetNaviAddrListTask.QueryParams, GetNaviAddrListTask.ResJO>() {
            @Override
            public void onSuccess(GetNaviAddrListTask.QueryParams p, Void payload, GetNaviAddrListTask.ResJO responseJO) {
                // The success state is shown even when the reply reports failure or has no result.
                // In those cases the fields and the list are left as they were.
                mTipModule.showSuccessState();
                if (responseJO.isSuccess()) {
                    if (responseJO.result != null) {
                        mHomeInfo = responseJO.result.home;
                        mCompInfo = responseJO.result.company;
                        mCommon = responseJO.result.common;
                        mRecommend = responseJO.result.recommend;
                        mMaxNum = responseJO.result.maxNum;

                        // Clears old estimates so the rebuilt row shows no times until
                        // searchRouteTime fills them for the new addresses.
                        mToHomeTime = null;
                        mToCompTime = null;

                        addData();
                        searchRouteTime();
                    }
                }
            }

            @Override
            public void onFailure(GetNaviAddrListTask.QueryParams p, Void payload, GetNaviAddrListTask.ResJO responseJO) {
                mTipModule.changeToEmpty();
                mTipModule.loadFailedWithButton(R.drawable.tip_no_data_cry, R.string.load_data_fail);
            }

            @Override
            public void onError(Throwable error) {
                mTipModule.showFailState("error_2");
            }
            @Override
            public boolean acceptResp() {
                // Replies are dropped once the activity is destroyed, so none of the callbacks
                // touch views after that.
                return !isDestroyedCompat();
            }
        });
    }

    private void addFavoriteAddr() {
        // Fills up to mMaxNum rows, common addresses first. With mMaxNum 5, 3 common and 4
        // recommended: all 3 common are added, freeNum becomes 2, then the first 2 recommended.
        // With mMaxNum 2 and 3 common, only the first 2 common are added and recommended is
        // skipped. If mCommon is null, recommended rows get the full cap.
        int freeNum = mMaxNum;
        if (null != mCommon) {
            int commNum = mCommon.size();
            if (freeNum < commNum) {
                for (int i = 0; i < freeNum; i++) {
                    mList.add(mCommon.get(i));
                }
                return;
            } else {
                mList.addAll(mCommon);// 显示所有我的常用地址
                freeNum = freeNum - mCommon.size();
            }
        }

        if (null != mRecommend) {
            int recommendNum = mRecommend.size();
            if (freeNum >= recommendNum) {
                mList.addAll(mRecommend);
            } else {
                for (int i = 0; i < freeNum; i++) {
                    mList.add(mRecommend.get(i));
                }
                return;
            }
        }

    }

    private void clearSearchHistory() {
        // Clears the stored history and then rebuilds the whole list, so the clear row switches to
        // its empty state.
        NavSearchHistoryController.clearHistoryList(mActivity);
        addData();
    }

    private void addData() {
        // The row order here is fixed because updateHomeAndCompView reads index 1. The
        // home/company entity gets the current time strings, so estimates already computed survive
        // a rebuild such as clearing history.
        mList.clear();
        mList.add(new MostUsedHeaderEntity(mCid));
        mList.add(new HomeAndCompEntity(mHomeInfo,
                mCompInfo, mToHomeTime, mToCompTime, mCid));
        addFavoriteAddr();
        mList.add(new RecentSearchHeaderEntity());
        addSearchHistory();
        // A full refresh is needed because every row has been replaced.
        mListAdapter.notifyDataSetChanged();
    }

    private void searchRouteTime() {
        // Skips when there is no fix yet or neither address is set. The later location callback or
        // web reply calls this method again.
        if (myLocation == null || (mHomeInfo == null && mCompInfo == null)) {
            return;
        }

        if (mHomeInfo != null) {
            int distance = (int) KartorMapUtils.getDistance(new KartorMapLatLng(myLocation.lat, myLocation.lng),
                    new KartorMapLatLng(mHomeInfo.lat, mHomeInfo.lng));
            // Within 300 m the label says the user is near, and no route request is made.
            if (distance <= 300) {
                mToHomeTime = getString(R.string.just_near);
            } else {
                // Each request uses its own search object. It is destroyed in its callback, or at
                // once if the request is not accepted.
                final KartorSearch search = new KartorSearch();
                search.setOnRoutePlanSearchListener(new ISearch.OnRoutePlanSearchListener() {
                    @Override
                    public void onRoutePlanSearch(RoutePlanLine line) {
                        // A null route leaves the earlier value in place, which is null after a
                        // reload.
                        if (line != null) {
                            mToHomeTime = getString(R.string.forecast_time, TimeUtils.getNaviDisplayTime(line.time));
                            updateHomeAndCompView();
                        }
                        search.destroy();
                    }
                });
                DrivingRoutePlanOption option = new DrivingRoutePlanOption();
                option.setFrom(new KartorMapLatLng(myLocation.lat, myLocation.lng));
                option.setTo(new KartorMapLatLng(mHomeInfo.lat, mHomeInfo.lng));
                option.setPolicy(DrivingRoutePlanOption.ROUTE_PLAN_POLICY_TIME_FIRST);
                if(!search.requestRoutePlan(option)) {
                    search.destroy();
                }
            }
        }

        if (mCompInfo != null) {
            int distance = (int) KartorMapUtils.getDistance(new KartorMapLatLng(myLocation.lat, myLocation.lng),
                    new KartorMapLatLng(mCompInfo.lat, mCompInfo.lng));
            if (distance <= 300) {
                mToCompTime = getString(R.string.just_near);
            } else {
                final KartorSearch search = new KartorSearch();
                search.setOnRoutePlanSearchListener(new ISearch.OnRoutePlanSearchListener() {
                    @Override
                    public void onRoutePlanSearch(RoutePlanLine line) {
                        if(line!=null) {
                            mToCompTime = getString(R.string.forecast_time,
                                    TimeUtils.getNaviDisplayTime(line.time));
                            updateHomeAndCompView();
                        }
                        search.destroy();
                    }
                });
                DrivingRoutePlanOption option = new DrivingRoutePlanOption();
                option.setFrom(new KartorMapLatLng(myLocation.lat, myLocation.lng));
                option.setTo(new KartorMapLatLng(mCompInfo.lat, mCompInfo.lng));
                option.setPolicy(DrivingRoutePlanOption.ROUTE_PLAN_POLICY_TIME_FIRST);
                if(!search.requestRoutePlan(option)){
                    search.destroy();
                }
            }
        }

        // Shows the "near" labels and any cleared values at once. Route results arrive later, and
        // each one calls this method again.
        updateHomeAndCompView();
    }

    private void updateHomeAndCompView() {
        // The list has more than 2 rows only after addData has run, so a location fix that arrives
        // before the first reply changes nothing here.
        if (mList.size() > 2) {
            HomeAndCompEntity Entity = (HomeAndCompEntity) mList.get(1);
            Entity.toHomeTime = mToHomeTime;
            Entity.toCompTime = mToCompTime;
            mListAdapter.notifyItemChanged(1);
        }
    }

    @Override
    public void onRecyclerItemClick(int postion) {
        // Guards against a position that is past the end of the current list.
        if (mList != null && mList.size() > postion) {
            Object item = mList.get(postion);
            if (item instanceof ClearSearchEntity) {
                clearSearchHistory();
            }  else if (item instanceof NaviAddrInfo){
                NaviAddrInfo info = (NaviAddrInfo)item;

                // Navigation starts from the last location saved in preferences, not from
                // myLocation. If none is saved, the tap does nothing.
                KartorMapLatLng curLoc = SharedPreferencesUtils.getLastLoc(mActivity);
                if (null != curLoc) {
                    KartorMapNavigation.startBaiduNavi(mActivity,
                            curLoc,
                            new KartorMapLatLng(info.lat, info.lng));
                }
            }
        }
    }
}
