package cn.obnotra.iov.app.discovery.carloopers.data;


public class CarLooperFilter {

    public static class CarlooperSearchType {
    }

    public static class FilterValue {
    }
}
