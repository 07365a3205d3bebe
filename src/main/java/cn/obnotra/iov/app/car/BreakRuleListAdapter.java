package cn.obnotra.iov.app.car;


public class BreakRuleListAdapter {

    public interface MyCallback {
    }

    public interface PositionCallback {
    }
}
