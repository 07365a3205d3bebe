package cn.obnotra.iov.app.car.track;

import cn.obnotra.iov.app.BaseActivity;

public class SearchResultActivity extends BaseActivity {
}
