/*
 * Collects a new mobile number and asks the server to send a verification code to it. A text
 * watcher enables the next button only while the trimmed input is 11 characters long. On click,
 * next() validates the number and shows a confirm dialog with the number grouped as 3-4-4.
 * Confirming calls verityMobile(), which checks the network and shows the shared block dialog
 * while the request runs. On success it opens the verification screen with the same number.
 */
package cn.obnotra.iov.app.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetInvalidationTask;
import cn.cstonline.kartor3.R;

import java.util.HashSet;
import java.util.Set;

public class UpdateMobileNoInputActivity extends BaseActivity {


    /**
     * Null until ButterKnife.bind in onCreate fills it; initView and the click handlers rely on it
     * being bound.
     */
    @BindView(R.id.input_mobile_no_et)
    EditText inputMobileNoEt;

    @BindView(R.id.input_mobile_no_next)
    Button inputMobileNoBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_mobile_input_no_activity);
        bindHeaderView();

        setLeftTitle();
        setHeaderTitle(getString(R.string.modify_bind_phone));

        // Must follow setContentView, because binding looks up the views in the inflated layout;
        // initView below uses the bound fields, so it has to come after this.
        ButterKnife.bind(mActivity);

        // Shared by verityMobile, which shows it before the request and dismisses it in every
        // callback.
        mBlockDialog = new BlockDialog(mActivity);
        initView();
    }

    private void initView() {
        // Starts disabled so an empty field cannot proceed until the watcher sees exactly 11
        // characters.
        inputMobileNoBt.setEnabled(false);

        inputMobileNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the trimmed length is tested, not the content. For example " 12345678901 "
                // trims to 11 characters and enables the button, but "abcdefghijk" would too;
                // next() does the real format check.
                String mobileNo = s.toString().trim();
                if (mobileNo.length() == 11) {
                    inputMobileNoBt.setEnabled(true);
                } else {
                    inputMobileNoBt.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick(R.id.input_mobile_no_next)
    void next() {
        // Re-reads and trims the field at click time instead of trusting the watcher's last state.
        final String mobileNo = inputMobileNoEt.getText().toString().trim();

        // An empty or rejected number shows a one-button alert and returns, so no dialog or
        // request follows.
        if (MyTextUtils.isEmpty(mobileNo) || !MyRegExUtils.checkMobile(mobileNo)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.input_correct_mobile_num));
            return;
        }

        // The message embeds formatMobileNo(mobileNo), so the user sees the grouped number before
        // any code is sent.
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.confirm_mobile_num),
                getString(R.string.send_verity_code_to_mobile, formatMobileNo(mobileNo)),
                getString(R.string.confirm), getString(R.string.cancel_tv),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either button closes the dialog; only the positive one goes on to
                        // request the code, and cancel just returns to editing.
                        dialog.dismiss();
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                verityMobile();
                                break;
                        }
                    }
                }
        );
    }

    private boolean isAllDuplication(String s) {
        char[] charArray = s.toCharArray();

        Set<Character> charSet = new HashSet<>();
        for (char c : charArray) {
            charSet.add(c);
        }

        if (charSet.size() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Splits an 11-character number into 3-4-4 groups with spaces, so "12345678901" becomes "123
     * 4567 8901". Any other length returns the error string resource instead of a number.
     */
    private String formatMobileNo(String mobileNo) {
        StringBuilder stringBuilder = new StringBuilder();
        if (mobileNo.length() == 11) {
            stringBuilder.append(mobileNo.substring(0, 3)).append(" ")
                    .append(mobileNo.substring(3, 7)).append(" ")
                    .append(mobileNo.substring(7, 11));
        } else {
            return getString(R.string.number_phone_error);
        }

        return stringBuilder.toString();
    }

    /**
     * 请求服务端获取验证码
     */
    private void verityMobile() {
        // Read again here because the field may have changed between the confirm dialog opening
        // and the positive click.
        final String mobileNum = inputMobileNoEt.getText().toString().trim();

        // Checked before the block dialog is shown, so an offline device gets an alert and no
        // spinner is left up.
        if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.check_network_connection));
            return;
        }

        // Every callback below dismisses it; a new outcome path must dismiss it too or the screen
        // stays blocked.
        mBlockDialog.show();

        UserWebService.getInstance().getValidationCode(true,
                mobileNum, 2, new MyAppServerGetTaskCallback<GetInvalidationTask.QueryParams, GetInvalidationTask.ResJO>() {
                    @Override
                    public void onFailure(GetInvalidationTask.QueryParams requestValues,
                                          Void response, GetInvalidationTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // Shows the server's own message from resJO rather than a fixed string.
                        DialogUtils.showOkAlertDialog(mActivity, resJO.getMsg());
                    }

                    @Override
                    public void onSuccess(GetInvalidationTask.QueryParams requestValues,
                                          Void response, GetInvalidationTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // Passes the same number that was sent to the server, plus the page info,
                        // to the verification step.
                        ActivityNav.user().startUpdateMobileGetVerity(mActivity, mobileNum, mPageInfo);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity reports itself destroyed, so responses
                        // arriving after the screen is gone are not accepted.
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{
                "1910004",
        };
    }

}
