package cn.obnotra.iov.app.mainmenu;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.setting.SelectCarActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;

/**
 * Choosing the car to ask rescue for (the list of {@link SelectCarActivity}): the chosen car's rescue
 * request page opens.
 */
public class RescueSelectCarActivity extends SelectCarActivity {

    @Override
    protected void onCarChosen(CarInfo carInfo) {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.ASK_RESCUE, carInfo.carId, getPageInfo());
        finish();
    }
}
