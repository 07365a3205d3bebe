package cn.obnotra.iov.app.car.condition;

import cn.obnotra.iov.app.BaseActivity;

public class CarConditionResultNormalActivity extends BaseActivity {
}
