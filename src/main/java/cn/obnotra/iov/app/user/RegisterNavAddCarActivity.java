/*
 * Screen shown after registration that offers two ways to add a car, or a skip button that goes
 * straight to home.
 */
package cn.obnotra.iov.app.user;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.cstonline.kartor3.R;

public class RegisterNavAddCarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_nav_add_car_activity);
        bindHeaderView();
        ButterKnife.bind(this);

        setHeaderTitle(getString(R.string.select));
        setPageInfoStatic();

        setRightTitle(getString(R.string.skip));
    }

    /**
     * Finishing after starting home keeps Back from returning to this screen.
     */
    @OnClick(R.id.header_right_title)
    void pass() {
        ActivityNav.home().startHomeActivity(mActivity);
        finish();
    }

    /**
     * Both navigation buttons leave this screen open, so Back returns to the choice.
     */
    @OnClick(R.id.nav_1_btn)
    void nav1() {
        ActivityNav.car().startBindCarDeviceGuide(mActivity, 1, null, mPageInfo);
    }

    @OnClick(R.id.nav_2_btn)
    void nav2() {
        ActivityNav.car().startAddCarByRegist(mActivity, false, null, getPageInfo());
    }
}
