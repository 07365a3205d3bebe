/*
 * Records one push channel's registration outcome. The two-argument constructor marks success with
 * alias and token, the one-argument one marks failure with the error text, and the empty one
 * leaves success false.
 */
package cn.obnotra.iov.app.push.model;

/**
 * 一个推送渠道的注册结果（存成 JSON）：成功时有别名和设备 token，失败时有错误信息。
 */
public class PushChannelInfo {
    public boolean success;
    public String alias;
    public String token;
    public String error;

    public PushChannelInfo() {
    }

    /** 注册成功 */
    public PushChannelInfo(String alias, String token) {
        this.success = true;
        this.alias = alias;
        this.token = token;
    }

    /** 注册失败 */
    public PushChannelInfo(String error) {
        this.success = false;
        this.error = error;
    }
}
