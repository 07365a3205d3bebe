package cn.obnotra.iov.app.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.AppUpdateEvent;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.task.CheckVersionUpdateTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * 检查新版本：向服务器查询最新版本，保存到 SharedPreferencesUtils.setLatestVersonData 并发出 AppUpdateEvent；
 * 以及显示更新提示对话框（点“更新”用浏览器打开新版本的下载地址）。
 */
public class CheckAppUpdateService extends IntentService {

    private static final String TAG = "CheckAppUpdateService";

    public CheckAppUpdateService() {
        super("CheckAppUpdateService");
    }

    /**
     * 在后台检查一次新版本。
     */
    public static void doCheck(Context context) {
        context.startService(new Intent(context, CheckAppUpdateService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final Context appContext = getApplicationContext();
        CheckVersionUpdateTask.QueryParams params = new CheckVersionUpdateTask.QueryParams();
        params.userId = AppHelper.getInstance().getUserId();
        params.sessionId = AppHelper.getInstance().getAccountData().getSessionId();
        CheckVersionUpdateTask task = new CheckVersionUpdateTask(params,
                new AppServerTaskCallback<CheckVersionUpdateTask.QueryParams, Void, CheckVersionUpdateTask.ResJO>() {
                    @Override
                    public void onSuccess(CheckVersionUpdateTask.QueryParams queryParams, Void body,
                                          CheckVersionUpdateTask.ResJO resJO) {
                        if (resJO != null && resJO.result != null) {
                            SharedPreferencesUtils.setLatestVersonData(appContext, resJO.result);
                            EventBusManager.global().post(new AppUpdateEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e(TAG, "check version failed", error);
                    }
                });
        VolleyRequestManager.getInstance().execute(false, task, null);
    }

    /**
     * 有新版本时显示更新对话框，否则提示已是最新版本。
     */
    public static void showDialog(final Activity activity, final CheckVersionUpdateTask.ResJO.Result result) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (result == null || !result.needUpdate()) {
            ToastUtils.show(activity, activity.getString(R.string.no_update));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update)
                .setMessage(activity.getString(R.string.about_tip_update) + result.getVersionName())
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openDownload(activity, result.url);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 当前版本不支持的功能：提示升级，点“更新”显示新版本对话框。
     */
    public static void showCheckUpdateDialogForUnsupportedFunction(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tip)
                .setMessage(R.string.unsupported_function_update_tip)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDialog(activity, SharedPreferencesUtils.getLatestVersonData(activity));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private static void openDownload(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(activity, activity.getString(R.string.update_fail));
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, activity.getString(R.string.update_fail));
        }
    }
}
