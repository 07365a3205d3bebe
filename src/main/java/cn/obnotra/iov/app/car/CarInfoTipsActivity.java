package cn.obnotra.iov.app.car;

import cn.obnotra.iov.app.BaseActivity;

public class CarInfoTipsActivity extends BaseActivity {

    public static class DrivingLicenseType {
    }
}
