/*
 * Shows the mobile number stored in the temporary user info in masked form and opens the screen
 * for changing it. The number is read and shown again in every onResume, so coming back from the
 * change screen shows the new value. The update button starts the change screen with this page's
 * info.
 */
package cn.obnotra.iov.app.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.UserInfoData;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.cstonline.kartor3.R;

public class UpdateMobileNoBindActivity extends BaseActivity {
    @BindView(R.id.update_mobileNo_bind_mobileNo_tv)
    TextView mobileNoTv;
    private String mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_mobile_no_bind_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        setLeftTitle();
        setHeaderTitle(getString(R.string.bind_phone));
        setPageInfoStatic();
    }

    /**
     * Reloading here rather than in onCreate picks up a number changed on another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserMobile();
        updateView();
    }

    private void getUserMobile() {
        UserInfo userInfo = UserInfoData.getInstance(mActivity).getTempUserInfo();
        // No temporary user info gives an empty string, so the masking call below still receives a
        // non-null value.
        if (userInfo == null) {
            mMobile = "";
        } else {
            mMobile = userInfo.getMobileNum();
        }
    }

    private void updateView() {
        // The label is the title text followed by the number as masked by getHideMobileNo.
        mobileNoTv.setText(getString(R.string.update_mobileNo_bind_mobile_title) + MyTextUtils.getHideMobileNo
                (mMobile));
    }

    @OnClick(R.id.update_mobileNo_bind_updateBtn)
    void onBindBtn() {
        ActivityNav.user().startUpdateMobileWithoutVerity(mActivity, mPageInfo);
    }

    @Override
    public String[] getStatsPageInfo() {
        // Returns a one-element array holding this page's fixed id.
        return new String[]{ "1910003" };
    }
}
