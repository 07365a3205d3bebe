package cn.obnotra.iov.app.discovery.topic.quote;

import cn.obnotra.iov.app.webapi.entity.PhotoResJo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The quoted topic of a "topic" quote: its author's name, its text, its pictures and the quote
 * it carries itself.
 */
public class Cnt implements Serializable {
    public String name;
    public String content;
    public ArrayList<PhotoResJo> pics;
    public CommentQuoteData quote;
}
