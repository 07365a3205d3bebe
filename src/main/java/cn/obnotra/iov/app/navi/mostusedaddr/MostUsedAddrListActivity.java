/*
 * Shows a car's saved navigation places: a home slot, a company slot, and a RecyclerView of common
 * addresses followed by up to three recommended places. The list is fetched from the server on
 * every onStart, on a retry, and after an add or delete finishes. A successful response runs a
 * chain of steps: updateHome, then updateComp, then addData, then searchAddress for each
 * recommendation. Each step that needs a place name reverse-geocodes coordinates with the shared
 * mKartorSearch. It moves to the next step from the search callback, or directly when the request
 * cannot be issued. Deleting asks for confirmation first, and both delete and collect reload the
 * list when they complete.
 */
package cn.obnotra.iov.app.navi.mostusedaddr;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.PoiInfo;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.navi.NaviUtils;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetNaviAddrListTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */
public class MostUsedAddrListActivity extends BaseActivity {

    public static final int GPS_TYPE = 1;
    public static final int BAIDU_TYPE = 2;

    /**
     * Slot types. They are passed as the delete type to NaviUtils.delNaviAddr and as the slot
     * argument when opening the detail or set-address pages.
     */
    public static final int DELETE_HOME = 0;        // 家
    public static final int DELETE_COMPANY = 1;     // 公司
    public static final int DELETE_MOST_USE_ADDRESS = 2;

    private MostUsedAddrListAdapter mListAdapter = null;
    /**
     * The adapter is built from this list in initRecyler. After that the code only clears and
     * appends to it, then calls notifyDataSetChanged.
     */
    private List<Object> mList = new ArrayList<>();

    private String mCid;
    private ViewTipModule mTipModule = null;
    /**
     * Null when the response carries no home or company. When the address is blank, it is filled
     * in from reverse geocoding.
     */
    private NaviAddrInfo mHomeInfo, mCompInfo;
    private ArrayList<NaviAddrInfo> mCommon, mRecommend;
    private KartorSearch mKartorSearch;
    /**
     * Set once the recommended-section header has been appended, so later recommended rows do not
     * add it again. It is reset before each full reload.
     */
    private boolean isAddTitle = false;

    @BindView(R.id.content_layout)
    ViewGroup mContentLayout;
    @BindView(R.id.content_list)
    RecyclerView mContentRecycler;
    @BindView(R.id.home)
    TextView mHomeTv;
    @BindView(R.id.company)
    TextView mCompTv;

    @BindView(R.id.home_view)
    View mHomeView;
    @BindView(R.id.comp_view)
    View mCompView;

    @BindView(R.id.home_delete_btn)
    View mDelHomeBtn;
    @BindView(R.id.comp_delete_btn)
    View mDelCompBtn;

    /**
     * The car id is read back in initData, and every server call and page launched from here
     * passes it on.
     */
    public static Intent newIntent(Context context, PageInfo pageInfo, String cid) {
        Intent intent = new Intent(context, MostUsedAddrListActivity.class);
        intent.putExtra("pageInfo", pageInfo);
        IntentExtra.setCarId(intent, cid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound first, because initData hands mContentLayout and mContentRecycler to
        // ViewTipModule and initRecyler sets the adapter on the bound RecyclerView.
        initView();
        initData(savedInstanceState);
        initRecyler();
        mKartorSearch = new KartorSearch();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1290007"};
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every return to the foreground reloads the list, so edits made on pages started from
        // here appear. The header flag is reset because addData rebuilds the list from scratch.
        isAddTitle = false;
        getNaviAddrList();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the search object before the activity is torn down.
        if (mKartorSearch != null) {
            mKartorSearch.destroy();
        }
        super.onDestroy();
    }

    private void initRecyler() {
        mList.clear();
        mListAdapter = new MostUsedAddrListAdapter(mActivity, mList);
        mListAdapter.setListener(mdeleteOrCollectListener);
        mContentRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mContentRecycler.setAdapter(mListAdapter);
    }

    private void initView() {
        setContentView(R.layout.activity_navi_most_used_addr);
        bindHeaderView();
        // Must follow setContentView, because each required lookup fails on a view that is not yet
        // in the window.
        ButterKnife.bind(this);
        setHeaderTitle(getString(R.string.most_used_address));
        setPageInfoStatic();
        setLeftTitle();
        setRightIcon(R.drawable.public_acount_head_add_btn_selector);
    }

    private void initData(Bundle savedInstanceState) {
        mCid = IntentExtra.getCarId(getIntent());
        mBlockDialog = new BlockDialog(mActivity);
        // Not cancelable while the list request runs. The success, failure and error callbacks
        // each dismiss it.
        mBlockDialog.setCancelable(false);
        mTipModule = new ViewTipModule(mActivity, mContentLayout, mContentRecycler,
                false, new ViewTipModule.Callback() {

            @Override
            public void getData() {
                // Retry path from the tip module. It reloads without resetting isAddTitle.
                getNaviAddrList();

            }
        });
        mTipModule.isClickShowProcess = false;
    }


    private void getNaviAddrList() {
        mBlockDialog.show();
        CarWebService.getInstance().getNaviAddrList(true, mCid, new MyAppServerGetTaskCallback<GetNaviAddrListTask.QueryParams, GetNaviAddrListTask.ResJO>() {
            @Override
            public void onSuccess(GetNaviAddrListTask.QueryParams queryParams, Void resultData, GetNaviAddrListTask.ResJO resJO) {
                if (mBlockDialog.isShowing()) {
                    mBlockDialog.dismiss();
                }
                // The rows are made clickable on any successful callback, even one whose result
                // code fails or whose result is null.
                mTipModule.showSuccessState();
                mHomeView.setClickable(true);
                mCompView.setClickable(true);
                // If the result code fails or the result is null, the earlier data and the list
                // rows stay as they were.
                if (resJO.isSuccess() && resJO.result != null) {
                    // Drops the listener left by an earlier load before the new chain installs its
                    // own.
                    mKartorSearch.setOnReverseGeocodeListener(null);
                    mHomeInfo = resJO.result.home;
                    mCompInfo = resJO.result.company;
                    mCommon = resJO.result.common;
                    mRecommend = resJO.result.recommend;
                    updateHome();
                }
            }

            @Override
            public void onFailure(GetNaviAddrListTask.QueryParams queryParams, Void resultData, GetNaviAddrListTask.ResJO resJO) {
                if (mBlockDialog.isShowing()) {
                    mBlockDialog.dismiss();
                }
                // "error_1" marks a failed server result; "error_2" below marks a thrown error.
                mTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable error) {
                if (mBlockDialog.isShowing()) {
                    mBlockDialog.dismiss();
                }
                mTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                // Reports false once the activity is destroyed, so a late response is not
                // accepted.
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Chooses the home label in one of four ways, and each way leads on to updateComp. No home
     * info goes straight to the company. A stored address is shown as is. A zero latitude or
     * longitude counts as unset and shows the go-setting prompt. Otherwise the coordinates are
     * reverse-geocoded first.
     */
    private void updateHome() {
        if (mHomeInfo == null) {
            updateComp();
        } else if (MyTextUtils.isNotBlank(mHomeInfo.address)) {
            mHomeTv.setText(mHomeInfo.address);
            ViewUtils.visible(mDelHomeBtn);
            updateComp();
        } else if (Math.abs(mHomeInfo.lng) < 0.000001 || Math.abs(mHomeInfo.lat) < 0.000001) {
            mHomeTv.setText(getString(R.string.go_setting));
            ViewUtils.gone(mDelHomeBtn);
            updateComp();
        } else {
            mKartorSearch.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {
                @Override
                public void onReverseGeoCodeResult(ReverseGeoCodeResult res) {
                    // A null result leaves the label unchanged, but the chain still continues to
                    // the company.
                    if (res != null) {
                        ViewUtils.visible(mDelHomeBtn);
                        // Prefers the first POI's name as the label and its address as the
                        // sub-address. Without POIs, the plain geocoded address fills both.
                        if (res.getPoiList() != null && res.getPoiList().size() > 0) {
                            PoiInfo poiInfo = res.getPoiList().get(0);
                            mHomeTv.setText(poiInfo.getName());
                            // Once the name is written back, a tap on the home row opens the
                            // detail page instead of the set-address page.
                            mHomeInfo.address = poiInfo.getName();
                            mHomeInfo.sub_address = poiInfo.getAddress();
                        } else {
                            mHomeTv.setText(res.getAddress());
                            mHomeInfo.address = res.getAddress();
                            mHomeInfo.sub_address = res.getAddress();
                        }
                    }
                    updateComp();
                }
            });
            // Stored coordinates are treated as WGS84 and converted to Baidu coordinates for the
            // search. Unlike in searchAddress, the converted values are not written back.
            KartorMapLatLng latLng = KartorMapUtils.coordinateFromWgs84ToBaidu(new KartorMapLatLng(mHomeInfo.lat, mHomeInfo.lng));
            boolean success = mKartorSearch.requestReverseGeocode(
                    mKartorSearch.getReverseGeoCodeOption(latLng));
            // When the request cannot be issued, the chain continues here instead of in the
            // callback.
            if (!success) {
                updateComp();
            }
        }
    }

    /**
     * Same four-way logic as updateHome, but for the company slot. Every path leads on to addData,
     * so the list is rebuilt only after both slots are handled.
     */
    private void updateComp() {
        if (mCompInfo == null) {
            addData();
        } else if (MyTextUtils.isNotBlank(mCompInfo.address)) {
            mCompTv.setText(mCompInfo.address);
            ViewUtils.visible(mDelCompBtn);
            addData();
        } else if (Math.abs(mCompInfo.lng) < 0.000001 || Math.abs(mCompInfo.lat) < 0.000001) {
            mCompTv.setText(getString(R.string.go_setting));
            ViewUtils.gone(mDelCompBtn);
            addData();
        } else {
            mKartorSearch.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {
                @Override
                public void onReverseGeoCodeResult(ReverseGeoCodeResult res) {
                    if (res != null) {
                        ViewUtils.visible(mDelCompBtn);
                        if (res.getPoiList() != null && res.getPoiList().size() > 0) {
                            PoiInfo poiInfo = res.getPoiList().get(0);
                            mCompTv.setText(poiInfo.getName());
                            mCompInfo.address = poiInfo.getName();
                            mCompInfo.sub_address = poiInfo.getAddress();
                        } else {
                            mCompTv.setText(res.getAddress());
                            mCompInfo.address = res.getAddress();
                            mCompInfo.sub_address = res.getAddress();
                        }
                    }
                    addData();
                }
            });
            KartorMapLatLng latLng = KartorMapUtils.coordinateFromWgs84ToBaidu(new KartorMapLatLng(mCompInfo.lat, mCompInfo.lng));
            boolean success = mKartorSearch.requestReverseGeocode(
                    mKartorSearch.getReverseGeoCodeOption(latLng));
            if (!success) {
                addData();
            }
        }
    }

    /**
     * Rebuilds the rows. All common addresses come first; recommended places are then resolved one
     * at a time and appended after them.
     */
    private void addData() {
        mList.clear();
        if (mCommon != null) {
            int size = mCommon.size();
            for (int i = 0; i < size; i++) {
                // Common rows pass true here, while recommended rows pass false in searchAddress.
                MostUsedAddrEntity entity = new MostUsedAddrEntity(mCommon.get(i), true, mCid);
                mList.add(entity);
            }
            mListAdapter.notifyDataSetChanged();
        }
        if (mRecommend != null && mRecommend.size() > 0) {
            getBaiduAddressInfo();
        }
    }

    private void getBaiduAddressInfo() {
        // Caps recommendations at three. With 5 entries, size is 3 and indexes 0 to 2 are
        // searched; with 2 entries, both are.
        int size = mRecommend.size() <= 3 ? mRecommend.size() : 3;
        searchAddress(0, size);
    }

    /**
     * Resolves recommendation i and then moves to i + 1 while i + 1 < size. Each search is started
     * from the previous one's callback or fallback, so the requests share mKartorSearch in
     * sequence. Requires 0 <= i < size <= mRecommend.size().
     */
    private void searchAddress(final int i, final int size) {
        final NaviAddrInfo naviAddrInfo = mRecommend.get(i);
        // A zero coordinate adds no row. The chain simply continues, or ends if this was the last
        // index.
        if (Math.abs(naviAddrInfo.lng) < 0.000001 || Math.abs(naviAddrInfo.lat) < 0.000001) {
            if (i + 1 < size) {
                searchAddress(i + 1, size);
            }
            return;
        }
        KartorMapLatLng latLng = KartorMapUtils.coordinateFromWgs84ToBaidu(new KartorMapLatLng(naviAddrInfo.lat, naviAddrInfo.lng));
        // The converted Baidu coordinates replace the stored ones, so the row and any later
        // collect of it carry Baidu coordinates.
        naviAddrInfo.lat = latLng.lat;
        naviAddrInfo.lng = latLng.lng;
        mKartorSearch.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {
            @Override
            public void onReverseGeoCodeResult(ReverseGeoCodeResult res) {
                // The next search is started, installing its listener, before this result is
                // processed.
                if (i + 1 < size) {
                    searchAddress(i + 1, size);
                }
                if (res != null) {
                    // The header goes in just before the first recommended row that resolves. If
                    // no result comes back non-null, no header appears.
                    if (!isAddTitle) {
                        MostVisitedHeaderEntity headerEntity = new MostVisitedHeaderEntity();
                        mList.add(headerEntity);
                        isAddTitle = true;
                    }
                    if (res.getPoiList() != null && res.getPoiList().size() > 0) {
                        naviAddrInfo.address = res.getPoiList().get(0).getName();
                        naviAddrInfo.sub_address = res.getPoiList().get(0).getAddress();
                    } else {
                        naviAddrInfo.address = res.getAddress();
                        naviAddrInfo.sub_address = res.getAddress();
                    }
                    naviAddrInfo.cityName = res.getCity();
                    // The city code is looked up from the geocoded city name for later network
                    // requests.
                    naviAddrInfo.cityCode = CityData.getInstance(mActivity).getCityCodeForNetworkRequest(res.getCity());
                    MostUsedAddrEntity entity = new MostUsedAddrEntity(naviAddrInfo, false, mCid);
                    mList.add(entity);
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
        boolean success = mKartorSearch.requestReverseGeocode(
                mKartorSearch.getReverseGeoCodeOption(latLng));
        // When the request cannot start, the chain moves on here; at the last index it ends.
        if (!success && i + 1 < size) {
            searchAddress(i + 1, size);
        }
    }

    /**
     * Adapter callbacks. Deleting goes through the confirmation dialog as a common-address delete,
     * and collecting saves the place through NaviUtils. Both reload the list when done, and null
     * entries are ignored.
     */
    private MostUsedAddrListAdapter.DeleteOrCollectListener mdeleteOrCollectListener = new MostUsedAddrListAdapter.DeleteOrCollectListener() {

        @Override
        public void delete(NaviAddrInfo info) {
            if (info != null) {
                delAddr(info, DELETE_MOST_USE_ADDRESS);
            }
        }

        @Override
        public void collect(NaviAddrInfo info) {
            if (info != null) {
                NaviUtils.addNaviAddr(mActivity, 2, 1, mCid, info, mOperateCompletedListener);
            }
        }
    };

    /**
     * Shared by add and delete. On completion it resets the header flag and reloads everything; a
     * failure changes nothing on screen.
     */
    private NaviUtils.OnOperateCompletedListener mOperateCompletedListener = new NaviUtils.OnOperateCompletedListener() {
        @Override
        public void onCompleted() {
            isAddTitle = false;
            getNaviAddrList();
        }

        @Override
        public void onFailed() {
        }
    };

    /**
     * Shows a confirmation dialog. The delete runs only when the dialog reports BUTTON_NEGATIVE,
     * and the list then reloads through mOperateCompletedListener.
     */
    private void delAddr(final NaviAddrInfo info, final int type) {
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.delete_favorite_notice),
                getString(R.string.cancel), getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            // info is null for home or company when the response had none; a
                            // negative id also skips the delete.
                            if (info != null && info.id >= 0) {
                                NaviUtils.delNaviAddr(mActivity, info.id, type, mCid, mOperateCompletedListener);
                            }
                        }
                    }
                }
        );

    }

    @OnClick(R.id.home_delete_btn)
    void delHomeAddr() {
        delAddr(mHomeInfo, DELETE_HOME);
    }

    @OnClick(R.id.comp_delete_btn)
    void delCompAddr() {
        delAddr(mCompInfo, DELETE_COMPANY);
    }


    @OnClick(R.id.home_view)
    void onHomeClick() {
        // With an address, opens the detail page for the home slot. Otherwise it opens the
        // set-address page, including when there is no home info or its address is empty.
        if (mHomeInfo != null && MyTextUtils.isNotEmpty(mHomeInfo.address)) {
            ActivityNav.car().startNaviAddrDetail(mActivity, DELETE_HOME, 1,
                    mHomeInfo, mCid, true, ((BaseActivity) mActivity).getPageInfo());
        } else {
            ActivityNav.car().startNaviSetAddr(mActivity, mCid, DELETE_HOME, ((BaseActivity) mActivity).getPageInfo());
        }
    }

    @OnClick(R.id.comp_view)
    void onCompClick() {
        // Same rule as onHomeClick, applied to the company slot.
        if (mCompInfo != null && MyTextUtils.isNotEmpty(mCompInfo.address)) {
            ActivityNav.car().startNaviAddrDetail(mActivity, DELETE_COMPANY, 1,
                    mCompInfo, mCid, true, ((BaseActivity) mActivity).getPageInfo());
        } else {
            ActivityNav.car().startNaviSetAddr(mActivity, mCid, DELETE_COMPANY, ((BaseActivity) mActivity).getPageInfo());
        }
    }

    @OnClick(R.id.header_right_icon)
    void onHeaderRightBth() {
        // The header icon always opens the set-address page for a new common address.
        ActivityNav.car().startNaviSetAddr(mActivity, mCid, DELETE_MOST_USE_ADDRESS, ((BaseActivity) mActivity).getPageInfo());
    }
}
