/*
 * Shows a car's medal wall as a grid, built from three asynchronous loads: the medal configuration
 * and the car's day and month medal records from the local database. Each load callback sets its
 * own flag and calls getDate(), and only the call that finds all three flags set counts how often
 * each configured medal was earned and hands the list to MedalImgAdapter. ViewTipModule switches
 * between the success and empty states, and its retry callback re-runs init(). Tapping a grid cell
 * opens a reusable detail popup. Header buttons open a share flow backed by a web request, or a
 * menu leading to explanation pages.
 */
package cn.obnotra.iov.app.car.events;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.report.bean.ReportDataBean;
import cn.obnotra.iov.app.report.presenter.ReportService;
import cn.obnotra.iov.app.share.data.SendMedalWallShareMessage;
import cn.obnotra.iov.app.share.listener.MedalWallShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.CarReportData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.bean.ReportConfigData;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.MedalWallShareTask;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Holds the load results and flags as shared state, so init() must reset them before every reload.
 */
public class MedalListActivity extends BaseActivity{

    /**
     * Day medal records for the car; in getDate() the month records are appended here, so after a
     * build it holds both.
     */
    private ArrayList<ReportDataBean.CommonMedal> mDayMedals = new ArrayList<>();
    private ArrayList<ReportDataBean.CommonMedal> mMothMedals = new ArrayList<>();
    @BindView(R.id.medal_list)
    GridView mMedalView;
    @BindView(R.id.data_layout)
    RelativeLayout mDateLayout;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    private MedalImgAdapter mMedalImgAdapter;
    private View layout;
    private ImageView mMedalImg;
    private TextView mMedalTitle;
    private TextView mMedalTxt;
    private PopupWindow mMedalDetailPop;
    /**
     * One flag per asynchronous load; getDate() builds the grid only when all three are true,
     * whatever order the callbacks arrive in.
     */
    private boolean dayIsSuccess;
    private boolean mothIsSuccess;
    private boolean configIsSuccess;
    private String mCarId;
    private ViewTipModule mViewTipModule;
    private CommonActionDialog chooseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_list);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setRightSubIcon(R.drawable.head_share_btn);
        setRightIcon(R.drawable.friend_home_more_btn);
        setPageInfoStatic();
        initView();
        init();

        // A retry from the tip view calls init() again, which clears the lists, map and flags so
        // earlier results are not counted twice.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDateLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                init();
            }
        });
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1250002"};
    }

    /**
     * Starts three asynchronous loads. getDate() runs after each of the three loads and builds the
     * grid only once all of them have reported.
     */
    private void init(){
        // Clearing here keeps a reload from appending to lists and counts left over from an
        // earlier attempt.
        mDayMedals.clear();
        mMothMedals.clear();
        mMedals.clear();
        map.clear();
        dayIsSuccess = false;
        mothIsSuccess = false;
        configIsSuccess = false;
        CarReportData.getInstance(mActivity).getConfigMedals(new Action1<List<ReportConfigData.ReportMedal.Medal>>() {
            @Override
            public void call(List<ReportConfigData.ReportMedal.Medal> medals) {
                ConfigMedal = medals;
                configIsSuccess = true;
                getDate();
            }
        });

        // The car id taken from the intent is also reused later by the welfare page, the share
        // request and the medal detail screen.
        mCarId = IntentExtra.getCarId(getIntent());
        ReportService.getDayMedalsFromDB(mCarId, new Action1<List<ReportDataBean.CommonMedal>>() {
            @Override
            public void call(List<ReportDataBean.CommonMedal> data) {
                if (data != null){
                    mDayMedals.addAll(data);
                }
                dayIsSuccess = true;
                getDate();
            }
        });
        ReportService.getMonthMedalsFromDB(mCarId, new Action1<List<ReportDataBean.CommonMedal>>() {
            @Override
            public void call(List<ReportDataBean.CommonMedal> data) {
                if (data != null){
                    mMothMedals.addAll(data);
                }
                mothIsSuccess = true;
                getDate();
            }
        });

    }

    /**
     * Config entries in server order; this order fixes the grid order and the indexes used by
     * show().
     */
    private List<ReportConfigData.ReportMedal.Medal> ConfigMedal = new ArrayList<>();
    private ArrayList<Medal> mMedals = new ArrayList<>();
    /**
     * Config id to Medal entry, used to add up earned counts by medal type.
     */
    private Map<Integer, Medal> map = new HashMap<>();

    // Builds the medal list once the configuration and both the day and month medals have been loaded
    private void getDate(){
        // Runs on every callback and puts a new Medal for each config id, replacing any earlier
        // entry, so counts always start from fresh objects when the final callback counts.
        if(ConfigMedal != null && ConfigMedal.size() > 0){
            for(int i = 0;i  < ConfigMedal.size();i++){
                Medal medal= new Medal();
                medal.detail = ConfigMedal.get(i).desc;
                medal.path = ConfigMedal.get(i).url;
                medal.mtype = ConfigMedal.get(i).id;
                medal.comment = ConfigMedal.get(i).condition;
                map.put(ConfigMedal.get(i).id,medal);
            }
        }
        if (dayIsSuccess && mothIsSuccess && configIsSuccess) {
            // Merges month records into the day list so a single pass counts both.
            mDayMedals.addAll(mMothMedals);
            if (ConfigMedal != null && mDayMedals != null && map.size() > 0) {
                // Count how often each configured medal type was earned
                for (int i = 0; i < mDayMedals.size(); i++) {
                    if(mDayMedals.get(i).medal != null) {
                        for (int j = 0; j < mDayMedals.get(i).medal.size(); j++) {
                            // Medal types missing from the config are skipped; e.g. config ids
                            // [1,2], day types [1,1], month types [2,3] give medal 1 num 2, medal
                            // 2 num 1, and type 3 ignored.
                            if (map.containsKey(mDayMedals.get(i).medal.get(j).type)) {
                                map.get(mDayMedals.get(i).medal.get(j).type).num++;
                            }
                        }
                    }
                }
                ViewUtils.visible(mMedalView);
                // The grid list is rebuilt in config order from the map, so every configured medal
                // appears even with a count of zero.
                for (int i = 0; i < ConfigMedal.size(); i++){
                    mMedals.add(map.get(ConfigMedal.get(i).id));
                }
                mMedalImgAdapter.setData(mMedals);
                mViewTipModule.showSuccessState();
            } else {
                // Reached when the configuration came back null or empty, leaving the map with no
                // entries.
                mViewTipModule.showDefaultEmptyStatus();
            }
        }
    }
    private void initView() {
        mMedalImgAdapter = new MedalImgAdapter(this);
        mMedalView.setAdapter(mMedalImgAdapter);
        // The clicked position indexes mMedals directly, which matches the adapter because both
        // use the same list.
        mMedalView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                show(position);
            }
        });
        mBlockDialog = new BlockDialog(mActivity);
    }

    private void close() {
        if (mMedalDetailPop != null && mMedalDetailPop.isShowing()) {
            mMedalDetailPop.dismiss();
        }
    }
    private void show(int index) {
        if (mMedalDetailPop == null) {
            // The popup and its views are built on the first tap only and reused afterwards.
            layout = LayoutInflater.from(this).inflate(R.layout.medal_detail_popview, null);
            mMedalImg = (ImageView) layout.findViewById(R.id.medal_img);
            mMedalTitle = (TextView) layout.findViewById(R.id.medal_detail_title);
            mMedalTxt = (TextView) layout.findViewById(R.id.medal_detail_txt);

            // Fills the screen and is not focusable; a tap anywhere on its layout calls close().
            mMedalDetailPop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            mMedalDetailPop.setOutsideTouchable(true);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        // Dismissing before filling and showing again means a second tap redisplays the popup
        // instead of leaving it in place.
        if (mMedalDetailPop.isShowing()) {
            mMedalDetailPop.dismiss();
        }
        mMedalTitle.setText(mMedals.get(index).detail);
        // The label string is prefixed to the medal's condition text.
        mMedalTxt.setText(getString(R.string.car_medal_get_option) + mMedals.get(index).comment);
        ImageLoader.getInstance().displayImage(mMedals.get(index).path, mMedalImg);
        mMedalDetailPop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_welfare_receive)
    void startWelfare(){
        // Opens the medal reward web page for this car without a close button and records a stats
        // event.
        String url = WebViewUrl.getMedalReceive(mCarId);
        CommonWebViewActivity.CommonWebviewHeaderController commonWebviewHeaderController = new CommonWebViewActivity.CommonWebviewHeaderController();
        commonWebviewHeaderController.isNeedCloseBtn = false;
        ActivityNav.common().startCommonWebView(mActivity,url, null, commonWebviewHeaderController);
        KartorStatsCommonAgent.onEvent(mActivity, "1250002001");
        // Marks the result as OK for the caller once the reward page has been opened.
        setResult(RESULT_OK);
    }

    @OnClick(R.id.header_right_sub_icon)
    void startShareView(){

        KartorStatsCommonAgent.onEvent(mActivity, "1250002002");
        // Sharing needs the loaded configuration; without it only a failure toast is shown.
        if (ConfigMedal != null && ConfigMedal.size() > 0) {

            // Saves a snapshot of the main layout to a temp file before the share request, then
            // blocks the screen with the dialog until a callback dismisses it.
            captureImg();

            mBlockDialog.show();

            CarWebService.getInstance().getMedalWallShare(true, mCarId, new MyAppServerTaskCallback<MedalWallShareTask.QueryParams, MedalWallShareTask.BodyJO, MedalWallShareTask.ResJO>() {

                        @Override
                        public boolean acceptResp() {
                            // Responses are accepted only while the activity has not been
                            // destroyed.
                            return !isDestroyedCompat();
                        }

                        @Override
                        public void onSuccess(MedalWallShareTask.QueryParams queryParams, MedalWallShareTask.BodyJO bodyJO, MedalWallShareTask.ResJO responseJO) {
                            mBlockDialog.dismiss();
                            // With a null response or result, the block dialog is closed and no
                            // share dialog appears.
                            if (responseJO != null && responseJO.result != null) {
                                String url = responseJO.result.url;
                                String pic = responseJO.result.pic;
                                String title = responseJO.result.title;
                                String content = responseJO.result.content;
                                String smscontent = responseJO.result.smscontent;
                                String id = responseJO.result.id;
                                SendMedalWallShareMessage sendMessage = new SendMedalWallShareMessage(mCarId, url, smscontent, title, pic, content, id);
                                MedalWallShareListener medalWallShareListener = new MedalWallShareListener(mActivity, sendMessage);
                                ShareUtils.showSharePlatformDialog(mActivity, 200, medalWallShareListener, getResources().getString(R.string.medal_share_title), null);
                            }
                        }

                        @Override
                        public void onFailure(MedalWallShareTask.QueryParams queryParams, MedalWallShareTask.BodyJO bodyJO, MedalWallShareTask.ResJO responseJO) {
                            ToastUtils.showFailure(mActivity, responseJO);
                            mBlockDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showError(mActivity);
                            mBlockDialog.dismiss();
                        }
                    }
            );
        }else{
            ToastUtils.showFailure(mActivity, mActivity.getString(R.string.car_medal_get_fail));
        }
    }

    @OnClick(R.id.header_right_icon)
    void startDialog(){
        // The menu is built once; positions 0 and 1 match the order the two entries are added.
        if(chooseDialog == null){
            chooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> chooseAction = new ArrayList<>();
            chooseAction.add(new ActionDialogAdapter.FontColor(getString(R.string.medal_explain)));
            chooseAction.add(new ActionDialogAdapter.FontColor(getString(R.string.medal_specific)));
            chooseDialog.addDialogContent(chooseAction);
            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    chooseDialog.dismiss();
                    switch (position){
                        case 0:
                            CommonWebViewActivity.CommonWebviewHeaderController commonWebviewHeaderController = new CommonWebViewActivity.CommonWebviewHeaderController();
                            commonWebviewHeaderController.isNeedCloseBtn = false;
                            // Entry 0 opens the medal introduction page; entry 1 opens the
                            // detailed medal screen for this car.
                            ActivityNav.common().startCommonWebView(mActivity, CarAppServerUrl.MEDAL_INTRODUCE, null, commonWebviewHeaderController);
                            break;
                        case 1:
                            ActivityNavCar.getInstance().startMedalSpecificActivity(mActivity,mCarId,mPageInfo);
                            break;
                    }
                }
            });
        }

        chooseDialog.show();
    }

    private void captureImg(){
        // The layout width is passed for both dimensions, so the captured bitmap is square.
        Bitmap bitmap = ViewUtils.getBitmapFromView(mMainLayout, mMainLayout.getWidth(), mMainLayout.getWidth());
        ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap);
    }
}
