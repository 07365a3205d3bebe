/*
 * Collects a phone number and a verification code for a host screen, which reads them through
 * getPhone and getCode. The request type set through setReqType decides where the number comes
 * from. Type 2 uses what the user types, and other types use the number passed to setMobileNumber,
 * which shows it masked and locks the field. The get-code button validates the number, checks the
 * network and requests a code behind a blocking dialog. On success it swaps the button for a 60
 * second countdown that restores the button when it ends, and onDetach cancels the timer.
 */
package cn.obnotra.iov.app.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetInvalidationTask;
import cn.cstonline.kartor3.R;

public class GetVerifyCodeFragment extends BaseFragment {
    private BlockDialog mBlockDialog;
    @BindView(R.id.verify_code_edit)
    EditText mVerifyCode;
    @BindView(R.id.phone_num)
    EditText mPhoneNum;
    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;
    @BindView(R.id.get_verify_code_btn)
    Button mGetVerifyCodeBtn;
    @BindView(R.id.time_layout)
    LinearLayout mTimeLayout;
    @BindView(R.id.time_tv)
    TextView mTimeTv;

    /**
     * Null until the first successful code request; onDetach checks for that.
     */
    CountDownTimer vcCountTimer;
    private String mMobileNum;
    /**
     * Sent to the server with the code request and used to pick the phone number source; it stays
     * 0 until setReqType is called.
     */
    private int mReqType;

    public void setReqType(int reqType) {
        mReqType = reqType;
    }

    /**
     * Returned without trimming, unlike the typed number in getPhone.
     */
    public String getCode() {
        return mVerifyCode.getText().toString();
    }

    public String getPhone() {
        // request type 2: the number is typed into the input field
        if (mReqType == 2) {
            return mPhoneNum.getText().toString().trim();
        } else {
            // The number stored by setMobileNumber, or by a type 2 request; it is null if neither
            // has run.
            return mMobileNum;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_verify_code_fragment, container, false);
        ButterKnife.bind(this, view);
        mBlockDialog = new BlockDialog(mActivity);
        // Shows the clear button only while the field holds non-whitespace text.
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (MyTextUtils.isEmpty(s.toString().trim())) {
                    ViewUtils.gone(mCleanBtn);
                } else {
                    ViewUtils.visible(mCleanBtn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * Touches mPhoneNum, so it must run after onCreateView. The field shows a masked form while
     * mMobileNum keeps the full number used in the request.
     */
    public void setMobileNumber(String mMobileNum) {
        this.mMobileNum = mMobileNum;
        if (mMobileNum != null) {
            mPhoneNum.setText(MyTextUtils.getHideMobileNo(mMobileNum));
        }
        // The field is locked and the clear button hidden even when the number is null.
        mPhoneNum.setFocusable(false);
        ViewUtils.gone(mCleanBtn);
    }

    @OnClick(R.id.edit_clear_btn)
    void onCleanClick() {
        // Clearing the text fires onTextChanged, which hides the clear button again.
        mPhoneNum.setText("");
    }

    @OnClick(R.id.get_verify_code_btn)
    public void setGetVerifyCodeBtn() {
        // For type 2 the typed number is copied into mMobileNum before validation, so the request
        // and getPhone use that value.
        if (mReqType == 2) {
            mMobileNum = mPhoneNum.getText().toString().trim();
        }
        // Stops without a request when the number fails the check.
        if (!MyRegExUtils.checkPhoneNum(mMobileNum, mActivity)) {
            return;
        }
        if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.common_text_net_error_check));
            return;
        }
        mBlockDialog.show();
        UserWebService.getInstance().getValidationCode(true, mMobileNum, mReqType, new
                MyAppServerGetTaskCallback<GetInvalidationTask.QueryParams, GetInvalidationTask.ResJO>() {
                    @Override
                    public void onSuccess(GetInvalidationTask.QueryParams queryParams, Void request, GetInvalidationTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // The countdown starts only on success; on failure the server message is
                        // shown and the button stays available.
                        verifyCodeGetCountdown();
                    }

                    @Override
                    public void onFailure(GetInvalidationTask.QueryParams queryParams, Void request, GetInvalidationTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        DialogUtils.showOkAlertDialog(mActivity, resJO.getMsg());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    void verifyCodeGetCountdown() {
        ViewUtils.gone(mGetVerifyCodeBtn);
        ViewUtils.visible(mTimeLayout);
        // Runs 60000 ms with a tick every 1000 ms; onTick truncates the remaining time to whole
        // seconds, so 59400 ms remaining shows 59.
        vcCountTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                mTimeTv.setText(getString(R.string.user_verify_code_resend, String.valueOf(second)));
            }

            @Override
            public void onFinish() {
                // Brings the button back so another code can be requested.
                ViewUtils.visible(mGetVerifyCodeBtn);
                ViewUtils.gone(mTimeLayout);
            }
        }.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling stops later ticks from updating views once the fragment has left its
        // activity.
        if (vcCountTimer != null) {
            vcCountTimer.cancel();
        }
    }
}
