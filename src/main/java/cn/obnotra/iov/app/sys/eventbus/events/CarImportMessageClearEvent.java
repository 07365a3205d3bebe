/*
 * No constructor sets carId, so the poster assigns the public field after creating the event.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 清除某辆车的重要车辆消息
 */
public class CarImportMessageClearEvent {

    public String carId;
}
