/*
 * Sign-up screen for an event. It collects a phone number, a greeting capped at 60 characters and,
 * for type 2 events, a car chosen from the user's own cars, limited to the ids passed in. onCreate
 * reads the intent extras, fills the phone in from the user's profile, loads cars from the local
 * database and picks a default through chooseDefaultCar. ChooseCarActivity can replace that car
 * through onActivityResult. signUp validates the input, and applyActivity sends it with the last
 * saved location. On a server reply the screen finishes with RESULT_OK, or with RESULT_FIRST_USER
 * carrying the server message.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.database.DbHelperCarInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.ApplyActivityTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.car_avator_iv)
    CircularImage mCarAvatorIv;
    @BindView(R.id.et_greet_words)
    EditText mGreetWordsEt;
    @BindView(R.id.et_telephone)
    EditText mTelEt;
    @BindView(R.id.car_title_tv)
    TextView mCarTitleTv;
    @BindView(R.id.tv_car_plat_num)
    TextView mCarPlatNumTv;
    @BindView(R.id.car_style_tv)
    TextView mCarStyleTv;
    @BindView(R.id.car_style_layout)
    RelativeLayout mCarStyleLayout;
    @BindView(R.id.car_displacement_tv)
    TextView mCarDisplacementTv;
    @BindView(R.id.car_displacement_layout)
    RelativeLayout mCarDisplacementLayout;
    @BindView(R.id.car_layout)
    LinearLayout mCarLayout;
    @BindView(R.id.tv_greet_words_length)
    TextView mWordsLenTv;

    /**
     * Extra keys shared by newIntent and onCreate; the two must stay in step.
     */
    private static final String INTENT_KEY_ACTIVITY_ID = "intent_key_activity_id";
    private static final String INTENT_KEY_CARS_ID = "intent_key_cars_id";
    private static final String INTENT_KEY_ACTIVITY_TYPE = "intent_key_activity_type";
    /**
     * Enforced in onTextChanged and shown in the counter as "n/60".
     */
    private static final int WORDS_MAX_LENGTH = 60;
    /**
     * Measured in onTextChanged and read by afterTextChanged to refresh the counter.
     */
    private int mWordsLen = 0;
    private int mActivityType;
    /**
     * Ids of the cars allowed for this event, or null when the extra is absent. For type 2 events
     * onCreate rewrites it to the user's own matching cars and passes it to ChooseCarActivity.
     */
    private ArrayList<String> mCarsId;
    /**
     * Id of the selected car. It is null when no car is chosen, and signUp then rejects type 2
     * events.
     */
    private String mCarId;
    private String mTelephone = null;
    List<CarInfo> mCars = null;
    private long mActivityId = 0;
    private List<CarInfo> mSupportCars = null;

    public static Intent newIntent(Context context, long activityId, int activityType, ArrayList<String> carsId, PageInfo pageInfo) {
        Intent intent = new Intent(context, ApplyActivity.class);
        intent.putExtra(INTENT_KEY_ACTIVITY_ID, activityId);
        intent.putExtra(INTENT_KEY_ACTIVITY_TYPE, activityType);
        intent.putStringArrayListExtra(INTENT_KEY_CARS_ID, carsId);
        intent.putExtra("pageInfo", pageInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives id 0 and type 0, so the screen takes the path for events that are
        // not type 2.
        mActivityId = getIntent().getLongExtra(INTENT_KEY_ACTIVITY_ID, 0);
        mActivityType = getIntent().getIntExtra(INTENT_KEY_ACTIVITY_TYPE, 0);
        mCarsId = getIntent().getStringArrayListExtra(INTENT_KEY_CARS_ID);
        Log.d(tag, "onCreate() CarsId=" + mCarsId);
        setContentView(R.layout.activity_apply_activity);
        bindHeaderView();

        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(mActivity);
        setLeftTitle();
        setPageInfoStatic();

        // Registered only after binding has filled mGreetWordsEt; onDestroy removes it.
        mGreetWordsEt.addTextChangedListener(this);

        mTelephone = getAppHelper().getUserInfoData().getMyInfo(getUserId_2()).getMobileNum();

        if (MyTextUtils.isNotEmpty(mTelephone)) {
            mTelEt.setText(mTelephone);
            // Puts the cursor after the pre-filled number.
            mTelEt.setSelection(mTelephone.length());
        }

        // activity type 2 requires a matching car
        if (mActivityType == 2) {
            mCarTitleTv.setText(R.string.participation_car);
            ViewUtils.visible(mCarStyleLayout, mCarDisplacementLayout);
        }

        mCars = DbHelperCarInfo.getMyCarList(getUserId_2());
        if (mCars == null || mCars.isEmpty()) {
            ViewUtils.gone(mCarLayout);
        } else {
            // The sort sets the fallback in chooseDefaultCar: with no remembered car, the first
            // car in CarAddTimeComparator order is picked.
            ListSortUtils.sort(mCars, new CarInfo.CarAddTimeComparator());

            CarInfo carInfo = chooseDefaultCar(mCars);
            // Keeps only the allowed cars the user owns. For example, allowed ids [B, X] and own
            // cars [A, B] give mSupportCars [B], and X is dropped.
            if (mActivityType == 2 && mCarsId != null && !mCarsId.isEmpty()) {
                mSupportCars = new ArrayList<>();
                for (String carId : mCarsId) {
                    for (CarInfo car : mCars) {
                        if (car.carId.equals(carId)) {
                            mSupportCars.add(car);
                            break;
                        }
                    }
                }
                // 将支持的车按添加时间排序
                ListSortUtils.sort(mSupportCars, new CarInfo.CarAddTimeComparator());
                // If no owned car matches, this is null, and setCarInfo hides the style and
                // displacement rows and clears mCarId.
                carInfo = chooseDefaultCar(mSupportCars);
                // The intent's list is rewritten in place, so the chooser offers only the filtered
                // ids in sorted order.
                mCarsId.clear();
                for (CarInfo car : mSupportCars) {
                    mCarsId.add(car.carId);
                }
            }
            setCarInfo(carInfo);
        }
    }

    /**
     * Looks up the remembered car under "key_last_choose_car_id" plus the user id, which
     * applyActivity writes after a successful sign-up. For example, saved id C7 with list [C3, C7]
     * gives C7, saved id C9 gives C3, and an empty list gives null.
     */
    private CarInfo chooseDefaultCar(List<CarInfo> list) {
        CarInfo resultCar = null;
        String key = "key_last_choose_car_id";
        String carId = SharedPreferencesUtils.getString(mActivity, key + getUserId_2());
        if (!TextUtils.isEmpty(carId)) {
            // 有上次的记录，在上次的记录里面找,找不到则用默认的值
            for (CarInfo car : list) {
                if (car.carId.equals(carId)) {
                    resultCar = car;
                    break;
                }
            }
        }

        if (resultCar == null && !list.isEmpty()) {
            resultCar = list.get(0);
        }

        return resultCar;
    }

    private void setCarInfo(CarInfo carInfo) {
        if (carInfo != null) {
            // Shows the rows again, since an earlier null car may have hidden them.
            if (mActivityType == 2) {
                ViewUtils.visible(mCarStyleLayout, mCarDisplacementLayout);
            }

            mCarId = carInfo.carId;
            mCarPlatNumTv.setText(carInfo.plateNum);
            // Avoids showing the type twice. For example, typename "X" with modelname "X 1.5T"
            // shows "X 1.5T", and any other pair is joined with a space.
            if (MyTextUtils.isAllNotBlank(carInfo.typename, carInfo.modelname) && carInfo.modelname.startsWith(carInfo.typename)) {
                mCarStyleTv.setText(carInfo.modelname);
            } else {
                mCarStyleTv.setText(carInfo.typename + " " + carInfo.modelname);
            }

            // A displacement of 1.6 is shown as "1.6L".
            mCarDisplacementTv.setText(carInfo.displacement + "L");
            ImageLoaderHelper.displayCarAppearanceImage(carInfo.avatarPath, mCarAvatorIv);

        } else {
            // 车信息为空
            if (mActivityType == 2) {
                ViewUtils.gone(mCarStyleLayout, mCarDisplacementLayout);
            }
            // Clearing the id here is what makes signUp refuse a type 2 event until a car is
            // picked.
            mCarId = null;
            mCarPlatNumTv.setText("");
            mCarStyleTv.setText("");
            mCarDisplacementTv.setText("");
            mCarAvatorIv.setImageBitmap(null);
        }

    }

    @OnClick(R.id.choose_car_layout)
    public void chooseCar() {
        // Request code 16 is matched in onActivityResult. The current id is passed along with the
        // allowed list.
        startActivityForResult(ChooseCarActivity.newIntent(mActivity, mCarsId, mCarId, getPageInfo()), 16);
    }

    @OnClick(R.id.btn_sign_up)
    public void signUp() {
        // The trimmed number is checked here and sent again, trimmed the same way, by
        // applyActivity.
        String tel = mTelEt.getText().toString().trim();
        if (MyTextUtils.isBlank(tel)) {
            ToastUtils.show(mActivity, this.getString(R.string.hint_input_telephone));
            return;
        }
        if (!MyRegExUtils.checkMobile(tel)) {
            ToastUtils.show(mActivity, this.getString(R.string.tip_input_correct_telephone));
            return;
        }
        // Only type 2 events need a car; other types go ahead with mCarId possibly null.
        if (mActivityType == 2 && TextUtils.isEmpty(mCarId)) {
            ToastUtils.show(mActivity, this.getString(R.string.tip_input_choose_match_car));
            return;
        }

        applyActivity();
    }

    private void applyActivity() {
        StatisticsUtils.onEvent(mActivity, "find_activity_enroll_submit");
        KartorStatsCommonAgent.onEvent(mActivity, "050811");
        GeoCodingAddressDO address = SharedPreferencesUtils.getLocationData(mActivity);
        // Latitude and longitude stay 0 when no location has been stored.
        double lat = 0;
        double lng = 0;

        if (address != null) {
            lat = address.lat;
            lng = address.lng;
        }

        // The phone is trimmed but the greeting is sent exactly as typed.
        DiscoveryWebService.getInstance().applyActivity(true, mActivityId, mCarId, mTelEt.getText().toString().trim(), mGreetWordsEt.getText().toString(), lat, lng, new MyAppServerTaskCallback<ApplyActivityTask.QueryParams, ApplyActivityTask.BodyJO, AppServerResJO>() {
            @Override
            public boolean acceptResp() {
                // Reports the response as unwanted once this activity is destroyed.
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(ApplyActivityTask.QueryParams requestParams, ApplyActivityTask.BodyJO requestBody, AppServerResJO responseJO) {
                // The chosen car is remembered only on success, so chooseDefaultCar offers it next
                // time.
                if (responseJO.isSuccess()) {
                    String key = "key_last_choose_car_id";
                    SharedPreferencesUtils.putString(mActivity, key + getUserId_2(), mCarId);
                    KartorStatsCommonAgent.onEvent(mActivity, "050911");
                    setResult(RESULT_OK);
                } else {
                    // The caller can read the server's reason from the "message" extra.
                    setResult(RESULT_FIRST_USER, new Intent().putExtra("message", responseJO.getMsg()));
                }
                finish();

            }

            @Override
            public void onFailure(ApplyActivityTask.QueryParams requestParams, ApplyActivityTask.BodyJO requestBody, AppServerResJO responseJO) {
                setResult(RESULT_FIRST_USER, new Intent().putExtra("message", responseJO.getMsg()));
                finish();
            }

            @Override
            public void onError(Throwable t) {
                // Unlike success and failure, an error only shows a toast and leaves the screen
                // open, so the user can retry.
                ToastUtils.showError(mActivity);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the current car. If the extra is missing, carInfo is
        // null and the selection is cleared.
        if (requestCode == 16
                && resultCode == RESULT_OK
                && data != null) {
            CarInfo carInfo = (CarInfo) data.getSerializableExtra("cars");
            Log.d(tag, "onActivityResult() carInfo=" + carInfo);
            setCarInfo(carInfo);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable mEditable = mGreetWordsEt.getText();
        mWordsLen = mEditable.toString().length();
        // For example, a paste that makes 65 characters with the cursor at 65 is cut to the first
        // 60 and the cursor moves to 60, while a cursor at 10 stays at 10. setText calls this
        // method again with 60 characters, which passes the check, so there is no loop.
        if (mWordsLen > WORDS_MAX_LENGTH) {
            int selectedEndIndex = Selection.getSelectionEnd(mEditable);
            String str = mEditable.toString();

            String newStr = str.substring(0, WORDS_MAX_LENGTH);
            mGreetWordsEt.setText(newStr);
            mEditable = mGreetWordsEt.getText();

            int newLen = mEditable.length();

            if (selectedEndIndex > newLen) {
                selectedEndIndex = mEditable.length();
            }
            Selection.setSelection(mEditable, selectedEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the length from the last onTextChanged, for example "12/60".
        mWordsLenTv.setText(mWordsLen + "/" + WORDS_MAX_LENGTH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGreetWordsEt != null) {
            mGreetWordsEt.removeTextChangedListener(this);
        }
    }
}
