/*
 * The pushed PushLockEntity travels in a public field that the poster fills after construction.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

import cn.obnotra.iov.app.push.model.PushLockEntity;

/**
 * 推送到达的重要车辆消息（锁屏提示用）
 */
public class CarImportMessagePushEvent {

    public PushLockEntity entity;
}
