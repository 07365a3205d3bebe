/*
 * Single-field edit screen started for a result: the caller passes current text, a title and a
 * request code through IntentExtra. The request code chooses the header, hint, keyboard type and
 * maximum length in init(). The same code later chooses the validation and the extra that doSave()
 * writes into the returned intent. A clear button appears only while the trimmed text is
 * non-empty. For example, code 2012 gives a number keyboard with at most 7 characters. On save
 * "123456" is checked by checkMileage, stored with setTotalMile, and the activity finishes with
 * RESULT_OK.
 */
package cn.obnotra.iov.app.car.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

public class CommonItemEditForResultActivity extends BaseActivity {

    @BindView(R.id.common_item_input)
    EditText mCommonItemInput;
    @BindView(R.id.edit_clean_btn)
    ImageButton mCleanBtn;

    /**
     * Evaluated once when the class loads, through the application context, so it needs AppHelper
     * to hold a context before this class is first touched.
     */
    static final String HINT_START = AppHelper.getInstance().getContext().getString(R.string.common_text_please_input);
    private String mItemInputHintStr;
    private String mParameContent;
    private String mShowTitle;
    private int requestCode;
    /**
     * Set to false for codes 2003, 2024 and 2050, which let an empty value be saved.
     */
    private boolean isCheckEmpty = true;
    private boolean isNormal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_item_edit);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setRightTitle(getString(R.string.save));
        // ButterKnife.bind must have run before init(), because init() uses mCommonItemInput.
        Intent co = getIntent();
        mParameContent = IntentExtra.getContent(co);
        mShowTitle = IntentExtra.getTitle(co);
        requestCode = IntentExtra.getRequestCode(co);
        init();
    }

    private void init() {
        // Default length limit of 20 applies to every code not overridden below, including unknown
        // codes; the mileage codes use 7 and VIN uses a resource value.
        int maxTextLain = 20;
        switch (requestCode) {
            case 2015:
            case 2018:
            case 2020:
                setHeaderTitle(mShowTitle);
                mItemInputHintStr = HINT_START + mShowTitle;
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2003:
                setHeaderTitle(getString(R.string.mycar_info_head_title));
                mItemInputHintStr = getString(R.string.mycar_info_name_hint);
                isCheckEmpty = false;
                break;
            case 2016:
                setHeaderTitle(mShowTitle);
                mItemInputHintStr = HINT_START + mShowTitle;
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 2002:
                setHeaderTitle(getString(R.string.vin));
                mItemInputHintStr = getString(R.string.input_vin);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                maxTextLain = getResources().getInteger(R.integer.vin_max_length);
                break;
            case 2012:
                setHeaderTitle(getString(R.string.total_mil));
                mItemInputHintStr = getString(R.string.input_total_mil);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                maxTextLain = 7;
                break;
            case 2013:
                setHeaderTitle(getString(R.string.last_mil));
                mItemInputHintStr = getString(R.string.input_last_mil);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                maxTextLain = 7;
                break;
            case 2004:
                setHeaderTitle(getString(R.string.engine_num));
                mItemInputHintStr = getString(R.string.input_engine_num);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2005:
                setHeaderTitle(getString(R.string.driving_file_num));
                mItemInputHintStr = getString(R.string.input_driving_file_num);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            // No hint is assigned for this code, so the field shows no hint and the input type
            // stays the layout's own.
            case 2024:
                setHeaderTitle(getString(R.string.update_driver_license_num));
                isCheckEmpty = false;
                break;
            case 2050:
                setHeaderTitle(getString(R.string.mycar_owner));
                mItemInputHintStr = getString(R.string.mycar_please_input_owner);
                isCheckEmpty = false;
                break;
            case 2014:
                setHeaderTitle(getString(R.string.upkeep_mil));
                mItemInputHintStr = getString(R.string.input_upkeep_mil);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                maxTextLain = 7;
                break;
        }

        // The passed-in content is shown before the watcher is attached, so the clear button stays
        // in its layout state even when content is prefilled.
        mCommonItemInput.setText(mParameContent);
        mCommonItemInput.setHint(mItemInputHintStr);
        // setFilters replaces any filters the layout defined with this single length filter.
        if (maxTextLain > 0) {
            InputFilter[] editFilter = new InputFilter[1];
            editFilter[0] = new InputFilter.LengthFilter(maxTextLain);
            mCommonItemInput.setFilters(editFilter);
        }
        mCommonItemInput.requestFocus();
        mCommonItemInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whitespace-only text counts as empty, so the clear button stays hidden for it.
                if (MyTextUtils.isNotEmpty(charSequence.toString().trim())) {
                    ViewUtils.visible(mCleanBtn);
                } else {
                    ViewUtils.gone(mCleanBtn);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.edit_clean_btn)
    void onCleanText() {
        // Setting empty text fires onTextChanged, which hides the clear button.
        mCommonItemInput.setText("");
    }

    @OnClick(R.id.header_right_title)
    void doSave() {
        // The value is trimmed before the empty check and before validation, so leading or
        // trailing spaces are never saved.
        String inputStr = mCommonItemInput.getText().toString().trim();
        // On a disallowed empty value the hint is reused as the toast text, and the activity stays
        // open.
        if (MyTextUtils.isEmpty(inputStr) && isCheckEmpty) {
            ToastUtils.show(mActivity, mItemInputHintStr);
            return;
        }
        // Reuses the launching intent, so every extra the caller sent is returned as well, plus
        // the one written below.
        Intent data = this.getIntent();
        switch (requestCode) {
            case 2015:
            case 2016:
            case 2018:
            case 2020:
                IntentExtra.setContent(data, inputStr);
                break;
            case 2003:
                IntentExtra.setDisplayName(data, inputStr);
                break;
            case 2050:
                IntentExtra.setCarOwnerTxt(data, inputStr);
                break;
            case 2005:
                // Each failed validation shows a code-specific toast and returns without setting a
                // result, leaving the user on the screen to correct the value.
                isNormal = MyRegExUtils.checkCarDrivingNo(inputStr);
                if (!isNormal) {
                    ToastUtils.show(mActivity, getString(R.string.input_right_driving_file_num));
                    return;
                }
                IntentExtra.setCarDrivingNo(data, inputStr);
                break;
            case 2004:
                IntentExtra.setCarEnginesNo(data, inputStr);
                break;
            case 2002:
                isNormal = MyRegExUtils.checkCarFrameNo(inputStr);
                if (!isNormal) {
                    ToastUtils.show(mActivity, getString(R.string.input_right_vin));
                    return;
                }
                IntentExtra.setCarFrameNo(data, inputStr);
                break;
            case 2013:
                isNormal = MyRegExUtils.checkMileage(inputStr);
                if (!isNormal) {
                    ToastUtils.show(mActivity, getString(R.string.input_right_last_mil));
                    return;
                }
                IntentExtra.setLastMile(data, inputStr);
                break;
            case 2012:
                isNormal = MyRegExUtils.checkMileage(inputStr);
                if (!isNormal) {
                    ToastUtils.show(mActivity, getString(R.string.input_right_total_mil));
                    return;
                }
                IntentExtra.setTotalMile(data, inputStr);

                break;
            case 2014:
                isNormal = MyRegExUtils.checkMileage(inputStr);
                if (!isNormal) {
                    ToastUtils.show(mActivity, getString(R.string.input_right_last_mil));
                    return;
                }
                // The length filter caps the text at 7 characters, so a value that passes
                // checkMileage stays within int range, for example 9999999.
                IntentExtra.setMaintainMileage(data, Integer.parseInt(inputStr));
                break;
            case 2024:
                isNormal = MyRegExUtils.checkDriverLicenseNo(inputStr);
                if (!isNormal) {
                    ToastUtils.show(mActivity, mResources.getString(R.string.user_driver_license_num_error_tip));
                    return;
                }
                // Driver license numbers are written to the same car driving-number extra as code
                // 2005.
                IntentExtra.setCarDrivingNo(data, inputStr);
                break;
            // Unlisted codes, such as 2004 reached with unknown input, return the intent without a
            // new extra.
            default:
                break;
        }
        // The returned intent carries RESULT_OK only on the paths that reach here, after any
        // validation has passed.
        setResult(RESULT_OK, data);
        finish();
    }

}
