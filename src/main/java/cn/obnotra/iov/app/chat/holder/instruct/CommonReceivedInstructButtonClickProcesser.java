/*
 * Turns a tapped button on a received chat instruction into a client action: opening a car screen,
 * dialing a number, showing a report dialog, or calling a web service and then navigating.
 * onInstructButtonClick switches on the button's instruct code, mostly using msg.senderId as the
 * car id and parsing cnt.cntString into a typed payload for the chosen case. Private helpers build
 * screen entities from payloads or run a server request first. One BlockDialog, made in the
 * constructor, is shown before the report-share, public-service confirm and driving-action
 * requests and dismissed in their callbacks. Those callbacks also drop responses once a
 * BaseActivity host is destroyed.
 */
package cn.obnotra.iov.app.chat.holder.instruct;

import android.content.Context;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.car.condition.CarConditionAbnormalClickListener;
import cn.obnotra.iov.app.car.condition.CarDetectionAbnormalEntity;
import cn.obnotra.iov.app.car.condition.CarDetectionEntity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.report.DayReportNotifySkip;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyObjectUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.Tools;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.DriveAction;
import cn.obnotra.iov.app.webapi.task.CarReportShareTask;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;
import cn.obnotra.iov.app.webapi.task.GetDriverActionTask;
import cn.obnotra.iov.app.webapi.task.PublicServiceConfirmTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds one context and one blocking dialog; create it with the screen that shows the chat so
 * navigation, toasts and the dialog all attach to that screen.
 */
public class CommonReceivedInstructButtonClickProcesser {

    /**
     * Used for navigation, string lookup and toasts; most cases also cast it to BaseActivity to
     * pass its page info, so those cases expect a BaseActivity here.
     */
    private final Context mContext;
    /**
     * Shared by every request made from this instance, so the show and dismiss calls of different
     * requests all act on the same dialog.
     */
    private BlockDialog mBlockDialog;

    /**
     * The dialog is built once here against the given context and reused by every request below
     * instead of being created per click.
     */
    public CommonReceivedInstructButtonClickProcesser(Context context) {
        mContext = context;
        mBlockDialog = new BlockDialog(mContext);
    }

    /** 返回true代表客户端有响应此事件 */
    public boolean onInstructButtonClick(Message msg, MessageBody.ReceivedInstruct cnt,
            MessageBody.CommonButton rb) {
        // A button without an instruct code does nothing and reports false, so the caller may
        // handle the click itself.
        String instruct = rb.instruct;
        if (instruct == null) {
            return false;
        }

        // Each matched case sets this to true, even when its payload fails to parse; a code with
        // no case, such as an unknown one, leaves it false because the switch has no default.
        boolean instructProcessed = false;

        // Stacked case labels share one body; for example the two break-rule codes below both open
        // the same break-rule screen for the sender's car.
        switch (instruct) {
            case "40010001":
                instructProcessed = true;
                ActivityNav.car().startAddCar(mContext,
                        ((BaseActivity) mContext).getPageInfo());
                break;
            case "40010004":
                instructProcessed = true;
                // The sender id is used as the car id, and the fixed tag string is passed to the
                // edit screen as it stands.
                ActivityNav.car().startEditCar(mContext,
                        msg.senderId, "delcar_clear_top_main", ((BaseActivity) mContext).getPageInfo());
                break;
            case "10010002":
                instructProcessed = true;
                // Parsing and validation of the condition snapshot happen in the helper, which
                // shows its own toast when the payload is rejected.
                sendCarditionSnapshot(msg, cnt.cntString);
                break;
            case "40010007":
            case "40010009":
                ActivityNavCar.getInstance().startCarBreakRule(mContext, msg.senderId, ((BaseActivity) mContext).getPageInfo());
                instructProcessed = true;
                break;
            case "20010001":
                instructProcessed = true;
                sendBreakRuleSnapshot(msg, cnt.cntString);
                break;
            case "10010004":
            case "10010009":
            case "10010010":
                instructProcessed = true;
                // Three codes share this snapshot path; the helper substitutes empty yesterday and
                // last-month reports when the payload lacks them.
                sendDriveReportSnapshot(msg, cnt.cntString);
                break;
            case "40010010":
                instructProcessed = true;
                ActivityNav.car().starCompleteMileageInfoActivity(mContext, msg.senderId, ((BaseActivity) mContext).getPageInfo());
                break;
            case "40010011":
                instructProcessed = true;
                ActivityNav.car().starCompleteInsuranceInfoActivity(mContext, msg.senderId, ((BaseActivity) mContext).getPageInfo());
                break;
            case "40010008"://官网
                instructProcessed = true;
                ActivityNav.common().startCommonWebView(mContext, WebViewUrl.OFFICIAL_WEBSITE, null);
                break;
            case "40010012"://拨打客服电话
                instructProcessed = true;
                // Dials a fixed number kept in code, unlike the payload-driven dial further down.
                Tools.dail(mContext, "4000000000");
                break;
            case "40010002"://绑定或解绑盒子
                instructProcessed = true;
                // Looks the car up by the current user and the sender id, then picks unbinding
                // when a device is already bound and the binding guide otherwise.
                CarInfo carInfo = AppHelper.getInstance().getCarData().getCarInfo(AppHelper.getInstance().getUserId(), msg.senderId);
                if (carInfo.isCarDeviceBound()) {
                    ActivityNav.car().startUnBindCarDevice(mContext, carInfo.carId, carInfo.carDeviceCode, ((BaseActivity) mContext).getPageInfo());
                } else {
                    ActivityNav.car().startBindCarDeviceGuide(mContext, 5, msg.senderId, ((BaseActivity) mContext).getPageInfo());
                }
                break;
            case "40010003":
                instructProcessed = true;
                // Starts an online test with a null callback, so no result is handled here and no
                // blocking dialog is shown.
                CarWebService.getInstance().testDeviceOnline(true, msg.senderId, null);
                break;
            case "70010003":
                instructProcessed = true;
                DayReportNotifySkip.startEventList(mContext, 0L, msg.senderId);
                break;
            case "50010007": //年度违章信息
            case "50010004":
                instructProcessed = true;
                DayReportNotifySkip.showAnualBreakRuleDialog(mContext,null,msg.senderId,6);
                break;
            case "50010008"://保养信息
            case "50010005":
                instructProcessed = true;
                DayReportNotifySkip.showMaintainDialog(mContext,msg.senderId,6);
                break;
            case "50010006"://车险信息
                instructProcessed = true;
                DayReportNotifySkip.showInsuranceDialog(mContext,msg.senderId,6);
                break;
            case "50010010":
            case "50010003":
            case "50010009":
                instructProcessed = true;
                // Only a parsed payload with a car id leads to the ad-url request; a parse failure
                // is ignored silently here, unlike most other cases, and an empty url from the
                // callback also opens nothing.
                MessageBody.ReceivedCntCarId data = MessageBody.ReceivedCntCarId.parse(cnt.cntString);
                if(data!=null&&data.cid!=null){
                    DayReportNotifySkip.getAdUrl(mContext, 6, 1,
                            data.cid, new DayReportNotifySkip.GetAdUrlCallBack() {
                        @Override
                        public void onSuccess(String url) {
                            if(MyTextUtils.isEmpty(url)){
                                return;
                            }
                            KartorDataUtils.openUrl(mContext, url, "jump_mode_normal");
                        }
                    });
                }
                break;
            case "80010102":
                instructProcessed = true;
                // Both confirm codes share one helper and differ only in the value sent to the
                // server, 1 here and 2 in the next case.
                confirmPublicService(cnt.cntString, 1);
                break;
            case "80010103":
                instructProcessed = true;
                confirmPublicService(cnt.cntString, 2);
                break;
            case "80010101":
                instructProcessed = true;
                // Dials the mobile number carried in the payload; a payload that does not parse
                // shows a parsing-error toast instead.
                MessageBody.ReceivedCntPublicServiceRespond receivedCntPublicServiceRespond = MessageBody.ReceivedCntPublicServiceRespond.parse(cnt.cntString);
                if (receivedCntPublicServiceRespond != null) {
                    Tools.dail(mContext, receivedCntPublicServiceRespond.mobile);
                } else {
                    ToastUtils.showFailure(mContext, mContext.getString(R.string.data_parsing_error));
                }
                break;
            case "10010023":
                MessageBody.ReceivedCntDriveActive driveActive = MessageBody.ReceivedCntDriveActive.parse(cnt.cntString);
                // A parse failure still counts as handled, so the caller does not treat the click
                // as unprocessed after the toast.
                if (driveActive == null) {
                    instructProcessed = true;
                    ToastUtils.showFailure(mContext, mContext.getString(R.string.data_parsing_error));
                    break;
                }
                // The payload's event point is copied into a DriveAction so whichever track screen
                // opens later can show this event.
                DriveAction driveAction = new DriveAction();
                driveAction.id = driveActive.id;
                driveAction.lat = driveActive.lat;
                driveAction.lng = driveActive.lng;
                driveAction.event = driveActive.event;
                driveAction.head = driveActive.head;
                driveAction.time = driveActive.time;
                // The event time doubles as the query time, letting the server pick the trace that
                // contains the event.
                getDriveActiveMode(msg.senderId, driveActive.time, driveAction);
                instructProcessed = true;
                break;
            case "B10030102":
                MessageBody.ReceivedCntDriveReportShare driveReportShare = MessageBody.ReceivedCntDriveReportShare.parse(cnt.cntString);
                // A payload that does not parse opens nothing and shows no toast, yet the case
                // still returns true.
                if (driveReportShare != null) {
                    // The 1000L factor scales start by 1000 in long arithmetic, e.g. 1600000000
                    // becomes 1600000000000 without int overflow.
                    ActivityNav.car().startDriveReportWebViewNoShare(mContext, driveReportShare.url, driveReportShare.mid,
                            driveReportShare.cid, driveReportShare.start * 1000L,
                            driveReportShare.type, ((BaseActivity) mContext).getPageInfo());
                }
                instructProcessed = true;
                break;
            case "B10030103":
                MessageBody.CntCarReportReceiveDay receiveDay = MessageBody.CntCarReportReceiveDay.parse(cnt.cntString);
                if (receiveDay != null) {
                    // The day value is scaled by 1000 the same way before it is passed on.
                    ActivityNav.car().startCarInform(mContext, receiveDay.cid,
                            receiveDay.day * 1000L, 1, null);
                } else {
                    ToastUtils.showFailure(mContext, mContext.getString(R.string.data_parsing_error));
                }
                instructProcessed = true;
                break;
            case "B10030104":
                MessageBody.CntCarReportReceiveMonth receiveMonth = MessageBody.CntCarReportReceiveMonth.parse(cnt.cntString);
                if (receiveMonth != null) {
                    // Shown before the request and dismissed in each of its three callbacks, so
                    // the user cannot tap again while it runs.
                    mBlockDialog.show();
                    CarWebService.getInstance().getCarReportShare(true, receiveMonth.cid, receiveMonth.month, 2,
                            new MyAppServerTaskCallback<CarReportShareTask.QueryParams, CarReportShareTask.BodyJO, CarReportShareTask.ResJO>() {
                                @Override
                                public void onSuccess(CarReportShareTask.QueryParams params, CarReportShareTask.BodyJO bodyJO, CarReportShareTask.ResJO resJO) {
                                    // Both id and url must be present to count as success, but the
                                    // screen is opened with a month url built locally from the car
                                    // id and month rather than the returned one.
                                    if (resJO.result != null && MyObjectUtils.isAllNotNull(resJO.result.id, resJO.result.url)) {
                                        String url = WebViewUrl.getCarReportMonth(receiveMonth.cid, receiveMonth.month);
                                        ActivityNav.car().startDriveReportWebView(mContext, url, AppHelper.getInstance().getUserId(),
                                                receiveMonth.cid, receiveMonth.month, 2, ((BaseActivity) mContext).getPageInfo());
                                    } else {
                                        ToastUtils.show(mContext, mContext.getString(R.string.get_data_fail));
                                    }
                                    mBlockDialog.dismiss();
                                }

                                @Override
                                public void onFailure(CarReportShareTask.QueryParams queryParams, CarReportShareTask.BodyJO bodyJO, CarReportShareTask.ResJO resJO) {
                                    ToastUtils.show(mContext, mContext.getString(R.string.get_data_fail));
                                    mBlockDialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    ToastUtils.showError(mContext);
                                    mBlockDialog.dismiss();
                                }

                                @Override
                                public boolean acceptResp() {
                                    // Responses are dropped once a BaseActivity host is destroyed;
                                    // a context that is not a BaseActivity always accepts.
                                    if (mContext instanceof BaseActivity) {
                                        return !((BaseActivity) mContext).isDestroyedCompat();
                                    }
                                    return true;
                                }
                            });
                } else {
                    ToastUtils.showFailure(mContext, mContext.getString(R.string.data_parsing_error));
                }
                instructProcessed = true;
                break;
            case "B10030106": //故障详情
                instructProcessed = true;
                MessageBody.CntCarConditionDault faultDault = MessageBody.CntCarConditionDault.parse(cnt.cntString);
                if (faultDault != null && faultDault.cid != null) {
                    // The fault2 field is preferred and fault is the fallback; if both are missing
                    // a parsing-error toast is shown.
                    GetCarConditionTask.CommonItem item = faultDault.fault2 != null ? faultDault.fault2 : faultDault.fault;
                    if (item == null) {
                        ToastUtils.showFailure(mContext, mContext.getString(R.string.data_parsing_error));
                        // This break leaves the whole switch, so the method still returns true
                        // after the toast.
                        break;
                    }
                    // The result screen opens only when the item has at least one deal or notice;
                    // an item with neither does nothing and shows no toast.
                    if ((item.deals != null && item.deals.size() != 0) || (item.notices != null && item.notices.size() != 0)) {

                        ActivityNav.car().startCarConditionResult(mContext, faultDault.cid, item, "fault", null);

                    }
                } else {
                    ToastUtils.showFailure(mContext, mContext.getString(R.string.data_parsing_error));
                }
                break;
            case "B10030107": //非故障详情
                instructProcessed = true;
                MessageBody.CntCarConditionCommonData commonData = MessageBody.CntCarConditionCommonData.parse(cnt.cntString);
                if (commonData != null) {
                    // Same preference as the fault case: item2 first, then item.
                    GetCarConditionTask.CommonItem.Item item2 = commonData.item2 != null ? commonData.item2 : commonData.item;
                    if (item2 == null) {
                        ToastUtils.showFailure(mContext, mContext.getString(R.string.data_parsing_error));
                        break;
                    }
                    // Copies the item into the entity the abnormal-item click handler expects,
                    // with the title derived from the payload's category.
                    CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
                    entity.des = item2.des;
                    entity.type = item2.type;
                    entity.data = item2.data;
                    entity.url = item2.url;
                    entity.pType = commonData.category;
                    entity.title = CarDetectionEntity.getTitle(commonData.category);
                    // This case passes a fresh PageInfo instead of the host's and never casts the
                    // context.
                    CarConditionAbnormalClickListener.onConditionItemClick(mContext, new PageInfo(), commonData.cid, entity);
                } else {
                    ToastUtils.showFailure(mContext, mContext.getString(R.string.data_parsing_error));
                }

                break;
            case "view":
                instructProcessed = true;
                // Opens the url carried by the button's own param, not by the message payload.
                KartorDataUtils.openUrl(mContext, rb.param.url, "jump_mode_normal");
                break;
        }

        return instructProcessed;

    }

    /**
     * Sends the order id from the payload together with cnf to the confirm service, blocking the
     * screen until one of the callbacks dismisses the dialog.
     */
    private void confirmPublicService(String orderInfoJson, final int cnf) {
        // A null payload is reported as a client error before any parsing, distinct from the
        // parsing-error toast used below.
        if (orderInfoJson == null) {
            ToastUtils.showClientError(mContext);
            return;
        }
        MessageBody.ReceivedCntPublicServiceConfirm receivedCntPublicServiceConfirm = MessageBody.ReceivedCntPublicServiceConfirm.parse(orderInfoJson);
        if (receivedCntPublicServiceConfirm == null) {
            ToastUtils.showFailure(mContext, mContext.getString(R.string.data_parsing_error));
            return;
        }
        // The dialog is shown only after parsing succeeds, so the early returns above never leave
        // it open.
        mBlockDialog.show();
        PublicWebService.getInstance()
                .confirmPublicSerivce(true, receivedCntPublicServiceConfirm.orderid, cnf,
                        new MyAppServerTaskCallback<PublicServiceConfirmTask.QueryParams, PublicServiceConfirmTask.BodyJO, AppServerResJO>() {
                            @Override
                            public void onSuccess(PublicServiceConfirmTask.QueryParams queryParams, PublicServiceConfirmTask.BodyJO bodyJO, AppServerResJO appServerResJO) {
                                mBlockDialog.dismiss();
                                ToastUtils.showSuccess(mContext, mContext.getString(R.string.sure_success));
                            }

                            @Override
                            public void onFailure(PublicServiceConfirmTask.QueryParams queryParams, PublicServiceConfirmTask.BodyJO bodyJO, AppServerResJO appServerResJO) {
                                mBlockDialog.dismiss();
                                // The failure toast is built from the server's own response object
                                // rather than a fixed string.
                                ToastUtils.showFailure(mContext, appServerResJO);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                mBlockDialog.dismiss();
                                ToastUtils.showError(mContext);
                            }

                            @Override
                            public boolean acceptResp() {
                                // Same lifecycle check as the other requests: ignore replies once
                                // a BaseActivity host is destroyed.
                                if (mContext instanceof BaseActivity) {
                                    return !((BaseActivity) mContext).isDestroyedCompat();
                                }
                                return true;
                            }
                        });
    }

    /**
     * Asks the server which trace holds the driving event at showTime, then opens the track screen
     * that matches the trace kind, carrying driveAction to it.
     */
    private void getDriveActiveMode(final String carId, final long showTime, final DriveAction driveAction) {
        mBlockDialog.show();
        CarWebService.getInstance().getTraceOfDriverAction(true, carId, showTime, new MyAppServerGetTaskCallback<GetDriverActionTask.QueryParams, GetDriverActionTask.ResJO>() {
            @Override
            public void onSuccess(GetDriverActionTask.QueryParams queryParams, Void aVoid, GetDriverActionTask.ResJO resJO) {
                // Dismissed before branching, so the dialog closes whether or not a screen is
                // opened.
                mBlockDialog.dismiss();
                // A missing result closes the dialog and opens nothing, with no toast.
                if (resJO.result != null) {
                    // The all field chooses the screen: 0 opens the mixed-trace view, 1 the
                    // real-time view and 2 the history detail; any other value opens nothing.
                    switch (resJO.result.all) {
                        case 0://混合轨迹
                            ActivityNav.car().startActionView(mContext, carId, resJO.result.sti, resJO.result.eti, driveAction, ((BaseActivity) mContext).getPageInfo());
                            break;
                        case 1://实时轨迹
                            ActivityNav.car().startActionRealTime(mContext, carId, resJO.result.sti, resJO.result.eti, driveAction, ((BaseActivity) mContext).getPageInfo());
                            break;
                        case 2://历史轨迹
                            // The history detail takes the trace id from the result, empty strings
                            // for its two text arguments and the chat-car start type.
                            ActivityNav.car().startTackDetail(mContext, carId, resJO.result.sti, resJO.result.eti, "", "", resJO.result.traceid,
                                    TrackListActivity.StartType.CHAT_CAR, driveAction, ((BaseActivity) mContext).getPageInfo());
                            break;
                    }
                }
            }

            @Override
            public void onFailure(GetDriverActionTask.QueryParams queryParams, Void aVoid, GetDriverActionTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mContext, resJO);
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mContext);
            }

            @Override
            public boolean acceptResp() {
                if (mContext instanceof BaseActivity) {
                    return !((BaseActivity) mContext).isDestroyedCompat();
                }
                return true;
            }
        });
    }

    /**
     * Opens the drive report snapshot for the sender's car; each report part missing from the
     * payload is replaced by an empty instance so the screen always gets non-null parts.
     */
    private void sendDriveReportSnapshot(Message msg, String cntStr) {
        MessageBody.ReceivedCntDriveReport cnt = MessageBody.ReceivedCntDriveReport.parse(cntStr);
        ActivityNav.car().startDriveReportSnapshot(mContext,
                cnt.yesterday != null ? cnt.yesterday : new MessageBody.ReceivedCntDriveReport.YesterdayReport(),
                cnt.lastmonth != null ? cnt.lastmonth : new MessageBody.ReceivedCntDriveReport.LastmonthReport(),
                cnt.gtype, msg.senderId, ((BaseActivity) mContext).getPageInfo());
    }

    /**
     * Opens the condition snapshot stamped with the message send time, after rejecting bad
     * payloads with a data-abnormal toast.
     */
    private void sendCarditionSnapshot(Message msg, String cntString) {
        MessageBody.ReceivedCntCarConditionSnapshot cnt = MessageBody.ReceivedCntCarConditionSnapshot.parse(cntString);
        // Rejects a payload that fails to parse or whose raw text is shorter than 30 characters; a
        // 20-character string is refused even when it parses.
        if (cnt == null || cntString.length() < 30) {
            ToastUtils.showFailure(mContext, mContext.getString(R.string.data_abnormal));
            return;
        }
        ActivityNav.car().startCarConditionSnapShot(mContext, cnt.check, cnt.obd, msg.msgSendTime, ((BaseActivity) mContext).getPageInfo());
    }

    /**
     * Converts the payload's break-rule items into entities and opens the list screen for the
     * sending car.
     */
    private void sendBreakRuleSnapshot(Message msg, String cntString) {
        MessageBody.ReceivedCntBreakRule cnt = MessageBody.ReceivedCntBreakRule.parse(cntString);
        ArrayList<MessageBody.ReceivedCntBreakRule.BreakRuleItem> breakRuleItems;
        // A payload without a list yields an empty list, so the screen still opens, just with no
        // entries.
        if (cnt.lists != null) {
            breakRuleItems = cnt.lists;
        } else {
            breakRuleItems = new ArrayList<>();
        }
        ArrayList<BreakRuleEntity> breakRuleEntities = new ArrayList<>();
        for (MessageBody.ReceivedCntBreakRule.BreakRuleItem item : breakRuleItems) {
            // 解析失败的条目直接跳过
            try {
                BreakRuleEntity breakRuleEntity = new BreakRuleEntity();
                breakRuleEntity.setAddress(item.area);
                breakRuleEntity.setContent(item.act);
                breakRuleEntity.setMoney(item.money);
                breakRuleEntity.setScore(item.fen);
                breakRuleEntity.setType(item.handled);
                // The date text is parsed with this pattern and stored as the string form of its
                // millisecond value; a date that cannot be turned into a Date throws before the
                // add, so that entry is dropped.
                Date date = TimeUtils.StringToDate(item.date, "yyyy-MM-dd HH:mm:ss");
                breakRuleEntity.setDate(String.valueOf(date.getTime()));
                breakRuleEntities.add(breakRuleEntity);
            } catch (Exception e) {
                continue;
            }
        }

        // Sender name, id and group type are forwarded so the list screen can show whose car the
        // records belong to.
        ActivityNav.car().startBreakRuleOthersList(mContext, breakRuleEntities, msg.senderName, msg.senderId, msg.groupType, ((BaseActivity) mContext).getPageInfo());
    }
}
