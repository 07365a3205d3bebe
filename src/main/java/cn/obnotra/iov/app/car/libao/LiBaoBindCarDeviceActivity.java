/*
 * Screen for binding a device to a car: it loads the car's details, lets the user pick a model and
 * a fuel grade, reads a device ID and serial from an embedded GetDeviceCodeFragment, and submits
 * them. Submission is two server steps, first updating the car's model, fuel grade and
 * authorization flag, then binding the device; the bind starts only after the update succeeds. A
 * query-belong result, taken from the intent and again from the fragment's callback, decides
 * whether the authorization row is shown, pre-checked and locked. mCarEntity is the shared draft
 * that the form, the dialogs and both requests read and write.
 */
package cn.obnotra.iov.app.car.libao;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.car.GetDeviceCodeFragment;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.NormalURLSpan;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.DeviceBindTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeviceBindTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.QueryBelongTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarNewTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiBaoBindCarDeviceActivity extends BaseActivity {

    @BindView(R.id.edit_car_car_type_text)
    TextView mCarTypeTv;
    @BindView(R.id.edit_car_gasno_text)
    TextView mCarGasnoTv;
    @BindView(R.id.bind_car_device_descript)
    TextView mDescriptText;
    @BindView(R.id.serveAuthor_check)
    ImageView mServerImage;
    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.serveAuthor_textView)
    TextView mServeAuthorTextView;
    @BindView(R.id.server_layout)
    LinearLayout mServeAuthorLayout;
    @BindView(R.id.unbind_layout)
    LinearLayout mUnbindLayout;

    /**
     * Car being edited, device ID used to prefill the fragment, and the caller's request code; a
     * non-zero code makes a successful bind return the device ID as a result.
     */
    private String mCarId;
    private String mDeviceId;
    private int mRequestCode;

    private ViewTipModule mViewTipModule;

    /**
     * Taken from the server result's isForce flag; when true the authorization toggle refuses
     * clicks and checkoutForm always sends authorization as 1.
     */
    private boolean mIsForce = false;

    private GetDeviceCodeFragment mGetDeviceCodeFragment;

    /**
     * Parallel arrays matched by index: mStrings holds the fuel labels shown to the user and mNums
     * the codes stored on the entity.
     */
    private String[] mStrings;
    private String[] mNums;
    /**
     * Code-to-label lookup built from the two arrays in initView.
     */
    private Map<String, String> mGasnoMap;
    /**
     * Draft entity written by the form and dialogs; replaced by the server copy when the detail
     * request succeeds.
     */
    private CarEntity mCarEntity = new CarEntity();
    /**
     * Created on the first fuel-grade click and reused afterwards.
     */
    private CommonActionDialog mGasnoChooseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libao_edit_car_device);
        bindHeaderView();
        // Binding must follow setContentView, and getParameter must follow binding, because
        // setNextStepState touches mServerImage and mServeAuthorLayout.
        ButterKnife.bind(this);
        getParameter();
        initView();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1020007"};
    }

    private void getParameter() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mDeviceId = IntentExtra.getDeviceId(intent);
        mRequestCode = IntentExtra.getRequestCode(intent);
        // The intent's result is applied at once, so the authorization row may already be visible
        // and checked before initView runs.
        QueryBelongTask.QueryBelongResJo.Result result = IntentExtra.getServerResult(intent);
        setNextStepState(result);
    }
    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.car_bind_text) + getResources().getString(R.string.odb_device_name));
        setPageInfoStatic();

        mStrings = getResources().getStringArray(R.array.car_gas_num_list);
        mNums = getResources().getStringArray(R.array.num_list);

        mGasnoMap = new HashMap<String, String>();
        // Codes that are empty, or that have no label at the same index, are skipped. Example:
        // mNums {"", "10", "20"} with three labels maps "10" to the second label and "20" to the
        // third.
        for (int x = 0; x < mNums.length; x++) {
            String num = mNums[x];
            if (MyTextUtils.isNotEmpty(num) && x < mStrings.length) {
                mGasnoMap.put(num, mStrings[x]);
            }
        }

        // Blocks the screen for the whole update-then-bind sequence.
        mBlockDialog = new BlockDialog(mActivity);

        // The fragment comes from the layout; it is seeded with the intent's device ID, and its
        // later server results go through setNextStepState, the same path as the intent's result.
        mGetDeviceCodeFragment = (GetDeviceCodeFragment) getFragmentManager().findFragmentById(R.id.get_device_code_faragment2);
        mGetDeviceCodeFragment.setID(mDeviceId);
        mGetDeviceCodeFragment.setOnFragmentCallBackListener(new GetDeviceCodeFragment.FragmentCallBackListener() {
            @Override
            public void fragmentCallback(QueryBelongTask.QueryBelongResJo.Result result) {
                setNextStepState(result);
            }
        });

        ViewUtils.visible(mMainLayout);
        requestData();
        // Wraps mMainLayout and mUnbindLayout to show success or failure states; its retry
        // callback reruns requestData.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mUnbindLayout,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        requestData();
                    }
                });

        mServerImage.setOnClickListener(mListener);
        // Keep the checked state already set from the intent's server result
        if (mServerImage.getTag() == null) {
            // The tag carries the check state as a Boolean that the click listener and
            // checkoutForm cast, so it is given a value here when the server result has not set
            // one.
            mServerImage.setTag(false);
        }
    }

    /**
     * Toggles the authorization image and its Boolean tag; when authorization is forced it only
     * shows a toast and leaves both unchanged.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsForce) {
                ToastUtils.show(mActivity, getString(R.string.car_bind_need_right_to_operate));
                return;
            }
            boolean isChecked = (boolean) mServerImage.getTag();
            // Example: a tag of true switches to the normal image and stores false.
            mServerImage.setImageResource(isChecked ? R.drawable.btn_service_author_normal : R.drawable.btn_service_author_checked);
            mServerImage.setTag(!isChecked);
        }
    };

    private void requestData() {
        // Loads the car's detail; a missing result body is treated like a server failure with
        // "error_1", and a thrown error shows "error_2". acceptResp discards responses once the
        // activity is destroyed.
        CarWebService.getInstance().getUserCarDetail(true, mCarId,
                new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams query,
                                          Void body,
                                          GetUserCarDetailTask.ResJO result) {

                        if (result.result != null) {
                            mViewTipModule.showSuccessState();
                            mCarEntity = result.result;
                            updateView(result.result);
                        } else {
                            mViewTipModule.showFailState("error_1");
                        }
                    }

                    @Override
                    public void onFailure(GetUserCarDetailTask.QueryParams query,
                                          Void body,
                                          GetUserCarDetailTask.ResJO resJO) {
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable error) {
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void updateView(CarEntity myCarEntity) {
        // A null entity leaves every field as it was.
        if (myCarEntity == null) {
            return;
        }
        setCarTypeName(myCarEntity.getModel());
        setCarGasNo(myCarEntity.getGasno());

        String deviceName = getResources().getString(R.string.odb_device_name);
        mDescriptText.setText(getString(R.string.why_bind, deviceName));
    }

    private void setCarTypeName(String model) {
        mCarTypeTv.setText(model);
    }

    /**
     * Maps a server fuel code to its label; an unknown code shows the label stored under "93", and
     * a null code leaves the text unchanged. Example: code "30" absent from the map falls back to
     * mGasnoMap.get("93").
     */
    private void setCarGasNo(String gasNo) {
        if (gasNo != null) {
            String gasNoText = mGasnoMap.get(gasNo);
            if (gasNoText == null) {
                gasNoText = mGasnoMap.get("93");
            }
            mCarGasnoTv.setText(gasNoText);
        }
    }

    @OnClick(R.id.bind_car_device_descript)
    void deviceDescriptClick() {
        ActivityNav.common()
                .startCommonWebView(mActivity, WebViewUrl.getBindDeviceIntroducePageUrl(), null);
    }

    @OnClick(R.id.edit_car_car_type_text)
    void onCarTypeClick() {
        // Request code 1004 is matched in onActivityResult to read back the chosen model.
        ActivityNav.car().startTypeChoose(mActivity, 1004, mPageInfo);
    }

    @OnClick(R.id.edit_car_gasno_text)
    void onCarGasnoClick() {
        if (mGasnoChooseDialog == null) {
            mGasnoChooseDialog = new CommonActionDialog(mActivity);
            mGasnoChooseDialog.setTopPrompt(getString(R.string.car_edit_gasno_tips));
            List<ActionDialogAdapter.FontColor> fontColorList = new ArrayList<>();
            for (int x = 0; x < mStrings.length; x++) {
                // Rows are added in mStrings order, so a clicked position indexes both mStrings
                // and mNums.
                fontColorList.add(new ActionDialogAdapter.FontColor(mStrings[x]));
            }
            mGasnoChooseDialog.addDialogContent(fontColorList);
            mGasnoChooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    if (mGasnoChooseDialog.isShowing()) {
                        mGasnoChooseDialog.dismiss();
                    }
                    // The code goes onto the entity for the update request while the label goes to
                    // the view.
                    String gasnoNumStr = mNums[position];
                    String gasnoStr = mStrings[position];
                    mCarGasnoTv.setText(gasnoStr);
                    if (mCarEntity != null) {
                        mCarEntity.setGasno(gasnoNumStr);
                    }
                }
            });
        }
        mGasnoChooseDialog.show();
    }

    /**
     * Validates the device ID, then the serial, then the car type, stopping at the first failure
     * with an alert. Each valid ID and serial is written into mCarEntity as din and dsn as it
     * passes, so an earlier field may be stored even when a later one fails. Only when all checks
     * pass is isAuth set, to 1 if forced or checked and 0 otherwise.
     */
    private boolean checkoutForm() {

        String deviceID = mGetDeviceCodeFragment.getID();
        if (MyTextUtils.isEmpty(deviceID)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.id_unable_empty));
            return false;
        }
        if (MyRegExUtils.checkDeviceId(deviceID)) {
            if (null != mCarEntity) {
                mCarEntity.setDin(deviceID);
            }
        } else {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.input_correct_id));
            return false;
        }

        String sn = mGetDeviceCodeFragment.getSN();
        if (MyTextUtils.isEmpty(sn)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.sn_unable_empty));
            return false;
        }
        if (MyRegExUtils.checkDeviceSn(sn)) {
            if (null != mCarEntity) {
                mCarEntity.setDsn(sn);
            }
        } else {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.input_correct_sn));
            return false;
        }

        // The car type is checked through the displayed text, not through the entity's model ID.
        if (MyTextUtils.isEmpty(mCarTypeTv.getText().toString().trim())) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.car_type_empty_prompt));
            return false;
        }

        mCarEntity.setIsAuth((mIsForce || (boolean) mServerImage.getTag()) ? 1 : 0);

        return true;
    }

    @OnClick(R.id.submit_button)
    void submitClick() {
        if (checkoutForm()) {
            if (mGetDeviceCodeFragment != null) {
                // The keyboard is hidden before the blocking dialog and network work start.
                mGetDeviceCodeFragment.hiddenKeyboard();
            }
            updateCarData();
        }
    }

    /**
     * Sends only the car ID, model ID, fuel code and authorization flag in a fresh entity. The
     * block dialog stays up through a successful update; requestBind's callbacks dismiss it.
     */
    private void updateCarData() {
        mBlockDialog.show();
        CarEntity carEntity = new CarEntity();
        carEntity.setCarId(mCarId);
        carEntity.setModelId(mCarEntity.getModelId());
        carEntity.setGasno(mCarEntity.getGasno());
        //修改车辆授权状态
        carEntity.setIsAuth(mCarEntity.getIsAuth());
        CarWebService.getInstance().updateCar(true, carEntity,
                new MyAppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(UpdateCarNewTask.QueryParams invokeParams, UpdateCarNewTask.ReqBodyJO reqBodyJO, AppServerResJO result) {
                requestBind();
            }

            @Override
            public void onFailure(UpdateCarNewTask.QueryParams invokeParams, UpdateCarNewTask.ReqBodyJO reqBodyJO, AppServerResJO result) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, result);
            }

            @Override
            public void onError(Throwable error) {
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
     * Second step, run only after a successful update: binds the din and dsn stored by
     * checkoutForm along with the authorization flag.
     */
    void requestBind() {
        CarWebService.getInstance().bindDevice(true,
                mCarId,
                mCarEntity.getDin(), mCarEntity.getDsn(), mCarEntity.getIsAuth(),
                new DeviceBindTaskCallback() {

                    @Override
                    public void onSuccess(DeviceBindTask.QueryParams query, DeviceBindTask.BodyJO body, DeviceBindTask.ResJO result) {
                        super.onSuccess(query, body, result);
                        mBlockDialog.dismiss();
                        // The car list refresh uses its own callback and is not awaited before the
                        // toast and finish.
                        CarWebService.getInstance().getMyCarList(true,
                                new GetMyCarListTaskCallback());

                        ToastUtils.showSuccess(mActivity, getString(R.string.car_bind_success)+"！");
                        // Only a caller that passed a request code gets the new device ID back as
                        // the result.
                        if (mRequestCode != 0) {
                            Intent intent = new Intent();
                            IntentExtra.setDeviceId(intent, mCarEntity.getDin());
                            setResult(RESULT_OK, intent);
                        }
                        // Finishes one second after success, leaving the success toast on screen
                        // during that delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(DeviceBindTask.QueryParams query, DeviceBindTask.BodyJO body, DeviceBindTask.ResJO result) {
                        super.onFailure(query, body, result);
                        mBlockDialog.dismiss();
                        //绑定失败
                        ToastUtils.showFailure(mActivity, result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the model chooser's result; a cancelled choice changes nothing.
        if (1004 == requestCode && resultCode == RESULT_OK) {

            String modelId = IntentExtra.getModelId(data);
            mCarEntity.setModelId(modelId);
            String modelName = IntentExtra.getModelName(data);
            mCarEntity.setModel(modelName);
            String typeName = IntentExtra.getTypeName(data);
            // When no type name comes back, the model name just stored is shown instead.
            if (typeName == null) {
                typeName = mCarEntity.getModel();
            }
            setCarTypeName(typeName);
            String fuelType = IntentExtra.getFuelType(data);
            // A null fuel type keeps the entity's current code and the shown gas label.
            if (fuelType != null) {
                mCarEntity.setGasno(fuelType);//准备给车辆字段赋值(后续使用)
            }
            // Refreshes the label even when the fuel type is null, so the shown grade tracks the
            // entity's current code.
            setCarGasNo(mCarEntity.getGasno());
        }
    }

    /**
     * A non-empty organization shows the authorization row, pre-checked, with its agreement link;
     * an empty organization or a null result hides it. mIsForce changes only for a non-null
     * result. Each call with an organization re-checks the box, whatever the user chose before.
     */
    private void setNextStepState(QueryBelongTask.QueryBelongResJo.Result result) {
        if (result != null) {
            boolean force = (result.isForce == 1);
            String organization = result.organization;
            String authUrl = result.authUrl;
            mIsForce = force;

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

    /**
     * Colors the text from index 3 up to the last space in orange, then makes the last four
     * characters a grey underlined link to authUrl. Example: for a 20-character text whose last
     * space is at index 15, orange covers 3 to 14 and the link covers 16 to 19.
     */
    private void setAuthText(String organization, String authUrl) {
        String authText = getString(R.string.car_bind_accept_agreement, organization);
        SpannableString span = new SpannableString(authText);
        span.setSpan(new ForegroundColorSpan(Color.rgb(255, 174, 0)),
                3,
                span.toString().lastIndexOf(" "),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new NormalURLSpan(authUrl),
                span.toString().length() - 4,
                span.toString().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ForegroundColorSpan(Color.rgb(153, 153, 153)),
                span.toString().length() - 4,
                span.toString().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new UnderlineSpan(),
                span.toString().length() - 4,
                span.toString().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mServeAuthorTextView.setText(span);
        // The link movement method is what lets the URL span react to taps.
        mServeAuthorTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
