/*
 * Hands the CommentQuoteData for a new comment to subscribers as is. It is stored at construction
 * and exposed only through getQupteInfo().
 */
package cn.obnotra.iov.app.sys.eventbus.events;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;

/**
 * 发表评论时携带的引用数据
 */
public class CommentAddEvent {

    private CommentQuoteData qupteInfo;

    public CommentAddEvent(CommentQuoteData qupteInfo) {
        this.qupteInfo = qupteInfo;
    }

    public CommentQuoteData getQupteInfo() {
        return qupteInfo;
    }
}
