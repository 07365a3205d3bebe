/*
 * Single shared launcher for the app's screens. Each method builds an explicit Intent for one
 * target activity, attaches extras mostly through the IntentExtra helpers, and starts it. Calls
 * made with startActivity are fire-and-forget. Calls made with startActivityForResult take an
 * Activity or Fragment, because the result comes back to that caller's onActivityResult under the
 * given request code. The web-view launchers also change the caller's PageInfo before passing it
 * on. The class keeps no state beyond its own instance.
 */
package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.obnotra.iov.app.albumpicker.AlbumPickerActivity;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.car.track.LockPatternActivity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.photogallery.PictureViewActivity;
import cn.obnotra.iov.app.share.ContactsListActivity;
import cn.obnotra.iov.app.share.SelectSharingPlatformActivity;
import cn.obnotra.iov.app.share.data.BaseSendMessage;
import cn.obnotra.iov.app.sys.ActivityJump;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.city.ChooseCityActivity;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.webview.ScoreTaskWebViewActivity;
import cn.obnotra.iov.app.webview.XPWebViewActivity;
import cn.obnotra.iov.app.webview.data.OfflineH5AppData;
import cn.cstonline.kartor3.R;

import com.google.zxing.client.android.CaptureCodeActivity;

import java.util.ArrayList;

public class ActivityNavCommon {

    /**
     * Created eagerly when the class is initialized, so getInstance never returns null and needs
     * no locking.
     */
    private static ActivityNavCommon ourInstance = new ActivityNavCommon();

    public static ActivityNavCommon getInstance() {
        return ourInstance;
    }

    /**
     * Private so that getInstance is the only way to reach the launcher.
     */
    private ActivityNavCommon() {
    }

    public void startApplicationForPackageName(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launch activity. In that case nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public void startCaptureCode(Context context, int viewStatus, CarEntity carinfo, PageInfo info) {
        Intent intent = new Intent(context, CaptureCodeActivity.class);
        IntentExtra.setViewStatus(intent, viewStatus);
        IntentExtra.setCarinfo(intent, carinfo);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * Like startCaptureCode, but it also passes the match flag and returns the scan result to the
     * calling activity under requestCode.
     */
    public void startCaptureCodeForResult(Activity context, int viewStatus, int requestCode, CarEntity carinfo, PageInfo info,boolean carTypeAndBoxIsMatch) {
        Intent intent = new Intent(context, CaptureCodeActivity.class);
        IntentExtra.setViewStatus(intent, viewStatus);
        IntentExtra.setCarinfo(intent, carinfo);
        IntentExtra.setPageInfo(intent, info);
        IntentExtra.setCarTypeAndBoxIsMatch(intent, carTypeAndBoxIsMatch);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes only a fixed view status and the page info, with no car info, so the scanner gets no
     * vehicle context.
     */
    public void startCaptureCodeForJSBridge(Activity context, int requestCode, PageInfo info) {
        Intent intent = new Intent(context, CaptureCodeActivity.class);
        // view status used for JS bridge scan requests
        IntentExtra.setViewStatus(intent, 100);
        IntentExtra.setPageInfo(intent, info);
        context.startActivityForResult(intent, requestCode);
    }

    //轨迹密码创建
    public void startCreatePattern(Activity context, PageInfo info) {
        // The three single-purpose pattern launchers differ only in the action string set on this
        // Intent and in whether a lock pattern status extra is added.
        Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, context,
                LockPatternActivity.class);
        IntentExtra.setLockPatternSettingMode(intent, true);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //轨迹密码对比
    public void startComparePattern(Activity context, int lockPatternStatus, PageInfo info) {
        Intent intent = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN, null, context,
                LockPatternActivity.class);
        IntentExtra.setLockPatternSettingMode(intent, true);
        // The status extra is sent for compare and clear, but not for create.
        IntentExtra.setLockPatternStatus(intent, lockPatternStatus);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //轨迹密码清除
    public void startClearPattern(Activity context, int lockPatternStatus, PageInfo info) {
        Intent intent = new Intent(LockPatternActivity.ACTION_CLEAR_PATTERN, null, context,
                LockPatternActivity.class);
        IntentExtra.setLockPatternSettingMode(intent, true);
        IntentExtra.setLockPatternStatus(intent, lockPatternStatus);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * Both branches build the same Intent. QUOTATION waits for a result under the fixed request
     * code 2035, while every other start type is fire-and-forget.
     */
    public void startCreatePattern(Activity context, String carId, long traceStartTime, TrackListActivity.StartType startType, PageInfo info) {

        if (startType == TrackListActivity.StartType.QUOTATION) {
            Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, context,
                    LockPatternActivity.class);

            // If a LockPatternActivity is already in the task, the activities above it are
            // finished instead of a second copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            IntentExtra.setCarId(intent, carId);
            IntentExtra.setTrackListStartType(intent, startType);
            IntentExtra.setTraceStartTime(intent, traceStartTime);
            IntentExtra.setPageInfo(intent, info);
            // The caller's onActivityResult must test for 2035, because this overload does not
            // accept a request code.
            context.startActivityForResult(intent, 2035);
        } else {

            Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, context,
                    LockPatternActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            IntentExtra.setCarId(intent, carId);
            IntentExtra.setTrackListStartType(intent, startType);
            IntentExtra.setTraceStartTime(intent, traceStartTime);
            IntentExtra.setPageInfo(intent, info);
            context.startActivity(intent);
        }
    }

    /**
     * Group-based variant: it sends the group id and type instead of a trace start time, and
     * always starts without waiting for a result.
     */
    public void startCreatePattern(Activity context, String carId, String groupId, String groupType, TrackListActivity.StartType startType, PageInfo info) {
        Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, context, LockPatternActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setTrackListStartType(intent, startType);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    public void startShowPicture(Activity context, String urls, PageInfo info) {
        Intent intent = new Intent(context, PictureViewActivity.class);
        // All URLs travel as one string; this method does not split them.
        IntentExtra.setPictureShowUrls(intent, urls);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    public void startForResultAlbumPicker(Activity activity, PageInfo info, int maxPickNum,int requestCode) {
        Intent intent = new Intent(activity, AlbumPickerActivity.class);
        IntentExtra.setPageInfo(intent, info);
        // Set under a raw key rather than through IntentExtra, so AlbumPickerActivity has to read
        // exactly "maxpicknum".
        intent.putExtra("maxpicknum", maxPickNum);
        activity.startActivityForResult(intent, requestCode);
    }

	/**
	 * Fragment variant: the result goes to the fragment's onActivityResult. The fragment must be
	 * attached, because getActivity() returns null otherwise and the Intent cannot be built.
	 */
	public void startForResultAlbumPicker(Fragment frament, PageInfo info, int maxPickNum, int requestCode) {
		Intent intent = new Intent(frament.getActivity(), AlbumPickerActivity.class);
		IntentExtra.setPageInfo(intent, info);
		intent.putExtra("maxpicknum", maxPickNum);
		frament.startActivityForResult(intent, requestCode);
	}

    public void startCommonWebView(Context context, String url, String carid, PageInfo info) {
        // The title is replaced with the localized back string in the caller's own PageInfo
        // object. When info is null the step is skipped and a null PageInfo is passed along.
        if (info != null) {
            info.setTitle(context.getString(R.string.back));
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        // Only this overload sends a car id.
        IntentExtra.setCarId(intent, carid);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    public void startCommonWebView(Context context, String url, PageInfo info) {
        if (info != null) {
            info.setTitle(context.getString(R.string.back));
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    public void startCommonWebView(Context context, String url, PageInfo info,
                                   CommonWebViewActivity.CommonWebviewHeaderController headerController) {
        if (info != null) {
            info.setTitle(context.getString(R.string.back));
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setPageInfo(intent, info);
        // The header controller object goes to the web view alongside the URL.
        IntentExtra.setHeaderController(intent, headerController);
        context.startActivity(intent);
    }

    /**
     * Result-returning variant: it adds the cancel-button flag and reports back to the activity
     * under requestCode.
     */
    public void startCommonWebView(Activity activity, String url, int requestCode, PageInfo info,
                                   CommonWebViewActivity.CommonWebviewHeaderController headerController, boolean isshowcancelbtn) {
        if (info != null) {
            info.setTitle(activity.getString(R.string.back));
        }
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setPageInfo(intent, info);
        IntentExtra.setIsShowBtn(intent, isshowcancelbtn);
        IntentExtra.setHeaderController(intent, headerController);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Offline H5 launcher: it passes the packaged app data instead of a URL.
     */
    public void startXPWebView(Context context, OfflineH5AppData data, PageInfo info) {
        if (info != null) {
            info.setTitle(context.getString(R.string.back));
        }
        Intent intent = new Intent(context, XPWebViewActivity.class);
        IntentExtra.setPageInfo(intent, info);
        IntentExtra.setXPData(intent, data);
        context.startActivity(intent);
    }

    public void startScoreTaskWebView(Context context, String url, PageInfo info,
                                      CommonWebViewActivity.CommonWebviewHeaderController headerController) {
        if (info != null) {
            info.setTitle(context.getString(R.string.back));
        }
        // Uses the same extras as the header-controller web-view overload but targets
        // ScoreTaskWebViewActivity.
        Intent intent = new Intent(context, ScoreTaskWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setPageInfo(intent, info);
        IntentExtra.setHeaderController(intent, headerController);
        context.startActivity(intent);
    }

    /**
     * @param baseSendMessage    分享内容
     * @param isPicText          分享界面中按钮的类型，文字或图片与文字 false文字
     * @param info               info
     */

    public void startSelectSharingPlatfrom(Context context, BaseSendMessage baseSendMessage, ActivityJump activityJump, Boolean isPicText, PageInfo info) {
        Intent intent = new Intent(context, SelectSharingPlatformActivity.class);
        IntentExtra.setIsPicText(intent, isPicText);
        IntentExtra.setBaseSendMessage(intent, baseSendMessage);
        // Only this overload sends an ActivityJump. It leaves the personal-chat flag unset, unlike
        // the four-argument overload, which sends false.
        IntentExtra.setActivityJump(intent, activityJump);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * @param baseSendMessage    分享内容
     * @param isPicText          分享界面中按钮的类型，文字或图片与文字 false文字
     * @param info               info
     */
    public void startSelectSharingPlatfrom(Context context, BaseSendMessage baseSendMessage, Boolean isPicText, PageInfo info) {
        // Delegates with porsonChatType set to false, so the share screen opens for general use.
        startSelectSharingPlatfrom(context, baseSendMessage, isPicText, false, info);
    }

    /**
     * @param baseSendMessage   分享内容
     * @param isPicText         分享界面中按钮的类型，文字或图片与文字 false文字
     * @param porsonChatType    true仅在个人聊天中使用
     * @param info              info
     */
    public void startSelectSharingPlatfrom(Context context, BaseSendMessage baseSendMessage,
                                           Boolean isPicText, Boolean porsonChatType, PageInfo info) {
        Intent intent = new Intent(context, SelectSharingPlatformActivity.class);
        IntentExtra.setIsPicText(intent, isPicText);
        IntentExtra.setBaseSendMessage(intent, baseSendMessage);
        IntentExtra.setPorsonChatType(intent, porsonChatType);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * Text-only share: it sends no BaseSendMessage and no picture/text flag, only the raw use-type
     * and text keys. The personal-chat flag is forced to false.
     */
    public void startSelectSharingPlatfrom(Context context, PageInfo info,String shareText) {
        Intent intent = new Intent(context, SelectSharingPlatformActivity.class);
        intent.putExtra("select_share_page_use_type", SelectSharingPlatformActivity.USE_TYPE_TRANS_TEXT);
        intent.putExtra("select_share_trans_text", shareText);
        IntentExtra.setPageInfo(intent, info);
        IntentExtra.setPorsonChatType(intent,false);
        context.startActivity(intent);
    }

    public void startContactsListActivity(Context context, BaseSendMessage baseSendMessage, PageInfo info) {
        Intent intent = new Intent(context, ContactsListActivity.class);
        IntentExtra.setBaseSendMessage(intent, baseSendMessage);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    public void startSelectCityActivity(Activity activity, ArrayList<String> userCarCityCodes, int requestCode, PageInfo info) {
        Intent intent = new Intent(activity, ChooseCityActivity.class);
        // The user's car city codes go under a raw key; a null list is passed through as is.
        intent.putStringArrayListExtra("intent_key_car_city", userCarCityCodes);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startSelectCityActivity(Activity activity, int requestCode, String currentCityCode, PageInfo info) {
        Intent intent = new Intent(activity, ChooseCityActivity.class);
        IntentExtra.setPageInfo(intent, info);
        // The current city code is carried in the title extra, not a city-specific key.
        IntentExtra.setTitle(intent, currentCityCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Implicit VIEW intent, so Android picks an installed app that can open the URI. Uri.parse
     * does not validate the string. If no app matches, startActivity throws
     * ActivityNotFoundException, and this method does not catch it.
     */
    public void startOutBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
