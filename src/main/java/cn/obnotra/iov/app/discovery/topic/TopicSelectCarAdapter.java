package cn.obnotra.iov.app.discovery.topic;


public class TopicSelectCarAdapter {
}
