/*
 * Shows a recorded crash on a map, with a swipeable strip of crash points in a ViewPager below it.
 * On creation the activity reads intent extras, builds the map and pager, and then loads the track
 * in one of two ways: by crash time, or by share id when it was opened from a share. On success
 * the same point list goes to the adapter and the controller. The controller draws the points and
 * picks a "car board" point; the map and pager are then centered on that point. Later, page swipes
 * move the map, the bottom views report the crash as real or not real, and the header icon
 * captures the map and requests a share id.
 */
package cn.obnotra.iov.app.car.condition.faultRevert;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseDetectActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.config.ProductConfigs;
import cn.obnotra.iov.app.report.DayReportNotifySkip;
import cn.obnotra.iov.app.share.data.SendCrashMsg;
import cn.obnotra.iov.app.share.listener.CrashShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarCrashWrongReportTask;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;
import cn.obnotra.iov.app.webapi.task.GetCarFaultPlayBackBaseTask;
import cn.obnotra.iov.app.webapi.task.GetCarFaultPlayBackForIdTask;
import cn.obnotra.iov.app.webapi.task.GetCarFaultPlayBackTask;
import cn.obnotra.iov.app.webapi.task.GetCarFaultPlaySharedIdTask;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

import java.util.ArrayList;
import java.util.List;

public class CarConditionCrashActivity extends BaseDetectActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.lin_crash_head_tip)
    LinearLayout mLinHeadTipLayout;

    @BindView(R.id.root_layout)
    RelativeLayout mRootView;

    @BindView(R.id.header_right_icon)
    ImageButton mHeaderRightBtn;

    @BindView(R.id.lin_viewPage)
    LinearLayout mLinPager;

    @BindView(R.id.crash_pager)
    ViewPager mViewPager;

    @BindView(R.id.crash_bottom)
    RelativeLayout mBottom;

    @BindView(R.id.crash_text_content)
    TextView mCrashDec;

    @BindView(R.id.crash_text_button)
    Button mCrashButton;

    /**
     * Replaced by the response items. onPageSelected indexes into it by pager position, so it must
     * stay in the same order as the list given to mAdapter.
     */
    List<CrashNode> mList = new ArrayList<>();

    KartorMapManager mMapManager;

    CrashAdapter<CrashNode> mAdapter;

    /**
     * A value of -1 means no crash time came from the intent. It picks the share-id load path, and
     * it makes goShare return without doing anything.
     */
    private long mTime = -1;

    private String mCarId;

    /**
     * The point chosen by the controller after drawing. It is null until a load succeeds, and both
     * report clicks check for that.
     */
    private CrashNode mCarBoard;

    private PageInfo mLastPageInfo;

    private CrashPlayBackHandler mController;

    private KartorSearch mKartorSearch;

    /**
     * Stays -1 when the intent carries no crash type. Only the value TYPE_SHARE changes behaviour.
     */
    private int mType = -1;

    public final static int TYPE_SHARE = 1;

    private String mShareId;

    private boolean mIsMyCar = true;

    /**
     * Set only by the time-based load; the share-id path leaves it at 0. In that case
     * controlCrashType returns before reading it, because mType is TYPE_SHARE.
     */
    private int mCrashType = 0;

    /**
     * Sent with every wrong-crash report. It stays "" when the track was loaded by share id.
     */
    private String mCrashDin = "";

    private boolean mIsShowShareBtn;

    private int adFromType;

    private boolean mIsFunctionRescueServiceEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_car_safe_state_crash);
        bindHeaderView();
        ButterKnife.bind(this);
        mIsFunctionRescueServiceEnabled = ProductConfigs.getInstance().funcEnabledRescueService();
        initView();
        initData();
    }

    private void initView(){
        setHeaderTitle(getString(R.string.CarConditionCrashActivity_title));
        setLeftTitle();
        setPageInfoStatic();
        setRightIcon(R.drawable.head_share_btn);
    }

    private void initData(){
        mBlockDialog = new BlockDialog(CarConditionCrashActivity.this);
        mKartorSearch = new KartorSearch();
        mBlockDialog = new BlockDialog(mActivity);
        mCarId = IntentExtra.getCarId(getIntent());
        mShareId = IntentExtra.getShareId(getIntent());
        // The crash type extra is compared against TYPE_SHARE; it is not the crash classification
        // held in mCrashType.
        mType = IntentExtra.getCrashType(getIntent());
        mIsShowShareBtn = IntentExtra.getIsShowBtn(getIntent());
        adFromType = IntentExtra.getAdFromType(getIntent());
        mIsMyCar = CarData.getInstance(this).isMyCar(getUserId_2(), mCarId);
        String title = IntentExtra.getDetectionTitle(getIntent());
        // A custom title replaces the default only when the intent gave no crash type.
        if (MyTextUtils.isNotBlank(title) && mType == -1) {
            setHeaderTitle(title);
        }
        controlViewVisible();
        // The map manager must exist before the next lines, because it is handed to the
        // controller's constructor.
        initMapFragment();
        mLastPageInfo = IntentExtra.getPageInfo(getIntent());
        mController = new CrashController(mActivity, mMapManager);
        mAdapter = new CrashAdapter<>(getFragmentManager());
        // Clipping is turned off on both views and three pages are kept alive, so neighbouring
        // points stay drawn beside the current page.
        mLinPager.setClipChildren(false);
        mViewPager.setClipChildren(false);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
        // Touches on the wider container are forwarded to the pager, so a swipe on a visible side
        // page still scrolls it.
        mLinPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });
        GetCarConditionTask.IllegalFireTowCrashOpenDoorData data = IntentExtra.getIllegalFireTowCrashOpenDoorData(getIntent());
        GetCarConditionTask.NoticeCrashIllegalOpenDoorData.Item itemData = IntentExtra.getNoticeCrashIllegalOpenDoorItemData(getIntent());
        if (data != null) {
            mTime = data.time;
        }
        // If both extras are present, the notice item's time wins because it is read second.
        if (itemData != null) {
            mTime = itemData.time;
        }

        // At most one load runs. A share with no time loads by id; a time with no share id loads
        // by time. When both a time and a share id are given, nothing is requested and the pager
        // stays empty.
        if (mTime == -1 && MyTextUtils.isNotBlank(mShareId) && mType == TYPE_SHARE) {
            getCrashTrackFoeId();
        }
        if (mTime != -1 && MyTextUtils.isBlank(mShareId)) {
            getCrashTrack();
        }
    }


    private void initMapFragment(){
        // Placeholder text that stays until reverse geocoding in showBottom returns an address.
        mCrashDec.setText(getString(R.string.place_analysis_ing));
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager(), R.id.baidu_map_fragment);
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if(mMapManager != null){
                  mMapManager.showScaleControl(true);
                  mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Hides the scale one second after the map stops moving. The null check matters
                // because onDestroy clears mMapManager and the delayed task can run after that.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mMapManager != null){
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Loads the track by crash time. Success also stores the crash classification and din, which
     * controlCrashType and requestWrongCrash read later.
     */
    private void getCrashTrack(){
        CarWebService.getInstance().getCrashTrackForId(true, mTime,
                mCarId, new MyAppServerGetTaskCallback<GetCarFaultPlayBackTask.QueryParams, GetCarFaultPlayBackBaseTask.ResJO>
                        () {
                    @Override
                    public void onSuccess(GetCarFaultPlayBackTask.QueryParams queryParams, Void aVoid, GetCarFaultPlayBackBaseTask.ResJO
                            resJO) {
                        if(resJO != null && resJO.result != null) {
                            mCrashType = resJO.result.crashType;
                            mCrashDin = resJO.result.din;
                            mList = resJO.result.items;
                            mAdapter.addAll(mList);
                            successRequest();
                        }else {
                            ToastUtils.showFailure(mActivity, getString(R.string.CarConditionCrashActivity_tips_failure));
                        }
                    }

                    @Override
                    public void onFailure(GetCarFaultPlayBackTask.QueryParams queryParams, Void aVoid, GetCarFaultPlayBackBaseTask.ResJO
                            resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity has been destroyed.
                        return !isDestroyedCompat();
                    }
                });

    }

    /**
     * Loads the track by share id. Unlike getCrashTrack, it leaves mCrashType at 0 and mCrashDin
     * as "".
     */
    private void getCrashTrackFoeId(){
        CarWebService.getInstance().getCrashTrackForId(true, mShareId,
                mCarId, new MyAppServerGetTaskCallback<GetCarFaultPlayBackForIdTask.QueryParams, GetCarFaultPlayBackBaseTask.ResJO
                        >() {
                    @Override
                    public void onSuccess(GetCarFaultPlayBackForIdTask.QueryParams queryParams, Void aVoid, GetCarFaultPlayBackBaseTask.ResJO
                            resJO) {
                        if(resJO != null && resJO.result != null) {
                            mList = resJO.result.items;
                            mAdapter.addAll(mList);
                            successRequest();
                        }else {
                            ToastUtils.showFailure(mActivity, getString(R.string.CarConditionCrashActivity_tips_failure));
                        }
                    }

                    @Override
                    public void onFailure(GetCarFaultPlayBackForIdTask.QueryParams queryParams, Void aVoid, GetCarFaultPlayBackBaseTask.ResJO
                            resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });

    }


    /**
     * Reports the crash as real (crashType 1) or not real (2). The blocking dialog is dismissed on
     * success, failure and error alike, so it never stays up.
     */
    private void requestWrongCrash(String codeinteger, long cartime, final int crashType, final String din) {
        mBlockDialog.show();
        CarWebService.getInstance().requestCarCrashWrongReport(
                true,
                codeinteger,
                mCarId,
                cartime,
                crashType,
                din,
                new MyAppServerTaskCallback<CarCrashWrongReportTask.QueryParams, CarCrashWrongReportTask.BodyJO,
                        CarCrashWrongReportTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(CarCrashWrongReportTask.QueryParams queryParams, CarCrashWrongReportTask.BodyJO reqJO,
                                          CarCrashWrongReportTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showSuccess(mActivity, getString(R.string.req_crash_report_success));
                        // The head tip is hidden once the user has classified the crash, whichever
                        // answer was sent.
                        ViewUtils.gone(mLinHeadTipLayout);
                        if (crashType == 1) {
                            //是真碰撞
                            ViewUtils.visible(mBottom);
                        } else if (crashType == 2) {
                            //非真
                            ViewUtils.gone(mBottom);
                        }
                    }

                    @Override
                    public void onFailure(CarCrashWrongReportTask.QueryParams queryParams, CarCrashWrongReportTask.BodyJO reqJO,
                                          CarCrashWrongReportTask.ResJO resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                        mBlockDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showError(mActivity);
                        mBlockDialog.dismiss();
                    }
                }
        );
    }

    /**
     * The order matters here. The controller must process and draw the points before getCarBoard
     * can return a point, and mCarBoard must be set before showBottom and the posted runnable read
     * it.
     */
    private void successRequest(){
        mController.dealData(mList);
        mController.drawAll();
        mCarBoard = (CrashNode) mController.getCarBoard();
        ViewpagerRunnable viewpagerRunnable = new ViewpagerRunnable();
        // Posted so that it runs after the pager has laid out the new adapter data.
        mViewPager.post(viewpagerRunnable);
        showBottom();
        controlCrashType();
    }

    private class ViewpagerRunnable implements Runnable{

        @Override
        public void run() {
            // Does nothing if no car-board point with a location was found, or if the map is
            // already gone.
            if (mCarBoard == null || mCarBoard.location == null || mMapManager == null) {
                return;
            }
            mMapManager.setCenter(mCarBoard.location);
            mViewPager.setCurrentItem(mCarBoard.zIndex);
            // Page 0 is already the current page, so setCurrentItem(0) raises no onPageSelected.
            // The selection highlight is therefore applied directly.
            if(mCarBoard.zIndex == 0){
                mAdapter.switchSelect(mCarBoard.zIndex);
            }
        }
    }

    private void controlCrashType() {
        // Shared views and other users' cars can't classify or re-share the crash, so the tip and
        // the share icon are hidden.
        if (CarConditionCrashActivity.TYPE_SHARE == mType || !mIsMyCar) {
            ViewUtils.gone(mLinHeadTipLayout, mHeaderRightBtn);
            return;
        }

        // Follows the values that requestWrongCrash sends. 0 shows both the tip and the bottom, 1
        // (real) shows only the bottom, and 2 (not real) hides both.
        switch (mCrashType) {
            case 0:
                ViewUtils.visible(mLinHeadTipLayout, mBottom);
                break;
            case 1:
                ViewUtils.visible(mBottom);
                ViewUtils.gone(mLinHeadTipLayout);
                break;
            case 2:
                ViewUtils.gone(mLinHeadTipLayout, mBottom);
                break;
            default:
                break;
        }
    }

    private void controlViewVisible() {
        if (mIsShowShareBtn) {
            ViewUtils.visible(mHeaderRightBtn);
        }else {
            ViewUtils.gone(mHeaderRightBtn);
        }
    }

    private void showBottom(){

        // The rescue button appears only for the user's own car, outside share mode, when the
        // product config enables the rescue service.
        if(mType != TYPE_SHARE && mIsFunctionRescueServiceEnabled && mIsMyCar){
            ViewUtils.visible(mCrashButton);
        }else {
            ViewUtils.gone(mCrashButton);
        }

        // Without a located car-board point the bottom keeps its current visibility and the
        // placeholder text.
        if(mCarBoard != null && mCarBoard.location != null){
            ViewUtils.visible(mBottom);
            mKartorSearch.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {
                @Override
                public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    // A null result leaves the placeholder text in place.
                    if(result != null){
                        mCrashDec.setText(result.getAddress());
                    }
                }
            });
            mKartorSearch.requestReverseGeocode(mKartorSearch.getReverseGeoCodeOption(mCarBoard.location));
        }
    }

    @OnClick(R.id.crash_text_content)
    public void goNoCrash(){
        if(mCarBoard == null){
            ToastUtils.show(mActivity, getString(R.string.data_parsing_error));
            return;
        }
        requestWrongCrash(mCarBoard.codeinteger, mCarBoard.cartime, 2, mCrashDin);
    }

    @OnClick(R.id.crash_text_button)
    public void goCrash(){
        if(mCarBoard == null){
            ToastUtils.show(mActivity, getString(R.string.data_parsing_error));
            return;
        }
        requestWrongCrash(mCarBoard.codeinteger, mCarBoard.cartime, 1, mCrashDin);
    }

    @OnClick(R.id.header_right_tv)
    public void goSave(){
        // Asks for an ad URL for this car and opens it. An empty URL is ignored.
        DayReportNotifySkip.getAdUrl(mActivity, adFromType, 6, mCarId, new DayReportNotifySkip.GetAdUrlCallBack() {
            @Override
            public void onSuccess(String url) {
                if(MyTextUtils.isEmpty(url)){
                    return;
                }
                KartorDataUtils.openUrl(mActivity, url, "jump_mode_normal");
            }
        });
    }

    @OnClick(R.id.header_right_icon)
    public void goShare(){
        // Only a time-based load can be shared; the share-id path keeps mTime at -1.
        if (mTime == -1 || MyTextUtils.isBlank(mCarId)) {
            return;
        }

        mBlockDialog.show();
        // Captures a square as wide as the root view and centered vertically. For example, a 1080
        // by 1920 root gives stardY = (1920 - 1080) / 2 = 420 and a rect from (0,420) to
        // (1080,1500).
        int stardY = (mRootView.getHeight() - mRootView.getWidth()) / 2;
        Rect rect = new Rect(0, stardY, mRootView.getWidth(), stardY + mRootView.getWidth());
        mMapManager.captureMap(rect, new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                // The snapshot is saved on its own callback; the share-id request below is sent
                // without waiting for it.
                ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap);
            }
        });

        CarWebService.getInstance().getCrashTrackSharedId(true, mTime, mCarId, new MyAppServerTaskCallback<GetCarFaultPlaySharedIdTask
                .QueryParams, GetCarFaultPlaySharedIdTask.BodyJO, GetCarFaultPlaySharedIdTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetCarFaultPlaySharedIdTask.QueryParams queryParams, GetCarFaultPlaySharedIdTask.BodyJO bodyJO,
                                  GetCarFaultPlaySharedIdTask.ResJO resJO) {
                mBlockDialog.dismiss();
                if(resJO != null && resJO.result != null){
                    // The new share id overwrites the one from the intent before it is packed into
                    // the share message.
                    mShareId = resJO.result.id;
                    SendCrashMsg msg = new SendCrashMsg(mCarId, mShareId, mTime, resJO.result.url);
                    CrashShareListener crashShareListener = new CrashShareListener(mActivity, msg);
                    ShareUtils.showSharePlatformDialog(mActivity, 200, crashShareListener , null, null);
                }
            }

            @Override
            public void onFailure(GetCarFaultPlaySharedIdTask.QueryParams queryParams, GetCarFaultPlaySharedIdTask.BodyJO bodyJO,
                                  GetCarFaultPlaySharedIdTask.ResJO resJO) {
                ToastUtils.showFailure(mActivity, resJO);
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showError(mActivity);
                mBlockDialog.dismiss();
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * The page position is used as an index into mList, which works because the adapter was filled
     * from that same list.
     */
    @Override
    public void onPageSelected(int position) {
        mAdapter.switchSelect(position);
        CrashNode p = mList.get(position);
        if(p != null && p.location != null){
            if (mMapManager != null) {
                mMapManager.setCenter(p.location);
            }
            mController.updateSelectNode(p);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Each lifecycle call is passed on to the map manager while it exists.
     */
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
        super.onDestroy();
        if (mMapManager != null) {
            mMapManager.onDestroy();
            // Cleared so that the null checks in the map listeners and ViewpagerRunnable skip work
            // that arrives after destruction.
            mMapManager = null;
        }

        if(mKartorSearch != null){
            mKartorSearch.destroy();
        }
    }
}
