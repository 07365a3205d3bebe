/*
 * Lets the user view and change one car's total mileage. onCreate reads the car id and the
 * refresh-report flag from the launching intent. init then sets up a numeric input limited to
 * seven characters and calls requestData, which fills the field and the last-modified label from
 * the server. The header save title runs doSave, which checks the entry against the loaded value
 * and a mileage pattern; requestUpdateData then sends it and closes the screen once the edit
 * succeeds.
 */
package cn.obnotra.iov.app.car.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarConstants;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.report.bean.ReportTipData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateCarInfoCallBack;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateDayReportNotifyTask;
import cn.cstonline.kartor3.R;

public class ModifyTotalMilesActivity extends BaseActivity {

    @BindView(R.id.events_maintain_info_total_mileage_tv)
    EditText mCommonItemInput;
    @BindView(R.id.total_mile_last_modify_time)
    TextView lastModifyTime;

    private String mCarId;
    private String mItemInputHintStr;
    /**
     * While true, an empty entry is rejected and the input hint is shown as the toast.
     */
    private boolean isCheckEmpty = true;

    /**
     * Read from the launching intent and passed to updateAndRequestTip.
     */
    private boolean isRefreshReport;
    private boolean isNormal = true;
    /**
     * Whole-number mileage text as loaded into the field, used by doSave to spot an unchanged
     * entry. It stays null until a load returns a mileage, so until then any non-empty entry
     * counts as changed.
     */
    private String mile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_total_miles);
        bindHeaderView();
        // Binding must follow setContentView so the views exist, and precede init, which
        // configures mCommonItemInput.
        ButterKnife.bind(this);

        setLeftTitle();
        setRightTitle(getString(R.string.save));
        Intent intent = getIntent();
        isRefreshReport = IntentExtra.getIsBackMainRefresh(intent);
        mCarId = IntentExtra.getCarId(intent);
        init();
    }

    private void init() {
        mItemInputHintStr = getString(R.string.input_total_mil);
        mCommonItemInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCommonItemInput.setHint(mItemInputHintStr);
        // Seven digits at most, so the largest value that can be typed is 9999999.
        mCommonItemInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        requestData();
    }

    @OnClick(R.id.header_right_title)
    void doSave() {
        String itemInput = mCommonItemInput.getText().toString().trim();
        if (MyTextUtils.isEmpty(itemInput) && isCheckEmpty) {
            ToastUtils.show(mActivity, mItemInputHintStr);
            return;
        }
        // The comparison is on text, so a loaded "12345" matches "12345" but not "012345", which
        // goes on to validation.
        if (itemInput.equals(mile)) {
            ToastUtils.show(mActivity, getString(R.string.car_info_mile_not_change));
            return;
        } else {
            Intent intent = getIntent();
            // The result is kept in isNormal, and a value that fails checkMileage stops the save
            // before any request.
            isNormal = MyRegExUtils.checkMileage(itemInput);
            if (!isNormal) {
                ToastUtils.show(mActivity, getString(R.string.input_right_total_mil));
                return;
            }
            // The entry is written into the extras of the intent that started this screen before
            // the update is sent.
            IntentExtra.setTotalMile(intent, itemInput);
            requestUpdateData(itemInput);
        }
    }

    void requestData() {
        CarWebService.getInstance().getUserMileageInfo(true, mCarId,
                new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams requester, Void context, GetUserCarDetailTask.ResJO responseJO) {
                        String lastUpdateTime = responseJO.result.getLastUpdateMileTime();
                        if (!MyTextUtils.isEmpty(lastUpdateTime)) {
                            lastModifyTime.setText(getString(R.string.last_modify_time) + lastUpdateTime);
                        }
                        if (!MyTextUtils.isEmpty(responseJO.result.getTotalMile())) {
                            // The server value is parsed as a double and the int cast truncates
                            // it, so "12345.8" shows as "12345".
                            String mile = (int) Double.parseDouble(responseJO.result.getTotalMile()) + "";
                            mCommonItemInput.setText(mile);
                            // The baseline is read back from the field, so it matches exactly what
                            // the field now holds.
                            ModifyTotalMilesActivity.this.mile = mCommonItemInput.getText().toString();
                        }
                    }

                    // On failure or error nothing is shown: the field stays empty and mile stays
                    // null.
                    @Override
                    public void onFailure(GetUserCarDetailTask.QueryParams requester, Void context, GetUserCarDetailTask.ResJO responseJO) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are dropped, so no
                        // callback touches released views.
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Builds a modify request carrying the car id and the new mileage text, shows the blocking
     * dialog and sends it through updateAndRequestTip.
     */
    void requestUpdateData(String total) {
        UpdateDayReportNotifyTask.BodyJO reqJO = new UpdateDayReportNotifyTask.BodyJO();
        reqJO.cid = mCarId;
        reqJO.opt = CarConstants.OPT_MODIFY;
        reqJO.mile = total;
        // The dialog is created on the first save and reused after that. Each of the four result
        // callbacks dismisses it.
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();
        CarWebService.getInstance().updateAndRequestTip(true, isRefreshReport, reqJO, new UpdateCarInfoCallBack() {
            @Override
            public void editSuccessButTipFailure(AppServerResJO resJO) {
                mBlockDialog.dismiss();
                finish();
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(ReportTipData tipData) {
                mBlockDialog.dismiss();
                if (tipData != null) {
                    // The tip is flagged so subscribers refresh daily data, then posted on the
                    // global bus. A null tip simply closes the screen.
                    tipData.isRefreshDayData = true;
                    EventBusManager.global().post(tipData);
                }
                finish();
            }

            @Override
            public void onFailure(AppServerResJO resJO) {
                // On failure or error the screen stays open with the entry kept, so the save can
                // be retried.
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError() {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * Reports only whether a response object is present: null gives false and anything else gives
     * true.
     */
    private boolean isChanged(UpdateDayReportNotifyTask.ResJO resJO) {
        if (resJO == null) {
            return false;
        } else {
            return true;
        }
    }

}
