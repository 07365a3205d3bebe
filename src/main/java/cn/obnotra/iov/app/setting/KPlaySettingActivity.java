package cn.obnotra.iov.app.setting;

import android.os.Bundle;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.database.DbHelperKPlayerConfig;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.cstonline.kartor3.R;

public class KPlaySettingActivity extends BaseActivity {

    @BindView(R.id.check_auto_enter_switch)
    CheckBox mCheckAutoEnter;
    @BindView(R.id.check_wifi_switch)
    CheckBox mCheckIsWifi;
    @BindView(R.id.check_auto_switch)
    CheckBox mCheckIsPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kplay_setting);

        bindHeaderView();
        ButterKnife.bind(this);

        setLeftTitle();
        setHeaderTitle(getString(R.string.setting_kplay_setting));
        setPageInfoStatic();
        setSwitchView();
    }

    /**
     * 设置开关状态
     */
    private void setSwitchView() {
        // Only the exact string "0" unchecks a box. "1", null or any other value shows it checked.
        if ("0".equals(DbHelperKPlayerConfig.queryAutoEnterDriveMode(getUserId_2()))) {
            mCheckAutoEnter.setChecked(false);
        } else {
            mCheckAutoEnter.setChecked(true);
        }
        if ("0".equals(DbHelperKPlayerConfig.queryKMusicSetWIFISwitch(getUserId_2()))) {
            mCheckIsWifi.setChecked(false);
        } else {
            mCheckIsWifi.setChecked(true);
        }
        if ("0".equals(DbHelperKPlayerConfig.queryKMusicSetAutoSwitch(getUserId_2()))) {
            mCheckIsPlay.setChecked(false);
        } else {
            mCheckIsPlay.setChecked(true);
        }
    }

    /**
     * 开车模式
     */
    @OnClick(R.id.layout_auto_enter)
    void setCheckAutoEnter() {
        // Stores the checkbox's current state as "1" or "0" for this user; this handler does not
        // toggle the box itself.
        int isEnter = mCheckAutoEnter.isChecked() ? 1 : 0;
        DbHelperKPlayerConfig.saveAutoEnterDriveMode(getUserId_2(), String.valueOf(isEnter));
    }

    /**
     * WIFI播放开关
     */
    @OnClick(R.id.layout_check_wifi)
    void setCheckIsWifi() {
        int isWifi = mCheckIsWifi.isChecked() ? 1 : 0;
        DbHelperKPlayerConfig.saveKMusicSetWIFISwitch(getUserId_2(), String.valueOf(isWifi));
    }

    /**
     * 自动播放开关
     */
    @OnClick(R.id.layout_check_auto)
    void setCheckIsPlay() {
        int isPlay = mCheckIsPlay.isChecked() ? 1 : 0;
        DbHelperKPlayerConfig.saveKMusicSetAutoSwitch(getUserId_2(), String.valueOf(isPlay));
    }

    /**
     * 打开KPlay版权声明
     */
    @OnClick(R.id.kPlay_copyright_statement)
    void startCopyRight() {
        ActivityNav.user().startCopyrightStatement(mActivity, getPageInfo());
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1910013"};
    }
}
