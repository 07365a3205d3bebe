package cn.obnotra.iov.app.car;

import cn.obnotra.iov.app.BaseActivity;

public class BreakRuleMapActivity extends BaseActivity {
}
