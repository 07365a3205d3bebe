package cn.obnotra.iov.app.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.insure.SelectCarAdapter;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.CarPromptUtils;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * Choosing the car to make invisible: a car with a bound device goes on to the choice of the
 * invisible time; an enterprise device is not supported; a car without a device is told so.
 */
public class SelectCarActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.select_car));
        setPageInfoStatic();
        ListView listView = (ListView) findViewById(R.id.select_car_list);
        ArrayList<CarInfo> cars = getAppHelper().getCarData().getMyCarList(getUserId_2());
        listView.setAdapter(new SelectCarAdapter(mActivity, cars, true));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarInfo carInfo = (CarInfo) parent.getItemAtPosition(position);
        if (carInfo != null) {
            onCarChosen(carInfo);
        }
    }

    /**
     * Goes on with the chosen car (the screens that choose a car for another job override it).
     */
    protected void onCarChosen(CarInfo carInfo) {
        if (carInfo.isCarDeviceTypeEnterprise()) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.car_bind_company_no_support));
        } else if (carInfo.isCarDeviceBound()) {
            ActivityNav.car().starInvisibilitySelectTimeActivity(mActivity, carInfo.carId, getPageInfo());
        } else {
            CarPromptUtils.showNoCarDeviceDialog(mActivity, carInfo.carId);
        }
    }
}
