package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.mainmenu.ContactActivity;
import cn.obnotra.iov.app.popupdialog.NotifyActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;

/**
 * Eager, stateless singleton for the home screen, the contact list and the popup message
 * screen. Each method builds an explicit Intent with the extras the target reads and starts it.
 */
public class ActivityNavHome {

    private static ActivityNavHome ourInstance = new ActivityNavHome();

    public static ActivityNavHome getInstance() {
        return ourInstance;
    }

    private ActivityNavHome() {
    }

    //首页
    public void startHomeActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * CLEAR_TOP: the home screen already in the task comes back and every screen above it is
     * finished.
     */
    public void startHomeFlagIsClearTop(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Opens the home screen on the function funId. Started from a plain Context, so NEW_TASK is
     * added as Android requires.
     */
    public void startHomeFlagIsClearTopAndSingleTask(Context context, String funId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentExtra.setJumpFunId(intent, funId);
        context.startActivity(intent);
    }

    //首页，并打开url
    public void startHomeActivityWithUrl(Activity activity, String url, String jumpMode) {
        Intent intent = new Intent(activity, MainActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setAdUrlJumpMode(intent, jumpMode);
        activity.startActivity(intent);
    }

    //首页，并处理推送消息的跳转
    public void startHomeActivityWithExtraData(Activity activity, int pushMessageType, String url,
                                               String jumpMode, boolean isDismissLockScreen) {
        Intent intent = new Intent(activity, MainActivity.class);
        IntentExtra.setPushMessageType(intent, pushMessageType);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setAdUrlJumpMode(intent, jumpMode);
        IntentExtra.setDismissLockScreen(intent, isDismissLockScreen);
        activity.startActivity(intent);
    }

    //通讯录，清除其上的页面
    public void startContactFlagIsClearTop(Activity activity) {
        Intent intent = new Intent(activity, ContactActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    //弹窗消息页
    public void startPopupWindow(Activity activity, PageInfo info) {
        Intent intent = new Intent(activity, NotifyActivity.class);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }
}
