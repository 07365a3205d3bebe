package cn.obnotra.iov.app.discovery.topic.ui;


public class QuoteBreakRuleView {
}
