package cn.obnotra.iov.app.discovery.topic.data;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;

import java.util.ArrayList;

/**
 * The body of a user's topic: its text, pictures and quotes, and its top / best / vote flags.
 */
public class TopicDetailContent {
    public String topicId;
    public String topicContent;
    public ArrayList<PhotoResJo> topicImages;
    public ArrayList<CommentQuoteData> quoteInfo;
    public int top;
    public int perf;
    public int vote;
}
