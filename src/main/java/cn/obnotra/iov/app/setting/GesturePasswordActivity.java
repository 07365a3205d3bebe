/*
 * Shows the gesture password settings page: a switch image that reflects whether a pattern is set,
 * and an update row that is shown only when one exists. The status is read once from the launching
 * intent. Tapping the switch starts the create or clear flow, and tapping modify starts the
 * compare flow, each passing the status and page info. On display it also checks the user's stored
 * trace password, shows an alert if one was set, and then deletes it.
 */
package cn.obnotra.iov.app.setting;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.TracePassword;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class GesturePasswordActivity extends BaseActivity {
    /**
     * Status codes read from the intent. Only NOT_SET is tested here, so NORMAL and FREEZE are
     * both treated as "pattern exists".
     */
    public static final int VALUE_STATUS_TYPE_NORMAL = 0;
    public static final int VALUE_STATUS_TYPE_NOT_SET = 1;
    public static final int VALUE_STATUS_TYPE_FREEZE = 2;

    @BindView(R.id.privacy_gesture_pwd_switch)
    ImageView mGesturePwdSwitch;
    @BindView(R.id.update_layout)
    ViewGroup mUpdateView;

    /**
     * Set in onCreate from IntentExtra.getLockPatternStatus and passed to the clear and compare
     * flows.
     */
    private int mGesturePwdStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_privacy_gesturepwd);
        bindHeaderView();
        ButterKnife.bind(this);
        mGesturePwdStatus = IntentExtra.getLockPatternStatus(getIntent());
        setLeftTitle();
        setHeaderTitle(getString(R.string.setting_privacy_privacy_track_title));
        setPageInfoStatic();
        setView();
    }

    private void setView() {
        // Any status other than NOT_SET shows the switch as on and shows the update row.
        if (VALUE_STATUS_TYPE_NOT_SET == mGesturePwdStatus) {
            ViewUtils.gone(mUpdateView);
            mGesturePwdSwitch.setImageResource(R.drawable.checkbox_close_bg);
        } else {
            ViewUtils.visible(mUpdateView);
            mGesturePwdSwitch.setImageResource(R.drawable.checkbox_open_bg);
        }

        TracePassword tracePassword = AppHelper.getInstance().getUserInfoData().getTracePassword(super.getUserId_2());
        // The alert appears only when a stored trace password exists and is marked set.
        if (tracePassword != null && tracePassword.isPasswordSetted()) {
            DialogUtils.showAlertDialog(this, mResources.getString(R.string.tip), getString(R.string.setting_gesture_reset_ps),
                    mResources.getString(R.string.know), null);
        }
        // The delete runs on every call, whether or not the alert was shown.
        AppHelper.getInstance().getUserInfoData().deleteTracePassword(super.getUserId_2());
    }

    /**
     * 设置手势密码开关按钮
     */
    @OnClick(R.id.privacy_gesture_pwd_switch)
    void setGesturePwdSwitchClick() {
        StatisticsUtils.onEvent(mActivity, "user_set_secret_protect");
        KartorStatsCommonAgent.onEvent(mActivity, "180206");
        // NOT_SET starts pattern creation; any other status starts the clear flow with that
        // status.
        if (VALUE_STATUS_TYPE_NOT_SET == mGesturePwdStatus) {
            ActivityNav.common().startCreatePattern(mActivity, mPageInfo);
        } else {
            ActivityNav.common().startClearPattern(mActivity, mGesturePwdStatus, mPageInfo);
        }
    }

    /**
     * 修改手势密码
     */
    @OnClick(R.id.modify_gesture_pwd)
    public void onModifyGesturePwd() {
        ActivityNav.common().startComparePattern(mActivity, mGesturePwdStatus, mPageInfo);
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1910010"};
    }
}
