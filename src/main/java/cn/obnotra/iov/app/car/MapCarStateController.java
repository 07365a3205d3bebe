package cn.obnotra.iov.app.car;


public class MapCarStateController {

    public static class StateBean {
    }
}
