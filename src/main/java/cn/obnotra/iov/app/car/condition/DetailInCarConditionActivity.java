package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarConditionDetailTask;

/**
 * The car condition detail of the car it is opened with: loads the car's OBD detail. Nothing in
 * the app names a field of that detail, so the screen shows its title only.
 */
public class DetailInCarConditionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_condition_detail_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.car_condition_detail_title));
        CarWebService.getInstance().getCarConditionDetail(false, IntentExtra.getCarId(getIntent()),
                new MyAppServerGetTaskCallback<GetCarConditionDetailTask.QueryParams, GetCarConditionDetailTask.ResJO>() {
                    @Override
                    public void onFailure(GetCarConditionDetailTask.QueryParams queryParams, Void aVoid,
                            GetCarConditionDetailTask.ResJO resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }
}
