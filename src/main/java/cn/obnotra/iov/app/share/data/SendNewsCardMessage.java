/*
 * Keeps the news card beside its title, text and link, and marks the share as NEWS.
 */
package cn.obnotra.iov.app.share.data;

import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.share.util.ShareUtils;

/**
 * A news card (web page with title, text and picture).
 */
public class SendNewsCardMessage extends BaseSendMessage {

    public MessageBody.NewsCard newsCard;

    public SendNewsCardMessage(String title, String content, String url, MessageBody.NewsCard newsCard) {
        this.newsCard = newsCard;
        mTitle = title;
        mContent = content;
        mUrl = url;
        // NEWS has no case of its own in getShareContent, so it gets the general text.
        mShareType = ShareUtils.ShareType.NEWS;
    }

}
