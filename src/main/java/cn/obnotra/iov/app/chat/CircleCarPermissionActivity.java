/*
 * Shows and edits the eleven sharing switches a car has in a circle, then either hands the choice
 * back to the caller or saves it to the server. onCreate reads the car id, circle id and caller
 * tag from the Intent, and initView uses the tag to pick a mode. Callers from friend adding or
 * group-car adding start with fixed defaults and get no quit button; any other caller loads the
 * current rights through getCarPermission, whose success fills the switches via setView. The
 * confirm click packs the switches into a CarPermission of "1"/"0" strings, which
 * updateCarPermission sends unless the caller is friend adding. quitCircle removes the car from
 * the circle, and mBlockDialog blocks the screen during both the save and the quit request.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarCircleManageActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.CircleCarPermissionTemplate;
import cn.obnotra.iov.app.discovery.group.AddGroupCarActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.bean.CarPermission;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeleteCarsGroupTask;
import cn.obnotra.iov.app.webapi.task.GetCircleCarPermissionTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarPermissionTask;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class CircleCarPermissionActivity extends BaseActivity {

    /**
     * The five switches from here to mAtViolationBtn each pair with a label TextView. initView
     * disables these five and greys out their labels for enterprise-type cars, while the other six
     * switches stay editable.
     */
    @BindView(R.id.car_permission_status_tv)
    TextView mStatusTv;

    @BindView(R.id.car_permission_status_check)
    CheckBox mStatusBtn;

    @BindView(R.id.car_permission_gps_tv)
    TextView mGPSTv;

    @BindView(R.id.car_permission_gps_check)
    CheckBox mGPSBtn;

    @BindView(R.id.car_permission_fuel_tv)
    TextView mFuelTv;

    @BindView(R.id.car_permission_fuel_check)
    CheckBox mFuelBtn;

    @BindView(R.id.car_permission_mile_tv)
    TextView mMileTv;

    @BindView(R.id.car_permission_mile_check)
    CheckBox mMileBtn;

    @BindView(R.id.car_permission_at_violation_tv)
    TextView mAtViolationTv;

    @BindView(R.id.car_permission_at_violation_check)
    CheckBox mAtViolationBtn;

    /**
     * The six switches from here to mReviewBtn have no bound labels. They start off in the add
     * modes and otherwise mirror the rights the server returns.
     */
    @BindView(R.id.car_permission_fire_check)
    CheckBox mFireBtn;

    @BindView(R.id.car_permission_state_check)
    CheckBox mStateBtn;

    @BindView(R.id.car_permission_hit_check)
    CheckBox mHitBtn;

    @BindView(R.id.car_permission_violation_check)
    CheckBox mViolationBtn;

    @BindView(R.id.car_permission_maintain_check)
    CheckBox mMaintainBtn;

    @BindView(R.id.car_permission_review_check)
    CheckBox mReviewBtn;

    /**
     * Hidden for friend-add and group-car callers and shown otherwise. A click on it runs
     * quitCircle.
     */
    @BindView(R.id.circle_car_quit_layout)
    WithImageButton mQuitBtn;

    @BindView(R.id.car_permission_main_layout)
    LinearLayout mMainLayout;

    @BindView(R.id.car_permission_data_layout)
    ScrollView mDataLayout;

    /**
     * Assigned only in the load branch of initView. It switches between showing data and a fail
     * state, and its retry callback reruns getCarPermission.
     */
    ViewTipModule mViewTipModule;

    /**
     * Shown only when the caller is group-car adding.
     */
    @BindView(R.id.lin_add_car_success)
    RelativeLayout mAddCarSuccess;

    /**
     * Cleared and refilled from the user's stored circle permission templates on every onResume.
     */
    private ArrayList<CircleCarPermissionTemplate> circleCarPermission =
            new ArrayList<CircleCarPermissionTemplate>();

    /**
     * Starts from the Intent and is overwritten by the gid the server returns when rights are
     * loaded. quitCircle does nothing while it is null.
     */
    private String mCircleId;
    private String mCarId;
    /**
     * All three flags are set once in getIntentData by comparing the caller description with each
     * caller's TAG.
     */
    private boolean isFromFrendAdd = false;
    private boolean isFromCarCircleManage = false;
    private boolean isAddGroupCar = false;

    /**
     * The layout must be set before ButterKnife.bind so that the views exist to be bound.
     * getIntentData must run before initView, which reads mCarId and the caller flags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_permission_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        getIntentData();
        initView();
    }

    /**
     * Friend-add and group-car callers report the base class page info. Every other caller reports
     * a fixed page code.
     */
    @Override
    public String[] getStatsPageInfo() {
        if (isFromFrendAdd || isAddGroupCar) {
            return super.getStatsPageInfo();
        } else {
            return new String[]{"1120009"};
        }
    }

    /**
     * A missing or unknown caller description leaves all three flags false. The page then loads
     * rights from the server and shows the quit button.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mCircleId = IntentExtra.getGroupId(intent);
        String activityDescription = IntentExtra.getActivityDescription(intent);
        isFromFrendAdd = CircleAddFriendActivity.TAG.equals(activityDescription);
        isFromCarCircleManage = CarCircleManageActivity.TAG.equals(activityDescription);
        isAddGroupCar = AddGroupCarActivity.TAG.equals(activityDescription);
    }

    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.confirm));
        // The car is looked up by the current user and mCarId. Its display name becomes the title
        // except in group-car adding, and its device type decides whether the first five switches
        // can be edited.
        CarInfo carInfo = getAppHelper().getCarData().getCarInfo(getUserId_2(), mCarId);
        if (isAddGroupCar) {
            ViewUtils.visible(mAddCarSuccess);
            setHeaderTitle(getString(R.string.car_msg_setting));
        } else {
            ViewUtils.gone(mAddCarSuccess);
            setHeaderTitle(carInfo.getDisplayName());
        }
        // One dialog is created here and shared by the save and quit requests.
        mBlockDialog = new BlockDialog(mActivity, getString(R.string.please_wait));
        if (carInfo.isCarDeviceTypeEnterprise()) {
            mStatusBtn.setEnabled(false);
            mGPSBtn.setEnabled(false);
            mFuelBtn.setEnabled(false);
            mMileBtn.setEnabled(false);
            mAtViolationBtn.setEnabled(false);
            mStatusTv.setTextColor(getResources().getColor(R.color.unable_text_color));
            mGPSTv.setTextColor(getResources().getColor(R.color.unable_text_color));
            mFuelTv.setTextColor(getResources().getColor(R.color.unable_text_color));
            mMileTv.setTextColor(getResources().getColor(R.color.unable_text_color));
            mAtViolationTv.setTextColor(getResources().getColor(R.color.unable_text_color));
            mStatusBtn.setBackgroundResource(R.drawable.common_switch_btn_selector_unable);
            mGPSBtn.setBackgroundResource(R.drawable.common_switch_btn_selector_unable);
            mFuelBtn.setBackgroundResource(R.drawable.common_switch_btn_selector_unable);
            mMileBtn.setBackgroundResource(R.drawable.common_switch_btn_selector_unable);
            mAtViolationBtn.setBackgroundResource(R.drawable.common_switch_btn_selector_unable);
        } else {
            mStatusBtn.setEnabled(true);
            mGPSBtn.setEnabled(true);
            mFuelBtn.setEnabled(true);
            mMileBtn.setEnabled(true);
            mAtViolationBtn.setEnabled(true);
            mStatusTv.setTextColor(getResources().getColor(R.color.btn_text));
            mGPSTv.setTextColor(getResources().getColor(R.color.btn_text));
            mFuelTv.setTextColor(getResources().getColor(R.color.btn_text));
            mMileTv.setTextColor(getResources().getColor(R.color.btn_text));
            mAtViolationTv.setTextColor(getResources().getColor(R.color.btn_text));
            mStatusBtn.setBackgroundResource(R.drawable.common_switch_btn_selector);
            mGPSBtn.setBackgroundResource(R.drawable.common_switch_btn_selector);
            mFuelBtn.setBackgroundResource(R.drawable.common_switch_btn_selector);
            mMileBtn.setBackgroundResource(R.drawable.common_switch_btn_selector);
            mAtViolationBtn.setBackgroundResource(R.drawable.common_switch_btn_selector);
        }
        // In the add modes nothing is fetched: the five labelled switches start on and the six
        // unlabelled ones start off.
        if (isFromFrendAdd || isAddGroupCar) {
            mStatusBtn.setChecked(true);
            mGPSBtn.setChecked(true);
            mFuelBtn.setChecked(true);
            mMileBtn.setChecked(true);
            mAtViolationBtn.setChecked(true);
            mFireBtn.setChecked(false);
            mStateBtn.setChecked(false);
            mHitBtn.setChecked(false);
            mViolationBtn.setChecked(false);
            mMaintainBtn.setChecked(false);
            mReviewBtn.setChecked(false);
            ViewUtils.gone(mQuitBtn);
        } else {
            ViewUtils.visible(mQuitBtn);
            getCarPermission();
            // The retry callback reruns the same request with the current mCarId and mCircleId.
            mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout,
                    new ViewTipModule.Callback() {
                        @Override
                        public void getData() {
                            getCarPermission();
                        }
                    });
        }
    }

    /**
     * Requests the car's rights in the circle. On success the fail view is replaced by the data,
     * the returned gid is kept and the switches are filled. Failure and error each show a fail
     * state with its own code plus a toast.
     */
    private void getCarPermission() {
        GroupWebService.getInstance().getCircleCarPermission(true, mCarId, mCircleId,
                new MyAppServerGetTaskCallback<GetCircleCarPermissionTask.QueryParams, GetCircleCarPermissionTask.ResJO>() {

                    @Override
                    public void onSuccess(GetCircleCarPermissionTask.QueryParams requestValues,
                                          Void otherValue, GetCircleCarPermissionTask.ResJO responseValue) {
                        mViewTipModule.showSuccessState();
                        // Later save and quit requests use this server gid, not the id from the
                        // Intent.
                        mCircleId = responseValue.result.gid;
                        setView(responseValue.result.rights);
                    }

                    @Override
                    public void onFailure(GetCircleCarPermissionTask.QueryParams requestValues,
                                          Void otherValue, GetCircleCarPermissionTask.ResJO responseValue) {
                        mViewTipModule.showFailState("error_1");
                        ToastUtils.showFailure(mActivity, responseValue);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mViewTipModule.showFailState("error_2");
                        ToastUtils.showError(mActivity);
                    }

                    // Returning false once the Activity is destroyed keeps the callbacks from
                    // touching released views.
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }


    /**
     * The list is cleared before it is refilled, so entries don't pile up over repeated resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        circleCarPermission.clear();
        circleCarPermission.addAll(
                getAppHelper().getGroupData().getCircleCarPermissionTemplateList(getUserId_2()));
    }

    /**
     * Each server field goes through CircleCarPermissionTemplate.isPermissionOn. This is the
     * reverse of the "1"/"0" encoding that setConfirmBtn writes.
     */
    private void setView(CarPermission permission) {
        mStatusBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(permission.status));
        mGPSBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(permission.gps));
        mFuelBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(permission.fuel));
        mMileBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(permission.mile));
        mAtViolationBtn.setChecked(
                CircleCarPermissionTemplate.isPermissionOn(permission.violation_at));
        mFireBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(permission.fire));
        mStateBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(permission.state));
        mHitBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(permission.hit));
        mViolationBtn.setChecked(
                CircleCarPermissionTemplate.isPermissionOn(permission.violation));
        mMaintainBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(permission.maintain));
        mReviewBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(permission.review));
    }

    /**
     * Builds all eleven fields from the switches. For example, with only GPS and fire on, gps and
     * fire become "1" and the other nine become "0". A friend-add caller gets the result and the
     * page closes with no server call; every other caller, group-car adding included, goes to
     * updateCarPermission.
     */
    @OnClick(R.id.header_right_title)
    void setConfirmBtn() {
        CarPermission permission = new CarPermission();
        permission.status = mStatusBtn.isChecked() ? "1" : "0";
        permission.gps = mGPSBtn.isChecked() ? "1" : "0";
        permission.fuel = mFuelBtn.isChecked() ? "1" : "0";
        permission.mile = mMileBtn.isChecked() ? "1" : "0";
        permission.violation_at = mAtViolationBtn.isChecked() ? "1" : "0";
        permission.fire = mFireBtn.isChecked() ? "1" : "0";
        permission.state = mStateBtn.isChecked() ? "1" : "0";
        permission.hit = mHitBtn.isChecked() ? "1" : "0";
        permission.violation = mViolationBtn.isChecked() ? "1" : "0";
        permission.maintain = mMaintainBtn.isChecked() ? "1" : "0";
        permission.review = mReviewBtn.isChecked() ? "1" : "0";
        if (isFromFrendAdd) {
            onSetResult(permission);
            finish();
        } else {
            updateCarPermission(permission);
        }
    }

    /**
     * Only sets RESULT_OK with the permission as an extra. The caller decides whether to finish.
     */
    void onSetResult(CarPermission permission) {
        Intent intent = new Intent();
        IntentExtra.setCarPermission(intent, permission);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Blocks the screen while the rights are saved for mCarId in mCircleId. On failure or error
     * the dialog is dismissed and a toast shown, and the page stays open so the user can try
     * again.
     */
    void updateCarPermission(final CarPermission carPermission) {
        mBlockDialog.show();

        GroupWebService.getInstance().updateCarPermission(true, mCarId, mCircleId, carPermission,
                new MyAppServerTaskCallback<UpdateCarPermissionTask.QueryParams, UpdateCarPermissionTask.BodyJO, AppServerResJO>() {

                    @Override
                    public void onSuccess(UpdateCarPermissionTask.QueryParams requestValues,
                                          UpdateCarPermissionTask.BodyJO otherValue, AppServerResJO responseValue) {

                        // Starts a refresh of the circle's info and members with no callback
                        // before the page closes.
                        GroupWebService.getInstance().getGroupInfoAndMember(true, mCircleId, null);

                        mBlockDialog.dismiss();
                        ToastUtils.showSuccess(mActivity, getString(R.string.edit_success));
                        // Only a car-circle-manage caller receives the saved permission as a
                        // result. Other callers just see the page finish.
                        if (isFromCarCircleManage) {
                            onSetResult(carPermission);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(UpdateCarPermissionTask.QueryParams requestValues,
                                          UpdateCarPermissionTask.BodyJO otherValue, AppServerResJO responseValue) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, responseValue);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Without a circle id there is nothing to leave, so the click is ignored. On success the
     * circle data is refreshed and the page closes. Failure shows a fixed exit-failed message
     * instead of the server's response.
     */
    @OnClick(R.id.circle_car_quit_layout)
    void quitCircle() {
        if (mCircleId == null) {
            return;
        }
        mBlockDialog.show();
        GroupWebService.getInstance().exitCarGroup(true, mCarId, mCircleId,
                new MyAppServerTaskCallback<DeleteCarsGroupTask.QueryParams, DeleteCarsGroupTask.Body, AppServerResJO>() {
                    @Override
                    public void onSuccess(DeleteCarsGroupTask.QueryParams requestValues,
                                          DeleteCarsGroupTask.Body otherValue, AppServerResJO responseValue) {
                        mBlockDialog.dismiss();
                        ToastUtils.showSuccess(mActivity, getString(R.string.exit_success));
                        // 获取最新数据
                        GroupWebService.getInstance().getGroupInfoAndMember(true, mCircleId, null);
                        finish();
                    }

                    @Override
                    public void onFailure(DeleteCarsGroupTask.QueryParams requestValues,
                                          DeleteCarsGroupTask.Body otherValue, AppServerResJO responseValue) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.exit_fail));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }
}
