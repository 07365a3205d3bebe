package cn.obnotra.iov.app.car;


public class BreakRulesCityBean {
}
