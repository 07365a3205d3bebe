package cn.obnotra.iov.app.car.events;

import cn.obnotra.iov.app.BaseActivity;

public class MedalSpecificActivity extends BaseActivity {
}
