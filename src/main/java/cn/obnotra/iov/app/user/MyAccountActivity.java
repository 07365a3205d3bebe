/*
 * Account settings page that shows the bound mobile number (partly hidden) and whether the login
 * and payment passwords are set, with each row leading to its own edit flow. onCreate copies the
 * stored user info into UserInfoData's temporary slot. Every onStart reads that slot back into
 * mTempInfo and asks the server for the password status, and updateView then fills the rows. The
 * password rows first check for a bound number and offer to bind one when it is missing.
 */
package cn.obnotra.iov.app.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.UserInfoData;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyObjectUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyInfoTaskCallback_V32;
import cn.obnotra.iov.app.webapi.task.GetMyInfoTask_V32;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

/**
 * 我的账户页
 */
public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.my_account_mobileNo)
    FullHorizontalButton mMobileNoView;

    @BindView(R.id.my_account_login_password)
    FullHorizontalButton mLoginPassword;

    @BindView(R.id.my_account_pay_password)
    FullHorizontalButton mPayPassword;

    @BindView(R.id.main_layout)
    FrameLayout mMainLayout;

    @BindView(R.id.data_layout)
    LinearLayout mDataLayout;

    /**
     * Refreshed on each onStart. While it is null, updateView changes nothing and the mobile row
     * ignores clicks.
     */
    private UserInfo mTempInfo;
    /**
     * Set only from a successful server reply; both stay false until one arrives.
     */
    private boolean mIsHavaLoginPaw, mIsHavaPayPaw;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_activity);

        bindHeaderView();
        ButterKnife.bind(mActivity);
        initData();
        initView();
    }

    private void initData() {
        UserInfo info = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());
        // onStart reads this slot back into mTempInfo, which relies on this step having run first
        // in onCreate.
        UserInfoData.getInstance(mActivity).updateTempUserInfo(info);
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.setting_my_account));
        setPageInfoStatic();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTempInfo = UserInfoData.getInstance(mActivity).getTempUserInfo();
        // Runs on every start, so returning from a password or number screen reloads the status
        // shown here.
        loadUserInfo();
    }

    private void loadUserInfo() {
        UserWebService.getInstance().getMyInfo_V32(true, new GetMyInfoTaskCallback_V32() {
            @Override
            public void onSuccess(final GetMyInfoTask_V32.QueryParams queryParams, final Void aVoid, final GetMyInfoTask_V32.ResJO resJO) {
                super.onSuccess(queryParams, aVoid, resJO);
                if (MyObjectUtils.isAllNotNull(resJO, resJO.result)) {
                    // Only the value 1 means a password is set; 0 or any other value is shown as
                    // not set.
                    mIsHavaLoginPaw = resJO.result.loginpsw == 1;
                    mIsHavaPayPaw = resJO.result.paypsw == 1;
                    updateView();
                }
            }

            @Override
            public void onFailure(final GetMyInfoTask_V32.QueryParams queryParams, final Void aVoid, final GetMyInfoTask_V32.ResJO resJO) {
                super.onFailure(queryParams, aVoid, resJO);
                // Shows a failure toast built from the response; the rows keep whatever they last
                // displayed.
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    private void updateView() {
        if (mTempInfo != null) {
            // The number goes through getHideMobileNo before display, so the row does not show it
            // in full.
            mMobileNoView.setHintText(MyTextUtils.getHideMobileNo(mTempInfo.getMobileNum()));
            // For example, loginpsw 1 gives the update title with an empty hint, while loginpsw 0
            // gives the new-password title with the not-set hint. The payment row below follows
            // the same rule.
            if (mIsHavaLoginPaw) {
                mLoginPassword.setTitleText(getString(R.string.my_account_update_login_password));
                mLoginPassword.setHintText("");
            } else {
                mLoginPassword.setTitleText(getString(R.string.my_account_new_login_password));
                mLoginPassword.setHintText(getString(R.string.my_account_not_set));
            }

            if (mIsHavaPayPaw) {
                mPayPassword.setTitleText(getString(R.string.my_account_update_pay_password));
                mPayPassword.setHintText("");
            } else {
                mPayPassword.setTitleText(getString(R.string.my_account_new_pay_password));
                mPayPassword.setHintText(getString(R.string.my_account_not_set));
            }
        }
    }

    @OnClick(R.id.my_account_mobileNo)
    void onSetMobileNO() {
        KartorStatsCommonAgent.onEvent(mActivity, "1910001002");
        // A bound number opens the change-number flow. An empty one opens the bind flow with the
        // update_mobileNo_bind_update_tv title and the argument 0.
        if (mTempInfo != null) {
            if (MyTextUtils.isNotEmpty(mTempInfo.getMobileNum())) {
                ActivityNav.user().startBindMobileNoUpdate(mActivity, mPageInfo);
            } else {
                ActivityNav.user().startUpdateMobileNo(mActivity, getString(R.string.update_mobileNo_bind_update_tv), 0, mPageInfo);
            }
        }
    }

    @OnClick(R.id.my_account_login_password)
    void onSetLoginPassword() {
        KartorStatsCommonAgent.onEvent(mActivity, "24100102");
        if (checkMobileAndJumpBindMobile()) {
            ActivityNav.user().startUpdateLoginPawVerifyIdentity(mActivity, mPageInfo);
        }
    }

    @OnClick(R.id.my_account_pay_password)
    void onSetPayPassword() {
        KartorStatsCommonAgent.onEvent(mActivity, "24100103");
        if (checkMobileAndJumpBindMobile()) {
            ActivityNav.user().startUpdatePayPawVerifyIdentity(mActivity, mPageInfo);
        }
    }

    @OnClick(R.id.my_account_identity_info)
    void onSetIdentityInfo() {
        KartorStatsCommonAgent.onEvent(mActivity, "24100104");
        ActivityNav.user().startIdentityInfo(mActivity, mPageInfo);
    }

    @OnClick(R.id.drivingLicenseAuth)
    void onSetDrivingLicense() {
        KartorStatsCommonAgent.onEvent(mActivity, "24100105");
        ActivityNav.user().startUpdateDriverLicense(mActivity, mPageInfo);

    }

    /**
     * Returns false only when the user info is loaded and has no number, after offering a dialog
     * whose positive button opens the bind-number flow. A null mTempInfo returns true, so the
     * caller proceeds.
     */
    private boolean checkMobileAndJumpBindMobile() {
        if (mTempInfo != null && MyTextUtils.isEmpty(mTempInfo.getMobileNum())) {
            DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.user_text_bind_phone),
                    getString(R.string.car_bind_go), getString(R.string.common_text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ActivityNav.user().startUpdateMobileNo(mActivity, getString(R.string.update_mobileNo_bind_update_tv), 0, mPageInfo);
                            }
                            // The dialog is dismissed for either button; only the positive one
                            // navigates.
                            dialog.dismiss();
                        }
                    });
            return false;
        }
        return true;
    }

    @Override
    public String[] getStatsPageInfo() {
        // The single stats page identifier reported for this screen.
        return new String[]{"1910002"};
    }
}
