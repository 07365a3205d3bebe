/*
 * A bottom sheet with two number pickers: a province and the cities of the chosen province. The
 * province list comes from AppHelper's city data; a missing list becomes an empty one. The
 * constructor loads the list but fills neither picker, so initCityView must run before the sheet
 * is shown and before setNowProvince and setNowCity. Turning the province picker refills the
 * cities and goes back to the first city. Done builds a UserCityBean from both picker positions.
 */
package cn.obnotra.iov.app.ui;

import android.app.Activity;
import android.widget.NumberPicker;

import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.bean.ProvinceBean;
import cn.obnotra.iov.app.bean.UserCityBean;
import cn.obnotra.iov.app.sys.AppHelper;

import java.util.ArrayList;

/**
 * A bottom sheet to pick a province and one of its cities (from AppHelper's city data); "done"
 * reports the picked codes, names and positions.
 */
public class CityActionSheetDialog extends PickerSheetDialog {

    public interface OnDoneListener {
        void onDone(UserCityBean userCityBean);
    }

    private final NumberPicker mProvincePicker;
    private final NumberPicker mCityPicker;
    private ArrayList<ProvinceBean> mProvinces = new ArrayList<>();
    private OnDoneListener mOnDoneListener;

    public CityActionSheetDialog(Activity activity) {
        super(activity);
        mProvincePicker = new NumberPicker(activity);
        mCityPicker = new NumberPicker(activity);
        mProvincePicker.setWrapSelectorWheel(false);
        mCityPicker.setWrapSelectorWheel(false);
        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province always reloads its cities and resets the city picker to position
                // 0.
                fillCities(newVal);
            }
        });
        setSheet(activity, pickerRow(activity, mProvincePicker, mCityPicker));
        // Loaded here but not put into the pickers; that happens in initCityView.
        mProvinces = loadProvinces();
    }

    private static ArrayList<ProvinceBean> loadProvinces() {
        ArrayList<ProvinceBean> list = AppHelper.getInstance().getCityData().getCityList();
        return list != null ? list : new ArrayList<ProvinceBean>();
    }

    /** (Re)loads the provinces into the pickers. */
    public void initCityView() {
        // Reloads from AppHelper each time, so later changes to the city data show up. With no
        // provinces it returns early and the pickers keep what they had.
        mProvinces = loadProvinces();
        if (mProvinces.isEmpty()) {
            return;
        }
        String[] names = new String[mProvinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mProvinces.get(i).province_name;
        }
        // Old names are cleared before the range changes, so the new range is never paired with an
        // old name array of another length.
        mProvincePicker.setDisplayedValues(null);
        mProvincePicker.setMinValue(0);
        mProvincePicker.setMaxValue(names.length - 1);
        mProvincePicker.setDisplayedValues(names);
        fillCities(mProvincePicker.getValue());
    }

    private void fillCities(int provinceIndex) {
        ArrayList<CityBean> cities = citiesOf(provinceIndex);
        // Cleared first for the same reason as the province picker, since city counts differ
        // between provinces.
        mCityPicker.setDisplayedValues(null);
        if (cities.isEmpty()) {
            // A province with no cities leaves the picker with the single position 0 and no names;
            // onDone then sets no city on the bean.
            mCityPicker.setMinValue(0);
            mCityPicker.setMaxValue(0);
            return;
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).city_name;
        }
        mCityPicker.setMinValue(0);
        mCityPicker.setMaxValue(names.length - 1);
        mCityPicker.setDisplayedValues(names);
        mCityPicker.setValue(0);
    }

    private ArrayList<CityBean> citiesOf(int provinceIndex) {
        // An index out of range or a null city list gives an empty list, so callers never see
        // null.
        if (provinceIndex < 0 || provinceIndex >= mProvinces.size() || mProvinces.get(provinceIndex).cities == null) {
            return new ArrayList<>();
        }
        return mProvinces.get(provinceIndex).cities;
    }

    public void setNowProvince(int provinceIndex) {
        if (provinceIndex >= 0 && provinceIndex < mProvinces.size()) {
            // Setting the value this way does not run the change listener, so the cities are
            // refilled here.
            mProvincePicker.setValue(provinceIndex);
            fillCities(provinceIndex);
        }
    }

    public void setNowCity(int cityIndex) {
        // Checked against the cities of the province shown now, so set the province first.
        if (cityIndex >= 0 && cityIndex < citiesOf(mProvincePicker.getValue()).size()) {
            mCityPicker.setValue(cityIndex);
        }
    }

    /** Position of the province with the name, or 0. */
    public int getProvinceIndex(String provinceName) {
        for (int i = 0; i < mProvinces.size(); i++) {
            if (provinceName != null && provinceName.equals(mProvinces.get(i).province_name)) {
                return i;
            }
        }
        // A name that isn't found, or a null name, gives 0, the same as the first province.
        return 0;
    }

    /** Position of the city with the name within the province, or 0. */
    public int getCityIndex(int provinceIndex, String cityName) {
        ArrayList<CityBean> cities = citiesOf(provinceIndex);
        for (int i = 0; i < cities.size(); i++) {
            if (cityName != null && cityName.equals(cities.get(i).city_name)) {
                return i;
            }
        }
        // Not found gives 0, the first city, just as for provinces.
        return 0;
    }

    public void setOnDoneListener(OnDoneListener onDoneListener) {
        mOnDoneListener = onDoneListener;
    }

    @Override
    protected void onDone() {
        int provinceIndex = mProvincePicker.getValue();
        // Does nothing without a listener or when no provinces are loaded, because the picker
        // value is then 0 and the list size is 0.
        if (mOnDoneListener == null || provinceIndex >= mProvinces.size()) {
            return;
        }
        ProvinceBean province = mProvinces.get(provinceIndex);
        UserCityBean bean = new UserCityBean();
        bean.userProvinceIndex = provinceIndex;
        bean.userProvinceCode = province.province_code;
        bean.userProvinceName = province.province_name;
        ArrayList<CityBean> cities = citiesOf(provinceIndex);
        int cityIndex = mCityPicker.getValue();
        // With no cities the index fails this check, and the city index, code and name are left
        // unset.
        if (cityIndex < cities.size()) {
            bean.userCityIndex = cityIndex;
            bean.userCityCode = cities.get(cityIndex).city_code;
            bean.userCityName = cities.get(cityIndex).city_name;
        }
        mOnDoneListener.onDone(bean);
    }
}
