package cn.obnotra.iov.app.chat;

import android.os.Bundle;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.task.GetCarMessageConfigTask;

/**
 * 一车一设置: one car message switch of the car in a group, its name and description.
 */
public class CarMsgSettingActivity extends BaseActivity {

    private String mCarId;
    private String mGroupId;
    private GetCarMessageConfigTask.ResJO.Result.Group.Switch mSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_msg_setting_activity);
        bindHeaderView();
        setLeftTitle();
        mCarId = IntentExtra.getCarId(getIntent());
        mGroupId = IntentExtra.getGroupId(getIntent());
        mSwitch = IntentExtra.getCarMsgSwitch(getIntent());
        if (mSwitch == null) {
            finish();
            return;
        }
        setHeaderTitle(mSwitch.root);
        ((TextView) findViewById(R.id.car_msg_setting_name_tv)).setText(mSwitch.root);
        ((TextView) findViewById(R.id.car_msg_setting_desc_tv)).setText(mSwitch.des);
    }
}
