/*
 * Plain data holder for one comment or reply on a topic post, with public fields named after the
 * JSON keys in the two samples below, including an optional emotion item and a list of quoted
 * items. It also keeps two string codes that tell a comment on the post apart from a reply to
 * another comment.
 */
package cn.obnotra.iov.app.discovery.topic.data;

import cn.obnotra.iov.app.discovery.handpicked.BaseEntity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;

import java.util.ArrayList;

/*
 * {"flag":"false","content":"不赞你不赞你不赞你不赞你不赞你不赞你不赞你不赞你不赞你不赞你不赞","phiz":{"url":"00001","md5":"88a2b7430b392c0062ed21abb8eeffca","desc":[""]},
 * "commentid":"57b933ee-c494-43b4-b83b-b2f5847cf03d","time":1409138877000,"lat":0,"lng":0}
 *
 * {"content":"哦哦","commentid":"f5fb6898-d9e2-4628-a7d8-bd030916e889","time":1409139550000,
 * "lat":0,"lng":0,"quote":[{"type":"text","des":"回复某用户的【这是一篇测试贴我顶到level 10以后会愉悦吗？】：嘿嘿","img":"","data":{}}]}
 *
 */
public class CommentInfo extends BaseEntity {
	public String		commentid;	// "commentid":"57b933ee-c494-43b4-b83b-b2f5847cf03d",
	public String		content;	// "content":"评论或回复的文字信息",
	public double		lat;
	public double		lng;
	public KartorEmotionData.EmotionItem phiz;
	public long time;

	/**
	 * Kept as the text "true" or "false" rather than a boolean, matching the quoted value in the
	 * sample.
	 */
	public String flag; // "flag":"true" / "flag":"false"
	/**
	 * Each entry carries a type, a description, an image path and data, as in the second sample's
	 * "quote" array.
	 */
	public ArrayList<CommentQuoteData> quote;

	// 帖子发表评论
	public static final String VALUE_TYPE_COMMENT_PUBLISH = "0";
	// 回复别人评论
	public static final String VALUE_TYPE_COMMENT_REPLY = "1";

}
