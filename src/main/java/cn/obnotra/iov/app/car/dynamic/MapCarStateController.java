package cn.obnotra.iov.app.car.dynamic;


public class MapCarStateController {

    public static class StateBean {
    }
}
