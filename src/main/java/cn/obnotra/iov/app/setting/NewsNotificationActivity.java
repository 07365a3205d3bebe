/*
 * Shows the notification settings screen. It holds a global push switch, a do-not-disturb switch
 * with its hour range, sound and vibrate switches, and a list of the user's cars. onCreate fills
 * the views from the locally cached car list and the locally stored notification settings.
 * onResume asks the server for each car's status and writes it into the matching CarDataEntity
 * through a map keyed by car id. Each switch click sends its new state to the server and stores it
 * locally only on success, and a failed disturb, sound or vibrate request flips the checkbox back.
 * Tapping a car fetches its group and opens a web page with that car's message settings.
 */
package cn.obnotra.iov.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.notification.KartorNotification;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.DisturbActionSheetDialog;
import cn.obnotra.iov.app.ui.ViewHolder;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyObjectUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupTask;
import cn.obnotra.iov.app.webapi.task.GetMyCarListTask;
import cn.obnotra.iov.app.webapi.task.SetDisturbModeTask;
import cn.obnotra.iov.app.webapi.task.SetMessagePushTypeTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.app.widget.ListViewNoVScroll;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also serves as the item click listener of the car list, registered in initView.
 */
public class NewsNotificationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.scroolView)
    ScrollView mScrollView;

    @BindView(R.id.car_message_manager_layout) /*车消息管理*/
            LinearLayout mCarMessageManagerLayout;

    @BindView(R.id.car_list_view) /*车消息管理车的列表*/
            ListViewNoVScroll mCarListView;

    @BindView(R.id.setting_news_notification_layout) /*新消息通知*/
            CheckBox mNewSwitchBtn;

    @BindView(R.id.news_notification_hint) /*显示消息通知提示文字*/
            TextView mNewsNotificationHint;

    @BindView(R.id.setting_news_notification_disturb_time) /*勿扰时间*/
            FullHorizontalButton mDisturbTimeBtn;

    @BindView(R.id.setting_news_notification_switch_vibrate) /*震动是否打开*/
            CheckBox mVibrateSwitchBtn;

    @BindView(R.id.sound_vibrate_hint) /*震动，声音提示语*/
            TextView mSoundVibrateHint;

    @BindView(R.id.setting_news_notification_switch_sound) /*声音是否打开*/
            CheckBox mSoundSwitchBtn;

    @BindView(R.id.setting_news_notification_disturb) /*勿扰按钮是否打开*/
            CheckBox mDisturbSwitchBtn;

    /**
     * Created only in initView when the car list is non-empty, so any code that touches it must
     * allow null.
     */
    private CarListAdapter mCarListAdapter;

    /**
     * Push type read from the stored user info; "0" means the global switch is off.
     */
    private String mNewMessagePushType;

    /**
     * Do-not-disturb start and end in minutes from midnight, as getTime divides them by 60; they
     * change only after the server accepts a new range.
     */
    private int timeStart;
    private int timeEnd;
    /**
     * Built on the first tap of the time row and reused on later taps.
     */
    private DisturbActionSheetDialog dialog;
    /**
     * Twenty-five labels indexed by hour, so index 24 lets a range end at the following midnight;
     * getTime is the only reader.
     */
    public final String[] carNumCityItems = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                                                         "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                                                         "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                                                         "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

    /**
     * The same entities are reachable two ways. The list backs the adapter and fixes the row
     * order, and the map finds an entity by car id when server results arrive. getCarList fills
     * both once.
     */
    private ArrayList<CarDataEntity> mCarDataList = new ArrayList<>();
    private HashMap<String, CarDataEntity> mCarDataEntityHashMap = new HashMap<>();

    /**
     * Pairs a cached car with a status text that updateCarList sets from the server; the text
     * stays null until a matching result arrives.
     */
    public class CarDataEntity {
        CarInfo mCarInfo;
        String mStatusStr;
    }

    /**
     * Renders one row per CarDataEntity from the list passed in without copying it, so edits to
     * those entities appear after notifyDataSetChanged without a new adapter.
     */
    public static class CarListAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private ArrayList<CarDataEntity> mCarList;

        public CarListAdapter(Context context, ArrayList<CarDataEntity> carInfoList) {
            mContext = context;
            mCarList = carInfoList;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list reads as empty, so getView is never asked for a row when there is no
            // data.
            return mCarList == null ? 0 : mCarList.size();
        }

        @Override
        public CarDataEntity getItem(int position) {
            return mCarList == null ? null : mCarList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when none is offered, so every view
            // below must be set again for each position.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.setting_notiffication_car_list_item, parent, false);
            }

            CircularImage carIcon = ViewHolder.get(convertView, R.id.common_car_avatar);
            ImageView enterpriseDeviceType = ViewHolder.get(convertView, R.id.common_car_device_type_enterprise);
            TextView carNo = ViewHolder.get(convertView, R.id.car_plate_num);

            // A row whose entity has no CarInfo keeps whatever the recycled view last showed.
            CarInfo carItem = getItem(position).mCarInfo;
            if (carItem != null) {
                // Cancels any pending avatar load on this recycled view and shows the default car
                // drawable before starting the new load, so the row does not show an earlier car's
                // picture in the meantime.
                ImageLoaderHelper.cancelDisplayTask(carIcon);
                carIcon.setImageResource(R.drawable.icon_def_avatar_car);
                ImageLoaderHelper.displayAvatar(carItem.avatarPath, carIcon);

                carNo.setText(carItem.getDisplayName());
                // Both branches set the visibility because a recycled row may carry the other
                // state.
                if (carItem.isCarDeviceTypeEnterprise()) {
                    ViewUtils.visible(enterpriseDeviceType);
                } else {
                    ViewUtils.gone(enterpriseDeviceType);
                }
            }
            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view comes first because bindHeaderView and ButterKnife.bind both look up
        // views inside it.
        setContentView(R.layout.setting_news_notification);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.new_info_notice));
        setPageInfoStatic();

        // Must run before initView, which decides from mCarDataList whether to show the car
        // section and create the adapter.
        getCarList();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the status texts
        // refresh whenever the user returns.
        updateCarList();

    }

    private void getCarList() {
        // Null cars are skipped. This is called once, so the list and map are not duplicated. If
        // two cars share a carId, both appear in the list while the map keeps only the later one.
        ArrayList<CarInfo> carList = getAppHelper().getCarData().getMyCarList(getUserId_2());
        for (CarInfo carItem : carList) {
            if (carItem != null) {
                NewsNotificationActivity.CarDataEntity carDataEntity = new CarDataEntity();
                carDataEntity.mCarInfo = carItem;
                mCarDataList.add(carDataEntity);
                mCarDataEntityHashMap.put(carItem.carId, carDataEntity);
            }
        }
    }

    private void updateCarList() {
        CarWebService.getInstance()
            .getMyCarList(true, new GetMyCarListTaskCallback() {
                @Override
                public void onSuccess(GetMyCarListTask.QueryParams actualQueryParams,
                                      Void responseObj, GetMyCarListTask.ResJO resJO) {
                    super.onSuccess(actualQueryParams, responseObj, resJO);
                    // Checks both the response and its result list before iterating.
                    if (MyObjectUtils.isAllNotNull(resJO, resJO.result)) {
                        for (GetMyCarListTask.ResJO.ResultItem resultItem : resJO.result) {
                            if (resultItem != null) {
                                CarDataEntity carDataEntity = mCarDataEntityHashMap.get(resultItem.cid);
                                // the server may report cars that are not in the local list
                                if (carDataEntity == null) {
                                    continue;
                                }
                                // Only "1" and "0" change the text. For example, overallright "1"
                                // stores the already_open string, and any other value leaves the
                                // previous status in place.
                                if ("1".equals(resultItem.overallright)) {
                                    carDataEntity.mStatusStr = getString(R.string.already_open);
                                } else if ("0".equals(resultItem.overallright)) {
                                    carDataEntity.mStatusStr = getString(R.string.not_open_msg_notice);
                                }
                            }
                        }
                        // The adapter does not exist when the local list was empty, so there is
                        // nothing to refresh then.
                        if (mCarListAdapter != null) {
                            mCarListAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public boolean acceptResp() {
                    // Answers false once the activity is destroyed.
                    return !NewsNotificationActivity.this.isDestroyedCompat();
                }
            });
    }

    private void initView() {
        // onItemClick shows this dialog to block the screen during the group request, and its
        // callbacks dismiss it.
        mBlockDialog = new BlockDialog(mActivity);

        if (mCarDataList != null && mCarDataList.size() > 0) {
            ViewUtils.visible(mCarMessageManagerLayout);
            mCarListAdapter = new CarListAdapter(mActivity, mCarDataList);
            mCarListView.setAdapter(mCarListAdapter);
            mCarListView.setOnItemClickListener(this);
            mCarListView.setFocusable(false);

        } else {
            ViewUtils.gone(mCarMessageManagerLayout);
        }
        KartorNotification notificationSetting = SharedPreferencesUtils.getNotificationSetting(mActivity,
                                                                                               getUserId_2());
        // The switch indices here match the type values of updateNotificationSetting: 4 is do not
        // disturb, 1 is sound and 2 is vibrate.
        boolean noDisturbMode = notificationSetting.parserSwitch(4);
        mDisturbSwitchBtn.setChecked(noDisturbMode);
        mDisturbTimeBtn.setBackgroundResource(R.color.transparent);
        // The time row is visible only while do not disturb is on; disturbBtnClick and
        // revertNotificationSwitch keep it in step with the switch.
        mDisturbTimeBtn.setVisibility(noDisturbMode ? View.VISIBLE : View.GONE);
        timeStart = notificationSetting.time1;
        timeEnd = notificationSetting.time2;
        mDisturbTimeBtn.setHintText(getTime(timeStart, timeEnd));

        mSoundSwitchBtn.setChecked(notificationSetting.parserSwitch(1));
        mVibrateSwitchBtn.setChecked(notificationSetting.parserSwitch(2));
        mSoundVibrateHint.setText(String.format(getString(R.string.setting_news_notification_sound),
                                                getString(R.string.app_name_inside)));
        mNewsNotificationHint.setText(String.format(getString(R.string.setting_news_notification_close),
                                                    getString(R.string.app_name_inside)));
        // Taken from the stored user info, which setMessagePushType overwrites after a successful
        // change.
        mNewMessagePushType = getAppHelper().getUserInfoData().getMyInfo(getUserId_2()).newMessagePushType;
        setMessageType(mNewMessagePushType);
    }

    private void setMessageType(String newMessagePushType) {
        // A null type leaves the switch in its layout default; "0" unchecks it and any other value
        // checks it.
        if (newMessagePushType != null) {
            switch (newMessagePushType) {
                case "0":
                    mNewSwitchBtn.setChecked(false);
                    break;
                default:
                    mNewSwitchBtn.setChecked(true);
                    break;
            }
        }
    }

    public String getTime(int timeStart, int timeEnd) {
        // Integer division turns minutes into an hour index. For example, 1320 and 420 give 22 and
        // 7; since 22 >= 7 the range wraps past midnight and the fixed prefix is put before the
        // end label. By contrast, 60 and 480 give "01:00-08:00". Equal hours also take the
        // wrap-around form.
        int start = timeStart / 60;
        int end = timeEnd / 60;
        String time = "";
        // An hour index outside 0 to 24, such as 1500 minutes giving 25, throws here, and the
        // method then returns the empty string.
        try {

            if (start >= end) {
                time = carNumCityItems[start] + "-" + "次日" + carNumCityItems[end];
            } else {
                time = carNumCityItems[start] + "-" + carNumCityItems[end];
            }

        } catch (Exception e) {
            return time;
        }
        return time;
    }

    @OnClick({R.id.setting_news_notification_layout})
    void newsNotificationClick() {
        // A CheckBox has already toggled when its click handler runs, so isChecked is the new
        // state: checked sends "1" and unchecked sends "0".
        setMessagePushType(mNewSwitchBtn.isChecked() ? "1" : "0");
    }

    @OnClick({R.id.setting_news_notification_disturb})
    void disturbBtnClick() {
        // The time row is shown or hidden at once; if the server rejects the change,
        // revertNotificationSwitch undoes both the switch and the row.
        boolean disturb = mDisturbSwitchBtn.isChecked();
        updateNotificationSetting(4, disturb);
        mDisturbTimeBtn.setVisibility(disturb ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.setting_news_notification_disturb_time})
    void disturbTImeBtnClick() {
        if (dialog == null) {
            dialog = new DisturbActionSheetDialog(this);
        }
        // Opens the dialog on the current range in minutes; the chosen values take effect only
        // once the server accepts them.
        dialog.setTime(timeStart, timeEnd);
        dialog.setOnDoneListener((start, end) -> {
            updateDoNotDisturbTime(start, end);
        });
        dialog.show();
    }

    @OnClick({R.id.setting_news_notification_switch_sound})
    void soundBtnClick() {
        boolean soundSwitch = mSoundSwitchBtn.isChecked();
        updateNotificationSetting(1, soundSwitch);
    }

    @OnClick({R.id.setting_news_notification_switch_vibrate})
    void vibrateBtnClick() {
        boolean vibrateSwitch = mVibrateSwitchBtn.isChecked();
        updateNotificationSetting(2, vibrateSwitch);
    }

    private void updateDoNotDisturbTime(final int start, final int end) {
        SetDisturbModeTask.BodyJOBuilder bodyBuilder = SetDisturbModeTask.BodyJOBuilder.create();
        bodyBuilder.disturbTime(start, end);
        // Sends disturb "1" along with the range, so saving a time also sets do not disturb on at
        // the server.
        bodyBuilder.disturb("1");
        UserWebService.getInstance()
            .setNotificationSwitch(bodyBuilder, new MyAppServerTaskCallback<SetDisturbModeTask.QueryParams,
                Map<String, Object>, AppServerResJO>() {
                @Override
                public void onSuccess(SetDisturbModeTask.QueryParams actualQueryParams,
                                      Map<String, Object> responseObj, AppServerResJO resJO) {
                    // The fields, the hint and the preferences change only here, so a failed
                    // request leaves the previous range everywhere and only shows a toast.
                    timeStart = start;
                    timeEnd = end;
                    mDisturbTimeBtn.setHintText(getTime(timeStart, timeEnd));
                    SharedPreferencesUtils
                        .updateNotificationNoDisturbTimeSetting(mActivity, getUserId_2(), start, end);
                }

                @Override
                public void onFailure(SetDisturbModeTask.QueryParams actualQueryParams,
                                      Map<String, Object> errorObj, AppServerResJO resJO) {
                    ToastUtils.show(mActivity, getString(R.string.operation_failure));

                }

                @Override
                public void onError(Throwable error) {
                    ToastUtils.show(mActivity, getString(R.string.operation_failure));
                }

                @Override
                public boolean acceptResp() {
                    return !NewsNotificationActivity.this.isDestroyedCompat();
                }
            });

    }

    /**
     * 开启或关闭通知消息
     *
     * @param type    类型
     * @param checked 是否开启
     */
    private void updateNotificationSetting(final int type, final boolean checked) {
        SetDisturbModeTask.BodyJOBuilder bodyBuilder = SetDisturbModeTask.BodyJOBuilder.create();
        // The server flag is "1" for on and "2" for off, and type picks which single field of the
        // body carries it. A type other than 4, 1 or 2 sends a body with none of them set.
        String disturb = checked ? "1" : "2";
        if (type == 4) {
            bodyBuilder = bodyBuilder.disturb(disturb);
        } else if (type == 1) {
            bodyBuilder = bodyBuilder.sound(disturb);
        } else if (type == 2) {
            bodyBuilder = bodyBuilder.vibrate(disturb);
        }

        UserWebService.getInstance()
            .setNotificationSwitch(bodyBuilder, new MyAppServerTaskCallback<SetDisturbModeTask.QueryParams,
                Map<String, Object>, AppServerResJO>() {
                @Override
                public void onSuccess(SetDisturbModeTask.QueryParams actualQueryParams,
                                      Map<String, Object> responseObj, AppServerResJO resJO) {
                    // On failure or error nothing is saved locally and the switch is put back.
                    SharedPreferencesUtils.updateNotificationSetting(mActivity, getUserId_2(), checked, type);
                }

                @Override
                public boolean acceptResp() {
                    // Answers false once the activity is destroyed, the same check the other
                    // requests use.
                    return !NewsNotificationActivity.this.isDestroyedCompat();
                }

                @Override
                public void onFailure(SetDisturbModeTask.QueryParams actualQueryParams,
                                      Map<String, Object> errorObj, AppServerResJO resJO) {
                    revertNotificationSwitch(type, checked);
                }

                @Override
                public void onError(Throwable error) {
                    revertNotificationSwitch(type, checked);
                }
            });
    }

    /**
     * Receives the type and checked value of the failed request. It sets the switch back to
     * !checked and, for do not disturb, restores the time row to match; for example, a failed
     * switch-on hides the row again.
     */
    private void revertNotificationSwitch(int type, boolean checked) {
        ToastUtils.show(mActivity, getString(R.string.operation_failure));
        if (type == 4) {
            mDisturbSwitchBtn.setChecked(!checked);
            mDisturbTimeBtn.setVisibility(checked ? View.GONE : View.VISIBLE);
        } else if (type == 1) {
            mSoundSwitchBtn.setChecked(!checked);
        } else if (type == 2) {
            mVibrateSwitchBtn.setChecked(!checked);
        }
    }

    /**
     * 修改接收推送的方式
     *
     * @param type 类型
     */
    private void setMessagePushType(final String type) {
        // On success, the returned body is saved as the user info of the request's userId.
        // initView reads this next time to set the global switch.
        UserWebService.getInstance()
            .setMessagePushType(true, type, new MyAppServerTaskCallback<
                SetMessagePushTypeTask.QueryParams, SetMessagePushTypeTask.BodyJO, AppServerResJO>() {
                @Override
                public void onSuccess(SetMessagePushTypeTask.QueryParams actualQueryParams,
                                      SetMessagePushTypeTask.BodyJO responseObj, AppServerResJO resJO) {
                    if (getAppHelper().getUserInfoData()
                        .saveMyInfo(actualQueryParams.userId,
                                    responseObj.toContentValues())) {
                        // 设置成功显示吐丝
                        ToastUtils.showSuccess(mActivity, getString(R.string.set_success));
                    } else {
                        // A failed local save is only logged; the server change has already
                        // succeeded.
                        Log.e("setMessagePushType", "", new RuntimeException(":更新我的信息失败"));
                    }
                }

                @Override
                public void onFailure(SetMessagePushTypeTask.QueryParams actualQueryParams,
                                      SetMessagePushTypeTask.BodyJO errorObj, AppServerResJO resJO) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, resJO);
                }

                @Override
                public void onError(Throwable error) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }

                @Override
                public boolean acceptResp() {
                    return !NewsNotificationActivity.this.isDestroyedCompat();
                }
            });
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The row item is the CarDataEntity taken from the adapter's list.
        CarDataEntity item = (CarDataEntity) parent.getItemAtPosition(position);
        if (MyObjectUtils.isAllNotNull(item, item.mCarInfo)) {
            final String carId = item.mCarInfo.carId;
            item.mCarInfo.getDisplayName();
            // Blocks the screen until the group request ends; each of its result callbacks
            // dismisses it.
            mBlockDialog.show();
            GroupWebService.getInstance()
                .getGroup(true, carId, "2", new MyAppServerTaskCallback<GetGroupTask.QueryParams,
                    GetGroupTask.BodyJO, GetGroupTask.ResJO>() {
                    @Override
                    public void onSuccess(GetGroupTask.QueryParams actualQueryParams,
                                          GetGroupTask.BodyJO responseObj, GetGroupTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // The page URL is built from the user id, the car id and the group id, so
                        // only a response carrying a gid opens it; otherwise the tap ends once the
                        // dialog closes.
                        if (resJO != null && resJO.result != null && resJO.result.gid != null) {
                            CommonWebViewActivity.CommonWebviewHeaderController headerController
                                = new CommonWebViewActivity.CommonWebviewHeaderController();
                            // The web page header shows its title and has no close button.
                            headerController.isNeedCloseBtn = false;
                            headerController.shouldDisplayTitle = true;
                            ActivityNav.common()
                                .startCommonWebView(mActivity,
                                                    WebViewUrl
                                                        .getCarMessageSettingH5(getUserId_2(), carId, resJO.result.gid),
                                                    mPageInfo,
                                                    headerController);
                        }
                    }

                    @Override
                    public void onFailure(GetGroupTask.QueryParams actualQueryParams,
                                          GetGroupTask.BodyJO errorObj, GetGroupTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !NewsNotificationActivity.this.isDestroyedCompat();
                    }
                });
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        // Returns one fixed page code.
        return new String[]{ "1910008" };
    }
}
