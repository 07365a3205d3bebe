/*
 * Sets a new login or payment password for the account behind a mobile number verified earlier.
 * The operation type, verification code and number all arrive in the intent. Both password fields
 * drop insertions that hold non-printable characters, show a strength icon as the text changes,
 * and can toggle visible text. Submit checks emptiness, matching, a length range from resources,
 * the allowed character set and a mix of lowercase, uppercase and digits. It then encrypts the
 * password and calls the reset endpoint chosen by the operation type. On success it returns to the
 * account screen.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.AppUtils;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.ResetLoginPwdTask;
import cn.obnotra.iov.app.webapi.task.ResetPayPwdTask;
import cn.cstonline.kartor3.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePasswordActivity extends BaseActivity {

    /**
     * Compared with mOperationType at submit; any other value passes validation but sends no
     * request.
     */
    public static final String UPDATE_PAY_PAW = "update_pay_paw";
    public static final String UPDATE_LOGIN_PAW = "update_login_paw";

    @BindView(R.id.update_password_new_pwd)
    EditText mNewPwd;
    @BindView(R.id.update_password_new_security_level)
    ImageView mNewSecurityLevel;
    @BindView(R.id.update_password_confirm_new_pwd)
    EditText mConfirmPwd;
    @BindView(R.id.update_password_confirm_security_level)
    ImageView mConfirmSecurityLevel;
    /**
     * Read from the intent in onCreate; picks which reset endpoint onSubmitClick calls.
     */
    private String mOperationType;
    private String mVerifyCode;
    private String mMobileNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_password_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);

        Intent intent = getIntent();
        mOperationType = IntentExtra.getRequestMsg(intent);
        mVerifyCode = IntentExtra.getVerify(intent);
        mMobileNo = IntentExtra.getMobileNo(intent);

        initView();
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.password_modify));
        // Shared by both reset requests, shown before each and dismissed in every callback.
        mBlockDialog = new BlockDialog(mActivity, getString(R.string.please_wait));
        // These watchers only filter input; the strength icons are updated separately by the
        // @OnTextChanged methods.
        addEditTextListener(mNewPwd);
        addEditTextListener(mConfirmPwd);
    }

    private void addEditTextListener(final EditText et) {
        if (et == null) {
            return;
        }
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Deletions report count 0 and have nothing to check, so they return early.
                if (count <= 0 || length <= 0) {
                    return;
                }

                boolean isAllVisible = true;
                // Scans the count characters inserted at start. One character outside printable
                // ASCII 0x20-0x7E rejects the whole insertion.
                for(int i = start;i < start + count;i++){
                    final char c = s.charAt(i);
                    if(c < 0x20 || c > 0x7E){
                        isAllVisible = false;
                    }
                }

                // setText re-enters this watcher with start 0 and count equal to the whole text,
                // which is now all printable, so the nested call changes nothing. Example: pasting
                // "c\n" after "ab" is rejected whole, leaving "ab" with the caret at 2.
                if(!isAllVisible){
                    // Removes the inserted characters and puts the caret where they began.
                    et.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, length));
                    et.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnTextChanged(R.id.update_password_new_pwd)
    void newPwdTextChanged(CharSequence s, int start, int before, int count) {
        // Recomputed from the full text on every change, so deleting can also lower the icon.
        int level = passwordSecurityLevels(s.toString());
        mNewSecurityLevel.setImageResource(getSecurityLevelDrawable(level));
    }

    @OnTextChanged(R.id.update_password_confirm_new_pwd)
    void confirmPwdTextChanged(CharSequence s, int start, int before, int count) {
        int level = passwordSecurityLevels(s.toString());
        mConfirmSecurityLevel.setImageResource(getSecurityLevelDrawable(level));
    }

    @OnCheckedChanged(R.id.update_password_new_visibility)
    void newVisibleClick(CompoundButton buttonView, boolean isChecked) {
        changeEditTextPasswordVisible(mNewPwd, isChecked);
    }

    @OnCheckedChanged(R.id.update_password_confirm_new_visibility)
    void confirmVisibleClick(CompoundButton buttonView, boolean isChecked) {
        changeEditTextPasswordVisible(mConfirmPwd, isChecked);
    }

    /**
     * Swaps between visible and masked text and then moves the caret to the end, so the cursor
     * stays after the text.
     */
    private void changeEditTextPasswordVisible(EditText mPwd, boolean isChecked) {
        if (mPwd == null) {
            return;
        }

        if (isChecked) {
            mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        final Editable text = mPwd.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @OnClick(R.id.update_password_submit_btn)
    void onSubmitClick() {
        // Not trimmed; spaces stay and are then rejected by checkPassword, which allows only 33 to
        // 126.
        String tmpNewPWd = mNewPwd.getText().toString();
        String tmpConfirmPwd = mConfirmPwd.getText().toString();

        if (MyTextUtils.isEmpty(tmpNewPWd)) {
            ToastUtils.showFailure(mActivity, getString(R.string.input_new_passw));
        } else if (!tmpConfirmPwd.equals(tmpNewPWd)) {
            ToastUtils.showFailure(mActivity, getString(R.string.twince_passw_no_match));
        } else {
            // Length limits come from integer resources, not constants in code.
            Resources res = getResources();
            int pwdLenMin = res.getInteger(R.integer.login_password_min_length);
            int pwdLenMax = res.getInteger(R.integer.login_password_max_length);

            // The confirm text is tested because it equals the new text at this point. "Abcdefg1"
            // passes the mix check, while "abcdefg1" fails for lack of an uppercase letter.
            if (tmpNewPWd.length() < pwdLenMin || tmpNewPWd.length() > pwdLenMax || !checkPassword(tmpConfirmPwd) || !checkPasswordReg(tmpConfirmPwd)) {
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.update_password_prompt));
                return;
            }

            // The password is encrypted before either request; the plain text is never passed on.
            if (UPDATE_LOGIN_PAW.equals(mOperationType)) {
                modificationLoginPaw(AppUtils.encryptPassword(tmpConfirmPwd));
            } else if (UPDATE_PAY_PAW.equals(mOperationType)) {
                modificationPayPaw(AppUtils.encryptPassword(tmpConfirmPwd));
            }
        }
    }

    /**
     * Accepts only non-empty text of printable ASCII without space, 33 to 126. This is stricter
     * than the input filter, which lets space (0x20) through.
     */
    private boolean checkPassword(String password) {
        if (password == null || password.length() < 1) {
            return false;
        }

        for (char ch : password.toCharArray()) {
            if (ch < 33 || ch > 126) {
                return false;
            }
        }

        return true;
    }

    /**
     * One matcher is reset and switched to each pattern in turn. It returns true only if a
     * lowercase letter, an uppercase letter and a digit each appear somewhere, so "aB3" passes.
     */
    private boolean checkPasswordReg(String password) {
        Pattern lowerPattern = Pattern.compile("[a-z]+");
        Pattern upperPattern = Pattern.compile("[A-Z]+");
        Pattern numberPattern = Pattern.compile("[0-9]+");

        Matcher m = lowerPattern.matcher(password);
        if (m.find()){
            m.reset().usePattern(upperPattern);
            if (m.find()){
                m.reset().usePattern(numberPattern);
                if (m.find()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 请求修改登录密码接口
     *
     * @param loginPaw 登录密码
     */
    private void modificationLoginPaw(String loginPaw) {

        mBlockDialog.show();
        // The number and verification code are the ones passed in the intent; only the new
        // password comes from this screen.
        UserWebService.getInstance().resetLoginPassword(true, mMobileNo, mVerifyCode, loginPaw, new MyAppServerTaskCallback<ResetLoginPwdTask.QueryParams, ResetLoginPwdTask.BodyJO, AppServerResJO>() {
            @Override
            public void onFailure(ResetLoginPwdTask.QueryParams requestValues,
                                  ResetLoginPwdTask.BodyJO response, AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, appServerResJO);
            }

            @Override
            public void onSuccess(ResetLoginPwdTask.QueryParams requestValues,
                                  ResetLoginPwdTask.BodyJO response, AppServerResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showSuccess(mActivity, getString(R.string.save_success));
                // Success goes back to the account screen, clearing the screens above it.
                ActivityNav.user().startMyAccountClearTop(mActivity, mPageInfo);
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed, so late responses are not
                // accepted.
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * 请求修改支付密码接口
     *
     * @param payPaw 支付密码
     */
    private void modificationPayPaw(String payPaw) {
        mBlockDialog.show();
        // Same flow as the login reset, but sends the payment password to the payment reset
        // endpoint.
        UserWebService.getInstance().resetPayPassword(true, mMobileNo, mVerifyCode, payPaw, new MyAppServerTaskCallback<ResetPayPwdTask.QueryParams, ResetPayPwdTask.BodyJO, AppServerResJO>() {
            @Override
            public void onFailure(ResetPayPwdTask.QueryParams requestValues,
                                  ResetPayPwdTask.BodyJO response, AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, appServerResJO);
            }

            @Override
            public void onSuccess(ResetPayPwdTask.QueryParams requestValues, ResetPayPwdTask.BodyJO response, AppServerResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showSuccess(mActivity, getString(R.string.save_success));
                ActivityNav.user().startMyAccountClearTop(mActivity, mPageInfo);
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed, so late responses are not
                // accepted.
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Texts under 8 characters score 1 whatever they contain. Otherwise ASCII digits, ASCII
     * letters and everything else are counted, and a level is scored by how many of the three are
     * present. "abcdefgh" scores 1, "abcd1234" scores 2 and "abc123!@" scores 3.
     */
    private int passwordSecurityLevels(String password) {
        char[] charArraySrc = password.toCharArray();

        if (charArraySrc.length < 8) {
            return 1;
        }

        int digitCount = 0, letterCount = 0, charCount = 0;
        for (char chr : charArraySrc) {
            if (chr > 47 && chr < 58) {
                digitCount++;
            } else if ((chr > 64 && chr < 91) || (chr > 96 && chr < 123)) {
                letterCount++;
            } else {
                charCount++;
            }
        }

        // A product above zero means every counted class is present; the 2 branch needs any two of
        // them.
        if (digitCount * letterCount * charCount > 0) {
            return 3;
        } else if ((letterCount * charCount > 0) || (digitCount * charCount > 0) || (digitCount * letterCount > 0)) {
            return 2;
        } else {
            return 1;
        }

    }

    /**
     * Maps levels 1 to 3 to icons; any other value falls back to the low icon.
     */
    protected int getSecurityLevelDrawable(int securityLevel) {
        switch (securityLevel) {
            case 1:
                return R.drawable.password_grade_low;
            case 2:
                return R.drawable.password_grade_middle;
            case 3:
                return R.drawable.password_grade_high;
            default:
                return R.drawable.password_grade_low;
        }
    }

}
