/*
 * Event describing a change to one topic: type holds one of the VALUE_EVENT_TYPE constants and
 * currentAct one of the VALUE_CURRENT_ACTIVITY constants. Each constructor fills a different
 * subset of fields, and the fields it skips keep their defaults. So a receiver should check type
 * before reading the id, the counts or the topic object.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

import cn.obnotra.iov.app.webapi.entity.TopicResJo;

public class TopicInfoEvent {

	public static final int VALUE_CURRENT_ACTIVITY_TOPIC_LIST=0;
	public static final int VALUE_CURRENT_ACTIVITY_LIFE=1;
	public static final int VALUE_CURRENT_ACTIVITY_TOPIC_DETAIL=3;
	public static final int VALUE_CURRENT_ACTIVITY_NEWEST_DYNAMIC=5;
	public static final int VALUE_CURRENT_ACTIVITY_TOPIC_MY_PUBLISH=6;
	public static final int VALUE_CURRENT_ACTIVITY_TOPIC_MY_COLLECT=7;
	public static final int VALUE_CURRENT_ACTIVITY_ACTIVITY_DETAIL=8;
	
	public static final int VALUE_CURRENT_ACTIVITY_TOPIC_DETAIL_COMMENT=31;
	
	public static final int VALUE_EVENT_TYPE_UPDATE = 1;
	public static final int VALUE_EVENT_TYPE_DELETE = 2;
	public static final int VALUE_EVENT_TYPE_ADD = 3;// 我的发布中删除了话题后，再添加到生活中
	public static final int VALUE_EVENT_TYPE_SHIELD = 4;// 屏蔽

	/**
	 * Defaults to 0 in both two-argument constructors, the same value as
	 * VALUE_CURRENT_ACTIVITY_TOPIC_LIST, so an unset value cannot be told apart from that screen.
	 */
	private int currentAct;
	private int type;
	private String id = "";
	/**
	 * Boxed, so any of them can be null; unboxing a getter result straight into an int then throws
	 * NullPointerException.
	 */
	private Integer praise, praiseNum, commentNum, seeNum;
	
	private TopicResJo mTopicInfo;//仅返回新增时使用
	
	public TopicInfoEvent(int currentAct, int type, String id, Integer praise,
			Integer praiseNum, Integer commentNum, Integer seeNum) {
		super();
		this.currentAct = currentAct;
		this.type = type;
		this.id = id;
		this.praise = praise;
		this.praiseNum = praiseNum;
		this.commentNum = commentNum;
		this.seeNum = seeNum;
	}
	
	
	/**
	 * Leaves id as the empty-string default and every count null; only this constructor sets
	 * mTopicInfo.
	 */
	public TopicInfoEvent(int type,TopicResJo topicInfo) {
		super();
		this.type = type;
		mTopicInfo=topicInfo;
	}


	/**
	 * Leaves the counts and mTopicInfo null, so only type and id carry data.
	 */
	public TopicInfoEvent(int type,String id) {
		super();
		this.type = type;
		this.id = id;
	}


	public int getCurrentAct() {
		return currentAct;
	}

	public int getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public Integer getPraise() {
		return praise;
	}

	public Integer getPraiseNum() {
		return praiseNum;
	}

	public Integer getSeeNum() {
		return seeNum;
	}

	public Integer getCommentNum() {
		return commentNum;
	}
	
	public TopicResJo getTopicInfo() {
		return mTopicInfo;
	}
	
}
