/*
 * Lets the user edit a carlooper search filter (gender, sort order, age range and car brand or
 * type) and saves it when the header's right title is tapped. onCreate loads the saved
 * CarLooperFilter from shared preferences, or builds a fresh one, and keeps its FilterValue in
 * mFilterValue. Every click handler, dialog listener and onActivityResult then changes that object
 * in place. The age and car pickers share one row list, mColorStrList, as dialog content. Car rows
 * 3 and 4 open another screen, and its result fills in the car fields. Confirming saves the
 * filter, sends a stats event and finishes with RESULT_OK.
 */
package cn.obnotra.iov.app.discovery.carloopers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.carloopers.data.CarLooperFilter;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class CarlooperFilterActivity extends BaseActivity {
    /**
     * Passed as the last argument when the car brand-or-type picker is started: FILTER_OTHER_BRAND
     * from car row 3 with request 1007, and FILTER_OTHER_TYPE from row 4 with request 1008.
     */
    public static final int FILTER_OTHER_BRAND = 0;
    public static final int FILTER_OTHER_TYPE = 1;

    @BindView(R.id.gender_not_limited_tv)
    TextView genderUnlimited;
    @BindView(R.id.man_filter_layout)
    View manFilterLayout;
    @BindView(R.id.man_filter_tv)
    TextView manFilterTv;
    @BindView(R.id.woman_filter_layout)
    View womanFilterLayout;
    @BindView(R.id.woman_filter_tv)
    TextView womanFilterTv;
    @BindView(R.id.last_online_time)
    TextView lastOnlineTime;
    @BindView(R.id.recent_distance)
    TextView recentDistance;
    @BindView(R.id.filter_age_tv)
    TextView filterAgeTv;
    @BindView(R.id.filter_car_tv)
    TextView filterCarTv;
    @BindView(R.id.header_left_title)
    TextView mHeaderLeftTitle;

    /**
     * Set by getFilterData. Its mBrandOrTypeName fills the car label on open, but confirming saves
     * a new CarLooperFilter rather than this one.
     */
    private CarLooperFilter mCarLooperFilter;
    /**
     * Same object as mCarLooperFilter.mValue. sex is 0, 1 or 2, as set by the three gender
     * handlers. order is 1 for distance and 2 for last online time. age is a row index from 0 to 4
     * into the age array for the current sex. typeorbrand is the car row from 0 to 4, and
     * typeorbrandid is the id returned for rows 3 and 4.
     */
    private CarLooperFilter.FilterValue mFilterValue;
    private CommonActionDialog mCarModelDialog;
    private CommonActionDialog mAgeSelectDialog;
    /**
     * Rows of whichever picker was opened last. It is cleared and refilled on each open, and both
     * dialog listeners index it by the tapped position.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();

    /**
     * Age is reset along with the gender because age indexes an array chosen by sex, so an index
     * kept from the old sex would label a range from the wrong array.
     */
    @OnClick(R.id.gender_not_limited_tv)
    void anyGender() {
        filterAgeTv.setText(getString(R.string.common_text_unlimited));
        mFilterValue.sex = 0;
        mFilterValue.age = 0;
        setGenderColor();
    }

    /**
     * Sex 1 makes setAgeTv and showChooseAgeDialog read the car_looper_age_man array.
     */
    @OnClick(R.id.man_filter_layout)
    void chooseMan() {
        filterAgeTv.setText(getString(R.string.common_text_unlimited));
        mFilterValue.sex = 1;
        mFilterValue.age = 0;
        setGenderColor();
    }

    /**
     * Any sex other than 1 falls through to car_looper_age_woman, so sex 2 uses that array.
     */
    @OnClick(R.id.woman_filter_layout)
    void chooseWoman() {
        filterAgeTv.setText(getString(R.string.common_text_unlimited));
        mFilterValue.sex = 2;
        mFilterValue.age = 0;
        setGenderColor();
    }

    /**
     * Order 2 highlights lastOnlineTime through setSortColor, while chooseDistanceSort stores 1
     * for the other button.
     */
    @OnClick(R.id.last_online_time)
    void chooseTimeSort() {
        mFilterValue.order = 2;
        setSortColor();
    }

    @OnClick(R.id.recent_distance)
    void chooseDistanceSort() {
        mFilterValue.order = 1;
        setSortColor();
    }

    /**
     * Each true flag gives its control the bg_cf3 background and left_orange text, and each false
     * flag gives white with gray text. Callers pass exactly one true flag, so one gender control
     * stands out.
     */
    private void setGenderColor(boolean isUnlimited, boolean isMan, boolean isWoman) {
        genderUnlimited.setBackgroundColor(
                isUnlimited ? getResources().getColor(R.color.bg_cf3) : getResources().getColor(R.color.white));
        genderUnlimited.setTextColor(
                isUnlimited ? getResources().getColor(R.color.left_orange) : getResources().getColor(R.color.gray));
        manFilterLayout.setBackgroundColor(
                isMan ? getResources().getColor(R.color.bg_cf3) : getResources().getColor(R.color.white));
        manFilterTv.setTextColor(isMan ? getResources().getColor(R.color.left_orange) : getResources().getColor(R.color.gray));
        womanFilterLayout.setBackgroundColor(
                isWoman ? getResources().getColor(R.color.bg_cf3) : getResources().getColor(R.color.white));
        womanFilterTv.setTextColor(
                isWoman ? getResources().getColor(R.color.left_orange) : getResources().getColor(R.color.gray));
    }

    /**
     * Same highlighting scheme as the gender controls, applied to the two sort buttons.
     */
    private void setSortColor(boolean isTimeSort, boolean isDistanceSort) {
        lastOnlineTime.setBackgroundColor(
                isTimeSort ? getResources().getColor(R.color.bg_cf3) : getResources().getColor(R.color.white));
        lastOnlineTime.setTextColor(
                isTimeSort ? getResources().getColor(R.color.left_orange) : getResources().getColor(R.color.gray));
        recentDistance.setBackgroundColor(
                isDistanceSort ? getResources().getColor(R.color.bg_cf3) : getResources().getColor(R.color.white));
        recentDistance.setTextColor(
                isDistanceSort ? getResources().getColor(R.color.left_orange) : getResources().getColor(R.color.gray));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_carlooper_filter);
        bindHeaderView();
        // Binding must come after setContentView so the annotated views exist. Every step below
        // touches those fields.
        ButterKnife.bind(this);

        setRightTitle(getString(R.string.confirm));
        setLeftTitleHideIcon(getString(R.string.text_cancel));

        // Must run before the set* calls below, which read mFilterValue or mCarLooperFilter.
        getFilterData();

        setGenderColor();
        setSortColor();
        setAgeTv();

        setCarTv();
    }

    /**
     * A new filter is built when nothing is saved or the saved one has no value object. In both
     * branches mFilterValue ends up as the same object as mCarLooperFilter.mValue, so later edits
     * change the filter in place.
     */
    private void getFilterData() {
        mCarLooperFilter = SharedPreferencesUtils.getCarLooperFilter(mActivity);
        if (mCarLooperFilter == null
                || (mCarLooperFilter.mValue == null)) {
            mCarLooperFilter = new CarLooperFilter();
            mFilterValue = new CarLooperFilter.FilterValue();
            mCarLooperFilter.mValue = mFilterValue;
        } else {
            mFilterValue = mCarLooperFilter.mValue;
        }
    }

    /**
     * A blank stored name shows the unlimited text. Otherwise the name saved from filterCarTv on
     * confirm is shown again.
     */
    private void setCarTv() {
        if (MyTextUtils.isBlank(mCarLooperFilter.mBrandOrTypeName)) {
            filterCarTv.setText(getString(R.string.common_text_unlimited));
        } else {
            filterCarTv.setText(mCarLooperFilter.mBrandOrTypeName);
        }
    }

    /**
     * Ages 1 to 4 index the arrays directly. For example, sex 1 with age 2 shows mans[2], and sex
     * 2 with age 2 shows womans[2]. Any age outside 0 to 4 leaves the label as the layout set it.
     */
    private void setAgeTv() {
        String[] mans = getResources().getStringArray(R.array.car_looper_age_man);
        String[] womans = getResources().getStringArray(R.array.car_looper_age_woman);
        switch (mFilterValue.age) {
            case 0:
                filterAgeTv.setText(getString(R.string.common_text_unlimited));
                break;
            case 1:
                filterAgeTv.setText(mFilterValue.sex == 1 ? mans[1] : womans[1]);
                break;
            case 2:
                filterAgeTv.setText(mFilterValue.sex == 1 ? mans[2] : womans[2]);
                break;
            case 3:
                filterAgeTv.setText(mFilterValue.sex == 1 ? mans[3] : womans[3]);
                break;
            case 4:
                filterAgeTv.setText(mFilterValue.sex == 1 ? mans[4] : womans[4]);
                break;
        }
    }

    /**
     * Maps sex codes 0, 1 and 2 to one highlighted control. Any other code leaves the colours
     * unchanged.
     */
    private void setGenderColor() {
        switch (mFilterValue.sex) {
            case 0:
                setGenderColor(true, false, false);
                break;
            case 1:
                setGenderColor(false, true, false);
                break;
            case 2:
                setGenderColor(false, false, true);
                break;
        }
    }

    /**
     * Only orders 1 and 2 change colours. Any other order leaves both buttons in their layout
     * colours.
     */
    private void setSortColor() {
        switch (mFilterValue.order) {
            case 1:
                setSortColor(false, true);
                break;
            case 2:
                setSortColor(true, false);
                break;
        }
    }

    /**
     * Age ranges depend on the sex, so with sex 0 an alert asks the user to pick a gender first
     * and no picker opens.
     */
    @OnClick(R.id.choose_age)
    void startChooseAge() {

        if (mFilterValue.sex == 0) {
            DialogUtils.showAlertDialog(mActivity, getString(R.string.car_info_choose_friend_sex), "",
                    getString(R.string.know), null);
        } else {
            showChooseAgeDialog(mFilterValue.sex);
        }
    }

    /**
     * Fills mColorStrList from the man array for sex 1 and from the woman array otherwise. The
     * dialog is created on first use and only refilled on later opens.
     */
    private void showChooseAgeDialog(int sex) {
        mColorStrList.clear();
        if (sex == 1) {
            String[] mans = getResources().getStringArray(R.array.car_looper_age_man);
            for (int i = 0; i < mans.length; i++) {
                ActionDialogAdapter.FontColor fontColor = new ActionDialogAdapter.FontColor(mans[i]);
                mColorStrList.add(fontColor);
            }
        } else {
            String[] womans = getResources().getStringArray(R.array.car_looper_age_woman);
            for (int i = 0; i < womans.length; i++) {
                ActionDialogAdapter.FontColor fontColor = new ActionDialogAdapter.FontColor(womans[i]);
                mColorStrList.add(fontColor);
            }
        }

        if (mAgeSelectDialog == null) {
            mAgeSelectDialog = new CommonActionDialog(mActivity);
            // The listener is attached once, at creation, and reads mColorStrList and mFilterValue
            // when clicked, so it always sees the rows of the latest open.
            mAgeSelectDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {

                    if (mAgeSelectDialog.isShowing()) {
                        mAgeSelectDialog.dismiss();
                    }

                    // The label comes from the tapped row, so row 0 shows that array's first entry
                    // rather than the unlimited string.
                    filterAgeTv.setText(mColorStrList.get(position).content);

                    // Stores the row index as age, which setAgeTv turns back into the same label
                    // on the next open. Positions past 4 keep the previous age.
                    switch (position) {
                        case 0:
                            mFilterValue.age = 0;
                            break;
                        case 1:
                            mFilterValue.age = 1;
                            break;
                        case 2:
                            mFilterValue.age = 2;
                            break;
                        case 3:
                            mFilterValue.age = 3;
                            break;
                        case 4:
                            mFilterValue.age = 4;
                            break;
                    }
                }
            });
        }

        mAgeSelectDialog.addDialogContent(mColorStrList);
        mAgeSelectDialog.show();
    }

    /**
     * Builds car rows from car_model_array. If a brand (3) or type (4) was picked earlier, that
     * row gets a dash and the current label appended. For example, row 3 becomes the other-brand
     * string, a dash, then the chosen brand name.
     */
    @OnClick(R.id.choose_car)
    void startChooseCar() {
        mColorStrList.clear();
        String[] models = getResources().getStringArray(R.array.car_model_array);

        if (mFilterValue.typeorbrand == 3) {
            models[3] = getString(R.string.car_info_band_other) + "—" + filterCarTv.getText().toString();
            for (int i = 0; i < models.length; i++) {
                ActionDialogAdapter.FontColor fontColor = new ActionDialogAdapter.FontColor(models[i]);
                mColorStrList.add(fontColor);
            }

        } else if (mFilterValue.typeorbrand == 4) {
            models[4] = getString(R.string.car_info_band_model) + "—" + filterCarTv.getText().toString();
            for (int i = 0; i < models.length; i++) {
                ActionDialogAdapter.FontColor fontColor = new ActionDialogAdapter.FontColor(models[i]);
                mColorStrList.add(fontColor);
            }
        } else {
            for (int i = 0; i < models.length; i++) {
                ActionDialogAdapter.FontColor fontColor = new ActionDialogAdapter.FontColor(models[i]);
                mColorStrList.add(fontColor);
            }
        }

        // The dialog and its listener are created once, and later calls only replace its rows.
        if (mCarModelDialog == null) {

            mCarModelDialog = new CommonActionDialog(mActivity);
            mCarModelDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {

                    if (mCarModelDialog.isShowing()) {
                        mCarModelDialog.dismiss();
                    }

                    // Rows 0 to 2 take effect at once and clear any stored id. Rows 3 and 4 only
                    // start a picker. typeorbrand, the id and the label then change in
                    // onActivityResult, and only if that picker returns RESULT_OK.
                    switch (position) {
                        case 0:
                            filterCarTv.setText(mColorStrList.get(position).content);
                            mFilterValue.typeorbrand = 0;
                            mFilterValue.typeorbrandid = "";
                            break;
                        case 1:
                            filterCarTv.setText(mColorStrList.get(position).content);
                            mFilterValue.typeorbrand = 1;
                            mFilterValue.typeorbrandid = "";
                            break;
                        case 2:
                            filterCarTv.setText(mColorStrList.get(position).content);
                            mFilterValue.typeorbrand = 2;
                            mFilterValue.typeorbrandid = "";
                            break;
                        case 3:
                            ActivityNav.car().startFilterCarBrandOrType(mActivity, 1007,
                                    mPageInfo, FILTER_OTHER_BRAND);
                            break;
                        case 4:
                            ActivityNav.car().startFilterCarBrandOrType(mActivity, 1008,
                                    mPageInfo, FILTER_OTHER_TYPE);
                            break;
                    }
                }
            });
        }
        mCarModelDialog.addDialogContent(mColorStrList);
        mCarModelDialog.show();
    }

    /**
     * Request 1007 fills the brand name and id and sets typeorbrand to 3. Request 1008 fills the
     * type name and id and sets typeorbrand to 4. Any result other than RESULT_OK leaves the
     * earlier car choice untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1007:
                if (resultCode == RESULT_OK) {
                    mFilterValue.typeorbrand = 3;
                    filterCarTv.setText(IntentExtra.getFilterCarBrandName(data));
                    mFilterValue.typeorbrandid = IntentExtra.getFilterCarBrandId(data);
                }
                break;

            case 1008:
                if (resultCode == RESULT_OK) {
                    mFilterValue.typeorbrand = 4;
                    filterCarTv.setText(IntentExtra.getTypeName(data));
                    mFilterValue.typeorbrandid = IntentExtra.getTypeId(data);
                }
                break;
        }
    }

    /**
     * Saves a new filter of type MORE that shares mFilterValue and stores the car label text as
     * mBrandOrTypeName, which setCarTv shows on the next open.
     */
    @OnClick(R.id.header_right_title)
    void onRightTextClick() {
        CarLooperFilter carLooperFilter = new CarLooperFilter();
        carLooperFilter.mType = CarLooperFilter.CarlooperSearchType.MORE;
        carLooperFilter.mBrandOrTypeName = filterCarTv.getText().toString();
        carLooperFilter.mValue = mFilterValue;

        SharedPreferencesUtils.saveCarLooperFilter(mActivity, carLooperFilter);

        // Female age ranges are reported after the male ones, offset by 5
        int age = 0;
        // Example: sex 2 with age 3 reports 8, sex 1 with age 3 reports 3, and sex 0 reports 0
        // whatever the age.
        if (mFilterValue.sex == 0) {
            age = 0;
        } else if (1 == mFilterValue.sex) {
            age = mFilterValue.age;
        } else {
            age = mFilterValue.age + 5;
        }

        String car = filterCarTv.getText().toString();
        // The flag becomes "1" only when the label is non-empty and differs from the any string.
        String ischoosecar = "0";
        if (!TextUtils.isEmpty(car) && !getString(R.string.any).equals(car)) {
            ischoosecar = "1";
        }

        // The event arguments are sex, order, the adjusted age and the car flag, all passed as
        // strings.
        KartorStatsCommonAgent.onEvent(mActivity, "220703", String.valueOf(mFilterValue.sex),
                String.valueOf(mFilterValue.order), String.valueOf(age), ischoosecar);

        // No data is attached to the result. The chosen filter is the one just saved to shared
        // preferences.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Starts the 220702 timed event, which onStop ends with the same id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        KartorStatsCommonAgent.onStartTimeEvent("220702");
    }

    @Override
    protected void onStop() {
        super.onStop();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "220702");
    }

    /**
     * The stats page id, returned as a one-element array.
     */
    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1500008"};
    }
}
