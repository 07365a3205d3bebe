/*
 * Supplies the common base for the app's screens: a shared header bar, a right-swipe gesture that
 * closes the page, page statistics, and app-wide handling of the move between foreground and
 * background. The lifecycle callbacks drive the flow. onCreate sets up the gesture detector and
 * reports the page. onStart registers a receiver for in-app prompt broadcasts, which onStop
 * removes. onResume and onPause attach and detach a popup-message listener. onResume and onStop
 * detect the app crossing between foreground and background through the static
 * KartorApplication.isAppOnForeground flag. Popup windows are coordinated across activities
 * through the popup tag in AppHelper's popup data, guarded by a lock on BaseActivity.class, and
 * subclasses customise behaviour through hooks such as onBackBtnClick, showPrompt,
 * onEnterForeground and onEnterBackground.
 */
package cn.obnotra.iov.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.bmap.KartorOfflineMapManager;
import cn.obnotra.iov.app.bmap.location.LocationClient;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.car.dynamic.CarDynamicMapActivity;
import cn.obnotra.iov.app.customized.CustomizedUtil;
import cn.obnotra.iov.app.data.database.DbHelperKPlayerConfig;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.manager.BadgeManager;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.util.SoundPoolManager;
import cn.obnotra.iov.app.messages.controller.manager.PopupMessageNotificationManager;
import cn.obnotra.iov.app.popupdialog.NotifyActivity;
import cn.obnotra.iov.app.push.NotifyManager;
import cn.obnotra.iov.app.service.CheckAppUpdateService;
import cn.obnotra.iov.app.service.SynchronizeContactService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.MessengerChannelFacade;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.data.CarNearPromptForLarge;
import cn.obnotra.iov.app.sys.data.CarNearPromptForSmall;
import cn.obnotra.iov.app.sys.data.CommonTextPrompt;
import cn.obnotra.iov.app.sys.data.TeamTransferData;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.SelectItemsJumpKartorUrlDialog;
import cn.obnotra.iov.app.ui.popupwindow.callback.PopupWindowable;
import cn.obnotra.iov.app.util.AppUtils;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.GestureFinishUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.PopupWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.obnotra.iov.statistics.KartorStatsUploadService;
import cn.obnotra.iov.statistics.PageStatsInterface;
import cn.cstonline.kartor3.R;

import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Title : BaseActivity
 * <p/>
 * Description: Activity基类
 */

public class BaseActivity extends Activity implements PopupWindowable, PageStatsInterface {
    /**
     * Named after the runtime subclass, so log lines identify the concrete screen rather than the
     * base class.
     */
    public String tag = getClass().getSimpleName();
    protected Activity mActivity;
    protected CommonHeaderView mHeaderView;
    protected PageInfo mPageInfo;
    protected Resources mResources;
    //是否启用手势退出，默认为true
    protected boolean closeDetectorFlag = true;
    /**
     * Lets onResume skip its resume statistic on the first resume, because onCreate already
     * reports the page's first appearance; it is set to false after that first pass.
     */
    protected boolean isFirstTimeEnterResume = true;
    /**
     * Dismissed in onDestroy if still showing, so a subclass that shows it need not close it on
     * teardown.
     */
    protected BlockDialog mBlockDialog;
    //指定Fragment名，继承该Activity的子类赋值当前fragment名称，用于此类来判断是否为指定的fragment
    protected String mCurrentFragmentName;
    private GestureDetector mDetector;
    /**
     * Region where a fling is left to the view underneath instead of closing the page; it is set
     * through addInterruptView, and null means there is no exempt region.
     */
    private View mInterruptView;
    /**
     * Set at the very start of onDestroy and never cleared; exposed through isDestroyedCompat.
     */
    private boolean mDestroyed;
    /**
     * True between onResume and onPause; read through isResumedCompat.
     */
    private boolean mResumed = false;
    /**
     * Turns a mostly horizontal left-to-right fling into finishing the activity with a slide
     * animation. The checks run in order: speed, missing events, direction, exempt view, then
     * distance; returning false leaves the touch to normal dispatch.
     */
    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // 横向速度过小则不处理
            if (Math.abs(velocityX) < 100) {
                return false;
            }

            // GestureDetector can pass a null start event, so both events must be present before
            // their coordinates are read.
            if (e1 == null || e2 == null) {
                return false;
            }

            // A fling faster vertically than horizontally is treated as scrolling: velocityX 300
            // with velocityY 500 is ignored.
            if (Math.abs(velocityY) > Math.abs(velocityX)) {
                return false;
            }

            int[] location = new int[2];

            if (mInterruptView != null) {

                // Raw screen coordinates of the start point are compared with the view's on-screen
                // rectangle, so a fling that begins inside it falls through to the default
                // listener, which does not consume it.
                mInterruptView.getLocationOnScreen(location);
                Log.d(tag, "onFling()" + " ");

                if ((e1.getRawX() >= location[0] && e1.getRawX() <= location[0] + mInterruptView.getWidth())
                        && e1.getRawY() >= location[1] && e1.getRawY() <= location[1] + mInterruptView.getHeight()) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            }

            // Only a rightward travel of more than 200 pixels with less than 200 pixels of
            // vertical drift closes the page: from x=100,y=400 to x=350,y=450 gives dx 250 and dy
            // 50, so the page finishes, while any leftward fling gives a negative dx and never
            // does.
            if (e2.getRawX() - e1.getRawX() > 200 && Math.abs(e2.getRawY() - e1.getRawY()) < 200) {
                finish();
                // Uses the same slide animation as onBackBtnClick, so a swipe and the back button
                // look alike.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return true;
            } else {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }
    };

    /**
     * 返回Activity使用的AppHelper
     *
     * @return AppHelper
     */
    protected AppHelper getAppHelper() {
        // Protected and non-final, so a subclass can supply another helper; the popup and user-id
        // logic in this class go through this method.
        return AppHelper.getInstance();
    }

    /*
     * 此接口是当前登录账户登录时的账户ID
     */
    protected String getUserId_2() {
        String userId = getAppHelper().getAccountData().getUserId();
        // Returns an empty string rather than null when no id is stored, so showPromptDialog can
        // call equals on the result directly.
        return MyTextUtils.isEmpty(userId) ? "" : userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the anonymous listeners and the receiver can reach the activity
        // without qualifying this.
        mActivity = this;
        mResources = getResources();
        mPageInfo = new PageInfo();
        mDetector = new GestureDetector(this, mGestureListener);
        // Pages listed here keep the header and touch behaviour but opt out of swipe-to-close.
        if (GestureFinishUtils.sForbidGestureFinishPages.contains(getClass())) {
            closeDetectorFlag = false;
        }
        // Tells the push SDK the app has started; it runs on every activity creation.
        PushAgent.getInstance(this).onAppStart();

        if (savedInstanceState == null) {//只在首次创建页面时上报，避免重建时重复上报
            // Posting defers the page report until after onCreate returns, so a subclass's own
            // onCreate code after super.onCreate has run before statsPage reads this page through
            // its PageStatsInterface methods.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    KartorStatsCommonAgent.statsPage(BaseActivity.this, "19990004", BaseActivity.this);
                }
            });
        }
    }

    public void addInterruptView(View interruptView) {
        // Only one exempt view is held: a later call replaces the earlier one, and passing null
        // removes the exemption.
        this.mInterruptView = interruptView;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector consumes a fling, the event never reaches the view hierarchy;
        // otherwise it goes through normal dispatch.
        if (closeDetectorFlag && mDetector.onTouchEvent(ev)) {
            return true;
        } else {
            try {
                // Any exception thrown during normal dispatch is caught, and the event is reported
                // as not handled.
                return super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                return false;
            }
        }
    }

    public void setPageInfoTitle(String title) {
        mPageInfo.setTitle(title);
    }

    public void setPageInfoStatic() {
        mPageInfo.setStaticTitle(1);
    }

    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    /**
     * 绑定公共头部标题栏
     */
    public final void bindHeaderView() {
        // Requires a layout containing header_layout to be set first, because the cast result is
        // dereferenced at once; an empty header title is stored in the page info as null.
        mHeaderView = (CommonHeaderView) findViewById(R.id.header_layout);
        setPageInfoTitle(TextUtils.isEmpty(mHeaderView.getHeaderTitle()) ? null : mHeaderView.getHeaderTitle());
        // Wires the header's left title to onBackBtnClick, so overriding that method also changes
        // the header's back behaviour.
        mHeaderView.findViewById(R.id.header_left_title).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackBtnClick();
            }
        });
    }

    /**
     * 设置标题文字
     *
     * @param title Title
     */
    public final void setHeaderTitle(String title) {
        // Falls back to a bare header_center_title view when bindHeaderView was not called; the
        // page info title is updated either way.
        if (mHeaderView != null) {
            mHeaderView.setHeaderTitle(title);
        } else {
            TextView centerTitleView = (TextView) findViewById(R.id.header_center_title);
            if (centerTitleView != null) {
                centerTitleView.setText(title);
            }
        }
        setPageInfoTitle(title == null ? null : title);
    }

    public final void setLeftTitle() {
        // The page info here comes from the launching intent, so it describes the previous page
        // and supplies the back label.
        PageInfo pageInfo = IntentExtra.getPageInfo(getIntent());
        if (mHeaderView != null) {
            mHeaderView.setHeaderLeftTitle(pageInfo);
        } else {
            TextView leftTitleView = (TextView) findViewById(R.id.header_left_title);
            leftTitleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackBtnClick();
                }
            });
            ViewUtils.visible(leftTitleView);
            // Uses the generic back text when no page info was passed, when the previous page's
            // title is not marked static (staticTitle 0, the value setPageInfoStatic changes to
            // 1), or when that title is empty.
            if (pageInfo == null) {
                leftTitleView.setText(R.string.back);
            } else if (pageInfo.getStaticTitle() == 0) {
                leftTitleView.setText(R.string.back);
            } else if (TextUtils.isEmpty(pageInfo.getTitle())) {
                leftTitleView.setText(R.string.back);
            } else {
                String titleRet = pageInfo.getTitle();
                // Titles longer than five characters are cut to five plus an ellipsis, so a
                // seven-character title becomes its first five characters followed by "...".
                if (titleRet.length() > 5) {
                    leftTitleView.setText(titleRet.substring(0, 5) + "...");
                } else {
                    leftTitleView.setText(titleRet);
                }
            }
        }
    }

    public final void setLeftTitleHideIcon(String leftTitle) {
        // The boolean selects whether the header shows the back icon; this and the other header
        // setters below do nothing until bindHeaderView has run.
        if (mHeaderView != null) {
            mHeaderView.setHeaderLeftTitle(leftTitle, false);
        }
    }

    public final void setLeftTitleShowIcon(String leftTitle) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderLeftTitle(leftTitle, true);
        }
    }

    public final void setLeftSubTitle(String leftSubTitle) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderLeftSubTitle(leftSubTitle);
        }
    }

    public final void setLeftIcon(@DrawableRes int icon) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderLeftIcon(icon);
        }
    }

    /**
     * 设置公共头部标题栏右侧标题
     *
     * @param title 右侧标题
     */
    public final void setRightTitle(String title) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderRightTitle(title);
        } else {
            // Without a bound header, the plain header_right_title view is filled and made
            // visible; nothing happens if the layout lacks it.
            TextView rightTitleView = (TextView) findViewById(R.id.header_right_title);
            if (rightTitleView != null) {
                rightTitleView.setText(title);
                ViewUtils.visible(rightTitleView);
            }
        }
    }

    public final void hiddenRightTitle() {
        if (mHeaderView != null) {
            mHeaderView.hiddenHeaderRightTitle();
        }
    }

    /**
     * 右icon
     *
     * @param rightIcon 图标
     */
    public final void setRightIcon(@DrawableRes int rightIcon) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderRightIcon(rightIcon);
        }
    }

    /**
     * 隐藏右Icon
     */
    public final void hiddenRightIcon() {
        if (mHeaderView != null) {
            mHeaderView.hiddenHeaderRightIcon();
        }
    }

    public final void setRightSubIcon(@DrawableRes int rightIcon) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderRightSubIcon(rightIcon);
        }
    }

    /**
     * 同时显示图标和文字
     *
     * @param title title内容
     * @param icon  icon图标
     */
    public final void setRightTextAndIcon(String title, int icon) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderRightTextAndIcon(title, icon);
        }
    }

    /**
     * 更改头部背景颜色
     */
    protected void setHeaderBackground(@ColorRes int color) {
        // The argument is a color resource id, resolved here; layouts without common_head_layout
        // are left unchanged.
        ViewGroup group = (ViewGroup) findViewById(R.id.common_head_layout);
        if (group != null) {
            group.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * 更改头部样式主题为黑色
     */
    protected void changeHeaderThemeBlack() {
        changeHeaderTheme(2);
    }

    /**
     * 更改头部样式主题为白色
     */
    protected void changeHeaderThemeWhite() {
        changeHeaderTheme(1);
    }

    /**
     * 根据不同的颜色样式更改头部公共样式
     *
     * @param theme 类型：1为白色，2为黑色
     */
    private void changeHeaderTheme(int theme) {
        int color;
        Drawable drawable;
        TextView leftArrowView = (TextView) findViewById(R.id.header_left_title);
        TextView title = (TextView) findViewById(R.id.header_center_title);
        TextView rightTitle = (TextView) findViewById(R.id.header_right_title);
        // Any theme other than 1 or 2 returns before any view is touched.
        switch (theme) {
            case 1:
                color = getResources().getColor(R.color.white);
                drawable = getResources().getDrawable(R.drawable.left_white_arrow_normal);
                break;
            case 2:
                color = getResources().getColor(R.color.black);
                drawable = getResources().getDrawable(R.drawable.left_black_arrow_normal);
                break;
            default:
                return;
        }
        if (leftArrowView != null) {
            leftArrowView.setTextColor(color);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this the arrow would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                leftArrowView.setCompoundDrawables(drawable, null, null, null);
            }
        }
        if (title != null) {
            title.setTextColor(color);
        }
        if (rightTitle != null) {
            rightTitle.setTextColor(color);
        }
    }

    protected void setTitleVisibility(int visibility) {
        // Requires the layout to contain header_center_title.
        TextView tv_title = (TextView) findViewById(R.id.header_center_title);
        tv_title.setVisibility(visibility);
    }

    protected void setHeaderTitle(int titleId) {
        // Resolves the string resource and delegates to the String overload, which also records
        // the title in the page info.
        setHeaderTitle(getString(titleId));
    }

    /**
     * 返回按钮事件
     */
    protected void onBackBtnClick() {
        finish();
        ViewUtils.hideSoftInput(mActivity);
        // overridePendingTransition takes effect only right after finish or startActivity, which
        // is why it follows finish here.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * @param isSpecial 是否是特殊情况需要销毁Activity,默认false分支
     */
    protected void onInitError(boolean isSpecial) {
        // Always shows the network-error toast; only special cases also close the page.
        ToastUtils.show(this, getString(R.string.common_text_net_error_try));
        if (isSpecial) {
            finish();
        }
    }

    /**
     * 使用IntentFilter动态注册Receiver，用于处理对应的公共弹窗信息
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The header color follows the status carried by the launching intent's page info, or the
        // NONE status when none was passed, and it is reapplied on every start.
        PageInfo pageInfo = IntentExtra.getPageInfo(getIntent());
        if (pageInfo != null) {
            setHeaderBackground(pageInfo.getStatus().getColor());
        } else {
            setHeaderBackground(PageInfo.ColorStatus.NONE.getColor());
        }

        // Registered on each start and removed in onStop, so only visible activities react to
        // prompt broadcasts; Android throws when unregistering a receiver that is not registered,
        // so the two calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.cstonline.kartor3.Intent.CAR_NEAR_PROMPT");//近距离弹窗
        filter.addAction("cn.cstonline.kartor3.Intent.ORDER_CAR_NEAR_PROMPT");//订车近距离弹窗
        filter.addAction("cn.cstonline.kartor3.Intent.CAR_IGNITION");//车辆点火
        filter.addAction("cn.cstonline.kartor3.Intent.TARGET_SETTING");//目标设置距离弹窗
        filter.addAction("cn.cstonline.kartor3.Intent.TEAM_LEADER_TRANSFER");//车队管理员变更
        filter.addAction("cn.cstonline.kartor3.Intent.NEAR_PROMPT_FOR_1500");//车辆距离<1500弹窗
        registerReceiver(mReceiver, filter, "cn.cstonline.kartor3.permission.BROADCAST", null);//只收本应用（持有该签名权限）发出的广播

        // Paired with the unregister call at the end of onStop.
        KartorOfflineMapManager.getInstance(mActivity).registerNetWorkStateChange(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        // Page and session timing start here and end in onPause.
        StatisticsUtils.pageStart(getClass().getSimpleName());
        StatisticsUtils.sessionStart(this);

        //统计某个tab停留的时间，onResume方法启动计时
        if (mCurrentFragmentName != null) {
            // The tab timer starts only while the app is still flagged as background, that is,
            // when this resume is bringing the app forward; this check must run before
            // onBaseActivityResumeEvent, which sets the flag to true.
            if (getResources().getString(R.string.main_tab_three_class).equals(mCurrentFragmentName)) {
                if (!KartorApplication.isAppOnForeground) {
                    KartorStatsCommonAgent.onStartTimeEvent("2201");
                }
            }
        }

        onBaseActivityResumeEvent(BaseActivity.this);//进入前台处理
        if (!NotifyActivity.class.getName().equals(getClass().getName())) {//提示弹窗界面不调用弹窗
            if (AppHelper.getInstance().existLoggedInAccount()) {
                // A background thread asks whether there are unread popup messages. If there are,
                // the synchronized block lets only the first caller that finds the popup tag unset
                // claim it with its class name and open the popup window, the same guard that
                // mPopupChangeListener uses.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (getAppHelper().getPopupMsgData().hasUnreadPopupMsg(getUserId_2())) {
                            synchronized (BaseActivity.class) {
                                if (getAppHelper().getPopupMsgData().getPopupTag() == null) {
                                    getAppHelper().getPopupMsgData().setPopupTag(getClass().getName());
                                    ActivityNav.home().startPopupWindow(mActivity, mPageInfo);
                                }
                            }
                        }
                    }
                }).start();
                // The listener catches popups that arrive while this page stays resumed; onPause
                // removes it.
                startGetPopupListener();
            }
        }
        // Later resumes are reported with their own statistic; the first is skipped because
        // onCreate already reported the page.
        if (!isFirstTimeEnterResume) {
            KartorStatsCommonAgent.statsPage(this, "19990006", this);
        } else {
            isFirstTimeEnterResume = false;
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so isResumedCompat is already false for anything the pause
        // triggers.
        mResumed = false;
        super.onPause();
        StatisticsUtils.pageEnd(getClass().getSimpleName());
        StatisticsUtils.sessionEnd(this);
        endGetPopupListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches the registration in onStart.
        unregisterReceiver(mReceiver);
        // Runs before the tab timer check below, so isAppOnForeground is already false when this
        // stop sent the app to the background, and the timer started in onResume ends.
        onBaseActivityStopEvent(BaseActivity.this);//进入后台挂起
        //统计某个tab停留的时间，onStop方法结束计时
        if (mCurrentFragmentName != null) {
            if (getResources().getString(R.string.main_tab_three_class).equals(mCurrentFragmentName)) {
                if (!KartorApplication.isAppOnForeground) {
                    KartorStatsCommonAgent.onEndTimeEvent(mActivity, "2201");
                }
            }
        }

        KartorOfflineMapManager.getInstance(mActivity).unRegisterNetWorkStateChange(mActivity);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so code reached during teardown already sees the activity as
        // destroyed.
        mDestroyed = true;
        super.onDestroy();
        if (mBlockDialog != null && mBlockDialog.isShowing()) {
            mBlockDialog.dismiss();
        }
        KartorStatsCommonAgent.statsPage(mActivity, "19990005", this);
    }

    public boolean isDestroyedCompat() {
        return mDestroyed;
    }

    /**
     * 返回当前是否处于Resume状态
     */
    public boolean isResumedCompat() {
        return mResumed;
    }

    private void onBaseActivityResumeEvent(Activity activity) {
        // Runs on every resume: it marks this activity as the network manager's top activity and
        // keeps the services alive, while the block guarded by the static flag runs only once per
        // return from background.
        AppHelper appHelper = AppHelper.getInstance();

        appHelper.getNetworkManager().setTopActivity(activity);//设置当前活动的Activity为mTopActivity
        appHelper.keepAllServices(activity);//保持所有连接

        // While the screen is locked, unread counts and notifications are kept.
        if (!AppHelper.getInstance().isLockScreen()) {//如果没有锁屏，清除消息
            NotifyManager.clearUnreadMsgNumber();
            appHelper.getNotificationController().cancelAllNotifications();
        }

        if (!KartorApplication.isAppOnForeground) {
            // The static flag is set before any other work, so another activity resuming later
            // does not repeat the foreground start-up; onAppInBackground sets it back to false.
            KartorApplication.isAppOnForeground = true;
            //应用从后台进入前台发送心跳：开启
            MessengerChannelFacade.sendHeartBeat(activity, 2);

            //定位
            new LocationClient(this, true, false).startLocation();
            // 启动网络各个模块
            appHelper.startNetworkServices(activity);
            // 程序处于前台
            KartorStatsCommonAgent.onEvent(activity, "19980001006");
            KartorStatsCommonAgent.onStartTimeEvent("19980001008");

            // Server reports, statistics upload, contact sync and the notification check run only
            // with a logged-in account; the update check, server sound, domain config and
            // foreground report run regardless.
            if (appHelper.existLoggedInAccount()) {
                UserWebService.getInstance().reportAppInfo(true, null);
                KartorStatsUploadService.actionDo(activity);
                PopupWebService.getInstance().queryPointMessage(true, null);
                CommonDataWebService.getInstance().postCustomizedData(true, CustomizedUtil.getInstance().getRequestBody(), null);
                CommonDataWebService.getInstance().getCurrentTaskInfo(true, null);

                if (SharedPreferencesUtils.isAuthoritySyncContact(mActivity)) {
                    // Contacts are synced only when the stored preference allows it.
                    SynchronizeContactService.syncContact(getAppHelper().getContext(), false, false);
                }
                // Passing true limits the notification prompt to the case where notifications were
                // enabled at the last check.
                setPushNotifyDialog(true);
            }
            CheckAppUpdateService.doCheck(activity);
            CommonDataWebService.getInstance().getServerSound(null);
            KartorStatsCommonAgent.onEvent(this, "19990008");
            DynamicDomainManager.getDynamicDomainConfig(this, 0, false);
            appHelper.reportBuglyAppInFg();
            onEnterForeground();
        }
    }


    public void setPushNotifyDialog(boolean isCheck) {
        // Compares the current system notification permission with the value stored last time.
        // With isCheck true, a prompt is considered only on a change from enabled to disabled, and
        // with false any disabled state goes to the five-day limit. When notifications are enabled
        // and the user arrived through the dialog's settings button, the return is recorded once
        // and the marker is cleared.
        boolean status = NotificationManagerCompat.from(mActivity).areNotificationsEnabled();
        if (!status) {//不是enable状态
            if (isCheck) {
                //如果判断是否需要弹出提示框，则先看是否之前是enable状态
                if (SharedPreferencesUtils.getPushNotificationStatus(mActivity)) {
                    //如果是enable状态，改成disable状态，弹出提示弹窗
                    checkPushTimeForShowDialog();
                }
            } else {
                checkPushTimeForShowDialog();
            }
        } else {
            if (SharedPreferencesUtils.isFromPushOpenClick(mActivity)) {
                SharedPreferencesUtils.setIsFromPushOpenClick(mActivity, false);
                KartorStatsCommonAgent.onEvent(mActivity, "19980001015", "1");
            }
        }
        //无论enable状态还是disable状态都需要保存状态
        SharedPreferencesUtils.setPushNotificationStatus(mActivity, status);
    }

    private void checkPushTimeForShowDialog() {
        // A stored time of 0 counts as never shown. 432000000 ms is 5 × 24 × 3600 × 1000, so a
        // dialog last shown three days ago gives an interval of 259200000 and is not shown again.
        long lastTime = SharedPreferencesUtils.getPushNotificationDialogShowTime(mActivity);
        long nowTime = System.currentTimeMillis();
        long interval = nowTime - lastTime;
        if (lastTime == 0 || interval > 432000000) {//432M,5天
            // The time is saved before the dialog is shown, so a dismissed dialog still waits the
            // full interval.
            SharedPreferencesUtils.setPushNotificationDialogShowTime(mActivity, nowTime);
            KartorStatsCommonAgent.onEvent(mActivity, "19980001015", "0");
            DialogUtils.showPushNotifyDialog(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Only the positive button opens settings and sets the marker that
                    // setPushNotifyDialog reads at the next check where notifications are enabled.
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        startSystemSetting();
                        SharedPreferencesUtils.setIsFromPushOpenClick(mActivity, true);
                    }
                }
            });
        }
    }

    private void startSystemSetting() {
        Intent intent = null;
        ApplicationInfo applicationInfo = getApplicationInfo();
        String pkg = getApplicationContext().getPackageName();
        // Uses the app notification settings screen when the device can resolve that action,
        // otherwise the general app details page addressed by a package: URI.
        if (AppUtils.isIntentExisting(mActivity, "android.settings.APP_NOTIFICATION_SETTINGS")) {
            // 打开应用通知设置页
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_uid", applicationInfo.uid);
            intent.putExtra("app_package", pkg);
        } else {
            // 打开应用详情设置页
            Uri packageURI = Uri.parse("package:" + pkg);
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
        }
        startActivity(intent);
    }

    private void onBaseActivityStopEvent(Context context) {
        // Background work runs only when AppHelper reports the whole app in background, not merely
        // this activity stopping.
        if (AppHelper.getInstance().isAppInBackground()) {
            onAppInBackground(context);
        }
    }

    protected void onAppInBackground(Context context) {
        KartorApplication.isAppOnForeground = false;
        //应用从前台进入后台发送心跳：关闭
        MessengerChannelFacade.sendHeartBeat(context, 3);
        //保存最后的位置
        KartorMapLatLng lastLoc = SharedPreferencesUtils.getLastLoc(mActivity);
        // A coordinate within 1e-6 of zero on either axis is treated as having no stored fix, so
        // nothing is uploaded; lat 31.2 with lng 0.0 is skipped.
        if (Math.abs(lastLoc.lat) > 1e-06 && Math.abs(lastLoc.lng) > 1e-06) {
            UserWebService.getInstance().updateUserLocation(true, lastLoc.time,
                    lastLoc.lat, lastLoc.lng, lastLoc.direction, null);
        }

        KartorStatsCommonAgent.onEvent(context, "19980001007");//程序进入后台
        KartorStatsCommonAgent.onEndTimeEvent(context, "19980001008");//前台计时结束
        KartorStatsCommonAgent.onEvent(this, "19990007");//记录进入后台事件
        AppHelper appHelper = AppHelper.getInstance();
        appHelper.stopNetworkServices(context);// 停止网络各个模块

        if (appHelper.existLoggedInAccount()) {
            // With a logged-in account, the stored unread count is sent to the server and shown on
            // the launcher badge; without one, the badge is reset to 0.
            int finalCount = SharedPreferencesUtils.getUnreadMessageCount(this);
            //同步未读消息数
            ChatWebService.getInstance().updateUnreadMessageCount(true, finalCount, null);
            //设置icon层未读消息数
            BadgeManager.setBadgeCount(this, null, finalCount);
        } else {
            BadgeManager.setBadgeCount(this, null, 0);
        }
        appHelper.reportBuglyAppInBg();
        // Subclass hook, called last, after all background handling.
        onEnterBackground();
    }

    protected void onEnterForeground() {
    }

    protected void onEnterBackground() {
    }

    /**
     * Called when new popup messages arrive while registered. It uses the same class-level lock
     * and popup-tag claim as onResume, so two activities cannot both open the popup window; the
     * message ids in data are not read.
     */
    private PopupMessageNotificationManager.PopupMessageChangeListener mPopupChangeListener = new PopupMessageNotificationManager.PopupMessageChangeListener() {
        @Override
        public void onPopupMessageNew(Set<String> data) {
            if (AppHelper.getInstance().existLoggedInAccount()) {
                synchronized (BaseActivity.class) {
                    if (getAppHelper().getPopupMsgData().getPopupTag() == null) {
                        getAppHelper().getPopupMsgData().setPopupTag(getClass().getName());
                        ActivityNav.home().startPopupWindow(mActivity, mPageInfo);
                    }
                }
            }
        }

        @Override
        public void onPopupMessageRead(String msgId) {
        }
    };

    private void startGetPopupListener() {
        PopupMessageNotificationManager.getInstance(mActivity).registerMessageChangeListener(mPopupChangeListener);
    }

    private void endGetPopupListener() {
        PopupMessageNotificationManager.getInstance(mActivity).unregisterMessageChangeListener(mPopupChangeListener);
    }

    /**
     * Dispatches the broadcasts registered in onStart: ignition is handled here, and every other
     * action goes to showPromptDialog.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and blank actions are ignored, since a switch on a null string throws.
            if (intent == null || MyTextUtils.isBlank(intent.getAction())) {
                return;
            }
            switch (intent.getAction()) {
                case "cn.cstonline.kartor3.Intent.CAR_IGNITION":
                    boolean isFlag = mActivity instanceof CarDynamicMapActivity;
                    // Auto drive mode is off only when the stored setting is exactly "0"; any
                    // other value, including null, allows it.
                    boolean isAutoEnterDriverModePage = !"0".equals(DbHelperKPlayerConfig.queryAutoEnterDriveMode(AppHelper.getInstance().getUserId()));
                    Log.d(tag, "onReceive() 接收（命令通道）车辆点火广播，当前Activity是否为驾驶模式页面：" + isFlag + "; 是否允许自动进入驾驶模式页面：" + isAutoEnterDriverModePage);
                    // Skipped when already on the drive map page or when the screen is locked.
                    // MainActivity opens drive mode through its own method, and any other page
                    // starts the drive map activity with the car id from the intent.
                    if (!isFlag && isAutoEnterDriverModePage && !AppHelper.getInstance().isLockScreen()) {
                        boolean isFlagMain = mActivity instanceof MainActivity;
                        String carId = intent.getStringExtra("intent_key_car_ignition");
                        if (isFlagMain) {
                            ((MainActivity) mActivity).toDriveModeForResult(carId);
                        } else {
                            ActivityNavCar.getInstance().startCarDynamicActivity(mActivity, carId, null);
                        }
                    }
                    break;
                default:
                    showPromptDialog(intent);
                    break;
            }
        }
    };

    private void showPromptDialog(Intent intent) {
        // Each prompt kind keeps its own dialog field, and a still-showing dialog of that kind is
        // dismissed before the new one replaces it; actions not listed here have no effect.
        switch (intent.getAction()) {
            case "cn.cstonline.kartor3.Intent.TARGET_SETTING"://目标设置弹窗
                CommonTextPrompt promptData = (CommonTextPrompt) intent.getSerializableExtra("intent_key_target_setting");
                if (promptData != null) {
                    if (mTargetDialog != null && mTargetDialog.isShowing()) {
                        mTargetDialog.dismiss();
                    }
                    mTargetDialog = getAlertDialog(promptData);
                }
                break;
            case "cn.cstonline.kartor3.Intent.TEAM_LEADER_TRANSFER"://车队领队变更
                TeamTransferData data = (TeamTransferData) intent.getSerializableExtra("intent_key_team_leader_transfer");
                // Every team member gets the showPrompt hook, and only the new leader also gets a
                // dialog, which is not kept in a field and so is not replaced by later ones.
                if (data != null) {
                    showPrompt(data.getTxt(), data.getGid());
                    if (getUserId_2().equals(data.getHeader())) {//只有新领队弹窗
                        getAlertDialog(data);
                    }
                }
                break;
            case "cn.cstonline.kartor3.Intent.ORDER_CAR_NEAR_PROMPT"://订车近距离弹窗
                CommonTextPrompt orderCarNearPrompt = (CommonTextPrompt) intent.getSerializableExtra("intent_key_order_car_near_prompt");
                if (orderCarNearPrompt != null) {
                    if (mOrderDialog != null && mOrderDialog.isShowing()) {
                        mOrderDialog.dismiss();
                    }
                    mOrderDialog = getAlertDialog(orderCarNearPrompt);
                }
                break;
            case "cn.cstonline.kartor3.Intent.CAR_NEAR_PROMPT"://车辆近距离弹窗，并播放提示音
                CarNearPromptForSmall carNearPrompt = (CarNearPromptForSmall) intent.getSerializableExtra("intent_key_car_near_prompt");
                if (carNearPrompt != null) {
                    showPrompt(carNearPrompt.getTxt(), carNearPrompt.getGid());
                    // The user must be one side of the pairing, as subscriber or subscribed,
                    // whereas the order prompt above shows for any receiver.
                    if (getUserId_2().equals(carNearPrompt.getSubscriber())
                            || getUserId_2().equals(carNearPrompt.getSubscribed())) {
                        // Sound 2 is played before the dialog appears.
                        SoundPoolManager.getInstance().playSound(2);
                        if (mShortNearDialog != null && mShortNearDialog.isShowing()) {
                            mShortNearDialog.dismiss();
                        }
                        mShortNearDialog = DialogUtils.showNearPromptAlertDialog(mActivity, carNearPrompt);
                    }
                }
                break;
            case "cn.cstonline.kartor3.Intent.NEAR_PROMPT_FOR_1500"://1500M近距离弹窗
                CarNearPromptForLarge carNearPrompt1500 = (CarNearPromptForLarge) intent.getSerializableExtra("intent_key_near_prompt_for_1500");
                if (carNearPrompt1500 != null) {
                    // Unlike the short-range prompt, this one neither calls showPrompt nor plays a
                    // sound.
                    if (getUserId_2().equals(carNearPrompt1500.getSubscriber())
                            || getUserId_2().equals(carNearPrompt1500.getSubscribed())) {
                        if (mLongNearDialog != null && mLongNearDialog.isShowing()) {
                            mLongNearDialog.dismiss();
                        }
                        mLongNearDialog = getAlertDialog(carNearPrompt1500);
                    }
                }
                break;
        }
    }

    /**
     * One handle per prompt kind, used only by showPromptDialog to dismiss the previous dialog of
     * the same kind.
     */
    private AlertDialog mTargetDialog;
    private AlertDialog mOrderDialog;
    private AlertDialog mShortNearDialog;
    private AlertDialog mLongNearDialog;

    private AlertDialog getAlertDialog(CommonTextPrompt commonTextPrompt) {
        // Builds a tip dialog from the prompt's pop text with one acknowledge button that only
        // closes it, and returns it for later dismissal; team-transfer and long-range prompts are
        // passed here too, so they are CommonTextPrompt subtypes.
        return DialogUtils.showAlertDialog(mActivity, getString(R.string.tip), commonTextPrompt.getPop(), getString(R.string.know),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Receives the notice text and gid for team-transfer and short-range proximity broadcasts; the
     * base class does nothing with them.
     */
    protected void showPrompt(String notifyTxt, String gid) {
        //预留接口，需要的视情况选择覆写即可
    }

    @Override
    public void showPopupWindow(final List<SelectItemsJumpKartorUrlDialog.KartorDataJumpData> data) {
        CommonActionDialog dialog;
        // Labels and URLs are built in the same order, so the clicked row position indexes
        // straight into the URL list.
        final List<ActionDialogAdapter.FontColor> content = new ArrayList<>();
        final List<String> mUrlList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SelectItemsJumpKartorUrlDialog.KartorDataJumpData jumpData = data.get(i);
            content.add(new ActionDialogAdapter.FontColor(jumpData.text));
            mUrlList.add(jumpData.url);
        }
        dialog = new CommonActionDialog(this);
        // A final copy so the click listener can dismiss the dialog it belongs to.
        final CommonActionDialog chooseDoDialog = dialog;
        dialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                chooseDoDialog.dismiss();
                // Dismisses first, then opens the chosen URL in normal jump mode.
                KartorDataUtils.openUrl(mActivity, mUrlList.get(position), "jump_mode_normal");
            }
        });
        dialog.addDialogContent(content);
        dialog.show();
    }

    @Override
    public String[] getStatsPageInfo() {
        // No extra page info by default; subclasses override this to add data to the page
        // statistics.
        return new String[]{};
    }

    @Override
    public boolean isStatsPage() {
        // Every page counts for page statistics unless a subclass returns false.
        return true;
    }
}
