/*
 * Lists the cars of one group, read from cached group data for the current user, and returns the
 * car the user picks. onCreate binds the header and views, takes the group id from the Intent, and
 * fills the list once. A null or empty list hides it and shows a no-car tip through ViewTipModule,
 * whose retry callback repeats the same read. A tap on a car whose permission is on in this group
 * finishes with RESULT_OK and the car id; other taps show an alert and leave the screen open.
 */
package cn.obnotra.iov.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.CircleCarPermission;
import cn.obnotra.iov.app.insure.SelectCarAdapter;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class CircleChooseCarActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Group id from the Intent, used both to read the car list and to check each tapped car's
     * permission.
     */
    private String mCircleId;

    @BindView(R.id.circle_choose_car_list)
    ListView carListView;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    private ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_choose_car_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mCircleId = IntentExtra.getGroupId(intent);
    }

    private void initView() {
        setPageInfoStatic();
        setRightTitle(getString(R.string.cancel));
        ArrayList<CarInfo> list = getAppHelper().getGroupData().getCarListInGroup(getUserId_2(), mCircleId, true);
        // ViewTipModule switches mMainLayout between the list and its tip states; getData re-reads
        // the cache and repeats the same empty-versus-filled branch as the first load below.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, carListView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                ArrayList<CarInfo> newList = getAppHelper().getGroupData().getCarListInGroup(getUserId_2(), mCircleId, true);
                if (newList == null || newList.size() <= 0) {
                    ViewUtils.gone(carListView);
                    mViewTipModule.showNoDataState(getString(R.string.have_no_car));
                } else {
                    carListView.setVisibility(View.VISIBLE);
                    carListView.setAdapter(new SelectCarAdapter(mActivity, newList, false));
                    mViewTipModule.showSuccessState();
                }
            }
        });
        // The first load mirrors getData; for example, a group with no cars gets a hidden list and
        // the have_no_car tip.
        if (list == null || list.size() <= 0) {
            ViewUtils.gone(carListView);
            mViewTipModule.showNoDataState(getString(R.string.have_no_car));
        } else {
            SelectCarAdapter adapter = new SelectCarAdapter(mActivity, list, false);
            carListView.setAdapter(adapter);
            mViewTipModule.showSuccessState();
        }
        carListView.setOnItemClickListener(this);
    }

    @OnClick(R.id.header_right_title)
    public void setCancelBtn() {
        // Finishing without setResult leaves RESULT_CANCELED for the caller.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarInfo carInfo = (CarInfo) parent.getItemAtPosition(position);
        if (CircleCarPermission.isCarPermissionInCricleOn(getUserId_2(), mCircleId, carInfo.carId)) {
            // The launching Intent is reused as the result, so the caller gets back the extras it
            // sent, plus the car id set by IntentExtra.setCarId.
            Intent intent = getIntent();
            IntentExtra.setCarId(intent, carInfo.carId);

            setResult(RESULT_OK, intent);
            finish();
        } else {
            // No listener is passed for the confirm button, and the screen stays open for another
            // choice.
            DialogUtils.showAlertDialog(mActivity, getString(R.string.tip),
                    getString(R.string.the_not_open_permission), getString(R.string.confirm), null);
        }
    }

}
