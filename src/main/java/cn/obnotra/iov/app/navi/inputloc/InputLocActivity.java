/*
 * Lets the user search for a place by typed or spoken keyword and shows the results as a looping
 * horizontal pager of cards and as pins on a Baidu map. Each device fix is reverse-geocoded into
 * myLocation, which is the start point for distances, nearby searches and navigation. If the
 * intent carried a keyword, the first fix starts that search automatically. Results reach
 * onPoiSearch, which may retry an empty nearby search as an in-city search, then go through
 * searchPoiSucceed into mSearchPoiList and on through showPoiLocation into mPoiList, the list that
 * both the pager and the pins index. Paging the pager redraws the pins, and tapping a pin scrolls
 * the pager.
 */
package cn.obnotra.iov.app.navi.inputloc;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.model.PoiCityOption;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.data.database.DbHelperGeocodingAddress;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.navi.PoiSearchAdapter;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.KartorMapEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.PoiSearchView;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.obnotra.iov.app.widget.looppager.RecyclerViewPager;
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

/**
 * Search results arrive through onPoiSearch because this activity is the listener set on
 * KartorSearch; of the fragment-switch callbacks, only the voice fragment methods do any work.
 */
public class InputLocActivity extends BaseActivity
        implements ISearch.OnPoiSearchListener, OnSwitchFragmentListener {

    /**
     * The intent key and its three values choose which views are visible, which adapter mode is
     * used, the type written on each result entity and the stats page id; loadParams falls back to
     * navigation when the extra is absent.
     */
    public static final String USE_TYPE_KEY = "input_loc_use_type_key";
    public static final int USE_TYPE_FOR_NAVIGATION = 1;
    public static final int USE_TYPE_FOR_FAVORITE = 2;
    public static final int USE_TYPE_FOR_NEARBY = 3;

    /**
     * Marker type tags let clearMapMarkers(MARK_TYPE_POI_POPUP) remove only the enlarged marker
     * while the small near-POI markers stay on the map.
     */
    private static final String MARK_TYPE_NEAR_POI = "mark_type_near_poi";
    private static final String MARK_TYPE_POI_POPUP = "mark_type_poi_popup";

    /**
     * Radius handed to nearby searches built in search().
     */
    private static final int RANGE_DISTANCE = 150000;
    /**
     * onPoiSearch keeps at most this many results when no near instruction is set, even though
     * every request asks for 50.
     */
    private static final int PAGE_CAPACITY = 10;

    /**
     * Records which request is in flight, so onPoiSearch can tell whether an empty result came
     * from a nearby search that should be retried in-city; each search teardown resets it to the
     * first value.
     */
    private static final int SEARCH_TYPE_SUGGEATION = 1;
    private static final int SEARCH_TYPE_POI_NEARBY = 2;
    private static final int SEARCH_TYPE_POI_INCITY = 3;

    private int searchType = SEARCH_TYPE_SUGGEATION;

    @BindView(R.id.navi_layout)
    LinearLayout mNaviBtn;
    @BindView(R.id.poi_pager)
    LoopRecyclerViewPager poiPager;
    @BindView(R.id.view_pager_layout)
    LinearLayout mPoiPagerLayout;
    @BindView(R.id.search_progress)
    ProgressBar searchProgress;
    @BindView(R.id.search_input)
    EditText mSearchEdt;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.kplay_arrow_layout)
    RelativeLayout mViewPagerArrowLayout;
    @BindView(R.id.recording_btn)
    View mVoiceBtn;
    @BindView(R.id.search_back)
    TextView mSearchBack;

    private int mUseType;
    /**
     * Stays -1 unless the intent supplies a value; it is handed to the adapter in favorite mode.
     */
    private int mSetType = -1;

    private PoiSearchAdapter poiAdapter;
    private boolean mIsVoiceNav;
    private KartorSearch mKartorSearch;
    private Handler mHandle;
    private String mSearchCity;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Used only in near-instruction mode. addOverlay fills it in POI index order, so onPageChanged
     * can look up a page's marker by position; searchPoiSucceed empties it before each redraw.
     */
    private List<KartorMapMarker> mPoiMarkers = new ArrayList<>();
    private String mSearchContent;
    /**
     * Stays null until the first reverse-geocoded fix arrives; distances, nearby searches, the
     * adapter's start point and onNavi all read it.
     */
    private PoiResultEntity myLocation;
    private boolean mIsFromNavigation = false;
    private String mCid;
    private NavVoiceFragment mNavVoiceFragment;
    /**
     * Current page index reduced modulo the list size, or -1 once the list is empty; a marker tap
     * compares it with the marker's index so it does not scroll to the page already shown.
     */
    private int position;
    /**
     * The marker currently drawn with the popup image in near-instruction mode, so the next page
     * change can shrink it back.
     */
    private KartorMapMarker mBigMarker;
    /**
     * True from initData until onDestroy; it gates copying results into the adapter and notifying
     * it.
     */
    private boolean canUpdate;
    /**
     * mSearchPoiList holds the latest search result, and mPoiList is the copy the adapter and
     * markers use; showPoiLocation copies one into the other.
     */
    private ArrayList<PoiResultEntity> mPoiList = new ArrayList<>();
    private ArrayList<PoiResultEntity> mSearchPoiList = new ArrayList<>();
    private KartorMapManager mMapManager;
    private NearInstructionEnum mNearInstruction;

    /**
     * The last argument is stored as the "from public" flag and read back into mIsFromNavigation,
     * which decides whether toInputDest opens another screen or returns a result; poiKeyWords
     * becomes the keyword searched after the first location fix.
     */
    public static Intent newIntent(Context fromContext, PageInfo fromPageInfo, int useType,
                                   int setType, String cid, String poiKeyWords, String cityName,
                                   NearInstructionEnum nearInstruction, boolean mIsFromNavigation) {
        Intent intent = new Intent(fromContext, InputLocActivity.class);
        intent.putExtra("pageInfo", fromPageInfo);
        intent.putExtra(USE_TYPE_KEY, useType);
        IntentExtra.setNaviSetAddrType(intent, setType);
        IntentExtra.setCarId(intent, cid);
        IntentExtra.setCityName(intent, cityName);
        IntentExtra.setSearchContent(intent, poiKeyWords);
        IntentExtra.setNearInstruction(intent, nearInstruction);
        IntentExtra.setIsFromPublic(intent, mIsFromNavigation);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: initView reads mUseType set by loadParams, initListener needs the map
        // manager from initMap, and initData creates mBlockDialog and mHandle that search() uses.
        loadParams();
        initView();
        initMap();
        initListener();
        initData(savedInstanceState);

        // Guarded so a second onCreate on the same instance cannot register twice; registration
        // delivers KartorMapEvent to onEventMainThread.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        // Each use type maps to its own stats page id; any other value uses the base class answer.
        if (mUseType == USE_TYPE_FOR_NEARBY) {
            return new String[]{"1290013"};
        } else if (mUseType == USE_TYPE_FOR_FAVORITE) {
            return new String[]{"1290010"};
        } else if (mUseType == USE_TYPE_FOR_NAVIGATION) {
            return new String[]{"1290005"};
        }
        return super.getStatsPageInfo();
    }

    private void loadParams() {
        Intent intent = getIntent();
        mUseType = intent.getIntExtra(InputLocActivity.USE_TYPE_KEY, USE_TYPE_FOR_NAVIGATION);
        mSetType = IntentExtra.getNaviSetAddrType(intent);
        mCid = IntentExtra.getCarId(intent);
        mSearchContent = IntentExtra.getSearchContent(intent);
        mSearchCity = IntentExtra.getCityName(intent);
        mNearInstruction = IntentExtra.getNearInstruction(intent);
        mIsFromNavigation = IntentExtra.getIsFromPublic(intent);
        // A near instruction replaces any keyword passed in the intent with its own POI keywords.
        if (mNearInstruction != null) {
            mSearchContent = mNearInstruction.getPoiKeywords();
        }
    }

    private void initView() {
        setContentView(R.layout.activity_navi_input_loc);
        ButterKnife.bind(this);
        initSearchLayout();

        setPageInfoStatic();

        // Navigation mode keeps the layout's default visibility; nearby hides both the pager and
        // the navigate button; favorite shows the pager without the button.
        if (mUseType == USE_TYPE_FOR_NEARBY) {
            ViewUtils.gone(mPoiPagerLayout, mNaviBtn);
        } else if (mUseType == USE_TYPE_FOR_FAVORITE) {
            ViewUtils.visible(mPoiPagerLayout);
            ViewUtils.gone(mNaviBtn);
        }
    }

    private void initSearchLayout() {
        ViewUtils.visible(mSearchBtn, mVoiceBtn, mSearchBack);
        mSearchEdt.setFocusable(false);
    }

    private void initMap() {
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager());
        mMapManager.setMyLocationEnabled(true);
        // A pin tap shows the result list (unless in near-instruction mode, where searchPoiSucceed
        // already showed it), then reads the index that addOverlay put in the marker's extras and
        // brings the pager to that page.
        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker marker) {
                if (marker != null) {
                    StatisticsUtils.onEvent(mActivity, "main_navigation_choose");
                    if (mNearInstruction == null) {
                        showPoiLocation();
                    }
                    final int index = marker.getExtraInfo().getInt("index");
                    // No pages to scroll to when the adapter is empty.
                    if (poiAdapter.getItemCount() == 0) {
                        return;
                    }
                    if (position != index) {
                        if (mPoiPagerLayout.getVisibility() != View.VISIBLE) {
                            ViewUtils.visible(mPoiPagerLayout, mNaviBtn);
                            // The pager was just made visible and has not been laid out, so the
                            // scroll is posted to run after the layout pass.
                            mPoiPagerLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    poiPager.scrollToPosition(index);
                                }
                            });
                        } else {
                            poiPager.scrollToPosition(index);
                        }
                    }
                }
            }
        });

        mKartorSearch = new KartorSearch();
        mKartorSearch.setOnPoiSearchListener(this);
    }

    private void initListener() {
        // The scale control appears while the map moves and is hidden one second after the move
        // ends; the null checks cover callbacks that arrive after onDestroy has cleared
        // mMapManager.
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            public void onMapStatusChangeStart(MapStatus status) {
            }

            public void onMapStatusChange(MapStatus status) {
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(status.zoom);
                }
            }

            public void onMapStatusChangeFinish(MapStatus status) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000L);
            }
        });

        // Navigation and nearby cards measure from myLocation, read each time the adapter asks for
        // a start point; favorite cards instead get the car id and set type.
        if (mUseType == USE_TYPE_FOR_NAVIGATION || mUseType == USE_TYPE_FOR_NEARBY) {
            poiAdapter = new PoiSearchAdapter(mActivity, true);
            poiAdapter.setStartPointListener(new PoiSearchView.GetStartPointListener() {
                @Override
                public KartorMapLatLng getStart() {
                    return new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude());
                }
            });
        } else if (mUseType == USE_TYPE_FOR_FAVORITE) {
            poiAdapter = new PoiSearchAdapter(mActivity, false);
            poiAdapter.setFavoriteData(mCid, mSetType, 0);
        }

        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL,
                false);
        poiPager.setTriggerOffset(0.5f); //设置超屏比例，决定了是都响应此次滑动事件
        poiPager.setFlingFactor(0.25f); //设置飞速系数，决定了多快的速度响应
        poiPager.setLayoutManager(mLinearLayoutManager);
        poiPager.setAdapter(poiAdapter);
        poiPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(boolean isUp, int oldPosition, int newPosition) {

                // Loop pager positions can run past the list end, so they are reduced modulo the
                // size: with 5 results, page 12 maps to index 2.
                if (mPoiList != null && !mPoiList.isEmpty()) {
                    position = newPosition % (mPoiList.size());

                    // In near-instruction mode only two markers change: the old enlarged one
                    // shrinks and the new current one grows; otherwise all pins are redrawn.
                    if (mNearInstruction != null && mPoiMarkers.size() > position) {
                        mMapManager.clearMapMarkers(MARK_TYPE_POI_POPUP);

                        //将上一个大图标还原为常规小图标
                        if (mBigMarker != null && mBigMarker.getExtraInfo().getInt("index")
                                != position) {
                            // The previous enlarged marker is removed and re-added with the
                            // instruction's small marker image so it matches the others.
                            mMapManager.clearMapMarker(mBigMarker);
                            mBigMarker.setType(MARK_TYPE_NEAR_POI);
                            int drawableId = getResources().getIdentifier(
                            getPackageName() + ":drawable/"
                            + mNearInstruction.getMarkerResName(), null, null);
                            mBigMarker.setMarkerSrcId(drawableId);
                            mMapManager.addOverlayItem(mBigMarker);
                        }

                        //为当前项添加大图标，取消原来常规小图标
                        mMapManager.clearMapMarker(mPoiMarkers.get(position));
                        mBigMarker = mPoiMarkers.get(position);
                        mBigMarker.setType(MARK_TYPE_POI_POPUP);
                        // The enlarged image comes straight from the instruction as a resource id,
                        // while the small one is looked up by resource name.
                        int drawableId = mNearInstruction.getPopupBigImgResId();
                        mBigMarker.setMarkerSrcId(drawableId);
                        mMapManager.addOverlayItem(mBigMarker);

                        PoiResultEntity entity = mPoiList.get(position);
                        mMapManager.setCenter(
                                new KartorMapLatLng(entity.getLatitude(), entity.getLongitude()));
                    } else {
                        // Outside near-instruction mode, addOverlay redraws every pin with the
                        // current page in blue and centers on it.
                        addOverlay(position);
                    }
                } else {
                    position = -1;
                }
            }
        });

        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(KartorMapLatLng mLocation) {

                // Every device fix is reverse-geocoded; only a completed lookup updates
                // myLocation, and a failed or cancelled one leaves the old value.
                AddressLoader.getInstance().loadAddress(mLocation.lat, mLocation.lng,
                CoordinateType.BD09_LL, new AddressLoadingListener() {

                    public void onLoadingStarted(double lat, double lon, CoordinateType type,
                                                 TextAware imageAware) {}

                    public void onLoadingFailed(double lat, double lon, CoordinateType type,
                                                TextAware imageAware, FailReason failReason) {}

                    public void onLoadingComplete(double lat, double lon, CoordinateType type,
                                                  TextAware imageAware, CharSequence address) {
                        // The city is read from the geocoding database under the same cache key
                        // the loader uses; when no row exists the entity's city stays unset, and
                        // an in-city retry later falls back to an empty city.
                        GeoCodingAddressDO addressDO = DbHelperGeocodingAddress.getAddress(
                        MemoryCacheUtil.generateKey(lat, lon, type));
                        PoiResultEntity curPoiEntity = new PoiResultEntity();
                        curPoiEntity.setType(1);
                        curPoiEntity.setAddress("" + address.toString());
                        curPoiEntity.setName(getString(R.string.my_position));
                        curPoiEntity.setLongitude(lon);
                        curPoiEntity.setLatitude(lat);
                        if (addressDO != null) {
                            curPoiEntity.setCity(addressDO.addressCity);
                        }
                        // A pending keyword is searched only on the first fix, because myLocation
                        // is null only until then; it also goes into the edit text, since
                        // onPoiSearch reads the keyword back from there for a retry. Later fixes
                        // just replace myLocation.
                        if (myLocation == null && MyTextUtils.isNotBlank(mSearchContent)) {
                            mSearchEdt.setText(mSearchContent);
                            myLocation = curPoiEntity;
                            // The lookup can finish after the activity is gone, so no search
                            // starts then.
                            if (!isDestroyedCompat()) {
                                search(mSearchContent, false);
                            }
                        } else {
                            myLocation = curPoiEntity;
                        }
                        // Distances are recomputed once myLocation holds the new fix.
                        calculateDistance();
                    }

                    public void onLoadingCancelled(double lat, double lon, CoordinateType type,
                                                   TextAware imageAware) {}
                });
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        // The dialog can't be cancelled, so it stays up until a result handler or the 45-second
        // runnableDismiss dismisses it.
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);
        canUpdate = true;
        mHandle = new Handler();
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
    }

    @Override
    protected void onDestroy() {
        // canUpdate is cleared first so late geocode or search callbacks skip adapter updates, and
        // the pending timeout is removed before the search and map objects are released.
        canUpdate = false;
        if (mHandle != null) {
            mHandle.removeCallbacks(runnableDismiss);
        }
        if (mKartorSearch != null) {
            mKartorSearch.destroy();
            // Nulling these makes the null checks in search(), onPoiSearch and the map listeners
            // skip work after destruction.
            mKartorSearch = null;
        }
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Copies the latest results into the pager's list and refreshes distances, but only while
     * canUpdate holds; the left/right arrows show only when there are at least two results.
     */
    private void showPoiLocation() {
        if (canUpdate) {
            mPoiList.clear();
            mPoiList.addAll(mSearchPoiList);

            poiAdapter.setDataList(mPoiList);
            calculateDistance();
        }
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
     * Clears the map and redraws one pin per result: red numbered pins for all others, then a blue
     * pin for currentPage, which is also centered. Resource names are built from the index plus
     * one, so index 2 uses ico_pin_red_3. In near-instruction mode every pin uses the
     * instruction's marker image and is recorded in mPoiMarkers.
     */
    private void addOverlay(int currentPage) {

        if (mPoiList != null && mPoiList.size() > 0) {
            mMapManager.clearMapMarkers();
            List<KartorMapLatLng> tagLocList = new ArrayList<>();

            for (int i = 0; i < mPoiList.size(); i++) {

                if (i != currentPage) {
                    PoiResultEntity entity = mPoiList.get(i);
                    KartorMapLatLng tagLoc = new KartorMapLatLng(entity.getLatitude(),
                            entity.getLongitude());
                    int drawableId = getResources().getIdentifier(
                            getPackageName() + ":drawable/ico_pin_red_" + (i + 1), null,
                            null);

                    Bundle extraInfo = new Bundle();
                    extraInfo.putInt("index", i);
                    KartorMapMarker marker = new KartorMapMarker();
                    if (mNearInstruction != null) {
                        drawableId = getResources().getIdentifier(
                                getPackageName() + ":drawable/"
                                        + mNearInstruction.getMarkerResName(), null, null);
                        // Non-current markers are appended in order and the current one is then
                        // inserted at its own index, so with 3 results and currentPage 0 the list
                        // goes from [m1, m2] to [m0, m1, m2]; this relies on mPoiMarkers being
                        // empty on entry.
                        mPoiMarkers.add(marker);
                        marker.setType(MARK_TYPE_NEAR_POI);
                    }
                    marker.setMarkerSrcId(drawableId);
                    marker.setLatLng(tagLoc);
                    marker.setExtraInfo(extraInfo);
                    mMapManager.addOverlayItem(marker);

                    tagLocList.add(tagLoc);
                }
            }

            // -1 or an index past the list skips the highlighted pin, and then nothing is
            // centered.
            if (currentPage != -1 && mPoiList.size() > currentPage) {

                PoiResultEntity entity = mPoiList.get(currentPage);
                KartorMapLatLng tagLoc = new KartorMapLatLng(entity.getLatitude(),
                        entity.getLongitude());
                int drawableId = getResources()
                        .getIdentifier(
                                getPackageName() + ":drawable/ico_pin_blue_"
                                        + (currentPage + 1), null,
                                null);

                Bundle extraInfo = new Bundle();
                extraInfo.putInt("index", currentPage);
                KartorMapMarker marker = new KartorMapMarker();
                if (mNearInstruction != null) {
                    drawableId = getResources().getIdentifier(
                            getPackageName() + ":drawable/"
                                    + mNearInstruction.getMarkerResName(), null, null);
                    mPoiMarkers.add(currentPage, marker);
                    marker.setType(MARK_TYPE_NEAR_POI);
                }
                marker.setMarkerSrcId(drawableId);
                marker.setLatLng(tagLoc);
                marker.setExtraInfo(extraInfo);
                mMapManager.addOverlayItem(marker);

                mMapManager.setCenter(tagLoc);

                tagLocList.add(tagLoc);
            }

            // In near-instruction mode the map is framed to fit every pin; when no range can be
            // built it zooms to level 14 around myLocation.
            if (mNearInstruction != null) {
                MapRange mapRange = KartorMapUtils.getMapRange(tagLocList);
                if (mapRange != null) {
                    mMapManager.frameMap(mapRange);
                } else {
                    mMapManager.zoomAndCenterTo(14f, new KartorMapLatLng(
                            myLocation.getLatitude(), myLocation.getLongitude()));
                }
            }
        } else {
            mMapManager.clearMapMarkers();
        }
    }

    /**
     * Writes on each result the distance from myLocation to that result; it does nothing until the
     * first fix sets myLocation, and it notifies the adapter only while canUpdate holds.
     */
    private void calculateDistance() {
        if (myLocation != null && mPoiList != null) {
            for (PoiResultEntity poiResultEntity : mPoiList) {
                poiResultEntity.setDistance(KartorMapUtils.getDistance(new KartorMapLatLng(
                                myLocation.getLatitude(), myLocation.getLongitude()),
                        new KartorMapLatLng(poiResultEntity.getLatitude(),
                                poiResultEntity.getLongitude())));
            }
            if (canUpdate) {
                poiAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ends a search that could not be sent: cancels the timeout, resets searchType, hides the
     * dialog and spinner, clears the pins and shows the no-result toast.
     */
    private void searchPoiFaild() {
        mHandle.removeCallbacks(runnableDismiss);
        searchType = SEARCH_TYPE_SUGGEATION;
        mBlockDialog.dismiss();
        searchProgress.setVisibility(View.GONE);
        clearOverlay();
        ToastUtils.show(mActivity, getString(R.string.no_search_recult));
    }

    /**
     * Runs the same teardown as searchPoiFaild, then stores the results; an empty list clears the
     * pins and hides the pager and navigate button.
     */
    private void searchPoiSucceed(ArrayList<PoiResultEntity> poiResultList) {
        mSearchPoiList.clear();
        mHandle.removeCallbacks(runnableDismiss);
        searchType = SEARCH_TYPE_SUGGEATION;
        mBlockDialog.dismiss();
        searchProgress.setVisibility(View.GONE);
        mSearchPoiList.addAll(poiResultList);
        if (poiResultList.size() == 0) {
            clearOverlay();
            ToastUtils.show(mActivity, getString(R.string.no_search_recult));
            ViewUtils.gone(mPoiPagerLayout, mNaviBtn);
        } else {
            // Nearby mode has no case here, so its pager keeps the visibility initView gave it.
            switch (mUseType) {
                case USE_TYPE_FOR_NAVIGATION:
                    ViewUtils.visible(mPoiPagerLayout, mNaviBtn);
                    break;
                case USE_TYPE_FOR_FAVORITE:
                    ViewUtils.visible(mPoiPagerLayout);
                    ViewUtils.gone(mNaviBtn);
                    break;
            }
            showPoiLocation();
            // Near-instruction mode resets the marker bookkeeping and draws pins with the first
            // result as current; otherwise the pager returns to its first page.
            if (mNearInstruction != null && mSearchPoiList.size() > 0) {
                mPoiMarkers.clear();
                mBigMarker = null;
                addOverlay(0);
            } else if (mSearchPoiList.size() > 0) {
                poiPager.scrollToPosition(0);
            }
        }
    }

    @OnClick(R.id.search_btn)
    void onClickSearchBtn() {
        search(mSearchEdt.getText().toString(), false);
    }

    /**
     * Picks the request type in this order: a known city gives an in-city search, else a known
     * location gives a nearby search within RANGE_DISTANCE, else an in-city search with an empty
     * city. Each branch starts the 45-second timeout before sending, and a request that returns
     * false ends at once through searchPoiFaild. An empty keyword does nothing.
     */
    private void search(String keyWords, boolean isVoiceNav) {
        this.mIsVoiceNav = isVoiceNav;
        // Voice keywords are written into the edit text because a retry in onPoiSearch takes its
        // keyword from there.
        if (isVoiceNav) {
            mSearchEdt.setText(keyWords);
        }
        if (!keyWords.equals("")) {
            searchProgress.setVisibility(View.VISIBLE);
            mBlockDialog.show();
            if (MyTextUtils.isNotBlank(mSearchCity)) {
                searchType = SEARCH_TYPE_POI_INCITY;
                PoiCityOption poiCityOption = new PoiCityOption();
                poiCityOption.setCity(mSearchCity);
                poiCityOption.setKeyword(keyWords);
                poiCityOption.setPageCapacity(50);
                mHandle.postDelayed(runnableDismiss, 45000L);
                if (mKartorSearch != null && !mKartorSearch.requestInCityPoi(poiCityOption)) {
                    searchPoiFaild();
                }
            } else {
                if (myLocation != null) {
                    searchType = SEARCH_TYPE_POI_NEARBY;
                    PoiNearbyOption poiNearbyOption = new PoiNearbyOption();
                    poiNearbyOption.setKeyword("" + keyWords);
                    poiNearbyOption.setLocation(new KartorMapLatLng(
                            myLocation.getLatitude(), myLocation.getLongitude()));
                    poiNearbyOption.setPageCapacity(50);
                    poiNearbyOption.setRadius(RANGE_DISTANCE);
                    mHandle.postDelayed(runnableDismiss, 45000L);
                    if (mKartorSearch != null && !mKartorSearch.requestNearbyPoi(poiNearbyOption)) {
                        searchPoiFaild();
                    }
                } else {
                    searchType = SEARCH_TYPE_POI_INCITY;
                    PoiCityOption poiCityOption = new PoiCityOption();
                    poiCityOption.setCity("");
                    poiCityOption.setKeyword(keyWords);
                    poiCityOption.setPageCapacity(50);
                    mHandle.postDelayed(runnableDismiss, 45000L);
                    if (mKartorSearch != null && !mKartorSearch.requestInCityPoi(poiCityOption)) {
                        searchPoiFaild();
                    }
                }
            }
        }
    }

    /**
     * Fires 45 seconds after a request; when the dialog is still up, no result has arrived, so it
     * ends the search as failed and hides the pager. A result handler dismisses the dialog first,
     * which turns this into a no-op.
     */
    private Runnable runnableDismiss = new Runnable() {
        @Override
        public void run() {
            if (mBlockDialog.isShowing()) {
                searchType = SEARCH_TYPE_SUGGEATION;
                mBlockDialog.dismiss();
                searchProgress.setVisibility(View.GONE);
                clearOverlay();
                ToastUtils.show(mActivity, getString(R.string.no_search_recult));
                ViewUtils.gone(mPoiPagerLayout);
            }
        }
    };

    /**
     * Turns the search results into entities tagged by use type, keeping the first PAGE_CAPACITY
     * unless in near-instruction mode. An empty nearby result is retried once as an in-city search
     * in myLocation's city; because searchType is then in-city, a second empty result goes to
     * searchPoiSucceed and shows the no-result toast.
     */
    @Override
    public void onPoiSearch(List<PoiResult> poiResultList) {
        ArrayList<PoiResultEntity> poiResultEntityList = new ArrayList<>();
        if (poiResultList != null) {
            for (PoiResult item : poiResultList) {
                PoiResultEntity entity = new PoiResultEntity();
                if (mUseType == USE_TYPE_FOR_NAVIGATION) {
                    entity.setType(3);
                } else if (mUseType == USE_TYPE_FOR_FAVORITE) {
                    entity.setType(4);
                } else if (mUseType == USE_TYPE_FOR_NEARBY) {
                    entity.setType(5);
                }
                entity.setAddress(item.getAddress());
                entity.setCity(item.getCity());
                entity.setName(item.getName());
                entity.setLatitude(item.getLocation().lat);
                entity.setLongitude(item.getLocation().lng);
                poiResultEntityList.add(entity);

                if (poiResultEntityList.size() >= PAGE_CAPACITY
                        && mNearInstruction == null) {
                    break;
                }
            }
        }
        if (poiResultEntityList.size() == 0) {
            if (searchType == SEARCH_TYPE_POI_NEARBY) {
                searchType = SEARCH_TYPE_POI_INCITY;
                if (myLocation != null) {
                    PoiCityOption poiCityOption = new PoiCityOption();
                    poiCityOption.setCity(myLocation.getCity() != null ? myLocation.getCity() : "");
                    poiCityOption.setKeyword(mSearchEdt.getText().toString());
                    poiCityOption.setPageCapacity(50);
                    mHandle.postDelayed(runnableDismiss, 45000L);
                    if (mKartorSearch != null && !mKartorSearch.requestInCityPoi(poiCityOption)) {
                        searchPoiFaild();
                    }
                } else {
                    PoiCityOption poiCityOption = new PoiCityOption();
                    poiCityOption.setCity("");
                    poiCityOption.setKeyword(mSearchEdt.getText().toString());
                    poiCityOption.setPageCapacity(50);
                    mHandle.postDelayed(runnableDismiss, 45000L);
                    if (mKartorSearch != null && !mKartorSearch.requestInCityPoi(poiCityOption)) {
                        searchPoiFaild();
                    }
                }
            } else {
                searchPoiSucceed(poiResultEntityList);
            }
        } else {
            searchPoiSucceed(poiResultEntityList);
        }
    }

    @Override
    public void showMapMask() {
    }

    @Override
    public void switchToMapFragment() {
    }

    @Override
    public void switchToKPlayFragment() {
    }

    @Override
    public void switchToNearFragment(String cid) {
    }

    @Override
    public void switchToVoiceFragment() {
        // The fragment is created on first use, added to the container the first time and only
        // shown after that; nothing is committed once the activity is finishing.
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (!mNavVoiceFragment.isAdded()) {
            transaction.add(R.id.fragemnt_content, mNavVoiceFragment);
        } else {
            transaction.show(mNavVoiceFragment);
        }
        transaction.commit();
    }

    @Override
    public void hideVoiceFragment() {
        // Creates the fragment if needed so the hide transaction always has a target.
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

    @OnClick(R.id.recording_btn)
    void toVoiceFragment() {
        switchToVoiceFragment();
        ViewUtils.hideSoftInput(mActivity);
    }

    /**
     * A voice result hides the voice fragment; an address then clears the city and the near
     * instruction, so search() picks nearby or an empty-city search and pins return to numbered
     * images.
     */
    public void onEventMainThread(KartorMapEvent mapEvent) {
        if (mapEvent != null) {
            hideVoiceFragment();

            if (mapEvent.getAddress() != null) {
                mSearchCity = null;
                mNearInstruction = null;
                search(mapEvent.getAddress(), true);
            }
        }
    }

    /**
     * Returns OK with an empty keyword and closes.
     */
    @OnClick(R.id.search_back)
    void back() {
        Intent intent = new Intent();
        intent.putExtra("key_words", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * When opened from navigation, the typed keyword opens the destination-input screen; otherwise
     * it goes back to the caller as the "key_words" result.
     */
    @OnClick(R.id.navi_layout)
    void toInputDest() {
        String keyWords = mSearchEdt.getText().toString();

        if (mIsFromNavigation) {
            ActivityNav.car().startNaviInputDest(mActivity, mCid, keyWords, mSearchCity, mUseType,
                    ((BaseActivity) mActivity).getPageInfo());
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_words", keyWords);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.kplay_arrow_left)
    void onLeftArrowClick() {
        // Wraps to the last page: at position 0 with 4 results, -1 becomes 3; the modulo also
        // reduces loop positions larger than the list.
        int cur = poiPager.getCurrentPosition();
        int position = cur - 1;
        if (position < 0) {
            position += mPoiList.size();
        }
        position = Math.abs(position) % (mPoiList.size());
        poiPager.smoothScrollToPosition(position);
    }

    @OnClick(R.id.kplay_arrow_right)
    void onRightArrowClick() {
        int cur = poiPager.getCurrentPosition();
        // Wraps to the first page: at position 3 with 4 results, 4 becomes 0.
        int position = cur + 1;
        if (position < 0) {
            position += mPoiList.size();
        }
        position = Math.abs(position) % (mPoiList.size());
        poiPager.smoothScrollToPosition(position);
    }

    @OnClick(R.id.navibtn)
    void onNavi() {
        // Navigation needs a known location with positive latitude and longitude; the real list
        // index comes from getActualCurrentPosition rather than the loop position.
        if (myLocation != null && myLocation.getLatitude() > 0 && myLocation.getLongitude() > 0) {
            int index = poiPager.getActualCurrentPosition();
            PoiResultEntity entity = mPoiList.get(index);
            KartorMapLatLng endLoc = new KartorMapLatLng(entity.getLatitude(),
                    entity.getLongitude());
            KartorMapNavigation
                    .startBaiduNavi(mActivity, new KartorMapLatLng(myLocation.getLatitude(),
                            myLocation.getLongitude()), endLoc);
            // The chosen destination is also saved to search history, with its city code looked up
            // from CityData by city name.
            NavSearchHistoryController.addNavSearchHistoryData(mActivity,
                    new NaviAddrInfo(-1L, entity.getName(), entity.getLatitude(),
                            entity.getLongitude(),
                            entity.getAddress(), entity.getCity(),
                            CityData.getInstance(mActivity).getCityCode(entity.getCity()),
                            2));
        } else {
            ToastUtils.show(mActivity, getString(R.string.setting_place_incomplete));
        }
    }
}
