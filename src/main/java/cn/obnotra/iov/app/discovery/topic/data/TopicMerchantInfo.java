package cn.obnotra.iov.app.discovery.topic.data;

/**
 * The merchant that published a topic: id, picture and name.
 */
public class TopicMerchantInfo {
    public String merchantid;
    public String path;
    public String name;
}
