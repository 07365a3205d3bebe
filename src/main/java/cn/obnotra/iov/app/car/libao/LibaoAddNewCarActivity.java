package cn.obnotra.iov.app.car.libao;

import cn.obnotra.iov.app.BaseActivity;

public class LibaoAddNewCarActivity extends BaseActivity {
}
