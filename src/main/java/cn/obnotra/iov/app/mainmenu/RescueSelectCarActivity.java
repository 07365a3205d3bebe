package cn.obnotra.iov.app.mainmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.insure.SelectCarAdapter;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * Choosing the car to ask rescue for: the chosen car's rescue request page opens.
 */
public class RescueSelectCarActivity extends BaseActivity implements AdapterView.OnItemClickListener {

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
        if (carInfo == null) {
            return;
        }
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.ASK_RESCUE, carInfo.carId, getPageInfo());
        finish();
    }
}
