/*
 * Screen with six buttons, each selecting one EnvConfig value. complete saves the choice's string
 * form in shared preferences, resets the dynamic domain setting with null, requests the dynamic
 * domain configuration again and closes the screen. Clicks reach the handlers through the
 * generated EnvConfigActivity_ViewBinding, which ButterKnife.bind attaches.
 */
package cn.obnotra.iov.app;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.cstonline.kartor3.R;

/**
 * 功能简述：网络环境配置页
 */
public class EnvConfigActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_env_config);
        bindHeaderView();
        // Binding must follow setContentView, because the binding looks the buttons up in the
        // inflated layout and fails when one is missing.
        ButterKnife.bind(this);
        setHeaderTitle(getString(R.string.setting_title_switch_net));
        setLeftTitle();
    }

    @OnClick(R.id.config_dev)
    public void devClick() {
        complete(EnvConfig.DEV);
    }

    @OnClick(R.id.config_test_ip)
    public void testIPClick() {
        complete(EnvConfig.TEST_D_IP);
    }

    @OnClick(R.id.config_test_domain)
    public void testDomainClick() {
        complete(EnvConfig.TEST_D_DOMAIN);
    }

    @OnClick(R.id.config_pre_ip)
    public void preIPClick() {
        complete(EnvConfig.PRE_RELEASE);
    }


    @OnClick(R.id.config_pre_domain)
    public void preDomainClick() {
        complete(EnvConfig.PRE_RELEASE_DOMAIN);
    }


    @OnClick(R.id.config_release)
    public void releaseClick() {
        complete(EnvConfig.RELEASE);
    }


    private void complete(EnvConfig config) {
        // config + "" stores config.toString(), so whatever reads this preference must parse that
        // same text.
        SharedPreferencesUtils.putEnvConfig(getApplicationContext(), config + "");
        DynamicDomainManager.configDynamicDomain(null);
        DynamicDomainManager.getDynamicDomainConfig(this, 0, true);
        finish();
    }
}
