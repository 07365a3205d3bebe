/*
 * Runs an animated condition check for one car and then shows its findings in three sections. A
 * pull-to-refresh, requested through autoRefresh after layout, rebuilds the check list from
 * per-car SharedPreferences and requests condition data for carId. On a response with a result it
 * stores which categories came back, then a Handler steps through the list every 600 ms, grading
 * each item and escalating the shared status and header color. After the last item the check list
 * slides out and the sections built by initResult slide in, while a repeating task refreshes the
 * elapsed-time label between onStart and onStop.
 */
package cn.obnotra.iov.app.car.condition;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;
import cn.obnotra.iov.app.widget.pullrefresh.MyPtrHeadLayout;
import cn.obnotra.iov.app.widget.pullrefresh.MyPtrLayout;
import cn.obnotra.iov.app.widget.pullrefresh.PtrDefaultHandler;
import cn.obnotra.iov.app.widget.pullrefresh.PtrHandler;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * Most state here is shared by the refresh handler, the request callback, the detection runnable
 * and the animation listeners. The methods rely on being reached in the order onRefreshRequest,
 * requestData, startDetection, runnableDetection, endDetection and initResult, each step assuming
 * the previous one has filled its fields.
 */
public class CarDetectionActivity extends BaseActivity {

    /**
     * Shown while a check runs; onRefreshRequest makes it visible and hides resultLayout, and
     * endDetection reverses that once the exit animation ends.
     */
    @BindView(R.id.car_detection)
    ViewGroup detectionLayout;
    @BindView(R.id.detection_list)
    ListView detectionList;
    /**
     * Holds the normal, warn and error sections; initResult shows or hides each one depending on
     * whether it received any rows.
     */
    @BindView(R.id.car_result)
    ViewGroup resultLayout;
    /**
     * Only its height is read, by runnableDetection, to decide how far to scroll the check list so
     * the next item comes into view.
     */
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.normal_layout)
    ViewGroup normalLayout;
    @BindView(R.id.normal_list)
    ListView normalList;
    @BindView(R.id.warn_layout)
    ViewGroup warnLayout;
    @BindView(R.id.warn_list)
    ListView warnList;
    @BindView(R.id.error_layout)
    ViewGroup errorLayout;
    @BindView(R.id.error_list)
    ListView errorList;
    /**
     * Container for the banner ad; it is hidden when the ad reports being closed.
     */
    @BindView(R.id.flContainer)
    FrameLayout mADLayout;

    /**
     * Read from the launching intent in initView; it names the SharedPreferences file and is sent
     * with the condition request and with every row click.
     */
    private String carId;
    /**
     * Created in initData and shared by runnableDetection and runnableTime; onStart posts to it,
     * which works because onCreate has already run.
     */
    private Handler mHandle;
    /**
     * Start time for the elapsed-time label: set to the current time in initData and again each
     * time onRefreshComplete fires.
     */
    private long lastTime;
    /**
     * Rebuilt by initDetection on each refresh. Its item state values are 0 before an item is
     * reached, 1 while it is being checked, and 2, 3 or 4 once graded by setDetectionItemResult.
     */
    private CarDetectionAdapter detectionAdapter;
    private CarDetectionNormalAdapter normalAdapter;
    /**
     * Set by initResult only when the section has rows and set to null otherwise, so showTimeText
     * can choose its label from these two fields alone.
     */
    private CarDetectionAbnormalAdapter warnAdapter;
    private CarDetectionAbnormalAdapter errorAdapter;
    /**
     * Index of the check item currently being graded; reset to 0 by prepareDetection and advanced
     * by runnableDetection. The item click listeners have a parameter of the same name that
     * shadows it.
     */
    private int position;
    /**
     * Last condition response; set in onSuccess before its result is checked, and read by
     * startDetection, the runnable, changePreferences and initResult, all of which assume
     * result.result is non-null.
     */
    private GetCarConditionTask.ResJO result;
    /**
     * Worst severity seen in the current check; changeState only moves it up, from NORMAL to WARN
     * to ERROR, and initDetection resets it to NORMAL at the start of each refresh.
     */
    private PageInfo.ColorStatus status = PageInfo.ColorStatus.NONE;

    /**
     * Milliseconds between two runnableDetection steps, the first one included; a list of 12 items
     * takes 12 steps, about 7.2 s, before endDetection runs.
     */
    private static final int DETECTION_ITEM_TIME = 600;

    /**
     * Pull-to-refresh header that drives each check; its handler is installed in initListener, and
     * it also carries the subtitle, the progress count and the status color.
     */
    @BindView(R.id.refresh)
    MyPtrHeadLayout refreshView;
    /**
     * Of the three time labels only the one for the worst non-empty section is made visible, by
     * showTimeText.
     */
    @BindView(R.id.error_time)
    TextView errorTime;
    @BindView(R.id.warn_time)
    TextView warnTime;
    @BindView(R.id.normal_time)
    TextView normalTime;

    /**
     * Created in initListener, added to mADLayout and released in releaseBannerAd, which sets it
     * back to null.
     */
    private ADMobGenBannerView adMobGenBannerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        initPreferences();
        initData(savedInstanceState);

        setPushNotifyDialog(false);

        KartorHoneyStatistics.receiveTask(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1240001"};
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeaderColor(status.getColor());
        mHandle.postDelayed(runnableTime, 2000);

        KartorStatsCommonAgent.onStartTimeEvent("1101");
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandle.removeCallbacks(runnableTime);
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "1101");
    }

    @Override
    protected void onDestroy() {
        releaseBannerAd();
        mHandle.removeCallbacks(runnableDetection);
        super.onDestroy();
    }
    /** 销毁广告*/
    private void releaseBannerAd() {
        if (adMobGenBannerView != null) {
            ViewParent viewParent = adMobGenBannerView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(adMobGenBannerView);
            }
            adMobGenBannerView.destroy();
            adMobGenBannerView = null;
        }
    }

    /**
     * setContentView must precede ButterKnife.bind so the annotated fields find their views; the
     * header is painted with the NORMAL color before any check has run.
     */
    private void initView() {
        setContentView(R.layout.activity_car_detection);
        bindHeaderView();
        ButterKnife.bind(this);
        setPageInfoStatic();
        setLeftTitle();
        status = PageInfo.ColorStatus.NORMAL;
        setHeaderColor(status.getColor());

        carId = IntentExtra.getCarId(getIntent());
    }


    /**
     * Sets up the banner ad, the click handling for the three result lists, and the
     * pull-to-refresh callbacks that start and finish each check.
     */
    private void initListener() {
        //广告服务
        adMobGenBannerView = new ADMobGenBannerView(mActivity, 2);
        adMobGenBannerView.setShowClose(true);
        adMobGenBannerView.setGdt2(true);
        // Every callback only logs, apart from onAdClose, which also destroys the banner and hides
        // its container.
        adMobGenBannerView.setListener(new ADMobGenBannerAdListener() {
            @Override
            public void onADExposure() {
                Log.e(CarDetectionActivity.class.getSimpleName(),"广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onADFailed(String errorMsg) {
                Log.e(CarDetectionActivity.class.getSimpleName(),"广告获取失败了 ::::: " + errorMsg);
            }

            @Override
            public void onADReceiv() {
                Log.e(CarDetectionActivity.class.getSimpleName(),"广告获取成功了 ::::: ");
            }

            @Override
            public void onADClick() {
                Log.e(CarDetectionActivity.class.getSimpleName(),"广告被点击了 ::::: ");
            }

            @Override
            public void onAdClose() {
                Log.e(CarDetectionActivity.class.getSimpleName(),"广告被关闭了 ::::: ");
                // Hiding mADLayout removes the space the banner took; the field stays set until
                // releaseBannerAd runs in onDestroy.
                if (adMobGenBannerView != null) {
                    adMobGenBannerView.destroy();
                    mADLayout.setVisibility(View.GONE);
                }
            }
        });
        // The banner is placed in its container before loadAd is called, so the loaded ad appears
        // inside mADLayout.
        mADLayout.addView(adMobGenBannerView);
        adMobGenBannerView.loadAd();

        // Opens the handler for a tapped error row with a copy of this page's title, static title
        // and status, then records a statistics event keyed by the row's category.
        errorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fresh PageInfo is built and filled field by field from the activity's current
                // page info before being handed on.
                PageInfo pageInfo = new PageInfo();
                pageInfo.setTitle((((BaseActivity)mActivity).getPageInfo()).getTitle());
                pageInfo.setStaticTitle((((BaseActivity)mActivity).getPageInfo()).getStaticTitle());
                pageInfo.setStatus((((BaseActivity)mActivity).getPageInfo()).getStatus());
                CarDetectionAbnormalEntity entity = errorAdapter.getList().get(position);
                CarConditionAbnormalClickListener.onConditionItemClick(mActivity, pageInfo, carId, errorAdapter.getList().get(position));
                // The last argument comes from getCarDetectionTypeId, so for example a row with
                // pType fault sends 1.
                KartorStatsCommonAgent.onEvent(mActivity, "1240001003", getCarDetectionTypeId(entity.pType));
            }
        });

        // Same flow as the error list but for warn rows, with its own event id.
        warnList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PageInfo pageInfo = new PageInfo();
                pageInfo.setTitle((((BaseActivity)mActivity).getPageInfo()).getTitle());
                pageInfo.setStaticTitle((((BaseActivity)mActivity).getPageInfo()).getStaticTitle());
                pageInfo.setStatus((((BaseActivity)mActivity).getPageInfo()).getStatus());
                CarDetectionAbnormalEntity entity = warnAdapter.getList().get(position);
                CarConditionAbnormalClickListener.onConditionItemClick(mActivity, pageInfo, carId, entity);
                KartorStatsCommonAgent.onEvent(mActivity, "1240001002", getCarDetectionTypeId(entity.pType));
            }
        });

        // Normal rows use CarDetectionNormalEntity and a separate click handler, otherwise
        // following the same flow as the other two lists.
        normalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PageInfo pageInfo = new PageInfo();
                pageInfo.setTitle((((BaseActivity)mActivity).getPageInfo()).getTitle());
                pageInfo.setStaticTitle((((BaseActivity)mActivity).getPageInfo()).getStaticTitle());
                pageInfo.setStatus((((BaseActivity)mActivity).getPageInfo()).getStatus());
                CarDetectionNormalEntity entity = normalAdapter.getList().get(position);
                CarConditionNormalClickListener.onConditionItemClick(mActivity, pageInfo, carId, entity);
                KartorStatsCommonAgent.onEvent(mActivity, "1240001001", getCarDetectionTypeId(entity.pType));
            }
        });

        // Each refresh is one full check: onRefreshRequest starts it and onRefreshComplete records
        // when it finished and sets the subtitle.
        refreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(MyPtrLayout onNoBar, View content, View header) {
                // Allows the pull only when the default handler reports that the content can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(onNoBar, content, header);
            }

            @Override
            public void onRefreshReSet(MyPtrLayout onNoBar) {

            }

            @Override
            public void onRefreshOnMove(MyPtrLayout onNoBar) {

            }

            @Override
            public void onRefreshRequest(MyPtrLayout onNoBar) {
                detectionList.scrollTo(0, 0);
                detectionLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                initDetection();
                prepareDetection();
                requestData();
            }

            @Override
            public void onRefreshComplete(MyPtrLayout onNoBar) {
                // Restarts the elapsed-time clock at the moment the check finished and picks the
                // subtitle that matches the final status.
                lastTime = System.currentTimeMillis();
                changeSubTitle();
            }
        });
    }

    /**
     * Seeds the per-car preferences with every category enabled until a successful response sets
     * KEY_DETECTION_CAR, so a car's first check lists all twelve items.
     */
    private void initPreferences() {
        // One file per car: the class name followed by carId, the same name used by initDetection
        // and changePreferences.
        SharedPreferences pref = getSharedPreferences(getClass().getName() + carId, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        boolean state = pref.getBoolean("KEY_DETECTION_CAR", false);
        // After changePreferences has run once the flag is true, and the per-category values it
        // stored are kept instead of being reseeded.
        if (state == false) {
            editor.putBoolean("KEY_DETECTION_CAR_FAULT", true);
            editor.putBoolean("KEY_DETECTION_CAR_BATTERY", true);
            editor.putBoolean("KEY_DETECTION_CAR_TEMPERATURE", true);
            editor.putBoolean("KEY_DETECTION_CAR_UPKEEP", true);
            editor.putBoolean("KEY_DETECTION_CAR_OIL", true);
            editor.putBoolean("KEY_DETECTION_CAR_PROTECTION", true);
            editor.putBoolean("KEY_DETECTION_CAR_SAFETY", true);
            editor.putBoolean("KEY_DETECTION_CAR_STEER", true);
            editor.putBoolean("KEY_DETECTION_CAR_BREAK", true);
            editor.putBoolean("KEY_DETECTION_CAR_LICENSE", true);
            editor.putBoolean("KEY_DETECTION_CAR_EXAMINATION", true);
            editor.putBoolean("KEY_DETECTION_CAR_INSURANCE", true);
            // commit writes synchronously, so the seeded values are in place before the first
            // initDetection reads them.
            editor.commit();
        }
    }

    /**
     * Creates the Handler, starts the time reference and shows the check list, then queues the
     * first refresh.
     */
    private void initData(Bundle savedInstanceState) {
        // Created on the main thread, so the runnables posted to it run on the main thread
        // alongside the view code they touch.
        mHandle = new Handler();
        lastTime = System.currentTimeMillis();
        // run this auto refresh ;
        detectionList.scrollTo(0, 0);
        detectionLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        // View.post defers autoRefresh until the view is attached and its queue runs, by which
        // time the refresh handler from initListener is already installed.
        refreshView.post(new Runnable() {
            @Override
            public void run() {
                refreshView.autoRefresh();
            }
        });
    }

    /**
     * Maps a category pType to the id sent with row click events; values without a case, including
     * coolant, give 0.
     */
    private String getCarDetectionTypeId(String pType) {
        String eventId = "0";
        // pType must not be null, since a switch on a null String throws NullPointerException;
        // every row built by initResult sets it.
        switch (pType) {
            case "fault":
                eventId = "1";
                break;
            case "battery":
                eventId = "2";
                break;
            case "maint":
                eventId = "3";
                break;
            case "security":
                eventId = "4";
                break;
            case "caredriving":
                eventId = "5";
                break;
            case "safedriving":
                eventId = "6";
                break;
            case "license":
                eventId = "7";
                break;
            case "inspection":
                eventId = "8";
                break;
            case "insurance":
                eventId = "9";
                break;
            case "violation":
                eventId = "10";
                break;
            case "oil":
                eventId = "11";
                break;
            default:
                break;
        }
        return eventId;
    }

    /**
     * Builds the check list from the per-car preferences, one item per enabled category in a fixed
     * order, each starting in state 0. Categories the last successful response lacked were stored
     * as false and are left out here.
     */
    private void initDetection() {
        ArrayList<CarDetectionEntity> list = new ArrayList<>();
        SharedPreferences pref = getSharedPreferences(getClass().getName() + carId, MODE_PRIVATE);
        // Missing keys read as false, but initPreferences seeds them all before the first refresh.
        boolean state = pref.getBoolean("KEY_DETECTION_CAR_FAULT", false);
        if (state == true) {
            CarDetectionEntity entity = new CarDetectionEntity();
            entity.drawable = R.drawable.icon_detection_car_fault;
            entity.pType = "fault";
            entity.title = CarDetectionEntity.getTitle(entity.pType);
            entity.state = 0;
            list.add(entity);
        }
        state = pref.getBoolean("KEY_DETECTION_CAR_BATTERY", false);
        if (state == true) {
            CarDetectionEntity entity = new CarDetectionEntity();
            entity.drawable = R.drawable.icon_detection_car_battery;
            entity.pType = "battery";
            entity.title = CarDetectionEntity.getTitle(entity.pType);
            entity.state = 0;
            list.add(entity);
        }
        // The key names differ from the pTypes: TEMPERATURE is coolant, UPKEEP maint, PROTECTION
        // security, SAFETY safedriving, STEER caredriving, BREAK violation and EXAMINATION
        // inspection; changePreferences uses the same pairing.
        state = pref.getBoolean("KEY_DETECTION_CAR_TEMPERATURE", false);
        if (state == true) {
            CarDetectionEntity entity = new CarDetectionEntity();
            entity.drawable = R.drawable.icon_detection_car_temperature;
            entity.pType = "coolant";
            entity.title = CarDetectionEntity.getTitle(entity.pType);
            entity.state = 0;
            list.add(entity);
        }
        state = pref.getBoolean("KEY_DETECTION_CAR_UPKEEP", false);
        if (state == true) {
            CarDetectionEntity entity = new CarDetectionEntity();
            entity.drawable = R.drawable.icon_detection_car_upkeep;
            entity.pType = "maint";
            entity.title = CarDetectionEntity.getTitle(entity.pType);
            entity.state = 0;
            list.add(entity);
        }
        state = pref.getBoolean("KEY_DETECTION_CAR_OIL", false);
        if (state == true) {
            CarDetectionEntity entity = new CarDetectionEntity();
            entity.drawable = R.drawable.icon_detection_car_oil;
            entity.pType = "oil";
            entity.title = CarDetectionEntity.getTitle(entity.pType);
            entity.state = 0;
            list.add(entity);
        }
        state = pref.getBoolean("KEY_DETECTION_CAR_PROTECTION", false);
        if (state == true) {
            CarDetectionEntity entity = new CarDetectionEntity();
            entity.drawable = R.drawable.icon_detection_car_protection;
            entity.pType = "security";
            entity.title = CarDetectionEntity.getTitle(entity.pType);
            entity.state = 0;
            list.add(entity);
        }
        state = pref.getBoolean("KEY_DETECTION_CAR_SAFETY", false);
        if (state == true) {
            CarDetectionEntity entity = new CarDetectionEntity();
            entity.drawable = R.drawable.icon_detection_car_safety;
            entity.pType = "safedriving";
            entity.title = CarDetectionEntity.getTitle(entity.pType);
            entity.state = 0;
            list.add(entity);
        }
        state = pref.getBoolean("KEY_DETECTION_CAR_STEER", false);
        if (state == true) {
            CarDetectionEntity entity = new CarDetectionEntity();
            entity.drawable = R.drawable.icon_detection_car_steer;
            entity.pType = "caredriving";
            entity.title = CarDetectionEntity.getTitle(entity.pType);
            entity.state = 0;
            list.add(entity);
        }
        state = pref.getBoolean("KEY_DETECTION_CAR_BREAK", false);
        if (state == true) {
            CarDetectionEntity entity = new CarDetectionEntity();
            entity.drawable = R.drawable.icon_detection_car_break;
            entity.pType = "violation";
            entity.title = CarDetectionEntity.getTitle(entity.pType);
            entity.state = 0;
            list.add(entity);
        }
        state = pref.getBoolean("KEY_DETECTION_CAR_LICENSE", false);
        if (state == true) {
            CarDetectionEntity entity = new CarDetectionEntity();
            entity.drawable = R.drawable.icon_detection_car_license;
            entity.pType = "license";
            entity.title = CarDetectionEntity.getTitle(entity.pType);
            entity.state = 0;
            list.add(entity);
        }
        state = pref.getBoolean("KEY_DETECTION_CAR_EXAMINATION", false);
        if (state == true) {
            CarDetectionEntity entity = new CarDetectionEntity();
            entity.drawable = R.drawable.icon_detection_car_examination;
            entity.pType = "inspection";
            entity.title = CarDetectionEntity.getTitle(entity.pType);
            entity.state = 0;
            list.add(entity);
        }
        state = pref.getBoolean("KEY_DETECTION_CAR_INSURANCE", false);
        if (state == true) {
            CarDetectionEntity entity = new CarDetectionEntity();
            entity.drawable = R.drawable.icon_detection_car_insurance;
            entity.pType = "insurance";
            entity.title = CarDetectionEntity.getTitle(entity.pType);
            entity.state = 0;
            list.add(entity);
        }
        // A new adapter on every refresh discards the item states left from the previous run.
        detectionAdapter = new CarDetectionAdapter(this);
        detectionAdapter.setList(list);
        detectionList.setAdapter(detectionAdapter);
        // Starting each check from NORMAL lets changeState escalate afresh instead of carrying
        // over the previous run's worst status.
        status = PageInfo.ColorStatus.NORMAL;
        setHeaderColor(status.getColor());
    }

    /**
     * Marks the first item as being checked before the request goes out; with an empty list
     * nothing is marked but the adapter is still notified.
     */
    private void prepareDetection() {
        position = 0;
        if (detectionAdapter.getList().size() > 0) {
            detectionAdapter.getList().get(0).state = 1;
        }
        detectionAdapter.notifyDataSetChanged();
    }

    /**
     * Called only from onSuccess after result.result was found non-null; it passes the item count
     * and total score to the refresh header and schedules the first step one interval later.
     */
    private void startDetection() {
        refreshView.startProgressCount(detectionAdapter.getCount(), result.result.totalscore);
        mHandle.postDelayed(runnableDetection, DETECTION_ITEM_TIME);
    }

    /**
     * Grades the item at position against the response category matching its pType. An
     * out-of-range position does nothing, which is what happens on the single step of an empty
     * list before endDetection runs.
     */
    private void setDetectionResult() {
        if (position < detectionAdapter.getList().size() ) {
            // Each of the twelve pTypes that initDetection can create has a case here; an unknown
            // value falls to default and the item keeps its current state.
            switch (detectionAdapter.getList().get(position).pType) {
                case "fault":
                    setDetectionItemResult(result.result.fault);
                    break;
                case "battery":
                    setDetectionItemResult(result.result.battery);
                    break;
                case "coolant":
                    setDetectionItemResult(result.result.coolant);
                    break;
                case "maint":
                    setDetectionItemResult(result.result.maint);
                    break;
                case "oil":
                    setDetectionItemResult(result.result.oil);
                    break;
                case "security":
                    setDetectionItemResult(result.result.security);
                    break;
                case "safedriving":
                    setDetectionItemResult(result.result.safedriving);
                    break;
                case "caredriving":
                    setDetectionItemResult(result.result.caredriving);
                    break;
                case "violation":
                    setDetectionItemResult(result.result.violation);
                    break;
                case "license":
                    setDetectionItemResult(result.result.license);
                    break;
                case "inspection":
                    setDetectionItemResult(result.result.inspection);
                    break;
                case "insurance":
                    setDetectionItemResult(result.result.insurance);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns one response category into an item state and feeds the same value to changeState:
     * null, or no deals and no notices, gives 2; notices only gives 3; any deals give 4 whatever
     * the notices.
     */
    private void setDetectionItemResult(GetCarConditionTask.CommonItem response) {
        if (response == null) {
            // An item listed from older preferences whose category is absent from this response
            // lands here and counts as state 2.
            detectionAdapter.getList().get(position).state = 2;
            changeState(2);
        } else {
            if (response.deals == null || response.deals.size() == 0) {
                if (response.notices == null || response.notices.size() == 0) {
                    detectionAdapter.getList().get(position).state = 2;
                    changeState(2);
                } else {
                    detectionAdapter.getList().get(position).state = 3;
                    changeState(3);
                }
            } else {
                // Deals take precedence, so a category with 1 deal and 3 notices still gives 4.
                detectionAdapter.getList().get(position).state = 4;
                changeState(4);
            }
        }
    }

    /**
     * Returns every item to state 0 when the request fails, errors or has no result, clearing the
     * mark prepareDetection set on the first item.
     */
    private void cancelDetection() {
        for (int i = 0; i < detectionAdapter.getList().size(); i++) {
            detectionAdapter.getList().get(i).state = 0;
        }
        detectionAdapter.notifyDataSetChanged();
    }

    /**
     * Finishes the refresh, then chains two animations: the check list slides out, and only when
     * that ends does the result area slide in.
     */
    private void endDetection() {
        refreshView.refreshComplete();
        // Declared final so the exit listener can start it; its listener builds the result
        // sections as the slide-in begins, so they are filled before they appear.
        final Animation enter = AnimationUtils.loadAnimation(mActivity, R.anim.detection_bottom_enter);
        enter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                resultLayout.setVisibility(View.VISIBLE);
                // initResult sets the adapters that showTimeText reads, so these two calls must
                // stay in this order.
                initResult();
                showTimeText();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Played on detectionLayout; its end hides the check list, returns it to the top for the
        // next run and starts the enter animation.
        Animation exit = AnimationUtils.loadAnimation(mActivity, R.anim.detection_top_exit);
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                detectionLayout.setVisibility(View.GONE);
                detectionList.scrollTo(0, 0);
                resultLayout.startAnimation(enter);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starting the exit is the only direct step; everything after it follows from the two
        // animation listeners.
        detectionLayout.startAnimation(exit);
    }

    /**
     * One step of the check: nudges the list so the next item is visible, grades the current item,
     * marks the next as in progress and reschedules itself; on the last item it grades it and
     * hands over to endDetection.
     */
    private Runnable runnableDetection = new Runnable() {
        @Override
        public void run() {
            // With 3 items, step one grades 0 and marks 1, step two grades 1 and marks 2, and step
            // three takes the else branch and grades 2, so n items take n steps.
            if (position < detectionAdapter.getList().size() - 1 ) {
                // getChildAt indexes the list's current child views; when there is no child at
                // that index, no scrolling happens this step.
                if (detectionList.getChildAt(position + 1) != null ) {
                    // Scrolls only when the next row's bottom reaches or passes the scroll view's
                    // height, and then by the overflow amount.
                    if (detectionList.getChildAt(position + 1).getBottom() >= mScrollView.getHeight()) {
                        int distance = detectionList.getChildAt(position + 1).getBottom() - mScrollView.getHeight();
                        // The scroll per step is capped at 44.5 dp in pixels; an overflow of 200
                        // px where the cap converts to 120 px scrolls 120 px.
                        if (distance > ViewUtils.dip2px(mActivity, 44.5f)) {
                            distance = ViewUtils.dip2px(mActivity, 44.5f);
                        }
                        detectionList.scrollBy(0, distance);
                    }
                }
                // Grading uses position before it is advanced, so the item marked 1 on the
                // previous step receives its final state here.
                setDetectionResult();
                detectionAdapter.getList().get(position + 1).state = 1;
                detectionAdapter.notifyDataSetChanged();
                // Incremented after the next item is marked, so the item in progress is always the
                // one at position when the next step runs.
                position ++;
                mHandle.postDelayed(runnableDetection, DETECTION_ITEM_TIME);
            } else {
                // The last item is graded here because no later step will reach it.
                setDetectionResult();
                detectionAdapter.notifyDataSetChanged();
                // Removes any post of this runnable still queued, so the walk stops before the
                // result animation begins.
                mHandle.removeCallbacks(runnableDetection);
                endDetection();
            }
        }
    };

    /**
     * Chooses the subtitle from the final status: NORMAL and WARN have their own strings, and
     * every other value, ERROR included, uses the deal string.
     */
    private void changeSubTitle() {
        if (status == PageInfo.ColorStatus.NORMAL) {
            refreshView.changeSubTitle(getString(R.string.detect_normal_change_subtitle));
        } else if (status == PageInfo.ColorStatus.WARN) {
            refreshView.changeSubTitle(getString(R.string.detect_notice_change_subtitle));
        } else {
            refreshView.changeSubTitle(getString(R.string.detect_deal_change_subtitle));
        }
    }

    /**
     * Escalates status from one item state and repaints the header, so status can rise but never
     * fall within a check. For states 2, 3, 2, 4, 3 it goes NORMAL, WARN, WARN, ERROR, ERROR.
     */
    private void changeState(int state) {
        // From NONE or NORMAL, a 4 jumps straight to ERROR, a 3 to WARN, and a 2 settles on
        // NORMAL.
        if (status == PageInfo.ColorStatus.NONE || status == PageInfo.ColorStatus.NORMAL) {
            if (state == 4) {
                status = PageInfo.ColorStatus.ERROR;
            } else if (state == 3) {
                status = PageInfo.ColorStatus.WARN;
            } else {
                status = PageInfo.ColorStatus.NORMAL;
            }
        } else if (status == PageInfo.ColorStatus.WARN) {
            if (state == 4) {
                status = PageInfo.ColorStatus.ERROR;
            } else {
                status = PageInfo.ColorStatus.WARN;
            }
        } else {
            status = PageInfo.ColorStatus.ERROR;
        }
        // The header is recolored on every graded item, so the color changes during the check
        // rather than only at the end.
        setHeaderColor(status.getColor());
    }

    /**
     * Keeps the elapsed-time label current every 2 seconds; started in onStart and removed in
     * onStop.
     */
    private Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            showTimeText();
            mHandle.postDelayed(runnableTime, 2000);
        }
    };

    /**
     * Paints the page header and the refresh header's subtitle area with the same color.
     */
    private void setHeaderColor(int color) {
        setHeaderBackground(color);
        refreshView.changeSubBackground(color);
    }

    /**
     * Records which categories this response contained, so the next refresh lists only those, and
     * sets KEY_DETECTION_CAR so initPreferences stops reseeding. All twelve are checked against
     * the response, so a category stored as false returns to the list once a later response
     * contains it.
     */
    private void changePreferences() {
        SharedPreferences pref = getSharedPreferences(getClass().getName() + carId, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("KEY_DETECTION_CAR", true);
        if (result.result.fault != null) {
            editor.putBoolean("KEY_DETECTION_CAR_FAULT", true);
        } else {
            editor.putBoolean("KEY_DETECTION_CAR_FAULT", false);
        }
        if (result.result.battery != null) {
            editor.putBoolean("KEY_DETECTION_CAR_BATTERY", true);
        } else {
            editor.putBoolean("KEY_DETECTION_CAR_BATTERY", false);
        }
        // Same key-to-pType pairing as initDetection; for example coolant is stored under
        // KEY_DETECTION_CAR_TEMPERATURE.
        if (result.result.coolant != null) {
            editor.putBoolean("KEY_DETECTION_CAR_TEMPERATURE", true);
        } else {
            editor.putBoolean("KEY_DETECTION_CAR_TEMPERATURE", false);
        }
        if (result.result.maint != null) {
            editor.putBoolean("KEY_DETECTION_CAR_UPKEEP", true);
        } else {
            editor.putBoolean("KEY_DETECTION_CAR_UPKEEP", false);
        }
        if (result.result.oil != null) {
            editor.putBoolean("KEY_DETECTION_CAR_OIL", true);
        } else {
            editor.putBoolean("KEY_DETECTION_CAR_OIL", false);
        }
        if (result.result.security != null) {
            editor.putBoolean("KEY_DETECTION_CAR_PROTECTION", true);
        } else {
            editor.putBoolean("KEY_DETECTION_CAR_PROTECTION", false);
        }
        if (result.result.safedriving != null) {
            editor.putBoolean("KEY_DETECTION_CAR_SAFETY", true);
        } else {
            editor.putBoolean("KEY_DETECTION_CAR_SAFETY", false);
        }
        if (result.result.caredriving != null) {
            editor.putBoolean("KEY_DETECTION_CAR_STEER", true);
        } else {
            editor.putBoolean("KEY_DETECTION_CAR_STEER", false);
        }
        if (result.result.violation != null) {
            editor.putBoolean("KEY_DETECTION_CAR_BREAK", true);
        } else {
            editor.putBoolean("KEY_DETECTION_CAR_BREAK", false);
        }
        if (result.result.license != null) {
            editor.putBoolean("KEY_DETECTION_CAR_LICENSE", true);
        } else {
            editor.putBoolean("KEY_DETECTION_CAR_LICENSE", false);
        }
        if (result.result.inspection != null) {
            editor.putBoolean("KEY_DETECTION_CAR_EXAMINATION", true);
        } else {
            editor.putBoolean("KEY_DETECTION_CAR_EXAMINATION", false);
        }
        if (result.result.insurance != null) {
            editor.putBoolean("KEY_DETECTION_CAR_INSURANCE", true);
        } else {
            editor.putBoolean("KEY_DETECTION_CAR_INSURANCE", false);
        }
        // Runs before startDetection, so the current walk still uses the list built from the
        // previously stored values.
        editor.commit();
    }

    /**
     * Requests the condition data for carId; a response with a non-null result starts the graded
     * walk, and anything else resets the list and shows a dialog whose confirm button leaves the
     * page.
     */
    private void requestData() {
        CarWebService.getInstance().getCarDetectionData(carId, new MyAppServerGetTaskCallback<GetCarConditionTask.QueryParams, GetCarConditionTask.ResJO>() {
            @Override
            public void onSuccess(GetCarConditionTask.QueryParams queryParams, Void aVoid, GetCarConditionTask.ResJO resJO) {
                // Stored even when result is null; only the non-null case goes on to read
                // result.result.
                result = resJO;
                if (resJO.result != null) {
                    changePreferences();
                    startDetection();
                } else {
                    // A response with no result is handled like a failure: items back to state 0,
                    // the server message shown, and confirm calls onBackBtnClick.
                    cancelDetection();
                    DialogUtils.showAlertDialog(mActivity, getString(R.string.tip), resJO.getMsg(), getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackBtnClick();
                        }
                    });
                }
            }

            @Override
            public void onFailure(GetCarConditionTask.QueryParams queryParams, Void aVoid, GetCarConditionTask.ResJO resJO) {
                // Shows the message carried in the response body.
                cancelDetection();
                DialogUtils.showAlertDialog(mActivity, getString(R.string.tip), resJO.getMsg(), getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackBtnClick();
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                // No response body is available here, so a fixed timeout string is shown instead.
                cancelDetection();
                DialogUtils.showAlertDialog(mActivity, getString(R.string.tip), getString(R.string.request_time_out), getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackBtnClick();
                    }
                });
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Formats the time since lastTime and puts it on one label: the error label if errorAdapter
     * has rows, else the warn label if warnAdapter has rows, else the normal label.
     */
    private void showTimeText() {
        long tempTime = System.currentTimeMillis();
        // Both counts are whole units of the full elapsed time, not remainders: 26 hours gives
        // days 1 and the day string, 90 minutes gives hours 1, and 40 minutes falls to the generic
        // string. The int product for a day is 86,400,000, within int range.
        int days = (int) ((tempTime - lastTime) / (1000 * 60 * 60 * 24));
        int hours = (int) ((tempTime - lastTime) / (1000 * 60 * 60));
        String time = "";
        if (days > 0) {
            time = String.format(getString(R.string.detect_time_days), days);
        } else if (hours > 0) {
            time = String.format(getString(R.string.detect_time_hours), hours);
        } else {
            time = getString(R.string.detect_time_other);
        }
        // The null checks cover the time before the first result, when initResult has not yet set
        // these adapters.
        if (errorAdapter == null || errorAdapter.getList().size() == 0) {
            if (warnAdapter == null || warnAdapter.getList().size() == 0) {
                errorTime.setVisibility(View.GONE);
                warnTime.setVisibility(View.GONE);
                normalTime.setVisibility(View.VISIBLE);
                normalTime.setText(time);
            } else {
                errorTime.setVisibility(View.GONE);
                warnTime.setVisibility(View.VISIBLE);
                normalTime.setVisibility(View.GONE);
                warnTime.setText(time);
            }
        } else {
            errorTime.setVisibility(View.VISIBLE);
            warnTime.setVisibility(View.GONE);
            normalTime.setVisibility(View.GONE);
            errorTime.setText(time);
        }
    }

    /**
     * Sorts the response into three row lists in the same category order as the check list: each
     * deal becomes an error row, each notice a warn row, and a category with neither becomes one
     * normal row. A null category produces no rows at all.
     */
    private void initResult() {
        ArrayList<CarDetectionAbnormalEntity> errorItems = new ArrayList<CarDetectionAbnormalEntity>();
        ArrayList<CarDetectionAbnormalEntity> warnItems = new ArrayList<CarDetectionAbnormalEntity>();
        ArrayList<CarDetectionNormalEntity> normalItems = new ArrayList<CarDetectionNormalEntity>();
        // Example: fault with 2 deals and 1 notice adds 2 error rows and 1 warn row and no normal
        // row.
        if (result.result.fault != null) {
            // The outer test only chooses between the abnormal and normal paths; the two inner
            // tests repeat the checks so a category with only deals or only notices fills just one
            // list.
            if ((result.result.fault.deals != null && result.result.fault.deals.size() != 0) || (result.result.fault.notices != null && result.result.fault.notices .size() != 0)) {
                if (result.result.fault.deals != null && result.result.fault.deals.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.fault.deals) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.url = element.url;
                        entity.drawable = R.drawable.icon_detection_car_fault;
                        entity.pType = "fault";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        errorItems.add(entity);
                    }
                }
                if (result.result.fault.notices != null && result.result.fault.notices.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.fault.notices) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.url = element.url;
                        entity.drawable = R.drawable.icon_detection_car_fault;
                        entity.pType = "fault";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        warnItems.add(entity);
                    }
                }
            } else {
                CarDetectionNormalEntity entity = new CarDetectionNormalEntity();
                entity.drawable = R.drawable.icon_detection_car_fault;
                entity.pType = "fault";
                entity.title = CarDetectionEntity.getTitle(entity.pType);
                // For fault, battery, coolant and oil the normal row carries the shared
                // commondata.obd as JSON, or null when commondata is absent.
                if (result.result.commondata == null) {
                    entity.data = null;
                } else {
                    entity.data = MyJsonUtils.beanToJson(result.result.commondata.obd);
                }
                normalItems.add(entity);
            }
        }
        if (result.result.battery != null) {
            if ((result.result.battery.deals != null && result.result.battery.deals.size() != 0) || (result.result.battery.notices != null && result.result.battery.notices .size() != 0)) {
                if (result.result.battery.deals != null && result.result.battery.deals.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.battery.deals) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        // Battery rows do not copy url; of all the categories only fault, maint,
                        // license, inspection and insurance rows do.
                        entity.drawable = R.drawable.icon_detection_car_battery;
                        entity.pType = "battery";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        errorItems.add(entity);
                    }
                }
                if (result.result.battery.notices != null && result.result.battery.notices.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.battery.notices) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_battery;
                        entity.pType = "battery";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        warnItems.add(entity);
                    }
                }
            } else {
                CarDetectionNormalEntity entity = new CarDetectionNormalEntity();
                entity.drawable = R.drawable.icon_detection_car_battery;
                entity.pType = "battery";
                entity.title = CarDetectionEntity.getTitle(entity.pType);
                if (result.result.commondata == null) {
                    entity.data = null;
                } else {
                    entity.data = MyJsonUtils.beanToJson(result.result.commondata.obd);
                }
                normalItems.add(entity);
            }
        }
        if (result.result.coolant != null) {
            if ((result.result.coolant.deals != null && result.result.coolant.deals.size() != 0) || (result.result.coolant.notices != null && result.result.coolant.notices .size() != 0)) {
                if (result.result.coolant.deals != null && result.result.coolant.deals.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.coolant.deals) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_temperature;
                        entity.pType = "coolant";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        errorItems.add(entity);
                    }
                }
                if (result.result.coolant.notices != null && result.result.coolant.notices.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.coolant.notices) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_temperature;
                        entity.pType = "coolant";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        warnItems.add(entity);
                    }
                }
            } else {
                CarDetectionNormalEntity entity = new CarDetectionNormalEntity();
                entity.drawable = R.drawable.icon_detection_car_temperature;
                entity.pType = "coolant";
                entity.title = CarDetectionEntity.getTitle(entity.pType);
                if (result.result.commondata == null) {
                    entity.data = null;
                } else {
                    entity.data = MyJsonUtils.beanToJson(result.result.commondata.obd);
                }
                normalItems.add(entity);
            }
        }
        if (result.result.maint != null) {
            if ((result.result.maint.deals != null && result.result.maint.deals.size() != 0) || (result.result.maint.notices != null && result.result.maint.notices .size() != 0)) {
                if (result.result.maint.deals != null && result.result.maint.deals.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.maint.deals) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.url = element.url;
                        entity.drawable = R.drawable.icon_detection_car_upkeep;
                        entity.pType = "maint";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        errorItems.add(entity);
                    }
                }
                if (result.result.maint.notices != null && result.result.maint.notices.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.maint.notices) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.url = element.url;
                        entity.drawable = R.drawable.icon_detection_car_upkeep;
                        entity.pType = "maint";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        warnItems.add(entity);
                    }
                }
            } else {
                CarDetectionNormalEntity entity = new CarDetectionNormalEntity();
                entity.drawable = R.drawable.icon_detection_car_upkeep;
                entity.pType = "maint";
                entity.title = CarDetectionEntity.getTitle(entity.pType);
                // maint, security, safedriving, caredriving, license, inspection and insurance
                // take their normal row data from the category's own normal field as JSON.
                entity.data = MyJsonUtils.beanToJson(result.result.maint.normal);
                normalItems.add(entity);
            }
        }
        if (result.result.oil != null) {
            if ((result.result.oil.deals != null && result.result.oil.deals.size() != 0) || (result.result.oil.notices != null && result.result.oil.notices .size() != 0)) {
                if (result.result.oil.deals != null && result.result.oil.deals.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.oil.deals) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_oil;
                        entity.pType = "oil";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        errorItems.add(entity);
                    }
                }
                if (result.result.oil.notices != null && result.result.oil.notices.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.oil.notices) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_oil;
                        entity.pType = "oil";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        warnItems.add(entity);
                    }
                }
            } else {
                CarDetectionNormalEntity entity = new CarDetectionNormalEntity();
                entity.drawable = R.drawable.icon_detection_car_oil;
                entity.pType = "oil";
                entity.title = CarDetectionEntity.getTitle(entity.pType);
                if (result.result.commondata == null) {
                    entity.data = null;
                } else {
                    entity.data = MyJsonUtils.beanToJson(result.result.commondata.obd);
                }
                normalItems.add(entity);
            }
        }
        if (result.result.security != null) {
            if ((result.result.security.deals != null && result.result.security.deals.size() != 0) || (result.result.security.notices != null && result.result.security.notices .size() != 0)) {
                if (result.result.security.deals != null && result.result.security.deals.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.security.deals) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_protection;
                        entity.pType = "security";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        errorItems.add(entity);
                    }
                }
                if (result.result.security.notices != null && result.result.security.notices.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.security.notices) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_protection;
                        entity.pType = "security";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        warnItems.add(entity);
                    }
                }
            } else {
                CarDetectionNormalEntity entity = new CarDetectionNormalEntity();
                entity.drawable = R.drawable.icon_detection_car_protection;
                entity.pType = "security";
                entity.title = CarDetectionEntity.getTitle(entity.pType);
                entity.data = MyJsonUtils.beanToJson(result.result.security.normal);
                normalItems.add(entity);
            }
        }
        if (result.result.safedriving != null) {
            if ((result.result.safedriving.deals != null && result.result.safedriving.deals.size() != 0) || (result.result.safedriving.notices != null && result.result.safedriving.notices.size() != 0)) {
                if (result.result.safedriving.deals != null && result.result.safedriving.deals.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.safedriving.deals) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_safety;
                        entity.pType = "safedriving";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        errorItems.add(entity);
                    }
                }
                if (result.result.safedriving.notices != null && result.result.safedriving.notices.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.safedriving.notices) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_safety;
                        entity.pType = "safedriving";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        warnItems.add(entity);
                    }
                }
            } else {
                CarDetectionNormalEntity entity = new CarDetectionNormalEntity();
                entity.drawable = R.drawable.icon_detection_car_safety;
                entity.pType = "safedriving";
                entity.title = CarDetectionEntity.getTitle(entity.pType);
                entity.data = MyJsonUtils.beanToJson(result.result.safedriving.normal);
                normalItems.add(entity);
            }
        }
        if (result.result.caredriving != null) {
            if ((result.result.caredriving.deals != null && result.result.caredriving.deals.size() != 0) || (result.result.caredriving.notices != null && result.result.caredriving.notices .size() != 0)) {
                if (result.result.caredriving.deals != null && result.result.caredriving.deals.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.caredriving.deals) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_steer;
                        entity.pType = "caredriving";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        errorItems.add(entity);
                    }
                }
                if (result.result.caredriving.notices != null && result.result.caredriving.notices.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.caredriving.notices) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_steer;
                        entity.pType = "caredriving";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        warnItems.add(entity);
                    }
                }
            } else {
                CarDetectionNormalEntity entity = new CarDetectionNormalEntity();
                entity.drawable = R.drawable.icon_detection_car_steer;
                entity.pType = "caredriving";
                entity.title = CarDetectionEntity.getTitle(entity.pType);
                entity.data = MyJsonUtils.beanToJson(result.result.caredriving.normal);
                normalItems.add(entity);
            }
        }
        if (result.result.violation != null) {
            if ((result.result.violation.deals != null && result.result.violation.deals.size() != 0) || (result.result.violation.notices != null && result.result.violation.notices .size() != 0)) {
                if (result.result.violation.deals != null && result.result.violation.deals.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.violation.deals) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_break;
                        entity.pType = "violation";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        errorItems.add(entity);
                    }
                }
                if (result.result.violation.notices != null && result.result.violation.notices.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.violation.notices) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_break;
                        entity.pType = "violation";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        warnItems.add(entity);
                    }
                }
            } else {
                CarDetectionNormalEntity entity = new CarDetectionNormalEntity();
                entity.drawable = R.drawable.icon_detection_car_break;
                entity.pType = "violation";
                entity.title = CarDetectionEntity.getTitle(entity.pType);
                // Violation is the one category whose normal row carries no data.
                entity.data = null;
                normalItems.add(entity);
            }
        }
        if (result.result.license != null) {
            if ((result.result.license.deals != null && result.result.license.deals.size() != 0) || (result.result.license.notices != null && result.result.license.notices .size() != 0)) {
                if (result.result.license.deals != null && result.result.license.deals.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.license.deals) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.url = element.url;
                        entity.drawable = R.drawable.icon_detection_car_license;
                        entity.pType = "license";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        errorItems.add(entity);
                    }
                }
                if (result.result.license.notices != null && result.result.license.notices.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.license.notices) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.url = element.url;
                        entity.drawable = R.drawable.icon_detection_car_license;
                        entity.pType = "license";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        warnItems.add(entity);
                    }
                }
            } else {
                CarDetectionNormalEntity entity = new CarDetectionNormalEntity();
                entity.drawable = R.drawable.icon_detection_car_license;
                entity.pType = "license";
                entity.title = CarDetectionEntity.getTitle(entity.pType);
                entity.data = MyJsonUtils.beanToJson(result.result.license.normal);
                normalItems.add(entity);
            }
        }
        if (result.result.inspection != null) {
            if ((result.result.inspection.deals != null && result.result.inspection.deals.size() != 0) || (result.result.inspection.notices != null && result.result.inspection.notices .size() != 0)) {
                if (result.result.inspection.deals != null && result.result.inspection.deals.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.inspection.deals) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.url = element.url;
                        entity.drawable = R.drawable.icon_detection_car_examination;
                        entity.pType = "inspection";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        errorItems.add(entity);
                    }
                }
                if (result.result.inspection.notices != null && result.result.inspection.notices.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.inspection.notices) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.url = element.url;
                        entity.drawable = R.drawable.icon_detection_car_examination;
                        entity.pType = "inspection";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        warnItems.add(entity);
                    }
                }
            } else {
                CarDetectionNormalEntity entity = new CarDetectionNormalEntity();
                entity.drawable = R.drawable.icon_detection_car_examination;
                entity.pType = "inspection";
                entity.title = CarDetectionEntity.getTitle(entity.pType);
                entity.data = MyJsonUtils.beanToJson(result.result.inspection.normal);
                normalItems.add(entity);
            }
        }
        if (result.result.insurance != null) {
            if ((result.result.insurance.deals != null && result.result.insurance.deals.size() != 0) || (result.result.insurance.notices != null && result.result.insurance.notices.size() != 0)) {
                if (result.result.insurance.deals != null && result.result.insurance.deals.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.insurance.deals) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.data = element.data;
                        entity.url = element.url;
                        entity.drawable = R.drawable.icon_detection_car_insurance;
                        entity.pType = "insurance";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        errorItems.add(entity);
                    }
                }
                if (result.result.insurance.notices != null && result.result.insurance.notices.size() != 0) {
                    for (GetCarConditionTask.CommonItem.Item element : result.result.insurance.notices) {
                        CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                        entity.des = element.des;
                        entity.type = element.type;
                        entity.url = element.url;
                        entity.data = element.data;
                        entity.drawable = R.drawable.icon_detection_car_insurance;
                        entity.pType = "insurance";
                        entity.title = CarDetectionEntity.getTitle(entity.pType);
                        warnItems.add(entity);
                    }
                }
            } else {
                CarDetectionNormalEntity entity = new CarDetectionNormalEntity();
                entity.drawable = R.drawable.icon_detection_car_insurance;
                entity.pType = "insurance";
                entity.title = CarDetectionEntity.getTitle(entity.pType);
                entity.data = MyJsonUtils.beanToJson(result.result.insurance.normal);
                normalItems.add(entity);
            }
        }
        // Each section is shown only when it has rows; an empty normal section is hidden without
        // touching normalAdapter.
        if (normalItems.size() == 0) {
            normalLayout.setVisibility(View.GONE);
        } else {
            // A new adapter on every run replaces the rows of the previous result.
            normalLayout.setVisibility(View.VISIBLE);
            normalAdapter = new CarDetectionNormalAdapter(this);
            normalAdapter.setList(normalItems);
            normalList.setAdapter(normalAdapter);
        }
        if (warnItems.size() == 0) {
            warnLayout.setVisibility(View.GONE);
            // drop the previous run's adapter so showTimeText does not pick the hidden list
            warnAdapter = null;
        } else {
            warnLayout.setVisibility(View.VISIBLE);
            warnAdapter = new CarDetectionAbnormalAdapter(this);
            warnAdapter.setList(warnItems);
            warnList.setAdapter(warnAdapter);
        }
        // Clearing errorAdapter here lets showTimeText fall through to the warn or normal label
        // after a run with no deals.
        if (errorItems.size() == 0) {
            errorLayout.setVisibility(View.GONE);
            errorAdapter = null;
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorAdapter = new CarDetectionAbnormalAdapter(this);
            errorAdapter.setList(errorItems);
            errorList.setAdapter(errorAdapter);
        }
    }
}
