package cn.obnotra.iov.app.discovery.life.widget;


public class TopicPhotoGridView {

    public static class TopicPhotoType {
    }
}
