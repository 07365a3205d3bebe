package cn.obnotra.iov.app.discovery.topic.ui;


public class TopicExpression {

    public interface MyCallback {
    }
}
