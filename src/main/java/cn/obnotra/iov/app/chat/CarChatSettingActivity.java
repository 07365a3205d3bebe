/*
 * Shows a chat-settings screen for one car and its group. onCreate reads the car and group ids
 * from the launching Intent. Each onResume reloads the stored CarInfo, requests the group's
 * members from the web service and redraws the header. When the member request succeeds, the
 * second member's nickname, plate and avatar path overwrite the cached CarInfo fields and the icon
 * and name are drawn again. The rows either open the car home, open web pages built from the user,
 * car and group ids, or ask before deleting all of the group's messages.
 */
package cn.obnotra.iov.app.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyObjectUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

public class CarChatSettingActivity extends BaseActivity {
    /**
     * Read once in onCreate. It is used to look up CarInfo on each resume, to open the car home,
     * and to build both web page addresses.
     */
    private String carId;
    /**
     * Read once in onCreate. It drives the member request, the notification web page and the
     * message delete.
     */
    private String groupId;

    /**
     * Reloaded on every onResume and patched in place by the member callback. While it is null,
     * every view update in this class returns early.
     */
    private CarInfo mCarInfo;

    @BindView(R.id.car_head_icon)
    CircularImage mCarHeadIcon;

    @BindView(R.id.common_car_device_type_enterprise)
    ImageView mCommonCarDeviceTypeEnterprise;
    @BindView(R.id.car_display_name)
    TextView mCarDialayName;
    @BindView(R.id.car_plate_text)
    TextView mCarPlateText;

    @BindView(R.id.news_notification)
    FullHorizontalButton mNewsNotification;

    @BindView(R.id.car_wifi_setting)
    FullHorizontalButton mWifiSetting;

    private String mTitle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_chat_setting);
        bindHeaderView();
        // Must follow setContentView, so that the bound views exist in the window when the fields
        // are looked up.
        ButterKnife.bind(this);

        setLeftTitle();
        setPageInfoStatic();

        final Intent intent = getIntent();
        carId = IntentExtra.getCarId(intent);
        groupId = IntentExtra.getGroupId(intent);
        KartorHoneyStatistics.receiveTask(6);
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1140002"};
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means that changes saved while another screen was on top, such
        // as the car home opened from the car row, are shown on return.
        mCarInfo = getAppHelper().getCarData().getCarInfo(getUserId_2(), carId);
        // The callback redraws only the icon and the name, so the enterprise badge and the Wi-Fi
        // row stay as updateView last set them.
        getMemberData();
        updateView();
    }

    private void updateView() {
        if (mCarInfo == null) {
            return;
        }
        updateCarHeadIcon();
        updateCarDialayName();
        // The enterprise badge is shown only for device types that CarInfo classifies as
        // enterprise, and is hidden for all others.
        if (CarInfo.isCarDeviceTypeEnterprise(mCarInfo.carDeviceType)) {
            ViewUtils.visible(mCommonCarDeviceTypeEnterprise);
        } else {
            ViewUtils.gone(mCommonCarDeviceTypeEnterprise);
        }

        //更新wifiSetting
        cn.ktx.kartor.app.model.CarInfo carInfo = cn.ktx.kartor.app.model.CarInfo.getCarInfo(carId);
        if (carInfo != null && carInfo.isWifiSetEnabled()) {
            ViewUtils.visible(mWifiSetting);
        } else {
            ViewUtils.gone(mWifiSetting);
        }
    }

    private void updateCarHeadIcon() {
        if (mCarInfo == null) {
            return;
        }
        ImageLoaderHelper.displayAvatar(mCarInfo.avatarPath, mCarHeadIcon);
    }

    /**
     * Picks one of four layouts from whether nickname and plate are empty. With neither, a
     * placeholder string goes in the name view. With a plate only, the plate view is shown alone
     * at 16dip in the title color. With a nickname only, the name view is shown alone. With both,
     * the name is shown above the plate at 14dip in the content color. Example: nickname "" and
     * plate "A123" hide the name view and show "A123" at 16dip.
     */
    private void updateCarDialayName() {
        if (mCarInfo == null) {
            return;
        }
        mTitle = mCarInfo.getDisplayName();
        if (TextUtils.isEmpty(mCarInfo.nickname) && TextUtils.isEmpty(mCarInfo.plateNum)) {
            ViewUtils.visible(mCarDialayName);
            ViewUtils.gone(mCarPlateText);
            mCarDialayName.setText(R.string.user_car_no_display_name_string);
        } else if (TextUtils.isEmpty(mCarInfo.nickname) && !TextUtils.isEmpty(mCarInfo.plateNum)) {
            ViewUtils.gone(mCarDialayName);
            ViewUtils.visible(mCarPlateText);
            mCarPlateText.setText(mCarInfo.plateNum);
            mCarPlateText.setTextColor(getResources().getColor(R.color.common_list_title_color));
            mCarPlateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else if (!TextUtils.isEmpty(mCarInfo.nickname) && TextUtils.isEmpty(mCarInfo.plateNum)) {
            ViewUtils.visible(mCarDialayName);
            ViewUtils.gone(mCarPlateText);
            mCarDialayName.setText(mCarInfo.nickname);
        } else {
            ViewUtils.visible(mCarDialayName, mCarPlateText);
            mCarDialayName.setText(mCarInfo.nickname);
            mCarPlateText.setText(mCarInfo.plateNum);
            mCarPlateText.setTextColor(getResources().getColor(R.color.common_list_content_color));
            mCarPlateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        // Runs after all four cases, including the one that hides the name view.
        mCarDialayName.setFocusable(true);
        mCarDialayName.setFocusableInTouchMode(true);
        mCarDialayName.requestFocus();
    }

    private void getMemberData() {
        GroupWebService.getInstance().getGroupInfoAndMember(true, groupId,
                new GetGroupInfoAndMemberTaskCallback() {
                    @Override
                    public void onSuccess(GetGroupInfoAndMemberTask.QueryParams queryParams, Void args,
                                          GetGroupInfoAndMemberTask.ResJO resJO) {
                        // isAllNotNull also covers a null members list, which the size check below
                        // depends on.
                        if (resJO != null && resJO.result != null
                                && MyObjectUtils.isAllNotNull(resJO, resJO.result, resJO.result.members)) {
                            // Index 1 is read, so at least two members are needed. With zero or
                            // one member, the cached CarInfo and the views are left unchanged.
                            if (resJO.result.members.size() > 1) {
                                GetGroupInfoAndMemberTask.ResJO.Member memberSelf = resJO.result.members.get(1);
                                if (memberSelf != null && CarChatSettingActivity.this.mCarInfo != null) {
                                    // Only these three fields are replaced. The enterprise badge
                                    // and the Wi-Fi row are not redrawn here.
                                    CarChatSettingActivity.this.mCarInfo.nickname = memberSelf.nickname;
                                    CarChatSettingActivity.this.mCarInfo.plateNum = memberSelf.plate;
                                    CarChatSettingActivity.this.mCarInfo.avatarPath = memberSelf.path;
                                    updateCarHeadIcon();
                                    updateCarDialayName();
                                }
                            }
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are dropped, so
                        // the callback never touches the views of a finished screen.
                        return !isDestroyedCompat();
                    }
                });
    }

    @OnClick(R.id.car_layout)
    void carHeadIconClick() {
        // Passes the car id and this page's info to the car home. The stats event is sent after
        // navigation has been started.
        ActivityNav.car().startUserCarHome(mActivity, carId, "delcar_clear_top_main", getPageInfo());
        KartorStatsCommonAgent.onEvent(mActivity, "1140002002");
    }

    @OnClick(R.id.news_notification)
    void newsNotification() {
        KartorStatsCommonAgent.onEvent(mActivity, "1140002003");
        final CommonWebViewActivity.CommonWebviewHeaderController headerController =
                new CommonWebViewActivity.CommonWebviewHeaderController();
        // Both web rows open the shared web view with no close button and with its title shown.
        // The notification page also receives the group id, while the Wi-Fi page gets only the
        // user and car ids.
        headerController.isNeedCloseBtn = false;
        headerController.shouldDisplayTitle = true;
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.getCarMessageSettingH5(getUserId_2(), carId, groupId),
                mPageInfo, headerController);
    }

    @OnClick(R.id.car_wifi_setting)
    void wifiSetting() {
        final CommonWebViewActivity.CommonWebviewHeaderController headerController =
                new CommonWebViewActivity.CommonWebviewHeaderController();
        headerController.isNeedCloseBtn = false;
        headerController.shouldDisplayTitle = true;
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.getCarWifiSettingH5(getUserId_2(), carId),
                mPageInfo, headerController);
    }

    @OnClick(R.id.clear_chat_record_layout)
    public void setClearBtn() {
        KartorStatsCommonAgent.onEvent(mActivity, "1140002001");
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip),
                getString(R.string.if_delete_conversation_not_recover),
                getString(R.string.confirm),
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button deletes. Any other button just closes the
                        // dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // If the delete throws, the failure toast appears and the dialog still
                            // closes.
                            try {
                                // A false return shows the same failure toast as the exception
                                // path below.
                                if (getAppHelper().getMessageController().deleteGroupAllMessage(getUserId_2(), groupId)) {
                                    ToastUtils.showSuccess(mActivity, getString(R.string.delete_success));
                                } else {
                                    ToastUtils.showFailure(mActivity, getString(R.string.delete_fail));
                                }
                            } catch (Exception e) {
                                ToastUtils.showFailure(mActivity, getString(R.string.delete_fail));
                            }
                        }
                        dialog.dismiss();
                    }
                });
    }
}
