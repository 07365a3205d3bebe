/*
 * Picks a starting coordinate for a parking search, lists nearby business circles sorted by
 * distance, and switches between list and map fragments that show the parking lots. On create, one
 * car-status request starts a chain: getCarStatus → onCarStatusFirstLoad → onInitCoordinateConfirm
 * → getVicinityList → onGetRegionListComplete. That chain sets mUpdateMode and enables the tab
 * buttons. In CAR mode the car's status is polled every few seconds, and each reply moves the car
 * marker and updates the fresh coordinate. Fragments read that coordinate, the mode and the
 * parking list through the public getters. GetParkingDataHelper feeds parking data to both the
 * list and the map fragment through one callback registered in initData.
 */
package cn.obnotra.iov.app.home.parking;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.car.ControlGps;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.image.carappearance.CarAppearanceImageLoader;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.bean.BusinessCircle;
import cn.obnotra.iov.app.webapi.bean.ParkingInfo;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarHomeStatusTask;
import cn.obnotra.iov.app.webapi.task.GetVicinityListTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class ParkingMainActivity extends BaseActivity {
    /**
     * Delay between car-status polls; mUpdateCarStatusRunnable reposts itself with this delay.
     */
    private static final int UPDATE_CAR_STATUS_INTERVAL = 3000;//ms
    /**
     * Index values accepted by setTabSelection.
     */
    private static final int TAB_LIST = 0;
    private static final int TAB_MAP = 1;

    @BindView(R.id.parking_list_btn)
    RadioButton           mListBtn;
    @BindView(R.id.parking_map_btn)
    RadioButton           mMapBtn;

    @BindView(R.id.parking_fragment_container)
    FrameLayout mDataLayout;
    @BindView(R.id.main_layout)
    RelativeLayout        mMainLayout;

    private VicinityListFragment mVicinityListFragment;
    private ParkingListFragment  mParkingListFragment;
    private ParkingMapFragment   mParkingMapFragment;
    private GetParkingDataHelper mGetParkingHelper;
    ControlGps                   mControlGps;          // 控制开关 GPS 从设备
    /**
     * Latest parking list from the helper callback; it stays null until the first callback
     * arrives.
     */
    private List<ParkingInfo>    mGetParkingList;

    private FragmentManager fragmentManager;
    private ViewTipModule   mViewTipModule;
    /**
     * Kept only to pass to initFragment, which does not read it.
     */
    private Bundle          mSavedInstanceState;

    /**
     * Search centre for region and vicinity queries and for distance sorting; the car-status polls
     * in CAR mode move it.
     */
    private double mFreshLat;
    private double mFreshLng;

    /**
     * Start coordinate, set once by onInitCoordinateConfirm and never changed by polling.
     */
    private double mInitLat;
    private double mInitLng;

    private String mCarId;

    private Handler  mHandler               = new Handler();
    /**
     * Starts false, so the runnable posted from onGetRegionListComplete keeps rescheduling itself
     * until onPause sets it.
     */
    private boolean  isUpdateCarStatusStop;
    /**
     * Each run sends one status request and then reposts itself 3000 ms later. Clearing the flag
     * and removing callbacks in onPause together stop the cycle.
     */
    private Runnable mUpdateCarStatusRunnable = new Runnable() {
        @Override
        public void run() {
            getCarStatus(mCarId);
            if (!isUpdateCarStatusStop) {
                mHandler.postDelayed(mUpdateCarStatusRunnable, UPDATE_CAR_STATUS_INTERVAL);
            }
        }
    };

    private CarAppearanceImageLoader.LoadContext mLoadContext;

    /**
     * CAR means the coordinate came from the car and is polled. PERSON means the last saved
     * location is used and nothing is polled. INVALID means there is no usable coordinate or no
     * business circles, so updates and tab switching are skipped.
     */
    public enum UpdateMode {
        CAR,
        PERSON,
        INVALID
    }

    /**
     * Stays INVALID until the first status reply is handled, so the first onResume starts nothing.
     */
    private UpdateMode mUpdateMode = UpdateMode.INVALID;

    public enum ViewMode {
        LIST,
        MAP
    }

    private ViewMode mViewMode = ViewMode.LIST;

    /**
     * Set false only in the success branch of getCarStatus; failure and error replies leave it
     * true.
     */
    private boolean isFirstLoad = true;

    /**
     * A single marker reused for every position update; only its position and drawable change.
     */
    private KartorMapMarker carMarker = new KartorMapMarker();

    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_main_activity);
        ButterKnife.bind(this);
        setLeftTitle();
        mSavedInstanceState = savedInstanceState;

        initData();
        // The tabs stay disabled until onGetRegionListComplete runs, whatever the result.
        mListBtn.setEnabled(false);
        mMapBtn.setEnabled(false);

        // Starts the coordinate and vicinity chain; everything else waits on this reply.
        getCarStatus(mCarId);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Reads the car id from the intent and looks up the three fragments declared in the layout. It
     * hides all three in one transaction so nothing shows before data arrives, then registers the
     * parking-data callback.
     */
    private void initData() {
        mCarId = IntentExtra.getCarId(getIntent());
        fragmentManager = getFragmentManager();
        mGetParkingHelper = new GetParkingDataHelper(mActivity);
        mControlGps = new ControlGps();
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, null);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mVicinityListFragment = (VicinityListFragment) getFragmentManager().findFragmentById(R.id.vicinity_fragment);

        mParkingListFragment = (ParkingListFragment) fragmentManager.findFragmentById(R.id.vicinity_fragment3);
        mParkingMapFragment = (ParkingMapFragment) fragmentManager.findFragmentById(R.id.vicinity_fragment2);
        fragmentTransaction.hide(mVicinityListFragment);
        fragmentTransaction.hide(mParkingMapFragment);
        fragmentTransaction.hide(mParkingListFragment);
        fragmentTransaction.commit();

        mLoadContext = CarAppearanceImageLoader.getInstance().createLoadContext();

        // Both fragments receive every update, so the hidden tab is already current when the user
        // switches to it.
        mGetParkingHelper.addParkingDataUpdateCallBack(new GetParkingDataHelper.MyCallBack() {
            @Override
            public void onGetParkingData(List<ParkingInfo> inData, String updateTime) {
                mGetParkingList = inData;
                mParkingListFragment.onGetParkingData(inData, updateTime);
                mParkingMapFragment.onGetParkingData(inData);
            }

            @Override
            public void onParkingInfoUpdate(List<ParkingInfo> inData, String updateTime) {
                mGetParkingList = inData;
                mParkingListFragment.onParkingInfoUpdate(inData, updateTime);
                mParkingMapFragment.onParkingInfoUpdate(inData);
            }
        });
    }

    /**
     * Polling restarts only in CAR mode, while parking updates run in both CAR and PERSON modes.
     * On the first resume the mode is still INVALID, so the startup chain starts these instead.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mUpdateMode == UpdateMode.CAR) {
            mHandler.post(mUpdateCarStatusRunnable);
            isUpdateCarStatusStop = false;
            SpeedUpCarUpdateData();
        }

        if (mUpdateMode != UpdateMode.INVALID) {
            mGetParkingHelper.startUpdateParkingInfo();
        }
    }

    /**
     * Wraps the single car id in a list because ControlGps takes a list of ids.
     */
    private void SpeedUpCarUpdateData(){
        ArrayList<String> carsId = new ArrayList<>();
        carsId.add(mCarId);
        mControlGps.stratControlGps(carsId);
    }

    /**
     * Mirrors onResume. ControlGps is stopped regardless of the mode.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mUpdateMode == UpdateMode.CAR) {
            mHandler.removeCallbacks(mUpdateCarStatusRunnable);
            isUpdateCarStatusStop = true;
        }

        if (mUpdateMode != UpdateMode.INVALID) {
            mGetParkingHelper.stopUpdateParkingInfo();
        }

        if (mControlGps != null) {
            mControlGps.stopControlGps();//退出此页面慢速更新车的位置信息
        }
    }

    /**
     * Hides the map fragment if it is visible and shows the list fragment inside the caller's
     * transaction; the caller must commit it.
     */
    private void initFragment(Bundle savedInstanceState, FragmentTransaction fragmentTransaction) {
        if (!mParkingMapFragment.isHidden()) {
            fragmentTransaction.hide(mParkingMapFragment);
        }
        fragmentTransaction.show(mParkingListFragment);
    }

    public List<ParkingInfo> getParkingList() {
        return mGetParkingList;
    }

    /**
     * Always collapses the business-circle list first. In INVALID mode it returns before touching
     * the fragments, so they stay hidden. An index other than the two tab constants commits an
     * empty transaction.
     */
    private void setTabSelection(int index) {
        if (mVicinityListFragment != null) {
            mVicinityListFragment.hideListView();
        }

        if (mUpdateMode == UpdateMode.INVALID) {
            return;
        }

        // 每次选中之前先清楚掉上次的选中状态
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (index) {
            case TAB_LIST:
                fragmentTransaction.hide(mParkingMapFragment);
                mParkingMapFragment.setUserVisibleHint(false);
                fragmentTransaction.show(mParkingListFragment);
                mParkingListFragment.setUserVisibleHint(true);
                break;
            case TAB_MAP:
                fragmentTransaction.hide(mParkingListFragment);
                mParkingListFragment.setUserVisibleHint(false);
                fragmentTransaction.show(mParkingMapFragment);
                mParkingMapFragment.setUserVisibleHint(true);
                break;
        }
        // Allowing state loss keeps a late tap, after the state is saved, from throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Switches to the map tab from code, including the radio buttons, and hands the item to the
     * map fragment before the transaction commits.
     */
    public void onListItemClick(ParkingInfo data) {
        mViewMode = ViewMode.MAP;
        mListBtn.setChecked(false);
        mMapBtn.setChecked(true);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(mParkingListFragment);
        mParkingListFragment.setUserVisibleHint(false);
        fragmentTransaction.show(mParkingMapFragment);
        mParkingMapFragment.setUserVisibleHint(true);

        mParkingMapFragment.onListItemClick(data);
        fragmentTransaction.commit();
    }

    //点击商圈后按区域获取停车场
    public void onRegionItemClick(final String regionId) {
        mParkingMapFragment.clearSelectParking();//每次点击目的地都清楚掉之前选中的marker
        mParkingListFragment.setListToTop();
        // The request is posted, so it runs after the current click has been handled, and it uses
        // the fresh coordinate at that moment.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mGetParkingHelper.getParkingByRegion(regionId, mFreshLat, mFreshLng);
            }
        });
    }

    @OnClick(R.id.parking_list_btn)
    public void setListBtn() {
        // Records a statistics event before switching to the list tab.
        KartorStatsCommonAgent.onEvent(mActivity, "1701");
        mViewMode = ViewMode.LIST;
        setTabSelection(TAB_LIST);
    }

    @OnClick(R.id.parking_map_btn)
    public void setMapBtn() {
        // Records a statistics event before switching to the map tab.
        KartorStatsCommonAgent.onEvent(mActivity, "1702");
        mViewMode = ViewMode.MAP;
        setTabSelection(TAB_MAP);
    }

    public ViewMode getViewMode() {
        return mViewMode;
    }

    /**
     * Only the first reply decides the mode. Later successes only move the marker and the fresh
     * coordinate. Both lat and lng must exceed 1: a reply of lat 0, lng 0 is ignored.
     */
    private void getCarStatus(String mSelectedCarVid) {
        CarWebService.getInstance().getUserCarStatus(true, mSelectedCarVid, new MyAppServerGetTaskCallback<GetUserCarHomeStatusTask.QueryParams, GetUserCarHomeStatusTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetUserCarHomeStatusTask.QueryParams commandId, Void resultSDO, GetUserCarHomeStatusTask.ResJO successResJO) {
                if (isFirstLoad) {
                    onCarStatusFirstLoad(successResJO.result);
                    isFirstLoad = false;
                } else {
                    // controlGps 将自动更新位置,此处只需要更新自定义的Marker位置
                    if (successResJO.result != null && successResJO.result.lat > 1 && successResJO.result.lng > 1) {
                        KartorMapLatLng updateCarLocation = new KartorMapLatLng(successResJO.result.lat, successResJO.result.lng);
                        //WGS84坐标转百度坐标
                        KartorMapUtils.coordinateFromWgs84ToBaidu(updateCarLocation);
                        carMarker.setLatLng(updateCarLocation);
                        // Uses the car's appearance bitmap when the loader has one, otherwise the
                        // default icon; both are rotated by the reported heading.
                        Bitmap myBitmap = CarAppearanceImageLoader.getInstance().loadImage(mLoadContext, mCarId);
                        Drawable drawable;
                        if (myBitmap == null) {
                            drawable = ImageUtils.rotateImage(mActivity.getResources(), R.drawable.default_car_icon, successResJO.result.head);//图片
                        } else {
                            drawable = ImageUtils.rotateImage(mActivity, myBitmap, successResJO.result.head);
                        }
                        carMarker.setMarkerDrawable(drawable);
                        // Keeps later region queries centred on the car's latest converted
                        // position.
                        setFreshCoordinate(updateCarLocation.lat, updateCarLocation.lng);
                        mParkingMapFragment.onCarLocationUpdate(carMarker);//车的最新位置传到地图页面
                    }
                }
            }

            @Override
            public void onFailure(GetUserCarHomeStatusTask.QueryParams commandId, Void resultSDO, GetUserCarHomeStatusTask.ResJO failResJO) {
                // A failed first request falls back the same way as a reply without coordinates.
                if (isFirstLoad) {
                    onCarStatusFirstLoad(null);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isFirstLoad) {
                    onCarStatusFirstLoad(null);
                }
            }
        });

    }

    /**
     * A car position is converted from WGS84 to Baidu coordinates before use, but the saved
     * location is passed as stored. For example, car lat 0.5 falls back to the saved location; a
     * saved lat 31, lng 121 gives PERSON mode with those values, and a saved lat below 1 gives
     * INVALID mode.
     */
    private void onCarStatusFirstLoad(GetUserCarHomeStatusTask.ResJO.Result result) {
        if (result == null || result.lat < 1 || result.lng < 1) {
            KartorMapLatLng lastLatLag = SharedPreferencesUtils.getLastLoc(mActivity);
            if (lastLatLag == null || lastLatLag.lat < 1 || lastLatLag.lng < 1) {//1不靠谱
                onInitCoordinateConfirm(ParkingMainActivity.UpdateMode.INVALID, 0, 0);
                // Passing the car result lets setFailView show the bind prompt when the car is not
                // bound.
                setFailView(result, false);
            } else {
                double lat = lastLatLag.lat;
                double lng = lastLatLag.lng;
                onInitCoordinateConfirm(ParkingMainActivity.UpdateMode.PERSON, lat, lng);
            }
        } else {
            KartorMapLatLng latAndLng = new KartorMapLatLng(result.lat, result.lng);
            //WGS84坐标转百度坐标
            KartorMapUtils.coordinateFromWgs84ToBaidu(latAndLng);
            onInitCoordinateConfirm(ParkingMainActivity.UpdateMode.CAR, latAndLng.lat, latAndLng.lng);
        }
    }

    /**
     * In INVALID mode it returns before storing anything, so the coordinates stay 0 and no
     * vicinity request is sent.
     */
    private void onInitCoordinateConfirm(UpdateMode mode, double initLat, double initLng) {
        mUpdateMode = mode;

        if (mUpdateMode == UpdateMode.INVALID) {
            return;
        }
        mInitLat = initLat;
        mInitLng = initLng;

        mFreshLat = initLat;
        mFreshLng = initLng;

        getVicinityList();
    }

    /**
     * A null success body ends in INVALID mode with the empty-data view. Failure and error replies
     * are handled as an empty list by onGetRegionListComplete.
     */
    private void getVicinityList() {
        CarWebService.getInstance().getVicinityParking(true, mFreshLat, mFreshLng, new MyAppServerGetTaskCallback<GetVicinityListTask.QueryParams, GetVicinityListTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetVicinityListTask.QueryParams commandId, Void resultSDO, GetVicinityListTask.ResJO successResJO) {
                if (successResJO != null) {
                    onGetRegionListComplete(successResJO.result);
                } else {
                    mUpdateMode = UpdateMode.INVALID;
                    mViewTipModule.showSuccessState();
                    setFailView(null, true);
                }
            }

            @Override
            public void onFailure(GetVicinityListTask.QueryParams commandId, Void resultSDO, GetVicinityListTask.ResJO failResJO) {
                onGetRegionListComplete(null);
            }

            @Override
            public void onError(Throwable ex) {
                onGetRegionListComplete(null);
            }
        });
    }

    /**
     * A non-empty list shows the business-circle fragment and the list tab, fills the list sorted
     * by distance, starts polling in CAR mode and requests parking around the coordinate. A null
     * or empty list switches to INVALID mode and shows the empty view.
     */
    private void onGetRegionListComplete(ArrayList<BusinessCircle> businessCircleList) {
        if (businessCircleList != null && businessCircleList.size() >= 1) {
            mViewTipModule.showSuccessState();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(mVicinityListFragment);
            initFragment(mSavedInstanceState, fragmentTransaction);
            fragmentTransaction.commit();

            mVicinityListFragment.updateListView(refreshDistance(businessCircleList));//算出距离并排序

            // Polling starts here because onResume ran while the mode was still INVALID.
            if (mUpdateMode == UpdateMode.CAR) {
                mHandler.post(mUpdateCarStatusRunnable);
                SpeedUpCarUpdateData();
            }

            mGetParkingHelper.getParkingByCoordinate();
        } else {
            mUpdateMode = UpdateMode.INVALID;
            setFailView(null, true);
        }

        // Enabled on both paths; in INVALID mode setTabSelection ignores taps anyway.
        mListBtn.setEnabled(true);
        mMapBtn.setEnabled(true);
    }

    /**
     * Chooses among three messages: empty data, car not bound (only when a result is given and
     * isCarBind is false), or a general failure.
     */
    private void setFailView(GetUserCarHomeStatusTask.ResJO.Result result, boolean isEmptyData) {
        if (isEmptyData) {
            mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_sweat, getString(R.string.empty_data_suggest9));
        } else if (result != null && !result.isCarBind()) {
            StringBuilder sb = new StringBuilder(getString(R.string.common_text_net_data_no_to_bind)).append(getResources().getString(R.string.odb_device_name));
            mViewTipModule.showNoDataStateWithImgAndText(R.drawable.home_list_no_data_ico, sb.toString());
        } else {
            mViewTipModule.showNoDataStateWithImgAndText(R.drawable.home_list_no_data_ico, getString(R.string.poi_failure));
        }
    }

    public UpdateMode getMode() {
        return mUpdateMode;
    }

    public double getFreshLat() {
        return this.mFreshLat;
    }

    public double getFreshLng() {
        return this.mFreshLng;
    }

    /**
     * Public so other code can move the search centre; getCarStatus calls it on every valid poll.
     */
    public void setFreshCoordinate(double freshLat, double freshLng) {
        this.mFreshLat = freshLat;
        this.mFreshLng = freshLng;
    }

    public double getInitLat() {
        return mInitLat;
    }

    public double getInitLng() {
        return mInitLng;
    }

    /**
     * Writes the distance from the fresh coordinate into each passed object, so the callers'
     * objects change too. It copies them into a new list and sorts that list by
     * DistanceComparator. data must not be null.
     */
    public ArrayList<BusinessCircle> refreshDistance(List<BusinessCircle> data) {
        ArrayList<BusinessCircle> out = new ArrayList<>();
        BusinessCircle businessCircle;
        for (int i = 0; i < data.size(); i++) {
            businessCircle = data.get(i);
            businessCircle.distance = KartorMapUtils.getDistance(new KartorMapLatLng(businessCircle.lat, businessCircle.lng), new KartorMapLatLng(mFreshLat, mFreshLng));
            out.add(businessCircle);
        }
        ListSortUtils.sort(out, new BusinessCircle.DistanceComparator());
        return out;
    }

    /**
     * Back first collapses an expanded business-circle list and consumes the key; otherwise the
     * default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVicinityListFragment != null && mVicinityListFragment.isExpended()) {
                mVicinityListFragment.hideListView();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
