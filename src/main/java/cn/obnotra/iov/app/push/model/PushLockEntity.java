/*
 * Pairs a push message with its receive time; both are Serializable, so the pair can be serialized
 * whole.
 */
package cn.obnotra.iov.app.push.model;

import java.io.Serializable;

/**
 * 锁屏页显示的一条推送：推送内容和收到的时间。
 */
public class PushLockEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public PushExtraEntity entity;
    public long receive_time;
}
