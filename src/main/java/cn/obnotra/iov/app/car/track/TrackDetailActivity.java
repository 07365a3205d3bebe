/*
 * Shows one recorded drive track, or a set of merged tracks, on a map with start and end markers,
 * addresses, statistics and driving-event markers, and lets the user cut a sub-range with a
 * 100-tick range bar before sharing, quoting, collecting or confirming a merge. Points are
 * requested from the server on create and again on reset, with the plain or merge endpoint chosen
 * by isMergeListFrom, and the first and last point times then drive the event and statistics
 * requests. Statistics come from the intent when present, otherwise from a request for the current
 * time window. Line options are split into chunks and posted through HandlePointHandler, while
 * event markers are resolved on a worker thread and handed back through mHandler. The static
 * isDrawing flag blocks a new point load until the last chunk is drawn or a load fails, and
 * onDestroy clears it.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.MapPopViewController;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.car.track.data.DriveActionStatisticsData;
import cn.obnotra.iov.app.car.track.data.Points;
import cn.obnotra.iov.app.car.track.data.TrackDetailData;
import cn.obnotra.iov.app.car.track.data.TrackDetailInfo;
import cn.obnotra.iov.app.car.track.data.TrackDetailUtils;
import cn.obnotra.iov.app.car.track.data.TrackInfo;
import cn.obnotra.iov.app.chat.util.MessageStrFactory;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.NewLabelData;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.share.data.SendTraceMessage;
import cn.obnotra.iov.app.share.listener.TraceShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.bean.MergeTrackData;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.DriveAction;
import cn.obnotra.iov.app.webapi.entity.TrackPoint;
import cn.obnotra.iov.app.webapi.task.CollectTrackTask;
import cn.obnotra.iov.app.webapi.task.DeleteTrackTask;
import cn.obnotra.iov.app.webapi.task.GetMergeTrackDriveActionTask;
import cn.obnotra.iov.app.webapi.task.GetMergeTrackPointsTask;
import cn.obnotra.iov.app.webapi.task.GetMergeTrackStatiticsTask;
import cn.obnotra.iov.app.webapi.task.GetNewDriveActionTask;
import cn.obnotra.iov.app.webapi.task.GetTrackInfoTask;
import cn.obnotra.iov.app.webapi.task.GetTrackPointsTask;
import cn.obnotra.iov.app.webapi.task.MergeTrackTask;
import cn.obnotra.iov.app.webapi.task.QuoteHistoryTrackTask;
import cn.obnotra.iov.app.webapi.task.QuoteMergeTrackTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.edmodo.rangebar.RangeBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RangeBar.MyCallBack so the range bar reports each finger release through
 * onRangeBarActionUp; the registration happens in initRangeBar.
 */
public class TrackDetailActivity extends BaseActivity implements RangeBar.MyCallBack {
    @BindView(R.id.data_layout)
    RelativeLayout mRootView;
    @BindView(R.id.header_right_title)
    TextView mHeadCompleteTv;
    @BindView(R.id.header_right_sub_icon)
    ImageButton mHeadShareBtn;
    @BindView(R.id.header_right_icon)
    ImageButton mHeadConfirmBtn;
    @BindView(R.id.average_speed_tv)
    TextView mAveSpeed;
    @BindView(R.id.max_speed_tv)
    TextView mMaxSpeed;

    @BindView(R.id.track_mile_tv)
    TextView mTrackMileTv;
    @BindView(R.id.track_time_tv)
    TextView mTrackTimeTv;
    @BindView(R.id.track_oil_tv)
    TextView mTrackOilTv;
    @BindView(R.id.time_unit)
    TextView mTimeUnit;
    @BindView(R.id.begin_time_tv)
    TextView mBeginTimeTv;
    @BindView(R.id.begin_place_tv)
    TextView mBeginPlaceTv;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.end_place_tv)
    TextView mEndPlaceTv;

    @BindView(R.id.track_range_bar_ll)
    RelativeLayout mRangeBarLayout;
    /**
     * Configured in initRangeBar with 100 ticks, so its thumb indices run from 0 to 99; those
     * indices are what the TrackDetailUtils range helpers turn into a slice of mTrackPointList.
     */
    @BindView(R.id.track_range_bar)
    RangeBar mRangeBar;
    @BindView(R.id.shade_view)
    LinearLayout mShadeView;

    @BindView(R.id.drive_action_des)
    TextView mDriveActionDes;
    @BindView(R.id.drive_action_btn)
    ImageButton mDriveActionBtn;
    @BindView(R.id.track_range_bar_empty)
    RelativeLayout mRangeBarEmptyLayout;
    @BindView(R.id.person_nav_btn)
    ImageButton mNaviSelfBtn;

    /**
     * Looked up in getIntentExtra from the current user and mCid; initView, setRangeBarLayout,
     * judgeShowDriveAction, convertList and reSetTrack call isMyCar on it without a null check, so
     * it must be non-null by the end of getIntentExtra.
     */
    private CarInfo mCarInfo;
    /**
     * Set only when the screen is opened from a driving event; it switches the header title in
     * initView, and its id is matched in initAction to open that event's popup.
     */
    private DriveAction mDriveAction;
    /**
     * Statistics of the track, first taken from the intent and later overwritten field by field by
     * setTrackStaticsInfoData; setComplete refuses to continue while it is null, and both quote
     * builders read it without a check.
     */
    private TrackInfo mTraceStaticsInfo;

    private String mCid;
    private long mStartTime;
    private long mEndTime;
    private String mGroupId;
    private String mGroupType;
    private String mTraceId;
    /**
     * Track ids that mergeListPreview sends to the server when a merge preview is confirmed; when
     * it is null, confirming does nothing.
     */
    private ArrayList<MergeTrackData> mTrackIdList;
    private TrackListActivity.StartType mStartType;
    private boolean isShareType;
    private boolean mIsCollect;
    private boolean isEditMode;
    private boolean isMergeListFrom;
    /**
     * Instruction code chosen in setComplete (merge or plain track) before any share path runs,
     * then read by shareTrace and by SendTraceMessage in startSharingPlatform.
     */
    private String instruct;
    /**
     * Static, so it is shared by every instance of this activity: getTrackPoints and getMergePoint
     * return at once while it is true. It is cleared when the LAST_TRACK chunk is drawn, when a
     * load fails or finds no points, and in onDestroy.
     */
    public static boolean isDrawing;

    /**
     * Values carried in arg1 of HAND_PART_OF_POSITION_MESSAGE; only LAST_TRACK releases isDrawing.
     */
    private static final int NOT_LAST_TRACK = 2;
    private static final int LAST_TRACK = 1;
    /**
     * Last thumb indices the server accepted statistics for; getTrackInfo and getMergeTrackInfo
     * move the thumbs back to them when the request fails or returns no result. 0 and 99 are the
     * full range of the 100-tick bar.
     */
    private int mLeftIndex = 0;
    private int mRightIndex = 99;

    /**
     * Message codes for mHandlePointHandler: frame the map around a list of coordinates, or draw
     * one chunk of line options.
     */
    private static final int HAND_FRAME_POINT_MESSAGE = 0x12FB;
    private static final int HAND_PART_OF_POSITION_MESSAGE = 0x12FF;

    private boolean isEdit = false;//判断进入编辑模式后是否经过面的修改
    private boolean isShareEdit = false;//判断进入分享后的编辑是否有修改

    private HandlePointHandler mHandlePointHandler;

    /**
     * Runs on the thread that creates it in initData, which is the UI thread, so map calls from
     * handleTrackDrawLine and sentTrackListMessageToUi happen there.
     */
    private class HandlePointHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HAND_FRAME_POINT_MESSAGE: {
                    // Computes the bounding range of the coordinate list from getLineOptions; a
                    // null range or a destroyed map skips the reframe.
                    MapRange mapRange = KartorMapUtils.getMapRange((List) msg.obj);
                    //自适应显示范围
                    if (mapRange != null && mMapManager != null) {
                        mMapManager.frameMap(mapRange);
                    }
                }
                break;

                case HAND_PART_OF_POSITION_MESSAGE: {
                    List<KartorMapLineOptions> mTrackLineList = (List<KartorMapLineOptions>) msg.obj;
                    TrackDetailUtils.drawLine(mTrackLineList, mMapManager);
                    //最后一段画线完成
                    if (msg.arg1 == LAST_TRACK) {
                        isDrawing = false;
                    }
                }
                break;
            }
        }
    }

    /**
     * Bound to the thread that builds the activity, so markers resolved on the worker thread in
     * drawActionPoints are added to the map here, on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    Object object = msg.obj;
                    if (object instanceof MsgModel) {
                        MsgModel msgInfo = (MsgModel) object;
                        // The same "previewActionId" key is read back in
                        // showDriveActionPopUpWindow to find the marker of a given event id.
                        KartorMapMarker marker = TrackDetailUtils.handleActionData(msgInfo.action, msgInfo.des, msgInfo.bitmap, "previewActionId");
                        if (mMapManager != null) {
                            mMapManager.addOverlayItem(marker);
                        }
                        // Recorded even when the map is gone, so popup lookup and info-window
                        // reset in MapPopViewController see every event marker.
                        mMapManagerMarkers.add(marker);
                    }
                }
                break;

                default:
            }
        }
    };

    /**
     * Replaced wholesale by showDriveAction with the server's event list, which can be null;
     * drawDriveActionPoints and initAction both check for that.
     */
    private List<DriveAction> mTrackDriveActionList = new ArrayList<>();
    /**
     * Toggled by clickDriveAction; true while event markers are meant to be visible.
     */
    private boolean mIsShowDriveAction = true;
    /**
     * Set on any map touch and not cleared anywhere in this class; it is passed to
     * showMergePointAtMap on each map status change.
     */
    private boolean isUserTouchMap;

    /**
     * Full track as loaded from the server; for merged tracks it is the flat concatenation built
     * by convertList.
     */
    private List<TrackPoint> mTrackPointList = new ArrayList<>();
    /**
     * Points inside the current range-bar selection. The merge path starts it as a copy of the
     * whole track; the plain path leaves it empty until the first range-bar release, so
     * judgeShowDriveAction sends nothing for a plain track before then.
     */
    private List<TrackPoint> mCutPointList = new ArrayList<>();

    /**
     * Merge join points from getMergeList, used to rebuild mCutMergeMakers after each cut.
     */
    private List<TrackPoint> mMergePointList = new ArrayList<>();
    /**
     * Markers at merge join points; passed to showMergePointAtMap on every map status change and
     * rebuilt in onRangeBarActionUp.
     */
    private List<KartorMapMarker> mCutMergeMakers = new ArrayList<>();

    //截取范围后的mark标志点
    private KartorMapMarker mBeginMarker;
    private KartorMapMarker mEndMarker;
    /**
     * Nulled in onDestroy, which is why every callback that can fire late checks it before use.
     */
    private KartorMapManager mMapManager;
    private MapPopViewController mMapPopViewController;
    /**
     * Result of saving the last map snapshot; the quote callbacks attach the temp image path only
     * when it is true.
     */
    private boolean mIsSaveSuccess;
    /**
     * Time window of the current selection: starts as the intent times in initData and is replaced
     * by the first and last point times whenever a point list is loaded or cut.
     */
    private long mStartTimeEdit;
    private long mEndTimeEdit;

    //保存mapmanager中的点
    private List<KartorMapMarker> mMapManagerMarkers = new ArrayList<>();

    /**
     * Order matters: views must be bound before getIntentExtra feeds initView, initView needs
     * mCarInfo and mStartType, and initData runs last because its callbacks use the map manager,
     * the range bar and the point handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_detail_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        getIntentExtra();
        initView();
        initMap();
        initRangeBar();
        initData();
    }

    /**
     * Reads every launch parameter from the intent before any view set-up; mTraceStaticsInfo and
     * mDriveAction stay null when the caller did not supply them.
     */
    private void getIntentExtra() {
        Intent intent = this.getIntent();
        mCid = IntentExtra.getCarId(intent);
        mStartTime = IntentExtra.getTraceStartTime(intent);
        mEndTime = IntentExtra.getTraceEndTime(intent);
        mGroupId = IntentExtra.getGroupId(intent);
        mGroupType = IntentExtra.getGroupType(intent);
        mTraceId = IntentExtra.getTraceId(intent);
        mStartType = IntentExtra.getTrackListStartType(intent);
        isShareType = IntentExtra.getIsShareType(intent);
        mDriveAction = IntentExtra.getDriveAction(intent);
        mTraceStaticsInfo = IntentExtra.getTraceDomain(intent);
        mTrackIdList = IntentExtra.getTrackIdList(intent);
        isMergeListFrom = IntentExtra.getIsMergeList(intent);
        mCarInfo = getAppHelper().getCarData().getCarInfo(getUserId_2(), mCid);
    }

    /**
     * The event-driven title is chosen before setTraceUi, which may replace it with the preview
     * title for MERGE_PREVIEW.
     */
    private void initView() {
        setLeftTitle();
        if (mDriveAction != null) {//来自行为或者异常
            setHeaderTitle(getString(R.string.drive_act));
        } else {
            setHeaderTitle(getString(R.string.track_detail));
        }
        setPageInfoStatic();
        mHeadShareBtn.setImageResource(R.drawable.head_share_btn);
        mHeadShareBtn.setPadding(mHeadShareBtn.getPaddingLeft(), 0, ImageUtils.dip2px(mActivity, 17), 0);
        mHeadConfirmBtn.setImageResource(R.drawable.collection_btn_selector);
        //显示遮盖蒙版
        if (SharedPreferencesUtils.getIsFirstEnterTrackDetail(mActivity)) {
            // The guide overlay appears only on the first entry ever, because the preference flag
            // is cleared straight after showing it; tapping it runs cancelShadeView.
            ViewUtils.visible(mShadeView);
            SharedPreferencesUtils.putIsFirstEnterTrackDetail(mActivity, false);
        }
        // Header buttons depend on whether the signed-in user owns the car.
        setTraceUi(mCarInfo.isMyCar(getUserId_2()));
    }

    /**
     * Sets the three header controls for each start type. For the owner, preview, chat, directions
     * and quote types show the text button with its own label and hide share and collect,
     * DAY_REPORT and the car chat types show share and collect, and PREVIEW_QUOTATION hides all
     * three. A null start type leaves the header as the layout left it; non-owners get no header
     * actions.
     */
    private void setTraceUi(boolean isMyCar) {
        if (isMyCar){
            if (mStartType != null) switch (mStartType) {
                case MERGE_PREVIEW:
                    mHeadCompleteTv.setText(getString(R.string.complete));
                    setHeaderTitle(getString(R.string.trace_preview));
                    ViewUtils.gone(mHeadShareBtn, mHeadConfirmBtn);
                    ViewUtils.visible(mHeadCompleteTv);
                    break;
                case DAY_REPORT:
                    ViewUtils.gone(mHeadCompleteTv);
                    ViewUtils.visible(mHeadShareBtn,mHeadConfirmBtn);
                    break;
                case CHAT_PERSON:
                    mHeadCompleteTv.setText(getString(R.string.confirm));
                    ViewUtils.gone(mHeadShareBtn,mHeadConfirmBtn);
                    ViewUtils.visible(mHeadCompleteTv);
                    break;
                case CHAT_CAR:
                case CHAT_CAR_LIST:
                    ViewUtils.gone(mHeadCompleteTv);
                    ViewUtils.visible(mHeadShareBtn,mHeadConfirmBtn);
                    break;
                case CHAT_CIRCLE:
                    mHeadCompleteTv.setText(getString(R.string.confirm));
                    ViewUtils.gone(mHeadShareBtn,mHeadConfirmBtn);
                    ViewUtils.visible(mHeadCompleteTv);
                    break;
                case DIRECTING_WAY:
                    mHeadCompleteTv.setText(getString(R.string.confirm));
                    ViewUtils.gone(mHeadShareBtn,mHeadConfirmBtn);
                    ViewUtils.visible(mHeadCompleteTv);
                    break;
                case QUOTATION:
                    mHeadCompleteTv.setText(getString(R.string.quote));
                    ViewUtils.gone(mHeadShareBtn,mHeadConfirmBtn);
                    ViewUtils.visible(mHeadCompleteTv);
                    break;
                case PREVIEW_QUOTATION:
                    ViewUtils.gone(mHeadShareBtn,mHeadConfirmBtn,mHeadCompleteTv);
                    break;
            }
        }else{
            // A non-owner can only view the track: no share, collect or confirm.
            ViewUtils.gone(mHeadShareBtn,mHeadConfirmBtn,mHeadCompleteTv);
        }

        // The button that centres the map on the user's own location appears only for shared
        // tracks.
        if (isShareType){
            ViewUtils.visible(mNaviSelfBtn);
        }
    }

    /**
     * Creates the map manager, popup controller, start and end markers and the map listeners; the
     * listeners read fields filled later by the point loads, so they only have effect once data is
     * present.
     */
    private void initMap() {
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager(), false);
        mMapPopViewController = new MapPopViewController(mActivity, mMapManager, true, new MapPopViewController.MapPopViewCallback() {
            @Override
            public void resetMarkerState(KartorMapMarker currMarker) {
                // Resets the info-window state of every other marker in mMapManagerMarkers when
                // currMarker's popup opens.
                KartorMapUtils.resetMarkerInfoWindowShowState(mMapManagerMarkers, currMarker);
            }
        });
        mMapPopViewController.setIsMerge(isMergeListFrom);

        //设置点击事件
        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker marker) {
                if (marker != null) {
                    // Popup offset in dp above the marker: -30 for start and end markers, -13 for
                    // event markers, 0 otherwise; dip2px converts it to pixels before use.
                    int yOffset = 0;
                    if ("start_EndPoint".equals((marker.getType()))) {
                        yOffset = -30;
                    } else if ("drive_Action".equals(marker.getType())) {
                        yOffset = -13;
                    }
                    // Passing the negation of the marker's shown state toggles its popup: a tap on
                    // an open popup closes it.
                    mMapPopViewController.setPopView(marker, !marker.isHasInfoWindowShowed(), ImageUtils.dip2px(mActivity, yOffset));
                }
            }
        });

        // Created once and reused for every cut; addStartEndMaker only moves them onto the first
        // and last points of each list it is given.
        mBeginMarker = new KartorMapMarker();
        mBeginMarker.setMarkerSrcId(R.drawable.a_icon);
        mBeginMarker.setType("start_EndPoint");
        mEndMarker = new KartorMapMarker();
        mEndMarker.setMarkerSrcId(R.drawable.b_icon);
        mEndMarker.setType("start_EndPoint");

        //mapmanager中的点
        mMapManagerMarkers.add(mBeginMarker);
        // Added first so the popup controller can reset their info windows along with the event
        // markers.
        mMapManagerMarkers.add(mEndMarker);

        //触摸监听器
        mMapManager.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Records that the user moved the map by hand; the flag goes into TrackDetailInfo
                // when a status change finishes.
                isUserTouchMap = true;
            }
        });

        //地图状态改变监听,已经改变
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // Zoom level captured when a status change starts, so the finish handler can hand both
            // the old and the new zoom to showMergePointAtMap.
            float currentStatus;

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                currentStatus = mapStatus.zoom;
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // The scale control stays visible while the map is moving and is hidden one second
                // after the move ends.
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);//显示标尺
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //延时隐藏
                Handler delayHandler = new Handler();
                // A new Handler per finished move; the map null check inside covers the case where
                // the activity was destroyed within that second.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);

                //参数填充
                TrackDetailInfo trackDetailInfo = new TrackDetailInfo();
                // Bundles the zoom change, touch flag, start and end markers, merge markers and
                // cut points for showMergePointAtMap.
                trackDetailInfo.currentStatus = currentStatus;
                trackDetailInfo.isMergeListFrom = isMergeListFrom;
                trackDetailInfo.isUserTouchMap = isUserTouchMap;
                trackDetailInfo.zoom = mapStatus.zoom;
                trackDetailInfo.mBeginMarker = mBeginMarker;
                trackDetailInfo.mEndMarker = mEndMarker;
                trackDetailInfo.mCutMergeMakers = mCutMergeMakers;
                trackDetailInfo.mCutPointList = mCutPointList;

                if (mMapManager != null) {
                    TrackDetailUtils.showMergePointAtMap(mMapManager, trackDetailInfo);
                }
                // Each finished map move asks the server for events again over the current cut
                // list, for the car owner only.
                judgeShowDriveAction();
            }
        });
    }

    /**
     * 100 ticks give indices 0 to 99, matching the 0..99 defaults of mLeftIndex and mRightIndex
     * and the reset in reSetTrack.
     */
    private void initRangeBar() {
        mRangeBar.setContext(mActivity);
        mRangeBar.setTickCount(100);
        mRangeBar.addMyCallBack(this);
    }

    /**
     * The handler and block dialog must exist before the load starts, because the load callbacks
     * draw through mHandlePointHandler and later actions show mBlockDialog.
     */
    private void initData() {
        mHandlePointHandler = new HandlePointHandler();
        mBlockDialog = new BlockDialog(this);
        if (isMergeListFrom) {
            getMergePoint();
        } else {
            getTrackPoints();
        }
        setRangeBarLayout();
        // Until a list is loaded or cut, the selection window equals the requested track window.
        mStartTimeEdit = mStartTime;
        mEndTimeEdit = mEndTime;
    }

    /**
     * Runs when a thumb is released: marks the track as edited for both stats flags, recomputes
     * the cut list from the thumb indices, moves markers, clears the map, redraws merge markers,
     * events, statistics and line for the cut.
     */
    @Override
    public void onRangeBarActionUp() {
        isEdit = true;
        isShareEdit = true;//分享后的编辑为true
        int leftIndex = mRangeBar.getLeftIndex();
        int rightIndex = mRangeBar.getRightIndex();
        // Cleared before being replaced by a new list from the range helpers.
        mCutPointList.clear();

        //获取截取范围内的点
        if (isMergeListFrom) {
            mCutPointList = TrackDetailUtils.getMergeRangePoints(leftIndex, rightIndex, mTrackPointList);
        } else {
            mCutPointList = TrackDetailUtils.getRangePoints(leftIndex, rightIndex, mTrackPointList);
        }

        // The cut can be empty, for example when no points fall between the thumbs; the edit
        // window then keeps its previous values.
        if (mCutPointList.size() > 0) {
            TrackPoint startPoint = mCutPointList.get(0);
            if (startPoint != null) {
                mStartTimeEdit = startPoint.time;
            }
            TrackPoint endPoint = mCutPointList.get(mCutPointList.size() - 1);
            if (endPoint != null) {
                mEndTimeEdit = endPoint.time;
            }
        }

        //调整起始点的位置
        if (mMapManager != null) {
            // Start and end markers move to the cut's ends, then clearMaker wipes all markers and
            // the line; handleMakerAndShowTrackInfo below adds the start and end markers again and
            // handleTrackDrawLine redraws the line for the cut only.
            TrackDetailUtils.addStartEndMaker(mCutPointList, mBeginMarker, mEndMarker, mMapManager);
        }
        //清除标记点和轨迹线
        clearMaker();

        //截取后合并点的重新绘制
        mCutMergeMakers = TrackDetailUtils.getMergeMaker(TrackDetailUtils.changeTrackPointToLatlng(
                TrackDetailUtils.getCutMergeList(mCutPointList, mMergePointList)));
        // Join markers are rebuilt from the join points inside the cut and put back on the map
        // only for merged tracks.
        if (isMergeListFrom && mMapManager != null) {
            mMapManager.addOverlayItem(mCutMergeMakers);
        }
        // Events are re-requested for the cut's time span, so markers outside it do not return.
        judgeShowDriveAction();

        if (mCutPointList.size() > 0) {
            TrackPoint trackPoint = mCutPointList.get(0);
            mStartTimeEdit = trackPoint.time;
            TrackPoint trackPoint1 = mCutPointList.get(mCutPointList.size() - 1);
            mEndTimeEdit = trackPoint1.time;
        }
        // isEdit true forces a statistics request for the new window instead of reusing the
        // intent's numbers.
        handleMakerAndShowTrackInfo(mCutPointList, true);//重新getTrackInfo
        handleTrackDrawLine(mCutPointList);
    }

    /**
     * Only the car owner sees events. Merged tracks skip them in PREVIEW_QUOTATION mode; plain
     * tracks always ask, but getDriveAction returns at once when the cut list is empty.
     */
    private void judgeShowDriveAction() {
        if (mCarInfo.isMyCar(getUserId_2())) {
            if (isMergeListFrom) {
                if (mStartType != TrackListActivity.StartType.PREVIEW_QUOTATION) {
                    getMergeAction(mCutPointList);
                }
            } else {
                getDriveAction(mCutPointList);
            }
        }
    }

    /**
     * Flattens the merged point groups in order into mTrackPointList, skipping null groups and
     * groups with null point lists, then makes the whole track the current cut and draws it. With
     * groups of 3 and 2 points, mTrackPointList holds 5 points and the edit window runs from the
     * first point's time to the fifth's.
     */
    private void convertList(List<Points> mergeList) {
        mTrackPointList.clear();
        for (int i = 0; i < mergeList.size(); i++) {
            Points points = mergeList.get(i);
            if (points != null && points.points != null) {
                mTrackPointList.addAll(points.points);
            }
        }
        mCutPointList.clear();
        mCutPointList.addAll(mTrackPointList);
        // An empty merge leaves the edit window at the intent times.
        if (mTrackPointList != null && mTrackPointList.size() > 0) {
            mStartTimeEdit = mCutPointList.get(0).time;
            mEndTimeEdit = mCutPointList.get(mCutPointList.size() - 1).time;
        }
        // Uses the full track span for the event request, as the cut equals the track at this
        // point.
        if (mCarInfo.isMyCar(getUserId_2())) {
            getMergeAction(mTrackPointList);
        }
        handleMakerAndShowTrackInfo(mTrackPointList, false);
        handleTrackDrawLine(mTrackPointList);
    }

    /**
     * Requests statistics for the plain track over mStartTimeEdit..mEndTimeEdit; without a trace
     * id nothing is sent and a transfer error is shown.
     */
    private void getTrackInfo() {
        if (MyTextUtils.isBlank(mTraceId)) {
            ToastUtils.showFailure(mActivity, getString(R.string.data_transfer_error));
            return;
        }
        CarWebService.getInstance().getCarTrackInfo(true, mTraceId, mStartTimeEdit, mEndTimeEdit,
                new MyAppServerGetTaskCallback<GetTrackInfoTask.QueryParams, GetTrackInfoTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are dropped.
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetTrackInfoTask.QueryParams queryParams, Void aVoid,
                                          GetTrackInfoTask.ResJO responseData) {
                        // An empty result counts as a rejected cut: the thumbs jump back to the
                        // last accepted indices.
                        if (responseData.result == null) {
                            ToastUtils.showFailure(mActivity, getString(R.string.back_track_data_empty));
                            resetRangeBar(mLeftIndex, mRightIndex);
                        } else {
                            TrackInfo trackInfo = responseData.result;
                            //设置信息统计信息
                            setTrackStaticsInfoData(trackInfo);
                            // A successful result makes the current thumb positions the new
                            // fallback for later failures.
                            mLeftIndex = mRangeBar.getLeftIndex();
                            mRightIndex = mRangeBar.getRightIndex();
                        }
                    }

                    @Override
                    public void onFailure(GetTrackInfoTask.QueryParams queryParams, Void aVoid,
                                          GetTrackInfoTask.ResJO responseData) {
                        // On failure or error the thumbs return to the last accepted range, so the
                        // bar never shows a range whose statistics are not displayed.
                        resetRangeBar(mLeftIndex, mRightIndex);
                        ToastUtils.showFailure(mActivity, responseData);
                    }

                    @Override
                    public void onError(Throwable error) {
                        resetRangeBar(mLeftIndex, mRightIndex);
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    /**
     * Same flow as getTrackInfo, against the merge statistics endpoint.
     */
    private void getMergeTrackInfo() {
        if (MyTextUtils.isBlank(mTraceId)) {
            ToastUtils.showFailure(mActivity, getString(R.string.data_transfer_error));
            return;
        }
        CarWebService.getInstance().getMergeTrackStatistics(true,
                mTraceId, mStartTimeEdit, mEndTimeEdit,
                new MyAppServerGetTaskCallback<GetMergeTrackStatiticsTask.QueryParams, GetMergeTrackStatiticsTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetMergeTrackStatiticsTask.QueryParams p, Void bodyJO,
                                          GetMergeTrackStatiticsTask.ResJO responseData) {
                        if (responseData.result == null) {
                            ToastUtils.showFailure(mActivity, getString(R.string.back_track_data_empty));
                            resetRangeBar(mLeftIndex, mRightIndex);
                        } else {
                            TrackInfo trackInfo = responseData.result;
                            //设置信息统计信息
                            setTrackStaticsInfoData(trackInfo);
                            mLeftIndex = mRangeBar.getLeftIndex();
                            mRightIndex = mRangeBar.getRightIndex();
                        }
                    }

                    @Override
                    public void onFailure(GetMergeTrackStatiticsTask.QueryParams p, Void bodyJO,
                                          GetMergeTrackStatiticsTask.ResJO responseData) {
                        resetRangeBar(mLeftIndex, mRightIndex);
                        ToastUtils.showFailure(mActivity, responseData);
                    }

                    @Override
                    public void onError(Throwable error) {
                        resetRangeBar(mLeftIndex, mRightIndex);
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    /**
     * Copies the server's numbers into mTraceStaticsInfo, creating it if needed, so setComplete
     * and the quote builders always read the latest window's statistics.
     */
    private void setTrackStaticsInfoData(TrackInfo trackInfo) {
        if (mTraceStaticsInfo == null) {
            mTraceStaticsInfo = new TrackInfo();
        }
        mTraceStaticsInfo.duration = trackInfo.duration;
        mTraceStaticsInfo.fuel = trackInfo.fuel;
        mTraceStaticsInfo.mile = trackInfo.mile;
        mTraceStaticsInfo.cid = trackInfo.cid;
        mTraceStaticsInfo.mspeed = trackInfo.mspeed;
        mTraceStaticsInfo.speed = trackInfo.speed;
        mTraceStaticsInfo.hfuel = trackInfo.hfuel;
        mTraceStaticsInfo.iscollected = trackInfo.iscollected;
        // An iscollected value of 1 means the track is already collected; this flag decides
        // whether the collect button removes or adds.
        mIsCollect = (trackInfo.iscollected == 1);//已收藏
        setTraceStaticsInfoView(trackInfo);
    }

    /**
     * Shows mileage, fuel, average and maximum speed as their plain String.valueOf forms; the
     * duration is split into a value and unit by computeDriveTime.
     */
    private void setTraceStaticsInfoView(TrackInfo trackInfo) {
        mTrackMileTv.setText(String.valueOf(trackInfo.mile));
        mTrackOilTv.setText(String.valueOf(trackInfo.hfuel));
        mAveSpeed.setText(String.valueOf(trackInfo.speed));
        mMaxSpeed.setText(String.valueOf(trackInfo.mspeed));
        if (trackInfo.iscollected == 1) {
            mHeadConfirmBtn.setImageResource(R.drawable.already_collection_btn_selector);
        } else {
            mHeadConfirmBtn.setImageResource(R.drawable.collection_btn_selector);
        }

        //行驶时间的计算和显示
        TrackDetailUtils.computeDriveTime(trackInfo.duration, mTrackTimeTv, mTimeUnit);
    }

    /**
     * Only moves the thumbs; it does not fire onRangeBarActionUp, so no new cut or request
     * follows.
     */
    private void resetRangeBar(int leftIndex, int rightIndex) {
        mRangeBar.setThumbIndices(leftIndex, rightIndex);
    }

    /**
     * Asks for the events between the first and last point times of the list; an empty list sends
     * nothing.
     */
    private void getDriveAction(List<TrackPoint> trackList) {
        if (trackList.size() == 0) {
            return;
        }
        TrackPoint startTrackPoint = trackList.get(0);
        TrackPoint endTrackPoint = trackList.get(trackList.size() - 1);
        CarWebService.getInstance().getNewDriveAction(true,
                mCid, startTrackPoint.time, endTrackPoint.time,
                new MyAppServerGetTaskCallback<GetNewDriveActionTask.QueryParams, GetNewDriveActionTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetNewDriveActionTask.QueryParams p, Void bodyJO,
                                          GetNewDriveActionTask.ResJO responseData) {
                        showDriveAction(responseData.result);
                    }

                    @Override
                    public void onFailure(GetNewDriveActionTask.QueryParams p,
                                          Void bodyJO, GetNewDriveActionTask.ResJO responseData) {
                        ToastUtils.showFailure(mActivity, responseData);
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    /**
     * Merge variant of getDriveAction; it also tolerates a null list.
     */
    private void getMergeAction(List<TrackPoint> trackList) {
        if (trackList == null || trackList.size() == 0) {
            return;
        }
        TrackPoint startMergePoint = trackList.get(0);
        TrackPoint endMergePoint = trackList.get(trackList.size() - 1);
        CarWebService.getInstance().getMergeTrackDriveAction(true, mCid,
                startMergePoint.time, endMergePoint.time,
                new MyAppServerGetTaskCallback<GetMergeTrackDriveActionTask.QueryParams, GetMergeTrackDriveActionTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetMergeTrackDriveActionTask.QueryParams p, Void bodyJO,
                                          GetMergeTrackDriveActionTask.ResJO responseData) {
                        showDriveAction(responseData.result);
                    }

                    @Override
                    public void onFailure(GetMergeTrackDriveActionTask.QueryParams p, Void bodyJO,
                                          GetMergeTrackDriveActionTask.ResJO responseData) {
                        ToastUtils.showFailure(mActivity, responseData);
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    /**
     * A null response changes nothing. Otherwise the event list is replaced, the summary text and
     * toggle button are shown when the summary is non-empty, markers are drawn and the intent's
     * event popup is opened.
     */
    private void showDriveAction(DriveActionStatisticsData responseData) {
        if (responseData != null) {
            mTrackDriveActionList = responseData.eventlist;
            String des = responseData.total;
            if (MyTextUtils.isNotEmpty(des)) {
                mDriveActionDes.setText(des);
                ViewUtils.visible(mDriveActionDes);
                ViewUtils.visible(mDriveActionBtn);
            } else {
                // Only the text is hidden here; the toggle button keeps whatever visibility it
                // had.
                ViewUtils.gone(mDriveActionDes);
            }
            drawDriveActionPoints(mTrackDriveActionList);
            initAction(mTrackDriveActionList);
        }
    }

    /**
     * Resolves each event on a new background thread, since getCarAction hands back an icon bitmap
     * through a callback; results go back to the UI thread through mHandler.
     */
    private void drawDriveActionPoints(final List<DriveAction> driveActions) {
        if (driveActions == null || driveActions.size() < 1) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (DriveAction mDriveAction : driveActions) {
                    drawActionPoints(mDriveAction);
                }
            }
        }).start();
    }

    /**
     * Builds one event marker; actions with no position or with a non-positive event code produce
     * nothing.
     */
    private void drawActionPoints(final DriveAction action) {
        // action.time is in seconds and getHM takes milliseconds: 90 becomes 90000.
        final String mTime = TimeUtils.getHM(action.time * 1000L);

        // A longitude or latitude within 1e-6 of zero is taken as no position.
        if (Math.abs(action.lng) < 1e-6 || Math.abs(action.lat) < 1e-6) {
            return;
        }
        if (action.event > 0) {
            CarData.getInstance(mActivity).getCarAction(action.event + "", mTime, new CarData.CarActionListener() {
                @Override
                public void getAction(String actionStr, Bitmap bitmap) {
                    MsgModel msgModel = new MsgModel();
                    msgModel.action = action;
                    msgModel.des = actionStr;
                    msgModel.bitmap = bitmap;
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = msgModel;
                    // The callback may run off the UI thread, so the marker data goes through
                    // mHandler instead of touching the map directly.
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Carries one event with its description and icon from the callback to mHandler.
     */
    private class MsgModel {
        public DriveAction action;
        public String des;
        public Bitmap bitmap;
    }

    /**
     * When opened from a specific event, finds that event's id in the list and opens its popup;
     * with no starting event this does nothing.
     */
    private void initAction(List<DriveAction> driveActionList) {
        if (driveActionList == null || mDriveAction == null || mDriveAction.id == null) {
            return;
        }
        int actionSize = driveActionList.size();
        for (int i = 0; i < actionSize; i++) {
            String id = driveActionList.get(i).id;
            if (mDriveAction.id.equals(id)) {
                showDriveActionPopUpWindow(id);
            }
        }
    }

    /**
     * Scans the recorded markers for one whose extras hold driveActionId under "previewActionId"
     * and opens its popup with the -13 dp event offset.
     */
    private void showDriveActionPopUpWindow(String driveActionId) {
        if (mMapManagerMarkers != null) {
            for (KartorMapMarker marker : mMapManagerMarkers) {
                if (marker != null) {
                    Bundle mBundle = marker.getExtraInfo();
                    if (mBundle != null) {
                        String actionId = "previewActionId";
                        if (mBundle.getString(actionId) != null) {
                            String markerId = mBundle.getString(actionId);
                            if (MyTextUtils.isNotEmpty(markerId) && markerId.equals(driveActionId)) {
                                mMapPopViewController.setPopView(marker, true, ImageUtils.dip2px(mActivity, -13));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes only markers of type "drive_Action" and closes any open popup; start, end and join
     * markers stay.
     */
    private void hideDriveActionPopUpWindow() {
        if (mMapManager != null) {
            //清除
            mMapManager.clearMapMarkers("drive_Action");
            mMapManager.hideInfoWindow();
        }
    }

    /**
     * The range bar starts visible only for the owner in the chat person, chat circle, directions
     * and quote modes; the other modes show it later through setShareBtn.
     */
    private void setRangeBarLayout() {
        boolean flag = mCarInfo.isMyCar(getUserId_2());
        if (flag && (mStartType == TrackListActivity.StartType.CHAT_PERSON
                || mStartType == TrackListActivity.StartType.CHAT_CIRCLE
                || mStartType == TrackListActivity.StartType.DIRECTING_WAY || mStartType == TrackListActivity.StartType.QUOTATION)) {
            ViewUtils.visible(mRangeBarLayout);
            ViewUtils.visible(mRangeBarEmptyLayout);
        } else {
            ViewUtils.gone(mRangeBarLayout);
            ViewUtils.gone(mRangeBarEmptyLayout);
        }
    }

    /**
     * Loads the plain track between the intent times. isDrawing stays true after a non-empty
     * result until the last line chunk is drawn.
     */
    private void getTrackPoints() {
        // A load or draw already in progress, in this or another instance, makes this call a
        // no-op.
        if (isDrawing) {
            return;
        }
        isDrawing = true;
        CarWebService.getInstance().getCarTrackPoints(true, mCid, mStartTime, mEndTime,
                new MyAppServerGetTaskCallback<GetTrackPointsTask.QueryParams, GetTrackPointsTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetTrackPointsTask.QueryParams queryParams,
                                          Void aVoid, GetTrackPointsTask.ResJO data) {
                        // A non-empty list replaces mTrackPointList; statistics, markers and line
                        // then follow from it.
                        ArrayList<TrackPoint> trackPointList = data.result;
                        if (trackPointList != null && trackPointList.size() >= 1) {
                            mTrackPointList = trackPointList;
                            if (mCarInfo.isMyCar(getUserId_2())) {
                                getDriveAction(mTrackPointList);
                            }
                            handleMakerAndShowTrackInfo(mTrackPointList, false);
                            handleTrackDrawLine(mTrackPointList);
                        } else {
                            //没获取到点
                            isDrawing = false;
                            // An empty or null list ends the load here, so isDrawing is released
                            // at once.
                            ToastUtils.showFailure(mActivity, getString(R.string.no_find_track_dot));
                        }
                    }

                    @Override
                    public void onFailure(GetTrackPointsTask.QueryParams queryParams,
                                          Void bodyJO, GetTrackPointsTask.ResJO responseData) {
                        ToastUtils.showFailure(mActivity, responseData);
                        isDrawing = false;
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.showError(mActivity);
                        isDrawing = false;
                    }
                });
    }

    /**
     * Loads the merged track; convertList flattens the groups and draws them, and the join points
     * are turned into markers for showMergePointAtMap.
     */
    private void getMergePoint() {
        if (isDrawing) {
            return;
        }
        isDrawing = true;
        CarWebService.getInstance().getMergePoint(true, mCid, mStartTime, mEndTime,
                new MyAppServerGetTaskCallback<GetMergeTrackPointsTask.QueryParams, GetMergeTrackPointsTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetMergeTrackPointsTask.QueryParams queryParams,
                                          Void aVoid, GetMergeTrackPointsTask.ResJO data) {
                        boolean hasPoints = false;
                        if (data != null && data.result != null) {
                            if (data.result.pointlist != null) {
                                List<Points> mergeList = data.result.pointlist;
                                // Must run before the join markers are built, as it also fills
                                // mTrackPointList and starts the drawing that later clears
                                // isDrawing.
                                convertList(mergeList);
                                hasPoints = !mTrackPointList.isEmpty();
                                // Join points are recomputed from the same groups on every load.
                                mMergePointList = TrackDetailUtils.getMergeList(mergeList);
                            }
                            if (mMergePointList != null) {
                                List<KartorMapMarker> markerList = TrackDetailUtils.getMergeMaker(
                                        TrackDetailUtils.changeTrackPointToLatlng(mMergePointList));
                                // The list object is emptied and refilled, so a null marker list
                                // leaves it empty.
                                mCutMergeMakers.clear();
                                if (markerList != null) {
                                    mCutMergeMakers.addAll(markerList);
                                }
                            }
                        }
                        // With no points no LAST_TRACK chunk will ever arrive, so the flag is
                        // released here.
                        if (!hasPoints) {
                            isDrawing = false;
                        }
                    }

                    @Override
                    public void onFailure(GetMergeTrackPointsTask.QueryParams queryParams, Void bodyJO,
                                          GetMergeTrackPointsTask.ResJO responseData) {
                        ToastUtils.showFailure(mActivity, responseData);
                        isDrawing = false;
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.showError(mActivity);
                        isDrawing = false;
                    }
                });
    }

    /**
     * Enters edit mode: the range bar and confirm button appear, share and collect disappear.
     * Back, or a resume in CHAT_CAR_LIST mode, leaves it through reSetTrack.
     */
    @OnClick(R.id.header_right_sub_icon)
    public void setShareBtn() {
        //显示编辑控件,隐藏分享和收藏
        ViewUtils.visible(mRangeBarLayout, mHeadCompleteTv, mRangeBarEmptyLayout);
        ViewUtils.gone(mHeadConfirmBtn, mHeadShareBtn);
        mHeadCompleteTv.setText(getString(R.string.confirm));
        if (isMergeListFrom) {//进行记录
            KartorStatsCommonAgent.onEvent(mActivity, "1130008001");
        }
        isEditMode = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @OnClick(R.id.header_right_title)
    public void setComplete() {
        // Nothing can be shared or quoted until both points and statistics are present.
        if (mTrackPointList.size() == 0) {
            ToastUtils.show(mActivity, getString(R.string.track_data_reading));
            return;
        }
        if (mTraceStaticsInfo == null) {
            ToastUtils.show(mActivity, getString(R.string.track_static_data_reading));
            return;
        }
        if (isMergeListFrom) {
            // Merged tracks use a different instruction code from plain ones; both are carried
            // into the share message.
            instruct = "10010024";
        } else {
            instruct = "10010006";
        }
        // Without a start type the track goes straight to the platform share dialog; share() below
        // needs a non-null mStartType.
        if (mStartType == null){
            startSharingPlatform();
        }else if (mStartType == TrackListActivity.StartType.QUOTATION) {
            //报价
            if (isEdit) {
                // The edit statistics event is sent once per edit, then the flag resets.
                StatisticsUtils.onEvent(mActivity, "main_history_edit");
                isEdit = false;
            }
            quote();
        } else if (mStartType == TrackListActivity.StartType.MERGE_PREVIEW) {
            //轨迹合并后的预览完成
            KartorStatsCommonAgent.onEvent(mActivity, "1300006001");
            mergeListPreview();
        } else {
            // isShareEdit is set by each range-bar release and cleared here, in reSetTrack's
            // callers, or on back, so the stats event is sent once per edited share.
            if (isShareEdit) {
                if (isMergeListFrom) {//编辑并分享
                    KartorStatsCommonAgent.onEvent(mActivity, "01031201");
                } else {
                    KartorStatsCommonAgent.onEvent(mActivity, "01030401");
                }
                isShareEdit = false;
            }
            share();
        }
    }

    /**
     * Takes a square map snapshot, saves it, then requests the quote; the network request starts
     * from the snapshot callback so mIsSaveSuccess is known when the result is built.
     */
    private void quote() {
        mBlockDialog.show();

        int height = mRootView.getHeight();
        int width = mRootView.getWidth();

        // The square is centred vertically: height 1920 and width 1080 give startY 420 and endY
        // 1500.
        int startY = (height - width) / 2;
        int endY = startY + width;

        if (mMapManager != null){
            mMapManager.captureMap(new Rect(0, startY, width, endY), new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    // The saved image is picked up later by the quote callback through
                    // getQuoteImageTempFilePath.
                    mIsSaveSuccess = ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap);
                    if (isMergeListFrom){//合并
                        getQuoteMergeTrack();
                    }else{
                        getQuoteHistory();
                    }
                }
            });
        }
    }

    /**
     * Sends mTrackIdList to be merged; on success the new trace id is returned under
     * "merged_track_id_key" with RESULT_OK and recorded through TrackDetailData.insertData.
     */
    private void mergeListPreview() {
        if (mTrackIdList != null) {
            mBlockDialog.show();
            CarWebService.getInstance().getMergeTrack(true, mTrackIdList, mCid,
                    new MyAppServerTaskCallback<MergeTrackTask.QueryParams, MergeTrackTask.BodyJO, MergeTrackTask.ResJO>() {
                        @Override
                        public boolean acceptResp() {
                            return !isDestroyedCompat();
                        }

                        @Override
                        public void onSuccess(MergeTrackTask.QueryParams p, MergeTrackTask.BodyJO bodyJO,
                                              MergeTrackTask.ResJO responseData) {
                            mBlockDialog.dismiss();
                            if (responseData != null && responseData.result != null) {
                                Intent intent = new Intent();
                                intent.putExtra("merged_track_id_key", responseData.result.traceid);
                                NewLabelData mergeData = new NewLabelData();
                                mergeData.traceId = responseData.result.traceid;
                                TrackDetailData.insertData(mergeData);
                                setResult(RESULT_OK, intent);
                            }
                            // The screen closes on any success response, but a result is set only
                            // when the response carries a merged trace.
                            finish();
                        }

                        @Override
                        public void onFailure(MergeTrackTask.QueryParams p, MergeTrackTask.BodyJO bodyJO,
                                              MergeTrackTask.ResJO responseData) {
                            mBlockDialog.dismiss();
                            ToastUtils.showFailure(mActivity, responseData);
                        }

                        @Override
                        public void onError(Throwable error) {
                            mBlockDialog.dismiss();
                            ToastUtils.showError(mActivity);
                        }
                    });
        }
    }

    //按StartType的序号分派
    private void share() {
        // Reached only from setComplete with a non-null mStartType. Ordinals 0 and 1 send the
        // track into the current chat group, 3 and 4 open the platform share dialog with their own
        // stats events, and every other ordinal just opens the dialog.
        switch (mStartType.ordinal()) {
            case 0:
                shareTrace(mGroupId, mGroupType, mTraceId);
                KartorStatsCommonAgent.onEvent(mActivity, "020302");
                break;
            case 1:
                shareTrace(mGroupId, mGroupType, mTraceId);
                KartorStatsCommonAgent.onEvent(mActivity, "020303");
                break;
            case 3:
                startSharingPlatform();
                KartorStatsCommonAgent.onEvent(mActivity, "020301");
                break;
            case 4:
                startSharingPlatform();
                StatisticsUtils.onEvent(mActivity, "main_history_share");
                KartorStatsCommonAgent.onEvent(mActivity, "020304");
                break;
            default:
                startSharingPlatform();
                break;
        }
    }

    /**
     * Toggles the collected state. The icon and mIsCollect change only after the server succeeds,
     * so a failure leaves both as they were.
     */
    @OnClick(R.id.header_right_icon)
    public void setShareConfirmBtn() {
        if (mIsCollect) {
            mBlockDialog.show();
            //取消收藏
            KartorStatsCommonAgent.onEvent(mActivity, "01030902");
            // Removes the collection for this trace and car.
            CarWebService.getInstance().deleteTrack(true, mTraceId, mCid, 2,
                    new MyAppServerTaskCallback<DeleteTrackTask.QueryParams, DeleteTrackTask.BodyJO, AppServerResJO>() {
                        @Override
                        public boolean acceptResp() {
                            return !isDestroyedCompat();
                        }

                        @Override
                        public void onSuccess(DeleteTrackTask.QueryParams p, DeleteTrackTask.BodyJO bodyJO, AppServerResJO responseData) {
                            mBlockDialog.dismiss();
                            ToastUtils.showSuccess(mActivity, getString(R.string.trace_collect_cancel_success));
                            mHeadConfirmBtn.setImageResource(R.drawable.collection_btn_selector);
                            mIsCollect = false;
                        }

                        @Override
                        public void onFailure(DeleteTrackTask.QueryParams p, DeleteTrackTask.BodyJO bodyJO, AppServerResJO responseData) {
                            mBlockDialog.dismiss();
                            ToastUtils.show(mActivity, getString(R.string.trace_collect_cancel_failure));
                        }

                        @Override
                        public void onError(Throwable error) {
                            mBlockDialog.dismiss();
                            ToastUtils.show(mActivity, getString(R.string.trace_collect_cancel_failure));
                        }
                    });

        } else {//collectTrack
            // 1 marks a collection made from the merge list, 0 a plain track.
            int isMergeCollect = 0;
            //合并列表中的收藏
            if (isMergeListFrom) {
                isMergeCollect = 1;
            }
            mBlockDialog.show();
            KartorStatsCommonAgent.onEvent(mActivity, "01030901");
            CarWebService.getInstance().collectTrack(true, mCid, mTraceId, isMergeCollect,
                    new MyAppServerGetTaskCallback<CollectTrackTask.QueryParams, AppServerResJO>() {
                        @Override
                        public boolean acceptResp() {
                            return !isDestroyedCompat();
                        }

                        @Override
                        public void onSuccess(CollectTrackTask.QueryParams queryParams,
                                              Void aVoid, AppServerResJO responseData) {
                            mBlockDialog.dismiss();
                            ToastUtils.showSuccess(mActivity, getString(R.string.favorite_success));
                            mHeadConfirmBtn.setImageResource(R.drawable.already_collection_btn_selector);
                            mIsCollect = true;
                        }

                        @Override
                        public void onFailure(CollectTrackTask.QueryParams queryParams,
                                              Void aVoid, AppServerResJO responseData) {
                            mBlockDialog.dismiss();
                            ToastUtils.show(mActivity, getString(R.string.kplay_favourite_failure));
                        }

                        @Override
                        public void onError(Throwable error) {
                            mBlockDialog.dismiss();
                            ToastUtils.show(mActivity, getString(R.string.kplay_favourite_failure));
                        }
                    });
        }
    }

    /**
     * In edit mode the header back button leaves edit mode and restores the full track instead of
     * closing the screen.
     */
    @Override
    protected void onBackBtnClick() {
        if (isEditMode) {
            reSetTrack();
            if (isShareEdit) {
                if (isMergeListFrom) {//取消我的合并
                    KartorStatsCommonAgent.onEvent(mActivity, "01031201");
                } else {//取消历史
                    KartorStatsCommonAgent.onEvent(mActivity, "01030401");
                }
                isShareEdit = false;
            }
        } else {
            super.onBackBtnClick();
        }
    }

    /**
     * Opens the platform share dialog with the current selection. Both addresses must already be
     * resolved, otherwise a toast asks the user to wait.
     */
    private void startSharingPlatform() {
        String beginPlace = mBeginPlaceTv.getText().toString();
        String endPlace = mEndPlaceTv.getText().toString();
        if (TextUtils.isEmpty(beginPlace) || TextUtils.isEmpty(endPlace)) {
            ToastUtils.show(mActivity, getString(R.string.place_analysis_ing));
            return;
        }
        // A missing statistics object is replaced with an empty one so SendTraceMessage always
        // receives one.
        if (mTraceStaticsInfo == null) {
            mTraceStaticsInfo = new TrackInfo();
        }
        int height = mRootView.getHeight();
        int width = mRootView.getWidth();

        int startX = 0;
        int startY = 0;
        int endY = 0;
        int endX = width;
        // Captures the largest centred square. Portrait 1080x1920 gives rows 420..1500; landscape
        // 1920x1080 gives columns 420..1500 over the full height.
        if (height >= width) { //截取1:1 的位图
            startY = (height - width) / 2;
            endY = startY + width;
            endX = width;
        } else {
            startX = (width - height) / 2;
            endY = height;
            endX = startX + height;
        }

        if (mMapManager != null){
            // The snapshot completes asynchronously; the dialog below opens without waiting for
            // it.
            mMapManager.captureMap(new Rect(startX, startY, endX, endY), new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    mIsSaveSuccess = ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap);
                }
            });
        }

        // Carries the edited window, trace, car, statistics, both addresses, instruction code and
        // merge flag to the share listener.
        SendTraceMessage traceMessage = new SendTraceMessage(mStartType, mStartTimeEdit,
                mEndTimeEdit, mTraceId, mCid, mTraceStaticsInfo, beginPlace, endPlace,
                instruct, isMergeListFrom);
        TraceShareListener traceShareListener = new TraceShareListener(mActivity, traceMessage);
        // The directions mode only changes the dialog title.
        if (mStartType == TrackListActivity.StartType.DIRECTING_WAY) {
            ShareUtils.showSharePlatformDialog(mActivity, 200,
                    traceShareListener, getResources().getString(R.string.track_share_title_nav), null);
        } else {
            ShareUtils.showSharePlatformDialog(mActivity, 200,
                    traceShareListener, getResources().getString(R.string.track_share_title), null);
        }
    }

    /**
     * Forwards the lifecycle to the map; returning in edit mode for CHAT_CAR_LIST also leaves edit
     * mode and restores the full track.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
        if (isEditMode && mStartType == TrackListActivity.StartType.CHAT_CAR_LIST) {
            reSetTrack();
        }
    }

    /**
     * Same edit-mode handling as onBackBtnClick; outside edit mode it closes with the slide-out
     * animation.
     */
    @Override
    public void onBackPressed() {
        if (isEditMode) {
            reSetTrack();
            if (isShareEdit) {
                if (isMergeListFrom) {//取消我的合并
                    KartorStatsCommonAgent.onEvent(mActivity, "01031201");
                } else {//取消历史
                    KartorStatsCommonAgent.onEvent(mActivity, "01030401");
                }
                isShareEdit = false;
            }
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Leaves edit mode: hides the range bar, restores the header, moves the thumbs to the full
     * range, redraws event markers and reloads the whole track between the intent times.
     */
    private void reSetTrack() {
        ViewUtils.gone(mRangeBarLayout, mRangeBarEmptyLayout);
        setTraceUi(mCarInfo.isMyCar(getUserId_2()));
        // Only the thumbs move; mCutPointList keeps the last cut until the next release or load.
        resetRangeBar(0, 99);
        drawDriveActionPoints(mTrackDriveActionList);
        isEditMode = false;
        // The reload is skipped while isDrawing is still set from an earlier draw.
        if (isMergeListFrom) {
            getMergePoint();
        } else {
            getTrackPoints();
        }
        // The current full track is drawn at once, whether or not the reload above starts.
        handleTrackDrawLine(mTrackPointList);
    }

    /**
     * Places the start and end markers and shows both ends' address and time, then shows
     * statistics. The isEdit parameter shadows the field: true means the list is a user cut.
     */
    private void handleMakerAndShowTrackInfo(List<TrackPoint> trackPointList, boolean isEdit) {
        if (trackPointList == null || trackPointList.size() < 1) {
            return;
        }
        if (mMapManager != null) {
            TrackDetailUtils.addStartEndMaker(trackPointList, mBeginMarker, mEndMarker, mMapManager);
        }
        TrackPoint startTrackPoint = trackPointList.get(0);
        TrackPoint endTrackPoint = trackPointList.get(trackPointList.size() - 1);
        TrackDetailUtils.setStartEndAddressAndTime(startTrackPoint, mBeginPlaceTv, mBeginTimeTv);
        TrackDetailUtils.setStartEndAddressAndTime(endTrackPoint, mEndPlaceTv, mEndTimeTv);
        // Cached statistics are reused only for an uncut track that came with them; otherwise they
        // are requested for mStartTimeEdit..mEndTimeEdit.
        if (mTraceStaticsInfo != null && !isEdit) {
            mIsCollect = (mTraceStaticsInfo.iscollected == 1);
            setTraceStaticsInfoView(mTraceStaticsInfo);
        } else {
            if (isMergeListFrom) {
                getMergeTrackInfo();
            } else {
                getTrackInfo();
            }
        }
    }

    /**
     * Removes every marker and the whole line from the map, start and end markers included.
     */
    private void clearMaker() {
        if (mMapManager != null) {
            mMapManager.clearMapMarkers();
            mMapManager.clearLine();
        }
    }

    /**
     * Builds line options and coordinates for the list, frames the map around them, then sends the
     * options in chunks to HandlePointHandler. An empty or null list draws nothing and leaves
     * isDrawing as it was.
     */
    private void handleTrackDrawLine(final List<TrackPoint> trackPointList) {
        if (trackPointList == null || trackPointList.isEmpty()) {
            return;
        }
        // A handler on the calling thread; posting defers the work until after the current
        // callback returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // getLineOptions returns an array whose first element is the line options and
                // whose second is the coordinates used for framing.
                Object[] linesAndPoints = TrackDetailUtils.getLineOptions(trackPointList, mActivity);
                List mTrackLineList = (List) linesAndPoints[0];
                List mLatLngList = (List) linesAndPoints[1];
                //获取最小屏幕
                if (!mLatLngList.isEmpty()) {
                    // Framing is sent without delay, so the map is zoomed before the delayed line
                    // chunks arrive.
                    Message msg = new Message();
                    msg.what = HAND_FRAME_POINT_MESSAGE;
                    msg.obj = mLatLngList;
                    mHandlePointHandler.sendMessage(msg);
                }

                //部分点画线
                List<KartorMapLineOptions> finalOptions = TrackDetailUtils.getFinalOptions(mTrackLineList);
                // Chunk size; a chunk is sent whenever the index is a multiple of 50 or is the
                // last one.
                int size = 50;//可以调试
                List<KartorMapLineOptions> mPartList = new ArrayList<>();
                if (finalOptions != null && finalOptions.size() != 0) {
                    for (int i = 0; i < finalOptions.size(); i++) {
                        KartorMapLineOptions overlayOptions = finalOptions.get(i);
                        if (overlayOptions != null) {
                            mPartList.add(overlayOptions);
                            // With 120 options the chunks are [0], [1..50], [51..100] and
                            // [101..119], the last flagged LAST_TRACK; with one option, index 0 is
                            // both a multiple of 50 and the last, so it goes out as LAST_TRACK.
                            if (i % size == 0) {
                                if (i == finalOptions.size() - 1) {
                                    sentTrackListMessageToUi(mPartList, LAST_TRACK);
                                } else {
                                    sentTrackListMessageToUi(mPartList, NOT_LAST_TRACK);

                                }
                                mPartList.clear();
                            } else if (i == finalOptions.size() - 1) {
                                // A final partial chunk carries the LAST_TRACK flag that ends
                                // isDrawing.
                                sentTrackListMessageToUi(mPartList, LAST_TRACK);
                                mPartList.clear();
                            }
                        }
                    }
                }
            }
        });
    }

    // 将当前元素的前所有元素传送给UI界面，并在消息传播中加上时间限制，从而实现连续的绘制
    private void sentTrackListMessageToUi(List<KartorMapLineOptions> mPartList, int isLastTrack) {
        // The caller clears its list right after this call, so the message must carry its own
        // copy.
        List<KartorMapLineOptions> tempList = new ArrayList<>();
        tempList.addAll(mPartList);
        if (tempList.size() > 0) {
            Message message = new Message();
            message.what = HAND_PART_OF_POSITION_MESSAGE;
            message.obj = tempList;
            message.arg1 = isLastTrack;
            // Each chunk is queued 500 ms after it is sent; empty chunks are not sent at all.
            mHandlePointHandler.sendMessageDelayed(message, 500);//延时500毫秒发送
        }
    }

    /**
     * Sends the track as an instruction message into the given group with the edited window, then
     * leaves the screen in a way that depends on the start type; a send failure only shows a
     * toast.
     */
    private void shareTrace(String groupId, String groupType, String traceId) {
        String msgStr;
        String displayName = mCarInfo.getDisplayName();
        // Group type "6" selects the P2C text, any other value the P2P text.
        if ("6".equals(groupType)) {
            msgStr = MessageStrFactory.getP2CCarHistoryPositionMyMsg(displayName);
        } else {
            msgStr = MessageStrFactory.getP2PCarHistoryPositionMyMsg(displayName);
        }
        OutgoingMessageFactory factory = new OutgoingMessageFactory(getUserId_2(), groupId, groupType);
        cn.obnotra.iov.app.data.content.Message instructMessage = factory.createInstructHistoryTrace(msgStr, mCid,
                mStartTimeEdit, mEndTimeEdit, traceId, instruct);
        // The boolean result reports whether the controller accepted the message for sending.
        boolean sendMessage = getAppHelper().getMessageController().sendMessage(getUserId_2(), instructMessage);
        if (sendMessage) {
            ToastUtils.show(mActivity, getString(R.string.share_track_success));
            // With no start type the success toast is the only reaction.
            if (mStartType == null){
                return;
            }
            switch (mStartType) {
                case CHAT_PERSON://单聊
                    if (MyTextUtils.isNotEmpty(groupId)) {
                        ActivityNav.chat().startManChat(mActivity, groupId, groupType, null);
                        finish();
                    }
                    break;
                case CHAT_CIRCLE://群聊
                    if (MyTextUtils.isNotEmpty(groupId)) {
                        ActivityNav.chat().startCircleChat(mActivity, groupId, groupType, null);
                        finish();
                    }
                    break;
                case DIRECTING_WAY://发送给导航
                    ActivityNav.home().startHomeFlagIsClearTop(mActivity);
                    finish();
                    break;
                case CHAT_CAR:
                case CHAT_CAR_LIST:
                    // Goes through onBackPressed, which in edit mode restores the full track
                    // instead of closing the screen.
                    onBackPressed();
                    break;
            }
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.share_track_failure));
        }
    }

    /* 驾车行为和驾车异常 */
    @OnClick(R.id.drive_action_btn)
    void clickDriveAction() {
        // Shows or hides driving-event markers; showing redraws them from the cached list and
        // reopens the intent's event popup without a new request.
        if (isMergeListFrom) {//进行记录
            KartorStatsCommonAgent.onEvent(mActivity, "1130008002");
        }
        if (mIsShowDriveAction) {
            mDriveActionBtn.setImageResource(R.drawable.track_list_event_btn_n);
            mIsShowDriveAction = false;
            hideDriveActionPopUpWindow();
        } else {
            drawDriveActionPoints(mTrackDriveActionList);
            initAction(mTrackDriveActionList);
            mIsShowDriveAction = true;
            mDriveActionBtn.setImageResource(R.drawable.track_list_event_btn_p);
        }
    }

    /* 将地点中心设置在个人位置 */
    @OnClick(R.id.person_nav_btn)
    void setPersonCenter() {
        // Moves the map centre to the location the map manager last reported for the user.
        if (mMapManager != null) {
            mMapManager.setCenter(mMapManager.getCurrLocation());
        }
    }

    /* 蒙版界面 */
    @OnClick(R.id.shade_view)
    void cancelShadeView() {
        // Dismisses the first-entry guide overlay.
        ViewUtils.gone(mShadeView);
    }

    @Override
    protected void onStop() {
        // Forwards the stop event to the map.
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed and nulled, so the delayed scale hide and the late callbacks skip
        // their map work through their null checks.
        super.onDestroy();
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
        if (mHandlePointHandler != null) {
            // Drops queued framing and line chunks so none touch the destroyed map.
            mHandlePointHandler.removeCallbacksAndMessages(null);
        }
        //未完成的绘制不再回调,释放绘制标志
        isDrawing = false;
    }

    /**
     * Builds the quote for a plain track from the edited window, the displayed addresses and the
     * current statistics, which setComplete has checked are present; on success it returns a
     * "historical_track" quote under "data" and closes the screen.
     */
    private void getQuoteHistory(){
        QuoteHistoryTrackTask.Data data = new QuoteHistoryTrackTask.Data();
        data.cid = mCid;
        data.start = mStartTimeEdit;
        data.end = mEndTimeEdit;
        data.saddress = mBeginPlaceTv.getText().toString();
        data.eaddress = mEndPlaceTv.getText().toString();
        data.hfuel = mTraceStaticsInfo.hfuel;
        data.mile = mTraceStaticsInfo.mile;
        data.traceid = mTraceId;
        data.duration = mTraceStaticsInfo.duration;
        data.speed = mTraceStaticsInfo.speed;
        data.mspeed = mTraceStaticsInfo.mspeed;

        DiscoveryWebService.getInstance().getQuoteHistory(true, mCid, data, new MyAppServerTaskCallback<QuoteHistoryTrackTask.QueryParams, QuoteHistoryTrackTask.BodyJO, QuoteHistoryTrackTask.ResJO>() {

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(QuoteHistoryTrackTask.QueryParams p, QuoteHistoryTrackTask.BodyJO bodyJO, QuoteHistoryTrackTask.ResJO responseData) {
                mBlockDialog.dismiss();
                if (responseData != null && responseData.result != null) {
                    CommentQuoteData quoteData = new CommentQuoteData();
                    quoteData.des = responseData.result.des;
                    quoteData.data.url = responseData.result.url;
                    quoteData.data.type = "historical_track";
                    // The snapshot path is attached only if quote() saved the image successfully.
                    if (mIsSaveSuccess) {
                        quoteData.img = ImageUtils.getQuoteImageTempFilePath(mActivity);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("data", quoteData);
                    mActivity.setResult(RESULT_OK, intent);
                    mActivity.finish();
                }
            }

            @Override
            public void onFailure(QuoteHistoryTrackTask.QueryParams p, QuoteHistoryTrackTask.BodyJO bodyJO, QuoteHistoryTrackTask.ResJO responseData) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getString(R.string.common_text_quote_fail));
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getString(R.string.common_text_quote_fail));
            }
        });
    }

    /**
     * Merge variant of getQuoteHistory: it sends no speed fields and tags the result
     * "merge_track".
     */
    private void getQuoteMergeTrack(){
        QuoteMergeTrackTask.Data trackData = new QuoteMergeTrackTask.Data();
        trackData.cid = mCid;
        trackData.start = mStartTimeEdit;
        trackData.end = mEndTimeEdit;
        trackData.saddress = mBeginPlaceTv.getText().toString();
        trackData.eaddress = mEndPlaceTv.getText().toString();
        trackData.hfuel = mTraceStaticsInfo.hfuel;
        trackData.mile = mTraceStaticsInfo.mile;
        trackData.traceid = mTraceId;
        trackData.duration = mTraceStaticsInfo.duration;

        DiscoveryWebService.getInstance().getMergeTrack(true, mCid, trackData, new MyAppServerTaskCallback<QuoteMergeTrackTask.QueryParams, QuoteMergeTrackTask.BodyJO, QuoteMergeTrackTask.ResJO>() {

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(QuoteMergeTrackTask.QueryParams p, QuoteMergeTrackTask.BodyJO bodyJO, QuoteMergeTrackTask.ResJO responseData) {
                mBlockDialog.dismiss();
                if (responseData != null && responseData.result != null) {
                    CommentQuoteData quoteData = new CommentQuoteData();
                    quoteData.des = responseData.result.des;
                    quoteData.data.url = responseData.result.url;
                    quoteData.data.type = "merge_track";
                    if (mIsSaveSuccess) {
                        quoteData.img = ImageUtils.getQuoteImageTempFilePath(mActivity);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("data", quoteData);
                    mActivity.setResult(RESULT_OK, intent);
                    mActivity.finish();
                }
            }

            @Override
            public void onFailure(QuoteMergeTrackTask.QueryParams p, QuoteMergeTrackTask.BodyJO bodyJO, QuoteMergeTrackTask.ResJO responseData) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getString(R.string.common_text_quote_fail));
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getString(R.string.common_text_quote_fail));
            }
        });
    }

    /**
     * Page id for statistics: MERGE_PREVIEW takes precedence over the merge list, and everything
     * else counts as a plain history track.
     */
    @Override
    public String[] getStatsPageInfo() {
        if (TrackListActivity.StartType.MERGE_PREVIEW == mStartType) {
            return new String[] { "1330006" };//合并预览
        } else if (isMergeListFrom) {
            return new String[] { "1330008" };//编辑合并列表
        } else {
            return new String[] { "1330007" };//历史轨迹
        }
    }

}
