/*
 * Runs the add-car screen: it collects a plate, a fuel grade, an outline image and, in one view
 * status, a device ID and SN typed into an embedded fragment. onCreate reads the view status, car
 * entity and authorization result from the intent, builds the fuel lookup tables and wires the
 * listeners; each onResume then copies the entity's values back into the widgets. The confirm
 * button validates the form into mCarEntity, then either opens manual model selection or asks the
 * server for a model by plate and moves on when one is found. The screens it launches report back
 * through request codes 1005, 1008, 1009 and 4900, which either store a new outline or finish this
 * screen. mIsForce, set from the authorization result, locks the authorization checkbox and forces
 * the authorization flag on.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.NumberKeyListener;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.NormalURLSpan;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarModelByPlateTask;
import cn.obnotra.iov.app.webapi.task.QueryBelongTask;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddNewCarActivity extends BaseActivity {

    /**
     * View status values read by setViewStatus, checkoutForm and nextStep: 1 shows the device code
     * area and requires ID and SN, 2 hides that area, and 3 also hides it but makes nextStep open
     * the device binding guide instead of the info completion screen.
     */
    public final static int REGIST_OF_HBOX_VIEW = 1;
    public final static int REGIST_OF_NBOX_VIEW = 2;
    public final static int LOGIN_OF_VIEW = 3;
    @BindView(R.id.get_device_code_area)
    View mDeviceCodeArea;
    @BindView(R.id.add_car_base_info_title)
    TextView mBaseInfoTitle;
    @BindView(R.id.add_car_extra_info_area)
    View mCarExtraInfoArea;
    @BindView(R.id.add_car_edit_car_oil_layout)
    FullHorizontalButton mEditCarGasnoTv;
    @BindView(R.id.edit_car_plate_layout)
    LinearLayout plateLayout;
    @BindView(R.id.plate_icon)
    CheckBox mPlateIcon;
    @BindView(R.id.plate_tv)
    TextView plateProvinceTv;
    @BindView(R.id.add_car_shape_image)
    ImageView mAddCarShapeImage;
    @BindView(R.id.server_layout)
    LinearLayout mServerLayout;
    @BindView(R.id.serveAuthor_check)
    ImageView mServerImage;
    @BindView(R.id.serveAuthor_textView)
    TextView mServeAuthorTextView;
    @BindView(R.id.no_plate_check)
    CheckBox mCheckBox;
    @BindView(R.id.new_energy_car_plate_prompt_iv)
    ImageView mNewEnergyCarPlatePromptIv;
    @BindView(R.id.edit_car_plate_text)
    EditText mEditCarPlateText;
    /**
     * Comes from the intent in initData and is rewritten by setViewStatus.
     */
    private int mViewStatus;
    /**
     * Never null after initData. checkoutForm and the plate lookup callback fill it in, and it is
     * passed to every screen launched from here.
     */
    private CarEntity mCarEntity;
    private GetDeviceCodeFragment mGetDeviceCodeFragment;
    /**
     * mStrings (display labels) and mNums (fuel codes) are parallel by index. mGasnoMap maps a
     * code to its label, and the chooser dialog's item position indexes both arrays.
     */
    private String[] mStrings;
    private Map<String, String> mGasnoMap;
    private String[] mNums;
    private CommonActionDialog mGasnoChooseDialog;
    /**
     * True when the authorization result demands authorization: the checkbox then cannot be
     * toggled and checkoutForm always sets isAuth to 1.
     */
    private boolean mIsForce = false;
    /**
     * Set only after updateView in onResume. Text written by the first updateView can fire the
     * plate watcher, and this flag keeps that from showing the new-energy toast.
     */
    private boolean isResume;

    /**
     * 普通车牌软键盘
     */
    NumberKeyListener normalPlateListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
                    .toCharArray();
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT;
        }
    };

    /**
     * 车牌输入满7位时提示新能源车牌
     */
    private TextWatcher mCarPlateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable cs) {
            // Normal plates have a length filter of 7, so this branch runs only when the field is
            // full: the icon is shown and the toast is attempted.
            if (cs.length() == 7) {
                ViewUtils.visible(mNewEnergyCarPlatePromptIv);
                newEnergyCarPlatePrompt();
            } else {
                ViewUtils.gone(mNewEnergyCarPlatePromptIv);
            }
        }
    };

    /**
     * Toggles the authorization checkbox. Its checked state is held as a Boolean in the image
     * view's tag, and the icon is swapped to match.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsForce) {
                ToastUtils.show(mActivity, mActivity.getString(R.string.car_bind_need_right_to_operate));
                return;
            }
            // The tag is always a Boolean here: setNextStepState may have set it to true, and
            // initView sets false only when it is still null.
            boolean isSelect = (boolean) mServerImage.getTag();
            if (isSelect) {
                mServerImage.setImageResource(R.drawable.btn_service_author_normal);
            } else {
                mServerImage.setImageResource(R.drawable.btn_service_author_checked);
            }
            mServerImage.setTag(!isSelect);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views inside it.
        setContentView(R.layout.car_add_new_car_act);

        bindHeaderView();
        ButterKnife.bind(this);

        // initData must follow bind because setNextStepState touches mServerImage. It must also
        // precede initView, which needs mViewStatus, mCarEntity and the fuel arrays.
        initData();
        initView();

        // Created last. It is shown only while the plate-to-model request in nextStepClick is
        // running.
        mBlockDialog = new BlockDialog(mActivity, getString(R.string.loading));
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[] {"1020001"};
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a value changed in onActivityResult (for example a new outline
        // URL from request 1005) is displayed when the user comes back.
        updateView();
        isResume = true;
    }

    private void initData() {
        final Intent intent = getIntent();
        mViewStatus = IntentExtra.getViewStatus(intent);
        mCarEntity = IntentExtra.getCarinfo(intent);
        // Replaced with an empty entity so that later code can read and write it without null
        // checks.
        if (mCarEntity == null) {
            mCarEntity = new CarEntity();
        }
        setNextStepState(IntentExtra.getServerResult(intent));
        initGasoline();
    }

    private void initView() {
        setPageInfoStatic();

        //标题
        setLeftTitle();

        //ID SN 设备编号
        mGetDeviceCodeFragment = ((GetDeviceCodeFragment) getFragmentManager().findFragmentById(R.id.get_device_code_faragment));

        //初始化视图
        setViewStatus(mViewStatus, mCarEntity);

        // Each new belong-query result from the fragment goes back through setNextStepState, which
        // may change mIsForce and show or hide the authorization area.
        mGetDeviceCodeFragment.setOnFragmentCallBackListener(new GetDeviceCodeFragment.FragmentCallBackListener() {
            @Override
            public void fragmentCallback(QueryBelongTask.QueryBelongResJo.Result result) {
                setNextStepState(result);
            }
        });

        //授权服务勾选
        mServerImage.setOnClickListener(mListener);
        // Keeps a true value that setNextStepState may already have stored during initData.
        if (mServerImage.getTag() == null) {
            mServerImage.setTag(false);
        }

        plateProvinceTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The plate watcher is removed first, and setPlateLengthLimit re-adds it only for
                // normal plates. This stops it from being registered twice.
                mEditCarPlateText.removeTextChangedListener(mCarPlateWatcher);
                setPlateLengthLimit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 设置车牌输入限制
        mEditCarPlateText.addTextChangedListener(mCarPlateWatcher);
        // Writes the province text, which fires the watcher above and so applies the first length
        // limit and hint.
        getLocalProvince();

        //初始化车辆油标号选择对话框
        initGasnoChooseDialog();
    }

    private void getLocalProvince() {
        // Fallback used when no location is stored or the stored address has a blank province.
        // Either value is shortened through CityData before display.
        String province = "重庆";
        GeoCodingAddressDO mLocationData = SharedPreferencesUtils.getLocationData(mActivity);
        if (mLocationData != null) {
            // The returned address is used without a null check whenever location data exists.
            CityData.Address address = CityData.getInstance(getApplicationContext()).getAddress(mLocationData);
            if (MyTextUtils.isNotBlank(address.province)) {
                province = address.province;
            }
        }

        plateProvinceTv.setText(CityData.getInstance(mActivity).getProvinceShort(province));
    }

    /**
     * Fills the code-to-label map. An empty code is skipped, and so is a code whose index has no
     * label: with 4 codes and 3 labels, the fourth code is dropped.
     */
    private void initGasoline() {
        //获取汽油标号数据
        mStrings = getResources().getStringArray(R.array.car_gas_num_list);
        mNums = getResources().getStringArray(R.array.num_list);
        mGasnoMap = new HashMap<>();
        for (int i = 0; i < mNums.length; i++) {
            String key = mNums[i];
            if (MyTextUtils.isNotEmpty(key) && i < mStrings.length) {
                mGasnoMap.put(key, mStrings[i]);
            }
        }
    }

    /**
     * True only when both the device ID and the SN are non-empty. The result is passed to the info
     * completion screen in nextStep.
     */
    private boolean isBindKartorBox() {
        if (mCarEntity == null) {
            return false;
        }
        String din = mCarEntity.getDin();
        String dsn = mCarEntity.getDsn();
        return !TextUtils.isEmpty(din) && !TextUtils.isEmpty(dsn);
    }

    /**
     * Status 2 has no break and falls into default. Both hide the same views, so the outcome
     * matches the default case.
     */
    private void setViewStatus(int viewStatus, CarEntity carinfo) {
        mViewStatus = viewStatus;
        switch (mViewStatus) {
            case REGIST_OF_HBOX_VIEW:
                ViewUtils.gone(mCarExtraInfoArea);
                ViewUtils.visible(mDeviceCodeArea, mBaseInfoTitle);
                if (carinfo != null) {
                    mGetDeviceCodeFragment.setID(carinfo.getDin());
                    mGetDeviceCodeFragment.setSN(carinfo.getDsn());
                }
                break;
            case REGIST_OF_NBOX_VIEW:
                ViewUtils.gone(mDeviceCodeArea, mBaseInfoTitle, mCarExtraInfoArea);
            default:
                ViewUtils.gone(mDeviceCodeArea, mBaseInfoTitle);
                ViewUtils.gone(mCarExtraInfoArea);
                break;
        }
    }

    /**
     * 更新View显示
     */
    private void updateView() {
        if (mCarEntity == null) {
            return;
        }

        //车牌
        String carNum = mCarEntity.getPlate();
        if (MyTextUtils.isNotBlank(carNum)) {
            // The first character decides the mode. If it is in the province table, it goes to the
            // province view and the rest goes to the edit field; otherwise the whole plate is
            // shown in special mode.
            boolean isNormarlPlate = isNormalPlate(carNum.substring(0, 1));
            if (isNormarlPlate) {
                // The province is set before the body so that its watcher has already applied the
                // matching length filter.
                plateProvinceTv.setText(carNum.substring(0, 1));
                String plate = carNum.substring(1);
                mEditCarPlateText.setText(plate);
                // The cursor is moved to the end only when the text is shorter than 8 (normal) or
                // 11 (special) characters.
                if (plate.length() < 8) {
                    mEditCarPlateText.setSelection(plate.length());
                }
            } else {
                plateProvinceTv.setText(getString(R.string.special));
                mEditCarPlateText.setText(carNum);
                if (carNum.length() < 11) {
                    mEditCarPlateText.setSelection(carNum.length());
                }
            }
        }

        //油标号
        String gasnoTag = mGasnoMap.get(mCarEntity.getGasno());
        if (MyTextUtils.isNotEmpty(gasnoTag)) {
            mEditCarGasnoTv.setHintText(gasnoTag);
        } else {
            if (mCarEntity.getGasno() == null) {
                mEditCarGasnoTv.setHintText(getString(R.string.common_text_no_choose));
            } else {
                mCarEntity.setGasno("93");
                mEditCarGasnoTv.setHintText(mGasnoMap.get(mCarEntity.getGasno()));
            }
        }

        //车辆外形
        String outLineUrl = mCarEntity.getOutline();
        if (MyTextUtils.isNotBlank(outLineUrl)) {
            // Only a non-blank URL is loaded, so an earlier image stays when the outline is empty.
            ImageLoaderHelper.displayCarAppearanceImage(outLineUrl, mAddCarShapeImage);
        }

        //id号
        String idcode = mCarEntity.getDin();
        if (MyTextUtils.isNotEmpty(idcode)) {
            mGetDeviceCodeFragment.setID(idcode);
        }
    }

    /**
     * 初始化汽油标号选择对话框
     */
    private void initGasnoChooseDialog() {
        mGasnoChooseDialog = new CommonActionDialog(mActivity);
        mGasnoChooseDialog.setTopPrompt(getString(R.string.car_edit_gasno_tips));
        List<ActionDialogAdapter.FontColor> fontColorList = new ArrayList<>();
        for (int i = 0; i < mStrings.length; i++) {
            fontColorList.add(new ActionDialogAdapter.FontColor(mStrings[i]));
        }
        mGasnoChooseDialog.addDialogContent(fontColorList);
        mGasnoChooseDialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                if (mGasnoChooseDialog.isShowing()) {
                    mGasnoChooseDialog.dismiss();
                }

                String gasnum = mNums[position];
                String gasTag = mStrings[position];
                mEditCarGasnoTv.setHintText(gasTag);

                if (mCarEntity != null) {
                    mCarEntity.setGasno(gasnum);
                }
            }
        });
    }

    /**
     * 设置车牌输入限制
     */
    private void setPlateLengthLimit() {
        boolean result = isNormalPlate(plateProvinceTv.getText().toString());
        if (!result) {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_special));
            mEditCarPlateText.removeTextChangedListener(mCarPlateWatcher);
            ViewUtils.gone(mNewEnergyCarPlatePromptIv);
        } else {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_default));
            mEditCarPlateText.addTextChangedListener(mCarPlateWatcher);
        }
    }

    @OnClick(R.id.add_car_edit_car_oil_layout)
    void toEditOilClick() {
        if (!mGasnoChooseDialog.isShowing()) {
            mGasnoChooseDialog.show();
        }
    } /**
     * 选择车牌按钮
     */
    @OnClick(R.id.plate_icon)
    void showPlatePanel1() {
        // The checkbox is checked while the province dialog is open. A tap on the dialog's content
        // layout dismisses it and unchecks the box.
        mPlateIcon.setChecked(true);
        showPlateDialog();
    }

    /**
     * 无车牌点击，影藏或显示车牌
     */
    @OnClick(R.id.no_plate_check)
    void checkPlate() {
        //判断无牌车
        if (mCheckBox.isChecked()) {
            ViewUtils.gone(plateLayout);
        } else {
            ViewUtils.visible(plateLayout);
        }
    }

    /**
     * 选择车辆外形
     */
    @OnClick(R.id.add_car_car_select_shape)
    void toChooseShape() {
        // Request code 1005 is handled in onActivityResult, which stores the chosen outline URL.
        ActivityNav.car().startCarShapeChoose(mActivity,
                mCarEntity.getOutline(), 1005,
                ((AddNewCarActivity) mActivity).getPageInfo());
    }

    /**
     * 确定按钮
     */
    @OnClick(R.id.add_car_btn)
    void nextStepClick() {
        //隐藏键盘
        mGetDeviceCodeFragment.hiddenKeyboard();
        if (checkoutForm()) {
            //无车牌，跳转到选车型页
            if (isUnregistPlate()) {
                startCarModelSelect();
            } else {
                mBlockDialog.show();
                CarWebService.getInstance().getCarModelByPlate(true,
                        mCarEntity.getPlate(),
                        new MyAppServerGetTaskCallback<GetCarModelByPlateTask.QueryParams, GetCarModelByPlateTask.ResJO>() {
                            @Override
                            public void onSuccess(GetCarModelByPlateTask.QueryParams params, Void aVoid, GetCarModelByPlateTask.ResJO resJO) {
                                mBlockDialog.dismiss();
                                // is_find equal to 1 is a match: the flag, model id, fuel type and
                                // interval are copied onto the entity before nextStep.
                                if (resJO.result != null && resJO.result.is_find == 1) {
                                    mCarEntity.setKidFromServer(resJO.result.is_find);
                                    mCarEntity.setModelId(resJO.result.kid);
                                    mCarEntity.setGasno(resJO.result.fuelType);
                                    mCarEntity.setMmile(resJO.result.interval);
                                    nextStep();
                                } else {
                                    startCarModelSelect();
                                }
                            }

                            @Override
                            public void onFailure(GetCarModelByPlateTask.QueryParams params, Void aVoid, GetCarModelByPlateTask.ResJO resJo) {
                                mBlockDialog.dismiss();
                                startCarModelSelect();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                mBlockDialog.dismiss();
                                startCarModelSelect();
                            }

                            @Override
                            public boolean acceptResp() {
                                // Responses are dropped once the activity is destroyed, so the
                                // callbacks never touch a dead screen.
                                return !isDestroyedCompat();
                            }
                        });
            }
        }
    }

    private void startCarModelSelect() {
        // Request code 1008. onActivityResult finishes this screen on RESULT_OK or result code 3.
        ActivityNav.car().startCarTypeSelectForResult(mActivity, mViewStatus,
                2, mCarEntity, null, 1008);
    }

    void nextStep() {
        // Statuses 1 and 2 open info completion (request 1009), and status 3 opens the binding
        // guide (request 4900). Any other status does nothing.
        switch (mViewStatus) {
            case REGIST_OF_HBOX_VIEW:
            case REGIST_OF_NBOX_VIEW:
                ActivityNav.car().startCompleteCarinfoSettingForResult(mActivity, mViewStatus,
                        isBindKartorBox(),
                        1009, mCarEntity,
                    getPageInfo());
                break;
            case LOGIN_OF_VIEW:
                ActivityNav.car().startBindCarDeviceGuideForResult(mActivity, mViewStatus,
                        4900, mCarEntity, mPageInfo);
                break;
            default:
                break;
        }

    }

    /**
     * 车牌选择Dialog
     */
    private void showPlateDialog() {
        final EditCarSelectPlateDialog mEditCarSelectPlateDialog =
                new EditCarSelectPlateDialog(mActivity);
        final View contentLayout = LayoutInflater.from(mActivity)
                .inflate(R.layout.dialog_edit_select_plate, null);
        mEditCarSelectPlateDialog.setContentView(contentLayout);
        mEditCarSelectPlateDialog.setCanceledOnTouchOutside(true);

        EditCarSelectPlateView find = (EditCarSelectPlateView) contentLayout
                .findViewById(R.id.select_plate_view);
        find.setTextView(plateProvinceTv);
        find.setDialog(mEditCarSelectPlateDialog);
        find.setCheckBox(mPlateIcon);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditCarSelectPlateDialog.dismiss();
                mPlateIcon.setChecked(false);
            }
        });
        mEditCarSelectPlateDialog.show();
    }

    /**
     * 车主信息表单检查
     */
    private boolean checkoutForm() {
        if (mCarEntity == null) {
            return false;
        }
        String idCode, deviceSn, numberStr;
        switch (mViewStatus) {
            case REGIST_OF_HBOX_VIEW:
                idCode = mGetDeviceCodeFragment.getID();
                // id空不合法
                if (MyTextUtils.isEmpty(idCode)) {
                    DialogUtils.showOkAlertDialog(mActivity, getString(R.string.id_unable_empty));
                    return false;
                }
                // id格式不对不合法
                if (MyRegExUtils.checkDeviceId(idCode)) {
                    mCarEntity.setDin(idCode);
                } else {
                    DialogUtils.showOkAlertDialog(mActivity, getString(R.string.input_correct_id));
                    return false;
                }
                // sn空不合法
                deviceSn = mGetDeviceCodeFragment.getSN();
                if (MyTextUtils.isEmpty(deviceSn)) {
                    DialogUtils.showOkAlertDialog(mActivity, getString(R.string.sn_unable_empty));
                    return false;
                }
                // sn格式不对不合法
                if (MyRegExUtils.checkDeviceSn(deviceSn)) {
                    mCarEntity.setDsn(deviceSn);
                } else {
                    DialogUtils.showOkAlertDialog(mActivity,
                            getString(R.string.input_correct_sn));
                    return false;
                }
            // Status 1 falls through to here once the ID and SN checks pass.
            case REGIST_OF_NBOX_VIEW:
            default:
                break;
        }
        // Province plus field text, uppercased with the English locale: for example, a province
        // prefix followed by "ab123" becomes that prefix followed by "AB123".
        numberStr = plateProvinceTv.getText().toString().concat(
                mEditCarPlateText.getText().toString()).toUpperCase(Locale.ENGLISH);
        // With no plate chosen, the entity's plate is left as it was.
        if (!isUnregistPlate()) {
            // 车牌不为空
            if (MyTextUtils.isEmpty(mEditCarPlateText.getText().toString())) {
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.plate_unable_empty));
                return false;
            }
            // 特殊车牌：首字不是省份简称
            if (!isNormalPlate(plateProvinceTv.getText().toString())) {
                // A special plate stores only the trimmed field text, with no province prefix, and
                // skips format checking.
                mCarEntity.setPlate(mEditCarPlateText.getText().toString().trim().toUpperCase(
                        Locale.ENGLISH));
                mCarEntity.setTemp(0);
            }
            // 车牌不符合规则提示
            else {
                // A normal plate must pass checkCarPlate on the full prefixed string before it is
                // stored.
                if (MyRegExUtils.checkCarPlate(numberStr)) {
                    mCarEntity.setPlate(numberStr);
                    mCarEntity.setTemp(0);
                } else {
                    DialogUtils.showOkAlertDialog(mActivity,
                            mResources.getString(R.string.mycar_info_car_num_error_tip));
                    return false;
                }
            }
        }

        // isAuth is 1 when authorization is forced or the checkbox tag is true, and 0 otherwise.
        mCarEntity.setIsAuth((mIsForce || (boolean) mServerImage.getTag()) ? 1 : 0);

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1008 and 4900 finish on RESULT_OK or 3, and 1009 finishes only on RESULT_OK. For
        // 1005 the outline is stored, and the next onResume displays it.
        switch (requestCode) {
            case 1008:
                if (resultCode == RESULT_OK || resultCode == 3) {
                    finish();
                }
                break;
            case 1009:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 1005: {
                // 车辆外形返回
                if (resultCode == RESULT_OK) {
                    mCarEntity.setOutline(IntentExtra.getCarShapeUrl(data));
                }
            }
            break;

            case 4900:
                if (resultCode == RESULT_OK || resultCode == 3) {
                    finish();
                }
                break;
        }
    }


    private boolean isNormalPlate(String plate) {
        // True when the given text occurs anywhere in the province table string, so both single
        // prefixes and longer substrings can match.
        return TableProducer.getCarNumCityStr().contains(plate);
    }

    private boolean isUnregistPlate() {
        // The no-plate checkbox is the single source for whether a plate is required.
        return mCheckBox.isChecked();
    }

    /**
     * A null result hides the authorization area and leaves mIsForce unchanged. A non-null result
     * sets mIsForce, and a non-empty organization pre-checks the box and shows the linked
     * agreement text.
     */
    private void setNextStepState(QueryBelongTask.QueryBelongResJo.Result queryBelongResult) {
        if (queryBelongResult != null) {
            boolean isForce = queryBelongResult.isForce == 1;
            String authOrganization = queryBelongResult.organization;
            String authUrl = queryBelongResult.authUrl;
            mIsForce = isForce;
            if (!TextUtils.isEmpty(authOrganization)) {
                //显示授权车主信息
                mServerImage.setTag(true);
                mServerImage.setImageResource(R.drawable.btn_service_author_checked);
                ViewUtils.visible(mServerLayout);
                setAuthText(authOrganization, authUrl);
            } else {
                ViewUtils.gone(mServerLayout);
            }
        } else {
            ViewUtils.gone(mServerLayout);
        }
    }

    private void setAuthText(String authOrganization, String authUrl) {
        String content = getString(R.string.car_add_accept_agreement, authOrganization);
        SpannableString spannableString = new SpannableString(content);
        // Orange covers index 3 up to the last space. The last four characters get a link, a gray
        // color and an underline: for a 20-character text that range is 16 to 20.
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(255, 174, 0)), 3,
                spannableString.toString().lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new NormalURLSpan(authUrl),
                spannableString.toString().length() - 4, spannableString.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(153, 153, 153)),
                spannableString.toString().length() - 4, spannableString.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), spannableString.toString().length() - 4,
                spannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mServeAuthorTextView.setText(spannableString);
        // LinkMovementMethod makes the URL span respond to taps.
        mServeAuthorTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.new_energy_car_plate_prompt_iv)
    void newEnergyCarPlatePrompt() {
        // Suppressed until the first onResume completes. Later it fires from both the icon click
        // and a full plate.
        if (isResume) {
            ToastUtils.show(getApplicationContext(), getString(R.string.tips_new_energy_car_plate));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The plate watcher is removed when the screen is destroyed.
        mEditCarPlateText.removeTextChangedListener(mCarPlateWatcher);
    }
}
