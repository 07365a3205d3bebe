/*
 * Lets the user query break-rule records for a vehicle by entering its plate and whatever other
 * numbers a chosen city requires. Choosing a city starts a chooser with request code 1006. Its
 * result reaches onCityChosen, which stores it in mCityBean, prefills the plate field, and shows
 * or hides the class, engine, registration and verify-code rows. onQueryStart fills a
 * BreakRulesQueryBean through verifyInfo and sends it with a blocking dialog shown. On success it
 * converts the returned items into BreakRuleEntity objects and hands them to ActivityNav's
 * break-rule list navigation. mCityBean is the shared state behind validation, the request and the
 * verify image, so nothing can be queried until a city has been chosen.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.httpclient.json.JsonGetTaskCallback;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.task.GetJuheBreakRulesTask;
import cn.obnotra.iov.app.webapi.task.GetJuheBreakRulesTask.BreakRulesQueryBean;
import cn.obnotra.iov.app.webapi.url.AppCrawlerUrl;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Locale;

public class BreakRulesCustomQueryActivity extends BaseActivity implements KeyBoardResizeLayout.KeyBoardStateListener {

    public static final String INTENT_TYPE = "INTENT_TYPE";
    public static final String INTENT_CAR = "INTENT_CAR";
    /**
     * Values for the INTENT_TYPE extra. INTENT_MINE is also the default when the extra is missing.
     * Any other value, INTENT_BREAK included, selects query mode.
     */
    public static final int INTENT_BREAK = -1;
    public static final int INTENT_MINE = -2;

    @BindView(R.id.car_attribution_label)
    TextView mCarAttributionLabel;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.root_layout)
    KeyBoardResizeLayout mKeyBoardResizeLayout;
    @BindView(R.id.choose_city)
    TextView mChooseCityView;
    @BindView(R.id.layout_verify)
    View mVerifyLayoutView;
    @BindView(R.id.img_verify)
    ImageView mVerifyImageView;
    @BindView(R.id.layout_classno)
    View mClassNoLayoutView;
    @BindView(R.id.layout_engineno)
    View mEngineNoLayoutView;
    @BindView(R.id.etxt_plate)
    EditText mPlateTextView;
    @BindView(R.id.etxt_classno)
    EditText mClassNoTextView;
    @BindView(R.id.etxt_engineno)
    EditText mEngineNoTextView;
    @BindView(R.id.layout_registno)
    View mRegistNoLayoutView;
    @BindView(R.id.etxt_registno)
    EditText mRegistNoTextView;
    @BindView(R.id.etxt_verify)
    EditText mVerifyTextView;
    @BindView(R.id.new_energy_car_plate_prompt_iv)
    ImageView mNewEnergyCarPlatePromptIv;
    @BindView(R.id.query_start)
    Button mQueryButton;
    @BindView(R.id.image_tips)
    ImageView image_tips;
    @BindView(R.id.relative_tips)
    View relative_tips;

    /**
     * Stays null until the city chooser returns a result. verifyInfo and refreshVerifyImage both
     * check for null before reading it.
     */
    private BreakRulesCityBean mCityBean;

    /**
     * Watches the plate field. The new-energy prompt icon is shown, and its toast raised, only
     * while the text is exactly 8 characters long. At 7 or 9 characters the icon is hidden. The
     * check runs after every edit, so an edit that leaves the length at 8, such as replacing one
     * character, raises the toast again.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 8) {
                ViewUtils.visible(mNewEnergyCarPlatePromptIv);
                newEnergyCarPlatePrompt();
            } else {
                ViewUtils.gone(mNewEnergyCarPlatePromptIv);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_rules_custom_query);
        bindHeaderView();
        ButterKnife.bind(this);
        initData(getIntent());
        mKeyBoardResizeLayout.setKeyBoardStateListener(this);
        // Created after binding. Every query callback dismisses this dialog, so it must exist
        // before onQueryStart can run.
        mBlockDialog = new BlockDialog(this);

    }

    @Override
    public String[] getStatsPageInfo() {
        String[] info = new String[1];
        info[0] = "1260002";
        return info;
    }

    /**
     * The launching intent must carry extras, since getExtras() is dereferenced directly.
     */
    private void initData(Intent intent) {
        setLeftTitle();
        int type = intent.getExtras().getInt(INTENT_TYPE, INTENT_MINE);
        // In save mode the header shows the car's plate when a non-empty one is passed, the right
        // header reads "save", and the query button is hidden.
        if (type == INTENT_MINE) {
            CarInfo carInfo = (CarInfo) intent.getExtras().get(INTENT_CAR);
            if (carInfo != null
                    && !(MyTextUtils.isEmpty(carInfo.plateNum))) {
                setHeaderTitle(carInfo.plateNum);
            }
            setRightTitle(getString(R.string.save));
            ViewUtils.gone(mQueryButton);
        } else {
            // In query mode the title is fixed and the query button is shown.
            setHeaderTitle(getString(R.string.break_rule_query));
            setPageInfoStatic();
            ViewUtils.visible(mQueryButton);
        }

        // Registered here and removed in onDestroy.
        mPlateTextView.addTextChangedListener(mTextWatcher);
    }

    /**
     * Acts only on state 1 from the resize layout. Any other state is ignored.
     */
    @Override
    public void stateChange(int state) {
        switch (state) {
            case 1: {
                View focusView = getCurrentFocus();
                // Only the five input fields trigger scrolling; focus on any other view leaves the
                // scroll position unchanged.
                switch (focusView.getId()) {
                    case R.id.etxt_plate:
                    case R.id.etxt_classno:
                    case R.id.etxt_engineno:
                    case R.id.etxt_registno:
                    case R.id.etxt_verify: {
                        // Scrolls to the top of the field's parent row instead of the EditText
                        // itself, so the whole row comes into view. getTop is measured within the
                        // row's own parent.
                        ViewGroup group = (ViewGroup) focusView.getParent();
                        mScrollView.scrollTo(0, group.getTop());
                    }
                    break;
                }
            }
            break;
        }
    }

    @OnClick(R.id.relative_tips)
    public void goToTips() {
        ActivityNav.car().starCarInfoTipsActivity(mActivity, CarInfoTipsActivity.DrivingLicenseType.EDIT_CAR_INFO, mPageInfo);
    }

    @OnClick(R.id.img_verify)
    public void loadVerifyImage() {
        refreshVerifyImage();
    }

    @OnClick(2131297682)
    void saveCarInfo() {
        BreakRulesQueryBean queryBean = new BreakRulesQueryBean();
        if (!verifyInfo(queryBean)) {
            return;
        }


    }

    @OnClick(R.id.query_start)
    void onQueryStart() {
        // Validation both checks the input and fills the bean; nothing is sent if any check fails.
        BreakRulesQueryBean queryBean = new BreakRulesQueryBean();
        if (!verifyInfo(queryBean)) {
            return;
        }
        mBlockDialog.show();
        // The user id is set after validation, because verifyInfo fills only the city and vehicle
        // fields.
        queryBean.userId = getUserId_2();
        CommonDataWebService.getInstance().getJuheBreakRules(true, mCityBean.searchtype, queryBean, new JsonGetTaskCallback<BreakRulesQueryBean, GetJuheBreakRulesTask.ResJO>() {

            @Override
            public boolean acceptResp() {
                // Reports the response as wanted only while the activity is not destroyed.
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(BreakRulesQueryBean reqData, Void param, GetJuheBreakRulesTask.ResJO resData) {
                mBlockDialog.dismiss();
                // A new verify image is loaded after every answered request, success or failure,
                // but not after onError or onCancelled.
                refreshVerifyImage();
                // Only a result code of "200" counts as success. Any other code shows a failure
                // toast, with the server's reason appended when one is given.
                if ("200".equals(resData.resultcode)) {
                    GetJuheBreakRulesTask.BreakRulesItemData[] results = resData.result.lists;
                    ArrayList<BreakRuleEntity> breakList = new ArrayList<BreakRuleEntity>();
                    // A null or empty list still leads to navigation, just with an empty list.
                    if (results != null && results.length > 0) {
                        for (GetJuheBreakRulesTask.BreakRulesItemData oneResult : results) {
                            BreakRuleEntity one = new BreakRuleEntity();
                            // The date text must match "yyyy-MM-dd HH:mm:ss". It is stored as
                            // epoch milliseconds in string form.
                            one.setDate((TimeUtils.StringToDate(oneResult.date, "yyyy-MM-dd HH:mm:ss").getTime()) + "");
                            one.setScore(oneResult.fen);
                            one.setMoney(oneResult.money);
                            one.setAddress(oneResult.area);
                            one.setContent(oneResult.act);
                            // handled must be a decimal integer string, since Integer.valueOf
                            // throws NumberFormatException otherwise.
                            one.setType(Integer.valueOf(oneResult.handled));
                            breakList.add(one);
                        }
                    }
                    // The uppercased plate from validation is passed on as the list's title text.
                    ActivityNav.car().startBreakRuleOthersList(BreakRulesCustomQueryActivity.this.mActivity, breakList, queryBean.hphm, null, null, mPageInfo);
                } else if (!TextUtils.isEmpty(resData.reason)) {
                    ToastUtils.showFailure(BreakRulesCustomQueryActivity.this.mActivity,
                            BreakRulesCustomQueryActivity.this.getString(R.string.query_failure) + ":" + resData.reason);
                } else {
                    ToastUtils.showFailure(BreakRulesCustomQueryActivity.this.mActivity,
                            BreakRulesCustomQueryActivity.this.getString(R.string.query_failure) + "!");
                }
            }

            @Override
            public void onFailure(BreakRulesQueryBean reqData, Void param, GetJuheBreakRulesTask.ResJO resData) {
                mBlockDialog.dismiss();
                refreshVerifyImage();
                ToastUtils.showFailure(BreakRulesCustomQueryActivity.this.mActivity, BreakRulesCustomQueryActivity.this.getString(R.string.query_failure));
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(BreakRulesCustomQueryActivity.this.mActivity);
            }

            @Override
            public void onCancelled() {
                mBlockDialog.dismiss();
            }
        });
    }

    private void onQueryFailed() {
        ToastUtils.showFailure(mActivity, getString(R.string.query_failure) + "!");
    }

    /**
     * Copies the city code and the trimmed field values into queryBean, reading only the fields
     * the chosen city needs. It then checks them in a fixed order: city code, empty plate, plate
     * format, class, engine, registration, verify code. It stops at the first failure with a
     * message and returns false. Fields the city does not need stay unset in the bean.
     */
    private boolean verifyInfo(BreakRulesQueryBean queryBean) {
        // This check runs first because every later step reads mCityBean.
        if (mCityBean == null) {
            ToastUtils.show(mActivity, getString(R.string.car_break_select_place));
            return false;
        }
        queryBean.city = mCityBean.city_code;
        // Uppercasing with Locale.ENGLISH keeps letters stable whatever the device locale; a
        // Turkish locale, for example, would map "i" to a dotted capital.
        queryBean.hphm = mPlateTextView.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        queryBean.isNeedClassNo = mCityBean.isNeedClassNo();
        if (queryBean.isNeedClassNo) {
            queryBean.classno = mClassNoTextView.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        }
        queryBean.isNeedEngineNo = mCityBean.isNeedEngineNo();
        if (queryBean.isNeedEngineNo) {
            queryBean.engineno = mEngineNoTextView.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        }
        queryBean.isNeedRegistNo = mCityBean.isNeedRegistNo();
        if (queryBean.isNeedRegistNo) {
            queryBean.registno = mRegistNoTextView.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        }

        queryBean.isNeedVerifyNo = mCityBean.isNeedVerifyNo();
        if (queryBean.isNeedVerifyNo) {
            // The verify code is trimmed but not uppercased, so its case is kept as typed.
            queryBean.verify = mVerifyTextView.getText().toString().trim();
        }

        // A city can be chosen and still have a blank code; this case gets a dialog rather than a
        // toast.
        if (MyTextUtils.isBlank(queryBean.city)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.chose_city));
            return false;
        }
        if (MyTextUtils.isEmpty(queryBean.hphm)) {
            ToastUtils.show(mActivity, getString(R.string.input_hphm_num));
            return false;
        } else if (!MyRegExUtils.checkCarPlate(queryBean.hphm)) {
            ToastUtils.show(mActivity, getString(R.string.input_correct_hphm_num));
            return false;
        }
        if (queryBean.isNeedClassNo && MyTextUtils.isBlank(queryBean.classno)) {
            ToastUtils.show(mActivity, getResources().getString(R.string.mycar_info_vin_hint));
            return false;
        }
        if (queryBean.isNeedEngineNo && MyTextUtils.isBlank(queryBean.engineno)) {
            ToastUtils.show(mActivity, getString(R.string.input_engine_num));
            return false;
        }
        if (queryBean.isNeedRegistNo && MyTextUtils.isBlank(queryBean.registno)) {
            ToastUtils.show(mActivity, getString(R.string.input_registno));
            return false;
        }
        if (queryBean.isNeedVerifyNo && MyTextUtils.isBlank(queryBean.verify)) {
            ToastUtils.show(mActivity, getString(R.string.verify_input_mistake));
            return false;
        }
        return true;
    }

    @OnClick(R.id.choose_city)
    void onChooseCity() {
        // The request code 1006 must match the one onActivityResult checks. The current
        // attribution label text is passed to the chooser.
        ActivityNav.car().startBreakRulesCustomQueryChooseCity(mActivity, 1006, mPageInfo, mCarAttributionLabel.getText().toString());
    }

    /**
     * Every field is reset on each city choice, so values typed for the previous city are
     * discarded.
     */
    private void onCityChosen(BreakRulesCityBean cityBean) {
        mCityBean = cityBean;
        mChooseCityView.setText(mCityBean.city_name);
        // The plate is replaced by the city's abbreviation as a prefix. This setText also runs the
        // text watcher, so the 8-character prompt check applies to the prefilled text.
        mPlateTextView.setText(mCityBean.abbr);
        mPlateTextView.setSelected(true);
        // Puts the cursor after the prefilled abbreviation so typing continues from there.
        mPlateTextView.setSelection(mPlateTextView.getText().length());
        mPlateTextView.requestFocus();
        updateNoView(mClassNoTextView, mClassNoLayoutView, cityBean.isNeedClassNo(), cityBean.isNeedWholeClassNo(), "", cityBean.classno);
        updateNoView(mEngineNoTextView, mEngineNoLayoutView, cityBean.isNeedEngineNo(), cityBean.isNeedWholeEngineNo(), getString(R.string.engine_num), cityBean.engineno);
        updateNoView(mRegistNoTextView, mRegistNoLayoutView, cityBean.isNeedRegistNo(), cityBean.isNeedWholeRegistNo(), getString(R.string.regist_no), cityBean.registno);
        // When a verify code is needed, the old code is cleared and a new image is fetched at
        // once. Otherwise the whole row is hidden.
        if (cityBean.isNeedVerifyNo()) {
            mVerifyTextView.setText(null);
            ViewUtils.visible(mVerifyLayoutView);
            refreshVerifyImage();
        } else {
            ViewUtils.gone(mVerifyLayoutView);
        }
    }

    /**
     * Does nothing until a city is chosen. The image is made invisible while loading. Both the
     * failure and the complete callbacks make it visible again; a cancelled load leaves it
     * invisible.
     */
    private void refreshVerifyImage() {
        if (mCityBean == null) {
            return;
        }
        ViewUtils.invisible(mVerifyImageView);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .build();
        ImageLoaderHelper.displayImage(
                AppCrawlerUrl.CUSTOM_QUERY_BREAK_RULE_VERIFY_IMAGE +
                                "?uid=" + getUserId_2() +
                                "&city=" + mCityBean.city_code, mVerifyImageView, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // On failure a failure drawable is shown in place of a verify
                                // image, and the user can tap it to try again.
                                mVerifyImageView.setImageResource(R.drawable.breakrules_verify_failure);
                                ViewUtils.visible(mVerifyImageView);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ViewUtils.visible(mVerifyImageView);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        }, null);
    }

    /**
     * Clears the field, then shows or hides its row. When the full value is required, the hint
     * names the field only. Otherwise the hint also carries the last argument, which receives the
     * city bean's own classno, engineno or registno value, not a city name. For the class-number
     * row the name is "", so its hint contains no field name. Hidden rows also get their hint
     * cleared.
     */
    private void updateNoView(EditText editText, View layout, boolean isNeed, boolean isInputFull, String name, String cityName) {
        editText.setText("");
        if (isNeed) {
            if (isInputFull) {
                editText.setHint(getString(R.string.car_break_input_name, name));
            } else {
                editText.setHint(getString(R.string.car_break_input_name_number, name, cityName));
            }
            ViewUtils.visible(layout);
        } else {
            ViewUtils.gone(layout);
            editText.setHint("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for code 1006 with RESULT_OK are used. A cancelled chooser leaves the
        // previous city and fields as they were. The chooser must return the bean under
        // "RESULT_KEY_CITY_BEAN".
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            onCityChosen((BreakRulesCityBean) data.getSerializableExtra("RESULT_KEY_CITY_BEAN"));
        }
    }

    /**
     * Also called directly by the text watcher when the plate reaches 8 characters.
     */
    @OnClick(R.id.new_energy_car_plate_prompt_iv)
    void newEnergyCarPlatePrompt() {
        ToastUtils.show(getApplicationContext(), getString(R.string.tips_new_energy_car_plate));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the watcher added in initData.
        mPlateTextView.removeTextChangedListener(mTextWatcher);
    }
}
