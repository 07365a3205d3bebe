/*
 * Groups the saved registration result of each push channel, one field per channel; a channel left
 * unset is null.
 */
package cn.obnotra.iov.app.push.model;

/**
 * 各推送渠道保存的注册结果。
 */
public class PushInfo {
    public PushChannelInfo jpush;
    public PushChannelInfo huawei;
    public PushChannelInfo xiaomi;
    public PushChannelInfo umeng;
    public PushChannelInfo getui;
    public PushChannelInfo xinge;
}
