/*
 * Final step of registration by mobile number: the user enters a nickname, and tapping done
 * registers the account with the number and verification value carried in the launching intent. On
 * success the returned session is saved as a login and customization data is posted. The flow then
 * moves on to adding a car and closes this page. A blocking wait dialog stays up from submission
 * until either a failure alert or that hand-off.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.customized.CustomizedUtil;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.AppServerAccountService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.PostCustomizedTask;
import cn.obnotra.iov.app.webapi.task.RegisterByValidationTask;
import cn.cstonline.kartor3.R;

public class MobileRegisterCompleteInfoActivity extends BaseActivity {
    @BindView(R.id.nick_name_edit)
    EditText mNickNameEidt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_register_complete_info);
        bindHeaderView();
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setHeaderTitle(getString(R.string.complete_info));
        setPageInfoStatic();
        // commit shows and dismisses this dialog, so it must be created here before the done
        // button can be tapped.
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setText(getString(R.string.please_wait));
    }

    @OnClick(R.id.done_btn)
    void commit() {
        Intent intent = getIntent();
        final String mobileNo = IntentExtra.getMobileNo(intent);
        String verify = IntentExtra.getVerify(intent);
        // Trimmed so that whitespace-only input, such as three spaces, counts as empty and is
        // rejected below; "  Tom " is sent as "Tom".
        final String nickName = mNickNameEidt.getText().toString().trim();
        if (MyTextUtils.isEmpty(nickName)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.name_unable_empty));
            return;
        }
        // Shown only after validation passes, so the early return above never leaves the dialog
        // open.
        mBlockDialog.show();
        AppServerAccountService.getInstance().registerByValidation(true, mobileNo, verify, nickName, new MyAppServerTaskCallback<Void, RegisterByValidationTask.ReqBodyJO, RegisterByValidationTask.ResJO>() {
            @Override
            public void onSuccess(final Void aVoid, final RegisterByValidationTask.ReqBodyJO reqBodyJO, final RegisterByValidationTask.ResJO resJO) {
                // A success response with no result carries no session to save, so it is thrown as
                // an error instead of continuing.
                if (resJO.result == null) {
                    throw new RuntimeException(":无法获取登陆信息");
                }

                // Hands the returned uid, sid, kartor and mobile values to the same routine
                // LoginActivity exposes for a successful sign-in.
                LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(mActivity,
                        resJO.result.uid, resJO.result.sid,
                        resJO.result.kartor, resJO.result.mobile);

                // Stores the registered number as the last login username.
                SharedPreferencesUtils.setLastLoginUsername(mActivity, mobileNo);
                Log.e("BMA", "【MobileRegisterCompleteInfoActivity】注册完善数据成功，获取定制数据！");
                // Every outcome of this second request, including failure, error and cancellation,
                // ends in doActed. A customization problem therefore never stops registration from
                // finishing or leaves the dialog showing.
                CommonDataWebService.getInstance().postCustomizedData(true, CustomizedUtil.getInstance().getRequestBody(), new MyAppServerTaskCallback<PostCustomizedTask.QueryParams, String, PostCustomizedTask.ResJO>() {
                    @Override
                    public void onSuccess(PostCustomizedTask.QueryParams queryParams, String s, PostCustomizedTask.ResJO resJO) {
                        MobileRegisterCompleteInfoActivity.this.doActed();
                    }

                    @Override
                    public void onFailure(PostCustomizedTask.QueryParams queryParams, String s, PostCustomizedTask.ResJO resJO) {
                        Log.d("BMA", "【onFailure】postCustomizedData返回失败！！！");
                        MobileRegisterCompleteInfoActivity.this.doActed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("BMA", "【onError】postCustomizedData返回失败！！！");
                        MobileRegisterCompleteInfoActivity.this.doActed();
                    }

                    @Override
                    public void onCancelled() {
                        MobileRegisterCompleteInfoActivity.this.doActed();
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity is destroyed, so a late response is not
                        // accepted for a page that no longer exists.
                        return !isDestroyedCompat();
                    }
                });
            }

            @Override
            public void onFailure(final Void aVoid, final RegisterByValidationTask.ReqBodyJO reqBodyJO, final RegisterByValidationTask.ResJO resJO) {
                // Closes the wait dialog and shows the server's message from resJO, leaving the
                // user on this page to retry.
                mBlockDialog.dismiss();
                DialogUtils.showOkAlertDialog(mActivity, resJO.getMsg());
                Log.e("BMA", "【MobileRegisterCompleteInfoActivity】 ======onFailure！======");
            }

            @Override
            public void onError(final Throwable e) {
                mBlockDialog.dismiss();
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.net_error_retry));
            }

            @Override
            public void onTimestampInvalid(final String s) {
                // The base handling runs first; then the wait dialog is closed and the timestamp
                // prompt is shown.
                super.onTimestampInvalid(s);
                mBlockDialog.dismiss();
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.timestamp_invalid_prompt));
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Shared end point of the success path: it closes the dialog, starts the add-car step and
     * finishes this activity, so back navigation does not return to the completed form.
     */
    private void doActed() {
        mBlockDialog.dismiss();
        ActivityNav.user().startRegisterNavAddCarActivity(mActivity);
        finish();

    }
}
