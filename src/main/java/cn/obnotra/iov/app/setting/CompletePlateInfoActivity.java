/*
 * Lets the user fill in a car's plate number and insurance expiry and saves both to the server for
 * the car id passed in the intent. On create it registers the text watchers, picks a default plate
 * province from the stored location and fetches the current insurance expiry to prefill the date
 * field. Changing the province text switches the plate input between a 7-character mode, which has
 * a new-energy prompt watcher, and a 10-character mode without it. The save click validates the
 * inputs, writes them into the shared CarEntity and sends it, closing the screen on success.
 */
package cn.obnotra.iov.app.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.car.EditCarSelectPlateDialog;
import cn.obnotra.iov.app.car.EditCarSelectPlateView;
import cn.obnotra.iov.app.car.TableProducer;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarNewTask;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CompletePlateInfoActivity extends BaseActivity {

    @BindView(R.id.edit_car_plate_text)
    EditText mEditCarPlateText;
    @BindView(R.id.plate_icon)
    CheckBox mPlateIcon;
    @BindView(R.id.events_insure_expire_time_tv)
    TextView mExpireTimeTv;
    @BindView(R.id.new_energy_car_plate_prompt_iv)
    ImageView mNewEnergyCarPlatePromptIv;
    @BindView(R.id.edit_car_plate_layout)
    LinearLayout plateLayout;
    @BindView(R.id.plate_tv)
    TextView plateProvinceTv;
    private DateActionSheetDialog insureDateActionSheet;
    /**
     * Collects the edited plate and the insurance expiry from the date picker, the initial fetch
     * and save, and is the object sent to the server. The expiry is kept as the getCarTime number
     * in string form.
     */
    private CarEntity mCarEntity = new CarEntity();
    /**
     * Read once from the launching intent; updateData stamps it onto the entity before sending.
     */
    private String mCarId;
    /**
     * Created on the first plate-panel click and reused afterwards.
     */
    private EditCarSelectPlateDialog mEditCarSelectPlateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_complete_plate);
        bindHeaderView();
        // Binding must follow setContentView so the annotated views can be found.
        ButterKnife.bind(this);

        // Must exist before requestData, which shows it straight away.
        mBlockDialog = new BlockDialog(mActivity);

        mCarId = IntentExtra.getCarId(getIntent());

        setRightTitle(mActivity.getString(R.string.save));
        setLeftTitle();

        // init must run before getLocalProvince. Setting the province text then fires the province
        // watcher, which applies the plate length limit and hint for the initial province.
        init();
        getLocalProvince();
        requestData();
    }

    private void getLocalProvince() {
        // Fallback province, used when no stored location exists or its resolved province is
        // blank. It is shortened through CityData like any located province.
        String province = "重庆";
        GeoCodingAddressDO geoCodingAddressDo = SharedPreferencesUtils.getLocationData(mActivity);
        if (geoCodingAddressDo != null) {
            CityData.Address address = CityData.getInstance(getApplicationContext()).getAddress(geoCodingAddressDo);
            if (MyTextUtils.isNotBlank(address.province)) {
                province = address.province;
            }
        }
        plateProvinceTv.setText(CityData.getInstance(mActivity).getProvinceShort(province));
    }

    private void init() {
        plateProvinceTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The plate watcher is removed first because setPlateLengthLimit re-adds it for
                // normal provinces. Android keeps duplicate watchers, so a second registration
                // would fire the prompt more than once.
                mEditCarPlateText.removeTextChangedListener(mCarPlateWatcher);
                setPlateLengthLimit();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEditCarPlateText.addTextChangedListener(mCarPlateWatcher);

        // 时间控制器
        insureDateActionSheet = new DateActionSheetDialog(mActivity);
        insureDateActionSheet.setNowDate(Calendar.getInstance());
        insureDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {

            @Override
            public void onDone(int year, int month, int day) {
                // The picked day is formatted, converted by getCarTime to a number truncated to
                // int, and scaled by 1000 before asking TimeUtils how many days it lies from now.
                String date = MyDateUtils.carDateFormat(year, month, day);
                long carTime = MyDateUtils.getCarTime(date).intValue();
                long daysDiff = TimeUtils.getBeforeOrAfterDays(carTime * 1000);
                //不允许选择当前日期之前的时间
                if (daysDiff < 0) {
                    mCarEntity.setBxExpireTime(String.valueOf(carTime));
                    setCarInsureTimeText(date);
                } else {
                    ToastUtils.show(mActivity, getString(R.string.choose_time_unable_before_today));
                }
            }
        });
    }

    @OnClick(R.id.header_right_title)
    void save() {
        // Both the plate input and the expiry label must be non-empty; the province text is not
        // checked here.
        if (MyTextUtils.isEmpty(mEditCarPlateText.getText().toString()) || MyTextUtils.isEmpty(mExpireTimeTv.getText().toString())) {
            ToastUtils.show(mActivity, getString(R.string.please_complete));
            return;
        }

        // The plate is the province short name followed by the trimmed input, uppercased with
        // English rules. For example, prefix P and input ab12c give PAB12C.
        String plate = plateProvinceTv.getText().toString().concat(mEditCarPlateText.getText().toString().trim()).toUpperCase(Locale.ENGLISH);

        // For a province outside TableProducer's list, only the typed text is stored, with no
        // regex check. Otherwise the full plate must pass MyRegExUtils.checkCarPlate, or an alert
        // is shown and nothing is sent.
        if (!isNormalPlate(plateProvinceTv.getText().toString())) {
            mCarEntity.setPlate(mEditCarPlateText.getText().toString().trim().toUpperCase(Locale.ENGLISH));
        } else {
            // 校验车牌号格式
            if (!MyRegExUtils.checkCarPlate(plate)) {
                DialogUtils.showOkAlertDialog(mActivity, mResources.getString(R.string.mycar_info_car_num_error_tip));
                return;
            }
            mCarEntity.setPlate(plate);
        }

        updateData(mCarEntity);
    }

    /**
     * 提交数据
     */
    private void updateData(CarEntity carEntity) {
        if (carEntity == null)
            return;
        // The id is set just before sending, so every update targets the car from the intent.
        carEntity.setCarId(mCarId);
        CarWebService.getInstance().updateCar(true, carEntity, new MyAppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(UpdateCarNewTask.QueryParams queryParams, UpdateCarNewTask.ReqBodyJO reqBodyJO, AppServerResJO resJO) {
                // Success closes the screen; failure shows the server's message and keeps the
                // input for another try.
                finish();
            }

            @Override
            public void onFailure(UpdateCarNewTask.QueryParams queryParams, UpdateCarNewTask.ReqBodyJO reqBodyJO, AppServerResJO resJO) {
                ToastUtils.showFailure(mActivity, resJO.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mActivity);
            }
        });
    }

    @OnClick(R.id.plate_layout)
    void showPlatePanel() {
        // The checkbox stays checked while the panel is open; a click on the dialog's root view
        // unchecks it again.
        mPlateIcon.setChecked(true);
        showPlateDialog();
    }

    @OnClick(R.id.edit_car_insurance_layout)
    void setEInsureTime() {
        // Prefills the picker from the label, which setCarInsureTimeText writes as yyyy-MM-dd, so
        // splitting on '-' yields year, month and day in that order. An empty label leaves the
        // picker's date unchanged.
        String time = mExpireTimeTv.getText().toString();
        if (MyTextUtils.isNotEmpty(time)) {
            String[] ymd = time.split("-");
            int year = Integer.parseInt(ymd[0]);
            int month = Integer.parseInt(ymd[1]);
            int date = Integer.parseInt(ymd[2]);
            insureDateActionSheet.setNowDate(year, month, date);
        }
        insureDateActionSheet.show();
    }

    private void showPlateDialog() {
        if (mEditCarSelectPlateDialog == null) {
            mEditCarSelectPlateDialog = new EditCarSelectPlateDialog(mActivity);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_edit_select_plate, null);
            mEditCarSelectPlateDialog.setContentView(view);

            EditCarSelectPlateView selectPlateView = (EditCarSelectPlateView) view.findViewById(R.id.select_plate_view);
            // The select view is given the province text view, the dialog and the checkbox.
            if (plateProvinceTv != null)
                selectPlateView.setTextView(plateProvinceTv);
            selectPlateView.setDialog(mEditCarSelectPlateDialog);
            selectPlateView.setCheckBox(mPlateIcon);

            // A click on the dialog's root view dismisses it and unchecks the checkbox.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditCarSelectPlateDialog.dismiss();
                    mPlateIcon.setChecked(false);
                }
            });
        }
        mEditCarSelectPlateDialog.show();
    }

    private void setCarInsureTimeText(String time) {
        if (MyTextUtils.isNotEmpty(time)) {
            // Parses with the yyyy-MM-dd pattern and formats back with the same pattern, which is
            // the format setEInsureTime splits.
            Date date = TimeUtils.StringToDate(time, "yyyy-MM-dd");
            long timeStamp = date.getTime();
            mExpireTimeTv.setText(TimeUtils.getDate(timeStamp, "yyyy-MM-dd"));
        }
    }

    void requestData() {
        // The blocking dialog is dismissed on success, failure and error alike.
        mBlockDialog.show();
        CarWebService.getInstance().getUserInsuranceAndAnnualExamination(true, mCarId, new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {

            @Override
            public void onSuccess(GetUserCarDetailTask.QueryParams queryParams, Void aVoid, GetUserCarDetailTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // Without a result or expiry the label stays empty, so save refuses until a date
                // is picked.
                if (resJO.result != null && MyTextUtils.isNotEmpty(resJO.result.getBxExpireTime())) {
                    setCarInsureTimeText(resJO.result.getBxExpireTime());
                    // The server value is converted the same way as a picked date, so saving
                    // without touching the picker resends the current expiry.
                    long unix = MyDateUtils.getCarTime(resJO.result.getBxExpireTime()).intValue();
                    mCarEntity.setBxExpireTime(String.valueOf(unix));
                }
            }

            @Override
            public void onFailure(GetUserCarDetailTask.QueryParams queryParams, Void aVoid, GetUserCarDetailTask.ResJO resJO) {
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed, so late responses can be
                // discarded.
                return !isDestroyedCompat();
            }
        });
    }

    private void setPlateLengthLimit() {
        // Plates for provinces in TableProducer's list are limited to 7 characters and watched for
        // the new-energy prompt. Other provinces allow 10 characters, with no watcher and the
        // prompt icon hidden.
        if (isNormalPlate(plateProvinceTv.getText().toString())) {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_default));
            mEditCarPlateText.addTextChangedListener(mCarPlateWatcher);
        } else {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_special));
            mEditCarPlateText.removeTextChangedListener(mCarPlateWatcher);
            ViewUtils.gone(mNewEnergyCarPlatePromptIv);
        }
    }

    private boolean isNormalPlate(String province) {
        // A province counts as normal when its text occurs anywhere in TableProducer's city
        // string; this is a substring test, not an exact match.
        String cityCode = TableProducer.getCarNumCityStr();
        return cityCode.contains(province);
    }

    @OnClick(R.id.new_energy_car_plate_prompt_iv)
    void newEnergyCarPlatePrompt() {
        ToastUtils.show(getApplicationContext(), getString(R.string.tips_new_energy_car_plate));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the plate watcher so later text events cannot run it against the destroyed
        // screen.
        mEditCarPlateText.removeTextChangedListener(mCarPlateWatcher);
    }

    /**
     * Declared after the methods but initialized with the instance, so it exists before onCreate
     * registers it.
     */
    private TextWatcher mCarPlateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reaching exactly 7 characters, the normal-plate maximum, shows the new-energy icon
            // and its toast; any other length hides the icon.
            if (s.length() == 7) {
                ViewUtils.visible(mNewEnergyCarPlatePromptIv);
                newEnergyCarPlatePrompt();
            } else {
                ViewUtils.gone(mNewEnergyCarPlatePromptIv);
            }
        }
    };
}
