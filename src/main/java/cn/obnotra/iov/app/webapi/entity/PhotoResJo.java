/*
 * Holds the path of one topic picture; TopicResJo.toTopicInfo copies it into a TopicImage.
 */
package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

public class PhotoResJo implements Serializable {
    public String path;
}
