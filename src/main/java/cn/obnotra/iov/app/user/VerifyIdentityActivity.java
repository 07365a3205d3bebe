/*
 * Checks the user's identity with a mobile verification code before a sensitive change, then opens
 * the screen for that change. The request string from the intent selects the numeric request type,
 * which goes to the code fragment and the server check, and it also selects the follow-up screen
 * in success. The embedded GetVerifyCodeFragment supplies the phone number and code. onConfirmBtn
 * validates them, shows a blocking dialog and calls the verification service, and only a
 * successful response leads to success.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.UserInfoData;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.VerifyVerifyV420Task;
import cn.cstonline.kartor3.R;

public class VerifyIdentityActivity extends BaseActivity {
    /**
     * Accepted values of the request string in the intent; each maps to a request type in initView
     * and a destination in success.
     */
    public static final String BIND_MOBILE = "BIND_MOBILE";
    public static final String UPDATE_LOGIN_PAW = "UPDATE_LOGIN_PAW";
    public static final String UPDATE_PAY_PAW = "UPDATE_PAY_PAW";
    public static final String UPDATE_GESTURE_PAW_FOR_TRACK = "UPDATE_GESTURE_PAW_FOR_TRACK";
    public static final String UPDATE_GESTURE_PAW_FOR_SETTING = "UPDATE_GESTURE_PAW_FOR_SETTING";

    private String mReqConStr;
    /**
     * Stays 0 when the request string is empty or matches none of the constants, and the fragment
     * and the server call then receive 0.
     */
    private int mReqtype;
    private UserInfo mTempInfo;
    private GetVerifyCodeFragment mFragment;
    /**
     * Captured on confirm; the password-update screens receive both after a successful check.
     */
    private String mMobileNo, mVerifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_mobile_no_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);

        getIntentParam();
        initView();
        // Lets the window resize for the keyboard while keeping the keyboard hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void getIntentParam() {
        Intent intent = getIntent();
        mReqConStr = IntentExtra.getRequestMsg(intent);
    }

    private void initView() {
        setHeaderTitle(getString(R.string.identity_verification));
        setPageInfoStatic();
        setLeftTitle();

        mTempInfo = UserInfoData.getInstance(mActivity).getTempUserInfo();
        // Without a temporary user there is no mobile number to prefill, so the screen finishes.
        // Returning early leaves the fragment, dialog and request type unset, and onCreate still
        // goes on to set the soft input mode.
        if (mTempInfo == null) {
            finish();
            return;
        }

        mBlockDialog = new BlockDialog(mActivity);
        // The fragment comes from the layout, so it is looked up here, not created, and then given
        // the stored mobile number and the request type.
        mFragment = (GetVerifyCodeFragment) getFragmentManager().findFragmentById(R.id.verify_code_fragment);
        mFragment.setMobileNumber(mTempInfo.getMobileNum());

        if (MyTextUtils.isNotEmpty(mReqConStr)) {
            switch (mReqConStr) {
                // Both gesture-password cases share type 7 and differ only in where success sends
                // the user.
                case BIND_MOBILE:
                    mReqtype = 6;
                    break;
                case UPDATE_LOGIN_PAW:
                    mReqtype = 4;
                    break;
                case UPDATE_PAY_PAW:
                    mReqtype = 5;
                    break;
                case UPDATE_GESTURE_PAW_FOR_TRACK:
                    mReqtype = 7;
                    break;
                case UPDATE_GESTURE_PAW_FOR_SETTING:
                    mReqtype = 7;
                    break;
            }
        }
        mFragment.setReqType(mReqtype);
    }

    @OnClick(R.id.update_mobileNo_bind_btn)
    void onConfirmBtn() {
        mMobileNo = mFragment.getPhone();
        mVerifyCode = mFragment.getCode();
        // The phone is checked before the code, so when both are empty only the phone prompt
        // appears.
        if (MyTextUtils.isEmpty(mMobileNo)) {
            ToastUtils.show(mActivity, getString(R.string.input_phone_num));
            return;
        }
        if (MyTextUtils.isEmpty(mVerifyCode)) {
            ToastUtils.show(mActivity, getString(R.string.input_confirm_num));
            return;
        }
        mBlockDialog.show();
        UserWebService.getInstance().VerifyVerifyV420(true, mMobileNo, mVerifyCode, mReqtype, new MyAppServerGetTaskCallback<VerifyVerifyV420Task.QueryParams, AppServerResJO>() {
            @Override
            public void onSuccess(VerifyVerifyV420Task.QueryParams queryParams, Void aVoid, AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                // Failure and error cause no navigation, so the user stays here and can retry.
                success();
            }

            @Override
            public void onFailure(VerifyVerifyV420Task.QueryParams queryParams, Void aVoid, AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, appServerResJO);
            }

            @Override
            public void onError(Throwable e) {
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
     * None of the branches finishes this activity, so it stays beneath the screen it opens.
     */
    private void success() {
        if (MyTextUtils.isNotEmpty(mReqConStr)) {
            switch (mReqConStr) {
                case BIND_MOBILE:
                    ActivityNav.user().startUpdateMobileNo(mActivity, getString(R.string.update_mobileNo_bind_update_tv), 0, mPageInfo);
                    break;
                case UPDATE_LOGIN_PAW:
                    ActivityNav.user().startUpdateLoginPassword(mActivity, mMobileNo, mVerifyCode, mPageInfo);
                    break;
                case UPDATE_PAY_PAW:
                    ActivityNav.user().startUpdatePayPassword(mActivity, mMobileNo, mVerifyCode, mPageInfo);
                    break;
                case UPDATE_GESTURE_PAW_FOR_TRACK:
                    // Forwards the car, group, track start type and trace start time from this
                    // screen's own intent. The overload that takes the group is used only when
                    // both the group id and the group type are non-empty.
                    String carId = IntentExtra.getCarId(getIntent());
                    String groupId = IntentExtra.getGroupId(getIntent());
                    String groupType = IntentExtra.getGroupType(getIntent());
                    TrackListActivity.StartType type = IntentExtra.getTrackListStartType(getIntent());
                    long startTime = IntentExtra.getTraceStartTime(getIntent());
                    if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupType))
                        ActivityNav.common().startCreatePattern(mActivity, carId, startTime, type, IntentExtra.getPageInfo(getIntent()));
                    else
                        ActivityNav.common().startCreatePattern(mActivity, carId, groupId, groupType, type, IntentExtra.getPageInfo(getIntent()));
                    break;
                case UPDATE_GESTURE_PAW_FOR_SETTING:
                    // The settings case passes nothing but this screen's page info.
                    ActivityNav.common().startCreatePattern(mActivity, mPageInfo);
                    break;
            }
        }
    }
}
