/*
 * Mutable static host and port pairs for the command and messenger TCP channels; until set, hosts
 * are null and ports 0.
 */
package cn.obnotra.iov.app.config;

/**
 * TCP 通道（指令通道、消息通道）的地址，由 DynamicDomainManager 按动态域名配置设置
 */
public class CmdChannelConfigs {
    public static String cmdHost;
    public static int cmdPort;
    public static String messengerHost;
    public static int messengerPort;
}
