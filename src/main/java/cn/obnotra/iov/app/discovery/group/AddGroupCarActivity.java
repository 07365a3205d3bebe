/*
 * Lets the user pick one of the cars listed for this group and add it to the group. onCreate sets
 * the layout, binds views and the header, then init reads the group id from the intent and loads
 * contacts for the current user and group. It reorders them so entries with contactStatus "1" come
 * last, and gives the adapter the list and the index where those entries start. Tapping the right
 * header title sends the selected car id to the server. On success the activity refreshes the
 * group's info and members, opens the car permission screen and finishes; on failure or error it
 * only dismisses the dialog and shows a toast.
 */
package cn.obnotra.iov.app.discovery.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.KartorContactForAddMember;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.bean.RequestMembers;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddCarsGroupTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * 把已有的车加入圈子
 */

public class AddGroupCarActivity extends BaseActivity {

    public static final String TAG = AddGroupCarActivity.class.getName();
    @BindView(R.id.add_car_list)
    RecyclerView mRecyclerView;
    private String mGroupId;
    private ArrayList<KartorContactForAddMember> mMyCarList = new ArrayList<>();
    private AddGroupCarAdapter addGroupCarAdapter;
    /**
     * Start of the status "1" block in mMyCarList; stays -1 until resortCars runs.
     */
    private int index = -1;
    /**
     * Sent unchanged as mtype for every member entry in the add request.
     */
    private final int MEMBER_TYPE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_group_car_activity);
        bindHeaderView();
        ButterKnife.bind(this);

        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.confirm));

        init();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1120008"};
    }

    private void init() {
        mGroupId = IntentExtra.getGroupId(getIntent());
        // Dismissed by each outcome of addGroupCar: success, failure and error.
        mBlockDialog = new BlockDialog(mActivity);

        ArrayList<KartorContactForAddMember> myCarList = getAppHelper().getContactData().getKartorContactListForAddMember(getUserId_2(), mGroupId, true);
        resortCars(myCarList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        addGroupCarAdapter = new AddGroupCarAdapter(new AddGroupCarHolder.OnCheckListener() {

            @Override
            public void OnChecked(String contactRefId, int position) {
                // Selection state lives in the adapter. The contactRefId passed here is not used;
                // the chosen id is read back later with getCid.
                addGroupCarAdapter.clickPosition(position);
            }
        });
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(addGroupCarAdapter);
        mRecyclerView.setHasFixedSize(true);

        addGroupCarAdapter.setData(mMyCarList, index);
    }

    private void resortCars(ArrayList<KartorContactForAddMember> carList) {//重新排一下车辆顺序，状态为"1"的车排在后边

        // Walks backwards so removing entry i doesn't shift entries not yet checked. With statuses
        // [0,1,0,1], i=3 and i=1 move out, giving mMyCarList [s3,s1] and carList [s0,s2]. The
        // moved entries end up in reverse order. The method both empties matching entries from the
        // given list and appends to mMyCarList, so it suits a single call.
        for (int i = carList.size() - 1; i >= 0; i--) {
            if ("1".equals(carList.get(i).contactStatus)) {
                mMyCarList.add(carList.get(i));
                carList.remove(i);
            }
        }

        // The remaining entries go in front, giving [s0,s2,s3,s1] and index 2 in the example
        // above.
        mMyCarList.addAll(0, carList);

        index = carList.size();//状态为"1"的车的起始位置
    }

    @OnClick(R.id.header_right_title)
    void startAddSuccess() {
        // When isNotEmpty is false, no car is selected, so only a hint toast appears and no
        // request is sent.
        String cid = addGroupCarAdapter.getCid();
        if (MyTextUtils.isNotEmpty(cid)) {
            ArrayList<RequestMembers> requestMembers = new ArrayList<RequestMembers>();
            RequestMembers requestMember = new RequestMembers();
            requestMember.mid = cid;
            requestMember.mtype = MEMBER_TYPE;
            requestMembers.add(requestMember);

            // The request list always holds exactly one member, the selected car.
            addGroupCar(requestMembers, cid);
        } else {
            ToastUtils.show(mActivity, getString(R.string.group_add_car_tips));
        }
    }

    private void addGroupCar(final ArrayList<RequestMembers> cids, final String cid) {
        // On success the member refresh is started without waiting for it. The permission screen
        // gets the added car id, the group id and this class's name before this activity finishes.
        GroupWebService.getInstance().AddCarGroup(true, mGroupId, cids, new MyAppServerTaskCallback<AddCarsGroupTask.QueryParams, AddCarsGroupTask.Body, AppServerResJO>() {
            @Override
            public void onSuccess(AddCarsGroupTask.QueryParams queryParams, AddCarsGroupTask.Body body, AppServerResJO resJo) {
                //当添加车成功后，将自动更新的群成员车信息
                GroupWebService.getInstance().getGroupInfoAndMember(true, mGroupId, new GetGroupInfoAndMemberTaskCallback());
                mBlockDialog.dismiss();
                ToastUtils.showSuccess(mActivity, resJo.getMsg());
                ActivityNav.chat().startCircleCarPermission(mActivity, cid, mGroupId, TAG, ((BaseActivity) mActivity).getPageInfo());
                AddGroupCarActivity.this.finish();
            }

            @Override
            public void onFailure(AddCarsGroupTask.QueryParams queryParams, AddCarsGroupTask.Body body, AppServerResJO resJo) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJo);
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
}
