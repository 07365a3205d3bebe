/*
 * Plans a route from the last stored location to a target read from the launching Intent. The
 * route is shown in one of two RoutePlanFragment instances, walking or driving, and two buttons
 * switch between them. Choosing a mode marks its button selected, swaps the visible fragment and
 * sends a route request through KartorSearch while a blocking dialog is shown. The result arrives
 * in onRoutePlanSearch, which hands it to whichever mode is selected at that moment. The selected
 * button is the only record of the current mode; onNavClick also reads it to choose driving
 * navigation or a walking route in Baidu Map.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.model.DrivingRoutePlanOption;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.RoutePlanLine;
import cn.obnotra.iov.app.bmap.model.RoutePlanOption;
import cn.obnotra.iov.app.bmap.model.WalkingRoutePlanOption;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.cstonline.kartor3.R;

public class RoutePlanActivity extends BaseActivity implements ISearch.OnRoutePlanSearchListener {

    @BindView(R.id.walking_btn)
    Button mWalkingBtn;
    @BindView(R.id.driving_btn)
    Button mDrivingBtn;

    /**
     * Filled lazily by changeFragment, either recovered by tag from the FragmentManager after
     * recreation or newly created, so neither fragment is added twice.
     */
    private RoutePlanFragment mWalkingFragment;
    private RoutePlanFragment mDrivingFragment;
    /**
     * Destination taken from the Intent; every distance check and route request uses it.
     */
    private KartorMapLatLng mTargetLatlng;
    private KartorSearch mKartorSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        ButterKnife.bind(this);
        // Read before initView, because initView computes a distance to it straight away.
        mTargetLatlng = IntentExtra.getLocation(getIntent());
        initView();
    }

    private void initView() {
        setLeftTitle();
        // mBlockDialog is not declared here, so it comes from BaseActivity; it must exist before
        // the first route request, which this method triggers below.
        mBlockDialog = new BlockDialog(mActivity);
        mKartorSearch = new KartorSearch();
        // The listener is registered before any request is sent, so the first result reaches
        // onRoutePlanSearch.
        mKartorSearch.setOnRoutePlanSearchListener(this);

        //两点距离 >500km 默认驾车，否则默认步行
        double distance = KartorMapUtils.getDistance(getStartLatlng(), mTargetLatlng) / 1000.0;
        // The result of getDistance is divided by 1000.0 and compared in kilometres: 620000 gives
        // 620, which is over 500, so driving is chosen; 12000 gives 12, so walking is chosen. At
        // startup neither button is selected, so the chosen handler never returns early.
        if (distance > 500) {
            onDrivingClick();
        } else {
            onWalkingClick();
        }
    }

    @Override
    public void onRoutePlanSearch(RoutePlanLine routePlanLine) {
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
        }
        // A null line is reported with a toast only; neither fragment is touched.
        if (routePlanLine == null) {
            ToastUtils.show(mActivity, getString(R.string.route_plan_failed));
            return;
        }

        // The result is routed by the current selection, not by the request that produced it, so a
        // mode switch before the reply arrives sends that reply to the newly selected fragment.
        if (mWalkingBtn.isSelected()) {
            mWalkingFragment.onRoutePlanResult(routePlanLine);
        } else {
            mDrivingFragment.onRoutePlanResult(routePlanLine);
        }
    }

    @OnClick(R.id.walking_btn)
    void onWalkingClick() {
        // Clicking the active mode again does nothing and sends no duplicate request.
        if (mWalkingBtn.isSelected()) {
            return;
        }

        double distance = KartorMapUtils.getDistance(getStartLatlng(), mTargetLatlng) / 1000.0;
        // Uses the same 500 km limit as initView; beyond it walking is refused and the current
        // mode and fragment stay as they were.
        if (distance > 500) {
            ToastUtils.show(mActivity, getString(R.string.route_plan_distance_far_away));
            return;
        }
        // The selection is set before the request so that onRoutePlanSearch delivers the result to
        // the walking fragment.
        mWalkingBtn.setSelected(true);
        mDrivingBtn.setSelected(false);
        changeFragment(true);

        WalkingRoutePlanOption walkingRoutePlanOption = new WalkingRoutePlanOption()
                .from(getStartLatlng())
                .to(mTargetLatlng);
        requestRoutePlan(walkingRoutePlanOption);
    }

    @OnClick(R.id.driving_btn)
    void onDrivingClick() {
        // Unlike walking, driving has no distance limit.
        if (mDrivingBtn.isSelected()) {
            return;
        }
        mDrivingBtn.setSelected(true);
        mWalkingBtn.setSelected(false);
        changeFragment(false);

        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption()
                .from(getStartLatlng())
                .to(mTargetLatlng);
        requestRoutePlan(drivingRoutePlanOption);
    }

    /**
     * Makes sure both fragments are present in container_fragments, checking the fields first,
     * then the tags, then creating them. It then hides one and shows the other in the same
     * transaction; commit() schedules the change rather than applying it immediately.
     */
    private void changeFragment(boolean isWalking) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mWalkingFragment == null) {
            mWalkingFragment = (RoutePlanFragment) fragmentManager.findFragmentByTag("walking");
        }
        if (mWalkingFragment == null) {
            mWalkingFragment = RoutePlanFragment.getInstance(RoutePlanFragment.Function.WALKING);
            transaction.add(R.id.container_fragments, mWalkingFragment, "walking");
        }
        if (mDrivingFragment == null) {
            mDrivingFragment = (RoutePlanFragment) fragmentManager.findFragmentByTag("driving");
        }
        if (mDrivingFragment == null) {
            mDrivingFragment = RoutePlanFragment.getInstance(RoutePlanFragment.Function.DRIVING);
            transaction.add(R.id.container_fragments, mDrivingFragment, "driving");
        }

        if (isWalking) {
            transaction.hide(mDrivingFragment).show(mWalkingFragment);
        } else {
            transaction.hide(mWalkingFragment).show(mDrivingFragment);
        }
        transaction.commit();
    }

    /**
     * The dialog is shown before the request; if requestRoutePlan returns false, the dialog is
     * closed here and the failure toast is shown.
     */
    public void requestRoutePlan(RoutePlanOption routePlanOption) {
        mBlockDialog.show();
        boolean ret = mKartorSearch.requestRoutePlan(routePlanOption);
        if (!ret) {
            mBlockDialog.dismiss();
            ToastUtils.show(mActivity, getString(R.string.route_plan_failed));
        }
    }

    /**
     * Called from the nav button in RoutePlanFragment. If driving is selected, Baidu navigation
     * starts; otherwise, whether walking is selected or nothing is, a walking route opens.
     */
    public void onNavClick() {
        if (mDrivingBtn.isSelected()) {
            KartorMapNavigation.startBaiduNavi(mActivity, getStartLatlng(), mTargetLatlng);
        } else {
            KartorMapUtils.openBaiduMapWalkingRoute(mActivity, getStartLatlng(), mTargetLatlng);
        }
    }

    /**
     * Read from SharedPreferences on each call rather than cached, so every check and request uses
     * the value stored at that moment.
     */
    private KartorMapLatLng getStartLatlng() {
        return SharedPreferencesUtils.getLastLoc(mActivity); //起点为上次记录的位置
    }
}
