package cn.obnotra.iov.app.discovery.topic.quote;


public class CommentQuoteData {
}
