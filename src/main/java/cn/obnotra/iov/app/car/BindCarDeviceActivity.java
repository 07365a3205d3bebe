/*
 * Screen for entering a vehicle device's ID and SN and binding it to a car, with an optional
 * service-authorization checkbox. onCreate reads the intent (request code, skip mode, car entity,
 * server result) and pre-fills the embedded GetDeviceCodeFragment from the entity. It then sets up
 * the header, the submit label and the checkbox. The checkbox state lives in the mServerImage tag
 * as a Boolean, shared by setNextStepState, the click listener and checkoutForm, and mIsForce
 * locks it. On submit the form is validated, and then either the bind request is sent or, in skip
 * mode, the user moves to the car-info completion screen, whose OK result closes this one too.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.DataVerify;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.NormalURLSpan;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.DeviceBindTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeviceBindTask;
import cn.obnotra.iov.app.webapi.task.QueryBelongTask;
import cn.cstonline.kartor3.R;

public class BindCarDeviceActivity extends BaseActivity {

    /**
     * Holds the ID and SN inputs. It is found by id in onCreate, so the layout must declare it.
     */
    private GetDeviceCodeFragment mGetDeviceCodeFragment;
    /**
     * The car being edited. It is never null after getParameter, which substitutes an empty
     * entity. checkoutForm writes din, dsn and isAuth into it before submitting or navigating.
     */
    private CarEntity mCarEntity;
    /**
     * Nonzero when the caller passed a request code. On a successful bind it decides whether the
     * device ID is returned as a result.
     */
    private int mRequestCode;
    /**
     * Skip mode. It shows a Skip header button and makes the submit button navigate onward instead
     * of sending the bind request.
     */
    private boolean mIsShowHeaderRightBtn;

    @BindView(R.id.add_car_next_step_btn)
    Button mSubmitButton;

    @BindView(R.id.serveAuthor_check)
    ImageView mServerImage;
    @BindView(R.id.serveAuthor_textView)
    TextView mServeAuthorTextView;
    @BindView(R.id.server_layout)
    LinearLayout mServeAuthorLayout;

    /**
     * Set when the server result marks authorization as mandatory. It blocks unchecking and forces
     * isAuth to 1.
     */
    private boolean mIsForce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_car_device_act);
        bindHeaderView();
        // Binding must come before getParameter, because setNextStepState touches the bound views.
        ButterKnife.bind(this);

        mGetDeviceCodeFragment = (GetDeviceCodeFragment) getFragmentManager().findFragmentById(
                R.id.get_device_code_faragment2
        );
        // Order matters here. getParameter may set the checkbox tag to true, and initView fills in
        // false only when no tag is set, so a server preselection survives.
        getParameter();
        updateView();
        initView();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1020006"};
    }

    void getParameter() {
        Intent intent = getIntent();
        mRequestCode = IntentExtra.getRequestCode(intent);
        mIsShowHeaderRightBtn = IntentExtra.getIsShowQuoteBtn(intent);
        mCarEntity = IntentExtra.getCarinfo(intent);
        if (mCarEntity == null) {
            mCarEntity = new CarEntity();
        }

        QueryBelongTask.QueryBelongResJo.Result serverResult = IntentExtra.getServerResult(intent);
        // Applies any server result passed in by the caller. A later result from the fragment
        // callback set in initView can replace it.
        setNextStepState(serverResult);
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.car_bind_text) + getResources().getString(R.string.odb_device_name));
        setPageInfoStatic();
        if (mIsShowHeaderRightBtn) {
            setRightTitle(getString(R.string.skip));
            mSubmitButton.setText(getString(R.string.next_step));
        } else {
            mSubmitButton.setText(getString(R.string.car_bind_confirm));
        }
        // Created here and shown only while the bind request is in flight.
        mBlockDialog = new BlockDialog(mActivity);

        // A new server result from the fragment is applied the same way as the one from the
        // intent.
        mGetDeviceCodeFragment.setOnFragmentCallBackListener(new GetDeviceCodeFragment.FragmentCallBackListener() {
            @Override
            public void fragmentCallback(QueryBelongTask.QueryBelongResJo.Result serverResult) {
                setNextStepState(serverResult);
            }
        });

        mServerImage.setOnClickListener(mListener);
        if (mServerImage.getTag() == null) {
            mServerImage.setTag(false);
        }
    }

    /**
     * With no result or an empty organization, the authorization row is hidden. A nonempty
     * organization shows the row, preselects the checkbox and builds the agreement text. mIsForce
     * is updated only when a result is present, so a null result keeps the previous value.
     */
    private void setNextStepState(QueryBelongTask.QueryBelongResJo.Result serverResult) {
        if (serverResult != null) {
            boolean isForce = serverResult.isForce == 1;
            String organization = serverResult.organization;
            String authUrl = serverResult.authUrl;
            mIsForce = isForce;
            if (!TextUtils.isEmpty(organization)) {
                mServerImage.setTag(true);
                mServerImage.setImageResource(R.drawable.btn_service_author_checked);
                ViewUtils.visible(mServeAuthorLayout);
                setAuthText(organization, authUrl);
            } else {
                ViewUtils.gone(mServeAuthorLayout);
            }
        } else {
            ViewUtils.gone(mServeAuthorLayout);
        }
    }

    private void setAuthText(String text, String authUrl) {
        // Inserts the organization name into the agreement string resource, and the spans below
        // index into this formatted text.
        text = getString(R.string.car_bind_accept_agreement, text);
        SpannableString ss = new SpannableString(text);
        // Colors orange from index 3 up to, but not including, the last space. The last four
        // characters then become a grey, underlined link to authUrl. For a 20-character text the
        // link covers indices 16 to 19.
        ss.setSpan(new ForegroundColorSpan(Color.rgb(0xFF, 0xAE, 0x00)), 3, ss.toString().lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new NormalURLSpan(authUrl), ss.toString().length() - 4, ss.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.rgb(0x99, 0x99, 0x99)), ss.toString().length() - 4, ss.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), ss.toString().length() - 4, ss.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mServeAuthorTextView.setText(ss);
        // LinkMovementMethod lets taps on the URL span reach it; without it the link text does not
        // respond.
        mServeAuthorTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Toggles the Boolean tag and swaps the image to match. When authorization is forced, it shows
     * a notice instead and leaves the state unchanged.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsForce) {
                ToastUtils.show(mActivity, getString(R.string.car_bind_need_right_to_operate));
                return;
            }
            boolean isChecked = (boolean) mServerImage.getTag();
            mServerImage.setImageResource(isChecked ? R.drawable.btn_service_author_normal : R.drawable.btn_service_author_checked);
            mServerImage.setTag(!isChecked);
        }
    };

    /**
     * Pre-fills the fragment from the entity. The ID is set to the entity's din, or to empty when
     * din is empty. The SN is set only when the entity has one, so otherwise the fragment's
     * current SN stays.
     */
    private void updateView() {
        if (mCarEntity != null) {
            String din = mCarEntity.getDin();
            if (MyTextUtils.isNotEmpty(din)) {
                mGetDeviceCodeFragment.setID(din);
            } else {
                mGetDeviceCodeFragment.setID("");
            }
            String dsn = mCarEntity.getDsn();
            if (MyTextUtils.isNotEmpty(dsn)) {
                mGetDeviceCodeFragment.setSN(dsn);
            }
        }
    }

    private boolean isBindKartorBox() {
        if (mCarEntity == null) {
            return false;
        }
        String id = mCarEntity.getDin();
        String sn = mCarEntity.getDsn();
        if (!cn.obnotra.iov.app.httpclient.util.http.util.TextUtils.isEmpty(id)
                && !cn.obnotra.iov.app.httpclient.util.http.util.TextUtils.isEmpty(sn)) {
            return true;
        }
        return false;
    }

    /**
     * Validation also writes the entered values into mCarEntity, so both branches below use the
     * latest input.
     */
    @OnClick(R.id.add_car_next_step_btn)
    void submitClick() {
        if (checkoutForm()) {
            mGetDeviceCodeFragment.hiddenKeyboard();
            if (!mIsShowHeaderRightBtn) {
                submitRequest();
            } else {
                // In skip mode the filled entity goes to the completion screen under request code
                // 1009, and onActivityResult handles the reply.
                ActivityNav.car().startCompleteCarinfoSettingForResult(mActivity,
                        3, true, 1009, mCarEntity, getPageInfo());
            }
        }
    }

    /**
     * Checks the ID, then the SN: first for empty, then for format. It stops at the first failure
     * with an OK dialog and returns true only when both pass. Each value is stored as it passes,
     * so a failed SN check still leaves the new din written.
     */
    private boolean checkoutForm() {
        String id = mGetDeviceCodeFragment.getID();
        if (MyTextUtils.isEmpty(id)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.id_unable_empty));
            return false;
        }
        if (!MyRegExUtils.checkDeviceId(id)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.input_correct_id));
            return false;
        }
        if (mCarEntity != null) {
            mCarEntity.setDin(id);
        }

        String sn = mGetDeviceCodeFragment.getSN();
        if (MyTextUtils.isEmpty(sn)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.sn_unable_empty));
            return false;
        }
        if (!MyRegExUtils.checkDeviceSn(sn)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.input_correct_sn));
            return false;
        }
        if (mCarEntity != null) {
            mCarEntity.setDsn(sn);
        }
        boolean isServerAuthority = (boolean) mServerImage.getTag();
        // Forced authorization counts as authorized even if the tag is false. isAuth is 1 if
        // either holds, else 0.
        mCarEntity.setIsAuth(mIsForce || isServerAuthority ? 1 : 0);
        return true;
    }

    void submitRequest() {
        final String mDin = mCarEntity.getDin();
        final String dsn = mCarEntity.getDsn();
        int isAuth = mCarEntity.getIsAuth();

        // A failed DataVerify check returns before the blocking dialog is shown, so no request is
        // sent.
        if (!DataVerify.checkKartorCard(mActivity, mDin)) {
            return;
        }
        if (!DataVerify.checkKartorPwd(mActivity, dsn)) {
            return;
        }

        mBlockDialog.show();

        CarWebService.getInstance().bindDevice(
                true, mCarEntity.getCarId(), mDin, dsn, isAuth, new DeviceBindTaskCallback() {
                    @Override
                    public void onSuccess(DeviceBindTask.QueryParams query, DeviceBindTask.BodyJO body, DeviceBindTask.ResJO res) {
                        super.onSuccess(query, body, res);
                        // On success the dialog is dismissed, the car list is refreshed and
                        // success is reported.
                        mBlockDialog.dismiss();
                        //更新本地车列表
                        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
                        ToastUtils.showSuccess(mActivity, getString(R.string.car_bind_success) + "！");

                        // The device ID is sent back only when a request code was passed in;
                        // otherwise no result is set here.
                        if (mRequestCode != 0) {
                            Intent data = new Intent();
                            IntentExtra.setDeviceId(data, mDin);
                            setResult(Activity.RESULT_OK, data);
                        }
                        // Finishing is delayed by 1000 ms rather than done at once, so the screen
                        // stays up briefly after the toast.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(DeviceBindTask.QueryParams query, DeviceBindTask.BodyJO body, DeviceBindTask.ResJO res) {
                        super.onFailure(query, body, res);
                        // Every outcome dismisses the blocking dialog, so the screen becomes
                        // usable again after a failure or error.
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, res);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        boolean destroyed = isDestroyedCompat();
                        return !destroyed;
                    }
                });
    }

    /**
     * Clears any entered device data first. The completion screen then receives an entity with
     * empty din and dsn and isAuth 0.
     */
    @OnClick(R.id.header_right_title)
    void rightTextClick() {
        jumpPass();
        ActivityNav.car().startCompleteCarinfoSettingForResult(mActivity,
                3, false, 1009, mCarEntity, getPageInfo());
    }

    public void jumpPass() {
        mGetDeviceCodeFragment.setID("");
        mGetDeviceCodeFragment.setSN("");
        if (mCarEntity != null) {
            mCarEntity.setDin("");
            mCarEntity.setDsn("");
            mCarEntity.setIsAuth(0);
        }
        mGetDeviceCodeFragment.hiddenKeyboard();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For either request code, RESULT_OK passes OK up and closes this screen. Any other result
        // leaves it open.
        switch (requestCode) {
            case 1009:
                if (Activity.RESULT_OK == resultCode) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            case 2074:
                if (Activity.RESULT_OK == resultCode) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }

}
