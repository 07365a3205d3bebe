/*
 * Each environment carries a default config-server address, and getDefaultDynamicDomain overrides
 * it in a fixed order. First comes an environment-specific system property, then a shared one,
 * then the "settings" preferences. The current environment itself comes from
 * SharedPreferencesUtils, so both methods need AppHelper to already hold a context.
 */
package cn.obnotra.iov.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

/**
 * 网络环境。当前环境由 SharedPreferencesUtils.putEnvConfig 保存（见 EnvConfigActivity），
 * 每个环境的配置中心（动态域名服务）地址是一个设置，运行时读取：
 * <ol>
 * <li>系统属性 "kartor.config.server.&lt;环境名小写&gt;"，例如 kartor.config.server.test_d_ip；</li>
 * <li>系统属性 "kartor.config.server"（所有环境共用）；</li>
 * <li>"settings" 文件中的 "KEY_CONFIG_SERVER_&lt;环境名&gt;"，再是 "KEY_CONFIG_SERVER"；</li>
 * <li>都没有时使用该环境的默认域名。</li>
 * </ol>
 * 地址形如 "http://host:port"，DynamicDomainManager 在其后拼接请求路径。
 */
public enum EnvConfig {
    DEV("http://servercenter-dev.carnet.example"),
    /**
     * TEST_D_IP and TEST_D_DOMAIN share one default, as do PRE_RELEASE and PRE_RELEASE_DOMAIN;
     * only an override tells them apart.
     */
    TEST_D_IP("http://servercenter-test.carnet.example"),
    TEST_D_DOMAIN("http://servercenter-test.carnet.example"),
    PRE_RELEASE("http://servercenter-pre.carnet.example"),
    PRE_RELEASE_DOMAIN("http://servercenter-pre.carnet.example"),
    RELEASE("http://servercenter.carnet.example");

    public static final String PROPERTY_CONFIG_SERVER = "kartor.config.server";
    public static final String KEY_CONFIG_SERVER = "KEY_CONFIG_SERVER";

    private final String mDefaultConfigServer;

    EnvConfig(String defaultConfigServer) {
        mDefaultConfigServer = defaultConfigServer;
    }

    /**
     * 当前环境：读取 SharedPreferencesUtils 中保存的环境
     */
    public static EnvConfig getEnvType() {
        return SharedPreferencesUtils.getEnvConfig(AppHelper.getInstance().getContext());
    }

    /**
     * 当前环境的配置中心地址（可有多个，依次尝试）
     */
    public static List<String> getDefaultDynamicDomain() {
        EnvConfig env = getEnvType();
        List<String> list = new ArrayList<>();
        // The enum name is lowercased for the property, e.g. TEST_D_IP looks up
        // "kartor.config.server.test_d_ip", but the preferences key at 222 keeps the upper-case
        // name, "KEY_CONFIG_SERVER_TEST_D_IP".
        String server = System.getProperty(PROPERTY_CONFIG_SERVER + "." + env.name().toLowerCase());
        if (MyTextUtils.isBlank(server)) {
            server = System.getProperty(PROPERTY_CONFIG_SERVER);
        }
        if (MyTextUtils.isBlank(server)) {
            Context context = AppHelper.getInstance().getContext();
            SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            server = sp.getString(KEY_CONFIG_SERVER + "_" + env.name(), null);
            if (MyTextUtils.isBlank(server)) {
                server = sp.getString(KEY_CONFIG_SERVER, null);
            }
        }
        if (MyTextUtils.isBlank(server)) {
            // The defaults are never blank, so server is non-null from here on and the split
            // cannot throw.
            server = env.mDefaultConfigServer;
        }
        for (String item : server.split(",")) {
            if (MyTextUtils.isNotBlank(item)) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
