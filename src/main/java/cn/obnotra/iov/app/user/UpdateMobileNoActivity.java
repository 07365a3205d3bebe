/*
 * Binds a mobile number to the account using a phone number and a verification code entered in
 * GetVerifyCodeFragment. The launching Intent supplies the title and a bind type. The bind type
 * decides whether the header back title shows, whether a description text appears, and where the
 * user goes after success. Confirming checks that both values are non-empty, shows a blocking
 * dialog and calls updateMobileNum. On success the temporary user info takes the new number and
 * navigation follows the bind type, while the hardware back key is always consumed.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.UserInfoData;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.UpdateMobileNumTaskCallback;
import cn.obnotra.iov.app.webapi.task.UpdateMobileNumTask;
import cn.cstonline.kartor3.R;

/**
 * 修改手机号码
 */
public class UpdateMobileNoActivity extends BaseActivity {

    public static final int TYPE_SETTING_BIND = 0;//从设置界面进来绑定

    public static final int TYPE_LOGIN_BIND = 1;//登录后进来绑定

    public static final int TYPE_FIRST_LOGIN_BIND = 2;//第一次登录绑定手机号码

    public static final int NICKNAME_NULL = 3;//第一次登录完善，绑定手机号码

    /**
     * Stays -1 until read from the Intent. A value matching no constant hides the back title and,
     * on success, takes the final else branch of success.
     */
    private int type_bind = -1;

    private String mTitle;

    private TextView mPhoneDescribe;

    private GetVerifyCodeFragment mFragment;

    private UserInfo mTempInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_mobile_no_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        getIntentParam();
        initView();
        // Keeps the soft keyboard hidden when the screen opens and resizes the window when it does
        // appear, so the content stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void getIntentParam() {
        Intent intent = getIntent();
        mTitle = IntentExtra.getTitle(intent);
        type_bind = IntentExtra.getMobileBindType(intent);
    }

    private void initView() {
        // Only TYPE_SETTING_BIND gets a header back title; every other type hides it.
        if (type_bind == TYPE_SETTING_BIND) {
            setLeftTitle();
        } else {
            ViewUtils.gone(findViewById(R.id.header_left_title));
        }
        // The description view is looked up and shown only for TYPE_FIRST_LOGIN_BIND and
        // NICKNAME_NULL; otherwise mPhoneDescribe stays null.
        if (type_bind == TYPE_FIRST_LOGIN_BIND || type_bind == NICKNAME_NULL) {
            mPhoneDescribe = (TextView) findViewById(R.id.binding_phone_text_describe);
            ViewUtils.visible(mPhoneDescribe);
        }
        setHeaderTitle(mTitle);

        // Read once here and updated in success; it may be null, which success checks.
        mTempInfo = UserInfoData.getInstance(mActivity).getTempUserInfo();

        mBlockDialog = new BlockDialog(mActivity, getString(R.string.please_wait));

        // The fragment is declared in this activity's layout and supplies the phone and code read
        // in onConfirmBtn.
        mFragment = (GetVerifyCodeFragment) getFragmentManager().findFragmentById(R.id.verify_code_fragment);
        mFragment.setReqType(2);
    }

    @OnClick(R.id.update_mobileNo_bind_btn)
    void onConfirmBtn() {
        final String phone = mFragment.getPhone();
        final String code = mFragment.getCode();
        // The phone is checked first, so when both fields are empty only the phone prompt appears.
        if (MyTextUtils.isEmpty(phone)) {
            ToastUtils.show(mActivity, getString(R.string.input_phone_num));
            return;
        }
        if (MyTextUtils.isEmpty(code)) {
            ToastUtils.show(mActivity, getString(R.string.input_confirm_num));
            return;
        }
        mBlockDialog.show();
        UserWebService.getInstance().updateMobileNum(true, phone, code,
                new UpdateMobileNumTaskCallback() {
                    @Override
                    public void onSuccess(UpdateMobileNumTask.QueryParams requestParams, UpdateMobileNumTask.BodyJO
                            requestBody, AppServerResJO resJO) {
                        super.onSuccess(requestParams, requestBody, resJO);
                        mBlockDialog.dismiss();
                        // The dialog is dismissed before success navigates away.
                        success(phone);
                    }

                    @Override
                    public void onFailure(UpdateMobileNumTask.QueryParams requestParams, UpdateMobileNumTask
                            .BodyJO requestBody, AppServerResJO resJO) {
                        super.onFailure(requestParams, requestBody, resJO);
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }


    private void success(String phone) {
        // If there is no temporary user info, nothing is stored, but the toast and navigation
        // still happen.
        if (mTempInfo != null) {
            mTempInfo.setMobileNum(phone);
            UserInfoData.getInstance(mActivity).updateTempUserInfo(mTempInfo);
        }
        // The literal 1 equals TYPE_LOGIN_BIND.
        if (type_bind == 1) {
            ToastUtils.showSuccess(mActivity, getString(R.string.bind_success));
            ActivityNav.home().startHomeActivity(mActivity);
        } else if (type_bind == TYPE_FIRST_LOGIN_BIND) {
            ToastUtils.showSuccess(mActivity, getString(R.string.bind_success));
            ActivityNav.home().startHomeFlagIsClearTop(mActivity);
        } else if (type_bind == NICKNAME_NULL) {
            ToastUtils.showSuccess(mActivity, getString(R.string.bind_success));
            Intent intent = getIntent();
            // Passes NICKNAME_NULL and the page info taken from the launching Intent on to the
            // profile screen.
            ActivityNav.user().startUserInfoPrefect(mActivity, NICKNAME_NULL, IntentExtra.getPageInfo(intent));
        } else {
            ToastUtils.showSuccess(mActivity, getString(R.string.save_success));
            ActivityNav.user().startBindMobileNoUpdateCleanTop(mActivity, mPageInfo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key for every bind type, so this screen cannot be left
        // with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
