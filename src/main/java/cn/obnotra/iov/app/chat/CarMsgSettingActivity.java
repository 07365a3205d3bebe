package cn.obnotra.iov.app.chat;

import cn.obnotra.iov.app.BaseActivity;

public class CarMsgSettingActivity extends BaseActivity {
}
