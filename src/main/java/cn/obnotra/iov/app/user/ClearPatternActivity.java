/*
 * Clears the user's stored trace password once the login password is verified again. The save
 * button sends the typed password to the server for checking while a blocking dialog is shown.
 * Success deletes the locally stored trace password for the user, updates its status, returns
 * RESULT_OK and finishes. Failure or error changes nothing locally and only shows a toast. Both
 * back routes return RESULT_CANCELED, so the caller can tell a clear from a cancel.
 */
package cn.obnotra.iov.app.user;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.VerifyPasswordTask;
import cn.cstonline.kartor3.R;

public class ClearPatternActivity extends BaseActivity {

    @BindView(R.id.clear_pattern_login_password_input)
    EditText mClearPatternLoginPasswordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_pattern_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        initView();
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.clean_pattern));
        setPageInfoStatic();
        // Created before any click so that onSaveBtn can show it.
        mBlockDialog = new BlockDialog(mActivity,getString(R.string.please_wait));
    }

    @Override
    protected void onBackBtnClick() {
        // The header back button reports a cancel in the same way as the system back key below.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.save_btn)
    void onSaveBtn() {
        // Not trimmed, so any spaces are sent as part of the password.
        String password = mClearPatternLoginPasswordInput.getText().toString();
        if (MyTextUtils.isEmpty(password)) {
            ToastUtils.show(mActivity, getString(R.string.password_unable_empty));
            return;
        }

        mBlockDialog.show();
        UserWebService.getInstance().VerifyPassword(true, password, new MyAppServerTaskCallback<VerifyPasswordTask.QueryParams, VerifyPasswordTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(VerifyPasswordTask.QueryParams params, VerifyPasswordTask.BodyJO body, AppServerResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showSuccess(mActivity, getString(R.string.cleaning_success));
                // Local data changes only after the server accepts the password: the stored entry
                // for this user id is deleted first, and the status "2" is written after it.
                getAppHelper().getUserInfoData().deleteTracePassword(getUserId_2());
                getAppHelper().getUserInfoData().setTracePasswordStatus(getUserId_2(), "2");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(VerifyPasswordTask.QueryParams params, VerifyPasswordTask.BodyJO body, AppServerResJO resJO) {
                mBlockDialog.dismiss();
                // A rejected password leaves the stored trace password and the screen as they
                // were, so the user can try again.
                ToastUtils.showFailure(mActivity, getString(R.string.cleaning_failure));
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
}
