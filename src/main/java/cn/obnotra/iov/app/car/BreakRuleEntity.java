package cn.obnotra.iov.app.car;


public class BreakRuleEntity {

    public static class DateDescComparator {
    }

    public static class TypeSegmentor {
    }
}
