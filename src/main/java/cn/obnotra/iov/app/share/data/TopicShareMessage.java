/*
 * Gathers a topic's id, title, author, kind, pictures and quoted comment for sharing, and puts the
 * picture, text and title given by the caller into the base share fields.
 */
package cn.obnotra.iov.app.share.data;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import java.util.ArrayList;

/**
 * A topic of a user or a merchant, shared with its text and first picture.
 */
public class TopicShareMessage extends BaseSendMessage {

    public String topicId;
    /**
     * Kept apart from the share title; the constructor takes both, so the two may differ.
     */
    public String topicTitle;
    public String authorId;
    public TopicTypeEnum topicType;
    public String authorName;
    public ArrayList<PhotoResJo> pictures;
    public CommentQuoteData quote;

    public TopicShareMessage(String topicId, String imageUrl, String shareContent, String topicTitle, String authorId, TopicTypeEnum topicType, String authorName, ArrayList<PhotoResJo> pictures, CommentQuoteData quote, String title) {
        this.topicId = topicId;
        this.topicTitle = topicTitle;
        this.authorId = authorId;
        this.topicType = topicType;
        this.authorName = authorName;
        this.pictures = pictures;
        this.quote = quote;
        mImageUrl = imageUrl;
        mContent = shareContent;
        mTitle = title;
    }

    /** Whose topic is shared. */
    public enum TopicTypeEnum {
        USER_TOPIC_DETAIL,
        MERCHANT_TOPIC_DETAIL
    }

}
