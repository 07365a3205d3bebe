package cn.obnotra.iov.app.home;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.DialogListAdapter;
import cn.obnotra.iov.app.applicationopen.widget.drag.DrawerLayout;
import cn.obnotra.iov.app.bmap.location.LocationClient;
import cn.obnotra.iov.app.customized.CustomizedEvent;
import cn.obnotra.iov.app.customized.CustomizedHelper;
import cn.obnotra.iov.app.customized.data.VIPMenuData;
import cn.obnotra.iov.app.data.database.DbHelperKPlayerConfig;
import cn.obnotra.iov.app.discovery.carloopers.data.CarLooperFilter;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.manager.PushSoundManager;
import cn.obnotra.iov.app.service.AddSaPromptMessageService;
import cn.obnotra.iov.app.service.CheckAppUpdateService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.AppUpdateEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CarAppsChangedEvent;
import cn.obnotra.iov.app.sys.eventbus.events.HomeCardsUnreadRefreshEvent;
import cn.obnotra.iov.app.sys.eventbus.events.HomePublicHelperUnreadRefreshEvent;
import cn.obnotra.iov.app.sys.eventbus.util.EventBusUtils;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.MainTab;
import cn.obnotra.iov.app.ui.MainTabBar;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetFriendsListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetLabelRecommendTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetMyInfoTaskCallback_V32;
import cn.obnotra.iov.app.webapi.callback.GetPublicListFollowedTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.CheckVersionUpdateTask;
import cn.obnotra.iov.app.webapi.task.GetAllCarStatusTask;
import cn.obnotra.iov.app.webapi.task.GetMyInfoTask_V32;
import cn.obnotra.iov.app.webapi.task.LogoutTask;
import cn.obnotra.iov.app.webapi.url.KartorServiceServerUrl;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.app.webview.weburl.BaseWebUrl;
import cn.obnotra.iov.app.webview.weburl.MenuUrlUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.carter.service.CmdChannelWatchService;
import com.cst.android.os.OsUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MainActivity extends BaseActivity {

    @BindView(R.id.main_pager)
    ViewPager mainPager;
    @BindView(R.id.main_tab)
    MainTabBar mTabBar;
    @BindView(R.id.home_tab_layout)
    LinearLayout mTabLayout;
    private MainPagerAdapter mAdapter;
    private MoreAppFragment mMoreAppFragment;
    private PopupWindow vipPopup;
    private int currentTabIndex;
    private int mPublicHelperUnreadCount;
    private int mHomeCardsUnreadCountNoCar;
    private int mHomeCardsUnreadCount;
    private LocationClient mLocationClient;
    private int originalTabSize;
    private ArrayList<VIPMenuData.Item> vipList;
    private boolean isReceiverCustomizedEvent = false;
    private boolean isRightDragOpened = false;
    private boolean isDismissLock = false;
    private boolean mIsPageCreate = true;
    private String mJumpFunId;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    private static final String TAG = MainActivity.class.getSimpleName();

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private AlertDialog mCarDialog;

    private String mKartorTitle;

    public static final String KARTOR_JUMP_MAIN_HOME = "app#home"; //首页
    public static final String KARTOR_JUMP_MAIN_DISCOVERY = "app#discovery"; //车友
    public static final String KARTOR_JUMP_MAIN_DISCOVERY_CHEYOU = "app#discovery#cheyou"; //车友
    public static final String KARTOR_JUMP_MAIN_ME = "app#me";//我的

    public static final int REQUEST_CODE_TO_DRIVE_MODE = 9001;
    private int mVipPopPosition = -1; //当前VIP广场弹层位置

    private void reloadFragment(Fragment currentFragment) {
        if (currentFragment instanceof WebMenuFragment) {
            ((WebMenuFragment) currentFragment).loadStartPage();

        } else if (currentFragment instanceof ServiceMenuFragment) {
            ((ServiceMenuFragment) currentFragment).loadStartPage();

        } else if (currentFragment instanceof MallMenuFragment) {
            ((MallMenuFragment) currentFragment).loadStartPage();

        } else if (currentFragment instanceof DiscoveryFragment) {
            ((DiscoveryFragment) currentFragment).manualRefreshPage();
        }
    }

    private void initVIPMoreMenuPopup() {
        ArrayList<String> list = new ArrayList<>();
        for (VIPMenuData.Item item : vipList) {
            list.add(item.name);
        }

        View view = LayoutInflater.from(this).inflate(R.layout.main_vip_popup, null);
        vipPopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        vipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        vipPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        //不设置背景setFocusable没用
        vipPopup.setFocusable(true);
        //触摸popwindow外部时，popwindown消失。需要设置popupwindow的背景才会回应touch事件
        vipPopup.setOutsideTouchable(true);

        ListView listView = (ListView) view.findViewById(R.id.vip_list);
        listView.setAdapter(new VIPMoreAdapter(mActivity, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                vipPopup.dismiss();

                if (vipList.get(position) != null && !MyTextUtils.isBlank(vipList.get(position).url)) {

                    mVipPopPosition = position;

                    final WebMenuFragment fragment = (WebMenuFragment) mAdapter.getFragment(1);
                    fragment.setUrlObj(MenuUrlUtils.getMenuUrl(vipList.get(position).url));
                    fragment.loadStartPage();
                    MainTab tab = (MainTab) mTabBar.getChildAt(1);
                    tab.setText(vipList.get(position).name);
                    tab.toggle();
                }
            }
        });
    }

    private void showVIPMoreMenuPopup() {
        if (vipPopup == null) {
            initVIPMoreMenuPopup();
        }

        // 每项43.5dp，超过5项时固定为217.5dp
        int mHeight = ViewUtils.dip2px(this, 43.5f) * vipList.size();
        if (vipList.size() > 5) {
            mHeight = ViewUtils.dip2px(this, 217.5f);
        }


        ListView listView = (ListView) vipPopup.getContentView().findViewById(R.id.vip_list);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
        lp.height = mHeight;
        listView.setLayoutParams(lp);

        int x_offSet = (int) ((mTabBar.getWidth() / mAdapter.getList().size()) * 3 / 2.0f - ViewUtils.dip2px(this, 52.5f)) - 10;

        //向上展示
        int y_offSet = mTabBar.getHeight();
        vipPopup.showAtLocation(mTabBar, Gravity.BOTTOM | Gravity.LEFT, x_offSet, y_offSet);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_layout);
        ButterKnife.bind(this);

        setPageInfoStatic();

        if (!AppHelper.isExternalStorageWritable()) {
            ToastUtils.showToast(this, getString(R.string.common_text_sd_tip), true);
        }

        if (!AppHelper.getInstance().existLoggedInAccount()) {
            AppHelper.getInstance().logout();
            ActivityNav.user().startLogin(mActivity, IntentExtra.getPageInfo(getIntent()));
            finish();
            return;
        }

        mBlockDialog = new BlockDialog(mActivity);

        mMoreAppFragment = new MoreAppFragment();
        mMoreAppFragment.onCreate(mActivity, mBlockDialog, mDrawerLayout);
        mLocationClient = new LocationClient(this, false, false);

        CheckAppUpdateService.doCheck(mActivity);
        CmdChannelWatchService.actionReschedule(mActivity);

        CommonDataWebService.getInstance().getCurrentTaskInfo(true, null);
        checkUserMobileBindingAndNicknameStatus();

        PushSoundManager.postPushSound();

        initData();
        initView();
        addBarChangeListener();
        getCustomConfig();

        //路由跳转到首页
        mJumpFunId = IntentExtra.getJumpFunId(getIntent());
        jumpHome(mJumpFunId);

        //设置底部菜单栏未读消息
        setMyMenuBarNotify();

        setPageInfoTitle(mKartorTitle);

        final boolean autoEnter = !("0".equals(DbHelperKPlayerConfig.queryAutoEnterDriveMode(AppHelper.getInstance().getUserId())));
        String webViewUrl = IntentExtra.getWebViewUrl(getIntent());
        String jumpMode = IntentExtra.getAdUrlJumpMode(getIntent());
        int pushMsgType = IntentExtra.getPushMessageType(getIntent());

        isDismissLock = IntentExtra.getIsDismissLockScreen(getIntent());
        if (isDismissLock) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                }
            }, 50);
        }

        Log.d(tag, "onCreate() autoEnter=" + autoEnter + "; pushMsgType=" + pushMsgType +
                "; url=" + webViewUrl + "; jumpMode=" + jumpMode);
        //第一次创建，本地存在url信息时
        if (!TextUtils.isEmpty(webViewUrl) &&
                (pushMsgType != 23 || !autoEnter)) {

            KartorDataUtils.openUrl(this, webViewUrl, jumpMode);

        } else if (autoEnter) {
            getAllCarsIgnitionStatus(false);
        }

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                isRightDragOpened = slideOffset > 0;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                KartorStatsCommonAgent.onStartTimeEvent("2905");
                KartorMenuFragment fragment = (KartorMenuFragment) (mAdapter.getFragment(0));
                mMoreAppFragment.refreshList();
                fragment.forbidUpdateCardsList();
                mDrawerLayout.setForbidDrag(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                KartorStatsCommonAgent.onEndTimeEvent(mActivity, "2905");
                KartorMenuFragment fragment = (KartorMenuFragment) (mAdapter.getFragment(0));
                fragment.allowUpdateCardsList();
                mMoreAppFragment.cancelEditModel();
                mDrawerLayout.setForbidDrag(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

                final KartorMenuFragment fragment = (KartorMenuFragment) (mAdapter.getFragment(0));
                // 1: 拖动中
                if (newState == 1 && !isRightDragOpened) {

                    fragment.forbidUpdateCardsList();

                }

            }
        });
    }

    private void initData() {
        //延迟加载
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AddSaPromptMessageService.actionDo(mActivity,
                        AddSaPromptMessageService.MessageType.UPGRADE);
                GroupWebService.getInstance().getFocusCircles(true);
                PublicWebService.getInstance().getPublicListFollowed(new GetPublicListFollowedTaskCallback());

                DiscoveryWebService.getInstance().getLableRecommend(true, new GetLabelRecommendTaskCallback());

                CommonDataWebService.getInstance().getSpeechRecognitionSceneConfig();
            }
        }, 2000);
    }

    private void initView() {
        //Fragment定义顺序必须和tab顺序一一对应
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

        String oneFragmentName = getResources().getString(R.string.main_tab_one_class);
        if (MyTextUtils.isNotEmpty(oneFragmentName)) {
            fragmentList.add(Fragment.instantiate(this, oneFragmentName, null));
        }

        mTabBar.getChildAt(0).setTag(oneFragmentName);

        String twoFragmentName = getResources().getString(R.string.main_tab_two_class);
        if (MyTextUtils.isNotEmpty(twoFragmentName)) {
            Bundle urlBundle = null;
            BaseWebUrl urlObj = MenuUrlUtils.getMenuUrl(getString(R.string.main_tab_two_url));
            if (urlObj != null) {
                urlBundle = new Bundle();
                urlBundle.putSerializable("url_obj", urlObj);
            }
            fragmentList.add(Fragment.instantiate(this, twoFragmentName, urlBundle));
        }

        mTabBar.getChildAt(1).setTag(twoFragmentName);

        String threeFragmentName = getResources().getString(R.string.main_tab_three_class);
        if (MyTextUtils.isNotEmpty(threeFragmentName)) {
            Bundle urlBundle = null;
            BaseWebUrl mallUrlObj = MenuUrlUtils.getMenuUrl(KartorServiceServerUrl.MALL_INDEX);
            if (mallUrlObj != null) {
                urlBundle = new Bundle();
                urlBundle.putSerializable("url_obj", mallUrlObj);
            }
            fragmentList.add(Fragment.instantiate(this, threeFragmentName, urlBundle));
        }

        mTabBar.getChildAt(2).setTag(threeFragmentName);

        String fourFragmentName = getResources().getString(R.string.main_tab_four_class);
        if (MyTextUtils.isNotEmpty(fourFragmentName)) {
            Bundle urlBundle = null;
            BaseWebUrl urlObj = MenuUrlUtils.getMenuUrl(KartorServiceServerUrl.SERVICE_INDEX);
            if (urlObj != null) {
                urlBundle = new Bundle();
                urlBundle.putSerializable("url_obj", urlObj);
            }
            fragmentList.add(Fragment.instantiate(this, fourFragmentName, urlBundle));
        }

        mTabBar.getChildAt(3).setTag(fourFragmentName);

        String fiveFragmentName = getResources().getString(R.string.main_tab_five_class);
        if (MyTextUtils.isNotEmpty(fiveFragmentName)) {
            fragmentList.add(Fragment.instantiate(this, fiveFragmentName, null));
        }

        mTabBar.getChildAt(4).setTag(fiveFragmentName);

        originalTabSize = fragmentList.size();

        mAdapter = new MainPagerAdapter(getFragmentManager());
        mAdapter.setList(fragmentList);
        mainPager.setAdapter(mAdapter);
        mainPager.setOffscreenPageLimit(5);
    }

    private void addBarChangeListener() {
        mainPager.setOnPageChangeListener(new PagerChangeListener());

        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            MainTab tab = (MainTab) mTabBar.getChildAt(i);
            tab.setOnClickListener(new TabClickListener());
            tab.setOnCheckedChangeListener(new TabChangeListener());
        }
    }

    private void getCustomConfig() {
        String configString = CustomizedHelper.getTitle();
        mKartorTitle = CustomizedHelper.getTitle();

        if (configString == null) {
            configString = getString(R.string.main_tab_one);
        }
        if (mKartorTitle == null) {
            mKartorTitle = getString(R.string.main_tab_one_title);
        }

        MainTab mainTab = (MainTab) mTabBar.getChildAt(0);
        if (mainTab != null) {
            mainTab.setText(configString);
        }

        if (CustomizedHelper.isEnableCustomConfig()) {

            vipList = CustomizedHelper.getVIPMenu();
            if (vipList == null || vipList.size() == 0) {
                if (mAdapter.getList().size() == originalTabSize) {
                    mAdapter.remove(1);
                }
                MainTab menuTab = (MainTab) mTabBar.getChildAt(1);
                if (menuTab != null) {
                    menuTab.setVisibility(View.GONE);
                }
            } else {
                if (mAdapter.getList().size() == originalTabSize - 1) {
                    String fragmentClass = getResources().getString(R.string.main_tab_two_class);
                    if (!fragmentClass.equals("")) {
                        Fragment newFragment = Fragment.instantiate(this, fragmentClass, null);
                        mAdapter.add(1, newFragment);
                    }
                }

                MainTab menuTab = (MainTab) mTabBar.getChildAt(1);
                if (menuTab != null) {
                    menuTab.setVisibility(View.VISIBLE);

                    if (vipList.size() == 1) {
                        WebMenuFragment fragment = (WebMenuFragment) (mAdapter.getFragment(1));
                        fragment.setUrlObj(MenuUrlUtils.getMenuUrl(vipList.get(0).url));

                        menuTab.setText(vipList.get(0).name);
                        if (vipList.get(0).drawable != null) {
                            menuTab.setDrawable(vipList.get(0).drawable);
                        } else {
                            menuTab.setDrawable(getResources().getDrawable(R.drawable
                                    .main_tab_vip));
                        }

                        //默认选中第一个菜单
                        mVipPopPosition = 0;

                    } else {
                        menuTab.setText(getString(R.string.main_tab_two));
                        menuTab.setDrawable(getResources().getDrawable(R.drawable.main_tab_vip));
                    }
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMoreAppFragment != null) {
            mMoreAppFragment.cancelEditModel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        UserWebService.getInstance().getFriendsList(true, new GetFriendsListTaskCallback());
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());

        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().registerSticky(this);
        }

        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jumpHome(IntentExtra.getJumpFunId(intent));
    }

    private void jumpHome(String jumpFunId) {
        if (KARTOR_JUMP_MAIN_DISCOVERY.equals(jumpFunId)
                || KARTOR_JUMP_MAIN_DISCOVERY_CHEYOU.equals(jumpFunId)) {
            jumpFunId = KARTOR_JUMP_MAIN_HOME;
        }

        if (MyTextUtils.isNotBlank(jumpFunId)) {
            mTabBar.setCurrentTabBar(getTagName(jumpFunId));
            currentTabIndex = mTabBar.getIndexOfChild(getTagName(jumpFunId));
            mainPager.setCurrentItem(currentTabIndex, false);

            Fragment cur = mAdapter.getFragment(currentTabIndex);
            if (KARTOR_JUMP_MAIN_DISCOVERY.equals(jumpFunId)
                    && cur instanceof DiscoveryFragment) {
                DiscoveryFragment dis = (DiscoveryFragment) cur;
                dis.delayLoad();
                dis.setCurrentItem(0);

            } else if (KARTOR_JUMP_MAIN_DISCOVERY_CHEYOU.equals(jumpFunId)
                    && cur instanceof DiscoveryFragment) {

                DiscoveryFragment dis = (DiscoveryFragment) cur;
                dis.delayLoad();
                dis.setCurrentItem(1);

            } else if (cur instanceof WebMenuFragment) {

                final WebMenuFragment fragment = (WebMenuFragment) cur;
                final String funId = jumpFunId;
                Observable.from(vipList)
                        .filter(item -> item != null && MyTextUtils.isNotBlank(item.url))
                        .filter(item -> item.id.equals(funId))
                        .subscribe(item -> {
                            fragment.setUrlObj(MenuUrlUtils.getMenuUrl(item.url));
                            fragment.loadStartPage();
                            MainTab tab = (MainTab) mTabBar.getChildAt(1);
                            tab.setText(item.name);
                            tab.toggle();
                        });
            }

        } else {

            mTabBar.setCurrentTabBar(getTagName(KARTOR_JUMP_MAIN_HOME));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KartorStatsCommonAgent.onADEvent(mActivity, "ad0001");
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public void onEventMainThread(CarAppsChangedEvent event) {
        if (event == null || TextUtils.isEmpty(event.carId)) {
            return;
        } else {
            if (mMoreAppFragment != null) {
                mMoreAppFragment.onEventMainThread(event);
            }
        }
    }

    public void onEventMainThread(CustomizedEvent event) {
        if (event == null) {
            return;
        }

        isReceiverCustomizedEvent = true;
        ActivityNav.home().startHomeActivity(mActivity);
    }

    public void onEventMainThread(HomeCardsUnreadRefreshEvent event) {
        Log.d(TAG, "on event:" + EventBusUtils.getEventName(event));
        if (event == null) {
            return;
        }
        mHomeCardsUnreadCountNoCar = event.getTotalUnreadCountNoCar();
        mHomeCardsUnreadCount = event.getTotalUnreadCount();
        int count = mHomeCardsUnreadCountNoCar + mPublicHelperUnreadCount;
        updateBarNotify(MessageFragment.class.getName(), count, true);
        SharedPreferencesUtils.setUnreadMessageCount(this, event.getTotalUnreadCount() +
                mPublicHelperUnreadCount);
    }

    public void onEventMainThread(HomePublicHelperUnreadRefreshEvent event) {
        Log.d(TAG, "on event:" + EventBusUtils.getEventName(event));
        if (event == null) {
            return;
        }
        mPublicHelperUnreadCount = event.getTotalUnreadCount();
        int count = mHomeCardsUnreadCountNoCar + mPublicHelperUnreadCount;
        updateBarNotify(MessageFragment.class.getName(), count, true);
        SharedPreferencesUtils.setUnreadMessageCount(this, mHomeCardsUnreadCount +
                mPublicHelperUnreadCount);
    }

    public void onEventMainThread(AppUpdateEvent event) {
        Log.d(TAG, "on event:" + EventBusUtils.getEventName(event));
        if (event == null) {
            return;
        }
        setMyMenuBarNotify();
    }

    //底部我的菜单未读提示
    private void setMyMenuBarNotify() {

        String mymenuVersion = SharedPreferencesUtils.getMymenuRedVersion();
        CheckVersionUpdateTask.ResJO.Result result =
                SharedPreferencesUtils.getLatestVersonData(this);

        int count = 0;
        if (result != null && result.needUpdate()
                && !mymenuVersion.equals(result.version)) { //是否有新版本
            count = 1;
        }
        updateBarNotify(MyMenuFragment.class.getName(), count, false);
    }

    private void updateBarNotify(String className, int count, boolean showCount) {
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            MainTab tab = (MainTab) mTabBar.getChildAt(i);
            if (tab != null) {
                String tag = (String) tab.getTag();
                if (className.equals(tag)) {
                    if (showCount) {
                        tab.setCount(count);
                    } else {
                        if (count > 0) {
                            tab.showNotify();
                        } else {
                            tab.dismissNotify();
                        }
                    }
                    break;
                }
            }
        }
    }

    public void closeDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    public void openDrawer(String carId) {
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            return;
        }
        mDrawerLayout.openDrawer(Gravity.RIGHT);
        mMoreAppFragment.refreshCarInfo(carId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                closeDrawer();
                return true;

            } else {
                if (getCurrentTabIndex() == 0) {
                    final KartorMenuFragment fragment = (KartorMenuFragment) (mAdapter
                            .getFragment(0));
                    if (fragment.isNearVisible()) {
                        fragment.hideNearFragment();
                        return true;
                    } else if (fragment.isMapAllScreen()) {
                        fragment.closeMap();
                        return true;
                    }
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkUserMobileBindingAndNicknameStatus() {
        //检查用户号码绑定状态
        UserWebService.getInstance().getMyInfo_V32(true, new GetMyInfoTaskCallback_V32() {
            @Override
            public void onSuccess(GetMyInfoTask_V32.QueryParams queryParams, Void aVoid,
                                  GetMyInfoTask_V32.ResJO resJO) {
                super.onSuccess(queryParams, aVoid, resJO);
                if (resJO == null || resJO.result == null) {
                    return;
                }

                final boolean noMobile = MyTextUtils.isBlank(resJO.result.mobile);
                final boolean noNickname = MyTextUtils.isBlank(resJO.result.nickname);

                //手机号或者昵称没有
                if (noMobile || noNickname) {
                    String title = getString(R.string.tip);
                    String postive = getString(R.string.share_newChat_Yes);
                    String msg = getString(R.string.must_perfect_information);
                    String negative = getString(R.string.exit);
                    DialogUtils.showAlertDialogChoose(mActivity, title, msg, negative, postive,
                            false, false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            if (noMobile && noNickname) {
                                                ActivityNav.user().startUpdateMobileNo(mActivity, getString(R.string.update_mobileNo_bind_update_tv), 3, mPageInfo);

                                            } else if (noMobile) {
                                                ActivityNav.user().startUpdateMobileNo(mActivity, getString(R.string.update_mobileNo_bind_update_tv), 2, mPageInfo);

                                            } else if (noNickname) {
                                                ActivityNav.user().startUserInfoPrefect(mActivity, 3, IntentExtra.getPageInfo(getIntent()));
                                            }

                                            dialog.dismiss();
                                            break;

                                        case DialogInterface.BUTTON_POSITIVE:
                                            mBlockDialog.show();
                                            UserWebService.getInstance().Logout(true,
                                                    new MyAppServerGetTaskCallback<LogoutTask.QueryParams, AppServerResJO>() {
                                                        @Override
                                                        public void onSuccess(LogoutTask.QueryParams queryParams, Void aVoid, AppServerResJO resJO) {
                                                            mBlockDialog.dismiss();
                                                            if (!getAppHelper().logout()) {
                                                                throw new RuntimeException(":清除本地登录信息失败");
                                                            }

                                                            dialog.dismiss();

                                                            ActivityNav.user().startLoginClearTask(mActivity, mPageInfo);
                                                        }

                                                        @Override
                                                        public void onFailure(LogoutTask.QueryParams queryParams, Void aVoid, AppServerResJO resJO) {
                                                            mBlockDialog.dismiss();
                                                            ToastUtils.showFailure(mActivity, getString(R.string.exit_fail));
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            mBlockDialog.dismiss();
                                                            ToastUtils.showError(mActivity);
                                                        }

                                                        @Override
                                                        public boolean acceptResp() {
                                                            return !isDestroyedCompat();
                                                        }
                                                    });
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            });
                }
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.setList(null);
        }
        mLocationClient = null;
        if (vipList != null) {
            vipList.clear();
        }
        mTabBar = null;

        if (isReceiverCustomizedEvent) {
            isReceiverCustomizedEvent = false;
        } else {
            if (!OsUtils.isSdkVersionNoLessThan(Build.VERSION_CODES.LOLLIPOP_MR1)) {
                KMusicPlayer.getInstance().quitKplay();
            }
        }

        SharedPreferencesUtils.saveLifeLastFilterType(0);
        SharedPreferencesUtils.saveCarLooperFilter(mActivity, new CarLooperFilter());
        System.gc();
    }

    @Override
    protected void onEnterForeground() {
        super.onEnterForeground();

        final boolean autoEnter = !("0".equals(DbHelperKPlayerConfig.queryAutoEnterDriveMode(AppHelper.getInstance().getUserId())));
        Log.d(tag, "onEnterForeground() " + "是否允许自动进入驾驶模式页面：" + autoEnter +
                "; 是否为首次创建主页：" + mIsPageCreate);

        if (autoEnter && !mIsPageCreate) {
            getAllCarsIgnitionStatus(true);
        }
        mIsPageCreate = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    @Override
    protected void onStop() {

        super.onStop();

        EventBusManager.global().unregister(this);

    }

    public void showPushNotifyDialog() {

        if (SharedPreferencesUtils.isFirstIntoMainActivity(mActivity)) {
            SharedPreferencesUtils.cancelFirstIntoMainActivity(mActivity);

            setPushNotifyDialog(true);
        }
    }

    public View getTabBarView() {
        return mTabLayout;
    }

    public View getViewPager() {
        return mainPager;
    }

    /**
     * 查询点火车辆，进入驾驶模式
     */
    private void getAllCarsIgnitionStatus(final boolean needSelect) {

        CarWebService.getInstance().queryAllCarsStatus(true,
                new MyAppServerTaskCallback<GetAllCarStatusTask.QueryParams, Void,
                        GetAllCarStatusTask.ResJO>() {
                    @Override
                    public void onSuccess(GetAllCarStatusTask.QueryParams queryParams,
                                          Void aVoid, GetAllCarStatusTask.ResJO resJO) {

                        if (resJO.result == null || resJO.result.isEmpty()) {
                            return;
                        }

                        final List<String> ignitionCars = new ArrayList<>();
                        List<DialogListAdapter.Item> itemList = new ArrayList<>();
                        for (int i = 0; i < resJO.result.size(); i++) {
                            GetAllCarStatusTask.ResultItem item = resJO.result.get(i);
                            if (item.acc == 1 && item.bind == 1) {
                                ignitionCars.add(item.cid);
                                DialogListAdapter.Item loopItem = new DialogListAdapter.Item();
                                loopItem.imgSrcId = R.drawable.circle_share_car_pos_car_selector;
                                final String nickname;
                                if (!TextUtils.isEmpty(item.nickname)) {
                                    nickname = item.nickname;
                                } else {
                                    nickname = item.plate;
                                }
                                if (TextUtils.isEmpty(nickname)) {
                                    loopItem.des = getString(R.string.user_car_no_display_name_string);
                                } else {
                                    loopItem.des = nickname;
                                }
                                itemList.add(loopItem);
                            }
                        }

                        // 有且只有一辆车点火，直接进入驾驶模式
                        if (ignitionCars.size() == 1) {
                            Log.d(tag, "getAllCarsIgnitionStatus() " +
                                    "只有一辆车点火，直接进入驾驶模式。");
                            toDriveModeForResult(ignitionCars.get(0));

                            //有多辆车点火，先选择车辆再进入驾驶模式
                        } else if (ignitionCars.size() > 1) {
                            Log.d(tag, "getAllCarsIgnitionStatus() " +
                                    "有多辆车点火，先选择车辆再进入驾驶模式。");
                            if (mCarDialog != null && mCarDialog.isShowing()) {
                                mCarDialog.dismiss();
                            }
                            mCarDialog = DialogUtils.showListItenChooseDiadog(mActivity, itemList,
                                    new DialogListAdapter.CallBack() {
                                        @Override
                                        public void onItemClick(int which, DialogListAdapter.Item
                                                item) {
                                            if (mCarDialog != null && mCarDialog.isShowing()) {
                                                mCarDialog.dismiss();
                                            }
                                            toDriveModeForResult(ignitionCars.get(which));
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailure(GetAllCarStatusTask.QueryParams queryParams,
                                          Void aVoid, GetAllCarStatusTask.ResJO resJO) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    public void toDriveModeForResult(String carId) {
        if (AppHelper.getInstance().isLockScreen()) {
            return;
        }
        if (getCurrentTabIndex() == 0) {
            final KartorMenuFragment fragment = (KartorMenuFragment) (mAdapter
                    .getFragment(0));
            if (fragment.isMapAllScreen() && !fragment.isNearVisible()) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.closeMap();
                    }
                }, 300);
            }
        }
        ActivityNavCar.getInstance().startCarDynamicForResult(mActivity, carId, null,
                REQUEST_CODE_TO_DRIVE_MODE);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TO_DRIVE_MODE && SharedPreferencesUtils
                .showAutoEnterDriveModeDialog(mActivity)) {
            if (data != null && IntentExtra.isOnlyInDriveModePage(data)) {
                DialogUtils.showAlertDialog(mActivity,
                        getString(R.string.need_ignition_to_drive_mode),
                        getString(R.string.modify_in_setting),
                        getString(R.string.text_know_the),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                SharedPreferencesUtils.showedAutoEnterDriveModeDialog(mActivity);
                            }
                        });
            }
        }
    }

    private void dismissTabDot(Fragment cur) {
        if (cur == null) {
            return;
        }
        if (cur instanceof DiscoveryFragment) {
            SharedPreferencesUtils.resetRedDotDisplayable(false);
            dismissTabDot(DiscoveryFragment.class.getName());

        } else if (cur instanceof MyMenuFragment) {
            final CheckVersionUpdateTask.ResJO.Result result =
                    SharedPreferencesUtils.getLatestVersonData(MainActivity.this);
            if (result != null && !TextUtils.isEmpty(result.version)) {
                SharedPreferencesUtils.setMymenuRedVersion(result.version);
            }
            dismissTabDot(MyMenuFragment.class.getName());
        }
    }

    private void dismissTabDot(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            MainTab tab = (MainTab) mTabBar.getChildAt(i);
            if (tab != null) {
                String tag = (String) tab.getTag();
                if (name.equals(tag)) {
                    tab.dismissNotify();
                    break;
                }
            }
        }
    }

    /**
     * 根据跳转的类型设置跳转类名称
     */
    public String getTagName(String mJumpFunId) {
        if (MyTextUtils.isBlank(mJumpFunId)) {
            return null;
        }

        String className = null;

        switch (mJumpFunId) {
            case KARTOR_JUMP_MAIN_HOME:
                className = KartorMenuFragment.class.getCanonicalName();
                break;
            case KARTOR_JUMP_MAIN_DISCOVERY:
            case KARTOR_JUMP_MAIN_DISCOVERY_CHEYOU:
                className = DiscoveryFragment.class.getCanonicalName();
                break;
            case KARTOR_JUMP_MAIN_ME:
                className = MyMenuFragment.class.getCanonicalName();
                break;
            default:
                className = KartorMenuFragment.class.getCanonicalName();
                break;
        }

        return className;
    }

    @Override
    public boolean isStatsPage() {
        return false;
    }

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MainTab tab = (MainTab) v;
            int index = mTabBar.getIndexOfChild(tab);

            if (CustomizedHelper.isEnableCustomConfig() && vipList != null && vipList.size() > 1 && index == 1) { //更多
                showVIPMoreMenuPopup();
            } else {
                Fragment cur = mAdapter.getFragment(index);
                if (tab.isChecked()) {
                    if (cur != null) {
                        reloadFragment(cur);
                    }
                } else {
                    tab.toggle();
                    if (cur instanceof DiscoveryFragment) {
                        final DiscoveryFragment fragment = (DiscoveryFragment) cur;
                        fragment.delayLoad();
                    } else if (cur instanceof MallMenuFragment) {

                        if (((MallMenuFragment) cur).isVewControllerNull()) {
                            reloadFragment(cur);
                        }
                    }
                }

                //去掉小红点
                dismissTabDot(cur);
            }
        }
    }

    private class TabChangeListener implements MainTab.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(MainTab button, boolean bChecked) {
            if (bChecked) {
                int index = mTabBar.getIndexOfChild(button);
                if (index != -1) {
                    mainPager.setCurrentItem(index, false);
                    if (CustomizedHelper.isEnableCustomConfig() &&
                            vipList != null && vipList.size() > 1 && index != 1) {
                        MainTab tab = (MainTab) mTabBar.getChildAt(1);
                        tab.setText(getString(R.string.main_tab_two));
                    }
                }
            }
        }

    }

    private class PagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            currentTabIndex = position;
            Fragment cur = mAdapter.getFragment(position);
            mCurrentFragmentName = cur.getClass().getName();

            if (mCurrentFragmentName.equals(getResources().getString(R.string.main_tab_one_class))) {
                setPageInfoTitle(mKartorTitle);
                KartorMenuFragment fragment = (KartorMenuFragment) cur;
                fragment.openMenu();

            } else if (mCurrentFragmentName.equals(getResources().getString(R.string.main_tab_two_class))) {
                setPageInfoTitle(getString(R.string.main_tab_two_title));
            } else if (mCurrentFragmentName.equals(getResources().getString(R.string.main_tab_three_class))) {
                setPageInfoTitle(getString(R.string.main_tab_three_title));
            } else if (mCurrentFragmentName.equals(getResources().getString(R.string.main_tab_four_class))) {
                setPageInfoTitle(getString(R.string.main_tab_four_title));
            } else if (mCurrentFragmentName.equals(getResources().getString(R.string.main_tab_five_class))) {
                setPageInfoTitle(getString(R.string.main_tab_five_title));
            }

            final boolean isCheyou = cur instanceof DiscoveryFragment;
            if (isCheyou) {
                KartorStatsCommonAgent.onStartTimeEvent("2201");
            } else {
                KartorStatsCommonAgent.onEndTimeEvent(mActivity, "2201");
            }

            if (cur instanceof ServiceMenuFragment) {
                KartorStatsCommonAgent.onEvent(mActivity, "260106");
            } else if (cur instanceof MallMenuFragment) {
                StatisticsUtils.onEvent(mActivity, "mall_getin");
                KartorStatsCommonAgent.onEvent(mActivity, "23");
            } else if (cur instanceof MyMenuFragment) {
                StatisticsUtils.onEvent(mActivity, "me_getin");
                KartorStatsCommonAgent.onEvent(mActivity, "1900001016");
            } else if (isCheyou) {
                StatisticsUtils.onEvent(mActivity, "find_channel");
                KartorStatsCommonAgent.onEvent(mActivity, "22");
            }
            //保险服务切换埋点
            else if (cur instanceof WebMenuFragment) {
                try {
                    if (((WebMenuFragment) mAdapter.getFragment(position)).getUrlObj().requestUrl().contains(getString(R.string.libao_insurance))) {
                        KartorStatsCommonAgent.onEvent(mActivity, "19980001002");
                    } else if (((WebMenuFragment) mAdapter.getFragment(position)).getUrlObj().requestUrl().contains(getString(R.string.xinqite_service))) {
                        KartorStatsCommonAgent.onEvent(mActivity, "19980001003");
                    } else if (position == 1 && CustomizedHelper.isEnableCustomConfig() && vipList != null && vipList.size() > 0) {
                        if (mVipPopPosition != -1) {
                            KartorStatsCommonAgent.onEvent(mActivity, "19980001001", vipList.get(mVipPopPosition).id);
                        }
                    }
                } catch (Exception e) {
                }
            }

        }
    }
}
