package cn.obnotra.iov.app.config;

/**
 * 全局配置
 */
public class Configs {
    /**
     * Tcp和Webview的 SSOSession允许的domain，由 DynamicDomainManager 设置
     */
    public static String[] SSO_COOKIE_ALLOWED_DOMAINS = new String[0];
}
