/*
 * Process-wide helper that must be created once by init and is then reached through getInstance.
 * Its constructor gathers the account, user, car, contact, group, city and merchant data
 * singletons and creates its own message controllers, message data and task objects, all exposed
 * through getters. It also answers device and app state questions (screen, lock, foreground,
 * process, version) using PowerManager, KeyguardManager, ActivityManager and PackageManager. Other
 * parts start, stop or keep the three polling services only when the network is up. It tracks the
 * cached location in one shared AddressResult and wraps login and logout so per-user state is
 * reset. App start, foreground, background and push-audio events are posted to CrashReport as
 * caught marker exceptions.
 */
package cn.obnotra.iov.app.sys;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import cn.obnotra.iov.app.CE_AppInBg;
import cn.obnotra.iov.app.CE_AppInFg;
import cn.obnotra.iov.app.CE_AppStart;
import cn.obnotra.iov.app.CE_PushAudio_N;
import cn.obnotra.iov.app.Constans;
import cn.obnotra.iov.app.customized.AdvertisingController;
import cn.obnotra.iov.app.data.content.Account;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.data.content.PointMessages;
import cn.obnotra.iov.app.discovery.carloopers.data.CarLooperFilter;
import cn.obnotra.iov.app.discovery.group.bean.AddressResult;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.messages.controller.MessageController;
import cn.obnotra.iov.app.messages.controller.NotifyMessageController;
import cn.obnotra.iov.app.messages.controller.PopupMessageController;
import cn.obnotra.iov.app.messages.controller.PublicHelperMessageController;
import cn.obnotra.iov.app.push.BugLogUtil;
import cn.obnotra.iov.app.push.NotifyManager;
import cn.obnotra.iov.app.sys.data.AddFriendsMsgData;
import cn.obnotra.iov.app.sys.data.GatherHoneyTask;
import cn.obnotra.iov.app.sys.data.GroupChatData;
import cn.obnotra.iov.app.sys.data.NotifyMsgData;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.webview.KtrCookieUtils;

import com.cqsijian.android.carter.service.CmdChannelWatchService;
import com.cqsijian.android.carter.service.PullNewChatMsgService;
import com.cqsijian.android.carter.service.PullNewPopupMsgService;
import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public final class AppHelper {
    /**
     * Set once by init; getInstance refuses to return it before then.
     */
    private static volatile AppHelper sInstance;
    private final Context mContext;

    private final AccountData mAccountData;
    private final UserInfoData mUserInfoData;
    private final MerchantData mMerchantData;
    private final CityData mCityData;
    private final CarData mCarData;
    private final ContactData mContactData;
    private final GroupData mGroupData;
    private final MessageController mMessageController;
    private final PopupMessageController mPopupMessageController;
    private final PublicHelperMessageController mPublicHelperMessageController;
    private final NotifyMessageController mNotifyMessageController;
    private final GroupChatData mGroupChatData;
    private final AddFriendsMsgData mAddFriendsMsgData;
    private final NotifyMsgData mNotifyMsgData;
    private final PointMessages mPointMessages;
    private final AdvertisingController mAdvertisingController;
    /**
     * A single mutable instance that getLocationInfo updates in place and returns, so every caller
     * shares the same object.
     */
    private final AddressResult mAddressResult;
    //采蜜任务
    private final GatherHoneyTask mGatherHoneyTask;

    /**
     * Only the first call builds the helper; later calls are ignored even with a different
     * context.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new AppHelper(context.getApplicationContext());
        }
    }

    /**
     * Throws RuntimeException if init has not run yet; every call takes the class lock.
     */
    public static synchronized AppHelper getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }


    /**
     * Data objects obtained through getInstance are process singletons shared with other callers,
     * while those built with new here are owned only by this helper.
     */
    private AppHelper(Context context) {
        mContext = context.getApplicationContext();

        mUserInfoData = UserInfoData.getInstance(mContext);
        mAccountData = AccountData.getInstance(mContext);
        mCarData = CarData.getInstance(mContext);
        mContactData = ContactData.getInstance(mContext);
        mGroupData = GroupData.getInstance(mContext);
        mMessageController = new MessageController(mContext);
        mPublicHelperMessageController = new PublicHelperMessageController(mContext);
        mPopupMessageController = new PopupMessageController(mContext);
        mNotifyMessageController = new NotifyMessageController(mContext);
        mCityData = CityData.getInstance(mContext);
        mMerchantData = MerchantData.getInstance(mContext);
        mGroupChatData = new GroupChatData(mContext);
        mAddFriendsMsgData = new AddFriendsMsgData(mContext);
        mNotifyMsgData = new NotifyMsgData(mContext);
        mPointMessages = PointMessages.getInstance(mContext);
        mAdvertisingController = new AdvertisingController();
        mAddressResult = new AddressResult();
        mGatherHoneyTask = new GatherHoneyTask();
    }

    public static boolean isExternalStorageWritable() {
        // Writable only in the fully mounted state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Readable when mounted, or when mounted read-only.
        return (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY
                .equals(state));
    }

    private boolean isDeviceInteractive() {
        // API 20 and above ask isInteractive; older releases fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= 20) {
            return ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).isInteractive();
        } else {
            return ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).isScreenOn();
        }
    }

    public boolean isLockScreen() {
        KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);

        boolean flag = false;

        // True only when input is restricted by the keyguard and, on API 16 and above, the
        // keyguard is actually locked; below API 16 this always returns false.
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            if (Build.VERSION.SDK_INT >= 16) {
                if (keyguardManager.isKeyguardLocked()) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    public boolean isAppOnTop() {
        Context context = mContext;

        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean onTop = false;
        try {
            // From API 21 the process list is scanned for the process named exactly as the
            // package, so only the main process counts. Importance at or below
            // IMPORTANCE_FOREGROUND counts as on top, because a lower value means more important.
            if (Build.VERSION.SDK_INT >= 21) {
                List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
                if (procInfos != null && procInfos.size() > 0) {
                    for (ActivityManager.RunningAppProcessInfo info : procInfos) {
                        if (packageName.equals(info.processName)
                                && info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            onTop = true;
                            break;
                        }
                    }
                }
            } else {
                // Older releases compare the package of the top activity in the most recent task.
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                if (tasks != null && tasks.size() > 0) {
                    String topPackage = tasks.get(0).topActivity.getPackageName();
                    onTop = packageName.equals(topPackage);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return onTop;
    }

    public boolean isAppInBackground() {
        // Background means screen off, keyguard locked, or app not on top; checks stop at the
        // first that holds.
        return !isDeviceInteractive() || isLockScreen() || !isAppOnTop();
    }

    public boolean isActivityOnTop(String className) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // className must be non-null; it is compared with the full class name of the top activity
        // in the most recent task only.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            String topClassName = tasks.get(0).topActivity.getClassName();
            if (className.equals(topClassName)) {
                return true;
            }
        }
        return false;
    }

    public String getPackageName() {
        return getContext().getPackageName();
    }

    public String getVersionName() {
        String versionName;
        try {
            // Any failure, including an unknown package, yields "unknown".
            PackageInfo pi = getContext().getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
        } catch (Exception e) {
            versionName = "unknown";
        }
        return versionName;
    }

    /** 当前的versionName是"1.2.1.6"格式，去掉最后一位，返回"1.2.1" */
    public String getReleaseVersionName() {
        String versionName = getVersionName();
        // A name without a dot, such as "unknown", is returned unchanged.
        if (versionName != null && versionName.contains(".")) {
            return versionName.substring(0, versionName.lastIndexOf("."));
        }
        return versionName;
    }

    public int getVersionCode() {
        int versionCode;
        try {
            PackageInfo pi = getContext().getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            // -1 marks that the package information could not be read.
            versionCode = -1;
        }
        return versionCode;
    }


    // region Service Starter/Stopper

    public void startNetworkServices(Context context) {
        // Does nothing when offline, so services are rescheduled only while connected;
        // stopNetworkServices has no such check.
        if (!getInstance().getNetworkManager().isNetworkConnected()) {
            return;
        }

        Context appContext = context.getApplicationContext();
        CmdChannelWatchService.actionReschedule(appContext);
        PullNewChatMsgService.actionReschedule(appContext);
        PullNewPopupMsgService.actionReschedule(appContext);
    }

    public void stopNetworkServices(Context context) {
        Context appContext = context.getApplicationContext();
        // Cancels all three services whatever the network state.
        CmdChannelWatchService.actionCancel(appContext);
        PullNewChatMsgService.actionCancel(appContext);
        PullNewPopupMsgService.actionCancel(appContext);
    }

    public void keepAllServices(Context context) {
        Context appContext = context.getApplicationContext();
        // Passes the application context so the services never hold the caller's Activity.
        keepNetworkServices(appContext);
    }

    private void keepNetworkServices(Context context) {
        // When offline none of the services is kept alive, including the messenger channel.
        if (!getInstance().getNetworkManager().isNetworkConnected()) {
            return;
        }

        CmdChannelWatchService.keepAlive(context);

        PullNewChatMsgService.keepAlive(context);

        PullNewPopupMsgService.keepAlive(context);

        MessengerChannelFacade.keepService(context);
    }

    // endregion Service Starter/Stopper

    public AddressResult getLocationInfo() {
        GeoCodingAddressDO geoCodingAddressDO = SharedPreferencesUtils.getLocationData(mContext);
        // With no saved location the shared result is returned as it is, keeping its previous
        // values.
        if (geoCodingAddressDO == null) {
            return mAddressResult;
        }
        double lat = geoCodingAddressDO.lat;
        double lng = geoCodingAddressDO.lng;
        String province = geoCodingAddressDO.addressProvince;
        String cityName = geoCodingAddressDO.addressCity;
        // Coordinates are always updated; the codes are recomputed only when the city name
        // changes. The province code is reused when the province name is unchanged. Moving to a
        // new city in the same province looks up only the city code.
        if (!cityName.equals(mAddressResult.cityName)) {
            String cityCode = getCityData().getCityCode(cityName);
            String provinceCode = mAddressResult.provCode;
            if (!province.equals(mAddressResult.provName)) {
                // The province code is looked up from the new city code, not from the province
                // name.
                provinceCode = getCityData().getProvinceCode(cityCode);
            }
            mAddressResult.setAddress(lat, lng, province, provinceCode, cityName, cityCode);
        } else {
            // Same city as before keeps the cached province name and both codes, and replaces only
            // the coordinates.
            mAddressResult.setAddress(lat, lng, mAddressResult.provName, mAddressResult.provCode,
                    cityName, mAddressResult.cityCode);
        }
        return mAddressResult;
    }

    // 获取动态配置ID
    public String getDynamicConfigId() {
        // Both dynamic config values are read from shared preferences on each call.
        return SharedPreferencesUtils.getConfigId(mContext);
    }

    // 获取动态配置Hash
    public String getDynamicConfigHash() {
        return SharedPreferencesUtils.getConfigHash(mContext);
    }

    // region Account

    public String getUserId() {
        return mAccountData.getUserId();
    }

    public boolean isMyself(String targetUserId) {
        // False for null, and also false when nobody is logged in, because getUserId then returns
        // null.
        return targetUserId != null
                && targetUserId.equals(getUserId());
    }

    public boolean existLoggedInAccount() {
        return mAccountData.existLoggedInAccount();
    }

    public boolean login(Account account) {
        // Logs out first so the previous user's cookies, drive-mode car id, music player and saved
        // filters are cleared. Only the result of the new login is returned.
        logout();
        return mAccountData.login(account);
    }

    public boolean logout() {
        KtrCookieUtils.removeAllCookies();
        Constans.sEnterDriveModeCarId = null;
        KMusicPlayer.getInstance().quitKplay();
        // Resets the saved filter type to 0 and the car-looper filter to a freshly built default
        // before marking accounts logged out.
        SharedPreferencesUtils.saveLifeLastFilterType(0);
        SharedPreferencesUtils.saveCarLooperFilter(getContext(), new CarLooperFilter());
        return mAccountData.logout();
    }

    //  endregion Account

    //判断是否是主进程中
    public boolean isMainProcess() {
        // A null name makes isProcessByName compare against the bare package name, which is the
        // main process.
        return isProcessByName(null);
    }

    //判断当前进程是否为指定名称的进程
    public boolean isProcessByName(String name) {
        // Uses getInstance, so init must have run. For a name of "push" the target process name
        // becomes the package name plus ":push".
        final ActivityManager activityManager =
                (ActivityManager) AppHelper.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> runningProcesses =
                activityManager.getRunningAppProcesses();
        String processName = AppHelper.getInstance().getPackageName();
        if (!TextUtils.isEmpty(name)) {
            processName = processName + ":" + name;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            // Both the pid and the name must match, so another process with the same name does not
            // count.
            if (processInfo.pid == pid && processName.equals(processInfo.processName)) {
                return true;
            }
        }
        return false;
    }

    public AccountData getAccountData() {
        return mAccountData;
    }

    public UserInfoData getUserInfoData() {
        return mUserInfoData;
    }

    public MerchantData getMerchantData() {
        return mMerchantData;
    }

    public CityData getCityData() {
        return mCityData;
    }

    public CarData getCarData() {
        return mCarData;
    }

    public ContactData getContactData() {
        return mContactData;
    }

    public GroupData getGroupData() {
        return mGroupData;
    }

    public MessageData getMessageData() {
        // These getters fetch the singleton on each call instead of keeping a field.
        return MessageData.getInstance(mContext);
    }

    public PopupMsgData getPopupMsgData() {
        return PopupMsgData.getInstance(mContext);
    }

    public CircleTeamData getCircleTeamData() {
        return CircleTeamData.getInstance(mContext);
    }

    public PublicData getPublicData() {
        return PublicData.getInstance(mContext);
    }

    public PublicHelperMessageData getPublicHelperMessageData() {
        return PublicHelperMessageData.getInstance(mContext);
    }

    public CircleAvatarData getCircleAvatarData() {
        return CircleAvatarData.getInstance(mContext);
    }

    public CarReportData getCarReportData() {
        return CarReportData.getInstance(mContext);
    }

    public MessageController getMessageController() {
        return mMessageController;
    }

    public PublicHelperMessageController getPublicHelperMessageController() {
        return mPublicHelperMessageController;
    }

    public PopupMessageController getPopupMessageController() {
        return mPopupMessageController;
    }

    public NotifyMessageController getNotifyMessageController() {
        return mNotifyMessageController;
    }

    public NetworkManager getNetworkManager() {
        return NetworkManager.getInstance(mContext);
    }

    public NotificationController getNotificationController() {
        return NotificationController.getInstance(mContext);
    }

    public GroupChatData groupChatData() {
        return mGroupChatData;
    }

    public AddFriendsMsgData addFriendsMsgData() {
        return mAddFriendsMsgData;
    }

    public NotifyMsgData getNotifyMsgData() {
        return mNotifyMsgData;
    }

    // region App

    public boolean isLiBaoAppUser() {
        // Decided purely by comparing the running package name with fixed strings; isLibaoApp
        // performs the same check.
        return "cn.cstonline.libao.kartor3".equals(getPackageName());
    }

    public boolean hideKartorBox() {
        // Also true for a second package name.
        return "cn.cstonline.libao.kartor3".equals(getPackageName()) || "cn.cstonline.xinqite.kartor3".equals(getPackageName());
    }

    public boolean isLibaoApp() {
        return "cn.cstonline.libao.kartor3".equals(getPackageName());
    }

    public Context getContext() {
        return mContext;
    }

    public String getString(@StringRes int resId) {
        return mContext.getString(resId);
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }

    // endregion App

    public PointMessages getPointMessages() {
        return mPointMessages;
    }

    public AdvertisingController getAdvertisingController() {
        return mAdvertisingController;
    }

    /**
     * 是否有采蜜任务
     *
     * @return true为有任务，false为没有任务
     */
    public boolean isHaveGatherHoneyTask() {
        if (mGatherHoneyTask == null) {
            return false;
        }
        // Delegates to the task object built in the constructor.
        return mGatherHoneyTask.isHaveTask();
    }

    public void setGatherHoneyTask(GatherHoneyTask gatherHoneyTask) {
        // Copies only the task id into the owned task object; a null argument throws.
        setGatherHoneyTask(gatherHoneyTask.getTask_id());
    }

    public void setGatherHoneyTask(int id) {
        mGatherHoneyTask.setTask_id(id);
    }

    public int getGatherHoneyTaskId() {
        // -1 stands for no task object.
        return mGatherHoneyTask != null ? mGatherHoneyTask.getTask_id() : -1;
    }


    public void reportBuglyAppStart() {
        try {
            // Throwing and catching routes any Throwable, including one raised by create, to
            // postCatchedException; the two methods below follow the same pattern.
            throw CE_AppStart.create();
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void reportBuglyAppInFg() {
        try {
            throw CE_AppInFg.create();
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void reportBuglyAppInBg() {
        try {
            throw CE_AppInBg.create();
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void reportBuglyPushAudio(CE_PushAudio_N.PushInfo info) {
        // Fills in the current user id, which is null when nobody is logged in, before logging the
        // info as JSON.
        info.uid = AppHelper.getInstance().getUserId();
        BugLogUtil.i(NotifyManager.CHANNEL_TAG, "reportBuglyPushAudio：" + MyJsonUtils.beanToJson(info));

        // A blank or "default" sound file name is logged but never reported.
        if ("default".equals(info.aFn) || !MyTextUtils.isNotBlank(info.aFn)) {
            return;
        }
        try {
            // Only these two sound file names are reported; any other name reaches neither branch,
            // so nothing is posted.
            if ("sdn_dianhuo.caf".equals(info.aFn)) {
                throw CE_PushAudio_N.create(info);
            } else if ("sdn_xihuo.caf".equals(info.aFn)) {
                throw CE_PushAudio_N.create(info);
            }
        } catch (Throwable e) {
            BugLogUtil.i(NotifyManager.CHANNEL_TAG, "postCatchedException：" + e.getClass() + "");
            CrashReport.postCatchedException(e);
        }
    }

    public void reportBuglyPushException(Throwable throwable) {
        // Posts the given throwable as is, without a marker wrapper.
        CrashReport.postCatchedException(throwable);
    }

}
