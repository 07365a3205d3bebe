/*
 * Signs a user in by phone number in one of two ways: typing a code the server texts to them, or
 * sending an outgoing SMS the server composes and then polling the login call until the server
 * accepts it. The code-request button starts a 60-second countdown on the main-thread handler and
 * reveals the SMS option once the count drops below 45. The SMS option stores the server's code
 * and opens the SMS composer; on return, onActivityResult starts two handler loops that share
 * mFirstValidateBySmsTime and isOutOfTime. One loop retries the login and the other enforces a
 * 45-second window and network check. Either login path ends in onLoginSuccess, which saves the
 * account, starts background work and opens the home screen.
 */
package cn.obnotra.iov.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.customized.CustomizedHelper;
import cn.obnotra.iov.app.customized.CustomizedUtil;
import cn.obnotra.iov.app.data.content.Account;
import cn.obnotra.iov.app.manager.AccountSyncManager;
import cn.obnotra.iov.app.service.SynchronizeContactService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.ThreadHelper;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.Tools;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.AppServerAccountService;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyInfoTaskCallback_V32;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetInvalidationTask;
import cn.obnotra.iov.app.webapi.task.GetvalidationSMSTask;
import cn.obnotra.iov.app.webapi.task.LoginByValidationTask;
import cn.obnotra.iov.app.webapi.task.PostCustomizedTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.obnotra.iov.statistics.KartorStatsUploadService;
import cn.cstonline.kartor3.R;

public class LoginActivity extends BaseActivity {
    /**
     * Length of the SMS polling window in milliseconds (45 000); both polling loops compare
     * elapsed time since mFirstValidateBySmsTime against it.
     */
    private static final long VALIDATE_BY_SMS_INTERVAL_TIME = 1000 * 45;
    private static final int REQUEST_CODE_SEND_VALIDATION_SMS = 10;

    /**
     * Seconds left on the code-request countdown; startCount resets it to 60 and mRunnable
     * decrements it once per second.
     */
    int count = 60;
    /**
     * True while the countdown runs; setValidationBtn returns early while it is set, so repeated
     * taps cannot request another code.
     */
    private boolean isStartCount = false;
    /**
     * Code returned with the SMS instructions; the polling loop writes it into the code field and
     * submits it as the login code.
     */
    private String mSMSValidationCode;
    private long mFirstValidateBySmsTime;
    /**
     * Stop flag for both SMS polling loops: once true, neither the timeout check nor the login
     * retry reschedules itself. startSendValidationSms clears it.
     */
    private boolean isOutOfTime;

    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread and may update
     * views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Countdown tick. Starting at 60 it shows "60s", decrements and reposts one second later. The
     * no-code button appears on the tick that shows "44s", about 16 seconds after the start. At 0
     * it restores the label and stops reposting.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                mVerificationCodeBtn.setText(count + "s");
                if (count < 45) {
                    ViewUtils.visible(mNoVerificationCodeBtn);
                }
                count--;
                mHandler.postDelayed(this, 1000);
            } else {
                isStartCount = false;
                mVerificationCodeBtn.setText(getString(R.string.common_text_verify));
                count--;
            }
        }
    };

    /**
     * Watchdog for SMS polling, run every 2 seconds. Example: started at t0, the check at about
     * t0+46s sees more than 45 000 ms elapsed, stops polling and offers a retry. A lost connection
     * stops polling sooner with a timeout alert.
     */
    Runnable mRunnableOutOfTime = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - mFirstValidateBySmsTime > VALIDATE_BY_SMS_INTERVAL_TIME) {
                stopValidationBySms();
                showRetryDialog();
            } else if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
                stopValidationBySms();
                DialogUtils.showOkAlertDialog(mActivity, "请求超时，请检查你的网络环境。");
            }
            // stopValidationBySms and showRetryDialog both set isOutOfTime, so after either branch
            // above the watchdog does not repost itself.
            if (!isOutOfTime) {
                mHandler.postDelayed(this, 2 * 1000);
            }
        }
    };

    /**
     * One SMS login attempt using the stored server code. A failure or error inside the 45-second
     * window schedules another attempt 3 seconds later. Past the window it shows the retry dialog
     * instead, and error code 99 leads to the registration-completion screen.
     */
    Runnable mRunnableValidationBySms = new Runnable() {
        @Override
        public void run() {
            final String mobile = mAccountEdit.getText().toString();
            // Shows the submitted code in the field so the user sees what is being sent.
            mVerificationCodeEdit.setText(mSMSValidationCode);
            AppServerAccountService.getInstance().loginByValidation(true, mobile, mSMSValidationCode, new MyAppServerTaskCallback<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO>() {
                @Override
                public void onTimestampInvalid(String invalidMsg) {
                    mBlockDialog.dismiss();
                    DialogUtils.showOkAlertDialog(mActivity, getString(R.string.timestamp_invalid_prompt));
                }

                @Override
                public void onSuccess(Void aVoid, LoginByValidationTask.BodyJO bodyJO, LoginByValidationTask.ResJO resJO) {
                    // Setting the flag and removing the watchdog keep a late watchdog tick from
                    // showing the retry dialog after login already succeeded.
                    isOutOfTime = true;
                    mHandler.removeCallbacks(mRunnableOutOfTime);
                    onLoginSuccess(resJO.result , mobile);
                }

                @Override
                public void onFailure(Void aVoid, LoginByValidationTask.BodyJO bodyJO, LoginByValidationTask.ResJO resJO) {
                    if (resJO.getError() == 99) {
                        mBlockDialog.dismiss();
                        ActivityNav.user().startMobileRegisterCompleteInfoActivity(mActivity, mobile, mSMSValidationCode);
                    } else if (!isOutOfTime && System.currentTimeMillis() - mFirstValidateBySmsTime > VALIDATE_BY_SMS_INTERVAL_TIME) {
                        mBlockDialog.dismiss();
                        isOutOfTime = true;
                        showRetryDialog();
                    } else if (!isOutOfTime) {
                        // Removing before posting keeps only one pending retry on the handler,
                        // even if an older one is still queued.
                        mHandler.removeCallbacks(mRunnableValidationBySms);
                        mHandler.postDelayed(mRunnableValidationBySms, 3 * 1000);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (!isOutOfTime && System.currentTimeMillis() - mFirstValidateBySmsTime > VALIDATE_BY_SMS_INTERVAL_TIME) {
                        mBlockDialog.dismiss();
                        isOutOfTime = true;
                        showRetryDialog();
                    } else if (!isOutOfTime) {
                        mHandler.removeCallbacks(mRunnableValidationBySms);
                        mHandler.postDelayed(mRunnableValidationBySms, 3 * 1000);
                    }
                }

                // Responses are dropped once the activity is destroyed, so these callbacks never
                // touch a dead UI.
                @Override
                public boolean acceptResp() {
                    return !isDestroyedCompat();
                }
            });
        }
    };

    @BindView(R.id.root_layout)
    ViewGroup rootLayout;
    @BindView(R.id.login_account_edit)
    EditText mAccountEdit;
    @BindView(R.id.login_verification_code)
    EditText mVerificationCodeEdit;
    @BindView(R.id.login_no_validation_btn)
    Button mNoVerificationCodeBtn;
    @BindView(R.id.login_validation_btn)
    Button mVerificationCodeBtn;
    @BindView(R.id.logo)
    ImageView logoImv;
    @BindView(R.id.service_tel)
    TextView telTxv;
    @BindView(R.id.change_env)
    TextView envTxv;

    /**
     * Binds views, creates the shared blocking dialog used by every request on this screen,
     * prefills the last successful login number and applies customized branding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mBlockDialog = new BlockDialog(this, getString(R.string.common_text_loading));
        // Written by onLoginSuccess after every successful login, so the field starts with the
        // last number that signed in.
        final String name = SharedPreferencesUtils.getLastLoginUsername(this);
        if (!TextUtils.isEmpty(name)) {
            mAccountEdit.setText(name);
        }

        //清除之前获取的弹出消息标签
        getAppHelper().getPopupMsgData().clearPopupTag();
        initCustom();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{
                "1010001"
        };
    }

    /**
     * Each customized asset falls back to a bundled resource when the helper returns null:
     * background, logo and service phone number.
     */
    private void initCustom() {
        Bitmap bmp = CustomizedHelper.getLoginBg();
        if (null != bmp) {
            rootLayout.setBackgroundDrawable(new BitmapDrawable(bmp));
        } else {
            rootLayout.setBackgroundResource(R.drawable.login_bg);
        }

        bmp = CustomizedHelper.getLoginLogo();
        if (null != bmp) {
            logoImv.setImageBitmap(bmp);
        } else {
            logoImv.setImageResource(R.drawable.login_logo);
        }

        String tel = CustomizedHelper.getLoginTel();
        if (null != tel) {
            telTxv.setText(tel);
        } else {
            telTxv.setText(R.string.login_bottom_telephone);
        }
    }

    @OnClick(R.id.change_env)
    public void changeEnvClick() {
        ActivityNav.user().startEnvConfig(mActivity, null);
    }

    @OnClick(R.id.policy)
    public void setAgreementBtn() {
        ActivityNav.user().startMoreAboutClause(mActivity, mPageInfo);
    }

    @OnClick(R.id.login_account_password)
    public void setLoginByPasswordBtn() {
        ActivityNav.user().startLoginByPassword(mActivity, mPageInfo);
    }

    @OnClick(R.id.regist)
    public void setRegBtn() {
        String tips = getString(R.string.login_regist_tip);
        DialogUtils.showOkAlertDialog(mActivity, tips);
    }

    @OnClick(R.id.service_tel_txv)
    public void setDailBtn() {
        // Dials whatever initCustom put in the text view, either the customized number or the
        // default string, and records a stats event only if dialing succeeds.
        String number = telTxv.getText().toString().trim();
        Tools.dail(mActivity, number, new Tools.OnCallBack() {

            @Override
            public void onSuccess() {
                KartorStatsCommonAgent.onEvent(mActivity, "350306");
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Requests a texted code. In order, it ignores the tap while a countdown runs, requires a
     * network connection, then requires a valid mobile number. The countdown starts only after the
     * server confirms the send.
     */
    @OnClick(R.id.login_validation_btn)
    public void setValidationBtn() {
        if (isStartCount) {
            return;
        }
        if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.common_text_net_error_check));
            return;
        }
        final String mobile = mAccountEdit.getText().toString();
        if (!checkPhoneNum(mobile)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.common_text_input_phone_number));
            return;
        }
        mBlockDialog.setText(getString(R.string.common_text_verify_ing));
        mBlockDialog.show();


        // Every callback dismisses the blocking dialog shown above; only success starts the
        // countdown.
        UserWebService.getInstance().getValidationCode(true, mobile, 1, new MyAppServerGetTaskCallback<GetInvalidationTask.QueryParams, GetInvalidationTask.ResJO>() {
            @Override
            public void onTimestampInvalid(String invalidMsg) {
                mBlockDialog.dismiss();
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.timestamp_invalid_prompt));
            }

            @Override
            public void onSuccess(GetInvalidationTask.QueryParams queryParams, Void aVoid, GetInvalidationTask.ResJO resJO) {
                mBlockDialog.dismiss();
                startCount();
            }

            @Override
            public void onFailure(GetInvalidationTask.QueryParams queryParams, Void aVoid, GetInvalidationTask.ResJO resJO) {
                mBlockDialog.dismiss();
                DialogUtils.showOkAlertDialog(mActivity, resJO.getMsg());
            }

            @Override
            public void onError(Throwable t) {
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
     * Rejects empty input before the regex check, so MyRegExUtils.checkMobile only sees non-empty
     * text.
     */
    private boolean checkPhoneNum(String phoneNum) {
        return !TextUtils.isEmpty(phoneNum) && MyRegExUtils.checkMobile(phoneNum);
    }

    /**
     * Removing any pending tick before posting keeps a single countdown running at one-second
     * steps after a restart.
     */
    private void startCount() {
        isStartCount = true;
        count = 60;
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    /**
     * Asks the server for SMS instructions. It stores the returned code, then opens the SMS
     * composer prefilled with the server's text and recipient. Polling does not begin here but in
     * onActivityResult.
     */
    @OnClick(R.id.login_no_validation_btn)
    public void setNoValidationBtn() {
        String mobile = mAccountEdit.getText().toString();
        if (!checkPhoneNum(mobile)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.common_text_input_phone_number));
            return;
        }
        if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.common_text_net_time_out));
            return;
        }
        mBlockDialog.setText(getString(R.string.please_wait));
        mBlockDialog.show();
        UserWebService.getInstance().getValidationSMSCode(true, mobile, new MyAppServerGetTaskCallback<GetvalidationSMSTask.QueryParams, GetvalidationSMSTask.ResJO>() {
            @Override
            public void onTimestampInvalid(String invalidMsg) {
                mBlockDialog.dismiss();
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.timestamp_invalid_prompt));
            }

            @Override
            public void onSuccess(GetvalidationSMSTask.QueryParams queryParams, Void aVoid, GetvalidationSMSTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // With a null result only the dialog is dismissed; no code is stored and no
                // composer opens.
                if (resJO.result != null) {
                    mSMSValidationCode = resJO.result.verify;
                    String smsBody = resJO.result.sms;
                    // The recipient comes from the server response; the composer's result comes
                    // back under REQUEST_CODE_SEND_VALIDATION_SMS.
                    Uri smsToUri = Uri.parse("smsto:" + resJO.result.callmdn);
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    mIntent.putExtra("sms_body", smsBody);
                    startActivityForResult(mIntent, REQUEST_CODE_SEND_VALIDATION_SMS);
                }
            }

            @Override
            public void onFailure(GetvalidationSMSTask.QueryParams queryParams, Void aVoid, GetvalidationSMSTask.ResJO resJO) {
                mBlockDialog.dismiss();
                DialogUtils.showOkAlertDialog(mActivity, resJO.getMsg());
            }

            @Override
            public void onError(Throwable t) {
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
     * Any result code from the SMS composer starts polling, since the code does not inspect
     * resultCode or data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SEND_VALIDATION_SMS:
                // Opening the composer paused this activity, and onPause stopped polling. Starting
                // here, on return, begins the 45-second window from when the user comes back.
                startSendValidationSms();
                break;
            default:
                break;
        }
    }

    /**
     * Ends an SMS polling session: hides the blocking dialog, sets the stop flag and removes both
     * pending loops. Leaving the screen, timing out and losing the network all go through here.
     */
    private void stopValidationBySms() {
        mBlockDialog.dismiss();
        isOutOfTime = true;
        mHandler.removeCallbacks(mRunnableValidationBySms);
        mHandler.removeCallbacks(mRunnableOutOfTime);
    }

    /**
     * Manual login with the typed code. Both fields must be non-empty; the number is not
     * format-checked here, unlike the code-request buttons.
     */
    @OnClick(R.id.login_validation_login_btn)
    public void login() {
        String account = mAccountEdit.getText().toString();
        String yanzhengma = mVerificationCodeEdit.getText().toString();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(yanzhengma)) {
            mBlockDialog.setText("登录中...");
            mBlockDialog.show();
            loginByValidation(account, yanzhengma);
            return;
        }

        DialogUtils.showOkAlertDialog(mActivity, getString(R.string.common_text_input_phone_or_verify));
    }

    /**
     * Single login attempt with no retries. Error 99 opens the registration-completion screen with
     * the same number and code; other failures show the server message. Success leaves the
     * blocking dialog up until doActed dismisses it.
     */
    private void loginByValidation(final String mobile, final String vCode) {
        AppServerAccountService.getInstance().loginByValidation(true, mobile, vCode, new MyAppServerTaskCallback<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO>() {
            @Override
            public void onTimestampInvalid(String invalidMsg) {
                mBlockDialog.dismiss();
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.timestamp_invalid_prompt));
            }

            @Override
            public void onSuccess(Void aVoid, LoginByValidationTask.BodyJO bodyJO, LoginByValidationTask.ResJO resJO) {
                onLoginSuccess(resJO.result, mobile);
            }

            @Override
            public void onFailure(Void aVoid, LoginByValidationTask.BodyJO bodyJO, LoginByValidationTask.ResJO resJO) {
                mBlockDialog.dismiss();
                if (resJO.getError() == 99) {
                    ActivityNav.user().startMobileRegisterCompleteInfoActivity(mActivity, mobile, vCode);
                } else {
                    String title = getString(R.string.tip);
                    String msg = resJO.getMsg();
                    String confirmText = getString(R.string.text_know_the);
                    boolean cancelVisible = true;
                    boolean hasTitle = false;
                    DialogUtils.showAlertDialog(mActivity,
                            title, msg,
                            confirmText,
                            cancelVisible, hasTitle,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == -5) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
            }

            @Override
            public void onError(Throwable t) {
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
     * Finishes any successful login. It saves the session, remembers the number, refreshes the car
     * list, optionally syncs contacts, then posts customization data. Every outcome of that post,
     * including cancellation, goes to doActed, so navigation home does not depend on it
     * succeeding.
     */
    private void onLoginSuccess(LoginByValidationTask.ResJO.Result loginSucJO,String mobile){
        // A success response without a result body is treated as fatal rather than continuing
        // without a session.
        if (loginSucJO == null) {
            throw new RuntimeException("无法获取登陆信息");
        }

        saveUserInfoAndStartUploadWhenLoginSuc(mActivity,loginSucJO.uid, loginSucJO.sid, loginSucJO.kartor, loginSucJO.mobile);
        SharedPreferencesUtils.setLastLoginUsername(mActivity, mobile);

        // Passing a null callback means the car list fetch runs without this screen handling its
        // result.
        CarWebService.getInstance().getMyCarList(true, null);

        // Contacts sync only when the saved permission flag is set and getUserId_2 returns a
        // non-empty id after the account was just stored.
        if (SharedPreferencesUtils.isAuthoritySyncContact(mActivity)) {
            if (MyTextUtils.isNotEmpty(getUserId_2())) { // 同步通讯录
                SynchronizeContactService.syncContact(getAppHelper().getContext(), true, false);
            }
        }
        Log.e("BMA", "【LoginActivity】验证码登录成功，获取定制数据！");
        CommonDataWebService.getInstance().postCustomizedData(true,
                CustomizedUtil.getInstance().getRequestBody(),
                new MyAppServerTaskCallback<PostCustomizedTask.QueryParams, String, PostCustomizedTask.ResJO>() {
                    @Override
                    public void onSuccess(PostCustomizedTask.QueryParams queryParams, String body, PostCustomizedTask.ResJO resJO) {
                        doActed();
                    }

                    @Override
                    public void onFailure(PostCustomizedTask.QueryParams queryParams, String body, PostCustomizedTask.ResJO resJO) {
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
                });
    }

    /**
     * Waits 1.5 seconds on the main handler before closing the blocking dialog and opening home
     * with the clear-top flag.
     */
    private void doActed() {
        ThreadHelper.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBlockDialog.dismiss();
                ActivityNav.home().startHomeFlagIsClearTop(mActivity);
            }
        }, 1500);
    }

    /**
     * 保存登录信息，并开始启动所有登录后需要的服务，在登录成功后调用
     */
    public static void saveUserInfoAndStartUploadWhenLoginSuc(Context context, String uid,
                                                              String sid, String kartor,
                                                              String mobile) {
        // Static and needing only a Context, so it works without this activity instance. It builds
        // an Account from the server fields and registers it with AppHelper. If registration fails
        // it throws before any follow-up work, so no sync account, profile fetch or stats upload
        // starts for a failed login.
        boolean loginSuc;
        Account account = new Account();
        account.setUserId(uid);
        account.setSessionId(sid);
        account.setKartorNum(kartor);
        account.setMobileNum(mobile);
        loginSuc = AppHelper.getInstance().login(account);
        if (!loginSuc) {
            throw new RuntimeException(
                    context.getString(R.string.callback_RuntimeException_09));
        }

        // Uses the application instance rather than the passed context to create the sync account.
        AccountSyncManager.getInstance().createSyncAccount(KartorApplication.getInstance());

        // The profile request is fire-and-forget; its result goes to a new
        // GetMyInfoTaskCallback_V32 instance, not back here.
        UserWebService.getInstance().getMyInfo_V32(true, new GetMyInfoTaskCallback_V32());

        statsUploadAndStart(context);
    }

    public static void statsUploadAndStart(Context context) {
        KartorStatsUploadService.actionDo(context);
    }

    /**
     * Besides stopping polling, clears the code field so a stale code is not left on screen when
     * the app returns.
     */
    @Override
    protected void onEnterBackground() {
        super.onEnterBackground();
        stopValidationBySms();
        mVerificationCodeEdit.setText("");
    }

    /**
     * Stops SMS polling whenever the screen loses the foreground, including when the SMS composer
     * opens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopValidationBySms();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopValidationBySms();
    }

    /**
     * Only the countdown needs removing here; the SMS loops were already removed by
     * stopValidationBySms in onPause, which runs before onDestroy.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    /**
     * Marks the session timed out, then offers a retry. Choosing the negative button starts a new
     * polling session with a fresh 45-second window; any other choice just closes the dialog.
     */
    private void showRetryDialog() {
        isOutOfTime = true;
        DialogUtils.showAlertDialogChoose(mActivity,
                getString(R.string.text_prompt),
                getString(R.string.verification_overtime),
                getString(R.string.text_cancel),
                getString(R.string.tautology),
                true, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                startSendValidationSms();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Starts one SMS polling session: shows progress, clears the stop flag, records the window
     * start, then posts the watchdog and the first login attempt.
     */
    private void startSendValidationSms() {
        mBlockDialog.setText(getString(R.string.login_progressing));
        mBlockDialog.show();
        // Must be cleared and the start time reset before posting; otherwise the loops would stop
        // at once, or a retry would time out against the old start time.
        isOutOfTime = false;
        mFirstValidateBySmsTime = System.currentTimeMillis();
        mHandler.post(mRunnableOutOfTime);
        mHandler.post(mRunnableValidationBySms);
    }
}
