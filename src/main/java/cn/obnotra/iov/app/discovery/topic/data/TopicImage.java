package cn.obnotra.iov.app.discovery.topic.data;


public class TopicImage {
}
