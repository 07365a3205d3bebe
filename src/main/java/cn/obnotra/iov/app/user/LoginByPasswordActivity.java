/*
 * Password login screen: onCreate restores the last username that logged in successfully and shows
 * the clear button only while the username field has text. commit checks both fields, shows a
 * blocking dialog and sends the login. On success it saves the session and the username, then
 * starts a car-list fetch, a customized-data post and, if allowed, a contact sync. When the
 * customized-data post finishes by any of its four outcomes, doActed waits 1.5 seconds, dismisses
 * the dialog and opens the home screen. A login failure, error or timestamp rejection only
 * dismisses the dialog and shows a message.
 */
package cn.obnotra.iov.app.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.customized.CustomizedUtil;
import cn.obnotra.iov.app.service.SynchronizeContactService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.ThreadHelper;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.AppServerAccountService;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.LoginTask;
import cn.obnotra.iov.app.webapi.task.PostCustomizedTask;
import cn.cstonline.kartor3.R;

/**
 * The views are filled in by ButterKnife through LoginByPasswordActivity_ViewBinding, so they are
 * null until ButterKnife.bind runs in onCreate.
 */
public class LoginByPasswordActivity extends BaseActivity {
    @BindView(R.id.user_name_edit)
    EditText mUserNameEidt;
    /**
     * Clear button for the username field, toggled by isShowCancelView.
     */
    @BindView(R.id.cancle_btn)
    View mCancleView;
    @BindView(R.id.password_edit)
    EditText mPasswordEidt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_by_password_activity);
        bindHeaderView();
        // Must run after setContentView so the views exist, and before the field accesses below,
        // which would otherwise hit null.
        ButterKnife.bind(this);

        setLeftTitle();
        setHeaderTitle(getString(R.string.password_login));
        setPageInfoStatic();

        // Created before any click can reach commit, which shows it and relies on a later callback
        // to dismiss it.
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setText(getString(R.string.please_wait));

        //获取上次用到的用户名
        String lastLoginName = SharedPreferencesUtils.getLastLoginUsernameLoginByPassWord(LoginByPasswordActivity.this);
        // Only a non-empty saved name is restored; otherwise the field keeps its layout text.
        if (lastLoginName != null && lastLoginName.length() > 0) {
            mUserNameEidt.setText(lastLoginName);
        }
        // The watcher is added on the next line, after setText, so the restored name never fires
        // it; this call sets the button state for that initial text.
        isShowCancelView(mUserNameEidt.getText().toString());
        mUserNameEidt.addTextChangedListener(mTextWatcher);
        mUserNameEidt.requestFocus();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1010002"};
    }

    /**
     * Only afterTextChanged acts, and it reads the field directly rather than the Editable passed
     * in.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            String userName = mUserNameEidt.getText().toString();
            isShowCancelView(userName);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    @OnClick(R.id.cancle_btn)
    void setCancleViewBtn() {
        // Emptying the field fires the watcher, which hides this same clear button.
        mUserNameEidt.setText("");
    }

    @OnClick(R.id.done_btn)
    void commit() {
        final String username = mUserNameEidt.getText().toString();
        final String password = mPasswordEidt.getText().toString();
        // Either field empty stops here with a toast, before the dialog is shown or any request is
        // sent.
        if (MyTextUtils.isEmpty(username) || MyTextUtils.isEmpty(password)) {
            ToastUtils.show(mActivity, getString(R.string.account_password_unable_empty));
            return;
        }
        // Every login outcome dismisses this dialog: failure, error and timestamp rejection do it
        // directly, success does it through doActed after the delay.
        mBlockDialog.show();

        AppServerAccountService.getInstance().login(true, username, password,
                new MyAppServerTaskCallback<Void, LoginTask.BodyJO, LoginTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // Answers false once the activity is destroyed, so the callback can tell
                        // that the screen is gone.
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onTimestampInvalid(String msg) {
                        mBlockDialog.dismiss();
                        DialogUtils.showOkAlertDialog(mActivity, getString(R.string.timestamp_invalid_prompt));
                    }

                    @Override
                    public void onFailure(Void aVoid, LoginTask.BodyJO reqJO, LoginTask.ResJO rspJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, rspJO);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public void onSuccess(Void aVoid, final LoginTask.BodyJO regJO, LoginTask.ResJO rsp) {

                        // Every following step reads uid, sid, kartor or mobile from result, so a
                        // response without one throws here instead.
                        if (rsp.result == null) {
                            throw new RuntimeException(":无法获取登陆信息");
                        }

                        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(mActivity,
                                rsp.result.uid,
                                rsp.result.sid,
                                rsp.result.kartor,
                                rsp.result.mobile);
                        // Saved only after a successful login, so onCreate only restores names
                        // that worked.
                        SharedPreferencesUtils.setLastLoginUsernameLoginByPassWord(mActivity, username);

                        //登录成功先获取我的爱车 - 缓存数据
                        CarWebService.getInstance().getMyCarList(true, null);

                        Log.e("BMA", "【LoginByPasswordActivity】密码登录成功，获取定制数据！");
                        // Navigation to home hangs on this request: success, failure, error and
                        // cancel all call doActed.
                        CommonDataWebService.getInstance().postCustomizedData(true, CustomizedUtil.getInstance().getRequestBody(), new MyAppServerTaskCallback<
                                PostCustomizedTask.QueryParams, String, PostCustomizedTask.ResJO>() {

                            @Override
                            public void onSuccess(PostCustomizedTask.QueryParams queryParams, String s, PostCustomizedTask.ResJO resJO) {
                                doActed();
                            }

                            @Override
                            public void onFailure(PostCustomizedTask.QueryParams queryParams, String reqJO, PostCustomizedTask.ResJO rspJO) {
                                Log.d("BMA", "【onFailure】postCustomizedData返回失败！！！");
                                doActed();
                            }

                            @Override
                            public void onError(Throwable t) {
                                Log.d("BMA", "【onError】postCustomizedData返回失败！！！");
                                doActed();
                            }

                            @Override
                            public void onCancelled() {
                                doActed();
                            }

                            @Override
                            public boolean acceptResp() {
                                return !isDestroyedCompat();
                            }
                        });

                        // Runs right after the customized-data request is started, without waiting
                        // for it, and only if contact-sync permission is recorded and getUserId_2
                        // is non-empty.
                        if (SharedPreferencesUtils.isAuthoritySyncContact(mActivity) &&
                                MyTextUtils.isNotEmpty(getUserId_2())) {
                            SynchronizeContactService.syncContact(getAppHelper().getContext(), true, false);
                        }
                    }
                });
    }

    /**
     * Posts to the main handler with a 1500 ms delay, so the block dialog stays up 1.5 seconds
     * after the customized-data request ends and is then dismissed just before the home screen
     * starts.
     */
    private void doActed() {
        ThreadHelper.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBlockDialog.dismiss();
                ActivityNav.home().startHomeActivity(mActivity);
            }
        }, 1500);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty; for example "" hides the button with
     * gone, while "a" shows it.
     */
    private void isShowCancelView(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            ViewUtils.visible(mCancleView);
        } else {
            ViewUtils.gone(mCancleView);
        }
    }
}
