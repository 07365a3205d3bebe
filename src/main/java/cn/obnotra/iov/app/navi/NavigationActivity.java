/*
 * Hosts the navigation home screen: a map with traffic toggle and location button, a search entry,
 * a voice-input fragment and a panel of nearby-place categories. onCreate reads the car id from
 * the intent, binds the views, creates the map manager, wires its listeners and sets up a blocking
 * dialog, in that order. The map manager is shared by the lifecycle callbacks, the map-status
 * listener and the location button, and is nulled in onDestroy. The search entry and the category
 * buttons open other pages through ActivityNav, but only when the car id is not blank. Most taps
 * also record a statistics event.
 */
package cn.obnotra.iov.app.navi;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

public class NavigationActivity extends BaseActivity implements
        OnSwitchFragmentListener {
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    @BindView(R.id.near_layout)
    View mNearDetailView;
    @BindView(R.id.near_btn)
    View mNearBtn;
    @BindView(R.id.search_input)
    View mSearchEdt;

    /**
     * Created on the first switch to or hide of the voice fragment and reused after that, so one
     * instance is added to the container once and then only shown or hidden.
     */
    private NavVoiceFragment mNavVoiceFragment;
    /**
     * Car id taken from the launching intent; the search entry and the nearby-category buttons do
     * nothing while it is blank.
     */
    private String mCid;
    /**
     * Set in initMap and nulled in onDestroy; callbacks that may run late, such as the delayed
     * scale-control hide, check it for null first.
     */
    private KartorMapManager mMapManager;

    /**
     * Builds the launch intent: the caller's page info goes under the "pageInfo" extra and the car
     * id is stored through IntentExtra, which loadParams reads back with the same helper.
     */
    public static Intent newIntent(Context context,
                                   PageInfo hisPageInfo,
                                   String carId) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("pageInfo", hisPageInfo);
        IntentExtra.setCarId(intent, carId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: initView binds the views that initMap hands the manager to, and
        // initListener registers on the manager that initMap creates.
        loadParams();
        initView();
        initMap();
        initListener();
        initData(savedInstanceState);
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1290001"};
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starts a timed statistics event that onStop ends with the same id, so each visible
        // period of the screen is timed once.
        KartorStatsCommonAgent.onStartTimeEvent("1501");
    }

    private void loadParams() {
        mCid = IntentExtra.getCarId(getIntent());
    }

    private void initView() {
        setContentView(R.layout.activity_navigation);

        ButterKnife.bind(this);

        setPageInfoStatic();
    }

    private void initMap() {
        // The map is created with the application context and this activity's fragment manager;
        // the traffic button then gets the same manager.
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager());
        mMapTrafficSwitchButton.setMapManager(mMapManager);

        mMapManager.setMyLocationEnabled(true);
    }

    private void initListener() {
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // While the map moves, the scale control is shown and the accuracy display is
                // refreshed from the current zoom level.
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Hides the scale control 1000 ms after movement ends; each finished gesture posts
                // its own hide, and the null check covers a run after onDestroy has cleared the
                // manager.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
            }
        });
        mMapTrafficSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(mActivity, "main_navigation_road");
                KartorStatsCommonAgent.onEvent(mActivity, "1290001003");
            }
        });
        mSearchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(mActivity, "main_navigation_search");
                KartorStatsCommonAgent.onEvent(mActivity, "1290001002");
                // With a blank car id the tap is counted in statistics but opens no page.
                if (MyTextUtils.isNotBlank(mCid)) {
                    ActivityNav.car().startNaviConfirmDest(mActivity,
                            mCid,
                            ((BaseActivity) mActivity).getPageInfo());
                }
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        // Not cancelable, so back or an outside tap cannot dismiss it while it is showing.
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mMapManager != null) {
            mMapManager.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mMapManager != null) {
            mMapManager.onStop();
        }

        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "1501");
    }

    @Override
    protected void onDestroy() {
        // The map manager is destroyed and cleared before super.onDestroy, so later callbacks see
        // null and skip it.
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }

        // Unregisters only if this activity is registered on the global event bus.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void showMapMask() {

    }

    @Override
    public void switchToVoiceFragment() {
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        // Leaves the fragment untouched once the activity is finishing, since a transaction
        // started then would be pointless.
        if (isFinishing()) {
            return;
        }

        // Configures the fragment each time it is shown, passing the car id together with the
        // numbers 1 and -1.
        mNavVoiceFragment.setToInputLocPage(true).setJumpData(mCid, 1, -1);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Adds the fragment into the content container the first time and just shows it on later
        // calls, so it is never added twice.
        if (!mNavVoiceFragment.isAdded()) {
            transaction.add(R.id.fragemnt_content, mNavVoiceFragment);
        } else {
            transaction.show(mNavVoiceFragment);
        }
        transaction.commit();
    }

    @OnClick(R.id.recording_btn)
    void toVoiceFragment() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290001001");
        switchToVoiceFragment();
        // The soft keyboard is hidden after the switch so it does not cover the voice fragment.
        ViewUtils.hideSoftInput(mActivity);
    }

    @Override
    public void hideVoiceFragment() {
        // Hiding also creates the fragment if none exists yet, so the hide transaction always has
        // an instance to hide.
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        if (isFinishing()) {
            return;
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(mNavVoiceFragment);
        transaction.commit();
    }

    @Override
    public void switchToMapFragment() {

    }

    @Override
    public void switchToNearFragment(String cid) {

    }

    @Override
    public void switchToKPlayFragment() {

    }

    @OnClick(R.id.near_btn)
    void onNearBtn() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290001004");
        // Opening the category panel hides the near button; onNearDetailClose and cancleNearView
        // swap them back.
        ViewUtils.visible(mNearDetailView);
        ViewUtils.gone(mNearBtn);
    }

    @OnClick(R.id.near_detail_close_btn)
    void onNearDetailClose() {
        ViewUtils.gone(mNearDetailView);
        ViewUtils.visible(mNearBtn);
    }

    @OnClick(R.id.back_btn)
    void onBack() {
        finish();
    }

    private void toSearchNear(NearInstructionEnum nie) {
        if (MyTextUtils.isNotBlank(mCid)) {
            // Closes the category panel before leaving, so it is already closed when the user
            // comes back.
            onNearDetailClose();
            // Opens the input-location page for the chosen category, passing its POI keywords, an
            // empty string and the enum value with the car id and this page's info.
            ActivityNav.car().startNaviInputLoc(mActivity,
                    3,
                    -1,
                    mCid,
                    nie.getPoiKeywords(),
                    "",
                    nie,
                    true,
                    ((BaseActivity) mActivity).getPageInfo());
        }
    }

    @OnClick(R.id.gas_station_layout)
    void toSearchGasStation() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290013001");
        toSearchNear(NearInstructionEnum.GAS_STATION);
    }

    @OnClick(R.id.park_layout)
    void toSearchPark() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290013002");
        toSearchNear(NearInstructionEnum.PARKING_PLACE);
    }

    @OnClick(R.id.delicious_food_layout)
    void toSearchFood() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290013003");
        toSearchNear(NearInstructionEnum.DELICIOUS_FOOD);
    }

    @OnClick(R.id.hotel_layout)
    void toSearchHotel() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290013004");
        toSearchNear(NearInstructionEnum.HOTEL);
    }

    @OnClick(R.id.bank_layout)
    void toSearchBank() {
        KartorStatsCommonAgent.onEvent(mActivity, "1290013005");
        toSearchNear(NearInstructionEnum.BANK);
    }

    @OnClick(R.id.team_share_phone_location)
    void lookLocation() {
        StatisticsUtils.onEvent(mActivity, "main_navigation_position");
        // Centers the map on the last known location; before any fix arrives it shows a failure
        // toast instead.
        if (mMapManager.getCurrLocation() != null) {
            mMapManager.setCenter(mMapManager.getCurrLocation());
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
        }
    }

    @OnClick(R.id.near_layout)
    void cancleNearView() {
        // Tapping the panel itself hides it, the same as its close button; taps on its category
        // items go to their own handlers.
        ViewUtils.gone(mNearDetailView);
        ViewUtils.visible(mNearBtn);
    }
}
