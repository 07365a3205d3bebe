/*
 * Static helpers for a car's daily report: they build a reminder action sheet, turn the chosen row
 * into a callback, and route the result to edit screens, a merchant's public-account chat, or a
 * web page whose URL comes from an ad request. Sheet rows are kept in two shared static lists that
 * showNotifySheet rebuilds on every call, and the click handler reads them at click time, so only
 * the most recently built sheet's rows are valid. The block dialog is also shared: goBuyInsurance
 * creates it before requestBelong and attentionPublic show and dismiss it. Several methods cast
 * their Context to BaseActivity, so callers must pass one.
 */
package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.config.ProductConfigs;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AttentionPublicTask;
import cn.obnotra.iov.app.webapi.task.GetMsgAdvertisingTask;
import cn.obnotra.iov.app.webapi.task.PublicBelongTask;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static; the class holds no per-instance state, and shared dialogs and row lists
 * live in static fields.
 */
public class DayReportNotifySkip {

    /**
     * These are the action codes stored in mRowTypes, one per sheet row and checked on click.
     */
    private static final int TYPE_BREAK_RULE = 1;
    private static final int TYPE_GO = 2;
    private static final int TYPE_ALREADY = 3;
    private static final int TYPE_MODIFY = 4;
    /**
     * Sheet kinds accepted by showNotifySheet's type argument; each picks which rows come before
     * the always-present modify row.
     */
    public static final int NOTIFY_DIALOG_INSURANCE = 1;
    public static final int NOTIFY_DIALOG_ANNUAL_BREAK_RULE = 2;
    public static final int NOTIFY_DIALOG_ANNUAL = 3;
    public static final int NOTIFY_DIALOG_LICENSE = 4;
    public static final int NOTIFY_DIALOG_MAINTAIN = 5;
    public static final int AD_FROM_CAR_CHAT = 6;
    public static final int AD_FROM_CAR_REPORT = 7;
    public static final int AD_FROM_CAR_CONDITION = 8;
    /**
     * Subtype codes that getAdUrl forwards unchanged to getMsgAD as adSubtype; the insurance,
     * maintain, license and annual ones are used here.
     */
    public static final int AD_SUBTYPE_INSURANCE = 1;
    public static final int AD_SUBTYPE_MAINTAIN = 2;
    public static final int AD_SUBTYPE_LICENSE = 3;
    public static final int AD_SUBTYPE_ANNUAL = 4;
    public static final int AD_SUBTYPE_FIX = 5;
    public static final int AD_SUBTYPE_SERVICE = 6;

    /**
     * Row labels of the sheet being built; index i here is the row at position i, and mRowTypes holds
     * the action for the same index, so both lists must always grow together.
     */
    private static List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    private static List<Integer> mRowTypes = new ArrayList<>();

    /**
     * Created only in goBuyInsurance and then reused by requestBelong and attentionPublic, which
     * show it while a request runs and dismiss it in each callback.
     */
    private static BlockDialog mBlockDialog;
    /**
     * Replaced on every showNotifySheet call; the click handler dismisses whichever instance this
     * field holds when the click arrives.
     */
    private static CommonActionDialog mOperateBtnDialog;

    /**
     * Sends the user to buy insurance by one of two routes chosen by product config: the merchant
     * public-account flow, or an ad URL opened as a web page.
     */
    @Deprecated
    public static void goBuyInsurance(final Context mContext, final String carId, final int type, final int fromType) {
        // The dialog is built before the blank-carId check, so even an early return leaves a fresh
        // dialog in the field.
        mBlockDialog = new BlockDialog(mContext);
        if (!MyTextUtils.isNotBlank(carId)) {
            return;
        }
        // Only the strings "GO_PUBLIC" and "DEFAULT" do anything; any other config value makes the
        // method a no-op.
        switch (ProductConfigs.getInstance().funcActionBuyCarInsurance()) {

            case "GO_PUBLIC":
                // The type argument is passed through to getPublicBelong; showInsuranceDialog
                // passes 1.
                requestBelong(mContext, carId, type);
                break;

            case "DEFAULT":
                getAdUrl(mContext, fromType, AD_SUBTYPE_INSURANCE, carId, new GetAdUrlCallBack() {
                    @Override
                    public void onSuccess(String url) {
                        // getAdUrl has already shown a toast for an empty URL and still calls
                        // back, so this guard only stops an empty page from opening.
                        if(MyTextUtils.isEmpty(url)){
                            return;
                        }
                        KartorDataUtils.openUrl(mContext, url, "jump_mode_normal");
                    }
                });
                break;

            default:
                break;
        }

    }

    /**
     * Asks the server whether the car belongs to a merchant's public account and hands the result
     * to successPublicExist on the response thread.
     */
    private static void requestBelong(final Context mContext, String carId, final int type) {
        // Relies on mBlockDialog having been set by goBuyInsurance; this method is only reached
        // from there.
        mBlockDialog.show();
        PublicWebService.getInstance().getPublicBelong(true, carId, type,
                new MyAppServerGetTaskCallback<PublicBelongTask.QueryParams, PublicBelongTask.ResJO>() {

                    @Override
                    public void onSuccess(PublicBelongTask.QueryParams queryParams, Void bodyJO,
                                          PublicBelongTask.ResJO jbody) {
                        mBlockDialog.dismiss();
                        // A null body just closes the progress dialog with no message.
                        if (jbody != null) {
                            successPublicExist(mContext, jbody.result);
                        }
                    }

                    @Override
                    public void onFailure(PublicBelongTask.QueryParams queryParams, Void bodyJO,
                                          PublicBelongTask.ResJO jbody) {
                        ToastUtils.showFailure(mContext, jbody);
                        mBlockDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.showError(mContext);
                        mBlockDialog.dismiss();
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false only when the context is a BaseActivity that reports
                        // itself destroyed; other context types always accept the response.
                        return !(mContext instanceof BaseActivity)
                                || !((BaseActivity) mContext).isDestroyedCompat();
                    }
                });
    }

    /**
     * Decides from the belong result what to show: a tip when no public account exists, the chat
     * when it exists and is followed, a follow prompt when it exists but is not followed. Any
     * other publicexist or attention value does nothing.
     */
    private static void successPublicExist(Context mContext, PublicBelongTask.Result result) {
        if (result == null) {
            return;
        }
        // 准备跳转
        if (result.publicexist == 0) {
            DialogUtils.showOkAlertDialog(mContext, ProductConfigs.getInstance()
                    .buyCarInsuranceNoPublicTip());
        } else if (result.publicexist == 1) {
            // Both merchant id and public number are needed for either branch below, so a blank
            // one stops here with a network-error toast.
            if (MyTextUtils.isBlank(result.merchantid) || MyTextUtils.isBlank(result.publicNo)) {
                Log.i("PublicBelongTask", ":获取商家公众号数据有误！");
                ToastUtils.showFailure(mContext,
                        mContext.getString(R.string.common_text_net_error));
                return;
            }
            // 已关注该公众号
            if (result.attention == 1) {
                // The chat screen needs a gid, which is only checked on this already-followed
                // path; the follow path takes its gid from the follow response.
                if (MyTextUtils.isBlank(result.gid)) {
                    Log.i("PublicBelongTask", ":获取商家公众号数据-gid有误！");
                    ToastUtils.showFailure(mContext,
                            mContext.getString(R.string.common_text_net_error));
                    return;
                }
                ActivityNav.publicAccount().startPublicChatActivity(mContext,
                        result.merchantid, result.gid,
                        result.publicname, null);
                // 未关注该公众号
            } else if (result.attention == 0) {
                // Yes follows the account and then opens the chat; No only closes the dialog.
                DialogUtils.showAlertDialogChoose(mContext,
                        mContext.getString(R.string.tip),
                        mContext.getString(R.string.user_tip_attention),
                        mContext.getString(R.string.common_text_yes),
                        mContext.getString(R.string.common_text_no),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    dialog.dismiss();
                                    attentionPublic(mContext, result);
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Follows the merchant's public account and, on success, opens its chat with the gid returned
     * by this follow call rather than the one from the belong query.
     */
    private static void attentionPublic(final Context mContext, final PublicBelongTask.Result result) {
        mBlockDialog.show();
        PublicWebService.getInstance().attentionPublic(true, result.merchantid, "8", "1",
                new MyAppServerTaskCallback<AttentionPublicTask.QueryParams,
                        AttentionPublicTask.BodyJO,
                        AttentionPublicTask.ResJO>() {
                    @Override
                    public void onSuccess(
                            AttentionPublicTask.QueryParams queryParams,
                            AttentionPublicTask.BodyJO bodyJO,
                            AttentionPublicTask.ResJO jbody) {
                        mBlockDialog.dismiss();
                        // A missing body or result ends silently after the progress dialog is
                        // closed.
                        if (jbody == null || jbody.result == null) {
                            return;
                        }
                        // 关注成功
                        if (MyTextUtils.isBlank(jbody.result.gid)) {
                            Log.i("PublicBelongTask", ":获取商家公众号数据-gid有误！");
                            ToastUtils.showFailure(mContext,
                                    mContext.getString(R.string.common_text_net_error));
                            return;
                        }
                        ActivityNav.publicAccount().startPublicChatActivity(mContext,
                                result.merchantid, jbody.result.gid,
                                result.publicname, null);
                    }

                    @Override
                    public void onFailure(AttentionPublicTask.QueryParams queryParams,
                                          AttentionPublicTask.BodyJO bodyJO,
                                          AttentionPublicTask.ResJO jbody) {
                        // 关注失败，关闭进度
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mContext, jbody);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // 关注失败，关闭进度
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mContext);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !(mContext instanceof BaseActivity)
                                || !((BaseActivity) mContext).isDestroyedCompat();
                    }
                });
    }

    @Deprecated
    // 车生活进入修改保险信息页面
    public static void modifyInsuranceInfo(Context context, String carid, PageInfo pageInfo) {
        // Opens the insurance info edit screen. Request code 2059 is shared with the other
        // day-report edit and complete-info screens here.
        ActivityNav.car().startDayReportInsureInfoActivity(context, carid, 2059, pageInfo);

    }

    @Deprecated
    // 检测服务 年审
    public static void goExaminationService(final Context mContext, final int fromType, final String carId) {
        // With the mall enabled this fetches an annual-review ad URL and opens it; otherwise it
        // opens the public service screen for the agency service type, which needs a BaseActivity
        // for its page info.
        if (ProductConfigs.getInstance().funcEnabledMall()) {
            getAdUrl(mContext, fromType, AD_SUBTYPE_ANNUAL, carId, new GetAdUrlCallBack() {
                @Override
                public void onSuccess(String url) {
                    if(MyTextUtils.isEmpty(url)){
                        return;
                    }
                    KartorDataUtils.openUrl(mContext, url, "jump_mode_normal");
                }
            });
        } else {
            ActivityNav.publicAccount().startPublicForSevice(mContext,
                    AppHelper.getInstance().getUserId(),
                    mContext.getResources().getString(R.string.service_type_agency),
                    ((BaseActivity) mContext).getPageInfo());
        }
    }

    @Deprecated
    // 车生活发送修改检测服务信息页面请求
    public static void modifyExaminationInfo(Context context, String carid, PageInfo pageInfo) {
        // Same request code 2059 as the insurance and maintenance edit screens.
        ActivityNav.car().starDayReportAnnualExaminationActivity(context, carid, 2059, pageInfo);

    }

    @Deprecated
    // 汽车养护 标准养护
    public static void goMaintenance(final Context mContext, final int fromType, final String carId) {
        // Same two routes as goExaminationService, but with the maintain ad subtype and the
        // maintain service type string.
        if (ProductConfigs.getInstance().funcEnabledMall()) {
            getAdUrl(mContext, fromType, AD_SUBTYPE_MAINTAIN, carId, new GetAdUrlCallBack() {
                @Override
                public void onSuccess(String url) {
                    if(MyTextUtils.isEmpty(url)){
                        return;
                    }
                    KartorDataUtils.openUrl(mContext, url, "jump_mode_normal");
                }
            });
        } else {
            ActivityNav.publicAccount().startPublicForSevice(mContext,
                    AppHelper.getInstance().getUserId(),
                    mContext.getResources().getString(R.string.service_type_maintain),
                    ((BaseActivity) mContext).getPageInfo());
        }
    }


    @Deprecated
    // 修改汽车养护 标准养护
    public static void modifyMaintenanceInfo(Context context, String carid, PageInfo pageInfo) {
        // Opens the maintenance info screen with request code 2059; startModifyTotalMiles opens
        // the same screen with 2012.
        ActivityNav.car().startDayReportMaintainInfoActivity(context, carid, 2059, pageInfo);

    }

    @Deprecated
    // 车生活进入违章列表页面
    public static void startBreakRuleList(Context context, String carId, PageInfo pageInfo) {
        // Invoked by the break-rule row of the annual/break-rule sheet.
        ActivityNav.car().startCarBreakRule(context, carId, pageInfo);
    }

    // 修改总里程
    public static void startModifyTotalMiles(Context context, String carId, PageInfo pageInfo) {
        // Reuses the maintenance info screen; only the request code 2012 differs from
        // modifyMaintenanceInfo.
        ActivityNav.car().startDayReportMaintainInfoActivity(context, carId, 2012, pageInfo);
    }

    // 车生活进入勋章列表页面
    public static void startMedalList(Activity activity, String carId) {
        // The cast means the activity must be a BaseActivity, or a ClassCastException is thrown.
        ActivityNavCar.getInstance().startMedalListActivity(activity, carId, 2070,
                ((BaseActivity)activity).getPageInfo());
    }

    // 车生活进入大事记列表
    public static void startEventList(Context context, long time, String carId) {
        // The context must be a BaseActivity; time is forwarded as the last argument to the
        // memorabilia screen.
        ActivityNavCar.getInstance().startMemorabiliaActivity(context, carId, ((BaseActivity) context).getPageInfo(), time);
    }

    /**
     * Builds the rows for the given sheet type, always appends a modify row last, and shows the
     * sheet; a click dismisses it and calls the callback method matching that row's action code.
     * An unknown type shows a sheet with only the modify row.
     */
    public static void showNotifySheet(Context context, int type,
                                       String breakRuleCount,
                                       NotifySkipCallback callback) {

        // Both lists are shared across calls, so they are emptied first; otherwise rows from an
        // earlier sheet would stay at the front and shift every position.
        mRowTypes.clear();
        mColorStrList.clear();

        // Both feature flags are read once; they decide whether a "go" row exists for the annual
        // and maintain sheets.
        boolean isOpenDetectionMaintain = ProductConfigs.getInstance().funcEnabledDetectionMaintain();
        boolean isOpenDetectionAnnualReview = ProductConfigs.getInstance().funcEnabledDetectionAnnualReview();

        switch (type) {
            // Insurance and license sheets always have three rows: go, already, modify, at
            // positions 0, 1 and 2.
            case NOTIFY_DIALOG_INSURANCE:
                mColorStrList.add(new ActionDialogAdapter.FontColor
                        (context.getString(R.string.immediate_go_insurance)));

                mRowTypes.add(TYPE_GO);
                mColorStrList.add(new ActionDialogAdapter.FontColor
                        (context.getString(R.string.i_already_insurance)));

                mRowTypes.add(TYPE_ALREADY);
                break;
            case NOTIFY_DIALOG_ANNUAL_BREAK_RULE:
                // The break rule row appears only when the count is non-null and not exactly "0".
                // For example, count "3" with annual review enabled gives rows [break rule, go
                // annual, already, modify] and mRowTypes [1, 2, 3, 4]. Count "0" with review disabled
                // gives [already, modify].
                if(null != breakRuleCount &&
                        !"0".equals(breakRuleCount)){
                    mColorStrList.add(new ActionDialogAdapter.FontColor
                            (context.getString(R.string.go_break_rule, breakRuleCount)));
                    mRowTypes.add(TYPE_BREAK_RULE);
                }

                if(isOpenDetectionAnnualReview){
                    mColorStrList.add(new ActionDialogAdapter.FontColor
                            (context.getString(R.string.immediate_go_annual)));
                    mRowTypes.add(TYPE_GO);
                }

                mColorStrList.add(new ActionDialogAdapter.FontColor
                        (context.getString(R.string.i_already_annual)));
                mRowTypes.add(TYPE_ALREADY);
                break;
            // Same as the annual/break-rule case without the break-rule row; with review disabled
            // the sheet is [already, modify].
            case NOTIFY_DIALOG_ANNUAL:
                if(isOpenDetectionAnnualReview){
                    mColorStrList.add(new ActionDialogAdapter.FontColor
                            (context.getString(R.string.immediate_go_annual)));
                    mRowTypes.add(TYPE_GO);
                }

                mColorStrList.add(new ActionDialogAdapter.FontColor
                        (context.getString(R.string.i_already_annual)));
                mRowTypes.add(TYPE_ALREADY);
                break;
            case NOTIFY_DIALOG_LICENSE:
                mColorStrList.add(new ActionDialogAdapter.FontColor
                        (context.getString(R.string.immediate_go_license)));
                mRowTypes.add(TYPE_GO);

                mColorStrList.add(new ActionDialogAdapter.FontColor
                        (context.getString(R.string.i_already_license)));
                mRowTypes.add(TYPE_ALREADY);
                break;
            // With the maintain flag off, the rows are [already, modify], so position 0 calls
            // already() and position 1 calls modiffy().
            case NOTIFY_DIALOG_MAINTAIN:
                if(isOpenDetectionMaintain){
                    mColorStrList.add(new ActionDialogAdapter.FontColor
                            (context.getString(R.string.immediate_go_maintain)));
                    mRowTypes.add(TYPE_GO);
                }

                mColorStrList.add(new ActionDialogAdapter.FontColor
                        (context.getString(R.string.i_already_upkeep)));
                mRowTypes.add(TYPE_ALREADY);
                break;

        }

        // Added after the switch, so every sheet type ends with the modify row and mRowTypes is
        // never empty.
        mColorStrList.add(new ActionDialogAdapter.FontColor
                (context.getString(R.string.modify)));
        mRowTypes.add(TYPE_MODIFY);


        // A new dialog per call; the anonymous listener captures the callback but reads mRowTypes
        // and mOperateBtnDialog from the static fields when clicked.
        mOperateBtnDialog = new CommonActionDialog(context);
        mOperateBtnDialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                // The sheet closes before the callback runs, so any screen or dialog the callback
                // opens is not covered by it.
                mOperateBtnDialog.dismiss();
                // The clicked position indexes mRowTypes, so this only works while the adapter shows
                // the rows in the order they were added to mColorStrList.
                switch (mRowTypes.get(position)) {
                    case TYPE_BREAK_RULE:
                        callback.breakRule();
                        break;
                    case TYPE_GO:
                        callback.go();
                        break;
                    case TYPE_ALREADY:
                        callback.already();
                        break;
                    case TYPE_MODIFY:
                        callback.modiffy();
                        break;
                }
            }
        });
        // The list is handed to the dialog after all rows are added, so its order matches the
        // indexes in mRowTypes.
        mOperateBtnDialog.addDialogContent(mColorStrList);
        mOperateBtnDialog.show();
        mOperateBtnDialog.onDetachedFromWindow();

    }

    /**
     * Opens the track list for the current user with the report's date, marked as started from the
     * day report; the context must be a BaseActivity.
     */
    public static void startTrackList(Context context, String carId, long mCalledDate) {
        ActivityNavCar.getInstance().startTrackListActivity(context, carId, AppHelper.getInstance().getUserId(),
                mCalledDate, TrackListActivity.StartType.DAY_REPORT, ((BaseActivity) context).getPageInfo());

    }

    // 补全爱车信息页面
    public static void startCompleteNotify(Activity activity, String carid) {
        // Request code 2059 again, matching the day-report edit screens.
        ActivityNavCar.getInstance().starDayReportCompleteInfoActivity(
                activity, carid, 2059, ((BaseActivity)activity).getPageInfo());
    }


    // 已经过期的提示dialog
    public static void showInsuranceDialog(final Context context, final String carId, final int fromType) {
        // The insurance sheet never adds a break-rule row, so breakRule() is never called here.
        showNotifySheet(context, NOTIFY_DIALOG_INSURANCE, null, new NotifySkipCallback() {
            @Override
            public void go() {
                // Type 1 reaches getPublicBelong only when the insurance config selects the
                // public-account route.
                goBuyInsurance(context, carId, 1, fromType);
            }

            @Override
            public void already() {
                alreadyInsurance(context, carId, ((BaseActivity) context).getPageInfo());
            }

            @Override
            public void modiffy() {
                modifyInsuranceInfo(context, carId, ((BaseActivity) context).getPageInfo());
            }

            @Override
            public void breakRule() {

            }
        });
    }

    @Deprecated
    // 违章未完成和年检已经过期dialog提示
    public static void showAnualBreakRuleDialog(final Context mContext, final String breakCount, final String carId, final int fromType) {
        // breakCount decides whether the break-rule row appears; null or "0" leaves it out.
        showNotifySheet(mContext, NOTIFY_DIALOG_ANNUAL_BREAK_RULE, breakCount, new NotifySkipCallback() {
            @Override
            public void go() {
                goExaminationService(mContext, fromType, carId);
            }

            @Override
            public void already() {
                alreadyExamination(mContext, carId, ((BaseActivity) mContext).getPageInfo());
            }

            @Override
            public void modiffy() {
                modifyExaminationInfo(mContext, carId, ((BaseActivity) mContext).getPageInfo());
            }

            @Override
            public void breakRule() {
                // Reached only when breakCount was non-null and not "0" at the time the sheet was
                // built.
                startBreakRuleList(mContext, carId, ((BaseActivity) mContext).getPageInfo());
            }
        });

    }

    @Deprecated
    // 多长时间未保养 汽车养护
    public static void showMaintainDialog(final Context mContext, final String carId, final int fromType) {
        // No count is needed because the maintain sheet has no break-rule row.
        showNotifySheet(mContext, NOTIFY_DIALOG_MAINTAIN, null, new NotifySkipCallback() {
            @Override
            public void go() {
                goMaintenance(mContext, fromType, carId);
            }

            @Override
            public void already() {
                alreadyMaintenance(mContext, carId, ((BaseActivity) mContext).getPageInfo());
            }

            @Override
            public void modiffy() {
                modifyMaintenanceInfo(mContext, carId, ((BaseActivity) mContext).getPageInfo());

            }

            @Override
            public void breakRule() {

            }
        });

    }


    // 汽车补驾照
    @Deprecated
    public static void showLicenseDialog(final Context mContext, final String carid, final int fromType) {
        // The license sheet always includes the go row, since no feature flag guards it in
        // showNotifySheet.
        showNotifySheet(mContext, NOTIFY_DIALOG_LICENSE, null, new NotifySkipCallback() {

            @Override
            public void go() {
                goRepalceDrivingLicenseService(mContext, fromType, carid);
            }

            @Override
            public void already() {
                alreadyRepalceDrivingLicense(mContext, carid, ((BaseActivity) mContext).getPageInfo());
            }

            @Override
            public void modiffy() {
                modifyDrivingLicenseInfo(mContext, carid, ((BaseActivity) mContext).getPageInfo());

            }

            @Override
            public void breakRule() {

            }
        });

    }


    @Deprecated
    public static void alreadyInsurance(Context context, String carId, PageInfo pageInfo) {
    }

    @Deprecated
    public static void alreadyExamination(Context context, String carId, PageInfo pageInfo) {
    }

    @Deprecated
    public static void alreadyMaintenance(Context context, String carId, PageInfo pageInfo) {
    }

    @Deprecated
    public static void alreadyRepalceDrivingLicense(Context context, String carId, PageInfo pageInfo) {
    }



    @Deprecated
    public static void modifyDrivingLicenseInfo(Context context, String carid, PageInfo pageInfo) {
        // The argument order differs from the car edit screens: request code 2059 comes before
        // carid.
        ActivityNav.user().startDayReportUpdateDriverLicense(context, 2059, carid, pageInfo);
    }

    // 补驾照
    public static void goRepalceDrivingLicenseService(final Context mContext, final int fromType, final String carId) {
        // With the mall enabled this fetches a license ad URL; otherwise it opens the public
        // service screen for the license service type, which needs a BaseActivity context.
        if (ProductConfigs.getInstance().funcEnabledMall()) {
            getAdUrl(mContext, fromType, AD_SUBTYPE_LICENSE, carId, new GetAdUrlCallBack() {
                @Override
                public void onSuccess(String url) {
                    if(MyTextUtils.isEmpty(url)){
                        return;
                    }
                    KartorDataUtils.openUrl(mContext, url, "jump_mode_normal");
                }
            });
        } else {
            ActivityNav.publicAccount().startPublicForSevice(mContext,
                    AppHelper.getInstance().getUserId(),
                    mContext.getResources().getString(R.string.service_type_license),
                    ((BaseActivity) mContext).getPageInfo());
        }
    }

    /**
     * Requests an ad for the given source and subtype, then passes its URL to callBack. A null
     * body ends with nothing; a body with a null result yields a null URL, which shows an "empty
     * URL" toast and is still passed to callBack. Failures and errors show a toast and never call
     * back, so callers only hear about responses that arrived with a body.
     */
    public static void getAdUrl(final Context context, int fromType, int adSubtype, String carId, final GetAdUrlCallBack callBack) {
        CommonDataWebService.getInstance().getMsgAD(
                true,
                fromType,
                adSubtype,
                carId,
                new MyAppServerTaskCallback<GetMsgAdvertisingTask.QueryParams, Void, GetMsgAdvertisingTask.ResJO>() {
                    @Override
                    public void onSuccess(GetMsgAdvertisingTask.QueryParams queryParams, Void aVoid, GetMsgAdvertisingTask.ResJO jbody) {
                        String url;
                        if (jbody == null) {
                            return;
                        } else {
                            // For example, a body whose result is null gives url null here, which
                            // takes the toast path below and still calls back.
                            url = jbody.result == null ? null : jbody.result.url;
                        }
                        if (MyTextUtils.isEmpty(url)) {
                            ToastUtils.show(context, "URL地址为空");
                        }
                        // callBack may be null; in that case only the empty-URL toast can happen.
                        if (null != callBack) {
                            callBack.onSuccess(url);
                        }
                    }

                    @Override
                    public void onFailure(GetMsgAdvertisingTask.QueryParams queryParams, Void aVoid, GetMsgAdvertisingTask.ResJO jbody) {
                        ToastUtils.showFailure(context, context.getString(R.string.common_text_url_fail));
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.showError(context);
                    }
                }
        );
    }

    /**
     * Maps event types 40 through 44 to one statistics event each; any other value records
     * nothing.
     */
    public static void saveEventConstant(Context context, int eventType) {
        switch (eventType) {
            case 40:
                KartorStatsCommonAgent.onEvent(context, "1250001005");
                break;
            case 41:
                KartorStatsCommonAgent.onEvent(context, "1250001007");
                break;
            case 42:
                KartorStatsCommonAgent.onEvent(context, "1250001008");
                break;
            case 43:
                KartorStatsCommonAgent.onEvent(context, "1250001006");
                break;
            case 44:
                KartorStatsCommonAgent.onEvent(context, "1250001004");
                break;
        }
    }

    /**
     * Called only from getAdUrl's success path, possibly with a null or empty URL, so
     * implementations must check it before using it.
     */
    public interface GetAdUrlCallBack {
        void onSuccess(String url);
    }

    /**
     * One method per row action code; each click on a sheet calls at most one of them, and
     * breakRule() only for sheets that added that row.
     */
    public interface NotifySkipCallback {
        void already();

        void go();

        void modiffy();

        void breakRule();
    }
}
