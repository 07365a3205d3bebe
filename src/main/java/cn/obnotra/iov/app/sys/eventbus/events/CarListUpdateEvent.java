/*
 * Keeps the list of car ids by reference; it is stored as given, not copied.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

import java.util.List;

/**
 * 用户的车辆列表有更新
 */
public class CarListUpdateEvent {

    public List<String> carIds;

    public CarListUpdateEvent(List<String> carIds) {
        this.carIds = carIds;
    }
}
