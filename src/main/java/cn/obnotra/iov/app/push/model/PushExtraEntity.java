/*
 * Holds one push message's fields as received, Serializable with a fixed serialVersionUID.
 * Do-not-disturb holds only when disturb is exactly the string "1", and test only when is_test
 * equals 1; any other value, null included, counts as false.
 */
package cn.obnotra.iov.app.push.model;

import java.io.Serializable;

/**
 * 推送消息的内容（各推送渠道收到的 JSON）。
 */
public class PushExtraEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 消息唯一 id */
    public String id;
    public String title;
    public String text;
    /** 自定义提示音 */
    public String sound;
    /** 点击后打开的地址 */
    public String url;
    /** "1" 为免打扰时段的消息 */
    public String disturb;
    /** 角标数 */
    public int badge;
    public int msg_type;
    public String chat_id;
    /** 发送时间（毫秒） */
    public String send_time;
    public String sound_timeout;
    public String car_special;
    public String car_id;
    /** 1 为测试消息 */
    public int is_test;

    public boolean isNoDisturb() {
        return "1".equals(disturb);
    }

    public boolean isTest() {
        return is_test == 1;
    }
}
