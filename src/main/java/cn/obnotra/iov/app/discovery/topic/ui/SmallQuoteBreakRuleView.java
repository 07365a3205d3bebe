package cn.obnotra.iov.app.discovery.topic.ui;


public class SmallQuoteBreakRuleView {

    public interface OnDeleteListener {
    }
}
