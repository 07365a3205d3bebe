/*
 * Second step of changing the bound mobile number: the screen shows the number passed in the
 * intent, counts down before a new verification code may be requested, and sends the entered code
 * with that number to update it on the server. onCreate starts a 60-second countdown that hides
 * the request button, and setGetVerifyCodeBtn asks for a new code and restarts the countdown on
 * success. next checks that the code is not blank and calls verity, whose success path runs
 * success; success stores the number in the temporary user info and sets flag so back navigation
 * skips the leave dialog. BlockDialog is shown before each request and dismissed in each
 * onSuccess, onFailure and onError.
 */
package cn.obnotra.iov.app.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.UserInfoData;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateMobileNumTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetInvalidationTask;
import cn.obnotra.iov.app.webapi.task.UpdateMobileNumTask;
import cn.cstonline.kartor3.R;

public class GetVerityCodeUpdateMobileActivity extends BaseActivity {

    /**
     * Bound fields are not private because GetVerityCodeUpdateMobileActivity_ViewBinding assigns
     * them directly.
     */
    @BindView(R.id.verify_code_edit)
    EditText mVerifyCode;
    @BindView(R.id.get_verify_code_btn)
    Button mGetVerifyCodeBtn;
    /**
     * Read from the intent in onCreate; shown in mMobileTv, sent with both the code request and
     * the update, and written to the temporary user info on success.
     */
    private String mMobileNum;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.new_mobile_no)
    TextView mMobileTv;
    @BindView(R.id.varity_layout)
    LinearLayout varityLayout;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;

    private BlockDialog mBlockDialog;

    private ViewTipModule mViewTipModule;
    /**
     * Kept so onDestroy can cancel the running countdown; each call to verifyCodeGetCountdown
     * replaces it with a new timer.
     */
    CountDownTimer vcCountTimer;

    /**
     * Returns the raw text of the code field; next checks a trimmed copy for emptiness, but verity
     * receives this untrimmed value.
     */
    public String getCode() {
        return mVerifyCode.getText().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_mobile_verity_activity);
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.modify_bind_phone));

        mBlockDialog = new BlockDialog(mActivity);
        mMobileNum = IntentExtra.getMobileNo(getIntent());
        mMobileTv.setText(mMobileNum);
        mViewTipModule = new ViewTipModule(mActivity, mainLayout,
                varityLayout, null);
        mViewTipModule.showSuccessState();

        // The countdown starts at once, so the request button stays hidden for the first 60
        // seconds after the screen opens.
        verifyCodeGetCountdown();

    }

    @OnClick(R.id.get_verify_code_btn)
    public void setGetVerifyCodeBtn() {
        // Without a network connection an alert is shown and no request is sent.
        if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            DialogUtils.showOkAlertDialog(mActivity,
                    getString(R.string.common_text_net_error_check));
            return;
        }
        mBlockDialog.show();
        // Only a successful reply restarts the countdown; on failure the server message is shown
        // in an alert and the button stays visible.
        UserWebService.getInstance().getValidationCode(
                true, mMobileNum, 2, new MyAppServerGetTaskCallback<GetInvalidationTask.QueryParams, GetInvalidationTask.ResJO>() {

                    @Override
                    public void onSuccess(GetInvalidationTask.QueryParams queryParams,
                                          Void aVoid, GetInvalidationTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        verifyCodeGetCountdown();
                    }

                    @Override
                    public void onFailure(GetInvalidationTask.QueryParams queryParams,
                                          Void aVoid, GetInvalidationTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        DialogUtils.showOkAlertDialog(mActivity, resJO.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity is destroyed, so the callback can drop a
                        // response that arrives after the screen is gone.
                        return !isDestroyedCompat();
                    }

                }
        );

    }

    /**
     * Hides the request button and shows mTimeTv, then counts 60 seconds in 1-second ticks;
     * onFinish swaps the two views back.
     */
    void verifyCodeGetCountdown() {
        ViewUtils.gone(mGetVerifyCodeBtn);
        ViewUtils.visible(mTimeTv);
        vcCountTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining, truncated by integer division: 59400 ms becomes 59, so
                // the label reads 59 followed by the seconds string.
                int countMinutes = (int) (millisUntilFinished / 1000);
                mTimeTv.setText(String.valueOf(countMinutes)
                        + getString(R.string.common_text_data_second));
            }

            @Override
            public void onFinish() {
                ViewUtils.visible(mGetVerifyCodeBtn);
                ViewUtils.gone(mTimeTv);

            }
        };

        vcCountTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from touching views after the activity
        // is destroyed.
        if (vcCountTimer != null) {
            vcCountTimer.cancel();
        }
    }

    @OnClick(R.id.indentify_mobile_next)
    void next() {
        // A code of only spaces counts as empty and shows an alert instead of calling verity.
        if (MyTextUtils.isEmpty(mVerifyCode.getText().toString().trim())) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.user_verify_code_input));
            return;
        }
        verity(mMobileNum, getCode());

    }

    private void verity(String phoneNo, String code) {
        mBlockDialog.show();
        // Each override calls super first, so the base callback's own handling runs before the
        // dialog is dismissed.
        UserWebService.getInstance().updateMobileNum(true, phoneNo, code, new UpdateMobileNumTaskCallback() {
            @Override
            public void onSuccess(UpdateMobileNumTask.QueryParams queryParams, UpdateMobileNumTask.BodyJO bodyJo, AppServerResJO appServerResJO) {
                super.onSuccess(queryParams, bodyJo, appServerResJO);
                mBlockDialog.dismiss();
                success();
            }

            @Override
            public void onFailure(UpdateMobileNumTask.QueryParams queryParams, UpdateMobileNumTask.BodyJO bodyJo, AppServerResJO appServerResJO) {
                super.onFailure(queryParams, bodyJo, appServerResJO);
                mBlockDialog.dismiss();
                // On failure the server message is shown as a toast and flag stays 0, so back
                // still asks before leaving.
                ToastUtils.show(mActivity, appServerResJO.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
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
     * 0 until success sets it to 1, after which backOperation navigates straight on instead of
     * showing the leave dialog; nothing sets it back to 0.
     */
    private int flag;

    private void success() {
        hideKeybord();
        mViewTipModule.showSuccessNoDataStatusWithMain("", getString(R.string.update_mobile_success), getString(R.string.confirm), R.drawable.tip_no_data_happy, new ViewTipModule.BtnClickCallback() {
            @Override
            public void btnClick() {
                ActivityNavUser.getInstance().startBindMobileNoUpdateCleanTop(mActivity, mPageInfo);
            }
        });
        setLeftTitleHideIcon(getString(R.string.close));

        // The temporary user info is read, given the new number and written back as a whole.
        UserInfo tempInfo = UserInfoData.getInstance(mActivity).getTempUserInfo();
        tempInfo.setMobileNum(mMobileNum);
        UserInfoData.getInstance(mActivity).updateTempUserInfo(tempInfo);
        flag = 1;

    }

    @Override
    protected void onBackBtnClick() {
        backOperation();
    }

    @Override
    public void onBackPressed() {
        backOperation();
    }


    private void backOperation() {
        // After a successful update, leaving goes to the bind-mobile screen instead of back to the
        // previous page.
        if (flag == 1) {
            ActivityNavUser.getInstance().startBindMobileNoUpdateCleanTop(mActivity, mPageInfo);
        } else {

            DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip),
                    getString(R.string.leave_activity),
                    getString(R.string.cancel_tv), getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the negative button leaves: it finishes the activity, hides the
                            // keyboard and plays a left-to-right slide; any other button just
                            // closes the dialog.
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                GetVerityCodeUpdateMobileActivity.this.finish();
                                ViewUtils.hideSoftInput(mActivity);
                                overridePendingTransition(R.anim.slide_in_left,
                                        R.anim.slide_out_right);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
        }

    }

    private void hideKeybord() {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; the window
        // token comes from the view that currently has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
