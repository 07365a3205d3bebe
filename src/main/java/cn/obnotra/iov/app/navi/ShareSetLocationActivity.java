/*
 * Lets the user search for a place on a map and either navigate to it or pick it as a waypoint or
 * destination for the caller. A non-empty text change normally requests suggestions, which are
 * deduplicated and shown in a popup list. Tapping a row changes searchType and rewrites the text,
 * so the same text watcher then runs a POI search instead. Up to ten POI results fill a looping
 * horizontal pager and numbered map markers, and an empty nearby search is retried once within a
 * city. The device location is reverse-geocoded into a "my position" entry that is the search
 * centre and the origin for distances. A 45-second delayed runnable, paired with a blocking
 * dialog, ends searches that never answer.
 */
package cn.obnotra.iov.app.navi;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.listener.OnMapViewTouchListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.PoiCityOption;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.model.SuggestionOption;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.database.DbHelperGeocodingAddress;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.KartorMapEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.entity.PassPointResJo;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.obnotra.iov.app.widget.looppager.RecyclerViewPager;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cqsijian.android.geocoding.addressloader.TextAware;
import com.cqsijian.android.geocoding.addressloader.assist.FailReason;
import com.cqsijian.android.geocoding.addressloader.listener.AddressLoadingListener;
import com.cqsijian.android.geocoding.addressloader.util.MemoryCacheUtil;
import com.cqsijian.android.util.location.CoordinateType;

import java.util.ArrayList;
import java.util.List;

public class ShareSetLocationActivity extends BaseActivity implements View.OnTouchListener,
        TextWatcher, ISearch.OnPoiSearchListener, ISearch.OnSuggestionSearchListener, OnSwitchFragmentListener {

    /**
     * Values of mUseType. Navigation is the default when the extra is absent. Any other value
     * changes the title and hides the map action bar, and types 2 and 3 also set the pager icon.
     */
    public static final int USE_TYPE_FOR_NAVIGATION = 1;  //导航使用
    public static final int USE_TYPE_FOR_CHOOSE_PATH_LOCATION = 2; //选择途经点使用
    public static final int USE_TYPE_FOR_CHOOSE_DESTINATION = 3; //选择目的地使用
    private static final int PAGE_CAPACITY = 10;
    /**
     * Passed as setRadius to every nearby POI request.
     */
    private static final int RANGE_DISTANCE = 150000;
    public static final String USE_TYPE_KEY = "map_use_type_key";
    /**
     * CHOOSE_POSITION_KEY and LOCATION_KEY are read from the launching intent and also written
     * into the result intent when a SetLocationEvent arrives.
     */
    public static final String CHOOSE_POSITION_KEY = "choose_position_key";
    public static final String LOCATION_KEY = "destination_choose_location_key";
    public static final String ICON_KEY = "map_key_icon";

    /**
     * Values of searchType. SUGGEATION makes the next non-empty text change ask for suggestions,
     * and any other value makes it run a POI search. POI_NEARBY also tells onPoiSearch to retry an
     * empty result as an in-city search.
     */
    private static final int SEARCH_TYPE_SUGGEATION = 1;
    private static final int SEARCH_TYPE_POI_NEARBY = 2;
    private static final int SEARCH_TYPE_POI_INCITY = 3;
    /**
     * Icons given to the pager adapter for the waypoint and destination use types.
     */
    private static final int DESTINATION_RES = R.drawable.set_destination_down_btn;
    private static final int PATH_LOCATION_RES = R.drawable.set_path_location_down_btn;

    @BindView(R.id.search_progress)
    ProgressBar searchProgress;
    @BindView(R.id.edit_clear_btn)
    Button editClearBtn;
    @BindView(R.id.search_input)
    EditText mSearchEdt;
    @BindView(R.id.poi_pager)
    LoopRecyclerViewPager poiPager;
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    @BindView(R.id.view_pager_layout)
    RelativeLayout mPoiPagerLayout;
    @BindView(R.id.map_action_layout)
    LinearLayout mMapActionLayout;
    @BindView(R.id.kplay_arrow_layout)
    RelativeLayout mViewPagerArrowLayout;

    /**
     * Set by the pager callback to the current page modulo the list size, and also overwritten by
     * onTouch with the drop-down row under the finger.
     */
    private int position; //当期那viewpager所在中的位置(viewpager是一个item大小的滑动，所以只取第一个时的位置)
    private PopupWindow mDropDown;
    private ListView mListView;
    private WithImageButton mFooterTextView;

    private KartorSearch mKartorSearch;
    private KartorMapManager mMapManager;
    private NavVoiceFragment mNavVoiceFragment;

    /**
     * City of the last tapped suggestion, reset to null whenever a suggestion request starts. When
     * it is non-blank, a POI search is limited to that city.
     */
    private String mSearchCity;
    private int searchType = SEARCH_TYPE_SUGGEATION;
    private PoiSearchAdapter poiAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * mPoiList is what the pager and the markers show. mSearchPoiList keeps the latest POI
     * results, so showMyLocation can replace the pager content and showPoiLocation can restore the
     * results later.
     */
    private ArrayList<PoiResultEntity> mPoiList = new ArrayList<>();
    private ArrayList<PoiResultEntity> mSearchPoiList = new ArrayList<>();
    /**
     * Null until the first reverse-geocode completes. It is the nearby-search centre, the distance
     * origin and the source of the suggestion city.
     */
    private PoiResultEntity myLocation;
    private KeyAdapter keyAdapter;
    /**
     * Becomes true once a POI search starts or a suggestion is tapped. After that, location
     * updates no longer put "my position" into the pager.
     */
    private boolean isInputChange;
    /**
     * When true, the next non-empty text change is consumed without searching. This lets code call
     * setText right before calling search() without also starting a suggestion request.
     */
    private boolean mIsVoiceNav;
    /**
     * Keeps the automatic search of the passed-in address to a single run, even though location
     * callbacks can repeat.
     */
    private boolean mSearchInitAddr = false;

    private Handler mHandle;
    /**
     * Cleared in onDestroy so that late callbacks skip adapter and pager updates.
     */
    private boolean canUpdate;
    /**
     * lastX, lastY and lastTime track the current touch on the drop-down list so onTouch can tell
     * a tap from a scroll.
     */
    private float lastX;
    private float lastY;
    private long lastTime;
    private int mUseType;
    private PassPointResJo mSelectAddr;
    /**
     * mIconId 0 means no icon on the search field. mPosition defaults to -1 and is handed back
     * unchanged in the result.
     */
    private int mIconId;
    private int mPosition;

    /**
     * Timeout for POI searches, posted 45000 ms after each request. If the blocking dialog is
     * still up, it treats the search as having no result, the same way searchPoiFaild does. The
     * success and failure paths and onDestroy remove it.
     */
    private Runnable runnableDismiss = new Runnable() {
        @Override
        public void run() {
            if (mBlockDialog.isShowing()) {
                searchType = SEARCH_TYPE_SUGGEATION;
                mBlockDialog.dismiss();
                searchProgress.setVisibility(View.GONE);
                editClearBtn.setVisibility(View.VISIBLE);
                dismissAllLocation();
                clearOverlay();
                ToastUtils.show(mActivity, getString(R.string.no_search_recult));
            }
        }
    };

    /**
     * Builds the launch intent with the keys read by loadParams. For the non-navigation use types,
     * an address in passPoint is searched automatically once the device location is geocoded.
     */
    public static Intent newIntent(Context context, PageInfo pageInfo, PassPointResJo passPoint,
                                   int useType, int iconId, int choosePosition) {
        Intent intent = new Intent(context, ShareSetLocationActivity.class);
        intent.putExtra("pageInfo", pageInfo);
        intent.putExtra(LOCATION_KEY, passPoint);
        intent.putExtra(USE_TYPE_KEY, useType);
        intent.putExtra(ICON_KEY, iconId);
        intent.putExtra(CHOOSE_POSITION_KEY, choosePosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadParams must run before initView, which reads mUseType and mIconId. initMap must run
        // before initListener, which attaches listeners to mMapManager. The objects made in
        // initData are only used later, from callbacks.
        loadParams();
        initView();
        initMap();
        initListener();
        initData(savedInstanceState);
        // The check keeps the activity from registering twice on the global event bus.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1270005"};
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts a timed statistics event that onStop ends with the same id.
        KartorStatsCommonAgent.onStartTimeEvent("1501");
    }

    private void loadParams() {
        Intent intent = getIntent();
        mSelectAddr = (PassPointResJo) intent.getSerializableExtra(LOCATION_KEY);
        mUseType = intent.getIntExtra(USE_TYPE_KEY, USE_TYPE_FOR_NAVIGATION);
        mIconId = intent.getIntExtra(ICON_KEY, 0);
        mPosition = intent.getIntExtra(CHOOSE_POSITION_KEY, -1);
    }

    private void initView() {
        // The content view must be set before ButterKnife.bind, because the @BindView ids are
        // looked up in it.
        setContentView(R.layout.activity_share_set_location);

        bindHeaderView();
        ButterKnife.bind(this);

        // Choosing mode: different title, no map action bar, and the caller's icon on the search
        // field when one was passed.
        if (mUseType != USE_TYPE_FOR_NAVIGATION) {
            setHeaderTitle(getString(R.string.choose_location));
            mMapActionLayout.setVisibility(View.GONE);
            if (mIconId != 0) {
                mSearchEdt.
                        setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(mIconId), null, null, null);
            }
        } else {
            setHeaderTitle(getString(R.string.navigation));
        }

        setPageInfoStatic();
        setLeftTitle();
    }

    private void initMap() {
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager());
        mMapTrafficSwitchButton.setMapManager(mMapManager);

        mKartorSearch = new KartorSearch();
        mKartorSearch.setOnSuggestionSearchListener(this);
        mKartorSearch.setOnPoiSearchListener(this);
    }

    private void initListener() {
        // The scale control is shown while the map moves and hidden 1000 ms after a move ends. The
        // null checks matter because onDestroy sets mMapManager to null while a delayed hide may
        // still be pending.
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                //什么都不做
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                //什么都不做
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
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
            }
        });

        mSearchEdt.addTextChangedListener(this);
        // A tap on the field while it is empty shows the search history. Each entry is wrapped as
        // SuggestionResult JSON, so keyAdapter reads history in the same format as live
        // suggestions, and the clear-history footer is added.
        mSearchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(mActivity, "main_navigation_search");
                if ("".equals(mSearchEdt.getText().toString())) {
                    List<NaviAddrInfo> histories = NavSearchHistoryController.getSearchHistoryList(mActivity);
                    ArrayList<String> list = new ArrayList<>();
                    if (histories != null) {
                        for (int i = 0; i < histories.size(); i++) {
                            SuggestionResult result = new SuggestionResult();
                            result.setKey(histories.get(i).address);
                            result.setCity(histories.get(i).cityName);
                            list.add(MyJsonUtils.beanToJson(result));
                        }
                    }
                    showDropDown(list, true);
                }
            }
        });

        poiAdapter = new PoiSearchAdapter(mActivity, true);
        if (mUseType == USE_TYPE_FOR_CHOOSE_PATH_LOCATION) {
            poiAdapter.setIconResId(PATH_LOCATION_RES);
        } else if (mUseType == USE_TYPE_FOR_CHOOSE_DESTINATION) {
            poiAdapter.setIconResId(DESTINATION_RES);
        }

        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        poiPager.setTriggerOffset(0.5f);
        poiPager.setFlingFactor(0.25f);
        poiPager.setLayoutManager(mLinearLayoutManager);
        poiPager.setAdapter(poiAdapter);
        // The pager loops, so newPosition can go past the list size and the modulo maps it back.
        // For example, with 3 items, newPosition 7 gives 1, and marker 1 is drawn as selected.
        poiPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(boolean isForward, int oldPosition, int newPosition) {
                if (mPoiList == null || mPoiList.isEmpty()) {
                    position = 0;
                } else {
                    position = newPosition % mPoiList.size();
                    addOverlay(position);
                }
            }
        });
        // A finger down on the map hides both the keyboard and the suggestion popup.
        mMapManager.setOnMapViewTouchListener(new OnMapViewTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissSoftInput();
                    dismissDropDown();
                }
            }
        });
        //marker 点击事件
        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker marker) {
                StatisticsUtils.onEvent(mActivity, "main_navigation_choose");
                showPoiLocation();

                Bundle bundle = marker.getExtraInfo();
                int selectIndex = bundle.getInt("index");
                if (poiAdapter.getItemCount() == 0) {
                    return;
                }

                if (position == selectIndex) {
                    addOverlay(selectIndex);
                } else {
                    poiPager.smoothScrollToPosition(selectIndex);
                }
            }
        });

        // Each device location is reverse-geocoded into myLocation with type 1. The city comes
        // from the database cache under the same key the memory cache uses. If there is no cached
        // row, the city stays null and suggestions are requested with an empty city.
        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(final KartorMapLatLng currLocation) {
                AddressLoader.getInstance()
                        .loadAddress(currLocation.lat, currLocation.lng,
                                CoordinateType.BD09_LL, new AddressLoadingListener() {
                            @Override
                            public void onLoadingStarted(double latitude, double longitude,
                                                         CoordinateType coordinateType, final TextAware textAware) {
                            }

                            @Override
                            public void onLoadingFailed(double latitude, double longitude,
                                                        CoordinateType coordinateType,
                                                        final TextAware textAware, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(double latitude, double longitude,
                                                          CoordinateType coordinateType,
                                                          final TextAware textAware, CharSequence address) {
                                // The geocode finishes asynchronously and may arrive after the
                                // activity is gone.
                                if (isDestroyedCompat()) {
                                    return;
                                }

                                String key = MemoryCacheUtil.generateKey(latitude, longitude, coordinateType);
                                GeoCodingAddressDO cacheAddressDO = DbHelperGeocodingAddress.getAddress(key);

                                myLocation = new PoiResultEntity();
                                myLocation.setType(1);
                                myLocation.setAddress("" + address.toString());
                                myLocation.setName(getString(R.string.my_position));
                                myLocation.setLongitude(longitude);
                                myLocation.setLatitude(latitude);
                                if (cacheAddressDO != null) {
                                    myLocation.setCity(cacheAddressDO.addressCity);
                                }

                                // "My position" replaces the pager only in navigation mode and
                                // only before the user has searched.
                                if (!isInputChange && mUseType == USE_TYPE_FOR_NAVIGATION) {
                                    showMyLocation();
                                }

                                calculateDistance();

                                // One-time search of the caller's address. Setting mIsVoiceNav
                                // first makes the synchronous text change from setText return
                                // early, so search() alone starts the POI request.
                                if (mUseType != USE_TYPE_FOR_NAVIGATION
                                        && !mSearchInitAddr
                                        && mSelectAddr != null
                                        && MyTextUtils.isNotBlank(mSelectAddr.address)) {
                                    mSearchInitAddr = true;
                                    mIsVoiceNav = true;
                                    mSearchEdt.setText(mSelectAddr.address);
                                    search(mSelectAddr.address, false);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(double latitude, double longitude,
                                                           CoordinateType coordinateType,
                                                           TextAware textAware) {
                                //什么都不做
                            }
                        });
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        keyAdapter = new KeyAdapter(mActivity);
        mBlockDialog = new BlockDialog(mActivity);
        // The dialog is not cancelable, so it closes only on search success, failure or timeout.
        mBlockDialog.setCancelable(false);

        canUpdate = true;
        mHandle = new Handler();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring the view state puts the old text back into the field, which the watcher sees.
        // Emptying it afterwards runs searchInputClear, so the screen starts with no popup, pager
        // or markers.
        mSearchEdt.setText("");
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
        // canUpdate is cleared first so that search callbacks arriving during teardown skip pager
        // updates. The pending timeout is also removed here.
        canUpdate = false;
        if (mHandle != null) {
            mHandle.removeCallbacks(runnableDismiss);
        }

        if (mKartorSearch != null) {
            mKartorSearch.destroy();
        }

        if (mMapManager != null) {
            mMapManager.onDestroy();
            // Set to null so that delayed map runnables find no manager and do nothing.
            mMapManager = null;
        }

        dismissDropDown();
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the popup but is still passed on to super, so it also acts as a normal back
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissDropDown();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the keyboard through the focused view's window token, and does nothing when no view
     * has focus.
     */
    private void dismissSoftInput() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The footer and popup are created on the first call and then reused. keys holds
     * SuggestionResult objects serialized to JSON.
     */
    private void showDropDown(ArrayList<String> keys, boolean isShowHistory) {
        if (mFooterTextView == null) {
            mFooterTextView = new WithImageButton(mActivity);
            mFooterTextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.dip2px(mActivity, 44)));
            mFooterTextView.setGravity(Gravity.CENTER);
            mFooterTextView.setButtonText(getString(R.string.clear_search_history));
            mFooterTextView.setButtonTextColor(getResources().getColor(R.color.btn_black_text_color_selector));
            mFooterTextView.showTopDivider(false);
            mFooterTextView.setBackgroundColor(getResources().getColor(R.color.white));
            mFooterTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDropDown();
                    // Clears the stored navigation history for the current user and closes the
                    // popup.
                    SharedPreferencesUtils.clearNavHistoryRecord(mActivity, getUserId_2());
                }
            });
        }

        if (mDropDown == null) {
            View popContentView = LayoutInflater.from(this).inflate(R.layout.poi_search_drop_down, null);
            mDropDown = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.dip2px(mActivity, 213));
            mDropDown.setBackgroundDrawable(new ColorDrawable(0));
            // Keeps the keyboard up and allows input while the popup is showing, so the user can
            // keep typing under it.
            mDropDown.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mDropDown.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mDropDown.setOutsideTouchable(false);
            mListView = (ListView) popContentView.findViewById(R.id.suggestion_list);
            mListView.setAdapter(keyAdapter);
            // Row taps go through this activity's onTouch rather than an item click listener.
            mListView.setOnTouchListener(this);
        }

        // The footer is removed every time and added back only for history, so it appears at most
        // once and never under live suggestions.
        try {
            mListView.removeFooterView(mFooterTextView);
        } catch (Exception ignore) {

        }
        if (isShowHistory) {
            mListView.addFooterView(mFooterTextView);
        }

        // Fewer than 3 rows wrap their content, and 3 or more use a fixed 213 dp. For example, 2
        // keys give a wrap-content popup, while 5 keys give 213 dp and a scrolling list.
        int size = keys.size();
        if (size < 3) {
            mDropDown.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            mDropDown.setHeight(ViewUtils.dip2px(mActivity, 213));
        }
        // An empty key list hides the list but still shows the popup; searchSuggeationFaild relies
        // on this.
        mListView.setVisibility(keys.isEmpty() ? View.GONE : View.VISIBLE);
        keyAdapter.setData(mSearchEdt.getText().toString(), keys);

        // The popup is not shown over a destroyed activity's window.
        if (!isDestroyedCompat()) {
            mDropDown.showAsDropDown(findViewById(R.id.search_layout), 0, 0);
        }
    }

    private void dismissDropDown() {
        if (mDropDown != null && mDropDown.isShowing()) {
            mDropDown.dismiss();
        }
    }

    //清空并隐藏横滑列表
    private void dismissAllLocation() {
        // Empties the pager data and hides it, unless the activity has been destroyed.
        if (canUpdate) {
            mPoiList.clear();
            poiAdapter.setDataList(mPoiList);
            ViewUtils.gone(mPoiPagerLayout);
        }
    }

    //显示我的位置
    private void showMyLocation() {
        // The arrows are hidden because this pager holds at most one item.
        ViewUtils.gone(mViewPagerArrowLayout);
        if (canUpdate) {
            mPoiList.clear();
            if (myLocation == null) {
                ViewUtils.gone(mPoiPagerLayout);
            } else {
                ViewUtils.visible(mPoiPagerLayout);
                mPoiList.add(myLocation);
                poiAdapter.setDataList(mPoiList);
            }
        }
    }

    //显示poi
    private void showPoiLocation() {
        // Copies the stored search results into the pager and refreshes their distances. The arrow
        // visibility below is updated even after destroy.
        if (canUpdate) {
            ViewUtils.visible(mPoiPagerLayout);
            mPoiList.clear();
            mPoiList.addAll(mSearchPoiList);
            poiAdapter.setDataList(mPoiList);

            calculateDistance();
        }
        // Arrows are hidden when there is at most one item, since paging would not move.
        if (mPoiList.size() <= 1) {
            ViewUtils.gone(mViewPagerArrowLayout);
        } else {
            ViewUtils.visible(mViewPagerArrowLayout);
        }
    }

    private void clearOverlay() {
        mMapManager.clearMapMarkers();
    }

    /**
     * Redraws every marker. Unselected items get red pins and the selected item gets a blue pin,
     * drawn last, with the map centred on it. Drawables are found by name with suffix i + 1, so 3
     * items with 1 selected give red _1 and _3 and blue _2. -1 draws only red pins and does not
     * centre.
     */
    private void addOverlay(int selectPosition) {
        if (mPoiList == null || mPoiList.size() <= 0) {
            mMapManager.clearMapMarkers();
            return;
        }
        mMapManager.clearMapMarkers();

        for (int i = 0; i < mPoiList.size(); i++) {
            if (i != selectPosition) {
                PoiResultEntity item = mPoiList.get(i);
                KartorMapLatLng latLng = new KartorMapLatLng(item.getLatitude(), item.getLongitude());
                // getIdentifier returns 0 when no drawable has that name.
                int image = getResources().getIdentifier(getPackageName() + ":drawable/"
                        + "ico_pin_red_" + (i + 1), null, null);
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                KartorMapMarker marker = new KartorMapMarker();
                marker.setMarkerSrcId(image);
                marker.setLatLng(latLng);
                marker.setExtraInfo(bundle);

                mMapManager.addOverlayItem(marker);
            }
        }

        if (selectPosition != -1 && mPoiList.size() > selectPosition) {
            PoiResultEntity item = mPoiList.get(selectPosition);
            KartorMapLatLng latLng = new KartorMapLatLng(item.getLatitude(), item.getLongitude());
            int image = getResources().getIdentifier(getPackageName() + ":drawable/"
                    + "ico_pin_blue_" + (selectPosition + 1), null, null);
            Bundle bundle = new Bundle();
            bundle.putInt("index", selectPosition);
            KartorMapMarker marker = new KartorMapMarker();
            marker.setMarkerSrcId(image);
            marker.setLatLng(latLng);
            marker.setExtraInfo(bundle);

            mMapManager.addOverlayItem(marker);
            mMapManager.setCenter(latLng);
        }
    }

    /**
     * 计算所有点的与我的位置的距离
     */
    private void calculateDistance() {
        // Needs myLocation as the origin. The distance is set on every pager entry, and the
        // adapter is notified only while canUpdate holds.
        if (myLocation == null || mPoiList == null) {
            return;
        }

        for (PoiResultEntity entity : mPoiList) {
            entity.setDistance(KartorMapUtils.getDistance(
                    new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude()),
                    new KartorMapLatLng(entity.getLatitude(), entity.getLongitude())));
        }
        if (canUpdate) {
            poiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索输入清空
     */
    private void searchInputClear() {
        // Runs whenever the field becomes empty: hides the progress and clear button and removes
        // the popup, pager and markers.
        editClearBtn.setVisibility(View.GONE);
        searchProgress.setVisibility(View.GONE);
        dismissDropDown();
        dismissAllLocation();
        clearOverlay();
    }

    /**
     * 模糊查询 未查询到结果
     */
    private void searchSuggeationFaild() {
        // Used when requestSuggestion returns false. It shows the clear button again and an empty
        // popup.
        editClearBtn.setVisibility(View.VISIBLE);
        searchProgress.setVisibility(View.GONE);
        showDropDown(new ArrayList<String>(), false);
    }

    /**
     * 查询到结果时的处理
     *
     * @param keys 模糊查询后的结果
     */
    private void searchSuggeationSucceed(ArrayList<String> keys) {
        // If the field was emptied while the request was in flight, late suggestions are dropped
        // so the popup does not come back over a cleared field.
        if (!mSearchEdt.getText().toString().equals("")) {
            editClearBtn.setVisibility(View.VISIBLE);
            searchProgress.setVisibility(View.GONE);
            showDropDown(keys, false);
        }
    }

    /**
     * 查询失败时处理
     */
    private void searchPoiFaild() {
        // Cancels the timeout and sets searchType back to SUGGEATION, so the next typing asks for
        // suggestions again.
        mHandle.removeCallbacks(runnableDismiss);
        searchType = SEARCH_TYPE_SUGGEATION;
        mBlockDialog.dismiss();
        searchProgress.setVisibility(View.GONE);
        editClearBtn.setVisibility(View.VISIBLE);
        dismissAllLocation();
        clearOverlay();
        ToastUtils.show(mActivity, getString(R.string.no_search_recult));
    }

    /**
     * 搜索到点的处理
     *
     * @param pointList 点
     */
    private void searchPoiSucceed(ArrayList<PoiResultEntity> pointList) {
        // The old results are cleared before the new ones are copied in. An empty list gives the
        // "no result" toast, and otherwise the pager starts at its first page.
        mSearchPoiList.clear();
        mHandle.removeCallbacks(runnableDismiss);
        searchType = SEARCH_TYPE_SUGGEATION;
        mBlockDialog.dismiss();
        searchProgress.setVisibility(View.GONE);
        editClearBtn.setVisibility(View.VISIBLE);
        mSearchPoiList.addAll(pointList);
        if (pointList.size() == 0) {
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

    @Override
    public void afterTextChanged(Editable s) {
        // Routes text changes. Empty text clears the screen, and a pending mIsVoiceNav flag
        // swallows one change. In SUGGEATION mode it requests suggestions. Otherwise it runs a POI
        // search: in mSearchCity if that is set, else nearby around myLocation, else in-city with
        // an empty city.
        if (s.toString().equals("")) {
            searchInputClear();
        } else {
            if (mIsVoiceNav) {
                mIsVoiceNav = false;
                return;
            }
            if (searchType == SEARCH_TYPE_SUGGEATION) {
                // Resets the city of an earlier tapped suggestion, so a new query is not tied to
                // it.
                mSearchCity = null;
                editClearBtn.setVisibility(View.GONE);
                searchProgress.setVisibility(View.VISIBLE);
                dismissDropDown();
                if (myLocation != null) {
                    SuggestionOption option = new SuggestionOption();
                    // The suggestion city comes from the geocoded location, or an empty string
                    // when it is unknown.
                    option.setCity(myLocation.getCity() != null ? myLocation.getCity() : "");
                    option.setKeyword(s.toString());
                    if (!mKartorSearch.requestSuggestion(option)) {
                        searchSuggeationFaild();
                    }
                } else {
                    SuggestionOption option = new SuggestionOption();
                    option.setCity("");
                    option.setKeyword(s.toString());
                    if (!mKartorSearch.requestSuggestion(option)) {
                        searchSuggeationFaild();
                    }
                }
            } else {
                editClearBtn.setVisibility(View.GONE);
                searchProgress.setVisibility(View.VISIBLE);
                mBlockDialog.show();
                dismissSoftInput();
                dismissDropDown();
                // A tapped suggestion with city X arrives here with searchType NEARBY, and the
                // search runs within X, switching searchType to INCITY.
                if (MyTextUtils.isNotBlank(mSearchCity)) {
                    searchType = SEARCH_TYPE_POI_INCITY;
                    PoiCityOption option = new PoiCityOption();
                    option.setCity(mSearchCity);
                    option.setKeyword(s.toString());
                    option.setPageCapacity(50);
                    // The timeout is posted before the request. If the request is rejected at
                    // once, searchPoiFaild removes it straight away.
                    mHandle.postDelayed(runnableDismiss, 45000);
                    if (!mKartorSearch.requestInCityPoi(option)) {
                        searchPoiFaild();
                    }
                } else if (myLocation != null) {
                    searchType = SEARCH_TYPE_POI_NEARBY;
                    PoiNearbyOption option = new PoiNearbyOption();
                    option.setKeyword(s.toString());
                    option.setLocation(new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                    option.setPageCapacity(50);
                    option.setRadius(RANGE_DISTANCE);
                    mHandle.postDelayed(runnableDismiss, 45000);
                    if (!mKartorSearch.requestNearbyPoi(option)) {
                        searchPoiFaild();
                    }
                } else {
                    searchType = SEARCH_TYPE_POI_INCITY;
                    PoiCityOption option = new PoiCityOption();
                    option.setCity("");
                    option.setKeyword(s.toString());
                    option.setPageCapacity(50);
                    mHandle.postDelayed(runnableDismiss, 45000);
                    if (!mKartorSearch.requestInCityPoi(option)) {
                        searchPoiFaild();
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //do nothing
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                lastTime = System.currentTimeMillis();
                position = ((ListView) v).pointToPosition((int) lastX, (int) lastY);
                return false; //将事件继续传递下去
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                int canceSpace = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(upX - lastX) > canceSpace || Math.abs(upY - lastY) > canceSpace) {
                    position = -1;
                }

                // keyAdapter.getCount excludes the footer, while pointToPosition counts it. With 4
                // history rows, a tap on the footer gives 4, which is not treated as a key.
                if (position == -1 || position >= keyAdapter.getCount()
                        || System.currentTimeMillis() - lastTime >= 200) {
                    return false;
                } else {
                    isInputChange = true;
                    // Switching to a POI mode makes the setText below run a POI search rather than
                    // another suggestion request.
                    searchType = SEARCH_TYPE_POI_NEARBY;
                    StatisticsUtils.onEvent(mActivity, "main_navigation_recommend");
                    if (keyAdapter.getItem(position) != null) {
                        mSearchCity = keyAdapter.getItem(position).getCity();
                        mSearchEdt.setText(keyAdapter.getItem(position).getKey());
                    }
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                int canceSpace1 = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(moveX - lastX) > canceSpace1 || Math.abs(moveY - lastY) > canceSpace1) {
                    position = -1;
                }
                lastX = moveX;
                lastY = moveY;
                return false;
        }
        return false;
    }

    @OnClick(R.id.edit_clear_btn)
    void onClickClearBtn() {
        // Emptying the field makes the watcher run searchInputClear.
        mSearchEdt.setText("");
    }

    @OnClick(R.id.search_btn)
    void onClickSearchBtn() {
        // Searches the text as typed, using whatever mSearchCity is left from the last tapped
        // suggestion unless a suggestion request has cleared it since.
        search(mSearchEdt.getText().toString(), false);
    }

    /**
     * Runs a POI search directly, with the same three-way choice of city, nearby or empty city as
     * afterTextChanged. When isVoiceNav is true, the text is put into the field first and its
     * watcher call is swallowed. An empty name does nothing.
     */
    private void search(String name, boolean isVoiceNav) {
        mIsVoiceNav = isVoiceNav;
        if (isVoiceNav) {
            mSearchEdt.setText(name);
        }
        if (!name.equals("")) {
            editClearBtn.setVisibility(View.GONE);
            searchProgress.setVisibility(View.VISIBLE);
            mBlockDialog.show();
            dismissSoftInput();
            dismissDropDown();
            isInputChange = true;
            if (MyTextUtils.isNotBlank(mSearchCity)) {
                searchType = SEARCH_TYPE_POI_INCITY;
                PoiCityOption option = new PoiCityOption();
                option.setCity(mSearchCity);
                option.setKeyword(name);
                option.setPageCapacity(50);
                mHandle.postDelayed(runnableDismiss, 45000);
                if (!mKartorSearch.requestInCityPoi(option)) {
                    searchPoiFaild();
                }
            } else if (myLocation != null) {
                searchType = SEARCH_TYPE_POI_NEARBY;
                PoiNearbyOption option = new PoiNearbyOption();
                option.setKeyword(name + "");
                option.setLocation(new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                option.setPageCapacity(50);
                option.setRadius(RANGE_DISTANCE);
                mHandle.postDelayed(runnableDismiss, 45000);
                if (!mKartorSearch.requestNearbyPoi(option)) {
                    searchPoiFaild();
                }
            } else {
                searchType = SEARCH_TYPE_POI_INCITY;
                PoiCityOption option = new PoiCityOption();
                option.setCity("");
                option.setKeyword(name);
                option.setPageCapacity(50);
                mHandle.postDelayed(runnableDismiss, 45000);
                if (!mKartorSearch.requestInCityPoi(option)) {
                    searchPoiFaild();
                }
            }
        }
    }

    @OnClick(R.id.person_btn)
    void onClickPersonBtn() {
        StatisticsUtils.onEvent(mActivity, "main_navigation_position");

        // Works only when the map has a location. addOverlay(-1) draws a single red pin for "my
        // position", and the map is then centred on the map's own current location.
        if (mMapManager.getCurrLocation() != null) {
            showMyLocation();
            addOverlay(-1);
            mMapManager.setCenter(mMapManager.getCurrLocation());
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
        }
    }

    /**
     * 搜索完成后回调
     *
     * @param poiResults 结果点集合
     */
    @Override
    public void onPoiSearch(List<PoiResult> poiResults) {
        // Converts at most 10 results. An empty answer to a nearby search is retried once within
        // myLocation's city, or an empty city. Because searchType becomes INCITY, a second empty
        // answer goes to searchPoiSucceed and shows the "no result" toast.
        ArrayList<PoiResultEntity> pointList = new ArrayList<>();
        if (poiResults != null) {
            for (PoiResult poiResult : poiResults) {
                PoiResultEntity entity = new PoiResultEntity();
                entity.setAddress(poiResult.getAddress());
                entity.setCity(poiResult.getCity());
                entity.setName(poiResult.getName());
                entity.setLatitude(poiResult.getLocation().lat);
                entity.setLongitude(poiResult.getLocation().lng);
                pointList.add(entity);
                if (pointList.size() >= 10) {
                    break;
                }
            }
        }

        if (pointList.size() == 0) {
            if (searchType == SEARCH_TYPE_POI_NEARBY) {
                searchType = SEARCH_TYPE_POI_INCITY;
                if (myLocation != null) {
                    PoiCityOption option = new PoiCityOption();
                    option.setCity(myLocation.getCity() != null ? myLocation.getCity() : "");
                    // The retry takes its keyword from the field, not from the earlier request.
                    option.setKeyword(mSearchEdt.getText().toString());
                    option.setPageCapacity(50);
                    mHandle.postDelayed(runnableDismiss, 45000);
                    if (!mKartorSearch.requestInCityPoi(option)) {
                        searchPoiFaild();
                    }
                } else {
                    PoiCityOption option = new PoiCityOption();
                    option.setCity("");
                    option.setKeyword(mSearchEdt.getText().toString());
                    option.setPageCapacity(50);
                    mHandle.postDelayed(runnableDismiss, 45000);
                    if (!mKartorSearch.requestInCityPoi(option)) {
                        searchPoiFaild();
                    }
                }
            } else {
                searchPoiSucceed(pointList);
            }
        } else {
            searchPoiSucceed(pointList);
        }
    }

    /**
     * 模糊查询结果回调 去重后放入ListView
     *
     * @param result 模糊查询结果
     */
    @Override
    public void onSuggestionSearch(List<SuggestionResult> result) {
        // Removes duplicates by key, keeping the first occurrence in order. For example, keys A,
        // B, A become A, B. The survivors are serialized to JSON, the format keyAdapter reads.
        ArrayList<SuggestionResult> serializableList = new ArrayList<>();

        if (result != null) {
            for (SuggestionResult suggestionResult : result) {
                boolean flag = false;
                for (SuggestionResult searchResult : serializableList) {
                    if (searchResult.getKey().equals(suggestionResult.getKey())) {
                        flag = true;
                    }
                }
                if (!flag) {
                    serializableList.add(suggestionResult);
                }
            }
        }

        ArrayList<String> keys = new ArrayList<>();
        for (SuggestionResult searchResult : serializableList) {
            keys.add(MyJsonUtils.beanToJson(searchResult));
        }
        searchSuggeationSucceed(keys);
    }

    /**
     * 选择模糊查询结果后发起导航
     *
     * @param result 选择的模糊查询的结果
     */
    public void onEventMainThread(SuggestionResult result) {
        // Event-bus handler that starts navigation from the geocoded position to the result's
        // location. It needs both the map's current location and myLocation, and otherwise shows a
        // failure toast.
        if (result == null) {
            return;
        }

        if (mMapManager.getCurrLocation() != null && myLocation != null) {
            KartorMapNavigation.startBaiduNavi(mActivity,
                    new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude()),
                    new KartorMapLatLng(result.getLocation().lat, result.getLocation().lng));
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
        }
    }

    @Override
    public void switchToMapFragment() {
    }

    @Override
    public void switchToVoiceFragment() {
        // The voice fragment is created on first use, added into the content container the first
        // time, and only shown after that. Nothing is committed while the activity is finishing.
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        if (isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!mNavVoiceFragment.isAdded()) {
            transaction.add(R.id.fragemnt_content, mNavVoiceFragment);
        } else {
            transaction.show(mNavVoiceFragment);
        }
        transaction.commit();
    }

    @Override
    public void hideVoiceFragment() {
        // Hides the voice fragment through a transaction, and skips it while the activity is
        // finishing.
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        if (isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(mNavVoiceFragment);
        transaction.commit();
    }

    @Override
    public void switchToKPlayFragment() {
    }

    @Override
    public void switchToNearFragment(String pivot) {
    }

    @Override
    public void showMapMask() {
    }

    @OnClick(R.id.navi_voice)
    void toVoiceFragment() {
        dismissDropDown();
        switchToVoiceFragment();
        ViewUtils.hideSoftInput(mActivity);
    }

    /**
     * A voice result hides the voice panel and searches the spoken address. isVoiceNav puts the
     * text in the field without starting a suggestion request.
     */
    public void onEventMainThread(KartorMapEvent event) {
        if (event != null) {
            hideVoiceFragment();
            if (event.getAddress() != null) {
                search(event.getAddress(), true);
            }
        }
    }

    /**
     * Hands the chosen pass point back to the caller together with the original mPosition, and
     * closes the screen.
     */
    public void onEventMainThread(SetLocationEvent event) {
        mSelectAddr = event.getPasspoint();
        Intent intent = new Intent();
        intent.putExtra(CHOOSE_POSITION_KEY, mPosition);
        intent.putExtra(LOCATION_KEY, mSelectAddr);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.left_arrow)
    void onLeftArrowClick() {
        // Moves to the previous page, wrapping around. For example, with 3 items, position 0
        // becomes -1, then 2, and 2 % 3 = 2. The arrows are shown only when there are at least two
        // items.
        int currentPosition = poiPager.getCurrentPosition();
        currentPosition--;
        if (currentPosition < 0) {
            currentPosition += mPoiList.size();
        }
        poiPager.smoothScrollToPosition(Math.abs(currentPosition) % mPoiList.size());
    }

    @OnClick(R.id.right_arrow)
    void onRightArrowClick() {
        // Moves to the next page, wrapping around. For example, with 3 items, position 2 becomes
        // 3, and 3 % 3 = 0.
        int currentPosition = poiPager.getCurrentPosition();
        currentPosition++;
        if (currentPosition < 0) {
            currentPosition += mPoiList.size();
        }
        poiPager.smoothScrollToPosition(Math.abs(currentPosition) % mPoiList.size());
    }
}
