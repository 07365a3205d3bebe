/*
 * Shows one car message switch and sends its new state to the server when the user flips it.
 * onCreate reads the car id, group id and switch from the intent and fills the screen.
 * updateSwitch sends the change, then either stores the new status in mSwitch or flips the box
 * back. mSwitch holds the last status the server accepted.
 */
package cn.obnotra.iov.app.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarMessageConfigTask;
import cn.obnotra.iov.app.webapi.task.SetCarMessageConfigTask;

import java.util.ArrayList;

/**
 * 一车一设置: one car message switch of the car in a group, its name and description; turning it on
 * or off sends it for the car and group, as the car's message settings send the overall switch.
 */
public class CarMsgSettingActivity extends BaseActivity {

    private String mCarId;
    private String mGroupId;
    /**
     * The switch as last accepted by the server; only onSuccess writes its status.
     */
    private GetCarMessageConfigTask.ResJO.Result.Group.Switch mSwitch;
    private CheckBox mSwitchBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_msg_setting_activity);
        bindHeaderView();
        setLeftTitle();
        mCarId = IntentExtra.getCarId(getIntent());
        mGroupId = IntentExtra.getGroupId(getIntent());
        mSwitch = IntentExtra.getCarMsgSwitch(getIntent());
        // Without a switch there is nothing to show, so the screen closes; the return keeps the
        // lines below from reading the null switch.
        if (mSwitch == null) {
            finish();
            return;
        }
        setHeaderTitle(mSwitch.root);
        ((TextView) findViewById(R.id.car_msg_setting_name_tv)).setText(mSwitch.root);
        ((TextView) findViewById(R.id.car_msg_setting_desc_tv)).setText(mSwitch.des);
        mSwitchBox = findViewById(R.id.car_msg_setting_switch_cb);
        // Status 1 means on; any other value shows the box off.
        mSwitchBox.setChecked(mSwitch.status == 1);
        // This is a click listener rather than a checked-change listener. setChecked, which
        // reverts the box on failure, does not fire it, so a revert does not send a new request.
        mSwitchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSwitch(mSwitchBox.isChecked());
            }
        });
    }

    /**
     * Sends the switch's new status; the box goes back to the old one when the server refuses it.
     */
    private void updateSwitch(final boolean isOpen) {
        // The request carries a list. Here it holds one entry: this switch's mid, with 1 for on or
        // 0 for off.
        ArrayList<SetCarMessageConfigTask.BodyJO.Set> setList = new ArrayList<>();
        SetCarMessageConfigTask.BodyJO.Set set = new SetCarMessageConfigTask.BodyJO.Set();
        set.mid = mSwitch.mid;
        set.status = isOpen ? 1 : 0;
        setList.add(set);
        CarWebService.getInstance().setCarMsgConfig(false, mCarId, mGroupId, setList,
                new MyAppServerTaskCallback<SetCarMessageConfigTask.QueryParams, SetCarMessageConfigTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(SetCarMessageConfigTask.QueryParams queryParams, SetCarMessageConfigTask.BodyJO bodyJO,
                            AppServerResJO resJO) {
                        mSwitch.status = isOpen ? 1 : 0;
                    }

                    @Override
                    public void onFailure(SetCarMessageConfigTask.QueryParams queryParams, SetCarMessageConfigTask.BodyJO bodyJO,
                            AppServerResJO resJO) {
                        // The box already shows the new state from the click. Failure sets it to
                        // the opposite of isOpen, which is the state before the tap.
                        mSwitchBox.setChecked(!isOpen);
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport error also reverts the box but shows no toast.
                        mSwitchBox.setChecked(!isOpen);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are dropped, so
                        // the box is not touched.
                        return !isDestroyedCompat();
                    }
                });
    }
}
