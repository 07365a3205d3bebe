/*
 * Holds one comment of a topic or activity as the server returns it: its id, text, kind, sender
 * type, send time, an optional emotion, quoted items, and the publishing user or public account,
 * both of which are Serializable like this class.
 */
package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;

import java.util.ArrayList;

/**
 * One comment of a topic or activity.
 */
public class CommentInfoResJo implements Serializable {
    public String commentid;
    public String content;
    public String type; // "0" 评论, "1" 回复
    public String usertype;
    public long ctime;
    public KartorEmotionData.EmotionItem emoji;
    public ArrayList<CommentQuoteData> quotes;
    public UserInfoCommonResJo userinfo;
    public PublicColumResJo merchant;
}
