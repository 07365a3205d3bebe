/*
 * Plain data holder for one topic post: its id, type, text, author and merchant, pictures, time,
 * position, a set of "0"/"1" string switches and counters, and any quoted items. Next to the
 * fields it keeps string codes for those switches, for the two post types, and for the ways a
 * topic list is selected: hot, same city, latest, friends, content search or tag search.
 */
package cn.obnotra.iov.app.discovery.topic.data;

import cn.obnotra.iov.app.discovery.handpicked.BaseEntity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;

import java.util.ArrayList;

public class TopicInfo extends BaseEntity {
	public String		subid;		// "subid":"146e546c-04a0-4f69-8d34-3424e0c0a8c9",
	public String		subtype;	// "subtype":"1",
	public String		subcontent;	// "subcontent":"这是一篇测试贴我顶到level 10以后会愉悦吗？",
	public TopicUserInfo user;		// "user":{}
	public TopicMerchantInfo merchant;

	public ArrayList<TopicImage> subpic;	// "subpic":[]
	public long			subtime;			// "subtime":1409113279000
	/**
	 * Held as double even though the sample comments show the position as quoted text.
	 */
	public double		lat;				// "lat":"87.947159",
	public double		lng;				// "lng":"3516.373535",
	/**
	 * top, hot, coll, zan and samecity hold "0" or "1" as text; VALUE_SWITCH_NEGATIVE and
	 * VALUE_SWITCH_CONFIRM below name those two values.
	 */
	public String		top;				// "top":"0",
	public String		hot;				// "hot":"0",
	public String		perf;				// "perf":"0.285",
	public String		coll;				// "coll":"0",
	public String		zan;				// "zan":"0",
	public String		vote;				// {"item":"3","type":"1"}
	/**
	 * rnum, znum and vnum are plain int counts, unlike the string switches above.
	 */
	public int			rnum;				// "rnum":3,
	public int			znum;				// "znum":2,
	public int			vnum;				// "vnum":26
	public String		samecity;			// "samecity":"0",
	public ArrayList<CommentQuoteData> quote;		// "quote":[]

	public static final String VALUE_SWITCH_NEGATIVE = "0"; // json 里面判断各种开关用
	public static final String VALUE_SWITCH_CONFIRM   = "1";

	public static final String VALUE_TOPIC_TYPE_PERSON = "1";	// 个人帖子
	public static final String VALUE_TOPIC_TYPE_PUBLIC = "8";	// 公共帖子

	//获取热贴
	public final static String VALUE_TOPIC_FUNCTION_HOT = "1";
	//同城热帖
	public final static String VALUE_TOPIC_FUNCTION_SAME_CITY = "2";
	//最新
	public final static String VALUE_TOPIC_FUNCTION_LASTEST = "3";
	//好友的
	public final static String VALUE_TOPIC_FUNCTION_COUNTERPART = "4";
	//搜索话题
	public final static String VALUE_TOPIC_FUNCTION_SEARCH_CONTENT = "5";
	//搜索标签
	public final static String VALUE_TOPIC_FUNCTION_SEARCH_TAG = "6";

}
