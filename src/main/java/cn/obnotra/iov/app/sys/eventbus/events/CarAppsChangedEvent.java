/*
 * Subscribers read the car id directly from the public carId field.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 某辆车的车载应用列表发生变化
 */
public class CarAppsChangedEvent {

    public String carId;

    public CarAppsChangedEvent(String carId) {
        this.carId = carId;
    }
}
