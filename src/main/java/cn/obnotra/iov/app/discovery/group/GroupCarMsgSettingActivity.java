/*
 * Shows the cars of one group as a list whose rows open the circle car permission screen, and
 * offers a header button that starts adding a car to the group. The group id comes from the
 * launching intent. The list is fetched from GroupWebService on every resume and through the tip
 * module's retry callback. Each response either fills the adapter or switches the tip module to
 * its empty or failure state.
 */
package cn.obnotra.iov.app.discovery.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarGroupMessageTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class GroupCarMsgSettingActivity extends BaseActivity {
    @BindView(R.id.car_msg_setting_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    private CarMsgSetAdapter mAdapter;
    private String groupId;
    private ViewTipModule mViewTipModule;
    /**
     * Replaced as a whole by the cars of each successful response; starts empty.
     */
    private ArrayList<GetUserCarGroupMessageTask.ResJO.Result.Cars> mCarList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_msg_setting_activity);

        bindHeaderView();
        ButterKnife.bind(this);

        setLeftTitle();
        setPageInfoStatic();
        // The right header title serves as the add button; its clicks reach AddCar.
        setRightTitle(getString(R.string.btn_add));

        // Runs after binding because it uses the bound RecyclerView and main layout.
        init();
    }

    @Override
    public String[] getStatsPageInfo() {
        // A single fixed page id for statistics.
        return new String[]{"1120007"};
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the add-car or
        // permission screens.
        getMyGroupCarList();
    }

    private void init() {
        groupId = IntentExtra.getGroupId(getIntent());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CarMsgSetAdapter(new CarMsgSetHolder.OnItemClickListener() {
            @Override
            public void OnItemClick(String carId) {
                // A row click opens the permission screen for that car in this group, passing null
                // and 0 for the remaining arguments.
                ActivityNav.chat().startCircleCarPermission(mActivity, carId, groupId, null,
                        0, mPageInfo);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The tip module switches between the list and its status views inside mMainLayout; its
        // getData callback retries the same request.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mRecyclerView,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        getMyGroupCarList();
                    }
                });
    }

    private void getMyGroupCarList() {
        GroupWebService.getInstance().getQueryInfoSetting(true, groupId,
                new MyAppServerGetTaskCallback<GetUserCarGroupMessageTask.QueryParams, GetUserCarGroupMessageTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarGroupMessageTask.QueryParams queryParams, Void aVoid, GetUserCarGroupMessageTask.ResJO resJO) {
                        // A success with no result, no car list or an empty one shows the empty
                        // state instead of the list.
                        if (resJO.result != null && resJO.result.cars != null && !resJO.result.cars
                                .isEmpty()) {
                            mViewTipModule.showSuccessState();
                            mCarList = resJO.result.cars;
                            mAdapter.setCarList(mCarList);
                        } else {
                            mViewTipModule.showDefaultEmptyStatus();
                        }
                    }

                    @Override
                    public void onFailure(GetUserCarGroupMessageTask.QueryParams queryParams, Void aVoid, GetUserCarGroupMessageTask.ResJO resJO) {
                        // A server failure and a thrown error show different failure codes,
                        // error_1 and error_2, each with a toast.
                        mViewTipModule.showFailState("error_1");
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showError(mActivity);
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Answers false once the activity is destroyed.
                        return !isDestroyedCompat();
                    }
                });
    }

    @OnClick(R.id.header_right_title)
    void AddCar() {
        ActivityNavDiscovery.getInstance().startGroupAddCar(mActivity, mPageInfo, groupId);
        // Logs the add-car click as a statistics event after starting the add screen.
        KartorStatsCommonAgent.onEvent(mActivity, "03120201");
    }
}
