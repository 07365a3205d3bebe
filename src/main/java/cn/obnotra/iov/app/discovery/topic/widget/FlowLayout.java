package cn.obnotra.iov.app.discovery.topic.widget;


public class FlowLayout {
}
