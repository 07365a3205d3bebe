/*
 * Runs the in-car map screen. Once the activity exists it builds the Baidu map and a car-location
 * controller, shows a music bar, and draws nearby-category markers chosen through events. It also
 * runs a keyword search whose results page through a horizontal pager kept in step with numbered
 * pins. Shared fields link the parts: mCurrLatLng comes from the car controller, myLocation from
 * reverse-geocoding the device fix, and searchType, isInputChange and mIsNavVoice decide how the
 * text watcher reacts to edits. One main-thread Handler carries a 10-second group poll, a
 * 30-second return-to-follow timer and a 45-second search timeout.
 */
package cn.obnotra.iov.app.drive;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.listener.OnMapViewTouchListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.model.PoiCityOption;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.model.SuggestionOption;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.GroupInfo;
import cn.obnotra.iov.app.data.database.DbHelperGeocodingAddress;
import cn.obnotra.iov.app.data.database.DbHelperKPlayerConfig;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.drive.widget.DriveModeMarker;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.KplayStateEvent;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.navi.KeyAdapter;
import cn.obnotra.iov.app.navi.NavigationEvent;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.navi.PoiSearchAdapter;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.GroupData;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.NearInstructionEvent;
import cn.obnotra.iov.app.sys.eventbus.events.SwitchToDriveNearEvent;
import cn.obnotra.iov.app.sys.eventbus.util.EventBusUtils;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.SoundPoolManager;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarDynamicStateTask;
import cn.obnotra.iov.app.webapi.task.GetGasStationTask;
import cn.obnotra.iov.app.webapi.task.KplayMapStatusTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.DriveModeInstructionView;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.obnotra.iov.app.widget.looppager.RecyclerViewPager;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.model.LatLng;
import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cqsijian.android.geocoding.addressloader.TextAware;
import com.cqsijian.android.geocoding.addressloader.assist.FailReason;
import com.cqsijian.android.geocoding.addressloader.listener.AddressLoadingListener;
import com.cqsijian.android.geocoding.addressloader.util.MemoryCacheUtil;
import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.cqsijian.android.util.location.CoordinateType;

import java.util.ArrayList;
import java.util.List;

public class DriveMapFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the car id and onActivityCreated reads it back.
     * Without it, mCarId is null for the controller and the group poll.
     */
    private static final String KEY_CAR_ID = "key_car_id";
    /**
     * Milliseconds (30 s) that dismissFollowBtn waits before mFollowRunnable hides the follow
     * button and puts the map back on the car.
     */
    private static final long CHANGE_TO_FOLLOW_MODE_TIME = 30 * 1000;
    /**
     * Marker type for the single overlay that carries the popup of a selected nearby marker;
     * passed to clearMapMarkers to remove it.
     */
    private static final String MARK_TYPE_POI_POPUP = "mark_type_poi_popup";
    /**
     * Marker type for nearby-category markers drawn from a near instruction. Only these react to
     * the select-and-popup branch of the marker click listener.
     */
    private static final String MARK_TYPE_NEAR_POI = "mark_type_near_poi";
    /**
     * Marker type for the numbered search-result pins drawn by addOverlay. Each carries an "index"
     * extra that the click listener reads back.
     */
    private static final String MARK_TYPE_POI_NAV = "mark_type_poi_nav";

    //地图范围
    private static final int RANGE_DISTANCE = 2000;
    /**
     * Poll period for the share-location groups: 10 s between the end of one request and the next.
     */
    private static final int DEFAULT_TIME_INTERVAL = 10 * 1000;

    private String mCarId;
    private KartorMapManager mMapManager;
    private MapCarDynamicController mMapCarDynamicController;
    private OnSwitchFragmentListener mCallback;
    /**
     * Car position delivered by mCarDataCallBack. It is null until the first callback. A 0 in
     * either coordinate is treated as unknown by isValidLatLng and nearby.
     */
    private KartorMapLatLng mCurrLatLng;
    private View mMarkPopupView;
    private ImageView mPopupMarkerIv;
    private TextView mPopupMarkerTv;
    /**
     * Coordinates of the marker whose popup is showing. The popup's go-there button uses them as
     * the navigation destination.
     */
    private KartorMapLatLng mPopupLatLng;
    private PopupWindow mDropDown;
    private ImageView mPopupBigMarkerIv;
    /**
     * Last instruction from a NearInstructionEvent. It supplies the marker drawable name and the
     * popup icons, so it must be set before nearby markers are drawn or clicked.
     */
    private NearInstructionEnum mCurrInsEnum;
    /**
     * Groups returned by the last successful poll. Their count (0, 1 or more) picks the branch
     * taken by shareLocation.
     */
    private ArrayList<KplayMapStatusTask.ResJO.GroupInfo> mGroupIds = new ArrayList<KplayMapStatusTask.ResJO.GroupInfo>();
    /**
     * True while the popup view is on the map. The next map touch uses it to remove the popup and
     * restore the hidden marker.
     */
    private boolean mPopupMarkerShowing;
    /**
     * Starts true and is applied in initMap. trafficToggle flips it, and setMapTraffic persists
     * each value.
     */
    private boolean mTrafficEnable = true;

    private KartorSearch mKartorSearch;

    /**
     * The annotated fields below are filled by ButterKnife.bind in onCreateView, so they are null
     * before that call.
     */
    @InjectView(R.id.traffic_toggle_btn)
    DriveModeInstructionView mMapTrafficSwitchButton;
    @InjectView(R.id.share_location_btn)
    DriveModeInstructionView mShareLocationBtn;
    @InjectView(R.id.follow_btn)
    DriveModeInstructionView mFollowView;
    @InjectView(R.id.kplay_bar_play_layout)
    RelativeLayout mKplayLayout;
    @InjectView(R.id.kplay_bar_normal_layout)
    RelativeLayout mKplayNormalLayout;
    @InjectView(R.id.icon_play_music)
    CircularImage mKplayMusicIcon;
    @InjectView(R.id.kplay_play_name)
    TextView mKplayMusicName;
    @InjectView(R.id.icon_play_state)
    ImageView mKplayStateIv;
    @InjectView(R.id.map_option_layout)
    RelativeLayout mMapOptionLayout;
    @InjectView(R.id.search_layout)
    LinearLayout mSearchLayout;
    @InjectView(R.id.search_input_et)
    EditText mSearchInputEt;
    @InjectView(R.id.edit_clear_btn)
    Button editClearBtn;
    @InjectView(R.id.search_progress)
    ProgressBar searchProgress;
    @InjectView(R.id.poi_pager)
    LoopRecyclerViewPager poiPager;

    /**
     * Handle returned by ButterKnife.bind; onDestroyView releases the bindings through it.
     */
    private Unbinder unbinder;
    private KMusicPlayer mKMusicPlayer;
    /**
     * Background animation of the play-state icon. onResume and KplayStateEvent start or stop it
     * to match whether music is playing.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Nearby marker taken off the map while its popup stands in for it. The map touch listener
     * adds it back. A new near instruction resets it to null.
     */
    private DriveModeMarker mClearMarker;
    /**
     * Nearby-category markers currently drawn. Used to reset their selected flags; emptied by
     * clearPoiAndPopupMarkers.
     */
    private List<DriveModeMarker> mPoiMarkers = new ArrayList<DriveModeMarker>();

    /**
     * The only place the car id is put into the arguments. A fragment made without this factory
     * fails in onActivityCreated when it reads the id.
     */
    public static DriveMapFragment newInstance(String carId) {
        DriveMapFragment fragment = new DriveMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CAR_ID, carId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The host activity must implement OnSwitchFragmentListener. The cast is retried into a
     * ClassCastException whose message names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (OnSwitchFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSwitchFragmentListener!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_drive_mode_map, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    //初始化音乐播放条
    private void initKplayBar() {
        // Both bar variants are hidden first and then exactly one is shown. The normal bar appears
        // when the player has no current track; otherwise the playing bar is filled from that
        // track. The animation taken here is what onResume later starts or stops.
        animationDrawable = (AnimationDrawable) mKplayStateIv.getBackground();
        ViewUtils.gone(mKplayNormalLayout, mKplayLayout);
        mKMusicPlayer = KMusicPlayer.getInstance();
        MusicInfo musicInfo = mKMusicPlayer.getCurrentPlay();
        if (musicInfo == null) {
            ViewUtils.visible(mKplayNormalLayout);
        } else {
            ViewUtils.visible(mKplayLayout);
            setKplayMusicInfo(musicInfo);
        }
    }

    /**
     * Shows the track's adname. A null adpath gets the built-in placeholder; otherwise the image
     * is loaded through the image loader with the default avatar options.
     */
    private void setKplayMusicInfo(MusicInfo musicInfo) {
        mKplayMusicName.setText(musicInfo.adname);
        //加载圆形图片
        if (musicInfo.adpath == null) {
            mKplayMusicIcon.setImageResource(R.drawable.kplay_bar_bottom_null_play_img);
        } else {
            ImageLoaderHelper.displayImage(musicInfo.adpath, mKplayMusicIcon,
                    ImageLoaderHelper.OPTIONS_AVATAR_DEFAULT);
        }
    }

    @OnClick(R.id.kplay_bar_layout_map)
    void setKplayBarOnClick() {
        // The sound and the switch to the music fragment happen only when a host callback is
        // attached. The two statistics events are recorded either way.
        if (mCallback != null) {
            SoundPoolManager.getInstance().playSound(107);
            mCallback.switchToKPlayFragment();
        }
        StatisticsUtils.onEvent(mActivity, "driving_bottom");
        KartorStatsCommonAgent.onEvent(mActivity, "2005");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Call order matters. initMap sets up listeners that later use the popup views from
        // initMarkPopupView. initKplayBar runs after autoPlayMusic, so it reads the player after
        // any auto-start. The isRegistered check keeps the event bus from registering this
        // fragment twice.
        mCarId = getArguments().getString(KEY_CAR_ID);
        initData();//初始化简单变量
        initMap();//初始化地图
        initMarkPopupView();
        autoPlayMusic();
        initKplayBar();
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    /**
     * Removes views added to the map view, such as the popup, then destroys the manager and nulls
     * it. Later null-checked calls then skip the map.
     */
    public void releaseMap() {
        if (mMapManager != null && mMapManager.getMapView() != null) {
            mMapManager.getMapView().removeAllViews();
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }

    /**
     * The preference is saved even when there is no map manager, so the chosen value survives.
     */
    private void setMapTraffic(boolean value) {
        if (mMapManager != null) {
            mMapManager.setTrafficEnabled(value);
        }
        SharedPreferencesUtils.saveMapTrafficSet(mActivity, value);
    }

    /**
     * The pager stays hidden until a device location or search results give it entries.
     */
    private void initMap() {
        ViewUtils.gone(poiPager);
        mMapManager = KartorMapManager.create(KartorApplication.getInstance(),
                getFragmentManager(), false);
        setMapTraffic(mTrafficEnable);
        // The built-in my-location layer is off. Positions come from the car controller and from
        // the device-location listener below.
        mMapManager.setMyLocationEnabled(false);
        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            // Handles two marker kinds. An unselected nearby marker becomes the only selected one:
            // it is taken off the map and kept in mClearMarker, the map is centred on it, and the
            // shared popup view is anchored at its coordinates. A search pin selects its result
            // page. Tapping a nearby marker that is already selected does nothing.
            @Override
            public void onMarkerClick(KartorMapMarker marker) {
                DriveModeMarker dmMarker;
                if (marker != null && marker instanceof DriveModeMarker &&
                        MARK_TYPE_NEAR_POI.equals(marker.getType())) {
                    dmMarker = (DriveModeMarker) marker;
                    if (!dmMarker.isSelected()) {
                        for (int i = 0; i < mPoiMarkers.size(); i++) {
                            DriveModeMarker m = mPoiMarkers.get(i);
                            /** 点击周边切换的时候，把之间点过的锚点的点击状态重置*/
                            m.setSelected(m == dmMarker);
                        }
                        mClearMarker = dmMarker;
                        // The marker itself is removed while the popup shows in its place. The map
                        // touch listener re-adds it from mClearMarker.
                        mMapManager.clearMapMarker(dmMarker);
                        // The single mMarkPopupView is detached from the map before it is added
                        // again, because a view can have only one parent.
                        mMapManager.clearMapMarkers(MARK_TYPE_POI_POPUP);
                        mMapManager.getMapView().removeView(mMarkPopupView);
                        mMapManager.setCenter(dmMarker.getLatLng());

                        mPopupMarkerTv.setText(dmMarker.getTitle());
                        // The icons come from mCurrInsEnum, which was set by the
                        // NearInstructionEvent that produced these markers.
                        mPopupMarkerIv.setImageResource(mCurrInsEnum.getPopupImgResId());
                        mPopupBigMarkerIv.setImageResource(mCurrInsEnum.getPopupBigImgResId());
                        mPopupLatLng = dmMarker.getLatLng();
                        KartorMapMarker popupMarker = new KartorMapMarker();
                        popupMarker.setLatLng(mPopupLatLng);
                        popupMarker.setMarkerView(mMarkPopupView);
                        popupMarker.setType(MARK_TYPE_POI_POPUP);
                        mMapManager.addOverlayItem(popupMarker);
                        MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
                        // Map layout mode ties the popup to a geographic point, so it moves with
                        // panning and zooming. A yOffset of 0 places it at the point itself.
                        MapViewLayoutParams lp = builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                                .position(new LatLng(mPopupLatLng.lat, mPopupLatLng.lng))
                                .yOffset(0).build();
                        mMapManager.getMapView().addView(mMarkPopupView, lp);
                        mPopupMarkerShowing = true;
                    }
                }
                // The index is the "index" extra that addOverlay put on each pin. If the pager
                // already shows that page, the pins are redrawn with it highlighted. Otherwise the
                // pager is moved to that page, and the page-change listener redraws the pins when
                // it reports the change.
                if (marker != null && MARK_TYPE_POI_NAV.equals(marker.getType())) {
                    StatisticsUtils.onEvent(mActivity, "main_navigation_choose");
                    showPoiLocation();
                    int index = marker.getExtraInfo().getInt("index");
                    int count = poiAdapter.getItemCount();
                    // An empty adapter leaves nothing to select, so the method returns before
                    // touching the pager.
                    if (count == 0) {
                        return;
                    }
                    if (position == index) {
                        addOverlay(index);
                    } else {
                        poiPager.scrollToPosition(index);
                    }
                }
            }
        });
        mMapManager.setOnMapViewTouchListener(new OnMapViewTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Any touch first closes an open popup. Every nearby marker is deselected, the
                // popup overlay and view are removed, and the hidden marker is put back.
                if (mPopupMarkerShowing) {
                    for (int i = 0; i < mPoiMarkers.size(); i++) {
                        DriveModeMarker m = mPoiMarkers.get(i);
                        /** 点击周边切换的时候，把之间点过的锚点的点击状态重置*/
                        m.setSelected(false);
                    }
                    mPopupMarkerShowing = false;
                    mMapManager.clearMapMarkers(MARK_TYPE_POI_POPUP);
                    mMapManager.getMapView().removeView(mMarkPopupView);
                    mMapManager.addOverlayItem(mClearMarker);
                }

                switch (event.getAction()) {
                    // A press closes the keyboard and the search dropdown, so tapping the map ends
                    // text entry.
                    case MotionEvent.ACTION_DOWN:
                        //如果正在输入搜索的话，就消失输入框，并且消失下拉
                        dismissSoftInput();
                        dismissDropDown();
                        return;
                    case MotionEvent.ACTION_MOVE:
                        // Dragging means the user is panning. The follow button is shown,
                        // car-centring stops, and the 30 s timer is restarted so follow mode
                        // returns later. dismissFollowBtn only arms that timer while the search
                        // layout is gone.
                        ViewUtils.visible(mFollowView);
                        //如果地图是跟着车移动的时候，要去掉
                        if (mMapCarDynamicController != null) {
                            mMapCarDynamicController.setCarCenter(false);
                        }
                        dismissFollowBtn();
                        return;
                    default:
                        return;
                }
            }
        });
        // The popup is hidden while the map moves or zooms and shown again when the change
        // finishes.
        mMapManager.getMapView().getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                ViewUtils.invisible(mMarkPopupView);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                ViewUtils.visible(mMarkPopupView);
            }
        });
        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(KartorMapLatLng latLng) {
                // Each device fix is reverse-geocoded in BD09 coordinates. Only a completed lookup
                // changes state; start, failure and cancel are ignored, so myLocation keeps its
                // last value when a lookup fails.
                AddressLoader.getInstance().loadAddress(latLng.lat, latLng.lng,
                        CoordinateType.BD09_LL, new AddressLoadingListener() {
                            @Override
                            public void onLoadingStarted(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {

                            }

                            @Override
                            public void onLoadingFailed(double lat, double lng, CoordinateType coordinateType, TextAware textAware, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware, CharSequence text) {
                                // The city comes from the geocoding database, looked up with the
                                // same key the memory cache uses. If that row is missing,
                                // myLocation has no city, and searches send an empty city.
                                String memoryCacheKey = MemoryCacheUtil.generateKey(lat, lng, coordinateType);
                                GeoCodingAddressDO addressData = DbHelperGeocodingAddress.getAddress(memoryCacheKey);
                                // Each completed lookup replaces myLocation with a new type-1
                                // entry named "my location". The address is the geocoded text, and
                                // the coordinates are the device's.
                                myLocation = new PoiResultEntity();
                                myLocation.setType(1);
                                myLocation.setAddress("" + text.toString());
                                myLocation.setName("我的位置");
                                myLocation.setLongitude(lng);
                                myLocation.setLatitude(lat);

                                if (addressData != null) {
                                    myLocation.setCity(addressData.addressCity);
                                }
                                // Until the user has started a search, the pager shows only this
                                // entry. Distances are recomputed either way, so result cards keep
                                // tracking the device.
                                if (!isInputChange) {
                                    showMyLocation();
                                }
                                calculateDistance();
                            }

                            @Override
                            public void onLoadingCancelled(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {

                            }
                        });
            }
        });
        // The controller reports car positions through mCarDataCallBack, which is what fills
        // mCurrLatLng.
        mMapCarDynamicController = new MapCarDynamicController(mActivity, mCarId, mMapManager, mCarDataCallBack, 1.17f);
        mKartorSearch = new KartorSearch();
        mKartorSearch.setOnSuggestionSearchListener(mOnSuggestionSearchListener);
        mKartorSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        mSearchInputEt.addTextChangedListener(mTextWatcher);
        // Touching an empty input opens the saved navigation history as the dropdown. Returning
        // false lets the EditText still take focus and place the cursor.
        mSearchInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MyTextUtils.isBlank(mSearchInputEt.getText().toString())) {
                    showDropDown(SharedPreferencesUtils.getNavHistoryRecord(mActivity));
                }
                return false;
            }
        });

        poiAdapter = new PoiSearchAdapter(mActivity);
        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        // The pager pages horizontally. Its trigger offset and fling factor set how far a swipe
        // must travel before the page changes.
        poiPager.setTriggerOffset(0.5f);
        poiPager.setFlingFactor(0.25f);
        poiPager.setLayoutManager(mLinearLayoutManager);
        poiPager.setAdapter(poiAdapter);
        poiPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(boolean isOnGlobal, int oldPosition, int newPosition) {
                // The pager may report page numbers past the list size, so the page number is
                // reduced modulo the list size before pins are redrawn. Example: with 3 results,
                // page 7 becomes position 1, and result 2 gets the blue pin. An empty list only
                // resets position to 0.
                if (mPoiList == null || mPoiList.isEmpty()) {
                    position = 0;
                } else {
                    position = newPosition % mPoiList.size();
                    addOverlay(position);
                }
            }
        });

        // Prepares the navigation engine that startBaiduNavi later uses from the popup,
        // NavigationEvent and other entry points.
        KartorMapNavigation.iniMapEngine(mActivity);
    }

    /**
     * Suggestion list inside the dropdown. It is created on the first showDropDown and null before
     * that; mOnTouchListener is only attached to it.
     */
    private ListView mListView;
    /**
     * Press point and time, kept so that mOnTouchListener can tell a tap from a scroll.
     */
    private float lastX;
    private float lastY;
    private long lastTime;

    //下拉列表的触摸处理：按下高亮，短按选中关键字
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // A tap is a press and release that stays within touch slop and lasts under 200 ms. It
            // puts the tapped keyword into the input with searchType set to nearby, so the text
            // watcher runs a POI search instead of a suggestion search. The method returns true
            // only for that tap, so the list still scrolls otherwise. It writes the fragment-wide
            // position field, which the pager also uses.
            boolean handled = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastX = event.getX();
                    lastY = event.getY();
                    lastTime = System.currentTimeMillis();
                    // pointToPosition gives -1 when the press is not over a row.
                    position = ((ListView) view).pointToPosition((int) lastX, (int) lastY);
                    if (position != -1) {
                        // The ListView holds views only for visible rows, so the child index is
                        // relative to the first visible row. Example: first visible row 4, pressed
                        // row 6, child 2.
                        View child = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
                        if (child != null) {
                            keyAdapter.setImageDowm(child, position);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    float curX = event.getX();
                    float curY = event.getY();
                    int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Release farther than the slop from the last recorded point cancels the tap.
                    if (Math.abs(curX - lastX) > touchSlop || Math.abs(curY - lastY) > touchSlop) {
                        position = -1;
                    }
                    keyAdapter.setImageUp();
                    // position is also checked against the adapter count, in case the data changed
                    // between press and release.
                    if (position != -1 && position < keyAdapter.getCount()
                            && System.currentTimeMillis() - lastTime < 200) {
                        // isInputChange is set so that later device-location updates do not
                        // replace the results with the my-location entry.
                        isInputChange = true;
                        searchType = SEARCH_TYPE_POI_NEARBY;
                        StatisticsUtils.onEvent(mActivity, "main_navigation_recommend");
                        // Entries have the form key, separator, city and so on, so element 0 is
                        // the keyword. String.split treats the separator string as a regular
                        // expression.
                        mSearchInputEt.setText(keyAdapter.getItem(position)
                                .split(getString(R.string.nav_record_key_address_commas))[0]);
                        handled = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float curX = event.getX();
                    float curY = event.getY();
                    int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    if (Math.abs(curX - lastX) > touchSlop || Math.abs(curY - lastY) > touchSlop) {
                        position = -1;
                    }
                    // The reference point moves with every move event. The slop is therefore
                    // measured per step, and release is compared to the last move point, not to
                    // the press point.
                    lastX = curX;
                    lastY = curY;
                    break;
                }
                default:
                    break;
            }
            return handled;
        }
    };

    private void initData() {
        // The block dialog cannot be cancelled by the user. Only a search result, a search failure
        // or the 45 s timeout dismisses it. canUpdate enables pager updates, and nothing here
        // turns it off.
        keyAdapter = new KeyAdapter(mActivity);
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);
        canUpdate = true;
    }

    private void showDropDown(final ArrayList<String> list) {
        // The work is posted to the handler, so it runs after the current event finishes. The
        // popup is built once: full width, 213 dp tall, transparent background, dismissed by
        // outside touches. Later calls only refresh the list data and show it again.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDropDown == null) {
                    View dropView = LayoutInflater.from(mActivity).inflate(R.layout.poi_search_drop_down, null);
                    mDropDown = new PopupWindow(dropView, ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mActivity, 213));
                    mDropDown.setBackgroundDrawable(new ColorDrawable(0));
                    mDropDown.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    mDropDown.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    //点击外部取消
                    mDropDown.setOutsideTouchable(true);
                    mListView = (ListView) dropView.findViewById(R.id.suggestion_list);
                    mListView.setAdapter(keyAdapter);
                    mListView.setOnTouchListener(mOnTouchListener);
                }
                // An empty list hides the ListView, yet the popup is still shown anchored below
                // the search layout.
                mListView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                keyAdapter.setData(mSearchInputEt.getText().toString(), list);
                mDropDown.showAsDropDown(mActivity.findViewById(R.id.search_layout),0,0);//X,Y偏移
            }
        });
    }

    private void initMarkPopupView() {
        // The popup is inflated once, with no parent, and reused for every selected nearby marker.
        // Its go-there button navigates from the car position to the selected marker.
        mMarkPopupView = LayoutInflater.from(mActivity).inflate(R.layout.drive_mode_map_mark_popup_layout, null);
        mPopupMarkerIv = (ImageView) mMarkPopupView.findViewById(R.id.marker_iv);
        mPopupMarkerTv = (TextView) mMarkPopupView.findViewById(R.id.marker_tv);
        mPopupBigMarkerIv = (ImageView) mMarkPopupView.findViewById(R.id.big_marker_iv);
        mMarkPopupView.findViewById(R.id.go_to_there_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KartorMapNavigation.startBaiduNavi(mActivity, mCurrLatLng, mPopupLatLng);
            }
        });
    }

    private void autoPlayMusic() {
        // Runs only when the network-play dialog does not need to be shown. A missing auto-play
        // setting is saved as "1" for this user. Playback starts when the setting is "1" and the
        // player is not paused.
        if (!SharedPreferencesUtils.netKplayDialogNeedShow(mActivity)) {
            String autoPlay = DbHelperKPlayerConfig.queryKMusicSetAutoSwitch(getUserId());
            Log.e(tag, "autoPlayMusic() autoPlay=" + autoPlay);
            if (autoPlay == null) {
                DbHelperKPlayerConfig.saveKMusicSetAutoSwitch(getUserId(), "1");
                autoPlay = "1";
            }
            Log.e(tag, "autoPlayMusic() autoPlay=" + autoPlay + "; isPause?" + !KMusicPlayer.getInstance().isPause());
            if ("1".equals(autoPlay) && !KMusicPlayer.getInstance().isPause()) {
                KMusicPlayer.getInstance().play(mActivity);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start begins a group poll immediately. onStop and hiding stop it.
        startGetGroups();//开始获取数据
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the car controller and the map.
        if (mMapCarDynamicController != null) {
            mMapCarDynamicController.onResume();
        }

        if (mMapManager != null) {
            mMapManager.onResume();
        }

        // After 300 ms the play-state animation is matched to whether the player is playing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mKMusicPlayer.isPlaying()) {
                    animationDrawable.stop();
                } else {
                    animationDrawable.start();
                }
            }
        }, 300);

        // The timed statistics event opened here is closed in onPause. onHiddenChanged also opens
        // and closes it.
        KartorStatsCommonAgent.onStartTimeEvent("2001");
    }

    @Override
    public void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "2001");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The controller pauses and polling stops when the fragment is no longer visible. The map
        // is told to stop after both.
        if (mMapCarDynamicController != null) {
            mMapCarDynamicController.onPause();
        }

        stopGetGroups();

        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing the fragment in place repeats the controller, polling and timing
        // steps of stop and resume. The map manager itself is not paused here.
        if (hidden) {
            if (mMapCarDynamicController != null) {
                mMapCarDynamicController.onPause();
            }
            stopGetGroups();
            KartorStatsCommonAgent.onEndTimeEvent(mActivity, "2001");
        } else {
            if (mMapCarDynamicController != null) {
                mMapCarDynamicController.onResume();
            }
            startGetGroups();
            KartorStatsCommonAgent.onStartTimeEvent("2001");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tear-down order: unregister from the event bus first, so no event reaches a
        // half-destroyed fragment, then release the controller, handler callbacks, search and map.
        EventBusManager.global().unregister(this);

        if (mMapCarDynamicController != null) {
            mMapCarDynamicController.onDestroy();
            mMapCarDynamicController = null;
        }
        removeCallbacks();
        if (mKartorSearch != null) {
            mKartorSearch.destroy();
            mKartorSearch = null;
        }
        if (mMapManager != null) {
            mMapManager.onDestroy();
        }
        mMapCarDynamicController = null;
        mFollowView = null;
        mShareLocationBtn = null;
        mMapTrafficSwitchButton = null;
        System.gc();
    }

    @OnClick(R.id.follow_btn)
    void followLocation() {
        // Centring needs a usable car position; the follow button is hidden again after centring.
        if (isValidLatLng()) {
            mMapManager.setCenter(mCurrLatLng);
            ViewUtils.gone(mFollowView);
        }
    }

    private boolean isValidLatLng() {
        // A 0 in either coordinate counts as no position. Example: (0, 106.5) gives false.
        return mCurrLatLng != null && mCurrLatLng.lat != 0 && mCurrLatLng.lng != 0;
    }

    @OnClick(R.id.near_btn)
    void nearby() {
        SoundPoolManager.getInstance().playSound(102);
        StatisticsUtils.onEvent(mActivity, "driving_nearby");
        KartorStatsCommonAgent.onEvent(mActivity, "2006");
        String poiKeywords;
        // Without a usable car position the user sees a toast, and the method returns before any
        // event is posted.
        if (mCurrLatLng == null || mCurrLatLng.lat == 0 || mCurrLatLng.lng == 0) {
            ToastUtils.show(mActivity, getString(R.string.poi_failure));
            return;
        } else {
            if (mCurrInsEnum != null) {
                poiKeywords = mCurrInsEnum.getPoiKeywords();
            } else {
                poiKeywords = "";
            }
            if (mCallback != null) {
                mCallback.switchToNearFragment(poiKeywords);
            }
        }
        // The sticky post keeps the keyword available to a subscriber that registers after this
        // call.
        EventBusManager.global().postSticky(new SwitchToDriveNearEvent(poiKeywords));
    }

    public void onEventMainThread(NearInstructionEvent event) {
        Log.d(tag, "on event:" + EventBusUtils.getEventName(event));
        if (event != null) {
            // The flag makes the next POI search result draw as nearby markers instead of filling
            // the search pager. BACK only clears markers. GAS_STATION goes through the car web
            // service. Every other instruction runs a map nearby search.
            isNearInstructionEvent = true;
            mClearMarker = null;
            mCurrInsEnum = event.getInstruction();
            if (NearInstructionEnum.BACK.equals(mCurrInsEnum)) {
                clearPoiAndPopupMarkers();
            } else if (NearInstructionEnum.GAS_STATION.equals(mCurrInsEnum)) {
                requestCustomInfo(mCurrInsEnum);
            } else {
                onNearbyPoiSearch(mCurrInsEnum.getPoiKeywords());
            }
        }
    }

    public void onEventMainThread(NavigationEvent event) {
        if (event != null) {
            // Both the map's current location and myLocation must exist. Navigation starts from
            // the device location in myLocation, not from the car position.
            if (mMapManager.getCurrLocation() == null || myLocation == null) {
                ToastUtils.show(mActivity, getString(R.string.position_fail_try_later));
            } else {
                // History is saved as name, separator and city, the same form that the dropdown
                // tap splits back into a keyword.
                SharedPreferencesUtils.addNavHistoryRecord(mActivity,
                        event.getName() + getString(R.string.nav_record_key_address_commas)
                                + event.getCity());
                KartorMapNavigation.startBaiduNavi(mActivity,
                        new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude()),
                        new KartorMapLatLng(event.getLatitude(), event.getLongitude()));
            }
        }
    }

    private void requestCustomInfo(final NearInstructionEnum currInsEnum) {
        // Gas stations are requested within RANGE_DISTANCE (2000 m) of the car. Without a car
        // position the user sees a toast and no request is sent.
        if (mCurrLatLng == null) {
            ToastUtils.show(mActivity, getString(R.string.poi_failure));
            return;
        }
        CarWebService.getInstance().getGasStationInformation(
                mCurrLatLng.lng, mCurrLatLng.lat, RANGE_DISTANCE,
                new CarWebService.GasStationInfoCallBack() {
                    public void onSuccessCustomGasPoi(List<GetGasStationTask.ResJO.Result.CustomGasPoi> data) {
                        // Each station replaces the previous markers with a nearby marker that
                        // carries its list position. Afterwards the map is framed around all of
                        // them, or zoomed to level 14 on the car if no range can be built. This
                        // only happens when there were stations and both car coordinates exceed 1.
                        clearPoiAndPopupMarkers();
                        DriveModeMarker marker;
                        List<KartorMapLatLng> latLngs = new ArrayList<KartorMapLatLng>();
                        for (int i = 0; i < data.size(); i++) {
                            GetGasStationTask.ResJO.Result.CustomGasPoi poi = data.get(i);
                            marker = new DriveModeMarker();
                            marker.setTitle(poi.name);
                            KartorMapLatLng latLng = new KartorMapLatLng(poi.lat, poi.lng);
                            marker.setLatLng(latLng);
                            // The drawable is found by resource name; getIdentifier returns 0 when
                            // no drawable has that name.
                            marker.setMarkerSrcId(getResources().getIdentifier(mActivity.getPackageName() +
                                    ":drawable/" + mCurrInsEnum.getMarkerResName(), null, null));
                            marker.setType(MARK_TYPE_NEAR_POI);
                            marker.setPosition(i);
                            mMapManager.addOverlayItem(marker);
                            mPoiMarkers.add(marker);
                            latLngs.add(latLng);
                        }

                        if (!data.isEmpty() && mCurrLatLng != null && mCurrLatLng.lat > 1 && mCurrLatLng.lng > 1) {
                            MapRange mapRange = KartorMapUtils.getMapRange(latLngs);
                            if (mapRange != null) {
                                mMapManager.frameMap(mapRange);
                            } else {
                                mMapManager.zoomAndCenterTo(14, mCurrLatLng);
                            }
                        }
                    }

                    // When the service declines, the same instruction falls back to the generic
                    // nearby search. This and the two toast callbacks below act only while the
                    // fragment is still attached.
                    public void onGoBaidu() {
                        if (isAdded() && getActivity() != null) {
                            onNearbyPoiSearch(currInsEnum.getPoiKeywords());
                        }
                    }

                    public void onFailure() {
                        if (isAdded() && getActivity() != null) {
                            ToastUtils.show(mActivity, getString(R.string.residual_oil_failure));
                        }
                    }

                    public void onData() {
                        if (isAdded() && getActivity() != null) {
                            ToastUtils.show(mActivity, getString(R.string.residual_oil_no_data));
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void onNearbyPoiSearch(String keywords) {
        // Asks for up to 50 results within 2000 m of the car. Results arrive in
        // mOnPoiSearchListener, where isNearInstructionEvent decides how they are drawn.
        PoiNearbyOption nearbyOption = new PoiNearbyOption();
        nearbyOption.setKeyword(keywords);
        nearbyOption.setLocation(mCurrLatLng);
        nearbyOption.setPageCapacity(50);
        nearbyOption.setRadius(RANGE_DISTANCE);
        mKartorSearch.requestNearbyPoi(nearbyOption);
    }

    private void clearPoiAndPopupMarkers() {
        // Removes nearby markers, popup overlay and popup view together, and resets the list and
        // flag, so the popup state cannot outlive its markers.
        mMapManager.clearMapMarkers(MARK_TYPE_NEAR_POI);
        mMapManager.clearMapMarkers(MARK_TYPE_POI_POPUP);
        mMapManager.getMapView().removeView(mMarkPopupView);
        mPoiMarkers.clear();
        mPopupMarkerShowing = false;
    }

    private void showMapOptionOrSearch(boolean showMapOption) {
        // true shows the map buttons. It hides the pager and search bar, clears the input, puts
        // the map back on the car at once and hides the follow button. false opens search mode:
        // the keyboard, the history dropdown when the input is empty, and the pager with the
        // my-location entry. It also cancels the follow timer and stops car-centring, so the map
        // stays put while the user searches.
        mMapOptionLayout.setVisibility(showMapOption ? View.VISIBLE : View.GONE);
        poiPager.setVisibility(showMapOption ? View.GONE : View.VISIBLE);
        mSearchLayout.setVisibility(!showMapOption ? View.VISIBLE : View.GONE);
        //没有在打开页面就没有在跟随车的模式,不需要切换
        if (showMapOption) {
            // Clearing the text fires the watcher's blank branch, which removes all pins and
            // empties the pager.
            mSearchInputEt.setText("");
            if (mHandler != null) {
                mHandler.post(mFollowRunnable);
            }
            ViewUtils.gone(mFollowView);
        } else {
            mSearchInputEt.requestFocus();
            ViewUtils.openSoftInput(mActivity, mSearchInputEt);
            if (MyTextUtils.isBlank(mSearchInputEt.getText().toString())) {
                showDropDown(SharedPreferencesUtils.getNavHistoryRecord(mActivity));
            }
            showMyLocation();
            if (mHandler != null) {
                mHandler.removeCallbacks(mFollowRunnable);
            }
            if (mMapCarDynamicController != null) {
                mMapCarDynamicController.setCarCenter(false);
            }
        }
    }

    @OnClick({R.id.recording_btn, R.id.back_btn})
    public void onClick(View view) {
        // Two buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.recording_btn:
                if (mCallback != null) {
                    ViewUtils.hideSoftInput(mActivity);
                    mCallback.switchToVoiceFragment();
                }
                break;
            case R.id.back_btn:
                // Back clears the search, closes the keyboard and returns to the map buttons.
                mSearchInputEt.setText("");
                ViewUtils.hideSoftInput(mActivity);
                showMapOptionOrSearch(true);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.navigation_btn)
    void navigation() {
        SoundPoolManager.getInstance().playSound(103);
        StatisticsUtils.onEvent(mActivity, "driving_navigation");
        KartorStatsCommonAgent.onEvent(mActivity, "2002");
        // Navigation opens search mode and removes any nearby markers and popup left from a near
        // instruction.
        showMapOptionOrSearch(false);
        clearPoiAndPopupMarkers();
    }

    @OnClick(R.id.traffic_toggle_btn)
    void trafficToggle() {
        SoundPoolManager.getInstance().playSound(104);
        // Also restarts the 30 s follow timer, then flips, applies, saves and shows the traffic
        // setting.
        dismissFollowBtn();
        mTrafficEnable = !mTrafficEnable;
        setMapTraffic(mTrafficEnable);
        mMapTrafficSwitchButton.toggleTraffic(mTrafficEnable);
    }

    @OnClick(R.id.share_location_btn)
    void shareLocation() {

        SoundPoolManager.getInstance().playSound(105);
        // No shared groups opens the share platform. One group opens its chat, but only when the
        // group is known locally with a non-empty id. More groups open a chooser with every group
        // id. Each branch casts the host to BaseActivity for page info.
        if (mGroupIds.isEmpty()) {
            TeamUtils.showTeamSharePlat(mActivity, mCarId, false, ((BaseActivity) mActivity).getPageInfo());
            StatisticsUtils.onEvent(mActivity, "driving_sharing");
            KartorStatsCommonAgent.onEvent(mActivity, "2003");
        } else if (mGroupIds.size() == 1) {
            GroupInfo groupInfo = GroupData.getInstance(mActivity).getGroupInfo(AppHelper.getInstance().getUserId(),
                    mGroupIds.get(0).gid);
            if (groupInfo != null && MyTextUtils.isNotEmpty(groupInfo.groupId)) {
                ActivityNav.chat().startCircleChatStartMap(mActivity, groupInfo.groupId, groupInfo.
                        groupType, ((BaseActivity) mActivity).getPageInfo());
            }
            StatisticsUtils.onEvent(mActivity, "driving_return_sharing");
            KartorStatsCommonAgent.onEvent(mActivity, "2004");
        } else {
            String[] groupIds = new String[mGroupIds.size()];
            for (int i = 0; i < mGroupIds.size(); i++) {
                groupIds[i] = mGroupIds.get(i).gid;
            }
            StatisticsUtils.onEvent(mActivity, "driving_return_sharing");
            KartorStatsCommonAgent.onEvent(mActivity, "2004");
            ActivityNavCar.getInstance().startCarJoinGroup(mActivity, groupIds,
                    ((BaseActivity) mActivity).getPageInfo());
        }

    }

    private void clearOverlay() {
        // Calls clearMapMarkers with no type, which clears beyond the typed subsets that
        // clearPoiAndPopupMarkers removes.
        mMapManager.clearMapMarkers();
    }

    public void onEventMainThread(KplayStateEvent event) {
        // Any event carrying track info switches to the playing bar. State 1 starts the icon
        // animation and state 2 stops it. Any other state swaps back to the normal bar. The
        // animation is fetched again if it was never set.
        if (event.getMusicInfo() != null) {
            ViewUtils.gone(mKplayNormalLayout);
            ViewUtils.visible(mKplayLayout);
            setKplayMusicInfo(event.getMusicInfo());
        }
        switch (event.getPlayState()) {
            case 1:
                if (animationDrawable == null) {
                    animationDrawable = (AnimationDrawable) mKplayStateIv.getBackground();
                }
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
                break;
            case 2:
                if (animationDrawable == null) {
                    animationDrawable = (AnimationDrawable) mKplayStateIv.getBackground();
                }
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                break;
            default:
                ViewUtils.gone(mKplayLayout);
                ViewUtils.visible(mKplayNormalLayout);
        }
    }

    public void addNavMarker(@NonNull KartorMapLatLng latLng) {//进入导航 选定目的地，到点设置
        // Places the blue pin numbered 1 with no marker type and centres on it. Nothing happens
        // without a map manager.
        if (mMapManager != null) {
            int identify = getResources().getIdentifier(mActivity.getPackageName() + ":drawable/ico_pin_blue_1", null, null);
            KartorMapMarker marker = new KartorMapMarker();
            marker.setMarkerSrcId(identify);
            marker.setLatLng(latLng);
            mMapManager.addOverlayItem(marker);
            mMapManager.setCenter(latLng);
        }
    }

    private void getShareLocGroups() {

        CarWebService.getInstance().getKplayMapStatus(true, mCarId,
                new MyAppServerGetTaskCallback<KplayMapStatusTask.QueryParams, KplayMapStatusTask.ResJO>() {
                    @Override
                    public void onSuccess(KplayMapStatusTask.QueryParams queryParams, Void aVoid, KplayMapStatusTask.ResJO resJO) {
                        // A null result keeps the previous group list and button label; only a
                        // present result replaces them.
                        if (resJO.result != null) {
                            mGroupIds.clear();
                            mGroupIds.addAll(resJO.result.locsign);
                            if (mGroupIds.isEmpty()) {
                                mShareLocationBtn.setInstruction(getString(R.string.share_location));
                            } else {
                                mShareLocationBtn.setInstruction(getString(R.string.back_to_share_location));
                            }
                        }
                        // While polling is started, every outcome schedules the single next poll
                        // 10 s later.
                        scheduleNextPoll();
                    }

                    @Override
                    public void onFailure(KplayMapStatusTask.QueryParams queryParams, Void aVoid, KplayMapStatusTask.ResJO resJO) {
                        scheduleNextPoll();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        scheduleNextPoll();
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void scheduleNextPoll() {
        // Only reschedules while polling is started. Removing any pending run before posting keeps
        // at most one poll queued. Example: stopGetGroups during a request clears the flag, so
        // that request's reply schedules nothing.
        if (mGetGroupsStarted && mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, DEFAULT_TIME_INTERVAL);
        }
    }

    private void startGetGroups() {
        // The first poll is posted at once rather than after 10 s.
        if (mHandler != null) {
            mGetGroupsStarted = true;
            mHandler.post(mRunnable);
        }
    }

    private void stopGetGroups() {
        // The flag is cleared before callbacks are removed, so a reply already in flight does not
        // schedule again.
        mGetGroupsStarted = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    private void dismissFollowBtn() {
        // Each call restarts the 30 s countdown. Nothing is armed while the search layout is
        // showing, so the map stays where the user left it during a search.
        if (mHandler != null) {
            if (View.GONE == mSearchLayout.getVisibility()) {
                mHandler.removeCallbacks(mFollowRunnable);
                mHandler.postDelayed(mFollowRunnable, CHANGE_TO_FOLLOW_MODE_TIME);
            }
        }
    }

    private void removeCallbacks() {
        // Clears the poll and the follow timer.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacks(mFollowRunnable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * A plain Handler uses the looper of the thread that builds the fragment, so every runnable
     * posted through it runs on that thread.
     */
    private Handler mHandler = new Handler();
    private boolean mGetGroupsStarted;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getShareLocGroups();
        }
    };

    private Runnable mFollowRunnable = new Runnable() {
        @Override
        public void run() {
            // Follow mode returns: the button hides and the controller centres the map on the car
            // again.
            ViewUtils.gone(mFollowView);
            if (mMapCarDynamicController != null) {
                mMapCarDynamicController.setCarCenter(true);
            }
        }
    };


    /**
     * Only the car position is used. The dynamic-state callback is empty.
     */
    MapCarDynamicController.CarDataCallBack mCarDataCallBack = new MapCarDynamicController.CarDataCallBack() {
        @Override
        public void GetCarDynamicData(GetCarDynamicStateTask.ResJO.Result resultData) {

        }

        @Override
        public void getCarCurrLocation(KartorMapLatLng latLng) {
            mCurrLatLng = latLng;
            if (mCurrLatLng != null) {
                Log.d(tag, "getCarCurrLocation() latLng=" + mCurrLatLng.toString());
            }
        }
    };


    //以下为搜索功能代码


    public PoiResultEntity myLocation;
    ISearch.OnSuggestionSearchListener mOnSuggestionSearchListener = new ISearch.OnSuggestionSearchListener() {
        @Override
        public void onSuggestionSearch(List<SuggestionResult> result) {
            // Suggestions are deduplicated by key, keeping the first, and formatted as key,
            // separator, city and district. Example: keys A, A, B give two entries, for A and for
            // B.
            ArrayList<String> keyList = new ArrayList<String>();
            ArrayList<String> addedKeys = new ArrayList<String>();
            if (result != null) {
                for (SuggestionResult info : result) {
                    if (!addedKeys.contains(info.getKey())) {
                        addedKeys.add(info.getKey());
                        keyList.add(info.getKey() + getString(R.string.nav_record_key_address_commas) + info.getCity() + info.getDistrict());
                    }
                }
            }
            searchSuggeationSucceed(keyList);
        }
    };
    private PoiSearchAdapter poiAdapter;
    protected BlockDialog mBlockDialog;
    private KeyAdapter keyAdapter;
    /**
     * Set when the user starts a search or taps a dropdown entry. Once true, device-location
     * updates stop resetting the pager to my location; nothing shown sets it back to false.
     */
    private boolean isInputChange;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Entries currently backing the pager: either the single my-location entry or a copy of
     * mSearchPoiList.
     */
    private ArrayList<PoiResultEntity> mPoiList = new ArrayList<PoiResultEntity>();
    /**
     * Last successful POI results. showPoiLocation copies them into the pager list.
     */
    private ArrayList<PoiResultEntity> mSearchPoiList = new ArrayList<PoiResultEntity>();
    private boolean canUpdate;
    /**
     * The default SUGGESTION makes text edits fetch suggestions. Any other value makes the next
     * edit run a full POI search. Result, failure and timeout handling set it back to SUGGESTION.
     */
    private int searchType = SEARCH_TYPE_SUGGESTION;
    private static final int SEARCH_TYPE_POI_NEARBY = 2;
    private static final int SEARCH_TYPE_POI_IN_CITY = 3;
    private static final int SEARCH_TYPE_SUGGESTION = 1;
    private static final int PAGE_CAPACITY = 10;


    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (MyTextUtils.isBlank(s.toString())) {
                searchInputClear();
            } else if (mIsNavVoice) {
                mIsNavVoice = false;
            } else if (searchType == SEARCH_TYPE_SUGGESTION) {
                ViewUtils.gone(editClearBtn);
                ViewUtils.visible(searchProgress);
                dismissDropDown();
                if (myLocation != null) {
                    SuggestionOption mSuggestionOption = new SuggestionOption();
                    mSuggestionOption.setCity(myLocation.getCity() == null ? "" : myLocation.getCity());
                    mSuggestionOption.setKeyword(s.toString());
                    // A false return means the request was not issued, so the failure UI shows at
                    // once.
                    if (!mKartorSearch.requestSuggestion(mSuggestionOption)) {
                        searchSuggeationFaild();
                    }
                } else {
                    SuggestionOption mSuggestionOption = new SuggestionOption();
                    mSuggestionOption.setCity("");
                    mSuggestionOption.setKeyword(s.toString());
                    if (!mKartorSearch.requestSuggestion(mSuggestionOption)) {
                        searchSuggeationFaild();
                    }
                }
            } else {
                // A non-suggestion searchType comes from a dropdown tap. It runs the same
                // nearby-or-city POI search that search() does, with the block dialog and a 45 s
                // timeout.
                ViewUtils.gone(editClearBtn);
                ViewUtils.visible(searchProgress);
                mBlockDialog.show();
                dismissSoftInput();
                dismissDropDown();
                if (myLocation != null) {
                    searchType = SEARCH_TYPE_POI_NEARBY;
                    PoiNearbyOption mPoiNearbyOption = new PoiNearbyOption();
                    mPoiNearbyOption.setKeyword(s.toString());
                    mPoiNearbyOption.setLocation(new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                    mPoiNearbyOption.setPageCapacity(50);
                    mPoiNearbyOption.setRadius(RANGE_DISTANCE);
                    mHandler.postDelayed(runnableDismiss, 45000);
                    if (!mKartorSearch.requestNearbyPoi(mPoiNearbyOption)) {
                        searchPoiFaild();
                    }
                } else {
                    searchType = SEARCH_TYPE_POI_IN_CITY;
                    PoiCityOption mPoiCityOption = new PoiCityOption();
                    mPoiCityOption.setCity("");
                    mPoiCityOption.setKeyword(s.toString());
                    mPoiCityOption.setPageCapacity(50);
                    mHandler.postDelayed(runnableDismiss, 45000);
                    if (!mKartorSearch.requestInCityPoi(mPoiCityOption)) {
                        searchPoiFaild();
                    }
                }
            }
        }
    };
    /**
     * Set by search(key, true), so the watcher skips the one text change that search makes itself.
     */
    private boolean mIsNavVoice;
    private Runnable runnableDismiss = new Runnable() {
        @Override
        public void run() {
            // Fires 45 s after a POI search request. It acts only if the block dialog is still
            // showing, so it does nothing after a result or failure has dismissed it. Otherwise it
            // reports no result.
            if (mBlockDialog.isShowing()) {
                searchType = SEARCH_TYPE_SUGGESTION;
                mBlockDialog.dismiss();
                ViewUtils.gone(searchProgress);
                ViewUtils.visible(editClearBtn);
                dismissAllLocation();
                clearOverlay();
                ToastUtils.show(mActivity, getString(R.string.no_search_recult));
            }
        }
    };

    @OnClick(R.id.edit_clear_btn)
    void onClickClearBtn() {
        // Clearing the text fires the watcher's blank branch, which resets the search state.
        mSearchInputEt.setText("");
    }

    @OnClick(R.id.search_btn)
    void onClickSearchBtn() {
        search(mSearchInputEt.getText().toString(), false);
    }

    public void search(String key, boolean isNavVoice) {
        // For a voice or navigation search, the key is written into the input first, and the
        // watcher skips that change. A blank key starts nothing. A known device location gives a
        // nearby search of up to 50 results within 2000 m. Otherwise an in-city search is made
        // with an empty city. Both arm the 45 s timeout.
        mIsNavVoice = isNavVoice;
        if (isNavVoice) {
            mSearchInputEt.setText(key);
        }
        if (!MyTextUtils.isBlank(key)) {
            ViewUtils.gone(editClearBtn);
            ViewUtils.visible(searchProgress);
            mBlockDialog.show();
            dismissSoftInput();
            dismissDropDown();
            isInputChange = true;
            if (myLocation != null) {
                searchType = SEARCH_TYPE_POI_NEARBY;
                PoiNearbyOption mPoiNearbyOption = new PoiNearbyOption();
                mPoiNearbyOption.setKeyword("" + key);
                mPoiNearbyOption.setLocation(new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                mPoiNearbyOption.setPageCapacity(50);
                mPoiNearbyOption.setRadius(RANGE_DISTANCE);
                mHandler.postDelayed(runnableDismiss, 45000);
                if (!mKartorSearch.requestNearbyPoi(mPoiNearbyOption)) {
                    searchPoiFaild();
                }
            } else {
                searchType = SEARCH_TYPE_POI_IN_CITY;
                PoiCityOption mPoiCityOption = new PoiCityOption();
                mPoiCityOption.setCity("");
                mPoiCityOption.setKeyword(key);
                mPoiCityOption.setPageCapacity(50);
                mHandler.postDelayed(runnableDismiss, 45000);
                if (!mKartorSearch.requestInCityPoi(mPoiCityOption)) {
                    searchPoiFaild();
                }
            }
        }
    }

    private void dismissDropDown() {
        // Safe to call before the dropdown is ever created.
        if (mDropDown != null && mDropDown.isShowing()) {
            mDropDown.dismiss();
        }
    }

    private void searchInputClear() {
        // Hides the clear button and spinner, closes the dropdown, empties the pager and removes
        // all pins.
        ViewUtils.gone(editClearBtn, searchProgress);
        dismissDropDown();
        dismissAllLocation();
        clearOverlay();
    }

    private void searchSuggeationFaild() {
        // Opens the dropdown with an empty list, so the user sees the suggestion list closed
        // instead of stale entries.
        ViewUtils.visible(editClearBtn);
        ViewUtils.gone(searchProgress);
        showDropDown(new ArrayList<String>());
    }

    private void searchSuggeationSucceed(ArrayList<String> keyList) {
        // A suggestion reply that arrives after the input was cleared is ignored, so it does not
        // reopen the dropdown.
        if (!mSearchInputEt.getText().toString().equals("")) {
            ViewUtils.visible(editClearBtn);
            ViewUtils.gone(searchProgress);
            showDropDown(keyList);
        }
    }

    private void searchPoiFaild() {
        // Cancels the timeout and returns to suggestion mode, then clears pins and pager and
        // reports no result.
        mHandler.removeCallbacks(runnableDismiss);
        searchType = SEARCH_TYPE_SUGGESTION;
        mBlockDialog.dismiss();
        ViewUtils.gone(searchProgress);
        ViewUtils.visible(editClearBtn);
        dismissAllLocation();
        clearOverlay();
        ToastUtils.show(mActivity, getString(R.string.no_search_recult));
    }

    private void searchPoiSucceed(ArrayList<PoiResultEntity> list) {
        // Cancels the timeout and returns to suggestion mode before showing results. An empty list
        // clears the pins and pager with a toast; otherwise the pager shows the results from the
        // first page.
        mSearchPoiList.clear();
        mHandler.removeCallbacks(runnableDismiss);
        searchType = SEARCH_TYPE_SUGGESTION;
        mBlockDialog.dismiss();
        searchProgress.setVisibility(View.GONE);
        editClearBtn.setVisibility(View.VISIBLE);
        mSearchPoiList.addAll(list);

        if (list.size() == 0) {
            dismissAllLocation();
            clearOverlay();
            ToastUtils.show(mActivity, getString(R.string.no_search_recult));
        } else {
            showPoiLocation();
            if (mSearchPoiList.size() > 0) {
                poiPager.scrollToPosition(0);
            }
        }
    }

    //移除所有位置
    private void dismissAllLocation() {
        // Empties the pager list and hides the pager, but only while canUpdate is true.
        if (canUpdate) {
            mPoiList.clear();
            poiAdapter.setDataList(mPoiList);
            ViewUtils.gone(poiPager);
        }
    }

    //选择我的位置
    private void showMyLocation() {
        // Replaces the pager content with the single my-location entry, or hides the pager when
        // there is no device location yet.
        if (canUpdate) {
            mPoiList.clear();
            if (myLocation == null) {
                ViewUtils.gone(poiPager);
            } else {
                ViewUtils.visible(poiPager);
                mPoiList.add(myLocation);
                poiAdapter.setDataList(mPoiList);
            }
        }
    }

    //显示自建图层列表
    private void showPoiLocation() {
        // Copies the last results into the pager list and refreshes their distances.
        if (canUpdate) {
            ViewUtils.visible(poiPager);
            mPoiList.clear();
            mPoiList.addAll(mSearchPoiList);
            poiAdapter.setDataList(mPoiList);
            calculateDistance();
        }
    }

    private void calculateDistance() {
        // Distances are measured from the device location in myLocation, not from the car. Nothing
        // is done before the first location arrives.
        if (myLocation != null && mPoiList != null) {
            for (PoiResultEntity poi : mPoiList) {
                poi.setDistance(KartorMapUtils.getDistance(new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude()),
                        new KartorMapLatLng(poi.getLatitude(), poi.getLongitude())));
            }
            if (canUpdate) {
                poiAdapter.notifyDataSetChanged();
            }
        }
    }

    private void dismissSoftInput() {
        ViewUtils.hideSoftInput(mActivity);
    }

    //地图上的标志
    private void addOverlay(int position) {
        // Redraws every pin from the pager list. Each unselected entry gets a red pin numbered i +
        // 1, and the selected one a blue pin numbered position + 1 with the map centred on it.
        // Example: 3 results at position 1 give red 1, blue 2, red 3. The POI listener caps
        // results at 10, so pin numbers run from 1 to 10. An empty list simply clears the map.
        if (mPoiList != null && mPoiList.size() > 0) {
            mMapManager.clearMapMarkers();
            for (int i = 0; i < mPoiList.size(); i++) {
                if (i != position) {
                    PoiResultEntity poi = mPoiList.get(i);
                    KartorMapLatLng point = new KartorMapLatLng(poi.getLatitude(), poi.getLongitude());
                    int indentify = getResources().getIdentifier(mActivity.getPackageName() + ":drawable/ico_pin_red_"
                            + (i + 1), null, null);
                    Bundle extraInfo = new Bundle();
                    extraInfo.putInt("index", i);
                    KartorMapMarker marker = new KartorMapMarker();
                    marker.setMarkerSrcId(indentify);
                    marker.setLatLng(point);
                    marker.setExtraInfo(extraInfo);
                    marker.setType(MARK_TYPE_POI_NAV);
                    mMapManager.addOverlayItem(marker);
                }
            }

            // A position of -1 or one past the list end draws only red pins and does not move the
            // map.
            if (position != -1 && mPoiList.size() > position) {
                PoiResultEntity poi = mPoiList.get(position);
                KartorMapLatLng point = new KartorMapLatLng(poi.getLatitude(), poi.getLongitude());
                int indentify = getResources().getIdentifier(mActivity.getPackageName() + ":drawable/ico_pin_blue_"
                        + (position + 1), null, null);
                Bundle extraInfo = new Bundle();
                extraInfo.putInt("index", position);
                KartorMapMarker marker = new KartorMapMarker();
                marker.setMarkerSrcId(indentify);
                marker.setLatLng(point);
                marker.setExtraInfo(extraInfo);
                marker.setType(MARK_TYPE_POI_NAV);
                mMapManager.addOverlayItem(marker);
                mMapManager.setCenter(point);
            }
        } else {
            mMapManager.clearMapMarkers();
        }
    }


    /**
     * True between a near instruction and the first POI result. That result is then drawn as
     * nearby markers and the flag is cleared.
     */
    private boolean isNearInstructionEvent = false;
    /**
     * Selected pager page, also used by the dropdown's tap detection. The marker click handler
     * compares against it to choose between redrawing and scrolling.
     */
    private int position = 0;

    ISearch.OnPoiSearchListener mOnPoiSearchListener = new ISearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearch(List<PoiResult> result) {
            // Each reply first removes nearby markers and popup. In near mode the results become
            // selectable nearby markers. The map is framed around them when there are results and
            // a car position above 1 in both coordinates, or zoomed to 14 on the car when no range
            // can be built.
            clearPoiAndPopupMarkers();
            if (isNearInstructionEvent) {
                DriveModeMarker marker;
                List<KartorMapLatLng> latLngs = new ArrayList<KartorMapLatLng>();
                for (int i = 0; result != null && i < result.size(); i++) {
                    PoiResult poi = result.get(i);
                    marker = new DriveModeMarker();
                    marker.setTitle(poi.getName());
                    marker.setLatLng(poi.getLocation());
                    marker.setMarkerSrcId(getResources().getIdentifier(mActivity.getPackageName()
                            + ":drawable/" + mCurrInsEnum.getMarkerResName(), null, null));
                    marker.setType(MARK_TYPE_NEAR_POI);
                    marker.setPosition(i);
                    mMapManager.addOverlayItem(marker);
                    mPoiMarkers.add(marker);
                    latLngs.add(poi.getLocation());
                }

                if (result != null && !result.isEmpty() && mCurrLatLng != null && mCurrLatLng.lat > 1 && mCurrLatLng.lng > 1) {
                    MapRange mapRange = KartorMapUtils.getMapRange(latLngs);
                    if (mapRange != null) {
                        mMapManager.frameMap(mapRange);
                    } else {
                        mMapManager.zoomAndCenterTo(14, mCurrLatLng);
                    }
                }
                isNearInstructionEvent = false;
            } else {
                // In search mode at most 10 results are converted into pager entries with address,
                // city, name and coordinates.
                ArrayList<PoiResultEntity> resultList = new ArrayList<PoiResultEntity>();
                if (result != null) {
                    for (PoiResult info : result) {
                        PoiResultEntity poi = new PoiResultEntity();
                        poi.setAddress(info.getAddress());
                        poi.setCity(info.getCity());
                        poi.setName(info.getName());
                        poi.setLatitude(info.getLocation().lat);
                        poi.setLongitude(info.getLocation().lng);
                        resultList.add(poi);
                        if (resultList.size() >= 10) {
                            break;
                        }
                    }
                }
                if (resultList.isEmpty()) {
                    // An empty nearby result is retried once as an in-city search with the current
                    // input text and myLocation's city. searchType changes first, so an empty
                    // second reply goes to searchPoiSucceed and shows the no-result toast.
                    // Example: nearby gives nothing, the in-city search gives nothing, the user
                    // sees the toast.
                    if (searchType == SEARCH_TYPE_POI_NEARBY) {
                        searchType = SEARCH_TYPE_POI_IN_CITY;
                        if (myLocation != null) {
                            PoiCityOption mPoiCityOption = new PoiCityOption();
                            mPoiCityOption.setCity(myLocation.getCity() == null ? "" : myLocation.getCity());
                            mPoiCityOption.setKeyword(mSearchInputEt.getText().toString());
                            mPoiCityOption.setPageCapacity(50);
                            mHandler.postDelayed(runnableDismiss, 45000);
                            if (!mKartorSearch.requestInCityPoi(mPoiCityOption)) {
                                searchPoiFaild();
                            }
                        } else {
                            PoiCityOption mPoiCityOption = new PoiCityOption();
                            mPoiCityOption.setCity("");
                            mPoiCityOption.setKeyword(mSearchInputEt.getText().toString());
                            mPoiCityOption.setPageCapacity(50);
                            mHandler.postDelayed(runnableDismiss, 45000);
                            if (!mKartorSearch.requestInCityPoi(mPoiCityOption)) {
                                searchPoiFaild();
                            }
                        }
                    } else {
                        searchPoiSucceed(resultList);
                    }
                } else {
                    searchPoiSucceed(resultList);
                }
            }
        }
    };

}
