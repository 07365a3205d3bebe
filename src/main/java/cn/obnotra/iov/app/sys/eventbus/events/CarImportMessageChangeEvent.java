package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 重要车辆消息有变化，订阅者重新获取重要消息
 */
public class CarImportMessageChangeEvent {
}
