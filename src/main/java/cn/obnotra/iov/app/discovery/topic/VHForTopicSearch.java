package cn.obnotra.iov.app.discovery.topic;


public class VHForTopicSearch {

    public interface SearchClickListener {
    }
}
