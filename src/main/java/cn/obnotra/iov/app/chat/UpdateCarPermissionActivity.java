/*
 * Lets the user edit a stored car permission template: its name and nine on/off flags shown as
 * checkboxes. onCreate inflates the layout, binds views, reads the template from the launching
 * intent and fills the form from it, in that order because each step needs the one before. Tapping
 * the header's right title saves the edits through the group data store and closes the screen on
 * success.
 */
package cn.obnotra.iov.app.chat;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CircleCarPermissionTemplate;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.cstonline.kartor3.R;

public class UpdateCarPermissionActivity extends BaseActivity {

    /**
     * These fields are package-private because the binding class in this package assigns them
     * directly.
     */
    @BindView(R.id.car_permission_model_name)
    EditText carModelName;
    @BindView(R.id.car_permission_status_check)
    CheckBox mStatusBtn;
    @BindView(R.id.car_permission_gps_check)
    CheckBox mGPSBtn;
    @BindView(R.id.car_permission_fuel_check)
    CheckBox mFuelBtn;
    @BindView(R.id.car_permission_mile_check)
    CheckBox mMileBtn;
    @BindView(R.id.car_permission_fire_check)
    CheckBox mFireBtn;
    @BindView(R.id.car_permission_hit_check)
    CheckBox mHitBtn;
    @BindView(R.id.car_permission_violation_check)
    CheckBox mViolationBtn;
    @BindView(R.id.car_permission_maintain_check)
    CheckBox mMaintainBtn;
    @BindView(R.id.car_permission_review_check)
    CheckBox mReviewBtn;
    /**
     * The template passed in through the intent. It is edited in place, and the same object is
     * handed to the save call.
     */
    private CircleCarPermissionTemplate mCarPermissonBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_car_permission_activity);
        bindHeaderView();
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which writes to them.
        ButterKnife.bind(mActivity);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        mCarPermissonBean = IntentExtra.getCarPermissionModel(getIntent());
    }

    /**
     * Requires getIntentData to have set mCarPermissonBean. Each stored flag goes through
     * isPermissionOn to decide the checkbox state.
     */
    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.update));
        carModelName.setText(mCarPermissonBean.templateName);
        mStatusBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionCarStatus));
        mGPSBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionCarPosition));
        mFuelBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionFuel));
        mMileBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionMile));
        mFireBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionFire));
        mHitBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionHit));
        mViolationBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionViolation));
        mMaintainBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionMaintain));
        mReviewBtn.setChecked(CircleCarPermissionTemplate.isPermissionOn(mCarPermissonBean.permissionReview));
    }

    @OnClick(R.id.header_right_title)
    void onUpdatePermission() {
        // The name is trimmed, so input of only spaces counts as empty and stops the save before
        // the template is touched.
        String newCarModelName = carModelName.getText().toString().trim();
        if (MyTextUtils.isEmpty(newCarModelName)) {
            ToastUtils.show(mActivity, getString(R.string.input_scene_name));
            return;
        }
        mCarPermissonBean.templateName = newCarModelName;
        // Each checkbox is written back as the string "1" when checked and "0" when not; for
        // example, a checked GPS box sets permissionCarPosition to "1".
        mCarPermissonBean.permissionCarStatus = mStatusBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionCarPosition = mGPSBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionFuel = mFuelBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionMile = mMileBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionFire = mFireBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionHit = mHitBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionViolation = mViolationBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionMaintain = mMaintainBtn.isChecked() ? "1" : "0";
        mCarPermissonBean.permissionReview = mReviewBtn.isChecked() ? "1" : "0";

        // On failure the screen stays open and the template keeps the edited values, so tapping
        // update again retries the save with them.
        boolean sqlSuccess = getAppHelper().getGroupData().saveCircleCarPermissionTemplate(getUserId_2(), mCarPermissonBean);
        if (sqlSuccess) {
            finish();
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.update_fail));
        }
    }
}
