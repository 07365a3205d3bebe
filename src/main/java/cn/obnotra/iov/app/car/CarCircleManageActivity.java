/*
 * Shows which circles a car has joined, and lets the user change the car's overall circle privacy
 * or leave every circle at once. The car id comes from the launching intent. requestData fetches
 * the circle list and the totalright flag on create, on resume, on retry from ViewTipModule and
 * after a successful exit-all, and refills the one list shared with the adapter. Checkbox taps
 * reach the server through requestSetTotalPrivacy, while server values are applied through
 * setPrivacyChecked, which sets mIgnoreCheckedChange around the update. Tapping a row opens that
 * circle's permission screen for this car.
 */
package cn.obnotra.iov.app.car;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.ExitAllGroupsTask;
import cn.obnotra.iov.app.webapi.task.GetCarCircleListTask;
import cn.obnotra.iov.app.webapi.task.SetTotalRightTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class CarCircleManageActivity extends BaseActivity {

    @BindView(R.id.car_circle_privacy_cb)
    CheckBox mCarCirclePrivacyCb;
    @BindView(R.id.car_circle_list)
    ListView mCarCircleList;

    String mCarId;
    /**
     * Backing list owned by circleAdapter. requestData clears and refills this same instance and
     * then notifies the adapter, so replacing it with a new list would leave the adapter showing
     * the old one.
     */
    ArrayList<GetCarCircleListTask.ResJO.Result.ResultItem> circleList;
    CarCircleListAdapter circleAdapter;

    @BindView(R.id.car_circle_main_layout)
    FrameLayout mCarCircleMainLayout;
    @BindView(R.id.car_circle_data_layout)
    LinearLayout mCarCircleDataLayout;
    ViewTipModule mViewTipModule;
    /**
     * True only while setPrivacyChecked changes the checkbox from code. changeTotalright returns
     * early while it is set, so such changes send no request.
     */
    boolean mIgnoreCheckedChange;

    public static final String TAG = CarCircleManageActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_circle_manage_act);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        getParameter();
        setAdapter();
        requestData();
        // Retry from the tip view re-runs requestData. The module switches the data layout inside
        // the main layout between loading, data, empty and failure states.
        mViewTipModule = new ViewTipModule(mActivity, mCarCircleMainLayout, mCarCircleDataLayout,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        requestData();
                    }
                });
        mBlockDialog = new BlockDialog(mActivity, getString(R.string.please_wait));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, for example after returning from a circle's
        // permission screen. It shows the loading state until one of the callbacks replaces it.
        requestData();
        mViewTipModule.showLodingState();
    }

    void getParameter() {
        mCarId = IntentExtra.getCarId(getIntent());
    }

    void setAdapter() {
        circleList = new ArrayList<>();
        circleAdapter = new CarCircleListAdapter(this, circleList);
        mCarCircleList.setAdapter(circleAdapter);
        mCarCircleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the adapter by position, so it is the circleList
                // entry shown in that row. Its gid picks the circle on the next screen.
                GetCarCircleListTask.ResJO.Result.ResultItem resultItem = (GetCarCircleListTask.ResJO.Result.ResultItem) parent.getItemAtPosition(position);
                ActivityNav.chat().startCircleCarPermission(mActivity, mCarId, resultItem.gid, TAG, 0, mPageInfo);
            }
        });
    }

    private void requestData() {
        CarWebService.getInstance().getMyCarCircleList(true, mCarId,
                new MyAppServerGetTaskCallback<GetCarCircleListTask.QueryParams, GetCarCircleListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarCircleListTask.QueryParams queryParams, Void path, GetCarCircleListTask.ResJO resJO) {
                        // Only a totalright of exactly 1 checks the box. Server updates are
                        // applied with changeTotalright suppressed, so only taps send a request.
                        setPrivacyChecked(resJO.result.totalright == 1);
                        // Cleared before the null or empty check so that an empty answer leaves no
                        // stale rows. The no-data state then shows the text for a car that has
                        // joined no circle.
                        circleList.clear();
                        List<GetCarCircleListTask.ResJO.Result.ResultItem> groups = resJO.result.groups;
                        if (null != groups && groups.size() > 0) {
                            mViewTipModule.showSuccessState();
                            circleList.addAll(groups);
                        } else {
                            mViewTipModule.showNoDataState(getString(R.string.car_no_join_circle));
                        }
                        circleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(GetCarCircleListTask.QueryParams queryParams, Void path, GetCarCircleListTask.ResJO resJO) {
                        // Both failure paths leave circleList untouched and only switch to the
                        // failure tip. A server refusal and a thrown error get different codes.
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable error) {
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    @OnClick(R.id.car_circle_exit_all_btn)
    void exitAllCircle() {
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip),
                getString(R.string.car_group_exit_all),
                getString(R.string.exit),
                getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button starts the request. Cancel, or any other
                        // button, just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            requestExitAllCircle();
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Runs for every checked-state change of the box, from user taps and from code alike. Example:
     * tapping it on sends totalright 1, and tapping it off sends 0.
     */
    @OnCheckedChanged(R.id.car_circle_privacy_cb)
    void changeTotalright(boolean isChecked) {
        if (mIgnoreCheckedChange) {
            return;
        }
        requestSetTotalPrivacy(isChecked ? 1 : 0);
    }

    private void setPrivacyChecked(boolean checked) {
        // CompoundButton.setChecked calls its change listener synchronously when the state
        // differs, so the flag must be set before the call and cleared after it. Without it, every
        // server refresh would echo back as a set-total-right request.
        mIgnoreCheckedChange = true;
        mCarCirclePrivacyCb.setChecked(checked);
        mIgnoreCheckedChange = false;
    }

    private void requestExitAllCircle() {
        // The blocking dialog is shown before the call and dismissed first in each of the three
        // callbacks, so every outcome releases it.
        mBlockDialog.show();
        CarWebService.getInstance().exitAllGroups(true, mCarId,
                new MyAppServerTaskCallback<ExitAllGroupsTask.QueryParams, ExitAllGroupsTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(ExitAllGroupsTask.QueryParams queryParams, ExitAllGroupsTask.BodyJO bodyJO, AppServerResJO response) {
                        mBlockDialog.dismiss();
                        ToastUtils.showSuccess(mActivity, getString(R.string.exit_success));
                        // After leaving all circles, the list is reloaded and the loading state
                        // shown, so the screen reflects the server's new membership.
                        requestData();
                        mViewTipModule.showLodingState();
                    }

                    @Override
                    public void onFailure(ExitAllGroupsTask.QueryParams queryParams, ExitAllGroupsTask.BodyJO bodyJO, AppServerResJO response) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.exit_fail));
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void requestSetTotalPrivacy(final int totalRight) {
        mBlockDialog.show();
        CarWebService.getInstance().setTotalRight(true, mCarId, totalRight,
                new MyAppServerTaskCallback<SetTotalRightTask.QueryParams, SetTotalRightTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(SetTotalRightTask.QueryParams queryParams, SetTotalRightTask.BodyJO bodyJO, AppServerResJO response) {
                        // The checkbox already shows the new value from the tap, so success only
                        // needs to release the dialog.
                        mBlockDialog.dismiss();
                    }

                    @Override
                    public void onFailure(SetTotalRightTask.QueryParams queryParams, SetTotalRightTask.BodyJO bodyJO, AppServerResJO response) {
                        mBlockDialog.dismiss();
                        // Puts the box back to its value before the tap: a failed request for 1
                        // unchecks it, and a failed request for 0 checks it. Going through
                        // setPrivacyChecked keeps this revert from sending another request.
                        setPrivacyChecked(totalRight != 1);
                        ToastUtils.showFailure(mActivity, response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        setPrivacyChecked(totalRight != 1);
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

}
