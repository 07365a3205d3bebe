/*
 * Shows the user's real name and ID card number and lets each one be edited in a separate screen.
 * onCreate fills both text views from the stored user info. A tap on either row starts the edit
 * screen with a request code and the current text, and onActivityResult writes the returned
 * content back into the matching view when the result is RESULT_OK.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.cstonline.kartor3.R;

public class IdentityInfoActivity extends BaseActivity {

    @BindView(R.id.user_info_real_name_tv)
    TextView mUserRealNameTv;
    @BindView(R.id.user_info_ID_number_tv)
    TextView mUserIDNumTv;

    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_info_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.setting_identity_info));

        // If no info is found for this user, the views keep their layout text.
        mUserInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());
        if (null != mUserInfo) {
            mUserRealNameTv.setText(mUserInfo.userRealName);
            mUserIDNumTv.setText(mUserInfo.userIDCard);
        }

    }

    //身份证号
    @OnClick(R.id.user_info_ID_number)
    void onSetIDNumber() {
        // Request code 2032 must match the case in onActivityResult that updates mUserIDNumTv, as
        // 2031 does for mUserRealNameTv.
        ActivityNav.user().starCommonUserItemEditActivity(mActivity,
                2032, mUserIDNumTv.getText().toString(), true, mPageInfo);
    }

    //姓名
    @OnClick(R.id.user_info_real_name)
    void onSetRealName() {

        ActivityNav.user().starCommonUserItemEditActivity(mActivity,
                2031, mUserRealNameTv.getText().toString(), true, mPageInfo);
    }

    /**
     * Other request codes, or any result other than RESULT_OK, leave both views unchanged; only
     * the displayed text is updated here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 2031:
                if (resultCode == RESULT_OK) {
                    String realName = IntentExtra.getContent(data);
                    mUserRealNameTv.setText(realName);
                }
                break;

            case 2032:
                if (resultCode == RESULT_OK) {
                    String idNum = IntentExtra.getContent(data);
                    mUserIDNumTv.setText(idNum);
                }
                break;

        }
    }

    @Override
    public String[] getStatsPageInfo() {
        // Returns a single-element array holding this page's stats identifier.
        return new String[]{"1910005"};
    }
}
