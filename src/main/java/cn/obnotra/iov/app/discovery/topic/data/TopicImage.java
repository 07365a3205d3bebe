package cn.obnotra.iov.app.discovery.topic.data;

import cn.obnotra.iov.app.webapi.entity.PhotoResJo;

/**
 * A picture of a topic (its path, as PhotoResJo holds it).
 */
public class TopicImage extends PhotoResJo {
}
